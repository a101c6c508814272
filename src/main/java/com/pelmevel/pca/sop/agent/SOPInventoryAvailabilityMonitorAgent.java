/*
 * Monitors inventory items for availability shortages and records them as inbox exceptions.
 * getJobs pages through inventory items by key, and prepareMessages turns each item into an
 * InventoryItem message carrying a TransactionFilters child copied from the job criteria.
 * executeJob later reads one such message and asks the foundation bridge for ATP. It then closes,
 * updates or raises a SOP_INVENTORY_SHORTAGE exception for the item at the StoreID node. The last
 * message of a batch supplies the InventoryItemKey from which the next getJobs call resumes.
 */
package com.pelmevel.pca.sop.agent;

import com.pelmevel.pca.bridge.PCASOPFoundationBridge;
import com.pelmevel.shared.dbclasses.YFS_InboxDBHome;
import com.pelmevel.shared.dbclasses.YFS_Inventory_ItemDBHome;
import com.pelmevel.shared.dbi.YFS_Inbox;
import com.pelmevel.shared.dbi.YFS_Inbox_References;
import com.pelmevel.shared.dbi.YFS_Inventory_Item;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.ycm.YCMFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.util.YFCUtils;
import com.pelmevel.ycp.agent.server.YCPAbstractAgent;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

public class SOPInventoryAvailabilityMonitorAgent extends com.pelmevel.ycp.agent.server.YCPAbstractAgent {

