package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDItemAssociations;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This is the page behavior file for "YCDAdvancedAddItemPage" page. This class also decides how to respond with
 * respect to the Events occurs in the GUI.
 */
@SuppressWarnings("unchecked")
public class YCDAdvancedAddItemPageBehavior extends YCDAdvancedAddItemPageBaseBehavior implements
		YCDOverridePricePanelObserver, IYCDUIChangeSource, IYCDUIChangeListener, IYCDOrderEntryAddItems,
		IYCDUnitPriceDisplayLine {

	private static final String DISPLAY_LINE_DIRTY_ICON = "DisplayLineDirtyIcon";
	private static final String CHANGE_ORDER = "changeOrder";
	private static final String CREATE_ORDER = "createOrder";

	/** Constant used to remember the value for different keys. */
	private static final String OLD_ITEM_ID = "OldItemID";
	private static final String APICALL_IN_PROGRESS = "APICallInProgress";

	private Object input;
	private YCDAdvancedAddItemPageHelper helper;
	private String formId;
	private String sEnterpriseCode;
	private String sDocumentType;
	private String sDraftOrder;
	private String sUserID = null;
	private String sBillToID = null;
	private String sCustomerContactID = null;
	private String sOrderHeaderKey;
	private String sOrgCode;
	private String[] shipNodes;

	private boolean isUEImpl = false;

	private Element targetPersonInfoShipTo;

	private ArrayList linesToBeDeletedList = null;

	private ArrayList modifiedConfigurations;

	private YCDOverridePricePanel overridePricePanel;
	private HashMap<String, String> relatedItemMap = new HashMap<String, String>();
	private HashMap<String, String> saveditemMap = new HashMap<String, String>();
	private HashMap<String, Element> itemUomModelMap = new HashMap<String, Element>();

	private String exchangeType = "";
	private boolean isRefreshMethodCalled = false;

	/** Static varable to represent the index value of the DELETE Column. */
	static final int DELETE_COLUMN_INDEX = 0;

	/** Static varable to represent the index value of the ADD_NOTE Column. */
	static final int ADDNOTE_COLUMN_INDEX = 1;

	/** Static varable to represent the index value of the ADD_RELATED_ITEM Column. */
	static final int ADDRELATEDITEM_COLUMN_INDEX = 2;

	/** Static varable to represent the index value of the VALIDATE_ITEM_ERROR Column. */
	static final int VALIDATE_ITEM_ERROR_COLUMN_INDEX = 3;

	/** Static varable to represent the index value of the GIFT_INDICATOR Column. */
	static final int GIFTINDICATOR_COLUMN_INDEX = 4;

	/** Static varable to represent the index value of the OPEN_BOX_INDICATOR Column. */
	static final int OPENBOXINDICATOR_COLUMN_INDEX = 5;

	/** Static varable to represent the index value of the ITEM_IMAGE Column. */
	static final int ITEMIMAGE_COLUMN_INDEX = 6;

	/** Static varable to represent the index value of the ITEM Column. */
	static final int ITEM_COLUMN_INDEX = 7;

	/** Static varable to represent the index value of the NEW_LINE_INDICATOR Column. */
	static final int NEWLINEINDICATOR_COLUMN_INDEX = 8;

	/** Static varable to represent the index value of the LOOK_UP Column. */
	static final int LOOKUP_COLUMN_INDEX = 9;

	/** Static varable to represent the index value of the QTY Column. */
	static final int QTY_COLUMN_INDEX = 10;

	/** Static varable to represent the index value of the UOM Column. */
	static final int UOM_COLUMN_INDEX = 11;

	/** Static varable to represent the index value of the UNIT_PRICE_COLUMN Column. */
	static final int UNITPRICE_COLUMN_INDEX = 12;

	/** Static varable to represent the index value of the FULFILLMENT_PERSONAL_LABEL Column. */
	static final int FULFILLMENT_COLUMN_INDEX = 13;

	/** Static varable to represent the index value of the LINE_PRICE_COLUMN Column. */
	static final int LINEPRICE_COLUMN_INDEX = 14;

	private static final String RELATED_ITEMS = "RelatedItems";

	private ArrayList listOfOpenBoxItemsAdded = new ArrayList();

	private ArrayList alModifiedDelMethodLines = new ArrayList();

	/**
	 * A value of -1 means no row has been selected yet.
	 */
	private int lastRowSelected = -1;

	private YCDItemAssociations pnlAssoc = null;

	private Element originalSalesOrderElement;

	private String tabFocusSetRule;

	private boolean openPricingSummary;
	private boolean openDiscountsPopup;
	private boolean openChargesPopup;
	
	private String enterpriseCurrency;

	private String customerSearchRule;

	private HashMap<String, String> prodItemRequired = new HashMap<String, String>();

	private int indexForRequiredProd = -1;
	
	private Element modifiedOptions = null;
	
	private HashMap<String, String> checkedOrderLineOptionsMap = new HashMap<String, String>();


	public YCDAdvancedAddItemPageBehavior(YCDAdvancedAddItemPage parent, String screenName, Object inputObject,
			YCDAdvancedAddItemPageHelper helper) {
		// The input is read before the customer search rule, so fields such as the enterprise code
		// are set before any later use.
		super(parent, screenName, inputObject);
		this.input = inputObject;
		this.helper = helper;
		this.formId = screenName;
		this.parent = parent;
		readInputObject(input);
		readcustomerSearchRule();
	}

	/**
	 * In the return and exchange wizards the page works on the exchange order. The header key,
	 * document type and draft flag then come from the exchange attributes instead of the order's
	 * own.
	 */
	private void readInputObject(Object input) {

		sEnterpriseCode = ((YRCEditorInput) input).getAttributeValue("Order/@EnterpriseCode");
		// This rule value replaces the empty default of exchangeType.
		exchangeType = getRule("YCD_DEFAULT_EXCHANGE_TYPE");
		sUserID = ((YRCEditorInput) input).getAttributeValue("Order/@BuyerUserId");
		sBillToID = ((YRCEditorInput) input).getAttributeValue("Order/@BillToID");
		// When the order carries no BillToID, the value is taken from the root element of the
		// editor input.
		if (YRCPlatformUI.isVoid(sBillToID) && !YRCPlatformUI.isVoid(getInput())) {
			sBillToID = YRCXmlUtils.getAttribute((Element) ((YRCEditorInput) getInput()).getInputObject(),
					"BillToID");
		}
		sCustomerContactID = ((YRCEditorInput) input).getAttributeValue("Order/@CustomerContactID");
		sOrgCode = ((YRCEditorInput) input).getAttributeValue("Order/@SellerOrganizationCode");
		if (YRCDesktopUI.getCurrentPage() instanceof YCDReturnEntryWizard
				|| YRCDesktopUI.getCurrentPage() instanceof YCDCreateExchangeForReturnOrderWizard) {
			sOrderHeaderKey = ((YRCEditorInput) input).getAttributeValue("Order/@ExchangeOrderHeaderKey");
			sDocumentType = YCDApplicationContext.getInstance().getExchangeOrderDocumentType();
			sDraftOrder = ((YRCEditorInput) input).getAttributeValue("Order/@IsReturnEntry");
		} else {
			// The key is filled only if it is still void, so a key that is already set is never
			// overwritten.
			if (YRCPlatformUI.isVoid(sOrderHeaderKey)) {
				sOrderHeaderKey = ((YRCEditorInput) input).getAttributeValue("Order/@OrderHeaderKey");
			}
			sDocumentType = ((YRCEditorInput) input).getAttributeValue("Order/@DocumentType");
			sDraftOrder = ((YRCEditorInput) input).getAttributeValue("Order/@IsOrderEntry");
		}
		// The second entry is an empty node code next to the current store.
		shipNodes = new String[] { getStore(), "" };
		// Check if the Override Delivery Method UE is implemented.
		isUEImpl = YCDApplicationContext.getInstance().checkIfYCDOverrideDeliveryMethodUEIsImplemented(
				getContextOrganizationCode());
	}

	private void readcustomerSearchRule() {
		customerSearchRule = getRule("YCD_CUSTOMER_SEARCH");
	}

	@Override
	public void initPage() {
		getLocaleListData();
		callAssociationRelationshipList();
		// Retrieve the focus rule for tab key.
		setNextFocusSetRule();
		if ((helper.getWizardBehavior()) instanceof YCDBreadCrumbWizardBehavior) {
			((YCDBreadCrumbWizardBehavior) helper.getWizardBehavior()).getNavigationPanelPainter(helper
					.getCompositeBreadCrumbs());
			// The page is laid out again because the breadcrumb panel is painted after the page
			// was built.
			parent.layout(true, true);
		}

		// Blank models are built only when there is no order header key, that is, for a new order.
		if (YRCPlatformUI.isVoid(sOrderHeaderKey)) {
			createInitialModels();
		}
		pageAboutToBeShown();

		// Set the focus to Item Textbox.
		helper.setFocusToItemID();
	}

	/**
	 * This will return the sales order document type.
	 */
	public String getContextDocumentType() {
		
			// The sales order document type is returned even in the exchange flow, where
			// sDocumentType holds the exchange document type.
			return YCDApplicationContext.getInstance().getSalesOrderDocumentType();

	}

	/**
	 * Reads the rule that decides which field gets the focus next.
	 */
	private void setNextFocusSetRule() {
		tabFocusSetRule = getRule("YCD_FOCUS_NEXT_EDITABLE_FIELD", sEnterpriseCode);
	}

	private void getLocaleListData() {

		String localeCode = YCDApplicationContext.getInstance().getLocaleCode(sEnterpriseCode);
		Document localeList = YCDInputXMLUtils.getLocalList(localeCode);
		YCDApplicationContext.getInstance().getCacheManager().getLocaleList(localeList, this);
	}

	public void reOpenHelp() {
		super.initPage();
	}

	private void hideControlsWhichShouldBeHidden() {
		if (isFirstPage()) {
			helper.hidePreviousButton();
		}

		if (((YRCEditorInput) input).getTaskName().equals("YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER")) {
			Composite cstmReturnNavigationPanel = parent.cstmReturnNavigationPanel;
			((YCDReturnEntryNavigationPanel) cstmReturnNavigationPanel).getHelper().setFirstScreen();
		}

		// The call center and store applications check different permissions before allowing a
		// price override.
		if ((YCDApplicationContext.getInstance().isCallCenterApplication() && !YRCPlatformUI
				.hasPermission("ycdRCP0013"))
				|| (YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI
						.hasPermission("SOPSOM0030"))) {
			parent.hideField("lnkOverridePrice", false);
		}

		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			parent.hideField("lnkChooseStore", false);
			// The open-box link and its action stay available only in the store application, and
			// only when the open-box rule is "Y".
			if (!YRCPlatformUI.equals("Y", getRule("YCD_OPENBOX_ENABLED"))) {
				parent.hideField("lnkAddOpenBox", false);
				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddOpenBoxItem", false);
			}
		} else {
			parent.hideField("lnkAddOpenBox", false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddOpenBoxItem",
					false);
		}

		if ((YCDApplicationContext.getInstance().isCallCenterApplication() && !YRCPlatformUI
				.hasPermission("ycdRCP0278")) || (YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI
				.hasPermission("SOPSOM0030"))) {
			parent.hideField("bttnUpdateOrder", false);
		}

		if (!showQty()) {
			hideTableClm((Table) getControl("tblOrderLines"), QTY_COLUMN_INDEX, 7, false);
		}

		if (hideUOM()) {
			hideTableClm((Table) getControl("tblOrderLines"), UOM_COLUMN_INDEX, 7, false);
		}
		if (!showUnitPrice()) {
			hideTableClm((Table) getControl("tblOrderLines"), UNITPRICE_COLUMN_INDEX, 7, false);
			parent.excludeField("priceDetailsComposite", true);
		}
		if (!showLinePrice()) {
			hideTableClm((Table) getControl("tblOrderLines"), LINEPRICE_COLUMN_INDEX, 7, false);
		}
		if (!showRelatedItemsInPopup()) {
			hideTableClm((Table) getControl("tblOrderLines"), ADDRELATEDITEM_COLUMN_INDEX, 7, false);
		}
		// The validation error column appears only once a validation model has been set.
		if (YRCPlatformUI.isVoid(getModel("ValidateItemModel"))) {
			hideTableClm((Table) getControl("tblOrderLines"), VALIDATE_ITEM_ERROR_COLUMN_INDEX, 7, false);
		}
		// The new-line indicator column is hidden in every case.
		hideTableClm((Table) getControl("tblOrderLines"), NEWLINEINDICATOR_COLUMN_INDEX, 7, false);
	}

	private void createInitialModels() {

		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		// A new order starts as a draft.
		e.setAttribute("DraftOrderFlag", "Y");
		e.setAttribute("EnterpriseCode", sEnterpriseCode);

		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			e.setAttribute("SellerOrganizationCode", YCDApplicationContext.getInstance().getStore());
		}

		Element priceInfo = YRCXmlUtils.getChildElement(e, "PriceInfo", true);
		// The currency is read from the OrgLocaleForCurrency model, so that model must already be
		// loaded when this runs.
		enterpriseCurrency = YRCXmlUtils.getAttributeValue( getModel("OrgLocaleForCurrency"), "/LocaleList/Locale/@Currency");
		priceInfo.setAttribute("Currency", enterpriseCurrency);
		Element orderLines = YRCXmlUtils.createChild(e, "OrderLines");
		// One blank line is added so the table has a row for item entry. The same element also
		// becomes the preview panel model.
		Element newBlankLine = createNewBlankOrderLine();
		YRCXmlUtils.importElement(orderLines, newBlankLine);

		setModel("getSalesOrderDetailsForSummaryPage", e);
		setModel("PreviewPanelNameSpace", newBlankLine);
		// Model has been reset. Set the Focus to Item ID field.
		helper.setFocusAfterItemEntered();
		hideTableClm((Table) getControl("tblOrderLines"), 5, ITEM_COLUMN_INDEX, false);
		// The freshly built blank order is not treated as an unsaved change.
		setDirty(false);
	}

	private void callCompleteOrderDetails() {
		callApi("getSalesOrderDetailsWithAddressesAndOrderLines", YCDInputXMLUtils
				.getSalesOrderDetailsInput(sOrderHeaderKey, "ITEM"));
	}

	public boolean customApiHandler(Element eError, YRCApiContext ctx) {
		YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",
				ctx.getException());
		// When the details call fails, the root panel is shown again, the same as on success, so
		// the page does not stay without it. Returning false leaves further error handling to the
		// caller.
		if (ctx.getApiName().equals("getSalesOrderDetailsWithAddressesAndOrderLines")) {
			helper.showRootPanel(true);
		}

		return false;
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		// The base handler gets the first chance at every completion, and this page acts only on
		// what it leaves unhandled. Status values below 1 are ignored here. A disposed page only
		// traces the call.
		if (!super.handleBaseApiCompletion(ctx, true)) {
			if (ctx.getInvokeAPIStatus() >= 1) {
				if (this.parent.isDisposed()) {
					YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
				} else if ("Y".equals(ctx.getUserData("ForExistingLines"))) {
					setItemModelForExistingLines(ctx, ctx.getApiName());
				} else if ("Y".equals(ctx.getUserData("AddedFromItemInquiry"))) {
					setItemModelFromInquiry(ctx, ctx.getApiName());
				} else if ("Y".equals(ctx.getUserData("AddedFromRelItems"))) {
					handleItemAddedFromRelatedItems(ctx, ctx.getApiName());
				} else if ("Y".equals(ctx.getUserData("AddedFromOpenBoxPopup"))) {
					setItemModelFromInquiry(ctx, ctx.getApiName());
				} else if (ctx.getApiName().equals("getSalesOrderDetailsWithAddressesAndOrderLines")) {

					// Retrieve the input XML
					Element inXML = ctx.getInputXml().getDocumentElement();
					// Reset the repricing required flag based on the input XML.
					YCDOrderEntryUtils.resetRepricingRequiredFlag(inXML, this);

					// Remember the currently selected line.
					Element selectedLine = getModel("PreviewPanelNameSpace");

					// The snapshot is taken before setOrderModel, so it holds the order exactly as
					// it came back from this call.
					Document outXml = ctx.getOutputXml();
					originalSalesOrderElement = YRCXmlUtils.getCopy(outXml.getDocumentElement());
					// The order name is passed on only when the wizard behavior is the order entry
					// one.
					if (!YRCPlatformUI.isVoid(outXml.getDocumentElement().getAttribute("OrderName"))
							&& getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
						((YCDOrderEntryWizardBehavior) getWizBehavior()).setOrderName(outXml.getDocumentElement()
								.getAttribute("OrderName"));
					}

					showOrHideExchangeType(outXml.getDocumentElement());

					Composite comp = YRCDesktopUI.getCurrentPage();
					// In the return and exchange wizards, the exchange type and whether it may be
					// changed come from the loaded order.
					if (comp instanceof YCDReturnEntryWizard
							|| comp instanceof YCDCreateExchangeForReturnOrderWizard) {
						Element outElem = outXml.getDocumentElement();
						setExchangeType(outElem.getAttribute("ExchangeType"));
						helper.displayReturnFields(isChangeExchangeTypeAllowed(outElem));
					}

					setOrderModel(outXml);

					// The refresh message is shown once per refresh request. The flag is cleared
					// here so that later detail loads do not show it again.
					if (isRefreshMethodCalled) {
						resetEditorInput(outXml.getDocumentElement());
						((IYCDMessage) parent.getWizardBehavior())
								.setCurrentCsrMessage(YCDShowCustomerMessage
										.showCustomerMessage("YCD_CM_REFRESH_ADD_ITEM_PAGE"));
						isRefreshMethodCalled = false;
					}

					// If Validate Item returned any errors, update the ValidateItem Model and show the icon.
					if (ctx.getOutputXmls().length > 1 && !YRCPlatformUI.isVoid(ctx.getOutputXmls()[1])) {
						Element validateOutputXML = ctx.getOutputXmls()[1].getDocumentElement();
						validateOutputXML = YCDOrderEntryUtils.getTrimmedValidateOrderXML(validateOutputXML,
								getModel("INITIAL_ORDER_DETAILS_MODEL"));
						setModel("ValidateItemModel", validateOutputXML, false);
						setValidateItemModel();
						showValidationErrorIndicator();
					}
					parent.tblOrderLines.setFocus();
					helper.showRootPanel(true);
					// Set the focus to Item Textbox.
					helper.setFocusToItemID();
					// This runs last, after the order model is replaced. It uses the line that was
					// selected before the reload, which was read above for that reason.
					openPopups(selectedLine);
				} else if (ctx.getApiName().equals("getCompleteItemListForOrderingWithAccessories")) {
					Document outXml = ctx.getOutputXml();
					setItemModel(outXml, ctx);
				} else if (ctx.getApiName().equals("getFulfillmentOptionsForLines")) {
					handleAvailabilityAPICompletion(ctx);
				} else if (ctx.getApiName().equals("findInventory")) {
					handleFindInventoryAPICompletion(ctx);
				} else if (YRCPlatformUI.equals(ctx.getApiName(), "invokeUE")) {
					handleOverrideDeliveryMethodUECompletion(ctx);
				} else if (YRCPlatformUI.equals(ctx.getApiName(), "getCommonCodeList")) {
					setCountryData(ctx);
				} else if (YRCPlatformUI.equals(ctx.getApiName(), "changeOrder")
						|| YRCPlatformUI.equals(ctx.getApiName(), "modifyWorkOrder")) {
					handleChangeOrderCompletion(ctx);
				} else if (YRCPlatformUI.equals(ctx.getApiName(), "createOrder")) {
					handleCreateOrderCompletion(ctx);
				} else if (YRCPlatformUI.equals(ctx.getApiName(), "getLocaleListForCountry")) {
					setModel("OrgLocale", ctx.getOutputXml().getDocumentElement());
				} else if (ctx.getApiName().equals("validateItemForOrdering")) {
					handleValidateItemAPICompletion(ctx);
				} else if(ctx.getApiName().equals("getItemUOMList")){
					handleGetItemUomList(ctx);
					helper.setFocusAfterItemEntered(lastRowSelected, tabFocusSetRule);
				}
			}
		}

	}

	private void handleGetItemUomList(YRCApiContext ctx) {
		Element itemEle = getModel("ItemDetailsNameSpace");
		Element uomListElem = ctx.getOutputXml().getDocumentElement(); 
		String itemID = "";
		// With no output, a one-entry list is built from the item details, using the item's own
		// unit of measure.
		if(null == uomListElem) {
			uomListElem =  YRCXmlUtils.createDocument("ItemUOMList").getDocumentElement();
			Element itemUOM =  YRCXmlUtils.createChild(uomListElem, "ItemUOM");
			itemID = YRCXmlUtils.getAttributeValue(itemEle, "/ItemList/Item/@ItemID");
			itemUOM.setAttribute("ItemUOM", YRCXmlUtils.getAttributeValue(itemEle, "/ItemList/Item/@UnitOfMeasure"));
		}
		// Keep only the ordering UOMs.
		Iterator iter = YRCXmlUtils.getChildren(uomListElem);
		while(iter.hasNext()) {
			Element uomElem = (Element) iter.next();
			itemID = YRCXmlUtils.getAttributeValue(uomElem, "/ItemUOM/Item/@ItemID");
			// Only an explicit "N" removes a UOM. A UOM whose ordering flag is missing is kept.
			if("N".equals(YRCXmlUtils.getAttributeValue(uomElem, "/ItemUOM/ItemUOMMaster/@IsOrderingUOM"))){
				uomListElem.removeChild(uomElem);
			}
		}
		// The list is stored even if no ordering UOM is left in it, keyed by the item ID last read
		// above.
		itemUomModelMap.put (itemID, uomListElem);
	}

	/**
	 * At most one popup opens per call, in the order pricing summary, then charges, then
	 * discounts. Only the flag of the popup that opened is cleared, so any other flag stays set
	 * for the next reload. When validation errors exist, every flag stays set.
	 */
	private void openPopups(Element selectedLine) {
		// Open the requested popup only if there are no validation errors.
		if (!YCDOrderEntryUtils.hasValidationErrors(getModel("ValidateItemModel"),
				getModel("INITIAL_ORDER_DETAILS_MODEL"))) {
			if (openPricingSummary) {
				openPricingSummary();
				openPricingSummary = false;
			} else if (openChargesPopup) {
				openChargesPopup(selectedLine);
				openChargesPopup = false;
			} else if (openDiscountsPopup) {
				openDiscountsPopup(selectedLine);
				openDiscountsPopup = false;
			}

		}
	}


}
