/*
 * Backs the add-payment-method wizard page. initPage reads the order key, seller and enterprise
 * from the "InputElement" model and requests the payment type list and the credit card type codes.
 * handleApiCompletion routes each reply by API name into page models. confirm builds an
 * Order/PaymentMethods document from the panel's model for the selected payment type. A valid
 * credit card is handed to the next page through the "PaymentMethod" model, while other groups are
 * saved at once through changeOrder, whose success clears the dirty flag and moves on. confirm and
 * back both record which earlier page was complete in a "goBack" model, and hasErrors reports the
 * outcome of the last confirm.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages;

import com.obbenor.ssdcs.YCDCreditCardDetails;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAddPaymentMethodBehavior extends YCDWizardPageBehavior {
	private YCDAddPaymentMethod page;
	private Element creditCardTypeElem;
	private Element paymentListElem;
	private String sOHK;
	private Element ePaymentMethod;
	/**
	 * Holds the credit card type read during the last credit-card confirm; confirms for other
	 * payment groups leave it unchanged.
	 */
	private String CardType = " ";
	/**
	 * Starts true, so hasErrors reports an error until a confirm has succeeded.
	 */
	private boolean hasError = true;
	private Element goBackElem;
	private String seller;
	private String enterpriseCode;


	public YCDAddPaymentMethodBehavior(org.eclipse.swt.widgets.Composite ownerComposite) {
		super(ownerComposite);
	}

	/**
	 * Casts the composite to YCDAddPaymentMethod, so this constructor only works with that page;
	 * style and input are not used.
	 */
	public YCDAddPaymentMethodBehavior(org.eclipse.swt.widgets.Composite paAd, int style,Object input) {
		super(paAd);
		page = (YCDAddPaymentMethod) paAd;
        // Passes an empty string, which clears the message bar when the hosting wizard implements
        // IYCDMessage.
        setCustomerMessage();
	}
	
	private void callAPIs() {
		callGetPaymentList();
		callGetCommonCodseList();
	}

	public void initPage() {
		Element inputElement = getModel("InputElement");
		// These three values are read by every later API call, and sOHK is stamped on the
		// changeOrder input.
		sOHK = inputElement.getAttribute("OrderHeaderKey");
		seller = inputElement.getAttribute("SellerOrganizationCode");
		enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		callAPIs();
	}

	private void callGetPaymentList() {
	    String paymentCallingOrg = null;
        // An application setting decides whose payment types are listed: the enterprise code when
        // it is true, otherwise the seller.
        if(YCDApplicationContext.useEnterpriseCodeForPayment()){
            paymentCallingOrg = enterpriseCode;
        }else{
            paymentCallingOrg = seller;
        }
		YRCApiContext context = new YRCApiContext();
		context.setInputXml(YCDInputXMLUtils.getPaymentTypeListInput(paymentCallingOrg));
		context.setApiName("getPaymentTypeList");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
		YRCPlatformUI.trace("calling getpaymentlist api");
		callApi(context);

	}
	
	private void callGetCommonCodseList() {
		YRCApiContext context = new YRCApiContext();
	// The credit card type codes are always fetched for the seller, whatever the setting on the
	// payment list call.
	context.setInputXml(YCDInputXMLUtils.getCommonCodeListInput(seller,"YCD_CREDIT_CARD_TYPE"));
		context.setApiName("getCommonCodeList");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
		YRCPlatformUI.trace("calling getCommoncodeList api");
		callApi(context);
		
	}
	/**
	 * The changeOrder result goes to page and errors are not shown by the framework but by
	 * handleBaseApiCompletion's error handling, so a failed call leaves the wizard on this page
	 * with the error's message.
	 */
	public void addPaymentmethod(Element changeOrderInput) {

		YRCApiContext context = new YRCApiContext();
		// Overwrites any OrderHeaderKey already on the input with the key read in initPage, so the
		// change applies to the current order.
		changeOrderInput.setAttribute("OrderHeaderKey", sOHK);
		if (YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace(YRCXmlUtils.getString(changeOrderInput));
		}
		// The whole owner document is sent, so the element passed in must be its root; confirm
		// builds it with Order as the root.
		context.setInputXml(changeOrderInput.getOwnerDocument());
		context.setApiName("changeOrder");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
		context.setShowError(false);
		YRCPlatformUI.trace("calling CHANGE ORDER api");
		callApi(context, page);
	}


	public void handleApiCompletion(YRCApiContext ctx) {

		// Replies are routed only when base handling reports no error and the status is positive;
		// otherwise the exception is traced and no model changes.
		if (!handleBaseApiCompletion(ctx, true)&&ctx.getInvokeAPIStatus()>0) {
            if (ctx.getApiName().equals("getPaymentTypeList")) {
                setPaymentList(ctx);
            } else if (ctx.getApiName().equals("getCommonCodeList")) {
                setCommoncode(ctx);
            } else if (ctx.getApiName().equals("changeOrder")) {
                setchangeOrder();
            }
		}
		else{
		    if (YRCPlatformUI.isTraceEnabled()) {
	            YRCPlatformUI.trace(ctx.getException());

            }
		}
		
	}
	
	private void setchangeOrder() {
	    // Clears the dirty flag on whichever of the two wizard types hosts the page, then
	    // advances.
	    if (getWizBehavior() instanceof YCDAddNewPaymentMethodWizardBehavior) {
            ((YCDAddNewPaymentMethodWizardBehavior) getWizBehavior())
                    .setDirty(false);
        } else if (getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
            ((YCDOrderEntryWizardBehavior) getWizBehavior()).setDirty(false);
        }
		showNextPage();
        
    }

	private void setPaymentList(
			YRCApiContext ctx) {

		// Kept in a field as well as in the model because getPaymentGroup runs its XPath against
		// this element.
		paymentListElem = ctx.getOutputXml().getDocumentElement();
		setModel("PaymentList", paymentListElem);
		page.setfocusonDropDown();
		setDirty(false);
	}
	
	private void setCommoncode(
			YRCApiContext ctx) {

		creditCardTypeElem = ctx.getOutputXml().getDocumentElement();
		setModel("getCommonCodeList", creditCardTypeElem);
		setDirty(false);
	}
	
	
	
	public Element getTargetMdl(String key) {
		return getTargetModel(key);
	}

	

	public void Setmodel(Element conModel) {
		setModel("PaymentMethod", conModel);

	}

	public void confirm() {
	    
	    String paymentGroup = page.getPaymentGroup();
        boolean isCrediCardValid = false;
		if (!YRCPlatformUI.isVoid(paymentGroup)) {
		    // goBackElem must be built here, before the branches below, because both outcome paths
		    // put it into the "goBack" model.
		    setModelforpageTransition();
            if (paymentGroup.equals("CREDIT_CARD")) {
                // The panel's model is looked up by the value of the cmbPaymnetType field. A blank
                // CreditCardType leaves isCrediCardValid false, which later shows the invalid-card
                // error.
                CardType = page.getPanelBehavior().getTargetModel(getFieldValue("cmbPaymnetType")).getAttribute("CreditCardType");
                if(!YRCPlatformUI.isVoid(CardType.trim())){
                    isCrediCardValid = ((YCDCreditCardDetails) page.getPnlPaymentMethod()).getBehavior().isCrediCardValid();	                       
                }
                
            }
	        
			// Builds Order/PaymentMethods with the imported panel model inside; the XPath below
			// assumes that model is a PaymentMethod element.
			ePaymentMethod = YRCXmlUtils.createDocument("Order").getDocumentElement();
			Element ePaymentMethods = YRCXmlUtils.createChild(ePaymentMethod,
					"PaymentMethods");
			YRCXmlUtils.importElement(ePaymentMethods, page.getPanelBehavior()
					.getTargetModel(getFieldValue("cmbPaymnetType")));
			// Panel validation errors set hasError, which stops both the next-page path and the
			// changeOrder path.
			hasError = page.getPanelBehavior().hasErrors();
			Element targetPaymentMethod = getTargetMdl("PaymentMethod");
			Element PaymentMethod= YRCXmlUtils.getXPathElement(ePaymentMethod, "/Order/PaymentMethods/PaymentMethod");
			PaymentMethod.setAttribute("UnlimitedCharges", "N");
			// Example: MaxChargeLimit "" or "  " gives UnlimitedCharges Y; MaxChargeLimit "500",
			// or no attribute at all, keeps N.
			if(PaymentMethod.hasAttribute("MaxChargeLimit") 
			        &&YRCPlatformUI.isVoid(PaymentMethod.getAttribute("MaxChargeLimit").trim())){
				 PaymentMethod.setAttribute("UnlimitedCharges", "Y");
			}
			// PaymentType comes from the page's own "PaymentMethod" target model and replaces any
			// value the panel model carried.
			PaymentMethod.setAttribute("PaymentType", targetPaymentMethod.getAttribute("PaymentType"));
			if(YRCPlatformUI.isTraceEnabled()){
			    YRCPlatformUI.trace("payment method : " + YRCXmlUtils.getString(ePaymentMethod));
			}
		}else{
		    hasError = true;
		    YRCPlatformUI.showError("Warning","Warn_Add_Payment_Method");
		}
		// When the group is void, hasError is set to true so nothing below runs.
		if (!hasError) {
		    if (paymentGroup.equals("CREDIT_CARD")) {
				// Credit cards are not saved here. A typed card that passes validation goes to the
				// next page with ShowFirstScreen set to N.
				if (!YRCPlatformUI.isVoid(CardType) && isCrediCardValid) {
					goBackElem.setAttribute("ShowFirstScreen", "N");
					setModel("goBack", goBackElem);
					setModel("PaymentMethod",ePaymentMethod);
					showNextPage();				
				} else {
				    // The card panel's own message is preferred, and the "InvalidCC" key is used
				    // when that message is void.
				    String errorMessage = ((YCDCreditCardDetails) page.getPnlPaymentMethod()).getBehavior().getErrorMessage(); 
				    if(YRCPlatformUI.isVoid(errorMessage)){
				        YRCPlatformUI.showError("Invalid","InvalidCC");
				    }else{
				        YRCPlatformUI.showError("Invalid",errorMessage);
				    }
				}
		    }else {
		        // The non-card path keeps ShowFirstScreen Y and saves the method immediately
		        // through changeOrder.
		        setModel("goBack", goBackElem);
				addPaymentmethod(ePaymentMethod);		
		    }

		}

		
	}
	
	private void setModelforpageTransition(){
	    String value = "";
        // The checks run in order. If the YCDPaymentMethods page is complete, Value becomes
        // "PaymentMethods"; otherwise, if the confirm page is complete, it becomes "Confirm"; if
        // neither is complete, it stays "".
        if(getPageComplete("com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentMethods")){
            value = "PaymentMethods";
        }else if(getPageComplete("com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPayment")){
            value = "Confirm";                                 
        }
        goBackElem = YRCXmlUtils.createDocument("goBack")
                .getDocumentElement();
        goBackElem.setAttribute("ShowFirstScreen", "Y");
        goBackElem.setAttribute("Value", value);
	}
	public boolean hasErrors() {
		return hasError;
	}
	
	
	//This method sets the value in msg bar 
    private void setCustomerMessage(){
       String customerMessage = "";     
       if (getWizBehavior() instanceof IYCDMessage)   {
          ((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(customerMessage);
       } 
     }
    public void back() {
        // Navigates with showNextPage, not showPreviousPage, so the move is steered by the
        // "goBack" model with ShowFirstScreen Y.
        setModelforpageTransition();
    	setModel("goBack", goBackElem);
        showNextPage();

    }
    
    public String getPaymentGroup(String Value){
        // Example: Value "ABC" evaluates
        // /PaymentTypeList/PaymentType[@PaymentType="ABC"]/@PaymentTypeGroup, and a string XPath
        // with no match yields "". The payment list must already be loaded.
        String xpath = "/PaymentTypeList/PaymentType[@PaymentType=\"" + Value
                + "\"]/@PaymentTypeGroup";
        return (String) YRCXPathUtils.evaluate(paymentListElem, xpath, XPathConstants.STRING);
    }

	public Element getCreditCardElem() {
		return creditCardTypeElem;
	}

}
