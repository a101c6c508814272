/*
 * Builds the read-only order details page of a wizard as an SWT composite: a header panel of label
 * and value pairs for one order, a table of its order lines, and a row of buttons. The constructor
 * first creates every widget, then attaches framework binding objects to them with setData,
 * pointing each value label and the table at paths inside the model named OrderDetails. Only after
 * that does it create the SOPOrderDetailsBehavior that reads and stores that model and supplies
 * the unit of measure text for the table. The Print button advances the wizard through the wizard
 * behavior given to setWizBehavior, while the Previous button, left out of the layout, fires the
 * Previous action through the platform.
 */
package com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.actions.SOPFindOrderPreviousAction;
import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.actions.SOPOrderConsolePrintAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Purpose : This class creates Order Details panel.
 * 
 */

public class SOPOrderDetails extends Composite implements IYRCComposite {

	private static final String HEADER_LABEL_THEME = "HeaderLabel";
	
	/**
	 * Theme name stored as yrc:customType data on the page itself, the root panel, the button
	 * panel and both buttons.
	 */
	private static final String PANEL_BLUE_BG_THEME = "TaskComposite";
	
	/**
	 * Header title key passed to SOPUIUtil.addPanelHeader for the details panel; the next constant
	 * does the same for the table panel.
	 */
	private static final String DETAILS_PANEL_HEADER_TITLE = "SOP_Order_Console_Details_Panel_Header_Title";

	private static final String DETAIL_RESULTLIST_PANEL_HEADER_TITLE = "SOP_Order_Console_Details_ItemList_Panel_Header_Title";

    /**
     * Parent of the details, table and button panels; the panel builders reach it through
     * getRootPanel, so it must be created before any of them run.
     */
    private Composite pnlRoot = null;
	
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizardpages.SOPOrderDetails"; //$NON-NLS-1$

	/**
	 * Null until setWizBehavior is called; doPrintDiscrepancyAction dereferences it, so it must be
	 * set before Print is clicked.
	 */
	private YRCWizardBehavior wizBehavior;
    
    private Composite pnlDetails = null;

    private Composite pnlTableDetails = null;
  
	private Composite pnlBtnHolder = null;

	private Button btnPrevious = null;

	private Label lblVendor = null;

	private Label txtVendor = null;

	private Label lblPONo = null;

	private Label txtPONo = null;
	
	private Label lblETA = null;

	private Label txtStatus = null;
	
	private Label lblOrderDate= null;
	
	private Label txtOrderDate = null;
	
	private Label lblReqDate= null;
	
	private Label txtReqDate = null;
	
	private Label lblCarrier=null;
	
	private Label fldCarrier=null;

	/**
	 * Built with four columns in createTblShipmentDetails; setBindingForComponents sizes its
	 * column binding array from that count.
	 */
	private Table tblShipmentDetails = null;

	/**
	 * Assigned last in the constructor; the unit of measure column's text provider reads this
	 * field each time it is called.
	 */
	private SOPOrderDetailsBehavior myBehavior;
    
    
    
    private Button btnPrint = null;
    
    public SOPOrderDetails(Composite parent, int style) {
		super(parent, style);
		// Order matters: initialize creates the widgets that setBindingForComponents calls setData
		// on, so swapping the two calls would throw NullPointerException on the still null fields,
		// and the behavior is built only once every widget carries its binding.
		initialize();
		// set Binding for Components
		setBindingForComponents();
		myBehavior = new SOPOrderDetailsBehavior(this, FORM_ID);
	}

	/**
	 * Set Binding for Components
	 */
	private void setBindingForComponents() {

		// set binding of Button 'Previous'
		YRCButtonBindingData btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPFindOrderPreviousAction.ACTION_ID);
		btnData.setName("btnPrevious");
		// SWT keeps the binding under this exact key string, so any code reading it back with
		// getData must use the same spelling.
		btnPrevious.setData("YRCButtonBindingDefination", btnData);
        
        // set binding of Button 'Print'
        YRCButtonBindingData btnReprint = new YRCButtonBindingData();
        btnReprint.setActionId(SOPOrderConsolePrintAction.ACTION_ID);
        btnReprint.setName("btnPrevious");
        btnPrint.setData("YRCButtonBindingDefination", btnReprint);
        
