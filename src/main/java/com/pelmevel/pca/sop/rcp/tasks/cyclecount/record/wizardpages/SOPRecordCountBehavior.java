package com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.audit.wizards.SOPInventoryAuditWizard;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizards.SOPRecordCountWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SOPRecordCountBehavior extends YRCWizardPageBehavior {
	
	public static final String NewLocationsInventoryModel = "NewLocationInventoryModel";
	public static final String CurrentItemUOMList = "ItemUOMList";
	public static final String NewLocationsTableModel = "NewLocationsModel";
	public static final String OnHandInventoryModel = "OnHandInventoryList";
	public static final String CountResultsTableModel = "CountResultModel";
	public static final String CountSheetNoTargetModel = "GetTaskListModel";
	public static final String AllItemsUOMModel = "UOMList";
	public static final String NewLocationsTargetTableModel="NewLocationsTargetModel";
	public static final String CountResultsTableTargetModel="CountResultTargetModel";
	
	//Command Name constants
	private static final String GetTasksCommand="GetTaskList";
	private static final String GetNewLocationInventoryCommand = "GetNodeInventoryForNewLocation";
	private static final String GetItemUOMsCommand = "GetItemUOMList";
	private static final String GetLocationInventoryCommand = "GetNodeInventory";		
	
	/**
	 * variable holding the form id of the wizard owner.
	 */
	private String ownerFormId;
	
	/**
	 * variable holding reference for main composite of Record Count Screen.
	 */
	private SOPRecordCount recordCount = null;

	/**
	 * variable for showing the mismatch color.
	 */
	private boolean bInventoryPictureChanged = false;

	/**
	 * Constructor with parameters Composite and string.
	 * @param ownerComposite
	 * @param formId
	 */
	public SOPRecordCountBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite);
		this.recordCount = (SOPRecordCount)ownerComposite;
		this.ownerFormId = formId;

	}
	
	/**
	 * initialize the behavior class
	 */
	public void initPage() {
		recordCount.hideResultsPanels();
		recordCount.setFocusOnTextBox();

		Element initModel = YRCXmlUtils.createDocument("LocationInventory").getDocumentElement();
		Element itemsElem = YRCXmlUtils.createChild(initModel, "NewLocations");
		YRCXmlUtils.createChild(itemsElem, "NewLocation");
		setModel(NewLocationsTableModel, initModel);
		
		// below section init Command and Result Model.
		Element initModelCountSheetNo = YRCXmlUtils.createFromString("<Task/>").getDocumentElement();
		setModel(CountSheetNoTargetModel, initModelCountSheetNo);
		
		Element initModelRecordTable = YRCXmlUtils.createFromString("<TaskList/>").getDocumentElement();
		setModel(CountResultsTableModel,initModelRecordTable);
	}

	/**
	 * This method will be called on clicking Search Button 
	 * to get a list of tasks in a batch.
	 * It gets the input element from target model and invokes the API GetTaskList
	 * with the wizard's formId and the owner document of the input element.
	 */
	public void search(){
		Element inputXML = getTargetModel(CountSheetNoTargetModel);
		if(!isValid(inputXML)) {
			return; 
		}
		YRCApiContext ctx = new YRCApiContext();
		setTaskStatus(inputXML);
		ctx.setInputXml(inputXML.getOwnerDocument());
		ctx.setApiName(GetTasksCommand);
		ctx.setFormId(getWizBehavior().getFormId());
		callApi(ctx);
	}
	
	/**
	 * sets the task status to 1100- Created and 1400-In Process
	 * @param elemTask
	 */
	private void setTaskStatus(Element elemTask){
		elemTask.setAttribute("OrganizationCode", SOPApplicationContext.getInstance().getStoreNo());
		// Tasks are limited to status 1100 or 1400 and sorted by TaskId.
		Element elemComplexQuery = YRCXmlUtils.createFromString(
										"<ComplexQuery Operator=\"\"><Or>" +
										"<Exp Name=\"TaskStatus\" QryType=\"EQ\" Value=\"1100\"/>" +
										"<Exp Name=\"TaskStatus\" QryType=\"EQ\" Value=\"1400\"/> </Or></ComplexQuery>").getDocumentElement();
		Element elemOrderBy = YRCXmlUtils.createFromString("<OrderBy><Attribute Name =\"TaskId\"/></OrderBy>").getDocumentElement();
		YRCXmlUtils.importElement(elemTask, elemComplexQuery);
		YRCXmlUtils.importElement(elemTask, elemOrderBy);
	}
	
	/**
	 * This method is used to check whether the user has entered the batch no for record count
	 * @param targetModel
	 */
	private boolean isValid(Element targetModel) {
		Element taskRefrencesElem = YRCXmlUtils.getXPathElement(targetModel, "/Task/TaskReferences");
		// A blank BatchNo stops the search before any API call.
		if (YRCPlatformUI.isVoid(taskRefrencesElem.getAttribute("BatchNo"))){
			YRCPlatformUI.showError("ERROR", "Error_Record_Count_Enter_Batch_No");
			return false;
		}
		return true;
	}

	/**
	 * This method takes input as an array of API Names and an array of XML Documents.
	 * It invokes GetItemUOMList Command with ctx's FormId and input xmls.
	 */
	private void getUOMsForItems(String[] getItemUOMInputAPINames, Document[] getItemUOMInputXMLS) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(getItemUOMInputAPINames);
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXmls(getItemUOMInputXMLS);
		callApi(ctx);
	}
	
	/**
	 * This method takes input as array of API Names and an array of XML Documents.
	 * it invokes GetNodeInventory API using that XMLs and sets the formId to ctx.
	 */
	private void getInventoryForItems(String[] getInventoryInputAPINames, Document[] getInventoryInputXMLS)	{
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(getInventoryInputAPINames);
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXmls(getInventoryInputXMLS);
		callApi(ctx);
	}
	
	/**
	 * This Method returns the model with the given name for further use.
	 */
	public Element getOnHandInventoryModel(String model){
		return getModel(model); 
	}
	
	/* IDENTIFIES LOCATION INVENTORY FOR A NEW LOCATION */
	
	/**
	 * This method check for an invalid location.
	 * It check for a validate location id.
	 * It also check whether combination of location and item id exist in inventory list.
	 * for an already counted area. If yea, shows an error message.
	 * @param enteredElem
	 * @param enteredLocation
	 */
	public YRCValidationResponse validateItemIdAndLocationCombo(Element enteredElem, String enteredLocation)	{
		YRCValidationResponse response = new YRCValidationResponse(1, "");  
		Element onHandInventoryModel = getModel(OnHandInventoryModel);
		NodeList nodeList = (NodeList) YRCXPathUtils.evaluate(onHandInventoryModel, "/NodeInventoryList/NodeInventory/LocationInventoryList/LocationInventory[@LocationId='" + enteredLocation+"']/InventoryItem[@ItemID='"+enteredElem.getAttribute("ItemId")+"']", XPathConstants.NODESET);
		// Location existence is checked before the duplicate check; both errors still add a blank
		// row and return status 3.
		if (!YRCPlatformUI.isVoid(enteredLocation) &&
				!SOPApplicationContext.getInstance().ifLocationExists(enteredLocation)){	
			response.setStatusCode(3);
			response.setStatusMessage("ENTER_VALID_LOCATIONID");
			enteredElem.setAttribute("LocationId", enteredLocation);	
			addMyTableRows(SOPRecordCount.NewLocations_TableName, 1);
			return response;
		}
		else if(!YRCPlatformUI.isVoid(nodeList) && nodeList.getLength() != 0){
			response.setStatusCode(3);
			response.setStatusMessage("Error_Record_Count_Item_Location_Already_Available_In_Task_List");
			addMyTableRows(SOPRecordCount.NewLocations_TableName, 1);
			return response;
		}
		
		// Only a location/item pair that passes both checks triggers the inventory lookup.
		enteredElem.setAttribute("InventoryAudit",
				YRCPlatformUI.getString("Inventory_Audit"));
		getNodeInventoryForNewLocation(enteredElem, enteredLocation);
		addMyTableRows(SOPRecordCount.NewLocations_TableName, 1);
		SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("");
		return response;	
	}

	/**
	 * This method is used to call the GetNodeInventoryForNewLocation API
	 * @param enteredElem
	 * @param enteredLocation
	 */
	private void getNodeInventoryForNewLocation (Element enteredElem, String enteredLocation){
		Element inputXMLForNodeInventory = YRCXmlUtils.createFromString("<NodeInventory><Inventory><InventoryItem/></Inventory></NodeInventory>").getDocumentElement();
		if (YRCPlatformUI.isVoid(enteredLocation)){
			return;
		}
		inputXMLForNodeInventory.setAttribute("LocationId", enteredLocation);
		inputXMLForNodeInventory.setAttribute("Node", SOPApplicationContext.getInstance().getStoreNo());
		Element nodeInventoryItem = YRCXmlUtils.getXPathElement(inputXMLForNodeInventory, "/NodeInventory/Inventory/InventoryItem");
		nodeInventoryItem.setAttribute("ItemID", enteredElem.getAttribute("ItemId"));
		callGetNodeInventoryForNewLocation(inputXMLForNodeInventory, enteredElem );
	}

	/**
	 * This method invokes GetNodeInventoryForNewLocation API, which inturn provides
	 * Node Inventory that can be counted. The current table element is
	 * passed along as user data.
	 * @param inputXMLForNodeInventory
	 * @param currentTableElem
	 */
	private void callGetNodeInventoryForNewLocation( Element inputXMLForNodeInventory, Element currentTableElem){
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(GetNewLocationInventoryCommand);
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setUserData("currentTableElem", currentTableElem);
		ctx.setInputXml(inputXMLForNodeInventory.getOwnerDocument());
		callApi(ctx);
	}
	
	/**
	 * Deletes the selected row in the table for new locations section.
	 * @param element
	 */
	public void deleteTableRow(Element element) {
		Node parent = element.getParentNode();
		// With one row left the row is blanked instead of removed, so the table always keeps at
		// least one NewLocation row.
		if(parent.getChildNodes().getLength()==1){
			// Check to update the model's values as the xpaths are
			// not being refreshed.  Once the last record is removed
			// we need to update the values, so that the value in
			// the q-nty field does not change when the location
			// entered and 'Item ID' is also deleted
			element.setAttribute("ItemId", "");		
			element.setAttribute("CountQty1", "");
			element.setAttribute("CountQty2", "");
			element.setAttribute("UnitOfMeasure1", "");
			element.setAttribute("UnitOfMeasure2", "");
			element.setAttribute("LocationId", "");	
			refreshTable(SOPRecordCount.NewLocations_TableName);
		}
		// This compares references rather than content; a just-blanked LocationId is the literal
		// "" and so skips removal.
		if(element.getAttribute("LocationId")!="")	{
			if(parent.getChildNodes().getLength()==1)
				return;
			parent.removeChild(element);
			refreshTable(SOPRecordCount.NewLocations_TableName);
		}
		SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage(""); 
	}
	
	/**
	 * Add rows in the given table.
	 * This method adds new rows only when the last row of the table has a value
	 * @param tableName
	 * @param noOfRows
	 */
	public void addMyTableRows(String tableName,int noOfRows){
		Element getTableModel = getModel(NewLocationsTableModel); 
		Element itemListElem = YRCXmlUtils.getXPathElement(getTableModel, "LocationInventory/NewLocations");
		Element lastElem = YRCXmlUtils.getLastChildElement(itemListElem);
		// A new row is added only when the last row has a location or an item, which prevents
		// stacking blank rows.
		if(YRCPlatformUI.isVoid(lastElem.getAttribute("LocationId"))&&YRCPlatformUI.isVoid(lastElem.getAttribute("ItemId"))){
			return;
		}
		else{
			addTableRows(tableName, noOfRows);
		}
	}
	
	/**
	 * Shows the Inventory Audit Screen.
	 * @param element
	 * @param parent
	 */
	private void showInventoryAudit(Element element, Composite parent) {
		SOPInventoryAuditWizard itmSearchList = new SOPInventoryAuditWizard("com.pelmevel.pca.sop.rcp.tasks.audit.wizards.SOPInventoryAuditWizard",
				new Shell(Display.getDefault()), 0,  element);
		YRCDialog dialog = new YRCDialog(itmSearchList, 750, 500, "InventoryAudit_Title", "AppIcon");
		dialog.open();
	}

	/**
	 * Opens the Inventory Audit data input dialogue with default
	 * values of the current 'item ID' and 'Location/Bin ID'
	 * of a task in the count results.
	 * @param element
	 * @param parent
	 */
	public void showInventoryAuditForMismatch(final Element element, Composite parent) {
		String locationId = (String) YRCXPathUtils.evaluate(element,"@SourceLocationId",XPathConstants.STRING);
		String itemId = (String) YRCXPathUtils.evaluate(element,"Inventory/@ItemId",XPathConstants.STRING);
		Element auditElement = YRCXmlUtils.createFromString("<LocationInventoryAuditDefault ItemId=\""+itemId+"\" LocationId=\""+locationId+"\"/>").
													  getDocumentElement();
		showInventoryAudit(auditElement, parent);
	}
	
	/**
	 * Opens the Inventory Audit data input dialogue for a new location
	 * with default values of the current 'item ID' and 'Location/Bin ID'
	 * @param element
	 * @param parent
	 */
	public void showInventoryAuditForNewItem(final Element element, Composite parent) {
		String locationId = (String) YRCXPathUtils.evaluate(element,"@LocationId",XPathConstants.STRING);
		String itemId = (String) YRCXPathUtils.evaluate(element,"@ItemId",XPathConstants.STRING);
		// Without both ids the audit dialog is not opened.
		if ("".equals(locationId)||"".equals(itemId)){
			return;
		}
		Element auditElement = YRCXmlUtils.createFromString("<LocationInventoryAuditDefault ItemId=\""+itemId+"\" LocationId=\""+locationId+"\"/>").
													  getDocumentElement();
		showInventoryAudit(auditElement, parent);
	}

	/**
	 * returns boolean vaule whether Mismatch occur or not. 
	 * @param element
	 * @return boolean
	 */
	public boolean hasMismatch(Element element) {
		boolean hasMisMatch = false;
		/* Check if the element already indicates a mismatch and the
		 * inventory picture has not changed, so no need to re-check.
		 */			
		if (!bInventoryPictureChanged && element.hasAttribute("MisMatch")) {
			String match = element.getAttribute("MisMatch");
			hasMisMatch = !YRCPlatformUI.isVoid(match) && match.equals("Y");
			return hasMisMatch;	
		}	
		/* Does not have the attribute, reevaluate the element and set the 
		 * attribute
		 */
		
		/* Get the OnHandInventory Model, this is where the actual list of items 
		 * are stored
		 */
		Element onHandInventoryModel = getModel(OnHandInventoryModel);
		if (onHandInventoryModel == null) {
			return false;
		}

		
		/* From the element passed determine which location and how much
		 * quantity was located at that location and look up the 
		 * On hand inventory model for that location and item
		 */
		Element itemParentElem = (Element) element.getParentNode(); 
		double systemQuantity = YRCXmlUtils.getDoubleAttribute(itemParentElem,"SystemQuantity");
		String itemId = element.getAttribute("ItemId");
		String sourceLocationId = ((Element)element.getParentNode()).getAttribute("SourceLocationId");
		Element onHandQtyElem = (Element) YRCXPathUtils.evaluate(onHandInventoryModel, "/NodeInventoryList/NodeInventory/LocationInventoryList/LocationInventory[@LocationId='" + 
			sourceLocationId +"']/InventoryItem[@ItemID='"+
			itemId +"']", XPathConstants.NODE);

		
		/* Location and potentially item can have changed since the generation
		 * of the cycle count.
		 */
		if (YRCPlatformUI.isVoid(onHandQtyElem)){
			hasMisMatch = true;
			element.setAttribute("MisMatch", "Y");
			return true;
		}
		
		
		/* Location and item exists, check for quantity
		 */
		Element locationInv = (Element)onHandQtyElem.getParentNode();
		double locationQuantity = YRCXmlUtils.getDoubleAttribute(locationInv,"Quantity");
		/* Check if the recorded quantity and system quantity is same
		 */		
		if (locationQuantity != systemQuantity) {
			hasMisMatch = true;
			element.setAttribute("MisMatch", "Y");
			return true;			
		}
		// Reaching here means the quantities agree; MisMatch="N" is cached so the next call
		// returns false without a lookup.
		hasMisMatch = true;
		element.setAttribute("MisMatch", "N");
		return false;
	}
	
	/**	
	 * Calculates Variance for both Associate Entered CountQuantities vs OnHandQty
	 * It calculated total count from count quantities in count 1 and count 2
	 * with the UOM conversion. Accoring to that calculates variance.
	 * @param tableName
	 * @param element
	 * @param value
	 * @param property
	 */
	public void calculateVariance(String tableName, Element element, String value, String property){
		double dCountQty1 = 0;
		double dCountQty2 = 0;
		double totalCountQty = 0; 
		
		String itemId = element.getAttribute("ItemId");
		String sourceLocationId = null;
		if(tableName.equals(SOPRecordCount.CountResults_TableName))
			sourceLocationId = ((Element)element.getParentNode()).getAttribute("SourceLocationId");
		else
			sourceLocationId = element.getAttribute("LocationId");
		// Whichever column changed, both counts are re-read and converted so the total always
		// reflects both columns.
		if(property.equals("@CountQty1")){
			dCountQty1 = Double.parseDouble(YRCFormatUtils.getDeformattedValue("Quantity", YRCXmlUtils.getAttribute(element, "CountQty1")));
			dCountQty1 *= getConversionQuantityForItemUOM(itemId, element.getAttribute("UnitOfMeasure1"));
			dCountQty2 = Double.parseDouble(YRCFormatUtils.getDeformattedValue("Quantity", YRCXmlUtils.getAttribute(element, "CountQty2")));
			dCountQty2 *= getConversionQuantityForItemUOM(itemId, element.getAttribute("UnitOfMeasure2"));
		}else if(property.equals("@CountQty2")){
			dCountQty1 = Double.parseDouble(YRCFormatUtils.getDeformattedValue("Quantity",YRCXmlUtils.getAttribute(element, "CountQty1")));
			dCountQty1 *= getConversionQuantityForItemUOM(itemId, element.getAttribute("UnitOfMeasure1"));
			dCountQty2 = Double.parseDouble(YRCFormatUtils.getDeformattedValue("Quantity",YRCXmlUtils.getAttribute(element, "CountQty2")));
			// A count in column 2 without a UOM ends without updating variance, because there is
			// no conversion factor to apply.
			if (YRCPlatformUI.isVoid(element.getAttribute("UnitOfMeasure2")))
				return;
			dCountQty2 *= getConversionQuantityForItemUOM(itemId, element.getAttribute("UnitOfMeasure2"));
		}else if(property.equals("@UnitOfMeasure1")){
			// When a UOM changes, the new value is taken from the argument because the element may
			// still carry the old UOM.
			dCountQty1= YRCXmlUtils.getDoubleAttribute(element,"CountQty1");
			dCountQty1 *= getConversionQuantityForItemUOM(itemId, value);
			dCountQty2 = YRCXmlUtils.getDoubleAttribute(element,"CountQty2");
			dCountQty2 *= getConversionQuantityForItemUOM(itemId, element.getAttribute("UnitOfMeasure2"));
		}else if (property.equals("@UnitOfMeasure2")){
			dCountQty1 = YRCXmlUtils.getDoubleAttribute(element,"CountQty1");
			dCountQty1 *= getConversionQuantityForItemUOM(itemId, element.getAttribute("UnitOfMeasure1"));
			dCountQty2 = YRCXmlUtils.getDoubleAttribute(element,"CountQty2");
			dCountQty2 *= getConversionQuantityForItemUOM(itemId, value);
		}else { 
			YRCPlatformUI.trace("Incorrect Usage of calculateVariance() method. The column property doesn't match the expected one.");
			return;
		}
		// Total in base units. Example: CountQty1=2 in a UOM of quantity 12 plus CountQty2=3 in a
		// UOM of quantity 1 gives 27.
		totalCountQty = dCountQty1 + dCountQty2;
		Element onHandInventoryModel; 
		if(tableName.equals(SOPRecordCount.CountResults_TableName))
			onHandInventoryModel = getModel(OnHandInventoryModel);
		else if (tableName.equals(SOPRecordCount.NewLocations_TableName))
			onHandInventoryModel = getModel(NewLocationsInventoryModel); 
		else {
			YRCPlatformUI.trace("calculateVariance method used incorrectly. Method failed to execute.",null);
			return; 
		}
		Element onHandQtyElem = (Element) YRCXPathUtils.evaluate(onHandInventoryModel, "/NodeInventoryList/NodeInventory/LocationInventoryList/LocationInventory[@LocationId='" +
				sourceLocationId +"']/InventoryItem[@ItemID='"
				+ itemId +"']", XPathConstants.NODE);
		String onHandQtyString  = null;
		// With no on-hand record the on-hand quantity is 0, so the whole count becomes the
		// variance.
		if(YRCPlatformUI.isVoid(onHandQtyElem)){
			onHandQtyString = "0";
		}else{
			onHandQtyString = (String) YRCXPathUtils.evaluate(onHandQtyElem,"../@Quantity",XPathConstants.STRING);
		}
		((Element)element.getParentNode()).setAttribute("AcceptAllVariances", "Y");		
		if(!YRCPlatformUI.isVoid(onHandQtyElem)){
			element.setAttribute("UnitOfMeasure", onHandQtyElem.getAttribute("UnitOfMeasure"));	
			element.setAttribute("ProductClass", onHandQtyElem.getAttribute("ProductClass"));
		}
		double onHandQty = Double.parseDouble(YRCFormatUtils.getDeformattedValue("Quantity",onHandQtyString));
		//Setting variance upto 4 decimal places
		BigDecimal bigonHandQty = new BigDecimal(onHandQty).setScale(4,BigDecimal.ROUND_HALF_UP);
		BigDecimal bigTotalCountQty = new BigDecimal(totalCountQty).setScale(4,BigDecimal.ROUND_HALF_UP);
		BigDecimal result = bigTotalCountQty.subtract(bigonHandQty);
		element.setAttribute("CountQuantity", bigTotalCountQty.toString());
		YRCXmlUtils.setAttribute(element, "VarianceQty", result.toString());
		refreshTable(SOPRecordCount.CountResults_TableName);
	}

	/**
	 * This method takes ItemId & UOM are arguments and returns a double value of ItemUOM Conversion Factor.
	 * @param itemId
	 * @param UOM
	 * @return double
	 */
	private double getConversionQuantityForItemUOM(String itemId, String UOM) {
		Element allItemsUOMList = this.getModel(AllItemsUOMModel);
		Element uomElem = (Element) YRCXPathUtils.evaluate(allItemsUOMList,
				"/ItemUOMLists/ItemUOMList[@ItemID='" + itemId + "']/ItemUOM[@UnitOfMeasure='" + UOM + "']",
				XPathConstants.NODE);
		// The factor is the matching ItemUOM's Quantity attribute; the item and UOM are looked up
		// in the UOM list model filled by mapItemUOMs.
		return YRCXmlUtils.getDoubleAttribute(uomElem, "Quantity");
	}
	
	
	/**
	 * This method handles the callbacks from the APIs.
	 * The information regarding the API is obtained from YRCApiContext and
	 * the output is mapped according to the API that was called.
	 */	
	public void handleApiCompletion(YRCApiContext ctx) {
		// Negative status means the call failed, and no model is touched.
		if (ctx.getInvokeAPIStatus() >= 0) {
			if (ctx.getApiName().equals(GetTasksCommand)) {
				applyTaskList(ctx);
			} else if (ctx.getApiNames()[0].equals(GetLocationInventoryCommand)) {
				mapNodeInventory(ctx); 
			} else if (ctx.getApiNames()[0].equals(GetItemUOMsCommand)) {
				mapItemUOMs(ctx);
				recordCount.setFocusOnTable();
			} else if (ctx.getApiName().equals(GetNewLocationInventoryCommand)){
				mapNodeInventoryForNewLocation(ctx); 
			}
		}
	}
	
	/**
	 * Method sets status message of the page.
	 * @param statusStr
	 */
	private void setStatusMessage(String statusStr){
		((SOPRecordCountWizardBehavior)getWizBehavior()).setStatusMessage(statusStr);
		pageChanged();
	}

	/**
	 * Checks the countRequestList Element for a status message.
	 * If present, sets status message and initializes the page.
	 */
	public void pageAboutToBeShown(){
		super.pageAboutToBeShown();
		Element countRequestList = this.getModel(CountResultsTableModel);
		// The page is reset only when a status message was left on the task list model.
		if (YRCPlatformUI.isVoid(countRequestList.getAttribute("StatusMessage")))
			return;
		setStatusMessage(countRequestList.getAttribute("StatusMessage"));
		initPage();
	}
	
	/* FILL TABLE METHODS */
	/**
	 * This method is called after completion of GetItemUOMList API call.
	 * It sets the two smallest UOMs on the matching items of the count result model,
	 * collects the UOM lists of all items into the UOM list model.
	 * Refreshes table view at the end of the method.
	 */
	private void mapItemUOMs(YRCApiContext ctx) {	
		Element itemUOMListElem = YRCXmlUtils.createDocument("ItemUOMLists").getDocumentElement();
		Element taskListElem = getModel(CountResultsTableModel);
		Document[] outXMLS = ctx.getOutputXmls();
		Document[] inputXMLS = ctx.getInputXmls();
		// Output i is paired with input i to recover the ItemID, which relies on the API returning
		// outputs in the same order as the inputs sent by applyTaskList.
		for (int i = 0; i < outXMLS.length; i++)	{	
			String itemID = inputXMLS[i].getDocumentElement().getAttribute("ItemID");
			Element outputXML = outXMLS[i].getDocumentElement();
			NodeList itemList = (NodeList) YRCXPathUtils.evaluate(taskListElem, "//TaskList/Task/Inventory[@ItemId='" + itemID + "']", XPathConstants.NODESET);
			Hashtable displayingUOMs = getSmallestTwoUOMS(outputXML);
			for (int itemCount = 0; itemCount < itemList.getLength(); itemCount++){
				Element itemElem = (Element)itemList.item(itemCount);
				// The smallest UOM goes into column 2 and the next larger into column 1;
				// setUOMsForTableRowElement uses the same swapped assignment.
				itemElem.setAttribute("UnitOfMeasure2", (String)displayingUOMs.get("UOM1"));
				itemElem.setAttribute("UnitOfMeasure1", (String)displayingUOMs.get("UOM2"));
			}
			// The ItemID from the request is stamped on each output so
			// getConversionQuantityForItemUOM and setModelForCombo can find an item's list by
			// @ItemID.
			outputXML.setAttribute("ItemID",itemID);
			YRCXmlUtils.importElement(itemUOMListElem, outputXML);
		}
		setModel(AllItemsUOMModel, itemUOMListElem);
		refreshTable(SOPRecordCount.CountResults_TableName);
	}

	/**
	 * This method returns the Hashtable of the smallest 2 UnitOfMeasures,
	 * UOM1 being the smallest and UOM2 the next one.
	 * @param UOMList
	 * @return
	 */
	private Hashtable getSmallestTwoUOMS(Element UOMList){
		Hashtable smallestTwoUOMS = new Hashtable(2);
		double [] smallestTwoQuantities = {0,0};
		NodeList UOMs = UOMList.getElementsByTagName("ItemUOM");
		for (int i = 0; i < UOMs.getLength(); i++){
			Element uom = (Element)UOMs.item(i);
			String uomStr = uom.getAttribute("UnitOfMeasure");
			double dConversionQty = YRCXmlUtils.getDoubleAttribute(uom, "Quantity");
			// The first UOM seeds the smallest slot; UOM2 stays unset until a second UOM is seen,
			// so a single-UOM list returns only UOM1.
			if (i == 0) {
				smallestTwoQuantities[0] = dConversionQty;
				smallestTwoUOMS.put("UOM1", uomStr);
			}
			else if (i == 1) {
				if (dConversionQty < smallestTwoQuantities[0]) {
					smallestTwoQuantities[1] = smallestTwoQuantities[0];
					smallestTwoQuantities[0] = dConversionQty;
					smallestTwoUOMS.put("UOM2", (String)smallestTwoUOMS.get("UOM1"));
					smallestTwoUOMS.put("UOM1", uomStr);
				}
				else {
					smallestTwoQuantities[1] = dConversionQty;
					smallestTwoUOMS.put("UOM2", uomStr);
				}
			}
			else { 
				if (dConversionQty < smallestTwoQuantities[0]) {
					smallestTwoQuantities[1] = smallestTwoQuantities[0];
					smallestTwoQuantities[0] = dConversionQty;
					smallestTwoUOMS.put("UOM2", (String)smallestTwoUOMS.get("UOM1"));
					smallestTwoUOMS.put("UOM1", uomStr);
				}
				else if (dConversionQty >= smallestTwoQuantities[0] && dConversionQty < smallestTwoQuantities[1] ) {
					smallestTwoQuantities[1] = dConversionQty;
					smallestTwoUOMS.put("UOM2", uomStr);
				}
			}
		}
		return smallestTwoUOMS;
	}

	/**
	 * This is the callback method of GetNodeInventory API Call.
	 * This method collects the NodeInventory outputs into the
	 * on hand inventory model and refreshes the count results table.
	 * @param ctx
	 */
	private void mapNodeInventory(YRCApiContext ctx) {
		Element onHandInventoryListElem = YRCXmlUtils.createDocument("NodeInventoryList").getDocumentElement();
		Document[] outXMLS = ctx.getOutputXmls();
		for (int i = 0; i < outXMLS.length; i++){	
			YRCXmlUtils.importElement(onHandInventoryListElem, outXMLS[i].getDocumentElement());
		}
		setModel(OnHandInventoryModel, onHandInventoryListElem);
		// The flag is raised only for the duration of this refresh, so hasMismatch recomputes
		// every row against the new on-hand model instead of reusing a cached MisMatch attribute;
		// it is cleared afterwards so later repaints reuse the cached result.
		bInventoryPictureChanged = true;
		refreshTable(SOPRecordCount.CountResults_TableName);
		bInventoryPictureChanged = false;
	}
	
	/**
	 * ctx object holds the output xml by calling ctx.getOutputXml.
	 */
	private void applyTaskList(YRCApiContext ctx) {
		Element taskListElem = ctx.getOutputXml().getDocumentElement();
		if (!isValidBatch(taskListElem)) {
			recordCount.setFocusOnTextBox();
			return;
		}
		Iterator taskListItr = YRCXmlUtils.getChildren(taskListElem);
		// The arrays are sized by every Task descendant while filling walks direct children; the
		// two must agree for the batches to have no trailing null entries.
		int noOfChildren = taskListElem.getElementsByTagName("Task").getLength();
		String[] getInventoryInputAPINames = new String[noOfChildren];
		Document[] getInventoryInputXMLS =  new Document[noOfChildren];
		String[] getItemUOMInputAPINames = new String[noOfChildren];
		Document[] getItemUOMInputXMLS = new Document[noOfChildren];
		int childCounter = 0;
		while(taskListItr.hasNext()) {		
			Element inputXMLForNodeInventory = YRCXmlUtils.createFromString("<NodeInventory>" +
			"<Inventory><InventoryItem/></Inventory></NodeInventory>").getDocumentElement();
			Element inputXMLForGetItemUOM = YRCXmlUtils.createFromString("<Item/>").getDocumentElement();
			Element currentTask = (Element) taskListItr.next();
			Element currentItem = YRCXmlUtils.getXPathElement(currentTask, "/Task/Inventory");
			
			String sourceLocationId = currentTask.getAttribute("SourceLocationId");
			String itemId = currentItem.getAttribute("ItemId");
			// Both count columns are cleared so a reloaded task list starts uncounted.
			currentItem.setAttribute("CountQty1", "");
			currentItem.setAttribute("CountQty2", "");
			inputXMLForNodeInventory.setAttribute("Node", SOPApplicationContext.getInstance().getStoreNo());
			inputXMLForNodeInventory.setAttribute("LocationId", sourceLocationId);
			Element nodeInventoryItem = YRCXmlUtils.getXPathElement(inputXMLForNodeInventory, "/NodeInventory/Inventory/InventoryItem");
			YRCXmlUtils.setAttributes(currentItem, nodeInventoryItem);
			nodeInventoryItem.setAttribute("ItemID", itemId);
			YRCXmlUtils.setAttributes(currentItem, inputXMLForGetItemUOM);
			inputXMLForGetItemUOM.setAttribute("CallingOrganizationCode", SOPApplicationContext.getInstance().getEnterpriseCode());
			inputXMLForGetItemUOM.setAttribute("ItemID", itemId);
			getInventoryInputAPINames[childCounter] = GetLocationInventoryCommand;
			getInventoryInputXMLS[childCounter] = inputXMLForNodeInventory.getOwnerDocument();
			
			getItemUOMInputAPINames[childCounter] = GetItemUOMsCommand;
			getItemUOMInputXMLS[childCounter]	= inputXMLForGetItemUOM.getOwnerDocument();
			childCounter++;
		}
		recordCount.setCountResultsTableRows(childCounter);
		recordCount.showResultsPanels();
		// The task list model is set before the batches are sent, because mapItemUOMs writes UOMs
		// into this model when they return.
		setModel(CountResultsTableModel, taskListElem);
		getInventoryForItems(getInventoryInputAPINames, getInventoryInputXMLS);
		getUOMsForItems(getItemUOMInputAPINames, getItemUOMInputXMLS);
	}
	
	/**
	 * Checks for invalid Batch / CountSheet
	 */
	private boolean isValidBatch(Element taskListElem){
		NodeList taskList = taskListElem.getElementsByTagName("Task");
		if (YRCPlatformUI.isVoid(taskList) || taskList.getLength() == 0 ) {
			YRCPlatformUI.showError("ERROR", "Status_Record_Count_No_Tasks_Found");
			reset();
			return false;
		}
		return true;
	}

	/*
	 * This method resets the Result Table
	 */
	private void reset()	{	
		Element initModelRecordTable = YRCXmlUtils.createFromString("<TaskList/>").getDocumentElement();
		setModel(CountResultsTableModel,initModelRecordTable);
	}

	/**
	 * This method maps the inventory returned for a recently entered location.
	 * It sets the UOMs of the current table element, adds a blank inventory record
	 * when the location has no inventory and stores the output in the new location
	 * inventory model.
	 * @param ctx
	 */
	private void mapNodeInventoryForNewLocation(YRCApiContext ctx){
		Element newTableModel = getModel(NewLocationsTableModel); 
		Element currentLocationElem = (Element)ctx.getUserData("currentTableElem");
		String itemID = currentLocationElem.getAttribute("ItemId");
		Element outputLocationInventory = (Element)ctx.getOutputXml().getDocumentElement();
		setUOMsForTableRowElement(currentLocationElem, itemID);
		Element locationListElem = null;
		String numberOfItems = (String) YRCXPathUtils.evaluate(outputLocationInventory, "/NodeInventory/LocationInventoryList/@TotalNumberOfRecords", XPathConstants.STRING);
		// When the location holds none of the item, a zero-quantity record is added so
		// calculateVariance finds an on-hand value for this row.
		if(numberOfItems.equals("0")){
			// There is no inventory at this location.
			newTableModel = getModel(NewLocationsTableModel); 
			String locationId = ctx.getInputXml().getDocumentElement().getAttribute("LocationId");
			Element blankInventoryElem = YRCXmlUtils.createFromString("<LocationInventory LocationId=\"" + locationId + "\" Quantity=\"0.00\">" +
					"<InventoryItem UnitOfMeasure=\"EACH\" ItemID=\"" + itemID
					+ "\"></InventoryItem></LocationInventory>").getDocumentElement();
			locationListElem = YRCXmlUtils.getXPathElement(outputLocationInventory, "/NodeInventory/LocationInventoryList");
			YRCXmlUtils.importElement(locationListElem, blankInventoryElem);
		}
		// Results for every entered location accumulate in one list, created on first use.
		if (YRCPlatformUI.isVoid(getModel(NewLocationsInventoryModel))){
			Element locationList = YRCXmlUtils.createDocument("NodeInventoryList").getDocumentElement();
			YRCXmlUtils.importElement(locationList, outputLocationInventory);
			setModel(NewLocationsInventoryModel, locationList);
		} else {
			Element locationList = getModel(NewLocationsInventoryModel); 				
			YRCXmlUtils.importElement(locationList, outputLocationInventory);
		}	
		// The row is refreshed and the cursor moved to the first count column so the associate can
		// type the count next.
		recordCount.getNewLocationCellModifier().update(currentLocationElem, new String[]{"@Quantity"});
		recordCount.getNewLocationCellModifier().editCell(currentLocationElem, "@CountQty1");
	}

	/**
	 * Sets the two smallest UnitOfMeasures of the item on the given table row element.
	 * @param currentLocationElem
	 * @param itemID
	 */
	private void setUOMsForTableRowElement(Element currentLocationElem, String itemID) {
		Element UOMList = getModel(AllItemsUOMModel);
		Element itemUOMList = (Element) YRCXPathUtils.evaluate(UOMList,"/ItemUOMLists/ItemUOMList[@ItemID='" + itemID + "']",XPathConstants.NODE);			
		Hashtable smallTwoUOMS = getSmallestTwoUOMS(itemUOMList);
		currentLocationElem.setAttribute("UnitOfMeasure2", (String)smallTwoUOMS.get("UOM1"));
		currentLocationElem.setAttribute("UnitOfMeasure1", (String)smallTwoUOMS.get("UOM2"));
	}

	/**
	 * Its sets CurrentItemUOMList Model.
	 * @param element
	 */
	public void setModelForCombo(Element element){
		String itemId = element.getAttribute("ItemId");
		// An item with no id gets an empty "Blank" model so the UOM combo shows no choices.
		if (YRCPlatformUI.isVoid(itemId)){
			setModel(CurrentItemUOMList, YRCXmlUtils.createDocument("Blank").getDocumentElement());
			return;
		}
		Element uomListElem = getModel(AllItemsUOMModel);
		Iterator uomList = YRCXmlUtils.getChildren(uomListElem);
		while(uomList.hasNext()) {
			Element uomElem = (Element) uomList.next();
			if (itemId.equals(uomElem.getAttribute("ItemID"))) {
				setModel(CurrentItemUOMList, uomElem);
				break;
			}
		}
	}
	
	/**
	 * Checks all locations for the item passed in  
	 * @param elem
	 */
	public void checkAllLocationsForItem(Element elem){
		String strItemId = elem.getAttribute("ItemId");					
		Element parentElem = (Element) elem.getParentNode();
		NodeList inventoryList = parentElem.getElementsByTagName("Inventory");		
		for(int i=0; i<inventoryList.getLength(); i++){
			Element elemInv = (Element) inventoryList.item(i);
			String strItemID = elemInv.getAttribute("ItemId");
			if(strItemId.equals(strItemID)){
				elemInv.setAttribute("CountQty", "");
				elemInv.setAttribute("Checked","Y");
			}
		}
	}
	/**
	 * Unchecks all locations for the item passed in
	 * @param e
	 */
	public void uncheckAllLocationsForItem(Element e){
		String strItemId = e.getAttribute("ItemId");					
		Element parentElem = (Element) e.getParentNode();
		NodeList inventoryList = parentElem.getElementsByTagName("Inventory");		
		for(int i=0; i<inventoryList.getLength(); i++){
			Element elemInv = (Element) inventoryList.item(i);
			String strItemID = elemInv.getAttribute("ItemId");
			if(strItemId.equals(strItemID)){
				elemInv.setAttribute("Checked","N");
			}
		}
	}
	/**
	 * Returns the source location attribute of the parent of the given element.
	 * @param element
	 */
	public String doProcess(Element element){
		return (String) YRCXPathUtils.evaluate(element,"../@SourceLocationId",XPathConstants.STRING);
	}
	/**
	 * Take itemID from the Checked element and excludes every inventory with the
	 * same item in the count results.
	 * @param element
	 */
	protected void checkSameItem(Element element){
				String strItemId = element.getAttribute("ItemId");
 				NodeList ndLstInventory=(NodeList)YRCXPathUtils.evaluate(element.getOwnerDocument().getDocumentElement(), "//Inventory[@ItemId='" + strItemId +"']", 
						XPathConstants.NODESET);
				for (int i=0;i<ndLstInventory.getLength();i++)
				{
					Element eleInventory=(Element)ndLstInventory.item(i);
					// Each inventory row for this item across the whole task list is flagged
					// Exclude once; rows already excluded are left alone.
					if(!YRCXmlUtils.getBooleanAttribute(eleInventory, "Exclude"))
					{
						YRCXmlUtils.setAttribute(eleInventory, "Exclude", "Y");
						setModel(CountResultsTableModel, element.getOwnerDocument().getDocumentElement());
						refreshTable("countResultsTable");
					}
				}

			/*
			 * Check to see if item number already exists in new location section.
			 * If it does, mark those lines with an error message for the user.
			 */
			
			Element eleNewLocItems=getModel(NewLocationsTableModel);
			
			NodeList nlMatchingLines= (NodeList)YRCXPathUtils.evaluate(eleNewLocItems, "//NewLocation[@ItemId='" + strItemId +"']", 
					XPathConstants.NODESET);
			
			for (int j=0;j<nlMatchingLines.getLength();j++)
			{
				Element eleCurrent=(Element)nlMatchingLines.item(j);
				// Every new-location row with the excluded item is marked as an error on its
				// ItemId cell.
				String strmess=YRCPlatformUI.getString("Error_RC_Item_Excluded_1").concat(" "+strItemId+" "+YRCPlatformUI.getString("Error_RC_Item_Excluded_2"));
				recordCount.newLocationsTblCellModifier.addToError(eleCurrent,"@ItemId",strmess);
				
				// Reinvoke yantra cell navigator for default enter key
				Table table = (Table)getControl("newLocationsTable");
				TableCursor cursor=(TableCursor)table.getData("YRCTableCursor");
				// The cursor theme is reapplied after marking errors so that Enter still moves
				// between cells.
				if (cursor!=null)
					recordCount.newLocationsTblCellModifier.getTableNavigationHelper().getTableNavigationcontroller().setCursorSelectionTheme(table, cursor);
				refreshTable("newLocationsTable");
			}
	}
	
	/* the cell editor requires some weird timing.  In some scenarios, it appears the table is
	 * not getting the refresh requests. therefore, forcing the table to be refreshed directly*/
	public void refreshResultTable()
	{
		refreshTable("countResultsTable");
	}
	/**
	 * Take itemID from the UnChecked element, So effects the rest of the locations
	 * that has the same item
	 * @param element
	 */ 
	public void uncheckSameItem(Element element)
	{
		String strItemId = element.getAttribute("ItemId");
		NodeList ndLstInventory=(NodeList)YRCXPathUtils.evaluate(element, "//Inventory[@ItemId='" + strItemId +"']", XPathConstants.NODESET);
		
		for (int i=0;i<ndLstInventory.getLength();i++)
		{
			Element eleInventory=(Element)ndLstInventory.item(i);
			if(YRCXmlUtils.getBooleanAttribute(eleInventory, "Exclude"))
			{
				YRCXmlUtils.setAttribute(eleInventory, "Exclude", "N");
				setModel(CountResultsTableModel, element.getOwnerDocument().getDocumentElement());
				refreshTable("countResultsTable"); 
			}
		}
		//check newLocationTable for items with same number
		
		Element eleNewLocItems=getModel(NewLocationsTableModel);
		NodeList nlMatchingLines= (NodeList)YRCXPathUtils.evaluate(eleNewLocItems, "//NewLocation[@ItemId='" + strItemId +"']", 
				XPathConstants.NODESET);
		
		for (int j=0;j<nlMatchingLines.getLength();j++)
		{
			Element eleCurrent=(Element)nlMatchingLines.item(j);
			SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("");
			// The excluded-item error set by checkSameItem is removed from matching new-location
			// rows.
			recordCount.newLocationsTblCellModifier.removeFromError(eleCurrent,"@ItemId");
			
			// Reinvoke yantra cell navigator for default enter key
			Table table = (Table)getControl("newLocationsTable");
			TableCursor cursor=(TableCursor)table.getData("YRCTableCursor");
			if (cursor!=null)
				recordCount.newLocationsTblCellModifier.getTableNavigationHelper().getTableNavigationcontroller().setCursorSelectionTheme(table, cursor);
			refreshTable("newLocationsTable");
		}
	}
	

	public Element countResultModel(String modelName)	{
		return getModel(modelName);
	}
	
	/**
	 * Changes the UOM values to the matching UOM Description
	 * @param element
	 * @return UOMDescription
	 */
	protected String getUomDescription(Element element){
		String uomValue = element.getAttribute("UnitOfMeasure");
		return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
	}
}
