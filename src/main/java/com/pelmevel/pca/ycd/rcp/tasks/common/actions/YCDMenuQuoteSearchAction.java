/*
 * Menu action that opens the quote search editor through YRCPlatformUI directly. Its input is an
 * empty QuoteSearch element under the YCD_TASK_QUOTE_SEARCH task, with comparison attributes taken
 * from YCDEditorStore.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class YCDMenuQuoteSearchAction extends YRCAction {

	public void execute(IAction action) {
		Element editorInputElement = YRCXmlUtils
				.createDocument("QuoteSearch")
				.getDocumentElement();
		YRCEditorInput temp = new YRCEditorInput(editorInputElement,
				YCDEditorStore.getQuoteEntryEditorComparisonAttrs(),
				"YCD_TASK_QUOTE_SEARCH");
		// The input is named QuoteSearch before the open call, so the editor receives it already
		// named.
		temp.setName("QuoteSearch");

		YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteSearchEditor", temp);
	}

	public boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}
}
