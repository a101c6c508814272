/*
 * Drives the style, size and color popup: the constructor reads the input element, resolves the
 * organization and availability settings, and asks getItemListForOrdering for the model item and
 * its children. handleApiCompletion then routes each finished call by API name or user data to a
 * handler. The item list handler builds a YCDStyleAttributeCollection, draws the attribute
 * controls and starts availability through the override user exit, a cache lookup or
 * getFulfillmentOptionsForLines, whose results are folded back into the collection. Attribute
 * clicks narrow the choice until one child remains; it is stored as the SelectedItem model, which
 * the add-to-order, quote, item link and store chooser actions read before closing the shell.
 * State such as styleAttributeCollection, childList, inventoryElement and uomMasterElement is
 * filled by earlier responses and read by later handlers, so the item list response has to be
 * handled before the selection and availability methods run.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.utility.YCDStyleAttributeCollection;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDItemStore;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDOrderSearchPopUp;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTimer;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class handles business logic for YCDStyleSizeColorPopUp screen.
 */
public class YCDStyleSizeColorPopupBehavior extends YCDBehavior {

	/**
	 * Enterprise from the input element; it is the fallback calling organization and the key for
	 * every enterprise-scoped rule lookup in this class.
	 */
	private String sEnterpriseCode;
	private String itemId;
	private String defaultUom;
	/**
	 * The popup composite passed in as the parent and cast in the constructor; all UI updates,
	 * such as price, availability, error composites and shell close, go through it.
	 */
	private YCDStyleSizeColorPopup owner;
	/**
	 * Holds one of the MODE_ constants; it decides which item ID is queried and whether attributes
	 * are preselected when the controls are drawn.
	 */
	private int mode;

	/**
	 * MODE_REPLACE and MODE_VIEW_FROM_CHILD take the model from the input's modelItemId and
	 * preselect the attributes of ItemID; MODE_VIEW and MODE_VIEW_FROM_CHILD send the chosen item
	 * to an order editor when add to order is pressed.
	 */
	public static final int MODE_ADD = 0;
	public static final int MODE_REPLACE = 1;
	public static final int MODE_VIEW = 2;
	public static final int MODE_VIEW_FROM_CHILD = 3;
	/**
	 * Used as the API name of price-only requests so that handleApiCompletion can tell them apart
	 * from the full getItemListForOrdering response and only refresh the price.
	 */
	public static final String GET_ITEM_LIST_FOR_ORDERING_FOR_PRICE = "getItemListForOrderingForPrice";
	/**
	 * ID of the style parent whose child items are offered; it equals itemId except in the replace
	 * and view-from-child modes.
	 */
	private String modelItemID;
	private String store;
	private String sOrgCode;
	/**
	 * Ship-to address from the input; while it is null the fulfillment call is not made and the
	 * panel shows "waiting". refreshAddress replaces it with the address the user enters.
	 */
	private Element shipToAddress;
	/**
	 * Created only in handleGetItemListForOrdering; the attribute, availability and selection
	 * methods assume it exists, so they must run after a non-empty item list response.
	 */
	private YCDStyleAttributeCollection styleAttributeCollection;
	private String sCurrency;
	private String defaultDel;
	/**
	 * ItemList root built by setaddToOrderModel when add to order is pressed; callers read it
	 * through getAddToOrderElement after the shell is closed.
	 */
	private Element addToOrderElement;
	private String defaultProductClass;
	/**
	 * Ship node picked in the choose stores dialog; for the call center it takes precedence over
	 * store as the ShipNode of the added item.
	 */
	private String nodeFromChooseStores;
	private static final String API_GET_FULFILLMENT_OPTIONS_FOR_LINES = "getFulfillmentOptionsForLines";
	private static final String API_GET_ITEM_LIST_FOR_ORDERING_FOR_AVAILABILITY = "getItemListForOrderingForAvailabilityFromCache";

	/**
	 * Root of the last getItemListForOrdering response; its first child is the parent Item that is
	 * shown before a child is chosen.
	 */
	private Element parentItemListElemetn;
	/**
	 * ChildItemList of the parent item; it is the source for the pickup inventory call and for the
	 * availability input of the selected item.
	 */
	private Element childList;
	/**
	 * Output of the last real-time fulfillment call; it stays null until that response arrives,
	 * and while null no delivery method is passed to attribute greying and no fulfillment dates
	 * are shown.
	 */
	private Element inventoryElement;
	/**
	 * Taken from the input's UOMReqd flag; when true, setComposites fires the getItemUOMList
	 * request whose response fills uomMasterElement.
	 */
	private boolean isUOMCallReqd;
	private Element uomMasterElement;
	/**
	 * Quantity sent to availability calls and written on the selected Item; a zero input quantity
	 * is replaced by 1 in the constructor.
	 */
	private double qty;

	/**
	 * Remains false in lookup mode, because the enterprise setting is only read outside it; false
	 * hides the delivery composites and skips every availability call.
	 */
	private boolean availabilityCheck = false;
	private boolean lookupMode;
	private boolean isAddToOrderSelected = false;
	private boolean isUEImpl;
	/**
	 * True when the YCD_REAL_TIME_INVENTORY_CHECK rule is not true; availability then comes from
	 * getItemListForOrderingForAvailabilityFromCache instead of getFulfillmentOptionsForLines.
	 */
	private boolean getAvailabilityFromCache = false;
	/**
	 * Fulfillment input for the chosen child, built only on add to order in cache mode with
	 * availability on; it stays null otherwise.
	 */
	private Document availabilityInputForSelectedItem = null;
	/**
	 * Output of the ATTRIBUTE_POST_FIX common code list; the collection receives whatever value
	 * this holds when the item list response is handled.
	 */
	private Element attributePostfixElem = null;
	/**
	 * Value of the YCD_CUSTOMER_SEARCH rule; "N" adds BuyerUserId to item list inputs and to the
	 * item details editor input.
	 */
	private String customerSearchRule;
	private String buyerUserId;

	/**
	 * Order matters here: input attributes, mode and lookupMode are stored and the rules are read
	 * before initialize, because initialize fires API calls that read these fields. The closing
	 * getContextOrganizationCode call fills sOrgCode when the input had none.
	 */
	public YCDStyleSizeColorPopupBehavior(Composite parent, String formId, Object inputObject, int mode, boolean lookupMode) {
		super(parent, formId, inputObject);
		setInputObject(inputObject);
		owner = (YCDStyleSizeColorPopup) parent;
		itemId = ((Element) inputObject).getAttribute("ItemID");
		sOrgCode = ((Element) inputObject).getAttribute("CallingOrganizationCode");
		store = ((Element) inputObject).getAttribute("Store");
		shipToAddress = YRCXmlUtils.getChildElement((Element) inputObject, "ShipToAddress");
		isUOMCallReqd = YRCXmlUtils.getBooleanAttribute((Element) inputObject, "UOMReqd");

		if (!YRCPlatformUI.isVoid(((Element) inputObject).getAttribute("BuyerUserId"))) {
			buyerUserId = ((Element) inputObject).getAttribute("BuyerUserId");
		}

		qty = YRCXmlUtils.getDoubleAttribute((Element) inputObject, "Quantity");
		// A Quantity of 0, for example Quantity="0", becomes 1, so availability is always checked
		// for at least one unit.
		if (qty == 0) {
			qty = 1; // defaulting to 1
		}
		// In these two modes the input ItemID names a child and modelItemId names its parent; in
		// the other modes the input item is itself the model.
		if (mode == MODE_REPLACE || mode == MODE_VIEW_FROM_CHILD) {
			modelItemID = ((Element) inputObject).getAttribute("modelItemId");
		} else {
			modelItemID = itemId;
		}
		this.mode = mode;
		this.lookupMode = lookupMode;
		defaultUom = ((Element) inputObject).getAttribute("defaultUOM");
		defaultDel = ((Element) inputObject).getAttribute("defaultDel");
		sEnterpriseCode = ((Element) inputObject).getAttribute("EnterpriseCode");
		if (!lookupMode) {
			availabilityCheck = YCDApplicationContext.getInstance().getAvailabilityCheck(sEnterpriseCode);
		}
		// The cache flag is the negation of the rule, so a rule value of "Y" selects real-time
		// checks and any other value selects the cache.
		getAvailabilityFromCache = !YRCXmlUtils.getBoolean(YCDApplicationContext.getInstance().getRule("YCD_REAL_TIME_INVENTORY_CHECK",
				sEnterpriseCode));
		defaultProductClass = ((Element) inputObject).getAttribute("ProductClass");
		// The customer search rule must be read before initialize, because
		// callgetCompleteItemDetails chooses its input overload from it.
		readcustomerSearchRule();
		initialize();
		getContextOrganizationCode();
	}

	private void readcustomerSearchRule() {
		customerSearchRule = getRule("YCD_CUSTOMER_SEARCH");
	}

	/**
	 * Performs all screen initialization related activities.
	 */

	private void initialize() {
		// The country list is needed only for real-time availability with no address yet and
		// editable countries, so the user can enter an address for refreshAddress.
		if (!getAvailabilityFromCache) {
			if ((availabilityCheck) && (YRCPlatformUI.isVoid(shipToAddress))) {
				if (YCDApplicationContext.getInstance().isCountryEntryAllowed(sEnterpriseCode)) {
					callCountryStateAPIs();
				}

			}
		}
		isUEImpl = YCDApplicationContext.getInstance().checkIfYCDOverrideDeliveryMethodUEIsImplemented(sEnterpriseCode);
		// The postfix code list is requested before the item list so its output can be passed into
		// the attribute collection when the item list is handled.
		callCommonCodeList(getContextOrganizationCode(), "ATTRIBUTE_POST_FIX");
		callgetCompleteItemDetails();

	}

