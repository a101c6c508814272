/*
 * Runs the customer-pick wizard page where items are picked for a shipment, by scanning an item ID
 * or editing quantities in a table. initPage loads the shipment details model and builds a
 * separate working model, shipmentDetails_itemsPicked, whose picked quantities start at zero;
 * every later step reads and replaces that model. A scan is either sent to the translateBarCode
 * API, whose result arrives in handleApiCompletion, or matched directly against the shipment
 * lines, depending on a rule. Before moving on, performNext derives bundle-parent picked
 * quantities from their picked components and then validates the totals.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDCustomerPickChooseItemsBehavior
		extends
			YCDCustomerPickChooseItemsBaseBehavior {

	/**
	 * Editor input, read again in performPrevious to decide whether going back is allowed.
	 */
	private Object input;
	private YCDCustomerPickChooseItemsHelper helper;
	private String formId;
	/**
	 * Attribute name passed to the store utilities and used when zeroing quantities;
	 * adjustBundleparentQuantity writes the literal "PickedQty" instead, so changing this value
	 * would not change that write.
	 */
	private String pickedQtyAttrName = "PickedQty";
	
	public YCDCustomerPickChooseItemsBehavior(YCDCustomerPickChooseItems parent,String formId,Object input, YCDCustomerPickChooseItemsHelper helper) {
		super(parent,formId,input);
        setInputObject(input);
        this.input=input;
        this.helper = helper;
        this.formId = formId;
	}
	
	@Override
	public void initPage() {
		callUomList();
				
		Element getShipmentDetails_output = (getModel("getShipmentDetails_output"));
		helper.paintAddressFields(YRCXmlUtils.getChildElement(getShipmentDetails_output, "BillToAddress"), "screenBillToAddress");
			
		// The display rule is compared through a call on it, so it must not be null here.
		if(YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule().equalsIgnoreCase("H")) {
			hideTableClm(parent.tblSelectItems,4,1,true);
         }
        
		helper.createOrderNumberLinks(getShipmentDetails_output);		
		helper.createBackorderedOrderNoLinks(getShipmentDetails_output);
				
		setModel("getShipmentDetails_output", getShipmentDetails_output);
				
		Element shipmentDetails_itemsPicked = (getModel("shipmentDetails_itemsPicked"));
		// An existing picked model is kept, so quantities picked earlier in this wizard survive.
		// The string round trip builds a separate DOM, so zeroing its quantities leaves
		// getShipmentDetails_output unchanged.
		if(YRCPlatformUI.isVoid(shipmentDetails_itemsPicked)) {
			// Work on a copy of the shipment details with all picked quantities reset to zero
			Document orgDomPickMonitor = YRCXmlUtils.createFromString(YRCXmlUtils
					.getString(getShipmentDetails_output));
			shipmentDetails_itemsPicked = orgDomPickMonitor
					.getDocumentElement();
			intialisePickQty(shipmentDetails_itemsPicked);
		}
		setModel("shipmentDetails_itemsPicked", shipmentDetails_itemsPicked);
		
		if(getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		
		Element inputObject = (Element)((YRCEditorInput)input).getInputObject();		
		boolean isPreviousShpmntDetails = YRCPlatformUI.equals(YRCXmlUtils
				.getAttribute(inputObject, "FromShipmentDetails"), "Y");

		Element paymentMethod = YRCXmlUtils
				.getXPathElement(inputObject,
						"Shipment/ShipmentLines/ShipmentLine/Order/PaymentMethods/PaymentMethod");
		// Same test as in performPrevious: when the page came from shipment details and the first
		// payment method has a non-blank CreditCardNo, the Previous button is hidden and going
		// back is refused.
		if(!YRCPlatformUI.isVoid(inputObject) && isPreviousShpmntDetails 
				&& !YRCPlatformUI.isVoid(paymentMethod) && !YRCPlatformUI.isVoid(paymentMethod.getAttribute("CreditCardNo").trim())){
		hideOrShowControl(parent.bttnPrevious, false, false);
		}
	}
	//Bundle-Component related changes for backroom 
	private void adjustBundleparentQuantity(Element shipmentLine){
		// getElementsByTagName returns every descendant ShipmentLine in document order, so the
		// argument is the whole shipment model, not one line.
		NodeList ndShipmentList = shipmentLine.getElementsByTagName("ShipmentLine");
		for (int i = 0; i < ndShipmentList.getLength(); i++) {
			Element eShipmentLine = (Element) ndShipmentList.item(i);
			Element eOrderLine = YRCXmlUtils.getChildElement(eShipmentLine, "OrderLine");
			// Only bundle-parent lines are rewritten; component lines keep the quantities picked
			// for them.
			if(YCDBundleUtil.isBundleParent(eOrderLine)){
				NodeList ndChildComponentsInShipment = YCDBundleUtil.getComponentsNodeList(YRCXmlUtils.getChildElement(eShipmentLine, "OrderLine"), shipmentLine);				
				Element eItemDetails = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails");
				NodeList ndComponents = eItemDetails.getElementsByTagName("Component");
				// The value written back is the buildable parent count, replacing the parent's
				// existing PickedQty. Example: 3 buildable stores 3.
				double dbQtytoIncrese = increaseTheParentQtyBy(ndComponents,ndChildComponentsInShipment,eShipmentLine);
				YRCXmlUtils.setAttribute(eShipmentLine,  "PickedQty", dbQtytoIncrese);
			}
		}
	}
	
	/**
	 * Starts from the parent line's Quantity as an upper bound and lowers it to the number of
	 * whole kits each matched component's PickedQty covers, keeping the smallest. Example: parent
	 * Quantity 5, component KitQuantity 2, Quantity 10, PickedQty 7 gives a loop bound of (10/2)*2
	 * = 10; subtracting 2 leaves 5, 3, 1, then -1, so the count is 3 and the result is min(5, 3) =
	 * 3. If no component line matches by ItemID, the parent Quantity is returned.
	 */
	private double increaseTheParentQtyBy(NodeList ndComponents,NodeList ndChildComponentsInShipment , Element eShipmentLine){
		double dbQtyToIncrese = YRCXmlUtils.getDoubleAttribute(eShipmentLine, "Quantity");
		for (int i = 0; i<ndComponents.getLength();i++)	{
			Element eComponentsForQuantity = (Element) ndComponents.item(i);
			String strComponentItemID = eComponentsForQuantity.getAttribute("ComponentItemID");
			for (int j = 0; j<ndChildComponentsInShipment.getLength(); j++){
				Element eChildComponentShipmentLine = (Element) ndChildComponentsInShipment.item(j); 
				String strComponentItemIdInShipmentLine = eChildComponentShipmentLine.getAttribute("ItemID");
				if (YRCPlatformUI.equals(strComponentItemIdInShipmentLine,strComponentItemID)){
					double dbPickQuantityOfComponent = YRCXmlUtils.getDoubleAttribute(eChildComponentShipmentLine, "PickedQty");
					double dbComponentKitQuantity = YRCXmlUtils.getDoubleAttribute(eComponentsForQuantity, "KitQuantity");
					double dbQuantityOfComponent = YRCXmlUtils.getDoubleAttribute(eChildComponentShipmentLine, "Quantity");
					// Caps how many kits are counted; the loop stops earlier as soon as the
					// remaining picked quantity goes negative.
					double dbIntToLoop = (dbQuantityOfComponent/dbComponentKitQuantity)*2;
					double dbQtyToIncreseBasedOnComponent = 0;
					for (int k =0;k<(int)dbIntToLoop; k++){
						dbPickQuantityOfComponent =dbPickQuantityOfComponent-dbComponentKitQuantity; 
						// A remainder of exactly zero still counts, so PickedQty 4 with
						// KitQuantity 2 yields 2 kits.
						if(dbPickQuantityOfComponent>=0){
							dbQtyToIncreseBasedOnComponent++;
						}else{
							break;
						}
					}
					// Taking the minimum across components means the least-picked component limits
					// the parent.
					if (dbQtyToIncreseBasedOnComponent<dbQtyToIncrese){
						dbQtyToIncrese=dbQtyToIncreseBasedOnComponent;
					}}
				}
			}	
		return dbQtyToIncrese;
	}

	/**
	 * Sets the picked attribute to 0 on every ShipmentLine under ShipmentLines, giving a clean
	 * starting point for scanning.
	 */
	private void intialisePickQty(Element getShipmentDetails_output) {
		Element shipmentLines = YRCXmlUtils.getChildElement(
				getShipmentDetails_output, "ShipmentLines");
		NodeList shipmentLineNodeList = shipmentLines
				.getElementsByTagName("ShipmentLine");
		int noOfShipmentLines = shipmentLineNodeList.getLength();
		for (int i = 0; i < noOfShipmentLines; i++) {
			Element shipmentLine = (Element) shipmentLineNodeList.item(i);
			YRCXmlUtils.setAttribute(shipmentLine, pickedQtyAttrName, 0);
		}
	}
	
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Base handling runs for every API before the page-specific checks below.
		handleBaseApiCompletion(ctx);
		
		// Check the status of Api invoked. InvokeAPIStatus indicates whether the 
		// api was successfully invoked or not.
		// A value below 1 indicates Api invocation failed.
    	if (ctx.getInvokeAPIStatus() < 1)     {
	    	// You have received an exception
    		YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ", ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
		} else if(ctx.getApiName().equals("translateBarCode")){
			Element outXml = ctx.getOutputXml().getDocumentElement();
			updateScreenAfterTranslateBarCodeIsCalled(outXml);
		}
	}

	/**
	 * Validates the translated result against the picked model; on failure the typed ID stays in
	 * the field so the user can correct it.
	 */
	private void updateScreenAfterTranslateBarCodeIsCalled(Element outXml) {
		boolean isValidData = YCDStoreUtils.ValidateTranslateBarCodeAPIOutput(outXml,getTargetModel("shipmentDetails_itemsPicked"),pickedQtyAttrName);
		if(isValidData){
			// Set the output of translate bar code API to the model
			// if there is no translation for item ID received from the
			// input, we need to set the 'ItemID' attribute of 'ItemContextualInfo'
			// to the input value. Else we need to leave it unchanged.
			int totalNoOfRecords = Integer.parseInt(YRCXmlUtils.getAttributeValue(outXml,"BarCode/Translations/@TotalNumberOfRecords"));
			// With no translation, the typed text is written as the item ID so later matching uses
			// the raw scan.
			if(totalNoOfRecords == 0){
				YRCXmlUtils.setAttributeValue(outXml, "BarCode/Translations/Translation/ItemContextualInfo/@ItemID", parent.txtItemID.getText());
			}
			setModel("translateBarCode_output",outXml);
			
			// Get the shipment line key of the item in which the ItemID received as input is present
			String shipmentLineKey = YCDStoreUtils.getMatchedShipmentLineKeyForTranslateBarCode();
			Element updatedShipmentDetailsModel = YCDStoreUtils.getUpdatedShipmentDetailsModel(getTargetModel("shipmentDetails_itemsPicked"), shipmentLineKey, pickedQtyAttrName);
			setModel("shipmentDetails_itemsPicked",updatedShipmentDetailsModel);
			
			// Set the focus in the screen
			parent.txtItemID.setText("");
			parent.txtItemID.setFocus();
		}else{
			parent.txtItemID.setFocus();
		}
	}
	
	/**
	 * Direct path used when translation is switched off: the typed ID is checked against the
	 * shipment lines and, if found, that line's picked quantity is updated the same way as after
	 * translation.
	 */
	private void updateScreenWhenTranslateBarCodeIsNotCalled(String inputItemID) {
		boolean isValidData = YCDStoreUtils.checkForItemInListOfShipmentsAndShowErrors(getTargetModel("shipmentDetails_itemsPicked"), inputItemID, "N",pickedQtyAttrName);
		if(isValidData){
			// Get the shipment line key of the item in which the ItemID received as input is present
			String shipmentLineKey = YCDStoreUtils.getMatchedShipmentLineKeyForTranslateBarCode();
			Element updatedShipmentDetailsModel = YCDStoreUtils.getUpdatedShipmentDetailsModel(getTargetModel("shipmentDetails_itemsPicked"), shipmentLineKey, pickedQtyAttrName);
			setModel("shipmentDetails_itemsPicked",updatedShipmentDetailsModel);
			// Set the focus in the screen
			parent.txtItemID.setText("");
			parent.txtItemID.setFocus();
		}else{
			// asyncExec runs the focus call later on the UI thread instead of within the current
			// call.
			YRCDesktopUI.getCurrentPage().getDisplay().asyncExec(new Runnable(){
				public void run(){
					parent.txtItemID.setFocus();
				}
			});
		}
	}

	@Override
	public void performNext() {
		// Any page error stops the move to the next page.
		if (hasError()) {
			showError();
			return;
		}

		//Bundle-Component related changes - to adjust the quantity of the bundle parent based on quantity of the comonent picked in traditional flow. 
		adjustBundleparentQuantity(getModel("shipmentDetails_itemsPicked"));
		if (YCDStoreUtils.validChosenQty((getModel("shipmentDetails_itemsPicked")),
				false,pickedQtyAttrName)) {
			
			Element ModelToSetNull = YRCXmlUtils.createDocument("ChangedModel").getDocumentElement();
			//clearing the model getting stored from previous page if user goes back and retries
			setModel("shipmentDetails_shortageResolution", ModelToSetNull);
			showNextPage();		
		} else {
			YRCPlatformUI.showError("OverPicked_Error", "Selected_Quantity_More_Than_Ordered");
			parent.tblSelectItems.setFocus();
			parent.tblSelectItems.setSelection(3);
		}
	}
	
	/**
	 * Chooses the scan path by rule. If the prepared input is null, nothing happens: no API call
	 * and no direct match.
	 */
	public void callTranslateBarCodeAPI() {
		if(isBarCodeTranslationAllowed()){
			// Prepare the input
			Element translateBarCode_input = YCDStoreUtils.prepareTranslateBarcodeInput(getTargetModel("translateBarCode_input"));
			if(translateBarCode_input != null){
				YRCApiContext cntxtTranslateBarCode = new YRCApiContext();
				cntxtTranslateBarCode.setApiName("translateBarCode");
				// handleApiCompletion recognizes the response by the API name set above.
				cntxtTranslateBarCode.setFormId(WIZARD_ID);
				cntxtTranslateBarCode.setInputXml(translateBarCode_input.getOwnerDocument());
				callApi(cntxtTranslateBarCode, parent);
			}
		}else{
			// Don't call the API
			updateScreenWhenTranslateBarCodeIsNotCalled(parent.txtItemID.getText());
		}
	}
	
	private  boolean isBarCodeTranslationAllowed(){
		// Only the exact value "Y" enables translation; calling equals on the literal means a null
		// rule simply returns false.
		return "Y".equals(getRule("YCD_CALL_TRANSLATE_BAR_CODE_API"));
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickChooseItemsBaseBehavior#evaluateDynamicBinding(java.lang.String, org.w3c.dom.Element)
	 */
	@Override
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		// The GiftFlag found at this path decides which picked-by name the store utilities return.
		String giftFlag = YRCXmlUtils.getAttributeValue(modelElement, "Shipment/ShipmentLines/ShipmentLine/OrderLine/@GiftFlag");
		return YCDStoreUtils.getPickedByName(modelElement, giftFlag.equals("Y"));
	}

	/**
	 * Both UOM helpers format with the getItemUOMMasterList model loaded for this page.
	 */
	public String getQuantityAndUOM(Element element) {
		return YCDUnitOfMeasureUtils.getQuantityUom(element,
				getModel("getItemUOMMasterList"));
	}

	public String getUOM(Element element) {
		String UOM = YRCXmlUtils.getAttribute(element, "UnitOfMeasure");
		return YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(UOM,
				getModel("getItemUOMMasterList"));
	}

	@Override
	public String getContextOrganizationCode() {
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}
	@Override
	public void performPrevious() {
		Element inputObject = (Element) ((YRCEditorInput) input)
				.getInputObject();
		boolean isPreviousShpmntDetails = YRCPlatformUI.equals(YRCXmlUtils
				.getAttribute(inputObject, "FromShipmentDetails"), "Y");

		Element paymentMethod = YRCXmlUtils
				.getXPathElement(inputObject,
						"Shipment/ShipmentLines/ShipmentLine/Order/PaymentMethods/PaymentMethod");
		// Going back is allowed unless the input came from shipment details with a non-blank card
		// number; otherwise the call does nothing.
		if (YRCPlatformUI.isVoid(inputObject) || !isPreviousShpmntDetails
				|| YRCPlatformUI.isVoid(paymentMethod)
				|| YRCPlatformUI.isVoid(paymentMethod.getAttribute("CreditCardNo").trim())) {
			showPreviousPage();
		}
	}
	
	@Override
	public void pageAboutToBeShown() {
		// Reapplies the stored models each time the page is shown, including after returning from
		// the next page, and puts focus on the scan field.
		setModel("getShipmentDetails_output", (getModel("getShipmentDetails_output")));
		setModel("shipmentDetails_itemsPicked",(getModel("shipmentDetails_itemsPicked")));
		parent.txtItemID.setFocus();
	}

	/**
	 * Returns null for every API name.
	 */
	public Document getDocument(String apiName) {
		return null;
	}

	/*
	 *(non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickChooseItemsBaseBehavior#performClose()
	 */
	@Override
	public void performClose() {
		((YCDCustomerPickWizardBehavior)getWizBehavior()).performClose();
	}
	
	/**
	 * Performs actions on link selection
	 * 
	 * @param event
	 */
	public void performLinkSelected(SelectionEvent event) {
		Link selectedLink = (Link)event.getSource();
		// The order key is read from data stored on the link when the order-number links were
		// built.
		String orderHeaderKey = (String) selectedLink.getData("OrderHeaderKey");

		// Prepare input for the order editor
		Element inputElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		// String.valueOf turns a missing key into the text "null" rather than a null attribute.
		inputElement.setAttribute("OrderHeaderKey", String.valueOf(orderHeaderKey));
		
		// Open the order summary view for the selected order
		YRCPlatformUI.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR, new YRCEditorInput(inputElement, YCDEditorStore.getOrderEditorComparisonAttrs(), "YCD_TASK_VIEW_ORDER_SUMMARY"));
	}
}
