/*
 * Builds an SWT search page inside a scrolled area, with an enterprise picker, order, customer,
 * item and item-entitlement search panels, a quote panel when permitted, and an announcements list
 * beside them when permitted. The constructor first builds the whole widget tree. It then stores
 * binding definitions on the widgets as data, walks the tree to attach key and mouse listeners,
 * and last creates the behavior object those listeners call. Enter in a text field or a press of a
 * search button fires a search action through YRCPlatformUI, and item searches first set a search
 * type and invoking method on the behavior. Arrow and page keys scroll the main scrolled composite
 * by increments computed once, on first use. Announcement panels are added to one shared container
 * and later hidden by a name built from their InboxKey attribute.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.announcements.screens.YCDAnnouncementPanel;
import com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizards.YCDQuickAccessWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCSearchAndListComposite;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.Element;

/**
 * Quick access page with order, customer, item, item-entitlement and (when permitted) quote search
 * panels, plus an enterprise picker shared by all of them and an optional announcements area.
 */
public class YCDQuickAccess extends Composite
		implements
			IYRCComposite,
			IYRCSearchAndListComposite,
			IYRCPaginatedSearchAndListComposite {

	/**
	 * Bordered root panel that holds the main scrolled composite. It is returned by getRootPanel
	 * and is where setListeners and setFocus start their walk of the widget tree.
	 */
	private Composite pnlRoot = null;
	/**
	 * Null until the last step of the constructor. Every listener in this class reads it only when
	 * an event fires, and both behavior getters return it.
	 */
	private YCDQuickAccessBehavior myBehavior;
	/**
	 * Returned by getFormId and passed to the behavior constructor, so both sides identify the
	 * page by the same string.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizardpages.YCDQuickAccess";

	/**
	 * Single-column panel in the left column of mainComposite that stacks the enterprise and
	 * search groups in creation order.
	 */
	Composite pnlMain = null;
	/**
	 * Right column of mainComposite. It holds a one-pixel spacer label and, when permitted, the
	 * announcements area.
	 */
	private Composite pnlBottom = null;

	/**
	 * Each search group is an outer container with a gradient header plus an inner two-column grid
	 * of label and field rows.
	 */
	private Composite pnlSearchItemContainer;
	private Composite pnlItemSearch = null;

	private Composite pnlSearchOrderContainer;
	private Composite pnlOrderSearch = null;

	private Composite pnlSearchCustomerContainer = null;
	private Composite pnlCustomerSearchCriteria = null;

	private Composite pnlItemEntitlementContainer = null;
	private Composite pnlItemEntitlementSearch = null;

	/**
	 * Holds the Business and Consumer radio buttons side by side in the customer panel's second
	 * column.
	 */
	private Composite pnlRadioButtons = null;
	/**
	 * Content of scrolledComposite. setScrollBarIntervals reads its height as the scroll line
	 * height.
	 */
	protected Composite mainComposite;
	/**
	 * Main scroller. pageDownUp moves its origin, and setScrollBarIntervals reads its vertical
	 * bar.
	 */
	ScrolledComposite scrolledComposite;

	private Label lblOrderNo = null;
	private Label lblPhoneNo = null;
	private Label lblCustomerEmailID = null;
	private Label lblManufacturerName = null;
	private Label lblSpacer = null;
	private Label lblItemID = null;
	private Label lblItemDescription;
	private Label lblEmailID = null;
	private Label lblUserID = null;
	private Label lblDayPhoneNo = null;
	private Label lblOrganizationName = null;
	private Label lblSearchCriteria = null;
	private Label lblCustomerType = null;

	private Text txtItemID = null;
	private Text txtOrderNo = null;
	private Text txtPhoneNo = null;
	private Text txtManufacturerName = null;
	private Text txtCustomerEmailID = null;
	private Text txtItemDescription;
	private Text txtEmailID = null;
	private Text txtUserID = null;
	private Text txtDayPhoneNo = null;
	private Text txtOrganizationName = null;
	private Text txtSearchCriteria = null;

	private Button btnSearchItem = null;
	private Button btnSearchEntitlement = null;

	private Button btnSearchOrder = null;
	private Button btnSearchCustomer = null;
	private Button radConsumer = null;
	private Button radBusiness = null;
	/**
	 * The pagination object that getPaginationData hands out. setPagination points it at one of
	 * the four per-search objects below.
	 */
	private YRCPaginationData paginationData = null;
	private YRCPaginationData itemPaginationData = null;
	private YRCPaginationData customerPaginationData = null;
	private YRCPaginationData orderPaginationData = null;
	private YRCPaginationData quotePaginationData = null;

	/**
	 * The announcement fields stay null unless createBottomPanel finds one of its two permissions.
	 */
	private Composite cmpstAnnouncement = null;
	ScrolledComposite scrolledComposite1 = null;
	/**
	 * Parent of every YCDAnnouncementPanel. Both createAnnouncementPanel and
	 * removeAnnouncementPanel dereference it, so both need the announcements area to exist.
	 */
	Composite composite1 = null;
	/**
	 * The quote fields are assigned only when createPnlMain's permission check passes, and stay
	 * null otherwise.
	 */
	private Composite pnlQuoteSearchContainer;
	private Button btnQuoteSearch;
	private Label lblQuoteCustomerEmailID;
	private Text txtQuoteCustomerEmailID;
	private Label lblQuotePhoneNo;
	private Text txtQuoteName;
	private Label lblQuoteName;
	private Text txtQuotePhoneNo;
	private Composite pnlEnterprise;
	private Label lblEnterprise;
	/**
	 * Read-only enterprise combo whose single binding writes the chosen code into five search
	 * inputs.
	 */
	private Combo cmbEnterprise;
	protected Composite pnlEnterpriseContainer;
	/**
	 * Null until the first pageDownUp call. Its being set is what stops setScrollBarIntervals from
	 * recomputing the increments.
	 */
	private ScrollBar scrBarforLines = null;

	/**
	 * Creates the quick access page.
	 */

	public YCDQuickAccess(Composite parent, int style) {
		// Widgets must exist before bindings and listeners are attached, so initialize() runs
		// first. setListeners() walks only the controls present now, so anything added later, such
		// as announcement panels, gets no key or mouse listener from it.
		super(parent, style);
		initialize();
		setBindingForComponents();
		setListeners(pnlRoot);
		// The behavior is created last. The listeners above only dereference myBehavior when an
		// event fires, which happens after construction.
		myBehavior = new YCDQuickAccessBehavior(this,
				YCDQuickAccess.FORM_ID);

	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Builds the full widget tree, and with it every widget field, before the fill layout is
		// put on this composite.
		createRootPanel();
		// FillLayout makes pnlRoot, the only direct child, take all of this composite's area.
		setLayout(new FillLayout());
		// Initial size of 690 by 415 pixels until a parent layout resizes the page.
		this.setSize(new Point(690, 415));
	}

	/**
	 * Returns the localized string for QUICK_ACCESS_PAGE_TITLE. setFocus pushes it to the header
	 * each time the page takes focus.
	 */
	public String getTitle() {
		return YRCPlatformUI.getString("QUICK_ACCESS_PAGE_TITLE");
	}

	/**
	 * Always returns true after updating the header title and focusing the first editable field.
	 */
	public boolean setFocus() {
		// Setting Title on header
		YCDHeaderUtil.setHeaderTitle(getTitle());

		// Setting focus to proper component
		YCDUIUtils.setFocusOnFirstEditableField(pnlRoot);
		return true;
	}

	/**
	 * This method sets the binding for the fields used by him
	 *  
	 */
	private void setBindingForComponents() {
		// Order, item, customer and quote search buttons get no selection listener in this class.
		// Their bindings name an action ID and enable the action handler instead.
		YRCButtonBindingData findOrderButtonBindingData = new YRCButtonBindingData();
		findOrderButtonBindingData.setName("btnSearchOrder"); //$NON-NLS-1$
		findOrderButtonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindOrderAction");
		findOrderButtonBindingData.setActionHandlerEnabled(true);
		btnSearchOrder.setData("YRCButtonBindingDefination", findOrderButtonBindingData);

		// btnSearchItem has no listener here that sets the item search type, so a press of it runs
		// with whatever type a text field or the entitlement button set last.
		YRCButtonBindingData findItemButtonBindingData = new YRCButtonBindingData();
		findItemButtonBindingData.setName("btnSearchItem"); //$NON-NLS-1$
		findItemButtonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindItemAction");
		findItemButtonBindingData.setActionHandlerEnabled(true);
		btnSearchItem.setData("YRCButtonBindingDefination", findItemButtonBindingData);

		YRCButtonBindingData findCustomerButtonBindingData = new YRCButtonBindingData();
		findCustomerButtonBindingData.setName("btnSearchCustomer"); //$NON-NLS-1$
		findCustomerButtonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindCustomerAction");
		findCustomerButtonBindingData.setActionHandlerEnabled(true);
		btnSearchCustomer.setData("YRCButtonBindingDefination",
				findCustomerButtonBindingData);

		YRCButtonBindingData findEntitlementButtonBindingData = new YRCButtonBindingData();
		findEntitlementButtonBindingData.setName("btnSearchEntitlement"); //$NON-NLS-1$
		findEntitlementButtonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindItemAction");
		// Unlike the other search buttons, this binding does not enable the action handler. This
		// button fires the action from its own listener in createItemEntitlementSearch.
		btnSearchEntitlement.setData("YRCButtonBindingDefination", findEntitlementButtonBindingData);

		// The radio bindings have both a source path under customer_input and a target path under
		// getCustomerList, like the customer text fields further down.
		YRCButtonBindingData radConsumerButtonBindingData = new YRCButtonBindingData();
		radConsumerButtonBindingData.setName("radConsumer"); //$NON-NLS-1$
		radConsumerButtonBindingData
				.setSourceBinding("customer_input:/Customer/@CustomerType");
		radConsumerButtonBindingData
				.setTargetBinding("getCustomerList:/Customer/@CustomerType");
		// Both radio buttons bind the same CustomerType attribute. "02" checks Consumer and "01"
		// checks Business.
		radConsumerButtonBindingData.setCheckedBinding("02");
		radConsumer.setData("YRCButtonBindingDefination", radConsumerButtonBindingData);

		YRCButtonBindingData radBusinessButtonBindingData = new YRCButtonBindingData();
		radBusinessButtonBindingData.setName("radBusiness"); //$NON-NLS-1$
		radBusinessButtonBindingData
				.setSourceBinding("customer_input:/Customer/@CustomerType");
		radBusinessButtonBindingData
				.setTargetBinding("getCustomerList:/Customer/@CustomerType");
		radBusinessButtonBindingData.setCheckedBinding("01");
		radBusiness.setData("YRCButtonBindingDefination", radBusinessButtonBindingData);

		// The item fields target paths with no prefix before a colon, as do the order fields. The
		// customer, quote and catalog bindings name a prefix such as getCustomerList: or
		// itemBrowser:.
		YRCTextBindingData tBindingData1 = new YRCTextBindingData();
		tBindingData1.setTargetBinding("/Item/@ItemID"); //$NON-NLS-1$
		tBindingData1.setName("txtItemIDDescription");
		txtItemID.setData("YRCTextBindingDefination", tBindingData1);

		// The search text targets the itemBrowser catalog input, the same input that the
		// enterprise combo's last target path writes CallingOrganizationCode into.
		tBindingData1 = new YRCTextBindingData();
		tBindingData1
				.setTargetBinding("itemBrowser:/CatalogSearch/Terms/Term/@Value");
		tBindingData1.setName("txtSearchCriteria");
		txtSearchCriteria.setData("YRCTextBindingDefination", tBindingData1);

		YRCTextBindingData tBindingData11 = new YRCTextBindingData();
		tBindingData11.setTargetBinding("/Item/PrimaryInformation/@Description"); //$NON-NLS-1$
		tBindingData11.setName("txtItemDescription");
		txtItemDescription.setData("YRCTextBindingDefination", tBindingData11);

		// The description path sits under PrimaryInformation, one level below the Item element
		// that the ID and manufacturer bindings address.
		YRCTextBindingData tBindingData2 = new YRCTextBindingData();
		tBindingData2.setTargetBinding("/Item/@ManufacturerName"); //$NON-NLS-1$
		tBindingData2.setName("txtManufacturerName");
		txtManufacturerName.setData("YRCTextBindingDefination", tBindingData2);

		// The order fields share the /Order element with the enterprise combo's first target path,
		// so a search input carries both the typed values and EnterpriseCode.
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtOrderNo"); //$NON-NLS-1$
		textBindingData.setTargetBinding("/Order/@OrderNo"); //$NON-NLS-1$
		txtOrderNo.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtPhoneNo"); //$NON-NLS-1$
		textBindingData.setTargetBinding("/Order/@CustomerPhoneNo"); //$NON-NLS-1$
		txtPhoneNo.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtCustomerEmailID"); //$NON-NLS-1$
		textBindingData.setTargetBinding("/Order/@CustomerEMailID"); //$NON-NLS-1$
		txtCustomerEmailID.setData("YRCTextBindingDefination", textBindingData);

		// Each customer contact field reads its initial value from customer_input and writes the
		// search value to getCustomerList.
		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtEmailID"); //$NON-NLS-1$
		textBindingData
				.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact@EmailID");
		textBindingData
				.setTargetBinding("getCustomerList:/Customer/CustomerContactList/CustomerContact@EmailID");
		txtEmailID.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtUserID"); //$NON-NLS-1$
		textBindingData
				.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact@UserID");
		textBindingData
				.setTargetBinding("getCustomerList:/Customer/CustomerContactList/CustomerContact@UserID");
		txtUserID.setData("YRCTextBindingDefination", textBindingData);

		// When IS_GLOBAL_USER is "N", the user ID target is redirected to DisplayUserID. This
		// mutates the binding object already stored on txtUserID, so it must stay before
		// textBindingData is reassigned.
		if (YRCPlatformUI
				.equals(YCDApplicationContext.getInstance()
						.getRule("IS_GLOBAL_USER", "DEFAULT"), "N")) {
			textBindingData
					.setTargetBinding("getCustomerList:/Customer/CustomerContactList/CustomerContact/User/@DisplayUserID");
		}

		// A new object keeps the day-phone binding apart from the user ID binding that may have
		// just had its target changed.
		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtDayPhoneNo"); //$NON-NLS-1$
		textBindingData
				.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact@DayPhone");
		textBindingData
				.setTargetBinding("getCustomerList:/Customer/CustomerContactList/CustomerContact@DayPhone");
		txtDayPhoneNo.setData("YRCTextBindingDefination", textBindingData);

		// Organization name is the only customer criterion under BuyerOrganization. The others sit
		// under CustomerContactList.
		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtOrganizationName"); //$NON-NLS-1$
		textBindingData
				.setSourceBinding("customer_input:/Customer/BuyerOrganization/@OrganizationName");
		textBindingData
				.setTargetBinding("getCustomerList:/Customer/BuyerOrganization/@OrganizationName");
		txtOrganizationName.setData("YRCTextBindingDefination", textBindingData);

		// Code and description both bind to OrganizationCode, so the text the user sees is the
		// same value the combo writes out.
		YRCComboBindingData cmbEnterprisebd = new YRCComboBindingData();
		cmbEnterprisebd.setName("cmbEnterprise");
		cmbEnterprisebd.setCodeBinding("OrganizationCode");
		// One enterprise selection feeds five searches. Each semicolon-separated entry is a
		// separate target path for order, item, customer, quote and catalog search input.
		cmbEnterprisebd
				.setTargetBinding("/Order/@EnterpriseCode;/Item/@CallingOrganizationCode;getCustomerList:/Customer/@CallingOrganizationCode;getQuoteList_input:/Order/@EnterpriseCode;itemBrowser:/CatalogSearch/@CallingOrganizationCode");

		// Combo entries come from the Organization elements under OrganizationList in the OrgList
		// namespace.
		cmbEnterprisebd.setListBinding("OrgList:OrganizationList/Organization");
		cmbEnterprisebd.setDescriptionBinding("OrganizationCode");
		cmbEnterprise.setData("YRCComboBindingDefination", cmbEnterprisebd);

		// Runs only after every widget it names exists, since it dereferences them all.
		setCompositeAndLabelNames();

	}

	/**
	 * This method sets the names of the composites and labels.
	 */
	private void setCompositeAndLabelNames() {
		// These "name" values are what the key listener checks and what removeAnnouncementPanel
		// matches against for announcement panels.
		pnlRoot.setData("name", "pnlRoot");
		// The "name" strings need not equal the field names, as pnlBottom and the inner order and
		// item panels show.
		pnlMain.setData("name", "pnlMain");
		pnlBottom.setData("name", "composite");
		pnlSearchOrderContainer.setData("name", "pnlSearchOrderContainer");
		pnlOrderSearch.setData("name", "composite2");
		pnlSearchItemContainer.setData("name", "pnlSearchItemContainer");
		pnlItemSearch.setData("name", "composite3");
		lblSpacer.setData("name", "label6");
		lblOrderNo.setData("name", "lblOrderNo");
		lblItemID.setData("name", "lblItemID");
		lblItemDescription.setData("name", "lblItemDescription");
		lblManufacturerName.setData("name", "lblManufacturerName");
		lblPhoneNo.setData("name", "lblPhoneNo");
		lblCustomerEmailID.setData("name", "lblCustomerEmailID");

	}

	/**
	 * This method is used to identify the form
	 * 
	 * @return
	 */
	public String getFormId() {
		// Always returns FORM_ID.
		return FORM_ID;
	}

	/**
	 * yfc overridden method to get root panel
	 */
	public Composite getRootPanel() {
		// getRootPanel is also what createScrolledComposite uses as the scroller's parent, so
		// pnlRoot must be assigned before that call.
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {

		// Zero margins and spacing let the scrolled composite fill the bordered root panel edge to
		// edge.
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginHeight = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.verticalSpacing = 0;
		gridLayout4.horizontalSpacing = 0;
		// On low display resolutions the root grid gets 2 columns instead of the default 1.
		if (YRCPlatformUI.isDisplayResolutionLow()) {
			gridLayout4.numColumns = 2;
		}
		// Created with this page as parent, before the page's own FillLayout is set in initialize.
		pnlRoot = new Composite(this, SWT.BORDER);
		pnlRoot.setLayout(gridLayout4);

		// Called last because the scroller is created inside pnlRoot.
		createScrolledComposite();
	}

	private void createScrolledComposite() {
		// Zero-margin grid for the scroller, with a layout data that grabs and fills both
		// directions of the root grid cell.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		scrolledComposite = new ScrolledComposite(getRootPanel(), SWT.H_SCROLL
				| SWT.V_SCROLL);
		scrolledComposite.setLayout(gridLayout);
		scrolledComposite.setLayoutData(gridData);
		scrolledComposite.setData("name", "scrolledComposite");
		// The main composite takes scrolledComposite as its parent, so the scroller must already
		// be assigned.
		createMainComposite();
		// The content must be created and set before the expand flags take effect on it.
		scrolledComposite.setContent(mainComposite);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
	}

	/**
	 * Two columns with pnlMain created first and pnlBottom second, so the search groups sit on the
	 * left and the announcements on the right.
	 */
	private void createMainComposite() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 3;
		gridLayout.marginWidth = 3;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		mainComposite = new Composite(scrolledComposite, SWT.NONE);
		mainComposite.setLayout(gridLayout);
		mainComposite.setLayoutData(gridData);
		mainComposite.setData("name", "mainComposite");
		// pnlMain and pnlBottom are both created before setContent, so the scroller's content
		// holds the whole page.
		createPnlMain();
		createBottomPanel();
	}

	/**
	 * This method initializes pnlMain
	 * 
	 */
	private void createPnlMain() {
		// One column with 3-pixel vertical spacing, so the groups stack top to bottom in the order
		// of the calls below.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 3;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = false;
		gridData.grabExcessVerticalSpace = true;
		// Top alignment keeps the groups at the top of a cell that grabs extra vertical space.
		gridData.verticalAlignment = GridData.BEGINNING;

		pnlMain = new Composite(mainComposite, SWT.NONE);
		pnlMain.setLayoutData(gridData);
		pnlMain.setLayout(gridLayout);
		// The vertical order on screen is enterprise, order, customer, item, item entitlement,
		// then quote when permitted.
		createEnterpriseComposite();
		createGroup();
		createCustomerGroup();
		createGroup1();
		createItemEntitlementGroup();

		// The quote panel and its bindings are created only for a call center application with
		// ycdRCP0510 or a store application with SOPSOM0510. Without that, all quote fields stay
		// null.
		if ((YCDApplicationContext.getInstance().isCallCenterApplication())
				&& YRCPlatformUI.hasPermission("ycdRCP0510")
				|| (YCDApplicationContext.getInstance()
						.isStoreApplication())
				&& YRCPlatformUI.hasPermission("SOPSOM0510")) {
			// Both calls run together because the bindings dereference the quote widgets that
			// createQuoteSearchGroup assigns.
			createQuoteSearchGroup();
			setBindingsForQuoteSearchComponents();

		}
	}

	/**
	 * This method creates the composite which holds the controls to allow the user to select the enteprise.
	 */
	private void createEnterpriseComposite() {
		// The container uses the same layout as the search groups but gets no gradient header.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 1;
		gridLayout.verticalSpacing = 1;
		gridLayout.marginHeight = 1;
		gridLayout.horizontalSpacing = 8;
		gridLayout.makeColumnsEqualWidth = false;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalSpan = 1;
		gridData11.verticalSpan = 1;
		gridData11.grabExcessVerticalSpace = false;
		gridData11.verticalAlignment = GridData.CENTER;
		pnlEnterpriseContainer = new Composite(pnlMain, SWT.NONE);
		pnlEnterpriseContainer.setLayoutData(gridData11);
		pnlEnterpriseContainer.setLayout(gridLayout);
		// Builds the label and combo inside a nested two-column grid in this container.
		createControlsForEnterpriseSelection();
	}

	/**
	 * A two-column grid with equal columns holds the enterprise label and the combo in one row.
	 */
	private void createControlsForEnterpriseSelection() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.verticalSpacing = 3;
		gridLayout1.marginHeight = 5;
		gridLayout1.makeColumnsEqualWidth = true;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		pnlEnterprise = new Composite(pnlEnterpriseContainer, SWT.NONE);
		pnlEnterprise.setLayout(gridLayout1);
		lblEnterprise = new Label(pnlEnterprise, SWT.NONE);
		lblEnterprise.setText("QA_Enterprise");
		lblEnterprise.setData("name", "lblEnterprise");
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		// READ_ONLY means the user can only choose among list entries and cannot type a code.
		cmbEnterprise = new Combo(pnlEnterprise, SWT.READ_ONLY);
		cmbEnterprise.setData("name", "pnlEnterprise");
		cmbEnterprise.setLayoutData(gridData3);
		cmbEnterprise.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});
		// The container, the inner panel and the combo all carry "name" data, and the combo's
		// value is "pnlEnterprise", the same as its panel's.
		pnlEnterpriseContainer.setData("name", "pnlEnterpriseContainer");
		pnlEnterprise.setData("name", "pnlEnterprise");

	}

	/**
	 * Every field this method touches is assigned in createQuoteSearchGroup, so calling it without
	 * that method first throws a NullPointerException on the first setData.
	 */
	private void setBindingsForQuoteSearchComponents() {
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtQuoteName");
		// All quote criteria target getQuoteList_input:/Order, the same element that the
		// enterprise combo writes EnterpriseCode into.
		textBindingData.setTargetBinding("getQuoteList_input:/Order/@OrderName");
		txtQuoteName.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtQuotePhoneNo");
		textBindingData
				.setTargetBinding("getQuoteList_input:/Order/@CustomerPhoneNo");
		txtQuotePhoneNo.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtQuoteCustomerEmailID");
		textBindingData
				.setTargetBinding("getQuoteList_input:/Order/@CustomerEMailID");
		txtQuoteCustomerEmailID
				.setData("YRCTextBindingDefination", textBindingData);

		// Label bindings carry only a name and use the key YRCLabelBindingDefinition, a different
		// string from the button and text binding keys.
		YRCLabelBindingData lblEmailbd = new YRCLabelBindingData();
		lblEmailbd.setName("lblQuoteCustomerEmailID");
		lblQuoteCustomerEmailID
				.setData("YRCLabelBindingDefinition", lblEmailbd);

		lblEmailbd = new YRCLabelBindingData();
		lblEmailbd.setName("lblQuotePhoneNo");
		lblQuotePhoneNo.setData("YRCLabelBindingDefinition", lblEmailbd);

		lblEmailbd = new YRCLabelBindingData();
		lblEmailbd.setName("lblQuoteName");
		lblQuoteName.setData("YRCLabelBindingDefinition", lblEmailbd);

		// Only the variable name is shared with the order button binding. This binding targets the
		// find-quote action and enables its handler for btnQuoteSearch.
		YRCButtonBindingData findOrderButtonBindingData = new YRCButtonBindingData();
		findOrderButtonBindingData.setName("btnQuoteSearch");
		findOrderButtonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindQuoteAction");
		findOrderButtonBindingData.setActionHandlerEnabled(true);
		btnQuoteSearch.setData("YRCButtonBindingDefination",
				findOrderButtonBindingData);

		// The inner quote panel is named in createQuoteComponents, and the container gets its name
		// here, after creation.
		pnlQuoteSearchContainer.setData("name", "pnlQuoteSearchContainer");

	}

	/**
	 * Same container layout as the other groups. Like the order group, it marks the container with
	 * the PanelHeader custom type before adding the header.
	 */
	private void createQuoteSearchGroup() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 1;
		gridLayout.verticalSpacing = 1;
		gridLayout.marginHeight = 1;
		gridLayout.horizontalSpacing = 8;
		gridLayout.makeColumnsEqualWidth = false;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalSpan = 1;
		gridData11.verticalSpan = 1;
		gridData11.grabExcessVerticalSpace = false;
		gridData11.verticalAlignment = GridData.CENTER;
		pnlQuoteSearchContainer = new Composite(pnlMain, SWT.NONE);
		pnlQuoteSearchContainer.setLayoutData(gridData11);
		pnlQuoteSearchContainer.setLayout(gridLayout);

		pnlQuoteSearchContainer.setData("yrc:customType", "PanelHeader");

		YCDScreenPanelUtils.addGradientPanelHeader(pnlQuoteSearchContainer,
				"Access_Quote");

		// Fills the container with the quote criteria grid below the header.
		createQuoteComponents();

	}

	/**
	 * Two equal columns give one row per criterion: name, phone and email, each a label followed
	 * by its field, then the search button.
	 */
	private void createQuoteComponents() {
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = GridData.FILL;
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.verticalAlignment = GridData.CENTER;
		GridData gridData30 = new GridData();
		gridData30.horizontalAlignment = GridData.FILL;
		gridData30.grabExcessHorizontalSpace = true;
		gridData30.verticalAlignment = GridData.CENTER;
		GridData gridData29 = new GridData();
		gridData29.horizontalAlignment = GridData.FILL;
		gridData29.grabExcessHorizontalSpace = true;
		gridData29.verticalAlignment = GridData.CENTER;
		GridData gridData28 = new GridData();
		gridData28.horizontalAlignment = GridData.FILL;
		gridData28.verticalAlignment = GridData.CENTER;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.END;
		gridData12.heightHint = 25;
		gridData12.horizontalSpan = 2;
		gridData12.grabExcessHorizontalSpace = false;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.verticalSpacing = 3;
		gridLayout1.marginHeight = 5;
		gridLayout1.makeColumnsEqualWidth = true;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.verticalAlignment = GridData.CENTER;
		// The inner panel fills the container's width and is named compositeQuoteSearch.
		Composite compositeQuoteSearch = new Composite(pnlQuoteSearchContainer,
				SWT.NONE);
		compositeQuoteSearch.setLayoutData(gridData4);
		compositeQuoteSearch.setLayout(gridLayout1);
		compositeQuoteSearch.setData("name", "compositeQuoteSearch");
		lblQuoteName = new Label(compositeQuoteSearch, SWT.LEFT);
		lblQuoteName.setText("QA_Quote_Name");
		lblQuoteName.setLayoutData(gridData1);
		txtQuoteName = new Text(compositeQuoteSearch, SWT.BORDER);
		txtQuoteName.setText("");
		txtQuoteName.setLayoutData(gridData3);
		// Enter in any quote field fires the find-quote action directly, without the button.
		txtQuoteName.addSelectionListener(new SelectionAdapter() {

			public void widgetDefaultSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindQuoteAction");
			}
		});
		lblQuotePhoneNo = new Label(compositeQuoteSearch, SWT.LEFT);
		lblQuotePhoneNo.setText("QA_Quote_Phone_#");
		lblQuotePhoneNo.setLayoutData(gridData28);
		txtQuotePhoneNo = new Text(compositeQuoteSearch, SWT.BORDER);
		txtQuotePhoneNo.setText("");
		txtQuotePhoneNo.setLayoutData(gridData29);
		txtQuotePhoneNo.addSelectionListener(new SelectionAdapter() {

			public void widgetDefaultSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindQuoteAction");
			}
		});
		lblQuoteCustomerEmailID = new Label(compositeQuoteSearch, SWT.LEFT);
		lblQuoteCustomerEmailID.setText("QA_Quote_Customer_Email_ID");
		lblQuoteCustomerEmailID.setLayoutData(gridData31);
		txtQuoteCustomerEmailID = new Text(compositeQuoteSearch, SWT.BORDER);
		txtQuoteCustomerEmailID.setLayoutData(gridData30);
		txtQuoteCustomerEmailID.addSelectionListener(new SelectionAdapter() {

			public void widgetDefaultSelected(SelectionEvent e) {

				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindQuoteAction");
			}
		});
		// END alignment with a span of 2 puts the button at the right edge of its own row, with a
		// 25-pixel height hint.
		btnQuoteSearch = new Button(compositeQuoteSearch, SWT.NONE);
		btnQuoteSearch.setLayoutData(gridData12);
		btnQuoteSearch.setText("Search_Quote");
	}

	/**
	 * Always returns null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This method initializes pnlSearchOrderContainer
	 * 
	 */
	private void createGroup() {
		// Builds the order group, whose container is marked as a PanelHeader custom type, has a
		// gradient header and holds the order criteria grid.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 1;
		gridLayout.verticalSpacing = 1;
		gridLayout.marginHeight = 1;
		gridLayout.horizontalSpacing = 8;
		gridLayout.makeColumnsEqualWidth = false;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalSpan = 1;
		gridData11.verticalSpan = 1;
		gridData11.grabExcessVerticalSpace = false;
		gridData11.verticalAlignment = GridData.CENTER;
		pnlSearchOrderContainer = new Composite(pnlMain, SWT.NONE);
		pnlSearchOrderContainer.setLayoutData(gridData11);
		pnlSearchOrderContainer.setLayout(gridLayout);

		//Adding gradient header
		pnlSearchOrderContainer.setData("yrc:customType", "PanelHeader");
		YCDScreenPanelUtils.addGradientPanelHeader(pnlSearchOrderContainer,
				"Access_Order");
		// Adds the order number, phone and email rows and the search button under the header.
		createOrderSearch();
	}

	/**
	 * Unlike the item group, this container gets its header from addGradientHeaderForPanels,
	 * though both use the Access_Item title key, and it carries no PanelHeader custom type.
	 */
	private void createItemEntitlementGroup() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 1;
		gridLayout.verticalSpacing = 1;
		gridLayout.marginHeight = 1;
		gridLayout.horizontalSpacing = 8;
		gridLayout.makeColumnsEqualWidth = false;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalSpan = 1;
		gridData11.verticalSpan = 1;
		gridData11.grabExcessVerticalSpace = false;
		gridData11.verticalAlignment = GridData.CENTER;
		pnlItemEntitlementContainer = new Composite(pnlMain, SWT.NONE);
		pnlItemEntitlementContainer.setLayoutData(gridData11);
		pnlItemEntitlementContainer.setLayout(gridLayout);
		pnlItemEntitlementContainer.setData("name",
				"pnlItemEntitlementContainer");
		YCDScreenPanelUtils.addGradientHeaderForPanels(
				pnlItemEntitlementContainer, "Access_Item");
		createItemEntitlementSearch();
	}

	/**
	 * This method initializes pnlSearchCustomerContainer
	 * 
	 */
	private void createCustomerGroup() {

		// Customer group container, named but without a PanelHeader custom type, with a gradient
		// header above the criteria grid.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 1;
		gridLayout.verticalSpacing = 1;
		gridLayout.marginHeight = 1;
		gridLayout.horizontalSpacing = 8;
		gridLayout.makeColumnsEqualWidth = false;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalSpan = 1;
		gridData11.verticalSpan = 1;
		gridData11.grabExcessVerticalSpace = false;
		gridData11.verticalAlignment = GridData.CENTER;
		pnlSearchCustomerContainer = new Composite(pnlMain, SWT.NONE);
		pnlSearchCustomerContainer.setLayoutData(gridData11);
		pnlSearchCustomerContainer.setLayout(gridLayout);
		pnlSearchCustomerContainer.setData("name",
				"pnlSearchCustomerContainer");

		YCDScreenPanelUtils.addGradientPanelHeader(pnlSearchCustomerContainer,
				"QA_Customer_Search");
		createCustomerSearch();
	}

	/**
	 * This method initializes pnlCustomerSearchCriteria
	 * 
	 */
	private void createCustomerSearch() {

		// The inner grid sets makeColumnsEqualWidth to false, unlike the order, item and quote
		// grids, so the label column takes only the width it needs.
		GridData gridData32 = new GridData();
		gridData32.horizontalAlignment = GridData.FILL;
		gridData32.grabExcessHorizontalSpace = true;
		gridData32.verticalAlignment = GridData.CENTER;
		GridData gridData33 = new GridData();
		gridData33.horizontalAlignment = GridData.FILL;
		gridData33.grabExcessHorizontalSpace = true;
		gridData33.verticalAlignment = GridData.CENTER;
		GridData gridData34 = new GridData();
		gridData34.horizontalAlignment = GridData.FILL;
		gridData34.grabExcessHorizontalSpace = true;
		gridData34.verticalAlignment = GridData.CENTER;
		GridData gridData35 = new GridData();
		gridData35.horizontalAlignment = GridData.FILL;
		gridData35.grabExcessHorizontalSpace = true;
		gridData35.verticalAlignment = GridData.CENTER;
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = GridData.FILL;
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.verticalAlignment = GridData.CENTER;
		GridData gridData30 = new GridData();
		gridData30.horizontalAlignment = GridData.FILL;
		gridData30.grabExcessHorizontalSpace = true;
		gridData30.verticalAlignment = GridData.CENTER;
		GridData gridData29 = new GridData();
		gridData29.horizontalAlignment = GridData.FILL;
		gridData29.grabExcessHorizontalSpace = true;
		gridData29.verticalAlignment = GridData.CENTER;
		GridData gridData28 = new GridData();
		gridData28.horizontalAlignment = GridData.FILL;
		gridData28.verticalAlignment = GridData.CENTER;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.END;
		gridData12.heightHint = 25;
		gridData12.horizontalSpan = 2;
		gridData12.grabExcessHorizontalSpace = false;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.verticalSpacing = 3;
		gridLayout1.marginHeight = 5;
		gridLayout1.makeColumnsEqualWidth = false;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.verticalAlignment = GridData.CENTER;
		pnlCustomerSearchCriteria = new Composite(pnlSearchCustomerContainer,
				SWT.NONE);
		pnlCustomerSearchCriteria.setLayoutData(gridData4);
		pnlCustomerSearchCriteria.setLayout(gridLayout1);
		pnlCustomerSearchCriteria.setData("name",
				"pnlCustomerSearchCriteria");
		// The first row pairs the customer type label with the radio button panel, which fills the
		// second column.
		lblCustomerType = new Label(pnlCustomerSearchCriteria, SWT.LEFT);
		lblCustomerType.setText("Customer_Type");
		lblCustomerType.setLayoutData(gridData33);
		lblCustomerType.setData("name", "lblCustomerType");
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.makeColumnsEqualWidth = true;
		// A nested grid with two equal columns places Business first and Consumer second.
		pnlRadioButtons = new Composite(pnlCustomerSearchCriteria, SWT.NONE);
		pnlRadioButtons.setLayout(gridLayout2);
		pnlRadioButtons.setLayoutData(gridData34);
		pnlRadioButtons.setData("name", "pnlRadioButtons");
		radBusiness = new Button(pnlRadioButtons, SWT.RADIO);
		radBusiness.setText("QA_Business");
		radBusiness.setData("name", "radBusiness");
		// Both radio buttons carry the "Label" custom type as well as a "name".
		radBusiness.setData("yrc:customType", "Label");

		// Selecting Business calls hideBusinessCriteria(false). Selecting Consumer below passes
		// true.
		radBusiness.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				myBehavior.hideBusinessCriteria(false);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				myBehavior.hideBusinessCriteria(false);

			}
		});

		radConsumer = new Button(pnlRadioButtons, SWT.RADIO);
		radConsumer.setText("QA_Consumer");
		radConsumer.setData("name", "radConsumer");
		radConsumer.setData("yrc:customType", "Label");
		radConsumer.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				myBehavior.hideBusinessCriteria(true);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				myBehavior.hideBusinessCriteria(true);
			}
		});

		// The remaining rows are email, user ID, day phone and business name. Enter in any of them
		// fires the find-customer action, and each field carries a "name".
		lblEmailID = new Label(pnlCustomerSearchCriteria, SWT.LEFT);
		lblEmailID.setText("QA_Customer_EmailID");
		lblEmailID.setLayoutData(gridData1);
		lblEmailID.setData("name", "lblEmailID");
		txtEmailID = new Text(pnlCustomerSearchCriteria, SWT.BORDER);
		txtEmailID.setText("");
		txtEmailID.setData("name", "txtEmailID");
		txtEmailID.setLayoutData(gridData3);
		txtEmailID.addSelectionListener(new SelectionAdapter() {

			public void widgetDefaultSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindCustomerAction");
			}
		});
		// This row's label has no horizontal grab, unlike the email label above it.
		lblUserID = new Label(pnlCustomerSearchCriteria, SWT.LEFT);
		lblUserID.setText("CS_User_ID");
		lblUserID.setData("name", "lblUserID");
		lblUserID.setLayoutData(gridData28);

		txtUserID = new Text(pnlCustomerSearchCriteria, SWT.BORDER);
		txtUserID.setText("");
		txtUserID.setData("name", "txtUserID");
		txtUserID.setLayoutData(gridData29);
		txtUserID.addSelectionListener(new SelectionAdapter() {

			public void widgetDefaultSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindCustomerAction");
			}
		});

		lblDayPhoneNo = new Label(pnlCustomerSearchCriteria, SWT.LEFT);
		lblDayPhoneNo.setText("QA_Phone_#");
		lblDayPhoneNo.setLayoutData(gridData32);
		lblDayPhoneNo.setData("name", "lblDayPhoneNo");
		txtDayPhoneNo = new Text(pnlCustomerSearchCriteria, SWT.BORDER);
		txtDayPhoneNo.setLayoutData(gridData30);
		txtDayPhoneNo.setData("name", "txtDayPhoneNo");
		txtDayPhoneNo.addSelectionListener(new SelectionAdapter() {

			public void widgetDefaultSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindCustomerAction");
			}
		});

		lblOrganizationName = new Label(pnlCustomerSearchCriteria, SWT.LEFT);
		lblOrganizationName.setText("QA_Business_Name_Starts_With");
		lblOrganizationName.setLayoutData(gridData31);
		lblOrganizationName.setData("name", "lblOrganizationName");
		txtOrganizationName = new Text(pnlCustomerSearchCriteria, SWT.BORDER);
		txtOrganizationName.setLayoutData(gridData35);
		txtOrganizationName.setData("name", "txtOrganizationName");
		txtOrganizationName.addSelectionListener(new SelectionAdapter() {

			public void widgetDefaultSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindCustomerAction");
			}
		});

		// Spans both columns and aligns right. Its action comes from the binding set in
		// setBindingForComponents.
		btnSearchCustomer = new Button(pnlCustomerSearchCriteria, SWT.NONE);
		btnSearchCustomer.setLayoutData(gridData12);
		btnSearchCustomer.setText("Search_Customer");
		btnSearchCustomer.setData("name", "btnSearchCustomer");
	}

	/**
	 * This method initializes pnlSearchItemContainer
	 * 
	 */
	private void createGroup1() {
		// Item group container, without a name or a PanelHeader custom type, that holds the
		// gradient header and the item criteria grid.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 1;
		gridLayout.verticalSpacing = 1;
		gridLayout.marginHeight = 1;
		gridLayout.horizontalSpacing = 8;
		gridLayout.makeColumnsEqualWidth = false;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalSpan = 1;
		gridData11.verticalSpan = 1;
		gridData11.grabExcessVerticalSpace = false;
		gridData11.verticalAlignment = GridData.CENTER;
		pnlSearchItemContainer = new Composite(pnlMain, SWT.NONE);
		pnlSearchItemContainer.setLayoutData(gridData11);
		pnlSearchItemContainer.setLayout(gridLayout);

		YCDScreenPanelUtils.addGradientPanelHeader(pnlSearchItemContainer,
				"Access_Item");
		createItemSearch();

	}

	/**
	 * This method initializes pnlBottom
	 * 
	 */
	private void createBottomPanel() {
		// One column, so the spacer label sits above the announcements composite.
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginHeight = 0;
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.grabExcessVerticalSpace = false;
		gridData22.grabExcessHorizontalSpace = false;
		gridData22.verticalAlignment = GridData.FILL;
		// A 1-pixel spacer label sits above the optional announcements area.
		gridData22.heightHint = 1;
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.grabExcessVerticalSpace = false;
		gridData21.verticalAlignment = GridData.FILL;

		// Fills its cell horizontally but grabs no extra space, so the left search column keeps
		// its width.
		pnlBottom = new Composite(mainComposite, SWT.NONE);
		pnlBottom.setLayoutData(gridData21);
		pnlBottom.setLayout(gridLayout3);
		// The spacer is the first child of pnlBottom, so anything created later in pnlBottom
		// appears below it.
		lblSpacer = new Label(pnlBottom, SWT.NONE);
		lblSpacer.setText("");
		lblSpacer.setLayoutData(gridData22);
		// The announcements area is created only with either permission, so cmpstAnnouncement,
		// scrolledComposite1 and composite1 stay null otherwise.
		if (YRCPlatformUI.hasPermission("ycdRCP0283")
				|| YRCPlatformUI.hasPermission("SOPSOM0283")) {
			createCmpstAnnouncement();
		}
	}

	/**
	 * This page has no help id.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes pnlOrderSearch
	 * 
	 */
	private void createOrderSearch() {
		// Two equal columns give rows for order number, phone and customer email, then a
		// right-aligned search button spanning both columns.
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = GridData.FILL;
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.verticalAlignment = GridData.CENTER;
		GridData gridData30 = new GridData();
		gridData30.horizontalAlignment = GridData.FILL;
		gridData30.grabExcessHorizontalSpace = true;
		gridData30.verticalAlignment = GridData.CENTER;
		GridData gridData29 = new GridData();
		gridData29.horizontalAlignment = GridData.FILL;
		gridData29.grabExcessHorizontalSpace = true;
		gridData29.verticalAlignment = GridData.CENTER;
		GridData gridData28 = new GridData();
		gridData28.horizontalAlignment = GridData.FILL;
		gridData28.verticalAlignment = GridData.CENTER;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.END;
		gridData12.heightHint = 25;
		gridData12.horizontalSpan = 2;
		gridData12.grabExcessHorizontalSpace = false;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.verticalSpacing = 3;
		gridLayout1.marginHeight = 5;
		gridLayout1.makeColumnsEqualWidth = true;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.verticalAlignment = GridData.CENTER;
		// Inner order panel, named composite2 later in setCompositeAndLabelNames.
		pnlOrderSearch = new Composite(pnlSearchOrderContainer, SWT.NONE);
		pnlOrderSearch.setLayoutData(gridData4);
		pnlOrderSearch.setLayout(gridLayout1);
		lblOrderNo = new Label(pnlOrderSearch, SWT.LEFT);
		lblOrderNo.setText("QA_Order_#");
		lblOrderNo.setLayoutData(gridData1);
		txtOrderNo = new Text(pnlOrderSearch, SWT.BORDER);
		txtOrderNo.setText("");
		txtOrderNo.setLayoutData(gridData3);
		// Enter in any order field fires the find-order action directly.
		txtOrderNo.addSelectionListener(new SelectionAdapter() {

			public void widgetDefaultSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindOrderAction");
			}
		});
		lblPhoneNo = new Label(pnlOrderSearch, SWT.LEFT);
		lblPhoneNo.setText("QA_Quote_Phone_#");
		lblPhoneNo.setLayoutData(gridData28);
		txtPhoneNo = new Text(pnlOrderSearch, SWT.BORDER);
		txtPhoneNo.setText("");
		txtPhoneNo.setLayoutData(gridData29);
		txtPhoneNo.addSelectionListener(new SelectionAdapter() {

			public void widgetDefaultSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindOrderAction");
			}
		});
		lblCustomerEmailID = new Label(pnlOrderSearch, SWT.LEFT);
		lblCustomerEmailID.setText("QA_Customer_Email_ID");
		lblCustomerEmailID.setLayoutData(gridData31);
		txtCustomerEmailID = new Text(pnlOrderSearch, SWT.BORDER);
		txtCustomerEmailID.setLayoutData(gridData30);
		txtCustomerEmailID.addSelectionListener(new SelectionAdapter() {

			public void widgetDefaultSelected(SelectionEvent e) {

				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindOrderAction");
			}
		});
		// No listener. The binding in setBindingForComponents supplies the find-order action.
		btnSearchOrder = new Button(pnlOrderSearch, SWT.NONE);
		btnSearchOrder.setLayoutData(gridData12);
		btnSearchOrder.setText("Search_Order");
	}

	/**
	 * This method initializes pnlItemSearch
	 * 
	 */
	private void createItemSearch() {

		// Two equal columns give rows for item ID, description and manufacturer, then the search
		// button spanning both columns.
		GridData gridData25 = new GridData();
		gridData25.horizontalAlignment = GridData.FILL;
		gridData25.verticalAlignment = GridData.CENTER;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.END;
		gridData13.heightHint = 25;
		gridData13.horizontalSpan = 2;
		gridData13.verticalAlignment = GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.verticalSpacing = 3;
		gridLayout2.marginHeight = 5;
		gridLayout2.makeColumnsEqualWidth = true;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		// Inner item panel, named composite3 later in setCompositeAndLabelNames.
		pnlItemSearch = new Composite(pnlSearchItemContainer, SWT.NONE);
		pnlItemSearch.setLayoutData(gridData6);
		pnlItemSearch.setLayout(gridLayout2);

		// The item ID field is the only item criterion with a focus listener, set up below.
		lblItemID = new Label(pnlItemSearch, SWT.LEFT);
		lblItemID.setText("Item_ID");
		lblItemID.setLayoutData(gridData2);
		txtItemID = new Text(pnlItemSearch, SWT.BORDER);
		txtItemID.setLayoutData(gridData5);
		txtItemID.setText("");

		lblItemDescription = new Label(pnlItemSearch, SWT.LEFT);
		lblItemDescription.setText("Description");
		lblItemDescription.setLayoutData(gridData9);
		txtItemDescription = new Text(pnlItemSearch, SWT.BORDER);
		txtItemDescription.setLayoutData(gridData7);
		txtItemDescription.setText("");

		lblManufacturerName = new Label(pnlItemSearch, SWT.LEFT);
		lblManufacturerName.setText("Manufacturer_Name");
		lblManufacturerName.setLayoutData(gridData25);
		txtManufacturerName = new Text(pnlItemSearch, SWT.BORDER);
		txtManufacturerName.setLayoutData(gridData8);
		// Enter in any item field runs a DB search tagged "ENTER". The entitlement text field uses
		// the INDEX search type instead.
		txtItemID.addSelectionListener(new SelectionAdapter() {

			public void widgetDefaultSelected(SelectionEvent e) {
				myBehavior.setItemSearchType("DB");
				myBehavior.setInvokingMethod("ENTER");

				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindItemAction");
			}
		});
		// Leaving a non-empty item ID field runs a DB search tagged "TAB". Leaving an empty field
		// does nothing.
		txtItemID.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!YRCPlatformUI.isVoid(txtItemID.getText())) {
				myBehavior.setItemSearchType("DB");
				myBehavior.setInvokingMethod("TAB");
		
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindItemAction");
				}
			}
		});
		// Description and manufacturer search on Enter only, with the same DB type and ENTER tag
		// as the ID field.
		txtItemDescription.addSelectionListener(new SelectionAdapter() {

			public void widgetDefaultSelected(SelectionEvent e) {
				myBehavior.setItemSearchType("DB");
				myBehavior.setInvokingMethod("ENTER");
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindItemAction");
			}
		});
		txtManufacturerName.addSelectionListener(new SelectionAdapter() {

			public void widgetDefaultSelected(SelectionEvent e) {
				myBehavior.setItemSearchType("DB");
				myBehavior.setInvokingMethod("ENTER");
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindItemAction");
			}
		});
		// Right-aligned button with a 25-pixel height hint and no listener of its own.
		btnSearchItem = new Button(pnlItemSearch, SWT.NONE);
		btnSearchItem.setLayoutData(gridData13);
		btnSearchItem.setText("Search_Item");
	}

	/**
	 * This method initializes pnlItemEntitlementSearch
	 * 
	 */
	private void createItemEntitlementSearch() {

		// Same two-column grid as the item panel but with one criterion row, the free-text search
		// field, and the search button.
		GridData gridData25 = new GridData();
		gridData25.horizontalAlignment = GridData.FILL;
		gridData25.verticalAlignment = GridData.CENTER;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.END;
		gridData13.heightHint = 25;
		gridData13.horizontalSpan = 2;
		gridData13.verticalAlignment = GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.verticalSpacing = 3;
		gridLayout2.marginHeight = 5;
		gridLayout2.makeColumnsEqualWidth = true;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		pnlItemEntitlementSearch = new Composite(pnlItemEntitlementContainer,
				SWT.NONE);
		pnlItemEntitlementSearch.setLayoutData(gridData6);
		pnlItemEntitlementSearch.setLayout(gridLayout2);
		pnlItemEntitlementSearch.setData("name", "pnlItemEntitlementSearch");
		// Both the label and the field carry "name" data, so arrow keys pressed in the field
		// scroll the page.
		lblSearchCriteria = new Label(pnlItemEntitlementSearch, SWT.LEFT);
		lblSearchCriteria.setText("QA_Search_Text");
		lblSearchCriteria.setLayoutData(gridData2);
		lblSearchCriteria.setData("name", "lblSearchCriteria");
		txtSearchCriteria = new Text(pnlItemEntitlementSearch, SWT.BORDER);
		txtSearchCriteria.setLayoutData(gridData5);
		txtSearchCriteria.setText("");
		txtSearchCriteria.setData("name", "txtSearchCriteria");

		txtSearchCriteria.addSelectionListener(new SelectionAdapter() {

			public void widgetDefaultSelected(SelectionEvent e) {
				myBehavior.setItemSearchType("INDEX");
				myBehavior.setInvokingMethod("ENTER");
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindItemAction");
			}
		});

		// Shares the Search_Item text with the item panel's button but has a listener of its own,
		// added below.
		btnSearchEntitlement = new Button(pnlItemEntitlementSearch, SWT.NONE);
		btnSearchEntitlement.setLayoutData(gridData13);
		btnSearchEntitlement.setText("Search_Item");
		btnSearchEntitlement.addSelectionListener(new SelectionAdapter() {
	
	
			// Sets the INDEX search type before firing the shared item action, as
			// txtSearchCriteria does. The invoking method is not set here, so it keeps whatever
			// value was set last.
			public void widgetSelected(SelectionEvent e) {
				myBehavior.setItemSearchType("INDEX");
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quickAccess.actions.YCDQuickAccessFindItemAction");
			}
		});

	}

	/**
	 * Returns null if called before the constructor finishes. getMyBehavior returns the same
	 * field.
	 */
	public YCDQuickAccessBehavior getPageBehavior() {
		return myBehavior;
	}

	public void setWizBehavior(YCDQuickAccessWizardBehavior behavior) {
	}

	public boolean hide() {
		return false;
	}

	public boolean resetSearchCriteria() {
		return false;
	}

	public boolean search() {
		return false;
	}

	/**
	 * Each pagination object is created lazily with first argument 3 and then reused.
	 */
	public YRCPaginationData getPaginationData() {
		// The field starts as null, so the first call creates the object and later calls return
		// that same instance until setPagination replaces the field.
		if (YRCPlatformUI.isVoid(paginationData)) {
			paginationData = new YRCPaginationData(3, null);
		}
		return paginationData;
	}
	/**
	 * Same lazy creation for quote pagination. It is public, while the order, item and customer
	 * getters are private.
	 */
	public YRCPaginationData getQuotePaginationData() {
		if (YRCPlatformUI.isVoid(quotePaginationData)) {
			quotePaginationData = new YRCPaginationData(3, null);
		}
		return quotePaginationData;
	}

	/**
	 * Lazily created item pagination, handed out through setPagination index 1.
	 */
	private YRCPaginationData getItemPaginationData() {
		if (YRCPlatformUI.isVoid(itemPaginationData)) {
			itemPaginationData = new YRCPaginationData(3, null);
		}
		return itemPaginationData;

	}

	/**
	 * This method initializes the announcement panel and sets its panel
	 * header.
	 */
	private void createCmpstAnnouncement() {
		// Two-pixel margins and no vertical spacing between the header, the border and the
		// scroller.
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 5;
		gridLayout5.marginWidth = 2;
		gridLayout5.marginHeight = 2;
		gridLayout5.verticalSpacing = 0;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.verticalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.grabExcessVerticalSpace = true;
		// Created inside pnlBottom after the spacer label, so it appears below it.
		cmpstAnnouncement = new Composite(pnlBottom, SWT.NONE);
		YCDScreenPanelUtils.addGradientPanelHeader(cmpstAnnouncement,
				"Announcements");
		YCDScreenPanelUtils.addPanelBorder(cmpstAnnouncement);
		// The scroller is created inside cmpstAnnouncement, so the composite must exist first. The
		// layout is set only after the header, border and scroller are added.
		createAnnouncementScrolledComposite();
		cmpstAnnouncement.setData("name", "cmpstAnnouncement");
		cmpstAnnouncement.setLayout(gridLayout5);
		cmpstAnnouncement.setLayoutData(gridData10);

	}

	/**
	 * Lazily created customer pagination, handed out through setPagination index 2.
	 */
	private YRCPaginationData getCustomerPaginationData() {
		if (YRCPlatformUI.isVoid(customerPaginationData)) {
			customerPaginationData = new YRCPaginationData(3, null);
		}
		return customerPaginationData;

	}

	/**
	 * This method initializes the scrolled composite that holds the
	 * announcements.
	 */
	private void createAnnouncementScrolledComposite() {
		// The scroller fills and grabs both directions inside the announcements panel.
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.grabExcessVerticalSpace = true;
		gridData14.verticalAlignment = GridData.FILL;
		scrolledComposite1 = new ScrolledComposite(cmpstAnnouncement,
				SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite1.setLayoutData(gridData14);
		scrolledComposite1.setData("yrc:customType", "TaskComposite");
		scrolledComposite1.setData("name", "scrolledCOmposite1");
		// With both expand flags, content smaller than the viewport is stretched to fill it, and
		// scroll bars appear only when the viewport is smaller than the minimum size.
		scrolledComposite1.setExpandVertical(true);
		scrolledComposite1.setExpandHorizontal(true);
		createAnnouncementComposite();
		// composite1 is created by the call above, so it exists before it becomes the content.
		scrolledComposite1.setContent(composite1);

		// The minimum size is computed while composite1 is still empty. Panels added later do not
		// change it here.
		scrolledComposite1.setMinSize(composite1.computeSize(SWT.DEFAULT, SWT.DEFAULT,
				true));

	}

	/**
	 * Lazily created order pagination, handed out through setPagination index 0.
	 */
	private YRCPaginationData getOrderPaginationData() {
		if (YRCPlatformUI.isVoid(orderPaginationData)) {
			orderPaginationData = new YRCPaginationData(3, null);
		}
		return orderPaginationData;
	}

	/**
	 * This method initializes the composite that holds the announcement
	 * panels.
	 */
	private void createAnnouncementComposite() {
		// One column, so announcement panels stack vertically in child order.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 3;
		gridLayout.marginWidth = 3;
		composite1 = new Composite(scrolledComposite1, SWT.NONE);
		composite1.setLayout(gridLayout);
		composite1.setData("yrc:customType", "TaskComposite");
		composite1.setData("name", "announcementComposite");

	}

	/**
	 * Index 0 selects order, 1 item, 2 customer and 3 quote pagination. Any other index leaves
	 * paginationData unchanged.
	 */
	public void setPagination(int pageIndex) {
		// For example, setPagination(1) followed by getPaginationData returns the cached item
		// object, and a later setPagination(3) makes it return the quote object instead. Before
		// any call, getPaginationData creates a separate general object.
		switch (pageIndex) {
			case 0 :
				paginationData = getOrderPaginationData();
				break;
			case 1 :
				paginationData = getItemPaginationData();
				break;
			case 2 :
				paginationData = getCustomerPaginationData();
				break;
			case 3 :
				paginationData = getQuotePaginationData();
				break;

		}

	}
	/**
	 * input must be a DOM Element with an InboxKey attribute, because the panel name is derived
	 * from it for later removal. composite1 exists only when the announcement permission check in
	 * createBottomPanel passed.
	 */
	void createAnnouncementPanel(Object input) {
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		// The panel is built with composite1 as parent and gets the raw input object.
		YCDAnnouncementPanel panel = new YCDAnnouncementPanel(
				composite1, SWT.BORDER, input);
		panel.setLayout(gridLayout);
		// removeAnnouncementPanel casts this layout data to GridData to set exclude, so it must
		// stay a GridData.
		panel.setLayoutData(gridData);
		// moveAbove(null) puts the newest panel first among composite1's children, so it appears
		// at the top.
		panel.moveAbove(null);
		// For example, an InboxKey of A1 gives the name A1composite, which removeAnnouncementPanel
		// rebuilds from the same attribute to find the panel.
		panel.setData("name", ((Element) input).getAttribute("InboxKey")
				+ "composite");

	}

	/**
	 * Same field as getPageBehavior.
	 */
	public YCDQuickAccessBehavior getMyBehavior() {
		return myBehavior;
	}


	/**
	 * Matches the name that createAnnouncementPanel assigns (InboxKey + "composite") and hides
	 * only the first match. The panel is hidden, not disposed.
	 */
	public void removeAnnouncementPanel(Element object) {
		String inboxKey = object.getAttribute("InboxKey");
		// Reads composite1 directly, so the announcement permission must have created it.
		org.eclipse.swt.widgets.Control[] children = composite1
				.getChildren();
		// Children are in stacking order, and each new panel was moved above the others, so the
		// first match is the most recently added panel with that key.
		for (Control control : children) {
			if (control instanceof YCDAnnouncementPanel) {
				String name = (String) control.getData("name");
				if ((inboxKey + "composite").equals(name)) {
					((GridData) control.getLayoutData()).exclude = true;
					control.setVisible(false);
					// Only the first matching panel is hidden. Any other panel with the same key
					// stays visible.
					break;

				}
			}
		}

	}

	/**
	 * Scrolls the page on arrow or page keys, but only for controls carrying non-empty "name"
	 * data. Controls without a name are ignored.
	 */
	private KeyAdapter keyListener = new KeyAdapter() {

		public void keyPressed(KeyEvent e) {
			// Of the controls created in this class that get this listener, only the customer text
			// fields, the entitlement search field, the two radio buttons and the customer search
			// button carry a name. Keys pressed in the order, item or quote fields therefore never
			// scroll.
			Widget ctrl = e.widget;
			// The cast assumes "name" data is a String, as every setData("name", ...) call in this
			// class stores.
			String ctrlName = (String) ctrl.getData("name");
			if (!YRCPlatformUI.isVoid(ctrlName)) {
				if (YRCPlatformUI.equals(ctrlName, "txtItemId")) {
					if (e.character == SWT.CR) {
					}
				}
				// The name passed on is read from the event source, not from the ctrlName checked
				// above.
				getKey(e, (String) ((Control) e.getSource()).getData("name"));
			}
			}
	};

	/**
	 * Scrolls the page when an arrow or page key is pressed.
	 * 
	 * @param e
	 * @param ctrlName
	 */
	private void getKey(KeyEvent e, String ctrlName) {		

		Widget ctrl = e.widget;

		if (ctrl instanceof Combo || ctrl instanceof Button
				&& ctrl.getStyle() == SWT.RADIO) {
		}

		// Arrow and page keys both scroll by a full page increment. Any other key does nothing.
		if (e.keyCode == SWT.ARROW_DOWN || e.keyCode == SWT.PAGE_DOWN) {
			// Down arrow and Page Down both scroll by the full page increment, not by the line
			// increment.
			pageDownUp("down");			
		} else if (e.keyCode == SWT.ARROW_UP || e.keyCode == SWT.PAGE_UP) {
			pageDownUp("up");
		}

	}

	

	/**
	 * This method is to handle directional key events. Display correct panel on the screen.
	 * 
	 * @param direction
	 */
	private void pageDownUp(String direction) {
		// The increments must be set before the current selection and page increment are read
		// below.
		setScrollBarIntervals();		
		// With selection 0 and a page increment of 600, "down" sets the origin to (0, 600), and a
		// following "up" reads selection 600 and returns to (0, 0). A direction other than "down"
		// or "up" changes nothing.
		if (YRCPlatformUI.equals(direction, "down")) {
			// Moves the vertical origin by one page increment from the current scroll bar
			// selection. The horizontal origin is always reset to 0.
			scrolledComposite.setOrigin(0, scrBarforLines.getSelection()
					+ scrBarforLines.getPageIncrement());
			// Lays out all descendants again after the origin moves.
			scrolledComposite.layout(true, true);
		} else if (YRCPlatformUI.equals(direction, "up")) {
			// The upward move subtracts the same page increment that the downward branch adds.
			scrolledComposite.setOrigin(0, scrBarforLines.getSelection()
					- scrBarforLines.getPageIncrement());
			scrolledComposite.layout(true, true);
		}
	}
	
	// Computes the scroll increments once, from the current page and panel heights.
	public void setScrollBarIntervals() {

		// The body runs only while scrBarforLines is unset, so later resizes of the page or the
		// content keep the increments from the first call.
		if (YRCPlatformUI.isVoid(scrBarforLines)) {
			scrBarforLines = scrolledComposite.getVerticalBar();
			// The line height is the full height of the main content, not the height of one row of
			// fields.
			int lineHeight = mainComposite.getSize().y;
			int panelHeight = scrolledComposite.getSize().y;

			// Both operands are ints, so the division already truncates before Math.floor sees it.
			int displayableLines = (int) Math.floor(panelHeight / lineHeight);
			// With a 700-pixel viewport and 300-pixel content, displayableLines is 700 / 300 = 2,
			// so the page increment becomes 2 × 300 = 600 and the line increment 300.
			int pageHeight = lineHeight * displayableLines;

			scrBarforLines.setIncrement(lineHeight);
			scrBarforLines.setPageIncrement(pageHeight);
		}

	}

	
	/**
	 * Recursively attaches listeners. Composites get the mouse listener and are descended into.
	 * Labels get only the mouse listener. Combos get only the key listener. Every other control
	 * gets both.
	 */
	public void setListeners(Composite pnl) {
		// Only the children that exist at call time are visited. Controls added later get neither
		// listener from this walk.
		Control[] ctrl = pnl.getChildren();
		for (int k = 0; k < ctrl.length; k++) {
			if (ctrl[k] instanceof Combo) {
			}
			if (ctrl[k] instanceof Composite) {
				((Composite) ctrl[k]).addMouseListener(mouseListener);
				// The walk descends into every composite, including scrolled composites and inner
				// panels, so listeners reach leaf controls at any depth.
				setListeners((Composite) ctrl[k]);
			} else {
				if (ctrl[k] instanceof Label) {
					((Label) ctrl[k]).addMouseListener(mouseListener);
				}
				else if(ctrl[k] instanceof Combo){
					((Combo) ctrl[k]).addKeyListener(keyListener);
				}
				else {
					// Text fields and buttons, radio buttons included, take this branch and get
					// both the key and the mouse listener.
					ctrl[k].addKeyListener(keyListener);
					ctrl[k].addMouseListener(mouseListener);
				}
			}

		}
	}

	/**
	 * Only a left-button press moves focus. A click on a label focuses the label's parent
	 * composite.
	 */
	private MouseAdapter mouseListener = new MouseAdapter() {

		public void mouseDown(MouseEvent e) {
			// Button 1 is the left button. Other buttons are ignored.
			if (e.button == 1) {
				Widget ctrl = e.widget;

				// In SWT, Composite.setFocus first offers focus to a child that can take it, so a
				// click on a panel's blank area can focus one of its fields.
				if (ctrl instanceof Composite) {
					((Composite) ctrl).setFocus();
				} else if (ctrl instanceof Label) {
					((Label) ctrl).getParent().setFocus();
				}
			}

		}
	};
	

	
}
