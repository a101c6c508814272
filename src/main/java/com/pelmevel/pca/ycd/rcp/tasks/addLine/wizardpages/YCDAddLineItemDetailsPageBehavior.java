/*
 * Drives the item-details page of the add-line wizard. It shows the chosen item, or the next
 * pending accessory, and lets the user pick a quantity, a fulfillment option and an optional price
 * override. Data moves through named models (ItemDetails, MasterModel, SelectedAccessories,
 * FulfillmentOptions, SurroundingNodes, DeliveryAddresses, CarrierServiceList,
 * FulfillmentMethodsSelected) and through asynchronous API calls whose results arrive in
 * handleApiCompletion, which chains further calls. Fulfillment options lead to a ship node lookup
 * and then to the option panels being built; rule details lead to a surrounding-node lookup and
 * then to a store availability check. When Next is pressed, the selected panel's model becomes a
 * new OrderLine appended to the master model before the wizard moves on.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDFulfillmentOptionsPanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDPickupOptionPanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDShipmentOptionPanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDSuggestedOptionsNotAvailablePanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDSuggestedOptionsPanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineConstants;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineUtils;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.utils.YCDInitiateReturnUtils;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDItemAccessories;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Behavior for the item-details page; implements the override-price observer so the override
 * dialog can report back through handleOverridePriceComplete.
 */
