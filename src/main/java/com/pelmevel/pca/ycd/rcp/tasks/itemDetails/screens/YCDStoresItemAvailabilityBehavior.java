/*
 * Drives an item details screen through a chain of API calls, each started from the completion
 * handler of the one before. The constructor reads the item's attributes, picks store or
 * call-centre mode and starts the unit-of-measure load. When that load completes, the behavior
 * publishes the UOM list as a model and requests the item listing. When the listing returns, the
 * item element replaces the input details and the store's ship node list is requested. The ship
 * node result is kept for the alternate-store dialog, which builds a one-line order for the
 * current item.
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
	private String currentOrganizationCode = "";
	private Element eUomList;
	private Element eShipNodeElement;
	private String sCallingOrganizationCode = "";
	private String sEnterpriseCode = "";
	private String sUserID = null;
	private String sCustomerID = null;
	private String isModelItem;

	private String getUnpublishedItems;
	private String buyerUserId;

	/**
	 * The owner composite must be a YCDStoresItemAvailability, or the cast fails. A store in the
	 * application context means store mode, with the context's enterprise code. No store means
	 * call-centre mode, which uses the input's CallingOrganizationCode instead. Void CustomerID or
	 * BuyerUserId attributes leave those fields null.
	 */
	public YCDStoresItemAvailabilityBehavior(Composite ownerComposite, String formId, Element inputObject) {
		super(ownerComposite, formId);
		parent = (YCDStoresItemAvailability) ownerComposite;
		eItemDetails = inputObject;
		isModelItem = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(eItemDetails,"PrimaryInformation"),"IsModelItem");
		
		currentOrganizationCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		if (YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace("eItemDetails:" + YRCXmlUtils.getString(eItemDetails));
		}
		sCallingOrganizationCode = eItemDetails.getAttribute("CallingOrganizationCode");
		getUnpublishedItems= eItemDetails.getAttribute("GetUnpublishedItems");
		if (!YRCPlatformUI.isVoid(YCDApplicationContext.getInstance().getStore()))  {
			callCentreMode = false;
			sEnterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		} else {
			callCentreMode = true;
			sEnterpriseCode = sCallingOrganizationCode;
		}
		if(!YRCPlatformUI.isVoid(eItemDetails.getAttribute("CustomerID"))){
			sCustomerID = eItemDetails.getAttribute("CustomerID");
		}
		if(!YRCPlatformUI.isVoid(eItemDetails.getAttribute("BuyerUserId"))){
			buyerUserId = eItemDetails.getAttribute("BuyerUserId");
		}
		determineTheUOM();
	}

	public String getContextOrganizationCode() {
		return currentOrganizationCode;
	}

	/**
	 * With an empty context enterprise code nothing is loaded, so no later step in the chain runs
	 * and the "Results" model is never set.
	 */
	private void determineTheUOM() {
		if (!YRCPlatformUI.isVoid(currentOrganizationCode)) {
			callUomList();
		}
	}

	/**
	 * A rule value of exactly "Y" returns false, which selects the NoAvail API name. Any other
	 * value, including an unset rule, returns true.
	 */
	private boolean checkAvailabilityForItemInquiry() {
		if (YRCPlatformUI.equals(getRule("YCD_AVAILABILITY_CHECK_IN_ITEM_INQUIRY"), "Y")) {
			return false;
		} else {
			return true;
		}
	}


	/**
	 * Only a YCD_CUSTOMER_SEARCH rule of exactly "N" adds buyerUserId to the search input. The
	 * root element then takes the UnitOfMeasure of the details currently held, so the listing is
	 * asked for in the same unit.
	 */
	private void callGetItemListForOrdering() {
		String sItemId = eItemDetails.getAttribute("ItemID");
		String sOrganizationCode = sCallingOrganizationCode;
		Document doc = null;
		if(YRCPlatformUI.equals(getRule("YCD_CUSTOMER_SEARCH"),"N")){
			doc = YCDInputXMLUtils.getInputItemSearchOnItemDetailsPage(sOrganizationCode, sItemId, callCentreMode, sUserID, sCustomerID,getUnpublishedItems,buyerUserId);
		}
		else{
			doc = YCDInputXMLUtils.getInputItemSearchOnItemDetailsPage(sOrganizationCode, sItemId, callCentreMode, sUserID, sCustomerID,getUnpublishedItems);
		}
		YRCApiContext context = new YRCApiContext();
		Element Item = doc.getDocumentElement();
		Item.setAttribute("UnitOfMeasure", eItemDetails.getAttribute("UnitOfMeasure"));
		context.setInputXml(doc);

		if (checkAvailabilityForItemInquiry()) {
			context.setApiName("getItemListForOrderingItemDetails");
		} else {
			context.setApiName("getItemListForOrderingItemDetailsNoAvail");
		}
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard");
		callApi(context);

	}


	/**
	 * Issues the ship node request first, then sets "Results" with the derived quantityUOM
	 * attribute added to the item element.
	 */
	private void initializingItemDetailsPage(Element eItemDetails) {

		getStoreAddressDetails();
		String quantityUOM = getQuantityUOM(eItemDetails);
		
		eItemDetails.setAttribute("quantityUOM", quantityUOM);
		setModel("Results", eItemDetails);
	}

	/**
	 * Formats the available quantity together with the item's UnitOfMeasure, using the
	 * "getItemUOMMasterList" model. setUomList sets that model before this chain can reach here.
	 */
	public String getQuantityUOM(Element eItemDetails) {
		String quantity = YCDItemUtils.getAvailableQuantity(eItemDetails);
		String uom = YRCXmlUtils.getAttributeValue(eItemDetails, "Item/@UnitOfMeasure");
		return YCDUnitOfMeasureUtils.getQuantityUom(quantity, uom, getModel("getItemUOMMasterList"));
	}


	/**
	 * Model items (IsModelItem "Y") open nothing. Other items open a 750 by 280 store information
	 * dialog built from the order input below.
	 */
	public void handleViewStoresLinkSelected() {
		if(!"Y".equals(isModelItem)){
			YCDAlternateStores alternateStore = new YCDAlternateStores(YRCPlatformUI.getShell(),getAlternateStoreInput(),null,0,1);
			YCDDialog dialog = new YCDDialog(alternateStore, 750, 280, YRCPlatformUI.getString("Store_Information"),"ApplicationTitleImage");
			dialog.open();
		}

	}


	/**
	 * Queries the ship node of the context's store. The result arrives in handleApiCompletion and
	 * is kept by getStoreDetails.
	 */
	private void getStoreAddressDetails() {
		Document docStoreAddress = YCDInputXMLUtils.getInputGetShipNodeListApi(YCDApplicationContext.getInstance().getStore());
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getShipNodeList");
		ctx.setInputXml(docStoreAddress);
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard");
		callApi(ctx);

	}


	/**
	 * Builds an Order with a single line for quantity 1, whose OrderLineKey is the item ID. The
	 * line carries a copy of the item details, its PrimaryInformation and its attribute group
	 * types. The product class is added only when DefaultProductClass is non-void.
	 */
	private Element getAlternateStoreInput() {

		Element itemDetailsElem = eItemDetails;

		Element inputElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
		inputElem.setAttribute("EnterpriseCode", currentOrganizationCode);
		inputElem.setAttribute("SellerOrganizationCode", YCDApplicationContext.getInstance().getStore());
		Element orderLinesElem = YRCXmlUtils.createChild(inputElem, "OrderLines");

		Element orderLineElem = YRCXmlUtils.createChild(orderLinesElem, "OrderLine");
		orderLineElem.setAttribute("OrderLineKey", itemDetailsElem.getAttribute("ItemID"));
		orderLineElem.setAttribute("OrderedQty", "1");

		Element itemElem = YRCXmlUtils.createChild(orderLineElem, "Item");
		itemElem.setAttribute("ItemID", itemDetailsElem.getAttribute("ItemID"));
		itemElem.setAttribute("UnitOfMeasure", itemDetailsElem.getAttribute("UnitOfMeasure"));

		if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(itemDetailsElem, "PrimaryInformation",true).getAttribute("DefaultProductClass"))){
			itemElem.setAttribute("ProductClass", YRCXmlUtils.getChildElement(itemDetailsElem, "PrimaryInformation",true).getAttribute("DefaultProductClass"));
		}

		Element itemDetailElem = YRCXmlUtils.createChild(orderLineElem, "ItemDetails");
		YCDXMLUtils.setAttributes(itemDetailsElem, itemDetailElem);
		YRCXmlUtils.importElement(itemDetailElem, YRCXmlUtils.getChildElement(itemDetailsElem, "PrimaryInformation",true));
		YRCXmlUtils.importElement(itemDetailElem, YRCXmlUtils.getChildElement(itemDetailsElem, "ItemAttributeGroupTypeList",true));
		// Use the store's address, when known, as the bill-to address
		if (!YRCPlatformUI.isVoid(eShipNodeElement)) {		
			// The bill-to is added only if the ship node output has a ShipNode with a
			// ShipNodePersonInfo child. Otherwise the order goes out without one.
			Element shipNodePersonInfoElem = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(eShipNodeElement, "ShipNode"),"ShipNodePersonInfo");
			if (!YRCPlatformUI.isVoid(shipNodePersonInfoElem)) {
				Element personInfoBillToElem = YRCXmlUtils.createChild(inputElem, "PersonInfoBillTo");
				YCDXMLUtils.setAttributes(shipNodePersonInfoElem, personInfoBillToElem);
			}
		}
		return inputElem;

	}

	/**
	 * Failed calls (status of 0 or less) and unrecognized API names are ignored, so a failure at
	 * any step stops the chain there.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() > 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(), "getItemUOMMasterList")) {
				setUomList(ctx.getOutputXml().getDocumentElement(), currentOrganizationCode);
			} else if (YRCPlatformUI.equals(ctx.getApiName(), "getItemListForOrderingItemDetails")
					|| YRCPlatformUI.equals(ctx.getApiName(), "getItemListForOrderingItemDetailsNoAvail")) {
				setTheModel(ctx);
			} else if (YRCPlatformUI.equals(ctx.getApiName(), "getShipNodeList")) {
				getStoreDetails(ctx);
			}
		}
	}

	/**
	 * Takes the first Item in the output document and copies the root's Currency onto it. From
	 * then on it replaces the input details, so later dialog input uses the returned item.
	 */
	public void setTheModel(YRCApiContext ctx) {
		Element e = ctx.getOutputXml().getDocumentElement();
		Element eItem = (Element) e.getElementsByTagName("Item").item(0);
		eItemDetails = eItem;
		eItemDetails.setAttribute("Currency", e.getAttribute("Currency"));
		initializingItemDetailsPage(eItemDetails);

	}

	/**
	 * Until this runs, eShipNodeElement is null and the alternate-store input has no bill-to
	 * address.
	 */
	private void getStoreDetails(YRCApiContext ctx) {
		Element eStoreInformation = ctx.getOutputXml().getDocumentElement();
		eShipNodeElement = eStoreInformation;
	}


	// Once the UOM list is loaded, fetch the item details
	private void setUomList(Element eUomList, String sOrganizationCode) {
		// The model must be set before the listing call, because its completion later reads it
		// through getQuantityUOM.
		this.eUomList = eUomList;
		setModel("getItemUOMMasterList", eUomList);
		callGetItemListForOrdering();

	}

}
