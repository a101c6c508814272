/*
 * Loads an order's delivery and service fulfillment details, groups its open work orders by
 * ship-to address, and paints one address panel per group on the owning summary screen. The
 * constructor reads the order key and enterprise code from the editor input and calls
 * getOrderFulfillmentDetails. When the top wizard holds an exchange order, it also calls
 * getFulfillmentDetailsForExchange. handleApiCompletion stores the result as the
 * DeliveryFulfillmentSummary model, keeps a StartOrder copy from the first load only, and
 * repaints. Painted panels are kept in alAddressPanels, whose target models getTargetModel merges.
 * onNext passes models to the wizard page behavior and advances, or raises a PreviousPage event;
 * refreshPage disposes the panels and repeats the load.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDDeliveryFulfillmentSummaryScreenBehavior extends YCDBehavior{

	/**
	 * Cast from the owner composite; all painting, event raising and wizard behavior lookups go
	 * through it.
	 */
	private YCDDeliveryFulfillmentSummaryScreen ownerPage;
	/**
	 * Cast to YRCEditorInput by initialize on every load, including refreshes.
	 */
	private Object inputObject;
	/**
	 * Latest getOrderFulfillmentDetails output, replaced on each load; painting reads it and
	 * getModelForNextPage returns it as is.
	 */
	private Element outputOrderElement;
	/**
	 * Running counter shared by every address group of one paint; reset to 1 before each paint.
	 */
	private int appointmentNumber = 1;
	/**
	 * Panels returned by createAddressPanel, in paint order; getTargetModel walks this list.
	 */
	ArrayList alAddressPanels =new ArrayList();
	private boolean isBundleParentPresent;
	/**
	 * Set only when a load finds a bundle parent line: a clone of the order holding only bundle
	 * parent lines, searched by getBundleOrderLineElement.
	 */
	private Element bundleElem;
	private String orderHeaderKey;
	private String enterpriseCode;
	/**
	 * Ensures the wizard order details and the StartOrder model come from the first successful
	 * load only, so refreshes keep that baseline.
	 */
	private boolean originalModelSet;

	public  YCDDeliveryFulfillmentSummaryScreenBehavior(Composite ownerComposite,  String formId, Object inputObject){

		super(ownerComposite, formId);
		ownerPage = (YCDDeliveryFulfillmentSummaryScreen)ownerComposite;
		this.inputObject = inputObject;
		initialize();

	}

	
	/**
	 * Asks only when the screen is dirty; index 0 is the first key, Ok_Button, so true means
	 * closing may go ahead and entered data is lost, while any other choice keeps the screen open.
	 */
	public boolean checkDirtyBeforeClose(){

		if(isDirty()){
			String[] buttonTextKeys = {"Ok_Button", "Cancel_Button"};
			YCDOptionDialog dialog = new YCDOptionDialog("Data_lose", 
					"Should_Loose_Entered_Data", buttonTextKeys, 4,"Ok_Button");
			int result = dialog.getSelectedIndex();
			if(result == 0)
				return true;
			else
				return false;
		}


		return true;
	}

	/**
	 * Runs from the constructor and again from refreshPage, so each call starts a fresh load.
	 */
	public void initialize() {

		Element orderElement = ((YRCEditorInput) inputObject).getXml();
		orderHeaderKey = orderElement.getAttribute("OrderHeaderKey");
		enterpriseCode = orderElement.getAttribute("EnterpriseCode");
		callGetOrderFulfillmentDetails();
	}

	public void callGetOrderFulfillmentDetails() {

		Document inDoc = null;								

		// Store applications narrow the input to the current store; both inputs ask for ITEM
		// detail for the DEL and SERVICE types.
		if(YCDApplicationContext.getInstance().isStoreApplication()){

			String store = YCDApplicationContext.getInstance().getStore();

			inDoc = YCDInputXMLUtils.getOrderFulfillmentDetails(orderHeaderKey, null, null, null, "ITEM", store,new String[] {"DEL","SERVICE"});

		}else{ 
			inDoc = YCDInputXMLUtils.getOrderFulfillmentDetails(orderHeaderKey, null, null, null, "ITEM", null,new String[] {"DEL","SERVICE"});
		}
		// Empty when the top page is neither wizard, which sends control to the single-API branch.
		String exchangeOrderKey = getExchangeOrderKey();
		if(!YRCPlatformUI.isVoid(exchangeOrderKey)){
			ArrayList<String> lineModificationType = new ArrayList<String>();
			ArrayList<String> orderModificationType = new ArrayList<String>();
			lineModificationType.add("CHANGE_GIFT_FLAG");
			lineModificationType.add("CHANGE_APPOINTMENT");
			orderModificationType.add("CHANGE_GIFT_FLAG");
			orderModificationType.add("CHANGE_APPOINTMENT");
			
			Document getSalesOrderDetailsForExchange = YCDInputXMLUtils.getSalesOrderDetailsInput(exchangeOrderKey);
			// Both APIs share one context; handleApiCompletion pairs each output with its name by
			// array index.
			callApis(new String[] { "getOrderFulfillmentDetails", "getFulfillmentDetailsForExchange"}, new Document[] { inDoc, getSalesOrderDetailsForExchange});
		}else 
			callApis(new String[] { "getOrderFulfillmentDetails"}, new Document[] { inDoc});
	}
	/**
	 * Reads the key from whichever of the two wizard types is the top page, casting the
	 * create-exchange wizard's behavior to its concrete type.
	 */
	private String getExchangeOrderKey(){
		String exchangeOrderHeaderKey="";
		Composite comp = YRCDesktopUI.getTopCurrentPage();
		if(comp instanceof YCDReturnEntryWizard){
			exchangeOrderHeaderKey = ((YCDReturnEntryWizard)comp).getWizardBehavior().getExchangeOrderKey();
		}else if(comp instanceof YCDCreateExchangeForReturnOrderWizard)
			exchangeOrderHeaderKey = ((YCDCreateExchangeForReturnOrderWizardBehavior)((YCDCreateExchangeForReturnOrderWizard)comp).getWizardBehavior()).getExchangeOrderKey();
		return exchangeOrderHeaderKey;
	}
	private void callApis(String[] apiNames, Document[] inputDocuments){

		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId(getFormId());
		ctx.setApiNames(apiNames);
		ctx.setInputXmls(inputDocuments);
		// The Load marker tells handleApiCompletion these results are page loads, unlike
		// changeOrder completions.
		ctx.setUserData("Load", "1");
		callApi(ctx);

	}

	
	public void handleApiCompletion(YRCApiContext ctx) {

		// A status of zero or below is a failure; only a failed getOrderFulfillmentDetails gives
		// the page an Error element, so an exchange failure is only traced.
		if(ctx.getInvokeAPIStatus() <=0){
			YRCPlatformUI.trace("Error in API:" + ctx.getApiName());
			if(YRCPlatformUI.isTraceEnabled()){
				YRCPlatformUI.trace(ctx.getException());
			}
			if(YRCPlatformUI.equals(ctx.getApiName(), "getOrderFulfillmentDetails"))
				ownerPage.setElement(YRCXmlUtils.createDocument("Error").getDocumentElement());
		}
		else if (YRCPlatformUI.equals(ctx.getUserData("Load"), "1")) {
			String[] apiNames = ctx.getApiNames();
			Document[] outputs = ctx.getOutputXmls();
			// apiNames[i] and outputs[i] line up because callApis passed names and inputs in the
			// same order.
			for (int i = 0; i < outputs.length; i ++) {

				if (YRCPlatformUI.equals(apiNames[i], "getOrderFulfillmentDetails")) {
					outputOrderElement = outputs[i].getDocumentElement();
					// Bundle checks run on a deep clone without WorkOrders, so pruning lines in
					// getBundleParentElem leaves outputOrderElement intact.
					Element outDocElem = (Element) outputOrderElement.cloneNode(true);
					Element elemWorkOrderList = YRCXmlUtils.getChildElement(outDocElem, "WorkOrders");
					outDocElem.removeChild(elemWorkOrderList);

					YCDBundleUtil.setFulfillmentModeOnWorkOrderList(YRCXmlUtils.getChildElement(outputOrderElement, "WorkOrders"), outDocElem);

					isBundleParentPresent = isBundleParentPresent(outDocElem);
					if(isBundleParentPresent)
						bundleElem = getBundleParentElem(outDocElem);
					setModel("DeliveryFulfillmentSummary", outputOrderElement, false);
					
					if(!originalModelSet){
						// Separate clones keep these baselines unchanged when the
						// DeliveryFulfillmentSummary model is edited later.
						ownerPage.getWizPageBehavior().setOrderDetails((Element) outputOrderElement.cloneNode(true));
						setModel("StartOrder", (Element) outputOrderElement.cloneNode(true), false);
						originalModelSet = true;
					}
					if(!ownerPage.getRootPanel().isVisible())
						hideOrShowControl(ownerPage.getRootPanel(), true);
				}				
				
				else if(YRCPlatformUI.equals(apiNames[i], "getFulfillmentDetailsForExchange")){
					setModelInReturnWizard(outputs[i].getDocumentElement());
				}
			}
			// Painting happens once after all outputs are handled, so the exchange model is
			// already set in the wizard.
			paintDeliveryFulfillmentSummary();
		} 
		else if(YRCPlatformUI.equals(ctx.getApiName(), "changeOrder"))
			onNext();
	}

	/**
	 * Hands the exchange details to whichever wizard type is the top page; any other page receives
	 * nothing.
	 */
	private void setModelInReturnWizard(Element documentElement) {
		Composite wizard = YRCDesktopUI.getTopCurrentPage();
		if(wizard instanceof YCDReturnEntryWizard){
			((YCDReturnEntryWizard)wizard).getWizardBehavior().setExchangeModel(documentElement);
		}else if(wizard instanceof YCDCreateExchangeForReturnOrderWizard){
			((YCDCreateExchangeForReturnOrderWizardBehavior)((YCDCreateExchangeForReturnOrderWizard)wizard).getWizardBehavior()).setExchangeModel(documentElement);

		}
	}

	/**
	 * Mutates its argument: every OrderLine that is not a bundle parent is removed, and the same
	 * element is returned.
	 */
	private Element getBundleParentElem(Element OrderList) {

		Element orderLines = YRCXmlUtils.getChildElement(OrderList, "OrderLines");
		NodeList orderLinesList = orderLines.getElementsByTagName("OrderLine");
		// Walk backwards because the node list is live and shrinks on removal
		for(int i=orderLinesList.getLength() - 1; i>=0; i--){
			Element orderLine = (Element) orderLinesList.item(i);
			if(!YCDBundleUtil.isBundleParent(orderLine))
				orderLines.removeChild(orderLine);
			else{
				orderLine.getAttribute("OrderLineKey");
			}
		}
		return OrderList;


	}

	/**
	 * Stops at the first bundle parent; returns false when there are no OrderLine elements.
	 */
	private boolean isBundleParentPresent(Element OrderList) {
		Element orderLines = YRCXmlUtils.getChildElement(OrderList, "OrderLines");
		NodeList orderLinesList = orderLines.getElementsByTagName("OrderLine");
		for(int i=0; i<orderLinesList.getLength(); i++){
			Element orderLine = (Element) orderLinesList.item(i);
			if(YCDBundleUtil.isBundleParent(orderLine))
				return true;
		}
		return false;
	}

	private void paintDeliveryFulfillmentSummary(){

		ArrayList shipToKeyList = new ArrayList();
		// shipToKeyList is filled in first-seen order, so panels follow the document order of the
		// work orders.
		HashMap workOrdersList = groupWorkOrderOnShipToAddress(outputOrderElement,shipToKeyList);

		// Rule deciding whether gift options are shown at line level (OL) or work order level (WO)
		String ruleValue = getRule("YCD_GIFT_OPTIONS_FOR_DELIVERY");

		int shipToListSize = shipToKeyList.size();
		// With no groups the page shows an error panel and raises NoWorkOrdersPresent; the loop
		// then runs zero times, but binding, sizing and the dirty reset still happen.
		if(shipToListSize == 0){
			ownerPage.createErrorPanel();
			
			Element workOrderElement = YRCXmlUtils.createDocument("WorkOrder").getDocumentElement();
			workOrderElement.setAttribute("NoWorkOrdersPresent", "Y");
			ownerPage.raiseEvent(workOrderElement);
		}
		else{
			processServiceGroupingBtn();
		}
		// Example: groups with 2 and 3 work orders get appointment numbers 1,2 and 3,4,5.
		appointmentNumber = 1;
		for(int i = 0; i < shipToListSize ; i++){

			String shipToKey = (String)shipToKeyList.get(i);
			Element workOrdersElement = (Element)workOrdersList.get(shipToKey);
			// Update appointment numbers
			updateAppointmentNumber(workOrdersElement);
			NodeList nodeList =  workOrdersElement.getElementsByTagName("PersonInfo");
			// A group without PersonInfo gets no panel, yet its work orders have already used up
			// appointment numbers.
			if(nodeList.getLength() > 0){
				// Each panel gets its own clone of the order, whose original WorkOrders is swapped
				// for this group's.
				Element newOrderElement = (Element)outputOrderElement.cloneNode(true);
				if(YRCPlatformUI.equals(ruleValue, "OL"))
					YRCXmlUtils.setAttribute(newOrderElement, "ShowGiftAtLineLevel", "Y");
				else if(YRCPlatformUI.equals(ruleValue, "WO"))
					YRCXmlUtils.setAttribute(newOrderElement, "ShowGiftAtLineLevel", "N");
				Element newWorkOrdersElement = YRCXmlUtils.getChildElement(newOrderElement, "WorkOrders");
				if(!YRCPlatformUI.isVoid(newWorkOrdersElement))
					newOrderElement.removeChild(newWorkOrdersElement);
				// Set after numbering, so it holds the next unused number; a group numbered 1 and
				// 2 gets AppointmentNo 3.
				workOrdersElement.setAttribute("AppointmentNo", Integer.toString(appointmentNumber));
				YRCXmlUtils.importElement(newOrderElement, workOrdersElement);
				alAddressPanels.add(ownerPage.createAddressPanel(newOrderElement));
			}
		}
		// Binding runs after all panels exist; clearing dirty afterwards keeps freshly painted
		// data from counting as user edits.
		addAndBindNewControl(ownerPage.getRootPanel());
		ownerPage.setScrolledCompositeSize();
		setDirty(false);
		ownerPage.setFocusOnFirstControl();

	}

	// This method will add bundle parent to bundle components. 
	private void addBundleParentToWorkOrder(Element elemProbWorkOrder) {

		// Uses the prod deliveries of the first WorkOrder found by the absolute path; for each
		// bundle parent key, one parent line is inserted before the first component, e.g.
		// components A1 and A2 of parent P give a single P line before A1.
		Element prodDelLines = YRCXmlUtils.getXPathElement(elemProbWorkOrder, "/WorkOrders/WorkOrder/WorkOrderProdDeliveries");
		NodeList prodLines = prodDelLines.getElementsByTagName("WorkOrderProdDelivery");
		ArrayList bundleParentLine = new ArrayList();
		for (int i = 0; i < prodLines.getLength(); i++){
			Element prodLine = (Element)prodLines.item(i);
			Element orderLine = YRCXmlUtils.getChildElement(prodLine, "OrderLine");
			if(YCDBundleUtil.isBundleComponent(orderLine) ){
				if(!bundleParentLine.contains(YCDBundleUtil.getBundleParentLineKey(orderLine))){
					bundleParentLine.add(YCDBundleUtil.getBundleParentLineKey(orderLine));
					Element bundleProdLine = createBundleWorkOrderProdLine(prodLine, YCDBundleUtil.getBundleParentLineKey(orderLine), prodDelLines);
					prodDelLines.insertBefore(bundleProdLine, prodLine);

				}
			}
		}
	}

	/**
	 * createChild appends the new element, which insertBefore in the caller then moves; it copies
	 * the component's attributes, takes QuantityRequired from the parent's OrderedQty, and imports
	 * the parent OrderLine.
	 */
	private Element createBundleWorkOrderProdLine(Element componentprodLine, String bundleParentKey, Element prodDelLines) {

		Element tempBundleElement;
		tempBundleElement = YRCXmlUtils.createChild(prodDelLines, "WorkOrderProdDelivery");
		YRCXmlUtils.setAttributes(componentprodLine, tempBundleElement);
		Element bundleOrderLineElement = getBundleOrderLineElement(bundleParentKey);
		tempBundleElement.setAttribute("QuantityRequired", bundleOrderLineElement.getAttribute("OrderedQty"));
		YRCXmlUtils.importElement(tempBundleElement, bundleOrderLineElement);

		return tempBundleElement;
	}

	/**
	 * A line counts as valid when ItemGroupCode is PROD or PS and MinLineStatus does not start
	 * with 9000, e.g. 9000.10 is excluded; if no line is valid, the model is flagged
	 * HasValidWorkOrders N and the grouping button is hidden.
	 */
	private void processServiceGroupingBtn()
	{
		boolean bValidLine = false;
		Element elemOrder = getModel("DeliveryFulfillmentSummary");
		NodeList nl = elemOrder.getElementsByTagName("OrderLine");
		for ( int i=0; i<nl.getLength(); i++)
		{
			Element elem = (Element) nl.item(i);
			String sMinStatus = elem.getAttribute("MinLineStatus");

			//PROD check
			if(YRCPlatformUI.equals("PROD", elem.getAttribute("ItemGroupCode"))
					&& !sMinStatus.startsWith("9000"))
			{
				bValidLine = true;
				break;
			}
			//Service check
			if(YRCPlatformUI.equals("PS", elem.getAttribute("ItemGroupCode"))
					&& !sMinStatus.startsWith("9000"))
			{
				bValidLine = true;
				break;
			}
		}

		if ( !bValidLine)
		{
			getModel("DeliveryFulfillmentSummary").setAttribute("HasValidWorkOrders", "N");
			ownerPage.hideDelGroupingBtn(getModel("DeliveryFulfillmentSummary"));
		}
	}
	/**
	 * Searches the pruned bundle clone only; returns null when no line has the key.
	 */
	private Element getBundleOrderLineElement(String orderLineKey){

		Element OrderLinesElem = YRCXmlUtils.getXPathElement(bundleElem, "/Order/OrderLines");
		NodeList orderLinesLines = OrderLinesElem.getElementsByTagName("OrderLine");
		for(int i=0; i<orderLinesLines.getLength(); i++){
			Element orderLine = (Element)orderLinesLines.item(i);
			if(YRCPlatformUI.equals(orderLine.getAttribute("OrderLineKey"), orderLineKey))
				return orderLine;
		}
		return null;
	}

	/**
	 * Numbers every WorkOrder descendant and advances the shared counter, so numbering continues
	 * across groups.
	 */
	private void updateAppointmentNumber(Element workOrdersElement){

		NodeList workOrderList = workOrdersElement.getElementsByTagName("WorkOrder");
		for(int i = 0; i < workOrderList.getLength(); i++){
			Element workOrder = (Element)workOrderList.item(i);
			workOrder.setAttribute("appointmentNumber", String.valueOf(appointmentNumber));
			appointmentNumber++;
		}
	}

	/**
	 * Status is compared as a string, and an empty status is kept. The first work order for a
	 * ship-to key starts a new WorkOrders document, and later ones are imported into it; work
	 * orders with an equal key, empty included, share one group.
	 */
	private HashMap groupWorkOrderOnShipToAddress(Element orderElement, ArrayList shipToKeyList){

		HashMap workOrderListGroupedByShipToKey = new HashMap();
		Element workOrdersElement = YRCXmlUtils.getChildElement(orderElement, "WorkOrders");
		Iterator workOrderIterator = YRCXmlUtils.getChildren(workOrdersElement);
		while(workOrderIterator.hasNext()){
			Element workOrderElement = (Element)workOrderIterator.next();
			String shipToKey = workOrderElement.getAttribute("ShipToKey");
			// Skip work orders with status 1600 or higher
			String workOrderStatus = workOrderElement.getAttribute("Status");
			if(!YRCPlatformUI.isVoid(workOrderStatus) && workOrderStatus.compareTo("1600") >= 0) 
				continue;
			if(!shipToKeyList.contains(shipToKey))
				shipToKeyList.add(shipToKey);
			Object workOrder = workOrderListGroupedByShipToKey.get(shipToKey);
			if(YRCPlatformUI.isVoid(workOrder)){

				Element newWorkOrdersElement =  YRCXmlUtils.createDocument("WorkOrders").getDocumentElement();
				YRCXmlUtils.importElement(newWorkOrdersElement, workOrderElement);
				workOrderListGroupedByShipToKey.put(shipToKey, newWorkOrdersElement);
			}
			else{
				YRCXmlUtils.importElement((Element)workOrder, workOrderElement);
				workOrderListGroupedByShipToKey.put(shipToKey, (Element)workOrder);
			}
		}

		return workOrderListGroupedByShipToKey;
	}
	/**
	 * Returns the model passed on to the next page.
	 */
	
	public Element getModelForNextPage() {
		return outputOrderElement;
	}

	/**
	 * Disposes the panels and reloads the page.
	 */
	
	public void refreshPage() {
		// The old address panels are disposed before the reload, which paints new ones.
		// alAddressPanels is cleared here, so it holds only the panels painted by the reload.
		disposePanels();
		alAddressPanels.clear();
		initialize();
	}

	/**
	 *To dispose the address panels added to the page
	 */
	private void disposePanels(){

		ownerPage.disposeAddressPanels();
	}

	/**
	 * The first panel's non-void target model becomes the result itself, and the OrderLines
	 * children of later panels are imported into it; returns null when no panel supplies a model.
	 */
	public Element getTargetModel() {
		YCDDeliverFulfillmentSummaryAddressPanel workOrderPanel = null;
		Iterator it = alAddressPanels.iterator();
		Element elemOrder = null;

		while( it.hasNext())
		{
			workOrderPanel = (YCDDeliverFulfillmentSummaryAddressPanel) it.next();
			Element elemTargetModel = workOrderPanel.getTargetModel();
			if (!YRCPlatformUI.isVoid(elemTargetModel))
			{
				if(YRCPlatformUI.isVoid(elemOrder))
					elemOrder = elemTargetModel;
				else
				{
					Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true);
					Iterator itTargetOLs = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemTargetModel, "OrderLines", true));
					while (itTargetOLs.hasNext())
					{
						Element elemTargetOL = (Element) itTargetOLs.next();
						YRCXmlUtils.importElement(elemOrderLines, elemTargetOL);
					}
				}
			}
		} 

		return elemOrder;
	}


	
	/**
	 * Same path as a changeOrder completion: onNext.
	 */
	public void callNextApis() {
		onNext();
	}

	/**
	 * Moves to the next page, or back to the previous one when NextPage is N.
	 */
	public void onNext() {

		IYCDWizardPageBehavior pageBehavior = ownerPage.getWizPageBehavior();
		// Only the value N goes back; any other value, null included, moves forward.
		String nextPage = (String)ownerPage.getData("NextPage");
		if(YRCPlatformUI.equals("N", nextPage)){
			//Navigate to previous page
			showPreviousPage();
		}
		else{

			Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
			orderElement.setAttribute("NextPage", "Y");
			// The NextPage event is raised before the page models are handed over and the next
			// page is shown.
			ownerPage.raiseEvent(orderElement);
			pageBehavior.setModelForPage("DeliveryFulfillmentSummaryModel", getModelForNextPage());
			// The next page gets an empty WorkOrder as its change-appointment model.
			pageBehavior.setModelForPage("ChangeAppointmentModel", YRCXmlUtils.createDocument("WorkOrder").getDocumentElement());
			pageBehavior.setModelForPage("StartOrder", getModel("StartOrder"));
			pageBehavior.showNextPage();
			pageBehavior.updateCompleted(true);
		}
	}

	private void showPreviousPage(){
		Element elemPrevPage = YRCXmlUtils.createDocument("Order").getDocumentElement();
		elemPrevPage.setAttribute("PreviousPage", "Y");
		ownerPage.raiseEvent(elemPrevPage);
	}
	
	/**
	 * Two-argument form forwarding to the base class, unlike the three-argument calls made in this
	 * class.
	 */
	public void setModel(String nameSpace, Element element){
		super.setModel(nameSpace, element);
	}

	
	/**
	 * Organization context is the enterprise code read from the input order by initialize.
	 */
	public String getContextOrganizationCode() {
		return enterpriseCode;
	}

}
