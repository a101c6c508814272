/*
 * Starts the competitor search task. executeTask creates a document with an empty CompetitorApi
 * root and opens the competitor search editor on it through YCDEditorInputUtils, with the single
 * attribute name CompetitorKey and the task YCD_TASK_COMPETITOR_SEARCH. The current editor input
 * is ignored, and both check methods return false.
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

public class YCDCompetitorSearchAction extends YRCRelatedTaskAction {

	public void executeTask(IAction action, YRCEditorInput editorInput,
			YRCRelatedTask newTask) {
		Document editorInputXml = YRCXmlUtils.createDocument("CompetitorApi");
		Element editorInputElement = editorInputXml.getDocumentElement();
		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDCompetitorSearchEditor",
				new YRCEditorInput(editorInputElement,
						new String[] { "CompetitorKey" },
						"YCD_TASK_COMPETITOR_SEARCH"));
				
	}

	protected boolean checkForErrors() {
		return false;
	}
	public boolean checkForModifications() {
		return false;
	}
}
