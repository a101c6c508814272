/*
 * Drives one wizard page where a user enters items for a manual cycle count sheet and each entry
 * is checked against the server. The page keeps two XML models: the CountSheet table model, which
 * holds one Item element per row, and a Decision model that records whether the sheet is to be
 * saved or printed. Entering an item ID goes through processItem, which sends five API requests in
 * one context. Their outputs return through handleApiCompletion and processOutputXML, which fill
 * in the row, then through processItemCounts and the validators, which either flag the row or
 * append a fresh blank row.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateManualRequestWizardBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class extends YRCWizardPageBehavior and contains business/action
 * methods for the manual count request wizard page.
 */

public class SOPCreateManualCountRequestBehavior extends YRCWizardPageBehavior {

	/**
	 * Form id passed in at construction; API calls use the wizard behavior's form id instead.
	 */
	private String ownerFormId;
	/**
	 * Parent node of the row last handled by deleteTableRow.
	 */
	Node parent1 = null;

	/**
	 * The five API names below are placed into one context in a fixed order, and the outputs are
	 * read back by the same index: 0 node inventory, 1 open count requests, 2 latest count
	 * request, 3 item list, 4 inventory item list.
	 */
	private final String GetNodeInventoryCommand = "GetNodeInventory";

	private final String GetCountRequestListCommand = "GetCountRequestList";
	private final String GetLastCountRequestListCommand = "GetLastCountRequestList";

	private final String GetInvItemListCommand = "GetInvItemListCommand";
	private final String GetInventoryItemList = "GetInventoryItemList";

	public static final String ManualCountTableModel = "ManualCountSheet";

	private final String DecisionModel = "Decision";

	public static final String SAVE = "SAVE";

	public static final String PRINT = "PRINT";

	private SOPCreateManualCountRequest parent = null;

	/**
	 * Row element most recently created by the table, recorded by
	 * populateDefaultTableItemAttributes.
	 */
	private Element newElementAdded = null;

	private boolean validationrequired = true;

	/**
	 * Row being validated, set in processOutputXML before processItemCounts runs so that the
	 * zero-quantity and inventory-item checks can flag it.
	 */
	private Element currentTableItem;

