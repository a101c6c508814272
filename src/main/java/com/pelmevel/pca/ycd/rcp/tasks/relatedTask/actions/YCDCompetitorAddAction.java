/*
 * Starts the add-competitor task. executeTask builds an empty CompetitorAdd element and opens the
 * competitor editor on it through YCDEditorInputUtils, with the single attribute name
 * CompetitorKey and the task YCD_TASK_COMPETITOR_ADD. The current editor input is ignored, and
 * both check methods return false.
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

public class YCDCompetitorAddAction extends YRCRelatedTaskAction {

	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		Document editorInputXml = YRCXmlUtils
				.createFromString("<CompetitorAdd/>");
		Element editorInputElement = editorInputXml.getDocumentElement();
		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDCompetitorEditor",
				new YRCEditorInput(editorInputElement,
						new String[] { "CompetitorKey" },
						"YCD_TASK_COMPETITOR_ADD"));
	}

	public boolean checkForModifications() {
		return false;
	}

	public boolean checkForErrors() {
		return false;
	}

}
