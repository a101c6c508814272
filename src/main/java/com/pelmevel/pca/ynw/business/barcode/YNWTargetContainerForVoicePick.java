/*
 * Resolves a scanned barcode as a target LPN for voice picking. getDataList builds an LPN header
 * filter with an ELIKE match on LPNNo, narrowed by container type, location and item ID when
 * context supplies them, and lists the matches. translateOneObject marks each LPN in a new
 * ContainerContextualInfo child as CaseId or PalletId with IsNewContainer N. When item context
 * exists, it sums that item's detail quantities into the item context's Quantity. getLPNDetailList
 * writes the bIsSingleSkuLPN flag, which translateOneObject reads right after calling
 * appendItemDetails.
 */
package com.pelmevel.pca.ynw.business.barcode;

import com.pelmevel.shared.dbclasses.YFS_LPN_DtlDBHome;
import com.pelmevel.shared.dbclasses.YFS_LPN_HdrDBHome;
import com.pelmevel.shared.dbi.YFS_LPN_Dtl;
import com.pelmevel.shared.dbi.YFS_LPN_Hdr;
import com.pelmevel.shared.dbi.YFS_Organization;
import com.pelmevel.shared.ycp.YCPFactory;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;

import java.util.Iterator;
import java.util.List;

public class YNWTargetContainerForVoicePick extends YNWBarcodeTranslatorImpl 
{
	private static YFCLogCategory cat = YFCLogCategory.instance(YNWTargetContainerForVoicePick.class.getName());

	/**************************************************************************
	 * Is the scanned LPN a SingleSKU LPN?
     * Retrieved from getLPNDetailList method.
	 *************************************************************************/
	private boolean bIsSingleSkuLPN = false;
	/**
	 * The flag is instance state that keeps its last value between objects; only getLPNDetailList
	 * writes it.
	 */
	private boolean isSingleSkuLPN()
	{
		return bIsSingleSkuLPN;
	}
	private void setSingleSkuLPN(boolean isSingleSkuLPN)
	{
		bIsSingleSkuLPN = isSingleSkuLPN;
	}

	/**************************************************************************
	 * Determine list of LPNs matching the scanned barcode, filtered by
     * container type, location and item when those are known.
	 *************************************************************************/
	public List getDataList() {
	
        initialize();

        // The root element is named after the LPN header XML name so the LPN header DB home can
        // read it as its own filter.
        YFCDocument lpnDoc = YFCDocument.createDocument(YFS_LPN_HdrDBHome.getInstance().getXMLName()); 
        YFCElement lpnElement = lpnDoc.getDocumentElement();
    	lpnElement.setAttribute("LPNNo", getBarCodeData());
    	lpnElement.setAttribute("LPNNoQryType", "ELIKE");
        
        // Determine Container Criteria
        if (!YFCObject.isVoid(getContainerContextualInfo()))
        {
            // LPNType is set only when ContainerType is non-void.
            if (!YFCObject.isVoid(getContainerContextualInfo().getAttribute("ContainerType")))
            lpnElement.setAttribute("LPNType", getContainerContextualInfo().getAttribute("ContainerType"));
        }
        
       
        // Determine Location Criteria
        if (!YFCObject.isVoid(getLocationContextualInfo()))
        {
            if (!YFCObject.isVoid(getLocationContextualInfo().getAttribute("LocationId")))
            {
                // The location criteria pair the organization code as Node with the scanned
                // LocationId.
                YFCElement lpnLocatonElement = lpnElement.createChild("LPNLocation");
                lpnLocatonElement.setAttribute("Node", getOrganizationCode());
                lpnLocatonElement.setAttribute("LocationId", getLocationContextualInfo().getAttribute("LocationId"));
            }
        }

        // Determine Item Criteria
        if (!YFCObject.isVoid(getItemContextualInfo()))
        {
            if (!YFCObject.isVoid(getItemContextualInfo().getAttribute("ItemID")))
            {
                // The item criteria nest InventoryList/Inventory/InventoryItem and carry only
                // ItemID; UOM and product class are not used at this stage.
                YFCElement inventoryListElement =  lpnElement.createChild("InventoryList");
                YFCElement inventoryElement = inventoryListElement.createChild("Inventory");
                YFCElement inventoryItemElement = inventoryElement.createChild("InventoryItem");
                inventoryItemElement.setAttribute("ItemID", getItemContextualInfo().getAttribute("ItemID"));
            }
        }
     
        YFCQueryBuilder.EntityNode oNode = YFS_LPN_HdrDBHome.getInstance().getWhereClauseNodePS(getContext(), lpnElement);
        PLTQueryBuilder builder = new YFCQueryBuilder().getWhereClausePS(oNode);
        builder.appendWhereByDefault();
        
        if (cat.isDebugEnabled())
            cat.debug("whereclause for lpnlist: " + builder.getReadableWhereClause());

		return YFS_LPN_HdrDBHome.getInstance().listWithWhereUnCommited (getContext(), builder, Integer.MAX_VALUE);

	}
	
