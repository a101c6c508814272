/*
 * Drives a customer contact details wizard page: it loads the customer, picks out the contact
 * matching the input's CustomerContactID, and fills the name, the three address panels, the notes
 * and the bound fields from that contact. initPage also requests the CUSTOMER_STATUS common codes,
 * which are kept as a model for status display. handleApiCompletion routes getCustomerDetails
 * output to handleCustomerDetails, and routes manageCustomer output (sent by saveNote) to a notes
 * refresh in the notes panel and in any note popup that started the save. The models
 * getCustomerDetails_output and getCustomerContactDetails_output are shared state that the note,
 * mail and approver actions read after the details have loaded.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPopupBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizards.YCDCustomerContactWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCustomerContactDetailsBehavior extends YCDCustomerContactDetailsBaseBehavior
		implements YCDNoteDisplayPopupBehavior.IYCDNoteHelper {

	private Object input;
	private YCDCustomerContactDetailsHelper helper;
	/**
	 * In this class it is used only to label trace messages in handleApiCompletion.
	 */
	private String formId;

	public YCDCustomerContactDetailsBehavior(YCDCustomerContactDetails parent, String formId, Object input,
			YCDCustomerContactDetailsHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	/**
	 * Applied at the end of handleCustomerDetails, once the page has data to show.
	 */
	private void setDefaultMessages() {
		setCustomerMessage("YCD_CM_CUSTOMER_CONTACT_DETAILS");
		setCSRMessage("YCD_CSRM_CUSTOMER_CONTACT_DETAILS");
	}

	@Override
	public void initPage() {
		super.initPage();
		// The CUSTOMER_STATUS list stored by handleCommonCodeList is what evaluateDynamicBinding
		// uses to turn status codes into display text.
		callCommonCodeList("DEFAULT", "CUSTOMER_STATUS");
	}

	@Override
	public String getContextOrganizationCode() {
		// Resolution order is the loaded customer's organization, then the input element's
		// OrganizationCode, then the application's enterprise code; before getCustomerDetails
		// returns, the first branch is skipped and the input value is used.
		if (!YRCPlatformUI.isVoid(getModel("getCustomerDetails_output"))) {
			return getModel("getCustomerDetails_output").getAttribute("OrganizationCode");
		} else if (!YRCPlatformUI.isVoid(getInputElement())
				&& !YRCPlatformUI.isVoid(getInputElement().getAttribute("OrganizationCode"))) {
			return getInputElement().getAttribute("OrganizationCode");
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * A void contact leaves the wizard's customer name unchanged; otherwise first and last name
	 * are placed into the Customer_Name_Display_Format resource string.
	 */
	private void setCustomerName(Element eContact) {
		if (!YRCPlatformUI.isVoid(eContact)) {
			String firstName = eContact.getAttribute("FirstName");
			String lastName = eContact.getAttribute("LastName");
			((YCDCustomerContactWizardBehavior) getWizBehavior()).setCustomerName(
					YRCPlatformUI.getFormattedString("Customer_Name_Display_Format",
							new String[] { firstName, lastName }));
		}
	}

	protected void handleCommonCodeList(Element eCommonCodeList, String sCodeType) {

		// Code lists of any other type are ignored.
		if (YRCPlatformUI.equals("CUSTOMER_STATUS", sCodeType)) {
			setModel("getCustomerStatusList", eCommonCodeList);
		}
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		// A status below 1 is treated as failure and only traced; a disposed page is also only
		// traced, so no model or widget of a closed page is touched.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI
					.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");

		}

		else {
			// A context may carry several APIs; output XML at index i belongs to the API name at
			// the same index.
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if (ctx.getApiNames()[i].equals("getCustomerDetails")) {
					handleCustomerDetails(ctx.getOutputXmls()[i].getDocumentElement());
				} else if (ctx.getApiNames()[i].equals("manageCustomer")) {
					setCSRMessage("YCD_CSRM_CUSTOMER_CONTACT_DETAILS_NOTES_SAVED");

					// Refresh the contact notes from the manageCustomer output
					Element eCustomer = ctx.getOutputXmls()[i].getDocumentElement();
					// The manageCustomer output is a Customer element, so the same contact is
					// found again by the input's CustomerContactID to pick up the note list that
					// now includes the saved note.
					Element eContact = YCDCustomerUtils.getContactElement(eCustomer,
							getInputElement().getAttribute("CustomerContactID"));
					setModel("getContactNoteList",
							YRCXmlUtils.getChildElement(eContact, "NoteList", true));
					((YCDNoteDisplayPanel) parent.getPnlNotes()).getBehavior()
							.setNoteList(getModel("getContactNoteList"), getContextOrganizationCode());
					// Also refreshes the note popup when the save was started from one.
					setElementForNote(ctx);

				}
			}
		}
	}

	private void setElementForNote(YRCApiContext ctx) {
		// saveNote puts CurrentPage into the user data only when the current desktop page was a
		// note popup, so saves from elsewhere skip this.
		if (!YRCPlatformUI.isVoid((Object) ctx.getUserData("CurrentPage"))
				&& ctx.getUserData("CurrentPage") instanceof YCDNoteDisplayPopup) {
			Element elemNote = getModel("getContactNoteList");
			YCDNoteDisplayPopup p = (YCDNoteDisplayPopup) ctx.getUserData("CurrentPage");
			p.getBehavior().setNoteList(elemNote, getContextOrganizationCode());
		}
	}

	/**
	 * The models are set before the helpers run because setDefaultAddress and the notes panel call
	 * getContextOrganizationCode, which now reads the customer's OrganizationCode; layout and
	 * showing the root panel come last so the filled panels are displayed.
	 */
	private void handleCustomerDetails(Element eCustomer) {
		setModel("getCustomerDetails_output", eCustomer);

		Element eContact = YCDCustomerUtils.getContactElement(eCustomer,
				getInputElement().getAttribute("CustomerContactID"));
		setModel("getCustomerContactDetails_output", eContact);
		// Contact notes list
		setModel("getContactNoteList",
				YRCXmlUtils.getChildElement(eContact, "NoteList", true));

		// Get default Shipto, Billto, Soldto details
		setCustomerName(eContact);
		setDefaultAddress(eCustomer, eContact);
		((YCDNoteDisplayPanel) parent.getPnlNotes()).getBehavior()
				.setNoteList(getModel("getContactNoteList"), getContextOrganizationCode());
		setDefaultMessages();
		parent.layout(true, true);
		hideOrShowControl(parent.pnlRoot, true);
	}

	/**
	 * Each role (ship-to, bill-to, sold-to) is filled from the contact's own default addresses
	 * first, then from the customer's, and any role still missing gets the no-argument address
	 * model.
	 */
	private void setDefaultAddress(Element eCustomer, Element eContact) {
		YCDAddressPanel shippingPnl = (YCDAddressPanel) parent.getPnlShippingAddress();
		YCDAddressPanel billingPnl = (YCDAddressPanel) parent.getPnlBillingAddress();
		YCDAddressPanel sellingPnl = (YCDAddressPanel) parent.getPnlSellingAddress();

		shippingPnl.getBehavior().setAddressLabel("Ship_To_Address");
		billingPnl.getBehavior().setAddressLabel("Bill_To_Address");
		sellingPnl.getBehavior().setAddressLabel("Sold_To_Address");
		boolean bShippingFound = false;
		boolean bBillingFound = false;
		boolean bSellingFound = false;
		shippingPnl.getBehavior().showAddressID(true);
		billingPnl.getBehavior().showAddressID(true);
		sellingPnl.getBehavior().showAddressID(true);
		// Find default address from contact element
		if (!YRCPlatformUI.isVoid(eContact)) {
			Element eContactAddressList = YRCXmlUtils.getChildElement(eContact,
					"CustomerAdditionalAddressList");
			if (!YRCPlatformUI.isVoid(eContactAddressList)) {
				for (Iterator addressIterator = YRCXmlUtils.getChildren(eContactAddressList); addressIterator
						.hasNext();) {
					Element eContactAddress = (Element) addressIterator.next();

					// The checks are independent, so one address flagged as default for several
					// roles fills several panels.
					if (YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultShipTo")) {
						shippingPnl.getBehavior()
								.setAddressModel(YRCXmlUtils.getChildElement(eContactAddress, "PersonInfo"),
										getContextOrganizationCode());
						bShippingFound = true;
					}
					if (YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultBillTo")) {
						billingPnl.getBehavior()
								.setAddressModel(YRCXmlUtils.getChildElement(eContactAddress, "PersonInfo"),
										getContextOrganizationCode());
						bBillingFound = true;
					}
					if (YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultSoldTo")) {
						sellingPnl.getBehavior()
								.setAddressModel(YRCXmlUtils.getChildElement(eContactAddress, "PersonInfo"),
										getContextOrganizationCode());
						bSellingFound = true;
					}
					// Stop once both ship-to and bill-to are found
					if (bShippingFound && bBillingFound) {
						break;
					}
				}
			}
		}
		// Find default address from customer hierarchy
		if ((!bShippingFound || !bBillingFound || !bSellingFound) && !YRCPlatformUI.isVoid(eCustomer)) {
			Element eCustomerAddressList = YRCXmlUtils.getChildElement(eCustomer,
					"CustomerAdditionalAddressList");
			if (!YRCPlatformUI.isVoid(eCustomerAddressList)) {
				for (Iterator addressIterator = YRCXmlUtils.getChildren(eCustomerAddressList); addressIterator
						.hasNext();) {
					Element eCustomerAddress = (Element) addressIterator.next();

					// Example: contact had bill-to only; here the first customer address flagged
					// IsDefaultShipTo fills shipping, and billing is left as set from the contact.
					if (!bShippingFound
							&& YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultShipTo")) {
						shippingPnl.getBehavior()
								.setAddressModel(YRCXmlUtils.getChildElement(eCustomerAddress, "PersonInfo"),
										getContextOrganizationCode());
						bShippingFound = true;
					}
					if (!bBillingFound
							&& YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultBillTo")) {
						billingPnl.getBehavior()
								.setAddressModel(YRCXmlUtils.getChildElement(eCustomerAddress, "PersonInfo"),
										getContextOrganizationCode());
						bBillingFound = true;
					}
					if (!bSellingFound
							&& YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultSoldTo")) {
						sellingPnl.getBehavior()
								.setAddressModel(YRCXmlUtils.getChildElement(eCustomerAddress, "PersonInfo"),
										getContextOrganizationCode());
						bSellingFound = true;
					}
					// Stop once both ship-to and bill-to are found
					if (bShippingFound && bBillingFound) {
						break;
					}
				}
			}
		}

		// Roles found in neither list get setAddressModel called with no arguments.
		if (!bShippingFound) {
			shippingPnl.getBehavior().setAddressModel();
		}
		if (!bBillingFound) {
			billingPnl.getBehavior().setAddressModel();
		}
		if (!bSellingFound) {
			sellingPnl.getBehavior().setAddressModel();
		}
	}

	/**
	 * Closing is delegated to the wizard behavior's task completion handling.
	 */
	public void closeEditor() {
		// Call Common wizard behavior
		getWizBehavior().handleTaskCompletion();
	}

	public Element getNotes() {
		return getModel("getContactNoteList");
	}

	public void saveNote(Element eNote) {
		if (!YRCPlatformUI.isVoid(eNote)) {
			// Builds Customer > CustomerContactList > CustomerContact > NoteList > note, keyed by
			// the loaded customer's CustomerKey and the loaded contact's CustomerContactID; a void
			// note sends nothing.
			Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
			eCustomer.setAttribute("CustomerKey",
					getModel("getCustomerDetails_output").getAttribute("CustomerKey"));
			Element eCustomerContact = YRCXmlUtils.createChild(
					YRCXmlUtils.createChild(eCustomer, "CustomerContactList"),
					"CustomerContact");
			eCustomerContact.setAttribute("CustomerContactID",
					getModel("getCustomerContactDetails_output").getAttribute("CustomerContactID"));
			Element eNoteList = YRCXmlUtils.createChild(eCustomerContact, "NoteList");
			// The note is stamped with the current user before it is imported, so the copy placed
			// in the request carries ContactUser.
			eNote.setAttribute("ContactUser", YRCPlatformUI.getUserId());
			YRCXmlUtils.importElement(eNoteList, eNote);
			YRCApiContext context = new YRCApiContext();
			context.setApiName("manageCustomer");
			context.setFormId(WIZARD_ID);
			context.setInputXml(eCustomer.getOwnerDocument());
			Composite currentWizard = YRCDesktopUI.getCurrentPage();
			// The page is checked through Object; a note popup is stored as CurrentPage so
			// setElementForNote can refresh its list when manageCustomer completes.
			if ((Object) currentWizard instanceof YCDNoteDisplayPopup) {
				YCDNoteDisplayPopup page = (YCDNoteDisplayPopup) (Object) currentWizard;
				context.setUserData("CurrentPage", page);
			}
			callApi(context);
		}
	}

	@Override
	public void mailToAction() {
		String sEmail = getModel("getCustomerContactDetails_output").getAttribute("EmailID");
		if (!YRCPlatformUI.isVoid(sEmail)) {
			// Hands a mailto URI to the system's default handler; a void EmailID launches nothing.
			Program.launch("mailto:" + sEmail);
		}
	}

	@Override
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		// Maps bound control names to display text; any name not matched here returns null.
		if (YRCPlatformUI.equals(ctrlName, "txtDateOfBirth")) {
			return getContactDateAttribute(modelElement, "DateOfBirth");
		} else if (YRCPlatformUI.equals(ctrlName, "txtSpouseDateOfBirth")) {
			return getContactDateAttribute(modelElement, "SpouseDateOfBirth");
		} else if (YRCPlatformUI.equals(ctrlName, "txtWeddingAniversaryDate")) {
			return getContactDateAttribute(modelElement, "WeddingAnniversaryDate");
		} else if (YRCPlatformUI.equals(ctrlName, "txtCustomerStatus")) {
			// When Status and AggregateStatus differ, both are shown through Customer_Status_Key,
			// Status text first and AggregateStatus text second; when equal, only the aggregate
			// status text is returned.
			if (!YRCPlatformUI.equals(modelElement.getAttribute("AggregateStatus"),
					modelElement.getAttribute("Status"))) {
				return YRCPlatformUI.getFormattedString("Customer_Status_Key",
						new String[] {
								YCDCustomerUtils.getCustomerStatus(getModel("getCustomerStatusList"),
										modelElement.getAttribute("Status")),
								YCDCustomerUtils.getCustomerStatus(getModel("getCustomerStatusList"),
										modelElement.getAttribute("AggregateStatus")) });
			} else {
				return YCDCustomerUtils.getCustomerStatus(getModel("getCustomerStatusList"),
						modelElement.getAttribute("AggregateStatus"));
			}
		} else if (YRCPlatformUI.equals(ctrlName, "txtContactName")) {
			return YCDCustomerUtils.getContactDisplayName(modelElement);
		} else if (YRCPlatformUI.equals(ctrlName, "lnkApprover")) {
			// The approver is looked up among the loaded customer's contacts by ApproverUserId;
			// the backup approver below uses ApproverProxyUserId the same way.
			Element eContact = YCDCustomerUtils.getContactElement(getModel("getCustomerDetails_output"),
					modelElement.getAttribute("ApproverUserId"), false);
			return YCDCustomerUtils.getContactDisplayName(eContact);
		} else if (YRCPlatformUI.equals(ctrlName, "lnkBackupApprover")) {
			Element eContact = YCDCustomerUtils.getContactElement(getModel("getCustomerDetails_output"),
					modelElement.getAttribute("ApproverProxyUserId"), false);
			return YCDCustomerUtils.getContactDisplayName(eContact);
		}
		return null;
	}

	/**
	 * Accepts either a CustomerContact element itself or a parent whose first CustomerContact
	 * under CustomerContactList is read; a void element, list, contact or attribute yields an
	 * empty string.
	 */
	private static String getContactDateAttribute(Element eCustomer, String sAttribute) {
		if (!YRCPlatformUI.isVoid(eCustomer)) {
			if (YRCPlatformUI.equals(eCustomer.getNodeName(), "CustomerContact")) {
				if (!YRCPlatformUI.isVoid(eCustomer.getAttribute(sAttribute))) {
					return YRCDateTimeUtils
							.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(eCustomer, sAttribute, false));
				}
			} else {
				Element eContactList = YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList");
				if (!YRCPlatformUI.isVoid(eContactList)) {
					Element eContact = YRCXmlUtils.getChildElement(eContactList, "CustomerContact");
					if (!YRCPlatformUI.isVoid(eContact) && !YRCPlatformUI.isVoid(eContact.getAttribute(sAttribute))) {
						return YRCDateTimeUtils
								.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(eContact, sAttribute, false));
					}
				}
			}
		}
		return "";
	}

	public Document getDocument(String apiName) {
		// Only getCustomerDetails gets an input document, a Customer carrying the input's
		// CustomerKey; every other API name gets null.
		if (YRCPlatformUI.equals(apiName, "getCustomerDetails")) {
			Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
			eCustomer.setAttribute("CustomerKey",
					getInputElement().getAttribute("CustomerKey"));
			return eCustomer.getOwnerDocument();
		}
		return null;
	}

	@Override
	public Document[] getDocuments(String[] apiNames) {
		// Output is index-aligned with apiNames, so an unknown name leaves null at its position.
		Document[] output = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}

	@Override
	public void approverUser() {
		// Opens the approver's contact details within the same customer and organization as the
		// loaded customer.
		YCDCustomerUtils.openContactDetails(
				getModel("getCustomerDetails_output").getAttribute("CustomerKey"),
				getModel("getCustomerDetails_output").getAttribute("OrganizationCode"),
				YCDCustomerUtils.getContactElement(getModel("getCustomerDetails_output"),
						getModel("getCustomerContactDetails_output")
								.getAttribute("ApproverUserId"),
						false));
	}

	@Override
	public void proxyApprover() {
		// Same as approverUser but for the contact named by ApproverProxyUserId.
		YCDCustomerUtils.openContactDetails(
				getModel("getCustomerDetails_output").getAttribute("CustomerKey"),
				getModel("getCustomerDetails_output").getAttribute("OrganizationCode"),
				YCDCustomerUtils.getContactElement(getModel("getCustomerDetails_output"),
						getModel("getCustomerContactDetails_output")
								.getAttribute("ApproverProxyUserId"),
						false));
	}

}
