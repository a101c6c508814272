/*
 * Holds one shared copy of store-session data for the client UI, filled from the logged-in user
 * element and from platform API responses: rule values, receiving discrepancy and cancellation
 * reason codes, the store's locations, the ship node's interface type and its locale units.
 * loadApplicationData starts the chain. It reads the user element, then issues GetExecutionRules
 * and GetShipNodeList with this object as the callback handler, and handleApiCompletion dispatches
 * each response by API name. A GetExecutionRules response leads to a GetLocationList call, and a
 * GetShipNodeList response may end the application or lead to a GetLocaleList call. Getters return
 * null for any field whose response has not been processed yet.
 */
package com.pelmevel.pca.ycd.rcp.application;

import com.pelmevel.pca.ycd.rcp.shared.SOPUIContext;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPApplicationContext implements SOPUIContext,
		IYRCApiCallbackhandler {
	/**
	 * Set as the form id on every API context this class builds.
	 */
	public static final String FORM_ID = "SOPApplicationContext";

	/**
	 * The same constants name the request and are matched in handleApiCompletion, so both must
	 * stay identical for responses to be routed.
	 */
	private static final String GetShipNodeListCommand = "GetShipNodeList";
	private static final String GetLocaleListCommand = "GetLocaleList";


	/**
	 * Created on first use by getInstance; there is no way to reset or replace it.
	 */
	private static SOPApplicationContext _instance = null;

	// Data from user details.
	private String storeNo = null;
	/**
	 * Filled by setUserInfo; storeNo and enterpriseCode become the Node and OrganizationCode
	 * attributes of every later API input, so they must be set before any call is made.
	 */
	private String userRole = null;
	private String enterpriseCode = null;

	// Data from rules
	private String locationFront = null;
	/**
	 * Each rule field stays null until a Rules element with the matching RuleSetFieldName arrives
	 * in the GetExecutionRules output.
	 */
	private String locationBack = null;
	private String isBPRequired = null;
	private String isOrderFullfillment = null;
	private String isLTLShipping = null;
	private String storeLayoutType = null;

	private String inventoryMoveReasonCode = null;
	private String cycleCountReasonCode = null;
	private String physicalCountReasonCode = null;

	private String storeInfoAlertQueue = null;
	private String storeInterfaceType = null;

	// Cycle Count cancellation rule
	private String cycleCountCancellationReason = null;
	// Cycle Count request rule
	private String cycleCountRequestType = null;
	// Phisical Count request rule
	private String physicalCountRequestType = null;
	/**
	 * The first Locale element from GetLocaleList, kept whole alongside its WeightUom and
	 * VolumeUom values.
	 */
	private Element storeLocale = null;
	private String storeWeightUom = null;
	private String storeVolumeUom = null;

	// Location for dock
	private String dockLocation = null;
	/**
	 * Values of SOP_RCV_DISCR common codes in response order. It starts with length 3 and grows
	 * one slot per extra code, so with two codes it reads [a, b, null].
	 */
	private String[] receivingDiscrCode = null;
	/**
	 * The whole CommonCodeList element that held a MODIFICATION_REASON entry, not the single
	 * codes.
	 */
	private Element CancelReasonCodeElem = null;
	private String BACKROOM_PICKUP_MODE = null;
	private String IN_STORE_PICKUP_MODE = null;
	/**
	 * TotalNumberOfRecords from GetLocationList; zero means the location lookup list is not built.
	 */
	private int numberOfLocationsInStore;
	/**
	 * LocationId strings used for exact-match lookups in ifLocationExists; null until a non-empty
	 * location list arrives.
	 */
	private ArrayList listOfLocationsInStoreForLookup = null;
	private Element listOfLocationsInStore = null;

	/**
	 * Public cap on search results, exposed through getMaximumRecordsForSearch; the per-screen
	 * value below is the lazy-loading page size.
	 */
	public final int MAXIMUM_SEARCH_RECORDS = 1000;
	private final int MAXIMUM_SEARCH_RECORDS_PER_SCREEN = 35;


	/**
	 * Single callback for every API this class issues. A status of zero or below counts as
	 * failure, and only the rules and location calls trace a message then; failed ship node or
	 * locale calls leave their fields untouched.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		if (ctx.getInvokeAPIStatus() <= 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(), "GetExecutionRules")) {
				YRCPlatformUI.trace("Could not complete API getRuleDetails at initializing context");
			}
			if (YRCPlatformUI.equals(ctx.getApiName(), "GetLocationList")) {
				YRCPlatformUI.trace("Could not get Locations for store at initializing context");
			}
		}

		else if (YRCPlatformUI.equals(ctx.getApiName(), "GetExecutionRules")) {
			setRuleDetails(ctx);
		}
		else if (YRCPlatformUI.equals(ctx.getApiName(), "GetLocationList")) {
			setLocationsForStore(ctx);
		}
        else if (YRCPlatformUI.equals(GetShipNodeListCommand, ctx.getApiName())) {
        	// The onboarding check runs first so the application can exit before a locale request
        	// is sent or the interface type is stored.
        	Document outDoc = ctx.getOutputXml();
        	closeApplicationForUnOnboardedStore(outDoc);
        	getLocaleForShipNode(outDoc);
        	setShipNodeValues(outDoc);
        } else if (YRCPlatformUI.equals(GetLocaleListCommand, ctx.getApiName())) {
        	processLocaleList(ctx.getOutputXml());
        }
	}

	/**
	 * Looks only at the first ShipNode child of the root. When that node exists and
	 * YRCPlatformUI.isVoid reports IsModelStore as void, an error is shown and the JVM exits with
	 * status 0. With no ShipNode child, nothing happens.
	 */
	private void closeApplicationForUnOnboardedStore(Document outputXml) {
		Element nodeElem = YRCXmlUtils.getChildElement(outputXml.getDocumentElement(), "ShipNode");
		if(nodeElem != null){
			String isModelStore = nodeElem.getAttribute("IsModelStore");
			if(YRCPlatformUI.isVoid(isModelStore)){
				YRCPlatformUI.showError("ERROR", "Store_Not_Onboarded_Hence_Logging_Out");
				System.exit(0);
			}
		}
	}

	/**
	 * Stores the InterfaceType of the first ShipNode matched under /ShipNodeList.
	 */
	private void setShipNodeValues(Document outputXml) {
		if(!YRCPlatformUI.isVoid(outputXml)){
			Element shipNodeElem = YRCXmlUtils.getXPathElement(outputXml.getDocumentElement(), "/ShipNodeList/ShipNode");
			String interfaceType = shipNodeElem.getAttribute("InterfaceType");
			this.setStoreInterfaceType(interfaceType);
		}
	}

	/**
	 * Uses only the first Locale in the list; when none is found, the locale and both unit fields
	 * keep their previous values.
	 */
	private void processLocaleList(Document outputXml) {

		Element localeElem = YRCXmlUtils.getXPathElement(outputXml.getDocumentElement(), "/LocaleList/Locale");

		if(!YRCPlatformUI.isVoid(localeElem)){
			this.setStoreLocale(localeElem);
			this.setStoreWeightUom(localeElem.getAttribute("WeightUom"));
			this.setStoreVolumeUom(localeElem.getAttribute("VolumeUom"));
		}
	}

	/**
	 * Builds a <Locale Localecode=.../> input from the ship node's Localecode attribute and calls
	 * GetLocaleList. The reply comes back through handleApiCompletion to processLocaleList.
	 */
	private void getLocaleForShipNode(Document outputXml) {
		Element shipNodeElem = YRCXmlUtils.getXPathElement(outputXml.getDocumentElement(), "/ShipNodeList/ShipNode");

		if(!YRCPlatformUI.isVoid(shipNodeElem)){
			String localeCode = shipNodeElem.getAttribute("Localecode");

			Element localeListInputElem = YRCXmlUtils.createDocument("Locale").getDocumentElement();
			localeListInputElem.setAttribute("Localecode", localeCode);

			YRCApiContext ctx = new YRCApiContext();

			ctx.setFormId(FORM_ID);
			ctx.setApiName(GetLocaleListCommand);
			ctx.setInputXml(localeListInputElem.getOwnerDocument());

			YRCPlatformUI.callApi(ctx, this);
		}else{
			YRCPlatformUI.trace("getLocaleForShipNode: No ShipNodes found for the given store no.");
		}
	}

	/**
	 * The list is built only for a non-zero count, so with zero results the lookup list keeps its
	 * earlier state, null on first load, and ifLocationExists answers false.
	 */
	private void setLocationsForStore(YRCApiContext ctx) {
		Element elemRoot = ctx.getOutputXml().getDocumentElement();
		numberOfLocationsInStore = YRCXmlUtils.getIntAttribute(elemRoot,"TotalNumberOfRecords");
		if(numberOfLocationsInStore!=0)
			setLocationList(elemRoot);
	}


	/**
	 * The private constructor makes this the only way to obtain the context; every caller shares
	 * the same fields.
	 */
	public static SOPApplicationContext getInstance() {
		if (_instance == null)
			_instance = new SOPApplicationContext();
		return _instance;
	}

	private SOPApplicationContext() {
	}

	/**
	 * setUserInfo must run first because both requests read storeNo and enterpriseCode while
	 * building their inputs.
	 */
	public void loadApplicationData() {
		//Get current user info
		setUserInfo();
		// call getRuleDetails API
		setExecutionRules();

		setLocales();
	}

	private void setLocales() {
		// Null when the user element was void, in which case the ShipNode attribute is set from
		// that null.
		String storeNo = this.getStoreNo();

		Element shipNodeInputElem = YRCXmlUtils.createDocument("ShipNode").getDocumentElement();
		shipNodeInputElem.setAttribute("ShipNode", storeNo);

		YRCApiContext ctx = new YRCApiContext();

		ctx.setFormId(FORM_ID);
		ctx.setApiName(GetShipNodeListCommand);
		ctx.setInputXml(shipNodeInputElem.getOwnerDocument());

		YRCPlatformUI.callApi(ctx, this);
	}

	/**
	 * Requests the store node's locations whose LocationType is not VIRTUAL (query type NE). It is
	 * issued only from setRuleDetails after a rules response with output.
	 */
	private void getLocations() {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("GetLocationList");
		Document inDoc = YRCXmlUtils.createFromString("<Location />");

		inDoc.getDocumentElement().setAttribute("Node", this.getStoreNo());
		inDoc.getDocumentElement().setAttribute("LocationType", "VIRTUAL");
		inDoc.getDocumentElement().setAttribute("LocationTypeQryType", "NE");
		context.setInputXml(inDoc);
		context.setFormId(FORM_ID);
		YRCPlatformUI.callApi(context, this);
	}


	/**
	 * Takes PrimaryEnterpriseKey as the enterprise code, Node as the store number and Longdesc as
	 * the user role; when the user element is void, all three stay null.
	 */
	private void setUserInfo() {
		Element userElement = YRCPlatformUI.getUserElement();
 		if (!YRCPlatformUI.isVoid(userElement)) {
 			// setting enterprisecode from userElem
 			this.setEnterpriseCode(userElement.getAttribute("PrimaryEnterpriseKey"));
 			//setting node from userElem
 			this.setStoreNo(userElement.getAttribute("Node"));
 			//setting longDesc from userElem
 			this.setUserRole(userElement.getAttribute("Longdesc"));
 		}
 	}


	/**
	 * One GetExecutionRules call carries the four-request MultiApi batch built below, so rules and
	 * common codes arrive in one response.
	 */
	private void setExecutionRules() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetExecutionRules");
		ctx.setFormId(FORM_ID);
		ctx.setInputXml(getRulesDetailsInput());
		YRCPlatformUI.callApi(ctx, this);
	}

	/**
	 * Builds a MultiApi document with four API entries: store rules for the store, store rules for
	 * the enterprise, SOP_RCV_DISCR common codes and MODIFICATION_REASON common codes, the last
	 * two scoped to the enterprise.
	 */
	private Document getRulesDetailsInput() {

		Document inDoc = YRCXmlUtils.createDocument("MultiApi");

		Element elemAPI = YRCXmlUtils.createChild(inDoc.getDocumentElement(),
				"API");
		elemAPI.setAttribute("Name", "getStoreRuleList");
		Element elemInput = YRCXmlUtils.createChild(elemAPI, "Input");
		Element elemRules = YRCXmlUtils.createChild(elemInput, "Rules");
		elemRules.setAttribute("OrganizationCode", this.getStoreNo());

		// Get rulesset values for enterprise
		elemAPI = YRCXmlUtils.createChild(inDoc.getDocumentElement(), "API");
		elemAPI.setAttribute("Name", "getStoreRuleList");
		elemInput = YRCXmlUtils.createChild(elemAPI, "Input");
		elemRules = YRCXmlUtils.createChild(elemInput, "Rules");
		elemRules.setAttribute("OrganizationCode", this.getEnterpriseCode());

		// Call getCommonCodeList for receipt discrepancy codes
		Element elemAPI1 = YRCXmlUtils.createChild(inDoc.getDocumentElement(),"API");
		elemAPI1.setAttribute("Name", "getCommonCodeList");
		Element elemInput1 = YRCXmlUtils.createChild(elemAPI1, "Input");
		Element elemCommonCode = YRCXmlUtils.createChild(elemInput1,"CommonCode");
		elemCommonCode.setAttribute("OrganizationCode", this.getEnterpriseCode());
		elemCommonCode.setAttribute("CodeType", "SOP_RCV_DISCR");	//Global Constants can be used.
		
		// Call getCommonCodeList for getting Cancellation Reason Code
		Element elemAPI2 = YRCXmlUtils.createChild(inDoc.getDocumentElement(),"API");
		elemAPI2.setAttribute("Name", "getCommonCodeList");
		Element elemInput2 = YRCXmlUtils.createChild(elemAPI2, "Input");
		Element elemCommonCode2 = YRCXmlUtils.createChild(elemInput2,"CommonCode");
		elemCommonCode2.setAttribute("OrganizationCode", this.getEnterpriseCode());
		elemCommonCode2.setAttribute("CodeType", "MODIFICATION_REASON");	 
		return inDoc;
	}

	/**
	 * Runs in two passes over the MultiApi output. Rules from all API outputs go through one
	 * name-to-setter chain, and then each API's CommonCodeList is scanned for discrepancy and
	 * cancellation codes. The location request is issued only when the output is not void.
	 */
	private void setRuleDetails(YRCApiContext context) {

		Document outDoc = context.getOutputXml();
		//sets the array receivingDiscrCode With initial size = 3; it grows when more codes arrive.
		receivingDiscrCode = new String[3];
		int iCodeList = 0;
		// Check if the output doc is null, then the API must not have been
		// called or done successfully.
		if (!YRCPlatformUI.isVoid(outDoc)) {

			// The absolute XPath gathers Rules from every API output into one node set, so store
			// and enterprise rules share the chain below.
			NodeList list = (NodeList) YRCXPathUtils.evaluate(outDoc.getDocumentElement(),
							"/MultiApi/API/Output/RuleList/Rules",XPathConstants.NODESET);
			for(int i=0; i<list.getLength(); i++)
			{
				// Skips any node in the set that is not an element before the cast.
				if (list.item(i) instanceof Element) {
					Element elemRules = (Element) list.item(i);
					// Each known RuleSetFieldName feeds exactly one setter; names outside this
					// chain are ignored.
					if (YRCPlatformUI.equals("STORE_PICK_MODE_FOR_BACKROOM",
							elemRules.getAttribute("RuleSetFieldName"))) {
						setBackroomPickupMode(YRCXmlUtils.getAttribute(
								elemRules, "RuleSetValue"));

					} else if (YRCPlatformUI.equals(
							"STORE_PICK_MODE_FOR_CUSTOMER", elemRules
							.getAttribute("RuleSetFieldName"))) {

						setInStorePickupMode(YRCXmlUtils.getAttribute(elemRules,
								"RuleSetValue"));

					} else if (YRCPlatformUI.equals("STORE_ADJ_REASON_MOVE",
							elemRules.getAttribute("RuleSetFieldName"))) {
						setInventoryMoveReasonCode(elemRules
								.getAttribute("RuleSetValue"));
					} else if (YRCPlatformUI.equals("STORE_ADJ_REASON_PC",
							elemRules.getAttribute("RuleSetFieldName"))) {
						setPhysicalCountReasonCode(elemRules
								.getAttribute("RuleSetValue"));
					} else if (YRCPlatformUI.equals("STORE_ADJ_REASON_CC",
							elemRules.getAttribute("RuleSetFieldName"))) {
						setCycleCountReasonCode(elemRules
								.getAttribute("RuleSetValue"));
					} else if (YRCPlatformUI.equals("STORE_CYCLE_COUNT_CANCELLATION",
							elemRules.getAttribute("RuleSetFieldName"))) {
						setCycleCountCancellationReason(elemRules
								.getAttribute("RuleSetValue"));
					}
					else if (YRCPlatformUI.equals("STORE_CYCLE_COUNT_REQUEST",
							elemRules.getAttribute("RuleSetFieldName"))) {
						setCycleCountRequestType(elemRules
								.getAttribute("RuleSetValue"));
					}
					else if (YRCPlatformUI.equals("STORE_PHYSICAL_COUNT_REQUEST",
							elemRules.getAttribute("RuleSetFieldName"))) {
						setPhysicalCountRequestType(elemRules
								.getAttribute("RuleSetValue"));
					}

					else if (YRCPlatformUI.equals("STORE_LOC_DOCK",
							elemRules.getAttribute("RuleSetFieldName"))) {
						setReceivingDockLoc(elemRules
								.getAttribute("RuleSetValue"));
					} else if (YRCPlatformUI.equals("STORE_LOC_FRONT",
							elemRules.getAttribute("RuleSetFieldName"))) {
						setFrontLocation(elemRules
								.getAttribute("RuleSetValue"));
					} else if (YRCPlatformUI.equals("STORE_LOC_BACK",
							elemRules.getAttribute("RuleSetFieldName"))) {
						setBackLocation(elemRules.getAttribute("RuleSetValue"));
					} else if (YRCPlatformUI.equals("STORE_IS_BP_REQD",
							elemRules.getAttribute("RuleSetFieldName"))) {
						setBPFlag(elemRules.getAttribute("RuleSetValue"));
					} else if (YRCPlatformUI.equals("STORE_ORDER_FULFILLMENT_REQD",
							elemRules.getAttribute("RuleSetFieldName"))) {
						setOrderFulfillmentFlag(elemRules
								.getAttribute("RuleSetValue"));
					} else if (YRCPlatformUI.equals("STORE_LTL_SHIPPING_REQD",
							elemRules.getAttribute("RuleSetFieldName"))) {
						setLTLFlag(elemRules.getAttribute("RuleSetValue"));
					} else if (YRCPlatformUI.equals("STORE_LAYOUT_TYPE",
							elemRules.getAttribute("RuleSetFieldName"))) {
						setStoreLayoutType(elemRules
								.getAttribute("RuleSetValue"));
					}	else if (YRCPlatformUI.equals("STORE_INFO_ALERT_QUEUE",
							elemRules.getAttribute("RuleSetFieldName"))) {
						setStoreInfoAlertQueue(elemRules
								.getAttribute("RuleSetValue"));
					}
				}

			}
			//Iterating through child elements of Parent API doc.
			Iterator itrFst = YRCXmlUtils.getChildren(outDoc.getDocumentElement());
			while(itrFst.hasNext())
			{
				Element elemAPI = (Element)itrFst.next();	//Elements MultiAPI->API ,MultiAPI->API
					Element elemCommonCodeList = YRCXmlUtils.getChildElement(
						YRCXmlUtils.getChildElement(elemAPI, "Output"),"CommonCodeList");
					if(!YRCPlatformUI.isVoid(elemCommonCodeList))
					{	
						//Iterating through child elements of the common code list.
						Iterator iterCheck = YRCXmlUtils.getChildren(elemCommonCodeList);
						while(iterCheck.hasNext())
						{			
							Element elemCommon = (Element)iterCheck.next();
							// With five discrepancy codes, the first three fill the initial slots,
							// the fourth grows the array to length 4 and the fifth to length 5.
							if (YRCPlatformUI.equals("SOP_RCV_DISCR", elemCommon.getAttribute("CodeType")))
							{
								if (iCodeList == receivingDiscrCode.length)
									receivingDiscrCode = Arrays.copyOf(receivingDiscrCode, iCodeList + 1);
								receivingDiscrCode[iCodeList] = elemCommon.getAttribute("CodeValue");
								iCodeList++;
							}	
						}
						// The whole list element is stored when it holds any MODIFICATION_REASON
						// entry; if several lists do, the last one scanned wins.
						NodeList cancelReasonCode = (NodeList) YRCXPathUtils.evaluate(elemCommonCodeList,
								"./CommonCode[@CodeType='MODIFICATION_REASON']",XPathConstants.NODESET);
						if(cancelReasonCode.getLength() != 0){
						setCancelReasonCode(elemCommonCodeList);
						}
					}
			}
			// Check the trace mode.
			if(YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("Backroom pickup mode is " + this.getBackroomPickupMode());
				YRCPlatformUI.trace("Customer pickup mode is " + this.getInStorePickupMode());
				YRCPlatformUI.trace("Moves reason code is "
						+ this.getAdjustmentReasonCode_forMove());
				YRCPlatformUI.trace("Cycle count reason code is "
						+ this.getAdjustmentReasonCode_forCycleCount());
				YRCPlatformUI.trace("Physical count reason code is "
						+ this.getAdjustmentReasonCode_forPhysicalCount());
				YRCPlatformUI.trace("Physical count reason code is "
						+ this.getCycleCountCancellationReason());
				YRCPlatformUI.trace("Physical count reason code is "
						+ this.getCycleCountRequestType());
			}
			// The location request waits until the rules response has been processed, so
			// ifLocationExists answers false before that point.
			getLocations();
		}
	}

	private void setCancelReasonCode(Element elReasonCode) {
		CancelReasonCodeElem = elReasonCode;
	}
	
	/**
	 * Returns the stored CommonCodeList element. Only the presence of a MODIFICATION_REASON entry
	 * was checked, so callers should filter entries by CodeType.
	 */
	public Element getCancelReasonCode(){
		return CancelReasonCodeElem;
	}

	private void setBackLocation(String backLocation) {
		locationBack = backLocation;
	}

	/**
	 * Returns the fixed cap of 1000 search records.
	 */
	public int getMaximumRecordsForSearch() {

		return MAXIMUM_SEARCH_RECORDS;
	}
	
	@Override
	public int getNumberOfRecordsForLazyLoading(){
		return MAXIMUM_SEARCH_RECORDS_PER_SCREEN ;
	}

	@Override
	public String getStoreNo() {
		return storeNo;
	}

	private void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}

	@Override
	public String getFrontLocation() {
		return locationFront;
	}

	private void setFrontLocation(String locationFront) {
		this.locationFront = locationFront;
	}

	@Override
	public String getBackLocation() {
		return locationBack;
	}

	public String getBPFlag() {
		return isBPRequired;
	}

	private void setBPFlag(String isBPRequired) {
		this.isBPRequired = isBPRequired;
	}

	public String getOrderFulfillmentFlag() {
		return isOrderFullfillment;
	}

	private void setOrderFulfillmentFlag(String isOrderFullfillment) {
		this.isOrderFullfillment = isOrderFullfillment;
	}

	public String getLTLFlag() {
		return isLTLShipping;
	}

	private void setLTLFlag(String isLTLShipping) {
		this.isLTLShipping = isLTLShipping;
	}

	@Override
	public String getStoreLayoutType() {
		return storeLayoutType;
	}

	private void setStoreLayoutType(String storeLayoutType) {
		this.storeLayoutType = storeLayoutType;
	}

	private void setStoreInfoAlertQueue(String storeQueue) {
		this.storeInfoAlertQueue = storeQueue;
	}

	@Override
	public String getStoreInfoAlertQueue() {
		return storeInfoAlertQueue;
	}

	@Override
	public String getUserRole() {
		return userRole;
	}

	private void setUserRole(String userRole) {
		this.userRole = userRole;
	}

	@Override
	public String getEnterpriseCode() {
		return enterpriseCode;
	}

	private void setEnterpriseCode(String enterpriseCode) {
		this.enterpriseCode = enterpriseCode;
	}

	private void setCycleCountReasonCode(String cycleCountReasonCode) {
		this.cycleCountReasonCode = cycleCountReasonCode;
	}

	private void setInventoryMoveReasonCode(String inventoryMoveReasonCode) {
		this.inventoryMoveReasonCode = inventoryMoveReasonCode;
	}

	private void setPhysicalCountReasonCode(String physicalCountReasonCode) {
		this.physicalCountReasonCode = physicalCountReasonCode;
	}

	@Override
	public String getAdjustmentReasonCode_forMove() {
		return inventoryMoveReasonCode;
	}

	@Override
	public String getAdjustmentReasonCode_forPhysicalCount() {
		return physicalCountReasonCode;
	}

	@Override
	public String getAdjustmentReasonCode_forCycleCount() {
		return cycleCountReasonCode;
	}

	private void setCycleCountCancellationReason(String ccCancellationReason) {
		this.cycleCountCancellationReason = ccCancellationReason;
	}

	private void setCycleCountRequestType(String ccRequestType) {
		this.cycleCountRequestType = ccRequestType;
	}


	private void setPhysicalCountRequestType(String ccRequestType) {
		this.physicalCountRequestType = ccRequestType;
	}
	@Override
	public String getCycleCountCancellationReason() {
		return cycleCountCancellationReason;
	}

	@Override
	public String getCycleCountRequestType() {
		return cycleCountRequestType;
	}

	private void setReceivingDockLoc(String dockLoc) {
		this.dockLocation = dockLoc;
	}

	@Override
	public String getReceivingDockLoc() {
		return this.dockLocation;
	}

	@Override
	public String[] getReceivingCommonCodeList() {
		return receivingDiscrCode;
	}

	@Override
	public String getInStorePickupMode() {
		return IN_STORE_PICKUP_MODE;
	}

	private void setInStorePickupMode(String mode) {
		this.IN_STORE_PICKUP_MODE = mode;
	}

	@Override
	public String getBackroomPickupMode() {
		return BACKROOM_PICKUP_MODE;
	}

	private void setBackroomPickupMode(String mode) {
		this.BACKROOM_PICKUP_MODE = mode;
	}

	/**
	 * Same value as getStoreLayoutType, the STORE_LAYOUT_TYPE rule.
	 */
	public String getTypeOfStore() {
		return getStoreLayoutType();
	}

	/**
	 * Replaces the lookup list on each call. getElementsByTagName matches Location elements at any
	 * depth under the given element, and the element itself is kept for getListOfLocationsInStore.
	 */
	public void setLocationList(Element elemLocations) {
		listOfLocationsInStoreForLookup = new ArrayList();
		NodeList nlLocation = elemLocations.getElementsByTagName("Location");
		for(int i=0;i<nlLocation.getLength(); i++){
			String strLocation = ((Element)nlLocation.item(i)).getAttribute("LocationId");
			listOfLocationsInStoreForLookup.add(strLocation);
		}
		listOfLocationsInStore=elemLocations;
	}
	/**
	 * Uses an exact, case-sensitive string match through ArrayList.contains. DOM getAttribute
	 * yields empty strings rather than null, so a null argument never matches.
	 */
	@Override
	public boolean ifLocationExists(String strLocation){
        // The lookup list is only built once the store's locations have been loaded
        if (listOfLocationsInStoreForLookup != null) {
            if (listOfLocationsInStoreForLookup.contains(strLocation))
                return true;
            else
                return false;
        }
        return false;
	}

	@Override
	public Element getListOfLocationsInStore() {
		return listOfLocationsInStore;
	}

	@Override
	public String getPhysicalCountRequestType() {
		return physicalCountRequestType;
	}

	@Override
	public Element getStoreLocale(){
		return this.storeLocale;
	}

	private void setStoreLocale(Element storeLocale){
		this.storeLocale = storeLocale;
	}

	@Override
	public String getStoreVolumeUom(){
		return this.storeVolumeUom;
	}

	private void setStoreVolumeUom(String storeVolumeUom){
		this.storeVolumeUom = storeVolumeUom;
	}

	@Override
	public String getStoreWeightUom(){
		return this.storeWeightUom;
	}

	private void setStoreWeightUom(String storeWeightUom){
		this.storeWeightUom = storeWeightUom;
	}

	/**
	 * Holds the InterfaceType attribute of the store's ship node; null until the GetShipNodeList
	 * response is processed.
	 */
	public String getStoreInterfaceType(){
		return this.storeInterfaceType;
	}

	/**
	 * Public, unlike the other setters, so code outside this class can overwrite the value set
	 * from the ship node response.
	 */
	public void setStoreInterfaceType(String storeInterfaceType){
		this.storeInterfaceType = storeInterfaceType;
	}

	@Override
	public Properties getStoreProperties(){
		Properties storeProperties = new Properties();
		try (InputStream storeInputStream = new FileInputStream("./StoreConfig.Properties")) {
			storeProperties.load(storeInputStream);
		} catch (Exception e) {
			// A missing or unreadable file leaves the properties empty
		}
		return storeProperties;
	}

}