		// :OrderDetails:Order  programmatically set. Details/OrderDetails/Order/@SellerOrganizationCode
		YRCLabelBindingData  bdVendor = new YRCLabelBindingData();
		// Path into the model named OrderDetails, the same model name SOPOrderDetailsBehavior
		// reads and stores; the rest of the path names an attribute of its Order element.
		bdVendor.setSourceBinding("OrderDetails:Order/@SellerOrganizationCode");
		bdVendor.setName("fldBOLNo");	
		txtVendor.setData("YRCLabelBindingDefinition", bdVendor);
		// Every bound value label gets the Text custom type, so all six value fields share one
		// theme.
		txtVendor.setData("yrc:customType","Text");
		
		// :OrderDetails:Order  programmatically set. Details/OrderDetails/Order/@OrderNo
		YRCLabelBindingData  bdPONo = new YRCLabelBindingData();
		bdPONo.setSourceBinding("OrderDetails:Order/@OrderNo");
		bdPONo.setName("fldShipNo");	
		txtPONo.setData("YRCLabelBindingDefinition", bdPONo);
		txtPONo.setData("yrc:customType","Text");
		
		// :OrderDetails:Order  programmatically set. Details/OrderDetails/Order/@Status
		YRCLabelBindingData  bdStatus = new YRCLabelBindingData();
		bdStatus.setSourceBinding("OrderDetails:Order/@Status");
		bdStatus.setName("fldETA");	
		txtStatus.setData("YRCLabelBindingDefinition", bdStatus);
		txtStatus.setData("yrc:customType","Text");
		
		// :OrderDetails:Order  programmatically set. Details/OrderDetails/Order/@OrderDate
		YRCLabelBindingData  bdOrderDate = new YRCLabelBindingData();
		bdOrderDate.setSourceBinding("OrderDetails:Order/@OrderDate");
		bdOrderDate.setName("fldShipFrom");	
		txtOrderDate.setData("YRCLabelBindingDefinition", bdOrderDate);
		txtOrderDate.setData("yrc:customType","Text");
		
		// :OrderDetails:Order  programmatically set. Details/OrderDetails/Order/@ReqDeliveryDate
		YRCLabelBindingData  bdReqDate = new YRCLabelBindingData();
		bdReqDate.setSourceBinding("OrderDetails:Order/@ReqDeliveryDate");
		bdReqDate.setName("fldShipType");	
		txtReqDate.setData("YRCLabelBindingDefinition", bdReqDate);
		txtReqDate.setData("yrc:customType","Text");
		
		YRCLabelBindingData  bdCarrier = new YRCLabelBindingData();
		bdCarrier.setSourceBinding("OrderDetails:Order/@SCAC");
		bdCarrier.setName("fldCarrier");	
		fldCarrier.setData("YRCLabelBindingDefinition", bdCarrier);
		fldCarrier.setData("yrc:customType","Text");
		// set Binding of Button 'Previous'
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId(SOPFindOrderPreviousAction.ACTION_ID);
		buttonBindingData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", buttonBindingData);

		// set Table Binding for Table 'tblShipmentDetails'
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		tableBindingData.setFilterReqd(true);
		// The array gets one slot per table column, four here; the table must keep at least four
		// columns or clm[3] throws ArrayIndexOutOfBoundsException, and any extra column would
		// leave a null slot.
		YRCTblClmBindingData clm[] = new YRCTblClmBindingData[tblShipmentDetails.getColumnCount()];
		// Column Binding for - Item ID
		clm[0] = new YRCTblClmBindingData();
		// Column paths are relative to each OrderLine row: for a line with OrderedQty 5 and an
		// Item child with ItemID A1, this column shows A1 and the ordered quantity column shows 5.
		clm[0].setAttributeBinding("Item/@ItemID");
		clm[0].setColumnBinding("SC_SD_ItemID");
		clm[0].setSortReqd(true);
		clm[0].setName("tblClmOrderNo");

