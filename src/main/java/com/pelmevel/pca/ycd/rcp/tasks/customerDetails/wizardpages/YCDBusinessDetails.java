/*
 * Builds the business customer screen in SWT and attaches binding data that ties texts, links,
 * buttons, combos and table columns to XML model paths. The constructor order is fixed: helper,
 * widgets, screenInitialized, bindings (each passed through a helper hook), bindingRegistered,
 * then the behaviour, which is handed back to the helper. Small factory methods set each control's
 * "name" data, grid layout and listeners. Package-private getters give the behaviour the embedded
 * address, contact, payment and note panels.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDAddressListPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDContactPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDPaymentMethodsPanel;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Business customer details page: organization header (name link or text, parent customer,
 * status), the no-access panel, the default ship-to, bill-to and sold-to addresses, a tab folder
 * (contacts, draft orders, order, return and quote history, opportunities, child customers,
 * additional addresses, payment methods), notes and a close button. pnlRoot stays hidden until
 * the customer details arrive.
 */
public class YCDBusinessDetails extends Composite implements IYRCComposite {

	/**
	 * Public and not final, so the value is shared by every instance, and an assignment changes it
	 * for all of them.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages.YCDBusinessDetails";

	private YCDBusinessDetailsBehavior myBehavior;
	private YCDBusinessDetailsHelper helper;
	/**
	 * Stays null until setWizBehavior is called from outside; this class only stores it and
	 * returns it.
	 */
	private YRCWizardBehavior wizBehavior;

	Composite pnlRoot, pnlNoAccess, pnlDefaultAddressHolder, pnlNotes;
	Composite pnlShippingAddress, pnlBillingAddress, pnlSoldToAddress;
	Composite pnlContacts, pnlContactPanel, pnlChildCustomers, pnlAdditionalAddresses, pnlAdditionalAddressList;
	Composite pnlPaymentMethods, pnlPaymentMethodList;
	Composite pnlDraftOrders, pnlOrderHistory, pnlReturnHistory, pnlOpportunities, pnlQuoteHistory;
	Composite pnlOrderSearchCriteriaHolder, pnlQuoteSearchCriteriaHolder;
	Composite pnlCustomerDraftOrderListPaginationPanel, pnlCustomerOrderListPaginationPanel,
			pnlCustomerReturnOrderListPaginationPanel, pnlCustomerOpportunityListPaginationPanel,
			pnlCustomerQuoteOrderListPaginationPanel;
	TabFolder tabFolder;
	Link lnkOrganizationName, lnkParentCustomer, lnkSelfAssignment, lnkHistoryRecentSwitch;
	Text txtDisplayOrganizationName, txtCustomerStatus;
	Table tblCustomerContact, itemCustomer, tblDraftOrders, tblOrderHistory, tblReturnHistory, tblOpportunities, tblQuoteHistory;
	Combo cmbHoldType, cmbQuoteHoldType;
	Button bttnStatusOpen, bttnBackordered, bttnShipped, bttnOrderSearch;
	Button bttnQuoteStatusOpen, bttnQuoteClosed, bttnAll, bttnQuoteSearch, bttnClose;

