/*
 * Runs a wizard page that shows a customer's additional addresses, lets the user add new ones
 * through a popup address-capture dialog, and saves the whole list with a manageCustomer call.
 * When a getCustomerDetails call completes, handleApiCompletion stores its output as the page
 * model, clears the address panels and rebuilds them. In the contact case, customer-level
 * addresses are merged in after the contact's own addresses. The model kept under
 * "getCustomerDetails_output" is read by most methods to choose the organization code, the
 * consumer case and the contact ID. Closing a changed page asks whether to save, and a completed
 * save or a discard moves on to the next page.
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
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@SuppressWarnings("unchecked")
public class YCDManageAddressWizardPageBehavior extends
		YCDManageAddressWizardPageBaseBehavior implements YCDAddressCaptureWizard.AddressObserver {

	/**
	 * Raw wizard input, read again whenever the customer key or the contact ID is needed.
	 */
	private Object input;
	private YCDManageAddressWizardPageHelper helper;
	private String formId;
	/**
	 * Behavior of the address list panel inside the page body; it receives newly captured
	 * addresses and supplies the list that is saved.
	 */
	private YCDAddressListPanelBehavior addressListBehavior = null;

	public YCDManageAddressWizardPageBehavior(YCDManageAddressWizardPage parent,
			String formId, Object input,
			YCDManageAddressWizardPageHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		// The page body must be a YCDAddressListPanel, or this cast fails while the page is being
		// built.
		this.addressListBehavior = ((YCDAddressListPanel) parent
				.getPnlAddressBody()).getBehavior();
	}

	public void addAddress() {
		// This page is passed as the AddressObserver, so a captured address comes back through
		// update. The organization code falls back to the enterprise code if no customer has been
		// loaded yet.
		YCDAddressCaptureWizard addressPanel = new YCDAddressCaptureWizard(
				YRCPlatformUI.getShell(), 0, getContextOrganizationCode(),
				null, this);
		addressPanel.addressOnlyMode(false);
		addressPanel.isitpopup(true);
		YRCDialog dialog = new YRCDialog(addressPanel, 450, 550,
				YRCPlatformUI.getString("TITLE_ADD_NEW_CUSTOMER_ADDRESS"), null);
		dialog.open();
	}

	@Override
	public void closeAction() {

		// An unchanged page moves on without asking.
		if (!this.isDirty()) {
			showNextPage();
		} else {
			int saveData = YCDOrderEntryUtils.openYesNoCancelDialog(YRCPlatformUI
					.getShell(), YRCPlatformUI.getString("Save_Title"),
					YRCPlatformUI.getString("Save_Message"));
			// 0 = yes, 1 = no, anything else cancels
			if (saveData == 0) {
				// Yes saves, but showNextPage runs only once the manageCustomer call completes in
				// handleApiCompletion, so a failed save keeps the user on this page.
				confirmAction();
			} else if (saveData == 1) {
				// No discards the changes and blanks the CSR message before leaving.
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
		// Only the address-management wizard behavior can report a contact wizard; any other
		// owning wizard counts as not a contact context.
		if (getWizBehavior() instanceof YCDCustomerAddressManagementWizardBehavior) {
			return ((YCDCustomerAddressManagementWizardBehavior) getWizBehavior())
					.isContactWizard();
		}
		return false;
	}

	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel) {
		// Observer callback from the capture dialog; nothing happens if the page has no address
		// list behavior.
		if (!YRCPlatformUI.isVoid(addressListBehavior)) {
			// In a contact wizard or for a consumer customer (type "02"), the new address is
			// labelled as a contact address and tied to getContactID; otherwise it is a customer
			// address with no contact ID.
			if (isContactContext() || isConsumerCustomer()) {
				addressListBehavior.addAddressPanel(
						createCustomerAddressElement(elemPersonInfo),
						true,
						"Contact_Address",
						true,
						YRCPlatformUI.equals("01", getModel(
								"getCustomerDetails_output")
								.getAttribute("CustomerType")), getContactID(),
						true, getContextOrganizationCode());
			} else {
				addressListBehavior.addAddressPanel(
						createCustomerAddressElement(elemPersonInfo),
						true,
						"Title_Customer_Address",
						true,
						YRCPlatformUI.equals("01", getModel(
								"getCustomerDetails_output")
								.getAttribute("CustomerType")), null, true,
						getContextOrganizationCode());
			}

			// Marking the page dirty makes closeAction offer to save, and the relayout makes the
			// new panel visible.
			setDirty(true);
			parent.getPnlAddressBody().layout(true, true);
		}
	}

	public void initPage() {
		super.initPage();
		setDefaultMessages();
	}

	public void confirmAction() {
		// Sends every address currently in the list panel, not only the new ones; the reply is
		// handled in handleApiCompletion.
		callApi("manageCustomer", getTargetModel().getOwnerDocument());
	}

	public String getContextOrganizationCode() {
		if (!YRCPlatformUI.isVoid(getModel("getCustomerDetails_output"))) {
			return getModel("getCustomerDetails_output").getAttribute(
					"OrganizationCode");
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as a failure and is only traced, so the user sees no message and
		// the page stays as it was.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace(
					"API exception in "+formId+" page, ApiName " + ctx.getApiName()
							+ ",Exception : ", ctx.getException());
		} else if (parent.isDisposed()) {
			// Results that arrive after the page was disposed are traced and dropped, so no
			// disposed controls are touched.
			YRCPlatformUI.trace(formId+" page is disposed, ApiName " + ctx.getApiName()
							+ ",Exception : ");
		} else {
			// API names and output documents are parallel arrays matched by index; one call may
			// carry several APIs, each handled in turn.
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if (ctx.getApiNames()[i].equals("getCustomerDetails")) {
					setCustomerModel(ctx.getOutputXmls()[i]
							.getDocumentElement());
				} else if (ctx.getApiNames()[i].equals("manageCustomer")) {
					setCSRMessage("YCD_CSRM_MANAGE_CUSTOMER_ADDRESSES_SAVED");
					showNextPage();
				}
			}
		}
	}

	public Document getDocument(String apiName) {
		// Builds the getCustomerDetails input as a Customer element holding only the CustomerKey
		// from the page input; any other API name gets null.
		if (YRCPlatformUI.equals(apiName, "getCustomerDetails")) {

			Element eCustomer = YRCXmlUtils.createDocument("Customer")
					.getDocumentElement();
			eCustomer.setAttribute("CustomerKey", getInputElement()
					.getAttribute("CustomerKey"));
			return eCustomer.getOwnerDocument();
		}
		return null;
	}

	public Document[] getDocuments(String apiNames[]) {
		// Output entries follow the order of the given names, with null for names getDocument does
		// not know.
		Document output[] = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			output[i] = getDocument(apiNames[i]);
		}
		return (output);
	}

	private Element createCustomerAddressElement(Element ePersonInfo) {
		Element eCustomerAdditionalAddress = YRCXmlUtils.createDocument(
				"CustomerAdditionalAddress").getDocumentElement();
		// The identifier is a minus sign followed by the current time in milliseconds.
		eCustomerAdditionalAddress.setAttribute("TransactionIdentifier", "-"
				+ System.currentTimeMillis());
		// Every address added in this page is flagged as bill-to, ship-to and sold-to, and the
		// captured PersonInfo is copied in as its child.
		eCustomerAdditionalAddress.setAttribute("IsBillTo", "Y");
		eCustomerAdditionalAddress.setAttribute("IsShipTo", "Y");
		eCustomerAdditionalAddress.setAttribute("IsSoldTo", "Y");
		YRCXmlUtils.importElement(eCustomerAdditionalAddress, ePersonInfo);
		return eCustomerAdditionalAddress;
	}

	private void setCustomerModel(Element eCustomer) {
		// A void result leaves the earlier model and address panels untouched, but the root panel
		// is still shown and focus still set.
		if (!YRCPlatformUI.isVoid(eCustomer)) {
			setModel("getCustomerDetails_output", eCustomer);
			setAdditionalAddresses(eCustomer);
		}
		hideOrShowControl(parent.pnlRoot, true);
		helper.setFocus();
		parent.layout(true, true);
	}

	private boolean arrayContains(ArrayList<String> temp, String sKey) {
		Iterator I = temp.iterator();
		while (I.hasNext()) {
			String item = (String) I.next();
			// Void entries are skipped, so an empty list item never matches.
			if (!YRCPlatformUI.isVoid(item)) {
				if (YRCPlatformUI.equals(item, sKey)) {
					return true;
				}
			}
		}
		return false;
	}

	private void dedupAddresses(Element eCustomer) {

		Element eAddressList = YRCXmlUtils.createDocument(
				"CustomerAdditionalAddressList").getDocumentElement();
		boolean isDefaultShipTo = false;
		boolean isDefaultSoldTo = false;
		boolean isDefaultBillTo = false;
		ArrayList<String> temp = new ArrayList<String>();
		if (!YRCPlatformUI.isVoid(eCustomer)) {
			// For a business customer outside a contact wizard, the customer's own address list is
			// shown as it is.
			if (!isContactContext()
					&& !YRCPlatformUI.equals(eCustomer
							.getAttribute("CustomerType"), "02")) {
				Element eAdditionalAddressList = YRCXmlUtils.getChildElement(
						eCustomer, "CustomerAdditionalAddressList");
				if (!YRCPlatformUI.isVoid(eAdditionalAddressList)) {

					addressListBehavior.showAddressID(true);
					addressListBehavior.setAdditionalAddressList(
							eAdditionalAddressList,
							true,
							"Title_Customer_Address",
							true,
							YRCPlatformUI.equals("01", eCustomer
									.getAttribute("CustomerType")), null, false,
							true, getContextOrganizationCode());

				}
			} else {

				// Contact or consumer case: the contact's addresses are shown first, then the
				// customer-level addresses that the contact does not already hold.
				Element eContact = YCDCustomerUtils.getContactElement(eCustomer,
						getContactID());

				if (!YRCPlatformUI.isVoid(eContact)) {
					Element eAdditionalAddressList = YRCXmlUtils
							.getChildElement(eContact,
									"CustomerAdditionalAddressList");
					if (!YRCPlatformUI.isVoid(eAdditionalAddressList)) {
						Iterator I = YRCXmlUtils
								.getChildren(eAdditionalAddressList);
						while (I.hasNext()) {
							Element eAddress = (Element) I.next();
							// Records whether any contact address is a default for each role, and
							// collects the contact's PersonInfoKeys for the duplicate check below.
							if (YRCXmlUtils.getBooleanAttribute(eAddress,
									"IsDefaultShipTo")) {
								isDefaultShipTo = true;
							}
							if (YRCXmlUtils.getBooleanAttribute(eAddress,
									"IsDefaultSoldTo")) {
								isDefaultSoldTo = true;
							}
							if (YRCXmlUtils.getBooleanAttribute(eAddress,
									"IsDefaultBillTo")) {
								isDefaultBillTo = true;
							}
							Element ePersonInfo = YRCXmlUtils.getChildElement(
									eAddress, "PersonInfo");
							if (!YRCPlatformUI.isVoid(ePersonInfo)
									&& !YRCPlatformUI.isVoid(ePersonInfo
											.getAttribute("PersonInfoKey"))) {
								temp.add(ePersonInfo
										.getAttribute("PersonInfoKey"));
							}
						}

						addressListBehavior.showAddressID(true);
						addressListBehavior.setAdditionalAddressList(
								eAdditionalAddressList,
								true,
								"Contact_Address",
								true,
								YRCPlatformUI.equals("01", eCustomer
										.getAttribute("CustomerType")),
								eContact.getAttribute("CustomerContactID"),
								false, true, getContextOrganizationCode());
					}
				}
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
						eCustomer, "CustomerAdditionalAddressList"))) {
					Element eAdditionalAddressList = YRCXmlUtils
							.getChildElement(eCustomer,
									"CustomerAdditionalAddressList");
					if (!YRCPlatformUI.isVoid(eAdditionalAddressList)) {
						Iterator I = YRCXmlUtils
								.getChildren(eAdditionalAddressList);
						while (I.hasNext()) {
							Element eAddress = (Element) I.next();
							Element ePersonInfo = YRCXmlUtils.getChildElement(
									eAddress, "PersonInfo");
							// Customer-level addresses with no PersonInfoKey, or with a key
							// already under the contact, are left out.
							if (!YRCPlatformUI.isVoid(ePersonInfo)
									&& !YRCPlatformUI.isVoid(ePersonInfo
											.getAttribute("PersonInfoKey"))
									&& !arrayContains(temp, ePersonInfo
											.getAttribute("PersonInfoKey"))) {
								// The contact's default wins. For example, if the contact has K1
								// as default ship-to and the customer list holds K1 and K2, K1 is
								// left out and K2 is copied with IsDefaultShipTo="N". The flag is
								// set on the model's own element before the copy, so the stored
								// model changes too.
								if (isDefaultShipTo) {
									eAddress.setAttribute("IsDefaultShipTo",
											"N");
								}
								if (isDefaultBillTo) {
									eAddress.setAttribute("IsDefaultBillTo",
											"N");
								}
								if (isDefaultSoldTo) {
									eAddress.setAttribute("IsDefaultSoldTo",
											"N");
								}
								YRCXmlUtils.importElement(eAddressList,
										eAddress);
							}
						}

						addressListBehavior.showAddressID(true);
						addressListBehavior.setAdditionalAddressList(
								eAddressList,
								false,
								"Title_Customer_Address",
								true,
								YRCPlatformUI.equals("01", eCustomer
										.getAttribute("CustomerType")), null,
								false, true, getContextOrganizationCode());
					}
				}
			}
		}
		parent.layout(true, true);
	}

	private void setAdditionalAddresses(Element eCustomer) {

		// Existing panels are removed first, so reloading the customer does not show addresses
		// twice.
		addressListBehavior.removeAddressPanels();

		dedupAddresses(eCustomer);

	}

	private boolean isConsumerCustomer(Element eCustomer) {
		if (!YRCPlatformUI.isVoid(eCustomer)) {
			// Customer type "02" marks a consumer; a void element is treated as not a consumer.
			if (YRCPlatformUI.equals(eCustomer.getAttribute("CustomerType"),
					"02")) {
				return true;
			}
		}
		return false;
	}

	private boolean isConsumerCustomer() {
		return isConsumerCustomer(getModel("getCustomerDetails_output"));
	}

	private String getContactID() {
		// In a contact wizard the ID comes from the wizard input; for a consumer it comes from the
		// consumer contact in the loaded model; otherwise it is null.
		if (isContactContext()) {
			return YCDCustomerUtils.getCustomerContactID(YCDCustomerUtils
					.getInputElement(input));
		} else if (isConsumerCustomer()) {
			return YCDCustomerUtils.getConsumerContactElement(
					getModel("getCustomerDetails_output")).getAttribute(
					"CustomerContactID");
		}

		return null;
	}

	private Element getTargetModel() {
		// Builds the manageCustomer input from the customer key and the address list panel's
		// current list, with Reset="Y" on that list.
		Element eCustomerOutput = YRCXmlUtils
				.createDocument("Customer").getDocumentElement();
		eCustomerOutput.setAttribute("CustomerKey", YCDCustomerUtils
				.getCustomerKey(YCDCustomerUtils.getInputElement(input)));
		Element eCustomerAdditionalAddressList = addressListBehavior
				.getAdditionalAddressList();
		eCustomerAdditionalAddressList.setAttribute("Reset", "Y");
		// In the contact and consumer cases the list is nested under
		// CustomerContactList/CustomerContact with the contact ID; otherwise it sits directly
		// under Customer.
		if (isContactContext() || isConsumerCustomer()) {
			Element eCustomerContactList = YRCXmlUtils.createChild(
					eCustomerOutput, "CustomerContactList");
			Element eCustomerContact = YRCXmlUtils.createChild(
					eCustomerContactList, "CustomerContact");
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
