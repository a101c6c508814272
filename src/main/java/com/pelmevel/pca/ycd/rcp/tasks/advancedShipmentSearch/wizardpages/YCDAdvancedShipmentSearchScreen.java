/*
 * Builds a shipment search screen: a root panel holding an embedded criteria screen above a
 * results area with a title bar, a seven-column results table and a pagination panel. The
 * constructor creates the helper, the widgets, their data bindings and the behavior in a fixed
 * order. Table rows bind to the Shipment elements of the shipment list output. Search, reset,
 * hide, focus and pagination calls are forwarded to the behavior or the helper, and the field
 * methods look controls up by name through the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

public class YCDAdvancedShipmentSearchScreen extends Composite implements IYRCPaginatedSearchAndListComposite {

	
	/**
	 * Created at the end of the constructor, so every method that reads it, including the field
	 * methods below, must run only after construction finishes.
	 */
	private YCDAdvancedShipmentSearchScreenBehavior  myBehavior;
	
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.wizardpages.YCDAdvancedShipmentSearchScreen" ; //$NON-NLS-N$
		
	
	/**
	 * Stays null until setWizBehavior is called; nothing in this class sets it otherwise.
	 */
	private YRCWizardBehavior wizBehavior;
	
	/**
	 * Shared by widget creation, listeners, bindings and the behavior; it must exist before
	 * initialize runs.
	 */
	private YCDAdvancedShipmentSearchScreenHelper helper;

