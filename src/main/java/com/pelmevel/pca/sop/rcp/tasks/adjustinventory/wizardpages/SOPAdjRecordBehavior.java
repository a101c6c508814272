/*
 * Runs the table page of an inventory-adjustment wizard. It requests adjustment reasons as soon as
 * it is built, keeps the rows as XML models, and chains server calls as the user fills in a row.
 * Entering an item calls GetItemUOMList. That result is stored as the UomList model and then
 * triggers GetItemDetails for the product class and, when the row already has a location,
 * GetNodeInventory for the current quantity. Every result comes back through handleApiCompletion,
 * which dispatches on the API name and writes into the row element carried as user data "Element".
 * The flags productClassNotFound and inRecords carry state from one completion to the next.
 */
package com.pelmevel.pca.sop.rcp.tasks.adjustinventory.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.adjustinventory.wizards.SOPAdjustInventoryWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
* Behavior class for the  SOPAdjRecordBehavior wizard page
* 
*/
public class SOPAdjRecordBehavior extends YRCWizardPageBehavior {
	private String formId = null;

	/**
	 * Owner composite; it is cast to SOPAdjRecord wherever focus, cell errors or row updates are
	 * needed, so the page must be built on that composite type or those casts throw
	 * ClassCastException.
	 */
	private Composite parent = null;

	private Element currentElement = null;

	/**
	 * Maps a reason code to a cloned SelectedReason element listing the directions that code
	 * allows; initializeDataMaps replaces it, so each successful MultiApi_Adjust empties it.
	 */
	private HashMap itemAdjustTypeMap = null;
	
	
	/**
	 * Reason codes stripped from the GetAdjustmentReasonList output before it becomes the
	 * AdjustmentReasonList model; it must be filled before that completion is handled.
	 */
	private ArrayList nonAdjustmentReasonCodes ;

	/**
	 * Set when GetItemDetails returns no default product class; read and cleared by the next
	 * callGetNodeInventory.
	 */
	private  boolean productClassNotFound = false;

	private boolean afterConfirmationIsCalled = false;

	private  boolean firstRecordFound = false;
	
	/**
	 * TotalNumberOfRecords from the most recent GetNodeInventory output (0 until one arrives);
	 * zero means the location holds no stock of the item.
	 */
	int inRecords = 0;
	
	private  SOPAdjRecord sopadj= null;
	
	/**
	 * Form id put on every API context this class creates; the constructor's formId is not used
	 * for these calls.
	 */
	private String WizardID= "com.pelmevel.pca.sop.rcp.tasks.adjustinventory.wizards.SOPAdjustInventoryWizard";
	
	public Element tmpele = null;
	
	public String tmpstring = null;
	
		
	/**
	 * Constructor
	 * @param ownerComposite
	 * @param formId
	 */
	public SOPAdjRecordBehavior(Composite ownerComposite, String formId) {		
		super(ownerComposite);	
		parent = ownerComposite;
		this.formId = formId;
		// Runs inside the constructor, so the reason-list request is issued before the page is
		// first shown.
		init();
	}

	/**
	 * Initializes the page by calling 'GetAdjustmentReasonList'
	 */
	public void init() {
		
		initializeDataMaps();
		// The exclusion list is filled before the reason-list call because
		// filterAdjustmentReasonList reads it when the result comes back.
		nonAdjustmentReasonCodes = new ArrayList();
		getNonAdjustmentReasonCodes();
		callGetAdjustmentReasonList();
	}

