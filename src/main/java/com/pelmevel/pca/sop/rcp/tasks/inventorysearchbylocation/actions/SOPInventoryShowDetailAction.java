/*
 * Opens the inventory detail editor for the item selected on the by-location list page, when that
 * page is on screen. Both check hooks return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.actions;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.wizardpages.SOPItemSearchByLocationListPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPInventoryShowDetailAction extends YRCAction{

	public static String ACTION_ID = "com.pelmevel.sop.SOPInventoryByLocationShowDetailAction";
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	public void execute(IAction action) {
		Composite compositePanel = null;
		// The on-screen panel is found the same way as in the other by-location actions: a
		// wizard's current page, else the composite itself.
		if(YRCDesktopUI.getCurrentPage() instanceof YRCWizard)
			compositePanel = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		else if(YRCDesktopUI.getCurrentPage() instanceof Composite)
			compositePanel = YRCDesktopUI.getCurrentPage();
		if(compositePanel instanceof SOPItemSearchByLocationListPage)
		{
			SOPItemSearchByLocationListPage listPage = (SOPItemSearchByLocationListPage)compositePanel;
			// The element is passed on as the page returns it, with no check that an item is
			// selected.
			Element elem = listPage.getElemSelectedItem();
			// The editor input keys on the "ItemID" attribute of the selected element and is named
			// "SOP_ORDER_DETAIL".
			YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.editors.SOPInventoryShowDetailEditor", new YRCEditorInput(elem,new String[]{"ItemID"},"SOP_ORDER_DETAIL"));
		}
	}

}
