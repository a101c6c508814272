package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDChangeExchangeTypePopup;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxItemInputXML;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDDebugUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds the non-widget state of the add-item page. The public methods appendOrderLine and
 * callUpdateApi form the save path. Every call sent with callApi from here is answered in
 * handleApiCompletion. customApiHandler interprets failures of the load call and of changeOrder
 * and createOrder.
 */
public class YCDOrderEntryAddItemPageBehavior extends YCDWizardPageBehavior implements IYCDUnitPriceDisplayLine {

	/**
	 * Page whose widgets this behavior drives. It is assigned in the constructor before readInput
	 * reads it.
	 */
	private YCDOrderEntryAddItemPage page;

	/**
	 * Order request being built for the next save. appendOrderLine creates it lazily from a draft
	 * copy of OrderDetails, and callUpdateApi and the child lookups read it. customApiHandler,
	 * deleteTargetModel and the create handlers set it back to null, so the next save starts
	 * afresh.
	 */
	private Element targetOrderElem;

	/**
	 * Ship-to address of the loaded order, taken in handleSalesOrder. setPersonInfoZip and the
	 * style popup's shipToAddressStyle model can replace it. callUpdateApi imports it into the
	 * save request when the request has none.
	 */
	private Element personInfoShipToElem;

	/**
	 * Bill-to address of the loaded order. Only handleSalesOrder sets it. While it and the ship-to
	 * are both empty, createLinesforDraftOrder fetches country data.
	 */
	private Element personInfoBillToElem;

	/**
	 * Cached Currency element built by getCurrencyElem. In the order entry wizard, the first
	 * element built is reused from then on.
	 */
	private Element currencyElem;

	/**
	 * Editor input whose Order attributes feed readInput. pageAboutToBeShown replaces it with the
	 * active editor's input, and it also changes when a created order becomes the new input.
	 */
	private Object inputObject;

	/**
	 * Initialised from the default exchange type rule once the superclass constructor has run.
	 * setExchangeType and the change popup update it. It is sent as ExchangeType on save when the
	 * order references a return or the change link is visible.
	 */
	private String exchangeType = getRule("YCD_DEFAULT_EXCHANGE_TYPE");

	/**
	 * Empty until a loaded input carries an OrderHeaderKey. An empty value makes the page treat
	 * the order as new, with order status 3.
	 */
	private String orderHeaderKey;
	
	/**
	 * Seller of the loaded order. When it is still empty at save time, callUpdateApi fills it with
	 * the enterprise code, or with the store in the store application.
	 */
	private String seller = "";
	private String enterpriseCode;
	private String sOrgCode;
	
	/**
	 * Buyer, bill-to and contact ids read by readInput. Non-empty ones are copied onto a
	 * createOrder request. Buyer and bill-to also go into every item list input built for the
	 * lines.
	 */
	private String sUserID = null;
	private String sBillToID = null;
	private String sContactID = null;
	/**
	 * Separate changeOrder input collecting lines whose Action is REMOVE. appendOrderLine creates
	 * it on the first such line, callChangeOrderWithModifyWorkOrderAPI sends it as a second
	 * changeOrder, and pageAboutToBeShown clears it.
	 */
	private Element removeLineChangeOrderElem = null;
	private final String API_ITEM_UOM_LIST = "getItemUOMList";

	private final String API_ITEM_AVAIL = "getFulfillmentOptionsForLines";
	private final String API_FIND_INVENTORY = "findInventory";
	/**
	 * Item list API used by callMultiApiToLoadScreen. initPage switches it to the without-price
	 * variant when the related lines popup rule is Y. addComputedPrice then fills the missing
	 * prices from the search result.
	 */
	private String API_ITEM_WITH_ACCESSORY = "getItemListForOrderingWithAccessories";
	private String API_ITEM_WITH_ACCESSORY_WITHOUT_PRICE = "getItemListForOrderingWithoutPrice";
	
	private static final String GET_SALES_ORDER_DETAILS = "getSalesOrderDetailsWithAddressesAndOrderLines";
	
	// Order as it was first loaded, before any lines were added on this page.
	private Element orderElementBeforeAddition = null;
	/**
	 * Set by saveAndClosePage(boolean). handleCloseAction opens the order or return summary
	 * afterwards only while it is true.
	 */
	private boolean openOrderSummary;
	
	/**
	 * Names of columns or features hidden by rule, filled by setListOfFieldsToBeHidden. The values
	 * are UOM, Qty, UnitPrice, LinePrice, RelatedLinesPopUP and PriceBreakDown.
	 */
	ArrayList listOfFieldsToBeHidden=new ArrayList();
	/**
	 * Component lines of configurable bundles, keyed by the parent OrderLineKey, each value an
	 * ArrayList of line elements. handleSalesOrder rebuilds it on every load, and
	 * hasComponentLines reads it.
	 */
	private HashMap configurableComponentMap = new HashMap();
	/**
	 * Starts true and is recomputed in handleSalesOrder, where any DraftOrderFlag other than N,
	 * empty included, counts as draft. Order lines get availability checks on load only while it
	 * is true.
	 */
	private boolean isDraftOrder = true; // Flag identifies a draft order
	private String relatedLinesPopUpValue = "";
	
	/**
	 * Whether the delivery-method override user exit is implemented for the enterprise, set in
	 * readInput. When true, order lines and search items first go through callUserExit. Loading
	 * then continues to callMultiApiToLoadScreen from the invokeUE result.
	 */
	private boolean isUEImpl = false;
	private boolean isReturnWizard = false;
	/**
	 * Pending dirty flag raised through setModelItemAdded once style items are handled. It is
	 * passed to setDirty at the end of handleSalesOrder, and it is applied and cleared at the end
	 * of handleApiCompletion.
	 */
	private boolean isSetDirtyReqd = false;
	
	/**
	 * Return codes of isCSRMessageChangeForStyleItemReqd, compared in handleSalesOrder to pick the
	 * change item style messages.
	 */
	private int NO_STYLES_PRESENT = 0;
	private int NO_STYLE_ITEMS_CAN_BE_CANCELLED = 2;
	private int STYLE_ITEMS_CAN_BE_CANCELLED = 1;
	
	/**
	 * Wizard kind flags set by initPage from the current desktop page. The if/else chain there
	 * makes at most one of these and isReturnWizard true, and nothing clears them.
	 */
	private boolean isExchangeWizard;
	private boolean isOrderEntryWizard;
	
	/**
	 * Deep copy of the first non-draft order loaded. It keeps every line while handleSalesOrder
	 * detaches lines from the live element. updateNewLinesModel compares saved orders against its
	 * OrderLineKeys.
	 */
	private Element originalSalesOrderElement;
	/**
	 * Focus rule value read for the enterprise. In callMultiApiToLoadScreen, the values 01 and 02
	 * change how a line's starting quantity is chosen.
	 */
	private String tabFocusSetRuleValue;	
	/**
	 * Items chosen in the style popup. When an availability call follows, handleApiCompletion puts
	 * that call's output at index 1 before adding the style item.
	 */
	ArrayList<Element> alSelectedItem = null;
	/**
	 * DelMethod of the first child of the style popup's add-to-order element. It is kept for the
	 * addStyleItem call that may only run once availability returns.
	 */
	private String delMethod;
	/**
	 * page must be set before readInput, which falls back to page.getInput() when the input has no
	 * BillToID. The page starts out dirty.
	 */
	public YCDOrderEntryAddItemPageBehavior(YCDOrderEntryAddItemPage parent,
			String FormId, Object inputObject) {
		super(parent);
		YCDDebugUtils.clearTrace();
		this.page = parent;
		this.inputObject = inputObject;
		readInput(inputObject);
		setDirty(true);
	}

	/**
	 * Reads the enterprise, seller organization, bill-to, contact and buyer from the Order element
	 * of the editor input. It runs in the constructor and on every pageAboutToBeShown, so these
	 * fields always follow the current input.
	 */
	private void readInput(Object inputObject) {
		 enterpriseCode = ((YRCEditorInput) inputObject).getAttributeValue("Order/@EnterpriseCode");
		 sOrgCode = ((YRCEditorInput) inputObject).getAttributeValue("Order/@SellerOrganizationCode");
		 sBillToID = ((YRCEditorInput) inputObject).getAttributeValue("Order/@BillToID");
		 // Without a BillToID on the input, the BillToID attribute of the page's own input element
		 // is used, if the page has an input.
		 if(YRCPlatformUI.isVoid(sBillToID) && !YRCPlatformUI.isVoid(page.getInput())) {
			 sBillToID = YRCXmlUtils.getAttribute((Element)(((YRCEditorInput) page.getInput()).getInputObject()), "BillToID");
		 }
		 sContactID = ((YRCEditorInput) inputObject).getAttributeValue("Order/@CustomerContactID");
		 sUserID = ((YRCEditorInput) inputObject).getAttributeValue("Order/@BuyerUserId");
		 
		 // The user exit check is made per enterprise and is redone each time the input is read.
		 isUEImpl = YCDApplicationContext.getInstance().checkIfYCDOverrideDeliveryMethodUEIsImplemented(enterpriseCode);
	}

	/**
	 * Method returns enterprise code from Order
	 */
	public String getContextOrganizationCode() {
		return enterpriseCode;
	}

	@Override
	public void initPage() {
		// Locale and association data are requested through the cache manager with this behavior
		// as handler. The focus rule is read before loading because callMultiApiToLoadScreen
		// depends on it. The wizard flags, hidden fields and navigation are all set up before
		// createLinesforDraftOrder runs at the end.
		getLocaleListData();
		getAssociationRelationshipData();
		setFocusSetRule();
		
		/*
		 * isReturnWizard is used to identify if the current wizard is
		 * return entry
		 */
		
		Composite comp =YRCDesktopUI.getCurrentPage();
		// The wizard type decides later which input element is loaded, which currency is used and
		// how close and previous behave.
		if(comp instanceof YCDReturnEntryWizard) {
			isReturnWizard = true;
		} else if(comp instanceof YCDCreateExchangeForReturnOrderWizard) {
			isExchangeWizard = true;
		}else if(comp instanceof YCDOrderEntryWizard){

			isOrderEntryWizard=true;
		}

		//establish list of widgets which can be hidden based on rules
		setListOfFieldsToBeHidden();
		
		// Return controls are enabled only for the return and exchange wizards. Changing the
		// exchange type stays disabled until a loaded order passes isChangeExchangeTypeAllowed.
		page.enableReturnsUIControls(isReturnWizard() || isExchangeWizard(), false);
		hideHeaderAndFooterFields() ;
		
		// relatedLinesPopUpValue is filled only by setListOfFieldsToBeHidden, so this check must
		// stay after that call. With Y, item lists are fetched without price.
		if(relatedLinesPopUpValue.equalsIgnoreCase("Y")) { 
			API_ITEM_WITH_ACCESSORY = API_ITEM_WITH_ACCESSORY_WITHOUT_PRICE;
		}		
		
		/*
		 * Set the customer message unless the task is changing the item style
		 */
		if (page.getWizardBehavior() instanceof IYCDMessage) {
			// Only a YRCEditorInput carries the change task name, so other input types get no
			// customer message here.
			if(inputObject instanceof YRCEditorInput) {
				String taskName = ((YRCEditorInput) inputObject).getAttributeValue("Order/@ChangeTaskName");
				if(!"YCD_CHANGE_ITEM_STYLE".equalsIgnoreCase(taskName)) {
					((IYCDMessage) page.getWizardBehavior())
						.setCurrentCustomerMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CM_ADDLINE_ADD_ITEM_PAGE"));
				}
			}
		}

		/* if this is the first screen then disable the previous button */
		if (isFirstPage()) {
			
			// In the exchange wizard, the return navigation panel is also told that this is the
			// first screen.
			if (isExchangeWizard()) {
				page.getCompositeReturnNavigation().getBehavior()
						.setFirstScreen(true);
			}
			
			hideOrShowControl(page.getButtonPrevious(), false);
			hideOrShowControl(page.labelSteps, false);

			// With Previous hidden, Next spans both grid columns.
			GridData gridData10 = new GridData();
			gridData10.horizontalSpan = 2;
			page.buttonNext.setLayoutData(gridData10);
		}

		/* refresh the breadcrumbs panel */
		if (page.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {
			((YCDBreadCrumbWizardBehavior) page.getWizardBehavior())
					.getNavigationPanelPainter(page
							.getCompositeBreadCrumbs());
			page.layout(true, true);
		} else {
			page.repaintNavigatonPanelWithoutBreadCrumbs();
		}
		/* load the data */
		createLinesforDraftOrder();
		// Header widths are recomputed after the load has created the lines.
		page.reInitializeHeaderWidth();

	}

	private void setFocusSetRule() {
		// Read for the order's enterprise, unlike the rules read through getRuleValue.
		tabFocusSetRuleValue = getRule("YCD_FOCUS_NEXT_EDITABLE_FIELD",enterpriseCode);
	}

	/**
	 * Runs only the superclass initPage, without reloading data or rebuilding the layout.
	 */
	public void reOpenHelp(){
		super.initPage();
	}
	
	/**
	 * Fetches the locale list for the enterprise locale and hands it to the cache manager with
	 * this behavior as handler.
	 */
	private void getLocaleListData() {
		// fetch the current locale from the application context
		String localeCode = YCDApplicationContext.getInstance().getLocaleCode(enterpriseCode);

		// Find list of locales and store at Application Context Level
		Document localeList = YCDInputXMLUtils.getLocalList(localeCode);
		YCDApplicationContext.getInstance().getCacheManager().getLocaleList(localeList, this);
	}

	private void getAssociationRelationshipData() {
		// Find the association relationships and store them at Application
		// Context Level.
		Document eGetAssocRelData = YCDInputXMLUtils
				.getAsscRelationShipInput(enterpriseCode, getContextDocumentType());
		// handleApiCompletion matches the API name given here and stores the result as
		// AsscRelation. getOrderLineRelationship and getProductServiceAssocs use that model to map
		// relationship types.
		YCDApplicationContext.getInstance().getCacheManager()
				.getAssociationRelationshipList("getAssociationRelationshipList", eGetAssocRelData, this);

	}
	
	/**
	 * Always the sales order document type, even in the return wizard.
	 */
	public String getContextDocumentType() {
		return YCDApplicationContext.getInstance().getSalesOrderDocumentType();
	}

	// the exchange type can be changed only with permission, when the rule allows it and the exchange order statuses permit it
	private boolean isChangeExchangeTypeAllowed(Element exchangeOrder) {
		// see if the user has permission to change the type and if the
		// setting is set to allow changes to exchange type
		if ((YRCPlatformUI.hasPermission("ycdRCP0261") || YRCPlatformUI.hasPermission("SOPSOM0261")) && YRCXmlUtils.getBoolean(getRule("YCD_ALLOW_EXCHANGE_TYPE_TO_CHANGE"))) {
			// A null order never qualifies. Otherwise every status of the order must start with
			// 1000.
			if (!YRCPlatformUI.isVoid(exchangeOrder) && getExchangeOrderStatus(exchangeOrder)) {
				return true;
			}
		}

		// any other case, return false
		return false;
	}

	private boolean getExchangeOrderStatus(Element exchangeOrder) {
		/*
		 * returns true only if every status in the statuses element starts with 1000.
		 */
		Element oStatusesElem = YRCXmlUtils.getChildElement(exchangeOrder,
				"OrderStatuses");
		// Empty status values are skipped, and an empty status list passes. Example: statuses 1000
		// and 2000 return false at the second one.
		Iterator oStatusIter = YRCXmlUtils.getChildren(oStatusesElem);
		while (oStatusIter.hasNext()) {
			Element oStatus = (Element) oStatusIter.next();
			String status = oStatus.getAttribute("Status");
			if (!YRCPlatformUI.isVoid(status) && !status.startsWith("1000")) {
				return false;
			}
		}
		return true;
	}

	/*
	 * returns true if the current wizard is the return entry wizard
	 */
	boolean isReturnWizard() {
		return isReturnWizard;
	}

	/**
	 * Rule lookup without an enterprise code, unlike setFocusSetRule.
	 */
	private String getRuleValue(String ruleName) {
		return getRule(ruleName);
	}

	// check to see if this is the first screen as per the rule.
	public boolean isFirstPage()
	{
		// Order entry treats this page as first only when the multi-line screen sequence rule is
		// 1. The multi add line and create exchange wizards always start here, and other wizards
		// never do.
		YCDWizardBehavior wizardBehavior = page.getWizardBehavior();
		if (wizardBehavior instanceof YCDOrderEntryWizardBehavior) {

			/*
			 * get the screen sequence for multi add lines screen and see if it
			 * is 1
			 */
			String ruleValue = getRuleValue("YCD_MULTI_LINE_SCR_SEQ");
			if ("1".equals(ruleValue)) {
				return true;
			}

		} else if (wizardBehavior instanceof YCDMultiAddLineWizardBehavior
				|| wizardBehavior instanceof YCDCreateExchangeForReturnOrderWizardBehavior) {
			return true;
		}
		return false;
	}

	/**
	 * Rebuilds the OrderDetails model and, for an existing order, starts the load call whose
	 * result fills the lines. Without a header key, the page is set up at once as a new order.
	 * Called on init, on every showing and after in-place saves.
	 */
	private void createLinesforDraftOrder()
	{
		// The default delivery method is set before any line is created.
		page.setDefaultDeliveryMethod();

		Element inputElem = getModel("OrderDetails");

		// Both blocks derive the element the same way: from the editor input, or as a bare Order
		// for return and exchange. The second block runs whenever an element exists, so
		// OrderDetails is reset from these sources on every call.
		if (null == inputElem) {
			/*
			 * get the input element from editor input only if the wizard is not 
			 * return entry or create exchange for return order. For returns,
			 * the editor input is the return order and so cannot be used as input
			 * element. 
			 */
			if ((!isReturnWizard() && !isExchangeWizard())) {
				inputElem = ((YRCEditorInput) inputObject).getXml();
			} else {
				inputElem = YRCXmlUtils.createDocument("Order")
						.getDocumentElement();
				if (getWizBehavior() instanceof YCDReturnEntryWizardBehavior) {
					// In return entry, the exchange order key comes from the wizard behavior. An
					// ExchangeOrderHeaderKey on the editor input overrides it.
					inputElem.setAttribute("OrderHeaderKey",((YCDReturnEntryWizardBehavior) getWizBehavior())
							.getExchangeOrderKey());
				}
				String exchangeOrderHeaderKey = ((YRCEditorInput) inputObject)
						.getAttributeValue("/Order/@ExchangeOrderHeaderKey");
				if (!YRCPlatformUI.isVoid(exchangeOrderHeaderKey)) {
					inputElem.setAttribute("OrderHeaderKey",
							exchangeOrderHeaderKey);
				}

			}
		}

		if (null != inputElem) {
			/*
			 * get the input element from editor input only if the wizard is not 
			 * return entry or create exchange for return order. For returns,
			 * the editor input is the return order and so cannot be used as input
			 * element. 
			 */
			if ((!isReturnWizard() && !isExchangeWizard())) {
				inputElem = ((YRCEditorInput) inputObject).getXml();
			} else {
				inputElem = YRCXmlUtils.createDocument("Order")
						.getDocumentElement();
				if (getWizBehavior() instanceof YCDReturnEntryWizardBehavior) {
					inputElem.setAttribute("OrderHeaderKey",((YCDReturnEntryWizardBehavior) getWizBehavior())
							.getExchangeOrderKey());
				}
				String exchangeOrderHeaderKey = ((YRCEditorInput) inputObject)
						.getAttributeValue("/Order/@ExchangeOrderHeaderKey");
				if (!YRCPlatformUI.isVoid(exchangeOrderHeaderKey)) {
					inputElem.setAttribute("OrderHeaderKey",
							exchangeOrderHeaderKey);
				}

			}
			setModel("OrderDetails", inputElem, false);
			// Only an input with a non-empty OrderHeaderKey sends the load call. Its answer
			// reaches handleApiCompletion and then handleSalesOrder.
			if (inputElem.hasAttribute("OrderHeaderKey")) {
				orderHeaderKey = inputElem.getAttribute("OrderHeaderKey");
				if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
					YRCApiContext ctx = getCtxForScreenLoadingAPICalls();
					callApi(ctx);
				}
			}

			callUomList(); 

		}
		
		// New order: items waiting in the NewItem model are added, the status is 3 and the
		// currency comes from getCurrencyElem(""). Lines are created at once, and country data is
		// fetched only when country entry is allowed for the enterprise.
		if (YRCPlatformUI.isVoid(orderHeaderKey)) {
			getItemFromItemSearch(getModel("NewItem"));
			page.setOrderStatus(3);
			page.setCurrency(getCurrencyElem(""));
			page.createLines();
			page.showShipToNotAvailable();
			if (YCDApplicationContext.getInstance().isCountryEntryAllowed(enterpriseCode)) {
				callCountryStateAPIs();
			}
			page.setFocusonFirstLine();
			// setDirty(false) runs only when the page is already clean, so a dirty page stays
			// dirty.
			if (!isDirty())
				setDirty(false);
			page.showRootPanel(true);

		} else if (YRCPlatformUI.isVoid(personInfoBillToElem) && YRCPlatformUI.isVoid(personInfoShipToElem)) {

			// Only handleSalesOrder fills these address fields. For an existing order, this branch
			// runs unless an earlier load already set them.
			if (YCDApplicationContext.getInstance().isCountryEntryAllowed(enterpriseCode)) {
				callCountryStateAPIs();
			}
			page.setFocusonFirstLine();
			if (!isDirty())
				setDirty(false);

		}
		
	}

