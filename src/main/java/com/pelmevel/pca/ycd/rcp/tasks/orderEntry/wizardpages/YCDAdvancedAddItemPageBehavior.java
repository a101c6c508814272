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
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.NodeList;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDTableUtils;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Link;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import org.eclipse.swt.widgets.TableColumn;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.layout.GridData;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils2;
import java.sql.Timestamp;
import java.util.Date;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDChangeReturnTypeForISavablePart;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import org.eclipse.ui.part.WorkbenchPart;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAlternateStores;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOpenBoxPopup;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import org.eclipse.swt.graphics.Point;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDRelatedLinesPopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDChangeExchangeTypePopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryConfigureBrowser;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDViewBundleComponentsPopup;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import org.eclipse.swt.custom.ScrolledComposite;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDChargesAndDiscountPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderPricingSummary;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import javax.xml.xpath.XPathConstants;
import com.pelmevel.pca.ycd.rcp.common.YCDDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens.YCDDSOScreen;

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
			parent.showField("lnkOverridePrice", false);
		}

		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			parent.showField("lnkChooseStore", false);
			// The open-box link and its action stay available only in the store application, and
			// only when the open-box rule is "Y".
			if (!YRCPlatformUI.equals("Y", getRule("YCD_OPENBOX_ENABLED"))) {
				parent.showField("lnkAddOpenBox", false);
				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddOpenBoxItem", false);
			}
		} else {
			parent.showField("lnkAddOpenBox", false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddOpenBoxItem",
					false);
		}

		if ((YCDApplicationContext.getInstance().isCallCenterApplication() && !YRCPlatformUI
				.hasPermission("ycdRCP0278")) || (YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI
				.hasPermission("SOPSOM0030"))) {
			parent.showField("bttnUpdateOrder", false);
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

    /**
     * Handles the validateOrder reply. Only an ON_SAVE reply with errors stops the save; an
     * ON_LOAD reply changes nothing, and an empty reply continues the save as if validation were
     * turned off.
     */
    private void handleValidateItemAPICompletion(YRCApiContext ctx) {

        // The create or change order context that led to this validation call. Its API name and
        // output decide how the save finishes.
        YRCApiContext userDataCtx = (YRCApiContext) ctx.getUserData("CHANGE_ORDER_CTX");
        if (!YRCPlatformUI.isVoid(ctx.getOutputXml())) {

            Element outXml = ctx.getOutputXml().getDocumentElement();
            String whenAPIWasInvoked = (String) ctx.getUserData("WHEN_VALIDATION_INVOKED");
            if (!YRCPlatformUI.isVoid(outXml)
                    && YRCPlatformUI.equals(whenAPIWasInvoked, "ON_SAVE")) {

                // The raw result is set first. When it has errors it is replaced below by the
                // trimmed form, so the model never keeps the untrimmed errors.
                setModel("ValidateItemModel", outXml, false);
                if (YCDOrderEntryUtils.hasValidationErrors(outXml,
                        getModel("INITIAL_ORDER_DETAILS_MODEL"))) {

                    outXml = YCDOrderEntryUtils.getTrimmedValidateOrderXML(
                            outXml,
                            getModel("INITIAL_ORDER_DETAILS_MODEL"));

                    setModel("ValidateItemModel", outXml, false);

                    YRCPlatformUI.showError("Validation_Error_Title",
                            "Validation_Error_Msg");

                    // Order entry and return entry tasks skip this step. Every other task takes
                    // its new-line model from the order API output even though the save is being
                    // stopped.
                    if (!"YCD_TASK_ORDER_ENTRY"
                            .equals(((YRCEditorInput) input).getTaskName())
                            && !"YCD_TASK_RETURN_ENTRY"
                                    .equals(((YRCEditorInput) input)
                                            .getTaskName())) {
                        setModelForNewLines(userDataCtx.getOutputXml()
                                .getDocumentElement());
                    }

                    // Reloads the page and returns so the page is not marked complete and the save
                    // results are not handled while errors remain.
                    pageAboutToBeShown(true);
                    return;
                } else {
                    handleValidationTurnedOffCase(userDataCtx);
                }
            } else if (YRCPlatformUI.equals(whenAPIWasInvoked, "ON_LOAD")) {
            }
        } else {
            handleValidationTurnedOffCase(userDataCtx);
        }
    }

    private void handleValidationTurnedOffCase(YRCApiContext userDataCtx) {
        resetOverrideValidationNoteModel();

        // Only the createOrder API name takes the create path; any other API name is finished as a
        // change.
        if (YRCPlatformUI.equals(userDataCtx.getApiName(), "createOrder")) {
            handleCreateOrderPostValidation(userDataCtx);
        } else {
            changeOrderPostValidation(userDataCtx);
        }
    }

    private void resetOverrideValidationNoteModel() {
        setModel("OverrideNoteModel", YRCXmlUtils.createDocument("Notes")
                .getDocumentElement(), false);
    }

    /**
     * Hides the exchange type controls and disables the change action only when there is no return
     * order key and the task is neither create-exchange nor return entry. Otherwise it shows them
     * and spreads the key to the editor input and the active wizard.
     */
    private void showOrHideExchangeType(Element element) {

        String returnOrderHeaderKeyForExchange = element
                .getAttribute("ReturnOrderHeaderKeyForExchange");
        if (YRCPlatformUI.isVoid(returnOrderHeaderKeyForExchange)
                && !((YRCEditorInput) getInputObject()).getTaskName().equals(
                        "YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER")
                && !((YRCEditorInput) getInputObject()).getTaskName().equals(
                        "YCD_TASK_RETURN_ENTRY")) {
            parent.excludeField("cmpstExchangeType", true);
            parent.showField("cmpstExchangeType", false);
            parent.showField("lblExchangeType", false);
            parent.showField("lnkChangeExchangeType", false);
            parent.cmpstExchangeType.layout(true, true);
            parent.pnlRoot.layout(true, true);
            YRCPlatformUI
                    .enableAction(
                            "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryChangeExchangeTypeAction",
                            false);
        }
        else {
            parent.excludeField("cmpstExchangeType", false);
            parent.showField("lnkChangeExchangeType", true);
            parent.lnkChangeExchangeType.setEnabled(true);
            parent.showField("lblExchangeType", true);
            setExchangeType(element.getAttribute("ExchangeType"));
            // Stores the key on the editor input XML so later reads of the input see the same
            // exchange.
            YRCXmlUtils.setAttribute(((YRCEditorInput) input).getXml(),
                    "ReturnOrderHeaderKeyForExchange",
                    returnOrderHeaderKeyForExchange);
            // Only the order entry and create-exchange wizards are updated; the create-exchange
            // wizard gets the order's OrderHeaderKey, not the return key.
            Composite wizard = YRCDesktopUI.getCurrentPage();
            if (wizard instanceof YCDOrderEntryWizard) {
                ((YCDOrderEntryWizard) wizard).getWizardBehavior()
                        .setReturnOrderHeaderKeyForExchange(
                                returnOrderHeaderKeyForExchange);
            } else if (wizard instanceof YCDCreateExchangeForReturnOrderWizard) {
                ((YCDCreateExchangeForReturnOrderWizardBehavior) ((YCDCreateExchangeForReturnOrderWizard) wizard)
                        .getWizardBehavior()).setExchangeOrderKey(YRCXmlUtils
                        .getAttribute(element, "OrderHeaderKey"));
            }
            YRCPlatformUI
                    .enableAction(
                            "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryChangeExchangeTypeAction",
                            true);
            parent.pnlRoot.layout(true, true);
        }
    }

    private void handleCreateOrderCompletion(YRCApiContext ctx) {
        clearConfigurations();
        Document orderDetailsAfterAPI = ctx.getOutputXml();
        Element createOrderOutput = orderDetailsAfterAPI.getDocumentElement();
        // Must run before validation, because the editor input and the later task-name checks
        // switch to the new order here.
        resetEditorInput(createOrderOutput);

        // action 2 skips the order validation call
        if (getCurrentAction() != 2) {

            // Set before the validation call because that call reads this field. The change path
            // never sets it and uses the value left from an earlier create.
            sOrderHeaderKey = YRCXmlUtils.getAttribute(ctx.getOutputXml()
                    .getDocumentElement(), "OrderHeaderKey");
            callValidateOrderAPI("ON_SAVE", ctx);
            // Empties the validation model so errors from an earlier save are not shown.
            setModel("ValidateItemModel", YRCXmlUtils.createDocument("Order")
                    .getDocumentElement());

        } else {
            handleCreateOrderPostValidation(ctx);
        }
    }

    private void handleCreateOrderPostValidation(YRCApiContext ctx) {
        // When isRefreshReqd is true the page only reloads and is not marked complete.
        if (YRCXmlUtils.getBoolean((String) ctx.getUserData("isRefreshReqd"))) {
            pageAboutToBeShown(true);
        } else {
            setActionModel();
            markBreadCrumbAndPageComplete();
            handleSaveResults();
        }
    }

    /**
     * Replaces the editor input with one built from the createOrder output. The task name is
     * always YCD_TASK_ORDER_ENTRY, whatever task started the order.
     */
    private void resetEditorInput(Element createOrderOutput) {
        String noteText = YRCPlatformUI.getString("Notes_For_Order_Entry");
        // The note attributes are put on the output element before it is wrapped, so the new input
        // carries them.
        createOrderOutput.setAttribute("ShowNotes", "Y");
        createOrderOutput.setAttribute("NoteText", noteText);
        createOrderOutput.setAttribute("NoteType",
                YCDNoteUtils
                        .getNoteTypeForTask(((YRCEditorInput) input)
                                .getTaskName()));

        YRCEditorInput edIn = new YRCEditorInput(createOrderOutput,
                ((YRCEditorInput) input).getInputObject(), YCDEditorStore
                        .getOrderEditorComparisonAttrs(),
                "YCD_TASK_ORDER_ENTRY");

        ((YCDOrderEntryEditor) YRCDesktopUI.getCurrentPart())
                .setOrderNo(createOrderOutput.getAttribute("OrderNo"));
        ((YCDOrderEntryEditor) YRCDesktopUI.getCurrentPart())
                .setEditorInput(edIn);
        // The new input is pushed to the wizard behavior, this behavior and the local field.
        // Task-name checks read the field, so all three must match.
        getWizBehavior().setInputObject(edIn);
        setInputObject(edIn);
        input = edIn;
        setModel("OrderDetails", createOrderOutput);

        setModel("InputElement", createOrderOutput);

    }

    private void handleChangeOrderCompletion(YRCApiContext ctx) {
        clearConfigurations();

        // action 2 skips the order validation call
        if (getCurrentAction() != 2) {
            callValidateOrderAPI("ON_SAVE", ctx);
            setModel("ValidateItemModel", YRCXmlUtils.createDocument("Order")
                    .getDocumentElement());
        } else {
            changeOrderPostValidation(ctx);
        }
    }

    private void callValidateOrderAPI(String whenIsAPIInvoked,
            YRCApiContext changeOrderContext) {
        YRCApiContext ctx = YCDOrderEntryUtils
                .getAPIContextForValidateOrderAPICall(whenIsAPIInvoked,
                        changeOrderContext, sOrderHeaderKey);
        callApi(ctx);
    }

    private void changeOrderPostValidation(YRCApiContext ctx) {
        Document orderDetailsAfterAPI = ctx.getOutputXml();
        String taskName = ((YRCEditorInput) input).getTaskName();
        // The multi-item add line name is compared ignoring case; the other task names must match
        // exactly.
        if ("YCD_TASK_MULTI_ITEM_ADDLINE".equalsIgnoreCase(taskName)
                || YRCPlatformUI.equals(taskName,
                        "YCD_TASK_ADD_RETURN_LINE")
                || YRCPlatformUI.equals(taskName,
                        "YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER")
                || YRCPlatformUI.equals(taskName,
                        "YCD_CHANGE_ITEM_STYLE")) {
            setModelForNewLines(orderDetailsAfterAPI.getDocumentElement());
        }
        if (YRCXmlUtils.getBoolean((String) ctx.getUserData("isRefreshReqd"))) {
            pageAboutToBeShown(true);
        } else {
            setActionModel();
            markBreadCrumbAndPageComplete();
            handleSaveResults();
        }
    }

    private void markBreadCrumbAndPageComplete() {
        // The navigation panel is marked only for breadcrumb wizards; the page itself is always
        // marked complete.
        if (parent.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {
            ((YCDBreadCrumbWizardBehavior) parent.getWizardBehavior()).getNavigationPanel().setPageComplete(YCDAdvancedAddItemPage.FORM_ID, true);
            parent.layout(true,true);
        }
        setPageComplete(parent.getFormId(), true);
    }

    private void setCountryData(YRCApiContext ctx) {
        Element e = ctx.getOutputXml().getDocumentElement();
        setModel("Country", e, false);
        Element shipToAddress = YRCXmlUtils.createDocument("PersonInfoShipTo")
                .getDocumentElement();
        // The ship-to model gets the enterprise's default country, not a value from the API
        // output.
        String country = YCDApplicationContext.getInstance()
                .getDefaultCountryCode(sEnterpriseCode);

        shipToAddress.setAttribute("Country", country);
        setModel("PersonInfoShipTo", shipToAddress);
    }

    private void handleAvailabilityAPICompletion(YRCApiContext ctx) {

        String uniqueKey = (String) ctx.getUserData("TransactionalLineId");
        Element itemElement = getItemElement(uniqueKey);

        String itemId = itemElement.getAttribute("ItemID");
        Element oldPromiseLineElement = YRCXmlUtils.getChildElement(
                itemElement, "PromiseLine");
        Element oldEvaluateOptionsElement = YRCXmlUtils.getChildElement(
                itemElement, "EvaluateOptions");

        // Old PromiseLine and EvaluateOptions are removed first, so repeated availability calls
        // leave at most one of each on the item.
        if (!YRCPlatformUI.isVoid(oldPromiseLineElement)) {
            itemElement.removeChild(oldPromiseLineElement);
        }
        if (!YRCPlatformUI.isVoid(oldEvaluateOptionsElement)) {
            itemElement.removeChild(oldEvaluateOptionsElement);
        }

        Element outputElement = ctx.getOutputXml().getDocumentElement();
        Element promiseLinesElement = YRCXmlUtils.getChildElement(outputElement,
                "PromiseLines", true);

        Element promiseLineElement = getPromiseLineForItem(itemId,
                promiseLinesElement);

        // When no promise line matches the item, none is imported, but EvaluateOptions still is.
        if (!YRCPlatformUI.isVoid(promiseLineElement)) {
            YRCXmlUtils.importElement(itemElement, promiseLineElement);
        }

        Element evaluateOptions = YRCXmlUtils.getChildElement(outputElement,
                "EvaluateOptions", true);
        YRCXmlUtils.importElement(itemElement, evaluateOptions);

        setModelForPreviewPanel();

        // Focus returns to the control saved with the call while it is still alive; a missing or
        // disposed control falls back to the helper's default.
        Control ctrl = (Control) ctx.getUserData("name");
        if (!YRCPlatformUI.isVoid(ctrl) && !ctrl.isDisposed()) {
            ctrl.setFocus();
        } else {
            helper.setFocusAfterItemEntered();
        }
    }

    /**
     * Returns the first promise line whose ItemID matches, or null when none does or the list is
     * empty.
     */
    private Element getPromiseLineForItem(String itemId,
            Element promiseLinesElement) {
        Element retElem = null;
        for (Iterator it = YRCXmlUtils.getChildren(promiseLinesElement); it
                .hasNext();) {

            Element promiseLineElem = (Element) it.next();
            String itemIdToCompare = YRCXmlUtils.getAttribute(promiseLineElem,
                    "ItemID");

            if (YRCPlatformUI.equals(itemId, itemIdToCompare)) {
                retElem = promiseLineElem;
                break;
            }
        }

        return retElem;
    }

    /**
     * Adds the suggested inventory option to the item of the line the call was made for.
     * @param ctx
     */
    private void handleFindInventoryAPICompletion(YRCApiContext ctx) {

        String uniqueKey = (String) ctx.getUserData("TransactionalLineId");
        Element itemElement = getItemElement(uniqueKey);
        Element outputElement = ctx.getOutputXml().getDocumentElement();
        Element suggestedOption = YRCXmlUtils.getChildElement(outputElement,
                "SuggestedOption", true);
        YRCXmlUtils.importElement(itemElement, suggestedOption);
        setModelForPreviewPanel();
    }

    /**
     * For each line that has ItemDetails and is not blank, copies the three allowed flags from the
     * user exit onto the item's PrimaryInformation as override attributes.
     */
    private void handleOverrideDeliveryMethodUECompletion(
            YRCApiContext context) {

        Element ueOutputElement = context.getOutputXml().getDocumentElement();

        Element orderLinesElement = YRCXmlUtils.getChildElement(ueOutputElement,
                "OrderLines");
        for (Iterator it = YRCXmlUtils.getChildren(orderLinesElement); it
                .hasNext();) {
            Element orderLineElement = (Element) it.next();
            Element itemDetailsElement = YRCXmlUtils.getChildElement(
                    orderLineElement, "ItemDetails");

            if (!YRCPlatformUI.isVoid(itemDetailsElement)
                    && !YRCXmlUtils.getBooleanAttribute(
                            orderLineElement, "IsBlankLine")) {
                Element primaryInfoElement = YRCXmlUtils.getChildElement(
                        itemDetailsElement, "PrimaryInformation");
                String deliveryAllowedFromUE = primaryInfoElement
                        .getAttribute("IsDeliveryAllowed");
                String shippingAllowedFromUE = primaryInfoElement
                        .getAttribute("IsShippingAllowed");
                String pickupAllowedFromUE = primaryInfoElement
                        .getAttribute("IsPickupAllowed");

                String uniqueKey = orderLineElement
                        .getAttribute("TransactionalLineId");
                // Lines without a TransactionalLineId are looked up by OrderLineKey.
                if (YRCPlatformUI.isVoid(uniqueKey)) {
                    uniqueKey = orderLineElement.getAttribute("OrderLineKey");
                }

                Element itemElement = getItemElement(uniqueKey);

                Element primaryInfoElementInCatalog = YRCXmlUtils
                        .getChildElement(itemElement, "PrimaryInformation", true);
                primaryInfoElementInCatalog.setAttribute(
                        "IsDeliveryAllowedThroughOverride",
                        deliveryAllowedFromUE);
                primaryInfoElementInCatalog.setAttribute(
                        "IsShippingAllowedThroughOverride",
                        shippingAllowedFromUE);
                primaryInfoElementInCatalog.setAttribute(
                        "IsPickupAllowedThroughOverride", pickupAllowedFromUE);

                String newItem = (String) context.getUserData("NewItem");
                // Delivery method and ship node are defaulted only when NewItem is exactly "Y", so
                // existing lines keep their values.
                if (YRCPlatformUI.equals("Y", newItem)) {
                    // Set default Ship Node and default Delivery Method only
                    // when new item is being added
                    Element orderLineElementByUniqueKey = getOrderLineElement(uniqueKey);
                    String deliveryMethod = getDeliveryMethodToDefault(itemElement);
                    orderLineElementByUniqueKey.setAttribute("DeliveryMethod",
                            deliveryMethod);
                    setShipNodeOnOrderLine(orderLineElementByUniqueKey);
                    setModel("getSalesOrderDetailsForSummaryPage",
                            this.getOrderDetailsNameSpace());
                }
                setVisiblePreviewPanel(true);
                setModelForPreviewPanel();
            }
        }

        // The exact string "True" is needed to move focus past the last selected row using the
        // focus rule; anything else uses the default focus.
        if ("True"
                .equals(context.getUserData("YCD_FOCUS_NEXT_EDITABLE_FIELD"))) {
            helper.setFocusAfterItemEntered(lastRowSelected, tabFocusSetRule);
        } else {
            helper.setFocusAfterItemEntered();
        }
    }

    /**
     * Drops bundle component lines (those with a parent line key) and lines with item group code
     * DS, so only top-level lines reach the models.
     */
    private Element removeUnnecessaryOrderLines(Element eOrder) {
        Element orderLines = YRCXmlUtils.getChildElement(eOrder, "OrderLines");

        // the order may have no OrderLines element
        if (!YRCPlatformUI.isVoid(orderLines)) {
            for (Iterator it = YRCXmlUtils.getChildren(orderLines); it.hasNext();) {
                Element orderLine = (Element) it.next();
                String bundleParentOrderLineKey = YRCXmlUtils.getAttributeValue(
                        orderLine, "/OrderLine/BundleParentLine/@OrderLineKey");
                String itemGroupCode = orderLine.getAttribute("ItemGroupCode");
                if (!YRCPlatformUI.isVoid(bundleParentOrderLineKey)) {
                    orderLines.removeChild(orderLine);
                } else if ("DS".equals(itemGroupCode)) {
                    orderLines.removeChild(orderLine);
                }
            }
        }
        return eOrder;
    }

    private void setOrderModel(Document outXml) {
        Element eOrder = outXml.getDocumentElement();

        // Unwanted lines are removed before the order is stored, so OriginalOrder never holds
        // them.
        eOrder = removeUnnecessaryOrderLines(eOrder);

        setModel("OriginalOrder", eOrder, false);

        hideShowAvailabilityPanel(eOrder);

        Element orderLinesElement = YRCXmlUtils.getChildElement(eOrder,
                "OrderLines", true);
        
        Element firstOrderLineElement = YRCXmlUtils.getChildElement(orderLinesElement, "OrderLine");
        
        // The method also sets the field itself; the assignment keeps both the same.
        listOfOpenBoxItemsAdded = getListOfOpenBoxItemsOnTheOrder(eOrder);
        
        if (!YRCPlatformUI.isVoid(firstOrderLineElement)) {
            helper.closeCellEditor();
            // populate the item model from the order lines
            populateItemModelOrderOrderlines(eOrder);
            // Runs before the blank line is added, so the user exit sees only real order lines.
            callOverrideDeliveryMethodUEForOrderLines(eOrder);

            Element blankOrderLine = createNewBlankOrderLine();
            YRCXmlUtils.importElement(orderLinesElement, blankOrderLine);

            setModel("getSalesOrderDetailsForSummaryPage", eOrder);
            Table tbl = (Table)getControl("tblOrderLines");
            TableItem[] tblItem = tbl.getItems();
            // Selects the last row, which is the blank line just appended, so entry continues
            // there.
            if(tblItem.length > 0){
                tbl.setSelection(tblItem.length - 1);
                this.selectTableRow(tblItem.length - 1);
            }

            helper.setFocusAfterItemEntered();

        } else {
            // Create and add a blank order line in the order
            Element blankOrderLine = createNewBlankOrderLine();
            YRCXmlUtils.importElement(orderLinesElement, blankOrderLine);
            setModel("getSalesOrderDetailsForSummaryPage", eOrder);
            selectTableRow(0);

            helper.setFocusAfterItemEntered();

            // hide columns 4 and 5 of the order lines table
            hideTableClm((Table) getControl("tblOrderLines"), 4, 7,
                    false);
            hideTableClm((Table) getControl("tblOrderLines"), 5, 7,
                    false);
        }
        setValidateItemModel();
        showValidationErrorIndicator();

        addItemsAddedBeforeTaskLaunch();

        disableExchangeType(eOrder);
        // Cleared last so the model updates above do not leave the page dirty.
        setDirty(false);
    }

    
    
    /**
     * The first EXCHANGE_TYPE modification decides. "N" disables the link and action, and any
     * other value enables them. When there is no such modification the state is left as it was.
     */
    private void disableExchangeType(Element order) {
        Element modifications = YRCXmlUtils.getChildElement(order,"Modifications");
        Iterator modificationItr = YRCXmlUtils.getChildren(modifications);
        while (modificationItr.hasNext()) {
            Element modification = (Element) modificationItr.next();
            String modificationType =YRCXmlUtils.getAttribute(modification, "ModificationType");
            if (YRCPlatformUI.equals(modificationType,"EXCHANGE_TYPE")) {
                if (YRCPlatformUI.equals("N",YRCXmlUtils.getAttribute(modification,"ModificationAllowed"))) {
                    parent.lnkChangeExchangeType.setEnabled(false);
                    YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryChangeExchangeTypeAction",false);
                } else {
                    parent.lnkChangeExchangeType.setEnabled(true);
                    YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryChangeExchangeTypeAction",true);
                }
                return;
            }
        }
        
    }

    /**
	 * This method returns the list of Tag Attributes on all order lines of the current order, which represent the Open Box items added to order.
	 * @param order
	 * @return ArrayList.
	 */
	private ArrayList getListOfOpenBoxItemsOnTheOrder(Element order) {
		// Scans every OrderLineInvAttRequest under the order, whatever its depth. Duplicates are
		// kept, and a request without the tag attribute adds an empty string, as DOM getAttribute
		// returns for a missing attribute.
		listOfOpenBoxItemsAdded = new ArrayList();
		NodeList orderLineInvAttRequestList = order.getElementsByTagName("OrderLineInvAttRequest");
		int noOfInvAttRequests = orderLineInvAttRequestList.getLength();
		// The attribute name comes from the YCD_OPENBOX_TAG_ATTR rule, not from the XML.
		String tagAttribute = getRule("YCD_OPENBOX_TAG_ATTR");
		for(int i=0; i< noOfInvAttRequests; i++) {
			Element orderLineInvAttRequest = (Element) orderLineInvAttRequestList.item(i);
			listOfOpenBoxItemsAdded.add(orderLineInvAttRequest.getAttribute(tagAttribute));
		}
		return listOfOpenBoxItemsAdded;
	}

	/**
	 * Rebuilds the item namespace from the order's lines and sets the gift and open-box column
	 * visibility. Each flag becomes true once any line has it and is not checked again after that.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void populateItemModelOrderOrderlines(final Element orderElem) {

		final Element orderLinesElement = YRCXmlUtils.getChildElement(orderElem,
				"OrderLines");
		
		final Element itemListElement = getItemDetailsNameSpace();
		
		boolean hasGiftFlag = false;
		boolean hasOpenBox = false;
		Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
		while (it.hasNext()) {
			final Element orderLineElement = (Element) it.next();
			
			Element itemDetails = YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails");
			// Lines without an ItemDetails child fall back to their Item child.
			if(YRCPlatformUI.isVoid(itemDetails)){
				
				YRCPlatformUI.trace("Oops could not find ItemDetails Element under orderline");
				itemDetails = YRCXmlUtils.getChildElement(orderLineElement, "Item");
			}
			
			final String transactionalLineId = orderLineElement.getAttribute("OrderLineKey");
			// The order line and its item copy get the same TransactionalLineId, equal to
			// OrderLineKey. The preview panel later finds the item by this key.
			orderLineElement.setAttribute("TransactionalLineId", transactionalLineId);
			// The copy is always rooted at "Item", so the namespace holds Item elements whether
			// the source was ItemDetails or the Item fallback.
			Element itemElement = getCopyOfItemDetailsElement(itemDetails);
			itemElement.setAttribute("TransactionalLineId", transactionalLineId);
			YRCXmlUtils.importElement(itemListElement, itemElement);
			if(!hasGiftFlag){
				hasGiftFlag = YRCXmlUtils.getBooleanAttribute(orderLineElement, "GiftFlag");
			}
			if(!hasOpenBox){
				hasOpenBox= YCDOpenBoxUtils.isOpenBoxItem(orderLineElement, sEnterpriseCode);
			}
			
		}
	
		if(!hasGiftFlag){

			// With no gift line, column 4 is hidden.
			hideTableClm((Table)getControl("tblOrderLines"),4,7,false);
			
			
		}else{
			// The gift column is reset to width 34 only when it is currently collapsed (width 0 or
			// less), so a visible column keeps its width.
			int columnWidth = YCDTableUtils.getColumnWidth((Table)getControl("tblOrderLines") ,4);
			if(columnWidth<=0)
				showTableClm((Table)getControl("tblOrderLines"),4,7,34,false);
		}
		
		if(!hasOpenBox){
			// Column 5 is hidden when no line is an open-box item. Nothing here shows it again.
			hideTableClm((Table)getControl("tblOrderLines"),5,7,false);
		}
		
		
		// The full item details are requested with the populated list before either model is set.
		getItemDetailsForNewlyAddedItems(itemListElement,
				"getCompleteItemListForOrderingWithAccessories", "ForExistingLines");
		
		
		setModel("ItemDetailsNameSpace",itemListElement, false);
		
		setModel("getSalesOrderDetailsForSummaryPage",orderElem, false);
		
	}

	/**
	 * Returns an element in a new document with the source's attributes and direct children. The
	 * source's own tag name is dropped.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Element getCopyOfItemDetailsElement(Element itemDetails) {

		Element itemElement = YRCXmlUtils.createDocument("Item").getDocumentElement();
		YRCXmlUtils.setAttributes(itemDetails, itemElement);

		Iterator itemIter = YRCXmlUtils.getChildren(itemDetails);
		while (itemIter.hasNext()) {
			Element childElement = (Element) itemIter.next();
			YRCXmlUtils.importElement(itemElement, childElement);
		}

		return itemElement;
	}

	/**
	 * The delivery-method user exit runs only when isDeliveryOverrideUEImplemented() returns true.
	 */
	private void callOverrideDeliveryMethodUEForOrderLines(Element orderElem) {

		if (isDeliveryOverrideUEImplemented()) {
			proceedWithUEInvocationForCompleteOrder(orderElem);
		}

	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void proceedWithUEInvocationForCompleteOrder(Element orderElem) {

		Document UIUEInput = null;
		YRCApiContext context;
		Element ueInput = getUEInputForCompleteOrder(orderElem);
		UIUEInput = YCDInputXMLUtils.createUserExitInput(
				"COM_PCA_USER_EXIT",
				"com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE",
				sEnterpriseCode, ueInput.getOwnerDocument());

		context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		context.setApiName("invokeUE");
		context.setInputXml(UIUEInput);
		callApi(context);

	}

	/**
	 * Builds the user exit input. Only PROD lines that are new or draft go in, so with none of
	 * them OrderLines is sent empty. OrderLines carries the current store as ShipNode.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Element getUEInputForCompleteOrder(final Element orderElem) {

		final Element orderLinesElement = YRCXmlUtils.getChildElement(orderElem,
				"OrderLines");
   
		final Element ueInput = YRCXmlUtils.createDocument("Order").getDocumentElement();

		ueInput.setAttribute("EnterpriseCode", sEnterpriseCode);
		ueInput.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		ueInput.setAttribute("SellerOrganizationCode", sOrgCode);

		final Element ueInputOrderLines = YRCXmlUtils.createChild(ueInput,
				"OrderLines");
		ueInputOrderLines.setAttribute("ShipNode", getStore());
		Iterator it = YRCXmlUtils.getChildren(orderLinesElement);

		while (it.hasNext()) {
			final Element orderLineElement = (Element) it.next();

			final String itemGroupCode = orderLineElement.getAttribute("ItemGroupCode");

			if ((isNewLine(orderLineElement) || isDraftOrderLine(orderLineElement))
					&& YRCPlatformUI.equals(itemGroupCode, "PROD")) {

				YRCXmlUtils.importElement(ueInputOrderLines, orderLineElement);

			}

		}
		return ueInput;
	}

	
	/**
	 * With no order and an availability check required, the panel opens empty with the default
	 * country. Otherwise a blank ship-to on the order reopens it, and a filled one hides it.
	 */
	private void hideShowAvailabilityPanel(Element order){

		if(YRCPlatformUI.isVoid( order) && isAvailabilityCheckRequired()){
			
			populateAndShowAvailabilityPanel();
			
			setModel("getSalesOrderDetailsForSummaryPage", getOrderDetailsNameSpace());
		}else{
			
			Element shipToAddress = YRCXmlUtils.getChildElement(order,"PersonInfoShipTo");
			
			String taskName = ((YRCEditorInput)input).getTaskName();
			
			if(!"YCD_TASK_MULTI_ITEM_ADDLINE".equalsIgnoreCase(taskName)||!YRCPlatformUI.equals(taskName, "YCD_CHANGE_ITEM_STYLE")){
			if(YCDOrderEntryUtils.isPersonInfoBlank(shipToAddress)&& isAvailabilityCheckRequired()){
				populateAndShowAvailabilityPanel();
			}else{
				setModel("PersonInfoShipTo",shipToAddress);
				hideAvailabilityPanel();
			}
			}
		}
		
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void populateAndShowAvailabilityPanel() {

		parent.excludeField("cmpstAvailabilityHolder", false);
		
		// The country list is fetched only when country entry is allowed for the enterprise.
		if(!YCDApplicationContext.getInstance().isCountryEntryAllowed(sEnterpriseCode)){
			
			hideCountryFields();
		}else{
			populateCountryList();
		}
		// The ship-to model starts with only Country, set to the enterprise default.
		final Element shipToAddress = YRCXmlUtils.createDocument("PersonInfoShipTo").getDocumentElement();
		final String country = YCDApplicationContext.getInstance().getDefaultCountryCode(sEnterpriseCode);
		shipToAddress.setAttribute("Country",country);
		
		setModel("PersonInfoShipTo",shipToAddress);
		
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void populateCountryList() {
		final Element eCountry = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
		eCountry.setAttribute("CodeType", "COUNTRY");
		// This behavior is passed to the cache manager as the receiver of the country list.
		YCDApplicationContext.getInstance().getCacheManager().getCountryList("getCommonCodeList", eCountry.getOwnerDocument(),this);
	}

	private void hideCountryFields() {
		parent.excludeField("lblCountry", false);
		parent.excludeField("cmpstCountry", false);
		
	}

	
	/**
	 * When checkPreviousRow is true, only the row is recorded and the panel is not refreshed.
	 * Reselecting the same row returns early.
	 */
	private void selectTableRow(int row, boolean checkPreviousRow){
		if(!checkPreviousRow){
			selectTableRow(row);
		}else{
			if(row==lastRowSelected){
				//Selection does not change so no need to refresh panel as it is already done
				return;
			}else{
				lastRowSelected = row;
			}
			
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void selectTableRow(int row){
		if(row==-1){
			return;
		}
		lastRowSelected = row;
		Table tbl = (Table)getControl("tblOrderLines");
		final TableItem[] tblItem = tbl.getItems();
		final Element selectedOrderLine = (Element) tblItem[row].getData();
		setGiftAttribute(selectedOrderLine);
		
		setModel("PreviewPanelNameSpace",selectedOrderLine,false);
		if(!isBlankLine(selectedOrderLine)){
			setPreviewPanelModelForAnOrderLine(selectedOrderLine);
		}
	}

	/**
	 * For gift lines, the delivery method is recorded once. An existing GiftSetForDeliveryMethod
	 * is never overwritten, so later delivery method changes do not reach it.
	 */
	private void setGiftAttribute(final Element selectedOrderLine) {
		if ((YRCXmlUtils.getBooleanAttribute(selectedOrderLine, "GiftFlag"))
				&& !YRCXmlUtils.hasAttribute(selectedOrderLine,
						"GiftSetForDeliveryMethod")) {
			YRCXmlUtils.setAttribute(selectedOrderLine, "GiftSetForDeliveryMethod",
					selectedOrderLine.getAttribute("DeliveryMethod"));
		}
	}

	private void setPreviewPanelModelForBlankLine() {
		setVisiblePreviewPanel(false);
		parent.excludeField("scrllCmpst", true);
		parent.lnkOverridePrice.setEnabled(false);
		parent.layout(true,true);
		
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void setPreviewPanelModelForAnOrderLine(final Element selectedOrderLine) {

		setVisiblePreviewPanel(true);
		
		final String delMethod = selectedOrderLine.getAttribute("DeliveryMethod");
		if (YRCPlatformUI.equals(delMethod, "DEL") && !showDeliverySeparately()) {
			parent.shippingRadioBtn.setFocus();
		}
		// The item is found by TransactionalLineId, falling back to OrderLineKey for lines that
		// lack one.
		String uniqueKey = selectedOrderLine.getAttribute("TransactionalLineId");
		if(YRCPlatformUI.isVoid(uniqueKey)){
			uniqueKey= selectedOrderLine.getAttribute("OrderLineKey");
		}
		final String itemGroupCode = selectedOrderLine.getAttribute("ItemGroupCode");
		final Element itemElement = getItemElement(uniqueKey);
		

		showOrHideRelatedItemsPanel(selectedOrderLine);

		excludeIncludeStyleLink(itemElement);

		final boolean draftOrderLine = isDraftOrderLine(selectedOrderLine);

		if (draftOrderLine) {
			setPreviewPanelForDraftOrderLine(selectedOrderLine);
		} else {
			setPreviewPanelForSavedOrderLine(selectedOrderLine);
		}
		
		showOrhideConfigureLink(selectedOrderLine,draftOrderLine);
		
		// The unit price link and text field are mutually exclusive. The link shows only for a
		// bundle parent that already has an OrderLineKey.
		hideOrShowControl("lnkUnitPrice", isBundleParent(selectedOrderLine) && hasOrderLineKey(selectedOrderLine));		
		hideOrShowControl("txtUnitPrice", !isBundleParent(selectedOrderLine) || !hasOrderLineKey(selectedOrderLine));
		parent.priceDetailsComposite.layout(true, true);
		
		if ("PROD".equals(itemGroupCode)) {
			displayAvailabilityInformationForProdLines(selectedOrderLine,
					uniqueKey, itemElement);
		} else if ("PS".equals(itemGroupCode)) {
			displayAvailabilityForPSItems(selectedOrderLine, uniqueKey, itemElement);


			// The PS options link shows only when OrderLineOptions has at least one
			// OrderLineOption.
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
					YRCXmlUtils.getChildElement(selectedOrderLine, "OrderLineOptions"),
					"OrderLineOption"))) {
				showOrhidePSOptionsLink(true);
			} else {
				showOrhidePSOptionsLink(false);
			}
		}

		setModelForPreviewPanel();
	}

	public void showOrHideRelatedItemsPanel(final Element selectedOrderLine) {

		// The related items panel is shown only when all five conditions hold. Layout runs in both
		// branches.
		if (hasRelatedLinesAndIsProdLine(selectedOrderLine)
				&& !showRelatedItemsInPopup()
				&& !isRelatedLine(selectedOrderLine)
				&& !isCancelledLine(selectedOrderLine)
				&& showRelatedItems(selectedOrderLine)) {

			parent.excludeField("scrllCmpst", false);
			showRelatedItemsInPanel(selectedOrderLine);
			parent.layout(true,true);
		}else{
			parent.layout(true,true);
		}

	}

	private void excludeIncludeStyleLink(final Element itemElement) {

		// A missing permission hides the style link before any item checks: ycdRCP0258 in the call
		// center, SOPSOM0257 in store.
		if ((YCDApplicationContext.getInstance().isCallCenterApplication() && !YRCPlatformUI
				.hasPermission("ycdRCP0258"))
				|| (YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI
						.hasPermission("SOPSOM0257"))) {

			parent.excludeField("lnkChangeItemStyle", true);

		} else if (isModelItem(itemElement)) {
			parent.excludeField("lnkChangeItemStyle", false);
			parent.layout(true,true);
		} else if (isStyleItem(itemElement)) {
			
			// A style item shows the link only when it has a Model classification code.
			final String parentItemID = YRCXmlUtils.getAttributeValue(itemElement, "Item/ClassificationCodes@Model");

			if (!YRCPlatformUI.isVoid(parentItemID)) {
				parent.excludeField("lnkChangeItemStyle", false);
				parent.layout(true,true);
			}
		} else {
			parent.excludeField("lnkChangeItemStyle", true);
		}

	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void setPreviewPanelForDraftOrderLine(final Element selectedOrderLine) {

		showHideAvailabilityForEditableLines(voidOrderQty(selectedOrderLine));

		getControl("lnkOverridePrice").setEnabled(true);

		enablelnkChooseStores(selectedOrderLine);
		
	}

	
	/**
	 * With no promise line, nothing is changed. A bundle parent with a ship-independent promise
	 * line hides the store controls and returns before the choose-store link is touched.
	 */
	private void enablelnkChooseStores(Element selectedOrderLine){
		
		Element promiseLineElem = getPromiseLineForSelectedItem();
		
		if(!YRCPlatformUI.isVoid(promiseLineElem)){
			// Hide store control for ship independent promise lines of prod bundles.
			if(isBundleParent(selectedOrderLine) && (YRCPlatformUI.isVoid(promiseLineElem) || isShipIndependent(promiseLineElem))){
				hideOrShowControl(parent.cmpstStore,false);
				parent.layout(true, true);
				return;
			}else{
				hideOrShowControl(parent.cmpstStore,true);
				parent.layout(true, true);
				}
		 
		// Outside the store application, choose-store is enabled only for PICK lines.
		if (!YCDApplicationContext.getInstance().isStoreApplication()) {
			if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(selectedOrderLine, "DeliveryMethod"),
					"PICK")) {
				parent.lnkChooseStore.setEnabled(true);
			} else {
				parent.lnkChooseStore.setEnabled(false);
			}
		}
	}}

	private void setPreviewPanelForSavedOrderLine(final Element selectedOrderLine) {
		
		// Saved lines are not editable: fulfilment options and price override are disabled.
		boolean isNewLine = false;
		isNewLine = isNewLine(selectedOrderLine);

		showHideAvailabilityForNonEditableLines();
		enableDisableRadioButtons(false);
		getControl("lnkOverridePrice").setEnabled(false);
		parent.layout(true, true);
		
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void displayAvailabilityInformationForProdLines(final Element selectedOrderLine,
			final String uniqueKey, final Element itemElement) {
		// Call the availability API only when the item has no promise line yet.
		final Element promiseLine = YRCXmlUtils.getChildElement(itemElement, "PromiseLine");
		if (YRCPlatformUI.isVoid(promiseLine)) {
			final Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
			final Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement,
					"OrderLines", true);
			YRCXmlUtils.importElement(orderLinesElement, selectedOrderLine);

			if (!YRCPlatformUI.isVoid(sOrderHeaderKey)) {
				orderElement.setAttribute("OrderHeaderKey", sOrderHeaderKey);
			}
			
			YRCXmlUtils.importElement(orderLinesElement, selectedOrderLine);
			callAvailabilityAPIForProdItems(uniqueKey);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void enableDisableFulfilmentRadioButtons(final Element selectedOrderLine) {

		final boolean isPickUpAllowedAtEnterpriseLevel = isPickUpAllowedAtEnterpriseLevel();
		
		Element primaryInfo= null;
		
		// Uses the item from the namespace, or the line's own ItemDetails when the namespace has
		// no match.
		Element itemElement = getItemElement(selectedOrderLine.getAttribute("TransactionalLineId"));
		if(YRCPlatformUI.isVoid(itemElement)){
			itemElement = YRCXmlUtils.getChildElement(selectedOrderLine, "ItemDetails");
		}
		
		primaryInfo = YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation");
		
		final boolean isDeliveryAllowedForItem = isShippingAllowed(primaryInfo);
		showDeliveryRadioButtonAndLabel(showDeliverySeparately(),getDeliveryOption(selectedOrderLine));
		showPickUpControls(selectedOrderLine,isPickUpAllowedAtEnterpriseLevel);
		getControl("shippingRadioBtn").setEnabled(shouldShippingRadioBtnBeEnabled(isDeliveryAllowedForItem, selectedOrderLine));
	}

	private boolean shouldShippingRadioBtnBeEnabled(boolean isDeliveryAllowedForItem, Element selectedOrderLine) {
		
		// Shipping is enabled only when the item allows delivery and the line is a draft.
		if(isDeliveryAllowedForItem){
			return isDraftOrderLine(selectedOrderLine);
		}else{
			return false;
		}
	
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void displayAvailabilityForPSItems(final Element selectedOrderLine, final String uniqueKey,
			final Element itemElement) {
		final Element suggestedOption = YRCXmlUtils.getChildElement(itemElement,
				"SuggestedOption");
		if (YRCPlatformUI.isVoid(suggestedOption)) {
			final Element orderElement = YRCXmlUtils
					.createDocument("Order").getDocumentElement();
			final Element orderLinesElement = YRCXmlUtils.getChildElement(
					orderElement, "OrderLines", true);
			YRCXmlUtils.importElement(orderLinesElement, selectedOrderLine);
			if (!YRCPlatformUI.isVoid(sOrderHeaderKey)) {
				orderElement.setAttribute("OrderHeaderKey", sOrderHeaderKey);
			}
			YRCXmlUtils.importElement(orderLinesElement, selectedOrderLine);
			callAvailabilityAPIForPSItems(uniqueKey);
		}
	}

	private void showPickUpControls(Element selectedOrderLine, final boolean isPickUpAllowedAtEnterpriseLevel) {
		
		
		final String shipNode = selectedOrderLine.getAttribute("ShipNode");
		Button bttnPickupThisStore = (Button)getControl("bttnPickupThisStore");
		Button pickUpRadioBtn  = parent.pickUpRadioBtn;
		Link lnkChooseStores =  parent.lnkChooseStore;
		
		parent.showField("pickUpRadioBtn", isPickUpAllowedAtEnterpriseLevel);
		
		Element itemElement = getItemElement(selectedOrderLine.getAttribute("TransactionalLineId"));
		if(YRCPlatformUI.isVoid(itemElement)){
			itemElement = YRCXmlUtils.getChildElement(selectedOrderLine, "ItemDetails");
		}
		
		final Element primaryInfoFromIDNS = YRCXmlUtils.getChildElement(itemElement,
				"PrimaryInformation");
		
		// Pickup needs all three: enterprise permission, item permission and a draft line.
		final boolean enablePickRdBtn = isPickUpAllowedAtEnterpriseLevel && isPickupAllowed( primaryInfoFromIDNS) && isDraftOrderLine(selectedOrderLine);
		
		pickUpRadioBtn.setEnabled(enablePickRdBtn);
		
		// In the store application the choose-stores link is always disabled. Elsewhere it is
		// enabled only while pickup is allowed and selected.
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			parent.showField("lnkChooseStores", false);
			lnkChooseStores.setEnabled(false);
		} else {
			parent.showField("lnkChooseStores", isPickUpAllowedAtEnterpriseLevel);
			lnkChooseStores.setEnabled(enablePickRdBtn && pickUpRadioBtn.getSelection());
		}
		// "Pick up at this store" shows only in the store application, for a line whose ship node
		// is set and differs from the current store. Its selection is cleared each time it is
		// shown.
		if (YCDApplicationContext.getInstance().isStoreApplication()
				&& !YRCPlatformUI.isVoid(shipNode)
				&& !YRCPlatformUI.equals(shipNode, YCDApplicationContext
						.getInstance().getStore())) {
			parent.excludeField("bttnPickupThisStore", false);
			
			parent.excludeField("lblAvailabilityThisStore", false);
			
			bttnPickupThisStore.setSelection(false);
		} else {
			parent.excludeField("bttnPickupThisStore", true);
			
			parent.excludeField("lblAvailabilityThisStore", true);
		}
	}

	private void showDeliveryRadioButtonAndLabel(boolean isDeliveryButtonVisible,
	boolean isDeliveryAllowedForItem) {
	
	Control deliveryRadioBtn = getControl("deliveryRadioBtn");
	
	if(isDeliveryButtonVisible){
		
		parent.showField("deliveryRadioBtn", isDeliveryButtonVisible);
		
		// The line is read from PreviewPanelNameSpace, so that model must be set first, as
		// selectTableRow does.
		Element selectedOrderLine = getModel("PreviewPanelNameSpace");
		
		boolean enableDeliveryBtn = isDraftOrderLine(selectedOrderLine);
		
		// The delivery button is enabled only for a draft line when the second argument is true.
		deliveryRadioBtn.setEnabled(enableDeliveryBtn && isDeliveryAllowedForItem);
		
	}else{
		
		parent.showField("deliveryRadioBtn", false);
		
		deliveryRadioBtn.setEnabled(false);
		
	}
	
}

	private void handleItemAddedFromRelatedItems(YRCApiContext ctx, String apiName) {
		Element tempElement = (Element) ctx.getUserData("RelatedItems");
		String parentUniqueKey = tempElement.getAttribute("ParentUniqueKey");
		String function = tempElement.getAttribute("Function");
		String parentDelMethod = tempElement.getAttribute("ParentDeliveryMethod");
		boolean replaceItem = shouldItemBeReplaced(function);
		if (replaceItem) {
			Element oldLine = getOrderLineElement(parentUniqueKey);
			Element itemListToAdd = ctx.getOutputXml().getDocumentElement();
			Element relatedItems = (Element) ctx.getUserData("RelatedItems");
			Double associatedQty = YRCXmlUtils.getDoubleAttribute(YRCXmlUtils.getChildElement(relatedItems, "Item"),
					"AssociatedQuantity");
			// The replacement quantity is the old line's ordered quantity times the associated
			// quantity. For example, OrderedQty 3 and AssociatedQuantity 2 give "6.0", passed
			// through the UnitPrice format.
			String lineQty = YRCFormatUtils.getFormattedValue("UnitPrice", Double.toString(getOrderedQty(oldLine)
					* associatedQty));
			ArrayList<Element> newLines = createNewLinesForNewlyAddedItems(itemListToAdd, parentDelMethod, "", lineQty,
					null, oldLine);
			// Only the first new line replaces the old one. createNewLinesForNewlyAddedItems
			// returns an empty list when supersession leaves no Item, and get(0) would then throw.
			removeOldAndAddNew(oldLine, newLines.get(0), true);
		} else {
			setItemModelFromInquiry(ctx, ctx.getApiName());
		}
	}

	/**
	 * With no OrderedQty on the line this returns 1.0, so the replacement quantity then equals the
	 * associated quantity alone.
	 */
	private Double getOrderedQty(Element oldLine) {
		String orderedQty = YRCXmlUtils.getAttributeValue(oldLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty");
		if (!YRCPlatformUI.isVoid(orderedQty)) {
			return Double.parseDouble(orderedQty);
		} else {
			return 1.0;
		}
	}

	private boolean shouldItemBeReplaced(String function) {
		return YRCPlatformUI.equals(function, "REPLACE");
	}

	private void setItemModelFromInquiry(YRCApiContext ctx, String apiName) {
		helper.closeCellEditor();
		Document[] apiOutputs = ctx.getOutputXmls();
		Document[] apiInputs = ctx.getInputXmls();
		Element extractedItemList = YCDOrderEntryUtils.extractItems(ctx);
		YCDOrderEntryUtils.handleEntitlements(getModel("NewItem"), extractedItemList);
		resetItemToBeAddedModel();
		// A single output document goes through style handling or setItemModel. Several documents
		// are merged into one ItemList first.
		if (apiOutputs.length == 1) {
			ArrayList<Element> styleItems = handleStyleItem(apiOutputs[0].getDocumentElement());
			// Exactly one style item is added as a style; any other count falls back to the
			// regular item model.
			if (styleItems.size() == 1) {
				Element styleItem = styleItems.get(0);
				if (YRCPlatformUI.equals(apiName, "getCompleteItemListForOrderingWithOutAccessories")) {
					Element apiInput = apiInputs[0].getDocumentElement();
					Element relatedItems = (Element) ctx.getUserData("RelatedItems");
					Element relatedItem = getRelatedItemMatching(styleItem, relatedItems);
					populateAssociationInfo(apiInput.getAttribute("ParentUniqueKey"), styleItem, relatedItem);
				}
				addStyleItem(styleItem);
				setFocusOnOrderEntryEditor(apiOutputs);
			} else {
				setItemModel(apiOutputs[0], ctx);
			}
		} else {
			// When several documents were returned but no item was extracted, only focus moves on.
			if (!YRCXmlUtils.getChildren(extractedItemList).hasNext()) {
				helper.setFocusAfterItemEntered();
			} else {
				Element itemListElement = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
				Element relatedItems = (Element) ctx.getUserData("RelatedItems");
				for (int i = 0; i < apiOutputs.length; i++) {
					Element apiOutput = apiOutputs[i].getDocumentElement();
					if (YRCPlatformUI.equals(apiName, "getCompleteItemListForOrderingWithOutAccessories")) {
						Element eItem = YRCXmlUtils.getChildElement(apiOutput, "Item");
						Element relatedItem = getRelatedItemMatching(eItem, relatedItems);
						String parentDelMethod = apiInputs[i].getDocumentElement().getAttribute(
								"ParentDeliveryMethod");
						eItem.setAttribute("ParentUniqueKey", apiInputs[i].getDocumentElement()
								.getAttribute("ParentUniqueKey"));
						// The parent's delivery method is kept when the item allows it. Otherwise
						// a default is chosen against the current order lines table.
						boolean isDelMethodAllowed = YCDOrderEntryAddItems.isDeliveryMethodAllowed(eItem,
								parentDelMethod, this);
						if (isDelMethodAllowed) {
							eItem.setAttribute("ParentDeliveryMethod", parentDelMethod);
						} else {
							eItem.setAttribute("ParentDeliveryMethod",
									YCDOrderEntryAddItems.getDeliveryMethodToDefault(eItem, parentDelMethod,
											parent.tblOrderLines, this));
						}
						populateAssociationInfo(apiInputs[i].getDocumentElement().getAttribute(
								"ParentUniqueKey"), eItem, relatedItem);
					}
					YRCXmlUtils.importElement(itemListElement, YRCXmlUtils.getChildElement(apiOutput, "Item"));
				}
				ArrayList<Element> styleItems = handleStyleItem(itemListElement);
				if (styleItems.size() == 1) {
					addStyleItem(styleItems.get(0));
					// The style item is removed here so it is not also turned into a regular order
					// line.
					itemListElement.removeChild(styleItems.get(0));
				}
				// The flag is carried onto the list so the overload below can hand it to a lone
				// item.
				itemListElement.setUserData("AddedFromItemInquiry", ctx.getUserData("AddedFromItemInquiry"), null);
				createNewLinesForNewlyAddedItems(itemListElement);
				setFocusOnOrderEntryEditor(new Document[] { itemListElement.getOwnerDocument() });
			}
		}
	}

	private void populateAssociationInfo(String parentUniqueKey, Element eItem, Element relatedItem) {
		eItem.setAttribute("ParentUniqueKey", parentUniqueKey);
		eItem.setAttribute("AssociatedQuantity",
				YRCXmlUtils.getAttribute(relatedItem, "AssociatedQuantity"));
		String itemGroupCode = eItem.getAttribute("ItemGroupCode");
		// Only PROD items take their relationship from the association type; all other groups get
		// the enterprise's service relationship.
		if (YRCPlatformUI.equals(itemGroupCode, "PROD")) {
			eItem.setAttribute("AssociationType",
					YRCXmlUtils.getAttribute(relatedItem, "AssociationType"));
			eItem.setAttribute("RelationshipType", getRelationshipTypeForAssociationType(YRCXmlUtils
					.getAttribute(relatedItem, "AssociationType")));
		} else {
			// Default service relationship of the enterprise
			eItem.setAttribute("RelationshipType", YCDApplicationContext.getInstance()
					.getServiceRelationShip(sEnterpriseCode));
		}
	}

	/**
	 * A void ItemID is passed on as an empty string.
	 */
	private void addStyleItem(Element element) {
		String itemId = YRCXmlUtils.getAttribute(element, "ItemID");
		if (!YRCPlatformUI.isVoid(itemId)) {
			addStyleItem(element, itemId);
		} else {
			addStyleItem(element, "");
		}
	}

	private void setItemModel(Document outXml, YRCApiContext ctx) {
		Element eItemList = outXml.getDocumentElement();
		int noOfOutput = YCDOrderEntryUtils.getNoOfChildren(eItemList);
		if (noOfOutput == 1) {
			Element eItem = null;
			Element styleSizeElement = getStyleItemIfReturned(ctx);
			boolean isStyleItem = YRCXmlUtils.getBooleanAttribute(styleSizeElement, "IsModelItem");
			if (isStyleItem) {
				eItem = YRCXmlUtils.getChildElement(styleSizeElement, "Item");
				Element customerInformation = YRCXmlUtils.createChild(eItem, "CustomerInformation");
				customerInformation.setAttribute("BuyerUserId", sUserID);
				addStyleItem(eItem);
			} else {
				eItemList = YCDOrderEntryUtils.getSupersededItemList(eItemList);
				eItem = YRCXmlUtils.getFirstChildElement(eItemList);
				// No orderable item is left after supersession, so the entered
				// line is reset instead of being processed further.
				if (YRCPlatformUI.isVoid(eItem)) {
					Table tbl = (Table) getControl("tblOrderLines");
					TableItem[] tblItem = tbl.getItems();
					if (tblItem.length > 0) {
						// The last table row holds the line whose item was just entered.
						Element orderLine = (Element) tblItem[tbl.getItemCount() - 1].getData();
						resetModelsWhenItemCannotBeAdded(orderLine);
						helper.setFocusAfterItemEntered();
					}
					return;
				}
				String itemGroupCode = eItem.getAttribute("ItemGroupCode");
				boolean isPSItem = YRCPlatformUI.equals(itemGroupCode, "PS");
				// Only PROD and PS item groups go on to load item and order details; any other
				// group is reported as not found.
				if (!YRCPlatformUI.equals("PROD", itemGroupCode) && !isPSItem) {
					handleNoItemsFound();
					helper.setFocusAfterItemEntered();
					return;
				}
				setModelsForItemDetailsAndOrderDetails(ctx);
			}
		} else if (noOfOutput == 0) {
			// Items coming from item inquiry raise no "not found" error, but focus still moves on.
			if (!YRCPlatformUI.equals(ctx.getUserData("AddedFromItemInquiry"), "Y"))
				handleNoItemsFound();
			helper.setFocusAfterItemEntered();
		} else if (noOfOutput > 1) {
			Element styleSizeElement = getStyleItemIfReturned(ctx);
			boolean isStyleItem = YRCXmlUtils.getBooleanAttribute(styleSizeElement, "IsModelItem");
			if (isStyleItem) {
				Element eItem = YRCXmlUtils.getChildElement(styleSizeElement, "Item");
				Element customerInformation = YRCXmlUtils.createChild(eItem, "CustomerInformation");
				customerInformation.setAttribute("BuyerUserId", sUserID);
				addStyleItem(eItem, YRCXmlUtils.getAttribute(styleSizeElement, "Item"));
			} else {
				Table tbl = (Table) getControl("tblOrderLines");
				boolean multipleItemsFound = true;
				ArrayList<Element> matchingItems = new ArrayList<Element>();
				TableItem[] tblItem = tbl.getItems();
				// With an empty table nothing happens: no error is shown and focus does not move.
				if (tblItem.length > 0) {
					Element orderLine = (Element) tblItem[tbl.getItemCount() - 1].getData();
					Element itemDetails = YRCXmlUtils.getChildElement(orderLine,
							"ItemDetails", true);
					String itemIdEntered = itemDetails.getAttribute("ItemID");
					Iterator it = YRCXmlUtils.getChildren(eItemList);
					while (it.hasNext()) {
						Element itemElem = (Element) it.next();
						String itemIdToCompare = itemElem.getAttribute("ItemID");
						if (YRCPlatformUI.equals(itemIdEntered, itemIdToCompare)) {
							matchingItems.add(itemElem);
							multipleItemsFound = false;
						}
					}
					int size = matchingItems.size();
					// Two or more exact ItemID matches are treated the same as none and reported
					// as multiple items.
					if (size > 1) {// more than one match but not complete
						multipleItemsFound = true;
					}
					// The entered line is reset in both branches, including before the details
					// models are loaded for a single match.
					resetModelsWhenItemCannotBeAdded(orderLine);
					if (multipleItemsFound) {
						YRCPlatformUI.showError("Multiple_Items_Found", "Multiple_Items_Found");
						helper.setFocusAfterItemEntered();
					} else {
						setModelsForItemDetailsAndOrderDetails(ctx);
					}
				}
			}
		}
	}

	private void handleNoItemsFound() {
		Table tbl = (Table) getControl("tblOrderLines");
		TableItem[] tblItem = tbl.getItems();
		// Nothing is reset or shown when the table has no rows.
		if (tblItem.length > 0) {
			Element orderLine = (Element) tblItem[tbl.getItemCount() - 1].getData();
			resetModelsWhenItemCannotBeAdded(orderLine);
			YRCPlatformUI.showError(YRCPlatformUI.getString("No_Items_Found"), YRCPlatformUI
					.getString("No_Items_Found_Msg"));
		}
	}

	private void resetModelsWhenItemCannotBeAdded(Element orderLine) {
		Element itemDetails = YRCXmlUtils.getChildElement(orderLine, "ItemDetails", true);
		itemDetails.setAttribute("ItemID", "");
		orderLine.setAttribute("APICallInProgress", "N");
		// Resetting Old ItemID incase it was set so that next item inquiry
		// is performed
		orderLine.setAttribute("OldItemID", "");
		Element orderDetailsModel = getOrderDetailsNameSpace();
		setModel("getSalesOrderDetailsForSummaryPage", orderDetailsModel);
	}

	private ArrayList createNewLinesForNewlyAddedItems(Element itemListElement, String delMethodToDefault,
			String shipNodeToDefault, String quantityToDefault, Element parentOrderLineRelationships, Element oldStyleLine) {
		ArrayList newLines = new ArrayList();
		itemListElement = YCDOrderEntryUtils.getSupersededItemList(itemListElement);
		if (YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(itemListElement, "Item"))) {
			return newLines;
		}
		String addedFromInquiry = (String) itemListElement.getUserData("AddedFromItemInquiry");
		ArrayList itemChildren = YRCXmlUtils.getChildren(itemListElement, "Item");
		Iterator it = itemChildren.iterator();
		while (it.hasNext()) {
			Element itemElement = (Element) it.next();
			// The inquiry flag is copied onto the item only when the list holds exactly one Item.
			if (itemChildren.size() == 1) {
				itemElement.setUserData("AddedFromItemInquiry", addedFromInquiry, null);
			}
			// Once a value is set here it is no longer void. Every later item in the loop
			// therefore reuses the first item's ParentDeliveryMethod rather than its own.
			if (YRCPlatformUI.isVoid(delMethodToDefault)) {
				delMethodToDefault = YRCXmlUtils.getAttribute(itemElement, "ParentDeliveryMethod");
			}
			YRCXmlUtils.importElement(getItemDetailsNameSpace(), itemElement);
			Element newOrderLineElement = getOrderLineFromItemElem(itemElement, delMethodToDefault, shipNodeToDefault,
					quantityToDefault, parentOrderLineRelationships, oldStyleLine);
			Element eItemDetails = YRCXmlUtils.getChildElement(newOrderLineElement,
					"ItemDetails", true);
			populateUOMInAlternateUOMList(
					YRCXmlUtils.getChildElement(eItemDetails, "AlternateUOMList", true),
					eItemDetails);
			newLines.add(newOrderLineElement);
			// update order details model
			// update order lines
			Element orderdetailsNameSpace = getOrderDetailsNameSpace();
			Element orderLinesFromOrderDetailsNameSpace = YRCXmlUtils.getChildElement(orderdetailsNameSpace,
					"OrderLines");

			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttributeValue(newOrderLineElement,
					"/OrderLine/OrderLineTranQuantity/@OrderedQty"))) {
				ArrayList orderLinesAL = YRCXmlUtils.getChildren(orderLinesFromOrderDetailsNameSpace,
						"OrderLine");
				// Takes the second-to-last OrderLine, the one just ahead of the trailing line. The
				// list must hold at least two OrderLine children, or this index throws.
				Element newOLElem = (Element) orderLinesAL.get(orderLinesAL.size() - 2);
				removeProblemLines(newOLElem);
			}
			// remove the blank
			// line first
			Element blankLElement = getBlankOrderLine(orderdetailsNameSpace);
			orderLinesFromOrderDetailsNameSpace.removeChild(blankLElement);
			// remove the blank line, add a new one in the last.
			blankLElement = createNewBlankOrderLine();
			YRCXmlUtils.importElement(orderLinesFromOrderDetailsNameSpace, blankLElement);
			helper.closeCellEditor();
		}
		showNewLinesIndicator();
		// When the delivery override UE is implemented the last argument is false, and the UE runs
		// on the order details below instead of moving focus.
		setModel("getSalesOrderDetailsForSummaryPage", getOrderDetailsNameSpace(),
				!isDeliveryOverrideUEImplemented());
		if (parent.getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) parent.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage
					.showCustomerMessage(YCDItemUtils.createCSRMessage(itemListElement)));
		}
		if (!isDeliveryOverrideUEImplemented()) {
			if (YRCPlatformUI.isVoid(oldStyleLine)) {// Check to avoid setting
				// focus in case of
				// Change Item Style
				helper.setFocusAfterItemEntered();
			} else {
				// When changing a style, the previously selected row is selected again instead of
				// focus moving to the entry line.
				parent.tblOrderLines.setSelection(lastRowSelected);
			}
		} else {
			callOverrideDeliveryMethodUEForOrderLines(getOrderDetailsNameSpace());
		}
		return newLines;
	}

	public ArrayList createNewLinesForNewlyAddedItems(Element itemListElement) {
		return createNewLinesForNewlyAddedItems(itemListElement, "", "", "", null, null);
	}

	private void showNewLinesIndicator() {
		Table tbl = (Table) getControl("tblOrderLines");
		// Column 8 is revealed only while it is hidden (width 0) and only for the multi-item add
		// and change-style tasks.
		TableColumn col = tbl.getColumn(8);
		if (col.getWidth() == 0) {
			String taskName = ((YRCEditorInput) input).getTaskName();
			if ("YCD_TASK_MULTI_ITEM_ADDLINE".equalsIgnoreCase(taskName)
					|| "YCD_CHANGE_ITEM_STYLE".equalsIgnoreCase(taskName)) {
				showTableClm((Table) getControl("tblOrderLines"), 8, 7, 34, true);
			}
		}
	}

	public void setFocusOnOrderEntryEditor(Document[] itemXmls) {
		int noOfItems = itemXmls.length;
		Element itemListElement = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		for (int i = 0; i < noOfItems; i++) {
			// Documents whose root is not ItemList add no items. They still count toward
			// noOfItems, so the message is still set when they are present.
			if (YRCPlatformUI.equals(itemXmls[i].getDocumentElement().getNodeName(), "ItemList")) {
				Iterator itemItr = YRCXmlUtils.getChildren(itemXmls[i].getDocumentElement());
				while (itemItr.hasNext()) {
					Element itemElem = (Element) itemItr.next();
					if (!YRCPlatformUI.isVoid(itemElem))
						YRCXmlUtils.importElement(itemListElement, itemElem);
				}
			}
		}
		// No customer message is set when no documents are given, but the editor is still opened.
		if (noOfItems != 0 && parent.getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) parent.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage
					.showCustomerMessage(YCDItemUtils.createCSRMessage(itemListElement)));
		}

		// Open the order entry editor
		YRCPlatformUI.openEditor(YCDEditorStore.getOrderEntryEditorId(), (YRCEditorInput) input);
	}

	private boolean isDependentService(Element item) {
		return YRCPlatformUI.equals("N", YRCXmlUtils.getAttributeValue(item,
				"/Item/PrimaryInformation/@IsStandaloneService"));
	}

	/**
	 * Method is used to set the selected item details and existing order lines
	 * into the models.
	 * 
	 * @param ctx
	 */
	private void setModelsForItemDetailsAndOrderDetails(YRCApiContext ctx) {

		Element eItemList = ctx.getOutputXml().getDocumentElement();
		Element eItem = YRCXmlUtils.getFirstChildElement(eItemList);
		// The PS options link is shown only for a PS item with at least one ItemOption.
		boolean isPSItem = YRCPlatformUI.equals(YRCXmlUtils.getAttribute(eItem, "ItemGroupCode"), "PS");
		if (isPSItem && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
				YRCXmlUtils.getChildElement(eItem, "ItemOptionList"), "ItemOption"))) {
			showOrhidePSOptionsLink(true);
		} else {
			showOrhidePSOptionsLink(false);
		}
		Element itemDetailsModel = getItemDetailsNameSpace();
		String sUniqueKey = (String) ctx.getUserData("TransactionalLineId");
		// The key is stamped on the item before import, so the item details model carries it too.
		eItem.setAttribute("TransactionalLineId", sUniqueKey);

		YRCXmlUtils.importElement(itemDetailsModel, eItem);
		setModel("ItemDetailsNameSpace", itemDetailsModel, false);
		// For a dependent service, remember the selected row as the line of
		// the required product
		if (isDependentService(eItem) && !YRCPlatformUI.equals(ctx.getUserData("AddedFromRelItems"), "Y")) {
			Table tbl = (Table) getControl("tblOrderLines");
			int selectedItemIndex = tbl.getSelectionIndex();
			TableItem[] tblItems = tbl.getItems();
			// getSelectionIndex returns -1 when no row is selected, and that value is stored
			// as-is.
			if (selectedItemIndex < tblItems.length) {
				indexForRequiredProd = selectedItemIndex;
			} else {
				indexForRequiredProd = -1;
			}
		}
		Element orderModel = getOrderDetailsNameSpace();

		String newItem = (String) ctx.getUserData("NewItem");
		if (!YRCPlatformUI.isVoid(newItem) && YRCPlatformUI.equals(newItem, "Y")) {
			showNewLinesIndicator();

			Element eOrderLines = YRCXmlUtils.getChildElement(orderModel,
					"OrderLines", true);
			Element eOrderLine = getBlankOrderLineAndResetIfNotBlank(orderModel);
			String orderLineToImportAfter = ctx.getInputXml()
					.getDocumentElement().getAttribute("ParentUniqueKey");
			if (!YRCPlatformUI.isVoid(getOrderLineElement(orderLineToImportAfter))) {
				// insertBefore with a null next sibling appends at the end, so a parent that is
				// the last line still gets the new line straight after it. If no line matches
				// ParentUniqueKey, the new line is not moved here.
				eOrderLines.insertBefore(eOrderLine,
						getOrderLineElement(orderLineToImportAfter)
								.getNextSibling());
			}
			eOrderLine.setAttribute("NewItem", "Y");
			eOrderLine.setAttribute("TransactionalLineId", sUniqueKey);

			// If the item is reconfigured, the bundle total is used instead of
			// the calculated unit price.
			Element oldOrderLine = null;
			Element reconfiguredOrderLines = null;
			String sConfigurationKey = (String) ctx.getUserData("ConfigurationKey");
			if (!YRCPlatformUI.isVoid(sConfigurationKey)) {
				eOrderLine.setAttribute("ConfigurationKey", sConfigurationKey);
				oldOrderLine = (Element) ctx.getUserData("OldOrderLine");
				reconfiguredOrderLines = (Element) ctx.getUserData("ReconfiguredOrderLines");
			}
			// An explicit Quantity from the caller wins. Otherwise open-box items and rule "02"
			// with the quantity hidden default the quantity with the flag true, and rule "01"
			// passes the flag as !showQty(). Any other rule leaves OrderedQty unset.
			String quantity = (String) ctx.getUserData("Quantity");
			if (!YRCPlatformUI.isVoid(quantity)) {
				YRCXmlUtils.setAttributeValue(eOrderLine,
						"/OrderLine/OrderLineTranQuantity/@OrderedQty",
						YRCFormatUtils.getFormattedValue("OrderedQty",
								(String) ctx.getUserData("Quantity")));

			} else {
				if ("Y".equals(ctx.getUserData("AddedFromOpenBoxPopup"))
						|| (tabFocusSetRule.equals("02") && !showQty())) {
					setOrderedQty(eItem, eOrderLine, true);

				} else if (tabFocusSetRule.equals("01")) {
					setOrderedQty(eItem, eOrderLine, !showQty());
				}
			}

			Element itemElement = YRCXmlUtils.getChildElement(eOrderLine,
					"Item", true);
			itemElement.setAttribute("ItemID", eItem.getAttribute("ItemID"));
			itemElement.setAttribute("UnitOfMeasure",
					eItem.getAttribute("UnitOfMeasure"));

			Element orderLineTranQuantity = YRCXmlUtils.getChildElement(
					eOrderLine, "OrderLineTranQuantity", true);
			YRCXmlUtils.setAttribute(orderLineTranQuantity, "TransactionalUOM",
					eItem.getAttribute("UnitOfMeasure"));
			String productClass = YRCXmlUtils.getAttributeValue(eItem,
					"/Item/PrimaryInformation/@DefaultProductClass");
			// Special condition: In case of Open Box items, the product class
			// is taken from the application context.
			if ("Y".equals(ctx.getUserData("AddedFromOpenBoxPopup"))) {
				productClass = YCDApplicationContext.getInstance()
						.getOpenBoxDefaultProductClass(sEnterpriseCode);
			}
			itemElement.setAttribute("ProductClass", productClass);

			eOrderLine.setAttribute("ItemGroupCode",
					eItem.getAttribute("ItemGroupCode"));

			Element linePriceInfo = YRCXmlUtils.getChildElement(eOrderLine,
					"LinePriceInfo", true);
			// A reconfigured line takes UnitPrice from the first non-cancelled BUNDLE line and
			// DisplayUnitPrice from its BundleTotal. ListPrice is not set on this path.
			if (YRCPlatformUI.isVoid(reconfiguredOrderLines)) {
				String unitPrice = getUnitPriceForNewLine(eOrderLine, eItem);
				String listPrice = getUnitPriceForNewLine(eOrderLine, eItem);
				linePriceInfo.setAttribute("DisplayUnitPrice", unitPrice);
				linePriceInfo.setAttribute("UnitPrice", unitPrice);
				linePriceInfo.setAttribute("ListPrice", listPrice);
				
			} else {
				String displayUnitPrice = getDisplayPriceForReconfiguredItems(reconfiguredOrderLines);
				String unitPrice = getUnitPriceForReconfiguredItems(reconfiguredOrderLines);
				linePriceInfo.setAttribute("UnitPrice", unitPrice);
				linePriceInfo.setAttribute("DisplayUnitPrice", displayUnitPrice);
			}

			// Open-box pricing runs after the standard pricing so that it overwrites those prices.
			if ("Y".equals(ctx.getUserData("AddedFromOpenBoxPopup"))) {
				eOrderLine = processOpenBoxItem(eOrderLine, ctx);
			}

			// Set default values on the order line element
			eOrderLine = setDefaultAttributesOnOrderLine(oldOrderLine, eOrderLine, eItem,
					isDeliveryOverrideUEImplemented(), ctx);

			Element eItemDetails = YRCXmlUtils.getChildElement(eOrderLine,
					"ItemDetails", true);
			// Association handling applies only to results of this API, which carries
			// ParentUniqueKey in its input.
			if (YRCPlatformUI.equals(ctx.getApiName(),
					"getCompleteItemListForOrderingWithOutAccessories")) {
				Element apiInput = ctx.getInputXml().getDocumentElement();
				Element relatedItems = (Element) ctx
						.getUserData("RelatedItems");
				eOrderLine.setAttribute("ParentUniqueKey",
						apiInput.getAttribute("ParentUniqueKey"));
				Element relatedItem = getRelatedItemMatching(itemElement,
						relatedItems);
				populateAssociationInfo(
						apiInput.getAttribute("ParentUniqueKey"), eItemDetails,
						relatedItem);
				if (YRCXmlUtils.hasAttribute(eItemDetails, "ParentUniqueKey")
						&& YRCXmlUtils.hasAttribute(eItemDetails,
								"AssociatedQuantity")) {
					Element parentOrderLine = getOrderLineElement(eItemDetails
							.getAttribute("ParentUniqueKey"));
					double dParentQty = getOrderedQty(parentOrderLine);
					double dAssociatedQty = YRCXmlUtils.getDoubleAttribute(
							eItemDetails, "AssociatedQuantity");
					// The child quantity is the parent's ordered quantity times the association
					// ratio. For example, a parent of 3 with AssociatedQuantity 2 gives 6, written
					// as "6.0". Reassigning quantity here also makes the focus step further down
					// take the no-argument setFocusAfterItemEntered path.
					double dChildQty = dParentQty * dAssociatedQty;
					quantity = String.valueOf(dChildQty);
					YRCXmlUtils.setAttributeValue(eOrderLine,
							"/OrderLine/OrderLineTranQuantity/@OrderedQty",
							String.valueOf(dChildQty));
					getRelatedItemMap().put(sUniqueKey,
							eItemDetails.getAttribute("RelationshipType"));
					if (YRCPlatformUI.equals(
							eOrderLine.getAttribute("ItemGroupCode"), "PROD")) {
						eOrderLine.setAttribute("DeliveryMethod",
								parentOrderLine.getAttribute("DeliveryMethod"));
					}
					if (YRCPlatformUI.equals(
							parentOrderLine.getAttribute("ItemGroupCode"), "PS")) {
						// Special treatment for related items of a service line
						String strFulMethod = getDeliveryMethodToDefault(eItem,
								"DEL");
						eOrderLine
								.setAttribute("DeliveryMethod", strFulMethod);
						// This runs after the multiplied quantity is written, so a related item of
						// a PS parent always ends at 1.00. The local quantity variable still holds
						// the multiplied value.
						YRCXmlUtils
								.setAttributeValue(
										eOrderLine,
										"/OrderLine/OrderLineTranQuantity/@OrderedQty",
										"1.00");
					}
				}
			}
			YRCXmlUtils.mergeElement(eItem, eItemDetails, false);
			// Will populate Order UoM in Alternate UoM List
			populateUOMInAlternateUOMList(YRCXmlUtils.getChildElement(eItemDetails, "AlternateUOMList", true), eItemDetails);
			addTableRows("tblOrderLines", 1);
			if (!YRCPlatformUI
					.isVoid(YRCXmlUtils
							.getAttributeValue(eOrderLine,
									"/OrderLine/OrderLineTranQuantity/@OrderedQty"))) {
				// Problem lines are only removed once an ordered quantity has been set.
				removeProblemLines(eOrderLine);
			}
			
			// Reset the Delivery method of a new line to DEL if Delivery Method = SHP and IsDeliveryAllowed of Item = 'Y',
			// SHP is the default delivery method and delivery is not shown separately.
			
			Element itemDetails = YRCXmlUtils.getChildElement(eOrderLine,
					"ItemDetails");
			String isDelAllowed = YRCXmlUtils.getAttributeValue(itemDetails, "/ItemDetails/PrimaryInformation/@IsDeliveryAllowed");
			String deliveryMethodAtOrderLine = eOrderLine.getAttribute( "DeliveryMethod" );
			// This runs after defaulting and related-item handling, so it can override a SHP set
			// by either of them. It only applies while the line is still new.
			if(isNewLine(eOrderLine) && YRCPlatformUI.equals(deliveryMethodAtOrderLine,"SHP") &&
					isShpDefaultDeliveryMethod() && !showDeliverySeparately() && YRCPlatformUI.equals(isDelAllowed, "Y")){
				eOrderLine.setAttribute("DeliveryMethod","DEL");
			}
			
			String setTabFocusRuleToBeUsed = (String) ctx.getUserData("YCD_FOCUS_NEXT_EDITABLE_FIELD");
			// Focus moves only when the delivery override UE is not implemented or the line is a
			// PS line.
			if (!isDeliveryOverrideUEImplemented()
					|| "PS".equals(YRCXmlUtils.getAttribute(eOrderLine,
							"ItemGroupCode"))) {
				Table tbl = (Table) getControl("tblOrderLines");
				int selectedItemIndex = tbl.getSelectionIndex();
				TableItem[] tblItems = tbl.getItems();
				if (selectedItemIndex < tblItems.length) {
					if (YRCPlatformUI.equals(setTabFocusRuleToBeUsed,
							"True")) {
						helper.setFocusAfterItemEntered(selectedItemIndex,
								tabFocusSetRule);
					} else {
						// Selection moves to the row after the one that was selected before focus
						// is set.
						tbl.setSelection(selectedItemIndex + 1);
						if (quantity != null) {
							helper.setFocusAfterItemEntered();
						} else {
							helper.setFocusAfterItemEntered(selectedItemIndex,
									tabFocusSetRule);
						}
					}
				}
			}
			if ("Y".equals(ctx.getUserData("AddedFromItemInquiry"))) {
				setFocusOnOrderEntryEditor(new Document[] { ctx
						.getOutputXml() });
			}
		}
		// These two calls run for every item, including when NewItem is not "Y".
		proceedWithAPIInvocation(eItem, ctx);
		callItemUOMListAPI(eItem);

	}

	/**
	 * Calls getItemUOMList for the item unless its UOM list is already held
	 * in the item UOM map.
	 * @param itemELe
	 */
	private void callItemUOMListAPI(Element itemELe) {
		// The cache is keyed by ItemID alone, so the API is called at most once per item whatever
		// its UOM.
		if (!itemUomModelMap.containsKey(itemELe.getAttribute("ItemID"))) {
			Document itemUomListInput = YCDInputXMLUtils.getItemUomList(sEnterpriseCode,
					YRCXmlUtils.getAttribute(itemELe, "ItemID"), "");
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getItemUOMList");
			context
					.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			context.setInputXml(itemUomListInput);
			callApi(context);
		}
	}

	private void setOrderedQty(Element eItem, Element eOrderLine, boolean qtyToBeDefaultedTo1) {

		String orderQty = YCDItemUtils.getOrderQtyToBeDefaulted(eItem, qtyToBeDefaultedTo1);
		YRCXmlUtils
				.setAttributeValue(eOrderLine,
						"/OrderLine/OrderLineTranQuantity/@OrderedQty",
						orderQty);

	}

	/**
	 * Returns the UnitPrice of the first non-cancelled BUNDLE line, or an empty string when there
	 * is none.
	 */
	private String getUnitPriceForReconfiguredItems(Element reconfiguredOrderLines) {
		String toReturn = "";
		Element orderLinesElem = YRCXmlUtils.getChildElement(reconfiguredOrderLines, "OrderLines");
		ArrayList orderLinesList = YRCXmlUtils.getChildren(orderLinesElem, "OrderLine");
		int size = orderLinesList.size();
		for(int i=0;i<size;i++){
			Element orderLineElem = (Element)orderLinesList.get(i);
			if(YRCPlatformUI.equals(orderLineElem.getAttribute("KitCode"), "BUNDLE") && !YRCPlatformUI.equals(orderLineElem.getAttribute("Action"), "CANCEL")){
				Element linePriceInfo = YRCXmlUtils.getChildElement(orderLineElem, "LinePriceInfo");
				toReturn = linePriceInfo.getAttribute("UnitPrice");
				break;
			}
		}
		return toReturn;
	}

	/**
	 * Loop through relatedItems and return the Item element that matches the
	 * input item Element.
	 * 
	 * @param itemElement
	 *            - input item element.
	 * @param relatedItems
	 *            - list of related items.
	 * @return Element - item element.
	 */
	private Element getRelatedItemMatching(Element itemElement,
			Element relatedItems) {
		Element itemElemToReturn = null;
		String uom = itemElement.getAttribute("UnitOfMeasure");
		String itemID = itemElement.getAttribute("ItemID");
		Iterator it = YRCXmlUtils.getChildren(relatedItems);
		while (it.hasNext()) {
			Element itemElem = (Element) it.next();
			String uomToCompare = itemElem.getAttribute("UnitOfMeasure");
			String itemIDToCompare = itemElem.getAttribute("ItemID");
			if (YRCPlatformUI.equals(uom, uomToCompare)
					&& YRCPlatformUI.equals(itemID, itemIDToCompare)) {
				// There is no break, so when several related items match on ItemID and
				// UnitOfMeasure the last one wins. The result is null when none match.
				itemElemToReturn = itemElem;
			}
		}
		return itemElemToReturn;
	}

	private boolean isCheckInventoryRequired() {
		Element associationList = getModel("AsscRelation");
		return YCDOrderEntryUtils.isInventoryCheckRequired(associationList);
	}

	/**
	 * If Item added to line is a PROD item then information like DeliveryMethod
	 * is set. If 'oldOrderLine' is void, then delivery method/ship node is
	 * defaulted based on rules; otherwise the delivery method, ship node and
	 * ship-to address of the old order line are taken.
	 * 
	 * @param oldOrderLine , can be void or have value.
	 * @param orderLineToReturn
	 * @param eItem
	 * @param isUEImpl -scenario when UE is implemented.
	 * @param ctx
	 * @return the order line
	 */
	private Element setDefaultAttributesOnOrderLine(Element oldOrderLine,
			Element orderLineToReturn, Element eItem, boolean isUEImpl, YRCApiContext ctx) {

		// Only PROD items get delivery defaults, and nothing is set when the delivery override UE
		// is implemented.
		if ("PROD"
				.equals(eItem.getAttribute("ItemGroupCode"))) {
			// Set default delivery method for the line
			if (!isUEImpl) {
				// If old order-line is not null, get the delivery method
				// from it.
				String deliveryMethod = "";
				String shipNode = "";
				Element personInfoShipTo = null;
				if (!YRCPlatformUI.isVoid(oldOrderLine)) {
					deliveryMethod = oldOrderLine.getAttribute("DeliveryMethod");
					shipNode = oldOrderLine.getAttribute("ShipNode");
					personInfoShipTo = YRCXmlUtils.getChildElement(oldOrderLine,
							"PersonInfoShipTo");
				}
				// A delivery method from the old order line takes precedence. Rule-based
				// defaulting only happens when there is none.
				if (YRCPlatformUI.isVoid(deliveryMethod)) {
					if ("Y".equals(ctx.getUserData("AddedFromOpenBoxPopup"))) {
						deliveryMethod = getDeliveryMethodToDefaultForOpenBoxItem(eItem);
						// Inventory Attributes selected for the item
						Element openBoxElement = (Element)ctx.getUserData("OpenBoxElement");
						YRCXmlUtils.importElement(orderLineToReturn, YCDOpenBoxUtils.getOrderLineInvAttReqElement(openBoxElement, sEnterpriseCode));
					} else {							
						deliveryMethod = getDeliveryMethodToDefault(eItem);
					}
				}
				orderLineToReturn.setAttribute("DeliveryMethod", deliveryMethod);
				// Without an old order line, shipNode stays an empty string.
				setShipNodeOnOrderLine(orderLineToReturn, shipNode);
				// Reuse the ship-to address of the old order line.
				if (!YRCPlatformUI.isVoid(personInfoShipTo)) {
					YRCXmlUtils.importElement(orderLineToReturn, personInfoShipTo);				
				}				
			}
		}
		return orderLineToReturn;
	}

	/**
	 * Returns the BundleTotal of the first non-cancelled BUNDLE line, or an empty string when
	 * there is none.
	 */
	private String getDisplayPriceForReconfiguredItems(Element reconfiguredOrderLines) {
		String toReturn = "";
		Element orderLinesElem = YRCXmlUtils.getChildElement(reconfiguredOrderLines, "OrderLines");
		ArrayList orderLinesList = YRCXmlUtils.getChildren(
				orderLinesElem, "OrderLine");
		int size = orderLinesList.size();
		for(int i=0;i<size;i++){
			Element orderLineElem = (Element)orderLinesList.get(i);
			if(YRCPlatformUI.equals(orderLineElem.getAttribute("KitCode"), "BUNDLE") && !YRCPlatformUI.equals(orderLineElem.getAttribute("Action"), "CANCEL")){
				toReturn = orderLineElem.getAttribute("BundleTotal");
				break;
			}
		}
		return toReturn;
	}

	private Element processOpenBoxItem(Element eOrderLine, YRCApiContext ctx) {
		// Inventory Attributes selected for the item
		Element openBoxElement = (Element)ctx.getUserData("OpenBoxElement");
		YRCXmlUtils.importElement(eOrderLine, YCDOpenBoxUtils.getOrderLineInvAttReqElement(openBoxElement, sEnterpriseCode));

		String unitPrice = openBoxElement.getAttribute("UnitPrice");
		Element linePriceInfo = YRCXmlUtils.getChildElement(eOrderLine, "LinePriceInfo", true);
		if (!YRCPlatformUI.isVoid(unitPrice)) {
			// new Double throws NumberFormatException for a non-numeric UnitPrice.
			double dUnitPrice = new Double(unitPrice);
			// Only a non-zero open-box price is copied and locked. A zero or missing price sets
			// all three prices to "0" and leaves the price unlocked.
			if (dUnitPrice != 0.0) {
				linePriceInfo.setAttribute("UnitPrice",
						unitPrice);
				linePriceInfo.setAttribute(
						"DisplayUnitPrice",
						unitPrice);
				linePriceInfo.setAttribute("ListPrice", openBoxElement.getAttribute("ListPrice"));
				// Lock the price of the open box item.
				linePriceInfo.setAttribute("IsPriceLocked", "Y");
			} else {
				linePriceInfo.setAttribute("DisplayUnitPrice", "0");
				linePriceInfo.setAttribute("UnitPrice", "0");
				linePriceInfo.setAttribute("ListPrice", "0");
			}
		} else {
			linePriceInfo.setAttribute("DisplayUnitPrice", "0");
			linePriceInfo.setAttribute("UnitPrice", "0");
			linePriceInfo.setAttribute("ListPrice", "0");
		}

		Table tbl = (Table) getControl("tblOrderLines");
		TableColumn tblClmnOpenBox = tbl.getColumn(5); 
		// The open-box column is only shown if its width is 0, so an already visible column keeps
		// its layout.
		if (tblClmnOpenBox.getWidth() == 0) {
			showTableClm(tbl, 5, 7, 34, true);
		}
		// Order line changed, hence needs to be saved.
		setDirty(true);
		return eOrderLine;
	}

	private Element populateUOMInAlternateUOMList(Element alternateUOMList,
			Element item) {
		Element alternateUOM = YRCXmlUtils.createChild(alternateUOMList,
				"AlternateUOM");
		// Adding Order UOM and setting Quantity as 1
		alternateUOM.setAttribute("UnitOfMeasure", item
				.getAttribute("UnitOfMeasure"));
		alternateUOM.setAttribute("Quantity", "1");
		alternateUOM.setAttribute("IsOrderingUOM", "Y");

		Iterator it = YRCXmlUtils.getChildren(alternateUOMList);
		while (it.hasNext()) {
			Element alternateUomElem = (Element) it.next();
			String uom = alternateUomElem.getAttribute("UnitOfMeasure");
			boolean isUomForOrdering = isOrderingUOM(uom);
			if (!isUomForOrdering)
				alternateUOMList.removeChild(alternateUomElem);
		}
		YCDXMLUtils.sortChildren(alternateUOMList,
				new String[] { "UnitOfMeasure" }, true, new boolean[] { false });
		return alternateUOMList;
	}

	/**
	 * Checks whether the input uom is marked as an ordering UOM in the UOM
	 * master list.
	 * 
	 * @param uom
	 *            - unit of measure to check
	 * @return boolean
	 */
	private boolean isOrderingUOM(String uom) {
		// A UOM absent from the master list counts as not orderable. The first matching entry
		// decides.
		Element elemUomMasterList = getUOMModel();
		Iterator it = YRCXmlUtils.getChildren(elemUomMasterList);
		while (it.hasNext()) {
			Element uomElem = (Element) it.next();
			String uomToCompare = uomElem.getAttribute("UnitOfMeasure");
			if (YRCPlatformUI.equals(uom, uomToCompare)) {
				return YRCXmlUtils.getBooleanAttribute(uomElem,
						"IsOrderingUOM");
			}
		}
		return false;
	}

	
	/**
	 * Any rule value other than Y, D, S, A, B or C leaves all three flags "N". For example, "B"
	 * allows pickup and shipping, and "C" allows delivery and shipping.
	 */
	private String getDeliveryMethodToDefaultForOpenBoxItem(Element itemElement) {
		Element primaryInformationElement = YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation", true);

		String openBoxFulfillmentRule = YCDApplicationContext
				.getInstance().isOpenBoxPickOnly(sEnterpriseCode);

		String isPickupAllowed = "N";
		if ("Y".equals(openBoxFulfillmentRule)
				|| "A".equals(openBoxFulfillmentRule)
				|| "B".equals(openBoxFulfillmentRule))
			isPickupAllowed = "Y";

		String isDeliveryallowed = "N";
		if ("D".equals(openBoxFulfillmentRule)
				|| "A".equals(openBoxFulfillmentRule)
				|| "C".equals(openBoxFulfillmentRule))
			isDeliveryallowed = "Y";

		String isShippingAllowed = "N";
		if ("S".equals(openBoxFulfillmentRule)
				|| "B".equals(openBoxFulfillmentRule)
				|| "C".equals(openBoxFulfillmentRule))
			isShippingAllowed = "Y";

		// The flags are written onto the item before getDeliveryMethodToDefault runs, so the
		// default is picked from the open box rule rather than the item's own flags.
		primaryInformationElement.setAttribute("IsPickupAllowed", isPickupAllowed);
		primaryInformationElement.setAttribute("IsDeliveryAllowed",isDeliveryallowed);
		primaryInformationElement.setAttribute("IsShippingAllowed",isShippingAllowed);
		return getDeliveryMethodToDefault(itemElement);
	}

	
	
	/**
	 * Only draft PROD and PS lines trigger anything. For example, with the focus flag "True" and
	 * the rule "02", only the preview panel is refreshed. With the flag "True" and the rule "01",
	 * or with any other flag, availability is called.
	 */
	private void proceedWithAPIInvocation(Element item, YRCApiContext ctx) {
		String itemGroupCode = item.getAttribute("ItemGroupCode");
		Element orderLineElement = getOrderLineElement((String) ctx.getUserData("TransactionalLineId"));
		String setTabFocusRuleToBeUsed = (String) ctx.getUserData("YCD_FOCUS_NEXT_EDITABLE_FIELD");
		if (YRCPlatformUI.equals("PROD", itemGroupCode)) {
			if (isDraftOrderLine(orderLineElement)) {
				// When the delivery override UE is implemented, it replaces the availability call
				// for PROD items.
				if (isDeliveryOverrideUEImplemented()) {
					callOverrideDelMethodUE(item, ctx);
				} else {
						if (!shouldAvailabilityBeCalled(setTabFocusRuleToBeUsed))
						{
							if (YRCPlatformUI.equals(setTabFocusRuleToBeUsed, "True"))
								setModelForPreviewPanel();
							else
								callAvailabilityAPIForProdItems((String) ctx.getUserData("TransactionalLineId"));
						}
						else
							callAvailabilityAPIForProdItems((String) ctx.getUserData("TransactionalLineId"));
					}
				}
			} 
			else if (YRCPlatformUI.equals("PS", itemGroupCode)) {
				if (isDraftOrderLine(orderLineElement)) {
					if (!shouldAvailabilityBeCalled(setTabFocusRuleToBeUsed))
					{
						if (YRCPlatformUI.equals(setTabFocusRuleToBeUsed, "True"))
							setModelForPreviewPanel();
						else
							callAvailabilityAPIForPSItems((String) ctx.getUserData("TransactionalLineId"));
						
					}
					else
						callAvailabilityAPIForPSItems((String) ctx.getUserData("TransactionalLineId"));
				}
			}
	}


	/**
	 * This is true only when the focus flag is exactly "True" and the tab focus rule is "01".
	 */
	private boolean shouldAvailabilityBeCalled(String setTabFocusRuleToBeUsed) {
		if(YRCPlatformUI.equals(setTabFocusRuleToBeUsed, "True") && "01".equals(tabFocusSetRule))
			return true;
		return false;
	}

	private void callAvailabilityAPIForPSItems(String uniqueKey) {
		Element orderLineElement = getOrderLineElement(uniqueKey);
		// A line that fails this check gets neither an availability call nor a preview refresh.
		if (isAvailabilityCheckRequired()&&isDraftOrderLine(orderLineElement) ) {
			// The call is made only for a non-blank quantity that isValidOrderedQty accepts. Any
			// other quantity only refreshes the preview.
			if ((!YRCPlatformUI.isVoid(YRCXmlUtils.getAttributeValue(orderLineElement,"/OrderLine/OrderLineTranQuantity/@OrderedQty")))
					&& isValidOrderedQty(YRCXmlUtils.getAttributeValue(orderLineElement,"/OrderLine/OrderLineTranQuantity/@OrderedQty"))) {
				Element orderLineElementForUniqueKey = getOrderLineElement(uniqueKey);
				Element shipToAddress = getAddressOnOrderOrFromAvailabilityPanel();
				
				// A blank address on the order falls back to the target ship-to person info.
				if (YCDOrderEntryUtils.isPersonInfoBlank(shipToAddress)) {
					shipToAddress = targetPersonInfoShipTo;
				}
				
				getQuantityFactor(orderLineElementForUniqueKey);
				getDoubleQty(YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey,"/OrderLine/OrderLineTranQuantity/@OrderedQty"));
				
				Document availabilityInput = YCDInputXMLUtils.getFindInventoryInputForOrderEntryPSItems(
								YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey,"/OrderLine/ItemDetails/@ItemID"),
								YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey,"/OrderLine/ItemDetails/@UnitOfMeasure"),
								orderLineElementForUniqueKey.getAttribute("OrderedQty"),getOrgForAvailability(), shipToAddress);
				if (!YRCPlatformUI.isVoid(availabilityInput)) {
					YRCApiContext context = new YRCApiContext();
					context.setApiName("findInventory");
					context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
					context.setInputXml(availabilityInput);
					context.setUserData("TransactionalLineId", uniqueKey);
					// Display.getCurrent() is null off the UI thread, so this method must run on
					// the UI thread.
					Control focusControl = Display.getCurrent().getFocusControl();
					context.setUserData("name", focusControl);
					callApi(context);
				}
				else {
					setModelForPreviewPanel();
				}
			} else {
				setModelForPreviewPanel();
			}
		}
	}



	/**
	 * This method is used to set model for preview panel (item details, price details
	 * and delivery method panels) and to take appropriate screen actions based on
	 * business conditions.
	 */
	public void setModelForPreviewPanel() {
		// Only the first selected row drives the preview. An empty selection just hides the error
		// panel.
		Table tbl = (Table) getControl("tblOrderLines");
		TableItem[] tblItem = tbl.getSelection();
		if (tblItem.length > 0) {
			Element itemDetailsModel = getItemDetailsNameSpace();
			// Both models are set before any control is updated, because later steps such as
			// showHideAvailabilityForNonEditableLines read PreviewPanelNameSpace.
			setModel("ItemDetailsNameSpace", itemDetailsModel,false);
			Element selectedOrderLine = (Element) tblItem[0].getData();
			setModel("PreviewPanelNameSpace", selectedOrderLine,false);
			if (showRefreshFunctionality()) {
				getOrderTotal();
			}
			selectShippingRadioButtonBasedOnContext(selectedOrderLine);
			if (isBlankLine(selectedOrderLine)) {
				showOrHideValidateItemErrorPanel(null);
			} else {
				setVisiblePreviewPanel(true);
				enableDisableFulfilmentRadioButtons(selectedOrderLine);
				boolean draftOrderLine = isDraftOrderLine(selectedOrderLine);
				if (draftOrderLine) {
					setPreviewPanelForDraftOrderLine(selectedOrderLine);
					String isLinePriceForInformationOnly = YRCXmlUtils.getAttributeValue(selectedOrderLine,"/OrderLine/LinePriceInfo/@IsLinePriceForInformationOnly");
					String sBundlePricingStrategy = YRCXmlUtils.getAttributeValue(selectedOrderLine,"/OrderLine/ItemDetails/PrimaryInformation/@BundlePricingStrategy");
					// Price override is blocked for information-only prices and for bundles priced
					// by ALL or COMP.
					if ("Y".equals(isLinePriceForInformationOnly)|| YRCPlatformUI.equals(sBundlePricingStrategy,"ALL")|| YRCPlatformUI.equals(sBundlePricingStrategy,"COMP")) {
						getControl("lnkOverridePrice").setEnabled(false);
					} 
					else {
						getControl("lnkOverridePrice").setEnabled(true);
					}
				} 
				else {
					// Lines that are not drafts are read-only, so every delivery method and price
					// action is disabled.
					showHideAvailabilityForNonEditableLines();
					enableDisableRadioButtons(false);
					getControl("lnkOverridePrice").setEnabled(false);
					getControl("lnkChooseStore").setEnabled(false);
				}
				showHideOverrideDeliveryMethodIcons(selectedOrderLine);
				showOrhideConfigureLink(selectedOrderLine, draftOrderLine);
				boolean isShowUnitPrice = showUnitPrice();
				// When unit prices are not shown, passing false hides the unit price, list price
				// and override link.
				if (!isShowUnitPrice) {
					parent.showField("txtUnitPrice", false);
					parent.showField("txtListPrice", false);
					parent.showField("lnkOverridePrice", false);
				}
				showDeliveryRadioButtonAndLabel(showDeliverySeparately(),getDeliveryOption(selectedOrderLine));
				showOrHideValidateItemErrorPanel(selectedOrderLine);
				Element eItem = YRCXmlUtils.getChildElement(selectedOrderLine,"ItemDetails");
				boolean isPSItem = YRCPlatformUI.equals(YRCXmlUtils.getAttribute(selectedOrderLine,"ItemGroupCode"),"PS");
				// The PS options link appears only on draft, uncancelled PS lines whose item has
				// at least one ItemOption.
				if (isPSItem&& isDraftOrderLine(selectedOrderLine)&& !isCancelledLine(selectedOrderLine) 
						&& !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(eItem,"ItemOptionList"),"ItemOption"))) {
					showOrhidePSOptionsLink(true);
				}
				else {
					showOrhidePSOptionsLink(false);
				}
			}
			showHideLineDirty(selectedOrderLine);
		} else {
			showOrHideValidateItemErrorPanel(null);
		}
	}	

	private void showOrhidePSOptionsLink(boolean show) {
		Control control = getControl("lnkPSOptions");
		hideOrShowControl(control, show);
		control.setEnabled(show);
		// Both the link's parent and the page are laid out again, so the space of a hidden link is
		// reclaimed.
		parent.lnkPSOptions.getParent().layout(true,true);
		parent.layout(true,true);
	}

	private void showOrHideValidateItemErrorPanel(Element selectedOrderLine) {
		Element validationErrorElement = YCDOrderEntryUtils
				.getValidationErrorElement(getModel("ValidateItemModel"),
						selectedOrderLine);
		if (!YRCPlatformUI.isVoid(validationErrorElement)) {
			// The error panel is redrawn only if the validate item error element differs from the one displayed.
			if (!YRCPlatformUI.equals(validationErrorElement,
					helper.errorPanel.getBehavior().getValidateError()))
				helper.redrawErrorPanel(selectedOrderLine,validationErrorElement);
			else
				hideOrShowControl(helper.errorPanel, true);
		} else {				
			hideOrShowControl(helper.errorPanel, false);
		}
		// recompute the size of the scrolled composite after the error panel is shown or hidden
		parent.previewSpaceScrllCmpst.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		parent.layout(true,true);
	}

	private boolean getDeliveryOption(Element selectedOrderLine) {

		// The item is looked up by the line's TransactionalLineId rather than read from the line's
		// ItemDetails.
		Element itemDetails = getItemElement(selectedOrderLine.getAttribute("TransactionalLineId"));

		Element primaryInfo = YRCXmlUtils.getChildElement(itemDetails, "PrimaryInformation");

		boolean isDeliveryAllowedForItem = false;
		// Delivery counts as allowed for "Y" or "M", or when it is allowed through an override.
		if (YRCPlatformUI.equals(
				YRCXmlUtils.getAttribute(primaryInfo, "IsDeliveryAllowed"),
				"Y")
				|| YRCPlatformUI.equals(YRCXmlUtils.getAttribute(
						primaryInfo, "IsDeliveryAllowed"), "M") 
						|| YRCPlatformUI.equals(YRCXmlUtils.getAttribute(primaryInfo,"IsDeliveryAllowedThroughOverride"),"Y")) {
			isDeliveryAllowedForItem = true;
		}
		return isDeliveryAllowedForItem;
	}

	private void showOrhideConfigureLink(Element selectedOrderLine,
			boolean draftOrderLine) {
		int itemType =getItemType(selectedOrderLine);
		Control control = getControl("lnkConfigureItems");
		// Type 2 keeps the link enabled even on lines that are not drafts. Type 1 also removes
		// price override. Unknown types exclude the link.
		switch (itemType) {
		case 0:
			if (draftOrderLine) { 
				parent.excludeField("lnkConfigureItems", false);
				control.setEnabled(true);
			} else { 
				parent.excludeField("lnkConfigureItems", false);
				control.setEnabled(false);
			}
			break;
		case 1:
			parent.excludeField("lnkOverridePrice", true);
			getControl("lnkOverridePrice").setEnabled(false);
			if (draftOrderLine) { 
				parent.excludeField("lnkConfigureItems", false);
				control.setEnabled(true);
			} else {
				parent.excludeField("lnkConfigureItems", false);
				control.setEnabled(false);
			}
			break;
		case 2:
			parent.excludeField("lnkConfigureItems", false);
			control.setEnabled(true);
			break;

		case 3:
			if (draftOrderLine) {
				parent.excludeField("lnkConfigureItems", false);
				control.setEnabled(true);
			} else {
				parent.excludeField("lnkConfigureItems", false);
				control.setEnabled(false);
			}
			break;
		default:
			parent.excludeField("lnkConfigureItems", true);
			control.setEnabled(false);
			break;
		}
	}

	private boolean voidOrderQty(Element selectedOrderLine) {
		boolean voidOrderQty = YRCPlatformUI.isVoid(YRCXmlUtils.getAttributeValue(selectedOrderLine,"/OrderLine/OrderLineTranQuantity/@OrderedQty"));
		// A quantity of zero or less counts as void. A value that does not parse is only traced
		// and counts as not void.
		if (!voidOrderQty) {
			String orderQty = YRCXmlUtils.getAttributeValue(selectedOrderLine,"/OrderLine/OrderLineTranQuantity/@OrderedQty");
			try {
				double orderedTranQty = Double.parseDouble(orderQty);
				if (orderedTranQty > 0) {
					voidOrderQty = false;
				} 
				else {
					voidOrderQty = true;
				}
			}
			catch (Exception e) {
				YRCPlatformUI.trace("!Exception in YCDAdvancedAddItemPageBehavior.voidOrderQty()", e);
			}
		}
		return voidOrderQty;
	}

	private void selectShippingRadioButtonBasedOnContext(Element selectedOrderLine) {
		boolean isdeliveryMethod = YRCPlatformUI.equals(YRCXmlUtils.getAttribute(selectedOrderLine,"DeliveryMethod"),"DEL");
		// When delivery has no radio button of its own, DEL lines are shown under the shipping
		// button.
		if (!showDeliverySeparately()&&isdeliveryMethod)
		{
			parent.shippingRadioBtn.setSelection(true);
		}
	}

	private void enableDisableRadioButtons(boolean b) {
		getControl("deliveryRadioBtn").setEnabled(b);
		getControl("shippingRadioBtn").setEnabled(b);
		getControl("pickUpRadioBtn").setEnabled(b);
	}

	private void showHideAvailabilityForEditableLines(boolean voidOrderedQuantity) {
		Element previewPanelModel = getModel("PreviewPanelNameSpace");
		String itemGroupCode = previewPanelModel.getAttribute("ItemGroupCode");
		if (YRCPlatformUI.equals(itemGroupCode, "PROD")) {
			// The pickup label is touched only while pickup is selected. The enterprise check
			// below then hides it regardless of the selection.
			if (parent.pickUpRadioBtn.getSelection())
				parent.showField("pickUpInfoLbl", isAvailabilityCheckRequired() && !voidOrderedQuantity);
			parent.showField("shippingInfoLbl", isAvailabilityCheckRequired() && !voidOrderedQuantity);

			
			if(!isPickUpAllowedAtEnterpriseLevel())
				parent.showField("pickUpInfoLbl", false);

			boolean isDeliveryButtonVisible = showDeliverySeparately();
			// When delivery is not shown separately, the delivery label is always hidden.
			if(isDeliveryButtonVisible)
				parent.showField("deliveryInfoLbl", isAvailabilityCheckRequired()&& !voidOrderedQuantity);
			else
				parent.showField("deliveryInfoLbl", isDeliveryButtonVisible);

			parent.excludeField("cmpstDeliveryMethodWithAvailability", false);
			parent.excludeField("lblServiceAvailability", true);
			parent.excludeField("lblImage", false);
			parent.excludeField("lblPSImage", true);
			parent.excludeField("deliveryMethodComposite", false);
			((Composite)getControl("cmpstImg")).layout(true,true);
		} 
		else if (YRCPlatformUI.equals(itemGroupCode, "PS")) {
			parent.excludeField("cmpstDeliveryMethodWithAvailability", true);
			parent.excludeField("lblServiceAvailability", false);
			parent.showField("lblServiceAvailability", isAvailabilityCheckRequired()&& !voidOrderedQuantity);
			parent.excludeField("lblImage", true);
			parent.excludeField("lblPSImage", false);
			// For PS items, the delivery method area is excluded when no check is required or the
			// quantity is void.
			parent.excludeField("deliveryMethodComposite",!isAvailabilityCheckRequired()|| voidOrderedQuantity);
			((Composite)getControl("cmpstImg")).layout(true,true);
		}
	}

	private void showHideAvailabilityForNonEditableLines() {
		Element previewPanelModel = getModel("PreviewPanelNameSpace");
		String itemGroupCode = previewPanelModel.getAttribute("ItemGroupCode");
		if (YRCPlatformUI.equals(itemGroupCode, "PROD")) {
			parent.showField("pickUpInfoLbl", false);
			parent.showField("shippingInfoLbl", false);
			parent.showField("deliveryInfoLbl", false);
			parent.excludeField("cmpstDeliveryMethodWithAvailability", false);
			parent.excludeField("lblServiceAvailability", true);
			parent.excludeField("lblImage", false);
			parent.excludeField("lblPSImage", true);
			((Composite)getControl("cmpstImg")).layout(true,true);
		} else if (YRCPlatformUI.equals(itemGroupCode, "PS")) {
			parent.showField("lblServiceAvailability", false);
			parent.excludeField("cmpstDeliveryMethodWithAvailability", true);
			parent.excludeField("lblImage", true);
			parent.excludeField("lblPSImage", false);
			((Composite)getControl("cmpstImg")).layout(true,true);
		}
	}

	private void setVisiblePreviewPanel(boolean b) {
		// Hiding the preview also clears the error panel, so no stale validation error stays
		// visible.
		if (!b) {
			showOrHideValidateItemErrorPanel(null);
		}
		hideOrShowControl(getControl("itemDetailsComposite"), b);
		// check for show price or not
		if (showUnitPrice()) {
			hideOrShowControl(getControl("priceDetailsComposite"), b);
		}
		hideOrShowControl(getControl("deliveryMethodComposite"), b);
		if (showRefreshFunctionality()) {
			if (b)
				parent.excludeField("grpLineTotal", !b);
			else
				parent.excludeField("grpLineTotal", !b);
		}
	}

	/**
	 * Rebuilds the override icons and radio layout for the selected line. All three override
	 * labels are hidden first, so a line that is not a draft line, or whose item is not found,
	 * ends with no icon shown.
	 */
	private void showHideOverrideDeliveryMethodIcons(Element selectedOrderLine) {
		hideOrShowControl(getControl("lblDeliveryOverride"), false);
		hideOrShowControl(getControl("lblShipOverride"), false);
		hideOrShowControl(getControl("lblPickOverride"), false);
		String uniqueKey = selectedOrderLine.getAttribute("TransactionalLineId");
		//Show target icons only for Items added to draft order but not for the items that are already in released order 
		if(!YRCPlatformUI.isVoid(uniqueKey) && isDraftOrderLine(selectedOrderLine)){

			Element itemElement = getItemElement(uniqueKey);
			if(!YRCPlatformUI.isVoid(itemElement)){

				Element primaryInfoElement = YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation");
				String deliveryAllowedFromCatalog = primaryInfoElement.getAttribute("IsDeliveryAllowed");
				String shippingAllowedFromCatalog = primaryInfoElement.getAttribute("IsShippingAllowed");
				String pickupAllowedFromCatalog = primaryInfoElement.getAttribute("IsPickupAllowed");
				String deliveryAllowedFromUE ="";
				String shippingAllowedFromUE ="";
				String pickupAllowedFromUE ="";

				if(isDeliveryOverrideUEImplemented()){
					deliveryAllowedFromUE = primaryInfoElement.getAttribute("IsDeliveryAllowedThroughOverride");
					shippingAllowedFromUE = primaryInfoElement.getAttribute("IsShippingAllowedThroughOverride");
					pickupAllowedFromUE = primaryInfoElement.getAttribute("IsPickupAllowedThroughOverride");
					if(!YRCPlatformUI.isVoid(deliveryAllowedFromUE) && showDeliverySeparately()){
						// M is treated the same as Y on both sides, so M against Y does not count
						// as an override and shows no icon.
						if(YRCPlatformUI.equals(deliveryAllowedFromUE, "M")){
							deliveryAllowedFromUE = "Y";
						}
						if(YRCPlatformUI.equals(deliveryAllowedFromCatalog, "M")){
							deliveryAllowedFromCatalog = "Y";
						}
						hideOrShowControl(parent.lblDeliveryOverride, !YRCPlatformUI.equals(deliveryAllowedFromUE, deliveryAllowedFromCatalog));
					}

					if (!YRCPlatformUI.isVoid(shippingAllowedFromUE)) {
						if(YRCPlatformUI.equals(shippingAllowedFromUE, "M"))
						{
							shippingAllowedFromUE="Y";
						}
						if(YRCPlatformUI.equals(shippingAllowedFromCatalog, "M"))
						{
							shippingAllowedFromCatalog="Y";
						}

						// In this branch deliveryAllowedFromUE was never turned from M into Y, so
						// both values are tested. Setting both shipping values to Y makes them
						// equal, which hides the ship icon whenever delivery is allowed through
						// the override.
						if(!showDeliverySeparately() && (YRCPlatformUI.equals(deliveryAllowedFromUE, "M") || YRCPlatformUI.equals(deliveryAllowedFromUE, "Y"))){
							shippingAllowedFromUE = "Y";
							shippingAllowedFromCatalog = "Y";
						}

						hideOrShowControl(parent.lblShipOverride,
								!YRCPlatformUI.equals(shippingAllowedFromUE, shippingAllowedFromCatalog));
					}				

					if(!YRCPlatformUI.isVoid(pickupAllowedFromUE) && isPickUpAllowedAtEnterpriseLevel()){
						if(YRCPlatformUI.equals(pickupAllowedFromUE, "M"))
						{
							pickupAllowedFromUE="Y";
						}
						if(YRCPlatformUI.equals(pickupAllowedFromCatalog, "M"))
						{
							pickupAllowedFromCatalog="Y";
						}
						hideOrShowControl(parent.lblPickOverride, !YRCPlatformUI.equals(pickupAllowedFromUE, pickupAllowedFromCatalog));
					}
				}
				// When the override exit is not implemented, the override values stay empty. The
				// buttons then follow the catalog flags alone.
				enableDisableFulfillmentMethod(deliveryAllowedFromUE, deliveryAllowedFromCatalog, "deliveryRadioBtn", primaryInfoElement);
				enableDisableFulfillmentMethod(shippingAllowedFromUE, shippingAllowedFromCatalog, "shippingRadioBtn", primaryInfoElement);
				enableDisableFulfillmentMethod(pickupAllowedFromUE, pickupAllowedFromCatalog, "pickUpRadioBtn", primaryInfoElement);
			}
		}
		// A radio button whose override label is hidden spans the label's columns as well; a
		// visible label leaves the button at one column. Pickup takes two columns, shipping and
		// delivery take three.
		Object pickupLayout =parent.pickUpRadioBtn.getLayoutData();
		if(pickupLayout instanceof GridData)
		{
			if(!parent.lblPickOverride.isVisible()){
				((GridData)pickupLayout).horizontalSpan=2;
			}
			else{
				((GridData)pickupLayout).horizontalSpan=1;
			}
		}
		Object shipLayout =parent.shippingRadioBtn.getLayoutData();
		if(shipLayout instanceof GridData)
		{
			if(!parent.lblShipOverride.isVisible()){
				((GridData)shipLayout).horizontalSpan=3;
			}
			else{
				((GridData)shipLayout).horizontalSpan=1;
			}
		}
		Object delLayout =parent.deliveryRadioBtn.getLayoutData();

		if(delLayout instanceof GridData){
			if(!parent.lblDeliveryOverride.isVisible()){
				((GridData)delLayout).horizontalSpan=3;
			}
			else{
				((GridData)delLayout).horizontalSpan=1;
			}
		}


		// A GridData change has no effect until the composite lays out again, so the spans set
		// above need this call.
		parent.layout(true,true);
	}

	/**
	 * Rules for enabling a button. If the override value is empty and the catalog value is N, the
	 * button is disabled, except shipping, which is checked again through isShippingAllowed. An
	 * override value of N always disables. Anything else enables, so an override of Y beats a
	 * catalog N.
	 */
	private void enableDisableFulfillmentMethod(String allowedFromUE,
			String allowedFromCatalog, String ctrlName,
			Element primaryInfoElement) {

		boolean resultDeliveryAllowed=true;
		if(YRCPlatformUI.isVoid(allowedFromUE) && YRCPlatformUI.equals("N",allowedFromCatalog))
		{
			if(YRCPlatformUI.equals(ctrlName, "shippingRadioBtn"))
			{
				if(isShippingAllowed(primaryInfoElement))
				{
					resultDeliveryAllowed=true;
				}else
				{
					resultDeliveryAllowed=false;
				}
			}
			else{
				resultDeliveryAllowed=false;
			}
		}
		else if(YRCPlatformUI.equals("N",allowedFromUE))
		{
			resultDeliveryAllowed=false;
		}
		Button button = (Button)getControl(ctrlName);
		button.setEnabled(resultDeliveryAllowed);				

	}



	/**
	 * Unlike getBlankOrderLine, this turns a found blank line into a regular line by setting
	 * IsBlankLine to N. A newly created line is returned with IsBlankLine still Y.
	 */
	private Element getBlankOrderLineAndResetIfNotBlank(Element orderModel) {
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderModel, "OrderLines");
		for (Iterator it = YRCXmlUtils.getChildren(orderLinesElement); it.hasNext();) {
			Element orderLineElement = (Element) it.next();
			String blankLine = orderLineElement.getAttribute("IsBlankLine");
			if ("Y".equals(blankLine)) {
				orderLineElement.setAttribute("IsBlankLine", "N");
				return orderLineElement;
			}
		}
		Element newBlankLine = createNewBlankOrderLine();
		YRCXmlUtils.importElement(orderLinesElement, newBlankLine);
		return newBlankLine;
	}

	private Element getBlankOrderLine(Element orderModel) {
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderModel, "OrderLines");
		for (Iterator it = YRCXmlUtils.getChildren(orderLinesElement); it.hasNext();) {
			Element orderLineElement = (Element) it.next();
			String blankLine = orderLineElement.getAttribute("IsBlankLine");
			if ("Y".equals(blankLine)) {
				return orderLineElement;
			}
		}
		Element newBlankLine = createNewBlankOrderLine();
		YRCXmlUtils.importElement(orderLinesElement, newBlankLine);
		return newBlankLine;
	}

	public void populateDefaultTableItemAttributes(final String tableName, Element element) {		
		element.setAttribute("IsBlankLine", "Y");
		element.setAttribute("ItemGroupCode", "PROD");
		YRCXmlUtils.setAttributeValue(element,"/OrderLine/OrderLineTranQuantity/@OrderedQty","");
		element = removeChildElements(element);
		Element itemDetails = YRCXmlUtils.getChildElement(element, "ItemDetails", true);
		itemDetails.setAttribute("ItemID", "");
	}

	private Element removeChildElements(Element element) {
		for (Iterator iter = YRCXmlUtils.getChildren(element); iter.hasNext();) {
			Element e1 = (Element) iter.next();
			element.removeChild(e1);
		}

		return element;
	}

	private Element createNewBlankOrderLine() {
		Element orderLineElement = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
		orderLineElement.setAttribute("IsBlankLine", "Y");
		orderLineElement.setAttribute("ItemGroupCode", "PROD");
		YRCXmlUtils.setAttributeValue(orderLineElement, "/OrderLine/OrderLineTranQuantity/@OrderedQty", "");
		Element itemDetails = YRCXmlUtils.createChild(orderLineElement, "ItemDetails");
		itemDetails.setAttribute("ItemID", "");
		return orderLineElement;
	}



	/**
	 * If the summary model is not loaded, this builds a minimal Order from the page fields.
	 * Currency is set only when the OrgLocaleForCurrency model exists. The local
	 * enterpriseCurrency hides the field of the same name, so the field is left unchanged.
	 */
	public Element getOrderDetailsNameSpace() {
		Element orderDetailsModel = getModel("getSalesOrderDetailsForSummaryPage");
		if(YRCPlatformUI.isVoid(orderDetailsModel)){
			orderDetailsModel = YRCXmlUtils.createDocument("Order").getDocumentElement();
			orderDetailsModel.setAttribute("EnterpriseCode", sEnterpriseCode);
			orderDetailsModel.setAttribute("OrderHeaderKey", sOrderHeaderKey);
			orderDetailsModel.setAttribute("DocumentType", sDocumentType);
			orderDetailsModel.setAttribute("DraftOrderFlag", sDraftOrder);
			Element priceInfo = YRCXmlUtils.getChildElement(orderDetailsModel, "PriceInfo", true);
			Element orgLocaleElem=getModel("OrgLocaleForCurrency");
			if (!YRCPlatformUI.isVoid(orgLocaleElem)) {
				String enterpriseCurrency= YRCXmlUtils.getAttributeValue(orgLocaleElem, "/LocaleList/Locale/@Currency");
				priceInfo.setAttribute("Currency", enterpriseCurrency);
			}
		}
		return orderDetailsModel;
	}


	/**
	 * Availability is requested only for draft or new lines that are not open-box items. An item
	 * that is configurable but neither preconfigured nor configured gets no input; only the
	 * preview panel is refreshed.
	 */
	private void callAvailabilityAPIForProdItems(String uniqueKey) {
		Element orderLineElement = getOrderLineElement(uniqueKey);
		boolean isConfigurable = YRCXmlUtils.getBoolean(YRCXmlUtils.getAttributeValue(orderLineElement, "/OrderLine/ItemDetails/PrimaryInformation@IsConfigurable"));
		boolean isPreconfigured = YRCXmlUtils.getBoolean(YRCXmlUtils.getAttributeValue(orderLineElement, "/OrderLine/ItemDetails/PrimaryInformation@IsPreConfigured"));
		boolean isConfigured = !YRCPlatformUI.isVoid(orderLineElement.getAttribute("ConfigurationKey"));

		if (isAvailabilityCheckRequired() && (isDraftOrderLine(orderLineElement) || isNewLine(orderLineElement)) && !YCDOpenBoxUtils.isOpenBoxItem(orderLineElement,sEnterpriseCode)) {
			// availability is only requested for a positive ordered quantity
			if ((!YRCPlatformUI.isVoid(YRCXmlUtils.getAttributeValue(orderLineElement, "/OrderLine/OrderLineTranQuantity/@OrderedQty")))&& isValidOrderedQty(YRCXmlUtils.getAttributeValue(orderLineElement, "/OrderLine/OrderLineTranQuantity/@OrderedQty"))) {
				Document availabilityInput = null;
				if (!isConfigurable || isPreconfigured || isConfigured) {
					availabilityInput = createInputForFulfillmentOptionsAPIWithOverrides(orderLineElement);
				}
				if (!YRCPlatformUI.isVoid(availabilityInput)) {
					YRCApiContext context = new YRCApiContext();
					context.setApiName("getFulfillmentOptionsForLines");
					context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
					context.setInputXml(availabilityInput);
					context.setUserData("TransactionalLineId", uniqueKey);
					// Display.getCurrent() returns null off the UI thread, so this method has to
					// run on the UI thread.
					Control focusControl = Display.getCurrent().getFocusControl();
					context.setUserData("name", focusControl);
					callApi(context);
				}else {
					setModelForPreviewPanel();
				}
			}else{
				setModelForPreviewPanel();
			}
		}

	}

	/**
	 * Any non-positive or unparsable quantity gives false: "0", "-1", "abc", "NaN" and null all
	 * fail, while "2.5" passes.
	 */
	private boolean isValidOrderedQty(String quantity) {
		try {
			if (!(Double.parseDouble(quantity) > 0.0)) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Is the order line still below the status 1100?
	 *
	 * @param orderLine the order line element
	 * @return isDraftOrder boolean
	 */
	public boolean isDraftOrderLine(Element orderLine) {
		// The statuses are compared as text, which matches numeric order only for strings of the
		// same length, such as "1000" before "1100".
		String minLineStatus = YRCXmlUtils.getAttribute(orderLine, "MinLineStatus");
		if (minLineStatus.compareTo("1100") < 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The address comes from the order or the availability panel, then from
	 * targetPersonInfoShipTo. With no address and no ship nodes, the method returns null and the
	 * caller only refreshes the preview.
	 */
	private Document createInputForFulfillmentOptionsAPIWithOverrides(Element orderLineElementForUniqueKey) {
		if (!YRCPlatformUI.isVoid(orderLineElementForUniqueKey)) {
			// availability address either derived from order or set from the availability panel
			Element shipToAddress = getAddressOnOrderOrFromAvailabilityPanel();

			//Add safety net to retrieve the delivery panel ship to address if none set

			if (YCDOrderEntryUtils.isPersonInfoBlank(shipToAddress)) {
				shipToAddress = targetPersonInfoShipTo;
			}

			//If still no ship to, return null
			if ((YCDOrderEntryUtils.isPersonInfoBlank(shipToAddress)) && (shipNodes.length == 0) ) {
				return null;
			}
			String itemID = YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey, "/OrderLine/Item/@ItemID"); //falls back to /OrderLine/ItemDetails/@ItemID
			if (YRCPlatformUI.isVoid(itemID)) {
				itemID = YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey, "/OrderLine/ItemDetails/@ItemID");
			}
			String productClass = orderLineElementForUniqueKey.getAttribute("ProductClass");
			if (YRCPlatformUI.isVoid(productClass)) {
				productClass = YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey, "/OrderLine/ItemDetails/PrimaryInformation/@DefaultProductClass");
			}
			String unitOfMeasure = YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey, "/OrderLine/Item/@UnitOfMeasure");
			if (YRCPlatformUI.isVoid(unitOfMeasure)) {
				unitOfMeasure = YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey, "/OrderLine/ItemDetails/@UnitOfMeasure");
			}
			boolean isConfigurable = YRCXmlUtils.getBoolean(YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey, "/OrderLine/Item/PrimaryInformation@IsConfigurable"));
			boolean isPreconfigured = YRCXmlUtils.getBoolean(YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey, "/OrderLine/Item/PrimaryInformation@IsPreConfigured"));
			boolean isConfigured = !YRCPlatformUI.isVoid(orderLineElementForUniqueKey.getAttribute("ConfigurationKey"));
			// The quantity sent is the factor times the ordered quantity. A factor of 12 with an
			// ordered quantity of 2 is sent as "24.0".
			double quantityFactor = getQuantityFactor(orderLineElementForUniqueKey);
			double orderedQty = getDoubleQty(YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey, "/OrderLine/OrderLineTranQuantity/@OrderedQty"));

			Document availabilityApiInput = null;
			// Configured lines go through the variant that also carries OrderLineKey and the order
			// header key.
			if (isConfigured) {
				availabilityApiInput = YCDInputXMLUtils.createInputforGetOptionsForOrderEntry(orderLineElementForUniqueKey.getAttribute("OrderLineKey"), sOrderHeaderKey, itemID, productClass, unitOfMeasure, String.valueOf(quantityFactor * orderedQty), getOrgForAvailability(), shipNodes, shipToAddress);
			} else if (!isConfigurable || isPreconfigured) {
				String shipNode = orderLineElementForUniqueKey.getAttribute("ShipNode");
				// The shipNodes field is shared, so writing the line's ShipNode into the second
				// slot also affects later calls that do not overwrite it.
				if(!YRCPlatformUI.equals(shipNode, shipNodes[0]))
				{
					shipNodes[1] = shipNode;
				}
				availabilityApiInput = YCDInputXMLUtils.createInputforGetOptionsForOrderEntry(itemID , productClass, unitOfMeasure, String.valueOf(quantityFactor * orderedQty), getOrgForAvailability(), shipNodes, shipToAddress);
			}
			// Override details are added to the promise lines only when the delivery override exit
			// is implemented.
			if(!YRCPlatformUI.isVoid(availabilityApiInput) && isDeliveryOverrideUEImplemented())
			{
				NodeList promiseLineNodeList = availabilityApiInput.getDocumentElement().getElementsByTagName("PromiseLine");
				Element promiseLine = null;
				int noOfPromiseLines =promiseLineNodeList.getLength();
				for(int i=0; i<noOfPromiseLines;i++){
					promiseLine = (Element)promiseLineNodeList.item(i);
					populateOverridesInPromiseLine(promiseLine, orderLineElementForUniqueKey.getAttribute("TransactionalLineId"));
				}
			}
			return availabilityApiInput;
		}
		return null;
	}

	/**
	 * An Overrides element is added only when at least one override value differs from its catalog
	 * value. All three values are then written, including ones that did not change. M is not
	 * treated as Y here, so M against Y counts as an override, and so does an empty override value
	 * against a non-empty catalog value.
	 */
	private void populateOverridesInPromiseLine(Element promiseLine, String uniqueKey) {
		promiseLine.setAttribute("TransactionalLineId", uniqueKey);
		Element itemElementWithOverrideInformation = getItemElement(uniqueKey);

		Element primaryInfoElement = YRCXmlUtils.getChildElement(itemElementWithOverrideInformation,"PrimaryInformation");
		if(!YRCPlatformUI.isVoid(primaryInfoElement)){
			String deliveryAllowedFromUE = primaryInfoElement.getAttribute("IsDeliveryAllowedThroughOverride");
			String shippingAllowedFromUE = primaryInfoElement.getAttribute("IsShippingAllowedThroughOverride");
			String pickupAllowedFromUE = primaryInfoElement.getAttribute("IsPickupAllowedThroughOverride");
			String deliveryAllowedFromCatalog = primaryInfoElement.getAttribute("IsDeliveryAllowed");
			String shippingAllowedFromCatalog = primaryInfoElement.getAttribute("IsShippingAllowed");
			String pickupAllowedFromCatalog = primaryInfoElement.getAttribute("IsPickupAllowed");
			boolean isDeliveryOverriden = !YRCPlatformUI.equals(deliveryAllowedFromUE, deliveryAllowedFromCatalog);
			boolean isShippingOverriden = !YRCPlatformUI.equals(shippingAllowedFromUE, shippingAllowedFromCatalog);
			boolean isPickupOverriden = !YRCPlatformUI.equals(pickupAllowedFromUE, pickupAllowedFromCatalog);
			if(isDeliveryOverriden || isShippingOverriden || isPickupOverriden)
			{
				Element overridesElement = YRCXmlUtils.getChildElement(promiseLine, "Overrides", true);
				overridesElement.setAttribute("IsDeliveryAllowed", deliveryAllowedFromUE);
				overridesElement.setAttribute("IsShippingAllowed", shippingAllowedFromUE);
				overridesElement.setAttribute("IsPickupAllowed", pickupAllowedFromUE);
			}
		}
	}

	public Document getDocument(String apiName) {
		return null;
	}

	/**
	 * The key is the item ID followed by the current time in milliseconds, for example "ITEM1"
	 * then the millis. Two scans of the same item within the same millisecond get the same key.
	 */
	public void translateBarCode(String itemID) {
		if (!YRCPlatformUI.isVoid(itemID)) {
			String organizationCode = getContextOrganizationCode();

			Document inputXML = null;
			// The user ID is sent only when the customer search rule is N.
			if(YRCPlatformUI.equals(customerSearchRule, "N"))
			{
				inputXML = YCDInputXMLUtils.getInputForCompleteItemList(itemID, organizationCode, organizationCode, sBillToID, false, getContextCurrency(), sUserID);
			}
			else
			{
				inputXML = YCDInputXMLUtils.getInputForCompleteItemList(itemID, organizationCode, organizationCode, sBillToID, false, getContextCurrency());
			}

			String sUniqueKey = itemID + System.currentTimeMillis();
			final YRCApiContext context = new YRCApiContext();
			context.setApiName("getCompleteItemListForOrderingWithAccessories");
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			context.setInputXml(inputXML);
			context.setUserData("TransactionalLineId", sUniqueKey);
			context.setUserData("NewItem", "Y");
			context.setUserData("YCD_FOCUS_NEXT_EDITABLE_FIELD", "True");
			// The call is posted to the UI thread to run after the current event. The cell editor
			// is closed before the API call starts.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					helper.closeCellEditor();
					callApi(context);
				}
			});

		}

	}

	private String getStore() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		return appContext.getStore();
	}

	/**
	 * This returns the context organization code, not sEnterpriseCode.
	 */
	public String getEnterpriseCode() {
		return getContextOrganizationCode();
	}

	/**
	 * The user-exit call runs through a fresh context, so the line id, new-item flag and focus
	 * flag are copied from the caller. The response handler has no other way to tell which line
	 * and focus move this result belongs to.
	 */
	private void callOverrideDelMethodUE(Element itemElement,YRCApiContext ctx){
		Document inDoc = YCDInputXMLUtils.getOverrideDeliveryMethodUEInput(itemElement, sEnterpriseCode, sOrgCode, getStore(),itemElement.getAttribute("TransactionalLineId"));
		Document UIUEInput=YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT", "com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE", sEnterpriseCode, inDoc);
		YRCApiContext context = new YRCApiContext();			
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		context.setApiName("invokeUE");
		context.setUserData("TransactionalLineId", ctx.getUserData("TransactionalLineId"));
		context.setUserData("NewItem", ctx.getUserData("NewItem"));
		context.setInputXml(UIUEInput);			
		context.setUserData("YCD_FOCUS_NEXT_EDITABLE_FIELD", ctx.getUserData("YCD_FOCUS_NEXT_EDITABLE_FIELD"));
		
		callApi(context);
	}


	/**
	 * Only the exact rule value "N" enables checks; an unset or any other value turns every
	 * availability lookup into "".
	 */
	private boolean isAvailabilityCheckRequired() {
		return YRCPlatformUI.equals("N", getRule("YCD_POSTPONE_AVAILABILITY_CHECK"));
		
	}

	/**
	 * Inverse of the real-time inventory rule: cached availability is used whenever real-time
	 * checking is off for the enterprise.
	 */
	private boolean getAvailabilityFromCache(){
		return !YRCXmlUtils.getBoolean(YCDApplicationContext.getInstance().getRule("YCD_REAL_TIME_INVENTORY_CHECK",sEnterpriseCode));
	}

	public Element getShipToAddressOnOrder() {		
		return YRCXmlUtils.getChildElement(getModel("OriginalOrder"), "PersonInfoShipTo");
	}

	
	/**
	 * Returns the OptionNo of the first EvaluateOption, at any depth, whose DeliveryMethod
	 * matches. Returns "" for void input or no match.
	 */
	private String getOptionNoForDeliveryMethod(Element evaluateOptions,
			String delMethod) {
		if (!YRCPlatformUI.isVoid(evaluateOptions)) {
			NodeList evaluateOptionsList = evaluateOptions
					.getElementsByTagName("EvaluateOption");
			Element evaluateOption = null;
			for (int i = 0; i < evaluateOptionsList.getLength(); i++) {
				evaluateOption = (Element) evaluateOptionsList.item(i);
				String evalOptionDelMethod = evaluateOption.getAttribute("DeliveryMethod");
				if (YRCPlatformUI.equals(delMethod, evalOptionDelMethod)) {
					return evaluateOption.getAttribute("OptionNo");
				}
			}
		}
		return "";
	}

	/**
	 * Like the delivery-method lookup, but matches only PICK options at the given node; returns ""
	 * when none.
	 */
	private String getOptionNoForPickDeliveryMethod(Element evaluateOptions,
			String node) {
		if (!YRCPlatformUI.isVoid(evaluateOptions)) {
			NodeList evaluateOptionsList = evaluateOptions
					.getElementsByTagName("EvaluateOption");
			Element evaluateOption = null;
			for (int i = 0; i < evaluateOptionsList.getLength(); i++) {
				evaluateOption = (Element) evaluateOptionsList.item(i);
				String evalOptionDelMethod = evaluateOption.getAttribute("DeliveryMethod");
				String evalOptionNode = evaluateOption.getAttribute("Node");
				if (YRCPlatformUI.equals("PICK", evalOptionDelMethod) && YRCPlatformUI.equals(node, evalOptionNode)) {
					return evaluateOption.getAttribute("OptionNo");
				}
			}
		}
		return "";
	}

	
	/**
	 * The order's own ship-to takes precedence; the panel's target address is used only when the
	 * order's is blank.
	 */
	private Element getAddressOnOrderOrFromAvailabilityPanel(){
		Element shipToAddress=getShipToAddressOnOrder();
		if(YCDOrderEntryUtils.isPersonInfoBlank(shipToAddress)){
			shipToAddress = targetPersonInfoShipTo;
		}
		return shipToAddress;
	}

	/**
	 * With no node given, only the store application falls back to its own store; other
	 * applications return "" at once. Missing evaluate options or promise line give "Unknown".
	 */
	private String getAvailabilityForDeliveryMethodForPickup(String shipNode) {
		String toReturn = "";
		if(isAvailabilityCheckRequired()){		
			if (YRCPlatformUI.isVoid(shipNode)) {
				if (!YCDApplicationContext.getInstance().isStoreApplication()) {
					return "";
				}
				shipNode = YCDApplicationContext.getInstance().getStore();
			}
			
			Element evaluateOptions = getEvaluateOptionsForSelectedItem();
			Element promiseLine = getPromiseLineForSelectedItem();
			if (YRCPlatformUI.isVoid(evaluateOptions)
					|| YRCPlatformUI.isVoid(promiseLine)) {
				return YRCPlatformUI.getString("Unknown");
			}
			
			
			String optionNo = getOptionNoForPickDeliveryMethod(evaluateOptions,shipNode);
			if (!YRCPlatformUI.isVoid(optionNo)) {
				NodeList optionsNodeList = promiseLine
						.getElementsByTagName("Option");
				int optionsNodeListLength = optionsNodeList.getLength();
				// There is no break, so when several Options share the OptionNo the last one in
				// document order wins.
				for (int i = 0; i < optionsNodeListLength; i++) {
					Element optionElem = (Element) optionsNodeList.item(i);
					if (YRCPlatformUI.equals(optionNo, optionElem.getAttribute("OptionNo"))) {
						toReturn = getAvailabilityForOption(optionElem);
					}
				}
			}
			// The own store gets the bare date or TODAY. Any other node is wrapped with the node
			// name, using the today wording when the result is TODAY. That test must run before
			// the wrap replaces the text.
			if (YCDApplicationContext.getInstance().isStoreApplication()
					&& YRCPlatformUI.equals(shipNode, YCDApplicationContext
							.getInstance().getStore())) {
				return toReturn;
			}
			String bundleKey = "availableDateForNode";
			if (YRCPlatformUI.equals(toReturn, TODAY)) {
				bundleKey = "availableTodayForNode";
			}
			toReturn = YRCPlatformUI.getFormattedString(bundleKey, new String[] {shipNode,toReturn });
		}
		return toReturn;
	}

	public String getAvailabilityForDeliveryMethod(String delMethod) {
		if(isAvailabilityCheckRequired()){
			return getAvailabilityForShipOrDelivery(delMethod);
		}
		return "";
	}	

	
	/**
	 * SHP and DEL need an address. The order's ship-to is used first, then the availability
	 * panel's; with neither, the answer is "Unknown" before any promise data is read.
	 */
	private String getAvailabilityForShipOrDelivery(String delMethod) {
		boolean isAddressInfoPresent = false; 
		if ("SHP".equals(delMethod) || "DEL".equals(delMethod)) {
			Element shipToAddress=getAddressOnOrderOrFromAvailabilityPanel();
			if(YCDOrderEntryUtils.isPersonInfoBlank(shipToAddress)){
				return YRCPlatformUI.getString("Unknown");
			}
		}

		Element evaluateOptions = getEvaluateOptionsForSelectedItem();
		Element promiseLine = getPromiseLineForSelectedItem();
		// An address counts as present if any evaluate option carries a Country, PersonInfoKey or
		// ZipCode; the first such option ends the scan.
		Iterator it = YRCXmlUtils.getChildren(evaluateOptions);
		while (it.hasNext()) {
			Element evaluateOption = (Element) it.next();
			if(YRCPlatformUI.isVoid(evaluateOption)){
				continue;
			}
			Element shipToAddress = YRCXmlUtils.getChildElement(evaluateOption,"ShipToAddress");
			String country = shipToAddress.getAttribute("Country");
			String personInfoKey = shipToAddress.getAttribute("PersonInfoKey");
			String zipCode = shipToAddress.getAttribute("ZipCode");
			if (!YRCPlatformUI.isVoid(country)
					|| !YRCPlatformUI.isVoid(personInfoKey)
					|| !YRCPlatformUI.isVoid(zipCode)) {
				isAddressInfoPresent =  true;
				break;
			}
		}
		// This ship-independent bundle check runs before the modified-configuration and
		// missing-data checks. Such lines show blank when an address is present and "Unknown"
		// otherwise.
		if(!YRCPlatformUI.isVoid(promiseLine) && isShipIndependent(promiseLine)){
			if (isAddressInfoPresent) {
				return "";
			}
			return YRCPlatformUI.getString("Unknown");
		}
		
		if (isModifiedConfiguration(getModel("PreviewPanelNameSpace").getAttribute("TransactionalLineId")) || YRCPlatformUI.isVoid(evaluateOptions)|| YRCPlatformUI.isVoid(promiseLine))
			return YRCPlatformUI.getString("Unknown");
		// When delivery is shown separately, the first Option matching this method's OptionNo
		// decides, and no match gives "". Otherwise SHP and DEL are merged into a single earliest
		// date.
		if (showDeliverySeparately()){
			String optionNo = getOptionNoForDeliveryMethod(evaluateOptions,
					delMethod);
			if (!YRCPlatformUI.isVoid(optionNo)) {
				NodeList optionsNodeList = promiseLine
						.getElementsByTagName("Option");
				int optionsNodeListLength = optionsNodeList.getLength();
				for (int i = 0; i < optionsNodeListLength; i++) {
					Element optionElem = (Element) optionsNodeList.item(i);
					if (YRCPlatformUI.equals(optionNo, optionElem.getAttribute("OptionNo"))) {
						return getAvailabilityForOption(optionElem);
					}
				}
			}
			return "";
		}else{
			return getEarliestDateForShipOrDelivery(evaluateOptions);
		}
	}

	
	/**
	 * Exactly "00" counts as ship independent; any other or missing mode does not.
	 */
	public static boolean isShipIndependent(Element ePromiseLine){
		return YRCPlatformUI.equals(ePromiseLine.getAttribute("BundleFulfillmentMode"),"00");
	}

	private String getEarliestDateForShipOrDelivery(Element evaluateOptions) {
		ArrayList optionNosForDeliveryAndShipping = getOptionNosForDeliveryAndShipping(evaluateOptions);
		return getEarliestProductAvailableDateForShipAndDelivery(optionNosForDeliveryAndShipping, getPromiseLineForSelectedItem());
	}


	/**
	 * Only options listed for SHP or DEL that report HasAnyUnavailableQty exactly "N" contribute
	 * ShipDates. Unlike the per-option path, this takes the earliest date. For example,
	 * assignments on day 5 and day 3 give day 3, and that shows as TODAY when day 3 is the current
	 * day, comparing dates without time.
	 */
	private String getEarliestProductAvailableDateForShipAndDelivery(ArrayList optionNosForDeliveryAndShipping,Element promiseLineForSelectedItem) {
		ArrayList allDelShipDates = new ArrayList();

		NodeList option = promiseLineForSelectedItem.getElementsByTagName("Option");
		for (int i = 0; i < option.getLength(); i++) {
			Element optionElem = (Element) option.item(i);
			String optionNo = optionElem.getAttribute("OptionNo");
			if(optionNosForDeliveryAndShipping.contains(optionNo)){	
				String hasAnyUnavailableQty = optionElem.getAttribute("HasAnyUnavailableQty");
				if(YRCPlatformUI.equals(hasAnyUnavailableQty, "N")){
					Element assignments = YRCXmlUtils.getChildElement(optionElem, "Assignments");
					Iterator it = YRCXmlUtils.getChildren(assignments);
					while(it.hasNext()){
						Element assignment = (Element) it.next();
						allDelShipDates.add(YRCXmlUtils.getDateTimeAttribute(assignment, "ShipDate", false));
					}
				}
			}
		}
		// No fully available SHP/DEL option yields a date, so the minimum search below never
		// starts from null.
		if(allDelShipDates.isEmpty()){
			return YRCPlatformUI.getString("Not_Available");
		}
		int size = allDelShipDates.size();
		Timestamp dateToReturn =null;
		for (int i = 0; i < size; i++) {
			Timestamp ts = (Timestamp) allDelShipDates.get(i);
			if(YRCPlatformUI.isVoid(dateToReturn)){
				dateToReturn =ts;
			}else{
				if(dateToReturn.after(ts)){
					dateToReturn = ts;
				}
			}
		}
		Date date = YRCDateTimeUtils2.getCurrentDate();
		date = YRCDateTimeUtils.getDateWithoutTime(date);			
		return YRCDateTimeUtils.equals(YRCDateTimeUtils.getDateWithoutTime(dateToReturn), date)?TODAY:YRCDateTimeUtils.getFormattedDate( dateToReturn, true);
	}


	/**
	 * Collects OptionNos of SHP and DEL evaluate options in document order, keeping duplicates.
	 * Void input gives an empty list.
	 */
	private ArrayList getOptionNosForDeliveryAndShipping(Element evaluateOptions) {
		ArrayList arrayListOptionNos = new ArrayList();
		if (!YRCPlatformUI.isVoid(evaluateOptions)) {
			NodeList evaluateOptionsList = evaluateOptions
					.getElementsByTagName("EvaluateOption");
			Element evaluateOption = null;
			for (int i = 0; i < evaluateOptionsList.getLength(); i++) {
				evaluateOption = (Element) evaluateOptionsList.item(i);
				String evalOptionDelMethod = evaluateOption.getAttribute("DeliveryMethod");
				if (YRCPlatformUI.equals("SHP", evalOptionDelMethod)
						|| YRCPlatformUI.equals("DEL", evalOptionDelMethod)) {
					arrayListOptionNos.add(evaluateOption
							.getAttribute("OptionNo"));
				}
			}
		}
		return arrayListOptionNos;
	}

	/**
	 * Takes the latest ShipDate among all Assignment descendants, so the option shows when its
	 * last part ships. Any unavailable quantity short-circuits to "Not_Available" without looking
	 * at assignments.
	 */
	private String getAvailabilityForOption(Element optionElem) {
		Timestamp shpTS = null;
		if (!YRCXmlUtils.getBooleanAttribute(optionElem, "HasAnyUnavailableQty")) {
			NodeList assignmentNodeList = optionElem.getElementsByTagName("Assignment");
			int assignmentNodeListLength = assignmentNodeList.getLength();
			String shipDateForTodayComparision = null;
			for (int i = 0; i < assignmentNodeListLength; i++) {
				Element assignment = (Element) assignmentNodeList.item(i);
				Timestamp tShpTS = YRCXmlUtils.getDateTimeAttribute(assignment,"ShipDate", false);
				shipDateForTodayComparision = YRCDateTimeUtils.getString(YRCXmlUtils.getDateTimeAttribute(assignment,"ShipDate", false),true);
				if (YRCPlatformUI.isVoid(shpTS)|| tShpTS.after(shpTS)) {
					shpTS = tShpTS;
				}
			}
			Date date = YRCDateTimeUtils2.getCurrentDate();
			date = YRCDateTimeUtils.getDateWithoutTime(date);
			String strCurrentDate = YRCDateTimeUtils.getString( (Date) YRCDateTimeUtils.newDate(), true);
			try{
				date = YRCDateTimeUtils.getDate(strCurrentDate, true);
			}catch (Exception e) {
				
			}
			return YRCPlatformUI.equals(shipDateForTodayComparision,
					strCurrentDate) ? TODAY : YRCDateTimeUtils.getFormattedDate(shpTS,true);
		} else {
			return YRCPlatformUI.getString("Not_Available");
		}
	}

	

 	
 	
 	/**
 	 * The item is looked up by TransactionalLineId first, falling back to the model's own
 	 * ItemDetails child.
 	 */
 	@Override
 	public String evaluateDynamicBinding(String controlName, Element modelElem)
 	{
 		String returnValue = "";
 		Element itemElement=getItemElement(modelElem.getAttribute("TransactionalLineId"));
 		if(YRCPlatformUI.isVoid(itemElement))
 			itemElement=YRCXmlUtils.getChildElement(modelElem, "ItemDetails");
 		Element ePriInfo = YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation");
 		if (YRCPlatformUI.equals("itemLink", controlName)) {
 			returnValue=YCDItemUtils.getItemDisplay(getModel("PreviewPanelNameSpace"), "DISPLAYITEMID");
 		} else if (YRCPlatformUI.equals("itemIDLabel", controlName)) {
 			returnValue = YCDItemUtils.getItemDisplay(getModel("PreviewPanelNameSpace"),"DISPLAY");
 		} else if (YRCPlatformUI.equals("txtTotalPrice", controlName)) {
 			returnValue = getTotalPrice();
 		} else if (YRCPlatformUI.equals("txtUnitPrice", controlName) || YRCPlatformUI.equals("lnkUnitPrice", controlName)) {
 			returnValue = getUnitPrice();
 		}  else if (YRCPlatformUI.equals("txtListPrice", controlName)) {
 			// The list price and its label are hidden together whenever the label is not visible.
 			if(!getControl("listPriceLabel").getVisible()){
	 			parent.showField("txtListPrice", true);
	 			parent.showField("listPriceLabel", true);
 			}
	 		returnValue = getListPrice();
		} else if ( YRCPlatformUI.equals("pickUpInfoLbl", controlName)) {
			// Open-box items show no fulfilment availability, so pickup, shipping and delivery
			// labels stay blank for them.
			if (YCDOpenBoxUtils.isOpenBoxItem(getModel("PreviewPanelNameSpace"), sEnterpriseCode)) {
				return returnValue = "";
			}
			// A missing PrimaryInformation is treated as allowing the fulfilment method;
			// "notAllowed" appears only when it is present and forbids it.
			if(YRCPlatformUI.isVoid(ePriInfo) || isPickupAllowed(ePriInfo)){
				returnValue = getAvailabilityForPickupOtherStore();
			}else{
					returnValue = YRCPlatformUI.getString("notAllowed");
			}
		} else if ((YRCPlatformUI.equals("shippingInfoLbl", controlName))) {
			if (YCDOpenBoxUtils.isOpenBoxItem(getModel("PreviewPanelNameSpace"), sEnterpriseCode)) {
				return returnValue = "";
			}
			if(YRCPlatformUI.isVoid(ePriInfo) || isShippingAllowed(ePriInfo)){
				returnValue = getAvailabilityForShipping();
			}else{
				returnValue = YRCPlatformUI.getString("notAllowed");
			}
		} else if ((YRCPlatformUI.equals("deliveryInfoLbl", controlName))) {
			if (YCDOpenBoxUtils.isOpenBoxItem(getModel("PreviewPanelNameSpace"), sEnterpriseCode)) {
				return returnValue = "";
			}
			if(YRCPlatformUI.isVoid(ePriInfo) || isDeliveryAllowed(ePriInfo)){
				returnValue = getAvailabilityForDelivery();
			}else{
				returnValue = YRCPlatformUI.getString("notAllowed");
			}
		} else if ((YRCPlatformUI.equals("lblServiceAvailability", controlName))) {
			returnValue = getAvailabilityForPSItem();
		}else if ((YRCPlatformUI.equals("lblAvailabilityThisStore", controlName))) {
			returnValue = getAvailabilityForPickupThisStore();
		} else if ((YRCPlatformUI.equals("lnkChangeItemStyle", controlName))) {
			String keyBinding = YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryShowStyleItemsPopUpAction",
							"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			// Without style text the link is disabled and left blank; otherwise its text,
			// including the key binding, is reused as the tooltip.
			if(YRCPlatformUI.isVoid(getStyleLinkText(modelElem))){
				disableStyleSizeLink();
			}else{
				enaableStyleSizeLink();
				 returnValue = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Link_Text",
																	new String[] {getStyleLinkText(modelElem),keyBinding });
				parent.lnkChangeItemStyle.setToolTipText(returnValue);
			}		
		} else if ((YRCPlatformUI.equals("lnkConfigureItems", controlName))) {
			String keyBinding = YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryConfigureItemAction",
								"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			returnValue = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Link_Text",
															new String[] {getConfigureLinkText(modelElem),keyBinding});
			parent.lnkConfigureItems.setToolTipText(returnValue);
		}else if(YRCPlatformUI.equals(controlName, "lblUpdateOrder")){
			// These controls return their text directly and skip the shared return at the end.
			return getLinePrice(modelElem,getOrderDetailsNameSpace());
		}else if(YRCPlatformUI.equals(controlName, "lblRefreshOrder")){
			// no text for this control
		}else if(YRCPlatformUI.equals(controlName, "lnkCharges")){
			return getLineCharges(modelElem);
		}else if(YRCPlatformUI.equals(controlName, "lnkDiscounts")){
			return getLineDiscounts(modelElem);
		}else if(YRCPlatformUI.equals(controlName, "lnkTotalPrice")){
			return getOrderTotal();
		}else if(YRCPlatformUI.equals(controlName, "lblRefresh")){
			showHideLineDirty(modelElem);
		}else if(YRCPlatformUI.equals(controlName, "lblTaxesValue")){
			return getTaxes();
		}else if(YRCPlatformUI.equals(controlName, "lblImage")){
			return YCDItemUtils.getImageUrlForItem(modelElem);
		}else if(YRCPlatformUI.equals(controlName, "lblExtendedPriceValue")){
			return getExtendedPrice(modelElem);
		}else if(YRCPlatformUI.equals("lnkPSOptions", controlName)){
			String keyBinding = YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddPSOptionsForLineAction",
								"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			returnValue = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Link_Text",
						new String[] {YRCPlatformUI.getString("Edit_PS_Options"),keyBinding});
					parent.lnkPSOptions.setToolTipText(returnValue);
		}
		return returnValue;
 	}

 	
 	 	/**
 	 	 * An order with no persisted lines shows a zero tax, whatever GrandTax holds.
 	 	 */
 	 	private String getTaxes(){
 		Element order =  getOrderDetailsNameSpace();
 		Element overalltotals = YRCXmlUtils.getChildElement(order, "OverallTotals");
 		if(!doesOrderHaveAnyPersistedLines(order)){
 			return YRCFormatUtils.getFormattedValue("UnitPrice", "0.00");
 		}
 		String total = YRCXmlUtils.getAttribute(overalltotals, "GrandTax");
 		return YRCFormatUtils.getFormattedValue("UnitPrice", total);
 	}

	/**
	 * The refresh icon is hidden only for a persisted line that is neither flagged dirty nor a
	 * modified configuration. An unsaved line shows the icon with an empty tooltip, and a dirty or
	 * modified line shows it with the update prompt.
	 */
	private void showHideLineDirty(Element modelElem) {
		if(showRefreshFunctionality()){
			if (!YRCXmlUtils.getBooleanAttribute(modelElem	,"DisplayLineDirtyIcon") && !isModifiedConfiguration(modelElem.getAttribute("TransactionalLineId"))) {
				if (!hasOrderLineKey(modelElem)) {
					parent.excludeField("lblRefresh", false);
					parent.lblRefresh.setToolTipText("");
				} else {
					parent.excludeField("lblRefresh", true);
				}
			} else {
				parent.excludeField("lblRefresh", false);
				parent.lblRefresh.setToolTipText(YRCPlatformUI.getString("Update_Order_for_new_line_total"));
			}
		}
	}

	private String getOrderTotal() {
		if(showRefreshFunctionality()){
			Element order = getOrderDetailsNameSpace();
			String currency = YRCXmlUtils.getAttributeValue(order, "/Order/PriceInfo/@Currency");
			parent.excludeField("cmpstSubtotal", true);
			parent.excludeField("cmpstTotalValues", false);
			// The refresh prompt stays hidden only when the order total is not dirty and no
			// configuration has been modified.
			if(!isOrderTotalDirty() && !this.hasModifiedConfigurations()){
				parent.excludeField("cmpstRefreshLabel", true);
			}else{
				parent.excludeField("cmpstRefreshLabel", false);
				parent.lblRefreshOrder.setToolTipText(YRCPlatformUI.getString("Update_Order_for_new_order_total"));
			}
			Element overallTotal = YRCXmlUtils.getChildElement(order, "OverallTotals");
			// The total shows 0.00 in the order currency until OverallTotals exists and at least
			// one non-blank line carries an OrderLineKey. After that, GrandTotal is shown.
			if (YRCPlatformUI.isVoid(overallTotal) || doesOrderHaveOnlyBlankLines(order)) {
				return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice","0.00"),currency);
			}
			if(!doesOrderHaveAnyPersistedLines(order)){
				return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice","0.00"),currency);
			}
			String total = YRCXmlUtils.getAttribute(overallTotal, "GrandTotal");
			return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice",total),currency);
		}else{
			parent.excludeField("cmpstSubtotal", false);
			parent.excludeField("cmpstTotalValues", true);
			return null;
		}
	}

	private String getExtendedPrice(Element OrderLine) {

		Element order = getOrderDetailsNameSpace();
		String currency = YRCXmlUtils.getAttributeValue(order, "/Order/PriceInfo/@Currency");
		String ExtendedPriceValue = YRCXmlUtils.getAttributeValue(OrderLine, "OrderLine/LineOverallTotals/@DisplayExtendedPrice");

		return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("ExtendedPrice", ExtendedPriceValue),currency);
	}

	private boolean doesOrderHaveAnyPersistedLines(Element order) {
		Element orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");
		for (Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines); orderLineItr.hasNext();) {
			Element orderLine = (Element)orderLineItr.next();
			if (hasOrderLineKey(orderLine)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A pending deletion makes the total dirty unless only blank lines remain. Otherwise the total
	 * is dirty when any line is flagged DisplayLineDirtyIcon or any non-blank line has no
	 * OrderLineKey yet.
	 */
	private boolean isOrderTotalDirty() {
		Element orderElement = this.getOrderDetailsNameSpace();
		if (!YRCPlatformUI.isVoid(linesToBeDeletedList) && linesToBeDeletedList.size() > 0) {
			if (!doesOrderHaveOnlyBlankLines(orderElement)) {
				return true;
			} else {
				return false;
			}
		}
		Element orderLines = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
		for (Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines); orderLineItr.hasNext();) {
			Element orderLine = (Element)orderLineItr.next();
			if (YRCXmlUtils.getBooleanAttribute(orderLine, "DisplayLineDirtyIcon")) {
				return true;
			}
			if(!isBlankLine(orderLine) &&!hasOrderLineKey(orderLine))
					return true;
		}
		return false;
	}

	private String getLineDiscounts(Element orderLine) {

		Element lineOverallTotals = YRCXmlUtils.getChildElement(orderLine, "LineOverallTotals");
		double discount = YRCXmlUtils.getDoubleAttribute(lineOverallTotals,
		"DisplayDiscount");
		// Only a positive discount shows the link and label. Zero or a negative value hides them
		// and returns an empty string.
		if (discount > 0) {
			parent.excludeField("lnkDiscounts", false);
			parent.excludeField("lblDiscounts", false);
			return YRCPlatformUI.getFormattedString("Refund",
					new String[] { YRCFormatUtils.getFormattedValue(
							"@UnitPrice", String.valueOf(discount)) });

		} else {
			parent.excludeField("lnkDiscounts", true);
			parent.excludeField("lblDiscounts", true);
			return "";
		}
	}

	private String getLineCharges(Element orderLine) {
		Element lineOverallTotals = YRCXmlUtils.getChildElement(orderLine, "LineOverallTotals");
		double charge = YRCXmlUtils.getDoubleAttribute(lineOverallTotals, "DisplayCharge");
		// The same rule as for discounts applies: only a positive charge is displayed.
		if (charge > 0) {
			parent.excludeField("lnkCharges", false);
			parent.excludeField("lblCharges", false);
			return YRCFormatUtils.getFormattedValue("@UnitPrice", String
					.valueOf(charge));
		} else {
			parent.excludeField("lnkCharges", true);
			parent.excludeField("lblCharges", true);
			return "";
		}
	}

	private void enaableStyleSizeLink(){
		getControl("lnkChangeItemStyle").setEnabled(true);
	}

	private void disableStyleSizeLink(){
		Link linkChangeItemStyle = (Link)getControl("lnkChangeItemStyle");
		linkChangeItemStyle.setText("");
		linkChangeItemStyle.setEnabled(false);
		// The parent is laid out again after the text is cleared, so the emptied link gives up its
		// space.
		linkChangeItemStyle.getParent().layout(true);
	}

	private String getAvailabilityForPSItem() {
		// Serviceability is reported only when an availability check is required. A blank ship-to
		// address gives "Unknown", and a missing suggested option gives an empty string.
		if (isAvailabilityCheckRequired()) {
			Element shipToAddress = getAddressOnOrderOrFromAvailabilityPanel();
			if (YCDOrderEntryUtils.isPersonInfoBlank(shipToAddress)) {
				return YRCPlatformUI.getString("Unknown");
			}
			Element suggestedOptionElem = getSuggestedOptiofForSelectedPSItem();
			if (!YRCPlatformUI.isVoid(suggestedOptionElem)) {
				Element optionElem = YRCXmlUtils.getChildElement(suggestedOptionElem, "Option");
				if (!YRCPlatformUI.isVoid(optionElem)) {
					// A line counts as serviceable only when HasAnyUnavailableQty is exactly "N".
					if (YRCPlatformUI.equals(optionElem.getAttribute("HasAnyUnavailableQty"),"N")) {
						return YRCPlatformUI.getString("Item_Is_Serviceable");
					}
					return YRCPlatformUI.getString("Item_Is_Not_Serviceable");
				}
			}
		}
		return "";
	}

	private String getAvailabilityForDelivery() {

		return getAvailabilityForDeliveryMethod("DEL");
	}

	private Element getPromiseLineForSelectedItem() {
		Element previewPanelModel = getModel("PreviewPanelNameSpace");
		String uniqueKey = previewPanelModel.getAttribute("TransactionalLineId");
		Element itemElement = getItemElement(uniqueKey);
		return YRCXmlUtils.getChildElement(itemElement, "PromiseLine" );
	}

	private Element getEvaluateOptionsForSelectedItem() {
		Element previewPanelModel = getModel("PreviewPanelNameSpace");
		String uniqueKey = previewPanelModel.getAttribute("TransactionalLineId");
		Element itemElement = getItemElement(uniqueKey);
		return YRCXmlUtils.getChildElement(itemElement, "EvaluateOptions" );
	}

	private Element getSuggestedOptiofForSelectedPSItem() {
		Element previewPanelModel = getModel("PreviewPanelNameSpace");
		String uniqueKey = previewPanelModel.getAttribute("TransactionalLineId");
		Element itemElement = getItemElement(uniqueKey);
		return YRCXmlUtils.getChildElement(itemElement, "SuggestedOption" );
	}

	private String getAvailabilityForShipping() {

		return getAvailabilityForDeliveryMethod("SHP");
	}

	private String getAvailabilityForPickupOtherStore() {
		Element currentOrderLine = getModel("PreviewPanelNameSpace");
		String shipNode = currentOrderLine.getAttribute("ShipNode");
		return getAvailabilityForDeliveryMethodForPickup(shipNode);
	}

	private String getAvailabilityForPickupThisStore() {

		return getAvailabilityForDeliveryMethodForPickup(YCDApplicationContext.getInstance().getStore());
	}

	private String getUnitPrice() {
		return getUnitPrice(getModel("PreviewPanelNameSpace"), getOrderDetailsNameSpace());
	}

	public Element getItemElement(String uniqueKey) {
		return com.pelmevel.pca.ycd.rcp.tasks.util.YCDOrderEntryAddItems.getItemDetails(uniqueKey, this);
	}

	public Element getOrderLineElement(String uniqueKey) {
		return YCDOrderEntryAddItems.getOrderLineElement(uniqueKey, this);
	}

	private String getListPrice() {
		parent.txtListPrice.setEnabled(false);
		Element previewPanelModel = getModel("PreviewPanelNameSpace");
		String listPrice = "";
		String unitPrice = "";
		listPrice = YRCXmlUtils.getAttributeValue(previewPanelModel, "/OrderLine/LinePriceInfo/@ListPrice");
		unitPrice = YRCXmlUtils.getAttributeValue(previewPanelModel, "/OrderLine/LinePriceInfo/@UnitPrice");
		boolean isBundleTotalDifferent = false;
		if (YRCPlatformUI.isVoid(listPrice)) {
			String uniqueKey = YRCXmlUtils.getAttribute(previewPanelModel, "TransactionalLineId");
			if(!YRCPlatformUI.isVoid(uniqueKey)){
				Element itemElement = getItemElement(uniqueKey);
				listPrice = YRCXmlUtils.getAttributeValue(itemElement, "/Item/ComputedPrice/@ListPrice");
				Element eComputedPrice = YRCXmlUtils.getChildElement(itemElement, "ComputedPrice", true);
				// BundleTotal replaces the unit price only when it is positive and differs from
				// UnitPrice. For example, BundleTotal 50 with UnitPrice 40 shows 50 and hides the
				// list price.
				if(YRCXmlUtils.getDoubleAttribute(eComputedPrice, "BundleTotal") > 0 && YRCXmlUtils.getDoubleAttribute(eComputedPrice, "BundleTotal") != YRCXmlUtils.getDoubleAttribute(eComputedPrice, "UnitPrice")){
					unitPrice = YRCXmlUtils.getAttributeValue(itemElement, "/Item/ComputedPrice/@BundleTotal");
					isBundleTotalDifferent = true;
				}else{
					unitPrice = YRCXmlUtils.getAttributeValue(itemElement, "/Item/ComputedPrice/@UnitPrice");
				}
			}
		}
		// The list price is shown only for a non-bundle line whose list price differs from its
		// unit price. List 20 with unit 15 shows both controls; list 20 with unit 20 hides them.
		if(!isBundleTotalDifferent && !isBundleParent(previewPanelModel) && (YRCPlatformUI.isVoid(listPrice) || YRCPlatformUI.isVoid(listPrice) || !listPrice.equals(unitPrice))){
			// With no list price, only the label is hidden here.
			if(YRCPlatformUI.isVoid(listPrice)){
				hideOrShowControl(getControl("listPriceLabel"), false);
			}else{
				hideOrShowControl(getControl("txtListPrice"), true);
				hideOrShowControl(getControl("listPriceLabel"), true);
			}
		}else{
			hideOrShowControl(getControl("txtListPrice"), false);
			hideOrShowControl(getControl("listPriceLabel"), false);
		}
		String currency = YRCXmlUtils.getAttributeValue(getOrderDetailsNameSpace(), "/Order/PriceInfo/@Currency");
		if (!YRCPlatformUI.isVoid(listPrice)) {
			return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice",listPrice),currency);
		}
		return listPrice;
	}

	public String getContextOrganizationCode() {
		
		// The enterprise code is read from the editor input on first use and cached while it is
		// non-empty. The input must be a YRCEditorInput.
		if(YRCPlatformUI.isVoid(sEnterpriseCode)){
		sEnterpriseCode = ((YRCEditorInput) input).getAttributeValue("Order/@EnterpriseCode");
		}
		return sEnterpriseCode;
	}

	@Override
	public void handleNextButtonSelected(){
		setCurrentAction(1);
		// Record the line entry page that was used
		if(getWizBehavior() instanceof YCDReturnEntryWizardBehavior){
			Element ruleDataModel = getModel("RuleData");
			YRCXmlUtils.setAttribute(ruleDataModel, "LineEntryPage", "AdvancedEntry");
		}
		saveData();
	}

	private void saveData() {
		saveData(false);
	}

	/**
	 * Passing null clears the errors of the summary model's last line, but only if that line is
	 * blank. The messages view is refreshed in both cases.
	 */
	void removeProblemLines(Element orderLine){
		Element model = getModel("getSalesOrderDetailsForSummaryPage");
		if (!YRCPlatformUI.isVoid(orderLine)) {
			helper.removeErrors(orderLine);
		} else {
			Element childNodes = YRCXmlUtils.getChildElement(model, "OrderLines");		
			Element blnkLine=(Element) childNodes.getLastChild();
			if (isBlankLine(blnkLine)){
				helper.removeErrors(blnkLine);
			}
		}			
		pageChanged("PROP_MESSAGES");
	}

	@Override
	void callApi(String name, Document inputXml) {
		callApi(name, inputXml, false);
	}

	void callApi(String name, Document inputXml, boolean showError) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		context.setInputXml(inputXml);
		context.setShowError(showError);
		// The refresh flag set on the document element is copied into the context so the response
		// handling can read it.
		context.setUserData("isRefreshReqd", inputXml.getDocumentElement().getUserData("isRefreshReqd"));
		callApi(context);
	}

	void callApis(String[] names, Document[] inputXmls, boolean showError) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		context.setInputXmls(inputXmls);
		context.setShowError(showError);
		// Only the first input document's isRefreshReqd value reaches the context, so callers must
		// set the flag on that document.
		context.setUserData("isRefreshReqd", inputXmls[0].getDocumentElement().getUserData("isRefreshReqd"));
		callApi(context);
	}

	private void callChangeOrder(Element e,boolean isRefreshReqd) {
		addRelationships(e);
		addBundleChildren(e);
		// The refresh flag must sit on the document element before either path runs, because
		// callApi and callApis read it from there.
		e.setUserData("isRefreshReqd", String.valueOf(isRefreshReqd), null);
		// Any line with a changed delivery method switches to the combined multi-API call;
		// otherwise a single changeOrder is sent.
		if(alModifiedDelMethodLines.size()>0){
			callAPIForChangeOrderAndModifyWorkOrder(e,isRefreshReqd);
		} else {
			trimOrderElement(e);
			callApi("changeOrder", e.getOwnerDocument());
		}		
	}

	/* Invokes modifyWorkOrder for the work orders of lines whose delivery method changed, followed by changeOrder, in one call. */
	private void callAPIForChangeOrderAndModifyWorkOrder(Element e,boolean isRefreshReqd) {
		Element modifyWorkOrdersInput = null;
		Element modifyProdServiceAssocInput = null;
		 
		HashMap<String, Element> bundleChildOrderLines = null;

		// The work order and delivery association inputs are passed back in on each pass, so every
		// modified line adds to the same two containers.
		for (int i = 0; i < alModifiedDelMethodLines.size(); i++) {
			String orderLineKey = (String) alModifiedDelMethodLines.get(i);
			Element orderLineElement = YCDOrderEntryAddItems.getOrderLineElement(orderLineKey, e);
			modifyProdServiceAssocInput = YCDOrderEntryUtils.createModifyDeliveryAssociationsInput(YRCXmlUtils
					.getChildElement(orderLineElement, "DeliveryAssociations"), modifyProdServiceAssocInput);
			if(YCDBundleUtil.isBundleParent(orderLineElement)){
				// The bundle child map is built at most once per call, and only when a modified
				// line is a bundle parent.
				if(YRCPlatformUI.isVoid(bundleChildOrderLines)){
					bundleChildOrderLines = getBundleChildOrderLines();
				}
				String currentWorkOrderKey = orderLineElement.getAttribute("CurrentWorkOrderKey");
				if(!YRCPlatformUI.isVoid(currentWorkOrderKey)){
					YCDOrderEntryUtils.createModifyWorkOrderInput(currentWorkOrderKey, orderLineKey, modifyWorkOrdersInput,
					YRCXmlUtils.getChildElement(getModel("OriginalOrder"), "WorkOrders"));
				}
				modifyWorkOrdersInput = removeBundleChildLineDSandWO(modifyWorkOrdersInput,modifyProdServiceAssocInput,orderLineKey,bundleChildOrderLines);
			}else{
				modifyWorkOrdersInput = YCDOrderEntryUtils.createModifyWorkOrderInput(orderLineElement
						.getAttribute("CurrentWorkOrderKey"), orderLineKey, modifyWorkOrdersInput, YRCXmlUtils
						.getChildElement(getModel("OriginalOrder"), "WorkOrders"));
			}
			// The line's CurrentWorkOrderKey is cleared in the changeOrder input once its work
			// order has been queued for modification.
			orderLineElement.setAttribute("CurrentWorkOrderKey", "");
		}
		// Delivery association changes from every modified line travel inside the changeOrder
		// input, not as a separate call.
		YRCXmlUtils.importElement(e, modifyProdServiceAssocInput);
		e.setUserData("isRefreshReqd", String.valueOf(isRefreshReqd), null);
		int noOfWorkOrdersToBeModified = YCDOrderEntryUtils.getNoOfChildren(modifyWorkOrdersInput);
		// One slot per queued work order plus a final slot for changeOrder. With two work orders,
		// indices 0 and 1 hold modifyWorkOrder and index 2 holds changeOrder, so the combined call
		// runs the work order changes first.
		String[] names = new String[noOfWorkOrdersToBeModified + 1];
		Document[] inputXMLs = new Document[noOfWorkOrdersToBeModified + 1];
		int i = 0;
		Iterator modifyWOIterator = YRCXmlUtils.getChildren(modifyWorkOrdersInput);
		// The order element is trimmed only after the delivery associations have been imported
		// into it, so the trimmed changeOrder input still carries them.
		trimOrderElement(e);
		while (modifyWOIterator.hasNext()) {
			Element wo = (Element) modifyWOIterator.next();			
			names[i] = "modifyWorkOrder";
			// Each work order input goes out as its own document, built from a copy of the child
			// element rather than the shared container.
			inputXMLs[i++] = YRCXmlUtils.getCopy(wo, true).getOwnerDocument();
		}
		
		names[i] = "changeOrder";
		inputXMLs[i++] = e.getOwnerDocument();
		callApis(names, inputXMLs, false);
	}

	private Element removeBundleChildLineDSandWO(Element modifyWorkOrdersInput, Element modifyProdServiceAssocInput,
			String orderLineKey, HashMap<String, Element> bundleChildOrderLines) {
		
		if(YRCPlatformUI.isVoid(bundleChildOrderLines))
			return null;
		
		// The map is keyed by the parent line's OrderLineKey. A parent with no components in the
		// original order leaves both inputs unchanged.
		Element orderLines = bundleChildOrderLines.get(orderLineKey);
		if (!YRCPlatformUI.isVoid(orderLines)){
			Iterator it = YRCXmlUtils.getChildren(orderLines);
			while (it.hasNext()) {
				Element orderLine = (Element) it.next();	
				String subLineKey = orderLine.getAttribute("OrderLineKey");
				String workOrderKey = orderLine.getAttribute("CurrentWorkOrderKey");
				modifyWorkOrdersInput = YCDOrderEntryUtils.createModifyWorkOrderInput(workOrderKey, subLineKey, modifyWorkOrdersInput,
										YRCXmlUtils.getChildElement(originalSalesOrderElement, "WorkOrders"));
				modifyProdServiceAssocInput = YCDOrderEntryUtils.createModifyDeliveryAssociationsInput(YRCXmlUtils
						.getChildElement(orderLine, "DeliveryAssociations"), modifyProdServiceAssocInput);
			}
		}
		return modifyWorkOrdersInput;
	}

	// Groups the original order's bundle component lines by the key of their parent line.
	private HashMap<String, Element> getBundleChildOrderLines() {
		
		HashMap<String, Element> bundleChildOrderLines = new HashMap<String, Element>();
		Element allOrderLines = YRCXmlUtils.getChildElement(originalSalesOrderElement, "OrderLines");
		for (Iterator itr = YRCXmlUtils.getChildren(allOrderLines); itr.hasNext();) {
			Element orderLine = (Element) itr.next();
			Element bundleParentLine = YRCXmlUtils.getChildElement(orderLine, "BundleParentLine");
			if (!YRCPlatformUI.isVoid(bundleParentLine)) {
				String bundleParentOrderLineKey = bundleParentLine.getAttribute("OrderLineKey");

				Element bundleLines = bundleChildOrderLines.get(bundleParentOrderLineKey);
				if (YRCPlatformUI.isVoid(bundleLines)) {
					bundleLines = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
				}
				YRCXmlUtils.importElement(bundleLines, orderLine);
				bundleChildOrderLines.put(bundleParentOrderLineKey, bundleLines);
			}
		}
		return bundleChildOrderLines;
	}

	/**
	 * Removes per-line children that createOrder input does not need. Lines lacking any of these
	 * elements are left unchanged.
	 */
	private void trimOrderElement(Element eOrder) {
		Element orderLinesElement = YRCXmlUtils.getChildElement(eOrder, "OrderLines");
		Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLinesElement);

		while (orderLineIterator.hasNext()) {
			Element orderLineElement = (Element) orderLineIterator.next();
			Element eChildOrderLineRelationships = YRCXmlUtils.getChildElement(orderLineElement,
					"ChildOrderLineRelationships");
			if (!YRCPlatformUI.isVoid(eChildOrderLineRelationships)) {
				orderLineElement.removeChild(eChildOrderLineRelationships);
			}
			Element eParentOrderLineRelationships = YRCXmlUtils.getChildElement(orderLineElement,
					"ParentOrderLineRelationships");
			if (!YRCPlatformUI.isVoid(eParentOrderLineRelationships)) {
				orderLineElement.removeChild(eParentOrderLineRelationships);
			}
			Element itemDetailsListElem = YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails");
			if (!YRCPlatformUI.isVoid(itemDetailsListElem)) {
				orderLineElement.removeChild(itemDetailsListElem);
			}
			Element lineOverallTotalElem = YRCXmlUtils.getChildElement(orderLineElement, "LineOverallTotals");
			if (!YRCPlatformUI.isVoid(lineOverallTotalElem)) {
				orderLineElement.removeChild(lineOverallTotalElem);
			}
			Element eWorkOrders = YRCXmlUtils.getChildElement(orderLineElement, "WorkOrders");
			if (!YRCPlatformUI.isVoid(eWorkOrders)) {
				orderLineElement.removeChild(eWorkOrders);
			}
			Element eModifications = YRCXmlUtils.getChildElement(orderLineElement, "Modifications");
			if (!YRCPlatformUI.isVoid(eModifications)) {
				orderLineElement.removeChild(eModifications);
			}
			Element eInstructions = YRCXmlUtils.getChildElement(orderLineElement, "Instructions");
			if (!YRCPlatformUI.isVoid(eInstructions)) {
				orderLineElement.removeChild(eInstructions);
			}

		}
	}

	/**
	 * Adds the associated item relationships to the order element.
	 **/

	private void addRelationships(Element eOrder) {
		if (!YRCPlatformUI.isVoid(getRelatedItemMap())) {
			Element relationShipElem = YCDInputXMLUtils.getAsscRelationShipElement(getRelatedItemMap(), eOrder);
			YRCXmlUtils.importElement(eOrder, relationShipElem);
		}

	}

	/**
	 * Relationships are added before trimming. The trim strips only relationship elements found
	 * under each OrderLine, not the one imported at order level.
	 */
	private void callCreateOrder(Element e, boolean isRefreshReqd) {
		addRelationships(e);
		trimOrderElement(e);
		addBundleChildren(e);
		// This is stored as DOM user data rather than an attribute, so it travels with the element
		// without becoming part of the XML content.
		e.setUserData("isRefreshReqd", String.valueOf(isRefreshReqd), null);
		if (!YRCPlatformUI.isVoid(sUserID)) {
			e.setAttribute("BuyerUserId", sUserID);
		}
		// DefaultCustomerInformation becomes Y when either a bill-to ID or a contact ID is
		// present.
		if (!YRCPlatformUI.isVoid(sBillToID)) {
			e.setAttribute("BillToID", sBillToID);
			e.setAttribute("DefaultCustomerInformation", "Y");
		}
		if (!YRCPlatformUI.isVoid(sCustomerContactID)) {
			e.setAttribute("CustomerContactID", sCustomerContactID);
			e.setAttribute("DefaultCustomerInformation", "Y");
		}
		e.setAttribute("EntryType", YCDApplicationContext.getInstance().getEntryType());
		e.setAttribute("AuthorizedClient", YCDApplicationContext.getInstance().getEntryType());
		e.setAttribute("EnteredBy", YRCPlatformUI.getUserId());

		callApi("createOrder", e.getOwnerDocument(), false);
	}

	@Override
	public void handlePreviousButtonSelected() {
		Button prevBtn = (Button) getControl("bttnPrevious");
		Composite comp = YRCDesktopUI.getCurrentPage();
		// The previous action runs only when the button is visible or when the current page is a
		// return entry wizard.
		if (prevBtn.isVisible() || comp instanceof YCDReturnEntryWizard) {
			handlePreviousButtonSelected("");
		}
	}

	private void handlePreviousButtonSelected(String pageId) {
		setPreviousPage(pageId);
		saveAndGoBack();
	}

	@Override
	public boolean extraValidation() {
		// Lines with validation errors in ValidateItemModel stop the page with an error
		if (YCDOrderEntryUtils.hasValidationErrors(getModel("ValidateItemModel"),
				getModel("INITIAL_ORDER_DETAILS_MODEL"))) {
			YRCPlatformUI.showError("Validation_Error_Title", "Validation_Error_Msg");
			return true;
		}

		return super.extraValidation();
	}

	@Override
	public void handleCloseButtonSelected() {

	}

	/*
	 * Validates the order lines and builds the changeOrder input, then calls changeOrder for an existing order or
	 * createOrder otherwise.
	 */
	private void saveData(boolean isRefreshReqd) {
		Element model = getModel("getSalesOrderDetailsForSummaryPage");
		Element orderLines = YRCXmlUtils.getChildElement(model, "OrderLines");
		Iterator i = YRCXmlUtils.getChildren(orderLines);

		while (i.hasNext()) {
			Element orderLine = (Element) i.next();
			YRCXmlUtils.setAttribute(orderLine, "ValidateItem", "N");
			Element itemDetails = YRCXmlUtils.getChildElement(orderLine, "ItemDetails");
			String uom = YRCXmlUtils.getAttribute(itemDetails, "UnitOfMeasure");
			if (YRCPlatformUI.isVoid(uom))
				removeProblemLines(orderLine);
		}

		removeProblemLines(null);
		if (hasError()) {
			showError();

			// Marking the wizard's savable part as CANCEL reports the save as not completed. Every
			// early return below does the same, except the empty-order check.
			YRCWizardBehavior wizBehavior2 = getWizBehavior();
			if (wizBehavior2 instanceof IYCDChangeReturnTypeForISavablePart)
				((IYCDChangeReturnTypeForISavablePart) wizBehavior2).setIsavablePart2("CANCEL");
			return;
		}
		if (isProdItemRequired()) {
			YRCPlatformUI.showError("Invalid_Service_Item", "Invalid_Service_Item_Msg");

			YRCWizardBehavior wizBehavior2 = getWizBehavior();
			if (wizBehavior2 instanceof IYCDChangeReturnTypeForISavablePart)
				((IYCDChangeReturnTypeForISavablePart) wizBehavior2).setIsavablePart2("CANCEL");
			// indexForRequiredProd is the row that isProdItemRequired reported, so focus moves to
			// the offending line.
			helper.setFocusOnSelectedRow(indexForRequiredProd);
			return;
		}
		// The options map is cleared only once all line checks have passed.
		checkedOrderLineOptionsMap.clear();

		// The editor input must be a YRCEditorInput, otherwise this cast throws.
		String taskName = ((YRCEditorInput) input).getTaskName();
		Element apiInputElement = null;
		// The exchange-for-return task also appears in the order-entry branch below, but it
		// matches here first, so it always takes this shorter path.
		if (("YCD_TASK_MULTI_ITEM_ADDLINE".equalsIgnoreCase(taskName))
				|| ((YRCPlatformUI.equals(taskName, "YCD_TASK_ADD_RETURN_LINE")))
				|| "YCD_CHANGE_ITEM_STYLE".equalsIgnoreCase(taskName)
				|| ((YRCPlatformUI.equals(taskName, "YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER")))) {

			// This branch binds only the header key. The order-entry branch below also binds the
			// enterprise, document type, draft flag and seller.
			registerStaticTargetBinding("changeOrderInput:/Order/@OrderHeaderKey",
					"getSalesOrderDetailsForSummaryPage:/Order/@OrderHeaderKey");

			apiInputElement = getTargetModel("changeOrderInput");
			Element orderLinesElement = YRCXmlUtils.getChildElement(apiInputElement, "OrderLines");
			Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLinesElement);
			while (orderLineIterator.hasNext()) {
				Element orderLineElement = (Element) orderLineIterator.next();
				if (YRCPlatformUI.equals(orderLineElement.getAttribute("IsBlankLine"), "Y"))
					orderLinesElement.removeChild(orderLineElement);
				else {
					// Lines at status 9000 or beyond are not validated
					String minLineStatus = orderLineElement.getAttribute("MinLineStatus");
					// MinLineStatus is compared as text, not as a number. An absent attribute
					// reads as an empty string, sorts below "9000", and so the line is still
					// validated.
					if (minLineStatus.compareTo("9000") < 0 && !isValidLine(orderLineElement)) {

						YRCWizardBehavior wizBehavior2 = getWizBehavior();
						if (wizBehavior2 instanceof IYCDChangeReturnTypeForISavablePart)
							((IYCDChangeReturnTypeForISavablePart) wizBehavior2).setIsavablePart2("CANCEL");

						return;
					}
				}

			}
			// ExchangeType is sent only when the original order carries a return header key for
			// exchange.
			if (!YRCPlatformUI
					.isVoid(YRCXmlUtils.getAttribute(getModel("OriginalOrder"), "ReturnOrderHeaderKeyForExchange")))
				apiInputElement.setAttribute("ExchangeType", exchangeType);

			// Deleted lines are appended only after the validation loop, so isValidLine never
			// checks them.
			if (linesToBeDeletedList.size() > 0) {
				for (int i1 = 0; i1 < linesToBeDeletedList.size(); i1++) {
					Element eLine = (Element) linesToBeDeletedList.get(i1);
					YRCXmlUtils.importElement(orderLinesElement, eLine);
				}
			}
		} else if (("YCD_TASK_ORDER_ENTRY".equalsIgnoreCase(taskName))
				|| YRCPlatformUI.equals(taskName, "YCD_TASK_RETURN_ENTRY")
				|| YRCPlatformUI.equals(taskName, "YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER")) {

			registerStaticTargetBinding("changeOrderInput:/Order/@OrderHeaderKey",
					"getSalesOrderDetailsForSummaryPage:/Order/@OrderHeaderKey");
			registerStaticTargetBinding("changeOrderInput:/Order/@EnterpriseCode",
					"getSalesOrderDetailsForSummaryPage:/Order/@EnterpriseCode");
			registerStaticTargetBinding("changeOrderInput:/Order/@DocumentType",
					"getSalesOrderDetailsForSummaryPage:/Order/@DocumentType");
			registerStaticTargetBinding("changeOrderInput:/Order/@DraftOrderFlag",
					"getSalesOrderDetailsForSummaryPage:/Order/@DraftOrderFlag");
			registerStaticTargetBinding("changeOrderInput:/Order/@SellerOrganizationCode",
					"getSalesOrderDetailsForSummaryPage:/Order/@SellerOrganizationCode");

			apiInputElement = getTargetModel("changeOrderInput");
			Element orderLinesElement = YRCXmlUtils.getChildElement(apiInputElement, "OrderLines");
			Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLinesElement);
			while (orderLineIterator.hasNext()) {
				Element orderLineElement = (Element) orderLineIterator.next();
				// Gift cleanup runs on every line, including blank lines that are removed right
				// after.
				removeGiftAttributes(orderLineElement);
				if (YRCPlatformUI.equals(orderLineElement.getAttribute("IsBlankLine"), "Y"))
					orderLinesElement.removeChild(orderLineElement);
				else {
					if (!isValidLine(orderLineElement)) {

						YRCWizardBehavior wizBehavior2 = getWizBehavior();
						if (wizBehavior2 instanceof IYCDChangeReturnTypeForISavablePart)
							((IYCDChangeReturnTypeForISavablePart) wizBehavior2).setIsavablePart2("CANCEL");

						return;
					}
				}
			}
			// The count is taken before deleted lines are appended. A save that only deletes lines
			// therefore fails here unless the current action is -1.
			NodeList nodeList = apiInputElement.getElementsByTagName("OrderLine");
			int orderlinesLength = nodeList.getLength();
			if (orderlinesLength == 0
					&& !YRCPlatformUI.equals(Integer.valueOf(getCurrentAction()), Integer.valueOf(-1))) {
				YRCPlatformUI.showError(YRCPlatformUI.getString("YCD_Add_Item_Error"), "NoOrderLinesToAdd_Draft");
				return;
			}
			if (linesToBeDeletedList.size() > 0) {
				for (int i1 = 0; i1 < linesToBeDeletedList.size(); i1++) {
					Element eLine = (Element) linesToBeDeletedList.get(i1);
					YRCXmlUtils.importElement(orderLinesElement, eLine);
				}
			}
			if (!YRCPlatformUI
					.isVoid(YRCXmlUtils.getAttribute(getModel("OriginalOrder"), "ReturnOrderHeaderKeyForExchange")))
				apiInputElement.setAttribute("ExchangeType", exchangeType);

			// OrderName is copied only inside the order-entry wizard, and only when an OrderToSave
			// model exists.
			if (getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
				Element elemOrderToSave = getModel("OrderToSave");
				if (!YRCPlatformUI.isVoid(elemOrderToSave)) {
					apiInputElement.setAttribute("OrderName", elemOrderToSave.getAttribute("OrderName"));
				}
			}

		}

		// The input stays null when the task name matches neither branch. In that case neither
		// changeOrder nor createOrder is called.
		if (!YRCPlatformUI.isVoid(apiInputElement)) {
			handleOverrideValidationNote(apiInputElement);
			// An existing header key means the order already exists and is changed. Without one, a
			// new order is created from the same input.
			if (!YRCPlatformUI.isVoid(sOrderHeaderKey))
				callChangeOrder(apiInputElement, isRefreshReqd);
			else
				callCreateOrder(apiInputElement, isRefreshReqd);
		}
	}

	/**
	 * Each child of OverrideNoteModel is imported under the input's Notes element. When the model
	 * is void, nothing is added.
	 */
	private void handleOverrideValidationNote(Element apiInputElement) {
		if (!YRCPlatformUI.isVoid(apiInputElement)) {
			Element overrideNoteModel = getModel("OverrideNoteModel");
			Element notesElement = YRCXmlUtils.getChildElement(apiInputElement, "Notes", true);

			if (!YRCPlatformUI.isVoid(overrideNoteModel)) {
				Iterator iter = YRCXmlUtils.getChildren(overrideNoteModel);

				Element noteElement = null;
				while (iter.hasNext()) {
					noteElement = (Element) iter.next();

					YRCXmlUtils.importElement(notesElement, noteElement);
				}
			}
		}
	}

	/**
	 * Wrap is cleared and the message removed only when GiftFlag is N while GiftWrap is still Y.
	 * Any other combination is left as is.
	 */
	private void removeGiftAttributes(Element orderLineElement) {
		String giftFlag = YRCXmlUtils.getAttribute(orderLineElement, "GiftFlag");
		String giftWrap = YRCXmlUtils.getAttribute(orderLineElement, "GiftWrap");
		if (YRCPlatformUI.equals(giftFlag, "N") && YRCPlatformUI.equals(giftWrap, "Y")) {
			YRCXmlUtils.setAttribute(orderLineElement, "GiftWrap", "N");
			YCDGiftUtils.removeGiftMessage(orderLineElement);
		}
	}

	private boolean isShpDefaultDeliveryMethod() {
		return "SHP".equals(getRule("YCD_DEFAULT_DELIVERY_METHOD"));
	}

	/**
	 * Checks run in this order: quantity present, item type 1 rejected, quantity numeric and
	 * non-zero, then not a model item. The first failure shows an error, focuses the row and
	 * returns false. Negative quantities pass.
	 */
	private boolean isValidLine(Element orderLineElement) {
		String orderedQty = YRCXmlUtils.getAttributeValue(orderLineElement,
				"/OrderLine/OrderLineTranQuantity/@OrderedQty");
		if (YRCPlatformUI.isVoid(orderedQty)) {
			YRCPlatformUI.showError("Error", YRCPlatformUI.getString("Control_is_Mandatory"));
			setFocusToRow$ErrorColumn(orderLineElement, "Qty");
			return false;
		}

		if (getItemType(orderLineElement) == 1) {
			YRCPlatformUI.showError("Error", YRCPlatformUI.getString("Configuration_is_not_performed_for") + " "
					+ YRCXmlUtils.getAttributeValue(orderLineElement, "/OrderLine/Item/@ItemID"));
			setFocusToRow$ErrorColumn(orderLineElement, "Qty");
			return false;
		}

		try {
			double orderedQuantity = Double.parseDouble(orderedQty);
			// Only exactly zero is rejected here, so "0", "0.0" and "-0" all fail. Text that
			// cannot be parsed falls into the catch below.
			if (orderedQuantity == 0) {
				YRCPlatformUI.showError("Error", YCDFormatUtils.getErrorMesssageForBinding("OrderedQty"));
				setFocusToRow$ErrorColumn(orderLineElement, "Qty");
				return false;
			}
		} catch (Exception e) {
			YRCPlatformUI.showError("Error", YCDFormatUtils.getErrorMesssageForBinding("OrderedQty"));

			setFocusToRow$ErrorColumn(orderLineElement, "Qty");
			return false;
		}
		// In case of a model item, show an error
		Element itemElement = YRCXmlUtils.getChildElement(orderLineElement, "Item");
		Element itemDetailsElement = YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails");
		if (isModelItem(itemElement) || isModelItem(itemDetailsElement)) {
			YRCPlatformUI.showError("Error", "Please_select_style_for_this_model");
			setFocusToRow$ErrorColumn(orderLineElement, "lnkChangeItemStyle");
			return false;
		} else {
			boolean isConfigurable = YRCXmlUtils.getBoolean(YRCXmlUtils.getAttributeValue(orderLineElement,
					"/OrderLine/ItemDetails/PrimaryInformation/@IsConfigurable"));
			if (isConfigurable) {
				return true;
			}
		}
		return true;
	}

	/**
	 * Recognised fields are "Qty", "lnkChangeItemStyle" and "lnkConfigureItems". Any other value
	 * only selects the row.
	 */
	private void setFocusToRow$ErrorColumn(Element orderLineElement, String errorField) {
		Element tblOrderLine = setFocusToRow(orderLineElement);
		if ("Qty".equals(errorField))
			helper.setFocusToQtyCell(tblOrderLine);
		else if ("lnkChangeItemStyle".equals(errorField))
			parent.lnkChangeItemStyle.setFocus();
		else if ("lnkConfigureItems".equals(errorField)) {
			parent.lnkConfigureItems.setFocus();
		}
	}

	/**
	 * Rows are matched by TransactionalLineId and the first match wins. Null is returned when no
	 * row matches.
	 */
	private Element setFocusToRow(Element elem) {
		Table tbl = parent.tblOrderLines;
		TableItem[] tblItem = tbl.getItems();
		for (int row = 0; row < tblItem.length; row++) {
			Element currentOrderLine = (Element) tblItem[row].getData();
			if (YRCPlatformUI.equals(currentOrderLine.getAttribute("TransactionalLineId"),
					elem.getAttribute("TransactionalLineId"))) {
				tbl.setSelection(row);
				selectTableRow(row, false);
				return currentOrderLine;

			}
		}
		return null;
	}

	/**
	 * Saving with a page id goes through the back-navigation path, which saves and then moves to
	 * that page.
	 */
	public void savePage(String pageId) {
		handlePreviousButtonSelected(pageId);
	}

	public void savePage() {
		saveData();

	}

	public void getItemIDForPreviewPanel() {
		YCDItemUtils.getItemDisplay(getModel("PreviewPanelNameSpace"), "DISPLAYITEMID");
	}

	/**
	 * Returns the Quantity of the AlternateUOM whose UnitOfMeasure equals the line's
	 * TransactionalUOM, searching all descendants. For example, a line in CASE with an
	 * AlternateUOM of CASE and Quantity 12 gives 12. The result is 1 when nothing matches.
	 */
	private double getQuantityFactor(Element orderLineElement) {
		double toReturn = 1;
		String orderLineUOM = YRCXmlUtils.getAttributeValue(orderLineElement,
				"/OrderLine/OrderLineTranQuantity/@TransactionalUOM");
		NodeList alternateUOMNodeList = orderLineElement.getElementsByTagName("AlternateUOM");

		int noOfUOMs = alternateUOMNodeList.getLength();
		for (int i = 0; i < noOfUOMs; i++) {
			Element alternateUOM = (Element) alternateUOMNodeList.item(i);
			if (YRCPlatformUI.equals(orderLineUOM, alternateUOM.getAttribute("UnitOfMeasure"))) {
				toReturn = YRCXmlUtils.getDoubleAttribute(alternateUOM, "Quantity");
				break;
			}
		}
		return toReturn;

	}

	public void handleQtyChanged(String value, Element element) {
		// Open-box items and blank lines ignore quantity edits entirely.
		if (YCDOpenBoxUtils.isOpenBoxItem(element, sEnterpriseCode) || isBlankLine(element))
			return;
		try {
			double oldValue = getDoubleQty(
					YRCXmlUtils.getAttributeValue(element, "/OrderLine/OrderLineTranQuantity/@OrderedQty"));
			// Null or non-numeric text throws here and is swallowed by the catch, leaving the
			// model untouched.
			double newValue = new Double(value);
			if (oldValue == newValue)
				return;

			if (!isBlankLine(element)) {
				// The value is written back as a double's text, so an entry of 5 is stored as
				// "5.0".
				YRCXmlUtils.setAttributeValue(element, "/OrderLine/OrderLineTranQuantity/@OrderedQty", "" + newValue);
				handleQtyOrUOMChanged(element);

				Element orderDetailsModel = getModel("getSalesOrderDetailsForSummaryPage");
				orderDetailsModel = getPropagatedChangesToChildItemsForQty(orderDetailsModel, element);

				removeProblemLines(element);
				refreshTable("tblOrderLines");
			}
		} catch (Exception e) {
			// An unparsable quantity leaves the line unchanged
		}
	}

    public void handleUOMChanged( String value,  Element element) {
        /*
         * Updates the UOM on the order line and refreshes the line and unit prices.
         */
        String oldValue = YRCXmlUtils.getAttributeValue(element, "/OrderLine/OrderLineTranQuantity/@TransactionalUOM");
        
        //Open box items cannot be changed
        if(YCDOpenBoxUtils.isOpenBoxItem(element, sEnterpriseCode)){
        	return;
        }
        
        //Remove problem lines if the UOM was cleared
        if(YRCPlatformUI.isVoid(value))
        	removeProblemLines(element);
        
        // A cleared UOM still differs from the old value, so it is written to the line and the
        // line is repriced after the problem lines are removed.
        if (!YRCPlatformUI.equals(oldValue, value)){
        	
            Element childElement = YRCXmlUtils.getChildElement( element, "OrderLineTranQuantity", true);
            YRCXmlUtils.setAttribute(childElement, "TransactionalUOM", value);
		    handleQtyOrUOMChanged( element);
        }
    }    

    private void handleQtyOrUOMChanged( Element element) {
    	//Prepare the Order document which has the OrderLine element
    	Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
    	if(!YRCPlatformUI.isVoid(sOrderHeaderKey))
    		orderElement.setAttribute("OrderHeaderKey", sOrderHeaderKey);
    	
		// Lines that are not saved yet are keyed by TransactionalLineId, and saved lines fall back
		// to OrderLineKey. The same key drives the availability call and the item lookup.
		String uniqueKey = element.getAttribute("TransactionalLineId");
		if(YRCPlatformUI.isVoid(uniqueKey))
			uniqueKey = element.getAttribute("OrderLineKey");
		
    	Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines", true);
		YRCXmlUtils.importElement(orderLinesElement, element);

		//call the availability API based on the item group
		String itemGroupCode = element.getAttribute("ItemGroupCode");
		// Only PROD and PS lines trigger an availability call, and other item groups are repriced
		// without one.
		if(YRCPlatformUI.equals(itemGroupCode, "PROD"))
			callAvailabilityAPIForProdItems(uniqueKey);
		else if(YRCPlatformUI.equals(itemGroupCode, "PS"))
			callAvailabilityAPIForPSItems(uniqueKey);

		//Get the unit price for the new quantity and update the price columns.
		//Use quantityFactor to handle UOMs
		double qtyFactor = getQuantityFactor(element);
		// An unparsable quantity or a failed lookup skips every step below, so the dirty icon and
		// the columns are left as they were.
		try{
			double qty = getDoubleQty(YRCXmlUtils.getAttributeValue(element, "/OrderLine/OrderLineTranQuantity/@OrderedQty"));
			// The price is looked up in the quantity scaled by the UOM factor. For example, an
			// OrderedQty of 3 with a factor of 12 is priced at 36.
			double newQty = qty*qtyFactor;

			Element itemElement = getItemElement(uniqueKey);
			String newPrice = getPrice(itemElement, "UnitPrice", newQty);
			//Update the price
			Element linePriceInfo = YRCXmlUtils.getChildElement(element, "LinePriceInfo", true);
			// If no price is found, the existing UnitPrice stays, but the line is still marked
			// dirty and its columns are refreshed.
			if(!YRCPlatformUI.isVoid(newPrice)){
				double dNewPrice = new Double(newPrice).doubleValue();
				YRCXmlUtils.setAttribute(linePriceInfo, "UnitPrice", dNewPrice);
			}
			//Update the UI
			element.setAttribute("DisplayLineDirtyIcon", "Y");
			helper.updateLinePriceColumn(element);
			helper.updateUnitPriceColumn(element);
			if(showRefreshFunctionality())
				getOrderTotal();
		}catch(Exception e){
			//Failures while updating the price are ignored
		}
    }

	public String getOpenBoxImage( Object element) {
		return YCDOpenBoxUtils.getImageThemeforOrderLine((Element)element,getContextOrganizationCode());
	}

    /**
	 * Determines whether the item on the line can be replaced at this stage.
	 */
	public boolean canItemBeReplaced( Element element){
		return YCDOrderEntryAddItems.canItemBeReplaced(element,this);
	}

	// determine if there are any related lines associated with the selected
	// line
	public boolean hasRelatedLinesAndIsProdLine( Element element) {
		String itemGroupCode = element.getAttribute("ItemGroupCode");
		 
		// Any item group other than PS passes, not only PROD.
		if(hasRelatedLines(element) && !YRCPlatformUI.equals(itemGroupCode, "PS") && !isBlankLine(element)){
			return true;
		}else{
			return false;
		}
		
	}

	
	/**
	 * This method returns whether the related lines are displayed in a popup
	 */
	public boolean showRelatedItemsInPopup(){
		return YRCPlatformUI.equals(getRule("YCD_SHOW_RELITEMS_POPUP"), "Y");
	}

	
		
	// Returns the Total Price of the Order
		public String getTotalPrice() {
			Element orderDetailsModel = getOrderDetailsNameSpace();
			if(showRefreshFunctionality() && doesOrderHaveOnlyBlankLines(orderDetailsModel)){

			}
			NodeList orderLineList = orderDetailsModel.getElementsByTagName("OrderLine");
			int noOfLines = orderLineList.getLength();
			Element orderLine = null;
			double total = 0.00;
			for(int i=0;i<noOfLines; i++){
				orderLine = (Element)orderLineList.item(i);
				// getElementsByTagName returns every OrderLine element anywhere under the model.
				// Lines priced for information only are left out of the total.
				if(!YRCXmlUtils.getBooleanAttribute(YRCXmlUtils.getChildElement(orderLine,"LinePriceInfo"),"IsLinePriceForInformationOnly")){
					double unitPrice = getDoubleLinePrice(orderLine);
					total += unitPrice;
				}
			}
			String currency =  YRCXmlUtils.getAttributeValue(getOrderDetailsNameSpace(), "/Order/PriceInfo/@Currency");
			//Now get the formatted values of the currency
			String strTotalPrice = YRCFormatUtils.getFormattedValue("@TotalAmount", String.valueOf(total));
			return YRCPlatformUI.getFormattedCurrency(strTotalPrice, currency);
		}

		private boolean doesOrderHaveOnlyBlankLines(Element orderDetailsModel){
			// Only the first order line is checked, so the result does not say anything about the
			// lines after it.
			Element orderLine = YRCXmlUtils.getFirstChildElement(YRCXmlUtils.getChildElement(orderDetailsModel,"OrderLines"));
			if(YRCXmlUtils.getBooleanAttribute(orderLine, "IsBlankLine")){
				return true;
			}
			return false;
		}

	@Override
	public void pageAboutToBeShown() {
		//Hide the root panel until the page is loaded
		helper.showRootPanel(false);
		// A normal page show counts as a non-refresh, so the price breakdown flags are reset.
		pageAboutToBeShown(false);//Set it to false as default
	}

	public void pageAboutToBeShown(boolean calledForRefresh) {
		resetOverrideValidationNoteModel();
		super.breadCrumbPageAboutToBeShown();
		//Hide the root panel until the page is loaded
		helper.showRootPanel(false);
		WorkbenchPart currentPart = YRCDesktopUI.getCurrentPart();
		if (currentPart instanceof YCDOrderEntryEditor) {
			// If the current part is neither editor, input keeps the value from the previous show.
			// The cast to YRCEditorInput below relies on it being set.
			this.input = ((YCDOrderEntryEditor) currentPart).getEditorInput();
		} else if (currentPart instanceof YCDReturnEditor) {
			this.input = ((YCDReturnEditor) currentPart).getEditorInput();
		}
		
		// The input must be read before the key check below, because it provides sOrderHeaderKey.
		readInputObject(input);
		linesToBeDeletedList = new ArrayList();
		
		callUomList();
		resetItemDetailsModel();
		// With an OrderHeaderKey the screen is loaded through the APIs. Without one, only items
		// from the NewItem model are added, and the root panel is shown at once.
		if(!YRCPlatformUI.isVoid(sOrderHeaderKey)){
			callAPISToLoadScreen();
		} else{
			addItemsAddedBeforeTaskLaunch();
			hideShowAvailabilityPanel(null);
			helper.showRootPanel(true);
		}
		if(this.parent.getWizardBehavior() instanceof IYCDMessage){
			String taskName = ((YRCEditorInput)input).getAttributeValue("Order/@ChangeTaskName");

			if(!"YCD_CHANGE_ITEM_STYLE".equalsIgnoreCase(taskName)){
				((IYCDMessage)this.parent.getWizardBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_ADDLINE_ADD_ITEM_PAGE"));
			}else{
				((IYCDMessage)this.parent.getWizardBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_CHANGE_ITEM_STYLE"));
			}
			
			// A CSR message is set only on refresh: the refresh message when there are no
			// validation errors, and the validation error message otherwise.
			if(calledForRefresh==true && !YCDOrderEntryUtils.hasValidationErrors(getModel("ValidateItemModel"), getModel("INITIAL_ORDER_DETAILS_MODEL"))){
				((IYCDMessage)this.parent.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_REFRESH_ADD_ITEM_PAGE"));
			}else if(calledForRefresh==true && YCDOrderEntryUtils.hasValidationErrors(getModel("ValidateItemModel"), getModel("INITIAL_ORDER_DETAILS_MODEL"))){
				((IYCDMessage)this.parent.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_VALIDATION_ERROR"));
			}
		}
		hideControlsWhichShouldBeHidden();
		showNewLinesIndicator();
		//Handle the return/exchange flow
		Composite comp = YRCDesktopUI.getCurrentPage();
		if(comp instanceof YCDReturnEntryWizard){
			Element rulesNamespaceElement = getModel("ExchangeEntryRules");
			// The exchange flags are reset only when the rules model exists, but the breadcrumbs
			// are refreshed in either case.
			if(!YRCPlatformUI.isVoid(rulesNamespaceElement)){
				YRCXmlUtils.setAttribute(rulesNamespaceElement, "CustomerScreenShownAsExchangeFlow", "N");
				//CFOToBeShown should be reset
				Element cfoShownBefore = getModel("CFOShownBefore");
				YRCXmlUtils.setAttribute(cfoShownBefore, "CFOToBeShown", "true");
			}

		((YCDReturnEntryWizard)comp).getWizardBehavior().refreshBreadcrumbs();
		}
		// On a refresh the breakdown popup flags keep their state.
		if(!calledForRefresh)
			resetPriceBreakDownBoolean();
		// The superclass runs last, after every model above has been prepared.
		super.pageAboutToBeShown();
	}

	private void resetPriceBreakDownBoolean()
	{
		openChargesPopup=false;
		openDiscountsPopup=false;
		openPricingSummary=false;
	}

	private void showValidationErrorIndicator(){
		Table tbl = (Table)getControl("tblOrderLines");
		TableColumn col = tbl.getColumn(3);
		
		// The indicator column is widened only while it is hidden (width 0) and validation errors
		// exist.
		if(col.getWidth()==0 && 
				YCDOrderEntryUtils.hasValidationErrors(getModel("ValidateItemModel"), getModel("INITIAL_ORDER_DETAILS_MODEL"))){
			showTableClm((Table)getControl("tblOrderLines"),3,7,34,false);
		}
		
	}

	private void setValidateItemModel(){
		YCDOrderEntryUtils.setValidationErrorAtOrderLine(getModel("getSalesOrderDetailsForSummaryPage"), 
				getModel("ValidateItemModel"));
		
	}

	private void callAPISToLoadScreen() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		
		Element validateModel = getModel("ValidateItemModel");
		boolean repricingRequired = YCDOrderEntryUtils.isRepricingRequired(this);
		
		Document inputXMLForGetSalesOrderDetails = YCDInputXMLUtils.getSalesOrderDetailsInputForOrderEntry(sOrderHeaderKey, "ITEM");
		if(repricingRequired){
			// The order is repriced only when repricing is required, and otherwise it is read as
			// stored.
			inputXMLForGetSalesOrderDetails.getDocumentElement().setAttribute("RepriceOrder", "Y");
		}
		
		// Validation runs on load only for tasks that need it, and only when no validation model
		// exists yet or it holds no errors. This way errors that are already shown are not
		// revalidated.
		if(YCDOrderEntryUtils.isValidationCallRequired(((YRCEditorInput)getInputObject()).getTaskName())
				 &&
				 (YRCPlatformUI.isVoid(validateModel)|| !YCDOrderEntryUtils.hasValidationErrors(validateModel, getModel("INITIAL_ORDER_DETAILS_MODEL")))){
			
			// The API names and the input documents are matched by position, so the two arrays
			// must stay in the same order.
			ctx.setApiNames(new String[] {"getSalesOrderDetailsWithAddressesAndOrderLines", "validateItemForOrdering"});
			ctx.setInputXmls(new Document[]{inputXMLForGetSalesOrderDetails,YCDInputXMLUtils.getValidateOrderInput(sOrderHeaderKey)});
			ctx.setUserData("WHEN_VALIDATION_INVOKED", "ON_LOAD");
		} else{
			ctx.setApiName("getSalesOrderDetailsWithAddressesAndOrderLines");
			ctx.setInputXml(inputXMLForGetSalesOrderDetails);
		}

		callApi(ctx);
	}

	private void resetItemDetailsModel(){
		Element itemDetailsModel = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		setModel("ItemDetailsNameSpace", itemDetailsModel);
	}

	private void addItemsAddedBeforeTaskLaunch() {
		Element itemListElement = getModel("NewItem");
		if(!YRCPlatformUI.isVoid(itemListElement)){
			getItemDetailsForNewlyAddedItems(itemListElement, 
					"getCompleteItemListForOrderingWithAccessories", "AddedFromItemInquiry");
		}
	}

	private void resetItemToBeAddedModel() {
		Element itemListElement = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		setModel("NewItem", itemListElement,false);
	}

	public void saveLineInfo() {
		
		Button pickUpRadioBtn = (Button) getControl("pickUpRadioBtn");
		Link lnkChooseStore = (Link) getControl("lnkChooseStore");
		// The store link is usable only while pickup is selected.
		lnkChooseStore.setEnabled(pickUpRadioBtn.getSelection());

		// Save/Apply Line info
		registerStaticTargetBinding(
				"TargetOrderLine:/OrderLine/@OrderLineKey",
				"PreviewPanelNameSpace:/OrderLine/@OrderLineKey");

		registerStaticTargetBinding(
				"TargetOrderLine:/OrderLine/@UniqueKey",
				"PreviewPanelNameSpace:/OrderLine/@UniqueKey");
		Element targetOrderLine = getTargetModel("TargetOrderLine");

		Button bttnPickupThisStore = (Button) getControl("bttnPickupThisStore");
		// The ship node is set to the application's current store only when that button is
		// selected.
		if (bttnPickupThisStore.getSelection()) {
			targetOrderLine.setAttribute("ShipNode",
					YCDApplicationContext.getInstance().getStore());
		}

		Element selectedLine = getModel("PreviewPanelNameSpace");
		Element itemElement = getItemElement(selectedLine.getAttribute("TransactionalLineId"));
		// Every attribute of the preview line is copied onto the target line.
		YRCXmlUtils.setAttributes(targetOrderLine, selectedLine);
		String deliveryMethod = YRCXmlUtils.getAttribute(selectedLine, "DeliveryMethod");
		if(YCDApplicationContext.getInstance().isStoreApplication()){
			setShipNodeOnOrderLine(selectedLine,"");
		}
		
		// When delivery is not shown as a separate option, a SHP line may be switched to DEL,
		// depending on the item's delivery flags.
		if(!showDeliverySeparately() && YRCPlatformUI.equals(deliveryMethod , "SHP")){
			updateDeliveryMethod(selectedLine,itemElement);
		}
		helper.updateFulfillmentMethodColumn(selectedLine);
		Element orderDetailsModel = getOrderDetailsNameSpace();
		// Bundle components or related lines must receive the new delivery method before the model
		// is stored back.
		orderDetailsModel = getPropagatedChangesToChildItems(orderDetailsModel, selectedLine);
		updateHashMapForModifiedDeliveryMethods(selectedLine);
		setModel("getSalesOrderDetailsForSummaryPage",orderDetailsModel);
	}

	private void updateHashMapForModifiedDeliveryMethods(Element selectedLine) {
		String orderLineKey = selectedLine.getAttribute("OrderLineKey");
		if(!YRCPlatformUI.isVoid(orderLineKey)){
			// Only lines that already have an OrderLineKey are tracked, so lines not yet saved are
			// never recorded. A key is kept while the line has a work order and is not DEL, and is
			// removed otherwise.
			if(hasWorkOrder(selectedLine) && !YRCPlatformUI.equals("DEL",selectedLine.getAttribute("DeliveryMethod"))){
				// Prevents duplicate keys when the same line is saved more than once.
				if(!alModifiedDelMethodLines.contains(orderLineKey)){
					alModifiedDelMethodLines.add(orderLineKey);
				}
			}else{
				alModifiedDelMethodLines.remove(orderLineKey);
			}
		}
	}

    private boolean hasWorkOrder(Element selectedLine){
        if(YCDBundleUtil.isBundleParent(selectedLine)){
              String selectedOrderLineKey = selectedLine.getAttribute("OrderLineKey");
              if(!YRCPlatformUI.isVoid(originalSalesOrderElement)){
                    Element orderLines = (Element)YRCXmlUtils.getChildElement(originalSalesOrderElement, "OrderLines");
                    if(!YRCPlatformUI.isVoid(orderLines)){
                          Iterator it = YRCXmlUtils.getChildren(orderLines);
                          while(it.hasNext()){
                                Element orderLine = (Element)it.next();
                                if(YCDBundleUtil.isBundleParent(orderLine)){
                                      continue;
                                }else{
                                      Element bundleParentLine = YRCXmlUtils.getChildElement(orderLine, "BundleParentLine");
                                      if(!YRCPlatformUI.isVoid(bundleParentLine)){
                                            String bundleParentLineKey = bundleParentLine.getAttribute("OrderLineKey");
                                            if(YRCPlatformUI.equals(selectedOrderLineKey,bundleParentLineKey)){
                                                  // For a bundle parent, the work order of the first
                                                  // component in the original order that points to it
                                                  // decides the result, and later components are not
                                                  // checked.
                                                  return !YRCPlatformUI.isVoid(orderLine.getAttribute("CurrentWorkOrderKey"));
                                            }
                                      }
                                }
                          }
                    }
              }
        }
        // Reached for non-bundle lines, or when no original order or no matching component exists;
        // then only the line's own CurrentWorkOrderKey counts.
        return !YRCPlatformUI.isVoid(selectedLine.getAttribute("CurrentWorkOrderKey"));
  }

	private void updateDeliveryMethod(Element selectedLine, Element itemElement) {
		Element primaryInformation = YRCXmlUtils.getChildElement(itemElement,"PrimaryInformation");
		String isDeliveryAllowed = YRCXmlUtils.getAttribute(primaryInformation, "IsDeliveryAllowed");
		String isDeliveryOverrideAllowed = YRCXmlUtils.getAttribute(primaryInformation, "IsDeliveryAllowedThroughOverride");
		// A missing IsDeliveryAllowed counts as allowed, so the line becomes DEL unless the item
		// explicitly says N and no override is allowed.
		if (
			(!YRCPlatformUI.isVoid(isDeliveryOverrideAllowed) && YRCPlatformUI.equals(isDeliveryOverrideAllowed, "Y")) || 
			!YRCPlatformUI.equals(isDeliveryAllowed,"N"))
		{
			YRCXmlUtils.setAttribute(selectedLine, "DeliveryMethod", "DEL");
		}
	}

	private Element getPropagatedChangesToChildItems(Element orderDetailsModel,	Element parentOrderLine) {
		String isBundleParent = parentOrderLine.getAttribute("IsBundleParent");
		// The bundle check comes first, so a bundle parent never takes the related-lines branch
		// below.
		if("Y".equals(isBundleParent)){
			String parentLineKey = parentOrderLine.getAttribute("OrderLineKey");
			Element orderLines = (Element)YRCXmlUtils.getChildElement(orderDetailsModel, "OrderLines");
			Iterator it = YRCXmlUtils.getChildren(orderLines);
			String bundleParentOrderLineKey = "";
			while(it.hasNext()){
				Element orderLine = (Element)it.next();
				bundleParentOrderLineKey = YRCXmlUtils.getAttributeValue(orderLine,"/OrderLine/BundleParentLine/@OrderLineKey");
				if(
					YRCPlatformUI.equals(parentLineKey,bundleParentOrderLineKey) && 
					YRCPlatformUI.equals("PROD", orderLine.getAttribute("ItemGroupCode"))
						){
					// Only PROD components inherit the parent's delivery method, and other item
					// groups keep their own.
					orderLine.setAttribute("DeliveryMethod", parentOrderLine.getAttribute("DeliveryMethod"));
				}
			}
		}else if(hasRelatedLines(parentOrderLine)){
			String orderLinekey = parentOrderLine.getAttribute("OrderLineKey");
			String uniqueKey = parentOrderLine.getAttribute("TransactionalLineId");
			Element orderLines = (Element)YRCXmlUtils.getChildElement(orderDetailsModel, "OrderLines");
			Iterator it = YRCXmlUtils.getChildren(orderLines);
			while(it.hasNext()){
				Element orderLine = (Element)it.next();
				Element itemDetailsElem = YRCXmlUtils.getChildElement(orderLine, "ItemDetails");
				if(	isRelatedToParentLine(uniqueKey,itemDetailsElem,orderLine,orderLinekey)
						&& YRCPlatformUI.equals("PROD", orderLine.getAttribute("ItemGroupCode"))){
					orderLine.setAttribute("DeliveryMethod", parentOrderLine.getAttribute("DeliveryMethod"));
				}
			}
		}
		// The model is changed in place, and the same element is returned.
		return orderDetailsModel;
		
	}

	/**
	 * For a bundle parent, each PROD child line gets OrderedQty = parent OrderedQty × child
	 * KitQty. For example, a parent of 3 with KitQty 2 gives "6.0". The model is changed in place
	 * and the same element is returned. Non-bundle lines come back untouched.
	 */
	private Element getPropagatedChangesToChildItemsForQty(Element orderDetailsModel, Element parentOrderLine) {
		String isBundleParent = parentOrderLine.getAttribute("IsBundleParent");
		if ("Y".equals(isBundleParent)) {
			String parentLineKey = parentOrderLine.getAttribute("OrderLineKey");
			Element orderLines = YRCXmlUtils.getChildElement(orderDetailsModel, "OrderLines");
			Iterator it = YRCXmlUtils.getChildren(orderLines);
			String bundleParentOrderLineKey = "";
			while (it.hasNext()) {
				Element orderLine = (Element) it.next();
				// A child is tied to its parent only through BundleParentLine/@OrderLineKey, so
				// parent lines without an OrderLineKey match no children.
				bundleParentOrderLineKey = YRCXmlUtils.getAttributeValue(orderLine,
						"/OrderLine/BundleParentLine/@OrderLineKey");
				// Adjust qty in child orderlines of current parent
				if (YRCPlatformUI.equals(parentLineKey, bundleParentOrderLineKey)
						&& YRCPlatformUI.equals("PROD",
								orderLine.getAttribute("ItemGroupCode"))) {
					double orderedQty = getDoubleQty(YRCXmlUtils.getAttributeValue(parentOrderLine,
							"/OrderLine/OrderLineTranQuantity/@OrderedQty"));
					double kitQty = YRCXmlUtils.getDoubleAttribute(orderLine, "KitQty");
					double newQty = orderedQty * kitQty;
					// Concatenating a double always writes a decimal form, e.g. "6.0", never "6".
					YRCXmlUtils.setAttributeValue(orderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty", "" + newQty);
				}
			}
		}
		return orderDetailsModel;
	}

	// Summary Panel Related
	@Override
		public void chooseStore() {
			// Nothing opens unless the choose-store link is enabled, the pickup radio is visible
			// and the preview line is valid.
			Button pickUpRadioBtn = (Button) getControl("pickUpRadioBtn");
			if (!getControl("lnkChooseStore").isEnabled() || !pickUpRadioBtn.isVisible()) {
				return;
			}
			Element previewPanelModel = getModel("PreviewPanelNameSpace");
			if (!isValidLine(previewPanelModel)) {
				return;
			}
			Element inputForAltStorePopup = getInputForAlternateStorePopup(previewPanelModel);
			String orderNo = (getOrderDetailsNameSpace()).getAttribute("OrderNo");
			String popupTitle;
			// A blank order number shows as the "Untitled" text in the title.
			if (YRCPlatformUI.isVoid(orderNo)) {
				popupTitle = YRCPlatformUI.getFormattedString("TITLE_MORE_STORES_POPUP",
						new String[] { YRCPlatformUI.getString("Untitled") });
			} else {
				popupTitle = YRCPlatformUI.getFormattedString("TITLE_MORE_STORES_POPUP", new String[] { orderNo });
			}
			YCDAlternateStores moreStoresDialog = new YCDAlternateStores(YRCPlatformUI.getShell(), inputForAltStorePopup,
					null, 0, 0);
			YRCDialog dialog = new YRCDialog(moreStoresDialog, 750, 350, popupTitle, "ApplicationTitleImage");
			dialog.open();
			Element updatedOrderElement = moreStoresDialog.getSelectedItems();
			udpatePreviewPanelWithSelectedStore(updatedOrderElement, previewPanelModel);
		}

		/**
		 * The ShipNode from the popup is written to the preview line first. It is written even
		 * when it is null, and even when the early return below skips the option update.
		 */
		private void udpatePreviewPanelWithSelectedStore(Element updatedOrderElement, Element previewPanelModel) {
			String node = null;
			if (!YRCPlatformUI.isVoid(updatedOrderElement)) {
				node = YRCXmlUtils.getAttributeValue(updatedOrderElement, "Order/OrderLines/OrderLine/Shipnode/@ShipNode");
			}
			previewPanelModel.setAttribute("ShipNode", node);
			// When a line with Key is selected
			String uniqueKey = previewPanelModel.getAttribute("OrderLineKey");
			if (YRCPlatformUI.isVoid(uniqueKey)) {
				// When a new line is typed in Pre Panel which does not have
				// order line key
				uniqueKey = previewPanelModel.getAttribute("TransactionalLineId");
			}
			Element itemElement = getItemElement(uniqueKey);
			// Get the options from EvaluateOptions
			Element evaluateOptions = YRCXmlUtils.getChildElement(itemElement, "EvaluateOptions", true);
			String optionNoForDeliveryMethod = getOptionNoForPickDeliveryMethod(evaluateOptions, node);
			// Get the New promise line Element from alternate store popup
			Element newPromiseLineElement = null;
			if (!YRCPlatformUI.isVoid(updatedOrderElement)) {
				newPromiseLineElement = getPromiseLineReturnedByAlternateStore(updatedOrderElement);
			}
			if (YRCPlatformUI.isVoid(newPromiseLineElement)) {
				return;
			}
			// createNewOption assigns its own option number, so the value passed in here is not
			// the one stored.
			if (YRCPlatformUI.isVoid(optionNoForDeliveryMethod)) {
				// Option for the ShipNode doesn't exist in EvaluateOptions...Create
				// a new option in EvaluateOptions
				createNewOption(evaluateOptions, optionNoForDeliveryMethod, node, itemElement, newPromiseLineElement);
			} else {
				// Replace Promise Line for the option no found in Promise Line
				// Get Promise Line from Item Element
				Element promiseLineElement = YRCXmlUtils.getChildElement(itemElement, "PromiseLine", true);
				Element optionsElement = YRCXmlUtils.getChildElement(promiseLineElement, "Options", true);
				// Remove existing Option from PromiseLine
				NodeList optionsNodeList = optionsElement.getElementsByTagName("Option");
				int optionsNodeListLength = optionsNodeList.getLength();
				for (int i = 0; i < optionsNodeListLength; i++) {
					Element optionElem = (Element) optionsNodeList.item(i);
					if (YRCPlatformUI.equals(optionNoForDeliveryMethod, optionElem.getAttribute("OptionNo"))) {
						optionsElement.removeChild(optionElem);
						Element newOptionElement = YRCXmlUtils.createChild(optionsElement, "Option");
						// Copy attributes and promise line detail from
						// newPromiseLineElement created previously into
						// newOptionElement
						YRCXmlUtils.setAttributes(newPromiseLineElement, newOptionElement);
						Iterator it = YRCXmlUtils.getChildren(newPromiseLineElement);
						while (it.hasNext()) {
							Element child = (Element) it.next();
							YRCXmlUtils.importElement(newOptionElement, child);
						}
					}
				}
			}
			// Set models for PD and PP as values have changed in PD
			setModel("ItemDetailsNameSpace", getModel("ItemDetailsNameSpace"));
			setModel("PreviewPanelNameSpace", getModel("PreviewPanelNameSpace"));
		}

		/**
		 * A created option always has DeliveryMethod PICK, OptionNo "1000" and
		 * HasAnyUnavailableQty "N". The attributes and children of the popup's promise line are
		 * then copied onto the Option element.
		 */
		private void createNewOption(Element evaluateOptions, String optionNoForDeliveryMethod, String node,
				Element itemElement, Element newPromiseLineElement) {
			Element evaluateOption = YRCXmlUtils.createChild(evaluateOptions, "EvaluateOption");
			evaluateOption.setAttribute("DeliveryMethod",
					"PICK");
			optionNoForDeliveryMethod = "1000";
			evaluateOption.setAttribute("OptionNo", optionNoForDeliveryMethod);
			evaluateOption.setAttribute("Node", node);

			// EvaluateOption done...now create a new Option for PromiseLine
			// for the item-element
			Element existingPromiseLineElement = YRCXmlUtils.getChildElement(itemElement, "PromiseLine", true);
			Element existingOptionsElement = YRCXmlUtils.getChildElement(existingPromiseLineElement, "Options", true);
			Element newOptionElement = YRCXmlUtils.createChild(existingOptionsElement, "Option");
			newOptionElement.setAttribute("HasAnyUnavailableQty", "N");
			newOptionElement.setAttribute("OptionNo", optionNoForDeliveryMethod);
			// Copy elements from alternate store popup to item/PromiseLine/Options/Option
			YRCXmlUtils.setAttributes(newPromiseLineElement, newOptionElement);
			Iterator it = YRCXmlUtils.getChildren(newPromiseLineElement);
			while (it.hasNext()) {
				Element child = (Element) it.next();
				YRCXmlUtils.importElement(newOptionElement, child);
			}
		}

		/**
		 * Only the first PromiseLine in document order is used. Null is returned when the popup
		 * sent none.
		 */
		private Element getPromiseLineReturnedByAlternateStore(Element updatedOrderElement) {
			// (<Order>/OrderLines/OrderLine/PromiseLines/PromiseLine)
			NodeList promiseLineList = updatedOrderElement.getElementsByTagName("PromiseLine");
			Element newPromiseLineElement = null;
			if (promiseLineList.getLength() > 0) {
				newPromiseLineElement = (Element) promiseLineList.item(0);
			}
			return newPromiseLineElement;
		}

		/**
		 * The popup input is an Order carrying the header attributes and a copy of the line. The
		 * order's ship-to address is passed as PersonInfoBillTo.
		 */
		private Element getInputForAlternateStorePopup(Element orderLine) {
			Element inputForPopup = YRCXmlUtils.createDocument("Order").getDocumentElement();
			YRCXmlUtils.setAttributes(getOrderDetailsNameSpace(), inputForPopup);
			Element shipToAddress = getShipToAddressOnOrder();
			if (!YRCPlatformUI.isVoid(shipToAddress)) {
				Element personInfoBillTo = YRCXmlUtils.createChild(inputForPopup, "PersonInfoBillTo");
				YRCXmlUtils.setAttributes(shipToAddress, personInfoBillTo);
			}

			Element orderLinesElement = YRCXmlUtils.createChild(inputForPopup, "OrderLines");
			// Both values are read from the original line before it is copied.
			double orderQtyFactor = getQuantityFactor(orderLine);
			double orderedQty = getDoubleQty(
					YRCXmlUtils.getAttributeValue(orderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty"));
			
			
			// Create <OrderLines><OrderLine> structure for
			// AlternateStore popup
			YRCXmlUtils.importElement(orderLinesElement, orderLine);
			Element childElement = YRCXmlUtils.getChildElement(orderLinesElement, "OrderLine");
			String defaultUom = getDefaultUOM(childElement);
			// OrderedQty is converted only when a default UOM is known and differs from the
			// transactional UOM. For example, 2 in a UOM with factor 12 gives "24.0". Otherwise
			// the transactional quantity is passed as it is.
			if(!YRCPlatformUI.isVoid(defaultUom)) 
				
				{
				if (!YRCPlatformUI.equals(defaultUom,
						YRCXmlUtils.getAttributeValue(childElement,"/OrderLine/OrderLineTranQuantity/@TransactionalUOM"))) {
					childElement.setAttribute("OrderedQty",
							String.valueOf(orderQtyFactor * orderedQty));
				}
				else {
					childElement.setAttribute("OrderedQty", YRCXmlUtils.getAttributeValue(orderLine,
							"/OrderLine/OrderLineTranQuantity/@OrderedQty"));
				}
				}
			else {
				childElement.setAttribute("OrderedQty", YRCXmlUtils.getAttributeValue(orderLine,
						"/OrderLine/OrderLineTranQuantity/@OrderedQty"));
			}
			return inputForPopup;
		}

		/**
		 * Finds the item in the item details model with the same ItemID and product class as the
		 * line. Returns null when none matches, and the caller then keeps the transactional
		 * quantity.
		 */
		private String getDefaultUOM(Element orderLine) {
			String defaultUom = null;
			Element itemListElem = getItemDetailsNameSpace();
				
				Element sourceItemElem = YRCXmlUtils.getChildElement(orderLine, "Item");
				String sourceItemID = YRCXmlUtils.getAttribute(sourceItemElem, "ItemID");
				String sourceProductClass = YRCXmlUtils.getAttribute(sourceItemElem, "ProductClass");
				ArrayList itemList = YRCXmlUtils.getChildren(itemListElem, "Item");
				Iterator itemItr = itemList.iterator();
				Element item = null;
				while (itemItr.hasNext()) {
					item = (Element)itemItr.next();
					String itemID = YRCXmlUtils.getAttribute(item, "ItemID");
					String uom = YRCXmlUtils.getAttribute(item, "UnitOfMeasure");
					String productClass = YRCXmlUtils.getAttributeValue(item,
							"Item/PrimaryInformation@DefaultProductClass");
					//here if condition is true that means the item is the ordered item;
					if (YRCPlatformUI.equals(sourceItemID,itemID) && YRCPlatformUI.equals(sourceProductClass, productClass)) {
							defaultUom = uom;
						break;
					}
					
				}
			return defaultUom;
		}

		/**
		 * The UOM is hidden unless the rule is exactly "Y". It is also always hidden when the
		 * display rule is "H".
		 */
		public boolean hideUOM() {
			if (!YRCPlatformUI.equals("Y", getRule("YCD_SHOW_UOM_ORD_ENTRY"))
					|| YRCPlatformUI.equals("H", YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule())) {
				return true;
			}
			return false;
		}

		
		/**
		 * Only an exact "Y" shows the column. A missing rule hides it.
		 */
		public boolean showQty() {
			return YRCPlatformUI.equals(getRule("YCD_SHOW_QTY_ORD_ENTRY"), "Y");
		}

		public boolean showUnitPrice() {
			return YRCPlatformUI.equals(getRule("YCD_SHOW_UNIT_PRICE_ORD_ENTRY"), "Y");
		}

		public boolean showLinePrice() {
			return YRCPlatformUI.equals(getRule("YCD_SHOW_LINE_PRICE_ORD_ENTRY"), "Y");
		}

		// Summary Panel Related Ends

		// Add Open Box item related
		@Override
		public void addOpenBoxItem() {
			// The items already added are passed so the popup can take them into account.
			YCDOpenBoxPopup pnlOpenbox = new YCDOpenBoxPopup(YRCPlatformUI.getShell(), 0, listOfOpenBoxItemsAdded,
					sEnterpriseCode);
			YRCDialog dialog = new YRCDialog(pnlOpenbox, 400, 150,
					YRCPlatformUI.getString("TITLE_AddOpenBoxItem"), "ApplicationTitleImage");
			dialog.open();
			// A void result after the dialog closes means no item was picked, and nothing is
			// fetched.
			Element openBoxElement = pnlOpenbox.getOpenBoxElement();
			// fetch the item details for the selected open box item
			getItemDetailsForOpenBoxItem(openBoxElement);
		}

		private void getItemDetailsForOpenBoxItem(Element openBoxElement) {
			if (YRCPlatformUI.isVoid(openBoxElement)) {
				return;
			}
			
			Element inventoryTagElem = YRCXmlUtils.getChildElement(openBoxElement, "InventoryItem");
			String defaultUom = inventoryTagElem.getAttribute("UnitOfMeasure");
			String itemID = inventoryTagElem.getAttribute("ItemID");
			String productclass = inventoryTagElem.getAttribute("ProductClass");
			if (YRCPlatformUI.isVoid(productclass)) {
				productclass = YCDApplicationContext.getInstance().getOpenBoxDefaultProductClass(sEnterpriseCode);
			}
			Element apiInput = YCDInputXMLUtils
					.getItemListOrderEntry(getOrgForAvailability(), inventoryTagElem.getAttribute("ItemID"), defaultUom, "",
							sUserID, sBillToID, getContextCurrency(), null).getDocumentElement();
			// fetch the details like price,productclass,short desc ect
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getCompleteItemListForOrderingWithAccessories");
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			context.setInputXml(apiInput.getOwnerDocument());
			// The key is the item ID followed by the current time in milliseconds. For example,
			// "ITEM1" at 1234567 ms gives "ITEM1" "1234567" joined as one string. It identifies
			// the line until it has an OrderLineKey.
			String sUniqueKey = itemID + System.currentTimeMillis();
			context.setUserData("TransactionalLineId", sUniqueKey);
			
			context.setUserData("NewItem", "Y");
			context.setUserData("AddedFromOpenBoxPopup", "Y");
			context.setUserData("OpenBoxElement", openBoxElement);
			callApi(context);
		}

		// Add Open Box item related Ends

		// Item Search related
		@Override
		public void openItemSearchForPSItems() {
			// Create input for API
			Element apiElement = YRCXmlUtils.createDocument("Item").getDocumentElement();
			Element inputElement = YRCXmlUtils.createChild(apiElement, "Input");
			Element itemElem = YRCXmlUtils.createChild(inputElement, "Item");
			itemElem.setAttribute("EnterpriseCode", sEnterpriseCode);
			itemElem.setAttribute("CallingOrganizationCode", sEnterpriseCode);
			// Create template for API
			Element outputElement = YRCXmlUtils.createChild(apiElement, "Output");
			Element apiOutput = null;
			YRCXmlUtils.importElement(outputElement, apiOutput);
			// Close already opened
			YRCPlatformUI.closeEditor(YCDEditorStore.getItemSearchEditorId(), false);
			// Open the Item Search using new API Open
			apiElement.setAttribute("EnterpriseCode", sEnterpriseCode);
			apiElement.setAttribute("CallingOrganizationCode", sEnterpriseCode);
			apiElement.setAttribute("ShowStandAloneService", "Y");
			if (!YRCPlatformUI.isVoid(sUserID)) {
				Element customerInformation = YRCXmlUtils.createChild(apiElement, "CustomerInformation");
				customerInformation.setAttribute("CustomerID", sUserID);
				// With the customer search rule "N", the user is passed as BuyerUserId and
				// CustomerID is blanked.
				if (YRCPlatformUI.equals(customerSearchRule, "N")) {
					customerInformation.setAttribute("BuyerUserId", sUserID);
					customerInformation.setAttribute("CustomerID", "");
				}
			}
			// The search opens in lookup and select mode, limited to PS items.
			Element dataInputElem = YRCXmlUtils.createDocument("Data").getDocumentElement();
			dataInputElem.setAttribute("LookupMode", "Y");
			dataInputElem.setAttribute("SelectMode", "Y");
			dataInputElem.setAttribute("TypeOfSearch", "PS");
			dataInputElem.setAttribute("LaunchedFrom", "sales");
			HashMap dataMap = new HashMap();
			dataMap.put("ConfigInputData", dataInputElem);
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDItemSearchEditor", new YCDEditorInput(apiElement, apiElement,
					new String[] { "ItemID" }, "YCD_TASK_ADVANCED_ITEM_SEARCH", dataMap));
		}

		// Item Search related Ends

		// Override Price For Current Line
		@Override
		public void overridePriceForCurrentLine() {
			// Nothing happens when the override link is hidden or disabled.
			Link lnkOverridePrice = (Link) getControl("lnkOverridePrice");
			if (!lnkOverridePrice.getVisible() || !lnkOverridePrice.getEnabled()) {
				return;
			}
			// Create bindings now with current context
			registerStaticTargetBinding("TargetOrderLine:/OrderLine/LinePriceInfo/@Currency",
					"getSalesOrderDetailsForSummaryPage:/Order/PriceInfo/@Currency");
			registerStaticTargetBinding("TargetOrderLine:/OrderLine/LinePriceInfo/@UnitPrice",
					"PreviewPanelNameSpace:/OrderLine/LinePriceInfo/@DisplayUnitPrice");
			Element targetModel = getTargetModel("TargetOrderLine");
			// to set old and new price in setModelForPriceTrack
			setModelForPriceTrack(YRCXmlUtils.getAttributeValue(targetModel, "/OrderLine/LinePriceInfo/@UnitPrice"));
			overridePricePanel = new YCDOverridePricePanel(YRCPlatformUI.getShell(), 0, targetModel, this, input);
			YRCDialog dialog = new YRCDialog(overridePricePanel, 700, 300, "Override_Price_For_Item",
					"ApplicationTitleImage");
			overridePricePanel.setSize(new Point(89, 8));
			dialog.open();
		}

		// Override Price For Current Line Ends

		// Popup Panel related
		/*
		 * Validates the pickup country and zip code and, when both are present,
		 * refreshes the fulfillment details of all the lines.
		 */
		@Override
		public void setPersonInfoZipAndRecomputeFulfillmentOption() {
			// The disposed check must come before isVisible, because SWT throws on any call to a
			// disposed widget.
			if(parent.bttnRefresh.isDisposed()) {
				return;
			}
			if (!parent.bttnRefresh.isVisible()) {
				return;
			}
			targetPersonInfoShipTo = getTargetModel("TargetPersonInfoShipTo");
			boolean isCountryallowed = false;
			// When country entry is not allowed, the enterprise default country is forced onto the
			// target. The flag then records that only the zip code can be missing, which selects
			// the zip-specific message below.
			if (!YCDApplicationContext.getInstance().isCountryEntryAllowed(sEnterpriseCode)) {
				String country = YCDApplicationContext.getInstance().getDefaultCountryCode(sEnterpriseCode);
				targetPersonInfoShipTo.setAttribute("Country", country);
				isCountryallowed = true;
			}
			String country = targetPersonInfoShipTo.getAttribute("Country");
			String zip = targetPersonInfoShipTo.getAttribute("ZipCode");
			
			boolean isDataEnough = false;
			if (!(YRCPlatformUI.isVoid(country)) && !(YRCPlatformUI.isVoid(zip))) {
				isDataEnough = true;
			}
			if (!isDataEnough) {
				// An incomplete address is not kept in the field.
				targetPersonInfoShipTo = null;
				if (isCountryallowed) {
					YRCPlatformUI.showError("ALTERNATE_STORE_BLANK_SEARCH_TITLE",
							"ALTERNATE_STORE_BLANK_ZIP_SEARCH");
				} else {
					YRCPlatformUI.showError("ALTERNATE_STORE_BLANK_SEARCH_TITLE", "ALTERNATE_STORE_SEARCH_ERROR");
				}
				parent.txtZipCode.setFocus();
			} else {
				// If any line in the table is not valid, then return
				if(checkHasErrors()) {
					return;
				}
				// Refresh the fulfillment details for all the lines
				resetAvailabilityForAllLines();
				Table tbl = (Table) getControl("tblOrderLines");
				// The row is reselected so its details reflect the refreshed availability. The
				// index is -1 when nothing is selected, and then nothing is reselected.
				int selectionIndex = tbl.getSelectionIndex();
				if (selectionIndex >= 0) {
					selectTableRow(selectionIndex, false);
				}
			}

		}

		

		/*
		 * Returns true if any non-blank line in the table is not valid.
		 */
		private boolean checkHasErrors() {
			// Blank lines are skipped, so a table with only blank lines has no errors.
			Table tbl = (Table) getControl("tblOrderLines");
			TableItem tblItem[] = tbl.getItems();
			for (int i = 0; i < tblItem.length; i++) {
				Element orderLineElement = (Element) tblItem[i].getData();
				if (!isBlankLine(orderLineElement)) {
					if(!isValidLine(orderLineElement))
						return true;
				}
			}
			return false;
			
		}

		/**
		 * Only non-blank draft lines are reset. Here TransactionalLineId is tried before
		 * OrderLineKey. Item groups other than PROD and PS are left as they are.
		 */
		private void resetAvailabilityForAllLines() {
			Table tbl = (Table) getControl("tblOrderLines");
			TableItem tblItem[] = tbl.getItems();
			for (int i = 0; i < tblItem.length; i++) {
				Element unSelectedOrderLine = (Element) tblItem[i].getData();
				String uniqueKey = null;
				if (!isBlankLine(unSelectedOrderLine)) {
					if(isDraftOrderLine(unSelectedOrderLine)) {
						uniqueKey = unSelectedOrderLine.getAttribute("TransactionalLineId");
						// Lines without a TransactionalLineId are looked up by their OrderLineKey
						if (YRCPlatformUI.isVoid(uniqueKey)) {
							uniqueKey = unSelectedOrderLine.getAttribute("OrderLineKey");
						}
						Element itemElementForUniqueKey = getItemElement(uniqueKey);
						String itemGroupCode = itemElementForUniqueKey.getAttribute("ItemGroupCode");
						if ("PROD".equals(itemGroupCode)) {
							resetAvailabilityForProdItem(itemElementForUniqueKey);
						} else if ("PS".equals(itemGroupCode)) {
							resetAvailabilityForPSItem(itemElementForUniqueKey);
						}
					}
				}
			}
		}

		/**
		 * Dropping SuggestedOption clears the PS item's earlier suggestion. This is a no-op when
		 * there is none.
		 */
		private void resetAvailabilityForPSItem(Element itemElementForUniqueKey) {
			Element suggestedOption = YRCXmlUtils.getChildElement(itemElementForUniqueKey, "SuggestedOption");
			if (!YRCPlatformUI.isVoid(suggestedOption)) {
				itemElementForUniqueKey.removeChild(suggestedOption);
			}
		}

	/**
	 * Drops the EvaluateOptions and PromiseLine children if present; missing children are ignored.
	 */
	private void resetAvailabilityForProdItem(Element itemElementForUniqueKey) {
		Element evaluateOptions = YRCXmlUtils.getChildElement(itemElementForUniqueKey, "EvaluateOptions");
		if (!YRCPlatformUI.isVoid(evaluateOptions)) {
			itemElementForUniqueKey.removeChild(evaluateOptions);
		}
		Element promiseLine = YRCXmlUtils.getChildElement(itemElementForUniqueKey, "PromiseLine");
		if (!YRCPlatformUI.isVoid(promiseLine)) {
			itemElementForUniqueKey.removeChild(promiseLine);
		}
	}

	@Override
	public void actionPerformed(YCDUIChangeEvent event) {
		Element eventXML = (Element) event.getSource();
		String eventAction = eventXML.getAttribute("EventAction");
		// The note model is updated before the override is copied to the similar lines.
		if (YRCPlatformUI.equals(eventAction, "ErrorValidationOverridden")) {
			setNoteForValidationError(eventXML);
			handleOverrideEventReceived(eventXML);
		} else {
			handleItemListAddition(eventXML);
		}
	}

	private void handleOverrideEventReceived(Element eventXML) {
		Element overrideResult = YRCXmlUtils.getChildElement(eventXML, "OverrideResult");
		if (YRCPlatformUI.isVoid(overrideResult)) {
			return;
		}
		Element orderLineOverride = YRCXmlUtils.getChildElement(eventXML, "OrderLine");
		if (YRCPlatformUI.isVoid(orderLineOverride)) {
			return;
		}
		resetOverrideForSimilarItems(orderLineOverride, overrideResult);
	}

	private void setNoteForValidationError(Element eventXML) {
		Element notesModel = YCDOrderEntryUtils.setUpdatedNotesModelForValidationErrors(eventXML, this);
		// The returned notes model replaces OverrideNoteModel as a whole.
		setModel("OverrideNoteModel", notesModel);
	}

	private void resetOverrideForSimilarItems(Element overrideOrderLine, Element overrideResult) {
		Element salesOrderNamespace = getModel("getSalesOrderDetailsForSummaryPage");
		Element orderLinesElem = YRCXmlUtils.getChildElement(salesOrderNamespace, "OrderLines");
		Iterator orderLinesItr = YRCXmlUtils.getChildren(orderLinesElem);
		String eventItemID = YRCXmlUtils.getAttributeValue(overrideOrderLine, "/OrderLine/Item/@ItemID");

		String eventUom = YRCXmlUtils.getAttributeValue(overrideOrderLine, "/OrderLine/Item/@UnitOfMeasure");

		String eventProductClass = YRCXmlUtils.getAttributeValue(overrideOrderLine, "/OrderLine/Item/@ProductClass");

		Element overRideResulOrderOverride = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(overrideResult, "OrderLine"),
				"OrderOverride");

		while (orderLinesItr.hasNext()) {
			Element orderLineElem = (Element) orderLinesItr.next();
			String orderLineItemID = YRCXmlUtils.getAttributeValue(orderLineElem, "/OrderLine/Item/@ItemID");

			String orderLineUom = YRCXmlUtils.getAttributeValue(orderLineElem, "/OrderLine/Item/@UnitOfMeasure");

			String orderLineProductClass = YRCXmlUtils.getAttributeValue(orderLineElem, "/OrderLine/Item/@ProductClass");
			// A line counts as similar only when ItemID, UnitOfMeasure and ProductClass all match.
			// Every matching line gets a copy of the new override.
			if (YRCPlatformUI.equals(eventItemID, orderLineItemID) && YRCPlatformUI.equals(eventUom, orderLineUom)
					&& YRCPlatformUI.equals(eventProductClass, orderLineProductClass)) {
				Element olOverrideResult = YRCXmlUtils.getChildElement(orderLineElem, "OrderOverride");
				if (YRCPlatformUI.isVoid(olOverrideResult)) {
					YRCXmlUtils.importElement(orderLineElem, overRideResulOrderOverride);
				} else {
					// Any existing OrderOverride is removed before the import, so a line never
					// ends up with two of them.
					orderLineElem.removeChild(olOverrideResult);
					YRCXmlUtils.importElement(orderLineElem, overRideResulOrderOverride);
				}
			}
		}
	}

	public void handleItemListAddition(Element eventXML) {
		if (!YRCPlatformUI.isVoid(eventXML)) {
			// A ParentUniqueKey marks items added from related items. These use the list API
			// without accessories; all others use the list API with accessories.
			if (!YRCPlatformUI.isVoid(eventXML.getAttribute("ParentUniqueKey")))
				getItemDetailsForNewlyAddedItems(eventXML, "getCompleteItemListForOrderingWithOutAccessories", "AddedFromRelItems");
			else
				getItemDetailsForNewlyAddedItems(eventXML, "getCompleteItemListForOrderingWithAccessories", "AddedFromItemInquiry");
		}
		setFocusOnOrderEntryEditor();
	}

	public void getItemDetailsForNewlyAddedItems(Element itemListElement, String apiName, String sourceOfItem) {
		Iterator itemListItr = YRCXmlUtils.getChildren(itemListElement);
		ArrayList<Element> modelItems = new ArrayList<Element>();

		while (itemListItr.hasNext()) {
			Element itemElement = (Element) itemListItr.next();
			// Model items are taken out of the list before the API input is built, so the
			// multi-API call covers only the remaining items. The model items are then handled
			// separately below.
			if ((isModelItem(itemElement))) {
				modelItems.add(itemElement);
				itemListElement.removeChild(itemElement);
			}
		}
		YRCApiContext apiContext = createMultiAPIInputForGetCompleteItemList(itemListElement, apiName, sourceOfItem);
		if (!YRCPlatformUI.isVoid(apiContext))
			callApi(apiContext);

		// A single model item goes to addStyleItem with the parent's key and delivery method.
		// Several are wrapped in a new ItemList that carries only ParentUniqueKey.
		if (modelItems.size() == 1) {
			Element modelItem = modelItems.get(0);

			modelItem.setAttribute("ParentUniqueKey", itemListElement.getAttribute("ParentUniqueKey"));
			modelItem.setAttribute("ParentDeliveryMethod", itemListElement.getAttribute("ParentDeliveryMethod"));

			addStyleItem(modelItem, modelItem.getAttribute("ItemID"));
		} else if (modelItems.size() > 1) {
			Document modelItemListDoc = YRCXmlUtils.createDocument("ItemList");
			Element modelItemListElem = modelItemListDoc.getDocumentElement();
			modelItemListElem.setAttribute("ParentUniqueKey", itemListElement.getAttribute("ParentUniqueKey"));
			for (Element modelitemElem : modelItems) {
				modelitemElem.setAttribute("ParentUniqueKey", itemListElement.getAttribute("ParentUniqueKey"));
				YRCXmlUtils.importElement(modelItemListElem, modelitemElem);
			}
			createNewLinesForNewlyAddedItems(modelItemListElem);
		}
	}

	private YRCApiContext createMultiAPIInputForGetCompleteItemList(Element itemListElement, String apiName, String sourceOfItem) {
		YRCApiContext context = new YRCApiContext();
		ArrayList itemArray = YRCXmlUtils.getChildren(itemListElement, "Item");
		int noOfItems = itemArray.size();
		String[] apiNames = new String[noOfItems];
		Document[] apiInputs = new Document[noOfItems];
		// An empty list yields null, and the caller then makes no API call.
		if (noOfItems == 0)
			return null;
		Element itemElement = null;
		for (int i = 0; i < noOfItems; i++) {
			itemElement = (Element) itemArray.get(i);
			Element apiInput = YCDInputXMLUtils.getInputForCompleteItemList(itemElement.getAttribute("ItemID"),
					getContextOrganizationCode(), getContextOrganizationCode(), sBillToID, true, getContextCurrency()).getDocumentElement();
			apiInput.setAttribute("IgnoreOrdering", "Y");
			apiInput.setAttribute("UnitOfMeasure", itemElement.getAttribute("UnitOfMeasure"));
			// TransactionalLineId is passed through only when the items belong to existing lines.
			if (YRCPlatformUI.equals(sourceOfItem, "ForExistingLines"))
				apiInput.setAttribute("TransactionalLineId", itemElement.getAttribute("TransactionalLineId"));
			if (!YRCPlatformUI.isVoid(sUserID)) {
				apiInput.setAttribute("BuyerUserId", sUserID);
			}
			if (!YRCPlatformUI.isVoid(sBillToID)) {
				Element eCustomerInformation = YRCXmlUtils.getChildElement(apiInput, "CustomerInformation", true);
				eCustomerInformation.setAttribute("CustomerID", sBillToID);
			}
			if (YRCPlatformUI.equals(sourceOfItem, "AddedFromRelItems")) {

				apiInput.setAttribute("ParentUniqueKey", itemListElement.getAttribute("ParentUniqueKey"));
				apiInput.setAttribute("ParentDeliveryMethod", itemListElement.getAttribute("ParentDeliveryMethod"));
				String replace = itemListElement.getAttribute("Function");
				itemListElement.setAttribute("Function", replace);
				context.setUserData("RelatedItems", itemListElement);
			}
			apiInputs[i] = apiInput.getOwnerDocument();
			apiNames[i] = apiName;
		}

		context.setApiNames(apiNames);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		context.setInputXmls(apiInputs);
		String itemID = YRCXmlUtils.getChildElement(itemListElement, "Item", true).getAttribute("ItemID");
		if (YRCPlatformUI.isVoid(itemID))
			itemID = "";
		// Only the first Item's ID is used, even for a multi-item call. The zero-item case
		// returned earlier, so that Item already exists and getChildElement creates nothing.
		String sUniqueKey = itemID + System.currentTimeMillis();
		context.setUserData("TransactionalLineId", sUniqueKey);
		context.setUserData("NewItem", "Y");
		context.setUserData(sourceOfItem, "Y");
		// Quantity and the focus hint are set only for a single-item add. With no quantity, focus
		// moves to the next editable field, except for related items.
		if (noOfItems == 1 && !YRCPlatformUI.isVoid(itemElement)) {
			if (!YRCPlatformUI.isVoid(itemElement.getAttribute("Quantity"))) {
				context.setUserData("Quantity", itemElement.getAttribute("Quantity"));
			} else if (!YRCPlatformUI.equals(sourceOfItem, "AddedFromRelItems")) {
				context.setUserData("YCD_FOCUS_NEXT_EDITABLE_FIELD", "True");
			}
		}
		return context;
	}

	public Element getOrderLineFromItemElem(Element itemElement, String delMethodToDefault, String shipNodeToDefault,
			String quantityToDefault, Element parentOrderLineRelationships, Element oldStyleLine) {
		Element orderModel = getOrderDetailsNameSpace();
		Element eOrderLines = YRCXmlUtils.getChildElement(orderModel, "OrderLines");
		Element eOrderLine = YRCXmlUtils.createChild(eOrderLines, "OrderLine");
		String orderLineToImportAfter = itemElement.getAttribute("ParentUniqueKey");
		// createChild has already appended the line at the end; insertBefore moves it to just
		// after the parent line. When the parent is the last line, getNextSibling is null and DOM
		// insertBefore appends, so the line stays at the end.
		if (!YRCPlatformUI.isVoid(getOrderLineElement(orderLineToImportAfter))) {
			eOrderLines.insertBefore(eOrderLine, getOrderLineElement(orderLineToImportAfter).getNextSibling());
		}

		// Runs after the parent placement, so a style line's position wins over the parent's when
		// both lines exist.
		if (!YRCPlatformUI.isVoid(oldStyleLine)) {
			orderLineToImportAfter = oldStyleLine.getAttribute("TransactionalLineId");
			if (!YRCPlatformUI.isVoid(getOrderLineElement(orderLineToImportAfter))) {
				eOrderLines.insertBefore(eOrderLine, getOrderLineElement(orderLineToImportAfter).getNextSibling());
			}
		}
		if (!YRCPlatformUI.isVoid(quantityToDefault)) {
			// Double.parseDouble throws NumberFormatException on non-numeric text, so
			// quantityToDefault must be blank or a number. Zero becomes "1.00"; other values are
			// written via String.valueOf, so "2" is stored as "2.0".
			double quantity = Double.parseDouble(quantityToDefault);
			if (quantity != 0.00)
				YRCXmlUtils.setAttributeValue(eOrderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty", String.valueOf(quantity));
			else
				YRCXmlUtils.setAttributeValue(eOrderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty", "1.00");
		} else {
			// A line added from item inquiry under rule "02" starts with a blank quantity.
			if (!YRCPlatformUI.isVoid(itemElement.getUserData("AddedFromItemInquiry")) && "02".equals(tabFocusSetRule)) {
				YRCXmlUtils.setAttributeValue(eOrderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty", "");
			} else if (((tabFocusSetRule.equals("02") && !showQty())) || YRCPlatformUI.isVoid(itemElement.getUserData("AddedFromItemInquiry"))
					|| "01".equals(tabFocusSetRule)) {
				helper.removeErrors(eOrderLine);
			}

			setOrderedQty(itemElement, eOrderLine, !showQty());
		}
		Element orderLineItemElement = YRCXmlUtils.getChildElement(eOrderLine, "Item", true);
		eOrderLine.setAttribute("NewItem", "Y");
		// ItemID plus the current millis, e.g. ITEM1 at 1000 gives "ITEM11000". The same key goes
		// on the order line and the item element, and it keys relatedItemMap.
		String uniqueKey = itemElement.getAttribute("ItemID") + System.currentTimeMillis();
		eOrderLine.setAttribute("TransactionalLineId", uniqueKey);
		itemElement.setAttribute("TransactionalLineId", uniqueKey);
		orderLineItemElement.setAttribute("ItemID", itemElement.getAttribute("ItemID"));
		orderLineItemElement.setAttribute("UnitOfMeasure", itemElement.getAttribute("UnitOfMeasure"));

		YRCXmlUtils.setAttributeValue(eOrderLine, "/OrderLine/OrderLineTranQuantity/@TransactionalUOM",
				itemElement.getAttribute("UnitOfMeasure"));

		orderLineItemElement.setAttribute("ProductClass",
				YRCXmlUtils.getAttributeValue(itemElement, "/Item/PrimaryInformation/@DefaultProductClass"));
		eOrderLine.setAttribute("ItemGroupCode", itemElement.getAttribute("ItemGroupCode"));
		Element orderLineItemDetailsElement = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails", true);
		YRCXmlUtils.setAttributes(orderLineItemElement, orderLineItemDetailsElement);
		// Without the UE, only PROD items get a computed delivery method. With the UE, the item's
		// own DelMethod comes before delMethodToDefault. Otherwise no delivery method is set here.
		if ("PROD".equals(itemElement.getAttribute("ItemGroupCode")) && !isUEImpl) {
			String deliveryMethod = getDeliveryMethodToDefault(itemElement, delMethodToDefault);
			eOrderLine.setAttribute("DeliveryMethod", deliveryMethod);

		} else if (isUEImpl) {
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(itemElement, "DelMethod"))) {
				eOrderLine.setAttribute("DeliveryMethod", YRCXmlUtils.getAttribute(itemElement, "DelMethod"));
			} else if (!YRCPlatformUI.isVoid(delMethodToDefault)) {
				eOrderLine.setAttribute("DeliveryMethod", delMethodToDefault);
			}

		}

		// This must follow the delivery method step, because the store ship node depends on it.
		setShipNodeOnOrderLine(eOrderLine, shipNodeToDefault);

		Element linePriceInfo = YRCXmlUtils.getChildElement(eOrderLine, "LinePriceInfo", true);

		String unitPrice = getUnitPriceForNewLine(eOrderLine, itemElement);
		String listPrice = getListPriceForNewLine(eOrderLine, itemElement);

		// The display price and the unit price start equal.
		linePriceInfo.setAttribute("DisplayUnitPrice", unitPrice);
		linePriceInfo.setAttribute("UnitPrice", unitPrice);
		linePriceInfo.setAttribute("ListPrice", listPrice);
		Element eItemDetails = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails", true);
		// The item data is merged into the line's ItemDetails and also imported into the shared
		// item details namespace.
		YRCXmlUtils.mergeElement(itemElement, eItemDetails, false);
		YRCXmlUtils.importElement(getItemDetailsNameSpace(), itemElement);
		if (!YRCPlatformUI.isVoid(parentOrderLineRelationships)) {
			Element itemDetailsElement = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails", true);
			String parentOrderLineKey = YRCXmlUtils.getAttributeValue(parentOrderLineRelationships,
					"ParentOrderLineRelationships/OrderLineRelationship/@ParentOrderLineKey");
			if (!YRCPlatformUI.isVoid(parentOrderLineKey)) {
				itemDetailsElement.setAttribute("ParentUniqueKey", parentOrderLineKey);
				// The relationship type is recorded only when the parent relationships carry a
				// ParentOrderLineKey.
				relatedItemMap.put(uniqueKey, YRCXmlUtils.getAttributeValue(parentOrderLineRelationships,
						"ParentOrderLineRelationships/OrderLineRelationship/@RelationshipType"));
			}

		} else if (YRCXmlUtils.hasAttribute(itemElement, "ParentUniqueKey") && YRCXmlUtils.hasAttribute(itemElement, "AssociatedQuantity")) {
			Element parentOrderLine = getOrderLineElement(itemElement.getAttribute("ParentUniqueKey"));
			double dParentQty = getDoubleQty(YRCXmlUtils.getAttributeValue(parentOrderLine,"/OrderLine/OrderLineTranQuantity/@OrderedQty"));
			// An empty or zero parent quantity counts as 1, so the child gets exactly its
			// AssociatedQuantity. Parent 3 and associated 2 give "6.0"; parent 0 and associated 2
			// give "2.0".
			if (0 == dParentQty) {
				dParentQty = 1;
			}
			double dAssociatedQty = YRCXmlUtils.getDoubleAttribute(itemElement, "AssociatedQuantity");
			double dChildQty = dParentQty * dAssociatedQty;
			YRCXmlUtils.setAttributeValue(eOrderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty", String.valueOf(dChildQty));

			String itemGroupCode = itemElement.getAttribute("ItemGroupCode");
			// PROD items map their AssociationType to a relationship type. Other items take the
			// enterprise's service relationship.
			if ("PROD".equals(itemGroupCode)) {
				itemElement.setAttribute("RelationshipType", getRelationshipTypeForAssociationType(itemElement.getAttribute("AssociationType")));
				eItemDetails.setAttribute("RelationshipType", getRelationshipTypeForAssociationType(itemElement.getAttribute("AssociationType")));
				relatedItemMap.put(uniqueKey, getRelationshipTypeForAssociationType(itemElement.getAttribute("AssociationType")));
			} else {
				// Service Item, lets get the service relationship from the
				// application context
				String serviceRelationship = YCDApplicationContext.getInstance().getServiceRelationShip(sEnterpriseCode);
				itemElement.setAttribute("RelationshipType", serviceRelationship);
				eItemDetails.setAttribute("RelationshipType", serviceRelationship);
				relatedItemMap.put(uniqueKey, serviceRelationship);
			}
		}
		return eOrderLine;
	}

	private String getDeliveryMethodToDefault(Element itemElement) {
		return getDeliveryMethodToDefault(itemElement, "");
	}

	private void setShipNodeOnOrderLine(Element orderLine) {
		setShipNodeOnOrderLine(orderLine, "");
	}

	public void setShipNodeOnOrderLine(Element orderLine, String shipNodeToDefault) {
		String shipNode = YCDApplicationContext.getInstance().getStore();
		// An explicit shipNodeToDefault always wins. Otherwise only the store application touches
		// ShipNode: methods other than SHP and DEL get the store, SHP and DEL have it removed, and
		// an empty method leaves it unchanged.
		if (YRCPlatformUI.isVoid(shipNodeToDefault)) {
			if (YCDApplicationContext.getInstance().isStoreApplication()) {
				String deliveryMethod = orderLine.getAttribute("DeliveryMethod");
				if (!YRCPlatformUI.isVoid(deliveryMethod)) {
					if (!YRCPlatformUI.equals(deliveryMethod, "SHP") && !YRCPlatformUI.equals(deliveryMethod, "DEL"))
						orderLine.setAttribute("ShipNode", shipNode);

					if ((YRCPlatformUI.equals(deliveryMethod, "SHP") || YRCPlatformUI.equals(deliveryMethod, "DEL"))
							&& orderLine.hasAttribute("ShipNode")) {
						orderLine.removeAttribute("ShipNode");
					}

				}
			}
		} else {
			orderLine.setAttribute("ShipNode", shipNodeToDefault);
		}
	}

	public void openItemSearch(Element e) {
		String sItemID = "";
		Element itemDetailsElem = YRCXmlUtils.getChildElement(e, "ItemDetails");
		if (!YRCPlatformUI.isVoid(itemDetailsElem))
			sItemID = itemDetailsElem.getAttribute("ItemID");

		// The buyer user ID is passed to item search only when customerSearchRule is "N".
		if (YRCPlatformUI.equals(customerSearchRule, "N")) {
			YCDOrderEntryUtils.openItemSearch(sItemID, sEnterpriseCode, sBillToID, false, false, "sales", getContextCurrency(), null,
					getContextBuyerUserId());

		} else {
			YCDOrderEntryUtils.openItemSearch(sItemID, sEnterpriseCode, sBillToID, false, false, "sales", getContextCurrency(),
					null);
		}
	}

	private void setModelForNewLines(Element orderDetailsAfterAPI) {
		Element originalOrder = originalSalesOrderElement;
		Element newLinesModel = getModel("LinesForConfirmedOrder");
		// The model is created once and then reused, so the header attributes are copied only on
		// the first call. Later calls only append lines.
		if (YRCPlatformUI.isVoid(newLinesModel)) {
			newLinesModel = YRCXmlUtils.createDocument("Order").getDocumentElement();
			newLinesModel.setAttribute("OrderHeaderKey", originalOrder.getAttribute("OrderHeaderKey"));
			YRCXmlUtils.setAttributes(orderDetailsAfterAPI, newLinesModel);
		}
		Element newLinesLineElement = YRCXmlUtils.getChildElement(newLinesModel, "OrderLines", true);
		Element orderLinesAfterAPI = YRCXmlUtils.getChildElement(orderDetailsAfterAPI, "OrderLines", true);
		Iterator it = YRCXmlUtils.getChildren(orderLinesAfterAPI);
		while (it.hasNext()) {
			Element orderLineAfterAPI = (Element) it.next();
			String orderLineKey = orderLineAfterAPI.getAttribute("OrderLineKey");
			// A line is new when its OrderLineKey is absent from the original order. Such lines
			// are added to the model on every call.
			if (!isOrderLineKeyPresent(YRCXmlUtils.getChildElement(originalOrder, "OrderLines", true), orderLineKey)) {
				YRCXmlUtils.importElement(newLinesLineElement, orderLineAfterAPI);
			}
		}
		setModel("LinesForConfirmedOrder", newLinesModel);
	}

	public boolean isNewLine(Element element) {
		Element newLinesModel = getModel("LinesForConfirmedOrder");
		return isNewLine(element, newLinesModel);
	}

	private boolean isOrderLineKeyPresent(Element orderLinesElement,String orderLineKey) {
		Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
		while (it.hasNext()) {
			Element newLine = (Element) it.next();
			if (orderLineKey.equals(newLine.getAttribute("OrderLineKey"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A line counts as new when it carries NewItem="Y" or when its OrderLineKey appears among the
	 * lines of the LinesForConfirmedOrder model.
	 */
	private boolean isNewLine(Element element, Element newLinesModel) {
		String newLine = element.getAttribute("NewItem");
		if ("Y".equals(newLine)) {
			return true;
		}

		// With no confirmed-lines model, an empty Order stands in so the key lookup below simply
		// finds nothing instead of failing.
		if (YRCPlatformUI.isVoid(newLinesModel)) {
			newLinesModel = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
		}
		String orderLineKey = element.getAttribute("OrderLineKey");
		if (isOrderLineKeyPresent(YRCXmlUtils.getChildElement(newLinesModel,
				"OrderLines", true), orderLineKey)) {
			return true;
		}
		return false;
	}

	public void removeCurrentLine(Element e) {

		if (!YRCPlatformUI.isVoid(e)) {
			String itemid = YRCXmlUtils.getAttributeValue(e,"/OrderLine/ItemDetails/@ItemID");
			Element elem = getOrderDetailsNameSpace();
			String sUniqueKey = e.getAttribute("TransactionalLineId");
			String parentOrderLineKey = e.getAttribute("ParentUniqueKey");
			Table tbl = (Table) getControl("tblOrderLines");
			
			int selectedDialogOption=1;
	        // Only lines with an item are confirmed with the user; a blank line is deleted without
	        // a prompt.
	        if (!YRCPlatformUI.isVoid(itemid)) {
	        	
	        	 selectedDialogOption=openConfirmDialog("Warning", "Item_Delete");
	        }else{
	        	 selectedDialogOption=0;
	        }
			
			   // Index 0 is the first button, FS_YES.
			   if(selectedDialogOption==0) {	
			   	elem = removeParentAndChildLines(e,elem ,sUniqueKey,parentOrderLineKey);
				   setModel("getSalesOrderDetailsForSummaryPage", elem);
			   	YCDOrderEntryUtils.getTrimmedValidateOrderXML(getModel("ValidateItemModel"),e);
					
				   // The row count is read now, before the deferred task runs, so the last row as
				   // counted here is the one selected afterwards.
				   final int totalNoOfLines = tbl.getItemCount();
					// Deferred to the UI thread's queue so the cell editor is closed and focus
					// moved only after the current event has finished.
					Display.getCurrent().asyncExec(new Runnable() {
						public void run() {
							helper.closeCellEditor();
							helper.setFocusAfterItemEntered();
							selectTableRow(totalNoOfLines - 1);
						}
					});
			       setDirty(true);

			   }
		}
	}

	

	/**
	 * Returns the index of the chosen button, in the order of buttonTextKeys.
	 */
	private int openConfirmDialog(String title,String message){	
		
		String[] buttonTextKeys = {"FS_YES", "FS_NO"}; 
		YCDOptionDialog dialog = null;
		dialog = new YCDOptionDialog(title, message, buttonTextKeys, 4, "FS_YES");
		return dialog.getSelectedIndex();
	}	

	
	/**
	 * Removes the current line and every line related to it, plus bundle children, and returns the
	 * updated order element. If the parent is a dependent service line ("PS", not standalone), its
	 * product-item requirement is reset depending on whether other children remain.
	 */
	private Element removeParentAndChildLines(Element currentOrderLine,Element order,String sUniqueKey,String parentOrderLineKey) {

		boolean hasSiblings = false;
		boolean isParentDependantService = false;
		String tempParentLineKey = null;
		
		Element currentItemDetails = YRCXmlUtils.getChildElement(currentOrderLine, "ItemDetails");
		String itemGroupCode = YRCXmlUtils.getAttribute(currentItemDetails, "ItemGroupCode");
		boolean isStandaloneService = YRCXmlUtils.getBooleanAttribute(
				YRCXmlUtils.getChildElement(currentItemDetails,"PrimaryInformation"), "IsStandaloneService");
		
		// Deleting a dependent service line clears its own product-item requirement.
		if("PS".equals(itemGroupCode) && !isStandaloneService){
			setProdItemRequired(sUniqueKey, false);
		}
		
		Element orderLinesElement = YRCXmlUtils.getChildElement(order,"OrderLines");
		
		Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
		while (it.hasNext()) {
			Element orderLineElement = (Element) it.next();
			Element eItemDetails = YRCXmlUtils.getChildElement(orderLineElement,"ItemDetails");
			String thisUniqueKey = orderLineElement.getAttribute("TransactionalLineId");
			String thisParentUniqueKey = orderLineElement.getAttribute("ParentUniqueKey");

			itemGroupCode = YRCXmlUtils.getAttribute(eItemDetails, "ItemGroupCode");
			isStandaloneService = YRCXmlUtils.getBooleanAttribute(
					YRCXmlUtils.getChildElement(eItemDetails,"PrimaryInformation"), "IsStandaloneService");
			tempParentLineKey = parentOrderLineKey;
			
			// Without a ParentUniqueKey the parent key is read from the current line's first
			// ParentOrderLineRelationships/OrderLineRelationship/ParentLine.
			if(!YRCPlatformUI.isVoid(parentOrderLineKey)){
				if(YRCPlatformUI.equals(parentOrderLineKey, thisUniqueKey) && "PS".equals(itemGroupCode)
						&& !isStandaloneService){
					isParentDependantService = true;
				}
			}else{
				Element parentOrderLineRelationships = YRCXmlUtils.getChildElement(currentOrderLine,
						"ParentOrderLineRelationships");
				Element orderLineRelationship = YRCXmlUtils.getChildElement(
						parentOrderLineRelationships, "OrderLineRelationship");
				Element parentLine = YRCXmlUtils.getChildElement(orderLineRelationship, "ParentLine");
				tempParentLineKey = YRCXmlUtils.getAttribute(parentLine, "OrderLineKey");
				
				if(YRCPlatformUI.equals(thisUniqueKey, tempParentLineKey)
						&& "PS".equals(itemGroupCode)
						&& !isStandaloneService){
					isParentDependantService = true;
				}
			}
			
			// Any other line under the same parent is a sibling, so the parent still has a child
			// after this deletion.
			if(!YRCPlatformUI.equals(sUniqueKey, thisUniqueKey) && 
					YRCPlatformUI.equals(thisParentUniqueKey, tempParentLineKey)){
				hasSiblings = true;
			}
			if (isRelatedToParentLine(sUniqueKey,eItemDetails,orderLineElement,parentOrderLineKey)) {
				boolean isOpenBoxItem=YCDOpenBoxUtils.isOpenBoxItem(orderLineElement, sEnterpriseCode);
				if(isOpenBoxItem){
					String str = getOpenBoxID(orderLineElement);
					listOfOpenBoxItemsAdded.remove(str);
				}
				
				// Persisted lines: draft lines are removed, confirmed lines are cancelled and kept in the model
				if(!YRCPlatformUI.isVoid(orderLineElement.getAttribute("OrderLineKey"))) {
					boolean isdraftOrderLine=isDraftOrderLine(orderLineElement);
					if(isdraftOrderLine)
						orderLineElement.setAttribute("Action","REMOVE");
					else{
						orderLineElement.setAttribute("Action", "CANCEL");
						orderLineElement=modifyOrderLineForCancelAction(orderLineElement);
					}
					linesToBeDeletedList.add(orderLineElement);
				}
				
				// Lines without an OrderLineKey were never persisted and are only dropped from the
				// model; cancelled lines stay so the cancellation remains visible.
				if (!YRCPlatformUI.equals("CANCEL", orderLineElement.getAttribute("Action"))){
					orderLinesElement.removeChild(orderLineElement);
				}
			}
		}
		
		order = getModelAfterDeletingChildItems(order,currentOrderLine);
	
		// The parent service again needs a product item only when this was its last child.
		if(isParentDependantService){
			if(!hasSiblings){
				setProdItemRequired(tempParentLineKey, true);
			}else{
				setProdItemRequired(tempParentLineKey, false);
			}
		}
		return order;
	}

				
	/**
	 * A cancelled line is shown with status 9000 and an ordered quantity of 0.00.
	 */
	private Element modifyOrderLineForCancelAction(Element orderLineElement){
		orderLineElement.setAttribute("MinLineStatus", "9000");
		YRCXmlUtils.setAttributeValue(orderLineElement, "/OrderLine/OrderLineTranQuantity/@OrderedQty", "0.00");
		return orderLineElement;
	}

	private Element getModelAfterDeletingChildItems(Element orderDetailsModel,Element parentOrderLine) {
		String isBundleParent = parentOrderLine.getAttribute("IsBundleParent");
		if ("Y".equals(isBundleParent)) {
			String parentLineKey = parentOrderLine.getAttribute("OrderLineKey");
			Element orderLines =  YRCXmlUtils.getChildElement(orderDetailsModel, "OrderLines");
			Iterator it = YRCXmlUtils.getChildren(orderLines);
			String bundleParentOrderLineKey = "";
			while (it.hasNext()) {
				Element orderLine = (Element) it.next();
				bundleParentOrderLineKey = YRCXmlUtils.getAttributeValue(orderLine, "/OrderLine/BundleParentLine/@OrderLineKey");
				if (YRCPlatformUI.equals(parentLineKey, bundleParentOrderLineKey)) {
					orderLines.removeChild(orderLine);
				}
			}
		}
		return orderDetailsModel;
	}

	
	/**
	 * Marks the multi-line screen as visited. In the return wizard, when all return addresses are
	 * set, the exchange rules also record that the customer screen was shown as part of the
	 * exchange flow.
	 */
	private void setActionModel() {
		Element actionModel = getActionModel();
		actionModel.setAttribute("MultiLineScreenTraversed", "Y");
		Composite comp = YRCDesktopUI.getCurrentPage();
		if ((Object) comp instanceof YCDReturnEntryWizard) {
			Element rulesNamespaceElement = getModel("ExchangeEntryRules");
			if (!YRCPlatformUI.isVoid(rulesNamespaceElement)
			&& "true".equals(YRCXmlUtils.getAttribute(rulesNamespaceElement, "ReturnAllAddressesSet"))) {
				YRCXmlUtils.setAttribute(rulesNamespaceElement,
						"CustomerScreenShownAsExchangeFlow", "Y");
			}
		}
		setModel("ActionModel", actionModel);
	}

	/**
	 * Creates and stores an action model on first use, so later calls get the same element.
	 */
	private Element getActionModel() {
		Element actionModel = getModel("ActionModel");
		if (YRCPlatformUI.isVoid(actionModel)) {
			actionModel = YCDOrderEntryUtils.createActionModel();
			setModel("ActionModel", actionModel);
		}
		return actionModel;
	}

	public String getWizardPageFormId() {
		return parent.getFormId();
	}

	/**
	 * Association types with no Association children are replaced by a CommonCode element carrying
	 * only their Type and CodeShortDescription; the replacement is appended at the end of the
	 * list.
	 */
	protected Element getAssociation(Element associationsElem) {
		Iterator associationTypeIterator = YRCXmlUtils.getChildren(associationsElem);
		while(associationTypeIterator.hasNext()){
			Element associationTypeElement = (Element)associationTypeIterator.next();
			if(associationTypeElement.getElementsByTagName("Association").getLength() == 0){
				associationsElem.removeChild(associationTypeElement);
				Element elem = YRCXmlUtils.createChild(associationsElem, "CommonCode");
				elem.setAttribute("Type", associationTypeElement.getAttribute("Type"));
		        elem.setAttribute("CodeShortDescription", associationTypeElement.getAttribute("CodeShortDescription") );
			}
		}
		return associationsElem;
	}

	public void openRelatedItemsPopUp(Element e) {
		// Cancelled lines cannot have related items added.
		if(isCancelledLine(e)) {
			return;
		}
		
		Element itemDetails = YRCXmlUtils.getChildElement(e, "ItemDetails");
		HashMap relatedItemsInfo = new HashMap();
		HashMap itemInfo = new HashMap();
		itemInfo.put("itemid", itemDetails.getAttribute("ItemID"));
		itemInfo.put("uom", itemDetails.getAttribute("UnitOfMeasure"));
		String parentTranQty = YRCXmlUtils.getAttributeValue(e,"/OrderLine/OrderLineTranQuantity/@OrderedQty");
		double quantityFactor = getQuantityFactor(e);
		// Quantity passed to the popup in base units. Example: 2 ordered in a UOM with factor 12
		// gives 24. A zero quantity becomes 1, and an unparsable one stays at 1.
		double parentQty = 1;
		try {
			parentQty = Double.parseDouble(parentTranQty);
			String defaultUom = itemDetails.getAttribute("UnitOfMeasure");
			if (YRCPlatformUI.equals(defaultUom, YRCXmlUtils.getAttributeValue(e,
							"/OrderLine/OrderLineTranQuantity/@TransactionalUOM"))) {
			} else {
				parentQty *= quantityFactor;
			}
			if (parentQty == 0)
				parentQty = 1;
		} catch (Exception exception) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI
						.trace("Since invalid Ordered qty was entered inventory check would be made for 1.00 qty");
			}
		}
		String[] store = { YRCXmlUtils.getAttribute(e,"ShipNode") };
		Element personInfoShip = getShipToAddressOnOrder();
		// Falls back to the target ship-to address only when the order has none and the target has
		// both country and zip code.
		if (YRCPlatformUI.isVoid(personInfoShip)
				&& !YRCPlatformUI.isVoid(targetPersonInfoShipTo)) {
			String country = targetPersonInfoShipTo.getAttribute("Country");
			String zip = targetPersonInfoShipTo.getAttribute("ZipCode");
			boolean isDataEnough = false;
			if (!YRCPlatformUI.isVoid(country)
					&& !YRCPlatformUI.isVoid(zip)) {
				isDataEnough = true;
			}
			if (isDataEnough)
				personInfoShip = targetPersonInfoShipTo;
		}
		itemInfo.put("CANCEL", canItemBeReplaced(e));
		YCDRelatedLinesPopup relatedLinesPopup = new YCDRelatedLinesPopup(
				YRCPlatformUI.getShell(), 0, getCurrencyModel(), itemInfo,
				personInfoShip, getModel("AsscRelation"), parentQty,
				sEnterpriseCode, store, sUserID, sBillToID, true, null,YCDApplicationContext.getInstance().getSalesOrderDocumentType());
		// The wider dialog leaves room for the inventory columns.
		int width = isCheckInventoryRequired() ? 780 : 500;
		YRCDialog dialog = new YRCDialog(relatedLinesPopup, width, 430,
				YRCPlatformUI.getString("Related_Items"),"ApplicationTitleImage");
		dialog.open();
		Element selectedAssociatedLines = relatedLinesPopup.getPanelBehavior()
				.getSelectedLines();
		// The REPLACE or RELATE decision is read from the popup output before it is reshaped into
		// an ItemList, which no longer has the association data.
		String replace = YCDOrderEntryUtils.isReplaceRequired(selectedAssociatedLines)?"REPLACE":"RELATE";
		selectedAssociatedLines = massageRelatedItemsOutput(selectedAssociatedLines,quantityFactor);
		if (!YRCPlatformUI.isVoid(selectedAssociatedLines)) {
			selectedAssociatedLines.setAttribute("ParentUniqueKey", e
					.getAttribute("TransactionalLineId"));
			relatedItemsInfo.put(e
					.getAttribute("TransactionalLineId"), selectedAssociatedLines);
			selectedAssociatedLines.setAttribute("ParentDeliveryMethod",
					e.getAttribute("DeliveryMethod"));
			selectedAssociatedLines.setAttribute("Function",replace);
			getItemDetailsForNewlyAddedItems(selectedAssociatedLines, 
					"getCompleteItemListForOrderingWithOutAccessories",
					"AddedFromRelItems");
		}
	}

	
	/**
	 * Builds an ItemList of the selected items with AssociatedQuantity scaled to base units.
	 * Example: 2 with factor 12 is written as "24.0".
	 */
	private Element massageRelatedItemsOutput(Element selectedAssociatedLines, double quantityFactor){
		Element itemList = YRCXmlUtils.createDocument("ItemList")
				.getDocumentElement();
		Iterator it=YRCXmlUtils.getChildren(selectedAssociatedLines);
		while (it.hasNext()) {
			Element association = (Element)it.next();
			double assQty=YRCXmlUtils.getDoubleAttribute(association, "AssociatedQuantity");
			String associatedQty=String.valueOf(assQty*quantityFactor);
			Element itemElem = YRCXmlUtils.getChildElement(association, "Item");
			itemElem.setAttribute("AssociatedQuantity",associatedQty);
			YRCXmlUtils.importElement(itemList, itemElem);
		}
		
		return itemList;
		
	}

	/**
	 * Copies the overridden price and the override note from the price panel onto the previewed
	 * line, marks it dirty and refreshes its unit price cell. Does nothing when no override panel
	 * is open.
	 */
	public void handleOverridePriceComplete() {
		if (overridePricePanel != null) {
			Element orderDetailsNamespace = getOrderDetailsNameSpace();
			Element overriddenOrderElement = overridePricePanel.getLinePriceInfoElement();
			YRCXmlUtils.setAttributes(overriddenOrderElement,orderDetailsNamespace);

			Element overriddenOrderLineElement = YRCXmlUtils.getChildElement(
					overriddenOrderElement, "OrderLine", true);
			Element overriddenPriceInfoElement = YRCXmlUtils.getChildElement(
					overriddenOrderLineElement, "LinePriceInfo", true);

			Element previewPanelModel = getModel("PreviewPanelNameSpace");
			double quantityFactor = getQuantityFactor(previewPanelModel);
			Element existingPriceInfoElement = YRCXmlUtils.getChildElement(
					previewPanelModel, "LinePriceInfo", true);
			String unitPrice = overriddenPriceInfoElement
					.getAttribute("DisplayUnitPrice");
			double newUnitPrice = YRCXmlUtils.getDoubleAttribute(overriddenPriceInfoElement, "UnitPrice");
			// Converts a per-transaction-UOM price to a base-unit price. Example: 120 with factor
			// 12 gives 10.
			if(quantityFactor >= 1){
			 newUnitPrice = newUnitPrice / quantityFactor;
				YRCXmlUtils.setAttribute(
						overriddenPriceInfoElement, "UnitPrice",newUnitPrice);
			}
			YRCXmlUtils.setAttributes(overriddenPriceInfoElement,existingPriceInfoElement);

			existingPriceInfoElement.setAttribute("DisplayUnitPrice",unitPrice);
			existingPriceInfoElement.setAttribute("UnitPrice",unitPrice);
			previewPanelModel.setAttribute("DisplayLineDirtyIcon", "Y");
			Element existingNoteselement = YRCXmlUtils.getChildElement(
					previewPanelModel, "Notes", true);
			// The note count is kept in step with the note appended below.
			int noOfNotes = YRCXmlUtils.getIntAttribute(existingNoteselement,
					"NumberOfNotes");
			noOfNotes++;
			existingNoteselement.setAttribute("NumberOfNotes", "" + noOfNotes);
			Element newNotesElement = YRCXmlUtils.getChildElement(
					overriddenOrderLineElement, "Notes", true);
			YRCXmlUtils.importElement(existingNoteselement,YRCXmlUtils.getChildElement(newNotesElement, "Note", true));

			setModel("PreviewPanelNameSpace", previewPanelModel);
			helper.updateUnitPriceColumn(previewPanelModel);			
		}
	}

	public void selectLinkForItem() {
		Element previewPanelModel = getModel("PreviewPanelNameSpace");
		String itemKey = YRCXmlUtils.getAttributeValue(previewPanelModel, "/OrderLine/ItemDetails/@ItemKey");
		String itemID = YRCXmlUtils.getAttributeValue(previewPanelModel,	"/OrderLine/Item/@ItemID");
		YRCXmlUtils.getAttributeValue(previewPanelModel,"/OrderLine/Item/@UnitOfMeasure");
		String currency = ((YRCEditorInput) input).getAttributeValue("Order/PriceInfo/@Currency");
		
	
		// ItemGroupCode is taken from the line itself first, then from its ItemDetails.
		String itemGroupCode = previewPanelModel.getAttribute("ItemGroupCode");
        if (YRCPlatformUI.isVoid(itemGroupCode)) {
            itemGroupCode = YRCXmlUtils.getAttributeValue(previewPanelModel, "/OrderLine/ItemDetails/@ItemGroupCode");
        }
  
        if (!YRCPlatformUI.isVoid(itemID)) {
			Element itemElem = YRCXmlUtils.createDocument("Item").getDocumentElement();
			itemElem.setAttribute("ItemID", itemID);
			itemElem.setAttribute("ItemGroupCode", String.valueOf(itemGroupCode));
			String store = YCDApplicationContext.getInstance().getStore();
			if(!YRCPlatformUI.isVoid(sBillToID)) {
				itemElem.setAttribute("CustomerID",sBillToID);
			}		
			if(!YRCPlatformUI.isVoid(sUserID)) {
				itemElem.setAttribute("BuyerUserId",sUserID);
			}
			// The calling organization is the current store, or the enterprise when no store is
			// set.
			if(YRCPlatformUI.isVoid(store)) {
				itemElem.setAttribute("CallingOrganizationCode",	sEnterpriseCode);
			} else {
				itemElem.setAttribute("CallingOrganizationCode",	store);
			}
			if(!YRCPlatformUI.isVoid(currency)) {
				itemElem.setAttribute("Currency",currency);
			}
			if(!YRCPlatformUI.isVoid(itemKey)) itemElem.setAttribute("ItemKey",itemKey);
			// Unpublished items are requested so that details still open for items that are no
			// longer published.
			itemElem.setAttribute("GetUnpublishedItems","Y");
			YRCEditorInput editorInput = null;
			editorInput = new YRCEditorInput(itemElem,itemElem, new String[] {"ItemID","UnitOfMeasure" }, "ItemDetails");
			editorInput.setName("ItemDetails");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor",	editorInput);
		}
	}

	protected void showItemDetails(){
	}

	public void addNotesToCurrentLine(Element orderLineElem) {
		String orderHeaderKey = null;
		// Draft lines get no header key; only confirmed lines pass the order header key with the
		// note.
		if(!isDraftOrderLine(orderLineElem)){
			orderHeaderKey = sOrderHeaderKey;
		}
		// The note column is refreshed only when a note was actually added.
		if(YCDOrderEntryAddItems.addNotesToCurrentLine(orderLineElem,orderHeaderKey,sEnterpriseCode,false))
				helper.updateNoteColumn(orderLineElem);
	}

	/**
	 * User can change exchange type on the exchanges.  So, a new dialog is created
	 * to open up the change exchange type dialog box.
	 */
	public void changeExchangeTypeActionPerformed(){
		YCDChangeExchangeTypePopup exchangeTypePopup = new YCDChangeExchangeTypePopup(YRCPlatformUI.getShell(), SWT.NONE, exchangeType);
		YRCDialog dialog = new YRCDialog(exchangeTypePopup, 670, 180, YRCPlatformUI.getString("Select_Exchange_Type_Title"), "ApplicationTitleImage");
		dialog.open();
		String temp = exchangeTypePopup.getBehavior().getSelectedExchangeType();
		// A blank result, such as a closed dialog, keeps the current exchange type.
		if(!YRCPlatformUI.isVoid(temp))
			setExchangeType(temp);
	}

	/**
	 * This method decides whether Exchange Type is allowed to change for the exchange 
	 * @param exchangeOrder
	 * @return
	 */
	private boolean isChangeExchangeTypeAllowed(Element exchangeOrder){	
		// Either of the two permissions is enough. After that, the rule must be on and every order
		// status must pass.
		if(!YRCPlatformUI.hasPermission("ycdRCP0261") &&  !YRCPlatformUI.hasPermission("SOPSOM0261"))
			return false;	
		else if(!YRCXmlUtils.getBoolean(getRule("YCD_ALLOW_EXCHANGE_TYPE_TO_CHANGE")))
			return false;
		else if(YRCPlatformUI.isVoid(exchangeOrder))
			return false;
		else if(!getExchangeOrderStatus(exchangeOrder))
			return false;
		
		return true;
	}

	
	/**
	 * Checks if every status of the exchange order starts with 1000
	 * @param exchangeOrder
	 * @return
	 */
	private boolean getExchangeOrderStatus(Element exchangeOrder){
		Element oStatusesElem = YRCXmlUtils.getChildElement(exchangeOrder, "OrderStatuses");
		Iterator oStatusIter = YRCXmlUtils.getChildren(oStatusesElem);
		while(oStatusIter.hasNext()){
			Element oStatus = (Element)oStatusIter.next();
			String status = oStatus.getAttribute("Status");
			// Blank Status values are ignored, and an order with no statuses passes. For example,
			// "1000.100" passes and "1100" fails.
			if(!YRCPlatformUI.isVoid(status) && !status.startsWith("1000"))
				return false;
		}
		return true;
	}

	
	/**
	 * set the exchange Type label, update the selected exchange type variable.
	 * Called after the change exchange type dialog box.
	 * @param newExchangeType
	 */
	private void setExchangeType(String newExchangeType){
		//If there is no new exchange type 
		//then get default exchange type..
		if(YRCPlatformUI.isVoid(newExchangeType))
			exchangeType = getRule("YCD_DEFAULT_EXCHANGE_TYPE"); 
		else
			exchangeType = newExchangeType;

		// An exchange type other than these three leaves the label text unchanged, but the page is
		// still marked dirty.
		if(YRCPlatformUI.equals(exchangeType, "REGULAR")){
			parent.lblExchangeType.setText(YRCPlatformUI.getString("EXCHANGE_TYPE_REGULER_DESC_ONLY"));
		}else if(YRCPlatformUI.equals(exchangeType, "ADVANCED")){
			parent.lblExchangeType.setText(YRCPlatformUI.getString("EXCHANGE_TYPE_ADVANCED_DESC_ONLY"));
		}else if(YRCPlatformUI.equals(exchangeType, "ADVANCED_PP")){
			parent.lblExchangeType.setText(YRCPlatformUI.getString("EXCHANGE_TYPE_PREPAID_DESC_ONLY"));
		}
		setDirty(true);		
		parent.cmpstExchangeType.layout(true, true);
	}

	
	/**	
	 * Collects the model items that have an item attribute group type
	 * with the DISTINCT_ATTRIBUTES classification purpose.
	 * 
	 * @param itemListElem
	 * @return
	 */
	private ArrayList<Element> handleStyleItem(Element itemListElem){
		ArrayList<Element>  alStyleItems = new ArrayList<Element>();
		Iterator iter =  YRCXmlUtils.getChildren(itemListElem);
		while(iter.hasNext()){
			Element itemElement = (Element) iter.next();
		
				
		// An item is added once for each DISTINCT_ATTRIBUTES group it carries, so it can appear
		// more than once.
		if(isModelItem(itemElement))
		{
			Element itemAttrGrpTypLst = YRCXmlUtils.getChildElement(itemElement,"ItemAttributeGroupTypeList");
			Iterator iterator = YRCXmlUtils.getChildren(itemAttrGrpTypLst);
			while(iterator.hasNext()){
				Element itemAttrGrpType = (Element) iterator.next();
				String classificationPurposeCode = itemAttrGrpType.getAttribute("ClassificationPurposeCode");
				if("DISTINCT_ATTRIBUTES".equals(classificationPurposeCode)){
					alStyleItems.add(itemElement);
				}
			}
		}
			
		}
		return alStyleItems;
	}

	public Element getItemElementForStyleSizePopupWhenChoosingStyle(Element itemElement,String modelItemID){
		
		  Element toReturn =   YRCXmlUtils.createDocument("Document").getDocumentElement();
		  String uom = itemElement.getAttribute("UnitOfMeasure");
		  Element primaryInfo = YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation");
		  String productclass = primaryInfo.getAttribute("DefaultProductClass");
		  String itemId =  itemElement.getAttribute("ItemID");
		  toReturn.setAttribute("defaultUOM",uom);
		  toReturn.setAttribute("EnterpriseCode",getContextOrganizationCode());
		  toReturn.setAttribute("CallingOrganizationCode",getOrgForAvailability());
		  toReturn.setAttribute("Store",YCDApplicationContext.getInstance().getStore());
		  toReturn.setAttribute("ProductClass",productclass);
		  toReturn.setAttribute("Currency",getContextCurrency());
		  toReturn.setAttribute("CustomerID",getContextBillToID());
		  // A blank model item ID falls back to the item's own ID.
		  if(YRCPlatformUI.isVoid(modelItemID))
		  {
			  modelItemID = itemId;
			  toReturn.setAttribute("ItemID", itemId);
		  }else 
			  toReturn.setAttribute("ItemID", modelItemID);
		  /*
		   * Pass the ship-to address of the order, or else the one of the target person.
		   */
		 if(getShipToAddressOnOrder() != null){
			  Element shipToElement = YRCXmlUtils.createDocument("ShipToAddress").getDocumentElement();  
			  YRCXmlUtils.mergeElement(getShipToAddressOnOrder(), shipToElement, false);
			  YRCXmlUtils.importElement(toReturn, shipToElement);
		  }else if (targetPersonInfoShipTo != null) {
			  Element shipToElement = YRCXmlUtils.createDocument("ShipToAddress").getDocumentElement();  
			  YRCXmlUtils.mergeElement(targetPersonInfoShipTo, shipToElement, false);
			  YRCXmlUtils.importElement(toReturn, shipToElement);
		  }
		 // The default delivery method is passed only when the item carries a
		 // ParentDeliveryMethod.
		 if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(itemElement,"ParentDeliveryMethod")))
			 YRCXmlUtils.setAttribute(toReturn,"defaultDel",
					 YRCXmlUtils.getAttribute(itemElement,"ParentDeliveryMethod")); 

		  return toReturn;
		 
	}

	



	
	/**
	 * This method is called when the user has done his/her selection from the StyleSizepopup.
	 * This method is responsible for cancellation of the old style item and addition of the newly selected items
	 * under the order lines table.
	 * 
	 * @param popup
	 * @param oldStyleLine
	 * @param parentUniqueKey
	 * @param associatedQty
	 * @param prodRelationshipType
	 */
	public void handleItemAddedFromStyleSizePopup(
			YCDStyleSizeColorPopup popup, Element oldStyleLine, String parentUniqueKey, 
			String associatedQty,String prodRelationshipType,Element parentOrderLineRelationships){
		
		Element styleSizeOutputElement = popup.getBehavior().getAddToOrderElement();
		ArrayList<Element> alSelectedItem = popup.getBehavior().getElementArrayList();
		if(styleSizeOutputElement != null){
			Element eItem = YRCXmlUtils.getChildElement(styleSizeOutputElement, "Item");

			// The relationship attributes are set only when the item is added as a child of
			// another line.
			if(!YRCPlatformUI.isVoid(parentUniqueKey)){
				eItem.setAttribute(
						"ParentUniqueKey", parentUniqueKey);
				eItem.setAttribute(
						"AssociatedQuantity", associatedQty);
				eItem.setAttribute(
						"RelationshipType", getRelationshipTypeForAssociationType(prodRelationshipType));
				eItem.setAttribute(
						"AssociationType", prodRelationshipType);
				styleSizeOutputElement.setAttribute(
						"AssociationType", prodRelationshipType);
				styleSizeOutputElement.setAttribute(
						"RelationshipType", getRelationshipTypeForAssociationType(prodRelationshipType));
			}

			//get parent relationship
			if(!YRCPlatformUI.isVoid(oldStyleLine))
				parentOrderLineRelationships = YRCXmlUtils.getChildElement(oldStyleLine, "ParentOrderLineRelationships");

			Element ePromiseLine = null;
			if(getAvailabilityFromCache() && isAvailabilityCheckRequired()){
				// Get Fulfillment Options of only new item first, user can
				// add/remove child line later
				if(!YRCPlatformUI.isVoid(popup.getBehavior().getAvailabilityInputForSelectedItem())){
					YRCApiContext context = new YRCApiContext();
					context.setApiName("getFulfillmentOptionsForLines");
					context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
					context.setInputXml(popup.getBehavior().getAvailabilityInputForSelectedItem());
					Control focusControl = Display.getCurrent().getFocusControl();
					context.setUserData("name" , focusControl);
					callApi(context);

				}
			}else{
				//In case we do not have a APiCall within this folder, take the promise line from the popup selection.
				ePromiseLine = alSelectedItem.get(1);
			}

			Element eEvaluateOptions = YRCXmlUtils
			.getChildElement(ePromiseLine, "EvaluateOptions");
			YRCXmlUtils.importElement(eItem, ePromiseLine);
			YRCXmlUtils.importElement(eItem, eEvaluateOptions);


			//creates a list of elements, containing all kinds of newly added lines, along with the new style item.
			ArrayList newLines = createNewLinesForNewlyAddedItems(styleSizeOutputElement, eItem.getAttribute("DelMethod"),
					eItem.getAttribute("ShipNode"),eItem.getAttribute("Quantity"),
					parentOrderLineRelationships,oldStyleLine);

			// Only the first element of newLines replaces the old style line. Child lines are
			// reattached to that element's TransactionalLineId.
			if(!YRCPlatformUI.isVoid(newLines))
				removeOldAndAddNew(oldStyleLine , (Element)newLines.get(0), false);

			//Finally select the last row that was selected before you passed on the old style item.
			parent.tblOrderLines.setSelection(lastRowSelected);
		}else{
			//null output from the style popup  i.e. nothing selected
			//if a new style is being added
			if(YRCPlatformUI.isVoid(oldStyleLine)){
				// A new style line with nothing chosen in the popup has its item cleared. It is
				// not removed.
				handleNoItemSelectedInStylePopup();
			}else//if the style popup was opened for an existing style 
			{
				//select to the previously selected row.
				parent.tblOrderLines.setSelection(lastRowSelected);
				selectTableRow(lastRowSelected);
			}

		}
	}

	/**
	 * This method handles substitution of the oldStyleLine with the newStyleLine in the entire order 
	 * Calls removeParentAndChildLines() when replaceRelationships is set, else calls 
	 * resetRelationShips()
	 * Also selects a row at the position of the removed line.
	 * 
	 * @param oldStyleLine
	 * @param newStyleLine
	 * @param replaceRelationships
	 */
	public void removeOldAndAddNew(Element oldStyleLine, Element newStyleLine, boolean replaceRelationships){
		//check if there is something to remove
		if(!YRCPlatformUI.isVoid(oldStyleLine)){
			Element order = getOrderDetailsNameSpace();
			String sUniqueKey = oldStyleLine.getAttribute("TransactionalLineId");
			String parentOrderLineKey = oldStyleLine.getAttribute("OrderLineKey");
			Table tbl = (Table) getControl("tblOrderLines");
			// The selection index is read before the model is replaced below, so it still refers
			// to the row of the line being removed.
			int deletedLineIndex = tbl.getSelectionIndex();
			Element orderLinesElement = YRCXmlUtils.getChildElement(order, "OrderLines");
			if(replaceRelationships){
				Element newOrderElem = removeParentAndChildLines(oldStyleLine , order, sUniqueKey, parentOrderLineKey);
				setModel("getSalesOrderDetailsForSummaryPage",newOrderElem);
			}
			else{

				// if the old line has child lines, associate them to the 
				//new style line

				resetRelationShips(newStyleLine,sUniqueKey, parentOrderLineKey,orderLinesElement);

				// Only a line that already has an OrderLineKey is queued for cancellation. A line
				// without one is simply dropped from the order XML.
				if(!YRCPlatformUI.isVoid(oldStyleLine.getAttribute("OrderLineKey"))){
					oldStyleLine.setAttribute("Action", "CANCEL");
					linesToBeDeletedList.add(oldStyleLine);
				}
				orderLinesElement.removeChild(oldStyleLine);

				setModel("getSalesOrderDetailsForSummaryPage",order);
			}


			int totalNoOfLines = tbl.getItemCount();
			// The old line has already been detached from OrderLines, but it is still used here to
			// trim the validation model.
			updateValidateItemModel(oldStyleLine);

			// The modulo keeps the index below the remaining row count. With 4 rows left, a
			// removed line at index 4 wraps to row 0, and a removed line at index 2 stays at row
			// 2.
			selectTableRow(deletedLineIndex%totalNoOfLines);
			setDirty(true);
		}
	}

	/**
	 * Associates the child lines of the previous style line to the newly 
	 * added style line.
	 * @param newStyleLine
	 * @param sUniqueKey
	 * @param parentOrderLineKey
	 * @param orderLinesElement
	 */
	private void resetRelationShips(Element newStyleLine, String sUniqueKey, String parentOrderLineKey, Element orderLinesElement ){
		for(Iterator it = YRCXmlUtils.getChildren(orderLinesElement); it.hasNext(); ){
			Element orderLineElement = ((Element)it.next());
			Element eItemDetails = YRCXmlUtils.getChildElement(orderLineElement,
			"ItemDetails");
			// This skips the old style line and the new style line themselves, and only touches
			// lines related to the old parent.
			if(!YRCPlatformUI.equals(sUniqueKey, orderLineElement.getAttribute("TransactionalLineId")) && 
					!YRCPlatformUI.equals(newStyleLine.getAttribute("TransactionalLineId"), orderLineElement.getAttribute("TransactionalLineId")) 	
					&& isRelatedToParentLine(sUniqueKey, eItemDetails, orderLineElement, parentOrderLineKey)){
				String parentOrderLineKeyToCompare = YRCXmlUtils.getAttributeValue(orderLineElement,
						"/OrderLine/ParentOrderLineRelationships/OrderLineRelationship/@ParentOrderLineKey");
				String relationShipType = "";
				// A child linked through ParentUniqueKey is simply repointed. A child linked only
				// through ParentOrderLineKey has its RelationshipType remembered in the related
				// item map, keyed by TransactionalLineId. Then its ParentOrderLineRelationships
				// element is dropped, so the link to the new line rests on ParentUniqueKey alone.
				if (YRCPlatformUI.equals(sUniqueKey, eItemDetails
						.getAttribute("ParentUniqueKey"))) {
					eItemDetails.setAttribute("ParentUniqueKey", newStyleLine.getAttribute("TransactionalLineId"));
				} else if (YRCPlatformUI.equals(parentOrderLineKey,
						parentOrderLineKeyToCompare)) {
					// if the child line has only parent relation
					Element parentOrderLineRelationships = YRCXmlUtils.getChildElement(
							orderLineElement, "ParentOrderLineRelationships");
					relationShipType = YRCXmlUtils.getAttributeValue(orderLineElement,
							"/OrderLine/ParentOrderLineRelationships/OrderLineRelationship/@RelationshipType");
					getRelatedItemMap().put(orderLineElement.getAttribute("TransactionalLineId"),relationShipType);
					eItemDetails.setAttribute("ParentUniqueKey", newStyleLine.getAttribute("TransactionalLineId"));
					orderLineElement.removeChild(parentOrderLineRelationships);
				}


			}
		}
	}

	
	/**
	 * Removes the old style line from the ValidateItemModel.
	 * @param oldStyleLine
	 */
	private void updateValidateItemModel(Element oldStyleLine) {
		Element validateItemModel = getModel("ValidateItemModel");
		Element tempElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		Element orderLines = YRCXmlUtils.createChild(tempElement, "OrderLines");
		YRCXmlUtils.importElement(orderLines, oldStyleLine);
		
			validateItemModel = YCDOrderEntryUtils.getTrimmedValidateOrderXML(validateItemModel,tempElement);
		
		setModel("ValidateItemModel", validateItemModel,false);
	}

	private void handleNoItemSelectedInStylePopup(){
		Table tbl = (Table) getControl("tblOrderLines");
		TableItem[] tblItem = tbl.getItems();
		if(tblItem.length > 0){
			// The last table row is taken to be the line currently being entered.
			Element orderLine = (Element)tblItem[tbl.getItemCount() - 1].getData();
			orderLine.setAttribute("APICallInProgress", "N");
			orderLine.setAttribute("OldItemID", "");
			Element itemDetails = YRCXmlUtils.getChildElement(orderLine,
					"ItemDetails",true);
			itemDetails.setAttribute("ItemID","");
			
			//Reset the model so that the blanked item ID is shown in the table
			Element orderDetailsModel = getOrderDetailsNameSpace();
			setModel("getSalesOrderDetailsForSummaryPage",orderDetailsModel);
			helper.setFocusAfterItemEntered();
			
		}
	}



	/**
	 * Tells whether the element is a style item, i.e. it has a Model classification
	 * or an item attribute group with the DISTINCT_ATTRIBUTES classification purpose.
	 * @param element
	 * @return
	 */
	private boolean isStyleItem(Element element){
		if(!YRCPlatformUI.isVoid(element)){
			//Check the ClassificationCodes element for Model attribute
			Element classificationsElem = YRCXmlUtils.getChildElement(element, "ClassificationCodes");
			if(!YRCPlatformUI.isVoid(classificationsElem) && !YRCPlatformUI.isVoid(classificationsElem.getAttribute("Model")))
				return true;
			//If particular element strutcture doesnt have the model..
			//Get ItemAttributeGroupTypeList  and check under each item attribute 
			//group type if there is any group with classificationpurpose = DISTINCT_ATTRIBUTES
			Element itemAttrGrpTypeList = YRCXmlUtils.getChildElement(element, "ItemAttributeGroupTypeList");
			Iterator itr = YRCXmlUtils.getChildren(itemAttrGrpTypeList);
			while(itr.hasNext()){
				Element itemAttrGrp = (Element)itr.next();
				String classificationPurposeCode = YRCXmlUtils.getAttribute(itemAttrGrp, "ClassificationPurposeCode");
				if("DISTINCT_ATTRIBUTES".equals(classificationPurposeCode)){
					return true;
				}
			}
		}
		return false;
	}

	public void handleCellSelected(){
		Table tbl = (Table)getControl("tblOrderLines");
		int selectedItemIndex = tbl.getSelectionIndex();
		if(lastRowSelected != selectedItemIndex){			
			//set this in the class level variable, if its not -1
			// - 1 is set when for some reason we reset the selection in the table
			if(-1 != selectedItemIndex){
				lastRowSelected = selectedItemIndex;	
			}			
			selectTableRow(selectedItemIndex);
		}
	}

	/**
	 * 
	 * @param ctx getItemList api source
	 * @return
	 */
	private Element getStyleItemIfReturned(YRCApiContext ctx){

		Element outputElem = ctx.getOutputXml().getDocumentElement();
		Element returnElement = YRCXmlUtils.createDocument("StyleSizeDocument").getDocumentElement();
		String modelItemID = "";
		boolean styleSizeAttribute = false;

		int noOfOutput = YCDOrderEntryUtils.getNoOfChildren(outputElem);	
		// A single result is returned as it stands, and IsModelItem is taken from its
		// PrimaryInformation.
		if(noOfOutput == 1)
		{
			Element itemElement = YRCXmlUtils.getChildElement(outputElem, "Item");
			String itemID = YRCXmlUtils.getAttributeValue(outputElem, "/ItemList/Item/@ItemID");
			styleSizeAttribute = YRCXmlUtils.getBoolean(YRCXmlUtils.getAttributeValue(outputElem, "/ItemList/Item/PrimaryInformation/@IsModelItem"));
			YRCXmlUtils.setAttribute(returnElement, "IsModelItem", styleSizeAttribute);
			YRCXmlUtils.setAttribute(returnElement, "Item", itemID);
			YRCXmlUtils.importElement(returnElement, itemElement);
			return returnElement;
		}
		else{
			boolean isModelItem = false;
			boolean foundExactModelItemMatch = false;
			String currentItemId = null;
			// This counts the model items in the result, not all items.
			int counter=0;

			for(Iterator iter = YRCXmlUtils.getChildren(outputElem); iter.hasNext(); ){
				Element itemElement = (Element)iter.next();
				isModelItem=isModelItem(itemElement);


				if(isModelItem == true)
				{
					modelItemID = itemElement.getAttribute("ItemID");
					Element targetModel = getTargetModel("changeOrderInput");					
					Element orderLines = YRCXmlUtils.getChildElement(targetModel, "OrderLines");
					if(!YRCPlatformUI.isVoid(orderLines)){
					for(Iterator it = YRCXmlUtils.getChildren(orderLines); it.hasNext(); ){						
						Element orderLine = (Element)it.next();
						String isCurrentItem = YRCXmlUtils.getAttribute(orderLine,"IsBlankLine");
						if(YRCPlatformUI.equals(isCurrentItem, "Y")){
							Element Item = YRCXmlUtils.getChildElement(orderLine,"Item");
							currentItemId = YRCXmlUtils.getAttribute(Item, "ItemID");
							break;
							}
					}
				}

					// currentItemId is the ItemID of the first blank line in changeOrderInput.
					if(YRCPlatformUI.equals(currentItemId, modelItemID))
						foundExactModelItemMatch = true;
					counter++;
				}

				//more than one model item returned: take the one matching the current item
				if(counter>1){
					boolean multipleItemsFound = isMultipleItemsFound(outputElem);
					if(!multipleItemsFound && foundExactModelItemMatch){
						YRCXmlUtils.setAttribute(returnElement, "IsModelItem", true);
						YRCXmlUtils.setAttribute(returnElement, "Item", currentItemId);
						YRCXmlUtils.importElement(returnElement,itemElement);
						return returnElement;
					}
				}
			}
			if(counter > 1){

				// styleSizeAttribute is only assigned in the single-result branch, which returns.
				// From here on it is always false, so IsModelItem is false on these returns and
				// true where !styleSizeAttribute is used.
				YRCXmlUtils.setAttribute(returnElement, "IsModelItem", styleSizeAttribute);
				return returnElement;

			}
		}

		//Start shuffling for the case when only the main distinct attribute groups
		//are returned.
		String modelItem = "";
		int i = 0;
		
		// This point is reached only with at most one model item. Every returned item must have a
		// DISTINCT_ATTRIBUTES classification and share the same Model code for a model item to be
		// reported.
		ArrayList<Element> childItemList = YRCXmlUtils.getChildren(outputElem,"Item");
		for (Iterator itr = childItemList.iterator(); itr.hasNext();) {
			Element itemElement =	(Element) itr.next();
			boolean isStyleClassification = hasDistinctAttributesClsftn(itemElement); 
			if(isStyleClassification){
				//we are hoping that this element will have the model item
				Element classifciationCodesElement = YRCXmlUtils.getChildElement(itemElement, "ClassificationCodes");
				String temp = YRCXmlUtils.getAttribute(classifciationCodesElement, "Model");
				//quick check... if we found our model item we are done. exit now
				if(!YRCPlatformUI.isVoid(temp)){
					// modelItemID is the ID of the last model item seen in the loop above, or
					// empty if there was none.
					if(YRCPlatformUI.equals(temp,modelItemID)){
						YRCXmlUtils.setAttribute(returnElement, "Item", modelItemID);
						YRCXmlUtils.setAttribute(returnElement, "IsModelItem",!styleSizeAttribute);
						YRCXmlUtils.importElement(returnElement, itemElement);
						return returnElement;
					}
				}
				// The first style item fixes the expected Model code. A later item with a blank or
				// different code ends the search with IsModelItem false. For example, Models "M1",
				// "M1" give Item M1, and "M1", "M2" give no item.
				if(0 == i){
					modelItem = temp;
				}else{ 
					if(YRCPlatformUI.isVoid(temp) || !YRCPlatformUI.equals(modelItem, temp)){
						YRCXmlUtils.setAttribute(returnElement, "IsModelItem", styleSizeAttribute);
						return returnElement;
					}else{
						//turns out... we have a model item. but not the one that match
						//the main item defintion
						YRCXmlUtils.setAttribute(returnElement, "Item", modelItem);
						YRCXmlUtils.setAttribute(returnElement, "IsModelItem",!styleSizeAttribute);
						// Every item that shares the Model code is imported, so several Item
						// children can accumulate under the result.
						YRCXmlUtils.importElement(returnElement, itemElement);


					}
						
				}
				i++;
			}else{
				// Any item without the DISTINCT_ATTRIBUTES classification ends the search with
				// IsModelItem false.
				YRCXmlUtils.setAttribute(returnElement, "IsModelItem", styleSizeAttribute);
				return returnElement;
			}
		}
	
		return returnElement;
	}

	/**
	 * Checks how many items in the given list match the item ID entered on the
	 * blank order line.
	 * 
	 * @param itemListElement
	 * @return
	 */
	private boolean isMultipleItemsFound(Element itemListElement) {
		// Returns false only when exactly one listed item has the ItemID typed on the blank line.
		// No match and two or more matches both return true. If no line has IsBlankLine "Y", the
		// entered ID stays null and is compared as such.
		boolean multipleItemsFound = true;
		String itemIdEntered = null;
		ArrayList<Element> matchingItems = new ArrayList<Element>();
		Element targetModel = getTargetModel("changeOrderInput");
		Element orderLines = YRCXmlUtils.getChildElement(targetModel, "OrderLines");
		Iterator it = YRCXmlUtils.getChildren(orderLines);
		while (it.hasNext()) {
			Element orderLine = (Element) it.next();
			String isCurrentItem = YRCXmlUtils.getAttribute(orderLine, "IsBlankLine");
			if (YRCPlatformUI.equals(isCurrentItem, "Y")) {
				Element Item = YRCXmlUtils.getChildElement(orderLine, "Item");
				itemIdEntered = YRCXmlUtils.getAttribute(Item, "ItemID");
				break;
			}
		}
		Iterator iter = YRCXmlUtils.getChildren(itemListElement);
		while (iter.hasNext()) {
			Element itemElem = (Element) iter.next();
			String itemIdToCompare = itemElem.getAttribute("ItemID");
			if (YRCPlatformUI.equals(itemIdEntered, itemIdToCompare)) {
				multipleItemsFound = false;
				matchingItems.add(itemElem);
			}
		}

		int size = matchingItems.size();
		if (size > 1) {
			multipleItemsFound = true;
		}

		return multipleItemsFound;
	}

	/**
	 * @param nodeElement
	 * @return
	 */
	private boolean hasDistinctAttributesClsftn(Element nodeElement) {

		Element itemAttributeGroupTypeList = YRCXmlUtils.getChildElement(nodeElement, "ItemAttributeGroupTypeList");
		Iterator iter = YRCXmlUtils.getChildren(itemAttributeGroupTypeList);
		while (iter.hasNext()) {
			Element itemAttrGrp = (Element) iter.next();
			String classificationPurposeCode = itemAttrGrp.getAttribute("ClassificationPurposeCode");
			// True as soon as any attribute group is classified DISTINCT_ATTRIBUTES. A missing or
			// empty group list gives false.
			if ("DISTINCT_ATTRIBUTES".equals(classificationPurposeCode))
				return true;
		}
		return false;
	}

	@Override
	public void styleItemLinkSelected() {

		// Leaves at once when the style link is disabled. Otherwise any open cell editor is closed
		// and focus goes to the table before the preview line is read.
		if (!getControl("lnkChangeItemStyle").isEnabled()) {
			return;
		}
		helper.closeCellEditor();
		getControl("tblOrderLines").setFocus();

		Element oldStyleLine = (getModel("PreviewPanelNameSpace"));
		Element itemElement = YRCXmlUtils.getChildElement(oldStyleLine, "ItemDetails");
		Element childitemsModel = getModel("styleChildItems");
		
		Element styleSizePopupInputElement = null;
		int mode = 0;
		// Mode 0 means the popup starts from a model item. Mode 1 means it starts from an existing
		// line, so that line's ID, class, UOM, delivery method, store, quantity, currency,
		// customer and ship-to go with it.
		if (isModelItem(itemElement)) {
			styleSizePopupInputElement = getItemElementForStyleSizePopupWhenChoosingStyle(itemElement, "");
			mode = 0;
		} else {
			styleSizePopupInputElement = YRCXmlUtils.createDocument("Item").getDocumentElement();
			Element itemDetailsElem = YRCXmlUtils.getChildElement(oldStyleLine, "ItemDetails");
			Element itemElem = YRCXmlUtils.getChildElement(oldStyleLine, "Item");
			styleSizePopupInputElement.setAttribute("ItemID", itemElem.getAttribute("ItemID"));
			styleSizePopupInputElement.setAttribute("ProductClass", itemElem.getAttribute("ProductClass"));
			styleSizePopupInputElement.setAttribute("defaultUOM", itemElem.getAttribute("UnitOfMeasure"));
			styleSizePopupInputElement.setAttribute("defaultDel", oldStyleLine.getAttribute("DeliveryMethod"));
			styleSizePopupInputElement.setAttribute("EnterpriseCode", sEnterpriseCode);
			styleSizePopupInputElement.setAttribute("CallingOrganizationCode", getOrgForAvailability());
			styleSizePopupInputElement.setAttribute("Store", YRCXmlUtils.getAttribute(oldStyleLine, "ShipNode"));
			styleSizePopupInputElement.setAttribute("Quantity",
					YRCXmlUtils.getAttributeValue(oldStyleLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty"));
			styleSizePopupInputElement.setAttribute("modelItemId", YRCXmlUtils.getChildElement(itemDetailsElem, "ClassificationCodes").getAttribute("Model"));
			if (!YRCPlatformUI.isVoid(getContextCurrency())) {
				styleSizePopupInputElement.setAttribute("Currency", getContextCurrency());

			}
			if (!YRCPlatformUI.isVoid(sBillToID)) {
				styleSizePopupInputElement.setAttribute("CustomerID", sBillToID);
			}


			Element personInfoShipToElement = getShipToAddressOnOrder();
			if (!YRCPlatformUI.isVoid(personInfoShipToElement)) {
				// The order's ship-to person info is copied into a new ShipToAddress element, and
				// that element is imported into the popup input.
				Element shipToAddressElement = YRCXmlUtils.createFromString("<ShipToAddress/>").getDocumentElement();
				YRCXmlUtils.mergeElement(personInfoShipToElement, shipToAddressElement, false);
				YRCXmlUtils.importElement(styleSizePopupInputElement, shipToAddressElement);
			}
			mode = 1;
		}

		// If style child items are loaded but launchStyleItemsPopup reports false, the user gets a
		// warning and no popup opens.
		if (!YRCPlatformUI.isVoid(childitemsModel)) {
			boolean openStylepopup = launchStyleItemsPopup(childitemsModel);
			if (!openStylepopup) {
				YRCPlatformUI.showWarning("No_Child_Items", "Style_Items_Error");
				return;
			}
		}
		YCDStyleSizeColorPopup popup = new YCDStyleSizeColorPopup(YRCPlatformUI.getShell(), SWT.NONE,
				styleSizePopupInputElement, mode, true, false, getContextDocumentType());
		YRCDialog dialog = new YRCDialog(popup, 580, 510,
				YRCPlatformUI.getFormattedString("Style_Size_Popup",
						new String[] { styleSizePopupInputElement.getAttribute("ItemID") }),
				null);
		dialog.open();

		// The old line's parent key, association type, associated quantity and parent
		// relationships are passed on, so the handler gets the line's links as they were before
		// the popup.
		String parentUniqueKey = YRCXmlUtils.getAttributeValue(oldStyleLine,
				"/OrderLine/ItemDetails/@ParentUniqueKey");
		String assocType= YRCXmlUtils.getAttributeValue(oldStyleLine,
				"/OrderLine/ItemDetails/@AssociationType");
		String assocQty = YRCXmlUtils.getAttributeValue(oldStyleLine,
				"/OrderLine/ItemDetails/@AssociatedQuantity");
		handleItemAddedFromStyleSizePopup(popup, oldStyleLine, parentUniqueKey, assocQty,assocType,
				YRCXmlUtils.getChildElement(oldStyleLine, "ParentOrderLineRelationships"));

	}

	private void hideAvailabilityPanel() {
		parent.excludeField("cmpstAvailabilityHolder", true);
	}

	/**
	 * Builds the input element for the configuration browser from the order
	 * and the line shown in the preview panel.
	 */
	protected Element getInputForComergentConfig() {

		Element input = YRCXmlUtils.createDocument("Item").getDocumentElement();
		input.setAttribute("EnterpriseCode", sEnterpriseCode);
		Element order = getOrderDetailsNameSpace();
		String currency = YRCXmlUtils.getAttributeValue(order, "/Order/PriceInfo/@Currency");
		input.setAttribute("Currency", currency);
		input.setAttribute("OrganizationCode", sOrgCode);

		if (!YRCPlatformUI.isVoid(sBillToID)) {
			input.setAttribute("CustomerID", sBillToID);

		}
		if (!YRCPlatformUI.isVoid(sUserID)) {
			input.setAttribute("BuyerUserId", sUserID);

		}

		Element eOrderLine = getModel("PreviewPanelNameSpace");
		if (!YRCPlatformUI.isVoid(eOrderLine)) {

			Element eItemDetails = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails");
			if (!YRCPlatformUI.isVoid(eItemDetails)) {
				Element ePrimaryInfo = YRCXmlUtils.getChildElement(eItemDetails, "PrimaryInformation");
				if (!YRCPlatformUI.isVoid(ePrimaryInfo)) {
					if (!YRCPlatformUI.isVoid(ePrimaryInfo.getAttribute("ConfigurationModelName"))) {
						input.setAttribute("ModelName", ePrimaryInfo.getAttribute("ConfigurationModelName"));
					}
					if (!YRCPlatformUI.isVoid(ePrimaryInfo.getAttribute("ConfigurationKey"))) {
						input.setAttribute("ConfigurationKey", ePrimaryInfo.getAttribute("ConfigurationKey"));
					}
					// SKUName is sent only for a pre-configured item whose line has no
					// ConfigurationKey yet, meaning it has not been configured on this order.
					if (YRCXmlUtils.getBooleanAttribute(ePrimaryInfo, "IsPreConfigured")
							&& YRCPlatformUI.isVoid(eOrderLine.getAttribute("ConfigurationKey"))) {
						input.setAttribute("SKUName", eItemDetails.getAttribute("ItemID"));
					}
				}
			}
			// The local variable input shadows the field, so the editor input must be read through
			// this.input.
			String orderDateWithTime = ((YRCEditorInput) this.input).getAttributeValue("Order/@OrderDate");
			// The order's own date is preferred. A new order without one sends the current time as
			// CurrentDate instead.
			if (!YRCPlatformUI.isVoid(orderDateWithTime)) {

				YRCXmlUtils.setAttribute(input, "OrderDate", orderDateWithTime);
			} else {

				YRCXmlUtils.setAttribute(input, "CurrentDate",
						YCDDateTimeUtils.getDeformattedDateTimeZone(new Date()));
			}

			// This runs after the PrimaryInformation values, so a ConfigurationKey on the order
			// line replaces the item's own key.
			if (!YRCPlatformUI.isVoid(eOrderLine.getAttribute("ConfigurationKey"))) {
				input.setAttribute("ConfigurationKey", eOrderLine.getAttribute("ConfigurationKey"));
			}
			if (!YRCPlatformUI.isVoid(getItemConfigurationXml(eOrderLine))) {
				input.setAttribute("BomXML", YRCXmlUtils.getString(getItemConfigurationXml(eOrderLine)));
			}
			if (!YRCPlatformUI.isVoid(eOrderLine.getAttribute("OrderLineKey"))) {
				input.setAttribute("OrderLineKey", eOrderLine.getAttribute("OrderLineKey"));
			}

		}

		return input;

	}

	@Override
	public void btnConfigureSelected() {

		if (parent.lnkConfigureItems.isVisible() && (parent.lnkConfigureItems.isEnabled())) {

			Table tbl = (Table) getControl("tblOrderLines");
			TableItem[] tblItem = tbl.getSelection();

			Element selectedOrderLine = (Element) tblItem[0].getData();
			/*
			 * A bundle line shows its components; every other line opens the
			 * configuration browser.
			 */
			int itemType = getItemType(selectedOrderLine);
			// Type 2 lines show their bundle components. Every other type goes to the
			// configuration browser.
			switch (itemType) {
			case 2:

				openPopupForViewingBundleComponentsForSelectedLine();
				break;

			default:

				Element input = getInputForComergentConfig();
				openBrowser(input);
				break;
			}
		}
	}

	/**
	 * Opens the Bundle Component Popup for viewing the Bundle Components.
	 * 
	 */
	private void openPopupForViewingBundleComponentsForSelectedLine() {
		if (lastRowSelected != -1) {
			Table tbl = (Table) getControl("tblOrderLines");
			TableItem[] tblItem = tbl.getItems();
			Element selectedOrderLine = (Element) tblItem[lastRowSelected].getData();

			// A saved line, one with an OrderLineKey, is handled by firing the unit price display
			// action. An unsaved, non-blank line opens the bundle popup directly.
			if (hasOrderLineKey(selectedOrderLine)) {
				// The line is already saved: the unit price display action shows
				// the components
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDUnitPriceDisplayAction");
			} else if (!isBlankLine(selectedOrderLine) && (selectedOrderLine != null)) {
				// The line is not saved yet: show all components of the
				// selected bundle line
				Element itemDetails = YRCXmlUtils.getChildElement(selectedOrderLine, "ItemDetails");
				// The store is used as the calling organization when set, and the enterprise when
				// not. These attributes are written onto the line's own ItemDetails element.
				if (YRCPlatformUI.isVoid(getStore())) {
					itemDetails.setAttribute("CallingOrganizationCode", sEnterpriseCode);
				} else {
					itemDetails.setAttribute("CallingOrganizationCode", getStore());
				}
				if (!YRCPlatformUI.isVoid(sBillToID)) {
					itemDetails.setAttribute("CustomerID", sBillToID);
				}

				YCDViewBundleComponentsPopup bundleComponentPopup = new YCDViewBundleComponentsPopup(
						YRCPlatformUI.getShell(), SWT.NONE, itemDetails);

				YRCDialog dialog = new YRCDialog(bundleComponentPopup, 445, 270, YRCPlatformUI.getString("Bundle_Components"),
						"ApplicationTitleImage");

				dialog.open();
			}
		}
	}

	/**
	 * Opens the configure browser for the selected line for configuring the line
	 * 
	 * @param inputElem
	 */

	protected void openBrowser(Element inputElem) {
		String popupTitle = "Configure_Item";

		YCDOrderEntryConfigureBrowser browser = new YCDOrderEntryConfigureBrowser(YRCPlatformUI.getShell(), SWT.NONE,
				inputElem);
		browser.getBehavior().initPage();
		YRCDialog dig = new YRCDialog(browser, 1024, 550, popupTitle, null);
		dig.open();
		// The model, summary page and dirty flag change only when the browser returned a BOM
		// element. Closing the dialog without one leaves the page as it was.
		if (!YRCPlatformUI.isVoid(browser.getBehavior().getComergentBOMElem())) {
			Element ePreviewPanel = getModel("PreviewPanelNameSpace");
			setItemConfigurationModel(browser.getBehavior().getComergentBOMElem(), ePreviewPanel);

			setModel("getSalesOrderDetailsForSummaryPage", getOrderDetailsNameSpace(), true);
			setModelForPreviewPanel();
			setDirty(true);
		}

		browser = null;
		System.gc();

	}

	/**
	 * Returns a String of Configure Link Text
	 * 
	 * @param modelElem
	 * @return
	 */
	private String getConfigureLinkText(Element modelElem) {
		// Returns null for a blank line and "" for an item type outside 0 to 3. Types 0 and 1
		// share the same link text.
		String linkText = null;
		if (!isBlankLine(modelElem)) {
			int itemType = getItemType(modelElem);
			switch (itemType) {
			case 0:
				linkText = YRCPlatformUI.getString("Configure_Item_Link");
				break;
			case 1:
				linkText = YRCPlatformUI.getString("Configure_Item_Link");
				break;
			case 2:
				linkText = YRCPlatformUI.getString("View_Bundle_Components");
				break;
			case 3:
				linkText = YRCPlatformUI.getString("Reconfigure_Item");
				break;
			default:
				linkText = "";

			}
		}

		return linkText;

	}

	private String getStyleLinkText(Element orderLineElement) {
		Element itemElement = YRCXmlUtils.getChildElement(orderLineElement, "Item");
		Element itemDetailsElement = YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails");

		// A model on either the Item or the ItemDetails element gives Choose_Style. Otherwise a
		// style item on either gives Change_Style. Anything else gives "".
		if (isModelItem(itemElement) == false && isModelItem(itemDetailsElement) == false) {

			// this means that item is not a model
			if (isStyleItem(itemElement) == true || isStyleItem(itemDetailsElement) == true) {

				// this means that the item is a style item so this link would be Change Style
				return YRCPlatformUI.getString("Change_Style");
			}

		} else {

			// this means that this is a model item and hence this link would be
			// choose style
			return YRCPlatformUI.getString("Choose_Style");
		}

		return "";
	}

	private String getOpenBoxID(Element openBoxElement) {
		// A null open box element gives "" rather than a lookup.
		if (null != openBoxElement) {
			return YCDOpenBoxUtils.getOpenBoxID(openBoxElement, sEnterpriseCode);
		}
		return "";
	}

	public void addChangeListener(IYCDUIChangeListener listener) {
	}

	/**
	 * Gets called when a Change Event is raised
	 */
	@Override
	public void raiseEvent(Object obj) {
		Element event = (Element) obj;
		String action = event.getAttribute("Action");
		// Only the addAccessoryAsItem action is handled. Other actions are ignored. The event's
		// first child node is taken as the accessory element.
		if (action.equals("addAccessoryAsItem")) {
			addAccessoryAsItem((Element) event.getChildNodes().item(0), YRCXmlUtils.getAttribute(event, "Function"),
					false);
		}
	}



	/**
	 * This method shows the related items Panel with related services for selected
	 * order line.
	 * 
	 * @param: selectedOrderLine: Selected Order line in the table row.
	 */

	private void showRelatedItemsInPanel(Element selectedOrderLine) {

		Element itemDetails = YRCXmlUtils.getChildElement(selectedOrderLine, "ItemDetails");
		Element eAssociationTypeList = YRCXmlUtils.getChildElement(itemDetails, "AssociationTypeList");
		Element eItemServiceAssocList = YRCXmlUtils.getChildElement(itemDetails, "ItemServiceAssocList");
		// Service associations are imported into the association type list, so showRelatedPS and
		// the panel see them together with the other types.
		if (!YRCPlatformUI.isVoid(eItemServiceAssocList)) {
			YRCXmlUtils.importElement(eAssociationTypeList, eItemServiceAssocList);

		}

		String CurrencyValue = "";
		// getting locale for currency
		if (!YRCPlatformUI.isVoid(getModel("OrgLocaleForCurrency"))) {
			CurrencyValue = YRCXmlUtils.getAttributeValue(getModel("OrgLocaleForCurrency"),
					"/LocaleList/Locale/@Currency");

		}
		if (YRCPlatformUI.isVoid(CurrencyValue) && (!YRCPlatformUI.isVoid(getContextCurrency()))) {
			CurrencyValue = getContextCurrency();

		}
		Element currencyElem = YRCXmlUtils.createDocument("Currency").getDocumentElement();
		currencyElem.setAttribute("Currency", CurrencyValue);
		ArrayList associationAvailabletoUIList = YCDOrderEntryUtils
				.getAssociationTypeForUI(getModel("AsscRelation"));
		boolean showRelatedPS = showRelatedPS(eAssociationTypeList);
		if (showRelatedPS) {
			associationAvailabletoUIList.add("RelatedServices");

		}

		GridData gridData13 = new GridData();
		gridData13.verticalAlignment = SWT.FILL;
		gridData13.horizontalAlignment = SWT.FILL;
		String parentTranQty = YRCXmlUtils.getAttributeValue(selectedOrderLine,
				"/OrderLine/OrderLineTranQuantity/@OrderedQty");
		// An unparsable or missing OrderedQty falls back to 1, so availability for related items
		// is checked for one unit. For example, "abc" or null gives 1.0.
		double parentQty = 1;
		try {
			parentQty = Double.parseDouble(parentTranQty);
		} catch (Exception exception) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI
						.trace("Since invalid Ordered qty was entered inventory check would be made for 1.00 qty");
			}
		}

		// Only the line's ship node is passed. The second store entry is always "".
		String[] store = { YRCXmlUtils.getAttribute(selectedOrderLine, "ShipNode"), "" };
		// This flag tells the related items panel whether the item may be
		// replaced through it.
		String isRepaceAllowed = canItemBeReplaced(selectedOrderLine) ? "Y" : "N";
		itemDetails.setAttribute("IsReplaceAllowed", isRepaceAllowed);
		// The panel is built once and reused: later selections only reset its model with the new
		// item, ship-to, quantity, store and association types.
		if (YRCPlatformUI.isVoid(pnlAssoc)) {

			pnlAssoc = new YCDItemAssociations((Composite) getControl("scrllCmpst"), SWT.NONE, itemDetails,
					currencyElem, this, associationAvailabletoUIList, getModel("AsscRelation"),
					getShipToAddressOnOrder(), sEnterpriseCode, parentQty, store, sBillToID, getContextCurrency());
		} else {
			pnlAssoc.resetModel(itemDetails, getShipToAddressOnOrder(), parentQty, store,
					associationAvailabletoUIList);
		}

		pnlAssoc.setLayoutData(gridData13);
		pnlAssoc.setData("YCD_ITEM", itemDetails.getAttribute("ItemID"));
		addAndBindNewControl(pnlAssoc);

		pnlAssoc.layout(true, true);
		// Inside a scrolled composite the panel becomes its content, stretched in both directions,
		// with a minimum height of 190.
		if (pnlAssoc.getParent() instanceof ScrolledComposite) {
			ScrolledComposite parentScrolledComposite = (ScrolledComposite) pnlAssoc.getParent();
			parentScrolledComposite.setContent(pnlAssoc);
			parentScrolledComposite.setMinHeight(190);
			parentScrolledComposite.setExpandHorizontal(true);
			parentScrolledComposite.setExpandVertical(true);

		}
		pnlAssoc.getParent().layout(true, true);

	}

	private void addAccessoryAsItem(Element element, String function, boolean flag) {

		Element previewLine = getModel("PreviewPanelNameSpace");
		// The accessory is tied to the preview line through that line's TransactionalLineId and
		// inherits its delivery method as ParentDeliveryMethod.
		element.setAttribute("ParentUniqueKey", previewLine.getAttribute("TransactionalLineId"));
		element.setAttribute("ParentDeliveryMethod", previewLine.getAttribute("DeliveryMethod"));
		element.setAttribute("Function", function);

		Element eItem = YRCXmlUtils.getChildElement(element, "Item");
		YRCXmlUtils.setAttributes(element, eItem);
		
		// Details are fetched with the list call that leaves out accessories, and the item is
		// tagged as added from related items.
		getItemDetailsForNewlyAddedItems(element, "getCompleteItemListForOrderingWithOutAccessories", "AddedFromRelItems");

		helper.setFocusAfterItemEntered();


	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
	}

	private void setItemModelForExistingLines(YRCApiContext ctx, String apiName) {
		resetItemDetailsModel();
		helper.closeCellEditor();
		Document[] apiOutputs = ctx.getOutputXmls();
		Document[] apiInputs = ctx.getInputXmls();
		Element itemListElement = getItemDetailsNameSpace();
		// The existing list is reused so items loaded earlier stay in the model. An empty ItemList
		// is created only when none exists.
		if (YRCPlatformUI.isVoid(itemListElement)) {
			itemListElement = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		}
		for (int i = 0; i < apiOutputs.length; i++) {
			Element apiOutput = apiOutputs[i].getDocumentElement();
			Element eItem = null;
			if (YRCPlatformUI.equals(apiName, "getCompleteItemListForOrderingWithAccessories")) {
				Element apiInput = apiInputs[i].getDocumentElement();
				// TransactionalLineId on the input ties this output to its order line and item.
				// Outputs and inputs pair by index.
				String uniqueKey = apiInput.getAttribute("TransactionalLineId");
				Element itemElement = getItemElement(uniqueKey);
				Element eOrderLine = getOrderLineElement(uniqueKey);
				Element eItemDetails = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails", true);
				eItem = YRCXmlUtils.getChildElement(apiOutput, "Item");
				if (YRCPlatformUI.isVoid(eItem)) { // no item returned: build it from the order line's item
					Element tempItemElement = YRCXmlUtils.getChildElement(eOrderLine, "Item");
					eItem = YRCXmlUtils.createDocument("Item").getDocumentElement();
					YRCXmlUtils.mergeElement(tempItemElement, eItem, false);
				}
				eItem.setAttribute("TransactionalLineId", uniqueKey);
				// When the item is already known, only the three override flags and the
				// association lists go into the order line's ItemDetails, and the other cached
				// details stay as they are. Otherwise the whole returned item is merged in.
				if (!YRCPlatformUI.isVoid(itemElement)) {
					Element primaryInfo = YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation");
					Element primaryInfoFromOrderLineModel = YRCXmlUtils.getChildElement(eItemDetails, "PrimaryInformation");
					copyOverrideAttributes(primaryInfo, primaryInfoFromOrderLineModel);
					YRCXmlUtils.importElement(eItemDetails, YRCXmlUtils.getChildElement(eItem, "AssociationTypeList"));
					YRCXmlUtils.importElement(eItemDetails, YRCXmlUtils.getChildElement(eItem, "ItemServiceAssocList"));
				} else {
					YRCXmlUtils.mergeElement(eItem, eItemDetails, true);
				}
				populateUOMInAlternateUOMList(YRCXmlUtils.getChildElement(eItemDetails, "AlternateUOMList", true), eItemDetails);
			} 
			YRCXmlUtils.importElement(itemListElement, eItem);
			// saveditemMap holds the item IDs already handled, so getItemUOMList is requested at
			// most once per item ID for the life of this page, even when several lines share one
			// item.
			if (!saveditemMap.containsKey(eItem.getAttribute("ItemID"))) {
				saveditemMap.put(eItem.getAttribute("ItemID"), eItem.getAttribute("ItemID"));
				callItemUOMListAPIForsavedLine(eItem);
			}
		}
		setModel("getSalesOrderDetailsForSummaryPage", getOrderDetailsNameSpace(), false);
		setModel("ItemDetailsNameSpace", itemListElement, false);
		helper.setFocusAfterItemEntered();
		// Loading these models is not a user edit, so the page is left not dirty.
		setDirty(false);
	}

	private Element callItemUOMListAPIForsavedLine(Element itemELe) {
		if (!itemUomModelMap.containsKey(itemELe.getAttribute("ItemID"))) {
			Document itemUomListInput = YCDInputXMLUtils.getItemUomList(sEnterpriseCode, YRCXmlUtils.getAttribute(itemELe, "ItemID"), "");
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getItemUOMList");
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			context.setInputXml(itemUomListInput);
			new YRCApiCaller(context, true).invokeApi();
			// The result is read right after invokeApi returns, so the call has to finish before
			// handleItemUomListApiCompletion runs.
			return handleItemUomListApiCompletion(context);
		}
		return itemUomModelMap.get(itemELe.getAttribute("ItemID"));
	}

	
	/**
	 * Caches the ordering UOM list per item ID and returns it. With no output document, a
	 * one-entry list is built from the first item in ItemDetailsNameSpace and its UnitOfMeasure.
	 */
	private Element handleItemUomListApiCompletion(YRCApiContext ctx) {
		String itemID = "";
		// A status of zero or less means the call failed; nothing new is cached, and only an
		// existing cache entry for the initial itemID can be returned.
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Api failed: " + ctx.getApiName());
			return (itemUomModelMap.get(itemID)); 
		}
		Element itemEle = getModel("ItemDetailsNameSpace");
		Element uomListElem = ctx.getOutputXml().getDocumentElement();
		if ( null == uomListElem ) {
			uomListElem = YRCXmlUtils. createDocument("ItemUOMList").getDocumentElement();
			Element itemUOM = YRCXmlUtils.createChild(uomListElem, "ItemUOM"); 
			itemID = YRCXmlUtils.getAttributeValue(itemEle, "/ItemList/Item/@ItemID");
			itemUOM.setAttribute("ItemUOM",YRCXmlUtils.getAttributeValue(itemEle, "/ItemList/Item/@UnitOfMeasure"));
		}
		// The item ID is read from each UOM entry, so the ID on the last entry becomes the cache
		// key for the whole list.
		Iterator iter =  YRCXmlUtils.getChildren(uomListElem);
		while(iter.hasNext()) {
			Element uomElem = (Element)iter.next();
			itemID = YRCXmlUtils.getAttributeValue(uomElem, "/ItemUOM/Item/@ItemID");
			String isOrderingUOM = YRCXmlUtils.getAttributeValue(uomElem,"/ItemUOM/ItemUOMMaster/@IsOrderingUOM");
			// Comparing against "N" keeps entries whose IsOrderingUOM is missing or any other
			// value.
			if ("N".equals(isOrderingUOM)) { // drop UOMs that are not ordering UOMs
				uomListElem.removeChild(uomElem);
			}
		}
		itemUomModelMap.put(itemID, uomListElem);
		return (itemUomModelMap.get(itemID));
	}

	
	/**
	 * Only the three fulfillment override flags are copied. All other PrimaryInformation
	 * attributes on the target stay unchanged.
	 */
	private void copyOverrideAttributes(Element fromPrimaryInfo, Element toPrimaryInfo) {
		YRCXmlUtils.setAttribute(toPrimaryInfo, "IsDeliveryAllowedThroughOverride", YRCXmlUtils.getAttribute(fromPrimaryInfo, "IsDeliveryAllowedThroughOverride"));
		YRCXmlUtils.setAttribute(toPrimaryInfo, "IsShippingAllowedThroughOverride", YRCXmlUtils.getAttribute(fromPrimaryInfo, "IsShippingAllowedThroughOverride"));
		YRCXmlUtils.setAttribute(toPrimaryInfo, "IsPickupAllowedThroughOverride", YRCXmlUtils.getAttribute(fromPrimaryInfo, "IsPickupAllowedThroughOverride"));
	}

	
	/**
	 * Draft lines always show related items. Other lines show them only when they are not
	 * themselves related lines.
	 */
	public boolean showRelatedItems(Element element) {
		if (isDraftOrderLine(element)) {
			// Draft Order Line
			return true;
		} else {
			if(YCDRelatedLineController.isRelatedLine(element)) {
				return false;
			} else {
				return true;
			}
		}
	}

	
	/**
	 * Checks whether any item service association has the service item group code PS.
	 */
	private boolean showRelatedPS(Element accessoriesElem) {
		Element elemItemServiceAssocList = YRCXmlUtils.getChildElement(accessoriesElem, "ItemServiceAssocList", true);
		Iterator it = YRCXmlUtils.getChildren(elemItemServiceAssocList);
		while (it.hasNext()) {
			Element elemItemServiceAssoc = (Element) it.next();
			if (YRCPlatformUI.equals("PS", elemItemServiceAssoc
					.getAttribute("ServiceItemGroupCode"))) {
						return true;
					}
		}
		return false;
	}

	@Override
	public void updateOrderAction() {
		if (getControl("bttnUpdateOrder").isVisible()) {
			setCurrentAction(0);
			saveData(true);
		}
	}

	public void addNotesToSelectedLine() {
		// -1 means no row is selected. Otherwise the value indexes the table's current items.
		if (lastRowSelected != -1) {
			Table tbl = (Table)getControl("tblOrderLines");
			TableItem[] tblItem = tbl.getItems();
			Element selectedOrderLine = (Element) tblItem[lastRowSelected].getData();
			if (!isBlankLine(selectedOrderLine)
					&& selectedOrderLine != null
					&& (isDraftOrderLine(selectedOrderLine))) {
				addNotesToCurrentLine(selectedOrderLine);
			}
		}
	}

	public void deleteCurrentSelectedLine() {
		if (lastRowSelected != -1) {
			Table tbl = (Table)getControl("tblOrderLines");
			TableItem[] tblItem = tbl.getItems();
			Element selectedOrderLine = (Element) tblItem[lastRowSelected].getData();
			if (canItemBeDeleted(selectedOrderLine)) {
				removeCurrentLine(selectedOrderLine);
			}
		}
	}

	
	/*
	 * Opens the related items popup for the selected line.
	 */
	public void showRelatedItemsPopup() {
		if (lastRowSelected != -1) {
			Table tbl = (Table)getControl("tblOrderLines");
			TableItem[] tblItem = tbl.getItems();
			Element selectedOrderLine = (Element) tblItem[lastRowSelected].getData();
			// The popup is shown only for a non-blank, non-cancelled product line that has related
			// lines and is not itself a related line, and only when popup display is enabled.
			if (!isBlankLine(selectedOrderLine) && selectedOrderLine != null 
					&& showRelatedItemsInPopup() 
					&& hasRelatedLinesAndIsProdLine(selectedOrderLine) 
					&& !isRelatedLine(selectedOrderLine) 
					&& !isCancelledLine(selectedOrderLine)) {
				openRelatedItemsPopUp(selectedOrderLine);
			}
		}
	}

	public String getTabFocusSetRule() {
		return tabFocusSetRule;
	}

	public void changeGift(){
		// take the model of the preview panel
		Element orderLine = getModel("PreviewPanelNameSpace");
		// GiftSetForDeliveryMethod holds the delivery method the gift was set for. The matching
		// summary line keeps GiftFlag Y only while its delivery method still equals it, and gets N
		// otherwise.
		if(YRCXmlUtils.hasAttribute(orderLine, "GiftSetForDeliveryMethod")){
			String newDeliveryMethod = YRCXmlUtils.getAttribute(orderLine, "DeliveryMethod");
			String giftDeliveryMethod = YRCXmlUtils.getAttribute(orderLine, "GiftSetForDeliveryMethod");
			boolean setGiftFlag = false;
			if (YRCPlatformUI.equals(giftDeliveryMethod, newDeliveryMethod)) {
				setGiftFlag = true;
			} 
			String currentOrderLineKey = YRCXmlUtils.getAttribute(orderLine,"OrderLineKey");
			Element order = getModel("getSalesOrderDetailsForSummaryPage");
			Element orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");
			Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines);
			while(orderLineItr.hasNext()) {
				Element oldOrderLine = (Element)orderLineItr.next();
				String oldOrderLineKey = YRCXmlUtils.getAttribute(oldOrderLine, "OrderLineKey");
				if(YRCPlatformUI.equals(currentOrderLineKey, oldOrderLineKey)) {
					if(setGiftFlag){
						YRCXmlUtils.setAttribute(oldOrderLine, "GiftFlag", "Y");
					}
					else{
						YRCXmlUtils.setAttribute(oldOrderLine, "GiftFlag", "N");
					}
					setModel("getSalesOrderDetailsForSummaryPage", order);
					break;
				}
			}
		}
	}

	public boolean showRefreshFunctionality() {
		if (showLinePrice()) {
			// && binds tighter than ||, so this means call center with ycdRCP0278, or store with
			// SOPSOM0030.
			if (YCDApplicationContext.getInstance().isCallCenterApplication() && YRCPlatformUI.hasPermission("ycdRCP0278") || YCDApplicationContext.getInstance().isStoreApplication() && YRCPlatformUI.hasPermission("SOPSOM0030")) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void displayCharges(){
		if (getControl("lnkCharges").getVisible() && getControl("lnkCharges").getEnabled()) {
			// With unsaved edits the page saves first and only records the request in
			// openChargesPopup; the popup is not opened in this call.
			if (isDirty()) {
				saveData(true);
				openChargesPopup = true;
			} 
			else {
				// Without unsaved edits, the popup opens only when ValidateItemModel shows no
				// errors against the initial order details.
				if(!(YCDOrderEntryUtils.hasValidationErrors(getModel("ValidateItemModel"), getModel("INITIAL_ORDER_DETAILS_MODEL"))))
					openChargesPopup(getModel("PreviewPanelNameSpace"));
			}
		}
	}

	private void openChargesPopup(Element selectedLine) {
		YCDOrderEntryUtils.modifyInputForChargesAndDiscounts(getInputElement(),"OrderLine","Charges",selectedLine);
		YCDChargesAndDiscountPopup discountsPopup = new YCDChargesAndDiscountPopup(YRCPlatformUI.getShell(),SWT.NONE,input);
		YRCDialog dialog = new YRCDialog(discountsPopup,380,250,YRCPlatformUI.getString("Charges_Popup_Title"),"ApplicationTitleImage");
		dialog.open();
	}

	@Override
	public void displayDiscounts(){
		if (getControl("lnkDiscounts").getVisible() && getControl("lnkDiscounts").getEnabled()) {
			// Same rule as for charges: save and record the request when dirty, otherwise open
			// only without validation errors.
			if (isDirty()) {
				saveData(true);
				openDiscountsPopup = true;
			} 
			else {
				if(!(YCDOrderEntryUtils.hasValidationErrors(getModel("ValidateItemModel"), getModel("INITIAL_ORDER_DETAILS_MODEL"))))
					openDiscountsPopup(getModel("PreviewPanelNameSpace"));
			}
		}
	}

	private void openDiscountsPopup(Element selectedLine) {
		YCDOrderEntryUtils.modifyInputForChargesAndDiscounts(input,"OrderLine","Discounts",selectedLine);
		YCDChargesAndDiscountPopup discountsPopup = new YCDChargesAndDiscountPopup(YRCPlatformUI.getShell(),SWT.NONE,input);
		YRCDialog dialog = new YRCDialog(discountsPopup,380,250,YRCPlatformUI.getString("Discount_Popup_Title"),"ApplicationTitleImage");
		dialog.open();
	}

	@Override
	public void displayPricingSummary() {
		if (areOrderLinesPresent()) {
			// Same save-first rule as for the charges and discounts popups.
			if (isDirty()) {
				saveData(true);
				openPricingSummary = true;

			} else {
				if (!(YCDOrderEntryUtils.hasValidationErrors(getModel("ValidateItemModel"),
						getModel("INITIAL_ORDER_DETAILS_MODEL")))) {
					openPricingSummary();
				}
			}
		} else {
			YRCPlatformUI.showError(YRCPlatformUI.getString("YCD_Add_Item_Error"), "NoOrderLinesToAdd_Draft");
		}
	}

	private void openPricingSummary() {
		YCDOrderPricingSummary pricingSummary = new YCDOrderPricingSummary(YRCPlatformUI.getShell(),SWT.NONE,input);
		YRCDialog dialog = new YRCDialog(pricingSummary,650,375,YRCPlatformUI.getString("Sub_Total_Popup_Title"),"ApplicationTitleImage");
		dialog.open();
	}

	
	/**
	 * Only the first order line is checked. If it is blank or has ItemGroupCode DS, the order
	 * counts as having no lines, even when later lines exist.
	 */
	private boolean areOrderLinesPresent() {
		Element order = getModel("getSalesOrderDetailsForSummaryPage");
		Element orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");
		
		// calling getFirstChildElement to see if there are any orderLines
		// present or not 
		
		Element orderLine = YRCXmlUtils.getFirstChildElement(orderLines);
		if (YRCPlatformUI.isVoid(orderLine))
			return false;
		
		if (YRCXmlUtils.getBooleanAttribute(orderLine, "IsBlankLine")) {
			return false;
		}
		
		if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(orderLine, "ItemGroupCode"), "DS")) {
			return false;
		}
		
		return true;
	}

	public void refreshPage() {
		getLocaleListData();
		callAssociationRelationshipList();
		setNextFocusSetRule();
		// With no order header key, the initial models are built before the page is shown.
		if(YRCPlatformUI.isVoid(sOrderHeaderKey)) {
			createInitialModels();
		}
		pageAboutToBeShown(true);
	}

	public void refreshPage(String orderHeaderKey) {
		// If an order entry editor already shows this order, that editor is activated and nothing
		// is reloaded. Otherwise the refresh is flagged and the complete order details are
		// fetched.
		if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
			boolean isOrderEntryEditorFound = isOrderEntryEditorOpened(orderHeaderKey);
			if (isOrderEntryEditorFound) {
				return;
			}

			isRefreshMethodCalled = true;
			this.sOrderHeaderKey = orderHeaderKey;
			callCompleteOrderDetails();
		} else {
			YRCPlatformUI.showError(YRCPlatformUI.getString("Empty_OrderHeader_Key"),
					YRCPlatformUI.getString("Empty_OrderHeader_Key_Msg"));
		}		
	}

	public boolean isOrderEntryEditorOpened(String ohk){
		boolean isOrderEntryEditorFound = false;
		IEditorReference[] editorReferences = PlatformUI.getWorkbench()
		.getActiveWorkbenchWindow().getActivePage().getEditorReferences();
		// Exceptions are traced per editor reference, so one failing reference does not stop the
		// search through the others.
		for (int i = 0; i < editorReferences.length; i++) {
			try {
				IEditorInput tEditorInput = editorReferences[i].getEditorInput();
				IEditorPart tEditor = editorReferences[i].getEditor(false);
				if(tEditor != null && tEditor instanceof YCDOrderEntryEditor){
					Element orderEntryEditorInput = ((YRCEditorInput)tEditorInput).getXml();
					if(!YRCPlatformUI.isVoid(orderEntryEditorInput) && YRCPlatformUI.equals(ohk, orderEntryEditorInput.getAttribute("OrderHeaderKey"))) {
						// open the order editor.
						YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",(YRCEditorInput) tEditorInput);
						isOrderEntryEditorFound = true;											
						break;
					}
				}	
			} catch (Exception exception) {	
				YRCPlatformUI.trace("Exception in getOpenDraftOrderList : ", exception);
			}
		}	
		return isOrderEntryEditorFound;
	}

	
	/**
	 * Returns the editor input only when the current part is an order entry or return editor, and
	 * null otherwise.
	 */
	public Object getInput() {
		Object inObject = null;
		WorkbenchPart currentPart = YRCDesktopUI.getCurrentPart();
		if (currentPart instanceof YCDOrderEntryEditor ) {
			inObject = ((YCDOrderEntryEditor)currentPart).getEditorInput();
		}else if (currentPart instanceof YCDReturnEditor ) {
			inObject = ((YCDReturnEditor)currentPart).getEditorInput();
		}
		return inObject;
	}

	
	/**
	 * Set the OrderLinePriceTrack model
	 * @param sPrice the original unit price to track
	 */
	private void setModelForPriceTrack(String sPrice) {
		Element elemRoot = null;
		if (YRCPlatformUI.isVoid(getModel("OrderLinePriceTrack"))) {
			elemRoot = YRCXmlUtils.createDocument("Price").getDocumentElement();
			elemRoot.setAttribute("OriginalUnitPrice", sPrice);
			setModel("OrderLinePriceTrack", elemRoot, false);
		} else if (YRCXmlUtils.hasAttribute(getModel("OrderLinePriceTrack"), "OriginalUnitPrice") && YRCPlatformUI.isVoid(getModel("OrderLinePriceTrack").getAttribute("OriginalUnitPrice"))) {
			Element elemModel = getModel("OrderLinePriceTrack");
			elemModel.setAttribute("OriginalUnitPrice", sPrice);
			setModel("OrderLinePriceTrack", elemModel, false);
		} else {
			setModel("OrderLinePriceTrack", getModel("OrderLinePriceTrack"), false);
		}
	}

	public String getEditorID() {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// The return entry and exchange-for-return wizards use the return editor. Every other page
		// uses the order entry editor.
		if (comp instanceof YCDReturnEntryWizard || comp instanceof YCDCreateExchangeForReturnOrderWizard) {
			return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
		} else {
			return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
		}
	}

	@Override
	protected void handlePreviousAction() {
		// Going back marks this page incomplete, so it has to be completed again.
		setPageComplete(getWizardPageFormId(), false);
		super.handlePreviousAction();
	}

	@Override
	protected void handleNextAction() {
		// The customer message is set only when the wizard behavior accepts messages, and before
		// the base class moves on.
		if (parent.getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) parent.getWizardBehavior()).
			setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_ITEMS_ADDED"));
		}
		super.handleNextAction();
	}

	/**
	 * check if save should be done and returns SAVE_REQUIRED,
	 * SAVE_NOT_REQUIRED or DO_NOTHING based on whether save should be done, and
	 * what save type should be done.
	 */
	protected String isSaveRequired() {
		// Actions 1 and 2 force a save whether or not the page is dirty.
		if (getCurrentAction() == 2) {
			return "SAVE_REQUIRED";
		} else if (getCurrentAction() == 1) {
			return "SAVE_REQUIRED";
		} else if (isDirty()) {
			int saveData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			// The prompt's result decides the save: 0 saves, 1 posts the blank CSR message and
			// continues without saving, any other value leaves the page where it is.
			if (saveData == 0) {
				return "SAVE_REQUIRED";
			} else if (saveData == 1) {
				if (parent.getWizardBehavior() instanceof IYCDMessage) {
					((IYCDMessage) parent.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CSRM_BLANK"));
				}
			} else {
				return "DO_NOTHING";
			}
		}

		return "SAVE_NOT_REQUIRED";
	}

	public boolean showRelatedItemIcon(Object element) {
		// The icon shows for a product line with related lines, or a non-blank PS line, but only
		// when related items go to a popup and the line is neither a related line nor cancelled.
		return (hasRelatedLinesAndIsProdLine((Element) element) || hasRelatedProdLinesAndIsPSLine((Element) element))
				&& showRelatedItemsInPopup() && !isRelatedLine((Element) element)
				&& !isCancelledLine((Element) element) && showRelatedItems((Element) element);
	}

	public void reloadParent() {
		parent.layout(true, true);
	}

	public void addBundleChildren(Element order) {
		YCDOrderEntryAddItems.addBundleChildren(order, this);
	}

	public void addStyleItem(Element element, String modelItemID) {
		Element modelItemDetails = fetchItemDetails(element, modelItemID);
		setModel("styleChildItems", modelItemDetails);
		boolean openstylepopup = launchStyleItemsPopup(modelItemDetails);
		// The warning path rolls back the models of the last table row and refocuses entry. The
		// rollback is skipped when the table has no rows.
		if (!openstylepopup) {
			YRCPlatformUI.showWarning("No_Child_Items", "Style_Items_Error");
			
			Table tbl=(Table)getControl("tblOrderLines");
			ArrayList allTblRows=new ArrayList();
			TableItem[] tblItem=tbl.getItems();
			if(tblItem.length >0) {
				Element orderLine = (Element)tblItem[tbl.getItemCount()-1].getData(); 		
				resetModelsWhenItemCannotBeAdded(orderLine);
			}
			
			helper.setFocusAfterItemEntered();
		} else {
			YCDOrderEntryAddItems.addStyleItem(element, modelItemID, this);
		}
	}

	private boolean launchStyleItemsPopup(Element modelItemDetails) {
		// Void details (a failed or unmatched lookup) still allow the popup, so only a known
		// all-2000 child list blocks it.
		if (!YRCPlatformUI.isVoid(modelItemDetails)) {
			NodeList totalchildItemList = (NodeList) YRCXPathUtils.evaluate(modelItemDetails,
					"Item/ChildItemList/ChildItem", XPathConstants.NODESET);

			int totalChilditems = totalchildItemList.getLength();

			NodeList unpublishedchildItemList = (NodeList) YRCXPathUtils.evaluate(modelItemDetails,
					"Item/ChildItemList/ChildItem/PrimaryInformation[@Status='2000']", XPathConstants.NODESET);

			int noOfUnpublishedChilditems = unpublishedchildItemList.getLength();

			// Returns false only when every child carries Status 2000, which includes an item with
			// no children at all (0 == 0). For example, three children with two at 2000 opens the
			// popup, but three at 2000 does not.
			if (YRCPlatformUI.equals(Integer.valueOf(noOfUnpublishedChilditems), Integer.valueOf(totalChilditems)))
				return false;
			else
				return true;
		} else
			return true;
	}

	private Element fetchItemDetails(Element element, String modelItemID) {
		String callingOrganizationCode;
		String itemID;
		String defaultUom;
		Document inputXML = null;
		callingOrganizationCode = sOrgCode;
		defaultUom = YRCXmlUtils.getAttribute(element, "UnitOfMeasure");
		Timestamp pricingDate = null;
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("PricingDate"))) {
			pricingDate = YRCXmlUtils.getDateTimeAttribute(getInputElement(), "PricingDate", false);
		}
		itemID = YRCXmlUtils.getAttribute(element, ("ItemID"));
		// Falls back to the enterprise code when no organization code is set.
		if (YRCPlatformUI.isVoid(callingOrganizationCode)) {
			callingOrganizationCode = sEnterpriseCode;
		}
		// BuyerUserId goes into the item list input only when customerSearchRule is "N".
		if (YRCPlatformUI.equals(customerSearchRule, "N"))
			inputXML = YCDInputXMLUtils.getItemListForStyleSizePopup(callingOrganizationCode, itemID, defaultUom, "",
					getInputElement().getAttribute("CustomerID"), getInputElement().getAttribute("Currency"),
					pricingDate, getInputElement().getAttribute("BuyerUserId"));
		else
			inputXML = YCDInputXMLUtils.getItemListForStyleSizePopup(callingOrganizationCode, itemID, defaultUom, "",
					getInputElement().getAttribute("CustomerID"), getInputElement().getAttribute("Currency"),
					pricingDate);
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		ctx.setApiName("getItemListForOrderingModelItem");
		ctx.setInputXml(inputXML);
		new YRCApiCaller(ctx, true).invokeApi();
		return handleModelItemApiCompletion(ctx);

	}

	private Element handleModelItemApiCompletion(YRCApiContext ctx) {
		// A status of zero or below means the call failed. That case, like any other API name,
		// yields null, and callers treat null as "no details".
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Api failed: " + ctx.getApiName());
		} else if (YRCPlatformUI.equals("getItemListForOrderingModelItem", ctx.getApiName())) {
			return ctx.getOutputXml().getDocumentElement();
		}
		return null;
	}

	public boolean canItemBeDeleted(Element element) {
		return YCDOrderEntryAddItems.canItemBeDeleted(element, this, ((YRCEditorInput) getInputObject()).getTaskName());
	}

	public void clearConfigurations() {
		// Drops every recorded configuration change. The next setItemConfigurationModel starts
		// from null.
		modifiedConfigurations = null;
	}

	public double getDoubleLinePrice(Element element) {
		double orderedQty = 0.00;
		// An unparseable quantity makes the line price 0.00. Otherwise, for example, 3 × 12.50
		// gives 37.50.
		try {
			orderedQty = getDoubleQty(YRCXmlUtils.getAttributeValue(element,
					"/OrderLine/OrderLineTranQuantity/@OrderedQty"));
		} catch (Exception e) {
			return 0.00;
		}
		orderedQty = getDoubleQty(YRCXmlUtils.getAttributeValue(element, "/OrderLine/OrderLineTranQuantity/@OrderedQty"));
		Element linePriceInfo = YRCXmlUtils.getChildElement(element, "LinePriceInfo", true);
		double unitPrice = YRCXmlUtils.getDoubleAttribute(linePriceInfo, "DisplayUnitPrice");
		return orderedQty * unitPrice;
	}

	public String getImageThemeForNotesColumn(Element element) {
		return YCDOrderEntryAddItems.getImageThemeForNotesColumn(element,
				((YRCEditorInput) getInputObject()).getTaskName());
	}

	public String getItemDisplay(Element element) {
		return YCDOrderEntryAddItems.getItemDisplay(element);
	}

	public String getLinePrice(Element orderLine, Element order) {
		return YCDOrderEntryAddItems.getLinePrice(orderLine, order, this);
	}

	public String getPrice(Element itemElement, String attr, double orderedQty) {
		return YCDOrderEntryAddItems.getPrice(itemElement, attr, orderedQty);
	}

	public String getThemeForRelatedIcon(Element childLineElement) {
		return YCDOrderEntryAddItems.getThemeForRelatedIcon(childLineElement);
	}

	public String getUOM(Element element, Element itemUOMMasterList) {
		String unitOfMeasure = YRCXmlUtils.getAttributeValue(element,
				"/OrderLine/OrderLineTranQuantity/@TransactionalUOM");
		String unitOfMeasureDescription = "";

		// Returns "" when the line has no TransactionalUOM or no master entry matches. Otherwise
		// the first matching entry's description is used.
		if (!YRCPlatformUI.isVoid(unitOfMeasure)) {

			Iterator I = YRCXmlUtils.getChildren(itemUOMMasterList);
			while (I.hasNext()) {
				Element eUom = (Element) I.next();
				if (eUom.getAttribute("UnitOfMeasure").equals(unitOfMeasure)) {
					unitOfMeasureDescription = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
					return unitOfMeasureDescription;
				}
			}

		}

		return unitOfMeasureDescription;
	}

	public Element getUOMList(Element orderLineElement, String property) {
		Element uomList = null;
		String currentItem = YRCXmlUtils.getAttributeValue(orderLineElement, "OrderLine/Item/@ItemID");

		// The cache is keyed by item ID. A void entry is reported as null.
		uomList = itemUomModelMap.get(currentItem);
		if (!YRCPlatformUI.isVoid(uomList)) {
			return uomList;
		}
		return null;
	}

	public boolean hasRelatedProdLinesAndIsPSLine(Element element) {
		String itemGroupCode = element.getAttribute("ItemGroupCode");
		// True only for ItemGroupCode "PS" on a line that is not blank.
		if (YRCPlatformUI.equals(itemGroupCode, "PS") && !isBlankLine(element))
			return true;
		else
			return false;
	}

	private String getUnitOfMeasureDescription(String uom) {
		String unitOfMeasureDescription = "";
		// Same matching as getUOM, but against the page's getItemUOMMasterList model, so "" comes
		// back when the UOM is not found.
		Iterator I = YRCXmlUtils.getChildren(getModel("getItemUOMMasterList"));
		while (I.hasNext()) {
			Element eUom = (Element) I.next();
			if (eUom.getAttribute("UnitOfMeasure").equals(uom)) {
				unitOfMeasureDescription = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
				return unitOfMeasureDescription;
			}
		}
		return unitOfMeasureDescription;
	}

	public String getUnitPrice(Element eOrderLine, Element eOrder) {
		if (!YRCPlatformUI.isVoid(eOrder)) {
			String currency = YRCXmlUtils.getAttributeValue(eOrder, "/Order/PriceInfo/@Currency");

			if (!YRCPlatformUI.isVoid(eOrderLine)) {
				// Blank lines always show 0.00 in the order currency, whatever price attributes
				// they carry.
				if (YRCXmlUtils.getBooleanAttribute(eOrderLine, "IsBlankLine")) {
					return YCDFormatUtils.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", "0.00"),
							currency, null);
				}

				// Price lookup order: ComputedPrice/@UnitPrice, then
				// LinePriceInfo/@DisplayUnitPrice, then LinePriceInfo/@UnitPrice, then the item's
				// price for the ordered quantity.
				String orderLineUnitPrice = YRCXmlUtils.getAttributeValue(eOrderLine,
						"/OrderLine/ComputedPrice/@UnitPrice");

				if (YRCPlatformUI.isVoid(orderLineUnitPrice)) {
					orderLineUnitPrice = YRCXmlUtils.getAttributeValue(eOrderLine,
							"/OrderLine/LinePriceInfo/@DisplayUnitPrice");
					if (YRCPlatformUI.isVoid(orderLineUnitPrice)) {
						orderLineUnitPrice = YRCXmlUtils.getAttributeValue(eOrderLine,
								"/OrderLine/LinePriceInfo/@UnitPrice");
					}
				}
				// if new configuration has been added to this line, then return
				// empty string.
				String uniqueKey = eOrderLine.getAttribute("TransactionalLineId");
				// A modified configuration hides the price even when one of the attributes above
				// supplied it.
				if (isModifiedConfiguration(uniqueKey)) {
					return "";
				}

				if (YRCPlatformUI.isVoid(orderLineUnitPrice)) {

					Element itemElement = getItemElement(uniqueKey);
					double orderedQty = 0.00;
					try {
						orderedQty = getDoubleQty(YRCXmlUtils.getAttributeValue(eOrderLine,
								"/OrderLine/OrderLineTranQuantity/@OrderedQty"));
					} catch (Exception e) {
						// An unparseable quantity shows no price rather than pricing at zero.
						return "";
					}
					String unitPrice = getPrice(itemElement, "UnitPrice", orderedQty);

					orderLineUnitPrice = unitPrice;

				}

				if (!YRCPlatformUI.isVoid(orderLineUnitPrice)) {
					String formattedPrice = YRCFormatUtils.getFormattedValue("@DisplayUnitPrice", orderLineUnitPrice);
					return YCDFormatUtils.getFormattedCurrency(formattedPrice, currency, null);
				}
			}
		}
		return "";
	}

	public boolean hasAssociations(Element item) {
		return YCDOrderEntryAddItems.hasAssociations(item);
	}

	public boolean hasNotes(Element element) {
		return YCDOrderEntryAddItems.hasNotes(element);
	}

	public boolean hasOrderLineKey(Element element) {
		return YCDOrderEntryAddItems.hasOrderLineKey(element);
	}

	public boolean hasRelatedLines(Element element) {
		return YCDOrderEntryAddItems.hasRelatedLines(element, this);
	}

	public boolean isBlankLine(Element selectedOrderLine) {
		return YCDOrderEntryAddItems.isBlankLine(selectedOrderLine);
	}

	public boolean isBundleParent(Element selectedOrderLine) {
		return YCDOrderEntryAddItems.isBundleParent(selectedOrderLine);
	}

	public boolean isCancelledLine(Element element) {
		return YCDOrderEntryAddItems.isCancelledLine(element);
	}

	public boolean isModelItem(Element itemElement) {
		return YCDOrderEntryAddItems.isModelItem(itemElement);
	}

	public boolean isRelatedLine(Element orderLineElem) {
		return YCDOrderEntryAddItems.isRelatedLine(orderLineElem);
	}

	public boolean isModifiedConfiguration(String uniqueKey) {
		return YCDOrderEntryAddItems.isModifiedConfiguration(uniqueKey, modifiedConfigurations);
	}

	public boolean hasModifiedConfigurations() {
		return YCDOrderEntryAddItems.hasModifiedConfigurations(modifiedConfigurations);
	}

	public Element getParentOrderLine(Element orderLineElem) {
		return YCDOrderEntryAddItems.getParentOrderLine(orderLineElem, this);

	}

	public Element getItemConfigurationXml(Element eOrderLine) {
		return YCDOrderEntryAddItems.getItemConfigurationXml(getUniqueKey(eOrderLine)[0], this);
	}

	public String getRelationshipTypeForAssociationType(String associationType) {
		return YCDOrderEntryAddItems.getRelationshipTypeForAssociationType(associationType, getModel("AsscRelation"));
	}

	public String getListPriceForNewLine(Element orderLine, Element itemElement) {
		String listPrice = null;
		try {
			listPrice = getPrice(itemElement, "ListPrice",
					getDoubleQty(YRCXmlUtils.getAttributeValue(orderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty")));
		} catch (NumberFormatException e) {
			YRCXmlUtils.setAttributeValue(orderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty", "");
			listPrice = getPrice(itemElement, "ListPrice", 0.00);
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("The ordered qty was not a string hence resetting the qty to null");
		}
		return listPrice;
	}

	public String getUnitPriceForNewLine(Element orderLine, Element itemElement) {
		String unitPrice = null;
		try {
			String orderedQty = YRCXmlUtils.getAttributeValue(orderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty");
			unitPrice = getPrice(itemElement, "UnitPrice", getDoubleQty(orderedQty));
		} catch (NumberFormatException e) {
			YRCXmlUtils.setAttributeValue(orderLine, "/OrderLine/OrderLineTranQuantity/@OrderedQty", "");
			unitPrice = getPrice(itemElement, "UnitPrice", 0.00);
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("The ordered qty was not a string hence resetting the qty to null");
		}
		return unitPrice;
	}

	/**
	 * Void maps to 0. Any other non-numeric text throws NumberFormatException, which the pricing
	 * methods catch.
	 */
	private double getDoubleQty(String orderedQty) {
		return YRCPlatformUI.isVoid(orderedQty) ? 0.00 : Double.parseDouble(orderedQty);
	}

	public void setItemConfigurationModel(Element configXml, Element eOrderLine) {
		// The helper's return value replaces the whole list, so the field tracks whatever it
		// returns, including a new list when the field was null.
		modifiedConfigurations = YCDOrderEntryAddItems.setItemConfigurationModel(configXml, getUniqueKey(eOrderLine)[0],
				modifiedConfigurations, this);

	}

	/**
	 * Returns {value, attribute name}. OrderLineKey wins over TransactionalLineId. Returns null
	 * when neither is set, so callers that read [0] need a line carrying one of them.
	 */
	private String[] getUniqueKey(Element eOrderLine) {

		if (!YRCPlatformUI.isVoid(eOrderLine.getAttribute("OrderLineKey"))) {
			return new String[] { eOrderLine.getAttribute("OrderLineKey"), "OrderLineKey" };
		} else if (!YRCPlatformUI.isVoid(eOrderLine.getAttribute("TransactionalLineId"))) {
			return new String[] { eOrderLine.getAttribute("TransactionalLineId"), "TransactionalLineId" };
		}

		return null;
	}

	@Override
	public void setModel(String sNamespace, Element eModel) {
		super.setModel(sNamespace, eModel);
	}

	/**
	 * This is the live map, so entries added by callers are seen by this page.
	 */
	public HashMap getRelatedItemMap() {
		return relatedItemMap;
	}

	public boolean isDeliveryOverrideUEImplemented() {

		return isUEImpl;
	}

	public void handleNoQuantity(Element itemElement, Element eOrderLine) {

		// An item added from item inquiry under rule "02" gets its OrderedQty cleared. Otherwise
		// line errors are removed when rule "02" hides quantity, when the item did not come from
		// item inquiry, or under rule "01". The ordered quantity is set afterwards in every case.
		if (!YRCPlatformUI.isVoid(itemElement.getUserData("AddedFromItemInquiry"))
				&& "02".equals(tabFocusSetRule)) {
			eOrderLine.setAttribute("OrderedQty", "");
		} else if ((tabFocusSetRule.equals("02") && !showQty())
				|| YRCPlatformUI.isVoid(itemElement.getUserData("AddedFromItemInquiry"))
				|| "01".equals(tabFocusSetRule)) {
			helper.removeErrors(eOrderLine);
		}
		setOrderedQty(itemElement, eOrderLine, !showQty());
	}

	public Element getItemDetailsNameSpace() {
		return YCDOrderEntryAddItems.getItemDetailsNameSpace(getModel("ItemDetailsNameSpace"));
	}

	public boolean isPickUpAllowedAtEnterpriseLevel() {
		return YCDOrderEntryAddItems.isPickUpAllowedAtEnterpriseLevel(this);
	}

	public boolean showDeliverySeparately() {
		return YCDOrderEntryAddItems.showDeliverySeparately(this);
	}

	public String getDeliveryMethodToDefault(Element itemElement, String deliveryMethodToDefault) {
		return YCDOrderEntryAddItems.getDeliveryMethodToDefault(itemElement, deliveryMethodToDefault,
				parent.tblOrderLines, this);
	}

	public boolean isDeliveryAllowed(Element primaryInfoElemenet) {
		return YCDOrderEntryAddItems.isDeliveryAllowed(primaryInfoElemenet);
	}

	public boolean isDeliveryMethodAllowed(Element item, String deliveryMethod) {
		return YCDOrderEntryAddItems.isDeliveryMethodAllowed(item, deliveryMethod, this);
	}

	public boolean isPickupAllowed(Element primaryInfoElemenet) {
		return YCDOrderEntryAddItems.isPickupAllowed(primaryInfoElemenet);
	}

	public boolean isShippingAllowed(Element primaryInfoElemenet) {
		return YCDOrderEntryAddItems.isShippingAllowed(primaryInfoElemenet, this);
	}

	public String getOrgForAvailability() {
		return YCDOrderEntryAddItems.getOrgForAvailability(this);
	}

	public boolean canItemBeChanged(Element element) {
		return YCDOrderEntryAddItems.canItemBeChanged(element);
	}

	public boolean canQtyBeModified(Element element) {
		return YCDOrderEntryAddItems.canQtyBeModified(element, this);
	}

	public boolean canUOMBeModified(Element element) {
		return YCDOrderEntryAddItems.canUOMBeModified(element, this);
	}

	public void handleLookupIconSelected(String value) {
		YCDOrderEntryAddItems.handleLookupIconSelected(value, this);
	}

	public String getContextBillToID() {
		return sBillToID;
	}

	public String getContextUserID() {
		return sUserID;
	}

	public int getItemType(Element selectedOrderLine) {
		return YCDOrderEntryAddItems.getItemType(selectedOrderLine, this);
	}

	public boolean isRelatedToParentLine(String uniqueKey, Element itemDetails, Element orderLineElement,
			String parentOrderLineKey) {
		return YCDOrderEntryAddItems.isRelatedToParentLine(uniqueKey, itemDetails, orderLineElement, parentOrderLineKey);
	}

	public String getContextCurrency() {
		// Both context getters read from the order details model, so they follow whatever order
		// that model currently holds.
		Element order = getOrderDetailsNameSpace();
		return YRCXmlUtils.getAttributeValue(order, "/Order/PriceInfo/@Currency");
	}

	public String getContextBuyerUserId() {
		Element order = getOrderDetailsNameSpace();
		return YRCXmlUtils.getAttributeValue(order, "/Order/@BuyerUserId");
	}

	public Timestamp getContextPricingDate() {
		return null;
	}

	public Element getUOMModel() {
		return getModel("getItemUOMMasterList");
	}

	public String getCurrentOrderLineKey() {
		// Null when the preview panel's model has no order line key.
		if (hasOrderLineKey(getModel("PreviewPanelNameSpace")))
			return getModel("PreviewPanelNameSpace").getAttribute("OrderLineKey");
		else
			return null;
	}

	public String getOrderHeaderKey() {
		return sOrderHeaderKey;
	}

	public boolean isProdItemRequired() {
		return prodItemRequired.size() > 0;
	}

	public boolean isProdItemRequired(String key) {
		return prodItemRequired.containsKey(key);
	}

	// A void key is ignored. Passing false removes the key, and removing an absent key does
	// nothing.
	private void setProdItemRequired(String key, boolean isProdItemRequired) {
		if (YRCPlatformUI.isVoid(key))
			return;

		if (isProdItemRequired) {
			prodItemRequired.put(key, "Y");
		} else if (prodItemRequired.containsKey(key)) {
			prodItemRequired.remove(key);
		}
	}

	public void showRelatedProdLinePopUp(Element orderLineElem) {
		Element itemDetails = YRCXmlUtils.getChildElement(orderLineElem,
				"ItemDetails");
		String itemID = YRCXmlUtils.getAttribute(itemDetails, "ItemID");
		String uom = YRCXmlUtils.getAttribute(itemDetails, "UnitOfMeasure");
		double quantityFactor = getQuantityFactor(orderLineElem);
		Element selectedItem = YCDOrderEntryUtils.openRelatedProdLinePopup(
				sEnterpriseCode, sBillToID, itemID, uom);
		if (!YRCPlatformUI.isVoid(selectedItem)) {
			String serviceRelationShip = YCDApplicationContext.getInstance()
					.getServiceRelationShip(sEnterpriseCode);

			Document dom = YRCXmlUtils.createDocument("ItemList");
			Element itemListElem = dom.getDocumentElement();
			Element associationElem = YRCXmlUtils.createChild(itemListElem,
					"Association");
			YRCXmlUtils.setAttribute(associationElem, "AssociationType",
					serviceRelationShip);
			YRCXmlUtils.importElement(associationElem, selectedItem);

			// REPLACE or RELATE is decided from the list before massageRelatedItemsOutput reshapes
			// it.
			String replace = YCDOrderEntryUtils.isReplaceRequired(itemListElem) ? "REPLACE" : "RELATE";

			itemListElem = massageRelatedItemsOutput(itemListElem,
					quantityFactor);
			String transactionalID = orderLineElem
					.getAttribute("TransactionalLineId");
			itemListElem.setAttribute("ParentUniqueKey", transactionalID);
			itemListElem.setAttribute("ParentDeliveryMethod",
					orderLineElem.getAttribute("DeliveryMethod"));
			itemListElem.setAttribute("Function", replace);

			// Once a related item has been chosen for the parent line, that line no longer
			// requires one.
			if (isProdItemRequired(transactionalID))
				setProdItemRequired(transactionalID, false);

			getItemDetailsForNewlyAddedItems(itemListElem,
					"getCompleteItemListForOrderingWithOutAccessories",
					"AddedFromRelItems");
		}
	}

	@Override
	public void openServiceOptions() {
		// Nothing is opened when the service options link is missing or hidden.
		if (YRCPlatformUI.isVoid(parent.lnkPSOptions) || !parent.lnkPSOptions.isVisible()) {
			return;
		}
		
		// Seeds the checked map with the line's current options before the dialog input is built,
		// so setCheckedAttr marks them as checked.
		populateCheckedMapWithExistingOption();
		// Getting ready components to launch the Service options screen 
		Element inputElem = getInputForDSO();
		
		// Creating DSO Screen object and launching the same 
		YCDDSOScreen lineActionsPopup = new YCDDSOScreen(YRCPlatformUI.getShell(), 0, this.input, inputElem);			
		lineActionsPopup.addChangeListener(this);

		YCDDialog dialog = new YCDDialog(lineActionsPopup, 630, 350, YRCPlatformUI.getString("Manage_Service_Options"), "ApplicationTitleImage");
		// The options are read from the screen's behavior after open returns.
		dialog.open();
			
		// upon closing the Service options screen, take the options from the screen's model and, if any are present, apply them
		Element modelWithOptions = lineActionsPopup.getBehavior().getChangeOrderInput();
	
		if(!YRCPlatformUI.isVoid(modelWithOptions) && haveOptionsModified(modelWithOptions))
		{
			// get and store the order line options
			modifiedOptions = getorderlineoptions(modelWithOptions);
			// This must run before the options are imported into the order lines. It moves an
			// overridden price into the checked map and strips IsPriceOverridden, so the imported
			// options no longer carry that flag.
			updateCheckedMap(modifiedOptions);
			// For each order line in main order if the selected line has match, compare and replace the options with the ones in modifiedOptions
			if(null != modifiedOptions)
			{
				Element model = getModel("getSalesOrderDetailsForSummaryPage");
				Element orderLines = YRCXmlUtils.getChildElement(model, "OrderLines");
				Iterator<Element> i = YRCXmlUtils.getChildren(orderLines);
				while(i.hasNext())
				{
					Element orderLine = i.next();
					// The preview line is the line the dialog was opened for. It is compared with
					// every line of the order model.
					Element currentOrderLine = getModel("PreviewPanelNameSpace");
			
					// The line matches by order line key or by transactional line id
					if(!YRCPlatformUI.isVoid(orderLine.getAttribute("OrderLineKey")) && (orderLine.getAttribute("OrderLineKey").equals(currentOrderLine.getAttribute("OrderLineKey")))
						|| (orderLine.getAttribute("TransactionalLineId").equals(currentOrderLine.getAttribute("TransactionalLineId")))
							) {
						// Since && binds tighter than ||, the line matches either by a non-empty
						// OrderLineKey or by an equal TransactionalLineId.
						compareAndImportOptions(orderLine, modifiedOptions);
					}
				}
				// The field keeps these options after the dialog closes.
				// mergeAndPrepareOptionsForOLMode reads them the next time the dialog opens in
				// ORDER_LINE mode.
				setModel("ModifiedOptions", modifiedOptions, false);
			}
		}  
	}// openServiceOptions

	

	/**
	 * This method compared the options present in the modifiedOptions model and the parent order model
	 * If similar option is found in the parent model then it replaces that with the newer model.
	 * Else it just adds the option 
	 * @param orderLine
	 * @param modifiedOptions2
	 */
	private void compareAndImportOptions(Element orderLine, Element modifiedOptions2) {
		Iterator<Element> childOrderLineOptItr ;
		Iterator<Element> parentOrderLineOptItr;
		Element childOrderLineOpt;
		Element parentOrderLineOpt;

		boolean existing ; 
		String childOptID;
		String childOptUOM ;
		String parentOptID ;
		String parentOptUOM ;

		Element parentOrderLineOpts = YRCXmlUtils.getChildElement(orderLine, "OrderLineOptions");

		// If the OrderLineOptions element for the parent doesn't exist, 
		// just import the modified options element into the parent line
		if(YRCPlatformUI.isVoid(parentOrderLineOpts)){
			// With no OrderLineOptions on the line, the whole modified options element is imported
			// as it stands, with no per-option matching.
			YRCXmlUtils.importElement(orderLine, modifiedOptions);
			return;
		}

		childOrderLineOptItr = YRCXmlUtils.getChildren(modifiedOptions2);
		while (childOrderLineOptItr.hasNext()) {
			// Reset for each incoming option, so it is appended only when no existing option
			// matched it.
			existing = false; 
			childOrderLineOpt = childOrderLineOptItr.next();
			childOptID = YRCXmlUtils.getAttribute(childOrderLineOpt,"OptionItemID");
			childOptUOM = YRCXmlUtils.getAttribute(childOrderLineOpt,"OptionUOM");

			// compare with the existing options and replace the matching ones
			parentOrderLineOptItr = YRCXmlUtils.getChildren(parentOrderLineOpts);
			while (parentOrderLineOptItr.hasNext()) {
				parentOrderLineOpt = parentOrderLineOptItr.next();
				parentOptID = YRCXmlUtils.getAttribute(parentOrderLineOpt,"OptionItemID");
				parentOptUOM = YRCXmlUtils.getAttribute(parentOrderLineOpt,"OptionUOM");

				// Options are matched by OptionItemID and OptionUOM together. A matching option is
				// replaced, so it is not added a second time.
				if (YRCPlatformUI.equals(childOptID, parentOptID) && YRCPlatformUI.equals(childOptUOM, parentOptUOM)){
					parentOrderLineOpts.removeChild(parentOrderLineOpt);
					YRCXmlUtils.importElement(parentOrderLineOpts, childOrderLineOpt);
					existing = true;
				} 
			} // end while 

			if(!existing) // the service option is not already present in the parent. Hence just add it into the parent opt model
				YRCXmlUtils.importElement(parentOrderLineOpts, childOrderLineOpt);
		} // end OrderLineOptions loop
	}

	
	/**
	 * This method is used to check whether the order lines options have changed or not
	 * 
	 * @param modifiedOptions2
	 * @return true if the model holds any OrderLineOption else false 
	 */
	private boolean haveOptionsModified(Element modifiedOptions2){
		
		// Searches every descendant, so any OrderLineOption anywhere in the model counts as a
		// change.
		NodeList nl = modifiedOptions2.getElementsByTagName("OrderLineOption");
			if(null!=nl && nl.getLength()>0){
				return true;
			}		
		return false;	 
	}

	
	/**
	 * Marks the options already present on the current order line as checked
	 */
	private void populateCheckedMapWithExistingOption()
	{
		String key = null;
		Element currentOrderLine = getModel("PreviewPanelNameSpace");
		String transactionalLineId = YRCXmlUtils.getAttribute(currentOrderLine, "TransactionalLineId");
		String olk = YRCXmlUtils.getAttribute(currentOrderLine, "OrderLineKey");
		Element orderLineOptions = YRCXmlUtils.getChildElement(currentOrderLine, "OrderLineOptions");
		Iterator<Element> orderLineOptionItr = YRCXmlUtils.getChildren(orderLineOptions);
		while(orderLineOptionItr.hasNext()){
			Element orderLineOption = orderLineOptionItr.next();
			if(!YRCPlatformUI.isVoid(transactionalLineId)){
				// The key is OptionItemID + OptionUOM + line id, e.g. "OPT1" + "EACH" + "TL1"
				// gives "OPT1EACHTL1". The same rule is used in updateCheckedMap and
				// setCheckedAttr, so all three must change together.
				key = orderLineOption.getAttribute("OptionItemID")+orderLineOption.getAttribute("OptionUOM")+transactionalLineId;
			}
			// the order line key, when present, takes precedence
			if(!YRCPlatformUI.isVoid(olk)){
				// When the line has an OrderLineKey, it replaces the transactional line id in the
				// key.
				key = orderLineOption.getAttribute("OptionItemID")+orderLineOption.getAttribute("OptionUOM")+olk;
			}
			if(!checkedOrderLineOptionsMap.containsKey(key)){
				checkedOrderLineOptionsMap.put(key, "Y");
			}
		}
	}

	
	/**
	 * Updates the checked options map from the given options; removed options are unchecked
	 * and overridden prices are remembered
	 * @param modifiedOptions2
	 */
	private void updateCheckedMap(Element modifiedOptions2)
	{
		Iterator<Element> itr = YRCXmlUtils.getChildren(modifiedOptions2);
		String key = "";
		Element option = null;
		while(itr.hasNext()){
			option = itr.next();
			if(!YRCPlatformUI.isVoid(getModel("PreviewPanelNameSpace").getAttribute("TransactionalLineId"))){
				key = option.getAttribute("OptionItemID")+option.getAttribute("OptionUOM")+getModel("PreviewPanelNameSpace").getAttribute("TransactionalLineId");
			}
			if(!YRCPlatformUI.isVoid(getModel("PreviewPanelNameSpace").getAttribute("OrderLineKey"))){
				key = option.getAttribute("OptionItemID")+option.getAttribute("OptionUOM")+getModel("PreviewPanelNameSpace").getAttribute("OrderLineKey");
			}
			if(checkedOrderLineOptionsMap.containsKey(key)){
				// An option already in the map is unchecked only by Action REMOVE. An option not
				// yet in the map is added whatever its Action.
				if(option.getAttribute("Action").equals("REMOVE")){
					checkedOrderLineOptionsMap.remove(key);
				}
				else{
					checkedOrderLineOptionsMap.put(key, "Y");
				}
			}
			else{
				checkedOrderLineOptionsMap.put(key, "Y");
			}
			if("Y".equals(option.getAttribute("IsPriceOverridden"))){
				// The overridden price is stored under the option key plus "_OptionPrice", e.g.
				// "OPT1EACHTL1_OptionPrice". Removing IsPriceOverridden keeps a later pass over
				// the same element from recording it again.
				checkedOrderLineOptionsMap.put(key+"_OptionPrice", option.getAttribute("OptionPrice"));
				option.removeAttribute("IsPriceOverridden");
			}
		}
	}

	
	/**
	 * Get the Order 'being built' model from the DSO screen and return them as OrderLineOptions XML
	 * @param modelWithOptions
	 * @return the OrderLineOptions element of the first order line, or null
	 */
	private Element getorderlineoptions(Element modelWithOptions)
	{
		// Only the first OrderLine of the dialog model is read. Without one, null is returned and
		// the order model is left untouched.
		Element oLines = YRCXmlUtils.getChildElement(modelWithOptions, "OrderLines");
		Element oLine = YRCXmlUtils.getChildElement(oLines, "OrderLine");
		if(null!=oLine){
			return YRCXmlUtils.getChildElement(oLine, "OrderLineOptions");
		}
		else{
			return null;
		}
	}

	
	/**
	 * Builds the order input for the service options screen
	 * @return
	 */
	private Element getInputForDSO() {
		
	
		String organizationCode;
		Element ItemOptions;
		Element itemDetailsModel;
		
		// The mode depends on whether the preview line already has an OrderLineKey. It is also
		// written onto the editor input XML for the service options screen.
		String OLOptionMode = "";
		((YRCEditorInput) input).getXml();
		if(input instanceof YRCEditorInput){
			Element orderLine1 = getModel("PreviewPanelNameSpace");
			if(null!=orderLine1 && !YRCPlatformUI.isVoid(orderLine1.getAttribute("OrderLineKey"))){
				((YRCEditorInput) input).getXml().setAttribute("Mode", "ORDER_LINE");
				OLOptionMode = "ORDER_LINE";
			}
			else{
				((YRCEditorInput) input).getXml().setAttribute("Mode", "ORDER_LINE_NO_ORDER");
				OLOptionMode = "ORDER_LINE_NO_ORDER";
			}
		}
		
		Element orderLine = getModel("PreviewPanelNameSpace");
		Document dummyorder = YRCXmlUtils.createDocument("Order");
		Element dummyorderLines = YRCXmlUtils.createChild(dummyorder.getDocumentElement(), "OrderLines");
		// ---------------- IF MODE is ORDER_LINE_NO_ORDER then build the options from the item's option list
		if(OLOptionMode.equals("ORDER_LINE_NO_ORDER")){
			organizationCode = getOrgForAvailability();
			dummyorder.getDocumentElement().setAttribute("CallingOrganizationCode",organizationCode);
			
			itemDetailsModel = YRCXmlUtils.getChildElement(getModel("PreviewPanelNameSpace"), "ItemDetails");
			ItemOptions=YRCXmlUtils.getChildElement(itemDetailsModel, "ItemOptionList");
			
			Element dummyorderLine = YRCXmlUtils.createChild(dummyorderLines, "OrderLine");
			YRCXmlUtils.setAttribute(dummyorderLine,"Currency",YRCXmlUtils.getAttributeValue(getModel("getSalesOrderDetailsForSummaryPage"), "/Order/PriceInfo/@Currency"));
			Element dummyItem = YRCXmlUtils.createChild(dummyorderLine, "Item");
			YRCXmlUtils.setAttribute(dummyItem, "ItemID", YRCXmlUtils.getAttribute(itemDetailsModel, "ItemID"));
			YRCXmlUtils.setAttribute(dummyItem,"ItemShortDesc", YRCXmlUtils.getAttributeValue(itemDetailsModel, "/ItemDetails/PrimaryInformation/@ShortDescription"));
			// The true argument creates OrderLineOptions when it is absent.
			Element dummyOptions = YRCXmlUtils.getChildElement(dummyorderLine, "OrderLineOptions", true);
			Iterator<Element> optionsItr = YRCXmlUtils.getChildren(ItemOptions);
			Element dummyOption = null;
			Element itemOption = null;
			while(optionsItr.hasNext()){
				itemOption = optionsItr.next();
				dummyOption = YRCXmlUtils.createChild(dummyOptions, "OrderLineOption");
				getOrderLineOptionFromItemOption(dummyOption,itemOption);
				setCheckedAttr(dummyOption);
			}
		}else if(OLOptionMode.equals("ORDER_LINE")){
			// ---------------- IF MODE is ORDER_LINE then use current order line for populating options
			setCheckedAttrForLine(orderLine);
			YRCXmlUtils.getChildElement(orderLine, "OrderLineOptions");
			mergeAndPrepareOptionsForOLMode(orderLine);
			YRCXmlUtils.setAttribute(orderLine, "Currency",YRCXmlUtils.getAttributeValue(getModel("getSalesOrderDetailsForSummaryPage"), "/Order/PriceInfo/@Currency"));
			YRCXmlUtils.importElement(dummyorderLines, orderLine);
		}
		return dummyorder.getDocumentElement();
	}

	
	
	// Merges the options changed in the previous dialog session into the line's saved options. A
	// saved option matching by OptionItemID and OptionUOM gets Checked="Y", or "N" when the
	// change's Action is REMOVE. A change with no match and no REMOVE is cloned and appended with
	// Checked="Y".
	private void  mergeAndPrepareOptionsForOLMode(Element orderLine){
		Iterator<Element> itrModifiedOptions = YRCXmlUtils.getChildren(modifiedOptions);
		Element savedLineOptions = YRCXmlUtils.getChildElement(orderLine, "OrderLineOptions");
		// getElementsByTagName returns a live NodeList, so clones appended below are also compared
		// against the changes that come after them.
		NodeList savedOptions = orderLine.getElementsByTagName("OrderLineOption");
		
		
		Element modifiedOpton = null;
		Element savedOption = null;
		while(itrModifiedOptions.hasNext()){
			modifiedOpton = itrModifiedOptions.next();
			boolean optionFound = false;
			for(int i=0;i<savedOptions.getLength();i++){
				savedOption = (Element)savedOptions.item(i);
					
				if(areOrderOptionsame(modifiedOpton,savedOption)){
					// Stops at the first match when keeping an option. A REMOVE goes on scanning,
					// so every matching saved option is marked "N".
					if(!modifiedOpton.getAttribute("Action").equals("REMOVE")){
						savedOption.setAttribute("Checked", "Y");
						optionFound = true;
						break;	
					}
					else{
						optionFound = true;
						savedOption.setAttribute("Checked", "N");
					}					
				}
			}
			if(!optionFound && !modifiedOpton.getAttribute("Action").equals("REMOVE")){
				modifiedOpton.setAttribute("Checked", "Y");
				YRCXmlUtils.importElement(savedLineOptions, (Element)modifiedOpton.cloneNode(true));
			}
		}
	}

	private void setCheckedAttrForLine(Element orderLine)
	{
		Element olOptions = YRCXmlUtils.getChildElement(orderLine, "OrderLineOptions");
		updateCheckedMap(olOptions);
		Iterator<Element>  itr = YRCXmlUtils.getChildren(olOptions);
		Element option  = null;
		while(itr.hasNext()){
			option = itr.next();
			setCheckedAttr(option);
		}
		
	}

	
	/**
	 * Marks the option as checked and applies an overridden price, when the map holds them
	 * @param dummyOption
	 */
	private void setCheckedAttr(Element dummyOption)
	{
		String key="";
		if(!YRCPlatformUI.isVoid(getModel("PreviewPanelNameSpace").getAttribute("TransactionalLineId"))){
			key = dummyOption.getAttribute("OptionItemID")+dummyOption.getAttribute("OptionUOM")+getModel("PreviewPanelNameSpace").getAttribute("TransactionalLineId");
		}
		if(!YRCPlatformUI.isVoid(getModel("PreviewPanelNameSpace").getAttribute("OrderLineKey"))){
			key = dummyOption.getAttribute("OptionItemID")+dummyOption.getAttribute("OptionUOM")+getModel("PreviewPanelNameSpace").getAttribute("OrderLineKey");
		}

		// This only ever sets Checked="Y". An option whose key is absent keeps whatever Checked
		// value it already has.
		if(checkedOrderLineOptionsMap.containsKey(key))
		{
			dummyOption.setAttribute("Checked", "Y");
		}
		if(checkedOrderLineOptionsMap.containsKey(key+"_OptionPrice"))
		{
			dummyOption.setAttribute("OptionPrice", checkedOrderLineOptionsMap.get(key+"_OptionPrice"));
		}	
	}

	
	/**
	 * Copies the item option's attributes onto the order line option
	 * @param dummyOption
	 * @param itemOption
	 */
	private void getOrderLineOptionFromItemOption(Element dummyOption,
			Element itemOption) {
		Element eleOption = itemOption;
		Element newOption = dummyOption;
		// The item option spells the attribute OptionItemId, while the order line option spells it
		// OptionItemID.
		newOption.setAttribute("OptionItemID",eleOption.getAttribute("OptionItemId") );
		newOption.setAttribute("OptionDescription",eleOption.getAttribute("OptionItemShortDesc") );
		newOption.setAttribute("OptionPrice",eleOption.getAttribute("OptionPrice") );
		newOption.setAttribute("OptionUOM",eleOption.getAttribute("OptionUOM") );
		// Options built from the item list start at quantity 1.00 and are flagged as new.
		newOption.setAttribute("Quantity","1.00" );
		newOption.setAttribute("NewOption","Y" );
	}

	 
	// The two elements spell the item id attribute differently, so each side reads its own
	// spelling.
	private boolean areItemOptionOrderOptionsame(Element ItemOption , Element OrderLineOption){
		return OrderLineOption.getAttribute("OptionItemID").equals(ItemOption.getAttribute("OptionItemId"))
		&& OrderLineOption.getAttribute("OptionUOM").equals(ItemOption.getAttribute("OptionUOM"));
	}

	private boolean areOrderOptionsame(Element OrderLineOption1 , Element OrderLineOption2){
			return OrderLineOption1.getAttribute("OptionItemID").equals(OrderLineOption2.getAttribute("OptionItemID"))
			&& OrderLineOption1.getAttribute("OptionUOM").equals(OrderLineOption2.getAttribute("OptionUOM"));
		}

	private Element getCurrencyModel(){
		Document returnDOM = YRCXmlUtils.createDocument("Currency");
		Element currency = returnDOM.getDocumentElement();
		YRCXmlUtils.setAttribute(currency,"Currency",this.enterpriseCurrency);
		return currency;
	}
}
