package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflicts;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.eclipse.swt.widgets.Combo;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDChangeDeliveryOptionsPageCompositeBehavior extends YCDBehavior implements YCDAddressCaptureWizard.AddressObserver, YCDChangeDeliveryOptionsConflicts.ShipNodeObserver {

	private YCDChangeDeliveryOptionsPageComposite owner;
	private String orderHeaderKey;
	private String enterpriseCode;
	public String orderNo = "";
	
	private HashMap hSelectedLines;
	
	private YCDChangeDeliveryOptionsConflicts conflicts = null;
	
	private boolean hasErrorInOrderLines = false;
	private ArrayList unSchedule = new ArrayList();
	private ArrayList alOrderStatuses = new ArrayList();
	private ArrayList alShipmentLines = new ArrayList();
	private ArrayList alWorkOrderProdDelivery = new ArrayList();	
	private ArrayList changeTO = new ArrayList();
	private Element elemTargetOrderLines;
	private Element elemOriginalOrder;
	private boolean applyingServiceAddress;
	private Element originalAddressList;
	
	private boolean dontCallNextApis= false;
	public boolean changesApplied = true;
	private ArrayList allDeliverableLines= new ArrayList();
	private ArrayList allOrderLinesWithWO = new ArrayList();
	private ArrayList allLineKeysWithError = new ArrayList();
	private boolean moveToNextPage = true;
	private boolean goToServiceGrouping = false;
	private HashMap mapProblemDelLines=null;
	private Object input;
	
	public void editAddressListSelected() {		
		if(owner.getSelectedAddressIndex()>=0){
			// Editing is allowed only on the delivery panel with an option other than PICK, or on
			// the service panel. In any other case nothing happens.
			if((owner.isDeliveryOptionsPanelVisible() && !YRCPlatformUI.equals(getTargetModel("Order").getAttribute("Option"),"PICK"))|| owner.isServiceOptionsPanelVisible()){
				Element personInfo = (Element)getModel("AddressList").getElementsByTagName("PersonInfo").item(owner.getSelectedAddressIndex());
				
				// A serialize-and-parse copy of AddressList. Addresses added in update() go into
				// this snapshot, not into the live model.
				originalAddressList = YRCXmlUtils.createFromString(YRCXmlUtils.getString(getModel("AddressList"))).getDocumentElement();
				
				YCDAddressCaptureWizard addressPanel = new YCDAddressCaptureWizard(
						YRCPlatformUI.getShell(),
						0, getContextOrganizationCode(),
						personInfo, this);
				addressPanel.showAddressDescriptionFields(getIfCustomerContextIsCreated());
				if(!YRCPlatformUI.isVoid(getModel("AddressList")))
					addressPanel.getWizardBehavior().setAddressList(getModel("AddressList"));
				YRCDialog dialog = new YRCDialog(addressPanel, 450, 550, YRCPlatformUI.getFormattedString("TITLE_EDIT_ADDRESS_POPUP",new String[]{orderNo}), null);
				dialog.open();
				}				
		}
		else{
			YRCPlatformUI.showError("Error","ERROR_SELECT_AN_ADDRESS"); //$NON-NLS-1$ //$NON-NLS-2$
			((Combo)getControl("cmbShipToAddress")).setFocus();
		}
	}

	public Element getModel(String nameSpace){
	return super.getModel(nameSpace);
}

	//AddressObserver Interface method
	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel) {
		int index = getAddressIndex(elemPersonInfo);
		// No matching address exists, so the new one gets a "t_" key built from the current time
		// in milliseconds. It is added to the snapshot taken before the wizard opened and then
		// selected as the last combo entry.
		if(index==-1){
			elemPersonInfo.setAttribute("PersonInfoKey", 
					"t_"+System.currentTimeMillis());
			if(!YRCPlatformUI.isVoid(originalAddressList))
				YRCXmlUtils.importElement(originalAddressList, elemPersonInfo );
			setOrderAddresses(originalAddressList);
			owner.getComboShipTo().select(owner.getComboShipTo().getItemCount() - 1);
			owner.getComboServiceShipTo().select(owner.getComboShipTo().getItemCount() - 1);
		} else {
			// Combo item i+1 shows the i-th PersonInfo, so the combo selection is offset by one.
			owner.getComboShipTo().select(index+1);
			owner.getComboServiceShipTo().select(index+1);
		}
		if(owner.isDeliveryOptionsPanelVisible())
			owner.getComboShipTo().setFocus();
		else if(owner.isServiceOptionsPanelVisible())
			owner.getComboServiceShipTo().setFocus();
	}
	
	/**
	 * Returns the position of the first PersonInfo matching the given one, or -1. On a match it
	 * also re-applies the current AddressList as the order addresses.
	 */
	private int getAddressIndex(Element newPersonInfoElement){
		int toReturn = -1;
		Element oldModel = getModel("AddressList");
		NodeList nodeList = oldModel.getElementsByTagName("PersonInfo");
		int noOfNodes = nodeList.getLength();
		Element node = null;
		for (int i = 0; i < noOfNodes; i++) {
			node = (Element) nodeList.item(i);			
			if (YCDAddressUtils.isDuplicatePersonInfo(node, newPersonInfoElement)) {
				setOrderAddresses(oldModel);
				return i;
			}
		}
		return toReturn;
	}
	
	//ShipNodeObserver Interface method
	public void updateShipNode(Element order) {
		// Every returned line becomes PICK at its ship node, using the node's address. Its
		// delivery dates are then recomputed against an empty Option element.
		Element orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");
		Iterator I = YRCXmlUtils.getChildren(orderLines);
		while(I.hasNext()) {
			Element orderLine = (Element)I.next();
			String shipNode = orderLine.getAttribute("ShipNode");
			String reqShipDate = orderLine.getAttribute("ReqShipDate");
			
			Element elemShipNode = YRCXmlUtils.getChildElement(orderLine,"ShipNode");			
			Element nodeInfo = YRCXmlUtils.getChildElement(elemShipNode,"ShipNodePersonInfo");	
			
			updateOrderLine(getModel("getSalesOrderDetails"), orderLine.getAttribute("OrderLineKey"),
					shipNode, "PICK", null, nodeInfo, null, reqShipDate);
			
			setPossibleSchedules(YCDChangeDeliveryOptionUtils.updateDeliveryDates(getModel("getPossibleSchedule"), YRCXmlUtils.createDocument("Option").getDocumentElement(), orderLine.getAttribute("OrderLineKey")));
		}
		reevaluateBindings();
	}
	
	public void updateShippingAddress(Element order) {
		Element orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");
		Iterator I = YRCXmlUtils.getChildren(orderLines);
		while(I.hasNext()) {
			Element orderLine = (Element)I.next();
			String carrierServiceCode=null;
			
			// Passes null when the attribute is absent, so an empty value is kept apart from a
			// missing one.
			if (orderLine.hasAttribute("CarrierServiceCode")) {
				carrierServiceCode = orderLine.getAttribute("CarrierServiceCode");
			}
			// Each line must carry a PersonInfoShipTo child, since its key is read without a null
			// check.
			updateOrderLine(getModel("getSalesOrderDetails"), orderLine.getAttribute("OrderLineKey"), 
					YRCXmlUtils.getChildElement(orderLine, "PersonInfoShipTo")
					.getAttribute("PersonInfoKey"), orderLine.getAttribute("DeliveryMethod"), carrierServiceCode, orderLine, getModel("AddressList"), null);
			
			setPossibleSchedules(YCDChangeDeliveryOptionUtils.updateDeliveryDates(getModel("getPossibleSchedule"), YRCXmlUtils.createDocument("Option").getDocumentElement(), orderLine.getAttribute("OrderLineKey")));
		}
		reevaluateBindings();
	}
	
	/**
	 * The table is refreshed after the flags are reset, and the columns are hidden after the
	 * refresh.
	 */
	private void reevaluateBindings() {
		owner.resetFlags();
		refreshTable("tblOrderLines");
		owner.hideColumns();
	}
	
	public void checkAllAction(String Check){		
		// Only "Y" checks lines; any other value unchecks them and clears the selection. When
		// checking, lines are added to the existing map.
		boolean checkAll = YRCPlatformUI.equals(Check, "Y" );
		changesApplied = !checkAll;
		if(!checkAll)
			hSelectedLines = new HashMap();
    	Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getModel("getSalesOrderDetails"), "OrderLines"));
		while(I.hasNext()) {
			Element e = (Element)I.next();		
			// Drop-ship lines and lines that cannot be modified keep their state.
			if(!isDropShipLine(e) && YCDChangeDeliveryOptionUtils.canOrderLineBeModified(e, isPostReleaseModificationsAllowed(), isPostReleaseDeliveryLinesModificationsAllowed())) {
		    	// Bundle components are locked in the UI while everything is checked. They are
		    	// never put into hSelectedLines, so only their parents carry the selection.
		    	if(YCDBundleUtil.isBundleComponent(e)){		    		
		    		if(checkAll){
		    			e.setAttribute("AllowInUI", "N");
			    	}				
		    		else{
			    		e.setAttribute("AllowInUI", "Y");
		    		}
		    	}
		    	e.setAttribute("Checked", Check);
				if (checkAll && !YCDBundleUtil.isBundleComponent(e)) {
					hSelectedLines.put(e.getAttribute("OrderLineKey"), e);
				}
			}
		}
		// Setting the same element again makes the bindings re-read the changed Checked
		// attributes.
		setModel("getSalesOrderDetails", getModel("getSalesOrderDetails"));
		refreshTable("tblOrderLines");
		pageChanged();
		showOptionPanels();
	}
	
	public void handleDifferentApplies(){
		Element elemTargetOrder = getTargetModel("Order");
		if (owner.isDeliveryOptionsPanelVisible() && !YRCPlatformUI.isVoid(elemTargetOrder)) {
			applyingServiceAddress=false;
			String option=elemTargetOrder.getAttribute("Option");
			if(YRCPlatformUI.equals(option,"PICK")){
			applyPickup();}
			else if(YRCPlatformUI.equals(option,"SHP")){
				if(!showDeliverySeparately()){
					applyDeliveryAddress();
				}else{
					applyDelOrShip("SHP");
				}
			}else if(YRCPlatformUI.equals(option,"DEL")){
				applyDelOrShip("DEL");
			}						
		}
		else if(owner.isServiceOptionsPanelVisible()){
			applyingServiceAddress=true;
			applyServiceAddress();
		}
	}
	public YCDChangeDeliveryOptionsConflicts getConflictsPanel() {
		return conflicts;
	}
	
	public void showShipments() {
		if(owner.getWizardPageBehavior().checkForModificationsBeforeClosing()){
			Element elemOrderStatus = YRCXmlUtils.createDocument("Order").getDocumentElement();
			elemOrderStatus.setAttribute("ViewShipments", "Y");
			owner.getWizardPageBehavior().setModelForPage("OrderStatus",elemOrderStatus );
			showNextPage();
		}
	}
	private void showNextPage(){
		owner.getWizardPageBehavior().showNextPage();
	}	
	public void next(){
		if(!hSelectedLines.isEmpty() && !changesApplied) {
			String[] buttonTextKeys = new String[] {"Yes_Button_Popup", "No_Button_Popup"};

			YCDOptionDialog dialog = new YCDOptionDialog("CFO_Unsaved_Changes_title",
					"CFO_Unsaved_Changes_message",buttonTextKeys,4,"Yes_Button_Popup");
			int result = dialog.getSelectedIndex();
			// Index 1 is No and -1 means the dialog was closed without a choice. Both leave the
			// page unchanged; only Yes goes on to build the API calls.
			if (result == 1 || result == -1) {
				return;
			}
		}
		
		Element elemNotes = (Element) owner.getData("Notes");
		
		// The API calls are built from deep copies because callNextApis removes WorkOrders,
		// PersonInfo elements and line attributes from its inputs. Working on copies leaves the
		// bound models intact.
		elemTargetOrderLines =(Element)getModel("getSalesOrderDetails").cloneNode(true);
		elemOriginalOrder = (Element)getModel("OriginalOrder").cloneNode(true);
		cleanVariables();
			
		YRCApiContext context = callNextApis(elemOriginalOrder, elemTargetOrderLines);
		// Notes are attached only when a context was built.
		if(!YRCPlatformUI.isVoid(context)){
			if(!YRCPlatformUI.isVoid(elemNotes)){
				YCDChangeDeliveryOptionUtils.addNotesToContext(context,elemNotes,orderHeaderKey);
			}
		}
		Element elemGroup = YRCXmlUtils.createDocument("Group").getDocumentElement();
		// ServiceGrouping is always set, to either Y or N, so the next page never reads a stale
		// value.
		if(goToServiceGrouping){			
			elemGroup.setAttribute("GoToServiceGrouping", "Y");
			owner.getWizardPageBehavior().setModelForPage("ServiceGrouping", elemGroup);
		}
		else{
			elemGroup.setAttribute("GoToServiceGrouping", "N");
			owner.getWizardPageBehavior().setModelForPage("ServiceGrouping", elemGroup);
		}
		// input must be a YRCEditorInput. The order name is added only for the order entry task.
		if(YRCPlatformUI.equals("YCD_TASK_ORDER_ENTRY", ((YRCEditorInput)input).getTaskName())){
			IYCDWizardPageBehavior wizPageBehavior = owner.getWizardPageBehavior();
			if(wizPageBehavior instanceof YCDOrderEntryChangeDeliveryOptionsPageBehavior){
				YCDOrderEntryChangeDeliveryOptionsPageBehavior cfoPageBehavior = ((YCDOrderEntryChangeDeliveryOptionsPageBehavior)wizPageBehavior);
				Element elemOrderToSave = cfoPageBehavior.getModel("OrderToSave");
				if(!YRCPlatformUI.isVoid(elemOrderToSave)){
					YCDChangeDeliveryOptionUtils.setOrderName(context, elemOrderToSave, orderHeaderKey);
				}
			}
		}
		saveAddressesToCustomer(context);
		callApisFromContext(context);
	}
	private void processKeysWithError(){
		Element orderElement=null;
		// Flags each failing line for the table, blocks the next API call and page move, and shows
		// a single error.
		if(allLineKeysWithError.size()>0){
			orderElement = getModel("getSalesOrderDetails");
			NodeList oLines = orderElement.getElementsByTagName("OrderLine");
			Element orderLine=null;
			String orderLineKey=null;
			for(int i=0;i<oLines.getLength();i++){
				orderLine=(Element)oLines.item(i);
				orderLineKey=orderLine.getAttribute("OrderLineKey");
				if(allLineKeysWithError.contains(orderLineKey)){
					orderLine.setAttribute("hasWOError", "Y");
				}
			}			
			moveToNextPage=false;
			dontCallNextApis=true;
			hasErrorInOrderLines=true;
			setModel("getSalesOrderDetails", getModel("getSalesOrderDetails"));
			YRCPlatformUI.showError("Error", "Error_Msg_WorkOrder_Not_Created");
		}
	}
	/**
	 * Every deliverable line without a work order is added to the error keys once.
	 */
	private void checkCreatedWO(){
		String sourceLineKey = null;
		updateAllDeliverableLines(getModel("getSalesOrderDetails"));
		for(int i=0;i<allDeliverableLines.size();i++){
			sourceLineKey = (String)allDeliverableLines.get(i);
			if(!allOrderLinesWithWO.contains(sourceLineKey) && !allLineKeysWithError.contains(sourceLineKey)){
				allLineKeysWithError.add(sourceLineKey);
			}
		}
	}

	private void callApisFromContext(YRCApiContext context){
		// This flag is used once. It is cleared here, so only the next call is skipped.
		if(dontCallNextApis){
			dontCallNextApis=false;
			return;
		}
		// A null context marks the lines as having errors and rebinds the order. A context with no
		// API names completes the update without calling anything.
		if(!YRCPlatformUI.isVoid(context)){
			hasErrorInOrderLines= false;
			String[] names = context.getApiNames();
			if(YRCPlatformUI.isVoid(names)){
				owner.getWizardPageBehavior().updateCompleted(true);
			}
			else{
				context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite");
				// API calls start at number 1, and errors are left to this form's handler.
				context.setUserData("ApiNumber", "1");
				context.setShowError(false);
				callApi(context, owner);
			}
		}else{			
			hasErrorInOrderLines=true;
			setModel("getSalesOrderDetails", getModel("getSalesOrderDetails"));
		}
	}
	/**
	 * Only the first line flagged hasWOError decides the result. If that line is a bundle parent
	 * the method returns false without looking at any later flagged lines.
	 */
	private boolean hasWOError(Element elemTargetLines){
		Iterator it = YRCXmlUtils.getChildren(elemTargetLines);		
		while(it.hasNext()){
			Element elemOrderLine = (Element) it.next();
			if(elemOrderLine.hasAttribute("hasWOError") &&
					YRCPlatformUI.equals("Y",elemOrderLine.getAttribute("hasWOError"))){
				String isBundleParent=elemOrderLine.getAttribute("IsBundleParent");
				if(YRCPlatformUI.equals(isBundleParent,"Y")){
					return false;
				}
				return true;			
			}
		}
		return false;
	}
	/**
	 * These checks run in order and each one returns null to stop the API calls.
	 * hasValidDeliveryOptions returns null without showing an error from here.
	 */
	public YRCApiContext callNextApis(Element elemSourceModel, Element elemTargetModel){		
		HashMap hmSource = new HashMap();
		
		Element elemSourceLines = YRCXmlUtils.getChildElement(elemSourceModel, "OrderLines",true);
		Iterator itSourceLines = YRCXmlUtils.getChildren(elemSourceLines);
		
		while(itSourceLines.hasNext()){
			Element elemSourceLine = (Element)itSourceLines.next();
			hmSource.put(elemSourceLine.getAttribute("OrderLineKey"), elemSourceLine);
		}
		
		Element elemTargetLines = YRCXmlUtils.getChildElement(elemTargetModel, "OrderLines",true);
		
		Element elemSourceHeaderAddress = YRCXmlUtils.getChildElement(elemSourceModel,"PersonInfoShipTo");
		
		if(hasWOError(elemTargetLines)){
			YRCPlatformUI.showError("Error", "Error_Msg_WorkOrder_Not_Created");
			return null;
		}
		if(hasUnavailablePSLines(elemTargetLines)){
			YRCPlatformUI.showError("Cannot_Be_Serviced", "Error_Msg_Cannot_Be_Serviced");
			return null;
		}
		// mapProblemDelLines must be set before next() runs, or this line throws. Problem delivery
		// lines only block the change when delivery is shown separately or when pickup lines are
		// affected.
		if(mapProblemDelLines.size()>0 && (showDeliverySeparately() || hasProblemPickupLines(mapProblemDelLines))){
			YRCPlatformUI.showError("Invalid_Delivery_Method", "Error_Msg_Invalid_Delivery_Method");
			return null;
		}

		if(!YCDChangeDeliveryOptionUtils.hasValidDeliveryOptions(elemTargetLines, getModel("NewOrderLines"), isPostReleaseModificationsAllowed(), isPostReleaseDeliveryLinesModificationsAllowed())){
			return null;
		}
		
		// WorkOrders are not part of the diff sent to the APIs.
		Element elemTargetWOs = YRCXmlUtils.getChildElement(elemTargetModel, "WorkOrders");
		if(!YRCPlatformUI.isVoid(elemTargetWOs)){
			elemTargetWOs.getParentNode().removeChild(elemTargetWOs);
		}
		Iterator it = YRCXmlUtils.getChildren(elemTargetModel);
		while(it.hasNext()){
			Element elemTarget=(Element) it.next();
			Element elemSource = YRCXmlUtils.getChildElement(elemSourceModel, elemTarget.getNodeName());
			if(!YRCPlatformUI.isVoid(elemSource) && !YRCPlatformUI.equals("OrderLines", elemSource.getNodeName())){
				modifyTargetElement(elemSource, elemTarget);
			}
			else{
				// A PersonInfo element with no attributes and no counterpart in the source is
				// dropped rather than sent. OrderLines is skipped here and diffed line by line
				// below.
				if(YRCPlatformUI.isVoid(elemSource) && elemTarget.getNodeName().startsWith("PersonInfo") && !elemTarget.hasAttributes()){
					elemTarget.getParentNode().removeChild(elemTarget);
				}
			}
		}		
		
		Iterator itTargetLines = YRCXmlUtils.getChildren(elemTargetLines);
		boolean callGenWO=false;
		while(itTargetLines.hasNext()){
			Element elemTargetLine = (Element)itTargetLines.next();
			String deliveryMethod = elemTargetLine.getAttribute("DeliveryMethod");
			String itemGroupCode = elemTargetLine.getAttribute("ItemGroupCode");
			// callGenWO turns true when any line has item group PS or uses DEL, and it stays true
			// after that.
			if(!callGenWO){
				if(YRCPlatformUI.equals(itemGroupCode, "PS")){
					callGenWO=true;
				}
				else if(YRCPlatformUI.equals("DEL", deliveryMethod)){
					callGenWO=true;
				}
			}
			removeUnneccesaryAttributes(elemTargetLine);
			Element elemSourceLine = (Element)hmSource.get(elemTargetLine.getAttribute("OrderLineKey"));
			// A line that is not PICK, whose MaxLineStatus starts with 1100 and that has no
			// ship-to address gets a copy of the header ship-to. This only happens when the header
			// ship-to exists.
			if(!YRCPlatformUI.equals("PICK", deliveryMethod) && elemTargetLine.getAttribute("MaxLineStatus").startsWith("1100") && YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elemTargetLine, "PersonInfoShipTo")) && !YRCPlatformUI.isVoid(elemSourceHeaderAddress)){
				YRCXmlUtils.importElement(elemTargetLine, (Element)elemSourceHeaderAddress.cloneNode(true));
			}
			// An exception in one line's diff is only traced. The remaining lines are still
			// processed and the context is still built.
			try{
				modifyTargetElement(elemSourceLine, elemTargetLine);
			}catch(Exception e){
				if(YRCPlatformUI.isTraceEnabled()){
					YRCPlatformUI.trace(e.getClass().getName()+" Exception while calling APIs in CFO.");
				}
			}
		}
		boolean updated=false;
		// updated is true only when at least one OrderLine is left after the diff.
		if(elemTargetLines.getElementsByTagName("OrderLine").getLength()>0){
			updated=true;
		}
		
		YRCApiContext ctx=YCDChangeDeliveryOptionUtils.getContext(alShipmentLines,alOrderStatuses,unSchedule,alWorkOrderProdDelivery,changeTO,elemTargetModel,updated,callGenWO,enterpriseCode,elemSourceModel);
		if(!YRCPlatformUI.isVoid(ctx)){
			ctx.setShowError(false);
		}
		
		return ctx;
	}
}