	/**
	 * Builds the load context. validateItemForOrdering is added as a second API when the task
	 * needs validation and no validation errors are stored yet. handleApiCompletion reads that
	 * second output as the ValidateItemModel.
	 */
	private YRCApiContext getCtxForScreenLoadingAPICalls() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");

		/*
		 * The order is validated along with loading when the task requires it
		 * and there are no known validation errors.
		 */
		
		Element validateModel =  getModel("ValidateItemModel");
		
		// When repricing is required, the load input carries RepriceOrder=Y. On completion,
		// resetRepricingRequiredFlag receives this same input.
		boolean repricingRequired = YCDOrderEntryUtils.isRepricingRequired(this);
				
		
		if(YCDOrderEntryUtils.isValidationCallRequired(((YRCEditorInput)getInputObject()).getTaskName()) && 
			 (YRCPlatformUI.isVoid(validateModel) || 
					 !YCDOrderEntryUtils.hasValidationErrors(validateModel,getModel("INITIAL_ORDER_DETAILS_MODEL")))){

				ctx.setApiNames(new String[] {GET_SALES_ORDER_DETAILS, "validateItemForOrdering" });
				
				Document inDocSalesOrder = YCDInputXMLUtils.getSalesOrderDetailsInputForOrderEntry(orderHeaderKey, "ITEM");
				if (repricingRequired) {
					inDocSalesOrder.getDocumentElement().setAttribute("RepriceOrder","Y");
					repricingRequired = false;
				}
				ctx
						.setInputXmls(new Document[] {
								inDocSalesOrder,
								YCDInputXMLUtils.getValidateOrderInput(orderHeaderKey) });
				// ON_LOAD marks this validation as coming from a load. For this combined context,
				// the validation output is read in the GET_SALES_ORDER_DETAILS branch of
				// handleApiCompletion.
				ctx.setUserData("WHEN_VALIDATION_INVOKED",
						"ON_LOAD");
		} else {
			ctx.setApiName(GET_SALES_ORDER_DETAILS);
			Document inDocSalesOrder = YCDInputXMLUtils.getSalesOrderDetailsInputForOrderEntry(orderHeaderKey, "ITEM");
			if (repricingRequired) {
				inDocSalesOrder.getDocumentElement().setAttribute("RepriceOrder","Y");
				repricingRequired = false;
			}
			ctx.setInputXml(inDocSalesOrder);
		}
		// Every load starts with empty WorkOrdersToBeModified and DEL_ASSOC_TO_BE_MODIFIED models.
		// Changes collected by modifyWorkOrdersAndAssociations before a reload are therefore not
		// sent.
		resetModifyWorkOrderModel();
		return ctx;
		
	}
	
	private void resetModifyWorkOrderModel(){
		// reset the modify work order and delivery association models
		Element modifyWorkOrdersInput = YRCXmlUtils.createDocument("WorkOrders").getDocumentElement();
		setModel("WorkOrdersToBeModified", modifyWorkOrdersInput, false);
		Element modifyDelAssocInput = YRCXmlUtils.createDocument("ProductServiceAssocs").getDocumentElement();
		setModel("DEL_ASSOC_TO_BE_MODIFIED", modifyDelAssocInput, false);
	}

	/**
	 * Takes the order header key from a finished save context and sends the validation call that
	 * YCDOrderEntryUtils builds. With several APIs, the last changeOrder or createOrder entry
	 * wins: names [modifyWorkOrder, changeOrder, changeOrder] take index 2. One of the names must
	 * be changeOrder or createOrder for an output to be found.
	 */
	private void callValidateOrderAPI(String whenApiIsInvoked,
			YRCApiContext changeOrderContext) {
		Element output = null;
		int hasModifyWorkOrderCall = changeOrderContext.getOutputXmls().length;
		if (hasModifyWorkOrderCall > 0) {
			for (int i = 0; i < hasModifyWorkOrderCall; i++) {
				if (YRCPlatformUI.equals("changeOrder", changeOrderContext
						.getApiNames()[i])
						|| YRCPlatformUI.equals("createOrder", changeOrderContext
								.getApiNames()[i])) {
					output = changeOrderContext.getOutputXmls()[i]
							.getDocumentElement();
				}
			}
		} else {
			output = changeOrderContext.getOutputXml().getDocumentElement();
		}
		String orderHeaderKey = output.getAttribute("OrderHeaderKey");
		YRCApiContext ctx = YCDOrderEntryUtils.getAPIContextForValidateOrderAPICall(whenApiIsInvoked, changeOrderContext, orderHeaderKey);
		callApi(ctx);
	}
	
	@Override
	public void pageAboutToBeShown() {
		// The root panel stays hidden until loading finishes. The load result, or its failure,
		// shows it again.
		page.showRootPanel(false);
		pageAboutToBeShown(false);
	}	

	/**
	 * @param calledForRefresh - sets the refresh CSR message when the page is shown again after a refresh  
	 */
	public void pageAboutToBeShown(boolean calledForRefresh){
		// Removal lines gathered for an earlier save are dropped each time the page is shown.
		removeLineChangeOrderElem = null;
		YCDDebugUtils.clearTrace();
		
		super.breadCrumbPageAboutToBeShown(); // this is added to refresh the
												// bread crumbs

		WorkbenchPart currentPart = YRCDesktopUI.getCurrentPart();
		// The input is re-read from the active editor, because updateEditorInput and
		// standardCreateOrderValidation can replace it. Other part types keep the previous input.
		if (currentPart instanceof YCDOrderEntryEditor) {
			inputObject = ((YCDOrderEntryEditor) currentPart).getEditorInput();
		} else if (currentPart instanceof YCDReturnEditor) {
			inputObject = ((YCDReturnEditor) currentPart).getEditorInput();
		}
		
		readInput(inputObject);
		
		page.setInputObject(inputObject);

		if (page.getWizardBehavior() instanceof IYCDMessage) {
			String taskName = ((YRCEditorInput) inputObject).getAttributeValue("Order/@ChangeTaskName");
			if(!"YCD_CHANGE_ITEM_STYLE".equalsIgnoreCase(taskName)) {

				((IYCDMessage) page.getWizardBehavior())
						.setCurrentCustomerMessage(YCDShowCustomerMessage
								.showCustomerMessage("YCD_CM_ADDLINE_ADD_ITEM_PAGE"));
			} else {
				((IYCDMessage) page.getWizardBehavior())
					.setCurrentCustomerMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CM_CHANGE_ITEM_STYLE"));
			}
			// A refresh adds the refresh CSR message after the customer message.
			if(calledForRefresh){
				((IYCDMessage) page.getWizardBehavior())
				.setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_REFRESH_ADD_ITEM_PAGE"));				
			}
		}
		
		// Lines are reloaded on every showing, not only on init.
		createLinesforDraftOrder();

		Composite comp = YRCDesktopUI.getCurrentPage();

		// In return entry, CustomerScreenShownAsExchangeFlow is set to N and CFOToBeShown to true,
		// then the breadcrumbs are rebuilt. The CFOShownBefore model must exist whenever
		// ExchangeEntryRules does.
		if (comp instanceof YCDReturnEntryWizard) {
			Element exchangeEntryRules = getModel("ExchangeEntryRules");
			if (!YRCPlatformUI.isVoid(exchangeEntryRules)) {
				YRCXmlUtils.setAttribute(exchangeEntryRules,"CustomerScreenShownAsExchangeFlow", "N");
				Element cfoShownBefore = getModel("CFOShownBefore");
				YRCXmlUtils.setAttribute(cfoShownBefore,"CFOToBeShown","true");
			}			
			((YCDReturnEntryWizard) comp)
					.getWizardBehavior().refreshBreadcrumbs();
		}
		// Superclass handling runs last, after the lines are reloaded.
		super.pageAboutToBeShown();
	}

	/**
	 * Failure handler. Any failure drops the pending request in targetOrderElem. A failed load
	 * still shows the root panel. A failed changeOrder or createOrder returns true only after the
	 * validation popup was shown for errors in its output; everything else returns false.
	 */
	public boolean customApiHandler(Element eError, YRCApiContext ctx) {
		targetOrderElem = null;

		if (YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace(ctx.getException());
		}

		if (ctx.getApiName().equals(
				GET_SALES_ORDER_DETAILS)) {
			
			page.showRootPanel(true);
			
			return false;
		} else if (ctx.getApiName().equals(
				"changeOrder")
				|| ctx.getApiName().equals(
						"createOrder")) {
			return handleChangeOrderFailure(ctx);
		}
		return false;
	}
	
	/**
	 * Central result router. A result is handled here only when the base handler leaves it and the
	 * invoke status is positive. Branches in order: disposed page, style availability,
	 * line-loading batches from callApis (marked by option), loads and lookups by API name, then
	 * save results. A failed load of a return or exchange goes back, and order entry goes back
	 * only when the customer screen is first.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (!super.handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
				
				if (page.isDisposed()) {
					YRCPlatformUI.trace("Order Entry Add Item page is Disposed");
				} else if (API_ITEM_AVAIL.equals(ctx.getApiName())) {
					// Style availability result. Without a stored popup selection, it is ignored.
					if(!YRCPlatformUI.isVoid(alSelectedItem)) {
						// Puts the output at index 1. [A, B, C] becomes [A, out, B, C] after add
						// and [A, out, C] after remove(2), so the selection must hold at least two
						// entries.
						alSelectedItem.add(1, ctx.getOutputXml().getDocumentElement());
						alSelectedItem.remove(2);
						page.addStyleItem(delMethod, alSelectedItem, currencyElem, personInfoShipToElem);
					}
				}
				else {

				// Only callApis sets option, so its presence marks a line-loading batch.
				Object object = ctx.getUserData("option");

				if (!YRCPlatformUI.isVoid(object)) {

					/*
					 * The isOrderElem flag tells whether the calls were made
					 * for order lines or for items from the item search.
					 */
					if (YRCXmlUtils.getBoolean((String) ctx
							.getUserData("isOrderElem")) == YRCXmlUtils
							.getBoolean("y")) {
						// isOrderElem y means existing order lines were loaded, so the page builds
						// its draft line models from this context. n means search items are being
						// added.
						object = ctx.getUserData("elem");
						// for draft order, the model is set from page and not
						// from API behavior
						page.setModelforDraftOrderLines(ctx, orderHeaderKey,
								isDraftOrder);
						// When the user exit overrode delivery methods, the page receives those
						// overrides after the line models.
						if (!YRCPlatformUI.isVoid(getModel("OverriddenDeliveryMethod")))
							page.setModelforOverriding(getModel("OverriddenDeliveryMethod"));
					} else if (YRCXmlUtils.getBoolean((String) ctx
							.getUserData("isOrderElem")) == YRCXmlUtils
							.getBoolean("n")) {
						object = ctx.getUserData("elem");
						addItemsFromItemSearch((Element) object, ctx);
					}
				} else if (!YRCPlatformUI.equals(ctx.getApiName(), "changeOrder")
						&& !YRCPlatformUI.equals(ctx.getApiName(), "modifyWorkOrder")) {
					// Results other than changeOrder and modifyWorkOrder are told apart by API
					// name here. Those two go to the save handling further down.
					if (ctx.getApiName().equals(GET_SALES_ORDER_DETAILS)) {
						Element outXml = ctx.getOutputXml().getDocumentElement();
						// The page gets a clone, because handleSalesOrder below detaches lines
						// from outXml.
						page.setOrderModel((Element) outXml.cloneNode(true));
						Element inXML = ctx.getInputXml().getDocumentElement();
						YCDOrderEntryUtils.resetRepricingRequiredFlag(inXML, this);
						showOrHideExchangeLine(outXml);
						// keep the order as it was before any lines were added
						if (YRCPlatformUI.isVoid(getModel("OriginalOrder"))
								&& YRCPlatformUI.equals(outXml.getAttribute("DraftOrderFlag"), "N")) {
							// Set only for the first non-draft load, while OriginalOrder is empty.
							// The model shares outXml, so only originalSalesOrderElement keeps
							// every line once handleSalesOrder has detached some.
							orderElementBeforeAddition = outXml;
							originalSalesOrderElement = YRCXmlUtils.getCopy(outXml);
							setModel("OriginalOrder", orderElementBeforeAddition, false);
						}
						// A second output exists only when getCtxForScreenLoadingAPICalls added
						// the validation call. It is trimmed against INITIAL_ORDER_DETAILS_MODEL
						// before being stored.
						if (ctx.getOutputXmls().length > 1 && !YRCPlatformUI.isVoid(ctx.getOutputXmls()[1])) {
							Element validateOutputXML = ctx.getOutputXmls()[1].getDocumentElement();
							validateOutputXML = YCDOrderEntryUtils.getTrimmedValidateOrderXML(validateOutputXML,
									getModel("INITIAL_ORDER_DETAILS_MODEL"));
							setModel("ValidateItemModel", validateOutputXML, false);
						}
						// For return and exchange wizards, the exchange type follows the order.
						// The change link is enabled only when isChangeExchangeTypeAllowed passes.
						Composite comp = YRCDesktopUI.getCurrentPage();
						if (comp instanceof YCDReturnEntryWizard
								|| comp instanceof YCDCreateExchangeForReturnOrderWizard) {
							setExchangeType(outXml.getAttribute("ExchangeType"));
							page.enableReturnsUIControls(isReturnWizard() || isExchangeWizard(),
									isChangeExchangeTypeAllowed(outXml));
						}
						handleSalesOrder(outXml);
						// The root panel is shown again only after handleSalesOrder has rebuilt
						// the lines.
						page.showRootPanel(true);
					} else if (YRCPlatformUI.equals(ctx.getApiName(), "createOrder")) {
						// Old lines are disposed first, because handleCreateOrder can reload this
						// page through pageAboutToBeShown.
						page.disposeLinesandAccessoriesAndRestetTotal();
						handleCreateOrder(ctx);
					} else if (ctx.getApiNames()[0].equals("changeOrderForReturnCancel")
							&& ctx.getApiNames()[1].equals("deleteOrderForReturn")) {
						// A return that was cancelled and deleted closes the order entry editor
						// for this input.
						YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
								"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
					} else if (!ctx.getApiNames()[0].equals("changeOrderForExchangeCancel")
							&& !ctx.getApiNames()[0].equals("changeOrderForReturnCancel")) {
						// Country list: sorted by long description and stored as Country. The
						// entry matching the default country of the application's enterprise
						// becomes DefaultCountry; that is not necessarily this order's enterprise,
						// and the value is null when nothing matches.
						if (ctx.getApiName().equals("getCommonCodeList")) {
							Element e = ctx.getOutputXml().getDocumentElement();
							YRCXmlUtils.sortChildren(e, new String[] { "CodeLongDescription" }, true, false);
							setModel("Country", e, false);
							Element defCountry = null;
							Iterator iter = YRCXmlUtils.getChildren(e);
							while (iter.hasNext()) {
								Element country = (Element) iter.next();
								if (YRCPlatformUI.equals(country.getAttribute("CodeValue"),
										YCDApplicationContext.getInstance()
												.getDefaultCountryCode(YCDApplicationContext.getInstance().getEnterpriseCode()))) {
									defCountry = country;
									break;
								}
							}
							setModel("DefaultCountry", defCountry);
							page.setFocusonFirstLine();
							if (!isDirty())
								setDirty(false);
						} else if (YRCPlatformUI.equals(ctx.getApiName(), "invokeUE")) {
							// User exit result. It is stored as OverriddenDeliveryMethod, and the
							// element saved by callUserExit is then loaded. Its NewItem user data
							// is set again from the context before callMultiApiToLoadScreen reads
							// it.
							Element orderElem = ctx.getOutputXml().getDocumentElement();
							setModel("OverriddenDeliveryMethod", orderElem);
							if (!YRCPlatformUI.isVoid(ctx.getUserData("ItemListOutput"))) {
								Element itemListContext = (Element) ctx.getUserData("ItemListOutput");
								itemListContext.setUserData("NewItem", ctx.getUserData("NewItem"), null);
								callMultiApiToLoadScreen(itemListContext, false);
							}
						} else if (YRCPlatformUI.equals(ctx.getApiName(), "getAssociationRelationshipList")) {
							setModel("AsscRelation", ctx.getOutputXml().getDocumentElement());
						} else if (YRCPlatformUI.equals(ctx.getApiName(), "getLocaleListForCountry")) {
							setModel("OrgLocale", ctx.getOutputXml().getDocumentElement());
						} else if (ctx.getApiName().equals("validateItemForOrdering")) {
							handleValidateItemAPICompletion(ctx);
						}
					} else {
						// Cancelling an exchange or a return without deletion closes order entry
						// and opens the order summary for the same input element.
						YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
								"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
						YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
								new YRCEditorInput((Element) ((YRCEditorInput) inputObject).getInputObject(),
										new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
					}
				} else {
						// gotonextpage is y only for contexts built by callUpdateApi. Other
						// changeOrder results, such as line deletion or cancellation, refresh the
						// page in place.
						object = ctx.getUserData("gotonextpage");

						if (YRCPlatformUI.equals(object, "y")) {
							handleChangeOrder(ctx);
						} else {
							page.disposeLinesandAccessoriesAndRestetTotal();
							Element changeOrderOutput = ctx.getOutputXml()
									.getDocumentElement();
							
							// refresh the model
							setModel("OrderDetails",changeOrderOutput);							
							createLinesforDraftOrder();
							((IYCDMessage) page.getWizardBehavior())
								.setCurrentCsrMessage(YCDShowCustomerMessage
								.showCustomerMessage("YCD_CM_REFRESH_ADD_ITEM_PAGE"));
							// New-line tracking applies only to tasks other than order entry and
							// return entry.
							if(!"YCD_TASK_ORDER_ENTRY".equals(((YRCEditorInput)inputObject).getTaskName()) && !"YCD_TASK_RETURN_ENTRY".equals(((YRCEditorInput)inputObject).getTaskName()))
								updateNewLinesModel(changeOrderOutput);
						}	
						// lines are kept when the call deleted or cancelled lines
						if(!YRCPlatformUI.equals(ctx.getUserData("removeline"), "deleteLines") && !YRCPlatformUI.equals(ctx.getUserData("removeline"), "cancelLines")){
							page.disposeLinesandAccessoriesAndRestetTotal();
						}
						// The page's pending cancellation list is emptied after any save result.
						page.itemsToBeCancelled.clear();
				}

				page.reInitializeHeaderWidth();

			}			
		} else if (GET_SALES_ORDER_DETAILS.equals(ctx.getApiName())
				&& (isReturnWizard() || isExchangeWizard())) {

			// if the exchange or return draft order could not be loaded,
			// go back to the previous screen
			((IYCDMessage) page.getWizardBehavior())
					.setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_ORDER_ENTRY_LOAD_ERROR"));
			handlePreviousAction();
		} else if (GET_SALES_ORDER_DETAILS.equals(ctx.getApiName())) {
			
			((IYCDMessage) page.getWizardBehavior())
					.setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_ORDER_ENTRY_LOAD_ERROR"));	
						
			/*
			 * Go back to the previous page when the customer screen comes first.
			 */
			String customerFirstRule = YCDApplicationContext.getInstance().getRule("YCD_CUSTOMER_SCR_SEQ",
					enterpriseCode,YCDApplicationContext.getInstance().getSalesOrderDocumentType());
			// Going back happens only when the customer screen is first (rule value 1). Otherwise
			// the page stays with the load error message.
			if ("1".equals(customerFirstRule)) {
				handlePreviousAction();
			}			
			
		}

		// Applied after every completion, success or failure, then cleared so it takes effect
		// once.
		if (isSetDirtyReqd) {
			setDirty(isSetDirtyReqd);
			isSetDirtyReqd = false;
		}
	}

	
	/**
	 * Returns the DummyCode of the target order line with this TransactionalLineId and removes the
	 * attribute from that line. A second lookup for the same line therefore returns empty, and the
	 * flag does not stay on the request. Returns empty when no line matches.
	 */
	private String getChildItemDummyCode(String childKey) {
		Element orderElem = targetOrderElem;
		Element orderLinesElem = YRCXmlUtils.getChildElement(orderElem,
				"OrderLines");
		Iterator it1 = YRCXmlUtils.getChildren(orderLinesElem);
		while (it1.hasNext()) {
			Element orderLineElement = (Element) it1.next();
			String sTransactionalLineId = orderLineElement
					.getAttribute("TransactionalLineId");
			if (YRCPlatformUI.equals(childKey, sTransactionalLineId)) {
				String dummyCode = orderLineElement
						.getAttribute("DummyCode");
				orderLineElement.removeAttribute("DummyCode");
				return dummyCode;
			}
		}
		return "";
	}

	private boolean handleChangeOrderFailure(YRCApiContext ctx) {

		Document outputDoc = ctx.getOutputXml();
		
		// Without an output document, only a trace is written and false is returned.
		if(!YRCPlatformUI.isVoid(outputDoc)){
			if(YCDOrderEntryUtils.hasValidationErrors(outputDoc.getDocumentElement(),
					getModel("INITIAL_ORDER_DETAILS_MODEL"))){
				showValidationErrorPopup();
				return true;
			}			
		} else {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("changeOrder Failed");
			}
		}
		return false;
	}

	/**
	 * Save-time validation result. With errors, the trimmed result is stored, the lines are
	 * rebuilt, the popup is shown and the save stops. Without errors, or when the call returned
	 * nothing, the save continues with the context stored under CHANGE_ORDER_CTX. ON_LOAD and any
	 * other timing do nothing.
	 */
	private void handleValidateItemAPICompletion(YRCApiContext ctx) {

		if (!YRCPlatformUI.isVoid(ctx.getOutputXml())) {

			Element outXml = ctx.getOutputXml().getDocumentElement();

			String whenAPIWasInvoked = (String) ctx
					.getUserData("WHEN_VALIDATION_INVOKED");
			if (!YRCPlatformUI.isVoid(outXml) && YRCPlatformUI.equals(whenAPIWasInvoked, "ON_SAVE")) {
				
					// Stored untrimmed first. It is replaced by the trimmed form only when errors
					// exist.
					setModel("ValidateItemModel", outXml, false);
					if (YCDOrderEntryUtils.hasValidationErrors(outXml,
							getModel("INITIAL_ORDER_DETAILS_MODEL"))) {

						outXml = YCDOrderEntryUtils.getTrimmedValidateOrderXML(
								outXml,
								getModel("INITIAL_ORDER_DETAILS_MODEL"));
						setModel("ValidateItemModel", outXml, false);
						page.disposeLinesandAccessoriesAndRestetTotal();
						createLinesforDraftOrder();
						showValidationErrorPopup();

						return;
					}
				handleChangeOrderPostValidation((YRCApiContext) ctx
						.getUserData("CHANGE_ORDER_CTX"));
			} else if(YRCPlatformUI.equals(whenAPIWasInvoked, "ON_LOAD")) {
				
			}
		} else {
			handleChangeOrderPostValidation((YRCApiContext) ctx
					.getUserData("CHANGE_ORDER_CTX"));
		}
	}

	/**
	 * Shows the error dialog and sets the validation CSR message. Used after saves, on previous
	 * navigation and by hasValidationErrors.
	 */
	private void showValidationErrorPopup() {
		YRCPlatformUI.showError("Validation_Error_Title",
				"Validation_Error_Msg");
		((IYCDMessage) page.getWizardBehavior())
				.setCurrentCsrMessage(YCDShowCustomerMessage
						.showCustomerMessage("YCD_CSRM_VALIDATION_ERROR"));
	}

	/*
	 * This method shows/hides the components of the exchange type section.
	 * The section is hidden when the order has no ReturnOrderHeaderKeyForExchange
	 * and the task is neither create exchange for return order nor return
	 * entry; otherwise it is shown.
	 */
	private void showOrHideExchangeLine(Element outXml) {
		String returnOrderHeaderKeyForExchange = outXml
				.getAttribute("ReturnOrderHeaderKeyForExchange");
		if (YRCPlatformUI.isVoid(returnOrderHeaderKeyForExchange)
				&& !((YRCEditorInput) getInputObject()).getTaskName().equals(
						"YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER")
				&& !((YRCEditorInput) getInputObject()).getTaskName().equals(
						"YCD_TASK_RETURN_ENTRY")) {

			// Hidden case: the change exchange type action is also disabled.
			hideOrShowControl(page.pnlExchangeTypeDesc, false);
			page.excludeField("pnlExchangeType", true);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryChangeExchangeTypeAction",false);
			page.pnlRoot.layout(true,true);
		} else {
			page.excludeField("pnlExchangeType", false);
			hideOrShowControl(page.pnlExchangeTypeDesc, true);
			hideOrShowControl(page.lnkChangeExchangeType, true);
			
			page.lnkChangeExchangeType.setEnabled(true);
			hideOrShowControl(page.lblExchangeType, true);

			// Set the exchange order key into the wizard
			// behavior, to identify whether the exchange is
			// associated with a return or not.
			setExchangeType(outXml.getAttribute("ExchangeType"));
			Composite wizard = YRCDesktopUI.getCurrentPage();
			// The wizard behavior records the return the exchange belongs to. For create exchange,
			// it records the loaded order as the exchange order.
			if(wizard instanceof YCDOrderEntryWizard){
				((YCDOrderEntryWizard) wizard).getWizardBehavior()
					.setReturnOrderHeaderKeyForExchange(
							returnOrderHeaderKeyForExchange);
			} else if (wizard instanceof YCDCreateExchangeForReturnOrderWizard) {
				((YCDCreateExchangeForReturnOrderWizardBehavior) ((YCDCreateExchangeForReturnOrderWizard)wizard)
						.getWizardBehavior())
						.setExchangeOrderKey(YRCXmlUtils.getAttribute(outXml,"OrderHeaderKey"));
			}
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryChangeExchangeTypeAction",true);
			page.pnlRoot.layout(true,true);
		}
	}	

	/**
	 * Sets the exchange type shown on the page, falling back to the default
	 * exchange type rule when none is given
	 */
	private void setExchangeType(String newExchangeType) {
		if (YRCPlatformUI.isVoid(newExchangeType)) {
			exchangeType = getRule("YCD_DEFAULT_EXCHANGE_TYPE");
		} else {
			exchangeType = newExchangeType;
		}
		page.setExchangeType(exchangeType);
		// Always marks the page dirty, including when called while a return or exchange order
		// loads.
		setDirty(true);
		page.pnlExchangeType.layout(true, true);
	}

	/**
	 * Opens the exchange type popup with the current type preselected and reads the selection
	 * after open returns. An empty selection leaves the type unchanged.
	 */
	public void changeExchangeTypeActionPerformed() {
		YCDChangeExchangeTypePopup exchangeTypePopup = new YCDChangeExchangeTypePopup(
				YRCPlatformUI.getShell(), 0, exchangeType);

		YRCDialog dialog = new YRCDialog(exchangeTypePopup,
				700,
				180,
				YRCPlatformUI.getString("Select_Exchange_Type_Title"),
				"ApplicationTitleImage");
		dialog.open();

		/*
		 * set the exchange type selected in the popup, if any.
		 */
		String temp = exchangeTypePopup.getBehavior().getSelectedExchangeType();
		if (!YRCPlatformUI.isVoid(temp)) {
			exchangeType = temp;
			setExchangeType(exchangeType);
			page.pnlExchangeTypeDesc.layout(true, true);
		}
	}
	
	/**
	 * Sends order lines or search items to the delivery-method override user exit through
	 * invokeUE. In order context, the order's own document is the input, so the ShipNode and Item
	 * elements added here stay on the order. The element travels as ItemListOutput so the invokeUE
	 * branch of handleApiCompletion can continue loading it.
	 */
	private void callUserExit(Element element, boolean isOrderContext) {
				
		Document inDoc = null; 
		if (isOrderContext) {
			
			// Order context needs an OrderLines child. It receives the store as ShipNode when a
			// store is set.
			Element orderLinesElem = YRCXmlUtils.getChildElement(element, "OrderLines");
			
			//set store to orderlines element 
			if(!YRCPlatformUI.isVoid(getStore())) {
				orderLinesElem.setAttribute("ShipNode", getStore());
			}
			
			inDoc = element.getOwnerDocument();
			
		} else {
			inDoc = YCDInputXMLUtils.getItemListForUE(element, enterpriseCode, sOrgCode, getStore());
		}
		
		
		//get ProductClass Of the Item
		Element elem = YRCXmlUtils.getChildElement(inDoc.getDocumentElement(), "OrderLines");
		
		// Lines without an Item child get one carrying a product class. Open box lines get the
		// open box default; others get DefaultProductClass when PrimaryInformation exists.
		Iterator itr = YRCXmlUtils.getChildren(elem);
		while(itr.hasNext()) {
			Element elemOrderLine = (Element)itr.next();
			
			Element eleItem = YRCXmlUtils.getChildElement(elemOrderLine, "Item");
			if(eleItem == null) {
				Element item = YRCXmlUtils.createChild(elemOrderLine, "Item");
				if (YCDOpenBoxUtils.isOpenBoxItem(elemOrderLine, enterpriseCode)) {
					item.setAttribute("ProductClass",
							YCDApplicationContext.getInstance().getOpenBoxDefaultProductClass(enterpriseCode));
				} else {
					Element itemDetails = YRCXmlUtils.getChildElement(
							elemOrderLine, "ItemDetails");
					Element primaryElement = YRCXmlUtils.getChildElement(
							itemDetails, "PrimaryInformation");
					if (!YRCPlatformUI.isVoid(primaryElement)) {
						item.setAttribute("ProductClass",
								primaryElement
										.getAttribute("DefaultProductClass"));
					}
				}
			}
		}
		
		inDoc = elem.getOwnerDocument();
		// Open box handling is applied to the whole input, according to the enterprise's pick-only
		// setting.
		inDoc = YCDOpenBoxItemInputXML.inputElementForOpenBoxItem(inDoc,
				YCDApplicationContext.getInstance().isOpenBoxPickOnly(
						enterpriseCode), enterpriseCode);

		Document UIUEInput = YCDInputXMLUtils.createUserExitInput(
				"COM_PCA_USER_EXIT",
				"com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE",
				enterpriseCode, inDoc);
		
		YRCApiContext context = new YRCApiContext(); 		
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		context.setApiName("invokeUE");
		context.setUserData("NewItem", element.getUserData("NewItem"));
		if(!YRCPlatformUI.isVoid(element)) {
			context.setUserData("ItemListOutput", element);
		}
		context.setInputXml(UIUEInput);
		callApi(context);
	}
	
	private void handleChangeOrder(YRCApiContext ctx) {
		// Unless the current action is 2, which takes the close path, the order is validated first
		// and the stored validation model is reset to an empty Order. Action 2 skips validation.
		if (getCurrentAction() != 2) {
			callValidateOrderAPI("ON_SAVE", ctx);
			setModel("ValidateItemModel",YRCXmlUtils.createDocument("Order").getDocumentElement());
		} else {
			handleChangeOrderPostValidation(ctx);
		}
	}
	
	/**
	 * Same split as handleChangeOrder. The created order first becomes the editor input, so later
	 * loads carry its OrderHeaderKey.
	 */
	private void handleCreateOrder(YRCApiContext ctx) {

		if (getCurrentAction() != 2) {
			Element createOrderOutput = ctx.getOutputXml().getDocumentElement();
			updateEditorInput(createOrderOutput);
			callValidateOrderAPI("ON_SAVE", ctx);
			setModel("ValidateItemModel", YRCXmlUtils
					.createDocument("Order").getDocumentElement());
		} else {
			handleCreateOrderPostValidation(ctx);
		}
	}

	/**
	 * Makes the created order the input everywhere one is kept: the order entry editor, the wizard
	 * behavior, the superclass and inputObject. OrderHeaderKey and OrderNo are written onto the
	 * input's XML, and the editor title shows the new order number.
	 */
	private void updateEditorInput(Element createOrderOutput) {
		YRCEditorInput editorInput = new YRCEditorInput(createOrderOutput,
				YCDEditorStore.getOrderEditorComparisonAttrs(),
				"YCD_TASK_ORDER_ENTRY");
		WorkbenchPart editorPart = YRCDesktopUI.getCurrentPart();
		if (editorPart instanceof YCDOrderEntryEditor) {
			((YCDOrderEntryEditor) editorPart).setEditorInput(editorInput);
		}
		getWizBehavior().setInputObject(editorInput);
		setInputObject(editorInput);
		inputObject = editorInput;
		// order elem put into order details model
		setModel("InputElement", createOrderOutput);
		setModel("OrderDetails", createOrderOutput);
		setModel("InputElement", createOrderOutput);
		((YRCEditorInput) inputObject).getXml().setAttribute("OrderHeaderKey",
				createOrderOutput.getAttribute("OrderHeaderKey"));
		((YRCEditorInput) inputObject).getXml().setAttribute("OrderNo",
				createOrderOutput.getAttribute("OrderNo"));

		// Set the editor title to the order no created.
		String orderNumber = createOrderOutput.getAttribute("OrderNo");

		WorkbenchPart currentPart = YRCDesktopUI.getCurrentPart();
		if (currentPart instanceof YCDOrderEntryEditor) {
			((YCDOrderEntryEditor) YRCDesktopUI.getCurrentPart())
					.updateEditorTitle(orderNumber);
			((YCDOrderEntryEditor) YRCDesktopUI.getCurrentPart())
					.setOrderNo(orderNumber);
		}
	}

	@Override
	protected void handleCloseAction() {
		// Nothing is done while the whole workbench window is closing.
		if(YRCPlatformUI.isWorkbenchWindowBeingClosed()) {
			return;
		}
		// Return and exchange tasks finish through the wizard behavior, and return entry is told
		// the close came from closeAction. Other tasks use the superclass close. A summary opens
		// afterwards only when saveAndClosePage(true) asked for it.
		if (isReturnWizard() || isExchangeWizard()) {
			YRCWizardBehavior wizBehavior = (YRCWizardBehavior) getWizBehavior();
			if (wizBehavior instanceof YCDReturnEntryWizardBehavior) {
				((YCDReturnEntryWizardBehavior) wizBehavior)
						.setCloseMethod("closeAction");
			}
			wizBehavior.handleTaskCompletion();
			if (openOrderSummary)
				openReturnSummary();
		} else {
			super.handleCloseAction();
			if (openOrderSummary)
				openOrderSummary();
		}

	}

	/**
	 * Continues a save once validation passed. isRefreshReqd is checked first, then the current
	 * action. Refresh reloads lines from the output and resets the action to 0. Action 2 closes, 1
	 * stores the output, marks the page complete and moves next, and -1 marks the page incomplete
	 * and goes back.
	 */
	private void handleChangeOrderPostValidation(YRCApiContext ctx) {
		// pick the output of the changeOrder call among the APIs invoked
		Element changeOrderOutput = null;
		int length = ctx.getApiNames().length;
		// In a changeOrder batch, the first changeOrder entry is taken. That is the main request,
		// not the removal request placed after it.
		for (int i = 0; i < length; i++) {
			if (ctx.getApiNames()[i].equals("changeOrder")
					|| ctx.getApiName().equals(
							"createOrder")) {
				changeOrderOutput = ctx.getOutputXmls()[i]
						.getDocumentElement();
				break;
			}
		}

		String refreshReqd = (String) ctx.getUserData("isRefreshReqd");
		if (YRCXmlUtils.getBoolean(refreshReqd)) {
			setModel("OrderDetails",changeOrderOutput);
			
			createLinesforDraftOrder();
			((IYCDMessage) page.getWizardBehavior())
					.setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CM_REFRESH_ADD_ITEM_PAGE"));
			
			if(!"YCD_TASK_ORDER_ENTRY".equals(((YRCEditorInput)inputObject).getTaskName()) && !"YCD_TASK_RETURN_ENTRY".equals(((YRCEditorInput)inputObject).getTaskName()))
				updateNewLinesModel(changeOrderOutput);
			setCurrentAction(0);
		} else if (getCurrentAction() == 2) {
			handleCloseAction();
		} else if (getCurrentAction() == 1) {
			// Next path: the output becomes InputElement, Order and OrderDetails, and the action
			// model records that the multi-line screen was passed.
			String orderNumber = changeOrderOutput.getAttribute("OrderNo");
			setModel("InputElement", changeOrderOutput);
			setModel("Order", changeOrderOutput);
			// set the action model used by the order entry summary screen.
			setActionModel();
			setModel("OrderDetails", changeOrderOutput);
			if(!"YCD_TASK_ORDER_ENTRY".equals(((YRCEditorInput)inputObject).getTaskName()) && !"YCD_TASK_RETURN_ENTRY".equals(((YRCEditorInput)inputObject).getTaskName()))
				updateNewLinesModel(changeOrderOutput);
						
			if (page.getWizardBehavior() instanceof IYCDMessage) {
				((IYCDMessage) page.getWizardBehavior())
						.setCurrentCsrMessage(YCDShowCustomerMessage
								.showCustomerMessage("YCD_CSRM_ITEMS_ADDED"));
			}
			WorkbenchPart currentPart = YRCDesktopUI.getCurrentPart();
			if (currentPart instanceof YCDOrderEntryEditor) {
				((YCDOrderEntryEditor) YRCDesktopUI.getCurrentPart())
						.updateEditorTitle(orderNumber);
			}

			/*
			 * mark this page complete in the bread crumbs
			 */
			if (page.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {
				((YCDBreadCrumbWizardBehavior) page.getWizardBehavior())
						.getNavigationPanel().setPageComplete(
								"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage",
								true);
				page.layout(true, true);
			}
			setPageComplete(
					"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage",
					true);
			handleNextAction();
		} else if (getCurrentAction() == -1) {
			// set the page as incomplete if the previous order
			// page is shown
			setPageComplete(page.getFormId(), false);
			handlePreviousAction();
		}
	}

	/**
	 * Shared by the next and previous paths after a create. It stores the output and switches the
	 * editor input to the created order. It also adds ShowNotes, NoteText and a task-based
	 * NoteType, plus a default currency, and marks the page complete. Navigation is left to the
	 * caller.
	 */
	private void standardCreateOrderValidation(Element createOrderOutput) {
		targetOrderElem = null;
		String orderNumber = createOrderOutput.getAttribute("OrderNo");
		// set the action model used by the order entry summary screen.
		setActionModel();
		setModel("OrderDetails", createOrderOutput);

		if (page.getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) page.getWizardBehavior())
					.setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CSRM_ITEMS_ADDED"));
		}

		WorkbenchPart currentPart = YRCDesktopUI.getCurrentPart();
		if (currentPart instanceof YCDOrderEntryEditor) {
			((YCDOrderEntryEditor) currentPart).setOrderNo(orderNumber);
		}

		if(!"YCD_TASK_ORDER_ENTRY".equals(((YRCEditorInput)inputObject).getTaskName()) && !"YCD_TASK_RETURN_ENTRY".equals(((YRCEditorInput)inputObject).getTaskName()))
			updateNewLinesModel(createOrderOutput);

		// The input is built before the notes and currency attributes are added to the same output
		// element.
		YRCEditorInput editorInput = new YRCEditorInput(createOrderOutput,
				YCDEditorStore.getOrderEditorComparisonAttrs(),
				"YCD_TASK_ORDER_ENTRY");

		String noteText = YRCPlatformUI.getString("Notes_For_Order_Entry");
		createOrderOutput.setAttribute("ShowNotes", "Y");
		createOrderOutput.setAttribute("NoteText", noteText);
		createOrderOutput.setAttribute("NoteType", YCDNoteUtils.getNoteTypeForTask(((YRCEditorInput) inputObject).getTaskName()));

		Element priceInfo = YRCXmlUtils.getChildElement(createOrderOutput,
				"PriceInfo", true);
		// PriceInfo is created when missing. Its Currency falls back to the organization locale
		// currency only when it has none.
		if (!priceInfo.hasAttribute("Currency")) {
			priceInfo
					.setAttribute("Currency", YRCXmlUtils.getAttributeValue(
							getModel("OrgLocaleForCurrency"),
							"/LocaleList/Locale/@Currency"));
		}

		currentPart = YRCDesktopUI.getCurrentPart();
		if (currentPart instanceof YCDOrderEntryEditor) {
			((YCDOrderEntryEditor) currentPart).setEditorInput(editorInput);
		}
		getWizBehavior().setInputObject(editorInput);
		setInputObject(editorInput);
		inputObject = editorInput;
		setModel("InputElement", createOrderOutput);
		setModel("Order", createOrderOutput);

		if (page.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {
			((YCDBreadCrumbWizardBehavior) page.getWizardBehavior())
					.getNavigationPanel().setPageComplete(page.getFormId(),true);
			page.layout(true, true);
		}

		setPageComplete(
				"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage",
				true);
	}

	/**
	 * Refresh keeps the user on this page: the new key and number go onto the current input, and
	 * pageAboutToBeShown(true) reloads with the refresh message. Otherwise action 2 closes, 1
	 * moves next, and any other value goes back and disposes the lines.
	 */
	private void handleCreateOrderPostValidation(YRCApiContext ctx) {
		Element createOrderOutput = ctx.getOutputXml().getDocumentElement();

		String refreshReqd = (String) ctx.getUserData("isRefreshReqd");

		if (YRCXmlUtils.getBoolean(refreshReqd)) {
			targetOrderElem = null;
			String orderNumber = createOrderOutput.getAttribute("OrderNo");
			WorkbenchPart currentPart = YRCDesktopUI.getCurrentPart();
			if (currentPart instanceof YCDOrderEntryEditor) {
				((YCDOrderEntryEditor) YRCDesktopUI.getCurrentPart())
						.setOrderNo(orderNumber);
			}
			setModel("OrderDetails", createOrderOutput);
			setModel("InputElement", createOrderOutput);
			((YRCEditorInput) inputObject).getXml().setAttribute(
					"OrderHeaderKey",
					createOrderOutput.getAttribute("OrderHeaderKey"));
			((YRCEditorInput) inputObject).getXml().setAttribute("OrderNo",
					createOrderOutput.getAttribute("OrderNo"));

			if (currentPart instanceof YCDOrderEntryEditor) {
				((YCDOrderEntryEditor) YRCDesktopUI.getCurrentPart())
						.updateEditorTitle(orderNumber);
			}
			((IYCDMessage) page.getWizardBehavior())
					.setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CM_REFRESH_ADD_ITEM_PAGE"));
			pageAboutToBeShown(true);
			setCurrentAction(0);
		} else {
			if (getCurrentAction() == 2) {
				handleCloseAction();
			} else if (getCurrentAction() == 1) {
				standardCreateOrderValidation(createOrderOutput);
				handleNextAction();
			} else {
				standardCreateOrderValidation(createOrderOutput);
				handlePreviousAction();
				page.disposeLinesandAccessoriesAndRestetTotal();
			}
		}
	}

	/**
	 * Turns a loaded order into page state: order status, addresses, currency, style messages,
	 * bundle grouping and line filtering. It then starts the line loads, through the user exit
	 * when implemented, or shows a blank order. The element passed in is changed: lines get
	 * OrderHeaderKey, and bundle components and non-product lines are detached before it is stored
	 * as OrderDetails.
	 */
	private void handleSalesOrder(Element orderLinesDetailsElem)
	{
		if(!YRCPlatformUI.isVoid(orderLinesDetailsElem.getAttribute("OrderName")) && getWizBehavior() instanceof YCDOrderEntryWizardBehavior){
			((YCDOrderEntryWizardBehavior)getWizBehavior()).setOrderName(orderLinesDetailsElem.getAttribute("OrderName"));
		}
		// Page status codes: 3 for a new order without header key, 1 for a confirmed order, 2 for
		// a draft. Any DraftOrderFlag other than N counts as draft.
		isDraftOrder = !YRCPlatformUI.equals(orderLinesDetailsElem.getAttribute("DraftOrderFlag"),"N");
		int ORDER_STATUS = 0;
		if (YRCPlatformUI.isVoid(orderHeaderKey))
			ORDER_STATUS = 3;
		else if (!isDraftOrder)
			ORDER_STATUS = 1;
		else
			ORDER_STATUS = 2;

		page.setOrderStatus(ORDER_STATUS);

		seller = orderLinesDetailsElem.getAttribute("SellerOrganizationCode");
		personInfoShipToElem = YRCXmlUtils.getChildElement(
				orderLinesDetailsElem, "PersonInfoShipTo");
		personInfoBillToElem = YRCXmlUtils.getChildElement(
				orderLinesDetailsElem, "PersonInfoBillTo");

		page.setCurrencyToChildren(getCurrencyElem(YRCXmlUtils
				.getAttributeValue(orderLinesDetailsElem,
						"/Order/PriceInfo/@Currency")));
		
		// The country list is fetched only when the order has a bill-to address.
		if (null != personInfoBillToElem) {
			callCountryStateAPIs();
		}
		
		String ohk = orderLinesDetailsElem.getAttribute("OrderHeaderKey");
		
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderLinesDetailsElem, "OrderLines");
		
		/* set the messages for the change item style task */
		if(page.getWizardBehavior() instanceof IYCDMessage){
			if(inputObject instanceof YRCEditorInput){
				String taskName = ((YRCEditorInput)inputObject).getAttributeValue("Order/@ChangeTaskName");
				if("YCD_CHANGE_ITEM_STYLE".equalsIgnoreCase(taskName)) {

						// For the change item style task, the messages depend on whether style
						// lines exist and whether they can still be cancelled.
						int i = isCSRMessageChangeForStyleItemReqd(orderLinesElement);
					
					if(STYLE_ITEMS_CAN_BE_CANCELLED == i) {
						((IYCDMessage) page.getWizardBehavior())
							.setCurrentCustomerMessage(YCDShowCustomerMessage
								.showCustomerMessage("YCD_CM_CHANGE_ITEM_STYLE"));
						((IYCDMessage) page.getWizardBehavior())
							.setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CSRM_BLANK"));
					}
					else if(NO_STYLES_PRESENT == i) {
						((IYCDMessage) page.getWizardBehavior())
							.setCurrentCsrMessage(YCDShowCustomerMessage
									.showCustomerMessage("YCD_CM_CHANGE_ITEM_STYLE_NONE"));
						((IYCDMessage) page.getWizardBehavior())
							.setCurrentCustomerMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CM_ADDLINE_ADD_ITEM_PAGE"));
						
					}
					else if(NO_STYLE_ITEMS_CAN_BE_CANCELLED == i){
						((IYCDMessage) page.getWizardBehavior())
							.setCurrentCsrMessage(YCDShowCustomerMessage
									.showCustomerMessage("YCD_CM_CHANGE_ITEM_STYLE_NONE_CANCELLED"));
						((IYCDMessage) page.getWizardBehavior())
									.setCurrentCustomerMessage(YCDShowCustomerMessage
									.showCustomerMessage("YCD_CM_ADDLINE_ADD_ITEM_PAGE"));
						
					}
				}
			}
		}		
		
		Element orderLineElement=null;
		boolean isAnyOrderLineExists=false;

		// Only the keys are used below, to recognise lines whose bundle parent is on this order.
		HashMap orderLineMap = getParentLineFulfillmentModeMap(orderLinesElement);
		
		// Bundle parents whose component lines are grouped into configurableComponentMap instead
		// of being shown as lines.
		ArrayList comergentBundleParentList = 
			YCDBundleUtil.getComergentBundleParent(orderLinesElement);
		
		// Rebuilt on every load, so components from earlier loads do not linger.
		configurableComponentMap = new HashMap();
		
		Iterator lineIt = YRCXmlUtils.getChildren(orderLinesElement);
		while (lineIt.hasNext()) {
			orderLineElement = (Element) lineIt.next();
			// Each line carries the header key for the line-level calls made later.
			orderLineElement.setAttribute("OrderHeaderKey", ohk);

			Element parentLine = YRCXmlUtils.getChildElement(orderLineElement, "BundleParentLine");
			// Every component line is registered with the page first. Those under a listed parent
			// are collected per parent key and detached; for example, two components of parent P
			// give P -> [c1, c2]. Components of other bundle parents on the order are only
			// detached.
			if (!YRCPlatformUI.isVoid(parentLine)) {
				
				String orderLineKey = parentLine.getAttribute("OrderLineKey");
				// component lines of a comergent bundle parent are held in the
				// configurable component map instead of the order lines.
				page.setBundleMap(orderLineElement);
				if(comergentBundleParentList.contains(orderLineKey)){
					if(YRCPlatformUI.isVoid(configurableComponentMap.get(orderLineKey))) {
							ArrayList  componentElemList= new ArrayList();
							componentElemList.add(orderLineElement);
							configurableComponentMap.put(orderLineKey, componentElemList);
					}
					else{
						ArrayList componentElemList = (ArrayList)configurableComponentMap.get(orderLineKey);
						componentElemList.add(orderLineElement);
						}
					orderLinesElement.removeChild(orderLineElement);
				}else{
					if(orderLineMap.containsKey(orderLineKey)){
						orderLinesElement.removeChild(orderLineElement);
					}
				}		
			} 
				
				// only product and product-service lines are shown
				if(!orderLineElement.getAttribute("ItemGroupCode").equalsIgnoreCase("PROD") && !orderLineElement.getAttribute("ItemGroupCode").equalsIgnoreCase("PS")) {
					
					
				    // A line already detached by the bundle branch above is not removed again,
				    // so the item group check must stay after the bundle handling and see the
				    // same element.
				    if (orderLineElement.getParentNode() == orderLinesElement) {
				    	orderLinesElement.removeChild(orderLineElement);
				    }
				}
				else
				{
					// Counts as a loadable line even when the bundle branch above already detached
					// it.
					isAnyOrderLineExists=true;
				}
				
		}

		// dispose the address panel when the ship-to address already
		// has a PersonInfoKey
		if (!YRCPlatformUI.isVoid(personInfoShipToElem)) {
			// A ship-to address that already has a PersonInfoKey needs no address entry panel.
			String key = personInfoShipToElem.getAttribute("PersonInfoKey");
			if (!YRCPlatformUI.isVoid(key)) {
				page.diposeAddressPanel();
			}
		}

		// Stored after filtering, so OrderDetails holds only the displayed lines.
		setModel("OrderDetails", orderLinesDetailsElem, false);

		if(isAnyOrderLineExists) {
			if(isUEImpl) {
				callUserExit(orderLinesDetailsElem, true);
				
			} else {
				callMultiApiToLoadScreen(orderLinesDetailsElem, false);
			}			
			
		} else {
			// Blank order: order entry uses the locale currency, while return and exchange use the
			// order's own currency.
			if ((!isReturnWizard() && !isExchangeWizard())) {
				page.setCurrency(getCurrencyElem(""));
			} else {
				page.setCurrency(getCurrencyElem(YRCXmlUtils.getAttributeValue(orderLinesDetailsElem,"/Order/PriceInfo/@Currency")));
			}
			page.handleBlankOrder();
			page.refreshScreen();
			page.setFocusonFirstLine();
		}

		// Items waiting in NewItem from item search are added once the order is in place.
		getItemFromItemSearch(getModel("NewItem"));
		disableExchangeType(orderLinesDetailsElem);
		// The page stays clean unless style items were handled during this load.
		setDirty(isSetDirtyReqd);
	}

	public String getContextCurrency() {
		return page.getContextCurrency();
	}

	/**
	 * Looks for the EXCHANGE_TYPE modification of the order and enables or
	 * disables changing the exchange type depending on whether that
	 * modification is allowed.
	 * 
	 * @param order
	 */
	private void disableExchangeType(Element order) {
		Element modifications = YRCXmlUtils.getChildElement(order,"Modifications");
		Iterator modificationItr = YRCXmlUtils.getChildren(modifications);
		while (modificationItr.hasNext()) {
			Element modification = (Element) modificationItr.next();
			String modificationType = YRCXmlUtils.getAttribute(modification,"ModificationType");
			// Only the first EXCHANGE_TYPE modification counts. Any ModificationAllowed other than
			// N, empty included, enables the link. With no such modification, the link and the
			// action keep their state.
			if (YRCPlatformUI.equals(modificationType, "EXCHANGE_TYPE")) {
				if (YRCPlatformUI.equals("N", YRCXmlUtils.getAttribute(modification,"ModificationAllowed"))) {
					page.lnkChangeExchangeType.setEnabled(false);
					YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryChangeExchangeTypeAction", false);
				} else {
					page.lnkChangeExchangeType.setEnabled(true);
					YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryChangeExchangeTypeAction", true);
				}
				return;
			}
		}
	}

	/**
	 * Checks the order lines for style items and whether they can still be
	 * cancelled, so that the CSR message can be changed appropriately.
	 * @param orderLinesElement
	 * @return NO_STYLES_PRESENT, STYLE_ITEMS_CAN_BE_CANCELLED or NO_STYLE_ITEMS_CAN_BE_CANCELLED
	 */
	private int isCSRMessageChangeForStyleItemReqd(Element orderLinesElement) {
		Iterator lineIter = YRCXmlUtils.getChildren(orderLinesElement);
		// Counting is per attribute group. A line with two DISTINCT_ATTRIBUTES groups counts
		// twice, and each CANCEL modification it has that is not allowed counts once per group.
		// Example: two style lines, one not cancellable, give 2 and 1 and return
		// STYLE_ITEMS_CAN_BE_CANCELLED. When both are not cancellable, 2 and 2 give
		// NO_STYLE_ITEMS_CAN_BE_CANCELLED.
		int styleItems = 0;
		int itemsBeyondCancelledStatus = 0;
		while (lineIter.hasNext()) {
			Element orderLineElement = (Element) lineIter.next();

			// only product lines are considered
			if (!"PROD".equals(YRCXmlUtils.getAttribute(orderLineElement, "ItemGroupCode"))) {
				continue;
			}

			Element itemDetils = YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails");						
			Element itemAttrGrpList = YRCXmlUtils.getChildElement(itemDetils, "ItemAttributeGroupTypeList");
			
				// for each style item, count it as not cancellable when its
				// CANCEL modification is not allowed.
				Iterator itemAttrGrpItr = YRCXmlUtils.getChildren(itemAttrGrpList);
				while(itemAttrGrpItr.hasNext()) {
					Element itemAttrGrp = (Element)itemAttrGrpItr.next();
					String classificationCode = YRCXmlUtils.getAttribute(itemAttrGrp, "ClassificationPurposeCode");
					
					if("DISTINCT_ATTRIBUTES".equals(classificationCode)) {						
						styleItems++;
						Element modifications = YRCXmlUtils.getChildElement(orderLineElement, "Modifications");
						Iterator children = YRCXmlUtils.getChildren(modifications);
						while (children.hasNext()) {
							Element modificationElement = (Element) children.next();
							String modType = YRCXmlUtils.getAttribute(modificationElement,"ModificationType");
							
							if ("CANCEL".equals(modType) && !YRCXmlUtils.getBooleanAttribute(modificationElement,"ModificationAllowed")){
								itemsBeyondCancelledStatus++;
							}
	
						}
					}						
				}			
		}
		if(styleItems > 0 && styleItems == itemsBeyondCancelledStatus ) {
			return NO_STYLE_ITEMS_CAN_BE_CANCELLED;
		}
		else if(styleItems > 0) {
			return STYLE_ITEMS_CAN_BE_CANCELLED;
		}	
		
		return NO_STYLES_PRESENT;
	}
	
	/**
	 * Maps the OrderLineKey of every line with IsBundleParent Y to its bundle fulfillment mode.
	 * handleSalesOrder only checks the keys.
	 */
	private HashMap getParentLineFulfillmentModeMap(Element orderLinesElement) {
		HashMap orderLineMap = new HashMap();
		Iterator it =YRCXmlUtils.getChildren(orderLinesElement);
		while (it.hasNext()) {
			Element orderLineElement =(Element)it.next();
			if(YRCPlatformUI.equals(orderLineElement.getAttribute("IsBundleParent"), "Y")){
				String fulfillmentMode = YRCXmlUtils.getAttributeValue(orderLineElement, "OrderLine/ItemDetails/PrimaryInformation/@BundleFulfillmentMode");
				orderLineMap.put(orderLineElement.getAttribute("OrderLineKey"), fulfillmentMode);			
			}
		}
		return orderLineMap;
	}
	
	/**
	 * Reuses the current editor input with its task name changed, so the summary opens for the
	 * same order.
	 */
	private void openOrderSummary() {
		YRCEditorInput editorInput = (YRCEditorInput) inputObject;
		editorInput.setTaskName("YCD_TASK_VIEW_ORDER_SUMMARY");
		YCDEditorInputUtils.openEditor(
				YCDEditorConstants.YCD_ORDER_EDITOR, editorInput);
	}

	private void openReturnSummary() {
		YRCEditorInput editorInput = (YRCEditorInput) inputObject;
		editorInput.setTaskName("YCD_TASK_RETURN_SUMMARY");
		YCDEditorInputUtils
				.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
						editorInput);
	}

	
	/**
	 * Publishes LinesForConfirmedOrder. Without a kept original, it is the whole order; otherwise
	 * only the OrderLineKeys missing from originalSalesOrderElement are listed. Example: original
	 * lines L1 and L2 and saved lines L1, L2 and L3 give an Order whose OrderLines holds one
	 * OrderLine with key L3.
	 */
	private void updateNewLinesModel(Element orderDetails){
		if(YRCPlatformUI.isVoid(orderElementBeforeAddition)){
			setModel("LinesForConfirmedOrder", orderDetails);
		}else{
			ArrayList oldOrderLineList = new ArrayList();
			// getElementsByTagName searches all descendants, so nested OrderLine elements are
			// counted in both lists.
			NodeList oldOrderLineNodeList = originalSalesOrderElement.getElementsByTagName("OrderLine");
			String orderLineKey = null;
			int noOfOldOrderLines = oldOrderLineNodeList.getLength();
			for(int i=0; i<noOfOldOrderLines ; i++){
				orderLineKey = ((Element)oldOrderLineNodeList.item(i)).getAttribute("OrderLineKey");
				oldOrderLineList.add(orderLineKey);
			}
			
			Element newOrderElement = YRCXmlUtils.createFromString("<Order/>").getDocumentElement();
			newOrderElement.setAttribute("OrderHeaderKey", orderDetails.getAttribute("OrderHeaderKey"));
			Element newOrderLinesElement = YRCXmlUtils.createChild(newOrderElement, "OrderLines");			
			NodeList newOrderLineNodeList = orderDetails.getElementsByTagName("OrderLine");
			String newOrderLineKey = null;
			int noOfNewOrderLines = newOrderLineNodeList.getLength();
			Element newOrderLineElement = null;
			for(int i=0; i<noOfNewOrderLines ; i++){
				newOrderLineKey = ((Element)newOrderLineNodeList.item(i)).getAttribute("OrderLineKey");
				if(!oldOrderLineList.contains(newOrderLineKey)){
					newOrderLineElement = YRCXmlUtils.createChild(newOrderLinesElement, "OrderLine");
					newOrderLineElement.setAttribute("OrderLineKey", newOrderLineKey);
				}
			}
			setModel("LinesForConfirmedOrder", newOrderElement);
		}
	}
	
	/**
	 * Returns a Currency element. In the order entry wizard, a cached element is returned as it is
	 * and the argument is ignored. Elsewhere a new element is built and cached on each call.
	 * Example: getCurrencyElem("") with OrgLocaleForCurrency holding Currency USD yields
	 * Currency=USD; without a locale model, the attribute stays empty.
	 */
	private Element getCurrencyElem(String CurrencyValue) {
		/*
		 * in the order entry wizard an already created currency element is
		 * reused.
		 */
		if (!YRCPlatformUI.isVoid(currencyElem) && isOrderEntry()) {
			return currencyElem;
		}

		/*
		 * if no currency is passed, take it from the locale of the current
		 * organization when that model is available.
		 */
		if (YRCPlatformUI.isVoid(CurrencyValue)
				&& !YRCPlatformUI.isVoid(getModel("OrgLocaleForCurrency"))) {
			CurrencyValue = YRCXmlUtils.getAttributeValue(
					getModel("OrgLocaleForCurrency"),
					"/LocaleList/Locale/@Currency");
		}
		currencyElem = YRCXmlUtils.createDocument("Currency")
				.getDocumentElement();
		currencyElem.setAttribute("Currency", CurrencyValue);
		return currencyElem;
	}

	/**
	 * set the action model, marking the multi line screen as traversed.
	 */
	
	private void setActionModel() {
		// Sets MultiLineScreenTraversed=Y on the shared action model, creating the model when
		// missing. In return entry, it also marks the customer screen as shown when
		// ReturnAllAddressesSet is true.
		Element actionModel = getActionModel();
		actionModel.setAttribute("MultiLineScreenTraversed", "Y");

		// in return entry, mark the customer screen as shown when all return
		// addresses are set.
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDReturnEntryWizard) {
			Element exchangeEntryRules = getModel("ExchangeEntryRules");
			if (!YRCPlatformUI.isVoid(exchangeEntryRules)) {
				String returnAllAddressSet = YRCXmlUtils.getAttribute(
						exchangeEntryRules, "ReturnAllAddressesSet");
				if ("true".equals(returnAllAddressSet)) {
					YRCXmlUtils.setAttribute(exchangeEntryRules,
							"CustomerScreenShownAsExchangeFlow", 
							"Y");
				}
			}
		}
		setModel("ActionModel", actionModel);
	}

	/**
	 * Returns the ActionModel, creating and storing a default one on first use.
	 */
	private Element getActionModel() {
		Element actionModel = getModel("ActionModel");
		if (YRCPlatformUI.isVoid(actionModel)) {
			actionModel = YCDOrderEntryUtils.createActionModel();
			setModel("ActionModel", actionModel);
		}
		return actionModel;
	}

	/**
	 * call the closeAction method on the wizard
	 */
	public void closePageAction() {
		getWizBehavior().handleTaskCompletion();
	}
	
	/**
	 * Returns a new draft order element built from OrderDetails for the enterprise.
	 * appendOrderLine uses it as the starting save request.
	 */
	public  Element getOrderDetailsModel() {
		return YCDOrderEntryUtils.createNewDraftOrderElement(getModel("OrderDetails"), enterpriseCode);
	}
	
	/**
	 * Adds lines to the pending save request, creating the request on first use. null removes the
	 * OrderLines child, so only the header is sent. An OrderLines element is split: REMOVE lines
	 * go to removeLineChangeOrderElem under orderHeaderKey and the rest to the main request. A
	 * single line is imported as it is.
	 */
	public void appendOrderLine(Element orderLineElem) {
		Element orderLinesElem = null;
		if(null == targetOrderElem) {
			targetOrderElem = getOrderDetailsModel();
		}
		
		// Created when absent, so the null case below always finds a child to remove.
		orderLinesElem = YRCXmlUtils.getChildElement(targetOrderElem, "OrderLines", true);
		if (null == orderLineElem) {
			/*
			 * remove the empty <OrderLines> element so that only the order
			 * header is sent.
			 */
			targetOrderElem.removeChild(orderLinesElem);
		} else {

			if (orderLineElem.getNodeName().equals(
					"OrderLines")) {

				Element olsElem = orderLineElem;
				Iterator itr = YRCXmlUtils.getChildren(olsElem);
				while (itr.hasNext()) {
					orderLineElem = (Element) itr.next();
					// lines to be removed go into a separate changeOrder input
					if(YRCPlatformUI.equals(orderLineElem.getAttribute("Action"), "REMOVE")){
						if(null == removeLineChangeOrderElem){
							removeLineChangeOrderElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
							removeLineChangeOrderElem.setAttribute("OrderHeaderKey", orderHeaderKey);
						}
						
						Element orderlines = YRCXmlUtils.getChildElement(removeLineChangeOrderElem, "OrderLines", true);
						YRCXmlUtils.importElement(orderlines, orderLineElem);
						
					}else{
						YRCXmlUtils.importElement(orderLinesElem, orderLineElem);
					}
				}
			} else {
				YRCXmlUtils.importElement(orderLinesElem, orderLineElem);
			}
		}
	}

	
	/**
	 * Builds OrderLineRelationships from parentChildListMap, whose values list child strings of
	 * the form id,type. Example: parent P1 with child L2,X gives a relationship typed by X mapped
	 * through AsscRelation. The child uses OrderLineKey childKeysMap.get(L2), or else
	 * TransactionalLineId L2. The parent uses the key from getParentKey, or else
	 * TransactionalLineId P1.
	 */
	private Element getOrderLineRelationship(HashMap parentChildListMap, HashMap parentKeysMap, HashMap childKeysMap) {
		Element orderLineRelationships = YRCXmlUtils.createDocument("OrderLineRelationships").getDocumentElement();
		Iterator itr = parentChildListMap.keySet().iterator();
		while (itr.hasNext()) {
			String parentString = (String) itr.next();
			ArrayList childList = (ArrayList) parentChildListMap.get(parentString);
			String[] childStrings = (String[]) childList.toArray(new String[0]);
			for (int i = 0; i < childStrings.length; i++) {
				String childString = childStrings[i];
				Element orderLineRelationship = YRCXmlUtils.createDocument("OrderLineRelationship").getDocumentElement();
				// the relationship type follows the last "," of the child
				// string.
				String type = childString.substring(childString.lastIndexOf(",") + 1);
				type = YCDOrderEntryUtils.getRelationShipType(getModel("AsscRelation"), type);
				orderLineRelationship.setAttribute("RelationshipType", type);
				Element parentOrderline = YRCXmlUtils.createChild(orderLineRelationship, "ParentLine");
				Element childOrderline = YRCXmlUtils.createChild(orderLineRelationship, "ChildLine");
				// the part before the last "," is the transactional line id
				// of the child.
				String childKey = childString.substring(0, childString.lastIndexOf(","));

				Object childOrderLineKey = childKeysMap.get(childKey);
				if (!YRCPlatformUI.isVoid(childOrderLineKey)) {
					childOrderline.setAttribute("OrderLineKey", (String) childOrderLineKey);
				} else {
					childOrderline.setAttribute("TransactionalLineId", childKey);
				}
				String parentKey = getParentKey(parentString, parentKeysMap);
				if (YRCPlatformUI.isVoid(parentKey)) {
					parentOrderline.setAttribute("TransactionalLineId", parentString);
				} else {
					parentOrderline.setAttribute("OrderLineKey", parentKey);
				}
				YRCXmlUtils.importElement(orderLineRelationships, orderLineRelationship);
			}
		}
		return orderLineRelationships;
	}
	
	/**
	 * ItemGroupCode of the target order line with this TransactionalLineId, or empty when none
	 * matches. targetOrderElem must be set.
	 */
	private String getChildItemGroupCode(String childKey) {
		
		Element orderElem = targetOrderElem;
		
		Element orderLinesElem = YRCXmlUtils.getChildElement(orderElem, "OrderLines");
		Iterator it1 = YRCXmlUtils.getChildren(orderLinesElem);
		while (it1.hasNext()) {
			Element orderLineElement = (Element) it1.next();
			String sTransactionalLineId = orderLineElement.getAttribute("TransactionalLineId");
			if (YRCPlatformUI.equals(childKey, sTransactionalLineId)) {
				return orderLineElement.getAttribute("ItemGroupCode");
			}

		}
		return "";
		
		
	}
	
	/**
	 * Builds ProductServiceAssoc CREATE entries for children whose mapped type equals the
	 * enterprise's service relationship. A PS child is the service line and the parent is the
	 * product. A child with DummyCode Y swaps the roles: it becomes the product line and the
	 * parent the service. Other children get no entry, and the child is always referenced by
	 * TransactionalLineId.
	 */
	private  Element getProductServiceAssocs(HashMap parentChildListMap, HashMap parentKeysMap) {
		String serviceRelationShip = YCDApplicationContext.getInstance().getServiceRelationShip(enterpriseCode);
		Element productServiceAssocs = YRCXmlUtils.createDocument(
				"ProductServiceAssocs").getDocumentElement();
		Iterator itr = parentChildListMap.keySet().iterator();
		while (itr.hasNext()) {
			String parentString = (String) itr.next();
			ArrayList childList = (ArrayList) parentChildListMap
					.get(parentString);
			String[] childStrings = (String[]) childList.toArray(new String[0]);
			for (int i = 0; i < childStrings.length; i++) {
				String childString = childStrings[i];
				String type = childString.substring(childString.lastIndexOf(",") + 1);
				type = YCDOrderEntryUtils.getRelationShipType(getModel("AsscRelation"), type);
				if (YRCPlatformUI.equals(type, serviceRelationShip)) {
					Element productServiceAssoc = YRCXmlUtils.createDocument(
							"ProductServiceAssoc").getDocumentElement();

					productServiceAssoc.setAttribute("Action", "CREATE");
					Element parentOrderline = YRCXmlUtils.createChild(
							productServiceAssoc, "ProductLine");
					Element childOrderline = YRCXmlUtils.createChild(
							productServiceAssoc, "ServiceLine");
					String childKey = childString.substring(0, childString
							.lastIndexOf(","));
					
					String dummyCode = getChildItemDummyCode(childKey);
					
					// product-service (PS) child lines are the service line
					// of the association
					String sItemGroupCode = getChildItemGroupCode(childKey);
					
					String parentKey = getParentKey(parentString, parentKeysMap);
					
					if(YRCPlatformUI.equals(sItemGroupCode, "PS")) {
						if (YRCPlatformUI.isVoid(parentKey)) {
							parentOrderline.setAttribute("TransactionalLineId", parentString);
						} else {
							parentOrderline.setAttribute("OrderLineKey", parentKey);
						}						
							childOrderline.setAttribute("TransactionalLineId", childKey);						
						
						YRCXmlUtils.importElement(productServiceAssocs,productServiceAssoc);
					}
					
					else if(YRCPlatformUI.equals("Y", dummyCode)) {
						
						if (YRCPlatformUI.isVoid(parentKey)) {
							childOrderline.setAttribute("TransactionalLineId", parentString);
						} else {
							childOrderline.setAttribute("OrderLineKey", parentKey);
						}						
						
							parentOrderline.setAttribute("TransactionalLineId", childKey);						
						
						YRCXmlUtils.importElement(productServiceAssocs,productServiceAssoc);
					}
					
				}
			}
		}
		return productServiceAssocs;
	}
	
	/**
	 * Save without refreshing the page.
	 */
	public void callUpdateApi(HashMap parentChildListMap,
			HashMap parentKeysMap, HashMap childKeysMap) {
		callUpdateApi(parentChildListMap, parentKeysMap, childKeysMap, false);
	}

	/**
	 * Sends the pending request in targetOrderElem. Relationships, product-service associations
	 * and, in order entry, the OrderToSave name are added first. With nothing to send,
	 * isRefreshReqd and the current action decide the outcome. Otherwise the request is completed
	 * and sent as changeOrder when it has an OrderHeaderKey, else as createOrder. The result comes
	 * back with gotonextpage=y.
	 */
	public void callUpdateApi(HashMap parentChildListMap,
			HashMap parentKeysMap, HashMap childKeysMap, boolean isRefreshReqd) {
		/*
		 * This functions checks whether any lines have been added to the page.
		 * In case if page does not contain any lines even after adding lines,
		 * then a pop up message is displayed to user.
		 */
		Element orderDetailsModel = targetOrderElem;		

		if (getCurrentAction() == 1) {
			setCurrentAction(1);
		}
		
		if (parentChildListMap.size() > 0) {
			Element orderLineRelationships = getOrderLineRelationship(parentChildListMap, parentKeysMap, childKeysMap);
			Element productServiceAssocs = getProductServiceAssocs(parentChildListMap, parentKeysMap);
			YRCXmlUtils.importElement(orderDetailsModel, orderLineRelationships);
			YRCXmlUtils.importElement(orderDetailsModel, productServiceAssocs);
		}

		if (getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
			// An OrderToSave model makes even a header-only request carry the order name.
			Element elemOrderToSave = getModel("OrderToSave");
			if(!YRCPlatformUI.isVoid(elemOrderToSave)){
				if(YRCPlatformUI.isVoid(orderDetailsModel)){
					orderDetailsModel = YRCXmlUtils.createDocument("Order").getDocumentElement();
					orderDetailsModel.setAttribute("OrderHeaderKey", orderHeaderKey);
				}
				orderDetailsModel.setAttribute("OrderName", elemOrderToSave.getAttribute("OrderName"));
			}
		}

		/*
		 * In case if page does not contain any lines even after adding lines,
		 * then a pop up message is displayed to user.
		 */
		if (YRCPlatformUI.isVoid(orderDetailsModel)) {

			// Refresh with nothing to send: the no-lines error when every line has MinLineStatus
			// 9000 or there are no lines, otherwise the subtotal popup.
			if (isRefreshReqd) {

				Element orderDtls = getModel("OrderDetails");
				boolean isDraftOrder = YRCXmlUtils.getBooleanAttribute(orderDtls, "DraftOrderFlag");

				String status = null;
				if (isDraftOrder) {
					status = "Draft";
				} else {
					status = "Confirm";
				}

				boolean hasLinesNotInCancelledStatus = checkOrderLinesNotInCancelledStatus(orderDtls);

				if (!hasLinesNotInCancelledStatus) {
					YRCPlatformUI.showError(
							YRCPlatformUI.getString("YCD_Add_Item_Error"),
							"NoOrderLinesToAdd_" + status);
					setCurrentAction(0);
					page.setFocusonFirstLine();
				} else {
					page.showSubTotalPopup();
				}
			} else if (getCurrentAction() == 1) {
				// Next with nothing to send moves on only if OrderDetails has an OrderLine.
				// Otherwise it shows the no-lines error and fires the add lines action when the
				// line panel is empty.
				Element orderDtls = getModel("OrderDetails");
				if (orderDtls.getElementsByTagName("OrderLine")
						.getLength() > 0) {
					if (page.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {
						((YCDBreadCrumbWizardBehavior) page.getWizardBehavior())
								.getNavigationPanel().setPageComplete(
										"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage", true);
						page.layout(true, true);
					}
					handleNextAction();
				} else {
					boolean isDraftOrder = YRCXmlUtils.getBooleanAttribute(
							orderDtls, "DraftOrderFlag");
					String status = null;
					if (isDraftOrder) {
						status = "Draft";
					} else {
						status = "Confirm";
					}

					YRCPlatformUI.showError(
							YRCPlatformUI.getString("YCD_Add_Item_Error"),
							"NoOrderLinesToAdd_" + status);

					/*
					 * After the popup for no line items, a default line is
					 * added when the page has no lines.
					 */

					if (page.getPnlDynamicLineParent().getChildren().length == 0) {
						YRCPlatformUI
								.fireAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddLinesAction");
					}
					page.setFocusonFirstLine();
				}

			} else if (getCurrentAction() == 2) {

				// Action 2 with nothing to send closes at once. Any other action marks the page
				// incomplete and goes back.
				handleCloseAction();
			} else {
				// set the page as incomplete when the user
				// moves to the previous order page
				setPageComplete(page.getFormId(), false);
				handlePreviousAction();
			}

		} else {				
			
			// A ship-to held under another element name is copied into a PersonInfoShipTo element.
			// It is imported only when the request has none.
			if (null != personInfoShipToElem) {
				if (!personInfoShipToElem.getNodeName().equals("PersonInfoShipTo")) {
					Element personInfoShipTo = YRCXmlUtils.createDocument("PersonInfoShipTo").getDocumentElement();
					YCDXMLUtils.setAttributes(personInfoShipToElem, personInfoShipTo);
					personInfoShipToElem = personInfoShipTo;
				}
				
				Element elemPersonInfo = YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoShipTo");
				if(YRCPlatformUI.isVoid(elemPersonInfo))
					YRCXmlUtils.importElement(orderDetailsModel, personInfoShipToElem);
			}						
			
			// The seller falls back to the enterprise, or to the store in the store application.
			String org1 = enterpriseCode;
			if (YCDApplicationContext.getInstance().isStoreApplication()) {
				org1 = getStore();
			}

			YRCApiContext ctx = new YRCApiContext();

			if (YRCPlatformUI.isVoid(seller)) {
				seller = org1;
			}

			orderDetailsModel.setAttribute("SellerOrganizationCode", seller);

			// ExchangeType is sent when the original order references a return or the change link
			// is visible.
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(getModel("OriginalOrder"), 
					"ReturnOrderHeaderKeyForExchange")) || page.lnkChangeExchangeType.isVisible()) {
				orderDetailsModel.setAttribute("ExchangeType", exchangeType);
			}

			orderDetailsModel = getOrderDetailsModelWithOverrideNotes(orderDetailsModel);
			
			disableOrderValidations(orderDetailsModel);
			

			if (orderDetailsModel.hasAttribute("OrderHeaderKey")) { // change
																	// order
				
				Element orderElement = page.itemsToBeCancelled();
				// Change path: the page's pending cancellations and their relationships are merged
				// in, and style item relations are rebuilt against the order as first loaded. The
				// pending work order changes then decide the API list.
				Element orderLines = YRCXmlUtils.getChildElement(orderElement,"OrderLines");
				ArrayList al = YRCXmlUtils.getChildren(orderLines,"OrderLine");
				Element orderLinesElement = YRCXmlUtils.getChildElement(orderDetailsModel, "OrderLines");
				Iterator iter = al.iterator();
				while(iter.hasNext()){
					Element tempElement = (Element) iter.next();
					YRCXmlUtils.importElement(orderLinesElement, tempElement);
				}
				
				Element orderLineRelationships = YRCXmlUtils.getChildElement(orderDetailsModel, "OrderLineRelationships");
				Element existingOrderLineRelationShips  = YRCXmlUtils.getChildElement(orderElement,"OrderLineRelationships");
				ArrayList alOLR = YRCXmlUtils.getChildren(existingOrderLineRelationShips,"OrderLineRelationship");
				for (Object object : alOLR) {
					Element olRlationShip = (Element) object;
					YRCXmlUtils.importElement(orderLineRelationships, olRlationShip);
				}
				
				YCDRelatedLineController.removeRelationsAndCreateForStyleItems(orderDetailsModel, orderElementBeforeAddition, true);
				Element modifyWorkOrdersInput = getModel("WorkOrdersToBeModified");
				Element modifyProdServiceAssocInput = getModel("DEL_ASSOC_TO_BE_MODIFIED");

				int noOfWorkOrdersToBeModified = YCDOrderEntryUtils
						.getNoOfChildren(modifyWorkOrdersInput);
				callChangeOrderWithModifyWorkOrderAPI(orderDetailsModel, ctx,
						modifyWorkOrdersInput, modifyProdServiceAssocInput,
						noOfWorkOrdersToBeModified);
								
			} else { // create order
				// Create path: the new order is a draft. A bill-to or contact id sets
				// DefaultCustomerInformation=Y, and the currency comes from the organization
				// locale.
				ctx.setApiName("createOrder");
				orderDetailsModel.setAttribute("DraftOrderFlag", "Y");
				orderDetailsModel.setAttribute(
						"EntryType",
						YCDApplicationContext.getInstance()
								.getEntryType());
				orderDetailsModel.setAttribute("EnteredBy", YRCPlatformUI.getUserId());
				
				orderDetailsModel.setAttribute("AuthorizedClient", YCDApplicationContext.getInstance().getEntryType());
			
				if (!YRCPlatformUI.isVoid(sBillToID)) {
					orderDetailsModel.setAttribute("BillToID", sBillToID);
					orderDetailsModel.setAttribute("DefaultCustomerInformation", "Y");
				}			
				
				if (!YRCPlatformUI.isVoid(sContactID)) {
					orderDetailsModel.setAttribute("CustomerContactID", sContactID);
					orderDetailsModel.setAttribute("DefaultCustomerInformation", "Y");
				}
				
				if (!YRCPlatformUI.isVoid(sUserID)) {
					orderDetailsModel.setAttribute("BuyerUserId", sUserID);
				}
				YRCXmlUtils.setAttributeValue(orderDetailsModel, "/Order/PriceInfo/@Currency", YRCXmlUtils.getAttributeValue(getModel("OrgLocaleForCurrency"), "/LocaleList/Locale/@Currency"));
				ctx.setInputXml(orderDetailsModel.getOwnerDocument());
			}
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			ctx.setUserData("gotonextpage", "y");
			// Error display is switched off for this call. customApiHandler shows the validation
			// popup when the output carries validation errors.
			ctx.setShowError(false);
			// Passed as text and read back with YRCXmlUtils.getBoolean in the post-validation
			// handlers.
			ctx.setUserData("isRefreshReqd", String.valueOf(isRefreshReqd));
			callApi(ctx, page);
		}
	}

	/**
	 * Fills ctx with one modifyWorkOrder per pending work order, each on a copy, followed by
	 * changeOrder. A second changeOrder follows for REMOVE lines when removeLineChangeOrderElem
	 * exists. Example: two work orders plus removals give [modifyWorkOrder, modifyWorkOrder,
	 * changeOrder, changeOrder]. Delivery association changes are imported only when there are
	 * work orders or removals.
	 */
	private void callChangeOrderWithModifyWorkOrderAPI(
			Element orderDetailsModel, YRCApiContext ctx,
			Element modifyWorkOrdersInput, Element modifyProdServiceAssocInput,
			int noOfWorkOrdersToBeModified) {
		if(null==removeLineChangeOrderElem) {
			if (noOfWorkOrdersToBeModified > 0) {
				// one modifyWorkOrder call per work order, followed by changeOrder
				YRCXmlUtils.importElement(orderDetailsModel,
						modifyProdServiceAssocInput);

				String[] names = new String[noOfWorkOrdersToBeModified + 1];
				Document[] inputXMLs = new Document[noOfWorkOrdersToBeModified + 1];
				Iterator modifyWOIterator = YRCXmlUtils
						.getChildren(modifyWorkOrdersInput);
				int i = 0;
				while (modifyWOIterator.hasNext()) {
					Element wo = (Element) modifyWOIterator.next();
					names[i] = "modifyWorkOrder";
					inputXMLs[i++] = (YRCXmlUtils.getCopy(wo, true))
							.getOwnerDocument();
				}
	
				names[i] = "changeOrder";
				inputXMLs[i++] = orderDetailsModel.getOwnerDocument();
	
				ctx.setApiNames(names);
				ctx.setInputXmls(inputXMLs);
	
			} else {
				ctx.setApiName("changeOrder");
				ctx.setInputXml(orderDetailsModel.getOwnerDocument());
				
		} } else {
			// a second changeOrder call removes the deleted lines
			YRCXmlUtils.importElement(orderDetailsModel, modifyProdServiceAssocInput);
			String[] names = new String[noOfWorkOrdersToBeModified + 2];
			Document[] inputXMLs = new Document[noOfWorkOrdersToBeModified + 2];
			
			Iterator modifyWOIterator = YRCXmlUtils.getChildren(modifyWorkOrdersInput);
			int i = 0;
			while (modifyWOIterator.hasNext()) {
				Element wo = (Element) modifyWOIterator.next();
				names[i] = "modifyWorkOrder";
				inputXMLs[i++] = (YRCXmlUtils.getCopy(wo, true)).getOwnerDocument();
				}

			names[i] = "changeOrder";
			inputXMLs[i++] = orderDetailsModel.getOwnerDocument();
			
			names[i] = "changeOrder";
			inputXMLs[i++] = removeLineChangeOrderElem.getOwnerDocument();
			
			ctx.setApiNames(names);
			ctx.setInputXmls(inputXMLs);
		}
	}

	/**
	 * This function checks whether an order has any line that is not in
	 * cancelled status.
	 * 
	 * @param orderElem
	 *            - Order Element
	 * @return true if the order has a line which is not in cancelled status.
	 */
	private boolean checkOrderLinesNotInCancelledStatus(Element orderElem) {
		Element orderLines = YRCXmlUtils.getChildElement(orderElem,
				"OrderLines");
		Iterator it = YRCXmlUtils.getChildren(orderLines);

		while (it.hasNext()) {
			Element orderLine = (Element) it.next();
			String minLineStatus = orderLine.getAttribute("MinLineStatus");
			// Any status other than exactly 9000 counts, an empty one included. An order without
			// lines returns false.
			if (!YRCPlatformUI.equals(minLineStatus, "9000")) {
				return true;
			}
		}
		return false;
	}

	// Disable item validation on every order line
	private void disableOrderValidations(Element orderDetailsModel){
		
		Element orderLines = YRCXmlUtils.getChildElement(orderDetailsModel, "OrderLines");
		Iterator i = YRCXmlUtils.getChildren(orderLines);
		while(i.hasNext()){
			Element orderLine = (Element)i.next();
			YRCXmlUtils.setAttribute(orderLine, "ValidateItem", "N");
		}
	}
	
	/**
	 * Moves override notes into the request's Notes child, which is created even when there are no
	 * notes. It then empties the model, so the same notes are not sent twice. A null request is
	 * returned unchanged.
	 */
	private Element getOrderDetailsModelWithOverrideNotes(Element orderDetailsModel) {
		if (!YRCPlatformUI.isVoid(orderDetailsModel)) {
			Element overrideNoteModel = getModel("OverrideNoteModel");
			Element notesElement = YRCXmlUtils.getChildElement(orderDetailsModel,
					"Notes", true);
			if (!YRCPlatformUI.isVoid(overrideNoteModel)) {

				Iterator iter = YRCXmlUtils.getChildren(overrideNoteModel);
				Element noteElement = null;
				while (iter.hasNext()) {

					noteElement = (Element) iter.next();

					YRCXmlUtils.importElement(notesElement, noteElement);
				}
			}
			setModel("OverrideNoteModel", YRCXmlUtils.createDocument(
					"Notes").getDocumentElement(), false);
		}
		return orderDetailsModel;
	}
	
	@Override
	protected void handleNextAction() {
		// After navigation the lines are disposed, so the next showing rebuilds them.
		super.handleNextAction();
		page.disposeLinesandAccessoriesAndRestetTotal();
	}

	/**
	 * Reverse lookup that returns the key whose value equals parentString, or null. Example:
	 * {K1=P1} with P1 gives K1. With several matches, the first in HashMap order wins.
	 */
	private String getParentKey(String parentString, HashMap parentKeysMap) {

		Iterator itr = parentKeysMap.keySet().iterator();
		while (itr.hasNext()) {
			String key = (String) itr.next();
			String value = (String) parentKeysMap.get(key);
			if (YRCPlatformUI.equals(value, parentString))
				return key;
		}
		return null;
	}

	/**
	 * Falls back to the page's address fields when no ship-to element is held.
	 */
	public Element getPersonInfoShipToElement() {
		if (null == personInfoShipToElem)
			return page.getShipToAddress();
		else
			return personInfoShipToElem;
	}

	public Element getPersonInfoBillToElement() {
		return personInfoBillToElem;
	}

	/**
	 * Adds items chosen in item search; the list needs at least one Item child. The NewItem model
	 * is emptied first, so a later load does not add the items again. Style items are taken out
	 * and handled by popup, and the rest go through the user exit or straight to
	 * callMultiApiToLoadScreen. NewItem user data is Y whenever the remaining count is not exactly
	 * 1, zero included.
	 */
	public void getItemFromItemSearch(Element itemListelem) {

		if (!YRCPlatformUI.isVoid(itemListelem)
				&& !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
						itemListelem, "Item"))) {

			// bring the right editor to the front before adding the items
			focusOnOrderEntryEditor(itemListelem);

			setModel("NewItem", YRCXmlUtils.createDocument(
					"ItemList").getDocumentElement());
			if(isUEImpl) {
				// handle style items first
				handleModelItemsAddedFromItemSearch(itemListelem);
				
				if(YRCXmlUtils.getChildren(itemListelem, "Item").size() != 1) {
					itemListelem.setUserData("NewItem", "Y", null);
				}
				
				callUserExit(itemListelem, false);
			} else {
				// handle style items first
				handleModelItemsAddedFromItemSearch(itemListelem);
				
				// When every item was a style item, the list is empty and callMultiApiToLoadScreen
				// sends no calls.
				if(YRCXmlUtils.getChildren(itemListelem, "Item").size() != 1) {
					itemListelem.setUserData("NewItem", "Y", null);
				}
				
				callMultiApiToLoadScreen(itemListelem, true);
			}
		}
	}
	
	/**
	 * One style item opens the style popup, and several go to the page's multi-item handling.
	 * Either way the pending dirty flag is raised.
	 */
	private void handleModelItemsAddedFromItemSearch(Element itemListelem) {
		ArrayList<Element> al = handleStyleItem(itemListelem);
		if(al.size() == 1) {
			addingStyleItem(al.get(0));
		}else if( al.size()>1){
			page.addMultipleModelItems(al);
		}
		if(al.size()>0){
			// mark the page dirty once style items were handled
			setModelItemAdded(true);
		}
	}

	/**
	 * Opens the style and size popup for one model item and adds the chosen items. The popup input
	 * carries UOM, organizations, store, product class, delivery default, currency, customer and
	 * ship-to. UOMReqd is N when UOM is hidden. When availability is checked from cache, the add
	 * waits for the getFulfillmentOptionsForLines result; otherwise it happens at once.
	 */
	private void addingStyleItem(Element element) {
		Document styleSizePopupInputDocument;
		Element shipToAddress;
		Element styleSizePopupInputElement;

		styleSizePopupInputDocument= YRCXmlUtils.createDocument("Document");
		styleSizePopupInputElement=styleSizePopupInputDocument.getDocumentElement();
		String uom = element.getAttribute("UnitOfMeasure");
		Element primaryInfo = YRCXmlUtils.getChildElement(element,"PrimaryInformation");
		String productclass=primaryInfo.getAttribute("DefaultProductClass");
		String itemId=element.getAttribute("ItemID");
		styleSizePopupInputElement.setAttribute("defaultUOM", uom);
		styleSizePopupInputElement.setAttribute("CallingOrganizationCode", sOrgCode);
		styleSizePopupInputElement.setAttribute("EnterpriseCode", enterpriseCode);		
		styleSizePopupInputElement.setAttribute("Store", YCDApplicationContext.getInstance().getStore());
		styleSizePopupInputElement.setAttribute("ProductClass", productclass);
		styleSizePopupInputElement.setAttribute("ItemID", itemId);
		styleSizePopupInputElement.setAttribute("defaultDel", page.getDefaultDel());
		if (!YRCPlatformUI.isVoid(getContextCurrency())) {
			styleSizePopupInputElement.setAttribute("Currency",getContextCurrency());
		}
		
		if (!YRCPlatformUI.isVoid(sBillToID)) {
			styleSizePopupInputElement.setAttribute("CustomerID", sBillToID);
		}
		
		if(personInfoShipToElem != null) {
			shipToAddress=YRCXmlUtils.createDocument("ShipToAddress").getDocumentElement();
			YRCXmlUtils.mergeElement(personInfoShipToElem, shipToAddress, false);
			YRCXmlUtils.importElement(styleSizePopupInputElement,shipToAddress);						
		}
		
		if(listOfFieldsToBeHidden.contains("UOM")){
			styleSizePopupInputElement.setAttribute("UOMReqd", "N");
		}else{
			styleSizePopupInputElement.setAttribute("UOMReqd", "Y");
		}
		YCDStyleSizeColorPopup owner = new YCDStyleSizeColorPopup(page,
				0,
				styleSizePopupInputElement, 0,
				true,
				false, getContextDocumentType());
		YRCDialog dialog = new YRCDialog(owner, 580, 510,
				YRCPlatformUI.getFormattedString("Style_Size_Popup",
						new String[] { itemId }),null);
				dialog.open();
				
				// reset the cursor to the arrow after the popup closes
				page.getShell().setCursor(Display.getDefault().getSystemCursor(SWT.CURSOR_ARROW));
				
				// list of items selected in the popup
				alSelectedItem = owner.getBehavior().getElementArrayList();
				Element styleSizeOutputElement =  owner.getBehavior().getAddToOrderElement();
				
				// ship to address could've changed during style/size selection. Ensure that it has been reset
				personInfoShipToElem = owner.getBehavior().getModel("shipToAddressStyle");
				
				boolean availabilityCheck = YCDApplicationContext.getInstance().getAvailabilityCheck(enterpriseCode);
				// The cache is used when the real-time inventory rule is not true.
				boolean getAvailabilityFromCache = !YRCXmlUtils
				.getBoolean(YCDApplicationContext.getInstance().getRule(
						"YCD_REAL_TIME_INVENTORY_CHECK", enterpriseCode));
				
				if (getAvailabilityFromCache && availabilityCheck && !YRCPlatformUI.isVoid(owner.getBehavior().getAvailabilityInputForSelectedItem())) {
					// call getFulfillmentOptionsForLines api
					YRCApiContext context = new YRCApiContext();
					context.setApiName(API_ITEM_AVAIL);
					context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
					context.setInputXml(owner.getBehavior().getAvailabilityInputForSelectedItem());
					Control focusControl = Display.getCurrent().getFocusControl();	
					context.setUserData("name", focusControl);
					callApi(context);	
				}		
	
				if(styleSizeOutputElement != null) {
					delMethod = YRCXmlUtils.getAttribute(YRCXmlUtils.getFirstChildElement(styleSizeOutputElement), "DelMethod");	
					// The add happens here only when availability is not taken from cache or not
					// checked. In the other case, handleApiCompletion adds the items after the
					// availability result.
					if (!getAvailabilityFromCache || !availabilityCheck) {
						page.addStyleItem(delMethod, alSelectedItem, currencyElem, personInfoShipToElem);
					}	
				}					
				dialog = null;
	}

	/**
	 * Detaches items whose PrimaryInformation has IsModelItem true and returns them, leaving only
	 * plain items in the list.
	 */
	private ArrayList<Element> handleStyleItem(Element itemListElem){
		ArrayList<Element> alStyleItems = new ArrayList<Element>();
		Iterator iter = YRCXmlUtils.getChildren(itemListElem);
		while(iter.hasNext()){
			
			Element itemElement = (Element)iter.next();
			
			Element primaryInfoElement = YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation");
			boolean isModelItem = YRCXmlUtils.getBooleanAttribute(primaryInfoElement, "IsModelItem");
			if(isModelItem){
				alStyleItems.add(itemElement);
				itemListElem.removeChild(itemElement);
			}
		}
		return alStyleItems;
	}
	
	/**
	 * Hands search results to the page. option, a value from 0 to 3 set by callApis, says which
	 * APIs ran. Missing prices are filled from the original list and entitlements are applied.
	 * Superseded item descriptions are stored as a model only while the page adds the items.
	 */
	private void addItemsFromItemSearch(Element itemListelem, YRCApiContext ctx) {

		Element emptyItemListElem = YRCXmlUtils.createDocument(
				"ItemList").getDocumentElement();
		setModel("NewItem", emptyItemListElem);
		
		if (!YRCPlatformUI.isVoid(ctx)) {

			// OPTION tells which combination of APIs was called

			int option = Integer.parseInt((String) ctx.getUserData("option"));

			addComputedPrice(ctx, itemListelem);

			Element extractedItemList = YCDOrderEntryUtils.extractItems(ctx);
			YCDOrderEntryUtils.handleEntitlements(itemListelem, extractedItemList);
			if(YRCPlatformUI.equals(itemListelem.getUserData("DescriptionOfItemBeingSuperseded"), "true")) {
				setModel("ItemListForSupersededItems", itemListelem, false);
			}
			page.addItemFromItemSearch(ctx.getOutputXmls(), currencyElem, option);
			Element dummyItemElem = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
			setModel("ItemListForSupersededItems", dummyItemElem);
		}
	}

	/*
	 * copies the computed price and quantity from the original item list into
	 * the output of the item list call made without price.
	 */
	private void addComputedPrice(YRCApiContext ctx, Element itemList) {
		// Only the first getItemListForOrderingWithoutPrice output is patched. Items without
		// ComputedPrice get the one from the matching search item, and Quantity is copied whenever
		// the search item has one. Items match on ItemID, OrganizationCode and UnitOfMeasure.
		for (int i = 0; i < ctx.getOutputXmls().length; i++) {
			if (!YRCPlatformUI.equals(ctx.getApiNames()[i], "getItemListForOrderingWithoutPrice"))
				continue;
			// check if computed price is already present
			// if not, copy from original itemList
			Element itemListOutput = ctx.getOutputXmls()[i].getDocumentElement();
			Iterator I = YRCXmlUtils.getChildren(itemListOutput);
			while (I.hasNext()) {
				Element eItem = (Element) I.next();
				if (YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eItem, "ComputedPrice"))) {
					Element eComputedPrice = getComputedPriceFor(itemList,
							eItem.getAttribute("ItemID"), 
							eItem.getAttribute("OrganizationCode"), 
							eItem.getAttribute("UnitOfMeasure"));
					if (!YRCPlatformUI.isVoid(eComputedPrice)) {
						YRCXmlUtils.importElement(eItem, eComputedPrice);
					}
				}				
				//copy from originating search result
				Element eItem2 = getItemElement(itemList, 
						eItem.getAttribute("ItemID"), 
						eItem.getAttribute("OrganizationCode"), 
						eItem.getAttribute("UnitOfMeasure"));
				if(!YRCPlatformUI.isVoid(eItem2) && !YRCPlatformUI.isVoid(eItem2.getAttribute("Quantity"))) {
					eItem.setAttribute("Quantity", eItem2.getAttribute("Quantity"));
				}				
			}
			break;
		}
	}

	/**
	 * ComputedPrice of the matching search item, or null.
	 */
	private Element getComputedPriceFor(Element eItemList, String sItemID,
			String sOrganizationCode, String sUom) {
		Element eItem = getItemElement(eItemList, sItemID, sOrganizationCode, sUom);
		if (!YRCPlatformUI.isVoid(eItem) &&	!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eItem, "ComputedPrice"))) {
			return YRCXmlUtils.getChildElement(eItem, "ComputedPrice");
		}
		return null;
	}
	
	/**
	 * First child of eItemList equal on ItemID, OrganizationCode and UnitOfMeasure. A null list or
	 * no match gives null.
	 */
	private Element getItemElement(Element eItemList, String sItemID, String sOrganizationCode, String sUom) {
		
		if(!YRCPlatformUI.isVoid(eItemList)) {
			
			Iterator I = YRCXmlUtils.getChildren(eItemList);
				while (I.hasNext()) {
					Element eItem = (Element) I.next();
					if (YRCPlatformUI.equals(eItem.getAttribute("ItemID"), sItemID) && 
						YRCPlatformUI.equals(eItem.getAttribute("OrganizationCode"), sOrganizationCode) && 
						YRCPlatformUI.equals(eItem.getAttribute("UnitOfMeasure"), sUom))  {
						return eItem;
					}
				}
			}
		return null;
	}
	
	private String getStore() {
		// the store is taken from the application context
		return YCDApplicationContext.getInstance().getStore();
	}
	
	/**
	 * This method will return a Boolean value indicating if a given configurable
	 * line has component lines added.
	 * @param String parentLineKey - Identifies the Configurable line
	 * @param Element orderLineList - Order Lines to be searched.
	 * 
	 * @return Boolean value indicating whether the parent line has component lines added.
	 */
	private boolean hasComponentLines(String sParentLineKey, Element eOrderLineList) {

		//If the component lines have been added, control would be in map.
		if (!YRCPlatformUI.isVoid(sParentLineKey)
				&& getConfigurableComponentMap().containsKey(sParentLineKey)) {
			return true;
		}		
		
		// This the case when the order is already saved.
		if (!YRCPlatformUI.isVoid(sParentLineKey)
				&& !YRCPlatformUI.isVoid(eOrderLineList)) {
			// Otherwise, any line in eOrderLineList whose BundleParentLine has this key counts.
			Iterator I = YRCXmlUtils.getChildren(eOrderLineList);
			while (I.hasNext()) {
				Element eOrderLine = (Element) I.next();
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrderLine, "BundleParentLine"))) {
					Element eBundleParent = YRCXmlUtils.getChildElement(eOrderLine, "BundleParentLine");
					if (YRCPlatformUI.equals(sParentLineKey,eBundleParent.getAttribute("OrderLineKey"))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Builds one batch of calls to fill page lines from order lines or search items. Each line
	 * always asks for the item list, adds getItemUOMList when UOM is required, and adds
	 * availability when required for that line. Example: one PROD search item with UOM and
	 * availability gives [item list API, getItemUOMList, getFulfillmentOptionsForLines] and option
	 * 1. Nothing is sent when there are no lines.
	 */
	private void callMultiApiToLoadScreen(Element element, boolean fromItemSearch) {

		String itemSearchApiName = API_ITEM_WITH_ACCESSORY;
		String callingOrgForItemSearch = "";
		// Holds the node or nodes for availability. The array is shared by every line of the
		// batch, so a store[1] set for one line remains for later lines unless overwritten.
		String[] store = new String[] { "", "" };

		/*
		 * The element parameter is either an order element, whose order lines
		 * are loaded, or an item list from the item search popup.
		 */

		/* Check for newly added items */
		String itemAddFromSearch = (String) element.getUserData("NewItem");
		/*
		 * This flag determines is respective API to be invoked is of OrderLine
		 * or Item.
		 */
		boolean isOrderElem = true;
		/* Flag to check whether UOM to be loaded of the item added. */
		boolean isUomReqd = false;
		/* Flag to check whether availability is to be checked for the item. */
		boolean isAvailReqd = false;
		// Search items: the UOM list follows the show-UOM rule, and availability follows the
		// postpone rule.
		if (element.getNodeName().equals("ItemList")) {
			isOrderElem = false;
			itemSearchApiName = API_ITEM_WITH_ACCESSORY;
			isUomReqd = YRCXmlUtils.getBoolean(
					getRuleValue("YCD_SHOW_UOM_ORD_ENTRY"));
			isAvailReqd = shouldAvailabilityChecksBePerformed();
		} else {
			// Order: work continues on the OrderLines child, and availability is checked only for
			// draft orders when the enterprise checks it. UOM lists are never requested for order
			// lines.
			element = YRCXmlUtils.getChildElement(element,"OrderLines");
			if (isDraftOrder) {
				isAvailReqd = YCDApplicationContext.getInstance().getAvailabilityCheck(enterpriseCode);
			}
		}

		/* decide which organizationcode to be used for itemsearch api call */
		if (YCDApplicationContext.getInstance().isCallCenterApplication()) {
			// Call center calls use the enterprise and store calls use the store. Otherwise the
			// organization stays empty.
			callingOrgForItemSearch = enterpriseCode;
		} else if (YCDApplicationContext.getInstance().isStoreApplication()) {
			callingOrgForItemSearch = getStore();
		}

		ArrayList inputXmls = new ArrayList();
		ArrayList apiNames = new ArrayList();
		int count = 0;

		int size = 0;
		ArrayList list = null;
		
		/*
		 * It can be multiple items added at once from the item search
		 * popup or multiple lines of the order.
		 */

		if (YRCPlatformUI.equals(element.getNodeName(),"ItemList")) {
			list = YRCXmlUtils.getChildren(element, "Item");
			size = list.size();
		} else if (YRCPlatformUI.equals(element.getNodeName(), "OrderLines")) {
			list = YRCXmlUtils.getChildren(element,"OrderLine");
			size = list.size();
		}

		
		for (int i = 0; i < size; i++) {
			Element childElem = (Element) list.get(i);
			boolean lineAvailReqd = isAvailReqd;

			String defaultUom = "";
			String itemId = "";
			String productclass = "";
			String orderLineKey = "";
			String orderHeaderKey = "";
			String itemGroupCode = "";
			/*
			 * Decide the starting quantity from the focus rule, or from the
			 * minimum order quantity of the item.
			 */
			String qty = null;
			// Without a NewItem flag and with a rule other than 01, the quantity stays unset, or
			// becomes 0 under rule 02, when the last clause holds. Otherwise it becomes
			// MinOrderQuantity, or 1 without PrimaryInformation, and is written onto the element.
			// Example: two search items with MinOrderQuantity 3 each start at 3. For order lines,
			// OrderedQty replaces this below.
			if (YRCPlatformUI.isVoid(itemAddFromSearch)
					&& !"01".equals(tabFocusSetRuleValue)
					&& (!"02".equals(tabFocusSetRuleValue)
							|| !YRCPlatformUI.isVoid(listOfFieldsToBeHidden)
							|| !listOfFieldsToBeHidden.contains("Qty"))) {

				if ("02".equals(tabFocusSetRuleValue)) {
					qty = "0";
				}

			} else {
				Element primaryInfo = YRCXmlUtils.getChildElement(childElem,
						"PrimaryInformation");
				if (!YRCPlatformUI.isVoid(primaryInfo)) {
					qty = primaryInfo.getAttribute("MinOrderQuantity");
				} else {
					qty = "1";
				}
				childElem.setAttribute("Quantity", qty);
			}

			/*
			 * In case of OrderElem Order Line held the values and in Case of
			 * ItemElement (with Item Search Pop-up) Values are held by Item
			 * Element
			 */
			String isConfigurable = "";
			String isPreconfigured = "";
			boolean isBundleParent = false;
			if (isOrderElem) {
				orderHeaderKey = childElem.getAttribute("OrderHeaderKey");
				orderLineKey = childElem.getAttribute("OrderLineKey");
				isBundleParent = YRCXmlUtils.getBooleanAttribute(childElem, "IsBundleParent");

				defaultUom = YRCXmlUtils.getAttributeValue(childElem, "/OrderLine/Item/@UnitOfMeasure");
				itemId = YRCXmlUtils.getAttributeValue(childElem, "/OrderLine/Item/@ItemID");
				productclass = YRCXmlUtils.getAttributeValue(childElem, "/OrderLine/Item/@ProductClass");
				String shipNode = YRCXmlUtils.getAttributeValue(childElem, "/OrderLine/@ShipNode");
				itemGroupCode = YRCXmlUtils.getAttributeValue(childElem, "/OrderLine/@ItemGroupCode");

				isConfigurable = YRCXmlUtils.getAttributeValue(childElem, "/OrderLine/ItemDetails/PrimaryInformation/@IsConfigurable");
				isPreconfigured = YRCXmlUtils.getAttributeValue(childElem, "/OrderLine/ItemDetails/PrimaryInformation/@IsPreConfigured");
				qty = YRCXmlUtils.getAttributeValue(childElem, "/OrderLine/@OrderedQty");

				// Store resolution: with no store, the line's ship node is used; a ship node equal
				// to the store uses the store; a different one sends both, store first.
				if (YRCPlatformUI.isVoid(getStore()))
					store[0] = shipNode;
				else if (YRCPlatformUI.equals(shipNode, getStore())) {
					store[0] = getStore();
				} else {
					store[0] = getStore();
					store[1] = shipNode;
				}
				/*
				 * Availability call is not required for a configurable bundle
				 * parent that is not preconfigured and has no component lines
				 */
				if (isBundleParent
						&& YRCPlatformUI.equals(isConfigurable, "Y")
						&& !YRCPlatformUI.equals(isPreconfigured, "Y")
						&& !hasComponentLines(orderLineKey, element)) {
					
					
					// lineAvailReqd applies to this line only; later lines and the final option
					// choice keep isAvailReqd.
					lineAvailReqd = false;
				}

				page.createLine();
				count++;
			} else {
				if (YCDApplicationContext.getInstance().isStoreApplication()) {
					store[0] = getStore();
				}
				defaultUom = YRCXmlUtils.getAttributeValue(childElem,"/Item/@UnitOfMeasure");
				itemGroupCode = YRCXmlUtils.getAttributeValue(childElem,"/Item/@ItemGroupCode");
				itemId = YRCXmlUtils.getAttributeValue(childElem, "/Item/@ItemID");
				productclass = YRCXmlUtils.getAttributeValue(childElem,"/Item/PrimaryInformation/@DefaultProductClass");
				isConfigurable = YRCXmlUtils.getAttributeValue(childElem,"/Item/PrimaryInformation/@IsConfigurable");
				isPreconfigured = YRCXmlUtils.getAttributeValue(childElem,"Item/PrimaryInformation/@IsPreConfigured");
				if (!YRCPlatformUI.isVoid(childElem.getAttribute("Quantity"))) {
					qty = childElem.getAttribute("Quantity");
				}
				
				/*
				 * Availability call is not required for a configurable item
				 * that is not preconfigured
				 */
				if (YRCPlatformUI.equals(isConfigurable, "Y")
						&& !YRCPlatformUI.equals(isPreconfigured, "Y")) {
					lineAvailReqd = false;
				}

			}

			/*
			 * Availability call is not required for lines of 0
			 * quantity.
			 */
			if (!YRCPlatformUI.isVoid(qty)
					&& Double.parseDouble(qty) <= 0) {
				lineAvailReqd = false;
			}

			// PROD lines get fulfillment options input with any user exit overrides. PS lines get
			// findInventory input only when a ship-to address exists. Other groups get none, which
			// turns availability off for the line. qty must parse as a number above.
			Document availabilityApiInput = null;
			
			if (lineAvailReqd && YRCPlatformUI.equals(itemGroupCode, "PROD")) {
				/*
				 * getFulfillmentOptionsForLines input for product lines.
				 */
				availabilityApiInput = createInputforGetOptionsForOrderEntry(
						orderLineKey, orderHeaderKey, itemId, productclass,
						defaultUom, qty, callingOrgForItemSearch, store);
			}
			
			
			if (!YRCPlatformUI.isVoid(getPersonInfoShipToElement()) && lineAvailReqd && YRCPlatformUI.equals(itemGroupCode, "PS")) {
				/*
				 * findInventory input for product-service items.
				 */
				availabilityApiInput = YCDInputXMLUtils
						.getFindInventoryInputForOrderEntry(itemId,
								productclass, defaultUom, qty,
								callingOrgForItemSearch, store,
								getPersonInfoShipToElement());
			}

			if (null == availabilityApiInput) {
				/*
				 * No availability input could be built for this line.
				 */
				lineAvailReqd = false;
			}
			
			/*
			 * Lets check if the line is of Kit type,since getItemUomList for Kit
			 * type renders no output.
			 */
			boolean isLK;
			// Kit lines with KitCode LK ask for getProperty in place of availability.
			if (isOrderElem)
				isLK = YRCPlatformUI.equals(YRCXmlUtils.getAttributeValue(childElem, "OrderLine@KitCode"), "LK");
			else
				isLK = YRCPlatformUI.equals(YRCXmlUtils.getAttributeValue(childElem, "Item/PrimaryInformation@KitCode"), "LK");

			// Four cases decide the calls for each line: availability with UOM, UOM only,
			// availability only, or the item list alone.
			if(lineAvailReqd && isUomReqd) {
				inputXmls.add(YCDInputXMLUtils.getItemListOrderEntry(callingOrgForItemSearch, itemId, defaultUom, "", sUserID,sBillToID, getContextCurrency(),null));
				apiNames.add(itemSearchApiName);
				
				inputXmls.add(YCDInputXMLUtils.getItemUomList(callingOrgForItemSearch, itemId, ""));
				apiNames.add(API_ITEM_UOM_LIST);

				if (isLK) {
					inputXmls.add(YCDInputXMLUtils.getPropertyInput(""));
					apiNames.add("getProperty");
				} else {
					inputXmls.add(availabilityApiInput);
					if (YRCPlatformUI.equals(itemGroupCode, "PROD")) {
						apiNames.add(API_ITEM_AVAIL);
					} else {
						apiNames.add(API_FIND_INVENTORY);
					}
				}
			}else if(isUomReqd){
				if (fromItemSearch) { // from item search screen
					inputXmls.add(YCDInputXMLUtils.getItemListOrderEntry(callingOrgForItemSearch,
							itemId, defaultUom, "", sUserID,sBillToID, getContextCurrency(),null));
				}
				else { //scenario from customer, return, exchange page
					inputXmls.add(YCDInputXMLUtils.getItemListOrderEntry(callingOrgForItemSearch,itemId, defaultUom, "", sUserID,sBillToID, getContextCurrency(),null));
				}
				apiNames.add(itemSearchApiName);
				
				inputXmls.add(YCDInputXMLUtils.getItemUomList(callingOrgForItemSearch, itemId, ""));
				apiNames.add(API_ITEM_UOM_LIST);
			}else if(lineAvailReqd){
				inputXmls.add(YCDInputXMLUtils.getItemListOrderEntry(callingOrgForItemSearch, itemId, defaultUom, "", sUserID,sBillToID, getContextCurrency(),null));
				apiNames.add(itemSearchApiName);
				if (isLK) {
					inputXmls.add(YCDInputXMLUtils.getPropertyInput(""));
					apiNames.add("getProperty");
				} else {
					inputXmls.add(availabilityApiInput);
					if (YRCPlatformUI.equals(itemGroupCode, "PROD")) {
						apiNames.add(API_ITEM_AVAIL);
					} else {
						apiNames.add(API_FIND_INVENTORY);
					}
				}
			}else {
				if (fromItemSearch) { // from item search screen
					inputXmls.add(YCDInputXMLUtils.getItemListOrderEntry(callingOrgForItemSearch,itemId, defaultUom, "", sUserID,sBillToID, getContextCurrency(),null));
				} else {	//scenario from customer, return, exchange page
					inputXmls.add(YCDInputXMLUtils.getItemListOrderEntry(callingOrgForItemSearch,
							itemId, defaultUom, "", sUserID,sBillToID, getContextCurrency(),null));
				}
				apiNames.add(itemSearchApiName);
			}
			count++;
		}

		page.setScrollBarIntervals();

		String[] strArr = new String[apiNames.size()];
		Document[] docArr = new Document[inputXmls.size()];
		// The option code follows the batch-wide flags: 1 for availability and UOM, 2 for UOM
		// only, 0 for availability only, 3 for neither.
		if(strArr.length>0){
			if(isAvailReqd && isUomReqd){
				callApis((String[])apiNames.toArray(strArr), (Document[])inputXmls.toArray(docArr), 
						element, "1",isOrderElem);		
			}else if(isUomReqd){
				callApis((String[])apiNames.toArray(strArr), (Document[])inputXmls.toArray(docArr), 
						element, "2",isOrderElem);
			}
			
			else if(isAvailReqd){
				callApis((String[])apiNames.toArray(strArr), (Document[])inputXmls.toArray(docArr), 
						element, "0",isOrderElem);
			}
			else {
				callApis((String[])apiNames.toArray(strArr), (Document[])inputXmls.toArray(docArr), 
						element, "3",isOrderElem);
			}
		}
	}

	/**
	 * Wraps a batch in one context with option, isOrderElem and the source element as user data,
	 * which handleApiCompletion uses to route the result. Nothing is sent once the page is
	 * disposed.
	 */
	private void callApis(String[] apinames, Document[] inputXmls, Element itemListelem, String userdata, boolean isOrderElem) {

		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		ctx.setApiNames(apinames);
		ctx.setInputXmls(inputXmls);
		ctx.setUserData("isOrderElem", Boolean.toString(isOrderElem));

		if (!YRCPlatformUI.isVoid(userdata))
			ctx.setUserData("option", userdata);

		if (null != itemListelem)
			ctx.setUserData("elem", itemListelem);
		if (!page.isDisposed())
			callApi(ctx, page);
	}

	/**
	 * Options 0 and 1 both close the order entry editor for this input; other values do nothing.
	 */
	public void handleCloseButtonSelected(int selectedDialogOption) {
		/*
		 * Close the editor for either of the options 0 and 1.
		 */

		if (selectedDialogOption == 0) {
			YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
		} else if (selectedDialogOption == 1) {

			YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);

		}

	}

	/**
	 * Sets the ship-to address element
	 * 
	 * @param personInfoShipToElem
	 */
	public void setPersonInfoZip(Element personInfoShipToElem) {
		this.personInfoShipToElem = personInfoShipToElem;
	}

	/**
	 * Next (1) and close (2) always save. Otherwise a dirty page asks the user. 0 saves. 1
	 * discards: it blanks the CSR message and marks the page incomplete. Any other answer clears
	 * the previous page target and stays. A clean page needs no save.
	 */
	protected String isSaveRequired() {

		if (getCurrentAction() == 2
				|| getCurrentAction() == 1) {
			return "SAVE_REQUIRED";
		}
		if (isDirty()) {
			int saveData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			if (saveData == 0)
				return "SAVE_REQUIRED";
			else if (saveData == 1) {
				if (page.getWizardBehavior() instanceof IYCDMessage) {
					((IYCDMessage) page.getWizardBehavior())
							.setCurrentCsrMessage(YCDShowCustomerMessage
									.showCustomerMessage("YCD_CSRM_BLANK"));
				}
				setPageComplete(page.getFormId(), false);
				return "SAVE_NOT_REQUIRED";
			} else {
				setPreviousPage("");
				return "DO_NOTHING";
			}
		}
		return "SAVE_NOT_REQUIRED";
	}

	/**
	 * Stores the target page before saving, so the save flow can go there afterwards.
	 */
	public void savePage(String pageId) {
		setPreviousPage(pageId);
		saveAndGoBack();
	}

	/**
	 * The condition reads as (Previous visible and dirty) or (return wizard and dirty). A clean
	 * page with stored validation errors shows the popup instead of going back.
	 */
	public void handlePreviousButtonSelected() {

		/*
		 * In the return wizard a dirty page is saved even when the previous
		 * button is not visible.
		 */
		if (page.getButtonPrevious().isVisible() && isDirty()
				|| ((isReturnWizard()) && isDirty())) {
			// save the page before moving to the previous page
			savePage("");
		} else {

			/*
			 * If the page is not dirty but still has validation errors,
			 * display the popup
			 */
			if (!isDirty()) {
				if (YCDOrderEntryUtils.hasValidationErrors(getModel("ValidateItemModel"),
						getModel("INITIAL_ORDER_DETAILS_MODEL"))) {
					showValidationErrorPopup();

				} else {
					handlePreviousAction();
				}
			} else {
				handlePreviousAction();
			}
		}
	}

	/**
	 * Records whether a summary should open once the close finishes; see handleCloseAction.
	 */
	public void saveAndClosePage(boolean openOrderSummary) {
		this.openOrderSummary = openOrderSummary;
		saveAndClosePage();
	}

	@Override
	public Element getModel(String namespace) {
		return super.getModel(namespace);
	}

	@Override
	protected void setModel(String namespace, Element element) {
		super.setModel(namespace, element);
	}
	
	/**
	 * This methods sets Arraylist with the list of Widget which need to be
	 * hidden on each and every add items page whenever user is in order Entry
	 * task and the rule settings decide it
	 */
	public void setListOfFieldsToBeHidden()
	{
		// A field is hidden unless its rule is exactly Y. UOM is also hidden when the unit of
		// measure display rule is H, and the price breakdown when the user may not update the
		// order. Entries are appended, so a second call adds duplicates.
		String uomRuleValue=getRuleValue("YCD_SHOW_UOM_ORD_ENTRY");
		String qtyRuleValue=getRuleValue("YCD_SHOW_QTY_ORD_ENTRY");
		String unitPriceRuleValue=getRuleValue("YCD_SHOW_UNIT_PRICE_ORD_ENTRY");
		String linePriceRuleValue=getRuleValue("YCD_SHOW_LINE_PRICE_ORD_ENTRY");
		relatedLinesPopUpValue=getRuleValue("YCD_SHOW_RELITEMS_POPUP");
		
		if(!YRCPlatformUI.equals("Y", uomRuleValue) || 
				YRCPlatformUI.equals("H", 
						(YCDApplicationContext.
								getInstance().
								getUnitOfMeasureDisplayRule()))){
			listOfFieldsToBeHidden.add("UOM");
		}
		if(!YRCPlatformUI.equals("Y", qtyRuleValue))
		{
			listOfFieldsToBeHidden.add("Qty");
		}
		
		if(!YRCPlatformUI.equals("Y", unitPriceRuleValue))
		{
			listOfFieldsToBeHidden.add("UnitPrice");
		}
		
		if(!YRCPlatformUI.equals("Y", linePriceRuleValue))
		{
			listOfFieldsToBeHidden.add("LinePrice");
		}
		
		if(!YRCPlatformUI.equals("Y", relatedLinesPopUpValue))
		{
			listOfFieldsToBeHidden.add("RelatedLinesPopUP");
		}
		
		/*
		 * Hide the price breakdown when the user has no permission to update the order.
		 */
		if (page.noUpdateOrderPermissions()) {
			listOfFieldsToBeHidden.add("PriceBreakDown");
		}

	}
	
	public ArrayList getListOfFieldsToBeHidden() {
		return listOfFieldsToBeHidden;
	}
	/**
	 * This method hides the header labels of the fields that are to be hidden  
	 */
	private void hideHeaderAndFooterFields()
	{
		// Only UOM, Qty, UnitPrice and LinePrice have header labels. The other entries are skipped
		// here.
		ArrayList fieldsToHide=getListOfFieldsToBeHidden();
		for(int i=0;i<fieldsToHide.size();i++)
		{
			if(YRCPlatformUI.equals(fieldsToHide.get(i), "UOM"))
			{
			page.hideHeader("labelHeaderUom");
			}
			else if(YRCPlatformUI.equals(fieldsToHide.get(i), "Qty"))
			{
				page.hideHeader("labelHeaderQty");
			}
			else if(YRCPlatformUI.equals(fieldsToHide.get(i), "UnitPrice"))
			{
				page.hideHeader("labelUnitPrice");
			}
			else if(YRCPlatformUI.equals(fieldsToHide.get(i), "LinePrice"))
			{
				page.hideHeader("labelLineTotal");
			}
		}
		page.setCompositeWidths();
	}
	
/**
 * Requests the COUNTRY common codes through the cache manager. handleApiCompletion handles the
 * getCommonCodeList result.
 */
private void callCountryStateAPIs() {
		
		Element eCountry = YRCXmlUtils.createDocument("CommonCode").getDocumentElement(); 
		eCountry.setAttribute("CodeType", "COUNTRY"); 	
		
		 YCDApplicationContext.getInstance().getCacheManager().getCountryList(
				
				"getCommonCodeList", eCountry.getOwnerDocument(), this);
		
		}

@Override
protected Element getTargetModel(String namespace) {
	return super.getTargetModel(namespace, false);
}

public String getRelatedLinesPopUpRuleValue()
{
	return relatedLinesPopUpValue;
}




/**
 * Brings the editor for this order forward before search items are added, unless the order entry
 * wizard is already the current page. Page status 1 or 3 reopens the order entry editor with the
 * current input. Otherwise the editor is chosen by wizard behavior, and order entry builds its
 * input from OrderDetails.
 */
public void focusOnOrderEntryEditor(Element itemListElement) {
	Composite comp =YRCDesktopUI.getCurrentPage();
	if(comp instanceof YCDOrderEntryWizard){
		return;
	}

	if((page.getOrderStatus() == 1 ) || (page.getOrderStatus() == 3)){		

		YRCPlatformUI.openEditor(YCDEditorStore.getOrderEntryEditorId(), (YRCEditorInput)inputObject);	


	}else{
		/*
		 * 	Open the editor that matches the current wizard.
		 */
		if(page.getWizardBehavior() instanceof YCDOrderEntryWizardBehavior){			

			YRCEditorInput edIn=new YRCEditorInput(getModel("OrderDetails"), YCDEditorStore.getOrderEntryEditorComparisonAttrs(), ((YRCEditorInput)inputObject).getTaskName());
			YRCPlatformUI.openEditor(YCDEditorStore.getOrderEntryEditorId(), edIn);	


		}else if(page.getWizardBehavior() instanceof YCDReturnEntryWizardBehavior){
			if(inputObject instanceof YCDEditorInput) {
				YRCPlatformUI.openEditor(YCDEditorStore.getReturnEditorId(), (YCDEditorInput)inputObject);	
			} else if(inputObject instanceof YRCEditorInput) {
				YRCPlatformUI.openEditor(YCDEditorStore.getReturnEditorId(), (YRCEditorInput)inputObject);
			}

		}else if(page.getWizardBehavior() instanceof YCDCreateExchangeForReturnOrderWizardBehavior){
			if(inputObject instanceof YCDEditorInput) {
				YRCPlatformUI.openEditor(YCDEditorStore.getReturnEditorId(), (YCDEditorInput)inputObject);	
			} else if(inputObject instanceof YRCEditorInput) {
				YRCPlatformUI.openEditor(YCDEditorStore.getReturnEditorId(), (YRCEditorInput)inputObject);
			}
		}
		
		}
}

/**
 * Sends related items to the delivery-method user exit when it is implemented. No ItemListOutput
 * is attached, so the invokeUE result only updates OverriddenDeliveryMethod.
 */
public void checkAndCallUEForRelatedItems(Element e) {
		
		if(isUEImpl) {
			
			Document inDoc = YCDInputXMLUtils.getItemListOfRelatedItemsForUE(e, enterpriseCode, sOrgCode, getStore());
			Document UIUEInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT",
					"com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE",
					enterpriseCode, inDoc);
			
			YRCApiContext context = new YRCApiContext(); 		
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			context.setApiName("invokeUE");
			context.setInputXml(UIUEInput);
			callApi(context);
		} 
	}

