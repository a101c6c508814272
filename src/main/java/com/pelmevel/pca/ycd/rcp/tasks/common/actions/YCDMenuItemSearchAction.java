/*
 * Menu action that opens the advanced item search editor under the YCD_TASK_ADVANCED_ITEM_SEARCH
 * task, with an empty Item element as input and ItemID as the comparison attribute.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDMenuItemSearchAction extends YRCAction {
	public void execute(IAction action) {
		Document editorInputXml = YRCXmlUtils.createFromString("<Item/>");
		Element editorInputElement = editorInputXml.getDocumentElement();
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDItemSearchEditor", new YRCEditorInput(editorInputElement,new String[]{"ItemID"},
				"YCD_TASK_ADVANCED_ITEM_SEARCH"));
	}
	/**
	 * Both hooks return false unconditionally, and execute performs no checks of its own.
	 */
	protected boolean checkForErrors() {
		return false;
	}
	protected boolean checkForModifications() {
		return false;
	}
	
}
