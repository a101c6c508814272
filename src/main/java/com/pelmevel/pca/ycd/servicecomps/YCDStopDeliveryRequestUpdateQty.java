/*
 * Turns stop-delivery returns on a receipt into quantity updates on the original order's stop
 * delivery requests. stopDeliveryRequestUpdateQty sums received Quantity per
 * DerivedFromOrderLineKey for receipt lines whose order line has ReturnReason STOP_DELIVERY,
 * storing the totals in _mapOrderLineKeys. It sets the output template for getCompleteOrderDetails
 * and then calls it to read the stop delivery request details of those order lines.
 * createInputForManageStopDeliveryMultiApi spreads each total over the details as
 * manageStopDeliveryRequest calls that raise SuccessfulQty. All calls are sent in one multiApi
 * request, and the receipt document is returned unchanged.
 */
package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.business.YCDGetCompleteOrderDetails;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Document;

public class YCDStopDeliveryRequestUpdateQty implements YIFCustomApi {

    /**
     * Properties passed in by the service configuration.
     */
    private Properties _properties = null;
    /**
     * Maps a DerivedFromOrderLineKey to the Double total received against it. The main method
     * fills it and createInputForManageStopDeliveryMultiApi reads the field directly, so it must
     * be filled first.
     */
    private Map _mapOrderLineKeys = new HashMap();
    private Map _mapStopDeliveryKeys = null;
    /* 
     * Accepts additional service specific properties for this API.
     * @see com.pelmevel.interop.japi.YIFCustomApi#setProperties(java.util.Properties)
     */
    public void setProperties(Properties prop) throws Exception {
        _properties = prop;
    }
    
    /**
     * Create a static YFCLogCategory instance
     * while using logging utils.
     */
    private static YFCLogCategory cat = 
        YFCLogCategory.instance(YCDStopDeliveryRequestUpdateQty.class);

