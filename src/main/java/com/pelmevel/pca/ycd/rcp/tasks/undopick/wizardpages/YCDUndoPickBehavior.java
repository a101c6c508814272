/*
 * Drives the undo-pick wizard page for one shipment. initPage reads the shipment key from the
 * editor input and asks for shipment and sales order details in one call. handleApiCompletion then
 * checks the pick status and picked quantities, and either shows the undo panel or disables it
 * with a message. When Undo is pressed, performUndo builds an ordered batch (undoBackRoomPick,
 * invokeUE, then one changeOrder per order) from the page's "changeShipment_input" target model
 * and sends it through callApis. The details model, order element and target model live in shared
 * fields, so the request builders need initPage's results to have arrived first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.undopick.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.undopick.wizards.YCDUndoPickWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public  class YCDUndoPickBehavior extends YCDUndoPickBaseBehavior {
	private Object input;
	private YCDUndoPickHelper helper;
	private String formId;
	/**
	 * Shipment details output, set when the "ShipmentDetails" result arrives, then read by the
	 * undo-line check, the request builders and the getters.
	 */
	private Element undoShipmentDetailsModel;
	/**
	 * Target model captured again each time an undo batch is built;
	 * checkForUndoingAtShipmentLinelevel reads the copy stored by getDocument and
	 * getChangeOrderInputDocuments.
	 */
	private Element elemTargetModelForUndo;
	private Element getStatuslistModel;
	/**
	 * Sales order details output, searched by getOrderLineElement for the full order line matching
	 * a shipment line.
	 */
	private Element orderElement;
	
	/**
	 * Parallel lists: the name at position i is the API that receives the document at position i
	 * of inputDocList.
	 */
	private ArrayList<String> apiNameList = null;
	private ArrayList<Document> inputDocList = null;
	private int inNoOfShipmentLines = 0;
	/**
	 * Counts lines with no picked quantity; being a field, it keeps its value between calls of
	 * checkingForUndoLines.
	 */
	private int intCheckForValidaty = 0;

	/**
	 * Keeps input, helper and formId for later steps: input is cast to YRCEditorInput in initPage
	 * and whenever the shipment editor is reopened.
	 */
	public YCDUndoPickBehavior(YCDUndoPick parent, String formId, Object input,
			YCDUndoPickHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}	
	
	/**
	 * 
	 * This method is called when the Undo shipment page is initiated.
	 */
	@Override
	public void initPage() {
		callUomList();
		
		// Sets the blank customer-service message before any data is loaded.
		if(getWizBehavior() instanceof IYCDMessage){
			((YCDUndoPickWizardBehavior)getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		}
		Element shipmentElement = ((YRCEditorInput) input).getXml();
		String shipmentKey = shipmentElement.getAttribute("ShipmentKey");
		// Without a shipment key no request is made and the page stays as built.
		if (!YRCPlatformUI.isVoid(shipmentKey)) {
			Document shipmentDoc = YRCXmlUtils.createDocument("Shipment");
			shipmentDoc.getDocumentElement().setAttribute("ShipmentKey",
					shipmentKey);
			
			Element shipmentLines = YRCXmlUtils.getChildElement(shipmentElement, "ShipmentLines");
			// The order header key comes from the first ShipmentLine only, so the sales order
			// fetched is that line's order.
			Element shipmentLine = YRCXmlUtils.getChildElement(shipmentLines, "ShipmentLine");
			String orderHeaderKey = shipmentLine.getAttribute("OrderHeaderKey");
			Document salesOrderDetailsInput = YCDInputXMLUtils
					.getSalesOrderDetailsInput (orderHeaderKey);
			
			
			HashMap<String, String> userData = new HashMap<String, String>();
			// Marker "2" lets handleApiCompletion tell this paired result apart from the undo
			// batch (marked "mutliApi" = "3") and from the status list lookup.
			userData.put("ShipmentDetails", "2");

			
			// Both calls share one context, so output index 0 is the shipment and index 1 the
			// sales order, matching the order given here.
			callApis(new String[] { "getShipmentDetails", "getSalesOrderDetails" },
					new Document[] { shipmentDoc, salesOrderDetailsInput }, userData);

		}
	}
	
	
	/**
	 * This method is called when service used is completed
	 * @param ctx
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Goes on only when the base handler did not consume the result and the invoke status is
		// at least 1; anything else is traced with its exception.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >= 1) {
			// The page was closed before the response arrived; its widgets can no longer be used,
			// so only a trace is written.
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId
						+ " page is disposed, ApiName "
						+ ctx.getApiName() + ",Exception : ");
				return;
			}
			if (YRCPlatformUI.equals(ctx.getUserData("ShipmentDetails"), "2")) {
				// The order element is stored before the table is bound, because
				// getOrderLineElement looks up order lines in it while rows are rendered.
				if (!YRCPlatformUI.isVoid(ctx.getOutputXmls()[1])) {
					orderElement = ctx.getOutputXmls()[1].getDocumentElement();

				}

				if (!YRCPlatformUI.isVoid(ctx.getOutputXmls()[0])) {

					// Becomes the page's main model; every later request builder and getter reads
					// from it.
					undoShipmentDetailsModel = ctx
							.getOutputXml().getDocumentElement(); //Will be displayed in UI Table
					String[][] orderDetails;
					orderDetails = YCDStoreUtils.getOrderNumbers(undoShipmentDetailsModel,false);
					// Order-number links are built from the shipment's orders and then bound into
					// the links composite.
					helper.createOrderNumberLinks(orderDetails);
					addAndBindNewControl(parent.cmpstOrderNumberLinks);
					String strpickStatus = YRCXmlUtils.getAttribute(undoShipmentDetailsModel, "BackroomPickRequired");
					String strShipStatus = YRCXmlUtils.getAttribute(undoShipmentDetailsModel, "Status");

					// Undo is offered only when backroom pick is required ("Y") and the status
					// starts with one of the three listed prefixes; any other combination shows
					// the cannot-be-picked message and disables the page.
					if (strpickStatus.equals("Y")&& (strShipStatus.startsWith("1100.70.06.10")|| strShipStatus.startsWith("1100.70.06.30") || strShipStatus.startsWith("1100.70.06.50"))) {
						// Status list request; its completion binds "getStatusList_output" and
						// moves focus to Undo All.
						getshipmentStatus(YRCXmlUtils.getAttribute(undoShipmentDetailsModel,"Status"));

						// Example: three lines with picked quantities 0, 0, 0 give true and the
						// no-line message; if one line has 2 picked the check is false and the
						// undo panel is shown.
						if (checkingForUndoLines()) {
							YRCXmlUtils.setAttribute(undoShipmentDetailsModel,
									"Message", YRCPlatformUI.getString("No_Shipment_Line_Is_Ready_For_Undo_Pick"));
							disableControls(undoShipmentDetailsModel);
						} else {
							// Reveals the undo panel and binds the details model so the table
							// shows the shipment lines.
							Composite pnltxt = (Composite) getControl("cmpstUndopickScreen");
							hideOrShowControl(pnltxt, true, false);
							setModel("getShipmentDetails_output",undoShipmentDetailsModel);
						}
					} else {
						YRCXmlUtils.setAttribute(undoShipmentDetailsModel,"Message", YRCPlatformUI.getString("YCD_CANNOT_BE_PICKED"));
						disableControls(undoShipmentDetailsModel);
					}

				}
			} else if(YRCPlatformUI.equals(ctx.getUserData("mutliApi"),"3"))
			{
				if(parent.getWizardBehavior() instanceof IYCDMessage){
					IYCDMessage message = (IYCDMessage)parent.getWizardBehavior();
					// customer message for a successful undo pick
					message.setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSR_UNDO_BACKROOM_PICK_SUCESSS"));
				}	
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor",
						new YRCEditorInput(((YRCEditorInput)input).getXml(), YCDEditorStore.getShipmentEditorComparisonAttrs(),"YCD_TASK_SHIPMENT_DETAILS"));
				
			}
			// Checked apart from the user-data branches, so the status list output is bound
			// whenever that API returns.
			if (ctx.getApiName().equals("getStatusList"))	{
				getStatuslistModel = ctx.getOutputXml().getDocumentElement();
				setModel("getStatusList_output", getStatuslistModel);
				parent.bttnUndoAll.setFocus();
			} 

		} else {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ", ctx.getException());
		}
	}
	
	
	
	
	
	
	/**
	 * This method disables the undo controls and shows the message panel.
	 * @param undoShipmentDetailsModel
	 */
	private void disableControls(Element undoShipmentDetailsModel)
	{
		// Swaps the undo panel for the message panel, then disables the Undo button along with the
		// panel so performUndo's visibility and enabled guard stops any undo.
		Composite pnltxt = (Composite) getControl("cmpstMessage");
		hideOrShowControl(pnltxt, true, false);
		Composite pnlundo = (Composite) getControl("cmpstUndopickScreen");
		pnlundo.setEnabled(false);
		hideOrShowControl(pnlundo, false, false);
		parent.bttnUndo.setEnabled(false);
		hideOrShowControl(parent.bttnUndo, false);
		// Close is laid out at the right end, centred vertically, 25 pixels high, so it stands
		// alone where Undo was.
		GridData closeBttnlayoutData = new GridData();
		closeBttnlayoutData.horizontalAlignment = SWT.END;
		closeBttnlayoutData.verticalAlignment = SWT.CENTER;
		closeBttnlayoutData.grabExcessHorizontalSpace = true;
		closeBttnlayoutData.heightHint = 25;
		parent.bttnClose.setLayoutData(closeBttnlayoutData);
		// Binding the model is what makes the Message attribute, set by the caller just before,
		// appear on screen.
		setModel("getShipmentDetails_output",undoShipmentDetailsModel);

	}
	
	
	/**
	 * It checks the number of lines are eligible for undo
	 * @return
	 */
	public boolean checkingForUndoLines() {
		// getElementsByTagName searches all descendants. The method returns true only when every
		// line has a picked quantity of 0, meaning nothing is left to undo; for example, four
		// lines all at 0 give 4 == 4 and true.
		NodeList ndNoShipmentLines = undoShipmentDetailsModel.getElementsByTagName("ShipmentLine");
		inNoOfShipmentLines = ndNoShipmentLines.getLength();
		for (int i = 0; i < inNoOfShipmentLines; i++) {
			Element elemShipmentLine = (Element) ndNoShipmentLines.item(i);
			double dbBackroomPickedQuantity = YRCXmlUtils
					.getDoubleAttribute(elemShipmentLine,
							"BackroomPickedQuantity");
			if (dbBackroomPickedQuantity == 0) {
				intCheckForValidaty++;

			}
		}
		// With no lines and the counter at zero this also returns true, so an empty shipment is
		// treated as having nothing to undo.
		if (intCheckForValidaty == inNoOfShipmentLines) {
			return true;
		} else
			return false;
	}
	
	
	/**
	 * Builds a Status request for the given status code under the ORDER_FULFILLMENT process type;
	 * the reply is handled by the getStatusList branch of handleApiCompletion.
	 */
	private void getshipmentStatus(String status) {

		Document docStatusList = YRCXmlUtils.createDocument("Status");
		Element elemStatusList = docStatusList.getDocumentElement();
		YRCXmlUtils.setAttribute(elemStatusList, "Status", status);
		YRCXmlUtils.setAttribute(elemStatusList, "ProcessTypeKey","ORDER_FULFILLMENT");
		callApi("getStatusList", docStatusList);

	}
	/**
	 * This method create the input xml  for Multiple API when user clicked the Undo button
	 */
	
	
	public Document getDocument(String apiName) {
		// The target model holds the user's choices (Checked flags) for each line and is read
		// fresh on every call.
		elemTargetModelForUndo = getTargetModel("changeShipment_input");
		String SellerOrganisationCode = undoShipmentDetailsModel.getAttribute("SellerOrganizationCode");
		Document docmultiApiInput = YRCXmlUtils.createDocument("UndoPick");
		Element elemMutliApiInput = docmultiApiInput.getDocumentElement();
		Element elemShipment = YRCXmlUtils.createChild(elemMutliApiInput, "Shipment");
		YRCXmlUtils.setAttribute(elemShipment, "ShipmentKey", YRCXmlUtils.getAttribute(undoShipmentDetailsModel, "ShipmentKey"));
		YRCXmlUtils.setAttribute(elemShipment, "SellerOrganizationCode",SellerOrganisationCode);
		// Lines of the details model and the target model are paired by index: keys come from the
		// details model and choices from the target, so both must list the same lines in the same
		// order.
		NodeList ndNoOfShipmentLinesInShipmentDetailsModel = undoShipmentDetailsModel.getElementsByTagName("ShipmentLine");
		NodeList ndNoOfShipmentLinesInTargetModel = elemTargetModelForUndo.getElementsByTagName("ShipmentLine");
		int intNoOfShipmentLinesInshipmentDetailsModel = ndNoOfShipmentLinesInShipmentDetailsModel.getLength();
		Element elemShipmentLines = YRCXmlUtils.createChild(elemShipment, "ShipmentLines");
		int intCheckForChangeShipment = 0;

		if (YRCPlatformUI.equals(apiName, "undoBackRoomPick")) 
		{
			YRCXmlUtils.setAttribute(elemShipment, "TransactionId","YCD_UNDO_BACKROOM_PICK");
			YRCXmlUtils.setAttribute(elemShipment, "ShipNode",YCDApplicationContext.getInstance().getStore());	
			YRCXmlUtils.setAttribute(elemShipment, "ShipmentNo",YRCXmlUtils.getAttribute(undoShipmentDetailsModel, "ShipmentNo"));

				for (int i = 0; i < intNoOfShipmentLinesInshipmentDetailsModel; i++) {

					Element elemShipmentLineInSourceModel = (Element) ndNoOfShipmentLinesInShipmentDetailsModel.item(i);
					Element elemShipmentLineIntargetModel = (Element) ndNoOfShipmentLinesInTargetModel.item(i);
					String strUndoPickRequired = YRCXmlUtils.getAttribute(elemShipmentLineIntargetModel, "Checked");
					double backroomPickedQuantity = YRCXmlUtils.getDoubleAttribute(elemShipmentLineIntargetModel,"BackroomPickedQuantity");
					// A line is included when it is checked or Undo All is selected; under Undo
					// All, lines with picked quantity 0 are left out, while a checked line goes in
					// whatever its quantity. Example: Undo All with quantities 2, 0, 5 adds lines
					// one and three.
					if (strUndoPickRequired.equals("Y")	|| parent.bttnUndoAll.getSelection()) {

						if (parent.bttnUndoAll.getSelection()) {
							if (backroomPickedQuantity != 0) {
								Element elemShipmentLine = YRCXmlUtils.createChild(elemShipmentLines,"ShipmentLine");
								YRCXmlUtils.setAttribute(elemShipmentLine,"ShipmentLineKey", YRCXmlUtils.getAttribute(elemShipmentLineInSourceModel,"ShipmentLineKey"));
								intCheckForChangeShipment++;
							}
						} else {
							Element elemShipmentLine = YRCXmlUtils.createChild(elemShipmentLines,"ShipmentLine");
							YRCXmlUtils.setAttribute(elemShipmentLine,"ShipmentLineKey", YRCXmlUtils.getAttribute(elemShipmentLineInSourceModel,"ShipmentLineKey"));
							intCheckForChangeShipment++;
						}
					}
				}
				return docmultiApiInput;
			
		}
		else if(YRCPlatformUI.equals(apiName, "invokeUE")){
			// Builds an UpdateLocationInventory request listing each selected line's picked
			// quantity and item identity for the current store node. Unlike the undo branch, Undo
			// All here includes lines whose picked quantity is 0.
			Document updateLocationUE = YRCXmlUtils.createDocument(
					"UpdateLocationInventory");
			Element updateLocationUEElem = updateLocationUE
					.getDocumentElement();
			YRCXmlUtils.setAttribute(updateLocationUEElem, "EnterpriseCode",
					undoShipmentDetailsModel.getAttribute("EnterpriseCode"));
			YRCXmlUtils.setAttribute(updateLocationUEElem, "Node",
					YCDApplicationContext.getInstance().getStore());
			Element inventoryList = YRCXmlUtils.createChild(
					updateLocationUEElem, "InventoryList");
			for (int i = 0; i < ndNoOfShipmentLinesInTargetModel.getLength(); i++) { 
				Element shipmentLinesintargetModel = (Element) ndNoOfShipmentLinesInTargetModel
						.item(i);
				if (parent.bttnUndoAll.getSelection()
						|| YRCPlatformUI.equals(shipmentLinesintargetModel
								.getAttribute("Checked"), "Y")) {
					// Item identity is read from the OrderLine/Item nested under the target
					// model's shipment line.
					Element OrderLine = YRCXmlUtils.getChildElement(
							shipmentLinesintargetModel, "OrderLine");
					Element elemItem = YRCXmlUtils.getChildElement(OrderLine,
							"Item");
					Element elemInventory = YRCXmlUtils.createChild(
							inventoryList, "Inventory");
					YRCXmlUtils.setAttribute(elemInventory, "Quantity",
							shipmentLinesintargetModel
									.getAttribute("BackroomPickedQuantity"));
					Element elemInventoryItem = YRCXmlUtils.createChild(
							elemInventory, "InventoryItem");
					YRCXmlUtils.setAttribute(elemInventoryItem, "ItemID",
							YRCXmlUtils.getAttribute(elemItem, "ItemID"));
					YRCXmlUtils.setAttribute(elemInventoryItem, "ProductClass",
							YRCXmlUtils.getAttribute(elemItem, "ProductClass"));
					YRCXmlUtils
							.setAttribute(elemInventoryItem, "UnitOfMeasure",
									YRCXmlUtils.getAttribute(elemItem,
											"UnitOfMeasure"));
				}
			}
			// Wraps the inventory request as user-exit input for the named class under the
			// shipment's enterprise code.
			return YCDInputXMLUtils
					.createUserExitInput("COM_PCA_USER_EXIT",
							"com.pelmevel.pca.ycd.japi.ue.YCDUpdateLocationInventoryUE",
							undoShipmentDetailsModel.getAttribute("EnterpriseCode"),
							updateLocationUE);
		}
	// Any other API name gets the UndoPick shell with shipment key, seller organization and an
	// empty ShipmentLines.
	return docmultiApiInput;
  }
	
	
	/**
	 * This method is to be called from Undo Button event trigger
	 */
	@Override
	public void performUndo() {

		// Undo acts only while the button is visible and enabled; disableControls turns off both
		// when undo is not allowed.
		if(parent.bttnUndo.isVisible()  && parent.bttnUndo.isEnabled())
		{
			
			
			// Validation errors stop the batch before any request document is built.
			if (hasError()) {
				showError();
				return;
			} else {
				// creating the array list for the multiple API
				apiNameList = new ArrayList<String>();
			}

			HashMap userData = new HashMap();
			inputDocList = new ArrayList<Document>();
			// Order matters: undoBackRoomPick is at index 0 and invokeUE second, with change
			// orders after; both lists must grow in step so each name meets its document.
			apiNameList.add(0, "undoBackRoomPick");
			inputDocList.add(0,getDocument("undoBackRoomPick"));
			apiNameList.add("invokeUE");
			inputDocList.add(getDocument("invokeUE"));			
			
			// Adding the change order calls and their input documents
			getChangeOrderInputDocuments();

			// Marker "3" routes the completion to the branch that shows the success message and
			// reopens the shipment editor.
			userData.put("mutliApi", "3");

			// Making the API names into String so that we can
			// pass them as arguments
			String[] apiNames = apiNameList.toArray(new String[0]);
			// Converting the array list into Document so that it is accepted as
			// input for CallApi
			Document[] inputDocuments = inputDocList.toArray(new Document[0]);

			// Runs after the documents are built because it reads the target model they stored;
			// when no line qualifies, an error asks for at least one line and nothing is sent.
			if (checkForUndoingAtShipmentLinelevel()) {
				callApis(apiNames, inputDocuments, userData);

			} else {

				YRCPlatformUI.showError("Error","YCD_CSR_BACKROOM_PICK_SHIPMENT_SELECT_ATLEAST_ONE_SHIPMNET_LINE_TO_UNDO_PICK");
			}

		}		

		
	}
	
	
	/**
	 * Calling for MultiApi
	 */
	@Override
	void callApis(String apiNames[], Document inXmls[], HashMap userdata){
		
		
		// All calls share one context under WIZARD_ID rather than this page's formId, with the
		// framework's error display turned off; results come back to handleApiCompletion.
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(apiNames);
		context.setFormId(WIZARD_ID);
		context.setInputXmls(inXmls);
		context.setShowError(false);
		// Null user data is allowed; otherwise each key and value is copied into the context as
		// strings.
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
		 * This method is to get Input Document for MultiApi
		 */
		private void getChangeOrderInputDocuments() {
			
			// Groups selected lines with picked quantity above 0 by OrderHeaderKey into one Order
			// document each, listing each order line once with Action MODIFY and an undo-pick note
			// carrying the notes-panel text.
			elemTargetModelForUndo = getTargetModel("changeShipment_input");

			NodeList noOfShipmentLinesInTable = elemTargetModelForUndo.getElementsByTagName("ShipmentLine");

			int noOfShipmentLine = noOfShipmentLinesInTable.getLength();

			HashMap<String, Document> changeOrderMultiDoc = new HashMap<String, Document>();

			for (int i = 0; i < noOfShipmentLine; i++) 
			{
				
				Element ShipmentLine = (Element) noOfShipmentLinesInTable.item(i);

				// Unlike getDocument, per-line selection here needs the Undo Lines button selected
				// as well as the line checked.
				boolean isLineUndoPick = YRCXmlUtils.getBooleanAttribute(ShipmentLine, "Checked");

				if (parent.bttnUndoAll.getSelection()|| (parent.bttnUndoShipmentLines.getSelection() && isLineUndoPick)) 
				{

					String strOrderHeaderKey = YRCXmlUtils.getAttribute(ShipmentLine, "OrderHeaderKey");

					if (YRCXmlUtils.getDoubleAttribute(ShipmentLine, "BackroomPickedQuantity") > 0.0) 
					{

						String strOrderLineKey = YRCXmlUtils.getAttribute(ShipmentLine, "OrderLineKey");
						// Example: lines on (order 1, line x), (order 1, line x) and (order 2,
						// line y) give two documents, order 1 holding line x once and order 2
						// holding line y.
						if (changeOrderMultiDoc.containsKey(strOrderHeaderKey)) {
							Document tempDoc = changeOrderMultiDoc.get(strOrderHeaderKey);
							Element elemtempOrder = tempDoc.getDocumentElement();
							Element elemtempOrderlines = YRCXmlUtils.getChildElement(elemtempOrder, "OrderLines");
							NodeList ndListOfOrderLines = elemtempOrder.getElementsByTagName("OrderLine");
							boolean blnHasThisKey = orderLineCheck( ndListOfOrderLines, strOrderLineKey);
							if (!blnHasThisKey) {
								Element elemNewOrderLine = YRCXmlUtils.createChild(elemtempOrderlines, "OrderLine");
								Element elemNotes = YRCXmlUtils.createChild(elemNewOrderLine,"Notes");
								Element elemNote = YRCXmlUtils.createChild(elemNotes, "Note");
								YRCXmlUtils.setAttribute(elemNewOrderLine, "Action","MODIFY");
								YRCXmlUtils.setAttribute(elemNewOrderLine, "OrderLineKey", YRCXmlUtils.getAttribute(ShipmentLine,"OrderLineKey"));
								YRCXmlUtils.setAttribute(elemNote,"ReasonCode",YCDNoteUtils.getNoteTypeForTask("YCD_TASK_UNDO_PICK"));
								YRCXmlUtils.setAttribute(elemNote,"NoteText", getNoteDescription());

							}

						} else {
							Document docOrderChange = YRCXmlUtils.createDocument("Order");
							Element elemChangeOrder = docOrderChange.getDocumentElement();
							Element elemChangeOrderLines = YRCXmlUtils.createChild(elemChangeOrder, "OrderLines");
							Element elemChangeOrderLine = YRCXmlUtils.createChild(elemChangeOrderLines, "OrderLine");
							Element elemNotes = YRCXmlUtils.createChild(elemChangeOrderLine, "Notes");
							Element elemNote = YRCXmlUtils.createChild(elemNotes, "Note");
							YRCXmlUtils.setAttribute(elemChangeOrder, "OrderHeaderKey", strOrderHeaderKey);
							YRCXmlUtils.setAttribute(elemChangeOrderLine, "Action", "MODIFY");
							YRCXmlUtils.setAttribute(elemChangeOrderLine, "OrderLineKey",YRCXmlUtils.getAttribute(ShipmentLine,"OrderLineKey"));
							YRCXmlUtils.setAttribute(elemNote, "ReasonCode",YCDNoteUtils.getNoteTypeForTask("YCD_TASK_UNDO_PICK"));
							YRCXmlUtils.setAttribute(elemNote, "NoteText",getNoteDescription());
														
							// Adding the document to Hashmap with Key as
							// OrderHeaderKey
							changeOrderMultiDoc.put(strOrderHeaderKey,docOrderChange);
							
							// One "changeOrder" name is added per new order document; since every
							// such name is the same, the unordered map values appended afterwards
							// still pair up with them.
							apiNameList.add("changeOrder");
						}
					}
				}
			}
			// We obtain all the docments inside hashmap and
			// add them to an ArrayList
			inputDocList.addAll(changeOrderMultiDoc.values());
		}

	/**
	 * This method is to find whether order line key is already available in
	 * your document or not, so that it wont be duplicated
	 */
	public boolean orderLineCheck(NodeList ndList, String strorderLineKey) {
		// Linear scan comparing each OrderLineKey with the wanted key; an empty list gives false.
		int intNoOFOrderLines = ndList.getLength();
		for (int j = 0; j < intNoOFOrderLines; j++) {
			Element elemNewOrderLine = (Element) ndList.item(j);
			String strNewOrderLineKey = YRCXmlUtils.getAttribute(elemNewOrderLine, "OrderLineKey");
			if (YRCPlatformUI.equals(strNewOrderLineKey, strorderLineKey)) {
				return true;
			}
		}
		return false;
	}	
	
	/**
	 * This method is to get the checked undo Lines and checks whether every
	 * thing is proper for making the call to change shipment
	 */
	private boolean checkForUndoingAtShipmentLinelevel() {
		// True when Undo Lines is selected with at least one checked line, or Undo All is selected
		// while the Undo button reports no selection; otherwise false.
		NodeList ndNoOfShipmentLinesInTargetModel = elemTargetModelForUndo
				.getElementsByTagName("ShipmentLine");
		int intNoOfShipmentLinesInshipmentDetailsModel = ndNoOfShipmentLinesInTargetModel
				.getLength();
		if (parent.bttnUndoShipmentLines.getSelection()) {
			for (int i = 0; i < intNoOfShipmentLinesInshipmentDetailsModel; i++) {
				Element elemShipmentLineIntargetModel = (Element) ndNoOfShipmentLinesInTargetModel
						.item(i);
				String strUndoPickRequired = YRCXmlUtils.getAttribute(
						elemShipmentLineIntargetModel, "Checked");
				if (strUndoPickRequired.equals("Y")
						&& parent.bttnUndoShipmentLines
								.getSelection()) {
					return true;
				}
			}
		}
		if (parent.bttnUndoAll.getSelection()
				&& !parent.bttnUndo.getSelection()) {
			return true;
		}

		return false;

	}

	
	/**
	 * This method reopens the shipment editor if the wizard may be closed
	 */
	@Override
	public void performClose() {
		// The shipment editor is reopened only when the wizard's dirty check allows closing.
		if(((YCDUndoPickWizardBehavior)getWizBehavior()).checkDirtyBeforeClose())
		{
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor",new YRCEditorInput(((YRCEditorInput)input).getXml(), 
		YCDEditorStore.getShipmentEditorComparisonAttrs(),"YCD_TASK_SHIPMENT_DETAILS"));
		}
	}
	
	/**
	 * This method is to get the note text entered in the add notes panel.
	 * @return
	 */
	private String getNoteDescription()
	{
		// Read each time a note is created, so every changeOrder note in one batch carries the
		// same text.
		return helper.cmpstAddNotes.getNoteText();
	} 
	
	/**
	 * This method is to get the context organisation code.
	 */
	@Override
	public String getContextOrganizationCode() {
		// Enterprise code from the application context, not the shipment's own EnterpriseCode.
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}
	
	/**
	 * This method does the dynamic binding
	 */
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		// For txtOrderNo, returns the shared order number when all lines have it, else the
		// "Multiple_Orders" text; other controls get null. Trace: A, A, A gives a count of 3
		// matching 3 lines, so A; A, B gives 1 against 2, so Multiple_Orders; with no lines, 1
		// against 0 also gives Multiple_Orders.
		if (YRCPlatformUI.equals(ctrlName, "txtOrderNo")) {
			NodeList ndNoOfShipmentLines = modelElement.getElementsByTagName("ShipmentLine");
			int intnoOFShipmentLines = ndNoOfShipmentLines.getLength();
			String strOrderNolater = null;
			String strOrderNoearlier = null;
			String MultipleOrders = YRCPlatformUI.getString("Multiple_Orders");
			int noOFLineswithSameorder = 1;

			for (int i = 0; i < intnoOFShipmentLines; i++) {
				Element ShipmentLine = (Element) ndNoOfShipmentLines.item(i);
				strOrderNoearlier = YRCXmlUtils.getAttribute(ShipmentLine,"OrderNo");

				if (strOrderNoearlier.equals(strOrderNolater)) {
					noOFLineswithSameorder++;
				} else {
					strOrderNolater = strOrderNoearlier;

				}
			}
			if (noOFLineswithSameorder == intnoOFShipmentLines) {
				return strOrderNoearlier;
			} else {
				return MultipleOrders;
			}
		} else
			return null;
	}
	
	public Object getOrderHearderKey() {
	// Reads OrderHeaderKey from the top of the shipment details model, not from a line.
	return YRCXmlUtils.getAttribute(undoShipmentDetailsModel,"OrderHeaderKey");
	}
	

	/**
	 * This method is to launch the View Order Summary Screen on click of 
	 * any Order No. Link.
	 * @param event
	 */
	public void performLinkSelected(SelectionEvent event)
	{
		// The order key is read from the data stored on the clicked link under "OrderHeaderKey",
		// then the order editor opens for it.
		Link selectedLink = (Link) event.getSource();
		String orderHeaderKey = (String) selectedLink.getData("OrderHeaderKey");
		Element inputElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		inputElement.setAttribute("OrderHeaderKey", String.valueOf(orderHeaderKey));
		YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement, YCDEditorStore.getOrderEditorComparisonAttrs(),"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}
	public Element getShipmentElement(){
	return undoShipmentDetailsModel;
	}
	/**
	 * This method is to get the Item ID with Item Description. 
	 * @param shipmentLine
	 * @return String
	 */
	public String getItemIDWithItemDesc(Element shipmentLine){
		// The display text comes from the sales-order line matching the shipment line, or from the
		// shipment's own nested order line when no match is found.
		Element orderLine = getOrderLineElement(shipmentLine);
		Element itemElement = YRCXmlUtils.getChildElement(orderLine, "ItemDetails");
		if(YRCPlatformUI.isVoid(itemElement)){
			itemElement = YRCXmlUtils.getChildElement(orderLine, "Item");
		}
		
		return YCDItemUtils.getItemDisplay(orderLine, "DISPLAY");
	}
	
	private Element getOrderLineElement(Element shipmentLine) {


		// Matches on OrderLineKey among the sales order's OrderLines and falls back to the
		// shipment line's nested OrderLine; needs orderElement to have been loaded.
		Element orderLine = YRCXmlUtils.getChildElement(shipmentLine, "OrderLine");
		Element orderLines = YRCXmlUtils.getChildElement(orderElement,"OrderLines");
		Iterator itr = YRCXmlUtils.getChildren(orderLines);
		while (itr.hasNext()) {
			Element salesOrderLine = (Element) itr.next();
			if (YRCPlatformUI.equals(orderLine.getAttribute("OrderLineKey"),salesOrderLine.getAttribute("OrderLineKey"))) {
				return salesOrderLine;
			}
		}
		return orderLine;
	}
	@Override
	public String getEditorID(){
		// Same order editor ID that performLinkSelected opens.
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}
	
}
