package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodForLinesUE;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.omp.OMPFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNode;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCDateUtils;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

/**
 * The public entry point is getFulfillmentSummaryDetails. The public bundle checks dereference the
 * entry they find in map_OrderLineKey_ElementOrderLine, so calling them before
 * extractOrderDataForComputations has filled that map, or with a key it lacks, throws a
 * NullPointerException.
 */
public class YCDGetFulfillmentSummaryDetails {

	/**
	 * Delivery method codes compared with the DeliveryMethod attribute of order lines, promise
	 * lines and interactions; pickup lines carry PICK and shipping lines carry SHP.
	 */
	private static final String DM_PICK = "PICK";
	private static final String DM_SHIPPING = "SHP";
	private static final String DM_DELIVERY = "DEL";

	/**
	 * Logger used mainly for paired beginTimer and endTimer calls around each step, plus error
	 * logging for lines missing from the line map and user exit failures.
	 */
	private static YFCLogCategory cat =YFCLogCategory.instance(YCDGetFulfillmentSummaryDetails.class);
	/**
	 * Order header loaded in validateInputXML; null until then. Later steps read the draft order
	 * flag and the OrderHeaderKey from it, so validation has to come first.
	 */
	private YFS_Order_Header oOrder;
	/**
	 * The caller's output template for getFulfillmentSummaryDetails, loaded in validateInputXML.
	 * It decides which APIs are called, which attributes are requested from them, and how the
	 * final output is trimmed.
	 */
	private YFCDocument apiTemplateGetFulfillmentSummaryDetails;
	
	/**
	 * Order line elements from the getCompleteOrderDetails output, keyed by OrderLineKey and
	 * filled by extractOrderDataForComputations. Output lines are clones of these elements; the
	 * bundle checks and most update methods look lines up here.
	 */
	private Map<String, YFCElement> map_OrderLineKey_ElementOrderLine=new HashMap<String, YFCElement>();
	/**
	 * Order line keys grouped by DeliveryMethod, in the order the lines appear in the order
	 * details; getTemplateForGetPossibleSchedules reads it to see whether SHP or PICK lines exist.
	 */
	private Map<String, List<String>> map_DeliveryMethod_ListOrderLineKeys= new HashMap<String, List<String>>();
	/**
	 * Keys of PICK lines grouped by ShipNode. Lines with no ShipNode fall under an empty key,
	 * which becomes a pickup group with an empty ShipNode that updatePickupLinesWithNoShipnode
	 * later moves to UnavailableLines.
	 */
	private Map<String, List<String>> pickupGroupsMap_ShipNode_ListOrderLineKeys = new HashMap<String, List<String>>();
	/**
	 * Assignment elements from getPossibleSchedules for SHP promise lines, grouped by
	 * InteractionNo. Only assignments with no EmptyAssignmentReason and with an EarliestShipDate
	 * are stored, each stamped with its OrderLineKey.
	 */
	private Map<String, List<YFCElement>> shippingMap_InteractionNo_ListAssignmentElement= new HashMap<String, List<YFCElement>>();
	/**
	 * Keys of lines with a positive unavailable quantity, grouped by delivery method;
	 * updateUnavailableShippingLines and updateUnavailablePickupLines build their lists from it.
	 */
	private Map<String, List<String>> mapUnavailable_DeliveryMethod_ListOrderLineKey= new HashMap<String, List<String>>();
	/**
	 * The Shipnode child element of PICK lines, keyed by ship node; when several lines share a
	 * node, the last line read supplies the element.
	 */
	private Map<String, YFCElement> map_ShipNode_ElementShipNode= new HashMap<String, YFCElement>();
	/**
	 * Number of interactions per line, summed over possible schedules and scheduled interactions.
	 * A stored value can be null for bundle parents whose fulfillment mode is not 01, so readers
	 * check for null.
	 */
	private Map<String, Integer> map_OrderLineKey_NoOfInteractions= new HashMap<String, Integer>();
	/**
	 * Unavailable quantity per line; setOrderLineUnavailabilityQtyMap stores positive values only,
	 * so an absent key means nothing unavailable was recorded.
	 */
	private Map<String, Double> map_OrderLineKey_UnavailableQty = new HashMap<String, Double>();
	/**
	 * Pickup quantity per PICK line, computed as ordered quantity minus unavailable quantity by
	 * updateAvailableQtyMapForPickup.
	 */
	private Map<String, Double> pickupMap_OrderLineKey_AvailableQty = new HashMap<String, Double>();
	/**
	 * Total quantity that can be fulfilled per line, summed from getPossibleSchedules assignments
	 * and from scheduled-line interactions through updateFillableQtyMap.
	 */
	private Map<String, Double> shippingMap_OrderLineKey_FillableQty = new HashMap<String, Double>();
	/**
	 * For each line, the latest EarliestShipDate among its usable assignments, kept as the
	 * attribute text; an empty string when no assignment qualified.
	 */
	private Map<String, String> map_OrderLineKey_EarliestShipDate = new HashMap<String, String>();
	/**
	 * Same date as map_OrderLineKey_EarliestShipDate but read as a date-time; null when no
	 * assignment qualified.
	 */
	private Map<String, YFCDate> map_OrderLineKey_EarliestShipDateElem = new HashMap<String, YFCDate>();
	/**
	 * Locale taken from the input DisplayLocalizedFieldInLocale attribute and passed on to
	 * getPossibleSchedules.
	 */
	private String sDisplayLocale="";
	/**
	 * Set by getTemplateForGetPossibleSchedules when the output template asks for data that
	 * getPossibleSchedules supplies; nothing in this class resets it to false.
	 */
	private boolean isGetPossibleSchedulesCallRequiredBasedOnTemplate; 
	
	/**
	 * The environment cast to YFSContext at the start of getFulfillmentSummaryDetails; used for
	 * user exit, template and record lookups.
	 */
	private YFSContext oEnv;
	/**
	 * Document type and enterprise code from the input root, assigned in validateInputXML and
	 * passed to the user exit and user exit template lookups.
	 */
	private String documentType=null;
	private String enterpriseCode=null;
	/**
	 * Root of the user exit template for the delivery method override; its OrderLine child trims
	 * the lines sent to the user exit and is merged into the getCompleteOrderDetails template.
	 */
	private YFCElement elemOverrideUETemplate=null;

	/**
	 * This method queries and returns fulfillment summary information for the
	 * given order
	 * 
	 * @param env
	 * @param apiInput
	 * @return YFCDocument - containing the fulfillment summary information for
	 *         the incoming order
	 */
	public YFCDocument getFulfillmentSummaryDetails(YFSEnvironment env,YFCDocument apiInput)
	{
		// Every return path below closes this timer before returning; a new exit path should do
		// the same so the timings stay paired.
		cat
		.beginTimer("YCDGetFulfillmentSummaryDetails.getFulfillmentSummaryDetails");
		// The rest of the class relies on the environment being a YFSContext; a different
		// implementation fails this cast with a ClassCastException.
		oEnv = (YFSContext) env;

		// getDocumentElement is called straight on the lookup result, so the lookup has to return
		// a document even when no user exit template is configured.
		elemOverrideUETemplate=YCDFoundationBridge.getInstance().getUETemplate(oEnv, "ycd.ue.overrideDeliveryMethodForLines.class", 
				   enterpriseCode, documentType).getDocumentElement();

		// validate the input
		validateInputXML(env, apiInput);

		// validateInputXML above must already have run: it throws on a missing or non-Order root
		// or an unknown order, and it loads the output template and order header that every later
		// step reads.
		YFCDocument apiOutput = YFCDocument.createDocument("Order");
		
		YFCElement eOrder = apiInput.getDocumentElement();
		// Defaults to an empty string when the input has no DisplayLocalizedFieldInLocale.
		sDisplayLocale = eOrder.getAttribute("DisplayLocalizedFieldInLocale","");		
		
		// Only the exact value Y selects the large order path; a missing attribute or any other
		// value takes the full path.
		String sIsLargeOrder= eOrder.getAttribute("IsLargeOrder");

		if(!YFCCommon.isVoid(sIsLargeOrder) && YFCCommon.equals(sIsLargeOrder, "Y") ){
			// The large order path reads order details with a template that leaves out the group
			// sections, then builds the groups from distinct values; it calls neither the user
			// exit nor getPossibleSchedules and does not fill the instance maps.
			YFCDocument orderDetails=
				getAPIOutputForGetCompleteOrderDetailsForLargeOrders(env, apiInput);
			cat.beginTimer("YCDGetFulfillmentSummaryDetails.calling getCompleteOrderLineList");
			// The returned document is the order details document with ShippingGroups and
			// PickupGroups appended; it does not pass through massageAPIOutput.
			YFCDocument availabilityDetails = getAPIOutputUsingGetCompleteOrderLineList(env,apiInput,orderDetails);
			cat.endTimer("YCDGetFulfillmentSummaryDetails.calling getCompleteOrderLineList");
			cat
			.endTimer("YCDGetFulfillmentSummaryDetails.getFulfillmentSummaryDetails");
			return availabilityDetails;
		}
		else{
			// The full path: order details are read with a template extended by the attributes the
			// computations need.
			YFCDocument orderDetails=
				getAPIOutputForGetCompleteOrderDetails(env, apiInput);
			
			// Runs the delivery method override user exit and merges its result into the order
			// details in place, so the extraction below sees the overridden delivery methods.
			massageOrderLines(orderDetails);

			// Fills the line, delivery method and pickup maps; this must precede the
			// getPossibleSchedules step because getTemplateForGetPossibleSchedules reads
			// map_DeliveryMethod_ListOrderLineKeys.
			extractOrderDataForComputations(orderDetails);

			cat.beginTimer("YCDGetFulfillmentSummaryDetails.calling getPossibleSchedules");
			// Returns null when the template needs nothing from getPossibleSchedules.
			YFCDocument availabilityDetails = getAPIOutputForGetPossibleSchedules(env,apiInput);
			cat.endTimer("YCDGetFulfillmentSummaryDetails.calling getPossibleSchedules");
			
			// With no availability document, updateAvailableQtyMapForPickup never runs, so no PICK
			// line gets an available quantity and updatePickupGroups drops every pickup group.
			if(!YFCCommon.isVoid(availabilityDetails))
				extractAvailabilityDataForComputations(availabilityDetails);
			
			// Scheduled-line interactions are read whether or not getPossibleSchedules was called.
			YFCDocument availabilityDetailsForScheduledLines = getAvailabilityDetailsForScheduledLines(env,orderDetails);
			// Adds the scheduled lines' interaction counts and quantities on top of what the
			// possible schedules contributed to the same maps.
			extractAvailabilityDataForScheduledLines(env, availabilityDetailsForScheduledLines);
	
			// Builds the output from the order details and the filled maps; massageAPIOutput then
			// settles the allocation attributes and trims to the template.
			apiOutput = generateAPIOutput(env,orderDetails,availabilityDetails,availabilityDetailsForScheduledLines);

			massageAPIOutput(env,apiOutput,orderDetails,availabilityDetails);

			cat
				.endTimer("YCDGetFulfillmentSummaryDetails.getFulfillmentSummaryDetails");
			return apiOutput;
		}
	}

	/**
	 * Two getCompleteOrderLineList calls produce the distinct values the large order groups are
	 * built from: callFor 1 asks for distinct ShipToKey values of SHP lines and callFor 2 for
	 * distinct ShipNode values of PICK lines.
	 */
	private YFCDocument getAPIOutputUsingGetCompleteOrderLineList(
			YFSEnvironment env, YFCDocument apiInput,
			YFCDocument orderDetails) {
		// The callFor string picks both the input and the template;
		// getInputForGetCompleteOrderLineList and getTemplateForGetCompleteOrderLineList recognise
		// only 1 and 2.
		String callFor="1";
		YFCDocument inXML=
		getInputForGetCompleteOrderLineList(env, apiInput,callFor);
		YFCDocument templateForGetCompleteOrderLineList=
		getTemplateForGetCompleteOrderLineList(env, callFor);

		// Get all distinct Ship To Addresses on SHP Orderlines
		YFCDocument dUniqueShipToKeysOutput = YCDFoundationBridge.getInstance()
				.getCompleteOrderLineList(env, inXML, templateForGetCompleteOrderLineList.getDocument());
		
		// Get all distinct Ship Nodes on PICK Orderlines
		callFor="2";
		inXML=
		getInputForGetCompleteOrderLineList(env, apiInput,callFor);
		templateForGetCompleteOrderLineList=
		getTemplateForGetCompleteOrderLineList(env, callFor);
		YFCDocument dUniqueShipNodeOutput = YCDFoundationBridge.getInstance()
				.getCompleteOrderLineList(env, inXML, templateForGetCompleteOrderLineList.getDocument());
		
		// Both distinct lists are turned into groups appended to the order details document.
		return generateAPIOutputForLargeOrders(orderDetails, dUniqueShipToKeysOutput, dUniqueShipNodeOutput);
	}

	/**
	 * Appends ShippingGroups and PickupGroups directly to the order details document and returns
	 * that same document, so the caller's document is changed rather than copied.
	 */
	private YFCDocument generateAPIOutputForLargeOrders(
			YFCDocument dOrderDetails, YFCDocument dUniqueShipToKeysOutput, 
			YFCDocument dUniqueShipNodeOutput) {
		YFCElement outputElem=dOrderDetails.getDocumentElement();
		YFCElement personInfoOnOrder=outputElem.getChildElement("PersonInfoShipTo");
		// The order header's ship-to key is used to mark which shipping group shares the header
		// address.
		String personInfoKeyOnOrder="";
		if(!YFCCommon.isVoid(personInfoOnOrder))
			personInfoKeyOnOrder=personInfoOnOrder.getAttribute("PersonInfoKey");
		
		if(!YFCCommon.isVoid(dUniqueShipToKeysOutput)){
			YFCElement eUniqueShipToKeysOutput=dUniqueShipToKeysOutput.getDocumentElement();
			YFCElement eDistinctOrderLineList=eUniqueShipToKeysOutput.getChildElement("DistinctOrderLineList");
			if(!YFCCommon.isVoid(eDistinctOrderLineList)){
				YFCNodeList<YFCElement> eOrderLineList=eDistinctOrderLineList.getElementsByTagName("OrderLine");
				if(eOrderLineList.getLength() > 0){
					// ShippingGroups is created as soon as one distinct line exists, so it can
					// stay empty when no person info record is found for any key.
					YFCElement eShippingGroups= outputElem.createChild("ShippingGroups");
					for(int i=0;i < eOrderLineList.getLength();i++){
						YFCElement eOrderLine= (YFCElement) eOrderLineList.item(i);
						String sShipToKey=eOrderLine.getAttribute("ShipToKey");
						// The person info lookup result is dereferenced directly, so the lookup
						// has to return an element even for a key with no record.
						YFCElement pirecordList= YCDFoundationBridge.getInstance().getPersonInfoRecord(oEnv, sShipToKey, outputElem);
						YFCElement pirecord= pirecordList.getChildElement("PersonInfo");
						// Make sure the shipping address is present
						if (!YFCCommon.isVoid(pirecord))
						{						
							YFCElement eShippingGroup = eShippingGroups.createChild("ShippingGroup");
							YFCElement ePersonInfoShipTo = eShippingGroup.createChild("PersonInfoShipTo");
							// Attributes are copied only when the record has some; otherwise the
							// group keeps an empty PersonInfoShipTo.
							if(pirecord.getAttributes().size() > 0){
								ePersonInfoShipTo.setAttributes(pirecord.getAttributes());
								// The IsOrderHeaderAddress flag is set when the distinct ShipToKey
								// equals the PersonInfoKey of the order's own PersonInfoShipTo.
								if(YFCCommon.equals(sShipToKey, personInfoKeyOnOrder))
									ePersonInfoShipTo.setAttribute("IsOrderHeaderAddress", "Y");
							}							
						}						
					}
				}
			}
		}
		
		if(!YFCCommon.isVoid(dUniqueShipNodeOutput)){
			YFCElement eUniqueShipNodeOutput=dUniqueShipNodeOutput.getDocumentElement();
			YFCElement eDistinctOrderLineList=eUniqueShipNodeOutput.getChildElement("DistinctOrderLineList");
			if(!YFCCommon.isVoid(eDistinctOrderLineList)){
				YFCNodeList<YFCElement> eOrderLineList=eDistinctOrderLineList.getElementsByTagName("OrderLine");
				if(eOrderLineList.getLength() > 0){
					// PickupGroups is created once there is a distinct line, before ship node
					// records are checked, so it can stay empty.
					YFCElement ePickupGroups= outputElem.createChild("PickupGroups");
					for(int i=0;i < eOrderLineList.getLength();i++){
						YFCElement eOrderLine= (YFCElement) eOrderLineList.item(i);
						String sShipNode=eOrderLine.getAttribute("ShipNode");
						// Distinct lines with a void ShipNode get no pickup group here.
						if(!YFCCommon.isVoid(sShipNode))
						{
							// Like the person info lookup, the result is dereferenced directly.
							YFCElement snrecordList= YCDFoundationBridge.getInstance().getShipNodeRecord(oEnv, sShipNode, outputElem);
							YFCElement snrecord = snrecordList.getChildElement("ShipNode");
							// Make sure the ship node record is present
							if (!YFCCommon.isVoid(snrecord))
							{
								YFCElement ePickupGroup = ePickupGroups.createChild("PickupGroup");
								YFCElement eShipnode = ePickupGroup.createChild("Shipnode");
								if(!YFCCommon.isVoid(snrecord)){
									eShipnode.setAttribute("Description", snrecord.getAttribute("Description"));
									eShipnode.setAttribute("ShipNode", sShipNode);
									YFCElement eShipNodePersonInfo = eShipnode.createChild("ShipNodePersonInfo");
									// The ShipNodePersonInfo child of the record is dereferenced,
									// so a ship node record has to carry one.
									eShipNodePersonInfo.setAttributes(snrecord.getChildElement("ShipNodePersonInfo").getAttributes());
								}
							}
						}							
					}
				}
			}
		}
		// Returns the owner document of the passed-in root, which is the modified order details
		// document itself.
		return outputElem.getOwnerDocument();
	}

