/*
 * Runs the backroom pick page of a shipment wizard. On start it shows or hides controls by where
 * the shipment came from and by its delivery method, loads the shipment details, then loads item
 * details for every shipment line in one multi-API call and merges them into the shipment model.
 * Scanned or typed item IDs are matched to shipment lines, through translateBarCode or locally
 * depending on a rule, and add to each line's PickQuantity. performNext totals the picks against
 * ordered quantities and either blocks, moves on, or sends changeShipment, invokeUE and
 * changeShipmentStatus together. shipmentDetailsModel is the shared state, so it must be loaded
 * before scanning or confirming.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor;
import com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizards.YCDBackroompickWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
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
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Page behavior layered on the base behavior, which supplies callApi, the model getters and
 * setters, rules and control helpers used here.
 */
public class YCDBackroomPickBehavior extends YCDBackroomPickBaseBehavior {
	
	/**
	 * Kept only for the trace messages written in handleApiCompletion.
	 */
	private String formId;
	/**
	 * Model name for the getShipmentDetails output; the same text also appears as a literal
	 * elsewhere in this class.
	 */
	private String getShipmentDetails_Output = "getShipmentDetails_output";
	/**
	 * Root of the getShipmentDetails output, null until that call returns; intialisePickQty,
	 * updateShipmentDetailsModel and updateTheQuantityField change it in place.
	 */
	private Element shipmentDetailsModel;
	/**
	 * Searched by getOrderLineElement for sales order lines whose OrderLineKey matches a shipment
	 * line's OrderLine.
	 */
	private Element orderElement;
	/**
	 * Attribute name passed to the store utilities as the quantity they validate and update on the
	 * target model.
	 */
	private String attribute = "PickQuantity";

