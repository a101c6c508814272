/*
 * Callback contract for reacting to a panel header action, given the raw event object.
 */
package com.pelmevel.pca.sop.rcp.tasks.util;

public interface ISOPPanelHeaderAction {

	public void headerPanelAction(Object eventObject);
}
