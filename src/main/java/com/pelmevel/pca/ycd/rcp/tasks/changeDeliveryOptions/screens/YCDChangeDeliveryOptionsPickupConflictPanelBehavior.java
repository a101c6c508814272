package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAlternateStores;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * The behavior class for YCDChangeDeliveryOptionsPickupConflictPanel.
 */
public class YCDChangeDeliveryOptionsPickupConflictPanelBehavior extends
		YCDBehavior {

	// The conflicts screen that hosts this panel.
	private YCDChangeDeliveryOptionsConflicts caller = null;

	private String sOrganizationCode = "";

	private YCDChangeDeliveryOptionsPickupConflictPanel owner;

	/**
	 * Instantiates the behavior class for YCDChangeDeliveryOptionsPickupConflictPanel.
	 */
	public YCDChangeDeliveryOptionsPickupConflictPanelBehavior(
			Composite ownerComposite, String formId, Element modelElement,
			YCDChangeDeliveryOptionsConflicts caller) {
		super(ownerComposite, formId, modelElement);
		this.caller = caller;
		this.owner = (YCDChangeDeliveryOptionsPickupConflictPanel) ownerComposite;

		// Read here as well as in init so the organization code is known before callUomList runs.
		if (getInputObject() != null) {
			Element inputElem = (Element) getInputObject();
			sOrganizationCode = inputElem.getAttribute("EnterpriseCode");

		}
		// Loads the UOM master list that lblItemQty uses to format the quantity.
		callUomList();
	}

	@Override
	public void init() {
		// Called after the dynamic bindings of the UI are initialized;
		// sets up the order model from the input.
		if (getInputObject() != null) {
			Element inputElem = (Element) getInputObject();
			sOrganizationCode = inputElem.getAttribute("EnterpriseCode");
			setModel("Order", inputElem);
		}
	}

	/**
	 * Evaluates the dynamic bindings of the UI. Returns the value for the
	 * given control as a string, or a blank string by default.
	 * 
	 * @param controlName
	 *            name of the control for which binding is requested for.
	 * @param modelElement
	 *            this may be the output of an API or an existing element in the
	 *            model, given by data binding attribute for this control.
	 */
	public String evaluateDynamicBinding(String controlName,
			Element modelElement) {
		if (YRCPlatformUI.equals(controlName, "lblTitleLabel")) {
			Element elemBackOrderOption = getBackorderOption();
			if(!YRCPlatformUI.isVoid(elemBackOrderOption)){

			// The title names the option's Node when it has one, otherwise its ShipNode.
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
					elemBackOrderOption, "Node"))) {
				return YCDAddressUtils.getConflictError(YRCXmlUtils
						.getChildElement(elemBackOrderOption, "Node"),
						getBackorderOption().getAttribute(
								"DeliveryMethod"));
			} else {
				// return the StoreName
				return YCDAddressUtils.getConflictError(YRCXmlUtils
						.getChildElement(elemBackOrderOption, "ShipNode"),
						getBackorderOption().getAttribute(
								"DeliveryMethod"));
			}
			}
		} else if (YRCPlatformUI.equals(controlName, "lblItemQty")) {

			Element orderLine = YRCXmlUtils.getChildElement(
					getModel("Order"),
					"OrderLine");
			// quantity uom
			return YCDUnitOfMeasureUtils.getQuantityUom(orderLine,
					getModel("getItemUOMMasterList"));

		} else if (YRCPlatformUI.equals(controlName, "lblItemDesc")) {
			Element orderLine = YRCXmlUtils.getChildElement(
					getModel("Order"),
					"OrderLine");
			return YCDItemUtils.getItemDisplay(orderLine,
					"DISPLAY");

		}

		else if (YRCPlatformUI.equals(controlName, "lblMoreStoreResults")) {
			return YCDAddressUtils.getStoreAddress(modelElement);
		} else if (YRCPlatformUI.equals(controlName, "lblSmallItemImg")) {
			return YCDItemUtils.getImageUrlForItem(modelElement);
		}
		// Controls with no match, and a title with no Option, show a blank string.
		return "";
	}

	// This method gets Options element for the order Line
	public Element getBackorderOption() {
		Element eModelOrderLine = YRCXmlUtils.getChildElement(
				getModel("Order"),
				"OrderLine");
		return YRCXmlUtils.getChildElement(eModelOrderLine,
				"Option");
	}

	/*
	 * returns the order line key
	 */
	public String getOrderLineKey() {
		Element eModelOrderLine = YRCXmlUtils.getChildElement(
				getModel("Order"),
				"OrderLine");
		return eModelOrderLine.getAttribute("OrderLineKey");

	}

	/**
	 * Returns the order line target model. When the line is marked as
	 * modified, the newly selected store is imported into it.
	 */
	public Element getTargetModel() {
		Element targetModel = getTargetModel("OrderLine");
		// Checking the Modify flag
		if (getTargetModel("OrderLine")
				.getAttribute("Modify").equals(
						"Y")) {

			if (!YRCPlatformUI.isVoid(getModel("NewStore"))) {
				YRCXmlUtils.importElement(targetModel, getModel("NewStore"));
			}
		}

		return targetModel;

	}

	/**
	 * Sets the panel of the OrderLine that is being processed on the
	 * conflicts screen.
	 */
	public void setCurrentLine() {
		caller.setCurrentLine(owner);
	}

	/**
	 * Gets an existing model of the conflicts screen.
	 */
	private Element getParentModel(String namespace) {
		return caller.getBehavior().getModel(namespace);
	}

	/**
	 * Makes the getFulfillmentOptionsForPickup API call to obtain the valid
	 * nodes of this order line.
	 */
	public void getFulfillmentOptionsForLine() {
		Element nodes = getParentModel("getSurroundingNodeList");

		// Returns without calling when the conflicts screen has no surrounding nodes, or when
		// OptionNodes was already built, so the pickup API runs at most once per panel after a
		// successful response.
		if (YRCPlatformUI.isVoid(nodes) || !YRCPlatformUI.isVoid(getModel("OptionNodes"))) {
			return;
		}
		// The parent model may be the whole GetSurroundingNodeList output; the Node elements sit
		// under its NodeList child, which is created if absent.
		if (nodes.getNodeName().equals(
				"GetSurroundingNodeList")) {
			nodes = YRCXmlUtils.getChildElement(nodes,
					"NodeList", true);
		}
		// getting the shipnode list from order page
		String[] stores = new String[nodes.getElementsByTagName(
				"Node").getLength()];
		int i = 0;
		Iterator iterator = YRCXmlUtils.getChildren(nodes);
		while (iterator.hasNext()) {
			Element node = (Element) iterator.next();
			stores[i++] = node.getAttribute("ShipNode");
		}
		Element e = YCDInputXMLUtils.getFulfillmentOptionsForLinePickup(
				getModel("Order").getAttribute(
						"EnterpriseCode"),
				getModel("Order").getAttribute(
						"OrderHeaderKey"),
				new Object[] { YRCXmlUtils.getChildElement(
						getModel("Order"),
						"OrderLine").getAttribute(
						"OrderLineKey") }, stores, null,
						getModel("Order").getAttribute(
								"SellerOrganizationCode")).getDocumentElement();
		// once stores are obtained we make a api call to get the fullfillment
		// options
		if (stores.length > 0 && !YRCPlatformUI.isVoid(e)) {
			YRCApiContext context = new YRCApiContext();
			context
					.setApiName("getFulfillmentOptionsForPickup");
			context.setInputXml(e.getOwnerDocument());
			context.setFormId(getFormId());
			callApi(context);
		}
	}

	/**
	 * implementation of the interface method called by the application
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Handle the default API call failure.
		if (handleBaseApiCompletion(ctx, true)
				|| ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("API call failed");
		} else {
			// Add specific handling of API Completion otherwise
			if (ctx.getApiName()
					.equals("getFulfillmentOptionsForPickup")) {

				setFulfillmentOptionsForPickup(ctx);
			}
		}
	}

	/**
	 * Takes the xml from getFulfillmentOptionsForPickup and builds an <br>
	 * OptionNodes model with the nodes that can fully fulfill the line.
	 * 
	 * @param ctx
	 */
	private void setFulfillmentOptionsForPickup(YRCApiContext ctx) {
		Element outputElem = ctx.getOutputXml().getDocumentElement();
		Element modelElem = YRCXmlUtils.createDocument("OptionNodes")
				.getDocumentElement();
		Element tempElem = YRCXmlUtils.getChildElement(outputElem,
				"PromiseLines");
		// The nodes found in the promise output are matched back to the parent's node list, so
		// each imported node carries the full details shown on the screen.
		Element eOptionNodes = getParentModel("getSurroundingNodeList");
		if (eOptionNodes.getNodeName().equals(
				"GetSurroundingNodeList")) {
			eOptionNodes = YRCXmlUtils.getChildElement(eOptionNodes,
					"NodeList", true);
		}
		if(!YRCPlatformUI.isVoid(tempElem)){
			tempElem = YRCXmlUtils.getChildElement(
					tempElem, "PromiseLine");
			if(!YRCPlatformUI.isVoid(tempElem)){
				tempElem = YRCXmlUtils.getChildElement(tempElem,
						"Options");
				if(!YRCPlatformUI.isVoid(tempElem)){

					Iterator iterator = YRCXmlUtils.getChildren(tempElem);

					while (iterator.hasNext()) {
						Element option = (Element) iterator.next();
						// Only options with no unavailable quantity are kept, so OptionNodes lists
						// just the stores that can fulfil the whole line; only the first
						// Assignment of each option is read.
						if (option.getAttribute(
								"HasAnyUnavailableQty").equals("N")) {
							option = YRCXmlUtils.getChildElement(option,
									"Assignments", true);
							option = YRCXmlUtils.getChildElement(option,
									"Assignment", true);
							if (!YRCPlatformUI.isVoid(
									option.getAttribute("ShipNode"))) {
								Element node = YCDChangeDeliveryOptionUtils
								.getShipNodeElement(eOptionNodes, option
										.getAttribute("ShipNode"));
								if (node != null) {
									YRCXmlUtils.importElement(modelElem, node);
								}
							}
						}
					}
				}
			}
		}
		// Set even when the output has no promise lines, so an empty OptionNodes still marks the
		// call as done.
		setModel("OptionNodes", modelElem);


	}

	/**
	 * gets order line and returns Node xml and add storeKey to new model,
	 * node.shipnodekey
	 * 
	 * @param eOrder
	 * @return
	 */

	private Element getNode(Element eOrder) {

		Element eOrderLines = YRCXmlUtils.getChildElement(eOrder,
				"OrderLines");
		// Returns null when the dialog result has no OrderLines, OrderLine or Shipnode, for
		// example when nothing was selected; NewStore is then set to null.
		if (YRCPlatformUI.isVoid(eOrderLines)) {
			return null;
		}
		Element eOrderLine = YRCXmlUtils.getChildElement(eOrderLines,
				"OrderLine");
		if (YRCPlatformUI.isVoid(eOrderLine)) {
			return null;
		}
		Element eShipNode = YRCXmlUtils.getChildElement(eOrderLine,
				"Shipnode");
		if (YRCPlatformUI.isVoid(eShipNode)) {
			return null;
		}
		Element eNode = YRCXmlUtils.createDocument("Node")
				.getDocumentElement();

		// Copies the ShipNode attributes onto the new Node element so the selection looks like a
		// surrounding-node entry.
		YRCXmlUtils.setAttributes(eShipNode, eNode);
		// the below statement is for showing the selected shipnode to be
		// highligthed when user again selects the pop-up
		eNode.setAttribute("ShipnodeKey", eShipNode
				.getAttribute("ShipNode"));
		// import the ShipNodePersonInfo in to the eNode along with other
		// attributes.

		Element eShipNodePersonInfo = YRCXmlUtils.getChildElement(eShipNode,
				"ShipNodePersonInfo");
		if (!YRCPlatformUI.isVoid(eShipNodePersonInfo)) {
			YRCXmlUtils.importElement(eNode, eShipNodePersonInfo);
		}

		return eNode;

	}

	/**
	 * This method takes the store selected and makes it <br>
	 * available in a model(NewStore).
	 * 
	 * @param moreStoresDialog
	 */
	private void handleStoreSelected(
			YCDAlternateStores moreStoresDialog) {

		if (!YRCPlatformUI.isVoid(moreStoresDialog)) {
			Element selectedStore = getNode(moreStoresDialog
							.getSelectedItems());
			setModel("NewStore", selectedStore);

		}

	}

	/**
	 * creating input document for the alternate stores popup <br>
	 * 
	 * @param eOrder
	 * @param sOrderLineKey
	 * @return
	 */
	private Element createAlternateStoreInput(Element eOrder,
			String sOrderLineKey) {
		Element eOrderLine = YRCXmlUtils.getChildElement(eOrder,
				"OrderLine");
		Element outOrderElem = null;
		if (!YRCPlatformUI.isVoid(eOrderLine)) {
			outOrderElem = YRCXmlUtils.createDocument(
					"Order").getDocumentElement();
			outOrderElem.setAttribute("OrderHeaderKey", eOrder
					.getAttribute("OrderHeaderKey"));
			outOrderElem.setAttribute("EnterpriseCode", eOrder
					.getAttribute("EnterpriseCode"));
			outOrderElem.setAttribute("SellerOrganizationCode",
					eOrder.getAttribute("SellerOrganizationCode"));

			Element outOrderLines = YRCXmlUtils.createChild(outOrderElem,
					"OrderLines");
			YRCXmlUtils.importElement(outOrderLines, eOrderLine);
			Element elemModelPersonInfoBillTo = getPersonInfoForAlternateStores(eOrder);			
			if(!YRCPlatformUI.isVoid(elemModelPersonInfoBillTo)){
				YRCXmlUtils.importElement(outOrderElem,
						elemModelPersonInfoBillTo);
			}

		}
		return outOrderElem;
	}
	
	/**
	 * Gets the Person Info (country and zip code) used to search for
	 * alternate stores. The country comes from the order's PersonInfoBillTo,
	 * or the enterprise's default country when there is none. The zip code
	 * comes from the store address in a store application, otherwise from
	 * the order's PersonInfoBillTo.
	 * 
	 * @param eOrder
	 * @return
	 */
	private Element getPersonInfoForAlternateStores(Element eOrder){
		Element elemModelPersonInfoBillTo = YRCXmlUtils.createDocument(
				"PersonInfoBillTo").getDocumentElement();
		Element elemPersonInfoBillTo = 
			YRCXmlUtils.getChildElement(eOrder, "PersonInfoBillTo");

		// A bill-to element with no attributes counts as missing, so the enterprise default
		// country is used instead.
		if(!YRCPlatformUI.isVoid(elemPersonInfoBillTo) && elemPersonInfoBillTo.hasAttributes()){
			if(!YRCPlatformUI.isVoid(elemPersonInfoBillTo.getAttribute("Country"))){
				elemModelPersonInfoBillTo.setAttribute("Country", 
						elemPersonInfoBillTo.getAttribute("Country"));
			}
		}
		//there was no bill to address found with the order, so we obtain the default country
		//which is defined in the application context
		else{	
			String country = YCDApplicationContext.getInstance().getDefaultCountryCode(
					eOrder.getAttribute("EnterpriseCode"));					
			elemModelPersonInfoBillTo.setAttribute("Country", country);
		}
		//If it is store we use the store address
		boolean isStoreApplication = YCDApplicationContext.getInstance().isStoreApplication();

		if(isStoreApplication){
			Element elemOption = getBackorderOption();
			Element elemShipNode = null;

			if(!YRCPlatformUI.isVoid(elemOption)){

				if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elemOption, "Node"))){
					elemShipNode = YRCXmlUtils.getChildElement(elemOption, "Node");
				}else if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elemOption, "ShipNode"))){
					elemShipNode = YRCXmlUtils.getChildElement(elemOption, "ShipNode");
				}				
			}
			// In a store application the zip code comes from the line's current node, preferring
			// Node over ShipNode; with neither, no ZipCode is set.
			if(!YRCPlatformUI.isVoid(elemShipNode)){
				Element elemShipNodePersonInfo = YRCXmlUtils.getChildElement(elemShipNode, "ShipNodePersonInfo",true);
				elemModelPersonInfoBillTo.setAttribute("ZipCode", elemShipNodePersonInfo.getAttribute("ZipCode"));
			}
		}else{
			//If it is not a store application the ordr.PersonInfoBillTo is considered
			if(!YRCPlatformUI.isVoid(elemPersonInfoBillTo) && elemPersonInfoBillTo.hasAttributes()){
				elemModelPersonInfoBillTo.setAttribute("ZipCode", 
						elemPersonInfoBillTo.getAttribute("ZipCode"));
			}
		}
		return elemModelPersonInfoBillTo;
	}

	/*
	 * more store results
	 */
	public void showMoreStoresDialog() {
		YCDAlternateStores moreStoresDialog = null;
		if (!YRCPlatformUI.isVoid(getOrderLineKey())) {
			Element inputOrderElem = createAlternateStoreInput(getModel("Order"), getOrderLineKey());
			if (!YRCPlatformUI.isVoid(inputOrderElem)) {
				moreStoresDialog = new YCDAlternateStores(
						YRCPlatformUI.getShell(), inputOrderElem,
						null, 0,
						0);
				YRCDialog dialog = new YRCDialog(moreStoresDialog,
						775,
						291,
						YRCPlatformUI.getFormattedString("TITLE_MORE_STORES_POPUP", new String[] { getModel("Order").getAttribute("OrderNo")}),
				"ApplicationTitleImage");
				// open blocks until the dialog closes, so the selection is read only after the
				// user has finished.
				dialog.open();
				// Runs even if the dialog was cancelled; whatever getNode returns, possibly null,
				// replaces NewStore.
				handleStoreSelected(moreStoresDialog);
			}
		}
	}
	public String getContextOrganizationCode() {
		return sOrganizationCode;
	}

}