	/**
	 * Keeps references to the page, helper and editor input; enterpriseCode is read from the input
	 * root here and may be replaced in initPage.
	 */
	public YCDBackroomPickBehavior(YCDBackroomPick parent, String formId, Object input,
			YCDBackroomPickHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		this.parent = parent;
		// The input must be a YRCEditorInput; any other object fails this cast.
		enterpriseCode = ((YRCEditorInput) input).getXml().getAttribute("EnterpriseCode");
	}

	
	@Override
	public void initPage() 
	{
		// Starts the unit-of-measure load before anything else on the page.
		callUomList();
		// Resets the CSR message area to the blank message when the wizard behavior supports
		// messages.
		if (getWizBehavior() instanceof IYCDMessage) {
			((YCDBackroompickWizardBehavior) getWizBehavior())
					.setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CSRM_BLANK"));
		}
		 // The root is either a Shipment element or a wrapper holding a Shipment child; the branch
		 // further down handles both.
		 Element shipmentElement=((YRCEditorInput) input).getXml();
		 String elemshipment=shipmentElement.getTagName();
		/*****************coming from shipment details screen*************************************/
		 
		 if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(shipmentElement, "FromShipmentDetails"), "Y"))
		 {
			 /*******hiding the confirm picks for shipment details***************/
			 hideOrShowControl(parent.btnConfirm,false);
			 // Layout for next button
				GridData nextBttnlayoutData = new GridData();
				// Confirm is hidden when coming from shipment details, so the Next button is
				// right-aligned and grabs the spare width.
				nextBttnlayoutData.horizontalAlignment = SWT.END;
				nextBttnlayoutData.verticalAlignment = SWT.CENTER;
				nextBttnlayoutData.grabExcessHorizontalSpace = true;
				nextBttnlayoutData.heightHint = 25;
				parent.bttn.setLayoutData(nextBttnlayoutData);
				 // When the shipment cannot be picked, the message panel is shown and the details
				 // panel is disabled, so the user can read but not edit.
				 if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(shipmentElement, "canBePicked"), "N"))
				 {
					 /***********for making the customer message visible*********/
					Composite pnltxt= (Composite)getControl("cmpstMessage");
					hideOrShowControl(pnltxt, true,false);
					 /***********for making the shipment details composite disable*********/
					Composite pnlShipment= (Composite)getControl("cmstShipmentDetails");
					pnlShipment.setEnabled(false);
					hideOrShowControl(pnlShipment, true,false);
				}
				 
			}	 
			 
			/*****************************>>>>>>>>PICK<<<<<<<<<<<**********************************************************************************/	 
			 
			String deliveryMethod=YRCXmlUtils.getAttribute(shipmentElement,"DeliveryMethod");
			// PICK hides the ship date, service and status fields; SHP hides the customer,
			// store-notified and order-number controls; any other value hides none of these.
			if (!YRCPlatformUI.isVoid(deliveryMethod)&&(YRCPlatformUI.equals(deliveryMethod,"PICK"))){
				
				hideOrShowControl(parent.txtExpectedShipDate, false);
				hideOrShowControl(parent.lblExpectedShipdate, false);
				hideOrShowControl(parent.lblService, false);
				hideOrShowControl(parent.txtService, false);
				hideOrShowControl(parent.lblStatus, false);
				hideOrShowControl(parent.txtStaus, false);
				
				
			}
			/*****************************>>>>>>>>SHIP<<<<<<<<<<<**********************************************************************************/
			else if(!YRCPlatformUI.isVoid(deliveryMethod)&&(YRCPlatformUI.equals(deliveryMethod,"SHP"))){
				
				hideOrShowControl(parent.lblCustomername, false);
				hideOrShowControl(parent.txtCustomername, false);
				hideOrShowControl(parent.lblStorenotified, false);
				hideOrShowControl(parent.txtStorenotifiedon, false);
				hideOrShowControl(parent.lblOrderNo1, false);
				hideOrShowControl(parent.cmpstOrderNumberLinks, false);
			}
			
		// Reads the key from the root when it is a Shipment, otherwise from its first Shipment
		// child.
		if(YRCPlatformUI.equals(elemshipment, "Shipment"))
		{
			shipmentKey = shipmentElement.getAttribute("ShipmentKey");
			enterpriseCode = shipmentElement.getAttribute("EnterpriseCode");
		}
		else
		{
			Element elemShipmentFromOrder= YRCXmlUtils.getChildElement(shipmentElement, "Shipment");
			shipmentKey=YRCXmlUtils.getAttribute(elemShipmentFromOrder, "ShipmentKey");
			enterpriseCode = elemShipmentFromOrder.getAttribute("EnterpriseCode");
			
		}
		// With an empty key no details are requested, so shipmentDetailsModel stays null and later
		// scans have no model.
		if(!YRCPlatformUI.isVoid(shipmentKey)){
		Document shipmentDoc = YRCXmlUtils.createDocument("Shipment");
		shipmentDoc.getDocumentElement().setAttribute("ShipmentKey", shipmentKey);

		// The reply comes back through handleApiCompletion, which starts the item-details chain.
		callApi("getShipmentDetails", shipmentDoc);
		}
	}

	/**
	 * Routes each reply by API name or by the user-data flag set when the call was made; replies
	 * the base handler consumed, or with a status below 1, are only traced.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		 

		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >= 1)
		
		 {
			// Stops before touching any widget once the page has been disposed.
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId
						+ " page is disposed, ApiName "
						+ ctx.getApiName() + ",Exception : ");
				return;
			}
			// Pick quantities are zeroed before the item details are requested, so the later
			// setModel shows a clean count.
			if (ctx.getApiName().equals("getShipmentDetails")) {

				if (!YRCPlatformUI.isVoid(ctx.getOutputXml())) {

					shipmentDetailsModel = ctx.getOutputXml().getDocumentElement();
					intialisePickQty();
					callItemList(shipmentDetailsModel);
				}
			}
			 else if
			 (YRCPlatformUI.equals(ctx.getUserData("getItemDetails"),"1")) {
						
						// Each getItemDetails output root is imported into one list, in the same
						// order as the requests.
						Element itemDetailsList = YRCXmlUtils.createDocument("ItemDetailsList").getDocumentElement();
						// Import all the elements from output of getItemDetails and create list of <Item> in ItemDetailsList element 
						Document[] outDocs = ctx.getOutputXmls();
						for(int i=0;i<outDocs.length;i++){
							YRCXmlUtils.importElement(itemDetailsList, ctx.getOutputXmls()[i].getDocumentElement());
						
						}
						
						/* Before preparing the output model for shipment summary we merge Item details
						 * in shipment lines with same ItemID
						 * model will then contain <Item> as a child of <ShipmentLines>/<ShipmentLine>/<OrderLine>/<ItemDetails>
						 */
						updateShipmentDetailsModel(shipmentDetailsModel, itemDetailsList);
						// Get the order numbers for the order lines
						String[][] orderDetails=YCDStoreUtils.getOrderNumbers(shipmentDetailsModel,false);
						// Builds one link per order referenced by the shipment lines and binds the
						// new controls.
						helper.createOrderNumberLinks(orderDetails );
						addAndBindNewControl(parent.cmpstOrderNumberLinks);
						// Set the model in the page
						setModel("ItemDetailsList", itemDetailsList, false);
 						// now set the output for getShipmentDetails
						setModel(getShipmentDetails_Output, shipmentDetailsModel, true);
						// Set the title of tab to shipment number. 
						modifyEditorTitle(shipmentDetailsModel.getAttribute("ShipmentNo"));
						parent.txtItemID.setFocus();
			// When displaying shipment summary editor the first time,
			 // no changes will be made. 
			setDirty(false);
			
		} 
			
			
			
			else if(ctx.getApiName().equals("translateBarCode")) {
					// Applies the scan result to the pick counts, then updates the last-scanned
					// field.
					Element outXml = ctx.getOutputXml().getDocumentElement();
					updateScreenAfterTranslateBarCodeIsCalled(outXml);
					updatelastscannedItemId(outXml);
				}
			
			else if(YRCPlatformUI.equals(ctx.getUserData("MultiApi"), "2"))
				{
					
					// Replies flagged MultiApi 2 move the wizard to the next page.
					showNextPage();
				}
			
			else if(YRCPlatformUI.equals(ctx.getUserData("MultiApi"), "3"))
			{
				// Reached after the confirm multi-call from performNext: shows the success
				// message, then reopens the shipment details editor or goes back one page.
				if (parent.getWizardBehavior() instanceof IYCDMessage) 
				{
					IYCDMessage message = (IYCDMessage) parent.getWizardBehavior();
					message
							.setCurrentCsrMessage(YCDShowCustomerMessage
									.showCustomerMessage("YCD_CSR_BACKROOM_PICK_SUCESSS"));
				}
				Element shipmentElement=((YRCEditorInput) input).getXml();
				if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(shipmentElement, "FromShipmentDetails"), "Y"))
				 {
					   YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor",
							new YRCEditorInput(((YRCEditorInput) input).getXml(),
							YCDEditorStore.getShipmentEditorComparisonAttrs(),
							"YCD_TASK_SHIPMENT_DETAILS"));
				 }
				else
				{
				showPreviousPage();
				}
				}
		}
					
		 else {
			// Reached when the base handler took the reply or the status is below 1; nothing is
			// shown to the user.
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		}		
	}


	/**
	 * Sets PickQuantity to 0 on every ShipmentLine under the first ShipmentLines, so picks made
	 * this session start from zero while BackroomPickedQuantity keeps earlier ones.
	 */
	private void intialisePickQty() {
		
		Element shipmentLines =  YRCXmlUtils.getChildElement(shipmentDetailsModel, "ShipmentLines");
        // getElementsByTagName matches ShipmentLine elements at any depth under ShipmentLines.
        NodeList shipmentLineNodeList = shipmentLines.getElementsByTagName("ShipmentLine");
        int noOfShipmentLines = shipmentLineNodeList.getLength();
        for(int i=0;i<noOfShipmentLines;i++) {
        	Element shipmentLine  = (Element) shipmentLineNodeList.item(i);
        	YRCXmlUtils.setAttribute(shipmentLine, "PickQuantity", 0);
        }
	}


	/* Before preparing the model for ShipmentSummary we merge all the items in Order<Line>/ItemDetails>
	 * with shipment <Line>/ItemDetails>
	 */
	private void updateShipmentDetailsModel(Element shipmentDetails,
			Element itemList) {

		// For each shipment line, only the first Item with the same ItemID is merged; two lines
		// with item A both receive that Item, and lines with no match are left unchanged.
		NodeList ndItems = itemList
				.getElementsByTagName("Item");

		NodeList ndShipmentLines = shipmentDetails
				.getElementsByTagName("ShipmentLine");

		// For each shipment line, merge the details of the item with the same ItemID

		for (int j = 0; j < ndShipmentLines.getLength(); j++) {
			Element eShipment = (Element) ndShipmentLines.item(j);

			String strItemInShipment = eShipment
					.getAttribute("ItemID");

			for (int i = 0; i < ndItems.getLength(); i++) {

				Element eItem = (Element) ndItems.item(i);

				if (YRCPlatformUI.equals(strItemInShipment, eItem
						.getAttribute("ItemID"))) {
					
						// A new ItemDetails document takes the Item's data first, so the returned
						// Item element itself is not edited by the second merge.
						Document itemDetailsDoc= YRCXmlUtils.createDocument("ItemDetails");
						Element eItemDetails= itemDetailsDoc.getDocumentElement();
						/* Once we get the <Item>, we must get the <OrderLine>/<ItemDetails> and merge both
						 *  as a child of shipment line <ShipmentLine>/<OrderLine>/<ItemDetails>
						 */
						Element eOrderLIne = YRCXmlUtils.getChildElement(eShipment,"OrderLine");
						Element originalItemDetails = YRCXmlUtils.getChildElement(eOrderLIne,"ItemDetails");
						YRCXmlUtils.mergeElement(eItem, eItemDetails, false);
						// The combined details are merged onto the shipment line's
						// OrderLine/ItemDetails.
						YRCXmlUtils.mergeElement(eItemDetails, originalItemDetails, false);
						break;
					
				}

			}

		}
	}
	
	

	/**
	 * Sends one getItemDetails request per shipment line, with no de-duplication, so three lines
	 * of one item mean three requests; ItemID, ProductClass and UnitOfMeasure come from the line
	 * and the organization from the shipment's EnterpriseCode.
	 */
	private void callItemList(Element shipmentDetails) {

		// Both lists are rebuilt on each call, so names and inputs stay index-aligned.
		apiNameList = new ArrayList<String>();
		HashMap userData = new HashMap();
		inputDocList = new ArrayList<Document>();

		NodeList ndShipmentLines = shipmentDetails.getElementsByTagName("ShipmentLine");

		for (int i = 0; i < ndShipmentLines.getLength(); i++) {
			
			Document itemInput = YRCXmlUtils.createDocument("Item");
			Element eItem = itemInput.getDocumentElement();
			/* Here prepared the apiList with getItemDetails.
			 * prepared the input List with ItemDetails.
			 * 
			 * <Item ItemID="" OrganizationCode="" ProductClass="" UnitOfMeasure ="" />
			 * 
			 */
			Element elemShipmentLine = (Element) ndShipmentLines.item(i);
			eItem.setAttribute("ItemID", elemShipmentLine.getAttribute("ItemID"));
			eItem.setAttribute("ProductClass", elemShipmentLine.getAttribute("ProductClass"));
			eItem.setAttribute("UnitOfMeasure", elemShipmentLine.getAttribute("UnitOfMeasure"));
			eItem.setAttribute("OrganizationCode", shipmentDetails.getAttribute("EnterpriseCode"));
			

			apiNameList.add(i,"getItemDetails");
			inputDocList.add(i, itemInput);
			

		}

		String[] apiNames = apiNameList.toArray(new String[0]);
		Document[] inputDocuments = inputDocList.toArray(new Document[0]);
		// This flag is how handleApiCompletion recognises the combined reply.
		userData.put("getItemDetails", "1");
		callApis(apiNames, inputDocuments,userData);

	}
	
	
	
	
	/**
	 * Reads Translations/Translation/ItemContextualInfo under the barcode output; an empty ItemID
	 * clears both the last-scanned and entry fields, otherwise only the last-scanned field is set.
	 */
	private void updatelastscannedItemId(Element outXml) {
		Element elemTranslations = YRCXmlUtils.getChildElement(outXml,"Translations");
		Element elemTranslation = YRCXmlUtils.getChildElement(elemTranslations,"Translation");
		Element elemItemContextualInfo = YRCXmlUtils.getChildElement(elemTranslation,"ItemContextualInfo");
		String strLastScanedItem = YRCXmlUtils.getAttribute(elemItemContextualInfo,"ItemID");
		
    	 if (YRCPlatformUI.isVoid(strLastScanedItem)) {
    		 parent.txtLastScannedItem.setText("");
    		 parent.txtItemID.setText("");
    		
    		}
    	 else
    	 {
    	parent.txtLastScannedItem.setText(strLastScanedItem);
    	 }
	}
	




