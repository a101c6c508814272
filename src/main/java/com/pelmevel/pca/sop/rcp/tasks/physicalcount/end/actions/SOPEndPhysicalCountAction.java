/*
 * Opens the end physical count editor with an empty EndPhysicalCount XML element as its input.
 * When the store layout type is "NO_LOC", it shows an error instead and opens nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.actions;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPEndPhysicalCountAction extends YRCAction {
	
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	public void execute(IAction action) {
		
		// A NO_LOC layout blocks the task: the error key is shown and the method returns before
		// the editor is opened.
		if(SOPApplicationContext.getInstance().getStoreLayoutType().equals("NO_LOC")){
            YRCPlatformUI.showError("ERROR","Physical_Count_Not_Valid_Error_Msg");
			return;
		}

		// The editor input wraps a fresh <EndPhysicalCount/> element; the one-element empty-string
		// array and the "EndPhysicalCount" name are passed as given.
		YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.editors.SOPEndPhysicalCountEditor",
				new YRCEditorInput(YRCXmlUtils.createFromString("<EndPhysicalCount></EndPhysicalCount>").getDocumentElement(),new String [] {""},"EndPhysicalCount")
		);
	}

}
