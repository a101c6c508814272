package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Behavior for the debit card panel: holds the "paymentmethod" model and computes the text of the
 * dynamic value labels.
 */
public class YCDDebitCardDisplayPanelBehavior extends
		YCDDebitCardDisplayPanelBaseBehavior {
	
	private Object input=null;
	private YCDDebitCardDisplayPanelHelper helper = null;
	private String formId;
	
	public YCDDebitCardDisplayPanelBehavior(YCDDebitCardDisplayPanel parent, String formId, Object input,
			YCDDebitCardDisplayPanelHelper helper) {
				super(parent, formId, input);
				this.input = input;
				this.helper = helper;
				this.formId = formId;
	}

	/*
	 * This method is called when the API call initiated from this form returns.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 means the call failed; a disposed panel is checked next so results are
		// not applied to dead widgets.
		if (ctx.getInvokeAPIStatus() < 1) {
			//set a message to the page to display error
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName()+",Exception : " , ctx.getException());
		} else if (parent.isDisposed()) {
			//set a message to the page to indicate widget disposed.
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName()+",Exception : ");
		} else {
			if (ctx.getApiName().equals("")) {
				ctx.getOutputXml();
			}
		}
	}
	
	/**
	 * Sets the payment method in the model namespace "paymentmethod", hides the expiration date
	 * and card holder controls when the rule ENCRYPT_ADDNL_ATTRIBUTES_CREDIT_CARD_PAYMENT_TYPE_GROUP
	 * is "Y", and sets the tool tips of the value labels to their texts.
	 */
	public void setPaymentMethodModel(Element payment) {
		// The model is set before hiding and tool tips so the value labels already hold their new
		// text when it is copied into the tool tips.
		setModel("paymentmethod", payment);
		// Holder name and expiration date are hidden only when the rule equals "Y"; any other
		// value, including unset, shows them.
		boolean hideExtraAttributes= YRCPlatformUI.equals( getRule("ENCRYPT_ADDNL_ATTRIBUTES_CREDIT_CARD_PAYMENT_TYPE_GROUP") , "Y");
		hideOrShowControl(parent.lblExpirationDate, !hideExtraAttributes, hideExtraAttributes);
		hideOrShowControl(parent.txtExpirationDate, !hideExtraAttributes, hideExtraAttributes);
		hideOrShowControl(parent.lblCardHolder, !hideExtraAttributes, hideExtraAttributes);
		hideOrShowControl(parent.txtCardHolder, !hideExtraAttributes, hideExtraAttributes);
		parent.txtDebitCardType.setToolTipText(parent.txtDebitCardType.getText());
		parent.txtCardHolder.setToolTipText(parent.txtCardHolder.getText());
		parent.txtDebitCardNo.setToolTipText(parent.txtDebitCardNo.getText());
		parent.txtExpirationDate.setToolTipText(parent.txtExpirationDate.getText());
	}
	
	// Short description of the card type from the credit card list, or the payment type if unavailable.
	private String getCreditCardDisplayPaymentType(){
		// The model must be set before this runs or getModel returns nothing to read.
		String paymentType = getModel("paymentmethod").getAttribute("PaymentType");
		String Desc= getModel("paymentmethod").getAttribute("CreditCardType");
		// Builds a lookup on the card type code; a code containing a single quote breaks the XPath
		// and falls back to the payment type via the catch.
		String xPathString="/CommonCodeList/CommonCode[@CodeValue='"+Desc+"']/@CodeShortDescription";
		String displayPaymentType;
		try{
			 // With no credit card list model the raw payment type is shown; with a list but no
			 // matching code the result is an empty string.
			 displayPaymentType= YRCPlatformUI.isVoid(getModel("getCreditCardList"))?paymentType:(String)YRCXPathUtils.evaluate(getModel("getCreditCardList"), xPathString, XPathConstants.STRING);
		}
		catch(Exception e){
			YRCPlatformUI.trace(e);
			displayPaymentType=paymentType;
		}
		return displayPaymentType;
	}
	
	public String evaluateDynamicBinding(String ctrlName, Element modelElement){
		if(YRCPlatformUI.equals(ctrlName, "txtDebitCardType")){
			
			return getCreditCardDisplayPaymentType();			
		}
		else if(YRCPlatformUI.equals(ctrlName, "txtCardHolder")){
			// Empty or missing CreditCardName yields null, leaving the holder label with no text.
			if(!YRCPlatformUI.isVoid(modelElement.getAttribute("CreditCardName")))
				return modelElement.getAttribute("CreditCardName");
			else
				return null;
		}
		else if(YRCPlatformUI.equals(ctrlName, "lblDebitCardNo")){
			return null;
		}
		else if(YRCPlatformUI.equals(ctrlName, "txtDebitCardNo")){
			if(!YRCPlatformUI.isVoid(modelElement.getAttribute("DisplayDebitCardNo")))
				return modelElement.getAttribute("DisplayDebitCardNo");
			else if(!YRCPlatformUI.isVoid(modelElement.getAttribute("DebitCardNo")))
					return (modelElement.getAttribute("DebitCardNo")).substring(modelElement.getAttribute("DebitCardNo").length()-4);
		}
		else if(YRCPlatformUI.equals(ctrlName, "txtExpirationDate")){
			return modelElement.getAttribute("CreditCardExpDate");
		}
		return null;
	}
	
	/**
	 * Returns the organization code that should be associated with this record.  This is
	 * defined as follows. 
	 * 1. The OrganizationCode of the "paymentmethod" model, if it exists. 
	 * 2. The OrganizationCode of the 'input' (system input), if it exists. 
	 * 3. The EnterpriseCode of the input element, if it exists. 
	 * 4. The EnterpriseCode of the application context.
	 */
	public String getContextOrganizationCode(){
		if (!YRCPlatformUI.isVoid(getModel("paymentmethod"))
				&& !YRCPlatformUI.isVoid(getModel("paymentmethod").getAttribute("OrganizationCode"))) 
			return getModel("paymentmethod").getAttribute("OrganizationCode");
		else if (!YRCPlatformUI.isVoid(input) && input instanceof Element
				&& !YRCPlatformUI.isVoid(((Element) input).getAttribute("OrganizationCode")))
			return ((Element) input).getAttribute("OrganizationCode");
		else if (!YRCPlatformUI.isVoid(getInputElement())
				&& !YRCPlatformUI.isVoid(getInputElement().getAttribute("EnterpriseCode"))) 
			return getInputElement().getAttribute("EnterpriseCode");
		else
			return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * No API documents are built by this screen.
	 */
	public Document getDocument(String apiName){
		return null;
	}
}
