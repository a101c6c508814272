/*
 * Runs the payment-method step of a customer entry wizard. On init it requests getCustomerDetails,
 * and each payment method in the reply becomes a panel in the shared payment list. New methods are
 * entered in a popup whose change events append further panels. Saving wraps the panel list under
 * the customer key and sends it to manageCustomer, or skips the call when the list is empty;
 * either way navigation then goes through handleNext. Callers must set showPrevious and closePage
 * before save(), because handleNext reads them only after the save finishes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizards.YCDBusinessEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizards.YCDConsumerEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDPaymentMethodsPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDPaymentMethodsPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens.YCDPaymentMethodPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCustomerPaymentMethodEntryWizardPageBehavior extends
		YCDCustomerPaymentMethodEntryWizardPageBaseBehavior implements
		IYCDUIChangeListener {

	private Object input;

	private YCDCustomerPaymentMethodEntryWizardPageHelper helper;

	private String formId;

	/**
	 * These flags choose where handleNext goes after a save: showPrevious wins over closePage, and
	 * when both are false the next page opens.
	 */
	private boolean showPrevious = false, closePage = false;

	private YCDPaymentMethodsPanelBehavior paymentListBehavior = null;

	public YCDCustomerPaymentMethodEntryWizardPageBehavior(
			YCDCustomerPaymentMethodEntryWizardPage parent, String formId,
			Object input, YCDCustomerPaymentMethodEntryWizardPageHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;

		// remove the payment method panels if they were loaded initially
		paymentListBehavior = ((YCDPaymentMethodsPanel) parent
				.getPnlPaymentMethodBody()).getBehavior();
		// Panels left from an initial load are removed so the list starts empty before initPage
		// requests the customer's details and rebuilds it.
		if (paymentListBehavior.initialLoad()) {
			paymentListBehavior.removePaymentPanels();
		}
	}

	/**
	 * Shows the root panel and re-lays out the whole page tree, so payment panels that were just
	 * added or removed become visible.
	 */
	private void repaint() {
		hideOrShowControl(parent.pnlRoot, true);
		parent.layout(true, true);
	}

	/**
	 *   this function returns the organizationCode
	 */
	public String getContextOrganizationCode() {
		// Uses the customer model's OrganizationCode when a customer model exists, otherwise falls
		// back to the base class value.
		if (!YRCPlatformUI.isVoid(getModel("customer"))) {
			return getModel("customer").getAttribute("OrganizationCode");
		}
		return super.getContextOrganizationCode();
	}

	/**
	 * Sets the default customer and CSR messages of the page
	 */
	private void setDefaultMessages() {
		setCustomerMessage("YCD_CM_CUSTOMER_PAYMENT_METHOD_QUESTIONS");
		setCSRMessage("YCD_CSRM_CUSTOMER_PAYMENT_METHOD_QUESTIONS");
	}

	/**
	 * This method handles the response for callApi
	 * 
	 * @param ctx
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		// A status below 1 counts as failure and is only traced. Replies that arrive after the
		// page is disposed are traced too, so no disposed widget is touched.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else {
			// Index i pairs each API name with its own entry in getOutputXmls.
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				// A successful manageCustomer replaces the wizard's customer element with the
				// returned customer, so later pages see the saved methods, and then navigates
				// according to the flags.
				if (YRCPlatformUI.equals(ctx.getApiNames()[i], "manageCustomer")) {
					this.setCSRMessage("YCD_CSRM_CUSTOMER_PAYMENT_METHOD_SAVED");

					// Update the customer model with the output of the call
					if (this.getWizBehavior() instanceof YCDConsumerEntryWizardBehavior) {
						((YCDConsumerEntryWizardBehavior) this.getWizBehavior())
								.setCustomerElement(ctx.getOutputXmls()[i]
										.getDocumentElement());
					} else if (this.getWizBehavior() instanceof YCDBusinessEntryWizardBehavior) {
						((YCDBusinessEntryWizardBehavior) this.getWizBehavior())
								.setCustomerElement(ctx.getOutputXmls()[i]
										.getDocumentElement());
					}

					this.setDirty(false);

					// Proceed to the next page, if required
					handleNext();

				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i],
						"getCustomerDetails")) {
					// Loading the stored customer is not a user change, so the page is marked
					// clean afterwards.
					handleCustomer(ctx.getOutputXmls()[i].getDocumentElement());
					this.setDirty(false);
				}
			}
		}
	}

	/**
	 * For example, answering Yes in previousAction sets showPrevious, so the previous page opens;
	 * savePage sets closePage, so the task completes; nextScreen clears both, so the next page
	 * opens.
	 */
	private void handleNext() {

		if (showPrevious) {
			showPreviousPage();
		} else if (closePage) {
			this.setDirty(false);
			this.getWizBehavior().handleTaskCompletion();
		} else {
			showNextPage();
		}

	}

	/**
	 * saves the current page
	 */

	public void savePage(String pageId) {
		// Flag to indicate that the current action is to Save the page
		closePage = true;
		// Clearing showPrevious keeps a value left over from an earlier previousAction from
		// sending this save back a page.
		showPrevious = false;

		save();
	}

	/**
	 * navigates to the next screen
	 */
	public void nextScreen() {
		// Flag to indicate that we have moved to the next screen.
		closePage = false;
		showPrevious = false;

		save();

	}

	@Override
	public void closeScreen() {
		getWizBehavior().handleTaskCompletion();
	}

	/**
	 * opens a popup for adding new payment method to a customer
	 */
	public void addPaymentMethod() {

		// Builds the popup input: a Customer element holding the currency of the customer's
		// organization and its OrganizationCode.
		Element eInput = YRCXmlUtils.createDocument("Customer")
				.getDocumentElement();
		eInput.setAttribute(
				"Currency",
				getEnterpriseCurrency(getModel("customer").getAttribute(
						"OrganizationCode")));

		eInput.setAttribute("OrganizationCode", getModel("customer")
				.getAttribute("OrganizationCode"));

		if (!YRCPlatformUI.isVoid(getModel("customer"))) {
			// For CustomerType "01" the bill-to address comes from the customer's own address
			// list; for other types it comes from the CustomerContact's list. Only the first
			// IsDefaultBillTo address whose PersonInfo has attributes is copied into
			// OrderBillToAddress. Defaults with an empty PersonInfo are skipped, and the break
			// ignores any later match.
			if (YRCPlatformUI.equals(getModel("customer").getAttribute(
					"CustomerType"), "01")
					&& !(YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
							getModel("customer"),
							"CustomerAdditionalAddressList")))) {
				Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils
						.getChildElement(getModel("customer"),
								"CustomerAdditionalAddressList"));

				while (I.hasNext()) {
					Element eCustomerAddress = (Element) I.next();
					if (YRCXmlUtils.getBooleanAttribute(eCustomerAddress,
							"IsDefaultBillTo")) {

						if (YRCXmlUtils.getChildElement(eCustomerAddress,
								"PersonInfo").hasAttributes()) {
							Element eOrderBillToAddress = YRCXmlUtils
									.createChild(eInput,
											"OrderBillToAddress");
							YRCXmlUtils.setAttributes(YRCXmlUtils
									.getChildElement(eCustomerAddress,
											"PersonInfo"), eOrderBillToAddress);
							break;
						}
					}

				}
			} else {
				Element eContact = YRCXmlUtils
						.getChildElement(YRCXmlUtils.getChildElement(
								getModel("customer"), "CustomerContactList",
								true), "CustomerContact");
				if (!YRCPlatformUI.isVoid(eContact)
						&& !(YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
								eContact, "CustomerAdditionalAddressList")))) {
					Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils
							.getChildElement(eContact,
									"CustomerAdditionalAddressList"));

					while (I.hasNext()) {
						Element eCustomerAddress = (Element) I.next();
						if (YRCXmlUtils.getBooleanAttribute(eCustomerAddress,
								"IsDefaultBillTo")) {

							if (YRCXmlUtils.getChildElement(eCustomerAddress,
									"PersonInfo").hasAttributes()) {
								Element eOrderBillToAddress = YRCXmlUtils
										.createChild(eInput,
												"OrderBillToAddress");
								YRCXmlUtils
										.setAttributes(YRCXmlUtils
												.getChildElement(
														eCustomerAddress,
														"PersonInfo"),
												eOrderBillToAddress);
								break;
							}
						}

					}
				}

			}
		}

		// Registering this behavior as change listener means the popup's result arrives in
		// actionPerformed. The popup shows address fields and the customer panel, not the contact
		// panel.
		YCDPaymentMethodPopup paymentMethodPanel = new YCDPaymentMethodPopup(
				YRCPlatformUI.getShell(), SWT.NONE, eInput);
		paymentMethodPanel.getBehavior().showAddress(true);
		paymentMethodPanel.getBehavior().addChangeListener(this);
		paymentMethodPanel.getBehavior().setContactPanel(false);
		paymentMethodPanel.getBehavior().setCustomerPanel(true);
		YRCDialog dialog = new YRCDialog(paymentMethodPanel, 500, 510,
				YRCPlatformUI.getString("TITLE_ADD_NEW_CUSTOMER_PAYMENT_METHOD"),
				null);
		dialog.open();
	}

	/**
	 * Returns null when the panel list has no child nodes, which save() reads as nothing to send.
	 * Otherwise the list is imported under a new Customer that carries the current customer's key;
	 * for example, two panels give a Customer with CustomerKey and a two-entry list.
	 */
	private Element getTargetModel() {

		Element eCustomerPaymentMethodList = paymentListBehavior
				.getPaymentMethodList();
		if (!eCustomerPaymentMethodList.hasChildNodes())
			return null;

		Element newCustomer = getModel("customer");

		Element eCustomerOutput = YRCXmlUtils.createDocument("Customer")
				.getDocumentElement();
		eCustomerOutput.setAttribute("CustomerKey", YCDCustomerUtils
				.getCustomerKey(newCustomer));
		YRCXmlUtils.importElement(eCustomerOutput, eCustomerPaymentMethodList);
		return eCustomerOutput;

	}

	public Document getDocument(String apiName) {
		return null;
	}

	public void initPage() {

		super.initPage();
		// The reply is handled in handleApiCompletion, which fills the payment panels; the payment
		// list also receives the context organization code.
		callGetCustomerDetails(getModel("customer").getAttribute("CustomerKey"));
		setDefaultMessages();
		parent.setFocus();
		setDirty(false);
		paymentListBehavior
				.setContextOrganizationCode(getContextOrganizationCode());
	}

	private void callGetCustomerDetails(String sCustomerKey) {

		Element eCustomer = YRCXmlUtils.createDocument("Customer")
				.getDocumentElement();
		eCustomer.setAttribute("CustomerKey", sCustomerKey);
		callApi("getCustomerDetails", eCustomer.getOwnerDocument());

	}

	/**
	 * Type "02" customers keep payment methods under their contact, so each panel is tagged with
	 * the contact's CustomerContactID. Other types read the methods from the customer itself, with
	 * no contact ID.
	 */
	private void handleCustomer(Element eCustomer) {
		if (YRCPlatformUI.equals(YCDCustomerUtils.getCustomerType(eCustomer),
				"02")) {
			Element eCustomerContact = YRCXmlUtils.getChildElement(
					YRCXmlUtils.getChildElement(eCustomer,
							"CustomerContactList", true), "CustomerContact",
					true);
			Element eCustomerPaymentMethodList = YRCXmlUtils.getChildElement(
					eCustomerContact, "CustomerPaymentMethodList");
			// null check
			if (!YRCPlatformUI.isVoid(eCustomerPaymentMethodList)) {
				Iterator I = YRCXmlUtils.getChildren(eCustomerPaymentMethodList);
				while (I.hasNext()) {
					Element eCustomerPaymentMethod = (Element) I.next();
					addPaymentMethod(eCustomerPaymentMethod, eCustomerContact
							.getAttribute("CustomerContactID"));
				}
			}
		} else {
			Element eCustomerPaymentMethodList = YRCXmlUtils.getChildElement(
					eCustomer, "CustomerPaymentMethodList");
			// null check
			if (!YRCPlatformUI.isVoid(eCustomerPaymentMethodList)) {
				Iterator I = YRCXmlUtils.getChildren(eCustomerPaymentMethodList);
				while (I.hasNext()) {
					Element eCustomerPaymentMethod = (Element) I.next();
					addPaymentMethod(eCustomerPaymentMethod, null);
				}
			}
		}

	}

	private void addPaymentMethod(Element eCustomerPaymentMethod,
			String sCustomerContactID) {
		// Every added panel triggers a repaint, so loading n methods lays the page out n times.
		paymentListBehavior.addPaymentMethodPanel(eCustomerPaymentMethod, true,
				sCustomerContactID);
		repaint();
	}

	public void actionPerformed(YCDUIChangeEvent e) {
		if (!YRCPlatformUI.isVoid(e)) {
			Element eAction = (Element) e.getObject();
			// Only events whose Action is "customer" are handled; the event element's first child
			// is merged into a fresh CustomerPaymentMethod.
			if (YRCPlatformUI.equals(eAction.getAttribute("Action"), "customer")) {
				Element eCustomerPaymentMethod = YRCXmlUtils.createDocument(
						"CustomerPaymentMethod").getDocumentElement();
				// The identifier is a minus sign followed by the current time in milliseconds.
				eCustomerPaymentMethod.setAttribute("TransactionIdentifier",
						"-" + System.currentTimeMillis());
				YRCXmlUtils.mergeElement(YRCXmlUtils
						.getFirstChildElement(eAction),
						eCustomerPaymentMethod, false);			
				addPaymentMethod(eCustomerPaymentMethod, null);
				// Marking the page dirty makes previousAction ask whether to save.
				setDirty(true);
			}
		}
	}

	public void deleteAction(){
		
		// Delete and modify both hand the change to the payment list behavior, then repaint so the
		// altered panels show.
		paymentListBehavior.getDeletionPanel();
		repaint();
		
	}
	
	public void modifyAction(){
		
		paymentListBehavior.getModifyPanel();
		repaint();
		
	}
	
	private void save() {

		Element targetModel = getTargetModel();

		// When duplicates exist an error is shown, and neither the API call nor navigation
		// happens. A non-empty model goes to manageCustomer, and navigation waits for its reply.
		// An empty list skips the call, pushes the current customer model into the wizard and
		// navigates at once.
		if (!YCDPaymentMethodsPanelBehavior
				.isDuplicateRecord(targetModel)) {
			if (!YRCPlatformUI.isVoid(targetModel)) {
				callApi("manageCustomer", YCDCustomerUtils
						.cleanManageCustomerTargetModel(targetModel));
			} else {
				// Update the customer model with the current customer
				if (this.getWizBehavior() instanceof YCDConsumerEntryWizardBehavior) {
					((YCDConsumerEntryWizardBehavior) this.getWizBehavior())
							.setCustomerElement(this.getModel("customer"));
				} else if (this.getWizBehavior() instanceof YCDBusinessEntryWizardBehavior) {
					((YCDBusinessEntryWizardBehavior) this.getWizBehavior())
							.setCustomerElement(this.getModel("customer"));
				}

				// Proceed to the next page, if required
				handleNext();

				if (YRCPlatformUI.isTraceEnabled()) {
					YRCPlatformUI
							.trace("manageCustomer could not be executed, as the target model was null");
				}
			}
		}

		else {
			YRCPlatformUI.showError("DUPLICATE_PAYMENT_METHODS_EXISTS",
					"Duplicate_Payment_Methods_Exist_Please_Delete_One_Before_Continuing");
		}

	}
	
	public void previousAction() {

		// closePage is cleared so a save started here does not end the task.
		closePage = false;

		if (isDirty()) {

			int saveData = YCDOrderEntryUtils.openYesNoCancelDialog(
					YRCPlatformUI.getShell(), YRCPlatformUI
							.getString("Save_Title"), YRCPlatformUI
							.getString("Save_Message"));

			// 0 = yes, 1 = no
			if (saveData == 0) {
				showPrevious = true;
				save();
			} else if (saveData == 1) {

				setCSRMessage("YCD_CSRM_BLANK");
				
				showPreviousPage();
			} 
		} 
		
		else {
			showPreviousPage();
		}

	}
}
