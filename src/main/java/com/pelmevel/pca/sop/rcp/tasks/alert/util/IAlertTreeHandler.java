package com.pelmevel.pca.sop.rcp.tasks.alert.util;

import org.w3c.dom.Element;

/**
 * If an action is to be taken when an alert in the alert tree is double-clicked,
 * an implementation of this interface gets the element of the selected alert.
 *  
 */
public interface IAlertTreeHandler extends IRefresher {
	/**
	 * @param myElement the element of the selected tree item
	 * @param treeMonitor the monitor that fired the selection
	 */
	void handle(Element myElement, SOPAlertTreeMonitor treeMonitor);
}