//BEGIN_EDITOR 

	// Columns of widget tblSearchResults
	
	TableColumn  tblcolShipmentNo;
	TableColumn  tblColService;
	TableColumn  tblcolCustomerName;
	TableColumn  tblColOrderNo;
	TableColumn  tblColStoreNotifiedOn;
	TableColumn  tblColStatus;
	TableColumn  tblColExpectedShipDate;




	Label  lblTitleSearchResults;
	Table  tblSearchResults;




	Composite  pnlRoot;
	Composite  YCDAdvancedShipmentSearchScreencstm;
	Composite  cmpstSearchResults;
	Composite  pnlTitleSearchResults;
	Composite  cmpstSearchResultsTable;
	Composite  cstmPaginationPanel;
	/**
	 * Convenience constructor that passes a null input object to the full constructor.
	 */
	public YCDAdvancedShipmentSearchScreen(Composite parent, int style) {
		this(parent, style, null);
	}
	
	public YCDAdvancedShipmentSearchScreen(Composite parent, int style, Object inputObject) {
		super(parent, style);
		// The helper must exist before initialize, because
		// createYCDAdvancedShipmentSearchScreencstm calls it while the widgets are being built.
		helper = new YCDAdvancedShipmentSearchScreenHelper(this, FORM_ID, inputObject);
		initialize();
		helper.screenInitialized();
		
		// Bindings are attached only after initialize, since they store binding data on
		// lblTitleSearchResults and tblSearchResults, which are still null before it runs.
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior receives the same form id, input object and helper, and is then set on the
		// helper, so the helper has no behavior until this point.
		myBehavior = new YCDAdvancedShipmentSearchScreenBehavior(this, FORM_ID, inputObject, helper);
		helper.setBehavior(myBehavior);
	}

	/**
	 * Gives this composite a single-column grid with no spacing or margins, so pnlRoot fills it
	 * edge to edge.
	 */
	private void initialize() {
		setData("name", "this");//$NON-NLS-N$ //$NON-NLS-1$
		GridLayout thislayout;
		thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		
		
		createPnlRoot();
	}
	
	/**
	 * pnlRoot grabs all extra space in both directions and stacks its children in one column, so
	 * the embedded criteria screen, created first, sits above the results area.
	 */
	private void createPnlRoot() {
	//composite;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");//$NON-NLS-N$ //$NON-NLS-1$
		GridData pnlRootlayoutData;
		pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootlayout;
		pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 2;
		pnlRootlayout.verticalSpacing = 2;
		pnlRootlayout.marginHeight = 2;
		pnlRootlayout.marginWidth = 2;
		pnlRoot.setLayout(pnlRootlayout);
	
		createYCDAdvancedShipmentSearchScreencstm();
	
		createCmpstSearchResults();
	}
	
	/**
	 * Only asks the helper to embed the named screen into pnlRoot before the results area exists,
	 * which places it first in pnlRoot's column; no field is assigned here.
	 */
	private void createYCDAdvancedShipmentSearchScreencstm() {
	//composite;
		helper.embedExistingScreen(pnlRoot, "YCDAdvancedShipmentSearchScreencstm");//$NON-NLS-N$ //$NON-NLS-1$
		
			
		
		

	}
	/**
	 * Results area: fills and grows in both directions with 1-pixel margins and spacing, and holds
	 * the title bar above the table area.
	 */
	private void createCmpstSearchResults() {
	//composite;
		cmpstSearchResults = new Composite(pnlRoot, SWT.NONE);
		cmpstSearchResults.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstSearchResults.setData("name", "cmpstSearchResults");//$NON-NLS-N$ //$NON-NLS-1$
		GridData cmpstSearchResultslayoutData;
		cmpstSearchResultslayoutData = new GridData();
		cmpstSearchResultslayoutData.horizontalAlignment = GridData.FILL;
		cmpstSearchResultslayoutData.verticalAlignment = GridData.FILL;
		cmpstSearchResultslayoutData.grabExcessHorizontalSpace = true;
		cmpstSearchResultslayoutData.grabExcessVerticalSpace = true;
		cmpstSearchResults.setLayoutData(cmpstSearchResultslayoutData);
		cmpstSearchResults.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstSearchResultslayout;
		cmpstSearchResultslayout = new GridLayout(1, false);
		cmpstSearchResultslayout.verticalSpacing = 1;
		cmpstSearchResultslayout.marginHeight = 1;
		cmpstSearchResultslayout.marginWidth = 1;
		cmpstSearchResults.setLayout(cmpstSearchResultslayout);
		// Every repaint is forwarded to the helper along with this composite's name, which tells
		// the helper which panel is being painted.
		cmpstSearchResults.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "cmpstSearchResults");
			}
		});
	
		createPnlTitleSearchResults();
	
		createCmpstSearchResultsTable();
	}
	
	/**
	 * The title bar fills the width but does not grab extra height, so only the table area below
	 * it grows vertically.
	 */
	private void createPnlTitleSearchResults() {
	//composite;
		pnlTitleSearchResults = new Composite(cmpstSearchResults, SWT.NONE);
		pnlTitleSearchResults.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitleSearchResults.setData("name", "pnlTitleSearchResults");//$NON-NLS-N$ //$NON-NLS-1$
		GridData pnlTitleSearchResultslayoutData;
		pnlTitleSearchResultslayoutData = new GridData();
		pnlTitleSearchResultslayoutData.horizontalAlignment = GridData.FILL;
		pnlTitleSearchResultslayoutData.verticalAlignment = GridData.FILL;
		pnlTitleSearchResultslayoutData.grabExcessHorizontalSpace = true;
		pnlTitleSearchResults.setLayoutData(pnlTitleSearchResultslayoutData);
		pnlTitleSearchResults.setData("yrc:customType", "PanelHeader");
		GridLayout pnlTitleSearchResultslayout;
		pnlTitleSearchResultslayout = new GridLayout(1, false);
		pnlTitleSearchResultslayout.horizontalSpacing = 2;
		pnlTitleSearchResultslayout.verticalSpacing = 2;
		pnlTitleSearchResultslayout.marginHeight = 2;
		pnlTitleSearchResultslayout.marginWidth = 2;
		pnlTitleSearchResults.setLayout(pnlTitleSearchResultslayout);
	// Label;
		lblTitleSearchResults = new Label(pnlTitleSearchResults, SWT.LEFT);
		GridData lblTitleSearchResultslayoutData;
		lblTitleSearchResultslayoutData = new GridData();
		lblTitleSearchResultslayoutData.verticalAlignment = GridData.CENTER;
		lblTitleSearchResults.setLayoutData(lblTitleSearchResultslayoutData);
		lblTitleSearchResults.setData("yrc:customType", "PanelHeader");
		lblTitleSearchResults.setText("GENSEC_MU1_Search_Result_Panel_Header_Title");
	}
	
	/**
	 * Holds the results table and, below it, the pagination panel; the order of the two create
	 * calls fixes that order in its single-column grid.
	 */
	private void createCmpstSearchResultsTable() {
	//composite;
		cmpstSearchResultsTable = new Composite(cmpstSearchResults, SWT.NONE);
		cmpstSearchResultsTable.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstSearchResultsTable.setData("name", "cmpstSearchResultsTable");//$NON-NLS-N$ //$NON-NLS-1$
		GridData cmpstSearchResultsTablelayoutData;
		cmpstSearchResultsTablelayoutData = new GridData();
		cmpstSearchResultsTablelayoutData.horizontalAlignment = GridData.FILL;
		cmpstSearchResultsTablelayoutData.verticalAlignment = GridData.FILL;
		cmpstSearchResultsTablelayoutData.grabExcessHorizontalSpace = true;
		cmpstSearchResultsTablelayoutData.grabExcessVerticalSpace = true;
		cmpstSearchResultsTable.setLayoutData(cmpstSearchResultsTablelayoutData);
		GridLayout cmpstSearchResultsTablelayout;
		cmpstSearchResultsTablelayout = new GridLayout(1, false);
		cmpstSearchResultsTablelayout.horizontalSpacing = 1;
		cmpstSearchResultsTablelayout.verticalSpacing = 0;
		cmpstSearchResultsTablelayout.marginHeight = 0;
		cmpstSearchResultsTablelayout.marginWidth = 0;
		cmpstSearchResultsTable.setLayout(cmpstSearchResultsTablelayout);
	
		createTblSearchResults();
	
		createCstmPaginationPanel();
	}
	
	/**
	 * The YCDPaginationPanel is kept in a Composite-typed field; it fills the width and stays
	 * vertically centered without grabbing height, leaving spare height to the table.
	 */
	private void createCstmPaginationPanel(){
		//composite;
			cstmPaginationPanel = new YCDPaginationPanel(cmpstSearchResultsTable, SWT.NONE);

			cstmPaginationPanel.setData("name","cstmPaginationPanel");//$NON-NLS-N$ //$NON-NLS-1$
	
	
			final GridData cstmPaginationPanellayoutData = new GridData();
			cstmPaginationPanellayoutData.horizontalAlignment = GridData.FILL;
			cstmPaginationPanellayoutData.verticalAlignment = GridData.CENTER;
			cstmPaginationPanellayoutData.grabExcessHorizontalSpace = true;
			
			cstmPaginationPanel.setLayoutData(cstmPaginationPanellayoutData);
			
		}

	/**
	 * Package-level access to the pagination panel, typed as a plain Composite.
	 */
	Composite getCstmPaginationPanel(){
		return cstmPaginationPanel;
	}


	/**
	 * FULL_SELECTION selects whole rows; the table fills and grows in both directions, so it takes
	 * all the height left above the pagination panel.
	 */
	private void createTblSearchResults() {
		
		tblSearchResults = new Table(cmpstSearchResultsTable, SWT.FULL_SELECTION);
		tblSearchResults.setHeaderVisible(true);
		tblSearchResults.setLinesVisible(true);
		tblSearchResults.setData("name", "tblSearchResults");//$NON-NLS-N$ //$NON-NLS-1$
		GridData tblSearchResultslayoutData;
		tblSearchResultslayoutData = new GridData();
		tblSearchResultslayoutData.horizontalAlignment = GridData.FILL;
		tblSearchResultslayoutData.verticalAlignment = GridData.FILL;
		tblSearchResultslayoutData.grabExcessHorizontalSpace = true;
		tblSearchResultslayoutData.grabExcessVerticalSpace = true;
		tblSearchResults.setLayoutData(tblSearchResultslayoutData);
		tblSearchResults.setData("yrc:customType", "Table");
		// Only default selection, such as a double-click or Enter on a row, is forwarded to the
		// helper; plain selection changes are ignored.
		SelectionListener tblSearchResultsSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {}
			public void widgetDefaultSelected(SelectionEvent e) {helper.widgetDefaultSelected(e, "tblSearchResults");} //$NON-NLS-1$
		};
		tblSearchResults.addSelectionListener(tblSearchResultsSelectionListener);
