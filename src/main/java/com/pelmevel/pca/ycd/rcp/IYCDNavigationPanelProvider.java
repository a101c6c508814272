package com.pelmevel.pca.ycd.rcp;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDBreadCrumb;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDBreadCrumbNavigationPanel;

/**
 * This interface will be implemented by clients to provide a navigation panel for YCD
 */
public interface IYCDNavigationPanelProvider {
	
	/**
	 * This method is called to get a navigation panel for YCD. 
	 * 
	 * @param obsrv the observer of the navigation panel
	 * @param strTaskName name of the task for which navigation panel is required   
	 * @return a {@link YCDBreadCrumbNavigationPanel}
	 */
	public YCDBreadCrumbNavigationPanel getNavigationPanel(YCDBreadCrumb.IYCDBreadCrumbObserver obsrv, String strTaskName);
}
