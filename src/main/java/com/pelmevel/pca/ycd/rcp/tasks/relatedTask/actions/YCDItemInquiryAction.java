/*
 * Opens the item search editor, seeded from a customer or order in the current editor input.
 * executeTask builds a Data element with DefItemGroupCode set to PROD and passes it in a map under
 * the ConfigInputData key. It then closes any editor with the item search id from YCDEditorStore
 * and opens the item search editor on the Item element built by getEditorInput, with ItemID as
 * comparison attribute.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDItemInquiryAction extends YRCRelatedTaskAction {
	
	public YCDItemInquiryAction() {
	}
	
	public boolean checkForModifications() {
		return false;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		Element inElem = YRCXmlUtils.createDocument("Data").getDocumentElement();
		inElem.setAttribute("DefItemGroupCode", "PROD");
		
		HashMap inputData = new HashMap();			
		inputData.put("ConfigInputData", inElem);
		YRCPlatformUI.closeEditor(YCDEditorStore.getItemSearchEditorId(), false);
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDItemSearchEditor", new YCDEditorInput(getEditorInput(editorInput), new String[] {"ItemID"},"YCD_TASK_ADVANCED_ITEM_SEARCH",inputData));
	}
	
	/**
	 * Always returns a new Item element. It has no attributes when the input is void, has void
	 * XML, or has a root that is neither Customer nor Order. From a Customer, CustomerID and
	 * OrganizationCode are copied when they are not void.
	 */
	private Element getEditorInput(YRCEditorInput editorInput) {

		Document editorInputXml = YRCXmlUtils.createFromString("<Item/>");
		Element editorInputElement = editorInputXml.getDocumentElement();
		if (!YRCPlatformUI.isVoid(editorInput) && !YRCPlatformUI.isVoid(editorInput.getXml())) {
			Element eInput = editorInput.getXml();
			if(YRCPlatformUI.equals(eInput.getNodeName(), "Customer")) {
				if(!YRCPlatformUI.isVoid(eInput.getAttribute("CustomerID"))) { 
					editorInputElement.setAttribute("CustomerID", eInput.getAttribute("CustomerID"));
				}
				if(!YRCPlatformUI.isVoid(eInput.getAttribute("OrganizationCode"))) {
					editorInputElement.setAttribute("OrganizationCode", eInput.getAttribute("OrganizationCode"));
				}
				// UserID comes from the CustomerContact under CustomerContactList; when that
				// contact exists, its UserID is copied without a void check, so the result can be
				// an empty UserID.
				Element eContact = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(eInput, "CustomerContactList", true), "CustomerContact");
				if(!YRCPlatformUI.isVoid(eContact)) {
					editorInputElement.setAttribute("UserID", eContact.getAttribute("UserID"));
				}
			} else if (YRCPlatformUI.equals(eInput.getNodeName(), "Order")) {
				if(!YRCPlatformUI.isVoid(eInput.getAttribute("EnterpriseCode"))) { 
					editorInputElement.setAttribute("OrganizationCode", eInput.getAttribute("EnterpriseCode"));
				}
				if(!YRCPlatformUI.isVoid(eInput.getAttribute("BillToID"))) { 
					editorInputElement.setAttribute("CustomerID", eInput.getAttribute("BillToID"));
				}
				if(!YRCPlatformUI.isVoid(eInput.getAttribute("BuyerUserId"))) {
					editorInputElement.setAttribute("UserID", eInput.getAttribute("BuyerUserId"));
				}
			}
		}
		return editorInputElement;
	}

	protected boolean checkForErrors() {
		return false;
	}
}