		// Column Binding for - Item Description
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Item/@ItemDesc");
		clm[1].setColumnBinding("SC_SD_ItemDesc");
		clm[1].setSortReqd(true);
		clm[1].setName("tblClmItemID");
		

		// :Ordered Quantity:
		clm[2] = new YRCTblClmBindingData();
		// Read from the OrderLine element itself rather than from its Item child.
		clm[2].setAttributeBinding("@OrderedQty");
		clm[2].setColumnBinding("SC_SD_Qty");
		clm[2].setSortReqd(true);
		clm[2].setName("clmReceivedQty");

		// :Unit Of Measure:
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("Item/@UnitOfMeasure");
		clm[3].setColumnBinding("SC_SD_UOM");
		clm[3].setSortReqd(true);
		clm[3].setName("clmUOM");
		YRCTblClmBindingData colb = clm[3];
		IYRCTableColumnTextProvider provider = null;
		// Swaps the raw UnitOfMeasure attribute for a description from the behavior; the anonymous
		// class reads myBehavior at each call, and that field is still null here, being set only
		// after this method returns.
		provider = new IYRCTableColumnTextProvider() {
            
			public String getColumnText(Element element) {
                return myBehavior.getUomDescription(element);
            }
        };
        colb.setLabelProvider(provider); 

		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setSortRequired(true);
		tableBindingData.setKeyNavigationRequired(true);
		// Each OrderLine under the order's OrderLines element becomes one table row.
		tableBindingData
				.setSourceBinding("OrderDetails:Order/OrderLines/OrderLine");
		tableBindingData.setName("tblShipmentDetails");
		
