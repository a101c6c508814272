/*
 * Validates and normalises a shipment discrepancy record as it is read from XML, and reshapes its
 * effort value when it is written back out. readXML runs the create checks, then shipment and
 * discrepancy-code validation, then the effort conversion, and only then hands the element to the
 * parent reader, so a bad input throws before anything is loaded. The shipment is found by primary
 * key or by a query on ShipmentNo, ShipNode and SellerOrganizationCode, and its key is written
 * onto the input. The discrepancy code is checked against common codes whose type comes from
 * DiscrepancyLevel. Effort is stored as total minutes, and getXML splits it into hours and
 * minutes.
 */
package com.pelmevel.ynw.customdb;

import com.pelmevel.shared.dbclasses.YFS_Common_CodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbi.YFS_Common_Code;
import com.pelmevel.shared.dbi.YFS_Organization;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YNW_Shipment_Discrepancy;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.common.YCPConfigurationManager;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;

public class YNW_Shipment_DiscrepancyImpl extends YNW_Shipment_Discrepancy {
	/**
	 * The logger is registered under the YNW_Shipment_Discrepancy class, not this subclass, so
	 * debug output appears under that category.
	 */
	private static YFCLogCategory cat = YFCLogCategory.instance(YNW_Shipment_Discrepancy.class);

	/**
	 * Casts the entity's DB context; every shipment, organization and common-code lookup below
	 * runs through it.
	 */
	private YFSContext getContext(){
		return (YFSContext)getDBContext();
	}

	@Override
	public YNW_Shipment_Discrepancy readXML(YFCElement inElem) {
		cat.debug("Reading XML: %s", inElem, null);
		// Validation comes first so that an invalid shipment or code throws before
		// setDefaultValues rewrites EffortMinutes on the same element that super.readXML then
		// reads.
		doCommonValidations(inElem);
		setDefaultValues(inElem);
		return super.readXML(inElem);
	}
	
	
	/*
	 * Convert Effort which is in minutes to hours and minutes
	 */
	@Override
	public YFCElement getXML(YFCDocument docResult,YFCElement templateElement, String type) {
		YFCElement rootElem = super.getXML(docResult, templateElement, type);
		// Converts only when the output actually carries a non-void EffortMinutes, since the
		// template may leave it out. Example: a stored 135 gives EffortHours 2 and EffortMinutes
		// 15.
		if(rootElem.hasAttribute("EffortMinutes") && !YFCObject.isVoid(rootElem.getAttribute("EffortMinutes")) ){
			int iEffortInMinutes = rootElem.getIntAttribute("EffortMinutes");
			rootElem.setIntAttribute("EffortHours", iEffortInMinutes/60);
			rootElem.setIntAttribute("EffortMinutes", iEffortInMinutes%60);
		}
		
		return rootElem;
	}
	
	/*
	 * Common Validation
	 * 
	 * 1. doValidationForCreate
	 * 2. validateShipmentAndDiscrepancyCode
	 */
	private void doCommonValidations(YFCElement inElem) {
		doValidationForCreate(inElem);
		validateShipmentAndDiscrepancyCode(inElem);
		
	}

	/*
	 * Convert hours and minutes to minutes which is default for Effort 
	 */
	private void setDefaultValues(YFCElement inElem){
		// Runs when either effort attribute is present and non-void.
		if((inElem.hasAttribute("EffortMinutes") && !YFCObject.isVoid(inElem.getAttribute("EffortMinutes")) ) || 
				(inElem.hasAttribute("EffortHours") && !YFCObject.isVoid(inElem.getAttribute("EffortHours"))) ){
		
			int iEffortInMinutes = inElem.getIntAttribute("EffortMinutes");
			
			// Hours times 60 are added to the minutes, so the element carries total minutes.
			// Example: EffortHours 2 and EffortMinutes 15 become EffortMinutes 135, which getXML
			// splits back into 2 and 15.
			inElem.setIntAttribute("EffortMinutes", iEffortInMinutes + (inElem.getIntAttribute("EffortHours") * 60) );
		}
	}
	
