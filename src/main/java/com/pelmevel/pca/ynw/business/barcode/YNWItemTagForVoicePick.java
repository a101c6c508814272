/*
 * Resolves a voice-pick scan to inventory tags and reports how much stock each one holds.
 * getDataList builds an inventory tag query in which the scanned data may match, by ELIKE, any
 * listed tag attribute that the item context's TagDetail does not already fix. It keeps only tags
 * with a positive quantity in the scanned container or, when no container number is given, at the
 * context location, and stores that quantity on each tag. translateOneObject then copies the item,
 * container and location blocks into the output and writes the tag's attributes and quantity under
 * ItemContextualInfo/Inventory/TagDetail. initialize must run first, because every query reads the
 * context fields it sets.
 */
package com.pelmevel.pca.ynw.business.barcode;

import com.pelmevel.shared.dbclasses.YFS_Inventory_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_Inventory_TagDBHome;
import com.pelmevel.shared.dbclasses.YFS_LPN_DtlDBHome;
import com.pelmevel.shared.dbclasses.YFS_Location_InventoryDBHome;
import com.pelmevel.shared.dbi.YFS_Inventory_Tag;
import com.pelmevel.shared.dbi.YFS_LPN_Dtl;
import com.pelmevel.shared.dbi.YFS_Location_Inventory;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class YNWItemTagForVoicePick extends YNWBarcodeTranslatorImpl {
	
	YFCLogCategory cat = YFCLogCategory.instance(YNWItemTagForVoicePick.class.getName());
	
	public List getDataList() {
		initialize();
		YFCElement tagElement = getTagElement();
		YFCQueryBuilder.EntityNode oNode = YFS_Inventory_TagDBHome.getInstance().getWhereClauseNodePS(getContext(), tagElement);
		PLTQueryBuilder builder = new YFCQueryBuilder().getWhereClausePS(oNode);
		log("whereclause for inventory tag list: ", builder.getReadableWhereClause());
		// Integer.MAX_VALUE is passed as the row cap, so in practice every matching tag is
		// returned.
		List inventoryTagList = YFS_Inventory_TagDBHome.getInstance().listWithWhereUnCommited(getContext(), builder, Integer.MAX_VALUE);
		List invDataList = new ArrayList();
		for (int i = 0; i < inventoryTagList.size(); i++) {
			YFS_Inventory_Tag invTag = (YFS_Inventory_Tag) inventoryTagList.get(i);
			double invQty = getInventoryQuantity(invTag);
			// A tag with zero quantity is dropped, including any tag checked without a container
			// or location context to count in. The kept quantity is stored in Total_Onhand_Supply
			// so translateOneObject can report it without querying again.
			if(invQty > 0) {
				invTag.setTotal_Onhand_Supply(invQty);
				invDataList.add(invTag);
			}
		}
		return invDataList;
	}
	
	
	private double getInventoryQuantity(YFS_Inventory_Tag invTag) {
		String sLPNNo = "";
		// CaseId takes precedence over PalletId. If the container context is void, or both values
		// are void, quantity is counted loose at the context location instead; with neither
		// context the result stays 0.0.
		if(!YFCObject.isVoid(getContainerContextualInfo())) {
			sLPNNo = getContainerContextualInfo().getAttribute("CaseId");
			if (YFCObject.isVoid(sLPNNo)) {
				sLPNNo = getContainerContextualInfo().getAttribute("PalletId");
			}
		}
		double invQty = 0.0;
		if(!YFCObject.isVoid(sLPNNo)) {
			invQty = getLPNQuantity(sLPNNo, invTag);
		} else if(!YFCObject.isVoid(getLocationContextualInfo())) {
			String sLocationId = getLocationContextualInfo().getAttribute("LocationId");
			invQty = getLooseQuantity(sLocationId, invTag);
		}
		return invQty;
	}
	
	
	/**
	 * Sums Quantity over every LPN detail row that matches the LPN number together with the tag's
	 * item key and tag key. For example, rows of 3 and 4 give 7, and no rows give 0.0.
	 */
	private double getLPNQuantity (String sLPN, YFS_Inventory_Tag invTag){
		YFCDocument lpnDtlDoc = YFCDocument.createDocument(YFS_LPN_DtlDBHome.getInstance().getXMLName());
		YFCElement lpnDtlElement = lpnDtlDoc.getDocumentElement();
		lpnDtlElement.setAttribute("LPNNo", sLPN);
		lpnDtlElement.setAttribute("InventoryItemKey", invTag.getInventory_Item_Key());
		lpnDtlElement.setAttribute("InventoryTagKey", invTag.getInventory_Tag_Key());
		YFCQueryBuilder.EntityNode oNode = YFS_LPN_DtlDBHome.getInstance().getWhereClauseNodePS(getContext(), lpnDtlElement);
		PLTQueryBuilder builder = new YFCQueryBuilder().getWhereClausePS(oNode);
		log("whereclause for lpnDtlList: ", builder.getReadableWhereClause());
		List lpnDtlList = YFS_LPN_DtlDBHome.getInstance().listWithWhereUnCommited(getContext(), builder, Integer.MAX_VALUE);
		double lpnDtlQty = 0.0;
		for (int i = 0; i < lpnDtlList.size(); i++) {
			YFS_LPN_Dtl lpnDtl = (YFS_LPN_Dtl) lpnDtlList.get(i);
			lpnDtlQty = lpnDtlQty + lpnDtl.getQuantity();
		}
		return lpnDtlQty;
	}
	
	
	/**
	 * Sums Quantity the same way as getLPNQuantity, but over location inventory rows filtered by
	 * the organization code as Node, the given location, and the tag's item key and tag key.
	 */
	private double getLooseQuantity(String sLocationId,
			YFS_Inventory_Tag invTag) {
		YFCDocument looseInvDoc = YFCDocument.createDocument(YFS_Location_InventoryDBHome.getInstance().getXMLName());
		YFCElement looseInvElem = looseInvDoc.getDocumentElement();
		looseInvElem.setAttribute("Node", getOrganizationCode());
		looseInvElem.setAttribute("LocationId", sLocationId);
		looseInvElem.setAttribute("InventoryItemKey", invTag.getInventory_Item_Key());
		looseInvElem.setAttribute("InventoryTagKey", invTag.getInventory_Tag_Key());
		YFCQueryBuilder.EntityNode oNode = YFS_Location_InventoryDBHome.getInstance().getWhereClauseNodePS(getContext(), looseInvElem);
		PLTQueryBuilder builder = new YFCQueryBuilder().getWhereClausePS(oNode);
		log("whereclause for looseInvList: ", builder.getReadableWhereClause());
		List looseInvList = YFS_Location_InventoryDBHome.getInstance().listWithWhereUnCommited(getContext(), builder, Integer.MAX_VALUE);
		double looseInvQty = 0.0;
		for (int i = 0; i < looseInvList.size(); i++) {
			YFS_Location_Inventory looseInv = (YFS_Location_Inventory) looseInvList.get(i);
			looseInvQty = looseInvQty + looseInv.getQuantity();
		}
		return looseInvQty;
	}

	
	/**
	 * Values passed in TagDetail become exact filters on the root. Each other listed tag attribute
	 * gets an ELIKE expression against the scanned data inside one Or group, so a single scan can
	 * match a batch, lot, revision or extension value. Example: TagDetail BatchNo="B1" fixes
	 * BatchNo to B1 and leaves LotNumber, the three lot attributes, RevisionNo, LotKeyReference
	 * and the extension attributes to be matched against the scan.
	 */
	private YFCElement getTagElement (){
		YFCDocument tagInDoc = YFCDocument.createDocument(YFS_Inventory_TagDBHome.getInstance().getXMLName());
		YFCElement tagInElem = tagInDoc.getDocumentElement();
		Map<String, String> passedTagDetails = getPassedTagDetailsFromInput();
		YFCElement complexQueryElem = tagInElem.createChild("ComplexQuery");
		YFCElement orElem = complexQueryElem.createChild("Or");
		if(!passedTagDetails.containsKey("BatchNo")){
			YFCElement expElem =  orElem.createChild("Exp");
			expElem.setAttribute("Name", "BatchNo");
			expElem.setAttribute("QryType", "ELIKE");
			expElem.setAttribute("Value", getBarCodeData());
		}
		if(!passedTagDetails.containsKey("LotNumber")){
			YFCElement expElem =  orElem.createChild("Exp");
			expElem.setAttribute("Name", "LotNumber");
			expElem.setAttribute("QryType", "ELIKE");
			expElem.setAttribute("Value", getBarCodeData());
		}
		if(!passedTagDetails.containsKey("LotAttribute1")){
			YFCElement expElem =  orElem.createChild("Exp");
			expElem.setAttribute("Name", "LotAttribute1");
			expElem.setAttribute("QryType", "ELIKE");
			expElem.setAttribute("Value", getBarCodeData());
		}if(!passedTagDetails.containsKey("LotAttribute2")){
			YFCElement expElem =  orElem.createChild("Exp");
			expElem.setAttribute("Name", "LotAttribute2");
			expElem.setAttribute("QryType", "ELIKE");
			expElem.setAttribute("Value", getBarCodeData());
		}if(!passedTagDetails.containsKey("LotAttribute3")){
			YFCElement expElem =  orElem.createChild("Exp");
			expElem.setAttribute("Name", "LotAttribute3");
			expElem.setAttribute("QryType", "ELIKE");
			expElem.setAttribute("Value", getBarCodeData());
		}if(!passedTagDetails.containsKey("RevisionNo")){
			YFCElement expElem =  orElem.createChild("Exp");
			expElem.setAttribute("Name", "RevisionNo");
			expElem.setAttribute("QryType", "ELIKE");
			expElem.setAttribute("Value", getBarCodeData());
		}if(!passedTagDetails.containsKey("LotKeyReference")){
			YFCElement expElem =  orElem.createChild("Exp");
			expElem.setAttribute("Name", "LotKeyReference");
			expElem.setAttribute("QryType", "ELIKE");
			expElem.setAttribute("Value", getBarCodeData());
		}
		// The item filters and the passed TagDetail values apply only when an item context exists.
		// The item's InventoryUOM is sent as UnitOfMeasure.
		if(!YFCObject.isVoid(getItemContextualInfo())){
			YFCElement invItemElem = tagInElem.createChild(YFS_Inventory_ItemDBHome.getInstance().getXMLName());
			invItemElem.setAttribute("ItemID", getItemContextualInfo().getAttribute("ItemID"));
			invItemElem.setAttribute("ProductClass", getItemContextualInfo().getAttribute("ProductClass"));
			invItemElem.setAttribute("UnitOfMeasure", getItemContextualInfo().getAttribute("InventoryUOM"));
			YFCElement inventoryElem = getItemContextualInfo().getChildElement("Inventory");
			if(!YFCObject.isVoid(inventoryElem)){
				YFCElement tagDetailElem = inventoryElem.getChildElement("TagDetail");
				if(!YFCObject.isVoid(tagDetailElem)){
					tagInElem.setAttributes(tagDetailElem.getAttributes());
				}
			}
		}
		// Each extension attribute not named in the passed TagDetail adds one more ELIKE term. The
		// term is queried under the Extn_ prefix, while the passed-details check uses the bare
		// name.
		Set extnAttrNames = YFS_Inventory_Tag.getXMLExtendedAttributeNames();
		if(!YFCObject.isVoid(extnAttrNames)){
			log("From getTagElement", extnAttrNames);
			for (Iterator i = extnAttrNames.iterator(); i.hasNext();) {
				String sAttrXMLName = (String) i.next();
				if(!passedTagDetails.containsKey(sAttrXMLName)){
					YFCElement expElem =  orElem.createChild("Exp");
					expElem.setAttribute("Name", "Extn_" + sAttrXMLName);
					expElem.setAttribute("QryType", "ELIKE");
					expElem.setAttribute("Value", getBarCodeData());
				}
			}
		}
		log("tagElement Formed for query", tagInElem);
		return tagInElem;
	}
	
	
	/**
	 * Returns the attribute names and values of ItemContextualInfo/Inventory/TagDetail, or an
	 * empty map when any level is void. With an empty map, every listed tag attribute is matched
	 * against the scan.
	 */
	private Map<String, String> getPassedTagDetailsFromInput() {
		Map<String, String> passedTagDetails = new HashMap<String, String>();
		if(!YFCObject.isVoid(getItemContextualInfo())){
				YFCElement inventoryElem = getItemContextualInfo().getChildElement("Inventory");
				if(!YFCObject.isVoid(inventoryElem)){
					YFCElement tagDetailElem = inventoryElem.getChildElement("TagDetail");
					if(!YFCObject.isVoid(tagDetailElem)){
						passedTagDetails.putAll(tagDetailElem.getAttributes(true));
					}
				}
			}
		return passedTagDetails;
	}


	public YFCElement translateOneObject(YFCElement translationElement,
			Object dataObject) {
		
		YFS_Inventory_Tag oTag = (YFS_Inventory_Tag) dataObject;
		appendItemContextualInfo(translationElement);
		appendContainerContextualInfo(translationElement);
		appendLocationContextualInfo(translationElement);
		// The item context appended just above is looked up again with true as the second
		// argument, and its Quantity is set from the value getDataList stored on the tag.
		YFCElement itemContextualInfo = translationElement.getChildElement("ItemContextualInfo", true);
		itemContextualInfo.setAttribute("Quantity", oTag.getTotal_Onhand_Supply());
		YFCElement inventoryElem = itemContextualInfo.getChildElement("Inventory", true);
		YFCElement tagDetailElement = inventoryElem.getChildElement("TagDetail", true);
		YFCDocument tagDoc = YFCDocument.createDocument("TagDetail");
		YFCElement tagElement = tagDoc.getDocumentElement();
		// An Extn child is created before getXML is called. Afterwards any Extn attributes are
		// copied onto the same TagDetail as the top-level ones, so extension values sit flat
		// beside them, and one with a matching name overwrites the earlier value.
		tagElement.createChild("Extn");
		YFCElement tagGetXmlElem = oTag.getXML(tagDoc, tagElement);
		tagDetailElement.setAttributes(tagGetXmlElem.getAttributes(true));
		if(!YFCObject.isVoid(tagGetXmlElem.getChildElement("Extn"))){
			tagDetailElement.setAttributes(tagGetXmlElem.getChildElement("Extn").getAttributes(true));
		}
		// The lock, create and modify audit attributes copied from the tag record are removed, so
		// TagDetail keeps only the tag's own values.
		removeDBHouseKeepingAttributes(tagDetailElement);
		return translationElement;
	}
	
	private void removeDBHouseKeepingAttributes(YFCElement tagDetailElement) {
		tagDetailElement.removeAttribute("Lockid");
		tagDetailElement.removeAttribute("Createprogid");
		tagDetailElement.removeAttribute("Createts");
		tagDetailElement.removeAttribute("Createuserid");
		tagDetailElement.removeAttribute("Modifyprogid");
		tagDetailElement.removeAttribute("Modifyts");
		tagDetailElement.removeAttribute("Modifyuserid");
	}
	
	/**
	 * Does nothing unless debug is enabled. Strings and elements are logged whole, each member of
	 * a Collection is logged on its own, and any other type logs only the description.
	 */
	private void log(String sourceDescription, Object logme) {
		if (!cat.isDebugEnabled()) {
			return;
		}
		cat.debug(sourceDescription);
		if(logme instanceof String){
			cat.debug(logme);
		} else if (logme instanceof YFCElement) {
			cat.debug(logme);
		} else if (logme instanceof Collection) {
			Collection colLogme = (Collection) logme;
			for (Iterator i = colLogme.iterator(); i.hasNext();) {
				cat.debug(i.next());
			}
		} 
	}

}
