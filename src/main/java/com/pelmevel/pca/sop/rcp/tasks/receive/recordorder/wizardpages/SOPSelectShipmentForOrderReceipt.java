/*
 * Builds a wizard page that lists an order's shipments in a read-only table and lets the user pick
 * one to receive against. The constructor lays out the widgets, attaches binding definitions to
 * them, and then creates the page behavior. That behavior's initPage loads the
 * ShipmentListForOrder model and calls setTableFocus. Row selection, double-click and
 * setTableFocus keep selectedShipmentKey in step with the chosen row. doProceedAction hands that
 * key to the behavior, which fetches shipment details and per-item unit-of-measure lists before
 * moving the wizard forward.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.actions.SOPRecordOrderPreviousAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.actions.SOPRecordOrderProceedAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/*
 * Screen to select a shipment against which the order is to be received.
 *   
 */

public  class SOPSelectShipmentForOrderReceipt extends Composite implements IYRCComposite {
	/**
	 * Passed to the behavior at construction and returned by getFormId; the behavior ignores it
	 * and sends its own fixed wizard form id with its API calls.
	 */
	public static final String FORM_ID ="com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectShipmentForOrderReceipt";
	private Composite	pnlRoot			= null;
	private Label		lblOrderNo			= null;
	private Table		tblShipmentSelection			= null;
	private Composite	cmpBtnHolder			= null;
	private Button		btnPrevious			= null;
	private Button		btnProceed			= null;
	private YRCWizardBehavior wizBehavior	= null;
	private Text		txtBolNo			= null;
	private Composite	pnlParent			= null;
	/**
	 * Stays null until a row is selected or setTableFocus runs; doProceedAction will not call the
	 * API while it is void.
	 */
	private String selectedShipmentKey = null;
	private SOPSelectShipmentForOrderReceiptBehavior selectShipmentBehavior;
	private final static String	PANEL_BLUE_BG_THEME				= "TaskComposite";
	private final static String	PANEL_HEADER_TITLE				= "RCV_RO3_SOP_Select_Shipment_Panel_Header_Title";
	/**
	 * The order is required: setBindingForComponents reads btnPrevious, btnProceed, txtBolNo and
	 * tblShipmentSelection, which exist only after initialize, so swapping the two calls would
	 * throw a NullPointerException.
	 */
	public SOPSelectShipmentForOrderReceipt(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		selectShipmentBehavior = new SOPSelectShipmentForOrderReceiptBehavior(this,FORM_ID);
	}
	
	/**
	 * Method contains statements to assign model binding on different
	 * components.
	 *
	 */
	private void setBindingForComponents() {

		// Binding for control:btnPrevious
		final YRCButtonBindingData btnData = new YRCButtonBindingData();
		// Binds the button to the same action id that its selection listener fires in
		// createComposite1.
		btnData.setActionId(SOPRecordOrderPreviousAction.ACTION_ID);
		btnData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination",
				btnData);

		// Binding for control:btnProceed
		final YRCButtonBindingData btnData2 = new YRCButtonBindingData();
		btnData2.setActionId(SOPRecordOrderProceedAction.ACTION_ID);
		btnData2.setName("btnProceed");
		btnProceed.setData("YRCButtonBindingDefination", btnData2);

		// Binding for control:txtBolNo
		final YRCTextBindingData textBindingData = new YRCTextBindingData();
		// Reads OrderNo from the same ShipmentListForOrder model that feeds the table, so one
		// setModel call fills both.
		textBindingData.setSourceBinding("ShipmentListForOrder:Shipments/Shipment/@OrderNo");
		textBindingData.setName("txtBolNo");
		txtBolNo.setData("YRCTextBindingDefination",
				textBindingData);