/**
 * Builds fulfillment options input for one line with the ship-to address, then applies the user
 * exit overrides. Returns null when no input could be built.
 */
private Document createInputforGetOptionsForOrderEntry(
		String orderLineKey, String orderHeaderKey, String itemId,
		String productClass,
		String uom, String qty,
		String enterpriseCode,
		String[] store) {
	
Document availabilityApiInput = YCDInputXMLUtils.createInputforGetOptionsForOrderEntry(orderLineKey, orderHeaderKey, itemId, productClass, uom,
		qty, enterpriseCode, store, getPersonInfoShipToElement());
	
	Element tempavailabilityApiInput = populateOverridesFlagInInput(availabilityApiInput);
	if(!YRCPlatformUI.isVoid(tempavailabilityApiInput)){
		return tempavailabilityApiInput.getOwnerDocument();
	}
	return null;
}

/**
 * Sends changeOrder with the line id under parentolk and the removeLine tag. handleApiCompletion
 * keeps the page lines only for deleteLines or cancelLines.
 */
public void callChangeOrderForDeleteingItems(Element changeOrderInput, String lineId, String removeLine, String orderLineKey) {

	callApi("changeOrder", changeOrderInput.getOwnerDocument(),"parentolk",lineId,removeLine,orderLineKey);
}

