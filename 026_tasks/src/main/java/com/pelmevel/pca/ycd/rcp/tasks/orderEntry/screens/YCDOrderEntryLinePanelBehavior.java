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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOrderEntryLinePanelBehavior extends YCDBehavior implements IYCDUIChangeListener {
    private YCDOrderEntryLinePanel page;

    private static final String MODEL_PRICE = "OrderLinePrice";
    protected static final String UNKNOWN = "Unknown";
    protected static final String PS_UNKNOWN = "PSUnknown";
    protected static final String PS_NO_AVAILABILITY = "PS_No_Availability";
    protected static final String NOT_AVAILABLE = "notavailable";
    protected static final String TODAY = YRCPlatformUI.getString("YCD_LinePanel_Today");

    /**
     * Compared against page.getMode(); CHANGE_STYLE selects the price model built for a style
     * change.
     */
    public static final int CHOOSE_STYLE = 1;
    public static final int CHANGE_STYLE = 0;

    private final String API_ITEM_LIST = "getItemListForOrderingForUOM";
    private final String API_ITEM_AVAIL = "getFulfillmentOptionsForLines";
    private String API_ITEM_LIST_ACCESSORY = "getItemListForOrderingWithAccessories";
    private String API_ITEM_ONLY_ACCESSORY = "getItemListForOrderingOnlyAccessories";
    private String API_ITEM_WITH_ACCESSORY_WITHOUT_PRICE = "getItemListForOrderingWithoutPrice";
    private final String API_FIND_INVENTORY = "findInventory";

    private String itemId = "";
    private String uom = "";
    private String defaultUom = "";
    private String qty = "0";
    private String productclass = "";
    private String[] shipNodes;
    private String orderLineKey = "";
    private String orderHeaderKey = "";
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
    private int ORDER_STATUS = 0;
    private Element notesElem = null;
    private Element computedPriceElem = null;
    private Element personInfoShipToElem = null;
    private Element associationsElem = null;
    private Element serviceAssociationsElem = null;
    private Element itemListElement = null;
    private Element uomListElem = null;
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
    private double linetotal = 0.0;
    private double bundleLineTotal = 0.0;
    private double tranQtyDouble = 0.0;
    /**
     * Stays 1.0 until a UOM change sets it, so quantity and transaction quantity match by default.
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
    private int chooseStyle = -1;
    private Element validateItemModel;
    private YCDOrderEntryLineErrorPanel errorPanel;
    private String sUserID;
    private String sBillToID;
    protected boolean draftOrderFlag = true;
    private YCDStyleSizeColorPopup owner;
    private boolean isReplaceMode;
    private boolean isServiceAChild = false;
    private boolean isProdItemRequired = false;
    private boolean isStandAloneServiceItem = false;
    private Element modifiedOptions = null;
    private String customerSearchRule;
    private HashMap<String, String> checkedOrderLineOptionsMap = new HashMap<String, String>();

    public YCDOrderEntryLinePanelBehavior(Composite ownerComposite, String formId, Object inputObject, Element associationRelation, Element validateItemModel) {
        super(ownerComposite, formId);
        page = ((YCDOrderEntryLinePanel) ownerComposite);
        notesElem = YRCXmlUtils.createDocument("Notes").getDocumentElement();
        // The first ship node is the store; the second starts empty.
        shipNodes = new String[] { getStore(), "" };
        this.inputObject = inputObject;
        this.associationRelation = associationRelation;
        this.validateItemModel = validateItemModel;
        enterpriseCode = ((YRCEditorInput) inputObject).getAttributeValue("Order/@EnterpriseCode");
        sOrgCode = ((YRCEditorInput) inputObject).getAttributeValue("Order/@SellerOrganizationCode");
        sUserID = ((YRCEditorInput) inputObject).getAttributeValue("Order/@BuyerUserId");
        sBillToID = ((YRCEditorInput) inputObject).getAttributeValue("Order/@BillToID");
        // When the order carries no BillToID, it is read from the input object's root element
        // instead.
        if (YRCPlatformUI.isVoid(sBillToID)) {
            sBillToID = YRCXmlUtils.getAttribute((Element) ((YRCEditorInput) inputObject).getInputObject(), "BillToID");
        }
        showDeliverySeparately = YCDApplicationContext.getInstance().showDeliveryAsFulfillmentMethod(enterpriseCode);
        isUEImpl = YCDApplicationContext
            .getInstance()
            .checkIfYCDOverrideDeliveryMethodUEIsImplemented(enterpriseCode);
        // While the related-lines popup is shown, the accessory item list is fetched without
        // prices.
        if (!page.relatedLinesPopUPHidden()) {
            API_ITEM_LIST_ACCESSORY = API_ITEM_WITH_ACCESSORY_WITHOUT_PRICE;
        }
        // The UOM list is requested while the behavior is still being built, after every field
        // above is set.
        callUomList();
    }

    private void setValidateItemModel(Element validateItemModel) {
        setModel("ValidateItemModel", validateItemModel);
        Element orderLineModel = getModel("OrderLines");
        // Errors are checked only when both the validation model and the OrderLines model are
        // present. Any error found shows the error panel and allows the line to be cancelled.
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

    private void showErrorPanel(Element errors) {
        HashMap<String, Element> hm = new HashMap<String, Element>();
        Element orderLine = YRCXmlUtils.getCopy(getModel("OrderLines"));
        // The item's AssociationTypeList is placed under ItemDetails of the order line given to
        // the error panel.
        Element associationTypeList =
            YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(itemListElement, "Item"), "AssociationTypeList");
        Element itemDetails = YRCXmlUtils.getChildElement(orderLine, "ItemDetails");
        YRCXmlUtils.importElement(itemDetails, associationTypeList);
        hm.put("OrderLine", orderLine);
        hm.put("ValidateItemModel", errors);
        errorPanel = new YCDOrderEntryLineErrorPanel(page.getCompositeError(), 0, hm);
        // This behavior listens for changes made in the error panel.
        errorPanel.getHelper().addChangeListener(this);
        // The error composite is included in the layout only once it holds a panel.
        page.excludeField("compositeError", false);
        page.setListeners(page.getCompositeError());
        page.setWidthForErrorComposite();
    }

    public String getContextOrganizationCode() {
        return enterpriseCode;
    }

    /**
     * Handles a quantity edit when isQty is true and a UOM edit otherwise. Open-box lines ignore
     * both.
     */
    protected void qtyUOMChanged(String itemQty, String newUom, boolean isQty) {
        if (isOpenBoxItem)
            return;
        if (isQty) {
            double dQty = Double.parseDouble(itemQty);
            // An unchanged quantity is ignored, so the same value entered again makes no
            // availability call.
            if (dQty == Double.parseDouble(qty)) {
                return;
            }
            Document availabilityApiInput = null;
            if (dQty != 0) {
                // The entered quantity is scaled by the factor from the last UOM change. With a
                // factor of 12, entering 3 gives 36. The factor is 1.0 until a UOM change, so the
                // two stay equal.
                tranQtyDouble = qtyfactor * dQty;
                qty = itemQty;
                if (YRCPlatformUI.isVoid(qty)) {
                    qty = "1";
                }
                if (!YRCPlatformUI.isVoid(itemId)) {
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
                    availabilityApiInput = getInventoryInput(getOrgForAvailability(), String.valueOf(tranQtyDouble));
                    if (!YRCPlatformUI.isVoid(availabilityApiInput)) {
                        if (isProductItem()) {
                            callApi(API_ITEM_AVAIL, availabilityApiInput, null);
                        } else if (isProVidedServiceItem()) {
                            callApi(API_FIND_INVENTORY, availabilityApiInput, null);
                        }
                        isAvailChecked = true;
                    }

                    // With the price breakdown hidden, the price model is set at once and
                    // LineTotal is reset to an empty Price. Otherwise the refresh icon is shown
                    // and the total waits for an explicit refresh.
                    if (!YRCPlatformUI.isVoid(page.getListOfHiddenFields())
                        && page.getListOfHiddenFields().contains("PriceBreakDown")) {
                        setModelforItemPrice((page.getMode() == CHANGE_STYLE));
                        setModel("LineTotal", YRCXmlUtils.createDocument("Price").getDocumentElement(), false);
                    } else
                        page.setVisibleRefreshIcon(true);
                    // Returning here skips the reset below. That reset is reached only for a zero
                    // quantity or a line with no item.
                    return;
                }
            }
        } else {

            // An empty UOM, or one equal to the current UOM, changes nothing.
            if (YRCPlatformUI.isVoid(newUom))
                return;
            if (YRCPlatformUI.equals(newUom, uom))
                return;

            String tranQtyString = "";
            // A new UOM drops any price lock and removes only the notes flagged OverridePriceNote.
            // Other notes stay on the line.
            YRCXmlUtils.setAttributeValue(computedPriceElem, "/ComputedPrice/@IsPriceLocked", "N");
            isPriceLocked = false;
            Iterator iter = YRCXmlUtils.getChildren(notesElem);
            while (iter.hasNext()) {
                Element noteElem = (Element) iter.next();
                if (noteElem.hasAttribute("OverridePriceNote") && YRCXmlUtils.getBooleanAttribute(noteElem, "OverridePriceNote")) {
                    notesElem.removeChild(noteElem);
                }
            }
            // The notes button is unchecked only when no Note element is left after the removal.
            if (notesElem.getElementsByTagName("Note").getLength() == 0) {
                page.setNotesBtnChecked(false);
            }
            tranQtyDouble = calculateTranQty(newUom);
            qty = itemQty;
            if (YRCPlatformUI.isVoid(qty)) {
                qty = "1";
            }
            // Ratio of transaction quantity to entered quantity, kept for later quantity edits: a
            // converted quantity of 24 for an entered 2 gives a factor of 12.
            qtyfactor = tranQtyDouble / Double.parseDouble(qty);
            tranQtyString = String.valueOf(tranQtyDouble);
            uom = newUom;
            Document availabilityApiInput = null;
            if (!YRCPlatformUI.isVoid(itemId)) {
                if (isProductItem()) {
                    availabilityApiInput =
                        createInputforGetOptionsForOrderEntry(itemId, productclass, defaultUom, tranQtyString,
                            getOrgForAvailability(), shipNodes, getShipToAddress());
                    // Overridden delivery flags are merged into the promise lines before the
                    // options call.
                    availabilityApiInput = populateOverridesFlagInInput(availabilityApiInput).getOwnerDocument();
                    callApi(API_ITEM_AVAIL, availabilityApiInput, page);
                    isAvailChecked = true;
                } else if (isProVidedServiceItem()) {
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
        setModel("LineTotal", YRCXmlUtils.createDocument("Price").getDocumentElement(), true);
        // The refresh icon is shown only when the price breakdown is not hidden, the same rule as
        // in the branches above.
        if (YRCPlatformUI.isVoid(page.getListOfHiddenFields())
            || !page.getListOfHiddenFields().contains("PriceBreakDown"))
            page.setVisibleRefreshIcon(true);
    }

    /**
     * For each PromiseLine whose item and UOM match an overridden line, IsDeliveryAllowed,
     * IsShippingAllowed and IsPickupAllowed are copied into its Overrides child. Unmatched lines
     * are left as they are. Returns null for a void input, and otherwise the root element of the
     * same document.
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
                Element overridesElement = YRCXmlUtils.getChildElement(promiseLine, "Overrides", true);
                overridesElement.setAttribute("IsDeliveryAllowed", overriddenDeliveryAllowed);
                overridesElement.setAttribute("IsShippingAllowed", overriddenShippingAllowed);
                overridesElement.setAttribute("IsPickupAllowed", overriddenPickupAllowed);

            }
        }
        return availabilityApiInputElem;

    }

    /**
     * A match means ItemID and UnitOfMeasure joined as one string are equal. The first matching
     * ItemDetails is returned, or null when none matches.
     */
    private Element getOverriddenDeliveryAttributes(Element promiseLine) {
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
     * Nothing is called once the page is disposed. Errors are not shown by the framework, so the
     * result handler must deal with them. The "multiapi" user data is set only when given.
     */
    private void callApis(String[] apinames, Document[] inputXmls, String userdata) {
        if (page.isDisposed()) {
            return;
        }
        YRCApiContext ctx = new YRCApiContext();
        ctx.setFormId(getFormId());
        ctx.setApiNames(apinames);
        ctx.setInputXmls(inputXmls);
        ctx.setShowError(false);
        if (!YRCPlatformUI.isVoid(userdata)) {
            ctx.setUserData("multiapi", userdata);
        }
        callApi(ctx);
    }

    /**
     * Entering the current item ID again does nothing. itemId is updated before the lookup, so a
     * repeat of the same text is also ignored while that lookup is pending.
     */
    protected void translateBarCode(String text) {
        if (YRCPlatformUI.equals(text, itemId)) {
            return;
        }
        itemId = text;
        String organizationCode = getEnterpriseCode();
        // Bar code translation runs only when the rule allows it. Otherwise the text is treated as
        // an item ID and the full item list is loaded.
        if (isBarCodeTranlationAllowed()) {
            Document inputXML = YCDInputXMLUtils.getInputForTranslateBarCodeApi(text, organizationCode, organizationCode);
            callApi("translateBarCode", inputXML, page);
        } else
            callCompleteItemList();

    }

    private boolean isBarCodeTranlationAllowed() {
        // Only the exact value "Y" enables translation; a missing rule disables it.
        return "Y".equals(getRule("YCD_CALL_TRANSLATE_BAR_CODE_API"));
    }

}
