/*
 * Workbench action delegate that refreshes the info alert page on display. It resolves that page
 * the same way the close action does: when a YRCWizard is current it uses the wizard's own current
 * page, otherwise it uses the current composite. The summary page gets refreshScreen and the
 * delayed customer pick list gets resolveAlerts. The lifecycle methods dispose, selectionChanged
 * and init have empty bodies.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.actions;

import com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertList_Adjustment_Over_Variance;
import com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertList_Delayed_Customer_Pick;
import com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertList_Item_Shortage;
import com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertSummary;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * This class is responsible for handling refresh Action of ShopFloor infoAlert editor
 */
public class SOPInfoAlertRefreshAction implements IWorkbenchWindowActionDelegate {

	/** ACTION Id of refresh Action*/
	public static final String ACTION_ID = "com.pelmevel.sop.SOPInfoAlertRefreshAction";

	/**
	 * Invokes appropriate Method based on current Page
	 * @param action refresh Action
	 */
	public void run(IAction action) {
		Composite im = null;
		
		// The wizard test must come first because a YRCWizard is also a Composite and would
		// otherwise match the second branch as itself.
		if(YRCDesktopUI.getCurrentPage() instanceof YRCWizard){
			im = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
		} else if(YRCDesktopUI.getCurrentPage() instanceof Composite){
			im = YRCDesktopUI.getCurrentPage();
		}
		// These are separate if statements rather than else-if, so each page type is tested in
		// turn. A null im fails every instanceof test, so nothing runs.
		if (im instanceof SOPInfoAlertSummary){
			SOPInfoAlertSummary im1 = (SOPInfoAlertSummary)im; 
			im1.refreshScreen();			
		}
		
		if (im instanceof SOPInfoAlertList_Adjustment_Over_Variance){
			SOPInfoAlertList_Adjustment_Over_Variance im1 = (SOPInfoAlertList_Adjustment_Over_Variance)im; 
			 
		}
		if (im instanceof SOPInfoAlertList_Delayed_Customer_Pick){
			SOPInfoAlertList_Delayed_Customer_Pick im1 = (SOPInfoAlertList_Delayed_Customer_Pick)im; 
			// For the delayed customer pick list, refreshing means calling resolveAlerts on that
			// page, not refreshScreen.
			im1.resolveAlerts();
		}
		if (im instanceof SOPInfoAlertList_Item_Shortage){
			SOPInfoAlertList_Item_Shortage im1 = (SOPInfoAlertList_Item_Shortage)im; 
			 
		}
	}
	
	/*
	 * @override
	 */
	public void dispose() {
		
	}
	/*
	 * @override
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		
		
	}
	/*
	 * @override
	 */
	public void init(IWorkbenchWindow window) {
		
		
	}
	

}
