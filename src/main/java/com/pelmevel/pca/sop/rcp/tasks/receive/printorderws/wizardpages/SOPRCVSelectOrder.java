/*
 * Builds the order selection page of the print-order-receipt wizard: a read-only order number
 * field and a four-column order table, both bound to the GetOrderListForPrint_Output model, plus
 * Previous and Print buttons. The constructor must build the widgets first, then attach the
 * bindings, which size their column array from the table's columns, and only then create the page
 * behavior. Selecting a row keeps its Element in selectedEle and passes it to the behavior. A
 * double-click, or the doProceedAction method, moves to the next page only when a row has been
 * selected. Both buttons fire their action ids through the platform rather than calling this page
 * directly.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.actions.PrintOrderReceiptProceedAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.actions.SOPRCVPrintOrderReceiptPreviousAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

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

/**
 * Selecting a Shipment or order for receipt
 */
public class SOPRCVSelectOrder extends Composite implements IYRCComposite {

	/**
	 * Passed to the page behavior at construction and returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSelectOrder";
	private YRCWizardBehavior wizBehavior;
	private SOPRCVSelectOrderBehavior selectOrderBehavior;
	private Composite pnlRoot = null;
	private Label lblOrderNo = null;
	private Table tblOrderSelection = null;
	private Composite composite1 = null;
	private Button btnPrevious = null;
	private Button btnProceed = null;
	private Text txtOrderNo = null;
	private Composite pnlParent = null;
	private static final String PANEL_BLUE_BG_THEME = "TaskComposite";
	private static final String PANEL_HEADER_TITLE="RCV_PO_WS_SO_Panel_Header_Title";
	/**
	 * Element bound to the current table row; it is null until a row is selected or setTableFocus
	 * runs, and doProceedAction will not advance while it is null.
	 */
	private Element selectedEle;

	public SOPRCVSelectOrder(Composite parent, int style) {
		super(parent, style);
		// Must run before setBindingForComponents, which reads txtOrderNo, both buttons and the
		// table's column count.
		initialize();
		setBindingForComponents();
		// Created last; the table listeners use this field, and they can only fire once
		// construction is done.
		selectOrderBehavior=new SOPRCVSelectOrderBehavior(this, FORM_ID);
	}

	/**
	 * Attaches binding definitions to each widget under the data keys the framework reads; the
	 * button bindings carry the same action ids that the buttons' own listeners fire.
	 */
	private void setBindingForComponents() {

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("GetOrderListForPrint_Output:OrderList/Order/@OrderNo");
		textBindingData.setName("txtOrderNo");
		txtOrderNo.setData("YRCTextBindingDefination", textBindingData);


		YRCButtonBindingData buttonBindingData=new YRCButtonBindingData();
		buttonBindingData.setActionId(SOPRCVPrintOrderReceiptPreviousAction.ACTION_ID);
		buttonBindingData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination",buttonBindingData);


		buttonBindingData=new YRCButtonBindingData();
		buttonBindingData.setActionId(PrintOrderReceiptProceedAction.ACTION_ID);
		buttonBindingData.setName("btnProceed");
		btnProceed.setData("YRCButtonBindingDefination",buttonBindingData);


		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// The array length is the four columns built in createTable1, so clm[0] to clm[3] line up
		// with them in creation order: seller, order date, requested delivery date and carrier.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblOrderSelection.getColumnCount()];


		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@SellerOrganizationCode");
		clm[0].setColumnBinding("Seller");
		clm[0].setSortReqd(false);
		clm[0].setName("clmSeller");

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("@OrderDate");
		clm[1].setColumnBinding("RCV_PO_WS_SO_OrderDate");
		clm[1].setSortReqd(false);
		clm[1].setName("clmOrderDate");

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@ReqDeliveryDate");
		clm[2].setColumnBinding("RCV_PO_WS_SO_Requested_Delivery_Date");
		clm[2].setSortReqd(false);
		clm[2].setName("clmReqDeliveryDate");

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@SCAC");
		clm[3].setColumnBinding("RCV_PO_WS_SO_Carrier");
		clm[3].setSortReqd(false);
		clm[3].setName("clmCarrier");



		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);
		
