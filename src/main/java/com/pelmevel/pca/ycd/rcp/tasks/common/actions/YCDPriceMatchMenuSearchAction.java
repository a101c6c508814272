/*
 * Opens the price match search editor with an empty PriceMatchApi element as its input, tagged
 * with the price match search task id.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDPriceMatchMenuSearchAction extends YRCAction {
	
	public void execute(IAction action) {
		Document editorInputXml = YRCXmlUtils
				.createFromString("<PriceMatchApi/>");
		Element editorInputElement = editorInputXml.getDocumentElement();

		YRCEditorInput ei = null;

		// The attribute list names PriceMatchKey, while the element built above carries no
		// attributes at all.
		ei = new YRCEditorInput(editorInputElement,
				new String[]{"PriceMatchKey"},
				"YCD_TASK_PRICE_MATCH_SEARCH");

		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDPriceMatchSearchEditor", ei);
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
