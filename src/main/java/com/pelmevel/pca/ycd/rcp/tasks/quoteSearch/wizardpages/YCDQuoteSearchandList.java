/*
 * Builds a quote search screen as an SWT composite with four stacked rows: search criteria in
 * basic and advanced panels, an order-by row with a Search button, a results table with a
 * pagination panel, and a hidden row holding Select and Close. Nearly every widget event is passed
 * to the helper together with the control's field name, and the helper also supplies focus
 * handling, paint handling and computed column text. setBindingForComponents stores binding data
 * on each control. That data maps the control to a path in a SearchCriteria source model and a
 * getQuoteList_input target, and the table reads its rows from getQuoteList_output. After
 * construction, the package-level name-based methods find controls through the behavior, and
 * search, reset and hide are passed on to it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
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
import org.w3c.dom.Element;

/**
 * Implements the paginated search-and-list contract. getFormId returns FORM_ID, getRootPanel
 * returns this composite, getHelpId and getPanelHolder return null, and getPaginationData asks the
 * helper about tblSearchResults. The search, resetSearchCriteria and hide entry points pass
 * straight to myBehavior, so they work only on a fully built instance.
 */
public class YCDQuoteSearchandList extends Composite implements IYRCPaginatedSearchAndListComposite {
    /**
     * Holds the behavior that turns control names into widgets for the name-based methods below.
     * It receives the same helper, form id and input as the screen, and getBehavior hands it out
     * unchanged.
     */
    private YCDQuoteSearchandListBehavior myBehavior;
	/**
	 * Identifier passed to both the helper and the behavior in the constructor, and the value
	 * getFormId returns. It equals this class's fully qualified name.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.wizardpages.YCDQuoteSearchandList";
	/**
	 * No constructor sets this field. It stays null until setWizBehavior is called, and
	 * getWizardBehavior returns whatever was stored last. No other code in this class reads it.
	 */
	private  YRCWizardBehavior wizBehavior;
	/**
	 * The widget fields below have package access, so any class in this package can reach them
	 * directly. Each is assigned once, by one create method during initialize(), and is null
	 * before that call.
	 */
	Text txtQuoteName;
	Text txtQuoteNo;
	Text txtLastName;
	Text txtFirstName;
	Text txtCustomerID;
	Text txtEmail;
	Text txtPhoneNo;
	Text txtFromDate;
	Text txtToDate;
	Button btnFromDateCalendar;
	Button btnToDateCalendar;
	/**
	 * A check box created with SWT.CHECK, not a push button. Its checked state is bound to the
	 * OrderComplete attribute in setBindingForComponents.
	 */
	Button YCDQuoteSearchbttnUnfinishedQuotes;
	Button btnSearch;
	Button btnReset;
	Button bttnSelect;
	Button btnClose;
	/**
	 * The seven columns are declared in the order they are created. That is also the order of the
	 * seven column bindings, and the first column is a zero-width placeholder at index 0.
	 */
	TableColumn YCDQuoteSearchtblClmnHolder;
	TableColumn clmQuoteName;
	TableColumn YCDQuoteSearchtblClmnCustomerName;
	TableColumn clmOwner;
	TableColumn clmStatus;
	TableColumn YCDQuoteSearchtblClmnApproval;
	TableColumn clmQuoteExpirationDate;
	Label lblSearchCriteriaTitle;
	Label lblExpandCollapseIcon;
	Label lblEnterprise;
	Label lblBasicSearchCriteriaTitle;
	Label lblQuoteName;
	Label lblQuoteNo;
	Label lblLastName;
	Label lblFirstName;
	Label lblAdvancedSearchCriteriaTitle;
	Label lblCustomerID;
	Label lblEmail;
	Label lblPhoneNo;
	Label lblExpirationDate;
	Label lblFromDate;
	Label lblToDate;
	Label lblOrderBy;
	Label lblResultsTitle;
	/**
	 * Table with at most one selected row. Its rows come from the table binding over
	 * getQuoteList_output, and its selection, default-selection and double-click events all go to
	 * the helper.
	 */
	Table tblSearchResults;
	/**
	 * All seven combos are created READ_ONLY, so the user can only pick an item from the bound
	 * list. This class never adds items itself; the list bindings supply them.
	 */
	Combo cmbEnterprise;
	Combo cmbQuoteNameQryType;
	Combo cmbOrderNoQryTypes;
	Combo cmbLastNameQryType;
	Combo cmbFirstNameQryType;
	Combo cmbOrderBy;
	Combo cmbOrderByDirection;
	/**
	 * Container tree: pnlRoot holds pnlSearchTop, pnlButtons, cmpstSearchResultsAndControls and
	 * composite, from top to bottom. Each of the other panels is nested under one of these by the
	 * create methods.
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
	Composite pnlOrderDate;
	Composite pnlButtons;
	Composite pnlOrderByOptions;
	Composite cmpstSearchResultsAndControls;
	Composite resultsPanel;
	Composite pnlResultsHeader;
	Composite pnlOrderSearchResults;
	/**
	 * Declared as Composite but holds a YCDPaginationPanel. getCmpPaginationPanel returns it with
	 * the same static type, so callers must cast to use anything specific to the panel.
	 */
	Composite cmpPaginationPanel;
	/**
	 * Holds the Select and Close buttons. It is created both invisible and excluded from pnlRoot's
	 * layout, so it starts out with neither a row nor any painting.
	 */
	Composite composite;


	/**
	 * Same as the three-argument constructor with a null input, so both the helper and the
	 * behavior receive null as their input object.
	 */
	public YCDQuoteSearchandList(Composite parent, int style) {
		this(parent, style , null);

	}
	
	/**
	 * Builds the screen in a fixed order: the helper is created first because every listener and
	 * binding call below goes through it. Controls are created next, then the helper is told the
	 * screen exists. Binding data is attached after that, and the helper is told the bindings are
	 * registered. The behavior is created last and handed the same helper and input. enableField,
	 * excludeField, showField, setEditable, setText, resetSearchCriteria, search and hide all go
	 * through myBehavior, so calling any of them before this constructor returns throws
	 * NullPointerException.
	 */
	public YCDQuoteSearchandList(Composite parent, int style, Object input) {
		super(parent, style); 
		// The anonymous listeners created during initialize() read the helper field when an event
		// fires, not when they are built. Assigning it here, before initialize(), means it is
		// never null inside a handler.
		helper = new YCDQuoteSearchandListHelper(this, FORM_ID, input);
		// Creates every widget and attaches every listener. setBindingForComponents calls setData
		// on these widget fields, which are null until this call returns.
		initialize();
		helper.screenInitialized();
		// Has to come after initialize(), or the first setData call on bttnSelect would throw
		// NullPointerException.
		setBindingForComponents();
		helper.bindingRegistered();
		// Built only after bindingRegistered, so every control already carries its binding data
		// under its definition key when the behavior is created.
		myBehavior = new YCDQuoteSearchandListBehavior(this, FORM_ID, input, helper);
		// The helper was created before the behavior existed. This call is the point from which it
		// holds a reference to the behavior, and it is the last step of construction.
		helper.setBehavior(myBehavior);		
	}

	private void initialize() {
		// Every container and several controls store their field name under the "name" data key;
		// this root composite uses "this". The values are only stored here, and nothing in this
		// class reads them back.
		this.setData("name", "this"); //$NON-NLS-1$
		// One column and zero margins, so pnlRoot, the only direct child, covers the whole
		// composite edge to edge.
		GridLayout gridLayout1 = new GridLayout(1, false);
		gridLayout1.marginHeight = 0;
		gridLayout1.marginWidth = 0;
		setLayout(gridLayout1);
		createPnlRoot();

	}

	private void createPnlRoot() {
		GridLayout gridLayout6 = new GridLayout(1, false);
		pnlRoot = new Composite(this, SWT.NONE);
		// INHERIT_NONE keeps this panel's background from being handed to its children. Every
		// panel created below sets the same mode.
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		GridData gridData4 = new GridData();
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.verticalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(gridData4);
		// Tagged under "yrc:customType". The values this class uses are TaskComposite, Button,
		// PanelHeader, TaskCompWithBoldLarge and Text, and this class only stores them.
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// Two-pixel margins and zero vertical spacing, so the stacked sections sit directly
		// against one another inside a thin border.
		gridLayout6.horizontalSpacing = 2;
		gridLayout6.verticalSpacing = 0;
		gridLayout6.marginHeight = 2;
		gridLayout6.marginWidth = 2;
		pnlRoot.setLayout(gridLayout6);

		// These calls fix the row order in pnlRoot's single column: the criteria area, then the
		// order-by row with Search, then the results, then the hidden Select and Close panel.
		createPnlSearchTop();
		createPnlButtons();
		createCmpstSearchResultsAndControls();
		createComposite();
	}

	private void createComposite() {
		GridData gridData34 = new GridData();
		// Two columns for Select and Close. Select is itself excluded, so Close takes the first
		// cell and the second column stays empty until Select's exclude flag is cleared.
		GridLayout gridLayout7 = new GridLayout(2, false);
		composite = new Composite(pnlRoot, SWT.NONE);
		composite.setBackgroundMode(SWT.INHERIT_NONE);
		// This panel starts out invisible and excluded, so it takes no space in the root layout
		// until something un-excludes it.
		composite.setVisible(false);
		composite.setData("name", "composite");
		// Aligned to the end with no grab. When this panel is shown it sits at its preferred width
		// against the right edge of pnlRoot's full-width column.
		gridData34.horizontalAlignment = SWT.END;
		gridData34.verticalAlignment = SWT.CENTER;
		// With exclude true, GridLayout skips this panel completely; setVisible(false) alone would
		// still leave an empty row.
		gridData34.exclude = true;
		composite.setLayoutData(gridData34);
		composite.setData("yrc:customType", "TaskComposite");
		gridLayout7.horizontalSpacing = 3;
		gridLayout7.verticalSpacing = 3;
		gridLayout7.marginHeight = 3;
		gridLayout7.marginWidth = 3;
		composite.setLayout(gridLayout7);
		// Select is created before Close, so when both are included Select sits to the left of
		// Close.
		createBttnSelect();
		createBtnClose();
		
	}

	private void createBtnClose() {
		GridData gridData38 = new GridData();
		btnClose = new Button(composite, SWT.PUSH);
		gridData38.horizontalAlignment = SWT.END;
		// The 20-pixel indent opens a gap on Close's leading side, between it and Select when both
		// are showing.
		gridData38.horizontalIndent = 20;
		gridData38.verticalAlignment = SWT.CENTER;
		// The 25-pixel height hint is the same on the Select, Close, Search and Reset buttons, so
		// they line up at one height.
		gridData38.heightHint = 25;
		btnClose.setLayoutData(gridData38);
		btnClose.setData("yrc:customType", "Button");
		btnClose.setText("Close");	
	}

	private void createBttnSelect() {
		GridData gridData36 = new GridData();
		bttnSelect = new Button(composite, SWT.PUSH);
		// Starts disabled and excluded within its panel, so only code that re-enables and includes
		// it can make it usable.
		bttnSelect.setEnabled(false);
		gridData36.horizontalAlignment = SWT.END;
		gridData36.verticalAlignment = SWT.CENTER;
		gridData36.heightHint = 25;
		// Select is excluded inside a panel that is itself excluded. Showing it takes clearing
		// both exclude flags and making both visible, followed by a new layout of the parents.
		gridData36.exclude = true;
		bttnSelect.setLayoutData(gridData36);
		bttnSelect.setData("yrc:customType", "Button");
		bttnSelect.setText("Select");
	
	}

