/*
 * Supports the business customer entry wizard page. It embeds sold-to, shipping and billing
 * address capture wizards into named placeholder composites, paints a set of holder panels, routes
 * the tax exempt button to the behavior, and sets the header title and focus. setBehavior
 * dereferences all three wizards, so embedExistingScreen must first have run for each placeholder;
 * it then registers the behavior as both address observer and change listener on each wizard.
 * setShippingChkBox asks the behavior to refresh control visibility under the root panel. It then
 * ties the sold-to and billing default-to-shipping option to whether the shipping container is
 * visible.
 */
package com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages;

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

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDBusinessCustomerEntryWizardPageHelper
{
	private Object input;
	private YCDBusinessCustomerEntryWizardPage parent;
	private String formid;
	private YCDBusinessCustomerEntryWizardPageBehavior behavior;
	private YCDAddressCaptureWizard shippingAddressWiz=null;
	private YCDAddressCaptureWizard billingAddressWiz=null;
	private YCDAddressCaptureWizard sellingAddressWiz=null;
	/**
	 * The parent composite is cast to the entry wizard page, so any other composite type fails
	 * here with a ClassCastException.
	 */
	public YCDBusinessCustomerEntryWizardPageHelper(Composite parent, String FORM_ID, Object input)
	{
		this.parent = (YCDBusinessCustomerEntryWizardPage) parent;
		this.formid = FORM_ID;
		this.input = input;
	} 
	
	
	public YCDAddressCaptureWizard getShippingAddressWiz() {
		return shippingAddressWiz;
	}

	public YCDAddressCaptureWizard getBillingAddressWiz() {
		return billingAddressWiz;
	}

	public YCDAddressCaptureWizard getSellingAddressWiz() {
		return sellingAddressWiz;
	}

	/**
	 * Each wizard is both observed and listened to by the same behavior; both registrations need
	 * every wizard field to be non-null.
	 */
	void setBehavior(YCDBusinessCustomerEntryWizardPageBehavior behavior) {
		this.behavior = behavior;
		
		shippingAddressWiz.setAddressObserver(behavior);
		billingAddressWiz.setAddressObserver(behavior);
		sellingAddressWiz.setAddressObserver(behavior);
		shippingAddressWiz.addChangeListener(behavior);
		billingAddressWiz.addChangeListener(behavior);
		sellingAddressWiz.addChangeListener(behavior);
		
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName)
	{
		
	}
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName)
	{
				
	}
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName)
	{
	
	}
	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName)
	{
		
	}
	/**
	 * Only these five holder panels get the shared panel painting; paint events from other
	 * controls are ignored.
	 */
	void paintControl(TypedEvent e, String ctrlName)
	{
		if ((YRCPlatformUI.equals(ctrlName, "pnlCustomerContactHolder"))
				|| (YRCPlatformUI.equals(ctrlName, "pnlCustomerAccountHolder"))
				|| (YRCPlatformUI.equals(ctrlName, "pnlParentCustomerHolder"))
				|| (YRCPlatformUI.equals(ctrlName, "pnlBuyerOrganizationHolder"))
				|| (YRCPlatformUI.equals(ctrlName,
						"YCDBusinessEntrypnlCustomerAttributesHolder"))) {

			YCDScreenPanelUtils.paintControl((PaintEvent) e);
		}
	}
	void bindingRegistered()
	{
		
		
	}
	void screenInitialized()
	{
		
	}
	private String getTitle() {
		return YRCPlatformUI.getString("TITLE_BUSINESS_ENTRY_CUSTOMER_ENTRY");
	}
	/**
	 * Uses the same popup test as the contact page: an XML input whose IsPopup attribute is
	 * present and true keeps the current header title; otherwise the customer entry title is set.
	 * Focus then goes to the first editable field under the root panel.
	 */
	public boolean setFocus()
	{
		boolean showTitle = true;
		if (!YRCPlatformUI.isVoid(input) && input instanceof Element
				&& !YRCPlatformUI.isVoid(((Element) input).getAttribute("IsPopup"))
				&& YRCXmlUtils.getBooleanAttribute(
						(Element) input, "IsPopup")) {
			showTitle = false;
		}
		if (showTitle) {
			YCDHeaderUtil.setHeaderTitle(getTitle());
		}
		return YCDUIUtils.setFocusOnFirstEditableField((parent.pnlRoot));
	}
	/**
	 * Returns the input's OrganizationCode when it is non-empty, otherwise the application
	 * enterprise code. An input that is neither an editor input nor an element also takes the
	 * fallback.
	 */
	public String getContextOrganizationCode()
	{
		if (!YRCPlatformUI.isVoid(getInputElement(input))) {
			String sOrgCode = getInputElement(input).getAttribute(
					"OrganizationCode");
			if (!YRCPlatformUI.isVoid(sOrgCode)) {
				return sOrgCode;
			}
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}
	private Element getInputElement(Object inputObject) {

		if (!YRCPlatformUI.isVoid(inputObject)) {
			if (inputObject instanceof YRCEditorInput)
				return ((YRCEditorInput) inputObject).getXml();
			else if (inputObject instanceof Element)
				return (Element) inputObject;
		}
		return null;
	}
	/**
	 * Creates one wizard per matching placeholder name, passing the behavior field as it holds at
	 * the time of the call.
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
		if (YRCPlatformUI.equals(controlName, "pnlSoldToAddress")) {
			sellingAddressWiz = new YCDAddressCaptureWizard(comp, 0,
					getContextOrganizationCode(), null, behavior, "Pn_Sold_To_Address");
			GridData gridData3 = new GridData();
			gridData3.horizontalAlignment = GridData.FILL;
			gridData3.verticalAlignment = GridData.FILL;
			gridData3.grabExcessHorizontalSpace = true;
			gridData3.grabExcessVerticalSpace = false;
			gridData3.widthHint = 300;
			sellingAddressWiz.setLayoutData(gridData3);
			sellingAddressWiz
					.setData("name", "pnlSoldToAddress");
			sellingAddressWiz.hidebtns();
		    sellingAddressWiz.showDefaultToShipping(true);
		    // Here sold-to shows the default-to-shipping option but starts it unchecked.
		    sellingAddressWiz.setDefaultToShipping(false);          
		    sellingAddressWiz.isitpopup(false);
		    sellingAddressWiz.addressOnlyMode(true);
		} else if (YRCPlatformUI.equals(controlName, "pnlShippingAddress")) {
			shippingAddressWiz = new YCDAddressCaptureWizard(comp, 0,
					getContextOrganizationCode(), null, behavior, "Pn_Ship_To_Address");
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			gridData.widthHint = 300;
			shippingAddressWiz.setLayoutData(gridData);
			shippingAddressWiz.setData("name",
					"pnlShippingAddress");
			shippingAddressWiz.hidebtns();
			shippingAddressWiz.isitpopup(false);
			// Only the shipping wizard captures contact information alongside the address; sold-to
			// and billing stay in address-only mode.
			shippingAddressWiz.addressAndContactInfoMode(true);
		} else if (YRCPlatformUI.equals(controlName, "pnlBillingAddressEntry")) {
			billingAddressWiz = new YCDAddressCaptureWizard(comp, 0,
					getContextOrganizationCode(), null, behavior, "Pn_Bill_To_Address");
			GridData gridData2 = new GridData();
			gridData2.horizontalAlignment = GridData.FILL;
			gridData2.verticalAlignment = GridData.FILL;
			gridData2.grabExcessHorizontalSpace = true;
			gridData2.grabExcessVerticalSpace = false;
			gridData2.widthHint = 300;
			billingAddressWiz.setLayoutData(gridData2);
			// The stored name differs from the placeholder name pnlBillingAddressEntry that
			// selected this branch.
			billingAddressWiz.setData("name",
					"pnlBillingAddress");
			billingAddressWiz.hidebtns();
			billingAddressWiz.showDefaultToShipping(true);
			billingAddressWiz.setDefaultToShipping(false);
			billingAddressWiz.isitpopup(false);
			billingAddressWiz.addressOnlyMode(true);
		}
	}
	/**
	 * Plain and default selection of the tax exempt button are handled alike, each calling the
	 * behavior's setTaxEnabled; other controls are ignored.
	 */
	public void widgetSelected(SelectionEvent e, String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "bttnTaxExemptFlag")) {
			behavior.setTaxEnabled();
		}
	}
	public void widgetDefaultSelected(SelectionEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnTaxExemptFlag")) {
			behavior.setTaxEnabled();
		}
	}
	public void setShippingChkBox()
	{behavior.hideOrShowControl(parent.pnlRoot, true);
	parent.pnlRoot.layout();
		// Sold-to and billing show and check default-to-shipping only while the shipping container
		// is visible; otherwise the option is hidden and cleared.
		if (parent.pnlShippingAddressContainer.isVisible()) {
			sellingAddressWiz.showDefaultToShipping(true);
			sellingAddressWiz.setDefaultToShipping(true);
		}
		else
		{
			sellingAddressWiz.showDefaultToShipping(false);
			sellingAddressWiz.setDefaultToShipping(false);	
		}
		if (parent.pnlShippingAddressContainer.isVisible()) {
			billingAddressWiz.showDefaultToShipping(true);
			billingAddressWiz.setDefaultToShipping(true);
		}
		else
		{
			billingAddressWiz.showDefaultToShipping(false);
			billingAddressWiz.setDefaultToShipping(false);	
		}
		// Lays the root out again after the wizards' default-to-shipping options have changed.
		parent.pnlRoot.layout();
	}
}
