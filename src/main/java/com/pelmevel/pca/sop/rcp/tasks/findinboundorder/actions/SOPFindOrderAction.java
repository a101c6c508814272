/*
 * Starts the Find Order task by opening the Find Order editor on a freshly built FindOrder input
 * element. Both check overrides return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.findinboundorder.actions;

import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.editors.SOPFindOrderEditor;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPFindOrderAction extends YRCAction {

	@Override
	protected boolean checkForModifications() {
		return false;
	}
	
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	public void execute(IAction action) {
		YRCPlatformUI.openEditor(SOPFindOrderEditor.ID_Editor, new YRCEditorInput(YRCXmlUtils.createFromString("<FindOrder></FindOrder>").getDocumentElement(), new String[]{""}, "FindOrder"));
	}
	
}