	private void createPnlButtons() {
		GridData gridData41 = new GridData();
		// Four columns, but only the order-by panel and Search take cells, because Reset is
		// excluded. The order-by panel fills the first column and Search the second; the third and
		// fourth stay empty.
		GridLayout gridLayout10 = new GridLayout(4, false);
		GridData gridData27 = new GridData();
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons");
		gridData27.horizontalAlignment = GridData.FILL;
		gridData27.verticalAlignment = GridData.FILL;
		// Grabs horizontally so the row spans pnlRoot's full width. That gives the grabbing
		// order-by panel spare width to take up.
		gridData27.grabExcessHorizontalSpace = true;
		// A span of 2 in a one-column root layout still gives this panel a single full-width row.
		gridData27.horizontalSpan = 2;
		pnlButtons.setLayoutData(gridData27);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		gridLayout10.marginHeight = 2;
		// No side margin, so the row lines up with the panels above and below it.
		gridLayout10.marginWidth = 0;
		pnlButtons.setLayout(gridLayout10);
		// The order-by panel is created first so that it sits to the left of the buttons in the
		// four-column row. Its grabbing width pushes the Search button to the right edge.
		createPnlOrderByOptions();
		btnSearch = new Button(pnlButtons, SWT.PUSH);
		// Search aligns to the end of its own cell. Its position on the right comes from the
		// order-by panel taking the spare width to its left.
		gridData41.horizontalAlignment = SWT.END;
		gridData41.verticalAlignment = SWT.CENTER;
		gridData41.heightHint = 25;
		btnSearch.setLayoutData(gridData41);

		btnSearch.setData("yrc:customType", "Button");
		btnSearch.setText("Btn_Search");

		btnReset = new Button(pnlButtons, SWT.PUSH);
		GridData gridData422 = new GridData();
		// If Reset is ever included, it is the third child, so it would sit centered in the third
		// column, after Search.
		gridData422.horizontalAlignment = GridData.CENTER;
		gridData422.heightHint = 25;
		// Reset is invisible and excluded from the start, while its action binding is still set up
		// later.
		gridData422.exclude = true;
		btnReset.setLayoutData(gridData422);

		// Hidden as well as excluded. Including it again takes both setVisible(true) and clearing
		// the exclude flag; excludeField does both together.
		btnReset.setVisible(false);
		btnReset.setText("Btn_Reset");


	}

	private void createPnlOrderByOptions() {
		GridData gridData5 = new GridData();
		// Three columns in one row: the label, then the order-by combo, then the direction combo,
		// in the order the calls below create them.
		GridLayout gridLayout10 = new GridLayout(3, false);
		pnlOrderByOptions = new Composite(pnlButtons, SWT.NONE);
		pnlOrderByOptions.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderByOptions.setData("name", "pnlOrderByOptions");
		// END together with grab: the cell widens to use the row's spare width, while the panel
		// stays at its preferred width at the right end of that cell, next to Search.
		gridData5.horizontalAlignment = SWT.END;
		gridData5.verticalAlignment = SWT.CENTER;
		gridData5.grabExcessHorizontalSpace = true;
		pnlOrderByOptions.setLayoutData(gridData5);
		pnlOrderByOptions.setData("yrc:customType", "TaskComposite");
		gridLayout10.verticalSpacing = 2;
		gridLayout10.marginHeight = 0;
		// The panel keeps the default side margins but has none at top and bottom, so it is no
		// taller than its combos.
		pnlOrderByOptions.setLayout(gridLayout10);
		createLblOrderBy();
		createCmbOrderBy();
		createCmbOrderByDirection();

	}

	private void createCmbOrderByDirection() {
		GridData gridData7 = new GridData();
		// READ_ONLY keeps the direction to one of the bound items. These come from the Directions
		// list of the OrderBy model.
		cmbOrderByDirection = new Combo(pnlOrderByOptions, SWT.READ_ONLY);
		gridData7.horizontalAlignment = GridData.FILL;
		cmbOrderByDirection.setLayoutData(gridData7);
		SelectionListener cmbOrderByDirectionSelectionListener = new SelectionListener() 
			{
				// Picking an item raises widgetSelected, which does nothing here. Only default
				// selection is passed on, under the name "cmbOrderByDirection".
				public void widgetSelected(SelectionEvent e) {
					
				}
				public void widgetDefaultSelected(SelectionEvent e) {
					helper.widgetDefaultSelected(e, "cmbOrderByDirection");
				}
			};
		cmbOrderByDirection.addSelectionListener(cmbOrderByDirectionSelectionListener);
		
		
		
	}

	private void createCmbOrderBy() {
		GridData gridData6 = new GridData();
		cmbOrderBy = new Combo(pnlOrderByOptions, SWT.READ_ONLY);
		gridData6.horizontalAlignment = GridData.FILL;
		cmbOrderBy.setLayoutData(gridData6);
		SelectionListener cmbOrderBySelectionListener = new SelectionListener() 
			{
				// As with the direction combo, a plain pick of a sort attribute is not passed on.
				// The helper hears from this combo only on default selection.
				public void widgetSelected(SelectionEvent e) {
					
				}
				public void widgetDefaultSelected(SelectionEvent e) {
					helper.widgetDefaultSelected(e, "cmbOrderBy");
				}
			};
		cmbOrderBy.addSelectionListener(cmbOrderBySelectionListener);
		
		
		
	}

	private void createLblOrderBy() {
		GridData gridData6 = new GridData();
		// Created first, so it takes the first of the three order-by columns, to the left of both
		// combos.
		lblOrderBy = new Label(pnlOrderByOptions, SWT.LEFT);
		gridData6.horizontalAlignment = SWT.END;
		gridData6.verticalAlignment = SWT.CENTER;
		lblOrderBy.setLayoutData(gridData6);
		// TaskCompWithBoldLarge appears only on this label among the controls in this class.
		lblOrderBy.setData("yrc:customType", "TaskCompWithBoldLarge");

		lblOrderBy.setText("Order_By");

	}

	private void createCmpstSearchResultsAndControls() {
		GridLayout gridLayout11 = new GridLayout(1, false);
		GridData gridData = new GridData();

		cmpstSearchResultsAndControls = new Composite(pnlRoot, SWT.NONE);
		cmpstSearchResultsAndControls.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstSearchResultsAndControls.setData("name", "cmpstSearchResultsAndControls");
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// Among pnlRoot's children this is the only one that grabs vertical space. When the window
		// grows taller, all the extra height goes to the results area and the criteria stay at
		// their preferred height.
		gridData.grabExcessVerticalSpace = true;
		cmpstSearchResultsAndControls.setLayoutData(gridData);

		// All spacing and margins are zero, so this wrapper adds no border of its own around
		// resultsPanel.
		gridLayout11.horizontalSpacing = 0;
		gridLayout11.verticalSpacing = 0;
		gridLayout11.marginHeight = 0;
		gridLayout11.marginWidth = 0;


		cmpstSearchResultsAndControls.setLayout(gridLayout11);
		createResultsPanel();
	}

	private void createResultsPanel() {
		GridLayout gridLayout12 = new GridLayout(1, false);
		GridData gridData1 = new GridData();

		resultsPanel = new Composite(cmpstSearchResultsAndControls, SWT.NONE);
		resultsPanel.setBackgroundMode(SWT.INHERIT_NONE);
		resultsPanel.setData("name", "resultsPanel");
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		resultsPanel.setLayoutData(gridData1);

		// One-pixel spacing and margins keep the header and the table just inside the panel's
		// edge.
		gridLayout12.verticalSpacing = 1;
		gridLayout12.marginHeight = 1;
		gridLayout12.marginWidth = 1;

		resultsPanel.setLayout(gridLayout12);
		// The painting of this panel is left to the helper, as it is for the other panels with a
		// paint listener.
		resultsPanel.addPaintListener(new PaintListener() 
		{
			public void paintControl(PaintEvent e) 
			{
				// Called on every repaint of resultsPanel, with the paint event and the panel's
				// name. Nothing else in this panel's code draws.
				helper.paintControl(e, "resultsPanel");
			}
		});
		
		
		// Header first, then the table area, so the results title sits above the rows in the
		// panel's single column.
		createPnlResultsHeader();
		createPnlOrderSearchResults();
	}

	private void createPnlOrderSearchResults() {
		GridLayout gridLayout5 = new GridLayout(1, false);
		pnlOrderSearchResults = new Composite(resultsPanel, SWT.NONE);
		pnlOrderSearchResults.setBackgroundMode(SWT.INHERIT_NONE);
		GridData gridData33 = new GridData();
		pnlOrderSearchResults.setData("name", "pnlOrderSearchResults"); 
		gridData33.horizontalAlignment = GridData.FILL; 
		gridData33.verticalAlignment = GridData.FILL; 
		gridData33.grabExcessHorizontalSpace = true; 
		gridData33.grabExcessVerticalSpace = true; 
		pnlOrderSearchResults.setLayoutData(gridData33);

		// Zero spacing and margins, so the pagination panel sits directly under the table with no
		// gap.
		gridLayout5.horizontalSpacing = 0; 
		gridLayout5.verticalSpacing = 0; 
		gridLayout5.marginHeight = 0; 
		gridLayout5.marginWidth = 0; 
		pnlOrderSearchResults.setLayout(gridLayout5);

		// Created before the pagination panel, which puts the page controls beneath the table in
		// this one-column panel.
		createTblSearchResults();

		createCmpPaginationPanel();
	}

	private void createTblSearchResults() {
		GridData gridData37 = new GridData();
		// Single, full-row selection: a click selects one whole quote row.
		int style = SWT.SINGLE | SWT.FULL_SELECTION;
		tblSearchResults = new Table(pnlOrderSearchResults, style);
		// Headers show the column titles, and lines draw the grid between cells.
		tblSearchResults.setHeaderVisible(true);
		tblSearchResults.setLinesVisible(true);
		tblSearchResults.setData("name", "tblSearchResults");
		gridData37.horizontalAlignment = GridData.FILL; 
		gridData37.verticalAlignment = GridData.FILL; 
		gridData37.grabExcessHorizontalSpace = true; 
		// Grabs both ways, so the table takes any extra size of its panel while the pagination
		// panel below keeps its preferred height.
		gridData37.grabExcessVerticalSpace = true; 
		tblSearchResults.setLayoutData(gridData37); 
		MouseAdapter tblSearchResultsMouseAdapater = new MouseAdapter() 
			{
				// A double-click on a row is passed to the helper under the table's name.
				// Selection events are passed the same way just below.
				public void mouseDoubleClick(MouseEvent e) {
					helper.mouseDoubleClick(e, "tblSearchResults");
				}
			};
		// In SWT a double-click on a table row can also raise default selection. One gesture may
		// then reach the helper twice, through mouseDoubleClick and through widgetDefaultSelected.
		tblSearchResults.addMouseListener(tblSearchResultsMouseAdapater);
		
		SelectionListener tblSearchResultsSelectionListener = new SelectionListener() 
			{
				public void widgetSelected(SelectionEvent e) {
					// Unlike the text fields and combos, the table also passes on plain selection,
					// so each row click reaches the helper under "tblSearchResults".
					helper.widgetSelected(e, "tblSearchResults");
				}
				public void widgetDefaultSelected(SelectionEvent e) {
					helper.widgetDefaultSelected(e, "tblSearchResults");
				}
			};
		tblSearchResults.addSelectionListener(tblSearchResultsSelectionListener);
		// Created first, so it is column index 0 and the visible columns start at index 1. Its
		// binding also marks it not visible.
		YCDQuoteSearchtblClmnHolder = new TableColumn(tblSearchResults, SWT.CENTER);
		// Zero width, not resizable and not movable, so this first column never shows.
		YCDQuoteSearchtblClmnHolder.setWidth(0);
		YCDQuoteSearchtblClmnHolder.setResizable(false); 
		YCDQuoteSearchtblClmnHolder.setMoveable(false); 

		clmQuoteName = new TableColumn(tblSearchResults, SWT.LEFT);
		// The widths (250, 100, 100, 75, 25, 100) are starting pixel sizes. Only the approval
		// column, apart from the placeholder, is fixed.
		clmQuoteName.setWidth(250);
		// Quote name, owner and status can be resized but not moved. Customer name, approval and
		// expiration can be moved.
		clmQuoteName.setResizable(true);  
		clmQuoteName.setMoveable(false);  

		// Column index 2. Its binding builds the cell text from the first and last name
		// attributes.
		YCDQuoteSearchtblClmnCustomerName = new TableColumn(tblSearchResults, SWT.LEFT);
		YCDQuoteSearchtblClmnCustomerName.setWidth(100);
		YCDQuoteSearchtblClmnCustomerName.setResizable(true); 
		YCDQuoteSearchtblClmnCustomerName.setMoveable(true); 

		// Column index 3, bound to the owner's user name, which is read from a nested element of
		// each row.
		clmOwner = new TableColumn(tblSearchResults, SWT.LEFT);
		clmOwner.setWidth(100);
		clmOwner.setResizable(true);  
		clmOwner.setMoveable(false);

		// Column index 4. Its text comes from the helper through a label provider, not directly
		// from the attribute.
		clmStatus = new TableColumn(tblSearchResults, SWT.LEFT);
		clmStatus.setWidth(75);
		clmStatus.setResizable(true); 
		clmStatus.setMoveable(false); 

		// Column index 5, centered in a narrow cell that cannot be resized.
		YCDQuoteSearchtblClmnApproval = new TableColumn(tblSearchResults, SWT.CENTER);
		YCDQuoteSearchtblClmnApproval.setWidth(25);
		YCDQuoteSearchtblClmnApproval.setResizable(false); 
		YCDQuoteSearchtblClmnApproval.setMoveable(true); 
	
		
		// Column index 6, the last one. The binding array in setBindingForComponents ends with its
		// entry.
		clmQuoteExpirationDate = new TableColumn(tblSearchResults, SWT.LEFT);
		clmQuoteExpirationDate.setWidth(100);
		clmQuoteExpirationDate.setResizable(true); 
		clmQuoteExpirationDate.setMoveable(true);


	}