	/**
	 * Handles one message built by prepareMessages. Every filter it reads (StoreID,
	 * InventoryOrganizationCode, MonitorOption, TransactionId) comes from the criteria attributes
	 * copied there.
	 */
	public void executeJob(YFSEnvironment env, Document executionMessage) {
		cat.beginTimer("executeJob");
		PCASOPFoundationBridge bridge = PCASOPFoundationBridge.getInstance();
		YFSContext oEnv = (YFSContext) env;
        YFCDocument docInMessage = YFCDocument.getDocumentFor(executionMessage);
        YFCElement elemInMessageRoot = docInMessage.getDocumentElement();
        YFCElement elemTransactionFilters = elemInMessageRoot.getChildElement("TransactionFilters");
        
        cat.assertLog(elemTransactionFilters!=null,"Child element \"TransactionFilters\" Missing");
        
        boolean bConsUnassDemand = elemTransactionFilters.getBooleanAttribute("ConsiderUnassignedDemand");
        cat.debug("ConsiderUnassignedDemand = " + bConsUnassDemand);
        
        // A non-numeric MonitorOption is treated as 0.
        int iMonitorOption = 0;
        try {
            iMonitorOption = elemTransactionFilters.getIntAttribute("MonitorOption");
        }
        catch (NumberFormatException ex) {
            iMonitorOption = 0;
        }
        
        // Only 1 survives; any other value, such as 2 or -1, becomes 0.
        iMonitorOption = (iMonitorOption == 1) ? 1 : 0;

        // The message root carries the InventoryItemKey that identifies the row to load.
        YFS_Inventory_Item oInvItem = YFS_Inventory_ItemDBHome.getInstance().selectWithKey(oEnv, elemInMessageRoot);
        YFS_Item oItem = YCMFactory.getInstance().getItemFactory().getItemDetails(oEnv, oInvItem.getOrganization_Code(), oInvItem.getItem_Id(), oInvItem.getProduct_Class(), oInvItem.getUom());
        
        // Organization and ship node come from the filters, while item id, default product class
        // and unit of measure come from the item record.
        YFCDocument dInputForGetATP = YFCDocument.createDocument("GetATP");
        dInputForGetATP.getDocumentElement().setAttribute("ItemID", oItem.getItem_Id());
        dInputForGetATP.getDocumentElement().setAttribute("OrganizationCode", elemTransactionFilters.getAttribute("InventoryOrganizationCode"));
        dInputForGetATP.getDocumentElement().setAttribute("ProductClass", oItem.getDefault_Product_Class());
        dInputForGetATP.getDocumentElement().setAttribute("ShipNode", elemTransactionFilters.getAttribute("StoreID"));
        dInputForGetATP.getDocumentElement().setAttribute("UnitOfMeasure", oItem.getUom());
        
        cat.debug("getATP input: " + dInputForGetATP);
        
        YFCDocument oGetATPOutput = bridge.callGetATP(oEnv, dInputForGetATP, null);
        
        // Relies on the ATP output holding Item/AvailableToPromiseInventory; if either element is
        // missing, this chain throws.
        double dShortageQty = oGetATPOutput.getDocumentElement().getChildElement("Item").getChildElement("AvailableToPromiseInventory").getDoubleAttribute("Shortage");
        // Looks for an already open, active shortage exception for this store and item, so the
        // same shortage is not raised twice.
        PLTQueryBuilder builder = new PLTQueryBuilder();
        builder.appendString( "SHIPNODE_KEY", "=", elemTransactionFilters.getAttribute("StoreID"));
        builder.appendAND().appendString( "ITEM_ID", "=", oItem.getItem_Id());
        builder.appendAND().appendString( "EXCEPTION_TYPE", "=", "SOP_INVENTORY_SHORTAGE");
        builder.appendAND().appendString( "STATUS", "=", "OPEN");
        builder.appendAND().appendString( "ACTIVE_FLAG", "=", "Y");
      
        cat.debug("Where Clause to check is exception already exist: " + builder.getWhereClause());
        
        YFS_Inbox oInbox = YFS_InboxDBHome.getInstance().selectWithWhere(oEnv, builder);
        
        // A shortage of zero or less means nothing is short, so an open exception, if one is
        // found, is closed and the job ends. For example, Shortage 0 with no open exception writes
        // nothing.
        if ( !(dShortageQty > 0)) {
            // A found inbox record counts as existing only when its item id is non-void.
            if (oInbox != null && !YFCUtils.isVoid(oInbox.getItem_Id())) {
                oInbox.setStatus("CLOSED");
                oInbox.update();
            }
            return;
        }
                
        double dDemandQuantity = oGetATPOutput.getDocumentElement().getChildElement("Item").getChildElement("AvailableToPromiseInventory").getDoubleAttribute("Demand");
        String oInfoFromDate = oGetATPOutput.getDocumentElement().getChildElement("Item").getChildElement("AvailableToPromiseInventory").getAttribute("FromDate");
        String oInfoEndDate = oGetATPOutput.getDocumentElement().getChildElement("Item").getChildElement("AvailableToPromiseInventory").getAttribute("EndDate");
        
        
        
        // If an open exception already exists, only its AlertQty and InformationToDate references
        // are refreshed, with names compared without regard to case, and no new event is raised.
        if (oInbox != null && !YFCUtils.isVoid(oInbox.getItem_Id())) {
            List oInboxReferencesList = oInbox.getInbox_ReferencesList();
            int i=0;
            for(Iterator itr = oInboxReferencesList.iterator();itr.hasNext();) {
                YFS_Inbox_References oInboxReferences = (YFS_Inbox_References)itr.next();
                if (oInboxReferences.getName().equalsIgnoreCase("AlertQty")) {
                    // Stored as Java's double text, so a shortage of 12 is written as 12.0.
                    oInboxReferences.setValue(dShortageQty + "");
                    oInboxReferences.update();
                }
                else if (oInboxReferences.getName().equalsIgnoreCase("InformationToDate")) {
                    oInboxReferences.setValue(oInfoEndDate + "");
                    oInboxReferences.update();
                }
            }
            return;
        }
       
        
      // Key values passed to the bridge along with the event.
      Map oKeyMap = new HashMap();
      oKeyMap.put("EnterpriseKey", oItem.getItem_Id());
      oKeyMap.put("ItemId", oItem.getItem_Id());
      oKeyMap.put("OrganizationCode", elemTransactionFilters.getAttribute("InventoryOrganizationCode"));
      oKeyMap.put("ShipnodeKey", elemTransactionFilters.getAttribute("StoreID"));
        
		// The published XML repeats the ATP figures: DemandQty is the ATP demand, AlertQty the
		// shortage, and the From and End dates give the information range.
		YFCDocument docPublishedMessage = YFCDocument.createDocument("YantraXML");
		YFCElement elePublishedMessage = docPublishedMessage.getDocumentElement().createChild("XML");
        elePublishedMessage.setAttribute("ItemID", oItem.getItem_Id());
        elePublishedMessage.setAttribute("ProductClass", oItem.getDefault_Product_Class());
        elePublishedMessage.setAttribute("UOM", oItem.getUom());
        elePublishedMessage.setAttribute("EnterpriseCode", elemTransactionFilters.getAttribute("InventoryOrganizationCode"));
        elePublishedMessage.setAttribute("OrganizationCode", elemTransactionFilters.getAttribute("StoreID"));
        elePublishedMessage.setDoubleAttribute("DemandQty", dDemandQuantity);
        elePublishedMessage.setDoubleAttribute("AlertQty", dShortageQty);
        elePublishedMessage.setAttribute("InformationFromDate", oInfoFromDate);
        elePublishedMessage.setAttribute("InformationToDate", oInfoEndDate);
        elePublishedMessage.setAttribute("ShipnodeKey", elemTransactionFilters.getAttribute("StoreID"));
		cat.debug("Published Data: " + elePublishedMessage);
		 
		// The transaction id comes from the TransactionId filter and the event id is fixed;
		// StoreID is passed as the last argument.
		bridge.raiseEvent(oEnv, oKeyMap, docPublishedMessage, getTransactionID(elemInMessageRoot), getEventID(elemInMessageRoot), elemTransactionFilters.getAttribute("StoreID"));
        cat.endTimer("executeJob");
	}