		// Each Order under OrderList becomes one row, and the column attribute bindings are read
		// relative to that Order.
		tableBindingData.setSourceBinding("GetOrderListForPrint_Output:OrderList/Order");
		tableBindingData.setName("tblOrderSelection");
		tblOrderSelection.setData("YRCTableBindingDefination",tableBindingData);

	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This page supplies no root panel or panel holder; both getters return null.
	 */
	public Composite getRootPanel() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId()
	{
		return ""; //$NON-NLS-1$
	}

	private void initialize() {
		// Builds the widget tree under a fill layout, so pnlRoot takes the whole page; the 800 by
		// 600 size is only the starting size.
		setLayout(new FillLayout());
		createPnlRoot();
		setSize(new Point(800,600));
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/** Returns the page behavior.
	 * **/
	public SOPRCVSelectOrderBehavior getPageBehavior() {
		return selectOrderBehavior;
	}

	/**
	 * This method initializes pnlRoot
	 *
	 */
	private void createPnlRoot() {
		// Single-column root with a five-pixel margin that holds pnlParent and carries the
		// TaskComposite custom type.
		GridLayout gridLayout = new GridLayout();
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
		GridLayout gridLayout1 = new GridLayout();
		// Two columns: the order number label and the read-only text share one row, while the
		// table and the button bar below each span both columns.
		gridLayout1.numColumns = 2;
		gridLayout1.marginHeight = 1;
		gridLayout1.marginWidth = 1;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalAlignment = GridData.FILL;
		pnlParent = new Composite(pnlRoot, SWT.NONE);
		pnlParent.setLayout(gridLayout1);
		pnlParent.setLayoutData(gridData11);
		pnlParent.setData("name", "pnlParent");
		SOPUIUtil.addPanelHeader(pnlParent,PANEL_HEADER_TITLE,"lblPanelHeader","",2);
		lblOrderNo=new Label(pnlParent, SWT.NONE);
		lblOrderNo.setText("RCV_PO_WS_SO_OrderNo");
		GridData gridData3 = new GridData();
		gridData3.horizontalIndent = 5;
		gridData3.verticalSpan = 1;
		lblOrderNo.setLayoutData(gridData3);
		txtOrderNo = new Text(pnlParent, SWT.READ_ONLY);
		lblOrderNo.setData("name", "lblOrderNo");
		createTable1();
		createComposite1();
	}

	/**
	 * This method initializes table1
	 *
	 */
	private void createTable1() {
		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalIndent = 0;
		gridData.widthHint = SWT.DEFAULT;
		gridData.grabExcessHorizontalSpace = true;
		// FULL_SELECTION highlights the whole row rather than only the first cell.
		tblOrderSelection = new Table(pnlParent, SWT.FULL_SELECTION);
		tblOrderSelection.setHeaderVisible(true);
		tblOrderSelection.setLayoutData(gridData);
		tblOrderSelection.setLinesVisible(true);
		// Clears any old status message, keeps the row's bound Element and hands it to the
		// behavior; the cast needs the wizard behavior to be a
		// SOPRCVPrintOrderReceiptWizardBehavior, or it throws.
		tblOrderSelection.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) 
			{
				((SOPRCVPrintOrderReceiptWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
				selectedEle = (Element)e.item.getData();
				selectOrderBehavior.setSelectedModel(selectedEle);
				
			}
		});
			// A double-click advances only when a row is selected; with no selection the index is
			// -1 and nothing happens.
			tblOrderSelection.addMouseListener(new MouseListener(){
		public void mouseDoubleClick(MouseEvent e) {
				/*mouse double clicked*/
				if(tblOrderSelection.getSelectionIndex()>-1)
					doProceedAction();
				}
				public void mouseDown(MouseEvent e) {
				}
				public void mouseUp(MouseEvent e) {
				}
				});
		
		// Four fixed 160-pixel columns; their count and order must match the clm array in
		// setBindingForComponents, which is sized from getColumnCount.
		TableColumn clmShipFrom = new TableColumn(tblOrderSelection, SWT.NONE);
		clmShipFrom.setWidth(160);
		clmShipFrom.setResizable(false);
		TableColumn clmOrderDate = new TableColumn(tblOrderSelection, SWT.NONE);
		clmOrderDate.setWidth(160);
		clmOrderDate.setResizable(false);
		TableColumn clmExpectedDeliveryDate = new TableColumn(tblOrderSelection, SWT.NONE);
		clmExpectedDeliveryDate.setWidth(160);
		clmExpectedDeliveryDate.setResizable(false);
		TableColumn clmCarrier = new TableColumn(tblOrderSelection, SWT.NONE);
		clmCarrier.setWidth(160);
		clmCarrier.setResizable(false);

	}

