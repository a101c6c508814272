/*
 * Creates or updates a change-inventory-attributes criteria record from an input XML element,
 * raises an optional success event and returns the saved record as XML.
 * manageChangeInventoryAttributesCriteria drives the flow: it looks the record up by key, falls
 * back to a fresh instance, adjusts the input through WMSLPNTypeHelper, reads it into the record,
 * then inserts or updates. Validation runs only before an insert. It checks the required keys,
 * requires a matching adjustment reason that has no accounting bin location, and checks any
 * country-of-origin codes against the common code table. The two package-private query builders
 * add conditions to the builder they are given and return that same builder.
 */
package com.pelmevel.pca.ynw.business.inventory;

import com.pelmevel.shared.dbclasses.YFS_Adjustment_ReasonDBHome;
import com.pelmevel.shared.dbclasses.YFS_Change_Inventory_Attributes_CriteriaDBHome;
import com.pelmevel.shared.dbclasses.YFS_Common_CodeDBHome;
import com.pelmevel.shared.dbi.YFS_Adjustment_Reason;
import com.pelmevel.shared.dbi.YFS_Change_Inventory_Attributes_Criteria;
import com.pelmevel.shared.dbi.YFS_Common_Code;
import com.pelmevel.shared.wms.WMSLPNTypeHelper;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSEventManager;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashMap;

public class YNWInventoryMaintenanceManager 
{
	private  static  YFCLogCategory    cat    = YFCLogCategory.instance(YNWInventoryMaintenanceManager.class);
	
    public YNWInventoryMaintenanceManager() {
        super();
    }
    
    public YFCDocument manageChangeInventoryAttributesCriteria(		YFSEnvironment env,	YFCDocument inDoc)
    {
    	//get the context
    	YFSContext oEnv = (YFSContext) env;
    	YFCElement inElem = inDoc.getDocumentElement();
    	
    	cat.debug("manageChangeInventoryAttributesCriteria : input " + inElem);
    	
    	YFS_Change_Inventory_Attributes_Criteria oCriteria = null;
//		Obtain criteria record if it exists
    	//see if we have the key in input
    	oCriteria = YFS_Change_Inventory_Attributes_CriteriaDBHome.getInstance().selectWithKey(oEnv, inElem);

		//if we dont get the record, then it is a new creation
		if (YFCObject.isNull(oCriteria))
		{
			oCriteria = YFS_Change_Inventory_Attributes_Criteria.newInstance(oEnv);
			cat.debug("creating new instance..");
		}

		// This adjustment runs after the key lookup but before readXML, so the lookup sees the raw
		// input while the record is filled from the adjusted element.
		WMSLPNTypeHelper.getInstance().massageInputElement(oEnv, inElem, false);
		
		//populate the object from the input
		oCriteria.readXML(inElem);
		
		//once we have the object, then check if we call persist / update
		if (oCriteria.isNewRecord())
		{
			//new record, validate the object before inserting
			validateCriteriaAttributes(oEnv, oCriteria);
			
			// Every new record starts with status NEW, overriding any status that readXML took
			// from the input.
			oCriteria.setStatus("NEW");
			oCriteria.insert();
		}
		else
		{
			//existing record
			oCriteria.update();
		}
		
		// The event and the output are built after the insert or update, so both reflect the saved
		// record.
		raiseOnSuccessEvent(oEnv,oCriteria);
		return getOutDoc(oEnv,"manageChangeInventoryAttributesCriteria",oCriteria);
    }

    /**
	 * @param oEnv
	 * @param oCriteria
	 */
	private void validateCriteriaAttributes(		YFSContext oEnv,	YFS_Change_Inventory_Attributes_Criteria oCriteria)
	{
		// Checks run in a fixed order and stop at the first failure: node key (WMS00054),
		// enterprise code (WMS00030), reason code (WMS00240), then the adjustment-reason lookup.
		if (YFCObject.isVoid(oCriteria.getNode_Key()))
		{
			YFCException ex	=	new YFCException("WMS00054");
			throw ex;
		}

		if (YFCObject.isVoid(oCriteria.getEnterprise_Code()))
		{
			YFCException ex	=	new YFCException("WMS00030");
			throw ex;
		}
		
		if (YFCObject.isVoid(oCriteria.getReason_Code()))
		{
			YFCException ex	=	new YFCException("WMS00240");
			throw ex;
		}

		String nodekey = oCriteria.getNode_Key();
		
		String reasoncode = oCriteria.getReason_Code();
		
		// For example, node N1 and reason DAMAGE give the condition NODE_KEY = N1 AND REASON_CODE
		// = DAMAGE; if no adjustment reason matches, WMS00071 is thrown.
		PLTQueryBuilder qbJoin = validateCriteriaAttributes(new PLTQueryBuilder(),	nodekey,	reasoncode);

		YFS_Adjustment_Reason oAdjReason = YFS_Adjustment_ReasonDBHome.getInstance().selectWithWhere(oEnv,qbJoin);
		
		if (YFCObject.isVoid(oAdjReason))
		{
			YFCException ex	=	new YFCException("WMS00071");
			throw ex;
		}

		// A reason that has an accounting bin location is rejected with WMS00192, so only reasons
		// without one can back a criteria record.
		if (!YFCObject.isVoid(oAdjReason.getAccounting_Bin_Location_Id()))
		{
			YFCException ex	=	new YFCException("WMS00192");
			throw ex;
		}
		
		// Country of origin is optional; when it is set, it must match a CODE_VALUE in the common
		// code table, and the error carries the table code and the rejected value.
		if (!YFCObject.isVoid(oCriteria.getCountry_Of_Origin()))
		{
			String sCOO = oCriteria.getCountry_Of_Origin();
			PLTQueryBuilder qbJoin1 = validateCriteriaAttributes2(new PLTQueryBuilder(),sCOO);

			YFS_Common_Code oComCode = YFS_Common_CodeDBHome.getInstance().selectWithWhere(oEnv,qbJoin1);
			
			if (oComCode == null)
			{
				YFCException e = new YFCException("WMS00002");
				e.setAttribute("Table",YFS_Common_Code.getTableCode());
				e.setAttribute("CountryOfOrigin",sCOO);
				throw e;
			}
		}
		
		// The new country of origin gets the same check, and its error also reports the value
		// under the CountryOfOrigin attribute name.
		if (!YFCObject.isVoid(oCriteria.getNew_Country_Of_Origin()))
		{
			String sCOO = oCriteria.getNew_Country_Of_Origin();
			PLTQueryBuilder qbJoin1 = validateCriteriaAttributes2(new PLTQueryBuilder(),sCOO);

			YFS_Common_Code oComCode = YFS_Common_CodeDBHome.getInstance().selectWithWhere(oEnv,qbJoin1);
			
			if (oComCode == null)
			{
				YFCException e = new YFCException("WMS00002");
				e.setAttribute("Table",YFS_Common_Code.getTableCode());
				e.setAttribute("CountryOfOrigin",sCOO);
				throw e;
			}
		}
	}

