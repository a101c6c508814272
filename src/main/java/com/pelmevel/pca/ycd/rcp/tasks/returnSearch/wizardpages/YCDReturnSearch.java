/*
 * Builds the SWT screen for searching return orders. It has a criteria area with basic and
 * advanced panels, an order-by row with a search button, and a results area made of a table, a
 * pagination panel and a history/recent link. Every SWT listener forwards its event, together with
 * the widget's name string, to YCDReturnSearchHelper, which also paints several panels and
 * supplies text for one table column. Once all widgets exist, setBindingForComponents attaches a
 * binding object to each control that ties it to source paths in models such as SearchCriteria and
 * to target paths under /Order. Construction runs in a fixed order: helper, widgets, bindings,
 * then YCDReturnSearchBehavior. The field utilities and the search, reset and hide methods go
 * through that behavior, so they work only after the constructor returns.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Search-and-list screen for return orders. Widgets are built here, bound to XML model paths, and
 * their events are passed to the helper under each widget's name string. Those names must stay in
 * step with the names used in setBindingForComponents and by the behavior.
 */
public class YCDReturnSearch
			extends Composite
			implements IYRCPaginatedSearchAndListComposite {
	
	/**
	 * The behavior is built last in the constructor from the already-bound helper, so this field
	 * is still null while initialize and setBindingForComponents run. The delegates search,
	 * resetSearchCriteria and hide dereference it as well, so they also need a finished
	 * constructor. getBehavior simply returns whatever is stored here.
	 */
	private YCDReturnSearchBehavior myBehavior;
	/**
	 * The constructor hands this string to both the helper and the behavior, and getFormId returns
	 * it, so all three report one identity for the screen. The field is public, static and not
	 * final. A change made after a screen is built would make getFormId disagree with what that
	 * screen's helper and behavior were given.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizardpages.YCDReturnSearch";
	
	/**
	 * Only setWizBehavior assigns this field and only getWizardBehavior reads it. The constructor
	 * leaves it null.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Assigned before any widget exists. The anonymous listeners, paint listeners and the column
	 * text provider do not copy this reference. They read the field each time an event fires, so
	 * they always reach the helper stored here.
	 */
	private YCDReturnSearchHelper helper;
	
	/**
	 * The widget fields are package-private, and each one is assigned once, by the create method
	 * that builds its widget during initialize. They stay null until initialize returns, and every
	 * text field declared here later receives a YRCTextBindingData.
	 */
	Text txtOrderNo;
	Text txtSalesOrderNo;
	Text txtEmail;
	Text txtPhoneNo;
	Text txtFirstName;
	Text txtLastName;
	Text txtZipCode;
	Text txtCustomerID;
	Text txtCardInfo;
	Text txtFromDate;
	Text txtToDate;
	Button bttnOpen;
	Button bttnRecent;
	Button bttnHistory;
	Button bttnAll;
	Button btnFromDateCalendar;
	Button btnToDateCalendar;
	Button rbtnConfirmedOrders;
	Button rbtnDraftOrders;
	Button cbxStoreOrders;
	Button btnSearch;
	Button btnReset;
	Link lnkHistoryRecentSwitch;
	/**
	 * The ten columns are created in this declared order. The column binding array in
	 * setBindingForComponents follows the same order, from index 0 for clmOrderNo to index 9 for
	 * clmOrderTotal.
	 */
	TableColumn clmOrderNo;
	TableColumn tblClmnOriginalOrderNo;
	TableColumn clmCustomerID;
	TableColumn clmCustomerLastName;
	TableColumn clmCustomerFirstName;
	TableColumn clmCustomerZipCode;
	TableColumn clmAddress;
	TableColumn clmStatus;
	TableColumn clmOrderDate;
	TableColumn clmOrderTotal;
	/**
	 * Every label declared here gets a YRCLabelBindingData in setBindingForComponents, under a
	 * binding name equal to the field name.
	 */
	Label lblSearchCriteriaTitle;
	Label lblExpandCollapseIcon;
	Label lblEnterpriseCode;
	Label lblBasicSearchCriteriaTitle;
	Label lblReturnOrderNo;
	Label lblOriginalOrderNo;
	Label lblEmail;
	Label lblPhoneNo;
	Label lblFirstName;
	Label lblLastName;
	Label lblZipCode;
	Label lblAdvancedSearchCriteriaTitle;
	Label lblReturnOrderState;
	Label lblCustomerID;
	Label lblCardInfo;
	Label lblOrderDate;
	Label lblFromDate;
	Label lblToDate;
	Label lblOrderBy1;
	Label lblResultsTitle;
	/**
	 * Code in this class only creates the empty table and its columns. Rows are supplied through
	 * the table binding set up in setBindingForComponents.
	 */
	Table tblSearchResults;
	/**
	 * Every combo declared here is created READ_ONLY and receives a YRCComboBindingData. The seven
	 * that sit beside a text field take their lists from the QueryTypeList model, and the two
	 * order-by combos take theirs from the OrderBy model.
	 */
	Combo cmbEnterprise;
	Combo cmbOrderNo;
	Combo cmbSalesOrderNo;
	Combo cmbEmailID;
	Combo cmbPhoneNo;
	Combo cmbFirstName;
	Combo cmbLastName;
	Combo cmbCustomerID;
	Combo cmbOrderBy;
	Combo cmbOrderByDirection;
	/**
	 * These composites are layout containers and none of them gets a binding. The five that have
	 * paint listeners pass the helper the same string that they store as their "name" data.
	 */
	Composite pnlRoot;
	Composite pnlSearchTop;
	Composite pnlSearchCriteriaTitle;
	Composite pnlSearchCriteria;
	Composite cmpstEnterpriseCode;
	Composite pnlBasicSearchCriteria;
	Composite pnlBasicSearchCriteriaTitle;
	Composite pnlBasicSearchCriteriaBody;
	Composite pnlAdvancedSearchCriteria;
	Composite pnlAdvancedSearchCriteriaTitle;
	Composite pnlAdvancedSearchCriteriaBody;
	Composite cmpstReturnOrderState;
	Composite pnlOrderDate;
	/**
	 * Created with a four-column grid and no children, so the cell it occupies shows nothing of
	 * its own.
	 */
	Composite cmpst1;
	/**
	 * Despite its prefix this is a Composite. It holds the confirmed and draft radio buttons.
	 */
	Composite cbxDraftOrder;
	Composite pnlButtons;
	Composite pnlOrderByOptions;
	Composite cmpstSearchResultsAndControls;
	Composite pnlResultsHeader;
	/**
	 * Declared as Composite, but createCmpPaginationPanel always assigns a YCDPaginationPanel to
	 * it.
	 */
	Composite cmpPaginationPanel;
	Composite pnlHistoryRecentSwitch;
	
	/**
	 * Passes null as the input, so the helper and the behavior are both constructed with a null
	 * input object.
	 */
	public YCDReturnSearch(Composite parent, int style) {
		this(parent, style, null);
	}
	
	/**
	 * The order of steps matters. The helper is created first because every listener calls it.
	 * screenInitialized runs only after all widgets exist. Bindings are registered after that, and
	 * bindingRegistered follows. The behavior is created last, so myBehavior stays null until the
	 * constructor ends. enableField, excludeField, showField, setEditable and setText would throw
	 * NullPointerException if called before then.
	 */
	public YCDReturnSearch(Composite parent, int style, Object input) {
		// The SWT Composite has to exist before any child widget can name this object as its
		// parent.
		super(parent, style);
		// Listeners built in initialize capture this field, so it has to be assigned before
		// initialize runs.
		helper = new YCDReturnSearchHelper(this, FORM_ID, input);
		initialize();
		// Runs after every widget and listener exists but before any control carries a binding
		// definition. At this point the helper sees the full widget tree without binding data.
		helper.screenInitialized();
		// setBindingForComponents reads every widget field, so it must run after initialize.
		// Running it earlier would hit null fields.
		setBindingForComponents();
		// By now every bound control holds its binding object under its setData key. The helper
		// has already received each of these objects through its setAdditional…BindingAttributes
		// calls.
		helper.bindingRegistered();
		// The behavior receives the helper that was already bound. helper.setBehavior then links
		// the two in the other direction.
		myBehavior = new YCDReturnSearchBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	/**
	 * The outer composite is named "this" and uses a one-column grid with no margins or spacing,
	 * so pnlRoot, its only child, fills it edge to edge.
	 */
	private void initialize() {
		this.setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		// The whole widget tree is built from here. Each create method attaches its widgets to a
		// parent made by an earlier call, so the calls must keep their nesting order.
		createPnlRoot();
	}

	/**
	 * pnlRoot stacks three rows in a single column: the criteria block, the button bar, then the
	 * results area. GridLayout places children in creation order, so reordering the three create
	 * calls below reorders the screen.
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// The yrc:customType entries set throughout this class are string tags stored in the
		// widget's data map. This class never reads them back.
		pnlRoot.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 2;
		pnlRootlayout.verticalSpacing = 0;
		pnlRootlayout.marginHeight = 2;
		pnlRootlayout.marginWidth = 2;
		pnlRoot.setLayout(pnlRootlayout);
		// Only the results area, built third, grabs extra vertical space. When the screen grows,
		// the results stretch while the criteria block and the button bar keep their preferred
		// height.
		createPnlSearchTop();
		createPnlButtons();
		createCmpstSearchResultsAndControls();
	}

	/**
	 * Stacks the results header, the table, the pagination panel and the history/recent switch in
	 * one column with no margins, in that order.
	 */
	private void createCmpstSearchResultsAndControls() {
		cmpstSearchResultsAndControls = new Composite(pnlRoot, SWT.NONE);
		cmpstSearchResultsAndControls.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstSearchResultsAndControls.setData("name", "cmpstSearchResultsAndControls");
		GridData cmpstSearchResultsAndControlslayoutData = new GridData();
		cmpstSearchResultsAndControlslayoutData.horizontalAlignment = GridData.FILL;
		cmpstSearchResultsAndControlslayoutData.verticalAlignment = GridData.FILL;
		cmpstSearchResultsAndControlslayoutData.grabExcessHorizontalSpace = true;
		cmpstSearchResultsAndControlslayoutData.grabExcessVerticalSpace = true;
		cmpstSearchResultsAndControls.setLayoutData(cmpstSearchResultsAndControlslayoutData);
		GridLayout cmpstSearchResultsAndControlslayout = new GridLayout(1, false);
		cmpstSearchResultsAndControlslayout.horizontalSpacing = 0;
		cmpstSearchResultsAndControlslayout.verticalSpacing = 0;
		cmpstSearchResultsAndControlslayout.marginHeight = 0;
		cmpstSearchResultsAndControlslayout.marginWidth = 0;
		cmpstSearchResultsAndControls.setLayout(cmpstSearchResultsAndControlslayout);
		createPnlResultsHeader();
		// Of these four rows only the table grabs vertical space, so added height goes to the
		// table while the header, the pagination panel and the switch keep their size.
		createTblSearchResults();
		createCmpPaginationPanel();
		createPnlHistoryRecentSwitch();
	}

	private void createCmpPaginationPanel() {
		// This class only places and names the pagination panel. Its GridData fills the width but
		// does not grab extra height.
		cmpPaginationPanel = new YCDPaginationPanel(cmpstSearchResultsAndControls, SWT.NONE);
		cmpPaginationPanel.setData("name", "cmpPaginationPanel");
		GridData cmpPaginationPanellayoutData = new GridData();
		cmpPaginationPanellayoutData.horizontalAlignment = GridData.FILL;
		cmpPaginationPanellayoutData.verticalAlignment = GridData.FILL;
		cmpPaginationPanellayoutData.grabExcessHorizontalSpace = true;
		cmpPaginationPanel.setLayoutData(cmpPaginationPanellayoutData);
	}
	
	/**
	 * Package-private, so only classes in this package can reach the pagination panel this way.
	 * The declared return type hides that the panel is a YCDPaginationPanel.
	 */
	Composite getCmpPaginationPanel()
	{
		return cmpPaginationPanel;
	}

	/**
	 * The switch sits in its own one-column row below the pagination panel. Its link is
	 * END-aligned and grabs spare width, which pushes it to the right edge.
	 */
	private void createPnlHistoryRecentSwitch() {
		pnlHistoryRecentSwitch = new Composite(cmpstSearchResultsAndControls, SWT.NONE);
		pnlHistoryRecentSwitch.setBackgroundMode(SWT.INHERIT_NONE);
		pnlHistoryRecentSwitch.setData("name", "pnlHistoryRecentSwitch");
		GridData pnlHistoryRecentSwitchlayoutData = new GridData();
		pnlHistoryRecentSwitchlayoutData.horizontalAlignment = GridData.FILL;
		pnlHistoryRecentSwitchlayoutData.verticalAlignment = SWT.CENTER;
		pnlHistoryRecentSwitchlayoutData.grabExcessHorizontalSpace = true;
		pnlHistoryRecentSwitch.setLayoutData(pnlHistoryRecentSwitchlayoutData);
		GridLayout pnlHistoryRecentSwitchlayout = new GridLayout(1, false);
		pnlHistoryRecentSwitchlayout.marginHeight = 2;
		pnlHistoryRecentSwitch.setLayout(pnlHistoryRecentSwitchlayout);
		// Unlike most controls here, the link gets no "name" data entry. The helper knows it only
		// by the string in its listener and by its binding name.
		lnkHistoryRecentSwitch = new Link(pnlHistoryRecentSwitch, SWT.NONE);
		GridData lnkHistoryRecentSwitchlayoutData = new GridData();
		lnkHistoryRecentSwitchlayoutData.horizontalAlignment = SWT.END;
		lnkHistoryRecentSwitchlayoutData.verticalAlignment = SWT.CENTER;
		lnkHistoryRecentSwitchlayoutData.grabExcessHorizontalSpace = true;
		lnkHistoryRecentSwitch.setLayoutData(lnkHistoryRecentSwitchlayoutData);
		// The link starts out offering the history view. Its selection goes to the helper, and the
		// binding also maps it to the history/recent switch action.
		lnkHistoryRecentSwitch.setText("View_History_Orders");
		SelectionListener lnkHistoryRecentSwitchSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Only widgetSelected is forwarded. The default-selection callback below is left
				// empty.
				helper.widgetSelected(e, "lnkHistoryRecentSwitch");
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		lnkHistoryRecentSwitch.addSelectionListener(lnkHistoryRecentSwitchSelectionListener);
		// The selection listener is also stored under yrc:validationSet on the store-orders
		// checkbox, both calendar buttons and both draft/confirmed radios. The text fields and
		// combos register their listeners without this data entry.
		lnkHistoryRecentSwitch.setData("yrc:validationSet", lnkHistoryRecentSwitchSelectionListener);
	}

	private void createTblSearchResults() {
		// MULTI allows several rows to be selected at once. FULL_SELECTION highlights the whole
		// row.
		tblSearchResults = new Table(cmpstSearchResultsAndControls, SWT.FULL_SELECTION | SWT.MULTI);
		// No TableColumn gets header text in this method. The columns are created with only a
		// width and the resize and move flags.
		tblSearchResults.setHeaderVisible(true);
		tblSearchResults.setLinesVisible(true);
		tblSearchResults.setData("name", "tblSearchResults");
		GridData tblSearchResultslayoutData = new GridData();
		tblSearchResultslayoutData.horizontalAlignment = GridData.FILL;
		tblSearchResultslayoutData.verticalAlignment = GridData.FILL;
		tblSearchResultslayoutData.grabExcessHorizontalSpace = true;
		tblSearchResultslayoutData.grabExcessVerticalSpace = true;
		tblSearchResults.setLayoutData(tblSearchResultslayoutData);
		// Key releases and double clicks on the results table go to the helper under the table's
		// name.
		tblSearchResults.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				helper.keyReleased(e, "tblSearchResults");
			}
		});
		tblSearchResults.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				// SWT also raises widgetDefaultSelected for a double click on a table row, but the
				// selection listener below leaves that callback empty. A double click therefore
				// reaches the helper as mouseDoubleClick rather than as a default selection.
				helper.mouseDoubleClick(e, "tblSearchResults");
			}
		});
		SelectionListener tblSearchResultsSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Every change of row selection is forwarded under the table's name, including
				// changes to the multi-row selection that SWT.MULTI allows. This listener is not
				// stored under yrc:validationSet.
				helper.widgetSelected(e, "tblSearchResults");
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		tblSearchResults.addSelectionListener(tblSearchResultsSelectionListener);
		// The initial widths in creation order are 90, 94, 80, 80, 80, 80, 95, 55, 105 and 106
		// pixels, which add up to 865. The 80 pixels of the zip code column are part of that
		// total.
		clmOrderNo = new TableColumn(tblSearchResults, SWT.LEFT);
		clmOrderNo.setWidth(90);
		clmOrderNo.setResizable(true);
		// setMoveable(false) on every column stops the user from dragging columns into a new
		// order. The on-screen position of each column therefore stays equal to its index in the
		// column binding array.
		clmOrderNo.setMoveable(false);
		tblClmnOriginalOrderNo = new TableColumn(tblSearchResults, SWT.LEFT);
		tblClmnOriginalOrderNo.setWidth(94);
		tblClmnOriginalOrderNo.setResizable(true);
		tblClmnOriginalOrderNo.setMoveable(false);
		clmCustomerID = new TableColumn(tblSearchResults, SWT.LEFT);
		clmCustomerID.setWidth(80);
		clmCustomerID.setResizable(true);
		clmCustomerID.setMoveable(false);
		clmCustomerLastName = new TableColumn(tblSearchResults, SWT.LEFT);
		clmCustomerLastName.setWidth(80);
		clmCustomerLastName.setResizable(true);
		clmCustomerLastName.setMoveable(false);
		clmCustomerFirstName = new TableColumn(tblSearchResults, SWT.LEFT);
		clmCustomerFirstName.setWidth(80);
		clmCustomerFirstName.setResizable(true);
		clmCustomerFirstName.setMoveable(false);
		clmCustomerZipCode = new TableColumn(tblSearchResults, SWT.LEFT);
		clmCustomerZipCode.setWidth(80);
		clmCustomerZipCode.setResizable(true);
		clmCustomerZipCode.setMoveable(false);
		clmAddress = new TableColumn(tblSearchResults, SWT.LEFT);
		clmAddress.setWidth(95);
		clmAddress.setResizable(true);
		clmAddress.setMoveable(false);
		clmStatus = new TableColumn(tblSearchResults, SWT.LEFT);
		clmStatus.setWidth(55);
		clmStatus.setResizable(true);
		clmStatus.setMoveable(false);
		clmOrderDate = new TableColumn(tblSearchResults, SWT.LEFT);
		clmOrderDate.setWidth(105);
		clmOrderDate.setResizable(true);
		clmOrderDate.setMoveable(false);
		// The total column is right-aligned, unlike the others.
		clmOrderTotal = new TableColumn(tblSearchResults, SWT.RIGHT);
		clmOrderTotal.setWidth(106);
		clmOrderTotal.setResizable(true);
		clmOrderTotal.setMoveable(false);
	}

	private void createPnlResultsHeader() {
		pnlResultsHeader = new Composite(cmpstSearchResultsAndControls, SWT.NONE);
		pnlResultsHeader.setBackgroundMode(SWT.INHERIT_NONE);
		pnlResultsHeader.setData("name", "pnlResultsHeader");
		GridData pnlResultsHeaderlayoutData = new GridData();
		pnlResultsHeaderlayoutData.horizontalAlignment = GridData.FILL;
		pnlResultsHeaderlayoutData.verticalAlignment = GridData.FILL;
		pnlResultsHeaderlayoutData.grabExcessHorizontalSpace = true;
		pnlResultsHeader.setLayoutData(pnlResultsHeaderlayoutData);
		// The header row holds only the title label. It has 3-pixel vertical and 4-pixel
		// horizontal margins and fills the width without grabbing extra height.
		pnlResultsHeader.setData("yrc:customType", "PanelHeader");
		GridLayout pnlResultsHeaderlayout = new GridLayout(1, false);
		pnlResultsHeaderlayout.horizontalSpacing = 0;
		pnlResultsHeaderlayout.verticalSpacing = 0;
		pnlResultsHeaderlayout.marginHeight = 3;
		pnlResultsHeaderlayout.marginWidth = 4;
		pnlResultsHeader.setLayout(pnlResultsHeaderlayout);
		// Panel painting is delegated to the helper, keyed by panel name.
		pnlResultsHeader.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlResultsHeader");
			}
		});
		// The title label grabs horizontal space but does not fill it, so it stays at the left of
		// the header.
		lblResultsTitle = new Label(pnlResultsHeader, SWT.LEFT);
		GridData lblResultsTitlelayoutData = new GridData();
		lblResultsTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblResultsTitlelayoutData.grabExcessHorizontalSpace = true;
		lblResultsTitle.setLayoutData(lblResultsTitlelayoutData);
		lblResultsTitle.setData("yrc:customType", "NoTheme");
		lblResultsTitle.setText("Recent_Return_Order_List");
	}

	/**
	 * The search area stacks the criteria title row above the criteria body in one column with
	 * 1-pixel margins. The title row is created first, so it appears on top.
	 */
	private void createPnlSearchTop() {
		pnlSearchTop = new Composite(pnlRoot, SWT.NONE);
		pnlSearchTop.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchTop.setData("name", "pnlSearchTop");
		GridData pnlSearchToplayoutData = new GridData();
		pnlSearchToplayoutData.horizontalAlignment = GridData.FILL;
		pnlSearchToplayoutData.verticalAlignment = GridData.FILL;
		pnlSearchToplayoutData.grabExcessHorizontalSpace = true;
		pnlSearchTop.setLayoutData(pnlSearchToplayoutData);
		GridLayout pnlSearchToplayout = new GridLayout(1, false);
		pnlSearchToplayout.horizontalSpacing = 0;
		pnlSearchToplayout.verticalSpacing = 0;
		pnlSearchToplayout.marginHeight = 1;
		pnlSearchToplayout.marginWidth = 1;
		pnlSearchTop.setLayout(pnlSearchToplayout);
		pnlSearchTop.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlSearchTop");
			}
		});
		// The title row has to be created before the criteria body, because the single-column grid
		// lays children out top to bottom in creation order.
		createPnlSearchCriteriaTitle();
		createPnlSearchCriteria();
	}

	private void createPnlSearchCriteria() {
		pnlSearchCriteria = new Composite(pnlSearchTop, SWT.NONE);
		pnlSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchCriteria.setData("name", "pnlSearchCriteria");
		GridData pnlSearchCriterialayoutData = new GridData();
		pnlSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
		pnlSearchCriterialayoutData.verticalAlignment = GridData.FILL;
		pnlSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlSearchCriterialayoutData.grabExcessVerticalSpace = true;
		pnlSearchCriteria.setLayoutData(pnlSearchCriterialayoutData);
		// Two columns place the basic and advanced criteria panels side by side. The excluded
		// enterprise row above them takes no space.
		GridLayout pnlSearchCriterialayout = new GridLayout(2, false);
		pnlSearchCriteria.setLayout(pnlSearchCriterialayout);
		// Creation order matters in this two-column grid. The enterprise row comes first but is
		// excluded, so the basic panel lands in the first column and the advanced panel in the
		// second column of the same row. If the exclusion were lifted, the enterprise row,
		// spanning both columns, would take the first row and push both panels down one row.
		createCmpstEnterpriseCode();
		createPnlBasicSearchCriteria();
		createPnlAdvancedSearchCriteria();
	}

	private void createCmpstEnterpriseCode() {
		cmpstEnterpriseCode = new Composite(pnlSearchCriteria, SWT.NONE);
		cmpstEnterpriseCode.setBackgroundMode(SWT.INHERIT_NONE);
		// This panel is both hidden and excluded. setVisible alone would leave an empty row, and
		// exclude alone would not hide it. It spans both columns of pnlSearchCriteria.
		cmpstEnterpriseCode.setVisible(false);
		cmpstEnterpriseCode.setData("name", "cmpstEnterpriseCode");
		GridData cmpstEnterpriseCodelayoutData = new GridData();
		cmpstEnterpriseCodelayoutData.horizontalAlignment = GridData.FILL;
		cmpstEnterpriseCodelayoutData.verticalAlignment = SWT.CENTER;
		cmpstEnterpriseCodelayoutData.grabExcessHorizontalSpace = true;
		cmpstEnterpriseCodelayoutData.horizontalSpan = 2;
		cmpstEnterpriseCodelayoutData.exclude = true;
		cmpstEnterpriseCode.setLayoutData(cmpstEnterpriseCodelayoutData);
		GridLayout cmpstEnterpriseCodelayout = new GridLayout(2, false);
		cmpstEnterpriseCodelayout.marginHeight = 0;
		cmpstEnterpriseCode.setLayout(cmpstEnterpriseCodelayout);
		// The enterprise panel uses a two-column grid: a right-aligned label, then a combo that
		// fills the rest of the width.
		lblEnterpriseCode = new Label(cmpstEnterpriseCode, SWT.LEFT);
		GridData lblEnterpriseCodelayoutData = new GridData();
		lblEnterpriseCodelayoutData.horizontalAlignment = SWT.END;
		lblEnterpriseCodelayoutData.verticalAlignment = SWT.CENTER;
		lblEnterpriseCode.setLayoutData(lblEnterpriseCodelayoutData);
		lblEnterpriseCode.setText("RS_Enterprise");
		// READ_ONLY combos only allow choosing from the bound list. Typed values are not accepted.
		cmbEnterprise = new Combo(cmpstEnterpriseCode, SWT.READ_ONLY);
		GridData cmbEnterpriselayoutData = new GridData();
		cmbEnterpriselayoutData.horizontalAlignment = GridData.FILL;
		cmbEnterprise.setLayoutData(cmbEnterpriselayoutData);
		SelectionListener cmbEnterpriseSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "cmbEnterprise");
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		cmbEnterprise.addSelectionListener(cmbEnterpriseSelectionListener);
	}

	/**
	 * BEGINNING alignment keeps this panel at the top of its cell. When the basic panel is taller,
	 * the advanced panel stays top-aligned with blank space below it, and the basic panel uses the
	 * same alignment.
	 */
	private void createPnlAdvancedSearchCriteria() {
		pnlAdvancedSearchCriteria = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlAdvancedSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteria.setData("name", "pnlAdvancedSearchCriteria");
		GridData pnlAdvancedSearchCriterialayoutData = new GridData();
		pnlAdvancedSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
		pnlAdvancedSearchCriterialayoutData.verticalAlignment = SWT.BEGINNING;
		pnlAdvancedSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlAdvancedSearchCriteria.setLayoutData(pnlAdvancedSearchCriterialayoutData);
		GridLayout pnlAdvancedSearchCriterialayout = new GridLayout(1, false);
		// One-pixel spacing and margins keep the title and body close together, and the body grabs
		// whatever height is left.
		pnlAdvancedSearchCriterialayout.verticalSpacing = 1;
		pnlAdvancedSearchCriterialayout.marginHeight = 1;
		pnlAdvancedSearchCriterialayout.marginWidth = 1;
		pnlAdvancedSearchCriteria.setLayout(pnlAdvancedSearchCriterialayout);
		pnlAdvancedSearchCriteria.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlAdvancedSearchCriteria");
			}
		});
		// The title is created before the body, so it sits above the body in this one-column grid.
		createPnlAdvancedSearchCriteriaTitle();
		createPnlAdvancedSearchCriteriaBody();
	}

	private void createPnlAdvancedSearchCriteriaBody() {
		pnlAdvancedSearchCriteriaBody = new Composite(pnlAdvancedSearchCriteria, SWT.NONE);
		pnlAdvancedSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteriaBody.setData("name", "pnlAdvancedSearchCriteriaBody");
		GridData pnlAdvancedSearchCriteriaBodylayoutData = new GridData();
		pnlAdvancedSearchCriteriaBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlAdvancedSearchCriteriaBodylayoutData.verticalAlignment = GridData.FILL;
		pnlAdvancedSearchCriteriaBodylayoutData.grabExcessHorizontalSpace = true;
		pnlAdvancedSearchCriteriaBodylayoutData.grabExcessVerticalSpace = true;
		pnlAdvancedSearchCriteriaBody.setLayoutData(pnlAdvancedSearchCriteriaBodylayoutData);
		// Three columns per row: a label, a query-type combo and a text field. Rows with no combo
		// make their field span 2 so the grid stays aligned.
		GridLayout pnlAdvancedSearchCriteriaBodylayout = new GridLayout(3, false);
		pnlAdvancedSearchCriteriaBody.setLayout(pnlAdvancedSearchCriteriaBodylayout);
		// The order-state label and its panel are excluded from layout, so the first cells the
		// grid fills belong to the customer ID row: the label in column one, the combo in column
		// two and the text field in column three.
		lblReturnOrderState = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblReturnOrderStatelayoutData = new GridData();
		lblReturnOrderStatelayoutData.verticalAlignment = SWT.CENTER;
		// The order-state label and its radio group start hidden and excluded, so they take no row
		// in this grid.
		lblReturnOrderStatelayoutData.exclude = true;
		lblReturnOrderState.setLayoutData(lblReturnOrderStatelayoutData);
		lblReturnOrderState.setVisible(false);
		lblReturnOrderState.setText("RS_Order_State");
		createCmpstReturnOrderState();
		lblCustomerID = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblCustomerIDlayoutData = new GridData();
		lblCustomerIDlayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerID.setLayoutData(lblCustomerIDlayoutData);
		lblCustomerID.setText("RS_Customer_ID");
		// This combo uses CENTER alignment instead of FILL, which the basic panel's combos use. It
		// keeps its preferred width and is centred in its column.
		cmbCustomerID = new Combo(pnlAdvancedSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbCustomerIDlayoutData = new GridData();
		cmbCustomerIDlayoutData.horizontalAlignment = SWT.CENTER;
		cmbCustomerID.setLayoutData(cmbCustomerIDlayoutData);
		SelectionListener cmbCustomerIDSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "cmbCustomerID");
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		cmbCustomerID.addSelectionListener(cmbCustomerIDSelectionListener);
		// The customer ID text fills and grabs the third column, so this field absorbs extra width
		// in the advanced body.
		txtCustomerID = new Text(pnlAdvancedSearchCriteriaBody, SWT.BORDER);
		GridData txtCustomerIDlayoutData = new GridData();
		txtCustomerIDlayoutData.horizontalAlignment = GridData.FILL;
		txtCustomerIDlayoutData.grabExcessHorizontalSpace = true;
		txtCustomerID.setLayoutData(txtCustomerIDlayoutData);
		// For Text widgets SWT fires widgetDefaultSelected when Enter is pressed. Only that event
		// is forwarded to the helper, and plain selection is ignored.
		SelectionListener txtCustomerIDSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtCustomerID");
			}
		};
		txtCustomerID.addSelectionListener(txtCustomerIDSelectionListener);
		// The card row has no query-type combo. The label takes column one, and the text field
		// below spans columns two and three.
		lblCardInfo = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblCardInfolayoutData = new GridData();
		lblCardInfolayoutData.verticalAlignment = SWT.CENTER;
		lblCardInfo.setLayoutData(lblCardInfolayoutData);
		lblCardInfo.setText("RS_SVC_CREDIT_Card_No");
		txtCardInfo = new Text(pnlAdvancedSearchCriteriaBody, SWT.BORDER);
		GridData txtCardInfolayoutData = new GridData();
		txtCardInfolayoutData.horizontalAlignment = GridData.FILL;
		txtCardInfolayoutData.grabExcessHorizontalSpace = true;
		txtCardInfolayoutData.horizontalSpan = 2;
		txtCardInfo.setLayoutData(txtCardInfolayoutData);
		SelectionListener txtCardInfoSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtCardInfo");
			}
		};
		txtCardInfo.addSelectionListener(txtCardInfoSelectionListener);
		// The order-date label is aligned to the bottom of its row, while the other labels in this
		// grid are centred.
		lblOrderDate = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblOrderDatelayoutData = new GridData();
		lblOrderDatelayoutData.verticalAlignment = SWT.END;
		lblOrderDate.setLayoutData(lblOrderDatelayoutData);
		lblOrderDate.setText("RS_Order_Date");
		// The rest of this grid fills as follows. lblOrderDate takes column one. pnlOrderDate
		// takes columns two and three of that row and of the next row. The next free cell is
		// column one of that second row, which cmpst1 fills. cbxDraftOrder needs three columns,
		// and no row with a free cell has three left, so it starts a new row. cbxStoreOrders, also
		// spanning three, takes the row after that.
		createPnlOrderDate();
		createCmpst1();
		createCbxDraftOrder();
		// The checkbox forwards its selection to the helper, and its binding writes a Y or N flag
		// into the search input.
		cbxStoreOrders = new Button(pnlAdvancedSearchCriteriaBody, SWT.CHECK);
		GridData cbxStoreOrderslayoutData = new GridData();
		// Spans all 3 columns so the checkbox sits on its own row.
		cbxStoreOrderslayoutData.horizontalSpan = 3;
		cbxStoreOrders.setLayoutData(cbxStoreOrderslayoutData);
		cbxStoreOrders.setData("yrc:customType", "TaskWhiteComposite");
		cbxStoreOrders.setText("Show_Orders_Created_In_Store");
		SelectionListener cbxStoreOrdersSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "cbxStoreOrders");
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		cbxStoreOrders.addSelectionListener(cbxStoreOrdersSelectionListener);
		// The listener is also stored under yrc:validationSet alongside the normal listener
		// registration.
		cbxStoreOrders.setData("yrc:validationSet", cbxStoreOrdersSelectionListener);
	}

	/**
	 * The date panel has its own three-column grid with 2-pixel spacing: a label, a text field and
	 * a calendar button, first for the from date and then for the to date.
	 */
	private void createPnlOrderDate() {
		pnlOrderDate = new Composite(pnlAdvancedSearchCriteriaBody, SWT.NONE);
		pnlOrderDate.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderDate.setData("name", "pnlOrderDate");
		GridData pnlOrderDatelayoutData = new GridData();
		pnlOrderDatelayoutData.horizontalAlignment = GridData.FILL;
		pnlOrderDatelayoutData.verticalAlignment = GridData.FILL;
		pnlOrderDatelayoutData.grabExcessHorizontalSpace = true;
		// The date panel spans 2 columns and 2 rows. That leaves the third column of those rows to
		// cmpst1, and the draft-order row starts after it.
		pnlOrderDatelayoutData.horizontalSpan = 2;
		pnlOrderDatelayoutData.verticalSpan = 2;
		pnlOrderDate.setLayoutData(pnlOrderDatelayoutData);
		// Three columns give the from row and the to row one label, field and button each, so the
		// two rows line up.
		GridLayout pnlOrderDatelayout = new GridLayout(3, false);
		pnlOrderDatelayout.horizontalSpacing = 2;
		pnlOrderDatelayout.verticalSpacing = 2;
		pnlOrderDatelayout.marginHeight = 0;
		pnlOrderDatelayout.marginWidth = 0;
		pnlOrderDate.setLayout(pnlOrderDatelayout);
		lblFromDate = new Label(pnlOrderDate, SWT.LEFT);
		GridData lblFromDatelayoutData = new GridData();
		lblFromDatelayoutData.verticalAlignment = SWT.CENTER;
		lblFromDate.setLayoutData(lblFromDatelayoutData);
		lblFromDate.setText("RS_From");
		// The from-date field fills and grabs its column. Only Enter is forwarded to the helper,
		// and the field's binding marks its value as a Date.
		txtFromDate = new Text(pnlOrderDate, SWT.BORDER);
		GridData txtFromDatelayoutData = new GridData();
		txtFromDatelayoutData.horizontalAlignment = GridData.FILL;
		txtFromDatelayoutData.grabExcessHorizontalSpace = true;
		txtFromDate.setLayoutData(txtFromDatelayoutData);
		SelectionListener txtFromDateSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtFromDate");
			}
		};
		txtFromDate.addSelectionListener(txtFromDateSelectionListener);
		btnFromDateCalendar = new Button(pnlOrderDate, SWT.PUSH);
		// The image is looked up by the key DateLookup, and the to-date button uses the same key.
		btnFromDateCalendar.setImage(YRCPlatformUI.getImage("DateLookup"));
		GridData btnFromDateCalendarlayoutData = new GridData();
		btnFromDateCalendarlayoutData.horizontalAlignment = GridData.CENTER;
		// These size hints fix the button at 17 pixels wide and 19 pixels high, whatever the
		// image's own size.
		btnFromDateCalendarlayoutData.heightHint = 19;
		btnFromDateCalendarlayoutData.widthHint = 17;
		btnFromDateCalendar.setLayoutData(btnFromDateCalendarlayoutData);
		SelectionListener btnFromDateCalendarSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "btnFromDateCalendar");
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		btnFromDateCalendar.addSelectionListener(btnFromDateCalendarSelectionListener);
		btnFromDateCalendar.setData("yrc:validationSet", btnFromDateCalendarSelectionListener);
		lblToDate = new Label(pnlOrderDate, SWT.LEFT);
		GridData lblToDatelayoutData = new GridData();
		lblToDatelayoutData.verticalAlignment = SWT.CENTER;
		lblToDate.setLayoutData(lblToDatelayoutData);
		lblToDate.setText("RS_To");
		txtToDate = new Text(pnlOrderDate, SWT.BORDER);
		GridData txtToDatelayoutData = new GridData();
		txtToDatelayoutData.horizontalAlignment = GridData.FILL;
		txtToDatelayoutData.grabExcessHorizontalSpace = true;
		txtToDate.setLayoutData(txtToDatelayoutData);
		SelectionListener txtToDateSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtToDate");
			}
		};
		txtToDate.addSelectionListener(txtToDateSelectionListener);
		btnToDateCalendar = new Button(pnlOrderDate, SWT.PUSH);
		// This button is wired the same way as the from-date button: same image key, same size
		// hints, and a listener stored under yrc:validationSet. Only the name string
		// btnToDateCalendar differs, and that is how the helper tells the two buttons apart.
		btnToDateCalendar.setImage(YRCPlatformUI.getImage("DateLookup"));
		GridData btnToDateCalendarlayoutData = new GridData();
		btnToDateCalendarlayoutData.horizontalAlignment = GridData.CENTER;
		btnToDateCalendarlayoutData.heightHint = 19;
		btnToDateCalendarlayoutData.widthHint = 17;
		btnToDateCalendar.setLayoutData(btnToDateCalendarlayoutData);
		SelectionListener btnToDateCalendarSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "btnToDateCalendar");
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		btnToDateCalendar.addSelectionListener(btnToDateCalendarSelectionListener);
		btnToDateCalendar.setData("yrc:validationSet", btnToDateCalendarSelectionListener);
	}

	/**
	 * This panel is hidden and excluded like its label, and it spans two columns. If both were
	 * shown and brought back into layout, the label and this panel would fill exactly one
	 * three-column row of the advanced body.
	 */
	private void createCmpstReturnOrderState() {
		cmpstReturnOrderState = new Composite(pnlAdvancedSearchCriteriaBody, SWT.NONE);
		cmpstReturnOrderState.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstReturnOrderState.setVisible(false);
		cmpstReturnOrderState.setData("name", "cmpstReturnOrderState");
		GridData cmpstReturnOrderStatelayoutData = new GridData();
		cmpstReturnOrderStatelayoutData.horizontalAlignment = GridData.FILL;
		cmpstReturnOrderStatelayoutData.verticalAlignment = GridData.FILL;
		cmpstReturnOrderStatelayoutData.grabExcessHorizontalSpace = true;
		cmpstReturnOrderStatelayoutData.grabExcessVerticalSpace = true;
		cmpstReturnOrderStatelayoutData.horizontalSpan = 2;
		cmpstReturnOrderStatelayoutData.exclude = true;
		cmpstReturnOrderState.setLayoutData(cmpstReturnOrderStatelayoutData);
		// Four radio buttons share this parent, so SWT makes them mutually exclusive. No listeners
		// are attached, and they only carry bindings.
		GridLayout cmpstReturnOrderStatelayout = new GridLayout(4, false);
		cmpstReturnOrderStatelayout.horizontalSpacing = 0;
		cmpstReturnOrderStatelayout.verticalSpacing = 0;
		cmpstReturnOrderStatelayout.marginHeight = 0;
		cmpstReturnOrderStatelayout.marginWidth = 0;
		cmpstReturnOrderState.setLayout(cmpstReturnOrderStatelayout);
		// The four radios get bindings that carry only a name, with no source or target path, and
		// no SWT listener is attached to them. Their selection reaches neither the helper nor the
		// search input through code in this class.
		bttnOpen = new Button(cmpstReturnOrderState, SWT.RADIO);
		GridData bttnOpenlayoutData = new GridData();
		bttnOpenlayoutData.horizontalAlignment = SWT.END;
		bttnOpenlayoutData.verticalAlignment = SWT.CENTER;
		bttnOpen.setLayoutData(bttnOpenlayoutData);
		bttnOpen.setData("yrc:customType", "TaskWhiteComposite");
		bttnOpen.setText("Open");
		bttnRecent = new Button(cmpstReturnOrderState, SWT.RADIO);
		GridData bttnRecentlayoutData = new GridData();
		bttnRecentlayoutData.horizontalAlignment = SWT.END;
		bttnRecentlayoutData.verticalAlignment = SWT.CENTER;
		bttnRecent.setLayoutData(bttnRecentlayoutData);
		bttnRecent.setData("yrc:customType", "TaskWhiteComposite");
		bttnRecent.setText("Recent");
		bttnHistory = new Button(cmpstReturnOrderState, SWT.RADIO);
		GridData bttnHistorylayoutData = new GridData();
		bttnHistorylayoutData.horizontalAlignment = SWT.END;
		bttnHistorylayoutData.verticalAlignment = SWT.CENTER;
		bttnHistory.setLayoutData(bttnHistorylayoutData);
		bttnHistory.setData("yrc:customType", "TaskWhiteComposite");
		bttnHistory.setText("History");
		bttnAll = new Button(cmpstReturnOrderState, SWT.RADIO);
		GridData bttnAlllayoutData = new GridData();
		bttnAlllayoutData.horizontalAlignment = SWT.END;
		bttnAlllayoutData.verticalAlignment = SWT.CENTER;
		bttnAll.setLayoutData(bttnAlllayoutData);
		bttnAll.setData("yrc:customType", "TaskWhiteComposite");
		bttnAll.setText("All");
	}

	/**
	 * cmpst1 has no children. Its grab flags let it take up spare space in the cell it fills, next
	 * to the order-date panel.
	 */
	private void createCmpst1() {
		cmpst1 = new Composite(pnlAdvancedSearchCriteriaBody, SWT.NONE);
		cmpst1.setBackgroundMode(SWT.INHERIT_NONE);
		cmpst1.setData("name", "cmpst1");
		GridData cmpst1layoutData = new GridData();
		cmpst1layoutData.horizontalAlignment = GridData.FILL;
		cmpst1layoutData.verticalAlignment = GridData.FILL;
		cmpst1layoutData.grabExcessHorizontalSpace = true;
		cmpst1layoutData.grabExcessVerticalSpace = true;
		cmpst1.setLayoutData(cmpst1layoutData);
		GridLayout cmpst1layout = new GridLayout(4, false);
		cmpst1.setLayout(cmpst1layout);
	}

	/**
	 * The composite spans all three columns of the advanced body.
	 */
	private void createCbxDraftOrder() {
		cbxDraftOrder = new Composite(pnlAdvancedSearchCriteriaBody, SWT.NONE);
		cbxDraftOrder.setBackgroundMode(SWT.INHERIT_NONE);
		cbxDraftOrder.setData("name", "cbxDraftOrder");
		GridData cbxDraftOrderlayoutData = new GridData();
		cbxDraftOrderlayoutData.horizontalAlignment = GridData.FILL;
		cbxDraftOrderlayoutData.verticalAlignment = SWT.CENTER;
		cbxDraftOrderlayoutData.grabExcessHorizontalSpace = true;
		cbxDraftOrderlayoutData.horizontalSpan = 3;
		cbxDraftOrder.setLayoutData(cbxDraftOrderlayoutData);
		// The inner grid has three columns but only two radio buttons are added, so the third
		// column stays empty.
		GridLayout cbxDraftOrderlayout = new GridLayout(3, false);
		cbxDraftOrderlayout.horizontalSpacing = 2;
		cbxDraftOrderlayout.verticalSpacing = 2;
		cbxDraftOrderlayout.marginHeight = 0;
		cbxDraftOrderlayout.marginWidth = 0;
		cbxDraftOrder.setLayout(cbxDraftOrderlayout);
		rbtnConfirmedOrders = new Button(cbxDraftOrder, SWT.RADIO);
		GridData rbtnConfirmedOrderslayoutData = new GridData();
		rbtnConfirmedOrderslayoutData.horizontalAlignment = SWT.END;
		rbtnConfirmedOrderslayoutData.verticalAlignment = SWT.CENTER;
		rbtnConfirmedOrders.setLayoutData(rbtnConfirmedOrderslayoutData);
		rbtnConfirmedOrders.setData("yrc:customType", "TaskWhiteComposite");
		rbtnConfirmedOrders.setText("Confirmed_Orders");
		SelectionListener rbtnConfirmedOrdersSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "rbtnConfirmedOrders");
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		rbtnConfirmedOrders.addSelectionListener(rbtnConfirmedOrdersSelectionListener);
		rbtnConfirmedOrders.setData("yrc:validationSet", rbtnConfirmedOrdersSelectionListener);
		// The draft radio forwards its selection under its own name and stores its listener under
		// yrc:validationSet, the same as the confirmed radio.
		rbtnDraftOrders = new Button(cbxDraftOrder, SWT.RADIO);
		GridData rbtnDraftOrderslayoutData = new GridData();
		rbtnDraftOrderslayoutData.verticalAlignment = SWT.CENTER;
		rbtnDraftOrders.setLayoutData(rbtnDraftOrderslayoutData);
		rbtnDraftOrders.setData("yrc:customType", "TaskWhiteComposite");
		rbtnDraftOrders.setText("Draft_Orders");
		SelectionListener rbtnDraftOrdersSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "rbtnDraftOrders");
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		rbtnDraftOrders.addSelectionListener(rbtnDraftOrdersSelectionListener);
		rbtnDraftOrders.setData("yrc:validationSet", rbtnDraftOrdersSelectionListener);
	}

	/**
	 * The advanced title panel is tagged PanelHeader and holds one NoTheme label, with 2-pixel
	 * margins and spacing.
	 */
	private void createPnlAdvancedSearchCriteriaTitle() {
		pnlAdvancedSearchCriteriaTitle = new Composite(pnlAdvancedSearchCriteria, SWT.NONE);
		pnlAdvancedSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteriaTitle.setData("name", "pnlAdvancedSearchCriteriaTitle");
		GridData pnlAdvancedSearchCriteriaTitlelayoutData = new GridData();
		pnlAdvancedSearchCriteriaTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlAdvancedSearchCriteriaTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlAdvancedSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlAdvancedSearchCriteriaTitle.setLayoutData(pnlAdvancedSearchCriteriaTitlelayoutData);
		pnlAdvancedSearchCriteriaTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlAdvancedSearchCriteriaTitlelayout = new GridLayout(1, false);
		pnlAdvancedSearchCriteriaTitlelayout.horizontalSpacing = 2;
		pnlAdvancedSearchCriteriaTitlelayout.verticalSpacing = 2;
		pnlAdvancedSearchCriteriaTitlelayout.marginHeight = 2;
		pnlAdvancedSearchCriteriaTitlelayout.marginWidth = 2;
		pnlAdvancedSearchCriteriaTitle.setLayout(pnlAdvancedSearchCriteriaTitlelayout);
		lblAdvancedSearchCriteriaTitle = new Label(pnlAdvancedSearchCriteriaTitle, SWT.LEFT);
		GridData lblAdvancedSearchCriteriaTitlelayoutData = new GridData();
		lblAdvancedSearchCriteriaTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblAdvancedSearchCriteriaTitle.setLayoutData(lblAdvancedSearchCriteriaTitlelayoutData);
		lblAdvancedSearchCriteriaTitle.setData("yrc:customType", "NoTheme");
		lblAdvancedSearchCriteriaTitle.setText("Advanced_Search_Criteria");
	}

	/**
	 * The basic panel has the same structure as the advanced one: a title, then a body, with top
	 * alignment and its paint events forwarded to the helper by name.
	 */
	private void createPnlBasicSearchCriteria() {
		pnlBasicSearchCriteria = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlBasicSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteria.setData("name", "pnlBasicSearchCriteria");
		GridData pnlBasicSearchCriterialayoutData = new GridData();
		pnlBasicSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
		pnlBasicSearchCriterialayoutData.verticalAlignment = SWT.BEGINNING;
		pnlBasicSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriteria.setLayoutData(pnlBasicSearchCriterialayoutData);
		GridLayout pnlBasicSearchCriterialayout = new GridLayout(1, false);
		pnlBasicSearchCriterialayout.verticalSpacing = 1;
		pnlBasicSearchCriterialayout.marginHeight = 1;
		pnlBasicSearchCriterialayout.marginWidth = 1;
		pnlBasicSearchCriteria.setLayout(pnlBasicSearchCriterialayout);
		pnlBasicSearchCriteria.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlBasicSearchCriteria");
			}
		});
		// The title must come before the body in this one-column grid, so that it is drawn above
		// the body.
		createPnlBasicSearchCriteriaTitle();
		createPnlBasicSearchCriteriaBody();
	}

	/**
	 * The basic body holds the return order, original order, e-mail, phone, first name and last
	 * name rows. Each row is a label, a query-type combo and a text field, and the zip code row
	 * ends the grid.
	 */
	private void createPnlBasicSearchCriteriaBody() {
		pnlBasicSearchCriteriaBody = new Composite(pnlBasicSearchCriteria, SWT.NONE);
		pnlBasicSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteriaBody.setData("name", "pnlBasicSearchCriteriaBody");
		GridData pnlBasicSearchCriteriaBodylayoutData = new GridData();
		pnlBasicSearchCriteriaBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlBasicSearchCriteriaBodylayoutData.verticalAlignment = GridData.FILL;
		pnlBasicSearchCriteriaBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriteriaBodylayoutData.grabExcessVerticalSpace = true;
		pnlBasicSearchCriteriaBody.setLayoutData(pnlBasicSearchCriteriaBodylayoutData);
		// With three columns each criterion fills exactly one row. The zip row's text field spans
		// two columns to make up for the missing combo.
		GridLayout pnlBasicSearchCriteriaBodylayout = new GridLayout(3, false);
		pnlBasicSearchCriteriaBody.setLayout(pnlBasicSearchCriteriaBodylayout);
		lblReturnOrderNo = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblReturnOrderNolayoutData = new GridData();
		lblReturnOrderNolayoutData.verticalAlignment = SWT.CENTER;
		lblReturnOrderNo.setLayoutData(lblReturnOrderNolayoutData);
		lblReturnOrderNo.setText("RS_Return_Order_No");
		cmbOrderNo = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbOrderNolayoutData = new GridData();
		cmbOrderNolayoutData.horizontalAlignment = GridData.FILL;
		cmbOrderNo.setLayoutData(cmbOrderNolayoutData);
		SelectionListener cmbOrderNoSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "cmbOrderNo");
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		cmbOrderNo.addSelectionListener(cmbOrderNoSelectionListener);
		txtOrderNo = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		GridData txtOrderNolayoutData = new GridData();
		txtOrderNolayoutData.horizontalAlignment = GridData.FILL;
		txtOrderNolayoutData.grabExcessHorizontalSpace = true;
		txtOrderNo.setLayoutData(txtOrderNolayoutData);
		SelectionListener txtOrderNoSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtOrderNo");
			}
		};
		txtOrderNo.addSelectionListener(txtOrderNoSelectionListener);
		lblOriginalOrderNo = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblOriginalOrderNolayoutData = new GridData();
		lblOriginalOrderNolayoutData.verticalAlignment = SWT.CENTER;
		lblOriginalOrderNo.setLayoutData(lblOriginalOrderNolayoutData);
		lblOriginalOrderNo.setText("RS_Original_Order_No");
		// Unlike the other query-type combos, this one gets no selection listener, so choosing a
		// query type sends nothing to the helper. Its value is tied to the search input only
		// through its combo binding.
		cmbSalesOrderNo = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbSalesOrderNolayoutData = new GridData();
		cmbSalesOrderNolayoutData.horizontalAlignment = GridData.FILL;
		cmbSalesOrderNo.setLayoutData(cmbSalesOrderNolayoutData);
		txtSalesOrderNo = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		GridData txtSalesOrderNolayoutData = new GridData();
		txtSalesOrderNolayoutData.horizontalAlignment = GridData.FILL;
		txtSalesOrderNolayoutData.grabExcessHorizontalSpace = true;
		txtSalesOrderNo.setLayoutData(txtSalesOrderNolayoutData);
		SelectionListener txtSalesOrderNoSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtSalesOrderNo");
			}
		};
		txtSalesOrderNo.addSelectionListener(txtSalesOrderNoSelectionListener);
		lblEmail = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblEmaillayoutData = new GridData();
		lblEmaillayoutData.verticalAlignment = SWT.CENTER;
		lblEmail.setLayoutData(lblEmaillayoutData);
		lblEmail.setText("RS_Customer_Email");
		cmbEmailID = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbEmailIDlayoutData = new GridData();
		cmbEmailIDlayoutData.horizontalAlignment = GridData.FILL;
		cmbEmailID.setLayoutData(cmbEmailIDlayoutData);
		SelectionListener cmbEmailIDSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "cmbEmailID");
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		cmbEmailID.addSelectionListener(cmbEmailIDSelectionListener);
		txtEmail = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		GridData txtEmaillayoutData = new GridData();
		txtEmaillayoutData.horizontalAlignment = GridData.FILL;
		txtEmaillayoutData.grabExcessHorizontalSpace = true;
		txtEmail.setLayoutData(txtEmaillayoutData);
		SelectionListener txtEmailSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtEmail");
			}
		};
		txtEmail.addSelectionListener(txtEmailSelectionListener);
		lblPhoneNo = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblPhoneNolayoutData = new GridData();
		lblPhoneNolayoutData.verticalAlignment = SWT.CENTER;
		lblPhoneNo.setLayoutData(lblPhoneNolayoutData);
		lblPhoneNo.setText("RS_Customer_Phone_No");
		cmbPhoneNo = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbPhoneNolayoutData = new GridData();
		cmbPhoneNolayoutData.horizontalAlignment = GridData.FILL;
		cmbPhoneNo.setLayoutData(cmbPhoneNolayoutData);
		SelectionListener cmbPhoneNoSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "cmbPhoneNo");
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		cmbPhoneNo.addSelectionListener(cmbPhoneNoSelectionListener);
		txtPhoneNo = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		GridData txtPhoneNolayoutData = new GridData();
		txtPhoneNolayoutData.horizontalAlignment = GridData.FILL;
		txtPhoneNolayoutData.grabExcessHorizontalSpace = true;
		txtPhoneNo.setLayoutData(txtPhoneNolayoutData);
		SelectionListener txtPhoneNoSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtPhoneNo");
			}
		};
		txtPhoneNo.addSelectionListener(txtPhoneNoSelectionListener);
		lblFirstName = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblFirstNamelayoutData = new GridData();
		lblFirstNamelayoutData.verticalAlignment = SWT.CENTER;
		lblFirstName.setLayoutData(lblFirstNamelayoutData);
		lblFirstName.setText("RS_Customer_First_Name");
		cmbFirstName = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbFirstNamelayoutData = new GridData();
		cmbFirstNamelayoutData.horizontalAlignment = GridData.FILL;
		cmbFirstName.setLayoutData(cmbFirstNamelayoutData);
		SelectionListener cmbFirstNameSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "cmbFirstName");
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		cmbFirstName.addSelectionListener(cmbFirstNameSelectionListener);
		txtFirstName = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		GridData txtFirstNamelayoutData = new GridData();
		txtFirstNamelayoutData.horizontalAlignment = GridData.FILL;
		txtFirstNamelayoutData.grabExcessHorizontalSpace = true;
		txtFirstName.setLayoutData(txtFirstNamelayoutData);
		SelectionListener txtFirstNameSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtFirstName");
			}
		};
		txtFirstName.addSelectionListener(txtFirstNameSelectionListener);
		lblLastName = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblLastNamelayoutData = new GridData();
		lblLastNamelayoutData.verticalAlignment = SWT.CENTER;
		lblLastName.setLayoutData(lblLastNamelayoutData);
		lblLastName.setText("RS_Customer_Last_Name");
		cmbLastName = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbLastNamelayoutData = new GridData();
		cmbLastNamelayoutData.horizontalAlignment = GridData.FILL;
		cmbLastName.setLayoutData(cmbLastNamelayoutData);
		SelectionListener cmbLastNameSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "cmbLastName");
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		cmbLastName.addSelectionListener(cmbLastNameSelectionListener);
		txtLastName = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		GridData txtLastNamelayoutData = new GridData();
		txtLastNamelayoutData.horizontalAlignment = GridData.FILL;
		txtLastNamelayoutData.grabExcessHorizontalSpace = true;
		txtLastName.setLayoutData(txtLastNamelayoutData);
		SelectionListener txtLastNameSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtLastName");
			}
		};
		txtLastName.addSelectionListener(txtLastNameSelectionListener);
		lblZipCode = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblZipCodelayoutData = new GridData();
		lblZipCodelayoutData.verticalAlignment = SWT.CENTER;
		lblZipCode.setLayoutData(lblZipCodelayoutData);
		lblZipCode.setText("RS_Zip_Code");
		// Unlike the other text fields, the zip code field neither fills nor grabs horizontal
		// space. It stays narrow while the rows above it stretch.
		txtZipCode = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		GridData txtZipCodelayoutData = new GridData();
		txtZipCodelayoutData.verticalAlignment = SWT.CENTER;
		txtZipCodelayoutData.horizontalSpan = 2;
		// Fixed 72-pixel width with a span of 2, because the zip row has no query-type combo.
		txtZipCodelayoutData.widthHint = 72;
		txtZipCode.setLayoutData(txtZipCodelayoutData);
		SelectionListener txtZipCodeSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtZipCode");
			}
		};
		txtZipCode.addSelectionListener(txtZipCodeSelectionListener);
	}

	/**
	 * The basic title panel is tagged PanelHeader and holds one NoTheme label, with 2-pixel
	 * margins and spacing.
	 */
	private void createPnlBasicSearchCriteriaTitle() {
		pnlBasicSearchCriteriaTitle = new Composite(pnlBasicSearchCriteria, SWT.NONE);
		pnlBasicSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteriaTitle.setData("name", "pnlBasicSearchCriteriaTitle");
		GridData pnlBasicSearchCriteriaTitlelayoutData = new GridData();
		pnlBasicSearchCriteriaTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlBasicSearchCriteriaTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlBasicSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriteriaTitle.setLayoutData(pnlBasicSearchCriteriaTitlelayoutData);
		pnlBasicSearchCriteriaTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlBasicSearchCriteriaTitlelayout = new GridLayout(1, false);
		pnlBasicSearchCriteriaTitlelayout.horizontalSpacing = 2;
		pnlBasicSearchCriteriaTitlelayout.verticalSpacing = 2;
		pnlBasicSearchCriteriaTitlelayout.marginHeight = 2;
		pnlBasicSearchCriteriaTitlelayout.marginWidth = 2;
		pnlBasicSearchCriteriaTitle.setLayout(pnlBasicSearchCriteriaTitlelayout);
		lblBasicSearchCriteriaTitle = new Label(pnlBasicSearchCriteriaTitle, SWT.LEFT);
		GridData lblBasicSearchCriteriaTitlelayoutData = new GridData();
		lblBasicSearchCriteriaTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblBasicSearchCriteriaTitle.setLayoutData(lblBasicSearchCriteriaTitlelayoutData);
		lblBasicSearchCriteriaTitle.setData("yrc:customType", "NoTheme");
		lblBasicSearchCriteriaTitle.setText("Basic_Search_Criteria");
	}

	/**
	 * The title row uses a three-column grid but holds only two labels: the title and the
	 * expand/collapse icon.
	 */
	private void createPnlSearchCriteriaTitle() {
		pnlSearchCriteriaTitle = new Composite(pnlSearchTop, SWT.NONE);
		pnlSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchCriteriaTitle.setData("name", "pnlSearchCriteriaTitle");
		GridData pnlSearchCriteriaTitlelayoutData = new GridData();
		pnlSearchCriteriaTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlSearchCriteriaTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlSearchCriteriaTitle.setLayoutData(pnlSearchCriteriaTitlelayoutData);
		pnlSearchCriteriaTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlSearchCriteriaTitlelayout = new GridLayout(3, false);
		pnlSearchCriteriaTitlelayout.horizontalSpacing = 2;
		pnlSearchCriteriaTitlelayout.verticalSpacing = 2;
		pnlSearchCriteriaTitlelayout.marginHeight = 2;
		pnlSearchCriteriaTitlelayout.marginWidth = 2;
		pnlSearchCriteriaTitle.setLayout(pnlSearchCriteriaTitlelayout);
		pnlSearchCriteriaTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlSearchCriteriaTitle");
			}
		});
		lblSearchCriteriaTitle = new Label(pnlSearchCriteriaTitle, SWT.LEFT);
		GridData lblSearchCriteriaTitlelayoutData = new GridData();
		lblSearchCriteriaTitlelayoutData.verticalAlignment = SWT.CENTER;
		// The title label grabs extra width, which pushes the END-aligned icon label to the right
		// edge of the title row.
		lblSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		lblSearchCriteriaTitle.setLayoutData(lblSearchCriteriaTitlelayoutData);
		lblSearchCriteriaTitle.setData("yrc:customType", "NoTheme");
		lblSearchCriteriaTitle.setText("Return_Order_Search_Criteria");
		lblExpandCollapseIcon = new Label(pnlSearchCriteriaTitle, SWT.LEFT);
		// The icon starts as the collapse-up image. The image binding set later lets it be
		// changed.
		lblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
		GridData lblExpandCollapseIconlayoutData = new GridData();
		lblExpandCollapseIconlayoutData.horizontalAlignment = SWT.END;
		lblExpandCollapseIconlayoutData.verticalAlignment = SWT.CENTER;
		lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);
		lblExpandCollapseIcon.setData("yrc:customType", "NoTheme");
		lblExpandCollapseIcon.setText("lblExpandCollapseIcon");
	}

	/**
	 * The button bar uses a four-column grid. The order-by panel takes the first cell, the search
	 * button the second, and the reset button takes no cell because it is excluded.
	 */
	private void createPnlButtons() {
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons");
		GridData pnlButtonslayoutData = new GridData();
		pnlButtonslayoutData.horizontalAlignment = GridData.FILL;
		pnlButtonslayoutData.verticalAlignment = GridData.FILL;
		pnlButtonslayoutData.grabExcessHorizontalSpace = true;
		pnlButtonslayoutData.horizontalSpan = 2;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		GridLayout pnlButtonslayout = new GridLayout(4, false);
		pnlButtonslayout.marginHeight = 2;
		pnlButtonslayout.marginWidth = 0;
		pnlButtons.setLayout(pnlButtonslayout);
		// The order-by panel is created before the search button, so it takes the first cell.
		// Because it grabs horizontal space and is END-aligned, the panel and the button end up
		// grouped at the right.
		createPnlOrderByOptions();
		// No SWT listener is attached to the search button. Its only link to an action is the
		// action id set on its binding in setBindingForComponents.
		btnSearch = new Button(pnlButtons, SWT.PUSH);
		GridData btnSearchlayoutData = new GridData();
		btnSearchlayoutData.horizontalAlignment = SWT.END;
		btnSearchlayoutData.verticalAlignment = SWT.CENTER;
		// Fixed 25-pixel height for the search button.
		btnSearchlayoutData.heightHint = 25;
		btnSearch.setLayoutData(btnSearchlayoutData);
		btnSearch.setData("yrc:customType", "Button");
		btnSearch.setText("Btn_Search");
		btnReset = new Button(pnlButtons, SWT.PUSH);
		GridData btnResetlayoutData = new GridData();
		btnResetlayoutData.horizontalAlignment = GridData.CENTER;
		btnResetlayoutData.heightHint = 25;
		// Created invisible and excluded from layout, so it takes no space among the buttons.
		btnResetlayoutData.exclude = true;
		btnReset.setLayoutData(btnResetlayoutData);
		btnReset.setVisible(false);
		btnReset.setText("Btn_Reset");
	}

	private void createPnlOrderByOptions() {
		pnlOrderByOptions = new Composite(pnlButtons, SWT.NONE);
		pnlOrderByOptions.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderByOptions.setData("name", "pnlOrderByOptions");
		GridData pnlOrderByOptionslayoutData = new GridData();
		pnlOrderByOptionslayoutData.horizontalAlignment = SWT.END;
		pnlOrderByOptionslayoutData.verticalAlignment = SWT.CENTER;
		pnlOrderByOptionslayoutData.grabExcessHorizontalSpace = true;
		pnlOrderByOptionslayoutData.grabExcessVerticalSpace = true;
		pnlOrderByOptions.setLayoutData(pnlOrderByOptionslayoutData);
		pnlOrderByOptions.setData("yrc:customType", "TaskComposite");
		// The order-by grid has four columns but only three children (a label and two combos), so
		// the last column stays empty.
		GridLayout pnlOrderByOptionslayout = new GridLayout(4, false);
		pnlOrderByOptionslayout.verticalSpacing = 2;
		pnlOrderByOptionslayout.marginHeight = 0;
		pnlOrderByOptions.setLayout(pnlOrderByOptionslayout);
		lblOrderBy1 = new Label(pnlOrderByOptions, SWT.LEFT);
		GridData lblOrderBy1layoutData = new GridData();
		lblOrderBy1layoutData.verticalAlignment = SWT.CENTER;
		lblOrderBy1.setLayoutData(lblOrderBy1layoutData);
		lblOrderBy1.setData("yrc:customType", "TaskCompWithBoldLarge");
		lblOrderBy1.setText("Order_By");
		// Neither order-by combo gets a selection listener. Their values reach the search input
		// only through their bindings.
		cmbOrderBy = new Combo(pnlOrderByOptions, SWT.READ_ONLY);
		GridData cmbOrderBylayoutData = new GridData();
		cmbOrderBylayoutData.horizontalAlignment = GridData.FILL;
		cmbOrderBy.setLayoutData(cmbOrderBylayoutData);
		cmbOrderByDirection = new Combo(pnlOrderByOptions, SWT.READ_ONLY);
		GridData cmbOrderByDirectionlayoutData = new GridData();
		cmbOrderByDirectionlayoutData.horizontalAlignment = GridData.FILL;
		cmbOrderByDirection.setLayoutData(cmbOrderByDirectionlayoutData);
	}
	
	/**
	 * Every bound control follows the same pattern. A binding object is built and given the same
	 * name string that the control's listeners pass to the helper. Its paths are set, it is stored
	 * on the control with setData under a key chosen by control type, and it is then passed with
	 * that name to the matching helper.setAdditional…BindingAttributes method. The keys must stay
	 * exactly as spelled: labels use YRCLabelBindingDefinition, while links, tables, combos, texts
	 * and buttons use keys ending in Defination.
	 */
	public void setBindingForComponents(){
		
		YRCLinkBindingData lnkHistoryRecentSwitchbd = new YRCLinkBindingData();
		lnkHistoryRecentSwitchbd.setName("lnkHistoryRecentSwitch");
		// Only three controls here get an enabled action handler and an action id: this link,
		// btnSearch and btnReset.
		lnkHistoryRecentSwitchbd.setActionHandlerEnabled(true);
		
		// The action id is a fully qualified class name given as a plain string. Nothing in this
		// method checks it, so renaming that class would go unnoticed here.
		lnkHistoryRecentSwitchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchHistoryRecentSwitchAction");
		
		lnkHistoryRecentSwitch.setData("YRCLinkBindingDefination",lnkHistoryRecentSwitchbd);
		// The helper receives the same object that setData has just stored on the link. Anything
		// the helper adds to it is visible through the link's data.
		helper.setAdditionalLinkBindingAttributes(lnkHistoryRecentSwitchbd,  "lnkHistoryRecentSwitch");
		YRCTableBindingData tblSearchResultsbd =new YRCTableBindingData();
		tblSearchResultsbd.setName("tblSearchResults");
		
		// Rows are bound to the Order elements under OrderList in the OrderList model. The target
		// binding points to the getOrderList_output model instead.
		tblSearchResultsbd.setSourceBinding("OrderList:OrderList/Order");
		
		tblSearchResultsbd.setTargetBinding("getOrderList_output:/OrderList/Order");
		// Both arrays hold 10 entries, one per TableColumn created in createTblSearchResults. The
		// bindings are filled in the same order the columns were created. Adding or removing a
		// column means changing this size and keeping the order in step.
		YRCTblClmBindingData[] tblSearchResultsClmBd = new YRCTblClmBindingData[10];
		// Nothing is stored in this array, so all 10 cell types stay null.
		String[] tblSearchResultsEditors = new String[10];
		// The counter is the array index. It starts at 0 for clmOrderNo and is incremented after
		// each column, reaching 10 after clmOrderTotal, which equals the array length. One more
		// column block without enlarging both arrays would throw ArrayIndexOutOfBoundsException.
		int tblSearchResultsCounter = 0;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("clmOrderNo");
		// The short attribute path and the full target path name the same attribute. Here @OrderNo
		// pairs with OrderList:/OrderList/Order/@OrderNo, and the other columns with a target path
		// follow the same pairing.
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@OrderNo");
		
		
		// All ten columns set FilterReqd to true, and the table binding sets it again after the
		// columns are attached.
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Return_Order_No");
		
		tblSearchResultsClmBd[tblSearchResultsCounter].setTargetAttributeBinding("OrderList:/OrderList/Order/@OrderNo");
		
		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("tblClmnOriginalOrderNo");
		// This path begins with a slash and goes three levels down from the row, through
		// OrderLines/OrderLine/DerivedFromOrder. txtSalesOrderNo's source binding uses the same
		// chain under SearchCriteria.
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("/OrderLines/OrderLine/DerivedFromOrder/@OrderNo");
		
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("lbl_RS_Original_Order_No");
		
		// This column has a label provider and no target attribute binding. Its text comes from
		// helper.getColumnText and not directly from the attribute path.
		tblSearchResultsClmBd[tblSearchResultsCounter].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				// The provider receives each row's XML Element and passes the column name along.
				// Only this column uses a provider here, so the helper produces this cell's text
				// instead of the binding reading @OrderNo directly.
				return helper.getColumnText(element, "tblClmnOriginalOrderNo");
			}
		});
		
		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("clmCustomerID");
		// The customer ID column reads @BillToID, the same attribute name that txtCustomerID
		// writes into the search input as /Order/@BillToID.
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@BillToID");
		
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("lbl_Customer_ID");
		
		tblSearchResultsClmBd[tblSearchResultsCounter].setTargetAttributeBinding("OrderList:/OrderList/Order/@BillToID");
		
		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("clmCustomerLastName");
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@CustomerLastName");
		
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Customer_Last_Name");
		
		tblSearchResultsClmBd[tblSearchResultsCounter].setTargetAttributeBinding("OrderList:/OrderList/Order/@CustomerLastName");
		
		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("clmCustomerFirstName");
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@CustomerFirstName");
		
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Customer_First_Name");
		
		tblSearchResultsClmBd[tblSearchResultsCounter].setTargetAttributeBinding("OrderList:/OrderList/Order/@CustomerFirstName");
		
		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("clmCustomerZipCode");
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@CustomerZipCode");
		
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		// The zip code column is bound and filterable but set to not visible. Its 80-pixel
		// TableColumn is created anyway.
		tblSearchResultsClmBd[tblSearchResultsCounter].setVisible(false);
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Customer_Zip_Code");
		
		tblSearchResultsClmBd[tblSearchResultsCounter].setTargetAttributeBinding("OrderList:/OrderList/Order/@CustomerZipCode");
		
		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("clmAddress");
		// The address comes from AddressLine1 on the PersonInfoBillTo child of each order, and the
		// target path includes that child element.
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("/PersonInfoBillTo/@AddressLine1");
		
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Customer_Address");
		
		tblSearchResultsClmBd[tblSearchResultsCounter].setTargetAttributeBinding("OrderList:/OrderList/Order/PersonInfoBillTo/@AddressLine1");
		
		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("clmStatus");
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@Status");
		
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Status");
		
		tblSearchResultsClmBd[tblSearchResultsCounter].setTargetAttributeBinding("OrderList:/OrderList/Order/@Status");
		
		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("clmOrderDate");
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@OrderDate");
		
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		// Order dates use the Date data type, so the column is formatted and sorted as dates
		// rather than text.
		tblSearchResultsClmBd[tblSearchResultsCounter].setDataType("Date");
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("lbl_RS_Order_Date");
		
		tblSearchResultsClmBd[tblSearchResultsCounter].setTargetAttributeBinding("OrderList:/OrderList/Order/@OrderDate");
		
		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("clmOrderTotal");
		// No data type is set on this column. clmOrderDate is the only column given a data type.
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("PriceInfo/@TotalAmount");
		
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("RS_Order_Total");
		
		tblSearchResultsClmBd[tblSearchResultsCounter].setTargetAttributeBinding("OrderList:/OrderList/Order/PriceInfo/@TotalAmount");
		
		tblSearchResultsCounter++;
		// Called once, after all ten entries are filled. Entry i describes the TableColumn at
		// index i of the table.
		tblSearchResultsbd.setTblClmBindings(tblSearchResultsClmBd);
		// The cell-type array has the same length as the column bindings, one slot per column.
		tblSearchResultsbd.setCellTypes(tblSearchResultsEditors);
		
		
		
		tblSearchResultsbd.setSortRequired(true);
		
		
		
		tblSearchResultsbd.setFilterReqd(true);
		tblSearchResultsbd.setDefaultSort(true);
		// Sorting, filtering and default sort are all turned on for the results table. Source
		// model attributes are copied into the table rows.
		tblSearchResultsbd.setCopySourceModelAttributes(true);
		// The table's key is YRCTableBindingDefination, and it must match the spelling exactly.
		tblSearchResults.setData("YRCTableBindingDefination",tblSearchResultsbd);
		helper.setAdditionalTableBindingAttributes(tblSearchResultsbd,  "tblSearchResults");
		YRCLabelBindingData lblResultsTitlebd = new YRCLabelBindingData();
		lblResultsTitlebd.setName("lblResultsTitle");
		
		
		// Most label bindings set only a name. lblExpandCollapseIcon's binding is the one that
		// adds more, an image binding.
		lblResultsTitle.setData("YRCLabelBindingDefinition",lblResultsTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblResultsTitlebd,  "lblResultsTitle");
		YRCLabelBindingData lblEnterpriseCodebd = new YRCLabelBindingData();
		lblEnterpriseCodebd.setName("lblEnterpriseCode");
		
		
		lblEnterpriseCode.setData("YRCLabelBindingDefinition",lblEnterpriseCodebd);
		helper.setAdditionalLabelBindingAttributes(lblEnterpriseCodebd,  "lblEnterpriseCode");
		YRCComboBindingData cmbEnterprisebd =new YRCComboBindingData();
		cmbEnterprisebd.setName("cmbEnterprise");
		
		// The part before the colon names the model that prefills the control, here
		// SearchCriteria. The target binding is the path the entered value is written to when the
		// search input is built.
		cmbEnterprisebd.setSourceBinding("SearchCriteria:/Order/@EnterpriseCode");
		
		
		
		
		cmbEnterprisebd.setTargetBinding("/Order/@EnterpriseCode");
		
		// The enterprise list stores OrganizationKey as the value and shows OrganizationCode as
		// the text.
		cmbEnterprisebd.setCodeBinding("OrganizationKey");
		cmbEnterprisebd.setListBinding("OrgList:OrganizationList/Organization");
		cmbEnterprisebd.setDescriptionBinding("OrganizationCode");
		// cmbEnterprise is the only combo marked localized. The query-type and order-by combos are
		// marked bundle driven instead.
		cmbEnterprisebd.setLocalized(true);
		
		cmbEnterprise.setData("YRCComboBindingDefination",cmbEnterprisebd);
		helper.setAdditionalComboBindingAttributes(cmbEnterprisebd,  "cmbEnterprise");
		YRCLabelBindingData lblReturnOrderStatebd = new YRCLabelBindingData();
		lblReturnOrderStatebd.setName("lblReturnOrderState");
		
		
		lblReturnOrderState.setData("YRCLabelBindingDefinition",lblReturnOrderStatebd);
		helper.setAdditionalLabelBindingAttributes(lblReturnOrderStatebd,  "lblReturnOrderState");
		YRCLabelBindingData lblCustomerIDbd = new YRCLabelBindingData();
		lblCustomerIDbd.setName("lblCustomerID");
		
		
		lblCustomerID.setData("YRCLabelBindingDefinition",lblCustomerIDbd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerIDbd,  "lblCustomerID");
		YRCComboBindingData cmbCustomerIDbd =new YRCComboBindingData();
		cmbCustomerIDbd.setName("cmbCustomerID");
		
		cmbCustomerIDbd.setSourceBinding("SearchCriteria:Order/@BillToIDQryType");
		
		
		
		
		// The chosen query type goes to BillToIDQryType, next to the BillToID that txtCustomerID
		// writes on the same /Order element.
		cmbCustomerIDbd.setTargetBinding("/Order/@BillToIDQryType");
		
		cmbCustomerIDbd.setCodeBinding("QueryType");
		cmbCustomerIDbd.setListBinding("QueryTypeList:QueryTypeList/StringQueryTypes/QueryType");
		
		cmbCustomerIDbd.setDescriptionBinding("QueryTypeDesc");
		// Query-type combos are bundle driven, so their descriptions go through the resource
		// bundle. They all draw from the same QueryTypeList model.
		cmbCustomerIDbd.setBundleDriven(true);
		cmbCustomerID.setData("YRCComboBindingDefination",cmbCustomerIDbd);
		helper.setAdditionalComboBindingAttributes(cmbCustomerIDbd,  "cmbCustomerID");
		YRCTextBindingData txtCustomerIDbd =new YRCTextBindingData();
		
		txtCustomerIDbd.setName("txtCustomerID");
		
		
		// The source and target use the same attribute name, BillToID, one under SearchCriteria
		// and one under /Order.
		txtCustomerIDbd.setTargetBinding("/Order/@BillToID");
		
		txtCustomerIDbd.setSourceBinding("SearchCriteria:Order/@BillToID");
		
		
		txtCustomerID.setData("YRCTextBindingDefination",txtCustomerIDbd);
		helper.setAdditionalTextBindingAttributes(txtCustomerIDbd,  "txtCustomerID");
		YRCLabelBindingData lblCardInfobd = new YRCLabelBindingData();
		lblCardInfobd.setName("lblCardInfo");
		
		
		lblCardInfo.setData("YRCLabelBindingDefinition",lblCardInfobd);
		helper.setAdditionalLabelBindingAttributes(lblCardInfobd,  "lblCardInfo");
		YRCTextBindingData txtCardInfobd =new YRCTextBindingData();
		txtCardInfobd.setName("txtCardInfo");
		
		
		// Card number has no query-type combo, so only this text binding writes to /Order.
		txtCardInfobd.setTargetBinding("/Order/@CardNo");
		
		txtCardInfobd.setSourceBinding("SearchCriteria:Order/@CardNo");
		
		
		
		
		
		txtCardInfo.setData("YRCTextBindingDefination",txtCardInfobd);
		helper.setAdditionalTextBindingAttributes(txtCardInfobd,  "txtCardInfo");
		YRCLabelBindingData lblOrderDatebd = new YRCLabelBindingData();
		lblOrderDatebd.setName("lblOrderDate");
		
		
		lblOrderDate.setData("YRCLabelBindingDefinition",lblOrderDatebd);
		helper.setAdditionalLabelBindingAttributes(lblOrderDatebd,  "lblOrderDate");
		// Only a target binding is set, so no SearchCriteria path is configured to prefill this
		// checkbox.
		YRCButtonBindingData cbxStoreOrdersbd =new YRCButtonBindingData();
		cbxStoreOrdersbd.setName("cbxStoreOrders");
		
		
		
		
		// The checkbox writes Y when checked and N when unchecked into ShowOnlyStoreOrders.
		cbxStoreOrdersbd.setTargetBinding("/Order/@ShowOnlyStoreOrders");
		cbxStoreOrdersbd.setCheckedBinding("Y");
		cbxStoreOrdersbd.setUnCheckedBinding("N");
		cbxStoreOrders.setData("YRCButtonBindingDefination",cbxStoreOrdersbd);
		helper.setAdditionalButtonBindingAttributes(cbxStoreOrdersbd,  "cbxStoreOrders");
		YRCLabelBindingData lblFromDatebd = new YRCLabelBindingData();
		lblFromDatebd.setName("lblFromDate");
		
		
		lblFromDate.setData("YRCLabelBindingDefinition",lblFromDatebd);
		helper.setAdditionalLabelBindingAttributes(lblFromDatebd,  "lblFromDate");
		YRCTextBindingData txtFromDatebd =new YRCTextBindingData();
		txtFromDatebd.setName("txtFromDate");
		
		
		// The from and to fields write FromOrderDate and ToOrderDate on /Order and read the same
		// names from SearchCriteria. Both are typed Date.
		txtFromDatebd.setTargetBinding("/Order/@FromOrderDate");
		
		
		txtFromDatebd.setDataType("Date");
		txtFromDatebd.setSourceBinding("SearchCriteria:Order/@FromOrderDate");
		
		
		txtFromDate.setData("YRCTextBindingDefination",txtFromDatebd);
		helper.setAdditionalTextBindingAttributes(txtFromDatebd,  "txtFromDate");
		// The calendar button bindings carry only a name, with no paths and no action id. A press
		// reaches the helper only through the SWT listener attached in createPnlOrderDate.
		YRCButtonBindingData btnFromDateCalendarbd =new YRCButtonBindingData();
		btnFromDateCalendarbd.setName("btnFromDateCalendar");
		
		
		
		
		btnFromDateCalendar.setData("YRCButtonBindingDefination",btnFromDateCalendarbd);
		helper.setAdditionalButtonBindingAttributes(btnFromDateCalendarbd,  "btnFromDateCalendar");
		YRCLabelBindingData lblToDatebd = new YRCLabelBindingData();
		lblToDatebd.setName("lblToDate");
		
		
		lblToDate.setData("YRCLabelBindingDefinition",lblToDatebd);
		helper.setAdditionalLabelBindingAttributes(lblToDatebd,  "lblToDate");
		YRCTextBindingData txtToDatebd =new YRCTextBindingData();
		txtToDatebd.setName("txtToDate");
		
		
		txtToDatebd.setTargetBinding("/Order/@ToOrderDate");
		
		
		txtToDatebd.setDataType("Date");
		txtToDatebd.setSourceBinding("SearchCriteria:Order/@ToOrderDate");
		
		
		txtToDate.setData("YRCTextBindingDefination",txtToDatebd);
		helper.setAdditionalTextBindingAttributes(txtToDatebd,  "txtToDate");
		YRCButtonBindingData btnToDateCalendarbd =new YRCButtonBindingData();
		btnToDateCalendarbd.setName("btnToDateCalendar");
		
		
		
		
		btnToDateCalendar.setData("YRCButtonBindingDefination",btnToDateCalendarbd);
		helper.setAdditionalButtonBindingAttributes(btnToDateCalendarbd,  "btnToDateCalendar");
		// The four order-state radios are bound by name only, so they never write to the search
		// input through these bindings.
		YRCButtonBindingData bttnOpenbd =new YRCButtonBindingData();
		bttnOpenbd.setName("bttnOpen");
		
		
		
		
		bttnOpen.setData("YRCButtonBindingDefination",bttnOpenbd);
		helper.setAdditionalButtonBindingAttributes(bttnOpenbd,  "bttnOpen");
		YRCButtonBindingData bttnRecentbd =new YRCButtonBindingData();
		bttnRecentbd.setName("bttnRecent");
		
		
		
		
		bttnRecent.setData("YRCButtonBindingDefination",bttnRecentbd);
		helper.setAdditionalButtonBindingAttributes(bttnRecentbd,  "bttnRecent");
		YRCButtonBindingData bttnHistorybd =new YRCButtonBindingData();
		bttnHistorybd.setName("bttnHistory");
		
		
		
		
		bttnHistory.setData("YRCButtonBindingDefination",bttnHistorybd);
		helper.setAdditionalButtonBindingAttributes(bttnHistorybd,  "bttnHistory");
		YRCButtonBindingData bttnAllbd =new YRCButtonBindingData();
		bttnAllbd.setName("bttnAll");
		
		
		
		
		bttnAll.setData("YRCButtonBindingDefination",bttnAllbd);
		helper.setAdditionalButtonBindingAttributes(bttnAllbd,  "bttnAll");
		YRCButtonBindingData rbtnConfirmedOrdersbd =new YRCButtonBindingData();
		rbtnConfirmedOrdersbd.setName("rbtnConfirmedOrders");
		
		// Both radio buttons bind the same DraftOrderFlag. Confirmed writes N and Draft writes Y.
		// They share a parent, so SWT lets only one be selected at a time.
		rbtnConfirmedOrdersbd.setSourceBinding("SearchCriteria:Order/@DraftOrderFlag");
		
		
		
		rbtnConfirmedOrdersbd.setTargetBinding("/Order/@DraftOrderFlag");
		
		// Each radio sets only a checked value. Unlike the store-orders checkbox, neither radio
		// has an unchecked value.
		rbtnConfirmedOrdersbd.setCheckedBinding("N");
		
		rbtnConfirmedOrders.setData("YRCButtonBindingDefination",rbtnConfirmedOrdersbd);
		helper.setAdditionalButtonBindingAttributes(rbtnConfirmedOrdersbd,  "rbtnConfirmedOrders");
		YRCButtonBindingData rbtnDraftOrdersbd =new YRCButtonBindingData();
		rbtnDraftOrdersbd.setName("rbtnDraftOrders");
		
		rbtnDraftOrdersbd.setSourceBinding("SearchCriteria:Order/@DraftOrderFlag");
		
		
		
		rbtnDraftOrdersbd.setTargetBinding("/Order/@DraftOrderFlag");
		
		rbtnDraftOrdersbd.setCheckedBinding("Y");
		
		rbtnDraftOrders.setData("YRCButtonBindingDefination",rbtnDraftOrdersbd);
		helper.setAdditionalButtonBindingAttributes(rbtnDraftOrdersbd,  "rbtnDraftOrders");
		YRCLabelBindingData lblAdvancedSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblAdvancedSearchCriteriaTitlebd.setName("lblAdvancedSearchCriteriaTitle");
		
		
		lblAdvancedSearchCriteriaTitle.setData("YRCLabelBindingDefinition",lblAdvancedSearchCriteriaTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblAdvancedSearchCriteriaTitlebd,  "lblAdvancedSearchCriteriaTitle");
		YRCLabelBindingData lblReturnOrderNobd = new YRCLabelBindingData();
		lblReturnOrderNobd.setName("lblReturnOrderNo");
		
		
		lblReturnOrderNo.setData("YRCLabelBindingDefinition",lblReturnOrderNobd);
		helper.setAdditionalLabelBindingAttributes(lblReturnOrderNobd,  "lblReturnOrderNo");
		YRCComboBindingData cmbOrderNobd =new YRCComboBindingData();
		cmbOrderNobd.setName("cmbOrderNo");
		
		// The order number's query type and value both sit on /Order, as OrderNoQryType and
		// OrderNo.
		cmbOrderNobd.setSourceBinding("SearchCriteria:Order/@OrderNoQryType");
		
		
		
		cmbOrderNobd.setTargetBinding("/Order/@OrderNoQryType");
		cmbOrderNobd.setCodeBinding("QueryType");
		// Every query-type combo in the basic panel reads its list from
		// /QueryTypeList/StringQueryTypes/QueryType, using QueryType as the stored value and
		// QueryTypeDesc as the shown text.
		cmbOrderNobd.setListBinding("QueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		
		cmbOrderNobd.setDescriptionBinding("QueryTypeDesc");
		cmbOrderNobd.setBundleDriven(true);
		cmbOrderNo.setData("YRCComboBindingDefination",cmbOrderNobd);
		helper.setAdditionalComboBindingAttributes(cmbOrderNobd,  "cmbOrderNo");
		YRCTextBindingData txtOrderNobd =new YRCTextBindingData();
		txtOrderNobd.setName("txtOrderNo");
		
		
		txtOrderNobd.setTargetBinding("/Order/@OrderNo");
		
		txtOrderNobd.setSourceBinding("SearchCriteria:/Order/@OrderNo");
		
		
		txtOrderNo.setData("YRCTextBindingDefination",txtOrderNobd);
		helper.setAdditionalTextBindingAttributes(txtOrderNobd,  "txtOrderNo");
		YRCLabelBindingData lblOriginalOrderNobd = new YRCLabelBindingData();
		lblOriginalOrderNobd.setName("lblOriginalOrderNo");
		
		
		lblOriginalOrderNo.setData("YRCLabelBindingDefinition",lblOriginalOrderNobd);
		helper.setAdditionalLabelBindingAttributes(lblOriginalOrderNobd,  "lblOriginalOrderNo");
		YRCComboBindingData cmbSalesOrderNobd =new YRCComboBindingData();
		cmbSalesOrderNobd.setName("cmbSalesOrderNo");
		
		
		// Source and target paths differ here. The value is read from
		// DerivedFromOrderHeaderKeyQryType and written to DerivedFrom/@OrderNoQryType.
		cmbSalesOrderNobd.setSourceBinding("SearchCriteria:Order/OrderLine/@DerivedFromOrderHeaderKeyQryType");
		
		
		// The sales-order combo and text both write under Order:/Order/OrderLine/DerivedFrom: the
		// combo into @OrderNoQryType and the text into @OrderNo. The query type and the value
		// therefore end up on the same element.
		cmbSalesOrderNobd.setTargetBinding("Order:/Order/OrderLine/DerivedFrom/@OrderNoQryType");
		
		cmbSalesOrderNobd.setCodeBinding("QueryType");
		cmbSalesOrderNobd.setListBinding("QueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		
		cmbSalesOrderNobd.setDescriptionBinding("QueryTypeDesc");
		cmbSalesOrderNobd.setBundleDriven(true);
		cmbSalesOrderNo.setData("YRCComboBindingDefination",cmbSalesOrderNobd);
		helper.setAdditionalComboBindingAttributes(cmbSalesOrderNobd,  "cmbSalesOrderNo");
		YRCTextBindingData txtSalesOrderNobd =new YRCTextBindingData();
		txtSalesOrderNobd.setName("txtSalesOrderNo");
		
		
		
		// The value is written to OrderLine/DerivedFrom but prefilled from
		// OrderLines/OrderLine/DerivedFromOrder. Changing one path does not change the other.
		txtSalesOrderNobd.setTargetBinding("Order:/Order/OrderLine/DerivedFrom/@OrderNo");
		
		txtSalesOrderNobd.setSourceBinding("SearchCriteria:/Order/OrderLines/OrderLine/DerivedFromOrder/@OrderNo");
		
		
		txtSalesOrderNo.setData("YRCTextBindingDefination",txtSalesOrderNobd);
		helper.setAdditionalTextBindingAttributes(txtSalesOrderNobd,  "txtSalesOrderNo");
		YRCLabelBindingData lblEmailbd = new YRCLabelBindingData();
		lblEmailbd.setName("lblEmail");
		
		
		lblEmail.setData("YRCLabelBindingDefinition",lblEmailbd);
		helper.setAdditionalLabelBindingAttributes(lblEmailbd,  "lblEmail");
		YRCComboBindingData cmbEmailIDbd =new YRCComboBindingData();
		cmbEmailIDbd.setName("cmbEmailID");
		
		cmbEmailIDbd.setSourceBinding("SearchCriteria:/Order/@CustomerEMailIDQryType");
		
		
		
		cmbEmailIDbd.setTargetBinding("Order:/Order/@CustomerEMailIDQryType");
		
		cmbEmailIDbd.setCodeBinding("QueryType");
		cmbEmailIDbd.setListBinding("QueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		
		cmbEmailIDbd.setDescriptionBinding("QueryTypeDesc");
		cmbEmailIDbd.setBundleDriven(true);
		cmbEmailID.setData("YRCComboBindingDefination",cmbEmailIDbd);
		helper.setAdditionalComboBindingAttributes(cmbEmailIDbd,  "cmbEmailID");
		YRCTextBindingData txtEmailbd =new YRCTextBindingData();
		txtEmailbd.setName("txtEmail");
		
		
		// The e-mail value goes to CustomerEMailID, and the query type from cmbEmailID goes to
		// CustomerEMailIDQryType. The phone, first name and last name rows follow the same
		// value-plus-QryType naming.
		txtEmailbd.setTargetBinding("/Order/@CustomerEMailID");
		
		txtEmailbd.setSourceBinding("SearchCriteria:/Order/@CustomerEMailID");
		
		
		txtEmail.setData("YRCTextBindingDefination",txtEmailbd);
		helper.setAdditionalTextBindingAttributes(txtEmailbd,  "txtEmail");
		YRCLabelBindingData lblPhoneNobd = new YRCLabelBindingData();
		lblPhoneNobd.setName("lblPhoneNo");
		
		
		lblPhoneNo.setData("YRCLabelBindingDefinition",lblPhoneNobd);
		helper.setAdditionalLabelBindingAttributes(lblPhoneNobd,  "lblPhoneNo");
		YRCComboBindingData cmbPhoneNobd =new YRCComboBindingData();
		cmbPhoneNobd.setName("cmbPhoneNo");
		
		cmbPhoneNobd.setSourceBinding("SearchCriteria:/Order/@CustomerPhoneNoQryType");
		
		
		
		cmbPhoneNobd.setTargetBinding("Order:/Order/@CustomerPhoneNoQryType");
		
		cmbPhoneNobd.setCodeBinding("QueryType");
		cmbPhoneNobd.setListBinding("QueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		
		cmbPhoneNobd.setDescriptionBinding("QueryTypeDesc");
		cmbPhoneNobd.setBundleDriven(true);
		cmbPhoneNo.setData("YRCComboBindingDefination",cmbPhoneNobd);
		helper.setAdditionalComboBindingAttributes(cmbPhoneNobd,  "cmbPhoneNo");
		YRCTextBindingData txtPhoneNobd =new YRCTextBindingData();
		txtPhoneNobd.setName("txtPhoneNo");
		
		
		txtPhoneNobd.setTargetBinding("/Order/@CustomerPhoneNo");
		
		txtPhoneNobd.setSourceBinding("SearchCriteria:/Order/@CustomerPhoneNo");
		
		
		txtPhoneNo.setData("YRCTextBindingDefination",txtPhoneNobd);
		helper.setAdditionalTextBindingAttributes(txtPhoneNobd,  "txtPhoneNo");
		YRCLabelBindingData lblFirstNamebd = new YRCLabelBindingData();
		lblFirstNamebd.setName("lblFirstName");
		
		
		lblFirstName.setData("YRCLabelBindingDefinition",lblFirstNamebd);
		helper.setAdditionalLabelBindingAttributes(lblFirstNamebd,  "lblFirstName");
		YRCComboBindingData cmbFirstNamebd =new YRCComboBindingData();
		cmbFirstNamebd.setName("cmbFirstName");
		
		cmbFirstNamebd.setSourceBinding("SearchCriteria:/Order/@CustomerFirstNameQryType");
		
		
		
		cmbFirstNamebd.setTargetBinding("Order:/Order/@CustomerFirstNameQryType");
		
		cmbFirstNamebd.setCodeBinding("QueryType");
		cmbFirstNamebd.setListBinding("QueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		
		cmbFirstNamebd.setDescriptionBinding("QueryTypeDesc");
		cmbFirstNamebd.setBundleDriven(true);
		cmbFirstName.setData("YRCComboBindingDefination",cmbFirstNamebd);
		helper.setAdditionalComboBindingAttributes(cmbFirstNamebd,  "cmbFirstName");
		YRCTextBindingData txtFirstNamebd =new YRCTextBindingData();
		txtFirstNamebd.setName("txtFirstName");
		
		
		txtFirstNamebd.setTargetBinding("/Order/@CustomerFirstName");
		
		txtFirstNamebd.setSourceBinding("SearchCriteria:/Order/@CustomerFirstName");
		
		
		txtFirstName.setData("YRCTextBindingDefination",txtFirstNamebd);
		helper.setAdditionalTextBindingAttributes(txtFirstNamebd,  "txtFirstName");
		YRCLabelBindingData lblLastNamebd = new YRCLabelBindingData();
		lblLastNamebd.setName("lblLastName");
		
		
		lblLastName.setData("YRCLabelBindingDefinition",lblLastNamebd);
		helper.setAdditionalLabelBindingAttributes(lblLastNamebd,  "lblLastName");
		YRCComboBindingData cmbLastNamebd =new YRCComboBindingData();
		cmbLastNamebd.setName("cmbLastName");
		
		cmbLastNamebd.setSourceBinding("SearchCriteria:/Order/@CustomerLastNameQryType");
		
		
		
		cmbLastNamebd.setTargetBinding("Order:/Order/@CustomerLastNameQryType");
		
		cmbLastNamebd.setCodeBinding("QueryType");
		cmbLastNamebd.setListBinding("QueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		
		cmbLastNamebd.setDescriptionBinding("QueryTypeDesc");
		cmbLastNamebd.setBundleDriven(true);
		cmbLastName.setData("YRCComboBindingDefination",cmbLastNamebd);
		helper.setAdditionalComboBindingAttributes(cmbLastNamebd,  "cmbLastName");
		YRCTextBindingData txtLastNamebd =new YRCTextBindingData();
		txtLastNamebd.setName("txtLastName");
		
		
		txtLastNamebd.setTargetBinding("/Order/@CustomerLastName");
		
		txtLastNamebd.setSourceBinding("SearchCriteria:/Order/@CustomerLastName");
		
		
		txtLastName.setData("YRCTextBindingDefination",txtLastNamebd);
		helper.setAdditionalTextBindingAttributes(txtLastNamebd,  "txtLastName");
		YRCLabelBindingData lblZipCodebd = new YRCLabelBindingData();
		lblZipCodebd.setName("lblZipCode");
		
		
		lblZipCode.setData("YRCLabelBindingDefinition",lblZipCodebd);
		helper.setAdditionalLabelBindingAttributes(lblZipCodebd,  "lblZipCode");
		YRCTextBindingData txtZipCodebd =new YRCTextBindingData();
		txtZipCodebd.setName("txtZipCode");
		
		
		// Zip code has only a text binding. No query-type attribute is set for it.
		txtZipCodebd.setTargetBinding("/Order/@CustomerZipCode");
		
		txtZipCodebd.setSourceBinding("SearchCriteria:/Order/@CustomerZipCode");
		
		
		txtZipCode.setData("YRCTextBindingDefination",txtZipCodebd);
		helper.setAdditionalTextBindingAttributes(txtZipCodebd,  "txtZipCode");
		YRCLabelBindingData lblBasicSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblBasicSearchCriteriaTitlebd.setName("lblBasicSearchCriteriaTitle");
		
		
		lblBasicSearchCriteriaTitle.setData("YRCLabelBindingDefinition",lblBasicSearchCriteriaTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblBasicSearchCriteriaTitlebd,  "lblBasicSearchCriteriaTitle");
		YRCLabelBindingData lblSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblSearchCriteriaTitlebd.setName("lblSearchCriteriaTitle");
		
		
		lblSearchCriteriaTitle.setData("YRCLabelBindingDefinition",lblSearchCriteriaTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblSearchCriteriaTitlebd,  "lblSearchCriteriaTitle");
		YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
		lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");
		
		
		// This label is bound by image, so the expand and collapse icon can be swapped through the
		// binding.
		lblExpandCollapseIconbd.setImageBinding(true);
		lblExpandCollapseIcon.setData("YRCLabelBindingDefinition",lblExpandCollapseIconbd);
		helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIconbd,  "lblExpandCollapseIcon");
		YRCButtonBindingData btnSearchbd =new YRCButtonBindingData();
		btnSearchbd.setName("btnSearch");
		
		// The search button has no SWT listener, so this action binding is its only connection to
		// any handling.
		btnSearchbd.setActionHandlerEnabled(true);
		
		btnSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchSearchAction");
		
		btnSearch.setData("YRCButtonBindingDefination",btnSearchbd);
		helper.setAdditionalButtonBindingAttributes(btnSearchbd,  "btnSearch");
		YRCButtonBindingData btnResetbd =new YRCButtonBindingData();
		btnResetbd.setName("btnReset");
		
		btnResetbd.setActionHandlerEnabled(true);
		
		// The reset button is still bound to its action even though it is created invisible and
		// excluded from layout.
		btnResetbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchResetAction");
		
		btnReset.setData("YRCButtonBindingDefination",btnResetbd);
		helper.setAdditionalButtonBindingAttributes(btnResetbd,  "btnReset");
		YRCLabelBindingData lblOrderBy1bd = new YRCLabelBindingData();
		lblOrderBy1bd.setName("lblOrderBy1");
		
		
		lblOrderBy1.setData("YRCLabelBindingDefinition",lblOrderBy1bd);
		helper.setAdditionalLabelBindingAttributes(lblOrderBy1bd,  "lblOrderBy1");
		YRCComboBindingData cmbOrderBybd =new YRCComboBindingData();
		cmbOrderBybd.setName("cmbOrderBy");
		
		// Both order-by combos target the same /Order/OrderBy/Attribute element: this one writes
		// @Name, and the direction combo writes @Desc. For example, picking a list entry with
		// Value="OrderDate" writes Name="OrderDate", because the code binding supplies the stored
		// value.
		cmbOrderBybd.setSourceBinding("SearchCriteria:/Order/OrderBy/Attribute/@Name");
		
		
		
		cmbOrderBybd.setTargetBinding("/Order/OrderBy/Attribute/@Name");
		
		// Order-by uses the attribute forms @Value and @Name. The direction combo below uses Value
		// and Name without @.
		cmbOrderBybd.setCodeBinding("@Value");
		// Both combos draw from the OrderBy model, attributes from /OrderBy/Attributes/Attribute
		// and directions from /OrderBy/Directions/Direction.
		cmbOrderBybd.setListBinding("OrderBy:/OrderBy/Attributes/Attribute");
		
		cmbOrderBybd.setDescriptionBinding("@Name");
		// Both order-by combos are mandatory, so a search needs an attribute and a direction.
		cmbOrderBybd.setMandatory(true);
		cmbOrderBybd.setBundleDriven(true);
		cmbOrderBy.setData("YRCComboBindingDefination",cmbOrderBybd);
		helper.setAdditionalComboBindingAttributes(cmbOrderBybd,  "cmbOrderBy");
		YRCComboBindingData cmbOrderByDirectionbd =new YRCComboBindingData();
		cmbOrderByDirectionbd.setName("cmbOrderByDirection");
		
		cmbOrderByDirectionbd.setSourceBinding("SearchCriteria:/Order/OrderBy/Attribute/@Desc");
		
		
		
		cmbOrderByDirectionbd.setTargetBinding("/Order/OrderBy/Attribute/@Desc");
		
		cmbOrderByDirectionbd.setCodeBinding("Value");
		cmbOrderByDirectionbd.setListBinding("OrderBy:/OrderBy/Directions/Direction");
		
		cmbOrderByDirectionbd.setDescriptionBinding("Name");
		cmbOrderByDirectionbd.setMandatory(true);
		cmbOrderByDirectionbd.setBundleDriven(true);
		cmbOrderByDirection.setData("YRCComboBindingDefination",cmbOrderByDirectionbd);
		helper.setAdditionalComboBindingAttributes(cmbOrderByDirectionbd,  "cmbOrderByDirection");
	
	}
	

    /**
     * Does nothing when the behavior knows no control by that name.
     */
    void enableField(String ctrlName, boolean enable) {
        // The control is looked up by name through the behavior and changed directly with
        // setEnabled. For a composite, SWT's disabled state also blocks input to its children.
        Control ctrl = myBehavior.getControl(ctrlName);
        if(null != ctrl)
            ctrl.setEnabled(enable);
    }
    
    /**
     * Excluding a control hides it and also drops it from layout, so it leaves no empty cell. A
     * missing control is ignored. A request to un-exclude is also ignored while the behavior
     * reports that extended control as hidden, so this call cannot bring a hidden control back.
     */
    void excludeField(String ctrlName, boolean exclude) {
    	Control ctrl = myBehavior.getControl(ctrlName);
        // Because && binds tighter than ||, the test reads ctrl == null || (!exclude && hidden).
        // Excluding always goes ahead for an existing control, while un-excluding stops early when
        // the behavior reports the control as a hidden extended control.
        if(ctrl == null || !exclude && myBehavior.isExtendedControlHidden(ctrlName))
            return;
        // A control without layout data gets a fresh GridData so the exclude flag has somewhere to
        // live. Visibility changes for any layout data. The exclude flag is applied only for
        // GridData and RowData, so under any other layout data the control hides but still takes
        // up space.
        Object obj = ctrl.getLayoutData();
        if(obj == null)
        {
            // Existing layout data is never replaced. A new GridData is created only when none is
            // present.
            obj = new GridData();
            ctrl.setLayoutData(obj);
        }
        // This method calls no layout on the parent. Space freed or claimed by the exclude flag
        // shows up only when the parent is laid out again.
        ctrl.setVisible(!exclude);
        if(obj instanceof GridData)
            ((GridData)obj).exclude = exclude;
        else
        if(obj instanceof RowData)
            ((RowData)obj).exclude = exclude;
    }
    
    /**
     * Showing is refused for a control the behavior reports as a hidden extended control. Hiding
     * always proceeds. Unlike excludeField, this changes only visibility, so a hidden control
     * keeps its layout cell.
     */
    void showField(String ctrlName, boolean toShow) {
        // Hiding skips the extended-control check, so a hide request is never refused by it.
        if(toShow && myBehavior.isExtendedControlHidden(ctrlName))
        {
            return;
        } else
        {
            // setVisible(false) leaves any GridData or RowData exclude flag unchanged, so the
            // control's cell stays reserved.
            Control ctrl = myBehavior.getControl(ctrlName);
            if(null != ctrl)
                ctrl.setVisible(toShow);
            return;
        }
    }
    
    /**
     * Calls setEditable(boolean) by reflection, so any control type with a public method of that
     * name works, for example Text or Combo. Returns true only if the call ran. It returns false
     * when the control is missing, lacks such a method, or the call throws.
     */
    boolean setEditable(String ctrlName, boolean enable) {
        // The lookup goes through the behavior, the same as in the other field methods, so the
        // names must be ones the behavior knows.
        Control ctrl = myBehavior.getControl(ctrlName);
        if(null != ctrl)
            try
            {
                // getMethod finds public methods, including inherited ones, whose single parameter
                // is the primitive boolean. A method declared with a Boolean parameter would not
                // match.
                Method method = ctrl.getClass().getMethod("setEditable", new Class[] {
                    Boolean.TYPE
                });
                if(null == method)
                    return false;
                // The boolean is boxed so it can be passed through Method.invoke.
                method.invoke(ctrl, new Object[] {
                    new Boolean(enable)
                });
                // True means invoke returned without throwing. It does not confirm that the
                // control's appearance changed.
                return true;
            }
            catch(SecurityException e)
            {
                // The five catch blocks turn every reflective failure into false. An exception
                // thrown inside the control's own setEditable arrives wrapped in
                // InvocationTargetException and also becomes false.
                return false;
            }
            catch(IllegalArgumentException e)
            {
                return false;
            }
            catch(NoSuchMethodException e)
            {
                return false;
            }
            catch(IllegalAccessException e)
            {
                return false;
            }
            catch(InvocationTargetException e)
            {
                return false;
            }
        else
            return false;
    }
    
    /**
     * Sets text through a public setText(String) found by reflection, so Label, Text, Button and
     * Link all qualify. Returns false when the control is missing, lacks the method, or the call
     * fails.
     */
    boolean setText(String ctrlName, String text)
    {
        // The control is resolved by name through the behavior before any reflection takes place.
        Control ctrl = myBehavior.getControl(ctrlName);
        if(null != ctrl)
            try
            {
                // Only a public setText whose single parameter is exactly String matches. The text
                // is passed as a new String built from the argument.
                Method method = ctrl.getClass().getMethod("setText", new Class[] {
                    java.lang.String.class
                });
                if(null == method)
                    return false;
                // A null text makes new String(text) throw NullPointerException. None of the catch
                // clauses handle it, so it reaches the caller.
                method.invoke(ctrl, new Object[] {
                    new String(text)
                });
                return true;
            }
            catch(SecurityException e)
            {
                return false;
            }
            catch(IllegalArgumentException e)
            {
                return false;
            }
            catch(NoSuchMethodException e)
            {
                return false;
            }
            catch(IllegalAccessException e)
            {
                return false;
            }
            catch(InvocationTargetException e)
            {
                // An exception thrown by the control's own setText arrives as
                // InvocationTargetException and is reported as false rather than rethrown.
                return false;
            }
        else
            return false;
    }
    
	/**
	 * Returns the shared static FORM_ID, the same string the constructor gave to the helper and
	 * the behavior.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		// No help id and no panel holder are provided for this screen.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Returns this outer composite, not pnlRoot, so callers receive the container that holds
	 * pnlRoot.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Overrides Control.setFocus and returns whatever the helper reports, without SWT's own focus
	 * handling on this composite.
	 */
	@Override
	public boolean setFocus() {
		// Focus handling is left to the helper.
		return helper.setFocus(); 
	}
	
	/**
	 * A call made during construction, for example from helper.screenInitialized or
	 * bindingRegistered, gets null, because the behavior is created after both.
	 */
	public YCDReturnSearchBehavior getBehavior() {
		return myBehavior;
	}	
	
	public YCDReturnSearchHelper getHelper() {
		return helper;
	}	
	
	/**
	 * Returns null until setWizBehavior is called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	
	/**
	 * The given behavior is stored as is. No check is made and nothing else in this class is
	 * updated.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
	/**
	 * Delegates to the behavior and returns its result unchanged. This path does not go through
	 * btnReset or its bound action.
	 */
	public boolean resetSearchCriteria()
	{
		return myBehavior.resetSearchCriteria();
	}
	
	/**
	 * Calls the behavior's search directly instead of going through the action id bound to
	 * btnSearch, and returns the behavior's result.
	 */
	public boolean search()
	{
		return myBehavior.search();
	}
	
	public boolean hide()
	{
		return myBehavior.hide();
	}

	//Pagination
	public YRCPaginationData getPaginationData()
	{
		// The table is passed in so the helper can build pagination data for the results table.
		return helper.getPaginationData(3, tblSearchResults);

	}
}
