/*
 * Runs the receive-items wizard page for one shipment. On page init it asks for units of measure
 * and shipment details, and handleApiCompletion then stores each result as a model and reshapes
 * the table's shipment lines. updateTheTable drops bundle parents and fully received lines, sets
 * starting receiving and damaged quantities, and fetches disposition codes. Scanned ids go through
 * getCompleteItemList and raise the matching line's ReceivingQty. Receiving pairs the edited
 * receipt lines with shipment lines into a receiveOrder plus closeReceipt call, and closeReceipt
 * completion reloads the shipment. These steps share the getShipmentDetails_output model, so each
 * reads the lines the previous step left.
 */
package com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.editors.YCDReceiveAtStoreEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizards.YCDReceiveContainersWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDReceiveItemsBehavior extends YCDReceiveItemsBaseBehavior {
	/**
	 * Editor input for the page, cast to YRCEditorInput here and in closeActionPerformed, so any
	 * other type fails with ClassCastException.
	 */
	private Object inputObj;
	private YCDReceiveItemsHelper helper;
	private String formId;
	/**
	 * Shipment XML from the editor input; only its ShipmentKey is read, to load and reload the
	 * shipment details.
	 */
	public Element shipmentElem;

	public YCDReceiveItemsBehavior(
			YCDReceiveItems parent,
			String formId,
			Object inputObj,
			YCDReceiveItemsHelper helper
	) {
		super(parent, formId, inputObj);
		this.inputObj = inputObj;
		this.helper = helper;
		this.formId = formId;
		 shipmentElem = ((YRCEditorInput)inputObj).getXml();
	}
	
	@Override
	public void initPage() {
		super.initPage();
		// The UOM and shipment detail results are handled in separate branches of
		// handleApiCompletion, and neither branch depends on the other.
		callUomList();
		YCDUIUtils.setFocusOnFirstEditableField(parent);
		callGetShipmentDetails(shipmentElem);
		((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
	}
	
	/**
	 * Sends a minimal Shipment input carrying only ShipmentKey; called at init and again after
	 * closeReceipt so the table shows updated received quantities.
	 */
	private void callGetShipmentDetails(Element shipmentElem2) {
		Element shipment = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
		shipment.setAttribute("ShipmentKey",YRCXmlUtils.getAttribute(shipmentElem2, "ShipmentKey"));
		
		callApi("getShipmentDetails", shipment
				.getOwnerDocument());
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		// A status below 1 is only traced here; processing goes on to the branches below.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " +
								ctx.getApiName() + ",Exception : "
								, ctx.getException());
		}
		// With error display off and status zero or less, the output goes to handleExceptions and
		// no other branch runs, so a failed receive never clears the item model or reloads the
		// shipment.
		if (!ctx.isShowError() &&
			ctx.getInvokeAPIStatus() <= 0) {

			// Handle exception can be used for finer control
			YCDBehaviorHelper.handleExceptions(ctx.getOutputXml()
					.getDocumentElement(), ctx, true, null);

		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " +
								ctx.getApiName() + ",Exception : ");
			return;
		}
		
		else if (ctx.getApiName().equals("getItemUOMMasterList")) {
			Element uomElemn = ctx.getOutputXml().getDocumentElement();
			// The helper keeps its own copy of the UOM list, and the page also processes it
			// through handleUomData.
			helper.setUOMModel(uomElemn);
			handleUomData(uomElemn);
			
		}
		
		else if (ctx.getApiName().equals("getShipmentDetails")) {
			Element shipmentDetails = ctx.getOutputXml().getDocumentElement();
			// Stored before updateTheTable, which reads this model back and rewrites its lines in
			// place.
			setModel("getShipmentDetails_output", shipmentDetails);
			modifyEditorTitle(shipmentDetails
					.getAttribute("ShipmentNo"));
			updateTheTable();
			
			
		} else if (ctx.getApiName().equals("getReturnDispositionList")) {
			Element returnDispositionListOutput=ctx.getOutputXml()
			.getDocumentElement();
			// This only tests that at least one ReturnDisposition child exists; the loop below
			// then walks every child of the output.
			Element dispositionCodes = YRCXmlUtils.getChildElement(returnDispositionListOutput, "ReturnDisposition");
			Element returnDispositionList = YRCXmlUtils.createDocument(
					"ReturnDispositionList").getDocumentElement();
			Element returnDamagedDispostionList = YRCXmlUtils.createDocument(
					"ReturnDispositionList").getDocumentElement();
			if(!YRCPlatformUI.isVoid(dispositionCodes)){
				Iterator dispositionCodesItr = YRCXmlUtils.getChildren(returnDispositionListOutput);
				while(dispositionCodesItr.hasNext()){
					Element dispositionCode = (Element) dispositionCodesItr.next();
					String isDamaged=YRCXmlUtils.getAttribute(dispositionCode, "IsDamaged");
					// IsDamaged "N" or empty puts a code in the normal list and "Y" in the damaged
					// list; any other value drops the code from both.
					if(YRCPlatformUI.equals(isDamaged,"N")||YRCPlatformUI.equals(isDamaged,"")){
						YRCXmlUtils.importElement(returnDispositionList, dispositionCode);
					} else if(YRCPlatformUI.equals(isDamaged,"Y")){
						YRCXmlUtils.importElement(returnDamagedDispostionList, dispositionCode);	
					}
				}
				
			}
			if(!YRCPlatformUI.isVoid(returnDispositionList)){
			setModel("getReturnDispositionList_output", returnDispositionList);
			}
			if(!YRCPlatformUI.isVoid(returnDamagedDispostionList)){
			setModel("getReturnDamagedDispositionList_output", returnDamagedDispostionList);
			}
			// Focus returns to the item id field once the codes are loaded, ready for scanning.
			parent.txtitemId.setFocus();
			
		} else if (ctx.getApiName().equals("getCompleteItemList")) {
			Element itemList = ctx.getOutputXml().getDocumentElement();
			updatelastscannedItemId(itemList);

		} else {
			// Reached for the multi-API context built by callReceiveApis, whose names arrive as an
			// array.
			for (int i = 0; i < ctx.getApiNames().length; i++) {

				if (ctx.getApiNames()[i].equals("receiveOrder")) {
					ctx.getOutputXml()
							.getDocumentElement();
				
				} else if (ctx.getApiNames()[i]
						.equals("closeReceipt")) {
					ctx.getOutputXml()
							.getDocumentElement();
					// After the receipt closes, the scan model is cleared and the shipment
					// reloaded, so updateTheTable recomputes what is still to be received.
					setCSRMessage("ITEMS_RECEIVED");
					setNullModel("Item", "Item_Model");
					callGetShipmentDetails(shipmentElem);
				}
			}
		}
	}

	/**
	 * Replaces a model with an empty element of the given root name, which clears whatever was
	 * bound to it.
	 */
	private void setNullModel(String rootElement,String nameSpace) {
		Element ModelToSetNull = YRCXmlUtils.createDocument(rootElement).getDocumentElement();
		setModel(nameSpace, ModelToSetNull);
		
	}

	/**
	 * Each non-bundle line gets Quantity rewritten to what remains. For example, shipped 10 and
	 * received 4 becomes 6, with ReceivingQty and DamagedQty set to "0". A line with shipped 5 and
	 * received 5 is removed and counted in equalCount. A bundle parent is removed and counted in
	 * bundleCount.
	 */
	private void updateTheTable() {
		int bundleCount=0;
		int equalCount=0;
		YRCPlatformUI.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.actions.YCDReceiveItemsAction",
				true);
		Element shipmentDetailsOutput = getModel("getShipmentDetails_output");
		Element shipmentLines=YRCXmlUtils.getChildElement(shipmentDetailsOutput, "ShipmentLines");
		// The API's record count, compared below with the counters to detect that nothing is left
		// to receive.
		int noOfShipmentLines=YRCXmlUtils.getIntAttribute(shipmentLines, "TotalNumberOfRecords");
		// Disposition codes are requested on every table update, using the shipment's enterprise
		// and document type.
		callGetDispositionCodes(shipmentDetailsOutput);
		Iterator shipmentDetailsItr = YRCXmlUtils.getChildren(shipmentLines);
		while (shipmentDetailsItr.hasNext()) {
			Element shipmentDetail = (Element) shipmentDetailsItr.next();
			Element orderLine=YRCXmlUtils.getChildElement(shipmentDetail, "OrderLine");
			String isBundleParent=YRCXmlUtils.getAttribute(orderLine, "IsBundleParent");
			if(!YRCPlatformUI.equals(isBundleParent,"Y")){
			double actualQty = YRCXmlUtils.getDoubleAttribute(shipmentDetail, "Quantity");
			double qtyReceived = YRCXmlUtils.getDoubleAttribute(shipmentDetail, "ReceivedQuantity");
			
			// Setting the quantity to be received as remaining quantity.
			// Default value of damaged quantity and receivedQty is 0
			
			double qtyToReceive;
			if(actualQty>qtyReceived)
			{
				qtyToReceive=actualQty-qtyReceived;
			}
			else
			{
				qtyToReceive=0.00;
				shipmentLines.removeChild(shipmentDetail);
				equalCount++;
			}
			
			
			String defaultQty = "0";
			String receivedQty = defaultQty;
			String damagedQty = defaultQty;
			YRCXmlUtils.setAttribute(shipmentDetail, "ReceivingQty", receivedQty);
			YRCXmlUtils.setAttribute(shipmentDetail, "DamagedQty", damagedQty);
			// After this, Quantity holds the remaining amount, not the shipped total, for every
			// later reader of the model.
			YRCXmlUtils.setAttribute(shipmentDetail, "Quantity",qtyToReceive);
			setModel("getShipmentDetails_output", shipmentDetailsOutput);
		}
			else
			{
				bundleCount++;
				shipmentLines.removeChild(shipmentDetail);
				setModel("getShipmentDetails_output", shipmentDetailsOutput);
			}
		}

		// Example: 5 lines, 1 bundle parent and 4 fully received gives 5 minus 1, which is 4,
		// equal to equalCount 4. The details composite is then hidden, the message label shown,
		// the receive button and action disabled, and the model emptied. If any line still has a
		// remaining quantity, equalCount is smaller and the table stays.
		int noOfLines = noOfShipmentLines-bundleCount;
		if(YRCPlatformUI.equals(noOfLines,equalCount)){
			hideOrShowControl("cmpstItemDetailsInner", false);
			hideOrShowControl(parent.lblMSg, true);
			if (getWizBehavior() instanceof IYCDMessage) {
				((YCDReceiveContainersWizardBehavior)getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
				
			}
			parent.bttnReceive.setEnabled(false);
			setDirty(false);
			parent.layout(true, true);
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.actions.YCDReceiveItemsAction",
					false);
			// Once the model is emptied it has no ShipmentLines, so closeActionPerformed closes
			// the editor without asking.
			setNullModel("Shipment", "getShipmentDetails_output");
		}
	}

	private void callGetDispositionCodes(Element shipmentDetails) {
		String enterpriseCode = YRCXmlUtils.getAttribute(shipmentDetails, "EnterpriseCode");
		String docType = YRCXmlUtils.getAttribute(shipmentDetails, "DocumentType");
		Document inputDoc = YCDInputXMLUtils.getReturnDispositionListInput(enterpriseCode,docType);
		callApi("getReturnDispositionList", inputDoc);
		
	}

	@Override
	public void closeActionPerformed() {
		// Index 0 of the dialog result corresponds to the Yes key.
		String[] buttonTextKeys = {"Yes_Button_Popup",
				"No_Button_Popup" };
		Element shipmentDetails = getModel("getShipmentDetails_output");
		Element shipLines=YRCXmlUtils.getChildElement(shipmentDetails, "ShipmentLines");
		// With no pending lines the receive editor closes at once with no prompt.
		if(YRCPlatformUI.isVoid(shipLines)){
			YRCPlatformUI.closeEditor(
					(YRCEditorInput) inputObj,
					"com.pelmevel.pca.ycd.rcp.editors.YCDReceiveAtStoreEditor",
					false);
		}
		else{
		YCDOptionDialog dialog = new YCDOptionDialog("Warning","RECEIVE_ITEM_INCOMPLETE", buttonTextKeys,
				4,"Ok_Button");
		// Only Yes (index 0) acts. It clears the shipment model, closes this editor and opens the
		// shipment editor. Any other choice leaves the editor open.
		int result = dialog.getSelectedIndex();

		if (YRCPlatformUI.equals(result,0)) {
			setNullModel("Shipment", "getShipmentDetails_output");

			YRCPlatformUI
					.closeEditor(
							(YRCEditorInput) inputObj,
							"com.pelmevel.pca.ycd.rcp.editors.YCDReceiveAtStoreEditor",
							false);
			// shipmentDetails was read before setNullModel replaced the model, so the new editor
			// still receives the loaded shipment and the original input object.
			YRCEditorInput newInput = new YRCEditorInput(
					shipmentDetails, YCDEditorStore
							.getShipmentEditorComparisonAttrs(),
							"YCD_TASK_SHIPMENT_DETAILS");
			newInput.setInputObject(((YRCEditorInput) inputObj)
					.getInputObject());
			YCDEditorInputUtils
					.openEditor(
							"com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor",
							newInput);
		}
		}
	}

	@Override
	public void receiveItemsPerformed() {
	
		// Receipt lines as edited in the table, whose DamagedQty and DamagedDisposition values are
		// read below.
		Element receiveOrder=getTargetModel("receiveOrder",true);
		Element receiptLines=YRCXmlUtils.getChildElement(receiveOrder, "ReceiptLines");
		
		Element receiveOrderInput=YRCXmlUtils.createDocument("Receipt").getDocumentElement();
		Element receiptLinesInput=YRCXmlUtils.createChild(receiveOrderInput, "ReceiptLines");
		Element shipmentDetails = getModel("getShipmentDetails_output");
		Element shipmentLines=YRCXmlUtils.getChildElement(shipmentDetails, "ShipmentLines");
		Iterator shipmentLinesItr = YRCXmlUtils.getChildren(shipmentLines);
		Iterator receiptLinesItr = YRCXmlUtils.getChildren(receiptLines);
		// Receipt lines and shipment lines are paired by position: the nth receipt line takes the
		// ShipmentLineKey of the nth shipment line, so both must be in the same order.
		while( receiptLinesItr.hasNext()){
			while(shipmentLinesItr.hasNext()){
		Element receiptLine = (Element) receiptLinesItr.next();
		double receivingQuantity = YRCXmlUtils.getDoubleAttribute(receiptLine, "Quantity");
		double damagedQty = YRCXmlUtils.getDoubleAttribute(receiptLine, "DamagedQty");
		Element shipmentLine =(Element) shipmentLinesItr.next();
		// Example: Quantity 3, DamagedQty 1 and disposition D give a separate ReceiptLine of
		// quantity 1 with DispositionCode D, plus the original line of quantity 3.
		if(damagedQty>0.00){
			if(YRCPlatformUI.isVoid(receiptLine.getAttribute("DamagedDisposition"))){
				// Damaged units cannot be sent without a disposition code, so nothing is
				// submitted. Focus moves to the line's damaged disposition cell so it can be corrected.
				YRCPlatformUI.showError("Error","CHOOSE_DISPOSITION_CODE");
				helper.setFocusToDamagedDispositionCell(shipmentLine);
				return;
			}
			Element damagedReceiptLine = YRCXmlUtils.createDocument("ReceiptLine").getDocumentElement();
			damagedReceiptLine.setAttribute("ItemID", receiptLine.getAttribute("ItemID"));
			damagedReceiptLine.setAttribute("Quantity",receiptLine.getAttribute("DamagedQty"));
			damagedReceiptLine.setAttribute("UnitOfMeasure",receiptLine.getAttribute("UnitOfMeasure"));
			damagedReceiptLine.setAttribute("DispositionCode",receiptLine.getAttribute("DamagedDisposition"));
			damagedReceiptLine.setAttribute("ShipmentLineKey",shipmentLine.getAttribute("ShipmentLineKey"));
			YRCXmlUtils.importElement(receiptLinesInput, damagedReceiptLine);
			
		}
		
		// The damaged fields are stripped so the line submitted for undamaged units carries only
		// its own quantity.
		receiptLine.removeAttribute("DamagedDisposition");
		receiptLine.removeAttribute("DamagedQty");
		
		receiptLine.setAttribute("ShipmentLineKey",YRCXmlUtils.getAttribute(shipmentLine, "ShipmentLineKey"));
		// Lines with no undamaged quantity are left out, so a line with only damaged units
		// contributes just its damaged ReceiptLine.
		if(receivingQuantity>0.00){
		YRCXmlUtils.importElement(receiptLinesInput, receiptLine);
		}
			}
		}
		
		Element receiveinput = formReceiveOrderInput(shipmentDetails, receiveOrderInput);
		Element closeReceiptInput = formcloseReceiptInput(shipmentDetails);
		
		// The input order must match the API name order passed below: receiveOrder first, then
		// closeReceipt.
		Document[] multipleinputs = new Document[2];
		
		multipleinputs[0]=receiveinput.getOwnerDocument();
		multipleinputs[1]=closeReceiptInput.getOwnerDocument();

		callReceiveApis(new String[]{"receiveOrder","closeReceipt"}, multipleinputs, null);
		
	
	}

	
	/**
	 * Both APIs go out in one context under the wizard's form id; turning off error display sends
	 * failures to the handleExceptions branch of handleApiCompletion.
	 */
	public void callReceiveApis(String[] names,Document[] inputXmls,HashMap userdata)
	{
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizards.YCDReceiveContainersWizard");
		context.setInputXmls(inputXmls);
		if(!YRCPlatformUI.isVoid(context)) {
			context.setShowError(false); // useful if errors need to be handled differently than default
		}
		callApi(context);
		
	}

	/**
	 * closeReceipt needs only DocumentType, ReceivingNode and ShipmentKey, all copied from the
	 * shipment details.
	 */
	private Element formcloseReceiptInput(Element shipment) {
		Element receipt = YRCXmlUtils.createDocument("Receipt").getDocumentElement();
		receipt.setAttribute("DocumentType",shipment.getAttribute("DocumentType"));
		receipt.setAttribute("ReceivingNode",shipment.getAttribute("ReceivingNode"));
		receipt.setAttribute("ShipmentKey", shipment.getAttribute("ShipmentKey"));
		return receipt;
	}

	/**
	 * Adds header attributes and a Shipment child with ShipmentKey to the Receipt that already
	 * holds the collected ReceiptLines, and returns that same element.
	 */
	private Element formReceiveOrderInput(Element shipmentElem,Element receiveOrderInput) {
		receiveOrderInput.setAttribute("DocumentType",shipmentElem.getAttribute("DocumentType"));
		receiveOrderInput.setAttribute("ReceivingNode",shipmentElem.getAttribute("ReceivingNode"));
		Element shipment=YRCXmlUtils.createChild(receiveOrderInput, "Shipment");
		shipment.setAttribute("ShipmentKey", shipmentElem.getAttribute("ShipmentKey"));
		return receiveOrderInput;
	}

	/**
	 * Handles the item lookup by its match count: exactly one, none, or more than one.
	 */
	private void updatelastscannedItemId(Element output) {
		String totalNoOfRecords = output.getAttribute("TotalNumberOfRecords");
		int noOfOutput = Integer.parseInt(totalNoOfRecords);
		if (YRCPlatformUI.equals(noOfOutput, 1)) {
			ArrayList<String> itemIdList = new ArrayList<String>();
			Element itemElement = YRCXmlUtils.getChildElement(output, "Item");
			String itemIdEntered = itemElement
					.getAttribute("ItemID");
			Element shipmentDetails = getModel("getShipmentDetails_output");
			Element shipmentLines = YRCXmlUtils.getChildElement(shipmentDetails,"ShipmentLines");
			Iterator shipmentLinesItr = YRCXmlUtils.getChildren(shipmentLines);
			while (shipmentLinesItr.hasNext()) {
				Element shipmentLine = (Element) shipmentLinesItr.next();
				String itemId = shipmentLine
						.getAttribute("ItemID");
				itemIdList.add(itemId);
				// The first line with the scanned ItemID gets ReceivingQty raised by one; 2
				// becomes "3.0", the Double.toString form. Item_Model is then reset with
				// LastScannedItemId and a blank ItemId for the next scan.
				if (YRCPlatformUI.equals(itemIdEntered, itemId)) {
					// Increment the qty
					double receivingQty = YRCXmlUtils.getDoubleAttribute(
							shipmentLine, "ReceivingQty");
					YRCXmlUtils.setAttribute(shipmentLine,
							"ReceivingQty",
							Double.toString(receivingQty + 1));
					setModel("getShipmentDetails_output",
							shipmentDetails);
					Element item = YRCXmlUtils.createDocument("Item").getDocumentElement();
					YRCXmlUtils.setAttribute(item,"LastScannedItemId",itemId);
					YRCXmlUtils.setAttribute(item,"ItemId","");
					setModel("Item_Model", item);
					YCDUIUtils.setFocusOnFirstEditableField(parent);
					parent.layout(true, true);
					return;
				}
			}

			// Reached only when no line matched the scanned item; the scan fields are cleared and
			// focus moves back for another try.
			if (!itemIdList.contains(itemIdEntered)) {
				YRCPlatformUI
						.showError(
								"Invalid_Product",
								"WRONG_ITEM_ENTERED_SHIPMENT");
				Element item = YRCXmlUtils.createDocument("Item").getDocumentElement();
				YRCXmlUtils.setAttribute(item,"LastScannedItemId","");
				YRCXmlUtils.setAttribute(item,"ItemId","");
				setModel("Item_Model", item);
				YCDUIUtils.setFocusOnFirstEditableField(parent);
			}

		} else if (YRCPlatformUI.equals(noOfOutput, 0)) {
			YRCPlatformUI.showError(
					YRCPlatformUI.getString("No_Items_Found"),
					YRCPlatformUI.getString("INVALID_ITEM_SCANNED"));
			Element item = YRCXmlUtils.createDocument("Item").getDocumentElement();
			YRCXmlUtils.setAttribute(item,"ItemId","");
			YRCXmlUtils.setAttribute(item,"LastScannedItemId","");
			setModel("Item_Model", item);
			parent.txtitemId.setFocus();
		} else if (noOfOutput > 1) {
			// With several matches only an error is shown; Item_Model keeps the entered value.
			YRCPlatformUI.showError("Multiple_Items_Found",
					"Multiple_Items_Found");
			parent.txtitemId.setFocus();
		}

	}
	
	
	/**
	 * A null translate input means nothing is sent. Otherwise the input is nested under an Item
	 * root and the result is handled by updatelastscannedItemId.
	 */
	public void validateItemId() {
		
		Element item=YRCXmlUtils.createDocument("Item").getDocumentElement();
		Element translateBarCode_input=	YCDStoreUtils.prepareTranslateBarcodeInput(getTargetModel("translateBarCode_input"));
		if(translateBarCode_input!=null)
		{
			
		YRCXmlUtils.importElement(item, translateBarCode_input);
		
		callApi("getCompleteItemList", item.getOwnerDocument());
		
		}
	
	}
	
	/**
	 * The title includes the shipment number and is set only when the active part is the
	 * receive-at-store editor.
	 */
	public void modifyEditorTitle(String shipmentNo) {
		String editorTitle = YRCPlatformUI.getFormattedString(
				"YCDShipmentEditor_title", shipmentNo);
		WorkbenchPart workbenchPart=YRCDesktopUI.getCurrentPart();

		if (workbenchPart instanceof YCDReceiveAtStoreEditor) {
			((YCDReceiveAtStoreEditor) YRCDesktopUI.getCurrentPart()).setEditorTitle(editorTitle);
		}
	}

	@Override
	public String getContextOrganizationCode() {
		// The organization code comes from the application-wide enterprise code, not from the
		// shipment.
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}
	
	/**
	 * Looks for a model line with the same ShipmentLineKey. On a match it sets ReceivingQty on the
	 * passed element, not on the model line, and returns true; with no match it returns false.
	 */
	public boolean setShipmentDetailsModel(String value,Element shipLineDetail){
		Element shipmentDetailsModel=getModel("getShipmentDetails_output");
		Element shipDetails=YRCXmlUtils.getChildElement(shipmentDetailsModel, "ShipmentLines");
		Iterator shipDetailsItr = YRCXmlUtils.getChildren(shipDetails);
	
		while(shipDetailsItr.hasNext()){
			Element shipmentDtl = (Element) shipDetailsItr.next();
			String shipLineKey = shipmentDtl.getAttribute("ShipmentLineKey");
			if(YRCPlatformUI.equals(shipLineKey, shipLineDetail.getAttribute("ShipmentLineKey"))){
				YRCXmlUtils.setAttribute(shipLineDetail,"ReceivingQty", value);
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false only when DamagedQty is above zero and no disposition is set, and then shows
	 * CHOOSE_DISPOSITION_CODE. A line with zero damaged units always passes.
	 */
	public boolean checkForDamagedDispostionCode(Element element) {
		double damagedQty = YRCXmlUtils.getDoubleAttribute(
				element, "DamagedQty");
		if (damagedQty > 0.00) {
			if(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(element, "DamagedDisposition"))){
				setCSRMessage("CHOOSE_DISPOSITION_CODE");
				return false;
			}
		return true;
		}
		return true;
	}


}
