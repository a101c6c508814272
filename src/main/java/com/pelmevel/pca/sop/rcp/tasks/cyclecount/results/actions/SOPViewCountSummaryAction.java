/*
 * Opens the count-summary editor with an empty CountSummary element as its input. When the store
 * layout type is NO_LOC, it first shows the Not_enough_locations_CycleCount error and stops.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPViewCountSummaryAction extends YRCAction {

	public void execute(IAction action) {

		SOPApplicationContext xAppCntxt = SOPApplicationContext.getInstance();

		// The layout check comes before the XML is built, so no editor input is created for a
		// NO_LOC layout.
		if (xAppCntxt.getStoreLayoutType().equals("NO_LOC")) {
			YRCPlatformUI.showError("ERROR", "Not_enough_locations_CycleCount");
			return;
		}
		YRCEditorInput edtInput = new YRCEditorInput(YRCXmlUtils
				.createFromString("<CountSummary></CountSummary>")
				.getDocumentElement(), new String[] { "" }, "ViewCountSummary");
		YRCPlatformUI.openEditor(
				"com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.editors.SOPViewCountSummaryEditor", edtInput);
	}

	protected boolean checkForErrors() {

		return false;
	}

	protected boolean checkForModifications() {

		return false;
	}
}
