package com.pelmevel.pca.ycd.business.returns;

import com.obbenor.baseutil.SCUtil;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.business.YCDGetCompleteOrderDetails;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class YCDGetReturnFulfillmentSummaryDetails {
	
	
	/**
	 * Key used to maintain fulfillment picked up by store.
	 */
	private static final String DM_PICK = "PICK";

	/**
	 * Key used to maintain fulfillment by shipping.
	 */
	private static final String DM_SHIPPING = "SHP";

	/**
	 * Key used to maintain fulfillment non picked up by store.
	 */
	private static final String DM_DELIVERY = "DEL";

	/**
	 * Logging Utility
	 */
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YCDGetReturnFulfillmentSummaryDetails.class);
	
	/**
	 * String storing the locale for translation
	 */
	private String sDisplayLocale = "";
	
	/**
	 * YFSContext object saved for use in other method to reduce number of arguments.
	 */
	private YFSContext oEnv;
	
	/**
	 * Document type from the input XML.
	 */
	private String documentType = null;
	
	/**
	 * Variable used to store the enterpriseCode from Input XML
	 */
	private String enterpriseCode = null;
		
	/**
	 * Attribute used to store the XML element OrderLineTypeForCustomerKeep.
	 */
	private String customerKeepLineTypeForOrder = "";
	private final String ORDER_LINE_TYPE_FOR_CUSTOMER_KEEP = "OrderLineTypeForCustomerKeep";
	private final String IS_LARGE_ORDER="IsLargeOrder";
	
	//Attributes on OrderLine
	private final String LINE_TYPE="LineType";
	private final String LINE_TYPE_QUERY_TYPE="LineTypeQryType";
	private final String LINE_TYPE_CREDIT="Credit";
	
	private final String SHIPPING_GROUPS = "ShippingGroups";
	private final String SHIPPING_GROUP = "ShippingGroup";
	private final String PICKUP_GROUPS = "PickupGroups";
	private final String PICKUP_GROUP = "PickupGroup";
	private final String CUSTOMER_KEEP_GROUP = "CustomerKeepGroup";
	private final String IS_ORDER_HEADER_ADDRESS = "IsOrderHeaderAddress";

	//APIs used in the flow.
	private final String GET_RETURN_METHOD_API = "getReturnMethod";
	private final String GET_COMPLETE_ORDER_DETAILS_API = "getCompleteOrderDetails";
	
	/**
	 * Return order document type
	 */
	private final String RETURN_ORDER_DOCUMENT_TYPE = "0003";
	
	private YFCDocument apiTemplateGetReturnFulfillmentSummaryDetails;//Template stored to merge while returning XML.
	
	private YFCDocument apiTemplateGetReturnMethod;
	
	// key- shipnode
	// Used to maitain unique shipnode list. This will be used in generating the final output.
	// ShippingGroups/ShippingGroup/ShipNode
	private Map<String, List<YFCElement>> map_ShipNode_Group_OrderLines = new HashMap<String, List<YFCElement>>();


	//PickupGroups
	private Map<String, List<YFCElement>> map_Pickup_Group_OrderLines = new HashMap<String, List<YFCElement>>();


	// List of orderlines for OrderLineTypeForCustomerKeep
	// CustomerKeepGroups
	private List<YFCElement> map_Customerkeep_Group_OrderLines = new ArrayList<YFCElement>();


	private Map<String, YFCElement> map_getReturnMethod_OrderLineKey_ElementOrderLine = new HashMap<String, YFCElement>();
	private Map<String, YFCElement> map_ShipNode_ShipNodeElem = new HashMap<String, YFCElement>();

	
	/**
	 * Order
	 */
	private YFS_Order_Header oOrder;

	
	
	public YFCDocument getReturnFulfillmentSummaryDetails(YFSEnvironment env, YFCDocument apiInput)
	{
		
		cat.beginTimer("YCDGetReturnFulfillmentSummaryDetails.getReturnFulfillmentSummaryDetails");
		
		// Kept as a field because the person info and ship node lookups take the context rather
		// than the environment.
		oEnv = (YFSContext)env;
		
		//Validate the API input XML to make sure the Order exists.
		validateInputXML(env, apiInput);
		
		
		//Output of the API
		YFCDocument apiOutput = YFCDocument.createDocument("Order");
		
		
		
		
		//input of the API
		YFCElement eOrder = apiInput.getDocumentElement();
		String sDisplayLocale = eOrder.getAttribute("DisplayLocalizedFieldInLocale","");
		this.sDisplayLocale = sDisplayLocale;
		
		this.customerKeepLineTypeForOrder=apiInput.getDocumentElement().getAttribute(ORDER_LINE_TYPE_FOR_CUSTOMER_KEEP);
		
		//Attribute to check if the order is going to be a large order
		String sIsLargeOrder = eOrder.getAttribute(IS_LARGE_ORDER);
	  
		// If no IsLargeOrder flag is set then set default return large order as
		// NO.
		if (SCUtil.isVoid(sIsLargeOrder)) {
			// A blank flag is treated as "N", so only an explicit value other than "N" selects the
			// large order flow.
			sIsLargeOrder = "N";
		}
	  
		// Small orders fetch every line and group them in memory; large orders fetch only the
		// header and ask getCompleteOrderLineList for distinct ship nodes and ship to keys, so no
		// per line lists are produced.
		if(sIsLargeOrder.equals("N") ){
			
			// Get Order details to iterate using getCompleteOrderDetails API.
			YFCDocument orderDetails = getAPIOutputForGetCompleteOrderDetails(env, apiInput, sIsLargeOrder);
						
			//Get Return Eligibility details to iterate using getReturnMethod API.
			YFCDocument getReturnMethodOutput = getAPIOutputForGetReturnMethod(env, apiInput, sIsLargeOrder);
			
			//Iterate the items found on the Return eligibility and save them into a map.
			//Will be used later to merge towards the Fulfillment summary output.
			prepareMapForGetReturnMethodOutput(getReturnMethodOutput);
			
			//Merge details into the final output.
			apiOutput = generateAPIOutput(env, orderDetails, sIsLargeOrder);
			
			//Copy the return eligibility attributes onto the order lines of the output.
			massageAPIOutput(env,apiOutput);
			
			// The timer names here and in the large order branch differ from the name passed to
			// beginTimer.
			cat.endTimer("YCDGetFulfillmentSummaryDetails.getFulfillmentSummaryDetails");
			
			return apiOutput;
			
			
					
	}
	else{
		
		// Get Order details containing only Order Header Details.
		YFCDocument orderDetails = getAPIOutputForGetCompleteOrderDetailsForLargeOrders(env, apiInput);		
		
		//Get Return Eligibility details to iterate using getReturnMethod API.
		YFCDocument getReturnMethodOutput = getAPIOutputForGetReturnMethod(env, apiInput, sIsLargeOrder);
		
		//Iterate the items found on the Return eligibility and save them into a map.
		//Will be used later to merge towards the Fulfillment summary output.
		prepareMapForGetReturnMethodOutput(getReturnMethodOutput);		
		
		//Build the groups using the distinct order line lists from getCompleteOrderLineList.
		cat.beginTimer("YCDGetFulfillmentSummaryDetails.calling getCompleteOrderLineList");
		//Merge details into the final output.
		YFCDocument orderFulfillmentDetails = getAPIOutputUsingGetCompleteOrderLineList (env,apiInput ,orderDetails);
		cat.endTimer("YCDGetFulfillmentSummaryDetails.calling getCompleteOrderLineList");
		cat.endTimer("YCDGetFulfillmentSummaryDetails.getFulfillmentSummaryDetails");
		
		return orderFulfillmentDetails;
		
	}
	
}
	
	
	/**
	 * Utility method to get the output for the getCompleteOrderDetails API
	 * @param env
	 * @param apiInput
	 * @return
	 */
	private YFCDocument getAPIOutputForGetCompleteOrderDetailsForLargeOrders(YFSEnvironment env,
			YFCDocument apiInput) {
		
		//Get the order details without the order lines.
		return getAPIOutputForGetCompleteOrderDetails(env,apiInput,"Y");
	}
	
	/**
	 * Utility method to get the output of the getCompleteOrderLineList API
	 * @param env
	 * @param apiInput
	 * @param orderDetails
	 * @return
	 */
	private YFCDocument getAPIOutputUsingGetCompleteOrderLineList(YFSEnvironment env,  YFCDocument apiInput, YFCDocument orderDetails){
		
		//Make the API call to get a list of unique ship nodes
		
		YFCDocument inXMLShipping = getInputForGetCompleteOrderLineList(env,apiInput,DM_SHIPPING,orderDetails.getDocumentElement().getAttribute("OrderHeaderKey"));
		//Get template for getCompleteOrderLineList API
		YFCDocument templateForGetCompleteOrderLineListShipping = getTemplateForGetCompleteOrderLineList(env,DM_SHIPPING);
		// The distinct ship nodes of the shipping lines, one OrderLine per ship node.
		YFCDocument dUniqueShipNodeOutput = YCDFoundationBridge.getInstance().getCompleteOrderLineList(env, inXMLShipping,templateForGetCompleteOrderLineListShipping.getDocument());
		
		
		
		//Make the API call to get a list of unique ship to keys
		YFCDocument inXMLPickup = getInputForGetCompleteOrderLineList(env,apiInput,DM_DELIVERY,orderDetails.getDocumentElement().getAttribute("OrderHeaderKey"));
		YFCDocument templateForGetCompleteOrderLineListPickup = getTemplateForGetCompleteOrderLineList(env,DM_DELIVERY);
		// The DEL call covers both delivery and pickup lines, grouped by ship to key.
		YFCDocument dUniqueShipToKeysOutput = YCDFoundationBridge.getInstance().getCompleteOrderLineList(env, inXMLPickup,templateForGetCompleteOrderLineListPickup.getDocument());
		
		
		//Make sure if the OrderLineTypeForCustomerKeep has been set.
		YFCDocument dCustomerKeepOutput = null;
		// The customer keep call is made only when the input names a customer keep line type;
		// without it no CustomerKeepGroup is produced for large orders.
		if(!SCUtil.isVoid(customerKeepLineTypeForOrder)){
	
			//Make the API call to get the customer keep order lines.
			YFCDocument inXMLCustomerKeep = getInputForGetCompleteOrderLineList(env,apiInput,CUSTOMER_KEEP_GROUP,orderDetails.getDocumentElement().getAttribute("OrderHeaderKey"));
			YFCDocument templateForGetCompleteOrderLineListCustomerKeep = getTemplateForGetCompleteOrderLineList(env,CUSTOMER_KEEP_GROUP);
			dCustomerKeepOutput = YCDFoundationBridge.getInstance().getCompleteOrderLineList(env, inXMLCustomerKeep,templateForGetCompleteOrderLineListCustomerKeep.getDocument());
		}
		
		//Merge all the details as per the output template.
		return generateAPIOutputForLargeOrders(orderDetails, dUniqueShipToKeysOutput, dUniqueShipNodeOutput, dCustomerKeepOutput);
	
	}
	
	/**
	 * Builds the output template of the getCompleteOrderLineList API for the given group.
	 * @param env
	 * @param callFor
	 * @return
	 */
	private YFCDocument getTemplateForGetCompleteOrderLineList(YFSEnvironment env, String callFor){
		
		YFCElement eOrderLineList = YFCDocument.createDocument("OrderLineList").getDocumentElement();
		YFCElement eDistinctAttributes = eOrderLineList.createChild("DistinctOrderLineList");
		YFCElement eOrderLine = eDistinctAttributes.createChild("OrderLine");
		
		// Ship to key is only asked for on the delivery and pickup call, ship node only on the
		// shipping and customer keep calls.
		if(YFCCommon.equals(callFor, DM_DELIVERY)){
			eOrderLine.setAttribute("ShipToKey", "");
		}
		eOrderLine.setAttribute("OrderLineKey", "");
		
		if(YFCCommon.equals(callFor, DM_SHIPPING) || YFCCommon.equals(callFor, CUSTOMER_KEEP_GROUP)){
			eOrderLine.setAttribute("ShipNode", "");
		}
		eOrderLine.setAttribute("OrderLineKey", "");
		
		return eOrderLineList.getOwnerDocument();
	}
	
	/**
	 * Builds the input of the getCompleteOrderLineList API for the given group.
	 * Cancelled lines (status 9000) are left out.
	 * @param env
	 * @param apiInput
	 * @param callFor
	 * @param orderHeaderKey
	 * @return
	 */
	private YFCDocument getInputForGetCompleteOrderLineList(YFSEnvironment env, YFCDocument apiInput, String callFor, String orderHeaderKey){
		
		// The result is not used.
		apiInput.getDocumentElement();
		
		YFCElement eOrderLine = YFCDocument.createDocument("OrderLine").getDocumentElement();
		eOrderLine.setAttribute("OrderHeaderKey", orderHeaderKey);
		
		if(YFCCommon.equals(callFor, DM_DELIVERY)){
			
			//Distinct ship to keys of the delivery and pickup lines.
			eOrderLine.setAttribute("GetDistinctOrderLineList", "Y");
			YFCElement eComplexQuery = eOrderLine.createChild("ComplexQuery");
			YFCElement orElement = eComplexQuery.createChild("Or");
			YFCElement eExpression1 = orElement.createChild("Exp");
			eExpression1.setAttribute("Name", "DeliveryMethod");
			eExpression1.setAttribute("Value", DM_DELIVERY);
			YFCElement eExpression2 = orElement.createChild("Exp");
			eExpression2.setAttribute("Name", "DeliveryMethod");
			eExpression2.setAttribute("Value", DM_PICK);
			// Status NE 9000 leaves cancelled lines out of every group.
			eOrderLine.setAttribute("Status", "9000");
			eOrderLine.setAttribute("StatusQryType", "NE");
			YFCElement eDistinctAttributes = eOrderLine.createChild("DistinctAttributes");
			YFCElement eAttribute = eDistinctAttributes.createChild("Attribute");
			eAttribute.setAttribute("Name", "ShipToKey");
			
		} else if(YFCCommon.equals(callFor, DM_SHIPPING)){
			
			//Distinct ship nodes of the shipping lines, customer keep lines excluded.
			eOrderLine.setAttribute("GetDistinctOrderLineList", "Y");
			eOrderLine.setAttribute("DeliveryMethod", DM_SHIPPING);
			eOrderLine.setAttribute("Status", "9000");
			eOrderLine.setAttribute("StatusQryType", "NE");
			// Customer keep lines share the SHP delivery method, so they are excluded here by line
			// type to keep them out of the shipping groups.
			if(!SCUtil.isVoid(customerKeepLineTypeForOrder)){
				eOrderLine.setAttribute(LINE_TYPE, customerKeepLineTypeForOrder);
				eOrderLine.setAttribute(LINE_TYPE_QUERY_TYPE, "NE");
			}
			YFCElement eDistinctAttributes = eOrderLine.createChild("DistinctAttributes");
			YFCElement eAttribute = eDistinctAttributes.createChild("Attribute");
			eAttribute.setAttribute("Name", "ShipNode");
			
		} else if(YFCCommon.equals(callFor, CUSTOMER_KEEP_GROUP)){
			
			//Lines having the customer keep line type.
			eOrderLine.setAttribute("GetDistinctOrderLineList", "Y");
			eOrderLine.setAttribute("Status", "9000");
			eOrderLine.setAttribute("StatusQryType", "NE");
			// Matches the customer keep line type exactly; the template for this call asks for
			// ship node and key, while the output only reads the TotalLineList count.
			eOrderLine.setAttribute(LINE_TYPE, customerKeepLineTypeForOrder);
		}
		
		return eOrderLine.getOwnerDocument();
	}
	
	
	
	/**
	 * Utility method to manipulate and generate XML merged from getCompleteOrderDetails-getCompleteOrderLineList.
	 * @param dOrderDetails
	 * @param dUniqueShipToKeysOutput
	 * @param dUniqueShipNodeOutput
	 * @param dCustomerKeepOutput
	 * @return
	 */
	private YFCDocument generateAPIOutputForLargeOrders(
			YFCDocument dOrderDetails,
			YFCDocument dUniqueShipToKeysOutput,
			YFCDocument dUniqueShipNodeOutput,YFCDocument dCustomerKeepOutput) {
		
		YFCElement outputElem = dOrderDetails.getDocumentElement();
		
		//1. Get the corresponding PersoninfoShipTo
		YFCElement personInfoOnOrder = outputElem.getChildElement("PersonInfoShipTo");
		String personInfoKeyOnOrder = "";
				
		// An order without a header PersonInfoShipTo leaves the key empty, so blank ship to keys
		// then resolve to an empty key.
		if (!YFCCommon.isVoid(personInfoOnOrder)) {
			personInfoKeyOnOrder = personInfoOnOrder
					.getAttribute("PersonInfoKey");
		}
		
		
		//1. Create PickupGroups XML from the distinct ship to keys.
		if (!YFCCommon.isVoid(dUniqueShipToKeysOutput)) {
						
			YFCElement eUniqueShipToKeysOutput = dUniqueShipToKeysOutput
					.getDocumentElement();
			
			YFCElement eDistinctOrderLineList = eUniqueShipToKeysOutput.getChildElement("DistinctOrderLineList");
			
			if (!YFCCommon.isVoid(eDistinctOrderLineList)) {
				
				//There could be duplicate personinfokeys or blank personinfos in the output from getCompleteOrderLineList
				// This method will remove the same.
				removeDuplicateOrBlankShipToKeys(eUniqueShipToKeysOutput, personInfoKeyOnOrder);
				
				// Iterate through list of all elements.
				YFCNodeList<YFCElement> eOrderLineList=eDistinctOrderLineList.getElementsByTagName("OrderLine");
				
				if(eOrderLineList.getLength() >0){
					
					YFCElement ePickupGroups = outputElem.createChild(PICKUP_GROUPS);
					
					for(int i =0; i < eOrderLineList.getLength();i++)
					{
						
						YFCElement eOrderLine = (YFCElement) eOrderLineList.item(i);
						
						String sShipToKey = eOrderLine.getAttribute("ShipToKey");
						
						// A blank ship to key means the line uses the header address, so the
						// header key is looked up instead.
						if(SCUtil.isVoid(sShipToKey)){
							
							//This means that the OrderLine does not have a personifoShipTo and is same as that of the header.
							
							sShipToKey = personInfoKeyOnOrder;
						}
						
		
						YFCElement pirecordList = YCDFoundationBridge.getInstance().getPersonInfoRecord(oEnv, sShipToKey, outputElem);
						
						YFCElement pirecord = pirecordList.getChildElement("PersonInfo");
						
						// Groups whose person info record is not found are skipped, not emitted
						// empty.
						if (!YFCCommon.isVoid(pirecord)) {
							
							YFCElement ePickupGroup = ePickupGroups.createChild(PICKUP_GROUP);
							YFCElement ePersonInfoShipTo = ePickupGroup.createChild("PersonInfoShipTo");
							
							
							ePickupGroup.setAttribute("ShipToKey", sShipToKey);
							
							
							
							if (pirecord.getAttributes().size() > 0) {
								
								//Set all the personInfo details.
								ePersonInfoShipTo.setAttributes(pirecord.getAttributes());
								
								// Mark the group whose address is the order header address.
								if (YFCCommon.equals(sShipToKey, personInfoKeyOnOrder)) {
									ePickupGroup.setAttribute(IS_ORDER_HEADER_ADDRESS,"Y");		
																
									}
								}
							}
						}
					}
				}
			}
		
		
		
		//2. Create ShippingGroups XML
		if (!YFCCommon.isVoid(dUniqueShipNodeOutput)) {
			
			YFCElement eUniqueShipNodeOutput = dUniqueShipNodeOutput
					.getDocumentElement();
			
			YFCElement eDistinctOrderLineList = eUniqueShipNodeOutput.getChildElement("DistinctOrderLineList");
			
			if (!YFCCommon.isVoid(eDistinctOrderLineList)) {
				
				//There could be duplicate shipnode or blank ship nodes coming as part of the output coming from getCompleteOrderLineList for certain returns.
				//We do not want the duplicate entries or blank entries coming from there.
				//So removing the duplicate entries or blank entries.
				removeDuplicateOrBlankShipNode(eUniqueShipNodeOutput);
				
				YFCNodeList<YFCElement> eOrderLineList=eDistinctOrderLineList.getElementsByTagName("OrderLine");
				
				if(eOrderLineList.getLength() >0){
					
					YFCElement eShippingGroups = outputElem.createChild(SHIPPING_GROUPS);
					
					for(int i =0; i < eOrderLineList.getLength();i++)
					{//Get repeatedly the keys and call the API getShipNodeList to get the ship node details.
						
						
						YFCElement eOrderLine = (YFCElement) eOrderLineList.item(i);
						
						
						String sShipNode = eOrderLine.getAttribute("ShipNode");
							
						/*
						 * Populate the default ship node in return order line if not populated.
						 * Fetch the default ship node from the user and populate the ship node in output as it is required to group order lines
						 */
						if(SCUtil.isVoid(sShipNode)){
							//Get order line key to fetch the order line element from getReturnMethod
							//This last order line will be maintained by getCompleteOrderLineList
							String orderLineKey =  eUniqueShipNodeOutput.getAttribute("LastOrderLineKey");
							// This lookup assumes the key is in the getReturnMethod map; a missing
							// key gives a null element and the next line would throw.
							YFCElement orderLineFromGetReturnMethod = map_getReturnMethod_OrderLineKey_ElementOrderLine.get(orderLineKey);
							YFCElement orderLineShipNodeFromGetReturnMethod = orderLineFromGetReturnMethod.getChildElement("ShipNode");
							if(!SCUtil.isVoid(orderLineShipNodeFromGetReturnMethod)){
								//Get default ship node and populate for the orderLine
								sShipNode = orderLineShipNodeFromGetReturnMethod.getAttribute("ShipNode");
								map_ShipNode_ShipNodeElem.put(sShipNode, orderLineShipNodeFromGetReturnMethod);
							}
						}
						YFCElement snrecordList=null;
							
						// An entry still blank after the fallback is dropped, with no
						// ShippingGroup.
						if(!YFCCommon.isVoid(sShipNode)){
                        	
                              snrecordList = YCDFoundationBridge.getInstance().getShipNodeRecord(oEnv, sShipNode, outputElem);
							
							YFCElement snrecord = snrecordList.getChildElement("ShipNode");
                                      
	                        if (!YFCCommon.isVoid(snrecord)) {
	                        	
	                        	YFCElement eShippingGroup = eShippingGroups.createChild(SHIPPING_GROUP);
								YFCElement eShipnode= eShippingGroup.createChild("ShipNode");
								
	                        	if (!YFCCommon.isVoid(snrecord)) {
									
	                        		eShipnode.setAttribute("Description", snrecord.getAttribute("Description"));
	                        		eShipnode.setAttribute("ShipNode", sShipNode);
									
									YFCElement eShipNodePersonInfo = eShipnode.createChild("ShipNodePersonInfo");
									// Assumes every ship node record found has a
									// ShipNodePersonInfo child.
									eShipNodePersonInfo.setAttributes(snrecord.getChildElement("ShipNodePersonInfo").getAttributes());
									
								}
							}
                        }
						
						
					}	
	
				}
				
			}
		}
			
		//3. Customer Keeps
		if (!YFCCommon.isVoid(dCustomerKeepOutput)) {
			
			//Get total order line count from the API output and create group attribute for output.
			 String totalLineList = dCustomerKeepOutput.getDocumentElement().getAttribute("TotalLineList");
			 
			 // The group is written only when a line count came back, and only the count is taken
			 // from this output.
			 if(!SCUtil.isVoid(totalLineList))
			 {
			 		
				 YFCElement customerKeepGroup = outputElem.createChild(CUSTOMER_KEEP_GROUP);
				 customerKeepGroup.setAttribute("TotalLineList", totalLineList);
			 }
			
			}
		
		// Trims the built output down to what the summary template asks for, so groups absent from
		// the template do not reach the caller.
		YCDXMLUtils.removeExtraEntities(outputElem,
				apiTemplateGetReturnFulfillmentSummaryDetails.getDocumentElement());
		
		
		return outputElem.getOwnerDocument();
	
	}
	
	/* Ship node in return order line returned on call to getCompleteOrderLineList is replaced with default shipnode defined for the store which was returned by getReturnMethod.
	 * We cannot group order lines by null ship node. If getCompleteOrderLineList is returning two order lines with one having ship node as null then it is replaced with default ship node from Return method.
	 * If ship node in one of the order lines returned by getCompleteOrderLineList is same then null ship node lines should be removed from output.
	 */
	private void removeDuplicateOrBlankShipNode(
			YFCElement eUniqueShipNodeOutput) {
		String defaultShipNode = null;
		YFCElement eDistinctOrderLineList = eUniqueShipNodeOutput.getChildElement("DistinctOrderLineList");
		YFCNodeList<YFCElement> eOrderLineList=eDistinctOrderLineList.getElementsByTagName("OrderLine");
		//Get order line key to fetch the order line element from getReturnMethod
		//This last order line will be maintained by getCompleteOrderLineList
		String orderLineKey =  eUniqueShipNodeOutput.getAttribute("LastOrderLineKey");
		// Same LastOrderLineKey assumption as in the group building: a key absent from the map
		// makes the next line throw.
		YFCElement orderLineFromGetReturnMethod = map_getReturnMethod_OrderLineKey_ElementOrderLine.get(orderLineKey);
		YFCElement orderLineShipNodeFromGetReturnMethod = orderLineFromGetReturnMethod.getChildElement("ShipNode");
		if(!SCUtil.isVoid(orderLineShipNodeFromGetReturnMethod)){
			//Get default ship node for the store findout from getReturnMethod
			defaultShipNode = orderLineShipNodeFromGetReturnMethod.getAttribute("ShipNode");
		}
		boolean removeBlankShipNodeLines = false;
		if(eOrderLineList.getLength() >0){
			for(int i =0; i < eOrderLineList.getLength();i++){
				YFCElement eOrderLine = (YFCElement) eOrderLineList.item(i);
				String sShipNode = eOrderLine.getAttribute("ShipNode");
				if(!SCUtil.isVoid(sShipNode) && !SCUtil.isVoid(defaultShipNode) && defaultShipNode.equals(sShipNode)){
					removeBlankShipNodeLines = true;
				}
			}
			//Remove all blank ship node order lines from getCompleteOrderLineList API output
			if(removeBlankShipNodeLines){
				// Removal happens after the scan, so one matching node anywhere in the list drops
				// every blank entry.
				Iterator<YFCElement> orderLineListItr = eOrderLineList.iterator();
				while(orderLineListItr.hasNext()){
					YFCElement eOrderLine = orderLineListItr.next();
					String sShipNode = eOrderLine.getAttribute("ShipNode");
					if(SCUtil.isVoid(sShipNode)){
						eDistinctOrderLineList.removeChild(eOrderLine);
					}
				}
			}
		}
		
		
	}

	/*If there are order lines called to return items from the order header address, there is a duplicate personinfoKey with one with blank.
	 This is to remove the duplicates and retain the one with the value*/
	private void removeDuplicateOrBlankShipToKeys(
			YFCElement eUniqueShipNodeOutput, String personInfoKeyOnOrder) {
		YFCElement eDistinctOrderLineList = eUniqueShipNodeOutput.getChildElement("DistinctOrderLineList");
		YFCNodeList<YFCElement> eOrderLineList=eDistinctOrderLineList.getElementsByTagName("OrderLine");
		boolean removeBlankShipToKeyLines = false;
		if(eOrderLineList.getLength() >0){
			for(int i =0; i < eOrderLineList.getLength();i++){
				YFCElement eOrderLine = (YFCElement) eOrderLineList.item(i);
				String sShipToKey = eOrderLine.getAttribute("ShipToKey");
				if(!SCUtil.isVoid(sShipToKey) && !SCUtil.isVoid(personInfoKeyOnOrder) && personInfoKeyOnOrder.equals(sShipToKey)){
					removeBlankShipToKeyLines = true;
				}
			}
			//Remove all blank ship to key order lines
			if(removeBlankShipToKeyLines){
				Iterator<YFCElement> orderLineListItr = eOrderLineList.iterator();
				while(orderLineListItr.hasNext()){
					YFCElement eOrderLine = orderLineListItr.next();
					String sShipToKey = eOrderLine.getAttribute("ShipToKey");
					if(SCUtil.isVoid(sShipToKey)){
						eDistinctOrderLineList.removeChild(eOrderLine);
					}
				}
				
			}
		}
		
	}

	/**
	 * Maps the order lines of the getReturnMethod output by their OrderLineKey.
	 * @param getReturnMethodOutput
	 */
	private void prepareMapForGetReturnMethodOutput(
			YFCDocument getReturnMethodOutput) {
		
		YFCElement eOrderLinesFromGetReturnMethod = getReturnMethodOutput.getDocumentElement().getChildElement("OrderLines");
		YFCIterable<YFCElement> orderLineListFromGetReturnMethodOutput = eOrderLinesFromGetReturnMethod.getChildren("OrderLine");
		// A duplicate OrderLineKey overwrites the earlier entry, so the last line with that key
		// wins.
		while(orderLineListFromGetReturnMethodOutput.hasNext()){
			YFCElement eOrderLineFromGetReturnMethod = orderLineListFromGetReturnMethodOutput.next();
			String sOrderLineKey = eOrderLineFromGetReturnMethod.getAttribute("OrderLineKey");
			map_getReturnMethod_OrderLineKey_ElementOrderLine.put(sOrderLineKey, eOrderLineFromGetReturnMethod);
		}
	}

	/**
	 * This Method sets various attributes from getReturnMethodOutput to keep it available for caller.
	 * @param getFulfillmentSummaryDetailsMergedOutput
	 */
	private void massageAPIOutput(YFSEnvironment env,
			YFCDocument getFulfillmentSummaryDetailsMergedOutput) {
		
		cat.beginTimer("YCDGetReturnFulfillmentSummaryDetails.massageAPIOutput");
		
		YFCNodeList<YFCElement> orderLineListFrom = getFulfillmentSummaryDetailsMergedOutput.getDocumentElement().getElementsByTagName("OrderLine");
		Iterator<YFCElement> iterator = orderLineListFrom.iterator();
		while(iterator.hasNext()){
			YFCElement eOrderLine = iterator.next();
			String sOrderLineKey = eOrderLine.getAttribute("OrderLineKey");
			YFCElement getReturnMethodOrderLineElem = map_getReturnMethod_OrderLineKey_ElementOrderLine.get(sOrderLineKey);
			// Assumes every output line has a getReturnMethod line with the same key; a missing
			// one makes this throw.
			eOrderLine.setAttribute("IsReceiptExpected", getReturnMethodOrderLineElem.getAttribute("IsReceiptExpected"));
			eOrderLine.setAttribute("IsReturnNodeFound", getReturnMethodOrderLineElem.getAttribute("IsReturnNodeFound"));
			eOrderLine.setAttribute("IsReturnToStoreAllowed", getReturnMethodOrderLineElem.getAttribute("IsReturnToStoreAllowed"));
			eOrderLine.setAttribute("IsSchedulePickupAllowed", getReturnMethodOrderLineElem.getAttribute("IsSchedulePickupAllowed"));
			eOrderLine.setAttribute("IsCustomerKeepAllowed", getReturnMethodOrderLineElem.getAttribute("IsCustomerKeepAllowed"));
			// A blank ship node is filled from the default node of getReturnMethod, matching the
			// node the line was grouped under.
			if(SCUtil.isVoid(eOrderLine.getAttribute("ShipNode")) && !SCUtil.isVoid(getReturnMethodOrderLineElem.getChildElement("ShipNode"))){
				
				eOrderLine.setAttribute("ShipNode", getReturnMethodOrderLineElem.getChildElement("ShipNode").getAttribute("ShipNode"));

			}
			
		}
		
		cat.endTimer("YCDGetReturnFulfillmentSummaryDetails.massageAPIOutput");
	}

	/**
	 * Builds the output from the order details, grouping the order lines into pickup, shipping and customer keep groups.
	 * @param orderDetails
	 * @return
	 */
	private YFCDocument generateAPIOutput(YFSEnvironment env,YFCDocument orderDetails, String isLargeOrder){
		
		cat.beginTimer("YCDGetReturnFulfillmentSummaryDetails.generateAPIOutput");
		
		YFCDocument dOrder =  YFCDocument.createDocument("Order");
		YFCElement eOrder=dOrder.getDocumentElement();
		
		//Setting up order Attributes.
		eOrder.setAttributes(orderDetails.getDocumentElement().getAttributes());
		
		//Set of Methods which initialize the different maps.
		
		prepareMapsForGeneratingOutput(orderDetails);
		
		//Set of methods which update the Order child elements
		
		updateOrderChildElements(eOrder,orderDetails.getDocumentElement());
		
		// Each update writes its group only when the summary template has that group element.
		updatePickupGroups(env, eOrder,orderDetails.getDocumentElement(),isLargeOrder);
		
		updateShippingGroups(env, eOrder,orderDetails.getDocumentElement(),isLargeOrder);
		
		updateCustomerKeepGroups(env, eOrder,orderDetails.getDocumentElement(),isLargeOrder);
		
		YCDXMLUtils.removeExtraEntities(eOrder,
				apiTemplateGetReturnFulfillmentSummaryDetails.getDocumentElement());

		cat.endTimer("YCDGetReturnFulfillmentSummaryDetails.generateAPIOutput");
		
		
		return dOrder;
		
	}
	
	/**
	 * Prepare the collections that will be used in generating the output.
	 * 1. Customer Keep group
	 * 2. Shipping groups
	 * 3. Pickup groups, holding both pickup and delivery lines
	 * @param orderDetails 
	 */
	private void prepareMapsForGeneratingOutput(YFCDocument orderDetails) {
		
		//1. Collect the order header address details
		YFCElement orderPersonInfoShipTo = orderDetails
				.getDocumentElement().getChildElement("PersonInfoShipTo");
		//2. Set PersonInfoKeyShipTo
		String orderPersonInfoKey = "";
		if (!SCUtil.isVoid(orderPersonInfoShipTo)) {
			orderPersonInfoKey = orderPersonInfoShipTo
					.getAttribute("PersonInfoKey");
		}
		
		YFCNodeList<YFCElement> originalOrderLineList = orderDetails
				.getElementsByTagName("OrderLine");
			
		for (YFCElement originalOrderLine : originalOrderLineList) {
			
			String deliveryMethod=originalOrderLine.getAttribute("DeliveryMethod");
			String lineType=originalOrderLine.getAttribute(LINE_TYPE);
			
			// A fresh list is only used when no list is mapped yet for the key.
			List<YFCElement> orderLinesList = new ArrayList<YFCElement>();;
			
			if (!SCUtil.isVoid(deliveryMethod) && deliveryMethod.equals(DM_SHIPPING)) {
				
				
				// A shipping line with the customer keep line type goes only to the customer keep
				// group, never to a ship node group.
				if (!SCUtil.isVoid(customerKeepLineTypeForOrder) &&  !SCUtil.isVoid(lineType)&& lineType.equals(customerKeepLineTypeForOrder)) {
					
					map_Customerkeep_Group_OrderLines.add(originalOrderLine);
					
				} else {
					// Shipping line
					String shipNode = originalOrderLine
							.getAttribute("ShipNode");
					
					/*
					 * Fetch the default ship node from the user and populate the ship node in output as it is required to group order lines
					 */
					
					if(SCUtil.isVoid(shipNode)){
						
						// Same assumption as above: the line key must be in the getReturnMethod
						// map.
						YFCElement orderLineFromGetReturnMethod = map_getReturnMethod_OrderLineKey_ElementOrderLine.get(originalOrderLine.getAttribute("OrderLineKey"));
						YFCElement orderLineShipNodeFromGetReturnMethod = orderLineFromGetReturnMethod.getChildElement("ShipNode");
						if(!SCUtil.isVoid(orderLineShipNodeFromGetReturnMethod)){
							//Get default ship node and populate for the orderLine
							shipNode = orderLineShipNodeFromGetReturnMethod.getAttribute("ShipNode");
							map_ShipNode_ShipNodeElem.put(shipNode, orderLineShipNodeFromGetReturnMethod);
						}
						
						
					}
					if (!SCUtil.isVoid(map_ShipNode_Group_OrderLines.get(shipNode))) {
						orderLinesList = map_ShipNode_Group_OrderLines
								.get(shipNode);

					}
					orderLinesList.add(originalOrderLine);
					// A line whose ship node stays blank is kept under that blank key;
					// updateShippingGroups skips blank keys, so such lines reach no group.
					map_ShipNode_Group_OrderLines.put(shipNode, orderLinesList);
					
				}
			} else {
				
				
				// Lines with any other delivery method, or none, are left out of every group.
				if (!SCUtil.isVoid(deliveryMethod)
						&& (deliveryMethod.equals(DM_DELIVERY) || deliveryMethod
								.equals(DM_PICK))) {

					// PickupGroup
					// Collect the fulfillment details
					// Get the personInfoShipTo from the fulfillment
					YFCElement personInfoShipTo = originalOrderLine
							.getChildElement("PersonInfoShipTo");
					String personInfoKey = "";
					if (!SCUtil.isVoid(personInfoShipTo)) {
						personInfoKey = personInfoShipTo
								.getAttribute("PersonInfoKey");
					} else {
						// Lines without their own address share the header address key, so they
						// land in one group with lines that name that key.
						personInfoKey = orderPersonInfoKey;
					}
					
					if (!SCUtil.isVoid(map_Pickup_Group_OrderLines
							.get(personInfoKey))) {
						orderLinesList = map_Pickup_Group_OrderLines
								.get(personInfoKey);

					}
					orderLinesList.add(originalOrderLine);
					map_Pickup_Group_OrderLines.put(personInfoKey,
							orderLinesList);
				
				
				}
			}
		}
	}

	/** Method to add customerKeep element which have customerkeep as linetype.
	 * 
	 * @param env
	 * @param eOrder
	 * @param documentElement
	 * @param isLargeOrder
	 */
	private void updateCustomerKeepGroups(YFSEnvironment env, YFCElement eOrder,
			YFCElement documentElement, String isLargeOrder) {
		
		if(map_Customerkeep_Group_OrderLines.size() >0){
			
			YFCElement customerKeepGroupElemInOutputTemplate = apiTemplateGetReturnFulfillmentSummaryDetails.getDocumentElement().getChildElement(CUSTOMER_KEEP_GROUP);
			
			if(SCUtil.isVoid(customerKeepGroupElemInOutputTemplate)){
				
				return;
			}
			
			YFCElement customerKeepGroupElem = eOrder.getChildElement(CUSTOMER_KEEP_GROUP,true);
			// Only small orders list the lines; TotalLineList is the number of lines imported.
			if(SCUtil.isVoid(isLargeOrder) || isLargeOrder.equals("N")){
				
				YFCElement customerKeepOrderLinesElem = customerKeepGroupElem.createChild("OrderLines");
				
				Iterator<YFCElement> keepOrderLinesItr = map_Customerkeep_Group_OrderLines.iterator();
				int i = 0 ;
				while(keepOrderLinesItr.hasNext()){
					
					YFCElement keepOrderLine = keepOrderLinesItr.next();
					customerKeepOrderLinesElem.importNode(keepOrderLine);
					i++;
					
				    
				}
				customerKeepGroupElem.setAttribute("TotalLineList",String.valueOf(i));  
				
				
				  
				
			}
		}
		}

	/** Method to add shippingGroup element which have SHP as delivery method.
	 * 
	 * @param env
	 * @param eOrder
	 * @param documentElement
	 * @param isLargeOrder
	 */
	private void updateShippingGroups(YFSEnvironment env, YFCElement eOrder,
			YFCElement documentElement, String isLargeOrder) {
		
		if(map_ShipNode_Group_OrderLines.size() >0){
			
			YFCElement shippingGroupElemInOutputTemplate = apiTemplateGetReturnFulfillmentSummaryDetails.getDocumentElement().getChildElement(SHIPPING_GROUPS);
			if(SCUtil.isVoid(shippingGroupElemInOutputTemplate)){
				return;
			}
			
			YFCElement shippingGroupsElem = eOrder.getChildElement(SHIPPING_GROUPS,true);
			
			// Groups come out in HashMap order, not in line order.
			Iterator<String> shippingShipNodeKeysItr = map_ShipNode_Group_OrderLines.keySet().iterator();
			
			while (shippingShipNodeKeysItr.hasNext()) {
				
				String shippingGroupShipNode = shippingShipNodeKeysItr.next();

				if(!SCUtil.isVoid(shippingGroupShipNode)){
					
					YFCElement shippingGroupElem = shippingGroupsElem.createChild(SHIPPING_GROUP);
					
					
					List<YFCElement> orderLinesList = map_ShipNode_Group_OrderLines.get(shippingGroupShipNode);
					
					// A ship node without a record still gets a ShippingGroup, but with no
					// ShipNode child.
					YFCElement snrecordList = YCDFoundationBridge.getInstance().getShipNodeRecord(oEnv, shippingGroupShipNode, eOrder);
					
					YFCElement snrecord = snrecordList.getChildElement("ShipNode");
					
						
							if (!YFCCommon.isVoid(snrecord)) {
	
								YFCElement eShipnode = shippingGroupElem.createChild("ShipNode");

								if (!YFCCommon.isVoid(snrecord)) {
									
									eShipnode.setAttribute("Description", snrecord.getAttribute("Description"));
									eShipnode.setAttribute("ShipNode", shippingGroupShipNode);
									
									YFCElement eShipNodePersonInfo = eShipnode.createChild("ShipNodePersonInfo");
									// Assumes the record has a ShipNodePersonInfo child.
									eShipNodePersonInfo.setAttributes(snrecord.getChildElement("ShipNodePersonInfo").getAttributes());
									
								}	
						}
					
					
					
					if(SCUtil.isVoid(isLargeOrder) || isLargeOrder.equals("N")){
						
						YFCElement shippingGroupOrderLinesElem = shippingGroupElem.createChild("OrderLines");
						
						Iterator<YFCElement> shipToOrderLinesItr = orderLinesList.iterator();
						int i = 0;
						while(shipToOrderLinesItr.hasNext()){
							
							YFCElement orderline = shipToOrderLinesItr.next();
							shippingGroupOrderLinesElem.importNode(orderline);
							i++;
							
					        
					    }
						
						 shippingGroupElem.setAttribute("TotalLineList",String.valueOf(i));  
						
					}
					
				}
			}
		}
		
	}

	/** Method to add PickupGroups element which have DEL or PICK as delivery method.
	 * 
	 * @param env
	 * @param eOrder
	 * @param documentElement
	 * @param isLargeOrder
	 */
	private void updatePickupGroups(YFSEnvironment env, YFCElement eOrder,
			YFCElement documentElement, String isLargeOrder) {
	
		YFCElement orderPersonInfoShipToElem = eOrder.getChildElement("PersonInfoShipTo");
		String orderPersonInfoShipToKey = "";
		if(!SCUtil.isVoid(orderPersonInfoShipToElem)){
			orderPersonInfoShipToKey = orderPersonInfoShipToElem.getAttribute("PersonInfoKey");
		}
		
		if(map_Pickup_Group_OrderLines.size() >0){
		
			YFCElement pickupGroupElemInOutputTemplate = apiTemplateGetReturnFulfillmentSummaryDetails.getDocumentElement().getChildElement(PICKUP_GROUPS);
			if(SCUtil.isVoid(pickupGroupElemInOutputTemplate)){
				return;
			}
			
			YFCElement pickupGroupsElem = eOrder.getChildElement(PICKUP_GROUPS, true);
			
			Iterator<String> pickupUpShipToKeysItr = map_Pickup_Group_OrderLines.keySet().iterator();
			
			while (pickupUpShipToKeysItr.hasNext()) {
				
				String pickupGroupPersonInfoKey = pickupUpShipToKeysItr.next();
				
				// A blank key only happens when neither line nor header has an address; such lines
				// get no group.
				if(!SCUtil.isVoid(pickupGroupPersonInfoKey)){
					
					YFCElement pickupGroupElem = pickupGroupsElem.createChild(PICKUP_GROUP);
					pickupGroupElem.setAttribute("ShipToKey", pickupGroupPersonInfoKey);
					
					List<YFCElement> orderLinesList = map_Pickup_Group_OrderLines.get(pickupGroupPersonInfoKey);
					
					//Take the address from the first line of the group, else from the order header.
					YFCElement personInfoShipToElem = orderLinesList.get(0)
							.getChildElement("PersonInfoShipTo");
					
					if(SCUtil.isVoid(personInfoShipToElem)){
						personInfoShipToElem = eOrder.getChildElement("PersonInfoShipTo");
					}
					
					pickupGroupElem.importNode(personInfoShipToElem);
					
					
					
					if(SCUtil.isVoid(isLargeOrder) || isLargeOrder.equals("N")){
						
						YFCElement pickupGroupOrderLinesElem = pickupGroupElem.createChild("OrderLines");
						
						Iterator<YFCElement> shipToOrderLinesItr = orderLinesList.iterator();
						int i = 0 ;
						while(shipToOrderLinesItr.hasNext()){
							
							YFCElement orderline = shipToOrderLinesItr.next();
							pickupGroupOrderLinesElem.importNode(orderline);
							i++;
							
					        
					    }
						pickupGroupElem.setAttribute("TotalLineList",String.valueOf(i)); 
						
						//Mark the group whose address is the order header address.
						if(pickupGroupPersonInfoKey.equals(orderPersonInfoShipToKey))
						{
							
							pickupGroupElem.setAttribute(IS_ORDER_HEADER_ADDRESS,"Y");
						}
					}
			    
				}
			}
		}
	
	}

	/**
	 * Utility method to set the child elements other than OrderLines in Order.
	 * 
	 * @param eToOrder
	 * @param eFromOrder
	 */
	private void updateOrderChildElements(YFCElement eToOrder, YFCElement eFromOrder){

		YFCIterable<YFCElement> itrChildren = eFromOrder.getChildren();

		for (YFCElement eChild : itrChildren) {
			// OrderLines is left out because the lines are re-emitted inside the groups.
			if (!YFCCommon.equals(eChild.getNodeName(), "OrderLines")) {
				eToOrder.importNode(eChild);
			}
		}
	}
	

	private YFCDocument getAPIOutputForGetReturnMethod(YFSEnvironment env,YFCDocument apiInput, String isLargeOrder)
	{
		
		YFCDocument getGetReturnMethodOutputTemplate=getTemplateForGetReturnMethod(apiTemplateGetReturnMethod,isLargeOrder);
		
		YFCDocument apiInputForGetReturnMethod = massageAPIInputForGetReturnMethod(apiInput,getGetReturnMethodOutputTemplate);
		
		cat.beginTimer("TIMER TRACE :: getReturnMethod API Call");
		
		//Call getReturnMethod with the prepared output template.
		YCDGetReturnMethod returnMethod=new YCDGetReturnMethod();
		// The template is set on the environment just before the call so getReturnMethod returns
		// the OrderLines, line ShipNode and header delivery method read here.
		env.setApiTemplate("getReturnMethod", getGetReturnMethodOutputTemplate.getDocument());
		YFCDocument orderDocument = returnMethod.getReturnMethod(env, apiInputForGetReturnMethod);
		
		cat.endTimer("TIMER TRACE :: getReturnMethod API Call");
		
		return orderDocument;
	}
	

	
	/**
	 * Builds the input of getReturnMethod from the OrderHeaderKey, or else from OrderNo and EnterpriseCode.
	 * @param apiInput
	 * @param getGetReturnMethodOutputTemplate
	 */
	private YFCDocument massageAPIInputForGetReturnMethod(YFCDocument apiInput ,YFCDocument getGetReturnMethodOutputTemplate){
		
		
		// The result is not used; oOrder must be set by validateInputXML or this throws.
		oOrder.getDraft_Order_Flag();
		
		
		
		if(!YFCCommon.isVoid(getGetReturnMethodOutputTemplate))
		{
			YFCElement template = getGetReturnMethodOutputTemplate
			.getDocumentElement();
			YFCElement eOrderLines = template
					.getChildElement("OrderLines");
			eOrderLines.getChildElement("OrderLine");
		}
		
		YFCDocument dOrder =  YFCDocument.createDocument("Order");
		YFCElement eOrder=dOrder.getDocumentElement();
		
		if(!SCUtil.isVoid(apiInput.getDocumentElement().getAttribute("OrderHeaderKey")))
		{
			eOrder.setAttribute("OrderHeaderKey", apiInput.getDocumentElement().getAttribute("OrderHeaderKey"));
		}
		else
		{
			eOrder.setAttribute("OrderNo", apiInput.getDocumentElement().getAttribute("OrderNo"));
			eOrder.setAttribute("EnterpriseCode",apiInput.getDocumentElement().getAttribute("EnterpriseCode"));
			// Without a key the lookup is always for a return order.
			eOrder.setAttribute("DocumentType",RETURN_ORDER_DOCUMENT_TYPE);
		}
		
		return dOrder;
		
	}
	
	private YFCDocument getTemplateForGetReturnMethod(YFCDocument originalTemplate, String isLargeOrder){
		YFCDocument dOrder =  YFCDocument.createDocument("Order");
		YFCElement eOrder = dOrder.getDocumentElement();

		YFCElement tOriginalOrder = originalTemplate.getDocumentElement();

		eOrder.setAttributes(tOriginalOrder.getAttributes());

		// OrderHeaderKey is forced into the template, since the large order flow reads it for the
		// line list calls.
		eOrder.setAttribute("OrderHeaderKey", "");
		YFCElement eOrderLines = eOrder.createChild("OrderLines");
		YFCElement eOrderLine = eOrderLines.createChild("OrderLine");
		YFCNodeList<YFCElement> tOriginalOrderLineList = tOriginalOrder
				.getElementsByTagName("OrderLine");
	
		for (YFCElement tOriginalOrderLine : tOriginalOrderLineList) {
			
		// Every OrderLine of the template is merged into the one template line.
		eOrderLine=	YCDXMLUtils.mergeElements(eOrderLine, tOriginalOrderLine);
			
		}
		
		YFCElement orderHeaderReturnMethod = eOrder.createChild("HeaderReturnMethod");
			orderHeaderReturnMethod.setAttribute("DeliveryMethod", "");
		return dOrder;
	}
	
	private YFCDocument getAPIOutputForGetCompleteOrderDetails(YFSEnvironment env,YFCDocument apiInput, String isLargeOrder)
	{
		
		YFCDocument getSalesOrderDetailsOutputTemplate=getTemplateForGetCompleteOrderDetails(apiTemplateGetReturnFulfillmentSummaryDetails,isLargeOrder);
		
		YFCDocument apiInputForGetCompleteOrderDetails = massageAPIInputForGetCompleteOrderDetails(apiInput,getSalesOrderDetailsOutputTemplate);
		cat.beginTimer("TIMER TRACE :: getCompleteOrderDetails API Call");
		
		//Call getCompleteOrderDetails with the prepared output template.
		YCDGetCompleteOrderDetails orderDetails=new YCDGetCompleteOrderDetails();
		env.setApiTemplate("getCompleteOrderDetails", getSalesOrderDetailsOutputTemplate.getDocument());
		YFCDocument orderDocument = orderDetails.getCompleteOrderDetails(env, apiInputForGetCompleteOrderDetails);
		
		cat.endTimer("TIMER TRACE :: getCompleteOrderDetails API Call");
		
		return orderDocument;
	}
	
	
	/**
	 * Returns the API input unchanged as the input of getCompleteOrderDetails.
	 * @param apiInput
	 * @return
	 */
	private YFCDocument massageAPIInputForGetCompleteOrderDetails(YFCDocument apiInput , YFCDocument getSalesOrderDetailsOutputTemplate){
		
		
		oOrder.getDraft_Order_Flag();
		
		
	return apiInput;
		
	
	}
		
		
	private YFCDocument getTemplateForGetCompleteOrderDetails(YFCDocument originalTemplate, String isLargeOrder){
		YFCDocument dOrder =  YFCDocument.createDocument("Order");
		YFCElement eOrder = dOrder.getDocumentElement();

		YFCElement tOriginalOrder = originalTemplate.getDocumentElement();

		eOrder.setAttributes(tOriginalOrder.getAttributes());

		eOrder.setAttribute("OrderHeaderKey", "");
		YFCIterable<YFCElement> itrOrderChildren = tOriginalOrder.getChildren();
		
		for (YFCElement tOriginalOrderChild : itrOrderChildren) {
			// The group elements are output only shapes this class builds, so they are not sent to
			// getCompleteOrderDetails.
			if (!YFCCommon.equals(tOriginalOrderChild.getNodeName(),
					SHIPPING_GROUPS)
					&& !YFCCommon.equals(tOriginalOrderChild.getNodeName(),PICKUP_GROUPS)&& !YFCCommon.equals(tOriginalOrderChild.getNodeName(),CUSTOMER_KEEP_GROUP)) {
				eOrder.importNode(tOriginalOrderChild);
			}
		}
		
		if(SCUtil.isVoid(isLargeOrder) || isLargeOrder.equalsIgnoreCase("N")){
		
		YFCElement eOrderLines = eOrder.createChild("OrderLines");
		YFCElement eOrderLine = eOrderLines.createChild("OrderLine");
		
			// These four attributes are required for grouping, whatever the summary template asks.
			eOrderLine.setAttribute("DeliveryMethod","");
			eOrderLine.setAttribute(LINE_TYPE,"");
			eOrderLine.setAttribute("ShipNode","");
			eOrderLine.setAttribute("OrderLineKey", "");

			YFCNodeList<YFCElement> tOriginalOrderLineList = tOriginalOrder
					.getElementsByTagName("OrderLine");
		
			for (YFCElement tOriginalOrderLine : tOriginalOrderLineList) {
				
				eOrderLine=	YCDXMLUtils.mergeElements(eOrderLine, tOriginalOrderLine);
				
			}
			
			// Need to remove the attributes from the template before making the getCompleteOrderDetails API Call
			eOrderLine.removeAttribute("IsReceiptExpected");
			eOrderLine.removeAttribute("IsReturnNodeFound");
			eOrderLine.removeAttribute("IsReturnToStoreAllowed");
			eOrderLine.removeAttribute("IsSchedulePickupAllowed");
			eOrderLine.removeAttribute("IsCustomerKeepAllowed");

			// Take the ShipNode template of the shipping group onto the order line.
			YFCElement tOriginalShippingGroups = tOriginalOrder.getChildElement(SHIPPING_GROUPS);
			if (!YFCCommon.isVoid(tOriginalShippingGroups)) {
				YFCElement tOriginalShippingGroup = tOriginalShippingGroups
						.getChildElement(SHIPPING_GROUP);
				if (!YFCCommon.isVoid(tOriginalShippingGroup)) {
					YFCElement tOriginalShipNode = tOriginalShippingGroup
							.getChildElement("ShipNode");
					if (!YFCCommon.isVoid(tOriginalShipNode)) {
						// The group ShipNode template is imported onto the line only when the line
						// template has no ShipNode child.
						if (eOrderLine.getChildElement("ShipNode") == null 
															) {
							eOrderLine.importNode(tOriginalShipNode);
						}
					}
				}
			}
			
			// Take the PersonInfoShipTo template of the pickup group onto the order line.
			YFCElement tOriginalPickupGroups = tOriginalOrder.getChildElement(PICKUP_GROUPS);
			if (!YFCCommon.isVoid(tOriginalPickupGroups)) {
				YFCElement tOriginalPickupGroup = tOriginalPickupGroups
						.getChildElement(PICKUP_GROUP);
				if (!YFCCommon.isVoid(tOriginalPickupGroup)) {
					YFCElement tOriginalPersonInfoShipTo = tOriginalPickupGroup
							.getChildElement("PersonInfoShipTo");
					if (!YFCCommon.isVoid(tOriginalPersonInfoShipTo)) {
						YFCElement eOrderLinePersonInfoShipTo = eOrderLine
								.getChildElement("PersonInfoShipTo");
						if (!SCUtil.isVoid(eOrderLinePersonInfoShipTo)) {
							eOrderLinePersonInfoShipTo = YCDXMLUtils
									.mergeElements(
											eOrderLinePersonInfoShipTo,
											tOriginalPersonInfoShipTo);
						} else {
							eOrderLine
									.importNode(tOriginalPersonInfoShipTo);
						}
					}
				}
			}
			
			// Only called on the small order path, where OrderLines exists; it would throw without
			// it.
			addRequiredAttributesUsedInternally(eOrder);
			
		}
		return dOrder;
	}

	/**
	 * Adds the order line attributes this class needs to the template.
	 * @param eOrder
	 * 
	 */
	private void addRequiredAttributesUsedInternally(YFCElement eOrder) {
		YFCElement eOrderLines = eOrder.getChildElement("OrderLines");
		YFCElement eOrderLine = eOrderLines.getChildElement("OrderLine");
		
		//1. For Bundle Items
		eOrderLine.setAttribute("IsBundleParent", "");
		eOrderLine.setAttribute("KitQty", "");
		YFCElement elemBundleParentLine = eOrderLine.getChildElement("BundleParentLine", true);
		elemBundleParentLine.setAttribute("OrderLineKey", "");
		
		
		//2. BundleFulfillmentMode
		YFCElement elemItemDetails = eOrderLine.getChildElement("ItemDetails", true);
		YFCElement elemPrimaryInformation = elemItemDetails.getChildElement("PrimaryInformation", true);
		elemPrimaryInformation.setAttribute("BundleFulfillmentMode", "");

		eOrderLine.setAttribute("DeliveryMethod", "");
		eOrderLine.setAttribute("ShipNode", "");
		eOrderLine.setAttribute("OrderLineKey", "");
		eOrderLine.setAttribute("OrderedQty", "");
	}
	
	
	/**
	 * Validates the input, loads the API templates and the return order header.
	 * @param env
	 * @param inDoc
	 */
	private void validateInputXML(YFSEnvironment env, YFCDocument inDoc){

		if (inDoc == null || inDoc.getDocumentElement() == null)
			throw new YFCException("YFS10013");

		YFCElement inRoot = inDoc.getDocumentElement();
		if (!YFCCommon.equals(inRoot.getTagName(), "Order")) {
			YFCException ex = new YFCException(
					"YFS10013");
			ex.setAttribute("Expected Root YFCNode ", "Order");
			ex.setAttribute("Actually received YFCNode ",
					inRoot.getTagName());
			throw ex;
		}

		YFSContext ctx = (YFSContext)env;
		/* Load the template for reference. */
		
		apiTemplateGetReturnFulfillmentSummaryDetails =  YCDFoundationBridge.getInstance().getAPITemplate(ctx, "getReturnFulfillmentSummaryDetails", null, null);
		
		apiTemplateGetReturnMethod = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "getReturnMethod", null, null);
		
		
		// Both templates are required later: the summary template drives the group output and the
		// trimming of extra entities, the getReturnMethod template drives the line template, so a
		// missing one fails here instead of as a null dereference later.
		if(apiTemplateGetReturnFulfillmentSummaryDetails == null || apiTemplateGetReturnFulfillmentSummaryDetails.getDocumentElement() == null) throw new YFCException("YFS10379", "getReturnFulfillmentSummaryDetails");
		
		if(apiTemplateGetReturnMethod == null || apiTemplateGetReturnMethod.getDocumentElement() == null) throw new YFCException("YFS10379", "apiTemplateGetReturnMethod");
		
		
		String orderHeaderKey = inRoot.getAttribute("OrderHeaderKey");
		enterpriseCode = inRoot.getAttribute("EnterpriseCode");
		String orderNo = inRoot.getAttribute("OrderNo");
		documentType = inRoot.getAttribute("DocumentType");
		// With no OrderHeaderKey, the order can only be found by OrderNo, EnterpriseCode and
		// DocumentType together, so all three are required; with a key present they are not
		// checked.
		if (YFCCommon.isVoid(orderHeaderKey)) {
			if(YFCCommon.isVoid(orderNo) ||
		       YFCCommon.isVoid(enterpriseCode) ||
			   YFCCommon.isVoid(documentType)){
		    YFCException ex = new YFCException(
						"YFS10364");
				ex.setAttribute("OrderHeaderKey", inRoot
						.getAttribute("OrderHeaderKey"));
				ex.setAttribute("EnterpriseCode", inRoot
						.getAttribute("EnterpriseCode"));
				ex.setAttribute("OrderNo", inRoot
						.getAttribute("OrderNo"));
				ex.setAttribute("DocumentType", inRoot
						.getAttribute("DocumentType"));
				throw ex;
			}
		}
		
		// oOrder is kept on the instance and read again when building the API inputs, so this
		// method must run before those calls.
		oOrder = YCDFoundationBridge.getInstance().getOrderHeader(ctx,inRoot,null);
		
		// The order must exist and be a return (document type "0003"); any other document type is
		// rejected with YFS10003, so this API never summarizes sales orders.
		if ((oOrder == null) || !(oOrder.getDocument_Type().equals(RETURN_ORDER_DOCUMENT_TYPE))) {
			YFCException ex = new YFCException(
					"YFS10003");
			ex.setAttribute("OrderHeaderKey", inRoot
					.getAttribute("OrderHeaderKey"));
			ex.setAttribute("EnterpriseCode", inRoot
					.getAttribute("EnterpriseCode"));
			ex.setAttribute("OrderNo", inRoot
					.getAttribute("OrderNo"));
			ex.setAttribute("DocumentType", inRoot
					.getAttribute("DocumentType"));
			throw ex;
		}
	}

	
	
}
