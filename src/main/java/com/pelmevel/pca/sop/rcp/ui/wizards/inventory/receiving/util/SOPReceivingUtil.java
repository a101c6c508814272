/*
 * Static helpers for receiving screens that reshape the output XML of shipment and order queries.
 * The shipment counters walk the direct children of a result element and count those named
 * Shipment, ignoring case. The one-argument counter also deletes shipments that allow no receipt
 * transaction. The manipulate methods split line elements by whether ChainedFromOrderHeaderKey is
 * set. Two static flags hold print choices shared by every caller.
 */
package com.pelmevel.pca.sop.rcp.ui.wizards.inventory.receiving.util;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.w3c.dom.Element;

public class SOPReceivingUtil {

	/**
	 * Process-wide flags, false until a setter runs; every caller reads the same value.
	 */
	private static boolean isPrintShipmentReceiving=false;
	private static boolean isPrintOrderReceiving=false;
	
	private static final String SHIPMENT="Shipment";
	private static final String RECEIVABLE_BASE_TRANSACTION_KEY="INCLUDE_IN_RECEIPT";
	private static final String ALLOWED_TRANSACTIONS_ELEMENT="AllowedTransactions";
	private static final String BASE_TRANSACTION_KEY="BaseTransactionKey";
	
	public SOPReceivingUtil() {
		
	}
	
	public static int countNumberOfReceivableShipments(Element outXml) {
		Iterator childShipments=YRCXmlUtils.getChildren(outXml);
		Element childElement=null;
		int noOfShipment=0;
		while(childShipments.hasNext()) {
			childElement=(Element) childShipments.next();
			if(childElement.getNodeName().equalsIgnoreCase(SHIPMENT)) {
				// A shipment counts as receivable when a child of its AllowedTransactions has a
				// BaseTransactionKey starting with INCLUDE_IN_RECEIPT.
				Element allowTxnsChildElement=YRCXmlUtils.getChildElement(childElement, ALLOWED_TRANSACTIONS_ELEMENT);
				Iterator childtxnElements=YRCXmlUtils.getChildren(allowTxnsChildElement);
				Element txnElement=null;
				String baseTransactionKey=null;
				int txnIndex=0;
				while(childtxnElements.hasNext()) {
					txnElement=(Element)childtxnElements.next();
					baseTransactionKey=YRCXmlUtils.getAttribute(txnElement, BASE_TRANSACTION_KEY);
					// On a match txnIndex is reset to 0 and the scan stops; otherwise txnIndex
					// counts the keys that did not match. Example: keys A, B, then
					// INCLUDE_IN_RECEIPT.X give 1, 2, then 0.
					if(baseTransactionKey.startsWith(RECEIVABLE_BASE_TRANSACTION_KEY)) {
						txnIndex=0;
						break;
					}
					txnIndex++;
				}
				// txnIndex 0 means receivable, which also holds when AllowedTransactions has no
				// children. Any other value removes the shipment from outXml, so the caller's
				// document changes in place.
				if(txnIndex==0)	
				noOfShipment++;
				else
					outXml.removeChild(childElement);
			}
		}
		return noOfShipment;
	}
	/**
	 * If showOnlyReceivableShipment is true, non-receivable shipments are removed
	 * and only the receivable ones are counted; otherwise all shipments are counted.
	 */
	public static int countNumberOfReceivableShipments(Element outXml,boolean showOnlyReceivableShipment) {

		// true delegates to the pruning counter; false only counts Shipment children and leaves
		// outXml unchanged.
		if(showOnlyReceivableShipment) 
			return countNumberOfReceivableShipments(outXml);
		else
	
		{
		
		Iterator childShipments=YRCXmlUtils.getChildren(outXml);
		Element childElement=null;
		int noOfShipment=0;
		while(childShipments.hasNext()) {
			childElement=(Element) childShipments.next();
			if(childElement.getNodeName().equalsIgnoreCase(SHIPMENT)) {
				noOfShipment++;
				}
			}
			return noOfShipment;
		}
	}
	
	/**
	 * method to add ReceivingNode and EnterpriseCode Attributes
	 * @param ele
	 * @return
	 */

	public static Element setAdditionalAttribute(Element ele)  {
		// Both values come from the shared application context. The same element is returned so
		// the call can be chained.
		YRCXmlUtils.setAttribute(ele, "ReceivingNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(ele, "EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());
		return ele;
	}
	
	public static void setPrintShipmentReceiving(boolean printShipmentReceiving) {
		SOPReceivingUtil.isPrintShipmentReceiving = printShipmentReceiving;
	}

	public static boolean isPrintShipmentReceiving() {
		return isPrintShipmentReceiving;
	}

	public static boolean isPrintOrderReceiving() {
		return isPrintOrderReceiving;
	}

	public static void setPrintOrderReceiving(boolean printOrderReceiving) {
		SOPReceivingUtil.isPrintOrderReceiving = printOrderReceiving;
	}
	
	public static void manipulateODXml(Element outXml)
	{
		final Element orderLines = YRCXmlUtils.getChildElement(outXml,"OrderLines");
		 // Both containers are created on outXml before the loop, so they exist even when no line
		 // goes into one of them.
		 final Element eleChainedChild=YRCXmlUtils.createChild(outXml, "ChainedOrderLines");
		 final Element eleStockChild=YRCXmlUtils.createChild(outXml, "StockOrderLines");
		 
		 Iterator iterCheck = YRCXmlUtils.getChildren(orderLines);
		
		 while(iterCheck.hasNext()){
			 Element elemOrderLine = (Element)iterCheck.next();
			// check if order line chained
			 String chainedOrderKey = YRCXmlUtils.getAttribute(elemOrderLine, "ChainedFromOrderHeaderKey");
			 
			 // A line with a non-void ChainedFromOrderHeaderKey goes under ChainedOrderLines;
			 // every other line goes under StockOrderLines.
			 if (!YRCPlatformUI.isVoid(chainedOrderKey))
			 { // goes in chained
				 YRCXmlUtils.importElement(eleChainedChild, elemOrderLine);
				
			 }else
			 {
				 YRCXmlUtils.importElement(eleStockChild, elemOrderLine);
			 }
			
	     }
		 // The original OrderLines element is removed after all lines are passed on, so only the
		 // two split containers remain.
		 outXml.removeChild(orderLines);
		
	}
	/**
	 * Performs the same split as manipulateODXml, but takes ShipmentLines and fills
	 * ChainedOrderShipmentLines and StockOrderShipmentLines.
	 */
	public static void manipulateSDXml(Element outXml)
	{
		final Element shipmentLines = YRCXmlUtils.getChildElement(outXml,"ShipmentLines");
		 final Element eleChainedChild=YRCXmlUtils.createChild(outXml, "ChainedOrderShipmentLines");
		 final Element eleStockChild=YRCXmlUtils.createChild(outXml, "StockOrderShipmentLines");
		 
		 Iterator iterCheck = YRCXmlUtils.getChildren(shipmentLines);
		
		 while(iterCheck.hasNext()){
			 Element elemShipmentLine = (Element)iterCheck.next();
			// check if shipment line chained
			 String chainedOrderKey = YRCXmlUtils.getAttribute(elemShipmentLine, "ChainedFromOrderHeaderKey");
			 
			 if (!YRCPlatformUI.isVoid(chainedOrderKey))
			 { // goes in chained
				 YRCXmlUtils.importElement(eleChainedChild, elemShipmentLine);
				 
			 }else
			 {
				 YRCXmlUtils.importElement(eleStockChild, elemShipmentLine);
			 }
			 
	     }
		 outXml.removeChild(shipmentLines);
		
	}
}
