package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemSearchListPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Action for checking the Details of a given item from InventorySearch List. On
 * selection of an item from table and clicking this action will open
 * SOPInventoryShowDetailEditor 
 */
public class SOPInventoryShowDetailAction extends YRCAction {

	static public String ACTION_ID =
		"com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions.SOPInventoryShowDetailAction"; //$NON-NLS-1$

	public SOPInventoryShowDetailAction() {

	}

	/**
     * Responsible for passing sop selected item as input element and opening SOPInventoryShowDetailEditor .
     */
	@Override
	public void execute(IAction action) {
		
		// The target is the wizard's current page, or else the desktop page itself.
		Composite parent = null;
		// Input to SOPInventoryShowDetailEditor is the selected item Element
		Element input = null;
		if (YRCDesktopUI.getCurrentPage() instanceof YRCWizard) {
			parent = (Composite) ((YRCWizard) YRCDesktopUI.getCurrentPage())
					.getCurrentPage();
		}

		else if (YRCDesktopUI.getCurrentPage() instanceof Composite)
			parent = (Composite) YRCDesktopUI.getCurrentPage();

		// The editor opens only from an item search list page. The selected item element is passed
		// as its input, with ItemID as the key.
		if (parent instanceof SOPItemSearchListPage) {
			input = ((SOPItemSearchListPage) parent).getElemSelectedItem();

			YRCPlatformUI
			.openEditor(
					"com.pelmevel.pca.sop.rcp.tasks.inventorysearch.editors.SOPInventoryShowDetailEditor", new YRCEditorInput(input, new String[]{"ItemID"}, "SOP_ORDER_DETAIL"));
			
		}
		
	}

	protected boolean checkForModifications() {
		return false;
	}
	
}
