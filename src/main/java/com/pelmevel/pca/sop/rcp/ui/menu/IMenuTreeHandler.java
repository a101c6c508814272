/*
 * Handles a chosen menu element, given the monitor that reported it; it is also a refresher.
 */
package com.pelmevel.pca.sop.rcp.ui.menu;

import com.pelmevel.pca.sop.rcp.tasks.alert.util.IRefresher;

import org.w3c.dom.Element;

public interface IMenuTreeHandler extends IRefresher{
	public void handle(Element eleMenu, SOPMenuTreeMonitor menuMonitor);
}
