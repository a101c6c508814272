/*
 * Opens the manual count request editor on an empty ManualCountRequest XML element. A store whose
 * layout type is NO_LOC gets an error instead and no editor.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.actions;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPManualCountRequestAction extends YRCAction {

	@Override
	public void execute(IAction arg0) {
		String storeLayoutType = SOPApplicationContext.getInstance().getStoreLayoutType();
		// NO_LOC blocks cycle counting: the error is shown and the method returns before any
		// editor opens.
		if(storeLayoutType.equals(
				"NO_LOC"))
		{
			YRCPlatformUI.showError("ERROR",
					"Not_enough_locations_CycleCount");
			return;
		}
		// The editor input is a fresh empty root element, a single empty string and the
		// "CreateManualCountRequest" string.
		YRCPlatformUI
		.openEditor(
				"com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.editors.SOPManualCountRequestEditor",
				new YRCEditorInput(
						YRCXmlUtils
								.createFromString(
										"<ManualCountRequest></ManualCountRequest>")
								.getDocumentElement(), new String[]{""},
						"CreateManualCountRequest"));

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
