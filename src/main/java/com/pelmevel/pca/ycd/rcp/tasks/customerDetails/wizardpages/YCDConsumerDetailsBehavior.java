/*
 * Runs the consumer customer details wizard page on top of YCDConsumerDetailsBaseBehavior. It
 * sends API calls and flags the five order, quote, opportunity and return list APIs for
 * pagination. On page init it seeds the order search model and removes the payment methods, quote
 * history and opportunity tabs according to a rule and user permissions. From the customer XML it
 * fills the default ship-to and bill-to panels, the additional address list and the payment
 * methods. It also turns contact data into display strings for bound controls and opens a mail
 * client for the contact's e-mail.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDAddressListPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDPaymentMethodsPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.TabItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDConsumerDetailsBehavior extends
		YCDConsumerDetailsBaseBehavior {

	/**
	 * Hands parent, form id and input to the base constructor, then records the input through
	 * setInputObject; the wizardHelper argument is not read here.
	 */
	public YCDConsumerDetailsBehavior(YCDConsumerDetails parent, String formId,
			Object input, YCDConsumerDetailsHelper wizardHelper) {
		super(parent, formId, input);
		setInputObject(input);

	}

	protected void setDefaultMessages() {
		setCustomerMessage("YCD_CM_CONSUMER_CUSTOMER_DETAILS");
		setCSRMessage("YCD_CSRM_CONSUMER_CUSTOMER_DETAILS");
	}

	/**
	 * Both branches build the same context, with the form id taken from getWizardPageID. Only the
	 * five named list APIs also get pagination switched on; any other name, such as
	 * getCustomerDetails, keeps the context's default.
	 */
	public void callApi(String apiName, Document inputDoc) {
		// The order, quote, opportunity and return list APIs are paginated
		if (YRCPlatformUI.equals(apiName, "getOrderList")
				|| YRCPlatformUI.equals(apiName, "getDraftOrderList")
				|| YRCPlatformUI.equals(apiName, "getQuoteOrderList")
				|| YRCPlatformUI.equals(apiName, "getOpportunityList")
				|| YRCPlatformUI.equals(apiName, "getReturnOrderList")) {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName(apiName);
			ctx.setFormId(this.getWizardPageID());
			ctx.setPaginationRequired(true);
			ctx.setInputXml(inputDoc);
			callApi(ctx);
		} else {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName(apiName);
			ctx.setFormId(this.getWizardPageID());
			ctx.setInputXml(inputDoc);
			callApi(ctx);
		}
	}

	

	/**
	 * The base init runs first and the order search model is seeded next, before any tab is
	 * removed. Each removal disposes every tab whose control is the panel, then hides the panel if
	 * it is still alive.
	 */
	@Override
	public void initPage() {
		super.initPage();
		setInitialOrderSearch();

		// Only the exact rule value "N" removes the payment methods tab; setPaymentMethods fills
		// the panel only for "Y", so any other value keeps the tab but leaves it empty.
		if (YRCPlatformUI
				.equals("N", getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS"))) {
			TabItem[] items = parent.tabFolder.getItems();
			for (int i = 0; i < items.length; i++) {
				if (items[i].getControl() == parent.pnlPaymentMethods) {
					items[i].dispose();
				}
			}
			if (!parent.pnlPaymentMethods.isDisposed()) {
				hideOrShowControl(parent.pnlPaymentMethods, false, false);
			}
		}

		// Quote history goes when the call center user lacks ycdRCP0500 or the store user lacks
		// SOPSOM0500. For example, a store user without SOPSOM0500 loses the tab whatever they
		// hold for the call center.
		if ((YCDApplicationContext.getInstance().isCallCenterApplication() && !YRCPlatformUI
				.hasPermission("ycdRCP0500"))
				|| (YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI
						.hasPermission("SOPSOM0500"))) {
			TabItem[] items = parent.tabFolder.getItems();
			for (int i = 0; i < items.length; i++) {
				if (items[i].getControl() == parent.pnlQuoteHistory) {
					items[i].dispose();
				}
			}
			if (parent.pnlQuoteHistory != null
					&& !parent.pnlQuoteHistory.isDisposed()) {
				hideOrShowControl(parent.pnlQuoteHistory, false, false);
			}
		}
		// Same test for the opportunities tab, using ycdRCP0516 for the call center and SOPSOM0516
		// for the store.
		if ((YCDApplicationContext.getInstance().isCallCenterApplication() && !YRCPlatformUI
				.hasPermission("ycdRCP0516"))
				|| (YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI
						.hasPermission("SOPSOM0516"))) {
			TabItem[] items = parent.tabFolder.getItems();
			for (int i = 0; i < items.length; i++) {
				if (items[i].getControl() == parent.pnlOpportunities) {
					items[i].dispose();
				}
			}
			if (parent.pnlOpportunities != null
					&& !parent.pnlOpportunities.isDisposed()) {
				hideOrShowControl(parent.pnlOpportunities, false, false);
			}
		}
		
	}

	/**
	 * Builds <Order Status="Y"/> and stores it as the getOrderList_input model, so an order search
	 * has starting criteria.
	 */
	public void setInitialOrderSearch() {
		Document orderInputDoc = YRCXmlUtils.createDocument("Order");
		Element orderElement = orderInputDoc.getDocumentElement();
		orderElement.setAttribute("Status", "Y");
		setModel("getOrderList_input", orderElement);
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		super.baseHandleApiCompletion(ctx);
	}

	/**
	 * Labels and the address ID display are set on both panels before any model is loaded. The
	 * walk goes Customer, CustomerContactList, CustomerContact, CustomerAdditionalAddressList, and
	 * any missing level leaves both panels with the no-argument model.
	 */
	protected void setDefaultAddress(Element eCustomer) {

		YCDAddressPanel shippingPnl = (YCDAddressPanel) parent
				.getPnlShippingAddress();
		YCDAddressPanel billingPnl = (YCDAddressPanel) parent
				.getPnlBillingAddress();

		shippingPnl.getBehavior().setAddressLabel("Ship_To_Address");
		billingPnl.getBehavior().setAddressLabel("Bill_To_Address");

		boolean bShippingFound = false;
		boolean bBillingFound = false;

		shippingPnl.getBehavior().showAddressID(true);
		billingPnl.getBehavior().showAddressID(true);

		if (!YRCPlatformUI.isVoid(eCustomer)) {
			Element eContactList = YRCXmlUtils.getChildElement(eCustomer,
					"CustomerContactList");

			if (!YRCPlatformUI.isVoid(eContactList)) {

				Element eContact = YRCXmlUtils.getChildElement(eContactList,
						"CustomerContact");
				if (!YRCPlatformUI.isVoid(eContact)) {

					Element eContactAddressList = YRCXmlUtils.getChildElement(
							eContact, "CustomerAdditionalAddressList");
					if (!YRCPlatformUI.isVoid(eContactAddressList)) {
						Iterator I = YRCXmlUtils
								.getChildren(eContactAddressList);

						// Every child address is checked, and one address can set both panels. If
						// several carry IsDefaultShipTo, each later one overwrites the shipping
						// panel, so the last flagged address wins.
						while (I.hasNext()) {
							Element eContactAddress = (Element) I.next();

							if (YRCXmlUtils.getBooleanAttribute(
									eContactAddress, "IsDefaultShipTo")) {
								shippingPnl.getBehavior().setAddressModel(
										YRCXmlUtils.getChildElement(
												eContactAddress, "PersonInfo"),
										getContextOrganizationCode());
								bShippingFound = true;
							}
							if (YRCXmlUtils.getBooleanAttribute(
									eContactAddress, "IsDefaultBillTo")) {
								billingPnl.getBehavior().setAddressModel(
										YRCXmlUtils.getChildElement(
												eContactAddress, "PersonInfo"),
										getContextOrganizationCode());
								bBillingFound = true;
							}
						}
					}
				}
			}
		}

		// A panel that got no flagged address still gets the no-argument setAddressModel, so it
		// does not keep data from an earlier customer.
		if (!bShippingFound)
			shippingPnl.getBehavior().setAddressModel();
		if (!bBillingFound)
			billingPnl.getBehavior().setAddressModel();

	}

	/**
	 * The existing address panels are removed first, so a customer with no address list ends up
	 * with an empty list rather than stale entries.
	 */
	protected void setAdditionalAddresses(Element eCustomer) {
		((YCDAddressListPanel) parent.getPnlAdditionalAddressList())
				.getBehavior().removeAddressPanels();
		if (!YRCPlatformUI.isVoid(eCustomer)) {
			Element eContactList = YRCXmlUtils.getChildElement(eCustomer,
					"CustomerContactList");

			if (!YRCPlatformUI.isVoid(eContactList)) {
				Element eContact = YRCXmlUtils.getChildElement(eContactList,
						"CustomerContact");
				if (!YRCPlatformUI.isVoid(eContact)) {

					Element eAdditionalAddressList = YRCXmlUtils
							.getChildElement(eContact,
									"CustomerAdditionalAddressList");
					// Passes the whole address list together with the contact's CustomerContactID
					// and the context organization code.
					if (!YRCPlatformUI.isVoid(eAdditionalAddressList)) {

						((YCDAddressListPanel) parent
								.getPnlAdditionalAddressList()).getBehavior()
								.setAdditionalAddressList(
										eAdditionalAddressList, false, null,
										false, false,
										eContact.getAttribute("CustomerContactID"),
										true, true,
										getContextOrganizationCode());
					}
				}
			}
		}
	}

	/**
	 * Returns one document per API name, in the same order, from getDocument; an empty name array
	 * gives an empty result.
	 */
	public Document[] getDocuments(String[] apiNames) {

		Document[] output = new Document[apiNames.length];

		for (int i = 0; i < apiNames.length; i++) {
			output[i] = getDocument(apiNames[i]);
		}

		return output;
	}

	/**
	 * Reads EmailID from the contact under the getCustomerDetails_output model. A void e-mail does
	 * nothing; otherwise SWT's Program.launch hands a mailto: URL to the system's default handler.
	 */
	public void mailToAction() {
		Element eCustomer = getModel("getCustomerDetails_output");
		Element eContactList = YRCXmlUtils.getChildElement(eCustomer,
				"CustomerContactList");
		Element eContact = YRCXmlUtils.getChildElement(eContactList,
				"CustomerContact");
		String sEmail = eContact.getAttribute("EmailID");
		if (!YRCPlatformUI.isVoid(sEmail)) {
			Program.launch("mailto:" + sEmail);
		}

	}

	/**
	 * Returns the display text for the named control, or null for any control not handled here,
	 * including txtContactName when the contact is void.
	 */
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {

		if (YRCPlatformUI.equals(ctrlName, "txtDateOfBirth"))
			return getContactDateAttribute(modelElement, "DateOfBirth");
		else if (YRCPlatformUI.equals(ctrlName, "txtSpouseDateOfBirth"))
			return getContactDateAttribute(modelElement, "SpouseDateOfBirth");
		else if (YRCPlatformUI.equals(ctrlName, "txtWeddingAniversaryDate"))
			return getContactDateAttribute(modelElement,
					"WeddingAnniversaryDate");

		else if (YRCPlatformUI.equals(ctrlName, "txtCustomerStatus")) {
			// When AggregateStatus equals Status, one status description is shown. Otherwise
			// Customer_Status_Key formats two descriptions, Status first and AggregateStatus
			// second; for example Status "10" with AggregateStatus "20" shows both descriptions.
			if (YRCPlatformUI.equals(modelElement
					.getAttribute("AggregateStatus"), modelElement
					.getAttribute("Status"))) {
				return YCDCustomerUtils.getCustomerStatus(
						getModel("getCustomerStatusList"), modelElement
								.getAttribute("AggregateStatus"));
			} else {
				return YRCPlatformUI.getFormattedString(
						"Customer_Status_Key",
						new String[] {
								YCDCustomerUtils.getCustomerStatus(
										getModel("getCustomerStatusList"),
										modelElement.getAttribute("Status")),
								YCDCustomerUtils.getCustomerStatus(
										getModel("getCustomerStatusList"),
										modelElement
												.getAttribute("AggregateStatus")) });
			}
		} else if (YRCPlatformUI.equals(ctrlName, "txtContactName")) {
			if (!YRCPlatformUI.isVoid(modelElement)) {
				Element eCustomerContactList = YRCXmlUtils.getChildElement(
						modelElement, "CustomerContactList", true);
				Element eCustomerContact = YRCXmlUtils.getChildElement(
						eCustomerContactList, "CustomerContact");
				if (!YRCPlatformUI.isVoid(eCustomerContact)) {
					Element eUser = YRCXmlUtils.getChildElement(
							eCustomerContact, "User");

					// Picks one of four formats from two tests: a non-void MiddleName, and a User
					// element with a DisplayUserID. Both give CustomerUserFullName, only the
					// middle name gives CustomerFullName, only the user gives
					// CustomerUserNoMiddleName, and neither gives CustomerNoMiddleName. Every
					// format gets FirstName, MiddleName, LastName and Title in that order, and the
					// user formats add DisplayUserID as the fifth argument.
					if (!YRCPlatformUI.isVoid(eCustomerContact
							.getAttribute("MiddleName"))
							&& !YRCPlatformUI.isVoid(eUser)
							&& !YRCPlatformUI.isVoid(eUser
									.getAttribute("DisplayUserID"))) {
						return YRCPlatformUI
								.getFormattedString(
										"CustomerUserFullName",
										new String[] {
												eCustomerContact
														.getAttribute("FirstName"),
												eCustomerContact
														.getAttribute("MiddleName"),
												eCustomerContact
														.getAttribute("LastName"),
												eCustomerContact
														.getAttribute("Title"),
												eUser
														.getAttribute("DisplayUserID") });
					} else {
						if (!YRCPlatformUI.isVoid(eCustomerContact
								.getAttribute("MiddleName"))) {
							return YRCPlatformUI
									.getFormattedString(
											"CustomerFullName",
											new String[] {
													eCustomerContact
															.getAttribute("FirstName"),
													eCustomerContact
															.getAttribute("MiddleName"),
													eCustomerContact
															.getAttribute("LastName"),
													eCustomerContact
															.getAttribute("Title") });
						} else {
							if (!YRCPlatformUI.isVoid(eUser)
									&& !YRCPlatformUI.isVoid(eUser
											.getAttribute("DisplayUserID"))) {
								return YRCPlatformUI
										.getFormattedString(
												"CustomerUserNoMiddleName",
												new String[] {
														eCustomerContact
																.getAttribute("FirstName"),
														eCustomerContact
																.getAttribute("MiddleName"),
														eCustomerContact
																.getAttribute("LastName"),
														eCustomerContact
																.getAttribute("Title"),
														eUser
																.getAttribute("DisplayUserID") });
							} else {
								return YRCPlatformUI
										.getFormattedString(
												"CustomerNoMiddleName",
												new String[] {
														eCustomerContact
																.getAttribute("FirstName"),
														eCustomerContact
																.getAttribute("MiddleName"),
														eCustomerContact
																.getAttribute("LastName"),
														eCustomerContact
																.getAttribute("Title") });
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the contact's date attribute formatted by YRCDateTimeUtils. It returns an empty
	 * string when the customer, contact list or contact is void, or when the attribute is void.
	 */
	private static String getContactDateAttribute(Element eCustomer,
			String sAttribute) {
		if (!YRCPlatformUI.isVoid(eCustomer)) {
			Element eContactList = YRCXmlUtils.getChildElement(eCustomer,
					"CustomerContactList");

			if (!YRCPlatformUI.isVoid(eContactList)) {
				Element eContact = YRCXmlUtils.getChildElement(eContactList,
						"CustomerContact");
				if (!YRCPlatformUI.isVoid(eContact)) {
					if (!YRCPlatformUI.isVoid(eContact.getAttribute(sAttribute)))
						return YRCDateTimeUtils.getFormattedDate(YRCXmlUtils
								.getDateTimeAttribute(eContact, sAttribute,
										false));
				}
			}
		}
		return "";
	}

	/**
	 * The no-access panel is always shown exactly when the contact, address, tab and notes areas
	 * are hidden, so only one of the two views appears.
	 */
	protected void viewCustomer(boolean customerRequired) {
		hideOrShowControl(parent.pnlNoAccess, !customerRequired);

		hideOrShowControl(parent.pnlContactInformationInnerHolder,
				customerRequired);
		hideOrShowControl(parent.pnlAddressHolder, customerRequired);
		hideOrShowControl(parent.tabFolder, customerRequired);
		hideOrShowControl(parent.pnlNotes, customerRequired);
	}

	public void customerAssignmentAction() {
		super.assignCustomer();
	}

	

	public void orderSearch() {
		baseOpenOrderSearch();
	}

	

	
	public void switchHistoryAction() {
		super.baseSwitchHistoryAction();
	}

	
	/**
	 * Closing goes through the wizard behavior's task completion rather than closing the editor
	 * directly.
	 */
	public void closeEditor() {
		this.getWizBehavior().handleTaskCompletion();
	}

	

	YCDNoteDisplayPanel getPnlNotes() {
		return (YCDNoteDisplayPanel) parent.getPnlNotes();
	}

	YCDPaymentMethodsPanel getPnlPaymentMethodList() {
		return (YCDPaymentMethodsPanel) parent.getPnlPaymentMethodList();
	}

	/**
	 * Supplies the form id that callApi puts on every API context.
	 */
	String getWizardPageID() {
		return WIZARD_ID;
	}

	/**
	 * Overrides the base hook with an empty body, so this page adds nothing at that point.
	 */
	@Override
	void handleCustomerDetailsOutput() {

	}

	/**
	 * Existing payment panels are always removed first. New ones are added only when the customer
	 * has a CustomerPaymentMethodList and the payment methods rule is "Y".
	 */
	@Override
	void setPaymentMethods(Element eCustomer) {
		((YCDPaymentMethodsPanel) parent.getPnlPaymentMethodList())
				.getBehavior().removePaymentPanels();
		if (!YRCPlatformUI.isVoid(eCustomer)) {
			Element ePaymentMethodList = YRCXmlUtils.getChildElement(eCustomer,
					"CustomerPaymentMethodList");
			if (!YRCPlatformUI.isVoid(ePaymentMethodList)
					&& YRCPlatformUI.equals("Y",
							getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS"))) {

				((YCDPaymentMethodsPanel) parent.getPnlPaymentMethodList())
						.getBehavior().setPaymentMethodList(ePaymentMethodList,
								false, null);
			}
		}
	}

	/**
	 * This getter and the four that follow cast the matching parent field to YCDPaginationPanel,
	 * one for each paginated list: draft orders, opportunities, orders, quotes and returns.
	 */
	@Override
	YCDPaginationPanel getPnlCustomerDraftOrderListPaginationPanel() {
		return (YCDPaginationPanel) parent.pnlCustomerDraftOrderListPaginationPanel;
	}

	@Override
	YCDPaginationPanel getPnlCustomerOpportunityListPaginationPanel() {
		return (YCDPaginationPanel) parent.pnlCustomerOpportunityListPaginationPanel;
	}

	@Override
	YCDPaginationPanel getPnlCustomerOrderListPaginationPanel() {
		return (YCDPaginationPanel) parent.pnlCustomerOrderListPaginationPanel;
	}

	@Override
	YCDPaginationPanel getPnlCustomerQuoteOrderListPaginationPanel() {
		return (YCDPaginationPanel) parent.pnlCustomerQuoteOrderListPaginationPanel;
	}

	@Override
	YCDPaginationPanel getPnlCustomerReturnOrderListPaginationPanel() {
		return (YCDPaginationPanel) parent.pnlCustomerReturnOrderListPaginationPanel;
	}

}
