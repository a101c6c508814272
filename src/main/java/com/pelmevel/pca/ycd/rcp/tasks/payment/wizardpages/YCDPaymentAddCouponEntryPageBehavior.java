/*
 * Drives the coupon-entry page. The order header key comes from the wizard input, and the
 * "InputElement" model replaces it at initPage. initPage requests getInitialSalesOrderDetails; the
 * reply is stored as "InitialOrderDetails", the page builds the coupon composite from it, and this
 * behavior becomes that composite's parent and change listener. confirm requests
 * getFinalSalesOrderDetails and compares the result with "oldSalesOrderDetails" and the charge
 * lists. The payment adjustment found is put into the editor input before the wizard returns to
 * the previous page. Change events from the coupon composite carry customer and CSR messages to
 * the message bar.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAddCouponComposite;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCompareOrderDetails;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDPaymentAddCouponEntryPageBehavior extends YCDWizardPageBehavior implements IYCDUIChangeListener{

    private YCDPaymentAddCouponEntryPage owner;

    private String strOrderHeaderKey;
    
    private Object wizardInput;

    private Element orderDetails;

    public YCDPaymentAddCouponEntryPageBehavior(
            YCDPaymentAddCouponEntryPage ownerComposite, String formId, Object input) {
        super(ownerComposite);
        owner = ownerComposite;
        wizardInput = input;
        // An editor input is read by XPath and an Element by attribute; any other input leaves the
        // key null until initPage.
        if (input instanceof YRCEditorInput) {
            strOrderHeaderKey = ((YRCEditorInput) input)
                    .getAttributeValue("/Order/@OrderHeaderKey");
        }
        if (input instanceof Element) {
            strOrderHeaderKey = ((Element) input).getAttribute("OrderHeaderKey");
        }

    }

    public void initPage() {
        loadIntialDataAndSetModelDetails();
    }

    private void loadIntialDataAndSetModelDetails() {

        callInitialOrderDetails();
    }

    private void callInitialOrderDetails() {
        Element orderModel = getModel("InputElement");
        // When the "InputElement" model is present, its key replaces the one taken from the
        // constructor.
        if(!YRCPlatformUI.isVoid(orderModel)) {
            strOrderHeaderKey = orderModel.getAttribute("OrderHeaderKey");
        }        
        Document inputDoc = YCDInputXMLUtils
                .getSalesOrderDetailsInput(strOrderHeaderKey);
        Element inElem = inputDoc.getDocumentElement();
        // With no root element, no request is sent and the coupon composite is never built.
        if (inElem != null) {
            YRCApiContext context = new YRCApiContext();
            context.setApiName("getInitialSalesOrderDetails");
            context.setInputXml(inElem.getOwnerDocument());
            context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizards.YCDAddCouponWizard");
            callApi(context);
        }
    }

    public void handleApiCompletion(YRCApiContext ctx) {

        if (!super.handleBaseApiCompletion(ctx, true)&&ctx.getInvokeAPIStatus()>0) {
            if (ctx.getApiName().equals("getFinalSalesOrderDetails")) {
                // Stores the final details in the orderDetails field, which only this path sets.
                Document inputDoc = ctx.getOutputXml();
                orderDetails = inputDoc.getDocumentElement();
                
                Element oldDetails = getModel("oldSalesOrderDetails");
                Element oldDetailsForAdjustment = getModel("oldSalesOrderDetails");
                Element chargeCategoryList = getModel("ChargeCategoryList");
                Element chargeNameList = getModel("ChargeNameList");
                if (YRCPlatformUI.isTraceEnabled()) {
                	YRCPlatformUI.trace(YRCXmlUtils.getString(chargeNameList));
                	YRCPlatformUI.trace(YRCXmlUtils.getString(oldDetails));
                }
				// The adjustment is built from the old details model, the fresh details and the
				// two charge lists.
				Element paymentAdjustment = YCDCompareOrderDetails
						.getPaymentAdjustmentXML(oldDetailsForAdjustment, orderDetails,
								chargeCategoryList,chargeNameList);
				// The adjustment is handed on only when the wizard input is a YRCEditorInput; the
				// page returns to the previous page in every case.
				if(wizardInput instanceof YRCEditorInput){
				    ((YRCEditorInput)wizardInput).setInputObject(paymentAdjustment);
				}	
				showPreviousPage();
            } else if (ctx.getApiName().equals("getInitialSalesOrderDetails")) {
                Document inputDoc = ctx.getOutputXml();
                // A local variable, so the orderDetails field keeps only the final details.
                Element orderDetails = inputDoc.getDocumentElement();
                setModel("InitialOrderDetails", orderDetails);                
                // The coupon composite exists only after the initial details arrive, which is why
                // the page does not build it in its constructor.
                YCDAddCouponComposite addCouponComposite = owner.createCompositeAddCoupon(orderDetails);
                addCouponComposite.getBehavior().setParentBehavior(this);
                // Registering here routes the composite's change events to actionPerformed.
                addCouponComposite.addChangeListener(this); 
                addAndBindNewControl(addCouponComposite);
            }
        }else{
            if (YRCPlatformUI.isTraceEnabled()) {
                YRCPlatformUI.trace(ctx.getException());
            }
        }

    }

    public void handleNextButtonSelected() {        
        // Builds the same request as initPage, but for the final details. It uses the key resolved
        // at construction or in initPage.
        Document inputDoc = YCDInputXMLUtils
        .getSalesOrderDetailsInput(strOrderHeaderKey);
        Element inElem = inputDoc.getDocumentElement();
    if (inElem != null) {
        YRCApiContext context = new YRCApiContext();
        context.setApiName("getFinalSalesOrderDetails");
        context.setInputXml(inElem.getOwnerDocument());
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizards.YCDAddCouponWizard");
        callApi(context, owner);
        
    }

    }
    
    public void handleCloseButtonSelected() {
        ((YCDAddNewPaymentMethodWizardBehavior)owner.getWizardBehavior()).handleTaskCompletion();
        
    }
    

    public void setCustomerMessage(String customerMessage, String csrMessage) {
        // Sets both messages only when the hosting wizard implements IYCDMessage; otherwise
        // nothing happens.
        if (getWizBehavior() instanceof IYCDMessage)   {
            ((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(customerMessage);
            ((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(csrMessage);
        }       
    }

	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		// Only Element payloads are handled. DOM getAttribute returns "" for a missing attribute,
		// so the absent message is cleared.
		if(obj instanceof Element){
	    	Element messageElement = (Element)obj;
	    	String customerMessage = messageElement.getAttribute("CustomerMessage");
	    	String csrMessage = messageElement.getAttribute("CSRMessage");
	    	setCustomerMessage(customerMessage, csrMessage);
	    }
		
	}
	
	/**
	 * FLOW CONTROL METHODS
	 *
	 */
    public void closePageAction(){        
    }
    
    public void confirm(){
       // Confirming is the same as pressing Next: it fetches the final details and returns when
       // they arrive.
       handleNextButtonSelected();        
    }
    
    public void back(){
        showPreviousPage();
    }
    

}