	/**
	 * This method initializes composite1
	 *
	 */
	private void createComposite1() {
		// The Previous button is aligned to the end and takes the spare width of the first column,
		// so both buttons sit together at the right end of the bar.
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		GridData gridData1 = new GridData();
		gridData1.horizontalSpan = 2;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.grabExcessHorizontalSpace = true;
		composite1 = new Composite(pnlParent, SWT.NONE);
		composite1.setLayoutData(gridData1);
		composite1.setLayout(gridLayout1);
		composite1.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		composite1.setData("name", "pnlMain");

		btnPrevious = new Button(composite1, SWT.NONE);
		btnPrevious.setText("RCV_PO_SO_Previous");  
		btnPrevious.setLayoutData(gridData2);
		btnPrevious.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		// Fires the registered action by id instead of calling doPreviousAction directly.
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPRCVPrintOrderReceiptPreviousAction.ACTION_ID);
			}
		});
		btnPrevious.setData("name", "btnPrevious");
		btnPrevious.setData("yrc:customType", PANEL_BLUE_BG_THEME);


		btnProceed = new Button(composite1, SWT.NONE);
		btnProceed.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnProceed.setText("RCV_PO_WS_Print");
		btnProceed.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(PrintOrderReceiptProceedAction.ACTION_ID);
			}
		});
		btnProceed.setData("name", "btnProceed");
		btnProceed.setData("yrc:customType", PANEL_BLUE_BG_THEME);

	}

	/**
	 * Advances to the next wizard page only when a row has been selected, and otherwise shows the
	 * no-selection error.
	 */
	public void doProceedAction() {

		if(selectedEle != null)
		{
			getWizardBehavior().showNextPage();
		}
		else
		{
			YRCPlatformUI.showError("ERROR", "RCV_PO_WS_SO_No_sel_Msg");
		}
	}

	/**
	 * Acts only when the wizard behavior is a SOPRCVPrintOrderReceiptWizardBehavior, clearing the
	 * status message before going back; for any other behavior it does nothing.
	 */
	public void doPreviousAction() {
		if(getWizardBehavior() instanceof SOPRCVPrintOrderReceiptWizardBehavior)
		{
			((SOPRCVPrintOrderReceiptWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
			getWizardBehavior().showPreviousPage();
		}

	}

	//set focus after loading table data
	public void setTableFocus(){
		// Selects and focuses the first row and makes it the current selection as a click would,
		// but without clearing the status message. The table must have at least one row; otherwise
		// the selection index stays -1 and getItem throws IllegalArgumentException.
		tblOrderSelection.setSelection(0);
		tblOrderSelection.setFocus();
		TableItem item = tblOrderSelection.getItem(tblOrderSelection.getSelectionIndex());
		selectedEle = (Element)item.getData();
		selectOrderBehavior.setSelectedModel(selectedEle);

	}

}
