package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCJobData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.Date;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// Static helpers that build XML input documents for shipment, order, inventory,
// promise, inbox and user-exit requests.
public class YCDInputXMLUtils
{

	/**
	 * This builds one ShipmentLine with Action CANCEL under the given shipment.
	 */
	public static Document getChangeShipmentForCancellingShipmentLine(String sShipmentKey,String sShipmentLineKey) {
		Element e = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
		e.setAttribute("ShipmentKey", sShipmentKey);
		Element shipmentLines = YRCXmlUtils.createChild(e, "ShipmentLines");
		Element shipmentLine = YRCXmlUtils.createChild(shipmentLines, "ShipmentLine");
		shipmentLine.setAttribute("Action", "CANCEL");
		shipmentLine.setAttribute("ShipmentLineKey", sShipmentLineKey);
		return e.getOwnerDocument();
	}
	
	/**
	 * This method will return the Tag list input.
	 */
	public static Document getTagListForOrderingInput(Element targetModel,String tagAttrName,String enterprise){
		// The value always comes from the model's TagAttr attribute; only the attribute name it is
		// written under varies.
		String tagAttrValue = targetModel.getAttribute("TagAttr");
		Element e = YRCXmlUtils.createDocument("Tag").getDocumentElement();	
		// Names that start with "Extn" go under an Extn child element; all other names go on the
		// Tag root.
		if (tagAttrName.startsWith("Extn")) {
			Element eExtn = YRCXmlUtils.createChild(e, "Extn");
			eExtn.setAttribute(tagAttrName, tagAttrValue);
		}else {
			e.setAttribute(tagAttrName, tagAttrValue);
		}
		Element inventoryItem = YRCXmlUtils.createChild(e, "InventoryItem");
		// OrganizationCode is taken from the application context, not from the enterprise
		// argument.
		inventoryItem.setAttribute("OrganizationCode", YCDApplicationContext
				.getInstance().getEnterpriseCode());

		return e.getOwnerDocument();
	}
	
	public static Document getOrderFulfillmentDetails(String orderHeaderKey, String orderNo, 
			String enterpriseCode, String documentType, String sortingType)
	{
		// Passing null for store, and below for the delivery method list, makes the fuller
		// overload leave those parts out.
		return getOrderFulfillmentDetails(orderHeaderKey, orderNo, enterpriseCode, documentType, sortingType, null); 
	}
	
	public static Document getOrderFulfillmentDetails(String orderHeaderKey, String orderNo, 
			String enterpriseCode, String documentType, String sortingType, String store)
	{
		return getOrderFulfillmentDetails(orderHeaderKey, orderNo, enterpriseCode, documentType, sortingType, store, null); 
	}
	
	public static Document getOrderFulfillmentDetails(String orderHeaderKey, String orderNo, 
			String enterpriseCode, String documentType, String sortingType, String store, String[] deliveryMethodList)
	{
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		if (!YRCPlatformUI.isVoid(orderHeaderKey))
			e.setAttribute("OrderHeaderKey", orderHeaderKey);
		if (!YRCPlatformUI.isVoid(orderNo))
			e.setAttribute("OrderNo",orderNo);
		if (!YRCPlatformUI.isVoid(enterpriseCode))
			e.setAttribute("EnterpriseCode", enterpriseCode);
		if (!YRCPlatformUI.isVoid(documentType)){
			e.setAttribute("DocumentType", documentType);
			//For the return order document type, ask for the pending status modifications
			if(YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance().getReturnOrderDocumentType())){
				Element modsElem = YRCXmlUtils.createChild(e, "Modifications");
				Element modElem = YRCXmlUtils.createChild(modsElem, "Modification");
				modElem.setAttribute("StatusModificationType", "SHIP_NODE");
				modElem = YRCXmlUtils.createChild(modsElem, "Modification");
				modElem.setAttribute("StatusModificationType", "CHANGE_APPOINTMENT");
				modElem = YRCXmlUtils.createChild(modsElem, "Modification");
				modElem.setAttribute("StatusModificationType", "CHANGE_DELIVERY_METHOD");
				modElem = YRCXmlUtils.createChild(modsElem, "Modification");
				modElem.setAttribute("StatusModificationType", "SHIPTO");
				modElem = YRCXmlUtils.createChild(modsElem, "Modification");
				modElem.setAttribute("StatusModificationType", "OTHERS");
			}
		}
		