// Seven left-aligned columns are created in the same order as their bindings in
// setBindingForComponents; widths 70, 80, 100, 70, 100, 80 and 121 give an initial total of 621
// pixels. Each can be resized but not moved, so the on-screen column order stays that of creation.
tblcolShipmentNo = new TableColumn(tblSearchResults, SWT.LEFT);
tblcolShipmentNo.setWidth(70);
tblcolShipmentNo.setResizable(true);
tblcolShipmentNo.setMoveable(false);
tblColService = new TableColumn(tblSearchResults, SWT.LEFT);
tblColService.setWidth(80);
tblColService.setResizable(true);
tblColService.setMoveable(false);
tblcolCustomerName = new TableColumn(tblSearchResults, SWT.LEFT);
tblcolCustomerName.setWidth(100);
tblcolCustomerName.setResizable(true);
tblcolCustomerName.setMoveable(false);
tblColOrderNo = new TableColumn(tblSearchResults, SWT.LEFT);
tblColOrderNo.setWidth(70);
tblColOrderNo.setResizable(true);
tblColOrderNo.setMoveable(false);
tblColStoreNotifiedOn = new TableColumn(tblSearchResults, SWT.LEFT);
tblColStoreNotifiedOn.setWidth(100);
tblColStoreNotifiedOn.setResizable(true);
tblColStoreNotifiedOn.setMoveable(false);
tblColStatus = new TableColumn(tblSearchResults, SWT.LEFT);
tblColStatus.setWidth(80);
tblColStatus.setResizable(true);
tblColStatus.setMoveable(false);
tblColExpectedShipDate = new TableColumn(tblSearchResults, SWT.LEFT);
tblColExpectedShipDate.setWidth(121);
tblColExpectedShipDate.setResizable(true);
tblColExpectedShipDate.setMoveable(false);
	
		}
		
		//This method initializes binding for each widget
		public void setBindingForComponents()
		{
		
		
			// Each widget gets a binding object named like the widget and stored on it under a
			// fixed data key, after which the helper may add attributes to it.
			YRCLabelBindingData lblTitleSearchResultsbd =null;
			lblTitleSearchResultsbd = new YRCLabelBindingData();
			lblTitleSearchResultsbd.setName("lblTitleSearchResults");//$NON-NLS-N$ //$NON-NLS-1$
		
			lblTitleSearchResults.setData("YRCLabelBindingDefinition", lblTitleSearchResultsbd);
			helper.setAdditionalLabelBindingAttributes(lblTitleSearchResultsbd,"lblTitleSearchResults");				
		
			YRCTableBindingData tblSearchResultsbd =null;
			tblSearchResultsbd = new YRCTableBindingData();
			tblSearchResultsbd.setName("tblSearchResults");//$NON-NLS-N$ //$NON-NLS-1$
			// Rows come from the Shipment elements under Shipments in the getShipmentList_output
			// model; each column's attribute binding below is a path relative to one such element,
			// e.g. @ShipmentNo reads that Shipment's ShipmentNo attribute.
			tblSearchResultsbd.setSourceBinding("getShipmentList_output:/Shipments/Shipment");//$NON-NLS-N$ //$NON-NLS-1$
			
			
			// Both arrays are sized for the seven columns; the counter indexes the slot being
			// filled and is incremented once per column, ending at 7. The editors array is passed
			// on with all seven entries still null.
			YRCTblClmBindingData tblSearchResultsClmBd[] = new YRCTblClmBindingData[7];
			String[] tblSearchResultsEditors = new String[7];
			int tblSearchResultsCounter=0;
			// for column tblcolShipmentNo
			tblSearchResultsClmBd[tblSearchResultsCounter]=new YRCTblClmBindingData();
			tblSearchResultsClmBd[tblSearchResultsCounter].setName("tblcolShipmentNo");//$NON-NLS-N$ //$NON-NLS-1$
			tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@ShipmentNo");//$NON-NLS-N$ //$NON-NLS-1$
			tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
			tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
			
			tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Shipment_No");//$NON-NLS-N$ //$NON-NLS-1$
			
			
			tblSearchResultsCounter++;
			// for column tblColService
			tblSearchResultsClmBd[tblSearchResultsCounter]=new YRCTblClmBindingData();
			tblSearchResultsClmBd[tblSearchResultsCounter].setName("tblColService");//$NON-NLS-N$ //$NON-NLS-1$
			tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@ScacAndService");//$NON-NLS-N$ //$NON-NLS-1$
			tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
			tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
			
			tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Service");//$NON-NLS-N$ //$NON-NLS-1$
			
			
			tblSearchResultsCounter++;
			// for column tblcolCustomerName
			tblSearchResultsClmBd[tblSearchResultsCounter]=new YRCTblClmBindingData();
			tblSearchResultsClmBd[tblSearchResultsCounter].setName("tblcolCustomerName");//$NON-NLS-N$ //$NON-NLS-1$
			// Two attributes separated by a semicolon feed this column together with the key set
			// next; sorting goes by BillToAddress/@FirstName alone, as set by setSortBinding.
			tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("BillToAddress/@FirstName;BillToAddress/@LastName");//$NON-NLS-N$ //$NON-NLS-1$
			tblSearchResultsClmBd[tblSearchResultsCounter].setKey("Customer_Name_Display_Format");//$NON-NLS-N$ //$NON-NLS-1$
			tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
			tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
			
			tblSearchResultsClmBd[tblSearchResultsCounter].setSortBinding("BillToAddress/@FirstName");//$NON-NLS-N$ //$NON-NLS-1$
			tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Customer_Name");//$NON-NLS-N$ //$NON-NLS-1$
			
			
			tblSearchResultsCounter++;
			// for column tblColOrderNo
			tblSearchResultsClmBd[tblSearchResultsCounter]=new YRCTblClmBindingData();
			tblSearchResultsClmBd[tblSearchResultsCounter].setName("tblColOrderNo");//$NON-NLS-N$ //$NON-NLS-1$
			// The order number path runs through the shipment's lines; this column also gets a
			// label provider whose text comes from the helper's getColumnText.
			tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("ShipmentLines/ShipmentLine/@OrderNo");//$NON-NLS-N$ //$NON-NLS-1$
			tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
			tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
			
			tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Order_#");//$NON-NLS-N$ //$NON-NLS-1$
		
			
			// column text is supplied by the helper
			tblSearchResultsClmBd[tblSearchResultsCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
				// Called with a row's source element; the column name tells the helper which
				// column it is producing text for.
				public String getColumnText(Element source) {
					return helper.getColumnText(source, "tblColOrderNo");
				}

			}
			);
			tblSearchResultsCounter++;
			// for column tblColStoreNotifiedOn
			tblSearchResultsClmBd[tblSearchResultsCounter]=new YRCTblClmBindingData();
			tblSearchResultsClmBd[tblSearchResultsCounter].setName("tblColStoreNotifiedOn");//$NON-NLS-N$ //$NON-NLS-1$
			tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@Createts");//$NON-NLS-N$ //$NON-NLS-1$
			tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
			tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
			
			tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("StoreNotifiedOn");//$NON-NLS-N$ //$NON-NLS-1$
			
			
			tblSearchResultsCounter++;
			// for column tblColStatus
			tblSearchResultsClmBd[tblSearchResultsCounter]=new YRCTblClmBindingData();
			tblSearchResultsClmBd[tblSearchResultsCounter].setName("tblColStatus");//$NON-NLS-N$ //$NON-NLS-1$
			tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("Status/@Description");//$NON-NLS-N$ //$NON-NLS-1$
			// The status column is the only one that asks for database localisation, applied to
			// its Description value.
			tblSearchResultsClmBd[tblSearchResultsCounter].setDbLocaliseReqd(true);
			tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
			tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
			
			tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Status");//$NON-NLS-N$ //$NON-NLS-1$
			
			
			tblSearchResultsCounter++;
			// for column tblColExpectedShipDate
			tblSearchResultsClmBd[tblSearchResultsCounter]=new YRCTblClmBindingData();
			tblSearchResultsClmBd[tblSearchResultsCounter].setName("tblColExpectedShipDate");//$NON-NLS-N$ //$NON-NLS-1$
			tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@ExpectedShipmentDate");//$NON-NLS-N$ //$NON-NLS-1$
			tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
			tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
			
			tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Expected_Ship_Date");//$NON-NLS-N$ //$NON-NLS-1$
			
			
			tblSearchResultsCounter++;
		
			// The whole table is made sortable and filterable with default sorting off, matching
			// the sort and filter flags set true on all seven columns.
			tblSearchResultsbd.setTblClmBindings(tblSearchResultsClmBd);
			tblSearchResultsbd.setCellTypes(tblSearchResultsEditors);
			tblSearchResultsbd.setSortRequired(true);
			tblSearchResultsbd.setFilterReqd(true);
			tblSearchResultsbd.setDefaultSort(false);
			
			tblSearchResultsbd.setCopySourceModelAttributes(true);
			
			
			tblSearchResults.setData("YRCTableBindingDefination", tblSearchResultsbd);
				helper.setAdditionalTableBindingAttributes(tblSearchResultsbd,"tblSearchResults");
			
		
		
		}
		
		

