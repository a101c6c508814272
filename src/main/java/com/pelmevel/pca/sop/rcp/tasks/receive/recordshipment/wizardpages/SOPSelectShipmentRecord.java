package com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.actions.SOPRecordShipmentPreviousAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.actions.SOPRecordShipmentProceedAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards.SOPRecordShipmentReceiptWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.pca.sop.rcp.ui.wizards.inventory.receiving.util.SOPReceivingUtil;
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

public class SOPSelectShipmentRecord extends Composite implements
		IYRCComposite {
	private YRCWizardBehavior wizBehavior;
	private SOPSelectShipmentRecordBehavior selectShipmentBehavior;




	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPSelectShipmentRecord";
	
	/** This field holds the root panel of this screen */
	private Composite pnlRoot = null;
	
	/** This field represents the control named lblBolNo */
	private Label lblBolNo = null;
	
	/** This field represents the control named tblShipmentSelection */
	private Table tblShipmentSelection = null;
	
	/** This field represents the control named composite1 */
	private Composite composite1 = null;
	
	/** This field represents the control named btnPrevious */
	private Button btnPrevious = null;
	
	/** This field represents the control named btnProceed */
	private Button btnProceed = null;
	
	/** This field represents the control named txtBolNo */
	private Text txtBolNo = null;
	
	/** This field represents the control named pnlParent */
	private Composite pnlParent = null;

	/** This field is used to store the shipment key*/
	private String selectedShipmentKey = null;
	/**
	 * This constructor creates the root panel for this screen and initializes 
	 * all fields in the screen.
	 */ 
	public SOPSelectShipmentRecord(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		selectShipmentBehavior = new SOPSelectShipmentRecordBehavior(this,
				 FORM_ID);

	}
	
	/**
	 * This method is used for setting binding data for the components in this Screen
	 */ 
	private void setBindingForComponents() {
		YRCButtonBindingData btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPRecordShipmentPreviousAction.ACTION_ID);
		btnData.setName("btnPrevious");
		btnPrevious
				.setData("YRCButtonBindingDefination", btnData);
		YRCButtonBindingData btnData2 = new YRCButtonBindingData();
		btnData2.setActionId(SOPRecordShipmentProceedAction.ACTION_ID);
		btnData2.setName("btnProceed");
		btnProceed
				.setData("YRCButtonBindingDefination", btnData2);
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		if (SOPReceivingUtil.isPrintShipmentReceiving()) {
			lblBolNo.setText("BOLNo");
			textBindingData.setSourceBinding("ShipmentList:Shipments/Shipment/@BolNo");
			textBindingData.setName("txtBolNo");
			txtBolNo.setData("YRCTextBindingDefination",
					textBindingData);
		}
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		tableBindingData.setFilterReqd(true);
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblShipmentSelection
				.getColumnCount()];
		clm[0]= new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@ShipmentNo");
		clm[0].setColumnBinding("RCV_RS2_ShipmentNo");
		clm[0].setSortReqd(true);
		clm[0].setName("clmShipmentNo");
		clm[1]= new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Status/@Description");
		clm[1].setColumnBinding("Status");
		clm[1].setSortReqd(true);
		clm[1].setName("clmStatus");
		clm[2]= new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@ExpectedDeliveryDate");
		clm[2].setColumnBinding("RCV_RS2_Expected_Delivery_Date");
		clm[2].setSortReqd(true);
		clm[2].setName("clmExpectedDeliveryDate");
		clm[3]= new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@ShipNode");
		clm[3].setColumnBinding("Origin");
		clm[3].setSortReqd(true);
		clm[3].setName("clmOrigin");
		clm[4]= new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@SCAC");
		clm[4].setColumnBinding("Carrier");
		clm[4].setSortReqd(true);
		clm[4].setName("clmCarrier");
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int index) {
				return "NonEditableCell";
			}
		});
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setSortRequired(true);
		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData.setSourceBinding("ShipmentList:Shipments/Shipment");
		tableBindingData.setName("tblShipmentSelection");
		tblShipmentSelection
				.setData("YRCTableBindingDefination", tableBindingData);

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
	 * This method initializes this Composite, and all sub-components
	 */
	private void initialize() {
		setLayout(new FillLayout());
		this.createPnlRoot();
		this.setSize(new Point(800, 600));
	}
	
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	public SOPSelectShipmentRecordBehavior getPageBehavior() {
		return selectShipmentBehavior;
	}
	
	// BUILD_BLOCK_START - DO NOT EDIT CODE BETWEEN THIS LINE AND THE MATCHING
	// BUILD_BLOCK_END TAG.
	// ===============================================================
	private static final String PANEL_BLUE_BG_THEME = "TaskComposite";
	private static final String PANEL_HEADER_TITLE = "RCV_RS2_SOP_Select_Shipment_Panel_Header_Title";
	// ===============================================================
	// BUILD_BLOCK_END
	private void createPnlRoot() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		createPnlParent();
		pnlRoot.setData("name", "pnlRoot");
		// BUILD_BLOCK_START - DO NOT EDIT CODE BETWEEN THIS LINE AND THE
		// MATCHING BUILD_BLOCK_END TAG.
		// =============================================================
		// apply the blue color theme
		pnlRoot.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		// =============================================================
		// BUILD_BLOCK_END
	}

	/**
	 * This method initializes pnlParent
	 * 
	 */
	private void createPnlParent() {
		// BUILD_BLOCK_START - DO NOT EDIT CODE BETWEEN THIS LINE AND THE
		// MATCHING BUILD_BLOCK_END TAG.
		// ===============================================================
		GridLayout gridLayout = new GridLayout();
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
		SOPUIUtil.addPanelHeader(pnlParent,
				PANEL_HEADER_TITLE, "lblPanelHeader", "", 2);
		// ===============================================================
		// BUILD_BLOCK_END
		lblBolNo = new Label(pnlParent, SWT.NONE);
		lblBolNo.setData("name", "lblBolNo");
		GridData gridData3 = new GridData();
		gridData3.horizontalIndent = 5;
		gridData3.verticalSpan = 1;
		lblBolNo.setLayoutData(gridData3);
		txtBolNo = new Text(pnlParent, SWT.READ_ONLY);
		txtBolNo.setData("name", "txtBolNo");
		this.createTable1();
		this.createComposite1();
	}

	/**
	 * This method initializes tblShipmentSelection
	 *
	 */
	private void createTable1() {
		// BUILD_BLOCK_START - DO NOT EDIT CODE BETWEEN THIS LINE AND THE
		// MATCHING BUILD_BLOCK_END TAG.
		// ===============================================================
		GridData gridData = new GridData();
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
		// ===============================================================
		// BUILD_BLOCK_END

		// BUILD_BLOCK_START - YOU MAY INSERT OR EDIT CODE BETWEEN THIS LINE AND
		// THE MATCHING BUILD_BLOCK_END TAG.
		// ===============================================================
		tblShipmentSelection.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Element ele = (Element) e.item.getData();
				selectedShipmentKey = YRCXmlUtils.getAttribute(ele,
						"ShipmentKey");
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				Element ele = (Element) e.item.getData();
				selectedShipmentKey = YRCXmlUtils.getAttribute(ele,
						"ShipmentKey");
				doProceedAction();
			}
		});
		// ===============================================================
		// BUILD_BLOCK_END

		// BUILD_BLOCK_START - DO NOT EDIT CODE BETWEEN THIS LINE AND THE
		// MATCHING BUILD_BLOCK_END TAG.
		// ===============================================================
		TableColumn clmShipmentNo = new TableColumn(tblShipmentSelection, SWT.NONE);
		clmShipmentNo.setData("name", "clmShipmentNo");
		clmShipmentNo.setWidth(160);
		clmShipmentNo.setResizable(true);
		TableColumn clmStatus = new TableColumn(tblShipmentSelection, SWT.NONE);
		clmStatus.setData("name", "clmStatus");
		clmStatus.setWidth(160);
		clmStatus.setResizable(true);
		TableColumn clmExpectedDeliveryDate = new TableColumn(tblShipmentSelection, SWT.NONE);
		clmExpectedDeliveryDate.setData("name", "clmExpectedDeliveryDate");
		clmExpectedDeliveryDate.setWidth(160);
		clmExpectedDeliveryDate.setResizable(true);
		// BUILD_BLOCK_START - DO NOT EDIT CODE BETWEEN THIS LINE AND THE
		// MATCHING BUILD_BLOCK_END TAG.
		// ===============================================================
		clmExpectedDeliveryDate.setAlignment(SWT.RIGHT);
		// ===============================================================
		// BUILD_BLOCK_END
		TableColumn clmOrigin = new TableColumn(tblShipmentSelection, SWT.NONE);
		clmOrigin.setData("name", "clmOrigin");
		clmOrigin.setWidth(145);
		clmOrigin.setResizable(true);
		TableColumn clmCarrier = new TableColumn(tblShipmentSelection, SWT.NONE);
		clmCarrier.setData("name", "clmCarrier");
		clmCarrier.setWidth(160);
		clmCarrier.setResizable(true);
		// ===============================================================
		// BUILD_BLOCK_END
	}

	/**
	 * This method initializes composite1	
	 *
	 */
	private void createComposite1() {
		// BUILD_BLOCK_START - DO NOT EDIT CODE BETWEEN THIS LINE AND THE
		// MATCHING BUILD_BLOCK_END TAG.
		// ===============================================================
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
		// ===============================================================
		// BUILD_BLOCK_END
		// BUILD_BLOCK_START - DO NOT EDIT CODE BETWEEN THIS LINE AND THE
		// MATCHING BUILD_BLOCK_END TAG.
		// =============================================================
		// apply the general color theme
		composite1.setData("yrc:customType",
				PANEL_BLUE_BG_THEME);
		// =============================================================
		// BUILD_BLOCK_END
		// BUILD_BLOCK_START - DO NOT EDIT CODE BETWEEN THIS LINE AND THE
		// MATCHING BUILD_BLOCK_END TAG.
		// ===============================================================
		composite1.setData("name", "pnlMain");
		btnPrevious = new Button(composite1, SWT.NONE);
		// BUILD_BLOCK_START - DO NOT EDIT CODE BETWEEN THIS LINE AND THE
		// MATCHING BUILD_BLOCK_END TAG.
		// ===============================================================
		// apply the color theme
		btnPrevious.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		// =============================================================
		// BUILD_BLOCK_END
		btnPrevious.setText("RCV_RS2_btnPrevious");
		btnPrevious.setLayoutData(gridData2);
		// BUILD_BLOCK_START - DO NOT EDIT CODE BETWEEN THIS LINE AND THE
		// MATCHING BUILD_BLOCK_END TAG.
		// ===============================================================
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPRecordShipmentPreviousAction.ACTION_ID);
			}
		});
		btnPrevious.setData("name", "btnPrevious");
		btnProceed = new Button(composite1, SWT.NONE);
		// BUILD_BLOCK_START - DO NOT EDIT CODE BETWEEN THIS LINE AND THE
		// MATCHING BUILD_BLOCK_END TAG.
		// ===============================================================
		// apply the color theme
		btnProceed.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		// =============================================================
		// BUILD_BLOCK_END
		btnProceed.setText("RCV_RS2_btnProceed");
		// BUILD_BLOCK_START - DO NOT EDIT CODE BETWEEN THIS LINE AND THE
		// MATCHING BUILD_BLOCK_END TAG.
		// ===============================================================
		btnProceed.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPRecordShipmentProceedAction.ACTION_ID);
			}
		});
		// ===============================================================
		// BUILD_BLOCK_END
		// BUILD_BLOCK_START - DO NOT EDIT CODE BETWEEN THIS LINE AND THE
		// MATCHING BUILD_BLOCK_END TAG.
		// ===============================================================
		btnProceed.setData("name", "btnProceed");		
		// ===============================================================
		// BUILD_BLOCK_END
	}

	/**
	 * This method call the method in the behavior class 
	 * to get the shipment details .
	 * If no shipment is selected display a validation message box.
	 */
	public void doProceedAction() {
		if(!YRCPlatformUI.isVoid(selectedShipmentKey)) {
			((SOPRecordShipmentReceiptWizardBehavior)this.getWizardBehavior()).setStatusMessageKey("");
			selectShipmentBehavior.callGetShipmentDetailsApi(selectedShipmentKey);
		} else {
			((SOPRecordShipmentReceiptWizardBehavior)this.getWizardBehavior()).setStatusMessageKey("");
			YRCPlatformUI.showError("ERROR",
			"RCV_RS2_No_Shipment_selection_Msg");
		}
	}
	/**
	 * This method shows the previous page of the Wizard.
	 */
	
	public void doPreviousAction() {
		if(this.getWizardBehavior() instanceof SOPRecordShipmentReceiptWizardBehavior){
			((SOPRecordShipmentReceiptWizardBehavior)this.getWizardBehavior()).setStatusMessageKey("");
			this.getWizardBehavior().showPreviousPage();
		}
	}
		
	/**
	 * This method selects the first row, sets the focus in the table
	 * and stores the key of the selected shipment.
	 */
	public void setTableFocus()
	{
		tblShipmentSelection.setSelection(0);
		tblShipmentSelection.setFocus();
		TableItem item = tblShipmentSelection.getItem(tblShipmentSelection.getSelectionIndex());
		Element ele = (Element) item.getData();
		selectedShipmentKey  = YRCXmlUtils.getAttribute(ele, "ShipmentKey");
	}
	
		
}  //  @jve:decl-index=0:visual-constraint="10,10"
