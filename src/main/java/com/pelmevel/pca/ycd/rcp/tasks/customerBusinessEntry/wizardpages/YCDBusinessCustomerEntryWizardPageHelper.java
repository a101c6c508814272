/*
 * Supports the business customer entry page. It embeds three address-capture wizards (sold-to,
 * ship-to and bill-to) into the panels named in embedExistingScreen, paints four holder panels,
 * sets the header title and focus, and resolves the organization code that each address wizard is
 * created with. The required call order: embedExistingScreen must have created all three wizards
 * before setBehavior or setShippingChkBox runs, since both dereference every wizard without null
 * checks. setShippingChkBox keeps the sold-to and bill-to "default to shipping" option in step
 * with whether the page's shipping container is visible.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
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

public class YCDBusinessCustomerEntryWizardPageHelper {
	private Object input;
	/**
	 * Set by a cast in the constructor, so a parent that is not a
	 * YCDBusinessCustomerEntryWizardPage throws ClassCastException there.
	 */
	private YCDBusinessCustomerEntryWizardPage parent;
	private String formid;
	private YCDBusinessCustomerEntryWizardPageBehavior behavior;
	
	/**
	 * Each address wizard stays null until embedExistingScreen sees its panel name.
	 */
	private YCDAddressCaptureWizard shippingAddressWiz = null;
	private YCDAddressCaptureWizard billingAddressWiz = null;
	private YCDAddressCaptureWizard sellingAddressWiz = null;
	
	public YCDBusinessCustomerEntryWizardPageHelper(Composite parent, String FORM_ID, Object input){
		this.parent=(YCDBusinessCustomerEntryWizardPage) parent;
		this.formid=FORM_ID;
		this.input=input;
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
	 * Registers the page behavior as the address observer on all three wizards; this throws
	 * NullPointerException if any wizard has not been embedded yet.
	 */
	void setBehavior(YCDBusinessCustomerEntryWizardPageBehavior behavior){
		this.behavior=behavior;
		
		this.shippingAddressWiz.setAddressObserver(behavior);
		this.billingAddressWiz.setAddressObserver(behavior);
		this.sellingAddressWiz.setAddressObserver(behavior);
	}


	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {

	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {

	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {

	}

	void paintControl(TypedEvent e, String ctrlName) {
		// Only these four holder panels get custom painting. For them the event is cast to
		// PaintEvent; other control names are ignored.
		if( YRCPlatformUI.equals(ctrlName,"pnlCustomerContactHolder") ||
				YRCPlatformUI.equals(ctrlName,"pnlCustomerAccountHolder") ||
				YRCPlatformUI.equals(ctrlName,"pnlParentCustomerHolder") ||
				YRCPlatformUI.equals(ctrlName,"pnlBuyerOrganizationHolder")) 
		{
			YCDScreenPanelUtils.paintControl((PaintEvent)e);
		}
	}


	void bindingRegistered() {


	}

	void screenInitialized() {

	}
	
	private String getTitle() {
		return YRCPlatformUI.getString("TITLE_BUSINESS_ENTRY");
	}

	/**
	 * The title is hidden only when the input is an Element whose IsPopup attribute is non-empty
	 * and reads as true; editor inputs and null always show it. The return value is the result of
	 * focusing the organization code field.
	 */
	public boolean setFocus(){
		boolean showTitle=true;
		if(!YRCPlatformUI.isVoid(input)){			
			if(input instanceof Element){
				Element elem=(Element)input;
				if(!YRCPlatformUI.isVoid(elem.getAttribute("IsPopup")))
				if(YRCXmlUtils.getBooleanAttribute((Element)input,"IsPopup"))
					showTitle=false;
			}
			
		}
		
		if(showTitle)
			YCDHeaderUtil.setHeaderTitle(getTitle());
		return parent.txtOrganizationCode.setFocus();
	}
	/**
	 * Uses the input's OrganizationCode when the input resolves to an element and the attribute is
	 * non-empty. Otherwise, for example when the input is null or the attribute is empty, it falls
	 * back to the application's enterprise code.
	 */
	public String getContextOrganizationCode(){
		String sOrgCode = null; 
		
		if(!YRCPlatformUI.isVoid(getInputElement(input))){
			sOrgCode = getInputElement(input).getAttribute("OrganizationCode");
			if(!YRCPlatformUI.isVoid(sOrgCode))
				return sOrgCode;
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}
	/**
	 * Accepts a YRCEditorInput, whose XML is unwrapped, or an Element; every other input yields
	 * null.
	 */
	private Element getInputElement(Object inputObject) {
		if (!YRCPlatformUI.isVoid(inputObject)) {
			if (inputObject instanceof YRCEditorInput)
				return ((YRCEditorInput) inputObject).getXml();
			else if (inputObject instanceof Element)
				return (Element) inputObject;
		}
		return null;
	}


	public void embedExistingScreen(Composite comp, String controlName) {
		if (YRCPlatformUI.equals(controlName, "pnlSoldToAddress")){
			
			// The sold-to wizard starts with its "default to shipping" option shown and checked;
			// setShippingChkBox later adjusts it to match the shipping panel's visibility.
			sellingAddressWiz = new YCDAddressCaptureWizard(comp , SWT.NONE,getContextOrganizationCode(),null,null,"Pn_Sold_To_Address");
			
			// Each address panel fills its cell, grabs only horizontal space and asks for a width
			// of 300.
			GridData sellingGridData = new GridData();
			sellingGridData.horizontalAlignment = GridData.FILL;
			sellingGridData.verticalAlignment = GridData.FILL;
			sellingGridData.grabExcessHorizontalSpace = true;
			sellingGridData.grabExcessVerticalSpace = false;			
			sellingGridData.widthHint = 300;
			sellingAddressWiz.setLayoutData(sellingGridData);
			sellingAddressWiz.setData("name","pnlSoldToAddress");
			sellingAddressWiz.hidebtns();
			sellingAddressWiz.showDefaultToShipping(true);
			sellingAddressWiz.setDefaultToShipping(true);
			
			sellingAddressWiz.isitpopup(false);
			sellingAddressWiz.addressOnlyMode(true);
			
		}
		else if (YRCPlatformUI.equals(controlName, "pnlShippingAddress")){
			
			// The ship-to wizard gets no "default to shipping" option because it is the address
			// the other two default to.
			shippingAddressWiz = new YCDAddressCaptureWizard(comp , SWT.NONE,getContextOrganizationCode(),null,null,"Pn_Ship_To_Address");
			GridData shippingGridData = new GridData();
			shippingGridData.horizontalAlignment = GridData.FILL;
			shippingGridData.verticalAlignment = GridData.FILL;
			shippingGridData.grabExcessHorizontalSpace = true;
			shippingGridData.grabExcessVerticalSpace = false;			
			shippingGridData.widthHint = 300;
			shippingAddressWiz.setLayoutData(shippingGridData);
			shippingAddressWiz.setData("name","pnlShippingAddress");
			shippingAddressWiz.hidebtns();
			shippingAddressWiz.isitpopup(false);
			shippingAddressWiz.addressOnlyMode(true);
		}
		else if (YRCPlatformUI.equals(controlName, "pnlBillingAddressEntry")){
			
			billingAddressWiz = new YCDAddressCaptureWizard(comp , SWT.NONE,getContextOrganizationCode(),null,null,"Pn_Bill_To_Address");
			GridData billingGridData = new GridData();
			billingGridData.horizontalAlignment = GridData.FILL;
			billingGridData.verticalAlignment = GridData.FILL;
			billingGridData.grabExcessHorizontalSpace = true;
			billingGridData.grabExcessVerticalSpace = false;			
			billingGridData.widthHint = 300;
			billingAddressWiz.setLayoutData(billingGridData);
			// The control name pnlBillingAddressEntry maps to the widget data name
			// pnlBillingAddress, so lookups by data name must use the shorter form.
			billingAddressWiz.setData("name","pnlBillingAddress");
			billingAddressWiz.hidebtns();
			
			billingAddressWiz.showDefaultToShipping(true);
			billingAddressWiz.setDefaultToShipping(true);
			billingAddressWiz.isitpopup(false);
			billingAddressWiz.addressOnlyMode(true);
			
		}
	
	}
	
	/**
	 * Visible shipping container: the option is shown and checked on both the sold-to and bill-to
	 * wizards; hidden container: shown and checked becomes hidden and unchecked. Both wizards must
	 * already exist.
	 */
	public void setShippingChkBox()
	{
		//Hide/Show and Check/Uncheck Same as Shipping Address Check Box based on the visibility of Shipping Address Panel
		if(parent.pnlShippingAddressContainer.isVisible())
		{
			sellingAddressWiz.showDefaultToShipping(true);
			sellingAddressWiz.setDefaultToShipping(true);
		}
		else
		{
			sellingAddressWiz.showDefaultToShipping(false);
			sellingAddressWiz.setDefaultToShipping(false);
		}
		
		if(parent.pnlShippingAddressContainer.isVisible())
		{
			billingAddressWiz.showDefaultToShipping(true);
			billingAddressWiz.setDefaultToShipping(true);
		}
		else
		{
			billingAddressWiz.showDefaultToShipping(false);
			billingAddressWiz.setDefaultToShipping(false);
		}
	}
	
}