	/**
	 * Returns the TransactionId attribute of the message's TransactionFilters element.
	 */
	private String getTransactionID(YFCElement e) {
		YFCElement eTransactionFilters = e.getChildElement("TransactionFilters");
		return eTransactionFilters.getAttribute("TransactionId");
	}

	/**
	 * Returns the id of the event raised for an inventory shortage.
	 */
	private String getEventID(YFCElement e) {
		return "callInvShortageService";
	}
	
	/**
	 * Returns one job message for each item in the next page of up to NumRecordsToBuffer inventory
	 * items, or null when none remain.
	 */
	public List getJobs(	YFSEnvironment env,
												Document criteria,
												Document lastMessageCreated) {
		cat.beginTimer("getJobs");
		try {
			YFCElement rootCriteria = YFCDocument.getDocumentFor(criteria).getDocumentElement();
			YFCElement rootLastMessageElement = null;
			String sLastInventoryItemKey = null;
			Map mapTransactionFilters = null;
			// On the first call there is no previous message, so the key stays null and paging
			// starts from the beginning.
			if (null != lastMessageCreated) {
				rootLastMessageElement = YFCDocument.getDocumentFor(lastMessageCreated).getDocumentElement();
				sLastInventoryItemKey = rootLastMessageElement.getAttribute("InventoryItemKey");
			}
			cat.debug("sLastInventoryItemKey=" +sLastInventoryItemKey);

			String sInventoryOrganizationCode = rootCriteria.getAttribute("InventoryOrganizationCode");
			String sStoreID = rootCriteria.getAttribute("StoreID");
			cat.debug("sStoreID=" +sStoreID);
			cat.debug("InventoryOrganizationCode=" +sInventoryOrganizationCode);

			int iNumTasksToBuffer = rootCriteria.getIntAttribute("NumRecordsToBuffer");
			// 0 falls back to a page of 5000 items.
			iNumTasksToBuffer = (iNumTasksToBuffer == 0) ? 5000 : iNumTasksToBuffer;
			// Every criteria attribute is copied into each message, which is how executeJob sees
			// StoreID and the other filters.
			mapTransactionFilters = rootCriteria.getAttributes();
			cat.debug("Number of Tasks to buffer =" +iNumTasksToBuffer);
			List l = getItemsForMonitoring((YFSContext) env, sInventoryOrganizationCode, sLastInventoryItemKey, iNumTasksToBuffer);		
			return prepareMessages(l, mapTransactionFilters);
		} finally {
			cat.endTimer("getJobs");
		}	
	}