    public Document stopDeliveryRequestUpdateQty(YFSEnvironment oEnv,
                                       Document inputDoc) {
        
    	YFCDocument.createDocument();
    	YFSContext oCtx = (YFSContext) oEnv;
    	YFCDocument inDoc = YFCDocument.getDocumentFor(inputDoc);
        YFCElement root = inDoc.getDocumentElement();
        YFCElement receiptLinesElem = root.getChildElement("ReceiptLines"); 
        // Quantities are summed for this receipt only, so the map starts empty on each call.
        _mapOrderLineKeys = new HashMap();
        if(!YFCCommon.isVoid(receiptLinesElem))
        {
        	Iterator receiptLineIterator = receiptLinesElem.getChildren();
        	while(receiptLineIterator.hasNext())
        	{
        		YFCElement receiptLineElement = (YFCElement)receiptLineIterator.next();
        		YFCElement orderLineElement = receiptLineElement.
        		                                getChildElement("OrderLine");
        		// Only STOP_DELIVERY returns count; other receipt lines add nothing to the totals.
        		if(YFCCommon.equals(orderLineElement.
        				               getAttribute("ReturnReason"),
        				               "STOP_DELIVERY"))
        		{
        			String sDerivedFromOrderLineKey = orderLineElement.getAttribute(
        					"DerivedFromOrderLineKey");
        			// Repeated keys accumulate: two receipt lines derived from key K with Quantity
        			// 2 and 3 leave K mapped to 5.0.
        			Double dPrevQty = (Double)_mapOrderLineKeys.get(sDerivedFromOrderLineKey);
        			_mapOrderLineKeys.put(sDerivedFromOrderLineKey, 
        					new Double(receiptLineElement.getDoubleAttribute(
        							"Quantity") + (dPrevQty == null ? 0 : dPrevQty.doubleValue())));
        		}
        	}
        	// With no stop-delivery lines, no order is read and no API is called.
        	if(_mapOrderLineKeys.size()>0)
        	{
            	YFCDocument getSalesOrderDetailsOutputTemplate = createTemplateForCompleteOrderDetails();
	        	YCDGetCompleteOrderDetails orderDetails = new YCDGetCompleteOrderDetails();
	        	// The template must be set before the call so the returned order lines carry
	        	// OrderLineKey and the detail keys and quantities used below.
	        	oEnv.setApiTemplate("getCompleteOrderDetails", 
		 			 getSalesOrderDetailsOutputTemplate.getDocument());
	        	// The order is requested by the map's keys, so each returned OrderLineKey is one
	        	// of the DerivedFromOrderLineKey totals.
	        	YFCDocument orderDocument = orderDetails.getCompleteOrderDetails(
	        			oEnv, getInputForCompleteOrderDetails(_mapOrderLineKeys)); 	
	        	YFCDocument inputForManageStopDeliveryMultiApi = createInputForManageStopDeliveryMultiApi(orderDocument, _mapOrderLineKeys);
	        	// One multiApi request carries every manageStopDeliveryRequest; if no detail
	        	// qualified, the MultiApi element is empty.
	        	YCDFoundationBridge.getInstance().multiApi(oEnv, inputForManageStopDeliveryMultiApi);
	        }
        }
        
        // The receipt passes through unchanged; all updates go through multiApi.
        return inDoc.getDocument();
    }
    /**
     * Each returned order line is handled on its own. Its received total is applied across its
     * details in document order, producing one API element per detail that still has open
     * quantity, until the total is used up.
     */
    private YFCDocument createInputForManageStopDeliveryMultiApi(YFCDocument orderDocument, Map orderLineKeys)
    {
    	YFCDocument multiApiInput = YFCDocument.createDocument("MultiApi");
    	String sOrderHeaderKey = orderDocument.getDocumentElement().
    	                            getAttribute("OrderHeaderKey");
    	YFCElement orderLinesElem = orderDocument.getDocumentElement().
    	                              getChildElement("OrderLines");
    	Iterator orderLineIterator = orderLinesElem.getChildren();
    	while(orderLineIterator.hasNext())
    	{
    		YFCElement orderLineElement = (YFCElement)orderLineIterator.next();
    		String orderLineKey = orderLineElement.
    								getAttribute("OrderLineKey");
    		YFCElement stopDeliveryRequestDetailsElem = orderLineElement.
    											   getChildElement(
    											   "StopDeliveryRequestDetails"); 
    		// Looks up this line's total by OrderLineKey in the field map rather than the
    		// orderLineKeys parameter; the two are the same map when called from
    		// stopDeliveryRequestUpdateQty.
    		double qty = ((Double)_mapOrderLineKeys.get(orderLineKey)).doubleValue();
    		double cumulativeAvailableQty = getCumulativeAvailableQty(
    													stopDeliveryRequestDetailsElem);
    		// Skip lines whose open stop delivery quantity cannot cover the received quantity
    		if(cumulativeAvailableQty<qty)
    			continue;
    		// Example: a total of 5 with details (Requested 4, Successful 1) and (Requested 6,
    		// Successful 0) gives 9 available. The first detail gets SuccessfulQty 4 and leaves 2,
    		// the second is capped to 2 and gets SuccessfulQty 2, and qty 0 ends the loop. With
    		// only 4 available, the line would be skipped entirely.
    		Iterator stopDeliveryRequestDetailIterator = stopDeliveryRequestDetailsElem.getChildren();
    		while(stopDeliveryRequestDetailIterator.hasNext() && qty>0)
    		{
    			YFCElement stopDeliveryRequestDetailElem = (YFCElement)stopDeliveryRequestDetailIterator.next();
    			double dRequestedQty =  stopDeliveryRequestDetailElem.
    									  getDoubleAttribute("RequestedQty");
    			double dSuccessfulQty = stopDeliveryRequestDetailElem.
    									  getDoubleAttribute("SuccessfulQty");
    			double qtyToUpdate = dRequestedQty - dSuccessfulQty;
    			// Details that are already fully successful get no API element.
    			if(dRequestedQty!=dSuccessfulQty)
    			{
    				YFCElement api = multiApiInput.getDocumentElement().
    									 createChild("API");
    				api.setAttribute("Name",
    								 "manageStopDeliveryRequest");
    				YFCElement apiInput = api.createChild("Input");
    				YFCElement input = apiInput.createChild(
    									"StopDeliveryRequest");
    				input.setAttribute("OrderHeaderKey",
    								   sOrderHeaderKey);
    				String stopDeliveryRequestHeaderKey = 
						  stopDeliveryRequestDetailElem.getAttribute(
						  "StopDeliveryRequestHeaderKey");
    				input.setAttribute("StopDeliveryRequestHeaderKey",
    								   stopDeliveryRequestHeaderKey
    								   );
    				YFCElement inStopDeliveryRequestDetailsElem = input.createChild(
    														"StopDeliveryRequestDetails");
    				YFCElement inStopDeliveryRequestDetailElem = inStopDeliveryRequestDetailsElem.createChild(
    														"StopDeliveryRequestDetail");
    				String stopDeliveryRequestDetailKey = stopDeliveryRequestDetailElem.
                   									 		getAttribute(
                   									 		"StopDeliveryRequestDetailKey");
    				inStopDeliveryRequestDetailElem.setAttribute(
													"StopDeliveryRequestDetailKey",
													stopDeliveryRequestDetailKey);
    				inStopDeliveryRequestDetailElem.setAttribute(
							"Operation",
							"Modify");
    				// Capping keeps a detail from absorbing more than the remaining received
    				// quantity.
    				if(qtyToUpdate > qty)
    					qtyToUpdate = qty;
    				// The new total is sent, not the increment, so SuccessfulQty becomes the old
    				// value plus the amount applied here.
    				inStopDeliveryRequestDetailElem.setDoubleAttribute(
							"SuccessfulQty",
							qtyToUpdate + dSuccessfulQty);
    				inStopDeliveryRequestDetailElem.setAttribute(
							"OrderLineKey",
							orderLineKey);
    				qty = qty - qtyToUpdate;
    			}
    		}
    	}
    	return multiApiInput;
    	
    }
    /**
     * Adds RequestedQty minus SuccessfulQty over all details; for the example above, 3 + 6 gives
     * 9.
     */
    private double getCumulativeAvailableQty(YFCElement stopDeliveryRequestDetailsElem)
    {
    	double cumulativeAvailableQty = 0;
    	Iterator stopDeliveryRequestDetailIterator = stopDeliveryRequestDetailsElem.getChildren();
		while(stopDeliveryRequestDetailIterator.hasNext())
		{
			YFCElement stopDeliveryRequestDetailElem = (YFCElement)stopDeliveryRequestDetailIterator.next();
			double dRequestedQty =  stopDeliveryRequestDetailElem.
									  getDoubleAttribute("RequestedQty");
			double dSuccessfulQty = stopDeliveryRequestDetailElem.
									  getDoubleAttribute("SuccessfulQty");
			cumulativeAvailableQty = cumulativeAvailableQty + (dRequestedQty - dSuccessfulQty);
		}
    	
    	return cumulativeAvailableQty;
    }
    /**
     * Builds an Order with one SpecificOrderLines/OrderLine per key; the order of the lines
     * follows HashMap iteration and is not fixed.
     */
    private YFCDocument getInputForCompleteOrderDetails(Map orderLineKeys) {
    	YFCDocument input = YFCDocument.createDocument("Order");
    	YFCElement specificOrderLinesElem = 
    		input.getDocumentElement().createChild("SpecificOrderLines");
    	Iterator i = orderLineKeys.keySet().iterator();
    	while(i.hasNext()){
    		String sOrderLineKey = (String) i.next();
    		YFCElement orderLineElem = 
    			specificOrderLinesElem.createChild("OrderLine");
    		orderLineElem.setAttribute("OrderLineKey" ,sOrderLineKey);
    	}
    	return input;
    }
    
