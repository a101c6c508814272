/*
 * Runs one wizard page where the user records inventory moves as table rows (item, from location,
 * move quantity, unit of measure, to location). Each row is an Items element under Moves in the
 * RecordsEntryModel XML, and that same element is the table row's data. Entering an item calls
 * GetItemUOMList, and its completion triggers GetItemDetails and, once a from location is known,
 * GetNodeInventory. handleApiCompletion dispatches each result by API name and, through the page's
 * cell modifier, writes row data, sets or clears cell errors and moves focus. validateBlank and
 * the two quantity comparisons check rows against stock before the moves go further.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorymoves.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.inventorymoves.wizards.SOPRecordInventoryMovesWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPRecordInventoryMovesBehavior extends YRCWizardPageBehavior {
	
	/**
	 * Same text as the name handleApiCompletion compares against, so the GetNodeInventory result
	 * reaches its branch.
	 */
	private final String API_NODE_INVENTORY = "GetNodeInventory";
	
	public SOPRecordInventoryMoves myRecordInventoryMoves;
	
	/**
	 * Reset at the start of every callGetNodeInventory; true means another row already holds the
	 * same item and from location, and no API call is made.
	 */
	boolean isAlreadyEntered = false;
	/**
	 * Lets setItemsDataModel apply only the first LocationInventory of a response; it is reset to
	 * true on each call.
	 */
	boolean isFirstEntryFromAPIOutput = true;
	boolean isItemEntered = false;
	boolean isThereAnyEmptyAttribute = false;

	private String formId = null;
	private Composite parent = null;
	/**
	 * Read once when the behavior is built and sent as CallingOrganizationCode or EnterpriseCode
	 * in every API input built here.
	 */
	private String currOrganizationCode = SOPApplicationContext.getInstance().getEnterpriseCode();

	private String strMoveReasoncode = SOPApplicationContext.getInstance().getAdjustmentReasonCode_forMove();
	/**
	 * Every API context in this class uses this wizard id as its form id, not the formId passed to
	 * the constructor.
	 */
	private String WizardID = "com.pelmevel.pca.sop.rcp.tasks.inventorymoves.wizards.SOPRecordInventoryMovesWizard";
	/**
	 * Root model holding RecordMovesEntry/Moves/Items rows; all row lookups and XPath queries in
	 * this class read it.
	 */
	private final String RECORDS_ENTRY_MODEL = "RecordsEntryModel";
	private String MODEL_FOR_UOM = "ModelForUOM";
	
	/**
	 * The owner composite must be a SOPRecordInventoryMoves, or the cast throws
	 * ClassCastException.
	 */
	public SOPRecordInventoryMovesBehavior(Composite ownerComposite, String aFormId) {
		super(ownerComposite);
		this.parent = (SOPRecordInventoryMoves) ownerComposite;
		myRecordInventoryMoves = (SOPRecordInventoryMoves) parent;
		this.formId = aFormId;
		init();
	}
	
	public void init() {
		loadIntialDataAndSetModelDetails();
	}
	
	/**
	 * Called when the page initializes; it rebuilds all three models from empty templates.
	 */
	public void initPage() {
		getFirstRow();
	}
	
	/**
	 * The single empty Items element gives the table one blank row, so getItem(0) after the
	 * refresh has a row to read; UOMModel and ModelForUOM start with empty lists that later API
	 * results fill.
	 */
	public void getFirstRow() {		
		Element recordMovesEntry = YRCXmlUtils.createFromString(
				"<RecordMovesEntry><Moves><Items /></Moves></RecordMovesEntry>").getDocumentElement();
		setModel(RECORDS_ENTRY_MODEL, recordMovesEntry);
		
		Element elemItemUnitOfMeasure = YRCXmlUtils.createDocument("ItemUnitOfMeasure").getDocumentElement();
		YRCXmlUtils.createChild(elemItemUnitOfMeasure, "UnitOfMeasureList");
		setModel("UOMModel", elemItemUnitOfMeasure);
		
		Element elemItemUOMList = YRCXmlUtils.createDocument("ItemUOMList").getDocumentElement();
		YRCXmlUtils.createChild(elemItemUOMList, "ItemUOM");
		setModel(MODEL_FOR_UOM, elemItemUOMList);
		
		myRecordInventoryMoves.setTableFocus();
		refreshTable("recordmovestable");
		Element eleRow = (Element) ((SOPRecordInventoryMoves) parent).recordmovestable.getItem(0).getData();
		
	}
	
	private void loadIntialDataAndSetModelDetails() {
	}
	/**
	 * This methods invoke's getItemUOMList API for a give item id
	 * which in-turn will take care of retrieving the Item's Description
	 * and ItemUOM List
	 * @param strItemID
	 * @param eleRow 
	 */
	public void callGetItemUOMList(String strItemID, Element eleRow){
		// The row element goes in as user data "Element" so handleApiCompletion knows which row to
		// update when the result arrives.
		YRCApiContext context = new YRCApiContext();
		context.setApiName("GetItemUOMList");
		context.setFormId(WizardID);
		context.setInputXml(getItemUomList_Input(strItemID));
		context.setUserData("Element", eleRow);
		callApi(context);		
	}

	private Document getItemUomList_Input(String strItemID) {
		// Attributes are set through the DOM so that the values are escaped
		Document inputDoc = YRCXmlUtils.createDocument("Item");
		// String.valueOf turns a null id into the text "null" rather than leaving the attribute
		// out.
		inputDoc.getDocumentElement().setAttribute("ItemID", String.valueOf(strItemID));
		inputDoc.getDocumentElement().setAttribute("CallingOrganizationCode", String.valueOf(currOrganizationCode));
		return inputDoc;		
	}
	
	/*
	 * This method is used to a get API call created for getNodeInventory, for a particular 
	 * organization code and Node. The call is only sent when the same item and 
	 * from location have not been entered in another row
	 * 
	 * @param String value
	 * @param Element element
	 */
	public void callGetNodeInventory(String value, Element element) {
		ArrayList strCheckProductClass = new ArrayList();
		// Cleared here so a duplicate found on an earlier call cannot block this one.
		isAlreadyEntered = false;
		Element recordsEntry = getModel(RECORDS_ENTRY_MODEL);
		Element movesElement = YRCXmlUtils.getChildElement(recordsEntry, "Moves");
		// Each child of Moves is one row, including the row being edited, which the equality test
		// below excludes.
		Iterator iterCheck = YRCXmlUtils.getChildren(movesElement);
		while(iterCheck.hasNext()) {
			Element elemNowCheck = (Element)iterCheck.next();
			// A row counts as a duplicate only with the same non-empty location and the same
			// ItemID and when it is a different element; e.g. two rows both ItemID A and
			// FromLocation L1 match, but an empty location never does.
			if(value.equals(elemNowCheck.getAttribute("FromLocation")) && 
					elemNowCheck.getAttribute("ItemID").equals(element.getAttribute("ItemID"))
					&& !value.equalsIgnoreCase("")
					&& !elemNowCheck.equals(element)) {
						isAlreadyEntered = true;
						((SOPRecordInventoryMoves) parent).recordMovesCellModifier.updateTableRow(element,elemNowCheck);						
					strCheckProductClass.add(0,elemNowCheck.getAttribute("ProductClass"));
					}

		}
		// With no duplicate, stock at the entered location is looked up; with one, the row was
		// already filled from the matching row above.
		if (!isAlreadyEntered) {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName(API_NODE_INVENTORY);
			ctx.setInputXml(getGetNodeInventoryInput(value,element));
			ctx.setFormId(WizardID);
			ctx.setUserData("Element", element);
			callApi(ctx);
		}
	}
	
	/**
	 * This method is used to create the input xml required for 
	 * the GetNodeInventory call
	 *          
	 * @param String value
	 * @param Element element          
	 * @return Document
	 *          
	 */
	
	private Document getGetNodeInventoryInput(String value, Element element) { 
		// Asks for the store's node inventory of one item at one location: Node is the store
		// number, LocationId the entered location, and InventoryItem carries the row's ItemID.
		Document inDoc = YRCXmlUtils.createDocument("NodeInventory");
        inDoc.getDocumentElement().setAttribute("Node", SOPApplicationContext.getInstance().getStoreNo());
        inDoc.getDocumentElement().setAttribute("EnterpriseCode", currOrganizationCode);
        inDoc.getDocumentElement().setAttribute("LocationId", value);
        Element inDocElement = inDoc.getDocumentElement();
        Element inventoryElement = YRCXmlUtils.createChild(inDocElement, "Inventory");
        Element inventoryItemElement = YRCXmlUtils.createChild(inventoryElement, "InventoryItem");
        inventoryItemElement.setAttribute("ItemID", element.getAttribute("ItemID"));
		return inDoc;
	}
	
	
	public void handleApiCompletion(YRCApiContext ctx)
	{
		Element rootEl = ctx.getOutputXml().getDocumentElement();		    
	    // A negative status marks a failed call; only a failed GetItemUOMList is handled, and
	    // failures of the other APIs produce no message.
	    int number=ctx.getInvokeAPIStatus();
	    if (number < 0)	
	    {
	    	if(ctx.getApiName().equals("GetItemUOMList")) {
	    		myRecordInventoryMoves.getmyCellModifier().addToError((Element)ctx.getUserData("Element"),"@ItemID","ItemID_is_not_valid");
	    		SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("ItemID_is_not_valid");
	    		myRecordInventoryMoves.getmyCellModifier().updateTableRow((Element)ctx.getUserData("Element"),rootEl);	    			
	    		
	    	}
	    }
	    else
	    {
	    	// Only the first LocationInventory is checked for tag control; TotalNumberOfRecords
	    	// "0" means the item is not stocked at that location.
	    	if(ctx.getApiName().equals("GetNodeInventory"))
	    {
	    	Element outputRoot = ctx.getOutputXml().getDocumentElement();
	        Element locationInventoryList = YRCXmlUtils.getChildElement(outputRoot, "LocationInventoryList");
	        String strTotalNoOfRecords = locationInventoryList.getAttribute("TotalNumberOfRecords");
	        Element locationInventory = YRCXmlUtils.getChildElement(locationInventoryList, "LocationInventory");
	        Element inventoryItem = YRCXmlUtils.getChildElement(locationInventory, "InventoryItem");
	        Element item = YRCXmlUtils.getChildElement(inventoryItem, "Item");
	        Element inventoryParameters = YRCXmlUtils.getChildElement(item, "InventoryParameters");
	        String strIsTagControlled = YRCXmlUtils.getAttribute(inventoryParameters, "TagControlFlag");
	        // The test is a string comparison with "0", so an empty count attribute is treated as
	        // having records.
	        if(!strTotalNoOfRecords.equalsIgnoreCase("0")){
	           // A flag of N or no flag at all allows the move: the row is filled, the ItemID
	           // error cleared and focus goes to MoveQty; any other flag marks the item tag
	           // controlled.
	           if(strIsTagControlled.equalsIgnoreCase("N")  || strIsTagControlled.equalsIgnoreCase("")) {
	        	   setItemsDataModel(ctx);
		           myRecordInventoryMoves.getmyCellModifier().removeFromError((Element)ctx.getUserData("Element"),"@ItemID");
	               myRecordInventoryMoves.getmyCellModifier().editCell((Element)ctx.getUserData("Element"),"@MoveQty");
	           }
	           else {
		    		myRecordInventoryMoves.getmyCellModifier().addToError((Element)ctx.getUserData("Element"),"@ItemID","Item_is_tag_controlled");
		    		SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("Item_is_tag_controlled");
		    		myRecordInventoryMoves.getmyCellModifier().updateTableRow((Element)ctx.getUserData("Element"),(Element)ctx.getUserData("Element"));
	           }
	        }
	        else {
	        		myRecordInventoryMoves.getmyCellModifier().addToError((Element)ctx.getUserData("Element"),"@FromLocation","Item_not_found_at_this_location");
		    		SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("Item_not_found_at_this_location");
		    		myRecordInventoryMoves.getmyCellModifier().updateTableRow((Element)ctx.getUserData("Element"),(Element)ctx.getUserData("Element"));
		    		myRecordInventoryMoves.getmyCellModifier().editCell((Element)ctx.getUserData("Element"),"@MoveQty");
	        	}
	        }
	    else if(ctx.getApiName().equals("GetItemUOMList")) {
	    	int i = 0;
	    	Element element = (Element)ctx.getUserData("Element");
	    	Element eleCheckSuccess = ctx.getOutputXml().getDocumentElement();
	    	Element existingUOMList=YRCXmlUtils.getChildElement(element,"ItemUOMList");
            if (existingUOMList!=null)
            	element.removeChild(existingUOMList);

	    	// A response with no child nodes means the item does not exist; focus jumps to
	    	// FromLocation and the follow-up calls are skipped.
	    	if(!eleCheckSuccess.hasChildNodes()) {
	    		myRecordInventoryMoves.getmyCellModifier().addToError((Element)ctx.getUserData("Element"),"@ItemID","Item_not_found");
	    		SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("Item_not_found");
	    		myRecordInventoryMoves.getmyCellModifier().updateTableRow((Element)ctx.getUserData("Element"),(Element)ctx.getUserData("Element"));
	    		myRecordInventoryMoves.getmyCellModifier().editCell((Element)ctx.getUserData("Element"),"@FromLocation");	    		
	    		return;
	    	}
	    	// The base UOM comes from the first ItemUOM's Item and is sent to GetItemDetails.
	    	Element itemUom = YRCXmlUtils.getChildElement(eleCheckSuccess, "ItemUOM");
	    	Element itemElement = YRCXmlUtils.getChildElement(itemUom, "Item");
	    	String strBaseUOM = YRCXmlUtils.getAttribute(itemElement, "UnitOfMeasure");
	    	String strItemID = YRCXmlUtils.getAttribute(itemElement, "ItemID");
            Element elemItemUnitOfMeasure = getModel("UOMModel");
            Element elemUnitOfMeasureList = YRCXmlUtils.getChildElement(
						elemItemUnitOfMeasure, "UnitOfMeasureList");
						// Each lookup appends the whole response to UOMModel; getModelForThisItem
						// later finds an item's entry there by ItemID.
						YRCXmlUtils.importElement(elemUnitOfMeasureList, ctx
						.getOutputXml().getDocumentElement());            
            setModel("UOMModel", elemItemUnitOfMeasure);
            callGetItemDetails(strItemID,strBaseUOM,element);
	    	// Stock is looked up only when the row already has a from location; otherwise that
	    	// happens when the location is entered.
	    	if(!YRCPlatformUI.isVoid(element.getAttribute("FromLocation")))
	    			    		callGetNodeInventory(element.getAttribute("FromLocation"),element);	    	
	    	// After this import the row holds Items/ItemUOMList, which the two quantity
	    	// comparisons find by XPath to get conversion factors.
	    	YRCXmlUtils.importElement(element, eleCheckSuccess);
	    }		
	    else if(ctx.getApiName().equals("MoveLocationInventory")) {
	    	ctx.getOutputXml();
			((SOPRecordInventoryMovesWizardBehavior) getWizBehavior()).setStatusMessage("The_items_have_been_successfully_moved");
	    }
			else if(ctx.getApiName().equals("GetItemDetails")) {
				Element elemToUpdate = (Element) ctx.getUserData("Element");
				Element elemItemDetails = ctx.getOutputXml().getDocumentElement();
				Element primaryInformation = YRCXmlUtils.getChildElement(
					elemItemDetails, "PrimaryInformation");
				String strItemDescription = YRCXmlUtils.getAttribute(
					primaryInformation, "Description");
				((SOPRecordInventoryMoves)parent).addItemDescription(strItemDescription, elemToUpdate);
				
				Element invParamsEl = YRCXmlUtils.getChildElement(elemItemDetails,
						"InventoryParameters");
				boolean strTagControlledItem = YRCXmlUtils.getBooleanAttribute(invParamsEl,
						"TagControlFlag");

				if (strTagControlledItem) {
					myRecordInventoryMoves.getmyCellModifier().addToError(
							(Element) ctx.getUserData("Element"), "@ItemID",
							"Item_is_tag_controlled");
					SOPApplicationContext.getInstance().getInstructionWindow()
							.setStatusMessage("Item_is_tag_controlled");
				}
				elemToUpdate.setAttribute("UnitOfMeasure", "");
				myRecordInventoryMoves.getmyCellModifier().update(elemToUpdate,new String[]{"@UnitOfMeasure"});
				myRecordInventoryMoves.getmyCellModifier().editCell(elemToUpdate,"@FromLocation");
			}	    		
	    }
	    
	}

	private void callGetItemDetails(String strItemID, String strBaseUOM,
			Element element) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetItemDetails");
		ctx.setInputXml(getGetItemDetails_Input(strItemID,strBaseUOM));
		ctx.setFormId(WizardID);
		ctx.setUserData("Element", element);
		callApi(ctx);
	}

	private Document getGetItemDetails_Input(String strItemID, String strBaseUOM) {
		// Attributes are set through the DOM so that the values are escaped
		Document inputDoc = YRCXmlUtils.createDocument("Item");
		inputDoc.getDocumentElement().setAttribute("ItemID", String.valueOf(strItemID));
		inputDoc.getDocumentElement().setAttribute("CallingOrganizationCode", String.valueOf(currOrganizationCode));
		inputDoc.getDocumentElement().setAttribute("UnitOfMeasure", String.valueOf(strBaseUOM));
		return inputDoc;			
	}

	
	/*
	 * This method sets data in the model from the getNodeInventory apiOutput
	 * 
	 * @param YRCApiContext ctx
	 */
     private void setItemsDataModel(YRCApiContext ctx) {
    	
		// Only the first LocationInventory is copied into an Items element (location, current
		// quantity, item, UOM, description, product class, status) and given to updateTableRow;
		// later entries are read but not used.
		isFirstEntryFromAPIOutput = true;
		Element outputRoot = ctx.getOutputXml().getDocumentElement();
		Element locationInventoryList = YRCXmlUtils.getChildElement(outputRoot, "LocationInventoryList");
		Iterator iterMutiProdCass = YRCXmlUtils.getChildren(locationInventoryList);
		while (iterMutiProdCass.hasNext()) {
			Element locationInventory = (Element)iterMutiProdCass.next();
			String strFromLocation = YRCXmlUtils.getAttribute(locationInventory,"LocationId");
			String strQuantity = YRCXmlUtils.getAttribute(locationInventory,"Quantity");
			Element inventoryItem = YRCXmlUtils.getChildElement(locationInventory, "InventoryItem");
			String strItemID = YRCXmlUtils.getAttribute(inventoryItem,"ItemID");
			String strItemUOM = YRCXmlUtils.getAttribute(inventoryItem,"UnitOfMeasure");
			String strProductClass = YRCXmlUtils.getAttribute(inventoryItem,"ProductClass");
			Element item = YRCXmlUtils.getChildElement(inventoryItem,"Item");
			Element primaryInformation = YRCXmlUtils.getChildElement(item,"PrimaryInformation");
			String strItemDesc = YRCXmlUtils.getAttribute(primaryInformation, "Description");
			Element summaryAttributes = YRCXmlUtils.getChildElement(locationInventory, "SummaryAttributes");
			String strStatus = YRCXmlUtils.getAttribute(summaryAttributes, "InventoryStatus");
			// Only the first location inventory record updates the row
			if(isFirstEntryFromAPIOutput) {
				isFirstEntryFromAPIOutput = false;		
				Element elemUsedToUpdate = YRCXmlUtils.createFromString("<Items/>").getDocumentElement();
				YRCXmlUtils.setAttribute(elemUsedToUpdate, "FromLocation", strFromLocation);
				YRCXmlUtils.setAttribute(elemUsedToUpdate, "CurrentQty", strQuantity);
				YRCXmlUtils.setAttribute(elemUsedToUpdate, "ItemID", strItemID);
				YRCXmlUtils.setAttribute(elemUsedToUpdate, "UOM", strItemUOM);
				YRCXmlUtils.setAttribute(elemUsedToUpdate, "ItemDescription", strItemDesc);
				YRCXmlUtils.setAttribute(elemUsedToUpdate, "ProductClass", strProductClass);
				YRCXmlUtils.setAttribute(elemUsedToUpdate, "InventoryStatus", strStatus);
				((SOPRecordInventoryMoves) parent).recordMovesCellModifier.updateTableRow((Element)ctx.getUserData("Element"),elemUsedToUpdate);
			}
		}
	}

    /**
     * Rows without an ItemID are left in place; otherwise all five cell errors are cleared before
     * the element leaves Moves, so no error remains for a removed row.
     */
    public void deleteSelectedItem(Element ele) {
    	if(!YRCPlatformUI.isVoid(ele.getAttribute("ItemID"))) {
		
    	Element eOrder = getModel(RECORDS_ENTRY_MODEL);
		Element itemElement = YRCXmlUtils.getChildElement(eOrder, "Moves");
		YRCXmlUtils.getChildren(itemElement);
		myRecordInventoryMoves.getmyCellModifier().removeFromError(ele,
				"@ItemID");
		myRecordInventoryMoves.getmyCellModifier().removeFromError(ele,
				"@FromLocation");
		myRecordInventoryMoves.getmyCellModifier().removeFromError(ele,
				"@MoveQty");
		myRecordInventoryMoves.getmyCellModifier().removeFromError(ele,
				"@UnitOfMeasure");
		myRecordInventoryMoves.getmyCellModifier()
				.removeFromError(ele, "@ToLocation");
		itemElement.removeChild(ele);
		refreshTable("recordmovestable");
    	}
	}
    
    
    /*
     * The following method operates on the ModelForUOM Model,
   	 * which is used as the sourcelist for UnitOfMeasure popup list
     * 
     * This method basically searches the uomModel, finds the uom list for itemID and sets that 
     * as the ModelForUOM model
     */
    public void getModelForThisItem(Element element){
		Element unitOfMeasureModel = getModel("UOMModel");
		String strItemID = element.getAttribute("ItemID");
		Element elmUnitOfMeasureList = YRCXmlUtils.getChildElement(
				unitOfMeasureModel, "UnitOfMeasureList");
		Iterator itr = YRCXmlUtils.getChildren(elmUnitOfMeasureList);
		while (itr.hasNext()) {
			Element elemItemUOMList1 = (Element) itr.next();
			Element elemItem = YRCXmlUtils.getXPathElement(elemItemUOMList1,
					"/ItemUOMList/ItemUOM/Item");
			if (YRCXmlUtils.getAttribute(elemItem, "ItemID").equals(strItemID)) {
				setModel("ModelForUOM", elemItemUOMList1);
				break;
			}
		}
	}
    
	/**
	 * A StatusMessage attribute on the model root is shown when the page reappears; the value
	 * Record_Inventory_Success also resets the rows to a single blank one.
	 */
	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();
		String status = getModel(RECORDS_ENTRY_MODEL).getAttribute(
				"StatusMessage");
		if (YRCPlatformUI.isVoid(status))
			return;
		((SOPRecordInventoryMovesWizardBehavior) getWizBehavior())
				.setStatusMessage(status);
		if (status.equals("Record_Inventory_Success"))
			getFirstRow();
	}
	/**
	 * Fully empty rows are skipped; for the first other row with a gap, an error is shown, focus
	 * goes to the cell, and false is returned, checking ItemID, FromLocation, MoveQty,
	 * UnitOfMeasure, then ToLocation.
	 */
	public boolean validateBlank() {

		Element ele = getModel(RECORDS_ENTRY_MODEL);
		NodeList list = (NodeList) YRCXPathUtils.evaluate(ele,
				"/RecordMovesEntry/Moves/Items", XPathConstants.NODESET);
		int len = list.getLength();
		for (int i = 0; i < len; i++) {
			Element eleRow = (Element) list.item(i);
			if (!ifEmptyRow(eleRow)){

			
			if (YRCPlatformUI.isVoid(eleRow.getAttribute("ItemID"))) {
				YRCPlatformUI.showError(
						"ERROR",
						"Field_must_be_entered",
						YRCPlatformUI
								.getString("Item_ID"));
				myRecordInventoryMoves.getmyCellModifier().editCell(eleRow,
						"@ItemID");
				return false;
			} else if (YRCPlatformUI.isVoid(eleRow.getAttribute("FromLocation"))) {
				YRCPlatformUI.showError("ERROR", "Field_must_be_entered",
						YRCPlatformUI.getString("From_Location"));
				myRecordInventoryMoves.getmyCellModifier().editCell(eleRow,
						"@FromLocation");
				return false;
			} else if (YRCXmlUtils.getDoubleAttribute(eleRow, "MoveQty") == 0.0) {
				YRCPlatformUI.showError("ERROR", "Field_must_be_entered",
						YRCPlatformUI.getString("Move_Qty"));
				myRecordInventoryMoves.getmyCellModifier().editCell(eleRow,
						"@MoveQty");
				return false;
			} else if (YRCPlatformUI.isVoid(eleRow.getAttribute("UnitOfMeasure"))) {
				YRCPlatformUI.showError("ERROR", "Field_must_be_entered",
						YRCPlatformUI.getString("Uom"));
				myRecordInventoryMoves.getmyCellModifier().editCell(eleRow,
						"@UnitOfMeasure");
				return false;
			} else if (YRCPlatformUI.isVoid(eleRow.getAttribute("ToLocation"))) {
				YRCPlatformUI.showError("ERROR", "Field_must_be_entered",
						YRCPlatformUI.getString("To_Location"));
				myRecordInventoryMoves.getmyCellModifier().editCell(eleRow,
						"@ToLocation");
				return false;
			}

		}
		}
		return true;
	}

