/*
 * Finds the page on screen and, if it is the by-location item list page, asks it to select and
 * close. Any other page makes the action do nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.actions;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.wizardpages.SOPItemSearchByLocationListPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPInventorySearchCloseAction extends YRCAction{

	public static String ACTION_ID = "com.pelmevel.sop.SOPInventorySearchByLocationCloseAction";
	
	public void execute(IAction action) {

		Composite compositePanel = null;
		// When the desktop page is a wizard, its inner current page is used; when it is a plain
		// composite, it is used directly; otherwise compositePanel stays null and the instanceof
		// test below fails.
		if(YRCDesktopUI.getCurrentPage() instanceof YRCWizard)
			compositePanel = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		else if(YRCDesktopUI.getCurrentPage() instanceof Composite)
			compositePanel = YRCDesktopUI.getCurrentPage();
		if(compositePanel instanceof SOPItemSearchByLocationListPage)
		{
			SOPItemSearchByLocationListPage listPage = (SOPItemSearchByLocationListPage)compositePanel;
			// The work of choosing the item and closing is left to the list page.
			listPage.doSelectAndCloseAction();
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
