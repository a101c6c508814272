/*
 * Given a PriceMatchKey, lists the order lines tied to that price match and splits them into
 * available and unavailable lines according to a user exit. getOrderLinesForPriceMatch checks the
 * input and confirms the price match record exists. callgetOrderList then fetches orders that
 * reference the key, and processgetOrderListOutput fills the instance lists and maps keyed by
 * OrderLineKey. callCanPriceMatchBEPerformedUE asks the user exit about each line and records the
 * answer, and createOutputDocument reads all of that state to build the result. These steps share
 * the instance fields, so they must run in this order, and the lists and maps keep their contents
 * between calls on the same instance.
 */
package com.pelmevel.pca.ycd.business.pricematch;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.api.YCDUserExitProxy;
import com.pelmevel.pca.ycd.japi.ue.YCDCanPriceMatchBePerformedUE;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchBase;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchDBHome;
import com.pelmevel.shared.dbi.YFS_Price_Match;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This api is UE invocation point based. UE impl must be provided by user.
 *              
 * Tables accessed (READ) : 
 * YFS_Price_Match  
 *
 * Approach : get the the orderline related to the orders, call UE. Get the
 * available and unavailable orderline.
 *
 */
public class YCDGetOrderLinesForPriceMatch{

	private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetOrderLinesForPriceMatch.class.getName());
	/**
	 * OrderLine elements from the order list whose OrderLinePriceMatch key equals priceMatchKey,
	 * in document order.
	 */
	List orderLineList = new ArrayList();
	/**
	 * Maps OrderLineKey to the OrderNo of the order that holds the line.
	 */
	HashMap order = new HashMap();
	/**
	 * Maps OrderLineKey to OrderHeaderKey; it is read with toString in the user exit loop, and
	 * processgetOrderListOutput fills it together with orderLineList, so every listed line has an
	 * entry.
	 */
	HashMap orderHeaderHashMap = new HashMap();
	/**
	 * OrderLineKeys for which the user exit answered PriceMatchAllowed Y.
	 */
	List availableOrderLine = new ArrayList();
	/**
	 * OrderLineKeys for which the user exit answered any other value, including a missing
	 * attribute.
	 */
	List unavailableOrderLine = new ArrayList();
	/**
	 * Taken from the input and compared with each line's OrderLinePriceMatch key.
	 */
	String priceMatchKey;	


	/**
	 * The root must be PriceMatch (YCD00004), the key must be non-void (YCD00010) and the record
	 * must exist (YCD00009); when no line matches, a PriceMatch element holding only the key is
	 * returned.
	 */
	public YFCDocument getOrderLinesForPriceMatch(YFSEnvironment env, YFCDocument inXML) {
		if (!YFCCommon.equals(inXML.getDocumentElement().getNodeName(), "PriceMatch")) {
			YFCException e = new YFCException("YCD00004");
			e.setAttribute("API", "getOrderLinesForPriceMatch");
			e.setAttribute("Expected", "PriceMatch");
			e.setAttribute("Received", inXML.getDocumentElement().getNodeName());
			throw e;
		}
		
		//log the Arguments
		if (YFCLogManager.verboseEnabled) {
			cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + inXML.getString());
		}	
		
		// Foundational API call
		
		YCDFoundationBridge.getInstance();
		
		
		//Get the input document element
		YFSContext ctx = (YFSContext)env;
		YFCElement inputElement = inXML.getDocumentElement();
	
		// extract the tag
		
		priceMatchKey = inputElement.getAttribute("PriceMatchKey");	
		YFCDocument priceMatchDoc;
				

		if (YFCCommon.isVoid(priceMatchKey)) {
			// throw and exception
			YFCException e = new YFCException("YCD00010");
			e.setAttribute("PriceMatchKey", priceMatchKey);
			throw e;
		}	
		
		YFS_Price_MatchBase priceMatchBase =YFS_Price_MatchBase.newInstance(ctx);
		priceMatchBase.readXML(inputElement);
		
		// Existence check only; the record itself is not used beyond the null test.
		YFS_Price_Match oPriceMatch = getPriceMatchRecord(ctx , inputElement);	
		
		if(oPriceMatch!=null){
		
			// call order list	
			
			YFCDocument outputgetOrderList = callgetOrderList(ctx,priceMatchKey);
			processgetOrderListOutput(outputgetOrderList);
			// Returning here means the user exit is never called when there are no lines.
			if(orderLineList.isEmpty()){
				priceMatchDoc = YFCDocument.createDocument("PriceMatch");
				YFCElement priceMatchElem = priceMatchDoc.getDocumentElement();
				priceMatchElem.setAttribute("PriceMatchKey" , priceMatchKey);
				return priceMatchElem.getOwnerDocument();
			}
			
		
			// call to UE
			callCanPriceMatchBEPerformedUE(ctx);
			// Without a user exit, both key lists stay empty on a fresh instance, so the output
			// then has empty AvailableOrderLines and UnavailableOrderLines groups.
			priceMatchDoc = createOutputDocument(priceMatchKey);
		
			

		}else{
			YFCException e = new YFCException("YCD00009");
			e.setAttribute("API", "getOrderLinesForPriceMatch");
			e.setAttribute("Expected", "Record Should Exist");
			e.setAttribute("Received", "Record Not Found");
			throw e;

		}

						    	           			
		return (priceMatchDoc);
	}
	
	/**
	 * For each collected line, scans both key lists and copies the line into every group whose
	 * list holds its key, adding an Order child with OrderNo and OrderHeaderKey. For example,
	 * lines L1 and L2 with available [L1] and unavailable [L2] put L1 under AvailableOrderLines
	 * and L2 under UnavailableOrderLines. A key listed twice is written twice.
	 */
	private YFCDocument createOutputDocument(String priceMatchKey){
    
    	
		YFCDocument priceMatchDoc = YFCDocument.createDocument("PriceMatch");
		YFCElement priceMatchElem = priceMatchDoc.getDocumentElement();
		priceMatchElem.setAttribute("PriceMatchKey" , priceMatchKey);
	
		// create owndocument for OrderLineList
				
		YFCElement orderLineListElem = priceMatchElem.createChild("OrderLineList");
		YFCElement availableOrderLines = orderLineListElem.createChild("AvailableOrderLines");
		YFCElement unavailableOrderLines = orderLineListElem.createChild("UnavailableOrderLines");		
		
		
		Iterator i = orderLineList.iterator();
	
		while(i.hasNext()){			
		
				
			YFCElement orderLine = (YFCElement) i.next();
			String orderLineKey = orderLine.getAttribute("OrderLineKey");
						
			Iterator it = availableOrderLine.iterator();
			
			while(it.hasNext()){
				
				String orderLineKeyinList = (String)it.next();
				
				if(YFCCommon.equals (orderLineKeyinList, orderLineKey)){
					
					String orderNo = (String)order.get(orderLineKey);
					String orderHeader = (String)orderHeaderHashMap.get(orderLineKey);
					
					YFCDocument orderDoc = YFCDocument.createDocument("Order");
					YFCElement orderElem = orderDoc.getDocumentElement();
					orderElem.setAttribute("OrderNo", orderNo);
					orderElem.setAttribute("OrderHeaderKey", orderHeader);
					// The Order element goes into the line before the line is copied into the
					// group, so the copy carries that Order child.
					orderLine.importNode(orderElem);
					availableOrderLines.importNode(orderLine);
				
				}
				
			}		
			
			
			Iterator ite = unavailableOrderLine.iterator();
			
			while(ite.hasNext()){
				
				String orderLineKeyinList = (String)ite.next();
				
				if(YFCCommon.equals (orderLineKeyinList, orderLineKey)){
					
					String orderNo = (String)order.get(orderLineKey);
					String orderHeader = (String)orderHeaderHashMap.get(orderLineKey);
					
					YFCDocument orderDoc = YFCDocument.createDocument("Order");
					YFCElement orderElem = orderDoc.getDocumentElement();
					orderElem.setAttribute("OrderNo", orderNo);
					orderElem.setAttribute("OrderHeaderKey", orderHeader);
					orderLine.importNode(orderElem);
					unavailableOrderLines.importNode(orderLine);
				
				}
				
			}
			
			
		}	

		return priceMatchDoc;
		
		
	}
	
	


	/**
	 * Does nothing when no user exit is registered. Otherwise it sends one Order document per
	 * collected line, holding OrderHeaderKey and a single OrderLine with OrderLineKey and
	 * Createts, and classifies each reply. The first user exit failure ends the loop and is
	 * rethrown as YFCException.
	 */
	private void callCanPriceMatchBEPerformedUE(YFSContext env){
		
		YFCDocument outDoc = null;
		YCDCanPriceMatchBePerformedUE ue = (YCDCanPriceMatchBePerformedUE) 
		                                   YCDFoundationBridge.getInstance().getUserExit(env,"ycd.ue.canPriceMatchBePerformed.class", null, null);

		if (!YFCObject.isNull(ue)) {       


			try {
				cat.beginTimer("getReturnMethodUE");
				YCDUserExitProxy proxy = (YCDUserExitProxy)ue;
				proxy.setDefaultErrorCode("YCD00036"); //set message code in case the UE implementation fails
				
			Iterator itr = 	orderLineList.iterator();
			while(itr.hasNext()){
			
				YFCElement orderLineElement = (YFCElement)itr.next();
				String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
				
				
				String orderHeaderKey = orderHeaderHashMap.get(orderLineKey).toString();
				String createTS = orderLineElement.getAttribute("Createts");
				YFCDocument orderDoc = YFCDocument.createDocument("Order");
				YFCElement orderElement = orderDoc.getDocumentElement();
				
				YFCElement orderLinesElement = orderElement.createChild("OrderLines");
				YFCElement orderLine = orderLinesElement.createChild("OrderLine");
				orderLine.setAttribute("OrderLineKey",orderLineKey);
				orderLine.setAttribute("Createts",createTS);
				orderElement.setAttribute("OrderHeaderKey",orderHeaderKey);
				
        		outDoc = YFCDocument.getDocumentFor(ue.canPriceMatchBePerformed(env,orderDoc.getDocument()));
        		processcanPriceMatchBePerformedUE(outDoc);
			
            }		    
        	  }	catch (YFSUserExitException e) {
				cat.error("YFSUserExitException caught in verifyAddress API, throwing YFCException to stop any transactions: " + e);
				throw new YFCException(e);
			}finally {
				cat.endTimer("getReturnMethodUE");
			}
			
		}

	}

	
	
	
	/**
	 * Reads only the first OrderLine under OrderLines in the reply; PriceMatchAllowed equal to Y
	 * marks its key available and any other value marks it unavailable. The key is taken from the
	 * reply, not from the request.
	 */
	private void processcanPriceMatchBePerformedUE(YFCDocument outDoc){
		
		YFCElement outElem = outDoc.getDocumentElement();
		YFCElement outelemOrderLines = outElem.getChildElement("OrderLines");
		YFCElement outelemOrderLine = outelemOrderLines.getChildElement("OrderLine");
		String priceMatchAllowed = outelemOrderLine.getAttribute("PriceMatchAllowed");
		
		if(YFCCommon.equals(priceMatchAllowed , "Y")){
			
			availableOrderLine.add(outelemOrderLine.getAttribute("OrderLineKey"));	
					
		}else{
			
			unavailableOrderLine.add(outelemOrderLine.getAttribute("OrderLineKey"));
		}
		
		
	}

	
	/**
	 * Walks Order, then OrderLines, then OrderLine, and keeps only lines whose OrderLinePriceMatch
	 * has a PriceMatchKey equal to priceMatchKey; lines without that child are skipped. For
	 * example, an order with lines carrying keys K and J adds only the K line when priceMatchKey
	 * is K.
	 */
	private void processgetOrderListOutput(YFCDocument outputgetOrderList){
		
		
		YFCElement outOrderList = outputgetOrderList.getDocumentElement();
		Iterator i = outOrderList.getChildren("Order");
		while(i.hasNext()){			
			
			// get the orders
			
			YFCElement orderElem = (YFCElement) i.next();
			String orderHeaderKey = orderElem.getAttribute("OrderHeaderKey");
			String orderNo = orderElem.getAttribute("OrderNo");
			
		
			// get the orderLines
			
			YFCElement orderLines = orderElem.getChildElement("OrderLines");
			Iterator it = orderLines.getChildren("OrderLine");
			while(it.hasNext()){				
					
				YFCElement orderLine = (YFCElement) it.next();				
				YFCElement orderLinePriceMatch = orderLine.getChildElement("OrderLinePriceMatch");
				
				if(!YFCCommon.isVoid(orderLinePriceMatch)){
								
					String priceMKey = orderLinePriceMatch.getAttribute("PriceMatchKey");
					
					if(YFCCommon.equals(priceMKey,priceMatchKey)){
					
						String orderLineKey = orderLine.getAttribute("OrderLineKey");
						orderLineList.add(orderLine);										
						order.put(orderLineKey,orderNo);
						orderHeaderHashMap.put(orderLineKey,orderHeaderKey);
					}
				}		
			}		
		}			
	}
	
	
	
	/**
	 * The template requests Order, OrderLines and OrderLine with OrderLinePriceMatch, Item,
	 * LinePriceInfo and LineCharges/LineCharge. The input places the key under
	 * OrderLine/OrderLinePriceMatch, and each returned line is still checked against the key in
	 * processgetOrderListOutput.
	 */
	private YFCDocument callgetOrderList(YFSContext ctx,String priceMatchKey){
		
		YFCDocument outDocgetOrderList = null;
		
		YFCElement getOrderListTemplateElement = YFCDocument.createDocument("OrderList").getDocumentElement();
		YFCElement orderTemplate = getOrderListTemplateElement.createChild("Order");
		YFCElement orderLinesTemplate = orderTemplate.createChild("OrderLines");
		YFCElement orderLineTemplate = orderLinesTemplate.createChild("OrderLine");	
		orderLineTemplate.createChild("OrderLinePriceMatch");
		orderLineTemplate.createChild("Item");
		orderLineTemplate.createChild("LinePriceInfo");
		YFCElement lineCharges = orderLineTemplate.createChild("LineCharges");	
		lineCharges.createChild("LineCharge");
	
		
		
		YFCElement getOrderListElement = YFCDocument.createDocument("Order").getDocumentElement();
		YFCElement getOrderLineElement = getOrderListElement.createChild("OrderLine");
		YFCElement orderLinePriceMatch = getOrderLineElement.createChild("OrderLinePriceMatch");
		orderLinePriceMatch.setAttribute("PriceMatchKey" , priceMatchKey);
		
		
		outDocgetOrderList = YCDFoundationBridge.getInstance().getOrderList(ctx, getOrderListElement.getOwnerDocument(), getOrderListTemplateElement.getOwnerDocument());
		return outDocgetOrderList;	
	
	}
	
	/**
	 * Looks the record up using the input element; a null result is reported by the caller as
	 * YCD00009.
	 */
	private YFS_Price_Match getPriceMatchRecord(YFSContext ctx , YFCElement inputElement){
		
		return YFS_Price_MatchDBHome.getInstance().selectWithKey(ctx, inputElement);

	}
	
	
	
}