	public YCDBusinessDetails(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The behaviour is created after initialize, so myBehavior is still null while the widgets are
	 * built. The link listeners read the field only when a user clicks, and by then it is set.
	 */
	public YCDBusinessDetails(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDBusinessDetailsHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDBusinessDetailsBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		setData("name", "this");
		setLayout(grid(1));
		pnlRoot = panel(this, "pnlRoot", 1, true);
		// Children are still created and bound while pnlRoot is invisible, so bindings can fill
		// them before it is shown.
		pnlRoot.setVisible(false);

		Composite pnlHeader = panel(pnlRoot, "pnlHeader", 4, false);
		lnkOrganizationName = new Link(pnlHeader, SWT.NONE);
		name(lnkOrganizationName, "lnkOrganizationName");
		// The click runs launchURL on the behaviour; the link's dynamic source binding is attached
		// later in setBindingForComponents.
		lnkOrganizationName.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.launchURL();
			}
		});
		txtDisplayOrganizationName = readOnly(pnlHeader, "txtDisplayOrganizationName");
		lnkParentCustomer = new Link(pnlHeader, SWT.NONE);
		name(lnkParentCustomer, "lnkParentCustomer");
		lnkParentCustomer.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.parentLink();
			}
		});
		txtCustomerStatus = readOnly(pnlHeader, "txtCustomerStatus");
		// END alignment together with horizontal grab pushes the status text to the right end of
		// the four-column header row.
		txtCustomerStatus.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));

		pnlNoAccess = panel(pnlRoot, "pnlNoAccess", 1, false);
		// Hiding alone would leave an empty gap. Setting exclude on the GridData also removes the
		// panel from layout, so showing it needs both flags reversed and a relayout.
		pnlNoAccess.setVisible(false);
		((GridData) pnlNoAccess.getLayoutData()).exclude = true;
		label(pnlNoAccess, "lblNotAssigned", "You_Do_Not_Have_Access_To_This_Customer");
		lnkSelfAssignment = new Link(pnlNoAccess, SWT.NONE);
		name(lnkSelfAssignment, "lnkSelfAssignment");
		// SWT Link text is clickable only inside anchor tags.
		lnkSelfAssignment.setText("<a>" + "Assign_Customer_To_Self" + "</a>");
		lnkSelfAssignment.setLayoutData(new GridData());
		// The link is hidden and excluded separately from pnlNoAccess, so the panel can appear
		// with or without the assignment link.
		lnkSelfAssignment.setVisible(false);
		((GridData) lnkSelfAssignment.getLayoutData()).exclude = true;

		pnlDefaultAddressHolder = panel(pnlRoot, "pnlDefaultAddressHolder", 3, false);
		// Three address panels fill the holder's three columns, one each. These fields are what
		// the getPnl...Address getters return.
		pnlShippingAddress = place(new YCDAddressPanel(pnlDefaultAddressHolder, SWT.NONE), "pnlShippingAddress", false);
		pnlBillingAddress = place(new YCDAddressPanel(pnlDefaultAddressHolder, SWT.NONE), "pnlBillingAddress", false);
		pnlSoldToAddress = place(new YCDAddressPanel(pnlDefaultAddressHolder, SWT.NONE), "pnlSoldToAddress", false);

		// Called between the address holder and the notes, so the tab folder lands between them in
		// pnlRoot's single column. It is also the only part that grabs vertical space there.
		createTabFolder();

		pnlNotes = place(new YCDNoteDisplayPanel(pnlRoot, SWT.NONE), "pnlNotes", false);
		((GridData) pnlNotes.getLayoutData()).heightHint = 100;
		Composite cmpstButton = panel(pnlRoot, "cmpstButton", 1, false);
		// The button has no listener of its own; setBindingForComponents binds it to
		// YCDCustomerDetailsCloseAction.
		bttnClose = button(cmpstButton, "bttnClose", "Btn_Close", SWT.PUSH);
		bttnClose.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));
	}

	private void createTabFolder() {
		tabFolder = new TabFolder(pnlRoot, SWT.TOP);
		name(tabFolder, "tabFolder");
		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Focus and mouse-down reach the helper with a null event and only the control name. Key
		// releases pass the real KeyEvent.
		tabFolder.addListener(SWT.FocusIn, e -> helper.focusGained(null, "tabFolder"));
		tabFolder.addListener(SWT.MouseDown, e -> helper.mouseDown(null, "tabFolder"));
		tabFolder.addKeyListener(new org.eclipse.swt.events.KeyAdapter() {
			public void keyReleased(org.eclipse.swt.events.KeyEvent e) {
				helper.keyReleased(e, "tabFolder");
			}
		});

		// Two columns: the contact table on the left and the contact panel beside it, and both
		// grab vertical space.
		pnlContacts = tab("pnlContacts", "Tab_Contacts", 2);
		tblCustomerContact = table(pnlContacts, "tblCustomerContact");
		// Plain selection and default selection (double-click or Enter) both go to the helper
		// under the table name. These are in addition to the double-click and key listeners that
		// table() adds.
		tblCustomerContact.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "tblCustomerContact");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "tblCustomerContact");
			}
		});
		// The contact panel builds its own widgets and behaviour; this page only names and places
		// it, and hands it out through getPnlContactPanel.
		pnlContactPanel = place(new YCDContactPanel(pnlContacts, SWT.NONE), "pnlContactPanel", true);

		pnlDraftOrders = tab("pnlDraftOrders", "Tab_Draft_Orders", 1);
		tblDraftOrders = table(pnlDraftOrders, "tblDraftOrders");
		pnlCustomerDraftOrderListPaginationPanel = place(new YCDPaginationPanel(pnlDraftOrders, SWT.NONE), "pnlCustomerDraftOrderListPaginationPanel", false);

		pnlOrderHistory = tab("pnlOrderHistory", "Tab_Order_History", 1);
		// criteriaHolder adds a helper-painted frame with a title row. The body's four columns put
		// label, combo, radio group and search button in one row.
		pnlOrderSearchCriteriaHolder = criteriaHolder(pnlOrderHistory, "pnlOrderSearchCriteriaHolder", "Filter_Order_By");
		Composite body = panel(pnlOrderSearchCriteriaHolder, "pnlOrderSearchCriteriaBody", 4, false);
		label(body, "lblHoldType", "Hold_Type");
		cmbHoldType = combo(body, "cmbHoldType");
		Composite grp = panel(body, "grpStatusSearch", 3, false);
		bttnStatusOpen = button(grp, "bttnStatusOpen", "Open", SWT.RADIO);
		bttnBackordered = button(grp, "bttnBackordered", "Backordered", SWT.RADIO);
		bttnShipped = button(grp, "bttnShipped", "Shipped", SWT.RADIO);
		// The quote search button below uses the same action id, so both searches reach the
		// behaviour's orderSearch.
		bttnOrderSearch = button(body, "bttnOrderSearch", "Btn_Search", SWT.PUSH);
		tblOrderHistory = table(pnlOrderHistory, "tblOrderHistory");
		pnlCustomerOrderListPaginationPanel = place(new YCDPaginationPanel(pnlOrderHistory, SWT.NONE), "pnlCustomerOrderListPaginationPanel", false);
		// The switch link sits under the pagination panel, right-aligned;
		// YCDCustomerOrderSearchHistoryRecentSwitchAction handles its clicks.
		lnkHistoryRecentSwitch = new Link(pnlOrderHistory, SWT.NONE);
		name(lnkHistoryRecentSwitch, "lnkHistoryRecentSwitch");
		lnkHistoryRecentSwitch.setText("<a>View_History_Orders</a>");
		lnkHistoryRecentSwitch.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));

		pnlReturnHistory = tab("pnlReturnHistory", "Tab_Return_History", 1);
		tblReturnHistory = table(pnlReturnHistory, "tblReturnHistory");
		pnlCustomerReturnOrderListPaginationPanel = place(new YCDPaginationPanel(pnlReturnHistory, SWT.NONE), "pnlCustomerReturnOrderListPaginationPanel", false);

		pnlOpportunities = tab("pnlOpportunities", "Tab_Opportunities", 1);
		tblOpportunities = table(pnlOpportunities, "tblOpportunities");
		pnlCustomerOpportunityListPaginationPanel = place(new YCDPaginationPanel(pnlOpportunities, SWT.NONE), "pnlCustomerOpportunityListPaginationPanel", false);

		pnlQuoteHistory = tab("pnlQuoteHistory", "Tab_Quote_History", 1);
		pnlQuoteSearchCriteriaHolder = criteriaHolder(pnlQuoteHistory, "pnlQuoteSearchCriteriaHolder", "Filter_Quote_By");
		// body and grp are reused for the quote tab, and the order tab's panels stay reachable
		// only through their parent widgets.
		body = panel(pnlQuoteSearchCriteriaHolder, "pnlQuoteSearchCriteriaBody", 4, false);
		label(body, "lblQuoteHoldType", "Hold_Type");
		cmbQuoteHoldType = combo(body, "cmbQuoteHoldType");
		grp = panel(body, "grpQuoteStatusSearch", 3, false);
		bttnQuoteStatusOpen = button(grp, "bttnQuoteStatusOpen", "Open", SWT.RADIO);
		bttnQuoteClosed = button(grp, "bttnQuoteClosed", "Closed", SWT.RADIO);
		bttnAll = button(grp, "bttnAll", "All", SWT.RADIO);
		bttnQuoteSearch = button(body, "bttnQuoteSearch", "Btn_Search", SWT.PUSH);
		tblQuoteHistory = table(pnlQuoteHistory, "tblQuoteHistory");
		pnlCustomerQuoteOrderListPaginationPanel = place(new YCDPaginationPanel(pnlQuoteHistory, SWT.NONE), "pnlCustomerQuoteOrderListPaginationPanel", false);

		pnlChildCustomers = tab("pnlChildCustomers", "Tab_Child_Customers", 1);
		// Despite its name, itemCustomer is a Table like the others and lists child customers from
		// getCustomerList_output.
		itemCustomer = table(pnlChildCustomers, "itemCustomer");

		pnlAdditionalAddresses = tab("pnlAdditionalAddresses", "Tab_Additional_Addresses", 1);
		// The additional addresses and payment methods tabs each hold one self-built composite
		// that grabs vertical space. Their content comes from those panels' behaviours.
		pnlAdditionalAddressList = place(new YCDAddressListPanel(pnlAdditionalAddresses, SWT.NONE), "pnlAdditionalAddressList", true);

		pnlPaymentMethods = tab("pnlPaymentMethods", "Tab_Payment_Methods", 1);
		pnlPaymentMethodList = place(new YCDPaymentMethodsPanel(pnlPaymentMethods, SWT.NONE), "pnlPaymentMethodList", true);
	}

	/**
	 * Each binding object is stored on its control under a fixed data key and also passed to a
	 * helper hook by control name, so per-control attributes can be added there. The order of
	 * bindings here does not affect the layout.
	 */
	public void setBindingForComponents() {
		// Both header texts get only the customer element as their source; anything more specific
		// is left to the helper hook called next.
		YRCTextBindingData orgNamebd = dynamicText("txtDisplayOrganizationName", txtDisplayOrganizationName);
		YRCTextBindingData statusbd = dynamicText("txtCustomerStatus", txtCustomerStatus);
		helper.setAdditionalTextBindingAttributes(orgNamebd, "txtDisplayOrganizationName");
		helper.setAdditionalTextBindingAttributes(statusbd, "txtCustomerStatus");
		YRCLinkBindingData orgLinkbd = new YRCLinkBindingData();
		orgLinkbd.setName("lnkOrganizationName");
		orgLinkbd.setDynamic(true);
		orgLinkbd.setSourceBinding("getCustomerDetails_output:/Customer");
		lnkOrganizationName.setData("YRCLinkBindingDefination", orgLinkbd);
		// The parent customer link gets only a name here; any source, target or action is left to
		// setAdditionalLinkBindingAttributes.
		YRCLinkBindingData parentbd = new YRCLinkBindingData();
		parentbd.setName("lnkParentCustomer");
		lnkParentCustomer.setData("YRCLinkBindingDefination", parentbd);
		helper.setAdditionalLinkBindingAttributes(parentbd, "lnkParentCustomer");
		// Action ids are fully qualified action class names in strings, so renaming or moving an
		// action class breaks the binding without a compile error.
		actionLink(lnkSelfAssignment, "com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDConsumerDetailsAssign");
		actionLink(lnkHistoryRecentSwitch, "com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerOrderSearchHistoryRecentSwitchAction");
		actionButton(bttnClose, "com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerDetailsCloseAction");
		// The order and quote search buttons share one action, so the search behaviour has to work
		// out which criteria apply.
		actionButton(bttnOrderSearch, "com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerOrderSearchAction");
		actionButton(bttnQuoteSearch, "com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerOrderSearchAction");
		// Each combo reads and writes the same hold type attribute of its list input and takes its
		// entries from the matching hold type list output.
		holdCombo(cmbHoldType, "getOrderList_input:/Order/OrderHoldType/@HoldType", "getHoldTypeList_output:/HoldTypeList/HoldType");
		holdCombo(cmbQuoteHoldType, "getQuoteOrderList_input:/Order/OrderHoldType/@HoldType", "getQuoteHoldTypeList_output:/HoldTypeList/HoldType");
		// The three order radios share one source and target path and differ only in the value
		// that marks each one as checked. So at most one matches a given @Status.
		radio(bttnStatusOpen, "getOrderList_input:/Order/@Status", "getOrderList_input:/Order/@Status", "Y");
		radio(bttnBackordered, "getOrderList_input:/Order/@Status", "getOrderList_input:/Order/@Status", "1300");
		radio(bttnShipped, "getOrderList_input:/Order/@Status", "getOrderList_input:/Order/@Status", "3700");
		// Quote radios read from quoteInput but write to getQuoteOrderList_input, so their source
		// and target models differ, unlike the order radios.
		radio(bttnQuoteStatusOpen, "quoteInput:/Order/@OrderComplete", "getQuoteOrderList_input:/Order/@OrderComplete", "N");
		radio(bttnQuoteClosed, "quoteInput:/Order/@OrderComplete", "getQuoteOrderList_input:/Order/@OrderComplete", "Y");
		radio(bttnAll, "quoteInput:/Order/@OrderComplete", "getQuoteOrderList_input:/Order/@OrderComplete", "A");

		// Columns come as pairs of attribute path and header key. Here 8 strings give 4 columns,
		// from @FirstName to @DayPhone.
		bindTable(tblCustomerContact, "getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact",
				"@FirstName", "First_Name", "@LastName", "Last_Name", "@EmailID", "Email_Address", "@DayPhone", "Day_Phone");
		bindTable(itemCustomer, "getCustomerList_output:/CustomerList/Customer",
				"@CustomerID", "Customer_ID", "BuyerOrganization/@OrganizationName", "Organization_Name", "@Status", "Status");
		// Sixteen strings give eight draft order columns. @OrderDate gets the Date type, and
		// PriceInfo/@TotalAmount gets a currency path.
		bindTable(tblDraftOrders, "getDraftOrderList_output:/OrderList/Order",
				"@AuthorizedClient", "Channel", "@OrderName", "Order_Name", "@OrderNo", "Order_No",
				"@CustomerFirstName", "First_Name", "@CustomerLastName", "Last_Name",
				"PersonInfoBillTo/@AddressLine1", "Customer_Address", "@OrderDate", "Order_Date",
				"PriceInfo/@TotalAmount", "Order_Total");
		bindTable(tblOrderHistory, "getOrderList_output:/OrderList/Order",
				"@OrderNo", "Order_No", "@CustomerFirstName", "First_Name", "@CustomerLastName", "Last_Name",
				"PersonInfoBillTo/@AddressLine1", "Customer_Address", "@Status", "Status",
				"@OrderDate", "Order_Date", "PriceInfo/@TotalAmount", "Order_Total");
		bindTable(tblReturnHistory, "getReturnOrderList_output:/OrderList/Order",
				"@OrderNo", "Order_No", "@CustomerFirstName", "First_Name", "@CustomerLastName", "Last_Name",
				"PersonInfoBillTo/@AddressLine1", "Customer_Address", "@Status", "Status",
				"@OrderDate", "Order_Date", "PriceInfo/@TotalAmount", "Order_Total");
		bindTable(tblOpportunities, "getOpportunityList_output:/OpportunityList/Opportunity",
				"@OpportunityName", "Opportunity_Name", "CustomerContact/@LastName", "Customer_Name",
				"@ProbableSuccessRate", "Success_%", "OwnerUser/@Username", "Owner", "@StatusName", "Status",
				"@ExpectedCloseDate", "Expected_Close_Date");
		// Seven pairs give seven columns. Pair 0 is empty and so hidden, the @OrderHeaderKey pair
		// has no header and ignores text, and @ExpirationDate ends in Date, so it is typed as a
		// date.
		bindTable(tblQuoteHistory, "getQuoteOrderList_output:/OrderList/Order",
				"", "", "@OrderName", "Quote_Name", "@CustomerLastName", "Customer_Name",
				"Opportunity/OwnerUser/@Username", "Quote_Owner", "@Status", "Status",
				"@OrderHeaderKey", "", "@ExpirationDate", "Quote_Expiration_Date");
	}

	/**
	 * Builds a dynamic text binding on the customer element, stores it on the control and returns
	 * it so the caller can pass it to the helper.
	 */
	private YRCTextBindingData dynamicText(String name, Text text) {
		YRCTextBindingData bd = new YRCTextBindingData();
		bd.setName(name);
		bd.setDynamic(true);
		bd.setSourceBinding("getCustomerDetails_output:/Customer");
		text.setData("YRCTextBindingDefination", bd);
		return bd;
	}

	/**
	 * The binding name is read back from the control's "name" data, so name() must already have
	 * been called on the link; otherwise the name is null and the helper hook gets null.
	 */
	private void actionLink(Link link, String actionId) {
		YRCLinkBindingData bd = new YRCLinkBindingData();
		bd.setName((String) link.getData("name"));
		bd.setActionHandlerEnabled(true);
		bd.setActionId(actionId);
		link.setData("YRCLinkBindingDefination", bd);
		helper.setAdditionalLinkBindingAttributes(bd, bd.getName());
	}

	/**
	 * Same as actionLink but for buttons, which take a button binding and the button helper hook.
	 * The name is again read from the control's "name" data.
	 */
	private void actionButton(Button button, String actionId) {
		YRCButtonBindingData bd = new YRCButtonBindingData();
		bd.setName((String) button.getData("name"));
		bd.setActionHandlerEnabled(true);
		bd.setActionId(actionId);
		button.setData("YRCButtonBindingDefination", bd);
		helper.setAdditionalButtonBindingAttributes(bd, bd.getName());
	}

	/**
	 * source is where the checked state is read from and target where it is written. checked is
	 * the attribute value that marks this radio, for example "N" for bttnQuoteStatusOpen.
	 */
	private void radio(Button button, String source, String target, String checked) {
		YRCButtonBindingData bd = new YRCButtonBindingData();
		bd.setName((String) button.getData("name"));
		bd.setSourceBinding(source);
		bd.setTargetBinding(target);
		bd.setCheckedBinding(checked);
		button.setData("YRCButtonBindingDefination", bd);
		helper.setAdditionalButtonBindingAttributes(bd, bd.getName());
	}

	private void holdCombo(Combo combo, String target, String list) {
		YRCComboBindingData bd = new YRCComboBindingData();
		bd.setName((String) combo.getData("name"));
		bd.setSourceBinding(target);
		bd.setTargetBinding(target);
		bd.setCodeBinding("@HoldType");
		bd.setListBinding(list);
		bd.setDescriptionBinding("@HoldTypeDescription");
		bd.setLocalized(true);
		combo.setData("YRCComboBindingDefination", bd);
		helper.setAdditionalComboBindingAttributes(bd, bd.getName());
	}

	/**
	 * Binds a table to the rows at source; columns as pairs of attribute binding and header key. An
	 * empty binding is a hidden placeholder column; the order key column only carries the approval image.
	 */
	private void bindTable(Table table, String source, String... columns) {
		String name = (String) table.getData("name");
		// Integer division pairs the strings, so an odd count silently drops the last string. For
		// example, 15 strings give 7 columns.
		YRCTblClmBindingData[] cols = new YRCTblClmBindingData[columns.length / 2];
		for (int i = 0; i < cols.length; i++) {
			// One SWT column of 120 pixels is created per binding, so the visible column order is
			// the pair order.
			new TableColumn(table, SWT.LEFT).setWidth(120);
			cols[i] = new YRCTblClmBindingData();
			// Column binding names are the table name plus Clm and the index. For example,
			// @OrderNo in tblOrderHistory becomes tblOrderHistoryClm0.
			cols[i].setName(name + "Clm" + i);
			cols[i].setAttributeBinding(columns[2 * i]);
			cols[i].setColumnBinding(columns[2 * i + 1]);
			// An empty attribute path hides the column, which is why column 0 of tblQuoteHistory
			// is invisible.
			cols[i].setVisible(!columns[2 * i].isEmpty());
			cols[i].setIgnoreText(columns[2 * i].equals("@OrderHeaderKey"));
			// Any path ending in Date is typed as a date, which matches @OrderDate,
			// @ExpectedCloseDate and @ExpirationDate.
			if (columns[2 * i].endsWith("Date"))
				cols[i].setDataType("Date");
			// Only this exact path gets a currency, read from PriceInfo/@Currency of the same row
			// element.
			if (columns[2 * i].equals("PriceInfo/@TotalAmount"))
				cols[i].setCurrencyXPath("PriceInfo/@Currency");
		}
		YRCTableBindingData bd = new YRCTableBindingData();
		bd.setName(name);
		bd.setSourceBinding(source);
		bd.setTblClmBindings(cols);
		// One null cell type slot per column, sized to the column count.
		bd.setCellTypes(new String[cols.length]);
		bd.setCopySourceModelAttributes(true);
		// The table binding is stored after all columns exist, so the stored column bindings line
		// up with the SWT columns.
		table.setData("YRCTableBindingDefination", bd);
		helper.setAdditionalTableBindingAttributes(bd, name);
	}

	/**
	 * Margin-free grid so nested panels do not stack indentation. Tab pages use a default
	 * GridLayout instead and keep SWT's margins.
	 */
	private static GridLayout grid(int columns) {
		GridLayout layout = new GridLayout(columns, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		return layout;
	}

	/**
	 * Returns the same control under its own type, so creating and naming fit in one expression.
	 */
	private static <C extends Control> C name(C control, String name) {
		control.setData("name", name);
		return control;
	}

	/**
	 * Creates a named panel that fills horizontally and grabs extra vertical space only when asked
	 * to.
	 */
	private static Composite panel(Composite parent, String name, int columns, boolean grabVertical) {
		Composite panel = name(new Composite(parent, SWT.NONE), name);
		panel.setLayout(grid(columns));
		panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, grabVertical));
		return panel;
	}

	/**
	 * Names an already built composite and gives it the same fill data as panel(), keeping its own
	 * layout.
	 */
	private static Composite place(Composite panel, String name, boolean grabVertical) {
		name(panel, name);
		panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, grabVertical));
		return panel;
	}

	/**
	 * The page composite must be a child of tabFolder for TabItem.setControl to accept it. The tab
	 * text is set to the given key string unchanged.
	 */
	private Composite tab(String name, String textKey, int columns) {
		Composite panel = name(new Composite(tabFolder, SWT.NONE), name);
		panel.setLayout(new GridLayout(columns, false));
		TabItem item = new TabItem(tabFolder, SWT.NONE);
		item.setText(textKey);
		item.setControl(panel);
		return panel;
	}

	/**
	 * Child names are derived from the holder name. For example, pnlOrderSearchCriteriaHolder
	 * gives the title panel pnlOrderSearchCriteriaTitle and the label lblOrderSearchCriteriaTitle.
	 */
	private Composite criteriaHolder(Composite parent, String name, String titleKey) {
		Composite holder = panel(parent, name, 1, false);
		// Painting goes through the helper under the holder's name.
		holder.addPaintListener(e -> helper.paintControl(e, name));
		Composite title = panel(holder, name.replace("Holder", "Title"), 1, false);
		title.setData("yrc:customType", "PanelHeader");
		label(title, name.replace("Holder", "Title").replace("pnl", "lbl"), titleKey);
		return holder;
	}

	/**
	 * Every table sends double-clicks to the helper with a null event and only its name, and sends
	 * key releases with the real event. The helper therefore tells tables apart by name.
	 */
	private Table table(Composite parent, String name) {
		Table table = name(new Table(parent, SWT.FULL_SELECTION | SWT.BORDER), name);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		table.addListener(SWT.MouseDoubleClick, e -> helper.mouseDoubleClick(null, name));
		table.addKeyListener(new org.eclipse.swt.events.KeyAdapter() {
			public void keyReleased(org.eclipse.swt.events.KeyEvent e) {
				helper.keyReleased(e, name);
			}
		});
		return table;
	}

	/**
	 * Labels get their key string as text directly; they get no label binding on this page.
	 */
	private static Label label(Composite parent, String name, String textKey) {
		Label label = name(new Label(parent, SWT.LEFT), name);
		label.setText(textKey);
		return label;
	}

	/**
	 * Read-only header texts are tagged with a custom type through their data.
	 */
	private static Text readOnly(Composite parent, String name) {
		Text text = name(new Text(parent, SWT.READ_ONLY), name);
		text.setData("yrc:customType", "BigBoldLargeTextItem");
		return text;
	}

	/**
	 * READ_ONLY limits the user to the combo's entries; the combo fills horizontally but does not
	 * grab extra width.
	 */
	private static Combo combo(Composite parent, String name) {
		Combo combo = name(new Combo(parent, SWT.READ_ONLY), name);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		return combo;
	}

	/**
	 * The style decides between the push buttons and the radios in the search groups.
	 */
	private static Button button(Composite parent, String name, String textKey, int style) {
		Button button = name(new Button(parent, style), name);
		button.setText(textKey);
		return button;
	}

	/**
	 * Package-private getters give the behaviour in this package the embedded sub-panels.
	 */
	Composite getPnlShippingAddress() {
		return pnlShippingAddress;
	}

	Composite getPnlBillingAddress() {
		return pnlBillingAddress;
	}

	Composite getPnlSoldToAddress() {
		return pnlSoldToAddress;
	}

	/**
	 * Returns the YCDAddressListPanel inside the tab, not the tab page pnlAdditionalAddresses.
	 */
	Composite getPnlAdditionalAddresses() {
		return pnlAdditionalAddressList;
	}

	Composite getPnlPaymentMethodList() {
		return pnlPaymentMethodList;
	}

	Composite getPnlContactPanel() {
		return pnlContactPanel;
	}

	Composite getPnlNotes() {
		return pnlNotes;
	}

	/** Reloads the customer details (after a contact or address was changed elsewhere). */
	public void refresh() {
		// Delegates to the helper; nothing on this screen is rebuilt directly here.
		helper.refresh();
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return this;
	}

	public boolean setFocus() {
		// Focus handling is delegated to the helper, and its result is returned.
		return helper.setFocus();
	}

	public YCDBusinessDetailsBehavior getBehavior() {
		return myBehavior;
	}

	public YCDBusinessDetailsHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * This is the only way wizBehavior is set; until it is called, getWizardBehavior returns null.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