	private void createCmpPaginationPanel() {
		GridData gridData39 = new GridData();
		// This method only creates and places the pagination panel; the panel's own controls come
		// from YCDPaginationPanel.
		cmpPaginationPanel = new YCDPaginationPanel(pnlOrderSearchResults, SWT.NONE);
		cmpPaginationPanel.setData("name", "cmpPaginationPanel");
		gridData39.horizontalAlignment = GridData.FILL; 
		gridData39.verticalAlignment = GridData.FILL; 
		// Horizontal grab only, so it stretches across the width but takes no extra height from
		// the table above.
		gridData39.grabExcessHorizontalSpace = true; 
		cmpPaginationPanel.setLayoutData(gridData39);
	}
	/**
	 * Package access. It returns the field that initialize() has already filled by the time a
	 * caller can hold a constructed instance.
	 */
	Composite getCmpPaginationPanel(){
		return cmpPaginationPanel;
	}
	private void createPnlResultsHeader() {
		GridData gridData17 = new GridData();
		// One column, holding only the title label.
		GridLayout gridLayout8 = new GridLayout(1, false);
		GridData gridData25 = new GridData();
		pnlResultsHeader = new Composite(resultsPanel, SWT.NONE);
		pnlResultsHeader.setBackgroundMode(SWT.INHERIT_NONE);
		pnlResultsHeader.setData("name", "pnlResultsHeader"); 
		gridData25.horizontalAlignment = GridData.FILL; 
		gridData25.verticalAlignment = GridData.FILL; 
		gridData25.grabExcessHorizontalSpace = true; 
		pnlResultsHeader.setLayoutData(gridData25);
		// Both the header panel and its label carry the PanelHeader tag, as do the three other
		// title bars in this class.
		pnlResultsHeader.setData("yrc:customType", "PanelHeader"); 
		gridLayout8.horizontalSpacing = 2; 
		gridLayout8.verticalSpacing = 2; 
		gridLayout8.marginHeight = 2; 
		gridLayout8.marginWidth = 2; 
		pnlResultsHeader.setLayout(gridLayout8);
		
		lblResultsTitle = new Label(pnlResultsHeader, SWT.LEFT);
		gridData17.verticalAlignment = SWT.CENTER; 
		lblResultsTitle.setLayoutData(gridData17);
		lblResultsTitle.setData("yrc:customType", "PanelHeader"); 
		lblResultsTitle.setText("Recent_Quote_List");
		


	}

	/**
	 * Holds the criteria title bar above the criteria body. It grabs only horizontally, so it
	 * keeps its preferred height when the window grows.
	 */
	private void createPnlSearchTop() {
		GridData gridData42 = new GridData();
		GridLayout gridLayout13 = new GridLayout(1, false);
		pnlSearchTop = new Composite(pnlRoot, SWT.NONE);
		pnlSearchTop.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchTop.setData("name", "pnlSearchTop");
		gridData42.horizontalAlignment = GridData.FILL;
		gridData42.verticalAlignment = GridData.FILL;
		gridData42.grabExcessHorizontalSpace = true;
		pnlSearchTop.setLayoutData(gridData42);

		gridLayout13.horizontalSpacing = 0;
		gridLayout13.verticalSpacing = 0;
		gridLayout13.marginHeight = 1;
		gridLayout13.marginWidth = 1;
		pnlSearchTop.setLayout(gridLayout13);
		pnlSearchTop.addPaintListener(new PaintListener() 
		{
			public void paintControl(PaintEvent e) 
			{
				// Each repaint of pnlSearchTop calls the helper with the event and the panel's
				// name. The basic, advanced and results panels pass their paint events on in the
				// same way.
				helper.paintControl(e, "pnlSearchTop");
			}
		});
		
		// The title bar is created first and then the criteria, so they stack in that order in
		// pnlSearchTop's single column.
		createPnlSearchCriteriaTitle();
		createPnlSearchCriteria();
	}

	private void createPnlSearchCriteriaTitle() {
		GridData gridData47 = new GridData();
		// Three columns but only two children, the title label and the icon label, so the third
		// column stays empty.
		GridLayout gridLayout15 = new GridLayout(3, false);
		GridData gridData46 = new GridData();
		pnlSearchCriteriaTitle = new Composite(pnlSearchTop, SWT.NONE);
		pnlSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchCriteriaTitle.setData("name", "pnlSearchCriteriaTitle");
		gridData46.horizontalAlignment = GridData.FILL;
		gridData46.verticalAlignment = GridData.FILL;
		gridData46.grabExcessHorizontalSpace = true;
		pnlSearchCriteriaTitle.setLayoutData(gridData46);
		pnlSearchCriteriaTitle.setData("yrc:customType", "PanelHeader");
		gridLayout15.horizontalSpacing = 2;
		gridLayout15.verticalSpacing = 2;
		gridLayout15.marginHeight = 2;
		gridLayout15.marginWidth = 2;
		pnlSearchCriteriaTitle.setLayout(gridLayout15);
		lblSearchCriteriaTitle = new Label(pnlSearchCriteriaTitle, SWT.LEFT);
		gridData47.verticalAlignment = SWT.CENTER;
		// The title label grabs the spare width, which pushes the icon label to the right end of
		// the bar.
		gridData47.grabExcessHorizontalSpace = true;
		lblSearchCriteriaTitle.setLayoutData(gridData47);
		lblSearchCriteriaTitle.setData("yrc:customType", "PanelHeader");
		lblSearchCriteriaTitle.setText("Quote_Search_Criteria");
		
		
		createLblTitleExpandCollapseIcon();

		
	}

	private void createLblTitleExpandCollapseIcon() {
		GridData gridData410 = new GridData();

		lblExpandCollapseIcon = new Label(pnlSearchCriteriaTitle, SWT.LEFT);
		// The icon comes from the platform image registry under "CollapseUp". The image binding
		// set later lets binding code change it.
		lblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
		// END alignment keeps the icon at the right end of its own cell.
		gridData410.horizontalAlignment = SWT.END;
		gridData410.verticalAlignment = SWT.CENTER;
		lblExpandCollapseIcon.setLayoutData(gridData410);
		lblExpandCollapseIcon.setData("yrc:customType", "PanelHeader");
		lblExpandCollapseIcon.setText("lblExpandCollapseIcon");
		
	}

	private void createPnlSearchCriteria() {
		GridData gridData12 = new GridData();
		// Two equal-width columns: the enterprise row spans both, then the basic and advanced
		// criteria sit side by side.
		GridLayout gridLayout1 = new GridLayout(2, true);
		pnlSearchCriteria = new Composite(pnlSearchTop, SWT.NONE);
		pnlSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchCriteria.setData("name", "pnlSearchCriteria");
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.verticalAlignment = GridData.FILL;
		// Grabs both ways inside pnlSearchTop. pnlSearchTop itself does not grab height, so this
		// panel grows wider with the window but not taller.
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = true;
		pnlSearchCriteria.setLayoutData(gridData12);

		pnlSearchCriteria.setLayout(gridLayout1);
		
		// The enterprise panel is created first and spans both columns, but it is excluded. The
		// basic panel therefore starts in column one and the advanced panel fills column two of
		// the first row.
		createCmpstEnterpriseCode();
		createPnlBasicSearchCriteria();
		
		createPnlAdvancedSearchCriteria();
		
	}

	private void createPnlAdvancedSearchCriteria() {
		GridData gridData15 = new GridData();
		GridLayout gridLayout4 = new GridLayout(1, false);
		pnlAdvancedSearchCriteria = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlAdvancedSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteria.setData("name",
				"pnlAdvancedSearchCriteria"); 
		gridData15.horizontalAlignment = GridData.FILL; 
		// BEGINNING keeps the advanced panel at the top of its cell when the basic panel beside it
		// is taller. The basic panel uses the same setting.
		gridData15.verticalAlignment = GridData.BEGINNING;
		gridData15.grabExcessHorizontalSpace = true; 
		pnlAdvancedSearchCriteria.setLayoutData(gridData15);
		
		// One-pixel spacing and margins, the same as the basic panel, so the two side-by-side
		// panels have matching insets.
		gridLayout4.verticalSpacing = 1; 
		gridLayout4.marginHeight = 1; 
		gridLayout4.marginWidth = 1; 
		pnlAdvancedSearchCriteria.setLayout(gridLayout4);
		pnlAdvancedSearchCriteria.addPaintListener(new PaintListener() 
		{
			public void paintControl(PaintEvent e) 
			{
				// Repaints of this panel go to the helper under the name
				// "pnlAdvancedSearchCriteria".
				helper.paintControl(e, "pnlAdvancedSearchCriteria");
			}
		});
		
		// Title first, then body, in this panel's single column.
		createPnlAdvancedSearchCriteriaTitle();
		createPnlAdvancedSearchCriteriaBody();
	}

	private void createPnlAdvancedSearchCriteriaBody() {
		GridData gridData23 = new GridData();
		// Three columns: each customer row is a label plus a text field spanning two columns, and
		// the date panel and the check box each span all three.
		GridLayout gridLayout2 = new GridLayout(3, false);
		pnlAdvancedSearchCriteriaBody = new Composite(
				pnlAdvancedSearchCriteria, SWT.NONE);
		pnlAdvancedSearchCriteriaBody
				.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteriaBody.setData("name",
				"pnlAdvancedSearchCriteriaBody"); 
		gridData23.horizontalAlignment = GridData.FILL; 
		gridData23.verticalAlignment = GridData.FILL; 
		gridData23.grabExcessHorizontalSpace = true; 
		gridData23.grabExcessVerticalSpace = true; 
		pnlAdvancedSearchCriteriaBody.setLayoutData(gridData23);
		
		pnlAdvancedSearchCriteriaBody.setLayout(gridLayout2);
		// These calls fill the three-column grid row by row: customer ID, email, phone, then the
		// date panel, then the check box. Changing their order moves controls into other rows.
		createLblCustomerID();
		createTxtCustomerID();

		createLblEmail();
		createTxtEmail();
		createLblPhoneNo();
		createTxtPhoneNo();

		createPnlOrderDate();

		createBttnUnfinishedQuotes();
	}

	private void createBttnUnfinishedQuotes() {
		GridData gridData31 = new GridData();
		YCDQuoteSearchbttnUnfinishedQuotes = new Button(pnlAdvancedSearchCriteriaBody, SWT.CHECK);

		// Spans all three columns of the advanced body so the check box gets its own row.
		gridData31.horizontalSpan = 3;
		YCDQuoteSearchbttnUnfinishedQuotes.setLayoutData(gridData31);
		
		// Tagged "Text" rather than "Button", unlike the push buttons in this class.
		YCDQuoteSearchbttnUnfinishedQuotes.setData("yrc:customType", "Text");
		YCDQuoteSearchbttnUnfinishedQuotes.setText("QU_Show_Only_Unfinished_Quotes");
	}

