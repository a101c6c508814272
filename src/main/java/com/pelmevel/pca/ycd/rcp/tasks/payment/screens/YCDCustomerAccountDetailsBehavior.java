package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class and its base handle the API interactions for the Customer
 * Account Details panel on the Payment Method Details Dialog.
 */
public class YCDCustomerAccountDetailsBehavior extends YCDCustomerAccountDetailsBaseBehavior implements IYCDPaymentMethodPanelBehavior {

	private Object input;

	private YCDCustomerAccountDetailsHelper helper;

	private String formId;

	/**
	 * Stays null until setContextOrganizationCode is called with a value;
	 * getContextOrganizationCode then falls back to the input and the enterprise code.
	 */
	private String organizationCode = null;

	private boolean isEnabled = true;

	/**
	 * Unmasked account number of the last input, saved before it is masked, so getTargetModel can
	 * restore it when the field is locked.
	 */
	private String sCustomerNo = null;

	public YCDCustomerAccountDetailsBehavior(YCDCustomerAccountDetails parent, String formId,
			Object input, YCDCustomerAccountDetailsHelper helper) {

		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;

	}

	/**
	 * The sPaymentType argument is ignored; the target is always read from the "output" model.
	 */
	public Element getTargetModel(String sPaymentType) {
		Element eTarget = super.getTargetModel("output");

		if (parent.txtCustAccNo.isEnabled()) {
			if (parent.txtCustAccNo.isVisible()) {
				// Only the last four characters are shown, e.g. "1234567890" gives a display value
				// of "7890"; values of four characters or fewer are shown whole.
				if(eTarget.getAttribute("CustomerAccountNo").length() > 4){
					eTarget.setAttribute("DisplayCustomerAccountNo", 
							eTarget.getAttribute("CustomerAccountNo").substring(eTarget.getAttribute("CustomerAccountNo").length()-4));
				} else{
					eTarget.setAttribute("DisplayCustomerAccountNo", 
							eTarget.getAttribute("CustomerAccountNo"));
				}
			}
		} else {
			/*
			 * The account number is masked in the input. With a CustomerPaymentMethodKey
			 * present the masked number is dropped from the target, otherwise the saved
			 * unmasked number is put back.
			 */
			if (parent.txtCustAccNo.isVisible() 
					&& !YRCPlatformUI.isVoid(eTarget.getAttribute("CustomerPaymentMethodKey"))) {
				// Dropping the masked "*******" keeps it from being sent as the account number;
				// the stored payment method is identified by its key instead.
				eTarget.removeAttribute("CustomerAccountNo");
				eTarget.setAttribute("DisplayCustomerAccountNo", getModel("input").getAttribute("DisplayCustomerAccountNo"));
			} else if (parent.txtCustAccNo.isVisible()) {
				// Puts back the value saved in setInputModel; this may be empty when the input had
				// no account number.
				eTarget.setAttribute("CustomerAccountNo", sCustomerNo);
				eTarget.setAttribute("DisplayCustomerAccountNo", getModel("input").getAttribute("DisplayCustomerAccountNo"));
			}
		}
		// Defaults UnlimitedCharges to N when it is not set.
		if(YRCPlatformUI.isVoid(eTarget.getAttribute("UnlimitedCharges"))){
			eTarget.setAttribute("UnlimitedCharges", "N");
		}
		return eTarget;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.payment.screens.IYCDPaymentMethodPanelBehavior#setInputModel(Element eInput)
	 */
	public void setInputModel(Element eInput) {

		// A void input is ignored entirely, and the "input" model is left unchanged.
		if (!YRCPlatformUI.isVoid(eInput)) {
			if (YRCPlatformUI.isVoid(eInput.getAttribute("AccountLimitCurrency"))) {
				// The default currency is looked up from the context organization code, so
				// setContextOrganizationCode must be called before this to take effect.
				eInput.setAttribute("AccountLimitCurrency",
						getEnterpriseCurrency(getContextOrganizationCode()));
			}

			sCustomerNo = eInput.getAttribute("CustomerAccountNo");
			/*
			 * An existing payment method with an account number, or any input carrying a
			 * CustomerPaymentMethodKey, gets its account number masked and the field locked.
			 */
			if(!YRCXmlUtils.getBooleanAttribute(eInput, "NewPaymentMethod")
					&& !YRCPlatformUI.isVoid(eInput.getAttribute("CustomerAccountNo"))
					|| !YRCPlatformUI.isVoid(eInput.getAttribute("CustomerPaymentMethodKey"))) {
				// When encryption is off and an account number is present, the real number stays
				// in the input and is only locked, not masked.
				if(isEncryptionEnabled() || YRCPlatformUI.isVoid(eInput.getAttribute("CustomerAccountNo"))) {
					eInput.setAttribute("CustomerAccountNo", "*******");
				}
				parent.txtCustAccNo.setEnabled(false);
			}

			// Passing false to setModel is the only difference from the other payment panels'
			// setInputModel, which use the default setModel call.
			setModel("input", eInput, false);
		}
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.payment.screens.IYCDPaymentMethodPanelBehavior#setContextOrganizationCode(java.lang.String)
	 */
	public void setContextOrganizationCode(String sOrganizationCode) {
		this.organizationCode = sOrganizationCode;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.payment.screens.IYCDPaymentMethodPanelBehavior#getContextOrganizationCode()
	 */
	public String getContextOrganizationCode() {
		if (!YRCPlatformUI.isVoid(organizationCode)) {
			return organizationCode;
		}

		// Falls back to the input element, then to the application enterprise code, so this never
		// depends on organizationCode being set.
		Element eInput = getInputElement();

		if (!YRCPlatformUI.isVoid(eInput)
				&& !YRCPlatformUI.isVoid(eInput
						.getAttribute("OrganizationCode"))) {
			return eInput.getAttribute("OrganizationCode");
		} else {
			return YCDApplicationContext.getInstance().getEnterpriseCode();
		}
	}

	/**
	 * Console callback for an API call.
	 * @param ctx YRCApiContext
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 means the call failed; the error is traced and no model is updated.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName "
					+ ctx.getApiName() + ",Exception : ", ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (ctx.getApiName().equals("getCurrencyList")) {
			setModel("getCurrencyList_output", ctx.getOutputXml().getDocumentElement());
			// Resetting "input" rebinds it so the currency combo picks up the newly loaded
			// currency list.
			setModel("input", getModel("input"));
			if (!isEnabled) {
				YCDUIUtils.setFocusOnFirstEditableField(parent);
			}
		}
	}

	/**
	 * Returns the input document for the specified API name.
	 *
	 * @param apiName The API name.
	 */
	public Document getDocument(String apiName) {
		// Only getCurrencyList has an input document; any other name gives null.
		if (YRCPlatformUI.equals(apiName, "getCurrencyList")) {
			return YRCXmlUtils.createDocument("Currency");
		}
		return null;
	}

	/**
	 * The output array lines up with apiNames by index, with a null entry for each unknown name.
	 */
	public Document[] getDocuments(String[] apiNames) {
		Document[] output = new Document[apiNames.length];
		for ( int i = 0; i < apiNames.length ; i++) {
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}

	public boolean hasErrors() {
		if (hasError()) {
			showError();
			return true;
		} else {
			return false;
		}
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;

		/*
		 * Control is shown/hidden based on customer account number editable/non-editable. Allow the user to 
		 * edit in case of new payment type/select 'Add New' from dropdown or if encryption not enabled
		 * else show value given (encrypted) in non-editable mode.
		 */
		hideOrShowControl(parent.lblCustAccNo, isEnabled || (!isEnabled && !isEncryptionEnabled()));
		hideOrShowControl(parent.txtCustAccNo, isEnabled || (!isEnabled && !isEncryptionEnabled()));
		hideOrShowControl(parent.lblDisplayCustomerAccountNo, (!isEnabled && isEncryptionEnabled()));
		hideOrShowControl(parent.txtDisplayCustomerAccountNo, (!isEnabled && isEncryptionEnabled()));

		// Enabling runs after the visibility changes, and the deep layout then reflows the space
		// freed by hidden controls.
		setEnabled(parent, isEnabled);
		parent.layout(true, true);
	}

	/**
	 * Walks nested composites recursively; only leaf controls that isOOBControl accepts are
	 * changed.
	 */
	private void setEnabled(Composite root, boolean isEnabled) {
		for (int i = 0; i < root.getChildren().length; i++) {
			if (root.getChildren()[i] instanceof Composite) {
				setEnabled((Composite) root.getChildren()[i], isEnabled);
			} else {
				if (YCDUIUtils.isOOBControl(root.getChildren()[i])) {
					root.getChildren()[i].setEnabled(isEnabled);
				}
			}
		}
	}
	
	/**
	 * Returns whether the encryption of Customer Account Number is enabled.
	 *
	 * @return true, If the encryption is enabled for Customer Account Number. False, otherwise.
	 */
	private boolean isEncryptionEnabled() {
		// Encryption counts as enabled only when the rule value is exactly "Y".
		return YRCPlatformUI.equals(getRule("ENCRYPT_CUSTOMER_ACCOUNT_PAYMENT_TYPE_GROUP"),"Y");
	}

	/**
	 * This method is empty implementation. Required for IYCDPaymentMethodPanelBehavior interface implementation.
	 * @see com.pelmevel.pca.ycd.rcp.tasks.payment.screens.IYCDPaymentMethodPanelBehavior#setPaymentType(java.lang.String)
	 */
	public void setPaymentType(String sPaymentType) {
		/** intentionally kept blank   */
	}

	/**
	 * The account limit fields are shown only when the payment type panel is also shared at order
	 * level.
	 */
	public void setCustomerPanel(boolean isPaymentTypePanelAlsoSharedAtOrderLevel) {
		hideOrShowControl(parent.lblAccountLimit, isPaymentTypePanelAlsoSharedAtOrderLevel);
		hideOrShowControl(parent.lblAccountLimitCurrency, isPaymentTypePanelAlsoSharedAtOrderLevel);
		hideOrShowControl(parent.txtAccountLimit, isPaymentTypePanelAlsoSharedAtOrderLevel);
		hideOrShowControl(parent.cmbAccountLimitCurrency, isPaymentTypePanelAlsoSharedAtOrderLevel);
	}
}
