/*
 * Loads and caches store-wide settings for the signed-in user's store, through a single lazily
 * created instance. loadApplicationData first copies enterprise, store node and role from the user
 * element. It then sends several API requests, each of which names this object as its callback, so
 * every response comes back to handleApiCompletion, which picks a parser by API name and fills
 * fields. Two responses start further calls: the ship node list starts the locale lookup, and the
 * execution-rules response starts the location lookup. Screens read the results through getters,
 * which hold null until the matching response has been handled.
 */
package com.pelmevel.pca.sop.rcp.application;

import com.pelmevel.pca.sop.rcp.shared.SOPUIContext;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPCustomerMessage;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.IYRCMessageDisplayer;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements the API callback interface so it can pass itself as the handler for every request it
 * builds.
 */
public class SOPApplicationContext implements
		SOPUIContext, IYRCApiCallbackhandler {

	/**
	 * Set as the form id on every API context this class creates.
	 */
	public static final String FORM_ID = "SOPApplicationContext";
	
	private static final String GetShipNodeListCommand = "GetShipNodeList"; 
	private static final String GetLocaleListCommand = "GetLocaleList";
	private static final String SOPGetCountStrategyCommand = "SOPGetCountStrategy";
	/**
	 * Read once, when the class is initialised; setStrCountTasks can replace it later for every
	 * caller, since the field is static.
	 */
	private static String strCountRecords = YRCPlatformUI.getYfsSystemProperty("yfs.ui.countRecords");
	

	/**
	 * A negative invoke status is a failure: only the execution-rules and location calls leave a
	 * trace, and no field changes. On success the API name selects one parser. The UOM list name
	 * is matched ignoring case, while the others must match exactly.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() < 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(), "GetExecutionRules"))
				YRCPlatformUI
						.trace("Could not complete API getRuleDetails at initializing context");
			if (YRCPlatformUI.equals(ctx.getApiName(), "GetLocationList"))
				YRCPlatformUI
						.trace("Could not get Locations for store at initializing context");
		} else if (YRCPlatformUI.equals(ctx.getApiName(), "GetExecutionRules"))
			setRuleDetails(ctx);
		else if (YRCPlatformUI.equals(ctx.getApiName(), "GetLocationList"))
			setLocationsForStore(ctx);
		else if (GetShipNodeListCommand.equals(ctx.getApiName())){
			// Order matters here: the onboarding check runs first, so a store that is not
			// onboarded exits before the locale request is sent or the interface type is stored.
			Document outDoc =ctx.getOutputXml();
			closeApplicationForUnOnboardedStore(outDoc);
			getLocaleForShipNode(outDoc);
			setShipNodeValues(outDoc);
		}
		else if (GetLocaleListCommand.equals(ctx.getApiName()))
			processLocaleList(ctx.getOutputXml());
		else if ("GetQueryTypeList".equals(ctx.getApiName()))
			processGetQueryTypeList(ctx.getOutputXml());
		else if (SOPGetCountStrategyCommand.equals(ctx.getApiName()))
			setCountEvenIfNoInventory(ctx);
		else if ("getItemUOMMasterList".equalsIgnoreCase(ctx.getApiName())){
			Document outDoc =ctx.getOutputXml();
			processUOMList(ctx.getOutputXml());
		}
	}
	
	
	/**
	 * Keeps the whole root element of the response; getQueryTypeList hands it out as is.
	 */
	private void processGetQueryTypeList(Document outputXml) {
		queryTypeList = outputXml.getDocumentElement(); 
	}


	/**
	 * Looks only at the first ShipNode child. An empty or absent IsModelStore attribute shows an
	 * error and ends the process with status 0. With no ShipNode child, nothing happens.
	 */
	private void closeApplicationForUnOnboardedStore(Document outputXml){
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
	 * Takes InterfaceType from the first node matching the XPath; a void document or no match
	 * leaves the earlier value in place.
	 */
	private void setShipNodeValues(Document outputXml){
		if(!YRCPlatformUI.isVoid(outputXml)){
			Element shipNodeElem = YRCXmlUtils.getXPathElement(outputXml.getDocumentElement(), "/ShipNodeList/ShipNode");
			if(!YRCPlatformUI.isVoid(shipNodeElem)){
				String interfaceType=shipNodeElem.getAttribute("InterfaceType");
				setStoreInterfaceType(interfaceType);
			}
		}
	}
	
	/**
	 * Response to the request sent from getLocaleForShipNode. The first Locale element is kept
	 * whole, and its WeightUom and VolumeUom attributes are copied to their own fields. With no
	 * Locale, all three keep their earlier values.
	 */
	private void processLocaleList(Document outputXml){
		Element localeElem = YRCXmlUtils.getXPathElement(outputXml.getDocumentElement(), "/LocaleList/Locale");
		if(!YRCPlatformUI.isVoid(localeElem)){
			setStoreLocale(localeElem);
			setStoreWeightUom(localeElem.getAttribute("WeightUom"));
			setStoreVolumeUom(localeElem.getAttribute("VolumeUom"));			
		}		
	}

	/**
	 * Replaces uomMasterElement with the ItemUOMMasterList root of the response;
	 * getUomMasterElement returns it.
	 */
	private void processUOMList(Document outputXml) {
		Element uomListElem = YRCXmlUtils.getXPathElement(outputXml.getDocumentElement(), "/ItemUOMMasterList");
		setUomMasterList(uomListElem);
	}


 
	private void setUomMasterList(Element uomListElem) {
		uomMasterElement =uomListElem ;
		
	}


	/**
	 * Second step of the ship node chain: sends the first ship node's Localecode to GetLocaleList,
	 * whose answer reaches processLocaleList. With no ship node, only a trace is written and no
	 * locale is fetched.
	 */
	private void getLocaleForShipNode(Document outputXml){
		Element shipNodeElem = YRCXmlUtils.getXPathElement(outputXml.getDocumentElement(), "/ShipNodeList/ShipNode");
		if(!YRCPlatformUI.isVoid(shipNodeElem)){
			String localeCode = shipNodeElem.getAttribute("Localecode"); 
			Element localeListInputElem=YRCXmlUtils.createDocument("Locale").getDocumentElement();
			localeListInputElem.setAttribute("Localecode", localeCode);
			YRCApiContext ctx = new YRCApiContext();
			ctx.setFormId(FORM_ID);
			ctx.setApiName(GetLocaleListCommand);
			ctx.setInputXml(localeListInputElem.getOwnerDocument());
			YRCPlatformUI.callApi(ctx, this);
		}
		else
			YRCPlatformUI.trace("getLocaleForShipNode: No ShipNodes found for the given store no.");
	}
	
	/**
	 * The count comes from TotalNumberOfRecords. The lookup list is rebuilt only when that count
	 * is nonzero, so a count of 0 leaves any earlier list untouched. typeOfStore copies
	 * storeLayoutType, which setRuleDetails filled before this request was sent.
	 */
	private void setLocationsForStore(YRCApiContext ctx) {
		Element elemRoot = ctx.getOutputXml()
				.getDocumentElement();
		numberOfLocationsInStore = YRCXmlUtils.getIntAttribute(elemRoot,
				"TotalNumberOfRecords");
		if (numberOfLocationsInStore != 0)
			setLocationList(elemRoot);
		typeOfStore = storeLayoutType;
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards; the private
	 * constructor makes this the only way to get one.
	 */
	public static SOPApplicationContext getInstance() {
		if (_instance == null)
			_instance = new SOPApplicationContext();
		return _instance;
	}

	private SOPApplicationContext() {
	}

	public IYRCMessageDisplayer getInstructionWindow() {
		return SOPCustomerMessage.getInstance();
	}

	/**
	 * setUserInfo must run first, because every request builder after it reads storeNo or
	 * enterpriseCode. Each later call delivers its response to handleApiCompletion.
	 */
	public void loadApplicationData() {
		setUserInfo();
		setExecutionRules();
		setLocales();
		setQueryTypeList();
		callSOPGetCountStrategy();
		callItemUOMMasterList();
	}

	/**
	 * Sends an empty QueryType document; the answer is stored by processGetQueryTypeList.
	 */
	private void setQueryTypeList() {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("GetQueryTypeList");
		context.setInputXml(YRCXmlUtils.createDocument("QueryType"));
		context.setFormId(FORM_ID);
		YRCPlatformUI.callApi(context, this);
	}

	/**
	 * Asks for the ship node record of the current store. The locale itself comes later, from the
	 * call chained in getLocaleForShipNode.
	 */
	private void setLocales(){
		String storeNo=getStoreNo();
		Element shipNodeInputElem=YRCXmlUtils.createDocument("ShipNode").getDocumentElement();
		shipNodeInputElem.setAttribute("ShipNode", storeNo);
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId(FORM_ID);
		ctx.setApiName(GetShipNodeListCommand);
		ctx.setInputXml(shipNodeInputElem.getOwnerDocument());
		YRCPlatformUI.callApi(ctx, this);		
	}


	/**
	 * Filters on the store node and on LocationType VIRTUAL with query type NE. This is called
	 * only from setRuleDetails, once the rules are parsed.
	 */
	private void getLocations() {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("GetLocationList");
		Document inDoc = YRCXmlUtils
				.createFromString("<Location />");
		inDoc.getDocumentElement().setAttribute("Node",getStoreNo());
		inDoc.getDocumentElement().setAttribute("LocationType",
				"VIRTUAL");
		inDoc.getDocumentElement().setAttribute("LocationTypeQryType","NE");
		context.setInputXml(inDoc);
		context.setFormId(FORM_ID);
		YRCPlatformUI.callApi(context, this);
	}

	/**
	 * When the user element is void, store, enterprise and role keep their earlier values, so the
	 * requests that follow carry those.
	 */
	private void setUserInfo(){
		Element userElement = YRCPlatformUI.getUserElement();
		if(!SOPUIUtil.isVoid(userElement)){
			setEnterpriseCode(userElement.getAttribute("PrimaryEnterpriseKey"));
			setStoreNo(userElement.getAttribute("Node"));
			setUserRole(userElement.getAttribute("Longdesc"));
		}
	}

	/**
	 * One MultiApi request bundles four calls; setRuleDetails parses the combined output.
	 */
	private void setExecutionRules() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetExecutionRules");
		ctx.setFormId(FORM_ID);
		ctx.setInputXml(getRulesDetailsInput());
		YRCPlatformUI.callApi(ctx, this);
	}

	/**
	 * Builds four API blocks under one MultiApi root. The store and enterprise rule blocks differ
	 * only in OrganizationCode, and the two code list blocks differ only in CodeType.
	 */
	private Document getRulesDetailsInput(){
		Document inDoc=YRCXmlUtils.createDocument("MultiApi");
				//Call 1: rules of the store
		Element elemAPI =YRCXmlUtils.createChild(inDoc.getDocumentElement(), "API");
		elemAPI.setAttribute("Name", "getStoreRuleList");
		Element elemInput=YRCXmlUtils.createChild(elemAPI,"Input");
		Element elemRules=YRCXmlUtils.createChild(elemInput,"Rules");
		elemRules.setAttribute("OrganizationCode", getStoreNo());
				//Call 2: rules of the enterprise
		elemAPI =YRCXmlUtils.createChild(inDoc.getDocumentElement(), "API");
		elemAPI.setAttribute("Name", "getStoreRuleList");
		elemInput=YRCXmlUtils.createChild(elemAPI,"Input");
		elemRules=YRCXmlUtils.createChild(elemInput,"Rules");			
		elemRules.setAttribute("OrganizationCode", getEnterpriseCode());
				//Call 3: receiving discrepancy codes (SOP_RCV_DISCR)
		Element elemAPI1 =YRCXmlUtils.createChild(inDoc.getDocumentElement(), "API");
		elemAPI1.setAttribute("Name", "getCommonCodeList");
		Element elemInput1=YRCXmlUtils.createChild(elemAPI1,"Input");
		Element elemCommonCode=YRCXmlUtils.createChild(elemInput1,"CommonCode");			
		elemCommonCode.setAttribute("OrganizationCode", getEnterpriseCode());
		elemCommonCode.setAttribute("CodeType", "SOP_RCV_DISCR");
				// Call 4: to get cancellation reason codes ( MODIFICATION_REASON)
		Element elemAPI2 =YRCXmlUtils.createChild(inDoc.getDocumentElement(), "API");
		elemAPI2.setAttribute("Name", "getCommonCodeList");
		Element elemInput2=YRCXmlUtils.createChild(elemAPI2,"Input");
		Element elemCommonCode2=YRCXmlUtils.createChild(elemInput2,"CommonCode");			
		elemCommonCode2.setAttribute("OrganizationCode", getEnterpriseCode());
		elemCommonCode2.setAttribute("CodeType", "MODIFICATION_REASON");
		return inDoc;
	}

	private void setRuleDetails(YRCApiContext context) {			
		Document outDoc=context.getOutputXml();
		// Starts with room for three SOP_RCV_DISCR codes and grows by one slot for each further
		// code returned in the common code lists. The array is
		// rebuilt on every GetExecutionRules response, so earlier codes are dropped.
		receivingDiscrCode=new String[3];
		// Next free slot in receivingDiscrCode; it keeps counting across every API block in the
		// response.
		int iCodeList=0;
		if(!SOPUIUtil.isVoid(outDoc)){
			// One XPath gathers Rules from every API output, whether store or enterprise, in
			// document order. Each known RuleSetFieldName goes to its setter and unknown names are
			// skipped. When a name occurs more than once, the later element overwrites the earlier
			// value.
			NodeList list=(NodeList)YRCXPathUtils.evaluate(outDoc.getDocumentElement(), 
					"/MultiApi/API/Output/RuleList/Rules",XPathConstants.NODESET);
			for(int i=0;i < list.getLength();i++){
				if(list.item(i) instanceof Element){
					Element elemRules = (Element)list.item(i);
					if(SOPUIUtil.equals("STORE_PICK_MODE_FOR_BACKROOM", 
							elemRules.getAttribute("RuleSetFieldName"))){	
						setBackroomPickupMode(
								YRCXmlUtils.getAttribute(elemRules, "RuleSetValue"));
					}else if(SOPUIUtil.equals("STORE_PICK_MODE_FOR_CUSTOMER", 
							elemRules.getAttribute("RuleSetFieldName"))){
						setInStorePickupMode(
								YRCXmlUtils.getAttribute(elemRules, "RuleSetValue"));
					}
					else if(SOPUIUtil.equals("STORE_ADJ_REASON_MOVE", 
							elemRules.getAttribute("RuleSetFieldName")))
						this.setInventoryMoveReasonCode(elemRules.getAttribute("RuleSetValue"));			
					else if(SOPUIUtil.equals("STORE_ADJ_REASON_PC", 
							elemRules.getAttribute("RuleSetFieldName")))
						this.setPhysicalCountReasonCode(elemRules.getAttribute("RuleSetValue"));
					else if(SOPUIUtil.equals("STORE_ADJ_REASON_CC", 
							elemRules.getAttribute("RuleSetFieldName")))
						this.setCycleCountReasonCode(elemRules.getAttribute("RuleSetValue"));									
					else if(SOPUIUtil.equals("STORE_CYCLE_COUNT_CANCELLATION", 
							elemRules.getAttribute("RuleSetFieldName")))
						this.setCycleCountCancellationReason(elemRules.getAttribute("RuleSetValue"));
					else if(SOPUIUtil.equals("STORE_CYCLE_COUNT_REQUEST", 
							elemRules.getAttribute("RuleSetFieldName")))
						this.setCycleCountRequestType(elemRules.getAttribute("RuleSetValue"));					
					else if(SOPUIUtil.equals("STORE_PHYSICAL_COUNT_REQUEST", 
							elemRules.getAttribute("RuleSetFieldName")))
						this.setPhysicalCountRequestType(elemRules.getAttribute("RuleSetValue"));					
					else if(SOPUIUtil.equals("STORE_LOC_DOCK", 
							elemRules.getAttribute("RuleSetFieldName")))
						this.setReceivingDockLoc(elemRules.getAttribute("RuleSetValue"));					
					else if(SOPUIUtil.equals("STORE_LOC_FRONT", 
							elemRules.getAttribute("RuleSetFieldName")))
						setFrontLocation(elemRules.getAttribute("RuleSetValue"));	
					else if(SOPUIUtil.equals("STORE_LOC_BACK", 
							elemRules.getAttribute("RuleSetFieldName")))
						setBackLocation(elemRules.getAttribute("RuleSetValue"));	
					else if(SOPUIUtil.equals("STORE_IS_BP_REQD", 
							elemRules.getAttribute("RuleSetFieldName")))
						setBPFlag(elemRules.getAttribute("RuleSetValue"));			
					else if(SOPUIUtil.equals("STORE_ORDER_FULFILLMENT_REQD", 
							elemRules.getAttribute("RuleSetFieldName")))
						setOrderFulfillmentFlag(elemRules.getAttribute("RuleSetValue"));
					else if(SOPUIUtil.equals("STORE_LTL_SHIPPING_REQD", 
							elemRules.getAttribute("RuleSetFieldName")))
						setLTLFlag(elemRules.getAttribute("RuleSetValue"));
					else if(SOPUIUtil.equals("STORE_LAYOUT_TYPE", 
							elemRules.getAttribute("RuleSetFieldName")))
						setStoreLayoutType(elemRules.getAttribute("RuleSetValue"));
					else if(SOPUIUtil.equals("STORE_INFO_ALERT_QUEUE", 
							elemRules.getAttribute("RuleSetFieldName")))
						this.setStoreInfoAlertQueue(elemRules.getAttribute("RuleSetValue"));
				}
			}
			// Second pass: walks each API block, and only blocks whose output holds a
			// CommonCodeList take part.
			Iterator itrFst = YRCXmlUtils.getChildren(outDoc.getDocumentElement());
			while(itrFst.hasNext()){
				Element elemAPI=(Element)itrFst.next();
				Element elemCommonCodeList = SOPDomUtils.getElementForPath
				("xml:/API/Output/CommonCodeList", elemAPI);
				if(!SOPUIUtil.isVoid(elemCommonCodeList)){					
					Iterator iterCheck = YRCXmlUtils.getChildren(elemCommonCodeList);
					while(iterCheck.hasNext()){
						Element elemCommon=(Element)iterCheck.next();
						if(SOPUIUtil.equals("SOP_RCV_DISCR", elemCommon.getAttribute("CodeType"))){
							// Worked example: with 5 SOP_RCV_DISCR codes, the first 3 fill the
							// initial array, the 4th grows it to length 4 and the 5th to length 5.
							// With 2 codes the result is [a, b, null].
							if(iCodeList >= receivingDiscrCode.length){
								String[] grownCodes=new String[iCodeList+1];
								System.arraycopy(receivingDiscrCode, 0, grownCodes, 0, receivingDiscrCode.length);
								receivingDiscrCode=grownCodes;
							}
							receivingDiscrCode[iCodeList]=elemCommon.getAttribute("CodeValue");
							iCodeList++;
						}
					}
					// Checks whether this list holds any MODIFICATION_REASON code. If it does, the
					// entire CommonCodeList element is kept, codes of other types included; when
					// several lists qualify, the last one wins.
					NodeList cancelReasonCode = (NodeList) YRCXPathUtils.evaluate(elemCommonCodeList,
                            "./CommonCode[@CodeType=\'MODIFICATION_REASON\']", XPathConstants.NODESET);
            
					if (cancelReasonCode.getLength() != 0) {
						setCancelReasonCode(elemCommonCodeList);
					}
				}
			}
			YRCPlatformUI.trace("Backroom pickup mode is " + getBackroomPickupMode());
			YRCPlatformUI.trace("Customer pickup mode is " + getInStorePickupMode());
			YRCPlatformUI.trace("Moves reason code is " + getAdjustmentReasonCode_forMove());
			YRCPlatformUI.trace("Cycle count reason code is " + getAdjustmentReasonCode_forCycleCount());
			YRCPlatformUI.trace("Physical count reason code is " + getAdjustmentReasonCode_forPhysicalCount());
			YRCPlatformUI.trace("Physical count reason code is " + getCycleCountCancellationReason());
			YRCPlatformUI.trace("Physical count reason code is " + getCycleCountRequestType());
			// The location request is sent only after the rules are parsed, and only when the
			// output document is not void. This is what lets setLocationsForStore copy the freshly
			// set layout type.
			getLocations();
		}
	}


	/**
	 * Keeps the whole code list element rather than single values; callers read the codes out of
	 * getCancelReasonCode.
	 */
	private void setCancelReasonCode(Element elReasonCode) {
		CancelReasonCodeElem = elReasonCode;
		
	}


	public Element getCancelReasonCode() {
		return CancelReasonCodeElem;
		
	}


	private void setBackLocation(String backLocation) {
		locationBack=backLocation;		
	}		


	/**
	 * Returns 1000, the public constant MAXIMUM_SEARCH_RECORDS.
	 */
	public int getMaximumRecordsForSearch(){
		return MAXIMUM_SEARCH_RECORDS;
	}
	
	/**
	 * Returns 35, the page size used for lazy loading.
	 */
	public int getNumberOfRecordsForLazyLoading() {
		return MAXIMUM_SEARCH_RECORDS_PER_SCREEN;
	}

	public String getStoreNo() {
		return storeNo;
	}

	private void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}

	public String getFrontLocation() {
		return locationFront;
	}

	private void setFrontLocation(String locationFront) {
		this.locationFront = locationFront;
	}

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

	public String getStoreLayoutType() {
		return storeLayoutType;
	}

	private void setStoreLayoutType(String storeLayoutType) {
		this.storeLayoutType = storeLayoutType;
	}

	private void setStoreInfoAlertQueue(String storeQueue){
		this.storeInfoAlertQueue=storeQueue;
	}
	
	public String getStoreInfoAlertQueue(){
		return this.storeInfoAlertQueue;
	}
	
	public String getUserRole() {
		return userRole;
	}

	private void setUserRole(String userRole) {
		this.userRole = userRole;
	}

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

	public String getAdjustmentReasonCode_forMove(){
		return inventoryMoveReasonCode;
	}

	public String getAdjustmentReasonCode_forPhysicalCount(){
		return physicalCountReasonCode;
	}	

	public String getAdjustmentReasonCode_forCycleCount(){
		return cycleCountReasonCode;
	}
	
	private void setCycleCountCancellationReason(String ccCancellationReason){
		cycleCountCancellationReason = ccCancellationReason;
	}
	
	private void setCycleCountRequestType(String ccRequestType){
		cycleCountRequestType = ccRequestType;
	}

	private void setPhysicalCountRequestType(String ccRequestType){
		physicalCountRequestType = ccRequestType;
	}

	public String getCycleCountCancellationReason(){
		return cycleCountCancellationReason;
	}

	public String getCycleCountRequestType(){
		return cycleCountRequestType;
	}
	
	private void setReceivingDockLoc(String dockLoc){
		dockLocation = dockLoc;
	}
	
	public String getReceivingDockLoc(){
		return dockLocation;
	}
	/**
	 * Returns the array built by setRuleDetails, which can end in null slots when fewer than three
	 * codes arrived; it is null before the first rules response.
	 */
	public String[] getReceivingCommonCodeList(){
		return receivingDiscrCode;
	}

	public String getInStorePickupMode(){
		return IN_STORE_PICKUP_MODE;
	}

	private void setInStorePickupMode(String mode){
		IN_STORE_PICKUP_MODE = mode;
	}
	
	public String getBackroomPickupMode(){
		return BACKROOM_PICKUP_MODE;
	}

	private void setBackroomPickupMode(String mode){
		BACKROOM_PICKUP_MODE = mode;
	}
	
	/**
	 * Reads storeLayoutType directly rather than the typeOfStore field.
	 */
	public String getTypeOfStore(){
		return getStoreLayoutType();
	}


	/**
	 * Public, and also called by setLocationsForStore. getElementsByTagName collects Location
	 * elements at any depth, and each LocationId is added to a new list that replaces the old one.
	 * The element is kept for getListOfLocationsInStore.
	 */
	public void setLocationList(Element elemLocations){
		listOfLocationsInStoreForLookup = new ArrayList();
		NodeList nlLocation = elemLocations.getElementsByTagName("Location");
		for(int i = 0 ; i < nlLocation.getLength() ; i++){
			String strLocation = ((Element)nlLocation.item(i)).getAttribute("LocationId");
			listOfLocationsInStoreForLookup.add(strLocation);
		}
		listOfLocationsInStore = elemLocations;
	}

	public boolean ifLocationExists(String strLocation){
		// no lookup list is built when the store has no locations
		if(listOfLocationsInStoreForLookup == null)
			return false;
		// Match uses String.equals on each stored id, so case and whitespace must agree exactly.
		if(listOfLocationsInStoreForLookup.contains(strLocation))
			return true;
		return false;
	}

	public Element getListOfLocationsInStore(){
		return listOfLocationsInStore;
	}
	
	
	public String getPhysicalCountRequestType() {
		return physicalCountRequestType;
	}
 


	public Element getStoreLocale() {
		return storeLocale;
	}

	private void setStoreLocale(Element storeLocale) {
		this.storeLocale = storeLocale;
	}

	public String getStoreVolumeUom() {
		return storeVolumeUom;
	}

	private void setStoreVolumeUom(String storeVolumeUom) {
		this.storeVolumeUom = storeVolumeUom;
	}

	public String getStoreWeightUom() {
		return storeWeightUom;
	}

	private void setStoreWeightUom(String storeWeightUom) {
		this.storeWeightUom = storeWeightUom;
	}

	/**
	 * Filled by setShipNodeValues from the first ship node's InterfaceType; the public setter
	 * below can also replace it.
	 */
	public String getStoreInterfaceType() {
		return storeInterfaceType;
	}

	public void setStoreInterfaceType(String storeInterfaceType) {
		this.storeInterfaceType = storeInterfaceType;
	}
	
	/**
	 * Reads StoreConfig.Properties relative to the working directory on every call. On any
	 * exception it returns whatever was loaded so far, which can be an empty set.
	 */
	public Properties getStoreProperties(){
		Properties storeProperties=new Properties();
		
		try
		{
			InputStream storeInputStream=new FileInputStream("./StoreConfig.Properties");
			storeProperties.load(storeInputStream);
		}
		catch(Exception e){}
		return storeProperties;
	}

	
	/**
	 * Static, so the value is shared by every caller no matter which instance reads it.
	 */
	public static String getStrCountTasks() {
		return strCountRecords;
	}


	public static void setStrCountTasks(String strCountTasks) {
		strCountRecords = strCountTasks;
	}

	public Element getQueryTypeList() {
		return queryTypeList;
	}

	/**
	 * Unlike the private no-argument setQueryTypeList, which sends the request, this overload only
	 * sets the field that the response also fills.
	 */
	public void setQueryTypeList(Element queryTypeList) {
		this.queryTypeList = queryTypeList;
	}
	
	/**
	 * The request root is named after the command itself and carries the enterpriseCode and
	 * storeNo taken from setUserInfo.
	 */
	private void callSOPGetCountStrategy(){
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(SOPGetCountStrategyCommand);
		Element inXML = YRCXmlUtils.createDocument(SOPGetCountStrategyCommand).getDocumentElement();
		inXML.setAttribute("EnterpriseCode", enterpriseCode);
		inXML.setAttribute("Node", storeNo);
		ctx.setInputXml(inXML.getOwnerDocument());
		ctx.setFormId(FORM_ID);
		YRCPlatformUI.callApi(ctx, this);
	}
	
	
	/**
	 * Reads the enterprise code through getInstance(), which returns this same singleton.
	 */
	private void callItemUOMMasterList() {
		Element itemElement = YRCXmlUtils.createDocument("ItemUOMMaster").getDocumentElement();
		itemElement.setAttribute("CallingOrganizationCode", SOPApplicationContext.getInstance().getEnterpriseCode());	
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getItemUOMMasterList");
		ctx.setInputXml(itemElement.getOwnerDocument());
		ctx.setFormId(FORM_ID);
		YRCPlatformUI.callApi(ctx, this);		
	}
	
	
	/**
	 * DOM getAttribute returns an empty string, not null, when CountEvenIfNoInventory is absent.
	 */
	private void setCountEvenIfNoInventory(YRCApiContext ctx) {
		Element outXML = ctx.getOutputXml().getDocumentElement();
		countEvenIfNoInventory  = outXML.getAttribute("CountEvenIfNoInventory");
	}

	public String getCountEvenIfNoInventory() {
		return countEvenIfNoInventory;
	}
	
	/**
	 * UnitOfMeasure and UOMDescription are filled only through their public setters; no response
	 * handler here writes them.
	 */
	public String getUnitOfMeasure() {
		return UnitOfMeasure;
	}

	public void setUnitOfMeasure(String unitOfMeasure) {
		UnitOfMeasure = unitOfMeasure;
	}

	public String getUOMDescription() {
		return UOMDescription;
	}

	public void setUOMDescription(String description) {
		UOMDescription = description;
	}
	
	public Element getUomMasterElement() {
		return uomMasterElement;
	}

	public void setUomMasterElement(Element uomMasterElement) {
		this.uomMasterElement = uomMasterElement;
	}


	/**
	 * Holds the singleton; it is set on the first getInstance call and never cleared.
	 */
	private static SOPApplicationContext _instance=null;
	private String storeNo = null;
	private String userRole = null;
	private String enterpriseCode = null;
	private String locationFront = null;
	private String locationBack = null;
	private String isBPRequired = null;
	private String isOrderFullfillment = null;
	private String isLTLShipping = null;
	private String storeLayoutType = null;
	private String inventoryMoveReasonCode = null;
	private String cycleCountReasonCode = null;
	private String physicalCountReasonCode = null;
	private String storeInfoAlertQueue = null;
	private String storeInfoInbox = null;
	private String storeInterfaceType = null;
	private String cycleCountCancellationReason = null;
	private String cycleCountRequestType = null;
	private String physicalCountRequestType = null;
	private Element storeLocale = null;
	private String storeWeightUom = null;
	private String storeVolumeUom = null;
	private String dockLocation=null;
	/**
	 * Built by setRuleDetails: at least three slots, with trailing nulls when fewer codes come
	 * back.
	 */
	private String[] receivingDiscrCode=null;
	private String[] cancelReasonCode=null;
	private Element CancelReasonCodeElem=null;
	private String BACKROOM_PICKUP_MODE = null;
	private String IN_STORE_PICKUP_MODE = null;
	/**
	 * Both fields are written only in setLocationsForStore: the record count from the location
	 * response, and a copy of the layout type.
	 */
	private int numberOfLocationsInStore;
	private String typeOfStore;
	/**
	 * Raw list of LocationId strings used by ifLocationExists; it stays null until a location
	 * response reports a count other than zero.
	 */
	private ArrayList listOfLocationsInStoreForLookup = null;
	private Element listOfLocationsInStore = null;
	/**
	 * Public final instance field, also returned by getMaximumRecordsForSearch.
	 */
	public final int MAXIMUM_SEARCH_RECORDS=1000;
	private final int MAXIMUM_SEARCH_RECORDS_PER_SCREEN=35;
	private Element queryTypeList;
	private String countEvenIfNoInventory;
	
	private String UnitOfMeasure;
	private String UOMDescription;
	private Element uomMasterElement;
}