	private void createPnlOrderDate() {
		// Four columns: the expiration label spans two rows in the first column. The From row and
		// the To row each hold a label, a text field and a calendar button.
		GridLayout gridLayout2 = new GridLayout(4, false);
		GridData gridData18 = new GridData();
		pnlOrderDate = new Composite(pnlAdvancedSearchCriteriaBody, SWT.NONE);
		pnlOrderDate.setBackgroundMode(SWT.INHERIT_NONE);
		// The date panel fills the whole width of the advanced body's row, so its own four columns
		// share that width.
		pnlOrderDate.setData("name", "pnlOrderDate"); //$NON-NLS-1$
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.verticalAlignment = GridData.FILL;
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.horizontalSpan = 3;
		pnlOrderDate.setLayoutData(gridData18);
		gridLayout2.marginHeight = 0;
		gridLayout2.marginWidth = 0;
		pnlOrderDate.setLayout(gridLayout2);

		// Cell trace: row one holds the expiration label, the From label, the From text and the
		// From button in columns one to four. In row two, column one is still taken by the two-row
		// label, so the To label, To text and To button land in columns two to four, under their
		// From counterparts.
		createLblExpirationDate();

		createLblFromDate();
		createTxtFromDate();
		createBttnFromDateCalendar();
		createLblToDate();
		createTxtToDate();
		createBttnToDateCalendar();
	}

