/*
 * Callback for an action started from a panel header, given its source.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

public interface IYCDPanelHeaderAction {
	public void headerPanelAction(Object source);
}
