/*
 * Opens the system-generated count sheet editor on an empty SystemGeneratedPrintCountSheet element
 * with the "ChooseOption" string. A NO_LOC store layout gets an error and no editor.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.actions;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPPrintCountSheetAction extends YRCAction {
/**
 * This id is a static field that is not final, so it can be reassigned.
 */
public static String ACTION_ID = "com.pelmevel.sop.SOPPrintCountSheetAction";
	@Override
	public void execute(IAction arg0) {
		String storeLayoutType = SOPApplicationContext.getInstance().getStoreLayoutType();
		// The same NO_LOC gate as the manual count request action: error, then return.
		if(storeLayoutType.equals(
				"NO_LOC"))
		{
			YRCPlatformUI.showError("ERROR",
					"Not_enough_locations_CycleCount");
			return;
		}
		// The input is a fresh empty root element and a single empty string.
		YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.editors.SOPCreateSystemGeneratedCountSheetEditor", new YRCEditorInput(
				YRCXmlUtils.createFromString(
						"<SystemGeneratedPrintCountSheet></SystemGeneratedPrintCountSheet>").getDocumentElement(), new String[]{""}, "ChooseOption"));		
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
