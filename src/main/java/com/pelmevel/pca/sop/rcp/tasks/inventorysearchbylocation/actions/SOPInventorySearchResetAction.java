/*
 * Resets the by-location item list page when it is the page currently on screen. On any other page
 * the action does nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.actions;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.wizardpages.SOPItemSearchByLocationListPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPInventorySearchResetAction extends YRCAction{

	public static String ACTION_ID = "com.pelmevel.sop.SOPSearchInventoryByLocationResetAction";

	@Override
	public void execute(IAction action) {
		
		Composite compositePanel = null;
		// Wizard pages are unwrapped to their current inner page before the type test.
		if(YRCDesktopUI.getCurrentPage() instanceof YRCWizard)
			compositePanel = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		else if(YRCDesktopUI.getCurrentPage() instanceof Composite)
			compositePanel = YRCDesktopUI.getCurrentPage();
		if(compositePanel instanceof SOPItemSearchByLocationListPage)
		{
			SOPItemSearchByLocationListPage listPage = (SOPItemSearchByLocationListPage)compositePanel;
			// Clearing the page's state is left to the list page's own reset.
			listPage.reset();
		}
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

}
