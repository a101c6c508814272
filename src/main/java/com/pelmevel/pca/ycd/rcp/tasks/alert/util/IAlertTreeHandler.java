/*
 * Handles alert elements for a tree monitor and refreshes from models.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.util;

import org.w3c.dom.Element;

public interface IAlertTreeHandler extends IRefresher{
	
	public void handle(Element element, YCDAlertTreeMonitor monitor);

}
