package com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.actions;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;

/**
 * This action is handled when the menu item corresponding to this
 * is clicked to begin a cancel cycle count transaction
 */

public class SOPCancelCycleCountAction extends YRCAction {
	protected boolean checkForModifications(){ return false; }
	protected boolean checkForErrors(){ return false; }
	
	/**
	 * Opens the SOPCancelCycleCount Wizard in an Editor
	 */
	public void execute(IAction action){	
		String sLocationType = SOPApplicationContext.getInstance().getStoreLayoutType();
		// A store layout of NO_LOC cannot hold cycle counts, so the editor is never opened for it.
		if( sLocationType.equals("NO_LOC"))
		{
			YRCPlatformUI.showError("ERROR", "Not_enough_locations_CycleCount");
			return;
		}
		
		// The editor starts from an empty CancelCycleCounts element; the wizard pages load the
		// pending counts themselves.
		Document inDoc = YRCXmlUtils.createFromString("<CancelCycleCounts></CancelCycleCounts>");
		YRCEditorInput inputData = new YRCEditorInput(inDoc.getDocumentElement(), new String[]{""}, "CancelCounts");
		// This id must match SOPCancelCycleCountEditor.ID_Editor.
		YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.editors.SOPCancelCycleCountEditor", inputData);
	}
}