    /**
     * The empty attribute values name the fields the getCompleteOrderDetails output should
     * include: order and line keys, plus each detail's quantities and header and detail keys.
     */
    private YFCDocument createTemplateForCompleteOrderDetails()
    {
    	YFCDocument input = YFCDocument.createDocument("Order");
    	input.getDocumentElement().setAttribute("OrderHeaderKey", "");
    	YFCElement orderLinesElem = 
    		input.getDocumentElement().createChild("OrderLines");
    	YFCElement orderLineElem = orderLinesElem.createChild("OrderLine");
    	orderLineElem.setAttribute("OrderLineKey", "");
    	YFCElement stopDeliveryRequestDetailsElem = orderLineElem.
    												  createChild("StopDeliveryRequestDetails");
    	YFCElement stopDeliveryRequestDetailElem = stopDeliveryRequestDetailsElem.
    												  createChild("StopDeliveryRequestDetail");
    	stopDeliveryRequestDetailElem.
    	  setAttribute("RequestedQty","");
    	stopDeliveryRequestDetailElem.
    	  setAttribute("StopDeliveryRequestDetailKey","");
    	stopDeliveryRequestDetailElem.
    	  setAttribute("StopDeliveryRequestHeaderKey","");
    	stopDeliveryRequestDetailElem.
    	  setAttribute("SuccessfulQty","");
    	return input;
    }
    
}
