/*
 * Opens the web editor for the SBC application with an input built from scratch: a WebApp element
 * whose Application attribute is SBC, with Application as the only comparison attribute and its
 * own task key. The editor input and task passed in are ignored, and both checks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDLaunchSBCAction extends YRCRelatedTaskAction {

	public YCDLaunchSBCAction(){}

	public boolean checkForModifications() {return false;}

	public boolean checkForErrors() {return false;}

	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		Document editorInputXml = YRCXmlUtils.createFromString("<WebApp Application=\"SBC\" />");
		Element editorInputElement = editorInputXml.getDocumentElement();
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDWebEditor", new YRCEditorInput(editorInputElement, new String[]{"Application"}, "YCD_TASK_STERLING_BUSINESS_CENTER"));
	}
}
