/*
 * Opens the price match details editor on a fresh, empty add-request input that ignores the
 * caller's editor input. The XML document is built first and then wrapped in a new YRCEditorInput,
 * which is handed to YCDEditorInputUtils.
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
 * This class is used to add price match for ycd editor
 */
public class YCDPriceMatchAddAction extends YRCRelatedTaskAction {

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCRelatedTaskAction#executeTask(org.eclipse.jface.action.IAction, com.pelmevel.yfc.rcp.YRCEditorInput, com.pelmevel.yfc.rcp.YRCRelatedTask)
	 */
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		// The editor id is a fixed literal rather than a value from YCDEditorStore, so renaming
		// that editor means changing this string.
		String editorid="com.pelmevel.pca.ycd.rcp.editors.YCDPriceMatchDetailsEditor";
		// The root element has no attributes or children, so the editor starts with no existing
		// price match data.
		Document docEditorInputXml =YRCXmlUtils.createFromString("<PriceMatchAdd/>");
		Element editorInputElement =docEditorInputXml.getDocumentElement();
		// Reassigning the parameter drops whatever input the caller supplied. The new input names
		// PriceMatchKey as its comparison attribute and carries the task identifier.
		editorInput =new YRCEditorInput(editorInputElement,new String[] {"PriceMatchKey"},"YCD_TASK_PRICE_MATCH_ADD");
		YCDEditorInputUtils.openEditor(editorid,editorInput);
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
	public boolean checkForErrors() {
		return false;
	}

}
