/*
 * Runs the validateItemForOrdering API for the current order once a customer is identified, and
 * tells the wizard whether to go on or to route to a line-entry page. execute takes the order from
 * the OrderDetails model, or from the wizard input XML when that model is void. For return
 * documents it swaps in the exchange order key, calls the API and compares the output with the
 * initial order details. The API output is kept in a field so that handleCompletion can later
 * publish it as ValidateItemModel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.rules;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * The intent of this rule is to signify if the validate order call needs to be
 * invoked after a customer is selected.
 *  
 */

public class YCDOrderEntryValidateOrderAfterCustomerIdentifiedRule extends YRCWizardRule2 {
    /**
     * Set only when the API call succeeds with non-void output; otherwise handleCompletion has
     * nothing new to publish.
     */
    private Element validateOrderOutput;

    public YCDOrderEntryValidateOrderAfterCustomerIdentifiedRule() {
        super();
    }

    public String execute(HashMap namespaceModelMap) {
        YRCEditorInput input = (YRCEditorInput) namespaceModelMap.get("YRCWizardInputObjectForRule");
        Element orderDoc = (Element) namespaceModelMap.get("OrderDetails");
        if(YRCPlatformUI.isVoid(orderDoc))
            orderDoc = input.getXml();
        String orderHeaderKey = orderDoc.getAttribute("OrderHeaderKey");
        String enterpriseCode = orderDoc.getAttribute("EnterpriseCode");
        String documentType = YRCXmlUtils.getAttribute(orderDoc, "DocumentType");
        // For a return order the validation targets the exchange order, whose key comes from the
        // wizard input XML rather than from orderDoc. If that attribute is empty, the void check
        // below skips the API call.
        if(YRCPlatformUI.equals(YCDApplicationContext.getInstance().getReturnOrderDocumentType(), documentType)){
        	String exchangeOrHeaderKey = YRCXmlUtils.getAttribute(input.getXml(), "ExchangeOrderHeaderKey");
        	orderHeaderKey = exchangeOrHeaderKey;
        }
        Element actionModel = (Element) namespaceModelMap.get("ActionModel");
        Element initialOrderDetailsModel = (Element) namespaceModelMap.get("INITIAL_ORDER_DETAILS_MODEL");
        boolean hasError = false;
        // An empty order header key skips validation entirely, and the rule then reports no
        // errors.
        if (!YRCPlatformUI.isVoid(orderHeaderKey) && shouldValidateOrderBeCalledAfterCustomerIsIdentified(
                actionModel, enterpriseCode)) {
            YRCApiContext ctx = new YRCApiContext();
            String formId = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard";
            ctx.setFormId(formId);
            ctx.setApiName("validateItemForOrdering");
            ctx.setInputXml(YCDInputXMLUtils.getValidateOrderInput(orderHeaderKey));
            callApi(ctx);
            // A status above zero counts as success. Otherwise the output is only traced and the
            // rule reports no validation errors.
            if (ctx.getInvokeAPIStatus() > 0) {
                if (!YRCPlatformUI.isVoid(ctx.getOutputXml())) {
                    Element validateOrderOut = ctx.getOutputXml().getDocumentElement();
                    validateOrderOutput = validateOrderOut;
                    // hasError comes only from comparing the validation output with
                    // INITIAL_ORDER_DETAILS_MODEL; a successful call with void output leaves it
                    // false.
                    hasError = YCDOrderEntryUtils.hasValidationErrors(validateOrderOutput, initialOrderDetailsModel);
                }
            } else {
                YRCPlatformUI.trace(ctx.getOutputXml());
                return "DoesNotHaveValidationErrors";
            }
        }
        if (!hasError) {
            return "DoesNotHaveValidationErrors";
        }
        // When there are errors, the step name is the line-entry page type that YCDOrderEntryUtils
        // gives for this enterprise and order key.
        String categoryId = YCDOrderEntryUtils.getTypeOfLineEntryPage(enterpriseCode, orderHeaderKey);
        return (categoryId);
    }

    /*
     * Validation is currently always performed once the customer is identified.
     */
    private boolean shouldValidateOrderBeCalledAfterCustomerIsIdentified(Element actionModel, String enterpriseCode) {
        return true;
    }

    public String execute() {
        return execute(getRuleContext().getNamespaceModelMap());
    }

    public void handleCompletion() {
        if (!YRCPlatformUI.isVoid(validateOrderOutput))
            setModel("ValidateItemModel", validateOrderOutput);
    }

}
