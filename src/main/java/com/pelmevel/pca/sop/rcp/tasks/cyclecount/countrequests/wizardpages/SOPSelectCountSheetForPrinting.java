/*
 * Builds the count-sheet list page of the printing wizard as an SWT composite: a table of count
 * sheets above a Previous button. The constructor creates the widgets, attaches binding data to
 * the table and button, and only then creates the page behavior. Table rows come from the
 * BatchList/Batch elements of the "CountsheetList" model, and each row's data is its Batch
 * element. A double-click or Enter on a row stores that element as the selection and fires the
 * details action. The print and next-screen methods pass the selected row's element to the
 * behavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.actions.SOPPrintCountsDetailsAction;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.actions.SOPPrintCountsPreviousAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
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

public class SOPSelectCountSheetForPrinting extends Composite implements IYRCComposite{
	/**
	 * Null until setWizBehavior is called; getWizardBehavior returns it as it stands.
	 */
	private YRCWizardBehavior wizBehavior = null;
	private Composite pnlRoot = null;
	/**
	 * Created last in the constructor, so it is null while widgets and bindings are being built.
	 */
	private SOPSelectCountSheetForPrintingBehavior myBehavior ;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPSelectCountSheetForPrinting";

	private Composite pnlCountSheetList = null;

	private Composite pnlControl = null;

	private Table tblCountSheetList = null;

	private Button btnPrevious = null;
   /**
	 * This method initializes for Normal Screen
	 * 
	 * @param parent
	 * @param style
	 */
	public SOPSelectCountSheetForPrinting(Composite parent, int style) {
		// Order matters: widgets must exist before binding data can be attached to them, and the
		// behavior is made after both.
		super(parent, style);

		initialize();
		setBindingForButtons();
		setBindingForComponents();

		this.myBehavior= new SOPSelectCountSheetForPrintingBehavior(this, FORM_ID);	

		// layout(true, true) lays out pnlRoot and all nested panels so the new widgets get their
		// sizes.
		pnlRoot.layout(true, true);

	}
	
	private void setBindingForButtons() {
		YRCButtonBindingData btnPreviousData = new YRCButtonBindingData();
		btnPreviousData.setActionId(SOPPrintCountsPreviousAction.ACTION_ID);
		btnPrevious.setData("YRCButtonBindingDefination", btnPreviousData);
		// The name is set after the data object is attached; the same object is stored, so the
		// name still reaches it.
		btnPreviousData.setName("btnPrevious");
		
	}
	/**
	 * Precondition: the table has at least one row; with an empty table getSelectionIndex returns
	 * -1 and getItem(-1) throws.
	 */
	protected void setFocusForFirstRow() {
		tblCountSheetList.setSelection(0);
		tblCountSheetList.setFocus();
		myBehavior.setSelectionModel((Element)tblCountSheetList.getItem(
		tblCountSheetList.getSelectionIndex()).getData());
	}
	private void setBindingForComponents() {
		
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		tableBindingData.setFilterReqd(true);
		// Sized from the live column count, so createTblCountSheetList must already have made its
		// three columns; clm[0..2] must follow their order.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblCountSheetList
				.getColumnCount()];
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("BatchNo");
		clm[0].setColumnBinding("Count_SheetNo");
		clm[0].setName("tbcCountSheetNo");
		clm[0].setSortReqd(true);
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Createts");
		clm[1].setColumnBinding("Count_sheet_Created_Date");
		clm[1].setName("tbcCreatedDate");
		clm[1].setSortReqd(true);
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("Createuserid");
		clm[2].setColumnBinding("Count_Sheet_Created_By");
		clm[2].setName("tbcCreatedUserId");
		clm[2].setSortReqd(true);
			
		// Every cell of every row gets the "NonEditableCell" theme whatever its column.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object dataObject, int colIndex) {
				return "NonEditableCell";
			}
		});
		tableBindingData.setKeyNavigationRequired(true);

		tableBindingData.setTblClmBindings(clm);
	
		tableBindingData.setSortRequired(true);
		// Each Batch under BatchList in the "CountsheetList" model becomes one row.
		tableBindingData.setSourceBinding("CountsheetList:BatchList/Batch");
		tableBindingData.setName("tblCountSheetList");

		tblCountSheetList.setData("YRCTableBindingDefination", tableBindingData);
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
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return "";
	}

	/**
	 * This method initializes self
	 * 
	 */
	private void initialize() {
		// FillLayout makes pnlRoot fill the whole composite; 300×200 is only the starting size.
		setLayout(new FillLayout());
		createPnlRoot();
		this.setSize(new Point(300, 200));
	}

	/**
	 * Sets the wizBehavior attribute of this page
	 * 
	 * @param wizBehavior
	 *            The new wizBehavior value
	 */

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public SOPSelectCountSheetForPrintingBehavior getPageBehavior(){
		return this.myBehavior;
	}
	/**
	 * Gets the wizBehavior attribute of this page
	 * 
	 * @return The wizBehavior value
	 */

	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	/**
	 * This method initializes pnlRoot.
	 * 
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(new GridLayout());
	// Creation order sets the vertical order in pnlRoot's one-column grid: the list above the
	// control panel.
	createPnlCountSheetList();
	createPnlControl();
	}



	/**
	 * This method initializes pnlCountSheetList	
	 *
	 */
	private void createPnlCountSheetList() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.verticalSpacing = 0;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		// Relies on pnlRoot already existing, which createPnlRoot ensures by calling this after
		// creating it.
		pnlCountSheetList = new Composite(getRootPanel(), SWT.NONE);
		pnlCountSheetList.setData("name", "pnlCountSheetList");
		// The header is added before the layout is set, so it comes before the table among the
		// panel's children.
		SOPUIUtil.addPanelHeader(pnlCountSheetList, "Count_sheet_List", "pnlCountSheetListHdr", "",
				1);
		pnlCountSheetList.setLayoutData(gridData1);
		pnlCountSheetList.setLayout(gridLayout);
		createTblCountSheetList();
	}

	/**
	 * This method initializes pnlControl	
	 *
	 */
	private void createPnlControl() {
		GridData gridData = new GridData();
		// END alignment puts the button panel at the right edge of its grid cell.
		gridData.horizontalAlignment = GridData.END;
		gridData.verticalAlignment = GridData.CENTER;
		pnlControl = new Composite(getRootPanel(), SWT.NONE);
		pnlControl.setData("name", "pnlControl");
		pnlControl.setData("yrc:customType", "TaskComposite");
		pnlControl.setLayout(new RowLayout());
		pnlControl.setLayoutData(gridData);
		btnPrevious = new Button(pnlControl, SWT.NONE);
		btnPrevious.setData("name", "btnPrevious");
		btnPrevious.setData("yrc:customType", "TaskComposite");
		btnPrevious.setText("CC_Btn_Previous");
		// The button both fires the previous action when clicked and carries binding data with the
		// same action id.
		btnPrevious.addSelectionListener(new SelectionAdapter() {
		
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPPrintCountsPreviousAction.ACTION_ID);
			}
		
		});
	
	}

	/**
	 * Needs a selected row; with none the index is -1 and getItem throws.
	 */
	public void printCountSheet() {
		myBehavior.doPrintCountSheets((Element)tblCountSheetList.getItem(
		tblCountSheetList.getSelectionIndex()).getData());
	}


	/**
	 * This method initializes tblCountSheetList	
	 *
	 */
	private void createTblCountSheetList() {
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		tblCountSheetList = new Table(pnlCountSheetList, SWT.FULL_SELECTION);
		tblCountSheetList.setData("name", "tblCountSheetList");
		tblCountSheetList.setHeaderVisible(true);
		tblCountSheetList.setLayoutData(gridData2);
		tblCountSheetList.setLinesVisible(true);
		tblCountSheetList.addSelectionListener(new SelectionListener(){
		
			public void DefaultwidgetSelected(SelectionEvent e) {
				myBehavior.setSelectionModel((Element)tblCountSheetList.getItem(
				tblCountSheetList.getSelectionIndex()).getData());
			}

			// The selection is stored before the details action fires, so the action can use the
			// chosen Batch element.
			public void widgetDefaultSelected(SelectionEvent e) {
				myBehavior.setSelectionModel((Element)tblCountSheetList.getItem(
				tblCountSheetList.getSelectionIndex()).getData());
			    YRCPlatformUI.fireAction(SOPPrintCountsDetailsAction.ACTION_ID);
			}
			
		
			// A single click does nothing here; only a default selection updates the behavior's
			// selection model.
			public void widgetSelected(SelectionEvent e) {
				
			}
		
		});
		TableColumn tbcCountSheetNo = new TableColumn(tblCountSheetList, SWT.NONE);
		tbcCountSheetNo.setData("name", "tbcCountSheetNo");
		tbcCountSheetNo.setWidth(250);
		tbcCountSheetNo.setResizable(true);
		TableColumn tbcCreatedDate = new TableColumn(tblCountSheetList, SWT.NONE);
		tbcCreatedDate.setData("name", "tbcCreatedDate");
		// Only the created-date column is right-aligned; all three columns start 250 pixels wide.
		tbcCreatedDate.setAlignment(SWT.RIGHT);
		tbcCreatedDate.setResizable(true);
		tbcCreatedDate.setWidth(250);
		TableColumn tbcCreateUser = new TableColumn(tblCountSheetList, SWT.NONE);
		tbcCreateUser.setWidth(250);
		tbcCreateUser.setResizable(true);
		
		
	}
	/**
	 * Hands the selected row's Batch element to the behavior; like printCountSheet it needs a
	 * selected row.
	 */
	public void setTargetModelForNextScreen()
	{
		myBehavior.setTargetModelForNextScreen((Element)tblCountSheetList.getItem(
		tblCountSheetList.getSelectionIndex()).getData());
	}
	
	
}
