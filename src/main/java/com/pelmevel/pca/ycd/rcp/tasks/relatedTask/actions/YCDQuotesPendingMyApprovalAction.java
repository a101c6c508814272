/*
 * Opens the quote search editor preset for quotes pending the user's approval. getEditorInput
 * builds a Quote element with Task="QuotesPendingMyApproval" and copies identifiers from the
 * launching context. From a Customer it takes CustomerID, OrganizationCode and the UserID of the
 * CustomerContact child. From an Order it takes EnterpriseCode, BillToID and BuyerUserId, renamed
 * to OrganizationCode, CustomerID and UserID. executeTask wraps the element under task
 * YCD_TASK_QUOTES_PENDING_MY_APPROVAL and names the input.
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

public class YCDQuotesPendingMyApprovalAction extends YRCRelatedTaskAction {
	/**
	 * Opens YCDQuoteSearchEditor
	 */
	@Override
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		// Task is the only comparison attribute, and its value here, QuotesPendingMyApproval,
		// differs from the QuoteSearch value the quote search action sets.
		YRCEditorInput temp = new YRCEditorInput(getEditorInput(editorInput), new String[] { "Task" }, "YCD_TASK_QUOTES_PENDING_MY_APPROVAL");
		temp.setName("QuotesPendingMyApproval");
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteSearchEditor", temp);
	}

	/**
	 * Creates the editor input for YCDQuoteSearchEditor
	 */
	private Element getEditorInput(YRCEditorInput editorInput) {
		Element editorInputElement = YRCXmlUtils.createDocument("Quote").getDocumentElement();
		editorInputElement.setAttribute("Task", "QuotesPendingMyApproval");
		Element eInput = YCDBehaviorHelper.getInputElement(editorInput);
		// Without an input element the editor gets just <Quote Task="QuotesPendingMyApproval"/>,
		// with no customer attributes.
		if (YRCPlatformUI.isVoid(eInput)) {
			return editorInputElement;
		} else if (YRCPlatformUI.equals(eInput.getNodeName(), "Customer")) {
			// Each attribute is copied only when it is non-void, so a blank CustomerID leaves the
			// attribute absent rather than empty.
			if (!YRCPlatformUI.isVoid(eInput.getAttribute("CustomerID"))) {
				editorInputElement.setAttribute("CustomerID", eInput.getAttribute("CustomerID"));
			}
			if (!YRCPlatformUI.isVoid(eInput.getAttribute("OrganizationCode"))) {
				editorInputElement.setAttribute("OrganizationCode", eInput.getAttribute("OrganizationCode"));
			}
			Element eContact = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(eInput, "CustomerContactList", true), "CustomerContact");
			if (!YRCPlatformUI.isVoid(eContact)) {
				editorInputElement.setAttribute("UserID", eContact.getAttribute("UserID"));

			}
		} else if (YRCPlatformUI.equals(eInput.getNodeName(), "Order")) {
			// For an Order with EnterpriseCode E1 and BuyerUserId U7, the result gains
			// OrganizationCode="E1" and UserID="U7".
			if (!YRCPlatformUI.isVoid(eInput.getAttribute("EnterpriseCode"))) {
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
