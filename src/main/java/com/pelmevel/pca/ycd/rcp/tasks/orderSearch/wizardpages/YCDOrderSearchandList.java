/*
 * Builds an order search screen as one SWT composite: a criteria area with basic and advanced
 * panels, a button row with sort options and Search, and a results block with a table, a
 * pagination panel and a history switch link. Construction creates the helper first, builds the
 * widget tree, stores a binding data object on the widgets under string keys, and then creates the
 * behavior and hands it back to the helper. The listeners here hold no logic; they forward events
 * to the helper together with the widget's field name as a string. Several panels start hidden and
 * excluded from layout, and the package-level methods enableField, excludeField, showField,
 * setEditable and setText let code in this package change widgets later by name, through the
 * behavior's control lookup. The search, reset, hide and pagination methods of the interface
 * delegate to the behavior or the helper.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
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

/**
 * Search-and-list screen for orders: builds the SWT widget tree, attaches binding definitions to
 * each widget, and hands widget events to the helper by the widget's field name.
 */
public class YCDOrderSearchandList extends Composite implements
		IYRCPaginatedSearchAndListComposite
{
	/**
	 * Assigned once, in the last statements of the constructor. getBehavior returns it, and the
	 * by-name control methods near the end of the class look controls up through it, so they
	 * depend on it being set.
	 */
	private YCDOrderSearchandListBehavior myBehavior;

	/**
	 * Identifier passed to both the helper and the behavior and returned by getFormId, so all
	 * three must agree on it.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages.YCDOrderSearchandList";

	/**
	 * Not set by either constructor. It holds whatever setWizBehavior last stored, so
	 * getWizardBehavior returns null until that call has been made.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * Created before any widget exists. The listeners added in initialize capture it, and
	 * setBindingForComponents passes every binding object it builds to one of its
	 * setAdditional...BindingAttributes methods, so it must not be null while those run.
	 */
	private YCDOrderSearchandListHelper helper;

	/**
	 * Widget fields are package-private so the helper and behavior in this package can reach them
	 * directly.
	 */
	Text txtOrderNo;

	Text txtEmail;

	Text txtPhoneNo;

	Text txtLastName;

	Text txtFirstName;

	Text txtZipCode;

	Text txtCustomerID;

	Text txtCustomerPO;

	Text txtOrderName;

	Text txtCardInfo;

	Text txtFromDate;

	Text txtToDate;

	Button radOpenOrders;

	Button radRecentOrders;

	Button radHistory;

	Button radShowAll;

	Button btnFromDateCalendar;

	Button btnToDateCalendar;

	Button rbtnConfirmedOrders;

	Button rbtnDraftOrders;

	Button cbxStoreOrders;

	Button YCDOnlyOrdersOnHoldbttn;

	Button btnShowOrHideCriteria;

	Button btnSearch;

	Button btnReset;

	Button bttnSelect;

	Button btnClose;

	Link lnkHistoryRecentSwitch;

	/**
	 * Index 0 of the results table. Keeping it first is what shifts the data columns to indices 1
	 * through 11 in both the widget and the column binding array.
	 */
	TableColumn tblClmnEmpty;

	TableColumn clmOrderNo;

	TableColumn clmOrderName;

	TableColumn clmCustomerID;

	TableColumn clmCustomerLastName;

	TableColumn clmCustomerFirstName;

	TableColumn clmCustomerZipCode;

	TableColumn clmAddress;

	TableColumn clmStatus;

	/**
	 * Index 9 of the results table, between the status column and the order date column, matching
	 * slot 9 of the column binding array.
	 */
	TableColumn ClmnOrderHold;

	TableColumn clmOrderDate;

	TableColumn clmOrderTotal;

	Label lblSearchCriteriaTitle;

	Label lblExpandCollapseIcon;

	Label lblEnterprise;

	Label lblBasicSearchCriteriaTitle;

	Label lblOrderNo;

	Label lblEmail;

	Label lblPhoneNo;

	Label lblLastName;

	Label lblFirstName;

	Label lblZipCode;

	Label lblAdvancedSearchCriteriaTitle;

	Label lblHistory;

	Label lblCustomerID;

	Label lblCustomerPO;

	Label lblOrderName;

	Label lblCardInfo;

	Label lblOrderDate;

	Label lblFromDate;

	Label lblToDate;

	Label lblOrderBy;

	Label lblResultsTitle;

	Table tblSearchResults;

	Combo cmbEnterprise;

	Combo cmbOrderNo;

	Combo cmbEmailID;

	Combo cmbPhoneNo;

	Combo cmbLastName;

	Combo cmbFirstName;

	Combo cmbCustomerID;

	Combo cmbCustomerPO;

	Combo cmbOrderNameQryTypes;

	Combo YCDcmbHoldtype;

	Combo cmbOrderBy;

	Combo cmbOrderByDirection;

	/**
	 * The only child of this control. Every other panel of the screen is created somewhere beneath
	 * it, so its layout data decides how the whole screen uses its space.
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

	Composite pnlOrderState;

	Composite pnlOrderDate;

	Composite cbxDraftOrder;

	Composite cmpstHoldType;

	Composite pnlButtons;

	Composite pnlShowHideCriteria;

	Composite pnlOrderByOptions;

	Composite cmpstSearchResultsAndControls;

	Composite resultsPanel;

	Composite pnlResultsHeader;

	Composite pnlOrderSearchResults;

	Composite cmpPaginationPanel;

	Composite pnlHistoryRecentSwitch;

	/**
	 * Holder for Select and Close. It is created as the last child of pnlRoot, so once shown and
	 * no longer excluded it appears as a row below the results section in the one-column root
	 * grid.
	 */
	Composite composite;

	/**
	 * For callers with no input object. It runs the full build sequence of the three-argument
	 * constructor with input set to null.
	 */
	public YCDOrderSearchandList(Composite parent, int style)
	{
		this(parent, style, null);
	}

	/**
	 * The steps run in a fixed order. The helper must exist before any widget is built, because
	 * the listeners added in initialize call into it. screenInitialized runs only after the whole
	 * widget tree exists. The bindings are set next, and bindingRegistered follows them. The
	 * behavior is created last, after every widget carries its binding data. myBehavior stays null
	 * until the final statements, so enableField, excludeField, showField, setEditable, setText
	 * and the delegating search methods must not run during construction.
	 */
	public YCDOrderSearchandList(Composite parent, int style, Object input)
	{
		// The SWT parent and style are applied first; no child widget can be created until this
		// composite exists, and initialize creates pnlRoot with this as its parent.
		super(parent, style);
		// input may be null; the two-argument constructor passes null.
		helper = new YCDOrderSearchandListHelper(this, FORM_ID, input);
		// Builds the complete widget tree and registers the listeners. No binding data is stored
		// on any widget yet when this returns.
		initialize();
		// The helper is told the widget tree exists before any binding object is attached, so work
		// it does in this call cannot read binding data back from the widgets.
		helper.screenInitialized();
		// Each widget receives its binding object here, and the helper is called once per binding
		// as it is stored, before the next one is built.
		setBindingForComponents();
		// Runs after the last binding has been stored on its widget, which is the earliest point
		// at which the full set of bindings can be read back from the controls.
		helper.bindingRegistered();
		// The behavior receives the helper reference, so it is built only after both the widget
		// tree and the bindings exist.
		myBehavior = new YCDOrderSearchandListBehavior(this, FORM_ID, input,
				helper);
		// The helper is given the behavior only here, after screenInitialized and
		// bindingRegistered have already returned, so those two calls happen before the helper has
		// received it.
		helper.setBehavior(myBehavior);
	}

	/**
	 * The root composite uses a single column with no margins, so pnlRoot fills the whole control.
	 */
	private void initialize()
	{
		// The root composite stores "this" under the "name" key, while the panels built below
		// store their own field names under the same key.
		setData("name", "this");
		// A single column with makeColumnsEqualWidth false. With one child, this only decides that
		// pnlRoot spans the full width; the zero margins then let it reach every edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createPnlRoot();
	}

	/**
	 * The order of the create calls fixes the vertical order: the search criteria first, then the
	 * button row, then the results. createComposite comes last, but its child is excluded from
	 * layout, so it takes no space.
	 */
	private void createPnlRoot()
	{
		// pnlRoot is the only direct child of this composite. Its FILL alignment and grab flags in
		// both directions make it take the whole client area, whatever size the parent gives.
		pnlRoot = new Composite(this, SWT.NONE);
		// INHERIT_NONE stops children from being painted with this panel's background. The same
		// mode is set on the other composites built below, apart from the pagination panel, which
		// gets no background mode from this class.
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");

		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);

		// The "yrc:customType" value is read back by the framework to pick styling. Changing the
		// string changes the look, not the layout.
		pnlRoot.setData("yrc:customType", "TaskComposite");

		// With marginHeight and marginWidth of 2 and vertical spacing 0, the stacked sections
		// touch each other and sit inside a 2-pixel border on all four sides of pnlRoot.
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 2;
		pnlRootlayout.verticalSpacing = 0;
		pnlRootlayout.marginHeight = 2;
		pnlRootlayout.marginWidth = 2;
		pnlRoot.setLayout(pnlRootlayout);
		// The search criteria section comes first. It grabs no vertical space, so it keeps its
		// preferred height when the window grows taller.
		createPnlSearchTop();

		// The button row sits between criteria and results. Its layout data does not grab vertical
		// space either, so it also keeps its preferred height.
		createPnlButtons();

		// The results section is the one child of pnlRoot that grabs excess vertical space, so
		// extra window height goes to the results table rather than to the criteria or button
		// rows.
		createCmpstSearchResultsAndControls();
		createComposite();
	}

	/**
	 * Holds the Select and Close buttons. It starts invisible and excluded, so it takes no space
	 * until code shows it and clears exclude, for example through excludeField("composite",
	 * false).
	 */
	private void createComposite()
	{
		// Parented directly to pnlRoot. Once shown and no longer excluded, it becomes a fourth row
		// of the one-column root grid, below the results section.
		composite = new Composite(pnlRoot, SWT.NONE);
		composite.setBackgroundMode(SWT.INHERIT_NONE);
		composite.setVisible(false);
		composite.setData("name", "composite");

		GridData compositelayoutData = new GridData();
		// END alignment places the button pair at the right edge of its row once the composite
		// takes part in layout.
		compositelayoutData.horizontalAlignment = SWT.END;
		compositelayoutData.verticalAlignment = SWT.CENTER;
		// With exclude set, GridLayout ignores this control. setVisible(false) alone would still
		// leave a gap.
		compositelayoutData.exclude = true;
		composite.setLayoutData(compositelayoutData);

		composite.setData("yrc:customType", "TaskComposite");

		// Two columns so Select and Close sit side by side. While Select is excluded, Close is the
		// only placed child and occupies the first cell.
		GridLayout compositelayout = new GridLayout(2, false);
		compositelayout.horizontalSpacing = 3;
		compositelayout.verticalSpacing = 3;
		compositelayout.marginHeight = 3;
		compositelayout.marginWidth = 3;
		composite.setLayout(compositelayout);

		bttnSelect = new Button(composite, SWT.PUSH);
		// Select starts disabled, so nothing can be picked before a row exists.
		bttnSelect.setEnabled(false);
		GridData bttnSelectlayoutData = new GridData();
		bttnSelectlayoutData.horizontalAlignment = SWT.END;
		bttnSelectlayoutData.verticalAlignment = SWT.CENTER;
		// A height hint of 25 is shared by Select, Close, Search and Reset, so the push buttons of
		// the screen have one height. The show/hide toggle has no height hint.
		bttnSelectlayoutData.heightHint = 25;
		// The Select button is also excluded inside its own parent. Showing the parent alone still
		// leaves this button out until its own exclude flag is cleared.
		bttnSelectlayoutData.exclude = true;
		bttnSelect.setLayoutData(bttnSelectlayoutData);

		bttnSelect.setData("yrc:customType", "Button");
		// Select and Close get plain-word captions, while Search and Reset get underscore-joined
		// captions such as "Btn_Search".
		bttnSelect.setText("Select");

		btnClose = new Button(composite, SWT.PUSH);
		GridData btnCloselayoutData = new GridData();
		btnCloselayoutData.horizontalAlignment = SWT.END;
		// The 20-pixel indent is added to the composite's 3-pixel horizontal spacing, so when both
		// buttons are placed Close starts 3 + 20 = 23 pixels to the right of Select.
		btnCloselayoutData.horizontalIndent = 20;
		btnCloselayoutData.verticalAlignment = SWT.CENTER;
		btnCloselayoutData.heightHint = 25;
		btnClose.setLayoutData(btnCloselayoutData);

		btnClose.setData("yrc:customType", "Button");
		btnClose.setText("Close");

	}

	/**
	 * Wrapper around the results panel. A single zero-margin, zero-spacing column lets the results
	 * panel inside fill it edge to edge.
	 */
	private void createCmpstSearchResultsAndControls()
	{
		cmpstSearchResultsAndControls = new Composite(pnlRoot, SWT.NONE);
		cmpstSearchResultsAndControls.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstSearchResultsAndControls.setData("name",
				"cmpstSearchResultsAndControls");

		GridData cmpstSearchResultsAndControlslayoutData = new GridData();
		cmpstSearchResultsAndControlslayoutData.horizontalAlignment = GridData.FILL;
		cmpstSearchResultsAndControlslayoutData.verticalAlignment = GridData.FILL;
		cmpstSearchResultsAndControlslayoutData.grabExcessHorizontalSpace = true;
		cmpstSearchResultsAndControlslayoutData.grabExcessVerticalSpace = true;
		cmpstSearchResultsAndControls
				.setLayoutData(cmpstSearchResultsAndControlslayoutData);

		GridLayout cmpstSearchResultsAndControlslayout = new GridLayout(1,
				false);
		cmpstSearchResultsAndControlslayout.horizontalSpacing = 0;
		cmpstSearchResultsAndControlslayout.verticalSpacing = 0;
		cmpstSearchResultsAndControlslayout.marginHeight = 0;
		cmpstSearchResultsAndControlslayout.marginWidth = 0;
		cmpstSearchResultsAndControls.setLayout(cmpstSearchResultsAndControlslayout);
		createResultsPanel();
	}

	/**
	 * Holds a title strip above the table block in one column. Both children fill horizontally,
	 * and only the table block grabs extra height.
	 */
	private void createResultsPanel()
	{
		resultsPanel = new Composite(cmpstSearchResultsAndControls, SWT.NONE);
		resultsPanel.setBackgroundMode(SWT.INHERIT_NONE);
		resultsPanel.setData("name", "resultsPanel");

		GridData resultsPanellayoutData = new GridData();
		resultsPanellayoutData.horizontalAlignment = GridData.FILL;
		resultsPanellayoutData.verticalAlignment = GridData.FILL;
		resultsPanellayoutData.grabExcessHorizontalSpace = true;
		resultsPanellayoutData.grabExcessVerticalSpace = true;
		resultsPanel.setLayoutData(resultsPanellayoutData);

		GridLayout resultsPanellayout = new GridLayout(1, false);
		resultsPanellayout.verticalSpacing = 1;
		resultsPanellayout.marginHeight = 1;
		resultsPanellayout.marginWidth = 1;
		// Margins of 1 keep the children 1 pixel away from each edge, so a 1-pixel band of this
		// panel's own painted area stays visible around them.
		resultsPanel.setLayout(resultsPanellayout);

		// Painting is delegated with the panel name, so the helper can draw a border or background
		// per panel. The name string must match the field name.
		resultsPanel.addPaintListener(new PaintListener()
		{
			// Runs on every repaint of resultsPanel, so whatever the helper's paintControl does
			// for this name is repeated each time the panel is redrawn.
			public void paintControl(PaintEvent e)
			{
				helper.paintControl(e, "resultsPanel");
			}
		});
		// The header is created first, so it sits above the table block in the one-column grid.
		createPnlResultsHeader();
		createPnlOrderSearchResults();
	}

	private void createPnlOrderSearchResults()
	{
		// Stacks three rows in one column: the results table, the pagination panel and the history
		// switch strip.
		pnlOrderSearchResults = new Composite(resultsPanel, SWT.NONE);
		pnlOrderSearchResults.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderSearchResults.setData("name", "pnlOrderSearchResults");

		GridData pnlOrderSearchResultslayoutData = new GridData();
		pnlOrderSearchResultslayoutData.horizontalAlignment = GridData.FILL;
		pnlOrderSearchResultslayoutData.verticalAlignment = GridData.FILL;
		pnlOrderSearchResultslayoutData.grabExcessHorizontalSpace = true;
		pnlOrderSearchResultslayoutData.grabExcessVerticalSpace = true;
		pnlOrderSearchResults.setLayoutData(pnlOrderSearchResultslayoutData);

		GridLayout pnlOrderSearchResultslayout = new GridLayout(1, false);
		pnlOrderSearchResultslayout.horizontalSpacing = 0;
		pnlOrderSearchResultslayout.verticalSpacing = 0;
		pnlOrderSearchResultslayout.marginHeight = 0;
		pnlOrderSearchResultslayout.marginWidth = 0;
		pnlOrderSearchResults.setLayout(pnlOrderSearchResultslayout);
		// Creation order fixes the stacking: the table on top, pagination below it, then the
		// history link at the bottom. Only the table grabs vertical space, so it gets any extra
		// height.
		createTblSearchResults();
		createCmpPaginationPanel();
		createPnlHistoryRecentSwitch();
	}

	/**
	 * MULTI together with FULL_SELECTION lets the user select several whole rows.
	 */
	private void createTblSearchResults()
	{
		// SWT.MULTI allows several rows to be selected at once, and each change of that selection
		// reaches the helper through the selection listener added below.
		tblSearchResults = new Table(pnlOrderSearchResults, SWT.MULTI
				| SWT.FULL_SELECTION);
		tblSearchResults.setHeaderVisible(true);
		tblSearchResults.setLinesVisible(true);
		// The stored name and the key used by the table listeners below are the same string,
		// "tblSearchResults".
		tblSearchResults.setData("name", "tblSearchResults");

		GridData tblSearchResultslayoutData = new GridData();
		tblSearchResultslayoutData.horizontalAlignment = GridData.FILL;
		tblSearchResultslayoutData.verticalAlignment = GridData.FILL;
		tblSearchResultslayoutData.grabExcessHorizontalSpace = true;
		tblSearchResultslayoutData.grabExcessVerticalSpace = true;
		tblSearchResults.setLayoutData(tblSearchResultslayoutData);

		// A double-click and a selection change both go to the helper keyed by "tblSearchResults".
		tblSearchResults.addMouseListener(new MouseAdapter()
		{
			// SWT also reports a double-click on a row as a default selection, so one double-click
			// can reach the helper twice: once through this method and once through
			// widgetDefaultSelected below.
			public void mouseDoubleClick(MouseEvent e)
			{
				helper.mouseDoubleClick(e, "tblSearchResults");
			}
		});
		SelectionListener tblSearchResultsSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Fires on each change of the row selection, whether made by mouse or by keyboard.
				helper.widgetSelected(e, "tblSearchResults");
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "tblSearchResults");
			}
		};
		tblSearchResults.addSelectionListener(tblSearchResultsSelectionListener);

		// Zero-width, fixed column at index 0. Its binding is also marked not visible. The data
		// columns therefore start at index 1, and the order of creation here must match the order
		// of the column bindings in setBindingForComponents.
		tblClmnEmpty = new TableColumn(tblSearchResults, SWT.LEFT);
		// Width 0 with resizing switched off keeps this column from being dragged open by the
		// user, so it stays invisible on screen.
		tblClmnEmpty.setWidth(0);
		tblClmnEmpty.setResizable(false);
		tblClmnEmpty.setMoveable(false);

		// Moveable is false on every column, so the on-screen order stays equal to creation order,
		// which the index-aligned column bindings depend on. The initial widths add up to 896
		// pixels: 0, 80, 80, 90, 90, 90, 110, 115, 80, 0, 91 and 70 across the twelve columns.
		clmOrderNo = new TableColumn(tblSearchResults, SWT.LEFT);
		clmOrderNo.setWidth(80);
		clmOrderNo.setResizable(true);
		clmOrderNo.setMoveable(false);

		clmOrderName = new TableColumn(tblSearchResults, SWT.LEFT);
		clmOrderName.setWidth(80);
		clmOrderName.setResizable(true);
		clmOrderName.setMoveable(false);

		clmCustomerID = new TableColumn(tblSearchResults, SWT.LEFT);
		clmCustomerID.setWidth(90);
		clmCustomerID.setResizable(true);
		clmCustomerID.setMoveable(false);

		clmCustomerLastName = new TableColumn(tblSearchResults, SWT.LEFT);
		clmCustomerLastName.setWidth(90);
		clmCustomerLastName.setResizable(true);
		clmCustomerLastName.setMoveable(false);

		clmCustomerFirstName = new TableColumn(tblSearchResults, SWT.LEFT);
		clmCustomerFirstName.setWidth(90);
		clmCustomerFirstName.setResizable(true);
		clmCustomerFirstName.setMoveable(false);

		clmCustomerZipCode = new TableColumn(tblSearchResults, SWT.LEFT);
		clmCustomerZipCode.setWidth(110);
		clmCustomerZipCode.setResizable(true);
		clmCustomerZipCode.setMoveable(false);

		clmAddress = new TableColumn(tblSearchResults, SWT.LEFT);
		clmAddress.setWidth(115);
		clmAddress.setResizable(true);
		clmAddress.setMoveable(false);

		clmStatus = new TableColumn(tblSearchResults, SWT.LEFT);
		clmStatus.setWidth(80);
		clmStatus.setResizable(true);
		clmStatus.setMoveable(false);

		// The hold column is created at zero width and not resizable. Its binding sets ignoreText,
		// so it shows no text from the @HoldFlag attribute.
		ClmnOrderHold = new TableColumn(tblSearchResults, SWT.CENTER);
		ClmnOrderHold.setWidth(0);
		ClmnOrderHold.setResizable(false);
		ClmnOrderHold.setMoveable(false);

		clmOrderDate = new TableColumn(tblSearchResults, SWT.LEFT);
		clmOrderDate.setWidth(91);
		clmOrderDate.setResizable(true);
		clmOrderDate.setMoveable(false);

		// RIGHT alignment right-aligns the order totals in this column, unlike the left-aligned
		// text columns and the centered hold column.
		clmOrderTotal = new TableColumn(tblSearchResults, SWT.RIGHT);
		clmOrderTotal.setWidth(70);
		clmOrderTotal.setResizable(true);
		clmOrderTotal.setMoveable(false);

	}

	/**
	 * The field is typed as Composite but holds a YCDPaginationPanel. Callers that need pagination
	 * methods must cast it.
	 */
	private void createCmpPaginationPanel()
	{
		// Unlike the other panels here, this one gets no background mode, customType or layout
		// from this method; only its name and layout data are set.
		cmpPaginationPanel = new YCDPaginationPanel(pnlOrderSearchResults,
				SWT.NONE);
		cmpPaginationPanel.setData("name", "cmpPaginationPanel");

		GridData cmpPaginationPanellayoutData = new GridData();
		cmpPaginationPanellayoutData.horizontalAlignment = GridData.FILL;
		cmpPaginationPanellayoutData.verticalAlignment = GridData.FILL;
		cmpPaginationPanellayoutData.grabExcessHorizontalSpace = true;
		// It fills the width but grabs no vertical space, so the table above it takes any extra
		// height of the results block.
		cmpPaginationPanel.setLayoutData(cmpPaginationPanellayoutData);

	}

	/**
	 * Package-private access so the helper and behavior can reach the pagination panel.
	 */
	Composite getCmpPaginationPanel()
	{
		return cmpPaginationPanel;
	}

	/**
	 * Bottom strip of the results block, holding a single right-aligned link.
	 */
	private void createPnlHistoryRecentSwitch()
	{
		pnlHistoryRecentSwitch = new Composite(pnlOrderSearchResults, SWT.NONE);
		pnlHistoryRecentSwitch.setBackgroundMode(SWT.INHERIT_NONE);
		pnlHistoryRecentSwitch.setData("name", "pnlHistoryRecentSwitch");

		GridData pnlHistoryRecentSwitchlayoutData = new GridData();
		pnlHistoryRecentSwitchlayoutData.horizontalAlignment = GridData.FILL;
		pnlHistoryRecentSwitchlayoutData.verticalAlignment = SWT.CENTER;
		pnlHistoryRecentSwitchlayoutData.grabExcessHorizontalSpace = true;
		pnlHistoryRecentSwitch.setLayoutData(pnlHistoryRecentSwitchlayoutData);

		GridLayout pnlHistoryRecentSwitchlayout = new GridLayout(1, false);
		// Only marginHeight is changed. marginWidth keeps the GridLayout default of 5, so the link
		// sits 5 pixels from the right edge of the strip.
		pnlHistoryRecentSwitchlayout.marginHeight = 2;
		pnlHistoryRecentSwitch.setLayout(pnlHistoryRecentSwitchlayout);

		lnkHistoryRecentSwitch = new Link(pnlHistoryRecentSwitch, SWT.NONE);
		GridData lnkHistoryRecentSwitchlayoutData = new GridData();
		// END together with grabExcessHorizontalSpace pushes the link to the right end of its
		// one-column strip.
		lnkHistoryRecentSwitchlayoutData.horizontalAlignment = SWT.END;
		lnkHistoryRecentSwitchlayoutData.verticalAlignment = SWT.CENTER;
		lnkHistoryRecentSwitchlayoutData.grabExcessHorizontalSpace = true;
		lnkHistoryRecentSwitch.setLayoutData(lnkHistoryRecentSwitchlayoutData);

		// This string and the other setText strings are passed through as literal text here.
		lnkHistoryRecentSwitch.setText("View_History_Orders");

		// Only a normal selection (a click) is forwarded. widgetDefaultSelected is left empty on
		// purpose.
		SelectionListener lnkHistoryRecentSwitchSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Clicks are forwarded under the link's field name. The link also carries an
				// action id with its handler enabled in its binding, set in
				// setBindingForComponents.
				helper.widgetSelected(e, "lnkHistoryRecentSwitch");
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
			}
		};
		lnkHistoryRecentSwitch
				.addSelectionListener(lnkHistoryRecentSwitchSelectionListener);
		// The same listener object is also stored under "yrc:validationSet" on the control. The
		// buttons, checkboxes and radios below follow the same pattern.
		lnkHistoryRecentSwitch.setData("yrc:validationSet",
				lnkHistoryRecentSwitchSelectionListener);
	}

	/**
	 * Title strip of the results block. It fills the width but keeps its preferred height, because
	 * it does not grab vertical space.
	 */
	private void createPnlResultsHeader()
	{
		pnlResultsHeader = new Composite(resultsPanel, SWT.NONE);
		pnlResultsHeader.setBackgroundMode(SWT.INHERIT_NONE);
		pnlResultsHeader.setData("name", "pnlResultsHeader");

		GridData pnlResultsHeaderlayoutData = new GridData();
		pnlResultsHeaderlayoutData.horizontalAlignment = GridData.FILL;
		pnlResultsHeaderlayoutData.verticalAlignment = GridData.FILL;
		pnlResultsHeaderlayoutData.grabExcessHorizontalSpace = true;
		pnlResultsHeader.setLayoutData(pnlResultsHeaderlayoutData);

		pnlResultsHeader.setData("yrc:customType", "PanelHeader");

		GridLayout pnlResultsHeaderlayout = new GridLayout(1, false);
		pnlResultsHeaderlayout.horizontalSpacing = 2;
		pnlResultsHeaderlayout.verticalSpacing = 2;
		pnlResultsHeaderlayout.marginHeight = 2;
		pnlResultsHeaderlayout.marginWidth = 2;
		pnlResultsHeader.setLayout(pnlResultsHeaderlayout);

		lblResultsTitle = new Label(pnlResultsHeader, SWT.LEFT);
		GridData lblResultsTitlelayoutData = new GridData();
		lblResultsTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblResultsTitle.setLayoutData(lblResultsTitlelayoutData);

		lblResultsTitle.setData("yrc:customType", "PanelHeader");
		lblResultsTitle.setText("Recent_Order_List");
	}

	/**
	 * The button row has four columns: show/hide criteria, order-by options, Search and Reset. The
	 * first and last of these are excluded from layout at start.
	 */
	private void createPnlButtons()
	{
		// Parented to pnlRoot between the search section and the results section, so it forms the
		// middle row of the root grid.
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons");

		GridData pnlButtonslayoutData = new GridData();
		pnlButtonslayoutData.horizontalAlignment = GridData.FILL;
		pnlButtonslayoutData.verticalAlignment = GridData.FILL;
		pnlButtonslayoutData.grabExcessHorizontalSpace = true;
		// horizontalSpan 2 is larger than the parent's single column.
		pnlButtonslayoutData.horizontalSpan = 2;
		pnlButtons.setLayoutData(pnlButtonslayoutData);

		pnlButtons.setData("yrc:customType", "TaskComposite");

		// Four columns, but with pnlShowHideCriteria and btnReset excluded only two controls are
		// placed: pnlOrderByOptions in column 1 and btnSearch in column 2, so columns 3 and 4 stay
		// empty at start.
		GridLayout pnlButtonslayout = new GridLayout(4, false);
		pnlButtonslayout.marginHeight = 2;
		pnlButtonslayout.marginWidth = 0;
		pnlButtons.setLayout(pnlButtonslayout);

		// Created first so that, once shown and included, the toggle takes the leftmost cell of
		// the row and the other controls move one cell to the right.
		createPnlShowHideCriteria();

		createPnlOrderByOptions();

		// Search gets no selection listener in this class. Its binding names an action class with
		// the handler enabled.
		btnSearch = new Button(pnlButtons, SWT.PUSH);
		GridData btnSearchlayoutData = new GridData();
		// With the order-by group grabbing the spare width and aligned to its end, Search sits
		// right next to the sort combos at the right side of the row.
		btnSearchlayoutData.horizontalAlignment = SWT.END;
		btnSearchlayoutData.verticalAlignment = SWT.CENTER;
		btnSearchlayoutData.heightHint = 25;
		btnSearch.setLayoutData(btnSearchlayoutData);

		btnSearch.setData("yrc:customType", "Button");
		btnSearch.setText("Btn_Search");

		// Reset gets no customType entry, unlike Search, Select and Close.
		btnReset = new Button(pnlButtons, SWT.PUSH);
		GridData btnResetlayoutData = new GridData();
		btnResetlayoutData.horizontalAlignment = GridData.CENTER;
		btnResetlayoutData.heightHint = 25;
		// Reset is excluded from layout and invisible. Its ResetAction binding is still
		// registered, so it works once the button is shown.
		btnResetlayoutData.exclude = true;
		btnReset.setLayoutData(btnResetlayoutData);
		// Hidden and excluded are set together. Hidden alone would still leave an empty cell in
		// the row, and excluded alone would leave the button drawn at whatever bounds it last had.
		btnReset.setVisible(false);
		btnReset.setText("Btn_Reset");

	}

	/**
	 * Three columns: the label, the sort attribute combo and the sort direction combo.
	 * grabExcessHorizontalSpace together with END pushes this group to the right, next to Search.
	 */
	private void createPnlOrderByOptions()
	{
		// The sort controls are placed in the button row next to Search, not in the criteria
		// panels.
		pnlOrderByOptions = new Composite(pnlButtons, SWT.NONE);
		pnlOrderByOptions.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderByOptions.setData("name", "pnlOrderByOptions");

		GridData pnlOrderByOptionslayoutData = new GridData();
		pnlOrderByOptionslayoutData.horizontalAlignment = SWT.END;
		pnlOrderByOptionslayoutData.verticalAlignment = SWT.CENTER;
		pnlOrderByOptionslayoutData.grabExcessHorizontalSpace = true;
		pnlOrderByOptions.setLayoutData(pnlOrderByOptionslayoutData);

		pnlOrderByOptions.setData("yrc:customType", "TaskComposite");

		// Three columns hold the label, the sort attribute combo and the sort direction combo on a
		// single row.
		GridLayout pnlOrderByOptionslayout = new GridLayout(3, false);
		pnlOrderByOptionslayout.verticalSpacing = 2;
		pnlOrderByOptionslayout.marginHeight = 0;
		pnlOrderByOptions.setLayout(pnlOrderByOptionslayout);

		lblOrderBy = new Label(pnlOrderByOptions, SWT.LEFT);
		GridData lblOrderBylayoutData = new GridData();
		lblOrderBylayoutData.horizontalAlignment = SWT.END;
		lblOrderBylayoutData.verticalAlignment = SWT.CENTER;
		lblOrderBy.setLayoutData(lblOrderBylayoutData);

		lblOrderBy.setData("yrc:customType", "TaskCompWithBoldLarge");
		lblOrderBy.setText("Order_By");

		// READ_ONLY restricts the combo to its list entries; the binding names the OrderBy list
		// model as their source.
		cmbOrderBy = new Combo(pnlOrderByOptions, SWT.READ_ONLY);
		GridData cmbOrderBylayoutData = new GridData();
		cmbOrderBylayoutData.horizontalAlignment = GridData.FILL;
		cmbOrderBy.setLayoutData(cmbOrderBylayoutData);

		// For the read-only combos only default selection is forwarded, so picking an item by
		// itself does not notify the helper.
		SelectionListener cmbOrderBySelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "cmbOrderBy");
			}
		};
		cmbOrderBy.addSelectionListener(cmbOrderBySelectionListener);

		// Second sort combo, with the same listener shape as cmbOrderBy: plain selection ignored,
		// default selection forwarded.
		cmbOrderByDirection = new Combo(pnlOrderByOptions, SWT.READ_ONLY);
		GridData cmbOrderByDirectionlayoutData = new GridData();
		cmbOrderByDirectionlayoutData.horizontalAlignment = GridData.FILL;
		cmbOrderByDirection.setLayoutData(cmbOrderByDirectionlayoutData);

		SelectionListener cmbOrderByDirectionSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "cmbOrderByDirection");
			}
		};
		cmbOrderByDirection
				.addSelectionListener(cmbOrderByDirectionSelectionListener);

	}

	/**
	 * The show/hide toggle starts hidden and excluded. Its action id is registered in
	 * setBindingForComponents, but setActionHandlerEnabled is not called for it there.
	 */
	private void createPnlShowHideCriteria()
	{
		// Parented to pnlButtons so that, once shown and included, it occupies the leftmost cell
		// of the button row.
		pnlShowHideCriteria = new Composite(pnlButtons, SWT.NONE);
		pnlShowHideCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlShowHideCriteria.setVisible(false);
		pnlShowHideCriteria.setData("name", "pnlShowHideCriteria");

		GridData pnlShowHideCriterialayoutData = new GridData();
		pnlShowHideCriterialayoutData.verticalAlignment = SWT.CENTER;
		pnlShowHideCriterialayoutData.exclude = true;
		pnlShowHideCriteria.setLayoutData(pnlShowHideCriterialayoutData);

		pnlShowHideCriteria.setData("yrc:customType", "TaskComposite");

		// Two columns with one child, so the second cell stays empty.
		GridLayout pnlShowHideCriterialayout = new GridLayout(2, false);
		pnlShowHideCriterialayout.marginHeight = 0;
		pnlShowHideCriterialayout.marginWidth = 0;
		pnlShowHideCriteria.setLayout(pnlShowHideCriterialayout);

		btnShowOrHideCriteria = new Button(pnlShowHideCriteria, SWT.PUSH);
		GridData btnShowOrHideCriterialayoutData = new GridData();
		btnShowOrHideCriterialayoutData.horizontalAlignment = GridData.CENTER;
		btnShowOrHideCriteria.setLayoutData(btnShowOrHideCriterialayoutData);

		btnShowOrHideCriteria.setText("Order_Inquiry_Hide");

		SelectionListener btnShowOrHideCriteriaSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				helper.widgetSelected(e, "btnShowOrHideCriteria");
			}

			// Default selection is not forwarded for this button; only the plain click above
			// reaches the helper.
			public void widgetDefaultSelected(SelectionEvent e)
			{
			}
		};
		btnShowOrHideCriteria
				.addSelectionListener(btnShowOrHideCriteriaSelectionListener);
		btnShowOrHideCriteria.setData("yrc:validationSet",
				btnShowOrHideCriteriaSelectionListener);
	}

	private void createPnlSearchTop()
	{
		// Top section of pnlRoot, holding the criteria title strip above the criteria panels in
		// one column.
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
		// Margins of 1 leave a 1-pixel band of the panel's own area visible around its children.
		pnlSearchTop.setLayout(pnlSearchToplayout);

		// Repaints of the search area are routed to the helper under the name "pnlSearchTop".
		pnlSearchTop.addPaintListener(new PaintListener()
		{
			public void paintControl(PaintEvent e)
			{
				helper.paintControl(e, "pnlSearchTop");
			}
		});

		createPnlSearchCriteriaTitle();

		createPnlSearchCriteria();
	}

	/**
	 * Two columns. The enterprise row spans both but is excluded at start, which leaves the basic
	 * and advanced panels side by side.
	 */
	private void createPnlSearchCriteria()
	{
		// Two-column grid: the basic panel on the left and the advanced panel on the right, with
		// the enterprise row above both when it is shown.
		pnlSearchCriteria = new Composite(pnlSearchTop, SWT.NONE);
		pnlSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchCriteria.setData("name", "pnlSearchCriteria");

		GridData pnlSearchCriterialayoutData = new GridData();
		pnlSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
		pnlSearchCriterialayoutData.verticalAlignment = GridData.FILL;
		pnlSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlSearchCriterialayoutData.grabExcessVerticalSpace = true;
		pnlSearchCriteria.setLayoutData(pnlSearchCriterialayoutData);

		// Default margins and spacing are kept here, unlike the zero-margin wrappers elsewhere,
		// which leaves a gap between the basic and advanced panels.
		GridLayout pnlSearchCriterialayout = new GridLayout(2, false);
		pnlSearchCriteria.setLayout(pnlSearchCriterialayout);

		// Created before the two criteria panels, so when shown it fills the first row across both
		// columns and pushes them down one row.
		createCmpstEnterpriseCode();

		createPnlBasicSearchCriteria();
		createPnlAdvancedSearchCriteria();
	}

	private void createCmpstEnterpriseCode()
	{
		cmpstEnterpriseCode = new Composite(pnlSearchCriteria, SWT.NONE);
		cmpstEnterpriseCode.setBackgroundMode(SWT.INHERIT_NONE);
		// Hidden and excluded together, so the enterprise row takes no space until both are
		// reversed, which excludeField does in one call.
		cmpstEnterpriseCode.setVisible(false);
		cmpstEnterpriseCode.setData("name", "cmpstEnterpriseCode");

		GridData cmpstEnterpriseCodelayoutData = new GridData();
		cmpstEnterpriseCodelayoutData.horizontalAlignment = GridData.FILL;
		cmpstEnterpriseCodelayoutData.verticalAlignment = SWT.CENTER;
		cmpstEnterpriseCodelayoutData.grabExcessHorizontalSpace = true;
		cmpstEnterpriseCodelayoutData.horizontalSpan = 2;
		cmpstEnterpriseCodelayoutData.exclude = true;
		cmpstEnterpriseCode.setLayoutData(cmpstEnterpriseCodelayoutData);

		// Two columns hold the label and the combo side by side.
		GridLayout cmpstEnterpriseCodelayout = new GridLayout(2, false);
		cmpstEnterpriseCodelayout.marginHeight = 0;
		cmpstEnterpriseCode.setLayout(cmpstEnterpriseCodelayout);

		lblEnterprise = new Label(cmpstEnterpriseCode, SWT.LEFT);
		GridData lblEnterpriselayoutData = new GridData();
		lblEnterpriselayoutData.horizontalAlignment = SWT.END;
		lblEnterpriselayoutData.verticalAlignment = SWT.CENTER;
		lblEnterprise.setLayoutData(lblEnterpriselayoutData);

		lblEnterprise.setText("OS_Enterprise");

		// READ_ONLY combo whose entries come from the organization list named in its binding.
		cmbEnterprise = new Combo(cmpstEnterpriseCode, SWT.READ_ONLY);
		GridData cmbEnterpriselayoutData = new GridData();
		cmbEnterpriselayoutData.horizontalAlignment = GridData.FILL;
		cmbEnterprise.setLayoutData(cmbEnterpriselayoutData);

		// The enterprise combo is one of the few combos that forwards both a plain selection and a
		// default selection.
		SelectionListener cmbEnterpriseSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				helper.widgetSelected(e, "cmbEnterprise");
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "cmbEnterprise");
			}
		};
		cmbEnterprise.addSelectionListener(cmbEnterpriseSelectionListener);

	}

	/**
	 * Right-hand criteria panel: a title strip over a three-column body.
	 */
	private void createPnlAdvancedSearchCriteria()
	{
		pnlAdvancedSearchCriteria = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlAdvancedSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteria.setData("name",
				"pnlAdvancedSearchCriteria");

		GridData pnlAdvancedSearchCriterialayoutData = new GridData();
		pnlAdvancedSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
		// BEGINNING keeps the panel at the top of its grid cell when the basic panel beside it is
		// taller.
		pnlAdvancedSearchCriterialayoutData.verticalAlignment = GridData.BEGINNING;
		pnlAdvancedSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlAdvancedSearchCriteria
				.setLayoutData(pnlAdvancedSearchCriterialayoutData);

		GridLayout pnlAdvancedSearchCriterialayout = new GridLayout(1, false);
		pnlAdvancedSearchCriterialayout.verticalSpacing = 1;
		pnlAdvancedSearchCriterialayout.marginHeight = 1;
		pnlAdvancedSearchCriterialayout.marginWidth = 1;
		pnlAdvancedSearchCriteria
				.setLayout(pnlAdvancedSearchCriterialayout);

		// Repaints of this panel are routed to the helper under the name
		// "pnlAdvancedSearchCriteria".
		pnlAdvancedSearchCriteria.addPaintListener(new PaintListener()
		{
			public void paintControl(PaintEvent e)
			{
				helper.paintControl(e, "pnlAdvancedSearchCriteria");
			}
		});

		createPnlAdvancedSearchCriteriaTitle();

		createPnlAdvancedSearchCriteriaBody();
	}

	private void createPnlAdvancedSearchCriteriaTitle()
	{
		pnlAdvancedSearchCriteriaTitle = new Composite(
				pnlAdvancedSearchCriteria, SWT.NONE);
		pnlAdvancedSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteriaTitle.setData("name",
				"pnlAdvancedSearchCriteriaTitle");

		GridData pnlAdvancedSearchCriteriaTitlelayoutData = new GridData();
		pnlAdvancedSearchCriteriaTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlAdvancedSearchCriteriaTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlAdvancedSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlAdvancedSearchCriteriaTitle
				.setLayoutData(pnlAdvancedSearchCriteriaTitlelayoutData);

		pnlAdvancedSearchCriteriaTitle.setData("yrc:customType",
				"PanelHeader");

		GridLayout pnlAdvancedSearchCriteriaTitlelayout = new GridLayout(1,
				false);
		pnlAdvancedSearchCriteriaTitlelayout.horizontalSpacing = 2;
		pnlAdvancedSearchCriteriaTitlelayout.verticalSpacing = 2;
		pnlAdvancedSearchCriteriaTitlelayout.marginHeight = 2;
		pnlAdvancedSearchCriteriaTitlelayout.marginWidth = 2;
		pnlAdvancedSearchCriteriaTitle
				.setLayout(pnlAdvancedSearchCriteriaTitlelayout);

		lblAdvancedSearchCriteriaTitle = new Label(
				pnlAdvancedSearchCriteriaTitle, SWT.LEFT);
		GridData lblAdvancedSearchCriteriaTitlelayoutData = new GridData();
		lblAdvancedSearchCriteriaTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblAdvancedSearchCriteriaTitle
				.setLayoutData(lblAdvancedSearchCriteriaTitlelayoutData);

		lblAdvancedSearchCriteriaTitle.setData("yrc:customType",
				"PanelHeader");
		lblAdvancedSearchCriteriaTitle.setText("Advanced_Search_Criteria");
	}

	/**
	 * Three-column grid: label, query-type combo, value text. A row without a query-type combo
	 * gives its value widget horizontalSpan 2, so the next label still starts in column 1.
	 */
	private void createPnlAdvancedSearchCriteriaBody()
	{
		pnlAdvancedSearchCriteriaBody = new Composite(
				pnlAdvancedSearchCriteria, SWT.NONE);
		pnlAdvancedSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteriaBody.setData("name",
				"pnlAdvancedSearchCriteriaBody");

		GridData pnlAdvancedSearchCriteriaBodylayoutData = new GridData();
		pnlAdvancedSearchCriteriaBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlAdvancedSearchCriteriaBodylayoutData.verticalAlignment = GridData.FILL;
		pnlAdvancedSearchCriteriaBodylayoutData.grabExcessHorizontalSpace = true;
		pnlAdvancedSearchCriteriaBodylayoutData.grabExcessVerticalSpace = true;
		pnlAdvancedSearchCriteriaBody
				.setLayoutData(pnlAdvancedSearchCriteriaBodylayoutData);

		// With lblHistory and pnlOrderState excluded, rows are filled as: customer ID, customer
		// PO, order name (label, combo, text each), card number (text spanning 2), order date
		// (panel spanning 2), then three full-width rows for the confirmed/draft radios, the store
		// checkbox and the hold row.
		GridLayout pnlAdvancedSearchCriteriaBodylayout = new GridLayout(3,
				false);
		pnlAdvancedSearchCriteriaBody
				.setLayout(pnlAdvancedSearchCriteriaBodylayout);

		// The order-state label and the radio panel after it are both hidden and excluded. They
		// take no grid cells until they are shown.
		lblHistory = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblHistorylayoutData = new GridData();
		lblHistorylayoutData.verticalAlignment = SWT.CENTER;
		lblHistorylayoutData.exclude = true;
		lblHistory.setLayoutData(lblHistorylayoutData);
		lblHistory.setVisible(false);

		lblHistory.setText("OS_Order_State");

		// Created right after its label, so that when both are shown the label and radio panel
		// form the first row and the customer ID row and those after it move down by one.
		createPnlOrderState();

		lblCustomerID = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblCustomerIDlayoutData = new GridData();
		lblCustomerIDlayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerID.setLayoutData(lblCustomerIDlayoutData);

		lblCustomerID.setText("OS_Customer_ID");

		cmbCustomerID = new Combo(pnlAdvancedSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbCustomerIDlayoutData = new GridData();
		// CENTER keeps this combo at its preferred width, centered in its cell, while the other
		// query-type combos in this body use FILL and stretch to the column width.
		cmbCustomerIDlayoutData.horizontalAlignment = SWT.CENTER;
		cmbCustomerID.setLayoutData(cmbCustomerIDlayoutData);

		SelectionListener cmbCustomerIDSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "cmbCustomerID");
			}
		};
		cmbCustomerID.addSelectionListener(cmbCustomerIDSelectionListener);

		// SWT.BORDER without SWT.MULTI gives a single-line field, in which pressing Enter raises
		// the default selection forwarded below.
		txtCustomerID = new Text(pnlAdvancedSearchCriteriaBody, SWT.BORDER);
		GridData txtCustomerIDlayoutData = new GridData();
		txtCustomerIDlayoutData.horizontalAlignment = GridData.FILL;
		txtCustomerIDlayoutData.grabExcessHorizontalSpace = true;
		// The 190 widthHint is shared by every value text that sits beside a query-type combo, so
		// the columns line up across rows.
		txtCustomerIDlayoutData.widthHint = 190;
		txtCustomerID.setLayoutData(txtCustomerIDlayoutData);

		SelectionListener txtCustomerIDSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "txtCustomerID");
			}
		};
		txtCustomerID.addSelectionListener(txtCustomerIDSelectionListener);

		lblCustomerPO = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblCustomerPOlayoutData = new GridData();
		lblCustomerPOlayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerPO.setLayoutData(lblCustomerPOlayoutData);

		lblCustomerPO.setText("OS_Customer_PO_#");

		cmbCustomerPO = new Combo(pnlAdvancedSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbCustomerPOlayoutData = new GridData();
		cmbCustomerPOlayoutData.horizontalAlignment = GridData.FILL;
		cmbCustomerPO.setLayoutData(cmbCustomerPOlayoutData);

		SelectionListener cmbCustomerPOSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "cmbCustomerPO");
			}
		};
		cmbCustomerPO.addSelectionListener(cmbCustomerPOSelectionListener);

		txtCustomerPO = new Text(pnlAdvancedSearchCriteriaBody, SWT.BORDER);
		GridData txtCustomerPOlayoutData = new GridData();
		txtCustomerPOlayoutData.horizontalAlignment = GridData.FILL;
		txtCustomerPOlayoutData.grabExcessHorizontalSpace = true;
		txtCustomerPOlayoutData.widthHint = 190;
		txtCustomerPO.setLayoutData(txtCustomerPOlayoutData);

		SelectionListener txtCustomerPOSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "txtCustomerPO");
			}
		};
		txtCustomerPO.addSelectionListener(txtCustomerPOSelectionListener);

		lblOrderName = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblOrderNamelayoutData = new GridData();
		lblOrderNamelayoutData.verticalAlignment = SWT.CENTER;
		lblOrderName.setLayoutData(lblOrderNamelayoutData);

		lblOrderName.setText("OS_Order_Name");

		cmbOrderNameQryTypes = new Combo(pnlAdvancedSearchCriteriaBody,
				SWT.READ_ONLY);
		GridData cmbOrderNameQryTypeslayoutData = new GridData();
		cmbOrderNameQryTypeslayoutData.horizontalAlignment = GridData.FILL;
		cmbOrderNameQryTypes.setLayoutData(cmbOrderNameQryTypeslayoutData);

		SelectionListener cmbOrderNameQryTypesSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "cmbOrderNameQryTypes");
			}
		};
		cmbOrderNameQryTypes
				.addSelectionListener(cmbOrderNameQryTypesSelectionListener);

		txtOrderName = new Text(pnlAdvancedSearchCriteriaBody, SWT.BORDER);
		GridData txtOrderNamelayoutData = new GridData();
		txtOrderNamelayoutData.horizontalAlignment = GridData.FILL;
		txtOrderNamelayoutData.grabExcessHorizontalSpace = true;
		txtOrderNamelayoutData.widthHint = 190;
		txtOrderName.setLayoutData(txtOrderNamelayoutData);

		SelectionListener txtOrderNameSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "txtOrderName");
			}
		};
		txtOrderName.addSelectionListener(txtOrderNameSelectionListener);

		lblCardInfo = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblCardInfolayoutData = new GridData();
		lblCardInfolayoutData.verticalAlignment = SWT.CENTER;
		lblCardInfo.setLayoutData(lblCardInfolayoutData);

		// No query-type combo on this row, so the text spans columns 2 and 3.
		lblCardInfo.setText("OS_SVC_CREDIT_Card_No");

		// The card number row has no operator combo, so no query-type attribute is bound for this
		// value.
		txtCardInfo = new Text(pnlAdvancedSearchCriteriaBody, SWT.BORDER);
		GridData txtCardInfolayoutData = new GridData();
		txtCardInfolayoutData.horizontalAlignment = GridData.FILL;
		txtCardInfolayoutData.grabExcessHorizontalSpace = true;
		txtCardInfolayoutData.horizontalSpan = 2;
		txtCardInfo.setLayoutData(txtCardInfolayoutData);

		SelectionListener txtCardInfoSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "txtCardInfo");
			}
		};
		txtCardInfo.addSelectionListener(txtCardInfoSelectionListener);

		lblOrderDate = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblOrderDatelayoutData = new GridData();
		// BEGINNING puts the label level with the From row instead of centering it between the
		// From and To rows of the date panel.
		lblOrderDatelayoutData.verticalAlignment = GridData.BEGINNING;
		lblOrderDate.setLayoutData(lblOrderDatelayoutData);

		lblOrderDate.setText("OS_Order_Date");

		// The date panel spans two columns after the label. The confirmed/draft panel and the
		// store checkbox that follow span all three columns.
		createPnlOrderDate();

		createCbxDraftOrder();

		// Full-width checkbox row, spanning all three columns of the advanced body.
		cbxStoreOrders = new Button(pnlAdvancedSearchCriteriaBody, SWT.CHECK);
		GridData cbxStoreOrderslayoutData = new GridData();
		cbxStoreOrderslayoutData.horizontalSpan = 3;
		cbxStoreOrders.setLayoutData(cbxStoreOrderslayoutData);

		cbxStoreOrders.setData("yrc:customType",
				"TaskWhiteComposite");
		cbxStoreOrders.setText("Show_Orders_Created_In_Store");

		SelectionListener cbxStoreOrdersSelectionListener = new SelectionListener()
		{

			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "cbxStoreOrders");
			}
		};
		cbxStoreOrders.addSelectionListener(cbxStoreOrdersSelectionListener);
		cbxStoreOrders.setData("yrc:validationSet",
				cbxStoreOrdersSelectionListener);
		// Built last, so the hold row is the bottom row of the advanced body.
		createCmpstHoldType();
	}

	/**
	 * Hold filter row: the checkbox, then the hold-type combo. The three-column grid leaves the
	 * third cell empty.
	 */
	private void createCmpstHoldType()
	{
		cmpstHoldType = new Composite(pnlAdvancedSearchCriteriaBody,
				SWT.NONE);
		cmpstHoldType.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstHoldType.setData("name", "cmpstHoldType");

		GridData cmpstHoldTypelayoutData = new GridData();
		cmpstHoldTypelayoutData.horizontalAlignment = GridData.FILL;
		cmpstHoldTypelayoutData.verticalAlignment = GridData.FILL;
		cmpstHoldTypelayoutData.grabExcessHorizontalSpace = true;
		cmpstHoldTypelayoutData.grabExcessVerticalSpace = true;
		// Spans all three columns of the advanced body and grabs extra vertical space in the body
		// grid.
		cmpstHoldTypelayoutData.horizontalSpan = 3;
		cmpstHoldType.setLayoutData(cmpstHoldTypelayoutData);

		cmpstHoldType.setData("yrc:customType",
				"TaskWhiteComposite");

		// Zero spacing and zero margins mean the 2-pixel horizontal indent on the hold-type combo
		// is the whole gap between the checkbox and the combo.
		GridLayout cmpstHoldTypelayout = new GridLayout(3, false);
		cmpstHoldTypelayout.horizontalSpacing = 0;
		cmpstHoldTypelayout.verticalSpacing = 0;
		cmpstHoldTypelayout.marginHeight = 0;
		cmpstHoldTypelayout.marginWidth = 0;
		cmpstHoldType.setLayout(cmpstHoldTypelayout);

		YCDOnlyOrdersOnHoldbttn = new Button(cmpstHoldType, SWT.CHECK);
		GridData YCDOnlyOrdersOnHoldbttnlayoutData = new GridData();
		YCDOnlyOrdersOnHoldbttn
				.setLayoutData(YCDOnlyOrdersOnHoldbttnlayoutData);

		YCDOnlyOrdersOnHoldbttn.setData("yrc:customType",
				"TaskWhiteComposite");
		YCDOnlyOrdersOnHoldbttn.setText("Show_Only_Orders_On_Hold");

		// The hold checkbox forwards both plain and default selection, so the helper can react to
		// a toggle immediately, for example by enabling the hold-type combo.
		SelectionListener YCDOnlyOrdersOnHoldbttnSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				helper.widgetSelected(e, "YCDOnlyOrdersOnHoldbttn");
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "YCDOnlyOrdersOnHoldbttn");
			}
		};
		YCDOnlyOrdersOnHoldbttn
				.addSelectionListener(YCDOnlyOrdersOnHoldbttnSelectionListener);
		YCDOnlyOrdersOnHoldbttn.setData("yrc:validationSet",
				YCDOnlyOrdersOnHoldbttnSelectionListener);

		// No selection listener is added to the hold-type combo, so none of its events are
		// forwarded to the helper from this class.
		YCDcmbHoldtype = new Combo(cmpstHoldType, SWT.READ_ONLY);
		GridData YCDcmbHoldtypelayoutData = new GridData();
		YCDcmbHoldtypelayoutData.horizontalAlignment = SWT.CENTER;
		YCDcmbHoldtypelayoutData.horizontalIndent = 2;
		YCDcmbHoldtype.setLayoutData(YCDcmbHoldtypelayoutData);

		YCDcmbHoldtype.setData("yrc:customType",
				"TaskWhiteComposite");

	}

	/**
	 * Three columns per row. From label, text and calendar button fill the first row, and the To
	 * widgets wrap onto a second row.
	 */
	private void createPnlOrderDate()
	{
		pnlOrderDate = new Composite(pnlAdvancedSearchCriteriaBody, SWT.NONE);
		pnlOrderDate.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderDate.setData("name", "pnlOrderDate");

		GridData pnlOrderDatelayoutData = new GridData();
		pnlOrderDatelayoutData.horizontalAlignment = GridData.FILL;
		pnlOrderDatelayoutData.verticalAlignment = GridData.FILL;
		pnlOrderDatelayoutData.grabExcessHorizontalSpace = true;
		// Spans columns 2 and 3 of the advanced body, beside lblOrderDate.
		pnlOrderDatelayoutData.horizontalSpan = 2;
		pnlOrderDate.setLayoutData(pnlOrderDatelayoutData);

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

		lblFromDate.setText("OS_From");

		txtFromDate = new Text(pnlOrderDate, SWT.BORDER);
		GridData txtFromDatelayoutData = new GridData();
		txtFromDatelayoutData.horizontalAlignment = GridData.FILL;
		txtFromDatelayoutData.grabExcessHorizontalSpace = true;
		txtFromDate.setLayoutData(txtFromDatelayoutData);

		SelectionListener txtFromDateSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "txtFromDate");
			}
		};
		txtFromDate.addSelectionListener(txtFromDateSelectionListener);

		// Push button showing the platform image named "DateLookup" and no text.
		btnFromDateCalendar = new Button(pnlOrderDate, SWT.PUSH);
		btnFromDateCalendar.setImage(YRCPlatformUI.getImage("DateLookup"));
		GridData btnFromDateCalendarlayoutData = new GridData();
		btnFromDateCalendarlayoutData.horizontalAlignment = GridData.CENTER;
		// A fixed 17 by 19 size keeps the calendar buttons at icon size whatever the platform's
		// default button size.
		btnFromDateCalendarlayoutData.heightHint = 19;
		btnFromDateCalendarlayoutData.widthHint = 17;
		btnFromDateCalendar.setLayoutData(btnFromDateCalendarlayoutData);

		SelectionListener btnFromDateCalendarSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				helper.widgetSelected(e, "btnFromDateCalendar");
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
			}
		};
		btnFromDateCalendar
				.addSelectionListener(btnFromDateCalendarSelectionListener);
		btnFromDateCalendar.setData("yrc:validationSet",
				btnFromDateCalendarSelectionListener);

		lblToDate = new Label(pnlOrderDate, SWT.LEFT);
		GridData lblToDatelayoutData = new GridData();
		lblToDatelayoutData.verticalAlignment = SWT.CENTER;
		lblToDate.setLayoutData(lblToDatelayoutData);

		lblToDate.setText("OS_To");

		txtToDate = new Text(pnlOrderDate, SWT.BORDER);
		GridData txtToDatelayoutData = new GridData();
		txtToDatelayoutData.horizontalAlignment = GridData.FILL;
		txtToDatelayoutData.grabExcessHorizontalSpace = true;
		txtToDate.setLayoutData(txtToDatelayoutData);

		SelectionListener txtToDateSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "txtToDate");
			}
		};
		txtToDate.addSelectionListener(txtToDateSelectionListener);

		btnToDateCalendar = new Button(pnlOrderDate, SWT.PUSH);
		btnToDateCalendar.setImage(YRCPlatformUI.getImage("DateLookup"));
		GridData btnToDateCalendarlayoutData = new GridData();
		btnToDateCalendarlayoutData.horizontalAlignment = GridData.CENTER;
		btnToDateCalendarlayoutData.heightHint = 19;
		btnToDateCalendarlayoutData.widthHint = 17;
		btnToDateCalendar.setLayoutData(btnToDateCalendarlayoutData);

		SelectionListener btnToDateCalendarSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				helper.widgetSelected(e, "btnToDateCalendar");
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
			}
		};
		btnToDateCalendar
				.addSelectionListener(btnToDateCalendarSelectionListener);
		btnToDateCalendar.setData("yrc:validationSet",
				btnToDateCalendarSelectionListener);

	}

	private void createPnlOrderState()
	{
		pnlOrderState = new Composite(pnlAdvancedSearchCriteriaBody, SWT.NONE);
		pnlOrderState.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderState.setVisible(false);
		pnlOrderState.setData("name", "pnlOrderState");

		GridData pnlOrderStatelayoutData = new GridData();
		pnlOrderStatelayoutData.horizontalAlignment = GridData.FILL;
		pnlOrderStatelayoutData.verticalAlignment = GridData.FILL;
		pnlOrderStatelayoutData.grabExcessHorizontalSpace = true;
		pnlOrderStatelayoutData.horizontalSpan = 2;
		pnlOrderStatelayoutData.exclude = true;
		pnlOrderState.setLayoutData(pnlOrderStatelayoutData);

		// Four columns place the four radios on a single row.
		GridLayout pnlOrderStatelayout = new GridLayout(4, false);
		pnlOrderStatelayout.horizontalSpacing = 2;
		pnlOrderStatelayout.verticalSpacing = 2;
		pnlOrderStatelayout.marginHeight = 0;
		pnlOrderStatelayout.marginWidth = 0;
		pnlOrderState.setLayout(pnlOrderStatelayout);

		// The four radios share pnlOrderState as parent, so SWT treats them as one group and
		// checking one clears the others.
		radOpenOrders = new Button(pnlOrderState, SWT.RADIO);
		GridData radOpenOrderslayoutData = new GridData();
		radOpenOrderslayoutData.verticalAlignment = SWT.CENTER;
		radOpenOrders.setLayoutData(radOpenOrderslayoutData);

		radOpenOrders
				.setData("yrc:customType", "TaskWhiteComposite");
		radOpenOrders.setText("Open");

		radRecentOrders = new Button(pnlOrderState, SWT.RADIO);
		GridData radRecentOrderslayoutData = new GridData();
		radRecentOrderslayoutData.verticalAlignment = SWT.CENTER;
		radRecentOrders.setLayoutData(radRecentOrderslayoutData);

		radRecentOrders.setData("yrc:customType",
				"TaskWhiteComposite");
		radRecentOrders.setText("Recent");

		radHistory = new Button(pnlOrderState, SWT.RADIO);
		GridData radHistorylayoutData = new GridData();
		radHistorylayoutData.verticalAlignment = SWT.CENTER;
		radHistory.setLayoutData(radHistorylayoutData);

		radHistory.setData("yrc:customType", "TaskWhiteComposite");
		radHistory.setText("History");

		// None of the four state radios gets a selection listener, so none of them forwards events
		// to the helper.
		radShowAll = new Button(pnlOrderState, SWT.RADIO);
		GridData radShowAlllayoutData = new GridData();
		// END pushes the All radio to the right side of its cell.
		radShowAlllayoutData.horizontalAlignment = SWT.END;
		radShowAlllayoutData.verticalAlignment = SWT.CENTER;
		radShowAll.setLayoutData(radShowAlllayoutData);

		radShowAll
				.setData("yrc:customType", "TaskWhiteComposite");
		radShowAll.setText("All");

	}

	/**
	 * Despite its name this is a Composite holding two radios. Sharing a parent makes the
	 * confirmed and draft choices mutually exclusive.
	 */
	private void createCbxDraftOrder()
	{
		cbxDraftOrder = new Composite(pnlAdvancedSearchCriteriaBody, SWT.NONE);
		cbxDraftOrder.setBackgroundMode(SWT.INHERIT_NONE);
		cbxDraftOrder.setData("name", "cbxDraftOrder");

		GridData cbxDraftOrderlayoutData = new GridData();
		cbxDraftOrderlayoutData.horizontalAlignment = GridData.FILL;
		cbxDraftOrderlayoutData.verticalAlignment = SWT.CENTER;
		cbxDraftOrderlayoutData.grabExcessHorizontalSpace = true;
		cbxDraftOrderlayoutData.horizontalSpan = 3;
		cbxDraftOrder.setLayoutData(cbxDraftOrderlayoutData);

		// Three columns for two radios, so the third cell stays empty.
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

		rbtnConfirmedOrders.setData("yrc:customType",
				"TaskWhiteComposite");
		rbtnConfirmedOrders.setText("Confirmed_Orders");

		SelectionListener rbtnConfirmedOrdersSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "rbtnConfirmedOrders");
			}
		};
		rbtnConfirmedOrders
				.addSelectionListener(rbtnConfirmedOrdersSelectionListener);
		rbtnConfirmedOrders.setData("yrc:validationSet",
				rbtnConfirmedOrdersSelectionListener);

		rbtnDraftOrders = new Button(cbxDraftOrder, SWT.RADIO);
		GridData rbtnDraftOrderslayoutData = new GridData();
		rbtnDraftOrderslayoutData.verticalAlignment = SWT.CENTER;
		rbtnDraftOrders.setLayoutData(rbtnDraftOrderslayoutData);

		rbtnDraftOrders.setData("yrc:customType", "TaskWhiteComposite");
		rbtnDraftOrders.setText("Draft_Orders");

		SelectionListener rbtnDraftOrdersSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "rbtnDraftOrders");
			}
		};
		rbtnDraftOrders
				.addSelectionListener(rbtnDraftOrdersSelectionListener);
		rbtnDraftOrders.setData("yrc:validationSet",
				rbtnDraftOrdersSelectionListener);

	}

	/**
	 * One-column panel: a title bar over a three-column body of label, query-type combo and value
	 * text.
	 */
	private void createPnlBasicSearchCriteria()
	{
		pnlBasicSearchCriteria = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlBasicSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteria.setData("name", "pnlBasicSearchCriteria");

		GridData pnlBasicSearchCriterialayoutData = new GridData();
		pnlBasicSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
		// BEGINNING keeps the basic panel top-aligned when the advanced panel beside it is taller.
		pnlBasicSearchCriterialayoutData.verticalAlignment = GridData.BEGINNING;
		pnlBasicSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriteria
				.setLayoutData(pnlBasicSearchCriterialayoutData);

		GridLayout pnlBasicSearchCriterialayout = new GridLayout(1, false);
		pnlBasicSearchCriterialayout.verticalSpacing = 1;
		pnlBasicSearchCriterialayout.marginHeight = 1;
		pnlBasicSearchCriterialayout.marginWidth = 1;
		pnlBasicSearchCriteria.setLayout(pnlBasicSearchCriterialayout);

		// Repaints of this panel are routed to the helper under the name "pnlBasicSearchCriteria".
		pnlBasicSearchCriteria.addPaintListener(new PaintListener()
		{
			public void paintControl(PaintEvent e)
			{
				helper.paintControl(e, "pnlBasicSearchCriteria");
			}
		});

		createPnlBasicSearchCriteriaTitle();

		createPnlBasicSearchCriteriaBody();
	}

	private void createPnlBasicSearchCriteriaBody()
	{
		pnlBasicSearchCriteriaBody = new Composite(pnlBasicSearchCriteria,
				SWT.NONE);
		pnlBasicSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteriaBody.setData("name",
				"pnlBasicSearchCriteriaBody");

		GridData pnlBasicSearchCriteriaBodylayoutData = new GridData();
		pnlBasicSearchCriteriaBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlBasicSearchCriteriaBodylayoutData.verticalAlignment = GridData.FILL;
		pnlBasicSearchCriteriaBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriteriaBodylayoutData.grabExcessVerticalSpace = true;
		pnlBasicSearchCriteriaBody
				.setLayoutData(pnlBasicSearchCriteriaBodylayoutData);

		// Rows fill as order number, email, phone, last name and first name, each as label,
		// query-type combo and text, then the zip row, whose text spans columns 2 and 3.
		GridLayout pnlBasicSearchCriteriaBodylayout = new GridLayout(3, false);
		pnlBasicSearchCriteriaBody
				.setLayout(pnlBasicSearchCriteriaBodylayout);

		lblOrderNo = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblOrderNolayoutData = new GridData();
		lblOrderNolayoutData.verticalAlignment = SWT.CENTER;
		lblOrderNo.setLayoutData(lblOrderNolayoutData);

		lblOrderNo.setText("OS_Order_#");

		// Operator combo for the order number; its binding writes @OrderNoQryType next to the
		// @OrderNo value bound to txtOrderNo.
		cmbOrderNo = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbOrderNolayoutData = new GridData();
		cmbOrderNolayoutData.horizontalAlignment = GridData.FILL;
		cmbOrderNo.setLayoutData(cmbOrderNolayoutData);

		SelectionListener cmbOrderNoSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "cmbOrderNo");
			}
		};
		cmbOrderNo.addSelectionListener(cmbOrderNoSelectionListener);

		txtOrderNo = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		GridData txtOrderNolayoutData = new GridData();
		txtOrderNolayoutData.horizontalAlignment = GridData.FILL;
		txtOrderNolayoutData.grabExcessHorizontalSpace = true;
		txtOrderNolayoutData.widthHint = 190;
		txtOrderNo.setLayoutData(txtOrderNolayoutData);

		SelectionListener txtOrderNoSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "txtOrderNo");
			}
		};
		txtOrderNo.addSelectionListener(txtOrderNoSelectionListener);

		lblEmail = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblEmaillayoutData = new GridData();
		lblEmaillayoutData.verticalAlignment = SWT.CENTER;
		lblEmail.setLayoutData(lblEmaillayoutData);

		lblEmail.setText("OS_Customer_Email");

		cmbEmailID = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbEmailIDlayoutData = new GridData();
		cmbEmailIDlayoutData.horizontalAlignment = GridData.FILL;
		cmbEmailID.setLayoutData(cmbEmailIDlayoutData);

		SelectionListener cmbEmailIDSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "cmbEmailID");
			}
		};
		cmbEmailID.addSelectionListener(cmbEmailIDSelectionListener);

		txtEmail = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		GridData txtEmaillayoutData = new GridData();
		txtEmaillayoutData.horizontalAlignment = GridData.FILL;
		txtEmaillayoutData.grabExcessHorizontalSpace = true;
		txtEmaillayoutData.widthHint = 190;
		txtEmail.setLayoutData(txtEmaillayoutData);

		SelectionListener txtEmailSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "txtEmail");
			}
		};
		txtEmail.addSelectionListener(txtEmailSelectionListener);

		lblPhoneNo = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblPhoneNolayoutData = new GridData();
		lblPhoneNolayoutData.verticalAlignment = SWT.CENTER;
		lblPhoneNo.setLayoutData(lblPhoneNolayoutData);

		lblPhoneNo.setText("OS_Customer_Phone_#");

		cmbPhoneNo = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbPhoneNolayoutData = new GridData();
		cmbPhoneNolayoutData.horizontalAlignment = GridData.FILL;
		cmbPhoneNo.setLayoutData(cmbPhoneNolayoutData);

		SelectionListener cmbPhoneNoSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "cmbPhoneNo");
			}
		};
		cmbPhoneNo.addSelectionListener(cmbPhoneNoSelectionListener);

		txtPhoneNo = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		GridData txtPhoneNolayoutData = new GridData();
		txtPhoneNolayoutData.horizontalAlignment = GridData.FILL;
		txtPhoneNolayoutData.grabExcessHorizontalSpace = true;
		txtPhoneNolayoutData.widthHint = 190;
		txtPhoneNo.setLayoutData(txtPhoneNolayoutData);

		SelectionListener txtPhoneNoSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "txtPhoneNo");
			}
		};
		txtPhoneNo.addSelectionListener(txtPhoneNoSelectionListener);

		lblLastName = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblLastNamelayoutData = new GridData();
		lblLastNamelayoutData.verticalAlignment = SWT.CENTER;
		lblLastName.setLayoutData(lblLastNamelayoutData);

		lblLastName.setText("OS_Customer_Last_Name");

		cmbLastName = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbLastNamelayoutData = new GridData();
		cmbLastNamelayoutData.horizontalAlignment = GridData.FILL;
		cmbLastName.setLayoutData(cmbLastNamelayoutData);

		SelectionListener cmbLastNameSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "cmbLastName");
			}
		};
		cmbLastName.addSelectionListener(cmbLastNameSelectionListener);

		txtLastName = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		GridData txtLastNamelayoutData = new GridData();
		txtLastNamelayoutData.horizontalAlignment = GridData.FILL;
		txtLastNamelayoutData.grabExcessHorizontalSpace = true;
		txtLastNamelayoutData.widthHint = 190;
		txtLastName.setLayoutData(txtLastNamelayoutData);

		SelectionListener txtLastNameSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "txtLastName");
			}
		};
		txtLastName.addSelectionListener(txtLastNameSelectionListener);

		lblFirstName = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblFirstNamelayoutData = new GridData();
		lblFirstNamelayoutData.verticalAlignment = SWT.CENTER;
		lblFirstName.setLayoutData(lblFirstNamelayoutData);

		lblFirstName.setText("OS_Customer_First_Name");

		cmbFirstName = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbFirstNamelayoutData = new GridData();
		cmbFirstNamelayoutData.horizontalAlignment = GridData.FILL;
		cmbFirstName.setLayoutData(cmbFirstNamelayoutData);

		SelectionListener cmbFirstNameSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "cmbFirstName");
			}
		};
		cmbFirstName.addSelectionListener(cmbFirstNameSelectionListener);

		txtFirstName = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		GridData txtFirstNamelayoutData = new GridData();
		txtFirstNamelayoutData.horizontalAlignment = GridData.FILL;
		txtFirstNamelayoutData.grabExcessHorizontalSpace = true;
		txtFirstNamelayoutData.widthHint = 190;
		txtFirstName.setLayoutData(txtFirstNamelayoutData);

		SelectionListener txtFirstNameSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "txtFirstName");
			}
		};
		txtFirstName.addSelectionListener(txtFirstNameSelectionListener);

		lblZipCode = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblZipCodelayoutData = new GridData();
		lblZipCodelayoutData.verticalAlignment = SWT.CENTER;
		lblZipCode.setLayoutData(lblZipCodelayoutData);

		lblZipCode.setText("OS_Zip_Code");

		txtZipCode = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		GridData txtZipCodelayoutData = new GridData();
		// Without FILL or grabbing in the horizontal direction, the zip text stays at its width
		// hint at the left of its two-column span.
		txtZipCodelayoutData.verticalAlignment = SWT.CENTER;
		txtZipCodelayoutData.horizontalSpan = 2;
		// The zip row has no query-type combo, so the text spans two columns. widthHint 72 keeps
		// it narrow instead of filling the row.
		txtZipCodelayoutData.widthHint = 72;
		txtZipCode.setLayoutData(txtZipCodelayoutData);

		SelectionListener txtZipCodeSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				helper.widgetDefaultSelected(e, "txtZipCode");
			}
		};
		txtZipCode.addSelectionListener(txtZipCodeSelectionListener);

	}

	private void createPnlBasicSearchCriteriaTitle()
	{
		pnlBasicSearchCriteriaTitle = new Composite(pnlBasicSearchCriteria,
				SWT.NONE);
		pnlBasicSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteriaTitle.setData("name",
				"pnlBasicSearchCriteriaTitle");

		GridData pnlBasicSearchCriteriaTitlelayoutData = new GridData();
		pnlBasicSearchCriteriaTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlBasicSearchCriteriaTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlBasicSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriteriaTitle
				.setLayoutData(pnlBasicSearchCriteriaTitlelayoutData);

		pnlBasicSearchCriteriaTitle.setData("yrc:customType",
				"PanelHeader");

		GridLayout pnlBasicSearchCriteriaTitlelayout = new GridLayout(1, false);
		pnlBasicSearchCriteriaTitlelayout.horizontalSpacing = 2;
		pnlBasicSearchCriteriaTitlelayout.verticalSpacing = 2;
		pnlBasicSearchCriteriaTitlelayout.marginHeight = 2;
		pnlBasicSearchCriteriaTitlelayout.marginWidth = 2;
		pnlBasicSearchCriteriaTitle
				.setLayout(pnlBasicSearchCriteriaTitlelayout);

		lblBasicSearchCriteriaTitle = new Label(pnlBasicSearchCriteriaTitle,
				SWT.LEFT);
		GridData lblBasicSearchCriteriaTitlelayoutData = new GridData();
		lblBasicSearchCriteriaTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblBasicSearchCriteriaTitle
				.setLayoutData(lblBasicSearchCriteriaTitlelayoutData);

		lblBasicSearchCriteriaTitle.setData("yrc:customType",
				"PanelHeader");
		lblBasicSearchCriteriaTitle.setText("Basic_Search_Criteria");
	}

	/**
	 * Criteria title strip: the title label on the left and the icon label on the right.
	 */
	private void createPnlSearchCriteriaTitle()
	{
		pnlSearchCriteriaTitle = new Composite(pnlSearchTop, SWT.NONE);
		pnlSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchCriteriaTitle.setData("name", "pnlSearchCriteriaTitle");

		GridData pnlSearchCriteriaTitlelayoutData = new GridData();
		pnlSearchCriteriaTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlSearchCriteriaTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlSearchCriteriaTitle.setLayoutData(pnlSearchCriteriaTitlelayoutData);

		pnlSearchCriteriaTitle.setData("yrc:customType",
				"PanelHeader");

		// Three columns for two labels. The title grabs the spare width, which pushes the
		// END-aligned icon label to the right, and the third cell stays empty.
		GridLayout pnlSearchCriteriaTitlelayout = new GridLayout(3, false);
		pnlSearchCriteriaTitlelayout.horizontalSpacing = 2;
		pnlSearchCriteriaTitlelayout.verticalSpacing = 2;
		pnlSearchCriteriaTitlelayout.marginHeight = 2;
		pnlSearchCriteriaTitlelayout.marginWidth = 2;
		pnlSearchCriteriaTitle.setLayout(pnlSearchCriteriaTitlelayout);

		lblSearchCriteriaTitle = new Label(pnlSearchCriteriaTitle, SWT.LEFT);
		GridData lblSearchCriteriaTitlelayoutData = new GridData();
		lblSearchCriteriaTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		lblSearchCriteriaTitle.setLayoutData(lblSearchCriteriaTitlelayoutData);

		lblSearchCriteriaTitle.setData("yrc:customType",
				"PanelHeader");
		lblSearchCriteriaTitle.setText("Order_Search_Criteria");

		// The icon label also has setText called on it, and its binding sets imageBinding, so the
		// image is the part that is bound.
		lblExpandCollapseIcon = new Label(pnlSearchCriteriaTitle, SWT.LEFT);

		// The initial image is the platform image named "CollapseUp".
		lblExpandCollapseIcon.setImage(YRCPlatformUI
				.getImage("CollapseUp"));

		GridData lblExpandCollapseIconlayoutData = new GridData();
		lblExpandCollapseIconlayoutData.horizontalAlignment = SWT.END;
		lblExpandCollapseIconlayoutData.verticalAlignment = SWT.CENTER;
		lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);

		lblExpandCollapseIcon.setData("yrc:customType",
				"PanelHeader");
		lblExpandCollapseIcon.setText("lblExpandCollapseIcon");
	}

	/**
	 * Attaches a binding definition to each widget under a fixed data key, then lets the helper
	 * add more attributes to it. The keys are spelled "Defination" for buttons, tables, texts,
	 * combos and links but "Definition" for labels. They must stay exactly as written, or the
	 * binding will not be found under that key. The name given to each binding matches the field
	 * name, which is also the string the listeners pass to the helper.
	 */
	public void setBindingForComponents()
	{
		// Select's binding enables the action handler and names an action class; the button has no
		// selection listener in this class.
		YRCButtonBindingData bttnSelectbd = new YRCButtonBindingData();
		bttnSelectbd.setName("bttnSelect");

		// Handler enabled plus an action id is the pairing used for Select, Close, Search, Reset
		// and the history link. The show/hide toggle has the id alone.
		bttnSelectbd.setActionHandlerEnabled(true);
		// The action classes are named by fully qualified string. Renaming or moving an action
		// class means editing these strings by hand.
		bttnSelectbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.YCDViewOrderDetailsSelectAction");
		// The binding is stored on the widget before the helper is called, so the helper receives
		// a binding that is already attached and can adjust it in place.
		bttnSelect.setData("YRCButtonBindingDefination", bttnSelectbd);
		helper.setAdditionalButtonBindingAttributes(bttnSelectbd,
				"bttnSelect");

		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose");

		btnClosebd.setActionHandlerEnabled(true);
		// Close follows the same pattern as Select, with its own action class.
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.CloseAction");
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd,
				"btnClose");

		YRCTableBindingData tblSearchResultsbd = new YRCTableBindingData();
		tblSearchResultsbd.setName("tblSearchResults");

		// Rows come from the OrderList/Order elements of the source model, and edits target the
		// getOrderList_output model.
		tblSearchResultsbd.setSourceBinding("OrderList:OrderList/Order");
		tblSearchResultsbd
				.setTargetBinding("getOrderList_output:/OrderList/Order");

		// Both arrays hold exactly 12 entries, one per TableColumn created in
		// createTblSearchResults, in the same order. Adding a column means raising both sizes.
		// tblSearchResultsEditors is left all null.
		YRCTblClmBindingData[] tblSearchResultsClmBd = new YRCTblClmBindingData[12];
		String[] tblSearchResultsEditors = new String[12];

		// Each block below creates one column binding at the current index, fills it, then
		// increments the counter before the next block.
		int tblSearchResultsCounter = 0;
		// Index 0 is the zero-width placeholder column. It has no attribute binding and is not
		// visible.
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setName("tblClmnEmpty");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setVisible(false);

		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setName("clmOrderNo");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setAttributeBinding("@OrderNo");
		// FilterReqd is set on ten column bindings, indices 1 to 8 and 10 to 11. The placeholder
		// at 0 and the hold column at 9 are left without it.
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		// The column binding is a key-like string such as "Order_#", separate from the attribute
		// binding that picks the value from each Order element.
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setColumnBinding("Order_#");
		// The target attributes use absolute paths in the OrderList model, while the table
		// binding's own target names getOrderList_output.
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setTargetAttributeBinding("OrderList:/OrderList/Order/@OrderNo");

		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setName("clmOrderName");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setAttributeBinding("@OrderName");
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setColumnBinding("Order_Name");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setTargetAttributeBinding("OrderList:/OrderList/Order/@OrderName");

		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setName("clmCustomerID");
		// The customer ID column reads @BillToID, the same attribute that txtCustomerID writes in
		// the search criteria.
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setAttributeBinding("@BillToID");
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setColumnBinding("lbl_Customer_ID");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setTargetAttributeBinding("OrderList:/OrderList/Order/@BillToID");

		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setName("clmCustomerLastName");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setAttributeBinding("@CustomerLastName");
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setColumnBinding("Customer_Last_Name");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setTargetAttributeBinding("OrderList:/OrderList/Order/@CustomerLastName");

		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setName("clmCustomerFirstName");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setAttributeBinding("@CustomerFirstName");
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setColumnBinding("Customer_First_Name");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setTargetAttributeBinding("OrderList:/OrderList/Order/@CustomerFirstName");

		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setName("clmCustomerZipCode");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setAttributeBinding("@CustomerZipCode");
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		// The zip code column is bound and filterable but marked not visible, although the widget
		// column has width 110.
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setVisible(false);
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setColumnBinding("Customer_Zip_Code");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setTargetAttributeBinding("OrderList:/OrderList/Order/@CustomerZipCode");

		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("clmAddress");
		// This attribute path reaches into a child element (PersonInfoBillTo) instead of reading
		// an attribute of Order itself.
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setAttributeBinding("/PersonInfoBillTo/@AddressLine1");
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setColumnBinding("Customer_Address");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setTargetAttributeBinding("OrderList:/OrderList/Order/PersonInfoBillTo/@AddressLine1");

		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("clmStatus");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setAttributeBinding("@Status");
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setColumnBinding("Status");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setTargetAttributeBinding("OrderList:/OrderList/Order/@Status");

		tblSearchResultsCounter++;
		// Index 9 binds @HoldFlag with ignoreText and has no column label or target, which matches
		// the zero-width hold column.
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setName("ClmnOrderHold");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setAttributeBinding("@HoldFlag");

		tblSearchResultsClmBd[tblSearchResultsCounter].setIgnoreText(true);

		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setName("clmOrderDate");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setAttributeBinding("@OrderDate");
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		// Marked as Date so the framework treats the value as a date rather than a string.
		tblSearchResultsClmBd[tblSearchResultsCounter].setDataType("Date");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setColumnBinding("Order_Date");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setTargetAttributeBinding("OrderList:/OrderList/Order/@OrderDate");

		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setName("clmOrderTotal");
		// PriceInfo/@TotalAmount has no leading slash while the address path starts with one; both
		// reach into a child element of Order rather than an attribute of Order itself.
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setAttributeBinding("PriceInfo/@TotalAmount");
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setColumnBinding("lbl_Order_total");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setTargetAttributeBinding("OrderList:/OrderList/Order/PriceInfo/@TotalAmount");

		// After the last increment the counter equals 12, the array length, which confirms every
		// slot was filled.
		tblSearchResultsCounter++;
		tblSearchResultsbd.setTblClmBindings(tblSearchResultsClmBd);
		tblSearchResultsbd.setCellTypes(tblSearchResultsEditors);
		// Sorting, filtering and a default sort are all enabled for the table.
		tblSearchResultsbd.setSortRequired(true);
		tblSearchResultsbd.setFilterReqd(true);
		// Default sort is enabled along with sorting and filtering for the whole table.
		tblSearchResultsbd.setDefaultSort(true);
		// copySourceModelAttributes is turned on for the table binding.
		tblSearchResultsbd.setCopySourceModelAttributes(true);
		tblSearchResults.setData("YRCTableBindingDefination",
				tblSearchResultsbd);
		helper.setAdditionalTableBindingAttributes(tblSearchResultsbd,
				"tblSearchResults");

		// The link's binding enables an action handler, as the Search button's binding does.
		YRCLinkBindingData lnkHistoryRecentSwitchbd = new YRCLinkBindingData();
		lnkHistoryRecentSwitchbd.setName("lnkHistoryRecentSwitch");

		lnkHistoryRecentSwitchbd.setActionHandlerEnabled(true);
		lnkHistoryRecentSwitchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.YCDOrderSearchHistoryRecentSwitchAction");
		lnkHistoryRecentSwitch.setData("YRCLinkBindingDefination",
				lnkHistoryRecentSwitchbd);
		helper.setAdditionalLinkBindingAttributes(lnkHistoryRecentSwitchbd,
				"lnkHistoryRecentSwitch");

		// Label bindings here carry only a name, apart from the icon label's image flag; the
		// helper receives each one right after it is stored.
		YRCLabelBindingData lblResultsTitlebd = new YRCLabelBindingData();
		lblResultsTitlebd.setName("lblResultsTitle");
		lblResultsTitle.setData("YRCLabelBindingDefinition", lblResultsTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblResultsTitlebd,
				"lblResultsTitle");

		// Search's action class is named in its binding; no listener on btnSearch forwards to the
		// helper.
		YRCButtonBindingData btnSearchbd = new YRCButtonBindingData();
		btnSearchbd.setName("btnSearch");

		btnSearchbd.setActionHandlerEnabled(true);
		btnSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.SearchAction");
		btnSearch.setData("YRCButtonBindingDefination", btnSearchbd);
		helper.setAdditionalButtonBindingAttributes(btnSearchbd,
				"btnSearch");

		YRCButtonBindingData btnResetbd = new YRCButtonBindingData();
		btnResetbd.setName("btnReset");

		btnResetbd.setActionHandlerEnabled(true);
		btnResetbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.ResetAction");
		btnReset.setData("YRCButtonBindingDefination", btnResetbd);
		helper
				.setAdditionalButtonBindingAttributes(btnResetbd, "btnReset");

		YRCLabelBindingData lblOrderBybd = new YRCLabelBindingData();
		lblOrderBybd.setName("lblOrderBy");
		lblOrderBy.setData("YRCLabelBindingDefinition", lblOrderBybd);
		helper.setAdditionalLabelBindingAttributes(lblOrderBybd, "lblOrderBy");

		// The chosen sort attribute is written to /Order/OrderBy/Attribute/@Name, and the initial
		// selection is read from the same path in SearchCriteria.
		YRCComboBindingData cmbOrderBybd = new YRCComboBindingData();
		cmbOrderBybd.setName("cmbOrderBy");
		cmbOrderBybd.setSourceBinding("SearchCriteria:/Order/OrderBy/Attribute/@Name");
		cmbOrderBybd.setTargetBinding("/Order/OrderBy/Attribute/@Name");
		// The order-by attribute combo uses "@"-prefixed code and description paths, while the
		// direction combo below uses bare element names ("Value", "Name"). Each follows the shape
		// of its own list.
		cmbOrderBybd.setCodeBinding("@Value");
		cmbOrderBybd.setListBinding("OrderBy:/OrderBy/Attributes/Attribute");
		cmbOrderBybd.setDescriptionBinding("@Name");
		// Both sort combos are mandatory, so a search needs a sort attribute and a direction.
		cmbOrderBybd.setMandatory(true);
		// Bundle driven is set on both sort combos and on the query-type combos, while the
		// enterprise and hold-type combos set localized instead.
		cmbOrderBybd.setBundleDriven(true);
		cmbOrderBy.setData("YRCComboBindingDefination", cmbOrderBybd);
		helper.setAdditionalComboBindingAttributes(cmbOrderBybd, "cmbOrderBy");

		YRCComboBindingData cmbOrderByDirectionbd = new YRCComboBindingData();
		cmbOrderByDirectionbd.setName("cmbOrderByDirection");
		// The direction is written to @Desc on the same OrderBy/Attribute element that receives
		// @Name, so the two sort combos fill two attributes of one element.
		cmbOrderByDirectionbd.setSourceBinding("SearchCriteria:/Order/OrderBy/Attribute/@Desc");
		cmbOrderByDirectionbd.setTargetBinding("/Order/OrderBy/Attribute/@Desc");
		cmbOrderByDirectionbd.setCodeBinding("Value");
		cmbOrderByDirectionbd.setListBinding("OrderBy:/OrderBy/Directions/Direction");
		cmbOrderByDirectionbd.setDescriptionBinding("Name");
		cmbOrderByDirectionbd.setMandatory(true);
		cmbOrderByDirectionbd.setBundleDriven(true);
		cmbOrderByDirection.setData("YRCComboBindingDefination",
				cmbOrderByDirectionbd);
		helper.setAdditionalComboBindingAttributes(cmbOrderByDirectionbd,
				"cmbOrderByDirection");

		YRCButtonBindingData btnShowOrHideCriteriabd = new YRCButtonBindingData();
		btnShowOrHideCriteriabd.setName("btnShowOrHideCriteria");

		btnShowOrHideCriteriabd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.YCDOrderSearchShowHidePaneAction");
		btnShowOrHideCriteria.setData("YRCButtonBindingDefination",
				btnShowOrHideCriteriabd);
		helper.setAdditionalButtonBindingAttributes(btnShowOrHideCriteriabd,
				"btnShowOrHideCriteria");

		YRCLabelBindingData lblEnterprisebd = new YRCLabelBindingData();
		lblEnterprisebd.setName("lblEnterprise");
		lblEnterprise.setData("YRCLabelBindingDefinition", lblEnterprisebd);
		helper.setAdditionalLabelBindingAttributes(lblEnterprisebd,
				"lblEnterprise");

		YRCComboBindingData cmbEnterprisebd = new YRCComboBindingData();
		cmbEnterprisebd.setName("cmbEnterprise");
		cmbEnterprisebd.setSourceBinding("SearchCriteria:/Order/@EnterpriseCode");
		cmbEnterprisebd.setTargetBinding("/Order/@EnterpriseCode");
		// The code is taken from OrganizationKey but the target is @EnterpriseCode.
		cmbEnterprisebd.setCodeBinding("OrganizationKey");
		cmbEnterprisebd.setListBinding("OrgList:OrganizationList/Organization");
		cmbEnterprisebd.setDescriptionBinding("OrganizationCode");
		cmbEnterprisebd.setLocalized(true);
		cmbEnterprise.setData("YRCComboBindingDefination", cmbEnterprisebd);
		helper.setAdditionalComboBindingAttributes(cmbEnterprisebd,
				"cmbEnterprise");

		YRCLabelBindingData lblAdvancedSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblAdvancedSearchCriteriaTitlebd
				.setName("lblAdvancedSearchCriteriaTitle");
		lblAdvancedSearchCriteriaTitle.setData(
				"YRCLabelBindingDefinition", lblAdvancedSearchCriteriaTitlebd);
		helper.setAdditionalLabelBindingAttributes(
				lblAdvancedSearchCriteriaTitlebd,
				"lblAdvancedSearchCriteriaTitle");

		YRCLabelBindingData lblHistorybd = new YRCLabelBindingData();
		lblHistorybd.setName("lblHistory");
		lblHistory.setData("YRCLabelBindingDefinition", lblHistorybd);
		helper.setAdditionalLabelBindingAttributes(lblHistorybd, "lblHistory");

		YRCLabelBindingData lblCustomerIDbd = new YRCLabelBindingData();
		lblCustomerIDbd.setName("lblCustomerID");
		lblCustomerID.setData("YRCLabelBindingDefinition", lblCustomerIDbd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerIDbd,
				"lblCustomerID");

		YRCComboBindingData cmbCustomerIDbd = new YRCComboBindingData();
		cmbCustomerIDbd.setName("cmbCustomerID");
		// The query-type combos write an operator attribute (…QryType) next to the value attribute
		// of the paired text. Each combo and text pair must point at the same base attribute name.
		cmbCustomerIDbd.setSourceBinding("SearchCriteria:Order/@BillToIDQryType");
		cmbCustomerIDbd.setTargetBinding("/Order/@BillToIDQryType");
		cmbCustomerIDbd.setCodeBinding("QueryType");
		// Some list bindings in this method write the path with a leading slash after the model
		// name and some without.
		cmbCustomerIDbd
				.setListBinding("QueryTypeList:QueryTypeList/StringQueryTypes/QueryType");
		cmbCustomerIDbd.setDescriptionBinding("QueryTypeDesc");
		cmbCustomerIDbd.setBundleDriven(true);
		cmbCustomerID.setData("YRCComboBindingDefination", cmbCustomerIDbd);
		helper.setAdditionalComboBindingAttributes(cmbCustomerIDbd,
				"cmbCustomerID");

		// Value half of the customer ID pair: @BillToID sits next to @BillToIDQryType written by
		// cmbCustomerID.
		YRCTextBindingData txtCustomerIDbd = new YRCTextBindingData();
		txtCustomerIDbd.setName("txtCustomerID");
		txtCustomerIDbd.setTargetBinding("/Order/@BillToID");
		// Source paths mix SearchCriteria:Order/... and SearchCriteria:/Order/...; for example
		// txtCustomerID uses the first form and txtCustomerPO the second.
		txtCustomerIDbd.setSourceBinding("SearchCriteria:Order/@BillToID");
		txtCustomerID.setData("YRCTextBindingDefination", txtCustomerIDbd);
		helper.setAdditionalTextBindingAttributes(txtCustomerIDbd,
				"txtCustomerID");

		YRCLabelBindingData lblCustomerPObd = new YRCLabelBindingData();
		lblCustomerPObd.setName("lblCustomerPO");
		lblCustomerPO.setData("YRCLabelBindingDefinition", lblCustomerPObd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerPObd,
				"lblCustomerPO");

		YRCComboBindingData cmbCustomerPObd = new YRCComboBindingData();
		cmbCustomerPObd.setName("cmbCustomerPO");
		cmbCustomerPObd.setSourceBinding("SearchCriteria:Order/@CustomerPONoQryType");
		cmbCustomerPObd.setTargetBinding("/Order/@CustomerPONoQryType");
		cmbCustomerPObd.setCodeBinding("QueryType");
		cmbCustomerPObd
				.setListBinding("QueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		cmbCustomerPObd.setDescriptionBinding("QueryTypeDesc");
		cmbCustomerPObd.setBundleDriven(true);
		cmbCustomerPO.setData("YRCComboBindingDefination", cmbCustomerPObd);
		helper.setAdditionalComboBindingAttributes(cmbCustomerPObd,
				"cmbCustomerPO");

		YRCTextBindingData txtCustomerPObd = new YRCTextBindingData();
		txtCustomerPObd.setName("txtCustomerPO");
		txtCustomerPObd.setTargetBinding("/Order/@CustomerPONo");
		txtCustomerPObd.setSourceBinding("SearchCriteria:/Order/@CustomerPONo");
		txtCustomerPO.setData("YRCTextBindingDefination", txtCustomerPObd);
		helper.setAdditionalTextBindingAttributes(txtCustomerPObd,
				"txtCustomerPO");

		YRCLabelBindingData lblOrderNamebd = new YRCLabelBindingData();
		lblOrderNamebd.setName("lblOrderName");
		lblOrderName.setData("YRCLabelBindingDefinition", lblOrderNamebd);
		helper.setAdditionalLabelBindingAttributes(lblOrderNamebd,
				"lblOrderName");

		YRCComboBindingData cmbOrderNameQryTypesbd = new YRCComboBindingData();
		cmbOrderNameQryTypesbd.setName("cmbOrderNameQryTypes");
		cmbOrderNameQryTypesbd.setSourceBinding("SearchCriteria:Order/@OrderNameQryType");
		cmbOrderNameQryTypesbd.setTargetBinding("/Order/@OrderNameQryType");
		cmbOrderNameQryTypesbd.setCodeBinding("QueryType");
		cmbOrderNameQryTypesbd
				.setListBinding("QueryTypeList:QueryTypeList/StringQueryTypes/QueryType");
		cmbOrderNameQryTypesbd.setDescriptionBinding("QueryTypeDesc");
		cmbOrderNameQryTypesbd.setBundleDriven(true);
		cmbOrderNameQryTypes.setData("YRCComboBindingDefination",
				cmbOrderNameQryTypesbd);
		helper.setAdditionalComboBindingAttributes(cmbOrderNameQryTypesbd,
				"cmbOrderNameQryTypes");

		YRCTextBindingData txtOrderNamebd = new YRCTextBindingData();
		txtOrderNamebd.setName("txtOrderName");
		txtOrderNamebd.setTargetBinding("/Order/@OrderName");
		txtOrderNamebd.setSourceBinding("SearchCriteria:Order/@OrderName");
		txtOrderName.setData("YRCTextBindingDefination", txtOrderNamebd);
		helper.setAdditionalTextBindingAttributes(txtOrderNamebd,
				"txtOrderName");

		YRCLabelBindingData lblCardInfobd = new YRCLabelBindingData();
		lblCardInfobd.setName("lblCardInfo");
		lblCardInfo.setData("YRCLabelBindingDefinition", lblCardInfobd);
		helper.setAdditionalLabelBindingAttributes(lblCardInfobd,
				"lblCardInfo");

		// Value-only binding for the card number, which has no operator combo and spans two
		// columns instead.
		YRCTextBindingData txtCardInfobd = new YRCTextBindingData();
		txtCardInfobd.setName("txtCardInfo");
		txtCardInfobd.setTargetBinding("/Order/@CardNo");
		txtCardInfobd.setSourceBinding("SearchCriteria:Order/@CardNo");
		txtCardInfo.setData("YRCTextBindingDefination", txtCardInfobd);
		helper.setAdditionalTextBindingAttributes(txtCardInfobd,
				"txtCardInfo");

		YRCLabelBindingData lblOrderDatebd = new YRCLabelBindingData();
		lblOrderDatebd.setName("lblOrderDate");
		lblOrderDate.setData("YRCLabelBindingDefinition", lblOrderDatebd);
		helper.setAdditionalLabelBindingAttributes(lblOrderDatebd,
				"lblOrderDate");

		// The store checkbox has a target binding but no source binding, so nothing here tells it
		// which state to load from SearchCriteria.
		YRCButtonBindingData cbxStoreOrdersbd = new YRCButtonBindingData();
		cbxStoreOrdersbd.setName("cbxStoreOrders");
		cbxStoreOrdersbd.setTargetBinding("/Order/@ShowOnlyStoreOrders");
		// Checked writes "Y" and unchecked writes "N" to /Order/@ShowOnlyStoreOrders.
		cbxStoreOrdersbd.setCheckedBinding("Y");
		cbxStoreOrdersbd.setUnCheckedBinding("N");
		cbxStoreOrders.setData("YRCButtonBindingDefination", cbxStoreOrdersbd);
		helper.setAdditionalButtonBindingAttributes(cbxStoreOrdersbd,
				"cbxStoreOrders");

		YRCButtonBindingData YCDOnlyOrdersOnHoldbttnbd = new YRCButtonBindingData();
		YCDOnlyOrdersOnHoldbttnbd.setName("YCDOnlyOrdersOnHoldbttn");
		// Targets the "Order" model explicitly. Only a checked value "Y" is given, with no
		// unchecked value.
		YCDOnlyOrdersOnHoldbttnbd
				.setTargetBinding("Order:/Order/@HoldFlag");
		YCDOnlyOrdersOnHoldbttnbd.setCheckedBinding("Y");
		YCDOnlyOrdersOnHoldbttn.setData("YRCButtonBindingDefination",
				YCDOnlyOrdersOnHoldbttnbd);
		helper.setAdditionalButtonBindingAttributes(YCDOnlyOrdersOnHoldbttnbd,
				"YCDOnlyOrdersOnHoldbttn");

		YRCComboBindingData YCDcmbHoldtypebd = new YRCComboBindingData();
		YCDcmbHoldtypebd.setName("YCDcmbHoldtype");
		// Unlike the other combos, the hold type reads from getOrderListinput and lists from
		// getHoldTypeListoutput.
		YCDcmbHoldtypebd
				.setSourceBinding("getOrderListinput:/Order/OrderHoldType/@HoldType");
		// The hold type is written under Order:/Order/OrderHoldType, a child element of Order,
		// rather than as an attribute of Order itself.
		YCDcmbHoldtypebd.setTargetBinding("Order:/Order/OrderHoldType/@HoldType");
		YCDcmbHoldtypebd.setCodeBinding("@HoldType");
		YCDcmbHoldtypebd
				.setListBinding("getHoldTypeListoutput:/HoldTypeList/HoldType");
		YCDcmbHoldtypebd.setDescriptionBinding("@HoldTypeDescription");
		YCDcmbHoldtypebd.setLocalized(true);
		YCDcmbHoldtype.setData("YRCComboBindingDefination",
				YCDcmbHoldtypebd);
		helper.setAdditionalComboBindingAttributes(YCDcmbHoldtypebd,
				"YCDcmbHoldtype");

		YRCLabelBindingData lblFromDatebd = new YRCLabelBindingData();
		lblFromDatebd.setName("lblFromDate");
		lblFromDate.setData("YRCLabelBindingDefinition", lblFromDatebd);
		helper.setAdditionalLabelBindingAttributes(lblFromDatebd,
				"lblFromDate");

		YRCTextBindingData txtFromDatebd = new YRCTextBindingData();
		txtFromDatebd.setName("txtFromDate");
		txtFromDatebd.setTargetBinding("/Order/@FromOrderDate");
		// Both date texts use dataType "Date", so the framework handles them as dates.
		txtFromDatebd.setDataType("Date");
		txtFromDatebd.setSourceBinding("SearchCriteria:Order/@FromOrderDate");
		txtFromDate.setData("YRCTextBindingDefination", txtFromDatebd);
		helper.setAdditionalTextBindingAttributes(txtFromDatebd,
				"txtFromDate");

		// The calendar buttons get bindings without an action id. Their clicks reach the helper
		// through the selection listener instead.
		YRCButtonBindingData btnFromDateCalendarbd = new YRCButtonBindingData();
		btnFromDateCalendarbd.setName("btnFromDateCalendar");

		btnFromDateCalendar
				.setData("YRCButtonBindingDefination", btnFromDateCalendarbd);
		helper.setAdditionalButtonBindingAttributes(btnFromDateCalendarbd,
				"btnFromDateCalendar");

		YRCLabelBindingData lblToDatebd = new YRCLabelBindingData();
		lblToDatebd.setName("lblToDate");
		lblToDate.setData("YRCLabelBindingDefinition", lblToDatebd);
		helper.setAdditionalLabelBindingAttributes(lblToDatebd, "lblToDate");

		// The To date mirrors the From date: target @ToOrderDate, data type Date, source from
		// SearchCriteria.
		YRCTextBindingData txtToDatebd = new YRCTextBindingData();
		txtToDatebd.setName("txtToDate");
		txtToDatebd.setTargetBinding("/Order/@ToOrderDate");
		txtToDatebd.setDataType("Date");
		txtToDatebd.setSourceBinding("SearchCriteria:Order/@ToOrderDate");
		txtToDate.setData("YRCTextBindingDefination", txtToDatebd);
		helper.setAdditionalTextBindingAttributes(txtToDatebd, "txtToDate");

		YRCButtonBindingData btnToDateCalendarbd = new YRCButtonBindingData();
		btnToDateCalendarbd.setName("btnToDateCalendar");

		btnToDateCalendar
				.setData("YRCButtonBindingDefination", btnToDateCalendarbd);
		helper.setAdditionalButtonBindingAttributes(btnToDateCalendarbd,
				"btnToDateCalendar");

		// Source and target are the same @ReadFromHistory attribute for all four state radios;
		// only the checked value differs, and none sets an unchecked value.
		YRCButtonBindingData radOpenOrdersbd = new YRCButtonBindingData();
		radOpenOrdersbd.setName("radOpenOrders");
		radOpenOrdersbd
				.setSourceBinding("SearchCriteria:Order/@ReadFromHistory");
		radOpenOrdersbd.setTargetBinding("/Order/@ReadFromHistory");
		// The four state radios write "N", "NO", "Y" and "B" to the same attribute. Each checked
		// value must stay distinct, or two radios would claim the same state when loaded from
		// SearchCriteria.
		radOpenOrdersbd.setCheckedBinding("N");
		radOpenOrders.setData("YRCButtonBindingDefination", radOpenOrdersbd);
		helper.setAdditionalButtonBindingAttributes(radOpenOrdersbd,
				"radOpenOrders");

		YRCButtonBindingData radRecentOrdersbd = new YRCButtonBindingData();
		radRecentOrdersbd.setName("radRecentOrders");
		radRecentOrdersbd
				.setSourceBinding("SearchCriteria:Order/@ReadFromHistory");
		radRecentOrdersbd.setTargetBinding("/Order/@ReadFromHistory");
		radRecentOrdersbd.setCheckedBinding("NO");
		radRecentOrders.setData("YRCButtonBindingDefination", radRecentOrdersbd);
		helper.setAdditionalButtonBindingAttributes(radRecentOrdersbd,
				"radRecentOrders");

		YRCButtonBindingData radHistorybd = new YRCButtonBindingData();
		radHistorybd.setName("radHistory");
		radHistorybd
				.setSourceBinding("SearchCriteria:Order/@ReadFromHistory");
		radHistorybd.setTargetBinding("/Order/@ReadFromHistory");
		radHistorybd.setCheckedBinding("Y");
		radHistory.setData("YRCButtonBindingDefination", radHistorybd);
		helper
				.setAdditionalButtonBindingAttributes(radHistorybd, "radHistory");

		YRCButtonBindingData radShowAllbd = new YRCButtonBindingData();
		radShowAllbd.setName("radShowAll");
		radShowAllbd
				.setSourceBinding("SearchCriteria:Order/@ReadFromHistory");
		radShowAllbd.setTargetBinding("/Order/@ReadFromHistory");
		radShowAllbd.setCheckedBinding("B");
		radShowAll.setData("YRCButtonBindingDefination", radShowAllbd);
		helper
				.setAdditionalButtonBindingAttributes(radShowAllbd, "radShowAll");

		YRCButtonBindingData rbtnConfirmedOrdersbd = new YRCButtonBindingData();
		rbtnConfirmedOrdersbd.setName("rbtnConfirmedOrders");
		rbtnConfirmedOrdersbd
				.setSourceBinding("SearchCriteria:Order/@DraftOrderFlag");
		rbtnConfirmedOrdersbd.setTargetBinding("/Order/@DraftOrderFlag");
		// The confirmed and draft radios have mirrored checked and unchecked values ("N"/"Y" and
		// "Y"/"N"), so either radio leaves @DraftOrderFlag consistent.
		rbtnConfirmedOrdersbd.setCheckedBinding("N");
		rbtnConfirmedOrdersbd.setUnCheckedBinding("Y");
		rbtnConfirmedOrders.setData("YRCButtonBindingDefination",
				rbtnConfirmedOrdersbd);
		helper.setAdditionalButtonBindingAttributes(rbtnConfirmedOrdersbd,
				"rbtnConfirmedOrders");

		YRCButtonBindingData rbtnDraftOrdersbd = new YRCButtonBindingData();
		rbtnDraftOrdersbd.setName("rbtnDraftOrders");
		rbtnDraftOrdersbd
				.setSourceBinding("SearchCriteria:Order/@DraftOrderFlag");
		rbtnDraftOrdersbd.setTargetBinding("/Order/@DraftOrderFlag");
		rbtnDraftOrdersbd.setCheckedBinding("Y");
		rbtnDraftOrdersbd.setUnCheckedBinding("N");
		rbtnDraftOrders.setData("YRCButtonBindingDefination", rbtnDraftOrdersbd);
		helper.setAdditionalButtonBindingAttributes(rbtnDraftOrdersbd,
				"rbtnDraftOrders");

		YRCLabelBindingData lblOrderNobd = new YRCLabelBindingData();
		lblOrderNobd.setName("lblOrderNo");
		lblOrderNo.setData("YRCLabelBindingDefinition", lblOrderNobd);
		helper.setAdditionalLabelBindingAttributes(lblOrderNobd, "lblOrderNo");

		YRCComboBindingData cmbOrderNobd = new YRCComboBindingData();
		cmbOrderNobd.setName("cmbOrderNo");
		cmbOrderNobd.setSourceBinding("SearchCriteria:Order/@OrderNoQryType");
		cmbOrderNobd.setTargetBinding("/Order/@OrderNoQryType");
		cmbOrderNobd.setCodeBinding("QueryType");
		cmbOrderNobd
				.setListBinding("QueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		cmbOrderNobd.setDescriptionBinding("QueryTypeDesc");
		cmbOrderNobd.setBundleDriven(true);
		cmbOrderNo.setData("YRCComboBindingDefination", cmbOrderNobd);
		helper.setAdditionalComboBindingAttributes(cmbOrderNobd, "cmbOrderNo");

		YRCTextBindingData txtOrderNobd = new YRCTextBindingData();
		txtOrderNobd.setName("txtOrderNo");
		txtOrderNobd.setTargetBinding("/Order/@OrderNo");
		txtOrderNobd.setSourceBinding("SearchCriteria:/Order/@OrderNo");
		txtOrderNo.setData("YRCTextBindingDefination", txtOrderNobd);
		helper.setAdditionalTextBindingAttributes(txtOrderNobd, "txtOrderNo");

		YRCLabelBindingData lblEmailbd = new YRCLabelBindingData();
		lblEmailbd.setName("lblEmail");
		lblEmail.setData("YRCLabelBindingDefinition", lblEmailbd);
		helper.setAdditionalLabelBindingAttributes(lblEmailbd, "lblEmail");

		// The email, phone, last-name and first-name combos prefix their targets with "Order:",
		// unlike cmbOrderNo and the query-type combos of the advanced panel.
		YRCComboBindingData cmbEmailIDbd = new YRCComboBindingData();
		cmbEmailIDbd.setName("cmbEmailID");
		cmbEmailIDbd
				.setSourceBinding("SearchCriteria:/Order/@CustomerEMailIDQryType");
		cmbEmailIDbd
				.setTargetBinding("Order:/Order/@CustomerEMailIDQryType");
		cmbEmailIDbd.setCodeBinding("QueryType");
		cmbEmailIDbd
				.setListBinding("QueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		cmbEmailIDbd.setDescriptionBinding("QueryTypeDesc");
		cmbEmailIDbd.setBundleDriven(true);
		cmbEmailID.setData("YRCComboBindingDefination", cmbEmailIDbd);
		helper.setAdditionalComboBindingAttributes(cmbEmailIDbd, "cmbEmailID");

		YRCTextBindingData txtEmailbd = new YRCTextBindingData();
		txtEmailbd.setName("txtEmail");
		txtEmailbd.setTargetBinding("/Order/@CustomerEMailID");
		txtEmailbd.setSourceBinding("SearchCriteria:/Order/@CustomerEMailID");
		txtEmail.setData("YRCTextBindingDefination", txtEmailbd);
		helper.setAdditionalTextBindingAttributes(txtEmailbd, "txtEmail");

		YRCLabelBindingData lblPhoneNobd = new YRCLabelBindingData();
		lblPhoneNobd.setName("lblPhoneNo");
		lblPhoneNo.setData("YRCLabelBindingDefinition", lblPhoneNobd);
		helper.setAdditionalLabelBindingAttributes(lblPhoneNobd, "lblPhoneNo");

		YRCComboBindingData cmbPhoneNobd = new YRCComboBindingData();
		cmbPhoneNobd.setName("cmbPhoneNo");
		cmbPhoneNobd
				.setSourceBinding("SearchCriteria:/Order/@CustomerPhoneNoQryType");
		cmbPhoneNobd.setTargetBinding("Order:/Order/@CustomerPhoneNoQryType");
		cmbPhoneNobd.setCodeBinding("QueryType");
		cmbPhoneNobd
				.setListBinding("QueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		cmbPhoneNobd.setDescriptionBinding("QueryTypeDesc");
		cmbPhoneNobd.setBundleDriven(true);
		cmbPhoneNo.setData("YRCComboBindingDefination", cmbPhoneNobd);
		helper.setAdditionalComboBindingAttributes(cmbPhoneNobd, "cmbPhoneNo");

		YRCTextBindingData txtPhoneNobd = new YRCTextBindingData();
		txtPhoneNobd.setName("txtPhoneNo");
		txtPhoneNobd.setTargetBinding("/Order/@CustomerPhoneNo");
		txtPhoneNobd
				.setSourceBinding("SearchCriteria:/Order/@CustomerPhoneNo");
		txtPhoneNo.setData("YRCTextBindingDefination", txtPhoneNobd);
		helper.setAdditionalTextBindingAttributes(txtPhoneNobd, "txtPhoneNo");

		YRCLabelBindingData lblLastNamebd = new YRCLabelBindingData();
		lblLastNamebd.setName("lblLastName");
		lblLastName.setData("YRCLabelBindingDefinition", lblLastNamebd);
		helper.setAdditionalLabelBindingAttributes(lblLastNamebd, "lblLastName");

		YRCComboBindingData cmbLastNamebd = new YRCComboBindingData();
		cmbLastNamebd.setName("cmbLastName");
		cmbLastNamebd
				.setSourceBinding("SearchCriteria:/Order/@CustomerLastNameQryType");
		cmbLastNamebd
				.setTargetBinding("Order:/Order/@CustomerLastNameQryType");
		cmbLastNamebd.setCodeBinding("QueryType");
		cmbLastNamebd
				.setListBinding("QueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		cmbLastNamebd.setDescriptionBinding("QueryTypeDesc");
		cmbLastNamebd.setBundleDriven(true);
		cmbLastName.setData("YRCComboBindingDefination", cmbLastNamebd);
		helper.setAdditionalComboBindingAttributes(cmbLastNamebd, "cmbLastName");

		YRCTextBindingData txtLastNamebd = new YRCTextBindingData();
		txtLastNamebd.setName("txtLastName");
		txtLastNamebd.setTargetBinding("/Order/@CustomerLastName");
		txtLastNamebd
				.setSourceBinding("SearchCriteria:/Order/@CustomerLastName");
		txtLastName.setData("YRCTextBindingDefination", txtLastNamebd);
		helper.setAdditionalTextBindingAttributes(txtLastNamebd, "txtLastName");

		YRCLabelBindingData lblFirstNamebd = new YRCLabelBindingData();
		lblFirstNamebd.setName("lblFirstName");
		lblFirstName.setData("YRCLabelBindingDefinition", lblFirstNamebd);
		helper.setAdditionalLabelBindingAttributes(lblFirstNamebd,
				"lblFirstName");

		YRCComboBindingData cmbFirstNamebd = new YRCComboBindingData();
		cmbFirstNamebd.setName("cmbFirstName");
		cmbFirstNamebd
				.setSourceBinding("SearchCriteria:/Order/@CustomerFirstNameQryType");
		cmbFirstNamebd
				.setTargetBinding("Order:/Order/@CustomerFirstNameQryType");
		cmbFirstNamebd.setCodeBinding("QueryType");
		cmbFirstNamebd
				.setListBinding("QueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		cmbFirstNamebd.setDescriptionBinding("QueryTypeDesc");
		cmbFirstNamebd.setBundleDriven(true);
		cmbFirstName.setData("YRCComboBindingDefination", cmbFirstNamebd);
		helper.setAdditionalComboBindingAttributes(cmbFirstNamebd,
				"cmbFirstName");

		YRCTextBindingData txtFirstNamebd = new YRCTextBindingData();
		txtFirstNamebd.setName("txtFirstName");
		txtFirstNamebd.setTargetBinding("/Order/@CustomerFirstName");
		txtFirstNamebd
				.setSourceBinding("SearchCriteria:/Order/@CustomerFirstName");
		txtFirstName.setData("YRCTextBindingDefination", txtFirstNamebd);
		helper.setAdditionalTextBindingAttributes(txtFirstNamebd,
				"txtFirstName");

		YRCLabelBindingData lblZipCodebd = new YRCLabelBindingData();
		lblZipCodebd.setName("lblZipCode");
		lblZipCode.setData("YRCLabelBindingDefinition", lblZipCodebd);
		helper.setAdditionalLabelBindingAttributes(lblZipCodebd, "lblZipCode");

		// The zip text has no operator combo. Its value goes to /Order/@CustomerZipCode, the
		// attribute that the table's zip column binding reads.
		YRCTextBindingData txtZipCodebd = new YRCTextBindingData();
		txtZipCodebd.setName("txtZipCode");
		txtZipCodebd.setTargetBinding("/Order/@CustomerZipCode");
		txtZipCodebd
				.setSourceBinding("SearchCriteria:/Order/@CustomerZipCode");
		txtZipCode.setData("YRCTextBindingDefination", txtZipCodebd);
		helper.setAdditionalTextBindingAttributes(txtZipCodebd, "txtZipCode");

		YRCLabelBindingData lblBasicSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblBasicSearchCriteriaTitlebd.setName("lblBasicSearchCriteriaTitle");
		lblBasicSearchCriteriaTitle.setData(
				"YRCLabelBindingDefinition", lblBasicSearchCriteriaTitlebd);
		helper.setAdditionalLabelBindingAttributes(
				lblBasicSearchCriteriaTitlebd, "lblBasicSearchCriteriaTitle");

		YRCLabelBindingData lblSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblSearchCriteriaTitlebd.setName("lblSearchCriteriaTitle");
		lblSearchCriteriaTitle.setData("YRCLabelBindingDefinition",
				lblSearchCriteriaTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblSearchCriteriaTitlebd,
				"lblSearchCriteriaTitle");

		YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
		lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");
		lblExpandCollapseIconbd.setImageBinding(true);
		lblExpandCollapseIcon.setData("YRCLabelBindingDefinition",
				lblExpandCollapseIconbd);
		helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIconbd,
				"lblExpandCollapseIcon");

	}

	/**
	 * Enables or disables the control the behavior returns for ctrlName. It does nothing when no
	 * control has that name. myBehavior must already be set.
	 */
	void enableField(String ctrlName, boolean enable)
	{
		// An unknown name gives null and the call does nothing; with no return value, the caller
		// cannot tell that case from a successful change.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Shows or hides a control and also removes it from, or returns it to, layout. Showing is
	 * skipped when the behavior reports the control as a hidden extended control. Hiding always
	 * goes ahead. A control with no layout data is given an empty GridData first, so it gains an
	 * exclude flag. Only GridData and RowData carry that flag. For any other layout data only
	 * visibility changes. The parent is not laid out again here, so callers need to trigger a
	 * relayout to see the space change.
	 */
	void excludeField(String ctrlName, boolean exclude)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null)
		{
			// The test reduces to exclude || !hidden. For example, exclude true on any found
			// control proceeds, while exclude false on a control the behavior reports as a hidden
			// extended control leaves it untouched.
			if (exclude
					|| (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))
			{
				Object obj = ctrl.getLayoutData();
				if (obj == null)
				{
					// A control with no layout data gets a fresh GridData stored first, so the
					// exclude flag set below has an object to live in.
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// Visibility and the exclude flag change together with no layout call in between,
				// so the parent sees both at its next layout pass.
				ctrl.setVisible(!exclude);
				if (obj instanceof GridData)
				{
					((GridData) obj).exclude = exclude;
				}
				else if (obj instanceof RowData)
				{
					((RowData) obj).exclude = exclude;
				}
			}
		}
	}

	/**
	 * Changes only visibility, so a hidden control still takes up its grid cell. Showing is
	 * skipped for hidden extended controls, and hiding is always applied.
	 */
	void showField(String ctrlName, boolean toShow)
	{
		// Reduces to !toShow || !hidden. The exclude flag is left as it was, so a control excluded
		// at creation, such as btnReset, stays out of layout even after being shown here.
		if (!toShow
				|| (toShow && !myBehavior.isExtendedControlHidden(ctrlName)))
		{
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl)
			{
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * Calls setEditable(boolean) by reflection, so it works for any control class that has a
	 * public method of that name. It returns false if the name is unknown, the method is missing
	 * or not accessible, or the call throws. It returns true only after a successful call.
	 */
	boolean setEditable(String ctrlName, boolean enable)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			try
			{
				// getMethod finds public methods, inherited ones included, by exact parameter
				// types, so the control class needs a setEditable taking a primitive boolean;
				// otherwise NoSuchMethodException is thrown and caught below.
				Method method = ctrl.getClass().getMethod("setEditable", new Class[]
				{ boolean.class });
				if (null == method)
				{
					return false;
				}
				// invoke unboxes the Boolean to match the boolean parameter. For a Text the call
				// succeeds; for a Label, which has no setEditable, the lookup above has already
				// failed and false was returned.
				method.invoke(ctrl, new Boolean(enable));
			}
			catch (SecurityException e)
			{
				return false;
			}
			catch (IllegalArgumentException e)
			{
				return false;
			}
			catch (NoSuchMethodException e)
			{
				return false;
			}
			catch (IllegalAccessException e)
			{
				return false;
			}
			catch (InvocationTargetException e)
			{
				return false;
			}
		}
		else
		{
			return false;
		}
		// Reached only after invoke has returned normally.
		return true;
	}

	/**
	 * Calls setText(String) by reflection, with the same false results as setEditable. A null text
	 * throws NullPointerException from new String before the try block can return false.
	 */
	boolean setText(String ctrlName, String text)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			try
			{
				// Button, Label, Text, Combo and Link each have a public setText(String), so for
				// those widget types the lookup succeeds; a Composite or Table name yields false.
				Method method = ctrl.getClass().getMethod("setText", new Class[]
				{ String.class });
				if (null == method)
				{
					return false;
				}
				// An exception thrown inside the widget's own setText arrives wrapped in
				// InvocationTargetException and is turned into false.
				method.invoke(ctrl, new String(text));
			}
			catch (SecurityException e)
			{
				return false;
			}
			catch (IllegalArgumentException e)
			{
				return false;
			}
			catch (NoSuchMethodException e)
			{
				return false;
			}
			catch (IllegalAccessException e)
			{
				return false;
			}
			catch (InvocationTargetException e)
			{
				return false;
			}
		}
		else
		{
			return false;
		}
		return true;
	}

	public String getFormId()
	{
		// Returns the current value of the static field, the same value the constructor passed to
		// the helper and the behavior.
		return FORM_ID;
	}

	/**
	 * No help id is provided.
	 */
	public String getHelpId()
	{
		return null;
	}

	/**
	 * No panel holder is provided.
	 */
	public IYRCPanelHolder getPanelHolder()
	{
		return null;
	}

	public Composite getRootPanel()
	{
		// The root panel is this composite itself, not pnlRoot.
		return this;
	}

	public boolean setFocus()
	{
		// Focus placement is left to the helper, and its boolean is returned as this control's
		// result.
		return helper.setFocus();
	}

	public YCDOrderSearchandListBehavior getBehavior()
	{
		// Null until the constructor's final statements have run.
		return myBehavior;
	}

	public YCDOrderSearchandListHelper getHelper()
	{
		return helper;
	}

	/**
	 * Returns null until setWizBehavior has been called.
	 */
	public YRCWizardBehavior getWizardBehavior()
	{
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior)
	{
		// Stores the reference as given, replacing any earlier value; passing null makes
		// getWizardBehavior return null again.
		this.wizBehavior = wizBehavior;
	}

	/**
	 * These methods hand off to the behavior, so they need the constructor to have finished.
	 */
	public boolean resetSearchCriteria()
	{
		return myBehavior.resetSearchCriteria();
	}

	public boolean search()
	{
		return myBehavior.search();
	}

	public boolean hide()
	{
		return myBehavior.hide();
	}

	/**
	 * Pagination data is built by the helper from the results table together with the number 3.
	 */
	public YRCPaginationData getPaginationData()
	{
		// The results table created in createTblSearchResults is passed on each call; nothing is
		// cached in this class, so each call asks the helper again.
		return helper.getPaginationData(3, tblSearchResults);
	}

}
