/*
 * Opens the alert editor for the next alert, using an input built around an empty Inbox element;
 * the editor input and task passed in are unused. executeTask first calls closeEditor with that
 * input and the alert editor id, and only then opens the alert editor with the same input object.
 * Both checks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class YCDGetNextAlert extends YRCRelatedTaskAction  {

	public YCDGetNextAlert() {		
	}
	
	public boolean checkForModifications() {
		return false;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput,YRCRelatedTask newTask) {
		Element e = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		YCDAlertEditorInput input = new YCDAlertEditorInput(e, 10, "");
		YRCPlatformUI.closeEditor(input, "com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", input);
	}

	protected boolean checkForErrors() {
		return false;	
	}
}