	/**
	 * The template asks only for the distinct attribute under DistinctOrderLineList/OrderLine; a
	 * callFor other than 1 or 2 yields an OrderLine with no attributes.
	 */
	private YFCDocument getTemplateForGetCompleteOrderLineList(
			YFSEnvironment env, String callFor) {
		YFCElement eOrderLineList=YFCDocument.createDocument("OrderLineList").getDocumentElement();
		YFCElement eDistinctAttributes= eOrderLineList.createChild("DistinctOrderLineList");

		YFCElement eOrderLine= eDistinctAttributes.createChild("OrderLine");
		if(YFCCommon.equals(callFor,"1"))
			eOrderLine.setAttribute("ShipToKey", "");
		if(YFCCommon.equals(callFor,"2"))
			eOrderLine.setAttribute("ShipNode", "");
		return eOrderLineList.getOwnerDocument();
	}

	/**
	 * Builds the query for one distinct list: lines of this order with the chosen delivery method
	 * whose status is not equal (NE) to 9000, distinct on ShipToKey or ShipNode. Any other callFor
	 * leaves only OrderHeaderKey on the input.
	 */
	private YFCDocument getInputForGetCompleteOrderLineList(
			YFSEnvironment env, YFCDocument apiInput, String callFor) {
		YFCElement eApiInput=apiInput.getDocumentElement();
		YFCElement eOrderLine = YFCDocument.createDocument("OrderLine").getDocumentElement();
		eOrderLine.setAttribute("OrderHeaderKey", eApiInput.getAttribute("OrderHeaderKey"));
		if(YFCCommon.equals(callFor,"1")){
			eOrderLine.setAttribute("GetDistinctOrderLineList", "Y");
			eOrderLine.setAttribute("DeliveryMethod", "SHP");
			eOrderLine.setAttribute("Status", "9000");
			eOrderLine.setAttribute("StatusQryType", "NE");
			YFCElement eDistinctAttributes= eOrderLine.createChild("DistinctAttributes");
			YFCElement eAttribute= eDistinctAttributes.createChild("Attribute");
			eAttribute.setAttribute("Name", "ShipToKey");
		}
		else if(YFCCommon.equals(callFor,"2")){
			eOrderLine.setAttribute("GetDistinctOrderLineList", "Y");
			eOrderLine.setAttribute("DeliveryMethod", "PICK");
			eOrderLine.setAttribute("Status", "9000");
			eOrderLine.setAttribute("StatusQryType", "NE");
			YFCElement eDistinctAttributes= eOrderLine.createChild("DistinctAttributes");
			YFCElement eAttribute= eDistinctAttributes.createChild("Attribute");
			eAttribute.setAttribute("Name", "ShipNode");
		}
		return eOrderLine.getOwnerDocument();
	}

	/**
	 * This method massages the output using the user provided output template
	 * 
	 * @param env
	 * @param apiOutput
	 * @param orderDetails
	 * @param availabilityDetails
	 */
	private void massageAPIOutput(
			YFSEnvironment env, YFCDocument apiOutput,
			YFCDocument orderDetails, YFCDocument availabilityDetails)
	{
		// Settles AllocationRuleID and OptimizationType so the output carries at most one source
		// for them, then trims the output to the caller's template.
		cat
				.beginTimer("YCDGetFulfillmentSummaryDetails.massageAPIOutput");

		YFCElement elemOutput = apiOutput.getDocumentElement();
		// Null when getPossibleSchedules was not called, which switches off the first two checks.
		YFCElement elemPossibleSchedules=YFCCommon.isVoid(availabilityDetails) ? null : availabilityDetails.getDocumentElement();
		YFCElement elemOrderDetails=orderDetails.getDocumentElement();

		// Values from getPossibleSchedules are used only when the order details do not carry the
		// other attribute.
		if(!YFCCommon.isVoid(elemPossibleSchedules)
				&& !YFCCommon.isVoid(elemPossibleSchedules.getAttribute("AllocationRuleID")) &&
				YFCCommon.isVoid(elemOrderDetails.getAttribute("OptimizationType")))
			elemOutput.setAttribute("AllocationRuleID", elemPossibleSchedules.getAttribute("AllocationRuleID"));
		if(!YFCCommon.isVoid(elemPossibleSchedules)
				&& !YFCCommon.isVoid(elemPossibleSchedules.getAttribute("OptimizationType")) &&
				YFCCommon.isVoid(elemOrderDetails.getAttribute("AllocationRuleID")))
			elemOutput.setAttribute("OptimizationType", elemPossibleSchedules.getAttribute("OptimizationType"));

		// Order-level values override those from getPossibleSchedules when the order carries
		// exactly one of the two attributes. Example: schedules return AllocationRuleID R1 and the
		// order has only OptimizationType T; the first check fails, and this one sets
		// OptimizationType T. When the order carries both, none of the four checks sets anything
		// and the copied order attributes stand.
		if(!YFCCommon.isVoid(elemOrderDetails.getAttribute("OptimizationType")) &&
				YFCCommon.isVoid(elemOrderDetails.getAttribute("AllocationRuleID")))
			elemOutput.setAttribute("OptimizationType", elemOrderDetails.getAttribute("OptimizationType"));
		if(!YFCCommon.isVoid(elemOrderDetails.getAttribute("AllocationRuleID")) &&
				YFCCommon.isVoid(elemOrderDetails.getAttribute("OptimizationType")))
			elemOutput.setAttribute("AllocationRuleID", elemOrderDetails.getAttribute("AllocationRuleID"));



		// Trimming runs last, after the attributes above, so they are dropped unless the template
		// asks for them.
		YCDXMLUtils.modifyOutput(apiOutput, apiTemplateGetFulfillmentSummaryDetails);
		cat
				.endTimer("YCDGetFulfillmentSummaryDetails.massageAPIOutput");
	}

