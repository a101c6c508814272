/*
 * Loads the recorded counts of one count batch and prepares them for a table, through a chain of
 * server API calls whose replies all continue in handleApiCompletion. initPage asks GetTaskList
 * for the batch's tasks. Each task then gets its own GetCountList request, and the counts found
 * lead to one GetMultiItemUOMList request per counted item, each set sent together. mapItemUOMs
 * merges those replies into the CountList model, folding equal units together and adding unit
 * conversion entries and the item description, then publishes the result as CountRecord and
 * refreshes tblRecordCount. BatchDetails must hold an element with a BatchNo attribute before
 * initPage runs.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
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

public class SOPViewRecordedCountSheetBehavior extends YRCWizardPageBehavior implements
		ISOPTaskContributor {

	private String formId;

	public SOPViewRecordedCountSheetBehavior(Composite parent, String formId) {
		super(parent);
		this.formId = formId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#initPage()
	 */
	public void initPage() {
		getCountDetails();
		// This runs only after getCountDetails has already read BatchNo from this model to build
		// the GetTaskList input.
		setModel("BatchDetails", getModel("BatchDetails"));

	}

	private void getCountDetails() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetTaskList");
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(getInputXmlForTaskList());
		callApi(ctx);
	}

	/**
	 * For store S1 and batch B7 the input is <Task Node="S1" > <TaskReferences BatchNo="B7" />
	 * </Task>.
	 */
	private Document getInputXmlForTaskList() {
		YRCPlatformUI.trace("Creating Input Xml for GetTaskList Api");
		Element eleBatch = (Element) getModel("BatchDetails");
		return YRCXmlUtils
				.createFromString("<Task Node=\""
						+ SOPApplicationContext.getInstance().getStoreNo()
						+ "\" > "
						+ "<TaskReferences BatchNo=\""
						+ YRCXmlUtils.getAttribute(eleBatch, "BatchNo")
						+ "\" /> "
						+ "</Task>");

	}

	/**
	 * Call GetItemUOMList to get item uom list from item master
	 * 
	 * @param itemId
	 * @param element
	 */
	public void getItemUOMList(String itemId, Element element) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetItemUOMList");
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(getInputXmlForItemUOMList(itemId));
		ctx.setUserData("ItemList", element);
		callApi(ctx);
	}

	/**
	 * mapItemUOMs reads ItemID back from these inputs to match each UOM reply to its counts, so
	 * the attribute name must stay ItemID.
	 */
	private Document getInputXmlForItemUOMList(String itemId) {
		return YRCXmlUtils.createFromString("<Item ItemID='"
				+ itemId
				+ "' CallingOrganizationCode='"
				+ SOPApplicationContext.getInstance().getEnterpriseCode()
				+ "' /> ");

	}

	/**
	 * Chains the calls: task list, then count list per task, then item UOM
	 * lists per count, which are finally mapped onto the count records.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		// A negative status skips every branch, which ends the chain at that step without touching
		// any model.
		if (ctx.getInvokeAPIStatus() >= 0) {

			if (ctx.getApiName().equals("GetMultiItemUOMList")) {
				mapItemUOMs(ctx);
			} else if (ctx.getApiName().equals("GetCountList")) {
				Document[] outDocs = ctx.getOutputXmls();
				String[] apiNamesForUomList = new String[outDocs.length];
				Document[] inputDocsForUomList = new Document[outDocs.length];

				Document modelDoc = YRCXmlUtils
						.createFromString("<CountList />");
				int n = 0;
				for (int i = 0; i < outDocs.length; i++) {
					// XPathConstants.NODE yields the first match, so only the first Count of each
					// task's reply is taken; a reply with none is skipped and n does not advance.
					Element eleCount = (Element) YRCXPathUtils.evaluate(
							outDocs[i].getDocumentElement(), "//Count",
							XPathConstants.NODE);
					if (eleCount == null) {
						continue;
					}
					apiNamesForUomList[n] = "GetMultiItemUOMList";
					inputDocsForUomList[n] = getInputXmlForItemUOMList(YRCXmlUtils
							.getAttribute(eleCount, "ItemID"));
					YRCXmlUtils.importElement(modelDoc.getDocumentElement(),
							eleCount);
					n++;
				}

				// Trims the arrays to the n filled slots: for 3 task replies where the second has
				// no Count, n is 2 and slots 0 and 1 are copied.
				String[] apiNamesToCall = new String[n];
				Document[] inputDocsToCall = new Document[n];
				System.arraycopy(apiNamesForUomList, 0, apiNamesToCall, 0, n);
				System.arraycopy(inputDocsForUomList, 0, inputDocsToCall, 0, n);
				// With no counts at all there are no units to ask for.
				if (n > 0)
					getItemUOMList(apiNamesToCall, inputDocsToCall);
				// mapItemUOMs later reads and enriches this CountList model.
				setModel("CountList", modelDoc.getDocumentElement());
			} else if (ctx.getApiName().equals("GetTaskList")) {
				Element outXmlTaskList = ctx.getOutputXml()
						.getDocumentElement();
				if (outXmlTaskList.hasChildNodes()) {
					NodeList nodeLstTasks = (NodeList) YRCXPathUtils.evaluate(
							outXmlTaskList, "//Task", XPathConstants.NODESET);
					getCountList(nodeLstTasks);
				} else {
					YRCPlatformUI.showError("ERROR",
							"Rectify_Count_No_Records_For_CountSheet_Msg");
				}

			}

		}
	}

	/**
	 * Builds one GetCountList request per task, keyed by TaskId and store node, and sends them all
	 * in one context; the replies return together as the output documents of the GetCountList
	 * branch.
	 */
	private void getCountList(NodeList nodeLstTasks) {

		String[] apiNames = new String[nodeLstTasks.getLength()];
		Document[] inputDocs = new Document[nodeLstTasks.getLength()];
		for (int i = 0; i < nodeLstTasks.getLength(); i++) {
			Element eleTask = (Element) nodeLstTasks.item(i);
			apiNames[i] = "GetCountList";
			inputDocs[i] = YRCXmlUtils
					.createFromString("<Count TaskId=\""
							+ YRCXmlUtils.getAttribute(eleTask, "TaskId")
							+ "\" Node=\""
							+ SOPApplicationContext.getInstance()
									.getStoreNo() + "\" />");

		}

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXmls(inputDocs);
		callApi(ctx);
	}

	/**
	 * Calls the item UOM list APIs for all counted items in one request.
	 * 
	 * @param apiNamesForUomList
	 * @param inputDocsForUomList
	 */
	private void getItemUOMList(String[] apiNamesForUomList,
			Document[] inputDocsForUomList) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNamesForUomList);
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXmls(inputDocsForUomList);
		callApi(ctx);

	}

	/**
	 * This page contributes no related tasks and never allows moving on to the next editor or
	 * task.
	 */
	public String[] getAssociatedTaskCategories() {
		return null;
	}

	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	/**
	 * Merges the item UOM lists and descriptions into the count records.
	 * 
	 * @param ctx
	 */
	private void mapItemUOMs(YRCApiContext ctx) {
		// Output i is paired with input i, and that input's ItemID selects every Count of the
		// item, so all of those counts receive the same UOM data.
		Element eleCountList = (Element) getModel("CountList");
		Document[] outXMLS = ctx.getOutputXmls();
		Document[] inputXMLS = ctx.getInputXmls();
		for (int i = 0; i < outXMLS.length; i++) {
			String itemID = inputXMLS[i].getDocumentElement().getAttribute(
					"ItemID");
			Element outputXML = outXMLS[i].getDocumentElement();
			NodeList countList = (NodeList) YRCXPathUtils.evaluate(
					eleCountList, "//CountList/Count[@ItemID='" + itemID + "']",
					XPathConstants.NODESET);

			// Both keys are overwritten for each count before use, so nothing carries over between
			// counts.
			Hashtable displayingUOMs = new Hashtable(2);
			for (int count = 0; count < countList.getLength(); count++) {
				Element eleCount = (Element) countList.item(count);

				String strUOM1 = YRCXmlUtils.getAttribute(eleCount, "UOM1");
				String strUOM2 = YRCXmlUtils.getAttribute(eleCount, "UOM2");

				// Equal units are folded into one: UOM1=UOM2=EA with Quantity1 3 and Quantity2 2
				// becomes Quantity1 5, Quantity2 0 and an empty UOM2.
				if (strUOM1.equals(strUOM2)) {
					YRCXmlUtils.setAttribute(eleCount, "UOM2", "");
					double qty1 = YRCXmlUtils.getDoubleAttribute(eleCount,
							"Quantity1");
					double qty2 = YRCXmlUtils.getDoubleAttribute(eleCount,
							"Quantity2");
					double quantity = qty1 + qty2;
					YRCXmlUtils.setAttribute(eleCount, "Quantity1", quantity);
					YRCXmlUtils.setAttribute(eleCount, "Quantity2", 0.0);
				}

				// The keys are crossed: key UOM1 holds the count's UOM2 and key UOM2 holds its
				// UOM1.
				displayingUOMs.put("UOM1", YRCXmlUtils.getAttribute(eleCount,
						"UOM2"));
				displayingUOMs.put("UOM2", YRCXmlUtils.getAttribute(eleCount,
						"UOM1"));

				breakQuantityInTwoUOMs(outputXML, displayingUOMs, eleCount);

				Element elePrimaryInfo = (Element) YRCXPathUtils.evaluate(
						outputXML,
						"//ItemUOMList/ItemUOM/Item/PrimaryInformation",
						XPathConstants.NODE);
				YRCXmlUtils.setAttribute(eleCount, "Description",
						YRCXmlUtils
								.getAttribute(elePrimaryInfo, "Description"));
			}
		}
		// Published once, after all replies in this response have been merged.
		setModel("CountRecord", eleCountList);
		refreshTable("tblRecordCount");
	}

	/**
	 * Reads from the UOM reply the conversion quantity of the count's UOM1 (key UOM2), of its UOM2
	 * (key UOM1) and of the unit it was recorded in. It then adds an ItemUOMList child naming the
	 * matching display units, and always stores the first two quantities as UOMQty1 and UOMQty2.
	 */
	private void breakQuantityInTwoUOMs(Element outputXML,
			Hashtable displayingUOMs, Element eleCount) {

		double countQty = YRCXmlUtils.getDoubleAttribute(eleCount,
				"CountQuantity");
		String Uom = YRCXmlUtils.getAttribute(eleCount, "UnitOfMeasure");

		Element eleUOM1 = (Element) YRCXPathUtils.evaluate(outputXML,
				"//ItemUOMList/ItemUOM[@UnitOfMeasure='"
						+ (String) displayingUOMs.get("UOM2") + "']",
				XPathConstants.NODE);
		double uom1 = YRCXmlUtils.getDoubleAttribute(eleUOM1, "Quantity");

		Element eleUOM2 = (Element) YRCXPathUtils.evaluate(outputXML,
				"//ItemUOMList/ItemUOM[@UnitOfMeasure='"
						+ (String) displayingUOMs.get("UOM1") + "']",
				XPathConstants.NODE);
		double uom2 = YRCXmlUtils.getDoubleAttribute(eleUOM2, "Quantity");

		Element eleUOM = (Element) YRCXPathUtils.evaluate(outputXML,
				"//ItemUOMList/ItemUOM[@UnitOfMeasure='" + Uom + "']",
				XPathConstants.NODE);
		double uom = YRCXmlUtils.getDoubleAttribute(eleUOM, "Quantity");

		int quantity1 = 0;
		int quantity2 = 0;
		// With UOM1 CS at 12 and UOM2 EA at 1, a count recorded in EA (uom 1) lands here and lists
		// CS/12 and EA/1. One recorded in CS (uom 12) falls to the next branch and lists only
		// CS/12. If no branch matches, no ItemUOMList is added.
		if (uom1 != 0 && uom2 != 0 && uom2 == uom) {
			quantity1 = (int) (countQty / uom1);
			quantity2 = (int) (countQty % uom1);
			Element eleUomList = YRCXmlUtils.createChild(eleCount,
					"ItemUOMList");
			Element eleUom1 = YRCXmlUtils.createChild(eleUomList, "ItemUOM");
			YRCXmlUtils.setAttribute(eleUom1, "UnitOfMeasure",
					(String) displayingUOMs.get("UOM2"));
			YRCXmlUtils.setAttribute(eleUom1, "Quantity", uom1);

			Element eleUom2 = YRCXmlUtils.createChild(eleUomList, "ItemUOM");
			YRCXmlUtils.setAttribute(eleUom2, "UnitOfMeasure",
					(String) displayingUOMs.get("UOM1"));
			YRCXmlUtils.setAttribute(eleUom2, "Quantity", uom2);
		} else if (uom1 == uom) {
			quantity1 = (int) countQty;
			Element eleUomList = YRCXmlUtils.createChild(eleCount,
					"ItemUOMList");
			Element eleUom1 = YRCXmlUtils.createChild(eleUomList, "ItemUOM");
			YRCXmlUtils.setAttribute(eleUom1, "UnitOfMeasure",
					(String) displayingUOMs.get("UOM2"));
			YRCXmlUtils.setAttribute(eleUom1, "Quantity", uom1);

		} else if (uom2 == uom) {
			quantity2 = (int) countQty;
			Element eleUomList = YRCXmlUtils.createChild(eleCount,
					"ItemUOMList");
			Element eleUom2 = YRCXmlUtils.createChild(eleUomList, "ItemUOM");
			YRCXmlUtils.setAttribute(eleUom2, "UnitOfMeasure",
					(String) displayingUOMs.get("UOM1"));
			YRCXmlUtils.setAttribute(eleUom2, "Quantity", uom2);
		}

		YRCXmlUtils.setAttribute(eleCount, "UOMQty1", uom1);
		YRCXmlUtils.setAttribute(eleCount, "UOMQty2", uom2);

	}

	/**
	 * Finds data only after mapItemUOMs has set CountRecord; returns the ItemUOMList of the first
	 * Count with that ItemID.
	 */
	public Element getModelForCountList(String itemID) {
		return (Element) YRCXPathUtils.evaluate((Element) getModel("CountRecord"), "//CountList/Count[@ItemID='" + itemID + "']/ItemUOMList", XPathConstants.NODE);
	}

}
