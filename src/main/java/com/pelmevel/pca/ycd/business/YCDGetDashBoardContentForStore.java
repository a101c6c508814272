/*
 * Builds a store dashboard of shipment counts for one ship node, with each category split into
 * time-remaining buckets. The entry point stores the input and the requested user in fields and
 * validates them. Only when some requested element asks for TOTAL_WITH_BREAKUP does it query
 * getShipmentList, using an OR of the statuses those elements need, and pass the result to
 * aggregateData. aggregateData loads minute thresholds from two common code lists and fills four
 * count arrays held in fields, which getOutput then writes as CountPriority attributes. Because
 * the steps share state only through these fields, the entry point's order of calls matters.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.util.YFCUtils;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashMap;

/**
 * This class contains the logic for the dashboard
 * to display the counts based on shipment delivery methods 
 */
public class YCDGetDashBoardContentForStore {
	
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetDashBoardContentForStore.class);
	
	/**
	 * Set at the start of each getDashBoardContentForStore call and read by the helpers, so they
	 * only hold meaningful values once that method has begun.
	 */
	private YFSContext oEnv;
	private YFCElement apiInputElement;
	private String strInputAssignedToUserID;
	private String strEnterpriseCode;
	
	/**
	 * The in-progress statuses are queried only when the UserTasksInProgress element asks for a
	 * breakup.
	 */
	private static final String STS_PICK_IN_PROGRESS = "1100.70.06.20";
	private static final String STS_PACK_IN_PROGRESS = "1100.70.06.70";
	
	/**
	 * Ready to pick is queried for both SfsOrdersToPick and BopusOrdersToPick; ready to pack only
	 * for SfsOrdersToPack.
	 */
	private static final String STS_READY_TO_PICK = "1100.70.06.10";
	private static final String STS_READY_TO_PACK = "1100.70.06.50";
	
	/**
	 * These are the only CountType values validateCountType accepts, and only TOTAL_WITH_BREAKUP
	 * causes shipments to be fetched and counted.
	 */
	private static final String TOTAL_ONLY = "TOTAL_ONLY";
	private static final String TOTAL_WITH_BREAKUP = "TOTAL_WITH_BREAKUP";
	
	
	/**
	 * Element names shared by the input and the output document, so the caller's request and the
	 * response use the same structure.
	 */
	private static final String ELEM_TASKS_IN_PROGRESS = "UserTasksInProgress";
	private static final String ELEM_SHIP_ORDERS_TO_PICK = "SfsOrdersToPick";
	private static final String ELEM_SHIP_ORDERS_TO_PACK = "SfsOrdersToPack";
	private static final String ELEM_PICK_ORDERS_TO_PICK = "BopusOrdersToPick";
	private static final String ATTR_COUNT_TYPE = "CountType";
	private static final String ATTR_ASSIGNED_TO = "AssignedToUserId";
	
	/**
	 * Minute thresholds in the order the common codes return them. The SFS thresholds bucket the
	 * shipped-order counts and also the user task counts; the Bopus thresholds bucket only the
	 * PICK order count.
	 */
	int[] thresholdForSFSOrders;
	int[] thresholdForBopusOrders;
	
	/**
	 * Each array has one slot per threshold plus a final slot for shipments beyond the last
	 * threshold. The arrays stay null on a fresh instance when no shipment query runs.
	 */
	int[] countSFSOrdersToPick;	
	int[] countSFSOrdersToPack;
	int[] countAssignedToUser;
	int[] countBopusOrdersToPick;
	
	/**
	 * This method contains the logic to get the count 
	 * of shipments based on ship node, assigned to ID and shipment status 
	 * @param env
	 * @param apiInputDoc
	 * @return the dashboard content document
	 */
	public YFCDocument getDashBoardContentForStore(YFSEnvironment env, YFCDocument apiInputDoc) {
		
		cat.beginTimer("YCDGetDashBoardContentForStore.getDashBoardContentForStore");
		// cast the environment as it is 
		oEnv = (YFSContext) env; 
		
		apiInputElement = apiInputDoc.getDocumentElement();					
		// The user and enterprise code must be stored before validation, which checks the
		// enterprise code field, and before aggregation, which compares each shipment against the
		// user.
		strInputAssignedToUserID = apiInputElement.getAttribute(ATTR_ASSIGNED_TO);
		strEnterpriseCode = apiInputElement.getAttribute("EnterpriseCode");
		
		// validations 
		validateInputXML(env, apiInputElement);
		
		
		// massage input for "TOTAL_WITH_BREAKUP"
		YFCDocument massagedInputForTotalWithBreakupDoc = getInputForTotalWithBreakup(apiInputElement);
					
		// Null means no element asked for TOTAL_WITH_BREAKUP, so getShipmentList is skipped and
		// aggregateData never fills the count arrays.
		if (massagedInputForTotalWithBreakupDoc != null) {
			// get output template
			YFCDocument getShipmentTemplateDoc = getOutputTemplateForTotalWithBreakup();
			
			// calling getShipmentList		
			cat.beginTimer("YCDGetDashBoardContentForStore.getShipmentList");
			YCDFoundationBridge.getInstance();
			// The shipment query filters on ship node, status and at most one delivery method, but
			// never on the user; matching on AssignedToUserId happens per shipment in
			// aggregateData.
			YFCDocument getShipmentOutDoc = YCDFoundationBridge.invokeAPI(oEnv, "getShipmentList", massagedInputForTotalWithBreakupDoc, getShipmentTemplateDoc);
			cat.endTimer("YCDGetDashBoardContentForStore.getShipmentList");			
			
			//Aggregate the data and store the values in respective categories			
			aggregateData(getShipmentOutDoc);
		}
	
		// Built even when nothing was queried. ShipNode, AssignedToUserId and EnterpriseCode are
		// echoed from the input.
		YFCDocument apiOutput = getOutput(apiInputElement);			
	
		cat.endTimer("YCDGetDashBoardContentForStore.getDashBoardContentForStore");		
		return apiOutput;
	}
	
	/**
	 * The method returns the template for getShipmentList for the total with breakup count types
	 */
	private YFCDocument getOutputTemplateForTotalWithBreakup() {
		// The template keeps only the four attributes that aggregateData, aggregateInfo and the
		// status checks read.
		YFCDocument getShipmentTemplateDoc = YFCDocument.createDocument("Shipments");
		YFCElement elemShipments = getShipmentTemplateDoc.getDocumentElement();
		
		YFCElement elemShipment = elemShipments.createChild("Shipment");
		elemShipment.setAttribute("ExpectedShipmentDate", "");
		elemShipment.setAttribute("DeliveryMethod", "");
		elemShipment.setAttribute("AssignedToUserId", "");
		elemShipment.setAttribute("Status", "");
		return getShipmentTemplateDoc;
	}
	
	/**
	 * The method is used to create the output of this api
	 * 
	 * @param elemAPIInput
	 */
	private YFCDocument getOutput(YFCElement elemAPIInput) {
		
		cat.beginTimer("YCDGetDashBoardContentForStore.getOutput");
		YFCDocument apiOutput = YFCDocument.createDocument("DashboardContent");
		YFCElement elemAPIOutput = apiOutput.getDocumentElement();
		
		elemAPIOutput.setAttribute("ShipNode", elemAPIInput.getAttribute("ShipNode"));
		elemAPIOutput.setAttribute(ATTR_ASSIGNED_TO, elemAPIInput.getAttribute(ATTR_ASSIGNED_TO));
		elemAPIOutput.setAttribute("EnterpriseCode", elemAPIInput.getAttribute("EnterpriseCode"));
		
		// Each category element is created even without counts. Its attributes run from
		// CountPriority0 to CountPriorityN, where N is the number of thresholds: SFS thresholds 30
		// and 120 give CountPriority0, 1 and 2.
		YFCElement elem = elemAPIOutput.createChild(ELEM_SHIP_ORDERS_TO_PICK);
		if (countSFSOrdersToPick != null)
			for (int i=0; i<countSFSOrdersToPick.length; i++) {
				elem.setAttribute("CountPriority" + i, countSFSOrdersToPick[i]);
			}
		
		elem = elemAPIOutput.createChild(ELEM_PICK_ORDERS_TO_PICK);
		if (countBopusOrdersToPick != null)
			for (int i=0; i<countBopusOrdersToPick.length; i++) {
				elem.setAttribute("CountPriority" + i, countBopusOrdersToPick[i]);
			}
		
		
		elem = elemAPIOutput.createChild(ELEM_SHIP_ORDERS_TO_PACK);
		if (countSFSOrdersToPack != null)
			for (int i=0; i<countSFSOrdersToPack.length; i++) {
				elem.setAttribute("CountPriority" + i, countSFSOrdersToPack[i]);
			}		
		
		// User task counts use the SFS thresholds, so this element gets as many attributes as the
		// two SFS elements.
		elem = elemAPIOutput.createChild(ELEM_TASKS_IN_PROGRESS);
		if (countAssignedToUser != null)
			for (int i=0; i<countAssignedToUser.length; i++) {
				elem.setAttribute("CountPriority" + i, countAssignedToUser[i]);
			}
				
		cat.endTimer("YCDGetDashBoardContentForStore.getOutput");
		return apiOutput;
	}	
	
	
	/**
	 * Counts the listed shipments into the time remaining buckets of each category
	 * 
	 * @param getShipmentListOutputDoc
	 */
	private void aggregateData(YFCDocument getShipmentListOutputDoc) {
		cat.beginTimer("YCDGetDashBoardContentForStore.aggregateData");
		YFCElement getShipmentListOutputElement = getShipmentListOutputDoc.getDocumentElement();
		// The shipments are walked once, and the delivery method and status checks below decide
		// which arrays each one increments.
		YFCIterable<YFCElement> shipmentLineIterator = getShipmentListOutputElement.getChildren("Shipment");
		
		/* Get time threshold details */
		YFCElement configForSFSPickSLA = this.getCommonCodeList(strEnterpriseCode, "YCD_TIME_RMN_SFS");
		// Thresholds are reloaded and the arrays rebuilt from zero each time this runs, so counts
		// never carry over from an earlier call that reached here.
		thresholdForSFSOrders = getThresholdsFromConfig(configForSFSPickSLA);
	
		countSFSOrdersToPick = new int[thresholdForSFSOrders.length+1];
		countSFSOrdersToPack = new int[thresholdForSFSOrders.length+1];
		countAssignedToUser =  new int[thresholdForSFSOrders.length+1];
		
		// The Bopus list can hold a different number of codes, so BopusOrdersToPick can end up
		// with a different number of CountPriority attributes.
		YFCElement configForBopusPickSLA = this.getCommonCodeList(strEnterpriseCode, "YCD_TIME_RMN_THRSH");
		thresholdForBopusOrders = getThresholdsFromConfig(configForBopusPickSLA);
		countBopusOrdersToPick = new int[thresholdForBopusOrders.length+1];
		
		for (YFCElement shipmentLineElement : shipmentLineIterator) {
			
			// The else-if chain counts a shipment in at most one category: a PICK shipment in a
			// pick status, or an SHP shipment in a pick or pack status. Other delivery methods and
			// statuses add nothing here.
			if ("PICK".equals(shipmentLineElement.getAttribute("DeliveryMethod"))
					&& isInPickStatus(shipmentLineElement)) {
				countBopusOrdersToPick = aggregateInfo(shipmentLineElement, thresholdForBopusOrders,countBopusOrdersToPick);			
			}
			
			else if ("SHP".equals(shipmentLineElement.getAttribute("DeliveryMethod"))
					&& isInPickStatus(shipmentLineElement)) {
				countSFSOrdersToPick = aggregateInfo(shipmentLineElement, thresholdForSFSOrders,countSFSOrdersToPick);				
			} 
			
			else if ("SHP".equals(shipmentLineElement.getAttribute("DeliveryMethod"))
					&& isInPackStatus(shipmentLineElement)) {
				countSFSOrdersToPack = aggregateInfo(shipmentLineElement, thresholdForSFSOrders,countSFSOrdersToPack);				
			}
			
								
			// Independently of the chain above, a shipment assigned to the requesting user in one
			// of the four statuses is also counted in the user task buckets, using the SFS
			// thresholds for both PICK and SHP.
			if (isAssignedToUser(shipmentLineElement)) {
				
				if ("PICK".equals(shipmentLineElement.getAttribute("DeliveryMethod"))
						&& isInPickStatus(shipmentLineElement)) {
					
					countAssignedToUser = aggregateInfo(shipmentLineElement, thresholdForSFSOrders, countAssignedToUser);
					continue;
				}
					
				
				
				else if ("SHP".equals(shipmentLineElement.getAttribute("DeliveryMethod"))
						&& isInPickStatus(shipmentLineElement)) {							
					
					countAssignedToUser = aggregateInfo(shipmentLineElement, thresholdForSFSOrders, countAssignedToUser);
					continue;
				}
				
				else if ("SHP".equals(shipmentLineElement.getAttribute("DeliveryMethod"))
						&& isInPackStatus(shipmentLineElement)) {							
					
					countAssignedToUser = aggregateInfo(shipmentLineElement, thresholdForSFSOrders, countAssignedToUser);
				}				
			}
		}
		
		cat.endTimer("YCDGetDashBoardContentForStore.aggregateData");
	}
	
	
	/**
	 * Ready statuses only reach this check when another element requested them, because
	 * UserTasksInProgress alone queries just the in-progress statuses.
	 */
	private boolean isAssignedToUser(YFCElement shipmentLineElement) {
		String assignedOnLine = shipmentLineElement.getAttribute(ATTR_ASSIGNED_TO);
		// A shipment without the attribute is never counted for the user. When it has one, both
		// the user and one of the four statuses must match.
		if (assignedOnLine != null) {
			return shipmentLineElement.getAttribute(ATTR_ASSIGNED_TO).equals(strInputAssignedToUserID)
					&& (STS_PICK_IN_PROGRESS.equals(shipmentLineElement.getAttribute("Status"))
					|| STS_READY_TO_PICK.equals(shipmentLineElement.getAttribute("Status"))
					|| STS_PACK_IN_PROGRESS.equals(shipmentLineElement.getAttribute("Status"))
					|| STS_READY_TO_PACK.equals(shipmentLineElement.getAttribute("Status")));
		}
		return false;
	}

	/**
	 * Pick means ready to pick or pick in progress; isInPackStatus is the pack counterpart.
	 */
	private boolean isInPickStatus(YFCElement shipmentLineElement) {
		return STS_PICK_IN_PROGRESS.equals(shipmentLineElement.getAttribute("Status"))
			|| STS_READY_TO_PICK.equals(shipmentLineElement.getAttribute("Status"));
	}

	private boolean isInPackStatus(YFCElement shipmentLineElement) {
		return STS_PACK_IN_PROGRESS.equals(shipmentLineElement.getAttribute("Status"))
			|| STS_READY_TO_PACK.equals(shipmentLineElement.getAttribute("Status"));
	}

	/* Load SLA  thresholds from common code */
	private int[] getThresholdsFromConfig(YFCElement configForBopusPickSLA) {
		// The array is sized by TotalNumberOfRecords and filled in the order of the CommonCode
		// children, which getCommonCodeList requests sorted by CodeValue; the first-match search
		// in aggregateInfo relies on that ascending order. An empty list gives an empty array, so
		// every shipment then lands in slot 0.
		YFCIterable<YFCElement> commonCodesIterator = configForBopusPickSLA.getChildren("CommonCode");
		int noOfRecords = configForBopusPickSLA.getIntAttribute("TotalNumberOfRecords");
		int[] threshold = new int[noOfRecords]; 
		int i=0;
		for (YFCElement commonCode : commonCodesIterator) {
			// CodeValue is read as an integer number of minutes, the unit that aggregateInfo
			// compares against.
			threshold[i++] = commonCode.getIntAttribute("CodeValue");
		}
		return threshold;
	}

	/* Category the shipment line based on buckets */
	private int[] aggregateInfo(YFCElement shipmentLineElement, int[] thresholdArray, int[] countArray) {
		/* Get time diff from expected ship date to current time */
		YTimestamp expectedDate = YTimestamp.newMutableTimestamp(shipmentLineElement.getAttribute("ExpectedShipmentDate"));
		// Time remaining is measured in milliseconds against the database clock, not the JVM
		// clock; a past expected date gives a negative value.
		YTimestamp dbDate = YTimestamp.newTimestamp(oEnv.getDBDate());
		long timeRemaining = (expectedDate.getTime() - dbDate.getTime());
		boolean found = false;
		for (int count = 0; count < thresholdArray.length && !found; count++) {
			found = false;
			// Integer division truncates toward zero to whole minutes, and the first threshold not
			// below that value takes the shipment. With thresholds 30 and 120, a shipment due in
			// 45 minutes goes to slot 1, one due in 200 minutes to slot 2, and one 10 minutes
			// overdue (-10) to slot 0.
			if (timeRemaining/60000L <= thresholdArray[count]) {
				countArray[count]++;
				found = true;
				break;
			}
		}
		
		// beyond every threshold: count it in the last bucket
		if (!found) {
			countArray[thresholdArray.length] = countArray[thresholdArray.length] + 1;
		}
					
		// The passed array is updated in place and returned, and callers assign it back to the
		// same field.
		return countArray;
	}

	/**
	 * This method retrieves the common codes of the given code type, ordered by code value
	 * 
	 * @param enterpriseCode
	 * @param codeType
	 */
	private YFCElement getCommonCodeList(String enterpriseCode, String codeType) {
		
		// The request asks for the code type's list for the enterprise, ordered by CodeValue. Its
		// template returns only TotalNumberOfRecords and each CodeValue, the two values
		// getThresholdsFromConfig reads.
		YFCDocument dCommonCode = YFCDocument.createDocument("CommonCode");
		YFCElement eCommonCode = dCommonCode.getDocumentElement();
		
		eCommonCode.setAttribute("CallingOrganizationCode", enterpriseCode);
		eCommonCode.setAttribute("CodeType", codeType);
		YFCElement eOrderBy = eCommonCode.createChild("OrderBy");
		YFCElement eAttribute = eOrderBy.createChild("Attribute");
		eAttribute.setAttribute("Name", "CodeValue");
			
		YFCDocument dOutput = YFCDocument.createDocument("CommonCodeList");
		YFCElement eOutput = dOutput.getDocumentElement();
		eOutput.setAttribute("TotalNumberOfRecords", "");
		
		YFCElement eCommonCodeTemplate = eOutput.createChild("CommonCode");
		eCommonCodeTemplate.setAttribute("CodeValue", "");
		
		// call the getCommonCodeList API and retrieve the common codes
		YFCDocument dCodeOutput = YCDFoundationBridge.invokeAPI(oEnv, "getCommonCodeList", dCommonCode, dOutput);
				
		return dCodeOutput.getDocumentElement();
	}
	
	
	
	/**
	 * Builds the getShipmentList input for the elements requesting a breakup,
	 * or null when none does
	 * 
	 * @param apiInputElement
	 */
	private YFCDocument getInputForTotalWithBreakup(YFCElement apiInputElement) {		
		
		YFCDocument massagedInputDoc = null;		
		// The map works as a set, so a status requested by two elements, such as ready to pick
		// from SfsOrdersToPick and BopusOrdersToPick, yields a single expression.
		HashMap<String, String> statusList = getStatusListForComplexQuery();
		
		if (statusList.size() > 0) {
			massagedInputDoc = YFCDocument.createDocument("Shipment");
			YFCElement massagedInputElement = massagedInputDoc.getDocumentElement();
			
			massagedInputElement.setAttribute("ShipNode", apiInputElement.getAttribute("ShipNode"));
				
			YFCElement complexQryElement = massagedInputElement.createChild("ComplexQuery");
			// The expressions are joined with OR, so the HashMap's key order does not affect the
			// query.
			complexQryElement.setAttribute("Operator", "OR");
			
			for (String key : statusList.keySet()) { 
				
				YFCElement expElement = null;
				expElement = complexQryElement.createChild("Exp");
				expElement.setAttribute("Name", "Status");
				expElement.setAttribute("QryType", "FLIKE");
				expElement.setAttribute("Value", key);
			}  
			
			// A single delivery method becomes a plain filter. When both SHP and PICK are needed,
			// no filter is set and the status query returns both.
			HashMap<String, String> deliveryMethodList = getDeliveryMethodListForComplexQuery();
			if (deliveryMethodList.size() == 1) {
				for (String key : deliveryMethodList.keySet()) {
					massagedInputElement.setAttribute("DeliveryMethod", key);
				} 
			}
		}		
	
		return massagedInputDoc;
	}
	
	/**
	 * Collects the statuses to query for the elements requesting a breakup
	 */
	private HashMap<String, String> getStatusListForComplexQuery() {
		
		// Only elements whose CountType is TOTAL_WITH_BREAKUP contribute; TOTAL_ONLY and absent
		// elements add nothing, so an empty map means no query runs.
		HashMap<String, String> statusList = new HashMap<String, String>();
		
		YFCElement element = apiInputElement.getChildElement(ELEM_TASKS_IN_PROGRESS);
		if (element != null) {
			if (TOTAL_WITH_BREAKUP.equals(element.getAttribute(ATTR_COUNT_TYPE))) {								
				statusList.put(STS_PACK_IN_PROGRESS, STS_PACK_IN_PROGRESS);
				statusList.put(STS_PICK_IN_PROGRESS, STS_PICK_IN_PROGRESS);
			}    		    	
		}
		
		element = apiInputElement.getChildElement(ELEM_SHIP_ORDERS_TO_PACK);
		if (element != null) {
			if (TOTAL_WITH_BREAKUP.equals(element.getAttribute(ATTR_COUNT_TYPE))) {								
				statusList.put(STS_READY_TO_PACK, STS_READY_TO_PACK);				
			}
		}
		
		element = apiInputElement.getChildElement(ELEM_SHIP_ORDERS_TO_PICK);
		if (element != null) {
			if (TOTAL_WITH_BREAKUP.equals(element.getAttribute(ATTR_COUNT_TYPE))) {								
				statusList.put(STS_READY_TO_PICK, STS_READY_TO_PICK);	
			}    
		}
		
		element = apiInputElement.getChildElement(ELEM_PICK_ORDERS_TO_PICK);
		if (element != null) {
			if (TOTAL_WITH_BREAKUP.equals(element.getAttribute(ATTR_COUNT_TYPE))) {								
				statusList.put(STS_READY_TO_PICK, STS_READY_TO_PICK);					
			}
		}
		
		return statusList;
	}
	
	/**
	 * Collects the delivery methods to query for the elements requesting a breakup
	 */
	private HashMap<String, String> getDeliveryMethodListForComplexQuery() {
		
		// Mirrors the status collection: UserTasksInProgress needs both SHP and PICK, the two SFS
		// elements need SHP, and BopusOrdersToPick needs PICK.
		HashMap<String, String> deliveryMethodList = new HashMap<String, String>();
		
		YFCElement element = apiInputElement.getChildElement(ELEM_TASKS_IN_PROGRESS);
		if (element != null) {
			if (TOTAL_WITH_BREAKUP.equals(element.getAttribute(ATTR_COUNT_TYPE))) {								
				deliveryMethodList.put("SHP", "SHP");
				deliveryMethodList.put("PICK", "PICK");
			}    		    	
		}
		
		element = apiInputElement.getChildElement(ELEM_SHIP_ORDERS_TO_PACK);
		if (element != null) {
			if (TOTAL_WITH_BREAKUP.equals(element.getAttribute(ATTR_COUNT_TYPE))) {								
				deliveryMethodList.put("SHP", "SHP");				
			}
		}
		
		element = apiInputElement.getChildElement(ELEM_SHIP_ORDERS_TO_PICK);
		if (element != null) {
			if (TOTAL_WITH_BREAKUP.equals(element.getAttribute(ATTR_COUNT_TYPE))) {								
				deliveryMethodList.put("SHP", "SHP");	
			}    
		}
		
		element = apiInputElement.getChildElement(ELEM_PICK_ORDERS_TO_PICK);
		if (element != null) {
			if (TOTAL_WITH_BREAKUP.equals(element.getAttribute(ATTR_COUNT_TYPE))) {								
				deliveryMethodList.put("PICK", "PICK");					
			}
		}
		
		return deliveryMethodList;
	}
	
	/**
	 * This is used for input validations
	 * 
	 * @param env
	 * @param apiInputElement
	 */
	private void validateInputXML(YFSEnvironment env, YFCElement apiInputElement) {		
	    
		cat.beginTimer("YCDGetDashBoardContentForStore.validateInputXML");		 
		
		if (apiInputElement == null) {
			throw new YFCException("YFS10013");
		} 
		
		if (YFCUtils.isVoid(apiInputElement.getAttribute("ShipNode"))) { 
			throw new YFCException("YCD00010", "ShipNode must be passed");
		}
		
		// This reads the field set by the entry point before validation runs, not the element
		// passed in.
		if (YFCUtils.isVoid(strEnterpriseCode)) {
			throw new YFCException("YCD00010", "EnterpriseCode must be passed");			
		}		

		YFCElement elem;
		String countType;
		// Each category element is optional, and only those present have their CountType checked.
		elem = apiInputElement.getChildElement(ELEM_TASKS_IN_PROGRESS);
		if (elem != null) {
			countType = elem.getAttribute(ATTR_COUNT_TYPE);
			validateCountType(apiInputElement, ELEM_TASKS_IN_PROGRESS, countType);
		}
			
		elem = apiInputElement.getChildElement(ELEM_PICK_ORDERS_TO_PICK);
		if (elem != null) {
			countType = elem.getAttribute(ATTR_COUNT_TYPE);
			validateCountType(apiInputElement, ELEM_PICK_ORDERS_TO_PICK, countType);
		}
		
		elem = apiInputElement.getChildElement(ELEM_SHIP_ORDERS_TO_PICK);
		if (elem != null) {
			countType = elem.getAttribute(ATTR_COUNT_TYPE);
			validateCountType(apiInputElement, ELEM_SHIP_ORDERS_TO_PICK, countType);
		}
				
		elem = apiInputElement.getChildElement(ELEM_SHIP_ORDERS_TO_PACK);
		if (elem != null) {
			countType = elem.getAttribute(ATTR_COUNT_TYPE);
			validateCountType(apiInputElement, ELEM_SHIP_ORDERS_TO_PACK, countType);
		}
		
		cat.endTimer("YCDGetDashBoardContentForStore.validateInputXML");		
	}
	
	private void validateCountType(YFCElement apiInputElement, String type, String countType) {
		// A void or unknown CountType throws. A valid one on UserTasksInProgress also requires
		// AssignedToUserId on the root, since aggregateData matches shipments against it.
		if (!YFCUtils.isVoid(countType) 
				&& (TOTAL_ONLY.equals(countType) || TOTAL_WITH_BREAKUP.equals(countType))) {
			// the user tasks count also needs the assigned user
			if (ELEM_TASKS_IN_PROGRESS.equals(type)) {
				if (YFCUtils.isVoid(apiInputElement.getAttribute(ATTR_ASSIGNED_TO)))
					throw new YFCException("YCD00010", "AssignedToUserId must be passed for element " + type);
			}
		}
		else {
			throw new YFCException("YCD00010", "Invalid CountType passed for element " + type);
		}
	}
}
