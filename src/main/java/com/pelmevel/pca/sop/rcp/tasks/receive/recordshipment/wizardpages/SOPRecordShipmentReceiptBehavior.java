package com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards.SOPRecordShipmentReceiptWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPGetSmallestUOM;
import com.pelmevel.pca.sop.rcp.ui.wizards.inventory.receiving.util.SOPReceivingUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*******************************************************************************
 * This class contains java apis that are used for the interaction between the
 * any dialog with YantraService or Page Specific operations.
 */
public class SOPRecordShipmentReceiptBehavior extends YRCWizardPageBehavior {

	private String formId;
	private String shipmentKey;
	/**
	 * Static and shared across every instance, so the last lookup decides whether the next page
	 * shows shipment selection. It holds the strings "true" or "false", not a boolean.
	 */
	public static String showShipmentSelectionPage="false";
	private static final String SHIPMENT = "Shipment";
	private static String Wizard_ID="com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards.SOPRecordShipmentReceiptWizard";

	public SOPRecordShipmentReceiptBehavior(Composite parent, String formId) {
		super(parent);
		this.formId = formId;
	}

	public void callGetShipmentListApi(){
		Document doc = getInputXml();
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetShipmentList");
		ctx.setFormId(Wizard_ID);
		ctx.setInputXml(doc);
		callApi(ctx);
	}

	public void callGetShipmentDetailsApi(String selectedshipmentKey)
	{
		// Stored before the input is built, because getInputXmlForDetails reads this field.
		this.shipmentKey = selectedshipmentKey;
		YRCApiContext ctx = new YRCApiContext();	
		ctx.setApiName("GetShipmentDetailsRecordShipmentReceipt");
		ctx.setFormId(Wizard_ID);
		ctx.setInputXml(getInputXmlForDetails());
		callApi(ctx);

	}

	/**
	 * Both arrays are matched by index: the input at position n goes with the API name at position
	 * n.
	 */
	public void callGetItemUOMListApi(String[] strApiNames, Document[] docInputocs){
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(strApiNames); //this is used only in the event a list if items are passed for call
		ctx.setFormId(Wizard_ID);
		ctx.setInputXmls(docInputocs);
		callApi(ctx);
	}


	private Document getInputXmlForDetails(){
        Element newele = YRCXmlUtils.createFromString("<"+SHIPMENT+"/>").getDocumentElement();
        YRCXmlUtils.setAttribute(newele, "ShipmentKey", shipmentKey);
        
        // The details input is kept as a model before the extra attributes are added.
        setModel("InputToGetShipmentDetails", newele);
        return SOPReceivingUtil.setAdditionalAttribute(newele).getOwnerDocument();
        }
	
	
	/**
	 * This method returns the input xml for GetShipmentList API
	 * 
	 */
	public Document getInputXml() {
		Element ele = getTargetModel(SHIPMENT);
		return SOPReceivingUtil.setAdditionalAttribute(ele).getOwnerDocument();
	}

	/**
	 * Executed Immediately Before the page is made visible
	 *
	 */
	@Override
	public void pageAboutToBeShown() {
		// The status message is pushed before the base class shows the page.
		setStatusUpdateMessage();
		super.pageAboutToBeShown();
	}



	/*
	 * METHOD				:	setStatusUpdateMessage
	 * DESCRIPTION 			:	This method sets the 'Status Update' Message on fetching Shipment details with 'Received' quantity
	 * PARAMETERS 			:	None 
	 * PRECONDITIONS 		:	It is to be set in model 'ShipmentDetails'
	 * RETURNS				: 	None
	 * MODULE				:	Receiving
	 */
	private void setStatusUpdateMessage()
	{	
		Element elemShipmentDetails =(Element)getModel("ShipmentDetails");
		if(!YRCPlatformUI.isVoid(elemShipmentDetails))
		{
			String strStatusMessage =  YRCXmlUtils.getAttribute(elemShipmentDetails,"StatusMessage");
			if(!YRCPlatformUI.isVoid(strStatusMessage))
			{
				((SOPRecordShipmentReceiptWizardBehavior)getWizBehavior()).setStatusMessageKey(strStatusMessage);
				
				// The message is cleared after it is shown once, so it does not reappear the next
				// time the page is displayed.
				elemShipmentDetails.setAttribute("StatusMessage", "");
				}
			
		}
		setModel("ShipmentDetails",elemShipmentDetails);
	}

