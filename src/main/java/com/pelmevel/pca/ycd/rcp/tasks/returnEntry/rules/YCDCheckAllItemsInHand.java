package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.rules;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDCheckAllItemsInHand extends YRCWizardRule2 {

	public YCDCheckAllItemsInHand(){
	}
	
	/**
	 * This method determines if the fulfillment summary screen will be shown or
	 * not based on whether the items have been checked as "Item In Hand" 
	 * 
	 * @param namespaces
	 * @return
	 */
	public String execute(HashMap namespaces) {
		/*
		 * Input XML
		 * <Order>
		 *    <OrderLines>
		 *       <OrderLine Checked="Y" ItemIsInHand="Y" ReturnQty="2" ItemGroupCode="PROD">
		 *          <Item ItemDesc="Abraham Lincoln DPI" ProductClass="" ShortDescription="Abraham Lincoln DPI" UnitOfMeasure="UNIT" />
		 *       </OrderLine>
		 *       <OrderLine Checked="Y" ItemIsInHand="Y" ReturnQty="0" ItemGroupCode="PROD">
		 *          <Item ItemDesc="Abraham Lincoln DPI" ProductClass="" ShortDescription="Abraham Lincoln DPI" UnitOfMeasure="UNIT" />
		 *       </OrderLine>
		 *       <OrderLine Checked="Y" ItemIsInHand="N" ReturnQty="0" ItemGroupCode="PROD">
		 *          <Item ItemDesc="Abraham Lincoln DPI" ProductClass="" ShortDescription="Abraham Lincoln DPI" UnitOfMeasure="UNIT" />
		 *       </OrderLine>
		 *    </OrderLines>
		 *    <Extn IsReturnPartial="N"/>
		 * </Order>
		 * 
		 * 
		 * Selected data -
		 *   <Order>
		 *    <OrderLines>
		 *       <OrderLine Checked="Y" ItemIsInHand="Y" ReturnQty="2" ItemGroupCode="PROD"></OrderLine>
		 *       <OrderLine Checked="Y" ItemIsInHand="Y" ReturnQty="0" ItemGroupCode="PROD"></OrderLine>
		 *    </OrderLines>
		 * </Order>
		 */

		Element returnOrderDetails = (Element) namespaces.get("ReturnableOrder");

		// Check if exchange orders have been entered for the return
		// If they have then show the summary screen.
		NodeList exchangeOrders = returnOrderDetails.getElementsByTagName("ExchangeOrder");
		// Any ExchangeOrder element anywhere below the order sends the wizard to the summary
		// before anything is saved; changeOrder is not called on this path.
		if(exchangeOrders.getLength() > 0) {
			return "YCDFulfillmentSummary";		
		}		
		
		Element orderLinesElem = YRCXmlUtils.getChildElement(returnOrderDetails, "OrderLines");
		
		// Create a changeOrder API input document with all the lines which are in the hand.
		Element changeOrderInput = YRCXmlUtils.createDocument("Order").getDocumentElement();
		changeOrderInput.setAttribute("OrderHeaderKey", returnOrderDetails.getAttribute("OrderHeaderKey"));
		Element changeOrderLinesElem = YRCXmlUtils.createChild(changeOrderInput, "OrderLines");
		
		boolean fulfillmentSummaryNeeded = false;
		Iterator oLinesIter = YRCXmlUtils.getChildren(orderLinesElem);
		while(oLinesIter.hasNext()) {
			
			Element oLine = (Element) oLinesIter.next();
			// Lines without ItemGroupCode count as non-product and need the summary screen.
			String ItemGroupCode = oLine.getAttribute("ItemGroupCode");

			// Only product lines can be received directly.
			if(YRCPlatformUI.equals(ItemGroupCode, "PROD")) {
				// An absent ItemIsInHand reads as false, so that line goes through fulfillment.
				if(!YRCXmlUtils.getBooleanAttribute(oLine, "ItemIsInHand")){
					// If the item is not in the hand...then we are going to need the fulfillment summary screen.
					fulfillmentSummaryNeeded = true;
					continue;
				} else {
					// Add the line to the changeOrder input with the store as receiving node
					Element changeOrderLine = YRCXmlUtils.createChild(changeOrderLinesElem, "OrderLine");
					changeOrderLine.setAttribute("OrderLineKey", oLine.getAttribute("OrderLineKey"));
					// In-hand product lines are received at the current store.
					changeOrderLine.setAttribute("ReceivingNode", YCDApplicationContext.getInstance().getStore());
				}
			} else {
				// Non-product lines need the fulfillment summary screen.
				fulfillmentSummaryNeeded = true;
			}
			
		}

		// Call the api to save the changes
		
		YRCApiContext context = new YRCApiContext();
		context.setApiName("changeOrder");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard");
		context.setInputXml(changeOrderInput.getOwnerDocument());
		// changeOrder is called even when no line is in hand; the OrderLines element is then
		// empty.
		callApi(context);
		
		// If there is an error calling the API, then stay on the same page.
		
		if(context.getInvokeAPIStatus() <= 0) {
			// A status of zero or less keeps the wizard on the current page instead of moving on.
			return "false";
		}
		
		// If the fulfillmentSummaryNeeded flag has been set to true,
		// then go to the the fulfillment summary screen
		if(fulfillmentSummaryNeeded){
			return "YCDFulfillmentSummary";				
		} else{
			// Every line was a product in hand, so fulfillment is skipped.
			return "YCDJumpToPaymentSummary";
		}
	}
	
	public String execute(){
		return execute(getRuleContext().getNamespaceModelMap());
	}
	
	public void handleCompletion() {

	}
}
