/*
 * Opens the inventory search editor when executed. The editor input is built from a Dummy XML
 * element, one empty key entry and the name SOP_INVENTORY_SEARCH. Both the modification check and
 * the error check return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPInventorySearchAction extends YRCAction {

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}

	@Override
	public void execute(IAction action) {
		YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.inventorysearch.editors.SOPInventorySearchEditor",
				new YRCEditorInput(YRCXmlUtils.createFromString("<Dummy></Dummy>").getDocumentElement(), new String[]{""},
						"SOP_INVENTORY_SEARCH"));

	}

}