	/**
	 * Constructs the behavior for the given page composite and form id.
	 * 
	 * @param ownerComposite
	 * @param formId
	 */
	public SOPCreateManualCountRequestBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite);
		// The owner composite must be the page class itself, or this cast throws
		// ClassCastException.
		this.parent = (SOPCreateManualCountRequest) ownerComposite;
		this.ownerFormId = formId;

	}

	/**
	 * This method is called after WizardPage is initialized.
	 */
	@Override
	public void initPage() {
		// Starts the sheet with a single blank Item row for entry and with ErrorsEncountered set
		// to N, so pageAboutToBeShown will rebuild it.
		Element initModel = YRCXmlUtils.createDocument("CountSheet")
				.getDocumentElement();
		Element itemsElem = YRCXmlUtils.createChild(initModel, "Items");
		YRCXmlUtils.createChild(itemsElem, "Item");
		initModel.setAttribute("ErrorsEncountered", "N");
		setModel(ManualCountTableModel, initModel);
		createModelDecision();
		parent.initializeTableFocus();

	}

	private void createModelDecision() {
		Element inputElem = YRCXmlUtils.createDocument(DecisionModel)
				.getDocumentElement();
		inputElem.setAttribute("isPrintRecquired", "False");
		setModel(DecisionModel, inputElem);

	}

	public void setDecisionAttribute(String Button) {

		Element inputElem = getModel(DecisionModel);
		Element ele = getModel(ManualCountTableModel);
		// Also publishes the current table model under RuleModel; a button value other than save
		// or print leaves the decision unchanged.
		setModel("RuleModel", ele);

		if (Button.equalsIgnoreCase("save")) {
			inputElem.setAttribute("isPrintRecquired", "False");

		} else if (Button.equalsIgnoreCase("print")) {
			inputElem.setAttribute("isPrintRecquired", "True");
		} else {
			return;
		}
	}

	public void deleteTableRow(Element element) {
		// Check for last row also

		if (!element.getAttribute("ItemID").equals("")) {
			parent1 = element.getParentNode();
			Element eleLastChild = (Element) parent1.getLastChild();
			// A row that matches the last child on both ItemID and ProductClass is blanked rather
			// than removed, so the table still ends with a row for entry; any other row is
			// detached from its parent.
			if (element.getAttribute("ItemID").equals(
					eleLastChild.getAttribute("ItemID"))
					&& element.getAttribute("ProductClass").equals(
							eleLastChild.getAttribute("ProductClass"))) {
				element.setAttribute("ItemID", "");
				element.setAttribute("ItemDescription", "");
				element.setAttribute("LastCountedDate", "");
			} else {
				parent1.removeChild(element);
			}
			// Drops any ItemID error on the deleted row so it no longer counts against the page.
			parent.getmyCellModifier().removeFromError(element, "@ItemID");
			SOPApplicationContext.getInstance().getInstructionWindow()
					.setStatusMessage(
							YRCPlatformUI.getString("SOP_Delete_Count_Item"));
			refreshTable("countSheetTable");
		}
	}

	/**
	 * Returns 2 when the ID is empty or already on the sheet, and 0 once the lookups are sent; the
	 * row is completed asynchronously.
	 */
	public int processItem(Element currentItem, String itemID) {
		// Making the API calls needed to validate the entered item
		if (YRCPlatformUI.isVoid(itemID)) {
			return 2;
		}

		Element tableModel = getModel(ManualCountTableModel);
		// xpathLiteral quotes the ID so that IDs containing quotes still produce a valid
		// expression.
		NodeList elemList = (NodeList) YRCXPathUtils.evaluate(tableModel,
				"//Item[@ItemID=" + xpathLiteral(itemID) + "]", XPathConstants.NODESET);
		if (!(YRCPlatformUI.isVoid(elemList)) && elemList.getLength() != 0) {
			// set error on duplicate of an Item in the same CountSheet
			parent.getmyCellModifier().addToError(currentItem, "@ItemID",
					"Duplicate_Count_Item");
			// The duplicate ID is still written to the row so the user sees what was rejected next
			// to its error.
			YRCXmlUtils.setAttribute(currentItem, "ItemID", itemID);
			return 2;
		}
		// This must happen before the inputs are built, because makeInputForGetInventoryItemList
		// finds the row by this ID in order to read its UnitOfMeasure and ProductClass.
		YRCXmlUtils.setAttribute(currentItem, "ItemID", itemID);
		YRCApiContext ctx = new YRCApiContext();
		ctx.setUserData("currentItem", currentItem);
		ctx.setApiNames(new String[] { GetNodeInventoryCommand,
				GetCountRequestListCommand, GetLastCountRequestListCommand,
				GetInvItemListCommand, GetInventoryItemList });

		ctx.setInputXmls(new Document[] { makeInputForItem(itemID),
				makeInputForCountRequestList(itemID),
				makeInputForLastCountRequestList(itemID),
				makeInputForGetItemList(itemID),
				makeInputForGetInventoryItemList(itemID) });
		ctx.setFormId(getWizBehavior().getFormId());
		callApi(ctx);
		// the result is handled in handleApiCompletion
		return 0;

	}

	private Document makeInputForGetItemList(String itemID) {
		Element inputElem = YRCXmlUtils.createDocument("Item")
				.getDocumentElement();
		inputElem.setAttribute("ItemID", itemID);
		inputElem.setAttribute("CallingOrganizationCode",
				SOPApplicationContext.getInstance().getEnterpriseCode());
		return inputElem.getOwnerDocument();
	}

	private Document makeInputForItem(String itemID) {
		Element inputElem = YRCXmlUtils.createDocument("NodeInventory")
				.getDocumentElement();
		inputElem.setAttribute("Node", SOPApplicationContext.getInstance()
				.getStoreNo());
		Element elemInventory = YRCXmlUtils.createChild(inputElem, "Inventory");
		Element elemInventoryItem = YRCXmlUtils.createChild(elemInventory,
				"InventoryItem");
		elemInventoryItem.setAttribute("ItemID", itemID);
		return inputElem.getOwnerDocument();
	}

	/**
	 * Overriding this method to handle any custom task to be done after xapi
	 * call is complete.
	 * 
	 * @param ctx
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Output is processed only for a non-negative status on the node inventory command, so
		// every result is read from that one completion.
		if (ctx.getInvokeAPIStatus() >= 0
				&& ctx.getApiName().equals(GetNodeInventoryCommand))
			processOutputXML(ctx);

	}

	private boolean processItemCounts(YRCApiContext ctx, String noOfLocns) {
		// Output 1 comes from the open count request query, which matches task status 1100 or
		// 1400.
		Element outXML = ctx.getOutputXmls()[1].getDocumentElement();
		int noOfCounts = YRCXmlUtils.getIntAttribute(outXML,
				"TotalNumberOfRecords");
		// A positive count means the item already has an open request: the row is flagged, keeps
		// only its description, and no new row is added.
		if (noOfCounts > 0) {
			Element currentTableElem = (Element) ctx
					.getUserData("currentItem");
			currentTableElem.removeAttribute("ItemDescription");
			currentTableElem.removeAttribute("LastCountedDate");
			parent.getmyCellModifier().addToError(currentTableElem,"@ItemID",
					"Error_Manual_Count_Item_Already_Count");
			SOPApplicationContext.getInstance().getInstructionWindow()
					.setStatusMessage("Error_Manual_Count_Item_Already_Count");
			Element currentItem = (Element) ctx.getUserData("currentItem");
			Element outGetItemListXML = ctx.getOutputXmls()[3]
					.getDocumentElement();
			String ItemDesc = (String) YRCXPathUtils.evaluate(
					outGetItemListXML, "//PrimaryInformation/@Description",
					XPathConstants.STRING);
			currentItem.setAttribute("ItemDescription", ItemDesc);
			String[] prop = { "ItemDescription" };
			parent.getmyCellModifier().update(currentItem, prop);
			parent.setTableFocus();
			return false;
		} else if (YRCPlatformUI.isVoid(noOfLocns) || noOfLocns.equals("0")) {
			boolean noError = validateItemForZeroQuantity();
			if (noError) {
				noError = validateItemForInventoryItem(ctx);
			}
			return noError;
		}

		SOPApplicationContext.getInstance().getInstructionWindow()
				.setStatusMessage("");
		return true;
	}

	private void processOutputXML(YRCApiContext ctx) {
		Element outXml = ctx.getOutputXmls()[0].getDocumentElement();

		// Number of location records for the item at this store; processItemCounts reads this same
		// string.
		String totNoOfItems = (String) YRCXPathUtils.evaluate(outXml,
				"/NodeInventory/LocationInventoryList/@TotalNumberOfRecords",
				XPathConstants.STRING);

		int noOfItems = 0;
		Element currentItem = (Element) ctx.getUserData("currentItem");
		Element outGetItemListXML = ctx.getOutputXmls()[3].getDocumentElement();
		NodeList nlItemList = outGetItemListXML.getChildNodes();
		// An empty item-list output means the ID matched no item, so the row is flagged and
		// processing stops before any count checks.
		if (nlItemList.getLength() == 0) {
			// if item does not exist than set error on item column
			parent.getmyCellModifier().addToError(currentItem, "@ItemID",
					"ENTER_VALID_ITEMID");
			currentItem.setAttribute("ItemDescription", "");
			String[] prop = { "ItemDescription" };
			parent.getmyCellModifier().update(currentItem, prop);
			parent.setTableFocus();
			return;
		}

		Element itemElem = YRCXmlUtils
				.getXPathElement(outXml,
						"/NodeInventory/LocationInventoryList/LocationInventory/InventoryItem");

		// The assignment runs only if the string is non-empty, so a missing total skips the parse;
		// for example, a value of 0 goes to the item-list branch and a value of 3 goes to the
		// location branch.
		if ((YRCPlatformUI.isVoid(totNoOfItems))
				|| (noOfItems = Integer.parseInt(totNoOfItems)) == 0) {

			String ItemDesc = (String) YRCXPathUtils.evaluate(
					outGetItemListXML, "//PrimaryInformation/@Description",
					XPathConstants.STRING);
			currentItem.setAttribute("ItemDescription", ItemDesc);
			String strUnitOfMeasure = (String) YRCXPathUtils.evaluate(
					outGetItemListXML, "//@UnitOfMeasure",
					XPathConstants.STRING);
			currentItem.setAttribute("UnitOfMeasure", strUnitOfMeasure);

			String DefaultProdClass = (String) YRCXPathUtils.evaluate(
					outGetItemListXML, "//PrimaryInformation/@DefaultProductClass",
					XPathConstants.STRING);
			currentItem.setAttribute("ProductClass", DefaultProdClass);

		} else {

			// With location records, the first InventoryItem's attributes are copied onto the row
			// and its description comes from the nested item.
			YRCXmlUtils.setAttributes(itemElem, currentItem);

			currentItem
					.setAttribute(
							"ItemDescription",
							YRCXmlUtils
									.getXPathElement(
											outXml,
											"/NodeInventory/LocationInventoryList/LocationInventory/InventoryItem/Item/PrimaryInformation")
									.getAttribute("Description"));
		}

		currentTableItem = currentItem;
		// A new blank row is added only when every check passes, and the last-counted date is
		// filled in only then.
		boolean noError = processItemCounts(ctx, totNoOfItems);
		if (noError) {
			currentItem.setAttribute("LastCountedDate",
					processLstCountRequestXML(ctx));
			addMyTableRows("countSheetTable", 1);
			parent.setTableFocus();
		}
		// The display is refreshed whether or not the row passed, so error states and cleared
		// fields show up.
		String[] prop = { "ItemDescription", "LastCountedDate" };
		parent.getmyCellModifier().update(currentItem, prop);

		// Strips the child elements from the copied InventoryItem in the node inventory output.
		if (!(YRCPlatformUI.isVoid(itemElem))) {
			if ((itemElem).hasChildNodes()) {
				Iterator i = YRCXmlUtils.getChildren(itemElem);
				while (i.hasNext()) {
					Element child = (Element) i.next();
					itemElem.removeChild(child);
				}
			}
		}

	}

	private String processLstCountRequestXML(YRCApiContext ctx) {

		// Output 2 holds at most one request, the newest by Createts, so this gives the last count
		// date; with no request, the XPath string value is empty.
		Element outXml = ctx.getOutputXmls()[2].getDocumentElement();
		return (String) YRCXPathUtils.evaluate(outXml,
				"/CountRequestList/CountRequest/@Createts",
				XPathConstants.STRING);

	}

	private Document makeInputForCountRequestList(String itemId) {
		// The request type and store number come from the application context; only the item ID is
		// escaped before it is concatenated into the XML.
		Element inputCountRequestList = YRCXmlUtils
				.createFromString(
						"<CountRequest RequestType=\""
								+ SOPApplicationContext.getInstance()
										.getCycleCountRequestType()
								+ "\" Node=\""
								+ SOPApplicationContext.getInstance()
										.getStoreNo()
								+ "\" ItemID=\""
								+ escapeXml(itemId)
								+ "\" >"
								+ "<Tasks><Task><ComplexQuery><Or>"
								+ "<Exp Name=\"TaskStatus\" QryType=\"EQ\" Value=\"1100\"/>"
								+ "<Exp Name=\"TaskStatus\" "
								+ "QryType=\"EQ\" Value=\"1400\"/> </Or></ComplexQuery></Task></Tasks></CountRequest>")
				.getDocumentElement();
		return inputCountRequestList.getOwnerDocument();
	}

	private Document makeInputForLastCountRequestList(String itemId) {

		// MaximumRecords of 1 with a descending Createts sort asks for only the latest count
		// request.
		Element inputCountRequestList = YRCXmlUtils
				.createFromString(
						"<CountRequest RequestType=\""
								+ SOPApplicationContext.getInstance()
										.getCycleCountRequestType()
								+ "\" Node=\""
								+ SOPApplicationContext.getInstance()
										.getStoreNo()
								+ "\" MaximumRecords=\"1\" ItemID=\""
								+ escapeXml(itemId)
								+ "\" >"
								+ "<OrderBy><Attribute Name=\"Createts\" Desc=\"Y\"></Attribute></OrderBy></CountRequest>")
				.getDocumentElement();
		return inputCountRequestList.getOwnerDocument();
	}

	/**
	 * Escapes a value for use inside an XML attribute.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// Ampersand is replaced first so that entities added by later replacements are not escaped
		// again; for example, a<b becomes a&lt;b.
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	/**
	 * Builds an XPath string literal for the given value, whatever quotes it
	 * contains.
	 */
	private static String xpathLiteral(String value) {
		// Uses single quotes when possible and double quotes otherwise, for example O'Neil becomes
		// "O'Neil"; a value containing both, such as a'b"c, becomes concat('a',"'",'b"c').
		if (value.indexOf('\'') < 0) {
			return "'" + value + "'";
		}
		if (value.indexOf('"') < 0) {
			return "\"" + value + "\"";
		}
		return "concat('" + value.replace("'", "',\"'\",'") + "')";
	}

	/**
	 * Add a new row of type Item at the end of the table
	 */

	public void addMyTableRows(String tableName, int noOfRows) {

		Element getTableModel = getModel(ManualCountTableModel);
		Element itemListElem = YRCXmlUtils.getXPathElement(getTableModel,
				"/CountSheet/Items");
		Element lastElem = YRCXmlUtils.getLastChildElement(itemListElem);

		// Rows are added only when the last row already has an item ID, which keeps blank rows
		// from stacking up at the end.
		if (!YRCPlatformUI.isVoid(lastElem.getAttribute("ItemID"))) {

			addTableRows(tableName, noOfRows);

		}

	}

	@Override
	public void populateDefaultTableItemAttributes(String tableName, Element elem) {
		newElementAdded = elem;
	}

	private void setStatusMessage(String statusStr) {
		((SOPCreateManualRequestWizardBehavior) getWizBehavior())
				.setStatusMessage(statusStr);
		// Tells the wizard the page state changed after the status message is set.
		pageChanged();

	}

	/**
	 * This method is called before WizardPage is shown.
	 */
	@Override
	public void pageAboutToBeShown() {

		super.pageAboutToBeShown();
		Element itemElem = getModel(DecisionModel);
		String printreq = itemElem.getAttribute("isPrintRecquired");
		// For a print decision the stored message is formatted with BatchNo; a missing or other
		// value leaves the status unchanged.
		if (printreq.equalsIgnoreCase("False")) {
			setStatusMessage(itemElem.getAttribute("StatusMessage"));
		} else if (printreq.equalsIgnoreCase("True")) {

			setStatusMessage(YRCPlatformUI.getFormattedString(itemElem
					.getAttribute("StatusMessage"), itemElem
					.getAttribute("BatchNo")));
		}
		Element target = getModel(ManualCountTableModel);
		// The sheet is rebuilt each time the page is shown unless ErrorsEncountered is Y, which
		// preserves entered rows only in that case.
		if (!YRCPlatformUI.equals(target.getAttribute("ErrorsEncountered"), "Y"))
			initPage();
	}

	/**
	 * This method is used for the validations to happen at the page turn
	 */
	public boolean validateData() {

		Element target = getModel(ManualCountTableModel);
		NodeList list = (NodeList) YRCXPathUtils.evaluate(target,
				"/CountSheet/Items/Item", XPathConstants.NODESET);

		// The sheet always keeps one extra entry row, so one Item or fewer means no item was
		// entered; the error is attached to the CountSheet root.
		if (list.getLength() <= 1) {
			parent.getmyCellModifier().addToError(target, "@ItemID",
					"Error_Manual_Count_ItemID_Not_Valid");

			SOPApplicationContext.getInstance().getInstructionWindow()
					.setStatusMessage("Error_Manual_Count_ItemID_Not_Valid");
		}

		return (list.getLength() > 1);

	}

	private boolean validateItemForZeroQuantity() {
		String countEvenIfNoInventory = SOPApplicationContext.getInstance()
				.getCountEvenIfNoInventory();
		// Only the exact value N rejects items with no inventory; any other setting allows them.
		if (countEvenIfNoInventory.equals("N")) {
			String err = "Error_Manual_Count_No_Inventory_Item";
			parent.getmyCellModifier().addToError(currentTableItem, "@ItemID",
					err);
			// An empty property list refreshes the row's error state without changing any column.
			String[] prop = { "" };
			parent.getmyCellModifier().update(currentTableItem, prop);
			parent.setTableFocus();
			return false;
		}
		return true;
	}

	private Document makeInputForGetInventoryItemList(String itemID) {
		Element inXML = YRCXmlUtils.createDocument("InventoryItem")
				.getDocumentElement();
		// The organization comes from the logged-in user's PrimaryEnterpriseKey, unlike the
		// item-list input, which uses the enterprise code from the application context.
		String organizationCode = YRCPlatformUI.getUserElement().getAttribute(
				"PrimaryEnterpriseKey");
		inXML.setAttribute("OrganizationCode", organizationCode);
		inXML.setAttribute("ItemID", itemID);
		Element ele = getModel(ManualCountTableModel);
		Element itemEle = (Element) YRCXPathUtils.evaluate(ele,
				"//Item[@ItemID=" + xpathLiteral(itemID) + "]", XPathConstants.NODE);
		inXML.setAttribute("UnitOfMeasure", itemEle.getAttribute("UnitOfMeasure"));
		inXML.setAttribute("ProductClass", itemEle.getAttribute("ProductClass"));
		return inXML.getOwnerDocument();
	}

	private boolean validateItemForInventoryItem(YRCApiContext ctx) {
		// An empty inventory-item-list output means the item is not stocked as inventory, so the
		// row is rejected.
		Element outXML = ctx.getOutputXmls()[4].getDocumentElement();
				if (!outXML.hasChildNodes()) {
				String err = "Error_Manual_Count_Not_An_Inventory_Item";
				parent.getmyCellModifier().addToError(currentTableItem,"@ItemID", err);
				String[] prop = { "" };
				parent.getmyCellModifier().update(currentTableItem, prop);
				parent.setTableFocus();
				return false;
			}
		 return true;
	}
}
