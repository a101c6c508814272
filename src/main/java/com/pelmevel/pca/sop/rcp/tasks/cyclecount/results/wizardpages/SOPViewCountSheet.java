/*
 * Builds a cycle-count wizard page that looks up one count sheet by number and shows its tasks in
 * a table, with a summary of who reported the count, when it was counted, and variance costs. The
 * constructor builds the widget tree first, then attaches binding definitions to those widgets
 * through setData, and only then creates the page behavior. The search button and searchCounts
 * lead to the behavior's searchCountSheet once a sheet number is entered. The table's label
 * providers call back into the behavior to evaluate XPath expressions and to format units and
 * costs for each Task row.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions.SOPViewCountSheetSearchAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Is an SWT composite that the YRC framework treats as a form through IYRCComposite; the form ID
 * and root panel it returns identify it to that framework.
 */
public class SOPViewCountSheet extends Composite implements IYRCComposite {
	private YRCWizardBehavior wizBehavior = null;
	private Composite pnlRoot = null;
	/**
	 * Is assigned only at the end of the constructor, yet the table label providers read it
	 * lazily, so rows must not be rendered before construction finishes.
	 */
	private SOPViewCountSheetBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPViewCountSheet"; //$NON-NLS-1$
	private Composite pnlCountSearch = null;
	private Composite pnlCountResults = null;
	private Composite pnlControl = null;
	private Table tblTaskList = null;
	private Button btnSearch = null;
	private Label lblCountSheetNo = null;
	/**
	 * Is package-private rather than private, so classes in this package can read the entered
	 * count sheet number directly.
	 */
	Text txtCountSheetNo = null;
	private Composite pnlCountSheetSummary = null;
	private Label lblReportedBy = null;
	/**
	 * Is public, like the two variance labels below, so code outside the page can write summary
	 * values straight into it.
	 */
	public Label txtReportedByVal = null;
	private Label lblTotalVarCost = null;
	public Label lblTotalVarCostval = null;
	private Label lblAbsVarCost = null;
	public Label txtAbsVarCostValue = null;
	private Label lblCountedOn = null;
	private Label txtCountedOnValue = null;
	private Label lblTemp = null;

	/**
	 * The order of calls matters: the binding methods dereference widgets that initialize creates,
	 * and the behavior is built only after every widget already carries its binding definition.
	 */
	public SOPViewCountSheet(Composite parent, int style) {
		super(parent, style);
		initialize();
		createBindingForComponents();
		createBindingForButtons();

		this.myBehavior = new SOPViewCountSheetBehavior(this, FORM_ID);

		// Passing true twice recomputes sizes for pnlRoot and lays out all of its descendants, not
		// just its direct children.
		pnlRoot.layout(true, true);
	}

	/**
	 * Links the search button to SOPViewCountSheetSearchAction by storing its action ID under the
	 * button's binding key.
	 */
	private void createBindingForButtons() {

		YRCButtonBindingData btnSearchData = new YRCButtonBindingData();
		btnSearchData.setActionId(SOPViewCountSheetSearchAction.ACTION_ID);
		btnSearch.setData("YRCButtonBindingDefination", btnSearchData);
		btnSearchData.setName("btnSearch");

		YRCButtonBindingData btnCloseData = new YRCButtonBindingData();
		btnCloseData.setName("btnClose");

	}

	/**
	 * Selects and focuses the first table row; on an empty table, SWT ignores the out-of-range
	 * index, so nothing is selected.
	 */
	protected void setFocusForFirstRow() {
		tblTaskList.setSelection(0);
		tblTaskList.setFocus();
	}

	private void createBindingForComponents() {
		createBindingForSearchParams();
		createBindingForTable();
	}

