/*
 * Runs the return-method page of an initiate-return wizard. initPage reads the return and exchange
 * order keys from the models, registers a dispose listener and sends one batched call of five
 * APIs. handleApiCompletion routes results by API name. The batch fills the per-line return-method
 * options and the header method; changeOrderForReturnMethod stores the updated order and advances.
 * The delete sequences end in handleTaskCompletion, where the next, close and dispose flags pick
 * whether to advance, reopen the order editor or do nothing. setCurrentTableItem must run before
 * the per-line methods that read that row's data.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.utils.YCDInitiateReturnUtils;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDItemStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDInitiateReturnReturnMethodPageBehavior extends
		YCDWizardPageBehavior {

	/**
	 * Key passed to YCDShowCustomerMessage to fetch the customer-facing script shown while this
	 * page is active.
	 */
	private static final String CM_RETURN_METHOD="CM_INITIATE_RETURN_RETURN_METHOD";
	
	/**
	 * Maps OrderLineKey to the OrderLine element returned by getReturnMethod, which carries the
	 * allowed-method flags and return node address; filled in setReturnMethod, where a repeated
	 * key overwrites the earlier line.
	 */
	private HashMap returnMethodList = new HashMap();
	/**
	 * Row selected in the lines table; its data is an OrderLine element of the ReturnLines model,
	 * and the per-line methods below dereference it without a null check.
	 */
	private TableItem currentTableItem;
	private String returnOrderHeaderKey;
	private String exchangeOrderHeaderKey;
	private Element inputElement;
	private YCDInitiateReturnReturnMethodPage ownerPage;
	/**
	 * DeliveryMethod of the HeaderReturnMethod element; stays null when getReturnMethod returns no
	 * such element.
	 */
	private String headerDeliveryMethod;
	/**
	 * Set by nextPageAction and closeTaskAction, each clearing the other, so the delete completion
	 * knows which action started it.
	 */
	private boolean nextButtonSelected = false;
	private boolean closeButtonSelected = false;
	/**
	 * True only after the next action found nothing to keep and deleted the orders; read through
	 * getReturnNotCreated.
	 */
	private boolean isReturnNotCreated = false;
	private String enterpriseCode;
	/**
	 * Rule values from the batched getRuleDetails calls, used only as the search radius for nearby
	 * stores.
	 */
	private String distance;
	private String distanceUOM;
	private DisposeListener disposeListener;
	/**
	 * Set by the dispose listener so that completing the delete after the page is gone opens no
	 * page or editor.
	 */
	private boolean disposeEditorSelected = false;
	
	
	/**
	 * The composite must be a YCDInitiateReturnReturnMethodPage and the input a YRCEditorInput, or
	 * the casts below throw ClassCastException.
	 */
	public YCDInitiateReturnReturnMethodPageBehavior(Composite composite,
			String formId, Object inputObject) {
		super(composite);
		setInputObject(inputObject);
		ownerPage = (YCDInitiateReturnReturnMethodPage)composite;
		inputElement = ((YRCEditorInput) inputObject).getXml();
		enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		
	}
	
	/**
	 * setDefaults must run first because callGetReturnMethodAPI builds its inputs from
	 * returnOrderHeaderKey.
	 */
	public void initPage(){
		
		setDefaults();
		addDisposeListener();
		callGetReturnMethodAPI();
		setCustomerAndCSRMessage();
		
	}
	
	/**
	 * This method adds a dispose listener to the owner page and on dispose, it calls the
	 * closeTaskAction of this page behavior.
	 *
	 */
	private void addDisposeListener() {
		
		// Disposing the page runs closeTaskAction, which deletes the draft return order;
		// nextPageAction and closeTaskAction remove this listener so the delete is not sent twice.
		disposeListener = new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				disposeEditorSelected = true;
				closeTaskAction();
		}};
		
		ownerPage.addDisposeListener(disposeListener);
	}

	private void setDefaults(){
		
		// The return order model is required, while the exchange order is optional; without it
		// exchangeOrderHeaderKey stays null and the delete helper gets null.
		Element returnOrder = getModel("ReturnOrderWithLines");
		returnOrderHeaderKey = returnOrder.getAttribute("OrderHeaderKey");
		
		Element exchangeOrder = getModel("ExchangeOrderWithLines");
		if(exchangeOrder != null){
		exchangeOrderHeaderKey = exchangeOrder.getAttribute("OrderHeaderKey");
		}
	}
	
	private void setCustomerAndCSRMessage(){
		
		String customerMessage =YCDShowCustomerMessage.showCustomerMessage(CM_RETURN_METHOD);
		
		// The message is handed on only when the wizard behavior can show customer messages;
		// otherwise it is dropped.
		if(getWizBehavior() instanceof IYCDMessage){
			((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(customerMessage);
		}
		
	}
	
	private void callGetReturnMethodAPI(){
		
		// The five input documents, the five API names and the output indices read in
		// setReturnMethod must stay in the same order; getRuleDetails appears twice, once for the
		// distance rule and once for its unit.
		Document returnMethodInput = YCDInputXMLUtils.getReturnMethodInput(returnOrderHeaderKey, null, null, null);
		Document distanceToConsiderInput = YCDInputXMLUtils.getRulesInputXML("YCD_DISTANCE_TO_CONSIDER", enterpriseCode);
		Document distanceUomToConsiderInput = YCDInputXMLUtils.getRulesInputXML("YCD_DISTANCE_UOM_TO_CONSIDER", enterpriseCode);
		Document salesOrderInput = YCDInputXMLUtils.getOrderDetailsInput(inputElement.getAttribute("OrderHeaderKey"), null, null, null);
		Document returnSalesOrderDetailsInput = YCDInputXMLUtils.getSalesOrderDetailsInput(returnOrderHeaderKey);
		
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
		context.setApiNames(new String[]{"getReturnMethod", "getRuleDetails", "getRuleDetails", "getOrderDetailsForPersonInfoBillTo", "getSalesOrderDetailsForReturnMethod"});
		context.setInputXmls(new Document[]{returnMethodInput, distanceToConsiderInput, distanceUomToConsiderInput, salesOrderInput, returnSalesOrderDetailsInput});
		callApi(context);
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
		
		// Only results that the base completion does not handle, and only those with a positive
		// invoke status, are routed here.
		if (!handleBaseApiCompletion(ctx, true)) {
			if (ctx.getInvokeAPIStatus() > 0) {
				if (ctx.getApiName().equals("getReturnMethod")) {
					setReturnMethod(ctx);
				}else if(ctx.getApiName().equals("changeOrderForReturnMethod")){
					setChangeOrderReturnMethod(ctx);
				}else if(ctx.getApiNames()[0].equals("changeOrderForReturnCancel") && ctx.getApiNames()[1].equals("deleteOrderForReturn")){
					handleTaskCompletion();
				}else if(ctx.getApiNames()[0].equals("deleteOrderForExchange") && ctx.getApiNames()[1].equals("changeOrderForReturnCancel") && ctx.getApiNames()[2].equals("deleteOrderForReturn")){
					handleTaskCompletion();
				}else if(ctx.getApiNames()[0].equals("changeOrderForExchangeCancel") && ctx.getApiNames()[1].equals("deleteOrderForExchange") && ctx.getApiNames()[2].equals("changeOrderForReturnCancel") && ctx.getApiNames()[3].equals("deleteOrderForReturn")){
					handleTaskCompletion();
				}
			}		
		}
	}
	
	/**
	 * After the orders are deleted: the next action marks the return as not created and advances,
	 * and the close action reopens the order summary editor on the original order. After a dispose
	 * nothing happens.
	 */
	public void handleTaskCompletion(){
		if(!disposeEditorSelected){
			if(nextButtonSelected){
				isReturnNotCreated = true;
				showNextPage();
			}else if(closeButtonSelected){
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement, new String[]{"OrderHeaderKey"}, "YCD_TASK_VIEW_ORDER_SUMMARY"));
			}
		}
	}
	
	public boolean getReturnNotCreated(){
		return isReturnNotCreated;
	}

	/**
	 * Keeps the changeOrder output under ReturnOrderAfterReturnMethod for later pages, then
	 * advances.
	 */
	private void setChangeOrderReturnMethod(YRCApiContext ctx){
		Element orderElement = ctx.getOutputXml().getDocumentElement();
		setModel("ReturnOrderAfterReturnMethod", orderElement);
		showNextPage();
	}
	
	private void setReturnMethod(YRCApiContext ctx){
		
		// Output positions match the API order set in callGetReturnMethodAPI: 0 return methods, 1
		// distance, 2 distance unit, 3 sales order bill-to, 4 return lines.
		Element orderElement = ctx.getOutputXmls()[0].getDocumentElement();
		Element distanceOutput = ctx.getOutputXmls()[1].getDocumentElement();
		Element distanceUomOutput = ctx.getOutputXmls()[2].getDocumentElement();
		Element salesOrderPersonInfoBillTo = ctx.getOutputXmls()[3].getDocumentElement();
		Element returnOrderElement = ctx.getOutputXmls()[4].getDocumentElement();
		setModel("SalesOrderPersonInfoBillTo", salesOrderPersonInfoBillTo);
		setModel("ReturnLines", returnOrderElement);
		
		distance = distanceOutput.getAttribute("RuleSetValue");
		distanceUOM = distanceUomOutput.getAttribute("RuleSetValue");		
		
		NodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
		
		for(int i = 0; i < orderLineList.getLength(); i++){
			Element orderLineElement = (Element)orderLineList.item(i);
			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
			returnMethodList.put(orderLineKey,orderLineElement );
		}
		
		// The header method is read first because updateReturnMethodForOrderLines applies
		// headerDeliveryMethod to every line when it is set.
		updateHeaderReturnMethod(orderElement);
		updateReturnMethodForOrderLines();
		
		// Line selection is toggled with the header radio state, true when the header method is
		// selected.
		if(ownerPage.isHeaderReturnMethodSelected()){
			ownerPage.disableEnableOrderLineSelection(true);	
		}else{
			ownerPage.disableEnableOrderLineSelection(false);
		}
	}
	
	/**
	 * A non-empty header method overrides each line's own method; otherwise each line keeps its
	 * DeliveryMethod. For example, header PICK sets every line to PICK with the PICK description.
	 * Setting the model again publishes the changed lines.
	 */
	public void updateReturnMethodForOrderLines(){
		Element orderElement = getModel("ReturnLines");
		NodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
		for(int i = 0; i < orderLineList.getLength(); i++){
			
			Element orderLineElement = (Element)orderLineList.item(i);
			if(!YRCPlatformUI.isVoid(headerDeliveryMethod)){
			updateOrderLineWithReturnMethodDesc(orderLineElement, headerDeliveryMethod);
			}else{
				String returnMethod = orderLineElement.getAttribute("DeliveryMethod");
				updateOrderLineWithReturnMethodDesc(orderLineElement, returnMethod);
			}
		}
		setModel("ReturnLines", orderElement);
	}
	
	/**
	 * DEL shows schedule pickup and PICK shows return to store with a store link and no address.
	 * SHP shows the return center and paints the first ShipNodePersonInfo when there is one. Any
	 * other value, an empty one or a missing element shows "no common method" and disables the
	 * header radio button.
	 */
	private void updateHeaderReturnMethod(Element orderElement){
		
		Element headerReturnMethodElement = YRCXmlUtils.getChildElement(orderElement, "HeaderReturnMethod");
		if(!YRCPlatformUI.isVoid(headerReturnMethodElement)){
			headerDeliveryMethod = headerReturnMethodElement.getAttribute("DeliveryMethod");
			if(headerDeliveryMethod.equals("DEL")){
				ownerPage.setHeaderRadioButtonText(YRCPlatformUI.getString("Return_Method_Header_Schedule_Pickup"));
				ownerPage.showHideHeaderMethod(false);
			}else if(headerDeliveryMethod.equals("PICK")){
				ownerPage.setHeaderRadioButtonText(YRCPlatformUI.getString("Return_Method_Header_Ship_Return_To_Store"));
				ownerPage.showHideAddressContainer(false);
				ownerPage.paintHeaderLinkForStores();
			}else if(headerDeliveryMethod.equals("SHP")){
				ownerPage.setHeaderRadioButtonText(YRCPlatformUI.getString("Return_Method_Header_Ship_To_Return_Center"));
				NodeList nodeList = headerReturnMethodElement.getElementsByTagName("ShipNodePersonInfo");
				if(nodeList.getLength() > 0){
					Element shipNodePersonInfoElement =  (Element)nodeList.item(0);
					ownerPage.showHideAddressContainer(true);
					ownerPage.paintAddress(shipNodePersonInfoElement);
				}
			}else{
				ownerPage.setHeaderRadioButtonText(YRCPlatformUI.getString("Return_Method_Header_No_Common_Return_Method"));
				ownerPage.showHideHeaderMethod(false);
				ownerPage.disableHeaderRadioButton();
			}	
		}else{
			ownerPage.setHeaderRadioButtonText(YRCPlatformUI.getString("Return_Method_Header_No_Common_Return_Method"));
			ownerPage.showHideHeaderMethod(false);
			ownerPage.disableHeaderRadioButton();
		}		
	}
	
	public void updateReturnMethodSelectionPanel(){
		
		// Options come from the getReturnMethod line with the same OrderLineKey; a row with no
		// match leaves the panel unchanged.
		Element orderLineElement = (Element)currentTableItem.getData();
		String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
		Element returnMethodOrderLine = (Element)returnMethodList.get(orderLineKey);
		if(returnMethodOrderLine != null){
			String isReturnNodeFound =returnMethodOrderLine.getAttribute("IsReturnNodeFound");
			String isReturnToStoreAllowed =returnMethodOrderLine.getAttribute("IsReturnToStoreAllowed");
			String isSchedulePickupAllowed =returnMethodOrderLine.getAttribute("IsSchedulePickupAllowed");
			String isReceiptExpected = returnMethodOrderLine.getAttribute("IsReceiptExpected");
			// When a line has no return node, no store return, no pickup but a receipt is
			// expected, it is forced to a credit line shipped back. For example, flags N, N, N, Y
			// give LineType Credit and DeliveryMethod SHP.
			if(YRCPlatformUI.equals(isReturnNodeFound, "N") && YRCPlatformUI.equals(isReturnToStoreAllowed, "N")
					&& YRCPlatformUI.equals(isSchedulePickupAllowed, "N") && YRCPlatformUI.equals(isReceiptExpected, "Y")){
				orderLineElement.setAttribute("LineType", "Credit");
				orderLineElement.setAttribute("DeliveryMethod", "SHP");
			}
			String deliveryMethod = orderLineElement.getAttribute("DeliveryMethod");
			String lineType = orderLineElement.getAttribute("LineType");
			
			// getAttribute returns an empty string, not null, for a missing flag, so equals is
			// safe. Without a node address, the first child of the line address container is
			// disposed so no address from another line stays visible.
			if(isReturnNodeFound.equals("Y")){
				
				NodeList nodeList = returnMethodOrderLine.getElementsByTagName("ShipNodePersonInfo");
				if(nodeList.getLength() > 0){
					Element shipNodeAddress =  (Element)nodeList.item(0);
					ownerPage.paintLineAddress(shipNodeAddress);
				}else{
					Composite addressContainer = ownerPage.getLineAddressContainer();
					Control[] children = addressContainer.getChildren();
					if(children.length > 0){
						children[0].dispose();
					}
				}
				
			}else{
				
				Composite addressContainer = ownerPage.getLineAddressContainer();
				Control[] children = addressContainer.getChildren();
				if(children.length > 0){
					children[0].dispose();
				}
			}			
			// The description is updated before the panel and default are set, and the table is
			// refreshed last so the row shows the new method text.
			updateOrderLineWithReturnMethodDesc(orderLineElement, deliveryMethod);
			ownerPage.hideUnhideReturnMethodSelectionPanel(isReturnNodeFound, isReturnToStoreAllowed, isSchedulePickupAllowed, isReceiptExpected);
			ownerPage.defaultReturnMethod(deliveryMethod, lineType);
			refreshTable(currentTableItem.getParent());
		}
	}
	
	/**
	 * Matching ignores case but the stored method is always upper case. Any other value, including
	 * an empty one, leaves the element unchanged.
	 */
	private void updateOrderLineWithReturnMethodDesc(Element orderLineElement, String returnMethod){
		
		if(returnMethod.equalsIgnoreCase("DEL")){
			orderLineElement.setAttribute("DeliveryMethod", "DEL");
			orderLineElement.setAttribute("ReturnMethodDesc", YRCPlatformUI.getString("Return_Method_DEL_Desc"));
		}else if(returnMethod.equalsIgnoreCase("PICK")){
			orderLineElement.setAttribute("DeliveryMethod", "PICK");
			orderLineElement.setAttribute("ReturnMethodDesc", YRCPlatformUI.getString("Return_Method_PICK_Desc"));
		}else if(returnMethod.equalsIgnoreCase("SHP")){
			orderLineElement.setAttribute("DeliveryMethod", "SHP");
			orderLineElement.setAttribute("ReturnMethodDesc",YRCPlatformUI.getString("Return_Method_SHP_Desc"));
		}	
	}
	
	public void updateReturnMethod(String returnMethod){
		Element orderLineElement = (Element)currentTableItem.getData();
		updateOrderLineWithReturnMethodDesc(orderLineElement, returnMethod);
	}
	
	public void setCurrentTableItem(TableItem tableItem){
		this.currentTableItem = tableItem;
	}

	/**
	 * The dispose listener is removed first so that a later disposal of the page no longer deletes
	 * the return order. Lines to keep are saved with changeOrder; with none, both orders are
	 * deleted and handleTaskCompletion then advances.
	 */
	public void nextPageAction() {
		
		ownerPage.removeDisposeListener(disposeListener);
		nextButtonSelected = true;
		closeButtonSelected = false;
		if(areReturnOrderLinesPresent()){
		//Call changeOrder API to update the return method of the return order
		callChangeOrderForReturn();
		}else{
			YCDInitiateReturnUtils.deleteReturnOrder("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard",returnOrderHeaderKey,exchangeOrderHeaderKey, true, this);
		}
	}

	/**
	 * A header selection counts only when the header method is DEL or SHP. Otherwise any line with
	 * DEL or SHP is enough, so lines PICK and SHP return true while PICK-only lines return false.
	 */
	private boolean areReturnOrderLinesPresent(){
		Element inputElement =  getModel("ReturnLines");
		NodeList returnMethodOrderLinesList = inputElement.getElementsByTagName("OrderLine");
		boolean headerReturnMethodSelected = ownerPage.isHeaderReturnMethodSelected();
		
		if(headerReturnMethodSelected){
			if(headerDeliveryMethod.equals("DEL") || headerDeliveryMethod.equals("SHP")){
				return true;
			}
		}else{
			for(int i = 0; i< returnMethodOrderLinesList.getLength(); i++){
				Element returnMethodOrderLineElement = (Element)returnMethodOrderLinesList.item(i);
				String returnDeliveryMethod =returnMethodOrderLineElement.getAttribute("DeliveryMethod");
				if(returnDeliveryMethod.equals("DEL") || returnDeliveryMethod.equals("SHP")){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Errors are not shown by the framework for this call; a failed status is simply not routed in
	 * handleApiCompletion.
	 */
	private void callChangeOrderForReturn() {

		// The change input is built as the root of a new document, so its owner document is the
		// full request.
		Document inDoc = createInputForChangeOrder().getOwnerDocument();
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
		context.setApiName("changeOrderForReturnMethod");
		context.setInputXml(inDoc);
		context.setShowError(false);
		callApi(context);
	}
	
	/**
	 * PICK lines become REMOVE and all others become MODIFY. With the header selected every line
	 * takes headerDeliveryMethod and no LineType. Otherwise each line copies its own
	 * DeliveryMethod and LineType, so a SHP Credit line is sent as MODIFY, SHP, Credit.
	 */
	private Element createInputForChangeOrder(){
		Element inputElement =  getModel("ReturnLines");
		NodeList returnMethodOrderLinesList = inputElement.getElementsByTagName("OrderLine");
		boolean headerReturnMethodSelected = ownerPage.isHeaderReturnMethodSelected();

		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", inputElement.getAttribute("OrderHeaderKey"));
		Element orderLinesElement = YRCXmlUtils.createChild(orderElement, "OrderLines");
		

		for(int i = 0; i< returnMethodOrderLinesList.getLength(); i++){
			Element returnMethodOrderLineElement = (Element)returnMethodOrderLinesList.item(i);
			Element orderLineElement = YRCXmlUtils.createChild(orderLinesElement, "OrderLine");
			orderLineElement.setAttribute("OrderLineKey", returnMethodOrderLineElement.getAttribute("OrderLineKey"));
			if(headerReturnMethodSelected){
				if(headerDeliveryMethod.equals("PICK")){
					orderLineElement.setAttribute("Action", "REMOVE");
				}else{
					orderLineElement.setAttribute("Action", "MODIFY");
					orderLineElement.setAttribute("DeliveryMethod",headerDeliveryMethod);
				}
			}else{
				String returnDeliveryMethod =returnMethodOrderLineElement.getAttribute("DeliveryMethod");
				if(returnDeliveryMethod.equals("PICK")){
					orderLineElement.setAttribute("Action", "REMOVE");
				}else{
					orderLineElement.setAttribute("Action", "MODIFY");
					orderLineElement.setAttribute("DeliveryMethod",returnMethodOrderLineElement.getAttribute("DeliveryMethod"));
					orderLineElement.setAttribute("LineType",returnMethodOrderLineElement.getAttribute("LineType"));
				}
			}
	
		}
		
		return orderElement;
	}
	

	/**
	 * Also reached from the dispose listener. The orders are always deleted, and the completion
	 * reopens the order editor unless the page was disposed.
	 */
	public void closeTaskAction() {
		
		closeButtonSelected = true;
		nextButtonSelected = false;
		ownerPage.removeDisposeListener(disposeListener);
		
		YCDInitiateReturnUtils.deleteReturnOrder("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard", returnOrderHeaderKey, exchangeOrderHeaderKey, true, this);
	}

	/**
	 * An empty LineType clears the credit-without-receipt choice on the current row.
	 */
	public void setLineType(boolean creditWithoutReceiptSelected) {
		Element orderLineElement = (Element)currentTableItem.getData();
		if(creditWithoutReceiptSelected){
			orderLineElement.setAttribute("LineType", "Credit");
		}else{
			orderLineElement.setAttribute("LineType", "");
		}
	}

	public void showNearByStores(){
		
		// The stores dialog is sized 775 by 291 and searches around the customer's bill-to
		// address.
		YCDItemStore storesInfo = new YCDItemStore(YRCPlatformUI.getShell(), SWT.NONE, getSurroundingNodeListInput(), null);
        YRCDialog dialog = new YRCDialog(storesInfo,775,291,"Store_Information","");
        dialog.open();
    }
	
	/**
	 * Needs SalesOrderPersonInfoBillTo and the distance rules, so it works only after
	 * setReturnMethod has handled the batched result. Only the country and zip code of the bill-to
	 * address go into the search.
	 */
	public Element getSurroundingNodeListInput(){
		Element orderElement =  getModel("SalesOrderPersonInfoBillTo");
		Element personInfoBillToElement = YRCXmlUtils.getChildElement(orderElement, "PersonInfoBillTo");
		String country = personInfoBillToElement.getAttribute("Country");
		String zipCode = personInfoBillToElement.getAttribute("ZipCode");
		
		Element personInfoRecord = YRCXmlUtils.createDocument("PersonInfo").getDocumentElement();
		personInfoRecord.setAttribute("Country", country);
		personInfoRecord.setAttribute("ZipCode", zipCode);
		
		return YCDInputXMLUtils.getInputForSurroundingNodeList(
				enterpriseCode, distance, distanceUOM, personInfoRecord)
				.getDocumentElement();
	}
	
	public String getEnterpriseCode(){
		return enterpriseCode;
	}
}
