/*
 * Backs the record-physical-count wizard page: it asks the server whether a count request is open
 * and, if so, builds a blank count sheet of numbered Inventory rows as the page's input model.
 * Entering an item triggers a UOM lookup whose reply is written back into that row and decides
 * which quantity cell gets focus. Entering a count sheet number triggers a batch lookup that
 * rejects numbers already in use. All replies arrive through handleApiCompletion, which routes by
 * API name and shares state with the view through named models and the SOPRecordPhysicalCount
 * composite.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.record.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.record.wizards.SOPRecordPhysicalCountWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPGetSmallestUOM;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPhysicalCountUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Hashtable;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPRecordPhysicalCountBehavior extends YRCWizardPageBehavior
		implements ISOPTaskContributor {
	private String formId;
	
	/**
	 * Filled from the count request list reply; XPath string evaluation yields an empty string
	 * when the attribute is absent.
	 */
	private String sCountRequestNo="";

	private String sCountRequestKey="";
	
	private SOPRecordPhysicalCount sopRecordPhysicalCount;
	
	private Composite parent = null;
	
	/**
	 * Set true once a UOM lookup succeeds and has been applied to a row.
	 */
	public boolean apiCalled;
	
	boolean invalidItem = false;

	/**
	 * Deep copy of the sheet as first built, kept so clearSheetData can restore empty rows without
	 * rebuilding them; it is set only when a count is in progress.
	 */
	private Element blankCountSheetModel;

	/**
	 * The parent must be the SOPRecordPhysicalCount view, since it is cast to that type here and
	 * its controls are used throughout.
	 */
	public SOPRecordPhysicalCountBehavior(Composite parent, String formId) {
		super(parent);
		this.parent = parent;
		this.formId=formId;
		sopRecordPhysicalCount = (SOPRecordPhysicalCount) parent;
	}

	
	/**
	 * The count request lookup is asynchronous, so the sheet model appears later in
	 * handleApiCompletion; the empty StatusMessage model is what pageAboutToBeShown checks.
	 */
	public void initPage() {
		getCountRequestDetails();
		setModel("StatusMessage", YRCXmlUtils.createFromString("<StatusMessage/>").getDocumentElement());
	}
	
	/**
	 * API to call GetCountRequestList API.
	 */
	private void getCountRequestDetails(){
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetCountRequestList");
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(SOPPhysicalCountUtil.getInstance().getInputForCountRequest());
		callApi(ctx);
	}
	
	/**
	 * API call to get UOM values
	 * @param itemId
	 * @param element
	 */
	public void getItemUOMList(String itemId, Element element) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetItemUOMList");
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(getInputXmlForItemUOMList(itemId));
		// The row element travels as user data so the reply can be written back into the same
		// table row.
		ctx.setUserData("Element", element);
		callApi(ctx);
	}

	/**
	 * Input xml for Getting UOM list
	 * @param itemId
	 * @return
	 */
	private Document getInputXmlForItemUOMList(String itemId) {
		return YRCXmlUtils
				.createFromString("<Item ItemID='" + escapeXmlAttribute(itemId)
						+ "' CallingOrganizationCode='"
						+ SOPApplicationContext.getInstance().getEnterpriseCode()
						+ "' /> ");

	}

	/**
	 * Escapes a value for use inside a quoted XML attribute; null stays null.
	 */
	private static String escapeXmlAttribute(String value) {
		if (value == null) {
			return null;
		}
		// Ampersand is replaced first so the entities added afterwards are not escaped again, e.g.
		// A&B' becomes A&amp;B&apos;.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&apos;").replace("\"", "&quot;");
	}

	/**
	 * Handle the API completion for Record Physical Count Wizard.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Negative statuses are ignored here, so a failed call leaves the models unchanged.
		if (ctx.getInvokeAPIStatus() >= 0) {
			if(ctx.getApiName().equals("GetItemUOMList")) {
				handleUOMListCompletion(ctx);
			
			} else if (ctx.getApiName().equals("GetCountRequestList")){
				Element outXmlCountReqList = ctx.getOutputXml().getDocumentElement();
				processCountRequestListOutput(outXmlCountReqList);
				setModel("GetCountRequestList_Output", outXmlCountReqList);
			} else if (ctx.getApiName().equals("GetBatchList")){
				// A positive record count means a batch with that number already exists, so the
				// number is rejected and focus stays on the field.
				int iTotalNumberOfRecords= YRCXmlUtils.getIntAttribute(ctx.getOutputXml().getDocumentElement(), "TotalNumberOfRecords");
				if (iTotalNumberOfRecords > 0){
					sopRecordPhysicalCount.txtCountSheetNo.forceFocus();
					YRCPlatformUI.showError("ERROR", "Record_PC_Invalid_Count_Sheet_Msg");
					addFieldInError(sopRecordPhysicalCount.txtCountSheetNo,"Record_PC_Invalid_Count_Sheet_Msg");
				} else {
					//set focus on first row
					removeFieldInError(sopRecordPhysicalCount.txtCountSheetNo);
					// Otherwise focus moves to the first row of the sheet.
					Element model = getModel("RecordPhysicalCount_Input");
					Element element = YRCXmlUtils.getFirstChildElement(model);
					sopRecordPhysicalCount.setFocusOnTable(element);
				}
			}
		}
	}

	private void processCountRequestListOutput(Element outXmlCountReqList) {
		sCountRequestNo = (String) YRCXPathUtils.evaluate(outXmlCountReqList, "CountRequest/@CountRequestNo",
				XPathConstants.STRING);

		sCountRequestKey = (String) YRCXPathUtils.evaluate(outXmlCountReqList, "CountRequest/@CountRequestKey",
				XPathConstants.STRING);
		// Only when both values are empty is the count treated as not running and a message shown
		// instead of the sheet.
		if (YRCPlatformUI.isVoid(sCountRequestKey) && YRCPlatformUI.isVoid(sCountRequestNo)) {
			YRCPlatformUI.trace("No Physical Count is going on");
			sopRecordPhysicalCount.createMsgLabel(YRCPlatformUI.getString("Record_PC_Off"));
			addAndBindNewControl(sopRecordPhysicalCount.pnlRecordCount);
		} else {
			YRCPlatformUI.trace("If Count Request key or Count Request Number is found that means Physical Count is going on");;
			Document docRecordPhysicalCount = createNewDocument();
			setModel("RecordPhysicalCount_Input", docRecordPhysicalCount.getDocumentElement());
			// Cloned after the model is set so clearSheetData always starts from untouched rows.
			blankCountSheetModel = (Element) docRecordPhysicalCount.getDocumentElement().cloneNode(true);
			sopRecordPhysicalCount.txtCountSheetNo.setFocus();
		}
	}

	private Document createNewDocument() {
		int iTasks = 0;
		// get the number of rows in the table from the system property;
		// if it cannot be read the default value is 30
		String maxRecords = YRCPlatformUI.getYfsSystemProperty("yfs.ui.countRecords");
		try {
			iTasks = Integer.parseInt(maxRecords);
		} catch (Exception e) {
			iTasks = 30;
		}
		Document docRecordPhysicalCount = YRCXmlUtils.createDocument("RecordPhysicalCount");
		for (int i = 1; i <= iTasks; i++) {
			Element eleInventory = YRCXmlUtils.createDocument("Inventory").getDocumentElement();
			YRCXmlUtils.setAttribute(eleInventory,"SequenceNumber",i);
			// set location here
			String strStoreType = SOPApplicationContext.getInstance().getTypeOfStore();
			// For single-location stores each row is given the LocationId of the first Location in
			// the store's list.
			if (strStoreType.equals("ONE_LOC")){
				Element elemLocationList = SOPApplicationContext.getInstance().getListOfLocationsInStore();
				NodeList nlLocation = elemLocationList.getElementsByTagName("Location");
				eleInventory.setAttribute("LocationId", ((Element)(nlLocation.item(0))).getAttribute("LocationId"));
			}
			// Rows are built in their own documents and imported, numbered 1 to iTasks.
			YRCXmlUtils.importElement(docRecordPhysicalCount.getDocumentElement(), eleInventory);
		}
		 return docRecordPhysicalCount;
	}
	
	
	private void handleUOMListCompletion(YRCApiContext ctx) {
		Element outXml = ctx.getOutputXml().getDocumentElement();
		Element elem = (Element) ctx.getUserData("Element");
		// Item element under /ItemUOMList/ItemUOM
		Element invUomEl = YRCXmlUtils.getXPathElement(outXml,
				"/ItemUOMList/ItemUOM/Item");
		Element itemUOMList = YRCXmlUtils.getXPathElement(outXml,
		"/ItemUOMList");
		// clear the Elem attribute value
		sopRecordPhysicalCount.clearItemAttributes(elem);
		// No Item under ItemUOMList means the item was not found; the error is flagged on the
		// ItemId cell and the cell is reopened for editing.
		if(YRCPlatformUI.isVoid(invUomEl)){
			sopRecordPhysicalCount.myCellModifier.addToError(elem, "@ItemId", "Record_PC_Invalid_Item_Msg");
			sopRecordPhysicalCount.myCellModifier.editCell(elem, "@ItemId");
		}else{
			
			// Any earlier ItemUOMList is removed first so a re-entered item leaves only one list
			// under the row.
			Element oldElem = YRCXmlUtils.getChildElement(elem, "ItemUOMList");
			if (oldElem != null) {
				elem.removeChild(oldElem);
			}
			YRCXmlUtils.importElement(elem, itemUOMList);

			// updateTableElement reads this model, so it must be set before the call.
			setModel("ItemDetails", outXml);
			updateTableElement(elem);
			apiCalled = true;
		}
	}
	/**
	 * @param ele
	 */
	private void updateTableElement(Element ele) {
		// Only the first ItemUOM/Item of the reply is read for description, product class and unit
		// of measure.
		Element itemUOMListElem = getModel("ItemDetails");
		Element eleItemUOM = YRCXmlUtils.getChildElement(itemUOMListElem, "ItemUOM");
		Element eleItem = YRCXmlUtils.getChildElement(eleItemUOM, "Item");
		Element elePrimaryInfo = YRCXmlUtils.getChildElement(eleItem, "PrimaryInformation");
		YRCXmlUtils.setAttribute(ele, "Description",
				YRCXmlUtils.getAttribute(elePrimaryInfo, "Description"));
		YRCXmlUtils.setAttribute(ele, "ProductClass",
				YRCXmlUtils.getAttribute(elePrimaryInfo, "DefaultProductClass"));
		YRCXmlUtils.setAttribute(ele, "UnitOfMeasure",
				YRCXmlUtils.getAttribute(eleItem, "UnitOfMeasure"));
		Hashtable smallTwoUOMS = SOPGetSmallestUOM.getSmallestTwoUOMS(getModel("ItemDetails"));
		// The row's UOM1 attribute takes the table's UOM2 entry and UOM2 takes UOM1.
		String uom1=(String)smallTwoUOMS.get("UOM2");
		String uom2=(String)smallTwoUOMS.get("UOM1");
		ele.setAttribute("UOM1", uom1);
		ele.setAttribute("UOM2", uom2);
		// update the values in the table
		sopRecordPhysicalCount.myCellModifier.update(ele, new String[] {"@Quantity1", "@Quantity2"});
		// Focus follows the units found: with both entries present, Quantity1 is edited; with only
		// the table's UOM1 entry, Quantity2 is edited and Quantity1 is given an empty permission;
		// with no UOM1 entry, Quantity2 is edited.
		if (!YRCPlatformUI.isVoid(uom2)){
			if(YRCPlatformUI.isVoid(uom1)){
				sopRecordPhysicalCount.editCell(ele,"@Quantity2");
				sopRecordPhysicalCount.myCellModifier.allowModify("@Quantity1", "", ele);	
			}
			else
				sopRecordPhysicalCount.editCell(ele,"@Quantity1");		
	} else{
		setFocusIfNoUOM(ele);
	}
	}
	
	private void setFocusIfNoUOM(Element ele){
		sopRecordPhysicalCount.editCell(ele,"@Quantity2");				
	}
	
	/**
	 * Clears the item detail model and redraws the count table.
	 */
	protected void setItemUOMModel() {
		Element newele = getModel("ItemDetails");
		newele = null;
		setModel("ItemDetails", newele);
		refreshTable("tblRecordCount");
	}
	
	public String[] getAssociatedTaskCategories() {

		return null;

	}

	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}

	/**
	 * The entered text is escaped before being placed in the BatchNo attribute; the reply is
	 * handled in the GetBatchList branch.
	 */
	public void validateCountSheet(String text) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetBatchList");
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(YRCXmlUtils.createFromString("<Batch BatchNo='"
				+ escapeXmlAttribute(text)
				+ "'/>"));
		callApi(ctx);
	}
	
	public void pageAboutToBeShown() {
		Element elemMessages = getModel("StatusMessage");
		// A stored status message means the sheet is to be reset: the rows and totals are rebuilt
		// and the message is cleared before its key is passed to the wizard, so the next showing
		// does not reset again.
		if ( ! (YRCPlatformUI.isVoid(elemMessages))){
			String strMessage = YRCXmlUtils.getAttribute(elemMessages, "StatusMessage");
			if ( ! (YRCPlatformUI.isVoid(strMessage))){
				Document docRecordPhysicalCount = createNewDocument();
				setModel("RecordPhysicalCount_Input", docRecordPhysicalCount.getDocumentElement());
				refreshTable("tblRecordCount");
				setModel("RecordPhysicalCountTotals", YRCXmlUtils.createDocument("RecordPhysicalCount").getDocumentElement());
				setModel("StatusMessage", YRCXmlUtils.createFromString("<StatusMessage/>").getDocumentElement());
				((SOPRecordPhysicalCountWizardBehavior)getWizBehavior()).setStatusMessageKey(strMessage);				
			}
		}
	}
	
	public boolean canMoveToNextEditor() {
		return false;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}
	public Element getModelRecordPC_Input() {
		return getTargetModel("RecordPhysicalCount_Input");
	}
	/**
	 * Sums Quantity1 and Quantity2 over a copy of the rows that have an ItemId and compares each
	 * sum exactly with the entered Total and Total1, e.g. rows with 2 and 3 pass only when Total
	 * is 5.
	 */
	public boolean isTotalOK() {
		boolean isOk = true;
		double currTotal = 0.0D;
		double currTotal1 = 0.0D;
		Element eleInput = getTargetModel("RecordPhysicalCount_Input");
		Element clonedInput = (Element) eleInput.cloneNode(true);
		NodeList nlInven = (NodeList) YRCXPathUtils.evaluate(clonedInput,"//Inventory[@ItemId]",
				XPathConstants.NODESET);
		int iLength = nlInven.getLength();
		for (int i = 0; i < iLength; i++) {
			Element ele = (Element) nlInven.item(i);
			currTotal += YRCXmlUtils.getDoubleAttribute(ele,"Quantity1");
			currTotal1 += YRCXmlUtils.getDoubleAttribute(ele,"Quantity2");
		}
		Element totals = getTargetModel("RecordPhysicalCountTotals");
		double enteredTotal = YRCXmlUtils.getDoubleAttribute(totals, "Total");
		double enteredTotal1 = YRCXmlUtils.getDoubleAttribute(totals, "Total1");
		if (Double.compare(currTotal, enteredTotal) !=0){
			YRCPlatformUI.showError("ERROR", "Total_for_first_quantity_column_is_incorrect");
			(sopRecordPhysicalCount.txtTotal).forceFocus();
			isOk = false;
		}
		else if (Double.compare(currTotal1, enteredTotal1) !=0){
			YRCPlatformUI.showError("ERROR", "Total_for_second_quantity_column_is_incorrect");
			(sopRecordPhysicalCount.txtTotal1).forceFocus();
			isOk = false;
		}
		
		return isOk;
	}
	public Element getBatchDetails() {
		return getModel("BatchDetails");
	}
	/**
	 * @param element
	 */
	// handles deleting the rows when table contents are 
	// to be deleted
	public void deleteSelectedRecords(Element element) {
		Element ele = getTargetModel("RecordPhysicalCount_Input");
		// The util removes the chosen rows from the model element, which is then set again so the
		// table is redrawn.
		SOPPhysicalCountUtil.getInstance().deleteCountSheetRec(ele, element);
		setModel("RecordPhysicalCount_Input", ele);
	}

	
	/**
	 * Requires blankCountSheetModel, so it can only run after a count request was found.
	 */
	public void clearSheetData () {
		Element ele = (Element) blankCountSheetModel.cloneNode(true);
		// The current Batch child is carried into the fresh sheet so the count sheet number
		// survives the clear.
		Element batchEle = YRCXmlUtils.getChildElement(getTargetModel("RecordPhysicalCount_Input"), "Batch");
		YRCXmlUtils.importElement(ele, batchEle);
		setModel("RecordPhysicalCount_Input", ele);
		
		Element elem = getTargetModel("RecordPhysicalCountTotals");
		// Totals keep their attributes but with empty values.
		elem = YRCXmlUtils.getElementWithEmptyAttributeValues(elem);
		setModel("RecordPhysicalCountTotals", elem);
		
	}
	
	/**
	 * Turns the row's UnitOfMeasure code into its display description.
	 */
	protected String getUomDescription(Element element) {
		String uomValue = element.getAttribute("UnitOfMeasure");
		return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
		
	}

	
}