	/**
	 * If Organization code is void initially, this method assigns the
	 * EnterpriseCode to it, or the store when the store application is
	 * running.
	 */
	public String getContextOrganizationCode() {
		// Fills sOrgCode lazily: once it holds a non-void value it is kept. For example, an empty
		// CallingOrganizationCode in the store application with Store set to a node gives that
		// node; outside the store application it gives the enterprise code.
		if (YRCPlatformUI.isVoid(sOrgCode)) {

			if (!YCDApplicationContext.getInstance().isStoreApplication()) {
				sOrgCode = sEnterpriseCode;

			} else {
				sOrgCode = store;
			}
		}
		return sOrgCode;
	}

	/**
	 * Invokes the getItemListForOrdering API to get the complete details of the
	 * Item whose item ID is specified in the input element.
	 */

	public void callgetCompleteItemDetails() {
		String callingOrganizationCode = null;
		callingOrganizationCode = sOrgCode;
		Document inputXML = null;
		// MODE_ADD queries itemId and other modes query modelItemID, so replace and
		// view-from-child modes load the whole style family instead of only the input child.
		String itemID = MODE_ADD != mode ? modelItemID : itemId;
		if (YRCPlatformUI.isVoid(callingOrganizationCode)) {
			callingOrganizationCode = sEnterpriseCode;
		}
		Timestamp pricingDate = null;
		// PricingDate is parsed only when present; otherwise a null date is passed to the input
		// builder.
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("PricingDate"))) {
			pricingDate = YRCXmlUtils.getDateTimeAttribute(getInputElement(), "PricingDate", false);
		}

		// With the customer search rule "N" the overload that also carries BuyerUserId is used;
		// any other value leaves the buyer out.
		if (YRCPlatformUI.equals(customerSearchRule, "N")) {
			inputXML = YCDInputXMLUtils.getItemListForStyleSizePopup(callingOrganizationCode, itemID, defaultUom, "",
					getInputElement().getAttribute("CustomerID"), getInputElement().getAttribute("Currency"), pricingDate,
					getInputElement().getAttribute("BuyerUserId"));
		} else {
			inputXML = YCDInputXMLUtils.getItemListForStyleSizePopup(callingOrganizationCode, itemID, defaultUom, "",
					getInputElement().getAttribute("CustomerID"), getInputElement().getAttribute("Currency"), pricingDate);
		}
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup");
		ctx.setApiName("getItemListForOrdering");
		ctx.setInputXml(inputXML);
		// The response comes back through handleApiCompletion under the name
		// getItemListForOrdering and is drawn by handleGetItemListForOrdering.
		callApi(ctx, owner);

	}

	/**
	 * Invokes the getItemListForOrdering API to get the complete details of the
	 * Item whose item ID is specified.
	 */

	public void callgetCompleteItemDetailsForPrice(String itemID, String uom) {
		// Builds the same input as callgetCompleteItemDetails but for the given item and UOM, and
		// tags it with the price API name so that its completion only merges the price into
		// SelectedItem.
		String callingOrganizationCode = null;
		callingOrganizationCode = sOrgCode;
		Document inputXML = null;
		if (YRCPlatformUI.isVoid(callingOrganizationCode)) {
			callingOrganizationCode = sEnterpriseCode;
		}

		Timestamp pricingDate = null;
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("PricingDate"))) {
			pricingDate = YRCXmlUtils.getDateTimeAttribute(getInputElement(), "PricingDate", false);
		}
		if (YRCPlatformUI.equals(customerSearchRule, "N")) {
			inputXML = YCDInputXMLUtils.getItemListForStyleSizePopup(callingOrganizationCode, itemID, uom, "",
					getInputElement().getAttribute("CustomerID"), getInputElement().getAttribute("Currency"), pricingDate,
					getInputElement().getAttribute("BuyerUserId"));
		} else {
			inputXML = YCDInputXMLUtils.getItemListForStyleSizePopup(callingOrganizationCode, itemID, uom, "",
					getInputElement().getAttribute("CustomerID"), getInputElement().getAttribute("Currency"), pricingDate);
		}
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup");
		ctx.setApiName(GET_ITEM_LIST_FOR_ORDERING_FOR_PRICE);
		ctx.setInputXml(inputXML);
		callApi(ctx, owner);

	}

	/**
	 * This method handles completion of api calls, it performs different logics
	 * based on which API is invoked: item list, price, inventory, common code
	 * list, user exit and UOM list calls.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Only calls with a positive invoke status are handled; any other status is ignored
		// without a message. The branch order matters: the "pick" user data is tested before the
		// getFulfillmentOptionsForLines name, because the pickup inventory call uses that same API
		// name and would otherwise be treated as a full availability refresh.
		if (ctx.getInvokeAPIStatus() > 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(), "getItemListForOrdering")
					|| YRCPlatformUI.equals(ctx.getApiName(), "getItemListForOrderingWithoutPrice")) {
				handleGetItemListForOrdering(ctx);
			} else if (YRCPlatformUI.equals(ctx.getApiName(), GET_ITEM_LIST_FOR_ORDERING_FOR_PRICE)) {
				// Price-only response: the returned Item is merged into SelectedItem and also kept
				// as SelectedItemPrice so that add to order can merge it again if the item is
				// unchanged.
				Element e = ctx.getOutputXml().getDocumentElement();
				Element item = YRCXmlUtils.getChildElement(e, "Item");
				Element computedPrice = YRCXmlUtils.getChildElement(item, "ComputedPrice");
				String unitPrice = YRCXmlUtils.getAttribute(computedPrice, "UnitPrice");
				String currency = YRCXmlUtils.getAttribute(e, "Currency");
				sCurrency = currency;
				Element selectedItem = getModel("SelectedItem");
				YRCXmlUtils.mergeElement(item, selectedItem, false);
				setModel("SelectedItemPrice", item, false);
				owner.setUnitPrice(currency, unitPrice);
				owner.setAvailability(YRCXmlUtils.getAttribute(item, "ItemID"));
			} else if ("pick".equals((String) ctx.getUserData("pick"))) {
				setModel("pickupInventoryCall", ctx.getOutputXml().getDocumentElement(), false);
				hanldePickupInventoryApi(ctx.getOutputXml());

			} else if (YRCPlatformUI.equals(ctx.getApiName(), "getFulfillmentOptionsForLines")) {
				// The popup may have been closed before the response arrives; a disposed owner
				// skips the refresh.
				if (!owner.isDisposed()) {
					handleFulfillmentOptionsForLinesCompletion(ctx);

				}
			} else if (YRCPlatformUI.equals(ctx.getApiName(), API_GET_ITEM_LIST_FOR_ORDERING_FOR_AVAILABILITY)) {
				if (!owner.isDisposed()) {
					handleItemListForOrderingForAvailability(ctx);

				}
			} else if (ctx.getApiName().equals("getCommonCodeList")) {
				// Both the country list and the postfix list use getCommonCodeList; the CodeType
				// of the request input tells them apart, and any type other than
				// ATTRIBUTE_POST_FIX is treated as the country list.
				Element inputElem = ctx.getInputXml().getDocumentElement();
				String codeType = inputElem.getAttribute("CodeType");
				if (!YRCPlatformUI.equals(codeType, "ATTRIBUTE_POST_FIX")) {
					Element e = ctx.getOutputXml().getDocumentElement();
					YRCXmlUtils.sortChildren(e, new String[] { "CodeLongDescription" }, true, false);
					setModel("Country", e, false);
					Element defCountry = null;

					// Putting Default Country value as a Model. In case user
					// does not enter a country, default will be taken even if
					// the control remains hidden.
					for (Iterator iter = YRCXmlUtils.getChildren(e); iter.hasNext();) {

						Element country = (Element) iter.next();

						if (YRCPlatformUI.equals(country.getAttribute("CodeValue"), YCDApplicationContext.getInstance()
								.getDefaultCountryCode(YCDApplicationContext.getInstance().getEnterpriseCode()))) {
							defCountry = country;
							break;

						}
					}
					// DefaultCountry stays null when no CodeValue matches the default country code
					// of the application's enterprise.
					setModel("DefaultCountry", defCountry);
					// Loading the list sets models, so the dirty flag is cleared to keep the
					// screen unchanged from the user's point of view.
					setDirty(false);
				} else {
					attributePostfixElem = ctx.getOutputXml().getDocumentElement();
				}
			} else if (YRCPlatformUI.equals(ctx.getApiName(), "invokeUE")) {
				handleInvokeUECompletion(ctx);
			} else if (YRCPlatformUI.equals(ctx.getUserData("multiApi"), "y")) {
				handleItemUOMList(ctx);
			}

		}

	}

	/**
	 * 
	 * This method will handle the pickup Inventory api response. Basically it
	 * performs Refresh and combines the output of pickup inventory with
	 * delivery and shipping inventory call.
	 */

	private void hanldePickupInventoryApi(Document outputXml) {
		// The pickupInventoryCall model is set just before this runs; updateAvailability merges
		// its pickup options into inventoryElement and recomputes each child's availability, so an
		// earlier fulfillment response must already be held.
		Element availableNodes = updateAvailability();
		owner.refresh();
	}

	/**
	 * 
	 * handle the response of getItemUOMList api. Basically it just gets the
	 * models and pulls out the data
	 */
	private void handleItemUOMList(YRCApiContext ctx) {
		Document outDoc;
		outDoc = ctx.getOutputXml();
		uomMasterElement = outDoc.getDocumentElement();
		// disable the control when no element is selected.
		if (YRCPlatformUI.isVoid(styleAttributeCollection.elementSelected())) {
			owner.disableControl();
		}
	}

	/**
	 * handle the response of ItemListForOrdering, basically it draws the
	 * controls for the results the getItemListForOrdering Basically it gets the
	 * models and pulls out the data. It draws the drawContolsForDistinctAttribs
	 * after defining the StyleAttributeCollection class object
	 * 
	 * @param ctx
	 */
	private void handleGetItemListForOrdering(YRCApiContext ctx) {

		long currentTime = System.currentTimeMillis();

		// Add to quote is shown only to call center users with ycdRCP0501 or ycdRCP0502, or to
		// store users with SOPSOM0501 or SOPSOM0502.
		if (!YRCPlatformUI.isVoid(owner.bttnAddToQuote)) {
			hideOrShowControl(owner.bttnAddToQuote, (((YCDApplicationContext.getInstance().isCallCenterApplication()) && ((YRCPlatformUI
					.hasPermission("ycdRCP0502")) || (YRCPlatformUI.hasPermission("ycdRCP0501"))))
					|| ((YCDApplicationContext.getInstance().isStoreApplication()) && ((YRCPlatformUI.hasPermission("SOPSOM0502")) || (YRCPlatformUI
							.hasPermission("SOPSOM0501")))))

			, false);
		}
		parentItemListElemetn = ctx.getOutputXml().getDocumentElement();
		// A TotalNumberOfRecords of 0 skips all drawing and shows a warning naming itemId.
		long totalRecords = YRCXmlUtils.getLongAttribute(parentItemListElemetn, "TotalNumberOfRecords");
		if (totalRecords > 0) {

			sCurrency = parentItemListElemetn.getAttribute("Currency");
			Element item = YRCXmlUtils.getChildElement(parentItemListElemetn, ("Item"));
			YRCTimer.start(this.toString(), "AttributeCollectionClass");
			// The collection is built from the first Item with the list currency and the postfix
			// list held at this moment.
			styleAttributeCollection = new YCDStyleAttributeCollection(item, sCurrency, attributePostfixElem);

			styleAttributeCollection.setReadAvailabilityFromCache(getAvailabilityFromCache);
			styleAttributeCollection.setAvailabilityCheck(availabilityCheck);

			// On a configuration error the method returns before any model is set, so later
			// handlers find no getItemListForOrdering model.
			if (styleAttributeCollection.hasConfigurationError()) {
				owner.createErrorComposite("configurationError");
				owner.hideDeliveryComposites();
				return;
			}
			Element selectedItem = YRCXmlUtils.getFirstChildElement(parentItemListElemetn);
			YRCXmlUtils.setAttribute(selectedItem, "ItemImageName", " ");
			setModel("getItemListForOrdering", parentItemListElemetn, false);

			childList = YRCXmlUtils.getChildElement(item, "ChildItemList");

			// A ChildItemList with no child node draws the "noChild" error and no attribute
			// controls or availability calls.
			if ((childList.getFirstChild()) == null) {
				owner.createErrorComposite("noChild");
				owner.hideDeliveryComposites();
			} else {
				setComposites(childList);
				// In add and view modes SelectedItem is set to the parent Item and its price is
				// shown, which may replace what setComposites selected; replace modes keep the
				// preselected child.
				if ((mode == MODE_ADD) || (mode == MODE_VIEW)) {
					setModel("SelectedItem", selectedItem, false);
					Element computedPriceElem = YRCXmlUtils.getChildElement(item, "ComputedPrice");
					owner.setItemID(selectedItem.getAttribute("ItemID"));
					if (computedPriceElem != null) {
						owner.setItemID$Price(selectedItem, sCurrency, computedPriceElem.getAttribute("UnitPrice"));
					} else {
						owner.setItemID$Price(selectedItem, "", "");
					}

				}
			}

			// Size and layout are recomputed after the attribute controls and composites have been
			// added.
			owner.refreshScrollSize();
			owner.layout(true, true);

		}

		else {
			YRCPlatformUI.showError("Warning", "The API has not returned any records for the ItemID " + itemId);
		}

	}

	/**
	 * This method will handle the completion of invoke UE impls, for now only
	 * UEs implemented is YCDOverrideDeliveryMethodUE. o/p of override UE is
	 * overwrised with ItemList o/p
	 * 
	 */
	private void handleInvokeUECompletion(YRCApiContext ctx) {
		Document doc = ctx.getOutputXml();

		Element elem = doc.getDocumentElement();
		Element elemItemList = getModel("getItemListForOrdering");

		// if a UE is implemented, put it as a model
		setModel("overrideModel", elem, false);

		if (!YRCPlatformUI.isVoid(doc)) {

			Element ueOutput = doc.getDocumentElement();
			// Real-time mode with availability on sends the user exit output as the override to
			// the fulfillment call; cache mode hides the delivery composites and, with
			// availability on, asks the cache instead.
			if (!getAvailabilityFromCache) {
				if (availabilityCheck) {

					callgetFulfillmentOptionsForLines(elemItemList, ueOutput);
				} else {

					owner.hideDeliveryComposites();
				}
			} else {
				owner.hideDeliveryComposites();
				if (availabilityCheck) {
					callGetCompleteItemListForAvailabilityFromCache();
				}
			}
		}

	}

	/**
	 * This method invokes getFulfillmentOptionsForLines api
	 * 
	 * @param elemItemList
	 */
	private void callgetFulfillmentOptionsForLines(Element elemItemList, Element overrideElem) {
		invokeGetFulfillmentOptionsForLines(elemItemList, overrideElem, API_GET_FULFILLMENT_OPTIONS_FOR_LINES);

	}

	/**
	 * invoke api based on type of app and configurations
	 * 
	 * @param elemItemList
	 * @param commandName
	 */
	private void invokeGetFulfillmentOptionsForLines(Element elemItemList, Element overrideElem, String commandName) {
		// Three outcomes: an empty list shows "noChild"; lookup mode does nothing; without a
		// ship-to address the panel shows "waiting" until refreshAddress supplies one.
		if ((elemItemList.getFirstChild()) == null) {
			owner.setAvailabilityInformation("noChild");
		} else {
			if (!lookupMode) {
				if (shipToAddress != null) {
					owner.setAvailabilityInformation("retreiving");

					setModel("shipToAddressStyle", shipToAddress, false);

					YRCApiContext ctx = new YRCApiContext();
					// Takes the first child of the list's first child, for example the
					// PrimaryInformation of an Item or the first element of a ChildItem, and reads
					// DefaultProductClass from it.
					Element primaryInfo = YRCXmlUtils.getFirstChildElement(YRCXmlUtils.getFirstChildElement(elemItemList));
					String productClass = primaryInfo.getAttribute("DefaultProductClass");
					// if product class is not selected in style select, take it
					// from the first item
					if (YRCPlatformUI.isVoid(defaultProductClass)) {
						defaultProductClass = productClass;
					}

					// Same fallback as getContextOrganizationCode: the enterprise outside the
					// store application, the store inside it.
					if (YRCPlatformUI.isVoid(sOrgCode)) {
						if (!YCDApplicationContext.getInstance().isStoreApplication()) {
							sOrgCode = sEnterpriseCode;
						} else {
							sOrgCode = store;
						}
					}

					Document inputDocForApi = YCDInputXMLUtils.getFulfillmentOptionsForLinesInputForStyleSizePopup(elemItemList, qty,
							sOrgCode, store, defaultProductClass, shipToAddress, overrideElem);
					ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup");
					ctx.setApiName(commandName);
					ctx.setInputXml(inputDocForApi);
					// The call is tied to the delivery panel control of the popup rather than to
					// the whole composite.
					ctx.setOwnerControl(owner.getDeliveryPanel());

					// The "true" marker tells handleFulfillmentOptionsForLinesCompletion to take
					// PrimaryInformation and the image from overrideModel.
					if (!YRCPlatformUI.isVoid(overrideElem)) {
						ctx.setUserData("isUEImplemented", "true");
					}

					callApi(ctx);
				} else {
					owner.setAvailabilityInformation("waiting");
				}
			}
		}
	}

	/**
	 * Draws the attribute controls for the child items and starts the
	 * availability check: through the override UE, from the cache or through
	 * getFulfillmentOptionsForLines.
	 * 
	 * @param childList
	 */
	private void setComposites(Element childList) {
		if ((childList.getFirstChild()) != null) {

			// The UOM list request is fired first; its response later fills uomMasterElement,
			// which processSelectedElement reads.
			if (isUOMCallReqd) {
				callUOMListMultiAPI(childList);
			}

			ArrayList<String> alItemAttributes = null;
			// Replace and view-from-child modes preselect the attribute values of the input child,
			// so the controls open on the item being replaced or viewed.
			if ((mode == MODE_VIEW_FROM_CHILD) || (mode == MODE_REPLACE)) {
				alItemAttributes = styleAttributeCollection.getAttributesToBeSelected(itemId);
			}

			owner.drawControlsForDistinctAttributes1(styleAttributeCollection, alItemAttributes);

			// Checks whether the preselection already identifies one child; if so it is processed,
			// otherwise the ID and price are cleared.
			isFinalSelectionComplete(true);

			setModel("collectionXML", styleAttributeCollection.getCollectionXML());

			Element elemItemList = getModelElement("getItemListForOrdering");

			if (availabilityCheck)
			{

				Element nodeElement = YRCXmlUtils.getChildElement(elemItemList, "Item");
				String sUOM = nodeElement.getAttribute("UnitOfMeasure");
				Element primaryInfo = YRCXmlUtils.getChildElement(nodeElement, "PrimaryInformation");
				// With the override user exit in place, availability waits for its output: an
				// Order holding one OrderLine with the parent ItemID, its UOM, an optional
				// Shipnode for the store and a copy of PrimaryInformation is sent, and
				// handleInvokeUECompletion continues.
				boolean isUEImpl = YCDApplicationContext.getInstance().checkIfYCDOverrideDeliveryMethodUEIsImplemented(
						sEnterpriseCode);
				if (isUEImpl) // if ue is implemented, invoke the user exit
				{
					Document itemListDocument = YRCXmlUtils.createDocument("Order");
					Element itemListElement = itemListDocument.getDocumentElement();
					itemListElement.setAttribute("EnterpriseCode", sEnterpriseCode);
					Element orderLinesElem = YRCXmlUtils.createChild(itemListElement, "OrderLines");
					Element orderLineElem = YRCXmlUtils.createChild(orderLinesElem, "OrderLine");
					Element itemDetails = YRCXmlUtils.createChild(orderLineElem, "ItemDetails");
					itemDetails.setAttribute("ItemID", nodeElement.getAttribute("ItemID"));
					itemDetails.setAttribute("UnitOfMeasure", sUOM);
					if (!YRCPlatformUI.isVoid(store)) {
						Element shipNode = YRCXmlUtils.createChild(itemDetails, "Shipnode");
						shipNode.setAttribute("Shipnode", store);
					}
					YRCXmlUtils.importElement(itemDetails, primaryInfo);

					callUserExit(itemListElement);

				} else {
					// Without the user exit, cache mode hides the delivery composites and queries
					// the cache, while real-time mode checks every child with no override.
					if (getAvailabilityFromCache) {
						owner.hideDeliveryComposites();
						callGetCompleteItemListForAvailabilityFromCache();
					} else {

						callgetFulfillmentOptionsForLines(childList, null);
					}
					
				}

			} else {
				owner.hideDeliveryComposites();
			}

		}

	}

	/**
	 * This method invokes getItemListForOrderingForAvailabilityFromCache to get
	 * the availability of the items from the cache.
	 * 
	 */
	private void callGetCompleteItemListForAvailabilityFromCache() {

		Document inputXML = null;
		// Uses the same item ID choice as callgetCompleteItemDetails and the enterprise's
		// YCD_DISTRIBUTION_RULE_ID_VALUE rule for the cache lookup.
		String itemID = MODE_ADD != mode ? modelItemID : itemId;
		String callingOrganizationCode = sOrgCode;
		if (YRCPlatformUI.isVoid(callingOrganizationCode)) {
			callingOrganizationCode = sEnterpriseCode;
		}

		String distributionRuleID = YCDApplicationContext.getInstance().getRule("YCD_DISTRIBUTION_RULE_ID_VALUE", sEnterpriseCode);

		inputXML = YCDInputXMLUtils.getItemListAvailabilityFromCache(callingOrganizationCode, defaultUom, itemID, distributionRuleID);

		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup");
		ctx.setApiName(API_GET_ITEM_LIST_FOR_ORDERING_FOR_AVAILABILITY);
		ctx.setInputXml(inputXML);
		callApi(ctx, owner);

	}

	/**
	 * This method calls the MultiAPI for getUOMListAPI
	 * 
	 * @param childList
	 */
	private void callUOMListMultiAPI(Element childList) {
		YRCApiContext ctx = new YRCApiContext();
		Document inputElementDoc = YCDInputXMLUtils.createInputForUOMList(modelItemID, sOrgCode);
		// The multiApi marker is what routes this response to handleItemUOMList, since no name
		// branch in handleApiCompletion matches getItemUOMList.
		ctx.setUserData("multiApi", "y");
		ctx.setInputXml(inputElementDoc);
		ctx.setApiName("getItemUOMList");
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup");
		callApi(ctx, this.getControl("btnConfirm"));
	}

	/**
	 * Returns the formatted value of unit price.
	 * 
	 */

	protected String getFormattedValueOfUnitPrice(String currency, String unitPrice) {
		// A void price is formatted as "0.0", so the label always shows an amount; for example
		// ("USD", "") gives a zero amount formatted in USD.
		if (YRCPlatformUI.isVoid(unitPrice)) {
			unitPrice = "0.0";
		}
		return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", unitPrice), currency);

	}

	/**
	 * This method handles the set the models for fulfillment options for lines
	 * Also call updateAvailability to set the availability in PromiseLines.
	 * 
	 * @param ctx
	 */
	private void handleFulfillmentOptionsForLinesCompletion(YRCApiContext ctx) {
		Document outDoc;
		outDoc = ctx.getOutputXml();
		inventoryElement = outDoc.getDocumentElement();
		Element primaryInformation = null;
		// The inventory model is set, then updateAvailability merges pickup options and updates
		// the collection; children whose Del, Pick and Ship flags are all false are listed as
		// unavailable, while a child with only Ship true is not.
		setModel("inventoryModel", inventoryElement, false);
		String userData = (String) ctx.getUserData("isUEImplemented");
		primaryInformation = setPrimaryInformation(primaryInformation, userData);
		Element elem = updateAvailability();
		// The default delivery method comes from the input first and from the
		// YCD_DEFAULT_DELIVERY_METHOD rule only when the input had none.
		if (YRCPlatformUI.isVoid(defaultDel)) {
			defaultDel = getRule("YCD_DEFAULT_DELIVERY_METHOD");
		}
		ArrayList<String> unAvailableItems = new ArrayList<String>();
		if (elem != null) {
			NodeList nodelist = elem.getChildNodes();
			for (int i = 0; i < nodelist.getLength(); i++) {
				Element nodeElement = (Element) nodelist.item(i);
				boolean isDeliveryAvailable = YRCXmlUtils.getBooleanAttribute(nodeElement, "Del");
				boolean isPicupAvailable = YRCXmlUtils.getBooleanAttribute(nodeElement, "Pick");
				boolean isShippingAvailable = YRCXmlUtils.getBooleanAttribute(nodeElement, "Ship");
				if (!isDeliveryAvailable && !isPicupAvailable && !isShippingAvailable) {
					unAvailableItems.add(YRCXmlUtils.getAttribute(nodeElement, "ItemID"));
				}

			}
		}

		// When the user exit supplied data, the popup compares the override PrimaryInformation
		// with the item's own to choose the image.
		if ("true".equals(userData)) {
			Element elemItemList = getModelElement("getItemListForOrdering");
			Element nodeElement = YRCXmlUtils.getChildElement(elemItemList, "Item");
			Element itemPrimaryInfo = YRCXmlUtils.getChildElement(nodeElement, "PrimaryInformation");
			owner.setOverrideImage(primaryInformation, itemPrimaryInfo);
		}

		owner.refreshDeliveryPanel(primaryInformation, inventoryElement, unAvailableItems, defaultDel, elem);

	}

	/**
	 * 
	 * THis method will set the Primary Information based on two conditions. 1.
	 * User do not have any implementation of UE 2. User has implemented the UE
	 * and Overrided the value of PrimaryInformation
	 * 
	 * @param primaryInformation
	 * @param userData
	 * @return primaryInformationelement
	 */
	private Element setPrimaryInformation(Element primaryInformation, String userData) {
		// With the user exit, the first PrimaryInformation anywhere under overrideModel is
		// returned, or the passed value when there is none; without it, the parent Item's own
		// PrimaryInformation is used.
		if ("true".equals(userData)) {
			Element overrideModel = getModel("overrideModel");
			NodeList nl = overrideModel.getElementsByTagName(("PrimaryInformation"));
			for (int i = 0; i < nl.getLength(); i++) {
				primaryInformation = (Element) nl.item(i);
				break;

			}
		} else {
			Element elemItemList = getModelElement("getItemListForOrdering");
			Element nodeElement = YRCXmlUtils.getChildElement(elemItemList, "Item");
			primaryInformation = YRCXmlUtils.getChildElement(nodeElement, "PrimaryInformation");

		}
		return primaryInformation;
	}

	/**
	 * This method handles Completion of getItemListForOrderingForAvailabilityFromCache
	 * for the complete list of child
	 * 
	 * @param ctx
	 */
	private void handleItemListForOrderingForAvailability(YRCApiContext ctx) {
		Document outDoc = ctx.getOutputXml();
		// The cache output is stored as a model first, because updateAvailabilityFromCache reads
		// it back through getModel.
		setModel("inventoryCacheModel", outDoc.getDocumentElement(), false);
		updateAvailabilityFromCache();
		owner.refresh();

	}

	/**
	 * Get all the Items and check availability of each item from the collection
	 * and update its availability.
	 */

	private Element updateAvailability() {
		// Needs inventoryElement from a real-time response. The first EvaluateOptions child of the
		// pickup response is copied into the inventory's EvaluateOptions, and each PromiseLine has
		// its pickup option replaced before its availability is computed.
		Element promiseLines = YRCXmlUtils.getChildElement(inventoryElement, "PromiseLines");
		Element pickupInvElem = getModel("pickupInventoryCall");
		Element pickupEvaluateOptions = YRCXmlUtils.getChildElement(pickupInvElem, "EvaluateOptions");
		Element invEvaluateOptions = YRCXmlUtils.getChildElement(inventoryElement, "EvaluateOptions");
		YRCXmlUtils.importElement(invEvaluateOptions, YRCXmlUtils.getFirstChildElement(pickupEvaluateOptions));
		for (Iterator itrPromiseLine = YRCXmlUtils.getChildren(promiseLines); itrPromiseLine.hasNext();) {
			Element promiseLineElem = (Element) itrPromiseLine.next();
			Element optionsElement = YRCXmlUtils.getChildElement(promiseLineElem, "Options");
			String itemID = YRCXmlUtils.getAttribute(promiseLineElem, "ItemID");
			mergeOptionsElemForItemID(itemID, promiseLineElem, optionsElement, pickupInvElem);

			boolean isAvailableForShipping = false;
			boolean isAvailableForDelivery = false;
			boolean isAvailableForPickup = false;
			for (Iterator optionItr = YRCXmlUtils.getChildren(optionsElement); optionItr.hasNext();) {
				Element optionElem = (Element) optionItr.next();
				String isUnavailable = YRCXmlUtils.getAttribute(optionElem, "HasAnyUnavailableQty");
				int optionNum = YRCXmlUtils.getIntAttribute(optionElem, "OptionNo");
				// Options with HasAnyUnavailableQty "Y" are ignored. OptionNo 2 means shipping, 3
				// pickup, and 1 delivery only when the popup shows delivery separately, otherwise
				// shipping. For example, options 1 (available) and 3 (unavailable) with separate
				// delivery off give ship true, pickup false, delivery false.
				if (!YRCPlatformUI.equals(isUnavailable, "Y")) {
					if (optionNum == 2) {
						isAvailableForShipping = true;

					} else if (optionNum == 1) {
						if (("Y").equalsIgnoreCase(owner.getShowDelAsSeparateDeliveryMethod())) {

							isAvailableForDelivery = true;
						}

						else {
							isAvailableForShipping = true;
						}
					} else if (optionNum == 3) {
						isAvailableForPickup = true;

					}
				}

			}
			styleAttributeCollection.updateAvailability(itemID, isAvailableForShipping, isAvailableForPickup, isAvailableForDelivery);

		}
		Element elem = styleAttributeCollection.getCollectionXML();
		// The model is set again so that bindings see the options merged above.
		setModel("inventoryModel", inventoryElement, false);
		return elem;
	}

	/**
	 * Get all the Items from the cache output, check availability of each item
	 * and update its availability in the collection.
	 */

	private Element updateAvailabilityFromCache() {

		// Each cached Item is judged by the popup against qty, and the result is written into the
		// collection under its ItemID.
		Iterator itrItems = YRCXmlUtils.getChildren(getModel("inventoryCacheModel"));

		boolean isAvailable = false;
		while (itrItems.hasNext()) {

			Element itemElem = (Element) itrItems.next();
			isAvailable = owner.isItemAvailableInCache(itemElem, qty);
			String itemID = YRCXmlUtils.getAttribute(itemElem, "ItemID");
			styleAttributeCollection.updateAvailability(itemID, isAvailable);
			isAvailable = false;
		}

		return styleAttributeCollection.getCollectionXML();

	}

	/**
	 * This method merges the pickup option Element of the pickup inventory call
	 * into the options of the given item.
	 * 
	 * @param itemID
	 * @param promiseLineElem
	 * @param optionsElement
	 * @param pickupInvElem
	 */
	private void mergeOptionsElemForItemID(String itemID, Element promiseLineElem, Element optionsElement, Element pickupInvElem) {
		// For the pickup PromiseLine with the same ItemID, the OptionNo 3 entries of the real-time
		// options are removed and the first pickup option is imported instead; only the first
		// matching pickup line is used.
		if (pickupInvElem != null) {
			Element promiseLinesPickup = YRCXmlUtils.getChildElement(pickupInvElem, "PromiseLines");
			for (Iterator itrPromiseLinePickup = YRCXmlUtils.getChildren(promiseLinesPickup); itrPromiseLinePickup.hasNext();) {
				Element pickupPromiseLineElem = (Element) itrPromiseLinePickup.next();
				String pickupItemID = YRCXmlUtils.getAttribute(pickupPromiseLineElem, "ItemID");
				if (pickupItemID.equals(itemID)) {
					Element pickupOptionsElem = YRCXmlUtils.getChildElement(pickupPromiseLineElem, "Options");
					Element pickupOptionElem = YRCXmlUtils.getFirstChildElement(pickupOptionsElem);
					for (Iterator iter = YRCXmlUtils.getChildren(optionsElement); iter.hasNext();) {
						Element optionElement = (Element) iter.next();
						String optionNo = optionElement.getAttribute("OptionNo");
						if ("3".equals(optionNo)) {

							optionsElement.removeChild(optionElement);
						}

					}
					YRCXmlUtils.importElement(optionsElement, pickupOptionElem);
					break;
				}
			}
		}

	}

	/**
	 * Wraps the Order document in a user exit input for YCDOverrideDeliveryMethodUE; the
	 * completion comes back under the name invokeUE with the ItemList element attached as user
	 * data.
	 */
	private void callUserExit(Element itemListElement) {
		// insert the input element in UE input document
		Document UIUEInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT", "com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE",
				sEnterpriseCode, itemListElement.getOwnerDocument());

		YRCApiContext context = new YRCApiContext();
		// context ID is assigned to the form ID for which it is called
		context.setFormId(getFormId());
		context.setApiName("invokeUE");
		context.setUserData("ItemList", itemListElement);
		context.setInputXml(UIUEInput);
		callApi(context);
	}

	/**
	 * Prepares addToOrderElement using data present in SelectedItem model
	 */
	public void handleAddToOrdertButtonSelection() {

		// Outside lookup mode the selected item is enriched before being wrapped; in lookup mode
		// SelectedItem is wrapped as it stands.
		if (!lookupMode) {
			Element itemElement = getModel("SelectedItem");
			String itemID = YRCXmlUtils.getAttribute(itemElement, "ItemID");
			Element selectedItemPrice = getModel("SelectedItemPrice");
			// The stored price is merged only when it belongs to the same ItemID, so the price of
			// a previously chosen child is never applied.
			if (YRCPlatformUI.equals(itemID, YRCXmlUtils.getAttribute(selectedItemPrice, "ItemID")))
				YRCXmlUtils.mergeElement(selectedItemPrice, itemElement, false);
			// In cache mode with availability on, the fulfillment input for the chosen child is
			// prepared so callers can run the real-time check later.
			if (getAvailabilityFromCache && availabilityCheck) {
				setAvailabilityInputForSelectedItem();
			}
			Element primaryInformation = YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation");

			Element overrideModel = getModel("overrideModel");
			// The override's allow flags are copied onto the item's PrimaryInformation as
			// ThroughOverride attributes; with several PrimaryInformation elements the last one
			// wins.
			if (isUEImpl && (!YRCPlatformUI.isVoid(overrideModel))) {
				NodeList elementsByTagName = overrideModel.getElementsByTagName(("PrimaryInformation"));
				for (int i = 0; i < elementsByTagName.getLength(); i++) {
					Element nodeElement = (Element) elementsByTagName.item(i);
					YRCXmlUtils.setAttribute(primaryInformation, "IsDeliveryAllowedThroughOverride",
							YRCXmlUtils.getAttribute(nodeElement, "IsDeliveryAllowed"));
					YRCXmlUtils.setAttribute(primaryInformation, "IsPickupAllowedThroughOverride",
							YRCXmlUtils.getAttribute(nodeElement, "IsPickupAllowed"));
					YRCXmlUtils.setAttribute(primaryInformation, "IsShippingAllowedThroughOverride",
							YRCXmlUtils.getAttribute(nodeElement, "IsShippingAllowed"));

				}

			}
			itemElement.setAttribute("CallingOrganizationCode", sOrgCode);
			// For the call center the store picked in the dialog is the ShipNode; otherwise the
			// input Store is used when non-empty.
			if (YCDApplicationContext.getInstance().isCallCenterApplication() && !YRCPlatformUI.isVoid(nodeFromChooseStores)) {
				itemElement.setAttribute("ShipNode", nodeFromChooseStores);
			} else if (YCDApplicationContext.getInstance().isCallCenterApplication() && !store.equals("")) {
				itemElement.setAttribute("ShipNode", store);
			}
			itemElement.setAttribute("DelMethod", owner.getDeliveryMethod());

			setaddToOrderModel(itemElement);

			// View modes have no target order, so the item is handed to an order entry editor or
			// an order selection dialog.
			if (mode == MODE_VIEW || mode == MODE_VIEW_FROM_CHILD) {
				openOrderSearchPopup(addToOrderElement, null);

			}

			setModel("SelectedItem", itemElement, false);
			owner.getShell().close();
		} else {
			setaddToOrderModel(getModel("SelectedItem"));
			owner.getShell().close();
		}
		// Set in both branches so getAddToOrderSelected reports true after either path.
		setAddToOrderSelected(true);
	}

	/**
	 * This method prepares the Item element and opens the Add to Quote popup.
	 */
	public void addToQuote() {

		// SearchReference1 and CustomerID are copied onto both the ItemList root and the item when
		// present, then the quote search popup opens and this popup closes.
		Element itemList = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		itemList.setAttribute("CallingOrganizationCode", getContextOrganizationCode());
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("SearchReference1"))) {
			itemList.setAttribute("SearchReference1", getInputElement().getAttribute("SearchReference1"));
		}
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("CustomerID"))) {
			itemList.setAttribute("CustomerID", getInputElement().getAttribute("CustomerID"));
		}
		Element selectedTableElement = getModel("SelectedItem");
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("SearchReference1"))) {
			selectedTableElement.setAttribute("SearchReference1", getInputElement().getAttribute("SearchReference1"));
		}
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("CustomerID"))) {
			selectedTableElement.setAttribute("CustomerID", getInputElement().getAttribute("CustomerID"));
		}
		YRCXmlUtils.importElement(itemList, selectedTableElement);
		YCDItemUtils.openQuoteSearchPopup(itemList);
		owner.getShell().close();
	}

	/**
	 * Creates the input doc for the fulfillment option call for the selected
	 * item
	 */
	private void setAvailabilityInputForSelectedItem() {
		// Finds the ChildItem whose ItemID matches SelectedItem and copies it into a one-child
		// ChildItemList, which becomes the fulfillment input with no override.
		Iterator itrChildItem = YRCXmlUtils.getChildren(childList);
		Element selectedChildElement = null;
		String selectedItemID = YRCXmlUtils.getAttribute(getModel("SelectedItem"), "ItemID");
		while (itrChildItem.hasNext()) {
			selectedChildElement = (Element) itrChildItem.next();
			if (selectedItemID.equals(YRCXmlUtils.getAttribute(selectedChildElement, "ItemID"))) {
				break;
			}
		}

		Element inputChildList = YRCXmlUtils.createDocument("ChildItemList").getDocumentElement();
		Element inputChildElem = YRCXmlUtils.createChild(inputChildList, "ChildItem");
		YRCXmlUtils.mergeElement(selectedChildElement, inputChildElem, true);
		Element primaryInfo = YRCXmlUtils.getChildElement(getModel("SelectedItem"), "PrimaryInformation");
		String productClass = YRCXmlUtils.getAttribute(primaryInfo, "DefaultProductClass");
		// if product class is not selected in style select, take it
		// from selected Item
		if (YRCPlatformUI.isVoid(defaultProductClass)) {
			defaultProductClass = productClass;
		}

		availabilityInputForSelectedItem = YCDInputXMLUtils.getFulfillmentOptionsForLinesInputForStyleSizePopup(inputChildList, qty,
				sOrgCode, store, defaultProductClass, shipToAddress, null);

	}

	/**
	 * This method is called only when Add To Order button is clicked.
	 * 
	 * @param b
	 */
	private void setAddToOrderSelected(boolean b) {
		isAddToOrderSelected = b;

	}

	/**
	 * This method will return the boolean value for Add To order.
	 * 
	 * @return
	 */
	public boolean getAddToOrderSelected() {
		return isAddToOrderSelected;

	}

	/**
	 * Forms addToOrderElement using the param passed
	 * 
	 * @param itemElement
	 */
	private void setaddToOrderModel(Element itemElement) {
		// Wraps a copy of the item in an ItemList carrying the calling organization and the list
		// currency.
		Document itemListDoc = YRCXmlUtils.createDocument("ItemList");
		Element itemListDocElem = itemListDoc.getDocumentElement();
		itemListDocElem.setAttribute("CallingOrganizationCode", sOrgCode);
		itemListDocElem.setAttribute("Currency", sCurrency);
		YRCXmlUtils.importElement(itemListDocElem, itemElement);
		addToOrderElement = itemListDocElem;

	}

	public Element getModelElement(String string) {
		return getModel(string);
	}

	/**
	 * The country request goes through the cache manager with this behavior passed along; its
	 * CodeType COUNTRY lands in the country branch of the getCommonCodeList handling.
	 */
	private void callCountryStateAPIs() {

		Element eCountry = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
		eCountry.setAttribute("CodeType", "COUNTRY");
		YCDApplicationContext.getInstance().getCacheManager()
				.getCountryList("getCommonCodeList", eCountry.getOwnerDocument(), this);

	}

	/**
	 * Always requests the target model with the second argument false.
	 */
	protected Element getTargetModel(String namespace) {
		return super.getTargetModel(namespace, false);
	}

	/**
	 * Prepares an element with the details of selected item for openeing Order
	 * entry screen.
	 */
	protected Element getOrderElementforAlternateStore() {

		// Builds an Order with one line of quantity 1 for the popup's current item; the
		// OrderLineKey is set to the item ID.
		Element inputElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
		inputElem.setAttribute("EnterpriseCode", sEnterpriseCode);
		Element orderLinesElem = YRCXmlUtils.createChild(inputElem, "OrderLines");
		Element orderLineElem = YRCXmlUtils.createChild(orderLinesElem, "OrderLine");
		orderLineElem.setAttribute("OrderLineKey", owner.getItemID());
		orderLineElem.setAttribute("OrderedQty", "1");
		Element itemElem = YRCXmlUtils.createChild(orderLineElem, "Item");
		itemElem.setAttribute("ItemID", owner.getItemID());
		itemElem.setAttribute("ProductClass", defaultProductClass);

		Element itemDetailElem = YRCXmlUtils.createChild(orderLineElem, "ItemDetails");
		Element completeItemListElement = getModelElement("getItemListForOrdering");

		NodeList nodeList = completeItemListElement.getElementsByTagName("ChildItem");
		String uom = "";
		Element itemDetailsElem = null;
		// The ChildItem matching the current item supplies the UOM and item details; with several
		// matches the last wins, and with none the UOM stays empty.
		for (int i = 0; i < nodeList.getLength(); i++) {

			Element nodeElement = (Element) nodeList.item(i);

			String itemID = nodeElement.getAttribute("ItemID");
			if (owner.getItemID().equals(itemID)) {
				itemDetailsElem = nodeElement;
				uom = YRCXmlUtils.getAttribute(nodeElement, "UnitOfMeasure");
			}
		}

		itemElem.setAttribute("UnitOfMeasure", uom);

		YRCXmlUtils.setAttributes(itemDetailsElem, itemDetailElem);
		YRCXmlUtils.importElement(itemDetailElem, YRCXmlUtils.getChildElement(itemDetailsElem, "PrimaryInformation", true));
		YRCXmlUtils.importElement(itemDetailElem, YRCXmlUtils.getChildElement(itemDetailsElem, "ItemAttributeGroupTypeList", true));
		// The ship-to address, when present, is copied as the bill-to person info.
		if (!YRCPlatformUI.isVoid(shipToAddress)) {
			Element personInfoBillToElem = YRCXmlUtils.createChild(inputElem, "PersonInfoBillTo");
			YRCXmlUtils.setAttributes(shipToAddress, personInfoBillToElem);
		}
		return inputElem;
	}

	/**
	 * Closes the popup.
	 */
	public void closeAction() {
		owner.getShell().close();
	}

	/**
	 * Invoked when user clicks on the ItemId link in the popup. Opens up the
	 * Item Details screen for the selected item.
	 */
	public void selectLinkAction() {
		// Uses SelectedItem, or the parent Item when nothing is selected. The element is changed
		// in place: AssociationTypeList is removed and Currency, ModeOfOperation and
		// CallingOrganizationCode are set.
		Element itemListForOrdering = getModel("getItemListForOrdering");

		Element e1 = getModel("SelectedItem");
		if (YRCPlatformUI.isVoid(e1)) {

			e1 = YRCXmlUtils.getChildElement(itemListForOrdering, "Item");

		}

		Element associationTypeList = YRCXmlUtils.getChildElement(e1, "AssociationTypeList");
		if (!YRCPlatformUI.isVoid(associationTypeList))
			e1.removeChild(associationTypeList);
		e1.setAttribute("Currency", sCurrency);

		boolean callCenterMode = YCDApplicationContext.getInstance().isCallCenterApplication();
		// The call center sends ModeOfOperation "Y" with sOrgCode; the store sends "N" with the
		// application's store as organization.
		if (callCenterMode) {
			e1.setAttribute("ModeOfOperation", "Y");
			e1.setAttribute("CallingOrganizationCode", sOrgCode);
		} else {
			e1.setAttribute("ModeOfOperation", "N");
			// Setting OrgCode to the store.
			e1.setAttribute("CallingOrganizationCode", YCDApplicationContext.getInstance().getStore());
		}
		Document itemDoc = YRCXmlUtils.createDocument("Item");
		Element itemDocElement = itemDoc.getDocumentElement();
		if (YRCPlatformUI.equals(customerSearchRule, "N")) {
			itemDocElement.setAttribute("BuyerUserId", buyerUserId);
		}
		YRCXmlUtils.mergeElement(e1, itemDocElement, false);
		// The editor is keyed by ItemID and UnitOfMeasure, taken from the popup's current item and
		// defaultUom.
		YRCEditorInput edIn = new YRCEditorInput(itemDocElement, getInputEditorElement(owner.getItemID(), defaultUom), new String[] {
				"ItemID", "UnitOfMeasure" }, "ItemDetails");
		edIn.setName("ItemDetails");
		YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor", edIn);
		// In lookup mode the model element is marked so callers can see that item details were
		// opened.
		if (lookupMode) {
			e1.setAttribute("ItemDetailsSelected", "True");
		}
		owner.getShell().close();
	}

	/**
	 * Prepares an element with the details of selected item for openeing
	 * ItemDetails screen.
	 * 
	 * @param selectedItemID
	 * @param suom
	 * @return
	 */
	private Element getInputEditorElement(String selectedItemID, String suom) {
		// Null arguments are left out, so an element with no attributes is returned when both are
		// null.
		Element inputEditorElement = YRCXmlUtils.createDocument("Item").getDocumentElement();
		if (null != selectedItemID)
			inputEditorElement.setAttribute("ItemID", selectedItemID);
		if (null != suom)
			inputEditorElement.setAttribute("UnitOfMeasure", suom);
		return inputEditorElement;
	}

	public Element getAddToOrderElement() {
		return addToOrderElement;
	}

	/**
	 * Opens choose stores popup
	 */
	public void openChooseStoresPopup() {
		// Acts only when the link is visible and enabled. The selected store is read right after
		// the dialog's open call returns.
		if (getControl("lnkChooseStores").isVisible() && getControl("lnkChooseStores").isEnabled()) {
			YCDItemStore alternateStore = new YCDItemStore(YRCPlatformUI.getShell(), 0, getSurroundingNodeListInput(), null, true);
			YRCDialog dialog = new YRCDialog(alternateStore, 800, 270, YRCPlatformUI.getString("Store_Information"),
					"ApplicationTitleImage");
			dialog.open();
			Element selectedStoreElement = alternateStore.getBehavior().getSelectedStore();
			setModel("SelectedStore", selectedStoreElement, false);
			registerStaticTargetBinding("Style:/Style/@ShipNode", "SelectedStore:/Node/@ShipNode");
			if (null != selectedStoreElement) {
				String store = YRCXmlUtils.getAttributeValue(selectedStoreElement, "Node/@ShipNode");
				// The pickup inventory call is repeated only when the node changes; choosing the
				// same store again makes no API call.
				if (!YRCPlatformUI.equals(nodeFromChooseStores, store)) {
					nodeFromChooseStores = store;
					owner.setShipNode(nodeFromChooseStores);

					callInventoryApiForPickupOption();

				}
			}
			dialog = null;
		}
	}

	private void callInventoryApiForPickupOption() {
		// Only in real-time mode: the "pick" user data routes the response to the pickup handler,
		// and the PICK type checks the chosen node for all children.
		if (!getAvailabilityFromCache) {
			YRCApiContext ctx = new YRCApiContext();
			Document indoc = YCDInputXMLUtils.createInputforGetFullfillmentOptionsForStyleItem(childList, getContextOrganizationCode(),
					nodeFromChooseStores, String.valueOf(qty), "PICK", null, null, getModel("overrideModel"));
			ctx.setInputXml(indoc);
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup");
			ctx.setUserData("pick", "pick");
			ctx.setApiName("getFulfillmentOptionsForLines");
			callApi(ctx);
		}
	}

	/**
	 * Prepares input element for the GetSurroundingNodeList api.
	 * 
	 * @return
	 */
	private Element getSurroundingNodeListInput() {
		// Search distance and its UOM come from rules, and the ship-to address is imported as a
		// child of the request.
		Document getSurroundingNodeListInputDoc = YRCXmlUtils.createDocument("GetSurroundingNodeList");
		Element getSurroundingNLInputElem = getSurroundingNodeListInputDoc.getDocumentElement();
		String distanceToConsider = getRule("YCD_DISTANCE_TO_CONSIDER");
		String distanceToConsiderUOM = getRule("YCD_DISTANCE_UOM_TO_CONSIDER");
		YRCXmlUtils.setAttribute(getSurroundingNLInputElem, "DistanceToConsider", distanceToConsider);
		YRCXmlUtils.setAttribute(getSurroundingNLInputElem, "DistanceToConsiderUOM", distanceToConsiderUOM);
		YRCXmlUtils.setAttribute(getSurroundingNLInputElem, "OrganizationCode", getContextOrganizationCode());
		YRCXmlUtils.importElement(getSurroundingNLInputElem, shipToAddress);
		getSurroundingNLInputElem.setAttribute("FulfillmentType", getRule("YCD_STORE_SEARCH"));
		return getSurroundingNLInputElem;
	}

	/**
	 * 
	 * this method will refresh the address and invoke
	 * getFullFillmentOptionsForLines
	 */
	public void refreshAddress() {
		// Cache mode ignores address changes. When countries cannot be entered, the default
		// country is forced, so only the ZIP can be missing; for example, an empty ZIP then shows
		// ALTERNATE_STORE_BLANK_ZIP_SEARCH. With both country and ZIP present the address replaces
		// shipToAddress and availability is fetched again with the override.
		if (getAvailabilityFromCache) {
			return;
		}
		boolean isCountryallowed = false;
		Element shipToAddressElement = getTargetModel("ShipToAddress");

		if (!YCDApplicationContext.getInstance().isCountryEntryAllowed(sEnterpriseCode)) {
			String country = YCDApplicationContext.getInstance().getDefaultCountryCode(sEnterpriseCode);
			shipToAddressElement.setAttribute("Country", country);
			isCountryallowed = true;
		}
		String country = shipToAddressElement.getAttribute("Country");
		String zip = shipToAddressElement.getAttribute("ZipCode");

		boolean isDataEnough = false;
		if (!YRCPlatformUI.isVoid(country) && !YRCPlatformUI.isVoid(zip)) {
			isDataEnough = true;
		}

		if (!isDataEnough) {
			if (isCountryallowed) {
				YRCPlatformUI.showError("ALTERNATE_STORE_BLANK_SEARCH_TITLE", "ALTERNATE_STORE_BLANK_ZIP_SEARCH");
			} else {
				YRCPlatformUI.showError("ALTERNATE_STORE_BLANK_SEARCH_TITLE", "ALTERNATE_STORE_SEARCH_ERROR");
			}

		} else {
			Element elemItemList = getModel("getItemListForOrdering");
			Element overRideModel = getModel("overrideModel");
			shipToAddress = shipToAddressElement;
			callgetFulfillmentOptionsForLines(elemItemList, overRideModel);

		}
	}

	/**
	 * This method basically says which are the attributes need to be greyed out
	 * when user selects the attribute buttons. It uses
	 * styleAttributeCollection.getSelectedAttributesList(), this method uses
	 * variety of things to find attributes to be greyed like user slection of
	 * attribute, attribute selected level, inventory of the unique children.
	 * 
	 * @param selectedButtonData
	 * @param seq
	 * @param attributeSelected
	 * @return
	 */
	public ArrayList selectedAttributeButtonData(String selectedButtonData, String seq, boolean attributeSelected) {
		// seq is the attribute level; for example "1" records the value at level 1. A void seq
		// leaves the level at -1, so no selection is recorded, but the greyed list is still
		// computed.
		int level = -1;

		if (!YRCPlatformUI.isVoid(seq)) {
			level = Integer.parseInt(seq);

		}

		String attributeValue = selectedButtonData;

		if (level != -1) {
			styleAttributeCollection.setAttributeSelected(attributeValue, level);

		}
		// The delivery method is passed only once a real-time response is held; before that an
		// empty method is used.
		String delMethod = "";
		if (inventoryElement != null) {
			delMethod = owner.getDeliveryMethod();
		}
		return styleAttributeCollection.getSelectedAttributesList(level, attributeValue,
				delMethod, attributeSelected, YRCXmlUtils.getBoolean(owner.getShowDelAsSeparateDeliveryMethod()));

	}

	public String getAttributeName(int level) {
		return styleAttributeCollection.getItemAttributeName(level);

	}

	/**
	 * Shortcut for the case that is not add to order.
	 */
	public boolean isFinalSelectionComplete(boolean b) {
		return isFinalSelectionComplete(b, false);
	}

	/**
	 * Checks whether an item is completely selected and, if so, processes the
	 * selected item; otherwise clears the item ID and price when b is true.
	 * 
	 * @param b
	 */
	public boolean isFinalSelectionComplete(boolean b, boolean isAddToOrder) {
		// On add to order a matching stored price is merged into the chosen element and
		// DoNotCallAPI "Y" is set; the method returns true only when a single child was chosen and
		// processed.
		Element selectedElement = styleAttributeCollection.elementSelected();
		if (selectedElement != null) {
			if (isAddToOrder) {

				Element selectedItemPrice = getModel("SelectedItemPrice");
				String itemID = YRCXmlUtils.getAttribute(selectedElement, "ItemID");
				if (YRCPlatformUI.equals(itemID, YRCXmlUtils.getAttribute(selectedItemPrice, "ItemID")))
					YRCXmlUtils.mergeElement(selectedItemPrice, selectedElement, false);

				YRCXmlUtils.setAttribute(selectedElement, "DoNotCallAPI", "Y");
			}

			return processSelectedElement(selectedElement, isAddToOrder);
		} else {

			if (b) {
				owner.setItemID$Price("", "", "");
			}

		}
		return false;
	}

	/**
	 * Processes the selected element: sets the selected item, UOM list and
	 * inventory information as models and fills the item ID, price and
	 * fulfillment dates on the screen.
	 * 
	 * @param selectedElement
	 * @param isAddToOrder
	 */
	private boolean processSelectedElement(Element selectedElement, boolean isAddToOrder) {
		long currentTime = System.currentTimeMillis();
		String childCurrency = YRCXmlUtils.getAttribute(selectedElement, "Currency");
		// Currency is filled from the list currency only on add to order; a plain selection leaves
		// it empty.
		if (YRCPlatformUI.isVoid(childCurrency)) {
			if (isAddToOrder) {
				YRCXmlUtils.setAttribute(selectedElement, "Currency", sCurrency);
			}

		}

		String itemID = selectedElement.getAttribute("ItemID");
		Element classificationCodesElement = YRCXmlUtils.getChildElement(selectedElement, "ClassificationCodes", true);

		String model = YRCXmlUtils.getAttribute(classificationCodesElement, "Model");
		// A missing Model classification defaults to the parent's ID so order entry can trace the
		// child back to its style.
		if (YRCPlatformUI.isVoid(model)) {
			YRCXmlUtils.setAttribute(classificationCodesElement, "Model", modelItemID);
		}

		// A fresh ItemList with a copy of the element, carrying Quantity, becomes both
		// SelectedItem and itemListElementForOrderEntry, so the collection's own element is not
		// bound to the screen.
		Document itemListDoc = YRCXmlUtils.createDocument("ItemList");
		Element itemListElement = itemListDoc.getDocumentElement();

		Element itemElement = YRCXmlUtils.createChild(itemListElement, "Item");

		YRCXmlUtils.mergeElement(selectedElement, itemElement, false);
		YRCXmlUtils.setAttribute(itemElement, "Quantity", qty);
		if (shipToAddress != null) {
			setModel("shipToAddressStyle", shipToAddress, false);
		}
		setModel("SelectedItem", itemElement, false);
		setModel("itemListElementForOrderEntry", itemListElement, false);

		// The ItemID of the item inside uomMasterElement is overwritten with the chosen child each
		// time, and the same element is published as selectedItemUOMList.
		Element itemUOMElem = YRCXmlUtils.getChildElement(uomMasterElement, "ItemUOM");
		Element itemElem = YRCXmlUtils.getChildElement(itemUOMElem, "Item");
		YRCXmlUtils.setAttribute(itemElem, "ItemID", itemID);
		setModel("selectedItemUOMList", uomMasterElement, false);

		Element computedPrice = YRCXmlUtils.getChildElement(selectedElement, "ComputedPrice");
		String unitPrice = YRCXmlUtils.getAttribute(computedPrice, "UnitPrice");
		String currency = YRCXmlUtils.getAttribute(selectedElement, "Currency");
		if (inventoryElement != null) {

			Element evaluateOptionsElem = YRCXmlUtils.getChildElement(inventoryElement, "EvaluateOptions");
			NodeList nodeList = inventoryElement.getElementsByTagName("PromiseLine");

			String delDate = null;
			String pickDate = null;
			String shipDate = null;
			Timestamp pickAvailableDate = null;
			Timestamp shipAvailableDate = null;
			Timestamp delAvailableDate = null;

			// The first PromiseLine with the chosen ItemID, ignoring case, gets the root
			// EvaluateOptions and becomes selectedItemInventoryInfo; available options give dates,
			// with OptionNo 2 shipping, 1 delivery and 3 pickup, and dates of unavailable options
			// stay null.
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element nodeElement = (Element) nodeList.item(i);
				String tempItemID = nodeElement.getAttribute("ItemID");
				if (!tempItemID.equalsIgnoreCase(itemID)) {
					continue;
				} else {
					if (!YRCPlatformUI.equals(YRCXmlUtils.getChildElement(nodeElement, "EvaluateOptions"), evaluateOptionsElem)) {
						if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(nodeElement, "EvaluateOptions")))

							nodeElement.removeChild(YRCXmlUtils.getChildElement(nodeElement, "EvaluateOptions"));
						YRCXmlUtils.importElement(nodeElement, evaluateOptionsElem);
					}

					setModel("selectedItemInventoryInfo", nodeElement, false);
					Element optionsElement = YRCXmlUtils.getChildElement(nodeElement, "Options");

					for (Iterator iter = YRCXmlUtils.getChildren(optionsElement); iter.hasNext();) {
						Element optionElement = (Element) iter.next();
						String optionNo = YRCXmlUtils.getAttribute(optionElement, "OptionNo");
						if (!YRCXmlUtils.getBooleanAttribute(optionElement, "HasAnyUnavailableQty")) {
							if (optionNo.equals("2")) {
								shipAvailableDate = YRCXmlUtils.getDateTimeAttribute(optionElement, "DeliveryDate", true);
								shipDate = YRCXmlUtils.getAttribute(optionElement, "DeliveryDate");
							} else if (optionNo.equals("1")) {
								delAvailableDate = YRCXmlUtils.getDateTimeAttribute(optionElement, "DeliveryDate", true);
								delDate = YRCXmlUtils.getAttribute(optionElement, "DeliveryDate");
							} else if (optionNo.equals("3")) {
								pickAvailableDate = YRCXmlUtils.getDateTimeAttribute(optionElement, "DeliveryDate", true);
								pickDate = YRCXmlUtils.getAttribute(optionElement, "DeliveryDate");
							}
						}

					}
					break;
				}

			}
			owner.setFulfillmentDate(pickDate, shipDate, delDate, pickAvailableDate, shipAvailableDate, delAvailableDate);
		}

		owner.setItemID(itemID);
		owner.setItemID$Price(selectedElement, currency, unitPrice);
		return true;
	}

	/**
	 * This method handles the item ID display text and the item image URL.
	 * 
	 * @param controlName
	 * @param modelElem
	 * @return
	 */
	public String evaluateDynamicBinding(String controlName, Element modelElem) {

		// itemIDLink shows the item's display ID and lblItemImage its image URL; other controls
		// use the default binding.
		if (controlName.equals("itemIDLink")) {
			return YCDItemUtils.getItemDisplay(modelElem, "DISPLAYITEMID");
		} else if (YRCPlatformUI.equals(controlName, "lblItemImage")) {
			return YCDItemUtils.getImageUrlForItem(modelElem);
		}
		return super.evaluateDynamicBinding(controlName, modelElem);
	}

	/**
	 * Internally calls getUniqueAttrListForLevelSorted as many time as the
	 * number of levels unique attributes are there by calling
	 * styleAttributeCollection.totalLevels()
	 * 
	 * @return
	 */
	public ArrayList uniqueAttributes() {
		// Index i of the result holds the sorted values of level i; for example, two levels give a
		// list of two lists.
		ArrayList uniqueAttributes = new ArrayList();
		List attrValues;
		int levels = styleAttributeCollection.totalLevels();
		for (int i = 0; i < levels; i++) {
			attrValues = styleAttributeCollection.getUniqueAttrListForLevelSorted(i);
			uniqueAttributes.add(i, attrValues);

		}
		return uniqueAttributes;

	}

	/**
	 * This method wull return list of Models
	 * 
	 * @return
	 */

	public ArrayList<Element> getElementArrayList() {

		// Callers read the list by position: 0 is the selected item, 1 its inventory line and 2
		// its UOM list.
		ArrayList<Element> al = new ArrayList<Element>();
		al.add(0, getModel("SelectedItem"));
		al.add(1, getModel("selectedItemInventoryInfo"));
		al.add(2, getModel("selectedItemUOMList"));
		return al;

	}

	/**
	 * Returns currency for the selected item
	 * 
	 * @return
	 */

	public String getCurrency() {
		return sCurrency;

	}

	public String getModelItemID() {
		return modelItemID;

	}

	private void openOrderSearchPopup(Element itemList, String orderEntryEditorkey) {
		// With an editor key, the order entry editor whose Order/@OrderEntryEditorKey matches,
		// ignoring case, receives an OrderSelectedEvent holding the item list and that order.
		if (!YRCPlatformUI.isVoid(orderEntryEditorkey)) {
			Element openDraftOrderList = YRCXmlUtils.createFromString("<OrderList/>").getDocumentElement();
			IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
					.getEditorReferences();
			YCDOrderEntryEditor firstEditor = null;
			for (int i = 0; i < editorReferences.length; i++) {
				try {
					IEditorInput tEditorInput = editorReferences[i].getEditorInput();
					IEditorPart tEditor = editorReferences[i].getEditor(false);
					Element orderEntryEditorInput = (Element) ((YRCEditorInput) tEditorInput).getInputObject();
					if ((tEditor != null) && (tEditor instanceof YCDOrderEntryEditor)) {
						String editorKey = ((YRCEditorInput) tEditorInput).getAttributeValue("Order/@OrderEntryEditorKey");
						if (orderEntryEditorkey.equalsIgnoreCase(editorKey)) {
							firstEditor = (YCDOrderEntryEditor) tEditor;
							if (!YRCPlatformUI.isVoid(orderEntryEditorInput)) {

								if (YRCPlatformUI.isVoid(orderEntryEditorInput.getAttribute("OrderNo"))) {
									// A blank order number is shown as the localized New_Order
									// text in the order list.
									orderEntryEditorInput.setAttribute("OrderNo", YRCPlatformUI.getString("New_Order"));
								}
								YRCXmlUtils.importElement(openDraftOrderList, orderEntryEditorInput);
							}
							break;
						}

					}
				} catch (Exception e) {
					// An editor whose input cannot be read is traced and skipped so the other
					// editors are still examined.
					YRCPlatformUI.trace("Exception in getOpenDraftOrderList : ", e);
				}
			}

			Element eventXML = YRCXmlUtils.createFromString("<OrderSelectedEvent/>").getDocumentElement();

			Element selectedOrderElement = YRCXmlUtils.getXPathElement(openDraftOrderList, "/OrderList/Order");
			YRCXmlUtils.importElement(eventXML, itemList);
			YRCXmlUtils.importElement(eventXML, selectedOrderElement);
			if (!YRCPlatformUI.isVoid(firstEditor)) {
				YCDUIChangeEvent event = new YCDUIChangeEvent(eventXML);
				firstEditor.actionPerformed(event);
			}
			return;
		}

		// This method checks the existing order entry editors and forms an
		// input for openDraftOrder popup
		// If only one order entry editor is there, it directly passes the
		// selected item to that editor.
		Element openDraftOrderList = YRCXmlUtils.createFromString("<OrderList/>").getDocumentElement();
		IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.getEditorReferences();
		YCDOrderEntryEditor firstEditor = null;
		int noOfOrderEntryEditors = 0;
		for (int i = 0; i < editorReferences.length; i++) {
			try {
				IEditorInput tEditorInput = editorReferences[i].getEditorInput();
				IEditorPart tEditor = editorReferences[i].getEditor(false);
				Element orderEntryEditorInput = ((YRCEditorInput) tEditorInput).getXml();

				if ((tEditor != null) && (tEditor instanceof YCDOrderEntryEditor)) {

					noOfOrderEntryEditors++;
					if (YRCPlatformUI.isVoid(firstEditor)) {
						firstEditor = (YCDOrderEntryEditor) tEditor;
					}
					if (!YRCPlatformUI.isVoid(orderEntryEditorInput)) {

						if (YRCPlatformUI.isVoid(orderEntryEditorInput.getAttribute("OrderNo"))) {
							orderEntryEditorInput.setAttribute("OrderNo", YRCPlatformUI.getString("New_Order"));
						}
						YRCXmlUtils.importElement(openDraftOrderList, orderEntryEditorInput);
					}

				}
			} catch (Exception e) {
				YRCPlatformUI.trace("Exception in getOpenDraftOrderList : ", e);
			}
		}

		// Exactly one order entry editor receives the item directly through an OrderSelectedEvent.
		if (noOfOrderEntryEditors == 1) {
			Element eventXML = YRCXmlUtils.createFromString("<OrderSelectedEvent/>").getDocumentElement();

			Element selectedOrderElement = YRCXmlUtils.getXPathElement(openDraftOrderList, "/OrderList/Order");
			YRCXmlUtils.importElement(eventXML, itemList);
			YRCXmlUtils.importElement(eventXML, selectedOrderElement);
			if (!YRCPlatformUI.isVoid(firstEditor)) {
				YCDUIChangeEvent event = new YCDUIChangeEvent(eventXML);
				firstEditor.actionPerformed(event);
			}

		}
		int noOfOpenOrders = YCDItemUtils.getNoOfChildren(openDraftOrderList);
		// With no order entry editor, a new order editor is opened with the item and the item
		// editors are closed; with more than one open order, a dialog lets the user pick one.
		if (noOfOrderEntryEditors == 0) {
			YCDOrderEntryUtils.openNewOrderEntryEditor(itemList);

			// Opened new order and hence close the Itementry editor.
			YCDItemUtils.closeItemEditors(itemList);
		} else if (noOfOpenOrders > 1) {
			// open the order selection popup.
			YCDOrderSearchPopUp orderCapture = new YCDOrderSearchPopUp(YRCPlatformUI.getShell(), 0, itemList, openDraftOrderList);
			YRCDialog dialog = new YRCDialog(orderCapture, 653, 300, YRCPlatformUI.getString("Select_Order_To_Add_Item"),
					"ApplicationTitleImage");
			dialog.open();
		}

	}

	/**
	 * This methods return the input Doc for getFullfillmentOptionsforLines
	 * called to insitu realtime availability check
	 * 
	 * @return
	 */
	public Document getAvailabilityInputForSelectedItem() {
		// Returns null unless add to order ran in cache mode with the availability check on.
		return availabilityInputForSelectedItem;
	}

}