	/**
	 * The method called for Handling Completion of any APIs call after execution
	 * 
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		int totalNumberOfRecords = 0;
		// process the shipment list and shipment details outputs only if the API call succeeded
		if (ctx.getInvokeAPIStatus() >= 0) {
			if(ctx.getApiName().equals("GetShipmentList")){
				Element outXml =(Element) ctx.getOutputXml().getDocumentElement();
				validateBolNo(outXml);
			} else if(ctx.getApiName().equals("GetShipmentDetailsRecordShipmentReceipt")){
				Element outXml =(Element) ctx.getOutputXml().getDocumentElement();
				Element ele1 = YRCXmlUtils.getChildElement(outXml, "ShipmentLines");
				totalNumberOfRecords = YRCXmlUtils.getIntAttribute(ele1, "TotalNumberOfRecords");

				// Both arrays are sized to the reported record count. Lines without an ItemID
				// fill no slot, so only the first i slots are passed on, and more children than
				// that count would overflow the arrays.
				String[] commandNames = new String[totalNumberOfRecords];
				Document[] inputDocs = new Document[totalNumberOfRecords];
				int i = 0; //shipment line count
				//Loop through and pick up and item to check for UOM REF
				Iterator iterCheck = YRCXmlUtils.getChildren(ele1);
				while (iterCheck.hasNext()) {
					Element elemShipmentLine = (Element) iterCheck.next();
					String itemID = YRCXmlUtils.getAttribute(elemShipmentLine, "ItemID");
					String organizationCode = SOPApplicationContext
							.getInstance().getEnterpriseCode();
					//Call to getItemUOMListApi to get UOM Ref info
					if (!YRCPlatformUI.isVoid(itemID)) {
						Element itemElem = YRCXmlUtils.createFromString("<Item/>").getDocumentElement();
						itemElem.setAttribute("ItemID", itemID);
						itemElem.setAttribute("CallingOrganizationCode", String.valueOf(organizationCode));
						inputDocs[i] = itemElem.getOwnerDocument();
						commandNames[i++] = "GetItemUOMListRecordShipmentReceipt"; 
					}
				}
				// The details model is stored before the UOM calls start, because their completion
				// reads it back.
				setModel("ShipmentDetails", outXml);
				// If no line had an ItemID, no UOM call is made and the wizard moves on straight
				// away.
				if(i!=0){
					callGetItemUOMListApi(Arrays.copyOf(commandNames, i), Arrays.copyOf(inputDocs, i));
				}
				else{
					setRuleValueFalse();
				}
			}
		}

		if(ctx.getInvokeAPIStatus() >= 0 && ctx.getApiName().equals("GetItemUOMListRecordShipmentReceipt")){
			Element tblModelElement = (Element)getModel("ShipmentDetails");	//this will refresh after upating the UOM information received from the GetItemUOMLlist call
			Document[] outputDocs = ctx.getOutputXmls();  
			// Output j is paired with the j-th ShipmentLine that has an ItemID, since lines
			// without one were skipped when the calls were built.
			Element shipmentLinesElem = (Element) YRCXmlUtils.getChildElement(tblModelElement, "ShipmentLines");
			NodeList nl1 = shipmentLinesElem.getElementsByTagName("ShipmentLine"); //GET THE Shipmentline node from existing shipment line
			int j = 0;
			for (int k=0 ; k < nl1.getLength() && j < outputDocs.length ; k++){
				Element shipmentElem = (Element) nl1.item(k); //GET THE Shipmentline node from existing shipment line
				if (YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(shipmentElem, "ItemID"))) {
					continue;
				}
				YRCXmlUtils.importElement(shipmentElem, outputDocs[j].getDocumentElement());
				Hashtable smallTwoUOMS = SOPGetSmallestUOM.getSmallestTwoUOMS(outputDocs[j].getDocumentElement()); //GET UOM info from WS output
				//Add UOMS to table model fields..
				shipmentElem.setAttribute("ReceivedBaseUOM", (String)smallTwoUOMS.get("UOM1"));
				shipmentElem.setAttribute("ReceivedUOM", (String)smallTwoUOMS.get("UOM2"));
				shipmentElem.setAttribute("DamagedBaseUOM", (String)smallTwoUOMS.get("UOM1"));
				shipmentElem.setAttribute("DamagedUOM", (String)smallTwoUOMS.get("UOM2"));
				j++;
			}
			setModel("ShipmentDetails",tblModelElement); //set the model again after updating the UOM details
			setRuleValueFalse();
		}

	}

	/*
	 * METHOD				:	checkForNumberOfShipments
	 * DESCRIPTION 			:	This method checks for number of shipments available in "receivable".
	 * PARAMETERS 			:	noOfShipment - number of receivable shipments
	 * PRECONDITIONS 		:	
	 * RETURNS				: 	None
	 * MODULE				:	Receiving
	 */
	private void checkForNumberOfShipments(int noOfShipment) {
		// With one receivable shipment its details load directly; with several, the selection page
		// is shown; with zero, an error is shown.
		if (noOfShipment >= 1){
			if (noOfShipment == 1) {
				callGetShipmentDetails();
			} else {
				setRuleValueTrue();
			}
		}
		else{
			YRCPlatformUI.showError("ERROR", "RCV_RS1_No_Shipment_Msg_Validation");
		}
	}



	/*
	 * Gets the details of the single shipment in the shipment list
	 * 
	 */
	private void callGetShipmentDetails() {
		Element tblModelElement =(Element) getModel("ShipmentList");
		Element shipmentListElem=(Element)YRCXmlUtils.getChildElement(tblModelElement,SHIPMENT);
		shipmentKey=YRCXmlUtils.getAttribute(shipmentListElem, "ShipmentKey");
		callGetShipmentDetailsApi(shipmentKey);
	}

	/*******************************************************************************
	 * This method is used for navigating to the next page with the shipment
	 * selection page shown
	 * 
	 * return void
	 */

	private void setRuleValueTrue(){
		showShipmentSelectionPage="true";
		getWizBehavior().showNextPage();
	}
	/*******************************************************************************
	 * This method is used for navigating to the next page after setting the rule
	 * condition
	 * 
	 * return void
	 */
	private void setRuleValueFalse(){
		showShipmentSelectionPage="false";
		getWizBehavior().showNextPage();
	}

	// To check for availability of shipments to receive
	private void validateBolNo(Element outXml){
				// A list with no Shipment child means the BOL matched nothing. This is a different
				// error from having shipments but none that can be received.
				if (YRCXmlUtils.getChildElement(outXml,SHIPMENT)==null){
						YRCPlatformUI.showError("ERROR", "RCV_RS1_Invalid_bol_Msg");
				}
				else {
					int noOfShipment=0;
					noOfShipment=SOPReceivingUtil.countNumberOfReceivableShipments(outXml);
					// The list is stored before the count check, because callGetShipmentDetails
					// reads it from the model.
					setModel("ShipmentList", outXml);
					checkForNumberOfShipments(noOfShipment);
				}
	}
	
	public Element getShipmentTargetModel(){
		return getTargetModel(SHIPMENT);
	}

}
