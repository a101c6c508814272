/*
 * Drives one order-entry line panel. It loads an item from a typed ID, a bar code, an item search,
 * an open box tag, an association or a saved order line, then asks for item lists, units of
 * measure and availability. The results come back through handleApiCompletion and are routed by
 * API name or by the multiapi user data. Those handlers fill shared fields such as
 * itemListElement, uomListElem, computedPriceElem, qty, uom and qtyfactor, which the pricing,
 * binding and fulfillment methods read later, so an item list has to be loaded before prices or
 * UOMs are computed. getTargetModelforParent turns this state into the OrderLine element for the
 * order.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopupBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryConfigureBrowserUtil;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;
import java.sql.Timestamp;
import javax.xml.xpath.XPathConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxItemInputXML;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import org.eclipse.swt.widgets.Text;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils2;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import java.util.Date;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDDebugUtils;
import org.eclipse.swt.widgets.Control;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxOutputForPreiviousPage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.utils.YCDComergentUtils;
import com.pelmevel.pca.ycd.rcp.common.YCDDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens.YCDDSOScreen;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import org.eclipse.swt.layout.GridData;

/**
 * Registered as a change listener on the error panel and the service options screen it creates, so
 * that override events raised there reach actionPerformed.
 */
public class YCDOrderEntryLinePanelBehavior extends YCDBehavior implements IYCDUIChangeListener {
    /**
     * The owning composite, cast in the constructor. Every UI update from this class goes through
     * it.
     */
    private YCDOrderEntryLinePanel page;

    private static final String MODEL_PRICE = "OrderLinePrice";
    protected static final String UNKNOWN = "Unknown";
    protected static final String PS_UNKNOWN = "PSUnknown";
    protected static final String PS_NO_AVAILABILITY = "PS_No_Availability";
    protected static final String NOT_AVAILABLE = "notavailable";
    /**
     * Localized label read once when the class loads. Date strings equal to today are replaced by
     * this text, and later checks compare against it.
     */
    protected static final String TODAY = YRCPlatformUI.getString("YCD_LinePanel_Today");

    /**
     * page.getMode() is compared with CHANGE_STYLE (0) to decide whether qtyUOMChanged refreshes
     * the OrderLinePrice model.
     */
    public static final int CHOOSE_STYLE = 1;
    public static final int CHANGE_STYLE = 0;

    private final String API_ITEM_LIST = "getItemListForOrderingForUOM";
    private final String API_ITEM_AVAIL = "getFulfillmentOptionsForLines";
    /**
     * Not final because the constructor can swap in the without-price variant. handleApiCompletion
     * sends both API names to checkIfUserExitImplemented.
     */
    private String API_ITEM_LIST_ACCESSORY = "getItemListForOrderingWithAccessories";
    private String API_ITEM_ONLY_ACCESSORY = "getItemListForOrderingOnlyAccessories";
    private String API_ITEM_WITH_ACCESSORY_WITHOUT_PRICE = "getItemListForOrderingWithoutPrice";
    private final String API_FIND_INVENTORY = "findInventory";

    /**
     * qty is kept as text and parsed with Double.parseDouble in many places, so it must always
     * hold numeric text; "0" means no quantity yet.
     */
    private String itemId = "";
    private String uom = "";
    private String defaultUom = "";
    private String qty = "0";
    private String productclass = "";
    /**
     * Two slots: index 0 holds the store, or the node chosen in a call center, and index 1 holds
     * another store for pickup. Both are passed into availability inputs and fulfillment display
     * calls.
     */
    private String[] shipNodes;
    private String orderLineKey = "";
    private String orderHeaderKey = "";
    /**
     * Used as the unit price while the price is locked, and as the UnitPrice of the fallback
     * ComputedPrice built when no price program is set.
     */
    private String lockedprice = "0";
    private String enterpriseCode;
    private String sOrgCode;
    private String delMethod;
    private String listPrice = "0";
    private String unitPrice = "0";
    private String itemGroupCode = "";
    private String orderingQuantityStrategy = "";
    private String bundleUnitPrice = "0";
    private boolean isCancelLineRequired = false;
    private boolean isCancelled = false;
    public Element moreDetailsElement = null;
    private Element overriddenDeliveryMethod = null;
    private boolean isPriceComputedForBundle = false;
    /**
     * Stays 0 until setModelforSavedOrderLine sets it to 2 for a draft order or to 1 otherwise.
     * Only the value 1 adds the new-line asterisk icon when an item is loaded.
     */
    private int ORDER_STATUS = 0;
    /**
     * Starts as an empty Notes element. It is replaced by the saved line's Notes, receives
     * override-price notes, and is imported into the outgoing OrderLine when it has children.
     */
    private Element notesElem = null;
    /**
     * The item's ComputedPrice element, holding UnitPrice, ListPrice, BundleTotal and
     * QuantityRangePrice tiers. setModelforItemPrice and getTargetModelforParent pick the line
     * price from it.
     */
    private Element computedPriceElem = null;
    private Element personInfoShipToElem = null;
    private Element associationsElem = null;
    private Element serviceAssociationsElem = null;
    /**
     * The last item list output, or an Association element for related items. Most methods read
     * its first Item child.
     */
    private Element itemListElement = null;
    /**
     * The ItemUOMList output. calculateTranQty reads Quantity factors from it, and setModelforUom
     * prunes it before binding.
     */
    private Element uomListElem = null;
    /**
     * The saved OrderLine passed to setModelforSavedOrderLine. It stays null for a line that has
     * never been saved.
     */
    private Element draftOrderLineElem = null;
    private Element openBoxElement = null;
    private boolean isShip = false;
    private boolean isPriceLocked = false;
    private boolean isAChild = false;
    private boolean isOpenBoxItem = false;
    private boolean isAvailChecked = false;
    private boolean isBundleParent;
    private boolean isBundleComponent;
    private boolean isLinePriceForInfoOnly;
    private String sBundlePricingStrategy = "";
    /**
     * Line total in display currency. evaluateDynamicBinding reports it for txtLineTotal and
     * passes it to the grand total.
     */
    private double linetotal = 0.0;
    private double bundleLineTotal = 0.0;
    /**
     * Quantity converted to the item's default UOM. For example, 2 cases of 12 gives 24. Quantity
     * price tiers are matched against this value.
     */
    private double tranQtyDouble = 0.0;
    /**
     * Ratio of tranQtyDouble to qty, 1.0 while the line uses the default UOM. Unit and list prices
     * are multiplied by it for display and divided by it when sent back.
     */
    private double qtyfactor = 1.0;
    private String componentQtyFactor;
    private Object inputObject;
    public boolean openboxAdded;
    private boolean isGiftItem;
    private Element associationRelation;
    private String store = "";
    private String showDeliverySeparately = "";
    boolean hasProvidedServiceAssociated = false;
    private boolean sIsShippingAllowed = false;
    private boolean sIsDeliveryAllowed = false;
    private boolean isUEImpl = false;
    private ArrayList configurableComponentList = new ArrayList<>();
    private boolean _isPreconfigured = false;
    private boolean _isConfigurable = false;
    private boolean _isConfigured = false;
    private boolean isPreconfigChangeToConfig = false;
    private boolean _isConfigChanged;
    private String _configurationKey;
    private String _configModelName;
    /**
     * -1 until used. addModelItem and addAssociatedModelItemAsOrderLine set it to 1 while a model
     * item waits for a style choice, and a completed choice sets it back to 0. A value of 1 forces
     * the style popup into mode 0.
     */
    private int chooseStyle = -1;
    private Element validateItemModel;
    private YCDOrderEntryLineErrorPanel errorPanel;
    private String sUserID;
    private String sBillToID;
    protected boolean draftOrderFlag = true;
    private YCDStyleSizeColorPopup owner;
    /**
     * Set when availability comes from the cache rule. The next getFulfillmentOptionsForLines
     * completion then replaces the line with the chosen style item instead of showing options.
     */
    private boolean isReplaceMode;
    private boolean isServiceAChild = false;
    private boolean isProdItemRequired = false;
    private boolean isStandAloneServiceItem = false;
    private Element modifiedOptions = null;
    private String customerSearchRule;
    /**
     * Keys are OptionItemID followed by OptionUOM, mapped to "Y" for a checked option. The key
     * with "_OptionPrice" appended holds an overridden option price.
     */
    private HashMap<String, String> checkedOrderLineOptionsMap = new HashMap<String, String>();

    /**
     * Reads enterprise, seller, buyer user and bill-to from the editor input's Order, and falls
     * back to the raw input object's BillToID. The delivery display rule and the user exit flag
     * are looked up once per enterprise here.
     */
    public YCDOrderEntryLinePanelBehavior(Composite ownerComposite, String formId, Object inputObject, Element associationRelation, Element validateItemModel) {
        super(ownerComposite, formId);
        page = ((YCDOrderEntryLinePanel) ownerComposite);
        notesElem = YRCXmlUtils.createDocument("Notes").getDocumentElement();
        // getStore() also caches the store in the store field, so later calls reuse it.
        shipNodes = new String[] { getStore(), "" };
        this.inputObject = inputObject;
        this.associationRelation = associationRelation;
        this.validateItemModel = validateItemModel;
        enterpriseCode = ((YRCEditorInput) inputObject).getAttributeValue("Order/@EnterpriseCode");
        sOrgCode = ((YRCEditorInput) inputObject).getAttributeValue("Order/@SellerOrganizationCode");
        sUserID = ((YRCEditorInput) inputObject).getAttributeValue("Order/@BuyerUserId");
        sBillToID = ((YRCEditorInput) inputObject).getAttributeValue("Order/@BillToID");
        if (YRCPlatformUI.isVoid(sBillToID)) {
            sBillToID = YRCXmlUtils.getAttribute((Element) ((YRCEditorInput) inputObject).getInputObject(), "BillToID");
        }
        showDeliverySeparately = YCDApplicationContext.getInstance().showDeliveryAsFulfillmentMethod(enterpriseCode);
        isUEImpl = YCDApplicationContext
            .getInstance()
            .checkIfYCDOverrideDeliveryMethodUEIsImplemented(enterpriseCode);
        // When the related-lines popup is shown, the item list call switches to the variant that
        // returns no price.
        if (!page.relatedLinesPopUPHidden()) {
            API_ITEM_LIST_ACCESSORY = API_ITEM_WITH_ACCESSORY_WITHOUT_PRICE;
        }
        callUomList();
    }

    /**
     * Errors are shown only when both the validation model and the OrderLines model are present. A
     * shown error also enables cancel on the panel.
     */
    private void setValidateItemModel(Element validateItemModel) {
        setModel("ValidateItemModel", validateItemModel);
        Element orderLineModel = getModel("OrderLines");
        if (!YRCPlatformUI.isVoid(validateItemModel) && !YRCPlatformUI.isVoid(orderLineModel)) {
            Element errors = YCDOrderEntryUtils.getValidationErrorElement(validateItemModel, orderLineModel);
            if (!YRCPlatformUI.isVoid(errors)) {
                showErrorPanel(errors);
                page.setCancelAllowed();
            }
        }
    }

    /*
     * Read Rules
     */

    private void readcustomerSearchRule() {
        customerSearchRule = getRule("YCD_CUSTOMER_SEARCH");
    }