/**
 * For each PromiseLine with a matching line in OverriddenDeliveryMethod, copies IsDeliveryAllowed,
 * IsShippingAllowed and IsPickupAllowed into its Overrides child, which is created when missing.
 * Returns the root element of the input, or null for a null input.
 */
private Element populateOverridesFlagInInput(
		Document availabilityApiInput) {
	
	if(YRCPlatformUI.isVoid(availabilityApiInput)){

		return null;
	}
	
	Element availabilityApiInputElem = availabilityApiInput.getDocumentElement();
	
	NodeList promiseLineNodeList = availabilityApiInput.getElementsByTagName("PromiseLine");

	Element promiseLine = null;
	int noOfPromiseLines = promiseLineNodeList.getLength();
	for(int i=0; i<noOfPromiseLines ; i++){
		promiseLine = (Element)promiseLineNodeList.item(i);
		Element overriddenDeliveryAttributes = getOverriddenDeliveryAttributes(promiseLine);
		if(!YRCPlatformUI.isVoid(overriddenDeliveryAttributes)){
			
			Element primaryInformation = YRCXmlUtils.getChildElement(overriddenDeliveryAttributes, "PrimaryInformation");
			String overriddenDeliveryAllowed = primaryInformation.getAttribute("IsDeliveryAllowed");
			String overriddenPickupAllowed =  primaryInformation.getAttribute("IsPickupAllowed");
			String overriddenShippingAllowed = primaryInformation.getAttribute("IsShippingAllowed");	

			Element overridesElement = YRCXmlUtils.getChildElement(promiseLine, "Overrides", true);
			overridesElement.setAttribute("IsDeliveryAllowed",overriddenDeliveryAllowed);
			overridesElement.setAttribute("IsShippingAllowed",overriddenShippingAllowed);
			overridesElement.setAttribute("IsPickupAllowed",overriddenPickupAllowed);
		}		
	}	
	return availabilityApiInputElem;		
}

