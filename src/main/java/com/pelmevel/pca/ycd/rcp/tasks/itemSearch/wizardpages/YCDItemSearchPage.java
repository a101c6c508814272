/*
 * Lays out the item search page in one column. From top to bottom it holds a title link that
 * switches search type, two sets of criteria (database fields and catalog index fields), an
 * order-by row, the action buttons, and a results area with a paginated table beside a preview
 * pane. Each control is made by a small factory that names it, gives it GridData, stores its
 * binding data on it and queues a binding hook. The constructor keeps a fixed order: helper,
 * controls, helper.screenInitialized, the queued hooks, helper.bindingRegistered, then the
 * behaviour, which goes to the helper before its extra listeners are added. Most controls report
 * their events to the helper under their own name.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemAddToCart;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms.YCDIndexSearchGroupTypeFilter;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms.YCDIndexSearchPriceFilter;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms.YCDIndexSearchTerm;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCStyledTextBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Item search page: search criteria (database search by item ID, description, manufacturer and
 * item type, or catalog index search by term, price and group type with the entitlement choice),
 * the paginated result table and a preview of the selected product or stand-alone service. The
 * controls pass their events to the helper under their names.
 */
public class YCDItemSearchPage extends Composite implements IYRCComposite, IYRCPaginatedSearchAndListComposite {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPage";

	/**
	 * Built first in the constructor, because createTable asks it for style bits and every
	 * listener calls it.
	 */
	private final YCDItemSearchPageHelper helper;
	private final YCDItemSearchPageBehavior myBehavior;
	/**
	 * Stays null until setWizBehavior is called; the page only stores and returns it.
	 */
	private YCDWizardBehavior wizBehavior;
	private YCDPaginationPanel cmpPaginationPanel;
	/** The helper's binding hooks, run once every control exists (some of them reach other controls). */
	private final List<Runnable> bindingHooks = new ArrayList<>();

	/**
	 * Package-private so classes in this package can use these controls directly. Controls without
	 * a field here, such as textDescription, carry only their "name" data for lookup.
	 */
	Composite pnlRoot, compositeSearchAndButtons, compositeSearch, pnlEnterpriseHolder, pnlSearchForRadioButtons, compositeSearchAttributes,
			pnlAdvancedSearchCriteria, pnlAdvancedSearchCriteriaBody, compositeAllConfigurableAttributes, compositeButtons,
			compositeSearchResults, compositePreviewPane, compositePreview, compositeItemInfo, standAloneServicesComposite;
	Composite YCDItemSearchPagecmpstIndexSearchCriteria, YCDItemSearchPagecmpstIndexOrderBy, YCDItemSearchPagepnlPricingDate;
	Composite YCDItemSearchPagecstmindexSearchTerm, YCDItemSearchPagecstmPriceFilter, YCDItemSearchPagecstmGroupTypeFilter;
	Label labelSearchFor, labelItemType, labelSmallImage, labelAvlQty, lblStorePickUp, YCDItemSearchPagelblItemGroupCode,
			YCDItemSearchPagelblCustNameDisplay;
	/**
	 * YCDItemSearchPagelblIndependentService is a read-only wrapping Text, not a Label.
	 */
	Text tItemID, txtAvlQty, txtStorePickUp, txtAvlForDelivery, txtAvlForDel, YCDItemSearchPagetxtIndexCustID,
			YCDItemSearchPagelblIndependentService;
	Combo comboOrganization, comboItemIDQryType, cmbType;
	Button rbtnProducts, rbtnStandAloneService, rbtnBoth, buttonSearch, buttonShow, buttonAddToOrder, buttonSIAddToOrder,
			YCDItemSearchPagebttnAddToQuote, YCDItemSearchPageradbtnSpecificCustomer, YCDItemSearchPageradbtnIndexAnonymous,
			YCDItemSearchPageradbtnIgnoreEntitlements;
	Link YCDItemSearchPagelnkChangeSearchType;
	Table tableItemList;