    /**
     * Works on a copy of the OrderLines model, so the bound model is not changed by importing the
     * item's AssociationTypeList into its ItemDetails.
     */
    private void showErrorPanel(Element errors) {
        HashMap<String, Element> hm = new HashMap<String, Element>();
        Element orderLine = YRCXmlUtils.getCopy(getModel("OrderLines"));
        Element associationTypeList =
            YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(itemListElement, "Item"), "AssociationTypeList");
        Element itemDetails = YRCXmlUtils.getChildElement(orderLine, "ItemDetails");
        YRCXmlUtils.importElement(itemDetails, associationTypeList);
        hm.put("OrderLine", orderLine);
        hm.put("ValidateItemModel", errors);
        errorPanel = new YCDOrderEntryLineErrorPanel(page.getCompositeError(), 0, hm);
        // Listening on the error panel lets actionPerformed forward ErrorValidationOverridden
        // events to the page.
        errorPanel.getHelper().addChangeListener(this);
        page.excludeField("compositeError", false);
        page.setListeners(page.getCompositeError());
        page.setWidthForErrorComposite();
    }

    public String getContextOrganizationCode() {
        return enterpriseCode;
    }

    /**
     * Handles an edited quantity (isQty true) or a changed UOM. A quantity edit scales
     * tranQtyDouble by the current qtyfactor. A UOM edit unlocks the price, recomputes
     * tranQtyDouble and derives a new qtyfactor. Both then ask for availability and either
     * recompute the price or show the refresh icon, returning early. Only a zero quantity or a
     * missing item falls through to the reset at the end.
     */
    protected void qtyUOMChanged(String itemQty, String newUom, boolean isQty) {
        // Open box lines ignore quantity and UOM edits; their price comes from the tag.
        if (isOpenBoxItem)
            return;
        if (isQty) {
            double dQty = Double.parseDouble(itemQty);
            // An unchanged quantity returns at once, so no repeat availability call is made.
            // itemQty must be numeric or parseDouble throws.
            if (dQty == Double.parseDouble(qty)) {
                return;
            }
            Document availabilityApiInput = null;
            if (dQty != 0) {
                // Worked example: qtyfactor 12 (a case of 12) and a new quantity of 3 give
                // tranQtyDouble 36, which is what the availability call receives.
                tranQtyDouble = qtyfactor * dQty;
                qty = itemQty;
                if (YRCPlatformUI.isVoid(qty)) {
                    qty = "1";
                }
                if (!YRCPlatformUI.isVoid(itemId)) {
                    // Service items get a findInventory input only when a ship-to address exists
                    // and the check is not postponed. Otherwise only a label is shown.
                    if (!YRCPlatformUI.isVoid(getShipToAddress()) && getAvailabilityCheck()) {
                        if (isProVidedServiceItem())
                            availabilityApiInput =
                                YCDInputXMLUtils
                                    .getFindInventoryInputForOrderEntry(itemId, productclass, defaultUom, String.valueOf(tranQtyDouble),
                                        getOrgForAvailability(), shipNodes, getShipToAddress());
                    } else if (isProVidedServiceItem() && getAvailabilityCheck()) {
                        page.showLabelForPSItem(YRCPlatformUI.getString(PS_NO_AVAILABILITY), YRCPlatformUI.isVoid(orderLineKey));
                    } else if (isProVidedServiceItem() && !getAvailabilityCheck()) {
                        page.showLabelForPSItem(YRCPlatformUI.getString("Show_Blank"), YRCPlatformUI.isVoid(orderLineKey));
                    }
                    // Product items build their input regardless of address. getInventoryInput
                    // returns null for an unconfigured configurable item, and then no call is
                    // made.
                    if (isProductItem())
                        availabilityApiInput = getInventoryInput(getOrgForAvailability(), String.valueOf(tranQtyDouble));
                    if (!YRCPlatformUI.isVoid(availabilityApiInput)) {
                        if (isProductItem()) {
                            callApi(API_ITEM_AVAIL, availabilityApiInput, null);
                        } else if (isProVidedServiceItem()) {
                            callApi(API_FIND_INVENTORY, availabilityApiInput, null);
                        }
                        // isAvailChecked later lets getTargetModelforParent pick SHP or DEL from
                        // the availability result.
                        isAvailChecked = true;
                    }

                    // With PriceBreakDown hidden, the price is recomputed locally at once.
                    // Otherwise only the refresh icon is shown.
                    if (!YRCPlatformUI.isVoid(page.getListOfHiddenFields())
                        && page.getListOfHiddenFields().contains("PriceBreakDown")) {
                        // The OrderLinePrice model is rewritten only in page mode 0
                        // (CHANGE_STYLE).
                        setModelforItemPrice((page.getMode() == CHANGE_STYLE));
                        setModel("LineTotal", YRCXmlUtils.createDocument("Price").getDocumentElement(), false);
                    } else
                        page.setVisibleRefreshIcon(true);
                    return;
                }
            }
        } else {

            // A blank UOM or the current UOM is ignored.
            if (YRCPlatformUI.isVoid(newUom))
                return;
            if (YRCPlatformUI.equals(newUom, uom))
                return;

            String tranQtyString = "";
            // A UOM change unlocks any overridden price, and the notes flagged OverridePriceNote
            // that belonged to that override are removed.
            YRCXmlUtils.setAttributeValue(computedPriceElem, "/ComputedPrice/@IsPriceLocked", "N");
            isPriceLocked = false;
            Iterator iter = YRCXmlUtils.getChildren(notesElem);
            while (iter.hasNext()) {
                Element noteElem = (Element) iter.next();
                if (noteElem.hasAttribute("OverridePriceNote") && YRCXmlUtils.getBooleanAttribute(noteElem, "OverridePriceNote")) {
                    notesElem.removeChild(noteElem);
                }
            }
            // The notes button is unchecked once no Note elements remain.
            if (notesElem.getElementsByTagName("Note").getLength() == 0) {
                page.setNotesBtnChecked(false);
            }
            // Worked example: default UOM EACH with Quantity 1, new UOM CASE with Quantity 12, qty
            // "2" gives tranQtyDouble 24 and qtyfactor 24 / 2 = 12.
            tranQtyDouble = calculateTranQty(newUom);
            qty = itemQty;
            if (YRCPlatformUI.isVoid(qty)) {
                qty = "1";
            }
            qtyfactor = tranQtyDouble / Double.parseDouble(qty);
            tranQtyString = String.valueOf(tranQtyDouble);
            uom = newUom;
            Document availabilityApiInput = null;
            if (!YRCPlatformUI.isVoid(itemId)) {
                if (isProductItem()) {
                    // The availability input is built in the default UOM with the converted
                    // quantity, so inventory is asked for base units.
                    availabilityApiInput =
                        createInputforGetOptionsForOrderEntry(itemId, productclass, defaultUom, tranQtyString,
                            getOrgForAvailability(), shipNodes, getShipToAddress());
                    // Copies the allowed-method flags from the user exit output into Overrides on
                    // each PromiseLine.
                    availabilityApiInput = populateOverridesFlagInInput(availabilityApiInput).getOwnerDocument();
                    callApi(API_ITEM_AVAIL, availabilityApiInput, page);
                    isAvailChecked = true;
                } else if (isProVidedServiceItem()) {
                    // Service items follow the same address and rule checks as in the quantity
                    // branch. With no address, the label is PSUnknown.
                    if (!YRCPlatformUI.isVoid(getShipToAddress()) && getAvailabilityCheck()) {
                        availabilityApiInput =
                            YCDInputXMLUtils
                                .getFindInventoryInputForOrderEntry(itemId, productclass, defaultUom, tranQtyString,
                                    getOrgForAvailability(), shipNodes, getShipToAddress());
                        callApi(API_FIND_INVENTORY, availabilityApiInput, page);
                        isAvailChecked = true;
                    } else if (getAvailabilityCheck()) {
                        page.showLabelForPSItem(YRCPlatformUI.getString(PS_UNKNOWN), YRCPlatformUI.isVoid(orderLineKey));
                    } else
                        page.showLabelForPSItem(YRCPlatformUI.getString(YRCPlatformUI.getString(PS_NO_AVAILABILITY)),
                            YRCPlatformUI.isVoid(orderLineKey));
                }

                if (!YRCPlatformUI.isVoid(page.getListOfHiddenFields())
                    && page.getListOfHiddenFields().contains("PriceBreakDown")) {
                    setModelforItemPrice((page.getMode() == CHANGE_STYLE));
                    setModel("LineTotal", YRCXmlUtils.createDocument("Price").getDocumentElement(), false);
                } else
                    page.setVisibleRefreshIcon(true);
                return;
            }
        }

        // Zero quantity or no item: reset the line totals
        qty = "0";
        tranQtyDouble = 0;
        linetotal = 0;
        // The LineTotal model carries no values; txtLineTotal is filled through
        // evaluateDynamicBinding, which reads the zeroed linetotal.
        setModel("LineTotal", YRCXmlUtils.createDocument("Price").getDocumentElement(), true);
        if (YRCPlatformUI.isVoid(page.getListOfHiddenFields())
            || !page.getListOfHiddenFields().contains("PriceBreakDown"))
            page.setVisibleRefreshIcon(true);
    }

    /**
     * Returns null for null input. Otherwise returns the same document's root after every
     * PromiseLine with a matching overridden item has received IsDeliveryAllowed,
     * IsShippingAllowed and IsPickupAllowed on an Overrides child, which is created when absent.
     */
    private Element populateOverridesFlagInInput(Document availabilityApiInput) {
        if (YRCPlatformUI.isVoid(availabilityApiInput)) {
            return null;
        }
        Element availabilityApiInputElem = availabilityApiInput.getDocumentElement();
        NodeList promiseLineNodeList = availabilityApiInput.getElementsByTagName("PromiseLine");
        Element promiseLine = null;
        int noOfPromiseLines = promiseLineNodeList.getLength();

        for (int i = 0; i < noOfPromiseLines; i++) {
            promiseLine = (Element) promiseLineNodeList.item(i);
            Element overriddenDeliveryAttributes = getOverriddenDeliveryAttributes(promiseLine);
            if (!YRCPlatformUI.isVoid(overriddenDeliveryAttributes)) {
                Element primaryInformation = YRCXmlUtils.getChildElement(overriddenDeliveryAttributes, "PrimaryInformation");
                String overriddenDeliveryAllowed = primaryInformation.getAttribute("IsDeliveryAllowed");
                String overriddenPickupAllowed = primaryInformation.getAttribute("IsPickupAllowed");
                String overriddenShippingAllowed = primaryInformation.getAttribute("IsShippingAllowed");
                // The third argument lets an existing Overrides child be reused or a new one be
                // created.
                Element overridesElement = YRCXmlUtils.getChildElement(promiseLine, "Overrides", true);
                overridesElement.setAttribute("IsDeliveryAllowed", overriddenDeliveryAllowed);
                overridesElement.setAttribute("IsShippingAllowed", overriddenShippingAllowed);
                overridesElement.setAttribute("IsPickupAllowed", overriddenPickupAllowed);

            }
        }
        return availabilityApiInputElem;

    }

    private Element getOverriddenDeliveryAttributes(Element promiseLine) {
        // Match key is ItemID and UnitOfMeasure joined, for example "A100" + "EACH" gives
        // "A100EACH". It is compared with the same key on each user exit output line.
        String promiseLineItemIDUOM = promiseLine.getAttribute("ItemID") + promiseLine.getAttribute("UnitOfMeasure");
        Element orderElem = getModel("OverriddenDeliveryMethod");
        Element orderLinesElement = YRCXmlUtils.getChildElement(orderElem, "OrderLines");
        Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
        while (it.hasNext()) {
            Element orderLineElement = (Element) it.next();
            Element itemDetailsElem = YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails");
            if (YRCPlatformUI
                .equals(promiseLineItemIDUOM,
                    itemDetailsElem.getAttribute("ItemID") + itemDetailsElem.getAttribute("UnitOfMeasure"))) {
                return itemDetailsElem;
            }
        }
        return null;
    }

    /**
     * Sends several APIs in one context, so their outputs arrive together. The user data is stored
     * under "multiapi", which makes handleApiCompletion route the result to handleMultiApi. A
     * disposed panel skips the call.
     */
    private void callApis(String[] apinames, Document[] inputXmls, String userdata) {
        if (page.isDisposed()) {
            return;
        }
        YRCApiContext ctx = new YRCApiContext();
        ctx.setFormId(getFormId());
        ctx.setApiNames(apinames);
        ctx.setInputXmls(inputXmls);
        // Errors are not shown by the framework; failures surface as a non-positive status in
        // handleApiCompletion.
        ctx.setShowError(false);
        if (!YRCPlatformUI.isVoid(userdata)) {
            ctx.setUserData("multiapi", userdata);
        }
        callApi(ctx);
    }

    /**
     * Entering the same text as the current item does nothing. itemId is updated before the call
     * so later handlers use the typed value.
     */
    protected void translateBarCode(String text) {
        if (YRCPlatformUI.equals(text, itemId)) {
            return;
        }
        itemId = text;
        String organizationCode = getEnterpriseCode();
        // With the bar code rule on, the input is resolved through translateBarCode; otherwise a
        // like-search item list call is made directly.
        if (isBarCodeTranlationAllowed()) {
            Document inputXML = YCDInputXMLUtils.getInputForTranslateBarCodeApi(text, organizationCode, organizationCode);
            callApi("translateBarCode", inputXML, page);
        } else
            callCompleteItemList();

    }

    /**
     * Only the exact rule value "Y" enables bar code translation.
     */
    private boolean isBarCodeTranlationAllowed() {
        return "Y".equals(getRule("YCD_CALL_TRANSLATE_BAR_CODE_API"));
    }

	/**
	 * Method to handle API completion.
	 * 
	 * @param ctx
	 *            Context
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		// Routing below relies on the first API name, except the user exit branch, which uses
		// ctx.getApiName().
		String[] apinames = ctx.getApiNames();

		// Only successful calls not consumed by the base handler are routed. A failed fulfillment
		// options call resets the fulfillment panel in the else branch.
		if (!handleBaseApiCompletion(ctx, true)
				&& ctx.getInvokeAPIStatus() > 0) {

			if (page.isDisposed()) {
				YRCPlatformUI.trace("Order Entry Line Panel is Disposed");
				return;
			}
			// Checked first because a combined call's first name is getItemUOMList, which would
			// otherwise go to handleGetItemUomList.
			Object userData = ctx.getUserData("multiapi");
			if (!YRCPlatformUI.isVoid(userData)) {
				handleMultiApi(ctx, userData);
			} else if (YRCPlatformUI.equals(apinames[0],
					"getItemListForOrderingWithAccessories")
					|| YRCPlatformUI.equals(apinames[0],
							"getItemListForOrderingWithoutPrice")) {
				// Both item list variants go through the style-item and user exit checks before
				// the item is accepted.
				checkIfUserExitImplemented(ctx);
			} else if (YRCPlatformUI.equals(apinames[0], "changeOrder")) {

				// cancelLine stores "n" here, so a CANCEL changeOrder marks the line cancelled
				// instead of removing it.
				boolean removeline = YRCXmlUtils
						.getBoolean((String) page.getData("removeline"));

				if (removeline) {
					page.removeline();
				}

				else if (YRCPlatformUI.equals(
						YRCXmlUtils.getAttributeValue(
								ctx.getInputXml().getDocumentElement(),
								"Order/OrderLines/OrderLine@Action"),
						"CANCEL")) {
					// Reached only when the changeOrder input's line action is CANCEL.
					page.changeCancelledLine();
				}
			} else if (YRCPlatformUI.equals(apinames[0], "translateBarCode")) {

				// The translation output feeds handleBarCode, which issues the follow-up item list
				// call.
				Element translatedBarCodeElem = ctx.getOutputXml()
						.getDocumentElement();
				handleBarCode(translatedBarCodeElem);
			} else if (YRCPlatformUI.equals(apinames[0],
					"getFulfillmentOptionsForLines")) {

				if (isConfigChanged()) { /* after a configuration change, the delivery method is set again from the bundle fulfillment options */

					// After a configuration change, the four values shown come from the
					// bundle-level fulfillment options map rather than from
					// showFulfillmentOptions.
					HashMap map = YCDOrderEntryConfigureBrowserUtil
							.getBundleFulfillmentOptions(ctx.getOutputXml()
									.getDocumentElement(),
									showDeliverySeparately);
					page.resetLnkChooseStores();
					page.setDeliveryMethodAndRelatedInformation(
							shipNodes, (String) map.get("3"),
							(String) map.get("2"), (String) map.get("1"),
							(String) map.get("4"),
							YRCPlatformUI.isVoid(orderLineKey));
				} else if (isReplaceMode && !YRCPlatformUI.isVoid(owner)) {

					// One-shot flag: it is cleared before the replace, so later availability
					// results go to showFulfillmentOptions.
					isReplaceMode = false;

					Element selectedItemUOMList = owner
							.getBehavior().getModel("selectedItemUOMList");
					Element selectedElement = owner.getBehavior()
							.getModel("itemListElementForOrderEntry");
					Element shipToElem = owner.getBehavior()
							.getModel("shipToAddressStyle");
					String currency = owner.getBehavior().getCurrency();
					Element styleSizeOutputElement = owner.getBehavior()
							.getAddToOrderElement();

					String delMethod = null;

					if (!YRCPlatformUI.isVoid(styleSizeOutputElement)) {
						// The chosen delivery method sits on the first child of the popup's
						// add-to-order element.
						delMethod = YRCXmlUtils
								.getAttribute((Element) styleSizeOutputElement
										.getFirstChild(), "DelMethod");
					}

					addingStyleItemWhileReplacing(delMethod,
							selectedElement, ctx.getOutputXml()
									.getDocumentElement(),
							selectedItemUOMList, shipToElem, currency);

				} else {
					showFulfillmentOptions(ctx.getOutputXml()
							.getDocumentElement());
				}

			} else if (YRCPlatformUI.equals(apinames[0], "getItemUOMList")) {
				handleGetItemUomList(ctx);
			} else if (YRCPlatformUI.equals(apinames[0],
					"getItemListForOrderingForUOM")) {
				// The UOM variant only refreshes the stored item list; nothing is redrawn.
				itemListElement = ctx.getOutputXml().getDocumentElement();
			}

			else if (YRCPlatformUI.equals(apinames[0],
					API_ITEM_ONLY_ACCESSORY)) {
				handleAssociations(ctx.getOutputXml().getDocumentElement());
			}

			else if (YRCPlatformUI.equals(apinames[0], "findInventory")) {
				showServiceOptions(ctx.getOutputXml().getDocumentElement());
				
			}

			// for custom event
			else if (YRCPlatformUI.equals(ctx.getApiName(), "invokeUE")) {
				// The user exit output becomes the OverriddenDeliveryMethod model. Item handling
				// then resumes from whichever context started the exit: a stored item list result,
				// or a related item element.
				Element orderElem = ctx.getOutputXml().getDocumentElement();
				overriddenDeliveryMethod = orderElem;
				setModel("OverriddenDeliveryMethod", orderElem, false);

				if (!YRCPlatformUI.isVoid((Object) ctx
						.getUserData("ItemListOutput"))) {

					YRCApiContext itemListContext = (YRCApiContext) ctx
							.getUserData("ItemListOutput");
					handleGetItemListForOrdering(itemListContext);

				} else if (!YRCPlatformUI.isVoid((Object) ctx
						.getUserData("RelatedItem"))) {

					Element itemListElement = (Element) ctx
							.getUserData("RelatedItem");
					callUOMandInventoryApisForItem(itemListElement);
				}
				// Runs after the item is handled, so override icons compare against the item list
				// just set.
				setOverridingDeliveryMethods(ctx);
			}

			else if (YRCPlatformUI.equals(apinames[0],
					"getComergentResponse")) {
				handleComergentResponse(ctx.getOutputXml());
			}

		} else {
			YRCPlatformUI.trace("Couldn't call API " + apinames[0]
					+ " : Error in handleApiCompletion \n ");

			// A failed availability call still has to clear the fulfillment panel.
			if (YRCPlatformUI.equals(apinames[0],
					"getFulfillmentOptionsForLines")) {
				page.resetFulfillmentPnl(true);
			}
		}
	}

	/**
	 * A service item counts as serviceable only when the suggested option's HasAnyUnavailableQty
	 * is exactly "N"; any other value, including a missing one, shows not serviceable.
	 */
	private void showServiceOptions(Element elem) {
		// Removes the quantity panel first when the item is PS with a PROD ordering strategy.
		disposeQtyPanel(itemGroupCode, orderingQuantityStrategy);

		Element suggestedOptionElem = YRCXmlUtils.getChildElement(elem,
				"SuggestedOption");

		Element optionElem = YRCXmlUtils.getChildElement(suggestedOptionElem,
				"Option");

		if (YRCPlatformUI.equals(optionElem.getAttribute("HasAnyUnavailableQty"),
				"N")) {
			page.showLabelForPSItem(YRCPlatformUI
					.getString("Item_Is_Serviceable"), YRCPlatformUI
					.isVoid(orderLineKey));
		} else {
			page.showLabelForPSItem(YRCPlatformUI
					.getString("Item_Is_Not_Serviceable"), YRCPlatformUI
					.isVoid(orderLineKey));
		}
	}

	/**
	 * Sets the model and refreshes the override icons from the same user exit output.
	 */
	private void setOverridingDeliveryMethods(YRCApiContext ctx) {
		Element orderElem = ctx.getOutputXml().getDocumentElement();
		setModel("OverriddenDeliveryMethod", orderElem, false);
		checkIfFulfillmentMethodIsOverridden(orderElem);
	}

	/**
	 * Decides how an item list result proceeds: a model item opens the style popup, an implemented
	 * user exit calls invokeUE (which resumes in handleGetItemListForOrdering), and otherwise the
	 * list is handled directly.
	 */
	private void checkIfUserExitImplemented(YRCApiContext ctx) {
		// If open box item check based on user data else based on context
		if (isOpenBoxItem) {
			// Open box calls are single-API contexts, so the single output is read; the other path
			// reads the first of the outputs.
			itemListElement = ctx.getOutputXml().getDocumentElement();
		} else {
			itemListElement = ctx.getOutputXmls()[0].getDocumentElement();
		}

		/*
		 * Shows the configuration button for bundle items
		 */
		showConfigurationBundleConfigIcon(itemListElement);

		/*
		 * This being the handleApiCompletion of ItemListOutput from
		 * getItemListForOrderingWithAccessories,
		 * getItemListForOrderingWithoutPrice. ctx.getOutputXmls()[0] will give
		 * specific output document element.
		 */
		Element styleSizeElement = checkIfStyleSizeItemIsReturned(ctx);
		// IsModelItem comes from the summary element built by checkIfStyleSizeItemIsReturned, not
		// from the raw output.
		boolean isStyleItem = YRCXmlUtils.getBooleanAttribute(
				styleSizeElement, "IsModelItem");
		if (isStyleItem) { // If IsModelItem is true
			String modelItemId = styleSizeElement.getAttribute("Item");
			handleStyleItem(ctx, styleSizeElement, modelItemId);

		} else if (isUEImpl) {
			// Passing ctx lets the invokeUE completion call handleGetItemListForOrdering with this
			// same item list output.
			callUserExit(itemListElement, ctx);

		} else {
			handleGetItemListForOrdering(ctx);
		}
	}

	/**
	 * Shows the configuration button for bundle items that are not
	 * configurable, when the list holds a single item.
	 * 
	 * @param itemListElement
	 *            contextual item element
	 */
	private void showConfigurationBundleConfigIcon(Element itemListElement) {
		// Counts Item elements at any depth, so the bundle button appears only when the whole list
		// holds exactly one Item element.
		NodeList items = itemListElement.getElementsByTagName("Item");
		int size = items.getLength();
		Iterator it = YRCXmlUtils.getChildren(itemListElement);
		while (it.hasNext()) {
			Element itemElem = (Element) it.next();
			Element primaryInformation = YRCXmlUtils.getChildElement(itemElem,
					"PrimaryInformation");
			String kitCode = primaryInformation.getAttribute("KitCode");
			// Only bundles that are not configurable get the view-components button here;
			// configurable ones are handled by handleConfigurableButton.
			if (YRCPlatformUI.equals(kitCode, "BUNDLE")
					&& (!YRCXmlUtils.getBooleanAttribute(primaryInformation,
							"IsConfigurable"))) {
				if(YRCPlatformUI.equals(Integer.valueOf(size),Integer.valueOf(1))){
					showConfigButton("Bundle");
				}
				
			}

		}
	}

	/**
	 * Opens the style/size popup for a model item, or marks the line when
	 * the model item has no published child items.
	 * 
	 * @param ctx
	 * @param styleSizeElement
	 * @param modelItemID
	 */
	private void handleStyleItem(YRCApiContext ctx, Element styleSizeElement,
			String modelItemID) {
		// Fetches the model item synchronously so the popup decision can use its children.
		Element modelItemDetails = fetchItemDetails(styleSizeElement,
				modelItemID);
		// No popup when every child of the model item has status 2000; the line is then marked as
		// having no style items.
		boolean openStylePopup = launchStyleItemPopup(modelItemDetails);
		if (!openStylePopup) {
			page.setnostyleitemsfound();
		} else {
			Document styleSizePopupInputDocument = YRCXmlUtils
					.createDocument("Document");
			Element styleSizePopupInputElement = styleSizePopupInputDocument
					.getDocumentElement();
			// Mode 0 when called from an API completion, 1 when called from the style link.
			// chooseStyle 1, set for associated model items, forces mode 0 even without a context.
			int mode = ctx != null ? 0 : 1;
			if (chooseStyle == 1) {
				mode = 0;
			}
			Element apiOutputElement = null;
			if (null != ctx) {
				apiOutputElement = ctx.getOutputXml().getDocumentElement();
			}
			boolean isPopup = false;
			int noOfOutput = 0;
			// Counts direct children of the item list output; the count picks how
			// inputForStyleSizePopup fills the popup input.
			Iterator iter = YRCXmlUtils.getChildren(apiOutputElement);
			while (iter.hasNext()) {
				iter.next();
				noOfOutput++;
			}

			inputForStyleSizePopup(styleSizeElement, modelItemID,
					styleSizePopupInputElement, apiOutputElement, noOfOutput);

			// Editor key and header key let the popup tie its result to the open order.
			String orderEntryEditorKey = ((YRCEditorInput) inputObject)
					.getAttributeValue("Order/@OrderEntryEditorKey");

			String orderHeaderKey = ((YRCEditorInput) inputObject)
					.getAttributeValue("Order/@OrderHeaderKey");
			
			styleSizePopupInputElement.setAttribute("OrderEntryEditorKey",
					orderEntryEditorKey);
			styleSizePopupInputElement.setAttribute("OrderHeaderKey",
					orderHeaderKey);
			styleSizePopupInputElement.setAttribute("UOMReqd", String
					.valueOf(page.isUomColumnRequired()));

			styleSizePopupInputElement.setAttribute("defaultDel", page
					.getDelMethod());
			if (!YRCPlatformUI.isVoid(getContextCurrency())) {
				styleSizePopupInputElement.setAttribute("Currency",
						getContextCurrency());
			}

			// For customer search rule
			if (!YRCPlatformUI.isVoid(sBillToID)) {
				styleSizePopupInputElement.setAttribute("CustomerID", sBillToID);
			}

			if (!YRCPlatformUI.isVoid(sUserID)) {
				styleSizePopupInputElement.setAttribute("BuyerUserId", sUserID);
			}

			// The ship-to address is imported so the popup can check availability for it.
			YRCXmlUtils.importElement(styleSizePopupInputElement,
					getShipToAddress());
			// A saved line starts the popup at its ordered quantity; a new line uses the quantity
			// typed so far.
			if (draftOrderLineElem != null) {
				YRCXmlUtils.setAttribute(styleSizePopupInputElement,
						"Quantity", YRCXmlUtils.getDoubleAttribute(
								draftOrderLineElem, "OrderedQty"));
			} else {
				YRCXmlUtils.setAttribute(styleSizePopupInputElement,
						"Quantity", Double.parseDouble(qty));
			}

			// The popup gets its input element and mode; outputFromStylePopup reads the popup's
			// results right after open returns.
			owner = new YCDStyleSizeColorPopup(page, SWT.NONE,
					styleSizePopupInputElement, mode, page
							.isUomColumnRequired(), isPopup,
					YCDApplicationContext.getInstance()
							.getSalesOrderDocumentType());

			// The fallback only affects the dialog title; the popup input was built above.
			if (modelItemID == null) {
				modelItemID = itemId;
			}

			YRCDialog dialog = new YRCDialog(owner, 657, 510,
					YRCPlatformUI.getFormattedString("Style_Size_Popup",
							new String[] { modelItemID }), null);
			dialog.open();
			page.getShell().setCursor(
					Display.getDefault().getSystemCursor(SWT.CURSOR_ARROW));

			// Processes the selection with the same mode the popup was opened in.
			outputFromStylePopup(mode, owner);
		}
	}

	/**
	 * Returns false only when the model item details exist and the count of children with status
	 * 2000 equals the total child count. Examples: 3 children with 3 at status 2000 gives false, 3
	 * children with 1 at status 2000 gives true, no children gives false, and null details give
	 * true.
	 */
	private boolean launchStyleItemPopup(Element modelItemDetails) {
		if (!YRCPlatformUI.isVoid(modelItemDetails)) {
			NodeList totalchildItemList = (NodeList) YRCXPathUtils.evaluate(
					modelItemDetails, "Item/ChildItemList/ChildItem",
					XPathConstants.NODESET);
			int totalChilditems = totalchildItemList.getLength();
			NodeList unpublishedchildItemList = (NodeList) YRCXPathUtils
					.evaluate(
							modelItemDetails,
							"Item/ChildItemList/ChildItem/PrimaryInformation[@Status='2000']",
							XPathConstants.NODESET);
			int noOfUnpublishedChilditems = unpublishedchildItemList
					.getLength();
			if (YRCPlatformUI.equals(Integer.valueOf(noOfUnpublishedChilditems),
					Integer.valueOf(totalChilditems))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Fetches the details of the model item through
	 * getItemListForOrderingStyleItem.
	 * 
	 * @param element
	 *            style/size element with the unit of measure and enterprise
	 * @param modelItemID
	 *            ID of the model item
	 * @return the API output, or null if the call failed
	 */
	private Element fetchItemDetails(Element element, String modelItemID) {

		// The customer search rule is refreshed before each fetch because it picks which input
		// builder is used below.
		readcustomerSearchRule(); // For customer search rule
		String currency = getContextCurrency();

		// The seller organization is the calling organization, falling back to the element's
		// EnterpriseCode when blank.
		String callingOrganizationCode = sOrgCode;

		String defaultUom = YRCXmlUtils
				.getAttribute(element, "UnitOfMeasure");
		Document inputXML = null;
		Timestamp pricingDate = null;
		String itemID = modelItemID;
		if (YRCPlatformUI.isVoid(callingOrganizationCode)) {
			callingOrganizationCode = YRCXmlUtils.getAttribute(element,
					"EnterpriseCode");

		}
		
		// Rule value "N" adds the buyer user ID to the input; any other value leaves it out.
		if (YRCPlatformUI.equals(customerSearchRule, "N")) { // For
																	// customer
																	// search
																	// rule
			inputXML = YCDInputXMLUtils.getItemListForStyleSizePopup(
					callingOrganizationCode, itemID, defaultUom, "", sBillToID,
					currency, pricingDate, sUserID);
		} 
		else {
			inputXML = YCDInputXMLUtils.getItemListForStyleSizePopup(
					callingOrganizationCode, itemID, defaultUom, "", sBillToID,
					currency, pricingDate);
		}
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId(getFormId());
		ctx.setApiName("getItemListForOrderingStyleItem");
		ctx.setInputXml(inputXML);
		// invokeApi is called inline and its context is read right after, so the result is
		// available to the caller without going through handleApiCompletion.
		new YRCApiCaller(ctx, true).invokeApi();
		return handleModelItemApiCompletion(ctx);
	}

	/**
	 * Returns the output root only on success; a failed call is traced and gives null.
	 */
	private Element handleModelItemApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Api failed: " + ctx.getApiName());
		} else if (YRCPlatformUI.equals("getItemListForOrderingStyleItem", ctx
				.getApiName())) {
			return ctx.getOutputXml().getDocumentElement();
		}
		return null;
	}

	/**
	 * Applies the popup's choice. An empty choice in mode 0 or while choosing a style clears the
	 * item, and when choosing a style it also removes the line. A choice in mode 1 replaces the
	 * current line, and a choice in mode 0 adds a fresh item. A popup without a behavior clears
	 * the item.
	 */
	private void outputFromStylePopup(int mode, YCDStyleSizeColorPopup owner) {

		YCDStyleSizeColorPopupBehavior styleBehavior = owner
				.getBehavior();

		if (!YRCPlatformUI.isVoid(styleBehavior)) {
			Element styleSizeOutputElement = styleBehavior
					.getAddToOrderElement();

			String delMethod = null;

			if (!YRCPlatformUI.isVoid(styleSizeOutputElement)) {
				delMethod = YRCXmlUtils.getAttribute(
						(Element) styleSizeOutputElement.getFirstChild(),
						"DelMethod");
			}

			Element selectedElement = owner.getBehavior().getModel(
					"itemListElementForOrderEntry");

			Element selectedElementInvInfo = null;

			// When availability comes from the cache rule, a fresh fulfillment options call is
			// made for the chosen item and the replace waits for it. Otherwise the popup's
			// inventory info is used directly.
			if (getAvailabilityFromCache() && getAvailabilityCheck()) {

				if (!YRCPlatformUI.isVoid(styleBehavior
						.getAvailabilityInputForSelectedItem())) {
					YRCApiContext ctx = new YRCApiContext();
					ctx.setFormId(getFormId());
					ctx
							.setApiName("getFulfillmentOptionsForLines");
					ctx.setInputXml(styleBehavior
							.getAvailabilityInputForSelectedItem());
					callApi(ctx, page);
				}
			} else {
				selectedElementInvInfo = owner.getBehavior()
						.getModel("selectedItemInventoryInfo");
			}

			Element elem = null;

			// The popup's inventory info is wrapped as Promise/PromiseLines so
			// showFulfillmentOptions can read it like an API output.
			if (selectedElementInvInfo != null) {

				Document promiseDoc = YRCXmlUtils.createDocument("Promise");

				elem = promiseDoc.getDocumentElement();

				Element promiseLines = YRCXmlUtils.createChild(elem,
						"PromiseLines");

				YRCXmlUtils.importElement(promiseLines,
						selectedElementInvInfo);
			}

			Element selectedItemUOMList = owner.getBehavior()
					.getModel("selectedItemUOMList");
			Element shipToElem = owner.getBehavior().getModel(
					"shipToAddressStyle");
			String currency = owner.getBehavior().getCurrency();

			if (YRCPlatformUI.isVoid(styleSizeOutputElement)
					&& (mode == 0 || chooseStyle == 1)) {
				itemId = "";
				page.setItemIDLinkVisible(false);
				page.setQtyColumn("");
				// While a style was being chosen, the stylized link is also reset and the line
				// removed, since no item was picked.
				if (chooseStyle == 1) {
					page.showLinkStyleSize(false);
					page.setIsStylizedItem(false);
					page.removeline();
				}
			} else if (!YRCPlatformUI.isVoid(styleSizeOutputElement) && mode == 1) {
				page.setItemIDLinkVisible(true);

				// Only a call center line that already has an item gets its ShipNode set from the
				// popup result.
				Element orderLineElement = getTargetModel("OrderLine");

				if ((orderLineElement != null)
						&& YCDApplicationContext.getInstance()
								.isCallCenterApplication()
						&& (!YRCPlatformUI.isVoid(YRCXmlUtils
								.getAttributeValue(
										orderLineElement,
										"/OrderLine/Item/@ItemID")))) {
					orderLineElement.setAttribute(
							"ShipNode", styleSizeOutputElement
									.getAttribute("ShipNode"));
					setShipNode(styleSizeOutputElement
							.getAttribute("ShipNode"));
				}
				// Reset before replacing so a later popup opens in the normal mode.
				chooseStyle = 0;

				// With cached availability the replace is deferred to the pending fulfillment
				// options completion (see isReplaceMode).
				if (getAvailabilityFromCache() && getAvailabilityCheck()) {
					isReplaceMode = true;
				} else {
					addingStyleItemWhileReplacing(delMethod, selectedElement,
							elem, selectedItemUOMList, shipToElem, currency);
				}
			} else if (!YRCPlatformUI.isVoid(styleSizeOutputElement) && mode == 0) {
				page.setItemIDLinkVisible(true);

				Element orderLineElement = getTargetModel("OrderLine");

				if ((orderLineElement != null)
						&& YCDApplicationContext.getInstance()
								.isCallCenterApplication()
						&& (!YRCPlatformUI.isVoid(YRCXmlUtils
								.getAttributeValue(
										orderLineElement,
										"/OrderLine/Item/@ItemID")))) {
					// In this mode the ShipNode is read from the result's first child, unlike the
					// replace branch, which reads the result element itself.
					String shipNode = ((Element) styleSizeOutputElement
							.getFirstChild())
							.getAttribute("ShipNode");

					orderLineElement.setAttribute("ShipNode",
							shipNode);
					setShipNode(shipNode);
				}

				addingFreshStyleItem(delMethod, selectedElement, elem,
						selectedItemUOMList, shipToElem, currency);
				chooseStyle = 0;
			}

		} else {
			// No popup behavior means nothing was chosen, so the item is cleared.
			itemId = "";
			page.setItemIDLinkVisible(false);
			page.setQtyColumn("");
		}// End else
	}

	/**
	 * DEL, SHP and PICK match case-insensitively and set the page default; other values leave the
	 * default unchanged.
	 */
	private void addingFreshStyleItem(String delMethod,
			Element selectedElement, Element elem,
			Element selectedItemUOMList, Element shipToElem, String currency) {
		// delMethod comes from the popup result; a null value reaches equalsIgnoreCase here.
		if (delMethod.equalsIgnoreCase("DEL")) {
			page.setDefaultDel("DEL");
		} else if (delMethod
				.equalsIgnoreCase("SHP")) {
			page.setDefaultDel("SHP");
		} else if (delMethod
				.equalsIgnoreCase("PICK")) {
			page.setDefaultDel("PICK");
		}

		addItemFromItemSearch(selectedElement, getCurrencyElem(currency),
				shipToElem, elem, selectedItemUOMList);
	}

	/**
	 * Adds the chosen style item as a new line carrying the original line's relation type, then
	 * deletes the current line.
	 */
	private void addingStyleItemWhileReplacing(String delMethod,
			Element selectedElement, Element elem,
			Element selectedItemUOMList, Element shipToElem, String currency) {
		page.setIsStylizedItem(true);
		if (delMethod.equalsIgnoreCase("DEL")) {
			page.setDefaultDel("DEL");
		} else if (delMethod
				.equalsIgnoreCase("SHP")) {
			page.setDefaultDel("SHP");
		} else if (delMethod
				.equalsIgnoreCase("PICK")) {
			page.setDefaultDel("PICK");
		}

		// The relation type stored on the page is passed on so the new line keeps its association.
		String olRelationType = (String) page
				.getData("ycdRelationType");

		page.addStyleItem(delMethod, getCurrencyElem(currency),
				shipToElem, selectedElement, elem, selectedItemUOMList,
				olRelationType);

		page.deleteCurrentLine(false, true);
	}

	/**
	 * Preparing input for style and size popup
	 */
	private void inputForStyleSizePopup(Element styleSizeElement,
			String modelItemID, Element styleSizePopupInputElement,
			Element apiOutputElement, int noOfOutput) {

		// Three input shapes: a single returned item, several returned items, or no style element
		// at all (opened from the link).
		if (styleSizeElement != null) {

			String itemID = YRCXmlUtils.getAttribute(styleSizeElement,
					"Item");

			// With one returned item, the style element's Item attribute is used together with the
			// current store, UOM and product class.
			if (noOfOutput == 1) {
				// Setting up the input when the search is successful and there
				// is exactly one style size item returned
				styleSizePopupInputElement.setAttribute("ItemID",
						itemID);
				styleSizePopupInputElement.setAttribute("Store",
						store);
				styleSizePopupInputElement.setAttribute(
						"EnterpriseCode", enterpriseCode);
				styleSizePopupInputElement.setAttribute(
						"defaultUOM", defaultUom);
				styleSizePopupInputElement.setAttribute(
						"defaultDel", delMethod);
				styleSizePopupInputElement.setAttribute("ProductClass",
						productclass);
				YRCXmlUtils.importElement(styleSizePopupInputElement,
						getShipToAddress());
			} else {
				// Several items were returned. Look up the style size item
				// among them
				styleSizeInputElementWith2Items(styleSizeElement,
						styleSizePopupInputElement, apiOutputElement, itemID);
			}
		} else {
			// When the search is successful and there is only one item
			// returned which is not a style size item
			styleSizePopupInputElement.setAttribute("defaultUOM",
					uom);
			// Without a style element, the popup gets the current line's UOM, product class and
			// item ID plus the model item ID.
			styleSizePopupInputElement.setAttribute(
					"EnterpriseCode", enterpriseCode);
			// Call center apps use shipNodes[0] as the store; other apps use the store field.
			if (YCDApplicationContext.getInstance().isCallCenterApplication())
				styleSizePopupInputElement.setAttribute("Store",
						shipNodes[0]);
			else
				styleSizePopupInputElement.setAttribute("Store",
						store);
			styleSizePopupInputElement.setAttribute("ProductClass",
					productclass);
			YRCXmlUtils.importElement(styleSizePopupInputElement,
					getShipToAddress());
			styleSizePopupInputElement.setAttribute("modelItemId",
					modelItemID);
			styleSizePopupInputElement.setAttribute("ItemID", itemId);
		}

		if (YRCPlatformUI.isVoid(store))
			styleSizePopupInputElement.setAttribute(
					"CallingOrganizationCode", sOrgCode);
		else
			styleSizePopupInputElement.setAttribute(
					"CallingOrganizationCode", sOrgCode);
		// Store is set again at the end, overwriting what the branches above wrote.
		if (YCDApplicationContext.getInstance().isCallCenterApplication())
			styleSizePopupInputElement.setAttribute("Store",
					shipNodes[0]);
		else
			styleSizePopupInputElement.setAttribute("Store",
					store);
	}

	/**
	 * Used whenever more than one item came back. Fields come from the returned item whose ItemID
	 * equals the style element's Item attribute.
	 */
	private void styleSizeInputElementWith2Items(Element styleSizeElement,
			Element styleSizePopupInputElement, Element apiOutputElement,
			String itemID) {

		for (Iterator iter = YRCXmlUtils.getChildren(apiOutputElement); iter
				.hasNext();) {
			Element itemELement = (Element) iter.next();
			String tempItemId = itemELement.getAttribute("ItemID");

			if (YRCPlatformUI.equals(itemID, tempItemId)) {
				styleSizePopupInputElement.setAttribute("ItemID",
						itemID);
				styleSizePopupInputElement.setAttribute(
						"EnterpriseCode", enterpriseCode);
				styleSizePopupInputElement.setAttribute("Store",
						store);
				styleSizePopupInputElement.setAttribute(
						"defaultUOM", YRCXmlUtils.getAttribute(
								itemELement, "UnitOfMeasure"));
				styleSizePopupInputElement.setAttribute(
						"defaultDel", delMethod);
				styleSizePopupInputElement.setAttribute("ProductClass",
						YRCXmlUtils.getChildElement(itemELement,
								"PrimaryInformation").getAttribute(
								"DefaultProductClass"));
				YRCXmlUtils.importElement(styleSizePopupInputElement,
						getShipToAddress());
			}
		}

		// When the style element carries no ItemID attribute, the first Item of the output
		// supplies the UOM and product class, and ItemID is set from the style element's Item
		// value.
		if (YRCPlatformUI.isVoid(styleSizeElement
				.getAttribute("ItemID"))) {
			Element itemElement = YRCXmlUtils.getChildElement(apiOutputElement,
					"Item");
			Element primaryInfo = YRCXmlUtils.getChildElement(itemElement,
					"PrimaryInformation");
			styleSizePopupInputElement.setAttribute("defaultUOM",
					YRCXmlUtils.getAttribute(itemElement, "UnitOfMeasure"));
			styleSizePopupInputElement.setAttribute(
					"EnterpriseCode", enterpriseCode);
			styleSizePopupInputElement.setAttribute("Store", store);
			styleSizePopupInputElement.setAttribute(
					"defaultDel", delMethod);
			styleSizePopupInputElement.setAttribute("ProductClass", primaryInfo
					.getAttribute("DefaultProductClass"));
			YRCXmlUtils.importElement(styleSizePopupInputElement,
					getShipToAddress());
			styleSizePopupInputElement.setAttribute("ItemID",
					itemID);
		}
	}

	/**
	 * A blank currency falls back to the Currency of the first Locale in the OrgLocaleForCurrency
	 * model.
	 */
	private Element getCurrencyElem(String CurrencyValue) {
		if (YRCPlatformUI.isVoid(CurrencyValue))
			CurrencyValue = YRCXmlUtils.getAttributeValue(
					getModel("OrgLocaleForCurrency"),
					"/LocaleList/Locale/@Currency");

		Element currencyElem = YRCXmlUtils.createDocument("Currency")
				.getDocumentElement();
		currencyElem.setAttribute("Currency", CurrencyValue);
		return currencyElem;
	}

	/**
	 * Builds a summary element with IsModelItem and Item that tells whether the item list result
	 * has to open the style popup.
	 */
	private Element checkIfStyleSizeItemIsReturned(YRCApiContext ctx) {

		Element outputElem = ctx.getOutputXml().getDocumentElement();
		Element returnElement = YRCXmlUtils.createDocument("StyleSizeDocument")
				.getDocumentElement();
		String modelItemID = "";
		boolean styleSizeAttribute = false;
		int noOfOutput = 0;

		for (Iterator iter = YRCXmlUtils.getChildren(outputElem); iter
				.hasNext();) {
			iter.next();
			noOfOutput++;
		}

		// No items gives IsModelItem false and no Item.
		if (noOfOutput < 1) {
			// When we don't get any item in the getItemList API from search box
			// or modify
			YRCXmlUtils.setAttribute(returnElement,
					"IsModelItem", styleSizeAttribute);
			return returnElement;
		} else if (noOfOutput == 1) {
			// When getItemList API returns exactly one item
			Element itemElement = YRCXmlUtils.getChildElement(outputElem,
					"Item");
			// One item: IsModelItem is copied from its PrimaryInformation and Item is its ItemID.
			String itemID = YRCXmlUtils.getAttribute(itemElement,
					"ItemID");
			Element primaryInfo = YRCXmlUtils.getChildElement(itemElement,
					"PrimaryInformation");
			styleSizeAttribute = YRCXmlUtils.getBooleanAttribute(primaryInfo,
					"IsModelItem");
			YRCXmlUtils.setAttribute(returnElement,
					"IsModelItem", styleSizeAttribute);
			YRCXmlUtils.setAttribute(returnElement, "Item", itemID);
			return returnElement;
		} else {
			// Several items were returned; look for model items among them

			boolean isModelItem = false;
			// Counts model items among several results and notes whether one of them equals the
			// typed ID.
			int counter = 0;
			boolean foundExactModelItemMatch = false;

			Element itemElement;
			Element primaryInfo;

			for (Iterator iter = YRCXmlUtils.getChildren(outputElem); iter
					.hasNext();) {
				itemElement = (Element) iter.next();
				primaryInfo = YRCXmlUtils.getChildElement(itemElement,
						"PrimaryInformation");
				isModelItem = YRCXmlUtils.getBooleanAttribute(primaryInfo,
						"IsModelItem");

				if (isModelItem) {
					modelItemID = YRCXmlUtils.getAttribute((Element) primaryInfo
							.getParentNode(), "ItemID");

					if (YRCPlatformUI.equals(page.getItemIdTextValue()
							.getText(), modelItemID)) {
						foundExactModelItemMatch = true;
					}
					counter++;
				}

				// Once more than one model item has been seen, a unique exact match with the typed
				// ID returns that model item at once.
				if (counter > 1) {
					// More than one model item has been returned
					boolean multipleItemsFound = isMultipleItemsFound(outputElem);

					// The searched item exactly matches one of the model items
					if (!multipleItemsFound && foundExactModelItemMatch) {
						YRCXmlUtils.setAttribute(returnElement,
								"IsModelItem", true);
						YRCXmlUtils.setAttribute(returnElement,
								"Item", page.getItemIdTextValue()
										.getText());
						return returnElement;
					}
				}
			}

			// Several model items without a unique exact match are not treated as a style item.
			if (counter > 1) {
				// More than one model item has been returned
				YRCXmlUtils.setAttribute(returnElement,
						"IsModelItem", styleSizeAttribute);
				return returnElement;
			}

			// Check whether all returned items belong to the same model
			NodeList nodeList = outputElem
					.getElementsByTagName("Item");
			// With at most one model item, the Model classification of every Item decides. A match
			// with the found model item returns it. Otherwise all items must share one non-empty
			// Model. Example: items B1 and B2 both with Model M give Item M with IsModelItem true,
			// while a blank or differing Model gives false.
			String modelItem = "";
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element nodeElement = (Element) nodeList.item(i);
				Element classifciationCodesElement = YRCXmlUtils.getChildElement(
						nodeElement, "ClassificationCodes");
				String temp = YRCXmlUtils.getAttribute(
						classifciationCodesElement, "Model");
				if (!YRCPlatformUI.isVoid(temp)
						&& YRCPlatformUI.equals(temp, modelItemID)) {
					YRCXmlUtils
							.setAttribute(returnElement, "Item",
									modelItemID);
					YRCXmlUtils.setAttribute(returnElement,
							"IsModelItem",
							!styleSizeAttribute);
					return returnElement;
				} else if (0 == i) {
					// The first item's Model becomes the reference that later items must equal.
					modelItem = temp;
				} else {
					if (YRCPlatformUI.isVoid(temp)
							|| !YRCPlatformUI.equals(modelItem, temp)) {
						YRCXmlUtils.setAttribute(returnElement,
								"IsModelItem",
								styleSizeAttribute);
						return returnElement;
					} else {
						// Keeps going so that a later mismatch can still return false.
						YRCXmlUtils.setAttribute(returnElement,
								"Item", modelItem);
						YRCXmlUtils.setAttribute(returnElement,
								"IsModelItem",
								!styleSizeAttribute);
					}
				}
			}
		}
		return returnElement;
	}

	/**
	 * Sends the item list to the override delivery method user exit through invokeUE. The
	 * completion sets the OverriddenDeliveryMethod model and resumes item handling.
	 */
	private void callUserExit(Element itemListElement, YRCApiContext ctx) {

		Document inDoc = YCDInputXMLUtils.getItemListForUE(itemListElement,
				enterpriseCode, sOrgCode, store);

		Element elem = inDoc.getDocumentElement();
		Element elemOrderLines = YRCXmlUtils.getChildElement(elem,
				"OrderLines");

		// Each order line gets an Item child carrying its product class, which is the open box
		// product class or the item's DefaultProductClass.
		for (Iterator itr = YRCXmlUtils.getChildren(elemOrderLines); itr
				.hasNext();) {
			Element elemOrderLine = (Element) itr.next();

			// The product class is passed on an Item child of each order line
			Element item = YRCXmlUtils.createChild(elemOrderLine,
					"Item");
			if (isOpenBoxItem) {
				item
						.setAttribute("ProductClass", productclass);
			} else {
				Element ItemDetails = YRCXmlUtils.getChildElement(
						elemOrderLine, "ItemDetails");
				Element primaryElement = YRCXmlUtils.getChildElement(
						ItemDetails, "PrimaryInformation");
				item.setAttribute("ProductClass", primaryElement
						.getAttribute("DefaultProductClass"));
			}
		}

		inDoc = elem.getOwnerDocument();

		// Open box items get their extra input added after the product classes are set.
		if (isOpenBoxItem) {
			inDoc = YCDOpenBoxItemInputXML.inputElementForOpenBoxItem(inDoc,
					YCDApplicationContext.getInstance().isOpenBoxPickOnly(
							enterpriseCode), enterpriseCode);
		}

		Document UIUEInput = YCDInputXMLUtils.createUserExitInput(
				"COM_PCA_USER_EXIT",
				"com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE",
				enterpriseCode, inDoc);

		YRCApiContext context = new YRCApiContext();
		context.setFormId(getFormId());
		context.setApiName("invokeUE");
		// Stored so the invokeUE completion can call handleGetItemListForOrdering with the
		// original output.
		if (!YRCPlatformUI.isVoid(ctx)) {
			context.setUserData("ItemListOutput", ctx);
		}
		context.setInputXml(UIUEInput);
		callApi(context);

	}

	/**
	 * This method would handle the new Association element being set to the UI
	 * Model.
	 * 
	 * @param elem
	 */
	private void handleAssociations(Element elem) {
		// elem can represent the document element
		isAChild = false;
		// 1) get Association elem and set dom
		associationsElem = (Element) elem.getElementsByTagName(
				"AssociationTypeList").item(0);
		// 2) show/hide the related popup button
		if (hasVisibleProductOrServiceAssociations()) {
			page.showRelatedPopUpButton();
		} else {
			page.hideRelatedPopUpButton();
		}
	}

	/**
	 * Handles the combined UOM-and-availability call. Only the "uom&inventory" user data is acted
	 * on.
	 */
	private void handleMultiApi(YRCApiContext ctx, Object userData) {
		if (YRCPlatformUI.equals(userData, "uom&inventory")) {
			// The new-line asterisk is shown only for non-draft orders and lines without a
			// configuration key.
			if (ORDER_STATUS == 1
					&& YRCPlatformUI.isVoid(getConfigurationKey()))
				page.addIconToItemPanel("Asterisk",
						YRCPlatformUI.getString("Tool_Tip_New_Line"),
						"new", false);
			if (isAChild) {
				page.setVisibleBtnRelatedLines(false);
			}
			// The first output is always the UOM list, which calculateTranQty and setModelforUom
			// need.
			uomListElem = ctx.getOutputXmls()[0].getDocumentElement();

			// Counts element children of the item list. Association and ItemServiceAssoc roots
			// always go to the single-item branch.
			int noOfOutput = 0;

			for (Iterator iter = YRCXmlUtils.getChildren(itemListElement); iter
					.hasNext();) {
				Object obj = iter.next();
				if (obj instanceof Element) {
					noOfOutput++;
				}
			}

			if (noOfOutput > 1
					&& !YRCPlatformUI.equals(itemListElement.getNodeName(),
							"Association")
					&& !YRCPlatformUI.equals(itemListElement.getNodeName(),
							"ItemServiceAssoc")) {
				if (isMultipleItemsFound(itemListElement)) {
					page.setMultipleItemsFound();
				} else {
					setItemListforOrdering();
				}
			} else if (noOfOutput != 1
					&& !YRCPlatformUI.equals(itemListElement.getNodeName(),
							"Association")
					&& !YRCPlatformUI.equals(itemListElement.getNodeName(),
							"ItemServiceAssoc")) {
				// No items found for a typed ID marks the item invalid.
				page.setItemInvalid();
			} else {
				setItemListforOrdering();

				// A second output exists only when availability was requested with the UOM list.
				if (ctx.getOutputXmls().length > 1) {
					if (YRCPlatformUI.equals(ctx.getApiNames()[1],
							"getFulfillmentOptionsForLines")) {
						// Unconfigured configurable bundles show bundle-level fulfillment values
						// instead of the per-line options.
						if (isConfigurable() && !isPreconfigured()) {
							HashMap map = YCDOrderEntryConfigureBrowserUtil
									.getBundleFulfillmentOptions(ctx
											.getOutputXmls()[1]
											.getDocumentElement(),
											showDeliverySeparately);
							page.resetLnkChooseStores();
							page
									.setDeliveryMethodAndRelatedInformation(
											shipNodes, (String) map.get("3"),
											(String) map.get("2"),
											(String) map.get("1"),
											(String) map.get("4"),
											YRCPlatformUI.isVoid(orderLineKey));
						} else {
							showFulfillmentOptions(ctx.getOutputXmls()[1]
									.getDocumentElement());
						}
					}else if (YRCPlatformUI.equals(ctx.getApiNames()[1],
							"findInventory")) {
						
						showServiceOptions(ctx.getOutputXmls()[1]
									.getDocumentElement());

					}
				}
			}
		}
	}

	/**
	 * This method handles the output of the getItemList call that validates
	 * the item before proceeding to UOM and inventory. It handles superseded
	 * items and the open box item scenario if an open box item is selected
	 * from search.
	 * 
	 * @param ctx
	 */

	private void handleGetItemListForOrdering(YRCApiContext ctx) {

		// Despite its name, this holds isMultipleItemsFound's result: true means ambiguous.
		boolean isExactMatchFound = true;

		// Open box items skip superseded and group checks; an empty list just marks the item
		// invalid and clears openboxAdded.
		if (isOpenBoxItem) {
			itemListElement = ctx.getOutputXml().getDocumentElement();

			if (YRCPlatformUI.isVoid(YRCXmlUtils
					.getFirstChildElement(itemListElement))) {
				page.setItemInvalid();
				openboxAdded = false;
				return;
			}

			// Stores the group code so isProductItem and isProVidedServiceItem answer for this
			// item.
			this.itemGroupCode = YRCXmlUtils.getAttributeValue(itemListElement,
					"ItemList/Item/@ItemGroupCode");

			isStandAloneServiceItem = YRCPlatformUI
					.equals(
							"Y",
							YRCXmlUtils
									.getAttributeValue(
											itemListElement,
											"/ItemList/Item/PrimaryInformation/@IsStandaloneService"));
			boolean isPSItem = YRCPlatformUI.equals(YRCXmlUtils
					.getAttributeValue(itemListElement,
							"/ItemList/Item/@ItemGroupCode"), "PS");
			// A PS item that is not itself a child shows the related product lines button.
			if (isPSItem && !isServiceAChild) {
				page.setVisibleBtnRelatedProdLines(true);
			}

			Element itemElem = YRCXmlUtils.getChildElement(itemListElement,
					"Item");
			if (isPSItem
					&& !YRCPlatformUI
							.isVoid(YRCXmlUtils.getChildElement(YRCXmlUtils
									.getChildElement(itemElem,
											"ItemOptionList"),
									"ItemOption"))) {
				page.showLinkPSOptions(true);
			}
			// Set default Qty
			qty = setDefaultQty(qty);

			// Set the ItemList Document in the Model
			setItemListforOrdering();
			// Allowed delivery methods for the open box UI come from the user exit output when it
			// is implemented, otherwise from the item list.
			String isDeliveryAllowed = null;
			String isShippingAlowed = null;
			String isPickupAllowed = null;
			// An XPath string result yields the value of the first matching node, so the first
			// order line of the user exit output decides.
			if (isUEImpl) {
				// Read the allowed delivery methods from the model set by the
				// override delivery method user exit
				Element e = getModel("OverriddenDeliveryMethod");
				isDeliveryAllowed = (String) YRCXPathUtils
						.evaluate(
								e,
								"/Order/OrderLines/OrderLine/ItemDetails/PrimaryInformation/@IsDeliveryAllowed",
								XPathConstants.STRING);
				isShippingAlowed = (String) YRCXPathUtils
						.evaluate(
								e,
								"/Order/OrderLines/OrderLine/ItemDetails/PrimaryInformation/@IsShippingAllowed",
								XPathConstants.STRING);
				isPickupAllowed = (String) YRCXPathUtils
						.evaluate(
								e,
								"/Order/OrderLines/OrderLine/ItemDetails/PrimaryInformation/@IsPickupAllowed",
								XPathConstants.STRING);
			} else {
				isDeliveryAllowed = YRCXmlUtils
						.getAttributeValue(
								itemListElement,
								"ItemList/Item/PrimaryInformation/@IsDeliveryAllowed");
				isShippingAlowed = YRCXmlUtils
						.getAttributeValue(
								itemListElement,
								"ItemList/Item/PrimaryInformation/@IsShippingAllowed");
				isPickupAllowed = YRCXmlUtils
						.getAttributeValue(
								itemListElement,
								"ItemList/Item/PrimaryInformation/@IsPickupAllowed");
			}
			page.setUIForOpenBox(true, (YCDOpenBoxUtils.getImageTooltip(
					openBoxElement, enterpriseCode)), isDeliveryAllowed,
					isShippingAlowed, isPickupAllowed);
			// Adding an open box item marks the panel dirty and clears any UOM error.
			setDirty(true);
			page.removeErrorFromUOM();
			openboxAdded = true;

		} else {
			itemListElement = ctx.getOutputXmls()[0].getDocumentElement();

			// Model-item children are pruned before counting, so a model item with its children
			// does not count as ambiguous.
			removeChildItemsOfModelItem(itemListElement);

			int noOfOutput = 0;
			for (Iterator iter = YRCXmlUtils.getChildren(itemListElement); iter
					.hasNext();) {
				iter.next();
				noOfOutput++;
			}

			// Several results are ambiguous unless exactly one ItemID equals the typed text.
			if (noOfOutput > 1) {
				isExactMatchFound = isMultipleItemsFound(itemListElement);
				if (isExactMatchFound) {
					page.setMultipleItemsFound();
				} else {
					// The unambiguous case continues with the whole list;
					// callUOMandInventoryApisForItem then uses the list's first Item child.
					handleCompletionOfItemSearch();
				}
			} else if (noOfOutput != 1) {
				page.setItemInvalid();
			} else if (noOfOutput == 1) {

				// Handle Superseeded item check code
				itemListElement = YCDOrderEntryUtils
						.getSupersededItemList(itemListElement);
				// An empty ItemID after the superseded check marks the superseded case.
				String itemID = YRCXmlUtils.getAttributeValue(itemListElement,
						"/ItemList/Item/@ItemID");
				if (YRCPlatformUI.isVoid(itemID)) {
					// Case of Super seeded Item
					setModel("ItemDetails", YRCXmlUtils
							.createDocument("Item")
							.getDocumentElement());
					page.focusForSuperseededItem();
				} else {

					String itemGroupCode = YRCXmlUtils.getAttributeValue(
							itemListElement, "/ItemList/Item/@ItemGroupCode");
					isStandAloneServiceItem = YRCPlatformUI
							.equals(
									"Y",
									YRCXmlUtils
											.getAttributeValue(
													itemListElement,
													"/ItemList/Item/PrimaryInformation/@IsStandaloneService"));
					boolean isPSItem = YRCPlatformUI.equals(itemGroupCode, "PS");
					// Only PROD and PS group codes are orderable here; anything else is invalid.
					if (!YRCPlatformUI.equals("PROD", itemGroupCode)
							&& !isPSItem) {
						page.setItemInvalid();
						return;
					}

					// A PS item that is not a standalone service requires a
					// product item
					if (isPSItem
							&& !YRCPlatformUI.equals(YRCXmlUtils
									.getAttributeValue(
											itemListElement,
											"/ItemList/Item/PrimaryInformation/@IsStandaloneService"),
									"Y")) {
						// A PS item that is not standalone needs a product line, which sets status
						// 2 instead of 1.
						isProdItemRequired = true;
						page.setStatus(2);
					} else {
						isProdItemRequired = false;
						page.setStatus(1);
					}

					if (isPSItem && !isServiceAChild) {
						page.setVisibleBtnRelatedProdLines(true);
					}

					Element itemElem = YRCXmlUtils.getChildElement(
							itemListElement, "Item");
					if (isPSItem
							&& !YRCPlatformUI
									.isVoid(YRCXmlUtils
											.getChildElement(
													YRCXmlUtils
															.getChildElement(
																	itemElem,
																	"ItemOptionList"),
													"ItemOption"))) {
						page.showLinkPSOptions(true);
					}
					// Continues with the UOM and availability calls for the accepted item.
					handleCompletionOfItemSearch();
				}
			}
		}
	}


	/*
	 * Method-Name :isMultipleItemsFound
	 * Description:This method determines whether multiple items were found in
	 * the item list
	 */
	private boolean isMultipleItemsFound(Element itemListElement) {
		// Returns false only when exactly one returned ItemID equals the typed text. Example:
		// typed "A1" with results A1 and A10 gives false; with no exact match, or with two A1
		// entries, it gives true.
		boolean multipleItemsFound = true;
		ArrayList<Element> matchingItems = new ArrayList<Element>();
		String itemIdEntered = page.getItemIdTextValue().getText();
		Iterator iter = YRCXmlUtils.getChildren(itemListElement);
		// compare each itemId from returned elements with user entered ID and
		// save the match
		while (iter.hasNext()) {
			// iterate through child elements
			Element itemElem = (Element) iter.next();
			// itemElem is child element that should under go comparison
			String itemIdToCompare = itemElem.getAttribute("ItemID");

			if (YRCPlatformUI.equals(itemIdEntered, itemIdToCompare)) {
				multipleItemsFound = false;
				// match found
				matchingItems.add(itemElem);
			}
		}
		// number of matchingi items found greater than one means ambiguity
		int size = matchingItems.size();
		if (size > 1)
			multipleItemsFound = true;
		return multipleItemsFound;
	}

	/*
	 * Method-Name :handleCompletionOfItemSearch() Description:This method
	 * handles the post action after the item search
	 */
	private void handleCompletionOfItemSearch() {
		// Set the Mode Back to the New Mode....
		page.setMode(0);
		// Call the UOM API
		callUOMandInventoryApisForItem(itemListElement);

	}

	/*
	 * Method-Name :removeChildItemsOfModelItem(Element) Description:This method
	 * removes child items of model items from the item list returned by the
	 * getItemList for ordering API.
	 * 
	 * @param itemListElement the item list; if no model items are present,
	 * items other than the entered one that carry a DISTINCT_ATTRIBUTES
	 * attribute group are filtered out
	 */	
	 private void removeChildItemsOfModelItem(Element itemListElement) {
		 
		    // Collects the IDs of model items; their children are removed below.
		    ArrayList<String> alModelItems = new ArrayList<String>();
			//Iterate through the Items that were returned...
			Iterator iter = YRCXmlUtils.getChildren(itemListElement);
			//Store the ModelItemFlag in a List....
			while (iter.hasNext()) {
				Element element = (Element) iter.next();
				
				Element primaryInfo = YRCXmlUtils.getChildElement(element,"PrimaryInformation");
				boolean isModelItem = YRCXmlUtils.getBooleanAttribute(primaryInfo, "IsModelItem");
				if(isModelItem)
				{
					String itemId = ((Element)primaryInfo.getParentNode()).getAttribute("ItemID");
					alModelItems.add(itemId);
				}					
			}
			// Without model items, extra items carrying a DISTINCT_ATTRIBUTES group are dropped,
			// but only when more than one Item came back.
			if(alModelItems.isEmpty())
			{
				int totalItems = YRCXmlUtils.getChildren(itemListElement, "Item").size();
				if (1 != totalItems)
				{
					Iterator iter1 = YRCXmlUtils.getChildren(itemListElement);
					
					while (iter1.hasNext()) {
					Element itemElement = (Element) iter1.next();
					String itemID=itemElement.getAttribute("ItemID");
					
						// The item equal to the typed ID is always kept.
						if (!itemID.equals(((Text) getControl("txtItemId")).getText())) {
							Element itemAttributeGroupTypeList = YRCXmlUtils.getChildElement(itemElement, "ItemAttributeGroupTypeList");
							Iterator iterAttributeGroup= YRCXmlUtils.getChildren(itemAttributeGroupTypeList);
							while (iterAttributeGroup.hasNext()) {
							Element itemAttributeGroup = (Element) iterAttributeGroup.next();
							String classificationCode= itemAttributeGroup.getAttribute("ClassificationPurposeCode");
							  // The first DISTINCT_ATTRIBUTES group found removes the item and
							  // stops scanning its groups.
							  if("DISTINCT_ATTRIBUTES".equalsIgnoreCase(classificationCode))
							  {
								  itemListElement.removeChild(itemElement);
								  break;
							  }
							 }								
						}															
					}			
				}
			}
			else
			{				
				// With model items, every item whose Model classification names one of them is
				// removed, leaving the model items.
				Iterator iter1 = YRCXmlUtils.getChildren(itemListElement);
				while (iter1.hasNext()) {
				Element itemElement = (Element) iter1.next();
				Element classificationCodeElement = YRCXmlUtils.getChildElement(itemElement,"ClassificationCodes");				
				String modelItem= classificationCodeElement.getAttribute("Model");				
				if(alModelItems.contains(modelItem))
				{
					itemListElement.removeChild(itemElement);
				}											
				}
			}
		}

	/*
	 * Method-Name :handleGetItemUomList(YRCApiContext)
	 * 
	 * @param ctx API context
	 */
	private void handleGetItemUomList(YRCApiContext ctx) {
		// The new-line asterisk is skipped while switching from preconfigured to configured.
		if (ORDER_STATUS == 1
				&& !isPreconfigChangeToConfig)
			page.addIconToItemPanel("Asterisk", YRCPlatformUI
					.getString("Tool_Tip_New_Line"), "new", false);
		// if this is child line disable the Related Lines button
		if (this.isAChild)
			page.setVisibleBtnRelatedLines(false);
		// Stores the UOM list before setItemListforOrdering, which binds it through
		// setModelforUom.
		uomListElem = ctx.getOutputXml().getDocumentElement();
		int noOfOutput = 0;
		// Iterator to iterate through all child Elements.
		Iterator iter = YRCXmlUtils.getChildren(itemListElement);
		while (iter.hasNext()) {
			Object obj = iter.next();
			if (obj instanceof Element)
				noOfOutput++;
		}
		// noOfOutput is more than one in case
		// when user enter item id . complete description can return more than
		// one item.
		if (noOfOutput > 1
				&& !YRCPlatformUI.equals(itemListElement.getNodeName(),
						"Association")
				&& !YRCPlatformUI.equals(itemListElement.getNodeName(),
						"ItemServiceAssoc")) {
			// If Value was entered manually then check whether multiple items
			// were found
			if (isMultipleItemsFound(itemListElement))
				// Multiple Items were found, set the status to Ambiguious
				page.setMultipleItemsFound();
			else
				setItemListforOrdering();
		}
		// if number of child node is one retrieve the ite Id
		else if (noOfOutput == 1
				|| YRCPlatformUI.equals(itemListElement.getNodeName(),
						"Association")
				|| YRCPlatformUI.equals(itemListElement.getNodeName(),
						"ItemServiceAssoc")) {
			// One item, or an association root, is accepted directly.
			setItemListforOrdering();
		}

		// No Items were found
		else {
			page.setItemInvalid();
		}

	}

	/**
	 * Method Name :handleBarCode Description:Handle the translated barcode
	 * 
	 * @param translatedBarCodeElem
	 *            translated barcode element
	 */

	private void handleBarCode(Element translatedBarCodeElem) {

		// Counts Translation elements: one gives an item, none falls back to the like-search list,
		// and several are ambiguous.
		int noOfOutput = 0;
		Iterator iter = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(
				translatedBarCodeElem, "Translations"));

		while (iter.hasNext()) {
			Object obj = iter.next();
			if (obj instanceof Element)
				noOfOutput++;
		}

		// noOfOutput is more than one in case when user enter item id . complete
		// description can return more than one item.
		// if number of child node is one retrieve the ite Id
		if (noOfOutput == 1) {

			// Parsed as rule "01", or a quantity already entered, or rule "02" with the quantity
			// field hidden.
			if (page.getTabFocusSetRule().equals(
					"01")
					|| qtySetReqd()
					|| page
							.getTabFocusSetRule().equals(
									"02")
					&& page.hideQty())

				qty = setDefaultQty(qty);
			
			// The translation supplies the inventory UOM, used both as line UOM and default UOM,
			// and the item ID.
			uom = YRCXmlUtils
					.getAttributeValue(
							translatedBarCodeElem,
							"/BarCode/Translations/Translation/ItemContextualInfo/@InventoryUOM");
			defaultUom = uom;

			itemId = YRCXmlUtils
					.getAttributeValue(
							translatedBarCodeElem,
							"/BarCode/Translations/Translation/ItemContextualInfo/@ItemID");			

			// Get the OrganizationCode for availability check
			Document inputXML = YCDInputXMLUtils.getItemListOrderEntry(
					getOrgForAvailability(), itemId, defaultUom, "", sUserID,
					sBillToID, getContextCurrency(), null);
			callApi(API_ITEM_LIST_ACCESSORY, inputXML, page);

		}
		/*
		 * No Items were found , the item is not listed in barcode then
		 * complete itemlist is called
		 */
		else if (noOfOutput == 0) {
			// No translation falls back to searching item IDs with a like match.
			callCompleteItemList();
		}

		/*
		 * More than one item was found we cannot distinguish between
		 * the items
		 */
		else if (noOfOutput > 1) {
			page.setMultipleItemsFound();
		}
		else {

			page.setItemInvalid();
		}

	}

	// Method to call getCompleteItemList API when the item is not found in
	// barcode translation API or if the input field is blank
	private void callCompleteItemList() {

		// Does nothing for a blank item ID. Store applications search as the store and others as
		// the enterprise.
		if (!YRCPlatformUI.isVoid(itemId)) {
			String organizationCode = null;
			if (YCDApplicationContext.getInstance().isStoreApplication()) {
				organizationCode = getStore();
			} else {
				organizationCode = enterpriseCode;
			}
			Document inputXML = YCDInputXMLUtils.getItemListOrderEntry(
					organizationCode, itemId, sUserID, sBillToID,
					"Y", getContextCurrency());
			// FLIKE widens the match beyond the exact ID, which is why ambiguous results are
			// checked later.
			inputXML.getDocumentElement().setAttribute("ItemIDQryType",
					"FLIKE");
			callApi(API_ITEM_LIST_ACCESSORY, inputXML, page);
		}
	}

	// Sets the given Qty as default, falling back to 1.00 when it is blank,
	// zero or not a number
	public String setDefaultQty(String qty) {

		// Blank, zero or non-numeric input becomes "1.00". Examples: "0" gives "1.00", "x" gives
		// "1.00", "3" stays "3". The value is also written to the field and the Qty model.
		if (YRCPlatformUI.isVoid(qty))
			qty = "1.00";
		else {
			try {
				if (Double.parseDouble(qty) == 0)
					qty = "1.00";
			} catch (NumberFormatException e) {
				YRCPlatformUI
						.trace("NumberFormatException in while formatting the minOrderQty. Thus setting the qty to 1.00");
				qty = "1.00";
			}
		}

		this.qty = qty;
		Element qtyElem = YRCXmlUtils.createDocument("Qty")
				.getDocumentElement();
		qtyElem.setAttribute("Qty", qty);
		setModel("Qty", qtyElem, false);
		return qty;
	}

	/*
	 * Method-Name : callUOMandInventoryApisForItem(Element) Description:This
	 * method will call the UOM API and the inventory API for the item
	 * 
	 * @param Element
	 *            Either a translated Barcode or Item List
	 */
	private void callUOMandInventoryApisForItem(Element elem) {
		// Set the default Qty
		if (page.getTabFocusSetRule().equals(
				"01")
				|| qtySetReqd()
				|| page
						.getTabFocusSetRule().equals(
								"02")
				&& page.hideQty()) {
			// An association that carries DefaultQtyforItem keeps the qty copied from it;
			// otherwise the item's default order quantity is used.
			if (YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elem,
					"DefaultQtyforItem")))
				qty = YCDItemUtils.getOrderQtyToBeDefaulted(elem, page
						.hideQty());
			setDefaultQty(qty);
		}
		// Re-setting the OrderLines model rebinds the line when moving from preconfigured to
		// configured.
		if (isPreconfigChangeToConfig)
			setModel("OrderLines", getModel("OrderLines"));
		// Association roots wrap the real item in an Item or ServiceItem child, which is unwrapped
		// here.
		boolean isServiceItem = false;

		/*
		 * when the node name of the element is Association or
		 * ItemServiceAssoc the item related information is retrieved from
		 * the child Item or ServiceItem element
		 */
		if (!YRCPlatformUI.equals(elem.getNodeName(), "Item")) {
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elem, "Item")))
				elem = YRCXmlUtils
						.getChildElement(elem, "Item");
			else if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elem,
					"ServiceItem"))) {
				elem = YRCXmlUtils.getChildElement(elem, "ServiceItem");

				isServiceItem = true;

			}
		}
		// Item fields are captured first because the API inputs and later handlers read them.
		itemId = elem.getAttribute("ItemID");
		defaultUom = YRCXmlUtils.getAttribute(elem,
				"UnitOfMeasure");
		uom = defaultUom;
		String organizationCode = getOrgForAvailability();

		// XPaths start at /Item, so they assume elem is an Item element after the unwrap.
		productclass = YRCXmlUtils.getAttributeValue(elem,
				"/Item/PrimaryInformation/@DefaultProductClass");
		itemGroupCode = YRCXmlUtils.getAttributeValue(elem,
				"/Item/@ItemGroupCode");
		isStandAloneServiceItem = YRCPlatformUI.equals("Y", YRCXmlUtils.getAttributeValue(elem,
				"/Item/PrimaryInformation/@IsStandaloneService"));		
		orderingQuantityStrategy = YRCXmlUtils.getAttributeValue(elem,
				"/Item/PrimaryInformation/@OrderingQuantityStrategy");
		setConfigurableItemInfo(elem);

		// Switching configuration keeps the existing quantity panel.
		if (!isPreconfigChangeToConfig)
			disposeQtyPanel(itemGroupCode, orderingQuantityStrategy);
		Document availabilityApiInput = null;

		// Item Uom list List
		Document itemUomListInput = YCDInputXMLUtils.getItemUomList(
				organizationCode, itemId, "");
		// Open box items build an availability input even when the check is postponed; callApi
		// still drops it for open box items.
		if (getAvailabilityCheck() || isOpenBoxItem)				
		{
			// If its a kit, no inventory check is needed.
			if (!YRCPlatformUI.equals(YRCXmlUtils.getAttributeValue(
					itemListElement, "ItemList/Item/PrimaryInformation@KitCode"),
					"LK")) {
				// Get the OrganizationCode for availability check
				availabilityApiInput = getInventoryInput(organizationCode, qty);
			}
		}
		// Service items replace that input with a findInventory input, but only with an address
		// and an active check; a zero or blank quantity shows no availability instead.
		if (!YRCPlatformUI.isVoid(getShipToAddress()) && getAvailabilityCheck()) {
			// Provided service items check inventory with findInventory
			if (isProVidedServiceItem()) {
				try {
					// A non-numeric qty throws here and lands in the catch, which shows no
					// availability.
					if (!YRCPlatformUI.isVoid(qty)
							&& !(Double.parseDouble(qty) == 0)) {
					availabilityApiInput = YCDInputXMLUtils
							.getFindInventoryInputForOrderEntry(itemId,
									productclass, defaultUom, qty,
									enterpriseCode, shipNodes,
									getShipToAddress());
					}
					else
					{
						//zero or blank quantity was entered
						page
						.showLabelForPSItem(YRCPlatformUI
								.getString("PS_No_Availability"),
								(YRCPlatformUI.isVoid(orderLineKey)));
					}
				} catch (Exception e) {	
					page.showLabelForPSItem(YRCPlatformUI
							.getString("PS_No_Availability"),
							(YRCPlatformUI.isVoid(orderLineKey)));
					if (YRCPlatformUI.isTraceEnabled()) {
						YRCPlatformUI.trace("Invalid Quantity",
								"Invalid Quantity was entered being passed for the inventory api "
										+ qty);
					}
				}
			}

		} else if (isProVidedServiceItem() && getAvailabilityCheck()) {
			page.showLabelForPSItem(YRCPlatformUI.getString("PSUnknown"),
					(YRCPlatformUI.isVoid(orderLineKey)));
		} else if (isProVidedServiceItem() && !getAvailabilityCheck()) {
			page.showLabelForPSItem(YRCPlatformUI
					.getString("PS_No_Availability"),
					(YRCPlatformUI.isVoid(orderLineKey)));
		}

		// When the UOM column is shown and availability is wanted, both calls go in one request,
		// and handleMultiApi handles both outputs.
		if (!YRCPlatformUI.isVoid(availabilityApiInput)
				&& page.isUomColumnRequired()) {
			if (isProductItem()) {
				callApis(
						new String[] { "getItemUOMList",
								"getFulfillmentOptionsForLines" },
						new Document[] { itemUomListInput, availabilityApiInput },
						"uom&inventory");
			} else if (isProVidedServiceItem()) {
				callApis(
						new String[] { "getItemUOMList",
								"findInventory" },
						new Document[] { itemUomListInput, availabilityApiInput },
						"uom&inventory");
			}

			isAvailChecked = true;
		} else {
			// UOM list only; product lines show either Unknown (unconfigured configurable) or
			// blank values until the address is known.
			if (page.isUomColumnRequired()) {
				callApi("getItemUOMList", itemUomListInput,
						page);
				if (isProductItem()) {

					page.setDefaultfulfilmentMethod();
					if (getAvailabilityCheck()) {
						// A configurable item that is not preconfigured, or whose configuration
						// changed, has no single availability, so all four values show Unknown.
						if (isConfigurable()
								&& (!isPreconfigured() || isConfigChanged())) {
							page
									.setDeliveryMethodAndRelatedInformation(
											shipNodes,
											"Unknown",
											"Unknown",
											"Unknown",
											"Unknown",
											false);
							page.setUnknownPickupString(true);
						} else
							page
									.setDeliveryMethodAndRelatedInformation(
											shipNodes, "", "", "", "",
											(YRCPlatformUI.isVoid(orderLineKey)));
					}

				}

			}
			// Only inventory api is involved.
			else if (null != availabilityApiInput) {

				// Without a UOM column only availability is requested, and the item list is
				// applied at once since no UOM completion will do it.
				if (isProductItem()) {
					callApi("getFulfillmentOptionsForLines",
							availabilityApiInput, page);
				} else if (isProVidedServiceItem()) {
					callApi("findInventory", availabilityApiInput, page);
				}
				isAvailChecked = true;
				if (ORDER_STATUS == 1)
					page.addIconToItemPanel("Asterisk", YRCPlatformUI
							.getString("Tool_Tip_New_Line"), "new", false);
				setItemListforOrdering();
			} else {
				// Neither call: the item list is applied and fulfillment shows Unknown or blank.
				if (ORDER_STATUS == 1)
					page.addIconToItemPanel("Asterisk", YRCPlatformUI
							.getString("Tool_Tip_New_Line"), "new", false);
				setItemListforOrdering();

				if (isProductItem()) {
					page.setDefaultfulfilmentMethod();
					if (getAvailabilityCheck()) {
						if (isConfigurable() && !isPreconfigured()) {
							String unknown = YRCPlatformUI
									.getString("Unknown");
							page.setDeliveryMethodAndRelatedInformation(
									shipNodes, unknown, unknown, unknown,
									unknown, false);
						} else
							page
									.setDeliveryMethodAndRelatedInformation(
											shipNodes, "", "", "", "",
											(YRCPlatformUI.isVoid(orderLineKey)));
					}
				}
			}
		}
	}

	// Method to check if qty is entered. If the qty is null or 0 methods
	// returns false. Methos is used in taborder.
	public boolean qtySetReqd() {
		// Examples: "" gives false, "0" gives false, "x" gives false, "2" gives true.
		try {
			if (YRCPlatformUI.isVoid(qty)
					|| Double.parseDouble(qty) == 0) {
				return false;
			} else
				return true;
		} catch (Exception e) {
			return false;
		}

	}

	/*
	 * Method-Name :setItemListforOrdering() Description:This method sets the
	 * item details, price and related UI state from the item list element.
	 */
	private void setItemListforOrdering() {
		// Open box lines skip the override check; their allowed methods come from setUIForOpenBox.
		if (!this.isOpenBoxItem) {
			checkIfFulfillmentMethodIsOverridden();
		}
		// This local variable shadows the public field of the same name, which only
		// checkAndDisableDeliveryMethodIfNotAllowed sets.
		Element moreDetailsElement = YRCXmlUtils.getChildElement(itemListElement,"Item");
		
		// Without an Item child, nothing but the panel refresh at the end happens.
		if(!YRCPlatformUI.isVoid(moreDetailsElement)) {
			// Service items reread their ordering strategy from the item list and may lose the
			// quantity panel.
			if(isProVidedServiceItem()	) {
				orderingQuantityStrategy = YRCXmlUtils.getAttributeValue(
						moreDetailsElement, "/Item/PrimaryInformation/@OrderingQuantityStrategy");
				disposeQtyPanel(itemGroupCode, orderingQuantityStrategy);
				page.hideItemImg();
			}
			else if(isProductItem()){
				page.hidePSItemImg();
			}
			// Also refreshes the related-lines button from the item's associations.
			setAssociations(moreDetailsElement);

			boolean isPSItem =	YRCPlatformUI.equals(YRCXmlUtils.getAttribute(moreDetailsElement,
				"ItemGroupCode"),	"PS");
				if(isPSItem && !this.isServiceAChild)	{
					page.setVisibleBtnRelatedProdLines(true);
				}
				if(isPSItem && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
						YRCXmlUtils.getChildElement(moreDetailsElement,"ItemOptionList")
							,"ItemOption"))) {
					page.showLinkPSOptions(true);
				}
			
			// Open box lines get an empty ComputedPrice since their price comes from the tag.
			if (!this.isOpenBoxItem) {
				productclass = YRCXmlUtils
						.getAttributeValue(moreDetailsElement,
								"/Item/PrimaryInformation/@DefaultProductClass");
				defaultUom = moreDetailsElement.getAttribute("UnitOfMeasure");
				// computedprice element do not already exists, then get it from
				// the item list elemt
				if (null == computedPriceElem)
					computedPriceElem = YRCXmlUtils.getChildElement(
							moreDetailsElement, "ComputedPrice");
				// ComputePrice element not available from the ItemList,
				// so compute it when no price program is set
				if (null == computedPriceElem)
					computedPriceElem = this.getComputedElementifPriceProgramNotSet();
				// A price without tiers gets one tier from 1 to Double.MAX_VALUE. Example:
				// UnitPrice 5 and no BundleTotal give TransactionUnitPrice 5 and a tier 1..MAX at
				// 5, so tier lookup always finds a match.
				if (!computedPriceElem.hasChildNodes()) {
					if (!computedPriceElem.hasAttribute("UnitPrice"))
						computedPriceElem.setAttribute("UnitPrice", "0");
					// A positive BundleTotal takes the place of UnitPrice as the transaction
					// price.
					if (YRCXmlUtils.getDoubleAttribute(computedPriceElem,
							"BundleTotal") > 0.0)
						computedPriceElem.setAttribute(
								"TransactionUnitPrice",
								computedPriceElem
										.getAttribute("BundleTotal"));
					else
						computedPriceElem.setAttribute(
								"TransactionUnitPrice",
								computedPriceElem
										.getAttribute("UnitPrice"));

					Element childeElem = YRCXmlUtils.createChild(
									computedPriceElem,
									"QuantityRangePriceList");
					Element childElem = YRCXmlUtils.createChild(childeElem,
							"QuantityRangePrice");
					childElem.setAttribute("BreakQtyHigh", Double.valueOf(
							Double.MAX_VALUE).toString());
					childElem.setAttribute("BreakQtyLow", "1");
					if (YRCXmlUtils.getDoubleAttribute(computedPriceElem,
							"BundleTotal") > 0.0)
						childElem.setAttribute("UnitPrice", computedPriceElem
								.getAttribute("BundleTotal"));
					else
						childElem
								.setAttribute("UnitPrice", computedPriceElem
										.getAttribute("UnitPrice"));
					
				}
			} else {
				computedPriceElem = YRCXmlUtils.createDocument(
						"ComputedPrice")
						.getDocumentElement();
			}

			
			// set the UOM Model as para is present in the page
			this.setModelforUom();

			// set the itemDetails model
			this.setModel("ItemDetails", moreDetailsElement, false);
			// KitCode is taken from the item list output, or else from the
			// item details
			setConfigurableItemInfo(itemListElement);
			// KitCode is read from the item list first and from the item details when absent;
			// either BUNDLE marks a bundle parent.
			String kitCode = YRCXmlUtils.getAttributeValue(itemListElement,
					"ItemList/Item/PrimaryInformation@KitCode");
			if (YRCPlatformUI.isVoid(kitCode)) {
				kitCode = YRCXmlUtils.getAttributeValue(moreDetailsElement,
						"Item/PrimaryInformation@KitCode");
				if (YRCPlatformUI.equals(kitCode,
						"BUNDLE")) {
					this.isBundleParent = true;
				}
			}
			// The bundle pricing strategy is read only from the item list path.
			if (YRCPlatformUI.equals("BUNDLE", kitCode)) {
				this.isBundleParent = true;
				this.sBundlePricingStrategy = YRCXmlUtils.getAttributeValue(
						itemListElement,
						"ItemList/Item/PrimaryInformation@BundlePricingStrategy");
			}

			// Disable the delivery method if it is not allowed for the item

			if (page.getMode() != 2 && isProductItem() && !this.isUEImpl)
				this.checkAndDisableDeliveryMethodIfNotAllowed(moreDetailsElement);
			// Enable Configurator and Update link

			handleConfigurableButton(kitCode);
			// Style items get the style link when they carry a Model classification; a call center
			// also takes the item's ShipNode.
			boolean isStyleItem = isStyleItemLinkNecessary(itemListElement);
			if (isStyleItem) {
				String shipNode = YRCXmlUtils.getAttributeValue(itemListElement,
						"ItemList/Item@" + "ShipNode");
				if (!YRCPlatformUI.isVoid(shipNode)) {
					Element orderLineElement = getTargetModel("OrderLine");
					if (orderLineElement != null
							&& YCDApplicationContext.getInstance()
									.isCallCenterApplication()) {
						orderLineElement.setAttribute(
								"ShipNode", shipNode);
						this.setShipNode(shipNode);
					}
				}

				String parentItemID = YRCXmlUtils.getAttributeValue(
						itemListElement,
						"ItemList/Item/ClassificationCodes@Model");
				if (!YRCPlatformUI.isVoid(parentItemID)) {
					page.setStyleItem(true);
					page.setStyleSizeLinkData(parentItemID);
					this.chooseStyle = 0;
					page.showLinkStyleSize(true);

				} else
					page.showLinkStyleSize(false);
			}
			// Redraws the panel for the item before pricing.
			page.changeUIforItem();
			// -----------------------------------------------
			// Initialize Item Price Table with ItemID and UOM
			// -----------------------------------------------
			//only if it is not editable line then refresh
			if(YRCPlatformUI.isVoid(this.orderLineKey))
			this.setModelforItemPrice(true);
			
			// Check if ps item and set the status so that send for complete is
			// enabled after base item is selected
			if(this.isProdItemRequired())
			page.setStatus(2);
		}
		// Runs even when no item was found, so the panel reflects the cleared state.
		page.refreshPanel();
	}

	/**
	 * Tells whether the style item link is needed: for an item attribute
	 * group type with ClassificationPurposeCode=DISTINCT_ATTRIBUTES, whether
	 * it holds an ItemAttributeGroup; otherwise whether the item has a Model
	 * classification.
	 */
	private boolean isStyleItemLinkNecessary(Element element) {
		// A draft line element holds the item under ItemDetails; other elements hold it under
		// Item.
		Element itemElement=null;
		if(element.equals(draftOrderLineElem))
			itemElement = YRCXmlUtils.getChildElement(element, "ItemDetails");
		else
			itemElement = YRCXmlUtils.getChildElement(element, "Item");
		Element itemAttrGrpTypeList = YRCXmlUtils.getChildElement(itemElement,
				"ItemAttributeGroupTypeList");
		// The first DISTINCT_ATTRIBUTES group type decides alone: true when it lists at least one
		// ItemAttributeGroup.
		Iterator itr = YRCXmlUtils.getChildren(itemAttrGrpTypeList);
		while (itr.hasNext()) {
			Element itemAttrGrpType = (Element) itr.next();
			String classificationPurposeCode = YRCXmlUtils.getAttribute(
					itemAttrGrpType, "ClassificationPurposeCode");
			if ("DISTINCT_ATTRIBUTES"
					.equals(classificationPurposeCode)) {
				Element grpList = YRCXmlUtils.getChildElement(itemAttrGrpType,
						"ItemAttributeGroupList");
				return !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
						grpList, "ItemAttributeGroup"));
			}
		}
		// Without such a group type, a non-empty Model classification marks a style item.
		Element classificationsElem = YRCXmlUtils.getChildElement(itemElement,
				"ClassificationCodes");
		if (YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(classificationsElem,
				"Model"))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Computes unitPrice, listPrice and linetotal for the line. Draft-line mode 1 reprices from
	 * the saved line, open box lines use the tag price for one unit, and others use the
	 * ComputedPrice. With isPriceChangedRequired true, the price model and tooltips are also
	 * refreshed.
	 */
	private void setModelforItemPrice(boolean isPriceChangedRequired) {

		// Mode 1 reads the prices from the saved line through calculatePrice$Total.
		if (page.getMode() == 1) {
			calculatePrice$Total();
		} else {
			if (isOpenBoxItem) {
				// Open box lines are a single unit, so the line total equals the unit price.
				linetotal = Double.parseDouble(unitPrice);
				if (isPriceComputedForBundle
						|| !YRCPlatformUI.isVoid(getConfigurationKey())) {
					bundleLineTotal = Double.parseDouble(bundleUnitPrice);
				}

			} else {
				/*
				 * No computed price yet: fetch it and import it into the item
				 */
				if (null == computedPriceElem) {
					computedPriceElem = getComputedElementifPriceProgramNotSet();
					YRCXmlUtils.importElement(YRCXmlUtils.getChildElement(
							itemListElement, "Item"), computedPriceElem);
				}
				// tranQtyDouble is computed on first use so tier matching has a base-unit
				// quantity.
				if (null != computedPriceElem && tranQtyDouble == 0.0) {
					tranQtyDouble = calculateTranQty(uom);
				}
				listPrice = computedPriceElem.getAttribute("ListPrice");
				// A locked price is taken as stored and is not scaled by qtyfactor.
				if (isPriceLocked) {
					unitPrice = lockedprice;
				} else {
					/*
					 * Use UnitPrice, or BundleTotal when it is set and differs
					 * from UnitPrice. Without a bundle total, a quantity range
					 * price matching the transaction quantity overrides it.
					 */
					boolean usePriceRange = true;
					// Worked example: tiers 1-9 at 10 and 10-MAX at 8, tranQtyDouble 24 and
					// qtyfactor 12 give a tier price of 8 and unitPrice 8 × 12 = 96; with qty 2,
					// linetotal is 192.
					unitPrice = computedPriceElem.getAttribute("UnitPrice");
					// A positive BundleTotal that differs from UnitPrice wins and disables the
					// tier lookup.
					if (YRCXmlUtils.getDoubleAttribute(computedPriceElem, "BundleTotal")> 0 
							&& !YRCPlatformUI.equals(unitPrice, computedPriceElem.getAttribute("BundleTotal"))) {
						unitPrice = computedPriceElem.getAttribute("BundleTotal");
						usePriceRange = false;
					}
					if (usePriceRange&&computedPriceElem.hasChildNodes()) {
						NodeList qtyRangePricenl = computedPriceElem
								.getElementsByTagName("QuantityRangePrice");
						for (int count = 0; count < qtyRangePricenl.getLength(); count++) {
							Element qtyRangePriceElem = (Element) qtyRangePricenl
									.item(count);
							double dBreakQtyHigh = YRCXmlUtils.getDoubleAttribute(qtyRangePriceElem, "BreakQtyHigh");
							double dBreakQtyLow = YRCXmlUtils.getDoubleAttribute(qtyRangePriceElem, "BreakQtyLow");
							// Tiers are checked in document order and the first range containing
							// tranQtyDouble is used.
							if(tranQtyDouble <= dBreakQtyHigh && tranQtyDouble >= dBreakQtyLow) {
								unitPrice = qtyRangePriceElem.getAttribute("UnitPrice");
								break;
							}
						}
					}
					/*
					 * Default an empty price to zero
					 */
					if(YRCPlatformUI.isVoid(unitPrice))
						unitPrice = "0";
					/*
					 * Scale the unit price by the quantity factor
					 */
					unitPrice = String.valueOf(Double.parseDouble(unitPrice)*qtyfactor);
				}


				if (YRCPlatformUI.isVoid(listPrice)) {
					listPrice = unitPrice;
				}
				listPrice = String.valueOf(Double.parseDouble(listPrice)*qtyfactor);
               
			}
			/*
			 * Line total is the unit price times the quantity
			 */
			linetotal = Double.parseDouble(unitPrice) * Double.parseDouble(qty);
			if (isPriceComputedForBundle
					|| !YRCPlatformUI.isVoid(getConfigurationKey())) {
				bundleLineTotal = Double.parseDouble(bundleUnitPrice)
						* Double.parseDouble(qty);
			}
		}
		// Writes the chosen unit price back as TransactionUnitPrice before publishing the price
		// model.
		if (isPriceChangedRequired) {
			computedPriceElem.setAttribute("TransactionUnitPrice", unitPrice);
			setModel("OrderLinePrice", computedPriceElem,
					false);	
			page.setToolTipforTextFieldsAndHideListPriceIfRequired();
		}
		// Always refreshes the line total binding, which reads linetotal.
		setModel("LineTotal",
				YRCXmlUtils.createDocument("Price").getDocumentElement(),
				false);

	}


	/**
	 * Converts qty from the default UOM to newuom using each UOM's Quantity from uomListElem, with
	 * 1 for a missing Quantity. Example: default EACH with Quantity 1, CASE with Quantity 12, qty
	 * 2, newuom CASE gives 2 × 12 / 1 = 24. Without a UOM list the quantity is returned unchanged.
	 */
	private double calculateTranQty(String newuom) {
		double dQty;
		double qtyConversionFactor;
		/*
		 * Converts the quantity from the default UOM to the given UOM using
		 * the Quantity of each matching ItemUOM (1 when missing).
		 */
		double qtyFactorForPreviousUOM = 1;
		// Both factors default to 1 so an unlisted UOM leaves the quantity unchanged.
		double qtyFactorForNewUOM = 1;
		try {
			if (YRCPlatformUI.isVoid(qty)) {
				qty = "1";
			}
			dQty = Double.parseDouble(qty);
			if(null == uomListElem){
				return dQty;
			}
			NodeList alternateUOMList = uomListElem.getElementsByTagName("ItemUOM");
			for (int count = 0; count < alternateUOMList.getLength(); count++) {
				Element alternateUOMElem = (Element) alternateUOMList.item(count);
				if (YRCPlatformUI.equals(alternateUOMElem.getAttribute("UnitOfMeasure"),
						newuom)) {
					qtyFactorForNewUOM = alternateUOMElem.hasAttribute("Quantity") ? YRCXmlUtils.getDoubleAttribute(alternateUOMElem, "Quantity"):1.0;
				}
				if (YRCPlatformUI.equals(alternateUOMElem.getAttribute("UnitOfMeasure"),
						defaultUom)) {
					qtyFactorForPreviousUOM = alternateUOMElem.hasAttribute("Quantity") ? YRCXmlUtils.getDoubleAttribute(alternateUOMElem, "Quantity"):1.0;
				}
			}
		} catch (NumberFormatException e) {
			YRCPlatformUI
					.trace("!Exception when parsing in calculateTranQty for "
							+ qty
							+ " in YCDOrderEntryLinePanelBehavior  ");
			return Double.parseDouble(qty);
		}
		// Ratio of the new UOM's size to the default UOM's size.
		qtyConversionFactor = qtyFactorForNewUOM/qtyFactorForPreviousUOM;
		dQty = qtyConversionFactor * dQty;
		return dQty;

	}

	/**
	 * Keeps only the ordering UOMs of the current item before binding the uom model.
	 */
	private void setModelforUom() {
		// Without a list, a placeholder ItemUOMList element is created so the model is never null.
		if(null == uomListElem){
			uomListElem = YRCXmlUtils.createDocument("ItemUOMList").getDocumentElement();
			uomListElem.setAttribute("ItemUOM", uom);
		}
		Iterator iter = YRCXmlUtils.getChildren(uomListElem);
		while (iter.hasNext()) {
			Element uomElem = (Element) iter.next();
			String item = YRCXmlUtils.getAttributeValue(uomElem,
					"/ItemUOM/Item/@ItemID");
			// Entries for other items, and entries with IsOrderingUOM "N", are removed.
			if (!YRCPlatformUI.equals(item, itemId)) {
				uomListElem.removeChild(uomElem);
			} else if ("N".equals(YRCXmlUtils.getAttributeValue(
					uomElem, "/ItemUOM/ItemUOMMaster/@IsOrderingUOM"))) {
				uomListElem.removeChild(uomElem);
			}
		}
		setModel("uom", uomListElem, false);
		String defaultUOMForItem = YRCXmlUtils.getAttributeValue(uomListElem,
				"/ItemUOMList/ItemUOM/@UnitOfMeasure");

		// With no UOM left, any UOM error is cleared, since the user has nothing to pick.
		if (YRCPlatformUI.isVoid(defaultUOMForItem)) {
			page.removeErrorFromUOM();
		}
	}

	/**
	 * Bundle lines with BundleFulfillmentMode "00" count as fulfilled independently and show no
	 * dates.
	 */
	public static boolean isShipIndependent(Element ePromiseLine) {
		return YRCPlatformUI.equals(ePromiseLine.getAttribute("BundleFulfillmentMode"),"00");
	}

	/**
	 * Turns a Promise or PromiseLines result into the four display strings (pickup, ship,
	 * delivery, second pickup). It keeps the latest ShipDate of each available option and replaces
	 * today's date with TODAY. Missing options become "notavailable", and ship-independent bundles
	 * show blank or Unknown.
	 */
	public void showFulfillmentOptions(Element fulfillElem) {
		boolean addressInfoPresent = false;
		Element evaluateOptions = null;
		// A Promise root also carries EvaluateOptions, which is used to tell whether an address
		// was known.
		if(YRCPlatformUI.equals(fulfillElem.getNodeName(),"Promise")){
			evaluateOptions =YRCXmlUtils.getChildElement(fulfillElem,
			"EvaluateOptions");
			fulfillElem = YRCXmlUtils.getChildElement(fulfillElem,
			"PromiseLines");
		}
		Timestamp delTS = null, shpTS = null, pickTS0 = null, pickTS1=null;
		Date pickDate0=null,pickDate1=null;
		String shipInfo ="";
		String delInfo ="";
		String shipDateString="";
		String delDateString="";
		String pickupDateString0="";
		String pickupInfo0 = "";
		String pickupInfo1 = "";
		String pickupDateString1=""; 
		boolean isShipOptionAvlbl = false, isPickOptionAvlbl0 = false, isPickOptionAvlbl1=false,
		        isDelOptionAvlbl = false;


		// Today is rebuilt by parsing the formatted current date, so it compares equal to ShipDate
		// strings parsed the same way below.
		Date date = YRCDateTimeUtils2.getCurrentDate();
		date = YRCDateTimeUtils.getDateWithoutTime(date);
		String strCurrentDate = YRCDateTimeUtils.getString((Date) YRCDateTimeUtils.newDate(), true);
		try{
			date = YRCDateTimeUtils.getDate(strCurrentDate,true);
		}catch(Exception e){
			YRCPlatformUI
			.trace("!Exception when parsing in showFulfillmentOptions for "
					+ strCurrentDate
					+ " in YCDOrderEntryLinePanelBehavior  ");
		}
		// With exactly one PromiseLine the container itself is used; the Option lookup below still
		// searches its descendants.
		Element promiseLineElem = fulfillElem;
		NodeList promiseLineNodeList = fulfillElem
				.getElementsByTagName("PromiseLine");
		int promiseLineLength = promiseLineNodeList.getLength();		
		// Several lines: the one whose ItemID equals this line's item is used.
		if (promiseLineLength != 1) {
			for (int i = 0; i < promiseLineLength; i++) {
				Element tempPromiseLineElem = (Element) promiseLineNodeList
						.item(i);
				if (YRCPlatformUI.equals(itemId, tempPromiseLineElem
						.getAttribute("ItemID"))) {
					promiseLineElem = tempPromiseLineElem;
					break;
				}
			}
		}

		// evaluateOptions is null for roots other than Promise, so no address counts as present.
		Iterator it = YRCXmlUtils.getChildren(evaluateOptions);

		while (it.hasNext()) {
			Element evaluateOption = (Element) it.next();
			if (YRCPlatformUI.isVoid(evaluateOption))
				continue;
			String country = "";
			String personInfoKey = "";
			String zipCode = "";
			Element shipToAddress = YRCXmlUtils.getChildElement(evaluateOption, "ShipToAddress");
			if (!YRCPlatformUI.isVoid(shipToAddress)) {
				country = shipToAddress.getAttribute("Country");
				personInfoKey = shipToAddress
						.getAttribute("PersonInfoKey");
				zipCode = shipToAddress.getAttribute("ZipCode");
			}
			// Any of country, person info key or zip code counts as a known address.
			if (!YRCPlatformUI.isVoid(country)
					|| !YRCPlatformUI.isVoid(personInfoKey)
					|| !YRCPlatformUI.isVoid(zipCode)) {
				addressInfoPresent=true;
				break;
			}
		}
		/*
		 * Ship-independent bundle lines show no dates: empty when an address
		 * is known, otherwise "Unknown".
		 */
		if(isShipIndependent(promiseLineElem)){
			page.hideMoreStoresLink();
			if(addressInfoPresent){
				pickupInfo0 = "";
				pickupInfo1 = "";
				shipInfo = ""; 
				delInfo = "";
			}	
			else{
				pickupInfo0 = "Unknown";
				pickupInfo1 = "Unknown";
				shipInfo = "Unknown";
				delInfo = "Unknown";
			}
		} else{
			// Options with unavailable quantity are skipped entirely.
			NodeList optionsNodeList = promiseLineElem
				.getElementsByTagName("Option");
			int optionsNodeListLength = optionsNodeList.getLength();
			for (int i = 0; i < optionsNodeListLength; i++) {
				Element optionElem = (Element) optionsNodeList.item(i);
				if (YRCXmlUtils.getBooleanAttribute(optionElem,
						"HasAnyUnavailableQty"))
					continue;
				NodeList assignmentNodeList = optionElem
						.getElementsByTagName("Assignment");
				String option = optionElem.getAttribute("OptionNo");
				int assignmentNodeListLength = assignmentNodeList.getLength();
				for (int length = 0; length < assignmentNodeListLength; length++) {
					Element assignment = (Element) assignmentNodeList
							.item(length);
					try {
						// Option 2 feeds shipping, 1 delivery, 3 the first pickup slot and 4 the
						// second pickup slot.
						if (YRCPlatformUI.equals(option, "2")) {
							isShipOptionAvlbl = true;
							/*
							 * Keep the latest ship date over all assignments
							 */
							Timestamp tShpTS = YRCXmlUtils.getDateTimeAttribute(assignment, "ShipDate", true);
							// Keeps the latest ShipDate over all assignments of the option, so the
							// shown date is when the whole quantity is ready.
							if (YRCPlatformUI.isVoid(shpTS)			
									|| tShpTS.after(shpTS)) {
								shpTS = tShpTS;
								shipDateString=YRCDateTimeUtils.getString(YRCXmlUtils
										.getDateTimeAttribute(assignment,
												"ShipDate", false),
										true);
							}
							// isShip follows the last ship or delivery assignment seen; the
							// combined-mode rules below settle it.
							isShip = true;

						} 
						else if (YRCPlatformUI.equals(option, "1")) {
							isDelOptionAvlbl = true;
							Timestamp tDelTS = YRCXmlUtils.getDateTimeAttribute(assignment, "ShipDate", true);
							if (YRCPlatformUI.isVoid(delTS)
									|| tDelTS.after(delTS)) {
								delTS = tDelTS;
								delDateString=YRCDateTimeUtils.getString(YRCXmlUtils
										.getDateTimeAttribute(assignment,
												"ShipDate", false),
										true);
							}
							isShip = false;
						}
						else if (YRCPlatformUI.equals(option, "3")) {
								isPickOptionAvlbl0 = true;		
								Timestamp tPickTS = YRCXmlUtils.getDateTimeAttribute(assignment, "ShipDate", true);
								if (YRCPlatformUI.isVoid(pickTS0)			
										|| tPickTS.after(pickTS0)) {
									pickTS0 = tPickTS;
									pickupDateString0=YRCDateTimeUtils.getString(YRCXmlUtils
											.getDateTimeAttribute(assignment,
													"ShipDate", false),
											true);
								}
								// The pickup string is parsed back to a Date for the today
								// comparison; parse failures leave the previous value.
								try {
									pickDate0 = YRCDateTimeUtils.getDate(pickupDateString0,true);
								} catch (Exception e) {
								}
						}					
						else if (YRCPlatformUI.equals(option, "4")) {
									isPickOptionAvlbl1 = true;		
									Timestamp tPickTS = YRCXmlUtils.getDateTimeAttribute(assignment, "ShipDate", true);
									if (YRCPlatformUI.isVoid(pickTS1)			
											|| tPickTS.after(pickTS1)) {
										pickTS1 = tPickTS;
										pickupDateString1=YRCDateTimeUtils.getString(YRCXmlUtils
												.getDateTimeAttribute(assignment,
														"ShipDate", false),
												true);
									}
									try {
										pickDate1 = YRCDateTimeUtils.getDate(pickupDateString1,true);
									} catch (Exception e) {
									}
						}	
					}

					catch (NumberFormatException e) {
					}
				}
			}

			/*
			 * By this time we have computed all possible PickUp/Ship/Delivery dates from all options 
			 */
			if(isPickOptionAvlbl0){
				// Pickup shows TODAY when its date is today, otherwise the formatted date.
				Date pickupdate = YRCDateTimeUtils.getDateWithoutTime(pickDate0);
				pickupInfo0=YRCDateTimeUtils.equals(pickupdate,date)?TODAY:
					YRCFormatUtils.getFormattedValue("@ShipDate",pickupDateString0);
			}else{
				pickupInfo0="notavailable";
			}
			if(isPickOptionAvlbl1){
				Date pickupdate = YRCDateTimeUtils.getDateWithoutTime(pickDate1);
				pickupInfo1=YRCDateTimeUtils.equals(pickupdate,date)?TODAY:
					YRCFormatUtils.getFormattedValue("@ShipDate",pickupDateString1);
			}else{
				pickupInfo1="notavailable";
			}
			
		
		// With delivery not shown separately, one combined ship/delivery value goes into shipInfo.
		if (YRCPlatformUI.equals(showDeliverySeparately, "N")) {
			if (isDelOptionAvlbl && isShipOptionAvlbl) {
				// Example: delivery Monday and shipping Tuesday gives a negative compareTo, so
				// delivery is chosen; equal dates also choose delivery.
				int status = delTS.compareTo(shpTS);

				// delivery not later than shipping
					if (status < 1) {
						isShip = false;
					}

			} 
			/*
			 * Only if shipping is available set shipping to true.
			 */
			else if (isShipOptionAvlbl) { 
				isShip = true;
			} else if (isDelOptionAvlbl) {
				isShip = false;
			}

			// The combined value takes the date of whichever method was chosen.
			if (isShip) {
				try {
				if(YRCDateTimeUtils.equals((YRCDateTimeUtils.getDate(shipDateString, true)), date))
					{	shipDateString = TODAY;}
				}catch(Exception x){
					YRCPlatformUI
					.trace("!Exception when parsing in showFulfillmentOptions for "
							+ shipDateString
							+ " in YCDOrderEntryLinePanelBehavior  ");
				}

			} else {
				try {
					if(YRCDateTimeUtils.equals((YRCDateTimeUtils.getDate(delDateString, true)), date))
						shipDateString = TODAY;
					else	
					 shipDateString = delDateString;
					}catch(Exception x){
						YRCPlatformUI
						.trace("!Exception when parsing in showFulfillmentOptions for "
								+ delDateString
								+ " in YCDOrderEntryLinePanelBehavior  ");
					}

			}
			if (YRCPlatformUI.equals(shipDateString, TODAY)) {
				shipInfo = TODAY;
				
			} else if(YRCPlatformUI.isVoid(shipDateString)) {
				shipInfo = "notavailable";
			} else {
				shipInfo = YRCFormatUtils.getFormattedValue("@ShipDate",
						shipDateString);
			}
			

		} else {
			// With delivery shown separately, ship and delivery each get their own today check and
			// display string.
			try {
				if(YRCDateTimeUtils.equals((YRCDateTimeUtils.getDate(shipDateString, true)),date))	
					shipDateString = TODAY;
				}catch(Exception x){
					YRCPlatformUI
					.trace("!Exception when parsing in showFulfillmentOptions for "
							+ shipDateString
							+ " in YCDOrderEntryLinePanelBehavior  ");
				}
			try {
			if(YRCDateTimeUtils.equals((YRCDateTimeUtils.getDate(delDateString, true)),date))	
				delDateString = TODAY;
			} catch(Exception x){
				YRCPlatformUI
				.trace("!Exception when parsing in showFulfillmentOptions for "
						+ delDateString
						+ " in YCDOrderEntryLinePanelBehavior  ");
			}
			if (YRCPlatformUI.equals(shipDateString, TODAY)) {
				shipInfo = TODAY; 
			} else if(YRCPlatformUI.isVoid(shipDateString)) {
				shipInfo = "notavailable";
			}else {
				shipInfo = YRCFormatUtils.getFormattedValue("@ShipDate",
						shipDateString);
			}

			if (YRCPlatformUI.equals(delDateString, TODAY)) {
				delInfo = TODAY;
			} else if(YRCPlatformUI.isVoid(delDateString)){
				delInfo = "notavailable";
			}
			else {
				delInfo = YRCFormatUtils.getFormattedValue("@ShipDate",
						delDateString);
			}
		}
	   }
		// Bundle parents also pass the raw result so the page can use its lines; components always
		// pass true for the new-line flag.
		if (isBundleParent) {
			page.setDeliveryMethodAndRelatedInformation(shipNodes,pickupInfo0,
					shipInfo, delInfo,pickupInfo1,
					YRCPlatformUI.isVoid(orderLineKey),  fulfillElem);
			} else if (isBundleComponent) {
					page.setDeliveryMethodAndRelatedInformation(shipNodes,pickupInfo0,
					shipInfo, delInfo,pickupInfo1, true);
			} else {
					page.setDeliveryMethodAndRelatedInformation(shipNodes,pickupInfo0,
					shipInfo, delInfo,pickupInfo1, YRCPlatformUI.isVoid(orderLineKey));
		}


	}

	/**
	 * Builds a fresh ShipToAddress copy of the ship-to attributes on each call, or returns null
	 * when no ship-to is set.
	 */
	private Element getShipToAddress() {
		if (null == personInfoShipToElem)
			return null;
		Element shipToAddressElem = YRCXmlUtils.createDocument(
				"ShipToAddress").getDocumentElement();
		YCDXMLUtils.setAttributes(personInfoShipToElem, shipToAddressElem);
		return shipToAddressElem;
	}

	protected Element getPersonInfoShipToElement() {
		return personInfoShipToElem;
	}

	/**
	 * Reads the store from the application context once and caches it in the store field.
	 */
	private String getStore() {
		if (YRCPlatformUI.isVoid(store)) {
			store = YCDApplicationContext.getInstance().getStore();
		}
		return store;
	}

	public String getEnterpriseCode() {
		return enterpriseCode;
	}

	/**
	 * Builds the OrderLine sent for this line, or returns null after showing errors. A dirty line,
	 * or one whose configuration changed, is rebuilt in full. An unchanged line carries only its
	 * IDs. Service, configuration, override, option and work-order handling apply in both cases.
	 */
	public Element getTargetModelforParent() {
		Element olsElem = null;
		Element olElem = null;
		boolean isRemovedCalled = false;

		// A configuration change forces a rebuild even when the panel is not dirty.
		if (isConfigChanged()) {
			// Need to reset IsItemConfigured attr and BOMXML attr when
			// configuration removed.
			isRemovedCalled = true;
		}

		// A new line with no UOM yet takes the combo box value.
		if (YRCPlatformUI.isVoid(uom)
				&& YRCPlatformUI.isVoid(this.orderLineKey)) {
			uom = getFieldValue("comboUOM");
		}
		if (isDirty() || isRemovedCalled) {

			if (hasError()) {
				showError();
				return null;
			}

			// Starts from the bound target model, so the fields the user typed are already in
			// place.
			olElem = getTargetModel("OrderLine");
			YCDDebugUtils.startTimer("Target");
			/*
			 * For multiquantity item get the price from line element else from
			 * priceResult
			 */

			String pricelock = "N";
			String unitPrice = "";

			// Open box lines in mode 0 without a manual override count as locked when the tag
			// carries a non-zero UnitPrice.
			if (isOpenBoxItem) {
				// Open box item
				if (page.getMode() == 0
						&& !isPriceLocked) {

					String priceFromTagList = YRCXmlUtils.getAttributeValue(
							openBoxElement, "/Tag/@UnitPrice");
					if (!YRCPlatformUI.isVoid(priceFromTagList)
							&& new Double(priceFromTagList).doubleValue() != 0.00) {
						pricelock = "Y";
					} else {
						pricelock = "N";
					}
				} else {
					pricelock = isPriceLocked ? "Y" : "N";
				}
			} else {
				// Mode 0 repeats the price choice of setModelforItemPrice but in base units:
				// BundleTotal beats UnitPrice, otherwise the matching tier is used.
				if (page.getMode() == 0) {
					String listPrice = YRCXmlUtils
							.getAttributeValue(
									computedPriceElem,
									"/ComputedPrice@ListPrice");

					boolean isTierApplicable = true;
					unitPrice = YRCXmlUtils
							.getAttributeValue(
									computedPriceElem,
									"/ComputedPrice@UnitPrice");
					if (YRCXmlUtils
							.getDoubleAttribute(
									computedPriceElem,
									"BundleTotal") > 0.0
							&& !YRCPlatformUI
									.equals(unitPrice,
											computedPriceElem
													.getAttribute("BundleTotal"))) {
						unitPrice = computedPriceElem
								.getAttribute("BundleTotal");
						isTierApplicable = false;
					}

					pricelock = isPriceLocked ? "Y" : "N";
					// A locked display price is divided back by qtyfactor. Example: 96 per case
					// with factor 12 sends 8.
					if (isPriceLocked) {
						if (qtyfactor == 1) {
							unitPrice = this.unitPrice;
						} else {

							unitPrice = String.valueOf(Double
									.parseDouble(this.unitPrice) / qtyfactor);
						}
					} else if (isTierApplicable
							&& computedPriceElem.hasChildNodes()) {

						NodeList qtyRangePricenl = computedPriceElem
								.getElementsByTagName("QuantityRangePrice");
						for (int count = 0; count < qtyRangePricenl.getLength(); count++) {
							Element qtyRangePriceElem = (Element) qtyRangePricenl
									.item(count);
							double dBreakQtyHigh = YRCXmlUtils
									.getDoubleAttribute(qtyRangePriceElem,
											"BreakQtyHigh");
							double dBreakQtyLow = YRCXmlUtils
									.getDoubleAttribute(qtyRangePriceElem,
											"BreakQtyLow");

							if (tranQtyDouble <= dBreakQtyHigh
									&& tranQtyDouble >= dBreakQtyLow) {
								unitPrice = qtyRangePriceElem
										.getAttribute("UnitPrice");
								break;
							}
						}
					}
					YRCXmlUtils
							.setAttributeValue(
									olElem,
									"/OrderLine/LinePriceInfo/@UnitPrice",
									unitPrice);
					YRCXmlUtils
							.setAttributeValue(
									olElem,
									"/OrderLine/LinePriceInfo/@ListPrice",
									listPrice);
				} else {
					// Other modes keep the bound price and rewrite it only when the UOM factor
					// differs from 1.
					if (isPriceLocked) {
						pricelock = "Y";
					}

					if (qtyfactor != 1) {
						unitPrice = String.valueOf(Double
								.parseDouble(this.unitPrice) / qtyfactor);
						YRCXmlUtils
								.setAttributeValue(
										olElem,
										"/OrderLine/LinePriceInfo/@UnitPrice",
										unitPrice);
					}
				}
			}

			YRCXmlUtils
					.setAttributeValue(
							olElem,
							"/OrderLine/LinePriceInfo/@IsPriceLocked",
							pricelock);

			// The transactional UOM is the UOM chosen on the panel, which may differ from the
			// item's default UOM.
			YRCXmlUtils
					.setAttributeValue(
							olElem,
							"/OrderLine/OrderLineTranQuantity/@TransactionalUOM",
							uom);
			String qty = YRCXmlUtils
					.getAttributeValue(
							olElem,
							"/OrderLine/OrderLineTranQuantity/@OrderedQty");

			YRCXmlUtils
					.setAttributeValue(
							olElem,
							"/OrderLine/OrderLineTranQuantity/@OrderedQty",
							qty);

			// New lines are created with the item's product class and default UOM; saved lines are
			// addressed by key.
			if (YRCPlatformUI.isVoid(orderLineKey)) {
				olElem.setAttribute("Action", "CREATE");
				YRCXmlUtils
						.setAttributeValue(
								olElem,
								"/OrderLine/Item/@ProductClass",
								productclass);
				YRCXmlUtils
						.setAttributeValue(
								olElem,
								"/OrderLine/Item/@UnitOfMeasure",
								defaultUom);
			} else {
				olElem.setAttribute("OrderLineKey", orderLineKey);

			}

			boolean delMethodChangeReqd = true;
			String delMethod = page.getDelMethod();
			// A gift line whose delivery method changed, while the gift icon is hidden, drops its
			// gift flags and message.
			if (isGiftItem && !YRCPlatformUI.equals(delMethod, this.delMethod)
					&& !page.isgiftIconVisible) {

				// Leaving pickup clears the mark-for person key; otherwise the ship-to person key
				// is cleared when the saved line had one.
				if ("PICK".equals(this.delMethod)) {
					YRCXmlUtils
							.setAttributeValue(
									olElem,
									"OrderLine/@GiftFlag",
									"N");
					YRCXmlUtils
							.setAttributeValue(
									olElem,
									"OrderLine/@GiftWrap",
									"N");

					// need to remove gift message
					removeGiftMessage(olElem);

					if (!YRCPlatformUI
							.isVoid(YRCXmlUtils
									.getChildElement(
											olElem,
											"OrderLine/PersonInfoMarkFor",
											false))) {
						YRCXmlUtils
								.setAttributeValue(
										olElem,
										"OrderLine/PersonInfoMarkFor/@PersonInfoKey",
										"");
					}

				} else {

					YRCXmlUtils
							.setAttributeValue(
									olElem,
									"OrderLine/@GiftFlag",
									"N");
					YRCXmlUtils
							.setAttributeValue(
									olElem,
									"OrderLine/@GiftWrap",
									"N");

					removeGiftMessage(olElem);

					if (!YRCPlatformUI
							.isVoid(YRCXmlUtils
									.getChildElement(
											draftOrderLineElem,
											"OrderLine/PersonInfoShipTo",
											false))) {
						YRCXmlUtils
								.setAttributeValue(
										olElem,
										"OrderLine/PersonInfoShipTo/@PersonInfoKey",
										"");
					}
				}

			}

			String store = "";
			// Pickup uses shipNodes[1] for the other-store choice and shipNodes[0] otherwise, and
			// does not go through the method rules below.
			if (delMethod.startsWith("PICK")) {
				if (delMethod.endsWith("OtherStore")) {

					store = shipNodes[1];
				} else {
					store = shipNodes[0];
				}

				// In mode 1, picking a different store than the saved line clears ReqShipDate so
				// it is recomputed.
				if (page.getMode() == 1) {
					if (!YRCPlatformUI.equals(store, draftOrderLineElem
							.getAttribute("ShipNode"))) {
						olElem.setAttribute(
								"ReqShipDate",
								"");
					}
				}
				olElem.setAttribute(
						"DeliveryMethod",
						"PICK");
				delMethodChangeReqd = false;
			} else if (page.getMode() == 1
					&& !YRCPlatformUI.equals(showDeliverySeparately, "Y")) {
				// In mode 1 with combined delivery, switching between DEL and SHP leaves the saved
				// method unchanged.
				if ((YRCPlatformUI.equals(delMethod, "DEL") || YRCPlatformUI
						.equals(delMethod, "SHP"))
						&& (YRCPlatformUI.equals(this.delMethod,
								"DEL") || YRCPlatformUI.equals(
								this.delMethod, "SHP")))
					// Do nothing
					delMethodChangeReqd = false;
			}
			if (delMethodChangeReqd) {
				// After an availability check, combined mode takes SHP or DEL from the date
				// comparison in showFulfillmentOptions.
				if (isAvailChecked && !YRCPlatformUI.equals(showDeliverySeparately, "Y") ) {
					delMethod = isShip ? "SHP"
							: "DEL";
				}
				if (page.getMode() == 1) {
					if (!YRCPlatformUI.equals(store, draftOrderLineElem
							.getAttribute("ShipNode"))) {
						olElem.setAttribute(
								"ReqShipDate",
								"");
					}
				}
				// Combined mode swaps to the other method when the chosen one is not allowed.
				// Example: SHP chosen with shipping not allowed gives DEL.
				if (YRCPlatformUI.equals(delMethod, "SHP")) {
					if (!sIsShippingAllowed&& YRCPlatformUI.equals(showDeliverySeparately, "N")) {
						delMethod = "DEL";
					}
				} else if (YRCPlatformUI.equals(delMethod, "DEL")) {
					if (!sIsDeliveryAllowed && YRCPlatformUI.equals(showDeliverySeparately, "N")) {
						delMethod = "SHP";
					}
				}

				// Non-pickup methods carry no store.
				store = "";

				olElem.setAttribute(
						"DeliveryMethod",
						delMethod);

			}
			String draftLineShipNode = null;
			String draftLineDeliveryMethod = null;
			boolean setShipNode = true;
			// Keeps the saved ShipNode when the saved line has one, the method is unchanged, and
			// no store was chosen.
			if (!YRCPlatformUI.isVoid(draftOrderLineElem)) {
				draftLineShipNode = draftOrderLineElem.getAttribute("ShipNode");
				draftLineDeliveryMethod = draftOrderLineElem.getAttribute("DeliveryMethod");
				if (!YRCPlatformUI.isVoid(draftLineShipNode)&& draftLineDeliveryMethod.equalsIgnoreCase(delMethod)&&YRCPlatformUI.isVoid(store)){
				   setShipNode = false;
				}				
			}
			// Only product lines get a ShipNode.
			if (isProductItem() && setShipNode) {
				olElem.setAttribute(
						"ShipNode",
						store);
			}

			if (notesElem.hasChildNodes()) {
				YRCXmlUtils.importElement(olElem, notesElem);
			}

			if (null != openBoxElement) {
				if (page.getMode() == 1) {
					YRCXmlUtils.importElement(olElem, openBoxElement);
				} else {
					YRCXmlUtils
							.importElement(
									olElem,
									YCDOpenBoxUtils
											.getOrderLineInvAttReqElement(
													openBoxElement,
													enterpriseCode));
				}
			}

			// Each line carries its own TransactionalLineId
			olElem.setAttribute(
					"TransactionalLineId",
					String.valueOf(page.getLineNo()));
			olElem.setAttribute("ItemGroupCode",itemGroupCode);

			// DummyCode moves from the ItemDetails model onto the line and is removed from the
			// model, so it is sent only once.
			Element itemDetailsElem = getModel("ItemDetails");
			String dummyCode = YRCXmlUtils.getAttribute(itemDetailsElem,
					"DummyCode");
			itemDetailsElem.removeAttribute("DummyCode");
			if (!YRCPlatformUI.isVoid(dummyCode)) {
				olElem.setAttribute("DummyCode", dummyCode);
			}

			// If ALT itemid is to be sent
			if (YCDApplicationContext.getInstance().isAltItemID(enterpriseCode)) {
				String itemAlias = "";
				itemAlias = YCDItemUtils.getItemAlias(itemListElement,
						YCDApplicationContext.getInstance().getItemAlias(
								enterpriseCode));
				Element item = YRCXmlUtils
						.getChildElement(
								olElem,
								"Item");
				item.setAttribute(
						"AlternateItemID",
						itemAlias);
			}
			YCDDebugUtils.endTimer("Target", "COM");
		} else {
			// Unchanged line: only identify it
			olElem = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
			olElem.setAttribute("TransactionalLineId",
					String.valueOf(page.getLineNo()));
			// An unchanged line is identified by key and line number only.
			olElem.setAttribute("OrderLineKey", this.orderLineKey);
			if (YRCPlatformUI.isVoid(this.orderLineKey)
					&& YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("This has happened because the orderlinekey for this item "
						+ String.valueOf(page.getLineNo()) + itemId + " is null");
			}
		}

		// Service items carry no delivery method
		if (YRCPlatformUI.equals(page.returnItemGropupCode(),
				"PS")) {

			olElem.setAttribute(
					"DeliveryMethod",
					"");
		}

		// A configuration change sends the BOM XML. A draft line (mode 1) replaces the bundle,
		// while other modes drop Item and OrderLineTranQuantity and lift OrderedQty onto the line.
		if (isConfigChanged()) {
			olElem.setAttribute("BOMXML", YRCXmlUtils
					.getString(getItemConfigurationXml()));
			if (page.getMode() == 1) {
				olElem
						.setAttribute(
								"Action",
								"REPLACE_BUNDLE");
			} else {
				if (!YRCPlatformUI
						.isVoid(YRCXmlUtils
								.getChildElement(
										olElem,
										"Item"))) {
					olElem
							.removeChild(YRCXmlUtils
									.getChildElement(
											olElem,
											"Item"));

				}
				if (!YRCPlatformUI
						.isVoid(YRCXmlUtils
								.getChildElement(
										olElem,
										"OrderLineTranQuantity"))) {
					olElem
							.setAttribute(
									"OrderedQty",
									YRCXmlUtils
											.getChildElement(
													olElem,
													"OrderLineTranQuantity")
											.getAttribute("OrderedQty"));
					olElem
							.removeChild(YRCXmlUtils
									.getChildElement(
											olElem,
											"OrderLineTranQuantity"));
				}
			}
		}

		// Validation override results from the error panel are attached before the options.
		olElem = getOrderLineWithErrorOverrideInformation(olElem);
		if (null != modifiedOptions) {
			YRCXmlUtils.importElement(olElem, modifiedOptions);
		}

		Element orderLineModel = getModel("OrderLines");
		if (!YRCPlatformUI.isVoid(orderLineModel)) {
			String currentWorkOrderKey = orderLineModel
					.getAttribute("CurrentWorkOrderKey");

			// A bundle parent raises a work-order event for every child line with a
			// CurrentWorkOrderKey, unless the line is delivered.
			if (YCDBundleUtil.isBundleParent(orderLineModel)) {
				/*** FOR BUNDLE PARENT PUT FOR ALL CHILD LINES WITH THIS PARENT **/
				String orderLineKey = orderLineModel.getAttribute("OrderLineKey");

				IYCDUIChangeSource observer = page.getObserver();
				if (observer instanceof YCDOrderEntryAddItemPage) {
					YCDOrderEntryAddItemPage parentpage = (YCDOrderEntryAddItemPage) observer;
					Element orderModel = parentpage.getOrderModel();
					Element orderLines = YRCXmlUtils.getChildElement(orderModel,"OrderLines");
					Iterator it = YRCXmlUtils.getChildren(orderLines);
					while (it.hasNext()) {
						Element orderLine = (Element) it.next();
						Element bundleParentLine = YRCXmlUtils.getChildElement(orderLine,"BundleParentLine");
						if (!YRCPlatformUI.isVoid(bundleParentLine)) {
							String bundleParentOrderLineKey = bundleParentLine.getAttribute("OrderLineKey");
							if (YRCPlatformUI.equals(orderLineKey,bundleParentOrderLineKey)) {
								String workOrderKey = orderLine.getAttribute("CurrentWorkOrderKey");
								if (!YRCPlatformUI.isVoid(workOrderKey) && !YRCPlatformUI.equals("DEL",olElem.getAttribute("DeliveryMethod"))) {
									page.raiseEvent(getEventXMLForModifyWorkOrder(workOrderKey,orderLine));
								}
							}
						}
					}

				}

			}
			// The line's own work order is raised only for a non-empty method other than DEL.
			if (!YRCPlatformUI.isVoid(currentWorkOrderKey)
					&& !YRCPlatformUI.isVoid(olElem
							.getAttribute("DeliveryMethod"))
					&& !YRCPlatformUI.equals("DEL", olElem
							.getAttribute("DeliveryMethod"))) {
				page.raiseEvent(getEventXMLForModifyWorkOrder(
						currentWorkOrderKey, orderLineModel));
			}
		}

		return olElem; // NOTE: olsElem is always null
	}

	/**
	 * Builds the MODIFY_WO_AND_ASSOCIATIONS event carrying the work order key, line key and the
	 * line's DeliveryAssociations.
	 */
	public Element getEventXMLForModifyWorkOrder(String sCurrentWorkOrderKey,Element orderLineModel) {
		Element toReturn = YRCXmlUtils.createDocument("Event").getDocumentElement();
		toReturn.setAttribute("EventAction","MODIFY_WO_AND_ASSOCIATIONS");
		toReturn.setAttribute("CurrentWorkOrderKey",sCurrentWorkOrderKey);
		toReturn.setAttribute("OrderLineKey",orderLineModel.getAttribute("OrderLineKey"));
		Element deliveryAssociations = YRCXmlUtils.getChildElement(orderLineModel,	"DeliveryAssociations");
		YRCXmlUtils.importElement(toReturn, deliveryAssociations);
		return toReturn;
	}

	/**
	 * Only the first instruction of the saved line is checked. A GIFT instruction is marked REMOVE
	 * and copied into a new Instructions child of the outgoing line.
	 */
	private void removeGiftMessage(Element newOrderLine) {

		// if there are no instruction then return

		Element instructions = YRCXmlUtils.getChildElement(draftOrderLineElem,
				"Instructions");
		if (!YRCPlatformUI.isVoid(instructions)) {
			if (YRCXmlUtils
					.getDoubleAttribute(
							instructions,
							"NumberOfInstructions") > 0.0) {
				Iterator instructionItr = YRCXmlUtils
						.getChildren(instructions);

				if (instructionItr.hasNext()) {// only the first instruction is checked
					Element instruction = (Element) instructionItr.next();
					String instructionType = YRCXmlUtils
							.getAttribute(
									instruction,
									"InstructionType");
					if (YRCPlatformUI.equals(instructionType, "GIFT")) {
						YRCXmlUtils
								.setAttribute(
										instruction,
										"Action",
										"REMOVE");

						Element newInstructions = YRCXmlUtils.createChild(
								newOrderLine,
								"Instructions");
						YRCXmlUtils.importElement(newInstructions, instruction);

					}
				}
			}
		}
	}

	/**
	 * Copies the OrderOverride from the error panel's override result, when there is one, onto the
	 * line.
	 */
	private Element getOrderLineWithErrorOverrideInformation(Element olElem) {
		if (!YRCPlatformUI.isVoid(errorPanel)) {
			Element overrideResult = errorPanel
					.getBehavior().getOverrideResult();
			if (!YRCPlatformUI.isVoid(overrideResult)) {
				YRCXmlUtils
						.importElement(
								olElem,
								YRCXmlUtils
										.getChildElement(
												overrideResult,
												"OrderOverride"));
			}

		}
		return olElem;
	}

	public boolean isValidationOverridden() {
		if (!YRCPlatformUI.isVoid(errorPanel)) {
			Element overrideResult = errorPanel
					.getBehavior().getOverrideResult();
			if (!YRCPlatformUI.isVoid(overrideResult)) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Wraps single API calls with a disposed-panel guard and availability gating.
	 */
	private void callApi(String apiname, Document inputXmls,Control parentToDisable) {
		// In case the page is disposed by the time the
		// API call is returned then, silently slip the results
		if (page.isDisposed()) {
			return;
		}

		// Fulfillment options are skipped, and availability hidden, when the check is postponed,
		// the item is open box, the input is null or the line is confirmed (mode 2); kit code LK
		// also skips it.
		if (apiname.equals("getFulfillmentOptionsForLines")) {
			if (!getAvailabilityCheck() || isOpenBoxItem || null == inputXmls
					|| page.getMode() == 2) {
				page.hideAvailabilityInfo();
				return;
			}
			String itemTypeOfKitItem = YRCXmlUtils
					.getAttributeValue(
							itemListElement,
							"ItemList/Item/PrimaryInformation@KitCode");
			if ((YRCPlatformUI
					.equals(
							itemTypeOfKitItem,
							"LK"))) {
				// Kititem of type LK then it should not do any availability
				// check.
				return;
			}

		} else if (apiname.equals("findInventory")) {

			// findInventory has the same gates but leaves the availability display as it is.
			String itemTypeOfKitItem = YRCXmlUtils.getAttributeValue(
					itemListElement,
					"ItemList/Item/PrimaryInformation@KitCode");
			if ((YRCPlatformUI.equals(itemTypeOfKitItem,"LK"))) {
				// Kititem of type LK then it should not do any availability
				// check.
				return;

			}
			if (!getAvailabilityCheck() || isOpenBoxItem || null == inputXmls
					|| page.getMode() == 2) {
				return;
			}
		}
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId(getFormId());
		ctx.setApiName(apiname);
		ctx.setInputXml(inputXmls);
		// Errors are not shown by the framework; handleApiCompletion deals with failures.
		ctx.setShowError(false);
		callApi(ctx, parentToDisable);
	}

	/**
	 * Like callApi but tags the context with BundleAPI user data and does not skip kit code LK.
	 */
	private void callConfiguredBundleApi(String apiname, Document inputXmls,Control parentToDisable, String userdata) {
		if (page.isDisposed()) {
			return;
		}
		if (apiname.equals("getFulfillmentOptionsForLines")) {
			if (!getAvailabilityCheck() || isOpenBoxItem || null == inputXmls
					|| page.getMode() == 2) {
				page.hideAvailabilityInfo();
				return;
			}
		}
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId(getFormId());
		ctx.setApiName(apiname);
		ctx.setInputXml(inputXmls);
		if (!YRCPlatformUI.isVoid(userdata)) {
			ctx.setUserData("BundleAPI", userdata);
		}
		callApi(ctx, parentToDisable);
	}

	
	/**
	 * Applies a price override result. Nothing happens unless IsPriceLocked is true. A locked
	 * price becomes the display unit price, adds a timestamped override note, updates the
	 * ComputedPrice in the OrderLinePrice model and recomputes linetotal.
	 */
	protected void setOverridePrice(
		Element overriddenLinePriceInfoElement) {
		
		/*
		 * IsPriceLocked is the source of truth to determine if the price has been overridden for the line.
		 */ 
		
		isPriceLocked = YRCXmlUtils.getBoolean(YRCXmlUtils.getAttributeValue(overriddenLinePriceInfoElement, "Order/OrderLine/LinePriceInfo/@IsPriceLocked"));
		
		if(isPriceLocked) {
			setDirty(true);
			unitPrice = YRCXmlUtils.getAttributeValue(overriddenLinePriceInfoElement, "Order/OrderLine/LinePriceInfo/@DisplayUnitPrice");	
			// Open box lines are one unit, so the total equals the price and no note or price
			// element is touched.
			if(isOpenBoxItem) {
				linetotal = Double.parseDouble(unitPrice);
			}else {
			if(tranQtyDouble == 0.0)
					tranQtyDouble = calculateTranQty(uom);
			// lockedprice keeps the override so setModelforItemPrice and calculatePrice$Total
			// reuse it.
			lockedprice = unitPrice;
			page.setNotesBtnChecked(true);
			
			/*
			 * Marks the override note with its timestamps and adds it to the line's notes.
			 */
			Element overrideNotesElem = YRCXmlUtils.getXPathElement(overriddenLinePriceInfoElement, "/Order/OrderLine/Notes/Note");
			Date currentDate = YRCDateTimeUtils2.getCurrentDate();			
			overrideNotesElem.setAttribute("Createts", YRCDateTimeUtils.getString(currentDate, false));
			overrideNotesElem.setAttribute("ContactTime", YRCDateTimeUtils.getString(currentDate, false));
			overrideNotesElem.setAttribute("OverridePriceNote", "Y");		
			YRCXmlUtils.importElement(notesElem, overrideNotesElem);
			
			/*
			 * Fetches price details for the line from the OrderLinePrice model element,
			 * or starts a new OrderLine element if there is none.
			 */
			Element priceElemfromOverridenPrice = getModel("OrderLinePrice");
			if(null == priceElemfromOverridenPrice){				
				priceElemfromOverridenPrice = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
			} 
			
			
			/*
			 * Updates price details for the line for calculation of total amounts on line later.
			 */
			Element computedPriceElem = null;
			// The OrderLinePrice model may be the ComputedPrice itself or an element holding one.
			if(YRCPlatformUI.equals(priceElemfromOverridenPrice.getNodeName(), "ComputedPrice")){
				computedPriceElem = priceElemfromOverridenPrice;
			} else {
				computedPriceElem = YRCXmlUtils.getChildElement(priceElemfromOverridenPrice, "ComputedPrice");
			}

			if(!YRCPlatformUI.isVoid(computedPriceElem)) {
				computedPriceElem.setAttribute("TransactionUnitPrice", unitPrice);
				computedPriceElem.setAttribute("IsPriceLocked", "Y");
				this.computedPriceElem = computedPriceElem;
			} else {
				// Without a ComputedPrice, one is created whose ListPrice comes from the item
				// list.
				computedPriceElem = YRCXmlUtils.createChild(priceElemfromOverridenPrice, "ComputedPrice");
				computedPriceElem.setAttribute("UnitPrice", unitPrice);
				computedPriceElem.setAttribute("ListPrice", YRCXmlUtils.getAttributeValue(itemListElement, "/ItemList/Item/ComputedPrice/@ListPrice"));
				computedPriceElem.setAttribute("TransactionUnitPrice", unitPrice);
				computedPriceElem.setAttribute("IsPriceLocked", "Y");
				this.computedPriceElem = computedPriceElem;
			}
			
			// Example: locked price 96 with qty 2 gives linetotal 192.
			linetotal = Double.parseDouble(unitPrice) * Double.parseDouble(qty);
			}
			setModel("OrderLinePrice", this.computedPriceElem, false);
			setModel("LineTotal", YRCXmlUtils.createDocument("Price").getDocumentElement(), true);	
			page.setToolTipforTextFieldsAndHideListPriceIfRequired();
		}

	}

	/**
	 * Builds the input for the price override screen from the current unit price, with zeros when
	 * it is blank. It also records the original unit price once through setModelForPriceTrack.
	 */
	protected Element getOrderLinePriceElement() 
	{
		Element orderLinePriceElem = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
		setModel("OverridePriceInput", orderLinePriceElem, false);

		/*
		 * The unit price may be blank; the prices then default to 0.
		 */
		if(YRCPlatformUI.isVoid(unitPrice)){
			YRCXmlUtils.setAttributeValue(orderLinePriceElem, "/OrderLine/LinePriceInfo/@TransactionUnitPrice", "0");
			YRCXmlUtils.setAttributeValue(orderLinePriceElem, "/OrderLine/LinePriceInfo/@ListPrice", "0");
			YRCXmlUtils.setAttributeValue(orderLinePriceElem, "/OrderLine/LinePriceInfo/@Currency", getModel("Currency").getAttribute("Currency"));
		} else {
			YRCXmlUtils.setAttributeValue(orderLinePriceElem, "/OrderLine/LinePriceInfo/@TransactionUnitPrice", unitPrice);
			YRCXmlUtils.setAttributeValue(orderLinePriceElem, "/OrderLine/LinePriceInfo/@UnitPrice", unitPrice);
			YRCXmlUtils.setAttributeValue(orderLinePriceElem, "/OrderLine/LinePriceInfo/@Currency", getModel("Currency").getAttribute("Currency"));
		}
		// Only the first call stores OriginalUnitPrice; later overrides keep it.
		setModelForPriceTrack(unitPrice);
		return orderLinePriceElem;
	}

	/**
	 * Computes display text for bound controls from the line state rather than from the model
	 * alone; unknown controls get an empty string.
	 */
	public String evaluateDynamicBinding(String controlName, Element modelElem) {

		// lineTotal display

		if (YRCPlatformUI.equals(controlName, "txtLineTotal")) {
			// status 3: line cancelled
			if(page.getStatus() == 3)
			{
				/* A cancelled line has a line total of 0 */			
				linetotal=0;
			}
			else if (page.getMode() == 2)
				linetotal = Double.parseDouble(YRCXmlUtils.getAttributeValue(
						draftOrderLineElem,
						"OrderLine/LineOverallTotals/@DisplayExtendedPrice"));
			else if (page.getMode() == 1 && (linetotal == 0 || Double.isNaN(linetotal))) {
				// Mode 1 falls back to the saved extended price when no local total has been
				// computed (zero or NaN).
				linetotal = Double.parseDouble(YRCXmlUtils.getAttributeValue(
						draftOrderLineElem,
						"OrderLine/LineOverallTotals/@DisplayExtendedPrice"));				
			}
			// Bundle or configured lines show the bundle total.
			if(isPriceComputedForBundle || !YRCPlatformUI.isVoid(getConfigurationKey())) {
				linetotal = bundleLineTotal;
			}
			// Lines priced for information only are left out of the grand total.
			if(!isLinePriceForInfoOnly)
			/*
			 * Update the grand total of the order with the line total.
			 */
				page.updateGrandTotal(linetotal);
			
			return getFormattedValueForCurrency$Price(
					String.valueOf(linetotal), "@ExtendedPrice");
		} else if (YRCPlatformUI.equals(controlName, "txtUnitPrice")
				|| YRCPlatformUI.equals(controlName, "lnkUnitPrice")
				|| YRCPlatformUI.equals(controlName, "textHiddenUnitPrice")) {


			
			// Open box lines without a manual override show the tag's display price.
			String temp = unitPrice;
			if(!isPriceLocked && isOpenBoxItem) {
				if(!YRCPlatformUI.isVoid(openBoxElement)){
				if(openBoxElement.hasAttribute("DisplayUnitPrice"))
					temp = openBoxElement.getAttribute("DisplayUnitPrice");
				else
					temp = "0";
				}
			}
			// Bundle parents and configured lines show the saved LinePriceInfo display price.
			if(YCDBundleUtil.isBundleParent(modelElem) || !YRCPlatformUI.isVoid(getConfigurationKey())) {
				Element linePriceInfoElem = YRCXmlUtils.getChildElement(modelElem, "LinePriceInfo");
				temp = YRCXmlUtils.getAttribute(linePriceInfoElem, "DisplayUnitPrice");
			}
			
			
			
			if (YRCPlatformUI.isVoid(temp) || YRCPlatformUI.equals("NaN", temp)) {
				temp = "0";
			}
			
			// The hidden price field gets the raw value, or blank while an unconfigured
			// configurable item has a changed configuration.
			if (YRCPlatformUI.equals(controlName, "textHiddenUnitPrice") &&
					isConfigurable()
					&& isConfigChanged()
					&& !isPreconfigured()) {
				return "";
			}
			

			if (YRCPlatformUI.equals(controlName, "textHiddenUnitPrice"))
				return temp;
				
			if (isConfigurable()
					&& isConfigChanged()
					&& !isPreconfigured()) {
					return YRCPlatformUI.getString("Show_Blank");
			}

			return getFormattedValueForCurrency$Price(temp, "@UnitPrice");
		} else if (YRCPlatformUI.equals(controlName, "lblUOM")) {
			// Open box lines describe the inventory UOM; others look up the description of the
			// current uom.
			if (isOpenBoxItem) {
				return YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(uom, getItemUOMMasterList());
			} else {
				// Saved lines use the UOM master list model; new lines use the bound ItemUOMList.
				if(YRCPlatformUI.equals(modelElem.getNodeName(), "OrderLine")) {
					Element uomelem1 = getItemUOMMasterList();
					String xpath1 = "/ItemUOMMasterList/ItemUOMMaster[@UnitOfMeasure='" + uom
							+ "']/@Description";
					String uomDesc = (String) YRCXPathUtils.evaluate(uomelem1,
							xpath1, XPathConstants.STRING);
					return YRCPlatformUI.getDBString(uomDesc);
					
				}
				else
				{
					String xpath = "/ItemUOMList/ItemUOM[@UnitOfMeasure='" + uom
							+ "']/ItemUOMMaster/@Description";
					return (String) YRCXPathUtils.evaluate(modelElem,
							xpath, XPathConstants.STRING);
				}
			}

		} else if (YRCPlatformUI.equals(controlName, "txtListPrice")) {

			String temp = listPrice;
			if (isOpenBoxItem && null != openBoxElement) {
				if (openBoxElement.hasAttribute("ListPrice"))
					temp = openBoxElement.getAttribute("ListPrice");
				else
					temp = "0";
			}

			if (YRCPlatformUI.isVoid(temp) || YRCPlatformUI.equals("NaN", temp)) {
				temp = "0";
			}

			return getFormattedValueForCurrency$Price(temp, "@ListPrice");
		} else if (YRCPlatformUI.equals(controlName, "stxtItemDesc")) {
			return YCDItemUtils.getItemDisplay(modelElem, "ENTRY");
		}

		else if (YRCPlatformUI.equals(controlName, "lnkItemid")) {
			
			if(YRCPlatformUI.equals(modelElem.getNodeName(), "OrderLine")){			
				return YCDItemUtils.getItemDisplay(modelElem, "DISPLAYITEMID");
			} else {
				return  YCDItemUtils.getItemDisplay(modelElem, "DISPLAYITEMID");
			}
		}

		else if (YRCPlatformUI.equals(controlName, "lnkDisplayLineDiscounts")) {

			String displayDiscount = YRCXmlUtils
					.getAttributeValue(modelElem,
							"/OrderLine/LineOverallTotals/@DisplayDiscount");
			
			// Discounts are hidden when the display value is exactly "0.00".
			if(YRCPlatformUI.equals("0.00", displayDiscount))
				page.setVisibleDisplayDiscounts(false);
			else
				page.setVisibleDisplayDiscounts(true);
				
			return YRCPlatformUI.getFormattedString("Refund", new String[]{YRCFormatUtils.getFormattedValue("@UnitPrice", displayDiscount)});

		} 
		
		else if (YRCPlatformUI.equals(controlName, "lblDisplayUnitPrice")) {

			String displayUnitPrice = YRCXmlUtils
					.getAttributeValue(modelElem,
							"/OrderLine/LineOverallTotals/@DisplayExtendedPrice");
			
			if(YRCPlatformUI.equals("0.00", displayUnitPrice))
				page.setVisibleDisplayDiscounts(false);
			else
				page.setVisibleDisplayDiscounts(true);
				
			return YRCFormatUtils.getFormattedValue("@UnitPrice", displayUnitPrice);
				
		}
		
		else if (YRCPlatformUI.equals(controlName, "lnkDisplayLineCharges")) {

			String displayCharge = YRCXmlUtils
					.getAttributeValue(modelElem,
							"/OrderLine/LineOverallTotals/@DisplayCharge");
			
			if(YRCPlatformUI.equals("0.00", displayCharge))
				page.setVisibleDisplayCharges(false);
			else
				page.setVisibleDisplayCharges(true);
				
			return YRCFormatUtils.getFormattedValue("@UnitPrice", displayCharge);

		} 
		
		else if (YRCPlatformUI.equals(controlName, "lblItemImg")) 
		{

			return YCDItemUtils.getImageUrlForItem(modelElem);

		}
	
	return "";

	}

	private Element getItemUOMMasterList() {

		return getModel("getItemUOMMasterList");

	}

	/**
	 * Loads a saved line into the panel. It reads keys, status, mode, bundle and child flags,
	 * UOMs, price lock, quantity factor, notes, ship nodes and gift state, then prices from the
	 * saved line. Confirmed orders bind the line as shown; drafts reload the item list and show
	 * availability from xmls[2]. Ends clean, then applies override and validation state.
	 */
	public void setModelforSavedOrderLine(Element draftOrderLine, String orderHeaderKey,boolean isDraftOrder, String parentTooltip, Element[] xmls,
					Element ueOutputForOpenBox) {
		
		this.draftOrderLineElem=draftOrderLine;
		this.orderHeaderKey=orderHeaderKey;
		this.draftOrderFlag=isDraftOrder;
		// ORDER_STATUS 2 marks a draft; 1 enables the new-line asterisk when items are added.
		if (isDraftOrder)
			ORDER_STATUS = 2;
		else
			ORDER_STATUS = 1;
		
		orderLineKey = draftOrderLine.getAttribute("OrderLineKey");
		// A saved configuration XML is restored into the ItemConfigurationXml model.
		String comergentConfigxml =  YRCXmlUtils.getAttributeValue(draftOrderLine,"OrderLine/Extn/C3OrderlineList/C3Orderline@Configuration");
		if(!YRCPlatformUI.isVoid(comergentConfigxml)){
			setModel("ItemConfigurationXml", YRCXmlUtils.createFromString(comergentConfigxml).getDocumentElement());
		}
		
		String MinLineStatus = draftOrderLine.getAttribute("MinLineStatus");
		itemGroupCode = YRCXmlUtils.getAttribute(draftOrderLine,"ItemGroupCode");
		if (!YRCPlatformUI.isVoid(MinLineStatus)) {
			// lines whose status has reached 9000 hide the related-lines buttons
			MinLineStatus = MinLineStatus.substring(0,4);
			if (Integer.parseInt(MinLineStatus) >= 9000) {
				page.setVisibleBtnRelatedLines(false);
				page.setVisibleBtnRelatedProdLines(false);
			} else {
				page.setVisibleBtnRelatedLines(true); 
				if (isProVidedServiceItem())
					page.setVisibleBtnRelatedProdLines(true);
			}

		}
		
		// set mode
		int MODE = 0;
		// Page mode 1 is a draft line and 2 a confirmed line; other methods branch on these
		// values.
		if (isDraftOrder)
			MODE = 1;
		else
			MODE = 2;
		page.setMode(MODE);

		// Set model for existing order
		page.setOrderLineKey(orderLineKey);		
		isOpenBoxItem = YCDOpenBoxUtils.isOpenBoxItem(draftOrderLine, enterpriseCode);
		isStandAloneServiceItem = YRCPlatformUI.equals("Y", YRCXmlUtils.getAttributeValue(draftOrderLine, "/OrderLine/ItemDetails/PrimaryInformation/@IsStandaloneService"));
		
		// A bundle parent flag takes precedence over the component check.
		if (YRCPlatformUI.equals(draftOrderLine.getAttribute("IsBundleParent"), "Y")) {
			isBundleParent = true;
		} else if (YCDBundleUtil.isBundleComponent(draftOrderLine)) {
			isBundleComponent = true;
		}
		
		componentQtyFactor = draftOrderLine.getAttribute("KitQty");
		
		isLinePriceForInfoOnly = "Y".equalsIgnoreCase(YRCXmlUtils.getAttributeValue(draftOrderLine, "/OrderLine/LinePriceInfo/@IsLinePriceForInformationOnly"));
				
		sBundlePricingStrategy = YRCXmlUtils.getAttributeValue(draftOrderLine, "/OrderLine/ItemDetails/PrimaryInformation/@BundlePricingStrategy");
		
		if (isProVidedServiceItem()){
			page.hideItemImg();
		} 
		else if(isProductItem()){
			page.hidePSItemImg();
		}

		// A parent tooltip makes this a child line: it gets the matching icon and loses the
		// related-lines buttons.
		if (!YRCPlatformUI.isVoid(parentTooltip)) {
			if (isProVidedServiceItem()) {
				page.addIconToItemPanel("RelatedServiceIcon", parentTooltip,
								"child",false);
			} else if (YCDBundleUtil.isBundleComponent(draftOrderLine)) {
				page.addIconToItemPanel("kitcomponentscolumn", parentTooltip,
								"component",true);
			} else {
				page.addIconToItemPanel("ChildIcon", parentTooltip,
								"child",false);
			}

			isAChild = true;
			isServiceAChild = true;
			page.setVisibleBtnRelatedLines(false);
			page.setVisibleBtnRelatedProdLines(false);
		}
		// The transactional UOM comes from the tran quantity and the default UOM from the item.
		uom = YRCXmlUtils.getAttributeValue(draftOrderLine,
						"/OrderLine/OrderLineTranQuantity/@TransactionalUOM");
		defaultUom = YRCXmlUtils.getAttributeValue(draftOrderLine,
						"/OrderLine/Item/@UnitOfMeasure");
		isPriceLocked = "Y".equalsIgnoreCase(YRCXmlUtils.getAttributeValue(
						draftOrderLine, "/OrderLine/LinePriceInfo/@IsPriceLocked"));
		lockedprice = YRCXmlUtils.getAttributeValue(draftOrderLine,
						"/OrderLine/LinePriceInfo/@DisplayUnitPrice");
		productclass = YRCXmlUtils.getAttributeValue(draftOrderLine,
						"/OrderLine/Item/@ProductClass");

		qty = YRCXmlUtils.getAttributeValue(draftOrderLine,"/OrderLine/OrderLineTranQuantity/@OrderedQty");
		notesElem = YRCXmlUtils.getChildElement(draftOrderLine, "Notes");
		itemId = YRCXmlUtils.getAttributeValue(draftOrderLine,"/OrderLine/Item/@ItemID");
		itemGroupCode = YRCXmlUtils.getAttribute(draftOrderLine,"ItemGroupCode");
		isStandAloneServiceItem = YRCPlatformUI.equals("Y", YRCXmlUtils.getAttributeValue(draftOrderLine, "/OrderLine/ItemDetails/PrimaryInformation/@IsStandaloneService"));
		
		// Example: OrderedQty 24 in base units and a transactional qty of 2 give qtyfactor 12.
		tranQtyDouble = YRCXmlUtils.getDoubleAttribute(draftOrderLine,"OrderedQty");		
		qtyfactor = tranQtyDouble / Double.parseDouble(qty);
		// Any NumberOfNotes other than "0" marks the notes button.
		if (!YRCPlatformUI.equals(notesElem.getAttribute("NumberOfNotes"),
				"0")) {
			page.setNotesBtnChecked(true);
		}
		if (!YRCPlatformUI.isVoid(getConfigurationKey())) {
			showConfiguredButton();
		}
		page.setOrderLinesBinding();
		String shipnode = draftOrderLine.getAttribute("ShipNode");
		delMethod = draftOrderLine.getAttribute("DeliveryMethod");
		// Delivered lines carry no ship node.
		if (YRCPlatformUI.equals(delMethod, "DEL")) {
			draftOrderLine.setAttribute("ShipNode", "");
			shipnode = "";
		}
		// A store app pickup at another store goes to slot 1; a call center keeps the saved node
		// in slot 0.
		if (YCDApplicationContext.getInstance().isStoreApplication() && YRCPlatformUI.equals("PICK", delMethod)){
			if (!YRCPlatformUI.equals(shipnode,getStore()))                                             
				shipNodes[1]=shipnode; 
		} else if (YCDApplicationContext.getInstance()
				.isCallCenterApplication()) {
			shipNodes[0]=shipnode;
		}
		
		String giftTheme = YCDGiftUtils.getGiftFlagIndicatorImage(draftOrderLine);
		if (!YRCPlatformUI.isVoid(giftTheme)) {
			isGiftItem = true;
			page.addIconToItemPanel(giftTheme, YCDGiftUtils.getGiftIndicatorTooltip(draftOrderLine),"gift",false);
		}
		// Prices come from the saved line before either branch binds it.
		calculatePrice$Total();

	
		// Confirmed orders display the saved line as is; xmls[0] gives associations and the style
		// check.
		if (!isDraftOrder) {
			boolean isStyleItem = false;
			if (!YRCPlatformUI.isVoid(xmls)) {
				setAssociations(xmls[0]);
				isStyleItem = isStyleItemLinkNecessary(xmls[0]);
			}
			if (!YRCPlatformUI.isVoid(xmls) && !YRCPlatformUI.isVoid(xmls[0]))
				itemListElement = xmls[0];
			setModel("OrderLines", draftOrderLine, false);
						
			page.setToolTipforTextFieldsAndHideListPriceIfRequired();
			// The grand total takes the saved extended price, or the bundle total for bundles and
			// configured lines.
			if(!isLinePriceForInfoOnly){
				if(!isPriceComputedForBundle && YRCPlatformUI.isVoid(getConfigurationKey())){
				    page.updateGrandTotal(Double.parseDouble(YRCXmlUtils.getAttributeValue(draftOrderLine, "/OrderLine/LineOverallTotals/@DisplayExtendedPrice")));
				}
				else{
					page.updateGrandTotal(bundleLineTotal);
				}
			}
			page.setUomforExistingOrderLine();
			String isDeliveryAllowed = YRCXmlUtils.getAttributeValue(draftOrderLine,
							"OrderLine/ItemDetails/PrimaryInformation/@IsDeliveryAllowed");
			String isShippingAlowed = YRCXmlUtils.getAttributeValue(draftOrderLine,
							"OrderLine/ItemDetails/PrimaryInformation/@IsShippingAllowed");
			String isPickupAllowed = YRCXmlUtils.getAttributeValue(draftOrderLine,
							"OrderLine/ItemDetails/PrimaryInformation/@IsPickupAllowed");
			if (isOpenBoxItem) {				
				page.setUIForOpenBox(false, YCDOpenBoxUtils.getImageTooltip(draftOrderLine, enterpriseCode), 
												isDeliveryAllowed, isShippingAlowed,isPickupAllowed);
			}
			page.changeFulfilmentPanelForConfirmedOrder(delMethod);
			if (isStyleItem && isCancelModificationAllowed()) {
				String styleSizeFeature = YRCXmlUtils.getAttributeValue(
								draftOrderLine, "OrderLine/ItemDetails/ClassificationCodes@Model");
				if (null != styleSizeFeature) {
					page.setStyleItem(true);
					page.setStyleSizeLinkData(styleSizeFeature);
					page.showLinkStyleSize(true);
				}
			}
			if (isProVidedServiceItem() && getAvailabilityCheck()) {
				page.showLabelForPSItem(YRCPlatformUI.getString("PSUnknown"), YRCPlatformUI.isVoid(orderLineKey));
			} else if (isProVidedServiceItem() && !getAvailabilityCheck()) {
				page.showLabelForPSItem(YRCPlatformUI.getString("PS_No_Availability"), YRCPlatformUI.isVoid(orderLineKey));
			}
			String kitCode = YRCXmlUtils.getAttributeValue(draftOrderLine, "OrderLine@KitCode");
			setConfigurableItemInfo(draftOrderLine); 
			handleConfigurableButton(kitCode);
			page.changeUIforItem();
		} else {
			// Drafts become editable: the item list from xmls[0] is applied again and default
			// fulfillment is set.
			page.setDefaultDel(delMethod);
			if (!YRCPlatformUI.isVoid(xmls) && !YRCPlatformUI.isVoid(xmls[0]))
				itemListElement = xmls[0];
			setItemListforOrdering();
			if(isProductItem()){
				page.setDefaultfulfilmentMethod();
			}
			
			// xmls[2] is used only when its root name starts with Promise; open box lines still
			// count as checked.
			if (!YRCPlatformUI.isVoid(xmls) && null != xmls[2]
							&& xmls[2].getNodeName().startsWith("Promise")) {
				if (!isOpenBoxItem){ 				
					if (isProductItem()) {
						showFulfillmentOptions(xmls[2]);
					} else {
						showServiceOptions(xmls[2]);
					}
				}
				isAvailChecked = true;
			}
			else if(isProVidedServiceItem() && getAvailabilityCheck())
				page.showLabelForPSItem(YRCPlatformUI.getString("PSUnknown"), YRCPlatformUI.isVoid(orderLineKey));
			else if(isProVidedServiceItem() && !getAvailabilityCheck())
				page.showLabelForPSItem(YRCPlatformUI.getString("PS_No_Availability"), YRCPlatformUI.isVoid(orderLineKey));
			else if(getAvailabilityCheck() && isProductItem()){ 
				page.setDeliveryMethodAndRelatedInformation(shipNodes, "", "", "", "", YRCPlatformUI.isVoid(orderLineKey));
			}
			handleConfigurableButton(draftOrderLine.getAttribute("KitCode"));
			// The draft line is bound after the item list so the saved values win.
			setModel("OrderLines", draftOrderLine, false);
			page.setToolTipforTextFieldsAndHideListPriceIfRequired();

			if (null == draftOrderLine) {
				if(!isLinePriceForInfoOnly){
					page.updateGrandTotal(linetotal);
				}
			} else {
				String lineTotal = YRCXmlUtils.getAttributeValue(
								draftOrderLine,
								"/OrderLine/LineOverallTotals/@DisplayExtendedPrice");
				if(!YRCPlatformUI.isVoid(lineTotal) && !isLinePriceForInfoOnly) {  
					page.updateGrandTotal(Double.parseDouble(lineTotal));
				}
			}
			page.setUomforExistingOrderLine();
			// Open box drafts rebuild the tag element and the allowed methods from the user exit
			// output.
			if(isOpenBoxItem) {
				openBoxElement = YRCXmlUtils.getChildElement(draftOrderLine, "OrderLineInvAttRequest");
				Element elem = YCDOpenBoxOutputForPreiviousPage.OpenBoxOutput(
						draftOrderLine, ueOutputForOpenBox, YCDApplicationContext.getInstance().isOpenBoxPickOnly(enterpriseCode), enterpriseCode);
				String isDeliveryAllowed = YRCXmlUtils.getAttributeValue(
								elem,
								"OrderLine/ItemDetails/PrimaryInformation/@IsDeliveryAllowed");
				String isShippingAlowed = YRCXmlUtils.getAttributeValue(
								elem,
								"OrderLine/ItemDetails/PrimaryInformation/@IsShippingAllowed");
				String isPickupAllowed = YRCXmlUtils.getAttributeValue(
								elem,
								"OrderLine/ItemDetails/PrimaryInformation/@IsPickupAllowed");
				page.setUIForOpenBox(false,YCDOpenBoxUtils.getImageTooltip(openBoxElement, enterpriseCode),
								isDeliveryAllowed, isShippingAlowed,
								isPickupAllowed);
				
			}
			// Only the first item attribute group type is checked for DISTINCT_ATTRIBUTES when
			// deciding on the style link.
			String distinctAttributes=YRCXmlUtils.getAttributeValue(draftOrderLine, "OrderLine/ItemDetails/ItemAttributeGroupTypeList/ItemAttributeGroupType/@ClassificationPurposeCode");
			if("DISTINCT_ATTRIBUTES".equals(distinctAttributes)){
				String styleSizeFeature=YRCXmlUtils.getAttributeValue(draftOrderLine,"OrderLine/ItemDetails/ClassificationCodes@Model");
				if(null != styleSizeFeature)
				{
					page.setStyleItem(true);
					page.setStyleSizeLinkData(styleSizeFeature);
					page.showLinkStyleSize(true);
				}
			}
			page.changeUIforItem();
		}
		// Loading a saved line does not count as an edit.
		setDirty(false);
		checkIfFulfillmentMethodIsOverridden();
		setValidateItemModel(validateItemModel);
	}

	
	/**
	 * False when any CANCEL modification is not allowed. Child lines always return false. Other
	 * lines also need the parent page's check on their related lines.
	 */
	public boolean isCancelModificationAllowed(){
		boolean toReturn=true;
		Element modifications=YRCXmlUtils.getChildElement(draftOrderLineElem,"Modifications");
		Iterator children=YRCXmlUtils.getChildren(modifications);
		Iterator iter = children;
		while(iter.hasNext()){
			Element modificationElement=(Element)iter.next();
			String modType=YRCXmlUtils.getAttribute(modificationElement, "ModificationType");
			if("CANCEL".equals(modType) && !YRCXmlUtils.getBooleanAttribute(modificationElement, "ModificationAllowed")){
				toReturn=false;				
			}				
		}		
		
		if (toReturn && hasChildren()) {
			return isCancelModificationAllowedForRelatedLines();
		}
		return false;
	}

	private boolean isCancelModificationAllowedForRelatedLines() {
		IYCDUIChangeSource observer = page.getObserver();
		boolean toReturn = true;
		if (observer instanceof YCDOrderEntryAddItemPage) {
			YCDOrderEntryAddItemPage parentpage = (YCDOrderEntryAddItemPage) observer;
			toReturn = parentpage.isCancelModificationAllowedForRelatedLines(page.getLineNo());
		}
		return toReturn;
	}

	
	private boolean hasChildren() {
		return (!isAChild);
		
	}

	/**
	 * Also tells the page whether a ship-to address exists.
	 */
	public void setPersonInfoShipToElement(Element personInfoShipToElem) {
		this.personInfoShipToElem = personInfoShipToElem;
		page.isShipToAddressAvailable(null != personInfoShipToElem);
	}

	/**
	 * Shows the related-lines button when the item has visible associations and is not a child, or
	 * when a non-return PS service association exists.
	 */
	private void setAssociations(Element elem) {
		String sHasProvidedServiceAssociated = YRCXmlUtils.getAttributeValue(
						elem, "/Item/PrimaryInformation/@HasProvidedServiceAssociated");
		String hasVisibleAssociations = null;
		if (YRCPlatformUI.equals(elem.getNodeName(), "Item"))
			hasVisibleAssociations = YRCXmlUtils.getAttributeValue(elem,
							"/Item/@HasVisibleAssociations");
		else if (YRCPlatformUI.equals(elem.getNodeName(), "ItemList"))
			hasVisibleAssociations = YRCXmlUtils.getAttributeValue(elem,
							"/ItemList/Item/@HasVisibleAssociations");
		associationsElem = (Element) elem.getElementsByTagName(
						"AssociationTypeList").item(0);
		serviceAssociationsElem = (Element) elem.getElementsByTagName(
						"ItemServiceAssocList").item(0);
		
		boolean hasNonReturnService = false;
		// An explicit "N" skips the service scan; other values look for PS services with
		// IsReturnService "N".
		if (YRCPlatformUI.equals(sHasProvidedServiceAssociated, "N")){
			hasProvidedServiceAssociated = false;
		}else {
			NodeList nodeList = elem.getElementsByTagName("ItemServiceAssoc");
			int serviceAssociationLength = nodeList.getLength();
			for (int i = 0; i < serviceAssociationLength; i++) {
				Element itemServiceAssocElement = (Element) nodeList.item(i);
				if (YRCPlatformUI.equals(itemServiceAssocElement.getAttribute("ServiceItemGroupCode"), "PS")){
					Element serviceItemElem = YRCXmlUtils.getChildElement(itemServiceAssocElement, "ServiceItem");
					Element priInfoElem = YRCXmlUtils.getChildElement(serviceItemElem, "PrimaryInformation");
					if (YRCPlatformUI.equals(priInfoElem.getAttribute("IsReturnService"), "N")){
						hasNonReturnService = true; 
					}						
				}
			}
			
			// Child lines never get the provided-service flag.
			if(!isAChild && hasNonReturnService){
				hasProvidedServiceAssociated = true;
			}			
		}
		
		
		if (YRCXmlUtils.getBoolean(hasVisibleAssociations) && !isAChild) 
			page.setVisibleBtnRelatedLines(true);
		else if(hasProvidedServiceAssociated)
			page.setVisibleBtnRelatedLines(true);
		else
			page.setVisibleBtnRelatedLines(false);
	}

	/**
	 * Enables each method unless its attribute is "N". The shipping and delivery results are also
	 * kept in sIsShippingAllowed and sIsDeliveryAllowed, which getTargetModelforParent reads.
	 */
	private void checkAndDisableDeliveryMethodIfNotAllowed(
			Element itemDetailsElement) {
		// Stores PrimaryInformation in the public field, which updateOrderLine falls back to.
		moreDetailsElement = YRCXmlUtils.getChildElement(
				itemDetailsElement, "PrimaryInformation");
		boolean isPickupAllowed = !moreDetailsElement.getAttribute(
				"IsPickupAllowed").equals("N");
		boolean isDeliveryAllowed = false;
		boolean isShipmentAllowed = false;
		if (YRCPlatformUI.equals("N", (YRCXmlUtils.getAttribute(
				moreDetailsElement, "IsDeliveryAllowed")))) {
			isDeliveryAllowed = false;
		} else {
			isDeliveryAllowed = true;
		}
		sIsDeliveryAllowed = isDeliveryAllowed;

		if (YRCPlatformUI.equals("N", (YRCXmlUtils.getAttribute(
				moreDetailsElement, "IsShippingAllowed")))) {
			isShipmentAllowed = false;
		} else {
			isShipmentAllowed = true;
		}
		sIsShippingAllowed = isShipmentAllowed;
		if (YRCPlatformUI.equals(showDeliverySeparately, "N")) {
			if (isDeliveryAllowed) {
				isDeliveryAllowed = true;
			} else if (!YRCPlatformUI.equals("N", moreDetailsElement
					.getAttribute("IsShippingAllowed"))) {
				isShipmentAllowed = true;
			} else if (YRCPlatformUI.equals("M", moreDetailsElement
					.getAttribute("IsDeliveryAllowed"))) {
				isDeliveryAllowed = true;
			}
		} else {
			if (!YRCPlatformUI.equals("N", moreDetailsElement
					.getAttribute("IsShippingAllowed"))) {
				isShipmentAllowed = true;
			}
			if (!YRCPlatformUI.equals("N", moreDetailsElement
					.getAttribute("IsDeliveryAllowed"))) {
				isDeliveryAllowed = true;
			}
			if (!YRCPlatformUI.equals("N", moreDetailsElement
					.getAttribute("IsPickupAllowed"))) {
				isPickupAllowed = true;
			}
		}

		page.disableDeliveyMethod(isDeliveryAllowed, isShipmentAllowed,
				isPickupAllowed);
	}


	//This is where the associated item is added as a Order Line.
	public void addAssociatedItemAsOrderLine(Element associationElem,
			String itemDescForAssociatedItem) {
		itemListElement = associationElem;
		page.setMode(0);
		page.setStatus(1);

		// Replace associations substitute the item rather than adding a child.
		boolean isReplace = "Replace"
				.equalsIgnoreCase(YRCXmlUtils.getAttribute(associationElem,
						"Function"));
		if (associationElem.hasAttribute("ServiceItemGroupCode")
				&& YRCPlatformUI.equals(associationElem
						.getAttribute("ServiceItemGroupCode"), "PS")) {
			page.addIconToItemPanel("RelatedServiceIcon",
					itemDescForAssociatedItem, "child", false);
			isServiceAChild = true;
		} else if (!isReplace) {
			isAChild = true;
			page.addIconToItemPanel("ChildIcon", itemDescForAssociatedItem,
					"child", false);
		} else {
			isAChild = false;
		}
		
		// The association's default quantity is read later by callUOMandInventoryApisForItem.
		qty = associationElem.getAttribute("DefaultQtyforItem");
		Element modelItemElement = YRCXmlUtils.getChildElement(associationElem,
				"Item");
		
		Element primaryInfo = YRCXmlUtils.getChildElement(modelItemElement,
				"PrimaryInformation");
		boolean isShippingAllowed = true;
		boolean isPickupAllowed = true;
		boolean isDeliveryAllowed = true;
		// Unlike elsewhere, a blank flag here disables the method; only a value other than "N"
		// enables it.
		if (YRCPlatformUI.isVoid(primaryInfo.getAttribute("IsDeliveryAllowed"))
				|| "N".equals(primaryInfo.getAttribute("IsDeliveryAllowed")))
			isDeliveryAllowed = false;
		if (YRCPlatformUI.isVoid(primaryInfo.getAttribute("IsShippingAllowed"))
				|| "N".equals(primaryInfo.getAttribute("IsShippingAllowed")))
			isShippingAllowed = false;
		if (YRCPlatformUI.isVoid(primaryInfo.getAttribute("IsPickupAllowed"))
				|| "N".equals(primaryInfo.getAttribute("IsPickupAllowed")))
			isPickupAllowed = false;
		page.disableDeliveyMethod(isDeliveryAllowed, isShippingAllowed,
				isPickupAllowed);
		if (YRCXmlUtils.getBooleanAttribute(primaryInfo, "IsModelItem"))
			addModelItem(modelItemElement);
		else if(isUEImpl)
			checkAndCallUEForRelatedItems(associationElem);
		else
			callUOMandInventoryApisForItem(associationElem);
		setDirty(true);

	}


	/*********************************************************************************************
	 * This method is used to handle add model item as a associated
	 * item(Related Items)
	 * <p>
	 * @param associationElem
	 * @param itemDescForAssociatedItem
	 *********************************************************************************************/
	public void addAssociatedModelItemAsOrderLine(Element associationElem,
			String itemDescForAssociatedItem) {
		// Always a child line; the model item opens the style popup in mode 0, because chooseStyle
		// is 1 and there is no context.
		isAChild = true;
		itemListElement = associationElem;
		page.setMode(0);
		page.setStatus(1);
		if (associationElem.hasAttribute("ServiceItemGroupCode")
				&& YRCPlatformUI.equals(associationElem
						.getAttribute("ServiceItemGroupCode"), "PS")) {
			page.addIconToItemPanel("RelatedServiceIcon",
					itemDescForAssociatedItem, "child", false);
		} else {
			page.addIconToItemPanel("ChildIcon", itemDescForAssociatedItem,
					"child", false);
		}
		qty = associationElem.getAttribute("DefaultQtyforItem");
		Element modelItemElement = YRCXmlUtils
				.getFirstChildElement(associationElem);

		String modelItemID = YRCXmlUtils.getAttribute(modelItemElement,
				"ItemID");
		itemId = modelItemID;
		chooseStyle = 1;
		handleStyleItem(null, null, modelItemID);
		YRCPlatformUI.trace(
				"I am called in associatedModelItem ",
				System.currentTimeMillis());
		setDirty(true);
	}

	/**
	 * The RelatedItem user data makes the invokeUE completion continue with
	 * callUOMandInventoryApisForItem for this element.
	 */
	public void checkAndCallUEForRelatedItems(Element e) {
		if (isUEImpl) {
			Document inDoc = YCDInputXMLUtils.getItemListOfRelatedItemsForUE(
					e, enterpriseCode, sOrgCode, store);
			Document UIUEInput = YCDInputXMLUtils.createUserExitInput(
					"COM_PCA_USER_EXIT",
					"com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE",
					enterpriseCode, inDoc);

			YRCApiContext context = new YRCApiContext();
			// This call uses the wizard's form ID rather than this panel's.
			context
					.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			if (!YRCPlatformUI.isVoid(e))
				context.setUserData("RelatedItem", e);
			context.setApiName("invokeUE");
			context.setInputXml(UIUEInput);
			callApi(context);
		}
	}

	/**
	 * Wraps the line notes as Order/OrderLines/OrderLine/Notes in a new draft order, with the
	 * header key when the order exists.
	 */
	protected Element getNotesElement() {
		Element order = YCDOrderEntryUtils
				.createNewDraftOrderElement(enterpriseCode);
		if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
			YRCXmlUtils.setAttribute(order, "OrderHeaderKey", orderHeaderKey);
		}
		// Notes are placed under Order/OrderLines/OrderLine
		Element notes = YRCXmlUtils.createChild(order, "OrderLines");
		notes = YRCXmlUtils.createChild(notes, "OrderLine");
		YRCXmlUtils.importElement(notes, notesElem);
		order.setAttribute("Status", "Draft");
		return order;
	}

	/**
	 * A larger incoming note count marks the notes button; every child of the element is appended
	 * to notesElem.
	 */
	protected void setNotes(Element element) {
		if (notesElem.getElementsByTagName("Note").getLength() < element
				.getElementsByTagName("Note").getLength()) {
			page.setNotesBtnChecked(true);
			setDirty(true);
		}

		Iterator it = YRCXmlUtils.getChildren(element);
		while (it.hasNext()) {
			Element noteElem = (Element) it.next();
			YRCXmlUtils.importElement(notesElem, noteElem);
			setDirty(true);
		}
	}

	/**
	 * Fills the line from an item search result. The user exit is started when implemented.
	 * Quantity defaults, item fields and the item list are applied. The supplied availability, or
	 * its absence, sets the fulfillment display. The panel ends dirty.
	 */
	public void addItemFromItemSearch(Element itemElem, Element currencyElem,
			Element shipToElem, Element availElem, Element uomElem) {
		if (null == itemElem)
			return;
		itemListElement = itemElem;
		// The bundle button is decided before the Item child is unwrapped.
		showConfigurationBundleConfigIcon(itemListElement);
		uomListElem = uomElem;
		itemElem = YRCXmlUtils.getChildElement(itemElem, "Item");
		if (null == itemElem)
			return;

		// A fresh lookup, shadowing the field; the exit's result arrives later through
		// handleApiCompletion.
		boolean isUEImpl = YCDApplicationContext.getInstance()
				.checkIfYCDOverrideDeliveryMethodUEIsImplemented(
						enterpriseCode);
		if (isUEImpl) {
			YRCApiContext ctx = new YRCApiContext();
			// The context only carries the list so the invokeUE completion can call
			// handleGetItemListForOrdering.
			ctx.setOutputXml(itemListElement.getOwnerDocument());
			callUserExit(itemListElement, ctx);
		}

		// An existing ship-to on the line wins over the search's address.
		if (null != personInfoShipToElem)
			shipToElem = personInfoShipToElem;

		page.setMode(0);
		setPersonInfoShipToElement(shipToElem);
		setCurrencyElem(currencyElem);
		String minOrderQty = YCDItemUtils.getOrderQtyToBeDefaulted(itemElem,
				page.hideQty());
		// A Quantity of 1 or more from the search is used as is and forces the default.
		String quantity = itemElem.getAttribute("Quantity");
		boolean defaultQty = false;
		try {
			double dblQuantity = Double.parseDouble(quantity);
			if (dblQuantity >= 1) {
				minOrderQty = quantity;
				defaultQty = true;
			}
		} catch (Exception e) {
		}
		if ((defaultQty)
				|| (page.getTabFocusSetRule().equals("01"))
				|| (page.getTabFocusSetRule().equals("02") && page.hideQty()))
			qty = setDefaultQty(minOrderQty);
		defaultUom = YRCXmlUtils
				.getAttributeValue(itemElem, "/Item/@UnitOfMeasure");
		uom = defaultUom;
		itemId = YRCXmlUtils.getAttributeValue(itemElem, "/Item/@ItemID");
		itemGroupCode = YRCXmlUtils.getAttributeValue(itemElem,
				"/Item/@ItemGroupCode");
		
		isStandAloneServiceItem = YRCPlatformUI.equals(
				"Y",
				YRCXmlUtils.getAttributeValue(
						itemElem,
						"/ItemList/Item/PrimaryInformation/@IsStandaloneService"));
		productclass = YRCXmlUtils.getAttributeValue(itemElem,
				"/Item/PrimaryInformation/@DefaultProductClass");
		tranQtyDouble = calculateTranQty(uom);
		orderingQuantityStrategy = YRCXmlUtils.getAttributeValue(itemElem,
				"/Item/PrimaryInformation/@OrderingQuantityStrategy");
		disposeQtyPanel(itemGroupCode, orderingQuantityStrategy);
		// The new-line asterisk is skipped while choosing a style.
		if (ORDER_STATUS == 1 && chooseStyle != 1) {
			page.addIconToItemPanel("Asterisk", YRCPlatformUI
					.getString("Tool_Tip_New_Line"), "new", false);
		}
		setItemListforOrdering();
		// A PS item that is not standalone needs a product item (status 2).
		if (isProVidedServiceItem()
				&& !YRCPlatformUI.equals(YRCXmlUtils.getAttributeValue(
						itemListElement,
						"/ItemList/Item/PrimaryInformation/@IsStandaloneService"),
						"Y")) {
			isProdItemRequired = true;
			page.setStatus(2);
		} else {
			isProdItemRequired = false;
			page.setStatus(1);
		}
		// A Promise result is shown now; configurable, non-preconfigured bundles use the
		// bundle-level values.
		if (null != availElem
				&& YRCPlatformUI.equals(availElem.getNodeName(), "Promise")) {
			if (isProductItem()) {
				if (isConfigurable() && !isPreconfigured()) {
					HashMap map = YCDOrderEntryConfigureBrowserUtil
							.getBundleFulfillmentOptions(availElem,
									showDeliverySeparately);
					page.resetLnkChooseStores();
					page.setDeliveryMethodAndRelatedInformation(shipNodes,
							(String) map
									.get("3"),
							(String) map
									.get("2"),
							(String) map
									.get("1"),
							(String) map
									.get("4"),
							YRCPlatformUI.isVoid(orderLineKey));
				} else {
					showFulfillmentOptions(availElem);
				}
			} else {

				showServiceOptions(availElem);
			}
			isAvailChecked = true;
		} else if (null == availElem) {
			// No availability supplied: Unknown or blank for products, and a PS label for
			// services.
			if (isProductItem()) {
				page.setDefaultfulfilmentMethod();
				if (getAvailabilityCheck()) {
					if (isConfigurable() && !isPreconfigured()) {
						page
								.setDeliveryMethodAndRelatedInformation(
										shipNodes, "Unknown", "Unknown",
										"Unknown", "Unknown", false);
						page.setUnknownPickupString(true);
					} else {
						page.setDeliveryMethodAndRelatedInformation(shipNodes,
								"", "", "", "", YRCPlatformUI
										.isVoid(orderLineKey));
					}
				}
			} else {

				if (getAvailabilityCheck()) {
					page.showLabelForPSItem(YRCPlatformUI.getString("PSUnknown"),
							YRCPlatformUI.isVoid(orderLineKey));
				} else {
					page.showLabelForPSItem(YRCPlatformUI
							.getString("PS_No_Availability"), YRCPlatformUI
							.isVoid(orderLineKey));
				}
			}
		}
		setDirty(true);
	}

	/**
	 * Stores the new address and rechecks availability, but only for panel status 1.
	 */
	public void setPersonInfoZipAndRecomputeFulfillmentOption(
			Element shipToElem) {
		setPersonInfoShipToElement(shipToElem);
		page.setShipToAddressAvailable(true);
		Document availabilityApiInput = null;
		if (page.getStatus() == 1) {
			availabilityApiInput = getInventoryInput(getOrgForAvailability(),
					qty);
			// Products that got no input and service items use findInventory with the new address.
			if (YRCPlatformUI.isVoid(availabilityApiInput)
					&& isProVidedServiceItem()) {
				availabilityApiInput = YCDInputXMLUtils
						.getFindInventoryInputForOrderEntry(itemId,
								productclass, defaultUom, qty, enterpriseCode,
								shipNodes, getShipToAddress());

			}
			if (YRCPlatformUI.isVoid(availabilityApiInput))
				page.setDefaultfulfilmentMethod();
			else {
				if (isProductItem())
					callApi("getFulfillmentOptionsForLines",
							availabilityApiInput, page);
				else if (isProVidedServiceItem())
					callApi("findInventory", availabilityApiInput, page);
				isAvailChecked = true;
			}

		}
	}

	public void setCurrencyElem(Element currencyElem) {
		setModel("Currency", currencyElem, false);
	}

	/**
	 * Fallback price with no program: UnitPrice is the locked price ("0" unless set) and a single
	 * tier from 1 to Double.MAX_VALUE at 0.
	 */
	private Element getComputedElementifPriceProgramNotSet() {
		Element priceElem = YRCXmlUtils.createDocument("ComputedPrice")
				.getDocumentElement();
		priceElem.setAttribute("UnitPrice", lockedprice);
		priceElem.setAttribute("ListPrice", "0");
		Element childeElem = YRCXmlUtils.createChild(priceElem,
				"QuantityRangePriceList");
		Element childElem = YRCXmlUtils.createChild(childeElem,
				"QuantityRangePrice");
		childElem.setAttribute("BreakQtyHigh", String.valueOf(Double.MAX_VALUE));
		childElem.setAttribute("BreakQtyLow", "1");
		childElem.setAttribute("UnitPrice", "0");
		YRCXmlUtils.importElement(childeElem, childElem);
		return priceElem;
	}

	protected void showItemDetails() {
		Element itemModel = getModel("ItemDetails");
		String currency = ((YRCEditorInput) inputObject)
				.getAttributeValue("Order/PriceInfo/@Currency");

		// The item ID and group code are placed into the XML text as they are.
		Element itemElem = YRCXmlUtils.createFromString(
				"<Item ItemID=\"" + itemId + "\" ItemGroupCode=\""
						+ itemGroupCode + "\"/>").getDocumentElement();
		if(!YRCPlatformUI.isVoid(sBillToID))
		{
			itemElem.setAttribute("CustomerID", sBillToID);
		}
		// The buyer user is passed only when the customer search rule is "N".
		if(!YRCPlatformUI.isVoid(sUserID) && 
				YRCPlatformUI.equals(getRule("YCD_CUSTOMER_SEARCH"), "N"))
		{
			itemElem.setAttribute("BuyerUserId", sUserID);
		}
		if (!YRCPlatformUI.isVoid(itemModel)) {
			String itemKey = itemModel.getAttribute("ItemKey");
			if (!YRCPlatformUI.isVoid(itemKey))
				itemElem.setAttribute("ItemKey", itemKey);
		}
		itemElem.setAttribute("GetUnpublishedItems", "Y");
		if (!YRCPlatformUI.isVoid(currency))
			itemElem.setAttribute("Currency", currency);
		// Calls are made as the store when one is known, otherwise as the enterprise.
		if (YRCPlatformUI.isVoid(store))
			itemElem.setAttribute("CallingOrganizationCode", enterpriseCode);
		else
			itemElem.setAttribute("CallingOrganizationCode", store);
		YRCEditorInput editorInput = new YRCEditorInput(itemElem, itemElem,
				new String[] { "ItemID", "UnitOfMeasure", },"ItemDetails");
		editorInput
				.setName("ItemDetails");
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor",
				editorInput);

	}

	/**
	 * Returns the transactional quantity.
	 * 
	 * @return tranQtyDouble representing transactional quantity.
	 */
	public double getTransactionalQty() {

		return tranQtyDouble;
	}

	// Adds an open box item as an order line on the order entry screen
	public void addOpenBoxItem(Element openBoxElement, Element shipToElem) {
		// Prices and item come from the tag; the item list call then runs through the normal list
		// handling with isOpenBoxItem set.
		isOpenBoxItem = true;
		this.personInfoShipToElem = shipToElem;
		this.openBoxElement = openBoxElement;
		page.setMode(0);
		// Prices that fail the data type check become "0".
		if (openBoxElement.hasAttribute("DisplayUnitPrice")) {
			this.unitPrice = openBoxElement.getAttribute("DisplayUnitPrice");
			if (!YRCFormatUtils.isValidDataForType("DisplayUnitPrice",
					unitPrice))
				unitPrice = "0";

		} else {
			unitPrice = "0";
		}
		if (openBoxElement.hasAttribute("ListPrice")) {
			listPrice = openBoxElement.getAttribute("ListPrice");
			if (!YRCFormatUtils.isValidDataForType("ListPrice", listPrice))
				listPrice = "0";
		} else {
			listPrice = "0";
		}
		Element inventoryTagElem = YRCXmlUtils.getChildElement(openBoxElement,
				"InventoryItem");
		this.defaultUom = inventoryTagElem.getAttribute("UnitOfMeasure");
		this.itemId = inventoryTagElem.getAttribute("ItemID");
		uom = defaultUom;
		callApi(API_ITEM_LIST_ACCESSORY, YCDInputXMLUtils
				.getItemListOrderEntry(getOrgForAvailability(),
						inventoryTagElem.getAttribute("ItemID"), uom, "",sUserID,sBillToID,getContextCurrency(),null),
				page);
		// The product class is set right after the call is sent and falls back to the enterprise's
		// open box default.
		this.productclass = inventoryTagElem.getAttribute("ProductClass");
		if (YRCPlatformUI.isVoid(productclass))
			productclass = YCDApplicationContext.getInstance()
					.getOpenBoxDefaultProductClass(enterpriseCode);
	}

	/*********************************************************************************************
	 * This method is used to get the item description
	* @return Item description
	*********************************************************************************************/
	public String getItemDescWithItemID() {
		// New lines describe the item list's item; saved lines describe the draft line.
		if (YRCPlatformUI.isVoid(orderLineKey))
			return YCDItemUtils.getItemDisplay(YRCXmlUtils.getChildElement(
					itemListElement, "Item"), "DISPLAY");
		else
			return YCDItemUtils.getItemDisplay(draftOrderLineElem, "DISPLAY");
	}

	protected Element getAssociatedLinesElement() {
		return associationsElem;
	}

	public String getItemid(){		

		// Status 0 has no item and status 2 returns the typed ID; otherwise the ID comes from the
		// list or the saved line.
		if(page.getStatus()==0){
			return "";
		}else if(page.getStatus()==2){
			return itemId;
		}
		
		String itemId = "";

		try {
			// New lines read an ItemList or Association root; any other root returns an empty
			// string.
			if(YRCPlatformUI.isVoid(orderLineKey)){
				if (YRCPlatformUI.equals(itemListElement.getNodeName(),"ItemList")) {
					itemId = YRCXmlUtils.getAttributeValue(itemListElement,"ItemList/Item/@ItemID");
				return itemId;
				}
				else if (YRCPlatformUI.equals(itemListElement.getNodeName(),"Association")){
					itemId =  YRCXmlUtils.getAttributeValue(itemListElement,"Association/Item/@ItemID");
					
				}				
				return itemId;	
			}
			
			itemId = YRCXmlUtils.getAttributeValue(draftOrderLineElem,"OrderLine/Item/@ItemID");
			return itemId;
			
		} catch (Exception e) {
			return "";
		}
		
	}

	/**
	 * Builds an Order for the alternate store search with this line's item and quantity, in the
	 * item's UOM.
	 */
	protected Element getOrderElementforAlternateStore(){
		
		Element orderElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
		
		orderElem.setAttribute("OrderNo", 
				((YRCEditorInput)inputObject)
				.getAttributeValue("Order/@OrderNo"));
		
		orderElem.setAttribute("EnterpriseCode",
				((YRCEditorInput)inputObject)
				.getAttributeValue("Order/@EnterpriseCode"));
		
		orderElem.setAttribute("SellerOrganizationCode", 
				((YRCEditorInput)inputObject)
				.getAttributeValue("Order/@SellerOrganizationCode"));
		
		Element orderLinesElem = YRCXmlUtils.createChild(orderElem,"OrderLines");
		
		Element orderLineElem = null;
		// Mode 0 makes a line keyed by the panel's line number, with item details merged from the
		// item list.
		if(page.getMode() == 0) {
			
			orderLineElem = YRCXmlUtils.createChild(orderLinesElem,"OrderLine");
			orderLineElem.setAttribute("OrderLineKey", Integer.toString(page.getLineNo()));

			Element olElem = getTargetModel("OrderLine");
			String quantity = YRCXmlUtils
					.getAttributeValue(olElem,
							"/OrderLine/OrderLineTranQuantity/@OrderedQty");
			
			orderLineElem.setAttribute("OrderedQty", quantity);
			Element itemDetails = YRCXmlUtils.createChild(orderLineElem,"ItemDetails");
			Element itemElement = YRCXmlUtils.getChildElement(itemListElement, "Item");
			YRCXmlUtils.mergeElement(itemElement, itemDetails, false);

			
			itemElement = YRCXmlUtils.createDocument("Item").getDocumentElement();
			itemElement.setAttribute("ItemID", this.itemId);
			YRCXmlUtils.importElement(orderLineElem, itemElement);
			
			
			
		}
		else if(page.getMode() == 1) {
			// Mode 1 writes the current quantity onto the saved line element and copies that
			// element in.
			Element olElem = getTargetModel("OrderLine");
			String quantity = YRCXmlUtils
					.getAttributeValue(olElem,
							"/OrderLine/OrderLineTranQuantity/@OrderedQty");
			draftOrderLineElem.setAttribute("OrderedQty",quantity);
			YRCXmlUtils.importElement(orderLinesElem,draftOrderLineElem);
			orderLineElem = draftOrderLineElem;
		}
		
		orderLineElem = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(orderElem, "OrderLines"), "OrderLine");
		
		String itemUOM = YRCXmlUtils.getAttribute(getModel("ItemDetails"),"UnitOfMeasure");
		// When the line UOM differs from the item UOM, the quantity is sent in base units.
		// Example: 2 cases of 12 is sent as 24 in the item's UOM.
		if(YRCPlatformUI.isVoid(itemUOM) || YRCPlatformUI.equals(uom,itemUOM)){
			YRCXmlUtils.setAttributeValue(orderLineElem, "OrderLine/Item@UnitOfMeasure", uom);
			
		}
		else { 
			
			YRCXmlUtils.setAttributeValue(orderLineElem, "OrderLine/Item@UnitOfMeasure", itemUOM);
			orderLineElem.setAttribute("OrderedQty",String.valueOf(tranQtyDouble));
		
		}
		
		YRCXmlUtils.setAttributeValue(orderLineElem, "OrderLine/Item@ProductClass", productclass);
		
		return orderElem;
	
		
	
		
	}

	
	protected HashMap getBundleComponentMapforAlternateStore(){
		// Only configurable items with components give a map, from this line's key to an Order
		// listing the components; otherwise null.
		if(this.isConfigurable() && (configurableComponentList!= null)&&(!configurableComponentList.isEmpty())){
			int oldListSize = configurableComponentList.size();
			HashMap componentMap= new HashMap();
			Element orderElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
			orderElem.setAttribute("OrderNo", 
					((YRCEditorInput)inputObject)
					.getAttributeValue("Order/@OrderNo"));
			
			orderElem.setAttribute("EnterpriseCode",
					((YRCEditorInput)inputObject)
					.getAttributeValue("Order/@EnterpriseCode"));
			
			orderElem.setAttribute("SellerOrganizationCode", 
					((YRCEditorInput)inputObject)
					.getAttributeValue("Order/@SellerOrganizationCode"));

			Element inputOrderLinesElem = YRCXmlUtils.createChild(orderElem,"OrderLines");
			for(int j=0; j<oldListSize; j++){
				Element childElem = (Element)configurableComponentList.get(j);
				YRCXmlUtils.importElement(inputOrderLinesElem, childElem);
			}
			componentMap.put(orderLineKey, orderElem);			
			return componentMap;
		}
		return null;
	}

	protected void setShipNode(String shipNode) {
		shipNodes[0] = shipNode;
	}

	public String[] getShipNode() {

		return shipNodes;
	}

	/**
	 * True for lines whose MinLineStatus has reached 9000, and otherwise for child lines.
	 */
	protected boolean hideAssociations()
		{
			
			if(!YRCPlatformUI.isVoid(draftOrderLineElem)){
				String minLineStatus = draftOrderLineElem.getAttribute("MinLineStatus");
				if(!YRCPlatformUI.isVoid(minLineStatus)){
					minLineStatus = minLineStatus.substring(0,4);
					if(Integer.parseInt(minLineStatus) >= 9000){ 
						return true;
					}
				}
			}
			return isAChild;
		
	}

	public void setOrderStatus(int ORDER_STATUS) {
		this.ORDER_STATUS = ORDER_STATUS;
	}

	/**
	 * Formats by data type, then adds the currency from the Currency model when one exists.
	 */
	protected String getFormattedValueForCurrency$Price(String value ,String dataTypeString) {
		String temp = YRCFormatUtils.getFormattedValue(dataTypeString,String.valueOf(value));		
		Element currencyElem = this.getModel("Currency");
		if(null==currencyElem) {
			return temp;
		}
		temp = YRCPlatformUI.getFormattedCurrency(temp,currencyElem.getAttribute("Currency"));
		return temp;
	}

	/**
	 * Reprices from the saved line. The locked price wins, configured lines use the bundle and
	 * display prices, and others use ComputedPrice UnitPrice. Prices are scaled by tranQtyDouble /
	 * qty when that ratio is not 1.
	 */
	private void calculatePrice$Total() {
		
		if(isPriceLocked){
			unitPrice = lockedprice;
		}
		else if ((!YRCPlatformUI.isVoid(getConfigurationKey()) && !isPriceComputedForBundle)) {
			bundleUnitPrice = YRCXmlUtils.getAttributeValue(draftOrderLineElem,"/OrderLine/LinePriceInfo/@BundleUnitPrice");
			unitPrice = YRCXmlUtils.getAttributeValue(draftOrderLineElem,"/OrderLine/LinePriceInfo/@DisplayUnitPrice");
		}
		else{
			unitPrice = YRCXmlUtils.getAttributeValue(draftOrderLineElem,  "/OrderLine/ComputedPrice/@UnitPrice");
		}
		// scale the price when the transaction quantity differs from the ordered quantity
		double factor = (tranQtyDouble/Double.parseDouble(qty));
		if(factor!=1){
			unitPrice = String.valueOf((Double.parseDouble(unitPrice)*factor));
		}
			// Example: UnitPrice 8 with tranQtyDouble 24 and qty 2 gives a factor of 12, a unit
			// price of 96 and a linetotal of 192.
			linetotal = Double.parseDouble(unitPrice)
					* Double.parseDouble(qty);
		if (isPriceComputedForBundle || (!YRCPlatformUI.isVoid(getConfigurationKey()))) {
			bundleLineTotal = Double.parseDouble(bundleUnitPrice)
			* Double.parseDouble(qty);

		}
		
			// The list price is scaled by the same factor.
			listPrice = YRCXmlUtils.getAttributeValue(draftOrderLineElem,  "/OrderLine/LinePriceInfo/@ListPrice");
			factor = (tranQtyDouble/Double.parseDouble(qty));
			if(factor!=1){
				listPrice = String.valueOf((Double.parseDouble(listPrice)*factor));
			}		
		
	}

	/**
	 * The check runs only when the postpone rule is exactly "N".
	 */
	private boolean getAvailabilityCheck(){	
		return YRCPlatformUI.equals("N",getRule("YCD_POSTPONE_AVAILABILITY_CHECK"));

	}

	protected boolean isOpenBoxItem() {
		return isOpenBoxItem;
	}

	/**
	 * Availability is asked for the store, or for the enterprise when there is no store.
	 */
	private String getOrgForAvailability() {
		
			String ent =  getStore();
			if(YRCPlatformUI.isVoid(ent)){
				ent=enterpriseCode;
			}
			
			return ent;
	}

	protected String getOpenBoxID() {
		
		if(null != openBoxElement){
			return YCDOpenBoxUtils.getOpenBoxID(openBoxElement,enterpriseCode);		
		}
		else{
			return YCDOpenBoxUtils.getOpenBoxID(draftOrderLineElem,enterpriseCode);		
		}		
	}

	/**
	 * Keeps the gift flag only when the new method equals the saved one; in combined mode a saved
	 * SHP counts as DEL.
	 */
	protected void changeGiftFlag(String newDeliveryMethod){
		if(isGiftItem){
			String oldDeliveryMethod = draftOrderLineElem.getAttribute("DeliveryMethod");
			if(!"Y".equalsIgnoreCase(page.getShowDeliverySeparately()) && YRCPlatformUI.equals(oldDeliveryMethod, "SHP"))
			{
				oldDeliveryMethod = "DEL";
			}
			if(YRCPlatformUI.equals(newDeliveryMethod, oldDeliveryMethod)){
				page.setGiftFlag();
			}
			else{
				page.removeGiftFlag();
			}
				
		}
		
	}

	/**
	 * Keeps only association types the UI allows. A type with no associations is replaced by a
	 * CommonCode carrying its type and description.
	 */
	protected Element getAssociation(){
		Iterator associationTypeIterator = YRCXmlUtils.getChildren(associationsElem);
		while (associationTypeIterator.hasNext()) {
			Element associationTypeElement = (Element)associationTypeIterator.next();
			String sType = associationTypeElement.getAttribute("Type");
			ArrayList alist = YCDOrderEntryUtils.getAssociationTypeForUI(associationRelation);			          
			if(!alist.contains(sType)){
				associationsElem.removeChild(associationTypeElement);
				continue;
			}
			if(associationTypeElement.getElementsByTagName("Association").getLength()==0){
				associationsElem.removeChild(associationTypeElement);
				Element elem = YRCXmlUtils.createChild(associationsElem, "CommonCode");
				elem.setAttribute("Type", associationTypeElement.getAttribute("Type"));
				elem.setAttribute("CodeShortDescription", associationTypeElement.getAttribute("CodeShortDescription"));
			}
		}
		return associationsElem;
	}

	/**
	 * Child lines never offer related lines.
	 */
	protected boolean hasVisibleProductOrServiceAssociations(){		
		if (isAChild)
			return false;
		
		if(YRCXmlUtils.getBooleanAttribute(YRCXmlUtils.getChildElement(itemListElement, "Item"),
				"HasVisibleAssociations")){
			return true;
		}		
		
		if(hasProvidedServiceAssociated){
			return true;
		}
		
		return false;
	}

	/**
	 * Requests accessories only; the completion goes to handleAssociations, which refreshes the
	 * related-lines button.
	 */
	protected void callApiForAssociations() {
		callApi(
				API_ITEM_ONLY_ACCESSORY,
				YCDInputXMLUtils.getItemListOrderEntry(getOrgForAvailability(),
						itemId, defaultUom,
						"", sUserID, sBillToID, getContextCurrency() ,null),
				null);	
	}

	protected int getOrderStatus(){
		return ORDER_STATUS;
	}

	protected void setDirty(){
		setDirty(true);
	}

	protected void setItemId(String id){
		itemId = id;
	}

	public  Element getServiceAssociation() {
		return serviceAssociationsElem; 
	}

	/**
	 * Prices a configured item from the configuration response. Each LineItem with a valid Price
	 * adds Price × Quantity using BigDecimal. Example: 10 × 2 plus 5 × 1 gives 25. The sum becomes
	 * a locked unit price and linetotal is that sum times qty.
	 */
	public void handleComergentResponse(Document comergentParamMapDoc){
		
		Document comergentConfigXml = YCDComergentUtils.getComergentConfigXML(comergentParamMapDoc.getDocumentElement());
		if(null == comergentConfigXml){
			return;
		}
		NodeList list = comergentConfigXml.getElementsByTagName("LineItem");
		BigDecimal sum = BigDecimal.ZERO;
		for(int i = 0; i < list.getLength(); i++){
			Object obj = (Object)list.item(i);
			if(obj instanceof Element){
				if(!((Element)obj).hasAttribute("Price")){					
					continue;
				}
				String comergentPrice = ((Element)obj).getAttribute("Price");
				String comergentQty = ((Element)obj).getAttribute("Quantity");
				// LineItems whose price fails the UnitPrice type check are skipped.
				if(YRCFormatUtils.isValidDataForType("UnitPrice", comergentPrice))
				{
					sum = sum.add(new BigDecimal(comergentPrice).multiply(new BigDecimal(comergentQty)));
				}				
			}
		}		
		unitPrice=sum.toPlainString();
		linetotal = Double.parseDouble(unitPrice)*Double.parseDouble(qty);
		lockedprice = unitPrice;
		// Locking keeps the configured price from being replaced by later repricing.
		isPriceLocked = true;
		
		
		handleComergentOutput(comergentConfigXml);
		setModel("OrderLinePrice", 	computedPriceElem, false);
		setModel("LineTotal", 
		YRCXmlUtils.createDocument("Price").getDocumentElement(),false);
	}

	protected void handleComergentOutput(Document comergentConfigXml){
		setModel("ItemConfigurationXml", comergentConfigXml.getDocumentElement());
	}	

	/**
	 * Returns the text of the item instruction with type ModelPath and SeqNo "1", or null.
	 */
	public String getInstructionForModelPath()
	{
		Iterator itr =  YRCXmlUtils.
		getChildren(
				YRCXmlUtils.getChildElement(
							YRCXmlUtils.getChildElement(itemListElement, "Item"),
								"ItemInstructionList"));
		while (itr.hasNext()) {
			Element instructionElem = (Element)itr.next();
			if(YRCPlatformUI.equals(instructionElem.getAttribute("InstructionType"),"ModelPath") &&
					YRCPlatformUI.equals(instructionElem.getAttribute("SeqNo"),"1"))
			return instructionElem.getAttribute("InstructionText");
			
		}
		return null;
	}

	/**
	 * Only PS items with a PROD ordering strategy lose the quantity panel.
	 */
	private void disposeQtyPanel(String itemGroupCode , String orderingQuantityStrategy) {
		if(YRCPlatformUI.equals(itemGroupCode, "PS") && YRCPlatformUI.equals(orderingQuantityStrategy, "PROD"))
		{
			page.disposeQtyPanel();
		}
	}

	private void checkIfFulfillmentMethodIsOverridden(){
		checkIfFulfillmentMethodIsOverridden(this
				.getModel("OverriddenDeliveryMethod"));
	}

	/**
	 * Compares the allowed methods in the item list with those in the user exit output for the
	 * matching item and UOM, then shows an override icon for each method the exit turned on.
	 * Skipped for bundle components, open box lines and non-product items.
	 */
	public void checkIfFulfillmentMethodIsOverridden(
			Element orderElem) {
		if (YRCPlatformUI.isVoid(orderElem))
			return;
		if (isBundleComponent)
			return;

		boolean isPickUpOverridden = false;
		boolean isShippingOverridden = false;
		boolean isDeliveryOverridden = false;
		Element itemDetailsElement = YRCXmlUtils.getChildElement(itemListElement,
				"Item");

		if (!isOpenBoxItem && !YRCPlatformUI.isVoid(itemDetailsElement)) {
			if (isProductItem()) {

				// Get the PrimaryInformation node of the already fetched item details
				Element moreDetailsElement = YRCXmlUtils.getChildElement(itemDetailsElement,
						"PrimaryInformation");
				boolean isPickupAllowedBeforeUE = (moreDetailsElement.getAttribute(
						"IsPickupAllowed").equals("N") ? false : true);
				boolean isDeliveryAllowedBeforeUE = false;
				boolean isShipmentAllowedBeforeUE = false;
				
				// The before-exit delivery flag uses getBooleanAttribute, while the after-exit
				// flags treat anything other than "N" as allowed.
				isDeliveryAllowedBeforeUE=YRCXmlUtils.getBooleanAttribute(moreDetailsElement, "IsDeliveryAllowed");
				if (YRCPlatformUI.equals(showDeliverySeparately, "N")) {
					if (isDeliveryAllowedBeforeUE) {
						isDeliveryAllowedBeforeUE = true;
					} else if (!YRCPlatformUI.equals("N", moreDetailsElement
							.getAttribute("IsShippingAllowed"))) {
						isShipmentAllowedBeforeUE = true;
					} else if (YRCPlatformUI.equals("M", moreDetailsElement
							.getAttribute("IsDeliveryAllowed"))) {
						isDeliveryAllowedBeforeUE = true;
					}
				} else {
					if (!YRCPlatformUI.equals("N", moreDetailsElement
							.getAttribute("IsShippingAllowed"))) {
						isShipmentAllowedBeforeUE = true;
					}
					if (!YRCPlatformUI.equals("N", moreDetailsElement
							.getAttribute("IsDeliveryAllowed"))) {
						isDeliveryAllowedBeforeUE = true;
					}
					if (!YRCPlatformUI.equals("N", moreDetailsElement
							.getAttribute("IsPickupAllowed"))) {
						isPickupAllowedBeforeUE = true;
					}
				}
				
				// ShipNode, enterprise and seller are taken from the exit output for
				// setOverrideModelForCreatedLine.
				Element orderLinesElement = YRCXmlUtils.getChildElement(orderElem,
				"OrderLines");
				String shipNode = orderLinesElement.getAttribute("ShipNode");
				String enterpriseCode = orderElem.getAttribute("EnterpriseCode");
				String sellerOrg = orderElem.getAttribute("SellerOrganizationCode");

				// For each OrderLine node, compare the ItemID and
				// UOM of the OrderLine with the ItemID and UOM of the already
				// fetched itemDetailsElement.
				// If match found, then compare the IsPickupAllowed,
				// IsShippingAllowed and
				// IsDeliveryAllowed attributes with the same in the already
				// fetched itemDetailsElement for
				// determining if the said attribute has been changed through
				// the use of the UE or not
				Iterator it = YRCXmlUtils
						.getChildren(orderLinesElement);
				while (it.hasNext()) {
					Element orderLineElement = (Element) it.next();
					// Open box lines in the exit output are skipped.
					if (! YCDOpenBoxUtils.isOpenBoxItem(orderLineElement, enterpriseCode)) {
						Element newItemDetailsElement = YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails");
						Element priInfo = YRCXmlUtils.getChildElement(newItemDetailsElement,
							"PrimaryInformation");
						if (YRCPlatformUI.equals(newItemDetailsElement.getAttribute("ItemID")
								+ newItemDetailsElement.getAttribute("UnitOfMeasure"), itemDetailsElement.getAttribute("ItemID")
								+ itemDetailsElement.getAttribute("UnitOfMeasure"))) {
							setOverrideModelForCreatedLine(orderLineElement, shipNode,enterpriseCode, sellerOrg);
							boolean isPickupAllowed = (priInfo.getAttribute("IsPickupAllowed").equals("N") ? false : true);
							boolean isDeliveryAllowed = false;
							boolean isShipmentAllowed = false;
							if (YRCPlatformUI.equals("N", YRCXmlUtils.getAttribute(priInfo, "IsDeliveryAllowed")))
								isDeliveryAllowed = false;
							else
								isDeliveryAllowed = true;
							// The allowed flags from the exit output become the ones
							// getTargetModelforParent checks.
							sIsDeliveryAllowed = isDeliveryAllowed;
	
							if (YRCPlatformUI.equals("N", YRCXmlUtils.getAttribute(priInfo, "IsShippingAllowed")))
								isShipmentAllowed = false;
							else
								isShipmentAllowed = true;
							sIsShippingAllowed = isShipmentAllowed;
	
							if (YRCPlatformUI.equals(showDeliverySeparately, "N")) {
								if (isDeliveryAllowed) {
									isDeliveryAllowed = true;
								} else if (!YRCPlatformUI.equals("N", priInfo
										.getAttribute("IsShippingAllowed"))) {
									isShipmentAllowed = true;
								} else if (YRCPlatformUI.equals("M", priInfo
										.getAttribute("IsDeliveryAllowed"))) {
									isDeliveryAllowed = true;
								}
							} else {
								if (!YRCPlatformUI.equals("N", priInfo
										.getAttribute("IsShippingAllowed"))) {
									isShipmentAllowed = true;
								}
								if (!YRCPlatformUI.equals("N", priInfo
										.getAttribute("IsDeliveryAllowed"))) {
									isDeliveryAllowed = true;
								}
								if (!YRCPlatformUI.equals("N", priInfo
										.getAttribute("IsPickupAllowed"))) {
									isPickupAllowed = true;
								}
							}
	
							if (!isPickupAllowedBeforeUE && isPickupAllowed) {
								isPickUpOverridden = true;
							}
	
							// In combined mode, shipping or delivery counts as overridden only
							// when neither was allowed before the exit.
							if (YRCPlatformUI.equals(showDeliverySeparately, "N")) {
								if (!isShipmentAllowedBeforeUE
										&& !isDeliveryAllowedBeforeUE
										&& isShipmentAllowed) {
									isShippingOverridden = true;
								}
								if (!isShipmentAllowedBeforeUE
										&& !isDeliveryAllowedBeforeUE
										&& isDeliveryAllowed) {
									isDeliveryOverridden = true;
								}
							} else {
								if (!isShipmentAllowedBeforeUE && isShipmentAllowed) {
									isShippingOverridden = true;
								}
								if (!isDeliveryAllowedBeforeUE && isDeliveryAllowed) {
									isDeliveryOverridden = true;
								}
							}
	
							page.disableDeliveyMethod(isDeliveryAllowed, isShipmentAllowed,	isPickupAllowed);
						}
					}
				}
				// Icons are refreshed even when no line matched, which clears them.
				page.showFulfillmentMethodOverrideIcons(isShippingOverridden, isDeliveryOverridden, isPickUpOverridden);
			}
		}
	}

	/**
	 * Builds a one-line OverriddenDeliveryMethod model from a created line, but only when the user
	 * exit is implemented and no such model exists yet. Several attributes and the attribute
	 * groups are removed from that line's own ItemDetails before it is copied.
	 */
	private void setOverrideModelForCreatedLine(Element orderLineElement,
			String shipNode, String enterpriseCode, String sellerOrg) {
		if (!YRCPlatformUI.isVoid(getModel("OverriddenDeliveryMethod")))
			return;

		if (!isUEImpl)
			return;

		Document order = YRCXmlUtils.createDocument("Order");
		Element itemDetails = YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails");
		Element PrimaryInformation = YRCXmlUtils.getChildElement(itemDetails, "PrimaryInformation");
		Element ItemAttributeGroupTypeList = YRCXmlUtils.getChildElement(itemDetails, "ItemAttributeGroupTypeList");
		if(!YRCPlatformUI.isVoid(ItemAttributeGroupTypeList)){
			itemDetails.removeChild(ItemAttributeGroupTypeList);
		}

		String itemGroupCode = orderLineElement.getAttribute("ItemGroupCode");
		itemDetails.setAttribute("ItemGroupCode", itemGroupCode);

		PrimaryInformation.removeAttribute("MaxOrderQuantity");
		PrimaryInformation.removeAttribute("MinOrderQuantity");
		PrimaryInformation.removeAttribute("ExtendedDescription");
		PrimaryInformation.removeAttribute("Status");
		PrimaryInformation.removeAttribute("Description");
		Element elemOrder = order.getDocumentElement();
		Element orderLines = YRCXmlUtils.createChild(elemOrder, "OrderLines");
		Element orderLine = YRCXmlUtils.createChild(orderLines, "OrderLine");
		YRCXmlUtils.importElement(orderLine, itemDetails);
		orderLines.setAttribute("ShipNode", shipNode);
		elemOrder.setAttribute("EnterpriseCode", enterpriseCode );
		elemOrder.setAttribute("SellerOrganizationCode", sellerOrg );
		setModel("OverriddenDeliveryMethod", elemOrder);
	}

	public void cancelLine() {
		Document order = YRCXmlUtils.createDocument("Order");
		Element eOrder = order.getDocumentElement();
		eOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
		Element eOrderLines = YRCXmlUtils.createChild(eOrder, "OrderLines");
		Element eOL = YRCXmlUtils.createChild(eOrderLines, "OrderLine");
		eOL.setAttribute("Action", "CANCEL");
		eOL.setAttribute("OrderLineKey", orderLineKey);
		// "n" makes the changeOrder completion mark the line cancelled rather than removing it.
		page.setData("removeline", "n");
		callApi("changeOrder", order, page.getParent());

	}

	private boolean isProductItem() {
		return YRCPlatformUI.equals(itemGroupCode, "PROD");
	}

	protected boolean isProVidedServiceItem() {
		return YRCPlatformUI.equals(itemGroupCode, "PS");
	}

	public void setAsChild(String parentTooltip) {
		if (isProVidedServiceItem()) {
			page.addIconToItemPanel("RelatedServiceIcon", parentTooltip, "child", false);
		} else {
			page.addIconToItemPanel("ChildIcon", parentTooltip, "child", false);
		}
		isAChild = true;
		page.setVisibleBtnRelatedLines(false);
		page.setVisibleBtnRelatedProdLines(false);
	}

	public boolean isStandAloneServiceItem() {
		return isStandAloneServiceItem;
	}

	/**
	 * Returns null for a blank or zero quantity. Saved lines include their line and header keys.
	 * The result carries the user exit overrides, and an exception returns whatever was built.
	 */
	private Document createInputforGetOptionsForOrderEntry(String itemId,
			String productClass, String uom, String qty,
			String enterpriseCode, String[] nodes, Element shipToElem) {

		Document availabilityApiInput =null;

		try
		{
			if(YRCPlatformUI.isVoid(qty) || Double.parseDouble(qty) ==0)
			{
				return availabilityApiInput;
			}
			if (!YRCPlatformUI.isVoid(orderLineKey))
				availabilityApiInput = YCDInputXMLUtils
						.createInputforGetOptionsForOrderEntry(orderLineKey,
								orderHeaderKey, itemId, productclass, uom, qty,
								enterpriseCode, shipNodes, getShipToAddress());
			else
				availabilityApiInput = YCDInputXMLUtils.createInputforGetOptionsForOrderEntry(
								itemId, productclass, uom, qty, enterpriseCode,
								shipNodes, getShipToAddress());
	
			Element tempavailabilityApiInput = populateOverridesFlagInInput(availabilityApiInput);
			if (!YRCPlatformUI.isVoid(tempavailabilityApiInput))
				return tempavailabilityApiInput.getOwnerDocument();
			else
				return null;
		}catch(Exception e)
		{
			// fall back to whatever input was built so far
		}
		return availabilityApiInput;
	}

	protected String getDefaultUom() {
		return defaultUom;
	}

	public void setOrderLinesModel(Element e) {
		setModel("OrderLines", e);
	}

	public Element getDraftOrderLineElem() {
		return draftOrderLineElem;
	}

	public boolean isInCancelledStatus() {
		return isCancelled;
	}

	public void markAsCancelled() {
		isCancelled = true;
	}

	/**
	 * Records the defaulted method on a shallow copy of the target line. DEL or SHP becomes SHP
	 * when delivery is not allowed, per the exit output or else the item's PrimaryInformation.
	 */
	public void updateOrderLine(String deliveryMethod) {
		Element finalDeliverymethod = null;
		Element orderLine = (Element) getTargetModel("OrderLine")
				.cloneNode(false);
		if(deliveryMethod.equalsIgnoreCase("DEL") || deliveryMethod.equalsIgnoreCase("SHP")){
			if(YRCPlatformUI.isVoid(overriddenDeliveryMethod))
				finalDeliverymethod = moreDetailsElement;
			else{
		NodeList nl = overriddenDeliveryMethod
						.getElementsByTagName("PrimaryInformation");
				finalDeliverymethod =(Element) nl.item(0);
			}
			if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(finalDeliverymethod,
					"IsDeliveryAllowed"), "N"))
				deliveryMethod = "SHP";
		}
		orderLine.setAttribute("DefaultedDeliveryMethod", deliveryMethod);
		setModel("DefaultedDeliverymethod", orderLine, false);
	}

	public boolean isBundleParent() {
		return isBundleParent;
	}

	public boolean isBundleComponent() {
		return isBundleComponent;
	}

	public String getComponentQtyFactor() {
		return componentQtyFactor;
	}

	public boolean isLinePriceForInfoOnly() {
		return isLinePriceForInfoOnly;
	}

	public String getBundlePricingStrategy() {
		return sBundlePricingStrategy;
	}

	/**
	 * Method to be invoked on invoking the style item link.
	 * 
	 * @param modelItemID
	 *            A pure string denoting the itemID (number)
	 */
	protected void styleItemLinkSelected(String modelItemID) {
		handleStyleItem(null, null, modelItemID);
	}

	protected void setItemConfigurationModel(Element eConfigXml) {
		setModel("ItemConfigurationXml", eConfigXml);

	}

	public Element getItemConfigurationXml() {
		return getModel("ItemConfigurationXml");
	}

	public void setInitialComponentElem(ArrayList configurableComponentList) {
		this.configurableComponentList = configurableComponentList;
	}

	protected Element getInputForComergentConfig() {

		Document input = YRCXmlUtils.createDocument("Item");
		Element eInput = input.getDocumentElement();
		eInput.setAttribute("EnterpriseCode", enterpriseCode);
		eInput.setAttribute("Currency", getModel("Currency")
				.getAttribute("Currency"));
		eInput.setAttribute("OrganizationCode", sOrgCode);
		if (!YRCPlatformUI.isVoid(sBillToID))
			eInput.setAttribute("CustomerID", sBillToID);
		if(!YRCPlatformUI.isVoid(sUserID))
			eInput.setAttribute("BuyerUserId", sUserID);
		if (!YRCPlatformUI.isVoid(getItemConfigurationXml()))
			eInput.setAttribute("BomXML", YRCXmlUtils
					.getString(getItemConfigurationXml()));
		eInput.setAttribute("ModelName", getConfigurableModelName());

		if (isPreconfigured() && !isConfigChanged())
			eInput.setAttribute("SKUName", itemId);

		if (!YRCPlatformUI.isVoid(orderLineKey))
			eInput.setAttribute("OrderLineKey", orderLineKey);

		if (!YRCPlatformUI.isVoid(getConfigurationKey()))
			eInput.setAttribute("ConfigurationKey", getConfigurationKey());

		return eInput;
	}

	/**
	 * A change marks the item configured, shows the reconfigure button, sets fulfillment to
	 * Unknown, rebinds the price and line models and raises a Reload event.
	 */
	public void setIsConfigChanged(boolean isConfigChanged) {
		_isConfigChanged = isConfigChanged;
		if (isConfigChanged) {
			setIsConfigured(isConfigChanged);
			showReConfigButton();
			page.changeUIforItem();
			page
					.setDeliveryMethodAndRelatedInformation(shipNodes, "Unknown",
							"Unknown", "Unknown", "Unknown", false);

			Element eAction = YRCXmlUtils.createDocument("Action")
					.getDocumentElement();
			
			if(!YRCPlatformUI.isVoid(getModel("OrderLinePrice"))) setModel("OrderLinePrice", getModel("OrderLinePrice"));
			if(!YRCPlatformUI.isVoid(getModel("OrderLines"))) setModel("OrderLines", getModel("OrderLines"));
			eAction.setAttribute("EventAction", "Reload");
			page.raiseEvent(eAction);
		}

	}

	public void setIsConfigured(boolean isConfigured) {
		_isConfigured = isConfigured;
	}

	public boolean isConfigChanged() {
		return _isConfigChanged;
	}

	public boolean isConfigured() {
		return _isConfigured;
	}

	public void setConfigurationKey(String configurationKey) {
		_configurationKey = configurationKey;
	}

	public String getConfigurationKey() {
		return _configurationKey;
	}

	public boolean isPreconfigured() {
		return _isPreconfigured;
	}

	public boolean isConfigurable() {
		return _isConfigurable;
	}

	public String getConfigurableModelName() {
		return _configModelName;
	}

	/**
	 * Loads a model item as a placeholder awaiting a style choice, showing the style link and the
	 * item details.
	 */
	public void addModelItem(Element modelItemElement) {
		if (null == modelItemElement)
			return;
		
		chooseStyle = 1;
		String modelItemID = modelItemElement.getAttribute("ItemID");
		page.setIsStylizedItem(true);

		page.setStyleSizeLinkData(modelItemID);
		page.showLinkStyleSize(true);

		page.setMode(0);
		page.setStatus(1);
		if (ORDER_STATUS == 1)
			page.addIconToItemPanel("Asterisk", YRCPlatformUI
					.getString("Tool_Tip_New_Line"), "new", false);

		itemId = YRCXmlUtils.getAttributeValue(modelItemElement,
				"/Item/@ItemID");
		itemGroupCode = YRCXmlUtils.getAttributeValue(modelItemElement,
				"/Item/@ItemGroupCode");
		productclass = YRCXmlUtils.getAttributeValue(modelItemElement,	"/Item/PrimaryInformation/@DefaultProductClass");
		defaultUom = modelItemElement.getAttribute("UnitOfMeasure");
		uom = defaultUom;
		orderingQuantityStrategy = YRCXmlUtils.getAttributeValue(modelItemElement,	"/Item/PrimaryInformation/@OrderingQuantityStrategy");

		setAssociations(modelItemElement);
		page.changeUIForModelItem();

		setModel("ItemDetails", modelItemElement, false);
		setDirty(true);
	}

	public int getChooseStyle() {
		return chooseStyle;
	}

	public boolean isUEImplemented() {
		return isUEImpl;
	}

	
	/**
	 * Without an ItemDetails model, a minimal Item with the current ID and UOM is returned.
	 */
	public Element getItemDetails() {
		Element toReturn = getModel("ItemDetails");

		if (YRCPlatformUI.isVoid(toReturn)) {
			toReturn = YRCXmlUtils.createDocument("Item")
					.getDocumentElement();
			toReturn.setAttribute("ItemID", itemId);
			toReturn.setAttribute("UnitOfMeasure", uom);
		}
		return toReturn;
	}

	public boolean isCancelLineRequired() {
		return isCancelLineRequired;
	}

	public boolean isPreconfigChangeToConfig() {
		return isPreconfigChangeToConfig;
	}

	/**
	 * Shows the bundle components of the selected line, either through the
	 * unit price link of a draft line or in a popup.
	 */
	public void openPopupForViewingBundleComponentsForSelectedLine() {
		Element itemElement = null;	
		// Saved lines open the components through the unit price link; new lines open a popup for
		// the list's item.
		if (!YRCPlatformUI.isVoid(draftOrderLineElem)) {
			page.lnkUnitPriceSelected();	
		}else if(!YRCPlatformUI.isVoid(itemListElement)){
			itemElement = YRCXmlUtils.getChildElement(itemListElement,
			"Item");
			if(YRCPlatformUI.isVoid(itemElement)){
				return;
			}else{
				// The popup's item is called as the store when known, otherwise as the enterprise.
				if (YRCPlatformUI.isVoid(store))
					itemElement.setAttribute("CallingOrganizationCode", enterpriseCode);
				else
					itemElement.setAttribute("CallingOrganizationCode", store);

				if (!YRCPlatformUI.isVoid(sBillToID))
					itemElement.setAttribute("CustomerID", sBillToID);
				
				YCDViewBundleComponentsPopup bundleComponentPopup = new YCDViewBundleComponentsPopup(
						YRCPlatformUI.getShell(), 0, itemElement);
				YRCDialog dialog = new YRCDialog(bundleComponentPopup,
						445, 270, YRCPlatformUI
								.getString("Bundle_Components"),
						"ApplicationTitleImage");
				dialog.open();
			}
		}
	}

	/** Shows the ordered quantity error message on the add item page's wizard.
	 * @param observer
	 */
	public void showQtyError(IYCDUIChangeSource observer){
		// Shows the message only when the observer is the add item page and its wizard behavior
		// can show customer messages.
		if(observer instanceof YCDOrderEntryAddItemPage && ((YCDOrderEntryAddItemPage) observer).getWizardBehavior() instanceof IYCDMessage){
				String messageerror = YCDFormatUtils.getErrorMesssageForBinding("OrderedQty");
				((IYCDMessage)((YCDOrderEntryAddItemPage) observer).getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage(messageerror));
		}
	}	

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		Object source = e.getSource();
		if (source instanceof Element){
			//get the EventAction from the xml
			Element eventXML = (Element) source;
			String eventAction = eventXML.getAttribute("EventAction");
			//if the event action is ErrorValidationOverridden then raise an event
			if(YRCPlatformUI.equals(eventAction, "ErrorValidationOverridden")){		
				page.raiseEvent(eventXML);
			}
		}
	}


	/**
	 * Handles overriding of actions
	 */
	public void handleOverrideAction(){
		// Does nothing without an error panel.
		if(!YRCPlatformUI.isVoid(this.errorPanel)){
			//dispatch the override behavior
			this.errorPanel.getBehavior().overrideValidation();
		}
	}

	/**
	 * Handles overriding of events
	 * @param eventXML
	 */
	public void handleOverrideEventReceived(Element eventXML){
		//If the event is meant for this item and a valid error panel exists
		if(isEventItemEqualToThisItem(eventXML)  && !YRCPlatformUI.isVoid(this.errorPanel)){
			this.errorPanel.getBehavior().resetOverride(YRCXmlUtils.getChildElement(eventXML, "OverrideResult"));
		}
	}

	/**
	 * Returns if the event item is same as this item
	 * @param eventXML
	 * @return
	 */
	private boolean isEventItemEqualToThisItem(Element eventXML){
		//only if a valid order line exists in the input model and its corressponding order line exists in the event xml
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eventXML, "OrderLine"))
				&& !YRCPlatformUI.isVoid(this.getModel("OrderLines"))){
			// Items match on ItemID, UnitOfMeasure and ProductClass of the bound line and the
			// event's line.
			Element thisItem = YRCXmlUtils.getChildElement(this.getModel("OrderLines"), "Item");
			Element eventItem = YRCXmlUtils.getChildElement( YRCXmlUtils.getChildElement(eventXML, "OrderLine"),"Item");
			//return whether itemid, uom and productclass are equal
			return !YRCPlatformUI.isVoid(thisItem) && !YRCPlatformUI.isVoid(eventItem) &&
			YRCPlatformUI.equals(thisItem.getAttribute("ItemID"), eventItem.getAttribute("ItemID")) &&
			YRCPlatformUI.equals(thisItem.getAttribute("UnitOfMeasure"),eventItem.getAttribute("UnitOfMeasure")) &&
			YRCPlatformUI.equals(thisItem.getAttribute("ProductClass"), eventItem.getAttribute("ProductClass"));
		}
		return false;
	}	


	/**
	 *
	 * @return true unless the panel status is 1
	 */
	public boolean shouldSetFocusToCtrl(){
		return (page.getStatus()!= 1);
	}


	/**
	 * @return the uom
	 */
	public String getUom() {
		return uom;
	}

	/**
	 * Stores OriginalUnitPrice only when it is missing or empty; otherwise the model is set again
	 * unchanged.
	 */
	private void setModelForPriceTrack(String sPrice) {
		Element elemRoot=null;
		if(YRCPlatformUI.isVoid(getModel("OrderLinePriceTrack")))
		{
			elemRoot = YRCXmlUtils.createDocument("Price").getDocumentElement();
			elemRoot.setAttribute("OriginalUnitPrice", sPrice);
			setModel("OrderLinePriceTrack", elemRoot,false);
		}
		else if(YRCXmlUtils.hasAttribute(getModel("OrderLinePriceTrack"), "OriginalUnitPrice") && YRCPlatformUI.isVoid(getModel("OrderLinePriceTrack").getAttribute("OriginalUnitPrice")))
		{
			Element elemModel = getModel("OrderLinePriceTrack");
			elemModel.setAttribute("OriginalUnitPrice", sPrice);
			setModel("OrderLinePriceTrack", elemModel,false);
		}
		else
		{
			setModel("OrderLinePriceTrack", getModel("OrderLinePriceTrack"),false);
		}
	}

	/**
	 *
	 * @param sKitCode
	 */
	private void handleConfigurableButton(String sKitCode) {
		// Configurable items show preconfigured, reconfigured or unconfigured state by key;
		// non-configurable BUNDLE parents show the view-components button.
		if (isConfigurable()) 
		{
			if (isPreconfigured() && YRCPlatformUI.isVoid(getConfigurationKey())) {
				showPreConfigButton();
			} else if (!YRCPlatformUI.isVoid(getConfigurationKey())) {
				showReConfigButton();
			} else {
				showUnconfiguredButton();
			}
		} 
		else if (isBundleParent() && !YRCPlatformUI.isVoid(sKitCode) && YRCPlatformUI.equals(sKitCode, "BUNDLE")) 
		{
			showPreConfigButton();
			showConfigButton("Bundle");
		}
	}

	/**
	 *
	 * @param eRoot
	 */
	private void setConfigurableItemInfo(Element eRoot) {
		Element ePrimaryInfo = null;
		if (!YRCPlatformUI.isVoid(eRoot)) {
			Element eItemDetails = null;

			// An OrderLine sets the configuration key from its own attribute, even when empty;
			// item-level keys only fill an empty key.
			if (YRCPlatformUI.equals(eRoot.getNodeName(), "OrderLine")) {
				_configurationKey = eRoot.getAttribute("ConfigurationKey");
				eItemDetails = YRCXmlUtils.getChildElement(eRoot, "ItemDetails");
			} else if (YRCPlatformUI.equals(eRoot.getNodeName(), "ItemList")) {
				eItemDetails = YRCXmlUtils.getChildElement(eRoot, "Item");
			} else if (YRCPlatformUI.equals(eRoot.getNodeName(), "Item")) {
				eItemDetails = eRoot;
			}
			if (!YRCPlatformUI.isVoid(eItemDetails)) {
				ePrimaryInfo = YRCXmlUtils.getChildElement(eItemDetails,"PrimaryInformation");
			}
		}
		if (!YRCPlatformUI.isVoid(ePrimaryInfo)) {
			_isConfigurable = YRCXmlUtils.getBooleanAttribute(ePrimaryInfo,	"IsConfigurable");
			_isPreconfigured = YRCXmlUtils.getBooleanAttribute(ePrimaryInfo, "IsPreConfigured");
			_configModelName = ePrimaryInfo.getAttribute("ConfigurationModelName");
			if (YRCPlatformUI.isVoid(_configurationKey) && !YRCPlatformUI.isVoid(ePrimaryInfo.getAttribute("ConfigurationKey")))
				_configurationKey = ePrimaryInfo.getAttribute("ConfigurationKey");
		}
	}

	/**
	 *
	 * @param inputElem
	 */
	protected void openBrowser(Element inputElem) {
		// Focus is moved first; the dialog's BOM, when returned, marks the configuration changed.
		YCDUIUtils.setFocusOnFirstEditableField(page.getParent());

		String popupTitle = "Configure_Item";
		YCDOrderEntryConfigureBrowser browser = new YCDOrderEntryConfigureBrowser(YRCPlatformUI.getShell(), SWT.NONE, inputElem);
		browser.getBehavior().initPage();
		YRCDialog dig = new YRCDialog(browser, 1024, 550, popupTitle, null);
		dig.open();
		if (!YRCPlatformUI.isVoid(browser.getBehavior().getComergentBOMElem())) {
			setItemConfigurationModel(browser.getBehavior().getComergentBOMElem());
			setDirty(true);
			setIsConfigChanged(true);
		}
		browser = null;
		System.gc();
	}

	/**
	 * Shows the configuration button; it is disabled when the page mode is 2.
	 */
	public void showConfigButton() {
		((GridData) page.btnConfiguration.getLayoutData()).exclude = false;
		// The button is disabled for confirmed lines (mode 2).
		hideOrShowControl(page.btnConfiguration, true);
		if (this.page.getMode() == 2) {
			page.btnConfiguration.setEnabled(false);
		}
	}

	/**
	 * The bundle variant re-enables the button, even in mode 2, and sets the bundle icon when a
	 * bundle value is given.
	 */
	public void showConfigButton(String bundle) {
		showConfigButton();
		page.btnConfiguration.setToolTipText(YRCPlatformUI.getString("View_Bundle_Components"));
		page.btnConfiguration.setData("Bundle", bundle);
		if(!(YRCPlatformUI.isVoid(bundle))) {
			page.btnConfiguration.setImage(YRCPlatformUI.getImage(YCDBundleUtil.getThemeForBundleIcon()));
		}
		page.btnConfiguration.setEnabled(true);
	}

	private void showUnconfiguredButton() {
		showConfigButton();
		page.btnConfiguration.setImage(YRCPlatformUI.getImage(YCDBundleUtil.getThemeForBundleIcon()));
		page.btnConfiguration.setToolTipText(YRCPlatformUI.getString("Configurable_Bundle"));
		page.btnConfiguration.setEnabled(true);
	}

	private void showCompletedButton(String sToolTipText) {
		page.btnConfiguration.setImage(YRCPlatformUI.getImage(YCDBundleUtil.getThemeForCompletedBundleIcon()));
		page.btnConfiguration.setToolTipText(YRCPlatformUI.getString(sToolTipText));
	}

	public void showPreConfigButton() {
		showConfigButton();
		showCompletedButton("Preconfigured_Bundle");
	}

	public void showConfiguredButton() {
		showConfigButton();
		showCompletedButton("Configurable_Bundle");
	}

	public void showReConfigButton() {
		showConfigButton();
		showCompletedButton("Reconfigured_Bundle");
	}

	/**
	 * @param sOrganizationCode
	 * @param sQuantity
	 * @return input document for getInventory
	 */
	private Document getInventoryInput( String sOrganizationCode, String sQuantity) {
		// Only product items get an input, and not when the item is configurable, not
		// preconfigured and has no configuration key.
		if ( isProductItem()) {
			//an unconfigured configurable item that is not preconfigured gets no input
			if (!( isConfigurable() && !isPreconfigured() && YRCPlatformUI.isVoid(getConfigurationKey()) ))
			{
				return this.createInputforGetOptionsForOrderEntry(this.itemId, this.productclass, this.defaultUom, sQuantity, sOrganizationCode, this.shipNodes, getShipToAddress());
			}
		}
		return null;
	}

	/**
	 * @return the draftOrderFlag
	 */
	protected boolean getDraftOrderFlag() {
		return draftOrderFlag;
	}

	/**
	 * Cached availability applies whenever the real-time inventory rule is not true.
	 */
	private boolean getAvailabilityFromCache(){
		boolean getRealTimeInv=YRCXmlUtils.getBoolean(YCDApplicationContext.getInstance().getRule("YCD_REAL_TIME_INVENTORY_CHECK",enterpriseCode));
		return !getRealTimeInv;
	}

	/**
	 * Sets a local model holding the TransactionalLineId for this line.
	 * @param lineNo
	 */
	public void setTransactionLineId(int lineNo) {
		Element transactionElement = YRCXmlUtils.createDocument("TransactionalLineId").getDocumentElement();
		transactionElement.setAttribute("TransactionalLineId", String.valueOf(lineNo));
		setModel("TransactionalLineId",transactionElement);
	}

	/**
	 *
	 * @return the currency of the Currency model, or null if there is none
	 */
	public String getContextCurrency() {
		if(!YRCPlatformUI.isVoid(getModel("Currency")))
			return getModel("Currency").getAttribute("Currency");
		return null;
	}

	protected boolean isProdItemRequired() {
		return isProdItemRequired;
	}

	public void setProdItemRequired(boolean isProdItemRequired) {
		this.isProdItemRequired = isProdItemRequired;
	}

	/**
	 * Opens the service options screen. When it returns OrderLineOption elements, the options are
	 * kept, recorded in the checked map and set as the ModifiedOptions model.
	 */
	public void openServiceOptions() {

		Element inputElem = getInputForDSO();
		YCDDSOScreen lineActionsPopup = new YCDDSOScreen(YRCPlatformUI.getShell(), SWT.NONE, inputObject, inputElem);
		lineActionsPopup.addChangeListener(this);
		YCDDialog dialog = new YCDDialog(lineActionsPopup, 630, 350, YRCPlatformUI.getString("Manage_Service_Options"), "ApplicationTitleImage");
		dialog.open();

		//only when the screen returned option changes
		Element modelWithOptions = lineActionsPopup.getBehavior().getChangeOrderInput();
		if(!YRCPlatformUI.isVoid(modelWithOptions) && haveOptionsModified(modelWithOptions)){

			modifiedOptions = getorderlineoptions(modelWithOptions);
			updateCheckedMap(modifiedOptions);
			// if null do not add it to the model
			if(null != modifiedOptions)
				setModel("ModifiedOptions",modifiedOptions,false);
		}
	}

	/**
	 *
	 * @param modifiedOptions2
	 * @return
	 */
	private boolean haveOptionsModified(Element modifiedOptions2) {
		// Any OrderLineOption element counts as a change.
		NodeList nl = modifiedOptions2.getElementsByTagName("OrderLineOption");

		if(null != nl  && nl.getLength()>0) {
			return true;
		}
		return false;
	}

	/**
	 *
	 * @param modifiedOptions2
	 */
	private void updateCheckedMap(Element modifiedOptions2) {
		// Marks each option checked by OptionItemID followed by OptionUOM, drops it on REMOVE, and
		// stores an overridden price under the key with "_OptionPrice" appended. Example: option
		// O1 in EACH gives "O1EACH" = "Y".
		Iterator<Element> itr = YRCXmlUtils.getChildren(modifiedOptions2);
		String key="";
		Element option=null;
		while(itr.hasNext()) {
			option=itr.next();
			key = option.getAttribute("OptionItemID")+option.getAttribute("OptionUOM");
			if(checkedOrderLineOptionsMap.containsKey(key)){
				if(option.getAttribute("Action").equals("REMOVE"))
					checkedOrderLineOptionsMap.remove(key);
				else
					checkedOrderLineOptionsMap.put(key, "Y");
			}
			else{
				checkedOrderLineOptionsMap.put(key, "Y");
			}
			// The override flag is removed after its price is recorded.
			if("Y".equals(option.getAttribute("IsPriceOverridden"))){
				checkedOrderLineOptionsMap.put(key+"_OptionPrice", option.getAttribute("OptionPrice"));
				option.removeAttribute("IsPriceOverridden");
			}
		}
	}

	/**
	 *
	 * @param modelWithOptions
	 * @return
	 */
	private Element getorderlineoptions(Element modelWithOptions) {

		Element oLines = YRCXmlUtils.getChildElement(modelWithOptions,"OrderLines");
		Element oLine = YRCXmlUtils.getChildElement(oLines,"OrderLine");
		if( null != oLine )
			return YRCXmlUtils.getChildElement(oLine, "OrderLineOptions");
		return null;
	}

	/**
	 * Return input for delivery service options screen
	 */
	private Element getInputForDSO(){
		// 2 modes can be there 1. ORDER_LINE_NO_ORDER for new line 
		//						2. ORDER_LINE for savedLine
		String OLOptionMode = "";
		((YRCEditorInput)inputObject).getXml();
		// Lines with an OrderLineKey use ORDER_LINE mode; others use ORDER_LINE_NO_ORDER. The mode
		// is written into the editor input XML for the screen.
		if(inputObject instanceof YRCEditorInput){
			Element orderLine = getModel("OrderLines");
			if(null!= orderLine && !YRCPlatformUI.isVoid(orderLine.getAttribute("OrderLineKey"))){
				((YRCEditorInput)inputObject).getXml().setAttribute("Mode", "ORDER_LINE");
				OLOptionMode = "ORDER_LINE";
			}
			else {
				((YRCEditorInput)inputObject).getXml().setAttribute("Mode", "ORDER_LINE_NO_ORDER");
				OLOptionMode = "ORDER_LINE_NO_ORDER";
			}

		}

		Element orderLine = getModel("OrderLines");

		Document dummyorder = YRCXmlUtils.createDocument("Order");

		Element dummyorderLines = YRCXmlUtils.createChild(dummyorder.getDocumentElement(), "OrderLines");

		// A new line builds one option per item option, checked from the map.
		if(OLOptionMode.equals("ORDER_LINE_NO_ORDER")){
			String organizationCode = null;
			if(YCDApplicationContext.getInstance().isStoreApplication())
			{
				organizationCode  = getStore();

			}
			else
			{
				organizationCode = enterpriseCode;
			}
			dummyorder.getDocumentElement().setAttribute("CallingOrganizationCode", organizationCode);
			Element itemDetailsModel = getModel("ItemDetails");
			Element ItemOptions = YRCXmlUtils.getChildElement(itemDetailsModel,"ItemOptionList");
			Element dummyorderLine = YRCXmlUtils.createChild(dummyorderLines, "OrderLine");
			Element model=getModel("Currency");	
			YRCXmlUtils.setAttribute(dummyorderLine, "Currency", YRCXmlUtils.getAttribute(model, "Currency"));	

			Element dummyItem = YRCXmlUtils.createChild(dummyorderLine, "Item");
			YRCXmlUtils.setAttribute(dummyItem, "ItemID", YRCXmlUtils.getAttribute(itemDetailsModel, "ItemID"));
			YRCXmlUtils.setAttribute(dummyItem, "ItemShortDesc", YRCXmlUtils.getAttributeValue(itemDetailsModel, "/Item/PrimaryInformation/@ShortDescription" ));
			Element dummyOptions = YRCXmlUtils.getChildElement(dummyorderLine, "OrderLineOptions",true);

			//build an order line option for each item option
			Iterator<Element> optionsItr = YRCXmlUtils.getChildren(ItemOptions);
			Element dummyOption=null,itemOption = null ;
			while(optionsItr.hasNext()) {
				itemOption= optionsItr.next();
				dummyOption = YRCXmlUtils.createChild(dummyOptions, "OrderLineOption");

				getOrderLineOptionFromItemOption(dummyOption,itemOption);
				setCheckedAttr(dummyOption);
			}
		}
		else if(OLOptionMode.equals("ORDER_LINE")){
			// A saved line records its options, marks them checked, then merges in changes made in
			// this session.
			setCheckedAttrForLine(orderLine);
			YRCXmlUtils.getChildElement(orderLine,"OrderLineOptions");
			mergeAndPrepareOptionsForOLMode(orderLine);
			Element model=getModel("Currency");
			YRCXmlUtils.setAttribute(orderLine, "Currency", YRCXmlUtils.getAttribute(model, "Currency"));
			YRCXmlUtils.importElement(dummyorderLines,orderLine);
		}

		return dummyorder.getDocumentElement();
	}

	/**
	 * @param orderLine
	 */
	private void mergeAndPrepareOptionsForOLMode(Element orderLine) {
		// For each modified option, the saved option with the same ID and UOM is marked Checked Y,
		// or Checked N on REMOVE. Unmatched options that are not removed are added as checked
		// copies.
		Iterator<Element> itrModifiedOptions = YRCXmlUtils.getChildren(modifiedOptions);
		Element savedLineOptions = YRCXmlUtils.getChildElement(orderLine,"OrderLineOptions");

		NodeList savedOptions = orderLine.getElementsByTagName("OrderLineOption");
		Element modifiedOpton = null;
		while(itrModifiedOptions.hasNext()) {
			modifiedOpton = itrModifiedOptions.next();

			//loop on saved options
			boolean optionFound = false;
			Element savedOption = null;
			for (int i = 0; i < savedOptions.getLength(); i++) {
				savedOption = (Element)savedOptions.item(i);
				if(areOrderOptionsame(modifiedOpton,savedOption)) {
					if(!modifiedOpton.getAttribute("Action").equals("REMOVE")){
						savedOption.setAttribute("Checked", "Y");
						optionFound = true;
						break;
					}
					else {
						optionFound = true;
						savedOption.setAttribute("Checked", "N");
					}
				}
			}

			if(!optionFound && ! modifiedOpton.getAttribute("Action").equals("REMOVE") ){
				modifiedOpton.setAttribute("Checked", "Y");
				YRCXmlUtils.importElement(savedLineOptions,(Element)modifiedOpton.cloneNode(true));
			}
		}
	}

	/**
	 *
	 * @param orderLine
	 */
	private void setCheckedAttrForLine(Element orderLine) {
		Element olOptions = YRCXmlUtils.getChildElement(orderLine,"OrderLineOptions");
		updateCheckedMap(olOptions);
		Iterator<Element> itr =  YRCXmlUtils.getChildren(olOptions);
		Element option = null;
		while(itr.hasNext()) {
			option =  itr.next();
			setCheckedAttr(option);
		}
	}

	/**
	 *
	 * @param dummyOption
	 */
	private void setCheckedAttr(Element dummyOption) {
		// Checked state and overridden price both come from checkedOrderLineOptionsMap.
		String key = dummyOption.getAttribute("OptionItemID") + dummyOption.getAttribute("OptionUOM");
		if(checkedOrderLineOptionsMap.containsKey(key)) {
			dummyOption.setAttribute("Checked", "Y");
		}
		if(checkedOrderLineOptionsMap.containsKey(key+"_OptionPrice")) {
			dummyOption.setAttribute("OptionPrice", checkedOrderLineOptionsMap.get(key+"_OptionPrice"));
		}
	}

	/**
	 *
	 * @param dummyOption
	 * @param itemOption
	 */
	private void getOrderLineOptionFromItemOption(Element dummyOption, Element itemOption) {
		Element eleOption =itemOption;
		Element newOption = dummyOption;

		// Item option attribute OptionItemId becomes OptionItemID. New options get quantity 1.00
		// and NewOption "Y".
		newOption.setAttribute("OptionItemID", eleOption.getAttribute("OptionItemId"));
		newOption.setAttribute("OptionDescription", eleOption.getAttribute("OptionItemShortDesc"));
		newOption.setAttribute("OptionPrice", eleOption.getAttribute("OptionPrice"));
		newOption.setAttribute("OptionUOM", eleOption.getAttribute("OptionUOM"));
		newOption.setAttribute("Quantity", "1.00");
		newOption.setAttribute("NewOption", "Y");

	}

	/**
	 *
	 * @param ItemOption
	 * @param OrderLineOption
	 * @return
	 */
	private boolean areItemOptionOrderOptionsame(Element ItemOption, Element OrderLineOption) {
		// Matches an item option and a line option on ID and UOM, despite the different case of
		// the ID attribute name.
		return OrderLineOption.getAttribute("OptionItemID").equals(ItemOption.getAttribute("OptionItemId")) 
		&& OrderLineOption.getAttribute("OptionUOM").equals(ItemOption.getAttribute("OptionUOM"));
	}

	/**
	 *
	 * @param OrderLineOption1
	 * @param OrderLineOption2
	 * @return
	 */
	private boolean areOrderOptionsame(Element OrderLineOption1, Element OrderLineOption2) {
		// Line options are the same when both OptionItemID and OptionUOM match.
		return OrderLineOption1.getAttribute("OptionItemID").equals(OrderLineOption2.getAttribute("OptionItemID")) 
		&& OrderLineOption1.getAttribute("OptionUOM").equals(OrderLineOption2.getAttribute("OptionUOM"));
	}
}
