/*
 * Builds the shipment-selection page of the print order receipt wizard: a header, a read-only
 * order number, a five-column shipment table and Previous/Print buttons, all inside a two-column
 * grid. setBindingForComponents attaches binding data to the widgets: the text follows the order
 * number in P_O_WS_ShipmentList_IP, and the table lists each Shipment in
 * ShipmentListForSelectedOrder. Selecting a row, by click or through setTableFocus, stores the
 * row's element and ShipmentNo and hands the element to the behavior's setShipmentModel.
 * doProceedAction, reached by double-click, moves to the next page only once a ShipmentNo has been
 * recorded.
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

public class SOPRCVSelectShipmentForOrder extends Composite implements IYRCComposite {
	public static final String FORM_ID =
		"com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSelectShipmentForOrder";
	private YRCWizardBehavior wizBehavior;
	private SOPRCVSelectShipmentForOrderBehavior selectShipmentBehavior;
	private Composite pnlRoot = null;
	private Label lblOrderNo = null;
	private Table tblShipmentSelection = null;
	private Composite composite1 = null;
	private Button btnPrevious = null;
	private Button btnPrint = null;
	private Text txtOrderNo = null;
	private Composite pnlParent = null;
	/**
	 * ShipmentNo of the last selected row; it stays null until a row is selected, and
	 * doProceedAction refuses to advance while it is empty.
	 */
	private String shipmentNumber;

	private static final String PANEL_BLUE_BG_THEME = "TaskComposite";
	private static final String PANEL_HEADER_TITLE = "RCV_PO_SS_Panel_Header_Title"; //$NON-NLS-1$

	private static final String SHIPMENT_ELEMENT="ShipmentNo";
	/**
	 * Static, so the selection is one value shared by every instance of this page and outlives any
	 * single instance.
	 */
	private static Element eleSeletedShipment=null;
	
	/**
	 * This is the default constructor
	 */
	public SOPRCVSelectShipmentForOrder(Composite parent, int style) {	
		super(parent, style);
		// Widgets are built first because setBindingForComponents dereferences txtOrderNo,
		// btnPrint, btnPrevious and tblShipmentSelection; the behavior is created last and
		// receives this fully built page as its owner.
		initialize();
		setBindingForComponents();
		selectShipmentBehavior = new SOPRCVSelectShipmentForOrderBehavior(this,FORM_ID);
	}
	
	private void setBindingForComponents(){
		// The read-only order number text follows the OrderNo attribute of ShipmentLine under the
		// P_O_WS_ShipmentList_IP model.
		String attributeBinding = "P_O_WS_ShipmentList_IP:Shipment/ShipmentLines/ShipmentLine/@OrderNo";
	
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(attributeBinding);
		textBindingData.setName("txtOrderNo");
		txtOrderNo.setData("YRCTextBindingDefination", textBindingData);
	
		String actionId = PrintOrderReceiptProceedAction.ACTION_ID;
		
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId(actionId);
		buttonBindingData.setName("btnPrint");
		btnPrint.setData("YRCButtonBindingDefination", buttonBindingData);
	
		actionId = SOPRCVPrintOrderReceiptPreviousAction.ACTION_ID;
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId(actionId);
		buttonBindingData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", buttonBindingData);
	
			String sourceBindingName = "ShipmentListForSelectedOrder:Shipments/Shipment";
			
			YRCTableBindingData tableBindingData = new YRCTableBindingData();
		
			// The array is sized from the table's column count, which is the five columns created
			// in createTable1, so indices 0 to 4 below each match a column; dropping a column
			// there makes clm[4] throw ArrayIndexOutOfBoundsException.
			YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblShipmentSelection.getColumnCount()];
		
			clm[0] = new YRCTblClmBindingData();
			clm[0].setAttributeBinding("@ShipmentNo");
			clm[0].setColumnBinding("RCV_PS_SS_ShipmentNo");
			clm[0].setSortReqd(false);
			clm[0].setName("clmShipmentNo");
				
			clm[1] = new YRCTblClmBindingData();
			// Unlike the other columns, this path reads the Description attribute of a Status
			// child element of each Shipment row.
			clm[1].setAttributeBinding("Status/@Description");
			clm[1].setColumnBinding("RCV_PO_SS_Status");
			clm[1].setSortReqd(false);
			clm[1].setName("clmStatus");
			
			clm[2] = new YRCTblClmBindingData();
			clm[2].setAttributeBinding("@ExpectedDeliveryDate");
			clm[2].setColumnBinding("RCV_PO_SS_Expected_Delivery_Date");
			clm[2].setSortReqd(false);
			clm[2].setName("clmExpectedDeliveryDate");
			
			clm[3] = new YRCTblClmBindingData();
			clm[3].setAttributeBinding("@ShipNode");
			clm[3].setColumnBinding("RCV_PO_SS_Origin");
			clm[3].setSortReqd(false);
			clm[3].setName("clmOrigin");
			
			clm[4] = new YRCTblClmBindingData();
			clm[4].setAttributeBinding("@SCAC");
			clm[4].setColumnBinding("RCV_PO_SS_Carrier");
			clm[4].setSortReqd(false);
			clm[4].setName("clmCarrier");
			
			tableBindingData.setTblClmBindings(clm);
			tableBindingData.setKeyNavigationRequired(true);
			// Each row comes from one Shipments/Shipment element of the
			// ShipmentListForSelectedOrder model, which the behavior's initPage fills.
			tableBindingData.setSourceBinding(sourceBindingName);
			tableBindingData.setName("tblShipmentSelection");
			tblShipmentSelection.setData("YRCTableBindingDefination", tableBindingData);

				}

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
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		FillLayout fillLayout1 = new FillLayout();
		this.setLayout(fillLayout1);
		createPnlRoot();
		// Default size is 800 by 600 pixels; the five fixed column widths in createTable1 add up
		// to 785 pixels.
		this.setSize(new Point(800, 600));
	}
	
	/**
	 * 	
	 * @param wizBehavior
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) 
	{
		this.wizBehavior = wizBehavior;
	}

	/**
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getWizardBehavior()
	 */
	public YRCWizardBehavior getWizardBehavior() 
	{
		return wizBehavior;
	}
	

	public SOPRCVSelectShipmentForOrderBehavior  getPageBehavior() {
		return selectShipmentBehavior;
	}

	private void createPnlRoot() {
		GridLayout gridLayout3 = new GridLayout();
		// One column with 5-pixel margins, holding only pnlParent.
		gridLayout3.numColumns = 1;
		gridLayout3.marginHeight = 5;
		gridLayout3.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout3);
		createPnlParent();
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", PANEL_BLUE_BG_THEME);
	}

	/**
	 * This method initializes pnlParent
	 * 
	 */
	private void createPnlParent() {
		GridLayout gridLayout = new GridLayout();
		// Two columns, so the order label and its text share a row, while the table and button bar
		// each span both.
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalAlignment = GridData.FILL;
		pnlParent = new Composite(pnlRoot, SWT.NONE);
		pnlParent.setLayout(gridLayout);
		pnlParent.setLayoutData(gridData11);
		pnlParent.setData("name", "pnlParent");
		
    	SOPUIUtil.addPanelHeader(pnlParent, PANEL_HEADER_TITLE,
				"lblPanelHeader", "", 2); //$NON-NLS-1$

		lblOrderNo = new Label(pnlParent, SWT.NONE);
		lblOrderNo.setText("RCV_PO_OrderNo");
		lblOrderNo.setData("name", "OrderNo");
		GridData gridData3 = new GridData();
		gridData3.horizontalIndent = 5;
		gridData3.verticalSpan = 1;
		lblOrderNo.setLayoutData(gridData3);
		// Read-only; its text is filled only through the binding set in setBindingForComponents.
		txtOrderNo = new Text(pnlParent, SWT.READ_ONLY);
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
				
		// FULL_SELECTION highlights the whole row, and without SWT.MULTI at most one shipment can
		// be selected at a time.
		tblShipmentSelection = new Table(pnlParent,
				SWT.FULL_SELECTION);
		tblShipmentSelection.setHeaderVisible(true);
		tblShipmentSelection.setLayoutData(gridData);
		tblShipmentSelection.setLinesVisible(true);
	
		tblShipmentSelection.addSelectionListener(new SelectionAdapter() {
		
			public void widgetSelected(SelectionEvent e) {
				// Each row's data must be a DOM Element, otherwise this cast throws
				// ClassCastException.
				eleSeletedShipment =(Element)((TableItem)e.item).getData();
				shipmentNumber = YRCXmlUtils.getAttribute(eleSeletedShipment,SHIPMENT_ELEMENT);
				// The behavior replaces ShipmentListForOrder with a Shipments wrapper holding just
				// this shipment.
				selectShipmentBehavior.setShipmentModel(eleSeletedShipment);
				
			}
		});
		
		tblShipmentSelection.addMouseListener(new MouseListener() {

			public void mouseDoubleClick(MouseEvent e) {
				// getSelectionIndex returns -1 when no row is selected, so a double-click with
				// nothing selected does nothing.
				if (tblShipmentSelection.getSelectionIndex() > -1)
					doProceedAction();
				
			}

			public void mouseDown(MouseEvent e) {
			}

			public void mouseUp(MouseEvent e) {
			}

		});
		
		TableColumn clmShipmentNo = new TableColumn(tblShipmentSelection,
				SWT.NONE);
		// Widths 160, 160, 160, 145 and 160 total 785 pixels, and none of the columns can be
		// resized by the user.
		clmShipmentNo.setWidth(160);
		clmShipmentNo.setResizable(false);
		TableColumn clmStatus = new TableColumn(tblShipmentSelection,
				SWT.NONE);
		clmStatus.setWidth(160);
		clmStatus.setResizable(false);
		TableColumn clmExpectedDeliveryDate = new TableColumn(
				tblShipmentSelection, SWT.NONE);
		clmExpectedDeliveryDate.setWidth(160);
		clmExpectedDeliveryDate.setResizable(false);
		TableColumn clmOrigin = new TableColumn(
				tblShipmentSelection, SWT.NONE);
		clmOrigin.setWidth(145);
		clmOrigin.setResizable(false);
		TableColumn clmCarrier = new TableColumn(
				tblShipmentSelection, SWT.NONE);
		clmCarrier.setWidth(160);
		clmCarrier.setResizable(false);
	}

	/**
	 * This method initializes composite1
	 * 
	 */
	private void createComposite1() {
		GridData gridData2 = new GridData();
		// END alignment is applied only to btnPrevious; btnPrint keeps default layout data.
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		GridData gridData1 = new GridData();
		// Spans both columns of pnlParent so the button bar sits below the full-width table.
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
		btnPrevious.setText("RCV_PO_SS_Previous");
		btnPrevious.setLayoutData(gridData2);
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Fires the same action id that setBindingForComponents binds to btnPrevious.
				YRCPlatformUI
				.fireAction(SOPRCVPrintOrderReceiptPreviousAction.ACTION_ID);
											
			}
		});

		btnPrevious.setData("name", "btnPrevious");
		btnPrevious.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnPrint = new Button(composite1, SWT.NONE);
		btnPrint.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnPrint.setText("RCV_PO_SS_Print");
		btnPrint.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
						
				// Fires the same action id that setBindingForComponents binds to btnPrint.
				YRCPlatformUI.fireAction(PrintOrderReceiptProceedAction.ACTION_ID);
				
			}
		});
		
		
		btnPrint.setData("name", "btnProceed");
		btnPrint.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		
	}
	
	/**
	 * This method is used to perform the proceed action.
	 * 
	 */
	public void doProceedAction() {
		
		// Advances only when a row selection has recorded a shipment number; otherwise it shows
		// the RCV_PO_SS_No_Ship_sel_Msg error and stays on the page.
		if(!YRCPlatformUI.isVoid(shipmentNumber)){
		getWizardBehavior().showNextPage();
		}else{
			YRCPlatformUI.showError("ERROR", "RCV_PO_SS_No_Ship_sel_Msg");
		}
	}
	
	/**
	 * This method is used to perform the previous action.
	 * 
	 */
	public void doPreviousAction() {
		
		// Only a SOPRCVPrintOrderReceiptWizardBehavior triggers anything: the status message is
		// cleared before going back, and with any other wizard behavior the page stays where it
		// is.
		if(getWizardBehavior()instanceof SOPRCVPrintOrderReceiptWizardBehavior){
			((SOPRCVPrintOrderReceiptWizardBehavior) getWizardBehavior())
			.setStatusMessageKey("");
			getWizardBehavior().showPreviousPage();
		}
		
		
	}
	/**
	 * 
	 * @return selected shipment element
	 */
	public Element getSelectedShipment(){
		// Returns the static selection, which may come from another instance of this page or be
		// null if no row was ever selected.
		return eleSeletedShipment;
	}
	
	/**
	 * Selects the first shipment and sets the focus of the shipment table.
	 *
	 */
	public void setTableFocus(){
		// Selects the first row and records it exactly as a click would; the table must hold at
		// least one row, since with none getSelectionIndex returns -1 and getItem throws
		// IllegalArgumentException.
		tblShipmentSelection.setSelection(0);
		  tblShipmentSelection.setFocus();
		  TableItem item = tblShipmentSelection.getItem(tblShipmentSelection
					.getSelectionIndex()); 
		  eleSeletedShipment =(Element)item.getData();
		  shipmentNumber = YRCXmlUtils.getAttribute(eleSeletedShipment,SHIPMENT_ELEMENT);
		  // Like the click handler, this overwrites the behavior's ShipmentListForOrder model, so
		  // callers must read the full list before calling.
		  selectShipmentBehavior.setShipmentModel(eleSeletedShipment);
	}
	
	

}
