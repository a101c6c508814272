/*
 * Static lookup tables and an XML builder for processing a store return's completion. The three
 * maps are static, so they are shared by every caller. Entries stay until a later put with the
 * same key overwrites them; nothing in this class removes them. The disposition maps must be
 * filled through setReturnDispositionList and setReturnDispositionCode before
 * getProcessReturnCompletionUEInput runs. That method uses them to fill in a disposition code for
 * any line that lacks one.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.utils;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDCreateStoreReturnUtils {

	/**
	 * Hash Map storing the UOM Descriptions mapped againt the UOM code
	 */
	private static HashMap itemUOMList = new HashMap();

	/**
	 * Hash Map storing the return disposition description 
	 * mapped against the Item Id + UOM + Transactional UOM
	 */
	private static HashMap returnDispositionDescList = new HashMap();
	
	/**
	 * Hash map storing the return disposition code
	 * mapped against the disposition description
	 */
	private static HashMap returnDispositionCodeList = new HashMap();
	
	/**
	 * Method called to set the UOM description for a UOM code
	 * 
	 * @param uom + uomDescription
	 */
	private static void setItemUOMDescription(String uom, String uomDescription)
	{
		// A second call for the same UOM code replaces the earlier description.
		itemUOMList.put(uom, uomDescription);
	}
	
	/**
	 * Method called to get the UOM description
	 * 
	 * @param uom
	 */
	public static String getItemUOMDescription(String uom)
	{
		return (String) itemUOMList.get(uom);
	}
	
	/**
	 * Method called to store the UOM descriptions of the PROD item UOM masters
	 * 
	 * @param itemUOMMasterListElement
	 */
	public static void setItemUOMMasterList(Element itemUOMMasterListElement)
	{
		// getElementsByTagName finds ItemUOMMaster elements at any depth, in document order.
		NodeList nodeList = itemUOMMasterListElement.getElementsByTagName("ItemUOMMaster");
		for(int i=0 ; i< nodeList.getLength() ; i++)
		{
			Element itemUOMMasterElement = (Element) nodeList.item(i);
			String itemGroupCode = itemUOMMasterElement.getAttribute("ItemGroupCode");
			// getAttribute gives an empty string when the attribute is absent, so this never
			// throws, and masters outside the PROD group are skipped.
			if(itemGroupCode.equals("PROD"))
			{
				String uom = itemUOMMasterElement.getAttribute("UnitOfMeasure");
				String uomDescription = itemUOMMasterElement.getAttribute("Description");
				setItemUOMDescription(uom, uomDescription);
			}
		}
	}
	
	/**
	 * Method called to set the return disposition description
	 */
	private static void setReturnDisposition(String itemIdUOMPC, String dispositionCode)
	{
		returnDispositionDescList.put(itemIdUOMPC, dispositionCode);
	}
	
	/**
	 * Method called to get the return disposition description
	 */
	private static String getReturnDisposition(String itemIdUOMPC)
	{
		return (String) returnDispositionDescList.get(itemIdUOMPC);
	}
	
	/**
	 * Method for storing the return disposition description for each OrderLine
	 * 
	 * @param orderElement
	 */
	public static void setReturnDispositionList(Element orderElement)
	{
		// Keys are the plain concatenation of item ID, item UOM and transactional UOM, e.g.
		// "ITEM1" + "EA" + "CS" gives "ITEM1EACS".
		NodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
		for(int i=0 ; i < orderLineList.getLength() ; i++)
		{
			Element orderLineElement = (Element) orderLineList.item(i);
			// The value stored is the line's DispositionCode attribute.
			// getProcessReturnCompletionUEInput later passes this value to
			// getReturnDispositionCode as the description key.
			String dispositionCode = orderLineElement.getAttribute("DispositionCode");
			// Each OrderLine is expected to carry Item and OrderLineTranQuantity children, because
			// both results are dereferenced without a check.
			Element itemElement = YRCXmlUtils.getChildElement(orderLineElement, "Item");
			String itemId = itemElement.getAttribute("ItemID");
			String itemUOM = itemElement.getAttribute("UnitOfMeasure");
			Element orderLineTranQuantityElement = YRCXmlUtils.getChildElement(
					orderLineElement,
					"OrderLineTranQuantity");
			String transactionalUOM = orderLineTranQuantityElement.getAttribute("TransactionalUOM");
			setReturnDisposition(itemId+itemUOM+transactionalUOM, dispositionCode);
		}
	}
	
	/**
	 * Method for getting the UE input for processReturnCompletion
	 * 
	 * @param orderElement
	 * @param exchangeOrderHeaderKey
	 * @param receivingDock
	 */
	public static Element getProcessReturnCompletionUEInput(
			Element orderElement, 
			String exchangeOrderHeaderKey, 
			String receivingDock) 
	{
		// A new document is built, so the input order element is only read, never changed.
		Element returnOrderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		
		String documentType = orderElement.getAttribute("DocumentType");
		String createUserId = orderElement.getAttribute("Createuserid");
		String orderHeaderKey = orderElement.getAttribute("OrderHeaderKey");
		String receivingNode = orderElement.getAttribute("ReceivingNode");
		
		// A missing receiving node is filled with the current store, but only when running as the
		// store application.
		if (YRCPlatformUI.isVoid(receivingNode) && YCDApplicationContext.getInstance().isStoreApplication())
		{
			receivingNode = YCDApplicationContext.getInstance().getStore();
		}
		
		returnOrderElement.setAttribute("DocumentType", documentType);
		returnOrderElement.setAttribute("Createuserid", createUserId);
		returnOrderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		returnOrderElement.setAttribute("ReceivingNode", receivingNode);
		returnOrderElement.setAttribute("ExchangeOrderHeaderKey", exchangeOrderHeaderKey);
		returnOrderElement.setAttribute("ReceivingDock", receivingDock);
		Element returnOrderLinesElement = YRCXmlUtils.createChild(returnOrderElement, "OrderLines");
		
		// Only lines in the PROD item group with ItemIsInHand true become return lines; other
		// lines are left out of the output.
		NodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
		for(int i = 0 ; i < orderLineList.getLength() ; i++)
		{
			Element orderLineElement = (Element)orderLineList.item(i);
			String itemGroupCode = orderLineElement.getAttribute("ItemGroupCode");
			if(YRCPlatformUI.equals(itemGroupCode, "PROD") 
					&& YRCXmlUtils.getBooleanAttribute(orderLineElement, "ItemIsInHand"))
			{
				String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
				String orderedQty = orderLineElement.getAttribute("OrderedQty");
				String returnDispositionCode = orderLineElement.getAttribute("DispositionCode");
				
				Element itemElement = YRCXmlUtils.getChildElement(orderLineElement, "Item");
				String itemId = itemElement.getAttribute("ItemID");
				String itemUOM = itemElement.getAttribute("UnitOfMeasure");
				Element orderLineTranQuantityElement = YRCXmlUtils.getChildElement(
						orderLineElement,
						"OrderLineTranQuantity");
				
				// For a line without its own code, the code is found in two steps:
				// item+UOM+transactional UOM gives the stored value, and that value then gives the
				// code from the description-to-code map.
				if (YRCPlatformUI.isVoid(returnDispositionCode))
				{
					String transactionalUOM = orderLineTranQuantityElement.getAttribute("TransactionalUOM");
					String returnDispositionDesc = getReturnDisposition(itemId+itemUOM+transactionalUOM);
					returnDispositionCode = getReturnDispositionCode(returnDispositionDesc);
				}
				
				Element returnOrderLineElement = YRCXmlUtils.createChild(returnOrderLinesElement, "OrderLine");
				returnOrderLineElement.setAttribute("OrderLineKey", orderLineKey);
				returnOrderLineElement.setAttribute("OrderedQty", orderedQty);
				returnOrderLineElement.setAttribute("DispositionCode", returnDispositionCode);
				// The line's OrderLineTranQuantity element is carried into the output line
				// alongside the key, quantity and code.
				YRCXmlUtils.importElement(returnOrderLineElement, orderLineTranQuantityElement);
			}
		}
		
		return returnOrderElement;
	}

	/**
	 * Looks up the code stored for a disposition description through setReturnDispositionCode;
	 * gives null when none was stored.
	 */
	public static String getReturnDispositionCode(String returnDispositionDesc) {
		return (String) returnDispositionCodeList.get(returnDispositionDesc);
	}
	
	public static void setReturnDispositionCode(String returnDispositionDesc, String returnDispositionCode) {
		returnDispositionCodeList.put(returnDispositionDesc, returnDispositionCode);
	}
}
