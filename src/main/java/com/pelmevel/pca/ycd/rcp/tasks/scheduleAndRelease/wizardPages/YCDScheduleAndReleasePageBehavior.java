/*
 * Runs a wizard page that loads an order's details, hold type lists and line statuses through
 * batched API calls, then chooses which message composites to show and whether confirm is enabled.
 * initPage sends the first batch tagged "loadingPageBeforeConfirm". confirmPageAction sends
 * scheduleOrder, releaseOrder, changeOrder and the reload queries, tagged
 * "loadingPageAfterConfirm". handleApiCompletion routes each batch by that tag and stores its
 * outputs as models through setPageModels, then asks for the ship nodes of the listed line
 * statuses. The hold type sets and the failure-reason map are filled from batch outputs and read
 * by the hold and reason checks, so models must be set before those checks run.
 */
package com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.wizardPages;

import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDSortOrderLines;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Behavior class for the schedule and release wizard page. It builds the
 * input XML documents for the API calls made by the page and handles
 * their completion.
 */
 
public class YCDScheduleAndReleasePageBehavior extends
		YCDScheduleAndReleasePageBaseBehavior {
		
		
		
	private Object input;
	private YCDScheduleAndReleasePageHelper helper;
	private String formId;
	private String enterpriseCode;
	/**
	 * Maps CodeValue to CodeLongDescription from the getCommonCodeList output. That call is only
	 * in the after-confirm batch, so the map is null until a confirm completes.
	 */
	HashMap<String, String> schedulingFailureReasonList;
	/**
	 * Hold types whose HoldLevel is ORDER, taken from both hold type list outputs. Entries are
	 * only added, so each reload adds to what earlier loads put in.
	 */
	HashSet<String> orderLevelHoldTypeList = new HashSet<String>();
	HashSet<String> orderLineLevelHoldTypeList = new HashSet<String>();
	HashSet<String> shipNodeList;
	boolean isSchedulingComplete;
	private String sOrderHeaderKey;
	private final String YCD_CM_SCHEDULE_AND_RELEASE = "YCD_CM_SCHEDULE_AND_RELEASE";
	
	/**
	 * Set to true once an after-confirm batch completes without error; nothing here sets it back.
	 */
	private boolean isConfirmPressed = false;
	
	/**
	 * Raw line-status output, kept so it can be set as the model again once ship nodes are known
	 * or when no ship node call is made.
	 */
	private Element getOrderLineStatusList_output;

	/**
	 * Initializes the behavior with the editor input of the order.
	 */

	public YCDScheduleAndReleasePageBehavior(
			YCDScheduleAndReleasePage parent,
			String formId,
			Object input,
			YCDScheduleAndReleasePageHelper helper 
	) {
		// The input must be a YRCEditorInput, because its XML is read below for the enterprise
		// code and order header key.
		super(parent, formId, input);
		this.setInputObject(input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		
		Element orderElement =((YRCEditorInput) input).getXml();
		enterpriseCode = orderElement.getAttribute("EnterpriseCode");
		sOrderHeaderKey = orderElement.getAttribute("OrderHeaderKey");
	}

    public boolean getIsConfirmPressed(){
    	return isConfirmPressed;
    }

	/**
	 * Page handling runs only when the base handler does not take the context and the status is at
	 * least 1; otherwise the error is traced. After a failed confirm batch, the confirm and close
	 * actions disabled in confirmPageAction are enabled again. Focus moves to the first editable
	 * field in every case.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >= 1) {
			// A disposed page has no controls to update, so the result is only traced.
			if (parent.isDisposed()){
				YRCPlatformUI.trace(formId+" page is disposed, ApiName "+ctx.getApiName()+",Exception : ");
			}
			else if(YRCPlatformUI.equals(ctx.getUserData("multiApi"),"loadingPageBeforeConfirm")) {
				// Models must be stored first, because every check below reads them. The ship node
				// call is a separate request, and its output is handled by the getShipNodeList
				// branch.
				setPageModels(ctx);
				callGetShipNodeList();
				helper.showOrHideComponents();//Settings Composite visibility based on various conditions
				displayCustomerAndCsrMessagesBeforeConfirm();
				checkAndDisableConfirmButton();
				checkAndDisplayHoldInfoComposites();
				checkAndDisplayAllLinesAreAlreadyScheduledMessageComposite();
				checkAndDisplayMessageForPaymentAuthorizationComposite();
				// Runs after checkAndDisableConfirmButton, which may have enabled confirm, so an
				// active line hold on every line still leaves it disabled.
				checkIfHoldsExistAtAllOrderLinesAndDisableConfirm();
				
				parent.layout(true, true);
			}
			else if(YRCPlatformUI.equals(ctx.getUserData("multiApi"),"loadingPageAfterConfirm")) {
				// The after-confirm path skips the all-lines-scheduled message and the
				// every-line-hold check.
				isConfirmPressed = true;
				setPageModels(ctx);
				callGetShipNodeList();
				helper.showOrHideComponents();//Settings Composite visibility based on various conditions
				displayCustomerAndCsrMessagesAfterConfirm();
				// Both buttons are enabled here, then checkAndDisableConfirmButton decides again
				// whether confirm stays enabled.
				helper.enableConfirmButton(true);
				helper.enableCloseButton(true);
				checkAndDisableConfirmButton();
				checkAndDisplayHoldInfoComposites();
				checkAndDisplayMessageForPaymentAuthorizationComposite();
				parent.layout(true, true);
			}
			else if (YRCPlatformUI.equals(ctx.getApiName(), "getShipNodeList")){
				// Setting the line-status model again after the ship node model lets bindings that
				// look up ship nodes per line refresh.
				setModel("getShipNodeList_output",
						ctx.getOutputXml().getDocumentElement(),false);
				//If getShipNodeList is called, then set model again for the binding page contents.
				setModel("getOrderLineStatusList_output", getOrderLineStatusList_output);
			}
		}
		else{
			YRCPlatformUI.trace("API exception in "+formId+" page, ApiName "+ctx.getApiName()+",Exception : ", ctx.getException());
			if (YRCPlatformUI.equals(ctx.getUserData("multiApi"),"loadingPageAfterConfirm")) {
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.actions.YCDScheduleAndReleaseConfirmAction", true);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.actions.YCDScheduleAndReleaseCloseAction", true);
			}
		}
		YCDUIUtils.setFocusOnFirstEditableField(getControl("pnlRoot"));
	}
	
	/**
	 * Output XMLs are matched to API names by index, so position i of getOutputXmls belongs to
	 * apiNames[i]. Names not listed here are not stored.
	 */
	private void setPageModels(YRCApiContext ctx){
		String[] apiNames = ctx.getApiNames();
		for (int i = 0; i < apiNames.length; i++) {
			if(YRCPlatformUI.equals(apiNames[i],"getCompleteOrderDetails")){
				setModel("getCompleteOrderDetails_output",
							ctx.getOutputXmls()[i].getDocumentElement(),false);
			}else if(YRCPlatformUI.equals(apiNames[i],"getPossibleSchedules")){
				setModel("getPossibleSchedules_output",
							ctx.getOutputXmls()[i].getDocumentElement(),false);
			}else if(YRCPlatformUI.equals(apiNames[i],"getOrderLineStatusList")){
				// The raw element is kept in the field before it becomes the model, so later steps
				// can reset the model to it.
				getOrderLineStatusList_output = ctx.getOutputXmls()[i].getDocumentElement();
				YCDSortOrderLines sortOrderLines = new YCDSortOrderLines();
				sortOrderLines.getSortedList(getOrderLineStatusList_output);
				setModel("getOrderLineStatusList_output",
							ctx.getOutputXmls()[i].getDocumentElement(),false);
			}else if(YRCPlatformUI.equals(apiNames[i],"getCommonCodeList")){
				createMapForSchedulingFailureReasons(ctx.getOutputXmls()[i].getDocumentElement());
			} else if(YRCPlatformUI.equals(apiNames[i],"getScheduleHoldTypeList")){
				// Both hold type lists feed the same method, which splits entries by HoldLevel
				// into the order and order-line sets.
				createHashSetsForHoldTypeList(ctx.getOutputXmls()[i].getDocumentElement());
			} else if(YRCPlatformUI.equals(apiNames[i],"getReleaseHoldTypeList")){
				createHashSetsForHoldTypeList(ctx.getOutputXmls()[i].getDocumentElement());
			} 
		}
	}

	/**
	 * The order header key is read from the editor input on each call. Names with no matching
	 * branch, such as changeOrder, get null.
	 */
	private Document getDocument(String apiName) {
		Element orderElement = ((YRCEditorInput) input).getXml();
		String orderHeaderKey = orderElement.getAttribute("OrderHeaderKey");
		if (YRCPlatformUI.equals(apiName, "getOrderLineStatusList"))
		{  
			return YCDInputXMLUtils.getOrderLineStatusListInput(orderHeaderKey, null,null);
		}
		else if (YRCPlatformUI.equals(apiName, "scheduleOrder"))
		{
			return YCDInputXMLUtils.getScheduleOrderInput(orderHeaderKey);
		} else if (YRCPlatformUI.equals(apiName, "releaseOrder"))
		{
			return YCDInputXMLUtils.getReleaseOrderInput(orderHeaderKey);
		} else if (YRCPlatformUI.equals(apiName, "getCompleteOrderDetails"))
		{
			return YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey);
		} else if (YRCPlatformUI.equals(apiName, "getPossibleSchedules"))
		{
			return YCDInputXMLUtils.getPossibleSchedulesInput(orderHeaderKey, null);
		} else if (YRCPlatformUI.equals(apiName, "getCommonCodeList"))
		{
			return YCDInputXMLUtils.getCommonCodeListInput(null,"YCD_SCH_FAILURE_RSN");
		} else if (YRCPlatformUI.equals(apiName, "getScheduleHoldTypeList"))
		{
			return getScheduleHoldTypeListInput();
		} else if (YRCPlatformUI.equals(apiName, "getReleaseHoldTypeList"))
		{
			return getReleaseHoldTypeListInput();
		} else if(YRCPlatformUI.equals(apiName, "getShipNodeList"))
		{
			return getShipNodeListInput();
		}

		return null;        // return null, if no API call require input.
	}
	
	/**
	 * Builds a ShipNode query holding a ComplexQuery with one Or, which gets one EQ expression per
	 * line status. For statuses at nodes A, A and B it adds three Exp children, A, A and B,
	 * because repeats are not removed. The document is created only on the first child, so an
	 * empty status list returns null, which tells callGetShipNodeList to skip the call.
	 */
	private Document getShipNodeListInput(){
		Document eShipNode = null;
		Element complexQueryElement = null;
		Element orElement = null;
		for (Iterator<Element> itr = YRCXmlUtils.getChildren(getModel("getOrderLineStatusList_output")); itr.hasNext();)
		{
			if (YRCPlatformUI.isVoid(eShipNode)){
				eShipNode = YRCXmlUtils.createDocument("ShipNode");
				complexQueryElement = YRCXmlUtils.createChild(eShipNode.getDocumentElement(), "ComplexQuery");
				orElement = YRCXmlUtils.createChild(complexQueryElement, "Or");
			}
			Element eStatus = itr.next();
			String sShipNode = eStatus.getAttribute("ShipNode");
			Element expElement = YRCXmlUtils.createChild(orElement, "Exp");
			expElement.setAttribute("Name", "ShipNode");
			expElement.setAttribute("QryType", "EQ");
			expElement.setAttribute("Value", sShipNode);
		}
		return eShipNode;
	}
	
	/**
	 * Asks for the enterprise's hold types tied to the SCHEDULE.0001 transaction.
	 */
	private Document getScheduleHoldTypeListInput(){
		Element eHoldType = YRCXmlUtils.createDocument("HoldType").getDocumentElement();
		eHoldType.setAttribute("CallingOrganizationCode", enterpriseCode);
		Element eHoldTypeTransactionList = YRCXmlUtils.createChild(eHoldType, "HoldTypeTransactionList");
		Element eHoldTypeTranSchedule = YRCXmlUtils.createChild(eHoldTypeTransactionList, "HoldTypeTran");
		eHoldTypeTranSchedule.setAttribute("TransactionId",  "SCHEDULE.0001");
		return eHoldType.getOwnerDocument();
	}
	
	/**
	 * Same shape as the schedule input, but for the RELEASE.0001 transaction.
	 */
	private Document getReleaseHoldTypeListInput(){
		Element eHoldType = YRCXmlUtils.createDocument("HoldType").getDocumentElement();
		eHoldType.setAttribute("CallingOrganizationCode", enterpriseCode);
		Element eHoldTypeTransactionList = YRCXmlUtils.createChild(eHoldType, "HoldTypeTransactionList");
		Element eHoldTypeTranRelease = YRCXmlUtils.createChild(eHoldTypeTransactionList, "HoldTypeTran");
		eHoldTypeTranRelease.setAttribute("TransactionId",  "RELEASE.0001");
		return eHoldType.getOwnerDocument();
	}
	
	/**
	 * Formats the StatusQty of the OrderStatusTranQuantity child with the Quantity format. The
	 * child must exist, or the attribute read fails.
	 */
	public String getStatusQuantity(Element element){
		return YRCFormatUtils.getFormattedValue(
				"Quantity", YRCXmlUtils.getChildElement(element, "OrderStatusTranQuantity")
				.getAttribute("StatusQty"));
	}
	
	public String getUOM(Element element){
		Element eOrderStatusTranQuantity = YRCXmlUtils.getChildElement(element, "OrderStatusTranQuantity");
		return eOrderStatusTranQuantity.getAttribute("TransactionalUOM");
	}
	
	
	public Element getModel( String namespace ){
		return super.getModel( namespace );
	}

	/**
	 * Maps a status element to its line in the complete order details through the line key; null
	 * when no line matches.
	 */
	public Element getOrderLine(Element element){
		return getCorrespondingOrderLineFromGetCompleteOrderDetails(getOrderLineKey(element));
	}

	
	/**
	 * Accepts either an OrderLine element or one with an OrderLine child, such as a line status
	 * record, and returns that line's OrderLineKey.
	 */
	public static String getOrderLineKey(Element eLineStatus){
		Element eOrderLine = eLineStatus;
		if (!YRCPlatformUI.equals(eLineStatus.getNodeName(), "OrderLine")){
			 eOrderLine = YRCXmlUtils.getChildElement(eLineStatus, "OrderLine");
		}
		return eOrderLine.getAttribute("OrderLineKey");	
	}
	
	private Element getOrderElement(){
		return getModel("getCompleteOrderDetails_output");
	}
	

	/**
	 * Linear search over OrderLines of the order details model. Returns null when that model is
	 * not loaded yet or no key matches.
	 */
	private Element getCorrespondingOrderLineFromGetCompleteOrderDetails(String orderLineKeyToBeCompared) {

		Element eOrder = getOrderElement();
		
		if (!YRCPlatformUI.isVoid(eOrder)){
			
			Element eOrderLines = YRCXmlUtils.getChildElement(eOrder, "OrderLines");
			for(Iterator itr=YRCXmlUtils.getChildren(eOrderLines); itr.hasNext();){
				Element eOrderLine = (Element) itr.next();
				String orderLineKey = YRCXmlUtils.getAttribute(eOrderLine, "OrderLineKey");
				if (orderLineKey.equals(orderLineKeyToBeCompared)){
					return eOrderLine;
				}	
			}	
		}
		
		return null;
	}
	
	/**
	 * Matches the element's ShipNode attribute against the children of the ship node model and
	 * returns the first match, or null.
	 */
	public Element getShipNodeElement(Element element){
		String sShipNode = YRCXmlUtils.getAttribute(element, "ShipNode");
		Element eShipNodeList = getModel("getShipNodeList_output");
		for(Iterator itr=YRCXmlUtils.getChildren(eShipNodeList); itr.hasNext();){
			Element shipNodeElement = (Element) itr.next();
			String shipNode = YRCXmlUtils.getAttribute(shipNodeElement, "ShipNode");
			if (YRCPlatformUI.equals(sShipNode, shipNode)){
				return shipNodeElement;
			}					
		}
		return null;
	}
	
	/**
	 * The first batch leaves out getPossibleSchedules and getCommonCodeList, so failure reasons
	 * and their descriptions are not available before confirm. The buttons are enabled as soon as
	 * the calls are sent; the completion handler may disable confirm again.
	 */
	public void initPage() {
		callUomList();
		String[] apiNames = new String[] { "getCompleteOrderDetails", "getScheduleHoldTypeList", "getReleaseHoldTypeList", "getOrderLineStatusList" };
		Document[] inputXmls = new Document[] { getDocument("getCompleteOrderDetails"), getDocument("getScheduleHoldTypeList"),getDocument("getReleaseHoldTypeList"),getDocument("getOrderLineStatusList") };
		//called to initialize your model wherein you will bind with textboxes, tables or other ui fields.
		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("multiApi", "loadingPageBeforeConfirm");
		callApis(apiNames, inputXmls, userData);
		helper.enableCloseButton(true);
		helper.enableConfirmButton(true);
	}
	
	public String getContextOrganizationCode()
	{
		return enterpriseCode;
	}
	
	public Element getItemUOMMasterList()
	{
		return getModel("getItemUOMMasterList");
	}
	
	/**
	 * Both actions are disabled before the wizard finishes the task, so neither can run again
	 * meanwhile.
	 */
	public void closePageAction() {
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.actions.YCDScheduleAndReleaseConfirmAction", false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.actions.YCDScheduleAndReleaseCloseAction", false);
		getWizBehavior().handleTaskCompletion();
	}
	
	
	public void confirmPageAction() {

		// Confirm and close are disabled until handleApiCompletion re-enables them when the
		// after-confirm calls return.
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.actions.YCDScheduleAndReleaseConfirmAction", false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.actions.YCDScheduleAndReleaseCloseAction", false);
		callMultiApiScheduleAndRelease();
		
	}
	
	/**
	 * changeOrder gets an Order element that modifies this order with override on, carrying the
	 * note element taken from the helper. The reload queries come after scheduleOrder,
	 * releaseOrder and changeOrder in the list.
	 */
	private void callMultiApiScheduleAndRelease(){
		
		// notes are added to the order through changeOrder
		Element eNotes = helper.getNoteElement();

		Element eOrderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		eOrderElement.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		eOrderElement.setAttribute("Action", "MODIFY");
		eOrderElement.setAttribute("Override", "Y");
		YRCXmlUtils.importElement(eOrderElement, eNotes);
		
		String[] apiNames = new String[] { "scheduleOrder", "releaseOrder", "changeOrder", "getCompleteOrderDetails",
						"getPossibleSchedules", "getScheduleHoldTypeList", "getReleaseHoldTypeList",
						"getCommonCodeList", "getOrderLineStatusList"};
								
		Document[] inputXmls = new Document[] { getDocument("scheduleOrder"), getDocument("releaseOrder"),
						eOrderElement.getOwnerDocument(), getDocument("getCompleteOrderDetails"),
						getDocument("getPossibleSchedules"), getDocument("getScheduleHoldTypeList"), getDocument("getReleaseHoldTypeList"),
						getDocument("getCommonCodeList"), getDocument("getOrderLineStatusList") };
		
		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("multiApi", "loadingPageAfterConfirm");
		// Errors are not shown by the framework here. They reach handleApiCompletion, where the
		// base handling shows them and confirm and close are enabled again.
		callApis(apiNames, inputXmls, userData,false);

	}
	
	/**
	 * Sets the wizard's form id on the context and copies every user data entry into it; the
	 * completion handler later reads the multiApi entry to tell batches apart. A null map adds no
	 * user data.
	 */
	void callApis(String[] names, Document[] inputXmls, HashMap userdata, boolean showError) {
		
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setFormId(WIZARD_ID);
		context.setInputXmls(inputXmls);
		context.setShowError(showError);
		if (userdata != null) {
			Iterator itr = userdata.keySet().iterator();
			while (itr.hasNext()) {
				String key = (String) itr.next();
				String value = (String) userdata.get(key);
				context.setUserData(key, value);
			}
		}
		callApi(context);
		}
	
	/**
	 * A new map is built each time. For a repeated CodeValue the later CommonCode wins, because
	 * put replaces the earlier entry.
	 */
	private void createMapForSchedulingFailureReasons(Element getCommonCodeListOutput){
		schedulingFailureReasonList = new HashMap<String, String>();
		NodeList nodeList = getCommonCodeListOutput.getElementsByTagName("CommonCode");	
		int mapLength = nodeList.getLength(); 
		for (int i = 0; i < mapLength; i++) {
			Element commonCodeElement = (Element) nodeList.item(i);	
			String codeValue = commonCodeElement.getAttribute("CodeValue");
			String codeLongDesc = commonCodeElement.getAttribute("CodeLongDescription");
			schedulingFailureReasonList.put(codeValue, codeLongDesc);
		}
	}
	
	/**
	 * HoldLevel is compared ignoring case. Entries whose level is neither ORDER nor ORDER_LINE are
	 * not added to either set.
	 */
	private void createHashSetsForHoldTypeList(Element getHoldTypeListOutput){
		NodeList nodeList = getHoldTypeListOutput.getElementsByTagName("HoldType");	
		for (int i=0; i<nodeList.getLength(); i++){
			Element holdTypeElement = (Element) nodeList.item(i);	
			
			String holdLevel = holdTypeElement.getAttribute("HoldLevel");
			String holdType = holdTypeElement.getAttribute("HoldType");
			if (holdLevel.equalsIgnoreCase("ORDER")){
				orderLevelHoldTypeList.add(holdType);
			} else if (holdLevel.equalsIgnoreCase("ORDER_LINE"))
				orderLineLevelHoldTypeList.add(holdType);
		}
	}
	
	/**
	 * Returns "" while the map is not built, and null when the map has no entry for the code.
	 */
	public String getSchedulingFailureReasonDescription(String sSchedulingFailureReasonCode){
		String sSchedulingFailureReasonDesc = "";
		if (!YRCPlatformUI.isVoid(schedulingFailureReasonList)){
			sSchedulingFailureReasonDesc = schedulingFailureReasonList.get(sSchedulingFailureReasonCode);
		}
		return sSchedulingFailureReasonDesc;
	}
	
	/**
	 * Finds the line among UnavailableLines of the suggested option in the possible schedules
	 * output and returns the Text of its first Reason. It returns null before confirm, since that
	 * output is not loaded yet, and when the line is not listed or has no Reason. The element must
	 * have an OrderLine child.
	 */
	public String getReasonCodeForAnOrderLine(Element element) {
		Element eOrderLine = YRCXmlUtils.getChildElement(element, "OrderLine");
		String orderLineKeyToBeCompared = eOrderLine.getAttribute("OrderLineKey");
		
		Element ePromise = getModel("getPossibleSchedules_output");
		
		if (!YRCPlatformUI.isVoid(ePromise)){
		
		Element eSuggestedOption = YRCXmlUtils.getChildElement(ePromise, "SuggestedOption");

		Element eUnavailableLines = YRCXmlUtils.getChildElement(eSuggestedOption, "UnavailableLines");
		
		for(Iterator itr=YRCXmlUtils.getChildren(eUnavailableLines); itr.hasNext();){
			Element eUnavailableLine = (Element) itr.next();
			String orderLineKey = YRCXmlUtils.getAttribute(eUnavailableLine, "OrderLineKey");
			if (YRCPlatformUI.equals(orderLineKey, orderLineKeyToBeCompared)){
				Element eReasons = YRCXmlUtils.getChildElement(eUnavailableLine, "Reasons");
				Element eReason = YRCXmlUtils.getChildElement(eReasons, "Reason");

				if (!YRCPlatformUI.isVoid(eReason)) {
					return eReason.getAttribute("Text");
				} 
			}
		}
		
		}
		
		return null;
	}
	
	/**
	 * The casts assume the wizard behavior implements IYCDMessage. The CSR message is set to the
	 * blank message key.
	 */
	private void displayCustomerAndCsrMessagesBeforeConfirm() {
		((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage(YCD_CM_SCHEDULE_AND_RELEASE));
		((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
	}
	
	/**
	 * The order details are fetched, but the choice rests only on line statuses through
	 * isAnyStatusBackOrdered.
	 */
	private void displayCustomerAndCsrMessagesAfterConfirm(){

		getOrderElement();
		//if there is even one order line in back ordered status, display CSR message as "Some order lines were backordered.
		//Please view the updated order lines and related information below. Inform customers
		//that some order lines were backordered and will ship at a later date."
		//for everything else, set CSR message as "Scheduling and releasing completed."
		if (isAnyStatusBackOrdered()){
			setMessageToCSRSchedulingAndReleasingNotCompleted();
		} else {
			setMessageToCSRSchedulingAndReleasingCompleted();
		}
	}
	
	/**
	 * The customer message is set only when the wizard behavior implements IYCDMessage, but the
	 * CSR line casts either way.
	 */
	private void setMessageToCSRSchedulingAndReleasingNotCompleted() {
		if (getWizBehavior() instanceof IYCDMessage){
			((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage(YCD_CM_SCHEDULE_AND_RELEASE));
		}
		((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI.getString("YCD_CSR_SOME_ORDER_LINES_WERE_BACK_ORDERED"));
	}
	
	private void setMessageToCSRSchedulingAndReleasingCompleted() {
		if (getWizBehavior() instanceof IYCDMessage){
			((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage(YCD_CM_SCHEDULE_AND_RELEASE));
		}
		((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI.getString("YCD_CSR_SCHEDULING_AND_RELEASING_COMPLETED"));
	}
	
	/**
	 * A hold counts when its type is in the order-level set and its Status string is not exactly
	 * "1300". For example, a listed type with status "1100" returns true, and the same type with
	 * "1300" is skipped.
	 */
	private boolean doHoldsExistAtOrderLevel() {
		Element eCompleteOrderDetails = getOrderElement();
		Element eOrderHoldTypes = YRCXmlUtils.getChildElement(eCompleteOrderDetails, "OrderHoldTypes");
		for(Iterator itr=YRCXmlUtils.getChildren(eOrderHoldTypes); itr.hasNext();){
			Element eOrderHoldType = (Element) itr.next();
			
			String sHoldType = YRCXmlUtils.getAttribute(eOrderHoldType, "HoldType");
			String sStatus = YRCXmlUtils.getAttribute(eOrderHoldType, "Status");
			if (orderLevelHoldTypeList.contains(sHoldType) && sStatus.compareTo("1300") != 0) {
				return true;
			}
		}
		return false;
	}
	
	private void checkIfHoldsExistAtAllOrderLinesAndDisableConfirm() {
		if (doHoldsExistAtAllOrderLines()){
			helper.enableConfirmButton(false);
		}
	}

	/**
	 * Returns false at the first line without an active line hold. An order with no lines returns
	 * true, because the loop never runs.
	 */
	private boolean doHoldsExistAtAllOrderLines(){
		Element eOrderElement = getOrderElement();
		Element eOrderLines = YRCXmlUtils.getChildElement(eOrderElement, "OrderLines");
		for (Iterator itr = YRCXmlUtils.getChildren(eOrderLines); itr.hasNext();){
			Element eOrderLine = (Element) itr.next();
			if (!doHoldsExistAtOrderLineLevel(eOrderLine)){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Same test as the order-level check, but against the order-line hold type set and the line's
	 * own OrderHoldTypes.
	 */
	public boolean doHoldsExistAtOrderLineLevel(Element eOrderLine) {
		Element eOrderHoldTypes = YRCXmlUtils.getChildElement(eOrderLine, "OrderHoldTypes");
		for(Iterator itr1=YRCXmlUtils.getChildren(eOrderHoldTypes); itr1.hasNext();){
			Element eOrderHoldType = (Element) itr1.next();
			
			String sHoldType = YRCXmlUtils.getAttribute(eOrderHoldType, "HoldType");
			String sStatus = YRCXmlUtils.getAttribute(eOrderHoldType, "Status");
			if (orderLineLevelHoldTypeList.contains(sHoldType) && sStatus.compareTo("1300") != 0) {
				return true;
			}
		}
		return false;
	}
	
	private void checkAndDisplayHoldInfoComposites() {
		if (doHoldsExistAtOrderLevel()){
			helper.setVisibleOrderLevelHoldInfoComposite();
		}
	}
	
	private void checkAndDisplayAllLinesAreAlreadyScheduledMessageComposite(){
		if (checkIfAllLinesAreReleased()){
			helper.setAllLinesAreAlreadyScheduledMessageComposite();
		}
	}
	
	/**
	 * Confirm is disabled when an active order hold exists, payment is not authorized, or every
	 * product line already has the compared status; otherwise it is enabled.
	 */
	private void checkAndDisableConfirmButton() {
		if (doHoldsExistAtOrderLevel() || isPaymentNotAuthorized() || 
				checkIfAllLinesAreReleased()){
			helper.enableConfirmButton(false);
		} else {
			helper.enableConfirmButton(true);
		}
	}
	
	/**
	 * Only lines with IsBundleParent N and ItemGroupCode PROD are checked. Status is compared as a
	 * string, so "1100" is below "3200" and returns false, while "3200" and "3700" pass. When no
	 * line qualifies, the method returns true.
	 */
	private boolean checkIfAllLinesAreReleased() {
		Element eOrderLineStatusList = getModel("getOrderLineStatusList_output");
		for (Iterator itr = YRCXmlUtils.getChildren(eOrderLineStatusList); itr.hasNext();) {
			Element eOrderStatus = (Element) itr.next();
			String sIsBundleParent = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(eOrderStatus, "OrderLine"), "IsBundleParent");
			String sStatus = YRCXmlUtils.getAttribute(eOrderStatus, "Status");
			String sProdID  =  YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(eOrderStatus, "OrderLine"),"ItemGroupCode");		
			
			if (YRCPlatformUI.equals(sIsBundleParent, "N") && YRCPlatformUI.equals(sProdID,"PROD")) {
				if (sStatus.compareTo("3200") < 0 ){
					return false;
				}
			} 
		}	
		return true;
	}
	
	/**
	 * True unless PaymentStatus equals AUTHORIZED or NOT_APPLICABLE, ignoring case.
	 */
	private boolean isPaymentNotAuthorized() {
		if (!(YRCXmlUtils.getAttribute(getOrderElement(), "PaymentStatus").equalsIgnoreCase("AUTHORIZED")) &&
				!(YRCXmlUtils.getAttribute(getOrderElement(), "PaymentStatus").equalsIgnoreCase("NOT_APPLICABLE"))){
			return true;
		}
		return false;
	}
	
	private void checkAndDisplayMessageForPaymentAuthorizationComposite(){
		if (isPaymentNotAuthorized()){
			helper.setVisiblePaymentAuthorizationMessageComposite();
		}
	}
	
	/**
	 * With no line statuses there is nothing to query, so the line-status model is set directly
	 * and bindings still refresh.
	 */
	private void callGetShipNodeList() {
		Document shipNodeDoc = getShipNodeListInput();
		if (!YRCPlatformUI.isVoid(shipNodeDoc)){
			callApi("getShipNodeList", shipNodeDoc);
		} else {
			setModel("getOrderLineStatusList_output", getOrderLineStatusList_output);
		}
	}
	
	/**
	 * True when any line status is exactly "1300". The after-confirm path uses it to pick the
	 * back-ordered CSR message.
	 */
	private boolean isAnyStatusBackOrdered(){
		Element eOrderLineStatusList = getModel("getOrderLineStatusList_output");
		for (Iterator itr = YRCXmlUtils.getChildren(eOrderLineStatusList); itr.hasNext();){
			Element eOrderStatus = (Element) itr.next();
			String sStatus = YRCXmlUtils.getAttribute(eOrderStatus, "Status");
			if (YRCPlatformUI.equals(sStatus, "1300")){
				return true;
			}
		}
		return false;
	}
	
	// Used to specify the editor ID for an open on reload
	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}
	
	//Method for getting default context currency of the order
	public String getContextCurrency() {

		// Returns the PriceInfo Currency of the order details, or "" when the details or PriceInfo
		// are absent.
		if (!YRCPlatformUI.isVoid(getModel("getCompleteOrderDetails_output"))) {
			Element ePriceInfo = YRCXmlUtils.getChildElement(
					getModel("getCompleteOrderDetails_output"), "PriceInfo");
			if (!YRCPlatformUI.isVoid(ePriceInfo)) {
				return ePriceInfo.getAttribute("Currency");
			}
		}
		return "";

	}

}