	private void createBttnToDateCalendar() {
		GridData gridData26 = new GridData();
		btnToDateCalendar = new Button(pnlOrderDate, SWT.PUSH);
		// Both calendar buttons use the DateLookup image from the platform image registry and set
		// no text.
		btnToDateCalendar.setImage(YRCPlatformUI.getImage("DateLookup"));
		gridData26.horizontalAlignment = GridData.CENTER;
		// A fixed hint of 17 pixels wide and 19 high, the same for both calendar buttons, so they
		// stay small in the fourth column.
		gridData26.heightHint = 19;
		gridData26.widthHint = 17;
		btnToDateCalendar.setLayoutData(gridData26);
		
		SelectionListener btnToDateCalendarSelectionListener = new SelectionListener() 
		{
			public void widgetSelected(SelectionEvent e) {
				// Only a plain click is passed to the helper. Default selection does nothing for
				// the calendar buttons.
				helper.widgetSelected(e, "btnToDateCalendar");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		btnToDateCalendar.addSelectionListener(btnToDateCalendarSelectionListener);
		// The selection listener is also stored under "yrc:validationSet" on the button.
		btnToDateCalendar.setData("yrc:validationSet", btnToDateCalendarSelectionListener); 
	}

	private void createTxtToDate() {
		GridData gridData25 = new GridData();
		// Single-line bordered field. It sits in the third column of the second row, after the
		// spanning expiration label in column one and the To label in column two.
		txtToDate = new Text(pnlOrderDate, SWT.BORDER);
		gridData25.horizontalAlignment = GridData.FILL;
		gridData25.verticalAlignment = GridData.BEGINNING;
		// Both date text fields grab horizontal space, so the third column takes the panel's spare
		// width and the calendar buttons stay narrow in the fourth.
		gridData25.grabExcessHorizontalSpace = true;
		txtToDate.setLayoutData(gridData25);
		SelectionListener txtToDateSelectionListener = new SelectionListener() 
			{
				public void widgetSelected(SelectionEvent e) {
					
				}
				public void widgetDefaultSelected(SelectionEvent e) {
					// For text fields and combos, only default selection (such as Enter in a text
					// field) reaches the helper. Plain selection is ignored.
					helper.widgetDefaultSelected(e, "txtToDate");
				}
			};
		txtToDate.addSelectionListener(txtToDateSelectionListener);
	}

	private void createLblToDate() {
		GridData gridData24 = new GridData();
		lblToDate = new Label(pnlOrderDate, SWT.LEFT);
		// Aligned to the top of its row, like the From label and the expiration label, so all
		// three labels start at the same height as the text fields.
		gridData24.verticalAlignment = GridData.BEGINNING;
		lblToDate.setLayoutData(gridData24);
		lblToDate.setText("QU_To");

	}

	private void createBttnFromDateCalendar() {
		GridData gridData22 = new GridData();
		btnFromDateCalendar = new Button(pnlOrderDate, SWT.PUSH);
		btnFromDateCalendar.setImage(YRCPlatformUI.getImage("DateLookup"));
		gridData22.horizontalAlignment = GridData.CENTER;
		gridData22.heightHint = 19;
		gridData22.widthHint = 17;
		btnFromDateCalendar.setLayoutData(gridData22);
		SelectionListener btnFromDateCalendarSelectionListener = new SelectionListener() 
			{
				public void widgetSelected(SelectionEvent e) {
					// A plain click on the From button reaches the helper under
					// "btnFromDateCalendar", in the same way as the To button.
					helper.widgetSelected(e, "btnFromDateCalendar");
				}
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			};
		btnFromDateCalendar.addSelectionListener(btnFromDateCalendarSelectionListener);
		btnFromDateCalendar.setData("yrc:validationSet", btnFromDateCalendarSelectionListener); 
	}

	private void createTxtFromDate() {
		GridData gridData21 = new GridData();
		// Third column of the first row, directly above txtToDate.
		txtFromDate = new Text(pnlOrderDate, SWT.BORDER);
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.verticalAlignment = GridData.BEGINNING;
		gridData21.grabExcessHorizontalSpace = true;
		txtFromDate.setLayoutData(gridData21);
		SelectionListener txtFromDateSelectionListener = new SelectionListener() 
		{
			public void widgetSelected(SelectionEvent e) {
				
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				// Default selection, such as Enter, in the From field reaches the helper under
				// "txtFromDate". Typing alone raises no call from this class.
				helper.widgetDefaultSelected(e, "txtFromDate");
			}
		};
		txtFromDate.addSelectionListener(txtFromDateSelectionListener);
		
		
	}

	private void createLblFromDate() {
		GridData gridData19 = new GridData();
		lblFromDate = new Label(pnlOrderDate, SWT.LEFT);
		gridData19.verticalAlignment = GridData.BEGINNING;
		lblFromDate.setLayoutData(gridData19);
		lblFromDate.setText("QU_From");

	}

	private void createLblExpirationDate() {
		GridData gridData28 = new GridData();
		lblExpirationDate = new Label(pnlOrderDate, SWT.LEFT);
		gridData28.verticalAlignment = GridData.BEGINNING;
		// This label also grabs horizontal space, so GridLayout splits the spare width evenly
		// between the first and third columns. With 100 spare pixels, each gets 50.
		gridData28.grabExcessHorizontalSpace = true;
		// A vertical span of 2 keeps the label beside both the From and To rows.
		gridData28.verticalSpan = 2;
		lblExpirationDate.setLayoutData(gridData28);
		
		lblExpirationDate.setText("QU_Expiration_Date");
		
		
	}

	private void createTxtPhoneNo() {
		GridData gridData38 = new GridData();
		// Created after its label, so it fills the second and third columns of the phone row.
		txtPhoneNo = new Text(pnlAdvancedSearchCriteriaBody, SWT.BORDER);
		gridData38.horizontalAlignment = GridData.FILL; 
		// Grabbing here widens the two columns it spans. The customer ID and email fields above
		// grab the same columns.
		gridData38.grabExcessHorizontalSpace = true; 
		// Spans the two columns left after the label in the three-column advanced body.
		gridData38.horizontalSpan = 2; 
		txtPhoneNo.setLayoutData(gridData38);
		
		SelectionListener txtPhoneNoSelectionListener = new SelectionListener() 
		{
			public void widgetSelected(SelectionEvent e) {
				
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				// Default selection in the phone field goes to the helper under "txtPhoneNo", the
				// same as the other text fields.
				helper.widgetDefaultSelected(e, "txtPhoneNo");
			}
		};
		txtPhoneNo.addSelectionListener(txtPhoneNoSelectionListener);
		
		
	}

	private void createLblPhoneNo() {
		GridData gridData37 = new GridData();
		lblPhoneNo = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		// Centered vertically beside its single-line text field. The three customer labels use the
		// same setting.
		gridData37.verticalAlignment = SWT.CENTER;
		lblPhoneNo.setLayoutData(gridData37);
		lblPhoneNo.setText("QU_Customer_Phone_#");
	}

	private void createTxtEmail() {
		GridData gridData36 = new GridData();
		// Second row of the advanced body, after its label.
		txtEmail = new Text(pnlAdvancedSearchCriteriaBody, SWT.BORDER);
		gridData36.horizontalAlignment = GridData.FILL; 
		gridData36.grabExcessHorizontalSpace = true; 
		gridData36.horizontalSpan = 2; 
		txtEmail.setLayoutData(gridData36);
		
		SelectionListener txtEmailSelectionListener = new SelectionListener() 
		{
			public void widgetSelected(SelectionEvent e) {
				
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				// Passed on only on default selection, under "txtEmail".
				helper.widgetDefaultSelected(e, "txtEmail");
			}
		};
		txtEmail.addSelectionListener(txtEmailSelectionListener);
		
		
		
		
		
	}

	private void createLblEmail() {
		GridData gridData35 = new GridData();
		lblEmail = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		gridData35.verticalAlignment = SWT.CENTER; 
		lblEmail.setLayoutData(gridData35);
		lblEmail.setText("QU_Customer_Email_Start_With");
	
	}

	private void createTxtCustomerID() {
		GridData gridData34 = new GridData();
		// First row of the advanced body, after its label, spanning the remaining two columns.
		txtCustomerID = new Text(pnlAdvancedSearchCriteriaBody, SWT.BORDER);
		gridData34.horizontalAlignment = GridData.FILL; 
		gridData34.grabExcessHorizontalSpace = true; 
		gridData34.horizontalSpan = 2; 
		txtCustomerID.setLayoutData(gridData34);
		
		SelectionListener txtCustomerIDSelectionListener = new SelectionListener() 
		{
			public void widgetSelected(SelectionEvent e) {
				
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtCustomerID");
			}
		};
		txtCustomerID.addSelectionListener(txtCustomerIDSelectionListener);
		
	}

	private void createLblCustomerID() {
		GridData gridData33 = new GridData();
		lblCustomerID = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		gridData33.verticalAlignment = SWT.CENTER; 
		lblCustomerID.setLayoutData(gridData33);
		// The label text is set to the literal string given here; this class does no lookup on it.
		lblCustomerID.setText("QU_Customer_ID");
	
	
	}

	private void createPnlAdvancedSearchCriteriaTitle() {
		GridData gridData32 = new GridData();
		// One column, holding only the title label.
		GridLayout gridLayout3 = new GridLayout(1, false);
		pnlAdvancedSearchCriteriaTitle = new Composite(
				pnlAdvancedSearchCriteria, SWT.NONE);
		pnlAdvancedSearchCriteriaTitle
				.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteriaTitle.setData("name",
				"pnlAdvancedSearchCriteriaTitle"); 
		gridData32.horizontalAlignment = GridData.FILL; 
		gridData32.verticalAlignment = GridData.FILL; 
		gridData32.grabExcessHorizontalSpace = true; 
		pnlAdvancedSearchCriteriaTitle.setLayoutData(gridData32);
		
		pnlAdvancedSearchCriteriaTitle.setData("yrc:customType",
				"PanelHeader"); 
		gridLayout3.horizontalSpacing = 2; 
		gridLayout3.verticalSpacing = 2; 
		gridLayout3.marginHeight = 2; 
		gridLayout3.marginWidth = 2; 
		pnlAdvancedSearchCriteriaTitle.setLayout(gridLayout3);
		lblAdvancedSearchCriteriaTitle = new Label(
				pnlAdvancedSearchCriteriaTitle, SWT.LEFT);
		// A fresh GridData for the label. SWT layout data is not to be shared between controls,
		// and the earlier object already belongs to the title panel.
		gridData32 = new GridData();
		gridData32.verticalAlignment = SWT.CENTER; 
		lblAdvancedSearchCriteriaTitle.setLayoutData(gridData32);
		lblAdvancedSearchCriteriaTitle.setData("yrc:customType",
				"PanelHeader"); 
		lblAdvancedSearchCriteriaTitle.setText("Advanced_Search_Criteria");
	}

	private void createPnlBasicSearchCriteria() {
		GridData gridData11 = new GridData();
		GridLayout gridLayout = new GridLayout(1, false);
		pnlBasicSearchCriteria = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlBasicSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteria.setData("name", "pnlBasicSearchCriteria"); //$NON-NLS-1$
		gridData11.horizontalAlignment = GridData.FILL;
		// Aligned to the top of its cell, so a taller advanced panel beside it does not stretch
		// this one.
		gridData11.verticalAlignment = GridData.BEGINNING;
		gridData11.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriteria.setLayoutData(gridData11);
		gridLayout.verticalSpacing = 1;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;
		pnlBasicSearchCriteria.setLayout(gridLayout);
		pnlBasicSearchCriteria.addPaintListener(new PaintListener() 
		{
			public void paintControl(PaintEvent e) 
			{
				// Repaints of this panel go to the helper under "pnlBasicSearchCriteria".
				helper.paintControl(e, "pnlBasicSearchCriteria");
			}
		});
		
		createPnlBasicSearchCriteriaTitle();
		createPnlBasicSearchCriteriaBody();
	}

	private void createPnlBasicSearchCriteriaBody() {
		GridData gridData22 = new GridData();
		// Three columns: label, query-type combo, text field. The four rows below fill it with
		// exactly twelve controls.
		GridLayout gridLayout1 = new GridLayout(3, false);
		pnlBasicSearchCriteriaBody = new Composite(pnlBasicSearchCriteria,
				SWT.NONE);
		pnlBasicSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteriaBody.setData("name",
				"pnlBasicSearchCriteriaBody"); 
		gridData22.horizontalAlignment = GridData.FILL; 
		gridData22.verticalAlignment = GridData.FILL; 
		gridData22.grabExcessHorizontalSpace = true; 
		gridData22.grabExcessVerticalSpace = true; 
		pnlBasicSearchCriteriaBody.setLayoutData(gridData22);
		pnlBasicSearchCriteriaBody.setLayout(gridLayout1);

		// Each row is label, query-type combo and text, in order, to fill the three-column grid.
		// Changing the order of these calls shifts the controls into the wrong cells.
		createLblQuoteName();
		createCmbQuoteNameQryType();
		createTxtQuoteName();
		createLblQuoteNo();
		createCmbOrderNoQryTypes();
		createTxtQuoteNo();
		createLblLastName();
		createCmbLastNameQryType();
		createTxtLastName();
		createLblFirstName();
		createCmbFirstNameQryType();
		createTxtFirstName();
		
		
			
	}

	private void createTxtFirstName() {
		GridData gridData29 = new GridData();
		
		// Third column of the last row. Like the other three text fields it grabs spare width, so
		// the text column widens while the label and combo columns keep their preferred widths.
		txtFirstName = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		gridData29.horizontalAlignment = GridData.FILL; 
		gridData29.grabExcessHorizontalSpace = true; 
		txtFirstName.setLayoutData(gridData29);
		
		SelectionListener txtFirstNameSelectionListener = new SelectionListener() 
		{
			public void widgetSelected(SelectionEvent e) {
				
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtFirstName");
			}
		};
		txtFirstName.addSelectionListener(txtFirstNameSelectionListener);
	}

	private void createCmbFirstNameQryType() {
		// FILL without grab: the combo fills the second column, which is as wide as the widest
		// preferred width among the four query-type combos.
		cmbFirstNameQryType = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData gridData29 = new GridData();
		gridData29.horizontalAlignment = GridData.FILL; 
		cmbFirstNameQryType.setLayoutData(gridData29);
		
		SelectionListener cmbFirstNameQryTypeSelectionListener = new SelectionListener() 
		{
			public void widgetSelected(SelectionEvent e) {
				
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				// Changing the match type by picking an item raises nothing here; only default
				// selection reaches the helper, under "cmbFirstNameQryType".
				helper.widgetDefaultSelected(e, "cmbFirstNameQryType");
			}
		};
		cmbFirstNameQryType.addSelectionListener(cmbFirstNameQryTypeSelectionListener);
	}

	private void createLblFirstName() {
		GridData gridData28 = new GridData();
		
		lblFirstName = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		gridData28.verticalAlignment = SWT.CENTER; 
		lblFirstName.setLayoutData(gridData28);
		
		// Fourth row, first column.
		lblFirstName.setText("QU_Customer_First_Name");
		
	}

	private void createTxtLastName() {
		GridData gridData27 = new GridData();
		
		// Third column of the third row. Default selection in it reaches the helper under
		// "txtLastName".
		txtLastName = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		gridData27.horizontalAlignment = GridData.FILL; 
		gridData27.grabExcessHorizontalSpace = true; 
		txtLastName.setLayoutData(gridData27);
		
		SelectionListener txtLastNameSelectionListener = new SelectionListener() 
		{
			public void widgetSelected(SelectionEvent e) {
				
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtLastName");
			}
		};
		txtLastName.addSelectionListener(txtLastNameSelectionListener);		
	}

	private void createCmbLastNameQryType() {
		// Second column of the third row. Its list is the same query-type list as the other three
		// combos.
		cmbLastNameQryType = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData gridData27 = new GridData();
		gridData27.horizontalAlignment = GridData.FILL; 
		cmbLastNameQryType.setLayoutData(gridData27);
		
		SelectionListener cmbLastNameQryTypeSelectionListener = new SelectionListener() 
		{
			public void widgetSelected(SelectionEvent e) {
				
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbLastNameQryType");
			}
		};
		cmbLastNameQryType.addSelectionListener(cmbLastNameQryTypeSelectionListener);
	}

	private void createLblLastName() {
		GridData gridData25 = new GridData();
		
		lblLastName = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		gridData25.verticalAlignment = SWT.CENTER; 
		lblLastName.setLayoutData(gridData25);
		lblLastName.setText("QU_Customer_Last_Name");
		
	}

	private void createTxtQuoteNo() {
		GridData gridData24 = new GridData();
		
		// Third column of the second row.
		txtQuoteNo = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		gridData24.horizontalAlignment = GridData.FILL; 
		gridData24.grabExcessHorizontalSpace = true; 
		txtQuoteNo.setLayoutData(gridData24);
		
		SelectionListener txtQuoteNoSelectionListener = new SelectionListener() 
		{
			public void widgetSelected(SelectionEvent e) {
				
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtQuoteNo");
			}
		};
		txtQuoteNo.addSelectionListener(txtQuoteNoSelectionListener);		
		
		
	}

	private void createCmbOrderNoQryTypes() {
		// Second column of the second row, paired with the quote-number label and text. Its
		// binding writes OrderNoQryType.
		cmbOrderNoQryTypes = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData gridData24 = new GridData();
		gridData24.horizontalAlignment = GridData.FILL; 
		cmbOrderNoQryTypes.setLayoutData(gridData24);
		
		SelectionListener cmbOrderNoQryTypesSelectionListener = new SelectionListener() 
		{
			public void widgetSelected(SelectionEvent e) {
				
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbOrderNoQryTypes");
			}
		};
		cmbOrderNoQryTypes.addSelectionListener(cmbOrderNoQryTypesSelectionListener);
	}

	private void createLblQuoteNo() {
		GridData gridData22 = new GridData();
		
		lblQuoteNo = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		gridData22.verticalAlignment = SWT.CENTER; 
		lblQuoteNo.setLayoutData(gridData22);
		lblQuoteNo.setText("QU_Quote_No");
		
	}

	private void createTxtQuoteName() {
		GridData gridData27 = new GridData();
		
		// Third column of the first row, after the quote-name label and its query-type combo.
		txtQuoteName = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		gridData27.horizontalAlignment = GridData.FILL; 
		gridData27.grabExcessHorizontalSpace = true; 
		txtQuoteName.setLayoutData(gridData27);
		
		SelectionListener txtQuoteNameSelectionListener = new SelectionListener() 
		{
			public void widgetSelected(SelectionEvent e) {
				
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtQuoteName");
			}
		};
		txtQuoteName.addSelectionListener(txtQuoteNameSelectionListener);
	}

	private void createCmbQuoteNameQryType() {
		// First combo in the body, in the second column of row one.
		cmbQuoteNameQryType = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData gridData24 = new GridData();
		gridData24.horizontalAlignment = GridData.FILL; 
		cmbQuoteNameQryType.setLayoutData(gridData24);
		
		SelectionListener cmbQuoteNameQryTypeSelectionListener = new SelectionListener() 
		{
			public void widgetSelected(SelectionEvent e) {
				
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbQuoteNameQryType");
			}
		};
		cmbQuoteNameQryType.addSelectionListener(cmbQuoteNameQryTypeSelectionListener);
		
	}

	private void createLblQuoteName() {
		GridData gridData21 = new GridData();
		
		// Created first in the body, so it sits in row one, column one.
		lblQuoteName = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		gridData21.verticalAlignment = SWT.CENTER; 
		lblQuoteName.setLayoutData(gridData21);
		lblQuoteName.setText("QU_Quote_Name");
		
	}

	private void createPnlBasicSearchCriteriaTitle() {
		GridData gridData20 = new GridData();

		GridLayout gridLayout1 = new GridLayout(1, false);
		pnlBasicSearchCriteriaTitle = new Composite(pnlBasicSearchCriteria,
				SWT.NONE);
		pnlBasicSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteriaTitle.setData("name",
				"pnlBasicSearchCriteriaTitle"); 
		gridData20.horizontalAlignment = GridData.FILL; 
		gridData20.verticalAlignment = GridData.FILL; 
		gridData20.grabExcessHorizontalSpace = true; 
		pnlBasicSearchCriteriaTitle.setLayoutData(gridData20);
		pnlBasicSearchCriteriaTitle.setData("yrc:customType",
				"PanelHeader"); 
		gridLayout1.horizontalSpacing = 2; 
		gridLayout1.verticalSpacing = 2; 
		gridLayout1.marginHeight = 2; 
		gridLayout1.marginWidth = 2; 
		pnlBasicSearchCriteriaTitle.setLayout(gridLayout1);
		lblBasicSearchCriteriaTitle = new Label(pnlBasicSearchCriteriaTitle,
				SWT.LEFT);
		// A new GridData for the label, for the same reason as in the advanced title: the earlier
		// object already lays out the title panel.
		gridData20 = new GridData();
		gridData20.verticalAlignment = SWT.CENTER; 
		lblBasicSearchCriteriaTitle.setLayoutData(gridData20);
		lblBasicSearchCriteriaTitle.setData("yrc:customType",
				"PanelHeader"); 
		lblBasicSearchCriteriaTitle.setText("Basic_Search_Criteria");

	}

	private void createCmpstEnterpriseCode() {
		GridData gridData9 = new GridData();
		// Two columns: the enterprise label, then the combo.
		GridLayout gridLayout = new GridLayout(2, false);
		cmpstEnterpriseCode = new Composite(pnlSearchCriteria, SWT.NONE);
		cmpstEnterpriseCode.setBackgroundMode(SWT.INHERIT_NONE);
		// Hidden and excluded from the start, so the two-column criteria grid begins with the
		// basic and advanced panels.
		cmpstEnterpriseCode.setVisible(false);
		cmpstEnterpriseCode.setData("name", "cmpstEnterpriseCode"); 
		gridData9.horizontalAlignment = GridData.FILL; 
		gridData9.verticalAlignment = SWT.CENTER; 
		gridData9.grabExcessHorizontalSpace = true; 
		gridData9.horizontalSpan = 2; 
		gridData9.exclude = true;
		cmpstEnterpriseCode.setLayoutData(gridData9);
		// No top or bottom margin, so if the panel is shown the row is no taller than the combo.
		gridLayout.marginHeight = 0; 
		cmpstEnterpriseCode.setLayout(gridLayout);
		
		createLblEnterprise();
		createCmbEnterprise();
	}

	private void createCmbEnterprise() {
		GridData gridData8 = new GridData();
		
		// READ_ONLY; the items are Organization entries from getOrganizationList_output, as bound
		// in setBindingForComponents.
		cmbEnterprise = new Combo(cmpstEnterpriseCode, SWT.READ_ONLY);
		gridData8.horizontalAlignment = GridData.FILL; 
		cmbEnterprise.setLayoutData(gridData8);
		
		SelectionListener cmbEnterpriseSelectionListener = new SelectionListener() 
			{
				public void widgetSelected(SelectionEvent e) {
					
				}
				public void widgetDefaultSelected(SelectionEvent e) {
					helper.widgetDefaultSelected(e, "cmbEnterprise");
				}
			};
		cmbEnterprise.addSelectionListener(cmbEnterpriseSelectionListener);
		
	}

	private void createLblEnterprise() {
		GridData gridData7 = new GridData();
		
		lblEnterprise = new Label(cmpstEnterpriseCode, SWT.LEFT);
		// Right-aligned in its cell, so the label sits next to the combo.
		gridData7.horizontalAlignment = SWT.END; 
		gridData7.verticalAlignment = SWT.CENTER; 
		lblEnterprise.setLayoutData(gridData7);
		lblEnterprise.setText("QU_Enterprise");
		
	}

	/**
	 * Attaches binding data to each control under fixed keys, such as "YRCButtonBindingDefination"
	 * and "YRCLabelBindingDefinition", spelled exactly as written here. Each one is then passed to
	 * the helper for extra attributes. It runs between screenInitialized and bindingRegistered in
	 * the constructor.
	 */
	public void setBindingForComponents(){
		// Each push-button binding gets a name, an enabled action handler and an action id. Every
		// id here is a package-qualified action name.
		YRCButtonBindingData bttnSelectbd = new YRCButtonBindingData();
		bttnSelectbd.setName("bttnSelect");
		bttnSelectbd.setActionHandlerEnabled(true);
		bttnSelectbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.actions.YCDViewQuoteDetailsSelectAction");
		// The Select and Close buttons are bound even though their container starts out invisible
		// and excluded.
		bttnSelect.setData("YRCButtonBindingDefination", bttnSelectbd);
		// Once the binding is stored on the control, the helper receives the same binding object
		// and the control's name, so it can add attributes before bindingRegistered is called.
		// Every binding below follows this pattern.
		helper.setAdditionalButtonBindingAttributes(bttnSelectbd, "bttnSelect");
		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose");
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.actions.YCDQuoteSearchCloseAction");
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");
		YRCButtonBindingData btnSearchbd = new YRCButtonBindingData();
		btnSearchbd.setName("btnSearch");
		btnSearchbd.setActionHandlerEnabled(true);
		// The Search button is bound to the search action. Together with the order-by combos it
		// forms the middle row of the screen.
		btnSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.actions.YCDQuoteSearchAction");
		btnSearch.setData("YRCButtonBindingDefination", btnSearchbd);
		helper.setAdditionalButtonBindingAttributes(btnSearchbd, "btnSearch");
		YRCButtonBindingData btnResetbd = new YRCButtonBindingData();
		btnResetbd.setName("btnReset");
		btnResetbd.setActionHandlerEnabled(true);
		btnResetbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.actions.YCDQuoteSearchResetAction");
		btnReset.setData("YRCButtonBindingDefination", btnResetbd);
		helper.setAdditionalButtonBindingAttributes(btnResetbd, "btnReset");
		// Label bindings set only a name. The one exception in this class is the icon label, which
		// also turns on image binding.
		YRCLabelBindingData lblOrderBybd = new YRCLabelBindingData();
		lblOrderBybd.setName("lblOrderBy");
		lblOrderBy.setData("YRCLabelBindingDefinition", lblOrderBybd);
		helper.setAdditionalLabelBindingAttributes(lblOrderBybd, "lblOrderBy");
		YRCComboBindingData cmbOrderBybd = new YRCComboBindingData();
		cmbOrderBybd.setName("cmbOrderBy");
		// The order-by choice is read from SearchCriteria and written into the getQuoteList_input
		// request. The list comes from the OrderBy model, each item's code comes from @Value, and
		// its description from @Name.
		cmbOrderBybd.setSourceBinding("SearchCriteria:/Order/OrderBy/Attribute/@Name");
		cmbOrderBybd.setTargetBinding("getQuoteList_input:/Order/OrderBy/Attribute/@Name");
		cmbOrderBybd.setCodeBinding("@Value");
		// One combo item per Attribute element under OrderBy/Attributes. The item's code is its
		// @Value and the text shown is its @Name.
		cmbOrderBybd.setListBinding("OrderBy:/OrderBy/Attributes/Attribute");
		cmbOrderBybd.setDescriptionBinding("@Name");
		// Both order-by combos are mandatory and bundle driven.
		cmbOrderBybd.setMandatory(true);
		cmbOrderBybd.setBundleDriven(true);
		cmbOrderBy.setData("YRCComboBindingDefination", cmbOrderBybd);
		helper.setAdditionalComboBindingAttributes(cmbOrderBybd, "cmbOrderBy");
		YRCComboBindingData cmbOrderByDirectionbd = new YRCComboBindingData();
		cmbOrderByDirectionbd.setName("cmbOrderByDirection");
		// The direction combo writes @Desc on the same OrderBy/Attribute element whose @Name
		// cmbOrderBy writes, so the two combos together make one sort key in the request.
		cmbOrderByDirectionbd.setSourceBinding("SearchCriteria:/Order/OrderBy/Attribute/@Desc");
		cmbOrderByDirectionbd.setTargetBinding("getQuoteList_input:/Order/OrderBy/Attribute/@Desc");
		// Unlike cmbOrderBy, the code and description bindings here carry no '@'.
		cmbOrderByDirectionbd.setCodeBinding("Value");
		// One item per Direction element under OrderBy/Directions.
		cmbOrderByDirectionbd.setListBinding("OrderBy:/OrderBy/Directions/Direction");
		cmbOrderByDirectionbd.setDescriptionBinding("Name");
		cmbOrderByDirectionbd.setMandatory(true);
		cmbOrderByDirectionbd.setBundleDriven(true);
		cmbOrderByDirection.setData("YRCComboBindingDefination", cmbOrderByDirectionbd);
		helper.setAdditionalComboBindingAttributes(cmbOrderByDirectionbd, "cmbOrderByDirection");
		YRCTableBindingData tblSearchResultsbd = new YRCTableBindingData();
		tblSearchResultsbd.setName("tblSearchResults");
		// One table row per Order element in getQuoteList_output. The attribute bindings below are
		// read relative to that element.
		tblSearchResultsbd.setSourceBinding("getQuoteList_output:OrderList/Order");
		// There are seven column bindings, one for each TableColumn created in
		// createTblSearchResults and in the same order. Adding or removing a column means changing
		// both places and both array sizes.
		YRCTblClmBindingData[] tblSearchResultsClmBd = new YRCTblClmBindingData[7];
		// No cell editor entries are ever assigned, so every element stays null.
		String[] tblSearchResultsEditors = new String[7];
		// Index into both arrays. It is incremented after each of the seven column entries, so it
		// runs from 0 to 6 while filling and ends at 7, the array length.
		int tblSearchResultsCounter=0;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		// The zero-width placeholder column is bound with no attribute and marked not visible.
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("YCDQuoteSearchtblClmnHolder");
		// Filtering is requested on all seven columns, including the placeholder and the approval
		// column. Sorting is requested on the other five only.
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setVisible(false);
		tblSearchResultsCounter++;

		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("clmQuoteName");
		// Reads @OrderName from each Order row. Quote_Name is the column binding, and the target
		// path points into an OrderList model.
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@OrderName");
		tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Quote_Name");
		tblSearchResultsClmBd[tblSearchResultsCounter].setTargetAttributeBinding("OrderList:/OrderList/Order/@OrderName");
		tblSearchResultsCounter++;

		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("YCDQuoteSearchtblClmnCustomerName");
		// This column takes two attributes separated by ';'. They are combined through the key
		// that follows, and sorting uses only the first name.
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@CustomerFirstName;@CustomerLastName");
		tblSearchResultsClmBd[tblSearchResultsCounter].setKey("Customer_Name_Display_Format");
		tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setSortBinding("@CustomerFirstName");
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Customer_Name");
		tblSearchResultsCounter++;

		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("clmOwner");
		// A relative path below the Order element, so the owner's user name is read from the
		// nested Opportunity/OwnerUser element of each row.
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("Opportunity/OwnerUser/@Username");
		tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Quote_Owner");
		tblSearchResultsClmBd[tblSearchResultsCounter].setTargetAttributeBinding("OrderList:/OrderList/Order/@CustomerLastName");
		tblSearchResultsCounter++;

		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("clmStatus");
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@Status");
		tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Status");
		tblSearchResultsClmBd[tblSearchResultsCounter].setTargetAttributeBinding("OrderList:/OrderList/Order/@Status");
		// The shown status text comes from the helper. Each time the cell text is needed, it
		// receives the row's Element and the column name "clmStatus".
		tblSearchResultsClmBd[tblSearchResultsCounter].setLabelProvider(
				new IYRCTableColumnTextProvider() {
					@Override
					public String getColumnText(Element element) {
						return helper.getColumnText(element, "clmStatus");
					}
		});
		tblSearchResultsCounter++;

		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("YCDQuoteSearchtblClmnApproval");
		// The approval column is bound to the order header key but shows no text, because
		// setIgnoreText is set. It is the 25-pixel, non-resizable column.
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@OrderHeaderKey");
		tblSearchResultsClmBd[tblSearchResultsCounter].setIgnoreText(true);
		// Filtering is requested here too, although the column shows no text and has no sort.
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsCounter++;

		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("clmQuoteExpirationDate");
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@ExpirationDate");
		tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Quote_Expiration_Date");
		// Same arrangement as the status column: the helper produces the shown expiration text
		// from the row element.
		tblSearchResultsClmBd[tblSearchResultsCounter].setLabelProvider(
				new IYRCTableColumnTextProvider() {
					@Override
					public String getColumnText(Element element) {
						return helper.getColumnText(element, "clmQuoteExpirationDate");
					}
		});
		tblSearchResultsCounter++;

		// Handed over only after all seven slots are filled. A slot left unfilled would be passed
		// on as null.
		tblSearchResultsbd.setTblClmBindings(tblSearchResultsClmBd);
		tblSearchResultsbd.setCellTypes(tblSearchResultsEditors);
		// Sorting and filtering are turned on for the table as a whole as well as per column, and
		// default sort is on.
		tblSearchResultsbd.setSortRequired(true);
		tblSearchResultsbd.setFilterReqd(true);
		tblSearchResultsbd.setDefaultSort(true);

		// Source model attributes are copied into the table model.
		tblSearchResultsbd.setCopySourceModelAttributes(true);
		tblSearchResults.setData("YRCTableBindingDefination", tblSearchResultsbd);
		helper.setAdditionalTableBindingAttributes(tblSearchResultsbd, "tblSearchResults");
		YRCLabelBindingData lblResultsTitlebd = new YRCLabelBindingData();
		lblResultsTitlebd.setName("lblResultsTitle");
		lblResultsTitle.setData("YRCLabelBindingDefinition", lblResultsTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblResultsTitlebd, "lblResultsTitle");
		YRCLabelBindingData lblSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblSearchCriteriaTitlebd.setName("lblSearchCriteriaTitle");
		lblSearchCriteriaTitle.setData("YRCLabelBindingDefinition", lblSearchCriteriaTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblSearchCriteriaTitlebd, "lblSearchCriteriaTitle");
		YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
		lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");
		// Image binding is turned on only for this label, the one that starts with the CollapseUp
		// image.
		lblExpandCollapseIconbd.setImageBinding(true);
		lblExpandCollapseIcon.setData("YRCLabelBindingDefinition", lblExpandCollapseIconbd);
		helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIconbd, "lblExpandCollapseIcon");
		YRCLabelBindingData lblCustomerIDbd = new YRCLabelBindingData();
		lblCustomerIDbd.setName("lblCustomerID");
		lblCustomerID.setData("YRCLabelBindingDefinition", lblCustomerIDbd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerIDbd, "lblCustomerID");
		YRCTextBindingData txtCustomerIDbd = new YRCTextBindingData();
		txtCustomerIDbd.setName("txtCustomerID");
		// Text bindings pair a target path in the getQuoteList_input request with a source path in
		// SearchCriteria. Here both address the BillToID attribute.
		txtCustomerIDbd.setTargetBinding("getQuoteList_input:/Order/@BillToID");
		txtCustomerIDbd.setSourceBinding("SearchCriteria:Order/@BillToID");
		txtCustomerID.setData("YRCTextBindingDefination", txtCustomerIDbd);
		helper.setAdditionalTextBindingAttributes(txtCustomerIDbd, "txtCustomerID");
		YRCLabelBindingData lblEmailbd = new YRCLabelBindingData();
		lblEmailbd.setName("lblEmail");
		lblEmail.setData("YRCLabelBindingDefinition", lblEmailbd);
		helper.setAdditionalLabelBindingAttributes(lblEmailbd, "lblEmail");
		YRCTextBindingData txtEmailbd = new YRCTextBindingData();
		txtEmailbd.setName("txtEmail");
		// Email input is written to @CustomerEMailID in the request and read from the same
		// attribute in SearchCriteria.
		txtEmailbd.setTargetBinding("getQuoteList_input:/Order/@CustomerEMailID");
		txtEmailbd.setSourceBinding("SearchCriteria:/Order/@CustomerEMailID");
		txtEmail.setData("YRCTextBindingDefination", txtEmailbd);
		helper.setAdditionalTextBindingAttributes(txtEmailbd, "txtEmail");
		YRCLabelBindingData lblPhoneNobd = new YRCLabelBindingData();
		lblPhoneNobd.setName("lblPhoneNo");
		lblPhoneNo.setData("YRCLabelBindingDefinition", lblPhoneNobd);
		helper.setAdditionalLabelBindingAttributes(lblPhoneNobd, "lblPhoneNo");
		YRCTextBindingData txtPhoneNobd = new YRCTextBindingData();
		txtPhoneNobd.setName("txtPhoneNo");
		// The phone number follows the same pattern, using @CustomerPhoneNo.
		txtPhoneNobd.setTargetBinding("getQuoteList_input:/Order/@CustomerPhoneNo");
		txtPhoneNobd.setSourceBinding("SearchCriteria:/Order/@CustomerPhoneNo");
		txtPhoneNo.setData("YRCTextBindingDefination", txtPhoneNobd);
		helper.setAdditionalTextBindingAttributes(txtPhoneNobd, "txtPhoneNo");
		YRCButtonBindingData YCDQuoteSearchbttnUnfinishedQuotesbd = new YRCButtonBindingData();
		YCDQuoteSearchbttnUnfinishedQuotesbd.setName("YCDQuoteSearchbttnUnfinishedQuotes");
		YCDQuoteSearchbttnUnfinishedQuotesbd.setSourceBinding("SearchCriteria:Order/@OrderComplete");
		// The check box reads and writes OrderComplete in the same way as the text fields pair
		// their source and target paths.
		YCDQuoteSearchbttnUnfinishedQuotesbd.setTargetBinding("getQuoteList_input:/Order/@OrderComplete");
		// The check box maps to OrderComplete, and the value "Y" stands for checked.
		YCDQuoteSearchbttnUnfinishedQuotesbd.setCheckedBinding("Y");
		YCDQuoteSearchbttnUnfinishedQuotes.setData("YRCButtonBindingDefination", YCDQuoteSearchbttnUnfinishedQuotesbd);
		helper.setAdditionalButtonBindingAttributes(YCDQuoteSearchbttnUnfinishedQuotesbd, "YCDQuoteSearchbttnUnfinishedQuotes");
		YRCLabelBindingData lblExpirationDatebd = new YRCLabelBindingData();
		lblExpirationDatebd.setName("lblExpirationDate");
		lblExpirationDate.setData("YRCLabelBindingDefinition", lblExpirationDatebd);
		helper.setAdditionalLabelBindingAttributes(lblExpirationDatebd, "lblExpirationDate");
		YRCLabelBindingData lblFromDatebd = new YRCLabelBindingData();
		lblFromDatebd.setName("lblFromDate");
		lblFromDate.setData("YRCLabelBindingDefinition", lblFromDatebd);
		helper.setAdditionalLabelBindingAttributes(lblFromDatebd, "lblFromDate");
		YRCTextBindingData txtFromDatebd = new YRCTextBindingData();
		txtFromDatebd.setName("txtFromDate");
		txtFromDatebd.setTargetBinding("getQuoteList_input:/Order/@FromExpirationDate");
		// Both date fields use the ExpirationDate data type. From and To fill separate request
		// attributes, giving a range on expiration date.
		txtFromDatebd.setDataType("ExpirationDate");
		txtFromDatebd.setSourceBinding("SearchCriteria:Order/@FromExpirationDate");
		txtFromDate.setData("YRCTextBindingDefination", txtFromDatebd);
		helper.setAdditionalTextBindingAttributes(txtFromDatebd, "txtFromDate");
		// The calendar buttons are bound by name only, with no action id. Their clicks reach the
		// helper through the selection listeners added when they were created.
		YRCButtonBindingData btnFromDateCalendarbd = new YRCButtonBindingData();
		btnFromDateCalendarbd.setName("btnFromDateCalendar");
		btnFromDateCalendar.setData("YRCButtonBindingDefination", btnFromDateCalendarbd);
		helper.setAdditionalButtonBindingAttributes(btnFromDateCalendarbd, "btnFromDateCalendar");
		YRCLabelBindingData lblToDatebd = new YRCLabelBindingData();
		lblToDatebd.setName("lblToDate");
		lblToDate.setData("YRCLabelBindingDefinition", lblToDatebd);
		helper.setAdditionalLabelBindingAttributes(lblToDatebd, "lblToDate");
		YRCTextBindingData txtToDatebd = new YRCTextBindingData();
		txtToDatebd.setName("txtToDate");
		// Mirrors the From field and writes @ToExpirationDate instead. With both fields filled,
		// the request carries a From and To pair for the expiration date.
		txtToDatebd.setTargetBinding("getQuoteList_input:/Order/@ToExpirationDate");
		txtToDatebd.setDataType("ExpirationDate");
		txtToDatebd.setSourceBinding("SearchCriteria:Order/@ToExpirationDate");
		txtToDate.setData("YRCTextBindingDefination", txtToDatebd);
		helper.setAdditionalTextBindingAttributes(txtToDatebd, "txtToDate");
		YRCButtonBindingData btnToDateCalendarbd = new YRCButtonBindingData();
		btnToDateCalendarbd.setName("btnToDateCalendar");
		btnToDateCalendar.setData("YRCButtonBindingDefination", btnToDateCalendarbd);
		helper.setAdditionalButtonBindingAttributes(btnToDateCalendarbd, "btnToDateCalendar");
		YRCLabelBindingData lblAdvancedSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblAdvancedSearchCriteriaTitlebd.setName("lblAdvancedSearchCriteriaTitle");
		lblAdvancedSearchCriteriaTitle.setData("YRCLabelBindingDefinition", lblAdvancedSearchCriteriaTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblAdvancedSearchCriteriaTitlebd, "lblAdvancedSearchCriteriaTitle");
		YRCLabelBindingData lblQuoteNamebd = new YRCLabelBindingData();
		lblQuoteNamebd.setName("lblQuoteName");
		lblQuoteName.setData("YRCLabelBindingDefinition", lblQuoteNamebd);
		helper.setAdditionalLabelBindingAttributes(lblQuoteNamebd, "lblQuoteName");
		YRCComboBindingData cmbQuoteNameQryTypebd = new YRCComboBindingData();
		cmbQuoteNameQryTypebd.setName("cmbQuoteNameQryType");
		cmbQuoteNameQryTypebd.setSourceBinding("SearchCriteria:Order/@OrderNameQryType");
		cmbQuoteNameQryTypebd.setTargetBinding("getQuoteList_input:/Order/@OrderNameQryType");
		// Each query-type combo stores the QueryType value as its code and shows QueryTypeDesc.
		cmbQuoteNameQryTypebd.setCodeBinding("QueryType");
		// All four query-type combos draw their choices from the same getQueryTypeList string
		// query types. The quote-number combo writes its path without the leading '/'.
		cmbQuoteNameQryTypebd.setListBinding("getQueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		cmbQuoteNameQryTypebd.setDescriptionBinding("QueryTypeDesc");
		// Bundle driven like the order-by combos, but not marked mandatory. The same holds for all
		// four query-type combos.
		cmbQuoteNameQryTypebd.setBundleDriven(true);
		cmbQuoteNameQryType.setData("YRCComboBindingDefination", cmbQuoteNameQryTypebd);
		helper.setAdditionalComboBindingAttributes(cmbQuoteNameQryTypebd, "cmbQuoteNameQryType");
		YRCTextBindingData txtQuoteNamebd = new YRCTextBindingData();
		txtQuoteNamebd.setName("txtQuoteName");
		txtQuoteNamebd.setTargetBinding("getQuoteList_input:/Order/@OrderName");
		txtQuoteNamebd.setSourceBinding("SearchCriteria:/Order/@OrderName");
		txtQuoteName.setData("YRCTextBindingDefination", txtQuoteNamebd);
		helper.setAdditionalTextBindingAttributes(txtQuoteNamebd, "txtQuoteName");
		YRCLabelBindingData lblQuoteNobd = new YRCLabelBindingData();
		lblQuoteNobd.setName("lblQuoteNo");
		lblQuoteNo.setData("YRCLabelBindingDefinition", lblQuoteNobd);
		helper.setAdditionalLabelBindingAttributes(lblQuoteNobd, "lblQuoteNo");
		YRCComboBindingData cmbOrderNoQryTypesbd = new YRCComboBindingData();
		cmbOrderNoQryTypesbd.setName("cmbOrderNoQryTypes");
		// Source and target attribute is OrderNoQryType, the match type for the quote number
		// entered beside it.
		cmbOrderNoQryTypesbd.setSourceBinding("SearchCriteria:Order/@OrderNoQryType");
		cmbOrderNoQryTypesbd.setTargetBinding("getQuoteList_input:/Order/@OrderNoQryType");
		cmbOrderNoQryTypesbd.setCodeBinding("QueryType");
		cmbOrderNoQryTypesbd.setListBinding("getQueryTypeList:QueryTypeList/StringQueryTypes/QueryType");
		cmbOrderNoQryTypesbd.setDescriptionBinding("QueryTypeDesc");
		cmbOrderNoQryTypesbd.setBundleDriven(true);
		cmbOrderNoQryTypes.setData("YRCComboBindingDefination", cmbOrderNoQryTypesbd);
		helper.setAdditionalComboBindingAttributes(cmbOrderNoQryTypesbd, "cmbOrderNoQryTypes");
		YRCTextBindingData txtQuoteNobd = new YRCTextBindingData();
		txtQuoteNobd.setName("txtQuoteNo");
		// The quote number is sent as @OrderNo and read from SearchCriteria's Order/@OrderNo.
		txtQuoteNobd.setTargetBinding("getQuoteList_input:/Order/@OrderNo");
		txtQuoteNobd.setSourceBinding("SearchCriteria:Order/@OrderNo");
		txtQuoteNo.setData("YRCTextBindingDefination", txtQuoteNobd);
		helper.setAdditionalTextBindingAttributes(txtQuoteNobd, "txtQuoteNo");
		YRCLabelBindingData lblLastNamebd = new YRCLabelBindingData();
		lblLastNamebd.setName("lblLastName");
		lblLastName.setData("YRCLabelBindingDefinition", lblLastNamebd);
		helper.setAdditionalLabelBindingAttributes(lblLastNamebd, "lblLastName");
		YRCComboBindingData cmbLastNameQryTypebd = new YRCComboBindingData();
		cmbLastNameQryTypebd.setName("cmbLastNameQryType");
		// Match type for the last name, sent as CustomerLastNameQryType next to @CustomerLastName.
		cmbLastNameQryTypebd.setSourceBinding("SearchCriteria:Order/@CustomerLastNameQryType");
		cmbLastNameQryTypebd.setTargetBinding("getQuoteList_input:/Order/@CustomerLastNameQryType");
		cmbLastNameQryTypebd.setCodeBinding("QueryType");
		cmbLastNameQryTypebd.setListBinding("getQueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		cmbLastNameQryTypebd.setDescriptionBinding("QueryTypeDesc");
		cmbLastNameQryTypebd.setBundleDriven(true);
		cmbLastNameQryType.setData("YRCComboBindingDefination", cmbLastNameQryTypebd);
		helper.setAdditionalComboBindingAttributes(cmbLastNameQryTypebd, "cmbLastNameQryType");
		YRCTextBindingData txtLastNamebd = new YRCTextBindingData();
		txtLastNamebd.setName("txtLastName");
		txtLastNamebd.setTargetBinding("getQuoteList_input:/Order/@CustomerLastName");
		txtLastNamebd.setSourceBinding("SearchCriteria:/Order/@CustomerLastName");
		txtLastName.setData("YRCTextBindingDefination", txtLastNamebd);
		helper.setAdditionalTextBindingAttributes(txtLastNamebd, "txtLastName");
		YRCLabelBindingData lblFirstNamebd = new YRCLabelBindingData();
		lblFirstNamebd.setName("lblFirstName");
		lblFirstName.setData("YRCLabelBindingDefinition", lblFirstNamebd);
		helper.setAdditionalLabelBindingAttributes(lblFirstNamebd, "lblFirstName");
		YRCComboBindingData cmbFirstNameQryTypebd = new YRCComboBindingData();
		cmbFirstNameQryTypebd.setName("cmbFirstNameQryType");
		// Match type for the first name, sent as CustomerFirstNameQryType next to
		// @CustomerFirstName.
		cmbFirstNameQryTypebd.setSourceBinding("SearchCriteria:Order/@CustomerFirstNameQryType");
		cmbFirstNameQryTypebd.setTargetBinding("getQuoteList_input:/Order/@CustomerFirstNameQryType");
		cmbFirstNameQryTypebd.setCodeBinding("QueryType");
		cmbFirstNameQryTypebd.setListBinding("getQueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		cmbFirstNameQryTypebd.setDescriptionBinding("QueryTypeDesc");
		cmbFirstNameQryTypebd.setBundleDriven(true);
		cmbFirstNameQryType.setData("YRCComboBindingDefination", cmbFirstNameQryTypebd);
		helper.setAdditionalComboBindingAttributes(cmbFirstNameQryTypebd, "cmbFirstNameQryType");
		YRCTextBindingData txtFirstNamebd = new YRCTextBindingData();
		txtFirstNamebd.setName("txtFirstName");
		txtFirstNamebd.setTargetBinding("getQuoteList_input:/Order/@CustomerFirstName");
		txtFirstNamebd.setSourceBinding("SearchCriteria:/Order/@CustomerFirstName");
		txtFirstName.setData("YRCTextBindingDefination", txtFirstNamebd);
		helper.setAdditionalTextBindingAttributes(txtFirstNamebd, "txtFirstName");
		YRCLabelBindingData lblBasicSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblBasicSearchCriteriaTitlebd.setName("lblBasicSearchCriteriaTitle");
		lblBasicSearchCriteriaTitle.setData("YRCLabelBindingDefinition", lblBasicSearchCriteriaTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblBasicSearchCriteriaTitlebd, "lblBasicSearchCriteriaTitle");
		YRCLabelBindingData lblEnterprisebd = new YRCLabelBindingData();
		lblEnterprisebd.setName("lblEnterprise");
		lblEnterprise.setData("YRCLabelBindingDefinition", lblEnterprisebd);
		helper.setAdditionalLabelBindingAttributes(lblEnterprisebd, "lblEnterprise");
		YRCComboBindingData cmbEnterprisebd = new YRCComboBindingData();
		cmbEnterprisebd.setName("cmbEnterprise");
		// The enterprise combo is bound even though its panel is hidden and excluded, so it still
		// takes part in the search input. Its code and description are both OrganizationCode.
		cmbEnterprisebd.setSourceBinding("SearchCriteria:/Order/@EnterpriseCode");
		cmbEnterprisebd.setTargetBinding("getQuoteList_input:/Order/@EnterpriseCode");
		cmbEnterprisebd.setCodeBinding("OrganizationCode");
		// The list items are the Organization elements in getOrganizationList_output.
		cmbEnterprisebd.setListBinding("getOrganizationList_output:OrganizationList/Organization");
		cmbEnterprisebd.setDescriptionBinding("OrganizationCode");
		// Only this combo is marked localized, and unlike the others it is not marked bundle
		// driven.
		cmbEnterprisebd.setLocalized(true);
		cmbEnterprise.setData("YRCComboBindingDefination", cmbEnterprisebd);
		helper.setAdditionalComboBindingAttributes(cmbEnterprisebd, "cmbEnterprise");
	}

	/**
	 * Changes only whether the control takes input. Its visibility and layout cell stay as they
	 * are; excludeField and showField handle those.
	 */
	void enableField(String ctrlName, boolean enable)
	{
		// Does nothing when the behavior knows no control by this name.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			ctrl.setEnabled(enable);
		}
	}
	
	void excludeField(String ctrlName, boolean exclude)
	{
		// Shows or removes a control from the grid layout by its registered name, and does nothing
		// if no control has that name. Removing is always done. Showing is skipped while the
		// behavior reports the control as an extended control that is hidden, so this call cannot
		// bring back a control that was hidden that way.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			// When exclude is false, this reduces to !isExtendedControlHidden(ctrlName).
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				// The layout data is read from the control itself, so the exclude flag changed
				// below belongs to this control in its parent's layout.
				Object obj = ctrl.getLayoutData();
				// A control with no layout data is given a fresh GridData, so the exclude flag has
				// somewhere to live. This assumes the parent uses a GridLayout.
				if (obj == null)	{
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// Visibility and the exclude flag are changed together. An invisible control that
				// is not excluded still takes up its cell, and an excluded control that is still
				// visible is painted wherever it last was. For layout data that is neither
				// GridData nor RowData, only the visibility changes. As with any SWT layout, a
				// changed exclude flag only takes effect the next time the parent is laid out.
				ctrl.setVisible(!exclude);
				if (obj instanceof GridData) {
					((GridData)obj).exclude = exclude;
				} else if (obj instanceof RowData) {
					((RowData)obj).exclude = exclude;
				}
			}
		}
	}

	void showField(String ctrlName, boolean toShow)
	{
		// Hiding (toShow false) always goes through. Showing follows the same rule as
		// excludeField: it is skipped for an extended control the behavior reports as hidden.
		// Unlike excludeField, the control keeps its layout cell, so hiding it leaves a gap.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			// The lookup comes only after the hidden check passes. A hide request for an unknown
			// name therefore does a lookup, finds null and does nothing.
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl)
			{
				ctrl.setVisible(toShow);
			}
		}
	}

	
	/**
	 * Calls setEditable(boolean) by reflection, because Control has no common editable setter:
	 * Text has one, while Label and Button do not. Returns true only if the call succeeded.
	 * Returns false if the name is unknown, the control's class has no public
	 * setEditable(boolean), or the call fails.
	 */
	boolean setEditable(String ctrlName, boolean enable)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			try
			{
				// getMethod finds only public methods, including inherited ones. When none
				// matches, it throws NoSuchMethodException rather than returning a value, and that
				// exception is caught below and turned into false.
				Method method = ctrl.getClass().getMethod("setEditable", new Class[] {boolean.class});
				if (null == method)
				{
					return false;
				}
				// If the control is disposed, SWT throws SWTException from setEditable. invoke
				// wraps it in InvocationTargetException, so the result is false. Combo and Table
				// have no setEditable(boolean), so names that lead to them give false through
				// NoSuchMethodException.
				method.invoke( ctrl , new Object[] { new Boolean(enable) } );
				return true;
			} catch (SecurityException e)
			{
				return false;
			} catch (IllegalArgumentException e)
			{
				return false;
			} catch (NoSuchMethodException e)
			{
				return false;
			} catch (IllegalAccessException e)
			{
				return false;
			} catch (InvocationTargetException e)
			{
				return false;
			}
		}
		// Reached when the behavior returns null for the name.
		return false;
	}

	/**
	 * Sets the text of a named control by reflection, since Text, Label, Button and Combo each
	 * declare their own setText(String). Returns true only if the call succeeded.
	 */
	boolean setText(String ctrlName, String text)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			try
			{
				// Example: for a control whose class has no setText(String), such as a plain
				// Composite or a Table, getMethod throws NoSuchMethodException and the method
				// returns false.
				Method method = ctrl.getClass().getMethod("setText", new Class[] {String.class});
				if (null == method)
				{
					return false;
				}
				// A null text throws NullPointerException at new String(text). That exception is
				// not among those caught below, so it reaches the caller instead of producing
				// false.
				method.invoke( ctrl , new Object[] { new String(text) } );
				return true;
			} catch (SecurityException e)
			{
				return false;
			} catch (IllegalArgumentException e)
			{
				return false;
			} catch (NoSuchMethodException e)
			{
				return false;
			} catch (IllegalAccessException e)
			{
				return false;
			} catch (InvocationTargetException e)
			{
				// InvocationTargetException wraps any exception thrown inside setText, such as
				// SWTException for a disposed widget, and becomes false.
				return false;
			}
		}
		// Reached when the behavior returns null for the name. Nothing is changed.
		return false;
	}

	/**
	 * Declared after the methods, but assigned in the three-argument constructor right after super
	 * and never reassigned. Every listener, paint handler, label provider and binding call goes
	 * through it.
	 */
	private YCDQuoteSearchandListHelper helper;
	@Override
	public String getFormId() {
		return FORM_ID;
	}
	
	/**
	 * There is no help id; this always returns null.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * There is no panel holder; this always returns null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This composite is its own root panel.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Overrides Control.setFocus. The result is whatever the helper returns, and the composite's
	 * own default focus behavior is not called.
	 */
	@Override
	public boolean setFocus() {
		// Focus handling is left to the helper.
		return helper.setFocus();
	}
	
	/**
	 * Returns the behavior built in the constructor, the same object the name-based methods use.
	 */
	public YCDQuoteSearchandListBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * Returns the helper built at the start of the constructor, the same object every listener
	 * calls.
	 */
	public YCDQuoteSearchandListHelper getHelper() {
		return helper;
	}

	   /**
	    * Returns null unless setWizBehavior has been called.
	    */
	   public YRCWizardBehavior  getWizardBehavior()
    {
   return wizBehavior;
    }

	   /**
	    * Stores the reference as given; passing null clears it.
	    */
	   public void setWizBehavior(YRCWizardBehavior wizBehavior)
    {
   this.wizBehavior = wizBehavior;
    }
	/**
	 * Passes straight to the behavior and returns its result unchanged; nothing in this class
	 * clears the fields itself.
	 */
	public boolean resetSearchCriteria()
	{
		return myBehavior.resetSearchCriteria();
	}


	   /**
	    * Passes straight to the behavior and returns its result; this class sends no request
	    * itself.
	    */
	   public boolean search()
	   {
		return myBehavior.search();
	   }

	/**
	 * Passes straight to the behavior's hide and returns its result; this composite makes no
	 * visibility change itself here.
	 */
	public boolean hide() {
		return myBehavior.hide();
	}

	/**
	 * Part of the paginated contract. The table passed in is the one the pagination panel sits
	 * under.
	 */
	public YRCPaginationData getPaginationData() {
		// The page-related values are read from the helper for the results table. The numeric
		// argument is passed through unchanged.
		return helper.getPaginationData(3, tblSearchResults);				
	}


}
