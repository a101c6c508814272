/*
 * Drives the item search page: it reads the launch configuration and the editor input to settle
 * the user, customer, organization, currency and search mode, then builds search requests and
 * routes every reply by API name in handleApiCompletion. Shared fields such as sUserID,
 * sCustomerID, callingOrganizationCode, sCurrency and searchType are written during initPage and
 * by replies, and every request builder reads them, so initPage has to run before any search.
 * Index mode works through the "tSearchIndexCriteria" and "SearchIndexCriteria" models and the
 * term filter manager. Database mode works through the "Item" and "SearchCriteria" models. A
 * chosen item leaves through selectedItemElement and selectedItemList, through change events, or
 * by opening item details, order or quote popups.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizards.YCDCustomerSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms.YCDIndexSearchPriceFilter;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.utils.YCDIndexSearchTermFilter;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.utils.YCDIndexSearchTermFilterManager;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDWizardUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCUserDetails;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements the change listener so that customer search and lookup popups can hand results back
 * through actionPerformed. Implements the collapsible listener so that panelCollapsed and
 * panelExpanded run when searchCriteria folds or opens the criteria section.
 */
public class YCDItemSearchPageBehavior extends YCDItemSearchPageBaseBehavior implements
		IYCDUIChangeListener, IYCDCollapsibleCompositeListener {
	
	/**
	 * Key into the launch configuration HashMap. evaluateUIConfigData casts the value stored under
	 * this key to an Element and reads every config attribute from that element.
	 */
	public static final String DATA_INPUT_ELEM = "ConfigInputData";
	public static final String DATA_PAGINATION_DATA = "PaginationData";
	public static final String ATTR_LOOKUP_MODE = "LookupMode";
	public static final String TYPE_OF_SEARCH = "TypeOfSearch";
	public static final String DEFAULT_ITEM_GROUP_CODE = "DefItemGroupCode";
	public static final String SELECT_MODE = "SelectMode";
	public static final String SEARCH_TYPE = "SearchType";
	public static final String LAUNCHED_FROM = "LaunchedFrom";
	public static final String SALES_ENTRY = "sales";
	public static final String QUOTE_ENTRY = "quote";
	public static final String RETURN_ENTRY = "return";
	public static final String CURRENCY = "Currency";
	/**
	 * The same object the constructor received, kept with its YRCEditorInput type. initPage checks
	 * whether it is also a YCDEditorInput to decide whether config data exists, and then passes
	 * its XML to handleCall.
	 */
	private YRCEditorInput input;
	/**
	 * Starts as getInputElement() in initPage. handleCall may replace it with the first element
	 * under Input or with the editor XML itself, so later readers such as getCallingOrg and
	 * getCompleteItemListInputXML see whichever element was set last.
	 */
	private Element inputElement;
	private YCDItemSearchPageHelper helper;
	private String formId;
	/**
	 * When true, the organization fields are hidden and the combo is disabled, and default
	 * messages are not pushed to the wizard. A single result is not opened automatically, and
	 * add-to-order or add-to-quote also fire actionPerformed so the lookup caller receives the
	 * selection.
	 */
	private boolean lookupMode = false;
	/**
	 * Set in initPage from the application type: false in the store application and true
	 * otherwise. It decides whether the calling organization and ModeOfOperation come from the
	 * Item target model or from the store.
	 */
	private boolean callCenterMode = false;
	/**
	 * Inverted from a rule, so a rule value of "Y" makes this false. It chooses between the API
	 * names with and without availability, for example searchCatalogIndex or
	 * searchCatalogIndexNoAvail, and hides the availability widgets when false.
	 */
	private boolean isAvailabilityCheckRequired = true;
	private boolean showStandAloneServices = false;
	/**
	 * Result handed to a lookup caller through getSelectedItemElement. It becomes null, together
	 * with selectedItemList, when the style/size popup for a model item is cancelled.
	 */
	private Element selectedItemElement;
	private Element selectedItemList;
	/**
	 * Holds a barcode-translated ItemID only while handleTranslateBarCodeOutput runs its
	 * callItemList. That method and reset both set it back to "", so a typed ID is used on every
	 * other search.
	 */
	private String sAltItemId;
	/**
	 * Cache for the calling organization. getCallingOrg fills it only while it is blank, but
	 * getItemModel, handleCall and setCallingOrgCode overwrite it, so its value depends on which
	 * of these ran last.
	 */
	private String callingOrganizationCode;
	private long start;
	/**
	 * Currency stamped on requests, preview rows, detail elements and popups whenever it is
	 * non-blank. Config data may seed it, and each result reply (setItemList) or saved output
	 * (handleCall) replaces it.
	 */
	private String sCurrency;
	private String currentOrganizationCode="";
	private Element personInfoElement;
	private String sUserID=null;
	private String sCustomerID=null;
	/**
	 * When non-null, this is written as a PricingDate attribute onto every request and detail
	 * element built here. It also makes setCurrencyStringModel show the pricing date panel.
	 */
	private Timestamp sPricingDate = null;
	/**
	 * Compared with "CR" after a barcode translation finds no item. handleTranslateBarCodeOutput
	 * resets it to "" after every translation reply.
	 */
	private Object translateBarCodeApiCallMethod;
	/**
	 * Created in initPage before handleCall runs. reset, resetItemSearch and toggleSearchCriteria
	 * all dereference it, so they cannot be reached any earlier.
	 */
	private YCDCollapsibleCompositeHelper searchCriteria;
	/**
	 * Built by initTermFilterPanels. setIndexSearchCriteriaModel and getSearchCatalogIndexInputXML
	 * both call into it, so it has to exist before any index model is set.
	 */
	private YCDIndexSearchTermFilterManager termFilterManager;
	/**
	 * Holds "BOTH", "PROD" or "PS" in the branches shown. For database criteria these map to item
	 * group codes DS, PROD and PS. The index model uses the value unchanged as its ItemGroupCode
	 * filter.
	 */
	private String typeOfSearch="BOTH";
	private boolean selectMode = false;
	private String defaultItemGroupCode="";
	/**
	 * The checks throughout compare with "INDEX"; only changeSearchType also compares with "DB".
	 * Any value other than "INDEX" therefore runs the database path.
	 */
	private String searchType ="DB";
	/**
	 * Three-state customer validation. "N" blocks an index search for a specific customer,
	 * "Pending" defers that search, and "Y" lets it run.
	 */
	private String customerIDvalid = "N";
	/**
	 * Set to "ENTER" while a search waits for the customer lookup to finish. handleCustomerInfo
	 * and the CustomerSelected event set it back to "".
	 */
	private String custEvtType;
	protected String launchedFor = "";
	/**
	 * Name of the attribute that holds the selected category. When both this and
	 * selectedCategoryID are set, getCompleteItemListInputXML writes the category at the path
	 * found for this attribute.
	 */
	private String classificationAttributeName = null;
	private String selectedCategoryID = null;
	/**
	 * Rule value read in initPage. "N" skips the automatic customer lookup and makes the database
	 * request carry a CustomerInformation element with BuyerUserId.
	 */
	private String customerSearchRule;
	public static final String SERVICE_ASSOCIATION_MODE = "ServiceAssciationMode";
	/**
	 * Read from config data. When true, initPage hides the search-for radio buttons.
	 */
	private boolean serviceAssociationMode = false;

	/**
	 * Only stores references; no widget or model work happens until initPage. The cast on the next
	 * line assumes that input is a YRCEditorInput.
	 */
	public YCDItemSearchPageBehavior(YCDItemSearchPage parent, String formId, Object input,
			YCDItemSearchPageHelper helper) {
		super(parent, formId, input);
		this.input = (YRCEditorInput) input;
		setInputObject(input);
		this.helper=helper;
		this.formId=formId;
	
	}
	
	
	/**
	 * initPage calls this before it resolves the customer ID, and before it decides whether to run
	 * the customer lookup.
	 */
	private void readcustomerSearchRule() {
		this.customerSearchRule = getRule("YCD_CUSTOMER_SEARCH");
		
	}


	/**
	 * Used when no HashMap config exists. sCurrency and sPricingDate keep their values, and
	 * setSearchType() then derives searchType from the rule alone.
	 */
	private void setDefaultConfigData() {
		this.lookupMode = false;
		this.typeOfSearch = "BOTH";
		this.selectMode = false;
		this.serviceAssociationMode = false;
		this.defaultItemGroupCode = "";
		this.launchedFor = "";
		setSearchType();
	}

	/**
	 * Publishes the "Currency" model with the prefix and postfix symbols of the enterprise
	 * currency for the context organization. Going through getContextOrganizationCode reaches
	 * getCallingOrg, which fills the callingOrganizationCode cache if it is still blank.
	 */
	private void setCurrencyStringModel() {
		Element priceMatchString = YRCXmlUtils.createDocument("Currency")
				.getDocumentElement();
		String currencySymbol = YRCPlatformUI
				.getCurrency(getEnterpriseCurrency(getContextOrganizationCode()))
				.getPrefixSymbol();
		String postfixCurrencySymbol = YRCPlatformUI
				.getCurrency(getEnterpriseCurrency(getContextOrganizationCode()))
				.getPostfixSymbol();
		YRCXmlUtils.setAttribute(priceMatchString, "CurrencySymbol",
				currencySymbol);
		YRCXmlUtils.setAttribute(priceMatchString, "PostFixCurrencySymbol",
				postfixCurrencySymbol);
		setModel("Currency", priceMatchString);
		// Only a non-null pricing date shows the panel, and it is copied into "input_model" for
		// display. Nothing in this method hides the panel again.
		if(!YRCPlatformUI.isVoid(sPricingDate)){
			Element eRoot = YRCXmlUtils.createDocument("Input").getDocumentElement();
			YRCXmlUtils.setAttribute(eRoot, "PricingDate", sPricingDate,false);
			setModel("input_model", eRoot);
			hideOrShowControl(parent.YCDItemSearchPagepnlPricingDate, true);		
			
		}
	}

	/**
	 * Config data is read only when it is a HashMap. Missing or blank TypeOfSearch becomes "BOTH",
	 * a blank DefItemGroupCode becomes "", and Currency and PricingDate overwrite the fields only
	 * when they are non-blank.
	 */
	private void evaluateUIConfigData(YCDEditorInput inputEditor) {
		Object configData = inputEditor.getConfigData();
		if (configData instanceof HashMap) {
			HashMap configDataHM = (HashMap) configData;
			// The map has to hold an Element under DATA_INPUT_ELEM, because the lines that follow
			// read attributes from it without a null check.
			Element configDataElem = (Element) configDataHM.get(DATA_INPUT_ELEM);
			this.lookupMode = YRCXmlUtils.getBooleanAttribute(configDataElem, ATTR_LOOKUP_MODE);
			this.typeOfSearch = !YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(configDataElem, TYPE_OF_SEARCH))? 
					YRCXmlUtils.getAttribute(configDataElem, TYPE_OF_SEARCH) : "BOTH";
			this.selectMode = YRCXmlUtils.getBooleanAttribute(configDataElem, SELECT_MODE);
			this.defaultItemGroupCode = configDataElem.getAttribute(DEFAULT_ITEM_GROUP_CODE);
			this.launchedFor = configDataElem.getAttribute(LAUNCHED_FROM);
			// A blank Currency or PricingDate attribute leaves sCurrency and sPricingDate
			// untouched, so any earlier values stay in place.
			if (!YRCPlatformUI.isVoid(configDataElem.getAttribute(CURRENCY))) {
				this.sCurrency = configDataElem.getAttribute(CURRENCY);
			}
			if(!YRCPlatformUI.isVoid(configDataElem.getAttribute("PricingDate"))){
				this.sPricingDate = YRCXmlUtils.getDateTimeAttribute(configDataElem, "PricingDate",false);
			}
			this.serviceAssociationMode = YRCXmlUtils.getBooleanAttribute(configDataElem, SERVICE_ASSOCIATION_MODE);
			// The SearchType attribute matters only when the rule is "DB_AND_INDEX"; in every
			// other case the rule value is used.
			setSearchType(configDataElem.getAttribute(SEARCH_TYPE));
			if (YRCPlatformUI.isVoid(this.defaultItemGroupCode)) {
				this.defaultItemGroupCode = "";
			}
		} else {
			setDefaultConfigData();
		}
	}
	/**
	 * The no-argument form passes a mode name that is neither "DB" nor "INDEX", so under
	 * "DB_AND_INDEX" searchType ends up holding that name and the index checks treat it as a
	 * database search.
	 */
	private void setSearchType() {
		setSearchType("getCompleteItemList");
		
	}
	/**
	 * The rule value wins unless it is "DB_AND_INDEX"; only then does the requested mode apply,
	 * and a blank request falls back to "INDEX".
	 */
	private void setSearchType(String userRequestedMode) {
		this.searchType = getRule("YCD_ITEM_SEARCH_SCREEN");
		// Examples: rule "DB" with request "INDEX" gives "DB". Rule "DB_AND_INDEX" with request
		// "INDEX" gives "INDEX". Rule "DB_AND_INDEX" with a blank request also gives "INDEX".
		if(YRCPlatformUI.equals(this.searchType, "DB_AND_INDEX")){
			this.searchType = userRequestedMode;
			if(YRCPlatformUI.isVoid(userRequestedMode)){
				this.searchType = "INDEX";
			}
		}
		
	}


	/**
	 * Asks the cache manager for sort options only in index mode, and uses the application
	 * enterprise when orgCode is blank. This behavior is passed as the receiver. The
	 * getIndexOrderByFields branch of handleApiCompletion is where such options become the
	 * "indexOrderByOptions" model.
	 */
	public void getIndexOrderByList(String orgCode){
		if(YRCPlatformUI.equals(this.searchType, "INDEX")){
			if(YRCPlatformUI.isVoid(orgCode)){
				orgCode = YCDApplicationContext.getInstance().getEnterpriseCode();
			}
			YCDApplicationContext.getInstance().getCacheManager()
			.getItemIndexOrderByOptions(this,orgCode );
		}
	}

	/**
	 * Sets the page up in a fixed order: config and rules, user and customer IDs, organizations,
	 * order-by options, currency, term filters, pagination layout, the criteria collapse helper,
	 * prior results, the customer lookup, and finally widget visibility and focus.
	 */
	@Override
	public void initPage() {
		super.initPage();
		
		// inputElement must be read before config and user IDs, because everything after this line
		// reads attributes from it.
		inputElement = getInputElement();
		if ((Object) this.input instanceof YCDEditorInput) {
			evaluateUIConfigData((YCDEditorInput) (Object) this.input);
		}else{
			setDefaultConfigData();
		}
		// Example: rule value "Y" makes this flag false, which selects the NoAvail APIs and hides
		// availability. Any other value, blank included, keeps availability checks on.
		this.isAvailabilityCheckRequired = !YRCPlatformUI
				.equals(getRuleWithUsersEnterpriseCode("YCD_AVAILABILITY_CHECK_IN_ITEM_INQUIRY"), "Y");
		if (inputElement.hasAttribute("ShowStandAloneService")
				&& YRCPlatformUI.equals(inputElement
						.getAttribute("ShowStandAloneService"), "Y")) {
			this.showStandAloneServices = true;

		}
		// The later sources win: UserID overrides BuyerUserId, which overrides SearchReference1,
		// and CustomerInformation/BuyerUserId below overrides all three.
		if (inputElement.hasAttribute("SearchReference1")) {
		     sUserID=inputElement.getAttribute("SearchReference1");
		  }
		if (inputElement.hasAttribute("BuyerUserId")) {
		    sUserID=inputElement.getAttribute("BuyerUserId");

		  }
	   if (inputElement.hasAttribute("UserID")) {
	    	sUserID=inputElement.getAttribute("UserID");
	  }
	   
		// The nested Input/Item/CustomerInformation is read only when there is no top-level
		// CustomerInformation child. A nested BuyerUserId then replaces sUserID even when the
		// attribute is empty.
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(inputElement, "CustomerInformation"))){
			  if(YRCXmlUtils.getChildElement(inputElement, "CustomerInformation").hasAttribute("BuyerUserId")){
					 sUserID=YRCXmlUtils.getChildElement(inputElement, "CustomerInformation").getAttribute("BuyerUserId");
			  }
		}
		 else if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(inputElement, "Input"))){
			 Element inputElem=YRCXmlUtils.getChildElement(inputElement, "Input");
			 Element itemElem=YRCXmlUtils.getChildElement(inputElem, "Item");
			 if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(itemElem, "CustomerInformation"))){
			      sUserID=YRCXmlUtils.getChildElement(itemElem, "CustomerInformation").getAttribute("BuyerUserId");
			 }
		  }
	   // The customer search rule is read before the customer lookup further down, which is
	   // skipped when the rule is "N".
	   readcustomerSearchRule();
	   // Only the first source found sets the customer ID: CustomerID, then BillToID, then
	   // CustomerInformation/CustomerID. Example: an input that carries both CustomerID and
	   // BillToID keeps its CustomerID.
	   if (inputElement.hasAttribute("CustomerID")) {
	    	sCustomerID=inputElement.getAttribute("CustomerID");

	    }
		else if(inputElement.hasAttribute("BillToID")) {
	    	sCustomerID=inputElement.getAttribute("BillToID");

	    }
	   else if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(inputElement, "CustomerInformation"))){
			  sCustomerID=YRCXmlUtils.getChildElement(inputElement, "CustomerInformation").getAttribute("CustomerID");
	   }
	  // The organization list depends on sUserID and sCustomerID through isCustomerContext, so it
	  // must run after they are resolved.
	  setOrganizationList();
		// A Customer input with contacts takes sUserID from its first contact only after
		// setOrganizationList has run, so the organization list was built from the earlier value.
		if(YRCPlatformUI.equals(inputElement.getNodeName(), "Customer") && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(inputElement, "CustomerContactList"))){
			Element eContact = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(inputElement, "CustomerContactList"),
					"CustomerContact");
			if(!YRCPlatformUI.isVoid(eContact) && !YRCPlatformUI.isVoid(eContact.getAttribute("UserID"))){
				sUserID = eContact.getAttribute("UserID");
			}
			
		}
		// Sort options are requested unless the rule is "DB". getIndexOrderByList then acts only
		// when searchType resolved to "INDEX".
		if (!YRCPlatformUI.equals(getRule("YCD_ITEM_SEARCH_SCREEN"), "DB")) {
			getIndexOrderByList(getCallingOrg());
		}
		// The holder with the search-type switch is shown only when the rule lets the user choose
		// between both modes.
		if(YRCPlatformUI.equals(getRule("YCD_ITEM_SEARCH_SCREEN"), "DB_AND_INDEX")){
			hideOrShowControl("YCDItemSearchPagecmpstTitleControlHolder", true,false);
		}
		else{
			hideOrShowControl("YCDItemSearchPagecmpstTitleControlHolder", false,true);
		}
		setCurrencyStringModel();
		// The term filters must be registered before initPageForScreenType and handleCall, because
		// setIndexSearchCriteriaModel pushes the model into termFilterManager.
		initTermFilterPanels();
		// Configures pagination and the criteria panels for the resolved searchType before any
		// prior results are loaded into the table.
		initPageForScreenType();
		// searchCriteria must exist before handleCall, which can collapse it when results are
		// passed in.
		searchCriteria = new YCDCollapsibleCompositeHelper(parent.compositeSearchAndButtons,
				"searchCriteria");
		searchCriteria.addCollapsibleCompositeListener(this);
		// Pushes the default messages once more; initPageForScreenType already set them a moment
		// earlier.
		setDefaultMessagesOnInput();
		// A getQueryTypeList reply is handled in handleApiCompletion, which stores the "Query"
		// model, refills organization defaults and starts setItemType.
		YCDApplicationContext.getInstance().getCacheManager().getQueryTypes(this);
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			callCenterMode = false;
			helper.hideOrgCodeFields();
		} else {
			callCenterMode = true;
		}
		parent.tItemID.setFocus();
		// Input that already carries results (an Item with Input/Output children) is redrawn here
		// without a new search.
		if (!YRCPlatformUI.isVoid(this.input)) {
			Element e = this.input.getXml();
			handleCall(e);
		}
		// The lookup runs when either ID is known and the rule is not "N". Its replies come back
		// as getCustInfo and set customerIDvalid.
		if((!YRCPlatformUI.isVoid(sCustomerID)||!YRCPlatformUI.isVoid(sUserID)) && !YRCPlatformUI.equals(customerSearchRule, "N")){
			getCustomerDisplayInfo(sCustomerID, sUserID);
		}
		helper.hideAvailability(!isAvailabilityCheckRequired);
		// Pickup fields are hidden when the application enterprise is not store enabled.
		if(!YCDApplicationContext.getInstance().isStoreEnabled(YCDApplicationContext.getInstance().getEnterpriseCode())){
			helper.hidePickUpFields(true);
		}
		helper.showHideUOM();
		if (showStandAloneServices) {
			helper.setStandAloneService(true);
		} 
		helper.addAdditionalListeners();
		// Applies typeOfSearch to the radio buttons and selectMode to the add button label, after
		// the listeners are in place.
		setTypeOfSearchAndMode();
		if(lookupMode){
			helper.hideOrgCodeFields();
			parent.comboOrganization.setEnabled(false);
		}else{
			parent.comboOrganization.setEnabled(true);
		}
		// Each button is visible when the current application type holds at least one of its two
		// permission codes; call center and store check separate codes.
		hideOrShowControl(parent.buttonAddToOrder, (YCDApplicationContext.getInstance().isCallCenterApplication()&&
				(YRCPlatformUI.hasPermission("ycdRCP0183") ||
			    YRCPlatformUI.hasPermission("ycdRCP0184"))) || (YCDApplicationContext.getInstance().isStoreApplication() &&
						(YRCPlatformUI.hasPermission("SOPSOM0009")||YRCPlatformUI.hasPermission("SOPSOM0036"))));
		hideOrShowControl(parent.YCDItemSearchPagebttnAddToQuote, (YCDApplicationContext.getInstance().isCallCenterApplication()&&
				(YRCPlatformUI.hasPermission("ycdRCP0502")||YRCPlatformUI.hasPermission("ycdRCP0501"))) || 
				(YCDApplicationContext.getInstance().isStoreApplication() &&
						(YRCPlatformUI.hasPermission("SOPSOM0502")||YRCPlatformUI.hasPermission("SOPSOM0501"))));
		// An Input/Item that carries InboundSearchMode hides Add to Quote even when the
		// permissions would show it.
		Element input = YRCXmlUtils.getChildElement(inputElement, "Input");
		if(!YRCPlatformUI.isVoid(input)){
			Element item = YRCXmlUtils.getChildElement(input, "Item");
			if(!YRCPlatformUI.isVoid(item) && item.hasAttribute("InboundSearchMode")){
				hideOrShowControl(parent.YCDItemSearchPagebttnAddToQuote, false);
			}
		}
		if(serviceAssociationMode){
			helper.hideRadioButtons();
		}
		// The root panel is shown only after every visibility decision is made, followed by a full
		// layout and focus on the first editable field.
		hideOrShowControl(parent.pnlRoot, true);
		parent.layout(true,true);
		YCDUIUtils.setFocusOnFirstEditableField(parent.getRootPanel());

	}
	
	/**
	 * Any value other than "CUSTOMER", such as "03" or "IGNORE", hides the specific-customer
	 * panel. It also clears the typed customer, the displayed name, both IDs and the validation
	 * state.
	 */
	public void setEntitlementApplication( String value ) {
		if( "CUSTOMER".equals(value) ) {
			hideOrShowControl( "YCDItemSearchPagecmpstSpecCustInfo", true, false );
		}
		else {
			hideOrShowControl( "YCDItemSearchPagecmpstSpecCustInfo", false, true );
			parent.YCDItemSearchPagetxtIndexCustID.setText("");
			parent.YCDItemSearchPagelblCustNameDisplay.setText("");
			sCustomerID = null;
			sUserID = null;
			customerIDvalid = "N";
		}
		parent.layout(true,true);
		
	}
	
	/**
	 * Maps the three entitlement radio buttons to "CUSTOMER", "03" and "IGNORE". If none is
	 * selected, nothing changes.
	 */
	public void changeEntitlementApplication() {
		if(parent.YCDItemSearchPageradbtnSpecificCustomer.getSelection()) {
			setEntitlementApplication("CUSTOMER");
		}
		else if(parent.YCDItemSearchPageradbtnIndexAnonymous.getSelection()){
			setEntitlementApplication("03");
		}
		else if(parent.YCDItemSearchPageradbtnIgnoreEntitlements.getSelection())  {
			setEntitlementApplication("IGNORE");	
		}
	}
	
	/**
	 * Marks validation as pending and records which event waits on it. handleCustomerInfo fires
	 * the search action again when that event is "ENTER".
	 */
	public void setCustValidationEvent(String eventType) {
		customerIDvalid = "Pending";
		custEvtType = eventType;
	}
	
	/**
	 * Both "Pending" and "N" count as not valid here.
	 */
	public boolean isCustomerValid() {
		return YRCPlatformUI.equals("Y", customerIDvalid);
	}

	/**
	 * In index mode the typed text is sent both as a customer ID and as a user ID. Two getCustInfo
	 * lookups therefore run, and handleCustomerInfo takes the first output, in array order, that
	 * holds exactly one Customer.
	 */
	public void validateCustomerID() {
		if(YRCPlatformUI.equals(this.searchType, "INDEX") ) {
			String value = parent.YCDItemSearchPagetxtIndexCustID.getText();
			getCustomerDisplayInfo(value, value);
		}
	}
	
	
	/**
	 * Sends one getCustInfo call per non-blank ID, all in a single context. A blank ID clears the
	 * matching field before any call is made, so a later isCustomerContext check sees it as
	 * absent.
	 */
	private void getCustomerDisplayInfo(String customerID, String userID) {
		YRCApiContext context = new YRCApiContext();
		
		Document custIDInput = null;
		Document userIDInput = null;
		int apiCount = 0;
		
		if( !YRCPlatformUI.isVoid( customerID) ) {
			apiCount++;			
			custIDInput = getCustomerInfoInput( "business", customerID);
		}
		else {
			sCustomerID = null;
		}
		
		if( !YRCPlatformUI.isVoid( userID) ) {
			apiCount++;
			userIDInput = getCustomerInfoInput( "consumer", userID);
		}
		else {
			sUserID = null;
		}
		
				
		// The arrays are sized by how many IDs are present, then filled from the end by counting
		// apiCount back down, so with both IDs the user lookup lands at index 0 and the customer
		// lookup at index 1.
		String apiNames[] = new String[apiCount];
		Document inputDocs[] = new Document[apiCount];
		
		// With only one ID present, apiCount is 1 and the single decrement writes index 0, so the
		// arrays never hold a null slot.
		if ( ! YRCPlatformUI.isVoid(custIDInput )) {
			apiCount--;
			apiNames[apiCount] = "getCustInfo";
			inputDocs[apiCount] = custIDInput;
		}
		
		if ( ! YRCPlatformUI.isVoid(userIDInput)) {
			apiCount--;
			apiNames[apiCount] = "getCustInfo";
			inputDocs[apiCount] = userIDInput;
		}
		
		// When both IDs are blank the arrays are empty and no call is made; sCustomerID and
		// sUserID have already been cleared above.
		if(apiNames.length > 0) {
			context.setApiNames( apiNames );
			context.setInputXmls( inputDocs);
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard");
			callApi(context);
		}		
	}
	
	/**
	 * "business" puts the ID on the root as CustomerID. "consumer" nests it as UserID under
	 * CustomerContactList/CustomerContact. Any other type yields a request with only the calling
	 * organization code.
	 */
	private Document getCustomerInfoInput( String custType, String ID) {
		Document inputXml = YRCXmlUtils.createDocument("Customer");
		Element rootElem = inputXml.getDocumentElement();
		rootElem.setAttribute( "CallingOrganizationCode", getContextOrganizationCode());
		if( YRCPlatformUI.equals(custType, "business") ) {
			rootElem.setAttribute( "CustomerID", ID);
		}
		else if( YRCPlatformUI.equals(custType, "consumer") ) {
			Element eContact = YRCXmlUtils.createChild(YRCXmlUtils.createChild(rootElem, "CustomerContactList"), "CustomerContact"); 
			eContact.setAttribute( "UserID", ID);
		}
		
		return inputXml;
	}
	
	
	/**
	 * Scans each output in call order and accepts the first one that holds exactly one Customer.
	 * Zero or several matches in every output count as a failure, which shows an error and marks
	 * the customer invalid.
	 */
	private void handleCustomerInfo( YRCApiContext ctx) {
		String[] apis = ctx.getApiNames();
		for( int i = 0; i < apis.length ; i++ ) {
			// Output i belongs to API i. With both IDs present, index 0 is the user lookup and
			// index 1 the customer lookup, so a unique user match is taken before a customer
			// match.
			Element output = ctx.getOutputXmls()[i].getDocumentElement();
			ArrayList<Element> customers = YRCXmlUtils.getChildren( output, "Customer");
			if( customers.size() == 1) {
				Element customerRecord = customers.get(0);
				setModel( "CustomerInfo", customerRecord);				
				customerIDvalid = "Y";				
				// A search held back while validation was pending (customerIDvalid "Pending",
				// event "ENTER") is resumed here by firing the search action once the customer is
				// confirmed.
				if(YRCPlatformUI.equals(custEvtType, "ENTER") ) {
					YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchNext");
				}
				custEvtType = "";

				// The record's CustomerID replaces sCustomerID even when the match came from the
				// user ID lookup.
				String custType = customerRecord.getAttribute("CustomerType");
				sCustomerID = customerRecord.getAttribute("CustomerID");
				// Customer type "01" clears the user ID; any other type takes the user ID from the
				// first contact, or leaves it null when there is none.
				if( YRCPlatformUI.equals( custType, "01")) {
					sUserID = null;
				}
				else {
					sUserID = null;
					Element contactList = YRCXmlUtils.getChildElement(customerRecord, "CustomerContactList");
					if ( ! YRCPlatformUI.isVoid(contactList) ) {
						Element contact = YRCXmlUtils.getChildElement( contactList, "CustomerContact");
						if ( ! YRCPlatformUI.isVoid(contact) ) {
							sUserID = contact.getAttribute("UserID");	
						}
					}
				}				
				return;				
			}
		}
		YRCPlatformUI.showError( "Customer_Could_Not_Be_Identified", "Customer_Could_Not_Be_Identified_Desc");
		customerIDvalid = "N";		
		return;
	}
	
	/**
	 * Registers the search term, price and group type filter behaviors with termFilterManager, in
	 * that order. The price filter receives the context organization and sCurrency here, and this
	 * is the only place in this class that sets them.
	 */
	private void initTermFilterPanels(){
		termFilterManager = new YCDIndexSearchTermFilterManager();
		termFilterManager
				.registerPanel((YCDIndexSearchTermFilter) getChildBehavior(((IYRCComposite) parent.YCDItemSearchPagecstmindexSearchTerm)
						.getFormId()));
		termFilterManager
				.registerPanel((YCDIndexSearchTermFilter) getChildBehavior(((IYRCComposite) parent.YCDItemSearchPagecstmPriceFilter)
						.getFormId()));
		((YCDIndexSearchPriceFilter)parent.YCDItemSearchPagecstmPriceFilter).getBehavior()
		.setEnterpriseCode(getContextOrganizationCode(),sCurrency);
		termFilterManager
				.registerPanel((YCDIndexSearchTermFilter) getChildBehavior(((IYRCComposite) parent.YCDItemSearchPagecstmGroupTypeFilter)
						.getFormId()));
	}
	

	/**
	 * Index mode uses Lucene pagination over searchCatalogIndex, or its NoAvail variant, and shows
	 * the index criteria and order-by panels. Other modes use record-count pagination and show the
	 * database criteria panels. initPage and changeSearchType both call this, and reset clears
	 * paging state left over from the previous mode.
	 */
	private void initPageForScreenType(){
		YCDPaginationPanelBehavior paginationBehavior = ((YCDPaginationPanel) parent.getCmpPaginationPanel()).
				getBehavior();
		if(YRCPlatformUI.equals(this.searchType, "INDEX")){
			if(isAvailabilityCheckRequired){
				paginationBehavior.initPagination(this,parent.tableItemList,"searchCatalogIndex","LUCENE");
			}
			else {
				paginationBehavior.initPagination(this,parent.tableItemList,"searchCatalogIndexNoAvail","LUCENE");
			}
			paginationBehavior.reset();
			hideOrShowControl(parent.compositeSearchAttributes, false);
			hideOrShowControl(parent.pnlAdvancedSearchCriteria, false);
			hideOrShowControl("YCDItemSearchPagecmpstIndexSearchCriteria", true,false);
			hideOrShowControl(parent.YCDItemSearchPagecmpstIndexOrderBy, true);

		}
		else{
			paginationBehavior.initPagination(this,parent.tableItemList,"getTotalRecordCount");
			paginationBehavior.reset();
			hideOrShowControl(parent.YCDItemSearchPagecmpstIndexSearchCriteria, false);
			hideOrShowControl(parent.compositeSearchAttributes, true);
			hideOrShowControl(parent.pnlAdvancedSearchCriteria, true);
			hideOrShowControl(parent.YCDItemSearchPagecmpstIndexOrderBy, false, false);
		}
		setDefaultMessagesOnInput();
	}
	private void setTypeOfSearchAndMode(){
		// Any fixed type other than "BOTH" removes the choice: the search-for radios, their label,
		// the group code label and the group type filter are all hidden.
		if(!YRCPlatformUI.equals(this.typeOfSearch, "BOTH") && !YRCPlatformUI.isVoid(this.typeOfSearch)){
			hideOrShowControl(parent.pnlSearchForRadioButtons, false);
			hideOrShowControl(parent.labelSearchFor,false);
			hideOrShowControl(parent.YCDItemSearchPagelblItemGroupCode, false);
			hideOrShowControl(parent.YCDItemSearchPagecstmGroupTypeFilter, false);
		}
		// "PROD" and "PS" preselect their radio button. "BOTH" leaves the current selection as it
		// is.
		if(YRCPlatformUI.equals(this.typeOfSearch, "PROD")){
			parent.rbtnProducts.setSelection(true);
		}
		else if(YRCPlatformUI.equals(this.typeOfSearch, "PS")){
			parent.rbtnStandAloneService.setSelection(true);
		}
		// In select mode the add button reads "Select" followed by its keyboard shortcut, in the
		// same format as other button labels. The first setText is replaced right away by the
		// formatted text.
		if(this.selectMode){
			Button buttonAddToOrder = parent.buttonAddToOrder;
			buttonAddToOrder.setText(YRCPlatformUI.getString("Select"));
			String key=YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemAddToCart", YCDItemSearchPage.FORM_ID);
			String[] array={YRCPlatformUI.getString("Select"),key};
			String btnString  = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Button_Text",array);
			buttonAddToOrder.setText(btnString);
			buttonAddToOrder.setToolTipText(btnString);		
		}
	}
	/**
	 * Makes "Relevancy" the first sort option when the first returned field is something else,
	 * because the first option becomes the default.
	 */
	private void handleOrderBy(Element outXml){
		if(!YRCPlatformUI.isVoid(outXml)){
			Element eSortFieldList = YRCXmlUtils.getChildElement(outXml,
					"SortFieldList");
			// The IndexFieldName of the first returned SortField decides whether Relevancy has to
			// be added in front.
			String searchField = YRCXmlUtils.getChildElement(eSortFieldList,
					"SortField").getAttribute("IndexFieldName");
			// if search field is not 'Relevancy', add Relevancy as the 1st
			// option.
			if (!YRCPlatformUI.equals(searchField, "Relevancy")) {
				// When the list is empty, createChild has already appended the new node, so
				// Relevancy is still the only option even without insertBefore.
				Element eExistingFirstNode = YRCXmlUtils.getFirstChildElement(eSortFieldList);
				Element eNewNode = YRCXmlUtils.createChild(eSortFieldList,
						"SortField");
				eNewNode.setAttribute("IndexFieldName", "Relevancy");
				eNewNode.setAttribute("Name", YRCPlatformUI.getString("Relevancy"));
				if(!YRCPlatformUI.isVoid(eExistingFirstNode)){
					// This is to ensure that the 1st field in the SortFieldList 
					// gets sorted on by default because the component sets the 
					// 1st option in the dropdown as the default option.
					eSortFieldList.insertBefore(eNewNode, eExistingFirstNode);
				}
			}
		}
		// The options model is stored only after localization and the Relevancy insert.
		// updateOrderBy then fills blank sort attributes from it.
		setModel("indexOrderByOptions",outXml);
		updateOrderBy();
	}
	/**
	 * Falls back from the bound target model, to the stored model, to a new CatalogSearch element.
	 * It then fills SortField and SortDescending from the first order-by option only when they are
	 * blank, so user choices are kept.
	 */
	private void updateOrderBy() {
		Element eSearchIndexCriteria = getTargetModel("tSearchIndexCriteria");
		if (YRCPlatformUI.isVoid(eSearchIndexCriteria))
			eSearchIndexCriteria = getModel("SearchIndexCriteria");
		if (YRCPlatformUI.isVoid(eSearchIndexCriteria)) {
			eSearchIndexCriteria = YRCXmlUtils.createDocument("CatalogSearch")
					.getDocumentElement();
		}
		// Example: options whose first SortField is Relevancy and whose first Direction value is
		// "N", with criteria lacking both attributes, give SortField "Relevancy" and
		// SortDescending "N".
		if (YRCPlatformUI.isVoid(eSearchIndexCriteria.getAttribute("SortField"))) {
			// If not already set by user, store sorty by field in model
			eSearchIndexCriteria.setAttribute("SortField",
					YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(
							getModel("indexOrderByOptions"), "SortFieldList"),
							"SortField").getAttribute("IndexFieldName"));
		}

		if (YRCPlatformUI.isVoid(eSearchIndexCriteria.getAttribute("SortDescending"))) {
			// If not already set by user, store sort direction field in model
			eSearchIndexCriteria.setAttribute("SortDescending",
					YRCXmlUtils.getChildElement(
							getModel("indexOrderByOptions"), "Direction").getAttribute(
							"Value"));
		}
		// Writing the element back as "SearchIndexCriteria" keeps the stored model in step with
		// whichever model it was read from.
		setModel("SearchIndexCriteria", eSearchIndexCriteria);
	}
	/**
	 * The error codes "None" and the DB2 SqlException are taken to mean the query was too broad;
	 * they show a refine-criteria message and are reported as handled.
	 */
	public boolean customApiHandler(Element eError, YRCApiContext ctx) {
		if(YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "None") ||
				YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "com.ibm.db2.jcc.a.SqlException")){
			YRCPlatformUI.showError("Please_Refine_Search_Criteria", "Unable_To_Complete_Search_Refine_Criteria_Before_Continuing");
			return true;
			  
			}
		// Any other error code returns false and is left to the default error handling.
		return false;
	}



	/**
	 * Every reply requested by this page arrives here and is routed by API name. A failed status
	 * is handled before the disposed check, so failures are traced even after the page has closed.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Base handling runs first for every reply, whether it succeeded or failed.
		super.handleBaseApiCompletion( ctx);
		String apiName = ctx.getApiName();
		// A status below 1 means the call failed. For getIndexOrderByFields an empty CatalogSearch
		// is still pushed through handleOrderBy, so the order-by model gets a Relevancy option and
		// its default.
		if (ctx.getInvokeAPIStatus() < 1) {
			// A query timeout goes to the pagination panel instead of the general exception
			// handling.
			if (getPaginationPanel().getBehavior().isQueryTimeoutError(ctx)) {
				getPaginationPanel().getBehavior().handleQueryTimeOut();
			} else if(!ctx.isShowError()){
			// This runs only when the request asked the framework not to show errors, as
			// callItemList does. The output root is passed when there is one, otherwise null.
			if(!YRCPlatformUI.isVoid(ctx) && !YRCPlatformUI.isVoid(ctx.getOutputXml())){
				YCDBehaviorHelper.handleExceptions(ctx.getOutputXml().getDocumentElement(), ctx, true, this);
			}
			else{
			YCDBehaviorHelper.handleExceptions(null, ctx, true, this);
			}
			}
			// The failure is traced with the form and API name whichever branch handled it.
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : "
					, ctx.getException());
			if (apiName.equalsIgnoreCase("getIndexOrderByFields")) {
				Element outXml = YRCXmlUtils.createDocument("CatalogSearch")
				.getDocumentElement();
				localizeDisplayValues(outXml);
				handleOrderBy(outXml);			
			}
		} else if (parent.isDisposed()) {
			// Replies that arrive after the page is disposed are only traced, because every branch
			// below touches widgets.
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (YRCPlatformUI.equals(apiName, "getItemListForOrdering")|| 
				   YRCPlatformUI.equals(apiName, "GetItemListForOrderingNoAvail")||
				   YRCPlatformUI.equals(apiName, "searchCatalogIndex")||
				   YRCPlatformUI.equals(apiName, "searchCatalogIndexNoAvail")) {
			// All four item search APIs, database or index and with or without availability, share
			// one result path.
			setItemList(ctx);
			helper.showOrHideWidgets();
		} else if (YRCPlatformUI.equals(apiName, "getQueryTypeList")) {
			// Once query types arrive, the organization defaults are applied again and the
			// classification calls begin with setItemType.
			setQueryList(ctx);
			setItemType();
		}
		else if("TranslateBarCodeAPI".equalsIgnoreCase(apiName))
		{
			// The translation reply decides whether the search runs with a translated ID.
			Element outElement=ctx.getOutputXml().getDocumentElement();
			handleTranslateBarCodeOutput(outElement);
		}
		else if("GetCategoryList".equalsIgnoreCase(apiName)){
			// Outside the store application, the item type widgets are made visible before the
			// model is filled.
			if(!YCDApplicationContext.getInstance().isStoreApplication()){
			helper.showWidget(parent.compositeAllConfigurableAttributes);
			helper.showWidget(parent.labelItemType);
			helper.showWidget(parent.cmbType);
			}
			
			
			Element outXml = null;
			outXml = ctx.getOutputXml().getDocumentElement();
			setModel("ItemType", outXml);
			// A null key returns the attribute name of the last classification purpose. That name
			// is looked up as a resource and shown as the Item Type label.
			classificationAttributeName = getClassificationAttributeName(null);
			parent.labelItemType.setText(YRCPlatformUI.getString(classificationAttributeName));
			parent.pnlAdvancedSearchCriteriaBody.layout(true,true);

			// After the category list loads, focus moves to the query type combo for the item ID.
			parent.comboItemIDQryType.setFocus();
		}
		else if("GetCategoryList1".equalsIgnoreCase(apiName))
		{
			// One output per distinct category domain key, in the same order
			// callGetCategoryListApi built its requests.
			Document [] outXml = ctx.getOutputXmls();
			for(int i=0;i<outXml.length;i++){
				GridData gridData1=new GridData();
				GridData gridData2=new GridData();
				// (i+2)%2 is the same as i%2. Odd rows get a 110-wide indented label with a
				// 65-wide field, and even rows get a 129-wide label with a 180-wide field, which
				// lays out two attribute pairs per line.
				if ((i+2)%2==1){
					gridData1.horizontalAlignment = SWT.FILL;
					gridData1.grabExcessHorizontalSpace = false;
					gridData1.grabExcessVerticalSpace = true;
					gridData1.horizontalIndent = 0;
					gridData1.widthHint = SWT.DEFAULT;
					gridData1.horizontalIndent =10;
					gridData1.widthHint = 110;
					gridData1.verticalAlignment =GridData.CENTER;
					gridData2.horizontalAlignment = SWT.FILL;
					gridData2.widthHint = 65;
					gridData2.grabExcessHorizontalSpace = true;
					gridData1.grabExcessVerticalSpace = true;
					gridData2.verticalAlignment =GridData.CENTER;
				}
				else{
					gridData1.horizontalAlignment = SWT.BEGINNING;
					gridData1.grabExcessHorizontalSpace = false;
					gridData1.grabExcessVerticalSpace = true;
					gridData1.horizontalIndent = 0;
					gridData1.widthHint = SWT.DEFAULT;
					gridData1.horizontalIndent = 3;
					gridData1.widthHint = 129;
					gridData1.verticalAlignment =GridData.CENTER;
					gridData2.horizontalAlignment = SWT.FILL;
					gridData2.widthHint = 180;
					gridData2.grabExcessHorizontalSpace = true;
					gridData1.grabExcessVerticalSpace = true;
					gridData2.verticalAlignment =GridData.CENTER;
				}
			// Whether Category elements came back decides between a combo of values and a free
			// text field for the attribute.
			NodeList categryNodeList = outXml[i].getElementsByTagName("Category");
			// ItemAttrName models are keyed by the same index i that callGetCategoryListApi used
			// when it built the request, so output i pairs with attribute i.
			Element eleItemAttrName=getModel("ItemAttrName"+i);
			String strAttrName = YRCXmlUtils.getAttribute(eleItemAttrName,"AttributeName");
			String targetBindingXPath = getTargetBindingXPath(strAttrName);
			if(categryNodeList.getLength()>0)
			{
				helper.createNewLabelAndCombo(strAttrName,i,targetBindingXPath,gridData1,gridData2);
			}
			else
			{
				helper.createNewLabelAndText(strAttrName,targetBindingXPath,gridData1,gridData2);
			}
			// Each new control is bound, and the dynamic composite shown, inside the loop, one
			// attribute at a time.
			this.addAndBindNewControl(helper.getCompositeDynamicallyConfigurableAttributes());
			helper.showWidget(getControl("compositeDynamicallyConfigurableAttributes"));
			parent.layout(true,true);
			// The combo for attribute i reads its values from "AttrValues"+i, which is set here
			// only after the control exists.
			this.setModel("AttrValues"+i, outXml[i].getDocumentElement());
		}
			checkAllControlsAdded();
			
		}
		else if("GetClassificationPurposeList".equalsIgnoreCase(apiName))
		{
			// Output 0 is the classification purpose list that setItemType requested.
			Element outXml = ctx.getOutputXmls()[0].getDocumentElement();
			this.setModel("ClassificationPurposeList", outXml);
			// Output 1 is the single-record item sample (MaximumRecords 1) that
			// getTargetBindingXPath later searches to find where an attribute lives.
			Element outXmlAttrsList = ctx.getOutputXmls()[1].getDocumentElement();
			this.setModel("GetItemListForOrderingMaxRecord1", outXmlAttrsList);
			// Next, the categories for the specification purpose are loaded; the reply comes back
			// through the GetCategoryList branch above.
			YRCApiContext context = new YRCApiContext();
			context.setApiName("GetCategoryList");
			// With no classification purpose, the item type controls are hidden and the category
			// call is skipped.
			if(YRCPlatformUI.isVoid(getCategoryListInputXml())){
				helper.hideWidget(parent.compositeAllConfigurableAttributes);
				helper.hideWidget(parent.labelItemType);
				helper.hideWidget(parent.cmbType);
				parent.layout(true,true);
				YCDUIUtils.setFocusOnFirstEditableField(parent.getRootPanel());
				return;
			}
				// getCategoryListInputXml runs a second time here, so it sets the specification
				// driver binding again before the request is sent.
				context.setInputXml(getCategoryListInputXml());
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard");
			callApi(context);
		}
		else if("GetClassificationPurposeList1".equalsIgnoreCase(apiName))
		{
			// Input i and output i describe the same attribute, and callGetCategoryListApi relies
			// on that pairing.
			Document [] outXml = ctx.getOutputXmls();
			Document [] inXml = ctx.getInputXmls();
			callGetCategoryListApi(outXml, inXml);
		}
		else if("GetItemAttributeGroupsForCategory".equalsIgnoreCase(apiName))
		{
			Element outXml = ctx.getOutputXml().getDocumentElement();
			// Collects every ItemAttributeName in the reply at any depth. An empty list starts no
			// further call.
			NodeList nodelistItemAttrs = outXml.getElementsByTagName("ItemAttribute");
			ArrayList<String> arrayListAttrs = new ArrayList<String>();
			for(int i=0;i<nodelistItemAttrs.getLength();i++)
			{
				Element eleItemAttr =(Element) nodelistItemAttrs.item(i);
				String itemAttrName = YRCXmlUtils.getAttribute(eleItemAttr,"ItemAttributeName");
				arrayListAttrs.add(itemAttrName);
			}
			if(arrayListAttrs.size()>0){
				callGetClassificationPuposeListForAttr(arrayListAttrs);
			
			}
		
		}
		else if("getIndexOrderByFields".equalsIgnoreCase(apiName)){
			Element outXml = null;
			outXml = ctx.getOutputXml().getDocumentElement();
			Element dirElem=YRCXmlUtils.getChildElement(outXml, "Direction");
			// When the server returns no Direction options, Ascending (N) and Descending (Y) are
			// added so the direction selector is never empty.
			if(YRCPlatformUI.isVoid(dirElem)){
				Element ascElem = YRCXmlUtils.createChild(outXml, "Direction");
				ascElem.setAttribute("Name", YRCPlatformUI.getString("_Ascending"));
				ascElem.setAttribute("Value", YRCPlatformUI.getString("N"));
				Element descElem = YRCXmlUtils.createChild(outXml, "Direction");
				descElem.setAttribute("Name", YRCPlatformUI.getString("_Descending"));
				descElem.setAttribute("Value", YRCPlatformUI.getString("Y"));				
			}
			// Display names are localized before handleOrderBy adds Relevancy, whose name is
			// already localized when it is created.
			localizeDisplayValues(outXml);
			handleOrderBy(outXml);
		
		}
		else if("getCustInfo".equalsIgnoreCase(apiName)){
			// Customer lookups end here; nothing else in this method runs for them.
			handleCustomerInfo( ctx);
			return;
		}
		
	}

	/**
	 * Replaces each SortField Name with its localized string, using the name from the server as
	 * the resource key.
	 */
	private void localizeDisplayValues(Element outXml) {
		Element sortFieldListElem = YRCXmlUtils.getChildElement(
				outXml,
				"SortFieldList");
		Iterator<Element> fields = YRCXmlUtils.getChildren(sortFieldListElem);
		while (fields.hasNext()) {
			Element field = fields.next();
			String localizedValue = YRCPlatformUI.getString((field.getAttribute("Name")));
			field.setAttribute("Name", localizedValue);
		}
	}

	/**
	 * Pushes the blank CSR message and the item-details customer message. Both are skipped in
	 * lookup mode, or when the wizard does not accept messages.
	 */
	private void setDefaultMessagesOnInput(){
		String csrMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK");
		String custMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CM_ITEM_DETAILS");
		if (getWizBehavior() instanceof IYCDMessage && !lookupMode) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(custMessage);
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}
	}

	/**
	 * Both messages use the blank key. The CSR message goes only to the item search wizard, while
	 * the customer message goes to any wizard that accepts messages.
	 */
	private void setDefaultMessages() {
		String csrMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK");
		if (getWizBehavior() instanceof IYCDMessage
				&& getWizBehavior() instanceof YCDItemSearchWizardBehavior) {
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}
		String custMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK");
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(custMessage);
		}
	}

	/**
	 * Item input with no child element means a fresh screen. Otherwise Input holds the prior
	 * criteria and Output the prior results, and a CatalogSearch output keeps its currency on
	 * ItemList.
	 */
	private void handleCall(Element e) {
		// Editor input rooted at Item is treated as saved page state. Any other root becomes the
		// input element, with previews hidden and a blank index model.
		if ("Item".equals(e.getNodeName())) {
			if(YRCPlatformUI.isVoid(e.getFirstChild())){
				setTableModel();
				setIndexSearchCriteriaModel(getBlankIndexModel());
			}
			else{
				Element output=null;
			// Input has to hold an element as its first child node. That element replaces
			// inputElement, so later lookups read the prior criteria.
			inputElement = (Element) YRCXmlUtils.getChildElement(e, "Input")
					.getFirstChild();
			// Keeps the prior calling organization and any ShipToAddress from the prior criteria;
			// later database requests copy that address in.
			callingOrganizationCode=inputElement.getAttribute("CallingOrganizationCode");
			personInfoElement = YRCXmlUtils.getChildElement(inputElement,
					"ShipToAddress");
			Element elem = YRCXmlUtils.getChildElement(e, "Output");
			if(null != elem){
				output = (Element) elem
						.getFirstChild();
			}
			else{
				output = null;
			}
			if (!YRCPlatformUI.isVoid(output)) {
				// Example: an Output/CatalogSearch without Currency reads it from
				// CatalogSearch/ItemList, and output then points at that ItemList.
				sCurrency = output.getAttribute("Currency");
				if(YRCPlatformUI.isVoid(sCurrency) && YRCPlatformUI.equals(output.getNodeName(), "CatalogSearch")){
					output = YRCXmlUtils.getChildElement(output, "ItemList");
					sCurrency = output.getAttribute("Currency");
				}				
				// The UOM list is reloaded only when the prior criteria named a calling
				// organization.
				if(!YRCPlatformUI.isVoid(callingOrganizationCode)){
					callUomList();
				}
				// resetItemDetails rebuilds the criteria models and loads the prior results into
				// the table before the result count is checked.
				resetItemDetails(inputElement, output);
				// Counts Item elements at any depth: 0 shows the no-results message, while 1 or
				// more collapses the criteria panel.
				int results = output.getElementsByTagName("Item").getLength();
				if (results == 0) {
					setDefaultMessagesforNoResults();
				} else if (results == 1) {
					searchCriteria.collapse();
					setDefaultMessagesOnOneItem();
				} else {
					setDefaultMessages();
					searchCriteria.collapse();
				}
			}
			// Null table, previous results not found in current screen
			else if (null != inputElement) {
				// With criteria but no Output, the criteria are restored and an empty Item element
				// is passed as the results.
				Element out = YRCXmlUtils.createDocument("Item").getDocumentElement();
				resetItemDetails(inputElement, out);
				}
				else{
					// Neither Input nor Output is present, so only a blank index model is set.
					setIndexSearchCriteriaModel(getBlankIndexModel());
				}
			}
		} else {
			// The editor XML itself becomes inputElement for the rest of the page.
			inputElement = e;
			hideOrShowControl(parent.compositePreviewPane, false);
			hideOrShowControl(parent.standAloneServicesComposite, false);
			setIndexSearchCriteriaModel(getBlankIndexModel());
		}
	}
	/**
	 * Used for a fresh Item screen: the preview and stand-alone services panes are hidden before
	 * the first search.
	 */
	private void setTableModel(){
		hideOrShowControl(parent.compositePreviewPane, false);
		hideOrShowControl(parent.standAloneServicesComposite, false);
		helper.hideWidget(parent.standAloneServicesComposite);
		helper.layoutChange();
	}
	/**
	 * In index mode a CatalogSearch input is given an Item/CustomerInformation child, and a blank
	 * CustomerType is set from whether any customer or user ID is known. Any other input is
	 * replaced by a blank index model carrying only its ItemID as the first term.
	 */
	private void resetItemDetails(Element input, Element output){
		if(YRCPlatformUI.equals(this.searchType, "INDEX")){
			if (YRCPlatformUI.equals(input.getNodeName(), "CatalogSearch")) {
				Element itemElem = YRCXmlUtils.getChildElement(input, "Item");
				if(YRCPlatformUI.isVoid(itemElem)){
					itemElem =YRCXmlUtils.createChild(input, "Item");
				}
				Element custInfo = YRCXmlUtils.getChildElement(itemElem, "CustomerInformation");
				if(YRCPlatformUI.isVoid(custInfo)){
					custInfo = YRCXmlUtils.createChild(itemElem, "CustomerInformation");
				}
				// Example: with no customer or user ID known, CustomerType becomes "03" and the
				// anonymous entitlement path runs; otherwise it becomes "CUSTOMER".
				if(YRCPlatformUI.isVoid(custInfo.getAttribute("CustomerType"))){
						if(YRCPlatformUI.isVoid(this.sCustomerID)&& YRCPlatformUI.isVoid(this.sUserID)){
							custInfo.setAttribute("CustomerType","03");
							setEntitlementApplication("03");
						}
						else {
							custInfo.setAttribute("CustomerType","CUSTOMER");
							setEntitlementApplication("CUSTOMER");
						}
				}
				
			}
			else{
				// Copy itemID into new inputdoc
				String sItemID = "";
				if (!YRCPlatformUI.isVoid(input.getAttribute("ItemID"))) {
					sItemID = input.getAttribute("ItemID");
				}
				// Example: a prior Item input with ItemID "A1" becomes a blank CatalogSearch whose
				// first Term has Value "A1".
				input = getBlankIndexModel();
				if (!YRCPlatformUI.isVoid(sItemID)) {
					Element eTerm = YRCXmlUtils.getChildElement(
							YRCXmlUtils.getChildElement(
									input, "Terms", true), "Term", true);
					eTerm.setAttribute("Value", sItemID);
				}
				
			}
			// In index mode both models are reset: the index criteria from input, and the database
			// criteria from a blank Item.
			setIndexSearchCriteriaModel(input);
			setModel("SearchCriteria",getBlankSearchCriteria());
		}
		else{
			// Item group precedence for database search: the current model's code, then the
			// configured default, then the one mapped from typeOfSearch ("BOTH" becomes "DS").
			if(!YRCPlatformUI.isVoid(getModel("SearchCriteria")) && 
					!YRCPlatformUI.isVoid(getModel("SearchCriteria").getAttribute("ItemGroupCode"))){
				// Example: a model with ItemGroupCode "PS" and a configured default "PROD" keeps
				// "PS".
				input.setAttribute("ItemGroupCode",getModel("SearchCriteria").getAttribute("ItemGroupCode"));
			}
			else if(!YRCPlatformUI.isVoid(this.defaultItemGroupCode)){
				input.setAttribute("ItemGroupCode",this.defaultItemGroupCode);
			}
			else if(YRCPlatformUI.equals(this.typeOfSearch, "BOTH")){
				input.setAttribute("ItemGroupCode","DS");
			}
			else if(YRCPlatformUI.equals(this.typeOfSearch, "PROD")){
				input.setAttribute("ItemGroupCode","PROD");
			}
			else if(YRCPlatformUI.equals(this.typeOfSearch, "PS")){
				input.setAttribute("ItemGroupCode","PS");
			}
			// Flattens ComplexQuery expressions back onto the form attributes. Description and its
			// QryType go on PrimaryInformation, other names go on the input, and blank values are
			// skipped.
			if(input.getElementsByTagName("ComplexQuery").getLength()!=0){
				NodeList queryValues = input.getElementsByTagName("Exp");
				Element ePrimInfo = (Element) input.getElementsByTagName("PrimaryInformation").item(0);
				for(int i=0;i<queryValues.getLength();i++){
					Element eVal = (Element) queryValues.item(i);
					if(YRCPlatformUI.equals(eVal.getAttribute("Name"),"Description")){
						if(!YRCPlatformUI.isVoid(eVal.getAttribute("Value"))){
						ePrimInfo.setAttribute(eVal.getAttribute("Name")+"QryType", eVal.getAttribute("QryType"));
						ePrimInfo.setAttribute(eVal.getAttribute("Name"), eVal.getAttribute("Value"));
						}
					}
					else{
						if(!YRCPlatformUI.isVoid(eVal.getAttribute("Value"))){
						input.setAttribute(eVal.getAttribute("Name"), eVal.getAttribute("Value"));
					    input.setAttribute(eVal.getAttribute("Name")+"QryType", eVal.getAttribute("QryType"));
						}
					}
				}
			}
			// In database mode the prior input becomes the criteria model, and the index criteria
			// are reset to blank.
			setModel("SearchCriteria", input);
			setIndexSearchCriteriaModel(getBlankIndexModel());
		}
		// Passing null as the existing list makes mergeElems start fresh from the saved output
		// rather than append to earlier results.
		if(null != output){
			output = ((YCDPaginationPanel) parent.getCmpPaginationPanel()).
					getBehavior().mergeElems(null, output,"Item");
			setModel("Results", output, false);
			((YCDPaginationPanel) parent.getCmpPaginationPanel()).
			getBehavior().refreshPaginationPanel(false);
			helper.enableMenuOptions(false);
			// The first element child of the merged list is passed on. resetPreviewModel ignores
			// it and selects the first table row.
			Element output1 = YRCXmlUtils.getFirstChildElement(output);
			resetPreviewModel(output1);
		}
		helper.layoutChange();
	}
	/**
	 * Sort defaults flow from the order-by options into the target model, then into the new model,
	 * but only into attributes that are blank at each step. A user-chosen sort therefore survives
	 * a reset.
	 */
	private void setIndexSearchCriteriaModel(Element model) {
		// The target model has to exist, because its attributes are read and written below without
		// a null check.
		Element eSearchIndexCriteria = getTargetModel("tSearchIndexCriteria");
		Element indexOrderByOptions = getModel("indexOrderByOptions");
		// Without order-by options the target model is left unchanged, and only its current values
		// flow into the new model.
		if(!YRCPlatformUI.isVoid(indexOrderByOptions)){
		if(YRCPlatformUI.isVoid(eSearchIndexCriteria.getAttribute("SortField"))){
			//If not already set by user, store sorty by field in model
		eSearchIndexCriteria.setAttribute(
				"SortField",YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(
						indexOrderByOptions, "SortFieldList"), "SortField").getAttribute("IndexFieldName"));
		}
		
		if(YRCPlatformUI.isVoid(eSearchIndexCriteria.getAttribute("SortDescending"))){
			//If not already set by user, store sort direction field in model
			eSearchIndexCriteria.setAttribute("SortDescending",YRCXmlUtils.getChildElement(
					indexOrderByOptions, "Direction").getAttribute("Value"));
		}
		}
		if(YRCPlatformUI.isVoid(model.getAttribute("SortField"))){
			//In both new search and re-type ahead scenario current values of SortField and SortDirection will be stored
			model.setAttribute("SortField", eSearchIndexCriteria.getAttribute("SortField"));
				}
		
		if(YRCPlatformUI.isVoid(model.getAttribute("SortDescending"))){
			//In both new search and re-type ahead scenario current values of SortField and SortDirection will be stored
			model.setAttribute("SortDescending", eSearchIndexCriteria.getAttribute("SortDescending"));
		}		
		// The term filters and the search term child receive the same element before it is stored
		// as "SearchIndexCriteria".
		termFilterManager
				.setSearchCriteriaModel(model);
		((YCDIndexSearchTermFilter) getChildBehavior(((IYRCComposite) parent.YCDItemSearchPagecstmindexSearchTerm)
				.getFormId()))
				.setModel(model);
		setModel("SearchIndexCriteria", model);
	}

	/**
	 * Sends two calls in one context. The output order must match: index 0 gives the
	 * classification purposes and index 1 gives the one-item sample read in handleApiCompletion.
	 */
	private void setItemType(){
		String[] apiNames = new String[2];
		Document[] inputDoc = new Document[2];
		apiNames[0] = "GetClassificationPurposeList";
		inputDoc[0] = YRCXmlUtils.createDocument("ClassificationPurpose");
		
		// The store application uses the enterprise for the purposes call and the store for the
		// sample item. Other applications use the target calling organization and fall back to the
		// application enterprise.
		if(YCDApplicationContext.getInstance().isStoreApplication())
			YRCXmlUtils.setAttribute(inputDoc[0].getDocumentElement(), "CallingOrganizationCode", YCDApplicationContext.getInstance().getEnterpriseCode());
		else{
			String enterpriseCode = getTargetCallingOrgCode();
			if(YRCPlatformUI.isVoid(enterpriseCode)){
				enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
			}
			YRCXmlUtils.setAttribute(inputDoc[0].getDocumentElement(), "CallingOrganizationCode", enterpriseCode);
		}
		// Only purposes with code SPECIFICATION are requested.
		YRCXmlUtils.setAttribute(inputDoc[0].getDocumentElement(), "ClassificationPurposeCode", "SPECIFICATION");


		apiNames[1] = "GetItemListForOrderingMaxRecord1";
		inputDoc[1] = YRCXmlUtils.createDocument("Item");
		Element eItem = inputDoc[1].getDocumentElement();
		if(YCDApplicationContext.getInstance().isStoreApplication())
			YRCXmlUtils.setAttribute(eItem, "CallingOrganizationCode",YCDApplicationContext.getInstance().getStore());
		else{
			String enterpriseCode = getTargetCallingOrgCode();
			if(YRCPlatformUI.isVoid(enterpriseCode)){
				enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
			}
			YRCXmlUtils.setAttribute(eItem, "CallingOrganizationCode", enterpriseCode);
		}
		// A single PROD item is enough, because the sample is used only to find where attributes
		// live in an item element.
		YRCXmlUtils.setAttribute(eItem, "MaximumRecords", "1");
		YRCXmlUtils.setAttribute(eItem, "IsShippingCntr", "N");
		YRCXmlUtils.setAttribute(eItem, "ItemGroupCode", "PROD");
		YRCXmlUtils.setAttribute(eItem, "IgnoreOrdering", "Y");
		// Known customer and user IDs go on the sample request so that it runs in the same
		// customer context as the search.
		if(!YRCPlatformUI.isVoid(sCustomerID)){
			Element eCustomerInformation = YRCXmlUtils.createChild( eItem, "CustomerInformation");
			eCustomerInformation.setAttribute("CustomerID",sCustomerID);
		}
		if(!YRCPlatformUI.isVoid(sUserID)){
			// Reuses the CustomerInformation created just above when a customer ID is set, so both
			// IDs share one child element.
			Element eCustomerInformation = YRCXmlUtils.getChildElement(eItem, "CustomerInformation", true);
			eCustomerInformation.setAttribute("BuyerUserId",sUserID);
		}
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(apiNames);
		context.setInputXmls(inputDoc);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard");
		callApi(context);
	}
	
	/**
	 * Delegates to getCallingOrg, so the visible combo value or the cached calling organization
	 * comes back.
	 */
	public String getContextOrganizationCode(){
		return getCallingOrganizationCode();
	}

	/**
	 * Stamps the user and customer IDs on the given element itself. It then opens a modal details
	 * wizard when running in a popup, or an item editor otherwise.
	 */
	void showDetails(String selectedItemID, String suom, Element itemElement) {
		if (!YRCPlatformUI.isVoid(sUserID)) {
			itemElement.setAttribute("BuyerUserId", sUserID);
		}
       if(!YRCPlatformUI.isVoid(sCustomerID)){
    	   itemElement.setAttribute("CustomerID", sCustomerID);
       }
		if (YCDWizardUtils.isPopupWizard()) {
			
			// The popup path always uses the context organization; the editor path below chooses
			// by mode.
			itemElement.setAttribute("CallingOrganizationCode", getContextOrganizationCode());
			if(!YRCPlatformUI.isVoid(sCurrency)){
				itemElement.setAttribute("Currency", sCurrency);
			}
			if(!YRCPlatformUI.isVoid(sPricingDate)){
				YRCXmlUtils.setAttribute(itemElement, "PricingDate", sPricingDate,true);
			}
			// Passes lookupMode and this behavior to the details wizard.
			YCDItemDetailsWizard itemDetailsWizard = new YCDItemDetailsWizard(
					YRCPlatformUI.getShell(), SWT.NONE, itemElement, lookupMode,this);
			itemDetailsWizard.setEnabled(true);
			YRCDialog dialog = new YRCDialog(itemDetailsWizard, 700, 500, "Item_Details_Header",
					"ApplicationTitleImage");
			dialog.open();
		} else {
			if(!YRCPlatformUI.isVoid(sCurrency)){
				itemElement.setAttribute("Currency", sCurrency);
			}
			if(!YRCPlatformUI.isVoid(sPricingDate)){
				YRCXmlUtils.setAttribute(itemElement, "PricingDate", sPricingDate,true);
			}
			if (callCenterMode) {
				itemElement.setAttribute("ModeOfOperation", "Y");
				// Example: a blank target calling organization with cache "ORG1" gives "ORG1", and
				// a target value of "ORG2" gives "ORG2". When both are blank, the blank target
				// value is written.
				if(YRCPlatformUI.isVoid(getTargetModel("Item").getAttribute("CallingOrganizationCode")) && 
						!YRCPlatformUI.isVoid(callingOrganizationCode)){
					itemElement.setAttribute("CallingOrganizationCode", callingOrganizationCode);
				}
				else{
				itemElement.setAttribute("CallingOrganizationCode", getTargetModel(
						"Item").getAttribute("CallingOrganizationCode"));
				}
			}
			else{
				// In the store the item is opened with ModeOfOperation "N" and the store as
				// calling organization.
				itemElement.setAttribute("ModeOfOperation", "N");
				itemElement.setAttribute("CallingOrganizationCode", YCDApplicationContext
						.getInstance().getStore());
			}
			// Names ItemID and UnitOfMeasure as the key attributes, and pairs them with a small
			// Item element holding just those two values.
			YRCEditorInput edIn = new YRCEditorInput(itemElement,
					getInputEditorElement(selectedItemID, suom),
					new String[] { "ItemID", "UnitOfMeasure" }, "ItemDetails");
			edIn.setName("ItemDetails");
			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor", edIn);
		}
	}

	/**
	 * A null ID or unit of measure simply leaves that attribute off.
	 */
	private Element getInputEditorElement(String selectedItemID, String suom) {
		Element inputEditorElement = YRCXmlUtils.createDocument("Item")
				.getDocumentElement();
		if (null != selectedItemID) {
			inputEditorElement.setAttribute("ItemID", selectedItemID);
		}
		if (null != suom) {
			inputEditorElement.setAttribute("UnitOfMeasure", suom);
		}
		return inputEditorElement;
	}

	public Element getSelectedItemElement() {
		return selectedItemElement;
	}

	/**
	 * Redraws the page and lays out the root panel again after dynamic controls are added.
	 */
	private void checkAllControlsAdded() {
		parent.redraw();
		parent.getRootPanel().layout(true,true);
	}

	private String getTargetBindingXPath(String strAttrName) {

		// Needs the one-item sample loaded by setItemType; before that reply there is nothing to
		// search.
		Element eleListOfItemInformation = getModel("GetItemListForOrderingMaxRecord1");
		Element eletarget = null;
		NodeList targetNodeList = (NodeList) YRCXPathUtils.evaluate(eleListOfItemInformation,
				"//*[@" + strAttrName + "]", XPathConstants.NODESET);
		// Only the first node in document order is used.
		for (int i = 0; i < targetNodeList.getLength(); i++) {
			eletarget = (Element) targetNodeList.item(i);
			break;
		}
		if(!YRCPlatformUI.isVoid(eletarget)){
		Document doc = eletarget.getOwnerDocument();

		Element rootElement = removeExtraRecords(doc.getDocumentElement());
		String rootElementName = rootElement.getNodeName();
		String targetElementname = eletarget.getNodeName();
		String xPath = "@" + strAttrName;
		boolean found = false;
		// Walk up from the target element until the item element is reached
		Node currentNode = eletarget;
		// If the walk reaches the document root without meeting the Item name, the loop stops and
		// the path includes every ancestor name.
		while (found == false) {
			xPath = targetElementname + "/" + xPath;
			if (targetElementname.equals(rootElementName)) {
				found = true;
				break;
			} else {
				currentNode = currentNode.getParentNode();
				if (currentNode == null) {
					break;
				}
				targetElementname = currentNode.getNodeName();
			}
		}
		return "/" + xPath;
		}
		// Returns a blank path when no element in the sample carries the attribute.
		return ""; 
	}

	/**
	 * Returns the first Item in document order, or null when there is none.
	 */
	private Element removeExtraRecords(Element documentElement) {
		NodeList eleItems = documentElement.getElementsByTagName("Item");
		for (int i = 0; i < eleItems.getLength(); i++) {
			return (Element) eleItems.item(i);
		}
		return null;
	}

	private void callGetCategoryListApi(Document[] outXml, Document[] inXml) {
		Document[] docInput = null;
		String[] apiNames = null;
		// The TreeMap keeps one entry per category domain key, sorted by key. Duplicate keys
		// collapse so that the later attribute wins.
		TreeMap strCatgryDomnKeyTreeMap = new TreeMap();
		int totalRecords = 0;
        // One output per attribute, in the order callGetClassificationPuposeListForAttr sent them.
        for(int i=0;i<outXml.length;i++){
			Element eleClassificationPurposeList = outXml[i].getDocumentElement();
			Element eleClassificationPurpose = YRCXmlUtils.getChildElement(eleClassificationPurposeList,"ClassificationPurpose");
			Element eleCategoryDomain = YRCXmlUtils.getChildElement(eleClassificationPurpose,"CategoryDomain");
			String strCategoryDomainKey = YRCXmlUtils.getAttribute(eleCategoryDomain,"CategoryDomainKey");
			// Example: outputs with keys K2, K1 and K2 give a map of K1 and K2. K2 holds the third
			// attribute, and the two requests go out in key order, K1 first.
			if (!YRCPlatformUI.isVoid(strCategoryDomainKey)) {
				totalRecords++;
				strCatgryDomnKeyTreeMap.put(strCategoryDomainKey, inXml[i].getDocumentElement());
			} else if (YRCPlatformUI.isTraceEnabled()) {
				String attr = inXml[i].getDocumentElement().getAttribute("AttributeName");
				YRCPlatformUI.trace("Search field not created for attribute '" + attr
						+ "' because a category domain key could not be found for the attribute.");
			}
	    }
		// One request is built per distinct category domain key in the map.
		totalRecords = strCatgryDomnKeyTreeMap.size();
		if (totalRecords > 0) {
			docInput = new Document[totalRecords];
			apiNames = new String[totalRecords];
			Iterator itrKeySet =strCatgryDomnKeyTreeMap.keySet().iterator();
			String strCategoryDomainKey = null;
			for (int i=0;i<totalRecords;i++) {
				strCategoryDomainKey =(String) itrKeySet.next();
				// Every key in the map is non-blank, because only non-blank keys were put, so each
				// slot of the arrays is filled.
				if(!YRCPlatformUI.isVoid(strCategoryDomainKey)){
				docInput[i] = YRCXmlUtils.createDocument("Category");
				if(YCDApplicationContext.getInstance().isStoreApplication()){
					YRCXmlUtils.setAttribute(docInput[i].getDocumentElement(), "CallingOrganizationCode",YCDApplicationContext.getInstance().getEnterpriseCode());
				}
				else{
					YRCXmlUtils.setAttribute(docInput[i].getDocumentElement(), "CallingOrganizationCode", getTargetCallingOrgCode());
				}
				YRCXmlUtils.setAttribute(docInput[i].getDocumentElement(), "GetUnpublishedCategories", "Y");
				YRCXmlUtils.setAttribute(docInput[i].getDocumentElement(), "CategoryDomainKey",strCategoryDomainKey);
				// The model index i pairs each request with its attribute; the GetCategoryList1
				// handler reads the model back under the same index.
				setModel("ItemAttrName"+i, (Element) strCatgryDomnKeyTreeMap.get(strCategoryDomainKey));
				apiNames[i] = "GetCategoryList1";
				}
			}
		}
		// Nothing is sent when no attribute had a category domain key.
		if(totalRecords>0){
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(apiNames);
		context.setInputXmls(docInput);
		// The form ID comes from the wizard behavior here, while other calls in this class use the
		// fixed wizard ID.
		context.setFormId(getWizBehavior().getFormId());
		callApi(context);
		}
	}

		
	/**
	 * One GetClassificationPurposeList1 request per attribute, in list order, all in one context.
	 */
	private void callGetClassificationPuposeListForAttr(ArrayList arrayListAttrs) {
		Document[] docInput = new Document[arrayListAttrs.size()];
		String[] apiNames= new String[arrayListAttrs.size()];
		Iterator itrAttrs = arrayListAttrs.iterator();
		int i=0;
		while(itrAttrs.hasNext()){
			String strAttrs =(String)itrAttrs.next();
			docInput[i] = YRCXmlUtils.createDocument("ClassificationPurpose");
			YRCXmlUtils.setAttribute(docInput[i].getDocumentElement(), "AttributeName", strAttrs);
			if(YCDApplicationContext.getInstance().isStoreApplication()){
				YRCXmlUtils.setAttribute(docInput[i].getDocumentElement(), "CallingOrganizationCode",YCDApplicationContext.getInstance().getEnterpriseCode());
			}
			else{
				YRCXmlUtils.setAttribute(docInput[i].getDocumentElement(), "CallingOrganizationCode", getTargetCallingOrgCode());
			}
			apiNames[i++] = "GetClassificationPurposeList1";
			
		}
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(apiNames);
		context.setInputXmls(docInput);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard");
		callApi(context);
	}
	
	/**
	 * Uses the first classification purpose in the model. It returns null when there is none,
	 * which makes the caller hide the item type widgets.
	 */
	private Document getCategoryListInputXml(){
		Element eleClassificationPurposeList = getModel("ClassificationPurposeList");
		Element eleClassificationPurpose = YRCXmlUtils.getChildElement(eleClassificationPurposeList,"ClassificationPurpose");
		if(YRCPlatformUI.isVoid(eleClassificationPurpose)) return null;
		String strAttrName = eleClassificationPurpose.getAttribute("AttributeName");
		// Side effect: the helper's specification driver binding is set to "Item:" plus the path
		// found for the attribute.
		String targetBindingXPath = getTargetBindingXPath(strAttrName);
		helper.setSpecificationDriverBinding("Item:"+targetBindingXPath);
		Element eleCategoryDomain = YRCXmlUtils.getChildElement(eleClassificationPurpose,"CategoryDomain");
		Document docInput = YRCXmlUtils.createDocument("Category");
		if(YCDApplicationContext.getInstance().isStoreApplication()){
			YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "CallingOrganizationCode",YCDApplicationContext.getInstance().getEnterpriseCode());
		}
		else{
			YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "CallingOrganizationCode", getTargetCallingOrgCode());
		}
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "GetUnpublishedCategories", "Y");
		// The purpose's category domain key selects which categories come back.
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "CategoryDomainKey",YRCXmlUtils.getAttribute(eleCategoryDomain,"CategoryDomainKey"));
		return docInput;
	}
	
	/**
	 * A known user or customer limits the list to that customer's enterprises; otherwise the
	 * application enterprise list is used.
	 */
	private void setOrganizationList() {
		Element e = null;
		if(isCustomerContext()){
			 e = YCDOrderEntryUtils.getCustomerEnterpriseList(getEnterpriseCode());
		}
		else{
			e = YCDApplicationContext.getInstance()
			.getEnterpriseList();
		}
		this.setModel("organizationList", e);
		NodeList nl = e.getElementsByTagName("Organization");
		// With zero or one organization there is nothing to pick, so the organization fields are
		// hidden.
		if (nl.getLength() <= 1){
			helper.hideOrgCodeFields();
		}
		// setEnterpriseCode then writes the chosen organization and item group into
		// "SearchCriteria".
		setEnterpriseCode();
	}

	private boolean isCustomerContext() {
		return (!YRCPlatformUI.isVoid(sUserID)||!YRCPlatformUI.isVoid(sCustomerID));
	}

	/**
	 * Later sources only fill a blank value, except Input/Item/CallingOrganizationCode, which
	 * overrides unconditionally whenever that element exists, even with an empty value. The user's
	 * OrganizationKey is the last fallback.
	 */
	private String getEnterpriseCode() {
		Element elemModel = getModel("SearchCriteria");
		if (YRCPlatformUI.isVoid(elemModel))
			 elemModel = YRCXmlUtils.createFromString("<Item/>")
					.getDocumentElement();
			// Example: a cached code "A" with Input/Item CallingOrganizationCode "B" returns "B",
			// because the Input/Item step replaces the value instead of only filling a blank.
			String inputCallingOrganizationCode = callingOrganizationCode;
			if (YRCPlatformUI.isVoid(inputCallingOrganizationCode)) {
				inputCallingOrganizationCode = elemModel
						.getAttribute("CallingOrganizationCode");
			}
			if (YRCPlatformUI.isVoid(inputCallingOrganizationCode)) {
				inputCallingOrganizationCode = inputElement
						.getAttribute("OrganizationCode");
			}
			if (YRCPlatformUI.isVoid(inputCallingOrganizationCode)) {
				inputCallingOrganizationCode = inputElement
						.getAttribute("CallingOrganizationCode");
			}
			Element inputElem = YRCXmlUtils.getChildElement(inputElement, "Input");
			if(!YRCPlatformUI.isVoid(inputElem)){
				Element itemInputElem  = YRCXmlUtils.getChildElement(inputElem, "Item");
				if(!YRCPlatformUI.isVoid(itemInputElem)){
				inputCallingOrganizationCode = itemInputElem.getAttribute("CallingOrganizationCode");
				}
			}
			if (YRCPlatformUI.isVoid(inputCallingOrganizationCode)) {
				inputCallingOrganizationCode = YRCPlatformUI.getUserElement().getAttribute("OrganizationKey");
			}
		return inputCallingOrganizationCode;
	}
	/**
	 * Fills CallingOrganizationCode and a blank ItemGroupCode on the "SearchCriteria" model, or on
	 * a new Item element when there is none, and stores the result back.
	 */
	private void setEnterpriseCode() {
		Element elemModel = getModel("SearchCriteria");
		if (YRCPlatformUI.isVoid(elemModel))
			elemModel = YRCXmlUtils.createFromString("<Item/>")
					.getDocumentElement();
		String inputCallingOrganizationCode = null;
			// The enterprise is taken from the full lookup when in the store or when the
			// organization combo is shown. Otherwise it comes from the input item, then from the
			// application enterprise.
			if(YCDApplicationContext.getInstance().isStoreApplication() || parent.comboOrganization.isVisible()){
				inputCallingOrganizationCode = getEnterpriseCode();
			}
			else{
				Element inputElem = YRCXmlUtils.getChildElement(getInputElement(), "Input");
				Element itemElem = YRCXmlUtils.getChildElement(inputElem, "Item");
				if(!YRCPlatformUI.isVoid(itemElem)){
					inputCallingOrganizationCode = itemElem.getAttribute("CallingOrganizationCode");
				}
				if(YRCPlatformUI.isVoid(inputCallingOrganizationCode)){
					inputCallingOrganizationCode = YCDApplicationContext.getInstance().getEnterpriseCode();
				}
			}
			if(!YRCPlatformUI.isVoid(inputCallingOrganizationCode)){
				elemModel.setAttribute("CallingOrganizationCode",
					 inputCallingOrganizationCode);
			}
			// Example: typeOfSearch "PS", no default group and a blank code give "PS". An unknown
			// type falls through to "DS".
			String itemGroupCode = elemModel.getAttribute("ItemGroupCode");
			if(YRCPlatformUI.isVoid(itemGroupCode)){
				if(!YRCPlatformUI.isVoid(this.defaultItemGroupCode)){
					elemModel.setAttribute("ItemGroupCode",this.defaultItemGroupCode);
				}
				else if(YRCPlatformUI.equals(this.typeOfSearch, "BOTH")){
					elemModel.setAttribute("ItemGroupCode","DS");
				}
				else if(YRCPlatformUI.equals(this.typeOfSearch, "PROD")){
					elemModel.setAttribute("ItemGroupCode","PROD");
				}
				else if(YRCPlatformUI.equals(this.typeOfSearch, "PS")){
					elemModel.setAttribute("ItemGroupCode","PS");
				}
				else{
					elemModel.setAttribute("ItemGroupCode","DS");
				}
			}
			setModel("SearchCriteria", elemModel);
		}
	
	/**
	 * Stores the query types and fills in the organization defaults again.
	 */
	private void setQueryList(YRCApiContext ctx){
		Element e = ctx.getOutputXml().getDocumentElement();
		setModel("Query", e);
		setEnterpriseCode();
	}
	
	/**
	 * Returns the live Item target model after refreshing callingOrganizationCode, and stamps the
	 * currency and pricing date on it.
	 */
	Element getItemModel(){
		Element eItem = getTargetModel("Item");
		if(callCenterMode){
			if(!YRCPlatformUI.isVoid(eItem.getAttribute("CallingOrganizationCode"))){
				this.callingOrganizationCode = eItem.getAttribute("CallingOrganizationCode");
			}
			else{
				this.callingOrganizationCode = getContextOrganizationCode();
			}
		}
		else{
		this.callingOrganizationCode = YCDApplicationContext.getInstance().getStore();
		}
		if(!YRCPlatformUI.isVoid(sCurrency)){
			eItem.setAttribute("Currency", sCurrency);
		}
		if(!YRCPlatformUI.isVoid(sPricingDate)){
			YRCXmlUtils.setAttribute(eItem, "PricingDate", sPricingDate,true);
		}
		return eItem;
	}

	

	/**
	 * Currency is taken from the output, then from ItemList, then from the enterprise default. The
	 * results are merged into the existing list, so a "more records" page appends to it.
	 */
	private void setItemList(YRCApiContext ctx) {
		// For index results, the root CallingOrganizationCode is copied onto ItemList before
		// merging.
		Element output = ctx.getOutputXml().getDocumentElement();
		if(YRCPlatformUI.equals(output.getNodeName(), "CatalogSearch")){
			YRCXmlUtils.getChildElement(output, "ItemList").
		   setAttribute("CallingOrganizationCode", output.getAttribute("CallingOrganizationCode"));
		}
		// Example: a blank root Currency with ItemList Currency "EUR" gives "EUR". When both are
		// blank, the enterprise currency of the context organization is used.
		sCurrency = output.getAttribute("Currency");
		if(YRCPlatformUI.isVoid(sCurrency) && 
				!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(output, "ItemList"))){
		sCurrency = YRCXmlUtils.getChildElement(output, "ItemList").getAttribute("Currency");
		}
		if(YRCPlatformUI.isVoid(sCurrency)){
			sCurrency = getEnterpriseCurrency(getContextOrganizationCode());
		}
		// New rows are merged into the current "Results" model, so a first search relies on
		// performSearch having emptied it.
		Element eItemList = ((YCDPaginationPanel) parent.getCmpPaginationPanel()).
				getBehavior().mergeElems(getModel("Results"), output,"Item");
		// The merged list takes its calling organization from the reply root.
		YRCXmlUtils.setAttribute(eItemList, "CallingOrganizationCode", YRCXmlUtils.getAttribute(output, "CallingOrganizationCode")) ;  
		NodeList itemlist = eItemList.getElementsByTagName("Item");
		eItemList.setAttribute("Currency", sCurrency);
		int sizeOfList = itemlist.getLength();
		Composite compositePreview = parent.compositePreview;
		
		if (sizeOfList == 0) {
			hideOrShowControl(compositePreview, true);
			setDefaultMessagesforNoResults();
		} else {
			// Collapses the criteria when they are expanded, so the results take the space.
			resetItemSearch();
			setModel("Results", eItemList, false);
			// A single hit on a first page opens its details directly, except in lookup mode,
			// where the caller selects it instead.
			if (sizeOfList == 1 && !getPaginationPanel().getBehavior().getYCDPaginationData().isMoreRecordCall()) {
				if (!lookupMode) {
					setDefaultMessagesOnOneItem();
					openItemDetails(eItemList);
				}
			} else {
				setDefaultMessages();
			}
			helper.enableMenuOptions(true);
			compositePreview.layout(true);
			if (!getPaginationPanel().getBehavior().getYCDPaginationData()
					.isMoreRecordCall()) {
				// Not more Rec call, reset preview to 1st row.
				resetPreviewModel(eItemList);
			}
		}
		((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().refreshPaginationPanel();
		// After loading more records, the selection is restored to the row whose data equals the
		// current preview model.
		if (getPaginationPanel().getBehavior().getYCDPaginationData()
				.isMoreRecordCall()) {
			// If this is load more call, preview should point to the most
			// recently selected element.
			int i = 0;
			for (TableItem item : parent.tableItemList.getItems()) {
				if (YRCPlatformUI.equals(item.getData(), getModel("PreviewPanelModel"))) {
					parent.tableItemList.setSelection(item);
					return;
				}
				i++;
			}
			// A load-more call ends here, whether or not the row was found.
			return;
		}
	}

	private void setDefaultMessagesforNoResults() {
		String csrMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_CUSTOMER_SEARCH_NO_RESULTS");
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}
	}

	/**
	 * Opens details for the first item of the list. When the list has no child element, focus goes
	 * back to the query type combo instead.
	 */
	private void openItemDetails(Element itemList) {
		String callingOrganizationCode = null;
		if(YRCPlatformUI.isVoid(YRCXmlUtils.getFirstChildElement(itemList))){
			parent.comboItemIDQryType.setFocus();
		}
		else {
			setFocusToTableRow();
			// sCurrency is replaced by the list's Currency even when that value is blank.
			this.sCurrency = itemList.getAttribute("Currency");
			Element itemElement = YRCXmlUtils.getFirstChildElement(itemList);
			if(callCenterMode){
				itemElement.setAttribute("Mode", "Y");
				callingOrganizationCode = itemList.getAttribute("CallingOrganizationCode");
			}
			else {
	             itemElement.setAttribute("Mode", "N");
	             callingOrganizationCode = itemList.getAttribute("CallingOrganizationCode");
		    }
			if (!YRCPlatformUI.isVoid(sUserID)) {
				 itemElement.setAttribute("SearchReference1", sUserID);
			 }
            if (!YRCPlatformUI.isVoid(sCustomerID)) {
            	itemElement.setAttribute("CustomerID", sCustomerID);
			 }
			if(!YRCPlatformUI.isVoid(sCurrency)){
				itemElement.setAttribute("Currency", sCurrency);
			}
			else if(!YRCPlatformUI.isVoid(YCDApplicationContext.getInstance().getUserCurrency())){
				itemElement.setAttribute("Currency",YCDApplicationContext.getInstance().getUserCurrency());
			}
			if(!YRCPlatformUI.isVoid(sPricingDate)){
				YRCXmlUtils.setAttribute(itemElement, "PricingDate", sPricingDate,true);
			}
			// The calling organization comes from the list in both modes; only the Mode attribute
			// differs.
			itemElement.setAttribute("CallingOrganizationCode", callingOrganizationCode);
			String selectedItemID=itemElement.getAttribute("ItemID");
			YRCEditorInput edIn = new YRCEditorInput(itemElement,
					getInputEditorElement(selectedItemID, null),
					new String[] { "ItemID", "UnitOfMeasure" }, "ItemDetails");
			edIn.setName("ItemDetails");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor",
					edIn);
		}
	}

	private void setDefaultMessagesOnOneItem() {
		String csrMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK");
		String custMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CM_ONE_ITEM_SEARCH");
		if (getWizBehavior() instanceof IYCDMessage && !lookupMode) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(custMessage);
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}
	}

	String getCustomerMessage() {
		return null;
	}

	String getCSRMessage() {
		return null;
	}

	/**
	 * Add to Cart is first enabled, then turned back off for PROD or PS rows when the user lacks
	 * the add permission for the application type.
	 */
	void setPreviewPanelModel(TableItem[] selectedTableItems) {
		TableItem tableItem = null;
		Composite compositePreviewPane = parent.compositePreviewPane;
		Composite standAloneServicesComposite = parent.standAloneServicesComposite;
		// Add to Cart is enabled on every call; the branches below may disable it again.
		YRCPlatformUI.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemAddToCart",
				true);
		// With no selection the preview model is emptied and the availability texts are cleared.
		if (selectedTableItems == null || selectedTableItems.length == 0) {
			Text txtStorePickUp = parent.txtStorePickUp;
			Text txtAvlForDelivery = parent.txtAvlForDelivery;
			setModel("PreviewPanelModel", YRCXmlUtils
					.createFromString("<Item/>").getDocumentElement());
			txtStorePickUp.setText("");
			txtAvlForDelivery.setText("");
			helper.showOrHideWidgets("");
		} else {
			tableItem = selectedTableItems[0];
			if (null != tableItem) {
				Composite compositePreview = parent.compositePreview;
				// The row's data element is edited in place, so the Currency written here stays on
				// the row.
				Element selectedTableElement = (Element) tableItem.getData();
				if (!YRCPlatformUI.isVoid(this.sCurrency)) {
					selectedTableElement.setAttribute("Currency",
							this.sCurrency);
				} else if (!YRCPlatformUI.isVoid(YCDApplicationContext
						.getInstance().getUserCurrency())) {
					selectedTableElement.setAttribute("Currency",
							YCDApplicationContext.getInstance()
									.getUserCurrency());
				}
				setModel("PreviewPanelModel", selectedTableElement);
				updatePreviewPanelImages(selectedTableElement);
				compositePreviewPane.redraw();
				if (YRCPlatformUI.equals(selectedTableElement.getAttribute("ItemGroupCode"), "PROD")) {
					helper.hideAvailability(!isAvailabilityCheckRequired);
					if ((YCDApplicationContext.getInstance().isCallCenterApplication() && YRCPlatformUI
							.hasPermission("ycdRCP0183"))
							|| (YCDApplicationContext.getInstance()
									.isStoreApplication() && YRCPlatformUI
									.hasPermission("SOPSOM0009"))) {
						YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemAddToCart", true);
					} else {
						YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemAddToCart", false);
					}
					String sGroupCode = selectedTableElement.getAttribute("ItemGroupCode");
					compositePreviewPane.layout(true, true);
					hideOrShowControl(compositePreviewPane, true);
					hideOrShowControl(compositePreview, true);
					helper.showOrHideWidgets(sGroupCode);
				} else if (YRCPlatformUI.equals(selectedTableElement.getAttribute("ItemGroupCode"), "PS")) {
					// For a service row, availability is shown only while the Both radio is
					// selected.
					if(parent.rbtnBoth.getSelection()){
						helper.hideAvailability(!isAvailabilityCheckRequired);
					}
					else{
						helper.hideAvailability(true);
					}
					 if ((YCDApplicationContext.getInstance().isCallCenterApplication() && YRCPlatformUI
							.hasPermission("ycdRCP0183"))
							|| (YCDApplicationContext.getInstance()
									.isStoreApplication() && YRCPlatformUI
									.hasPermission("SOPSOM0009"))) {
						hideOrShowControl("buttonSIAddToOrder", true,false);
						helper.hideWidget(parent.YCDItemSearchPagelblIndependentService);
						YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemAddToCart", true);
					}
					else{
						YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemAddToCart", false);
						// Without add permission, a row whose isStandAloneService is "N" also
						// loses its service add button.
						String isIndependentService  = selectedTableElement.getAttribute("isStandAloneService");
						if(YRCPlatformUI.equals(isIndependentService, "N")) {
							helper.hideWidget(parent.buttonSIAddToOrder);
						}
					}
					String sGroupCode = selectedTableElement.getAttribute("ItemGroupCode");
					standAloneServicesComposite.layout(true, true);
					hideOrShowControl(standAloneServicesComposite, true);
					hideOrShowControl(compositePreview, true);
					helper.showOrHideWidgets(sGroupCode);
				}
				parent.compositeSearchResults.layout(true,
						true);
			}
		}
	}
	
	/**
	 * Non-PS rows are skipped, so an empty selection, or one without services, gives true.
	 */
	public boolean isIndedependentService(){
		TableItem[] tblItems = parent.tableItemList.getSelection();
		for(int i=0; i<tblItems.length;i++){
			TableItem tblItem = tblItems[i];
			Element item = (Element) tblItem.getData();
			String itemGroupCode = item.getAttribute("ItemGroupCode");
			if(YRCPlatformUI.equals(itemGroupCode, "PS") && !isIndedependentService(item)){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * A row without PrimaryInformation is not counted as a standalone service.
	 */
	private boolean isIndedependentService(Element item) {
		Element primaryInformation = YRCXmlUtils.getChildElement(
				item, "PrimaryInformation");
		if(YRCPlatformUI.isVoid(primaryInformation)){
			return false;
		}
		else{
		String isIndependentService = YRCXmlUtils.getAttribute(primaryInformation,
				"IsStandaloneService");
		return YRCPlatformUI.equals(isIndependentService, "Y");
		}
	}


	/**
	 * Reads the fulfillment flags from Item/PrimaryInformation of the row element.
	 */
	private void updatePreviewPanelImages(Element el) {
		Element ePrimaryInformation = YRCXmlUtils
				.getXPathElement(el,"Item/PrimaryInformation");
		String delivery = ePrimaryInformation.getAttribute("IsDeliveryAllowed");
		String shipping = ePrimaryInformation.getAttribute("IsShippingAllowed");
		String storePickup = ePrimaryInformation.getAttribute("IsPickupAllowed");
		String showDeliverySeparately = "";
		// Call center asks about the cached calling organization; the store asks about the
		// application enterprise.
		if(callCenterMode)
		{
			showDeliverySeparately = YCDApplicationContext
			.getInstance().showDeliveryAsFulfillmentMethod(callingOrganizationCode);	
		}
		else{
		showDeliverySeparately = YCDApplicationContext
				.getInstance().showDeliveryAsFulfillmentMethod(YCDApplicationContext.getInstance().getEnterpriseCode());
		}
		Text txtStorePickUp = parent.txtStorePickUp;
		// The fulfillment flags count "Y" and "M" as available. Any other value, including blank,
		// shows No.
		if (storePickup.equals("Y") || storePickup.equals("M")) {
			txtStorePickUp.setText(YRCPlatformUI.getString("Yes"));
		} else {
			txtStorePickUp.setText(YRCPlatformUI.getString("No"));
		}
		Text txtAvlForDelivery = parent.txtAvlForDelivery;
		// "N" merges delivery and shipping into one field. Any other value shows a separate
		// delivery field, and the main field then reflects shipping only.
		if (YRCPlatformUI.equals(showDeliverySeparately, "N")) {
			if (delivery.equals("Y") || shipping.equals("Y")
					|| delivery.equals("M") || shipping.equals("M")) {
				txtAvlForDelivery.setText(YRCPlatformUI.getString("Yes"));
			} else {
				txtAvlForDelivery.setText(YRCPlatformUI.getString("No"));
			}
			hideOrShowControl("lblAvlForDel", false, true);
		} else {
			hideOrShowControl("lblAvlForDel", true, false);
			if (shipping.equals("Y") || shipping.equals("M")) {
				txtAvlForDelivery.setText(YRCPlatformUI.getString("Yes"));
			} else {
				txtAvlForDelivery.setText(YRCPlatformUI.getString("No"));
			}
			Text txtAvlForDel = parent.txtAvlForDel;
			if (delivery.equals("Y") || delivery.equals("M")) {
				txtAvlForDel.setText(YRCPlatformUI.getString("Yes"));
			} else {
				txtAvlForDel.setText(YRCPlatformUI.getString("No"));
			}
		}
	}

	/**
	 * Hides the preview, empties "Results", and resets pagination, table filter and sort before
	 * running a first-page search.
	 */
	void performSearch(Element eitem){
		hideOrShowControl(parent.compositePreviewPane, false);
		setModel("Results", YRCXmlUtils.createDocument("ItemList").getDocumentElement(),false);
		helper.enableMenuOptions(false);
		((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().reset();
		super.clearTablefilter("tableItemList");
		super.clearSort("tableItemList");
		callItemList(true);	
	}
	
	/**
	 * Index search sends the CatalogSearch root and edits its Item child, while database search
	 * edits the Item root itself. Attributes set on inputItem therefore land on different levels.
	 */
	private void callItemList(boolean bFirstTime){
		YRCApiContext context = new YRCApiContext();
		Element input = null;
		Element inputItem = null;
		// Index search edits the CatalogSearch root and its Item child; the database path below
		// uses the Item root for both.
		if(YRCPlatformUI.equals(this.searchType, "INDEX")) {
			input = getSearchCatalogIndexInputXML();
			inputItem = YRCXmlUtils.getChildElement(input, "Item");
			// Results are requested with display attributes in both modes.
			Element eItemAttributeGroupTypeList = YRCXmlUtils.getChildElement(inputItem, "ItemAttributeGroupTypeList",true);
			Element eItemAttributeGroupType = YRCXmlUtils.getChildElement(eItemAttributeGroupTypeList, "ItemAttributeGroupType",true);
			// Set Class Purpose as Display attributes.
			eItemAttributeGroupType.setAttribute("ClassificationPurposeCode", "DISPLAY_ATTRIBUTES");
			if (isAvailabilityCheckRequired) {
				context.setApiName("searchCatalogIndex");
			}
			else{
				context.setApiName("searchCatalogIndexNoAvail");
			}
			// The Lucene input is stored on the pagination data before the pagination attributes
			// are appended to it.
			getPaginationPanel().getBehavior().getYCDPaginationData().setLuceneApiInput(input);
			getPaginationPanel().getBehavior().appendLucenePaginationAttributes(input);
		}
		else {
			input = getCompleteItemListInputXML();
			inputItem = input;
			// The database request carries the pagination panel's query timeout and asks for
			// pagination from the framework.
			input.setAttribute("QueryTimeout", getPaginationPanel().getBehavior()
					.getQueryTimeoutValue());
			if (isAvailabilityCheckRequired) {
				context.setApiName("getItemListForOrdering");
				if (YRCXmlUtils.getBoolean(getRuleWithUsersEnterpriseCode("YCD_ITEM_SRCH_CACHED_AVAIL"))) {
					inputItem.setAttribute("GetAvailabilityFromCache", "Y");
				}
			} else {
				context.setApiName("GetItemListForOrderingNoAvail");
			}
			context.setPaginationRequired(true);
			}
		inputItem.setAttribute("IgnoreInvalidItems", "N");
		// In the store the root organization is set to the store, and a ShipNodes/ShipNode entry
		// naming the store is added to the item.
		if(!callCenterMode) {
			input.setAttribute("CallingOrganizationCode", YCDApplicationContext.getInstance().getStore());	
	    	Element eleShipNodes =YRCXmlUtils.createChild(inputItem, "ShipNodes");
			Element eleShipNode = YRCXmlUtils.createChild(eleShipNodes, "ShipNode");
			YRCXmlUtils.setAttribute(eleShipNode, "Node", YCDApplicationContext.getInstance().getStore());	
		}
		// Fills a blank calling organization on the root before the UOM check reads it.
		setCallingOrgCode(input);
		// The UOM list is reloaded only when the calling organization changes between searches;
		// currentOrganizationCode starts as "".
		if(!currentOrganizationCode.equals(input.getAttribute("CallingOrganizationCode"))){
			currentOrganizationCode=input.getAttribute("CallingOrganizationCode");
			callUomList();
		}
		// Currency and pricing date go on the Item level, which is the root in database mode.
		if(!YRCPlatformUI.isVoid(sCurrency)){
			inputItem.setAttribute("Currency",this.sCurrency);
		}
		if(!YRCPlatformUI.isVoid(sPricingDate)){
			YRCXmlUtils.setAttribute(inputItem, "PricingDate", sPricingDate,true);
		}
		Document inputDoc = input.getOwnerDocument();
		if (YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace(context.getApiName() + " input : "
					+ YRCXmlUtils.getString(inputDoc));
		}
		context.setInputXml(inputDoc);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard");
		// The buttons composite is named as the owner control of the call.
		context.setOwnerControl(parent.compositeButtons);
		// Errors are not shown by the framework; handleApiCompletion routes them through
		// query-timeout and exception handling instead.
		context.setShowError(false);
		 callApi(context);		
	}

	private Element getSearchCatalogIndexInputXML() {
		// Edits the element returned for "tSearchIndexCriteria" directly, adding Item when it is
		// missing.
		Element inputElem = getTargetModel("tSearchIndexCriteria", true);
		Element inputItem = YRCXmlUtils.getChildElement( inputElem, "Item");
		if(YRCPlatformUI.isVoid(inputItem)){
			inputItem = YRCXmlUtils.createChild(inputElem, "Item");
		}
		// In lookup mode a non-blank Input/Item calling organization replaces the root value when
		// the two differ.
		if(lookupMode ){
			String callingOrgCode = getContextorgCodeInLookupMode();
            String callingOrgCodeToCompare = inputElem.getAttribute("CallingOrganizationCode");
            if(!YRCPlatformUI.isVoid(callingOrgCode) && !YRCPlatformUI.equals(callingOrgCodeToCompare, callingOrgCode)){
            	inputElem.setAttribute("CallingOrganizationCode", callingOrgCode);
            }
				
		}
		if (showStandAloneServices) {
			Element primaryInfo = YRCXmlUtils.createChild(inputItem,
					"PrimaryInformation");
			primaryInfo.setAttribute("IsStandaloneService", "Y");
		}
		
		if (isAvailabilityCheckRequired &&
				YRCXmlUtils.getBoolean(getRuleWithUsersEnterpriseCode("YCD_ITEM_SRCH_CACHED_AVAIL"))) {
			inputItem.setAttribute("GetAvailabilityFromCache", "Y");
		}
		  // CustomerType is a screen-only marker. "03" drops the customer ID, "CUSTOMER" drops the
		  // type, and "IGNORE" removes CustomerInformation entirely and sets IsForOrdering to N.
		  Element custInfo = YRCXmlUtils.getChildElement(inputItem, "CustomerInformation");
		  // Item/CustomerInformation has to be present; getBlankIndexModel and resetItemDetails
		  // create it.
		  String entitlementApplicationType = custInfo.getAttribute("CustomerType");
		  if(YRCPlatformUI.equals(entitlementApplicationType, "03")) {
			  custInfo.removeAttribute("CustomerID");
		  }
		  else if(YRCPlatformUI.equals(entitlementApplicationType, "CUSTOMER")){
			  custInfo.removeAttribute("CustomerType");
		  }
		  else if(YRCPlatformUI.equals(entitlementApplicationType, "IGNORE")){
			  inputItem.removeChild(custInfo);
			  inputItem.setAttribute("IsForOrdering", "N");
		  }
		// The term filters append their criteria after entitlement handling and before the
		// Relevancy check.
		termFilterManager.appendSearchCriteria(inputElem);
		// Relevancy is the server default, so it is removed rather than sent as a sort field.
		if(YRCPlatformUI.equals(inputElem.getAttribute("SortField"),"Relevancy") ){
			inputElem.removeAttribute("SortField");
		}
		return inputElem;
	}

	private Element getCompleteItemListInputXML() {
		// Edits the element returned by getTargetModel directly, adding display classification and
		// attribute group settings on each call.
		Element elemItem = getTargetModel("Item", true);
		
		elemItem.setAttribute("PurposeForDisplayClassification", "Specification");
		elemItem.setAttribute("InheritAttributesFromClassification", "Y");
		
		// Under rule "N" the buyer user goes on a new CustomerInformation child, even when sUserID
		// is null.
		if(YRCPlatformUI.equals(customerSearchRule, "N")){
			Element customerInformation = YRCXmlUtils.createChild(elemItem, "CustomerInformation");
			customerInformation.setAttribute("BuyerUserId", sUserID);
		}
		
		
		String itemGroupCode = elemItem.getAttribute("ItemGroupCode");
		Element eItemAttributeGroupTypeList = YRCXmlUtils.getChildElement(elemItem, "ItemAttributeGroupTypeList",true);
		Element eItemAttributeGroupType = YRCXmlUtils.getChildElement(eItemAttributeGroupTypeList, "ItemAttributeGroupType",true);
		// Set Class Purpose as Display attributes.
		eItemAttributeGroupType.setAttribute("ClassificationPurposeCode", "DISPLAY_ATTRIBUTES");

		// A blank calling organization falls back to the cached callingOrganizationCode, which
		// also feeds the seller organization.
		if(YRCPlatformUI.isVoid(elemItem.getAttribute("CallingOrganizationCode"))){
		elemItem.setAttribute("CallingOrganizationCode",callingOrganizationCode);
		}
		YCDInputXMLUtils.populateSellerOrgCode(elemItem, callingOrganizationCode);
		if(lookupMode ){
			String callingOrgCode = getContextorgCodeInLookupMode();
            String callingOrgCodeToCompare = elemItem.getAttribute("CallingOrganizationCode");
            if(!YRCPlatformUI.isVoid(callingOrgCode) && !YRCPlatformUI.equals(callingOrgCodeToCompare, callingOrgCode)){
            	elemItem.setAttribute("CallingOrganizationCode", callingOrgCode);
            }	
		}
		// A blank group means "DS", which the block below turns into a not-equal query.
		if (YRCPlatformUI.isVoid(itemGroupCode)) {
			itemGroupCode = "DS";
			elemItem.setAttribute("ItemGroupCode", itemGroupCode);
			
		}
		if (showStandAloneServices) {
			Element primaryInfo = YRCXmlUtils.createChild(elemItem,
					"PrimaryInformation");
			primaryInfo.setAttribute("IsStandaloneService", "Y");
		}
		if(!YRCPlatformUI.isVoid(this.sUserID)){
			elemItem.setAttribute("SearchReference1",this.sUserID);
		}
		if(!YRCPlatformUI.isVoid(sPricingDate)){
			YRCXmlUtils.setAttribute(elemItem, "PricingDate", sPricingDate,true);
		}
       if (!YRCPlatformUI.isVoid(sCustomerID)) {
			Element eCustomerInformation = YRCXmlUtils.getChildElement(elemItem, "CustomerInformation",true);
			eCustomerInformation.setAttribute("CustomerID",this.sCustomerID);
		}

		// "DS" with QryType NE means any group other than DS. The added ComplexQuery also excludes
		// DSOPT and PSOPT.
		if (YRCPlatformUI.equals(itemGroupCode, "DS")) {
			elemItem.setAttribute("ItemGroupCodeQryType", "NE");
			addComplexQuery(elemItem);
		}
		// A ShipToAddress saved from prior criteria is copied into the request.
		if(!YRCPlatformUI.isVoid(personInfoElement)){
			YRCXmlUtils.importElement(elemItem, personInfoElement);
		}
		// A barcode-translated ID set by handleTranslateBarCodeOutput replaces the typed text for
		// this one search only.
		if(!YRCPlatformUI.isVoid(sAltItemId)){
		    elemItem.setAttribute("ItemID", sAltItemId);	
		}
		else{
			// Takes the typed text as ItemID whenever no translated ID is set.
			elemItem.setAttribute("ItemID", parent.tItemID.getText());
			if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemItem, "ItemID")) && 
					!YRCPlatformUI.equals("EQ", YRCXmlUtils.getAttribute(elemItem, "ItemIDQryType")) ){
				if(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemItem, "ItemIDQryType"))){
				}
			} 
		}
		// Writes the chosen category at the path where the classification attribute sits in the
		// sample item.
		if (!YRCPlatformUI.isVoid(classificationAttributeName) && !YRCPlatformUI.isVoid(selectedCategoryID) ) {
			String targetBindingPath = getTargetBindingXPath(classificationAttributeName);
			YRCXmlUtils.setAttributeValue(elemItem, targetBindingPath, selectedCategoryID);
		}
		
		// Service association
		Element itemInputElem = null;
		// Service association comes from the input root when it is an Item, otherwise from
		// Input/Item.
		if(inputElement.getNodeName().equals("Item")){
			itemInputElem = inputElement;
		} else{
			itemInputElem = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(inputElement, "Input"), "Item");			
		}
		Element itemServiceAssocElem = YRCXmlUtils.getChildElement(itemInputElem, "ItemServiceAssoc");		
		if(!YRCPlatformUI.isVoid(itemServiceAssocElem)){
			YRCXmlUtils.importElement(elemItem, itemServiceAssocElem);
		}
		return elemItem;
	}

	/**
	 * Produces ComplexQuery/And with two Exp entries, ItemGroupCode NE DSOPT and ItemGroupCode NE
	 * PSOPT.
	 */
	private void addComplexQuery(Element elemItem) {
		Element complaexquery = YRCXmlUtils.createChild(elemItem,
				"ComplexQuery");
		Element eAnd = YRCXmlUtils.createChild(complaexquery, "And");
		Element expDSOpts = YRCXmlUtils.createChild(eAnd, "Exp");
		expDSOpts.setAttribute("Name", "ItemGroupCode");
		expDSOpts.setAttribute("Value", "DSOPT");
		expDSOpts.setAttribute("QryType", "NE");
		Element expPSOpts = YRCXmlUtils.createChild(eAnd, "Exp");
		expPSOpts.setAttribute("Name", "ItemGroupCode");
		expPSOpts.setAttribute("Value", "PSOPT");
		expPSOpts.setAttribute("QryType", "NE");
	}

	/**
	 * When the user has a single customer organization, the field is set to its first
	 * organization. Otherwise the existing field is used, which may be null.
	 */
	private void setCallingOrgCode(Element elemItem) {
		// A non-blank value is left unchanged. With a single customer organization the cache is
		// overwritten before being written, otherwise the current cache is written as it is.
		if (YRCPlatformUI.isVoid(elemItem.getAttribute("CallingOrganizationCode"))) {
			if (!YCDApplicationContext.getInstance()
					.userHasMultipleCustomerOrganizations() ) {
				Element eOrg = YRCXmlUtils.getChildElement(YCDApplicationContext.getInstance().getEnterpriseList(), "Organization");
				callingOrganizationCode = YRCXmlUtils.getAttribute(eOrg, "OrganizationCode");
			}
			elemItem.setAttribute("CallingOrganizationCode", callingOrganizationCode);
		}
	}

	/**
	 * Precedence: the target model's calling organization, then the first organization for a user
	 * with one customer organization, then the input's EnterpriseCode, then its OrganizationCode.
	 */
	private String getTargetCallingOrgCode() {
		String orgCode = YRCXmlUtils.getAttribute(getTargetModel("Item"), "CallingOrganizationCode");
		if(YRCPlatformUI.isVoid(orgCode)){
			if(!YCDApplicationContext.getInstance().userHasMultipleCustomerOrganizations()){
				Element eOrg = YRCXmlUtils.getChildElement(YCDApplicationContext.getInstance().getEnterpriseList(), "Organization");
				orgCode = YRCXmlUtils.getAttribute(eOrg, "OrganizationCode");
			}
		}
		if(YRCPlatformUI.isVoid(orgCode)){
			Element inputElement = getInputElement();
			String enterpriseCode = inputElement.getAttribute("EnterpriseCode");
			if(YRCPlatformUI.isVoid(enterpriseCode)){
				enterpriseCode = inputElement.getAttribute("OrganizationCode");
			}
			return enterpriseCode;
		}
		else{
		return orgCode;
		}
	}
	
	/**
	 * Expands the criteria, clears the barcode override and the item type text, resets both
	 * criteria models and removes dynamic attribute controls. It then fills organization defaults
	 * again, empties the results and refreshes pagination.
	 */
	public void reset() {
		if( searchCriteria.isCollapsed() ) {
			toggleSearchCriteria();
		}
		sAltItemId = "";
		parent.cmbType.setText("");
		Element elemDummy = getBlankSearchCriteria();
		setModel("SearchCriteria", elemDummy);
		setIndexSearchCriteriaModel(getBlankIndexModel());
		// Dynamic controls are disposed and hidden, so the next category reply builds them again.
		if(helper.hasDynamicAttributes()){
		   helper.getCompositeDynamicallyConfigurableAttributes().dispose();	
		   helper.hideWidget(helper.getCompositeDynamicallyConfigurableAttributes());
		}
		setEnterpriseCode();
		
		setModel("Results", YRCXmlUtils.createDocument("ItemList").getDocumentElement());
		helper.enableMenuOptions(false);

		((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().refreshPaginationPanel(false);
		// resetPreviewModel ignores its argument and selects the first row of the now empty table.
		resetPreviewModel(elemDummy);
		((YCDPaginationPanel) parent.getCmpPaginationPanel()).getBehavior().refreshPaginationPanel(false);
		parent.layout(true,true);
    }
	
	/**
	 * Example: "BOTH" with no default gives "DS", and "PROD" gives "PROD". Any other type leaves
	 * ItemGroupCode off.
	 */
	private Element getBlankSearchCriteria(){
		Element elemDummy = YRCXmlUtils.createDocument("Item").getDocumentElement();
		elemDummy.setAttribute("CallingOrganizationCode",
				callingOrganizationCode);
		if(!YRCPlatformUI.isVoid(this.defaultItemGroupCode)){
			elemDummy.setAttribute("ItemGroupCode",
					this.defaultItemGroupCode);
		}
		else if(YRCPlatformUI.equals(this.typeOfSearch, "BOTH")){
			elemDummy.setAttribute("ItemGroupCode",
					"DS");
		}
		else if(YRCPlatformUI.equals(this.typeOfSearch, "PROD")){
			elemDummy.setAttribute("ItemGroupCode",
					"PROD");
		}
		else if(YRCPlatformUI.equals(this.typeOfSearch, "PS")){
			elemDummy.setAttribute("ItemGroupCode",
					"PS");
		}
		return elemDummy;
		
	}
	
	/**
	 * Builds a fresh index criteria model that defaults to Relevancy ascending with one empty
	 * term. Note that it also changes the entitlement radio state through
	 * setEntitlementApplication.
	 */
	private Element getBlankIndexModel(){
		// getCallingOrg may fill the callingOrganizationCode cache here.
		Element blankModel = YRCXmlUtils.createDocument("CatalogSearch").getDocumentElement();
		blankModel.setAttribute("CallingOrganizationCode",
				getCallingOrg());
		Element itemElem = YRCXmlUtils.createChild(blankModel, "Item");
		Element custInfo = YRCXmlUtils.createChild(itemElem, "CustomerInformation");
		if(YRCPlatformUI.isVoid(this.sCustomerID)&& YRCPlatformUI.isVoid(this.sUserID)){
			custInfo.setAttribute("CustomerType","03");
			setEntitlementApplication("03");
		}
		else {
				custInfo.setAttribute("CustomerType","CUSTOMER");
				setEntitlementApplication("CUSTOMER");
		}
		// Example: "PROD" with no default group adds Filter Item.ItemGroupCode with Value "PROD".
		// "BOTH" is passed as it stands.
		if(!YRCPlatformUI.isVoid(inputElement) && !YRCPlatformUI.isVoid(this.typeOfSearch)){
			 Element eFilters = YRCXmlUtils.getChildElement(blankModel, "Filters",true) ;
			 Element eFilter = YRCXmlUtils.createChild(eFilters, "Filter");
			 eFilter.setAttribute("IndexFieldName", "Item.ItemGroupCode");
			 if(!YRCPlatformUI.isVoid(this.defaultItemGroupCode)){
					eFilter.setAttribute("Value", this.defaultItemGroupCode);
				}
				else {
					eFilter.setAttribute("Value",this.typeOfSearch);
				}
	    }
		// One empty Term is created; resetItemDetails later writes a prior ItemID into it.
		Element eTerms = YRCXmlUtils.getChildElement(blankModel, "Terms",true) ;
		 Element eTerm = YRCXmlUtils.createChild(eTerms, "Term");
		 eTerm.setAttribute("Value", "");
		 blankModel.setAttribute("SortField", "Relevancy");
		 blankModel.setAttribute("SortDescending", "N");
		return blankModel;
		
	}

	/**
	 * Only moves focus to the first row; the given element is not read.
	 */
	private void resetPreviewModel(Element output) {
		setFocusToTableRow();
	}

	/**
	 * Selects row 0 and refreshes the preview. On an empty table the selection is empty, so the
	 * preview is cleared.
	 */
	void setFocusToTableRow() {
		Table itemList = parent.tableItemList;
		itemList.setFocus();
		itemList.select(0);
		TableItem[] selectedTableItems = itemList.getSelection();
		setPreviewPanelModel(selectedTableItems);
		parent.compositePreviewPane.layout(true, true);
	}

	/**
	 * Collapses the criteria only when they are expanded; it never expands them.
	 */
	public void resetItemSearch() {
		if( !searchCriteria.isCollapsed() ) {
			toggleSearchCriteria();
		}
	}

	void showDetails(TableItem[] selectedTableItems) {
		TableItem tableItem = null;
		// With no selection the preview is hidden and no details open.
		if(selectedTableItems == null || selectedTableItems.length <= 0){
			hideOrShowControl(parent.compositePreview, false);
			return;
		}
		tableItem = selectedTableItems[0];
		if (null != tableItem) {
			Element selectedItemElement = (Element)tableItem
					.getData();
			String sItemID = selectedItemElement.getAttribute("ItemID");			
			Element itemElement = selectedItemElement;
			String sUOM = selectedItemElement.getAttribute("UnitOfMeasure");
			showDetails(sItemID, sUOM, itemElement);
		}
	}

	String getAvailableQuantity(Element element) {
		return YCDItemUtils.getAvailableQuantity(element);
	}

	void setLookupMode(boolean lookupMode) {
		this.lookupMode = lookupMode;
	}

	public void viewDetails() {
		TableItem[] selectedTableItems = parent.tableItemList.getSelection();
		showDetails(selectedTableItems);
	}
	
	/**
	 * Store applications skip error checks.
	 */
	public boolean checkErrors() {
		// Returns false whenever a store is set, so errors are checked only when the store is
		// blank.
		if (!YRCPlatformUI.isVoid(YCDApplicationContext.getInstance()
				.getStore())) {
			return false;
		}
		if (hasError()) {
			return true;
		}
		return false;
	}

	String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	/**
	 * Returns display text for bound controls. PROD rows fill availability, UOM, ID, description,
	 * price, image and model label; PS rows fill the service fields. Other controls get "" unless
	 * they are the customer name label.
	 */
	public String evaluateDynamicBinding(String controlName, Element modelElem)
    {
		String itemGroupCode = modelElem.getAttribute("ItemGroupCode");
		if(YRCPlatformUI.equals(itemGroupCode,"PROD")){
        if ("txtAvlQty".equals(controlName))
        {
            return YCDItemUtils.getAvailableQuantity(modelElem);
        }
        if(controlName.equals("unitOfMeasure")){
        	return YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(modelElem
					.getAttribute("UnitOfMeasure"), getModel("getItemUOMMasterList"));
        }
        if(controlName.equals("linkItemID")){
        	return YCDItemUtils.getItemDisplay(modelElem, "DISPLAYITEMID");
        }
        if(controlName.equals("txtShortDescription")){
        	return YCDItemUtils.getItemDisplay(modelElem, "ENTRY");
        	
        }
       if ("txtUnitPrice".equals(controlName))
       {
           // The unit price is formatted in the preview model's currency, which
           // setPreviewPanelModel set just before.
           return YCDItemUtils.getDisplayUnitPrice(modelElem, getModel("PreviewPanelModel").getAttribute("Currency"), "@UnitPrice");
       }
       if(YRCPlatformUI.equals(controlName,"labelSmallImage")){
    	   return YCDItemUtils.getImageUrlForItem(modelElem);
       }
       // The model item label is shown only when IsModelItem is true; otherwise control falls
       // through to the final "".
       if(controlName.equals("lblModelItem")){
    	   Element primaryInfo = YRCXmlUtils.getChildElement(modelElem, "PrimaryInformation");
    	   boolean isModelItem = YRCXmlUtils.getBooleanAttribute(primaryInfo, "IsModelItem");
    	   if(isModelItem){
    		  hideOrShowControl("lblModelItem", true,false);
    		  return YRCPlatformUI.getString("This_is_a_model_item");
    	   }
    	   	
       }
       }else if(YRCPlatformUI.equals(itemGroupCode,"PS")){
    	   // Service rows use their own control names but the same UOM, display and price helpers.
    	   if(controlName.equals("textSIUOM")){
           	return YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(modelElem
   					.getAttribute("UnitOfMeasure"), getModel("getItemUOMMasterList"));
           }
           if(controlName.equals("linkServiceItemID")){
           	return YCDItemUtils.getItemDisplay(modelElem, "DISPLAYITEMID");
           }
           if(controlName.equals("txtServiceShortDescription")){
           	return YCDItemUtils.getItemDisplay(modelElem, "ENTRY");
           	
           }
          if ("txtSIUnitPrice".equals(controlName))
          {
              return YCDItemUtils.getDisplayUnitPrice(modelElem, getModel("PreviewPanelModel").getAttribute("Currency"), "@UnitPrice");
          }
       }

		// The customer name is resolved for any item group.
		if (YRCPlatformUI.equals(controlName,"YCDItemSearchPagelblCustNameDisplay")) {
			return YCDCustomerUtils.getCustomerName(modelElem);
		}
		return "";    	   
   }
	
	/**
	 * Requests the attribute groups of the chosen category. The reply fans out into one
	 * classification purpose call per attribute.
	 */
	void callGetItemAttributeGroupsForCategory(){
		YRCApiContext context = new YRCApiContext();
		context.setApiName("GetItemAttributeGroupsForCategory");
		context.setInputXml(getItemAttributeGroupsForCategoryInputXml());
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard");
		callApi(context);
	}
	
	private Document getItemAttributeGroupsForCategoryInputXml(){
		Document inDoc = YRCXmlUtils.createDocument("ItemAttributeGroupType");
		Element ele = inDoc.getDocumentElement();
		helper.getSpecificationsDriverBinding();
		Element elm = getModel("GetItemListForOrderingMaxRecord1");
		Element itemElm = YRCXmlUtils.getChildElement(elm, "Item");
		itemElm = YRCXmlUtils.getCopy(itemElm);
		// The target model's CategoryKey attribute holds a category ID, which is mapped to its
		// real key from the "ItemType" model.
		String strCategoryId = YRCXmlUtils.getAttribute(getTargetModel("ItemAttributeGroupsForCategory"),"CategoryKey");
		String strCategoryKey =getCategoryKeyForId(strCategoryId);
		ele.setAttribute("CategoryKey", strCategoryKey);
		YRCXmlUtils.setAttribute(ele, "ItemAttributeGroupType", "SPEC");
		return ele.getOwnerDocument();
	}
	
	/**
	 * Linear search over the "ItemType" children; returns null when no category matches.
	 */
	private String getCategoryKeyForId(String catId){
		Element elm = getModel("ItemType");
		Iterator i = YRCXmlUtils.getChildren(elm);
		Element el;
		while( i.hasNext() ) {
			el = (Element)i.next();
			if( YRCPlatformUI.equals(catId,el.getAttribute("CategoryID"))) {
				return el.getAttribute("CategoryKey");
			}
		}
		return null;
	}
	
	void addToCart(TableItem[] selectedTableItems) {
		TableItem tableItem = null;
		int iLength=0;
		Element itemList = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		itemList.setAttribute("CallingOrganizationCode",getContextOrganizationCode());
		// Nothing happens for an empty selection.
		int totalItems = selectedTableItems.length;
		if(totalItems==0){
			return;
		}
		if(!YRCPlatformUI.isVoid(this.sUserID)){
			itemList.setAttribute("SearchReference1", this.sUserID);
		}
		if(!YRCPlatformUI.isVoid(this.sCustomerID)){
			itemList.setAttribute("CustomerID", this.sCustomerID);
		}
		
	     for (iLength = 0; iLength < totalItems; iLength++) {
	    	tableItem = selectedTableItems[iLength];
			Element selectedTableElement = (Element)tableItem
					.getData();
			if(!YRCPlatformUI.isVoid(this.sUserID)){
				selectedTableElement.setAttribute("SearchReference1", this.sUserID);
			}
			if(!YRCPlatformUI.isVoid(this.sCustomerID)){
				selectedTableElement.setAttribute("CustomerID", this.sCustomerID);
			}
			 // Each row element gets the IDs in place before it is copied into the list.
			 YRCXmlUtils.importElement(itemList, selectedTableElement);
	     }
	     selectedItemList = itemList;
	     // In lookup mode the event reaches actionPerformed, which may close the popup; a disposed
	     // page stops before the order popup.
	     if(lookupMode) {
	    	 YCDUIChangeEvent event  = new YCDUIChangeEvent("ADD_TO_ORDER_BUTTON_SELECTED");
	    	 actionPerformed(event);
	    	 if(parent.isDisposed()) {
	    		 return;
	    	}
	     }
	     YCDItemUtils.openOrderSearchPopup(itemList);
	}
	public Element getSelectedItemList(){
		return selectedItemList;
	}
	
	/**
	 * The store application uses the application enterprise, call center the context organization,
	 * and any other application "".
	 */
	void callTranslateBarCodeApi(Element e)
	{
		String tBarCodeData=e.getAttribute("ItemID");
		String tOrganizationCode="";
		if(YCDApplicationContext.getInstance().isStoreApplication())
		{
			tOrganizationCode=YCDApplicationContext.getInstance().getEnterpriseCode();
		}
		else if(YCDApplicationContext.getInstance().isCallCenterApplication())
		{
			tOrganizationCode = getContextOrganizationCode();
		}
		Document translateBarCodeInput = YCDInputXMLUtils.
				getInputForTranslateBarCodeApi(tBarCodeData,tOrganizationCode,tOrganizationCode);
		YRCApiContext context = new YRCApiContext();
		context.setApiName("TranslateBarCodeAPI");
		context.setInputXml(translateBarCodeInput);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard");
		callApi(context);		
	}
	
	/**
	 * When the barcode resolves, the search runs with the first translated ItemID, and the
	 * override is then cleared. When it does not resolve and the call came from "CR", the normal
	 * search action fires instead.
	 */
	private void handleTranslateBarCodeOutput(Element outElement)
	{   
		// Only the first ItemContextualInfo is used, even when several come back.
		int items=outElement.getElementsByTagName("ItemContextualInfo").getLength();
		if(items>=1){
		Element tItem=(Element)outElement.getElementsByTagName("ItemContextualInfo").item(0);			
			this.sAltItemId=tItem.getAttribute("ItemID");
			// The search runs with the translated ID, which is then cleared so later searches use
			// the typed text.
			callItemList(true);
			sAltItemId="";
		}
		else
		{
			sAltItemId="";
			if(YRCPlatformUI.equals(this.translateBarCodeApiCallMethod, "CR")){
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchNext");
			}
		}
		// The call method is cleared after either outcome, and the widgets are refreshed.
		setTranslateBarCodeApiCallMethod("");
		helper.showOrHideWidgets();
	}
	String getStatusMessage() {
		return null;
	}

	/**
	 * The string "Closed" just closes the dialog. A CustomerSelected element sets the customer as
	 * valid. Any other event picks the selected row, or a matching ItemList/Item element, as the
	 * chosen item.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		// A null event object skips all selection handling and only closes a lookup dialog.
		Object evtObj = e.getObject();
		if( evtObj != null ) {
			Element evtElem = null;

			if( evtObj instanceof Element ) {
				evtElem = (Element)evtObj;
			}
			else if( (evtObj instanceof String) && "Closed".equals(evtObj)) {
				closeItemSearchDialogIfLookupMode();
				return;
			}

			// Without an element, or with any Action other than CustomerSelected, the first
			// selected row decides the chosen item.
			if( YRCPlatformUI.isVoid(evtElem) || !YRCPlatformUI.equals(evtElem.getAttribute("Action"), "CustomerSelected")) {
				TableItem tableItem = null;

				TableItem[] selectedTableItems = parent.tableItemList.getSelection();
				if(selectedTableItems != null && selectedTableItems.length != 0) {
					tableItem = selectedTableItems[0];

					if( !YRCPlatformUI.isVoid(evtElem)) {
						Element itemElement = null;
						if(YRCPlatformUI.equals(evtElem.getNodeName(),"ItemList")){
							itemElement = YRCXmlUtils.getFirstChildElement(evtElem);
							// Two items match when their ItemID and UnitOfMeasure are equal. A
							// match takes the row element, and a mismatch takes the first event
							// item.
							if(YRCPlatformUI.equals(new YRCXmlEditorInput(itemElement, new String[] { "ItemID", "UnitOfMeasure" }),
									new YRCXmlEditorInput((Element)tableItem.getData(),
											new String[] { "ItemID", "UnitOfMeasure" }))){
								this.selectedItemElement = (Element)tableItem.getData();
								handleModelStyleItemForLookup(selectedItemElement);
							} else {
								this.selectedItemElement = itemElement;							
							}
							
						} else if (YRCPlatformUI.equals(evtElem.getNodeName(),"Item")) {
							// An Item event that differs from the selected row leaves
							// selectedItemElement unchanged.
							itemElement = evtElem;
							if(YRCPlatformUI.equals(new YRCXmlEditorInput(itemElement, new String[] { "ItemID", "UnitOfMeasure" }),
									new YRCXmlEditorInput((Element)tableItem.getData(),
											new String[] { "ItemID", "UnitOfMeasure" }))){
								this.selectedItemElement = (Element)tableItem.getData();
								handleModelStyleItemForLookup(selectedItemElement);

							}
						}
					} else if(tableItem != null){
						this.selectedItemElement = (Element)tableItem
								.getData();
						handleModelStyleItemForLookup(selectedItemElement);
					}
				}
			} else {
				// The first child of a CustomerSelected element becomes the "CustomerInfo" model
				// and marks the customer as valid.
				Element eCustomer = YRCXmlUtils.getFirstChildElement(evtElem);
				setModel( "CustomerInfo", eCustomer);
				customerIDvalid = "Y";
				custEvtType = "";

			}
		}
		// Every path except "Closed" ends here, which closes the page only when it sits in a child
		// shell.
		closeItemSearchDialogIfLookupMode();
	}
	
	private void closeItemSearchDialogIfLookupMode() {
	   	 // A shell with a parent shell means the page is hosted in a lookup popup.
	   	 if(!YRCPlatformUI.isVoid(parent.getShell().getParent())) {
        	// Lookup popup, close.
	    	 parent.getShell().close();
	   	 }		
	}

	
	/**
	 * For a model (style) item, the style/size popup chooses the concrete item. Cancelling it
	 * clears the selection and the item list.
	 */
	private void handleModelStyleItemForLookup(Element selectedItem) {
		// Reads the selectedItemElement field rather than the argument; every caller passes that
		// same element.
		Element primaryInfo = YRCXmlUtils.getChildElement(selectedItemElement, "PrimaryInformation");
		if(YRCXmlUtils.getBooleanAttribute(primaryInfo, "IsModelItem")){
			Document inDoc = YRCXmlUtils.createDocument("Document");
			Element styleSizePopupInputElement = inDoc.getDocumentElement();
			styleSizePopupInputElement.setAttribute("EnterpriseCode", getEnterpriseCode());
			styleSizePopupInputElement.setAttribute("ItemID", selectedItem.getAttribute("ItemID"));
			styleSizePopupInputElement.setAttribute("CallingOrganizationCode", this.callingOrganizationCode);
			styleSizePopupInputElement.setAttribute("defaultUom", selectedItem.getAttribute("UnitOfMeasure"));
			styleSizePopupInputElement.setAttribute("ProductClass", primaryInfo.getAttribute("DefaultProductClass"));
			if(!YRCPlatformUI.isVoid(sCurrency)){
				styleSizePopupInputElement.setAttribute("Currency",sCurrency);
			}
			if(!YRCPlatformUI.isVoid(sPricingDate)){
				YRCXmlUtils.setAttribute(styleSizePopupInputElement, "PricingDate", sPricingDate,true);
			}
			if(! YRCPlatformUI.isVoid(getCustomerID())) {
				styleSizePopupInputElement.setAttribute("CustomerID", getCustomerID());
			}
			// The popup receives the enterprise, item, calling organization, default UOM, product
			// class and, when set, currency, pricing date and customer.
			YCDStyleSizeColorPopup owner = new YCDStyleSizeColorPopup(
					this.parent, SWT.NONE,
					styleSizePopupInputElement, 2, true, true, null);
			YRCDialog dialog = new YRCDialog(owner, 657, 510,
					YRCPlatformUI.getFormattedString("Style_Size_Popup", new String[]{selectedItemElement.getAttribute("ItemID")}), null);
			dialog.open();
			// Restores the arrow cursor after the modal popup closes.
			parent.getShell().setCursor(
					Display.getDefault().getSystemCursor(SWT.CURSOR_ARROW));
			if(owner.getBehavior().getAddToOrderSelected()){
				Element addToOrderElement  = owner.getBehavior().getAddToOrderElement();
				if(YRCPlatformUI.equals(addToOrderElement.getNodeName(),"ItemList")){
					this.selectedItemElement = YRCXmlUtils.getFirstChildElement(addToOrderElement);
				} else if (YRCPlatformUI.equals(addToOrderElement.getNodeName(),"Item")) {
					this.selectedItemElement = addToOrderElement;

				} else {
					this.selectedItemElement = null;
				}
				// The popup's "itemListElementForOrderEntry" model replaces selectedItemList.
				this.selectedItemList = owner.getBehavior().getModel("itemListElementForOrderEntry");
			} else {
				this.selectedItemElement = null;
				this.selectedItemList = null;
			}
		}
	}

	void setTranslateBarCodeApiCallMethod(String method) {
		this.translateBarCodeApiCallMethod = method;
	}
	
	/**
	 * A visible organization combo with a value wins. Otherwise the value is resolved once from
	 * the input paths, then the input attributes, then the application context, and cached in
	 * callingOrganizationCode.
	 */
	String getCallingOrg()
    {
		// A visible combo with a value on the index criteria takes priority over the cache.
		if(!YRCPlatformUI.isVoid(getTargetModel("tSearchIndexCriteria")) &&
				!YRCPlatformUI.isVoid(getTargetModel("tSearchIndexCriteria").getAttribute("CallingOrganizationCode"))
				&& parent.comboOrganization.isVisible())
		{
			return getTargetModel("tSearchIndexCriteria").getAttribute("CallingOrganizationCode");
		}
    	// Because the paths start with a slash, they are resolved from the root of inputElement's
    	// document, even after handleCall has replaced inputElement with a nested element.
    	if(YRCPlatformUI.isVoid(callingOrganizationCode)){
    	  if(!YRCPlatformUI.isVoid(YRCXPathUtils.evaluate(inputElement, "/Item/Input/CatalogSearch/@CallingOrganizationCode", XPathConstants.STRING).toString()))
          {
             callingOrganizationCode = YRCXPathUtils.evaluate(inputElement, "/Item/Input/CatalogSearch/@CallingOrganizationCode", XPathConstants.STRING).toString();
          }
          else if(!YRCPlatformUI.isVoid(YRCXPathUtils.evaluate(inputElement, "/Item/Input/Item/@CallingOrganizationCode", XPathConstants.STRING).toString()))
          {
             callingOrganizationCode = YRCXPathUtils.evaluate(inputElement, "/Item/Input/Item/@CallingOrganizationCode", XPathConstants.STRING).toString();
          }
        else{
          if(!YRCPlatformUI.isVoid(inputElement) && !YRCPlatformUI.isVoid(inputElement.getAttribute("CallingOrganizationCode"))){         
                callingOrganizationCode = inputElement.getAttribute("CallingOrganizationCode");
            }
          else if(!YRCPlatformUI.isVoid(inputElement) && !YRCPlatformUI.isVoid(inputElement.getAttribute("OrganizationCode"))){    
                callingOrganizationCode = inputElement.getAttribute("OrganizationCode");
            }
          else if ( YCDApplicationContext.getInstance().isCallCenterApplication() ){
                // With no input value, call center falls back to the application enterprise and
                // the store application to the store.
                callingOrganizationCode = YCDApplicationContext.getInstance().getEnterpriseCode();
            }
          else{           
              callingOrganizationCode = YCDApplicationContext
                    .getInstance().getStore();
            }
        }
    	}
    	return callingOrganizationCode;
    }
	
	boolean isAvailabilityCheckRequired() {
		return isAvailabilityCheckRequired;
	}
	/**
	 * For a specific customer in index mode, a pending validation defers the search until
	 * handleCustomerInfo fires it again, and an invalid one blocks it.
	 */
	@Override
	public void searchForActionClass() {
		if( YRCPlatformUI.equals(searchType, "INDEX") ) {
			if(  parent.YCDItemSearchPageradbtnSpecificCustomer.getSelection() ) {
				if( YRCPlatformUI.equals(customerIDvalid, "N")) {
					YRCPlatformUI.showError( "Customer_Could_Not_Be_Identified", "Customer_Could_Not_Be_Identified_Desc");
					return;
				}				
				if( YRCPlatformUI.equals(customerIDvalid, "Pending")) {
					setCustValidationEvent("ENTER");
					return;
				}		
			}
		}
		// With barcode translation on, a non-blank ID is also translated; its result triggers
		// another search when it arrives.
		if(!YRCPlatformUI.isVoid(parent.tItemID.getText()) && checkIfBarCodeTranslationAllowed())
		{
			// The barcode request takes its ItemID from getItemModel, which also refreshes
			// callingOrganizationCode.
			Element eBarCode= YRCXmlUtils.createDocument("Item").getDocumentElement();
			eBarCode.setAttribute("ItemID", getItemModel().getAttribute("ItemID"));
			callTranslateBarCodeApi(eBarCode);
		}
		if(checkErrors()){
			showError();
			return;
		}
		// The regular search runs right away, even when a translation was just requested.
		Element eItem = getItemModel();
		performSearch(eItem);
		helper.showHideUOM();
	}
	
	public boolean checkIfBarCodeTranslationAllowed(){
		return YRCPlatformUI.equals("Y",
				getRule("YCD_CALL_TRANSLATE_BAR_CODE_API"));
	}

	public Document getDocument(String apiName) {
		return null;
	}

	/**
	 * Only getOrganizationList gets an input, built for the signed-in user; every other name gets
	 * null.
	 */
	public Document[] getDocuments(String apiName[]) {
		Document[] outDocs = new Document[apiName.length];
			for (int i = 0; i < apiName.length; i++) {
				if (YRCPlatformUI.equals(apiName[i], "getOrganizationList")) {
					
					YRCUserDetails page = new YRCUserDetails ();
					String sUserID = page.getUserId();
					outDocs[i] = YCDInputXMLUtils
							.getInputForOrganizationList(sUserID);
				} else {
					outDocs[i] = null;
				}
			}
		return outDocs;
	}

	public String getCallingOrganizationCode() {
		return getCallingOrg();
	}

	/**
	 * On collapse the button reads Show with its shortcut, and the search button and order-by
	 * panel are hidden.
	 */
	public void panelCollapsed(String panelId, boolean userDriven) {
		String actionID=YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchShowHidePaneAction","com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard");
		String[] array={YRCPlatformUI.getString("Item_Inquiry_Show"),actionID};
		String buttonText=YRCPlatformUI.getFormattedString("Key_Display_Format_For_Button_Text",array);
		parent.buttonShow.setText(buttonText);		
		parent.showField("buttonSearch", false);
		hideOrShowControl(parent.YCDItemSearchPagecmpstIndexOrderBy, false,false);
	}

	public void panelExpanded(String panelId, boolean userDriven) {
		String actionID=YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchShowHidePaneAction","com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard");
		String[] array={YRCPlatformUI.getString("Item_Inquiry_Hide"),actionID};
		String buttonText=YRCPlatformUI.getFormattedString("Key_Display_Format_For_Button_Text",array);
		parent.buttonShow.setText(buttonText);
		parent.showField("buttonSearch", true);
		// On expand the order-by panel returns only in index mode, where the sort defaults are
		// filled again.
		if(YRCPlatformUI.equals(this.searchType, "INDEX") ) {
		hideOrShowControl(parent.YCDItemSearchPagecmpstIndexOrderBy, true,false);
		updateOrderBy();
		}
		else{
			hideOrShowControl(parent.YCDItemSearchPagecmpstIndexOrderBy, false,false);
		}
		// Focus goes back to the item ID field after the criteria open.
		helper.setFocus(parent.tItemID);
	}
	public YCDPaginationPanel getPaginationPanel() {
		return (YCDPaginationPanel) parent.getCmpPaginationPanel();
	}

	void toggleSearchCriteria() {
		if( searchCriteria.isCollapsed()) {
			searchCriteria.expand();
		}
	    else {
	    	searchCriteria.collapse();
	    }
	}

	public void addItemToCart() {
		addToCart(parent.tableItemList.getSelection());
	}
	
	public String getContextUserId(){
		return sUserID;
	}
	public String getCustomerID(){
		return sCustomerID;
	}

	/**
	 * Opens a modal customer search seeded with the context organization. The selection returns
	 * through this listener as a CustomerSelected event handled in actionPerformed.
	 */
	public void customerLookupPerformed() {
		Element customerSearchInput = YRCXmlUtils
				.createDocument("Customer").getDocumentElement();
		customerSearchInput.setAttribute("OrganizationCode",
				getContextOrganizationCode());
		YRCEditorInput editorInput = new YRCEditorInput(customerSearchInput,
				YCDEditorStore.getCustomerEditorComparisonAttrs(),
				"YCD_TASK_CUSTOMER_SEARCH");
		YCDCustomerSearchWizard temp = new YCDCustomerSearchWizard(YRCPlatformUI.getShell(),
				SWT.NONE, editorInput);
		if (null != temp && !temp.isDisposed()) {
			temp.getWizardBehavior().setLookupWithCustType(true);
			temp.getWizardBehavior().addChangeListener(this);
			// Any exception while opening the dialog is caught and ignored.
			try {
				YRCDialog dialog = new YRCDialog(temp, 750, 500,
						YRCPlatformUI.getString("Customer_Search_Criteria"),
						"ApplicationTitleImage");
				dialog.open();

			} catch (Exception e) {
			}
		}
	}
	/**
	 * Toggles only between DB and INDEX. Any other value leaves the type unchanged and gives a
	 * label with a single empty argument.
	 */
	public void changeSearchType() {

		String key=YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchChangeSearchType",YCDItemSearchPage.FORM_ID);
		String[] array={""};
		
		// Example: "DB" becomes "INDEX" and the link offers a switch back to database search;
		// "INDEX" does the reverse.
		if( YRCPlatformUI.equals(this.searchType, "DB")) {
			this.searchType = "INDEX";
			array=new String[]{YRCPlatformUI.getString("Switch_To_DB_Search"),key};
		}
		else if( YRCPlatformUI.equals(this.searchType, "INDEX") ) {
			this.searchType = "DB";
			array=new String[]{YRCPlatformUI.getString("Switch_To_Index_Search"),key};			
		}
		
		String btnString  = YRCPlatformUI.
				getFormattedString("Key_Display_Format_For_Button_Text",array);
		parent.YCDItemSearchPagelnkChangeSearchType.setText("<a>"+btnString+"</a>");
		// The layout is rebuilt for the new mode, then reset clears both criteria models and the
		// results.
		initPageForScreenType();
		reset();		
	}
	public void addToQuote() {
		addToQuote(parent.tableItemList.getSelection());	
	}
	
	void addToQuote(TableItem[] selectedTableItems) {
		TableItem tableItem = null;
		int iLength = 0;
		Element itemList = YRCXmlUtils.createDocument("ItemList")
				.getDocumentElement();
		// Unlike addToCart, the list takes the cached callingOrganizationCode instead of going
		// through getCallingOrg.
		itemList.setAttribute("CallingOrganizationCode", callingOrganizationCode);
		int totalItems = selectedTableItems.length;
		if (totalItems > 0) {
			if (!YRCPlatformUI.isVoid(this.sUserID)) {
				itemList.setAttribute("SearchReference1", this.sUserID);
			}
			if (!YRCPlatformUI.isVoid(this.sCustomerID)) {
				itemList.setAttribute("CustomerID", this.sCustomerID);
			}

			for (iLength = 0; iLength < totalItems; iLength++) {
				tableItem = selectedTableItems[iLength];
				Element selectedTableElement = (Element) tableItem.getData();
				if (!YRCPlatformUI.isVoid(sUserID)) {
					selectedTableElement.setAttribute("SearchReference1", this.sUserID);
				}
				if (!YRCPlatformUI.isVoid(sCustomerID)) {
					selectedTableElement.setAttribute("CustomerID", this.sCustomerID);
				}
				YRCXmlUtils.importElement(itemList, selectedTableElement);
			}
			selectedItemList = itemList;
			// In lookup mode actionPerformed runs before the quote popup opens, and no disposed
			// check follows.
			if (lookupMode) {
				YCDUIChangeEvent event = new YCDUIChangeEvent(
						"ADD_TO_ORDER_BUTTON_SELECTED");
				actionPerformed(event);
			}
		YCDItemUtils.openQuoteSearchPopup(itemList);
		}

	}
	/**
	 * Stores the target model's CategoryKey, which holds a category ID, and resolves the
	 * classification attribute from it.
	 */
	public void setClassificationBindings() {
		this.selectedCategoryID =  YRCXmlUtils.getAttribute(getTargetModel("ItemAttributeGroupsForCategory"), "CategoryKey");
		setClassificationAttributeName();
	}


	/**
	 * Only the category is cleared; classificationAttributeName keeps its last value.
	 */
	public void resetClassificationBindings() {
		this.selectedCategoryID = null;
	}
	/**
	 * A category without a domain key leaves the previous attribute name in place.
	 */
	private void setClassificationAttributeName() {
		String categoryDomainKey = getCategoryDomainKey();
		if(!YRCPlatformUI.isVoid(categoryDomainKey)) {
			this.classificationAttributeName = getClassificationAttributeName(categoryDomainKey);
		}
	}
	/**
	 * With no domain key match (including a null key), this returns the attribute name of the last
	 * classification purpose, or null when the list is empty.
	 */
	private String getClassificationAttributeName(String categoryDomainKey) {
		String classificationAttributeName = null;
		Element classificationPurposeElem = null;
		String purposeCategoryDomainKey = null;
		Element classificationPurposeListElem = getModel("ClassificationPurposeList");

		if(!YRCPlatformUI.isVoid(classificationPurposeListElem)) {
			ArrayList categoryList = YRCXmlUtils.getChildren(classificationPurposeListElem, "ClassificationPurpose");
			Iterator iter = categoryList.iterator();
		while(iter.hasNext()) {
			classificationPurposeElem = (Element) iter.next();
			purposeCategoryDomainKey = YRCXmlUtils.getAttribute(
					YRCXmlUtils.getChildElement(classificationPurposeElem,"CategoryDomain") , "CategoryDomainKey");
			classificationAttributeName = YRCXmlUtils.getAttribute(classificationPurposeElem,
					"AttributeName");
			// Example: purposes with domain keys D1 and D2 and key D2 return the second name; key
			// D9 also returns the second name, because it was the last one read.
			if(!YRCPlatformUI.isVoid(categoryDomainKey) && categoryDomainKey.equals(purposeCategoryDomainKey))
				return classificationAttributeName;
		}
		}
		return classificationAttributeName;
	}
	private String getCategoryDomainKey() {
		Element itemTypeElem = getModel("ItemType");
		Element categoryElem = null;
		String tempCategoryID = null;
		String categoryDomainKey = null;
		if(!YRCPlatformUI.isVoid(itemTypeElem)) {
			ArrayList categoryList = YRCXmlUtils.getChildren(itemTypeElem, "Category");
			Iterator iter = categoryList.iterator();

			while(iter.hasNext()) {
				categoryElem = (Element) iter.next();
				tempCategoryID = YRCXmlUtils.getAttribute(categoryElem, "CategoryID");
				// Returns the domain key of the category whose ID equals selectedCategoryID, or
				// null when there is none.
				if(!YRCPlatformUI.isVoid(selectedCategoryID) && selectedCategoryID.equals(tempCategoryID)) {
					categoryDomainKey = YRCXmlUtils.getAttribute(categoryElem, "CategoryDomainKey");
					return categoryDomainKey;
				}
			}
		}
		return categoryDomainKey;
	}
	/**
	 * Reloads the classification data through setItemType; the enterprise code argument is not
	 * read.
	 */
	public void resetItemType(String enterpriseCode){
		setItemType();
	}
	/**
	 * Returns "" when there is no Input child, which callers in lookup mode treat as no override.
	 */
	private String getContextorgCodeInLookupMode() {
		String callingOrgCode ="";
		Element input = YRCXmlUtils.getChildElement(inputElement, "Input");
		if(!YRCPlatformUI.isVoid(input)){
			Element itemElem =  YRCXmlUtils.getChildElement(input, "Item");
	        callingOrgCode = YRCXmlUtils.getAttribute(itemElem, "CallingOrganizationCode");
		}
        return callingOrgCode;
		
	}

}
