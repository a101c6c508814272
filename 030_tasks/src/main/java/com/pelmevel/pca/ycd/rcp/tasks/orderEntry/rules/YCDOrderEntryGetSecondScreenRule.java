/*
 * Decides which wizard page follows the first order entry screen. If the ActionModel shows that
 * both the customer and multi-line screens were already traversed, it goes straight to delivery
 * options. Otherwise it reads the order key, enterprise code and document type from the wizard
 * input and consults the YCD_CUSTOMER_SCR_SEQ rule. When the line entry page is chosen, its model
 * is stored in inputMap, and handleCompletion later publishes that model to the wizard through
 * setModel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.rules;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

public class YCDOrderEntryGetSecondScreenRule extends YRCWizardRule2 {

    /**
     * Recreated at the start of every execute call, so handleCompletion publishes only what the
     * latest run stored. When execute returns early, the map stays empty and nothing is set.
     */
    private HashMap inputMap;
    /**
     * These two fields are filled in execute before getRuleValue reads them, so getRuleValue
     * returns a meaningful value only after that point.
     */
    private String enterpriseCode;
    private String documentType;
    public String execute(HashMap namespaceModelMap) {
        inputMap = new HashMap();
        Element orderDetailsElement = (Element) namespaceModelMap.get("ActionModel");
        String customerScreenTraversed = orderDetailsElement.getAttribute("CustomerScreenTraversed");        
        String multiLineScreenTraversed = orderDetailsElement.getAttribute("MultiLineScreenTraversed");
        // Both flags must be exactly "Y". A DOM getAttribute on a missing attribute yields an
        // empty string, which counts here as not traversed.
        if(("Y".equals(customerScreenTraversed)) && ("Y".equals(multiLineScreenTraversed))){
        	return "DeliveryOptionsPage";
        }
        YRCEditorInput editorInput = ((YRCEditorInput) namespaceModelMap.get("YRCWizardInputObjectForRule"));
        Element inputElement = editorInput.getXml();
        String orderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
        if (YRCPlatformUI.isVoid(orderHeaderKey)) { // fall back to the order details model
        	Object object = namespaceModelMap.get("OrderDetails");
        	if(!YRCPlatformUI.isVoid(object))
        	{
        		orderHeaderKey = ((Element) object).getAttribute("OrderHeaderKey");
        	}        	
        }
        // Enterprise code and document type always come from the wizard input, even when the order
        // key came from the OrderDetails fallback.
        enterpriseCode = inputElement.getAttribute("EnterpriseCode");
        documentType = inputElement.getAttribute("DocumentType");
        String customerFirstRule = getRuleValue("YCD_CUSTOMER_SCR_SEQ");
        // Only the value "2" puts the customer identification page next. Any other value,
        // including "1" or no rule at all, leads to the line entry page.
        if ("2".equals(customerFirstRule))
        {
            return "CustomerIdentificationPage";
        } else if("1".equals(customerFirstRule)){
			// The page name returned here is both this rule's outcome and the key used to build
			// the model that the chosen page needs.
			String typeOfLineEntryPage = YCDOrderEntryUtils.getTypeOfLineEntryPage(enterpriseCode,orderHeaderKey);
			Element modelForTypeOfPage = YCDOrderEntryUtils.getModelForTypeOfLineEntryPage(typeOfLineEntryPage);
			inputMap.put("TypeOfLineEntryPage",modelForTypeOfPage);		
            return typeOfLineEntryPage;            		
        }else {
        	String typeOfLineEntryPage = YCDOrderEntryUtils.getTypeOfLineEntryPage(enterpriseCode,orderHeaderKey);
			Element modelForTypeOfPage = YCDOrderEntryUtils.getModelForTypeOfLineEntryPage(typeOfLineEntryPage);
			inputMap.put("TypeOfLineEntryPage",modelForTypeOfPage);
            return typeOfLineEntryPage;
        }

    }

    /**
     * Copies every stored model onto the wizard under its map key, for example
     * TypeOfLineEntryPage.
     */
    public void handleCompletion() {
        if (!YRCPlatformUI.isVoid(inputMap)) {

            Iterator itr = inputMap.keySet().iterator();
            String str = "";
            while (itr.hasNext()) {
                str = (String) itr.next();
                setModel(str, (Element) inputMap.get(str));
            }
        }
    }

    /**
     * Entry point used by the wizard framework; it delegates to the map-based execute using the
     * rule context's namespace models.
     */
    public String execute() {
        return execute(getRuleContext().getNamespaceModelMap());
    }

    /**
     * Looks the rule up for the current enterpriseCode and documentType fields, so those fields
     * must be set before this is called.
     */
    private String getRuleValue(String ruleName) {
        String ruleValue = YCDApplicationContext.getInstance().getRule(
                ruleName, enterpriseCode, documentType);
        return ruleValue;
    }
}
