/*
 * Builds a QuoteSearch XML element from the context the task was launched in and opens the quote
 * search editor on it. executeTask wraps the element from getEditorInput in an editor input tagged
 * YCD_TASK_QUOTE_SEARCH. getEditorInput copies customer, organization and user identifiers from a
 * Customer or Order input element, and leaves any other input with only Task set. Both check
 * methods return false without inspecting any state.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class YCDQuoteSearch extends YRCRelatedTaskAction {

	/**
	 * Opens YCDQuoteSearchEditor
	 */
	@Override
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		// The comparison list holds just Task, whose value getEditorInput always sets to
		// QuoteSearch.
		YRCEditorInput temp = new YRCEditorInput(getEditorInput(editorInput), new String[] { "Task" }, "YCD_TASK_QUOTE_SEARCH");
		temp.setName("QuoteSearch");
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteSearchEditor", temp);
	}

	/**
	 * Creates the editor input for YCDQuoteSearchEditor
	 */
	private Element getEditorInput(YRCEditorInput editorInput) {
		Element editorInputElement = YRCXmlUtils.createDocument("QuoteSearch").getDocumentElement();
		editorInputElement.setAttribute("Task", "QuoteSearch");
		Element eInput = YCDBehaviorHelper.getInputElement(editorInput);
		// A void input yields just <QuoteSearch Task="QuoteSearch"/>.
		if (YRCPlatformUI.isVoid(eInput)) {
			return editorInputElement;
		} else if (YRCPlatformUI.equals(eInput.getNodeName(), "Customer")) {
			if (!YRCPlatformUI.isVoid(eInput.getAttribute("CustomerID"))) {
				editorInputElement.setAttribute("CustomerID", eInput.getAttribute("CustomerID"));
			}
			if (!YRCPlatformUI.isVoid(eInput.getAttribute("OrganizationCode"))) {
				editorInputElement.setAttribute("OrganizationCode", eInput.getAttribute("OrganizationCode"));
			}
			// UserID is taken from the CustomerContact child of CustomerContactList, and is set
			// only when that contact element is not void.
			Element eContact = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(eInput, "CustomerContactList", true), "CustomerContact");
			if (!YRCPlatformUI.isVoid(eContact)) {
				editorInputElement.setAttribute("UserID", eContact.getAttribute("UserID"));

			}
		} else if (YRCPlatformUI.equals(eInput.getNodeName(), "Order")) {
			if (!YRCPlatformUI.isVoid(eInput.getAttribute("EnterpriseCode"))) {
				// Order attributes have other names, so they are mapped: EnterpriseCode E1 and
				// BillToID C9 give OrganizationCode="E1" and CustomerID="C9" on the result.
				editorInputElement.setAttribute("OrganizationCode", eInput.getAttribute("EnterpriseCode"));
			}
			if (!YRCPlatformUI.isVoid(eInput.getAttribute("BillToID"))) {
				editorInputElement.setAttribute("CustomerID", eInput.getAttribute("BillToID"));
			}
			if (!YRCPlatformUI.isVoid(eInput.getAttribute("BuyerUserId"))) {
				editorInputElement.setAttribute("UserID", eInput.getAttribute("BuyerUserId"));
			}
		}
		return editorInputElement;
	}

	@Override
	public boolean checkForModifications() {
		return false;
	}
	
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	
}