	/**************************************************************************
	 * Fill container context information - Scanned LPN.
	 *************************************************************************/
	public YFCElement translateOneObject(YFCElement translationElement, Object aDataObject) 
	{
		
		// The cast expects LPN header records, as returned by getDataList.
		YFS_LPN_Hdr oLPN = (YFS_LPN_Hdr) aDataObject;

        YFCElement containerContextElement = translationElement.createChild("ContainerContextualInfo");
        
		// Only an exact "Case" type yields CaseId; every other type value is written as PalletId.
		if (YFCObject.equals(oLPN.getLPN_Type(), "Case"))
		{
		    containerContextElement.setAttribute("CaseId", oLPN.getLPN_No());
    		
		}
		else // this should be a pallet
		{
		    containerContextElement.setAttribute("PalletId", oLPN.getLPN_No());
		}
		// N because the LPN came from an existing header record.
		containerContextElement.setAttribute("IsNewContainer", "N");
		
		
        appendBatchContextualInfo(translationElement);

        /*
         * Check if we need to find LPN Details to populate the item quantity
         */
        if (!YFCObject.isVoid(getItemContextualInfo()))
        {   
            // Fills Quantity and sets the single-SKU flag only if enterprise code, item, UOM and
            // product class are all present.
            appendItemDetails(oLPN);
        }

        // If appendItemDetails was skipped or returned early, this reads whatever value the flag
        // held before.
        if (isSingleSkuLPN())
        {
            containerContextElement.setAttribute("IsSingleSkuLPN", "Y");
        }
        

        // Runs after appendItemDetails may have written Quantity onto the item contextual info
        // element.
        appendItemContextualInfo(translationElement);

		// call append methods for location and shipment.
		appendLocationContextualInfo(translationElement);
		appendShipmentContextualInfo(translationElement);
		
		if (cat.isDebugEnabled())
		    cat.debug("translateOneObject translationElement is: " + translationElement);

		return translationElement;
	}
	
	/**************************************************************************
	 * Append Item Quantity Info
	 *************************************************************************/
	private void appendItemDetails(YFS_LPN_Hdr oLPN)
	{
		try
		{
		    // endTimer sits in finally, so the early return still closes the timer.
		    cat.beginTimer("appendItemDetails");

			String sItemId = getItemContextualInfo().getAttribute("ItemID");
			String sUom = getItemContextualInfo().getAttribute("InventoryUOM");
			String sProductClass = getItemContextualInfo().getAttribute("ProductClass");

			// Any missing value returns without setting Quantity or touching the single-SKU flag.
			if (YFCObject.isVoid( getEnterpriseCode()) || YFCObject.isVoid(sItemId) || YFCObject.isVoid(sUom) || YFCObject.isVoid(sProductClass))
			{
				cat.debug("One of EnterpriseCode|ItemID|InventoryUOM|ProductClass is void: " +
						getEnterpriseCode() + "|" + sItemId + "|" + sUom + "|" + sProductClass);
				cat.debug("Not calling lpn details to popule quantity.");
				return;
			}
			
		    List oLpnDtlList = getLPNDetailList(oLPN, sItemId, sUom, sProductClass);
        
		    // Sums all matching detail quantities; details of 3.0 and 2.5 give Quantity 5.5, and
		    // an empty list gives 0.
		    double dQty = 0;
         	for (Iterator i = oLpnDtlList.iterator(); i.hasNext(); )
         	{
         	    YFS_LPN_Dtl oDtl = (YFS_LPN_Dtl) i.next();
         	    dQty += oDtl.getQuantity();
         	}
         	getItemContextualInfo().setAttribute("Quantity", dQty);
		}
		finally
		{
		    cat.endTimer("appendItemDetails");
		}
	}
	
