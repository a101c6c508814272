package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 1. Control is reached when the Delete Customer Contact menu item is clicked
 * in a action and it invokes the manageCustomer API to delete the Customer
 * contact identified by the CustomerContactID passed in the input. Then the
 * CustomerContact editor is closed and the customer details are reopened.
 */

public class YCDDeleteCustomerContactAction extends YRCRelatedTaskAction implements IYRCApiCallbackhandler {

	private YRCEditorInput editorInput = null;

	private IAction action = null;

	public YCDDeleteCustomerContactAction() {}

	public boolean checkForModifications() {
		return false;
	}

	public boolean checkForErrors() {
		return false;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		// Kept in fields because handleApiCompletion runs later as the callback and needs the same
		// input to close and reopen editors.
		this.editorInput = editorInput;
		this.action = action;
		Element eInput = editorInput.getXml();
		// Both the contact ID and the customer key are needed to build the delete request, so
		// nothing happens if either is void.
		if (YRCPlatformUI.isVoid(eInput.getAttribute("CustomerContactID")) || YRCPlatformUI.isVoid(eInput.getAttribute("CustomerKey")))
			return;

		// Index 0 is the first button key, Yes; any other index, including No, leaves the contact
		// untouched.
		int saveData = openYesNoDialog(YRCPlatformUI.getShell(),"TITLE_CONTACT_DELETION", "MESSAGE_CONTACT_DELETION");		
		if (saveData == 0) {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("manageCustomer");
			ctx.setInputXml(getManageCustomerCall(eInput));
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizards.YCDCustomerContactWizard");
			YRCPlatformUI.callApi(ctx, this);
		}
	}

	private static int openYesNoDialog(Shell parent, String title, String message) {
        String buttonTextKeys[] = new String[] {"Yes_Button_Popup","No_Button_Popup"};
        // The default button key is Yes. The returned index follows the order of buttonTextKeys,
        // so reordering that array changes what 0 means.
        YCDOptionDialog dialog = new YCDOptionDialog(title, message, buttonTextKeys, 4, "Yes_Button_Popup");
        return dialog.getSelectedIndex();
    }
	public void handleApiCompletion(YRCApiContext ctx) {
		// Editors are closed and reopened only when the call returned output, and only for the
		// manageCustomer entry in the API list.
		if (!YRCPlatformUI.isVoid(ctx.getOutputXmls())) {
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				// 2. After getting the output Document, control reaches here.
				if (YRCPlatformUI.equals(ctx.getApiNames()[i], "manageCustomer")) {
					// The contact editor is closed first, then the customer details for the same
					// CustomerKey are reopened to show the list without the deleted contact.
					YRCPlatformUI.closeEditor(editorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDCustomerContactEditor",false);
					YCDCustomerUtils.reopenCustomerDetails(editorInput.getXml().getAttribute("CustomerKey"));
				}
			}
		}
	}

	// 1. manageCustomer has to be executed on the customerkey passed in. Input.
	// <Customer CustomerKey="">
	// <CustomerContactList>
	// <CustomerContact CustomerContactID="" Operation="Delete"/>
	// </CustomerContactList>
	// </Customer>
	private Document getManageCustomerCall(Element eInput) {
		Document output = YRCXmlUtils.createDocument("Customer");
		Element eOutput = output.getDocumentElement();
		eOutput.setAttribute("CustomerKey", eInput.getAttribute("CustomerKey"));
		Element eCustomerContact = YRCXmlUtils.createChild(YRCXmlUtils.createChild(eOutput,"CustomerContactList"), "CustomerContact");
		eCustomerContact.setAttribute("Operation", "Delete");
		eCustomerContact.setAttribute("CustomerContactID", eInput.getAttribute("CustomerContactID"));
		return output;
	}

}
