/*
 * Loads a physical-count batch into an editable count sheet, keeps item unit-of-measure data on
 * each row, and checks the typed totals before the sheet is used. initPage builds empty input and
 * original models and asks for the batch's tasks. Each API result comes back through
 * handleApiCompletion, which dispatches by API name. The main chain is RCGetTaskList, then
 * getCountList (one RCGetCountList per task), then processResults (one GetMultiItemUOMList per
 * count), then mapItemUOMs, which publishes CountRecord and refreshes the table. Single-row item
 * lookups carry their row as user data into updateTableElement. State shared across these
 * callbacks includes the blank-sheet template, voidButtonClicked and the request key, status and
 * node taken from the first count.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizards.SOPAcceptVarianceWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizards.SOPViewPCStatusWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.util.SOPGetSmallestUOM;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPhysicalCountUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The task-contributor methods near the end are stubs that return null or false.
 */
public class SOPRectifyCountSheetBehavior extends YRCWizardPageBehavior implements
		ISOPTaskContributor {

	private String formId = null;

	/**
	 * The page composite, cast from the constructor's parent. It supplies the store type, the
	 * table cell modifier, the buttons and the two total text fields.
	 */
	private SOPRectifyCountSheet sOPRectifyCount = null;

	private String sInventoryStatus = null;

	private String sCountRequestKey = null;

	private String sNode = null;

	/**
	 * Set to true once a task list with children arrives. While it is false, an empty task list
	 * shows the void status message. It is never reset here, so once it is true, later empty lists
	 * stay silent.
	 */
	private boolean voidButtonClicked = false;

	/**
	 * A deep copy of the placeholder rows, taken in processResults before real counts are merged
	 * in. It stays null until processResults has run, and clearSheetData depends on it.
	 */
	private Element blankCountSheetModel;

	/**
	 * The parent must be a SOPRectifyCountSheet, or the cast throws ClassCastException.
	 */
	public SOPRectifyCountSheetBehavior(Composite parent, String formId) {
		super(parent);
		this.formId = formId;
		this.sOPRectifyCount = (SOPRectifyCountSheet) parent;
	}

	/**
	 * initpage is overridden to issue input XMLs to APIs. This is done by
	 * creating ApiContext and calling callApi() method, with attributes of
	 * ApiContext set. Completion of API call is handled by
	 * handleApiCompletion() method below
	 **/
	@Override
	public void initPage() {
		YRCPlatformUI.trace("Inside initPage calling RCGetTaskList Api");

		// The input model starts as an empty CountList; updateTableElement later imports edited
		// rows into it.
		Element eleRecordPhysicalCount = YRCXmlUtils.createFromString(
				"<CountList/>").getDocumentElement();

		setDefaultlocation(eleRecordPhysicalCount);

		// Starts empty. processResults appends every returned count to it, and compareLines checks
		// current rows against it.
		Element eleOriginal = YRCXmlUtils.createFromString("<CountList/>")
				.getDocumentElement();

		this.setModel("OriginalModel", eleOriginal);

		this.setModel("RecordPhysicalCount_Input",
				eleRecordPhysicalCount);

		this.setModel("BatchDetails", this
				.getModel("BatchDetails"));

		// getCountDetails only issues the request. setWizardModel runs at once, without waiting
		// for the task list.
		getCountDetails();

		setWizardModel();
	}

	private void setDefaultlocation(Element element) {

		// Only single-location stores get a default. The store's location list must hold at least
		// one Location element, because item(0) is read without a check.
		if ("ONE_LOC".equals(this.sOPRectifyCount.sStoreType)) {
			Element elemLocationList = SOPApplicationContext.getInstance()
					.getListOfLocationsInStore();
			NodeList nlLocation = elemLocationList
					.getElementsByTagName("Location");
			element.setAttribute("LocationId", ((Element) nlLocation
					.item(0)).getAttribute("LocationId"));
		}
	}

	/**
	 * New table rows get the same default location as the input model.
	 */
	@Override
	public void populateDefaultTableItemAttributes(String tableName,
			Element element){
		this.setDefaultlocation(element);

	}

	private void setWizardModel() {
		Document inputDoc = YRCXmlUtils
				.createFromString("<WizardModel WizardId=\""
						+ this.getWizBehavior().getFormId() + "\" > </WizardModel>");

		this.setModel("WizardModel", inputDoc.getDocumentElement());
	}

	/**
	 * Requests the task list of the current batch; the counts are loaded
	 * once the task list is returned.
	 */
	private void getCountDetails() {

		YRCApiContext ctx = new YRCApiContext();

		ctx.setApiName("RCGetTaskList");
		ctx.setFormId(this.getWizBehavior().getFormId());

		ctx.setInputXml(this.getInputXmlForTaskList());
		this.callApi(ctx);
	}

	private Document getInputXmlForTaskList() {
		YRCPlatformUI.trace("Creating Input Xml for RCGetTaskList Api");

		Element eleBatch = this.getModel("BatchDetails");
		// The task is looked up by the store number as Node and the BatchNo of the BatchDetails
		// model.
		return YRCXmlUtils
				.createFromString("<Task Node=\""
						+ SOPApplicationContext.getInstance().getStoreNo()
						+ "\" > <TaskReferences BatchNo=\""
						+ YRCXmlUtils.getAttribute(eleBatch,
								"BatchNo") + "\" /> </Task>");
	}

	/**
	 * The row element travels as the user data "ItemList", so that handleUOMListCompletion can
	 * fill in or flag that row.
	 */
	public void getItemUOMList(String itemId, Element element) {

		YRCApiContext ctx = new YRCApiContext();

		ctx.setApiName("GetItemUOMList");
		ctx.setFormId(this.getWizBehavior().getFormId());
		ctx.setInputXml(this.getInputXmlForItemUOMList(itemId));
		ctx.setUserData("ItemList", element);
		this.callApi(ctx);

	}

	private Document getInputXmlForItemUOMList(String itemId) {
		// Built through the DOM so that quotes in the item id cannot alter the XML
		Document inputDoc = YRCXmlUtils.createDocument("Item");
		Element eleItem = inputDoc.getDocumentElement();
		eleItem.setAttribute("ItemID", String.valueOf(itemId));
		eleItem.setAttribute("CallingOrganizationCode", String.valueOf(
				SOPApplicationContext.getInstance().getEnterpriseCode()));

		return inputDoc;
	}

	/**
	 * Called once any API completes successfully. The API name is used to
	 * find which API is being processed.
	 **/
	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status skips every branch, so a failed call changes no model here.
		if (ctx.getInvokeAPIStatus() >= 0) {

			if (ctx.getApiName().equals("GetItemUOMList")) {
				this.handleUOMListCompletion(ctx);
			} else if (ctx.getApiName()
					.equals("GetMultiItemUOMList")) {
				this.mapItemUOMs(ctx);
			} else if (ctx.getApiName().equals("RCGetCountList")) {
				processResults(ctx);
			} else if (ctx.getApiName().equals("RCGetTaskList")) {
				Element outXmlTaskList = ctx.getOutputXml()
						.getDocumentElement();
				// Any child in the task-list output means tasks exist. For example, two Task
				// elements lead to one context holding two RCGetCountList calls.
				if (outXmlTaskList.hasChildNodes()) {
					this.voidButtonClicked = true;
					// "//Task" searches the whole output, at any depth.
					NodeList nodeLstTasks = (NodeList) YRCXPathUtils.evaluate(
							outXmlTaskList, "//Task",
							XPathConstants.NODESET);
					this.getCountList(nodeLstTasks);
				} else {
					// The void message appears only if no non-empty task list has arrived yet
					// during this page's life.
					if (!this.voidButtonClicked) {
						SOPApplicationContext.getInstance()
								.getInstructionWindow()
								.setStatusMessage("PC_ViewStatus_VoidCS_Message");
					}
					// An empty Count element as CountRecord empties the table; the sheet's buttons
					// are then disabled.
					this.setModel("CountRecord",
							YRCXmlUtils.createDocument("Count")
									.getDocumentElement());
					this.refreshTable("tblRecordCount");
					this.sOPRectifyCount.disabledButtons();
				}
			}
		}
	}

	private void processResults(YRCApiContext ctx) {
		double dTotal1 = 0;
		double dTotal2 = 0;
		int iTasks = 0;
		// The row count comes from the yfs.ui.countRecords system property. A missing or
		// unparsable value makes parseInt throw, and the catch falls back to 30 rows.
		String maxRecords = YRCPlatformUI
				.getYfsSystemProperty("yfs.ui.countRecords");

		try {
			iTasks = Integer.parseInt(maxRecords);
		} catch (Exception e) {
			iTasks = 30;
		}

		Document[] outDocs = ctx.getOutputXmls();
		String[] apiNamesForUomList = new String[outDocs.length];
		Document[] inputDocsForUomList = new Document[outDocs.length];
		Element modelEle = YRCXmlUtils.createFromString(
				"<CountList />").getDocumentElement();
		Element eleDummy = YRCXmlUtils.createFromString("<Count/>")
				.getDocumentElement();
		// The placeholder rows copy their key, node, task type and status from the first Count of
		// the first output. This requires at least one output containing a Count.
		Element addAttributes = (Element) YRCXPathUtils.evaluate(outDocs[0]
				.getDocumentElement(), "//Count",
				XPathConstants.NODE);
		// Builds placeholder rows numbered 1 to iTasks. With the default of 30, SequenceNumber
		// runs 1, 2, …, 30.
		for (int j = 1; j <= iTasks; j++) {
			YRCXmlUtils.setAttribute(eleDummy, "SequenceNumber", j);
			YRCXmlUtils
					.setAttribute(
							eleDummy,
							"CountRequestKey",
							addAttributes
									.getAttribute("CountRequestKey"));
			eleDummy.setAttribute("Node", addAttributes
					.getAttribute("Node"));
			eleDummy.setAttribute("TaskType", addAttributes
					.getAttribute("TaskType"));
			eleDummy.setAttribute("InventoryStatus", addAttributes
					.getAttribute("InventoryStatus"));
			YRCXmlUtils.importElement(modelEle, eleDummy);
		}
		// The clone is taken before the real counts replace placeholders, so clearing later
		// restores only the blank rows.
		this.blankCountSheetModel = (Element) modelEle.cloneNode(true);
		Element eleOriginalModel = this
				.getModel("OriginalModel");
		for (int i = 0; i < outDocs.length; i++) {

			Element eleCount = (Element) YRCXPathUtils.evaluate(outDocs[i]
					.getDocumentElement(), "//Count",
					XPathConstants.NODE);
			YRCXmlUtils.importElement(eleOriginalModel, eleCount);

			// Totals sum every returned count.
			dTotal1 += YRCXmlUtils.getDoubleAttribute(eleCount,
					"Quantity1");
			dTotal2 += YRCXmlUtils.getDoubleAttribute(eleCount,
					"Quantity2");
			int iSeqNo = YRCXmlUtils.getIntAttribute(eleCount,
					"SequenceNumber");
			// Finds the placeholder with the same number. For example, a count with SequenceNumber
			// 5 removes blank row 5 and is appended at the end; mapItemUOMs later sorts rows back
			// into order.
			Element eleFound = (Element) YRCXPathUtils.evaluate(modelEle,
					"//Count[@SequenceNumber='" + iSeqNo + "']",
					XPathConstants.NODE);

			// A returned count replaces the blank row of the same SequenceNumber; a count whose
			// number lies outside 1..iTasks is added to the list as a row of its own.
			if (null != eleFound) {
				modelEle.removeChild(eleFound);
			}
			YRCXmlUtils.importElement(modelEle, eleCount);
			this.setModel("OriginalModel", eleOriginalModel);

			// Each returned count's Quantity1 cell is allowed to be edited.
			this.sOPRectifyCount.cellModifierForTable.allowModify(
					"@Quantity1",
					"", eleCount);
			// The arrays run parallel to outDocs, one UOM request per returned count. mapItemUOMs
			// pairs each output with the input at the same index.
			apiNamesForUomList[i] = "GetMultiItemUOMList";
			inputDocsForUomList[i] = this
					.getInputXmlForItemUOMList(YRCXmlUtils.getAttribute(
							eleCount, "ItemID"));
		}
		this.getItemUOMList(apiNamesForUomList, inputDocsForUomList);

		// mapItemUOMs reads this CountList model when the UOM responses arrive.
		this.setModel("CountList", modelEle);

		// The totals are pre-filled with the sums: Total from Quantity1 and Total1 from Quantity2.
		// For example, counts with Quantity1 of 4 and 6 give Total "10.0".
		Element eleTotals = this
				.getTargetModel("RecordPhysicalCountTotals");
		eleTotals.setAttribute("Total", Double.toString(dTotal1));
		eleTotals.setAttribute("Total1", Double.toString(dTotal2));
		this.setModel("RecordPhysicalCountTotals", eleTotals);
	}

	private void getCountList(NodeList nodeLstTasks) {

		// One RCGetCountList request per task, at matching indexes in the two arrays.
		String[] apiNames = new String[nodeLstTasks.getLength()];
		Document[] inputDocs = new Document[nodeLstTasks.getLength()];

		for (int i = 0; i < nodeLstTasks.getLength(); i++) {

			Element eleTask = (Element) nodeLstTasks.item(i);

			apiNames[i] = "RCGetCountList";
			inputDocs[i] = YRCXmlUtils.createFromString(
					"<Count TaskId=\""
							+ YRCXmlUtils.getAttribute(eleTask, "TaskId")
							+ "\" Node=\""
							+ SOPApplicationContext.getInstance().getStoreNo()
							+ "\" />");
		}
		// One context carries every request, so processResults receives all count outputs together
		// through getOutputXmls.
		YRCApiContext ctx = new YRCApiContext();

		ctx.setApiNames(apiNames);
		ctx.setFormId(this.getWizBehavior().getFormId());
		ctx.setInputXmls(inputDocs);
		this.callApi(ctx);

	}

	/**
	 * The batched variant: every item lookup goes out in one context and completes as
	 * GetMultiItemUOMList.
	 */
	private void getItemUOMList(String[] apiNamesForUomList,
			Document[] inputDocsForUomList) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNamesForUomList);
		ctx.setFormId(this.getWizBehavior().getFormId());
		ctx.setInputXmls(inputDocsForUomList);
		this.callApi(ctx);
	}

	private void handleUOMListCompletion(YRCApiContext ctx) {

		Element outXml = ctx.getOutputXml().getDocumentElement();
		Element elem = (Element) ctx.getUserData("ItemList");
		// No ItemUOM child means the item is unknown. The row is sent back to its ItemID cell, its
		// item attributes are cleared and an error is attached to that cell.
		if (YRCXmlUtils.getChildElement(outXml, "ItemUOM") == null) {
			SOPApplicationContext.getInstance().getInstructionWindow()
					.setStatusMessage("Record_PC_Invalid_Item_Msg");
			this.sOPRectifyCount.cellModifierForTable.editCell(elem,
					"@ItemID");
			this.sOPRectifyCount.clearItemAttributes(elem);
			this.sOPRectifyCount.cellModifierForTable.addToError(elem,
					"@ItemID",
					"Record_PC_Invalid_Item_Msg");

		} else {
			SOPApplicationContext.getInstance().getInstructionWindow()
					.setStatusMessage("");

			// updateTableElement reads this ItemDetails model.
			this.setModel("ItemDetails", outXml);
			updateTableElement(elem);
		}
	}

	/**
	 * Copies the looked-up item's unit-of-measure list, description, product class and unit into
	 * the row. It then imports the row into the input model and moves the cursor to a quantity
	 * cell.
	 */
	private void updateTableElement(Element ele) {
		Element itemUOMListElem = this
				.getModel("ItemDetails");
		Element eleItemUOM = YRCXmlUtils.getChildElement(itemUOMListElem,
				"ItemUOM");
		Element eleItem = YRCXmlUtils.getChildElement(eleItemUOM,
				"Item");
		Element elePrimaryInfo = YRCXmlUtils.getChildElement(eleItem,
				"PrimaryInformation");
		// Removing any earlier list means a second lookup on the same row replaces that list
		// instead of adding another.
		Element eleOld = (Element) YRCXPathUtils.evaluate(ele,
				"ItemUOMList", XPathConstants.NODE);
		if (null != eleOld) {
			ele.removeChild(eleOld);
		}
		Element eleItemUOMList = YRCXmlUtils.createChild(ele,
				"ItemUOMList");
		NodeList eleUOMList = (NodeList) YRCXPathUtils.evaluate(itemUOMListElem,
				"//ItemUOMList/ItemUOM", XPathConstants.NODESET);
		for (int count = 0; count < eleUOMList.getLength(); count++) {
			Element eleCount = (Element) eleUOMList.item(count);
			Element eleItemUOMforQty = YRCXmlUtils.createChild(eleItemUOMList,
					"ItemUOM");
			YRCXmlUtils.setAttribute(eleItemUOMforQty,
					"Quantity", YRCXmlUtils
							.getAttribute(eleCount, "Quantity"));
			YRCXmlUtils.setAttribute(eleItemUOMforQty, "UnitOfMeasure",
					YRCXmlUtils.getAttribute(eleCount, "UnitOfMeasure"));
		}
		// The row's UOM1 takes the map's "UOM2" entry and the row's UOM2 takes the map's "UOM1"
		// entry.
		Hashtable smallTwoUOMS = SOPGetSmallestUOM
				.getSmallestTwoUOMS(this
						.getModel("ItemDetails"));
		String uom1 = (String) smallTwoUOMS.get("UOM2");
		String uom2 = (String) smallTwoUOMS.get("UOM1");
		ele.setAttribute("UOM1", uom1);
		ele.setAttribute("UOM2", uom2);

		YRCXmlUtils.setAttribute(ele, "Description",
				YRCXmlUtils.getAttribute(elePrimaryInfo,
						"Description"));
		YRCXmlUtils.setAttribute(ele,
				"ProductClass",
				YRCXmlUtils.getAttribute(elePrimaryInfo,
						"DefaultProductClass"));

		YRCXmlUtils.setAttribute(ele, "UnitOfMeasure",
				YRCXmlUtils.getAttribute(eleItem, "UnitOfMeasure"));
		Element eleRPC_Input = this
				.getModel("RecordPhysicalCount_Input");

		YRCXmlUtils.importElement(eleRPC_Input, ele);

		this.refreshTable("tblRecordCount");
		// When the row has no UOM1, editing continues in Quantity2; otherwise it continues in
		// Quantity1.
		if (uom1 == null) {
			this.sOPRectifyCount.cellModifierForTable.editCell(ele,
					"@Quantity2");
		} else {
			this.sOPRectifyCount.cellModifierForTable.editCell(ele,
					"@Quantity1");
		}
	}

	/**
	 * ItemDetails ends up as a null model, and the missing-items table is refreshed.
	 */
	protected void setItemUOMModel() {
		Element newele = this
				.getModel("ItemDetails");
		newele = null;
		this.setModel("ItemDetails", newele);
		this.refreshTable("tblMissingItems");
	}

	public String[] getAssociatedTaskCategories() {
		return null;
	}

	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}

	/**
	 * For each output, finds the item from the input at the same index and updates every Count row
	 * with that ItemID.
	 */
	private void mapItemUOMs(YRCApiContext ctx) {
		Element eleCountList = this
				.getModel("CountList");
		Document outXMLS[] = ctx.getOutputXmls();
		Document inputXMLS[] = ctx.getInputXmls();

		for (int i = 0; i < outXMLS.length; i++) {
			String itemID = inputXMLS[i].getDocumentElement().getAttribute(
					"ItemID");
			Element outputXML = outXMLS[i].getDocumentElement();
			NodeList countList = (NodeList) YRCXPathUtils.evaluate(eleCountList,
					"//CountList/Count[@ItemID='" + itemID
							+ "']", XPathConstants.NODESET);
			Hashtable smallestUOM = SOPGetSmallestUOM
					.getSmallestTwoUOMS(outputXML);
			Hashtable displayingUOMs = new Hashtable(4);
			for (int count = 0; count < countList.getLength(); count++) {
				Element eleCount = (Element) countList.item(count);
				String strUOM1 = YRCXmlUtils.getAttribute(eleCount,
						"UOM1");
				String strUOM2 = YRCXmlUtils.getAttribute(eleCount,
						"UOM2");
				// Rows whose two units match are folded into one column. For example, UOM1 and
				// UOM2 both "EA" with Quantity1 3 and Quantity2 2 become Quantity1 5, Quantity2 0
				// and a blank UOM2.
				if (strUOM1.equals(strUOM2)) {
					YRCXmlUtils.setAttribute(eleCount, "UOM2",
							"");
					double qty1 = YRCXmlUtils.getDoubleAttribute(eleCount,
							"Quantity1");
					double qty2 = YRCXmlUtils.getDoubleAttribute(eleCount,
							"Quantity2");
					double quantity = qty1 + qty2;
					YRCXmlUtils.setAttribute(eleCount, "Quantity1",
							quantity);
					YRCXmlUtils.setAttribute(eleCount, "Quantity2", 0.0);
				}
				displayingUOMs.put("UOM1", YRCXmlUtils
						.getAttribute(eleCount, "UOM2"));
				displayingUOMs.put("UOM2", YRCXmlUtils
						.getAttribute(eleCount, "UOM1"));

				if (!YRCPlatformUI.isVoid((String) smallestUOM
						.get("UOM1"))) {
					displayingUOMs.put("UOM3", (String) smallestUOM
							.get("UOM1"));
				} else {
					if (!YRCPlatformUI.isVoid((String) smallestUOM
							.get("UOM2"))) {
						displayingUOMs.put("UOM4",
								(String) smallestUOM.get("UOM2"));
					}
				}
				// Only the first matching description in the output is used.
				String strDesc = (String) YRCXPathUtils.evaluate(outputXML,
						"//ItemUOMList/ItemUOM/Item/PrimaryInformation/@Description",
						XPathConstants.STRING);
				YRCXmlUtils.setAttribute(eleCount, "Description",
						strDesc);
				this.importItemUomList(eleCount, outputXML);
			}

		}

		// These three values come from the first Count in document order, before sorting. setVoid
		// later uses sCountRequestKey.
		sInventoryStatus = YRCXmlUtils.getAttribute(
				YRCXmlUtils.getChildElement(eleCountList, "Count"),
				"InventoryStatus");
		sCountRequestKey = YRCXmlUtils.getAttribute(
				YRCXmlUtils.getChildElement(eleCountList, "Count"),
				"CountRequestKey");
		sNode = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(
				eleCountList, "Count"), "Node");
		// Sorting numerically by SequenceNumber puts the real counts, which were appended at the
		// end, back among the placeholders.
		YRCXmlUtils.sortNumericChildren(eleCountList,
				new String[] { "SequenceNumber" });
		this.setModel("CountRecord", eleCountList);
		this.refreshTable("tblRecordCount");
		// Editing starts in the Quantity1 column once the sheet is shown.
		this.sOPRectifyCount
				.editCell("@Quantity1");

	}

	private void importItemUomList(Element eleCount, Element itemUOMListElem) {
		Element eleItemUOMList = YRCXmlUtils.createChild(eleCount,
				"ItemUOMList");
		NodeList eleUOMList = (NodeList) YRCXPathUtils.evaluate(itemUOMListElem,
				"//ItemUOMList/ItemUOM", XPathConstants.NODESET);
		for (int count = 0; count < eleUOMList.getLength(); count++) {
			Element ele = (Element) eleUOMList.item(count);
			Element eleItemUOMforQty = YRCXmlUtils.createChild(eleItemUOMList,
					"ItemUOM");
			YRCXmlUtils.setAttribute(eleItemUOMforQty,
					"Quantity", YRCXmlUtils
							.getAttribute(ele, "Quantity"));
			YRCXmlUtils.setAttribute(eleItemUOMforQty, "UnitOfMeasure",
					YRCXmlUtils.getAttribute(ele, "UnitOfMeasure"));
		}

	}

	/**
	 * Marks the batch as void and gives it the request key. That key stays null until mapItemUOMs
	 * has run.
	 */
	public void setVoid() {
		this.getModel("BatchDetails")
				.setAttribute("Void", "Y");
		this.getModel("BatchDetails").setAttribute(
				"CountRequestKey", this.sCountRequestKey);

	}

	/**
	 * Returns the ItemUOMList of the first row with this ItemID, or null when no row matches.
	 */
	public Element getModelForCountList(String itemID) {
		return (Element) YRCXPathUtils.evaluate(this
				.getModel("CountRecord"), "//CountList/Count[@ItemID='"
				+ itemID + "']/ItemUOMList",
				XPathConstants.NODE);
	}

	/**
	 * The element must be a direct child of its document's root element, since only the root is
	 * asked to remove it.
	 */
	public void deleteSelectedTblRow(Element element, String tblName)

	{
		element.getOwnerDocument().getDocumentElement().removeChild(element);

		this.refreshTable(tblName);
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	@Override
	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();
		if (!YRCPlatformUI.isVoid(this.getModel("BatchDetails")
				.getAttribute("StatusMessageKey"))) {
			this.initPage();
			YRCWizardBehavior behavior = this.getWizBehavior();
			if (behavior instanceof SOPViewPCStatusWizardBehavior) {
				((SOPViewPCStatusWizardBehavior) behavior)
						.setStatusMessageKey(this.getModel(
								"BatchDetails").getAttribute(
								"StatusMessageKey"));
				this.pageChanged();
			} else if (behavior instanceof SOPAcceptVarianceWizardBehavior) {
				((SOPAcceptVarianceWizardBehavior) behavior)
						.setStatusMessageKey(this.getModel(
								"BatchDetails").getAttribute(
								"StatusMessageKey"));
				this.pageChanged();
			}
		}
	}

	public void setInputModel(String value, Element element) {
		Element ele = this
				.getModel("RecordPhysicalCount_Input");
		ele.getAttribute("SeqNo");
	}

	public boolean isTotalOK() {
		// compareLines runs first so that DeleteInventory matches the current rows before the sums
		// are taken.
		compareLines();
		boolean isOk = true;

		double dQty1 = 0;
		double dQty2 = 0;
		// The count record is cloned, so removing DeleteInventory from the copy leaves the model
		// untouched.
		Element eleForTotal = (Element) this
				.getModel("CountRecord").cloneNode(true);

		// Lines marked for deletion are not part of the totals
		Node ndDelete = YRCXmlUtils
		.getChildElement(eleForTotal, "DeleteInventory");

		if (!YRCPlatformUI.isVoid(ndDelete))
		{
			eleForTotal.removeChild(ndDelete);
		}


		NodeList nlCounts = (NodeList) YRCXPathUtils.evaluate(eleForTotal,
				"//Count", XPathConstants.NODESET);
		for (int i = 0; i < nlCounts.getLength(); i++) {
			Element ele = (Element) nlCounts.item(i);
			dQty1 = dQty1
					+ YRCXmlUtils.getDoubleAttribute(ele,
							"Quantity1");
			dQty2 = dQty2
					+ YRCXmlUtils.getDoubleAttribute(ele,
							"Quantity2");
		}
		Element totals = this
				.getTargetModel("RecordPhysicalCountTotals");
		double enteredTotal = YRCXmlUtils.getDoubleAttribute(totals,
				"Total");
		double enteredTotal1 = YRCXmlUtils.getDoubleAttribute(totals,
				"Total1");
		// The comparison is exact. The first column is checked first; the second is checked only
		// when the first matches. For example, rows of 4 and 6 against an entered Total of 9
		// report the first column and focus its field.
		if (Double.compare(dQty1, enteredTotal) != 0) {

			YRCPlatformUI.showError("ERROR", "Total_for_first_quantity_column_is_incorrect");

			this.sOPRectifyCount.txtTotal.forceFocus();
			isOk = false;
		} else if (Double.compare(dQty2, enteredTotal1) != 0) {
			YRCPlatformUI.showError("ERROR", "Total_for_second_quantity_column_is_incorrect");
			this.sOPRectifyCount.txtTotal1.forceFocus();
			isOk = false;
		}

		return isOk;
	}

	/**
	 * Moves counts whose item or location changed against the original model
	 * into a DeleteInventory element of the count record.
	 */
	private void compareLines() {
		// Any DeleteInventory from an earlier check is removed from the record. The reference is
		// kept so that originals whose rows lost their TaskId can still be found.
		Element eleCountRecord = this
				.getModel("CountRecord");

		Node ndDelete = YRCXmlUtils
				.getChildElement(eleCountRecord,
						"DeleteInventory");

		if (!YRCPlatformUI.isVoid(ndDelete)) {
			eleCountRecord.removeChild(ndDelete);
		}

		Element eleOriModel = this.getModel("OriginalModel");
		Document docDeleteInv = YRCXmlUtils.createFromString("<DeleteInventory/>");
		Iterator itrOriginalModel = YRCXmlUtils.getChildren(eleOriModel);
		while (itrOriginalModel.hasNext()) {
			Element ele = (Element) itrOriginalModel.next();
			String sItemId = ele.getAttribute("ItemID");
			String sLoc = ele.getAttribute("LocationId");
			String taskId = ele.getAttribute("TaskId");
			// Original counts are matched to current rows by TaskId, or to their copies in the
			// DeleteInventory of an earlier check, whose rows lost it; an original with neither is
			// not added for deletion.
			Element eleResult = (Element) YRCXPathUtils.evaluate(
					eleCountRecord, "//Count[@TaskId='" + taskId
							+ "']",
					XPathConstants.NODE);
			if (YRCPlatformUI.isVoid(eleResult) && !YRCPlatformUI.isVoid(ndDelete))
				eleResult = (Element) YRCXPathUtils.evaluate(ndDelete, "Count[@TaskId='" + taskId + "']",
						XPathConstants.NODE);

			if (!YRCPlatformUI.isVoid(eleResult)) {
				String strItemId = eleResult.getAttribute("ItemID");
				String strLoc = eleResult
						.getAttribute("LocationId");
				// An unchanged item and location leave the row alone. Otherwise the row is copied
				// into DeleteInventory and its TaskId is blanked. For example, an original with
				// item A that is now item B yields one DeleteInventory entry.
				if (sItemId.equals(strItemId) && sLoc.equals(strLoc)) {
					continue;
				} else {

					YRCXmlUtils.importElement(docDeleteInv
							.getDocumentElement(), eleResult);
					eleResult.setAttribute("TaskId", "");
				}
			}
		}
		// The DeleteInventory element is appended even when it holds no rows.
		YRCXmlUtils.importElement(eleCountRecord, docDeleteInv
				.getDocumentElement());
	}

	public void deleteSelectedRecords(Element element) {
		// SOPPhysicalCountUtil removes the row from the count record, which is then set again so
		// the table sees the change.
		Element ele = this.getModel("CountRecord");

		SOPPhysicalCountUtil.getInstance().deleteCountSheetRec(ele,element);
		this.setModel("CountRecord", ele);
	}

	public void clearSheetData()
	{
		// A fresh copy of the blank sheet is set, so edits after clearing leave the blank sheet
		// as it was.
		Element ele=(Element) blankCountSheetModel.cloneNode(true);
		this.setModel("CountRecord",ele);
		Element elem=this.getTargetModel("RecordPhysicalCountTotals");
		// Every totals attribute is emptied, rather than set to zero.
		elem=YRCXmlUtils.getElementWithEmptyAttributeValues(elem);
		this.setModel("RecordPhysicalCountTotals",elem);
	}
}