	/**
	 * Binds each table row to one Task element of the TaskList model and defines how every column
	 * gets its text, sorting, filtering and cell color.
	 */
	private void createBindingForTable() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// The array is sized from the columns that createTblCountList made, so the eight bindings
		// below fill indexes 0 to 7; adding a binding without adding a TableColumn would overflow
		// the array.
		YRCTblClmBindingData clm[] = new YRCTblClmBindingData[tblTaskList
				.getColumnCount()];

		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("Item/@ItemID");
		clm[0].setColumnBinding("ItemID");
		clm[0].setName("tbcItemID");
		clm[0].setSortReqd(true);
		// The row element is a Task, so the item ID is reached by climbing to the enclosing
		// CountRequest and reading its Item child.
		clm[0].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return myBehavior
						.doProcess(element, "ancestor::CountRequest/Item/@ItemID");
			}
		});
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Item/@Description");
		clm[1].setColumnBinding("Description");
		clm[1].setName("tbcDescription");
		clm[1].setSortReqd(true);
		clm[1].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return myBehavior
						.doProcess(element, "ancestor::CountRequest/Item/@Description");
			}
		});

		// Columns 2 and 3 have no label provider, so their text comes straight from the attribute
		// binding on the Task element.
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("SourceLocationId");
		clm[2].setColumnBinding("LocationId");
		clm[2].setName("tbcLocationId");
		clm[2].setSortReqd(true);

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("SystemQuantity");
		clm[3].setColumnBinding("Quantity");
		clm[3].setName("tbcQty");
		clm[3].setSortReqd(true);

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("Inventory/@UnitOfMeasure");
		clm[4].setColumnBinding("UnitOfMeasure");
		clm[4].setName("tbcUOM");
		clm[4].setSortReqd(true);
		// Shows the unit of measure as the description that the behavior derives from the row
		// element rather than the raw attribute.
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return myBehavior.getUomDescription(element);
			}
		});

		clm[5] = new YRCTblClmBindingData();
		clm[5]
				.setAttributeBinding("CountRequest/CountResultList/CountResult/@VarianceQuantity");
		clm[5].setColumnBinding("VarianceQty");
		clm[5].setName("tbcQtyAdjusted");
		clm[5].setSortReqd(true);
		// A CountRequest can hold several CountResult entries, so the predicate keeps only the one
		// whose TaskId equals this Task's TaskId; for a Task with TaskId T2, the variance of
		// result T2 is shown, not the first result's.
		clm[5].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return myBehavior
						.doProcess(
								element,
								"ancestor::CountRequest/CountResultList/CountResult[@TaskId=current()/@TaskId]/@VarianceQuantity");
			}
		});
		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("CountRequest/CountResultList/CountResult/@UnitOfMeasure");
		clm[6].setColumnBinding("UnitOfMeasure");
		clm[6].setName("tbcUOM");
		clm[6].setSortReqd(true);
		clm[6].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return myBehavior.getUomDescription(element);
			}
		});
		clm[7] = new YRCTblClmBindingData();
		clm[7]
				.setAttributeBinding("CountRequest/CountResultList/CountResult/@VarianceValue");
		clm[7].setColumnBinding("VarianceValue");
		clm[7].setName("tbcVarianceCost");
		clm[7].setSortReqd(true);
		// Reads the variance value for this task's own CountResult, using the same TaskId match as
		// column 5, then passes it to getFormattedcost for display.
		clm[7].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {

				String value = myBehavior
						.doProcess(
								element,
								"ancestor::CountRequest/CountResultList/CountResult[@TaskId=current()/@TaskId]/@VarianceValue");

				return myBehavior.getFormattedcost(value);
			}

		});
		// Every cell in every column gets the NonEditableCell theme, whatever the row or column
		// index is.
		tableBindingData
				.setColorProvider(new IYRCTableColorProvider() {

					public String getColorTheme(Object element, int columnIndex) {
						return "NonEditableCell";
					}
				});

		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setFilterReqd(true);

		tableBindingData.setSortRequired(true);
		// The TaskList prefix names the model that rows are drawn from; each Task under
		// CountRequestList/CountRequest/Tasks yields one row.
		tableBindingData.setSourceBinding("TaskList:CountRequestList/CountRequest/Tasks/Task");
		tableBindingData.setName("tblTaskList");

		// The key string must match the framework's lookup exactly, including its spelling; the
		// label bindings below use a differently spelled key, and neither should be changed.
		tblTaskList.setData("YRCTableBindingDefination", tableBindingData);
	}

	/**
	 * Binds the count sheet number field and the summary labels to model paths; the Reported By
	 * label gets no binding here and is filled through setReportedByField.
	 */
	private void createBindingForSearchParams() {
		YRCTextBindingData tbdCountSheetno = new YRCTextBindingData();
		tbdCountSheetno.setName("lbdCountSheetno");
		// Whatever the user types is written to the BatchNo attribute of SelectedParam, which is
		// where the entered sheet number goes for the search.
		tbdCountSheetno.setTargetBinding("/SelectedParam/@BatchNo");
		tbdCountSheetno.setSourceBinding("");
		tbdCountSheetno.setDataType("startcountsheetdatatype");

		txtCountSheetNo.setData("YRCTextBindingDefination", tbdCountSheetno);

		YRCLabelBindingData lbdAbsVarCostValue = new YRCLabelBindingData();
		lbdAbsVarCostValue.setName("lbdItemAbsVarianceNum");
		// These summary labels are marked dynamic, so the behavior computes their totals from the
		// TaskList model. The Counted On label shows its bound date as it is.
		lbdAbsVarCostValue.setDynamic(true);
		lbdAbsVarCostValue
				.setSourceBinding("TaskList:CountRequestList/@AbsVarianceCost");
		txtAbsVarCostValue.setData("YRCLabelBindingDefinition",
				lbdAbsVarCostValue);

		YRCLabelBindingData lbdVarCostValue = new YRCLabelBindingData();
		lbdVarCostValue.setName("lbdItemVarianceNum");
		lbdVarCostValue.setDynamic(true);
		lbdVarCostValue
				.setSourceBinding("TaskList:CountRequestList/@VarianceCost");
		lblTotalVarCostval.setData("YRCLabelBindingDefinition",
				lbdVarCostValue);

		YRCLabelBindingData tbdCountedOn = new YRCLabelBindingData();
		tbdCountedOn.setName("lbdCountedOn");
		// Counted On reads the Modifyts attribute of a CountRequest, so the shown value is that
		// request's modify timestamp.
		tbdCountedOn
				.setSourceBinding("TaskList:CountRequestList/CountRequest/@Modifyts");
		txtCountedOnValue.setData("YRCLabelBindingDefinition", tbdCountedOn);
		tbdCountedOn.setDataType("Createts");
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public IYRCPanelHolder getPanelHolder() {

		return null;
	}

	public String getHelpId() {
		return "";
	}

	/**
	 * Stores the wizard behavior for later use; getWizardBehavior returns null until this has been
	 * called.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public SOPViewCountSheetBehavior getPageBehavior() {
		return this.myBehavior;
	}

	/**
	 * Return the YRCWizardBehaviour object of this wizard
	 * 
	 * @return wizard behaviour
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// FillLayout makes pnlRoot, the only child, take up the whole page.
		FillLayout fillLayout = new FillLayout();
		this.setLayout(fillLayout);
		createPnlRoot();
		// Sets only a starting size, which the parent's layout can replace.
		this.setSize(new Point(300, 200));
	}

	/**
	 * This method initializes pnlRoot
	 */
	private void createPnlRoot() {
		// A default GridLayout has one column, so the search, results and control panels stack
		// from top to bottom in the order they are created.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(new GridLayout());
		createPnlCountSearch();
		createPnlCountResults();
		createPnlControl();
	}

	/**
	 * This method initializes pnlCountSearch
	 */
	private void createPnlCountSearch() {
		// Spans all three columns of the hint row and keeps the spacer label one pixel high.
		GridData gridData10 = new GridData();
		gridData10.heightHint = 1;
		GridData gridData9 = new GridData();
		gridData9.horizontalIndent = 5;
		gridData9.verticalAlignment = GridData.CENTER;
		gridData9.grabExcessVerticalSpace = false;
		gridData9.widthHint = 120;
		gridData9.horizontalAlignment = GridData.BEGINNING;
		GridData gridData8 = new GridData();
		gridData8.horizontalIndent = 5;
		GridData gridData21 = new GridData();
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.verticalAlignment = GridData.CENTER;
		gridData21.grabExcessVerticalSpace = false;
		gridData21.horizontalAlignment = GridData.FILL;
		// Three columns put the label, text field and button on one row; lblTemp, the fourth
		// child, wraps to a second row as a thin spacer.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;

		pnlCountSearch = new Composite(pnlRoot, SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlCountSearch, "Search_Count_Sheet",
				"pnlCountSearchHdr", "", 8);

		pnlCountSearch.setData("name", "pnlCountSearch");
		pnlCountSearch.setLayout(gridLayout);
		pnlCountSearch.setLayoutData(gridData21);

		lblCountSheetNo = new Label(pnlCountSearch, SWT.NONE);
		lblCountSheetNo.setText("Count_Sheet_No");
		lblCountSheetNo.setLayoutData(gridData8);
		lblCountSheetNo.setData("name", "lblCountSheetNo");

		txtCountSheetNo = new Text(pnlCountSearch, SWT.BORDER);
		txtCountSheetNo.setLayoutData(gridData9);
		txtCountSheetNo.setData("name", "txtCountSheetNo");

		btnSearch = new Button(pnlCountSearch, SWT.NONE);
		btnSearch.setData("name", "btnSearch");
		btnSearch.setText("Btn_Search_SOP");

		lblTemp = new Label(pnlCountSearch, SWT.NONE);
		lblTemp.setText("");
		lblTemp.setLayoutData(gridData10);

		// Clicking fires the same action ID that the button binding carries, so the click goes
		// through the registered search action and not through searchCounts directly.
		this.btnSearch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPViewCountSheetSearchAction.ACTION_ID);
			}
		});
	}

	/**
	 * This method initializes pnlCountResults
	 */
	private void createPnlCountResults() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 1;
		gridLayout2.numColumns = 1;
		gridLayout2.marginHeight = 1;
		// Grabbing extra space in both directions lets the results panel take whatever height the
		// search and control panels leave.
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.horizontalAlignment = GridData.FILL;
		pnlCountResults = new Composite(pnlRoot, SWT.NONE);

		SOPUIUtil.addPanelHeader(pnlCountResults, "Count_Sheet_Details",
				"pnlCountResultsHdr", "", 1);

		pnlCountResults.setData("name", "pnlCountResults");
		pnlCountResults.setLayoutData(gridData4);
		pnlCountResults.setLayout(gridLayout2);
		// The summary must be created before the table so that, in this one-column layout, it sits
		// above the table.
		createPnlCountSheetSummary();
		createTblCountList();
	}

	/**
	 * This method initializes pnlControl
	 */
	private void createPnlControl() {
		// END alignment, together with horizontal grab, pushes the control panel to the right edge
		// of the page; no buttons are added to it here.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.END;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		pnlControl = new Composite(pnlRoot, SWT.NONE);
		pnlControl.setData("name", "pnlControl");
		pnlControl.setData("yrc:customType", "TaskComposite");
		pnlControl.setLayout(new RowLayout());
		pnlControl.setLayoutData(gridData);
	}

	/**
	 * This method initializes tblTaskList
	 */
	private void createTblCountList() {
		// Filling and grabbing both ways lets the table stretch with the results panel.
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.horizontalSpan = 1;
		gridData5.horizontalAlignment = GridData.FILL;
		tblTaskList = new Table(pnlCountResults, SWT.FULL_SELECTION);
		tblTaskList.setHeaderVisible(true);
		tblTaskList.setLayoutData(gridData5);
		tblTaskList.setLinesVisible(true);
		// Columns are created in the same order as the clm indexes in createBindingForTable: item,
		// description, location, quantity, UOM, variance quantity, variance UOM and variance cost.
		TableColumn tbcItemID = new TableColumn(tblTaskList, SWT.NONE);
		tbcItemID.setData("name", "tbcItemID");
		tbcItemID.setWidth(150);
		tbcItemID.setResizable(true);
		TableColumn tbcDecription = new TableColumn(tblTaskList, SWT.NONE);
		tbcDecription.setData("name", "tbcDecription");
		tbcDecription.setWidth(140);
		tbcDecription.setResizable(true);
		TableColumn tbcLocation = new TableColumn(tblTaskList, SWT.NONE);
		tbcLocation.setData("name", "tbcLocation");
		tbcLocation.setWidth(90);
		tbcLocation.setResizable(true);
		tbcLocation.setAlignment(SWT.LEFT);
		TableColumn tbcQty = new TableColumn(tblTaskList, SWT.NONE);
		tbcQty.setData("name", "tbcQty");
		tbcQty.setWidth(100);
		tbcQty.setResizable(true);
		tbcQty.setAlignment(SWT.RIGHT);
		TableColumn tbcUOM = new TableColumn(tblTaskList, SWT.NONE);
		tbcUOM.setData("name", "tbcUOM");
		tbcUOM.setWidth(60);
		tbcUOM.setResizable(true);
		TableColumn tbcAdjustedQty = new TableColumn(tblTaskList, SWT.NONE);
		tbcAdjustedQty.setData("name", "tbcAdjustedQty");
		tbcAdjustedQty.setWidth(100);
		tbcAdjustedQty.setResizable(true);
		tbcAdjustedQty.setAlignment(SWT.RIGHT);
		TableColumn tbcVarUOM = new TableColumn(tblTaskList, SWT.NONE);
		tbcVarUOM.setData("name", "tbcVarUOM");
		tbcVarUOM.setWidth(60);
		tbcVarUOM.setResizable(true);
		TableColumn tbcVarianceCost = new TableColumn(tblTaskList, SWT.NONE);
		tbcVarianceCost.setData("name", "tbcVarianceCost");
		tbcVarianceCost.setWidth(90);
		tbcVarianceCost.setResizable(true);
		tbcVarianceCost.setAlignment(SWT.RIGHT);
	}

	/**
	 * Checks the typed sheet number with isVoid and, if it is void, shows a localized error
	 * instead of searching; otherwise the search runs through the behavior.
	 */
	public void searchCounts() {

		if (YRCPlatformUI.isVoid(txtCountSheetNo.getText())) {
			YRCPlatformUI.showError("ERROR", YRCPlatformUI
					.getString("Please_pass_Count_Sheet_No"));
		} else
			myBehavior.searchCountSheet();
	}

	// Creates the count summary panel
	private void createPnlCountSheetSummary() {
		// Each value label gets its own GridData, because SWT layout data objects must not be
		// shared between controls.
		GridData gridData3 = new GridData();
		gridData3.horizontalIndent = 5;
		GridData gridData7 = new GridData();
		gridData7.horizontalIndent = 5;

		GridData gridData6 = new GridData();
		gridData6.horizontalIndent = 5;

		GridData gridData2 = new GridData();
		gridData2.horizontalIndent = 5;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 5;
		gridLayout1.marginWidth = 5;
		// Two columns pair each caption with its value on one row: Reported By, Counted On, Total
		// Variance Cost and Absolute Variance Cost.
		gridLayout1.numColumns = 2;
		gridLayout1.marginHeight = 5;
		gridLayout1.verticalSpacing = 5;
		pnlCountSheetSummary = new Composite(pnlCountResults, SWT.NONE);
		pnlCountSheetSummary.setLayout(gridLayout1);
		pnlCountSheetSummary.setData("name", "pnlCountSheetSummary");

		lblReportedBy = new Label(pnlCountSheetSummary, SWT.NONE);
		lblReportedBy.setData("name", "lblReportedBy");
		lblReportedBy.setText("Reported_By");

		txtReportedByVal = new Label(pnlCountSheetSummary, SWT.NONE);
		txtReportedByVal.setLayoutData(gridData2);

		lblCountedOn = new Label(pnlCountSheetSummary, SWT.NONE);
		lblCountedOn.setData("name", "lblCountedOn");
		lblCountedOn.setText("Counted_On");
		txtCountedOnValue = new Label(pnlCountSheetSummary, SWT.NONE);
		txtCountedOnValue.setLayoutData(gridData3);

		txtReportedByVal.setData("name", "txtReportedByVal");

		lblTotalVarCost = new Label(pnlCountSheetSummary, SWT.NONE);
		lblTotalVarCost.setData("name", "lblTotalVarCost");
		lblTotalVarCost.setText("Total_Variance_Cost");

		lblTotalVarCostval = new Label(pnlCountSheetSummary, SWT.NONE);
		lblTotalVarCostval.setLayoutData(gridData6);
		lblTotalVarCostval.setData("name", "lblTotalVarCostval");

		lblAbsVarCost = new Label(pnlCountSheetSummary, SWT.NONE);
		lblAbsVarCost.setData("name", "lblAbsVarCost");
		lblAbsVarCost.setText("Absolute_Variance_Cost");
		txtAbsVarCostValue = new Label(pnlCountSheetSummary, SWT.NONE);
		txtAbsVarCostValue.setLayoutData(gridData7);
		txtAbsVarCostValue.setData("name", "txtAbsVarCostValue");
	}

	/**
	 * Writes the reporter's name into the summary directly, since that label has no model binding;
	 * SWT Label.setText rejects null, so callers must pass a string.
	 */
	public void setReportedByField(String attribute) {
		txtReportedByVal.setText(attribute);
	}
}