	/**
	 * The condition filters only on CODE_VALUE, so a matching value under any code type passes the
	 * check.
	 */
	PLTQueryBuilder validateCriteriaAttributes2(		PLTQueryBuilder	qbJoin,	String sCOO)
	{
		qbJoin.appendString("CODE_VALUE","=",sCOO);
		
		return qbJoin;
		
	}

    /**
     * Appends NODE_KEY and then AND REASON_CODE to the given builder, which is why the caller
     * passes in a new, empty builder.
     */
    PLTQueryBuilder validateCriteriaAttributes(			PLTQueryBuilder	qbJoin,
														String nodekey,
	    						                                        String reasoncode)
	{
	
		qbJoin.appendString(  		"NODE_KEY",	"=",nodekey);
		qbJoin.appendAND().appendString(	"REASON_CODE",	"=",reasoncode);		
		
		return qbJoin;
		
	}

   
   /**
    * Builds the API output for the criteria record, using the API template if one is configured.
    */
   public static YFCDocument getOutDoc(YFSContext oEnv, String sAPIName,YFS_Change_Inventory_Attributes_Criteria oCriteria)
   {
	   YFCDocument outDoc = YFCDocument.createDocument(oEnv.getYFCLocale());
	   // The API template named after sAPIName shapes the output; when no template is configured,
	   // getXML receives null in its place.
	   YFCDocument oTemplate = YCPTemplateManager.getInstance().getAPITemplate(oEnv, sAPIName, null, null);
	   YFCElement outDocElem = null;
	   
	   if (oTemplate != null)
		   outDocElem =oCriteria.getXML(outDoc, oTemplate.getDocumentElement()); 
	   else
		   outDocElem =oCriteria.getXML(outDoc, null);
	   
	  outDoc.appendChild(outDocElem); 
	  
	  return outDoc;
   }
   
   /**
    * @param oEnv
    * @param oCriteria
    */
   private void raiseOnSuccessEvent(YFSContext oEnv,YFS_Change_Inventory_Attributes_Criteria oCriteria)
   {
    	cat.debug("Raising event on success.");
    	// The transaction and event ids select the event configuration that isRaiseEventReqd
    	// checks, and the node key is passed along with the raised event.
    	String sTranId = "CHNG_INV_ATTRS_CRTRIA";
    	String sEventId = "ON_SUCCESS";
    	String sNode = oCriteria.getNode_Key();
    	YFSEventManager oEventManager = new YFSEventManager();
    	
    	// When the event is not required, no template lookup or XML building happens.
    	boolean bEventRequired = oEventManager.isRaiseEventReqd(oEnv,sTranId, sEventId);
    	
    	if (bEventRequired)
    	{
    		cat.debug("Event raise required..");
    		YFCDocument oDoc = YFCDocument.createDocument("ChangeInventoryAttributesCriteria");
    		
    		//get the template configured for this event
    		YFCDocument oTemplateDoc = YCPTemplateManager.getInstance().getEventTemplate(oEnv, sTranId, sEventId,null);
    		
    		YFCElement elem = null;
    		
    		if (oTemplateDoc != null) 
    			elem = oCriteria.getXML(oDoc, oTemplateDoc.getDocumentElement());
    		else
    			elem = oCriteria.getXML(oDoc, null);	
    		
    		// Only the attributes of the generated element are copied onto the
    		// ChangeInventoryAttributesCriteria root; elem is never appended, so none of its child
    		// elements reach the event document.
    		oDoc.getDocumentElement().setAttributes(elem.getAttributes());
    		
    		cat.debug("Event raise required..output " + elem);
    		cat.debug("Output Doc for Event:"+oDoc.getDocumentElement());
    		
    		oEventManager.raiseEvent(oEnv, new HashMap<Object, Object>(), oDoc, sTranId, sEventId, sNode);
    	}
   }
}