		tblShipmentDetails.setData("YRCTableBindingDefination", tableBindingData);
	}

	/**
	 * Initialize this Composite
	 */
	private void initialize() {
		GridLayout gridLayout2 = new GridLayout();
		// Zero spacing and margins let the root panel fill the page from edge to edge.
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 0;
		// create the Panels of this composite
		createRootPanel();
        
		setLayout(gridLayout2);
		this.setData("yrc:customType",PANEL_BLUE_BG_THEME);
		this.setSize(new Point(800, 600));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * @return Returns the wizBehavior.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * @param wizBehavior
	 *            The wizBehavior to set.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * Creates the root panel and the panels it holds.
	 */
	private void createRootPanel() {
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		// The root grabs spare space both ways, and its default one column GridLayout stacks the
		// details, table and button panels top to bottom in the order they are created below.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType",PANEL_BLUE_BG_THEME);
		pnlRoot.setLayout(new GridLayout());
		createPnlDetails();
		pnlRoot.setLayoutData(gridData);
		createPnlTableDetails();
		createPnlBtnHolder();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#canFlipToNextPage()
	 */
	public boolean canFlipToNextPage() {
		// The page never reports that it can move forward; in this code the wizard advances only
		// through the showNextPage call in the Print handler.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This method initializes pnlDetails	
	 */
	private void createPnlDetails() {
		GridData gridData10 = new GridData();
		// Each label gets its own GridData because SWT layout data should not be shared between
		// controls; the 100 pixel width hints fix the width of the vendor, PO number and status
		// labels.
		gridData10.widthHint = 100;
		GridData gridData9 = new GridData();
		gridData9.widthHint = 100;		
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		gridData8.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData7 = new GridData();		
		gridData7.horizontalIndent = 5;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.BEGINNING;
		gridData6.verticalAlignment = GridData.BEGINNING;        
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = false;
		gridData4.verticalAlignment = GridData.CENTER;		
		gridData4.horizontalIndent = 5;
		gridData4.widthHint = 100;
		gridData4.horizontalAlignment = GridData.BEGINNING;
		GridLayout gridLayout = new GridLayout();
		// Six columns hold three label and value pairs per row; widgets fill cells left to right
		// in creation order, so each value label must be created right after its label, and moving
		// a creation call moves its field.
		gridLayout.numColumns = 6;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 1;
		gridLayout.makeColumnsEqualWidth = false;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.BEGINNING;
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// getRootPanel returns pnlRoot, so this method depends on createRootPanel having created
		// it first.
		pnlDetails = new Composite(getRootPanel(), SWT.NONE);
		pnlDetails.setData("name", "pnlDetails");
		pnlDetails.setLayoutData(gridData1);
		pnlDetails.setLayout(gridLayout);
        
		// The 6 passed here equals the numColumns of this panel's layout.
		SOPUIUtil.addPanelHeader(pnlDetails, DETAILS_PANEL_HEADER_TITLE, "pnlDetails", "PO_Detail", 6);
        
		lblVendor = new Label(pnlDetails, SWT.NONE);
		lblVendor.setData("name", "lblBOLNo");
		lblVendor.setText("PO_Vendor");
		lblVendor.setLayoutData(gridData4);		
        
		// Value labels get no text here; setBindingForComponents later attaches the model path for
		// each.
		txtVendor = new Label(pnlDetails, SWT.READ_ONLY);
		txtVendor.setData("name", "fldBOLNo");
        
		lblPONo = new Label(pnlDetails, SWT.NONE);
		lblPONo.setData("name", "lblShipNo");
		lblPONo.setText("PO_No");
		lblPONo.setLayoutData(gridData9);
        
		txtPONo = new Label(pnlDetails, SWT.READ_ONLY);
		txtPONo.setData("name", "fldShipNo");
        txtPONo.setEnabled(true);
        
		lblETA = new Label(pnlDetails, SWT.NONE);
		lblETA.setData("name", "lblETA");
		lblETA.setText("PO_Status");
		lblETA.setLayoutData(gridData10);
        
		txtStatus = new Label(pnlDetails, SWT.READ_ONLY);
		txtStatus.setData("name", "fldETA");
		// The status value keeps its own alignment, starting at the left of its cell and centred
		// vertically.
		txtStatus.setLayoutData(gridData8);
		
		lblOrderDate = new Label(pnlDetails, SWT.NONE);
		lblOrderDate.setData("name", "lblShipFrom");
		lblOrderDate.setText("PO_OrderDate");
		lblOrderDate.setLayoutData(gridData7);
        
		txtOrderDate = new Label(pnlDetails, SWT.READ_ONLY);
		txtOrderDate.setData("name", "fldShipFrom");
		
		lblReqDate = new Label(pnlDetails, SWT.NONE);
		lblReqDate.setData("name", "lblShipType");
		lblReqDate.setText("PO_ReqDate");
        
		txtReqDate = new Label(pnlDetails, SWT.READ_ONLY);
		txtReqDate.setData("name", "fldShipType");
		
		lblCarrier = new Label(pnlDetails, SWT.NONE);
		lblCarrier.setData("name", "lblCarrier");
		lblCarrier.setText("SC_SD_lblCarrier");
		lblCarrier.setLayoutData(gridData6);		
        
		fldCarrier = new Label(pnlDetails, SWT.READ_ONLY);
		fldCarrier.setData("name", "fldCarrier"); 
	}

	/**
	 * This method initializes pnlTableDetails	
	 */
	private void createPnlTableDetails() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginWidth = 1;
		gridLayout1.marginHeight = 1;
		gridLayout1.verticalSpacing = 0;
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData2.grabExcessVerticalSpace = true;
		pnlTableDetails = new Composite(getRootPanel(), SWT.NONE);
		pnlTableDetails.setData("name", "pnlTableDetails");
        
		// The header is added before the table, so in this panel's one column layout it sits above
		// the table.
		SOPUIUtil.addPanelHeader(pnlTableDetails, DETAIL_RESULTLIST_PANEL_HEADER_TITLE, "pnlTableDetails", "PO_Line_detail", 1);
        
		createTblShipmentDetails();
		pnlTableDetails.setLayout(gridLayout1);
		// Grabbing spare space in both directions makes this panel take the height left between
		// the details and button panels.
		pnlTableDetails.setLayoutData(gridData2);
        
	}

	/**
	 * This method initializes pnlBtnHolder	
	 */
	private void createPnlBtnHolder() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		gridLayout3.marginWidth = 0;
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		// END alignment together with horizontal grab pushes the button panel to the right edge of
		// the root panel.
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		
		pnlBtnHolder = new Composite(getRootPanel(), SWT.NONE);
		pnlBtnHolder.setData("name", "pnlBtnHolder");
		pnlBtnHolder.setData("yrc:customType",PANEL_BLUE_BG_THEME);
		pnlBtnHolder.setLayoutData(gridData3);
		pnlBtnHolder.setLayout(gridLayout3);
        
		// Print is the one button the layout positions; its listener calls
		// doPrintDiscrepancyAction.
		btnPrint = new Button(pnlBtnHolder, SWT.NONE);
        btnPrint.setText("SC_Print");
		btnPrint.setData("yrc:customType",PANEL_BLUE_BG_THEME);
        btnPrint.addSelectionListener(new SelectionAdapter(){
            public void widgetSelected(SelectionEvent e) {
				doPrintDiscrepancyAction();
			}
        });
        
		btnPrevious = new Button(pnlBtnHolder, SWT.NONE);
        GridData gd = new GridData(23);
        // the Previous button is kept out of the layout
        gd.exclude = true;
        btnPrevious.setLayoutData(gd);
		btnPrevious.setData("name", "btnPrevious");
		btnPrevious.setData("yrc:customType",PANEL_BLUE_BG_THEME);
		btnPrevious.setText("SC_SD_lblPrevious");
		btnPrevious.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
					// Fires the Previous action by its id through the platform instead of calling
					// doPreviousAction directly.
					YRCPlatformUI.fireAction(SOPFindOrderPreviousAction.ACTION_ID);
					}
						});
	}

	/**
	 * Invoked when the Print button is clicked; shows the next page of the
	 * wizard.
	 */
	public void doPrintDiscrepancyAction() {
        // Throws NullPointerException if setWizBehavior has not been called first.
        getWizardBehavior().showNextPage();
	}

	/**
	 * This method is to call the Previous action.
	 */
	public void doPreviousAction() {
		// open the find order editor with an empty input
		Element inputele = YRCXmlUtils
				.createFromString("<FindOrder></FindOrder>")
				.getDocumentElement();
		// The editor input wraps the FindOrder element together with a key list holding OrderNo
		// and the name FindOrder.
		YRCPlatformUI
				.openEditor(
						"com.pelmevel.pca.sop.rcp.tasks.findinboundorder.editors.SOPFindOrderEditor",
						new YRCEditorInput(inputele,
								new String[] { "OrderNo" }, "FindOrder"));
	}

	/**
	 * This method initializes tblShipmentDetails	
	 */
	private void createTblShipmentDetails() {
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData5.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData5.grabExcessVerticalSpace = true;
		// FULL_SELECTION highlights the whole row rather than only the first cell.
		tblShipmentDetails = new Table(pnlTableDetails, SWT.FULL_SELECTION);
		tblShipmentDetails.setData("name", "tblShipmentDetails");
		tblShipmentDetails.setHeaderVisible(true);
		tblShipmentDetails.setLayoutData(gridData5);
		tblShipmentDetails.setLinesVisible(true);
		// Column for -Item_ID
		TableColumn tblClmItemID = new TableColumn(tblShipmentDetails, SWT.NONE);
		tblClmItemID.setData("name", "tblClmItemID");
		tblClmItemID.setWidth(120);

		// Column for - Item Description
		TableColumn tableColumn = new TableColumn(tblShipmentDetails, SWT.NONE);
		tableColumn.setWidth(150);

		// Column for - Ordered Qty
		TableColumn clmReceivedQty = new TableColumn(tblShipmentDetails, SWT.NONE);
		clmReceivedQty.setData("name", "clmReceivedQty");
		clmReceivedQty.setWidth(90);
		// Quantities are right aligned so their digits line up.
		clmReceivedQty.setAlignment(SWT.RIGHT);

		// Column for - Unit Of measure
		TableColumn clmUOM = new TableColumn(tblShipmentDetails, SWT.NONE);
		clmUOM.setData("name", "clmUOM");
		clmUOM.setWidth(80);

	}
    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
     */
    public String getHelpId() {
        // A fixed help id, the same whatever order is shown.
        return "SIMREC15";
    }

}