	/**
	 * Checks whether the template asks for item primary information that
	 * requires the delivery method override user exit to be called
	 * @param templateOrderLineNode
	 * @return
	 */
	private boolean requireDeliveryMethodOverrideInfo(YFCElement templateOrderLineNode)
	{
		// Returns true when the template's OrderLine asks for ItemDetails/PrimaryInformation with
		// no attributes, or with one of IsDeliveryAllowed, IsShippingAllowed or IsPickupAllowed;
		// any other template, including a void one, gives false.
		if(!YFCCommon.isVoid(templateOrderLineNode))
		{
			YFCElement elemItemDetails = templateOrderLineNode.getChildElement("ItemDetails");
			if(!YFCCommon.isVoid(elemItemDetails))
			{
				YFCElement elemPrimInfo = elemItemDetails.getChildElement("PrimaryInformation");
				if(!YFCCommon.isVoid(elemPrimInfo))
				{
					//blank template specified
					if(elemPrimInfo.getAttributes().size() == 0)
						return true;
					else
					{
						//check if any delivery method flag from the item definition is specified
						if(elemPrimInfo.hasAttribute("IsDeliveryAllowed") ||
								elemPrimInfo.hasAttribute("IsShippingAllowed") || 
								elemPrimInfo.hasAttribute("IsPickupAllowed"))
						{
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	private void massageOrderLines(YFCDocument orderDetails)
	{
		cat
		.beginTimer("YCDGetFulfillmentSummaryDetails.massageOrderLines");
// Rebuilds the same getCompleteOrderDetails template used for the API call, so the test below sees
// the OrderLine template that includes the user exit template.
YFCDocument getSalesOrderDetailsOutputTemplate = getTemplateForGetCompleteOrderDetails(apiTemplateGetFulfillmentSummaryDetails);
YFCElement template = getSalesOrderDetailsOutputTemplate.getDocumentElement();
YFCElement tOrderLines = template.getChildElement("OrderLines");
// getTemplateForGetCompleteOrderDetails creates OrderLines/OrderLine, so these children exist.
YFCElement tOrderLine = tOrderLines.getChildElement("OrderLine");

//getting overrideDeliveryMethod for orderlines

YFCElement eOrder = orderDetails.getDocumentElement();
YFCElement eOrderLines = eOrder.getChildElement("OrderLines");
// This is the whole order details document, not a separate list; the user exit builder reads its
// OrderLines child and the merge changes the order details lines in place.
YFCDocument docOrderLineList = eOrderLines.getOwnerDocument();

// The user exit runs only when the template asks for delivery method flags from the item's primary
// information.
if(requireDeliveryMethodOverrideInfo(tOrderLine)){
	
	cat.beginTimer("Getting override delivery method information");
	//Call the user exit to modify the deliveryMethod of the Orders Lines
	Document docOverrideUEOutput = callOverrideDeliveryMethodForLinesUE(docOrderLineList);
	//Merge the UE output with the Original document
	if(!YFCCommon.isVoid(docOverrideUEOutput)){
		// A null user exit result, from no user exit, no OrderLines or a user exit failure, leaves
		// the lines unchanged.
		YFCDocument docUEOutput = YFCDocument.getDocumentFor(docOverrideUEOutput);
		// Merges the user exit lines into the matching order details lines, which
		// extractOrderDataForComputations reads next.
		mergeUEOutput(docUEOutput,docOrderLineList);
	}
	cat.endTimer("Getting override delivery method information");
}
cat.endTimer("YCDGetFulfillmentSummaryDetails.massageOrderLines");
}


	/**
	 * Returns null when the key is absent.
	 */
	private YFCElement getOrderLineFromMap(Map<String, YFCElement> map, String orderLineKey){
		return map.get(orderLineKey);
	}

	
	/**
	 * Returns null when the key is absent; an empty string is stored for lines with no usable
	 * assignment.
	 */
	private String getEarliestShipDateFromMap(Map<String, String> map, String orderLineKey){
		return map.get(orderLineKey);
	}
	/*
	 * Method: mergeUEOutput
	 * Description : This method is used to update the order lines of docOrderLineList
	 * 				 using the values returned by the UE
	 */
	private void mergeUEOutput(YFCDocument docUEOutput,
			YFCDocument docOrderLineList) {
		// Matches user exit lines to order lines by OrderLineKey and merges each match into the
		// order line element.
		YFCElement elemUEOutput = docUEOutput.getDocumentElement();
		YFCElement elemOrderLineList = docOrderLineList.getDocumentElement();
		// Local key-to-line map; if two order lines share a key, the later one wins.
		HashMap<String,YFCElement> map=new HashMap<String,YFCElement>();
		YFCElement elemOrderLines = elemOrderLineList.getChildElement("OrderLines");
		
		// Without OrderLines or with no OrderLine children, nothing is merged.
		if (!YFCCommon.isVoid(elemOrderLines ) && (elemOrderLines.getChildren("OrderLine").hasNext()))
		{
			Iterator<YFCElement> orderlinesIterator = elemOrderLines.getChildren("OrderLine");
			while(orderlinesIterator.hasNext())
			{
				YFCElement elemOrderLine = orderlinesIterator.next() ;
				map.put(elemOrderLine.getAttribute("OrderLineKey"),elemOrderLine);
			}
		
			// The user exit output is read as a root holding OrderLine children directly, like the
			// OrderLines document sent to the user exit.
			Iterator<YFCElement> orderlineListIterator = elemUEOutput.getChildren("OrderLine");
			while(orderlineListIterator.hasNext()){
				YFCElement elemUEOrderLine = orderlineListIterator.next() ;
				YFCElement elemOrderLine = 
					getOrderLineFromMap(map, elemUEOrderLine.getAttribute("OrderLineKey"));
				// User exit lines whose key matches no order line are ignored.
				if(!YFCCommon.isVoid(elemOrderLine))
					 YCDXMLUtils.mergeElements(elemOrderLine, elemUEOrderLine);
			}
		}
	}

	/*
	 * Method: callOverrideDeliveryMethodForLinesUE
	 * Description: This method is used to call the overrideDeliveryMethodforOrderlines
	 * 				Userexit which returns the modified Order lines
	 */
	private Document callOverrideDeliveryMethodForLinesUE(
			YFCDocument docOrderLineList) {
		// Returns the user exit's output document, or null when no user exit is configured, the
		// order has no OrderLines, or the user exit throws YFSUserExitException.
		cat
		.beginTimer("YCDGetFulfillmentSummaryDetails.callOverrideDeliveryMethodForLinesUE");
		YCDOverrideDeliveryMethodForLinesUE ue = (YCDOverrideDeliveryMethodForLinesUE)YCDFoundationBridge
        .getInstance().getUserExit(oEnv, "ycd.ue.overrideDeliveryMethodForLines.class", enterpriseCode, documentType);
		YFCElement tempUEOrderLine = null;
		// When a user exit template is configured, its OrderLine child limits what each line sent
		// to the user exit contains.
		if(!YFCCommon.isVoid(elemOverrideUETemplate))
			tempUEOrderLine=elemOverrideUETemplate.getChildElement("OrderLine");
		//call the UE
		Document overrideDeliveryMethodOutput = null;
		if(!YFCCommon.isVoid(ue))
		{
			try{
				// When the UE throws an exception the error message
				// contains code YCD00056
				String UECode = "YCD00056";
				// Sets the default error code on the user exit object; the cast requires it to be
				// a YCPUEDefaultImpl. The catch below handles only YFSUserExitException, so a
				// ClassCastException or other runtime exception propagates.
				YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) ue;
				proxy.setDefaultErrorCode(UECode);
				YFCDocument doc = YFCDocument.createDocument();
	
				if(!YFCCommon.isVoid(docOrderLineList.getDocumentElement().getChildElement("OrderLines")))
				{
					// A deep clone of OrderLines is imported into a new document, so trimming the
					// lines for the user exit leaves the order details intact.
					YFCNode node = doc.importNode((YFCNode)docOrderLineList.getDocumentElement().getChildElement("OrderLines").cloneNode(true), true);
	
					doc.appendChild(node);
	
					if(!YFCCommon.isVoid(tempUEOrderLine))
					{
		
						Iterator<YFCElement> iter = doc.getDocumentElement().getChildren("OrderLine");
						while(iter.hasNext())
						{
							YFCElement elem = iter.next();
							// Trims each cloned line to the user exit's OrderLine template.
							YCDXMLUtils.modifyOutput(elem,tempUEOrderLine);
						}
		
					}
					overrideDeliveryMethodOutput=ue.overrideDeliveryMethodForLines(oEnv, 
							doc.getDocument());
				}
			}
			catch(YFSUserExitException e){
				// A user exit failure is logged and the method returns null, so lines keep their
				// delivery methods.
				cat.error("YFSUserExitException in the method overrideDeliveryMethod" +
						" of YCDGetCompleteItemList",e);
			}
		}
		cat
		.endTimer("YCDGetFulfillmentSummaryDetails.callOverrideDeliveryMethodForLinesUE");
		return overrideDeliveryMethodOutput;
	}

	/**
	 * This method extracts and stores the availability data of Scheduled lines
	 * into specific data structures
	 * 
	 * @param env
	 * @param dInteractions
	 */
	private void extractAvailabilityDataForScheduledLines(YFSEnvironment env,YFCDocument dInteractions)
	{
		// Reads the interactions of already scheduled lines and adds their counts and quantities
		// to the shared maps; lines in several interactions contribute once per interaction.
		cat
		.beginTimer("YCDGetFulfillmentSummaryDetails.extractAvailabilityDataForScheduledLines");

		YFCElement eOrder = dInteractions.getDocumentElement();
		// With no Interactions element, nothing is added.
		YFCElement eInteractions = eOrder.getChildElement("Interactions");
		if( !YFCCommon.isVoid( eInteractions ) )
		{
			Iterator<YFCElement> itrInteraction = eInteractions.getChildren();
			while( itrInteraction.hasNext() )
			{
				YFCElement eInteraction = itrInteraction.next();
				YFCElement eOrderLines = eInteraction.getChildElement("OrderLines");

				// Each interaction's OrderLines child is dereferenced, so every interaction
				// element must have one.
				Iterator<YFCElement> itrOrderLine = eOrderLines.getChildren();
				while( itrOrderLine.hasNext() )
				{
					YFCElement eOrderLine = itrOrderLine.next();
					// InteractionQty and AvailableQty both take the interaction's Quantity, since
					// a scheduled line is available in full.
					eOrderLine.setAttribute("InteractionQty", eOrderLine.getAttribute("Quantity"));
					eOrderLine.setAttribute("AvailableQty", eOrderLine.getAttribute("Quantity"));

					String sOrderLineKey = eOrderLine.getAttribute("OrderLineKey");
					// Adds one per interaction. Example: a line scheduled in two interactions
					// after two possible-schedule assignments ends with four.
					updateNoOfInteractionsMap(sOrderLineKey,1, eOrderLine, null);
					// Example: quantities 2 and 3 in two interactions add 5 to whatever
					// getPossibleSchedules stored.
					updateFillableQtyMap(sOrderLineKey, eOrderLine.getDoubleAttribute("Quantity"));
				}
			}
		}

		cat
		.endTimer("YCDGetFulfillmentSummaryDetails.extractAvailabilityDataForScheduledLines");
	}

	/**
	 * This prepares the input for the getInteractionsForOrder API to obtain
	 * availability data of Scheduled lines for a given order and invokes this
	 * API
	 * 
	 * @param env
	 * @param orderDetails
	 * @return YFCDocument - containing the availability information for
	 *         scheduled lines
	 */
	private YFCDocument getAvailabilityDetailsForScheduledLines(YFSEnvironment env,YFCDocument orderDetails)
	{
		// Calls getInteractionsForOrder through the status manager with a named template; the
		// result feeds extractAvailabilityDataForScheduledLines and updateShippingGroups.
		cat.beginTimer("YCDGetFulfillmentSummaryDetails.getAvailabilityDetailsForScheduledLines");
		YFCDocument dOrder = getInputForObtainingAvailabilityForScheduledLines( orderDetails.getDocumentElement());
		YFCDocument dTemplate = YCDFoundationBridge.getInstance().getAPITemplate((YFSContext) env,"getInteractionsForScheduledLines_GetFulfillmentSummaryDetails", null, null);
		YFCDocument dInteractions = OMPFactory.getInstance().getStatusManager().getInteractionsForOrder((YFSContext) env, dOrder, dTemplate);
		cat.endTimer("YCDGetFulfillmentSummaryDetails.getAvailabilityDetailsForScheduledLines");
		return dInteractions;
	}

	/**
	 * Updates the map, that stores the maximum quantity that can be fulfilled,
	 * for every orderline
	 * 
	 * @param sOrderLineKey
	 * @param dAvailableQty 
	 */
	private void updateFillableQtyMap(String sOrderLineKey, double dAvailableQty)
	{
		// Adds to the running total for the line, starting it when absent. Example: assignments of
		// 2 and 1 store 3; a scheduled interaction of 2 later raises it to 5.
		Double dFillableQty = shippingMap_OrderLineKey_FillableQty.get(sOrderLineKey);
		if( null == dFillableQty )
		{
			dFillableQty = dAvailableQty;
		}
		else
		{
			dFillableQty += dAvailableQty;
		}
		shippingMap_OrderLineKey_FillableQty.put(sOrderLineKey, dFillableQty);
	}

	/**
	 * Updates the map, that keeps a count of the interactions, for every
	 * orderline
	 * 
	 * @param sOrderLineKey
	 */
	private void updateNoOfInteractionsMap(String sOrderLineKey, Integer interactions, YFCElement eOrderLine, 
											YFCElement ePromiseLine)
	{
		// Adds the given count to the line's interaction total, but only for lines that are not
		// bundle parents or that are bundle parents with BundleFulfillmentMode 01.
		Integer noOfInteractions = map_OrderLineKey_NoOfInteractions.get(sOrderLineKey);
		String sbundleFulfillmentMode = "";
		String sIsBundleParent = "";
		// Bundle data come from the order line's item details when an order line is given,
		// otherwise from the promise line.
		if(!YFCCommon.isVoid(eOrderLine))
		{
			sIsBundleParent = eOrderLine.getAttribute("IsBundleParent");
			YFCElement eItemDetails = eOrderLine.getChildElement("ItemDetails");
			if(!YFCCommon.isVoid(eItemDetails))
			{
				YFCElement ePrimaryInfo = eItemDetails.getChildElement("PrimaryInformation");
				// PrimaryInformation is dereferenced, so a line with ItemDetails must carry it.
				sbundleFulfillmentMode = ePrimaryInfo.getAttribute("BundleFulfillmentMode");
			}
		}
		else
		{
			// When no order line is given, the promise line must be non-null.
			sIsBundleParent = ePromiseLine.getAttribute("IsBundleParent");
			sbundleFulfillmentMode = ePromiseLine.getAttribute("BundleFulfillmentMode");
		}

		// First count: a qualifying line stores the given count; a bundle parent with another mode
		// leaves the value null. Example: a plain line with 2 stores 2, and a later call with 1
		// makes 3.
		if( null == noOfInteractions )
		{
			if((YFCCommon.equals(sIsBundleParent,"Y",true) && YFCCommon.equals(sbundleFulfillmentMode,"01",true)) || 
					(!YFCCommon.equals(sIsBundleParent,"Y",false)))
			{
				noOfInteractions = interactions;
			}
		}
		else
		{
			// A bundle parent with a mode other than 01 keeps its current value unchanged.
			if((YFCCommon.equals(sIsBundleParent,"Y",true) && YFCCommon.equals(sbundleFulfillmentMode,"01",true)) || 
					(!YFCCommon.equals(sIsBundleParent,"Y",false)))
			{
				noOfInteractions += interactions;
			}
		}
		// The stored count can be null for bundle parents that are not "01"; readers check for it.
		map_OrderLineKey_NoOfInteractions.put(sOrderLineKey, noOfInteractions);
	}

	/**
	 * Creates and returns the input required by the getInteractionsForOrder API
	 * 
	 * @param tempOrderElement
	 * @return
	 */
	private YFCDocument getInputForObtainingAvailabilityForScheduledLines(YFCElement tempOrderElement)
	{
		// Asks for interactions of lines whose status lies between 1500 and 3700.
		String sOrderHeaderKey = tempOrderElement.getAttribute("OrderHeaderKey");
		YFCDocument dOrder = YFCDocument.createDocument("Order");
		YFCElement eOrder = dOrder.getDocumentElement();
		eOrder.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		eOrder.setAttribute("MinStatusToConsider", "1500");
		eOrder.setAttribute("MaxStatusToConsider", "3700");
		return dOrder;
	}

	/**
	 * This method extracts and stores the relevant availability data required
	 * for computations into specific data structures
	 * 
	 * @param availabilityDetails
	 */
	@SuppressWarnings("deprecation")
	private void extractAvailabilityDataForComputations(YFCDocument availabilityDetails)
	{
		// Reads getPossibleSchedules results into the shared maps: earliest ship dates,
		// interaction counts, fillable and unavailable quantities, and SHP assignments grouped by
		// interaction. It then computes pickup quantities from the unavailable quantities.
		cat.beginTimer("YCDGetFulfillmentSummaryDetails.extractAvailabilityDataForComputations");

		// Null when the response lacks SuggestedOption, Option or PromiseLines; the
		// unavailable-line branch below then runs.
		YFCElement ePromiseLines = getPromiseLinesElement(availabilityDetails);
		
		if(!YFCCommon.isVoid(ePromiseLines))
		{
			Iterator<YFCElement> itrPromiseLine = ePromiseLines.getChildren();
	
			while(itrPromiseLine.hasNext())
			{
				YFCElement ePromiseLine = itrPromiseLine.next();
				String sOrderLineKey = ePromiseLine.getAttribute("OrderLineKey");
				String sDeliveryMethod = ePromiseLine.getAttribute("DeliveryMethod");
				// A promise line without RequiredQty counts as 0 required.
				double dRequiredQty = ePromiseLine.getDoubleAttribute("RequiredQty", 0);
				
				//this is the latest earliest ship date amongst all assignments (interactions)
				YFCDate dateEarliestShip = null;
				// dateEarliestShip compares dates, while the text and date-time forms of the same
				// assignment date are what get stored.
				YFCDate dEarliestShipDate = null;
				String sEarliestShipDate = "";
	
				YFCElement eAssignments = ePromiseLine.getChildElement("Assignments");
	
				// A promise line without Assignments adds nothing, not even an unavailable
				// quantity.
				if(!YFCCommon.isVoid(eAssignments))
				{
					int noOfInteractions = 0;
					double dAvailableQty = 0;
	
					Iterator<YFCElement> itrAssignment = eAssignments.getChildren();
					while(itrAssignment.hasNext())
					{
						YFCElement eAssignment = itrAssignment.next();
						String sEmptyAssignmentReason = eAssignment.getAttribute("EmptyAssignmentReason");
						// Assignments with an EmptyAssignmentReason or without an EarliestShipDate
						// are skipped and add neither quantity nor count.
						if (YFCCommon.isVoid(sEmptyAssignmentReason) && (!YFCCommon.isVoid(eAssignment.getAttribute("EarliestShipDate")))){
							// Stamping the key on the assignment lets
							// setShippingInteractionAssignmentMap and the shipping group builder
							// find the order line later.
							eAssignment.setAttribute("OrderLineKey", sOrderLineKey);
							
							noOfInteractions++;
							dAvailableQty += eAssignment.getDoubleAttribute("Quantity",0);
	
							YFCDate dateNew = eAssignment.getDateAttribute("EarliestShipDate");
	
							if( !YFCCommon.isVoid(dateEarliestShip) )
							{
								// Keeps the later date; on equal dates the first assignment's
								// values stay.
								if( dateNew.gt(dateEarliestShip,false) )
								{
									dateEarliestShip = dateNew;
									sEarliestShipDate = eAssignment.getAttribute("EarliestShipDate");
									dEarliestShipDate = eAssignment.getDateTimeAttribute("EarliestShipDate") ;
								}
							}
							else
							{
								dateEarliestShip = dateNew;
								sEarliestShipDate = eAssignment.getAttribute("EarliestShipDate");
								dEarliestShipDate = eAssignment.getDateTimeAttribute("EarliestShipDate") ;
							}
	
							// Only SHP assignments are grouped by interaction; PICK assignments
							// still add to counts and quantities.
							if(YFCCommon.equals(sDeliveryMethod, DM_SHIPPING))
							{
								setShippingInteractionAssignmentMap(eAssignment);
							}
						}
					}
					// When no assignment qualified, an empty string and null are stored.
					map_OrderLineKey_EarliestShipDate.put(sOrderLineKey, sEarliestShipDate);
					map_OrderLineKey_EarliestShipDateElem.put(sOrderLineKey, dEarliestShipDate);
					updateNoOfInteractionsMap(sOrderLineKey, new Integer(noOfInteractions), null,ePromiseLine);
					updateFillableQtyMap(sOrderLineKey, dAvailableQty);
					// Example: RequiredQty 5 with usable assignments of 2 and 1 gives available 3
					// and unavailable 2; a result of 0 or less records nothing.
					double dUnavailableQty = dRequiredQty - dAvailableQty;
					setOrderLineUnavailabilityQtyMap(sOrderLineKey, sDeliveryMethod, dUnavailableQty);
	
				}
			}
		}
		else
		{
			//getPossibleSchedules returned no PromiseLines element,
			//so the unavailable lines are used instead
			
			YFCNodeList<YFCElement> eUnavailableLineList = availabilityDetails.getElementsByTagName("UnavailableLine");
			// Each UnavailableLine records ToScheduleQty minus AssignedQty under its order line's
			// delivery method.
			for(int i=0; i<eUnavailableLineList.getLength(); i++)
			{
				YFCElement eUnavailable = (YFCElement)eUnavailableLineList.item(i);
				
				String sOrderLineKey = eUnavailable.getAttribute("OrderLineKey");
				
				// The delivery method comes from the order line map, so the key must belong to the
				// order; an unknown key throws a NullPointerException on the next line.
				YFCElement eOrderLine = map_OrderLineKey_ElementOrderLine.get(sOrderLineKey);
				
				//We can get the delivery method of the unavailable line from the order line map
				String sDeliveryMethod = eOrderLine.getAttribute("DeliveryMethod");
				
				// parseDouble throws if AssignedQty or ToScheduleQty is missing or not numeric.
				double dAssignedQty = Double.parseDouble(eUnavailable.getAttribute("AssignedQty"));
				double dToScheduleQty = Double.parseDouble(eUnavailable.getAttribute("ToScheduleQty"));
				
				// Example: ToScheduleQty 4 and AssignedQty 1 give 3 unavailable.
				double dUnavailableQty = dToScheduleQty - dAssignedQty;
				
				setOrderLineUnavailabilityQtyMap(sOrderLineKey, sDeliveryMethod, dUnavailableQty);
			}
		}

		// for pickup the quantity that is available is what is ordered - what is unavailable
		updateAvailableQtyMapForPickup();

		cat.endTimer("YCDGetFulfillmentSummaryDetails.extractAvailabilityDataForComputations");
	}

	/**
	 * Updates the map storing information about the quantity available to be
	 * fulfilled by pickup
	 */
	private void updateAvailableQtyMapForPickup()
	{
		// Runs only after getPossibleSchedules data has been read, so without that call no PICK
		// line has an entry here.
		List<String> listOrderLineKey = map_DeliveryMethod_ListOrderLineKeys.get(DM_PICK);
		if(!YFCCommon.isVoid(listOrderLineKey))
		{
			for(String sOrderLineKey : listOrderLineKey)
			{
				YFCElement eOrderLine = map_OrderLineKey_ElementOrderLine.get(sOrderLineKey);
				// OrderedQty is read without a default; addRequiredAttributesUsedInternally asks
				// for it in the order details template.
				double dOrderedQty = eOrderLine.getDoubleAttribute("OrderedQty");
				Double dUnavailableQty = map_OrderLineKey_UnavailableQty.get(sOrderLineKey);
				if( null == dUnavailableQty )
					dUnavailableQty = 0.0;
				// Example: ordered 5 with 2 unavailable gives 3; with no unavailable entry the
				// full 5 is available.
				pickupMap_OrderLineKey_AvailableQty.put(sOrderLineKey, dOrderedQty - dUnavailableQty);
			}
		}
	}

	/**
	 * Updates the map storing information about available assignments
	 * 
	 * @param eAssignment
	 */
	private void setShippingInteractionAssignmentMap(YFCElement eAssignment)
	{
		// Groups assignments by InteractionNo; updateShippingGroupInfo later looks them up by the
		// interaction's number.
		String sInteractionNo = eAssignment.getAttribute("InteractionNo");
		List<YFCElement> listAssignment = shippingMap_InteractionNo_ListAssignmentElement.get(sInteractionNo);
		if( YFCCommon.isVoid(listAssignment) )
		{
			listAssignment = new ArrayList<YFCElement>();
		}
		listAssignment.add(eAssignment);
		shippingMap_InteractionNo_ListAssignmentElement.put(sInteractionNo,listAssignment);
	}

	/**
	 * Updates the map storing information about unavailable lines
	 * 
	 * @param sOrderLineKey
	 * @param sDeliveryMethod 
	 * @param unavailableQty
	 */
	private void setOrderLineUnavailabilityQtyMap(String sOrderLineKey, String sDeliveryMethod, double unavailableQty)
	{
		// Records only positive quantities, and never for bundle parents with mode 00 or 02. A
		// second call for the same key replaces the quantity and adds the key to the list again.
		if(unavailableQty > 0.0 && !isShipIndependentParent(sOrderLineKey) && !isDeliverTogetherParent(sOrderLineKey)) {
			map_OrderLineKey_UnavailableQty.put(sOrderLineKey, unavailableQty);

			List<String> listOrderLineKey = mapUnavailable_DeliveryMethod_ListOrderLineKey.get(sDeliveryMethod);
			if(YFCCommon.isVoid(listOrderLineKey))
				listOrderLineKey = new ArrayList<String>();
			if(!isShipIndependentParent(sOrderLineKey) && !isShipIndependentParent(sOrderLineKey))
			{
				listOrderLineKey.add(sOrderLineKey);
				mapUnavailable_DeliveryMethod_ListOrderLineKey.put(sDeliveryMethod, listOrderLineKey);
			}
		}
	}

	/**
	 * Checks if a bundle is a ShipTogether parent
	 * @param sOrderLineKey
	 * @return
	 */
	public boolean isShipTogetherParent (String sOrderLineKey)
	{
		// The map entry is dereferenced, so the key must be present; parents need
		// ItemDetails/PrimaryInformation. Returns true only for a bundle parent with
		// BundleFulfillmentMode 01.
		YFCElement elemOrderLine = map_OrderLineKey_ElementOrderLine.get(sOrderLineKey);
		boolean isBundleParent = elemOrderLine.getBooleanAttribute("IsBundleParent");
		if(isBundleParent)
		{
			YFCElement elemPrimInfo = elemOrderLine.getChildElement("ItemDetails").getChildElement("PrimaryInformation");
			if(YFCCommon.equals(elemPrimInfo.getAttribute("BundleFulfillmentMode"),"01"))
				return true;
		}
		return false;
	}

	public boolean isShipIndependentParent(String sOrderLineKey)
	{
		// Same lookup as isShipTogetherParent; returns true only for a bundle parent with
		// BundleFulfillmentMode 00.
		YFCElement elemOrderLine = map_OrderLineKey_ElementOrderLine.get(sOrderLineKey);
		boolean isBundleParent = elemOrderLine.getBooleanAttribute("IsBundleParent");
		if(isBundleParent)
		{
			YFCElement elemPrimInfo = elemOrderLine.getChildElement("ItemDetails").getChildElement("PrimaryInformation");
			if(YFCCommon.equals(elemPrimInfo.getAttribute("BundleFulfillmentMode"),"00"))
				return true;
		}
		return false;
	}

	public boolean isDeliverTogetherParent(String sOrderLineKey)
	{
		// Same lookup again; returns true only for a bundle parent with BundleFulfillmentMode 02.
		YFCElement elemOrderLine = map_OrderLineKey_ElementOrderLine.get(sOrderLineKey);
		boolean isBundleParent = elemOrderLine.getBooleanAttribute("IsBundleParent");
		if(isBundleParent)
		{
			YFCElement elemPrimInfo = elemOrderLine.getChildElement("ItemDetails").getChildElement("PrimaryInformation");
			if(YFCCommon.equals(elemPrimInfo.getAttribute("BundleFulfillmentMode"),"02"))
				return true;
		}
		return false;
	}



	private YFCElement getPromiseLinesElement(YFCDocument availabilityDetails)
	{
		// Walks SuggestedOption, Option and PromiseLines; a missing level or a null document gives
		// null.
		if(!YFCCommon.isVoid(availabilityDetails))
		{
			YFCElement ePromise = availabilityDetails.getDocumentElement();
			YFCElement eSuggestedOption = ePromise
					.getChildElement("SuggestedOption");
			if(!YFCCommon.isVoid(eSuggestedOption))
			{
				YFCElement eOption = eSuggestedOption.getChildElement("Option");
				if(!YFCCommon.isVoid(eOption))
				{
					return eOption.getChildElement("PromiseLines");
				}
			}
		}
		return null;
	}

	/**
	 * This method generates the intermediate output, using the order details,
	 * info stored from getCompleteOrderDetails and getPossibleSchedules
	 * APIs
	 * 
	 * @param env
	 * @param orderDetails
	 * @param availabilityDetails
	 * @param availabilityDetailsForScheduledLines
	 * @return YFCDocument - containing the intermediate fulfillment summary
	 */
	private YFCDocument generateAPIOutput(YFSEnvironment env,
			YFCDocument orderDetails, YFCDocument availabilityDetails,
			YFCDocument availabilityDetailsForScheduledLines)
	{
		// The update order matters: pickup groups come first because
		// updatePickupLinesWithNoShipnode moves some of them, and updateUnavailableLines creates
		// the UnavailableLines element that the no-ship-node step reuses.
		cat.beginTimer("YCDGetFulfillmentSummaryDetails.generateAPIOutput");

		YFCDocument dOrder = YFCDocument.createDocument("Order");
		YFCElement eOrder = dOrder.getDocumentElement();
		// Copies every order attribute into the output before child elements are added;
		// massageAPIOutput may then overwrite the allocation attributes.
		eOrder.setAttributes(orderDetails.getDocumentElement().getAttributes());

		updateOrderChildElements(eOrder, orderDetails.getDocumentElement());

		updatePickupGroups(env, eOrder);

		updateShippingGroups(env, eOrder, availabilityDetails, availabilityDetailsForScheduledLines);

		updateUnavailableLines(env,eOrder);

		updatePickupLinesWithNoShipnode(env,eOrder);

		// Removes from the output what the caller's template does not ask for.
		YCDXMLUtils.removeExtraEntities(eOrder, apiTemplateGetFulfillmentSummaryDetails.getDocumentElement());

		cat.endTimer("YCDGetFulfillmentSummaryDetails.generateAPIOutput");
		return dOrder;
	}

	/**
	 * Updates the output xml with the first level child elements of order.
	 * Child elements which require processing are not copied to the output.
	 * 
	 * @param eToOrder
	 * @param eFromOrder
	 */
	private void updateOrderChildElements(YFCElement eToOrder,
			YFCElement eFromOrder)
	{
		// Copies all order child elements except OrderLines, which are rebuilt into groups.
		Iterator<YFCElement> itrChildren = eFromOrder.getChildren();
		while(itrChildren.hasNext())
		{
			YFCElement eChild = itrChildren.next();
			if( !YFCCommon.equals( eChild.getNodeName(), "OrderLines" ))
			{
				eToOrder.importNode(eChild);
			}
		}
	}

	/**
	 * Updates all the lines that are left after processing into
	 * an "UnavailableLines" element in the output
	 * 
	 * @param eOrder
	 */
	private void updateUnavailableLines(YFSEnvironment env, YFCElement eOrder)
	{
		// UnavailableLines is created only when some line has an unavailable quantity; the two
		// helpers below fetch it rather than create it.
		cat.beginTimer("YCDGetFulfillmentSummaryDetails.updateUnavailableLines");
		if( map_OrderLineKey_UnavailableQty.size() > 0 )
		{
			eOrder.createChild("UnavailableLines");
			updateUnavailableShippingLines(env,eOrder);
			updateUnavailablePickupLines(env,eOrder);
		}
		cat.endTimer("YCDGetFulfillmentSummaryDetails.updateUnavailableLines");
	}



	private void updatePickupLinesWithNoShipnode(YFSEnvironment env,
			YFCElement eOrder) {

		// Pickup groups with a void ShipNode, made from PICK lines without a ship node, are moved
		// under UnavailableLines, each wrapped in its own PickupLinesWithNoShipnode element.
		cat.beginTimer("YCDGetFulfillmentSummaryDetails.updatePickupLinesWithNoShipnode");
		
		YFCElement ePickupGroups = eOrder.getChildElement("PickupGroups");
		
		if(!YFCCommon.isVoid(ePickupGroups)){
			Iterator<YFCElement> itrPickupGroup = ePickupGroups.getChildren();
			while(itrPickupGroup.hasNext()){
				YFCElement ePickupGroup=itrPickupGroup.next();
				String sShipNode=ePickupGroup.getAttribute("ShipNode");
				if(YFCCommon.isStringVoid(sShipNode) ){
					// UnavailableLines may not exist yet when no line had an unavailable quantity,
					// so it is created here.
					YFCElement eUnavailableLines=eOrder.getChildElement("UnavailableLines");
					if(YFCCommon.isVoid(eUnavailableLines))
						eOrder.createChild("UnavailableLines");

					eUnavailableLines=eOrder.getChildElement("UnavailableLines");
					YFCElement ePickupLinesWithNoShipnode = eUnavailableLines.createChild("PickupLinesWithNoShipnode");

					YFCElement eOrderLines=ePickupGroup.getChildElement("OrderLines");
					// OrderLines is dereferenced before its void check; updatePickupGroups creates
					// OrderLines for each group, so it is present.
					YFCElement firstOrderLineElem=eOrderLines.getFirstChildElement();
					if(!YFCCommon.isVoid(eOrderLines) && !YFCCommon.isVoid(firstOrderLineElem) 
							&& !YFCCommon.isVoid(firstOrderLineElem.getAttribute("GroupSequenceNumber"))){
						// The sort key depends on the first line: GroupSequenceNumber when it has
						// one, otherwise PrimeLineNo.
						eOrderLines.sortChildren(new String[] { "GroupSequenceNumber" }, true, true);  
					}
					else{
						eOrderLines.sortChildren(new String[] { "PrimeLineNo" }, true, true);	
					}
					ePickupLinesWithNoShipnode.importNode(ePickupGroup);
					// Removing through the iterator drops the group from PickupGroups;
					// PickupGroups itself stays even if this empties it.
					itrPickupGroup.remove();
				}
			}
		}
		cat.endTimer("YCDGetFulfillmentSummaryDetails.updatePickupLinesWithNoShipnode");
	}

	/**
	 * Creates a "PickupLines" element and updates it with all the lines that
	 * cannot be fulfilled by pickup, at the time of processing
	 * 
	 * @param eOrder
	 */
	private void updateUnavailablePickupLines(YFSEnvironment env, YFCElement eOrder)
	{
		cat.beginTimer("YCDGetFulfillmentSummaryDetails.updateUnavailablePickupLines");
		// Builds the PICK list under UnavailableLines from clones of the order lines, each
		// carrying UnavailableQty.
		List<String> listOrderLineKeys = mapUnavailable_DeliveryMethod_ListOrderLineKey.get(DM_PICK);
		if(!YFCCommon.isVoid(listOrderLineKeys) && listOrderLineKeys.size()>0)
		{
			YFCElement eUnavailableLines = eOrder.getChildElement("UnavailableLines");
			YFCElement ePickupLines = eUnavailableLines.createChild("PickupLines");

			for(String sOrderLineKey : listOrderLineKeys)
			{
				YFCElement eOldOrderLine = map_OrderLineKey_ElementOrderLine.get(sOrderLineKey);
				YFCElement eOrderLine = (YFCElement)eOldOrderLine.cloneNode(true);
				// The quantity lookup is unboxed directly; keys in this list have a quantity
				// because setOrderLineUnavailabilityQtyMap writes both together.
				eOrderLine.setAttribute("UnavailableQty", YFCCommon.stringfromDouble((map_OrderLineKey_UnavailableQty
						.get(sOrderLineKey)).doubleValue()));
				ePickupLines.importNode(eOrderLine);
			}
			// Adds missing bundle parents and drops ship-together components before sorting.
			processBundleComponents(ePickupLines);
			
			YFCElement firstOrderLineElem = ePickupLines.getFirstChildElement();
			if(!YFCCommon.isVoid(ePickupLines) && !YFCCommon.isVoid(firstOrderLineElem) 
					&& !YFCCommon.isVoid(firstOrderLineElem.getAttribute("GroupSequenceNumber"))){
				ePickupLines.sortChildren(new String[] { "GroupSequenceNumber" }, true, true);   
			}
			else{
				ePickupLines.sortChildren(new String[] { "PrimeLineNo" }, true, true);	
			}
		}
		cat.endTimer("YCDGetFulfillmentSummaryDetails.updateUnavailablePickupLines");
	}

	/**
	 * Creates a "ShippingLines" element and updates it with all the lines that
	 * cannot be fulfilled by shipping, at the time of processing
	 * 
	 * @param eOrder
	 */
	private void updateUnavailableShippingLines(YFSEnvironment env, YFCElement eOrder)
	{
		cat.beginTimer("YCDGetFulfillmentSummaryDetails.updateUnavailableShippingLines");
		// Same as the pickup version, for SHP lines and a ShippingLines element.
		List<String> listOrderLineKeys = mapUnavailable_DeliveryMethod_ListOrderLineKey.get(DM_SHIPPING);
		if(!YFCCommon.isVoid(listOrderLineKeys) && listOrderLineKeys.size()>0)
		{
			YFCElement eUnavailableLines = eOrder.getChildElement("UnavailableLines");
			YFCElement eShippingLines = eUnavailableLines.createChild("ShippingLines");

			for(String sOrderLineKey : listOrderLineKeys)
			{
				YFCElement eOldOrderLine = map_OrderLineKey_ElementOrderLine.get(sOrderLineKey);
				YFCElement eOrderLine = (YFCElement)eOldOrderLine.cloneNode(true);
				// Unboxed directly for the same reason as in the pickup list.
				eOrderLine.setAttribute("UnavailableQty", YFCCommon.stringfromDouble((map_OrderLineKey_UnavailableQty
						.get(sOrderLineKey)).doubleValue()));
				eShippingLines.importNode(eOrderLine);
			}
			processBundleComponents(eShippingLines);
				
			YFCElement firstOrderLineElem = eShippingLines.getFirstChildElement();
			if(!YFCCommon.isVoid(eShippingLines) && !YFCCommon.isVoid(firstOrderLineElem) 
					&& !YFCCommon.isVoid(firstOrderLineElem.getAttribute("GroupSequenceNumber"))){
				eShippingLines.sortChildren(new String[] { "GroupSequenceNumber" }, true, true);    
			}
			else{
				eShippingLines.sortChildren(new String[] { "PrimeLineNo" }, true, true);	
			}
		}
		cat.endTimer("YCDGetFulfillmentSummaryDetails.updateUnavailableShippingLines");
	}

	/***
	 * This method updates the shipping groups in output from getPossibleSchedules
	 * and from the interactions of scheduled lines.
	 * 
	 * @param eOrder
	 * @param availabilityDetails 
	 * @param availabilityDetailsForScheduledLines
	 */
	private void updateShippingGroups(YFSEnvironment env,YFCElement eOrder, YFCDocument availabilityDetails, YFCDocument availabilityDetailsForScheduledLines)
	{
		
		cat.beginTimer("YCDGetFulfillmentSummaryDetails.updateShippingGroups");

		// Groups from getPossibleSchedules are built only when some SHP assignment was stored.
		if (shippingMap_InteractionNo_ListAssignmentElement.size() > 0) {

			if (!YFCCommon.isVoid(availabilityDetails)) {
				YFCElement ePromise = availabilityDetails.getDocumentElement();
				YFCElement eSuggestedOption = ePromise
						.getChildElement("SuggestedOption");
				if(!YFCCommon.isVoid(eSuggestedOption))
				{
					YFCElement eOption = eSuggestedOption
							.getChildElement("Option");
					// Option is dereferenced, so a SuggestedOption must contain one.
					YFCElement eInteractions = eOption
							.getChildElement("Interactions");
					if(!YFCCommon.isVoid(eInteractions))
					{
						// Interactions are sorted by ShipDate before groups are created from them,
						// so groups follow that order.
						eInteractions.sortChildren(new String[] { "ShipDate" }, true);
					}
					//modify the output doc by adding the Node information as attribute for every line in different interaction
					updateShippingGroupInfo(env,eOrder,eInteractions, true);
				}
			}
		}

		// Groups for scheduled lines are appended after those from getPossibleSchedules, filled
		// from interaction lines instead of assignments.
		if(!YFCCommon.isVoid(availabilityDetailsForScheduledLines))
		{
			YFCElement tempOrderElement=availabilityDetailsForScheduledLines.getDocumentElement();
			YFCElement eInteractions=tempOrderElement.getChildElement("Interactions");
			updateShippingGroupInfo(env,eOrder,eInteractions, false);
		}

		cat.endTimer("YCDGetFulfillmentSummaryDetails.updateShippingGroups");
	}


	/**
	 * @param env
	 * @param eOrder
	 * @param eInteractions
	 * @param updateFromAssignments 
	 */
	private void updateShippingGroupInfo(YFSEnvironment env, YFCElement eOrder, YFCElement eInteractions,
										 boolean updateFromAssignments) 
	{
		// Creates one ShippingGroup per SHP interaction, fills its lines, carrier services and
		// expected dates, and drops groups that end up with no lines; other delivery methods are
		// skipped.
		cat.beginTimer("YCDGetFulfillmentSummaryDetails.updateShippingGroupInfo");
		if( !YFCCommon.isVoid( eInteractions ) )
		{
			Iterator<YFCElement> itrInteraction = eInteractions.getChildren();

			//for each interaction
			while(itrInteraction.hasNext())
			{
				cat.beginTimer("YCDGetFulfillmentSummaryDetails.updateShippingGroupInfo For each Interaction");
				YFCElement eInteraction = itrInteraction.next();
				String sDeliveryMethod = eInteraction.getAttribute("DeliveryMethod");

				if( YFCCommon.equals(sDeliveryMethod,DM_SHIPPING))
				{
					// Creates ShippingGroups on first use and reuses it for later interactions and
					// later calls.
					YFCElement eShippingGroups = eOrder.getChildElement("ShippingGroups", true );
					YFCElement eShippingGroup = eShippingGroups.createChild("ShippingGroup");
					// The group starts with all of the interaction's attributes, such as ShipDate
					// and CarrierServiceCode, which later steps read.
					eShippingGroup.setAttributes(eInteraction.getAttributes());

					// Populate the carrier service description
					populateCarrierServiceDesc(env, eOrder, eShippingGroup);

					YFCElement ePersonInfoShipTo = eInteraction.getChildElement("PersonInfoShipTo");
					if( !YFCCommon.isVoid(ePersonInfoShipTo))
						eShippingGroup.importNode(ePersonInfoShipTo);

					// Null when the output template has no CarrierServiceList under a
					// ShippingGroup; carrier service options are then not fetched.
					Document tCarrierService = getTemplateForCarrierServiceAtShippingGroup(apiTemplateGetFulfillmentSummaryDetails);
					YFCDocument dCarrierService = null;
					if(!YFCCommon.isVoid(tCarrierService))
						dCarrierService = getCarrierServiceOptionsForShippingGroup(env, eShippingGroup, tCarrierService);

					// The getPossibleSchedules path takes lines from the assignments stored under
					// this interaction's number; the scheduled path takes them from the
					// interaction's own OrderLines.
					if(updateFromAssignments)
					{
						String sInteractionNo = eInteraction.getAttribute("InteractionNo");
						List<YFCElement> listAssignmentsForInteration = shippingMap_InteractionNo_ListAssignmentElement.get(sInteractionNo);
						updateOrderLinesToShippingGroup(env, eShippingGroup, listAssignmentsForInteration, dCarrierService);

					}
					else{
						updateOrderLinesToShippingGroup(env, eShippingGroup, eInteraction, dCarrierService);
					}


					// remove shipping group with no lines
					YFCElement orderLines=eShippingGroup.getChildElement("OrderLines");
					// Both fill methods create OrderLines on the group, so this element exists.
					Iterator<YFCElement> orderLinesElemList = orderLines.getChildren();
					if ( !orderLinesElemList.hasNext()) 
					{
						// A group with no lines is detached; the two calls below still run on the
						// detached element.
						eShippingGroups.removeChild(eShippingGroup);
					}

					updateShippingGroupWithCarrierServices(env, eShippingGroup, dCarrierService);

					updateExpectedDatesOnShippingGroup(env,eShippingGroup);
				}
			cat.endTimer("YCDGetFulfillmentSummaryDetails.updateShippingGroupInfo For each Interaction");
			}
		}
		cat.endTimer("YCDGetFulfillmentSummaryDetails.updateShippingGroupInfo");
	}



	/**
	 * Fills CarrierServiceDesc only when the group has a CarrierServiceCode and the template's
	 * first ShippingGroup asks for CarrierServiceDesc; it calls listCarrierService with the
	 * order's EnterpriseCode as calling organization.
	 */
	private void populateCarrierServiceDesc(YFSEnvironment env,YFCElement eOrder, YFCElement eShippingGroup) {
		String carrierServiceCode = eShippingGroup.getAttribute("CarrierServiceCode");
		if (!YFCCommon.isVoid(carrierServiceCode)) {
			YFCElement tempOrder = apiTemplateGetFulfillmentSummaryDetails
					.getDocumentElement();
			YFCElement tempShippingGroup = (YFCElement) tempOrder
					.getElementsByTagName("ShippingGroup").item(0);
			if (!YFCCommon.isVoid(tempShippingGroup)) {

				if (tempShippingGroup.hasAttribute("CarrierServiceDesc")) {
					YFCElement elemCarrierService = YFCDocument.createDocument(
							"CarrierService").getDocumentElement();
					elemCarrierService.setAttribute("CarrierServiceCode",
							carrierServiceCode);
					elemCarrierService.setAttribute("CallingOrganizationCode",
							eOrder.getAttribute("EnterpriseCode"));
					YFCElement elemCarrierServiceList = YFCDocument
							.createDocument("CarrierServiceList")
							.getDocumentElement();
					YFCElement elemTempCarrierService = elemCarrierServiceList
							.createChild("CarrierService");
					// The list template asks only for the description.
					elemTempCarrierService.setAttribute("CarrierServiceDesc",
					"");

					YFCDocument docCarrierServiceOutput = YCDFoundationBridge
							.getInstance().listCarrierService(
									env,
									elemCarrierService.getOwnerDocument(),
									elemCarrierServiceList.getOwnerDocument()
											.getDocument());

					// Only the first CarrierService in the result is used; with none, the group
					// gets no description.
					YFCElement elemCarrierServiceOutput = docCarrierServiceOutput
							.getDocumentElement().getFirstChildElement();
					if (!YFCCommon.isVoid(elemCarrierServiceOutput)
							&& elemCarrierServiceOutput
									.hasAttribute("CarrierServiceDesc"))
						eShippingGroup.setAttribute("CarrierServiceDesc",
								elemCarrierServiceOutput
										.getAttribute("CarrierServiceDesc"));
				}
			}
		}
	}

	/**
	 * @param env
	 * @param eShippingGroup
	 */
	private void updateExpectedDatesOnShippingGroup(YFSEnvironment env,
			YFCElement eShippingGroup) 
	{
		// Takes MIN_DELIVERY and MAX_DELIVERY committed dates from the group's lines and stops at
		// the first line after which both are known.
		YFCElement eOrderLines = eShippingGroup.getChildElement("OrderLines");
		YFCIterable<YFCElement> itrOrderLines = eOrderLines.getChildren();

		String sMinDelivery="";
		String sMaxDelivery="";
		//we only need minimum and maximum
		//so the loop stops as soon as both are found
		for(YFCElement eOrderLine : itrOrderLines)
		{
			// Lines without OrderDates are skipped.
			if(eOrderLine == null)
				continue;
			YFCElement eOrderDates = eOrderLine.getChildElement("OrderDates");
			if(YFCCommon.isVoid(eOrderDates))
				continue;
			Iterator<YFCElement> itrOrderDate = eOrderDates.getChildren();
			while(itrOrderDate.hasNext())
			{
				YFCElement eOrderDate = itrOrderDate.next();
				String sDateTypeId = eOrderDate.getAttribute("DateTypeId");
				if(YFCCommon.equals(sDateTypeId, "MIN_DELIVERY"))
					sMinDelivery = eOrderDate.getAttribute("CommittedDate");
				if(YFCCommon.equals(sDateTypeId, "MAX_DELIVERY"))
					sMaxDelivery = eOrderDate.getAttribute("CommittedDate");
			}
			if(!YFCCommon.isVoid(sMinDelivery) && !YFCCommon.isVoid(sMaxDelivery))
				break;
		}
		// Both attributes are set even when empty.
		eShippingGroup.setAttribute("ExpectedDeliveryStartDate", sMinDelivery);
		eShippingGroup.setAttribute("ExpectedDeliveryEndDate", sMaxDelivery);
	}

	/**
	 * Populate ship groups from the interactions of scheduled lines
	 * @param env
	 * @param eShippingGroup
	 * @param eInteraction
	 * @param dCarrierService
	 */
	private void updateOrderLinesToShippingGroup(YFSEnvironment env,YFCElement eShippingGroup, YFCElement eInteraction, YFCDocument dCarrierService)
	{
		// Fills a group from a scheduled interaction: each line found in the order line map is
		// cloned and given the interaction's date and quantity, then bundles are arranged, lines
		// sorted and carrier services attached.
		cat.beginTimer("YCDGetFulfillmentSummaryDetails.updateOrderLinesToShippingGroup");
		YFCElement tempOrderLines = eInteraction.getChildElement("OrderLines"); 
		// The interaction's OrderLines child is dereferenced, so it must exist.
		Iterator<YFCElement> itrTempOrderLines = tempOrderLines.getChildren();

		//for every line in an interaction
		while(itrTempOrderLines.hasNext())
		{
			YFCElement tempOrderLine = itrTempOrderLines.next();
			String sOrderLineKey = tempOrderLine.getAttribute("OrderLineKey");
			YFCElement eOrderDetailsOrderLine = map_OrderLineKey_ElementOrderLine.get(sOrderLineKey);
			// Interaction lines with no entry in the order line map are skipped.
			if(!YFCCommon.isVoid(eOrderDetailsOrderLine))
			{
				YFCElement eOrderLine = (YFCElement)eOrderDetailsOrderLine.cloneNode(true);

				eOrderLine.setAttribute("EarliestShipDate",tempOrderLine.getAttribute("EarliestShipDate"));
				eOrderLine.setAttribute("InteractionQty", tempOrderLine.getAttribute("Quantity"));
				eOrderLine.setAttribute("AvailableQty", tempOrderLine.getAttribute("Quantity"));
				// FillableQty can be null when the line never reached updateFillableQtyMap.
				eOrderLine.setAttribute("FillableQty", shippingMap_OrderLineKey_FillableQty.get(sOrderLineKey));
				// No count is stored for bundle parents that are not "01"; they get no
				// NoOfInteractions.
				Integer iNoOfInteractions = map_OrderLineKey_NoOfInteractions.get(sOrderLineKey);
				if(null != iNoOfInteractions)
					eOrderLine.setAttribute("NoOfInteractions", iNoOfInteractions.intValue());

				YFCElement eOrderLines = eShippingGroup.getChildElement("OrderLines", true);

				// Bundle parents with mode 00 or 02 are not added as lines;
				// processBundleComponents adds them back from their components.
				if(!isShipIndependentParent(sOrderLineKey) && !isDeliverTogetherParent(sOrderLineKey))
				{
					eOrderLine = (YFCElement) eOrderLines.importNode(eOrderLine);
				}
			}
		}

		//bundle display
		YFCElement eOrderLines = eShippingGroup.getChildElement("OrderLines", true);
		// Removes ship-together components, adds missing parents, and sets parents'
		// EarliestShipDate from their components.
		processBundleComponents(eOrderLines);
		
		YFCElement firstOrderLineElem = eOrderLines.getFirstChildElement();
		// The sort key depends on the first line: GroupSequenceNumber when it has one, otherwise
		// PrimeLineNo.
		if(!YFCCommon.isVoid(eOrderLines) && !YFCCommon.isVoid(firstOrderLineElem) 
				&& !YFCCommon.isVoid(firstOrderLineElem.getAttribute("GroupSequenceNumber"))){
			eOrderLines.sortChildren(new String[] { "GroupSequenceNumber" }, true, true);    
		}
		else{
			eOrderLines.sortChildren(new String[] { "PrimeLineNo" }, true, true);	
		}
		
		// Copies each line's CarrierServiceList from the carrier service options, when they were
		// fetched.
		updateShippingGroupOrderLinesWithCarrierServices(env,eShippingGroup, dCarrierService);
		cat.endTimer("YCDGetFulfillmentSummaryDetails.updateOrderLinesToShippingGroup");
	}


	/**
	 * Populate ship groups from return document of calling getPossibleSchedules
	 * @param env
	 * @param eShippingGroup
	 * @param listAssignmentsForInteration
	 * @param dCarrierService
	 */
	private void updateOrderLinesToShippingGroup(YFSEnvironment env,YFCElement eShippingGroup,  List<YFCElement> listAssignmentsForInteration, 
		YFCDocument dCarrierService){
		// Fills a group from getPossibleSchedules assignments; unlike the interaction version, it
		// also sets Node to the assignment's ShipNode and has no check for a missing line.
		cat.beginTimer("YCDGetFulfillmentSummaryDetails.updateOrderLinesToShippingGroup");
		for(YFCElement eAssignment: listAssignmentsForInteration)
		{
			String sOrderLineKey = eAssignment.getAttribute("OrderLineKey");
			YFCElement eOrderDetailsOrderLine = map_OrderLineKey_ElementOrderLine.get(sOrderLineKey);
			// The order line is dereferenced without a check; assignment keys come from the
			// order's promise lines, so they are expected in the map.
			YFCElement eOrderLine = (YFCElement)eOrderDetailsOrderLine.cloneNode(true);

			eOrderLine.setAttribute("EarliestShipDate",eAssignment.getAttribute("EarliestShipDate"));
			eOrderLine.setAttribute("InteractionQty", eAssignment.getAttribute("Quantity"));
			eOrderLine.setAttribute("AvailableQty", eAssignment.getAttribute("Quantity"));
			eOrderLine.setAttribute("FillableQty", shippingMap_OrderLineKey_FillableQty.get(sOrderLineKey));
			Integer iNoOfInteractions = map_OrderLineKey_NoOfInteractions.get(sOrderLineKey);
			if(null != iNoOfInteractions)
				eOrderLine.setAttribute("NoOfInteractions", iNoOfInteractions.intValue());
			// Node records which ship node the assignment fills the line from.
			eOrderLine.setAttribute("Node",eAssignment.getAttribute("ShipNode"));

			YFCElement eOrderLines = eShippingGroup.getChildElement("OrderLines", true);
			if(!isShipIndependentParent(sOrderLineKey) && !isDeliverTogetherParent(sOrderLineKey))
				eOrderLine = (YFCElement) eOrderLines.importNode(eOrderLine);

		}

		YFCElement eOrderLines = eShippingGroup.getChildElement("OrderLines", true);
		// Same bundle handling and sort rule as the interaction version.
		processBundleComponents(eOrderLines);
		
		YFCElement firstOrderLineElem = eOrderLines.getFirstChildElement();
		if(!YFCCommon.isVoid(eOrderLines) && !YFCCommon.isVoid(firstOrderLineElem) 
				&& !YFCCommon.isVoid(firstOrderLineElem.getAttribute("GroupSequenceNumber"))){
			eOrderLines.sortChildren(new String[] { "GroupSequenceNumber" }, true, true); 
		}
		else{
			eOrderLines.sortChildren(new String[] { "PrimeLineNo" }, true, true);	
		}
		
		updateShippingGroupOrderLinesWithCarrierServices(env,eShippingGroup, dCarrierService);	
		
		cat.endTimer("YCDGetFulfillmentSummaryDetails.updateOrderLinesToShippingGroup");
	}




	/**
	 * @param env
	 * @param eShippingGroup
	 */
	private void updateShippingGroupWithCarrierServices(YFSEnvironment env,
	        YFCElement eShippingGroup, YFCDocument dCarrierService) {
		// Attaches the group-level CarrierServiceList only when carrier service options were
		// fetched.
		cat.beginTimer("YCDGetFulfillmentSummaryDetails.updateShippingGroupWithCarrierServices");
		if(!YFCCommon.isVoid(dCarrierService)){
			updateCarrierServiceToShippingGroup(eShippingGroup, dCarrierService);
		}
		cat.endTimer("YCDGetFulfillmentSummaryDetails.updateShippingGroupWithCarrierServices");
    }

	/**
	 * @param env
	 * @param eShippingGroup
	 * @param tCarrierService
	 * @return
	 */
	private YFCDocument getCarrierServiceOptionsForShippingGroup(
			YFSEnvironment env, YFCElement eShippingGroup,
			Document tCarrierService) {
		// The group's ShipDate, from the interaction attributes, becomes every line's
		// EarliestShipDate in the request when present.
		String sShipDate = eShippingGroup.getAttribute("ShipDate");
		YFCDocument dOrder = getInputForCarrierService(env,eShippingGroup,sShipDate);
		return YCDFoundationBridge.getInstance().getCarrierServiceOptionsForOrdering(env, dOrder, tCarrierService);
	}

	/**
	 * @param eShippingGroup
	 * @param dCarrierService
	 */
	@SuppressWarnings( {"deprecation","unchecked"} )
	private void updateCarrierServiceToShippingGroup(YFCElement eShippingGroup,
			YFCDocument dCarrierService) 
	{
		// Builds the group's CarrierServiceList from the options returned for all its lines: one
		// entry per carrier service code, carrying the latest DeliveryStartDate and latest
		// DeliveryEndDate seen for that code.
		cat.beginTimer("YCDGetFulfillmentSummaryDetails.updateCarrierServiceToShippingGroup");
		Map<String,YFCElement> carrierServiceMap = new HashMap<String,YFCElement>();
		Map<String,String> carrierServiceDeliveryStartDateMap = new HashMap<String,String>();
		Map<String,String> carrierServiceDeliveryEndDateMap = new HashMap<String,String>();

		// Loop through the latest CarrierService list
		YFCElement tempOrder = dCarrierService.getDocumentElement();
		// Collects CarrierService elements at any depth, so options for every line of the group
		// are pooled.
		YFCNodeList<YFCElement> tempCarrierServiceList = tempOrder.getElementsByTagName("CarrierService");
		for(YFCElement tempCarrierService : tempCarrierServiceList)
		{
			String sCarrierServiceCode = tempCarrierService.getAttribute("CarrierServiceCode");
			// For a code offered on several lines, the last element found is the one output.
			carrierServiceMap.put(sCarrierServiceCode, tempCarrierService);
			// Keep the latest start date and the latest end date per carrier service code
			String highestStartDate = carrierServiceDeliveryStartDateMap.get(sCarrierServiceCode);
			String highestEndDate = carrierServiceDeliveryEndDateMap.get(sCarrierServiceCode);

			String deliveryStartDate = tempCarrierService.getAttribute("DeliveryStartDate");
			String deliveryEndDate = tempCarrierService.getAttribute("DeliveryEndDate");

			// The first date seen for a code is stored; later ones replace it only when later.
			// Example: start dates on day 10 and day 12 for the same code keep day 12.
			if (YFCCommon.isVoid(highestStartDate))
			{
				carrierServiceDeliveryStartDateMap.put(sCarrierServiceCode, deliveryStartDate);
			}
			else
			{
				// get the highest StartDate
				if(YFCDateUtils.GT(YFCDate.getYFCDate(deliveryStartDate), YFCDate.getYFCDate(highestStartDate),false))
				{
					carrierServiceDeliveryStartDateMap.put(sCarrierServiceCode, deliveryStartDate);
				}
			}
			if(YFCCommon.isVoid(highestEndDate))
			{
				carrierServiceDeliveryEndDateMap
				.put(sCarrierServiceCode,deliveryEndDate);
			}
			else
			{
				// get the highest EndDate
				if(YFCDateUtils.GT(YDate.getYFCDate(deliveryEndDate), YDate.getYFCDate(highestEndDate),false))
					carrierServiceDeliveryEndDateMap.put(sCarrierServiceCode,deliveryEndDate);
			}
		}

		//sort by carrier service code because the map does not keep an order
		YFCElement eCarrierServiceList = eShippingGroup.getChildElement("CarrierServiceList", true);
		// Codes are sorted as strings so the list has a stable order despite the HashMap.
		Set<String> carrierServiceSet = carrierServiceMap.keySet();
		List<String> list = new ArrayList<String>(carrierServiceSet);
		Collections.sort(list);
		for(String sCarrierServiceCode: list)
		{	      
			YFCElement tempCarrierService = carrierServiceMap.get(sCarrierServiceCode);
			// The dates are written onto the chosen option element before it is imported.
			tempCarrierService.setAttribute("DeliveryStartDate", carrierServiceDeliveryStartDateMap.get(sCarrierServiceCode));
			tempCarrierService.setAttribute("DeliveryEndDate", carrierServiceDeliveryEndDateMap.get(sCarrierServiceCode));
			eCarrierServiceList.importNode(tempCarrierService);
		}
		cat.endTimer("YCDGetFulfillmentSummaryDetails.updateCarrierServiceToShippingGroup");
	}

	/**
	 * @param apiTemplateGetFulfillmentSummaryDetails
	 * @return
	 */
	private Document getTemplateForCarrierServiceAtShippingGroup(
			YFCDocument apiTemplateGetFulfillmentSummaryDetails) {
		// Builds the getCarrierServiceOptionsForOrdering template from the first
		// CarrierServiceList under the output template's first ShippingGroup; returns null when
		// either is absent.
		YFCElement tempOrder = apiTemplateGetFulfillmentSummaryDetails.getDocumentElement();
		YFCElement tempShippingGroup = (YFCElement)tempOrder.getElementsByTagName("ShippingGroup").item(0);
		if(!YFCCommon.isVoid(tempShippingGroup))
		{
			YFCElement tempCarrierServiceList = (YFCElement)tempShippingGroup.getElementsByTagName("CarrierServiceList").item(0);
			if(!YFCCommon.isVoid(tempCarrierServiceList))
			{
				YFCDocument dOrder = YFCDocument.createDocument("Order");
				YFCElement eOrder = dOrder.getDocumentElement();

				YFCElement eOrderLines = eOrder.createChild("OrderLines");
				YFCElement eOrderLine = eOrderLines.getChildElement("OrderLine", true);
				// OrderLineKey is requested so options can be matched back to lines.
				eOrderLine.setAttribute("OrderLineKey", "");

				YFCElement eCarrierServiceList = eOrderLine.getChildElement("CarrierServiceList", true);
				YCDXMLUtils.mergeElements(eCarrierServiceList, tempCarrierServiceList);
				// the delivery dates are always requested on the CarrierService
				YFCElement eCarrierService = eCarrierServiceList.getChildElement("CarrierService");
				// The CarrierService child is dereferenced, so the template's CarrierServiceList
				// must contain one; its delivery dates are requested whatever the template says.
				eCarrierService.setAttribute("DeliveryStartDate", "");
				eCarrierService.setAttribute("DeliveryEndDate", "");
				return dOrder.getDocument();
			}
		}
		return null;
	}

	/**
	 * @param env
	 * @param eShippingGroup
	 * @param dCarrierService
	 */
	@SuppressWarnings("unchecked")
	private void updateShippingGroupOrderLinesWithCarrierServices(
			YFSEnvironment env, YFCElement eShippingGroup,
			YFCDocument dCarrierService) {
		// Skips carrier service copying to lines when options were not fetched.
		cat.beginTimer("YCDGetFulfillmentSummaryDetails.updateShippingGroupOrderLinesWithCarrierServices");
		if(!YFCCommon.isVoid(dCarrierService)){
			updateCarrierServiceToOrderLines(eShippingGroup, dCarrierService);
		}
		cat.endTimer("YCDGetFulfillmentSummaryDetails.updateShippingGroupOrderLinesWithCarrierServices");
	}



	/**
	 * @param eShippingGroup
	 * @param dOrder
	 */
	@SuppressWarnings("unchecked")
	private void updateCarrierServiceToOrderLines(YFCElement eShippingGroup,
			YFCDocument dOrder) {
		// For each OrderLine anywhere in the group, copies the CarrierServiceList of the option
		// line with the same OrderLineKey; the nested scan is proportional to group lines times
		// option lines.
		cat.beginTimer("YCDGetFulfillmentSummaryDetails.updateCarrierServiceToOrderLines");
		YFCElement tempOrder = dOrder.getDocumentElement();
		// The options document's OrderLines child is dereferenced, so the response must contain
		// it.
		YFCElement tempOrderLines = tempOrder.getChildElement("OrderLines");

		YFCNodeList<YFCElement> eOrderLineList = eShippingGroup.getElementsByTagName("OrderLine");
		for(YFCElement eOrderLine : eOrderLineList)
		{
			String sOrderLineKey = eOrderLine.getAttribute("OrderLineKey");
			Iterator<YFCElement> itrTempOrderLine = tempOrderLines.getChildren();
			while(itrTempOrderLine.hasNext())
			{
				YFCElement tempOrderLine = itrTempOrderLine.next();
				YFCElement tempCarrierServiceList = tempOrderLine.getChildElement("CarrierServiceList");

				if(YFCCommon.equals(sOrderLineKey, tempOrderLine.getAttribute("OrderLineKey")))
					eOrderLine.importNode(tempCarrierServiceList);
			}
		}
		cat.endTimer("YCDGetFulfillmentSummaryDetails.updateCarrierServiceToOrderLines");
	}

	/**
	 * Returns the input document for the CarrierService API
	 * 
	 * @param env
	 * @param eShippingGroup
	 * @param sShipDate
	 * @return
	 */
	private YFCDocument getInputForCarrierService(YFSEnvironment env,
			YFCElement eShippingGroup, String sShipDate)
	{
		// One OrderLine per group line, keyed by OrderLineKey; a group without lines yields an
		// Order with no OrderLines.
		YFCDocument dOrder = YFCDocument.createDocument("Order");
		YFCElement eOrder = dOrder.getDocumentElement();
		// The header key comes from the order header loaded in validateInputXML.
		eOrder.setAttribute("OrderHeaderKey", oOrder.getOrder_Header_Key());

		YFCNodeList<YFCElement> tempOrderLineList = eShippingGroup.getElementsByTagName("OrderLine");
		for(YFCElement tempOrderLine : tempOrderLineList)
		{
			YFCElement eOrderLines = eOrder.getChildElement("OrderLines", true);
			YFCElement eOrderLine = eOrderLines.createChild("OrderLine");
			eOrderLine.setAttribute("OrderLineKey", tempOrderLine.getAttribute("OrderLineKey"));
			// Without a group ShipDate, each line's own EarliestShipDate is sent.
			if(!YFCCommon.isVoid(sShipDate))
				eOrderLine.setAttribute("EarliestShipDate", sShipDate);
			else
				eOrderLine.setAttribute("EarliestShipDate", tempOrderLine.getAttribute("EarliestShipDate"));
		}
		return dOrder;
	}

//	 for a bundle parent line we display the latest earliest ship date amongst all its components.
	private void processBundleComponents(YFCElement eOrderLines){
		// First pass collects the keys of lines present, groups components by parent key and
		// removes ship-together components. addBundleParentForDisplay then adds parents not yet
		// shown, and a last pass gives mode 00 and 02 parents the latest earliest ship date of
		// their components.
		cat.beginTimer("YCDGetFulfillmentSummaryDetails.processBundleComponents");
		YFCIterable<YFCElement> orderLineList= eOrderLines.getChildren("OrderLine");
		List<String> orderLineKeyList=new ArrayList<String>();
		Map<String, List<YFCElement>> mapBPChildren= new HashMap<String, List<YFCElement>>();
		while(orderLineList.hasNext()){
			YFCElement eOrderLine=(YFCElement)orderLineList.next();
			String sOrderLineKey=eOrderLine.getAttribute("OrderLineKey");
			YFCElement eOrderLineDetail =map_OrderLineKey_ElementOrderLine.get(sOrderLineKey);
			// Lines unknown to the order line map are logged and left in place.
			if(YFCCommon.isVoid(eOrderLineDetail)){
				cat.error("OrderLineKey " +sOrderLineKey +" not found");
				continue;
			}
			orderLineKeyList.add(sOrderLineKey);
			String sIsBundleParent=eOrderLineDetail.getAttribute("IsBundleParent");
			YFCElement eBundleParentLine=eOrderLineDetail.getChildElement("BundleParentLine");
			// Components are lines with a BundleParentLine and IsBundleParent N; IsBundleParent
			// must be present, or equals throws a NullPointerException.
			if(eBundleParentLine !=null && sIsBundleParent.equals("N")){
				String parentLineKey=eBundleParentLine.getAttribute("OrderLineKey");
				if(!mapBPChildren.containsKey(parentLineKey)){
					mapBPChildren.put(parentLineKey, new LinkedList<YFCElement>());
				}
				// The component is grouped before it may be removed below.
				mapBPChildren.get(parentLineKey).add(eOrderLine);
				//Ship Together bundle components are not displayed
				if(isShipTogetherComponent(eOrderLineDetail)){
					// Components of mode 01 bundles are removed from the list and their keys
					// forgotten, leaving only the parent to represent the bundle.
					eOrderLines.removeChild(eOrderLine);
					orderLineKeyList.remove(sOrderLineKey);
				}
			}
		}
		
		// Parents of remaining components that are not already listed are imported here.
		addBundleParentForDisplay(eOrderLines, orderLineKeyList,mapBPChildren);
		YFCIterable<YFCElement> eOrdreLinesElemList=eOrderLines.getChildren();
		while(eOrdreLinesElemList.hasNext()){
			YFCElement eOrderLine=(YFCElement)eOrdreLinesElemList.next();
			String sOrderLineKey=eOrderLine.getAttribute("OrderLineKey");
			if(YFCCommon.isVoid(eOrderLine)){
				cat.error("OrderLineKey " +sOrderLineKey +" not found");
				continue;
			}
			String sIsBundleParent=eOrderLine.getAttribute("IsBundleParent");
			String deliveryMethod = eOrderLine.getAttribute("DeliveryMethod");
			
			// Only bundle parents with mode 00 or 02 are changed; the inner test needs
			// IsBundleParent Y, so a PICK line that is not a parent passes through untouched.
			if(YFCCommon.equals(deliveryMethod, "PICK", false) || (!YFCCommon.isVoid(sIsBundleParent)
					&& sIsBundleParent.equals("Y"))){
				if(sIsBundleParent.equals("Y") && (isShipIndependentParent(sOrderLineKey)||isDeliverTogetherParent(sOrderLineKey))){
					// Scans every line of the order, not only this group, for components whose
					// BundleParentLine points at this parent.
					Iterator<Map.Entry<String,YFCElement>> entries=map_OrderLineKey_ElementOrderLine.entrySet().iterator();
					ArrayList<String> listOfAvailabilityDates=new ArrayList<String>();
					while(entries.hasNext()){
						Map.Entry<String, YFCElement> entry=entries.next();
						YFCElement eOrderLineElement=entry.getValue();
						String sBundleCompLineKey=eOrderLineElement.getAttribute("OrderLineKey");
						YFCElement eBundleParentLineElement=eOrderLineElement.getChildElement("BundleParentLine");
						if(!YFCCommon.isVoid(eBundleParentLineElement)){
							String bundleParentLineKey=eBundleParentLineElement.getAttribute("OrderLineKey");
							if(YFCCommon.equals(sOrderLineKey, bundleParentLineKey, false)){
								String earliestShipDate=getEarliestShipDateFromMap(map_OrderLineKey_EarliestShipDate,sBundleCompLineKey);
								if(!YFCCommon.isVoid(earliestShipDate))
									listOfAvailabilityDates.add(earliestShipDate);
							}
						}
					}
					// Sorting with ascending false puts the latest date first. Example: components
					// with dates D1 and a later D2 give the parent D2.
					sortDates(listOfAvailabilityDates, false);
					if(!listOfAvailabilityDates.isEmpty() && listOfAvailabilityDates.size() > 0 ){
						eOrderLine.setAttribute("EarliestShipDate", listOfAvailabilityDates.get(0));

					}
					listOfAvailabilityDates= new ArrayList<String>();
				}
			}
		}
		cat.endTimer("YCDGetFulfillmentSummaryDetails.processBundleComponents");
	}
	
	/*
	 * Method isShipTogetherComponent 
	 * Description: To check if the component passed as the input orderlineElement is a PCA_SHIP_TOGETHER component
	 * Returns boolean indicating if it is a PCA_SHIP_TOGETHER_COMPONENT
	 */
	public boolean isShipTogetherComponent(YFCElement eOrderLineDetail)
	{
		//get the bundle parent line element
		YFCElement eBundleParentLine=eOrderLineDetail.getChildElement("BundleParentLine");
		// The parent is looked up in the order line map and its ItemDetails/PrimaryInformation are
		// dereferenced, so the parent must be in the map with both; mode 01 marks a ship-together
		// component.
		if(eBundleParentLine != null){
			String sBundleParentLineKey = eBundleParentLine.getAttribute("OrderLineKey");
			YFCElement eBundleParentOrderLine = map_OrderLineKey_ElementOrderLine.get(sBundleParentLineKey);
			YFCElement eItemDetails = eBundleParentOrderLine.getChildElement("ItemDetails");
			YFCElement ePrimaryInformation = eItemDetails.getChildElement("PrimaryInformation");
			if(YFCCommon.equals(ePrimaryInformation.getAttribute("BundleFulfillmentMode"), "01"))
				return true;
			else
				return false;

		}
		return false;
	}


	/**
	 * Sorts the given list in place and returns the same list.
	 */
	public static List<String> sortDates(ArrayList<String> dateList, boolean ascending){
		Collections.sort(dateList,new YFCDateComparer(ascending));
		return dateList;
	}

	
	/**
	 * Raw Comparator over date strings; each comparison parses both strings with
	 * YFCDate.getYFCDate.
	 */
	static class YFCDateComparer implements Comparator {

		boolean ascendingSort=true;
		/**
		 * true sorts earliest first, false latest first.
		 */
		YFCDateComparer(boolean direction){
			ascendingSort=direction;
		}

		/*
		 * Method : compare
		 * Description : Compare two given dates. The sort order is controlled by the parameter ascendingSort
		 * 				passed to the comparer which determines if the dates will be sorted in ascending sort or not.
		 */
		public int compare(Object o1, Object o2) {

			YFCDate date1= YFCDate.getYFCDate((String)o1);
			YFCDate date2= YFCDate.getYFCDate((String)o2);

			int val=0;
			// Example with ascendingSort false: when date1 is later, -1 puts it before date2.
			// Dates neither greater nor less give 0 and keep their order.
			if(YFCDateUtils.GT(date1, date2,true)){
				if(this.ascendingSort)
					val= 1;
				else
					val= -1;
			}
			else if(YFCDateUtils.LT(date1 , date2,true)){
				if(this.ascendingSort)
					val=-1;
				else
					val= 1;
			}
			if(val!=0)
				return val;

			return 0;
		}
		/**
		 * Uses Object identity.
		 */
		public boolean equals(Object obj){
			return super.equals(obj);
		}
	}
	
	/**
	 * For each component whose parent is not yet in the key list, imports the parent from the
	 * order line map with the component's DeliveryMethod and an UnavailableQty computed from its
	 * components, and records the key so the parent is added once.
	 */
	private void addBundleParentForDisplay(YFCElement elemOrderLines, List<String> orderLineKeyArr, Map<String,List<YFCElement>> mapBPChildren){

		YFCIterable<YFCElement> orderLineList=elemOrderLines.getChildren("OrderLine");

		while(orderLineList.hasNext()){
			YFCElement eOrderLine=(YFCElement)orderLineList.next();
			boolean isBundleParent=eOrderLine.getBooleanAttribute("IsBundleParent");
			String deliveryMethod=eOrderLine.getAttribute("DeliveryMethod");
			if(!isBundleParent){
				YFCElement eBundleParentLine=eOrderLine.getChildElement("BundleParentLine");
				if(!YFCCommon.isVoid(eBundleParentLine)){
					String sBundleParentLineKey=eBundleParentLine.getAttribute("OrderLineKey");
					if(!orderLineKeyArr.contains(sBundleParentLineKey)){
						YFCElement eBundleParentOrderLine=map_OrderLineKey_ElementOrderLine.get(sBundleParentLineKey);
						// These attributes are set on the order line map's own element, not a
						// clone, so later clones of that parent carry them.
						eBundleParentOrderLine.setAttribute("DeliveryMethod", deliveryMethod);
						// The parent quantity is computed from the components grouped in
						// processBundleComponents.
						double interactionQty= getBundleParentInteractionQty(mapBPChildren.get(sBundleParentLineKey));
						eBundleParentOrderLine.setAttribute("UnavailableQty", interactionQty);
						elemOrderLines.importNode(eBundleParentOrderLine);
						orderLineKeyArr.add(sBundleParentLineKey);
					}
				}
			}
		}
	}


	/**
	 * Returns the largest ceil(UnavailableQty / KitQty) over the components, or -1 for an empty
	 * list. Example: 5 unavailable with kit 2 gives 3, 4 with kit 4 gives 1, so 3.
	 */
	private double getBundleParentInteractionQty(List<YFCElement> mapBPChildren) {
		double qty=-1;
		for(YFCElement elemChild: mapBPChildren){
			double unavailableQty = elemChild.getDoubleAttribute("UnavailableQty");
			double kitQty= elemChild.getDoubleAttribute("KitQty");
			// Division is done in double arithmetic, so a KitQty of 0 does not throw.
			double bundleQty = (int)Math.ceil(unavailableQty/kitQty);
			if(qty < 0 || bundleQty > qty )
				qty= bundleQty;
		}
		return qty;
	}
	/**
	 * This method updates the pickup group in output from getPossibleSchedules.
	 * 
	 * @param eOrder
	 */
	private void updatePickupGroups(YFSEnvironment env,YFCElement eOrder)
	{
		// Creates one PickupGroup per ship node key holding the lines with a positive pickup
		// quantity, then drops empty groups and an empty PickupGroups.
		cat.beginTimer("YCDGetFulfillmentSummaryDetails.updatePickupGroups");

		if (pickupGroupsMap_ShipNode_ListOrderLineKeys.size() > 0){
			YFCElement ePickupGroups = eOrder.createChild("PickupGroups");

			Set<String> setShipNodes = pickupGroupsMap_ShipNode_ListOrderLineKeys.keySet();
			// Ship nodes come from a HashMap key set, so group order follows hashing, not the
			// order lines.
			for(String sShipNode : setShipNodes)
			{
				YFCElement ePickupGroup = ePickupGroups.createChild("PickupGroup");
				// The ShipNode attribute is set even when empty; updatePickupLinesWithNoShipnode
				// looks for those groups.
				ePickupGroup.setAttribute("ShipNode", sShipNode);
				if(!YFCCommon.isVoid(sShipNode)){
					YFCElement eShipNode = map_ShipNode_ElementShipNode.get(sShipNode);
					if(!YFCCommon.isVoid(eShipNode)){
						// Adds the Shipnode element stored from the order lines, when one was
						// stored.
						ePickupGroup.appendChild(ePickupGroup.getOwnerDocument().importNode(eShipNode, true));
					}
				}
				YFCElement eOrderLines = ePickupGroup.createChild("OrderLines");

				List<String> listOldOrderLineKey = pickupGroupsMap_ShipNode_ListOrderLineKeys.get(sShipNode);
				for(String sOldOrderLineKey : listOldOrderLineKey)
				{
					// Only lines with an available quantity are added to the pickup group
					Double dAvailableQty = pickupMap_OrderLineKey_AvailableQty.get(sOldOrderLineKey);
					// Lines with no pickup entry or with nothing available stay out of the group.
					if(null != dAvailableQty && dAvailableQty > 0)
					{
						YFCElement eOldOrderLine = map_OrderLineKey_ElementOrderLine.get(sOldOrderLineKey);
						YFCElement eOrderLine = (YFCElement)eOldOrderLine.cloneNode(true);
						// EarliestShipDate comes from the getPossibleSchedules data and may be
						// empty.
						eOrderLine.setAttribute("EarliestShipDate", map_OrderLineKey_EarliestShipDate.get(sOldOrderLineKey));
						eOrderLine = (YFCElement) eOrderLines.importNode(eOrderLine);
						// AvailableQty is set on the imported copy, after import.
						eOrderLine.setAttribute("AvailableQty", dAvailableQty);
					}
				}
				processBundleComponents(eOrderLines);

				YFCElement firstOrderLineElem = eOrderLines.getFirstChildElement();
				if(!YFCCommon.isVoid(eOrderLines) && !YFCCommon.isVoid(firstOrderLineElem) 
						&& !YFCCommon.isVoid(firstOrderLineElem.getAttribute("GroupSequenceNumber"))){
					eOrderLines.sortChildren(new String[] { "GroupSequenceNumber" }, true, true);
				}
				else
					eOrderLines.sortChildren(new String[] { "PrimeLineNo" }, true, true);	
				// Groups whose lines were all filtered out are removed.
				if ( !eOrderLines.getChildren().hasNext()) 
				{
					ePickupGroups.removeChild(ePickupGroup);
				}
			}
			// PickupGroups is removed when every group was removed.
			if ( !ePickupGroups.getChildren().hasNext() )
			{
				eOrder.removeChild(ePickupGroups);
			}

		}
		cat.endTimer("YCDGetFulfillmentSummaryDetails.updatePickupGroups");
	}

	/**
	 * Removes every Modification child with the given ModificationType.
	 */
	private void removeModificationtype(YFCElement eMods,String modificationType){
		YFCIterable<YFCElement> eModificationTypeList=eMods.getChildren("Modification");
		while(eModificationTypeList.hasNext()){
			YFCElement eModificationType=(YFCElement)eModificationTypeList.next();
			String tempmodificationtype=eModificationType.getAttribute("ModificationType");
			if(!YFCCommon.isVoid(tempmodificationtype) && tempmodificationtype.equals(modificationType))
				eMods.removeChild(eModificationType);
		}
	}

	/**
	 * Returns ModificationAllowed of the first Modification with the given type, or an empty
	 * string when none matches.
	 */
	private String getModificationAllowedValue(YFCElement eMods,String modificationType){
		YFCIterable<YFCElement> eModificationTypeList=eMods.getChildren("Modification");
		while(eModificationTypeList.hasNext()){
			YFCElement eModificationType=(YFCElement)eModificationTypeList.next();
			String tempmodificationtype=eModificationType.getAttribute("ModificationType");
			if(!YFCCommon.isVoid(tempmodificationtype) && tempmodificationtype.equals(modificationType))
				return eModificationType.getAttribute("ModificationAllowed");
		}
		return "";
	}

	/**
	 * This method extracts required data from the output of
	 * getCompleteOrderDetails into specific data structures
	 * 
	 * @param orderDetails
	 */
	private void extractOrderDataForComputations(YFCDocument orderDetails)
	{

		// Records each order line in the line and delivery method maps, derives CanDeleteOnUI from
		// the line's modifications, and groups PICK lines by ship node.
		cat
				.beginTimer("YCDGetFulfillmentSummaryDetails.extractOrderDataForComputations");

		YFCElement eOrder = orderDetails.getDocumentElement();
		YFCElement eOrderLines = eOrder.getChildElement("OrderLines");
		// The order details must contain OrderLines; it is dereferenced.
		YFCIterable<YFCElement> eOrderLineList=eOrderLines.getChildren("OrderLine");

		while(eOrderLineList.hasNext())
		{
			
			YFCElement eOrderLine = (YFCElement)eOrderLineList.next();
			
			String sOrderlineKey = eOrderLine.getAttribute("OrderLineKey");
			String sDeliveryMethod = eOrderLine.getAttribute("DeliveryMethod");

			// Lines are grouped by DeliveryMethod after the user exit merge, so overridden methods
			// count.
			List<String> listOrderLineKey= map_DeliveryMethod_ListOrderLineKeys.get(sDeliveryMethod);
			if(YFCCommon.isVoid(listOrderLineKey))
				listOrderLineKey = new ArrayList<String>();
			listOrderLineKey.add(sOrderlineKey);
			map_DeliveryMethod_ListOrderLineKeys.put(sDeliveryMethod,listOrderLineKey);

			//For draft orders the REMOVE permission decides whether a line
			//can be deleted on the UI, otherwise the CANCEL permission does
			String draftorderflag= oOrder.getDraft_Order_Flag();
			
			// CanDeleteOnUI is set only when the order has a draft flag. Codes: 01 when the REMOVE
			// or CANCEL modification is allowed, 00 when not, 02 for bundle components; the
			// modification type used is then removed from the line.
			if(!YFCCommon.isVoid(eOrderLine) && !YFCCommon.isStringVoid(draftorderflag)){
				// Creates Modifications when the line has none, so the lookups below return an
				// empty string.
				YFCElement eMods=eOrderLine.getChildElement("Modifications",true);
				if(YFCCommon.equals(draftorderflag, "Y", true)){
					//decide whether the line is a bundle component or not
					if(YFCCommon.isVoid(eOrderLine.getChildElement("BundleParentLine")))
					{
						//this is for lines that are not bundle components
						String modValue = getModificationAllowedValue(eMods,"REMOVE");
						if(YFCCommon.equals(modValue,"Y", false))
							eOrderLine.setAttribute("CanDeleteOnUI","01");
						else
							eOrderLine.setAttribute("CanDeleteOnUI","00" );
					}else{
						//this is for orderlines which have parent line attached
						eOrderLine.setAttribute("CanDeleteOnUI","02" );
					}
					removeModificationtype(eMods,"REMOVE");
				}
				else
				{
					if(YFCCommon.isVoid(eOrderLine.getChildElement("BundleParentLine")))
					{
						String modValue = getModificationAllowedValue(eMods,"CANCEL");
						if(YFCCommon.equals(modValue,"Y", false))
							eOrderLine.setAttribute("CanDeleteOnUI","01");
						else
							eOrderLine.setAttribute("CanDeleteOnUI","00" );
					}else
						eOrderLine.setAttribute("CanDeleteOnUI","02" );
					removeModificationtype(eMods,"CANCEL");
				}
					
			}

			// The line is stored after CanDeleteOnUI is set, so map clones carry it.
			map_OrderLineKey_ElementOrderLine.put(sOrderlineKey, eOrderLine);

			if( YFCCommon.equals(sDeliveryMethod, DM_PICK) )
			{
				List<String> listPickupOrderLineKeys = null;
				
				// An empty ShipNode puts the line under the empty key and stores no Shipnode
				// element.
				String sShipNode = eOrderLine.getAttribute("ShipNode");
				if(!YFCCommon.isStringVoid(sShipNode)){
					// The Shipnode child may be absent; whatever the lookup returns is stored.
					YFCElement eShipNode = eOrderLine.getChildElement("Shipnode");
					map_ShipNode_ElementShipNode.put(sShipNode, eShipNode);
				}
				listPickupOrderLineKeys = pickupGroupsMap_ShipNode_ListOrderLineKeys.get(sShipNode);
				if( YFCCommon.isVoid(listPickupOrderLineKeys) )
				{
					listPickupOrderLineKeys = new ArrayList<String>();
				}
				// The key is added before the bundle check, so when the list already is in the map
				// a skipped parent still lands in it; the skip only avoids storing a newly created
				// list.
				listPickupOrderLineKeys.add(sOrderlineKey);
				boolean isBundleParent = eOrderLine.getBooleanAttribute("IsBundleParent");
				//Bundle parents are listed only for ship together bundles
				if( isBundleParent && !isShipTogetherParent(sOrderlineKey))
					continue;
				pickupGroupsMap_ShipNode_ListOrderLineKeys.put(sShipNode, listPickupOrderLineKeys);
			}

			
		}
		
		cat.endTimer("YCDGetFulfillmentSummaryDetails.extractOrderDataForComputations");
	}

	/**
	 * This method calls getPossibleSchedules API and returns the API output
	 * when the output template asks for data provided by it
	 * 
	 * @param env
	 * @param apiInputForGetFulfillmentSummaryDetails
	 * @return YFCDocument - containing the API output of getPossibleSchedules
	 */


	private YFCDocument getAPIOutputForGetPossibleSchedules(YFSEnvironment env,
			YFCDocument apiInputForGetFulfillmentSummaryDetails)
	{
		// Calls getPossibleSchedules only when the template requires it and a template was built;
		// otherwise returns null.
		cat.beginTimer("TIMER TRACE :: Inside getAPIOutputForGetPossibleSchedules method");
		YFCDocument templateForGetPossibleSchedules = getTemplateForGetPossibleSchedules(env,apiTemplateGetFulfillmentSummaryDetails);

		if (isGetPossibleSchedulesCallRequiredBasedOnTemplate && !YFCCommon.isVoid(templateForGetPossibleSchedules)) {

			YFCDocument inXML = getInputForGetPossibleSchedules(env);
			YFCDocument dPromise = YCDFoundationBridge.getInstance()
					.getPossibleSchedules(env, inXML, templateForGetPossibleSchedules.getDocument());

			cat.endTimer("TIMER TRACE :: Inside getAPIOutputForGetPossibleSchedules method");
			return dPromise;
		}


		cat.endTimer("TIMER TRACE :: Inside getAPIOutputForGetPossibleSchedules method");
		return null;
	}

	/**
	 * This method reads the output template to decide whether getPossibleSchedules
	 * is required and generates the template for the getPossibleSchedules API
	 * 
	 * @param env
	 * @param originalTemplate
	 * @return - YFCDocument that contains the template for getPossibleSchedules
	 *         API
	 */

	private YFCDocument getTemplateForGetPossibleSchedules(YFSEnvironment env,YFCDocument originalTemplate)
	{
		// Decides whether getPossibleSchedules is needed and returns its template, or null. It
		// reads map_DeliveryMethod_ListOrderLineKeys, so extractOrderDataForComputations must run
		// first.
		YFCElement eOriginalOrder = originalTemplate.getDocumentElement();
		// Asking for OptimizationType or AllocationRuleID on the order needs the call.
		if (eOriginalOrder.hasAttribute("OptimizationType")
				|| eOriginalOrder.hasAttribute("AllocationRuleID"))
		{
			isGetPossibleSchedulesCallRequiredBasedOnTemplate = true;
		}

		YFCElement eOriginalShippingGroups = eOriginalOrder.getChildElement("ShippingGroups");

		if(!YFCCommon.isVoid(eOriginalShippingGroups))
		{
			// ShippingGroup is dereferenced, so a ShippingGroups template must contain one.
			YFCElement eOriginalShippingGroup = eOriginalShippingGroups.getChildElement("ShippingGroup");
			// Shipping group data need the call only when the order has SHP lines.
			if (eOriginalShippingGroup.getAttributes().size() > 0
					|| !YFCCommon.isVoid(eOriginalShippingGroup.getChildElement("PersonInfoShipTo"))
					|| (eOriginalShippingGroup.getElementsByTagName("CarrierService").getLength() > 0))
			{
				List<String> shippingLines = map_DeliveryMethod_ListOrderLineKeys.get(DM_SHIPPING);
				if (!YFCCommon.isVoid(shippingLines) && shippingLines.size() > 0) {
					isGetPossibleSchedulesCallRequiredBasedOnTemplate = true;
				}
			}
		}

		// Pickup groups need pickup quantities, which come from the call.
		if(!YFCCommon.isVoid(eOriginalOrder.getChildElement("PickupGroups")))
		{
			// Pickup groups need the call only when the order has PICK lines.
			List<String> pickupLines = map_DeliveryMethod_ListOrderLineKeys.get(DM_PICK);
			if (!YFCCommon.isVoid(pickupLines) && pickupLines.size() > 0)
				isGetPossibleSchedulesCallRequiredBasedOnTemplate = true;
		}

		if(!isGetPossibleSchedulesCallRequiredBasedOnTemplate)
		{
			// Any OrderLine in the template asking for NoOfInteractions, EarliestShipDate or
			// CarrierService needs the call.
			YFCNodeList<YFCElement> eOriginalOrderLineList= eOriginalOrder.getElementsByTagName("OrderLine");
			for(YFCElement eOriginalOrderLine : eOriginalOrderLineList)
			{
				if(eOriginalOrderLine.hasAttribute("NoOfInteractions") || eOriginalOrderLine.hasAttribute("EarliestShipDate")){
					isGetPossibleSchedulesCallRequiredBasedOnTemplate=true;
					break;
				}else if(eOriginalOrderLine.getElementsByTagName("CarrierService").getLength() > 0)
					isGetPossibleSchedulesCallRequiredBasedOnTemplate=true;
			}
		}

		if(!isGetPossibleSchedulesCallRequiredBasedOnTemplate)
		{
			YFCElement eUnavailableLines = eOriginalOrder.getChildElement("UnavailableLines");
			if( !YFCCommon.isVoid(eUnavailableLines))
			{
				YFCElement eShippingLines = eUnavailableLines.getChildElement("ShippingLines");
				YFCElement ePickupLines = eUnavailableLines.getChildElement("PickupLines");

				if(!YFCCommon.isVoid(eShippingLines))
				{
					YFCElement eUnavailableOrderLine = eShippingLines.getChildElement("OrderLine");
					// An unavailable OrderLine template needs child nodes to count; an OrderLine
					// with attributes only does not need the call.
					if(!YFCCommon.isVoid(eUnavailableOrderLine) && eUnavailableOrderLine.hasChildNodes())
						isGetPossibleSchedulesCallRequiredBasedOnTemplate = true;
				}

				if(!YFCCommon.isVoid(ePickupLines))
				{
					YFCElement eUnavailableOrderLine = ePickupLines.getChildElement("OrderLine");
					if(!YFCCommon.isVoid(eUnavailableOrderLine) && eUnavailableOrderLine.hasChildNodes())
						isGetPossibleSchedulesCallRequiredBasedOnTemplate = true;
				}
			}
		}

		YFCDocument dPromise = null;

		if(isGetPossibleSchedulesCallRequiredBasedOnTemplate)
		{
			// Uses the named template and adds empty requests for OptimizationType and
			// AllocationRuleID when the caller's template asks for them.
			dPromise = YCDFoundationBridge.getInstance().getAPITemplate((YFSContext) env, "getPossibleSchedules_ForGetFulfillmentSummaryDetails", null, null);

			if (eOriginalOrder.hasAttribute("OptimizationType"))
				dPromise.getDocumentElement().setAttribute("OptimizationType", "");

			if (eOriginalOrder.hasAttribute("AllocationRuleID"))
				dPromise.getDocumentElement().setAttribute("AllocationRuleID", "");
		}

		return dPromise;
	}

	/**
	 * This method creates and returns the XML required as input for
	 * getPossibleSchedules API
	 * 
	 * @param env
	 * @return YFCDocument that contains the input for getPossibleSchedules API
	 */
	private YFCDocument getInputForGetPossibleSchedules(YFSEnvironment env)
	{
		// The request is an inquiry for this order, using the display locale taken from the input.
		YFCDocument dPromise = YFCDocument.createDocument("Promise");
		YFCElement ePromise = dPromise.getDocumentElement();
		ePromise.setAttribute("OrderHeaderKey", oOrder.getOrder_Header_Key());
		ePromise.setAttribute("Mode", "Inquire");
		ePromise.setAttribute("DisplayLocalizedFieldInLocale", sDisplayLocale);
		YFCElement eOverrides= ePromise.createChild("Overrides");

		// ReqDeliveryDate is overridden with the current database date.
		eOverrides.setDateAttribute("ReqDeliveryDate", 
				YTimestamp.newTimestamp(((YFSContext)env).getDBDate()));
		return dPromise;
	}

	/**
	 * This method calls getCompleteOrderDetails API and returns the API output
	 * 
	 * @param env
	 * @param apiInput
	 * @return YFCDocument - containing the API output of getCompleteOrderDetails
	 */
	private YFCDocument getAPIOutputForGetCompleteOrderDetails(YFSEnvironment env,
			YFCDocument apiInput)
	{
		// The template is set on the environment before the call so getCompleteOrderDetails
		// returns the attributes the computations need.
		YFCDocument getSalesOrderDetailsOutputTemplate = getTemplateForGetCompleteOrderDetails(apiTemplateGetFulfillmentSummaryDetails);
	
		// Adds REMOVE or CANCEL modification requests to the input when the template asks for
		// CanDeleteOnUI.
		YFCDocument apiInputAfterModPermissionCheck=
		massageAPIInputBasedOnCanDelete(apiInput,
				getSalesOrderDetailsOutputTemplate);

		cat.beginTimer("TIMER TRACE :: getCompleteOrderDetails API Call");
		YCDGetCompleteOrderDetails orderDetails = new YCDGetCompleteOrderDetails();
		env.setApiTemplate("getCompleteOrderDetails",
				getSalesOrderDetailsOutputTemplate.getDocument());
		YFCDocument orderDocument = orderDetails.getCompleteOrderDetails(env,
				apiInputAfterModPermissionCheck);

		cat.endTimer("TIMER TRACE :: getCompleteOrderDetails API Call");
		return orderDocument;
	}

	/**
	 * This method calls getCompleteOrderDetails API and returns the API output
	 * 
	 * @param env
	 * @param apiInput
	 * @return YFCDocument - containing the API output of getCompleteOrderDetails
	 */
	private YFCDocument getAPIOutputForGetCompleteOrderDetailsForLargeOrders(YFSEnvironment env,
			YFCDocument apiInput)
	{
		// The large order template omits the group sections and the internal attributes; the input
		// is passed unchanged.
		YFCDocument getSalesOrderDetailsOutputTemplate = getTemplateForGetCompleteOrderDetailsForLargeOrders(apiTemplateGetFulfillmentSummaryDetails);
		cat.beginTimer("TIMER TRACE :: getCompleteOrderDetails API Call");
		YCDGetCompleteOrderDetails orderDetails = new YCDGetCompleteOrderDetails();
		env.setApiTemplate("getCompleteOrderDetails",
				getSalesOrderDetailsOutputTemplate.getDocument());
		YFCDocument orderDocument = orderDetails.getCompleteOrderDetails(env,
				apiInput);

		cat.endTimer("TIMER TRACE :: getCompleteOrderDetails API Call");
		return orderDocument;
	}



	/**
	 * When the template asks for CanDeleteOnUI, this method adds a REMOVE
	 * (draft orders) or CANCEL modification type to the Modifications of the
	 * input for the getCompleteOrderDetails API.
	 * 
	 * @param apiInput
	 *            YFCDocument that contains the user provided input
	 * @param getSalesOrderDetailsOutputTemplate
	 *            YFCDocument that contains the template for getCompleteOrderDetails
	 * @return YFCDocument that contains the input for getCompleteOrderDetails
	 */
	private YFCDocument massageAPIInputBasedOnCanDelete(
			YFCDocument apiInput,
			YFCDocument getSalesOrderDetailsOutputTemplate) {
		
		
		
		// Adds to the caller's input document in place and returns that same document.
		String draftorderflag= oOrder.getDraft_Order_Flag();
		if( !YFCCommon.isVoid( getSalesOrderDetailsOutputTemplate ) )
		{
			YFCElement template = getSalesOrderDetailsOutputTemplate.getDocumentElement();

			YFCElement eOrderLines = template.getChildElement("OrderLines");
			// getTemplateForGetCompleteOrderDetails creates OrderLines/OrderLine, so OrderLines
			// exists.
			YFCElement eOrderLine = eOrderLines.getChildElement("OrderLine");
			// Only the first input OrderLine, when the input has one, gets the extra
			// modification.
			if( !YFCCommon.isVoid(eOrderLine) && eOrderLine.hasAttribute("CanDeleteOnUI") )
			{
				if( !YFCCommon.isVoid( apiInput ) )
				{
					YFCElement eInputOrderLines = apiInput.getDocumentElement().getChildElement("OrderLines");
					YFCElement eInputOrderLine = YFCCommon.isVoid(eInputOrderLines) ? null : eInputOrderLines.getChildElement("OrderLine");
					YFCElement eModifications = YFCCommon.isVoid(eInputOrderLine) ? null : eInputOrderLine.getChildElement("Modifications");
					if(!YFCCommon.isVoid(eModifications)){
						// Draft orders ask for REMOVE and others for CANCEL, the same types
						// extractOrderDataForComputations reads and then removes.
						if(!YFCCommon.isStringVoid(draftorderflag)
								&& YFCCommon.equals(draftorderflag, "Y")){
							YFCElement eRemoveModification = eModifications.createChild("Modification");
							eRemoveModification.setAttribute("ModificationType", "REMOVE");
						}
						else{
							YFCElement eCancelModification = eModifications.createChild("Modification");
							eCancelModification.setAttribute("ModificationType", "CANCEL");
						}
					}
				
					// The order-level Modifications, when present, get the same request.
					YFCElement eOrderMod = apiInput.getDocumentElement().getChildElement("Modifications");
					
					if(!YFCCommon.isVoid(eOrderMod)){
						if(!YFCCommon.isStringVoid(draftorderflag)
								&& YFCCommon.equals(draftorderflag, "Y")){
							YFCElement eOrderRemoveModification = eOrderMod.createChild("Modification");
							eOrderRemoveModification.setAttribute("ModificationType", "REMOVE");
						}
						else{
							YFCElement eOrderCancelModification = eOrderMod.createChild("Modification");
							eOrderCancelModification.setAttribute("ModificationType", "CANCEL");
						}
					}
				}
			}
		}
		return apiInput;
	}

	/**
	 * Generates the getCompleteOrderDetails template for large orders. The
	 * shipping groups, pickup groups and unavailable lines are left out, as
	 * they are built from the getCompleteOrderLineList API.
	 * @param originalTemplate
	 * @return
	 */
	private YFCDocument getTemplateForGetCompleteOrderDetailsForLargeOrders(
			YFCDocument originalTemplate) {
		// Copies the template's root attributes and children except ShippingGroups, PickupGroups
		// and UnavailableLines, and always asks for OrderHeaderKey.
		YFCDocument dOrder = YFCDocument.createDocument("Order");
		YFCElement eOrder = dOrder.getDocumentElement();

		YFCElement tOriginalOrder = originalTemplate.getDocumentElement();
		eOrder.setAttributes(tOriginalOrder.getAttributes());
		eOrder.setAttribute("OrderHeaderKey", "");
		YFCIterable<YFCElement> itrOrderChildren = tOriginalOrder.getChildren();
		while(itrOrderChildren.hasNext())
		{
			YFCElement tOriginalOrderChild = itrOrderChildren.next();
			if( ( !YFCCommon.equals( tOriginalOrderChild.getNodeName(), "ShippingGroups" ) ) &&
					( !YFCCommon.equals( tOriginalOrderChild.getNodeName(), "PickupGroups" ) ) &&
					( !YFCCommon.equals( tOriginalOrderChild.getNodeName(), "UnavailableLines" ) ) )
			{
				eOrder.importNode(tOriginalOrderChild);
			}
		}
		
		return dOrder;
	}

	/**
	 * This method generates the template required for getCompleteOrderDetails
	 * API
	 * 
	 * @param originalTemplate
	 * @return YFCDocument that contains the template for getCompleteOrderDetails
	 */
	private YFCDocument getTemplateForGetCompleteOrderDetails(YFCDocument originalTemplate)
	{

		// Builds the getCompleteOrderDetails template: root attributes and non-group children of
		// the caller's template, one OrderLine merged from every OrderLine in it, the user exit
		// OrderLine template, the pickup Shipnode template, and attributes used internally.
		YFCDocument dOrder = YFCDocument.createDocument("Order");
		YFCElement eOrder = dOrder.getDocumentElement();

		YFCElement tOriginalOrder = originalTemplate.getDocumentElement();
		eOrder.setAttributes(tOriginalOrder.getAttributes());
		// OrderHeaderKey is always requested.
		eOrder.setAttribute("OrderHeaderKey", "");
		YFCIterable<YFCElement> itrOrderChildren = tOriginalOrder.getChildren();
		while(itrOrderChildren.hasNext())
		{
			YFCElement tOriginalOrderChild = itrOrderChildren.next();
			if( ( !YFCCommon.equals( tOriginalOrderChild.getNodeName(), "ShippingGroups" ) ) &&
					( !YFCCommon.equals( tOriginalOrderChild.getNodeName(), "PickupGroups" ) ) &&
					( !YFCCommon.equals( tOriginalOrderChild.getNodeName(), "UnavailableLines" ) ) )
			{
				eOrder.importNode(tOriginalOrderChild);
			}
		}



		YFCElement eOrderLines = eOrder.createChild("OrderLines");
		YFCElement eOrderLine = eOrderLines.createChild("OrderLine");

		// Collects OrderLine elements at any depth, such as those under ShippingGroups or
		// UnavailableLines, so attributes asked for anywhere are requested once.
		YFCNodeList<YFCElement> tOriginalOrderLineList = tOriginalOrder.getElementsByTagName("OrderLine");
		for (YFCElement tOriginalOrderLine : tOriginalOrderLineList)
		{
			eOrderLine =YCDXMLUtils.mergeElements(eOrderLine,tOriginalOrderLine);
		}
		YCDOverrideDeliveryMethodForLinesUE ue = (YCDOverrideDeliveryMethodForLinesUE)YCDFoundationBridge
        .getInstance().getUserExit(oEnv, "ycd.ue.overrideDeliveryMethodForLines.class", enterpriseCode, documentType);
		 // The user exit's OrderLine template is merged in only when a user exit is configured, so
		 // lines hold what the user exit needs.
		 if(!YFCCommon.isVoid(ue)){
			 YFCElement tempUEOrderLine = null;
			 if(!YFCCommon.isVoid(elemOverrideUETemplate)){
				 tempUEOrderLine = elemOverrideUETemplate.getChildElement("OrderLine");
				 eOrderLine =YCDXMLUtils.mergeElements(eOrderLine, tempUEOrderLine);
			 }

		 }

				
		YFCElement tOriginalPickupGroups = tOriginalOrder.getChildElement("PickupGroups");
		if(!YFCCommon.isVoid(tOriginalPickupGroups))
		{
			YFCElement tOriginalPickupGroup = tOriginalPickupGroups.getChildElement("PickupGroup");
			if(!YFCCommon.isVoid(tOriginalPickupGroup))
			{
				YFCElement tOriginalShipNode = tOriginalPickupGroup.getChildElement("Shipnode");
				// The pickup group's Shipnode template is added to OrderLine unless OrderLine
				// already has one; extractOrderDataForComputations reads it per PICK line.
				if(!YFCCommon.isVoid(tOriginalShipNode) &&
						eOrderLine.getChildElement("Shipnode") == null)
				{
					eOrderLine.importNode(tOriginalShipNode);
				}
			}
		}
		// Adds the bundle, quantity, delivery and date attributes the computations read.
		addRequiredAttributesUsedInternally(eOrder);
		return dOrder;
	}

	/**
	 * This method adds attributes of order which are used internally and not
	 * specified by the user in the template
	 * 
	 * @param eOrder
	 */
	private void addRequiredAttributesUsedInternally(YFCElement eOrder)
	{
		// Works on the first OrderLines/OrderLine, which the caller has just created.
		YFCElement eOrderLines = eOrder.getChildElement("OrderLines");
		YFCElement eOrderLine = eOrderLines.getChildElement("OrderLine");
		eOrderLine.setAttribute("IsBundleParent", "");

		//Required for bundle scenarios
		eOrderLine.setAttribute("KitQty", "");
		// BundleParentLine, KitQty and BundleFulfillmentMode feed the bundle checks and parent
		// quantity computation.
		YFCElement elemBundleParentLine=eOrderLine.getChildElement("BundleParentLine",true);
		elemBundleParentLine.setAttribute("OrderLineKey", "");
		YFCElement elemItemDetails=eOrderLine.getChildElement("ItemDetails",true);
		YFCElement elemPrimaryInformation=elemItemDetails.getChildElement("PrimaryInformation",true);
		elemPrimaryInformation.setAttribute("BundleFulfillmentMode", "");

		// DeliveryMethod, ShipNode, OrderLineKey and OrderedQty feed the grouping maps and pickup
		// quantities.
		eOrderLine.setAttribute("DeliveryMethod", "");
		eOrderLine.setAttribute("ShipNode", "");
		eOrderLine.setAttribute("OrderLineKey", "");
		eOrderLine.setAttribute("OrderedQty", "");
		//Order dates used for the expected delivery dates of shipping groups
		YFCElement eOrderDates = eOrderLine.createChild("OrderDates");  
		// Feeds updateExpectedDatesOnShippingGroup, which reads MIN_DELIVERY and MAX_DELIVERY
		// committed dates.
		YFCElement eOrderDate = eOrderDates.createChild("OrderDate");
		eOrderDate.setAttribute("DateTypeId", "");
		eOrderDate.setAttribute("CommittedDate", "");
	}

	/**
	 * This method validates if certain input attributes are present in the
	 * input XML
	 * 
	 * @param env
	 * @param inDoc
	 * @throws YFCException
	 */
	private void validateInputXML(YFSEnvironment env, YFCDocument inDoc) 
	{
		// A null document or root throws with the same error code as a wrong root.
		if( (inDoc == null) || (inDoc.getDocumentElement() == null) )
		{
			throw new YFCException("YFS10013");
		}

		YFCElement inRoot = inDoc.getDocumentElement();

		// The root must be named Order; the exception carries the expected and actual names.
		if( !YFCCommon.equals( inRoot.getTagName(), "Order" ) ) 
		{
			YFCException ex = new YFCException("YFS10013");
			ex.setAttribute( "Expected Root YFCNode ", "Order" );
			ex.setAttribute( "Actually received YFCNode ", inRoot.getTagName() );
			throw ex;
    	}
		
		YFSContext ctx = (YFSContext) env;
		// Loads the caller's output template; without it, the method throws YFS10379 below.
		apiTemplateGetFulfillmentSummaryDetails = YCDFoundationBridge.getInstance()
				.getAPITemplate(ctx, "getFulfillmentSummaryDetails", 
						null, null);
		if( (apiTemplateGetFulfillmentSummaryDetails != null) && (apiTemplateGetFulfillmentSummaryDetails.getDocumentElement() != null) )
		{
			String orderHeaderKey = inRoot.getAttribute("OrderHeaderKey");
			// EnterpriseCode and DocumentType are stored in fields for later user exit lookups.
			enterpriseCode = inRoot.getAttribute("EnterpriseCode");
			String orderNo = inRoot.getAttribute("OrderNo");
			documentType = inRoot.getAttribute("DocumentType");

			// Needs an OrderHeaderKey or all of OrderNo, EnterpriseCode and DocumentType. Example:
			// OrderNo and EnterpriseCode without DocumentType and without a key throw.
			if( YFCCommon.isVoid(orderHeaderKey) &&
					(	(YFCCommon.isVoid(orderNo)) || (YFCCommon.isVoid(enterpriseCode)) ||
							(YFCCommon.isVoid(documentType))	) )
			{
				YFCException ex = new YFCException("YFS10364");
				ex.setAttribute("OrderHeaderKey", inRoot.getAttribute("OrderHeaderKey"));
				ex.setAttribute("EnterpriseCode", inRoot.getAttribute("EnterpriseCode"));
				ex.setAttribute("OrderNo", inRoot.getAttribute("OrderNo"));
				ex.setAttribute("DocumentType", inRoot.getAttribute("DocumentType"));
				throw ex;
			}

			// The loaded header is stored in oOrder for the draft flag and header key lookups.
			oOrder = YCDFoundationBridge.getInstance().getOrderHeader(ctx, inRoot, null);

			// An order that cannot be found throws, carrying the four identifying attributes from
			// the input.
			if( oOrder == null )
			{
				YFCException ex = new YFCException("YFS10003");
				ex.setAttribute("OrderHeaderKey", inRoot.getAttribute("OrderHeaderKey"));
				ex.setAttribute("EnterpriseCode", inRoot.getAttribute("EnterpriseCode"));
				ex.setAttribute("OrderNo", inRoot.getAttribute("OrderNo"));
				ex.setAttribute("DocumentType", inRoot.getAttribute("DocumentType"));
				throw ex;
			}
		}		
		else
		{
			throw new YFCException("YFS10379", "getFulfillmentSummaryDetails" );
		}		
	}
}
