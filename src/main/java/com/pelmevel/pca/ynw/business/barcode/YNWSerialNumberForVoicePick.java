/*
 * Looks up serial records that match a scanned barcode and turns each match into translation
 * output. getDataList calls the inherited initialize first. It then builds a Serial filter element
 * in getSerialElement and has the serial DB home turn it into a where clause, listing matches with
 * the uncommitted list call and Integer.MAX_VALUE as the row limit. translateOneObject runs on
 * each returned object: it copies the serial's XML attributes under
 * ItemContextualInfo/Inventory/SerialDetail and appends the other contextual sections through
 * inherited helpers.
 */
package com.pelmevel.pca.ynw.business.barcode;

import com.pelmevel.shared.dbclasses.YFS_Global_Serial_NumDBHome;
import com.pelmevel.shared.dbi.YFS_Global_Serial_Num;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;

import java.util.List;

public class YNWSerialNumberForVoicePick extends YNWBarcodeTranslatorImpl 
{
    YFCLogCategory cat = YFCLogCategory.instance(YNWSerialNumberForVoicePick.class.getName());
	/**
	* Queries serials matching the scanned barcode and returns a list.
	* 
	*/
	public List getDataList() {

		// Runs before getSerialElement, which reads the barcode and all contextual info through
		// inherited getters.
		initialize();
		
		YFCElement serialElement = getSerialElement();

		// The whole Serial element, including its ComplexQuery and any InventoryItem child, is
		// handed to the serial DB home to form the where-clause node, and then a
		// prepared-statement builder.
		YFCQueryBuilder.EntityNode oNode = YFS_Global_Serial_NumDBHome.getInstance().getWhereClauseNodePS(serialElement);
		PLTQueryBuilder builder = new YFCQueryBuilder().getWhereClausePS(oNode);
		
		if (cat.isDebugEnabled())
			cat.debug("whereclause for seriallist: " + builder.getReadableWhereClause());
			
		// Integer.MAX_VALUE as the row limit leaves the list uncapped in practice.
		return YFS_Global_Serial_NumDBHome.getInstance().listWithWhereUnCommited(getContext(), builder, Integer.MAX_VALUE);
		
	}
	

	/**
	 * Builds the Serial filter. ShipNode is always the organization code, and an Or block of ten
	 * ELIKE expressions repeats the same barcode value. An item filter is added when item context
	 * exists. Either LPNNo or LocationId is added, never both.
	 */
	private YFCElement getSerialElement() {
		YFCDocument serialInDoc = YFCDocument.createDocument("Serial");
		YFCElement serialElement = serialInDoc.getDocumentElement();
		
		serialElement.setAttribute("ShipNode", getOrganizationCode());
                
		YFCElement complexQueryElem = serialElement.createChild("ComplexQuery");
		YFCElement orElem = complexQueryElem.createChild("Or");
		
		// The input for scanned serial number can be in primary serial 
		// or any of the configured secondary serial fields.
		
		YFCElement expElem = orElem.createChild("Exp");
		// Each of the ten Exp blocks differs only in Name, from SerialNo through SecondarySerial9;
		// supporting another field means adding one more identical block.
		expElem.setAttribute("Name", "SerialNo");   
		expElem.setAttribute("QryType", "ELIKE");
		expElem.setAttribute("Value", getBarCodeData());
                
		expElem = orElem.createChild("Exp");
		expElem.setAttribute("Name", "SecondarySerial1");   
		expElem.setAttribute("QryType", "ELIKE");
		expElem.setAttribute("Value", getBarCodeData());
                
		expElem = orElem.createChild("Exp");
		expElem.setAttribute("Name", "SecondarySerial2");   
		expElem.setAttribute("QryType", "ELIKE");
		expElem.setAttribute("Value", getBarCodeData());

		expElem = orElem.createChild("Exp");
		expElem.setAttribute("Name", "SecondarySerial3");   
		expElem.setAttribute("QryType", "ELIKE");
		expElem.setAttribute("Value", getBarCodeData());

		expElem = orElem.createChild("Exp");
		expElem.setAttribute("Name", "SecondarySerial4");   
		expElem.setAttribute("QryType", "ELIKE");
		expElem.setAttribute("Value", getBarCodeData());

		expElem = orElem.createChild("Exp");
		expElem.setAttribute("Name", "SecondarySerial5");   
		expElem.setAttribute("QryType", "ELIKE");
		expElem.setAttribute("Value", getBarCodeData());

		expElem = orElem.createChild("Exp");
		expElem.setAttribute("Name", "SecondarySerial6");   
		expElem.setAttribute("QryType", "ELIKE");
		expElem.setAttribute("Value", getBarCodeData());

		expElem = orElem.createChild("Exp");
		expElem.setAttribute("Name", "SecondarySerial7");   
		expElem.setAttribute("QryType", "ELIKE");
		expElem.setAttribute("Value", getBarCodeData());

		expElem = orElem.createChild("Exp");
		expElem.setAttribute("Name", "SecondarySerial8");   
		expElem.setAttribute("QryType", "ELIKE");
		expElem.setAttribute("Value", getBarCodeData());

		expElem = orElem.createChild("Exp");
		expElem.setAttribute("Name", "SecondarySerial9");   
		expElem.setAttribute("QryType", "ELIKE");
		expElem.setAttribute("Value", getBarCodeData());

        

        // The item filter is added only when item context exists; its UnitOfMeasure comes from the
        // context's InventoryUOM attribute, not a UnitOfMeasure attribute.
        if (!YFCObject.isVoid(getItemContextualInfo()))
        {
            YFCElement invItemElem = serialElement.createChild("InventoryItem");
            invItemElem.setAttribute("ItemID", getItemContextualInfo().getAttribute("ItemID"));
            invItemElem.setAttribute("UnitOfMeasure", getItemContextualInfo().getAttribute("InventoryUOM"));
            invItemElem.setAttribute("ProductClass", getItemContextualInfo().getAttribute("ProductClass"));

            // OrganizationCode is set only when an enterprise code is present, so without one the
            // item match is not scoped to an organization.
            if (!YFCObject.isVoid(getEnterpriseCode()))
            {
                invItemElem.setAttribute("OrganizationCode", getEnterpriseCode());
            }

        }

        
        // Add either the LPNNo or the LocationId
        String sLPNNo = "";
        if (!YFCObject.isVoid(getContainerContextualInfo()))
        {
            // CaseId wins over PalletId; for example, an empty CaseId with PalletId P1 gives LPNNo
            // P1.
            sLPNNo = getContainerContextualInfo().getAttribute("CaseId");
            if (YFCObject.isVoid(sLPNNo))
            {
                sLPNNo = getContainerContextualInfo().getAttribute("PalletId");
            }
            
        }
        
        // A found LPN suppresses the location filter, so LocationId is used only when neither
        // CaseId nor PalletId is set.
        if (!YFCObject.isVoid(sLPNNo))
        {
            serialElement.setAttribute("LPNNo", sLPNNo);
        }
        else
        {
            if (!YFCObject.isVoid(getLocationContextualInfo()))
            {
                serialElement.setAttribute("LocationId", getLocationContextualInfo().getAttribute("LocationId"));
            }
        }

        

		return serialElement;
	}


