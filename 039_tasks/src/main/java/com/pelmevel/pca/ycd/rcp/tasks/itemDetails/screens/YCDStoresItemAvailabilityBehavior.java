/*
 * Drives the store availability panel's data by chaining framework API calls. The constructor
 * records the item input and the working mode, then asks for the unit-of-measure list.
 * handleApiCompletion routes each successful response onward: the UOM list is stored as a model
 * and starts the item search. The search result replaces eItemDetails, gets a quantity-with-UOM
 * text and is published as the "Results" model, while a ship-node request for the current store
 * runs alongside. The stored ship-node output later fills the bill-to address of the order built
 * when the view-stores link opens the alternate-stores dialog.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAlternateStores;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDStoresItemAvailabilityBehavior extends YCDBehavior {

	YCDItemSpecifications[] specificationListing = null;
	YCDItemAccessories accessoriesPanel = null;

	private Element eItemDetails;
	private YCDStoresItemAvailability parent;
	private boolean callCentreMode;
	/**
	 * Context enterprise code, read once in the constructor; when it is void, determineTheUOM
	 * requests nothing and the chain never starts.
	 */
	private String currentOrganizationCode = "";
	private Element eUomList;
	/**
	 * Root element of the last getShipNodeList output. It stays null until that call completes,
	 * and until then getAlternateStoreInput adds no bill-to address.
	 */
	private Element eShipNodeElement;

	private String sCallingOrganizationCode = "";
	/**
	 * In store mode this holds the context enterprise code; in call-centre mode it is a copy of
	 * the calling organization code.
	 */
	private String sEnterpriseCode = "";
	private String sUserID = null;
	private String sCustomerID = null;
	private String isModelItem;
	private String getUnpublishedItems;

	public YCDStoresItemAvailabilityBehavior(Composite ownerComposite,
			String formId, Element inputObject) {
		super(ownerComposite, formId);
		parent = (YCDStoresItemAvailability) ownerComposite;
		eItemDetails = inputObject;
		isModelItem = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(
				eItemDetails, "PrimaryInformation"), "IsModelItem");
		currentOrganizationCode = YCDApplicationContext.getInstance()
				.getEnterpriseCode();
		if (YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace("eItemDetails:"
					+ YRCXmlUtils.getString(eItemDetails));
		}

		sCallingOrganizationCode = eItemDetails
				.getAttribute("CallingOrganizationCode");
		// get the GetUnpublishedItems attribute from the page input and add it to the item search criteria.
		getUnpublishedItems = eItemDetails.getAttribute("GetUnpublishedItems");
		// A non-void store in the application context means store mode; with no store the panel
		// works in call-centre mode and searches under the calling organization.
		if (!YRCPlatformUI.isVoid(YCDApplicationContext.getInstance()
				.getStore())) {
			callCentreMode = false;
			sEnterpriseCode = YCDApplicationContext.getInstance()
					.getEnterpriseCode();
		} else {
			callCentreMode = true;
			sEnterpriseCode = sCallingOrganizationCode;
		}
		// CustomerID is kept only when non-void; otherwise sCustomerID stays null and reaches the
		// item search as null.
		if (!YRCPlatformUI.isVoid(eItemDetails.getAttribute("CustomerID")))
			sCustomerID = eItemDetails.getAttribute("CustomerID");
		// Starts the API chain; everything after this happens in handleApiCompletion as responses
		// arrive.
		determineTheUOM();

	}

	/**
	 * Returns the enterprise code of the current application context.
	 */
	public String getContextOrganizationCode() {
		return currentOrganizationCode;
	}

	private void determineTheUOM() {
		if (!YRCPlatformUI.isVoid(currentOrganizationCode)) {
			callUomList();
		}
	}
	
	/**
	 * A rule value of Y returns false and any other value returns true; callGetItemListForOrdering
	 * picks its API name from this result.
	 */
	private boolean checkAvailabilityForItemInquiry() {
		if(YRCPlatformUI.equals(getRule("YCD_AVAILABILITY_CHECK_IN_ITEM_INQUIRY"), "Y")){
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * The search uses the calling organization, or the mode-dependent enterprise code when it is
	 * empty.
	 */
	private void callGetItemListForOrdering() {

		String sItemId = eItemDetails.getAttribute("ItemID");
		// Example: in store mode with a void calling organization, the context enterprise code is
		// used; in call-centre mode both choices hold the calling organization code.
		String sOrganizationCode = YRCPlatformUI.isVoid(sCallingOrganizationCode) ? sEnterpriseCode : sCallingOrganizationCode;
		Document doc = YCDInputXMLUtils
				.getInputItemSearchOnItemDetailsPage(sOrganizationCode, sItemId, 
						callCentreMode, sUserID, sCustomerID, getUnpublishedItems);
		YRCApiContext context = new YRCApiContext();

		// pass the item's unit of measure in the search input
		Element Item = doc.getDocumentElement();
		Item.setAttribute("UnitOfMeasure", eItemDetails
				.getAttribute("UnitOfMeasure"));
		context.setInputXml(doc);

		// True selects getItemListForOrderingItemDetails and false the NoAvail variant;
		// handleApiCompletion sends both results to setTheModel.
		if(checkAvailabilityForItemInquiry()){
			context.setApiName("getItemListForOrderingItemDetails");
		}
		else{
			context.setApiName("getItemListForOrderingItemDetailsNoAvail");
		}
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard");

		callApi(context);

	}

	/**
	 * Runs after the item search: it first issues the ship-node request, then stores the quantity
	 * text on the item as quantityUOM, which the screen's label binding reads from the "Results"
	 * model.
	 */
	private void initializingItemDetailsPage(Element eItemDetails) {
		getStoreAddressDetails();

		String quantityUOM = getQuantityUOM(eItemDetails);
		eItemDetails.setAttribute("quantityUOM", quantityUOM);
		// Now set the model with the input that was retrieved and kept locally.
		setModel("Results", eItemDetails);
	}

	public String getQuantityUOM(Element eItemDetails) {
		String quantity = YCDItemUtils.getAvailableQuantity(eItemDetails);

		String uom = YRCXmlUtils.getAttributeValue(eItemDetails,
				"Item/@UnitOfMeasure");

		return YCDUnitOfMeasureUtils.getQuantityUom(quantity, uom,
				getModel("getItemUOMMasterList"));
	}

	/**
	 * Model items (IsModelItem Y) do nothing here; any other item opens the alternate-stores
	 * screen in a 750 by 280 dialog, fed by the order from getAlternateStoreInput.
	 */
	public void handleViewStoresLinkSelected() {
		if (!"Y".equals(isModelItem)) {
			YCDAlternateStores alternateStore = new YCDAlternateStores(
					YRCPlatformUI.getShell(), getAlternateStoreInput(), null,
					0, 1);

			YCDDialog dialog = new YCDDialog(alternateStore, 750, 280,
					YRCPlatformUI.getString("Store_Information"),
					"ApplicationTitleImage");

			dialog.open();
		}
	}

	/*
	 * call getShipNodeList to get the address details of the current store.
	 */
	private void getStoreAddressDetails() {
		Document docStoreAddress = YCDInputXMLUtils
				.getInputGetShipNodeListApi(YCDApplicationContext.getInstance()
						.getStore());
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getShipNodeList");
		ctx.setInputXml(docStoreAddress);
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard");
		callApi(ctx);

	}

	private Element getAlternateStoreInput() {
		// Builds an Order input with a single order line for the item,
		// billed to the current store's address when known.

		Element itemDetailsElem = eItemDetails;

		Element inputElem = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		inputElem.setAttribute("EnterpriseCode", currentOrganizationCode);
		inputElem.setAttribute("SellerOrganizationCode", YCDApplicationContext
				.getInstance().getStore());

		Element orderLinesElem = YRCXmlUtils.createChild(inputElem,
				"OrderLines");

		Element orderLineElem = YRCXmlUtils.createChild(orderLinesElem,
				"OrderLine");
		// The item ID also serves as the key of this single order line.
		orderLineElem.setAttribute("OrderLineKey", itemDetailsElem
				.getAttribute("ItemID"));
		orderLineElem.setAttribute("OrderedQty", "1");

		Element itemElem = YRCXmlUtils.createChild(orderLineElem, "Item");
		itemElem.setAttribute("ItemID", itemDetailsElem.getAttribute("ItemID"));
		itemElem.setAttribute("UnitOfMeasure", itemDetailsElem
				.getAttribute("UnitOfMeasure"));
		// ProductClass is set only when PrimaryInformation carries a non-void DefaultProductClass.
		if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(itemDetailsElem,
				"PrimaryInformation", true)
				.getAttribute("DefaultProductClass"))) {
			itemElem.setAttribute("ProductClass", YRCXmlUtils.getChildElement(
					itemDetailsElem, "PrimaryInformation", true)
					.getAttribute("DefaultProductClass"));
		}

		Element itemDetailElem = YRCXmlUtils.createChild(orderLineElem,
				"ItemDetails");
		// ItemDetails gets a copy of the item element's attributes plus its PrimaryInformation and
		// ItemAttributeGroupTypeList children.
		YCDXMLUtils.setAttributes(itemDetailsElem, itemDetailElem);
		YRCXmlUtils.importElement(itemDetailElem, YRCXmlUtils.getChildElement(
				itemDetailsElem, "PrimaryInformation", true));
		YRCXmlUtils
				.importElement(itemDetailElem, YRCXmlUtils.getChildElement(
						itemDetailsElem, "ItemAttributeGroupTypeList", true));

		// The bill-to address needs both the stored ship-node output and its
		// ShipNode/ShipNodePersonInfo element; if either is void, the order has no
		// PersonInfoBillTo.
		if (!YRCPlatformUI.isVoid(eShipNodeElement)) {
			Element shipNodePersonInfoElem = YRCXmlUtils.getChildElement(
					YRCXmlUtils.getChildElement(eShipNodeElement, "ShipNode"),
					"ShipNodePersonInfo");
			if (!YRCPlatformUI.isVoid(shipNodePersonInfoElem)) {
				Element personInfoBillToElem = YRCXmlUtils.createChild(
						inputElem, "PersonInfoBillTo");
				YCDXMLUtils.setAttributes(shipNodePersonInfoElem,
						personInfoBillToElem);
			}
		}

		return inputElem;
	}

	/**
	 * Method used to take the appropriate action on the transaction completed
	 * based on the context returned.
	 * 
	 * @param: ctx
	 *             YRCApiContext
	 * @return:
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Only calls with a positive invoke status are handled, and unlisted API names are
		// ignored, so a step that fails ends the chain there.
		if (ctx.getInvokeAPIStatus() > 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(), "getItemUOMMasterList")) {
				setUomList(ctx.getOutputXml().getDocumentElement(),
						currentOrganizationCode);
			} else if (YRCPlatformUI.equals(ctx.getApiName(),
							"getItemListForOrderingItemDetails")
					|| YRCPlatformUI.equals(ctx.getApiName(),
							"getItemListForOrderingItemDetailsNoAvail")) {
				setTheModel(ctx);

			} else if (YRCPlatformUI
					.equals(ctx.getApiName(), "getShipNodeList")) {
				getStoreDetails(ctx);
			}

		}
	}

	/**
	 * Takes the first Item element anywhere in the output, so eItemDetails is replaced by the
	 * searched item. With no Item, eItem is null and the next line throws a NullPointerException.
	 * Currency sits on the output root and is copied onto the item so the page model carries it.
	 */
	public void setTheModel(YRCApiContext ctx) {
		Element e = ctx.getOutputXml().getDocumentElement();
		Element eItem = (Element) e.getElementsByTagName("Item").item(0);
		eItemDetails = eItem;
		eItemDetails.setAttribute("Currency", e.getAttribute("Currency"));
		initializingItemDetailsPage(eItemDetails);
	}

	/**
	 * Only stores the output root; getAlternateStoreInput reads it later, when the link is used.
	 */
	private void getStoreDetails(YRCApiContext ctx) {
		Element eStoreInformation = ctx.getOutputXml().getDocumentElement();
		eShipNodeElement = eStoreInformation;
	}

	/**
	 * Publishing the list as a model first lets getQuantityUOM find it when the item search result
	 * comes back.
	 */
	private void setUomList(Element eUomList, String sOrganizationCode) {
		this.eUomList = eUomList;
		setModel("getItemUOMMasterList", eUomList);
		// Once the UOM list is known, load the item details.
		callGetItemListForOrdering();
	}

}