	/**
	 * Method to initialize the reason codes not valid for adjustment
	 */
	private void getNonAdjustmentReasonCodes () {
		// Configured codes are trimmed because contains() compares exact, case-sensitive strings
		// against the ReasonCode attributes of the output.
		nonAdjustmentReasonCodes.add(SOPApplicationContext.getInstance().getAdjustmentReasonCode_forMove().trim());
		nonAdjustmentReasonCodes.add(SOPApplicationContext.getInstance().getAdjustmentReasonCode_forCycleCount().trim());
		nonAdjustmentReasonCodes.add(SOPApplicationContext.getInstance().getAdjustmentReasonCode_forPhysicalCount().trim());
		nonAdjustmentReasonCodes.add("BLIND");
		nonAdjustmentReasonCodes.add("SHIP");
		nonAdjustmentReasonCodes.add("RECEIPT");
	}
	
		
	/**
	 * Method to call the GetAdjustmentReasonList API
	 */
	public void callGetAdjustmentReasonList() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetAdjustmentReasonList");
		ctx.setInputXml(getAdjReasonListInputXML());
		ctx.setFormId(WizardID);
		callApi(ctx);
	}

	/**
	 * Method to prepare the input document to GetAdjustmentReasonList API
	 * @return
	 */
	private Document getAdjReasonListInputXML() {		
		Element adjEl = YRCXmlUtils.createDocument(
		"AdjustmentReason").getDocumentElement();
		// Reasons are requested for the current store number passed as the Node attribute.
		adjEl.setAttribute("Node", SOPApplicationContext.getInstance().getStoreNo());
		return adjEl.getOwnerDocument();
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#initPage()
	 */
	public void initPage() {
		// The table is reset to one blank row first, then the SelectedReason model is reset.
		initializeTableData();
		setModelFromPreviousPage();
	
	}

	/**
	 * Method to reset the SelectedReason model with an empty Adjustment entry
	 */
	private void setModelFromPreviousPage() {
		// SelectedReason holds one blank Adjustment entry until setAdjustmentTypeModel fills it
		// for a chosen reason.
		Element selectedReasonElem=YRCXmlUtils.createDocument("SelectedReason").getDocumentElement();
		YRCXmlUtils.createChild(selectedReasonElem,"Adjustment");
		setModel("SelectedReason",selectedReasonElem);
	}

	/**
	 * Method to call the GetNodeInventory API
	 * @param element
	 * @param strItemID
	 * @param strLocationId
	 */
	void callGetNodeInventory(Element element,String strItemID,String strLocationId) {
		// A product-class lookup that failed sets productClassNotFound; the next GetNodeInventory
		// call is then skipped, and skipping it clears the flag.
		if (!productClassNotFound)
		{
		Document inDoc = getNodeInventoryInput(element,strItemID,strLocationId); 
		YRCApiContext context = new YRCApiContext();
		context.setApiName("GetNodeInventory");
		context.setFormId(WizardID);
		// The row element and item id travel as user data so the completion can write its results
		// back into that same row.
		context.setUserData("Element", element);	
		context.setUserData("ItemID", strItemID);
		context.setInputXml(inDoc);
		callApi(context);
		productClassNotFound= false;
		}
		else
		{
		productClassNotFound= false;
		}
	}
	
	public Element getModel(String namespace)
	{
		// Delegates to the superclass unchanged.
		return super.getModel(namespace);
	}
	
	/**
	 * Method to prepare the input document to the GetNodeInventory API
	 * @param element
	 * @param strItemID
	 * @param strLocationId
	 * @return
	 */
	private Document getNodeInventoryInput(Element element,String strItemID,String strLocationId) {
		// Builds NodeInventory(Node, LocationId, EnterpriseCode) containing
		// Inventory/InventoryItem(ItemID).
		Element nodeInvEl = YRCXmlUtils.createDocument(
		"NodeInventory").getDocumentElement();
		Element invEl = YRCXmlUtils.createChild(nodeInvEl, "Inventory");
		Element invItmEl = YRCXmlUtils.createChild(invEl,"InventoryItem");		
		nodeInvEl.setAttribute("Node", SOPApplicationContext.getInstance().getStoreNo());		
		nodeInvEl.setAttribute("LocationId", strLocationId);		
		invItmEl.setAttribute("ItemID", strItemID);
		nodeInvEl.setAttribute("EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());
		return nodeInvEl.getOwnerDocument();
	}
	
		/**
	 * Method to call the GetItemDetails API
	 * @param ele
	 */
	private void callGetItemDetails(Element ele)
	{
			// Reads the UomList model, which setUomListModel stores just before calling this;
			// without it itemEl is null and the UnitOfMeasure read fails.
			Element rootEl =getModel("UomList");
			Element itemEl = YRCXmlUtils.getXPathElement(rootEl, "ItemUOMList/ItemUOM/Item");
			Element inDocEl=YRCXmlUtils.createDocument("Item").getDocumentElement();
			inDocEl.setAttribute("ItemID",ele.getAttribute("ItemID"));
			// The unit of measure comes from the first ItemUOM entry of the UOM list.
			inDocEl.setAttribute("UnitOfMeasure",itemEl.getAttribute("UnitOfMeasure"));
			inDocEl.setAttribute("CallingOrganizationCode", SOPApplicationContext.getInstance().getEnterpriseCode());
			YRCApiContext context = new YRCApiContext();
			context.setApiName("GetItemDetails");
			context.setFormId(WizardID);
			context.setUserData("Element",ele);
			context.setInputXml(inDocEl.getOwnerDocument());
			callApi(context);
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	public void handleApiCompletion(YRCApiContext ctx){
	
		// A negative status marks a failed call; only a failed MultiApi_Adjust gets a reaction,
		// which is one fresh table row.
		if (ctx.getInvokeAPIStatus() < 0){
			ctx.getException();
			if (ctx.getApiName().equals("MultiApi_Adjust")) {
				addTableRows();
			}			
		}		
		else {			
			if (ctx.getApiName().equals("GetItemUOMList")){
				setUomListModel(ctx);									
			}
			else if (ctx.getApiName().equals("GetAdjustmentReasonList")){				
				filterAdjustmentReasonList(ctx);
			}
			else if (YRCPlatformUI.equals(ctx.getApiName(), "GetItemDetails")){
				setDefaultProductClass(ctx);
			}
			else if (YRCPlatformUI.equals(ctx.getApiName(), "GetNodeInventory")){
				setInventoryModel(ctx);				
			}
			else if (YRCPlatformUI.equals(ctx.getApiName(), "MultiApi_Adjust")){				
				// After a successful adjustment the status line is set, the per-reason map is
				// emptied and the table goes back to one blank row.
				SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("Inventory_Adjusted");
				initializeDataMaps();
				initializeTableData();
								
			}
		}		
	}

	/**
	 * Method to filter the reason codes for the reasons not valid for adjustment
	 * @param ctx
	 */
	private void filterAdjustmentReasonList(YRCApiContext ctx) {		
		String strReasonCode ="";
		Element rootEl = ctx.getOutputXml().getDocumentElement();
		// getElementsByTagName returns a live list of descendants, while removeChild is called on
		// the root, so each AdjustmentReason must be a direct child of the root or removeChild
		// throws a DOMException.
		NodeList adjReasonList= rootEl.getElementsByTagName("AdjustmentReason");
		int adjReasonLength = adjReasonList.getLength();
		
		for (int i = 0; i < adjReasonLength; i++) {				
			Element adjReasonEle = (Element)adjReasonList.item(i);
			Element adjReasonEle1 = (Element)adjReasonList.item(i);			
			strReasonCode = adjReasonEle.getAttribute("ReasonCode");			
			// Example: reasons [A, MOVE, B] with MOVE excluded; at i=1 MOVE is removed, the length
			// drops from 3 to 2 and i goes back to 1, so B, which has moved into slot 1, is
			// checked next.
			if(nonAdjustmentReasonCodes.contains(strReasonCode)){
				// the node list is live, so step back after removing an entry
				rootEl.removeChild(adjReasonEle);
				adjReasonLength-- ;
				i--;
				continue;
			}		
			adjReasonEle1.setAttribute("ReasonCode",strReasonCode);
			rootEl.replaceChild(adjReasonEle, adjReasonEle1);
		}		
		// The filtered root becomes the reason model that setAdjustmentTypeModel searches; focus
		// returns to the table and it is redrawn.
		setModel("AdjustmentReasonList",rootEl);
		((SOPAdjRecord)parent).setTableFocus();
		refreshTable("tblRecord");	
	}
	
	/**
	 * Function is used to delete all incomplete rows from the adjustInventoryTarget model
	 * @return
	 */
	public Element selectValidRecords() {
		// Works on the target model and mutates it in place, dropping each row that lacks Uom,
		// ItemID, LocationId or AdjustQuantity; ReasonCode and AdjustType are not checked here.
		Element rootEl=getTargetModel("adjustInventoryTarget");
		Iterator itrItem = YRCXmlUtils.getChildren(rootEl);
		while (itrItem.hasNext()) {
			Node itemNode= (Node)itrItem.next();
			Element itemEl = (Element) itemNode;
			if(YRCPlatformUI.isVoid(itemEl.getAttribute("Uom")) ||
					YRCPlatformUI.isVoid(itemEl.getAttribute("ItemID"))||
					YRCPlatformUI.isVoid(itemEl.getAttribute("LocationId"))||
					YRCPlatformUI.isVoid(itemEl.getAttribute("AdjustQuantity"))) {
				rootEl.removeChild(itemNode);
				
			}
			
		}
		return rootEl;
		
	}
	
	public boolean ValidRecordValidation() {
		
		boolean flag = true;
		Element rootEl=getModel("adjustInventory");
		
		Iterator itrItem = YRCXmlUtils.getChildren(rootEl);
		while (itrItem.hasNext()) {
			Node itemNode= (Node)itrItem.next();
			Element itemEl = (Element) itemNode;
			// Fully blank rows are skipped, and so is the Audit child, which carries none of the
			// checked attributes.
			if(ifEmptyRow(itemEl))
			{
				continue;
			}	
			if(YRCPlatformUI.isVoid(itemEl.getAttribute("ItemID"))) 
			{	tmpele = itemEl;
				tmpstring = "@ItemID";
				YRCPlatformUI.showError("ERROR", "Field_must_be_entered", YRCPlatformUI.getString("Item_ID"));
				flag=false;
				break;
			}
			else if(YRCPlatformUI.isVoid(itemEl.getAttribute("LocationId"))) 
			{	tmpele = itemEl;
				tmpstring = "@LocationId";
				YRCPlatformUI.showError("ERROR", "Field_must_be_entered", YRCPlatformUI.getString("Location_ID"));
				flag=false;
				break;
			}
			else if(YRCPlatformUI.isVoid(itemEl.getAttribute("ReasonCode"))) 
			{	tmpele = itemEl;
				tmpstring = "@ReasonCode";
				YRCPlatformUI.showError("ERROR", "Field_must_be_entered", YRCPlatformUI.getString("Reason_Code"));
				flag=false;
				break;
			}
			
			
			else if(YRCPlatformUI.isVoid(itemEl.getAttribute("AdjustType"))) 
			{	tmpele = itemEl;
				tmpstring = "@AdjustType";
				YRCPlatformUI.showError("ERROR", "Field_must_be_entered", YRCPlatformUI.getString("Adjust_Type"));
				flag=false;
				break;
			}
			else if(YRCPlatformUI.isVoid(itemEl.getAttribute("AdjustQuantity"))) 
			{	tmpele = itemEl;
				tmpstring = "@AdjustQuantity";
				YRCPlatformUI.showError("ERROR", "Field_must_be_entered", YRCPlatformUI.getString("Adjust_Quantity"));
				flag=false;
				break;
			}
			else if(YRCPlatformUI.isVoid(itemEl.getAttribute("Uom"))) 
			{	tmpele = itemEl;
				tmpstring = "@Uom";
				YRCPlatformUI.showError("ERROR", "Field_must_be_entered", YRCPlatformUI.getString("Uom"));
				flag=false;
				break;
			}
			
		}
		return flag;
	
	}
	/**
	 * Method to set the default product class
	 * @param ctx
	 */
	private void setDefaultProductClass(YRCApiContext ctx) {
		// Handles GetItemDetails output: PrimaryInformation supplies the description and default
		// product class, and InventoryParameters supplies the tag-control flag.
		Element rootEl = ctx.getOutputXml().getDocumentElement();
		Element primaryInfoEl= YRCXmlUtils.getChildElement(rootEl,"PrimaryInformation");
		Element invParamsEl= YRCXmlUtils.getChildElement(rootEl,"InventoryParameters");		
		String strProductClass = primaryInfoEl.getAttribute("DefaultProductClass");		
		Element el1 = (Element)ctx.getUserData("Element");		
		// Without a default product class the row gets an ItemID error and the flag is set so the
		// next GetNodeInventory request is skipped; no description is filled in.
		if (YRCPlatformUI.isVoid(strProductClass)){			
			((SOPAdjRecord)parent).myCellModifier.addToError(el1,"@ItemID", YRCPlatformUI.getFormattedString("Product_Class_Not_Defined", rootEl.getAttribute("ItemID")));			
			setInstructionMessage(YRCPlatformUI.getFormattedString("Product_Class_Not_Defined", rootEl.getAttribute("ItemID")), true);
			productClassNotFound=true;
			return;
		}
		
		String strTagControlledItem= invParamsEl.getAttribute("TagControlFlag");
		// Tag-controlled items are rejected with an ItemID error and keep no description or
		// product class.
		if (strTagControlledItem.equals("Y")){			
			((SOPAdjRecord)parent).myCellModifier.addToError(el1,"@ItemID", "Item_is_tag_controlled");
			setInstructionMessage("Item_is_tag_controlled", true);			
			return;
		}
		// inRecords here is whatever the last GetNodeInventory result left; itemEl is the same row
		// as el1, so both assignments write the same product class.
		if (inRecords == 0) {
			Element itemEl = (Element)ctx.getUserData("Element");
			itemEl.setAttribute("ProductClass", strProductClass);
		}
		el1.setAttribute("Description", primaryInfoEl.getAttribute("Description"));		
		el1.setAttribute("ProductClass", strProductClass);
		((SOPAdjRecord)parent).myCellModifier.update(el1, new String[]{"Description","ProductClass"});
		// Single-location stores already have the location prefilled by initializeTableData, so
		// focus moves straight to the reason code; otherwise it moves to the location.
		if (((SOPAdjRecord) parent).getStoreType().equals("ONE_LOC")){
			((SOPAdjRecord)parent).myCellModifier.editCell(el1,"@ReasonCode");
		}
		else{
			((SOPAdjRecord)parent).myCellModifier.editCell(el1,"@LocationId");
			
		}
		
	}
	
	

	/**
	 * Method to delete selected rows from table
	 * @param element
	 */
	public void deleteSelectedRecords(Element element){		
		Element 	ele= getModel("adjustInventory");
		// The child count includes the Audit element, so leng > 2 means at least two item rows.
		// Example: Audit plus one Item gives 2 and nothing is removed, so the last row is never
		// deleted. Rows with a blank ItemID are never deleted either.
		int leng = ele.getChildNodes().getLength();
		if (!YRCPlatformUI.isVoid(element.getAttribute("ItemID")) && leng>2){
			ele.removeChild(element);
			((SOPAdjRecord)parent).myCellModifier.removeFromError(element,"@ItemID");
			((SOPAdjRecord)parent).myCellModifier.removeFromError(element,"@LocationId");
			((SOPAdjRecord)parent).myCellModifier.removeFromError(element,"@AdjustQuantity");
			// Once the row is removed, its error entries for item, location and quantity are
			// cleared and the table is redrawn.
			refreshTable("tblRecord");
		}
	}
	
	/**
	 * Method to check if the table row is empty or not
	 * @param itemEle
	 * @return
	 */
	private boolean ifEmptyRow(Element itemEle) {
		// A row counts as empty only when all five fields are blank; AdjustType is not looked at,
		// so a row holding only an AdjustType is still empty.
		if (YRCPlatformUI.isVoid(itemEle.getAttribute("ItemID")) &&
				YRCPlatformUI.isVoid(itemEle.getAttribute("LocationId")) &&
				YRCPlatformUI.isVoid(itemEle.getAttribute("AdjustQuantity")) &&
				YRCPlatformUI.isVoid(itemEle.getAttribute("ReasonCode")) &&
				YRCPlatformUI.isVoid(itemEle.getAttribute("Uom")))
				{
					return true;
				}
		else
		return false;
		}
	
	/**
	 * Method to intialize all the elements in the model object
	 */
	public void initializeTableData(){
		// The model template holds an Audit element for reason notes and one blank Item row; it
		// replaces the whole adjustInventory model, so any StatusMessage attribute is dropped.
		Element 	adjEl =YRCXmlUtils.createFromString("<AdjustInventory>" +
				"<Audit ReasonNotes=''/>" +
						"<Item InventoryStatus='' LocationId='' ItemID='' CurrentQty=''  UnitOfMeasure=''  AdjustType='' " +
						"AdjustQuantity='' FinalQty=''/>" +
				"</AdjustInventory>").getDocumentElement();
		Element itemEl = YRCXmlUtils.getChildElement(adjEl, "Item");
		String strStoreType = SOPApplicationContext.getInstance().getTypeOfStore();
		// For a single-location store the first Location of the store's list is prefilled; an
		// empty list leaves item(0) null and the read fails.
		if (strStoreType.equals("ONE_LOC")){
			Element elemLocationList = SOPApplicationContext.getInstance().getListOfLocationsInStore();
			NodeList nlLocation = elemLocationList.getElementsByTagName("Location");
			itemEl.setAttribute("LocationId", ((Element)nlLocation.item(0)).getAttribute("LocationId"));
		}
		setModel("adjustInventory",adjEl);
		((SOPAdjRecord)parent).resetReasonNotes();
	}
	
		
	/**
	 * Method to calculate the final quantity in row
	 * @param element
	 * @param uomConvFactor
	 * @param adjustQty
	 * @param inAdjustType
	 */
	public void calculateFinalQty(Element element,double uomConvFactor, double adjustQty, int inAdjustType){
		// Quantity to adjust = type × quantity × UOM factor, and the final quantity =
		// |InitialQuantity| + that amount. Example: initial 30, quantity 2, factor 12, type -1
		// gives QtyToBeAdjusted -24 and FinalQty 6. The type is expected to be the 1 or -1 stored
		// in the Adjustment entries.
		double inFinalQty =0;
		double inAdjustQty =adjustQty;		
		double inInitialQty = Math.abs( YRCXmlUtils.getDoubleAttribute (element,"InitialQuantity"));		
		inAdjustQty = inAdjustType*inAdjustQty * uomConvFactor;
		inFinalQty = inInitialQty+ inAdjustQty ;
		YRCXmlUtils.setAttribute(element, "QtyToBeAdjusted", inAdjustQty);
		YRCXmlUtils.setAttribute(element, "FinalQty", inFinalQty);
		element.setAttribute("AdjustedUOM", YRCXmlUtils.getAttribute(element,"UnitOfMeasure"));
		refreshTable("tblRecord");
	}
	
	
	/**
	 * Method to validate the node inventory returned by GetNodeInventory API
	 * @param ctx
	 */
	public void validateNodeInventory(YRCApiContext ctx) {		
		
			// Handles GetNodeInventory output; the record count decides whether the location holds
			// stock of the item.
			Element rootEl = ctx.getOutputXml().getDocumentElement();
			Element eleLocation = YRCXmlUtils.getXPathElement(rootEl,"NodeInventory/LocationInventoryList");			
			inRecords= YRCXmlUtils.getIntAttribute(eleLocation, "TotalNumberOfRecords");		
			Element modelElement = (Element)ctx.getUserData("Element");
			// The row's ItemUOMList is the UOM result that setUomListModel imported into the row.
			NodeList lst = modelElement.getElementsByTagName("ItemUOMList");			
			Element UomEl = null;
			if(lst.getLength() > 0)
				UomEl = (Element)lst.item(0);
			
			// UOM and item id from that list are stamped onto the output root before it is merged
			// into the row.
			if(!YRCPlatformUI.isVoid(UomEl)){
		
				Element invUomEl = YRCXmlUtils.getXPathElement(UomEl,"/ItemUOMList/ItemUOM/Item");
				String strUOM=invUomEl.getAttribute("UnitOfMeasure");
				rootEl.setAttribute("UnitOfMeasure",strUOM);
				rootEl.setAttribute("ItemID",invUomEl.getAttribute("ItemID"));
				// With no inventory records the row gets an initial quantity of 0 and focus moves
				// to the reason code; the NodeInventory model is left unchanged.
				if (inRecords == 0) {
				
						double x = 0;
						YRCXmlUtils.setAttribute(rootEl,"InitialQuantity",x);
						((SOPAdjRecord)parent).myCellModifier.updateTableRow((Element)ctx.getUserData("Element"), rootEl);
						((SOPAdjRecord)parent).myCellModifier.editCell((Element)ctx.getUserData("Element"),"@ReasonCode");
						return;
				}
				
				// With stock present the product class is copied from the UOM item, and then the
				// quantity from the first LocationInventory is applied through setDataModel.
				rootEl.setAttribute("ProductClass", invUomEl.getAttribute("ProductClass"));
				((SOPAdjRecord)parent).myCellModifier.updateTableRow((Element)ctx.getUserData("Element"), rootEl);
			}
		
				setDataModel(ctx,rootEl);	
				((SOPAdjRecord)parent).myCellModifier.editCell((Element)ctx.getUserData("Element"),"@ReasonCode");

			
	}
	
	/**
	 * @param ctx
	 * @param nodeInvEl
	 */
	private void setDataModel(YRCApiContext ctx, Element nodeInvEl) {
		// The Item holding quantity, UOM and product class is built from the output before the
		// output root is stored as the NodeInventory model.
		Element 	eleSelected = getSelectedItem(ctx);		
		setModel("NodeInventory",nodeInvEl);
		((SOPAdjRecord)parent).myCellModifier.updateTableRow((Element)ctx.getUserData("Element"), eleSelected);
	}
	
	/**
	 * Method to get the adjustInventory model element
	 * @return
	 */
	public Element getSelectedElement()
	{
		return getModel("adjustInventory");
	}	
	
	/**
	 * Builds an Item element with the quantity, unit of measure and product class
	 * from the GetNodeInventory output
	 * @param ctx
	 * @return
	 */
	public Element getSelectedItem(YRCApiContext ctx) {
		Element 	newEl = YRCXmlUtils.createDocument("Item").getDocumentElement();
		Element rootEl = ctx.getOutputXml().getDocumentElement();
		Element eleLocation = YRCXmlUtils.getXPathElement(rootEl,"NodeInventory/LocationInventoryList/LocationInventory");
		Element eleInvItm = YRCXmlUtils.getXPathElement(rootEl,"NodeInventory/LocationInventoryList/LocationInventory/InventoryItem");
		// The fields are filled when either the location or the inventory item is present; with
		// neither, an empty Item is returned. String.valueOf turns a quantity of 5 into "5.0".
		if (!(YRCPlatformUI.isVoid(eleLocation)) || !(YRCPlatformUI.isVoid(eleInvItm))) {
			double inQty = YRCXmlUtils.getDoubleAttribute(eleLocation, "Quantity");
			newEl.setAttribute("InitialQuantity",String.valueOf(inQty));
			newEl.setAttribute("UnitOfMeasure",eleInvItm.getAttribute("UnitOfMeasure"));
			newEl.setAttribute("ProductClass",eleInvItm.getAttribute("ProductClass"));
		}
		return newEl;
	}
	
	
	
	/**
	 * Method to set the unit of measure in UomList model object
	 * @param ctx
	 */
	private void setUomListModel(YRCApiContext ctx){	
		// Handles GetItemUOMList output; the path is absolute from the output document root, and a
		// missing Item means the entered id is not valid.
		Element rootEl =ctx.getOutputXml().getDocumentElement();
		Element invUomEl = YRCXmlUtils.getXPathElement(rootEl,"/ItemUOMList/ItemUOM/Item");
		if (!(YRCPlatformUI.isVoid(invUomEl))){
			String strItemId =invUomEl.getAttribute("ItemID");
			String strUOM=invUomEl.getAttribute("UnitOfMeasure");		 
			rootEl.setAttribute("UnitOfMeasure",strUOM);
			rootEl.setAttribute("ItemID",strItemId);
			Element ele=(Element)ctx.getUserData("Element");
			// The row's first child is removed before the new list is imported, so a list from an
			// earlier item entry is replaced instead of piling up.
			if (ele.hasChildNodes())
				ele.removeChild(ele.getFirstChild());
			((SOPAdjRecord)parent).myCellModifier.updateTableRow(ele,rootEl);
			YRCXmlUtils.importElement(ele,rootEl);
			// UomList must be stored before callGetItemDetails, which reads it; GetNodeInventory
			// follows only when the row already has a location.
			setModel("UomList",rootEl);
			callGetItemDetails((Element)ctx.getUserData("Element"));
			refreshTable("tblRecord");
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute((Element) ctx.getUserData("Element"),"LocationId")))
			{
			callGetNodeInventory((Element)ctx.getUserData("Element"),strItemId,YRCXmlUtils.getAttribute((Element) ctx.getUserData("Element"),"LocationId"));			
			}
		}
		else{
			// For an unknown item the row gets an ItemID error, a zero initial quantity and a
			// blank unit.
			Element ele=(Element)ctx.getUserData("Element");
			((SOPAdjRecord)parent).myCellModifier.addToError(ele,"@ItemID", "ENTER_VALID_ITEMID");
			setInstructionMessage("ENTER_VALID_ITEMID", true);
			ele.setAttribute("InitialQuantity","0");
			ele.setAttribute("UnitOfMeasure","");
			((SOPAdjRecord)parent).myCellModifier.updateTableRow((Element)ctx.getUserData("Element"), ele);
		}
	}
	
	/**
	 * Method to set the instruction message
	 * @param message
	 * @param isError
	 */
	private void setInstructionMessage(String message, boolean isError) {
		// isError is not consulted; errors and plain messages go to the same status line.
		SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage(message);		
	} 
	
	
	
	/**
	 * Method to validate the quantity in the node inventory
	 * @param ctx
	 */
	private void setInventoryModel(YRCApiContext ctx){
		validateNodeInventory(ctx);
	}
	
	/**
	 * Function to validate the adjusted Quantity for the negative adjustment
	 * @param element
	 * @param adjQty
	 * @param value
	 * @return
	 */
	public boolean validateQty(Element element,double adjQty,double value){
		// Only decreases are limited: they fail when |adjQty × value| exceeds InitialQuantity.
		// Example: initial 5, quantity 3, factor 2, type -1 gives 6 > 5, so the quantity is
		// flagged and false is returned. Increases always pass.
		double curQty = YRCXmlUtils.getDoubleAttribute (element,"InitialQuantity" );
		int inAdjustType = YRCXmlUtils.getIntAttribute(element, "AdjustType");
		if (adjQty < 0) adjQty = Math.abs(adjQty);
		if (curQty < Math.abs(adjQty*value) && inAdjustType <0){
			((SOPAdjRecord)parent).myCellModifier.addToError(element, "@AdjustQuantity", "Enter_Valid_Quantity");
			setInstructionMessage("Enter_Valid_Quantity", true);
			return false;
		}	
		return true;		
	}
	
	/**
	 * Function to add rows to the table
	 */
	public void addTableRows() {
		// Appends one row to the record table.
		addTableRows("tblRecord",1);
	}

	/**
	 * Method to set the model depending on the reason code of each row object
	 * @param element
	 * @param value
	 */
	public void setAdjustmentTypeModel(Element element,String value) {
		// Rebuilds SelectedReason in place from the first reason whose code matches:
		// ImplyIncrement adds Increase (1) and ImplyDecrement adds Decrease (-1). An unknown code
		// leaves it empty.
		Element adjustmentListElem=getModel("AdjustmentReasonList");
		Element selectedReason=getModel("SelectedReason");		
		while(selectedReason.hasChildNodes())
			selectedReason.removeChild(selectedReason.getFirstChild());		
		Iterator itrReason = YRCXmlUtils.getChildren(adjustmentListElem);
		while (itrReason.hasNext()) {			
			Element itemEl = (Element) itrReason.next();			
			if(!value.equals(itemEl.getAttribute("ReasonCode")))
				continue;
			if("Y".equalsIgnoreCase(itemEl.getAttribute("ImplyIncrement"))){
				Element incrElem=YRCXmlUtils.createChild(selectedReason,"Adjustment");
				incrElem.setAttribute("Description",YRCPlatformUI.getString("Increase"));
				incrElem.setAttribute("Adjustment","1");
			}
			if("Y".equalsIgnoreCase(itemEl.getAttribute("ImplyDecrement"))){
				Element decrElem=YRCXmlUtils.createChild(selectedReason,"Adjustment");
				decrElem.setAttribute("Description",YRCPlatformUI.getString("Decrease"));
				decrElem.setAttribute("Adjustment","-1");
			}
			break;
		}
		// A copy is cached per code only the first time, so later calls for the same code keep the
		// first result until initializeDataMaps empties the map.
		Element newElem=(Element)selectedReason.cloneNode(true);
		if(!itemAdjustTypeMap.containsKey(value))
			itemAdjustTypeMap.put(value,newElem);
	}
	
	/**
	 * Method to return a boolean flag whether the element represented by the Element is empty or not
	 * @param element
	 * @return
	 */
	public boolean getEmptyElementFlag(Element element) {
		// True when any required field is blank, unlike ifEmptyRow, which needs all of them blank;
		// the unit is read from UnitOfMeasure here rather than Uom.
		if ((YRCPlatformUI.isVoid(element.getAttribute("LocationId")) || YRCPlatformUI.isVoid(element.getAttribute("ItemID"))) || 
				YRCPlatformUI.isVoid(element.getAttribute("AdjustType")) ||
				YRCPlatformUI.isVoid(element.getAttribute("AdjustQuantity")) || 
				YRCPlatformUI.isVoid(element.getAttribute("UnitOfMeasure"))) {
			return true;						
		}
		return false;
	}
	
	/**
	 * Method to call the GetItemUOMList API
	 * @param element
	 * @param strItemID
	 */
	public void callGetItemUomList(Element element, String strItemID) {
		// Starts the per-row chain; its completion leads to GetItemDetails and, when possible,
		// GetNodeInventory for the same row element.
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetItemUOMList");
		ctx.setUserData("Element", element);
		ctx.setInputXml(getItemUOMListInputXML(element, strItemID));		
		ctx.setFormId(WizardID);
		callApi(ctx);
	}

	/**
	 * Method to prepare the input document to the GetItemUOMList API
	 * @param element
	 * @param strItemID
	 * @return
	 */
	private Document getItemUOMListInputXML(Element element, String strItemID) {		
		Element itemUomEl = YRCXmlUtils.createDocument(
		"Item").getDocumentElement();
		itemUomEl.setAttribute("ItemID", strItemID);
		itemUomEl.setAttribute("CallingOrganizationCode", SOPApplicationContext.getInstance().getEnterpriseCode());
		return itemUomEl.getOwnerDocument();
	}
	
	/**
	 * Method to return the model object depending on the reason code from the model data objects
	 * @param strReasonCode
	 * @return
	 */
	public Element getOperationModel(String strReasonCode){
		// Returns null for a code that setAdjustmentTypeModel has not handled since the map was
		// last reset.
		if(itemAdjustTypeMap.containsKey(strReasonCode)){
			return (Element)itemAdjustTypeMap.get(strReasonCode);
		}
		return null;
	}

	/**
	 * Method to remove the property in the error table from the element object in the error table
	 * @param element
	 * @param property
	 */
	public void removeError(Element element, String property) {
		((SOPAdjRecord)parent).myCellModifier.removeFromError(element, property);
	}


	/**
	 * Method to initialize all the model objects which will be used in future
	 */
	private void initializeDataMaps() { 
		// The map is raw and keyed by reason code; replacing it drops every cached direction list.
		itemAdjustTypeMap = new HashMap();
	}
	
	
	/**
	 * Function to reset the state of the fields while the wizard page appears
	 */
	@Override
	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();		
		// The adjustInventory root carries a StatusMessage attribute that this class never sets;
		// when it is blank nothing happens.
		String status = getModel("adjustInventory").getAttribute("StatusMessage");
		if(YRCPlatformUI.isVoid(status))
			return;
		((SOPAdjustInventoryWizardBehavior)getWizBehavior()).setScreenStatus(status);
		// After a completed adjustment the page shows a fresh table and an empty SelectedReason,
		// with focus on the table.
		if(status.equals("Inventory_Adjusted")){
			initializeTableData();
			setModelFromPreviousPage();
			((SOPAdjRecord)parent).setTableFocus();
			refreshTable("tblRecord");			
		}
	}
	
	/**
	 * @param element
	 * @return <String>
	 */
	protected String getUomDescription(Element element) {
		// The row's UnitOfMeasure code is turned into display text by SOPDomUtils.
		String uomValue = element.getAttribute("UnitOfMeasure");
		return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
	}
}
