package com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Helper for Customer Detail Panel.
 */
public class YCDConsumerCustomerEntryWizardPageHelper {

	private Object input;
	private YCDConsumerCustomerEntryWizardPage parent;
	private String formid;

	private YCDConsumerCustomerEntryWizardPageBehavior behavior;
	//Shipping address Wizard
	private YCDAddressCaptureWizard shippingAddressWiz = null;
	private YCDAddressCaptureWizard billingAddressWiz = null;


	public YCDConsumerCustomerEntryWizardPageHelper(Composite parent, String FORM_ID, Object input) {
		// The parent must be a YCDConsumerCustomerEntryWizardPage; any other Composite fails this
		// cast with a ClassCastException.
		this.parent = (YCDConsumerCustomerEntryWizardPage) parent;
		this.formid = FORM_ID;
		this.input = input;

	}

	/***
	 * Returns the shipping address wizard
	 */
	public YCDAddressCaptureWizard getShippingAddressWiz() {
		return shippingAddressWiz;
	}

	public YCDAddressCaptureWizard getBillingAddressWiz() {
		return billingAddressWiz;
	}

	/**
	 * Sets the current behavior and registers it as address observer and
	 * change listener on the shipping and billing address wizards
	 */
	void setBehavior(YCDConsumerCustomerEntryWizardPageBehavior behavior){
		this.behavior = behavior;
		// Both address wizards must already exist, so embedExistingScreen has to run for both
		// panels before this is called, or these calls hit a null field.
		shippingAddressWiz.setAddressObserver(behavior);
		shippingAddressWiz.addChangeListener(behavior);
		billingAddressWiz.setAddressObserver(behavior);
		billingAddressWiz.addChangeListener(behavior);
	}

	/**
	 * Allows additional attributes to be set on the text binding data.
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		// do nothing.
	}

	/**
	 * Allows additional properties to be set on the label binding data.
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		// do nothing.
	}

	/**
	 * Allows additional properties to be set on the button binding data.
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		// do nothing.
	}

	/**
	 * Allows additional properties to be set on the combo binding data.
	 */
	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName) {
		// do nothing.
	}

	/**
	 * Paints the given control.
	 */
	void paintControl(TypedEvent e, String ctrlName) {
		// The event is cast to PaintEvent, so this must only be wired to paint listeners.
		YCDScreenPanelUtils.paintControl((PaintEvent) e);
	}

	void bindingRegistered() {
		// do nothing.
	}

	void screenInitialized() {
		// do nothing.
	}

	/**
	 * Returns the title for this panel.
	 */
	private String getTitle() {
		return YRCPlatformUI.getString("TITLE_CONSUMER_ENTRY");
	}

	/**
	 * Sets the header title unless the input is marked as a popup, and sets
	 * the focus on the first editable field.
	 */

	public boolean setFocus() {
		boolean showTitle = true;
		// The title is hidden only when the input is an Element whose IsPopup attribute is present
		// and true; a missing or empty attribute keeps the title.
		if (!YRCPlatformUI.isVoid(input)) {
			if (input instanceof Element) {
				if(!YRCPlatformUI.isVoid(((Element)input).getAttribute("IsPopup")))
				{
					if (YRCXmlUtils.getBooleanAttribute(((Element)input),"IsPopup"))
					{
						showTitle = false;
					}
				}
			}
		}
		if(showTitle)
		{
			YCDHeaderUtil.setHeaderTitle(getTitle());
		}
		// Relies on the parent page's pnlRoot already being built when focus is requested.
		return YCDUIUtils.setFocusOnFirstEditableField(this.parent.pnlRoot);
	}
	
	
	
	/**
	 * Returns the XML of an editor input, the input itself when it is already an Element, and null
	 * for anything else or a void input.
	 */
	private Element getInputElement(Object inputObject){
		
		if(!YRCPlatformUI.isVoid(inputObject)){
				if(inputObject instanceof YRCEditorInput){
					YRCEditorInput editorInp = (YRCEditorInput)inputObject;
					return editorInp.getXml();
				}
				else
					if(inputObject instanceof Element){
						return (Element)inputObject;
					}
		}
			return null;
	}
	
	/**
	 * Get the Organization code from the input, falling back to the
	 * enterprise code of the application context
	 */
	private String getContextOrganizationCode(){
			        String sOrgCode = null;
			//get the org code data from context
			if(!YRCPlatformUI.isVoid(getInputElement(input))){
			sOrgCode = getInputElement(input).getAttribute("OrganizationCode");
			
			if(!YRCPlatformUI.isVoid(sOrgCode)){
				return sOrgCode;
			}
			return YCDApplicationContext.getInstance().getEnterpriseCode();
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
}
	
	
	
	
	/**
	 * Embeds the shipping or billing address capture wizard into the given
	 * composite, depending on the control name.
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
		// Only the two known control names create a wizard; any other name leaves both fields
		// untouched, so callers that later use the wizards depend on these exact names.
		if (YRCPlatformUI.equals(controlName, "pnlShippingAddress")) {
			//comp is the composite that needs to be embedded
			shippingAddressWiz = new YCDAddressCaptureWizard(comp,SWT.NONE, getContextOrganizationCode(),null,null,"Pn_Ship_To_Address");
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			gridData.widthHint = 300;
			// Each embedded wizard is switched to address-only mode with its buttons hidden and
			// actions disabled, so the host page drives saving rather than the wizard.
			shippingAddressWiz.disableActions();
			shippingAddressWiz.setLayoutData(gridData);
			// The widget name is what other code uses to find this panel, so it must stay stable.
			shippingAddressWiz.setData("name", "pnlShippingAddress");
			shippingAddressWiz.hidebtns();
			shippingAddressWiz.isitpopup(false);
			shippingAddressWiz.addressOnlyMode(true);
		} else if (YRCPlatformUI.equals(controlName, "pnlBillingAddressEntry")) {
			//comp is the composite that needs to be embedded
			billingAddressWiz = new YCDAddressCaptureWizard(comp,SWT.NONE, getContextOrganizationCode(),null,null,"Pn_Bill_To_Address");
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			gridData.widthHint = 300;
			billingAddressWiz.disableActions();
			billingAddressWiz.setLayoutData(gridData);
			// The control is looked up as pnlBillingAddressEntry but is tagged pnlBillingAddress;
			// code that finds the panel by name relies on the second value.
			billingAddressWiz.setData("name", "pnlBillingAddress");
			billingAddressWiz.hidebtns();
			// Billing starts defaulted to the shipping address; setShippingChkBox later turns this
			// off when the shipping panel is hidden.
			billingAddressWiz.showDefaultToShipping(true);
			billingAddressWiz.setDefaultToShipping(true);
			billingAddressWiz.isitpopup(false);
			billingAddressWiz.addressOnlyMode(true);
		}
		
	}

	/***
	 * Enables or disable the Shipping address check box in the billing
	 * address
	 */
	public void setShippingChkBox(){
		// Requires billingAddressWiz to be embedded first; the checkbox and its default follow the
		// visibility of the shipping container, so a hidden shipping panel never leaves billing
		// copying from it.
		if(parent.pnlShippingAddressContainer.isVisible()){
			billingAddressWiz.showDefaultToShipping(true);
			billingAddressWiz.setDefaultToShipping(true);
		}
		else{
			billingAddressWiz.showDefaultToShipping(false);
			billingAddressWiz.setDefaultToShipping(false);
		}
		
	}
}
