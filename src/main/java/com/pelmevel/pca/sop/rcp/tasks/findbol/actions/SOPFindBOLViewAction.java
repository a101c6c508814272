/*
 * Opens the find-BOL search editor on a fresh, empty SearchBOL element, with one blank key name
 * and the task id SOP_BOL_SEARCH.
 */
package com.pelmevel.pca.sop.rcp.tasks.findbol.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPFindBOLViewAction extends YRCAction {

	protected boolean checkForErrors(){
		return false;
	}

	protected boolean checkForModifications(){
		return false;
	}

	public void execute(IAction action){
		YRCPlatformUI.openEditor(
				"com.pelmevel.pca.sop.rcp.tasks.findbol.editors.SOPFindBOLEditor",
				new YRCEditorInput(YRCXmlUtils.createFromString("<SearchBOL></SearchBOL>").getDocumentElement(), new String[]{""},
							"SOP_BOL_SEARCH"));
	}

}
