/*
 * Opens the price match search editor on a newly built input, discarding the editor input passed
 * in. An XML document with a single root element is created, wrapped with a comparison attribute
 * and task id, and handed to YCDEditorInputUtils.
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

/**
 * 
 * This class is used to open find PriceMatch screen
 *
 */
public class YCDPriceMatchSearchAction extends YRCRelatedTaskAction {

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCRelatedTaskAction#executeTask(org.eclipse.jface.action.IAction, com.pelmevel.yfc.rcp.YRCEditorInput, com.pelmevel.yfc.rcp.YRCRelatedTask)
	 */
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		// A fixed literal editor id, unlike the actions that look their ids up in YCDEditorStore.
		String editorid="com.pelmevel.pca.ycd.rcp.editors.YCDPriceMatchSearchEditor";
		// The root element carries no attributes, so the search screen opens with no criteria
		// filled in.
		Document docEditorInputXml =YRCXmlUtils.createFromString("<PriceMatchApi/>");
		Element editorInputElement =docEditorInputXml.getDocumentElement();
		// Overwrites the caller's editorInput, so no context from the current screen reaches the
		// search editor.
		editorInput =new YRCEditorInput(editorInputElement,new String[] {"PriceMatchKey"},"YCD_TASK_PRICE_MATCH_SEARCH");
		YCDEditorInputUtils.openEditor(editorid, editorInput);

	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCRelatedTaskAction#checkForModifications()
	 */
	public boolean checkForModifications() {
		// Returns false unconditionally, since this action keeps no editable state.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCRelatedTaskAction#checkForErrors()
	 */
	protected boolean checkForErrors() {
		// Returns false unconditionally, since no validation happens before the editor opens.
		return false;
	}

}