	/*
	 * Validates whether Shipment is Valid or not and Sets ShipmentKey to Input
	 * Validates whether DiscrepancyCode is Valid or not
	 */
	private void validateShipmentAndDiscrepancyCode(YFCElement inElem) {
		
		String sShipment = inElem.getAttribute("ShipmentKey");
		String sSellerOrgCode = inElem.getAttribute("SellerOrganizationCode");
		String sShipmentNo = inElem.getAttribute("ShipmentNo");
		String sShipNode = inElem.getAttribute("ShipNode");
		// An update that identifies no shipment keeps the shipment already on the record.
		if(!isNewRecord() && YFCObject.isVoid(sShipment) && YFCObject.isVoid(sShipmentNo)
				&& YFCObject.isVoid(sShipNode) && YFCObject.isVoid(sSellerOrgCode)){
			sShipment = getAttrForXMLName("ShipmentKey");
		}
		// A non-void key is used directly; otherwise the shipment is queried by whichever of
		// ShipmentNo, ShipNode and seller are given.
		YFS_Shipment oShipmentTemp = getShipment( sShipment, sShipNode, sSellerOrgCode, sShipmentNo );
		
		if (!YFCObject.isVoid(oShipmentTemp)) {
			
			//The shipment may have been found by ShipmentNo, SellerOrganizationCode and ShipNode, so set its key on the input
			inElem.setAttribute("ShipmentKey", oShipmentTemp.getShipment_Key());
			// The code is checked only when the input carries DiscrepancyCode, so an update that
			// leaves it out skips this lookup.
			if(inElem.hasAttribute("DiscrepancyCode")){
				String sCodeType = "SHMT_DISCR";
				if(YFCObject.equals("C", inElem.getAttribute("DiscrepancyLevel"))){
					sCodeType = "CNTR_DISCR";
				}else if(YFCObject.equals("I", inElem.getAttribute("DiscrepancyLevel"))){
					sCodeType = "ITEM_DISCR";
				}
				
				// Organizations are resolved from the shipment's enterprise, receiving node and
				// document type for the chosen code type, and the first entry of the list is used.
				YFS_Organization oOrganization = (YFS_Organization)YCPConfigurationManager.getInstance().getOrganizationListWithCodeType(getContext(), 
						oShipmentTemp.getEnterprise_Code(), 	
						oShipmentTemp.getReceiving_Node(), 
						oShipmentTemp.getDocument_Type(), 
						sCodeType,
						YFS_Common_CodeDBHome.getInstance().getOrgColumnName(),
						YFS_Common_CodeDBHome.getInstance().getNodeColumnName() ).getOrgList().get(0);
				cat.debug("Discrepancy code picked from Oraganization: "+oOrganization.getOrganization_Code());
				
				//The discrepancy code is looked up only for the first organization of the enterprise/node combination
				YFS_Common_Code oCommonCode = getCommonCode(inElem.getAttribute("DiscrepancyCode"), oOrganization.getOrganization_Code(), sCodeType); 

				// With no matching common code, the error carries the submitted code and the
				// shipment's enterprise.
				if(YFCObject.isVoid(oCommonCode)){
					YFCException ex = new YFCException("Invalid Discrepancy Code");
					ex.setAttribute("DiscrepancyCode", inElem.getAttribute("DiscrepancyCode"));
					ex.setAttribute("EnterpriseCode", oShipmentTemp.getEnterprise_Code());
					throw ex;
				}
			}
		} else {
			// Reports the identifiers used for the lookup; on an update, sShipment may be the key
			// already on the record rather than one from the input.
			YFCException ex = new YFCException("Invalid Shipment");
			ex.setAttribute("ShipmentKey", sShipment);
			ex.setAttribute("ShipmentNo", sShipmentNo);
			ex.setAttribute("ShipNode", sShipNode);
			ex.setAttribute("SellerOrganizationCode", sSellerOrgCode);
			throw ex;
		}
	}

	
	/*
	 * On create, ShipmentKey or ShipmentNo and DiscrepancyCode are required.
	 */
	private void doValidationForCreate(YFCElement inElem) {
		// Updates skip these checks, because the record already has a shipment and a code.
		if(!isNewRecord()){
			return;
		}
		YFCException exception = null;

		String sShipmentKey = inElem.getAttribute("ShipmentKey");
		String sShipmentNo = inElem.getAttribute("ShipmentNo");
		String sDiscrepacyCode = inElem.getAttribute("DiscrepancyCode");

		// The shipment check runs before the code check, so input missing both reports YNW00005.
		if(YFCObject.isVoid(sShipmentKey) && YFCObject.isVoid(sShipmentNo)){
			exception = new YFCException("YNW00005");
			throw exception;
		}
		
		if(YFCObject.isVoid(sDiscrepacyCode)){
			exception = new YFCException("YNW00006");
			throw exception;
		}
	}
	
