/*
 * Handles leaving the remove-shipment page. For each shipment in the LoadShipmentLines model that
 * has lines marked SplitNeeded, it either removes the whole shipment from the confirmed load, when
 * every line is marked SplitAll, or builds a SplitShipment request carrying the marked lines at
 * their split quantities. Removals are merged into one RemoveShipmentFromLoad request, with load
 * shipment keys looked up in the ConfirmLoad model. All requests go out in one batched call,
 * splits first and removal last. Success returns CONFIRM_LOAD and failure REMOVE_SHIPMENT; if
 * nothing is marked, CONFIRM_LOAD is returned without any call.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPRemoveShipmentFromLoadNextRule implements
		IYRCWizardRule {
	
	/**
	 * Starting value of nextPage; returned unchanged when no shipment needs removing or splitting.
	 */
	private static String PREVIOUS_PAGE = "CONFIRM_LOAD";
	private HashMap modelMap;
	private String nextPage;

	public String execute(HashMap namespaceModelMap) {
		init(namespaceModelMap, PREVIOUS_PAGE); 
		removeShipmentsFromLoad();
		return nextPage;
	}
	
	public void removeShipmentsFromLoad() {

		Element loadShipmentsElem = SOPDeliveryUtils.getModel("LoadShipmentLines", modelMap);

		NodeList shipmentList = (NodeList) YRCXPathUtils.evaluate(loadShipmentsElem, "/Shipments/Shipment", XPathConstants.NODESET);

		ArrayList removeShipmentsFromLoad = new ArrayList();
		ArrayList splitShipmentInputList = new ArrayList();

		for (int shipmentCount = 0; shipmentCount < shipmentList.getLength(); shipmentCount++) {
			Element shipmentElem = (Element) shipmentList.item(shipmentCount);
			Element shipmentLinesElem = (Element) YRCXPathUtils.evaluate(shipmentElem, "./ShipmentLines", XPathConstants.NODE);
			// Compared with the SplitAll count below. For example, 3 lines with all 3 SplitAll
			// removes the whole shipment, while 2 of 3 builds a split instead.
			int totalNoOfLines = YRCXmlUtils.getIntAttribute(shipmentLinesElem, "TotalNumberOfRecords");
			NodeList linesWithSplit = (NodeList) YRCXPathUtils.evaluate(shipmentLinesElem, "./ShipmentLine[@SplitNeeded='Y']", XPathConstants.NODESET);
			NodeList linesWithSplitAll = (NodeList) YRCXPathUtils.evaluate(shipmentLinesElem, "./ShipmentLine[@SplitAll='Y']", XPathConstants.NODESET);
			// Only shipments with at least one SplitNeeded line are touched; SplitAll marks on a
			// shipment without any SplitNeeded line are ignored.
			if (linesWithSplit.getLength() != 0) {
				if (linesWithSplitAll.getLength() == totalNoOfLines) {
					//Remove shipments from load
					removeShipmentsFromLoad.add(shipmentElem.getAttribute("ShipmentKey"));
				} else {
					//Split Shipments which have been unchecked 
					Element splitShipmentInputElem = getSplitShipmentHeader(shipmentElem.getAttribute("ShipmentKey"));
					Element splitLinesElem = (Element) YRCXPathUtils.evaluate(splitShipmentInputElem, "/SplitShipment/Source/Shipment/ShipmentLines", XPathConstants.NODE);
					for (int lineCount = 0; lineCount < linesWithSplit.getLength(); lineCount++) {
						Element shipmentLineElem = (Element) linesWithSplit.item(lineCount);
						// Quantity is overwritten on the model's own line element before the line
						// is put into the split request, so the LoadShipmentLines model changes
						// too.
						shipmentLineElem.setAttribute("Quantity", shipmentLineElem.getAttribute("SplitQuantity"));
						YRCXmlUtils.importElement(splitLinesElem, shipmentLineElem);
					}
					splitShipmentInputList.add(splitShipmentInputElem.getOwnerDocument());
				}
			}

		}

		
		// Forming the input for remove shipment from load API
		Document removeShipmentInput = null;
		if (removeShipmentsFromLoad.size() > 0) {

			// ConfirmLoad supplies the LoadKey here and, in the loop below, the LoadShipmentKey of
			// each shipment to delete.
			Element loadElem = SOPDeliveryUtils.getModel("ConfirmLoad",modelMap);
			String loadKey = loadElem.getAttribute("LoadKey");

			removeShipmentInput = getRemoveShipmentsInput(loadKey);

			Element loadShipmentListElem = YRCXmlUtils.getXPathElement(
					removeShipmentInput.getDocumentElement(), "/Loads/Load/LoadShipments");

			for (int shipmentCount = 0; shipmentCount < removeShipmentsFromLoad.size(); shipmentCount++) {
				String shipmentKey = (String) removeShipmentsFromLoad.get(shipmentCount);
				Element loadShipment = YRCXmlUtils.createChild(loadShipmentListElem,"LoadShipment");
				// The XPath string value of an empty match is "", so a shipment missing from
				// ConfirmLoad gets an empty LoadShipmentKey.
				String loadShipmentKey = (String) YRCXPathUtils.evaluate( loadElem,
						"/Load/LoadShipments/LoadShipment[@ShipmentKey='"
								+ shipmentKey + "']/@LoadShipmentKey", XPathConstants.STRING);
				loadShipment.setAttribute("Action", "Delete");
				loadShipment.setAttribute("LoadShipmentKey", loadShipmentKey);
				loadShipment.setAttribute("ShipmentKey", shipmentKey);

			}

		}

		// Now start calling APIs
		if (YRCPlatformUI.isVoid(removeShipmentInput)
				&& splitShipmentInputList.size() == 0) {
			//No shipments to remove
		} else {
			callRemoveAPIs(removeShipmentInput,
					splitShipmentInputList);
		}

	}

	private Document getRemoveShipmentsInput(String loadKey) {

		String enterpriseCode = SOPApplicationContext.getInstance().getEnterpriseCode();

		// The outer Loads and the inner Load carry the same enterprise code and load key;
		// LoadShipments is left empty for the caller to fill with Delete entries.
		String loadInputStr = "<Loads EnterpriseCode=\"" + enterpriseCode
				+ "\" IgnoreOrdering=\"Y\"" + " LoadKey=\"" + loadKey + "\">"
				+ "<Load EnterpriseCode=\"" + enterpriseCode + "\" LoadKey=\""
				+ loadKey + "\">"
				+ "<LoadShipments>"
				+ "</LoadShipments></Load></Loads>" + "";

		Element removeShipmentsInput = YRCXmlUtils.createFromString(loadInputStr)
				.getDocumentElement();
		return removeShipmentsInput.getOwnerDocument();

	}

	private void callRemoveAPIs(Document removeShipmentInput,
			ArrayList splitShipmentInputList) {
		// Counts one call per split plus one for removal. For example, 2 splits plus a removal
		// gives 3, with names SplitShipment, SplitShipment, RemoveShipmentFromLoad.
		int totalNoOfApis = splitShipmentInputList.size();
		if (!YRCPlatformUI.isVoid(removeShipmentInput)){
			totalNoOfApis = totalNoOfApis + 1;
		}
		if (totalNoOfApis == 0){
			return;
		}

		String[] apiNames = new String[totalNoOfApis];
		Document[] apiInputs = new Document[totalNoOfApis];

		for (int shipmentCount = 0; shipmentCount < splitShipmentInputList.size(); shipmentCount++)
			apiNames[shipmentCount] = "SplitShipment";
		
		if(!YRCPlatformUI.isVoid(removeShipmentInput)){
			apiNames[apiNames.length-1] = "RemoveShipmentFromLoad";
			// The removal document is appended to the caller's list, so toArray puts it last, in
			// step with the name set at the last index.
			splitShipmentInputList.add(removeShipmentInput);
		}

		apiInputs = (Document[]) splitShipmentInputList
				.toArray(new Document[0]);

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setInputXmls(apiInputs);
		ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
		// Uses the static YRCPlatformUI.callApi, since this rule implements IYRCWizardRule and
		// does not inherit a callApi method.
		YRCPlatformUI.callApi(ctx, null);

		// One status covers the whole batch; any failure keeps the user on the remove-shipment
		// page.
		if (ctx.getInvokeAPIStatus() > -1) {
			nextPage = "CONFIRM_LOAD";
		}
		//Stay on same screen if API error occurs 
		else
			nextPage = "REMOVE_SHIPMENT"; 

	}
	
	/**
	 * Source names the shipment and has an empty ShipmentLines for the caller to fill; Target
	 * holds a shipment with ShipmentPlannedFlag N.
	 */
	private Element getSplitShipmentHeader(String shipmentKey){
		return YRCXmlUtils.createFromString("<SplitShipment>"
				+"<Source><Shipment ShipmentKey=\""+shipmentKey+ "\" >"
				+"<ShipmentLines></ShipmentLines>"
				+"</Shipment></Source><Target><Shipment ShipmentPlannedFlag='N' /></Target></SplitShipment>").getDocumentElement();
	}
	
	private void init(HashMap namespaceModelMap, String nextPage){
		modelMap  = namespaceModelMap;
		this.nextPage = nextPage;
	}

}
