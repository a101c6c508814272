/*
 * Builds the count sheet preview page of a wizard: a panel with a headed nine-column table of
 * tasks and a row holding Print and Previous buttons. The constructor creates the widgets first,
 * then attaches binding data to them, and then creates SOPCountSheetPreviewBehavior. That behavior
 * loads a TaskList into the CountResultModel the table is bound to. Each table row is a Task
 * element; most columns read an attribute path from it, and the last shows a unit of measure
 * description looked up through the behavior. Both buttons fire actions by id, and the page never
 * enables the wizard's Next button.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.actions.SOPPrintCountsAction;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.actions.SOPPrintCountsPreviousAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

public class SOPCountSheetPreview extends Composite implements IYRCComposite {

	/*
	 * Reference variables for the elements of the Composite
	 */
	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPCountSheetPreview";

	private YRCWizardBehavior wizBehavior;

	private SOPCountSheetPreviewBehavior myBehavior;
	private Composite pnlCountResults = null;
	private Table tblCountResults = null;
	private Composite pnlButtons = null;
	private Button btnPrint = null;
	public static String CountResults_TableName = "countResultsTable";
	private Button btnPrevious = null;

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public SOPCountSheetPreview(Composite parent, int style) {

		super(parent, style);

		// Must run before the bindings: setBindingForComponents reads the column count of
		// tblCountResults and stores data on btnPrint and btnPrevious, which stay null until
		// initialize creates them.
		initialize();
		
		setBindingForComponents();
		
		// Created last, after every widget carries its binding data; the UOM label provider reads
		// myBehavior only when a cell is drawn, not when the provider is registered.
		myBehavior = new SOPCountSheetPreviewBehavior(this, FORM_ID);
	}

	private void setBindingForComponents() {
		setBindingForCountResultTbl();
		setBindingForButtons();
	}

	/**
	 * Sets the binding of component's buttons
	 * 
	 * 
	 */
	private void setBindingForButtons() {

		// PANEL ID: pnlButtons
		// BUTTONS: btnPrint, btnPrevious

		YRCButtonBindingData btnPrintData = new YRCButtonBindingData();
		// Print is tied to SOPPrintCountsAction both through this binding data and through the
		// selection listener added in createPnlButtons.
		btnPrintData.setActionId(SOPPrintCountsAction.ACTION_ID);
		btnPrint.setData("YRCButtonBindingDefination", btnPrintData);
		btnPrintData.setName("btnPrint");

		// Binding data for the Previous button, named btnSearch while the widget itself is named
		// btnPrevious.
		YRCButtonBindingData btnSearchData = new YRCButtonBindingData();
		btnSearchData.setActionId(SOPPrintCountsPreviousAction.ACTION_ID);
		btnPrevious.setData("YRCButtonBindingDefination", btnSearchData);
		btnSearchData.setName("btnSearch");

	}

	/**
	 * Sets the binding of Table.
	 * 
	 * 
	 */
	private void setBindingForCountResultTbl() {
		// table name: tblCountResults

		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		tableBindingData.setFilterReqd(true);

		// Sized from the nine columns created in createTblCountResults; indexes 0 to 8 below must
		// match them, so adding or removing a column needs the same change here or the array
		// access fails.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblCountResults
				.getColumnCount()];

		// Column order: item, description, location, two count quantity and unit pairs, then
		// system quantity and its unit; entries 3 and 5 share clm_CountQty, and entries 4, 6 and 8
		// share UOM.
		clm[0] = new YRCTblClmBindingData();
		// Paths are resolved against each Task row of the source binding, so Inventory/@ItemId is
		// the ItemId of that Task's Inventory child.
		clm[0].setAttributeBinding("Inventory/@ItemId");
		clm[0].setColumnBinding("clm_ItemId");
		clm[0].setName("clmItemID1");

		clm[1] = new YRCTblClmBindingData();
		clm[1]
				.setAttributeBinding("Inventory/Item/PrimaryInformation/@Description");
		clm[1].setColumnBinding("clm_Description");
		clm[1].setName("clmDescription1");

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@SourceLocationId");
		clm[2].setColumnBinding("clm_Location");
		clm[2].setName("clmLocationID1");

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("CountQty1");
		clm[3].setColumnBinding("clm_CountQty");
		clm[3].setDataType("Quantity");
		clm[3].setName("clmCountQty11");

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("UnitOfMeasure1");
		clm[4].setColumnBinding("UOM");
		clm[4].setName("clmUOM11");

		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("CountQty2");
		clm[5].setColumnBinding("clm_CountQty");
		clm[5].setDataType("Quantity");
		clm[5].setName("clmCountQty21");

		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("UnitOfMeasure2");
		clm[6].setColumnBinding("UOM");
		clm[6].setName("clmUOM21");


		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("@SystemQuantity");
		clm[7].setColumnBinding("Quantity");
		clm[7].setName("clmOnHandQty1");
		clm[7].setSortReqd(true);

		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("Inventory/@UnitOfMeasure");
		clm[8].setColumnBinding("UOM");
		clm[8].setName("clmOnHandUOM1");
		clm[8].setSortReqd(true);
		// Shows a description instead of the raw code: getUomDescription takes the Task's
		// Inventory child, reads its UnitOfMeasure and looks the text up through SOPDomUtils.
		clm[8].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return myBehavior.getUomDescription(element);
			}
		});
		
		/*
		 * Providing table with NonEditableCell color theme.
		 * This is to set background which reflects non editable cell
		 * of this table.
		 */
		tableBindingData.setColorProvider(new IYRCTableColorProvider(){
			public String getColorTheme(Object element, int columnIndex) {
				return "NonEditableCell";
			}
		});



		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setSortRequired(true);

		// Rows are the Task children of TaskList in CountResultModel, which the behavior fills
		// from the output of its CountSheetGetTaskList call.
		tableBindingData
				.setSourceBinding("CountResultModel:TaskList/Task");
		tableBindingData.setName(CountResults_TableName);
		tableBindingData.setKeyNavigationRequired(true);

		tblCountResults.setData("YRCTableBindingDefination", tableBindingData);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The root panel, with its table and buttons, is built before this composite gets its
		// FillLayout, which makes pnlRoot fill the whole page.
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(682, 291));
	}

	/**
	 * The Id of the Composite
	 * 
	 *  
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * getter method refrencing the pnlRoot
	 * 
	 * @return Returns the Composite
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	
	/**
	 * Null until setWizBehavior is called; the constructor does not set it.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * This method initializes pnlRoot
	 */
	private void createRootPanel() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name", "pnlRoot");
		createComposite();
		createPnlButtons();
	}

	/**
	 * Always false, so the wizard's Next button stays disabled on this page; leaving it goes
	 * through the Print and Previous actions.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "";
	}

	/**
	 * This method initializes pnlCountResults
	 */
	private void createComposite() {

		GridLayout countResultsLayout = new GridLayout();
		countResultsLayout.marginWidth = 1;
		countResultsLayout.marginHeight = 1;
		countResultsLayout.verticalSpacing = 0;
		GridData countResultsData = new GridData();
		// SWT.FILL stretches the panel in both directions.
		countResultsData.horizontalAlignment = SWT.FILL;
		countResultsData.grabExcessHorizontalSpace = true;
		countResultsData.grabExcessVerticalSpace = true;
		countResultsData.verticalAlignment = SWT.FILL;

		pnlCountResults = new Composite(getRootPanel(), SWT.NONE);

		// Added before the table, so the one-column GridLayout places the header above it.
		SOPUIUtil.addPanelHeader(pnlCountResults,
				"PanelHeader_View_Count_Sheet_Details", "lblTablePanelHeader",
				"", 1);
		createTblCountResults();
		pnlCountResults.setLayout(countResultsLayout);
		pnlCountResults.setLayoutData(countResultsData);
		pnlCountResults.setData("name", "pnlCountResults");
	}

	/**
	 * This method initializes tblCountResults
	 */
	private void createTblCountResults() {
		GridData tableData = new GridData();
		tableData.grabExcessHorizontalSpace = true;

		tableData.horizontalAlignment = SWT.FILL;
		tableData.verticalAlignment = SWT.FILL;
		tableData.grabExcessVerticalSpace = true;


		// FULL_SELECTION highlights the whole row when any cell is selected.
		tblCountResults = new Table(pnlCountResults, SWT.FULL_SELECTION);
		tblCountResults.setHeaderVisible(true);


		tblCountResults.setLayoutData(tableData);
		tblCountResults.setLinesVisible(true);


		// Nine columns in the order of the clm bindings, widths in pixels; columns 3, 5 and 7 hold
		// quantities and are right aligned.
		TableColumn tableColumn1 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn1.setWidth(150);
		tableColumn1.setResizable(true);

		TableColumn tableColumn = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn.setWidth(120);
		tableColumn.setResizable(true);

		TableColumn tableColumn2 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn2.setWidth(120);
		tableColumn2.setResizable(true);

		TableColumn tableColumn3 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn3.setWidth(75);
		tableColumn3.setResizable(true);
		tableColumn3.setAlignment(SWT.RIGHT);

		TableColumn tableColumn4 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn4.setWidth(55);
		tableColumn4.setResizable(true);

		TableColumn tableColumn5 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn5.setWidth(70);
		tableColumn5.setResizable(true);
		tableColumn5.setAlignment(SWT.RIGHT);

		TableColumn tableColumn6 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn6.setWidth(55);
		tableColumn6.setResizable(true);

		TableColumn tableColumn7 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn7.setWidth(75);
		tableColumn7.setResizable(true);
		tableColumn7.setAlignment(SWT.RIGHT);

		TableColumn tableColumn8 = new TableColumn(tblCountResults, SWT.NONE);
		tableColumn8.setWidth(55);
		tableColumn8.setResizable(true);

	}

	public SOPCountSheetPreviewBehavior getMyBehavior() {
		return myBehavior;
	}

	public void setMyBehavior(SOPCountSheetPreviewBehavior myBehavior) {
		// The UOM label provider reads this field on every call, so a behavior set here is the one
		// used from then on.
		this.myBehavior = myBehavior;
	}
	
	/**
	 * This method initializes pnlButtons
	 */
	private void createPnlButtons() {
		GridData buttonsData = new GridData();
		// GridData.END keeps the buttons at the right end.
		buttonsData.horizontalAlignment = GridData.END;
		buttonsData.grabExcessHorizontalSpace = true;
		buttonsData.verticalAlignment = SWT.FILL;
		// Created after pnlCountResults, so the buttons sit below the table in pnlRoot's
		// one-column GridLayout.
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		// RowLayout places Print and then Previous from left to right, in creation order.
		pnlButtons.setLayout(new RowLayout());
		pnlButtons.setLayoutData(buttonsData);
		pnlButtons.setData("name", "pnlButtons");
		btnPrint = new org.eclipse.swt.widgets.Button(pnlButtons, SWT.NONE);
		btnPrint.setText("CC_Btn_Print");
		btnPrint.setData("name", "btnPrint");
		btnPrevious = new org.eclipse.swt.widgets.Button(pnlButtons, SWT.NONE);
		btnPrevious.setText("CC_Btn_Previous");
		btnPrevious.setData("name", "btnPrevious");
		// These listeners fire the same action ids that the binding data in setBindingForButtons
		// names.
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPPrintCountsPreviousAction.ACTION_ID);
			}
		});
		btnPrint.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPPrintCountsAction.ACTION_ID);
			}
		});
		btnPrint.setData("yrc:customType", "TaskComposite");
	}

}
