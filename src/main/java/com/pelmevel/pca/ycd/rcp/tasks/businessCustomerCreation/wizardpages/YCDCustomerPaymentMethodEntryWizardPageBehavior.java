/*
 * Drives a wizard page where the user enters a customer's payment methods, keeping them as panels
 * in the shared payment methods panel behavior. initPage requests getCustomerDetails, and
 * handleApiCompletion turns each returned payment method into a panel through handleCustomer. New
 * methods come back from the add popup through actionPerformed. save builds a Customer target
 * model from the panel list and calls manageCustomer. When that completes, or when there is
 * nothing to send, handleNext picks the next page from the showPrevious and closePage flags, so
 * callers must set both flags before calling save.
 */
package com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizards.YCDBusinessCustomerEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDPaymentMethodsPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDPaymentMethodsPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens.YCDPaymentMethodPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import javax.swing.JOptionPane;

import org.eclipse.swt.SWT;
import org.w3c.dom.Element;

public class YCDCustomerPaymentMethodEntryWizardPageBehavior extends YCDCustomerPaymentMethodEntryWizardPageBaseBehavior implements IYCDUIChangeListener {

	private Object input;

	private YCDCustomerPaymentMethodEntryWizardPageHelper helper;

	private String formId;

	/**
	 * Set only by previousAction when the user agrees to save, so that handleNext goes back
	 * instead of forward.
	 */
	private boolean showPrevious = false;

	/**
	 * Set by savePage so that handleNext ends the wizard task instead of moving to the next page.
	 */
	private boolean closePage = false;

	private YCDPaymentMethodsPanelBehavior paymentListBehavior = null;

	public YCDCustomerPaymentMethodEntryWizardPageBehavior(YCDCustomerPaymentMethodEntryWizardPage parent, String formId, Object input,
			YCDCustomerPaymentMethodEntryWizardPageHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		// The page's body panel must be a YCDPaymentMethodsPanel. Registering this behavior as its
		// listener routes the panel's change events to actionPerformed.
		paymentListBehavior = ((YCDPaymentMethodsPanel) parent.getPnlPaymentMethodBody()).getBehavior();

		paymentListBehavior.addChangeListener(this);

		// On the first load, existing panels are removed before initPage rebuilds the list from
		// getCustomerDetails.
		if (paymentListBehavior.initialLoad()) {

			paymentListBehavior.removePaymentPanels();
		}
	}

	private void repaint() {
		// Called after each panel is added, deleted or modified, so the root panel is shown and
		// the new panel layout is recomputed.
		hideOrShowControl(parent.pnlRoot, true);
		parent.layout(true, true);
	}

