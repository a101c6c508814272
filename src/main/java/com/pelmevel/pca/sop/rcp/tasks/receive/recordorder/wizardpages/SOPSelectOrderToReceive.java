/*
 * Shows a table of orders from the "OrderListForOrder" model and lets the user pick one to
 * receive. The constructor builds the widgets first, then attaches binding definitions to them
 * under data keys, and creates the page behavior last. Picking a row, by click or through
 * setTableFocus, stores the order element and its OrderHeaderKey in public fields. doProceedAction
 * reads those fields to ask the behavior for the order's line statuses, and doPreviousAction steps
 * the wizard back. The Previous and Proceed buttons fire platform actions by ID rather than
 * calling these methods directly.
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

public class SOPSelectOrderToReceive extends Composite implements IYRCComposite {

	/**
	 * Passed to the page behavior on construction and returned by getFormId, so both identify the
	 * page by the same string.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectOrderToReceive";
	/**
	 * Stays null until setWizBehavior runs. doProceedAction and doPreviousAction use it, and both
	 * cast it to SOPRecordOrderReceiptWizardBehavior, so it must be set to that type before either
	 * runs.
	 */
	private YRCWizardBehavior wizBehavior;
	private SOPSelectOrderToReceiveBehavior selectOrderBehavior;
	
	private Composite pnlRoot = null;
	private Label lblOrderNo = null;
	private Table tblOrderSelection = null;	
	private Composite composite1 = null;
	private Button btnPrevious = null;
	private Button btnProceed = null;
	private Text txtBolNo = null;
	private Composite pnlParent = null;
	
	/**
	 * Null until a row is selected. doProceedAction treats a void value as "no order chosen" and
	 * shows an error instead of proceeding.
	 */
	public String orderHeaderKey;
	/**
	 * Always set together with orderHeaderKey, so the element sent to the behavior matches the key
	 * that was checked.
	 */
	public Element selectedElem = null;
	private static final String PANEL_BLUE_BG_THEME = "TaskComposite"; //$NON-NLS-1$
	private static final String PANEL_HEADER_TITLE = "RCV_RO2_SOP_Select_Order_Panel_Header_Title";

	
	/**
	 * The order matters. setBindingForComponents reads the buttons, text field and table columns
	 * that initialize creates, so swapping those two calls would dereference null fields. The
	 * behavior is created last, when every widget already carries its binding data.
	 */
	public SOPSelectOrderToReceive(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		selectOrderBehavior = new SOPSelectOrderToReceiveBehavior(this,FORM_ID);
	}
	
	/**
	 * Each definition is stored on its widget under a fixed data key, such as
	 * "YRCButtonBindingDefination", and paired with a binding name.
	 */
	private void setBindingForComponents() {

		YRCButtonBindingData btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPRecordOrderPreviousAction.ACTION_ID);
		btnData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", btnData);
		
		
		YRCButtonBindingData btnData2 = new YRCButtonBindingData();
		btnData2.setActionId(SOPRecordOrderProceedAction.ACTION_ID);
		btnData2.setName("btnProceed");
		btnProceed.setData("YRCButtonBindingDefination", btnData2);

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// The read-only text is fed from the OrderNo attribute under the same model path that
		// supplies the table rows.
		textBindingData.setSourceBinding("OrderListForOrder:OrderList/Order/@OrderNo");
		textBindingData.setName("txtBolNo");
		txtBolNo.setData("YRCTextBindingDefination", textBindingData);
		
		YRCTableBindingData tableBindingData =  new YRCTableBindingData();
		// The array length comes from the live column count, which is 4 after createTable1. Only
		// indexes 0 to 3 are filled, so with fewer columns this throws, and with more columns the
		// extra entries stay null.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblOrderSelection.getColumnCount()];
		clm[0] =  new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@SellerOrganizationCode");
		clm[0].setColumnBinding("Seller");
		clm[0].setSortReqd(false);
		clm[0].setName("clmShipmentNo");
		clm[1] =  new YRCTblClmBindingData();
		clm[1].setAttributeBinding("@OrderDate");
		clm[1].setColumnBinding("RCV_RO2_OrderDate");
		clm[1].setSortReqd(false);
		clm[1].setName("clmStatus");
		clm[2] =  new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@ReqDeliveryDate");
		clm[2].setColumnBinding("RCV_RO2_Requested_Delivery_Date");
		clm[2].setSortReqd(false);
		clm[2].setName("clmExpectedDeliveryDate");
		clm[3] =  new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@SCAC");
		clm[3].setColumnBinding("Carrier");
		clm[3].setSortReqd(false);
		clm[3].setName("clmCarrier");
		
		// Returns one theme for every cell, whatever the row element or column index.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				return  "NonEditableCell";
			}
		});
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);
		// Each Order element under OrderList is a row source. The selection listener in
		// createTable1 casts a row's data back to Element.
		tableBindingData.setSourceBinding("OrderListForOrder:OrderList/Order");		
		tableBindingData.setName("tblOrderSelection");
		tblOrderSelection.setData("YRCTableBindingDefination", tableBindingData);		
	
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "";
	}

	/**
	 * FillLayout makes the single child, pnlRoot, fill the whole page. The 800x600 size is only
	 * the starting size.
	 */
	private void initialize() {
		FillLayout fillLayout = new FillLayout();
		this.setLayout(fillLayout);
		createPnlRoot();
		this.setSize(new Point(800, 600));
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	
	public SOPSelectOrderToReceiveBehavior getPageBehavior(){
		return this.selectOrderBehavior;
	}

	// initializing the root panel of the page
	private void createPnlRoot() {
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

	// initializing the parent panel
	private void createPnlParent() {
		GridData gridData11 = new GridData();
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalAlignment = GridData.FILL;
		pnlParent = new Composite(pnlRoot, SWT.NONE);
		pnlParent.setLayout(gridLayout);
		pnlParent.setLayoutData(gridData11);
		pnlParent.setData("name", "pnlParent");
		SOPUIUtil.addPanelHeader(pnlParent, PANEL_HEADER_TITLE, "lblPanelHeader", "", 2);
		
		GridData gridData3 = null;
		
		lblOrderNo = new Label(pnlParent, SWT.NONE);
		lblOrderNo.setData("name", "lblOrderNo");
		lblOrderNo.setText("RCV_RO2_Select_Order_OrderNo");
		gridData3 = new GridData();
		gridData3.horizontalIndent = 5;
		gridData3.verticalSpan = 1;
		lblOrderNo.setLayoutData(gridData3);				
		lblOrderNo.setData("name", "lblOrderNo");
		
		// READ_ONLY keeps the shown order number from being edited. Its value comes only from the
		// binding.
		txtBolNo = new Text(pnlParent, SWT.READ_ONLY);
		txtBolNo.setData("name", "txtBolNo");
		
		createTable1();
		createComposite1();
	}


	// creating the table
	private void createTable1() {
		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalIndent = 0;
		gridData.widthHint = SWT.DEFAULT;
		gridData.grabExcessHorizontalSpace = true;
		tblOrderSelection = new Table(pnlParent, SWT.FULL_SELECTION);
		tblOrderSelection.setData("name", "tblOrderSelection");
		tblOrderSelection.setHeaderVisible(true);
		tblOrderSelection.setLayoutData(gridData);
		tblOrderSelection.setLinesVisible(true);
		
		// Copies the clicked row's Element and its OrderHeaderKey into the public fields that
		// doProceedAction reads. This listener runs only for user selection, not for setSelection
		// called from code.
		tblOrderSelection.addSelectionListener(new SelectionAdapter(){ 
			public void widgetSelected(SelectionEvent e) {
		    	selectedElem = (Element)e.item.getData();
		    	orderHeaderKey = YRCXmlUtils.getAttribute(selectedElem, "OrderHeaderKey");
									    
			}});
		
		tblOrderSelection.addMouseListener(new MouseListener(){

			// A double-click proceeds only when some row is selected. getSelectionIndex returns -1
			// when none is, so double-clicking an empty table does nothing.
			public void mouseDoubleClick(MouseEvent e) {
				int selectedIndex = tblOrderSelection.getSelectionIndex();
				if(selectedIndex>-1){
					doProceedAction();
				}
			}

			public void mouseDown(MouseEvent e) {
				
			}

			public void mouseUp(MouseEvent e) {
				
			}
			
		});
		// Four fixed-width 160-pixel columns. This count sets the size of the column-binding array
		// built in setBindingForComponents.
		TableColumn clmShipFrom = new TableColumn(tblOrderSelection, SWT.NONE);
		clmShipFrom.setData("name", "clmShipFrom");
		clmShipFrom.setWidth(160);
		clmShipFrom.setResizable(false);
		TableColumn clmOrderDate = new TableColumn(tblOrderSelection, SWT.NONE);
		clmOrderDate.setData("name", "clmOrderDate");
		clmOrderDate.setWidth(160);
		clmOrderDate.setResizable(false);
		clmOrderDate.setAlignment(SWT.RIGHT);
		TableColumn clmExpectedDeliveryDate = new TableColumn(tblOrderSelection, SWT.NONE);
		clmExpectedDeliveryDate.setData("name", "clmExpectedDeliveryDate");
		clmExpectedDeliveryDate.setWidth(160);
		clmExpectedDeliveryDate.setResizable(false);
		clmExpectedDeliveryDate.setAlignment(SWT.RIGHT);
		TableColumn clmCarrier = new TableColumn(tblOrderSelection, SWT.NONE);
		clmCarrier.setData("name", "clmCarrier");
		clmCarrier.setWidth(160);		
		clmCarrier.setResizable(false);		
			
	}

	// initializing composite1
	private void createComposite1() {
		GridData gridData2 = new GridData();
		GridData gridData1 = null;
		GridLayout gridLayout1 = null;

		// Only btnPrevious gets this data. END alignment with grabbed horizontal space pushes it
		// to the right, and btnProceed, with default layout data, sits beside it at the right
		// edge.
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridData1 = new GridData();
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
		btnPrevious.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnPrevious.setText("RCV_RO2_Select_Order_btnPrevious");
		btnPrevious.setLayoutData(gridData2);
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {				
				// The button fires the action by ID, so what happens on Previous depends on the
				// registered handler for that ID.
				YRCPlatformUI.fireAction(SOPRecordOrderPreviousAction.ACTION_ID);
			}
		});
		
		btnPrevious.setData("name", "btnPrevious");
		btnPrevious.setData("yrc:customType", PANEL_BLUE_BG_THEME);
				
		btnProceed = new Button(composite1, SWT.NONE);
		btnProceed.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnProceed.setText("RCV_RO2_Select_Order_btnProceed");
		btnProceed.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// This fires the Proceed action by ID in the same way, and does not check here
				// whether an order is selected.
				YRCPlatformUI.fireAction(SOPRecordOrderProceedAction.ACTION_ID);
			}
		});
		btnProceed.setData("name", "btnProceed");
		btnProceed.setData("name", "btnProceed");
		btnProceed.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		
	}
	
	/**
	 * Example: after setTableFocus on a table whose first row carries an OrderHeaderKey, the key
	 * is non-void, so the status message is cleared and the behavior is asked for that order's
	 * line statuses. With no row picked, the key is null and an error dialog appears instead.
	 */
	public void doProceedAction(){
		if (! YRCPlatformUI.isVoid(orderHeaderKey)) {
            //method is called to clear the messages on the wizard, to remove the messages of other pages
            //of the wizard
			((SOPRecordOrderReceiptWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
			selectOrderBehavior.callGetOrderLinesStatusListAPI(selectedElem);				
		}else {
			((SOPRecordOrderReceiptWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
			YRCPlatformUI.showError("ERROR","RCV_RO2_No_Order_selection_Msg");
		}
	}
	
	/**
	 * Clears the wizard status before going back, so this page's messages do not show on the
	 * previous page.
	 */
	public void doPreviousAction(){		
		//method is called to clear the messages on the wizard, to remove the messages of other pages
        //of the wizard
		((SOPRecordOrderReceiptWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
		this.getWizardBehavior().showPreviousPage();
	}
	
	public void setTableFocus() {
		// Setting the selection from code does not raise a selection event in SWT, so the
		// selection listener does not run. That is why selectedElem and orderHeaderKey are read
		// from the first row below. The table must hold at least one row; otherwise the selection index stays -1 and
		// getItem throws.
		tblOrderSelection.setSelection(0);
		tblOrderSelection.setFocus();
		TableItem item = tblOrderSelection.getItem(tblOrderSelection.getSelectionIndex());
		Element ele = (Element) item.getData();
		selectedElem = ele;
        orderHeaderKey = YRCXmlUtils.getAttribute(ele, "OrderHeaderKey");
		
	}
}
