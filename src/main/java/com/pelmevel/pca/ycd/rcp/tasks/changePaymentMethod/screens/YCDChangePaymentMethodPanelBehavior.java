/*
 * Drives one payment-method panel in the change-payment-method screen, turning a PaymentMethod XML
 * element into a themed, enabled or disabled form with a type-specific details sub-panel. The
 * constructor finds the wizard page behavior, requests the payment type list and then calls
 * initializePanel, which builds the details panel, picks the action button (Restore, Remove or
 * Revoke) and binds the element as the "paymentMethod" model. Later user actions (action button,
 * edit popup, transaction toggle) change that same model element and report through
 * helper.raiseEvent with an "Event" element whose Action names what happened. getUpdatedModel
 * turns the final model into the output element, or null when nothing is to be sent.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizardpages.YCDChangePaymentMethodWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizards.YCDChangePaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens.YCDPaymentMethodPopup;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDChangePaymentMethodPanelBehavior extends YCDChangePaymentMethodPanelBaseBehavior { 
	
	/**
	 * Constructor argument kept as passed; initializePanel casts it to Element, while
	 * getContextOrganizationCode also accepts a YRCEditorInput.
	 */
	private Object input;
	
	private YCDChangePaymentMethodPanelHelper helper;
	
	private String formId;
	
	/**
	 * Type-specific details panel built by createPaymentDetailsPanel; refreshPaymentPanel and
	 * setModel cast it back to its concrete class to push updates.
	 */
	private Object paymentDetailsPanel;
	
	/**
	 * Whether the transaction group is shown; it starts hidden in initializePanel and
	 * showPaymentTransactions flips it.
	 */
	private boolean show = false;	
	
	/**
	 * The same element as input; the action button, refresh and edit paths change its attributes
	 * directly.
	 */
	private Element paymentMethod;
	
	/**
	 * Stays null unless the desktop's current page is a YCDChangePaymentMethodWizard whose current
	 * page behavior is the change-payment-method page behavior.
	 */
	YCDChangePaymentMethodWizardPageBehavior wizBehav = null;
	
	/**
	 * Added to every non-composite descendant by addHighlightListener, so focusing any field in
	 * this panel highlights it.
	 */
	private FocusListener highlightingFocusListener = new FocusAdapter() {			
			public void focusGained(FocusEvent e) {				
				highlightPanel();
			}			
		};
		
	public YCDChangePaymentMethodPanelBehavior(YCDChangePaymentMethodPanel parent, String formId, Object input, YCDChangePaymentMethodPanelHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		
		// This lookup must run before callPaymentTypeList, because getContextOrganizationCode asks
		// wizBehav first and would otherwise fall back to the input attributes.
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDChangePaymentMethodWizard) {
			YCDChangePaymentMethodWizard wizard = (YCDChangePaymentMethodWizard) currentPage;
			YCDWizardBehavior wizardBehavior = wizard.getWizardBehavior();
			if (!YRCPlatformUI.isVoid(wizardBehavior)) {
				YRCWizardPageBehavior currentPageBehavior = wizardBehavior.getCurrentPageBehavior();
				if (currentPageBehavior instanceof YCDChangePaymentMethodWizardPageBehavior) {
					wizBehav = (YCDChangePaymentMethodWizardPageBehavior) currentPageBehavior;
				}
			}
		} 
		
		callPaymentTypeList(getContextOrganizationCode());
		
		initializePanel();
	}
	
	/**
	 * Asks listeners to clear panel borders and then draws this panel's border, so clearing the
	 * other panels comes first and this one ends up marked.
	 */
	protected void highlightPanel() {
		Element temp = YRCXmlUtils.createDocument("Event").getDocumentElement();
		temp.setAttribute("Action", "RemoveBorderFromPanels");
		helper.raiseEvent(temp);		
		
		drawBorder();
		
	}
	
	private void initializePanel() {	
		
		// The input must be an Element here; any other type throws ClassCastException.
		paymentMethod = (Element)input;
		
		// Worked out before the description is added and used to choose the details panel class.
		String paymentType = getPaymentTypeForComparison(paymentMethod);
		
		paymentMethod.setAttribute("PaymentTypeDescription", YRCPlatformUI.getDBString(getPaymentDescription(YRCXmlUtils.getAttribute(paymentMethod, "PaymentType"))));
		createPaymentDetailsPanel(paymentMethod, paymentType);
		
		// Also decides how the panel is enabled below, so the button text and the enabled state
		// always come from the same key.
		String buttonTextKey = getButtonText(paymentMethod);		
		parent.btnAction.setText(YRCPlatformUI.getString(buttonTextKey));
		
		boolean modificationAllowedFlag = YRCXmlUtils.getBooleanAttribute(paymentMethod, "ModificationAllowed");
		boolean newPaymentMethod = YRCXmlUtils.getBooleanAttribute(paymentMethod, "NewPaymentMethod");

		// A payment that may not be changed and is not new is fully disabled, whatever its button
		// key.
		if (!modificationAllowedFlag && !newPaymentMethod) {
			enableAll(parent.pnlPaymentHolder, false);
		} else if (buttonTextKey.equals("Remove")) {
			parent.setEnabled(true);
		} else if (buttonTextKey.equals(("Revoke"))) {
			parent.setEnabled(true);
		} else if (buttonTextKey.equals(("Restore"))) {
			enableAll(parent.pnlPaymentHolder, false);
			parent.btnAction.setEnabled(true);
			if (YRCXmlUtils.getChildElement(paymentMethod, "ChargeTransactionDetails", true).hasChildNodes())
				parent.lnkPaymentTransactions.setEnabled(true);			
		}
		
		// With no charge transaction children there is nothing to show, so the link is off in
		// every branch.
		if(!YRCXmlUtils.getChildElement(paymentMethod, "ChargeTransactionDetails", true).hasChildNodes()) {
			parent.lnkPaymentTransactions.setEnabled(false);			
		}
		
		// The transaction group starts hidden and leaves the tab order, matching show being false.
		hideOrShowControl(parent.grpPaymentInfo, false, true);		
		removeFromTabList("grpPaymentInfo");
		removeFromTabList("txtMaxChargeLimit");	
		
		setModel("paymentMethod", paymentMethod, false);		
		addHighlightListener(parent);
		
		registerStaticTargetBindings();
		// enableAll(false) above disables the link and the table; for a payment that may not be
		// changed but has transactions they are turned back on so history stays viewable.
		enableOrDisableTransactionLink(modificationAllowedFlag, YRCXmlUtils.getChildElement(paymentMethod, "ChargeTransactionDetails"));
	}
	
	private void enableOrDisableTransactionLink(boolean modificationAllowedFlag, Element childElement) {
		if(!modificationAllowedFlag && childElement.hasChildNodes()) {
			if(!parent.lnkPaymentTransactions.isEnabled())
				parent.lnkPaymentTransactions.setEnabled(true);
			if(!parent.tblChargeTransactions.isEnabled())
				parent.tblChargeTransactions.setEnabled(true);
		}
	}

	/**
	 * Copies key, type, save flag and per-transaction limit from the "paymentMethod" model into
	 * the PaymentMethod_Output target that getUpdatedModel reads.
	 */
	private void registerStaticTargetBindings() {
		registerStaticTargetBinding("PaymentMethod_Output:/PaymentMethod/@PaymentKey", "paymentMethod:/PaymentMethod/@PaymentKey");
		registerStaticTargetBinding("PaymentMethod_Output:/PaymentMethod/@PaymentType", "paymentMethod:/PaymentMethod/@PaymentType");
		registerStaticTargetBinding("PaymentMethod_Output:/PaymentMethod/@SaveToCustomer", "paymentMethod:/PaymentMethod/@SaveToCustomer");
		registerStaticTargetBinding("PaymentMethod_Output:/PaymentMethod/@TransactionMaxChargeLimit", "paymentMethod:/PaymentMethod/@TransactionMaxChargeLimit");
	}
	
	/**
	 * Recursively applies an enabled or disabled look: Groups switch theme, Buttons and Tables
	 * switch their enabled state, Labels (except the title) and Text fields only switch
	 * yrc:customType. Group and Table are SWT Composites, so after their own branch they are also
	 * walked. Label mapping example: enable=false turns a "Text"-themed label into
	 * "DisabledTableItem" and any other into "DisabledLabel"; enable=true reverses these.
	 */
	private void  enableAll(Composite pnl, boolean enable) {			
		Control[] children = pnl.getChildren();
		for(int i = 0; i < children.length; i++){
			if(children[i] instanceof Group){
				if(enable)
					children[i].setData("yrc:customType", "HeaderPanel");
				else
					children[i].setData("yrc:customType", "Link10");
				
			}
			else if (children[i] instanceof Table) {
				children[i].setEnabled(enable);
			}
			
			if(children[i] instanceof Composite){
				enableAll((Composite)children[i], enable);
			}else if(children[i] instanceof Label){				
				if(!((Label)children[i]).equals(parent.lblPaymentTitle)){					
					if(enable) {
						if(YRCPlatformUI.equals(children[i].getData("yrc:customType"), "DisabledTableItem"))
							children[i].setData("yrc:customType", "Text");
						else
							children[i].setData("yrc:customType", "Label");						
					}						
					else
						if(YRCPlatformUI.equals(children[i].getData("yrc:customType"), "Text"))
							children[i].setData("yrc:customType", "DisabledTableItem");
						else
							children[i].setData("yrc:customType","DisabledLabel");
				}
			}else if(children[i] instanceof Text){
				if(enable) {
					children[i].setData("yrc:customType", "Text");
				} else
					children[i].setData("yrc:customType", "DisabledTableItem");
			}else if(children[i] instanceof Button) {
				children[i].setEnabled(enable);
			}else if(children[i] instanceof Link){
				// Links are always disabled on request, but enabled only when the payment has
				// charge transactions, so enabling never turns on an empty transactions link.
				if(!enable)
					children[i].setEnabled(enable);
				else 
					if(YRCXmlUtils.getChildElement(paymentMethod, "ChargeTransactionDetails", true).hasChildNodes())
						children[i].setEnabled(enable);
			}
		}
		// Called once per composite after all its children change, as drawBorder and removeBorder
		// also do after setting yrc:customType.
		addAndBindNewControl(pnl);
	}

	/**
	 * Composites are only walked, not given the listener; only their leaf controls report focus.
	 */
	private void addHighlightListener(Composite pnl) {
		Control[] children = pnl.getChildren();
		for(int i = 0; i < children.length; i++) {
			if(children[i] instanceof Composite)
				addHighlightListener((Composite)children[i]);
			else
				children[i].addFocusListener(highlightingFocusListener);
		}
	}
	
	public void handleApiCompletion(YRCApiContext ctx){
		// Traces an exception when the base handler does not consume the completion or the invoke
		// status is below 1; a disposed panel only traces and returns.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >= 1) {
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId
						+ " page is disposed, ApiName "
						+ ctx.getApiName() + ",Exception : ");
				return;
			}			
			if (ctx.getApiName().equals("")){
			}		
		} else {
			YRCPlatformUI.trace("API exception in "
					+ formId + " page, ApiName "
					+ ctx.getApiName() + ",Exception : ", ctx.getException());
		}
	}
	
	private void createPaymentStatuses() {				
		// Having separate method since these are hardcoded.
		Element commonCodeList = YRCXmlUtils.createDocument("CommonCodeList").getDocumentElement();
		
		// Each entry pairs a localized label with the one-letter code N, Y or B that the
		// "paymentStatus" model offers.
		Element commonCode1 = YRCXmlUtils.createChild(commonCodeList, "CommonCode");
		commonCode1.setAttribute("CodeShortDescription", YRCPlatformUI.getString("Activate"));
		commonCode1.setAttribute("CodeValue", "N");
		
		Element commonCode2 = YRCXmlUtils.createChild(commonCodeList, "CommonCode");
		commonCode2.setAttribute("CodeShortDescription", YRCPlatformUI.getString("Suspend_For_Charge"));
		commonCode2.setAttribute("CodeValue", "Y");
		
		Element commonCode3 = YRCXmlUtils.createChild(commonCodeList, "CommonCode");
		commonCode3.setAttribute("CodeShortDescription", YRCPlatformUI.getString("Suspend_For_Charge_And_Refund"));
		commonCode3.setAttribute("CodeValue", "B");
		
		setModel("paymentStatus", commonCodeList, false);
	}
	
	/**
	 * Resolution order: wizard page behavior, then the input's EnterpriseCode, then its
	 * OrganizationCode, then the application-wide enterprise code. Example: an input element with
	 * EnterpriseCode blank and OrganizationCode "ORG1", outside the wizard, returns "ORG1".
	 */
	public String getContextOrganizationCode() {
		if (!YRCPlatformUI.isVoid(wizBehav)) {
			return wizBehav.getContextOrganizationCode();
		} else {
			Element eInput = null;
			// A YRCEditorInput is reduced to its XML; any other input type leaves eInput null,
			// which goes straight to the application default.
			if (input instanceof Element)
				eInput = (Element) input;
			else if (input instanceof YRCEditorInput)
				eInput = ((YRCEditorInput) input).getXml();
			if (!YRCPlatformUI.isVoid(eInput)
					&& !YRCPlatformUI.isVoid(eInput
							.getAttribute("EnterpriseCode"))) {
				return eInput.getAttribute("EnterpriseCode");
			} else if (!YRCPlatformUI.isVoid(eInput)
					&& !YRCPlatformUI.isVoid(eInput
							.getAttribute("OrganizationCode"))) {
				return eInput.getAttribute("OrganizationCode");
			} else {
				return YCDApplicationContext.getInstance()
						.getEnterpriseCode();
			}
		}
	}
	
	/**
	 * Keeps the base handling of the returned type list and then builds the fixed status choices,
	 * so "paymentStatus" is only set once the type list has arrived.
	 */
	protected void handlePaymentTypeList(Element ePaymentTypeList) {		
		super.handlePaymentTypeList(ePaymentTypeList);
		createPaymentStatuses();
	}

	/**
	 * Suspension is checked first, so a suspended payment shows Restore even if it is also
	 * modifiable; an unsuspended one shows Remove when modifiable, else Revoke.
	 */
	public String getButtonText(Element paymentMethod) {
		String buttonTextKey = ""; 
		
		if (YCDPaymentUtils.isSuspendedPayment(paymentMethod))
			buttonTextKey = "Restore";
		else if (YCDPaymentUtils.isPaymentModifiable(paymentMethod))
			buttonTextKey = "Remove";
		else
			buttonTextKey = "Revoke";
		
		return buttonTextKey;
	}
	
	
	/**
	 * Fills in OrganizationCode when blank, then builds one display panel inside
	 * pnlPaymentMethodDetails chosen by the comparison type. CHECK and REFUND_CHECK share the
	 * check panel, and any type not listed gets the other-payment panel, so paymentDetailsPanel is
	 * never left null here.
	 */
	private void createPaymentDetailsPanel(Element ePaymentMethod, String sPaymentType) {
		
		if(YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("OrganizationCode")))
			ePaymentMethod.setAttribute("OrganizationCode", getContextOrganizationCode());
				
		// One GridData filling both directions is shared by whichever panel is built, so the
		// details panel takes all spare space.
		GridData pnlAddressPanelGridData = new GridData();
		pnlAddressPanelGridData.horizontalAlignment = GridData.FILL;
		pnlAddressPanelGridData.verticalAlignment = GridData.FILL;
		pnlAddressPanelGridData.grabExcessHorizontalSpace = true;
		pnlAddressPanelGridData.grabExcessVerticalSpace = true;		
		if (YRCPlatformUI.equals(sPaymentType, "CHECK") || YRCPlatformUI.equals(sPaymentType, "REFUND_CHECK")) {
			YCDCheckDisplayPanel temp = new YCDCheckDisplayPanel(
					parent.pnlPaymentMethodDetails, SWT.NULL);
			temp.getBehavior().setPaymentMethodModel(ePaymentMethod);
			temp.setLayoutData(pnlAddressPanelGridData);
			paymentDetailsPanel = temp;
		} else if (YRCPlatformUI.equals(sPaymentType, "CREDIT_CARD")) {
			YCDCreditCardDisplayPanel temp = new YCDCreditCardDisplayPanel(
					parent.pnlPaymentMethodDetails, SWT.NULL, ePaymentMethod);
			temp.getBehavior().setPaymentMethodModel(ePaymentMethod);
			temp.setLayoutData(pnlAddressPanelGridData);
			paymentDetailsPanel = temp;
		} else if (YRCPlatformUI.equals(sPaymentType, "CUSTOMER_ACCOUNT")) {
			YCDCustomerAccountDisplayPanel temp = new YCDCustomerAccountDisplayPanel(
					parent.pnlPaymentMethodDetails, SWT.NULL);
			temp.getBehavior().setPaymentMethodModel(ePaymentMethod);
			temp.setLayoutData(pnlAddressPanelGridData);
			paymentDetailsPanel = temp;
		} else if (YRCPlatformUI.equals(sPaymentType, "PRE_PAID")) {
			YCDPrePaidDisplayPanel temp = new YCDPrePaidDisplayPanel(
					parent.pnlPaymentMethodDetails, SWT.NULL);
			temp.getBehavior().setPaymentMethodModel(ePaymentMethod);
			temp.setLayoutData(pnlAddressPanelGridData);
			paymentDetailsPanel = temp;
		} else if (YRCPlatformUI.equals(sPaymentType, "STORED_VALUE_CARD")) {
			YCDStoreValueCardDisplayPanel temp = new YCDStoreValueCardDisplayPanel(
				parent.pnlPaymentMethodDetails, SWT.NULL);
			temp.getBehavior().setPaymentMethodModel(ePaymentMethod);
			temp.setLayoutData(pnlAddressPanelGridData);
			paymentDetailsPanel = temp;
		} else if (YRCPlatformUI.equals(sPaymentType, "DEBIT_CARD")) {
			YCDDebitCardDisplayPanel temp = new YCDDebitCardDisplayPanel(
					parent.pnlPaymentMethodDetails, SWT.NULL);
			temp.getBehavior().setPaymentMethodModel(ePaymentMethod);
			temp.setLayoutData(pnlAddressPanelGridData);
			paymentDetailsPanel = temp;		
		} else {
			YCDOtherPaymentDisplayPanel temp = new YCDOtherPaymentDisplayPanel(
					parent.pnlPaymentMethodDetails, SWT.NULL);
			temp.getBehavior().setPaymentMethodModel(ePaymentMethod);
			temp.setLayoutData(pnlAddressPanelGridData);
			paymentDetailsPanel = temp;
		}
		// The new panel is added and bound after paymentDetailsPanel is set, whichever branch
		// built it.
		addAndBindNewControl((Composite) paymentDetailsPanel);
	}
	
	public Document getDocument(String apiName) {		
		return null;
	}

	/**
	 * Merges an edited payment into the "paymentMethod" model: attributes are copied over, the old
	 * PersonInfoBillTo child is dropped, and the new one is imported only when UseDefaultAddress
	 * is false; otherwise BillToKey is cleared. Action stays CREATE for a new payment and becomes
	 * MODIFY for any other.
	 */
	public void refreshPaymentPanel(Element payment){		
		
		Element model = getModel("paymentMethod");
		YRCXmlUtils.setAttributes(payment,model);

		Element firstChildElem = YRCXmlUtils.getChildElement(model, "PersonInfoBillTo");
		if (!YRCPlatformUI.isVoid(firstChildElem)) 
			model.removeChild(firstChildElem);

		if(!YRCXmlUtils.getBooleanAttribute(payment,"UseDefaultAddress")) {
			Element personInfoBillTo = YRCXmlUtils.getChildElement(payment, "PersonInfoBillTo");
			YRCXmlUtils.importElement(model, personInfoBillTo);
		} else model.setAttribute("BillToKey", "");

		if(!YRCPlatformUI.equals(model.getAttribute("Action"),"CREATE"))
			model.setAttribute("Action", "MODIFY");

		setModel("paymentMethod", model, false);
		setDirty(true);

		// Dispatch uses the original input's comparison type, which matches the panel class
		// createPaymentDetailsPanel chose from the same element.
		String sPaymentType = getPaymentTypeForComparison((Element)input);
		if (YRCPlatformUI.equals(sPaymentType, "CREDIT_CARD")) {
			((YCDCreditCardDisplayPanel) paymentDetailsPanel).getBehavior().updatePayment(payment);
		} else if (YRCPlatformUI.equals(sPaymentType, "CHECK")) {
			((YCDCheckDisplayPanel) paymentDetailsPanel).getBehavior().updatePayment(payment);
		} else if (YRCPlatformUI.equals(sPaymentType, "PRE_PAID")) {
			((YCDPrePaidDisplayPanel) paymentDetailsPanel).getBehavior().updatePayment(payment);
		} else if (YRCPlatformUI.equals(sPaymentType, "REFUND_CHECK")) {
			((YCDCheckDisplayPanel) paymentDetailsPanel).getBehavior().updatePayment(payment);
		} else if(YRCPlatformUI.equals(sPaymentType, "STORED_VALUE_CARD")){
			((YCDStoreValueCardDisplayPanel) paymentDetailsPanel).getBehavior().updatePayment(payment);
		} else if (YRCPlatformUI.equals(sPaymentType, "DEBIT_CARD")) {
			((YCDDebitCardDisplayPanel) paymentDetailsPanel).getBehavior().setPaymentMethodModel(payment);
		} else if (paymentDetailsPanel instanceof YCDOtherPaymentDisplayPanel) {
			((YCDOtherPaymentDisplayPanel) paymentDetailsPanel).getBehavior().updatePayment(payment);
		} else if (YRCPlatformUI.equals(sPaymentType, "CUSTOMER_ACCOUNT")) {
			((YCDCustomerAccountDisplayPanel) paymentDetailsPanel).getBehavior().updatePayment(payment);
		} 				

		// Example: origMaxChargeLimit 100.00 and MaxChargeLimit 80.00 differ, so an AdjustCharges
		// event carrying a copy of the payment is raised; equal values raise nothing.
		if(isMaxChargeLimitChanged(model)){

			Element temp = YRCXmlUtils.createDocument("Event").getDocumentElement();
			temp.setAttribute("Action", "AdjustCharges");
			YRCXmlUtils.importElement(temp, payment);
			helper.raiseEvent(temp);
		}
	}
	
	/**
	 * Compares both attributes as doubles, so "80" and "80.00" count as equal.
	 */
	private boolean isMaxChargeLimitChanged(Element model) {
		boolean maxChargeLimitChanged = false;
		
		double origValue = YRCXmlUtils.getDoubleAttribute(model,"origMaxChargeLimit");
		double newValue = YRCXmlUtils.getDoubleAttribute(model,"MaxChargeLimit");				
		if(origValue != newValue)
			maxChargeLimitChanged = true;
		
		return maxChargeLimitChanged;
	}

	/**
	 * Applies the current button's action to the model. Remove marks REMOVE with a 0.00 limit and
	 * UsePaymentMethod N; Revoke suspends further charges, caps both limits at TotalCharged
	 * (example: 40.00 charged gives a 40.00 limit) and turns the button into Restore; Restore
	 * lifts the suspension and re-enables the panel. Remove and Revoke also raise "recalculate".
	 */
	public void handleActionButton() {
						
		Element paymentMethod = getModel("paymentMethod");				
		// The key is read from the model before changing it, so one click applies one action.
		String buttonClick = getButtonText(paymentMethod);
		Element temp;
		temp = YRCXmlUtils.createDocument("Event").getDocumentElement();		
		if (buttonClick.equals("Remove")) {
			paymentMethod.setAttribute("Action", "REMOVE");
			enableAll(parent.pnlPaymentHolder, false);
			paymentMethod.setAttribute("MaxChargeLimit", "0.00");
			paymentMethod.setAttribute("UsePaymentMethod", "N");
			temp.setAttribute("Action", "recalculate" );
			helper.raiseEvent(temp);
		} else if (buttonClick.equals("Revoke")) {		
			paymentMethod.setAttribute("SuspendAnyMoreCharges", "Y");			
			paymentMethod.setAttribute("MaxChargeLimit", paymentMethod.getAttribute("TotalCharged"));
			paymentMethod.setAttribute("TransactionMaxChargeLimit", paymentMethod.getAttribute("TotalCharged"));
			paymentMethod.setAttribute("Action", "MODIFY");
			parent.btnAction.setText("Restore");
			enableAll(parent.pnlPaymentHolder, false);
			// Turned back on after enableAll(false) so the user can restore the payment and view
			// its transactions.
			parent.btnAction.setEnabled(true);
			parent.lnkPaymentTransactions.setEnabled(true);			
			temp.setAttribute("Action", "recalculate" );
			helper.raiseEvent(temp);
		} else if (buttonClick.equals("Restore")) {
			paymentMethod.setAttribute("SuspendAnyMoreCharges", "N");
			paymentMethod.setAttribute("Action", "MODIFY");
			// After SuspendAnyMoreCharges is N, getButtonText gives Remove or Revoke again.
			parent.btnAction.setText(getButtonText(paymentMethod));
			enableAll(parent.pnlPaymentHolder, true);
			parent.layout(true, true);
		} 	
		setModel("paymentMethod",paymentMethod,false);
		
		// Every branch, including a key that matches none, ends with the model stored, the panel
		// dirty and a setDirty event raised.
		Element event = YRCXmlUtils.createDocument("Event").getDocumentElement();
		event.setAttribute("Action", "setDirty");
		setDirty(true);
		helper.raiseEvent(event);	
	}
	
	/**
	 * Each call flips show; the link text names the next action, Hide when the group is visible
	 * and Show when hidden, and a Repaint event lets the enclosing screen relayout.
	 */
	public void showPaymentTransactions() {	
				
		show = !show;
		hideOrShowControl(parent.grpPaymentInfo, show, !show);
		
		if(show)
			parent.lnkPaymentTransactions.setText("<a>" + YRCPlatformUI.getString("Hide_Payment_Transactions") + "</a>");
		else 
			parent.lnkPaymentTransactions.setText("<a>" + YRCPlatformUI.getString("Show_Payment_Transactions") + "</a>");		
		
		parent.lnkPaymentTransactions.setData("yrc:customType", "NoTheme");
		
		Element eventXML = YRCXmlUtils.createDocument("Event").getDocumentElement();
		eventXML.setAttribute("Action","Repaint");		
		YCDUIChangeEvent event = new YCDUIChangeEvent(eventXML);
		helper.raiseEvent(event);
	}
	
	/**
	 * The two-argument form passes true to the base setModel, unlike the internal calls, and
	 * forwards new "paymentMethod" data only to pre-paid and check panels.
	 */
	public void setModel(String model, Element modelElem) {
		super.setModel(model,modelElem, true);
		if (model.equals("paymentMethod")) {
			if(paymentDetailsPanel instanceof YCDPrePaidDisplayPanel) {
				((YCDPrePaidDisplayPanel) paymentDetailsPanel).getBehavior().updatePayment(modelElem);
			} else if(paymentDetailsPanel instanceof YCDCheckDisplayPanel) {
				((YCDCheckDisplayPanel) paymentDetailsPanel).getBehavior().updatePayment(modelElem);
			}
		}
	}
	
	/**
	 * Looks up the description in the "getPaymentTypeList" model; with no matching type the XPath
	 * string result is empty.
	 */
	public String getPaymentDescription(String paymentType) {		  
		String xpath = "/PaymentTypeList/PaymentType[@PaymentType=\"" + paymentType + "\"]/@PaymentTypeDescription";		  
		return (String) YRCXPathUtils.evaluate(getModel("getPaymentTypeList"), xpath, XPathConstants.STRING);
	}	
	
	/**
	 * Opens a modal popup to edit the payment. A new payment can change details but not its type;
	 * an existing one is marked not modifiable. The address is locked and the save option hidden
	 * when the payment or its type group is not modifiable. The helper is registered as change
	 * listener so edits made in the popup reach this screen.
	 */
	public void editPaymentMethod() {
		
		// Copies the order's bill-to attributes into an OrderBillToAddress child only once, when
		// the child is missing and the order model has attributes.
		if(YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(paymentMethod, "OrderBillToAddress")) && !YRCPlatformUI.isVoid(getModel("OrderPersonInfoBillTo"))) {
			Element ePersonInfoBillTo = getModel("OrderPersonInfoBillTo");
			if(ePersonInfoBillTo.hasAttributes()) {
				Element eOrderBillToAddress = YRCXmlUtils.createChild(paymentMethod, "OrderBillToAddress");
				YRCXmlUtils.setAttributes(ePersonInfoBillTo, eOrderBillToAddress);
			}
		}
		
		YCDPaymentMethodPopup paymentMethodPanel = new YCDPaymentMethodPopup(YRCPlatformUI.getShell(), SWT.NONE, paymentMethod);
		paymentMethodPanel.getBehavior().showAddress(true);
		paymentMethodPanel.getBehavior().showSaveOption(false);
		paymentMethodPanel.getBehavior().setCustomerPanel(false);
		if (YRCXmlUtils.getBooleanAttribute(paymentMethod, "NewPaymentMethod")) {
			// cannot change payment type
			paymentMethodPanel.getBehavior().getPaymentEntryPanel().getBehavior().setPaymentTypeEnabled(false);
		} else {
			paymentMethodPanel.getBehavior().setPaymentMethodModifiable(false);
		}		
		
		boolean isModifiable = true;
		String paymentGroup = YCDPaymentUtils.getPaymentGroup(getModel("getPaymentTypeList"), paymentMethod.getAttribute("PaymentType"));
		
		if (!YCDPaymentUtils.isPaymentModifiable(paymentMethod) ||
			!YCDPaymentUtils.isPaymentModifiable(paymentGroup, paymentMethod.getAttribute("PaymentType"))) {
			paymentMethodPanel.getBehavior().setAddressModifiable(false);
			isModifiable = false;
		}
		
		boolean hasCustomerDetails = YRCXmlUtils.getBooleanAttribute(paymentMethod, "HasCustomerDetails");
		// Overrides the earlier showSaveOption(false); saving to the customer needs both customer
		// details and a modifiable payment.
		paymentMethodPanel.getBehavior().showSaveOption(hasCustomerDetails && isModifiable);
		
		paymentMethodPanel.getBehavior().addChangeListener(helper);
		YRCDialog dialog = new YRCDialog(paymentMethodPanel, 500, 510,
				YRCPlatformUI.getString("TITLE_EDIT_PAYMENT_METHOD"), null);
		dialog.open();		
	}	
	
	/**
	 * Only re-themes and rebinds when the theme is not already TaskComposite, so repeated focus
	 * events do no extra work.
	 */
	public void drawBorder(){
		String theme = (String)parent.getData("yrc:customType");
		if(YRCPlatformUI.isVoid(theme) || !theme.equals("TaskComposite")){
			parent.setData("yrc:customType", "TaskComposite");
			addAndBindNewControl(parent);
		}
	}
	
	/**
	 * Reverse of drawBorder: acts only while the TaskComposite theme is set, falling back to plain
	 * Composite.
	 */
	public void removeBorder(){	
		
		String theme = (String)parent.getData("yrc:customType");
		if(!YRCPlatformUI.isVoid(theme) && theme.equals("TaskComposite")){
			parent.setData("yrc:customType", "Composite");
			addAndBindNewControl(parent);
		}
	}
	
	/**
	 * Builds what this panel contributes to the save. No Action, or a new payment that was
	 * removed, gives null. A new payment returns a deep clone without the totals and display-only
	 * attributes. An existing payment returns the PaymentMethod_Output target after adding
	 * bindings for suspension, action and save flag, and stored value card references when needed.
	 */
	public Element getUpdatedModel(){
		
		String action = paymentMethod.getAttribute("Action");
		boolean newPayment = YRCXmlUtils.getBooleanAttribute(paymentMethod, "NewPaymentMethod");		
		
		if(YRCPlatformUI.isVoid(action) || (action.equals("REMOVE") && newPayment)) 
			return null;
		else if(newPayment) {
			// A deep clone, so stripping attributes leaves the live model and panel untouched.
			Element newPaymentMethod = (Element) paymentMethod.cloneNode(true);
			newPaymentMethod.removeAttribute("TotalAuthorized");
			newPaymentMethod.removeAttribute("TotalCharged");
			newPaymentMethod.removeAttribute("TotalRefundedAmount");
			newPaymentMethod.removeAttribute("Currency");
			newPaymentMethod.removeAttribute("SortSequence");
			newPaymentMethod.removeAttribute("UsePaymentMethod");
			newPaymentMethod.removeAttribute("TransactionMaxChargeLimit");
			newPaymentMethod.removeAttribute("PaymentTypeGroup");
			newPaymentMethod.removeAttribute("NewPaymentMethod");
			
			return newPaymentMethod;
		} else {
			registerStaticTargetBinding("PaymentMethod_Output:/PaymentMethod/@SuspendAnyMoreCharges", "paymentMethod:/PaymentMethod/@SuspendAnyMoreCharges");
			registerStaticTargetBinding("PaymentMethod_Output:/PaymentMethod/@Action", "paymentMethod:/PaymentMethod/@Action");
			registerStaticTargetBinding("PaymentMethod_Output:/PaymentMethod/@SaveToCustomer", "paymentMethod:/PaymentMethod/@SaveToCustomer");
			if(YRCPlatformUI.equals("STORED_VALUE_CARD", getPaymentTypeForComparison(paymentMethod))){
				registerStaticTargetBinding("PaymentMethod_Output:/PaymentMethod/@PaymentReference1", "paymentMethod:/PaymentMethod/@PaymentReference1");
				registerStaticTargetBinding("PaymentMethod_Output:/PaymentMethod/@PaymentReference2", "paymentMethod:/PaymentMethod/@PaymentReference2");
				registerStaticTargetBinding("PaymentMethod_Output:/PaymentMethod/@PaymentReference3", "paymentMethod:/PaymentMethod/@PaymentReference3");
			}
			Element toReturn = getTargetModel("PaymentMethod_Output");
			toReturn.setAttribute("MaxChargeLimit", toReturn.getAttribute("MaxChargeLimit").substring(1));		
			String sPaymentType = getPaymentTypeForComparison(paymentMethod);
			// For credit cards, name fields are copied only when non-blank so empty values do not
			// overwrite the output; the bill-to goes as a PersonInfoBillTo element when present,
			// otherwise as BillToKey.
			if(YRCPlatformUI.equals(sPaymentType, "CREDIT_CARD")) {
				toReturn.setAttribute("CreditCardExpDate", paymentMethod.getAttribute("CreditCardExpDate"));
				if (!YRCPlatformUI.isVoid(paymentMethod.getAttribute("FirstName")))
					toReturn.setAttribute("FirstName", paymentMethod.getAttribute("FirstName"));
				if (!YRCPlatformUI.isVoid(paymentMethod.getAttribute("MiddleName")))
					toReturn.setAttribute("MiddleName", paymentMethod.getAttribute("MiddleName"));
				if (!YRCPlatformUI.isVoid(paymentMethod.getAttribute("LastName")))
					toReturn.setAttribute("LastName", paymentMethod.getAttribute("LastName"));
				if (!YRCPlatformUI.isVoid(paymentMethod.getAttribute("CreditCardName")))
					toReturn.setAttribute("CreditCardName", paymentMethod.getAttribute("CreditCardName"));
			
				Element personInfoBillToElem = YRCXmlUtils.getChildElement(paymentMethod, "PersonInfoBillTo");
				if (!YRCPlatformUI.isVoid(personInfoBillToElem)) {
					YRCXmlUtils.importElement(toReturn, personInfoBillToElem);
				} else {
					toReturn.setAttribute("BillToKey", paymentMethod.getAttribute("BillToKey"));
				}
			} 
			
			return toReturn;
		}
	}

	/**
	 * Get the payment type to be used in the comparisons
	 * @param paymentMethod
	 * @return the payment type group, or the payment type when the group is void or OTHER
	 */
	private String getPaymentTypeForComparison(Element paymentMethod) {		
		// Example: PaymentType "MY_CARD" with a blank group is looked up in the type list; a group
		// of "CREDIT_CARD" is returned, while "OTHER" or no group returns "MY_CARD". Without the
		// type list loaded, a blank group also returns the payment type.
		String paymentType = YRCXmlUtils.getAttribute(paymentMethod, "PaymentType");		
		String sPaymentTypeGroup = YRCXmlUtils.getAttribute(paymentMethod, "PaymentTypeGroup");
		if(YRCPlatformUI.isVoid(sPaymentTypeGroup) 
				&& !YRCPlatformUI.isVoid(getModel("getPaymentTypeList"))) {				
			sPaymentTypeGroup = YCDPaymentUtils.getPaymentGroup(getModel("getPaymentTypeList"), paymentType);
		}
		if("OTHER".equals(sPaymentTypeGroup) || YRCPlatformUI.isVoid(sPaymentTypeGroup)) {
			return paymentType;
		}
		return sPaymentTypeGroup;
	}

	/**
	 * A void element is ignored, so an earlier OrderPersonInfoBillTo model is kept.
	 */
	public void setOrderPersonInfoBillTo(Element ePersonInfoBillTo) {
		if (!YRCPlatformUI.isVoid(ePersonInfoBillTo)) {
			setModel("OrderPersonInfoBillTo",ePersonInfoBillTo);
		}
	}
	
	/**
	 * Hides adjust-charges, edit and action buttons, leaving the panel read-only in its actions.
	 */
	public void hidePanelButtons() {
		hideOrShowControl(parent.btnAdjustCharges, false);
		hideOrShowControl(parent.bttnEdit, false);
		hideOrShowControl(parent.btnAction, false);		
	}	
}
