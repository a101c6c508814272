/*
 * Runs the search on the by-location item list page when that page is on screen; on any other page
 * it does nothing. ACTION_ID names this action for key lookups and bindings.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.actions;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.wizardpages.SOPItemSearchByLocationListPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPInventorySearchSearchAction extends YRCAction{

	public static String ACTION_ID = "com.pelmevel.sop.SOPSearchInventoryByLocationSearchAction";

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction action) {
		Composite compositePanel = null;
		// A wizard is unwrapped to its current page; a plain composite is used directly; anything
		// else yields null, and the action does nothing.
		if(YRCDesktopUI.getCurrentPage() instanceof YRCWizard)
			compositePanel = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		else if(YRCDesktopUI.getCurrentPage() instanceof Composite)
			compositePanel = YRCDesktopUI.getCurrentPage();
		if(compositePanel instanceof SOPItemSearchByLocationListPage)
		{
			SOPItemSearchByLocationListPage listPage = (SOPItemSearchByLocationListPage)compositePanel;
			// The list page builds and runs the query itself.
			listPage.doSearchAction();
		}
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	protected boolean checkForErrors() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	protected boolean checkForModifications() {
		return false;
	}

}