	//grw - get record where
	private YFS_Shipment getShipment(String sShipmentKey, String sShipNode, String sSellerOrganizationCode, String sShipmentNo){
		
		// When a key is present, ShipmentNo, ShipNode and seller are ignored even if they are also
		// supplied.
		YFS_Shipment oShipment = null;
		if(!YFCObject.isVoid(sShipmentKey)){
			oShipment = (YFS_Shipment)YFS_ShipmentDBHome.getInstance().selectWithPK(getContext(), sShipmentKey);
		}else{
			PLTQueryBuilder oQueryBuilder = getShipment(new PLTQueryBuilder(), sShipNode, sSellerOrganizationCode, sShipmentNo);
			oShipment = (YFS_Shipment)YFS_ShipmentDBHome.getInstance().selectWithWhere(getContext(), oQueryBuilder);			
		}
		return oShipment;
	}
	
	/**
	 * Appends the conditions to the builder it is given. It starts with 1=1 so that each optional
	 * condition can always be joined with AND; with all three void, the clause stays just 1=1.
	 */
	PLTQueryBuilder getShipment(PLTQueryBuilder oQueryBuilder, String sShipNode, String sSellerOrganizationCode, String sShipmentNo){
		
		oQueryBuilder.append("1=1");

		if(!YFCObject.isVoid(sShipmentNo)){
			oQueryBuilder.appendAND().appendString("SHIPMENT_NO", "=", sShipmentNo);
		}

		if(!YFCObject.isVoid(sShipNode)){
			oQueryBuilder.appendAND().appendString("SHIP_NODE", "=", sShipNode);
		}

		if(!YFCObject.isVoid(sSellerOrganizationCode)){
			oQueryBuilder.appendAND().appendString("SELLER_ORGANIZATION_CODE", "=", sSellerOrganizationCode);
		}
		
		return oQueryBuilder;
		
		
	}
	
	//grcr - get record common record
	private YFS_Common_Code getCommonCode(String sCodeValue, String sOrganizationCode, String sCodeType){
		
		YFS_Common_Code oCommonCode = null;
		PLTQueryBuilder oQueryBuilder = getCommonCode(new PLTQueryBuilder(), sCodeValue, sOrganizationCode, sCodeType);

		// Looks up the single common code matching value, organization and code type.
		oCommonCode = (YFS_Common_Code) YFS_Common_CodeDBHome.getInstance().selectWithWhere(getContext(), oQueryBuilder);
		
		return oCommonCode;
	}
	
	/**
	 * All three conditions are always appended and joined with AND, so a void argument is still
	 * compared rather than left out.
	 */
	PLTQueryBuilder getCommonCode(PLTQueryBuilder oQueryBuilder, String sCodeValue, String sOrganizationCode, String sCodeType){
		
		oQueryBuilder.appendString("CODE_VALUE", "=", sCodeValue);

		oQueryBuilder.appendAND().appendString("ORGANIZATION_CODE", "=", sOrganizationCode);
		
		oQueryBuilder.appendAND().appendString("CODE_TYPE", "=", sCodeType);

		return oQueryBuilder;
	}
}