		if(YCDApplicationContext.getInstance().showB2BScreen(enterpriseCode)){//When B2BScreen Feature is on.
			
			// This creates its own Modifications element. A return order with the B2B screen on
			// ends up with two Modifications siblings, one from each block.
			Element modsElem = YRCXmlUtils.createChild(e, "Modifications");
			Element modElem = YRCXmlUtils.createChild(modsElem, "Modification");
			modElem.setAttribute("ModificationType", "RULE_ID");
		}
			
		
		if (!YRCPlatformUI.isVoid(sortingType))
			e.setAttribute("SortingType", sortingType);
		 
		if (!YRCPlatformUI.isVoid(store))
			e.setAttribute("LocalShipNode", store);
		
		// Checking for a void list first keeps the length read from running on a missing array.
		// The DeliveryMethods wrapper is added only when there is at least one method.
		if((!YRCPlatformUI.isVoid(deliveryMethodList) )&& deliveryMethodList.length > 0){
			Element deliveryMethodsElement = YRCXmlUtils.createChild(e, "DeliveryMethods");
			for(int i=0;i<deliveryMethodList.length; i++){
				YRCXmlUtils.createChild(deliveryMethodsElement, "DeliveryMethod").setAttribute("DeliveryMethod",deliveryMethodList[i]);
			}
		}
		
		// These four flags are set on every request, whatever arguments were given.
		e.setAttribute("IgnoreServiceAvailability", "Y");
		e.setAttribute("IncludeWorkOrdersForExchangeInReturn", "Y");
		e.setAttribute("IncludeBundleParentInWorkOrders", "Y");
		e.setAttribute("OverrideReqDeliveryDate", "N");
		