//END_EDITOR

	//BEGIN_MANUAL
	void enableField(String nKey,boolean fEnable) {
			// Looks the control up by name through the behavior; an unknown name is ignored
			// without error.
			Control ctrl = this.myBehavior.getControl(nKey);				
			if (null != ctrl) {
				ctrl.setEnabled(fEnable);
			}
	
		}
	
	/**
	 * Excluding always hides the control and removes it from layout; including it again happens
	 * only when the behavior does not report it as a hidden extended control.
	 */
	void excludeField(String nKey,boolean fExclude) {
		
		Control ctrl = this.myBehavior.getControl(nKey);
		if(ctrl != null){
			if(fExclude || (!fExclude && !myBehavior.isExtendedControlHidden(nKey))){
				Object obj = ctrl.getLayoutData();
				// A control without layout data gets a new GridData so the exclude flag can be
				// set; with layout data other than GridData or RowData, only visibility changes.
				if(obj == null){
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!fExclude);
				if(obj instanceof GridData)
					((GridData)obj).exclude = fExclude;
				else if(obj instanceof RowData)
					((RowData)obj).exclude = fExclude;
			}
		}
	}
	
	
	/**
	 * Hiding always applies; showing applies only when the behavior does not report the control as
	 * a hidden extended control, so showField(name, true) on such a control leaves it hidden.
	 */
	void showField(String nKey,boolean fVisible) {
			if(!fVisible || (fVisible && !myBehavior.isExtendedControlHidden(nKey))){
				Control ctrl = this.myBehavior.getControl(nKey);				
				if (null != ctrl) {
					ctrl.setVisible(fVisible); 
				}
			}
		}
	
	/**
	 * Calls a public setEditable(boolean) on the control's runtime class by reflection, so it
	 * works for any control type that has one. It returns true only when the call succeeds; an
	 * unknown name, a control without that method (such as a Label) or any caught reflection
	 * exception yields false.
	 */
	boolean setEditable(String ctrlName, boolean fEditable) {
		
			Control ctrl = this.myBehavior.getControl(ctrlName);
			try {
				if (null != ctrl) {
					Method method = ctrl.getClass().getMethod("setEditable",
							boolean.class);
					if (null == method) {
						return false;
					}
					method.invoke(ctrl, new Boolean(fEditable));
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
			return false;
		}
	
	/**
	 * Same reflective pattern as setEditable, calling a public setText(String); a Label or Text
	 * accepts it, while a control type without that method yields false.
	 */
	boolean setText(String ctrlName, String ctrlVal) {
			Control ctrl = this.myBehavior.getControl(ctrlName);
			try {
				if (null != ctrl) {
					Method method = ctrl.getClass().getMethod("setText",
							String.class);
					if (null == method) {
						return false;
					}
					method.invoke(ctrl, new String(ctrlVal));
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
			return false;
		}

	//END_MANUAL
	
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * The framework interface is met with no help id and no panel holder, and this composite
	 * itself serves as the root panel.
	 */
	public String getHelpId() {		
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Focus handling is left entirely to the helper, whose result is returned.
	 */
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}
	
	public YCDAdvancedShipmentSearchScreenBehavior getBehavior(){
		return myBehavior;
	}
	
	public YCDAdvancedShipmentSearchScreenHelper getHelper() {
		return helper;		
	}
	
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * Reset, search and hide, required by the paginated search-and-list interface, are all
	 * delegated to the behavior, and its return values pass straight through.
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
	
	/**
	 * The helper builds the pagination data from the results table together with the fixed
	 * argument 3.
	 */
	public YRCPaginationData getPaginationData() {
			return helper.getPaginationData(3,tblSearchResults);
		}

	
}
