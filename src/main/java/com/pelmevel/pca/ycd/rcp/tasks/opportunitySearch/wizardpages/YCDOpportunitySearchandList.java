/*
 * Builds an SWT screen for searching and listing opportunities: a criteria area, an order-by and
 * Search bar, a single-selection results table with a pagination panel, and a hidden Select/Close
 * strip. No SWT listener here does work of its own. Each one forwards the event to the helper
 * together with the control's name string, so the helper decides what a click, an Enter press or a
 * repaint means. setBindingForComponents then hangs a binding-data object on each bound control,
 * naming its model paths or action id. The behavior, built last, finds controls by name for the
 * field methods and runs search, reset and hide.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * The instance itself is the panel that getRootPanel returns. It holds two collaborators for its
 * whole life: the helper, which receives every event and each binding object for extra settings,
 * and the behavior, which owns name lookup and the search actions. Widgets carry either a "name"
 * data value or a binding name equal to their field name. That is the same string the listeners
 * pass to the helper.
 */
public class YCDOpportunitySearchandList extends Composite implements
		IYRCPaginatedSearchAndListComposite {
	/**
	 * Assigned once, at the end of the three-argument constructor, and never replaced. The helper
	 * is handed this same instance through setBehavior, so the helper and this composite always
	 * talk to one shared behavior object.
	 */
	private YCDOpportunitySearchandListBehavior myBehavior;
	/**
	 * Public, static and not final, so it is a single value shared by every instance. The
	 * constructor passes its value at that moment to both the helper and the behavior, while
	 * getFormId reads it again on each call.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.wizardpages.YCDOpportunitySearchandList"; //$NON-NLS-1$
	/**
	 * No constructor sets this field. It stays null until setWizBehavior is called, and
	 * getWizardBehavior returns whatever was last stored, including null.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Must exist before initialize runs, because the anonymous listeners created there capture
	 * this field and call the helper from inside their bodies. The helper is also passed every
	 * binding object and answers setFocus and getPaginationData.
	 */
	private YCDOpportunitySearchandListHelper helper;
	/**
	 * The eight Text fields each get a text binding whose target lies under
	 * getOpportunityList_input:/Opportunity and whose source is the matching SearchCriteria path.
	 * The attributes are OpportunityName, OpportunityID, BillToID, OwnerUserID, CurrencyValue,
	 * ProbableSuccessRate, FromExpectedCloseDate and ToExpectedCloseDate, in field order. Note
	 * that txtOppurtunityNo writes OpportunityID and txtCustomerID writes BillToID.
	 */
	Text txtOppurtunityName;
	Text txtOppurtunityNo;
	Text txtCustomerID;
	Text YCDOpportunitySearchtxtOwnerID;
	Text txtOpportunityValue;
	Text txtProbabilityOfSuccess;
	Text txtFromCloseDate;
	Text txtToCloseDate;
	/**
	 * Five buttons get a binding with an action id and action handling enabled:
	 * YCDOpportunitySearchbttn, btnSearch, btnReset, bttnSelect and btnClose. The two calendar
	 * buttons get a name-only binding and instead send clicks to the helper through an SWT
	 * selection listener.
	 */
	Button YCDOpportunitySearchbttn;
	Button btnFromDateCalendar;
	Button btnToDateCalendar;
	Button btnSearch;
	Button btnReset;
	Button bttnSelect;
	Button btnClose;
	/**
	 * Six columns, created in the same order and under the same names as the six column bindings
	 * in setBindingForComponents. Keep both lists in step when adding, removing or reordering a
	 * column.
	 */
	TableColumn tblClmnOpportunityName;
	TableColumn tblClmnFirstName;
	TableColumn tblclmProbableSuccessRate;
	TableColumn tblclmUsername;
	TableColumn tblClmnStatus;
	TableColumn tblClmnExpectedCloseDate;
	Label lblSearchCriteriaTitle;
	Label lblExpandCollapseIcon;
	Label lblEnterprise;
	Label lblBasicSearchCriteriaTitle;
	Label lblOppurtunityName;
	Label lblOpportunityNo;
	Label lblCustomerID;
	Label lblAdvancedSearchCriteriaTitle;
	Label YCDOpportunitySearchlblOwner;
	Label lblOpportunityValue;
	Label lbl_Probability_Success;
	Label lblCloseDateDate;
	Label YCDOpportunitySearchlblOSFrom;
	Label YCDOpportunitySearchlblOSTo;
	Label lblOrderBy;
	Label lblResultsTitle;
	/**
	 * The only list control on the screen. Its rows come from the getOpportunityList_output model
	 * through its table binding, and the pagination panel created after it sits directly below.
	 */
	Table tblOpportunities;
	Combo cmbEnterprise;
	Combo YCDOpportunitySearchcmbOpportunityNameQryType;
	Combo YCDOpportunitySearchcmbOpportunityValueQryType;
	Combo YCDOpportunitySearchcmbProbablityQryType;
	Combo cmbOrderBy;
	Combo cmbOrderByDirection;
	/**
	 * Layout containers; most carry a "name" data value equal to the field name. pnlRoot parents
	 * the four top-level blocks, while composite holds only bttnSelect and btnClose.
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
	Composite YCDOpportunitySearchcmpstOwnerHolder;
	Composite YCDOpportunitySearchcmpstExpectedRange;
	Composite pnlButtons;
	Composite pnlOrderByOptions;
	Composite cmpstSearchResultsAndControls;
	Composite resultsPanel;
	Composite pnlResultsHeader;
	Composite pnlOrderSearchResults;
	Composite cmpPaginationPanel;
	Composite composite;

	/**
	 * Delegates with a null input. The helper and the behavior are then constructed with null as
	 * their input object.
	 */
	public YCDOpportunitySearchandList(Composite parent, int style) {
		this(parent, style, null);
	}
	
	/**
	 * Builds the screen in a fixed order: the helper first, because every listener below calls it;
	 * then the widgets; then the bindings; and the behavior last. The behavior is created after
	 * the bindings are registered, so enableField, excludeField, showField, setEditable, setText
	 * and the delegating methods at the bottom cannot be used during construction, since
	 * myBehavior is still null then.
	 */
	public YCDOpportunitySearchandList(Composite parent, int style,
			Object input) {
		super(parent, style);
		helper = new YCDOpportunitySearchandListHelper(this, FORM_ID, input);
		initialize();
		// At this point every widget exists but no control has binding data yet, so getData on any
		// binding key still returns null. bindingRegistered, two steps later, is the first helper
		// callback made once all binding objects are attached.
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDOpportunitySearchandListBehavior(this, FORM_ID, input, helper);
		// The helper receives its behavior only now, after every earlier helper call
		// (screenInitialized, the binding hooks and bindingRegistered) has already run.
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		this.setData("name", "this"); //$NON-NLS-1$ //$NON-NLS-2$
		// One column with zero margins, so pnlRoot, the only child, fills the outer composite edge
		// to edge. The padding you see comes from pnlRoot's own two-pixel margins.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createPnlRoot();
	}

	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		// The root is created invisible. Because an SWT child is not shown while its parent is
		// hidden, no part of the screen appears until pnlRoot is made visible.
		pnlRoot.setVisible(false);
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// A style tag stored under the yrc:customType key. The same key gets PanelHeader on header
		// panels and labels, Button on the main push buttons, and TaskCompWithBoldLarge on the
		// Order By label.
		pnlRoot.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 2;
		pnlRootlayout.verticalSpacing = 0;
		pnlRootlayout.marginHeight = 2;
		pnlRootlayout.marginWidth = 2;
		pnlRoot.setLayout(pnlRootlayout);
		// In this one-column grid the creation order is the top-to-bottom order: search criteria,
		// the Order By/Search bar, the results, then the hidden strip. Only the results block
		// grabs vertical space. For example, if the window grows 200 pixels taller, all 200 go to
		// the results area and the criteria and button bar keep their height.
		createPnlSearchTop();
		createPnlButtons();
		createCmpstSearchResultsAndControls();
		createComposite();
	}

	private void createComposite() {
		composite = new Composite(pnlRoot, SWT.NONE);
		composite.setBackgroundMode(SWT.INHERIT_NONE);
		// The strip is both invisible and excluded, so it takes no row in pnlRoot. Showing it
		// needs both flags cleared, which excludeField(name, false) does in one call, while
		// showField alone would leave it unlaid-out.
		composite.setVisible(false);
		composite.setData("name", "composite"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData compositelayoutData = new GridData();
		compositelayoutData.horizontalAlignment = SWT.END;
		compositelayoutData.verticalAlignment = SWT.CENTER;
		compositelayoutData.exclude=true;
		composite.setLayoutData(compositelayoutData);
		composite.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		GridLayout compositelayout = new GridLayout(2, false);
		compositelayout.horizontalSpacing = 3;
		compositelayout.verticalSpacing = 3;
		compositelayout.marginHeight = 3;
		compositelayout.marginWidth = 3;
		composite.setLayout(compositelayout);
		bttnSelect = new Button(composite, SWT.PUSH);
		// Select starts disabled and excluded inside the two-column strip. GridLayout skips
		// excluded children, so Close takes the first cell. Once Select is included, Select takes
		// column one and Close moves to column two, 20 pixels further in.
		bttnSelect.setEnabled(false);
		GridData bttnSelectlayoutData = new GridData();
		bttnSelectlayoutData.horizontalAlignment = SWT.END;
		bttnSelectlayoutData.verticalAlignment = SWT.CENTER;
		bttnSelectlayoutData.heightHint = 25;
		bttnSelectlayoutData.exclude = true;
		bttnSelect.setLayoutData(bttnSelectlayoutData);
		bttnSelect.setData("yrc:customType", "Button"); //$NON-NLS-1$ //$NON-NLS-2$
		bttnSelect.setText("Select"); //$NON-NLS-1$
		btnClose = new Button(composite, SWT.PUSH);
		GridData btnCloselayoutData = new GridData();
		btnCloselayoutData.horizontalAlignment = SWT.END;
		btnCloselayoutData.horizontalIndent = 20;
		btnCloselayoutData.verticalAlignment = SWT.CENTER;
		btnCloselayoutData.heightHint = 25;
		btnClose.setLayoutData(btnCloselayoutData);
		btnClose.setData("yrc:customType", "Button"); //$NON-NLS-1$ //$NON-NLS-2$
		btnClose.setText("Close"); //$NON-NLS-1$
	}

	private void createCmpstSearchResultsAndControls() {
		cmpstSearchResultsAndControls = new Composite(pnlRoot, SWT.NONE);
		cmpstSearchResultsAndControls.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstSearchResultsAndControls.setData("name", //$NON-NLS-1$
				"cmpstSearchResultsAndControls"); //$NON-NLS-1$
		GridData cmpstSearchResultsAndControlslayoutData = new GridData();
		cmpstSearchResultsAndControlslayoutData.horizontalAlignment = SWT.FILL;
		cmpstSearchResultsAndControlslayoutData.verticalAlignment = SWT.FILL;
		cmpstSearchResultsAndControlslayoutData.grabExcessHorizontalSpace = true;
		cmpstSearchResultsAndControlslayoutData.grabExcessVerticalSpace = true;
		cmpstSearchResultsAndControls
				.setLayoutData(cmpstSearchResultsAndControlslayoutData);
		GridLayout cmpstSearchResultsAndControlslayout = new GridLayout(1,
				false);
		// Zero spacing and margins make this wrapper add no space of its own. Its single child,
		// resultsPanel, sets all visible padding.
		cmpstSearchResultsAndControlslayout.horizontalSpacing = 0;
		cmpstSearchResultsAndControlslayout.verticalSpacing = 0;
		cmpstSearchResultsAndControlslayout.marginHeight = 0;
		cmpstSearchResultsAndControlslayout.marginWidth = 0;
		cmpstSearchResultsAndControls
				.setLayout(cmpstSearchResultsAndControlslayout);
		createResultsPanel();
	}

	private void createResultsPanel() {
		resultsPanel = new Composite(cmpstSearchResultsAndControls, SWT.NONE);
		resultsPanel.setBackgroundMode(SWT.INHERIT_NONE);
		resultsPanel.setData("name", "resultsPanel"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData resultsPanellayoutData = new GridData();
		resultsPanellayoutData.horizontalAlignment = SWT.FILL;
		resultsPanellayoutData.verticalAlignment = SWT.FILL;
		resultsPanellayoutData.grabExcessHorizontalSpace = true;
		resultsPanellayoutData.grabExcessVerticalSpace = true;
		resultsPanel.setLayoutData(resultsPanellayoutData);
		GridLayout resultsPanellayout = new GridLayout(1, false);
		resultsPanellayout.verticalSpacing = 1;
		resultsPanellayout.marginHeight = 1;
		resultsPanellayout.marginWidth = 1;
		resultsPanel.setLayout(resultsPanellayout);
		// Runs on every paint of the panel, which SWT triggers on resize, expose and redraw.
		// Anything helper.paintControl does for "resultsPanel" therefore repeats that often. The
		// name argument is how the shared helper method tells this panel from the three other
		// painted panels.
		resultsPanel.addPaintListener(new PaintListener() {

			@Override
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "resultsPanel"); //$NON-NLS-1$
			}
		});
		// Header first, then the table-and-pagination block. In the one-column grid this puts the
		// title row above the list.
		createPnlResultsHeader();
		createPnlOrderSearchResults();
	}

	private void createPnlResultsHeader() {
		pnlResultsHeader = new Composite(resultsPanel, SWT.NONE);
		pnlResultsHeader.setBackgroundMode(SWT.INHERIT_NONE);
		pnlResultsHeader.setData("name", "pnlResultsHeader"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlResultsHeaderlayoutData = new GridData();
		pnlResultsHeaderlayoutData.horizontalAlignment = SWT.FILL;
		pnlResultsHeaderlayoutData.verticalAlignment = SWT.FILL;
		pnlResultsHeaderlayoutData.grabExcessHorizontalSpace = true;
		// Grabs horizontal but not vertical space, so the header keeps its preferred height. Extra
		// height goes to pnlOrderSearchResults, which grabs both.
		pnlResultsHeader.setLayoutData(pnlResultsHeaderlayoutData);
		pnlResultsHeader.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$ //$NON-NLS-2$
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
		lblResultsTitle.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$ //$NON-NLS-2$
		lblResultsTitle.setText("Opportunity_List"); //$NON-NLS-1$
	}

	private void createPnlOrderSearchResults() {
		pnlOrderSearchResults = new Composite(resultsPanel, SWT.NONE);
		pnlOrderSearchResults.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderSearchResults.setData("name", "pnlOrderSearchResults"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlOrderSearchResultslayoutData = new GridData();
		pnlOrderSearchResultslayoutData.horizontalAlignment = SWT.FILL;
		pnlOrderSearchResultslayoutData.verticalAlignment = SWT.FILL;
		pnlOrderSearchResultslayoutData.grabExcessHorizontalSpace = true;
		pnlOrderSearchResultslayoutData.grabExcessVerticalSpace = true;
		pnlOrderSearchResults.setLayoutData(pnlOrderSearchResultslayoutData);
		GridLayout pnlOrderSearchResultslayout = new GridLayout(1, false);
		pnlOrderSearchResultslayout.horizontalSpacing = 0;
		pnlOrderSearchResultslayout.verticalSpacing = 0;
		pnlOrderSearchResultslayout.marginHeight = 0;
		pnlOrderSearchResultslayout.marginWidth = 0;
		pnlOrderSearchResults.setLayout(pnlOrderSearchResultslayout);
		createTblOpportunities();
		createCmpPaginationPanel();
	}

	private void createTblOpportunities() {
		// SINGLE limits selection to at most one row, and FULL_SELECTION highlights the whole row
		// rather than the first cell. The helper's selection handlers therefore see zero or one
		// selected item.
		tblOpportunities = new Table(pnlOrderSearchResults, SWT.FULL_SELECTION
				| SWT.SINGLE);
		tblOpportunities.setHeaderVisible(true);
		tblOpportunities.setLinesVisible(true);
		tblOpportunities.setData("name", "tblOpportunities"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData tblOpportunitieslayoutData = new GridData();
		tblOpportunitieslayoutData.horizontalAlignment = SWT.FILL;
		tblOpportunitieslayoutData.verticalAlignment = SWT.FILL;
		tblOpportunitieslayoutData.grabExcessHorizontalSpace = true;
		tblOpportunitieslayoutData.grabExcessVerticalSpace = true;
		tblOpportunities.setLayoutData(tblOpportunitieslayoutData);
		// A double-click on a row normally reaches the helper twice: here as a mouse event, and
		// through widgetDefaultSelected below, which SWT also sends when Enter is pressed on a
		// row. Work placed in both helper paths runs twice for a single double-click.
		tblOpportunities.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				helper.mouseDoubleClick(e, "tblOpportunities"); //$NON-NLS-1$
			}
		});
		SelectionListener tblOpportunitiesSelectionListener = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "tblOpportunities"); //$NON-NLS-1$
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "tblOpportunities"); //$NON-NLS-1$
			}
		};
		tblOpportunities.addSelectionListener(tblOpportunitiesSelectionListener);
		// Initial widths add up to 715 pixels (200+120+75+120+75+125). Every column is resizable
		// and moveable. Moving a column changes only its display position; its index stays its
		// creation index, so the index order the bindings are built in still lines up after the
		// user drags columns.
		tblClmnOpportunityName = new TableColumn(tblOpportunities, SWT.LEFT);
		tblClmnOpportunityName.setWidth(200);
		tblClmnOpportunityName.setResizable(true);
		tblClmnOpportunityName.setMoveable(true);
		tblClmnFirstName = new TableColumn(tblOpportunities, SWT.LEFT);
		tblClmnFirstName.setWidth(120);
		tblClmnFirstName.setResizable(true);
		tblClmnFirstName.setMoveable(true);
		// The only right-aligned column; the other five are left-aligned.
		tblclmProbableSuccessRate = new TableColumn(tblOpportunities, SWT.RIGHT);
		tblclmProbableSuccessRate.setWidth(75);
		tblclmProbableSuccessRate.setResizable(true);
		tblclmProbableSuccessRate.setMoveable(true);
		tblclmUsername = new TableColumn(tblOpportunities, SWT.LEFT);
		tblclmUsername.setWidth(120);
		tblclmUsername.setResizable(true);
		tblclmUsername.setMoveable(true);
		tblClmnStatus = new TableColumn(tblOpportunities, SWT.LEFT);
		tblClmnStatus.setWidth(75);
		tblClmnStatus.setResizable(true);
		tblClmnStatus.setMoveable(true);
		tblClmnExpectedCloseDate = new TableColumn(tblOpportunities, SWT.LEFT);
		tblClmnExpectedCloseDate.setWidth(125);
		tblClmnExpectedCloseDate.setResizable(true);
		tblClmnExpectedCloseDate.setMoveable(true);
	}

	private void createCmpPaginationPanel() {
		// The field is declared as Composite although the object is a YCDPaginationPanel. Code
		// that gets it from getCmpPaginationPanel must cast it to reach any pagination-specific
		// method.
		cmpPaginationPanel = new YCDPaginationPanel(pnlOrderSearchResults, SWT.NONE);
		cmpPaginationPanel.setData("name", "cmpPaginationPanel"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData cmpPaginationPanellayoutData = new GridData();
		cmpPaginationPanellayoutData.horizontalAlignment = SWT.FILL;
		cmpPaginationPanellayoutData.verticalAlignment = SWT.FILL;
		cmpPaginationPanellayoutData.grabExcessHorizontalSpace = true;
		// Grabs width but not height, so the table above takes all extra vertical space and the
		// pagination panel keeps its preferred height under it.
		cmpPaginationPanel.setLayoutData(cmpPaginationPanellayoutData);
	}
	/**
	 * Package-private, so only classes in this package can reach the pagination panel through this
	 * getter.
	 */
	Composite getCmpPaginationPanel(){
		return cmpPaginationPanel;
	}

	private void createPnlSearchTop() {
		pnlSearchTop = new Composite(pnlRoot, SWT.NONE);
		pnlSearchTop.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchTop.setData("name", "pnlSearchTop"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlSearchToplayoutData = new GridData();
		pnlSearchToplayoutData.horizontalAlignment = SWT.FILL;
		pnlSearchToplayoutData.verticalAlignment = SWT.FILL;
		pnlSearchToplayoutData.grabExcessHorizontalSpace = true;
		// Fills the width but does not grab height. The criteria area stays at its preferred
		// height while the results block below absorbs resizing.
		pnlSearchTop.setLayoutData(pnlSearchToplayoutData);
		GridLayout pnlSearchToplayout = new GridLayout(1, false);
		pnlSearchToplayout.horizontalSpacing = 0;
		pnlSearchToplayout.verticalSpacing = 0;
		pnlSearchToplayout.marginHeight = 1;
		pnlSearchToplayout.marginWidth = 1;
		pnlSearchTop.setLayout(pnlSearchToplayout);
		pnlSearchTop.addPaintListener(new PaintListener() {

			@Override
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlSearchTop"); //$NON-NLS-1$
			}
		});
		// Title row first, then the criteria body, stacked by the one-column grid.
		createPnlSearchCriteriaTitle();
		createPnlSearchCriteria();
	}

	private void createPnlSearchCriteria() {
		pnlSearchCriteria = new Composite(pnlSearchTop, SWT.NONE);
		pnlSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchCriteria.setData("name", "pnlSearchCriteria"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlSearchCriterialayoutData = new GridData();
		pnlSearchCriterialayoutData.horizontalAlignment = SWT.FILL;
		pnlSearchCriterialayoutData.verticalAlignment = SWT.FILL;
		pnlSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlSearchCriterialayoutData.grabExcessVerticalSpace = true;
		pnlSearchCriteria.setLayoutData(pnlSearchCriterialayoutData);
		// Two equal-width columns. The enterprise row spans both, and the basic and advanced
		// panels then share the second row at the same width. For example, at 900 pixels wide,
		// with the default 5-pixel margins and 5-pixel spacing, each gets (900 - 10 - 5) / 2,
		// about 442 pixels, however wide either panel's own content is.
		GridLayout pnlSearchCriterialayout = new GridLayout(2, true);
		pnlSearchCriteria.setLayout(pnlSearchCriterialayout);
		createCmpstEnterpriseCode();
		createPnlBasicSearchCriteria();
		createPnlAdvancedSearchCriteria();
	}

	private void createPnlAdvancedSearchCriteria() {
		pnlAdvancedSearchCriteria = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlAdvancedSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteria.setData("name", //$NON-NLS-1$
				"pnlAdvancedSearchCriteria"); //$NON-NLS-1$
		GridData pnlAdvancedSearchCriterialayoutData = new GridData();
		pnlAdvancedSearchCriterialayoutData.horizontalAlignment = SWT.FILL;
		// Top-aligned rather than filled. The basic panel has three rows and the advanced panel
		// more, so each keeps its own height and both start at the same top edge instead of being
		// stretched to match.
		pnlAdvancedSearchCriterialayoutData.verticalAlignment = SWT.BEGINNING;
		pnlAdvancedSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlAdvancedSearchCriteria
				.setLayoutData(pnlAdvancedSearchCriterialayoutData);
		GridLayout pnlAdvancedSearchCriterialayout = new GridLayout(1, false);
		pnlAdvancedSearchCriterialayout.verticalSpacing = 1;
		pnlAdvancedSearchCriterialayout.marginHeight = 1;
		pnlAdvancedSearchCriterialayout.marginWidth = 1;
		pnlAdvancedSearchCriteria.setLayout(pnlAdvancedSearchCriterialayout);
		// Repaint hook, forwarded with this panel's name. It runs on every paint, like the other
		// three painted panels.
		pnlAdvancedSearchCriteria.addPaintListener(new PaintListener() {

			@Override
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlAdvancedSearchCriteria"); //$NON-NLS-1$
			}
		});
		createPnlAdvancedSearchCriteriaTitle();
		createPnlAdvancedSearchCriteriaBody();
	}

	private void createPnlAdvancedSearchCriteriaTitle() {
		pnlAdvancedSearchCriteriaTitle = new Composite(
				pnlAdvancedSearchCriteria, SWT.NONE);
		pnlAdvancedSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteriaTitle.setData("name", //$NON-NLS-1$
				"pnlAdvancedSearchCriteriaTitle"); //$NON-NLS-1$
		GridData pnlAdvancedSearchCriteriaTitlelayoutData = new GridData();
		pnlAdvancedSearchCriteriaTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlAdvancedSearchCriteriaTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlAdvancedSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlAdvancedSearchCriteriaTitle
				.setLayoutData(pnlAdvancedSearchCriteriaTitlelayoutData);
		pnlAdvancedSearchCriteriaTitle.setData("yrc:customType", //$NON-NLS-1$
				"PanelHeader"); //$NON-NLS-1$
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
		lblAdvancedSearchCriteriaTitle.setData("yrc:customType", //$NON-NLS-1$
				"PanelHeader"); //$NON-NLS-1$
		lblAdvancedSearchCriteriaTitle.setText("Advanced_Search_Criteria"); //$NON-NLS-1$
	}

	private void createPnlAdvancedSearchCriteriaBody() {
		pnlAdvancedSearchCriteriaBody = new Composite(
				pnlAdvancedSearchCriteria, SWT.NONE);
		pnlAdvancedSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteriaBody.setData("name", //$NON-NLS-1$
				"pnlAdvancedSearchCriteriaBody"); //$NON-NLS-1$
		GridData pnlAdvancedSearchCriteriaBodylayoutData = new GridData();
		pnlAdvancedSearchCriteriaBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlAdvancedSearchCriteriaBodylayoutData.verticalAlignment = SWT.FILL;
		pnlAdvancedSearchCriteriaBodylayoutData.grabExcessHorizontalSpace = true;
		pnlAdvancedSearchCriteriaBodylayoutData.grabExcessVerticalSpace = true;
		pnlAdvancedSearchCriteriaBody
				.setLayoutData(pnlAdvancedSearchCriteriaBodylayoutData);
		// Three columns give the advanced rows this shape. Row one is the Owner label and the
		// owner holder spanning two cells. Rows two and three are a label, a query-type combo and
		// a text field. Row four is the close-date label and the date-range composite spanning two
		// cells. The children must be created in exactly this order for the cells to land there.
		GridLayout pnlAdvancedSearchCriteriaBodylayout = new GridLayout(3,
				false);
		pnlAdvancedSearchCriteriaBody.setLayout(pnlAdvancedSearchCriteriaBodylayout);
		YCDOpportunitySearchlblOwner = new Label(pnlAdvancedSearchCriteriaBody,
				SWT.LEFT);
		GridData YCDOpportunitySearchlblOwnerlayoutData = new GridData();
		YCDOpportunitySearchlblOwnerlayoutData.verticalAlignment = SWT.CENTER;
		YCDOpportunitySearchlblOwner
				.setLayoutData(YCDOpportunitySearchlblOwnerlayoutData);
		YCDOpportunitySearchlblOwner.setText("OP_Owner"); //$NON-NLS-1$
		// Created between the Owner label and the value label so that it fills columns two and
		// three of the first row.
		createYCDOpportunitySearchcmpstOwnerHolder();
		lblOpportunityValue = new Label(pnlAdvancedSearchCriteriaBody,
				SWT.LEFT);
		GridData lblOpportunityValuelayoutData = new GridData();
		lblOpportunityValuelayoutData.verticalAlignment = SWT.CENTER;
		lblOpportunityValue.setLayoutData(lblOpportunityValuelayoutData);
		lblOpportunityValue.setText("OP_Opportunity_Value"); //$NON-NLS-1$
		YCDOpportunitySearchcmbOpportunityValueQryType = new Combo(
				pnlAdvancedSearchCriteriaBody, SWT.READ_ONLY);
		GridData YCDOpportunitySearchcmbOpportunityValueQryTypelayoutData = new GridData();
		YCDOpportunitySearchcmbOpportunityValueQryTypelayoutData.horizontalAlignment = SWT.FILL;
		YCDOpportunitySearchcmbOpportunityValueQryType
				.setLayoutData(YCDOpportunitySearchcmbOpportunityValueQryTypelayoutData);
		// Choosing an item in a combo sends widgetSelected, which is left empty here, so a plain
		// pick is not reported to the helper. Only default selection is forwarded, under the
		// combo's name.
		SelectionListener YCDOpportunitySearchcmbOpportunityValueQryTypeSelectionListener = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// empty implementation
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e,
						"YCDOpportunitySearchcmbOpportunityValueQryType"); //$NON-NLS-1$
			}
		};
		YCDOpportunitySearchcmbOpportunityValueQryType
				.addSelectionListener(YCDOpportunitySearchcmbOpportunityValueQryTypeSelectionListener);
		txtOpportunityValue = new Text(pnlAdvancedSearchCriteriaBody,
				SWT.BORDER);
		GridData txtOpportunityValuelayoutData = new GridData();
		txtOpportunityValuelayoutData.horizontalAlignment = SWT.FILL;
		txtOpportunityValuelayoutData.grabExcessHorizontalSpace = true;
		txtOpportunityValue.setLayoutData(txtOpportunityValuelayoutData);
		// For a single-line Text, SWT reports default selection when the user presses Enter. Enter
		// in this field therefore reaches helper.widgetDefaultSelected with "txtOpportunityValue",
		// while the empty widgetSelected is not used by Text at all.
		SelectionListener txtOpportunityValueSelectionListener = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// empty implementation
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtOpportunityValue"); //$NON-NLS-1$
			}
		};
		txtOpportunityValue
				.addSelectionListener(txtOpportunityValueSelectionListener);
		lbl_Probability_Success = new Label(pnlAdvancedSearchCriteriaBody,
				SWT.LEFT);
		GridData lbl_Probability_SuccesslayoutData = new GridData();
		lbl_Probability_SuccesslayoutData.verticalAlignment = SWT.CENTER;
		lbl_Probability_Success
				.setLayoutData(lbl_Probability_SuccesslayoutData);
		lbl_Probability_Success.setText("OP_Probability_Of_Success"); //$NON-NLS-1$
		YCDOpportunitySearchcmbProbablityQryType = new Combo(
				pnlAdvancedSearchCriteriaBody, SWT.READ_ONLY);
		GridData YCDOpportunitySearchcmbProbablityQryTypelayoutData = new GridData();
		YCDOpportunitySearchcmbProbablityQryTypelayoutData.horizontalAlignment = SWT.FILL;
		YCDOpportunitySearchcmbProbablityQryType
				.setLayoutData(YCDOpportunitySearchcmbProbablityQryTypelayoutData);
		SelectionListener YCDOpportunitySearchcmbProbablityQryTypeSelectionListener = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// empty implementation
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e,
						"YCDOpportunitySearchcmbProbablityQryType"); //$NON-NLS-1$
			}
		};
		YCDOpportunitySearchcmbProbablityQryType
				.addSelectionListener(YCDOpportunitySearchcmbProbablityQryTypeSelectionListener);
		txtProbabilityOfSuccess = new Text(pnlAdvancedSearchCriteriaBody,
				SWT.BORDER);
		GridData txtProbabilityOfSuccesslayoutData = new GridData();
		txtProbabilityOfSuccesslayoutData.horizontalAlignment = SWT.FILL;
		txtProbabilityOfSuccesslayoutData.grabExcessHorizontalSpace = true;
		txtProbabilityOfSuccess
				.setLayoutData(txtProbabilityOfSuccesslayoutData);
		SelectionListener txtProbabilityOfSuccessSelectionListener = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// empty implementation
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtProbabilityOfSuccess"); //$NON-NLS-1$
			}
		};
		txtProbabilityOfSuccess
				.addSelectionListener(txtProbabilityOfSuccessSelectionListener);
		lblCloseDateDate = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblCloseDateDatelayoutData = new GridData();
		// Top-aligned so the label lines up with the first row of the date-range composite (From)
		// instead of centering between From and To.
		lblCloseDateDatelayoutData.verticalAlignment = SWT.BEGINNING;
		lblCloseDateDate.setLayoutData(lblCloseDateDatelayoutData);
		lblCloseDateDate.setText("OP_Expected_Close_Date"); //$NON-NLS-1$
		// Created last so it takes columns two and three of the fourth row, beside the close-date
		// label.
		createYCDOpportunitySearchcmpstExpectedRange();
	}

	private void createYCDOpportunitySearchcmpstExpectedRange() {
		YCDOpportunitySearchcmpstExpectedRange = new Composite(
				pnlAdvancedSearchCriteriaBody, SWT.NONE);
		YCDOpportunitySearchcmpstExpectedRange.setBackgroundMode(SWT.INHERIT_NONE);
		YCDOpportunitySearchcmpstExpectedRange.setData("name", //$NON-NLS-1$
				"YCDOpportunitySearchcmpstExpectedRange"); //$NON-NLS-1$
		GridData YCDOpportunitySearchcmpstExpectedRangelayoutData = new GridData();
		YCDOpportunitySearchcmpstExpectedRangelayoutData.horizontalAlignment = SWT.FILL;
		YCDOpportunitySearchcmpstExpectedRangelayoutData.verticalAlignment = SWT.CENTER;
		YCDOpportunitySearchcmpstExpectedRangelayoutData.horizontalSpan = 2;
		YCDOpportunitySearchcmpstExpectedRange
				.setLayoutData(YCDOpportunitySearchcmpstExpectedRangelayoutData);
		// Three columns with six children wrap into two rows. The first row is the From label,
		// text and calendar button; the second is the To label, text and button. Both labels grab
		// excess width and align to the end, so spare width widens column one and pushes the text
		// boxes and buttons to the right edge.
		GridLayout YCDOpportunitySearchcmpstExpectedRangelayout = new GridLayout(3,
				false);
		YCDOpportunitySearchcmpstExpectedRangelayout.marginHeight = 0;
		YCDOpportunitySearchcmpstExpectedRangelayout.marginWidth = 0;
		YCDOpportunitySearchcmpstExpectedRange.setLayout(YCDOpportunitySearchcmpstExpectedRangelayout);
		YCDOpportunitySearchlblOSFrom = new Label(
				YCDOpportunitySearchcmpstExpectedRange, SWT.LEFT);
		GridData YCDOpportunitySearchlblOSFromlayoutData = new GridData();
		YCDOpportunitySearchlblOSFromlayoutData.horizontalAlignment = SWT.END;
		YCDOpportunitySearchlblOSFromlayoutData.verticalAlignment = SWT.BEGINNING;
		YCDOpportunitySearchlblOSFromlayoutData.grabExcessHorizontalSpace = true;
		YCDOpportunitySearchlblOSFrom
				.setLayoutData(YCDOpportunitySearchlblOSFromlayoutData);
		YCDOpportunitySearchlblOSFrom.setText("QU_From"); //$NON-NLS-1$
		txtFromCloseDate = new Text(YCDOpportunitySearchcmpstExpectedRange,
				SWT.BORDER);
		GridData txtFromCloseDatelayoutData = new GridData();
		txtFromCloseDatelayoutData.horizontalAlignment = SWT.CENTER;
		// Fixed 100-pixel width hint. The date field keeps that width instead of stretching, and
		// the To field below uses the same hint so the two boxes line up.
		txtFromCloseDatelayoutData.widthHint = 100;
		txtFromCloseDate.setLayoutData(txtFromCloseDatelayoutData);
		btnFromDateCalendar = new Button(
				YCDOpportunitySearchcmpstExpectedRange, SWT.PUSH);
		btnFromDateCalendar.setImage(YRCPlatformUI.getImage("DateLookup")); //$NON-NLS-1$
		GridData btnFromDateCalendarlayoutData = new GridData();
		btnFromDateCalendarlayoutData.horizontalAlignment = GridData.CENTER;
		btnFromDateCalendarlayoutData.heightHint = 20;
		btnFromDateCalendarlayoutData.widthHint = 20;
		btnFromDateCalendar
				.setLayoutData(btnFromDateCalendarlayoutData);
		// Only a click (widgetSelected) is forwarded, as "btnFromDateCalendar". The
		// default-selection method is left empty.
		SelectionListener btnFromDateCalendarSelectionListener = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "btnFromDateCalendar"); //$NON-NLS-1$
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// empty implementation
			}
		};
		btnFromDateCalendar
				.addSelectionListener(btnFromDateCalendarSelectionListener);
		// The listener object itself, the same instance just added above, is also stored under the
		// yrc:validationSet key. Anything reading that key gets this exact listener.
		btnFromDateCalendar.setData("yrc:validationSet", btnFromDateCalendarSelectionListener); //$NON-NLS-1$
		YCDOpportunitySearchlblOSTo = new Label(
				YCDOpportunitySearchcmpstExpectedRange, SWT.LEFT);
		GridData YCDOpportunitySearchlblOSTolayoutData = new GridData();
		YCDOpportunitySearchlblOSTolayoutData.horizontalAlignment = SWT.END;
		YCDOpportunitySearchlblOSTolayoutData.verticalAlignment = SWT.BEGINNING;
		YCDOpportunitySearchlblOSTolayoutData.grabExcessHorizontalSpace = true;
		YCDOpportunitySearchlblOSTo
				.setLayoutData(YCDOpportunitySearchlblOSTolayoutData);
		YCDOpportunitySearchlblOSTo.setText("QU_To"); //$NON-NLS-1$
		txtToCloseDate = new Text(YCDOpportunitySearchcmpstExpectedRange,
				SWT.BORDER);
		GridData txtToCloseDatelayoutData = new GridData();
		txtToCloseDatelayoutData.horizontalAlignment = SWT.CENTER;
		txtToCloseDatelayoutData.widthHint = 100;
		txtToCloseDate.setLayoutData(txtToCloseDatelayoutData);
		btnToDateCalendar = new Button(
				YCDOpportunitySearchcmpstExpectedRange, SWT.PUSH);
		btnToDateCalendar.setImage(YRCPlatformUI.getImage("DateLookup")); //$NON-NLS-1$
		GridData btnToDateCalendarlayoutData = new GridData();
		btnToDateCalendarlayoutData.horizontalAlignment = GridData.CENTER;
		btnToDateCalendarlayoutData.heightHint = 20;
		btnToDateCalendarlayoutData.widthHint = 20;
		btnToDateCalendar.setLayoutData(btnToDateCalendarlayoutData);
		SelectionListener btnToDateCalendarSelectionListener = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "btnToDateCalendar"); //$NON-NLS-1$
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// empty implementation
			}
		};
		btnToDateCalendar
				.addSelectionListener(btnToDateCalendarSelectionListener);
		// Same pairing as the From button. The To button's own listener instance is stored under
		// yrc:validationSet.
		btnToDateCalendar.setData("yrc:validationSet", btnToDateCalendarSelectionListener); //$NON-NLS-1$
	}

	private void createYCDOpportunitySearchcmpstOwnerHolder() {
		YCDOpportunitySearchcmpstOwnerHolder = new Composite(
				pnlAdvancedSearchCriteriaBody, SWT.NONE);
		YCDOpportunitySearchcmpstOwnerHolder.setBackgroundMode(SWT.INHERIT_NONE);
		YCDOpportunitySearchcmpstOwnerHolder.setData("name", //$NON-NLS-1$
				"YCDOpportunitySearchcmpstOwnerHolder"); //$NON-NLS-1$
		GridData YCDOpportunitySearchcmpstOwnerHolderlayoutData = new GridData();
		YCDOpportunitySearchcmpstOwnerHolderlayoutData.horizontalAlignment = SWT.FILL;
		YCDOpportunitySearchcmpstOwnerHolderlayoutData.verticalAlignment = SWT.FILL;
		YCDOpportunitySearchcmpstOwnerHolderlayoutData.grabExcessHorizontalSpace = true;
		// Spans the two remaining cells of the first advanced row, so the owner text and lookup
		// button sit in line with the combo-plus-text pairs below.
		YCDOpportunitySearchcmpstOwnerHolderlayoutData.horizontalSpan = 2;
		YCDOpportunitySearchcmpstOwnerHolder
				.setLayoutData(YCDOpportunitySearchcmpstOwnerHolderlayoutData);
		// Two columns: the owner text grabs all spare width, and the lookup button keeps a fixed
		// 20-by-20 cell at the right.
		GridLayout YCDOpportunitySearchcmpstOwnerHolderlayout = new GridLayout(2,
				false);
		YCDOpportunitySearchcmpstOwnerHolderlayout.marginHeight = 0;
		YCDOpportunitySearchcmpstOwnerHolderlayout.marginWidth = 0;
		YCDOpportunitySearchcmpstOwnerHolder.setLayout(YCDOpportunitySearchcmpstOwnerHolderlayout);
		YCDOpportunitySearchtxtOwnerID = new Text(
				YCDOpportunitySearchcmpstOwnerHolder, SWT.BORDER);
		GridData YCDOpportunitySearchtxtOwnerIDlayoutData = new GridData();
		YCDOpportunitySearchtxtOwnerIDlayoutData.horizontalAlignment = SWT.FILL;
		YCDOpportunitySearchtxtOwnerIDlayoutData.grabExcessHorizontalSpace = true;
		YCDOpportunitySearchtxtOwnerID
				.setLayoutData(YCDOpportunitySearchtxtOwnerIDlayoutData);
		SelectionListener YCDOpportunitySearchtxtOwnerIDSelectionListener = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// empty implementation
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "YCDOpportunitySearchtxtOwnerID"); //$NON-NLS-1$
			}
		};
		YCDOpportunitySearchtxtOwnerID
				.addSelectionListener(YCDOpportunitySearchtxtOwnerIDSelectionListener);
		// No SWT listener is added to this button. Its click behavior comes only from the button
		// binding, which names the owner lookup action id with action handling enabled.
		YCDOpportunitySearchbttn = new Button(
				YCDOpportunitySearchcmpstOwnerHolder, SWT.PUSH);
		YCDOpportunitySearchbttn.setImage(YRCPlatformUI.getImage("Lookup")); //$NON-NLS-1$
		GridData YCDOpportunitySearchbttnlayoutData = new GridData();
		YCDOpportunitySearchbttnlayoutData.horizontalAlignment = GridData.CENTER;
		YCDOpportunitySearchbttnlayoutData.heightHint = 20;
		YCDOpportunitySearchbttnlayoutData.widthHint = 20;
		YCDOpportunitySearchbttn.setLayoutData(YCDOpportunitySearchbttnlayoutData);
	}

	private void createCmpstEnterpriseCode() {
		cmpstEnterpriseCode = new Composite(pnlSearchCriteria, SWT.NONE);
		cmpstEnterpriseCode.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstEnterpriseCode.setData("name", "cmpstEnterpriseCode"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData cmpstEnterpriseCodelayoutData = new GridData();
		cmpstEnterpriseCodelayoutData.horizontalAlignment = SWT.FILL;
		cmpstEnterpriseCodelayoutData.verticalAlignment = SWT.CENTER;
		cmpstEnterpriseCodelayoutData.grabExcessHorizontalSpace = true;
		// Spans both equal columns of pnlSearchCriteria, so it forms a row of its own above the
		// basic and advanced panels.
		cmpstEnterpriseCodelayoutData.horizontalSpan = 2;
		cmpstEnterpriseCode.setLayoutData(cmpstEnterpriseCodelayoutData);
		GridLayout cmpstEnterpriseCodelayout = new GridLayout(2, false);
		cmpstEnterpriseCodelayout.marginHeight = 0;
		cmpstEnterpriseCode.setLayout(cmpstEnterpriseCodelayout);
		lblEnterprise = new Label(cmpstEnterpriseCode, SWT.LEFT);
		GridData lblEnterpriselayoutData = new GridData();
		lblEnterpriselayoutData.horizontalAlignment = SWT.END;
		lblEnterpriselayoutData.verticalAlignment = SWT.CENTER;
		lblEnterprise.setLayoutData(lblEnterpriselayoutData);
		lblEnterprise.setText("OP_Enterprise"); //$NON-NLS-1$
		// Read-only, so the user can only pick from the list. The list comes from the organization
		// list in its combo binding.
		cmbEnterprise = new Combo(cmpstEnterpriseCode, SWT.READ_ONLY);
		GridData cmbEnterpriselayoutData = new GridData();
		cmbEnterpriselayoutData.horizontalAlignment = SWT.FILL;
		cmbEnterprise.setLayoutData(cmbEnterpriselayoutData);
		SelectionListener cmbEnterpriseSelectionListener = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// empty implementation
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbEnterprise"); //$NON-NLS-1$
			}
		};
		cmbEnterprise.addSelectionListener(cmbEnterpriseSelectionListener);
	}

	private void createPnlBasicSearchCriteria() {
		pnlBasicSearchCriteria = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlBasicSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteria.setData("name", "pnlBasicSearchCriteria"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlBasicSearchCriterialayoutData = new GridData();
		pnlBasicSearchCriterialayoutData.horizontalAlignment = SWT.FILL;
		// Top-aligned for the same reason as the advanced panel. It stays at its own height when
		// the neighbouring panel is taller.
		pnlBasicSearchCriterialayoutData.verticalAlignment = SWT.BEGINNING;
		pnlBasicSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriteria
				.setLayoutData(pnlBasicSearchCriterialayoutData);
		GridLayout pnlBasicSearchCriterialayout = new GridLayout(1, false);
		pnlBasicSearchCriterialayout.verticalSpacing = 1;
		pnlBasicSearchCriterialayout.marginHeight = 1;
		pnlBasicSearchCriterialayout.marginWidth = 1;
		pnlBasicSearchCriteria.setLayout(pnlBasicSearchCriterialayout);
		pnlBasicSearchCriteria.addPaintListener(new PaintListener() {

			@Override
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlBasicSearchCriteria"); //$NON-NLS-1$
			}
		});
		createPnlBasicSearchCriteriaTitle();
		createPnlBasicSearchCriteriaBody();
	}

	private void createPnlBasicSearchCriteriaBody() {
		pnlBasicSearchCriteriaBody = new Composite(pnlBasicSearchCriteria,
				SWT.NONE);
		pnlBasicSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteriaBody.setData("name", //$NON-NLS-1$
				"pnlBasicSearchCriteriaBody"); //$NON-NLS-1$
		GridData pnlBasicSearchCriteriaBodylayoutData = new GridData();
		pnlBasicSearchCriteriaBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlBasicSearchCriteriaBodylayoutData.verticalAlignment = SWT.FILL;
		pnlBasicSearchCriteriaBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriteriaBodylayoutData.grabExcessVerticalSpace = true;
		pnlBasicSearchCriteriaBody
				.setLayoutData(pnlBasicSearchCriteriaBodylayoutData);
		// Three columns. Row one is the name label, the name query-type combo and the name text.
		// Rows two and three each pair a label with a text spanning two cells. The number and
		// customer boxes therefore stretch under both the combo and the name field.
		GridLayout pnlBasicSearchCriteriaBodylayout = new GridLayout(3, false);
		pnlBasicSearchCriteriaBody.setLayout(pnlBasicSearchCriteriaBodylayout);
		lblOppurtunityName = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblOppurtunityNamelayoutData = new GridData();
		lblOppurtunityNamelayoutData.verticalAlignment = SWT.CENTER;
		lblOppurtunityName.setLayoutData(lblOppurtunityNamelayoutData);
		lblOppurtunityName
				.setText("OP_Oppurtunity_Name_Starts_With"); //$NON-NLS-1$
		// Read-only query-type combo for the name. Its binding lists the string query types, while
		// the value and probability combos list the numeric ones.
		YCDOpportunitySearchcmbOpportunityNameQryType = new Combo(
				pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData YCDOpportunitySearchcmbOpportunityNameQryTypelayoutData = new GridData();
		YCDOpportunitySearchcmbOpportunityNameQryTypelayoutData.horizontalAlignment = SWT.FILL;
		YCDOpportunitySearchcmbOpportunityNameQryType
				.setLayoutData(YCDOpportunitySearchcmbOpportunityNameQryTypelayoutData);
		txtOppurtunityName = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		GridData txtOppurtunityNamelayoutData = new GridData();
		txtOppurtunityNamelayoutData.horizontalAlignment = SWT.FILL;
		txtOppurtunityNamelayoutData.grabExcessHorizontalSpace = true;
		txtOppurtunityName.setLayoutData(txtOppurtunityNamelayoutData);
		SelectionListener txtOppurtunityNameSelectionListener = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// empty implementation
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtOppurtunityName"); //$NON-NLS-1$
			}
		};
		txtOppurtunityName
				.addSelectionListener(txtOppurtunityNameSelectionListener);
		lblOpportunityNo = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblOpportunityNolayoutData = new GridData();
		lblOpportunityNolayoutData.verticalAlignment = SWT.CENTER;
		lblOpportunityNo.setLayoutData(lblOpportunityNolayoutData);
		lblOpportunityNo.setText("OP_Opportunity_No_Starts_With"); //$NON-NLS-1$
		txtOppurtunityNo = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		GridData txtOppurtunityNolayoutData = new GridData();
		txtOppurtunityNolayoutData.horizontalAlignment = SWT.FILL;
		txtOppurtunityNolayoutData.grabExcessHorizontalSpace = true;
		txtOppurtunityNolayoutData.horizontalSpan = 2;
		txtOppurtunityNo.setLayoutData(txtOppurtunityNolayoutData);
		SelectionListener txtOppurtunityNoSelectionListener = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// empty implementation
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtOppurtunityNo"); //$NON-NLS-1$
			}
		};
		txtOppurtunityNo
				.addSelectionListener(txtOppurtunityNoSelectionListener);
		lblCustomerID = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblCustomerIDlayoutData = new GridData();
		lblCustomerIDlayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerID.setLayoutData(lblCustomerIDlayoutData);
		lblCustomerID.setText("OP_Customer_No"); //$NON-NLS-1$
		txtCustomerID = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		GridData txtCustomerIDlayoutData = new GridData();
		txtCustomerIDlayoutData.horizontalAlignment = SWT.FILL;
		txtCustomerIDlayoutData.grabExcessHorizontalSpace = true;
		txtCustomerIDlayoutData.horizontalSpan = 2;
		txtCustomerID.setLayoutData(txtCustomerIDlayoutData);
		SelectionListener txtCustomerIDSelectionListener = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// empty implementation
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtCustomerID"); //$NON-NLS-1$
			}
		};
		txtCustomerID
				.addSelectionListener(txtCustomerIDSelectionListener);
	}

	private void createPnlBasicSearchCriteriaTitle() {
		pnlBasicSearchCriteriaTitle = new Composite(pnlBasicSearchCriteria,
				SWT.NONE);
		pnlBasicSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteriaTitle.setData("name", //$NON-NLS-1$
				"pnlBasicSearchCriteriaTitle"); //$NON-NLS-1$
		GridData pnlBasicSearchCriteriaTitlelayoutData = new GridData();
		pnlBasicSearchCriteriaTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlBasicSearchCriteriaTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlBasicSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriteriaTitle
				.setLayoutData(pnlBasicSearchCriteriaTitlelayoutData);
		pnlBasicSearchCriteriaTitle.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$ //$NON-NLS-2$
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
		lblBasicSearchCriteriaTitle.setData("yrc:customType", //$NON-NLS-1$
				"PanelHeader"); //$NON-NLS-1$
		lblBasicSearchCriteriaTitle.setText("Basic_Search_Criteria"); //$NON-NLS-1$
	}

	private void createPnlSearchCriteriaTitle() {
		pnlSearchCriteriaTitle = new Composite(pnlSearchTop, SWT.NONE);
		pnlSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchCriteriaTitle.setData("name", "pnlSearchCriteriaTitle"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlSearchCriteriaTitlelayoutData = new GridData();
		pnlSearchCriteriaTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlSearchCriteriaTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlSearchCriteriaTitle.setLayoutData(pnlSearchCriteriaTitlelayoutData);
		pnlSearchCriteriaTitle.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$ //$NON-NLS-2$
		// Three columns but only two children, so the title and icon share one row. The title
		// grabs the spare width, which pushes the end-aligned icon to the right edge.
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
		lblSearchCriteriaTitle.setData("yrc:customType", //$NON-NLS-1$
				"PanelHeader"); //$NON-NLS-1$
		lblSearchCriteriaTitle.setText("Opportunity_Search_Criteria"); //$NON-NLS-1$
		lblExpandCollapseIcon = new Label(pnlSearchCriteriaTitle, SWT.LEFT);
		lblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp")); //$NON-NLS-1$
		GridData lblExpandCollapseIconlayoutData = new GridData();
		lblExpandCollapseIconlayoutData.horizontalAlignment = SWT.END;
		lblExpandCollapseIconlayoutData.verticalAlignment = SWT.CENTER;
		lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);
		lblExpandCollapseIcon.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$ //$NON-NLS-2$
		lblExpandCollapseIcon.setText("lblExpandCollapseIcon"); //$NON-NLS-1$
	}

	private void createPnlButtons() {
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlButtonslayoutData = new GridData();
		pnlButtonslayoutData.horizontalAlignment = SWT.FILL;
		pnlButtonslayoutData.verticalAlignment = SWT.FILL;
		pnlButtonslayoutData.grabExcessHorizontalSpace = true;
		pnlButtonslayoutData.horizontalSpan = 2;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		pnlButtons.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		// Four columns. The order-by group takes cell one and Search takes cell two. Reset is
		// excluded and takes none. Because the group grabs spare width and aligns to the end, the
		// Order By controls sit just left of Search at the right of the bar.
		GridLayout pnlButtonslayout = new GridLayout(4, false);
		pnlButtonslayout.marginHeight = 2;
		pnlButtonslayout.marginWidth = 0;
		pnlButtons.setLayout(pnlButtonslayout);
		createPnlOrderByOptions();
		btnSearch = new Button(pnlButtons, SWT.PUSH);
		GridData btnSearchlayoutData = new GridData();
		btnSearchlayoutData.horizontalAlignment = SWT.END;
		btnSearchlayoutData.verticalAlignment = SWT.CENTER;
		btnSearchlayoutData.heightHint = 25;
		btnSearch.setLayoutData(btnSearchlayoutData);
		btnSearch.setData("yrc:customType", "Button"); //$NON-NLS-1$ //$NON-NLS-2$
		btnSearch.setText("Btn_Search"); //$NON-NLS-1$
		btnReset = new Button(pnlButtons, SWT.PUSH);
		GridData btnResetlayoutData = new GridData();
		btnResetlayoutData.horizontalAlignment = GridData.CENTER;
		btnResetlayoutData.heightHint = 25;
		// Hidden and excluded at once. To bring Reset back, excludeField("btnReset", false) clears
		// both. showField alone would make it visible while the grid still skips laying it out.
		btnResetlayoutData.exclude = true;
		btnReset.setLayoutData(btnResetlayoutData);
		btnReset.setVisible(false);
		btnReset.setText("Btn_Reset"); //$NON-NLS-1$
	}

	private void createPnlOrderByOptions() {
		pnlOrderByOptions = new Composite(pnlButtons, SWT.NONE);
		pnlOrderByOptions.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderByOptions.setData("name", "pnlOrderByOptions"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlOrderByOptionslayoutData = new GridData();
		pnlOrderByOptionslayoutData.horizontalAlignment = SWT.END;
		pnlOrderByOptionslayoutData.verticalAlignment = SWT.CENTER;
		pnlOrderByOptionslayoutData.grabExcessHorizontalSpace = true;
		pnlOrderByOptions.setLayoutData(pnlOrderByOptionslayoutData);
		pnlOrderByOptions.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		// Three columns in one row: the Order By label, the attribute combo, then the direction
		// combo.
		GridLayout pnlOrderByOptionslayout = new GridLayout(3, false);
		pnlOrderByOptionslayout.verticalSpacing = 2;
		pnlOrderByOptionslayout.marginHeight = 0;
		pnlOrderByOptions.setLayout(pnlOrderByOptionslayout);
		lblOrderBy = new Label(pnlOrderByOptions, SWT.LEFT);
		GridData lblOrderBylayoutData = new GridData();
		lblOrderBylayoutData.horizontalAlignment = SWT.END;
		lblOrderBylayoutData.verticalAlignment = SWT.CENTER;
		lblOrderBy.setLayoutData(lblOrderBylayoutData);
		lblOrderBy.setData("yrc:customType", "TaskCompWithBoldLarge"); //$NON-NLS-1$ //$NON-NLS-2$
		lblOrderBy.setText("Order_By"); //$NON-NLS-1$
		cmbOrderBy = new Combo(pnlOrderByOptions, SWT.READ_ONLY);
		GridData cmbOrderBylayoutData = new GridData();
		cmbOrderBylayoutData.horizontalAlignment = SWT.FILL;
		cmbOrderBy.setLayoutData(cmbOrderBylayoutData);
		SelectionListener cmbOrderBySelectionListener = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// empty implementation
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbOrderBy"); //$NON-NLS-1$
			}
		};
		cmbOrderBy.addSelectionListener(cmbOrderBySelectionListener);
		cmbOrderByDirection = new Combo(pnlOrderByOptions, SWT.READ_ONLY);
		GridData cmbOrderByDirectionlayoutData = new GridData();
		cmbOrderByDirectionlayoutData.horizontalAlignment = SWT.FILL;
		cmbOrderByDirection
				.setLayoutData(cmbOrderByDirectionlayoutData);
		SelectionListener cmbOrderByDirectionSelectionListener = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// empty implementation
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbOrderByDirection"); //$NON-NLS-1$
			}
		};
		cmbOrderByDirection
				.addSelectionListener(cmbOrderByDirectionSelectionListener);
	}

	/**
	 * Every block follows the same steps. Build a binding object, give it the control's name, fill
	 * its paths or action id, attach it with setData, and only then pass it to the helper. Because
	 * the helper receives the very object stored on the control, any change it makes is what later
	 * getData calls return. The method is public; a second call would replace every binding object
	 * and run each helper hook again.
	 */
	public void setBindingForComponents() {
        YRCButtonBindingData bttnSelectbd = new YRCButtonBindingData();
		bttnSelectbd.setName("bttnSelect"); //$NON-NLS-1$
		bttnSelectbd.setActionHandlerEnabled(true);
		bttnSelectbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.actions.YCDViewOpportunityDetailsSelectAction"); //$NON-NLS-1$
		// The setData keys differ by control kind: YRCButtonBindingDefination,
		// YRCTableBindingDefination, YRCComboBindingDefination and YRCTextBindingDefination, but
		// YRCLabelBindingDefinition for labels. getData matches only the exact string, so each key
		// must stay spelled as written.
		bttnSelect
				.setData("YRCButtonBindingDefination", bttnSelectbd); //$NON-NLS-1$
		helper.setAdditionalButtonBindingAttributes(
				bttnSelectbd,
				"bttnSelect"); //$NON-NLS-1$
        YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose"); //$NON-NLS-1$
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.actions.YCDOpportunitySearchCloseAction"); //$NON-NLS-1$
		btnClose
				.setData("YRCButtonBindingDefination", btnClosebd); //$NON-NLS-1$
		helper.setAdditionalButtonBindingAttributes(
				btnClosebd,
				"btnClose"); //$NON-NLS-1$
        YRCLabelBindingData lblResultsTitlebd = new YRCLabelBindingData();
		lblResultsTitlebd.setName("lblResultsTitle"); //$NON-NLS-1$
		lblResultsTitle
				.setData("YRCLabelBindingDefinition", lblResultsTitlebd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(
				lblResultsTitlebd,
				"lblResultsTitle"); //$NON-NLS-1$
        YRCTableBindingData tblOpportunitiesbd = new YRCTableBindingData();
		tblOpportunitiesbd.setName("tblOpportunities"); //$NON-NLS-1$
		// Each Opportunity element under OpportunityList in the getOpportunityList_output model is
		// one table row. The column attribute bindings below are paths relative to that row
		// element.
		tblOpportunitiesbd.setSourceBinding("getOpportunityList_output:/OpportunityList/Opportunity"); //$NON-NLS-1$
			// Both arrays are sized for the six columns. The counter walks 0 to 5 and ends at 6.
			// Adding a seventh column block without enlarging the arrays throws
			// ArrayIndexOutOfBoundsException at its first assignment.
			YRCTblClmBindingData[] tblOpportunitiesClmBd = new YRCTblClmBindingData[6];
			String[] tblOpportunitiesEditors = new String[6];
			int tblOpportunitiesCounter = 0;
			tblOpportunitiesClmBd[tblOpportunitiesCounter] = new YRCTblClmBindingData();
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setName("tblClmnOpportunityName"); //$NON-NLS-1$
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setAttributeBinding("OpportunityName"); //$NON-NLS-1$
			tblOpportunitiesClmBd[tblOpportunitiesCounter]
					.setSortReqd(true);
			tblOpportunitiesClmBd[tblOpportunitiesCounter]
					.setFilterReqd(true);
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setColumnBinding("Q_Opportunity_Name"); //$NON-NLS-1$
			tblOpportunitiesCounter++;
			tblOpportunitiesClmBd[tblOpportunitiesCounter] = new YRCTblClmBindingData();
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setName("tblClmnFirstName"); //$NON-NLS-1$
			// This column's attribute binding lists two paths, first name then last name, joined
			// by a semicolon, and setKey names Customer_Name_Display_Format. Its sort binding
			// names only the first-name path.
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setAttributeBinding("CustomerContact/@FirstName;CustomerContact/@LastName"); //$NON-NLS-1$
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setKey("Customer_Name_Display_Format");
			tblOpportunitiesClmBd[tblOpportunitiesCounter]
					.setSortReqd(true);
			tblOpportunitiesClmBd[tblOpportunitiesCounter]
					.setFilterReqd(true);
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setSortBinding("CustomerContact/@FirstName"); //$NON-NLS-1$
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setColumnBinding("Customer_Name"); //$NON-NLS-1$
			tblOpportunitiesCounter++;
			tblOpportunitiesClmBd[tblOpportunitiesCounter] = new YRCTblClmBindingData();
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setName("tblclmProbableSuccessRate"); //$NON-NLS-1$
			// The right-aligned column is bound to the ProbableSuccessRate attribute of each row.
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setAttributeBinding("@ProbableSuccessRate"); //$NON-NLS-1$
			tblOpportunitiesClmBd[tblOpportunitiesCounter]
					.setSortReqd(true);
			tblOpportunitiesClmBd[tblOpportunitiesCounter]
					.setFilterReqd(true);
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setColumnBinding("Success_%"); //$NON-NLS-1$
			tblOpportunitiesCounter++;
			tblOpportunitiesClmBd[tblOpportunitiesCounter] = new YRCTblClmBindingData();
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setName("tblclmUsername"); //$NON-NLS-1$
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setAttributeBinding("OwnerUser/@Username"); //$NON-NLS-1$
			tblOpportunitiesClmBd[tblOpportunitiesCounter]
					.setSortReqd(true);
			tblOpportunitiesClmBd[tblOpportunitiesCounter]
					.setFilterReqd(true);
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setColumnBinding("Quote_Owner"); //$NON-NLS-1$
			tblOpportunitiesCounter++;
			tblOpportunitiesClmBd[tblOpportunitiesCounter] = new YRCTblClmBindingData();
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setName("tblClmnStatus"); //$NON-NLS-1$
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setAttributeBinding("@StatusName"); //$NON-NLS-1$
			// The only column with setDbLocaliseReqd(true). The status name it shows is the one
			// value on the table flagged this way.
			tblOpportunitiesClmBd[tblOpportunitiesCounter]
					.setDbLocaliseReqd(true);
			tblOpportunitiesClmBd[tblOpportunitiesCounter]
					.setSortReqd(true);
			tblOpportunitiesClmBd[tblOpportunitiesCounter]
					.setFilterReqd(true);
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setColumnBinding("Status"); //$NON-NLS-1$
			tblOpportunitiesCounter++;
			tblOpportunitiesClmBd[tblOpportunitiesCounter] = new YRCTblClmBindingData();
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setName("tblClmnExpectedCloseDate"); //$NON-NLS-1$
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setAttributeBinding("@ExpectedCloseDate"); //$NON-NLS-1$
			tblOpportunitiesClmBd[tblOpportunitiesCounter]
					.setSortReqd(true);
			tblOpportunitiesClmBd[tblOpportunitiesCounter]
					.setFilterReqd(true);
			tblOpportunitiesClmBd[tblOpportunitiesCounter].setColumnBinding("Expected_Close_Date"); //$NON-NLS-1$
			tblOpportunitiesCounter++;
		tblOpportunitiesbd.setTblClmBindings(tblOpportunitiesClmBd);
		tblOpportunitiesbd.setCellTypes(tblOpportunitiesEditors);
		// Sorting, filtering and default sort are switched on for the whole table, matching the
		// sort and filter flags set on each of the six columns above.
		tblOpportunitiesbd.setSortRequired(true);
		tblOpportunitiesbd.setFilterReqd(true);
		tblOpportunitiesbd.setDefaultSort(true);
		tblOpportunitiesbd.setCopySourceModelAttributes(true);
		tblOpportunities
				.setData("YRCTableBindingDefination", tblOpportunitiesbd); //$NON-NLS-1$
		helper.setAdditionalTableBindingAttributes(
				tblOpportunitiesbd,
				"tblOpportunities"); //$NON-NLS-1$
        YRCLabelBindingData lblAdvancedSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblAdvancedSearchCriteriaTitlebd.setName("lblAdvancedSearchCriteriaTitle"); //$NON-NLS-1$
		lblAdvancedSearchCriteriaTitle
				.setData("YRCLabelBindingDefinition", lblAdvancedSearchCriteriaTitlebd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(
				lblAdvancedSearchCriteriaTitlebd,
				"lblAdvancedSearchCriteriaTitle"); //$NON-NLS-1$
        YRCLabelBindingData YCDOpportunitySearchlblOwnerbd = new YRCLabelBindingData();
		YCDOpportunitySearchlblOwnerbd.setName("YCDOpportunitySearchlblOwner"); //$NON-NLS-1$
		YCDOpportunitySearchlblOwner
				.setData("YRCLabelBindingDefinition", YCDOpportunitySearchlblOwnerbd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(
				YCDOpportunitySearchlblOwnerbd,
				"YCDOpportunitySearchlblOwner"); //$NON-NLS-1$
        YRCLabelBindingData lblOpportunityValuebd = new YRCLabelBindingData();
		lblOpportunityValuebd.setName("lblOpportunityValue"); //$NON-NLS-1$
		lblOpportunityValue
				.setData("YRCLabelBindingDefinition", lblOpportunityValuebd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(
				lblOpportunityValuebd,
				"lblOpportunityValue"); //$NON-NLS-1$
        YRCComboBindingData YCDOpportunitySearchcmbOpportunityValueQryTypebd = new YRCComboBindingData();
        		YCDOpportunitySearchcmbOpportunityValueQryTypebd.setName("YCDOpportunitySearchcmbOpportunityValueQryType"); //$NON-NLS-1$
		// Reads its initial value from CurrencyValueQryType in the SearchCriteria model and writes
		// to the same attribute in getOpportunityList_input. Its choices are the NumericQueryTypes
		// entries of getQueryTypeList, with QueryType as each entry's code and QueryTypeDesc as
		// its description.
		YCDOpportunitySearchcmbOpportunityValueQryTypebd.setSourceBinding("SearchCriteria:/Opportunity/@CurrencyValueQryType"); //$NON-NLS-1$
		YCDOpportunitySearchcmbOpportunityValueQryTypebd.setTargetBinding("getOpportunityList_input:/Opportunity/@CurrencyValueQryType"); //$NON-NLS-1$
		YCDOpportunitySearchcmbOpportunityValueQryTypebd.setCodeBinding("QueryType"); //$NON-NLS-1$
		YCDOpportunitySearchcmbOpportunityValueQryTypebd.setListBinding("getQueryTypeList:/QueryTypeList/NumericQueryTypes/QueryType"); //$NON-NLS-1$
		YCDOpportunitySearchcmbOpportunityValueQryTypebd.setDescriptionBinding("QueryTypeDesc"); //$NON-NLS-1$
			YCDOpportunitySearchcmbOpportunityValueQryTypebd.setBundleDriven(true);
		YCDOpportunitySearchcmbOpportunityValueQryType
				.setData("YRCComboBindingDefination", YCDOpportunitySearchcmbOpportunityValueQryTypebd); //$NON-NLS-1$
		helper.setAdditionalComboBindingAttributes(
				YCDOpportunitySearchcmbOpportunityValueQryTypebd,
				"YCDOpportunitySearchcmbOpportunityValueQryType"); //$NON-NLS-1$
        YRCTextBindingData txtOpportunityValuebd = new YRCTextBindingData();
		txtOpportunityValuebd.setName("txtOpportunityValue"); //$NON-NLS-1$
        // Feeds CurrencyValue; the query-type combo above supplies CurrencyValueQryType for the
        // same attribute. Source and target are set in a different order from some other blocks,
        // which has no effect because they are separate setters.
        txtOpportunityValuebd.setTargetBinding("getOpportunityList_input:/Opportunity/@CurrencyValue");
        txtOpportunityValuebd.setSourceBinding("SearchCriteria:/Opportunity/@CurrencyValue");
		txtOpportunityValue
				.setData("YRCTextBindingDefination", txtOpportunityValuebd); //$NON-NLS-1$
		helper.setAdditionalTextBindingAttributes(
				txtOpportunityValuebd,
				"txtOpportunityValue"); //$NON-NLS-1$
        YRCLabelBindingData lbl_Probability_Successbd = new YRCLabelBindingData();
		lbl_Probability_Successbd.setName("lbl_Probability_Success"); //$NON-NLS-1$
		lbl_Probability_Success
				.setData("YRCLabelBindingDefinition", lbl_Probability_Successbd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(
				lbl_Probability_Successbd,
				"lbl_Probability_Success"); //$NON-NLS-1$
        YRCComboBindingData YCDOpportunitySearchcmbProbablityQryTypebd = new YRCComboBindingData();
        		YCDOpportunitySearchcmbProbablityQryTypebd.setName("YCDOpportunitySearchcmbProbablityQryType"); //$NON-NLS-1$
		YCDOpportunitySearchcmbProbablityQryTypebd.setSourceBinding("SearchCriteria:/Opportunity/@ProbableSuccessRateQryType"); //$NON-NLS-1$
		// Shares the numeric query-type list with the value combo and writes
		// ProbableSuccessRateQryType, the companion of the probability text's ProbableSuccessRate.
		YCDOpportunitySearchcmbProbablityQryTypebd.setTargetBinding("getOpportunityList_input:/Opportunity/@ProbableSuccessRateQryType"); //$NON-NLS-1$
		YCDOpportunitySearchcmbProbablityQryTypebd.setCodeBinding("QueryType"); //$NON-NLS-1$
		YCDOpportunitySearchcmbProbablityQryTypebd.setListBinding("getQueryTypeList:/QueryTypeList/NumericQueryTypes/QueryType"); //$NON-NLS-1$
		YCDOpportunitySearchcmbProbablityQryTypebd.setDescriptionBinding("QueryTypeDesc"); //$NON-NLS-1$
			YCDOpportunitySearchcmbProbablityQryTypebd.setBundleDriven(true);
		YCDOpportunitySearchcmbProbablityQryType
				.setData("YRCComboBindingDefination", YCDOpportunitySearchcmbProbablityQryTypebd); //$NON-NLS-1$
		helper.setAdditionalComboBindingAttributes(
				YCDOpportunitySearchcmbProbablityQryTypebd,
				"YCDOpportunitySearchcmbProbablityQryType"); //$NON-NLS-1$
        YRCTextBindingData txtProbabilityOfSuccessbd = new YRCTextBindingData();
		txtProbabilityOfSuccessbd.setName("txtProbabilityOfSuccess"); //$NON-NLS-1$
        txtProbabilityOfSuccessbd.setTargetBinding("getOpportunityList_input:/Opportunity/@ProbableSuccessRate");
        txtProbabilityOfSuccessbd.setSourceBinding("SearchCriteria:/Opportunity/@ProbableSuccessRate");
		txtProbabilityOfSuccess
				.setData("YRCTextBindingDefination", txtProbabilityOfSuccessbd); //$NON-NLS-1$
		helper.setAdditionalTextBindingAttributes(
				txtProbabilityOfSuccessbd,
				"txtProbabilityOfSuccess"); //$NON-NLS-1$
        YRCLabelBindingData lblCloseDateDatebd = new YRCLabelBindingData();
		lblCloseDateDatebd.setName("lblCloseDateDate"); //$NON-NLS-1$
		lblCloseDateDate
				.setData("YRCLabelBindingDefinition", lblCloseDateDatebd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(
				lblCloseDateDatebd,
				"lblCloseDateDate"); //$NON-NLS-1$
        YRCLabelBindingData YCDOpportunitySearchlblOSFrombd = new YRCLabelBindingData();
		YCDOpportunitySearchlblOSFrombd.setName("YCDOpportunitySearchlblOSFrom"); //$NON-NLS-1$
		YCDOpportunitySearchlblOSFrom
				.setData("YRCLabelBindingDefinition", YCDOpportunitySearchlblOSFrombd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(
				YCDOpportunitySearchlblOSFrombd,
				"YCDOpportunitySearchlblOSFrom"); //$NON-NLS-1$
        YRCTextBindingData txtFromCloseDatebd = new YRCTextBindingData();
		txtFromCloseDatebd.setName("txtFromCloseDate"); //$NON-NLS-1$
        // The From and To boxes feed FromExpectedCloseDate and ToExpectedCloseDate of the same
        // Opportunity element, forming the close-date range.
        txtFromCloseDatebd.setSourceBinding("SearchCriteria:/Opportunity/@FromExpectedCloseDate");
        txtFromCloseDatebd.setTargetBinding("getOpportunityList_input:/Opportunity/@FromExpectedCloseDate");
		txtFromCloseDate
				.setData("YRCTextBindingDefination", txtFromCloseDatebd); //$NON-NLS-1$
		helper.setAdditionalTextBindingAttributes(
				txtFromCloseDatebd,
				"txtFromCloseDate"); //$NON-NLS-1$
        YRCButtonBindingData btnFromDateCalendarbd = new YRCButtonBindingData();
		// Name-only binding with no action id. Clicks on this button reach the helper only through
		// the SWT listener added when the button was created.
		btnFromDateCalendarbd.setName("btnFromDateCalendar"); //$NON-NLS-1$
		btnFromDateCalendar
				.setData("YRCButtonBindingDefination", btnFromDateCalendarbd); //$NON-NLS-1$
		helper.setAdditionalButtonBindingAttributes(
				btnFromDateCalendarbd,
				"btnFromDateCalendar"); //$NON-NLS-1$
        YRCLabelBindingData YCDOpportunitySearchlblOSTobd = new YRCLabelBindingData();
		YCDOpportunitySearchlblOSTobd.setName("YCDOpportunitySearchlblOSTo"); //$NON-NLS-1$
		YCDOpportunitySearchlblOSTo
				.setData("YRCLabelBindingDefinition", YCDOpportunitySearchlblOSTobd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(
				YCDOpportunitySearchlblOSTobd,
				"YCDOpportunitySearchlblOSTo"); //$NON-NLS-1$
        YRCTextBindingData txtToCloseDatebd = new YRCTextBindingData();
		txtToCloseDatebd.setName("txtToCloseDate"); //$NON-NLS-1$
        txtToCloseDatebd.setSourceBinding("SearchCriteria:/Opportunity/@ToExpectedCloseDate");
        txtToCloseDatebd.setTargetBinding("getOpportunityList_input:/Opportunity/@ToExpectedCloseDate");
		txtToCloseDate
				.setData("YRCTextBindingDefination", txtToCloseDatebd); //$NON-NLS-1$
		helper.setAdditionalTextBindingAttributes(
				txtToCloseDatebd,
				"txtToCloseDate"); //$NON-NLS-1$
        YRCButtonBindingData btnToDateCalendarbd = new YRCButtonBindingData();
		btnToDateCalendarbd.setName("btnToDateCalendar"); //$NON-NLS-1$
		btnToDateCalendar
				.setData("YRCButtonBindingDefination", btnToDateCalendarbd); //$NON-NLS-1$
		helper.setAdditionalButtonBindingAttributes(
				btnToDateCalendarbd,
				"btnToDateCalendar"); //$NON-NLS-1$
        YRCTextBindingData YCDOpportunitySearchtxtOwnerIDbd = new YRCTextBindingData();
		YCDOpportunitySearchtxtOwnerIDbd.setName("YCDOpportunitySearchtxtOwnerID"); //$NON-NLS-1$
        YCDOpportunitySearchtxtOwnerIDbd.setTargetBinding("getOpportunityList_input:/Opportunity/@OwnerUserID");
        // The only text binding given a data type. The owner field is typed UserID, while every
        // other text binding leaves the type unset.
        YCDOpportunitySearchtxtOwnerIDbd.setDataType("UserID");
        YCDOpportunitySearchtxtOwnerIDbd.setSourceBinding("SearchCriteria:/Opportunity/@OwnerUserID");
		YCDOpportunitySearchtxtOwnerID
				.setData("YRCTextBindingDefination", YCDOpportunitySearchtxtOwnerIDbd); //$NON-NLS-1$
		helper.setAdditionalTextBindingAttributes(
				YCDOpportunitySearchtxtOwnerIDbd,
				"YCDOpportunitySearchtxtOwnerID"); //$NON-NLS-1$
        YRCButtonBindingData YCDOpportunitySearchbttnbd = new YRCButtonBindingData();
		YCDOpportunitySearchbttnbd.setName("YCDOpportunitySearchbttn"); //$NON-NLS-1$
		YCDOpportunitySearchbttnbd.setActionHandlerEnabled(true);
		// The owner lookup button's only click handling is this action id, with action handling
		// switched on above.
		YCDOpportunitySearchbttnbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.actions.YCDOpportunitySearchOwnerLookupAction"); //$NON-NLS-1$
		YCDOpportunitySearchbttn
				.setData("YRCButtonBindingDefination", YCDOpportunitySearchbttnbd); //$NON-NLS-1$
		helper.setAdditionalButtonBindingAttributes(
				YCDOpportunitySearchbttnbd,
				"YCDOpportunitySearchbttn"); //$NON-NLS-1$
        YRCLabelBindingData lblEnterprisebd = new YRCLabelBindingData();
		lblEnterprisebd.setName("lblEnterprise"); //$NON-NLS-1$
		lblEnterprise
				.setData("YRCLabelBindingDefinition", lblEnterprisebd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(
				lblEnterprisebd,
				"lblEnterprise"); //$NON-NLS-1$
        YRCComboBindingData cmbEnterprisebd = new YRCComboBindingData();
		cmbEnterprisebd.setName("cmbEnterprise"); //$NON-NLS-1$
		cmbEnterprisebd.setSourceBinding("SearchCriteria:/Opportunity/@EnterpriseCode"); //$NON-NLS-1$
		cmbEnterprisebd.setTargetBinding("getOpportunityList_input:/Opportunity/@EnterpriseCode"); //$NON-NLS-1$
		// Code and description are both OrganizationCode, so the text shown in the combo is the
		// same code that is written to EnterpriseCode. This combo is marked localized rather than
		// bundle-driven.
		cmbEnterprisebd.setCodeBinding("OrganizationCode"); //$NON-NLS-1$
		cmbEnterprisebd.setListBinding("getOrganizationList_output:/OrganizationList/Organization"); //$NON-NLS-1$
		cmbEnterprisebd.setDescriptionBinding("OrganizationCode"); //$NON-NLS-1$
			cmbEnterprisebd.setLocalized(true);
		cmbEnterprise
				.setData("YRCComboBindingDefination", cmbEnterprisebd); //$NON-NLS-1$
		helper.setAdditionalComboBindingAttributes(
				cmbEnterprisebd,
				"cmbEnterprise"); //$NON-NLS-1$
        YRCLabelBindingData lblOppurtunityNamebd = new YRCLabelBindingData();
		lblOppurtunityNamebd.setName("lblOppurtunityName"); //$NON-NLS-1$
		lblOppurtunityName
				.setData("YRCLabelBindingDefinition", lblOppurtunityNamebd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(
				lblOppurtunityNamebd,
				"lblOppurtunityName"); //$NON-NLS-1$
        YRCComboBindingData YCDOpportunitySearchcmbOpportunityNameQryTypebd = new YRCComboBindingData();
        		YCDOpportunitySearchcmbOpportunityNameQryTypebd.setName("YCDOpportunitySearchcmbOpportunityNameQryType"); //$NON-NLS-1$
		YCDOpportunitySearchcmbOpportunityNameQryTypebd.setSourceBinding("SearchCriteria:/Opportunity/@OpportunityNameQryType"); //$NON-NLS-1$
		YCDOpportunitySearchcmbOpportunityNameQryTypebd.setTargetBinding("getOpportunityList_input:/Opportunity/@OpportunityNameQryType"); //$NON-NLS-1$
		YCDOpportunitySearchcmbOpportunityNameQryTypebd.setCodeBinding("QueryType"); //$NON-NLS-1$
		// Draws from StringQueryTypes, unlike the two numeric combos, and writes
		// OpportunityNameQryType next to the name text's OpportunityName.
		YCDOpportunitySearchcmbOpportunityNameQryTypebd.setListBinding("getQueryTypeList:/QueryTypeList/StringQueryTypes/QueryType"); //$NON-NLS-1$
		YCDOpportunitySearchcmbOpportunityNameQryTypebd.setDescriptionBinding("QueryTypeDesc"); //$NON-NLS-1$
			YCDOpportunitySearchcmbOpportunityNameQryTypebd.setBundleDriven(true);
		YCDOpportunitySearchcmbOpportunityNameQryType
				.setData("YRCComboBindingDefination", YCDOpportunitySearchcmbOpportunityNameQryTypebd); //$NON-NLS-1$
		helper.setAdditionalComboBindingAttributes(
				YCDOpportunitySearchcmbOpportunityNameQryTypebd,
				"YCDOpportunitySearchcmbOpportunityNameQryType"); //$NON-NLS-1$
        YRCTextBindingData txtOppurtunityNamebd = new YRCTextBindingData();
		txtOppurtunityNamebd.setName("txtOppurtunityName"); //$NON-NLS-1$
        txtOppurtunityNamebd.setTargetBinding("getOpportunityList_input:/Opportunity/@OpportunityName");
        txtOppurtunityNamebd.setSourceBinding("SearchCriteria:/Opportunity/@OpportunityName");
		txtOppurtunityName
				.setData("YRCTextBindingDefination", txtOppurtunityNamebd); //$NON-NLS-1$
		helper.setAdditionalTextBindingAttributes(
				txtOppurtunityNamebd,
				"txtOppurtunityName"); //$NON-NLS-1$
        YRCLabelBindingData lblOpportunityNobd = new YRCLabelBindingData();
		lblOpportunityNobd.setName("lblOpportunityNo"); //$NON-NLS-1$
		lblOpportunityNo
				.setData("YRCLabelBindingDefinition", lblOpportunityNobd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(
				lblOpportunityNobd,
				"lblOpportunityNo"); //$NON-NLS-1$
        YRCTextBindingData txtOppurtunityNobd = new YRCTextBindingData();
		txtOppurtunityNobd.setName("txtOppurtunityNo"); //$NON-NLS-1$
        // The field named for the opportunity number writes the OpportunityID attribute.
        txtOppurtunityNobd.setTargetBinding("getOpportunityList_input:/Opportunity/@OpportunityID");
        txtOppurtunityNobd.setSourceBinding("SearchCriteria:/Opportunity/@OpportunityID");
		txtOppurtunityNo
				.setData("YRCTextBindingDefination", txtOppurtunityNobd); //$NON-NLS-1$
		helper.setAdditionalTextBindingAttributes(
				txtOppurtunityNobd,
				"txtOppurtunityNo"); //$NON-NLS-1$
        YRCLabelBindingData lblCustomerIDbd = new YRCLabelBindingData();
		lblCustomerIDbd.setName("lblCustomerID"); //$NON-NLS-1$
		lblCustomerID
				.setData("YRCLabelBindingDefinition", lblCustomerIDbd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(
				lblCustomerIDbd,
				"lblCustomerID"); //$NON-NLS-1$
        YRCTextBindingData txtCustomerIDbd = new YRCTextBindingData();
		txtCustomerIDbd.setName("txtCustomerID"); //$NON-NLS-1$
        // The customer field writes the BillToID attribute.
        txtCustomerIDbd.setTargetBinding("getOpportunityList_input:/Opportunity/@BillToID");
        txtCustomerIDbd.setSourceBinding("SearchCriteria:/Opportunity/@BillToID");
		txtCustomerID
				.setData("YRCTextBindingDefination", txtCustomerIDbd); //$NON-NLS-1$
		helper.setAdditionalTextBindingAttributes(
				txtCustomerIDbd,
				"txtCustomerID"); //$NON-NLS-1$
        YRCLabelBindingData lblBasicSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblBasicSearchCriteriaTitlebd.setName("lblBasicSearchCriteriaTitle"); //$NON-NLS-1$
		lblBasicSearchCriteriaTitle
				.setData("YRCLabelBindingDefinition", lblBasicSearchCriteriaTitlebd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(
				lblBasicSearchCriteriaTitlebd,
				"lblBasicSearchCriteriaTitle"); //$NON-NLS-1$
        YRCLabelBindingData lblSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblSearchCriteriaTitlebd.setName("lblSearchCriteriaTitle"); //$NON-NLS-1$
		lblSearchCriteriaTitle
				.setData("YRCLabelBindingDefinition", lblSearchCriteriaTitlebd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(
				lblSearchCriteriaTitlebd,
				"lblSearchCriteriaTitle"); //$NON-NLS-1$
        YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
		lblExpandCollapseIconbd.setName("lblExpandCollapseIcon"); //$NON-NLS-1$
		// The only label binding with image binding switched on, matching the icon set on this
		// label when it was created.
		lblExpandCollapseIconbd.setImageBinding(true);
		lblExpandCollapseIcon
				.setData("YRCLabelBindingDefinition", lblExpandCollapseIconbd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(
				lblExpandCollapseIconbd,
				"lblExpandCollapseIcon"); //$NON-NLS-1$
        YRCButtonBindingData btnSearchbd = new YRCButtonBindingData();
		btnSearchbd.setName("btnSearch"); //$NON-NLS-1$
		btnSearchbd.setActionHandlerEnabled(true);
		btnSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.actions.YCDOpportunitySearchAction"); //$NON-NLS-1$
		btnSearch
				.setData("YRCButtonBindingDefination", btnSearchbd); //$NON-NLS-1$
		helper.setAdditionalButtonBindingAttributes(
				btnSearchbd,
				"btnSearch"); //$NON-NLS-1$
        YRCButtonBindingData btnResetbd = new YRCButtonBindingData();
		btnResetbd.setName("btnReset"); //$NON-NLS-1$
		btnResetbd.setActionHandlerEnabled(true);
		// Btn_Reset is bound to its reset action even though the button starts hidden and
		// excluded; the binding is ready for when excludeField brings it back.
		btnResetbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.actions.YCDOpportunitySearchResetAction"); //$NON-NLS-1$
		btnReset
				.setData("YRCButtonBindingDefination", btnResetbd); //$NON-NLS-1$
		helper.setAdditionalButtonBindingAttributes(
				btnResetbd,
				"btnReset"); //$NON-NLS-1$
        YRCLabelBindingData lblOrderBybd = new YRCLabelBindingData();
		lblOrderBybd.setName("lblOrderBy"); //$NON-NLS-1$
		lblOrderBy
				.setData("YRCLabelBindingDefinition", lblOrderBybd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(
				lblOrderBybd,
				"lblOrderBy"); //$NON-NLS-1$
        YRCComboBindingData cmbOrderBybd = new YRCComboBindingData();
		cmbOrderBybd.setName("cmbOrderBy"); //$NON-NLS-1$
		// The choices come from Attributes/Attribute in the OrderBy model, with @Value as the code
		// and @Name as the description. The result is written to OrderBy/Attribute/@Name in the
		// search input.
		cmbOrderBybd.setSourceBinding("SearchCriteria:/Opportunity/OrderBy/Attribute/@Name"); //$NON-NLS-1$
		cmbOrderBybd.setTargetBinding("getOpportunityList_input:/Opportunity/OrderBy/Attribute/@Name"); //$NON-NLS-1$
		cmbOrderBybd.setCodeBinding("@Value"); //$NON-NLS-1$
		cmbOrderBybd.setListBinding("OrderBy:/OrderBy/Attributes/Attribute"); //$NON-NLS-1$
		cmbOrderBybd.setDescriptionBinding("@Name"); //$NON-NLS-1$
		// This combo and the direction combo are the only bindings marked mandatory in this
		// method.
		cmbOrderBybd.setMandatory(true);
			cmbOrderBybd.setBundleDriven(true);
		cmbOrderBy
				.setData("YRCComboBindingDefination", cmbOrderBybd); //$NON-NLS-1$
		helper.setAdditionalComboBindingAttributes(
				cmbOrderBybd,
				"cmbOrderBy"); //$NON-NLS-1$
        YRCComboBindingData cmbOrderByDirectionbd = new YRCComboBindingData();
		cmbOrderByDirectionbd.setName("cmbOrderByDirection"); //$NON-NLS-1$
		cmbOrderByDirectionbd.setSourceBinding("SearchCriteria:/Opportunity/OrderBy/Attribute/@Desc"); //$NON-NLS-1$
		cmbOrderByDirectionbd.setTargetBinding("getOpportunityList_input:/Opportunity/OrderBy/Attribute/@Desc"); //$NON-NLS-1$
		cmbOrderByDirectionbd.setCodeBinding("Value"); //$NON-NLS-1$
		// The direction list comes from Directions/Direction in the same OrderBy model. Its code
		// and description paths are Value and Name, without the @ used by the attribute combo, and
		// the result goes to OrderBy/Attribute/@Desc.
		cmbOrderByDirectionbd.setListBinding("OrderBy:/OrderBy/Directions/Direction"); //$NON-NLS-1$
		cmbOrderByDirectionbd.setDescriptionBinding("Name"); //$NON-NLS-1$
		cmbOrderByDirectionbd.setMandatory(true);
			cmbOrderByDirectionbd.setBundleDriven(true);
		cmbOrderByDirection
				.setData("YRCComboBindingDefination", cmbOrderByDirectionbd); //$NON-NLS-1$
		helper.setAdditionalComboBindingAttributes(
				cmbOrderByDirectionbd,
				"cmbOrderByDirection"); //$NON-NLS-1$

	}

	/**
	 * Resolves the name through the behavior. A name the behavior does not know gives null, and
	 * the call then does nothing.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Excludes the named control from the layout, or includes it again. A
	 * control hidden by an extension is never included again.
	 * 
	 * @param ctrlName
	 * @param exclude
	 */
	void excludeField(String ctrlName, boolean exclude) {
		// The condition reduces to: exclude, or the control is not hidden per
		// isExtendedControlHidden. Excluding always proceeds for a known name. For example,
		// excludeField("btnReset", false) on a control that is not hidden sets visible to true and
		// its GridData.exclude to false, so Reset takes a cell in the button bar.
		Control ctrl = myBehavior.getControl(ctrlName);
		if ((ctrl != null)
				&& (exclude || !exclude
						&& !(myBehavior.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			// A control with no layout data is given a fresh GridData so the exclude flag has
			// somewhere to live. Layout data of a type other than GridData or RowData is left
			// alone, and only visibility changes.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * Hiding always goes ahead. Only visibility changes and the exclude flag is left alone, so in
	 * a GridLayout parent a control hidden this way keeps its cell. For example,
	 * showField("btnSearch", false) leaves an empty gap where Search was, whereas excludeField
	 * would close it.
	 */
	void showField(String ctrlName, boolean toShow) {
		// a control hidden by an extension is not shown again
		if (!toShow
				|| (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * Uses reflection so that any control with a public setEditable(boolean) can be switched,
	 * inherited methods included. A Text answers true. A Label or Button has no such method, so
	 * NoSuchMethodException makes it return false. Every failure, including an unknown name or an
	 * exception thrown inside setEditable, collapses into false, so callers cannot tell these
	 * cases apart.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable", //$NON-NLS-1$
						boolean.class);
				if (null == method) {
					return false;
				} else {
					// invoke takes its arguments as Objects, so the primitive is boxed before the
					// call.
					method.invoke(ctrl, new Boolean(enable));
					return true;
				}
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		} else
			return false;
	}

	/**
	 * Same reflective pattern with setText(String). Text, Label, Button and Combo all have it and
	 * return true, while a Table does not and returns false. text must be non-null: new
	 * String(text) throws NullPointerException for null, and none of the catch clauses below
	 * handles that exception.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText", //$NON-NLS-1$
						String.class);
				if (null == method) {
					return false;
				} else {
					method.invoke(ctrl, new String(text));
					return true;
				}
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public String getFormId() {
		// Returns the static field's value at call time, the same value the constructor handed to
		// the helper and behavior unless it has been reassigned since.
		return FORM_ID;
	}

	/**
	 * Always null.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * Always null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		// Returns the outer composite itself, not pnlRoot. Callers get the zero-margin wrapper
		// whose only child is the hidden-at-start root panel.
		return this;
	}

	/**
	 * Overrides Composite.setFocus. Which control receives focus, and the boolean returned, are
	 * both left to the helper.
	 */
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	/**
	 * Null only while the constructor is still running. After construction it is the same behavior
	 * the helper holds.
	 */
	public YCDOpportunitySearchandListBehavior getBehavior() {
		return myBehavior;
	}

	public YCDOpportunitySearchandListHelper getHelper() {
		return helper;
	}

	/**
	 * @return the wizBehavior
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * @param wizBehavior the wizBehavior to set
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * The public search-and-list operations below all delegate to the behavior and return its
	 * result unchanged.
	 */
	public boolean resetSearchCriteria() {
		return myBehavior.resetSearchCriteria();
	}

	public boolean search() {
		return myBehavior.search();
	}

	public boolean hide() {
		return myBehavior.hide();
	}

	public YRCPaginationData getPaginationData() {
		// Passes the fixed value 3 along with the results table. The pagination data returned is
		// whatever the helper builds from those two arguments.
		return helper.getPaginationData(3, tblOpportunities);
	}
}
