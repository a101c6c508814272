/*
 * Opens the inventory adjustment editor when the store layout type is anything other than
 * "NO_LOC". The editor gets an empty InventoryAdjustment element as its input. Otherwise it shows
 * the not-enough-locations error.
 */
package com.pelmevel.pca.sop.rcp.tasks.adjustinventory.action;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.adjustinventory.editors.SOPAdjustInventoryEditor;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPInventoryAdjustmentAction extends YRCAction {

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		// equals is called on the layout type, so the application context must return a non-null
		// value.
		if (!SOPApplicationContext.getInstance().getStoreLayoutType().equals("NO_LOC")) {
			// The empty root element is the editor's starting model. Rows are added later by the
			// wizard.
			YRCPlatformUI.openEditor(SOPAdjustInventoryEditor.ID_Editor, new YRCEditorInput(YRCXmlUtils.createFromString(
					"<InventoryAdjustment></InventoryAdjustment>").getDocumentElement(), new String[] { "" },
					"InventoryAdjustment"));

		} else {
			YRCPlatformUI.showError("ERROR", "Not_enough_locations_for_Adjustment");
		}
	}

}