public class YCDAddLineItemDetailsPageBehavior extends YCDWizardPageBehavior implements
        YCDAddLineConstants, YCDOverridePricePanelObserver {

	/**
	 * Key handed to YCDShowCustomerMessage when this page's customer message is built.
	 */
	private static final String YCD_CM_ADDLINE_ITEM_DETAILS_PAGE = "YCD_CM_ADDLINE_ITEM_DETAILS_PAGE";

	/**
	 * Page whose widgets this behavior shows, hides and sizes, and through which every fulfillment
	 * panel is created.
	 */
	private YCDAddLineItemDetailsPage owner;

	/**
	 * Wizard input; read for enterprise code and order key in the constructor, and reused as the
	 * editor input when the order summary is reopened.
	 */
	private YRCEditorInput wizardInput = null;

	/**
	 * Read once from the wizard input and passed into every rule, item, carrier, inventory and
	 * node lookup.
	 */
	private String strEnterpriseCode = null;

	/**
	 * Order key from the wizard input; sent with the per-line fulfillment options request.
	 */
	private String strOrderHeaderKey = null;

	/**
	 * Static, so one counter is shared by every instance of this class in the JVM; each created
	 * line takes its current value as LineNo and then increments it, so the first line created
	 * gets "0".
	 */
	private static int lineNo = 0;

	/**
	 * Option number last passed to handleRadioButtonSelected; empty until the user picks one.
	 */
	private String optionSelected = "";

	/**
	 * Set by handleOverridePriceComplete and reset to null on every page initialization. While
	 * non-null, quantity-break pricing is skipped, and Next copies its LinePriceInfo and Notes
	 * into the new line.
	 */
	private Element overriddenLinePriceInfoElement;

	/**
	 * Addresses keyed by PersonInfoKey, rebuilt from DeliveryAddresses and passed to the shipment
	 * panel.
	 */
	private Hashtable uniqueAddresses;

	/**
	 * Last shipment panel built; also updated when the carrier service list arrives after the
	 * panel exists.
	 */
	private YCDShipmentOptionPanel shipmentOptionPanel;

	/**
	 * Last pickup panel built; refreshed when store availability results arrive.
	 */
	private YCDPickupOptionPanel pickupOptionPanel;

	/**
	 * Panel shown when there are no suggested options; disposed again by
	 * clearFulfillmentOptionsPanels.
	 */
	private YCDSuggestedOptionsNotAvailablePanel suggestedOptionNotAvailablePanel;

	/**
	 * Every fulfillment panel currently on screen, in creation order: suggested options first,
	 * then ship, then pick. Radio selection, Next and clearing all walk this list.
	 */
	private ArrayList fulfillmentOptionsList = new ArrayList();

	/**
	 * Value of the YCD_STORE_ENABLED rule, "Y" until the rule result arrives. Only an exact "Y"
	 * allows PICK suggestions and the pickup panel.
	 */
	private String storeEnabled = "Y";

	/**
	 * Value of the YCD_DISTANCE_TO_CONSIDER rule; null until rule details complete, and fed into
	 * the surrounding-node request.
	 */
	private String distance;

	/**
	 * Value of the YCD_DISTANCE_UOM_TO_CONSIDER rule; null until rule details complete.
	 */
	private String distanceUOM;

	/**
	 * The wizard input must be a YRCEditorInput; any other type fails the cast with
	 * ClassCastException.
	 */
	public YCDAddLineItemDetailsPageBehavior(YCDAddLineItemDetailsPage owner, String formId,
	        Object wizardInput) {
		super(owner);
		this.owner = owner;
		this.wizardInput = (YRCEditorInput) wizardInput;
		this.strEnterpriseCode = ((YRCEditorInput) wizardInput)
		        .getAttributeValue("Order/@EnterpriseCode");
		this.strOrderHeaderKey = ((YRCEditorInput) wizardInput)
		        .getAttributeValue("Order/@OrderHeaderKey");
	}

	@Override
	public void initPage() {
		// Each pair ties an OrderLine target attribute to an ItemDetails attribute. The line's
		// unit price therefore follows ComputedPrice/@TransactionUnitPrice, which both
		// updateDisplayPrice and the override handler write.
		registerStaticTargetBinding("OrderLine:/OrderLine/LinePriceInfo/@UnitPrice",
		        "ItemDetails:Item/ComputedPrice/@TransactionUnitPrice");
		registerStaticTargetBinding("OrderLine:/OrderLine/LinePriceInfo/@IsPriceLocked",
		        "ItemDetails:Item/ComputedPrice/@IsPriceLocked");
		registerStaticTargetBinding("OrderLine:/OrderLine/LinePriceInfo/@Currency",
		        "ItemDetails:Item/@Currency");
		registerStaticTargetBinding("OrderLine:/OrderLine/Item/@ProductClass",
		        "ItemDetails:Item/@ProductClass");
		registerStaticTargetBinding("OrderLine:/OrderLine/Item/@UnitOfMeasure",
		        "ItemDetails:Item/@UnitOfMeasure");
		
		
		// Rules are requested before the page is initialized. Their results arrive asynchronously,
		// and only then are distance and distance UOM known for the surrounding-node lookup.
		loadRules(strEnterpriseCode);
		initializeItemDetailsPage();
	}

	/**
	 * Sends three getRuleDetails calls in one context. handleApiCompletion reads the outputs by
	 * index, so the order store-enabled, distance, distance UOM must stay the same in both places.
	 */
	private void loadRules(String strEnterpriseCode) {
		YRCApiContext ctxRules = new YRCApiContext();
		ctxRules.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizard");
		String[] apiNames = new String[] { "getRuleDetails", "getRuleDetails",
		        "getRuleDetails" };
		Document[] inputXMLs = new Document[3];
		inputXMLs[0] = YCDInputXMLUtils.getRulesInputXML("YCD_STORE_ENABLED", strEnterpriseCode);
		inputXMLs[1] = YCDInputXMLUtils.getRulesInputXML("YCD_DISTANCE_TO_CONSIDER",
		        strEnterpriseCode);
		inputXMLs[2] = YCDInputXMLUtils.getRulesInputXML("YCD_DISTANCE_UOM_TO_CONSIDER",
		        strEnterpriseCode);
		ctxRules.setInputXmls(inputXMLs);
		ctxRules.setApiNames(apiNames);
		// Passing this routes the batched result to handleApiCompletion's getRuleDetails branch.
		callApi(ctxRules, this);
	}

	@Override
	public void pageAboutToBeShown() {
		// Reinitializes every time the page is shown, so coming back after "select another item",
		// or for the next accessory, reloads item data and the options.
		initializeItemDetailsPage();
	}

	/**
	 * Initialize and show details of the item selected on "AddLineItemPage",
	 * or, when accessories are still pending, fetch the details of the next
	 * selected accessory.
	 */
	private void initializeItemDetailsPage() {
		// Accessories are pending only when SelectedAccessories exists and has at least one child.
		Element selectedAccessories = getModel("SelectedAccessories");
		if (YRCPlatformUI.isVoid(selectedAccessories)
		        || YCDAddLineUtils.getNoOfChildren(selectedAccessories) <= 0) {
			// No accessories pending: display details of the selected item.

			Element itemDetails = getModel("ItemDetails");
			// The item ID comes from ItemDetails, which must already be set before the page is
			// shown.
			String strItemEntered = itemDetails.getAttribute("ItemID");

			Document inputXML = YCDInputXMLUtils.getItemDetailsInput(strItemEntered,
			        strEnterpriseCode);
			// Its completion replaces the AssociationTypeList in ItemDetails with the one for this
			// item.
			callApi("getItemListForOrderingWithAccessories", inputXML.getDocumentElement());

			// get the transaction price of the item to be stored in the model
			// 'ItemDetails'
			String transactionUnitPrice = YRCXmlUtils.getAttributeValue(itemDetails,
			        "/Item/ComputedPrice/@UnitPrice");
			// update the transaction price attribute
			updateDisplayPrice(transactionUnitPrice);

			setModel("ItemDetails", itemDetails);

			// modify accessories orderedQty
			Element accessoriesItemModel = getModel("AccessoriesItem");
			// Creates a bare OrderLine element when the model is empty, so the quantity can always
			// be set.
			if (YRCPlatformUI.isVoid(accessoriesItemModel)) {
				accessoriesItemModel = YRCXmlUtils.createDocument("OrderLine")
				        .getDocumentElement();
			}
			// Resets the quantity to 1 and records it as the baseline. If the user then types 3,
			// hasQtyChanged compares 1 with 3 and the options are refetched.
			accessoriesItemModel.setAttribute("OrderedQty", "1");
			previousQuantity = "1";
			setModel("AccessoriesItem", accessoriesItemModel);

			initializeScreenForItemDetails(itemDetails);

			// get fulfillment options available for this line
			getFulfillmentOptionsForLine();
		} else {
			// fetch the details of the first pending accessory
			Element orderLinesElement = YRCXmlUtils.getXPathElement(selectedAccessories,
			        "SelectedAccessories/OrderLine");
			Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLinesElement);
			if (orderLineIterator.hasNext()) {
				Element orderLineElement = (Element) orderLineIterator.next();
				String itemID = YRCXmlUtils.getAttributeValue(orderLineElement, "Item/@ItemID");
				Document inputXML = YCDInputXMLUtils.getItemDetailsInput(itemID,
				        strEnterpriseCode);
				// AccessoriesItem is pointed at the located accessory line rather than the
				// single-quantity element used for a normal item.
				setModel("AccessoriesItem", orderLinesElement);
				callApi("getItemListForOrderingWithoutAccessories", inputXML.getDocumentElement());
			}
		}
		// get Delivery addresses from InitialOrderDetails.
		loadIntialDataAndSetModelDetails();

		// Clear the overridden price info
		overriddenLinePriceInfoElement = null;

		// Hides suggested options controls as the suggested options list would
		// not have been populated yet. These controls will get populated on
		// completion of api.
		hideOrShowControl(owner.compositeSuggestedOptions, false);

		// needed to enable scrollbar of scrolled composite.
		owner.scrolledCompositeItemPreview.setSize(owner.compositeItemPreview.computeSize(SWT.DEFAULT, SWT.DEFAULT,
		        true));
    
		// Either permission is enough to show the price override panel.
		if (YRCPlatformUI.hasPermission("ycdRCP0013") || YRCPlatformUI.hasPermission("SOPSOM0030") ) {
		      // show price override panel
		      hideOrShowControl(owner.compositePriceOverrride, true);
		    }
		    else {
		      // Hide price override panel
		      hideOrShowControl(owner.compositePriceOverrride, false);
		    }
		
		// Hide UOM fields if UOM requirements is of HIDE type
        String uomRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();    
        // Only the exact rule value "H" hides the UOM fields.
        if(YRCPlatformUI.equals(uomRule, "H")){
          owner.hideUOMFields();
        }
	}

	/**
	 * List price is shown when it is missing or differs from the unit price as a string, and
	 * hidden when the two match. For example, 10.00 against 8.00 shows it, while "10.00" against
	 * "10.00" hides it.
	 */
	private void initializeScreenForItemDetails(Element itemDetails) {
		/**
		 * Hide ListPrice if ListPrice and UnitPrice are same
		 */
		if (!YRCPlatformUI.isVoid(itemDetails)) {
			String listPrice = YRCXmlUtils.getAttributeValue(itemDetails,
			        "Item/ComputedPrice/@ListPrice");
			String unitPrice = YRCXmlUtils.getAttributeValue(itemDetails,
			        "Item/ComputedPrice/@UnitPrice");
			if ((listPrice == null) || (!listPrice.equals(unitPrice))) {
				hideOrShowControl(owner.textListPrice, true);
			} else {
				hideOrShowControl(owner.textListPrice, false);
			}
		}

		/**
		 * Display appropriate "Navigation link"
		 */
		Element masterModel = getModel("MasterModel");
		// Exactly one navigation button is visible: Skip Accessory in accessories mode, otherwise
		// Select Another Item.
		if ("Y".equals(masterModel.getAttribute("AccessoriesMode"))) {
			hideOrShowControl(owner.buttonSkipAccessory, true);
			hideOrShowControl(owner.buttonSelectAnotherItem, false);
		} else {
			hideOrShowControl(owner.buttonSkipAccessory, false);
			hideOrShowControl(owner.buttonSelectAnotherItem, true);
		}
	}

	/**
	 * Addresses come from InitialOrderDetails the first time; later they are rebuilt from the
	 * cached DeliveryAddresses. The carrier list is requested only while its model is empty, so it
	 * is fetched once and then reused.
	 */
	private void loadIntialDataAndSetModelDetails() {
		// get all delivery addresses for that order.
		Element deliveryAddresses = getModel("DeliveryAddresses");
		if (YRCPlatformUI.isVoid(deliveryAddresses)) {
			getAddressesOnOrder();
		} else {
			uniqueAddresses = getUniqueAddresses(deliveryAddresses);
		}

		// Get Carrier Service List.
		Element carrierServices = getModel("CarrierServiceList");
		if (YRCPlatformUI.isVoid(carrierServices)) {
			getCarrierServiceList();
		}
	}

	/**
	 * Replaces the uniqueAddresses field as a side effect. When two addresses share a
	 * PersonInfoKey, the later one wins; addresses without the attribute share the key "" because
	 * getAttribute returns an empty string.
	 */
	private Hashtable getUniqueAddresses(Element deliveryAddresses) {
		Iterator addressesIterator = YRCXmlUtils.getChildren(deliveryAddresses);

		// Empty the hashtable of addresses
		uniqueAddresses = new Hashtable();

		// Build a hashtable of unique addresses keyed by PersonInfoKey
		while (addressesIterator.hasNext()) {
			Element addressElement = (Element) addressesIterator.next();
			String personInfoKey = addressElement.getAttribute("PersonInfoKey");
			uniqueAddresses.put(personInfoKey, addressElement);
		}
		return uniqueAddresses;
	}

	/**
	 * Gives a fresh table to getAllAddresses together with the initial order details, then stores
	 * the returned list as DeliveryAddresses.
	 */
	private void getAddressesOnOrder() {
		// initial order details already got set on model wizard model.
		uniqueAddresses = new Hashtable();

		Element deliveryAddresses = YCDAddressUtils.getAllAddresses(getModel("InitialOrderDetails"),
		        uniqueAddresses, false);
		setModel("DeliveryAddresses", deliveryAddresses);
	}

	/**
	 * Input uses the rule distances and the bill-to address; called after the rules load and again
	 * when the quantity changes.
	 */
	private void getSurroundingNodeList() {
		Element inElem = getSurroundingNodeListInput();
		if (inElem != null) {
			callApi("getSurroundingNodeList", inElem);
		}
	}

	/**
	 * Every name-based call goes through a context built by YCDAddLineUtils; results come back to
	 * handleApiCompletion, which branches on the API name.
	 */
	private void callApi(String strApiName, Element inputXML, boolean flag) {
		YRCApiContext context = YCDAddLineUtils.createContextForApi(strApiName, inputXML,false);
		callApi(context);
	}

	/**
	 * Result is sorted by CarrierServiceDesc before it is stored.
	 */
	private void getCarrierServiceList() {
		// Get the input for get Carrier service list.
		Element inElem = YCDInputXMLUtils.getCarrierServiceListInput(strEnterpriseCode, true)
		        .getDocumentElement();
		if (inElem != null) {
			callApi("getCarrierServiceList", inElem);
		}
	}

	/**
	 * Builds the options request from the item and quantity in the OrderLine target model plus
	 * ItemDetails' product class and UOM. The result flows to FulfillmentOptions, then to the ship
	 * node lookup, then to the rebuilt panels.
	 */
	private void getFulfillmentOptionsForLine() {
		// fetch orderedQty from Order_Line model
		Element orderLineElement = (Element) getTargetModel("OrderLine");
		String strItemEntered = YRCXmlUtils.getAttributeValue(orderLineElement,
	      	"/OrderLine/Item/@ItemID");	
		String quantityToLookFor = orderLineElement.getAttribute("OrderedQty");

		Element inElem = YCDInputXMLUtils
		        .createInputforGetOptionsForAddLine(strItemEntered, getProductClass(), getUOM(),
		                quantityToLookFor, strOrderHeaderKey, getEnterpriseCode())
		        .getDocumentElement();

		// get ship addresses assigned at line level.
		// should be present only if ship addresses have been assigned to a line
		Object evaluateOptionsObject = getModel("FulfillmentMethodsSelected");
		// Options the user added on earlier lines (see handleNextButtonSelected) are sent along so
		// they are evaluated for this line as well.
		if (!YRCPlatformUI.isVoid(evaluateOptionsObject)) {
			YRCXmlUtils.importElement(inElem, (Element) evaluateOptionsObject);
		}
		if (inElem != null) {
			callApi("getFulfillmentOptionsForLines", inElem);
		}
	}

	/**
	 * Branches on the API name of the finished call. A failed status is only traced: no model
	 * changes, so the page keeps whatever it showed before.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Couldn't call API " + ctx.getApiName()
			        + " : Err in handleApiCompletion \n ");
		} else if (ctx.getApiName().equals("getItemListForOrderingMoreDetails")) {
			// The currency sits on the list element; it is copied onto the Item so the details
			// dialog has it alongside the item.
			Element itemListElement = ctx.getOutputXml().getDocumentElement();
			Element moreDetailsElement = YRCXmlUtils
			        .getChildElement(itemListElement, "Item");
			moreDetailsElement.setAttribute("Currency",
			        itemListElement.getAttribute("Currency"));
			YCDItemAccessories accessoriesInfo = new YCDItemAccessories(YRCPlatformUI.getShell(),
			        SWT.NONE, moreDetailsElement);
			String itemID = YRCXmlUtils.getAttributeValue(moreDetailsElement, "/Item/@ItemID");
			YRCDialog dialog = new YRCDialog(accessoriesInfo, 700, 400, YRCPlatformUI
			        .getFormattedString("More_Details_Of_Selected_Item", new String[] { itemID }),
			        "ApplicationTitleImage");
			dialog.open();
		} else if (ctx.getApiName().equals("getItemListForOrderingWithAccessories")) {
			Element itemListElement = ctx.getOutputXml().getDocumentElement();
			Element moreDetailsElement = YRCXmlUtils
			        .getChildElement(itemListElement, "Item");
			// Drops the previous AssociationTypeList first, so accessories of an earlier item do
			// not accumulate in ItemDetails.
			Element itemDetailsModel = getModel("ItemDetails");
			Element associationTypeListElement = YRCXmlUtils.getChildElement(itemDetailsModel,
			        "AssociationTypeList");
			// remove the existing association types, if any
			if (!YRCPlatformUI.isVoid(associationTypeListElement)) {
				itemDetailsModel.removeChild(associationTypeListElement);
			}

			associationTypeListElement = YRCXmlUtils.getChildElement(moreDetailsElement,
			        "AssociationTypeList");
			YRCXmlUtils.importElement(itemDetailsModel, associationTypeListElement);
			setModel("ItemDetails", itemDetailsModel);

		} else if (ctx.getApiName().equals("getFulfillmentOptionsForLines")) {
			// Stored before the ship node lookup, because the getShipNodeList branch imports node
			// details into this same model.
			Element fulfillmentOptions = ctx.getOutputXml().getDocumentElement();
			setModel("FulfillmentOptions", fulfillmentOptions);
			getShipAddressesForFulfillmentOptions(fulfillmentOptions);
		} else if (ctx.getApiName().equals("getShipNodeList")) {
			Element shipNodeListOutput = ctx.getOutputXml().getDocumentElement();
			Element fulfillmentOptions = getModel("FulfillmentOptions");
			// Node details are merged into FulfillmentOptions so the panels built next can read
			// them from one element.
			YRCXmlUtils.importElement(fulfillmentOptions, shipNodeListOutput);

			setModel("FulfillmentOptions", fulfillmentOptions);

			populateFulfillmentOptionsPanel();

		} else if (ctx.getApiName().equals("getCarrierServiceList")) {
			Element carrierServiceList = ctx.getOutputXml().getDocumentElement();
			// sort the elements
			YRCXmlUtils.sortChildren(carrierServiceList, new String[] { "CarrierServiceDesc" },
			        true, false);
			// put carrier service list model
			setModel("CarrierServiceList", carrierServiceList);
			// The shipment panel may already exist when the carrier list arrives later; it
			// receives the sorted list directly.
			if (!YRCPlatformUI.isVoid(shipmentOptionPanel)) {
				shipmentOptionPanel.getBehavior().updateCarrierServiceModel(carrierServiceList);
			}

		} else if (ctx.getApiName().equals("getFulfillmentOptionsForStores")) {
			Element getFulfillmentOptionsForStoresOutput = ctx.getOutputXml().getDocumentElement();

			setModelForStores(getFulfillmentOptionsForStoresOutput);
		}
		// else if call goes to get Surrounding node list complete
		else if (ctx.getApiName().equals("getSurroundingNodeList")) {
			// SurroundingNodes is set before sorting, and the NodeList is then sorted by
			// DistanceFromShipToAddress.
			Element surroundingNodeList = ctx.getOutputXml().getDocumentElement();
			setModel("SurroundingNodes", surroundingNodeList);

			// We need to sort the nodes based on distance. So get the Node List
			// element.
			Element nodeElement = (Element) YRCXmlUtils.getXPathElement(surroundingNodeList,
			        "/GetSurroundingNodeList/NodeList");
			// sort children.
			YRCXmlUtils.sortChildren(nodeElement, new String[] { "DistanceFromShipToAddress" },
			        true, true);

			// Starts the availability check: one PICK option per node, whose result drops stores
			// that cannot supply the item.
			filterAvailableStores(surroundingNodeList);
		} else if (ctx.getApiName().equals("getRuleDetails")) {
			Document[] ruleDetailsOutputXmls = ctx.getOutputXmls();
			int noOfRules = ruleDetailsOutputXmls.length;
			// Proceeds only when all three rule outputs are present. Otherwise storeEnabled keeps
			// "Y", distance stays null and no surrounding nodes are requested from here.
			if (noOfRules == 3) {
				Element storeEnabledRuleOutput = ruleDetailsOutputXmls[0].getDocumentElement();
				Element distanceRuleOutput = ruleDetailsOutputXmls[1].getDocumentElement();
				Element distanceUOMRuleOutput = ruleDetailsOutputXmls[2].getDocumentElement();

				// getAttribute returns "" for a missing attribute, so a missing store rule value
				// turns pickup off.
				storeEnabled = storeEnabledRuleOutput.getAttribute("RuleSetValue");
				distance = distanceRuleOutput.getAttribute("RuleSetValue");
				distanceUOM = distanceUOMRuleOutput.getAttribute("RuleSetValue");
				getSurroundingNodeList();

			}
		} else if (ctx.getApiName().equals("getItemListForOrderingWithoutAccessories")) {

			// This branch handles the details of an accessory fetched by
			// initializeItemDetailsPage.
			Element getItemListOutput = ctx.getOutputXml().getDocumentElement();

			/**
			 * Query the ItemDetails element from the output of
			 * "getItemListForOrderingWithoutAccessories". The reason is, if the
			 * customer searches for Item and then adds it from the accessories
			 * panel of Add Line, then the ItemDetails Model should contain only
			 * the item added from the accessories panel and not of the one
			 * searched for in Add Line.
			 */
			Element itemDetails = (Element) YRCXmlUtils.getXPathElement(getItemListOutput,
			        "ItemList/Item");

			String outputXMLItemID = YRCXmlUtils.getAttribute(itemDetails,
			        "ItemID");

			String currency = getItemListOutput.getAttribute("Currency");
			// Copies the list-level currency onto the item so price formatting and the new line's
			// currency work.
			itemDetails.setAttribute("Currency", currency);

			setModel("ItemDetails", itemDetails);

			// get the transaction price of the item to be stored in the model
			// 'ItemDetails'
			String transactionUnitPrice = YRCXmlUtils.getAttributeValue(itemDetails,
			        "/Item/ComputedPrice/@UnitPrice");
			// update the transaction price attribute
			updateDisplayPrice(transactionUnitPrice);

			// Requests options for the accessory item, now that ItemDetails holds it.
			getFulfillmentOptionsForLine();
			// get Selected Accessories users has selected so far
			Element selectedAccessories = getModel("SelectedAccessories");
			Iterator orderLineIterator = YRCXmlUtils.getChildren(selectedAccessories);
			Element masterModel = getModel("MasterModel");
			// previous accessories mode.
			if (YCDAddLineUtils.getNoOfChildren(selectedAccessories) > 0) {
				masterModel.setAttribute("WasInAccessoriesMode", "Y");
			} else {
				masterModel.setAttribute("WasInAccessoriesMode", "N");
			}
			// The check runs before removal, so even when the fetched accessory was the only one
			// left, AccessoriesMode is still set to "Y" here.
			if (orderLineIterator.hasNext()) {
				// set accessories mode.
				masterModel.setAttribute("AccessoriesMode", "Y");
				masterModel.setAttribute("WasInAccessoriesMode", "Y");

				// remove the accessory from accessories list
				while (orderLineIterator.hasNext()) {
					Element orderLineElement = (Element) orderLineIterator.next();
					String itemID = YRCXmlUtils.getAttributeValue(orderLineElement,
					        "OrderLine/Item/@ItemID");
					// Removes only the first accessory whose ItemID matches the fetched item; the
					// break stops iterating right after the removal.
					if (outputXMLItemID.equals(itemID)) {
						selectedAccessories.removeChild(orderLineElement);
						break;
					}
				}
			} else {
				masterModel.setAttribute("AccessoriesMode", "N");
				masterModel.setAttribute("WasInAccessoriesMode", "Y");
			}
			setModel("SelectedAccessories", selectedAccessories);
			initializeScreenForItemDetails(itemDetails);
		} else if (ctx.getApiNames()[0].equals("deleteOrderForExchange")
		        && ctx.getApiNames()[1].equals("changeOrderForReturnCancel")
		        && ctx.getApiNames()[2].equals("deleteOrderForReturn")) {
			// Handle task completion, after the deletion of created exchange,
			// return orders
			handleTaskCompletion();
		}
	}

	// performs the task completion
	public void handleTaskCompletion() {
		// Reopens the order editor on the wizard input, keyed by OrderHeaderKey.
		Element inputElement = wizardInput.getXml();
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement,
		        new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
	}

	/**
	 * Collects ShipNode from each Assignment and Node from each EvaluateOption, keeping
	 * duplicates. For example, assignments at A and B plus an option at A give [A, B, A]. With no
	 * nodes, the panels are built immediately; otherwise they are built when getShipNodeList
	 * completes.
	 */
	private void getShipAddressesForFulfillmentOptions(Element fulfillmentOptions) {
		Element assignmentElement = null;

		NodeList assignmentNodeList = fulfillmentOptions.getElementsByTagName("Assignment");
		int length = assignmentNodeList.getLength();
		// get ships nodes available at order level
		ArrayList listOfNodes = new ArrayList();
		for (int i = 0; i < length; i++) {
			assignmentElement = (Element) assignmentNodeList.item(i);
			String shipNode = assignmentElement.getAttribute("ShipNode");
			if (!YRCPlatformUI.isVoid(shipNode)) {
				listOfNodes.add(shipNode);
			}
		}

		// get ship node available at line level.
		NodeList evaluateOptionsNodeList = fulfillmentOptions.getElementsByTagName("EvaluateOption");
		length = evaluateOptionsNodeList.getLength();
		for (int i = 0; i < length; i++) {
			assignmentElement = (Element) evaluateOptionsNodeList.item(i);
			String shipNode = assignmentElement.getAttribute("Node");
			if (!YRCPlatformUI.isVoid(shipNode)) {
				listOfNodes.add(shipNode);
			}
		}
		if (listOfNodes.size() > 0) {
			// prepare input doc.

			String[] shipNodes = new String[listOfNodes.size()];
			// toArray fills the presized array, so the input gets exactly the collected node
			// codes.
			Document inputDocument = YCDInputXMLUtils
			        .getShipNodeListInputXML((String[]) listOfNodes
			                .toArray(shipNodes));

			YRCApiContext context = new YRCApiContext();
			context.setApiName("getShipNodeList");
			context.setInputXml(inputDocument);
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizard");
			callApi(context, this);
		} else {
			populateFulfillmentOptionsPanel();
		}

	}

	/**
	 * For each EvaluateOption in the store result, its node is removed from the NodeList when
	 * isItemAvailableAtNode is false. For example, Node S1 with OptionNo 2, whose Option 2 has
	 * HasAnyUnavailableQty="Y", removes S1. The element from getCopy is filtered and then becomes
	 * SurroundingNodes.
	 */
	private void setModelForStores(Element getFulfillmentOptionsForStoresOutput) {
		NodeList evaluateOptionNodeList = getFulfillmentOptionsForStoresOutput
		        .getElementsByTagName("EvaluateOption");

		int evaluateOptionNodeListLength = evaluateOptionNodeList.getLength();

		Element getSurroundingNodeListElement = getModel("SurroundingNodes");

		Element getSurroundingNodeListElementCopy = (Element) YRCXmlUtils
		        .getCopy(getSurroundingNodeListElement);

		Element list = (Element) YRCXmlUtils.getXPathElement(getSurroundingNodeListElementCopy,
		        "GetSurroundingNodeList/NodeList");

		for (int i = 0; i < evaluateOptionNodeListLength; i++) {
			Element evaluateOptionElement = (Element) evaluateOptionNodeList.item(i);

			String node = evaluateOptionElement.getAttribute("Node");
			String optionNo = evaluateOptionElement.getAttribute("OptionNo");

			boolean isItemAvailableAtNode = isItemAvailableAtNode(
			        getFulfillmentOptionsForStoresOutput, optionNo);
			if (!isItemAvailableAtNode) {
				removeFromList(list, node);
			}

		}
		setModel("SurroundingNodes", getSurroundingNodeListElementCopy);
		// Refreshes the pickup panel only if one has been built.
		if (!YRCPlatformUI.isVoid(pickupOptionPanel)) {
			pickupOptionPanel.resetModel(getSurroundingNodeListElementCopy);
		}

	}

	/**
	 * Removes only the first child whose ShipNode matches, and stops there.
	 */
	private void removeFromList(Element list, String node) {
		Iterator nodeIterator = YRCXmlUtils.getChildren(list);
		while (nodeIterator.hasNext()) {
			Element nodeElement = (Element) nodeIterator.next();
			if (node.equals(nodeElement.getAttribute("ShipNode"))) {
				list.removeChild(nodeElement);
				break;
			}
		}
	}

	/**
	 * The first Option with a matching OptionNo decides: "Y" in HasAnyUnavailableQty means
	 * unavailable, and any other value means available. With no matching Option, the node counts
	 * as unavailable.
	 */
	private boolean isItemAvailableAtNode(Element getFulfillmentOptionsForStoresOutput,
	        String optionNo) {
		NodeList optionNodeList = getFulfillmentOptionsForStoresOutput
		        .getElementsByTagName("Option");
		int optionNodeListLength = optionNodeList.getLength();
		for (int i = 0; i < optionNodeListLength; i++) {
			Element optionElement = (Element) optionNodeList.item(i);
			if (optionNo.equals(optionElement.getAttribute("OptionNo"))) {
				String isUnavailable = optionElement.getAttribute("HasAnyUnavailableQty");
				if ("Y".equals(isUnavailable)) {
					return false;
				} else {
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * Old panels are disposed before new ones are built, so the list never holds panels from two
	 * refreshes.
	 */
	private void populateFulfillmentOptionsPanel() {
		Element fulfillmentOptions = getModel("FulfillmentOptions");
		clearFulfillmentOptionsPanels();

		createFulfillmentOptionsPanel(fulfillmentOptions);
	}

	/**
	 * Suggested options are counted and then sorted by IsUnavailable. Zero options shows the
	 * not-available panel and disables Choose Delivery Options. The shipment panel is then built,
	 * and a pickup panel too when stores are enabled; each panel is appended to
	 * fulfillmentOptionsList in that order.
	 */
	private void createFulfillmentOptionsPanel(Element fulfillmentOptions) {
		fulfillmentOptionsList = new ArrayList();

		// get suggested options
		Element optionsElement = YRCXmlUtils.getXPathElement(fulfillmentOptions,
		        "/Promise/PromiseLines/PromiseLine/Options");
		int noOfSuggestedOptions = YCDAddLineUtils.getNoOfChildren(optionsElement);

		YRCXmlUtils.sortChildren(optionsElement, new String[] { "IsUnavailable" }, true, false);

		Iterator optionIterator;
		Element optionElement;
		String optionNo;
		String deliveryMethod;
		YCDSuggestedOptionsPanel suggestedOptionsPanel = null;

		// if there are no suggested options show a new control
		if (noOfSuggestedOptions == 0) {
			suggestedOptionNotAvailablePanel = owner.createSuggestedOptionsNotAvailablePanel();
			suggestedOptionNotAvailablePanel.getBehavior().addAndBindNewControl(
			        suggestedOptionNotAvailablePanel);
			owner.buttonChooseDeliveryOptions.setEnabled(false);
		} else {
			owner.buttonChooseDeliveryOptions.setEnabled(true);
			// if there are actually suggested options then show them
			optionIterator = YRCXmlUtils.getChildren(optionsElement);
			optionElement = null;
			YCDCompositeListener listener1 = new YCDCompositeListener(
			        owner.scrolledCompositeSuggestedOptions);

			while (optionIterator.hasNext()) {
				optionElement = (Element) optionIterator.next();
				optionNo = optionElement.getAttribute("OptionNo");
				// get the delivery method for this option
				deliveryMethod = getDeliveryMethodForOption(optionNo, fulfillmentOptions);
				if (optionNo != null) {
					// do not add PICK options if toggle is set to
					// 'N'
					if (!"PICK".equals(deliveryMethod)
					        || ("PICK".equals(deliveryMethod) && "Y".equals(storeEnabled))) {
						suggestedOptionsPanel = owner.createSuggestedOptionsPanel(
						        fulfillmentOptions, optionNo);
						updateFulfillmentOptionsList(optionNo, suggestedOptionsPanel);
						suggestedOptionsPanel.addListener(SWT.Activate, listener1);
						owner.compositeSuggestedOptions.layout(true, true);
					}
				}
			}
			owner.compositeSuggestedOptions.setSize(owner.compositeSuggestedOptions.computeSize(SWT.DEFAULT,
			        SWT.DEFAULT, true));

			// exclude=false keeps the composite in the grid layout after it may have been excluded
			// while hidden.
			GridData gridData = (GridData) owner.compositeSuggestedOptions.getLayoutData();
			gridData.exclude = false;
			owner.compositeSuggestedOptions.setLayoutData(gridData);
			owner.compositeSuggestedOptions.setFocus();

		}

		// re-enable suggested options composite
		hideOrShowControl(owner.compositeSuggestedOptions, true);
		// shipment panel
		YCDCompositeListener listener2 = new YCDCompositeListener(owner.scrolledCompositeOtherOptions);

		Element deliveryAddressesModel = getModel("DeliveryAddresses");

		Element deliveryAddressElement = (Element) YRCXmlUtils.getXPathElement(
		        deliveryAddressesModel, "/PersonInfoList");
		// Addresses are sorted by AddressLine1 before they are handed to the shipment panel.
		YRCXmlUtils.sortChildren(deliveryAddressElement, new String[] { "AddressLine1" }, true,
		        false);

		shipmentOptionPanel = owner.createShipmentOptionPanel(deliveryAddressesModel,
		        getModel("CarrierServiceList"), uniqueAddresses, "ShipPanel");

		if (!YRCPlatformUI.isVoid(shipmentOptionPanel)) {
			shipmentOptionPanel.addListener(SWT.Activate, listener2);
			updateFulfillmentOptionsList("ShipPanel", shipmentOptionPanel);
		}

		if ("Y".equals(storeEnabled)) {
			// create pickup options panel
			pickupOptionPanel = owner.createPickupOptionPanel(
			        getModel("SurroundingNodes"), "PickPanel");
			updateFulfillmentOptionsList("PickPanel", pickupOptionPanel);
			pickupOptionPanel.addListener(SWT.Activate, listener2);
		}
		// The holder's preferred size becomes the minimum size of both scrolled composites, so
		// their scrollbars appear when content exceeds the view.
		Point holderSize = owner.compositeSuggestedOptionsHolder.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);

		owner.scrolledCompositeSuggestedOptions.setMinSize(holderSize);

		owner.scrolledCompositeOtherOptions.setMinSize(owner.compositeSuggestedOptionsHolder
		        .computeSize(SWT.DEFAULT, SWT.DEFAULT, true));

		// Rely on the actual content size to set the size of sections.
		Point headerSize = owner.labelSuggestedOptionsHeader.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		int holderHeight = holderSize.y;
		int headerHeight = headerSize.y;
		int height = holderHeight + headerHeight;

		// A height hint is set only when the content is under 100 pixels. For example, holder 60
		// plus header 20 gives heightHint 80, while 150 leaves the layout alone.
		if (height < 100) {
			GridData gridData = (GridData) owner.compositeSuggestedOptions.getLayoutData();

			gridData.heightHint = height;
			owner.compositeSuggestedOptions.setLayoutData(gridData);
		}

		// mark the holder as a task composite
		owner.compositeSuggestedOptionsHolder.setData("yrc:customType", "TaskComposite");
		addAndBindNewControl(owner.compositeSuggestedOptionsHolder);

		// Lays out inner composites first and the root panel last so the new panels are sized
		// before the page is.
		owner.compositeSuggestedOptions.layout(true, true);
		owner.compositeOtherOptions.layout(true, true);
		owner.getRootPanel().layout(true, true);
	}

	/**
	 * Returns DeliveryMethod from the first EvaluateOption with the same OptionNo, or null when
	 * none matches.
	 */
	private String getDeliveryMethodForOption(String optionNo, Element fulfillmentOptions) {

		// get all evaluate options nodes
		NodeList evaluateOptionNodeList = fulfillmentOptions.getElementsByTagName("EvaluateOption");

		int length = evaluateOptionNodeList.getLength();
		Element evaluateOption = null;

		for (int i = 0; i < length; i++) {
			evaluateOption = (Element) evaluateOptionNodeList.item(i);
			if (optionNo.equals(evaluateOption.getAttribute("OptionNo"))) {
				return evaluateOption.getAttribute("DeliveryMethod");
			}
		}
		return null;
	}

	/**
	 * Order of appends defines the order that selection and Next walk through.
	 */
	private void updateFulfillmentOptionsList(String optionNo,
	        YCDFulfillmentOptionsPanel fulfillmentOptionsPanel) {
		fulfillmentOptionsList.add(fulfillmentOptionsPanel);
	}

	/**
	 * Disposes every listed panel (each must be a Composite) and the not-available panel if
	 * present, then starts a new empty list and rebinds the suggested options composite.
	 */
	private void clearFulfillmentOptionsPanels() {
		Composite fulfillmentOptionsPanel = null;
		int noOfFulfillmentOptions = fulfillmentOptionsList.size();

		for (int i = 0; i < noOfFulfillmentOptions; i++) {
			fulfillmentOptionsPanel = (Composite) fulfillmentOptionsList.get(i);
			fulfillmentOptionsPanel.dispose();
		}

		fulfillmentOptionsList = new ArrayList();
		owner.compositeSuggestedOptionsHolder.setData("yrc:customType", "TaskWhiteComposite");

		// dispose of no suggested options panel
		if (!YRCPlatformUI.isVoid(suggestedOptionNotAvailablePanel)) {
			suggestedOptionNotAvailablePanel.dispose();
		}

		if (!YRCPlatformUI.isVoid(owner.compositeFulfillmentOptions)) {
			owner.compositeFulfillmentOptions.layout(true, true);
		}
		addAndBindNewControl(owner.compositeSuggestedOptions);
	}

	/**
	 * Keeps selection exclusive: every panel whose option number equals the argument is selected
	 * and all others are deselected.
	 */
	public void handleRadioButtonSelected(String optionNo) {

		optionSelected = optionNo;

		YCDFulfillmentOptionsPanel fulfillmentOptionsPanel = null;
		int noOfFulfillmentOptions = fulfillmentOptionsList.size();

		// loop through all the fulfillment options
		for (int i = 0; i < noOfFulfillmentOptions; i++) {

			// get the panel
			fulfillmentOptionsPanel = (YCDFulfillmentOptionsPanel) fulfillmentOptionsList.get(i);
			// get its option no
			String thisOptionNo = fulfillmentOptionsPanel.getOptionNo();
			if (optionNo.equals(thisOptionNo)) {
				// if the panel option no is equal to the selected option then
				// set it to true
				fulfillmentOptionsPanel.setSelection(true);
			} else {
				// set it to false.
				fulfillmentOptionsPanel.setSelection(false);
			}
		}
	}

	/**
	 * @return the selected option
	 */
	public String getSelectedOption() {
		return optionSelected;
	}

	/**
	 * SelectAnotherItem is set to "Y" here; a completed Next sets it back to "N".
	 */
	public void handleSelectAnotherItemButtonSelected() {
		// Get master model
		Element masterModel = getModel("MasterModel");

		// record that the user has chosen to select another item.
		masterModel.setAttribute("SelectAnotherItem", "Y");
		setModel("MasterModel", masterModel);

		showNextPage();

	}

	/**
	 * Uses the item in the OrderLine target model; the result opens in a 700 by 400 details
	 * dialog.
	 */
	public void handleMoreDetailsLinkSelected() {
		// set the model input for API
		Element orderLineElement = (Element) getTargetModel("OrderLine");
		String strItemEntered = YRCXmlUtils.getAttributeValue(orderLineElement,
	        "OrderLine/Item/@ItemID");

		Document inputXML = YCDInputXMLUtils.getItemDetailsInput(strItemEntered, strEnterpriseCode);

		callApi("getItemListForOrderingMoreDetails", inputXML.getDocumentElement());
	}

	/**
	 * Set each time the override dialog opens; handleOverridePriceComplete reads the override from
	 * it.
	 */
	YCDOverridePricePanel overridePricePanel = null;

	public void handleOverridePriceSelected() {

		// The dialog opens only while the override link is visible.
		if (owner.getLinkOverridePrice().isVisible()) {
			// get the OrderLine target model
			Element targetModel = (Element) getTargetModel("OrderLine");

			overridePricePanel = new YCDOverridePricePanel(YRCPlatformUI.getShell(), 0,
			        targetModel, this, wizardInput);
			YRCDialog dialog = new YRCDialog(overridePricePanel, 700, 275,
			        "Override_Price_For_Item", "ApplicationTitleImage");
			dialog.open();
		}
	}

	/**
	 * Quantity checks come first: an empty value shows the mandatory-field error, while text that
	 * cannot be parsed (for example "abc") or a value of 0 or less shows the more-than-zero error.
	 * The first selected panel in fulfillmentOptionsList then becomes the new line; with none
	 * selected, a choose-option error is shown.
	 */
	public void handleNextButtonSelected() {
		Element targetModel = (Element) getTargetModel("OrderLine");
		String qty = targetModel.getAttribute("OrderedQty");
		if (YRCPlatformUI.isVoid(qty)) {
			YRCPlatformUI.showError("Error", "Enter_Mandatory_Fields");
			owner.getTextQuantityToOrder().setFocus();
			return;
		}

		// to avoid exceptions
		double orderedQty = 0.0;
		try {
			orderedQty = YRCXmlUtils.getDoubleAttribute(targetModel, "OrderedQty");
		} catch (Exception e) {
			YRCPlatformUI.showError("Error", "Add_Line_Quantity_More_Than_ZERO");
			owner.getTextQuantityToOrder().setFocus();
			return;
		}
		if (orderedQty <= 0.0) {
			YRCPlatformUI.showError("Error", "Add_Line_Quantity_More_Than_ZERO");
			owner.getTextQuantityToOrder().setFocus();
			return;
		}

		Element newOrderLine = null;
		YCDFulfillmentOptionsPanel fulfillmentOptionsPanel = null;
		int noOfFulfillmentOptions = fulfillmentOptionsList.size();
		for (int i = 0; i < noOfFulfillmentOptions; i++) {
			// get the panel
			fulfillmentOptionsPanel = (YCDFulfillmentOptionsPanel) fulfillmentOptionsList.get(i);
			// see whether it is selected
			if (fulfillmentOptionsPanel.getSelection()) {
				// if selected then check whether the option was in error state.
				String errorString = fulfillmentOptionsPanel.getErrorString();
				// A selected panel that reports an error string blocks Next and shows that error.
				if (!YRCPlatformUI.isVoid(errorString)) {
					// if yes then then show error message, and return.
					YRCPlatformUI.showError("Invalid_Delivery_Method_Title", errorString);
					return;
				}
				// values to import from inputs
				Element fulfillmentModel = fulfillmentOptionsPanel.getFulfillmentModel();
				// FulfillmentMethodsSelected is created once and then accumulates user-built
				// options across lines; getFulfillmentOptionsForLine sends it with each request.
				Object fulfillmentModelObject = getModel("FulfillmentMethodsSelected");
				if (YRCPlatformUI.isVoid(fulfillmentModelObject)) {
					Element newFulfillmentModel = createNewFulfillmentModel();
					setModel("FulfillmentMethodsSelected", newFulfillmentModel);
				}
				Element newFulfillmentModel = getModel("FulfillmentMethodsSelected");

				Element newEvaluateOption = createNewEvaluateOption(fulfillmentModel);
				if (!YRCPlatformUI.isVoid(newEvaluateOption)) {
					YRCXmlUtils.importElement(newFulfillmentModel, newEvaluateOption);

					setModel("FulfillmentMethodsSelected", newFulfillmentModel);
				}
				// importing Evaluate option into the lines model
				// values to import from lines model
				newOrderLine = (Element) getTargetModel("OrderLine");

				// Requires the target OrderLine to already carry an OrderLineTranQuantity child,
				// which receives the UOM and ordered quantity.
				Element orderLineTranQty = YRCXmlUtils.getChildElement(newOrderLine,
				        "OrderLineTranQuantity");
				orderLineTranQty.setAttribute("TransactionalUOM", YRCXmlUtils
				        .getAttributeValue(newOrderLine, "OrderLine/Item/@UnitOfMeasure"));
				orderLineTranQty.setAttribute("OrderedQty", newOrderLine
				        .getAttribute("OrderedQty"));

				if (!YRCPlatformUI.isVoid(newOrderLine)) {
					// The panel model's attributes are copied onto the line, and its first child
					// element is imported into it.
					YRCXmlUtils.setAttributes(fulfillmentModel, newOrderLine);
					YRCXmlUtils.importElement(newOrderLine, YRCXmlUtils
					        .getFirstChildElement(fulfillmentModel));
					// Takes the shared static counter and advances it.
					newOrderLine.setAttribute("LineNo", new String("" + (lineNo++)));
					newOrderLine.setAttribute("CancelLink", YRCPlatformUI.getString("Remove"));
					newOrderLine.setAttribute("Action", "CREATE");

					// import element linePriceInfo
					Element masterModel = getModel("MasterModel");
					// Only an overridden price adds LinePriceInfo, Notes and the reason code;
					// otherwise the bound item prices stand.
					if (!YRCPlatformUI.isVoid(overriddenLinePriceInfoElement)) {
						// set modification info on master model
						String modificationReasonCode = overriddenLinePriceInfoElement
						        .getAttribute("ModificationReasonCode");
						masterModel.setAttribute("ModificationReasonCode", modificationReasonCode);
						// add Line price info and notes elements to Orderline
						// element
						Element linePriceInfoElement = YRCXmlUtils.getXPathElement(
						        overriddenLinePriceInfoElement, "Order/OrderLine/LinePriceInfo");
						Element noteselement = YRCXmlUtils.getXPathElement(
						        overriddenLinePriceInfoElement, "Order/OrderLine/Notes");
						// import into order element
						YRCXmlUtils.importElement(newOrderLine, linePriceInfoElement);
						YRCXmlUtils.importElement(newOrderLine, noteselement);

					}
					// Last ordering quantity.
					// If in accessories mode then always make it 1
					String accessoriesMode = masterModel.getAttribute("AccessoriesMode");
					// In accessories mode the remembered quantity is always 1; otherwise it is the
					// quantity just ordered.
					if (accessoriesMode != null && "Y".equals(masterModel.getAttribute("AccessoriesMode"))) {
						masterModel.setAttribute("LastOrderedQty", "1");
					} else {
						masterModel.setAttribute("LastOrderedQty", newOrderLine
						        .getAttribute("OrderedQty"));
					}

					// append itemDetails Element to each line generated
					Element itemDetailsModel = getModel("ItemDetails");

					Element newItem = YRCXmlUtils.getChildElement(newOrderLine, "Item");
					// set that attribute to newOrderLine element
					newItem.setAttribute("AlternateItemID", getModel("ItemDetails")
					        .getAttribute("AlternateItemID"));

					// Each line gets an ItemDetails child holding the item attributes, its
					// PrimaryInformation and its attribute group list.
					Element newItemDetailsElement = YRCXmlUtils.createChild(newOrderLine,
					        "ItemDetails");
					// set attributes of itemDetailsModel on itemDetails element.
					YRCXmlUtils.setAttributes(itemDetailsModel, newItemDetailsElement);
					// import primaryInformation element into itemDetails
					// element.
					YRCXmlUtils.importElement(newItemDetailsElement, YRCXmlUtils.getChildElement(
					        itemDetailsModel, "PrimaryInformation", true));
					// import item group element into itemDetails element.
					YRCXmlUtils.importElement(newItemDetailsElement, YRCXmlUtils.getChildElement(
					        itemDetailsModel, "ItemAttributeGroupTypeList", true));
					String productClass = YRCXmlUtils.getAttributeValue(newOrderLine,
					        "OrderLine/Item/@ProductClass");

					// When the line has no product class, the item's DefaultProductClass is used
					// instead.
					if (YRCPlatformUI.isVoid(productClass)) {
						String defaultProductClass = YRCXmlUtils.getAttributeValue(newOrderLine,
						        "OrderLine/ItemDetails/PrimaryInformation/@DefaultProductClass");

						Element Item = YRCXmlUtils.getChildElement(newOrderLine, "Item");
						Item.setAttribute("ProductClass", defaultProductClass);
					}
					// import order line back to list of order lines.
					Element orderLines = YCDAddLineUtils
					        .getOrderLinesElementFromMasterModel(masterModel);
					// Appends the finished line to the order lines kept on the master model.
					YRCXmlUtils.importElement(orderLines, newOrderLine);

					// set the select another item attribute back to its
					// default value
					masterModel.setAttribute("SelectAnotherItem", "N");
					// update the currency attribute for orderline.
					String currency = getModel("ItemDetails").getAttribute("Currency");
					masterModel.setAttribute("Currency", currency);


					// update the accessories mode depending on whether
					// accessories are still pending.
					Element selectedAccessories = getModel("SelectedAccessories");
					Iterator orderLineIterator = YRCXmlUtils.getChildren(selectedAccessories);
					if (orderLineIterator.hasNext()) {
						// user is yet in accessories panel
						masterModel.setAttribute("AccessoriesMode", "Y");
					} else {
						masterModel.setAttribute("AccessoriesMode", "N");
						masterModel.setAttribute("WasInAccessoriesMode", "Y");
					}

					setModel("MasterModel", masterModel);

					// Returns right after moving on, so only the first selected panel is ever
					// turned into a line.
					showNextPage();

					return;
				} else {
					return;
				}
			}
		}
		// if we come here, user has not selected an option. So show error
		// message
		YRCPlatformUI.showError("Choose_One_Option_Title", "Choose_One_Option_Message");
	}

	/**
	 * Suggested options return null, so only options the user built are recorded. The copy's
	 * attributes go onto a new EvaluateOption with OptionNo blanked, and the first child's
	 * attributes become its ShipToAddress.
	 */
	private Element createNewEvaluateOption(Element originalFulfillmentModel) {
		Element fulfillmentModelCopy = (Element) YRCXmlUtils.getCopy(originalFulfillmentModel);

		String isSuggestedOption = fulfillmentModelCopy.getAttribute("IsSuggestedOption");

		// this option needs to be added only if it is not a suggested option
		// returning null in such cases
		if ("Y".equals(isSuggestedOption)) {
			return null;
		}
		Element toReturn = YRCXmlUtils.createDocument("EvaluateOption").getDocumentElement();
		YRCXmlUtils.setAttributes(fulfillmentModelCopy, toReturn);
		YRCXmlUtils.setAttribute(toReturn, "OptionNo", "");

		// put the person info into the ship to address
		Element shipToAddress = YRCXmlUtils.createChild(toReturn, "ShipToAddress");
		Element personInfoElement = YRCXmlUtils.getFirstChildElement(fulfillmentModelCopy);
		if (!YRCPlatformUI.isVoid(personInfoElement)) {
			YRCXmlUtils.setAttributes(personInfoElement, shipToAddress);
		}
		return toReturn;
	}

	private Element createNewFulfillmentModel() {
		return YRCXmlUtils.createDocument("EvaluateOptions").getDocumentElement();
	}

	// event handler for button selection in suggested options section.
	public boolean handleShowDeliveryOptionsButtonSelected() {
		Element targetModel = (Element) getTargetModel("OrderLine");
		String qty = targetModel.getAttribute("OrderedQty");
		if (YRCPlatformUI.isVoid(qty)) {
			clearFulfillmentOptionsPanels();
			return false;
		}
		getFulfillmentOptionsForLine();
		return true;
	}

	private void callApi(String strApiName, Element inputXML) {
		callApi(strApiName, inputXML,false);
	}

	/**
	 * The message is stored only when the wizard behavior implements IYCDMessage.
	 */
	public void setCustomerMessage() {
		String customerMessage = YCDShowCustomerMessage
		        .showCustomerMessage(YCD_CM_ADDLINE_ITEM_DETAILS_PAGE);
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
		}

	}

	/**
	 * Flags CloseSelected on the master model and marks the task complete when the wizard behavior
	 * supports it, then ends the task.
	 */
	public void handleCancelButtonSelected() {
		Element masterModel = getModel("MasterModel");
		masterModel.setAttribute("CloseSelected", "Y");
		setModel("MasterModel", masterModel);

		if (owner.getWizardBehavior() instanceof YCDWizardBehavior) {
			((YCDWizardBehavior) (owner.getWizardBehavior())).setTaskComplete(true);
		}

		owner.getWizardBehavior().handleTaskCompletion();
	}

	public String getOrderHeaderKey() {
		return strOrderHeaderKey;
	}

	public String getEnterpriseCode() {
		return strEnterpriseCode;
	}

	/**
	 * Reads the overridden UnitPrice and writes it as TransactionUnitPrice with IsPriceLocked="Y",
	 * creating ComputedPrice when missing. Through the static bindings these reach the OrderLine's
	 * LinePriceInfo.
	 */
	@Override
	public void handleOverridePriceComplete() {
		// As soon as price has been overridden, we might need to show
		// transaction unit price on screen as LineUnit Price might be wrong.
		if (overridePricePanel != null) {
			overriddenLinePriceInfoElement = overridePricePanel.getLinePriceInfoElement();

			//get overridden price from overridePrice Panel.
			String unitPrice = YRCXmlUtils.getAttributeValue(overriddenLinePriceInfoElement,
			        "Order/OrderLine/LinePriceInfo/@UnitPrice");

			Element itemDetails = getModel("ItemDetails");

			//get the ComputedPrice element of the Item Details. If that does not exist it must be created.
			Element computedPriceElement = YRCXmlUtils.getChildElement(itemDetails,
			        "ComputedPrice");
			if (!YRCPlatformUI.isVoid(computedPriceElement)) {
				//set the TransactionUnitPrice attribute
				computedPriceElement.setAttribute("TransactionUnitPrice", unitPrice);
				//set the IsPriceLocked attribute
				computedPriceElement.setAttribute("IsPriceLocked", "Y");
			} else {
				Element newComputedPriceElement = YRCXmlUtils
				        .createChild(itemDetails, "ComputedPrice");
				newComputedPriceElement.setAttribute("TransactionUnitPrice", unitPrice);
				newComputedPriceElement.setAttribute("IsPriceLocked", "Y");
			}
			setModel("ItemDetails", itemDetails);

		}
	}

	// Update the TransactionUnitPrice in the item details model
	private void updateDisplayPrice(String newPrice) {
		Element itemDetails = getModel("ItemDetails");
		Element computedPriceElement = YRCXmlUtils.getChildElement(itemDetails,
		        "ComputedPrice");
		if (!YRCPlatformUI.isVoid(computedPriceElement)) {
			computedPriceElement.setAttribute("TransactionUnitPrice", newPrice);
		}
		setModel("ItemDetails", itemDetails);

	}

	/**
	 * Quantity baseline for hasQtyChanged; set to "1" on item initialization and updated after
	 * every change event.
	 */
	String previousQuantity = null;

	String currentQuantity = null;

	/**
	 * This decides whether the fulfillment options and the price details need
	 * to be refreshed or not
	 */
	public void handleQuantityChanged() {
		// get the current quantity
		String currentQuantity = owner.getTextQuantityToOrder().getText();

		// handle void quantity
		if (YRCPlatformUI.isVoid(currentQuantity)) {
			clearFulfillmentOptionsPanels();
			owner.getCompositeNavigation().setFocus();
			previousQuantity = currentQuantity;
			return;
		}

		// Chk to see if Qty has changed
		if (hasQtyChanged(currentQuantity)) {
			YCDFulfillmentOptionsPanel fulfillmentOptionsPanel = null;
			int noOfFulfillmentOptions = fulfillmentOptionsList.size();

			for (int i = 0; i < noOfFulfillmentOptions; i++) {
				// get the panel
				fulfillmentOptionsPanel = (YCDFulfillmentOptionsPanel) fulfillmentOptionsList.get(i);
				// see whether it is selected
				if (fulfillmentOptionsPanel.getSelection()) {

					// notify the panel of the quantity change
					fulfillmentOptionsPanel.handleQuantityChanged();

					// Uncheck the selection
					fulfillmentOptionsPanel.setSelection(false);
				}
			}

			// Since quantity has changed show the suggested options again
			// passing in
			// the new quantity
			boolean noError = handleShowDeliveryOptionsButtonSelected();
			if (noError) {
				// Also call the getSurroundingNodeListApi again so that the
				// store locations
				// will show the quantities.
				getSurroundingNodeList();
				previousQuantity = currentQuantity;
			}
			previousQuantity = currentQuantity;
			updateDisplayPrice();
		}
		previousQuantity = currentQuantity;
	}

	/**
	 * An unparsable previous value counts as 0. An unparsable or non-positive current value clears
	 * the panels and returns false. Values are compared as doubles, so "1" to "2" is a change,
	 * while "1" to "1.0" is not.
	 */
	private boolean hasQtyChanged(String currentQuantity) {
		// get the previous qty
		double dPrevQty = 0;
		if (!YRCPlatformUI.isVoid(previousQuantity)) {
			try {
				String strPreviousQty = YRCFormatUtils.getDeformattedValue("@OrderedQty",
				        previousQuantity);
				dPrevQty = Double.parseDouble(strPreviousQty);
			} catch (Exception e) {

			}
		}

		double dCurrQty = 0.0;
		try {
			String strCurrentQty = YRCFormatUtils.getDeformattedValue("@OrderedQty",
			        currentQuantity);
			dCurrQty = Double.parseDouble(strCurrentQty);
		}
		// Check to see if quantity is not void
		catch (Exception e) {
			// if for some reason the current qty was invalid then clear the
			// suggested options.
			clearFulfillmentOptionsPanels();
			owner.getCompositeNavigation().setFocus();
			return false;
		}

		// chk to see if quantity of <=0 is entered.
		if (dCurrQty <= 0) { // if Quantity is less then zero
			// clear other tabs.
			clearFulfillmentOptionsPanels();
			owner.getCompositeNavigation().setFocus();
			return false;
		}

		// check to see if previous Qty entered by user was the same.
		if (dPrevQty != dCurrQty) {
			return true;
		}

		return false;
	}

	/**
	 * Picks the first QuantityRangePrice with low <= quantity < high, otherwise the base
	 * UnitPrice. With ranges [1,10) at 5 and [10,100) at 4, quantity 10 gets 4 and quantity 100
	 * gets the base price. An empty break value or quantity makes parseDouble throw
	 * NumberFormatException.
	 */
	private void updateDisplayPrice() {
		// Calculate display Price only if there is no Unit Price Override
		if (!YRCPlatformUI.isVoid(overriddenLinePriceInfoElement)) {
			return;
		}
		Element itemDetails = getModel("ItemDetails");
		Element computedPriceElement = YRCXmlUtils.getChildElement(itemDetails,
		        "ComputedPrice");
		if (!YRCPlatformUI.isVoid(computedPriceElement)) {

			NodeList quantityRangePriceNodeList = computedPriceElement
			        .getElementsByTagName("QuantityRangePrice");
			if (!YRCPlatformUI.isVoid(quantityRangePriceNodeList)) {
				Element quantityRangePriceElement = null;
				int noOfNodes = quantityRangePriceNodeList.getLength();
				for (int i = 0; i < noOfNodes; i++) {
					quantityRangePriceElement = (Element) quantityRangePriceNodeList.item(i);
					String lowBreakPoint = quantityRangePriceElement.getAttribute("BreakQtyLow");
					String highBreakPoint = quantityRangePriceElement.getAttribute("BreakQtyHigh");
					double low = Double.parseDouble(lowBreakPoint);
					double high = Double.parseDouble(highBreakPoint);
					String currentQuantity = owner.getTextQuantityToOrder().getText();
					String strCurrentQty = YRCFormatUtils.getDeformattedValue("@OrderedQty",
					        currentQuantity);
					double quantity = Double.parseDouble(strCurrentQty);
					if (quantity >= low && quantity < high) {
						updateDisplayPrice(quantityRangePriceElement.getAttribute("UnitPrice"));
						return;
					}
				}

				updateDisplayPrice(computedPriceElement.getAttribute("UnitPrice"));

			}
		}
	}

	/**
	 * Called when the user presses the skip accessory button. Updates the
	 * accessories mode and moves to the next page.
	 */
	public void handleSkipAccessoryButtonSelected() {
		// Get master model
		Element masterModel = getModel("MasterModel");
		Element selectedAccessories = getModel("SelectedAccessories");
		Iterator orderLineIterator = YRCXmlUtils.getChildren(selectedAccessories);
		if (orderLineIterator.hasNext()) {
			// user is yet in accessories panel
			masterModel.setAttribute("AccessoriesMode", "Y");
		} else {
			masterModel.setAttribute("AccessoriesMode", "N");
		}
		setModel("MasterModel", masterModel);

		showNextPage();
	}

	/**
	 * Method to get the Entered Quantity for the orderLine.
	 */
	public String getQuantity() {
		Element targetModel = (Element) getTargetModel("OrderLine");
		return YRCXmlUtils.getAttributeValue(targetModel,
		        "OrderLine/@OrderedQty");
	}

	/**
	 * Turns each Node into a PICK EvaluateOption and requests availability for all of them in one
	 * call. With no nodes, no request is made and SurroundingNodes stays unfiltered.
	 */
	private void filterAvailableStores(Element surroundingNodeList) {
		NodeList nodeList = surroundingNodeList.getElementsByTagName("Node");
		Element evaluateOptionsElement = null;
		Element nodeElement = null;
		String shipNode = null;
		int nodeListLength = nodeList.getLength();

		if (nodeListLength > 0) {
			evaluateOptionsElement = YRCXmlUtils.createDocument("EvaluateOptions")
			        .getDocumentElement();

			for (int i = 0; i < nodeListLength; i++) {
				nodeElement = (Element) nodeList.item(i);
				shipNode = nodeElement.getAttribute("ShipNode");

				Element evaluateOptionElement = YRCXmlUtils.createChild(evaluateOptionsElement,
				        "EvaluateOption");
				evaluateOptionElement.setAttribute("Node", shipNode);
				evaluateOptionElement.setAttribute("DeliveryMethod", "PICK");
			}

			// fetch orderedQty from Order_Line model
			Element orderLineElement = (Element) getTargetModel("OrderLine");
			String strItemEntered = YRCXmlUtils.getAttributeValue(orderLineElement,
		        "/OrderLine/Item/@ItemID");
			String quantityToLookFor = orderLineElement.getAttribute("OrderedQty");

			Element inElem = YCDInputXMLUtils
			        .createInputforGetOptionsForAddLine(strItemEntered, getProductClass(),
			                getUOM(), quantityToLookFor, getEnterpriseCode()).getDocumentElement();

			if (inElem != null) {
				YRCXmlUtils.importElement(inElem, evaluateOptionsElement);
				callApi("getFulfillmentOptionsForStores", inElem);
			}
		}
	}

	public void updateSurroundingNodeListModel(Element surroundingNodeList) {
		setModel("SurroundingNodes", surroundingNodeList);
	}

	public Element getItemElement() {
		return getModel("ItemDetails");
	}

	/**
	 * Searches around the order's bill-to address, using the rule distance and UOM.
	 */
	public Element getSurroundingNodeListInput() {
		Element orderDetails = getModel("InitialOrderDetails");
		return YCDInputXMLUtils.getInputForSurroundingNodeList(strEnterpriseCode, distance,
		        distanceUOM, (Element) YRCXmlUtils.getChildElement(orderDetails, "PersonInfoBillTo"))
		        .getDocumentElement();

	}

	/**
	 * Uses only the bill-to ZipCode and Country, giving a wider search than the full address.
	 */
	public Element getSurroundingNodeListInputForMoreStores() {
		Element orderDetails = getModel("InitialOrderDetails");
		Element personInfoBillToElement = (Element) YRCXmlUtils.getChildElement(orderDetails,
		        "PersonInfoBillTo");

		Element personInfoElement = (Element) YRCXmlUtils.createDocument("PersonInfo")
		        .getDocumentElement();

		personInfoElement.setAttribute("ZipCode", personInfoBillToElement.getAttribute("ZipCode"));
		personInfoElement.setAttribute("Country", personInfoBillToElement.getAttribute("Country"));
		return YCDInputXMLUtils.getInputForSurroundingNodeList(strEnterpriseCode, distance,
		        distanceUOM, personInfoElement).getDocumentElement();
	}

	/**
	 * Builds an inventory lookup for the current item with the quantity entered on the line and
	 * the item's UOM and product class.
	 */
	public Element getFindInventoryInput() {
		Element itemDetails = getModel("ItemDetails");
		String currentItemID = itemDetails.getAttribute("ItemID");

		String quantityToSearchFor = getQuantity();
		Document findInventoryInput = YCDInputXMLUtils.getFindInventoryInput(currentItemID,
		        new String("" + quantityToSearchFor), strEnterpriseCode, "1", getUOM(),
		        getProductClass());

		return findInventoryInput.getDocumentElement();
	}

	/**
	 * Finds the CarrierService whose code equals the argument by an XPath built from it. Returns
	 * null for an empty code, a missing list or no match.
	 */
	public String getCarrierDesc(String carrierCode) {
		if (!YRCPlatformUI.isVoid(carrierCode)) {
			Element carrierServiceListElement = getModel("CarrierServiceList");
			if (!YRCPlatformUI.isVoid(carrierServiceListElement)) {
				String carrierServiceDesc = null;
				String evaluateExpression = "/CarrierServiceList/CarrierService[@CarrierServiceCode='"
				        + carrierCode + "']";
				Node carrierServiceElement = (Node) YRCXPathUtils.evaluate(
				        carrierServiceListElement, evaluateExpression, XPathConstants.NODE);
				if (!YRCPlatformUI.isVoid(carrierServiceElement)) {
					carrierServiceDesc = ((Element) carrierServiceElement)
					        .getAttribute("CarrierServiceDesc");
				}
				return carrierServiceDesc;
			}
		}
		return null;

	}

	public YCDShipmentOptionPanel getShipmentOptionPanel() {
		return shipmentOptionPanel;
	}

	/**
	 * Reads the header keys of the return and exchange orders from their models and hands both to
	 * deleteReturnOrder together with this behavior.
	 */
	public void closeTaskFromInitiateReturn() {
		Element returnOrderElement = getModel("ReturnOrderWithLines");
		Element exchangeOrderElement = getModel("ExchangeOrderOutput");

		String returnOrderHeaderKey = returnOrderElement.getAttribute("OrderHeaderKey");
		String exchangeOrderHeaderKey = exchangeOrderElement.getAttribute("OrderHeaderKey");

		YCDInitiateReturnUtils
		        .deleteReturnOrder(
		                "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard",
		                returnOrderHeaderKey, exchangeOrderHeaderKey, false, this);
	}

	public YCDPickupOptionPanel getPickupOptionPanel() {
		return pickupOptionPanel;
	}

	/**
	 * Product class is taken from the item's PrimaryInformation default, not from the line.
	 */
	public String getProductClass() {
		Element itemDetails = getModel("ItemDetails");
		return YRCXmlUtils.getAttributeValue(itemDetails,
		        "/Item/PrimaryInformation/@DefaultProductClass");
	}

	public String getUOM() {
		Element itemDetails = getModel("ItemDetails");
		return itemDetails.getAttribute("UnitOfMeasure");
	}

	/**
	 * Overriding the method to return the value for binding the text.
	 */
	public String evaluateDynamicBinding(final String controlName, final Element modelElem) {
		if (YRCPlatformUI.equals(controlName, "textUnitPrice")) {
			String value = YRCXmlUtils.getAttributeValue(modelElem,
			        "/Item/ComputedPrice/@TransactionUnitPrice");
			if (!YRCPlatformUI.isVoid(value)) {
				value = YRCFormatUtils.getFormattedValue("@UnitPrice", value);
				value = YRCPlatformUI.getFormattedCurrency(value, YRCXmlUtils.getAttributeValue(
				        modelElem, "/Item/@Currency"));
				return value;
			}
		} else if (YRCPlatformUI.equals(controlName, "labelImage")) {
			return YCDItemUtils.getImageUrlForItem(modelElem);
		} else if (YRCPlatformUI.equals(controlName, "labelUOM")) {
			String sUom = modelElem.getAttribute("UnitOfMeasure");
			return YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(sUom,
			        getModel("getItemUOMMasterList"));
		}
		return "";
	}
}
