/*
 * Decides a wizard transition for the fulfillment summary, returning a line-entry page type,
 * "true" or "false". execute takes the order key from the editor input, or from the OrderDetails
 * model when that is void. If ActionModel flags a previous selection it returns the line-entry
 * page type and queues that page's model; otherwise it calls getSalesOrderDetails and checks the
 * order lines. handleCompletion later publishes whatever execute queued in inputMap.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.rules;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXPathUtils;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDShowFulfillmentSummaryRule extends YRCWizardRule2 {

	/**
	 * Models queued by execute for handleCompletion; never cleared, so entries persist across runs
	 * of one instance.
	 */
	private HashMap inputMap = new HashMap();
	/**
	 * Assigned only on the OrderDetails path; otherwise keeps its earlier value, null at first.
	 */
	private String enterpriseCode;

    public String execute(HashMap namespaceModelMap) {
    	YRCEditorInput editorInput = (YRCEditorInput) namespaceModelMap.get("YRCWizardInputObjectForRule");
		Element inputElement = editorInput.getXml();
		String orderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
		if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
			// order header key found in the editor input
		}
		else {
			// no order header key in the editor input, so look in the OrderDetails model
			inputElement = (Element) namespaceModelMap.get("OrderDetails");
			orderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
			enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		}
		Element actionModel = (Element) namespaceModelMap.get("ActionModel");
		if(!YRCPlatformUI.isVoid(actionModel)){
			String previousSelectedonCFOPage = actionModel.getAttribute("IsPreviousSelectedOnCFOPage");
			// Previous-navigation case: no API call, route to the line-entry page and queue its
			// model.
			if("Y".equals(previousSelectedonCFOPage)){
				String typeOfLineEntryPage = YCDOrderEntryUtils.getTypeOfLineEntryPage(enterpriseCode, orderHeaderKey);
				Element modelForTypeOfPage = YCDOrderEntryUtils.getModelForTypeOfLineEntryPage(typeOfLineEntryPage);
				inputMap.put("TypeOfLineEntryPage", modelForTypeOfPage);
				return typeOfLineEntryPage;
			}
		}
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen");
		ctx.setApiName("getSalesOrderDetails");
		ctx.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey));
		callApi(ctx);
		// A status of zero or below counts as failure.
		if(ctx.getInvokeAPIStatus() <= 0){
			// API call failed
			return "false";
		}
		Element orderElement = ctx.getOutputXml().getDocumentElement();
		// Only lines that are not bundle parents and are shipped or picked up are considered.
		NodeList nodeList = (NodeList)YRCXPathUtils.evaluate(orderElement, "/Order/OrderLines/OrderLine[@IsBundleParent!='Y' and (@DeliveryMethod='SHP' or @DeliveryMethod='PICK')]", XPathConstants.NODESET);
		if(nodeList.getLength()>0){
			for(int i=0; i<nodeList.getLength(); i++){
				Element orderLineElement = (Element)nodeList.item(i);
				String deliveryMethod = orderLineElement.getAttribute("DeliveryMethod");
				// The first shipping line yields true; pickup lines count only with a ship node.
				// Example: PICK without ShipNode, then SHP gives true; PICK alone without ShipNode
				// gives false.
				if(YRCPlatformUI.equals(deliveryMethod, "SHP")){
					return "true";
				}else if (YRCPlatformUI.equals(deliveryMethod, "PICK")){
					String shipNode = orderLineElement.getAttribute("ShipNode");
					if(!YRCPlatformUI.isVoid(shipNode)){
						return "true";
					}
				}
			}
		}
		return "false";
    }
    
    /**
     * Entry point that reads the map from the rule context.
     */
    public String execute() {
    	return execute(getRuleContext().getNamespaceModelMap());
    }
    
    public void handleCompletion(){
    	// Sets each queued model on the rule under its key.
    	if(!YRCPlatformUI.isVoid(inputMap)){
    		Iterator itr = inputMap.keySet().iterator();
    		String key = "";
    		while(itr.hasNext()){
    			key = (String)itr.next();
    			setModel(key ,(Element)inputMap.get(key));
    		}
    	}
    	
    }


}
