/*
 * Opens the count-sheets editor with an empty CountSheets element, using the input name
 * ViewCountArchives. The same NO_LOC check as the other view actions runs first and stops the
 * action with an error.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPViewCountSheetsAction extends YRCAction {

	protected boolean checkForModifications() {

		return false;
	}

	protected boolean checkForErrors() {

		return false;
	}
	
	public void execute(IAction action) {

		SOPApplicationContext xAppCntxt = SOPApplicationContext.getInstance();

		// Here the layout type is compared through YRCPlatformUI.equals instead of calling equals
		// on the returned value.
		if (YRCPlatformUI.equals(xAppCntxt.getStoreLayoutType(), "NO_LOC")) {
			YRCPlatformUI.showError("ERROR", "Not_enough_locations_CycleCount");
			return;
		}
		YRCEditorInput edtInput = new YRCEditorInput(YRCXmlUtils
				.createFromString("<CountSheets></CountSheets>")
				.getDocumentElement(), new String[] { "" }, "ViewCountArchives");
		YRCPlatformUI.openEditor(
				"com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.editors.SOPViewCountSheetsEditor", edtInput);
	}
	
}
