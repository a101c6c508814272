/*
 * Opens the return editor to view holds, marked as started from the return order summary page.
 * executeTask swaps the incoming input's object for a new Order element whose CalledFrom attribute
 * holds that page's form id. It then passes the return editor id and comparison attributes from
 * YCDEditorStore, with that input, to the shared mediator.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages.YCDReturnOrderSummaryPage;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Action class for View Holds.
 */
public class YCDViewReturnOrderHolds extends YRCRelatedTaskAction {
	public YCDViewReturnOrderHolds() {
	}

	public boolean checkForModifications() {
		return false;
	}

	public boolean checkForErrors() {
		return false;
	}

	public void executeTask(IAction pAction, YRCEditorInput rcEditorInput,
			YRCRelatedTask newTask) {
		Document docInput = YRCXmlUtils.createDocument("Order");
		// Mark the input as called from the return order summary page.
		Element element = docInput.getDocumentElement();
		element.setAttribute("CalledFrom",YCDReturnOrderSummaryPage.FORM_ID);

		// The input object is replaced by this element, not merged with what the input held
		// before.
		rcEditorInput.setInputObject(docInput.getDocumentElement());

		String editorID = YCDEditorStore.getReturnEditorId();
		String[] comparisonAttrs = YCDEditorStore.getReturnEditorComparisonAttrs();
		YCDRelatedTaskViewDialogMediator.getInstance()
				.openEditor(pAction, editorID, comparisonAttrs,newTask,rcEditorInput);
	}
}