	public YCDItemSearchPage(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDItemSearchPageHelper(this, FORM_ID, input);
		setData("name", "this");
		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = layout.marginWidth = 0;
		setLayout(layout);
		createControls();
		helper.screenInitialized();
		// Runs the queued hooks between screenInitialized and bindingRegistered, in the order the
		// controls were created.
		bindingHooks.forEach(Runnable::run);
		helper.bindingRegistered();
		// From here on myBehavior is set; the change-search-type link and the Add to Quote
		// listeners read it only when they fire.
		myBehavior = new YCDItemSearchPageBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
		// Runs last, so the extra listeners are added with the behaviour already in place.
		helper.addAdditionalListeners();
	}

	private void createControls() {
		// Grabs spare vertical space, as do the results area, table holder and preview panels; the
		// criteria panels keep their natural height.
		pnlRoot = panel(this, "pnlRoot", 1, true);
		Composite title = panel(pnlRoot, "YCDItemSearchPagecmpstTitleControlHolder", 1, false);
		// Its layout data is pushed to the row's right end right after this. A click calls the
		// behaviour's changeSearchType rather than the helper.
		YCDItemSearchPagelnkChangeSearchType = link(title, "YCDItemSearchPagelnkChangeSearchType", "Switch_To_Index_Search");
		((GridData) YCDItemSearchPagelnkChangeSearchType.getLayoutData()).horizontalAlignment = SWT.END;
		YCDItemSearchPagelnkChangeSearchType.addListener(SWT.Selection, e -> myBehavior.changeSearchType());

		compositeSearchAndButtons = panel(pnlRoot, "compositeSearchAndButtons", 1, false);
		compositeSearch = panel(compositeSearchAndButtons, "compositeSearch", 1, false);
		pnlEnterpriseHolder = panel(compositeSearch, "pnlEnterpriseHolder", 2, false);
		label(pnlEnterpriseHolder, "labelOrganization", "Enterprise");
		// Lists organizationList entries, using OrganizationCode as both code and shown text. The
		// source is SearchCriteria and the target is Item, both at CallingOrganizationCode.
		comboOrganization = combo(pnlEnterpriseHolder, "comboOrganization", "organizationList:/OrganizationList/Organization",
				"OrganizationCode", "OrganizationCode", "SearchCriteria:/Item/@CallingOrganizationCode", "Item:/Item/@CallingOrganizationCode");

		// Two columns, so each label below pairs with the control that follows it.
		YCDItemSearchPagecmpstIndexSearchCriteria = panel(compositeSearch, "YCDItemSearchPagecmpstIndexSearchCriteria", 2, false);
		label(YCDItemSearchPagecmpstIndexSearchCriteria, "YCDItemSearchPagelblSearchTerm", "Search_Term");
		// embed only names the custom composites and lays them out; they get no binding data, hook
		// or helper listener from this class.
		YCDItemSearchPagecstmindexSearchTerm = embed(new YCDIndexSearchTerm(YCDItemSearchPagecmpstIndexSearchCriteria, SWT.NONE),
				"YCDItemSearchPagecstmindexSearchTerm");
		label(YCDItemSearchPagecmpstIndexSearchCriteria, "YCDItemSearchPagelblPrice", "Price");
		YCDItemSearchPagecstmPriceFilter = embed(new YCDIndexSearchPriceFilter(YCDItemSearchPagecmpstIndexSearchCriteria, SWT.NONE),
				"YCDItemSearchPagecstmPriceFilter");
		YCDItemSearchPagelblItemGroupCode = label(YCDItemSearchPagecmpstIndexSearchCriteria, "YCDItemSearchPagelblItemGroupCode", "Search_For");
		YCDItemSearchPagecstmGroupTypeFilter = embed(
				new YCDIndexSearchGroupTypeFilter(YCDItemSearchPagecmpstIndexSearchCriteria, SWT.NONE), "YCDItemSearchPagecstmGroupTypeFilter");
		label(YCDItemSearchPagecmpstIndexSearchCriteria, "YCDItemSearchPagelblEntitlements", "Entitlements");
		// Three columns put the three entitlement radios on one row.
		Composite entitlements = panel(YCDItemSearchPagecmpstIndexSearchCriteria, "YCDItemSearchPagecmpstEntitlements", 3, false);
		// All three radios bind this same CustomerType attribute, each with its own checked value.
		// SWT groups radios that share a parent, so only one choice holds.
		String customerType = "tSearchIndexCriteria:/CatalogSearch/Item/CustomerInformation/@CustomerType";
		YCDItemSearchPageradbtnSpecificCustomer = radio(entitlements, "YCDItemSearchPageradbtnSpecificCustomer", "Specific_Customer",
				customerType, "CUSTOMER");
		YCDItemSearchPageradbtnIndexAnonymous = radio(entitlements, "YCDItemSearchPageradbtnIndexAnonymous", "Anonymous_Customer",
				customerType, "03");
		YCDItemSearchPageradbtnIgnoreEntitlements = radio(entitlements, "YCDItemSearchPageradbtnIgnoreEntitlements", "Ignore_Entitlements",
				customerType, "IGNORE");
		YCDItemSearchPageradbtnIgnoreEntitlements.setSelection(true);
		// Empty filler for the label column, so custInfo sits in the control column under the
		// entitlement radios.
		new Label(YCDItemSearchPagecmpstIndexSearchCriteria, SWT.NONE);
		Composite custInfo = panel(YCDItemSearchPagecmpstIndexSearchCriteria, "YCDItemSearchPagecmpstSpecCustInfo", 2, false);
		// Target-only binding to the CustomerID attribute of tSearchIndexCriteria.
		YCDItemSearchPagetxtIndexCustID = text(custInfo, "YCDItemSearchPagetxtIndexCustID", null,
				"tSearchIndexCriteria:/CatalogSearch/Item/CustomerInformation/@CustomerID", SWT.BORDER);
		YCDItemSearchPagelblCustNameDisplay = label(custInfo, "YCDItemSearchPagelblCustNameDisplay", "");
		// Hidden and excluded from layout, so the row takes no space while hidden.
		hide(custInfo);
		YCDItemSearchPagepnlPricingDate = panel(compositeSearch, "YCDItemSearchPagepnlPricingDate", 2, false);
		label(YCDItemSearchPagepnlPricingDate, "YCDItemSearchPagelblPricingDate", "Pricing_Date");
		// Read-only pricing date, bound only as a source from input_model and kept in no field.
		text(YCDItemSearchPagepnlPricingDate, "YCDItemSearchPagetxtPricingDate", "input_model:/Input/@PricingDate", null, SWT.READ_ONLY);
		hide(YCDItemSearchPagepnlPricingDate);

		compositeSearchAttributes = panel(compositeSearch, "compositeSearchAttributes", 3, false);
		labelSearchFor = label(compositeSearchAttributes, "labelSearchFor", "Search_For");
		// The radio panel is made to span columns two and three of this three-column grid, so it
		// lines up with the label, query-type and item ID row below.
		pnlSearchForRadioButtons = panel(compositeSearchAttributes, "pnlSearchForRadioButtons", 3, false);
		((GridData) pnlSearchForRadioButtons.getLayoutData()).horizontalSpan = 2;
		// The three item group radios share the ItemGroupCode target with different checked
		// values; Both starts selected.
		rbtnProducts = radio(pnlSearchForRadioButtons, "rbtnProducts", "Products", "Item:/Item/@ItemGroupCode", "PROD");
		rbtnStandAloneService = radio(pnlSearchForRadioButtons, "rbtnStandAloneService", "Stand_Alone_Services", "Item:/Item/@ItemGroupCode", "PS");
		rbtnBoth = radio(pnlSearchForRadioButtons, "rbtnBoth", "Both", "Item:/Item/@ItemGroupCode", "DS");
		rbtnBoth.setSelection(true);
		label(compositeSearchAttributes, "labelItemID", "Item_ID");
		// The label, query-type combo and ID text fill one three-column row; the item ID has
		// SearchCriteria as source and Item as target.
		comboItemIDQryType = queryType(compositeSearchAttributes, "comboItemIDQryType", "Item:/Item/@ItemIDQryType");
		tItemID = text(compositeSearchAttributes, "tItemID", "SearchCriteria:/Item/@ItemID", "Item:/Item/@ItemID", SWT.BORDER);

		pnlAdvancedSearchCriteria = panel(compositeSearch, "pnlAdvancedSearchCriteria", 1, false);
		label(pnlAdvancedSearchCriteria, "lblAdvancedSearchCriteriaTitle", "Advanced_Search_Criteria");
		pnlAdvancedSearchCriteriaBody = panel(pnlAdvancedSearchCriteria, "pnlAdvancedSearchCriteriaBody", 3, false);
		label(pnlAdvancedSearchCriteriaBody, "labelDescription", "Description");
		// Each advanced criterion is one row of the three-column body: a label, a localized
		// query-type combo and a target-only text.
		queryType(pnlAdvancedSearchCriteriaBody, "comboDescQryType", "Item:/Item/PrimaryInformation/@DescriptionQryType");
		text(pnlAdvancedSearchCriteriaBody, "textDescription", null, "Item:/Item/PrimaryInformation/@Description", SWT.BORDER);
		label(pnlAdvancedSearchCriteriaBody, "labelManufacturerName", "Manufacturer_Name");
		queryType(pnlAdvancedSearchCriteriaBody, "comboManufacturerNameQryType", "Item:/Item/PrimaryInformation/@ManufacturerNameQryType");
		text(pnlAdvancedSearchCriteriaBody, "textManufacturerName", null, "Item:/Item/PrimaryInformation/@ManufacturerName", SWT.BORDER);
		// Spans the body's three columns (set right after this) and is hidden and excluded from
		// layout below.
		compositeAllConfigurableAttributes = panel(pnlAdvancedSearchCriteriaBody, "compositeAllConfigurableAttributes", 2, false);
		((GridData) compositeAllConfigurableAttributes.getLayoutData()).horizontalSpan = 3;
		labelItemType = label(compositeAllConfigurableAttributes, "labelItemType", "Item_Type");
		// Item types come from the ItemType model's categories, with CategoryID as both code and
		// text. There is no source, and the target is the category key of
		// ItemAttributeGroupsForCategory.
		cmbType = combo(compositeAllConfigurableAttributes, "cmbType", "ItemType:CategoryList/Category", "CategoryID", "CategoryID", null,
				"ItemAttributeGroupsForCategory:/Category/@CategoryKey");
		hide(compositeAllConfigurableAttributes);

		// Sits in compositeSearchAndButtons after compositeSearch. It holds one row: a label, the
		// sort-field combo and the direction combo, both with tSearchIndexCriteria as target.
		YCDItemSearchPagecmpstIndexOrderBy = panel(compositeSearchAndButtons, "YCDItemSearchPagecmpstIndexOrderBy", 3, false);
		label(YCDItemSearchPagecmpstIndexOrderBy, "YCDItemSearchPagelblOrderBy", "Order_By");
		combo(YCDItemSearchPagecmpstIndexOrderBy, "YCDItemSearchPagecmbOrderByFieldName", "indexOrderByOptions:CatalogSearch/SortFieldList/SortField",
				"IndexFieldName", "Name", "SearchIndexCriteria:/CatalogSearch/@SortField", "tSearchIndexCriteria:/CatalogSearch/@SortField");
		combo(YCDItemSearchPagecmpstIndexOrderBy, "YCDItemSearchPagecmbOrderByDirection", "indexOrderByOptions:CatalogSearch/Direction",
				"Value", "Description", "SearchIndexCriteria:/CatalogSearch/@SortDescending", "tSearchIndexCriteria:/CatalogSearch/@SortDescending");

		// Three columns sized to their own buttons for Show/Hide, Reset and Search. These buttons
		// carry action IDs, so button gives them no helper hook.
		compositeButtons = panel(pnlRoot, "compositeButtons", 3, false);
		((GridLayout) compositeButtons.getLayout()).makeColumnsEqualWidth = false;
		buttonShow = button(compositeButtons, "buttonShow", "Item_Inquiry_Hide", "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchShowHidePane");
		button(compositeButtons, "buttonReset", "Reset", "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchResetPageAction");
		buttonSearch = button(compositeButtons, "buttonSearch", "Search", "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchNext");

		// Two columns: the table with its pagination panel on the left, the preview pane on the
		// right.
		compositeSearchResults = panel(pnlRoot, "compositeSearchResults", 2, true);
		Composite tableHolder = panel(compositeSearchResults, "compositeTableHolder", 1, true);
		createTable(tableHolder);
		cmpPaginationPanel = new YCDPaginationPanel(tableHolder, SWT.NONE);
		cmpPaginationPanel.setData("name", "cmpPaginationPanel");
		cmpPaginationPanel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		// The pane gets a fixed 260-pixel width hint and no horizontal grab, so the table holder
		// takes the remaining width.
		compositePreviewPane = panel(compositeSearchResults, "compositePreviewPane", 1, true);
		((GridData) compositePreviewPane.getLayoutData()).widthHint = 260;
		((GridData) compositePreviewPane.getLayoutData()).grabExcessHorizontalSpace = false;
		compositePreview = panel(compositePreviewPane, "compositeItemDetailsPreview", 1, true);
		labelSmallImage = dynamicLabel(compositePreview, "labelSmallImage");
		dynamicLink(compositePreview, "linkItemID");
		dynamicStyledText(compositePreview, "txtShortDescription");
		dynamicLabel(compositePreview, "lblModelItem");
		// Index 3 is lblModelItem, the fourth child made above after the image label, item link
		// and description. Adding or moving a child before it changes which control is hidden.
		hide(compositePreview.getChildren()[3]);
		compositeItemInfo = panel(compositePreview, "compositeItemInfo", 2, false);
		label(compositeItemInfo, "labelUOM", "UOM");
		// Dynamic texts bind under the name given as the third argument, such as unitOfMeasure
		// here, which may differ from the control name.
		dynamicText(compositeItemInfo, "textUOM", "unitOfMeasure");
		label(compositeItemInfo, "lblUnitPrice", "Unit_Price");
		dynamicText(compositeItemInfo, "txtUnitPrice", "txtUnitPrice");
		labelAvlQty = label(compositeItemInfo, "labelAvlQty", "Available_Quantity");
		txtAvlQty = dynamicText(compositeItemInfo, "txtAvlQty", "txtAvlQty");
		lblStorePickUp = label(compositeItemInfo, "lblStorePickUp", "Store_Pickup");
		// Plain read-only texts with no bindings, still hooked to the helper; nothing in this
		// class fills them.
		txtStorePickUp = text(compositeItemInfo, "txtStorePickUp", null, null, SWT.READ_ONLY);
		label(compositeItemInfo, "lblAvlForDelivery", "Available_For_Shipping");
		txtAvlForDelivery = text(compositeItemInfo, "txtAvlForDelivery", null, null, SWT.READ_ONLY);
		label(compositeItemInfo, "lblAvlForDel", "Available_For_Delivery");
		txtAvlForDel = text(compositeItemInfo, "txtAvlForDel", null, null, SWT.READ_ONLY);
		Composite previewButtons = panel(compositePreview, "compositePreviewButtons", 2, false);
		// No action ID, so both preview buttons report their events to the helper through hook.
		buttonAddToOrder = button(previewButtons, "buttonAddToOrder", "Add_To_Order", null);
		YCDItemSearchPagebttnAddToQuote = button(previewButtons, "YCDItemSearchPagebttnAddToQuote", "Add_To_Quote", null);
		// Add to Quote also calls the behaviour's addToQuote, alongside the helper's
		// widgetSelected that hook sends.
		YCDItemSearchPagebttnAddToQuote.addListener(SWT.Selection, e -> myBehavior.addToQuote());

		standAloneServicesComposite = panel(compositePreviewPane, "standAloneServicesComposite", 1, true);
		dynamicLabel(standAloneServicesComposite, "labelServiceSmalImage");
		dynamicLink(standAloneServicesComposite, "linkServiceItemID");
		dynamicStyledText(standAloneServicesComposite, "txtServiceShortDescription");
		Composite serviceInfo = panel(standAloneServicesComposite, "compositeServiceInfo", 2, false);
		label(serviceInfo, "labelSIUOM", "UOM");
		dynamicText(serviceInfo, "textSIUOM", "textSIUOM");
		label(serviceInfo, "lblSIUnitPrice", "Unit_Price");
		dynamicText(serviceInfo, "txtSIUnitPrice", "txtSIUnitPrice");
		YCDItemSearchPagelblIndependentService = text(standAloneServicesComposite, "YCDItemSearchPagelblIndependentService", null, null,
				SWT.READ_ONLY | SWT.WRAP);
		// Runs the YCDItemAddToCart action through the action handler, so unlike the product
		// preview's Add to Order it gets no helper hook.
		buttonSIAddToOrder = button(standAloneServicesComposite, "buttonSIAddToOrder", "Add_To_Order", YCDItemAddToCart.ID);
		// The whole preview pane starts hidden. The service part inside it is hidden separately,
		// so showing only the pane still leaves the service part out.
		hide(compositePreviewPane);
		hide(standAloneServicesComposite);
	}