/**
 * This method takes an element and returns true if every entry of this row is empty else false
 * 
 * @param itemEle
 * @return
 */
	private boolean ifEmptyRow(Element itemEle) {
		
		// A row is empty only when all five user-entered attributes are void; one filled cell
		// makes validateBlank check it.
		if (YRCPlatformUI.isVoid(itemEle.getAttribute("ItemID")) && YRCPlatformUI.isVoid(itemEle.getAttribute("FromLocation")) && YRCPlatformUI.isVoid(itemEle.getAttribute("MoveQty")) && YRCPlatformUI.isVoid(itemEle.getAttribute("ToLocation")) && YRCPlatformUI.isVoid(itemEle.getAttribute("UnitOfMeasure"))){
			return true;
		}else{
			return false;
		}
	}
	
	/*
	 * This methods compares  available quantity and entered quantity
	 * when unit of measure exits
	 * 
	 * @param String property
	 * @param String value
	 * @param Element eleRow
	 */
	public void compareQtyUOMExit(String property, String value, Element eleRow) {
	    // The value argument is the unit just chosen; its Quantity in the row's ItemUOMList is the
	    // conversion factor to the stock unit.
	    double dCurQty = YRCXmlUtils.getDoubleAttribute(eleRow, "CurrentQty");
	    double dEnteredQty = YRCXmlUtils.getDoubleAttribute(eleRow, "MoveQty");
	    // The XPath takes the first row in the model with this ItemID, so two rows with one item
	    // share the UOM list found there.
	    Element eleUOMList = (Element) YRCXPathUtils.evaluate(getModel(RECORDS_ENTRY_MODEL), "//Items[@ItemID='" + eleRow.getAttribute("ItemID")+ "']"+"/ItemUOMList", XPathConstants.NODE);
	    String strConvFactor = (String) YRCXPathUtils.evaluate(YRCXmlUtils.getCopy(eleUOMList), "//ItemUOM[@UnitOfMeasure='" + value + "']/@Quantity", XPathConstants.STRING);
	    double conversionFactor = 0.0;
	    if (!"".equals(strConvFactor))
	      conversionFactor = Double.parseDouble(strConvFactor);
	    // E.g. factor 12, MoveQty 3, CurrentQty 30 gives 36 - 30 = 6 > 0, so MoveQty gets an
	    // error; an unknown unit leaves the factor 0 and gives no error for a non-negative stock.
	    double diff = conversionFactor * dEnteredQty - dCurQty;
	    	    	    
	    if (diff > 0.0) 
	    {
	     // The error is only added here, never cleared, by this method.
	     myRecordInventoryMoves.recordMovesCellModifier.addToError(eleRow, "@MoveQty", "Enter_Valid_Quantity_Inv_Moves");
	    }
	  }
	
	/*
	 * This methods compares  available quantity and entered quantity
	 * when quantity exits
	 * 
	 * @param String property
	 * @param String value
	 * @param Element element
	 */
	public double compareQtyOnQtyExit(String property, String value,Element element) {
		// Same conversion as compareQtyUOMExit but uses the row's current UnitOfMeasure and takes
		// the entered quantity from value.
		double dCurQty = YRCXmlUtils.getDoubleAttribute(element, "CurrentQty");
		double conversionFactor = 0.0;
		Element eleUOMList = (Element) YRCXPathUtils.evaluate(getModel(RECORDS_ENTRY_MODEL),"//Items[@ItemID='" + element.getAttribute("ItemID")	+ "']" + "/ItemUOMList", XPathConstants.NODE);
		String strConvFactor = (String) YRCXPathUtils.evaluate(YRCXmlUtils.getCopy(eleUOMList),"//ItemUOM[@UnitOfMeasure='" + element.getAttribute("UnitOfMeasure") + "']/@Quantity", XPathConstants.STRING);
		if (!"".equals(strConvFactor))
			conversionFactor = Double.parseDouble(strConvFactor);
		// Parsed as a float, so a non-numeric value throws NumberFormatException.
		double dEnteredQty = Float.parseFloat(value);			
		// Positive means the move exceeds stock, e.g. value "2", factor 6, CurrentQty 10 gives 2;
		// the caller decides what to do with it.
		return (conversionFactor * dEnteredQty) - dCurQty;
	}
	
	/*
	 * This method is used to get the description for a particular UOM value
	 * 
	 * @param Element element
	 * 
	 * @return String
	 * 
	 */
	
	protected String getUomDescription(Element element){
		// Uses the first ItemUOM of the row's imported list and gets its description from
		// SOPDomUtils.
		Element itemElem = YRCXmlUtils.getChildElement(element,"ItemUOMList");
		Element itemUom = YRCXmlUtils.getChildElement(itemElem, "ItemUOM");
		String uomValue = itemUom.getAttribute("UnitOfMeasure");
		return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
	}
		
}
