package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard;
import com.pelmevel.pca.sop.rcp.ui.util.SOPGetSmallestUOM;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class gets the new details of the shipment.
 *  Also it gets the uomhierarchy for each line in the shipment
 */
public class SOPShowScanORSelectFormRule implements IYRCWizardRule,
		IYRCApiCallbackhandler {

	/**
	 * Sent as the form id with the GetShipmentDetails call. It matches the string literal passed
	 * in callGetItemUOMListApi, so both calls carry the same form id.
	 */
	private String formId = "com.pelmevel.pca.sop.rcp.tasks."
			+ "outboundexecution.pickup.recordbackroompick."
			+ "wizards.SOPOBERecordBackroomShipOutWizard";

	private HashMap namespaceModelMap = new HashMap();

	/**
	 * Call getShipmentDetails to get the latest details of shipment 
	 * @param namespaceModelMap
	 * @return the backroom pickup mode
	 */
	public String execute(HashMap namespaceModelMap) {
		// The caller's map replaces the field, so every later step reads and writes the caller's
		// "SelectedShipment" and "ShipmentDetails" elements.
		this.namespaceModelMap = namespaceModelMap;

		// the shipment details are fetched only when the search page is shown;
		// otherwise the details of the shipment already exist.
		if (SOPOBERecordBackroomShipOutWizard.showSearchPage.equals("true")) {
			// The comparison uses the wizard's static flag as a string. If that flag is null, this
			// line throws before any API call is made.
			callGetShipmentDetails();
		}

		// the next page depends on the backroom pickup mode
		return SOPApplicationContext.getInstance()
				.getBackroomPickupMode();
	}

	/**
	 * call the getShipmentDetails API to get the shipment details
	 * 
	 */
	private void callGetShipmentDetails() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetShipmentDetails");
		ctx.setFormId(formId);
		ctx.setInputXml(createInputForGetShipmentDetails());
		// The API result is processed right here rather than in handleApiCompletion, which is
		// empty. That works only if callApi has filled ctx with the output by the time it returns.
		YRCPlatformUI.callApi(ctx, this);
		// APICallback
		doAPICompletion(ctx);
	}

	/**
	 * 
	 * <Shipment ShipmentKey="@ShipmentKey" />
	 * 
	 * @return
	 */
	private Document createInputForGetShipmentDetails() {
		Element selectedShipment = (Element) namespaceModelMap
				.get("SelectedShipment");
		Document docInput = YRCXmlUtils.createDocument("Shipment");
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(),
				"ShipmentKey", YRCXmlUtils.getAttribute(
						selectedShipment, "ShipmentKey"));
		return docInput;
	}

	/**
	 * Handles the getShipmentDetails output by requesting the item UOM list
	 * for each line, and the getItemUOMList output by storing the UOMs on
	 * each shipment line.
	 * 
	 * @param ctx
	 */
	private void doAPICompletion(YRCApiContext ctx) {
		// A negative status skips all handling, so on failure "ShipmentDetails" is neither merged
		// nor given UOM attributes.
		if (ctx.getInvokeAPIStatus() >= 0) {

			if (ctx.getApiName().equals(
					"GetShipmentDetails")) {
				// An empty output stops the chain, and GetItemUOMList is never requested.
				if (!YRCPlatformUI.isVoid(ctx.getOutputXml())) {
					Element outXml = ctx.getOutputXml().getDocumentElement();
					validateShipment(outXml);
				}
			} else if (ctx.getApiName().equals(
					"GetItemUOMList")) {
				Element tblModelElement = (Element) namespaceModelMap
						.get("ShipmentDetails");

				Document outputDocs[] = ctx.getOutputXmls();

				// Output j is matched to the j-th ShipmentLine by position. This relies on
				// validateShipment building one request per child of ShipmentLines, in document
				// order.
				for (int j = 0; j < outputDocs.length; j++) {
					Element shipmentLinesElem = YRCXmlUtils
							.getChildElement(tblModelElement,
									"ShipmentLines");
					NodeList shipmentLineNodes = shipmentLinesElem
							.getElementsByTagName("ShipmentLine");

					Element shipmentElem = (Element) shipmentLineNodes.item(j);
					// import the UOM list output into the shipment line
					YRCXmlUtils.importElement(shipmentElem, outputDocs[j]
							.getDocumentElement());

					Hashtable smallTwoUOMS = SOPGetSmallestUOM
							.getSmallestTwoUOMS(outputDocs[j]
									.getDocumentElement());

					// The names are crossed on purpose by the code: PickedUOM1 takes "UOM2" and
					// PickedUOM2 takes "UOM1".
					shipmentElem.setAttribute("PickedUOM1",
							(String) smallTwoUOMS
									.get("UOM2"));
					shipmentElem.setAttribute("PickedUOM2",
							(String) smallTwoUOMS
									.get("UOM1"));

				}

			}
		}

	}

	/**
	 * to get the number of records in the shipmentlines in the shipment to know
	 * how many item uoms to be requested
	 * 
	 * 
	 * @param shipment
	 */
	private void validateShipment(Element shipment) {

		int totalNumberOfRecords = 0;

		Element shipmentLinesElem = YRCXmlUtils.getChildElement(shipment,
				"ShipmentLines");

		// The record count sets the size of the request arrays. If the number of child elements is
		// greater than this count, indexing past the end throws.
		totalNumberOfRecords = YRCXmlUtils.getIntAttribute(
				shipmentLinesElem, "TotalNumberOfRecords");

		// A count of zero sends no UOM request and merges nothing into "ShipmentDetails".
		if (totalNumberOfRecords != 0) {

			String[] commandNames = new String[totalNumberOfRecords];
			Document[] inputDocs = new Document[totalNumberOfRecords];
			Iterator iterCheck = YRCXmlUtils
					.getChildren(shipmentLinesElem);

			int counterToCallgetUOMList = 0;
			while (iterCheck.hasNext()) {
				Element elemShipmentLine = (Element) iterCheck.next();
				String itemID = YRCXmlUtils.getAttribute(
						elemShipmentLine, "ItemID");

				String organizationCode = SOPApplicationContext
						.getInstance().getEnterpriseCode();

				inputDocs[counterToCallgetUOMList] = YRCXmlUtils.createDocument("Item");
				inputDocs[counterToCallgetUOMList].getDocumentElement().setAttribute("ItemID", String.valueOf(itemID));
				inputDocs[counterToCallgetUOMList].getDocumentElement().setAttribute("CallingOrganizationCode", String.valueOf(organizationCode));
				commandNames[counterToCallgetUOMList++] = "GetItemUOMList";
			}

			// Storing the shipment in the table model element for use.

			Element eledetail = (Element) namespaceModelMap
					.get("ShipmentDetails");
			// The merge has to happen before the UOM call, because the GetItemUOMList handling
			// reads ShipmentLines from "ShipmentDetails".
			YRCXmlUtils.mergeElement(shipment, eledetail, false);
			// If there are fewer children than TotalNumberOfRecords, the trailing array slots stay
			// null and are still sent.
			callGetItemUOMListApi(commandNames, inputDocs);

		}
	}

	private void callGetItemUOMListApi(String[] commandNames,
			Document[] inputDocs) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(commandNames);
		ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard");
		ctx.setInputXmls(inputDocs);
		YRCPlatformUI.callApi(ctx, this);

		// APICallback
		doAPICompletion(ctx);

	}

	public void handleApiCompletion(YRCApiContext ctx) {
	}

}