	private void createTable(Composite parent) {
		// The helper's extra style bits are added to BORDER, which is why the helper must exist
		// before createControls runs.
		tableItemList = new Table(parent, SWT.BORDER | helper.getStyle("tableItemList"));
		tableItemList.setData("name", "tableItemList");
		tableItemList.setHeaderVisible(true);
		tableItemList.setLinesVisible(true);
		tableItemList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Each row holds the column name, the label key, the attribute path relative to a result
		// Item, and the width in pixels, parsed below.
		String[][] cols = { { "clmItemID", "Item_ID", "@ItemID", "120" }, { "clmItemDescription", "Description", "PrimaryInformation/@ShortDescription", "220" },
				{ "clmItemUOM", "UOM", "@UnitOfMeasure", "80" }, { "clmOnHand", "Available_Quantity", "@AvailableQuantity", "130" },
				{ "clmUnitPrice", "Unit_Price", "ComputedPrice/@UnitPrice", "100" } };
		YRCTblClmBindingData[] clms = new YRCTblClmBindingData[cols.length];
		for (int i = 0; i < cols.length; i++) {
			TableColumn column = new TableColumn(tableItemList, SWT.LEFT);
			// The header shows the localized label key, and the same key also serves as the column
			// binding.
			column.setText(YRCPlatformUI.getString(cols[i][1]));
			// Widths must be numeric strings; Integer.parseInt throws NumberFormatException
			// otherwise.
			column.setWidth(Integer.parseInt(cols[i][3]));
			column.setData("name", cols[i][0]);
			clms[i] = new YRCTblClmBindingData();
			clms[i].setName(cols[i][0]);
			clms[i].setAttributeBinding(cols[i][2]);
			clms[i].setColumnBinding(cols[i][1]);
			// Called once per column while the table is built, unlike the table hook, which is
			// queued.
			helper.setAdditionalTblColBindingAttributes(clms[i], cols[i][0]);
		}
		// Index 4 is clmUnitPrice only while it stays the fifth row of cols; its text comes from
		// the helper's getColumnText.
		clms[4].setLabelProvider(e -> helper.getColumnText(e, "clmUnitPrice"));
		YRCTableBindingData bd = new YRCTableBindingData();
		bd.setName("tableItemList");
		// Each table row binds to one Item under ItemList in the Results model.
		bd.setSourceBinding("Results:/ItemList/Item");
		bd.setTblClmBindings(clms);
		// Stored under the key spelled exactly as here. Keys differ by control type and must match
		// wherever the data is read back.
		tableItemList.setData("YRCTableBindingDefination", bd);
		bindingHooks.add(() -> helper.setAdditionalTableBindingAttributes(bd, "tableItemList"));
		// Besides selection and focus-lost, the table also sends double-clicks and key presses to
		// the helper.
		hook(tableItemList, "tableItemList");
		tableItemList.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				helper.mouseDoubleClick(e, "tableItemList");
			}
		});
		tableItemList.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				helper.keyPressed(e, "tableItemList");
			}
		});
	}

	// ---- control factory: every control carries its name and passes its events to the helper ----

	private Composite panel(Composite parent, String name, int columns, boolean grabVertical) {
		// Every panel has two-pixel top and bottom margins, fills horizontally and grabs vertical
		// space only when asked. Its paint events go to the helper by name.
		Composite c = new Composite(parent, SWT.NONE);
		c.setData("name", name);
		GridLayout l = new GridLayout(columns, false);
		l.marginHeight = 2;
		c.setLayout(l);
		c.setLayoutData(new GridData(SWT.FILL, grabVertical ? SWT.FILL : SWT.CENTER, true, grabVertical));
		c.addPaintListener(e -> helper.paintControl(e, name));
		return c;
	}

	/**
	 * Custom composites keep their own layout; only the name and horizontal-fill layout data are
	 * set.
	 */
	private Composite embed(Composite c, String name) {
		c.setData("name", name);
		c.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return c;
	}

	private static void hide(Control c) {
		// The control must have GridData layout data, or the cast throws ClassCastException.
		// Setting exclude stops GridLayout from reserving space for the control.
		c.setVisible(false);
		((GridData) c.getLayoutData()).exclude = true;
	}

	private void hook(Control c, String name) {
		// Untyped events are wrapped in SelectionEvent so the helper gets the typed form, along
		// with the control's name.
		c.addListener(SWT.Selection, e -> helper.widgetSelected(new SelectionEvent(e), name));
		c.addListener(SWT.DefaultSelection, e -> helper.widgetDefaultSelected(new SelectionEvent(e), name));
		c.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				helper.focusLost(e, name);
			}
		});
	}

	private Label label(Composite parent, String name, String text) {
		// Labels get binding data and a queued hook but no event listeners.
		Label l = new Label(parent, SWT.NONE);
		l.setData("name", name);
		l.setText(YRCPlatformUI.getString(text));
		l.setLayoutData(new GridData());
		YRCLabelBindingData bd = new YRCLabelBindingData();
		bd.setName(name);
		l.setData("YRCLabelBindingDefinition", bd);
		// The hook is queued, not called, so the helper sees bd with any later changes the dynamic
		// factories make.
		bindingHooks.add(() -> helper.setAdditionalLabelBindingAttributes(bd, name));
		return l;
	}

	private Label dynamicLabel(Composite parent, String name) {
		// Builds a plain label, then makes its binding data dynamic with the preview model's Item
		// as source. The queued hook sees these settings because it holds the same object.
		Label l = label(parent, name, "");
		YRCLabelBindingData bd = (YRCLabelBindingData) l.getData("YRCLabelBindingDefinition");
		bd.setSourceBinding("PreviewPanelModel:/Item");
		bd.setDynamic(true);
		return l;
	}

	private Text text(Composite parent, String name, String source, String target, int style) {
		// Source and target may each be null, as many fields here bind only one of them.
		Text t = new Text(parent, style);
		t.setData("name", name);
		t.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		YRCTextBindingData bd = new YRCTextBindingData();
		bd.setName(name);
		bd.setSourceBinding(source);
		bd.setTargetBinding(target);
		t.setData("YRCTextBindingDefination", bd);
		bindingHooks.add(() -> helper.setAdditionalTextBindingAttributes(bd, name));
		hook(t, name);
		return t;
	}

	/** A read-only text filled by the behaviour's evaluateDynamicBinding under bindingName. */
	private Text dynamicText(Composite parent, String name, String bindingName) {
		// After this, bd's name is bindingName, but the queued hook and the helper events still
		// use the control name.
		Text t = text(parent, name, "PreviewPanelModel:/Item", null, SWT.READ_ONLY);
		YRCTextBindingData bd = (YRCTextBindingData) t.getData("YRCTextBindingDefination");
		bd.setName(bindingName);
		bd.setDynamic(true);
		return t;
	}

	private void dynamicStyledText(Composite parent, String name) {
		// Styled texts get binding data and a queued hook but no event listeners.
		StyledText t = new StyledText(parent, SWT.READ_ONLY | SWT.WRAP);
		t.setData("name", name);
		t.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		YRCStyledTextBindingData bd = new YRCStyledTextBindingData();
		bd.setName(name);
		bd.setSourceBinding("PreviewPanelModel:/Item");
		bd.setDynamic(true);
		t.setData("YRCStyledTextBindingDefination", bd);
		bindingHooks.add(() -> helper.setAdditionalStyledTextBindingAttributes(bd, name));
	}

	private Link link(Composite parent, String name, String text) {
		Link l = new Link(parent, SWT.NONE);
		l.setData("name", name);
		// Wrapping the text in an anchor makes the whole text the link's clickable part.
		l.setText("<a>" + YRCPlatformUI.getString(text) + "</a>");
		l.setLayoutData(new GridData());
		YRCLinkBindingData bd = new YRCLinkBindingData();
		bd.setName(name);
		l.setData("YRCLinkBindingDefination", bd);
		bindingHooks.add(() -> helper.setAdditionalLinkBindingAttributes(bd, name));
		return l;
	}

	private void dynamicLink(Composite parent, String name) {
		Link l = link(parent, name, "");
		YRCLinkBindingData bd = (YRCLinkBindingData) l.getData("YRCLinkBindingDefination");
		bd.setSourceBinding("PreviewPanelModel:/Item");
		bd.setDynamic(true);
		// Only selection is forwarded; dynamic links send no focus or default-selection events to
		// the helper.
		l.addListener(SWT.Selection, e -> helper.widgetSelected(new SelectionEvent(e), name));
	}

	private Combo combo(Composite parent, String name, String list, String code, String desc, String source, String target) {
		// READ_ONLY limits the combo to its list entries, and the combo does not grab spare width.
		Combo c = new Combo(parent, SWT.READ_ONLY);
		c.setData("name", name);
		c.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		YRCComboBindingData bd = new YRCComboBindingData();
		bd.setName(name);
		bd.setListBinding(list);
		bd.setCodeBinding(code);
		bd.setDescriptionBinding(desc);
		bd.setSourceBinding(source);
		bd.setTargetBinding(target);
		c.setData("YRCComboBindingDefination", bd);
		bindingHooks.add(() -> helper.setAdditionalComboBindingAttributes(bd, name));
		hook(c, name);
		return c;
	}

	private Combo queryType(Composite parent, String name, String target) {
		// Lists the Query model's string query types, marked localized, with no source binding.
		Combo c = combo(parent, name, "Query:QueryTypeList/StringQueryTypes/QueryType", "QueryType", "QueryTypeDesc", null, target);
		((YRCComboBindingData) c.getData("YRCComboBindingDefination")).setLocalized(true);
		return c;
	}

	private Button button(Composite parent, String name, String text, String actionId) {
		Button b = new Button(parent, SWT.PUSH);
		b.setData("name", name);
		b.setText(YRCPlatformUI.getString(text));
		b.setLayoutData(new GridData());
		YRCButtonBindingData bd = new YRCButtonBindingData();
		bd.setName(name);
		// With an action ID, the button runs through the action handler and is not hooked. Without
		// one, its events go to the helper.
		if (actionId != null) {
			bd.setActionId(actionId);
			bd.setActionHandlerEnabled(true);
		}
		b.setData("YRCButtonBindingDefination", bd);
		bindingHooks.add(() -> helper.setAdditionalButtonBindingAttributes(bd, name));
		if (actionId == null)
			hook(b, name);
		return b;
	}

	private Button radio(Composite parent, String name, String text, String target, String checkedValue) {
		Button b = new Button(parent, SWT.RADIO);
		b.setData("name", name);
		b.setText(YRCPlatformUI.getString(text));
		b.setLayoutData(new GridData());
		YRCButtonBindingData bd = new YRCButtonBindingData();
		bd.setName(name);
		// target and checkedValue pair this radio with its value; the radios of one choice share
		// the same target.
		bd.setTargetBinding(target);
		bd.setCheckedBinding(checkedValue);
		b.setData("YRCButtonBindingDefination", bd);
		bindingHooks.add(() -> helper.setAdditionalButtonBindingAttributes(bd, name));
		hook(b, name);
		return b;
	}

	// ---- what the behaviour, helper, wizard and actions use ----

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDItemSearchPageBehavior getBehavior() {
		return myBehavior;
	}

	public YCDItemSearchPageHelper getHelper() {
		return helper;
	}

	public void setWizBehavior(YCDWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YCDWizardBehavior getWizBehavior() {
		return wizBehavior;
	}

	public Composite getCmpPaginationPanel() {
		return cmpPaginationPanel;
	}

	/** The helper's pagination data (the one handed over in the config data, else its own) for the result table. */
	public YRCPaginationData getPaginationData() {
		return helper.getPaginationData(3, tableItemList);
	}

	public boolean search() {
		return false;
	}

	public boolean hide() {
		return false;
	}

	public boolean resetSearchCriteria() {
		return false;
	}

	/** Shows or hides a named control (toShow false hides it). */
	void showField(String ctrlName, boolean toShow) {
		// Does nothing when no control has that name. Hiding always happens, but showing happens
		// only when the behaviour does not report the control as a hidden extended control. Unlike
		// hide, this leaves layout exclusion untouched, so a hidden control keeps its space.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null && (!toShow || !myBehavior.isExtendedControlHidden(ctrlName)))
			ctrl.setVisible(toShow);
	}
}
