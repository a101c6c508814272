/*
 * Drives a wizard page that shows a customer's or a contact's additional addresses, lets the user
 * add addresses through a popup capture wizard, and saves the whole list with one manageCustomer
 * call. The getCustomerDetails result is stored as the page model "getCustomerDetails_output", and
 * setCustomerModel rebuilds the address panels from it through dedupAddresses. Each new address
 * comes back through update, which adds a panel and marks the page dirty. closeAction then either
 * moves on or asks whether to save. On save, getTargetModel builds a Customer document from the
 * panels as they stand, nested under a CustomerContact when the page serves a contact or a type
 * "02" customer.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizards.YCDCustomerAddressManagementWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDAddressListPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDAddressListPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class YCDManageAddressWizardPageBehavior extends
		YCDManageAddressWizardPageBaseBehavior implements
		YCDAddressCaptureWizard.AddressObserver {
	private Object input;
	private YCDManageAddressWizardPageHelper helper;
	private String formId;
	/**
	 * Set once in the constructor from the page's address body panel; every address shown, added
	 * or saved goes through this object.
	 */
	private YCDAddressListPanelBehavior addressListBehavior = null;
	
	public YCDManageAddressWizardPageBehavior(
			YCDManageAddressWizardPage parent,String formId, Object input, YCDManageAddressWizardPageHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		// The body panel must be a YCDAddressListPanel, or the cast throws while the page is being
		// built.
		addressListBehavior = ((YCDAddressListPanel)parent.getPnlAddressBody()).getBehavior();
	}

	public void addAddress() {
		YCDAddressCaptureWizard addressPanel = new YCDAddressCaptureWizard(
				YRCPlatformUI.getShell(),0,getContextOrganizationCode(),null,this);
		addressPanel.addressOnlyMode(false);
		addressPanel.isitpopup(true);
		YRCDialog dialog = new YRCDialog(addressPanel, 450, 550,
				YRCPlatformUI.getString("TITLE_ADD_NEW_CUSTOMER_ADDRESS"), null);
		dialog.open();
	}
	
	public void closeAction() {
		if (!isDirty()) {
			// With no unsaved changes the page just advances.
			showNextPage();
		} else {
			// 0 = yes (save), 1 = no (discard), anything else = cancel
			int saveData = YCDOrderEntryUtils.openYesNoCancelDialog(YRCPlatformUI.getShell(),
							YRCPlatformUI.getString("Save_Title"),
							YRCPlatformUI.getString("Save_Message"));
			if (saveData == 0) {
				// Saving does not advance here; showNextPage runs later, in handleApiCompletion,
				// once manageCustomer succeeds.
				confirmAction();
			} else if (saveData == 1) {
				// Discarding clears the CSR message and advances without calling any API; Cancel
				// leaves the page as it is.
				setCSRMessage("YCD_CSRM_BLANK");
				showNextPage();
			}
		}
	}
	
	private void setDefaultMessages() {
		setCustomerMessage("YCD_CM_MANAGE_CUSTOMER_ADDRESSES");
		setCSRMessage("YCD_CSRM_MANAGE_CUSTOMER_ADDRESSES");
	}

	public boolean isContactContext() {
		// True only when the wizard behavior is the address-management wizard and it reports a
		// contact wizard; any other wizard gives false.
		if (getWizBehavior() instanceof YCDCustomerAddressManagementWizardBehavior)
			return ((YCDCustomerAddressManagementWizardBehavior) getWizBehavior())
					.isContactWizard();
		else
			return false;
	}
	
	public void update(Element elemPersonInfo,
			YCDAddressCaptureWizard wizPanel) {
		if (!YRCPlatformUI.isVoid(addressListBehavior)) {
			// A contact or consumer gets a "Contact_Address" panel tied to the contact ID;
			// otherwise the panel is titled "Title_Customer_Address" and has no contact ID. The
			// fifth argument is true only for customer type "01".
			if(isContactContext() || isConsumerCustomer())
				addressListBehavior.addAddressPanel(
						createCustomerAddressElement(elemPersonInfo),
						true,
						"Contact_Address",
						true,
						YRCPlatformUI.equals("01", getModel("getCustomerDetails_output").getAttribute(
								"CustomerType")),
								getContactID(),true, getContextOrganizationCode());
			else 
				addressListBehavior.addAddressPanel(
						createCustomerAddressElement(elemPersonInfo),
						true,
						"Title_Customer_Address",
						true,
						YRCPlatformUI.equals("01", getModel("getCustomerDetails_output").getAttribute(
								"CustomerType")),
								null,true, getContextOrganizationCode());
		// Marking the page dirty is what makes closeAction prompt to save before leaving.
		setDirty(true);
			parent.getPnlAddressBody().layout(true, true);
		}
	}
	
	public void initPage() {
		super.initPage();
		setDefaultMessages();
	}
	
	public void confirmAction(){
		// The request is built from the current panels, not from the stored model, so addresses
		// added since the load are included.
		callApi("manageCustomer", getTargetModel().getOwnerDocument());
	}

	public String getContextOrganizationCode() {
		// The code is looked up in order: OrganizationCode of the loaded customer, then
		// OrganizationCode and then EnterpriseCode of the input XML, and last the application's
		// enterprise code. For example, with no model and an input carrying only
		// EnterpriseCode="X", the result is "X".
		String sEnterpriseCode = null;
		if (!YRCPlatformUI.isVoid(getModel("getCustomerDetails_output"))) {
			sEnterpriseCode = getModel("getCustomerDetails_output").getAttribute(
					"OrganizationCode");
		}
		if (YRCPlatformUI.isVoid(sEnterpriseCode) && !YRCPlatformUI.isVoid(input)) {
			Element inputElem = null;
			if (input instanceof YRCEditorInput) {
				inputElem = ((YRCEditorInput) input).getXml();
			} else if (input instanceof Node) {
				// For a Node input the root of its owning document is read, not the node itself.
				inputElem = ((Node) input).getOwnerDocument()
						.getDocumentElement();
			}

			if (!YRCPlatformUI.isVoid(inputElem)) {
				if (inputElem.hasAttribute("OrganizationCode"))
					sEnterpriseCode = inputElem.getAttribute("OrganizationCode");
				else if (inputElem.hasAttribute("EnterpriseCode"))
					sEnterpriseCode = inputElem.getAttribute("EnterpriseCode");
			}
		}
		if (!YRCPlatformUI.isVoid(sEnterpriseCode))
			return sEnterpriseCode;
		return YCDApplicationContext.getInstance()
				.getEnterpriseCode();
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
		// A failed call is only traced, and the page stays as it is.
		if(ctx.getInvokeAPIStatus() < 1) {			// API EXCEPTION
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : " , ctx.getException());
		}
		else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : " );
		}
		else {								// API SUCCESSFUL
			// One completion can carry several APIs; each output XML shares its index with its API
			// name.
			for (int i=0; i< ctx.getApiNames().length; i++) {
				if(ctx.getApiNames()[i].equals("getCustomerDetails")){
					setCustomerModel(ctx.getOutputXmls()[i].getDocumentElement());
				} 
				else if(ctx.getApiNames()[i].equals("manageCustomer")){
					setCSRMessage("YCD_CSRM_MANAGE_CUSTOMER_ADDRESSES_SAVED");
					// Advancing only after a successful save means that a failed save keeps the
					// user on the page.
					showNextPage();
				}
			}
		}
	}

	public Document getDocument(String apiName) {
		// Only getCustomerDetails gets an input: a Customer element carrying just the input's
		// CustomerKey. Any other API name gets null.
		if (YRCPlatformUI.equals(apiName, "getCustomerDetails")) {
			Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
			eCustomer.setAttribute("CustomerKey", getInputElement().getAttribute("CustomerKey"));
			return eCustomer.getOwnerDocument();
		}
		return null;
	}
	
	public Document[] getDocuments(String[] apiNames) {
		// The result array runs parallel to apiNames, with null where getDocument has no input.
		Document[] output = new Document[apiNames.length];
		for (int i=0; i < apiNames.length; i++) {
			output[i] = getDocument(apiNames[i]);
		}			
		return output;
	}

	private Element createCustomerAddressElement(Element ePersonInfo) {
		Element eCustomerAdditionalAddress = YRCXmlUtils.createDocument(
				"CustomerAdditionalAddress").getDocumentElement();
		// The identifier is "-" followed by the current time in milliseconds.
		eCustomerAdditionalAddress.setAttribute("TransactionIdentifier", "-"
				+ System.currentTimeMillis());
		eCustomerAdditionalAddress.setAttribute("IsBillTo", "Y");
		eCustomerAdditionalAddress.setAttribute("IsShipTo", "Y");
		eCustomerAdditionalAddress.setAttribute("IsSoldTo", "Y");
		// The PersonInfo from the capture wizard is nested inside a new address that is flagged as
		// bill-to, ship-to and sold-to.
		YRCXmlUtils.importElement(eCustomerAdditionalAddress, ePersonInfo);
		return eCustomerAdditionalAddress;
	}

	private void setCustomerModel(Element eCustomer) {
		// A void result leaves the model and the panels untouched, but the root panel is still
		// shown, focused and laid out.
		if(!YRCPlatformUI.isVoid(eCustomer)){
			setModel("getCustomerDetails_output", eCustomer);
			setAdditionalAddresses(eCustomer);
		}
		hideOrShowControl(parent.pnlRoot, true);
		helper.setFocus();
		parent.layout(true, true);
	}
	
	private boolean arrayContains(ArrayList<String> temp, String sKey){
		Iterator I = temp.iterator();
		while(I.hasNext()){
			String item = (String) I.next();
			// Void entries in the list never match.
			if(!YRCPlatformUI.isVoid(item) && YRCPlatformUI.equals(item, sKey)){
					return true;
			}
		}
		
		return false;
	}

	/**
	 * Shows the customer's additional addresses. For contacts and consumers the
	 * contact's own addresses are shown first, followed by the customer addresses
	 * that are not already among them.
	 */
	private void dedupAddresses(Element eCustomer){
		Element eAddressList = YRCXmlUtils.createDocument("CustomerAdditionalAddressList").getDocumentElement();
		// These flags record whether any contact address is a default, so that customer-level
		// addresses shown beside it lose that default.
		boolean isDefaultShipTo = false;
		boolean isDefaultSoldTo = false;
		boolean isDefaultBillTo = false;
		// Holds the PersonInfoKeys of the contact's addresses; customer addresses with the same
		// key are skipped.
		ArrayList<String> temp = new ArrayList<String>();
		if(!YRCPlatformUI.isVoid(eCustomer)){
			// The contact branch also covers a type "02" customer outside a contact wizard.
			if(isContactContext()||YRCPlatformUI.equals(eCustomer.getAttribute("CustomerType"),"02")){
				Element eContact = YCDCustomerUtils.getContactElement(eCustomer, getContactID());
				if(!YRCPlatformUI.isVoid(eContact)){
					Element eAdditionalAddressList = YRCXmlUtils.getChildElement(eContact, "CustomerAdditionalAddressList");
					if(!YRCPlatformUI.isVoid(eAdditionalAddressList)){
						for(Iterator I=YRCXmlUtils.getChildren(eAdditionalAddressList);I.hasNext();){
							Element eAddress = (Element) I.next();
							if(YRCXmlUtils.getBooleanAttribute(eAddress,"IsDefaultShipTo"))
								isDefaultShipTo = true;
							if(YRCXmlUtils.getBooleanAttribute(eAddress,"IsDefaultSoldTo"))
								isDefaultSoldTo = true;
							if(YRCXmlUtils.getBooleanAttribute(eAddress,"IsDefaultBillTo"))
								isDefaultBillTo = true;
							Element ePersonInfo = YRCXmlUtils.getChildElement(eAddress, "PersonInfo");
							if(!YRCPlatformUI.isVoid(ePersonInfo)&&!YRCPlatformUI.isVoid(ePersonInfo.getAttribute("PersonInfoKey")))
								temp.add(ePersonInfo.getAttribute("PersonInfoKey"));
						}
						addressListBehavior.showAddressID(true);
						addressListBehavior.setAdditionalAddressList(eAdditionalAddressList, true, "Contact_Address", true,  YRCPlatformUI.equals("01",eCustomer.getAttribute("CustomerType")),eContact.getAttribute("CustomerContactID"),false,true, getContextOrganizationCode());
					}
				}
				if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCustomer,"CustomerAdditionalAddressList"))){
					Element eAdditionalAddressList = YRCXmlUtils.getChildElement(eCustomer, "CustomerAdditionalAddressList");
					if(!YRCPlatformUI.isVoid(eAdditionalAddressList)){
						for(Iterator I=YRCXmlUtils.getChildren(eAdditionalAddressList);I.hasNext();){
							Element eAddress = (Element) I.next();
							Element ePersonInfo = YRCXmlUtils.getChildElement(eAddress, "PersonInfo");
							// In this branch a customer address without a PersonInfoKey is
							// dropped, unlike in the plain-customer branch. Example: contact keys
							// A and B, with B IsDefaultShipTo=Y, and customer keys A and C; only C
							// is shown, with IsDefaultShipTo set to N.
							if(!YRCPlatformUI.isVoid(ePersonInfo)
									&&!YRCPlatformUI.isVoid(ePersonInfo.getAttribute("PersonInfoKey"))
									&&!arrayContains(temp,ePersonInfo.getAttribute("PersonInfoKey"))){
								if(isDefaultShipTo) //if either of the addresses under contact has ship as Y, set this to N irrespective of value
									eAddress.setAttribute("IsDefaultShipTo", "N");
								if(isDefaultBillTo)
									eAddress.setAttribute("IsDefaultBillTo", "N");
								if(isDefaultSoldTo)
									eAddress.setAttribute("IsDefaultSoldTo", "N");
								// The default flags were changed on the model's own element before
								// it is copied into the new list.
								YRCXmlUtils.importElement(eAddressList,eAddress);
							}
						}
						addressListBehavior.showAddressID(true);
						addressListBehavior.setAdditionalAddressList(eAddressList, false, "Title_Customer_Address", true, YRCPlatformUI.equals("01",eCustomer.getAttribute("CustomerType")),null,false,true, getContextOrganizationCode());
					}
				}
			}
			else{
				// A plain customer's list is shown whole, with no filtering.
				Element eAdditionalAddressList = YRCXmlUtils.getChildElement(eCustomer, "CustomerAdditionalAddressList");
				if(!YRCPlatformUI.isVoid(eAdditionalAddressList)){
					addressListBehavior.showAddressID(true);
					addressListBehavior.setAdditionalAddressList(eAdditionalAddressList, true, "Title_Customer_Address", true, YRCPlatformUI.equals("01",eCustomer.getAttribute("CustomerType")),null,false,true, getContextOrganizationCode());
				}
			}
		}
		parent.layout(true, true);
	}

	private void setAdditionalAddresses(Element eCustomer) {
		// Existing panels are cleared first so that a reload does not pile new panels on top of
		// the old ones.
		addressListBehavior.removeAddressPanels();
		dedupAddresses(eCustomer);
	}
	
	private boolean isConsumerCustomer(Element eCustomer){
		if(!YRCPlatformUI.isVoid(eCustomer))
			return YRCPlatformUI.equals(eCustomer.getAttribute("CustomerType"), "02");
		else
			return false;
	}
	
	private boolean isConsumerCustomer(){
		return isConsumerCustomer(getModel("getCustomerDetails_output"));
	}

	private String getContactID(){
		if(isContactContext()){
			return YCDCustomerUtils.getCustomerContactID(YCDCustomerUtils.getInputElement(input));
		}
		else if(isConsumerCustomer()){
			// For a consumer, the contact ID comes from the consumer contact in the loaded
			// customer model.
			return YCDCustomerUtils.getConsumerContactElement(getModel("getCustomerDetails_output")).getAttribute("CustomerContactID");
		}
		else return null;
	}

	private Element getTargetModel() {
		Element eCustomerOutput = YRCXmlUtils.createDocument("Customer").getDocumentElement();
		eCustomerOutput.setAttribute("CustomerKey", YCDCustomerUtils.getCustomerKey(YCDCustomerUtils.getInputElement(input)));
		Element eCustomerAdditionalAddressList = addressListBehavior
				.getAdditionalAddressList();
		// The list comes from the panels, including addresses added since the load, and is flagged
		// Reset="Y" before it is attached.
		eCustomerAdditionalAddressList.setAttribute("Reset", "Y");
		// For a contact or consumer the list goes under CustomerContactList/CustomerContact with
		// the contact ID; otherwise it goes directly under Customer.
		if (isContactContext() || isConsumerCustomer()) {
			Element eCustomerContact = YRCXmlUtils.createChild(
					YRCXmlUtils.createChild(eCustomerOutput, "CustomerContactList"),
					"CustomerContact");
			eCustomerContact.setAttribute("CustomerContactID",
					getContactID());
			YRCXmlUtils.importElement(eCustomerContact,
					eCustomerAdditionalAddressList);
		} else {
			YRCXmlUtils.importElement(eCustomerOutput,
					eCustomerAdditionalAddressList);
		}
		return eCustomerOutput;
	}
}
