/*
 * Shows shipment search results in a five-column table, records the shipment the user picks, and
 * moves the wizard forward or back. The constructor lays out the widgets, then attaches binding
 * data that maps the ShipmentListForSelection model onto the BOL text field and the table columns,
 * then creates the page behavior. Each row selection, whether from a click or from setTableFocus,
 * stores the row's shipment element and number and hands the element to the behavior's
 * setModelShipment. doProceedAction advances only once a shipment number has been captured, while
 * the Print and Previous buttons fire their actions by id.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.actions.SOPPrintShipmentWSNext;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.actions.SOPRCVPrintShipmentReceiptPrevious;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards.SOPRCVPrintShipmentReceiptWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards.SOPRecordShipmentReceiptWizardBehavior;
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
 * Once the search results are received, they are shown in table format. The user then selects one of the rows.
 * The details are shown on the next page of the wizard.
 */

public class SOPRCVSelectShipment
    extends Composite
    implements IYRCComposite {

    /**
     * Returned by getFormId and also passed as the form id to the page behavior.
     */
    public static final String FORM_ID =
        "com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVSelectShipment";

    private YRCWizardBehavior wizBehavior;

    private SOPRCVSelectShipmentBehavior selectShipmentBehavior;

    private Composite pnlRoot = null;

    private Label lblBolNo = null;

    private Table tblShipmentSelection = null;

    private Composite composite1 = null;

    private Button btnPrevious = null;

    private Button btnPrint = null;

    private Text txtBolNo = null;

    private Composite pnlParent = null;

    /**
     * Set on each row selection; an empty or null value makes doProceedAction refuse to advance.
     */
    private String shipmentNumber;

    private static final String PANEL_BLUE_BG_THEME = "TaskComposite";

	private static final String PANEL_HEADER_TITLE = "RCV_PS_SS_Panel_Header_Title";

    /**
     * Attribute name read from the selected shipment element to fill shipmentNumber.
     */
    private static final String SHIPMENT_ELEMENT = "ShipmentNo";

	/**
	 * Static, so the last selected shipment element is shared by every instance of this page
	 * rather than kept per page.
	 */
	private static Element eleSelectedShipment=null;

    public SOPRCVSelectShipment(Composite parent, int style) {
        super(parent, style);
        // Widgets must exist before binding: setBindingForComponents sizes its column array from
        // the table's column count and fills indexes 0 to 4, which needs the five columns
        // createTable1 adds.
        initialize();
        setBindingForComponents();
        // The behavior is created last, after the bindings are attached to the widgets.
        selectShipmentBehavior =
            new SOPRCVSelectShipmentBehavior(this, FORM_ID);
    }

    /**
     * Attaches binding data under the framework's binding keys: the BOL field and the table rows
     * read the ShipmentListForSelection model, and each button carries the action id it triggers.
     */
    private void setBindingForComponents() {
        YRCTextBindingData textBindingData = new YRCTextBindingData();
        textBindingData.setSourceBinding("ShipmentListForSelection:Shipments/Shipment/@BolNo");
        textBindingData.setName("txtBolNo");
        txtBolNo.setData("YRCTextBindingDefination", textBindingData);
        YRCButtonBindingData btnData =
            new YRCButtonBindingData();
        btnData.setActionId(SOPPrintShipmentWSNext.ACTION_ID);
        btnData.setName("btnPrint");
        btnPrint.setData("YRCButtonBindingDefination", btnData);

        btnData =
            new YRCButtonBindingData();
        btnData.setActionId(SOPRCVPrintShipmentReceiptPrevious.ACTION_ID);
        btnData.setName("btnPrevious");
        btnPrevious.setData("YRCButtonBindingDefination", btnData);

        YRCTableBindingData tableBindingData = new YRCTableBindingData();
        // Entries follow the order the columns are created in createTable1: shipment number,
        // status, expected delivery date, ship node shown as origin, and SCAC shown as carrier.
        YRCTblClmBindingData[] clm =
            new YRCTblClmBindingData[tblShipmentSelection.getColumnCount()];
        clm[0] = new YRCTblClmBindingData();
        clm[0].setAttributeBinding("@ShipmentNo");
        clm[0].setColumnBinding("RCV_PS_SS_ShipmentNo");
        clm[0].setSortReqd(true);
        clm[0].setName("clmShipmentNo");

        clm[1] = new YRCTblClmBindingData();
        clm[1].setAttributeBinding("Status/@Description");
        clm[1].setColumnBinding("RCV_PS_SS_Status");
        clm[1].setSortReqd(true);
        clm[1].setName("clmStatus");

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@ExpectedDeliveryDate");
		clm[2].setColumnBinding("RCV_PS_SS_Expected_Delivery_Date");
		clm[2].setSortReqd(true);
		clm[2].setName("clmExpectedDeliveryDate");

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@ShipNode");
		clm[3].setColumnBinding("RCV_PS_SS_Origin");
		clm[3].setSortReqd(true);
		clm[3].setName("clmOrigin");

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@SCAC");
		clm[4].setColumnBinding("RCV_PS_SS_Carrier");
		clm[4].setSortReqd(true);
		clm[4].setName("clmCarrier");

        tableBindingData.setTblClmBindings(clm);
        // Sorting, filtering and keyboard navigation are enabled for the whole table, on top of
        // the per-column sort flags.
        tableBindingData.setSortRequired(true);
        tableBindingData.setFilterReqd(true);
        tableBindingData.setKeyNavigationRequired(true);
        tableBindingData.setSourceBinding("ShipmentListForSelection:Shipments/Shipment");
        tableBindingData.setName("tblShipmentSelection");
        tblShipmentSelection.setData("YRCTableBindingDefination", tableBindingData);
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

    private void initialize() {
        FillLayout fillLayout = new FillLayout();
        setLayout(fillLayout);
        createPnlRoot();
        // Fixed 800 by 600 starting size; the FillLayout makes pnlRoot fill it.
        setSize(new org.eclipse.swt.graphics.Point(800, 600));
    }

    public void setWizBehavior(YRCWizardBehavior wizBehavior) {
        this.wizBehavior = wizBehavior;
    }

    public YRCWizardBehavior getWizardBehavior() {
        return wizBehavior;
    }

    public SOPRCVSelectShipmentBehavior getPageBehavior() {
        return selectShipmentBehavior;
    }

    /**
     * This method initializes pnlRoot
     */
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

    /**
     * This method initializes pnlParent
     */
    private void createPnlParent() {
        GridLayout gridLayout = new GridLayout();
        // Two columns let the BOL label and its text share one row, while the table and the button
        // row each span both columns.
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

        SOPUIUtil.addPanelHeader(pnlParent, PANEL_HEADER_TITLE, "lblPanelHeader", "", 2);

        lblBolNo = new Label(pnlParent, SWT.NONE);
        lblBolNo.setText("RCV_PS_SS_BOLNo");
        GridData gridData3 = new GridData();
        gridData3.horizontalIndent = 5;
        gridData3.verticalSpan = 1;
        lblBolNo.setLayoutData(gridData3);
        // Read-only, so the BOL number can only come from the bound model.
        txtBolNo = new Text(pnlParent, SWT.READ_ONLY);
        lblBolNo.setData("name", "lblBolNo");
        createTable1();
        createComposite1();
    }

    /**
     * This method initializes table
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
        // FULL_SELECTION makes a click select and highlight the whole row.
        tblShipmentSelection =
            new Table(
                pnlParent,
                SWT.FULL_SELECTION);
        tblShipmentSelection.setHeaderVisible(true);
        tblShipmentSelection.setLayoutData(gridData);
        tblShipmentSelection.setLinesVisible(true);
        tblShipmentSelection
            .addSelectionListener(new SelectionAdapter() {
                // Each row's data is cast to its shipment Element; the element, its ShipmentNo and
                // the behavior model are updated together so doProceedAction sees the choice.
                public void widgetSelected(SelectionEvent e) {
                	eleSelectedShipment = 
                            (org.w3c.dom.Element) e.item.getData();
                    shipmentNumber =
                        YRCXmlUtils.getAttribute(
                            eleSelectedShipment,
                            SHIPMENT_ELEMENT);
                    selectShipmentBehavior.setModelShipment(eleSelectedShipment);
                }
            });
        TableColumn clmShipmentNo =
            new org.eclipse.swt.widgets.TableColumn(
                tblShipmentSelection,
                SWT.NONE);
        // Widths in pixels are 160 for each column except Origin at 145, so the five columns total
        // 785.
        clmShipmentNo.setWidth(160);
        clmShipmentNo.setResizable(true);
        TableColumn clmStatus =
            new org.eclipse.swt.widgets.TableColumn(
                tblShipmentSelection,
                SWT.NONE);
        clmStatus.setWidth(160);
        clmStatus.setResizable(true);
        TableColumn clmExpectedDeliveryDate =
            new org.eclipse.swt.widgets.TableColumn(
                tblShipmentSelection,
                SWT.NONE);
        clmExpectedDeliveryDate.setWidth(160);
        clmExpectedDeliveryDate.setResizable(true);
        TableColumn clmOrigin =
			new org.eclipse.swt.widgets.TableColumn(
				tblShipmentSelection,
				SWT.NONE);
		clmOrigin.setWidth(145);
		clmOrigin.setResizable(true);

        TableColumn clmCarrier =
			new org.eclipse.swt.widgets.TableColumn(
				tblShipmentSelection,
				SWT.NONE);
		clmCarrier.setWidth(160);
		clmCarrier.setResizable(true);
    }

    /**
     * This method initializes composite1
     */
    private void createComposite1() {
        GridData gridData2 = new GridData();
        // Aligns to the right end of its cell; gridData2 is applied to Previous only, so Print
        // keeps default layout data.
        gridData2.horizontalAlignment = GridData.END;
        gridData2.grabExcessHorizontalSpace = true;
        gridData2.verticalAlignment = GridData.CENTER;
        GridLayout gridLayout1 = new GridLayout();
        gridLayout1.numColumns = 2;
        GridData gridData1 = new GridData();
        // The button row spans both columns of pnlParent and stretches across its width.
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
        btnPrevious.setText("RCV_PS_SS_Previous");
        btnPrevious.setData("yrc:customType", PANEL_BLUE_BG_THEME);
        btnPrevious.setLayoutData(gridData2);
        btnPrevious
            .addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    // Clicking fires the action by id, so the handling runs through the action
                    // rather than this page.
                    YRCPlatformUI.fireAction(
                        SOPRCVPrintShipmentReceiptPrevious.ACTION_ID);
                }
            });
        btnPrevious.setData("name", "btnPrevious");
        btnPrevious.setData("yrc:customType", PANEL_BLUE_BG_THEME);
        btnPrint = new Button(composite1, SWT.NONE);
        btnPrint.setText("RCV_PS_SS_Print");
        btnPrint.setData("yrc:customType", PANEL_BLUE_BG_THEME);
        btnPrint
            .addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    YRCPlatformUI.fireAction(SOPPrintShipmentWSNext.ACTION_ID);
                }
            });
        btnPrint.setData("name", "btnProceed");
        btnPrint.setData("yrc:customType", PANEL_BLUE_BG_THEME);
    }

    public void doProceedAction() {
        // Advances only after a row selection has set shipmentNumber; otherwise the no-selection
        // error is shown and the page stays.
        if (!YRCPlatformUI.isVoid(shipmentNumber)) {
            getWizardBehavior().showNextPage();
        } else {
            YRCPlatformUI.showError("ERROR", "RCV_PS_SS_No_Ship_sel_Msg");
        }
    }

    public void doPreviousAction() {
        // For the print wizard the status message is cleared before going back; for the record
        // wizard the page just goes back; any other wizard type leaves the page where it is.
        if (getWizardBehavior() instanceof SOPRCVPrintShipmentReceiptWizardBehavior) {
        	((SOPRCVPrintShipmentReceiptWizardBehavior) getWizardBehavior()).setStatusMessageKey("");
            getWizardBehavior().showPreviousPage();
        } else if (getWizardBehavior() instanceof SOPRecordShipmentReceiptWizardBehavior) {
            getWizardBehavior().showPreviousPage();
        }
    }

    /**
     * This method sets the focus on shipmentSelection table.
     */
    public void setTableFocus() {
    	// The table must hold at least one row, since with none there is no item at index 0 and
    	// getSelectionIndex returns -1 for the getItem call below.
    	tblShipmentSelection.setSelection(0);
    	tblShipmentSelection.setFocus();
    	
    	//Selecting a row from code fires no selection event, so the
    	//selected shipment is updated here explicitly.
    	TableItem item = tblShipmentSelection.getItem(tblShipmentSelection.getSelectionIndex());
    	// Same updates as the table's selection listener, so selecting the first row from code
    	// counts as a user choice for doProceedAction.
    	eleSelectedShipment = (Element) item.getData();
		shipmentNumber= YRCXmlUtils.getAttribute(eleSelectedShipment, SHIPMENT_ELEMENT);
		selectShipmentBehavior.setModelShipment(eleSelectedShipment);    	
    }
    
}
