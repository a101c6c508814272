/*
 * Workbench action that finds the page shown on the desktop and asks it to resolve its alerts.
 * When the desktop page is a wizard, the wizard's active page is used; otherwise a composite page
 * is used directly. Only the over-variance and delayed-customer-pick alert list pages have
 * resolveAlerts called, and any other page leaves the action with no effect.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalertdetails.actions;

import com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertList_Adjustment_Over_Variance;
import com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertList_Delayed_Customer_Pick;
import com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertList_Item_Shortage;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SOPInfoAlertDetailsReviewAction implements IWorkbenchWindowActionDelegate{
	public static final String ACTION_ID = "com.pelmevel.sop.SOPInfoAlertDetailsReviewAction";

	public void dispose() {	
		
	}

	public void init(IWorkbenchWindow window) {		
		
	}

	public void run(IAction action) {
		// Stays null when the desktop page is neither a wizard nor a composite, and then none of
		// the instanceof tests below match.
		Composite parent = null;
		
		if(YRCDesktopUI.getCurrentPage() instanceof YRCWizard){
			parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		}
		else if (YRCDesktopUI.getCurrentPage() instanceof Composite)
		{
			parent = YRCDesktopUI.getCurrentPage();
		}
		
		// These are separate ifs rather than else-if, so a page matching several of the types
		// would be handled by each of them.
		if(parent instanceof SOPInfoAlertList_Adjustment_Over_Variance){
			SOPInfoAlertList_Adjustment_Over_Variance page = (SOPInfoAlertList_Adjustment_Over_Variance) parent;
			page.resolveAlerts();
		}
		
		if(parent instanceof SOPInfoAlertList_Delayed_Customer_Pick){
			SOPInfoAlertList_Delayed_Customer_Pick page = (SOPInfoAlertList_Delayed_Customer_Pick) parent;
			page.resolveAlerts();
		}
		if(parent instanceof SOPInfoAlertList_Item_Shortage){
			SOPInfoAlertList_Item_Shortage page = (SOPInfoAlertList_Item_Shortage ) parent;
		}
		
	}

	public void selectionChanged(IAction action, ISelection selection) {
		
		
	}

}