	/**************************************************************************
	 * Determine if this is a single item LPN --- we'll query all details
	 * on the LPN and match with the items to get a count of the details.
	 * And then the specific details for the set.
	 *************************************************************************/
	private List getLPNDetailList(YFS_LPN_Hdr oLPN, String sItemId, String sUom, String sProductClass)
	{
        /*
         * create document to call dblayer
         */
        YFCDocument lpnDtlDoc = YFCDocument.createDocument(YFS_LPN_DtlDBHome.getInstance().getXMLName()); 

        // The same element drives two queries. First it counts every detail of the LPN, matched by
        // LPNNo and LPNHdrKey. Then an InventoryItem child is added and only this item's details
        // are listed.
        YFCElement lpnDtlElement = lpnDtlDoc.getDocumentElement();
        lpnDtlElement.setAttribute("LPNNo", oLPN.getLPN_No());
        
        YFCElement lpnElement = lpnDtlElement.createChild("LPN");
        lpnElement.setAttribute("LPNHdrKey", oLPN.getLPN_Hdr_Key());
        
		YFCQueryBuilder.EntityNode oNode = YFS_LPN_DtlDBHome.getInstance().getWhereClauseNodePS(getContext(), lpnDtlElement);
		PLTQueryBuilder builder = new YFCQueryBuilder().getWhereClausePS(oNode);

        if (cat.isDebugEnabled())
            cat.debug("whereclause for counting all lpn dtl list is: " + builder.getReadableWhereClause());
		

		// Count of all details on the LPN, for every item, taken before the item filter is added.
		int iAllItemDtlCount = YFS_LPN_DtlDBHome.getInstance().countWithWhere(getContext(), builder);
      
        
        // Adding this child after the count narrows the second where clause; creating it earlier
        // would make both queries item-specific.
        YFCElement invItemElement = lpnDtlElement.createChild("InventoryItem");
        String sInvOrgCode = getInventoryOrgCode();
    		// Uses the inventory organization resolved from the enterprise rather than the
    		// enterprise code itself.
    		invItemElement.setAttribute("InventoryOrganizationCode", sInvOrgCode);
        invItemElement.setAttribute("ItemID", sItemId);
        invItemElement.setAttribute("UnitOfMeasure", sUom);
        invItemElement.setAttribute("ProductClass", sProductClass);
      
        oNode = YFS_LPN_DtlDBHome.getInstance().getWhereClauseNodePS(getContext(), lpnDtlElement);
		builder = new YFCQueryBuilder().getWhereClausePS(oNode);

        if (cat.isDebugEnabled())
          cat.debug("whereclause for lpnDtlList: " + builder.getReadableWhereClause());
        
        /*
         * call query
         */
        List lpnSpecificItemDtlList = YFS_LPN_DtlDBHome.getInstance().listWithWhereUnCommited(getContext(), builder, Integer.MAX_VALUE);

        // The LPN is single-SKU when every detail belongs to this item: 4 details all matching
        // gives true, 3 of 4 gives false. An LPN with no details gives 0 == 0, so true.
        setSingleSkuLPN(lpnSpecificItemDtlList.size() == iAllItemDtlCount);

        return lpnSpecificItemDtlList;
		
		
	}
	
	/**
	 * Starts from the enterprise code and replaces it with the organization's inventory
	 * organization code when the cache returns an organization.
	 */
	private String getInventoryOrgCode() {

		String sInvOrgCode = getEnterpriseCode();
		YFS_Organization org =   YCPFactory.getCache(getContext()).getOrganization(getContext(), getEnterpriseCode());
		if (!YFCObject.isVoid(org))
		{
			sInvOrgCode = org.getInventory_Organization_Code();
		}
		return sInvOrgCode;
	}

}