	/** 
	 *  Populates the translation element with information relevant to one serial
	 *  (object). It uses the serial database info to do that.
	 */
	public YFCElement translateOneObject(YFCElement translationElement, Object dataObject) {

		// The cast fails with ClassCastException for anything other than a serial record, as
		// returned by getDataList.
		YFS_Global_Serial_Num oSerial = (YFS_Global_Serial_Num) dataObject;
         
		appendItemContextualInfo(translationElement);
			 
		// This separate document only serves as the owner for the serial's getXML output; its
		// attributes are copied next.
		YFCDocument serialDoc = YFCDocument.createDocument("SerialDetail");

		// Each lookup passes the create flag, so the ItemContextualInfo/Inventory/SerialDetail
		// path is reached even when appendItemContextualInfo wrote no such children.
		YFCElement itemContextualInfo  = translationElement.getChildElement("ItemContextualInfo", true);
		YFCElement inventoryElem  = itemContextualInfo.getChildElement("Inventory", true);
		YFCElement serialDetailElem  = inventoryElem.getChildElement("SerialDetail", true);

		// Serial has data we want in serial document.
		YFCElement serialGetXmlElement = oSerial.getXML(serialDoc, serialDoc.getDocumentElement());

		// Copies every attribute of the serial's XML onto SerialDetail.
		serialDetailElem.setAttributes(serialGetXmlElement.getAttributes(true));
        
		// call append method for all other relevant stuff
		appendBatchContextualInfo(translationElement);
		appendContainerContextualInfo(translationElement);
		appendLocationContextualInfo(translationElement);

        // These run after the append calls, so the serial's own LPN and location replace any value
        // those calls wrote. The attribute name is the LPN type plus "Id": type Case with LPN C100
        // gives CaseId="C100".
        if(!YFCObject.isVoid(oSerial.getLPN_No()))
        {
            YFCElement containerContextualInfoElem = translationElement.getChildElement("ContainerContextualInfo", true);
            containerContextualInfoElem.setAttribute(oSerial.getLPN_Type()+ "Id", oSerial.getLPN_No());
        }

        if(!YFCObject.isVoid(oSerial.getLocation_Id()))
        {
            YFCElement locationContextualInfoElem = translationElement.getChildElement("LocationContextualInfo", true);
            locationContextualInfoElem.setAttribute("LocationId", oSerial.getLocation_Id());
        }

        appendShipmentContextualInfo(translationElement);
		
		if (cat.isDebugEnabled())
		    cat.debug("translateOneObject translationElement is: " + translationElement);

		return translationElement;
	}

}