	public String getContextOrganizationCode() {
		// Uses the customer model's organization when a customer model exists; otherwise it falls
		// back to the application's enterprise code.
		if (!YRCPlatformUI.isVoid(getModel("customer")))
			return getModel("customer").getAttribute("OrganizationCode");
		else
			return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * Resets the messages .
	 */
	private void setDefaultMessages() {
		setCustomerMessage("YCD_CM_CUSTOMER_PAYMENT_METHOD_QUESTIONS");
		setCSRMessage("YCD_CSRM_CUSTOMER_PAYMENT_METHOD_QUESTIONS");
	}

	public void handleApiCompletion(YRCApiContext ctx) {

		// A status below 1 counts as a failure. It is only traced, so no panels change and no
		// navigation happens.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ", ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
		} else {
			// One context can carry several APIs, and the output XML at the same index belongs to
			// each name.
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if (YRCPlatformUI.equals(ctx.getApiNames()[i], "manageCustomer")) {
					setCSRMessage("YCD_CSRM_CUSTOMER_PAYMENT_METHOD_SAVED");
					// The wizard keeps the customer element returned by manageCustomer so that
					// later pages see the saved data.
					if (getWizBehavior() instanceof YCDBusinessCustomerEntryWizardBehavior) {
						((YCDBusinessCustomerEntryWizardBehavior) getWizBehavior()).setCustomerElement(ctx.getOutputXmls()[i].getDocumentElement());
					}
					setDirty(false);
					// Navigation happens only after a successful save, using the flags set before
					// save was called.
					handleNext();
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getCustomerDetails")) {

					handleCustomer(ctx.getOutputXmls()[i].getDocumentElement());

					setDirty(false);
				}
			}

		}
	}

	private void handleNext() {
		// showPrevious takes priority over closePage. With neither flag set, the wizard advances.
		if (showPrevious) {
			showPreviousPage();
		} else if (closePage) {
			setDirty(false);
			getWizBehavior().handleTaskCompletion();
		} else
			showNextPage();
	}

	public void savePage(String taskId) {
		closePage = true;
		showPrevious = false;
		save();

	}

	public void nextScreen() {
		closePage = false;
		showPrevious = false;
		save();

	}

	public void closeScreen() {
		getWizBehavior().handleTaskCompletion();
	}

	public void addPaymentMethod() {
		// The popup input carries the current customer's currency and organization code. For
		// example, organization X gives Customer Currency=<X's currency> OrganizationCode=X.
		Element eInput = YRCXmlUtils.createDocument("Customer").getDocumentElement();
		eInput.setAttribute("Currency", getEnterpriseCurrency(getModel("customer").getAttribute("OrganizationCode")));
		eInput.setAttribute("OrganizationCode", getModel("customer").getAttribute("OrganizationCode"));

		// Prefill the bill-to address from the customer's default bill-to address
		if (!YRCPlatformUI.isVoid(getModel("customer"))
				&& !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("customer"), "CustomerAdditionalAddressList"))) {
			// Only the first address that is flagged IsDefaultBillTo and has a PersonInfo with
			// attributes is copied. The break stops the search there.
			for (Iterator iterator = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getModel("customer"), "CustomerAdditionalAddressList")); iterator
					.hasNext();) {
				Element eCustomerAddress = (Element) iterator.next();
				if (YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultBillTo")
						&& YRCXmlUtils.getChildElement(eCustomerAddress, "PersonInfo").hasAttributes()) {
					Element eOrderBillToAddress = YRCXmlUtils.createChild(eInput, "OrderBillToAddress");
					YCDXMLUtils.setAttributes(YRCXmlUtils.getChildElement(eCustomerAddress, "PersonInfo"), eOrderBillToAddress);
					break;
				}
			}
		}
		YCDPaymentMethodPopup paymentMethodPanel = new YCDPaymentMethodPopup(YRCPlatformUI.getShell(), SWT.NONE, eInput);
		paymentMethodPanel.getBehavior().showAddress(true);

		// The popup reports the new payment method back through actionPerformed with the action
		// "customer".
		paymentMethodPanel.getBehavior().addChangeListener(this);
		paymentMethodPanel.getBehavior().setContactPanel(false);
		paymentMethodPanel.getBehavior().setCustomerPanel(true);
		YRCDialog dialog = new YRCDialog(paymentMethodPanel, 500, 510, YRCPlatformUI.getString("TITLE_ADD_NEW_CUSTOMER_PAYMENT_METHOD"), null);
		dialog.open();

	}

	private Element getTargetModel() {
		// An empty panel list yields null, which save treats as nothing to send.
		Element eCustomerPaymentMethodList = paymentListBehavior.getPaymentMethodList();
		if (!eCustomerPaymentMethodList.hasChildNodes())
			return null;
		Element newCustomer = getModel("customer");
		Element eCustomerOutput = YRCXmlUtils.createDocument("Customer").getDocumentElement();
		eCustomerOutput.setAttribute("CustomerKey", YCDCustomerUtils.getCustomerKey(newCustomer));
		// For customer type "02", the payment methods are nested under the customer's
		// CustomerContact, giving Customer CustomerKey=K / CustomerContactList / CustomerContact
		// CustomerContactID=C / CustomerPaymentMethodList. Other types put the list directly under
		// Customer.
		if (YRCPlatformUI.equals(YCDCustomerUtils.getCustomerType(newCustomer), "02")) {
			Element eCustomerContact = YRCXmlUtils.createChild(
					YRCXmlUtils.createChild(eCustomerOutput, "CustomerContactList"),
					"CustomerContact");
			eCustomerContact.setAttribute("CustomerContactID", YCDCustomerUtils.getCustomerContactID(newCustomer));
			YRCXmlUtils.importElement(eCustomerContact, eCustomerPaymentMethodList);
		} else {

			YRCXmlUtils.importElement(eCustomerOutput, eCustomerPaymentMethodList);
		}
		return eCustomerOutput;

	}

	public void initPage() {
		super.initPage();
		// The details request fills the panels when it completes in handleApiCompletion. The
		// organization code is then passed to the panel list.
		callGetCustomerDetails(getModel("customer").getAttribute("CustomerKey"));
		setDefaultMessages();
		parent.setFocus();
		setDirty(false);
		paymentListBehavior.setContextOrganizationCode(getContextOrganizationCode());

	}

	private void callGetCustomerDetails(String sCustomerKey) {
		Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
		eCustomer.setAttribute("CustomerKey", sCustomerKey);
		callApi("getCustomerDetails", eCustomer.getOwnerDocument());
	}

	private void handleCustomer(Element eCustomer) {
		// Mirrors getTargetModel: type "02" reads the payment methods and contact ID from the
		// CustomerContact child, while other types read them from the customer itself.
		if (YRCPlatformUI.equals(YCDCustomerUtils.getCustomerType(eCustomer), "02")) {
			Element eCustomerContact = YRCXmlUtils.getChildElement(
					YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList", true),
					"CustomerContact", true);
			Element eCustomerPaymentMethodList = YRCXmlUtils.getChildElement(eCustomerContact, "CustomerPaymentMethodList");
			if (!YRCPlatformUI.isVoid(eCustomerPaymentMethodList)) {
				for (Iterator iterator = YRCXmlUtils.getChildren(eCustomerPaymentMethodList); iterator.hasNext();) {
					Element eCustomerPaymentMethod = (Element) iterator.next();
					addPaymentMethod(eCustomerPaymentMethod, eCustomerContact.getAttribute("CustomerContactID"));
				}
			}
		} else {
			Element eCustomerPaymentMethodList = YRCXmlUtils.getChildElement(eCustomer, "CustomerPaymentMethodList");
			if (!YRCPlatformUI.isVoid(eCustomerPaymentMethodList)) {
				for (Iterator iterator = YRCXmlUtils.getChildren(eCustomerPaymentMethodList); iterator.hasNext();) {
					Element eCustomerPaymentMethod = (Element) iterator.next();
					addPaymentMethod(eCustomerPaymentMethod, null);
				}
			}
		}

	}

	private void addPaymentMethod(Element eCustomerPaymentMethod, String sCustomerContactID) {
		paymentListBehavior.addPaymentMethodPanel(eCustomerPaymentMethod, true, sCustomerContactID);
		this.repaint();
	}

	public void actionPerformed(YCDUIChangeEvent e) {
		if (!YRCPlatformUI.isVoid(e)) {
			Element eAction = (Element) e.getObject();
			if (YRCPlatformUI.equals(eAction.getAttribute("Action"), "customer")) {
				Element eCustomerPaymentMethod = YRCXmlUtils.createDocument("CustomerPaymentMethod").getDocumentElement();
				// The identifier is "-" followed by the current time in milliseconds. This tags
				// the unsaved record, for example "-" + 1234 gives "-1234".
				eCustomerPaymentMethod.setAttribute("TransactionIdentifier", "-" + System.currentTimeMillis());
				// Copies the first child of the action element, which is the popup's payment
				// method data, into the new record.
				YRCXmlUtils.mergeElement(YRCXmlUtils.getFirstChildElement(eAction), eCustomerPaymentMethod, false);
				// Type "01" customers get no contact ID. Any other type ties the method to the
				// model's contact.
				if (YRCPlatformUI.equals(YCDCustomerUtils.getCustomerType(getModel("customer")), "01")) {
					addPaymentMethod(eCustomerPaymentMethod, null);
				} else {
					addPaymentMethod(eCustomerPaymentMethod, YCDCustomerUtils.getCustomerContactID(getModel("customer")));
				}
				// Marks the page dirty so that previousAction asks whether to save.
				setDirty(true);
			} else if (YRCPlatformUI.equals(eAction.getAttribute("Action"), "CustomerAccountUpdate")) {
				setCSRMessage("YCD_CSRM_Customer_Account_Updated_On_Confirmation");
			}
		}
	}

	public void deleteAction() {

		paymentListBehavior.getDeletionPanel();
		this.repaint();
	}

	public void modifyAction() {

		paymentListBehavior.getModifyPanel();
		this.repaint();
	}

	private void save() {
		Element targetModel = getTargetModel();
		// The duplicate check runs first. If it finds a duplicate, an error is shown and the page
		// stays where it is.
		if (!YCDPaymentMethodsPanelBehavior.isDuplicateRecord(targetModel)) {
			if (!YRCPlatformUI.isVoid(targetModel)) {
				callApi("manageCustomer", YCDCustomerUtils.cleanManageCustomerTargetModel(targetModel));
			} else {
				// With no payment methods, no API is called. The wizard gets the current customer
				// model and navigation proceeds at once.
				if (getWizBehavior() instanceof YCDBusinessCustomerEntryWizardBehavior) {
					((YCDBusinessCustomerEntryWizardBehavior) getWizBehavior()).setCustomerElement(getModel("customer"));
				}
				handleNext();
				if (YRCPlatformUI.isTraceEnabled())
					YRCPlatformUI.trace("manageCustomer could not be executed, as the target model was null");

			}
		} else {
			YRCPlatformUI.showError("DUPLICATE_PAYMENT_METHODS_EXISTS", "Duplicate_Payment_Methods_Exist_Please_Delete_One_Before_Continuing");
		}
	}

	public void previousAction() {
		// Clears any close request left by an earlier savePage so that a save started here cannot
		// end the task.
		closePage = false;
		if (isDirty()) {

			int saveData = YCDOrderEntryUtils.openYesNoCancelDialog(YRCPlatformUI.getShell(), YRCPlatformUI
					.getString("Save_Title"), YRCPlatformUI.getString("Save_Message"));
			// Yes saves and then goes back once the save completes. No discards the edits and goes
			// back. Any other answer, such as cancel, keeps the page open.
			if (saveData == JOptionPane.YES_OPTION) {
				showPrevious = true;
				save();
			} else if (saveData == JOptionPane.NO_OPTION) {
				setCSRMessage("YCD_CSRM_BLANK");
				showPreviousPage();

			}

		} else
			showPreviousPage();

	}

}
