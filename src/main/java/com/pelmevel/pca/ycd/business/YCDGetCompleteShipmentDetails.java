/*
 * Builds a shipment-tracking view of one order from an Order input. It validates the input and
 * loads the order through YCDGetCompleteOrderDetails, using a template derived from the caller's
 * getCompleteShipmentDetails template. If that template asks for them, it also calls
 * getPossibleSchedules and the tracking-number URL user exit, then fetches item details the order
 * lacks through YCDGetCompleteItemList. collectItemsThatNeedItemDetails fills the instance maps
 * and set, and the update and handle methods read them afterwards, so collection has to run first.
 * Each order line gets an ItemTrackingLevels element of sorted level codes taken from work orders,
 * containers, shipments, holds and status scenarios. The enriched order document is then trimmed
 * against the caller's template and returned.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.business.common.YCDItemStore;
import com.pelmevel.pca.ycd.japi.ue.YCDGetTrackingNumberURLUE;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class YCDGetCompleteShipmentDetails {
	
	/**
	 * Used for debug output of the getPossibleSchedules input and output, for timers around that
	 * call and around the user exit, and for logging user exit errors.
	 */
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetCompleteShipmentDetails.class);
	
	/**
	 * Maps an item key (ItemID, unit of measure, product class) to an ItemDetails element. It is
	 * filled first from order lines and then from getCompleteItemList results, and read when
	 * ItemDetails are copied onto OrderLine elements under containers, shipments and work orders.
	 * Entries are only added, so entries from earlier calls on the same instance stay.
	 */
	private HashMap<YCDItemStore,YFCElement> itemDetailsPresentMap = new HashMap<YCDItemStore,YFCElement>();
	/**
	 * Item keys found in containers, shipments or work order lines that have no entry in
	 * itemDetailsPresentMap; each key becomes one And clause of the getCompleteItemList query.
	 */
	private HashSet<YCDItemStore> itemDetailsNotPresentSet = new HashSet<YCDItemStore>();
    /**
     * ShipmentLineKeys of every container detail on the order. handleShipments skips these lines,
     * so a packed line is reported through its container and not through its shipment.
     */
    private HashSet<String> shipmentLinesInContainer = new HashSet<String>();
    /**
     * Order-level Container elements keyed by ShipmentContainerKey. handleContainers clones them
     * into order lines, so changes made here before cloning reach every copy.
     */
    private HashMap<String,YFCElement> containersMap = new HashMap<String,YFCElement>();
    /**
     * Order-level Shipment elements keyed by ShipmentKey, used by handleShipments and
     * handleContainers to find a line's shipment.
     */
    private HashMap<String,YFCElement> shipmentsMap = new HashMap<String,YFCElement>();
	
	/**
	 * Returns the document produced by getCompleteOrderDetails, changed in place by the later
	 * steps. The steps must keep their order: collect keys, fetch missing items, copy details and
	 * URLs onto order-level containers and shipments, then clone those into order lines.
	 */
	public YFCDocument getCompleteShipmentDetails(YFSEnvironment env,
			YFCDocument inXML) {
		// A null document or a missing root element fails at once with YFS10013, before any
		// lookup.
		if (inXML == null || inXML.getDocumentElement() == null)
			throw new YFCException("YFS10013");
		YFCElement inRoot = inXML.getDocumentElement();
		// Only an Order root is accepted; the exception records both the expected and the received
		// tag name.
		if(!YFCCommon.equals(inRoot.getTagName(), "Order")){
			YFCException ex = new YFCException("YFS10013");
        	ex.setAttribute("Expected Root YFCNode ","Order");
        	ex.setAttribute("Actually received YFCNode ",inRoot.getTagName());
        	throw ex;
		}
		YFSContext ctx = (YFSContext)env;
		// The caller's template for this API drives everything below: the derived templates, the
		// choice of optional calls and the final trim. Without it the method fails with YFS10379.
		YFCDocument getCompleteShipmentDetailsTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "getCompleteShipmentDetails", null, null);
		if(getCompleteShipmentDetailsTemplate == null || getCompleteShipmentDetailsTemplate.getDocumentElement()==null)
			throw new YFCException("YFS10379","getCompleteShipmentDetails");
		// An order is identified either by OrderHeaderKey alone or by all three of OrderNo,
		// EnterpriseCode and DocumentType. For example, OrderNo and EnterpriseCode without
		// DocumentType and without a key fail with YFS10364.
		String orderHeaderKey = inRoot.getAttribute("OrderHeaderKey");
		String enterpriseCode = inRoot.getAttribute("EnterpriseCode");
		String orderNo = inRoot.getAttribute("OrderNo");
		String documentType = inRoot.getAttribute("DocumentType");
		//Check for the minimum input needed to identify the order
		if (YFCCommon.isVoid(orderHeaderKey) 
                && (YFCCommon.isVoid(orderNo)
                                || YFCCommon.isVoid(enterpriseCode)
                                || YFCCommon.isVoid(documentType)) )
        {
                YFCException ex = new YFCException("YFS10364");
                ex.setAttribute("OrderHeaderKey",  inRoot.getAttribute("OrderHeaderKey"));
                ex.setAttribute("EnterpriseCode", inRoot.getAttribute("EnterpriseCode"));
                ex.setAttribute("OrderNo", inRoot.getAttribute("OrderNo"));
                ex.setAttribute("DocumentType",  inRoot.getAttribute("DocumentType") );
                throw ex;
        }
        
		// A missing order fails with YFS10003, carrying the same four identifying attributes.
		YFS_Order_Header oOrder = YCDFoundationBridge.getInstance().getOrderHeader(ctx, inRoot,  null);
		if(oOrder==null) {
			YFCException ex = new YFCException("YFS10003");
			ex.setAttribute("OrderHeaderKey", inRoot.getAttribute("OrderHeaderKey"));
			ex.setAttribute("EnterpriseCode",  inRoot.getAttribute("EnterpriseCode"));
			ex.setAttribute("OrderNo",  inRoot.getAttribute("OrderNo"));
			ex.setAttribute("DocumentType",  inRoot.getAttribute("DocumentType"));
			throw ex;
		}
		// The input values are replaced by the stored header values, so enterpriseCode now holds
		// the header's enterprise key even when the caller sent only OrderHeaderKey. That value is
		// used for the item list's CallingOrganizationCode and for the user exit lookup.
		orderNo = oOrder.getOrder_No();
		enterpriseCode = oOrder.getEnterprise_Key();
		documentType = oOrder.getDocument_Type();
        YFCDocument outDoc = null;
        YFCDocument orderDocument = null;
        // The derived template adds fields that later steps read, such as item keys, status dates,
        // container and shipment keys, and work order status.
        YFCDocument getCompleteOrderDetailsTemplate = createTemplateForGetCompleteOrderDetails(getCompleteShipmentDetailsTemplate);
        YCDGetCompleteOrderDetails completeOrderDetails = new YCDGetCompleteOrderDetails();
        // The template is set on the environment right before the call so that
        // getCompleteOrderDetails returns the fields this class needs and not only those the
        // caller asked for.
        env.setApiTemplate("getCompleteOrderDetails", getCompleteOrderDetailsTemplate.getDocument());
        orderDocument = completeOrderDetails.getCompleteOrderDetails(env, inXML);	
        // Returns null unless the caller's template contains a PromiseLine, so the scheduling call
        // runs only when promise data will be shown.
        YFCDocument getPossibleSchedulesTemplate = getTemplateForGetPossibleSchedules(ctx, getCompleteShipmentDetailsTemplate);
        YFCDocument promiseDocument = null;
        if(!YFCCommon.isVoid(getPossibleSchedulesTemplate)) {
	       // The promise input reuses the root attributes of the original input, so it identifies
	       // the order the same way the caller did.
	       YFCDocument getPossibleSchedulesInput = creatInputForGetPossibleSchedules(ctx, inXML);
	       
	       if (cat.isDebugEnabled() && getPossibleSchedulesInput != null)
	            cat.debug("Input To getPossibleSchedules Call: " + getPossibleSchedulesInput.getString());
	       cat.beginTimer("TIMER TRACE :: getPossibleSchedules API Call");
	       promiseDocument = YCDFoundationBridge.getInstance().getPossibleSchedules(env, getPossibleSchedulesInput, getPossibleSchedulesTemplate.getDocument());
	        cat.endTimer("TIMER TRACE :: getPossibleSchedules API Call");
	        if (cat.isDebugEnabled() && promiseDocument != null)
	            cat.debug("Output From getPossibleSchedules Call: " + promiseDocument.getString());
        }
        YFCDocument getTrackingNumberURLUEOutput = null;
        // The user exit is called only when some Container in the caller's template asks for a
        // URL.
        YFCDocument getTrackingNumberURLUETemplate = getTemplateForGetTrackingNumberURLUE(orderDocument, getCompleteShipmentDetailsTemplate);
        if(!YFCCommon.isVoid(getTrackingNumberURLUETemplate)) {
        	// This also stamps a RequestNo on each tracked container.
        	// updateItemDetailsAndTrackingNoURLForOrder later uses that number to match URLs back,
        	// so this call must come first.
        	YFCDocument getTrackingNumberURLUEInput = getInputForGetTrackingNumberURLUE(orderDocument);
        	getTrackingNumberURLUEOutput = callGetTrackingNumberURLUE(env, getTrackingNumberURLUEInput, enterpriseCode, documentType);
        }
        
        // Fills the item, container and shipment maps that every step below reads.
        collectItemsThatNeedItemDetails(orderDocument);
        
        YFCDocument getCompleteItemListOutput = null;
        
        // The item list call runs only when some key has no details on any order line; this also
        // guarantees createInputXMLForItemList builds a non-empty Or.
        if(itemDetailsNotPresentSet.size()>0) {
        	YFCDocument inDocForItemList = createInputXMLForItemList(enterpriseCode);
        	YFCDocument templateForItemList = createTemplateForItemList(getCompleteShipmentDetailsTemplate);
        	
        	// The Item template is set on the environment just before getCompleteItemList, which
        	// picks it up by API name.
        	env.setApiTemplate("getCompleteItemList", templateForItemList.getDocument());
        	getCompleteItemListOutput = new YCDGetCompleteItemList(ctx).getCompleteItemList(inDocForItemList);
        }

        // This must run before updateOrderLines: it adds URLs and ItemDetails to the order-level
        // containers and shipments, and updateOrderLines clones those elements into the order
        // lines.
        updateItemDetailsAndTrackingNoURLForOrder(getCompleteItemListOutput, orderDocument, getTrackingNumberURLUEOutput);
        
        // Computes ItemTrackingLevels per line and replaces line-level container and shipment
        // references with full copies.
        updateOrderLines(orderDocument, promiseDocument, getTrackingNumberURLUEOutput);
        
        // Runs last so the trim sees the fully enriched document.
        YCDXMLUtils.removeExtraEntities(orderDocument.getDocumentElement(), getCompleteShipmentDetailsTemplate.getDocumentElement());
        
        outDoc = orderDocument;
		return outDoc;
	}
	
	/**
	 * Runs in three stages: it adds fetched items to itemDetailsPresentMap, builds a
	 * RequestNo-to-URL map from the user exit output, and then copies details and URLs onto the
	 * elements held in containersMap and shipmentsMap. A null item list or null user exit output
	 * only skips its stage.
	 */
	private void updateItemDetailsAndTrackingNoURLForOrder(YFCDocument getCompleteItemListOutput, YFCDocument orderDocument, YFCDocument getTrackingNumberURLUEOutput) {
     	if(!YFCCommon.isVoid(getCompleteItemListOutput)) {
     		YFCElement itemListElement = getCompleteItemListOutput.getDocumentElement(); 
     		YFCIterable<YFCElement> itemItr = itemListElement.getChildren();
         	while(itemItr.hasNext()) {
         		YFCElement itemElement = itemItr.next();
         		// Each fetched Item is copied into a fresh ItemDetails element, the tag used when
         		// the details are attached under OrderLine.
         		YFCElement itemDetailsElement = YFCDocument.createDocument("ItemDetails").getDocumentElement();
         		YCDXMLUtils.mergeElements(itemDetailsElement,itemElement);
         		String itemId = itemElement.getAttribute("ItemID");
         		String uom = itemElement.getAttribute("UnitOfMeasure");
         		String productClass = itemElement.getAttribute("ProductClass");
         		// When the Item has no ProductClass, the key falls back to
         		// PrimaryInformation/DefaultProductClass, which createTemplateForItemList requests
         		// for this purpose. The true flag creates the child if it is missing, so the
         		// lookup never sees a null element.
         		if(YFCCommon.isVoid(productClass)) {
         			YFCElement primaryInformationElement = itemElement.getChildElement("PrimaryInformation",true);
         			productClass = primaryInformationElement.getAttribute("DefaultProductClass");
         		}
         		YCDItemStore itemStore = new YCDItemStore(itemId,uom,productClass);
         		// A later item with the same key replaces an earlier one.
         		itemDetailsPresentMap.put(itemStore, itemDetailsElement);
         	}
     	}
     	// Keys are the RequestNo values that getInputForGetTrackingNumberURLUE assigned, for
     	// example "0" and "1".
     	HashMap<String,String> trackingNumberURLMap = new HashMap<String,String>();
     	if(!YFCCommon.isVoid(getTrackingNumberURLUEOutput)) {
     		YFCElement trackingNumbersElement = getTrackingNumberURLUEOutput.getDocumentElement(); 
     		YFCIterable<YFCElement> trackingNumbersItr = trackingNumbersElement.getChildren();
     		while(trackingNumbersItr.hasNext()) {
     			YFCElement trackingNumberElement = trackingNumbersItr.next();
     			String requestNo = trackingNumberElement.getAttribute("RequestNo");
     			String url = trackingNumberElement.getAttribute("URL");
     			trackingNumberURLMap.put(requestNo,url);
     		}
     	}
     	Iterator<YFCElement> containerItr = containersMap.values().iterator();
     	while(containerItr.hasNext()) {
     		YFCElement containerElement = containerItr.next();
     		String requestNo = containerElement.getAttribute("RequestNo");
     		String url = trackingNumberURLMap.get(requestNo);
     		// A container without a RequestNo, or whose request got no URL back, keeps no URL
     		// attribute.
     		if(!YFCCommon.isVoid(url)) {
     			containerElement.setAttribute("URL",url);
     		}
     		YFCElement containerDetailsElement = containerElement.getChildElement("ContainerDetails");
     		if(!YFCCommon.isVoid(containerDetailsElement)) {
     			YFCIterable<YFCElement> containerDetailItr =  containerDetailsElement.getChildren();
     			while(containerDetailItr.hasNext()) {
     				YFCElement containerDetailElement = containerDetailItr.next();
     				// Details are attached only where the container detail already carries an
     				// OrderLine child; others are left alone.
     				YFCElement orderLineElement = containerDetailElement.getChildElement("OrderLine");
     				if(!YFCCommon.isVoid(orderLineElement)) {
     					String itemId = containerDetailElement.getAttribute("ItemID");
     					String uom = containerDetailElement.getAttribute("UnitOfMeasure");
     					String productClass = containerDetailElement.getAttribute("ProductClass");
     					YCDItemStore itemStore = new YCDItemStore(itemId,uom,productClass);
     					YFCElement itemDetailsElement = itemDetailsPresentMap.get(itemStore);
     					if(!YFCCommon.isVoid(itemDetailsElement)) {
     						// A deep clone is attached because the same ItemDetails element may be
     						// needed under many order lines.
     						orderLineElement.importNode(itemDetailsElement.cloneNode(true));
     					}
     				}
     			}
     		}
     	}
     	trackingNumberURLMap = null;
     	// Same copying as for containers, here for shipment lines under each order-level shipment.
     	Iterator<YFCElement> shipmentItr = shipmentsMap.values().iterator();
     	while(shipmentItr.hasNext()) {
     		YFCElement shipmentElement = shipmentItr.next();
     		YFCElement shipmentLinesElement = shipmentElement.getChildElement("ShipmentLines");
     		if(!YFCCommon.isVoid(shipmentLinesElement)) {
     			YFCIterable<YFCElement> shipmentLineItr = shipmentLinesElement.getChildren();
     			while(shipmentLineItr.hasNext()) {
     				YFCElement shipmentLineElement = shipmentLineItr.next();
     				YFCElement orderLineElement = shipmentLineElement.getChildElement("OrderLine");
     				if(!YFCCommon.isVoid(orderLineElement)) {
     					String itemId = shipmentLineElement.getAttribute("ItemID");
     					String uom = shipmentLineElement.getAttribute("UnitOfMeasure");
     					String productClass = shipmentLineElement.getAttribute("ProductClass");
     					YCDItemStore itemStore = new YCDItemStore(itemId,uom,productClass);
     					YFCElement itemDetailsElement = itemDetailsPresentMap.get(itemStore);
     					if(!YFCCommon.isVoid(itemDetailsElement)) {
     						orderLineElement.importNode(itemDetailsElement.cloneNode(true));
     					}
     				}
     			}
     		}
     	}
     	// Order-level work orders get item details too; the open-work-order flag returned here is
     	// not needed at order level.
     	YFCElement orderElement = orderDocument.getDocumentElement();
     	YFCElement workOrdersElement = orderElement.getChildElement("WorkOrders");
     	if(!YFCCommon.isVoid(workOrdersElement)) {
     		updateWorkOrdersWithItemDetails(workOrdersElement);
     	}
	}
     
    /**
     * Builds the getCompleteItemList template by merging every ItemDetails element found anywhere
     * in the caller's template into one Item, so the fetched items hold whatever any position
     * asked for.
     */
    private YFCDocument createTemplateForItemList(YFCDocument getCompleteShipmentDetailsTemplate) {
    	YFCDocument itemListDoc = YFCDocument.createDocument("ItemList");
    	YFCElement itemListElement = itemListDoc.getDocumentElement();
    	YFCElement itemElement = itemListElement.createChild("Item");
    	YFCElement orderElement = getCompleteShipmentDetailsTemplate.getDocumentElement();
    	YFCNodeList itemDetailsList = orderElement.getElementsByTagName("ItemDetails");
    	int noOfItemDetails = itemDetailsList.getLength();
    	for(int i=0;i<noOfItemDetails;i++) {
    		YFCElement itemDetailsElement = (YFCElement)itemDetailsList.item(i);
    		YCDXMLUtils.mergeElements(itemElement,itemDetailsElement);
    	}
    	// These empty attributes request the key fields that
    	// updateItemDetailsAndTrackingNoURLForOrder uses to rebuild each item's key.
    	itemElement.setAttribute("ItemID","");
    	itemElement.setAttribute("UnitOfMeasure","");
    	itemElement.setAttribute("ProductClass","");
    	itemElement.setAttribute("ItemGroupCode","");
    	
    	// Requests the default product class used as the key fallback when an Item has no
    	// ProductClass.
    	YFCElement primaryInformationElement = itemElement.createChild("PrimaryInformation");
    	primaryInformationElement.setAttribute("DefaultProductClass","");
    	return itemListDoc;
    }
     
    /**
     * Builds one Or of And clauses, one per missing key; a part that is void adds no Exp, so it is
     * not filtered on. For example, keys (A, EACH, GOOD) and (B, EACH, void) give Or(And(ItemID=A,
     * UnitOfMeasure=EACH, ProductClass=GOOD), And(ItemID=B, UnitOfMeasure=EACH)).
     */
    private YFCDocument createInputXMLForItemList(String enterpriseCode)
    {
        YFCDocument outDoc = YFCDocument.createDocument("Item");
        YFCElement outElement = outDoc.getDocumentElement();
        outElement.setAttribute("CallingOrganizationCode", enterpriseCode);
        outElement.setAttribute("IgnoreOrdering", "Y");
        outElement.setAttribute("IgnoreInvalidItems", "N");
        int numberOfOrderLines = itemDetailsNotPresentSet.size();
        YFCElement complexQueryElement = null;
        YFCElement orElement = null;
        // The Or is created only for a non-empty set; the loop below needs it, and the only caller
        // checks that the set is not empty.
        if(numberOfOrderLines>0) {
            complexQueryElement = outElement.createChild("ComplexQuery");
            orElement = complexQueryElement.createChild("Or");
        }
        Iterator<YCDItemStore> itemStoreItr = itemDetailsNotPresentSet.iterator();
        while(itemStoreItr.hasNext()) {
        	YCDItemStore itemStore = itemStoreItr.next();
        	String itemId = itemStore.getItemId();
        	String uom = itemStore.getUom();
        	String productClass = itemStore.getProductClass();
        	YFCElement andElement = orElement.createChild("And");
        	if (!YFCCommon.isVoid(itemId)) {
                YFCElement expElement = andElement.createChild("Exp");
                expElement.setAttribute("Name", "ItemID");
                expElement.setAttribute("QryType", "EQ");
                expElement.setAttribute("Value", itemId);
            }
        	if (!YFCCommon.isVoid(uom)) {
                YFCElement expElement = andElement.createChild("Exp");
                expElement.setAttribute("Name", "UnitOfMeasure");
                expElement.setAttribute("QryType", "EQ");
                expElement.setAttribute("Value", uom);
            }
        	if (!YFCCommon.isVoid(productClass)) {
                YFCElement expElement = andElement.createChild("Exp");
                expElement.setAttribute("Name", "ProductClass");
                expElement.setAttribute("QryType", "EQ");
                expElement.setAttribute("Value", productClass);
            }
        }
        return outDoc;
	}
     
     /**
      * Order lines are read first so that their own ItemDetails mark those keys as present. Work
      * order lines, container details and shipment lines are then checked against that map, and
      * only keys still without details go into itemDetailsNotPresentSet. This method also fills
      * containersMap, shipmentsMap and shipmentLinesInContainer.
      */
     private void collectItemsThatNeedItemDetails(YFCDocument orderDocument) {
     	YFCElement orderElement = orderDocument.getDocumentElement();
     	//to collect details for itemdetails present in order lines. 
     	//the item details needs to be collected in two passes. In first pass all the values from itemdetails in order lines shall be collected
     	YFCElement orderLinesElement = orderElement.getChildElement("OrderLines");
     	if(!YFCCommon.isVoid(orderLinesElement)) {
     		YFCIterable<YFCElement> orderLineItr = orderLinesElement.getChildren();
     		while(orderLineItr.hasNext()) {
     			YFCElement orderLineElement = orderLineItr.next();
     			YFCElement itemElement = orderLineElement.getChildElement("Item");
     			if(!YFCCommon.isVoid(itemElement)) {
     				String itemId = itemElement.getAttribute("ItemID");
     				String uom = itemElement.getAttribute("UnitOfMeasure");
     				String productClass = itemElement.getAttribute("ProductClass");
     				YCDItemStore itemStore = new YCDItemStore(itemId,uom,productClass);
     				// For a key repeated across order lines, the first line's ItemDetails is kept.
     				if(!itemDetailsPresentMap.containsKey(itemStore)) {
     					YFCElement itemDetailsElement = orderLineElement.getChildElement("ItemDetails");
     					itemDetailsPresentMap.put(itemStore, itemDetailsElement);
     				}
     			}
     		}
     		// Second pass over the same lines, for work orders; it only adds keys, so it depends
     		// on the first pass being finished.
     		orderLineItr = orderLinesElement.getChildren();
     		while(orderLineItr.hasNext()) {
     			YFCElement orderLineElement = orderLineItr.next();
     			YFCElement workOrdersElement = orderLineElement.getChildElement("WorkOrders");
     			if(!YFCCommon.isVoid(workOrdersElement)) {
     				YFCElement workOrderElement = workOrdersElement.getChildElement("WorkOrder");
     				if(!YFCCommon.isVoid(workOrderElement)) {
     					YFCElement workOrderServiceLinesElement = workOrderElement.getChildElement("WorkOrderServiceLines");
     					collectItemsThatNeedItemDetailsForWorkOrderServiceOrProductLine(workOrderServiceLinesElement);
     					YFCElement workOrderProdDeliveriesElement = workOrderElement.getChildElement("WorkOrderProdDeliveries");
     					collectItemsThatNeedItemDetailsForWorkOrderServiceOrProductLine(workOrderProdDeliveriesElement);
     				}
     			}
     		}
     	}
     	YFCElement containersElement = orderElement.getChildElement("Containers");
     	if(!YFCCommon.isVoid(containersElement)) {
     		YFCIterable<YFCElement> containerItr = containersElement.getChildren();
     		// The set is rebuilt only when the order has a Containers element.
     		shipmentLinesInContainer = new HashSet<String>();
     		while(containerItr.hasNext()) {
     			YFCElement containerElement = containerItr.next();
     			String shipmentContainerKey =  containerElement.getAttribute("ShipmentContainerKey");
     			YFCElement containerDetailsElement = containerElement.getChildElement("ContainerDetails");
     			if(!YFCCommon.isVoid(containerDetailsElement)) {
     				YFCIterable<YFCElement> containerDetailItr = containerDetailsElement.getChildren();
     				while(containerDetailItr.hasNext()) {
         				YFCElement containerDetailElement = containerDetailItr.next();
         				String itemId = containerDetailElement.getAttribute("ItemID");
         				String uom = containerDetailElement.getAttribute("UnitOfMeasure");
         				String productClass = containerDetailElement.getAttribute("ProductClass");
         				YCDItemStore itemStore = new YCDItemStore(itemId,uom,productClass);
         				if(!itemDetailsPresentMap.containsKey(itemStore) && !itemDetailsNotPresentSet.contains(itemStore)) {
         					itemDetailsNotPresentSet.add(itemStore);
         				}
         				// Every container detail's ShipmentLineKey is recorded, whether or not its
         				// item needed details.
         				String shipmentLineKey = containerDetailElement.getAttribute("ShipmentLineKey");
         				shipmentLinesInContainer.add(shipmentLineKey);
         			}
     			}
     			// A container is mapped even if it has no ContainerDetails, so handleContainers
     			// can still clone it.
     			containersMap.put(shipmentContainerKey, containerElement);
     		}
     	}
     	YFCElement shipmentsElement = orderElement.getChildElement("Shipments");
     	if(!YFCCommon.isVoid(shipmentsElement)) {
     		YFCIterable<YFCElement> shipmentItr = shipmentsElement.getChildren();
     		while(shipmentItr.hasNext()) {
     			YFCElement shipmentElement = shipmentItr.next();
     			String shipmentKey = shipmentElement.getAttribute("ShipmentKey");
     			YFCElement shipmentLinesElement = shipmentElement.getChildElement("ShipmentLines");
     			if(!YFCCommon.isVoid(shipmentLinesElement)) {
     				YFCIterable<YFCElement> shipmentLineItr = shipmentLinesElement.getChildren();
     				while(shipmentLineItr.hasNext()) {
     					YFCElement shipmentLineElement = shipmentLineItr.next();
         				String itemId = shipmentLineElement.getAttribute("ItemID");
         				String uom = shipmentLineElement.getAttribute("UnitOfMeasure");
         				String productClass = shipmentLineElement.getAttribute("ProductClass");
         				YCDItemStore itemStore = new YCDItemStore(itemId,uom,productClass);
         				if(!itemDetailsPresentMap.containsKey(itemStore) && !itemDetailsNotPresentSet.contains(itemStore)) {
         					itemDetailsNotPresentSet.add(itemStore);
         				}
         			}
     			}
     			// Shipments are mapped under ShipmentKey even when they have no ShipmentLines.
     			shipmentsMap.put(shipmentKey, shipmentElement);
     		}
     	}
     	// Keeps the set disjoint from the map's keys before the set is turned into a query.
     	itemDetailsNotPresentSet.removeAll(itemDetailsPresentMap.keySet());
     }
     
     /**
      * Work order service and product delivery lines store the unit of measure in a Uom attribute,
      * not UnitOfMeasure, so the key is built from Uom here.
      */
     private void collectItemsThatNeedItemDetailsForWorkOrderServiceOrProductLine(YFCElement workOrderServiceOrProductLinesElement) {
     	if(!YFCCommon.isVoid(workOrderServiceOrProductLinesElement)) {
 			YFCIterable<YFCElement> workOrderServiceOrProductLineItr = workOrderServiceOrProductLinesElement.getChildren();
 			while(workOrderServiceOrProductLineItr.hasNext()) {
 				YFCElement workOrderServiceOrProductLineElement = workOrderServiceOrProductLineItr.next();
 				String itemId = workOrderServiceOrProductLineElement.getAttribute("ItemID");
 				String uom = workOrderServiceOrProductLineElement.getAttribute("Uom");
 				String productClass = workOrderServiceOrProductLineElement.getAttribute("ProductClass");
 				YCDItemStore itemStore = new YCDItemStore(itemId,uom,productClass);
 				if(!itemDetailsPresentMap.containsKey(itemStore) && !itemDetailsNotPresentSet.contains(itemStore)) {
 					itemDetailsNotPresentSet.add(itemStore);
 				}
 			}
 		}
     }
     
     /**
      * For each order line, collects tracking level codes into a set: 10 for an open work order,
      * 20 for containers, 30 for open shipments, 70 for holds, then codes from status scenarios.
      * It writes them as ItemTrackingLevel children in sorted order. The line's promise line is
      * looked up by OrderLineKey in a map built once for the whole order.
      */
     private void updateOrderLines(YFCDocument orderDocument, YFCDocument promiseDocument, YFCDocument getTrackingNumberURLUEOutput) {
     	YFCElement orderElement = orderDocument.getDocumentElement();
     	YFCElement orderLinesElement = orderElement.getChildElement("OrderLines");
     	HashMap<String,YFCElement> promiseLineMap = getPromiseLineMap(promiseDocument);
     	if(!YFCCommon.isVoid(orderLinesElement)) {
     		YFCIterable<YFCElement> orderLineItr = orderLinesElement.getChildren();
     		while(orderLineItr.hasNext()) {
     			YFCElement orderLineElement = orderLineItr.next();
     			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
     			HashSet<String> itemTrackingLevelList = new HashSet<String>(); 
     			ArrayList<YFCElement> orderStatusList = new ArrayList<YFCElement>();
     			// Work orders are handled first because their result decides whether the status
     			// scenarios are checked at all.
     			boolean areWorkOrdersHandled = handleOrderLineWorkOrders(orderLineElement, itemTrackingLevelList);
     			handleContainers(orderLineElement, itemTrackingLevelList);
     			handleShipments(orderLineElement, itemTrackingLevelList);
     			handleLineHolds(orderLineElement, itemTrackingLevelList);
     			// The element is created before the status loop but filled only after all codes
     			// are known, so it lists every source.
     			YFCElement itemTrackingLevels = orderLineElement.createChild("ItemTrackingLevels");
     			// A line with an open work order gets no status-based levels and no status
     			// grouping.
     			if(!areWorkOrdersHandled) {
     				String deliveryMethod = orderLineElement.getAttribute("DeliveryMethod");
     				// The true flag creates an empty OrderStatuses element when none exists, so
     				// the loop simply runs zero times.
     				YFCElement orderStatusesElement = orderLineElement.getChildElement("OrderStatuses",true);
     				YFCIterable<YFCElement> orderStatusItr = orderStatusesElement.getChildren();
     				while(orderStatusItr.hasNext()) {
     					YFCElement orderStatusElement = orderStatusItr.next();
     					// Scenario 1 gives 00, 2 gives 40, 50 or 55, 3 gives 40, 4 gives 60 and 6
     					// gives 45. Scenarios 0 and 5 add no level.
     					int iScenario = calculateScenario(orderStatusElement);
     					switch(iScenario) {
	     					case 1:
	     						itemTrackingLevelList.add("00");
	     						break;
	     					case 2:
	     						//Tracking level 40 for pickup by customer, otherwise 50 if a promise line exists, else 55
	     						if(YFCCommon.equals(deliveryMethod, "PICK")){
	     							// Statuses added here and under scenario 3 are later grouped
	     							// by expected dates in updateOrderStatuses.
	     							orderStatusList.add(orderStatusElement);
	     							itemTrackingLevelList.add("40");
	     						}else{
	     							YFCElement promiseLineElement = promiseLineMap.get(orderLineKey);
	     							if(!YFCCommon.isVoid(promiseLineElement)){
	     								// The promise line's assignments are totalled by date
	     								// before the promise line is attached under the order
	     								// line.
	     								updatePromiseLine(promiseLineElement);
	     								orderLineElement.importNode(promiseLineElement);
	     								itemTrackingLevelList.add("50");
	     							}else{
	     								itemTrackingLevelList.add("55");
	     								orderStatusElement.setAttribute("ItemTrackingLevel", "55");
	     							}
	     						}
	     						break;
	     					case 3:
	     						orderStatusList.add(orderStatusElement);
	     						itemTrackingLevelList.add("40");
	     						break;
	     					case 4:
	     						itemTrackingLevelList.add("60");
	     						break;
	     					case 6:
	     						itemTrackingLevelList.add("45");
	     						orderStatusElement.setAttribute("ItemTrackingLevel", "45");
	     						break;
	     				}
     				}
     				// Runs once per line, after all statuses are seen, so grouping spans every
     				// status that got level 40.
     				updateOrderStatuses(orderStatusList);
     			}
     			// TreeSet sorts the codes as strings; all codes have two digits, so this matches
     			// numeric order. For example, {"50","20","70"} is written as 20, 50, 70.
     			TreeSet<String> sortedTrackingLevelList = new TreeSet<String>(itemTrackingLevelList);
     			for(String trackingLevel:sortedTrackingLevelList) {
     				YFCElement itemTrackingLevelElement = itemTrackingLevels.createChild("ItemTrackingLevel");
     				itemTrackingLevelElement.setAttribute("TrackingLevel", trackingLevel);
     			}
     		}
     	}
     }

	/**
	 * Adds level 70 once for the line if any hold type's Status compares below "1300" under
	 * YFCCommon.compareStrings; the set ignores repeats.
	 */
	private void handleLineHolds(YFCElement orderLineElement,	HashSet<String> itemTrackingLevelList) {
		YFCElement orderHoldTypesElement = orderLineElement.getChildElement("OrderHoldTypes");
		if(!YFCCommon.isVoid(orderHoldTypesElement)) {
			YFCIterable<YFCElement> orderHoldTypeItr = orderHoldTypesElement.getChildren();
			while(orderHoldTypeItr.hasNext()) {
				YFCElement orderHoldTypeElement = orderHoldTypeItr.next();
				String status = orderHoldTypeElement.getAttribute("Status");
				if(YFCCommon.compareStrings(status,"1300")<0) {
					itemTrackingLevelList.add("70"); 
				}
			}
		}
	}

	/**
	 * Sorts assignments by DeliveryDate and walks runs of neighbours with the same DeliveryDate
	 * and ShipDate. Each run's total quantity is written as TotalQtyOnAvailableDate on the first
	 * assignment of the run. For example, quantities 2 (D1,S1), 3 (D1,S1) and 5 (D2,S2) give 5 on
	 * the first assignment and 5 on the third, and the second is left without the attribute.
	 */
	private void updatePromiseLine(YFCElement promiseLineElement) {
		YFCElement assignmentsElement = promiseLineElement.getChildElement("Assignments");
		// The template from getTemplateForGetPossibleSchedules only asks for Assignments when the
		// caller's template had them, so a PromiseLine without them has nothing to total.
		if(YFCCommon.isVoid(assignmentsElement))
			return;
		YFCIterable<YFCElement> assignmentItr = assignmentsElement.getChildren();
		// Children are copied to a list because the DOM iterator cannot be sorted.
		List<YFCElement> assignmentList = new ArrayList<YFCElement>();
		while(assignmentItr.hasNext()){
			YFCElement assignmentElement = assignmentItr.next();
			assignmentList.add(assignmentElement);
		}
		YFCElement lastAssignmentElement = null;
		YFCDate lastDeliveryDate = null;
		YFCDate lastShipDate = null;
		Collections.sort(assignmentList, new YCDAssignmentDatesComparator());
		Iterator<YFCElement> itr = assignmentList.iterator();
		while (itr.hasNext()) {
			YFCElement assignmentElement = itr.next();
			double dQuantity = assignmentElement.getDoubleAttribute("Quantity");
			YFCDate deliveryDate = assignmentElement.getDateTimeAttribute("DeliveryDate");
			YFCDate shipDate = assignmentElement.getDateTimeAttribute("ShipDate");
			// On the first assignment lastAssignmentElement is still null, so the else branch
			// always starts the first run.
			if ((YFCCommon.equals(deliveryDate, lastDeliveryDate)) && 
			   (YFCCommon.equals(shipDate, lastShipDate)) && 
			   (!YFCCommon.isVoid(lastAssignmentElement)))
			{   double dAvailableQtyOnDeliveryDate = lastAssignmentElement.getDoubleAttribute("TotalQtyOnAvailableDate");
				lastAssignmentElement.setAttribute("TotalQtyOnAvailableDate", dQuantity+dAvailableQtyOnDeliveryDate);
			}else
			{
				lastAssignmentElement = assignmentElement;
				lastAssignmentElement.setAttribute("TotalQtyOnAvailableDate", dQuantity);
				lastDeliveryDate = deliveryDate;
				lastShipDate = shipDate;
			}
		}
	}

	/**
	 * Groups statuses by the Details ExpectedDeliveryDate and ExpectedShipmentDate after sorting.
	 * Each group's StatusQty total goes into TotalQtyOnExpectedDate on its first status, which
	 * also gets ItemTrackingLevel 40. For example, StatusQty 4 and 6 with equal dates give 10 on
	 * the first. Statuses without Details are skipped and do not end a group.
	 */
	private void updateOrderStatuses(ArrayList<YFCElement> orderStatusList) {
		YFCElement lastOrderStatusElement = null;
		YFCDate lastExpectedDeliveryDate = null;
		YFCDate lastExpectedShipmentDate = null;
		Collections.sort(orderStatusList, new YCDOrderStatusDetailsComparator());
		for(YFCElement orderStatusElement:orderStatusList) {
			double dStatusQty = orderStatusElement.getDoubleAttribute("StatusQty");
			YFCElement detailsElement = orderStatusElement.getChildElement("Details");
			if(!YFCCommon.isVoid(detailsElement)){
				YFCDate expectedDeliveryDate = detailsElement.getDateTimeAttribute("ExpectedDeliveryDate");
				YFCDate expectedShipmentDate = detailsElement.getDateTimeAttribute("ExpectedShipmentDate");
				// On the first grouped status both last dates are null, so the else branch starts
				// a group.
				if(expectedDeliveryDate.equals(lastExpectedDeliveryDate) && expectedShipmentDate.equals(lastExpectedShipmentDate)) {
					double dExpectedQtyOnDeliveryDate = lastOrderStatusElement.getDoubleAttribute("TotalQtyOnExpectedDate");
					lastOrderStatusElement.setAttribute("TotalQtyOnExpectedDate", dStatusQty+dExpectedQtyOnDeliveryDate);
					lastOrderStatusElement.setAttribute("ItemTrackingLevel", "40");
				}else{
					lastOrderStatusElement = orderStatusElement;
					lastOrderStatusElement.setAttribute("TotalQtyOnExpectedDate", dStatusQty);
					lastOrderStatusElement.setAttribute("ItemTrackingLevel", "40");
					lastExpectedDeliveryDate = expectedDeliveryDate;
					lastExpectedShipmentDate = expectedShipmentDate;
				}
			}
		}
	}

	/**
	 * Returns an empty map when the promise call was not made. Keys are OrderLineKey, and a later
	 * PromiseLine with the same key replaces an earlier one. getElementsByTagName finds
	 * PromiseLine at any depth under the promise root.
	 */
	private HashMap<String,YFCElement> getPromiseLineMap(YFCDocument promiseDocument) {
		HashMap<String,YFCElement> promiseLineMap = new HashMap<String,YFCElement>();
		if(YFCCommon.isVoid(promiseDocument)){
			return promiseLineMap;
		}
		YFCNodeList<YFCElement> promiseLineList = promiseDocument.getDocumentElement().getElementsByTagName("PromiseLine");
		for(int i=0;i<promiseLineList.getLength();i++){
			YFCElement promiseLineElement = promiseLineList.item(i);
			String orderLineKey = promiseLineElement.getAttribute("OrderLineKey");
			promiseLineMap.put(orderLineKey, promiseLineElement);
		}
		return promiseLineMap;
	}

	/**
	 * For each order-line shipment line with a positive quantity that is not packed in a
	 * container, it finds the order-level shipment. If that shipment's Status compares below
	 * "9000", the line is replaced by a deep copy of the matching order-level ShipmentLine
	 * carrying a shallow copy of the Shipment, marked with level 30. Only the first line of each
	 * shipment on an order line is checked.
	 */
	private void handleShipments(YFCElement orderLineElement,
			HashSet<String> itemTrackingLevelList) {
		HashSet<String> shipmentsAlreadyUsed = new HashSet<String>();
		YFCElement orderLineShipmentLinesElement = orderLineElement.getChildElement("ShipmentLines");
		if(!YFCCommon.isVoid(orderLineShipmentLinesElement)) {
			YFCIterable<YFCElement> orderLineShipmentLineItr = orderLineShipmentLinesElement.getChildren();
			while(orderLineShipmentLineItr.hasNext()) {
				YFCElement orderLineShipmentLineElement = orderLineShipmentLineItr.next();
				String orderLineShipmentKey = orderLineShipmentLineElement.getAttribute("ShipmentKey");
				String orderLineShipmentLineKey = orderLineShipmentLineElement.getAttribute("ShipmentLineKey");
				double quantity = orderLineShipmentLineElement.getDoubleAttribute("Quantity");
				// Three conditions: not already reported through a container, first line of its
				// shipment on this order line, and a quantity above zero.
				if(!shipmentLinesInContainer.contains(orderLineShipmentLineKey) && !shipmentsAlreadyUsed.contains(orderLineShipmentKey) && quantity > 0.0) {
					YFCElement orderShipmentElement = shipmentsMap.get(orderLineShipmentKey);
					if(!YFCCommon.isVoid(orderShipmentElement)) {
						YFCElement orderShipmentLinesElement = orderShipmentElement.getChildElement("ShipmentLines");
						String shipmentStatus = orderShipmentElement.getAttribute("Status");
						if(YFCCommon.compareStrings(shipmentStatus, "9000")<0) {
							YFCIterable<YFCElement> orderShipmentLineItr = orderShipmentLinesElement.getChildren();
							while(orderShipmentLineItr.hasNext()) {
								YFCElement orderShipmentLineElement = orderShipmentLineItr.next();
								String orderShipmentLineKey = orderShipmentLineElement.getAttribute("ShipmentLineKey");
								if(YFCCommon.equals(orderShipmentLineKey, orderLineShipmentLineKey)) {
									orderLineShipmentLinesElement.removeChild(orderLineShipmentLineElement);
									// importNode returns the imported copy, so the variable now
									// points at the new line that receives the Shipment and the
									// level.
									orderLineShipmentLineElement = (YFCElement)orderLineShipmentLinesElement.importNode(orderShipmentLineElement.cloneNode(true));
									// cloneNode(false) copies only the Shipment's own attributes,
									// not its ShipmentLines, which would otherwise repeat every
									// line of the shipment.
									orderLineShipmentLineElement.importNode(orderShipmentElement.cloneNode(false));
									orderLineShipmentLineElement.setAttribute("ItemTrackingLevel", "30");
									itemTrackingLevelList.add("30"); 
								}
							}
						}
					}
				}
				// The shipment is marked as used even when the line was skipped or not replaced.
				// For example, lines L1 (S1, qty 0) and L2 (S1, qty 2) both leave L2 unchanged,
				// because L1 already marked S1.
				shipmentsAlreadyUsed.add(orderLineShipmentKey);
			}
		}
	}

	/**
	 * Any container child on the line adds level 20, even one not found in containersMap. A found
	 * container is replaced by a deep copy of the order-level container, which already carries its
	 * URL and item details. If that copy has no Shipment child, a shallow copy of the shipment for
	 * its ShipmentKey is attached.
	 */
	private void handleContainers(YFCElement orderLineElement,
			HashSet<String> itemTrackingLevelList) {
		YFCElement orderLineContainersElement = orderLineElement.getChildElement("Containers");
		if(!YFCCommon.isVoid(orderLineContainersElement)) {
			YFCIterable<YFCElement> orderLineContainerItr = orderLineContainersElement.getChildren();
			while(orderLineContainerItr.hasNext()) {
				itemTrackingLevelList.add("20"); 
				YFCElement orderLineContainerElement = orderLineContainerItr.next();
				String orderLineShipmentContainerKey = orderLineContainerElement.getAttribute("ShipmentContainerKey");
				YFCElement containerElement = containersMap.get(orderLineShipmentContainerKey);
				if(!YFCCommon.isVoid(containerElement)) {
					orderLineContainersElement.removeChild(orderLineContainerElement);
					orderLineContainerElement = (YFCElement)orderLineContainersElement.importNode(containerElement.cloneNode(true));
					YFCElement shipmentElement = orderLineContainerElement.getChildElement("Shipment");
					if(YFCCommon.isVoid(shipmentElement)) {
						String shipmentKey = orderLineContainerElement.getAttribute("ShipmentKey");
						shipmentElement = shipmentsMap.get(shipmentKey);
						if(!YFCCommon.isVoid(shipmentElement)) {
							orderLineContainerElement.importNode(shipmentElement.cloneNode(false));
						}
					}
					
				}
			}
		}
	}

	/**
	 * Returns true and adds level 10 only when at least one of the line's work orders is open in
	 * the sense of updateWorkOrdersWithItemDetails.
	 */
	private boolean handleOrderLineWorkOrders(YFCElement orderLineElement,
			HashSet<String> itemTrackingLevelList) {
		boolean isWorkOrderPresent = false;
		YFCElement workOrdersElement = orderLineElement.getChildElement("WorkOrders");
		if(!YFCCommon.isVoid(workOrdersElement)) {
			isWorkOrderPresent = updateWorkOrdersWithItemDetails(workOrdersElement);
			if(isWorkOrderPresent) {
				itemTrackingLevelList.add("10");
			}
		}
		return isWorkOrderPresent;
	}

	/**
	 * A work order counts as open when its Status compares below "1600"; only open work orders get
	 * item details on their service and product delivery lines. The result is true if any work
	 * order was open.
	 */
	private boolean updateWorkOrdersWithItemDetails(YFCElement workOrdersElement) {
		boolean isWorkOrderPresent = false;
		YFCIterable<YFCElement> workOrderItr = workOrdersElement.getChildren();
		while(workOrderItr.hasNext()) {
			YFCElement workOrderElement = workOrderItr.next();
			String workOrderStatus = workOrderElement.getAttribute("Status");
			if(YFCCommon.compareStrings(workOrderStatus,"1600")<0) {
				YFCElement workOrderServiceLinesElement = workOrderElement.getChildElement("WorkOrderServiceLines");
				updateItemDetailsForWorkOrder(workOrderServiceLinesElement);
				YFCElement workOrderProdDeliveriesElement = workOrderElement.getChildElement("WorkOrderProdDeliveries");
				updateItemDetailsForWorkOrder(workOrderProdDeliveriesElement);
				isWorkOrderPresent = true;
			}
		}
		return isWorkOrderPresent;
	}

	/**
	 * Copies details keyed by ItemID, Uom and ProductClass onto the OrderLine child of each work
	 * order line that has one.
	 */
	private void updateItemDetailsForWorkOrder(YFCElement workOrderServiceOrProductLinesElement) {
		if(!YFCCommon.isVoid(workOrderServiceOrProductLinesElement)) {
			YFCIterable<YFCElement> workOrderServiceOrProductLineItr = workOrderServiceOrProductLinesElement.getChildren();
			while(workOrderServiceOrProductLineItr.hasNext()) {
				YFCElement workOrderServiceOrProductLineElement = workOrderServiceOrProductLineItr.next();
				YFCElement orderLineElement = workOrderServiceOrProductLineElement.getChildElement("OrderLine");
				if(!YFCCommon.isVoid(orderLineElement)) {
					String itemId = workOrderServiceOrProductLineElement.getAttribute("ItemID");
					String uom = workOrderServiceOrProductLineElement.getAttribute("Uom");
					String productClass = workOrderServiceOrProductLineElement.getAttribute("ProductClass");
					YCDItemStore itemStore = new YCDItemStore(itemId,uom,productClass);
					YFCElement itemDetailsElement = itemDetailsPresentMap.get(itemStore);
					if(!YFCCommon.isVoid(itemDetailsElement)) {
						orderLineElement.importNode(itemDetailsElement.cloneNode(true));
					}
				}
			}
		}
	}

	/**
	 * Maps the first four characters of the Status to a scenario number; unmatched prefixes give
	 * 0. For the 3200, 2130, 2160 and 3700 prefixes, every longer-status branch gives the same
	 * value as the prefix alone, so "3200.01" and "3200" both give 3. 1400 explicitly gives 0.
	 */
	private int calculateScenario(YFCElement orderStatusElement) {
		String status = orderStatusElement.getAttribute("Status");
		String sSubStatus = status.substring(0, 4);
		int iScenario = 0;
		
		if (YFCCommon.equals(sSubStatus, "1000"))
		{
			iScenario = 1;
		}
		else if (YFCCommon.equals(sSubStatus, "1040"))
		{
			iScenario = 1;
		}
		else if (YFCCommon.equals(sSubStatus, "1050"))
		{
			iScenario = 1;
		}
		else if (YFCCommon.equals(sSubStatus, "1200"))
		{
			iScenario = 2;
		}
		else if (YFCCommon.equals(sSubStatus, "1100"))
		{
			iScenario = 2;
		}
		else if (YFCCommon.equals(sSubStatus, "1300"))
		{
			iScenario = 6;
		}
		else if (YFCCommon.equals(sSubStatus, "1400"))
		{
			iScenario = 0;
		}
		else if (YFCCommon.equals(sSubStatus, "1140"))
		{
			iScenario = 2;
		}
		else if (YFCCommon.equals(sSubStatus, "1260"))
		{
			iScenario = 2;
		}
		else if (YFCCommon.equals(sSubStatus, "1310"))
		{
			iScenario = 2;
		}
		else if (YFCCommon.equals(sSubStatus, "9020"))
		{
			iScenario = 4;
		}
		else if (YFCCommon.equals(sSubStatus, "1500"))
		{
			iScenario = 3;
		}
		else if (YFCCommon.equals(sSubStatus, "3200"))
		{
			if (status.length() > 6) {
				if (YFCCommon.equals(status.substring(0, 7), "3200.01")) {
					iScenario = 3;
				} else if (YFCCommon.equals(status.substring(0, 7), "3200.02")) {
					iScenario = 3;
				} else {
					iScenario = 3;
				}
			} else {
				iScenario = 3;
			}
		}
		else if (YFCCommon.equals(sSubStatus, "2100"))
		{
			iScenario = 3;	
		}
		else if (YFCCommon.equals(sSubStatus, "1600"))
		{
			iScenario = 3;	
		}
		else if (YFCCommon.equals(sSubStatus, "2130"))
		{
			if (status.length() > 6) {
				if (YFCCommon.equals(status.substring(0, 7), "2130.01")) {
					iScenario = 3;
				} else {
					iScenario = 3;
				}
			} else {
				iScenario = 3;
			}
		}
		else if (YFCCommon.equals(sSubStatus, "2160"))
		{
			if (status.length() > 6) {
				if (YFCCommon.equals(status.substring(0, 7), "2160.01")) {
					iScenario = 3;
				} else {
					iScenario = 3;
				}
			} else {
				iScenario = 3;
			}
		}
		else if (YFCCommon.equals(sSubStatus, "9000"))
		{
			iScenario = 4;
		}
		else if (YFCCommon.equals(sSubStatus, "3300"))
		{
			iScenario = 5;
		}
		else if (YFCCommon.equals(sSubStatus, "3350"))
		{
			iScenario = 5;
		}
		else if (YFCCommon.equals(sSubStatus, "3700"))
		{
			if (status.length() > 6) {
				String sSubExtnStatus = status.substring(0, 7);
				if (YFCCommon.equals(sSubExtnStatus, "3700.01")) {
					iScenario = 5;
				} else if (YFCCommon.equals(sSubExtnStatus, "3700.02")) {
					iScenario = 5;
				}else{
					iScenario = 5;
				}
			} else {
				iScenario = 5;
			}
		}
		return iScenario;
	}

	/**
	 * Looks up the user exit configured under ycd.ue.getTrackingNumberUE.class for the enterprise
	 * and document type. With none configured it returns null and no container gets a URL. A
	 * YFSUserExitException is logged and rethrown as YFCException, and the timer is ended in every
	 * case.
	 */
	private YFCDocument callGetTrackingNumberURLUE(YFSEnvironment env,
			YFCDocument inDoc, String enterpriseCode, String documentType) {
		YFCDocument outDoc = null;

		YCDGetTrackingNumberURLUE ue = (YCDGetTrackingNumberURLUE) YCDFoundationBridge.getInstance().getUserExit(
				(YFSContext) env, "ycd.ue.getTrackingNumberUE.class",
				enterpriseCode, documentType);

		if (!YFCCommon.isVoid(ue)) {
			try {
				cat.beginTimer("getTrackingNumberURLUE");
				// The default error code is set through the YCPUEDefaultImpl type, so the user
				// exit implementation is expected to extend it.
				YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) ue;
				proxy.setDefaultErrorCode("YCD00028");
				outDoc = YFCDocument.getDocumentFor(ue.getTrackingNumberURL(env, inDoc.getDocument()));
			} catch (YFSUserExitException e) {
				cat.error(
						"YFSUserExitException caught in getCompleteShipmentDetails API, throwing YFCException to stop any transactions: "
						+ e);
				throw new YFCException(e);
			} finally {
				cat.endTimer("getTrackingNumberURLUE");
			}
		}
		return outDoc;
	}

	/**
	 * Returns a template of TrackingNumber elements with RequestNo and URL, the two fields read
	 * back from the output, or null when no Container in the caller's template asks for a URL.
	 */
	private YFCDocument getTemplateForGetTrackingNumberURLUE(
			YFCDocument orderDocument,
			YFCDocument getCompleteShipmentDetailsTemplate) {
		if(isURLPresent(getCompleteShipmentDetailsTemplate)) {
			YFCDocument trackingNumbersDocument = YFCDocument.createDocument("TrackingNumbers");
			YFCElement trackingNumberElement = trackingNumbersDocument.getDocumentElement().createChild("TrackingNumber");
			trackingNumberElement.setAttribute("RequestNo", "");
			trackingNumberElement.setAttribute("URL", "");
			return trackingNumbersDocument;
		}else {
			return null;
		}
	}

	/**
	 * Creates one TrackingNumber per container that has a TrackingNo and a shipment with the same
	 * ShipmentKey, with the shipment's carrier fields. It numbers the requests from 0 and stamps
	 * each number on its container. For example, C1 (T1, S1), C2 (no tracking) and C3 (T3, S2)
	 * give RequestNo 0 for C1 and 1 for C3.
	 */
	private YFCDocument getInputForGetTrackingNumberURLUE(
			YFCDocument orderDocument) {
		YFCElement orderElement = orderDocument.getDocumentElement();
		// The true flag creates empty Shipments and Containers elements on the order when they are
		// absent, so the loops run over nothing.
		YFCElement shipmentsElement = orderElement.getChildElement("Shipments",true);
		YFCElement containersElement = orderElement.getChildElement("Containers",true);
		YFCElement trackingNumbersElement = YFCDocument.createDocument("TrackingNumbers").getDocumentElement();
		YFCIterable<YFCElement> containerItr = containersElement.getChildren();
		int requestNo = 0;
		while(containerItr.hasNext()) {
			YFCElement containerElement = containerItr.next();
			String trackingNo = containerElement.getAttribute("TrackingNo");
			if(!YFCCommon.isVoid(trackingNo)) {
				String containerShipmentKey = containerElement.getAttribute("ShipmentKey");
				YFCIterable<YFCElement> shipmentItr = shipmentsElement.getChildren();
				while(shipmentItr.hasNext()) {
					YFCElement shipmentElement = shipmentItr.next();
					String shipmentKey = shipmentElement.getAttribute("ShipmentKey");
					if(YFCCommon.equals(containerShipmentKey,shipmentKey)) {
						YFCElement trackingNumberElement = trackingNumbersElement.createChild("TrackingNumber");
						trackingNumberElement.setAttribute("CarrierServiceCode", shipmentElement.getAttribute("CarrierServiceCode"));
						trackingNumberElement.setAttribute("ScacAndService", shipmentElement.getAttribute("ScacAndService"));
						trackingNumberElement.setAttribute("SCAC", shipmentElement.getAttribute("SCAC"));
						trackingNumberElement.setAttribute("TrackingNo", trackingNo);
						trackingNumberElement.setAttribute("RequestNo", String.valueOf(requestNo));
						containerElement.setAttribute("RequestNo", String.valueOf(requestNo));
						requestNo++;
					}
				}
			}
		}
		return trackingNumbersElement.getOwnerDocument();
	}

	/**
	 * Searches Container elements at any depth in the caller's template, so a URL asked for under
	 * an order line also turns on the user exit.
	 */
	private boolean isURLPresent(YFCDocument getCompleteShipmentDetailsTemplate) {
		YFCElement orderElement = getCompleteShipmentDetailsTemplate.getDocumentElement();
		YFCNodeList<YFCElement> containerList = orderElement.getElementsByTagName("Container");
		for(int i = 0; i< containerList.getLength(); i++) {
			YFCElement containerElement = containerList.item(i);
			if(containerElement.hasAttribute("URL")){
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies all root attributes of the caller's input onto the Promise so the order is identified
	 * the same way. The request is an inquiry that keeps unpromised lines, with the requested
	 * delivery date overridden to the current database date.
	 */
	private YFCDocument creatInputForGetPossibleSchedules(YFSContext ctx,
			YFCDocument inXML) {
		YFCDocument promiseDocumentInput = YFCDocument.createDocument("Promise");
		YFCElement promiseElement = promiseDocumentInput.getDocumentElement();
		promiseElement.setAttributes(inXML.getDocumentElement().getAttributes());
		promiseElement.setAttribute("Mode", "Inquire");
		promiseElement.setAttribute("IgnoreUnpromised", "N");
		YFCElement overrides = promiseElement.createChild("Overrides");
		overrides.setAttribute("ReqDeliveryDate", (YFCDate) YDate.getYFCDate(ctx.getDBDate().getString(null, false)));
		return promiseDocumentInput;
	}

	/**
	 * Wraps a deep copy of the first PromiseLine in the caller's template in the
	 * Promise/SuggestedOption/Option/PromiseLines shape. When the caller asked for an Assignment,
	 * it adds the dates and quantity that updatePromiseLine reads. Returns null when no
	 * PromiseLine is asked for, which skips the scheduling call.
	 */
	private YFCDocument getTemplateForGetPossibleSchedules(YFSContext ctx,
			YFCDocument getCompleteShipmentDetailsTemplate) {
		YFCElement orderElement = getCompleteShipmentDetailsTemplate.getDocumentElement();
		YFCNodeList promiseLineList = orderElement.getElementsByTagName("PromiseLine");
		if(promiseLineList.getLength()>0) {
			YFCElement promiseLineElement = (YFCElement)promiseLineList.item(0);
			YFCDocument promiseDocument = YFCDocument.createDocument("Promise");
			YFCElement promiseElementTemplate = promiseDocument.getDocumentElement();
			promiseElementTemplate.setAttribute("OrderHeaderKey","");
			YFCElement suggestedOptionTemplate = promiseElementTemplate.createChild("SuggestedOption");
			YFCElement optionTemplate = suggestedOptionTemplate.createChild("Option");
			optionTemplate.setAttribute("HasAnyUnavailableQty", "");
			YFCElement promiseLinesElementTemplate = optionTemplate.createChild("PromiseLines");
			promiseLinesElementTemplate.importNode(promiseLineElement.cloneNode(true));
			YFCElement promiseLineElementTemplate = promiseLinesElementTemplate.getChildElement("PromiseLine");
			YFCElement assignmentsElement = promiseLineElementTemplate.getChildElement("Assignments");
			if(!YFCCommon.isVoid(assignmentsElement)) {
				YFCElement assignmentElement = assignmentsElement.getChildElement("Assignment");
				if(!YFCCommon.isVoid(assignmentElement)) {
					assignmentElement.setAttribute("DeliveryDate", "");
					assignmentElement.setAttribute("ShipDate", "");
					assignmentElement.setAttribute("Quantity", "");
				}
			}
			return promiseDocument;
		}else{
			return null;
		}
	}
	
	/**
	 * Orders assignments by DeliveryDate, earliest first, and returns -1 whenever either date is
	 * missing.
	 */
	class YCDAssignmentDatesComparator implements Comparator<YFCElement>
	{ public YCDAssignmentDatesComparator() {}
	  
	  public int compare(YFCElement assignmentElement1, YFCElement assignmentElement2)
	  {
		  YFCDate deliveryDate1 = assignmentElement1.getDateTimeAttribute("DeliveryDate");
		  YFCDate deliveryDate2 = assignmentElement2.getDateTimeAttribute("DeliveryDate");
		  if ((!YFCCommon.isVoid(deliveryDate1)) && (!YFCCommon.isVoid(deliveryDate2))) {
			  if (deliveryDate1.before(deliveryDate2)) return -1;
			  if (deliveryDate1.equals(deliveryDate2)) return 0;
			  return 1;
		  }
		  return -1;
	  }
	}

	/**
	 * Returns 0 when both expected dates match and 1 otherwise; used only to bring equal-date
	 * statuses together before grouping.
	 */
	class YCDOrderStatusDetailsComparator implements Comparator<YFCElement>
	{ public YCDOrderStatusDetailsComparator() {}
		
	  public int compare(YFCElement orderStatusElement1, YFCElement orderStatusElement2)
	  {
		  YFCElement detailsElement1 = orderStatusElement1.getChildElement("Details");
		  YFCElement detailsElement2 = orderStatusElement2.getChildElement("Details");
		  YFCDate expectedDeliveryDate1 = detailsElement1.getDateTimeAttribute("ExpectedDeliveryDate");
		  YFCDate expectedDeliveryDate2 = detailsElement2.getDateTimeAttribute("ExpectedDeliveryDate");
		  YFCDate expectedShipmentDate1 = detailsElement1.getDateTimeAttribute("ExpectedShipmentDate");
		  YFCDate expectedShipmentDate2 = detailsElement2.getDateTimeAttribute("ExpectedShipmentDate");
	    if ((expectedDeliveryDate1.equals(expectedDeliveryDate2)) && (expectedShipmentDate1.equals(expectedShipmentDate2))) return 0;
	    return 1;
	  }
	}

	/**
	 * Builds the getCompleteOrderDetails template from a deep copy of the caller's template. Every
	 * OrderLine found at any depth is merged into one OrderLine, and the fields later steps read
	 * are added. The order-line container and shipment-line shapes are copied to order-level
	 * Containers and Shipments, because order lines later receive clones of those order-level
	 * elements.
	 */
	private YFCDocument createTemplateForGetCompleteOrderDetails(YFCDocument getCompleteShipmentDetailsTemplate) {
		YFCElement templateOrderElement = (YFCElement) getCompleteShipmentDetailsTemplate.getDocumentElement().cloneNode(true);
		YFCDocument newOrderDocument = YFCDocument.createDocument("Order");
		YFCElement newOrderElement = newOrderDocument.getDocumentElement();
		YCDXMLUtils.mergeElements(newOrderElement, templateOrderElement);
		
		//to create template for OrderLine element
		YFCElement orderLineShipmentLinesElement = null;
		YFCElement orderLineContainersElement = null;
		YFCNodeList<YFCElement> templateOrderLineList = templateOrderElement.getElementsByTagName("OrderLine");
		if(templateOrderLineList.getLength()>0){
			YFCElement newOrderLinesElement = newOrderElement.getChildElement("OrderLines",true);
			YFCElement newOrderLineElement = newOrderLinesElement.getChildElement("OrderLine",true);
			// Merging all OrderLine elements, including ones nested under containers or shipments,
			// gives the single line template the union of their fields.
			for(int i = 0; i<templateOrderLineList.getLength(); i++) {
				YFCElement templateOrderLineElement = templateOrderLineList.item(i);
				YCDXMLUtils.mergeElements(newOrderLineElement, templateOrderLineElement);
			}
			// Item keys, status code and expected dates are always requested, because item
			// lookups, calculateScenario and updateOrderStatuses read them.
			newOrderLineElement.setAttribute("ReshipParentLineKey","");
			newOrderLineElement.setAttribute("ReshippedQty", "");
			YFCElement newItemElement = newOrderLineElement.getChildElement("Item", true);
			newItemElement.setAttribute("ItemID", "");
			newItemElement.setAttribute("ProductClass", "");
			newItemElement.setAttribute("UnitOfMeasure", "");
			YFCElement newOrderStatusesElement = newOrderLineElement.getChildElement("OrderStatuses",true);
			YFCElement newOrderStatusElement = newOrderStatusesElement.getChildElement("OrderStatus",true);
			newOrderStatusElement.setAttribute("Status", "");
			YFCElement newDetailsElement = newOrderStatusElement.getChildElement("Details",true);
			newDetailsElement.setAttribute("ExpectedShipmentDate","");
			newDetailsElement.setAttribute("ExpectedDeliveryDate","");
			orderLineShipmentLinesElement = newOrderLineElement.getChildElement("ShipmentLines");
			if (!YFCCommon.isVoid(orderLineShipmentLinesElement)) {
                // Shipment line keys and Quantity are what handleShipments uses to find the
                // shipment and skip zero-quantity lines.
                YFCElement orderLineShipmentLineElement = orderLineShipmentLinesElement.getChildElement("ShipmentLine",true);
                orderLineShipmentLineElement.setAttribute("ShipmentKey", "");
                orderLineShipmentLineElement.setAttribute("ShipmentLineKey", "");
                orderLineShipmentLineElement.setAttribute("Quantity", "");
            }
			
			orderLineContainersElement = newOrderLineElement.getChildElement("Containers");
			// The true flag always creates WorkOrders, so work order keys, Status and line item
			// keys are requested for every order line.
			YFCElement newWorkOrdersElement = newOrderLineElement.getChildElement("WorkOrders",true);
			
			if(!YFCCommon.isVoid(newWorkOrdersElement)) {
				YFCElement newWorkOrderElement = newWorkOrdersElement.getChildElement("WorkOrder", true);
				if(!YFCCommon.isVoid(newWorkOrderElement)) {
					newWorkOrderElement.setAttribute("WorkOrderKey", "");
					newWorkOrderElement.setAttribute("Status", "");
					YFCElement workOrderServiceLinesElement = newWorkOrderElement.getChildElement("WorkOrderServiceLines");
					if(!YFCCommon.isVoid(workOrderServiceLinesElement)) {
						YFCElement workOrderServiceLineElement = workOrderServiceLinesElement.getChildElement("WorkOrderServiceLine");
						if(!YFCCommon.isVoid(workOrderServiceLineElement)) {
							workOrderServiceLineElement.setAttribute("ItemID", "");
							workOrderServiceLineElement.setAttribute("Uom", "");
							workOrderServiceLineElement.setAttribute("ProductClass","");
						}
					}
					YFCElement workOrderProdDeliveriesElement = newWorkOrderElement.getChildElement("WorkOrderProdDeliveries");
					if(!YFCCommon.isVoid(workOrderProdDeliveriesElement)) {
						YFCElement workOrderProdDeliveryElement = workOrderProdDeliveriesElement.getChildElement("WorkOrderProdDelivery");
						if(!YFCCommon.isVoid(workOrderProdDeliveryElement)) {
							workOrderProdDeliveryElement.setAttribute("ItemID", "");
							workOrderProdDeliveryElement.setAttribute("Uom", "");
							workOrderProdDeliveryElement.setAttribute("ProductClass","");
						}
					}
				}
			}
			needItemTrackingLevel(newOrderLineElement);
		}
		boolean isTrackingNoUrlPresent = false;
		// Order-level Containers is always created, and merged with the order-line container shape
		// when there is one, so the copies handleContainers clones hold what the caller wanted at
		// line level.
		YFCElement containersElement = newOrderElement.getChildElement("Containers", true);
		if(!YFCCommon.isVoid(orderLineContainersElement)){
			YCDXMLUtils.mergeElements(containersElement, (YFCElement)orderLineContainersElement.cloneNode(true));
		}
		YFCElement conainerElement = containersElement.getChildElement("Container");
		if(!YFCCommon.isVoid(conainerElement)) {
			// When a URL is asked for, ShipmentKey and TrackingNo are requested because
			// getInputForGetTrackingNumberURLUE needs both.
			isTrackingNoUrlPresent = conainerElement.hasAttribute("URL");
			if(isTrackingNoUrlPresent) {
				conainerElement.setAttribute("ShipmentKey","");
				conainerElement.setAttribute("TrackingNo","");
			}
			// ShipmentContainerKey keys containersMap; the ContainerDetail fields feed the item
			// keys and shipmentLinesInContainer.
			conainerElement.setAttribute("ShipmentContainerKey","");
			YFCElement containerDetailsElement = conainerElement.getChildElement("ContainerDetails");
			if(!YFCCommon.isVoid(containerDetailsElement)) {
				YFCElement containerDetailElement = containerDetailsElement.getChildElement("ContainerDetail");
				if(!YFCCommon.isVoid(containerDetailElement)) {
					containerDetailElement.setAttribute("ShipmentLineKey", "");
					containerDetailElement.setAttribute("ItemID", "");
					containerDetailElement.setAttribute("UnitOfMeasure", "");
					containerDetailElement.setAttribute("ProductClass", "");
				}
			}
		}
		YFCElement shipmentsElement = newOrderElement.getChildElement("Shipments", true);
		// When order lines show shipment lines, the order-level Shipment requests Status for the
		// "9000" comparison and the same ShipmentLine shape, which handleShipments clones.
		if(!YFCCommon.isVoid(orderLineShipmentLinesElement)){
			YFCElement shipmentLinesElement = shipmentsElement.getChildElement("Shipment",true);
			shipmentLinesElement.setAttribute("Status","");
			YFCElement orderShipmentLinesElement = shipmentLinesElement.getChildElement("ShipmentLines", true);
			YCDXMLUtils.mergeElements(orderShipmentLinesElement, (YFCElement)orderLineShipmentLinesElement.cloneNode(true));
		}
		
		// The Shipment is created here only when URLs are asked for; otherwise it exists only if
		// the caller's template or the step above made it.
		YFCElement shipmentElement = shipmentsElement.getChildElement("Shipment",isTrackingNoUrlPresent);
		if(!YFCCommon.isVoid(shipmentElement)) {
			// ShipmentKey keys shipmentsMap, and the carrier fields feed the user exit input.
			shipmentElement.setAttribute("ShipmentKey", "");
			shipmentElement.setAttribute("CarrierServiceCode", "");
			shipmentElement.setAttribute("ScacAndService", "");
			shipmentElement.setAttribute("SCAC","");
			YFCElement shipmentLinesElement = shipmentElement.getChildElement("ShipmentLines");
			if(!YFCCommon.isVoid(shipmentLinesElement)) {
				YFCElement shipmentLineElement = shipmentLinesElement.getChildElement("ShipmentLine");
				if(!YFCCommon.isVoid(shipmentLineElement)) {
					shipmentLineElement.setAttribute("ShipmentLineKey", "");
					shipmentLineElement.setAttribute("ItemID", "");
					shipmentLineElement.setAttribute("UnitOfMeasure", "");
					shipmentLineElement.setAttribute("ProductClass", "");
				}
			}
		}
		return newOrderDocument;
	}
	
	/**
	 * Returns true when the given order line template holds an
	 * ItemTrackingLevels/ItemTrackingLevel element or its first OrderStatus has an
	 * ItemTrackingLevel attribute.
	 */
	private boolean needItemTrackingLevel(YFCElement orderLineElement) {
		YFCElement itemTrackingLevelsElement = orderLineElement.getChildElement("ItemTrackingLevels");
		if(!YFCCommon.isVoid(itemTrackingLevelsElement)){
			YFCElement itemTrackingLevelElement = itemTrackingLevelsElement.getChildElement("ItemTrackingLevel");
			if(!YFCCommon.isVoid(itemTrackingLevelElement)) {
				return true;
			}
		}
		YFCElement orderStatusesElement = orderLineElement.getChildElement("OrderStatuses");
		if(!YFCCommon.isVoid(orderStatusesElement)) {
			YFCElement orderStatusElement = orderStatusesElement.getChildElement("OrderStatus");
			if(!YFCCommon.isVoid(orderStatusElement)) {
				boolean hasItemTrackingLevel = orderStatusElement.hasAttribute("ItemTrackingLevel");
				if(hasItemTrackingLevel) {
					return true;
				}
			}
		}
		return false;
	}
	
}