/**
 * Formats the title from a resource key with the shipment number; it is applied only when the
 * active part is a shipment editor.
 */
public void modifyEditorTitle(String shipmentNo) {
	
	String editorTitle = YRCPlatformUI
			.getFormattedString(
					"YCDShipmentEditor_title",
					shipmentNo);
	
	WorkbenchPart workbenchPart = YRCDesktopUI.getCurrentPart();
	if (workbenchPart instanceof YCDShipmentEditor) {
		((YCDShipmentEditor)YRCDesktopUI.getCurrentPart()).setEditorTitle(editorTitle);
	}
	
}	

	
	/*
	 * This is called to update model after issuing translateBarCode API
	 */
	private void updateScreenAfterTranslateBarCodeIsCalled(	Element outXml) {
		// Set the flag to identify API request originated from here
		YRCXmlUtils.setAttribute(outXml, "FromBackroomPick", "Y");
		// Verify the quantity scanned and display appropriate messages.	
		boolean isValidData = YCDStoreUtils.ValidateTranslateBarCodeAPIOutput(outXml,getTargetModel("changeShipment_input"),attribute);
		// On a valid scan: a TotalNumberOfRecords of 0 means nothing was translated, so the typed
		// text is used as the ItemID; then the matched line is updated and merged into the
		// shipment model.
		if(isValidData){
			int totalNoOfRecords = Integer.parseInt(YRCXmlUtils.getAttributeValue(outXml,"BarCode/Translations/@TotalNumberOfRecords"));
			// The Item was not translated
			if( totalNoOfRecords == 0)
			{
				// Set the entered ItemID in the model
				YRCXmlUtils.setAttributeValue(outXml, "BarCode/Translations/Translation/ItemContextualInfo/@ItemID", parent.txtItemID.getText());
			}
			// Set the prepared output to translateBarCode Model
			setModel("translateBarCode_output", outXml);
			// get the shipmentLineKey from the previous model
			String shipmentLineKey = YCDStoreUtils.getMatchedShipmentLineKeyForTranslateBarCode();
			// Prepare the updated model from shipment output model
			Element updatedShipmentDetailsModel = YCDStoreUtils.getUpdatedShipmentDetailsModel(getTargetModel("changeShipment_input"),shipmentLineKey,attribute);
			// Get the orginal shipment model
			Element model = getModel("getShipmentDetails_output");
			// The merge runs only when a shipment model already exists; the updated model is set
			// as the new output either way.
			if(!YRCPlatformUI.isVoid(model))
			{
				// merge the with original model
				YRCXmlUtils.mergeElement(model, updatedShipmentDetailsModel, true);
			}
			// Set the changed shipment model
			setModel("getShipmentDetails_output", updatedShipmentDetailsModel);
			// Clear this text field
			parent.txtItemID.setText("");
			// Set the focus back on text field
			parent.txtItemID.setFocus();
		}
		else{
			// Even if error occurred set the focus on text field
			parent.txtItemID.setFocus();
		}
		
	}
	
	
	/*
	 * This is called to update model in absence of translateBarCode
	 * This happens when call translate barcode is switched off through rule.
	 */
	private void updateScreenWhenTranslateBarCodeIsNotCalled(String inputItemID) {
		// verify 
		boolean isValidData = YCDStoreUtils.checkForItemInListOfShipmentsAndShowErrors(getTargetModel("changeShipment_input"),inputItemID,"Y",attribute);
		// Same update as the translateBarCode path, but the item is checked directly against the
		// target model and the typed ID becomes the last scanned item.
		if(isValidData){
		// Called only after the check above returned true.
		String shipmentLineKey = YCDStoreUtils.getMatchedShipmentLineKeyForTranslateBarCode();
		Element updatedShipmentDetailsModel = YCDStoreUtils.getUpdatedShipmentDetailsModel(getTargetModel("changeShipment_input"),shipmentLineKey,attribute);
		Element model = getModel("getShipmentDetails_output");
		if(!YRCPlatformUI.isVoid(model))
		{
			YRCXmlUtils.mergeElement(model, updatedShipmentDetailsModel, true);
		}
		setModel("getShipmentDetails_output", updatedShipmentDetailsModel);
		
		parent.txtLastScannedItem.setText(inputItemID);
		parent.txtItemID.setText("");
		parent.txtItemID.setFocus();
		}
		else{
			
			/* Reset the fields asynchronously on the UI thread. */
			YRCDesktopUI.getCurrentPage().getDisplay().asyncExec(new Runnable() {					
				// Runs later on the display thread, after the current event finishes, and resets
				// the entry and last-scanned fields.
				@Override
				public void run() 
				{
					parent.txtItemID.setFocus();	
					parent.txtItemID.setText("");	
					parent.txtLastScannedItem.setText("");	
				}
			});
			
			}
		
		}
	
	
		/*
		 * This method returns if element has any children
		 */
		public boolean hasChildren(Element element)
		{
			// Walks the whole iterator to count children; one or more gives true.
			int noOfChildren =0;
			Iterator childIterator = YRCXmlUtils.getChildren(element);
			noOfChildren =0;
			for (; childIterator.hasNext();)
			{
				childIterator.next();
				noOfChildren++;
				
			}
			if(noOfChildren > 0)
				return true;
			else 
				return false;	
		}
		
		/**
		 * For txtCustomername, builds first and last name from BillToAddress: "Ann","Lee" gives
		 * "Ann Lee", a last name alone gives " Lee"; every other control gets null.
		 */
		@Override
		public String evaluateDynamicBinding(String ctrlName,
				Element modelElement) {
			if (YRCPlatformUI.equals(ctrlName, "txtCustomername")) {

				Element elemPersonalInfo = YRCXmlUtils.getChildElement(modelElement, "BillToAddress");
				String firstName = YRCXmlUtils.getAttribute(elemPersonalInfo, "FirstName");
				String lastName = YRCXmlUtils.getAttribute(elemPersonalInfo, "LastName");
				String strCustomerName = "";
				if (!YRCPlatformUI.isVoid(firstName))
					strCustomerName = firstName;
				if (!YRCPlatformUI.isVoid(lastName))
					strCustomerName = strCustomerName + " " + lastName;
				return strCustomerName;
			}
			return null;
		}
		
		/**
		 * Builds one input for the confirm multi-call. Each returned Shipment carries ShipmentKey
		 * and a ShipmentLines child; the other fields depend on the API name, and unknown names
		 * get null.
		 */
		public Document getDocument(String apiName) 
		{
			Document docmultiApiInput = YRCXmlUtils.createDocument("Shipment");
	       final Element elemMutliApiInput = docmultiApiInput.getDocumentElement();
	       
	       if(YRCPlatformUI.equals(apiName," translateBarCode")){
				Document  docTranslatebarCodeApiInput = YRCXmlUtils.createDocument("BarCode");
				Element elemTranslatebarCodeApiInput = docmultiApiInput.getDocumentElement();
				YRCXmlUtils.setAttribute(elemTranslatebarCodeApiInput, "BarCodeType", "barCode");
				return docTranslatebarCodeApiInput;
			
			}
	       
	       // Reads the model that performNext stores just before calling this, so
	       // BackroomPickedQuantity already holds the updated totals.
	       final Element shipmentDetails = getModel("changeShipment_myInput");
	       final Element sourceModel = getModel("getShipmentDetails_output");
	       NodeList noOfShipmentLinesInTable = shipmentDetails.getElementsByTagName("ShipmentLine");
				
				int noOfShipmentLine = noOfShipmentLinesInTable.getLength();
	       
				
	       // These locals shadow the field of the same name and take their values from the
	       // shipment output model.
	       final String enterpriseCode = sourceModel.getAttribute("EnterpriseCode");
	       final String SellerOrganisationCode = sourceModel.getAttribute("SellerOrganizationCode");
	       YRCXmlUtils.setAttribute(elemMutliApiInput, "ShipmentKey", YRCXmlUtils.getAttribute(shipmentDetailsModel,"ShipmentKey"));
	   
	  			
			
		    shipmentDetailsModel.getElementsByTagName("ShipmentLine");
	      	
	            
	            // Added for every Shipment-rooted input, so the status input carries an empty
	            // ShipmentLines.
	            final Element elemShipmentLines = YRCXmlUtils.createChild(elemMutliApiInput, "ShipmentLines");
	            
	            
           if (YRCPlatformUI.equals(apiName,"changeShipmentStatus"))
           {
        	   YRCXmlUtils.setAttribute(elemMutliApiInput, "TransactionId", "YCD_BACKROOM_PICK");
        	   String DeliveryMethod = YRCXmlUtils.getAttribute(sourceModel,"DeliveryMethod");
        	   // SHP and PICK get different drop statuses; any other delivery method sends no
        	   // BaseDropStatus.
        	   if(YRCPlatformUI.equals(DeliveryMethod,"SHP"))
        		   YRCXmlUtils.setAttribute(elemMutliApiInput, "BaseDropStatus","1100.70.06.50");
        	   	else if (YRCPlatformUI.equals(DeliveryMethod, "PICK"))
        	   	YRCXmlUtils.setAttribute(elemMutliApiInput, "BaseDropStatus","1100.70.06.30");
        		   return docmultiApiInput;
           } 
           
           else if(YRCPlatformUI.equals(apiName,"changeShipment"))
           { 
            		YRCXmlUtils.setAttribute(elemMutliApiInput, "EnterpriseCode", enterpriseCode);
            		YRCXmlUtils.setAttribute(elemMutliApiInput, "SellerOrganizationCode", SellerOrganisationCode);
            		YRCXmlUtils.setAttribute(elemMutliApiInput, "ShipNode", YCDApplicationContext.getInstance().getStore());
		            for (int i = 0; i < noOfShipmentLine; i++)
		            {
		            	Element shipmentLine = (Element) noOfShipmentLinesInTable.item(i);
		            	Element elemShipmentLine = YRCXmlUtils.createChild(elemShipmentLines, "ShipmentLine");
			            YRCXmlUtils.setAttribute(elemShipmentLine, "ShipmentLineKey", YRCXmlUtils.getAttribute(shipmentLine, "ShipmentLineKey"));
			            // Sends the running total, e.g. Quantity 5 with 2 picked earlier and 3 now
			            // gives 5.
			            YRCXmlUtils.setAttribute(elemShipmentLine, "BackroomPickedQuantity", YRCXmlUtils.getDoubleAttribute(shipmentLine,"BackroomPickedQuantity"));
		            	
		            }
		      
		            return docmultiApiInput;
           } 
           else if (YRCPlatformUI.equals(apiName,"invokeUE"))
           {
		      
        	    // Builds a separate UpdateLocationInventory document with one Inventory per
        	    // shipment line, wrapped as user exit input.
        	    Document updateLocationUE = YRCXmlUtils.createDocument("UpdateLocationInventory"); 
        	    Element updateLocationUEElem =  updateLocationUE.getDocumentElement();
        	    
        		YRCXmlUtils.setAttribute(updateLocationUEElem, "EnterpriseCode", enterpriseCode);
        		YRCXmlUtils.setAttribute(updateLocationUEElem, "Node", YCDApplicationContext.getInstance().getStore());
        		Element inventoryList = YRCXmlUtils.createChild(updateLocationUEElem, "InventoryList");
        		for (int i = 0; i < noOfShipmentLine; i++)
	            {
        			
	            	Element shipmentLine = (Element) noOfShipmentLinesInTable.item(i);
	            	Element elemInventory  = YRCXmlUtils.createChild(inventoryList, "Inventory");
		            // Quantity is the full BackroomPickedQuantity total set in performNext, not
		            // just this session's picks.
		            YRCXmlUtils.setAttribute(elemInventory, "Quantity",YRCXmlUtils.getDoubleAttribute(shipmentLine,"BackroomPickedQuantity"));
		            
		            
		            
		            Element elemInventoryItem	= YRCXmlUtils.createChild(elemInventory, "InventoryItem");
		            Element OrderLine = YRCXmlUtils.getChildElement(shipmentLine, "OrderLine");
		            // Item identity comes from the line's OrderLine/Item child.
		            Element elemItem =  YRCXmlUtils.getChildElement(OrderLine,"Item");
		            
		            YRCXmlUtils.setAttribute(elemInventoryItem, "ItemID",YRCXmlUtils.getAttribute(elemItem, "ItemID"));
		            YRCXmlUtils.setAttribute(elemInventoryItem, "ProductClass",YRCXmlUtils.getAttribute(elemItem, "ProductClass"));
		            YRCXmlUtils.setAttribute(elemInventoryItem, "UnitOfMeasure",YRCXmlUtils.getAttribute(elemItem, "UnitOfMeasure"));
		     
	            }
        		
        		return YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT", "com.pelmevel.pca.ycd.japi.ue.YCDUpdateLocationInventoryUE", enterpriseCode, updateLocationUE);
           }
        	   
				else if (YRCPlatformUI.equals(apiName,"Shipment"))
				 {
			   			YRCXmlUtils.setAttribute(elemMutliApiInput, "SellerOrganizationCode", SellerOrganisationCode);
			            YRCXmlUtils.setAttribute(elemMutliApiInput, "ShipNode", YCDApplicationContext.getInstance().getStore());
			            return docmultiApiInput;
				 	} 
	        else
			          return null;
		}
	
	
	public void updateItemQuantityTable( ) {
	}
	
	/**
	 * Replaces the named model with an empty element of the given root name.
	 */
	private void setResetModel(String rootElem, String modelName) {

		Element rootElement = YRCXmlUtils.createDocument(rootElem)
				.getDocumentElement(); 
		setModel(modelName, rootElement, false);
	}
	
	
		 /**
		  * Validates the page, then classifies each line as over-picked, short or exact.
		  * Over-picking blocks, shortage moves to the next page, and only an all-exact result
		  * sends the three confirm APIs.
		  */
		 @Override
		 public void performNext()
		 { 
			 
			 if (hasError()) {
					showError();
				} else {
					// The counters are fields that getDifferenceForShipmentLine increments, so
					// they must be zeroed on each attempt.
					overPickedLines=0;
					shortageLines=0;
					Element elemTargetModelForValidation = (Element) getTargetModel("changeShipment_input");
					// Must run before the difference loop, because it rewrites bundle parents'
					// PickQuantity from their components.
					adjustBundleparentQuantity(elemTargetModelForValidation);
					NodeList noOfShipmentLinesInTable = elemTargetModelForValidation.getElementsByTagName("ShipmentLine");
					int noOfShipmentLine = noOfShipmentLinesInTable.getLength();
					for (int i = 0; i < noOfShipmentLine; i++)
		            {
						Element shipmentLine = (Element) noOfShipmentLinesInTable.item(i);
						// Changes the line in place: short and exact lines get a new
						// BackroomPickedQuantity, and short lines also get ShortageQty.
						getDifferenceForShipmentLine(shipmentLine,true);
						
		            }
					// getDocument reads this model when building the confirm inputs.
					setModel("changeShipment_myInput", elemTargetModelForValidation);
					
				// Any over-picked line blocks progress; the refresh redraws the table so those
				// rows show up.
				if(overPickedLines>0){
					if (parent.getWizardBehavior() instanceof IYCDMessage) {
						IYCDMessage message = (IYCDMessage) parent.getWizardBehavior();
						message
								.setCurrentCsrMessage(YCDShowCustomerMessage
										.showCustomerMessage("YCD_CSR_BACKROOM_PICK_SHIPMENTLINES_IN_RED_ARE_OVERPICKED_RECTIFY_THIS_TO_CONTINUE"));
					}
					refreshTable("tblBackroomPickTable");
				} 
				else if ((shortageLines>0)&&(overPickedLines<=0)){
					updateModel();
					showNextPage();
				}else  
				{
						
						// MultiApi 3 routes the combined reply to the success branch of
						// handleApiCompletion.
						HashMap userData = new HashMap();
						userData.put("MultiApi","3");
						String[] apiNames = {"changeShipment", "invokeUE","changeShipmentStatus"};
						// The three inputs are built in array order, matching the API names.
						final Document[] inputDocuments = { getDocument("changeShipment"),
								getDocument("invokeUE"),getDocument("changeShipmentStatus")};
						
						callApis(apiNames, inputDocuments, userData);
				}
				// Resets a model under the name "elemTargetModelForValidation" after every branch.
				setResetModel("Shipment", "elemTargetModelForValidation");
			}
		}

	
	
	@Override
	void callApis(String[] names,Document[] inputXmls,HashMap userdata) {
		// All APIs share one context, so they return as one reply to handleApiCompletion.
		final YRCApiContext context = new YRCApiContext();
		// set the proper context info
		context.setApiNames(names);
		context.setFormId(WIZARD_ID);
		context.setInputXmls(inputXmls);
		context.setShowError(false);  
		
		// A null map is allowed; keys and values must be Strings or the casts fail.
		if (userdata != null) {
			for (Iterator itr = userdata.keySet().iterator(); itr.hasNext();) {
				String key = (String) itr.next();
				String value = (String) userdata.get(key);
				context.setUserData(key, value);
			}
		}

		// call the api
		callApi(context);
	}
	
	/*
	 * This method will calculate the difference and return the difference.
	 */
	
	private double getDifferenceForShipmentLine(Element shipmentLine,boolean isConfirmButtonSelected){
		// difference = picked + picking - ordered. Quantity 5, BackroomPicked 1, Pick 2 gives -2:
		// ShortageQty 2 and BackroomPickedQuantity 3. An exact match sets BackroomPickedQuantity
		// to Quantity; an over-pick only counts. With the flag false nothing changes.
		double difference = 0.00;
		//shipmentLinesElement
		double pickedQuantity = YRCXmlUtils.getDoubleAttribute(shipmentLine, "BackroomPickedQuantity");
		double PickQuantity = YRCXmlUtils.getDoubleAttribute(shipmentLine, "PickQuantity");
		double orderedQuantity =YRCXmlUtils.getDoubleAttribute(shipmentLine, "Quantity");
		difference = pickedQuantity+PickQuantity - orderedQuantity;                       
		if(difference > 0 && isConfirmButtonSelected){
			overPickedLines++;
		}
		else if (difference < 0 && isConfirmButtonSelected){
			shortageLines++;
			// Set the shortage quantity
			YRCXmlUtils.setAttribute(shipmentLine, "ShortageQty", -difference);
			// The backroom picked quantity becomes the total quantity picked so far.
			YRCXmlUtils.setAttribute(shipmentLine, "BackroomPickedQuantity", difference+YRCXmlUtils.getDoubleAttribute(shipmentLine,"Quantity"));
		}else if(difference == 0 && isConfirmButtonSelected){
			// The backroom picked quantity becomes the full quantity of the shipment line.
			YRCXmlUtils.setAttribute(shipmentLine, "BackroomPickedQuantity", difference+YRCXmlUtils.getDoubleAttribute(shipmentLine,"Quantity"));
		}
		return difference;
	}
	
	/*
	 * 
	 * The method is adjust quantity of bundle parent from ShipmentLine input element
	 */
	
	private void adjustBundleparentQuantity(Element shipmentLine){
		// The argument is the whole changeShipment_input model; each bundle parent's PickQuantity
		// becomes the number of complete kits its picked components allow, minus what the parent
		// already picked.
		NodeList ndShipmentList = shipmentLine.getElementsByTagName("ShipmentLine");
		for(int i=0;i<ndShipmentList.getLength();i++){
			Element eShipmentLine = (Element)ndShipmentList.item(i);
			Element eOrderLine = YRCXmlUtils.getChildElement(eShipmentLine, "OrderLine");
			/*
			 * For a bundle parent, fetch its component lines from the same shipment
			 */
			if(YCDBundleUtil.isBundleParent(eOrderLine)){				
				NodeList ndChildComponentsInShipment = YCDBundleUtil.getComponentsNodeList(YRCXmlUtils.getChildElement(eShipmentLine, "OrderLine"), shipmentLine);
				Element eItemDetails = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails");
				NodeList ndComponents = eItemDetails.getElementsByTagName("Component"); 
				double dbbackroomPickedQty = YRCXmlUtils.getDoubleAttribute(eShipmentLine,"BackroomPickedQuantity");				
				// E.g. components allow 2 kits and the parent has 0 picked, giving PickQuantity 2;
				// with 1 already picked it would be 1.
				double dbQtytoIncrese = increaseTheParentQtyBy(ndComponents,ndChildComponentsInShipment,eShipmentLine) - dbbackroomPickedQty;
				YRCXmlUtils.setAttribute(eShipmentLine, "PickQuantity", dbQtytoIncrese);
			}
		}
	}
	
	/**
	 * Starts at the parent's Quantity and lowers it to the smallest count of whole kits any
	 * matched component covers.
	 */
	private double increaseTheParentQtyBy(NodeList ndComponents,NodeList ndChildComponentsInShipment,Element eShipmentLine){
		double dbQtyToIncrese = YRCXmlUtils.getDoubleAttribute(eShipmentLine,"Quantity");
		// ndComponents is the list of <Component> in Bundle Parent of the shipmentLine
		for (int i=0;i<ndComponents.getLength();i++){
			Element eComponentsForQuantity = (Element)ndComponents.item(i);
			String strComponentItemID = eComponentsForQuantity.getAttribute("ComponentItemID");
			// ndChildComponentsInShipment is the list of component lines in the shipment which are children of bundle parent shipment line.
			for(int j=0;j<ndChildComponentsInShipment.getLength();j++){
				Element eChildComponentShipmentLine = (Element)ndChildComponentsInShipment.item(j);
				String strComponentItemIdInShipmentLine = eChildComponentShipmentLine.getAttribute("ItemID");
				if(YRCPlatformUI.equals(strComponentItemIdInShipmentLine, strComponentItemID)){
					double dbPickQuantityOfComponent = YRCXmlUtils.getDoubleAttribute(eChildComponentShipmentLine,"PickQuantity") + YRCXmlUtils.getDoubleAttribute(eChildComponentShipmentLine,"BackroomPickedQuantity");
					double dbComponentKitQuantity = YRCXmlUtils.getDoubleAttribute(eComponentsForQuantity,"KitQuantity");
					double dbQuantityOfComponent = YRCXmlUtils.getDoubleAttribute(eChildComponentShipmentLine,"Quantity");
					// Caps the counting loop at twice the component's kits in the shipment.
					double dbIntToLoop = (dbQuantityOfComponent / dbComponentKitQuantity) * 2;
					double dbQtyToIncreseBasedOnComponent = 0;
					// Subtracts one kit at a time from the component's picked total. Qty 6, kit 3,
					// picked 7: bound 4, 7 goes to 4 (1 kit), then 1 (2 kits), then -2 stops,
					// giving 2.
					for( int k=0;k<(int) dbIntToLoop;k++){ 
						dbPickQuantityOfComponent = dbPickQuantityOfComponent - dbComponentKitQuantity ; 
						if(dbPickQuantityOfComponent >= 0){
							dbQtyToIncreseBasedOnComponent++;
						}else{
							break;
						}
					}
					// Keeps the minimum over components; components with no matching shipment line
					// leave it unchanged.
					if(dbQtyToIncreseBasedOnComponent < dbQtyToIncrese){
						dbQtyToIncrese = dbQtyToIncreseBasedOnComponent;
					}
				}
			}
		}
		return dbQtyToIncrese;
	}	
	
	
	public Document[] getDocuments(String[] apiNames){
		
		// Only a single getItemUOMMasterList request gets an input: seller organization from the
		// shipment model, else the store in the store application, else the enterprise; anything
		// else returns null.
		if(apiNames.length == 1 && apiNames[0].equals("getItemUOMMasterList")){
			Element sourceModel =getModel("getShipmentDetails_output");
			String callingOrganizationCode;
			if(!YRCPlatformUI.isVoid(sourceModel) && !YRCPlatformUI.isVoid(sourceModel.getAttribute("SellerOrganizationCode"))){
				callingOrganizationCode =sourceModel.getAttribute("SellerOrganizationCode");
			}
			else if(YCDApplicationContext.getInstance().isStoreApplication()){
				callingOrganizationCode =YCDApplicationContext.getInstance().getStore();
			}
			else{
				callingOrganizationCode =YCDApplicationContext.getInstance().getEnterpriseCode();
			}
			Element inElem = YCDInputXMLUtils.getItemUOMMasterList(callingOrganizationCode).getDocumentElement();
			Document doc = inElem.getOwnerDocument();
			return new Document[]{doc};
		}
		return null;
	}
	
	/**
	 * Returns the line's OrderLine whatever property is asked for.
	 */
	public Element getAlternateUOMList(Element element, String property) {
		return YRCXmlUtils.getChildElement(element, "OrderLine");
	}
	
	public String getOrderQtyWithUOM(Element element) {
		// Formats the quantity with its unit, using the loaded UOM master list.
		return YCDUnitOfMeasureUtils.getQuantityUom(element,getModel("getItemUOMMasterList"));
	}
	
	@Override
	public String getContextOrganizationCode(){
		// Always the application's enterprise code.
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	public String getEnterpriseCode(){
		// Falls back to the application enterprise when no code came from the input or the
		// shipment.
		if(YRCPlatformUI.isVoid(enterpriseCode)){
			return getContextOrganizationCode();
		}
		return enterpriseCode;
	}

	/**
	 * Returns true only when PickQuantity is non-zero and picked plus picking exceeds ordered,
	 * e.g. Quantity 4, picked 1, pick 4 gives 1, setting the red-line message. Other numeric cases
	 * reset the message to blank; a non-numeric PickQuantity returns false and leaves the message
	 * unchanged.
	 */
	public boolean isShipmentLineOverPicked(Element shipmentLineElement){
		if (!YRCPlatformUI.isVoid(shipmentLineElement)){
			String sPickQuantity = YRCXmlUtils.getAttribute(shipmentLineElement, "PickQuantity");
			try{
			Double pickQuantity = Double.parseDouble(sPickQuantity);
			if (pickQuantity != 0){
				double pickedQuantity = YRCXmlUtils.getDoubleAttribute(shipmentLineElement, "BackroomPickedQuantity");
				double orderedQuantity =YRCXmlUtils.getDoubleAttribute(shipmentLineElement, "Quantity");
				double difference = pickedQuantity+pickQuantity - orderedQuantity;
				if(difference > 0){
					IYCDMessage message = (IYCDMessage) parent.getWizardBehavior();
					message
							.setCurrentCsrMessage(YCDShowCustomerMessage
									.showCustomerMessage("YCD_CSR_BACKROOM_PICK_SHIPMENTLINES_IN_RED_ARE_OVERPICKED_RECTIFY_THIS_TO_CONTINUE"));
					return true;
				}
				
			}
			IYCDMessage message = (IYCDMessage) parent.getWizardBehavior();
			message.setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CSRM_BLANK"));
			
			}
			catch (NumberFormatException e) {
				return false;
			}
			
		}
		return false;
		
	}
	
	
	public String getItemIDWithItemDesc(Element shipmentLine) {
		// Displays the item using the matching sales order line when one is found.
		Element orderLine = getOrderLineElement(shipmentLine);
		return YCDItemUtils.getItemDisplay(orderLine,"DISPLAY") ;
	}

	/**
	 * Looks among orderElement's OrderLines children for the same OrderLineKey; with no match it
	 * returns the shipment line's own OrderLine.
	 */
	private Element getOrderLineElement(Element shipmentLine) {
		Element orderLine = YRCXmlUtils.getChildElement(shipmentLine, "OrderLine");
		Element orderLines = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
		for (Iterator itr = YRCXmlUtils.getChildren(orderLines); itr.hasNext();) {
			Element salesOrderLine = (Element) itr.next();
			if (YRCPlatformUI.equals(orderLine.getAttribute("OrderLineKey"), salesOrderLine
					.getAttribute("OrderLineKey"))) {
				return salesOrderLine;
			}
		}
		return orderLine;
	}
	
	public String getLocalisedUOM(Element shipmentLine, String property) 
	{
		String unitOfMeasure = null;
		unitOfMeasure = YRCXmlUtils.getAttribute(shipmentLine, "UnitOfMeasure");
		// Falls back to PickQtyUOM when the line has no UnitOfMeasure.
		if(YRCPlatformUI.isVoid(unitOfMeasure)){
			unitOfMeasure = YRCXmlUtils.getAttribute(shipmentLine, "PickQtyUOM");
		}
		return YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(unitOfMeasure,getModel("getItemUOMMasterList"));
	}

	
	public String getBackroomQtyWithUOM(Element element) {
		// Formats the backroom-picked quantity with its localized unit.
		return YCDUnitOfMeasureUtils.getBackRoomPickQuantityUom(element,getModel("getItemUOMMasterList"));
	}

	
	@Override
	public void pageAboutToBeShown(){
	// Refreshes the shipment output from the target model every time the page is shown.
	setModel(getShipmentDetails_Output, updateModel());
	getTargetModel("changeShipment_input_header");
	}
	
	

	public String getPickableQuantityWithUOM(Element element){
		// Remaining to pick = Quantity - BackroomPickedQuantity, e.g. 5 - 2 = 3, formatted with
		// the line's unit.
		double dbPickableQty = YRCXmlUtils.getDoubleAttribute(element, "Quantity")-YRCXmlUtils.getDoubleAttribute(element, "BackroomPickedQuantity");
		return YCDUnitOfMeasureUtils.getQuantityUom(String.valueOf(dbPickableQty),element.getAttribute("UnitOfMeasure"),getModel("getItemUOMMasterList"));
	}
	
	/**
	 * Spreads the quantity entered on the first target line across all shipment lines of the same
	 * item. E.g. lines of 3 and 4, nothing picked, 5 entered: the first gets 3 and the second 2.
	 * Any remainder after the pass fills every matching line to its full amount.
	 */
	public void updateTheQuantityField(){
		String strLastScanedItem =null;
		intIsItemThereInShipment=0;
		Element elemTranslatebarCode = getModel("translateBarCode_output");
	    Element itemContextinfo=YRCXmlUtils.getChildElement(elemTranslatebarCode, "ItemContextualInfo");
		Element elemshipment =  (Element) getTargetModel("getShipmentDetails_output");
		Element elemShipmentLines =  YRCXmlUtils.getChildElement(elemshipment, "ShipmentLines");
		// Entry quantity and item come from the first ShipmentLine of the bound target model.
		Element elemShipmentLineForEntry = YRCXmlUtils.getChildElement(elemShipmentLines, "ShipmentLine");
		Element elemOrderLine =  YRCXmlUtils.getChildElement(elemShipmentLineForEntry, "OrderLine");
		Element elemItem = YRCXmlUtils.getChildElement(elemOrderLine, "Item");
		double dbQuantityEntered = YRCXmlUtils.getDoubleAttribute(elemShipmentLineForEntry, "PickQuantity");
		String strItemId   = YRCXmlUtils.getAttribute(elemItem, "ItemID");
		
		NodeList ndShipmentLines = shipmentDetailsModel.getElementsByTagName("ShipmentLine");
		
		int noOfShipmentLines = ndShipmentLines.getLength();
		// Counts matching lines; with none the user gets an error and nothing changes.
		for(int i=0;i<noOfShipmentLines;i++) 
		{
			Element elemShipmentLine  = (Element) ndShipmentLines.item(i);
			Element elemOrderLineInsource =  YRCXmlUtils.getChildElement(elemShipmentLine, "OrderLine");
			Element elemItemInSource = YRCXmlUtils.getChildElement(elemOrderLineInsource, "Item");
			if( strItemId.equals(YRCXmlUtils.getAttribute(elemItemInSource, "ItemID")))
			{
				intIsItemThereInShipment++;
			}
		}
		 if(intIsItemThereInShipment>0){
				
			 for(int i=0;i<noOfShipmentLines;i++) 
		        {
						Element elemShipmentLine  = (Element) ndShipmentLines.item(i);
						
						
						Element elemOrderLineInsource =  YRCXmlUtils.getChildElement(elemShipmentLine, "OrderLine");
						Element elemItemInSource = YRCXmlUtils.getChildElement(elemOrderLineInsource, "Item");
				
						
				if( strItemId.equals(YRCXmlUtils.getAttribute(elemItemInSource, "ItemID")))
				{
					intIsItemThereInShipment++;
				// Still pickable on this line = ordered - already picked - picked this session.
				double dbPickableQty = YRCXmlUtils.getDoubleAttribute(elemShipmentLine, "Quantity")-YRCXmlUtils.getDoubleAttribute(elemShipmentLine, "BackroomPickedQuantity") - YRCXmlUtils.getDoubleAttribute(elemShipmentLine, "PickQuantity");
				if (dbPickableQty<dbQuantityEntered){
					
					// A full line is set to its whole remaining amount and the entered quantity
					// carries over unchanged.
					if (dbPickableQty==0)
					{
						YRCXmlUtils.setAttribute(elemShipmentLine, "PickQuantity", YRCXmlUtils.getDoubleAttribute(elemShipmentLine, "Quantity")-YRCXmlUtils.getDoubleAttribute(elemShipmentLine, "BackroomPickedQuantity"));
					}
					else{
						YRCXmlUtils.setAttribute(elemShipmentLine, "PickQuantity", dbPickableQty+YRCXmlUtils.getDoubleAttribute(elemShipmentLine, "PickQuantity"));
						dbQuantityEntered = dbQuantityEntered-dbPickableQty;
					}
					
				}
				else{
					// The rest fits on this line, so it is all added and the remainder drops to 0.
					YRCXmlUtils.setAttribute(elemShipmentLine, "PickQuantity", dbQuantityEntered+YRCXmlUtils.getDoubleAttribute(elemShipmentLine, "PickQuantity"));
					dbQuantityEntered = 0  ;          
				}
				  }
		      }
			 // A leftover after every matching line was filled sets all of them to their full
			 // remaining amount.
			 if (dbQuantityEntered>0){
				 for(int i=0;i<noOfShipmentLines;i++) 
			        {
					 	Element elemShipmentLine  = (Element) ndShipmentLines.item(i);
						
					 	
						Element elemOrderLineInsource =  YRCXmlUtils.getChildElement(elemShipmentLine, "OrderLine");
						Element elemItemInSource = YRCXmlUtils.getChildElement(elemOrderLineInsource, "Item");
				 		if( strItemId.equals(YRCXmlUtils.getAttribute(elemItemInSource, "ItemID")))
						{
				 				YRCXmlUtils.setAttribute(elemShipmentLine, "PickQuantity", YRCXmlUtils.getDoubleAttribute(elemShipmentLine, "Quantity")-YRCXmlUtils.getDoubleAttribute(elemShipmentLine, "BackroomPickedQuantity"));
						}
				 		
			        }
					
				}
			setModel("getShipmentDetails_output", shipmentDetailsModel);
			strLastScanedItem = strItemId;
			
			
			parent.txtLastScannedItem.setText(strLastScanedItem);
			// Clears the scanned ItemID and resets the barcode output so the next scan starts
			// fresh.
			YRCXmlUtils.setAttribute(itemContextinfo,"ItemID",null);
			setResetModel("BarCode", "translateBarCode_output");
			helper.setFocusOnPick();
				 
			 
		  }
		
			else {
					YRCPlatformUI.showError("Error","YCD_CSR_BACKROOM_PICK_ENTER_A_VALID_ITEM_ID");
				}
	}
	
	

	@Override
	public void performPrevious() 
	{
		
		// Goes back one page without saving the pick counts.
		showPreviousPage();
	}
	
	private Element updateModel()
	{
		// Copies the loaded shipment's attributes onto the changeShipment_input target and adds a
		// BillToAddress child for the customer name binding.
		Element elemToUpdateModel = (Element) getTargetModel("changeShipment_input");

		YRCXmlUtils.setAttributes(shipmentDetailsModel, elemToUpdateModel);
		
		Element elemToSetCustomerName = YRCXmlUtils.createChild(elemToUpdateModel,
			"BillToAddress");
		
		// The names are read from the first BillToAddress child of the target model.
		Element elemUsedToSetCustomerName =YRCXmlUtils.getChildElement(elemToUpdateModel,"BillToAddress");
		
		YRCXmlUtils.setAttribute(elemToSetCustomerName, "FirstName", YRCXmlUtils.getAttribute(	
			elemUsedToSetCustomerName, "FirstName"));
		YRCXmlUtils.setAttribute(elemToSetCustomerName, "LastName", YRCXmlUtils.getAttribute(	
			elemUsedToSetCustomerName, "LastName"));
		
		return elemToUpdateModel;

	}
	

	
	
	/*
	 * Return order ShipmentDetails Quantity. ToPick Format is Ordered Quantity -
	 * Picked
	 */
	public String getOrderQtyWithQuantityToPick(Element shipmentLine) 
	{
		// Shows "to pick" against "ordered" in YCD_Qty format, e.g. Quantity 5 with 2 picked gives
		// 3 and 5; without a picked value the full quantity is used.
		double dbToPick = 0.0;
		final String quantity = YRCXmlUtils.getAttribute(shipmentLine,"Quantity");
		final String pickedQuantity = YRCXmlUtils.getAttribute(shipmentLine,"BackroomPickedQuantity");
		if (!YRCPlatformUI.isVoid(pickedQuantity)) {
			dbToPick = Double.parseDouble(quantity)
					- Double.parseDouble(pickedQuantity);
		} else {
			dbToPick = Double.parseDouble(quantity);
		}
		final String sToPick = YRCFormatUtils.getFormattedValue(
				"Quantity", String.valueOf(dbToPick));
		return YRCPlatformUI.getFormattedString("YCD_Qty", new String[] {
				sToPick,
				YRCFormatUtils.getFormattedValue("Quantity",
						String.valueOf(YRCXmlUtils.getAttribute(shipmentLine,"Quantity"))) });
	}

	public void validateItemID() {

		/* This is called only when TranslateBarCode is switched ON
		 * 
		 */
		if (isBarCodeTranslationAllowed()) {
			// if Rule is ON, prepare the input for translateBarCode
			Element translateBarCode_input = YCDStoreUtils.prepareTranslateBarcodeInput(getTargetModel("translateBarCode_input"));
			if (translateBarCode_input != null) {
				YRCApiContext cntxtTranslateBarCode = new YRCApiContext();
				cntxtTranslateBarCode.setApiName("translateBarCode");
				cntxtTranslateBarCode.setFormId(WIZARD_ID);
				cntxtTranslateBarCode.setInputXml(translateBarCode_input.getOwnerDocument());
				callApi(cntxtTranslateBarCode, parent);
			}
			
		}else {
			updateScreenWhenTranslateBarCodeIsNotCalled(parent.txtItemID.getText());
		}		
	}

	private boolean isBarCodeTranslationAllowed() {
		// Only the exact rule value "Y" enables translation; a missing rule counts as off.
		return "Y".equals(getRule("YCD_CALL_TRANSLATE_BAR_CODE_API"));
	}
	
	
	@Override
	public void performClose() {
		
		// Closes the shipment editor only when the wizard's dirty check allows it.
		if(((YCDBackroompickWizardBehavior) getWizBehavior()).checkDirtyBeforeClose()){
			YRCPlatformUI.closeEditor((YRCEditorInput) this.input, "com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor", false);
		}
	}
	
	
	/**
	 * This method is called, when user clicks on any of the link in order
	 * numbers link composite.
	 * 
	 * @param event
	 *            selection event
	 */
	public void performLinkSelected(final SelectionEvent event) {

		final Link selectedLink = (Link) event.getSource();

		// The OrderHeaderKey is stored as data on each link; a missing key becomes the text "null"
		// through String.valueOf.
		final String orderHeaderKey = (String) selectedLink.getData("OrderHeaderKey");

		final Element inputElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		inputElement.setAttribute("OrderHeaderKey", String.valueOf(orderHeaderKey));

		YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement,
				YCDEditorStore.getOrderEditorComparisonAttrs(), "YCD_TASK_VIEW_ORDER_SUMMARY"));

	}
	
	
	/**
	 * Rebuilt by callItemList for each item-details batch.
	 */
	private ArrayList<String> apiNameList = null;
	private ArrayList<Document> inputDocList = null;
	
	private Object input;
	private YCDBackroomPickHelper helper;
	/**
	 * Counted by getDifferenceForShipmentLine and zeroed at the start of performNext.
	 */
	private int overPickedLines = 0;
	private int shortageLines = 0;
	/**
	 * Reset at the start of each updateTheQuantityField.
	 */
	private int intIsItemThereInShipment =0;
	
	/**
	 * Resolved in initPage from the editor input.
	 */
	private String shipmentKey;
	
	/**
	 * Set in the constructor, possibly replaced in initPage; getEnterpriseCode falls back when it
	 * is empty.
	 */
	private String enterpriseCode;

	
	
	public Element getShipmentElement()
	{
		// Returns the model being edited, or null before getShipmentDetails has returned.
		return shipmentDetailsModel;

	}

	
	
	@Override
	public String getEditorID() {
		
		// The shipment editor ID when that editor is active, otherwise the order editor's.
		WorkbenchPart workbenchPart = YRCDesktopUI.getCurrentPart();
		if (workbenchPart instanceof YCDShipmentEditor) {
			return "com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor";
		}
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}

	
	
	/*
	 * This method is called, when user clicks on any of the link 
	 * order header key link composite and it will open the order editior
	 * 
	 */
	public void launchOrderDetails(final Element e) {
		
		// Opens the order summary editor keyed by the element's OrderHeaderKey.
		String orderHeaderKey = YRCXmlUtils.getAttribute(e, "OrderHeaderKey");
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",new YRCEditorInput(orderElement,YCDEditorStore.getOrderEditorComparisonAttrs(),"YCD_TASK_VIEW_ORDER_SUMMARY"));
		
	} 
	
	
	public boolean validateQuantityOnEdit(String value,Element element) {
		// "abc" gives false; "0" gives false with a message when the wizard supports messages;
		// "2.5", negatives, and zero without message support give true.
		try {
			final Double dval = Double.parseDouble(value);
			if(YRCPlatformUI.equals(dval, 0.0)) {
				 if (getWizBehavior() instanceof IYCDMessage) { 
						((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage(YCDFormatUtils.getErrorMesssageForBinding("OrderedQty")));
						return false;
					}
			}
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}
}
