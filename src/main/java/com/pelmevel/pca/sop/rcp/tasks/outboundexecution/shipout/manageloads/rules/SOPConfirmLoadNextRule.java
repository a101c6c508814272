/*
 * Wizard rule for the confirm-load page: it reads ConfirmLoadPageRequestOption from the wizard
 * input and saves the load, confirms it, prints its bill of lading, or moves to the
 * remove-shipment page. Each action builds API input XML from screen models in the shared
 * namespace model map, calls the APIs through YRCPlatformUI, sets a status message and returns the
 * next page ID. execute must call init first, because every helper reads modelMap and nextPage
 * from fields. Unless an action changes it, the next page is CONFIRM_LOAD, so the wizard stays on
 * this page.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SOPConfirmLoadNextRule implements IYRCWizardRule {

	/**
	 * Also serves as the default next page passed to init; it is returned when no branch changes
	 * nextPage.
	 */
	public static String PREVIOUS_PAGE = "CONFIRM_LOAD";
	private HashMap modelMap;
	private String nextPage;

	public String execute(HashMap namespaceModelMap) {
		// Resets the fields on every call, so values left by an earlier execution of the same rule
		// instance cannot leak into this one.
		init(namespaceModelMap, PREVIOUS_PAGE);
		Element wizardInput = (Element) namespaceModelMap
				.get("YRCWizardInputObjectForRule");
		String requestOption = wizardInput
				.getAttribute("ConfirmLoadPageRequestOption");

		// An absent attribute yields an empty string, which matches no option, so nothing is
		// called and CONFIRM_LOAD is returned.
		if ("SaveRequest".equals(requestOption))
			saveLoad();
		else if ("ConfirmRequest".equals(requestOption))
			confirmLoad();
		else if ("RemoveRequest".equals(requestOption))
			nextPage = "REMOVE_SHIPMENT";
		else if ("PrintRequest".equals(requestOption))
			printLoad();

		return nextPage;
	}

	/**
	 * Raises the BOL print event for the load.
	 */
	private void printLoad() {

		// The RaiseEvent is sent as a single API call here, while confirmLoad sends the same input
		// as the last call of its batch.
		Document raiseEventInput = createInputForService();

		YRCApiContext ctx = new YRCApiContext();
		ctx
				.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
		ctx.setApiName("RaiseEvent");
		ctx.setInputXml(raiseEventInput);

		// Time to call the Api's
		YRCPlatformUI.callApi(ctx, null);

		// Either outcome returns CONFIRM_LOAD, because init already set it; only the status
		// message differs.
		if (ctx.getInvokeAPIStatus() > -1) {
			// Printing was successful
			SOPDeliveryUtils.setStatusMessage("Status_BOL_Printed");
			nextPage = "CONFIRM_LOAD";
		} else {
			SOPDeliveryUtils.setStatusMessage("Status_BOL_Not_Printed");
		}
	}

	/**
	 * Saves the shipments and the load without confirming it.
	 */
	public void saveLoad() {
		Document[] changeShipmentInputs = getChangeShipmentsInput();
		Document manageLoadInput = getUpdateLoadInputElem().getOwnerDocument();

		// One ChangeShipment call per shipment plus one UpdateLoad; for 3 shipments this gives 4
		// calls, indices 0 to 2 for ChangeShipment and index 3 for UpdateLoad.
		int totalNoOfApis = changeShipmentInputs.length + 1;

		String[] apiNames = new String[totalNoOfApis];
		Document[] apiInputs = new Document[totalNoOfApis];

		for (int apiCount = 0; apiCount < totalNoOfApis; apiCount++) {

			if (apiCount < changeShipmentInputs.length) {
				apiNames[apiCount] = "ChangeShipment";
				apiInputs[apiCount] = changeShipmentInputs[apiCount];
			} else if (apiCount == totalNoOfApis - 1) {
				apiNames[apiCount] = "UpdateLoad";
				apiInputs[apiCount] = manageLoadInput;
			}
		}

		YRCApiContext ctx = new YRCApiContext();
		ctx
				.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
		ctx.setApiNames(apiNames);
		ctx.setInputXmls(apiInputs);

		// Time to call the Api's
		YRCPlatformUI.callApi(ctx, null);

		// On failure no message is set here and the page stays CONFIRM_LOAD.
		if (ctx.getInvokeAPIStatus() > -1) {
			processSaveLoadOutput(ctx.getOutputXml());
		}
	}

	/**
	 * This method creates an input for the "UpdateLoad" API
	 * that is completely built from the Screens Model. The xml is as below:
	 * <Loads> <Load/> </Loads>
	 * 
	 * @return
	 */
	private Element getUpdateLoadInputElem() {
		Element manageLoadInputElem = YRCXmlUtils.createDocument("Loads")
				.getDocumentElement();
		Element loadTargetModel = SOPDeliveryUtils.getModel(
				"LoadTarget", modelMap);

		// A void BolNo asks the UpdateLoad API to generate one; GenerateBolNo and Action are
		// written onto the LoadTarget screen model itself, so they stay on that model after this
		// call.
		String bolNo = loadTargetModel.getAttribute("BolNo");
		if (YRCPlatformUI.isVoid(bolNo))
			YRCXmlUtils.setAttribute(loadTargetModel, "GenerateBolNo", true);
		else
			YRCXmlUtils.setAttribute(loadTargetModel, "GenerateBolNo", false);

		loadTargetModel.setAttribute("Action", "Modify");
		YRCXmlUtils.importElement(manageLoadInputElem, loadTargetModel);
		return manageLoadInputElem;
	}

	/**
	 * This method creates an array of input that is to be passed to the
	 * "ChangeShipment" API. The LoadShipmentTarget model is looked up.
	 * 
	 * @return
	 */
	private Document[] getChangeShipmentsInput() {
		Element loadShipmentTargetModel = SOPDeliveryUtils.getModel(
				"LoadShipmentTarget", modelMap);
		NodeList shipmentList = (NodeList) YRCXPathUtils.evaluate(
				loadShipmentTargetModel, "./LoadShipments/LoadShipment/Shipment",
				XPathConstants.NODESET);

		// With no matching Shipment nodes the array is empty, so saveLoad sends only UpdateLoad
		// and confirmLoad sends three calls.
		Document[] changeShipmentsInput = new Document[shipmentList.getLength()];

		for (int shipmentCount = 0; shipmentCount < shipmentList.getLength(); shipmentCount++) {
			Element loadShipmentElem = (Element) shipmentList
					.item(shipmentCount);
			// Each shipment gets its own document with a Shipment root, filled from the attributes
			// of the model's Shipment element, so ChangeShipment runs once per shipment.
			Element changeShipmentInput = YRCXmlUtils.createDocument("Shipment")
					.getDocumentElement();
			YRCXmlUtils.setAttributes(loadShipmentElem, changeShipmentInput);
			changeShipmentsInput[shipmentCount] = changeShipmentInput
					.getOwnerDocument();
		}

		return changeShipmentsInput;
	}

	public void confirmLoad() {
		Document[] changeShipmentInputs = getChangeShipmentsInput();
		Document manageLoadInput = getUpdateLoadInputElem().getOwnerDocument();
		Document confirmShipInput = getConfirmShipInputElem()
				.getOwnerDocument();

		// BOLPrinting
		Document raiseEventInput = createInputForService();

		// Three fixed calls follow the shipments; with 2 shipments the total is 5: indices 0 and 1
		// ChangeShipment, 2 UpdateLoad, 3 ConfirmShip and 4 RaiseEvent.
		int totalNoOfApis = changeShipmentInputs.length + 1 + 1 + // confirmShipInput +
																	// raise Event
				1;

		String[] apiNames = new String[totalNoOfApis];
		Document[] apiInputs = new Document[totalNoOfApis];

		for (int apiCount = 0; apiCount < totalNoOfApis; apiCount++) {

			if (apiCount < changeShipmentInputs.length) {
				apiNames[apiCount] = "ChangeShipment";
				apiInputs[apiCount] = changeShipmentInputs[apiCount];
			} else if (apiCount == totalNoOfApis - 3) {
				apiNames[apiCount] = "UpdateLoad";
				apiInputs[apiCount] = manageLoadInput;
			} else if (apiCount == totalNoOfApis - 2) {
				apiNames[apiCount] = "ConfirmShip";
				apiInputs[apiCount] = confirmShipInput;
			} else if (apiCount == totalNoOfApis - 1) {
				apiNames[apiCount] = "RaiseEvent";
				apiInputs[apiCount] = raiseEventInput;
			}
		}

		YRCApiContext ctx = new YRCApiContext();
		ctx
				.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
		ctx.setApiNames(apiNames);
		ctx.setInputXmls(apiInputs);

		// Time to call the Api's
		YRCPlatformUI.callApi(ctx, null);

		// On success the status is set and restartWizard chooses the next page from the wizard's
		// FirstPage.
		if (ctx.getInvokeAPIStatus() > -1) {
			// 1 or more apis was successful
			processConfirmLoadOutput(ctx.getOutputXml());
		} else {
			// No Api was successful
			SOPDeliveryUtils.setStatusMessage("Status_Load_Confirmed_UnSuccessfully");
		}

	}

	/**
	 * Builds the RaiseEvent input that triggers the BOL print service.
	 */
	public Document createInputForService() {
		// The event carries the store number as ShipNode, a DataType child holding 1, and an
		// XMLData child with the load markup.
		Document doc = YRCXmlUtils.createDocument("RaiseEvent");// $NON-NLS-1$
		Element inele = doc.getDocumentElement();
		Element LoadElem = SOPDeliveryUtils.getModel(
				"LoadTarget", modelMap);

		// LoadKey comes from the LoadTarget model, whereas getConfirmShipInputElem reads it from
		// the ConfirmLoad model.
		String LoadKey = LoadElem.getAttribute("LoadKey");

		YRCXmlUtils.setAttribute(inele, "EventId", "callBOLPRINTSERVICE");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext
				.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");

		// PrintService
		Document docDataType = YRCXmlUtils.createFromString("<DataType>" //$NON-NLS-1$
				+ "1" + "</DataType>"); //$NON-NLS-1$ //$NON-NLS-2$

		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());

		// Because the Load markup sits inside a CDATA section, it stays text content of XMLData
		// rather than becoming a child element; the store number is used again as EnterpriseCode.
		Document docCData = YRCXmlUtils.createFromString("<XMLData><![CDATA[ " + //$NON-NLS-1$
				"<Load" //$NON-NLS-1$
				+ " LoadKey='" + LoadKey + "'" + " EnterpriseCode='" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				+ SOPApplicationContext.getInstance().getStoreNo() + "'" //$NON-NLS-1$
				+ "/>" + " ]]> </XMLData>"); //$NON-NLS-1$ //$NON-NLS-2$

		YRCXmlUtils.importElement(inele, docCData.getDocumentElement());

		return doc;
	}

	/**
	 * This method is used to generate an input for the ConfirmShip API from
	 * the "ConfirmLoad" model. Sample Xml :
	 * <Load ConfirmAllShipmentsForStop="Y" LoadLeftOrigin="Y" LoadKey="pickLoadKey" />
	 * 
	 * @return
	 */
	private Element getConfirmShipInputElem() {
		Element loadElem = SOPDeliveryUtils.getModel(
				"ConfirmLoad", modelMap);
		// The two fixed flags come from the literal string; only LoadKey is copied from the model.
		Element confirmShipInputElem = YRCXmlUtils.createFromString(
				"<Load ConfirmAllShipmentsForStop=\"Y\" LoadLeftOrigin=\"Y\" />")
				.getDocumentElement();
		confirmShipInputElem.setAttribute("LoadKey", loadElem
				.getAttribute("LoadKey"));
		return confirmShipInputElem;
	}

	private void processConfirmLoadOutput(Document outDoc) {
		SOPDeliveryUtils.setStatusMessage("Status_Load_Confirmed_Successfully");
		restartWizard();
	}

	private void clearModels() {
		Iterator keys = modelMap.keySet().iterator();

		String modelName = null;
		while (keys.hasNext()) {
			modelName = (String) keys.next();
			blankOutModel(modelName);
		}
	}

	private void blankOutModel(String modelName) {
		Element model = SOPDeliveryUtils.getModel(modelName, modelMap);

		if (model != null)
			blankOutModel(model);
	}

	private static void blankOutModel(Element elem) {
		NodeList childLst = elem.getChildNodes();

		// First the child elements
		if (childLst.getLength() > 0) {
			for (int i = 0; i < childLst.getLength(); i++) {
				Node childNode = childLst.item(i);
				if (childNode.getNodeType() == Node.ELEMENT_NODE)
					elem.removeChild(childNode);
			}
		}

		blankElement(elem);
	}

	/**
	 * Sets the values of all the attributes of the element to blank
	 * 
	 * @param elem
	 */
	private static void blankElement(Element elem) {
		NamedNodeMap nodeMap = elem.getAttributes();

		for (int i = 0; i < nodeMap.getLength(); i++) {
			Node node = nodeMap.item(i);
			node.setNodeValue(""); //$NON-NLS-1$
		}
	}

	private void processSaveLoadOutput(Document outDoc) {
		SOPDeliveryUtils.setStatusMessage("Status_Load_Saved_Successfully");
	}

	private void restartWizard() {
		// FirstPage comes from the wizard input model, the same element execute read its request
		// option from.
		String firstPage = SOPDeliveryUtils.getModel(
				"YRCWizardInputObjectForRule", modelMap)
				.getAttribute("FirstPage");

		// When the wizard began at the search page, RestartTask=Y is set on the wizard input
		// before returning to that page.
		if ("SEARCH_SHIPMENT".equals(firstPage)) {
			Element wizardInput = SOPDeliveryUtils.getModel(
					"YRCWizardInputObjectForRule", modelMap);
			wizardInput.setAttribute("RestartTask", "Y");

			this.nextPage = "SEARCH_SHIPMENT";
		} else if ("CONFIRM_LOAD".equals(firstPage))
			this.nextPage = "CONFIRM_LOAD";
	}

	private void init(HashMap namespaceModelMap, String nextPage) {
		this.modelMap = namespaceModelMap;
		this.nextPage = nextPage;
	}
}