/**
 * Finds the first line of OverriddenDeliveryMethod whose ItemDetails ItemID and UnitOfMeasure,
 * joined, equal those of the promise line. Returns that ItemDetails, or null.
 */
private Element getOverriddenDeliveryAttributes(Element promiseLine){
	
		Element orderElem = getModel("OverriddenDeliveryMethod");
	
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElem, "OrderLines");
		Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
		while(it.hasNext()){
			Element orderLineElement = (Element)it.next();
			Element itemDetailsElem = YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails");
			if(YRCPlatformUI.equals(promiseLine.getAttribute("ItemID")+promiseLine.getAttribute("UnitOfMeasure"), itemDetailsElem.getAttribute("ItemID")+itemDetailsElem.getAttribute("UnitOfMeasure"))){
				return  itemDetailsElem;
			}
		}
		return null;
}

	/**
	 * The user data key and value are set only when both are non-empty, and orderLineKey only when
	 * non-empty. removeline is always set, even to null.
	 */
	private void callApi(String apiname, Document document, String key, Object value, String removeLine, String orderLineKey) {
	if (page.isDisposed()) {
		return ;
	}	
	YRCApiContext ctx = new YRCApiContext();
	ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
	ctx.setApiName(apiname);
	ctx.setInputXml(document);
	ctx.setShowError(false);
	if(!YRCPlatformUI.isVoid(key) && !YRCPlatformUI.isVoid(value))
		ctx.setUserData(key, value);
	
	if(!YRCPlatformUI.isVoid(orderLineKey))
		ctx.setUserData("orderLineKey", orderLineKey);
		
	ctx.setUserData("removeline", removeLine);
	callApi(ctx);
}

	public String getOrderHeaderKey() {
		return orderHeaderKey;
	}

	public void setFocusOnNextButton() {
		page.setFocusOnNextButton();
	}

	public void setFocusOnPreviousButton() {
		page.setFocusOnPreviousButton();
	}

	public String getWizardPageFormId() {
		return page.getFormId();
	}
	
	// Set dirty flag as true, if style or style-size popup is displayed.
	public void setModelItemAdded(boolean isAdded) {
			isSetDirtyReqd = isAdded;
	}

	public HashMap getConfigurableComponentMap() {
		return configurableComponentMap;
	}
	public boolean isExchangeWizard() {
		return isExchangeWizard;
	}
	
	/**
	 * Drops the pending request, so the next appendOrderLine starts again from OrderDetails.
	 */
	public void deleteTargetModel() {
			targetOrderElem = null;
		}

	/* Updates the order with the current lines when the update order button is visible.
	 */
	public void updateOrderAction() {
			if (getControl("btnUpdateOrder").isVisible()) {
				// Action 0 with refresh makes the save reload this page instead of navigating.
				setCurrentAction(0);
				page.getTargetModelforOrderLinesAndCallUpdateApi(true);
			}
		}
	
	public String getTabFocusSetRuleValue() {
		return tabFocusSetRuleValue;
	}

	/**
	 * Checked only for a clean page; a dirty page returns false without looking.
	 */
	public boolean hasValidationErrors() {
		if(!isDirty()) {
			if (YCDOrderEntryUtils.hasValidationErrors(getModel("ValidateItemModel"),
					getModel("INITIAL_ORDER_DETAILS_MODEL"))) {
				showValidationErrorPopup();
				return true;			
			}
		}
		return false;		
	}
	
	/**
	 * Notes stored here are sent with the next save by getOrderDetailsModelWithOverrideNotes.
	 */
	public void  setNoteForValidationError(Element eventXML){
		Element notesModel = YCDOrderEntryUtils.setUpdatedNotesModelForValidationErrors(eventXML,this);		
		setModel("OverrideNoteModel", notesModel); 
	}
	
	/**
	 * The stored validation result is trimmed against the cancelled OrderLine.
	 */
	public void handleLineCancelled(Element eventXML){
		Element orderLine = YRCXmlUtils.getChildElement(eventXML,"OrderLine");
		if(!YRCPlatformUI.isVoid(orderLine)){
			Element validateItemModel = getModel("ValidateItemModel");
			validateItemModel = YCDOrderEntryUtils.getTrimmedValidateOrderXML(validateItemModel,orderLine);
			setModel("ValidateItemModel", validateItemModel,false);
		}
	}

	public String getBillToID() {
		return sBillToID;
	}
	
	/**
	 * Records which action and line the price breakdown is for, creating the model on first use.
	 */
	public void setActionModelForPriceBreakDown(String action,String orderLineKey) {
		Element priceBreakDownModel = getModel(
				"PriceBreakDownActionModel");
		
		if (YRCPlatformUI.isVoid(priceBreakDownModel)) {
			priceBreakDownModel = YRCXmlUtils.createDocument(
					"PriceBreakDown").getDocumentElement();			
		}
		
		priceBreakDownModel.setAttribute(
				"PriceBreakDownAction", action);
		priceBreakDownModel.setAttribute("OrderLine", orderLineKey);
		setModel("PriceBreakDownActionModel",
				priceBreakDownModel, false);
	}
		
	/**
	 * The sub total shows GrandTotal with currency, or a zero amount when OverallTotals is
	 * missing. Taxes show GrandTax without currency, or 0.00. The currency comes from PriceInfo,
	 * else from getCurrencyElem(""). Other controls get empty text.
	 */
	public String evaluateDynamicBinding(String controlName, Element modelElem) {

		if (controlName.equals("lnkSubTotal")) {

			Element overallTotals = YRCXmlUtils.getChildElement(modelElem,"OverallTotals");			
			Element priceElement = YRCXmlUtils.getChildElement(modelElem, "PriceInfo");
			if(YRCPlatformUI.isVoid(priceElement)){
				priceElement = getCurrencyElem("");
			}
			String currency = YRCXmlUtils.getAttribute(priceElement, "Currency");
			if (YRCPlatformUI.isVoid(overallTotals)) {
				return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("@UnitPrice", "0.00"), currency); 
			}			
			String lineSubTotal = YRCXmlUtils.getAttribute(overallTotals,"GrandTotal");
			return YRCPlatformUI.getFormattedCurrency(	YRCFormatUtils.getFormattedValue("@UnitPrice", lineSubTotal),
							currency);			
		}

		else if (controlName.equals("lblTaxesDisplay")) {	
			
			Element priceElement = YRCXmlUtils.getChildElement(modelElem, "PriceInfo");
			if(YRCPlatformUI.isVoid(priceElement)){
				priceElement = getCurrencyElem("");
			}
			Element overallTotals = YRCXmlUtils.getChildElement(modelElem,	"OverallTotals");			
			String lineSubTotal = YRCXmlUtils.getAttribute(overallTotals,"GrandTax");
			if (YRCPlatformUI.isVoid(overallTotals))
				return YRCFormatUtils.getFormattedValue("@UnitPrice", "0.00");
			return YRCFormatUtils.getFormattedValue("@UnitPrice", lineSubTotal);
		}
		return "";
	}
	
	/**
	 * Zero amount in the order's currency, with the same fallback as evaluateDynamicBinding.
	 */
	String getFormattedZeroValue(){
		
		Element orderDetailsModel = getModel("OrderDetails");
		Element priceElement = YRCXmlUtils.getChildElement(orderDetailsModel, "PriceInfo");
		if(YRCPlatformUI.isVoid(priceElement)){
			priceElement = getCurrencyElem("");
		}
		String currency = YRCXmlUtils.getAttribute(priceElement, "Currency");
		return YRCPlatformUI.getFormattedCurrency(	YRCFormatUtils.getFormattedValue("@UnitPrice", "0.00"),
								currency);
	}
	
	/**
	 * Clears the action and the line of the price breakdown model.
	 */
	public void resetPriceBreakDownModel() {
		Element priceBreakDownModel = getModel("PriceBreakDownActionModel");		
		YRCXmlUtils.setAttribute(
				priceBreakDownModel, "PriceBreakDownAction","");
		YRCXmlUtils.setAttribute(priceBreakDownModel,"OrderLine", "");
		setModel("PriceBreakDownActionModel",
				priceBreakDownModel, false);
	}

	@Override
	public Object getInputObject() {
		return inputObject;
		
	}

	private boolean isOrderEntry() {
		return isOrderEntryWizard;
	}

	/**
	 * Availability runs at once only when the postpone rule is exactly N.
	 */
	public boolean shouldAvailabilityChecksBePerformed() {
		String availabilityRule = getRule("YCD_POSTPONE_AVAILABILITY_CHECK");
		
		if(YRCPlatformUI.equals("N", availabilityRule)) {
			return true;
		}
		return false;
	}
	/**
	 * Open box needs the rule to be exactly Y.
	 */
	public boolean isOpenBoxAllowed() {
		String openBoxAllowedRule = getRule("YCD_OPENBOX_ENABLED");
		if (YRCPlatformUI.equals("Y", openBoxAllowedRule))
			return true;
		else
			return false;
	}
	
	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
	}

	/**
	 * Current action 0 saves as a refresh of this page. Other actions navigate after the save.
	 */
	public void savePage() {		
		page.getTargetModelforOrderLinesAndCallUpdateApi(
				(getCurrentAction() ==  0));
	}
	
	/**
	 * Closes the editor for this input. If that fails, it tries the wizard's input, and it returns
	 * true unless that second close returns false.
	 */
	@Override
	public boolean genericCloseTask() {
		Object obj = getWizBehavior().getInputObject();
		if(!YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
				"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false )) {
			if (obj instanceof YRCEditorInput) {
				return YRCPlatformUI.closeEditor((YRCEditorInput) obj,
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false );
			}
		} else
			return true;
		return true;
	}

	/**
	 * Merges one work order change and its delivery associations into the pending models.
	 * callUpdateApi sends them with the next changeOrder, and every load empties them.
	 */
	public void modifyWorkOrdersAndAssociations(Element eventXML) {
		/*
		 * CurrentWorkOrderKey identifies which work order is being updated.
		 */
		Element modifyWorkOrdersInput =	YCDOrderEntryUtils.createModifyWorkOrderInput(
				eventXML.getAttribute("CurrentWorkOrderKey"),
				eventXML.getAttribute("OrderLineKey"),				
				getModel("WorkOrdersToBeModified"),//Current existing Model
				YRCXmlUtils.getChildElement(getModel("OrderDetails"), "WorkOrders"));
		
		setModel("WorkOrdersToBeModified",modifyWorkOrdersInput, false);

		Element modifyProdServiceAssocInput =
			YCDOrderEntryUtils.createModifyDeliveryAssociationsInput(
					YRCXmlUtils.getChildElement(eventXML,"DeliveryAssociations"),
					getModel("DEL_ASSOC_TO_BE_MODIFIED")); 
		setModel("DEL_ASSOC_TO_BE_MODIFIED", modifyProdServiceAssocInput, false);
	}
	
	public String getCurrentOrderLineKey() {
		return page.getCurrentLineKey();
	}
		
}
