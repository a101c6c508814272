/*
 * Opens the start-physical-count editor from its action, but refuses for stores whose layout type
 * is NO_LOC.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.actions;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPStartPhysicalCountAction extends YRCAction {

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}

	public void execute(IAction action) {
		if(SOPApplicationContext.getInstance().getStoreLayoutType().equals("NO_LOC")){
			YRCPlatformUI.showError("ERROR", "Physical_Count_Not_Valid_Error_Msg");
			return;
		}

		// The editor input is a fresh, empty StartPhysicalCount element, parsed from a string each
		// time the action runs.
		YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.editors.SOPStartPhysicalCountEditor", 
				new YRCEditorInput(YRCXmlUtils.createFromString("<StartPhysicalCount></StartPhysicalCount>").getDocumentElement(),
						new String[]{""}, "StartPhysicalCount"));
	}
}
