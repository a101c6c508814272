/*
 * Opens the count-sheet editor with an empty CountSheet XML element as its input. If the store
 * layout type is NO_LOC, it shows the Not_enough_locations_CycleCount error and no editor opens.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPViewCountSheetAction extends YRCAction {
	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}

	public void execute(IAction action) {

		SOPApplicationContext xAppCntxt = SOPApplicationContext.getInstance();

		if (xAppCntxt.getStoreLayoutType().equals("NO_LOC")) {
			YRCPlatformUI.showError("ERROR", "Not_enough_locations_CycleCount");
			return;
		}
		// The input's root element is parsed from a literal with no children or attributes. It is
		// passed with a one-element array holding an empty string and the name ViewCountSheet.
		YRCEditorInput edtInput = new YRCEditorInput(YRCXmlUtils
				.createFromString("<CountSheet></CountSheet>")
				.getDocumentElement(), new String[] { "" }, "ViewCountSheet");
		YRCPlatformUI.openEditor(
				"com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.editors.SOPViewCountSheetEditor", edtInput);
	}
}
