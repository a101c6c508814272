/*
 * Opens the console editor on a new Web element with Type set to Console. It compares inputs by
 * Type alone and tags the input with the fixed task id YCD_TASK_SMCFS_CONSOLE; the current editor
 * input and the chosen task are not used.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class YCDOpenSMCFSConsole extends YRCRelatedTaskAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		Element eSMCFS = YRCXmlUtils.createDocument("Web").getDocumentElement();
		eSMCFS.setAttribute("Type", "Console");
		YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDSMCFSConsoleEditor", new YRCEditorInput(eSMCFS, new String[] {"Type"}, 
				"YCD_TASK_SMCFS_CONSOLE"));
	}
}
