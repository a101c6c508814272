/*
 * Builds an SWT wizard page for browsing archived cycle counts. It has a criteria panel (a
 * created-date range, an item ID with a query-type combo and lookup dialog, and status radio
 * buttons), a button bar to show or hide the criteria and to search or reset, a results table with
 * a "more" button for paging, and a stacked variance-details area. After the widgets exist, YRC
 * binding definitions are attached to them through setData, so the constructor must call
 * initialize before createBindingForComponents, and the behavior object is created last. Search
 * and reset are started by firing action IDs, not by direct calls. Selecting a row asks
 * SOPViewCountArchivesBehavior for the row's status and, for status "2000", its variance, then
 * switches which panel is on top of the StackLayout.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions.SOPViewCountArchivesResetAction;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions.SOPViewCountSheetsSearchAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class SOPViewCountArchives extends Composite implements IYRCComposite {

	private YRCWizardBehavior wizBehavior = null;

	private Composite pnlRoot = null;

	private SOPViewCountArchivesBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPViewCountArchives";

	private Composite pnlCountSearch = null;

	private Composite pnlCountResults = null;

	private Composite pnlControl = null;

	private Label lblFromDate = null;

	private Text txtFromDate = null;

	private Button btnCalenderIcon1 = null;

	private Label lblToDate = null;

	private Text txtToDate = null;

	private Button btnCalenderIcon2 = null;

	private Label lblItemID = null;

	private Text txtItemID = null;

	public Button radioStatusOption1 = null;

	private Text lblStatus1 = null;

	public Button radioStatusOption2 = null;

	private Text lblStatus2 = null;

	public Button radioStatusOption3 = null;

	private Text lblStatus3 = null;

	private Composite pnlRadioStatusOptions = null;

	public Table tblCountList = null;

	private Composite pnlSearchControl = null;

	private Composite pnlVarianceDetails = null;

	private Composite pnlCancelledCounts = null;

	private Composite pnlClosedCounts = null;

	private Composite pnlClosedButNoVariance = null;

	private Composite pnlBlank = null;

	private Label lblNoVariance = null;
	
	private Label lblDescription = null;
	
	private Text txtDescription = null;
	
	private Label lblVarianceQty = null;
	
	private Text txtVarinaceQty = null;
	
	private Label lblVarianceCost = null;
	
	private Text txtVarianceCost = null;
	
	private Label lblNotApplicable = null;
	
	/**
	 * Status code of the row most recently selected in tblCountList, as returned by the behavior;
	 * it stays empty until a row has been selected.
	 */
	private String sStatus = "";
	
	private Composite pnlPagination = null;

	private Button btnNext = null;

	private Button btnReset;
	
	/**
	 * Tracks whether the criteria panel is shown. It starts true, which matches the "Hide" text
	 * that createLeftPanel gives btnShowHideCrit.
	 */
	private boolean showCriteria = true;
	
	private Composite pnlButtons;
	
	private Composite pnlLeft;
	
	private Button btnShowHideCrit;
	
	private Composite pnlButtonSearch;
	
	private Button btnSearch;
		
	private Button btnItemLookUp;
	
	private Combo cmbQueryTypeItemID;
	
	/** Creates the count archives composite
	 * @param parent Composite
	 * @param style int
	 */
	public SOPViewCountArchives(Composite parent, int style) {
		super(parent, style);
		// Creates every widget first, because the binding methods that follow dereference fields
		// such as btnSearch, txtFromDate and tblCountList and would throw NullPointerException if
		// run earlier.
		initialize();
		createBindingForComponents();
		// The behavior is built only after all widgets and their binding definitions are in place,
		// and it is given this composite and FORM_ID.
		myBehavior = new SOPViewCountArchivesBehavior(this, FORM_ID);
	}

	protected void setInitialFocusandSelection() {
		// Makes the "Completed_Today" radio the default choice. The three radios share one parent
		// composite, so SWT keeps them mutually exclusive.
		radioStatusOption2.setSelection(true);
		radioStatusOption2.setFocus();
		// Passing (true, true) re-lays out every nested child, not just pnlRoot's direct children.
		pnlRoot.layout(true, true);
	}

	protected void setFocusForFirstRow() {
		// SWT ignores an out-of-range index here, so an empty table simply stays unselected. A
		// programmatic selection sends no selection event, so setDetailsPanel is not run by this
		// call.
		tblCountList.setSelection(0);
		tblCountList.setFocus();
	}
	
	private void createBindingForComponents() {
		// Each helper stores a binding object on its widget's data map under a fixed key ending in
		// "Defination"; those key strings must stay exactly as spelled.
		createBindingForSearchParams();
		createBindingForButtons();
		createBindingForTable();
		createBindingForVariancePanel();
	}

	private void createBindingForButtons() {
		YRCButtonBindingData btnSearchData = new YRCButtonBindingData();
		// Uses the same action IDs that the selection listeners in createRightPanel fire, so the
		// binding and the click handler refer to the same actions.
		btnSearchData
				.setActionId(SOPViewCountSheetsSearchAction.ACTION_ID);
		btnSearch.setData("YRCButtonBindingDefination", btnSearchData);
		// Setting the name after setData still takes effect, because the widget holds a reference
		// to this same binding object.
		btnSearchData.setName("btnSearch");

		YRCButtonBindingData btnResetData = new YRCButtonBindingData();
		btnResetData
				.setActionId(SOPViewCountArchivesResetAction.ACTION_ID);
		btnReset.setData("YRCButtonBindingDefination", btnResetData);
		btnResetData.setName("btnReset");
	}

	/**
	 * Method  to bind data for the Variance Details panel
	 *
	 */
	
	private void createBindingForVariancePanel() {
		YRCTextBindingData tbdVarinaceQty = new YRCTextBindingData();
		tbdVarinaceQty.setName("tbdVarinaceQty");
		// A source binding only, with no target binding: the field shows NetVarianceQuantity from
		// the "CountResultList" model and writes nothing back. setDetailsPanel fills that model
		// through the behavior for closed counts.
		tbdVarinaceQty.setSourceBinding("CountResultList:CountRequest/CountResultList/@NetVarianceQuantity");		
		txtVarinaceQty.setData("YRCTextBindingDefination", tbdVarinaceQty);
		
		YRCTextBindingData tbdVarinaceValue = new YRCTextBindingData();
		tbdVarinaceValue.setName("tbdVarinaceValue");
		tbdVarinaceValue.setSourceBinding("CountResultList:CountRequest/CountResultList/@NetVarianceValue");		
		txtVarianceCost.setData("YRCTextBindingDefination", tbdVarinaceValue);
		// Only the cost binding is marked dynamic; the quantity binding above is left at its
		// default.
		tbdVarinaceValue.setDynamic(true);
		
	}

	private void createBindingForTable() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();

		// The array is sized from the live column count, which is seven once createTblCountList
		// has run. The seven entries below must line up one-to-one with those columns in creation
		// order; with fewer columns the assignments would overflow the array.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblCountList
				.getColumnCount()];
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("ItemID");
		clm[0].setColumnBinding("ItemID");
		clm[0].setName("tbcItemID");
		clm[0].setSortReqd(true);

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Item/@Description");
		clm[1].setColumnBinding("Description");
		clm[1].setName("tbcItemDescription");
		clm[1].setSortReqd(true);

		clm[2] = new YRCTblClmBindingData();
		// Shows the batch number of only the first Task under the count request; any later tasks
		// are not reflected in this column.
		clm[2].setAttributeBinding("Tasks/Task[1]/TaskReferences/@BatchNo");
		clm[2].setColumnBinding("Count_SheetNo");
		clm[2].setName("tbcCountRequestNo");
		clm[2].setSortReqd(true);

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("Createts");
		clm[3].setColumnBinding("Created_Date");
		clm[3].setName("tbcCreatedDate");
		clm[3].setSortReqd(true);

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("Status/@Description");
		clm[4].setColumnBinding("Status");
		clm[4].setName("tbcStatus");
		clm[4].setSortReqd(true);

		clm[5] = new YRCTblClmBindingData();
		// The modify timestamp and modify user (next entry) are used as the closed/cancelled date
		// and the closed/cancelled by values.
		clm[5].setAttributeBinding("Modifyts");
		clm[5].setColumnBinding("Closed_Cancelled_Date");
		clm[5].setName("tbcModifyts");
		clm[5].setSortReqd(true);

		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("Modifyuserid");
		clm[6].setColumnBinding("Closed_Cancelled_By");
		clm[6].setName("tbcModBy");
		clm[6].setSortReqd(true);
		
		
		tableBindingData.setColorProvider( new IYRCTableColorProvider() {
			// Returns the same theme for every row and column, so the whole table is styled as
			// read-only cells.
			public String getColorTheme(Object element, int columnIndex) {
				return "NonEditableCell";
			}
		});
		
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setFilterReqd(true);
		tableBindingData.setSortRequired(true);
		// One table row is created per CountRequest element in the "CountList" model;
		// setDetailsPanel later reads each row's data back as a DOM Element.
		tableBindingData.setSourceBinding("CountList:CountRequestList/CountRequest");
		tableBindingData.setName("tblTaskList");
		tblCountList.setData("YRCTableBindingDefination", tableBindingData);
	}

	private void createBindingForSearchParams() {

		YRCTextBindingData tbdFromDate = new YRCTextBindingData();
		tbdFromDate.setName("tbdFromDate");
		// The criteria fields only have target bindings, which write into the /CountRequest input:
		// FromCreatets and ToCreatets here, and ItemID and ItemIDQryType below.
		tbdFromDate.setTargetBinding("/CountRequest/@FromCreatets");
		tbdFromDate.setSourceBinding("");
		txtFromDate.setData("YRCTextBindingDefination", tbdFromDate);

		YRCTextBindingData tbdToDate = new YRCTextBindingData();
		tbdToDate.setName("tbdToDate");
		tbdToDate.setTargetBinding("/CountRequest/@ToCreatets");
		tbdToDate.setSourceBinding("");
		txtToDate.setData("YRCTextBindingDefination", tbdToDate);
	
		YRCTextBindingData tbdItemID = new YRCTextBindingData();
		tbdItemID.setName("tbdItemID");
		tbdItemID.setTargetBinding("/CountRequest/@ItemID");
		tbdItemID.setSourceBinding("");
		txtItemID.setData("YRCTextBindingDefination", tbdItemID);

		YRCComboBindingData cbdQueryTypeList = new YRCComboBindingData();
		cbdQueryTypeList.setName("cmbQueryTypeItemID");
		// The combo's entries come from the QueryType elements of the "Query" model. Each entry
		// shows QueryTypeDesc and submits QueryType into ItemIDQryType.
		cbdQueryTypeList.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cbdQueryTypeList.setCodeBinding("QueryType");
		cbdQueryTypeList.setDescriptionBinding("QueryTypeDesc");
		cbdQueryTypeList.setTargetBinding("/CountRequest/@ItemIDQryType");
		cbdQueryTypeList.setBundleDriven(true);
		cmbQueryTypeItemID.setData("YRCComboBindingDefination", cbdQueryTypeList); 


	}

	/**
	 * @return FORM_ID
	 */
	public String getFormId() {
		return SOPViewCountArchives.FORM_ID;
	}

	/**
	 * @return pnlRoot  Composite
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * @return null Always
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * @return String
	 */
	public String getHelpId() {
		return "";
	}

	/**
	 * Sets  YRCWizardBehavior
	 * @param wizBehavior
	 */

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * @return myBehavior
	 */
	public SOPViewCountArchivesBehavior getPageBehavior() {
		return this.myBehavior;
	}

	/**
	 * @return YRCWizardBehavior wizBehavior.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * This method initializes this UI form
	 */
	private void initialize() {
		// FillLayout makes pnlRoot, the only direct child, take up the whole composite.
		setLayout(new FillLayout());
		createPnlRoot(); 
		this.setSize(new Point(300, 200));

	}

	/**
	 * This method initializes pnlRoot UI panel
	 */
	private void createPnlRoot() {
		// pnlRoot uses a one-column GridLayout, so the creation order below is the top-to-bottom
		// order of the page: criteria, button bar, results, variance details, control panel.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(new GridLayout());
		createPnlCountSearch();
		// pnlButtons must exist before createLeftPanel and createRightPanel, which add their
		// panels into it. Left is created before right so that the show/hide button takes the
		// first column and the search/reset buttons take the second.
		createButtonComposite();
		createLeftPanel();
		createRightPanel();
		createPnlCountResults();
		createPnlVarianceDetails();
		createPnlControl();
		
	}
	
	private void createRightPanel() {
		GridData gridData18 = new GridData();
		gridData18.grabExcessHorizontalSpace = false;
		gridData18.verticalAlignment = GridData.CENTER;
		gridData18.horizontalAlignment = GridData.END;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		gridLayout4.marginHeight = 1;
		gridLayout4.marginWidth = 1;
		GridData gridData10 = new GridData();
		gridData10.grabExcessHorizontalSpace = true;
		
		gridData10.horizontalSpan = 1;
		gridData10.verticalAlignment = GridData.CENTER;
		gridData10.grabExcessVerticalSpace = false;
		gridData10.horizontalAlignment = GridData.END;
		// A two-column grid aligned to the END of pnlButtons puts Search and Reset side by side at
		// the right.
		pnlButtonSearch = new Composite(pnlButtons, SWT.NONE);
		pnlButtonSearch.setLayoutData(gridData10);
		pnlButtonSearch.setLayout(gridLayout4);
		pnlButtonSearch.setData("name", "pnlButtonSearch");
		pnlButtonSearch.setData("yrc:customType", "TaskComposite");
		btnSearch = new Button(pnlButtonSearch, SWT.NONE);
		btnSearch.setData("name", "btnSearchShipments");
		btnSearch.setText("SC_Search");
		btnSearch.setData("yrc:customType", "TaskComposite");
		btnReset = new Button(pnlButtonSearch, SWT.NONE);
		btnReset.setText("USRSEC_MU1_btnReset");
		btnReset.setData("yrc:customType", "TaskComposite");
		// Both buttons only fire action IDs through YRCPlatformUI; the real search and reset work
		// is done by whatever handles those actions.
		btnReset.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPViewCountArchivesResetAction.ACTION_ID);
			}
		});
		btnSearch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPViewCountSheetsSearchAction.ACTION_ID);
			}
		});		
	}

	private void createLeftPanel() {
		GridData gridData18 = new GridData();
		gridData18.grabExcessHorizontalSpace = false;
		gridData18.verticalAlignment = GridData.CENTER;
		gridData18.horizontalIndent = 0;
		gridData18.grabExcessVerticalSpace = false;
		gridData18.heightHint = SWT.DEFAULT;
		gridData18.horizontalAlignment = GridData.BEGINNING;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		gridLayout3.marginWidth = 0;
		gridLayout3.verticalSpacing = 3;
		gridLayout3.marginHeight = 0;
		gridLayout3.horizontalSpacing = 0;
		pnlLeft = new Composite(pnlButtons, SWT.NONE);
		pnlLeft.setLayout(gridLayout3);
		pnlLeft.setLayoutData(gridData18);
		pnlLeft.setData("yrc:customType", "TaskComposite");
		pnlLeft.setData("name", "pnlLeft");
		GridData gridData13 = new GridData();
		gridData13.grabExcessHorizontalSpace = false;
		gridData13.verticalAlignment = GridData.CENTER;
		gridData13.grabExcessVerticalSpace = false;
		gridData13.horizontalAlignment = GridData.BEGINNING;
		// The button starts with the "hide" label because showCriteria starts true;
		// showHideSearchCriteria flips both the label and the state on each click.
		btnShowHideCrit = new Button(pnlLeft, SWT.CENTER);
		btnShowHideCrit.setText("ItLkup_Hide_Criteria");
		btnShowHideCrit.setLayoutData(gridData13);
		btnShowHideCrit.setData("yrc:customType", "TaskComposite");
		btnShowHideCrit.setData("name", "btnShowHideCrit");
		btnShowHideCrit.addSelectionListener(new SelectionAdapter() {			
			public void widgetSelected(SelectionEvent e) {
				showHideSearchCriteria();
			}
		});		
	}

	private void createButtonComposite() {
		GridLayout btnGL = new GridLayout();
		btnGL.numColumns = 2;
		// Two equal-width columns hold pnlLeft (show/hide) and pnlButtonSearch (search/reset).
		btnGL.makeColumnsEqualWidth = true;
		btnGL.verticalSpacing = 0;
		btnGL.horizontalSpacing = 0;
		btnGL.marginHeight = 0;
		btnGL.marginWidth = 0;
		
		GridData btnPanelLayoutData = new GridData();
		btnPanelLayoutData.grabExcessHorizontalSpace = false;
		btnPanelLayoutData.verticalAlignment = GridData.CENTER;
		btnPanelLayoutData.horizontalAlignment = GridData.FILL;
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setLayoutData(btnPanelLayoutData);
		pnlButtons.setLayout(btnGL);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		pnlButtons.setData("name", "pnlButtons");
	}
	
	
	/**
	 * This method initializes pnlCountSearch UI panel
	 */
	
	private void createPnlCountSearch() {
		
		GridData gridData20 = new GridData();
		gridData20.grabExcessHorizontalSpace = false;
		gridData20.verticalAlignment = GridData.CENTER;
		gridData20.horizontalIndent = 5;
		gridData20.horizontalSpan = 1;
		gridData20.widthHint = 150;
		gridData20.horizontalAlignment = GridData.BEGINNING;
		GridData gridData19 = new GridData();		
		gridData19.grabExcessHorizontalSpace = false;
		gridData19.widthHint = 20;
		gridData19.heightHint = 20;
		GridData gridData18 = new GridData();
		gridData18.grabExcessHorizontalSpace = false;
		gridData18.verticalAlignment = GridData.CENTER;
		gridData18.widthHint = 75;
		gridData18.horizontalAlignment = GridData.FILL;
		GridData gridData17 = new GridData();
		gridData17.grabExcessHorizontalSpace = false;
		GridData gridData16 = new GridData();
		gridData16.grabExcessHorizontalSpace = false;
		gridData16.verticalAlignment = GridData.CENTER;
		gridData16.widthHint = 75;
		gridData16.horizontalAlignment = GridData.FILL;
		GridData gridData8 = new GridData();
		gridData8.horizontalIndent = 15;
		gridData8.horizontalAlignment = GridData.CENTER;
		gridData8.grabExcessHorizontalSpace = false;
		gridData8.verticalAlignment = GridData.CENTER;
		GridData gridData7 = new GridData();
		gridData7.grabExcessHorizontalSpace = false;
		gridData7.verticalAlignment = GridData.CENTER;		
		GridData gridData6 = new GridData();
		gridData6.horizontalIndent = 5;
		gridData6.verticalAlignment = GridData.CENTER;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.horizontalAlignment = GridData.BEGINNING;	
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		// Ten columns fit exactly one row for the ten controls created below: from-label,
		// from-date, calendar, to-label, to-date, calendar, item label, query-type combo, item
		// text and lookup button. The radio panel added last then spans all ten columns on a
		// second row.
		gridLayout.numColumns = 10;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;
		GridData gridData101 = new GridData();
		gridData101.grabExcessHorizontalSpace = false;
		gridData101.horizontalAlignment = GridData.BEGINNING;
		gridData101.widthHint = 20;
		gridData101.heightHint = 20;
		
		pnlCountSearch = new Composite(pnlRoot, SWT.NONE);
		pnlCountSearch.setData("name", "pnlCountSearch");
		SOPUIUtil.addPanelHeader(pnlCountSearch , "Search_Counts",
				"pnlCountSearchHdr", "", 11 );

		// This GridData object must stay a GridData, because hideSearchCriteria and
		// showSearchCriteria cast the panel's layout data to GridData to toggle exclude.
		pnlCountSearch.setLayout(gridLayout);
		pnlCountSearch.setLayoutData(gridData1);
		pnlCountSearch.setData("name", "pnlCountSearch");

		lblFromDate = new Label(pnlCountSearch, SWT.NONE);
		lblFromDate.setData("name", "lblFromDate");
		lblFromDate.setText("Created_Between");
		lblFromDate.setLayoutData(gridData6);
		txtFromDate = new Text(pnlCountSearch, SWT.BORDER);
		// The 10-character limit fits a date in the user's locale format. The field starts at
		// today's date, so by default the range runs from today to today.
		txtFromDate.setTextLimit(10);
		txtFromDate.setText(getTodaysDate());
		txtFromDate.setData("name", "txtFromDate");
		txtFromDate.setLayoutData(gridData16);
		btnCalenderIcon1 = new Button(pnlCountSearch, SWT.NONE);
		btnCalenderIcon1.setData("name", "lblCalenderIcon1");
		btnCalenderIcon1.setImage(new Image(Display.getCurrent(), this
				.getClass().getResourceAsStream("/icons/calendar.gif")));
		gridData17.widthHint = 20;
		gridData17.heightHint = 20;
		btnCalenderIcon1.setLayoutData(gridData17);
		btnCalenderIcon1.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {				
			}

			public void widgetSelected(SelectionEvent e) {
				// Opens the platform calendar bound to txtFromDate so that a picked date is
				// written into that field.
				YRCPlatformUI.showCalendar(txtFromDate);
			}
		});
		lblToDate = new Label(pnlCountSearch, SWT.NONE);
		lblToDate.setData("name", "lblToDate");
		lblToDate.setText("And");
		lblToDate.setLayoutData(gridData7);
		txtToDate = new Text(pnlCountSearch, SWT.BORDER);
		txtToDate.setTextLimit(10);
		txtToDate.setText(getTodaysDate());
		txtToDate.setData("name", "txtToDate");
		txtToDate.setLayoutData(gridData18);
		btnCalenderIcon2 = new Button(pnlCountSearch, SWT.NONE);
		btnCalenderIcon2.setData("name", "lblCalenderIcon2");
		btnCalenderIcon2.setImage(new Image(Display.getCurrent(), this
				.getClass().getResourceAsStream("/icons/calendar.gif")));
		btnCalenderIcon2.setLayoutData(gridData19);
		btnCalenderIcon2.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {}
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.showCalendar(txtToDate);
			}
		});
		lblItemID = new Label(pnlCountSearch, SWT.NONE);
		lblItemID.setData("name", "lblItemID");
		lblItemID.setText("Containing_ItemID");
		lblItemID.setLayoutData(gridData8);
		GridData gridData102  = new GridData();
		gridData102.horizontalSpan = 1;
		gridData102.grabExcessHorizontalSpace = false;
		gridData102.horizontalAlignment = GridData.FILL;
		// READ_ONLY limits the user to the bound query types; they cannot type a free value.
		cmbQueryTypeItemID = new Combo(pnlCountSearch,SWT.READ_ONLY);
		cmbQueryTypeItemID.setData("name", "cmbQueryTypeItemID");
		cmbQueryTypeItemID .setLayoutData(gridData102);		
		txtItemID = new Text(pnlCountSearch, SWT.BORDER);
		txtItemID.setData("name", "txtItemID");
		txtItemID.setLayoutData(gridData20);
		btnItemLookUp = new Button(pnlCountSearch, SWT.NONE);
		btnItemLookUp.setData("name", "lblLookUpIcon");
		btnItemLookUp.setLayoutData(gridData101);
		btnItemLookUp.setImage( new Image(
				Display.getCurrent(), this.getClass().getResourceAsStream("/icons/lookup.gif")) );
		btnItemLookUp.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				
				SOPInventorySearchWizard itmSearchList = new SOPInventorySearchWizard(
						"com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard",
						new Shell( Display.getDefault() ), true, SWT.NONE );

				// Shows the inventory-search wizard in a 750x500 dialog on a new shell. After
				// open() returns, the ItemID attribute of the item the wizard reports as selected
				// is copied into txtItemID, and the dialog's shell is closed.
				YRCDialog dialog = new YRCDialog( itmSearchList, 750, 500, "ITMLKPTITLE", "AppIcon" );
				dialog.open();
				Element eleSelectedItem = itmSearchList.getElemSelectedItem();
								
				txtItemID.setText(YRCXmlUtils.getAttribute(eleSelectedItem,"ItemID"));
				dialog.getShell().close();
			}

		});		
		
		// Called last so that the radio panel comes after the ten criteria controls and wraps onto
		// its own full-width row.
		createPnlRadioStatusOptions();	
	}

	/**
	 * This method initializes pnlCountResults UI panel
	 */

	private void createPnlCountResults() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 1;
		gridLayout2.verticalSpacing = 3;
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginHeight = 1;
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.horizontalAlignment = GridData.FILL;
		pnlCountResults = new Composite(pnlRoot, SWT.NONE);

		SOPUIUtil.addPanelHeader(pnlCountResults, "Count_List",	"pnlCountResultsHdr", "", 1 );

		pnlCountResults.setLayoutData(gridData4);
		pnlCountResults.setLayout(gridLayout2);
		// The pagination panel is created before the table, so the "more" button sits above the
		// list, aligned right. The table then takes all the remaining space, because it grabs
		// excess vertical space.
		createPnlPagination();
		pnlCountResults.setData("name", "pnlCountResults");
		createTblCountList();
	}

	
	/**
	 * This creates a dummy panel
	 */
	
	private void createPnlControl() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.END;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		// Adds an empty right-aligned RowLayout panel at the bottom of pnlRoot; nothing is placed
		// in it here.
		pnlControl = new Composite(pnlRoot, SWT.NONE);
		pnlControl.setData("name", "pnlControl");
		pnlControl.setData("yrc:customType", "TaskComposite");
		pnlControl.setLayout(new RowLayout());
		pnlControl.setLayoutData(gridData);

	}

	/**
	 * This method initializes pnlRadioStatusOptions UI panel
	 */
	private void createPnlRadioStatusOptions() {
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.horizontalSpan = 10;
		gridData2.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 6;
		gridLayout1.verticalSpacing = 5;
		gridLayout1.marginWidth = 1;
		gridLayout1.marginHeight = 1;
		gridLayout1.horizontalSpacing = 5;
		pnlRadioStatusOptions = new Composite(pnlCountSearch, SWT.NONE);
		pnlRadioStatusOptions.setLayout(gridLayout1);
		pnlRadioStatusOptions.setLayoutData(gridData2);
		pnlRadioStatusOptions.setData("name", "pnlRadioStatusOptions");

		// Creation order sets the display order: Completed_Today, Cancelled, Both. This does not
		// follow the numbers in the field names.
		radioStatusOption2 = new Button(pnlRadioStatusOptions, SWT.RADIO);
		radioStatusOption2.setData("yrc:customType", "DisplayText");
		radioStatusOption2.setData("name", "radioStatusOption2");
		radioStatusOption2.setText("Completed_Today");
		radioStatusOption1 = new Button(pnlRadioStatusOptions, SWT.RADIO);
		radioStatusOption1.setData("yrc:customType", "DisplayText");
		radioStatusOption1.setData("name", "radioStatusOption1");
		radioStatusOption1.setText("Cancelled");
		radioStatusOption3 = new Button(pnlRadioStatusOptions, SWT.RADIO);
		radioStatusOption3.setData("yrc:customType", "DisplayText");		
		radioStatusOption3.setData("name", "radioStatusOption3");
		radioStatusOption3.setText("Both");
	}

	/**
	 * This method initializes tblCountList UI table
	 */
	private void createTblCountList() {
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.horizontalAlignment = GridData.FILL;
		// FULL_SELECTION highlights the whole row, and the listener below updates the variance
		// panel on each selection.
		tblCountList = new Table(pnlCountResults, SWT.FULL_SELECTION);
		tblCountList.setData("name", "tblCountList");
		tblCountList.setHeaderVisible(true);
		tblCountList.setLayoutData(gridData5);
		tblCountList.setLinesVisible(true);
		
		tblCountList.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setDetailsPanel();
			}
		});
		
		// The seven columns are created in the same order as the column bindings clm[0]..clm[6] in
		// createBindingForTable; reordering one side without the other would show values under the
		// wrong headers.
		TableColumn tbcItemID = new TableColumn(tblCountList, SWT.NONE);
		tbcItemID.setData("name", "tbcItemID");
		tbcItemID.setWidth(150);
		tbcItemID.setResizable(true);

		TableColumn tbcItemDesc = new TableColumn(tblCountList, SWT.NONE);
		tbcItemDesc.setData("name", "tbcItemDesc");
		tbcItemDesc.setWidth(140);
		tbcItemDesc.setResizable(true);
		tbcItemDesc.setAlignment(SWT.LEFT);

		TableColumn tbcCountSheetNo = new TableColumn(tblCountList, SWT.NONE);
		tbcCountSheetNo.setData("name", "tbcCountSheetNo");
		tbcCountSheetNo.setWidth(100);
		tbcCountSheetNo.setResizable(true);
		tbcCountSheetNo.setAlignment(SWT.RIGHT);

		TableColumn tbcCreatedDate = new TableColumn(tblCountList, SWT.NONE);
		tbcCreatedDate.setData("name", "tbcCreatedDate");
		tbcCreatedDate.setWidth(140);
		tbcCreatedDate.setResizable(true);
		tbcCreatedDate.setAlignment(SWT.RIGHT);

		TableColumn tbcStatus = new TableColumn(tblCountList, SWT.NONE);
		tbcStatus.setData("name", "tbcStatus");
		tbcStatus.setWidth(150);
		tbcStatus.setResizable(true);
		
		TableColumn tbcCancelOrCloseDate = new TableColumn(tblCountList, SWT.NONE);
		tbcCancelOrCloseDate.setData("name", "tbcCancelOrCloseDate");
		tbcCancelOrCloseDate.setWidth(140);
		tbcCancelOrCloseDate.setResizable(true);
		tbcCancelOrCloseDate.setAlignment(SWT.RIGHT);

		TableColumn tbcModBy = new TableColumn(tblCountList, SWT.NONE);
		tbcModBy.setData("name", "tbcModBy");
		tbcModBy.setWidth(140);
		tbcModBy.setResizable(true);
	}

	/**
	 * Called when a table row is selected, sets data for preview panel and calls
	 * showPreviewPanel.
	 */
	 
	 protected void setDetailsPanel() {
		int index = tblCountList.getSelectionIndex();
		TableItem item = tblCountList.getItem(index);
		// The row's data is the CountRequest element placed there by the table binding.
		Element elemSelectedCount = (Element) item.getData();
		sStatus = myBehavior.getTaskStatus(elemSelectedCount);
		boolean bVariance = false;
		// Only status "2000" asks the behavior for variance. setDataForPreviewPanel loads the
		// preview data and returns whether there is a variance to show; every other status keeps
		// bVariance false.
		if(  sStatus.equals("2000") )
			bVariance = myBehavior.setDataForPreviewPanel(elemSelectedCount);
		showPreviewPanel(sStatus, bVariance); 
	}

	
	/**
	 * This Shows the correct panel for variance details.
	 * 
	 */
	
	protected void showPreviewPanel(String sStatus2, boolean bVariance) {
		
		// Case selection: an empty status shows the blank panel. "2000" with a variance shows the
		// quantity/cost panel, and "2000" without one shows the "No_Variance" panel. Any other
		// status shows the "Variance_Not_Applicable" panel.
		if( YRCPlatformUI.isVoid(sStatus2) ){
			// Visibility is set by hand as well as topControl, because the method ends with
			// redraw() and not layout(). StackLayout only hides the non-top children during a
			// layout pass, so without these calls the old panel could stay visible.
			pnlBlank.setVisible(true);
			pnlCancelledCounts.setVisible(false);
			pnlClosedButNoVariance.setVisible(false);
			pnlClosedCounts.setVisible(false);
			
			((StackLayout)pnlVarianceDetails.getLayout()).topControl = pnlBlank;
			
		}else if( sStatus2.equals("2000") ){
			pnlBlank.setVisible(false);
			pnlCancelledCounts.setVisible(false);
			if( bVariance ) {
				pnlClosedButNoVariance.setVisible(false);
				pnlClosedCounts.setVisible(true);
				((StackLayout)pnlVarianceDetails.getLayout()).topControl = pnlClosedCounts;
			}else {
				pnlClosedButNoVariance.setVisible(true);
				pnlClosedCounts.setVisible(false);
				((StackLayout)pnlVarianceDetails.getLayout()).topControl = pnlClosedButNoVariance;
			}
		}else{
			pnlBlank.setVisible(false);
			pnlCancelledCounts.setVisible(true);
			pnlClosedButNoVariance.setVisible(false);
			pnlClosedCounts.setVisible(false);
			
			((StackLayout)pnlVarianceDetails.getLayout()).topControl = pnlCancelledCounts;
		}
		
		pnlVarianceDetails.redraw();
	}

	/**
	 * Runs the count archive search and refreshes the panels
	 *
	 */

	public void searchCounts() {
		// After the behavior runs the search, the variance area is repainted and the whole tree is
		// laid out again so that the refreshed table and panels are sized correctly.
		myBehavior.searchCountSheetArchives();
		pnlVarianceDetails.redraw();
		pnlRoot.layout(true,true);
	}

	
	private void showHideSearchCriteria()
	{
			// Toggles based on the current state: hidden criteria are shown, and shown criteria
			// are hidden.
			if (!showCriteria)
				showSearchCriteria();
			else
				hideSearchCriteria();		
	}

	void hideSearchCriteria() {		
		if (showCriteria) {	
			showCriteria = false;
		}
		((GridData)pnlCountSearch.getLayoutData()).exclude = true;
		pnlCountSearch.setVisible(false);
		// Search and Reset are hidden with the criteria, so only the show/hide button is left in
		// the button bar.
		btnSearch.setVisible(false);
		btnReset.setVisible(false);
		btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Show_Criteria"));
		pnlRoot.layout(true, true);
	}

	
	
	private void showSearchCriteria() {		
		if (!showCriteria) {	
			showCriteria = true;
		}
		((GridData)pnlCountSearch.getLayoutData()).exclude = false;
		pnlCountSearch.setVisible(true);
		btnSearch.setVisible(true);
		btnReset.setVisible(true);
		btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Hide_Criteria"));
		pnlRoot.layout(true, true);
	}

	/**
	 * This method initializes pnlVarianceDetails UI panel
	 */
	private void createPnlVarianceDetails() {
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.horizontalIndent = 0;
		// The fixed 50-pixel height hint keeps the details strip short, leaving the remaining
		// vertical space to the results table.
		gridData9.heightHint = 50;
		gridData9.verticalAlignment = GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 6;		
		pnlVarianceDetails = new Composite(getRootPanel(), SWT.NONE);
		SOPUIUtil.addPanelHeader( pnlVarianceDetails , "Variance_Details_Header",
				"pnlVarianceDetailsHdr", "", 1 );
		StackLayout sLayout = new StackLayout();
		// A StackLayout shows one child at a time. showPreviewPanel picks among the four child
		// panels created below by setting topControl.
		pnlVarianceDetails.setLayout( sLayout);				
		pnlVarianceDetails.setData("name", "pnlCountSearch");
		
		createPnlCancelledCounts();
		pnlVarianceDetails.setLayoutData(gridData9);
		createPnlClosedCounts();
		createPnlClosedButNoVariance();
		createPnlBlank();
		// Before any row is selected, the blank panel is on top.
		sLayout.topControl = pnlBlank;
	}

	/**
	 * This method initializes pnlCancelledCounts UI panel
	 */
	private void createPnlCancelledCounts() {
		GridData gridData22 = new GridData();
		gridData22.horizontalIndent = 5;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 1;		
		pnlCancelledCounts = new Composite(pnlVarianceDetails, SWT.NONE);
		pnlCancelledCounts.setLayout(gridLayout4);
		SOPUIUtil.addPanelHeader( pnlCancelledCounts, "Variance_Details_Header", "pnlCancelledCountsHdr", "", 1 );		
		
		pnlCancelledCounts.setData("name", "pnlCancelledCounts");
		lblNotApplicable = new Label(pnlCancelledCounts, SWT.NONE);
		lblNotApplicable.setText("Variance_Not_Applicable");
		lblNotApplicable.setData("name", "lblNotApplicable");
		lblNotApplicable.setLayoutData(gridData22);
	}

	/**
	 * This method initializes pnlClosedCounts UI panel
	 */
	private void createPnlClosedCounts() {
		GridData gridData15 = new GridData();
		gridData15.grabExcessHorizontalSpace = true;
		GridData gridData14 = new GridData();
		gridData14.horizontalIndent = 5;
		gridData14.grabExcessHorizontalSpace = true;
		GridData gridData13 = new GridData();
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.horizontalIndent = 5;
		GridData gridData12 = new GridData();
		gridData12.grabExcessHorizontalSpace = true;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.BEGINNING;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.horizontalIndent = 5;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 1;
		// Four equal columns hold one row: quantity label, quantity value, cost label, cost value.
		gridLayout5.numColumns = 4;
		gridLayout5.makeColumnsEqualWidth = true;
		gridLayout5.marginHeight = 1;
		pnlClosedCounts = new Composite(pnlVarianceDetails, SWT.NONE);
		pnlClosedCounts.setData("name", "pnlClosedCounts");
		SOPUIUtil.addPanelHeader( pnlClosedCounts, "Variance_Details_Header", "pnlClosedCountsHdr", "", 4 );		
		
		pnlClosedCounts.setLayout(gridLayout5);
		lblVarianceQty = new Label(pnlClosedCounts, 1);
		lblVarianceQty.setData("name", "lblVarianceQty");
		lblVarianceQty.setText("Variance_Quantity");
		lblVarianceQty.setLayoutData(gridData10);
		
		txtVarinaceQty = new Text(pnlClosedCounts, SWT.NONE);
		txtVarinaceQty.setData("name", "txtVarinaceQty");
		// The value fields are read-only; they are filled only through the source bindings set in
		// createBindingForVariancePanel.
		txtVarinaceQty.setEditable(false);
		txtVarinaceQty.setLayoutData(gridData11);
		lblVarianceCost = new Label(pnlClosedCounts, SWT.NONE);
		lblVarianceCost.setData("name", "lblVarianceCost");
		lblVarianceCost.setText("Variance_Cost");
		lblVarianceCost.setLayoutData(gridData14);
		txtVarianceCost = new Text(pnlClosedCounts, SWT.NONE);
		txtVarianceCost.setData("name", "txtVarianceCost");
		txtVarianceCost.setEditable(false);
		txtVarianceCost.setLayoutData(gridData15);
	}

	/**
	 * This method initializes pnlClosedButNoVariance UI panel
	 */
	private void createPnlClosedButNoVariance() {

		GridData gridData21 = new GridData();
		gridData21.horizontalIndent = 5;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.marginWidth = 1;
		gridLayout6.marginHeight = 1;		
		pnlClosedButNoVariance = new Composite(pnlVarianceDetails, SWT.NONE );
		pnlClosedButNoVariance.setLayout(gridLayout6);
		SOPUIUtil.addPanelHeader( pnlClosedButNoVariance, YRCPlatformUI.getString("Variance_Details_Header"), "pnlClosedButNoVarHdr", "", 1 );		
		pnlClosedButNoVariance.setData("name", "pnlClosedButNoVariance");
		lblNoVariance = new Label(pnlClosedButNoVariance, SWT.NONE);
		lblNoVariance.setData("name", "lblNoVariance");
		lblNoVariance.setText("No_Variance");
		lblNoVariance.setLayoutData(gridData21);
	
	}
	
	private void createPnlBlank() {

		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.marginWidth = 1;
		gridLayout7.marginHeight = 1;
		pnlBlank = new Composite(pnlVarianceDetails, SWT.NONE );
		// Holds nothing but a header; it is shown when the selected row has no status and before
		// any selection.
		SOPUIUtil.addPanelHeader( pnlBlank, "Variance_Details_Header",	"pnlBlankHdr", "", 1);
		pnlBlank.setData("name", "pnlClosedButNoVariance");
		pnlBlank.setLayout(gridLayout7);
	}
	
	/**
	 * This creates the pagination panel
	 * 
	 */
	private void createPnlPagination() {					
		GridLayout gridLayout8 = new GridLayout();		
		gridLayout8.horizontalSpacing = 0;
		gridLayout8.marginWidth = 1;
		gridLayout8.marginHeight = 1;
		gridLayout8.verticalSpacing = 0;
		GridData gridData23 = new GridData();
		gridData23.horizontalAlignment = GridData.END;
		gridData23.grabExcessHorizontalSpace = true;
		gridData23.verticalAlignment = GridData.CENTER;
				
		pnlPagination = new Composite(pnlCountResults , SWT.NONE );
		pnlPagination.setLayoutData(gridData23);
		pnlPagination.setLayout(gridLayout8);
		pnlPagination.setData("name", "pnlPagination");
		
		btnNext =  new Button( pnlPagination, SWT.NONE);
		btnNext.setText("SOP_IA_Btn_More");
		btnNext.setData("name", "btnNext");
		// Starts disabled. The behavior calls enableNextButton when more results can be fetched,
		// and ResetCriteria disables it again.
		btnNext.setEnabled(false);
		btnNext.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				// Clicking asks the behavior to fetch the next page of results.
				myBehavior.doPagination();
			}
		});
					
	}
	
	
	/**
	 * Enables the next button, used when more data can be retrieved
	 */
	public void enableNextButton(){							
			btnNext.setEnabled(true);			
	}
	
	/**
	 * If there is no more data to be retreived, this will be called
	 */
	public void disableNextButton(){
		btnNext.setEnabled(false);			
	}

	
	/** 
	 * Method to achieve today's date
	 * @return String
	 */
	
	private String getTodaysDate() {
		Date date = new Date();
		// Formats the current date using the logged-in user's date format and Java locale. The
		// result is used both for the initial dates and when the criteria are reset.
		return YRCDateTimeUtils.getString(date, true,
				YRCPlatformUI.getYRCUserLocale().getDateFormat(), YRCPlatformUI
						.getYRCUserLocale().getJLocale());
	}
	
	/**
	 * Resets the search criteria and clears the results
	 *
	 */
	
	public void ResetCriteria(){
		// Clears the status message in the instruction window before resetting the fields.
		SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage( "" );
		txtItemID.setText("");
		// Both dates go back to today, the same default range the page starts with. The radio
		// selection and the show/hide state of the criteria are left as they are.
		txtFromDate.setText(getTodaysDate());
		txtToDate.setText(getTodaysDate());
		cmbQueryTypeItemID.setText("");		
		// Clears the bound models through the behavior, then disables paging, because there are no
		// results to page through.
		myBehavior.blankModels();
		disableNextButton();
		pnlRoot.layout(true,true);
		// The cost field is cleared directly, in addition to blanking the models.
		txtVarianceCost.setText("");
	}

	/**
	 * Gives callers direct access to the to-date and (below) from-date Text widgets.
	 */
	public Text getToText() {
		return txtToDate;
	}
	
	public Text getFromText() {
		return txtFromDate;
	}
	
}