		return e.getOwnerDocument();
	}
	
	
	/**
	 * This returns the root element, not the document; callers reach the document through
	 * getOwnerDocument.
	 */
	public static Element createChangeShipemntInput(String shipmentKey) {
		Element e = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
		e.setAttribute("ShipmentKey", shipmentKey);
		e.setAttribute("CancelRemovedQuantity", "Y");
		e.setAttribute("Override", "Y");
		return e;
	}

	public static Document getAsscRelationShipInput(
			String strEnterpriseCode, String sDocumentType) {
		Element e = YRCXmlUtils.createDocument("AsscRelationship").getDocumentElement();		
		e.setAttribute("CallingOrganizationCode", strEnterpriseCode);
		e.setAttribute("DocumentType", sDocumentType);	
		return e.getOwnerDocument();
	}	
	
	public static Document getInputXmlForShipNodeList(String store) {
		Document docShipNode = YRCXmlUtils.createDocument("ShipNode");
		Element elemShipNode = docShipNode.getDocumentElement();
		elemShipNode.setAttribute("ShipNode", store);
		return docShipNode;
	}
	
	/**
	 * This method will give the input required for get Uom list.
	 * 
	 * @param uomTypeString
	 * @return
	 */
	public static Document getUomListInput(String uomTypeString) {
		Document uomDoc = YRCXmlUtils.createDocument("Uom");
		Element uomElem = uomDoc.getDocumentElement();
		uomElem.setAttribute("UomType", uomTypeString);
		return uomDoc;
	}
  
	
	public static Document getChangeShipmentInputXML(Element orderLineElement, String quantityToAdd){
		
		// getElementsByTagName searches all descendants in document order, so only the first
		// ShipmentLine anywhere under the order line is used. With none found the method returns
		// null instead of a document.
		NodeList nodeList=orderLineElement.getElementsByTagName("ShipmentLine");
		if(nodeList.getLength()>0){
			Element tempShipmentLineElement=(Element)nodeList.item(0);
			
			String tempShipmentKey=tempShipmentLineElement.getAttribute("ShipmentKey");
			String tempShipmentLineKey=tempShipmentLineElement.getAttribute("ShipmentLineKey");
			String tempQuantity=tempShipmentLineElement.getAttribute("Quantity");
			
			Document shipmentDocument=YRCXmlUtils.createDocument("Shipment");
			
			Element shipmentElement=shipmentDocument.getDocumentElement();
			shipmentElement.setAttribute("ShipmentKey", tempShipmentKey);
			shipmentElement.setAttribute("OverrideModificationRules", "Y");
			
			Element shipmentLinesElement=YRCXmlUtils.createChild(shipmentElement, "ShipmentLines");
			
			Element shipmentLineElement=YRCXmlUtils.createChild(shipmentLinesElement, "ShipmentLine");
			shipmentLineElement.setAttribute("ShipmentLineKey", tempShipmentLineKey);
			// Both quantities must parse as doubles, or a NumberFormatException is thrown; an
			// empty Quantity attribute fails too. The sum is written in Double form, so "3" plus
			// "2" gives "5.0", not "5".
			shipmentLineElement.setAttribute("Quantity", (Double.parseDouble(tempQuantity)+Double.parseDouble(quantityToAdd))+"");
			
			return shipmentDocument;
		}else
			return null;
	}

	public static Element createInputXmlForGetExceptionListForUser()
	{
		Element getExceptionListInput = YRCXmlUtils.createDocument("Inbox")
				.getDocumentElement();
		getExceptionListInput.setAttribute("Priority", "1");
		getExceptionListInput.setAttribute("ActiveFlag","Y");
		// Passing true creates the User child when it does not exist yet, so eUser is never
		// missing here.
		Element eUser = YRCXmlUtils.getChildElement(getExceptionListInput,"User",true);

		eUser.setAttribute("Loginid", YRCPlatformUI.getUserId());

		getExceptionListInput.setAttribute("LoginidQryType","EQ");

		return getExceptionListInput;
	}

	public static Document getExceptionListForAlertNotificationInput(boolean getLatestAlertsOnly, YRCJobData jobData) {
		Element inBox = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		// Closed alerts and announcement-type exceptions are excluded through the NE query types
		// below.
		inBox.setAttribute("Status", "CLOSED");
		inBox.setAttribute("StatusQryType", "NE");
		inBox.setAttribute("ExceptionType",YCDApplicationContext.getInstance().getAnnouncementExceptionType());
		inBox.setAttribute("ExceptionTypeQryType", "NE");
		inBox.setAttribute("ActiveFlag", "Y");
		inBox.setAttribute("MaximumRecords", YCDApplicationContext.getInstance().getMaximumRecordsForSearch() + "");
		if(YCDApplicationContext.getInstance()	.isStoreApplication()
				& YCDApplicationContext.getInstance().isSearchAlertStoreBased())
		{
			// The store filter is added only when this is a store application and alert search is
			// store based.
			inBox.setAttribute("ShipnodeKey", YCDApplicationContext.getInstance().getStore());
		}

		Element inboxAuditList = null;
		Element inboxAudit = null;

		// Alert config "U" filters on alerts assigned to the current user. "Q" asks for subscribed
		// queues, and any other value sends SubscribedQueues="N".
		if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getAlertConfig(), "U"))
		{
			inBox.setAttribute("AssignedToUserKey", YRCPlatformUI.getUserElement().getAttribute("UserKey"));

			if(getLatestAlertsOnly){
				// The job's last run time, in epoch milliseconds, becomes a server date string.
				// With GT only alerts created strictly after that run are returned.
				String createts = YRCDateTimeUtils.getServerDateString(new Date(jobData.getLastExecutedTime()));
				// In user mode the time filter sits on audit records sent to this user, not on the
				// inbox creation time.
				inboxAuditList = YRCXmlUtils.createChild(inBox, "InboxAuditList");
				inboxAudit = YRCXmlUtils.createChild(inboxAuditList, "InboxAudit");
				YRCXmlUtils.setAttribute(inboxAudit, "Createts", createts);
				inboxAudit.setAttribute("CreatetsQryType","GT");
				inboxAudit.setAttribute("ToUserKey",YRCPlatformUI.getUserElement().getAttribute("UserKey"));
			}
		}
		else
		{
			if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getAlertConfig(), "Q"))
				inBox.setAttribute("SubscribedQueues", "Y");
			else
				inBox.setAttribute("SubscribedQueues", "N");

			if(getLatestAlertsOnly){
				String createts = YRCDateTimeUtils.getServerDateString(new Date(jobData.getLastExecutedTime()));
				// Outside user mode the time filter sits directly on the inbox creation time.
				YRCXmlUtils.setAttribute(inBox, "Createts", createts);
				inBox.setAttribute("CreatetsQryType","GT");
			}
		}
		return inBox.getOwnerDocument();
	}
	


	
	public static Document getItemListForUE(Element itemList, String enterpriseCode,String sOrgCode, String store) {
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("EnterpriseCode",enterpriseCode);
		e.setAttribute("SellerOrganizationCode",sOrgCode);

		Element orderLinesElem = YRCXmlUtils.createChild(e, "OrderLines");
		// ShipNode goes on the OrderLines wrapper, not on each line, and is left out when no store
		// is given.
		if (!YRCPlatformUI.isVoid(store))
				orderLinesElem.setAttribute("ShipNode", store);
		
		// Every child of itemList is cast to Element and becomes one OrderLine, in document order.
		Iterator it = YRCXmlUtils.getChildren(itemList);
		while (it.hasNext()) {
			Element itemElement = (Element) it.next();
			Element newOrderLineElem = YRCXmlUtils.createChild(orderLinesElem,
					"OrderLine");

			Element itemDetailsElem = YRCXmlUtils.createChild(newOrderLineElem,
			"ItemDetails");
			
			Element extnElem = YRCXmlUtils.getChildElement(itemElement, "Extn");
			
			itemDetailsElem.setAttribute("ItemID", itemElement
					.getAttribute("ItemID"));
			itemDetailsElem.setAttribute("UnitOfMeasure", itemElement
					.getAttribute("UnitOfMeasure"));
			itemDetailsElem.setAttribute("ItemGroupCode", itemElement
					.getAttribute("ItemGroupCode"));
			// Only PrimaryInformation and, when present, Extn are copied from the item; other
			// children are not carried over.
			YRCXmlUtils.importElement(itemDetailsElem, YRCXmlUtils
					.getChildElement(itemElement, "PrimaryInformation"));

			if (!YRCPlatformUI.isVoid(extnElem))
				YRCXmlUtils.importElement(itemDetailsElem, extnElem);
		}
		return e.getOwnerDocument();
	}

	public static Document getItemListOfRelatedItemsForUE(Element itemList, String enterpriseCode,String sOrgCode,String store){
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("EnterpriseCode",enterpriseCode);
		e.setAttribute("SellerOrganizationCode",sOrgCode);

		Element orderLinesElem = YRCXmlUtils.createChild(e, "OrderLines");
		if (!YRCPlatformUI.isVoid(store))
				orderLinesElem.setAttribute("ShipNode", store);
		
		// Only the first Item child is used, so the result always has exactly one OrderLine.
		Element itemElement = YRCXmlUtils.getChildElement(itemList,
				"Item");

		Element newOrderLineElem = YRCXmlUtils.createChild(orderLinesElem,
				"OrderLine");

		Element itemDetailsElem = YRCXmlUtils.createChild(newOrderLineElem,
		"ItemDetails");

		itemDetailsElem.setAttribute("ItemID", itemElement
				.getAttribute("ItemID"));
		itemDetailsElem.setAttribute("UnitOfMeasure", itemElement
				.getAttribute("UnitOfMeasure"));
		itemDetailsElem.setAttribute("ItemGroupCode", itemElement
				.getAttribute("ItemGroupCode"));
		YRCXmlUtils.importElement(itemDetailsElem, YRCXmlUtils
				.getChildElement(itemElement, "PrimaryInformation"));

		Element extnElem = YRCXmlUtils.getChildElement(itemElement, "Extn");
		if (!YRCPlatformUI.isVoid(extnElem))
		 YRCXmlUtils.importElement(itemDetailsElem, extnElem);

		return e.getOwnerDocument();
	}


	/**
	 * Builds the find inventory input for order entry.
	 * Returns null when there is no ship-to address and the first two nodes are blank.
	 *
	 * @param itemId
	 * @param productClass
	 * @param uom
	 * @param qty
	 * @param enterpriseCode
	 * @param nodes
	 * @param shipToElem1
	 * @return
	 */
	public static Document getFindInventoryInputForOrderEntry(String itemId,
			String productClass, String uom, String qty, String enterpriseCode, String[] nodes, Element shipToElem1) {
		Element shipToElem=null;
		if(null!=shipToElem1){
			// A PersonInfoShipTo is copied, attribute by attribute, into a new ShipToAddress
			// element. A ShipToAddress is used as given. Any other element name leaves no address.
			if(shipToElem1.getNodeName().equals("PersonInfoShipTo")){
				shipToElem=YRCXmlUtils.createDocument("ShipToAddress").getDocumentElement();
				YRCXmlUtils.setAttributes(shipToElem1, shipToElem);
			}else if(shipToElem1.getNodeName().equals("ShipToAddress")){
				shipToElem=shipToElem1;
			}
		}

		// nodes must hold at least two non-null entries, because both are read whenever no address
		// was found. The method returns null only when there is no address and both nodes are
		// blank.
		if (null == shipToElem &&
				nodes[0].trim().length() == 0 &&
				nodes[1].trim().length() == 0)
			return null;

		// A blank quantity defaults to one unit.
		if (YRCPlatformUI.isVoid(qty)) {
			qty = "1";
		}
		Element promise = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		promise.setAttribute("OrganizationCode", enterpriseCode);
		promise.setAttribute("CheckInventory", "N");
		promise.setAttribute("IsSubstitutionAllowed", "Y");
		promise.setAttribute("IsPartialSubstitutionAllowed", "N");

		Element promiseServiceLines = YRCXmlUtils.createChild(promise,
				"PromiseServiceLines");

		Element promiseServiceLine = YRCXmlUtils.createChild(
				promiseServiceLines, "PromiseServiceLine");

		promiseServiceLine.setAttribute("ItemID", itemId);
		promiseServiceLine.setAttribute("ProductClass", productClass);
		promiseServiceLine.setAttribute("UnitOfMeasure", uom);
		promiseServiceLine.setAttribute("RequiredQty", qty);
		// Node and ShipNode are always sent as empty attributes.
		promiseServiceLine.setAttribute("Node", "");
		promiseServiceLine.setAttribute("ShipNode", "");
		if (null != shipToElem) {
			YRCXmlUtils.importElement(promiseServiceLine, shipToElem);
		}
		return promise.getOwnerDocument();
	}

	public static Document getFindInventoryInputForOrderEntryPSItems(String itemId, String uom, String qty,String enterpriseCode,Element shipToElem1) {

		Element shipToElem=null;
		if(null!=shipToElem1){
			if(shipToElem1.getNodeName().equals("PersonInfoShipTo")){
				shipToElem=YRCXmlUtils.createDocument("ShipToAddress").getDocumentElement();
				YRCXmlUtils.setAttributes(shipToElem1, shipToElem);
			}else if(shipToElem1.getNodeName().equals("ShipToAddress")){
				shipToElem=shipToElem1;
			}
		}

		// This variant needs a ship-to address and returns null without one; node values play no
		// part.
		if (null == shipToElem)
			return null;


		if (YRCPlatformUI.isVoid(qty)) {
			qty = "1";
		}
		Element promise = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		promise.setAttribute("OrganizationCode", enterpriseCode);
		promise.setAttribute("CheckInventory", "N");

		Element promiseServiceLines = YRCXmlUtils.createChild(promise,
				"PromiseServiceLines");

		Element promiseServiceLine = YRCXmlUtils.createChild(
				promiseServiceLines, "PromiseServiceLine");

		promiseServiceLine.setAttribute("ItemID", itemId);
		promiseServiceLine.setAttribute("UnitOfMeasure", uom);
		promiseServiceLine.setAttribute("RequiredQty", qty);

		// shipToElem is always non-null here because of the earlier return.
		if (null != shipToElem) {
			YRCXmlUtils.importElement(promiseServiceLine, shipToElem);
		}
		return promise.getOwnerDocument();
	}
	public static Document getPropertyInput(String prop) {
		Element property = YRCXmlUtils.createDocument("GetProperty")
		.getDocumentElement();
		property.setAttribute("PropertyName", prop);
		return property.getOwnerDocument();
	}
	
	public static Element getFindInventoryInput(String enterpriseCode, String orderHeaderKey, Object[] objects, Element shipToAddress, Element elemOrder, String sellerOrganizationCode, String customerID) {
		Element elemPromise = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		elemPromise.setAttribute("ConsideCurrentSlot", "Y");
		elemPromise.setAttribute("EnterpriseCode", enterpriseCode);
		elemPromise.setAttribute("CustomerID", customerID);
		elemPromise.setAttribute("OrganizationCode", sellerOrganizationCode); 
		// The ship-to address element is imported under Promise before the service lines are
		// added.
		YRCXmlUtils.importElement(elemPromise, shipToAddress);

		Element elemServiceLines = YRCXmlUtils.createChild(elemPromise, "PromiseServiceLines");
		// Every entry must be a String order line key, or the cast throws ClassCastException. Each
		// key gives one service line, in array order.
		for (int i = 0; i < objects.length; i++) {
			String orderLineKey = (String) objects[i];
			Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemOrder, orderLineKey);
			Element elemItem = YRCXmlUtils.getChildElement(elemOrderLine, "Item");

			Element elemNewServiceLine = YRCXmlUtils.createChild(elemServiceLines, "PromiseServiceLine");
			elemNewServiceLine.setAttribute("ItemGroupCode", "PS");
			elemNewServiceLine.setAttribute("ItemID", elemItem.getAttribute("ItemID"));
			elemNewServiceLine.setAttribute("UnitOfMeasure", elemItem.getAttribute("UnitOfMeasure"));
			// RequiredQty is the line's remaining quantity, and LineId carries the order line key
			// so results can be matched back to lines.
			elemNewServiceLine.setAttribute("RequiredQty", elemOrderLine.getAttribute("RemainingQty"));
			elemNewServiceLine.setAttribute("LineId", elemOrderLine.getAttribute("OrderLineKey"));
		}
		return elemPromise;
	}
	
	/**
	 * This method returns the find inventory input for the ILQ flow,
	 * with the required quantity set to reqdQty on every line.
	 * @param enterpriseCode
	 * @param orderHeaderKey
	 * @param objects
	 * @param shipToAddress
	 * @param elemOrder
	 * @param sellerOrganizationCode
	 * @param customerID
	 * @param reqdQty
	 * @return Element
	 */
	public static Element getFindInventoryInputForILQ(String enterpriseCode, String orderHeaderKey, Object[] objects, Element shipToAddress, Element elemOrder, String sellerOrganizationCode, String customerID, String reqdQty) {		
		Element elemPromise = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		elemPromise.setAttribute("ConsideCurrentSlot", "Y");
		elemPromise.setAttribute("EnterpriseCode", enterpriseCode);
		elemPromise.setAttribute("CustomerID", customerID);
		elemPromise.setAttribute("OrganizationCode", sellerOrganizationCode); 
		YRCXmlUtils.importElement(elemPromise, shipToAddress);

		Element elemServiceLines = YRCXmlUtils.createChild(elemPromise, "PromiseServiceLines");
		for (int i = 0; i < objects.length; i++) {
			String orderLineKey = (String) objects[i];
			Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemOrder, orderLineKey);
			Element elemItem = YRCXmlUtils.getChildElement(elemOrderLine, "Item");

			Element elemNewServiceLine = YRCXmlUtils.createChild(elemServiceLines, "PromiseServiceLine");
			elemNewServiceLine.setAttribute("ItemGroupCode", "PS");
			elemNewServiceLine.setAttribute("ItemID", elemItem.getAttribute("ItemID"));
			elemNewServiceLine.setAttribute("UnitOfMeasure", elemItem.getAttribute("UnitOfMeasure"));
			elemNewServiceLine.setAttribute("RequiredQty", elemOrderLine.getAttribute("RemainingQty"));
			elemNewServiceLine.setAttribute("LineId", elemOrderLine.getAttribute("OrderLineKey"));
			// This second write replaces the RemainingQty value above, so every line asks for
			// reqdQty.
			elemNewServiceLine.setAttribute("RequiredQty", reqdQty);
		}
		return elemPromise;
	}
	
	/**
	 * Creates the input document for the user exit call.
	 * 
	 * @param transactionId
	 * @param userExitName
	 * @param sEnterpriseCode
	 * @param inputDocument
	 * @return
	 */
	public static Document createUserExitInput(String transactionId, String userExitName, String sEnterpriseCode,
			Document inputDocument) {
		Document document = YRCXmlUtils.createDocument("InvokeUE");
		Element element = document.getDocumentElement();
		element.setAttribute("TransactionId", transactionId);
		element.setAttribute("UserExit", userExitName);
		element.setAttribute("EnterpriseCode", sEnterpriseCode);
		
		Element childElement = YRCXmlUtils.createChild(element, "XMLData");
		// The caller's root element is imported under XMLData, so the request carries that XML as
		// its payload.
		YRCXmlUtils.importElement(childElement, inputDocument.getDocumentElement());
		
		return document;
	}

}
