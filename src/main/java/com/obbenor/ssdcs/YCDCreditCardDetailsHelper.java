/*
 * Connects the credit card panel's UI events to its behavior object and manages an embedded
 * billing-address wizard. embedExistingScreen creates the hidden wizard using an organization code
 * taken from the input. setBehavior then loads the card type and month lists and registers the
 * behavior as the wizard's address observer, so it must run after the wizard exists. The two
 * address radio buttons enable or disable the wizard's OOB controls and refill it from the input
 * model. Card-number keystrokes and the "padssCreditCardNo" browser's title, progress and location
 * events are forwarded to the behavior.
 */
package com.obbenor.ssdcs;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.TitleEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Element;

/**
 * The helper class for Credit Card widget
 */
public class YCDCreditCardDetailsHelper {
	/**
	 * Read only by getContextOrganizationCode, which handles a YRCEditorInput or an Element; any
	 * other type yields no XML and falls back to the application enterprise code.
	 */
	private Object input;
	private YCDCreditCardDetails parent;
	private String formid;
	private YCDCreditCardDetailsBehavior behavior;
	
	/**
	 * Stays null until embedExistingScreen receives "pnlCreditCardBillingAddress"; setBehavior and
	 * both selection handlers dereference it without a null check.
	 */
	private YCDAddressCaptureWizard pnlCreditCardBillingAddress = null;
	
	/**
	 * The constructor for YCDCreditCardDetailsHelper
	 * @param parent
	 * @param FORM_ID
	 * @param input
	 */
	public YCDCreditCardDetailsHelper (YCDCreditCardDetails parent, String FORM_ID, Object input){
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}
	public YCDAddressCaptureWizard getPnlCreditCardBillingAddress(){
		return pnlCreditCardBillingAddress;
	}
	
	/**
	 * Precondition: embedExistingScreen has already created the wizard, otherwise the observer
	 * registration throws a NullPointerException after both list calls have been made.
	 */
	void setBehavior(YCDCreditCardDetailsBehavior behavior){
		this.behavior = behavior;
		behavior.callCreditCardTypeList();
		behavior.callCommonCodeList("DEFAULT", "YCD_MONTHS");
		pnlCreditCardBillingAddress.setAddressObserver(behavior);
	}
	void screenInitialized() {
		
	}
	
	void bindingRegistered() {
		

	}
	
	/**
	 * The method sets the focus on the Credit Card screen
	 * @return boolean
	 */
	public boolean setFocus() {

		return true;
	}
	
