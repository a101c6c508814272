/*
 * Drives a wizard page where the user takes quantities off the shipment lines of a load and
 * watches the load's weight and volume change. A chain of asynchronous calls fills the page:
 * initPage asks for the load's shipment lines, handleApiCompletion passes the answer to
 * processLoadShipmentLines, that asks for the items, and the item answer leads to UOM conversion
 * requests when new UOMs appear. Only when the UOMs are cached, or none are new, is the filtered
 * line list published as the LoadShipmentLines model. After that, each split entry goes through
 * removeLineQuantityFromShipment, which recalculates the totals in the store UOM and sets
 * loadTotalsInStoreUom so the display bindings stop converting.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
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

public class SOPRemoveShipmentsFromLoadBehavior extends YRCWizardPageBehavior {

	private String ownerFormId;

	private SOPRemoveShipmentsFromLoad ownerComposite;

	/**
	 * Filtered shipment list, held from the moment the shipment lines arrive until
	 * postUOMConversionProcessing publishes it as the LoadShipmentLines model.
	 */
	private Element shipmentLineList;
	/**
	 * Set from the GetItemList output; the weight and volume lookups read the ItemVolumeModel
	 * model rather than this field.
	 */
	private Element itemVolumeList;
	/**
	 * False while LoadWeight and LoadVolume are the load's own totals in their own UOMs; true once
	 * resetLoadWeightVolume has summed them in the store UOM. evaluateDynamicBinding converts only
	 * while it is false.
	 */
	private boolean loadTotalsInStoreUom;
	public static final String LOAD_SHIPMENT_LINES_MODEL = "LoadShipmentLines";
	public static final String ITEM_WEIGHT_VOLUME_MODEL = "ItemVolumeModel";

	public SOPRemoveShipmentsFromLoadBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite);
		// The composite must be a SOPRemoveShipmentsFromLoad, or this cast throws; it supplies the
		// address panel and the table cell modifier used for errors.
		this.ownerComposite = (SOPRemoveShipmentsFromLoad) ownerComposite;
		ownerFormId = formId;
	}

	@Override
	public void initPage() {
		super.initPage();
		// Seeds LoadWeight and LoadVolume before the address panel and the line request read the
		// ConfirmLoad model.
		setTemporaryVariables();
		setModel("ConfirmLoad", getModel("ConfirmLoad"));
		createAddressPanel(getModel("ConfirmLoad"));
		// Starts the asynchronous chain; the result comes back through handleApiCompletion.
		getLoadShipmentLines(getModel("ConfirmLoad"));
	}

	private void createAddressPanel(Element loadElement) {
		Element destinationAddress = YRCXmlUtils.getChildElement(loadElement, "DestinationAddress");
		// The address panel is built only when the load has a non-void DestinationAddress child.
		if (!YRCPlatformUI.isVoid(destinationAddress)) {
			ownerComposite.createCustomerAddress(destinationAddress);
		}
	}

	/**
	 * @param loadModel
	 *            Input for this call would look like
	 * 
	 * <pre>
	 * &lt;Load&gt;
	 *  &lt;LoadShipments&gt;
	 *   &lt;LoadShipment&gt;
	 *    &lt;Shipment Status="" ShipmentKey="20091224154509478128"&gt;
	 *       &lt;ShipmentLines&gt;
	 *        &lt;ShipmentLine/&gt;
	 *        &lt;/ShipmentLines&gt;
	 *    &lt;/Shipment&gt;
	 *   &lt;/LoadShipment&gt;
	 *  &lt;/LoadShipments&gt;
	 * &lt;/Load&gt;
	 * </pre>
	 * 
	 *            The method would invoke getShipmentList to fetch the
	 *            shipmentLines of all the shipments in the load.
	 */

	private void getLoadShipmentLines(Element loadModel) {

		NodeList loadShipments = (NodeList) YRCXPathUtils.evaluate(loadModel, "./LoadShipments/LoadShipment/Shipment",
				XPathConstants.NODESET);
		// Builds one Or query with an EQ expression per shipment key, so a single call returns the
		// lines of every shipment in the load; for keys A and B the Or holds two Exp elements with
		// Value A and Value B.
		Element shipmentListInputElem = YRCXmlUtils
				.createFromString("<Shipment><ComplexQuery><Or></Or></ComplexQuery></Shipment>").getDocumentElement();
		Element orElem = YRCXmlUtils.getXPathElement(shipmentListInputElem, "/Shipment/ComplexQuery/Or");
		for (int shipmentCount = 0; shipmentCount < loadShipments.getLength(); shipmentCount++) {
			Element loadShipmentElem = (Element) loadShipments.item(shipmentCount);
			Element newShipmentKeyElem = YRCXmlUtils.createChild(orElem, "Exp");
			newShipmentKeyElem.setAttribute("Name", "ShipmentKey");
			newShipmentKeyElem.setAttribute("QryType", "EQ");
			newShipmentKeyElem.setAttribute("Value", loadShipmentElem.getAttribute("ShipmentKey"));
		}

		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
		ctx.setInputXml(shipmentListInputElem.getOwnerDocument());
		ctx.setApiName("GetLoadShipmentLines");
		this.callApi(ctx);
	}

	/**
	 * Routes each finished call by its first API name; a call with a negative status is dropped
	 * here, so the chain stops at that step.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		if (ctx.getInvokeAPIStatus() >= 0) {
			if ("GetLoadShipmentLines".equals(ctx.getApiNames()[0])) {
				Document outDoc = ctx.getOutputXml();
				processLoadShipmentLines(outDoc);
			} else if ("GetItemList".equals(ctx.getApiNames()[0])) {
				Document outDoc = ctx.getOutputXml();
				processItemVolumeList(outDoc);
			} else if ("ConvertUOM".equals(ctx.getApiNames()[0])) {
				// The conversion requests go out as one batch, so every output document is handed
				// on, not just the first.
				processUOMList(ctx.getOutputXmls());
			}
		}
	}

	private void processUOMList(Document[] outputXmls) {
		// Appends the new conversions to the cache held by the wizard behavior, then publishes the
		// lines, which ends the loading chain.
		Element uomConversionList = ((SOPCreateLoadWizardBehavior) getWizBehavior()).getUomConversionList();
		SOPDeliveryUtils.appendToUOMCache(outputXmls, uomConversionList);
		postUOMConversionProcessing();
	}

	/**
	 * Stores the item list returned by <code>GetItemList</code> as the
	 * ItemVolumeModel.
	 * 
	 * @param outDoc
	 */
	private void processItemVolumeList(Document outDoc) {
		itemVolumeList = outDoc.getDocumentElement();
		this.setModel(ITEM_WEIGHT_VOLUME_MODEL, itemVolumeList);
		makeUOMConversionList();
	}

	/**
	 * Finds the UOMs used by the fetched items that the wizard has not yet seen and requests
	 * conversions for only those. For items using CUFT, LB and CUFT again, with LB already known
	 * to the wizard, the page table ends up as {CUFT: VOLUME_UOM} and one UOM is requested.
	 */
	private void makeUOMConversionList() {
		Element itemsElem = getModel(ITEM_WEIGHT_VOLUME_MODEL);
		NodeList itemList = (NodeList) YRCXPathUtils.evaluate(itemsElem, "/ItemList/Item/PrimaryInformation",
				XPathConstants.NODESET);
		Element itemElem;

		// Wizard-wide table, changed in place: a UOM is marked as known here before its conversion
		// returns, so later pages skip it.
		Hashtable wizardUniqueUOMs = ((SOPCreateLoadWizardBehavior) getWizBehavior()).getUniqueUoms();
		Hashtable pageUniqueUOMs = new Hashtable();
		String volumeUOM;
		String weightUOM;
		for (int itemCount = 0; itemCount < itemList.getLength(); itemCount++) {
			itemElem = (Element) itemList.item(itemCount);
			volumeUOM = itemElem.getAttribute("UnitVolumeUOM");
			if (!YRCPlatformUI.isVoid(volumeUOM)) {
				// A UOM is stored under the first kind it is met as; a UOM already present under
				// either kind is not added again.
				if (!wizardUniqueUOMs.containsKey(volumeUOM)) {
					wizardUniqueUOMs.put(volumeUOM, "VOLUME_UOM");
					pageUniqueUOMs.put(volumeUOM, "VOLUME_UOM");
				}
			}
			weightUOM = itemElem.getAttribute("UnitWeightUOM");
			if (!YRCPlatformUI.isVoid(weightUOM)) {
				if (!wizardUniqueUOMs.containsKey(weightUOM)) {
					wizardUniqueUOMs.put(weightUOM, "WEIGHT_UOM");
					pageUniqueUOMs.put(weightUOM, "WEIGHT_UOM");
				}
			}
		}
		// Equals the number of new UOMs, because each key holds exactly one value.
		int noOfUOMs = pageUniqueUOMs.values().size();
		if (noOfUOMs > 0) {
			Hashtable apiValues;
			String[] apiNames;
			Document[] apiInputs;
			apiValues = SOPDeliveryUtils.populateAPIValues(pageUniqueUOMs, noOfUOMs);
			apiNames = (String[]) apiValues.get("APINames");
			apiInputs = (Document[]) apiValues.get("APIDocs");
			YRCApiContext ctx = new YRCApiContext();
			ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
			ctx.setApiNames(apiNames);
			ctx.setInputXmls(apiInputs);
			this.callApi(ctx);
		} else {
			// Nothing new to convert, so the lines are published at once.
			postUOMConversionProcessing();
		}
	}

	private void postUOMConversionProcessing() {
		this.setModel(LOAD_SHIPMENT_LINES_MODEL, shipmentLineList);
	}

	/**
	 * After this processing is done we need to call getItemList to get the
	 * shipment lines and items to populate the ItemVolumeModel. This is used to
	 * calculate the weight and volume based on the current quantity in the
	 * ShipmentLine
	 * 
	 * @param outDoc
	 */
	private void processLoadShipmentLines(Document outDoc) {
		// Zero-quantity lines are removed first, so the item request and the table only see lines
		// that are still on the load.
		Element shipmentList = outDoc.getDocumentElement();
		processShipmentLinesForDisplay(shipmentList);
		shipmentLineList = shipmentList;
		getItemWeightVolumeList(shipmentList);
	}

	/**
	 * In this method we would need to delete all the shipment lines whose
	 * quantity is 0
	 * 
	 * @param shipmentList
	 */
	private void processShipmentLinesForDisplay(Element shipmentList) {
		// This local list shadows the field of the same name.
		NodeList shipmentLineList = (NodeList) YRCXPathUtils.evaluate(shipmentList,
				"/Shipments/Shipment/ShipmentLines/ShipmentLine", XPathConstants.NODESET);
		for (int lineCount = 0; lineCount < shipmentLineList.getLength(); lineCount++) {
			Element lineElem = (Element) shipmentLineList.item(lineCount);
			double quantity = YRCXmlUtils.getDoubleAttribute(lineElem, "Quantity");
			// A zero line is removed and its parent's TotalNumberOfRecords drops by one, never
			// below zero; 3 records with one zero line become 2.
			if (quantity == 0) {
				Element shipmentLinesElem = (Element) lineElem.getParentNode();
				shipmentLinesElem.removeChild(lineElem);
				int noOfShipmentLines = YRCXmlUtils.getIntAttribute(shipmentLinesElem, "TotalNumberOfRecords");
				if (noOfShipmentLines > 0) {
					noOfShipmentLines--;
					YRCXmlUtils.setAttribute(shipmentLinesElem, "TotalNumberOfRecords", noOfShipmentLines);
				}
			} else {
				// Every remaining line starts with nothing split, the state
				// removeLineQuantityFromShipment later edits.
				lineElem.setAttribute("SplitQuantity", "0.00");
				lineElem.setAttribute("SplitAll", "N");
			}
		}
	}

	/**
	 * In this method the shipmentList passed in is used to fetch all the items.
	 * 
	 * @param shipmentList
	 */
	private void getItemWeightVolumeList(Element shipmentList) {
		// The item query is scoped to the store number as CallingOrganizationCode and holds one
		// ItemID expression per line, repeating the ID when an item sits on several lines.
		Element itemListInputElem = YRCXmlUtils
				.createFromString(
						"<Item CallingOrganizationCode=\""
								+ SOPApplicationContext.getInstance().getStoreNo()
								+ "\" ><ComplexQuery><Or></Or></ComplexQuery></Item>")
				.getDocumentElement();
		Element orElem = YRCXmlUtils.getXPathElement(itemListInputElem, "/Item/ComplexQuery/Or");
		NodeList shipmentLineList = (NodeList) YRCXPathUtils.evaluate(shipmentList,
				"/Shipments/Shipment/ShipmentLines/ShipmentLine", XPathConstants.NODESET);
		for (int lineCount = 0; lineCount < shipmentLineList.getLength(); lineCount++) {
			Element lineElem = (Element) shipmentLineList.item(lineCount);
			Element newItemIDElem = YRCXmlUtils.createChild(orElem, "Exp");
			newItemIDElem.setAttribute("Name", "ItemID");
			newItemIDElem.setAttribute("QryType", "EQ");
			newItemIDElem.setAttribute("Value", lineElem.getAttribute("ItemID"));
		}

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetItemList");
		ctx.setInputXml(itemListInputElem.getOwnerDocument());
		ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
		this.callApi(ctx);

	}

	private void setTemporaryVariables() {
		// LoadWeight and LoadVolume start from the load totals and are
		// recalculated as quantities are split off
		Element loadElem = getModel("ConfirmLoad");
		loadElem.setAttribute("LoadWeight", loadElem.getAttribute("TotalWeight"));
		loadElem.setAttribute("LoadVolume", loadElem.getAttribute("TotalVolume"));
		// The copied totals are still in the load's own UOMs, so the display must convert them.
		loadTotalsInStoreUom = false;
		setModel("ConfirmLoad", loadElem);
	}

	public void saveChangesOnLoadAndProceed() {
		// Moves on only when the page reports no errors; otherwise the error is shown and the page
		// stays.
		if (hasError() == false) {
			this.showNextPage();
		} else {
			this.showError();
		}
	}

	/**
	 * Stores the entered value as SplitQuantity before checking it, so a rejected value stays on
	 * the line beside its error. With Quantity 5, entering 0 clears the split flags, 3 marks a
	 * partial split, 5 sets SplitAll and 7 is rejected with a false return.
	 */
	public boolean removeLineQuantityFromShipment(String currentValue, Element shipmentLineElem) {
		double actualQuantity = YRCXmlUtils.getDoubleAttribute(shipmentLineElem, "Quantity");
		YRCXmlUtils.setAttribute(shipmentLineElem, "SplitQuantity", currentValue);
		double splitQuantity = YRCXmlUtils.getDoubleAttribute(shipmentLineElem, "SplitQuantity");
		if (splitQuantity == 0) {
			YRCXmlUtils.setAttribute(shipmentLineElem, "SplitNeeded", false);
			YRCXmlUtils.setAttribute(shipmentLineElem, "SplitAll", false);
			resetLoadWeightVolume();
			return true;
		} else if (splitQuantity > actualQuantity) {
			ownerComposite.shipmentConsolidationTblCellModifier.addToError(shipmentLineElem, "@SplitQuantity",
					"Error_Entered_Quantity_Is_More_Than_Line_Quantity");
			((SOPCreateLoadWizardBehavior) getWizBehavior())
					.setStatusMessage("Error_Entered_Quantity_Is_More_Than_Line_Quantity");
			// Totals are recalculated even when the entry is rejected; the remaining quantity of
			// that line is then clamped to zero.
			resetLoadWeightVolume();
			return false;
		} else {
			boolean splitAllQuantity = false;
			if (splitQuantity == actualQuantity) {
				splitAllQuantity = true;
			}
			if (actualQuantity > 0) {
				resetLoadWeightVolume();
			}
			YRCXmlUtils.setAttribute(shipmentLineElem, "SplitNeeded", true);
			YRCXmlUtils.setAttribute(shipmentLineElem, "SplitAll", splitAllQuantity);
			// Only an accepted non-zero split refreshes the table, so it can show the new flags.
			refreshTable("LoadShipmentLinesTable");
			return true;
		}
	}

	/**
	 * Volume of what remains on the line: Quantity minus SplitQuantity, never below zero. A
	 * missing or unreadable SplitQuantity counts as zero. Quantity 10, split 4 and unit volume 2
	 * give 6 × 2 = 12.
	 */
	public double getItemVolume(Element itemElement) {
		String itemID = itemElement.getAttribute("ItemID");
		double quantity = YRCXmlUtils.getDoubleAttribute(itemElement, "Quantity");
		double splitQuantity = 0.0;
		try {
			splitQuantity = YRCXmlUtils.getDoubleAttribute(itemElement, "SplitQuantity");
		} catch (Exception e) {
			// No usable SplitQuantity; treat as nothing split
		}
		double currentQuantity = quantity - splitQuantity;
		if (currentQuantity < 0) {
			currentQuantity = 0;
		}
		return getItemVolumeForCurrentQuantity(itemID, currentQuantity);
	}

	/**
	 * Returns the volume of the given quantity of the item in the store UOM.
	 */
	private double getItemVolumeForCurrentQuantity(String itemID, double currentQuantity) {
		double totalItemVolume = 0.0;
		Element itemVolumeList = getModel(ITEM_WEIGHT_VOLUME_MODEL);
		// Looks up the item's PrimaryInformation by ItemID, quoted so that IDs with quotes still
		// form a valid XPath literal.
		Element currentItemInfo = (Element) YRCXPathUtils.evaluate(itemVolumeList,
				"/ItemList/Item[@ItemID=" + toXPathLiteral(itemID) + "]/PrimaryInformation", XPathConstants.NODE);
		double unitVolume = YRCXmlUtils.getDoubleAttribute(currentItemInfo, "UnitVolume");
		// A unit volume of zero or less adds nothing; otherwise it is converted to the store UOM
		// before being multiplied.
		if (unitVolume > 0) {
			unitVolume = SOPDeliveryUtils.convertToStoreUom(unitVolume, currentItemInfo.getAttribute("UnitVolumeUOM"),
					this);
			totalItemVolume = currentQuantity * unitVolume;
		}
		return totalItemVolume;
	}

	/**
	 * Weight counterpart of getItemVolume, with the same clamping and default for SplitQuantity.
	 */
	public double getItemWeight(Element itemElement) {
		String itemID = itemElement.getAttribute("ItemID");
		double quantity = YRCXmlUtils.getDoubleAttribute(itemElement, "Quantity");
		double splitQuantity = 0.0;
		try {
			splitQuantity = YRCXmlUtils.getDoubleAttribute(itemElement, "SplitQuantity");
		} catch (Exception e) {
			// No usable SplitQuantity; treat as nothing split
		}
		double currentQuantity = quantity - splitQuantity;
		if (currentQuantity < 0) {
			currentQuantity = 0;
		}

		return getItemWeightForCurrentQuantity(itemID, currentQuantity);
	}

	/**
	 * Returns the weight of the given quantity of the item in the store UOM.
	 */
	private double getItemWeightForCurrentQuantity(String itemID, double currentQuantity) {
		double totalItemWeight = 0.0;
		Element itemWeightList = getModel(ITEM_WEIGHT_VOLUME_MODEL);
		Element currentItemInfo = (Element) YRCXPathUtils.evaluate(itemWeightList,
				"/ItemList/Item[@ItemID=" + toXPathLiteral(itemID) + "]/PrimaryInformation", XPathConstants.NODE);
		double unitWeight = YRCXmlUtils.getDoubleAttribute(currentItemInfo, "UnitWeight");
		// A unit weight of zero or less adds nothing; otherwise it is converted to the store UOM
		// before being multiplied.
		if (unitWeight > 0) {
			unitWeight = SOPDeliveryUtils.convertToStoreUom(unitWeight, currentItemInfo.getAttribute("UnitWeightUOM"),
					this);
			totalItemWeight = currentQuantity * unitWeight;
		}
		return totalItemWeight;
	}

	/**
	 * Quotes a value as an XPath string literal, using concat() when it
	 * contains both kinds of quotes.
	 */
	private static String toXPathLiteral(String value) {
		// A null value becomes the empty literal.
		if (value == null) {
			value = "";
		}
		if (value.indexOf('\'') < 0) {
			return "'" + value + "'";
		}
		if (value.indexOf('"') < 0) {
			return "\"" + value + "\"";
		}
		// Splits around each single quote: a'b"c becomes concat('a', "'", 'b"c').
		return "concat('" + value.replace("'", "', \"'\", '") + "')";
	}

	/**
	 * Recalculates the load weight and volume from the LoadShipmentLines model
	 * and the ItemVolumeModel, leaving out the split quantities.
	 */
	private void resetLoadWeightVolume() {
		Element shipmentLinesElem = getModel(LOAD_SHIPMENT_LINES_MODEL);
		NodeList shipmentLineList = (NodeList) YRCXPathUtils.evaluate(shipmentLinesElem,
				"/Shipments/Shipment/ShipmentLines/ShipmentLine", XPathConstants.NODESET);
		Element loadElem = getModel("ConfirmLoad");
		double loadWeight = 0.0;
		double loadVolume = 0.0;
		Element lineElem = null;
		for (int lineCount = 0; lineCount < shipmentLineList.getLength(); lineCount++) {
			lineElem = (Element) shipmentLineList.item(lineCount);

			loadWeight += getItemWeight(lineElem);
			loadVolume += getItemVolume(lineElem);
		}
		loadElem.setAttribute("LoadWeight", String.valueOf(loadWeight));
		loadElem.setAttribute("LoadVolume", String.valueOf(loadVolume));
		// The sums are in the store UOM, so the display bindings now show them without converting.
		loadTotalsInStoreUom = true;
		setModel("ConfirmLoad", loadElem);
	}

	@Override
	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		// The stored total, until recalculated, is converted by its TotalWeightUOM and shown with the store UOM as a
		// label, for example "120.5" followed by the store weight UOM.
		if ("LoadTotalWeight".equals(controlName)) {
			String loadWeight = modelElem.getAttribute("LoadWeight");
			// Without braces, only the conversion depends on the flag; the store UOM label is
			// always appended.
			if (!loadTotalsInStoreUom)
			loadWeight = SOPDeliveryUtils.convertToStoreUom(loadWeight, modelElem.getAttribute("TotalWeightUOM"),
					this);
			loadWeight = loadWeight + " " + SOPApplicationContext.getInstance().getStoreWeightUom();
			return loadWeight;
		} else if ("LoadTotalVolume".equals(controlName)) {
			// Same pattern as the weight: convert by TotalVolumeUOM until recalculated, then
			// append the store volume UOM.
			String loadVolume = modelElem.getAttribute("LoadVolume");
			if (!loadTotalsInStoreUom)
			loadVolume = SOPDeliveryUtils.convertToStoreUom(loadVolume, modelElem.getAttribute("TotalVolumeUOM"),
					this);
			loadVolume = loadVolume + " " + SOPApplicationContext.getInstance().getStoreVolumeUom();
			return loadVolume;
		}
		// Any other control name gets this fixed marker.
		return "NOT_DEFINED";
	}
}
