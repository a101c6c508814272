package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTimer;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Behavior for the fulfillment summary screen. It builds the return fulfillment panels from the
 * return method API output and applies gift options to the selected shipment lines.
 */
public class YCDFulfillmentSummaryScreenBehavior extends YCDBehavior implements
		IYCDObserver, IYCDCollapsibleCompositeListener {
	
	YCDFulfillmentSummaryScreen ownerPage;
	
	private HashMap<String, Element> returnMethodOptionsForLine = new HashMap<String,Element>();

    private HashMap<String, Element> returnMethodReturnLines = null;
	
	private Element returnServiceLinesElement;
	private boolean isGiftWrapImplemented = false;
	
	/**
	 * Sorts every return line into exactly one list: non-PROD lines into the service lines,
	 * in-hand PROD lines into their own list, lines whose return method option has
	 * IsReceiptExpected into the credit list, and the rest into the pickup (DEL) or shipping (SHP)
	 * list. Only DEL and SHP lines reach those last two lists.
	 */
	private void setReturnMethodAnPaintFulfillmentScreen() {
        
        Element returnOrderDetails = getModel("getReturnOrderFulfillmentDetails");
        YCDBundleUtil.setBundleFulfillmentMode(returnOrderDetails);
        YCDBundleUtil.setBundleItemInHandFulfillmentModel(returnOrderDetails);
        
        Element orderCurrencyElem = YRCXmlUtils.getChildElement(returnOrderDetails, "PriceInfo");
        Element returnPickupOrderLinesElement = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
        YRCXmlUtils.importElement(returnPickupOrderLinesElement, orderCurrencyElem);
        
        Element returnShippingOrderLinesElement = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
        YRCXmlUtils.importElement(returnShippingOrderLinesElement, orderCurrencyElem);
        
        Element returnCreditWithoutRecieptOrderLinesElement =YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
        YRCXmlUtils.importElement(returnCreditWithoutRecieptOrderLinesElement, orderCurrencyElem);
        
        Element returnItemsInHandElement = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
        YRCXmlUtils.importElement(returnItemsInHandElement, orderCurrencyElem);
        
        returnServiceLinesElement = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
        
        String headerReturnMethod = getHeaderReturnMethod();
        String headerShipNode    = getHeaderShipNode();
        
        // A line never ends with PICK. A line-level PICK falls back to this header value, and a
        // header PICK is already turned into SHP here.
        if( YRCPlatformUI.equals(headerReturnMethod, "PICK") ) {
            // Change "PICK" to "SHP", always. 
            headerReturnMethod = "SHP";
        }
        
        // "_UNKNOWN" is the placeholder ship node for SHP lines when the header gives none. The
        // no-header default further down uses the same value.
        if( YRCPlatformUI.isVoid(headerShipNode) ) {
            headerShipNode = "_UNKNOWN";
        }
       
        Element returnOrderLinesElement = YRCXmlUtils.getChildElement(returnOrderDetails, "OrderLines",true);
 
        Iterator returnOrderLinesItr = YRCXmlUtils.getChildren(returnOrderLinesElement);
        
        while(returnOrderLinesItr.hasNext()) {
            Element returnOrderLineElement = (Element)returnOrderLinesItr.next();
            String returnOrderLineKey = returnOrderLineElement.getAttribute("OrderLineKey");
            
            // Service lines skip all delivery-method handling and keep their attributes as
            // received.
            if (!YRCPlatformUI.equals(returnOrderLineElement.getAttribute("ItemGroupCode"), "PROD")){
            	YRCXmlUtils.importElement(returnServiceLinesElement, returnOrderLineElement);
            	continue;
            }
            
            // Keep the original delivery method
            returnOrderLineElement.setAttribute("OriginalDeliveryMethod", returnOrderLineElement.getAttribute("DeliveryMethod"));
            
            // In-hand items go to their own list
            if (YRCXmlUtils.getBooleanAttribute(returnOrderLineElement, "ItemIsInHand")) {
                YRCXmlUtils.importElement(returnItemsInHandElement, returnOrderLineElement);
                continue;
            }
            
            // Can be null when the return method output has no line with this OrderLineKey. That
            // null is still stored in returnMethodOptionsForLine below.
            Element apiDeterminedLineReturnMethod = findMatchingReturnMethodLine(returnOrderLineElement);
            
            String returnMethod = "";  
            if( !YRCPlatformUI.isVoid(apiDeterminedLineReturnMethod) ) {
            	returnMethod = apiDeterminedLineReturnMethod.getAttribute("DeliveryMethod");
            }
            
            // Falls back to the header in three cases: no line method from the API, SHP with no
            // ShipNode child, and PICK.
            boolean useHeaderDeliveryMethod = false;
            
            if( !YRCPlatformUI.isVoid(returnMethod) ) {
                // Provisional. It is overwritten below whenever useHeaderDeliveryMethod gets set.
                returnOrderLineElement.setAttribute("DeliveryMethod", returnMethod );
                
                if( YRCPlatformUI.equals(returnMethod,"SHP" ) ) {
                    Element shipNode = YRCXmlUtils.getChildElement(apiDeterminedLineReturnMethod, "ShipNode");
                    
                    if( !YRCPlatformUI.isVoid(shipNode) ) {
                        returnOrderLineElement.setAttribute("ShipNode",shipNode.getAttribute("ShipNode"));
                        returnOrderLineElement.setAttribute("Updated","Y");
                    }
                    else {
                        useHeaderDeliveryMethod = true;
                    }
                }
                else if( YRCPlatformUI.equals(returnMethod,"PICK" ) ) {
                    useHeaderDeliveryMethod = true;
                }
            }
            else {
                useHeaderDeliveryMethod = true;
            }
            
            if( useHeaderDeliveryMethod ) {
                if( !YRCPlatformUI.isVoid(headerReturnMethod) ) {
                    returnOrderLineElement.setAttribute("DeliveryMethod", headerReturnMethod );
                    returnOrderLineElement.setAttribute("Updated","Y");
                    
                    if( YRCPlatformUI.equals(headerReturnMethod ,"SHP" ) ) {
                        returnOrderLineElement.setAttribute("ShipNode",
                        headerShipNode);
                    }
                }
                else {
                    // Call will get here if there is no header level delivery method from return method API and
                    // delivery method is not determined at line level either.
                    // Set return method as SHP and ship node as _UNKNOWN, as defaults.
                    returnOrderLineElement.setAttribute("DeliveryMethod", "SHP" );
                    returnOrderLineElement.setAttribute("ShipNode", "_UNKNOWN" );
                    returnOrderLineElement.setAttribute("Updated","Y");
                }
            }  
            
            // Set the "Updated" flag on the line, if its delivery method differs from the original one.
            if( !YRCPlatformUI.equals(returnOrderLineElement.getAttribute("OriginalDeliveryMethod"), 
            						    returnOrderLineElement.getAttribute("DeliveryMethod"))) {
            	returnOrderLineElement.setAttribute("Updated","Y");
            }

            // Set the Delivery Method description for this return line.
            setReturnMethodDescription(returnOrderLineElement);
            
            // DEL lines without a current work order are marked as updated.
            if( returnMethod.equalsIgnoreCase("DEL")
            		&& YRCPlatformUI.isVoid(returnOrderLineElement.getAttribute("CurrentWorkOrderKey")) ) {
            	returnOrderLineElement.setAttribute("Updated","Y");
            }
            
            // Unlike the check above, which reads the API line method case-insensitively, this
            // reads the final DeliveryMethod. That catches lines that became DEL only through the
            // header method.
            if( YRCPlatformUI.equals(returnOrderLineElement.getAttribute("DeliveryMethod"), "DEL")
            		&& YRCPlatformUI.isVoid(returnOrderLineElement.getAttribute("CurrentWorkOrderKey")) ) {
            	returnOrderLineElement.setAttribute("Updated","Y");
            }
            
            // Store the return method output line for the line in the HashMap, for the IsReceiptExpected etc flag lookups.
            returnMethodOptionsForLine.put(returnOrderLineKey,apiDeterminedLineReturnMethod);

            String returnMethodForLine = returnOrderLineElement.getAttribute("DeliveryMethod");
            // This lookup reads returnMethodOptionsForLine, so the put just above must stay before
            // it, or every line reads the flag from a missing entry.
            boolean canLineBeKept = isRecieptExpected(returnOrderLineKey);
            if (canLineBeKept)
            {
                returnOrderLineElement.setAttribute("LineType", "Credit");
                YRCXmlUtils.importElement(returnCreditWithoutRecieptOrderLinesElement, returnOrderLineElement);
            }
            else
            {
                // Only a line already typed as Credit gets its LineType recomputed; other line
                // types are kept as they are.
                if (returnOrderLineElement.getAttribute("LineType").contains("Credit"))
                    returnOrderLineElement.setAttribute("LineType", getLineType(returnOrderLineKey));
               
                
                if (YRCPlatformUI.equals(returnMethodForLine,"DEL"))
                	YRCXmlUtils.importElement(returnPickupOrderLinesElement, returnOrderLineElement);
                else if (YRCPlatformUI.equals(returnMethodForLine,"SHP"))
                	YRCXmlUtils.importElement(returnShippingOrderLinesElement, returnOrderLineElement);
            }
        }
        
        // The panels are built first so that setDefaultsForReturn runs against all of them.
        YRCTimer.start("Return Fulfillment Summary - returnItemsInHandSummary");
        // Create all the listing panels.
        createReturnItemsInHandSummary(returnItemsInHandElement);
        YRCTimer.end("Return Fulfillment Summary - returnItemsInHandSummary", " ");

        YRCTimer.start("Return Fulfillment Summary - createReturnShipmentSummary");
        createReturnShipmentSummary(returnShippingOrderLinesElement);
        YRCTimer.end("Return Fulfillment Summary - createReturnShipmentSummary", " ");

        YRCTimer.start("Return Fulfillment Summary - createReturnPickupSummary");
        createReturnPickupSummary(returnPickupOrderLinesElement);
        YRCTimer.end("Return Fulfillment Summary - createReturnPickupSummary", " ");

        YRCTimer.start("Return Fulfillment Summary - createReturnCreditWithoutRecieptSummary");
        createReturnCreditWithoutRecieptSummary(returnCreditWithoutRecieptOrderLinesElement);
        YRCTimer.end("Return Fulfillment Summary - createReturnCreditWithoutRecieptSummary", " ");
        
        YRCTimer.start("Return Fulfillment Summary - ownerPage.setDefaultsForReturn()");
        ownerPage.setDefaultsForReturn();
        YRCTimer.end("Return Fulfillment Summary - ownerPage.setDefaultsForReturn()", " ");
    }
	
	private String getHeaderShipNode() {
        Element returnMethodOutput = getModel("returnMethodOutput");
        Element headerReturnMethod = YRCXmlUtils.getChildElement(returnMethodOutput,"HeaderReturnMethod");
        Element shipNode = YRCXmlUtils.getChildElement(headerReturnMethod,"ShipNode");
        return YRCXmlUtils.getAttribute(shipNode,"ShipNode");
    }
	
	// Finds the return method API line matching the given fulfillment line by its OrderLineKey.
    // The key map over the return method API's output is built on first use.
    Element findMatchingReturnMethodLine(Element returnOrderLineElement) {
        
        // Both timers are ended before the lookup, so they measure only the map build and the
        // setup.
        YRCTimer.start("Match Fulfillment API Line with Return Method API Line");
        
        // The map is built once and reused for every later line. With duplicate OrderLineKeys in
        // the return method output, the last line wins.
        if( YRCPlatformUI.isVoid(returnMethodReturnLines) ) {
            
            YRCTimer.start("Building fulfillment Line/Return Method Line Map");
                       
            returnMethodReturnLines = new HashMap<String, Element>();
            Element returnOrder = getModel("returnMethodOutput");
            Element returnOLines = YRCXmlUtils.getChildElement(returnOrder, "OrderLines");
            Iterator oLinesIter = YRCXmlUtils.getChildren(returnOLines);
           
            while(oLinesIter.hasNext()) {
                Element oLine = (Element) oLinesIter.next();
                String oLineKey = oLine.getAttribute("OrderLineKey"); 
                returnMethodReturnLines.put(oLineKey, oLine);
            }
            
            YRCTimer.end("Building fulfillment Line/Return Method Line Map", " ");
        }
        
        String oLineKey = returnOrderLineElement.getAttribute("OrderLineKey");
        
        YRCTimer.end("Match Fulfillment API Line with Return Method API Line", " ");
        
        return returnMethodReturnLines.get(oLineKey);
    }
    
    /**
     * Returns "" rather than null when there is no HeaderReturnMethod, so the caller's isVoid
     * check treats both alike.
     */
    private String getHeaderReturnMethod() {
        Element returnMethodOutput = getModel("returnMethodOutput");
        Element headerReturnMethod = YRCXmlUtils.getChildElement(returnMethodOutput,"HeaderReturnMethod");
        
        if( !YRCPlatformUI.isVoid(headerReturnMethod) ) {
            return headerReturnMethod.getAttribute("DeliveryMethod");
        }
        
        return "";
    }
	
    /**
     * 
     * @param returnLineKey
     * @return The value of "IsReceiptExpected" flag for the particular line
     */
    boolean isRecieptExpected(String returnLineKey){
        // Every flag accessor below reads from the map filled in
        // setReturnMethodAnPaintFulfillmentScreen. The map is only complete after that method has
        // run.
        Element lineOptions = returnMethodOptionsForLine.get(returnLineKey);
        return YRCXmlUtils.getBooleanAttribute(lineOptions, "IsReceiptExpected");
    }
    
    /**
     * 
     * @param returnLineKey
     * @return The value of "IsReturnNodeFound" flag for the particular line.
     */
    boolean IsReturnNodeFound(String returnLineKey) {
    	Element lineOptions = returnMethodOptionsForLine.get(returnLineKey);
        return YRCXmlUtils.getBooleanAttribute(lineOptions, "IsReturnNodeFound");
    }
    
   /**
    * 
    * @param returnLineKey
    * @return The value of "IsReturnToStoreAllowed" flag for the particular line.
    */
    boolean IsReturnToStoreAllowed(String returnLineKey) {
    	Element lineOptions = returnMethodOptionsForLine.get(returnLineKey);
        return YRCXmlUtils.getBooleanAttribute(lineOptions, "IsReturnToStoreAllowed");
    }
    
    /**
     * 
     * @param returnLineKey
     * @return The value of "IsSchedulePickupAllowed" flag for the particular line.
     */
    boolean IsSchedulePickupAllowed(String returnLineKey) {
    	Element lineOptions = returnMethodOptionsForLine.get(returnLineKey);
        return YRCXmlUtils.getBooleanAttribute(lineOptions, "IsSchedulePickupAllowed");
    }
    
    /**
     * 
     * @param returnLineKey
     * @return The return method options element stored for the particular line.
     */
    Element getReturnLinesReturnMethodOptions(String returnLineKey) {
        return returnMethodOptionsForLine.get(returnLineKey);
    }
            
    /**
     * Matches case-insensitively. Any other method leaves ReturnMethodDesc unchanged.
     */
    private void setReturnMethodDescription(Element returnOrderLineElement) {
        String returnMethod = returnOrderLineElement.getAttribute("DeliveryMethod");
        if(returnMethod.equalsIgnoreCase("DEL")) {
            returnOrderLineElement.setAttribute("ReturnMethodDesc",YRCPlatformUI.getString("Return_Method_DEL_Desc"));
        } else if(returnMethod.equalsIgnoreCase("PICK")) {
            returnOrderLineElement.setAttribute("ReturnMethodDesc",YRCPlatformUI.getString("Return_Method_PICK_Desc"));
        } else if(returnMethod.equalsIgnoreCase("SHP")) {
            returnOrderLineElement.setAttribute("ReturnMethodDesc",YRCPlatformUI.getString("Return_Method_SHP_Desc"));
        }
    }

	/**
	 * Only checked lines are affected. Lines with multiple assignments just produce a warning, and
	 * the popup still opens.
	 */
	public void openShipmentGiftOptionsPopup(){
		Element orderElement = getModelFromShipmentPanels(null);
		if(areOrderLinesSelected(orderElement)){
			
			if( areModificationsValidForLines(orderElement,
                    new String[] { "CHANGE_GIFT_FLAG"},
                    "Gift_Item_Selection_Not_Allowed")){
			
					if(hasLinesWithMultipleAssignments(orderElement)){
						YRCPlatformUI.showWarning("Information", "Selected_Lines_Contain_Multiple_Assignments");
					}
					
					YCDGiftShipPopup shipmentGiftOptionsPopup = new YCDGiftShipPopup(YRCPlatformUI.getShell(),SWT.NONE, orderElement);
					shipmentGiftOptionsPopup.setObserver(this);
					YRCDialog dialog = new YRCDialog(shipmentGiftOptionsPopup,
		                    400, 300, YRCPlatformUI
		                            .getString("Gift_Options_Title_Ship"),
		                    "ApplicationTitleImage");
					dialog.open();
					
					Element finalModel = shipmentGiftOptionsPopup.getGiftItemsModel();
					
					// A void model from the popup means nothing is applied.
					if( !YRCPlatformUI.isVoid(finalModel) ) {
						// While isGiftWrapImplemented is false, the gift options are applied only
						// to the local model and panels, with no changeOrder call.
						if(isGiftWrapImplemented){
							Element pickupLines = updateGiftOptionsToCallChangeOrder(orderElement, finalModel);
							callChangeOrderAndRepaintScreen(getModelFromPickupPanels(pickupLines));
						}
						else{// Don't call the API . ( Call if the function is implemented )
							updateShippingGiftOptions(orderElement, finalModel);
						}
					}
			}
		}
		else{
			YRCPlatformUI.showError("Error","Error_Message_Select_Atleast_One_Item");
		}
		
				
	}	

	
	
	/**
	 * Changes orderElement in place and returns that same element.
	 */
	private Element updateGiftOptionsToCallChangeOrder(Element orderElement,
			Element finalModel) {
		
		NodeList orderLineList = (NodeList) YRCXPathUtils.evaluate(orderElement,
                "/Order/OrderLines/OrderLine[@Checked='Y']", XPathConstants.NODESET);
		Element orderLineElement;
		
		// Merge the gift options into each selected line, except ship-independent bundle parents.
		for (int i = 0 ; i <  orderLineList.getLength(); i++){
			orderLineElement = (Element) orderLineList.item(i);
			
			  // Bundle parents shipped independently are excluded from the merge.
			  if ( !YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement)) {
			        
				  YRCXmlUtils.mergeElement(finalModel, orderLineElement, false);
			  }
			
		}

		return orderElement;
		
		
	}


	/**
	 * Gift wrap, relations and address elements are stripped before the input is compared against
	 * OriginalOrder. Otherwise they would be carried into the changeOrder input.
	 */
	private void callChangeOrderAndRepaintScreen(Element changeOrderInput){
		YCDFulfillmentSummaryUtils.removeGiftWrap(changeOrderInput);
		YCDRelatedLineController.removeRelations(changeOrderInput, true);
		YCDFulfillmentSummaryUtils.removeAddressElements(changeOrderInput);
		Element elemSourceModel = YRCXmlUtils.getCopy(getModel("OriginalOrder"), true);
		changeOrderInput = YCDFulfillmentSummaryUtils.getChangeOrderInput(elemSourceModel, changeOrderInput);
	    callChangeOrder(changeOrderInput);
	}

	private void callChangeOrder(Element changeOrderInput){
		YRCApiContext ctx = new YRCApiContext();
		// Errors from this call are not shown through the API context.
		ctx.setApiName("changeOrderForGift");
        ctx.setInputXml(changeOrderInput.getOwnerDocument());
        ctx.setFormId(getFormId());    
        ctx.setShowError(false);        
        callApi(ctx);
	}

	/**
	 * Searches recursively. It disposes each YCDShipmentPanel it finds and does not descend into
	 * those panels.
	 */
	private void disposeShippingPanels(Composite composite) {
        Control[] controls = composite.getChildren();
        for (int i = 0; i < controls.length; i++) {
            if (controls[i] instanceof Composite) {
                if (controls[i] instanceof YCDShipmentPanel) {
                    controls[i].dispose();
                } else {
                    disposeShippingPanels((Composite) controls[i]);
                }
            }
        }
    }

	/**
	 * True when at least one line in orderElement has Checked='Y'.
	 */
	private boolean areOrderLinesSelected(Element orderElement){
		NodeList nodeList =	getSelectedOrderLines(orderElement);
		if(nodeList.getLength()>0)
			return true;
		else
			return false;
	}
	
	private NodeList getSelectedOrderLines(Element orderElement){
		NodeList orderLineList = (NodeList) YRCXPathUtils.evaluate(orderElement,
                "/Order/OrderLines/OrderLine[@Checked='Y']", XPathConstants.NODESET);
		return orderLineList;	
	}
	
	/**
	 * Always returns null. Its effect is entirely on orderElement and the shipment panels.
	 */
	private Element updateShippingGiftOptions(Element orderElement, Element element){
		if( !YRCPlatformUI.isVoid(element) ){
		
			NodeList orderLineList = (NodeList) YRCXPathUtils.evaluate(orderElement,
	                "/Order/OrderLines/OrderLine[@Checked='Y']", XPathConstants.NODESET);
			Element orderLineElement;
			
			// Merge the gift options into each selected line, except ship-independent bundle parents.
			for (int i = 0 ; i <  orderLineList.getLength(); i++){
				orderLineElement = (Element) orderLineList.item(i);
				
				  if ( !YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement) 
				               ){
				        
					  YRCXmlUtils.mergeElement(element, orderLineElement, false);
				  }
				  
				  // Now remove the selected attribute.
				  orderLineElement.setAttribute("Checked","");
				  
				  // Update gift option for corresponding component lines.
				  if(YRCXmlUtils.getBooleanAttribute(orderLineElement, "IsBundleParent")) {
				      String bundleFulfillmentMode = orderLineElement.getAttribute("BundleFulfillmentMode");
				      // Component lines get the same gift options unless the bundle fulfillment
				      // mode is "01".
				      if(!YRCPlatformUI.equals(bundleFulfillmentMode, "01")){
				          updateComponents(orderElement, element, orderLineElement);
				      }
				  }
				  updateShippingLine(orderLineElement.getAttribute("OrderLineKey"), orderLineElement, false, true, "");
			}
			
			Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement,"OrderLines");
			// Groups the lines by ShipToKey. Only keys that have lines get an entry.
			HashMap shippingList = groupBasedOnUniqueIdentifier(orderLinesElement, "ShipToKey");
			 // The Map will have only Panels which actually have lines under them.
			
            
            ArrayList shippingPanelList = ownerPage.getShipmentPanels();
            
            // Loop over the shipping panels and set their content with the content from the
            // Map, if found by their Keys. If not found, set it with the content from OrderElement
            // and do a select all false.
            
            for (int i = 0; i < shippingPanelList.size(); i++) {
                YCDShipmentPanel shipmentPanel = (YCDShipmentPanel)shippingPanelList.get(i);
                String shipToKey = (String) shipmentPanel.getData("YCD_PANEL_KEY");
                // A panel whose key has no group in shippingList falls back to the full
                // orderElement. Either way its selection is cleared.
                Element tempOrderElement = (Element) shippingList.get(shipToKey);
                if (!YRCPlatformUI.isVoid(tempOrderElement)){
                	Element tempOrderElementWithParent = getOrderLineWithBundle(tempOrderElement);
                	shipmentPanel.setScreenModel(tempOrderElementWithParent);
                	shipmentPanel.uncheckSelectAll();
                	shipmentPanel.getBehavior().selectAll(false); 
			}
                else{
                    shipmentPanel.setScreenModel(orderElement);
                    shipmentPanel.uncheckSelectAll();
                    shipmentPanel.getBehavior().selectAll(false);
                }
			
            }
		}
		return null;
	}
	
    /**
     * Removes gift options for Bundle parents.
     * @param orderLinesElement
     * 
     */
    private void removeGiftOptionsForParentLine(Element orderLinesElement) {
        Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
        while(it.hasNext()) {
            Element orderLine = (Element) it.next();
            if(YCDBundleUtil.isBundleParentWithShipIndependent(orderLine)) {
                orderLine.getAttribute("GiftFlag");
                orderLine.setAttribute("GiftFlag", "N");
                orderLine.setAttribute("GiftWrap", "N");
            }
        }
    }

}
