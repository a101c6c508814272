package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base behavior for the other payment method detail panels.
 *
 */
public abstract class YCDGenericOtherPaymentMethodDetailsBehavior extends YCDBehavior implements
		IYCDPaymentMethodPanelBehavior {

	/**
	 * Stores the editor input or xml element.
	 */
	private Object input;

	/**
	 * Flag holds the screen enabled status.
	 */
	private boolean isEnabled = true;

	/**
	 * Holds the organization code.
	 */
	private String organizationCode = null;

	/**
	 * Flag holds the dialog modifiable status.
	 */
	private boolean isModifiable = true;

	/**
	 * Unmasked PaymentReference1 saved before masking, so getTargetModel can restore it when the
	 * key field is locked.
	 */
	private String sPaymentReference1 = null;

	/**
	 * Constructor.
	 *
	 * @param parent
	 *            Parent composite.
	 * @param FORM_ID
	 *            Form id of the screen.
	 * @param input
	 *            Xml obj.
	 */
	public YCDGenericOtherPaymentMethodDetailsBehavior(Composite parent, String FORM_ID, Object input) {
		super(parent, FORM_ID);
		this.input = input;
		// Uses input, so the assignment above must come before this call; the currency model is
		// set only when the input and its currency are both present.
		Element inputElem= getInputElement();
		if(!YRCPlatformUI.isVoid(inputElem)) {
			Element eCurrency = YCDPaymentUtils.getCurrencyModel(inputElem);
			if(!YRCPlatformUI.isVoid(eCurrency))
				setModel("CurrencyString", eCurrency);
		}

	}

	/**
	 * {@inheritDoc}
	 * @see com.pelmevel.yfc.rcp.YRCBehavior#init()
	 */
	@Override
	public void init() {
		super.init();
	}

	/**
	 * {@inheritDoc}
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDBehavior#getTargetModel(String)
	 */
	public Element getTargetModel(String sPaymentType) {

		// The sPaymentType argument is ignored; the target is always read from the "output" model.
		Element eTarget = super.getTargetModel("output");

		/*
		 * Defaults UnlimitedCharges to N when it is not set.
		 */
		if(YRCPlatformUI.isVoid(eTarget.getAttribute("UnlimitedCharges"))){
			eTarget.setAttribute("UnlimitedCharges","N");
		}
		if(isKeyFieldEnabled()) {
			if(isDisplayVisible()) {
				// Only the last four characters are displayed, e.g. "ABCD1234" gives "1234".
				if(eTarget.getAttribute("PaymentReference1").length() > 4){
					eTarget.setAttribute("DisplayPaymentReference1", 
							eTarget.getAttribute("PaymentReference1").substring(eTarget.getAttribute("PaymentReference1").length()-4));
				} else{
					eTarget.setAttribute("DisplayPaymentReference1", 
							eTarget.getAttribute("PaymentReference1"));
				}
			}
		} else {
			/*
			 * PaymentReference1 is masked in the input. With a CustomerPaymentMethodKey present
			 * the masked value is dropped from the target, otherwise the saved unmasked value is
			 * put back when there is one.
			 */
			if(isDisplayVisible() && !YRCPlatformUI.isVoid(eTarget.getAttribute("CustomerPaymentMethodKey"))) {
				// Drops the masked "*******" so it is not saved over the stored reference; the key
				// identifies the stored method.
				eTarget.removeAttribute("PaymentReference1");
				eTarget.setAttribute("DisplayPaymentReference1", getModel("input").getAttribute("DisplayPaymentReference1"));
			} else if(isDisplayVisible()) {
				// Unlike the customer account panel, an empty saved value is not written back, so
				// the target keeps whatever it holds.
				if(!YRCPlatformUI.isVoid(sPaymentReference1)) {
					eTarget.setAttribute("PaymentReference1", sPaymentReference1);
				}
				eTarget.setAttribute("DisplayPaymentReference1", getModel("input").getAttribute("DisplayPaymentReference1"));
			}
		}
		return eTarget;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.payment.screens.IYCDPaymentMethodPanelBehavior#
	 * setInputModel(Element eInput)
	 */
	public void setInputModel(Element eInput) {

		/*
		 * An existing payment method with a PaymentReference1, or any input carrying a
		 * CustomerPaymentMethodKey, gets PaymentReference1 masked and the key field locked.
		 */
		if(!YRCXmlUtils.getBooleanAttribute(eInput, "NewPaymentMethod")
				&& !YRCPlatformUI.isVoid(eInput.getAttribute("PaymentReference1"))
				|| !YRCPlatformUI.isVoid(eInput.getAttribute("CustomerPaymentMethodKey"))) {
			// When encryption is off and a value is present, the reference stays readable and is
			// only locked.
			if(isEncryptionEnabled() || YRCPlatformUI.isVoid(eInput.getAttribute("PaymentReference1"))) {
				sPaymentReference1 = eInput.getAttribute("PaymentReference1");
				eInput.setAttribute("PaymentReference1", "*******");
			}
			setKeyFieldEnabled(false);
		}

		setModel("input", eInput);

		// Relies on setEnabled having been called before the input is set.
		if(!isEnabled) {
			YCDUIUtils.setFocusOnFirstEditableField(getOwnerForm());	
		}

	}

	/**
	 * Sets the screen enabled status.
	 * @param isEnabled
	 *            enabled status
	 */
	public void setEnabled(boolean isEnabled) {
		// Only the flag is stored; subclasses or callers must change the widgets themselves.
		this.isEnabled = isEnabled;
	}

	public abstract void handleApiCompletion(YRCApiContext ctx);

	public abstract Document getDocument(String apiName);

	/**
	 * This method is used to display error if any.
	 *
	 * @return true/false
	 */
	public boolean hasErrors() {

		if (super.hasError()) {
			showError();
			return true;
		}
		return false;
	}
	public abstract void setCustomerPanel(boolean isPaymentTypePanelAlsoSharedAtOrderLevel);
	public abstract boolean isDisplayVisible();

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.payment.screens.IYCDPaymentMethodPanelBehavior#
	 * setContextOrganizationCode(java.lang.String)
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
		Element eInput = getInputElement();
		if (!YRCPlatformUI.isVoid(eInput)
				&& !YRCPlatformUI.isVoid(eInput.getAttribute("OrganizationCode"))) {
			return eInput.getAttribute("OrganizationCode");
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.payment.screens.IYCDPaymentMethodPanelBehavior#getInputElement()
	 */
	public Element getInputElement() {
		Element eInput = null;
		if (input instanceof YRCEditorInput) {
			eInput = ((YRCEditorInput) input).getXml();
		} else if (input instanceof Element) {
			eInput = (Element) input;
		}

		return eInput;
	}

	/**
	 * Sets the dialog modified status
	 *
	 * @param isModifiable
	 */
	public void setModifiable(boolean isModifiable) {
		// Subclasses react through setModified every time, even when the value does not change.
		this.isModifiable = isModifiable;
		setModified();
	}

	/**
	 * Gets the dialog modified status
	 *
	 * @return boolean
	 */
	public boolean isModifiable() {
		return isModifiable;
	}

	protected abstract void setModified();

	/**
	 * @param name
	 * @param inputXml
	 */
	void callApi(String name, Document inputXml) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		context.setFormId(getFormId());
		context.setInputXml(inputXml);
		callApi(context);
	}

	/**
	 *
	 * @param names
	 * @param inputXmls
	 * @param userdata
	 */
	void callApis(String[] names, Document[] inputXmls, HashMap userdata) {

		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setFormId(getFormId());
		context.setInputXmls(inputXmls);
		// Every key and value in userdata must be a String, otherwise the casts throw
		// ClassCastException; a null map adds no user data.
		if (userdata != null) {
			final Iterator itr = userdata.keySet().iterator();
			while (itr.hasNext()) {
				final String key = (String) itr.next();
				final String value = (String) userdata.get(key);
				context.setUserData(key, value);
			}
		}
		callApi(context);

	}
	
	protected abstract boolean isKeyFieldEnabled();
	protected abstract void setKeyFieldEnabled(boolean enabled);
	
	/**
	 * Returns whether the encryption of Other Payment Type fields is enabled in hub.
	 *
	 * @return true, If the encryption is enabled for Other Payment Type fields. False, otherwise.
	 */
	protected boolean isEncryptionEnabled() {
		// This reads a hub rule, whereas the customer account panel reads its encryption flag with
		// getRule.
		return YRCPlatformUI.equals(getHubRule("ENCRYPT_OTHER_PAYMENT_TYPE_GROUP"),"Y");
	}

}