		// Binding for control:tblShipmentSelection
		final YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// Sized from the column count, which createTable1 sets to five; indexes 0 to 4 below
		// assume exactly those five columns, so a binding added here without a matching
		// TableColumn would throw ArrayIndexOutOfBoundsException.
		final YRCTblClmBindingData[] clm  = new YRCTblClmBindingData[tblShipmentSelection.getColumnCount()];

		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@ShipmentNo");
		clm[0].setColumnBinding("RCV_RO3_ShipmentNo");
		clm[0].setSortReqd(false);
		clm[0].setName("clmShipmentNo");

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Status/@Description");
		clm[1].setColumnBinding("Status");
		clm[1].setSortReqd(false);
		clm[1].setName("clmStatus");

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@ExpectedDeliveryDate");
		clm[2].setColumnBinding("RCV_RO3_Expected_Delivery_Date");
		clm[2].setSortReqd(false);
		clm[2].setName("clmExpectedDeliveryDate");

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@ShipNode");
		clm[3].setColumnBinding("Origin");
		clm[3].setSortReqd(false);
		clm[3].setName("clmOrigin");

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@SCAC");
		clm[4].setColumnBinding("Carrier");
		clm[4].setSortReqd(false);
		clm[4].setName("clmCarrier");
		// Returns the NonEditableCell theme for every cell, whatever the row element or column.
		tableBindingData.setColorProvider(new IYRCTableColorProvider(){
			public String getColorTheme(Object element, int columnIndex)
			{
				return "NonEditableCell";
			}					
		});
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);
		// Each Shipment element becomes one row whose data is that Element, which the selection
		// listener and setTableFocus cast back to read ShipmentKey.
		tableBindingData.setSourceBinding("ShipmentListForOrder:Shipments/Shipment");
		tableBindingData.setName("tblShipmentSelection");
		tblShipmentSelection.setData("YRCTableBindingDefination",
				tableBindingData);
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {		
		return FORM_ID;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {		
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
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
	 * FillLayout makes pnlRoot, the only child, cover the whole composite; 800 by 600 is only the
	 * starting size.
	 */
	private void initialize() {
		final FillLayout fillLayout = new FillLayout();
		this.setLayout(fillLayout);
		createPnlRoot();

		this.setSize(new Point(800, 600));		

	}
	
	/**
	 * Must be called before doProceedAction or doPreviousAction, which both dereference and cast
	 * this value.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
	public YRCWizardBehavior getWizardBehavior(){
		return wizBehavior;
	}

	public SOPSelectShipmentForOrderReceiptBehavior getPageBehavior(){
		return selectShipmentBehavior;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createPnlRoot() {
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		createPnlParent();
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", PANEL_BLUE_BG_THEME);
	}

	/**
	 * This method initializes pnlParent	
	 *
	 */
	private void createPnlParent() {
		final GridLayout gridLayout = new GridLayout();
		// Two columns: the order label and the read-only text share a row, while the header, table
		// and button holder each span both columns.
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;
		final GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalAlignment = GridData.FILL;
		pnlParent = new Composite(pnlRoot, SWT.NONE);
		pnlParent.setLayout(gridLayout);
		pnlParent.setLayoutData(gridData11);
		pnlParent.setData("name", "pnlParent");
		// The final argument 2 makes the header span both grid columns set above.
		SOPUIUtil.addPanelHeader(pnlParent,PANEL_HEADER_TITLE,"lblPanelHeader","",2);
		lblOrderNo = new Label(pnlParent, SWT.NONE);
		lblOrderNo.setData("name", "lblOrderNo");
		lblOrderNo.setText("RCV_RO3_Select_Shipment_OrderNo");
		final GridData gridData3 = new GridData();
		gridData3.horizontalIndent = 5;
		gridData3.verticalSpan = 1;
		lblOrderNo.setLayoutData(gridData3);
		lblOrderNo.setData("name", "lblOrderNo");
		// Has no layout data, so it takes the default GridData size in the second column.
		txtBolNo = new Text(pnlParent, SWT.READ_ONLY);
		txtBolNo.setData("name", "txtBolNo");
		createTable1();
		createComposite1();
	}

	/**
	 * This method initializes tblShipmentSelection	
	 *
	 */
	private void createTable1() {
		final GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalIndent = 0;
		gridData.widthHint = SWT.DEFAULT;
		gridData.grabExcessHorizontalSpace = true;
		tblShipmentSelection = new Table(pnlParent, SWT.FULL_SELECTION);
		tblShipmentSelection.setData("name", "tblShipmentSelection");
		tblShipmentSelection.setHeaderVisible(true);
		tblShipmentSelection.setLayoutData(gridData);
		tblShipmentSelection.setLinesVisible(true);
		// e.item is the clicked TableItem, whose data is the bound Shipment Element, so the key
		// follows every selection change.
		tblShipmentSelection.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				Element ele = (Element)e.item.getData();
				selectedShipmentKey=	YRCXmlUtils.getAttribute(ele, "ShipmentKey");							
			}
		});
		tblShipmentSelection.addMouseListener(new MouseListener(){ 
			public void mouseDoubleClick(MouseEvent e) {				
					// A double-click with no row selected does nothing; doProceedAction still
					// checks the key itself.
					if(tblShipmentSelection.getSelectionIndex()>-1){
						doProceedAction();
					}					
			}
			public void mouseDown(MouseEvent e) {				
			}
			public void mouseUp(MouseEvent e) {				
			}
		});

		// Columns must be created in the same order as the clm indexes: ShipmentNo, Status,
		// ExpectedDeliveryDate, Origin, Carrier. Widths are fixed because resizing is off: 160 +
		// 160 + 160 + 145 + 160 = 785 pixels.
		final TableColumn clmShipmentNo = new TableColumn(tblShipmentSelection, SWT.NONE);
		clmShipmentNo.setData("name", "clmShipmentNo");
		clmShipmentNo.setWidth(160);
		clmShipmentNo.setResizable(false);

		final TableColumn clmStatus = new TableColumn(tblShipmentSelection, SWT.NONE);
		clmStatus.setData("name", "clmStatus");
		clmStatus.setWidth(160);
		clmStatus.setResizable(false);

		final TableColumn clmExpectedDeliveryDate = new TableColumn(tblShipmentSelection, SWT.NONE);
		clmExpectedDeliveryDate.setData("name", "clmExpectedDeliveryDate");
		clmExpectedDeliveryDate.setWidth(160);
		clmExpectedDeliveryDate.setResizable(false);
		// Only the date column is right-aligned.
		clmExpectedDeliveryDate.setAlignment(SWT.RIGHT);

		final TableColumn clmOrigin = new TableColumn(tblShipmentSelection, SWT.NONE);
		clmOrigin.setData("name", "clmOrigin");
		clmOrigin.setWidth(145);
		clmOrigin.setResizable(false);

		final TableColumn clmCarrier = new TableColumn(tblShipmentSelection, SWT.NONE);
		clmCarrier.setData("name", "clmCarrier");
		clmCarrier.setWidth(160);
		clmCarrier.setResizable(false);
	}

	/**
	 * This method initializes pnlMain	
	 *
	 */
	private void createComposite1() {
		final GridData gridData2 = new GridData();
		// This data goes to btnPrevious. With END alignment and excess horizontal space, both
		// buttons end up at the right edge of the two-column holder, and btnProceed follows with
		// no layout data.
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		final GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		final GridData gridData1 = new GridData();
		gridData1.horizontalSpan = 2;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.grabExcessHorizontalSpace = true;
		cmpBtnHolder = new Composite(pnlParent, SWT.NONE);
		cmpBtnHolder.setLayoutData(gridData1);
		cmpBtnHolder.setLayout(gridLayout1);
		cmpBtnHolder.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		cmpBtnHolder.setData("name", "pnlMain");

		btnPrevious = new Button(cmpBtnHolder, SWT.NONE);
		btnPrevious.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnPrevious.setText("RCV_RO3_Select_Shipment_btnPrevious");
		btnPrevious.setLayoutData(gridData2);
		btnPrevious.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// Fires the action by id instead of calling doPreviousAction directly; the same
				// holds for Proceed below.
				YRCPlatformUI.fireAction(SOPRecordOrderPreviousAction.ACTION_ID);
			}
		});
		btnPrevious.setData("name", "btnPrevious");
		btnPrevious.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnProceed = new Button(cmpBtnHolder, SWT.NONE);
		btnProceed.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnProceed.setText("RCV_RO3_Select_Shipment_btnProceed");
		btnProceed.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				YRCPlatformUI.fireAction(SOPRecordOrderProceedAction.ACTION_ID);
			}
		});
		btnProceed.setData("name", "btnProceed");
		btnProceed.setData("yrc:customType", PANEL_BLUE_BG_THEME);
	}

	/**
	 * Both branches first clear the wizard status message. With a key, callGetShipmentDetailsApi
	 * sends a Shipment element carrying that ShipmentKey. Its completion handler then issues one
	 * batched GetItemUOMList call for each shipment line that has an ItemID, and shows the next
	 * page only after that. For example, three lines where one lacks an ItemID give two batched
	 * requests. The cast assumes setWizBehavior was given a SOPRecordOrderReceiptWizardBehavior.
	 */
	public void doProceedAction(){
		if(!YRCPlatformUI.isVoid(selectedShipmentKey)){
				((SOPRecordOrderReceiptWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
				selectShipmentBehavior.callGetShipmentDetailsApi(selectedShipmentKey);
		}
		else{
			((SOPRecordOrderReceiptWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
			YRCPlatformUI.showError("ERROR","RCV_RO3_No_Shipment_selection_Msg");
		}		
	}

	/**
	 * Clears the status message before stepping back, so a message from this page does not carry
	 * over.
	 */
	public void doPreviousAction(){
		((SOPRecordOrderReceiptWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
		getWizardBehavior().showPreviousPage();
	}
	
	public void setTableFocus() {
		// Preselecting row 0 lets Proceed work without a click. The method expects at least one
		// row: on an empty table getSelectionIndex returns -1, and getItem(-1) throws.
		tblShipmentSelection.setSelection(0);
		tblShipmentSelection.setFocus();
		TableItem item = tblShipmentSelection.getItem(tblShipmentSelection.getSelectionIndex());
		Element ele = (Element)item.getData();
		selectedShipmentKey=	YRCXmlUtils.getAttribute(ele, "ShipmentKey");							
		
	}
}