	/* ============= UTILITIES ============= */

  private static YFCLogCategory cat = YFCLogCategory.instance(SOPInventoryAvailabilityMonitorAgent.class.getName());

	/**
	 * Keyset paging: returns up to iTotalRecs rows whose INVENTORY_ITEM_KEY is greater than the
	 * last key, in key order. For example, last key K100 and a limit of 5000 give the next 5000
	 * keys after K100. The organization filter applies only when a code is given.
	 */
	private static List getItemsForMonitoring(	YFSContext oEnv, 
																				 			String sInventoryOrgCode,
																				 			String sLastItemKey, 
																				 			int iTotalRecs) {
		StringBuffer sb = new StringBuffer();
		List colItem = new ArrayList();
		
    cat.beginTimer("getItemsForMonitoring");
    
		try {
      // Resume after the last key already handed out; a blank key starts from the beginning
      sLastItemKey = (null == sLastItemKey) ? " " : sLastItemKey.trim();
      PLTQueryBuilder builder = new PLTQueryBuilder();
      builder.appendString( "INVENTORY_ITEM_KEY", ">", sLastItemKey);
      if (!YFCUtils.isVoid(sInventoryOrgCode)) builder.appendAND().appendString( "ORGANIZATION_CODE", "=", sInventoryOrgCode);
      builder.appendOrderBy("INVENTORY_ITEM_KEY");
			colItem = YFS_Inventory_ItemDBHome.getInstance().listWithWhere(oEnv, builder, iTotalRecs);
			return colItem;
		} finally {
      cat.endTimer("getItemsForMonitoring");
    }
	}
	
	/**
	 * Builds one W3C document per inventory item; an empty input list yields null, not an empty
	 * list.
	 */
	private List prepareMessages(List messageItemList, Map mapTransactionFilters) {
		 cat.beginTimer("prepareMessages");
		 
		 try {
			 List prepareMessageList = null;

			 if (0 == messageItemList.size()) {
             return prepareMessageList;
         }
			 
			 prepareMessageList = new ArrayList(messageItemList.size());

			 YFCDocument docTemplate = YFCDocument.createDocument("InventoryItem");
			 YFCElement elemTemplate = docTemplate.getDocumentElement();
			 // The template names only InventoryItemKey, so getXML is asked to render just that
			 // key, which executeJob later uses to reload the row.
			 elemTemplate.setAttribute("InventoryItemKey","");
			 
			 
			 for (Iterator i=messageItemList.iterator(); i.hasNext();) {
				 YFS_Inventory_Item oInvItem = (YFS_Inventory_Item) i.next();

				 YFCDocument docMessage = YFCDocument.createDocument();

				 // create a message from the inventory item object
				 YFCElement elemMessageRoot = oInvItem.getXML(docMessage, elemTemplate);
				 docMessage.appendChild(elemMessageRoot); 
             
				 // add transaction filters to the message text
				 YFCElement elemTransactionFilters = elemMessageRoot.createChild("TransactionFilters");
				 elemTransactionFilters.setAttributes(mapTransactionFilters);
				 
				 // add it to the list of prepared messages
				 prepareMessageList.add(docMessage.getDocument());
			 }
			 
			 return prepareMessageList;
		 } finally {
		 	 cat.endTimer("prepareMessages");
		 }
	}
}