	/**
	 * The method sets the additional text binding attributes
	 * @param bindingdata (can be used to change the properties of the binding data)
	 * @param ctrlName
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName){
		
	}
	
	
	/**
	 * The method sets the additional label binding attributes
	 * @param bindingdata (can be used to change the properties of the binding data)
	 * @param ctrlName
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName){
		
	}
	
	/**
	 * The method sets the additional combo binding attributes
	 * @param bindingdata (can be used to change the properties of the binding data)
	 * @param ctrlName
	 */
	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName){
		
	}
	
	/**
	 * The method sets the additional button binding attributes
	 * @param bindingdata (can be used to change the properties of the binding data)
	 * @param ctrlName
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName){
		
	}
	
	void keyReleased(TypedEvent e, String ctrlName) {
		// Runs the card number check on every key release, whatever the field's visibility, unlike
		// modifyText.
		if(YRCPlatformUI.equals(ctrlName,"txtCreditCardNo")){
			behavior.checkCreditCardNo(behavior.getFieldValue(ctrlName));
		}
	}
	
	void keyPressed(TypedEvent e, String ctrlName){
		
	}
	
	void paintControl(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "this")) {
			YCDScreenPanelUtils.paintControl((PaintEvent)e);
		}
	}

	/**
	 * Enables or disables the OOB controls of the panel, descending into nested composites
	 * @param pnl
	 * @param enable
	 */
	void disableContent(Composite pnl, boolean enable) {
			// Walks the control tree depth first; composites are recursed into but never toggled
			// themselves, while leaf controls change state only when YCDUIUtils marks them as OOB.
			Composite comp = pnl;
			Control c;
			for (int i = 0; i < comp.getChildren().length; i++) {
				c = comp.getChildren()[i];
				// Combo is itself an SWT Composite, so this test must come before the Composite
				// branch or combos would be recursed into instead of toggled.
				if( c instanceof Combo ) {
					if (YCDUIUtils.isOOBControl(c)) {
						c.setEnabled(enable);
					}
				} else if (c instanceof Composite) {
					disableContent((Composite)c, enable);
				} else {
					if (YCDUIUtils.isOOBControl(c)) {
						c.setEnabled(enable);
					}
				}
			}
	}
	
	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		
			// Default selection fills the wizard only from OrderBillToAddress, with no PersonInfo
			// fallback as in widgetSelected.
			if (YRCPlatformUI.equals("radUseBillToAddress", ctrlName)) {
				disableContent (pnlCreditCardBillingAddress, false);
				if (!YRCPlatformUI.isVoid(behavior) && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(behavior.getModel("input"), "OrderBillToAddress")))
					pnlCreditCardBillingAddress.resetAddressModel(YRCXmlUtils.getChildElement(behavior.getModel("input"), "OrderBillToAddress"));
				// Re-lays out the wizard so the changed enabled states and the reset model are
				// drawn.
				pnlCreditCardBillingAddress.layout();
			} else if (YRCPlatformUI.equals("radEnterNewAddress", ctrlName)) {
				disableContent (pnlCreditCardBillingAddress, true);
				pnlCreditCardBillingAddress.layout();
			}
	}
		
	void widgetSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals("radUseBillToAddress", ctrlName)) {
			disableContent (pnlCreditCardBillingAddress, false);
			if(!YRCPlatformUI.isVoid(behavior)){
				
				// Prefers the order's OrderBillToAddress and falls back to PersonInfo; when
				// neither exists, the wizard keeps its current model but is still disabled.
				if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(behavior.getModel("input"), "OrderBillToAddress")))
					pnlCreditCardBillingAddress.resetAddressModel(YRCXmlUtils.getChildElement(behavior.getModel("input"),"OrderBillToAddress"));
				else if( ! YRCPlatformUI.isVoid( YRCXmlUtils.getChildElement(behavior.getModel("input"), "PersonInfo" ) ) )
					pnlCreditCardBillingAddress.resetAddressModel(YRCXmlUtils.getChildElement(behavior.getModel("input"),"PersonInfo"));
			}
			
			pnlCreditCardBillingAddress.layout();
		} else if (YRCPlatformUI.equals("radEnterNewAddress", ctrlName)) {
			disableContent (pnlCreditCardBillingAddress, true);
			pnlCreditCardBillingAddress.layout();
		}
	}
	
	/**
	 * Picks the first non-void value in this order: OrganizationCode, then SellerOrganizationCode
	 * unless useEnterpriseCodeForPayment is set, then EnterpriseCode, then the application context
	 * enterprise code. For example, with SellerOrganizationCode="S1", EnterpriseCode="E1" and no
	 * OrganizationCode, the result is "S1", or "E1" when the enterprise-code flag is on.
	 */
	private String getContextOrganizationCode() {
		String sOrganizationCode = "";
		Element eInput = null;
		if (this.input instanceof YRCEditorInput) {
			eInput = ((YRCEditorInput)this.input).getXml();
		} else if (this.input instanceof Element) {
			eInput = (Element) this.input;
		}
		if (!YRCPlatformUI.isVoid(eInput)) {
			if (!YRCPlatformUI.isVoid(eInput.getAttribute("OrganizationCode"))) {
				sOrganizationCode = eInput.getAttribute("OrganizationCode");
			} else if (!YRCPlatformUI.isVoid(eInput.getAttribute("SellerOrganizationCode")) && !YCDApplicationContext.useEnterpriseCodeForPayment()) {
				sOrganizationCode = eInput.getAttribute("SellerOrganizationCode");
			} else if (!YRCPlatformUI.isVoid(eInput.getAttribute("EnterpriseCode"))) {
				sOrganizationCode = eInput.getAttribute("EnterpriseCode");
			} 
		}
		if (YRCPlatformUI.isVoid(sOrganizationCode)) {
			sOrganizationCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		}
		return sOrganizationCode;
	}
		
	public void embedExistingScreen(Composite comp, String controlName) {
		 if (YRCPlatformUI.equals(controlName, "pnlCreditCardBillingAddress")) {
			 
			 // The organization code is fixed when the wizard is built, so later changes to the
			 // input do not affect it.
			 pnlCreditCardBillingAddress = new YCDAddressCaptureWizard(comp, 0, getContextOrganizationCode(), null, null, false, "Credit_Card_Billing_Address");
			 GridData gridData = new GridData();
			 gridData.horizontalAlignment = SWT.FILL;
			 gridData.verticalAlignment = SWT.FILL;
			 gridData.grabExcessHorizontalSpace = true;
			 gridData.grabExcessVerticalSpace = true;
			 // exclude keeps the wizard out of the GridLayout size calculation while it is
			 // invisible; horizontalSpan makes it cover four columns.
			 gridData.exclude=true;
			 gridData.horizontalSpan=4;
			 pnlCreditCardBillingAddress.setLayoutData(gridData);
			 pnlCreditCardBillingAddress.setData("name", "pnlCreditCardAddress");
			 // Configures the wizard as an inline, non-popup panel without its own buttons,
			 // description fields or commercial options.
			 pnlCreditCardBillingAddress.hidebtns();
			 pnlCreditCardBillingAddress.isitpopup(false);
			 pnlCreditCardBillingAddress.addressAndContactInfoMode(true);
			 pnlCreditCardBillingAddress.showAddressDescriptionFields(false);
			 pnlCreditCardBillingAddress.showCommercialOptions(false);
			 pnlCreditCardBillingAddress.setVisible(false);
		 }
		 
	 }
	
	void modifyText(TypedEvent e, String ctrlName){

		if (YRCPlatformUI.equals(ctrlName,"txtCreditCardNo")) {
			// The check runs only while the plain text field is visible, so text changes to a
			// hidden field are ignored.
			if ( parent.txtCreditCardNo.isVisible() ){
				behavior.checkCreditCardNo(behavior.getFieldValue(ctrlName));
			}
		}
	}
	
	/**
	 * Holds the latest title reported by the "padssCreditCardNo" browser; it is kept until page
	 * loading completes so the behavior parses only the title of a finished page.
	 */
	private String sCurrentTitle = "";
	void titleChanged(TitleEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "padssCreditCardNo")) {
			// Titles that arrive before a behavior is set are dropped, leaving the previous value
			// in place.
			if( behavior != null ){
				sCurrentTitle = e.title;
			}
		}
	}
	
	void progressComplete(ProgressEvent e, String ctrlName){
		if (YRCPlatformUI.equals(ctrlName, "padssCreditCardNo")) {
			// Hands the stored title to handleTitleChange, which splits it on '|' and updates the
			// payment status.
			if( behavior != null )
				behavior.handleTitleChange(sCurrentTitle);
		}
	}
	
	void locationChanging(LocationEvent e, String ctrlName){
		if (YRCPlatformUI.equals(ctrlName, "padssCreditCardNo")) {
			// Passes the target URL on so the behavior can disable its actions while the browser
			// navigates to the token server.
			if( behavior != null )
				behavior.handleLocationChanging(e.location);
		}
	}
}
