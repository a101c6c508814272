/*
 * Drives the blind-receipt page. pageSetting seeds a Receipt holding one blank ReceiptLine and an
 * empty Shipment into the RecordBlind and ConfirmShipment models, which the receiving rule reads
 * by those names. Entering an item starts GetItemUOMList, whose reply fills the table row with its
 * description, units and the item's ItemUOMList, while store and vendor codes are checked through
 * organization and vendor lookups. API replies arrive in handleApiCompletion and are routed by API
 * name. When the page is shown again, the status the rule wrote into RecordBlind is handed to the
 * wizard behavior, and after a success the models are reset for the next receipt.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizards.SOPRCVRecordBlindReceiptWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPGetSmallestUOM;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Hashtable;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPRCVRecordBlindReceiptBehavior extends YRCWizardPageBehavior{
	
	/**
	 * Item for the pending GetItemUOMList request; set by callGetItemUomList and read by
	 * getInputXml.
	 */
	private String itemID;
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizards.SOPRCVRecordBlindReceiptWizard";
	private SOPRCVRecordBlindReceipt parent = null;

	public SOPRCVRecordBlindReceiptBehavior(Composite parent, String formId) {
		super(parent);
		// The composite must be a SOPRCVRecordBlindReceipt, or this cast throws
		// ClassCastException.
		this.parent = (SOPRCVRecordBlindReceipt)parent;
	}	

	@Override
	public void initPage() {
		pageSetting();
	}
	
	private void pageSetting() {

		parent.setRadioSetting();

		Document docReceipt = YRCXmlUtils.createDocument("Receipt");

		Element eleReceiptLines = YRCXmlUtils.createChild(docReceipt
				.getDocumentElement(), "ReceiptLines");
		YRCXmlUtils.createChild(eleReceiptLines, "ReceiptLine");

		// The same Receipt element is passed to three models; the rule reads RecordBlind for the
		// lines, and CloseReceipt sends the document behind ReceivedOrder_Output.
		setModel("RecordBlind", docReceipt.getDocumentElement());
		setModel("RecordBlindInstruction", docReceipt.getDocumentElement());
		setModel("ReceivedOrder_Output", docReceipt.getDocumentElement());

		Document docShipment = YRCXmlUtils.createDocument("Shipment");
		setModel("ConfirmShipment_Output", docShipment.getDocumentElement());
		setModel("ConfirmShipment", docShipment.getDocumentElement());

	}
	
	public void handleApiCompletion(YRCApiContext ctx){
		
		// Failed calls are ignored: only a non-negative status is routed to a handler.
		if(ctx.getInvokeAPIStatus() >= 0) {
			
			if(ctx.getApiName().equals("GetOrganizationList")) {
			 	Element outXml = ctx.getOutputXml().getDocumentElement();
			 	setModel("GetOrganizationList_Output", outXml);
			 }
			 else if(ctx.getApiName().equals("GetOrganizationListForValidation")) {
		        Element outXml = ctx.getOutputXml().getDocumentElement();
		        validateStore(outXml);
			 }
			 else if(ctx.getApiName().equals("GetVendorList")) {
		        Element outXml = ctx.getOutputXml().getDocumentElement();
		        validateVendor(outXml);
			 }
			
			else if(ctx.getApiName().equals("GetItemUOMList")) {
			     handleUOMListCompletion(ctx);
			}
		}
	}
	
	private void validateStore(Element eleStore) {
		
		// Raises an error only when no store matched and the page's rdbtnAnotherStoreSelected flag
		// is false; a set flag lets one empty result pass and is then cleared. The field error is
		// added only if the page has none yet.
		if((YRCXmlUtils.getAttribute(eleStore, "TotalNumberOfRecords").equals("0"))
				& !parent.rdbtnAnotherStoreSelected) {
			if(!hasError()) {
				addFieldInError(parent.txtAnotherStore, "Invalid_Organization_Store_Msg");
			}
		}
		else {			
			removeFieldInError(parent.txtAnotherStore);
			parent.rdbtnAnotherStoreSelected = false;
		}
	}
	private void validateVendor(Element eleVendor) {		
		// Same rule as validateStore, applied to the vendor field and the rdbtnVendorSelected
		// flag.
		if((YRCXmlUtils.getAttribute(eleVendor, "TotalNumberOfRecords").equals("0"))
				& !parent.rdbtnVendorSelected) {
			if(!hasError()) {
				addFieldInError(parent.txtVendor, "Invalid_Organization_Vendor_Msg");
			}
		}
		else {			
			removeFieldInError(parent.txtVendor);
			parent.rdbtnVendorSelected = false;
		}
	}
	
	private void handleUOMListCompletion(YRCApiContext ctx) {
	    Element outXml = ctx.getOutputXml().getDocumentElement();
	    // The table row that callApi attached under ItemList when the request was made.
	    Element elem = (Element)ctx.getUserData("ItemList");
	    // No ItemUOM in the reply means the item is unknown; the row is left unchanged.
	    if(YRCXmlUtils.getChildElement(outXml, "ItemUOM") == null) {
	    	YRCPlatformUI.showError("ERROR", "RCV_RecBlind_Invalid_Item_Msg");
	    } else {
	      setModel("GetItemUOMList_Output", outXml);
	      this.updateTableElement(elem);
	    }
	}
	
	@SuppressWarnings("unchecked")
	public void callApi( String apiName){
		
		if(apiName.equalsIgnoreCase("GetItemUOMList")){
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("GetItemUOMList");
			ctx.setFormId(formId);
			ctx.setInputXml(getInputXml("GetItemUOMList"));
			// Attaches the row so that handleUOMListCompletion can apply the reply to it.
			ctx.setUserData("ItemList", getModel("tblElement"));
			callApi(ctx);
		}
		else if(apiName.equalsIgnoreCase("GetOrganizationList")){
			
			 // Skipped when a model named GetOrganizationList is already set; the reply itself is
			 // stored as GetOrganizationList_Output.
			 if(getModel("GetOrganizationList") == null){
			    YRCApiContext ctx = new YRCApiContext();
			    ctx.setApiName("GetOrganizationList");
			    ctx.setFormId(formId);
			    ctx.setInputXml(getInputXml("GetOrganizationList"));
			    callApi(ctx);
			 } 
		}
		else{
			 YRCApiContext ctx = new YRCApiContext();
			 ctx.setApiName(apiName);
			 ctx.setFormId(formId);
			 ctx.setInputXml(getInputXml(apiName));
			 callApi(ctx);
		}		
	}
	
	private Document getInputXml(String apiName){
		
		if(apiName.equalsIgnoreCase("GetItemUOMList")){

			// The item ID is set as an attribute value on the Item element.
			Document inputDoc = YRCXmlUtils.createDocument("Item");
			YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "ItemID", itemID);
			YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "CallingOrganizationCode", SOPApplicationContext.getInstance().getEnterpriseCode());
			return inputDoc;
		}
		
		else if(apiName.equalsIgnoreCase("GetOrganizationList")){
			Document docOrganization = YRCXmlUtils.createDocument("Organization");			
			YRCXmlUtils.setAttribute(docOrganization.getDocumentElement(),"IsNode", "Y");
			
			Element eleNode = YRCXmlUtils.createChild(docOrganization.getDocumentElement(), "Node");
			YRCXmlUtils.setAttribute(eleNode, "NodeType", "DC");
			
			return docOrganization;
		}
		else if(apiName.equalsIgnoreCase("CloseReceipt")){
			// Sends the whole document that owns the ReceivedOrder_Output model.
			return getModel("ReceivedOrder_Output").getOwnerDocument();
		}		
		
		return null;
	}
	
	public void callGetItemUomList(String value, Element element) {
		
		// Both must be set before callApi, since getInputXml reads itemID and callApi attaches
		// tblElement to the request.
		itemID = value;
		setModel("tblElement", element);
		callApi("GetItemUOMList");
		
	}
	
	public void updateTableElement(Element ele){

		
		// The description and base unit come from the Item element of the first ItemUOM.
		Element itemUOMListElem = getModel("GetItemUOMList_Output");
		Element eleItemUOM = YRCXmlUtils.getChildElement(itemUOMListElem, "ItemUOM");
		Element eleItem = YRCXmlUtils.getChildElement(eleItemUOM, "Item");
		Element elePrimaryInfo = YRCXmlUtils.getChildElement(eleItem, "PrimaryInformation");		

		YRCXmlUtils.setAttribute(ele,"Description", YRCXmlUtils.getAttribute(elePrimaryInfo, "ShortDescription"));
		YRCXmlUtils.setAttribute(ele,"BaseUOM", YRCXmlUtils.getAttribute(eleItem, "UnitOfMeasure"));

		Hashtable smallTwoUOMS =  SOPGetSmallestUOM.getSmallestTwoUOMS(getModel("GetItemUOMList_Output"));

		// The UOM1 entry of getSmallestTwoUOMS becomes the base entered unit and UOM2 the other
		// entered unit; the rule converts quantities entered in these two units.
		ele.setAttribute("ReceivedBaseUOM",(String)smallTwoUOMS.get("UOM1"));
		ele.setAttribute("ReceivedUOM", (String)smallTwoUOMS.get("UOM2"));
		
		// Copies the UOM list into the row, in place of the list of an item entered before, which
		// the rule's conversion later searches by UnitOfMeasure.
		Element eleOldUOMList = YRCXmlUtils.getChildElement(ele, "ItemUOMList");
		if (eleOldUOMList != null) {
			ele.removeChild(eleOldUOMList);
		}
		YRCXmlUtils.importElement(ele, itemUOMListElem);
		
		refreshTable("tblItems");

		// Opens the new row's ReceivedQty cell for editing after the refresh.
		parent.myCellModifier.editCell(ele, "@ReceivedQty");

		
	}
	
	public void setItemUOMModel(){
		Document doc = YRCXmlUtils.createDocument("ItemUOMList");
		setModel("GetItemUOMList_Output",doc.getDocumentElement());
	}
	
	/**
	 * Points GetItemUOMList_Output at this row's own ItemUOMList, or at an empty list when the row
	 * has none, so the unit choices follow the selected row.
	 */
	@SuppressWarnings("unchecked")
	public void setModelForCombo(Element element) {
		Element eleItemUOM = (Element)YRCXmlUtils.getChildElement(element,"ItemUOMList");
		if(YRCPlatformUI.isVoid(eleItemUOM)){
			setItemUOMModel();
		} else 
		setModel("GetItemUOMList_Output",eleItemUOM);
	}
	
	@SuppressWarnings("unchecked")
	public void deleteSelectedItem(Element eleReceiptLine){

		Element eShipmentDetails = getModel("RecordBlind");
		Element unexpectedElement = YRCXmlUtils.getChildElement(eShipmentDetails, "ReceiptLines");
		// Rows without an ItemID, such as the seeded blank line, are not removed.
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleReceiptLine, "ItemID"))) {
		  unexpectedElement.removeChild(eleReceiptLine);
		  setModel("RecordBlind", eShipmentDetails);
		}
	}
	
	public void callGetrganizationForStoreValidation(){
		
		// Builds an Organization query for the entered ShipFromStore code as a Store node; the
		// reply is routed by its API name to validateStore.
		Element elemShipment = (Element)getTargetModel("ConfirmShipment",true);

		Element eleOrg = YRCXmlUtils.createFromString("<Organization/>").getDocumentElement();
		YRCXmlUtils.setAttribute(eleOrg, "OrganizationCode", YRCXmlUtils.getAttribute(elemShipment,"ShipFromStore"));
		
		Element eleNode = YRCXmlUtils.createChild(eleOrg, "Node");
		YRCXmlUtils.setAttribute(eleOrg, "IsNode", "Y");
		YRCXmlUtils.setAttribute(eleNode, "NodeType", "Store");
		
	    YRCApiContext ctx = new YRCApiContext();
	    ctx.setApiName("GetOrganizationListForValidation");
	    ctx.setFormId(formId);
	    ctx.setInputXml(eleOrg.getOwnerDocument());
	    callApi(ctx);
	}
	
	/**
	 * Queries vendors by the entered ShipFromVendor code; validateVendor handles the reply.
	 */
	public void callGetVendorList(){
		
		Element elemShipment = (Element)getTargetModel("ConfirmShipment",true);

		Element eleOrg = YRCXmlUtils.createFromString("<Vendor/>").getDocumentElement();
		YRCXmlUtils.setAttribute(eleOrg, "SellerOrganizationCode", YRCXmlUtils.getAttribute(elemShipment,"ShipFromVendor"));
		
	    YRCApiContext ctx = new YRCApiContext();
	    ctx.setApiName("GetVendorList");
	    ctx.setFormId(formId);
	    ctx.setInputXml(eleOrg.getOwnerDocument());
	    callApi(ctx);
	}
	
	@Override
	public void pageAboutToBeShown() {

       // Picks up the status the rule left in RecordBlind before the page is displayed.
       setStatusUpdateMessage();
       super.pageAboutToBeShown();
	}
	
	private void setStatusUpdateMessage(){

		Element elemShipmentDetails = (Element)getModel("RecordBlind");

		if(!YRCPlatformUI.isVoid(elemShipmentDetails)){

			String strStatusMessage = YRCXmlUtils.getAttribute(
					elemShipmentDetails, "StatusMessage");
			String strSuccess = YRCXmlUtils.getAttribute(elemShipmentDetails,
					"Success");
			if(!YRCPlatformUI.isVoid(strStatusMessage)){

				((SOPRCVRecordBlindReceiptWizardBehavior)getWizBehavior()).setStatusMessageKey(strStatusMessage);
				// Cleared after it is handed on, so the same message is not shown again on the
				// next visit.
				elemShipmentDetails.setAttribute("StatusMessage", "");
				setModel("RecordBlind", elemShipmentDetails);
			}
			// After a recorded receipt, pageSetting replaces the models with a fresh blank
			// receipt.
			if(strSuccess.equals("Success")){
				pageSetting();
			}
		}
	}
}
