/*
 * Builds a wizard page where a user reviews a load before saving, printing or confirming it. The
 * constructor first lays out the SWT widgets. It then attaches YRC binding definitions as widget
 * data, so the ConfirmLoad source model fills the fields and shipment table and edits flow into
 * the LoadTarget and LoadShipmentTarget models. Next it names the controls, and last it creates
 * the SOPConfirmLoadBehavior that the listeners call. Button, link and combo listeners hand work
 * to that behavior or fire platform actions, and createCustomerAddress and the
 * process*ScacSelection methods update the page from outside. Binding setup needs the widgets to
 * exist already, so the constructor order must be kept.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPCommonAddressPanel;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 *  Wizard page for confirming a load.
 */

public class SOPConfirmLoad extends Composite implements IYRCComposite {

	/**
	 * Top-level panel returned by getRootPanel; every section panel is created inside it, so it
	 * must be assigned before any createPnl method runs.
	 */
	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConfirmLoad";

	/**
	 * Supplied through setWizBehavior; this class only stores and returns it.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created last in the constructor; the anonymous listeners and column label providers read
	 * this field when they run rather than when they are created, so they see the instance
	 * assigned there.
	 */
	public SOPConfirmLoadBehavior myBehavior;

	private Composite pnlLoadDetails = null;
	private Composite pnlBolInstructions = null;
	private Composite pnlLoadShipments = null;
	private Composite pnlButtons = null;

	/**
	 * Despite its name this button carries the btn_Print label and fires the print action.
	 */
	public Button btnPrevious = null;
	public Button btnConfirm = null;
	public Button btnSave=null;

	/**
	 * Binding name given to the shipments table definition.
	 */
	public static final String LoadShipments_TableName="LoadShipmentsTable";
	private Table tblLoadShipments = null;
	private Composite pnlLoadSummary = null;
	private Composite pnlLoadWeightDetails = null;
	private Composite pnlDestinationAddress = null;
	private Label lblLoadNo = null;
	private Text txtLoadNo = null;
	private Label lblScac = null;
	private Label lblProNo = null;
	private Label lblFreightTerms = null;
	private Text txtProNo = null;
	private Label lblTotalWeight = null;
	private Text txtTotalWeight = null;
	private Label lblTotalVolume = null;
	private Text txtTotalVolume = null;
	private Link lnkRemoveShipments = null;
	private Text taBolInstructions = null;
	/**
	 * Package-private, unlike the other controls, so code in this package can reach the carrier
	 * combo directly.
	 */
	Combo cmbScac = null;
	private Combo cmbFreightTerms = null;

	private SOPCommonAddressPanel addressPanel;
	private Label lblTrailerNo = null;
	private Text txtTrailerNo = null;
	private Label lblTemp = null;
	private Label lblTemp1 = null;
	private Label lblTemp2 = null;
	private Label lblStatusDesc;
	private Text txtStatusDesc;
	

	/**SOPConfirmLoad constructor
	 */

	public SOPConfirmLoad(Composite parent, int style) {
		// Widgets must exist before bindings are set: setBindingForLoadShipmentsTbl sizes its
		// arrays from the table's column count, and each binding is stored on a widget field that
		// would otherwise still be null.
		super(parent, style);
		initialize();
		setBindingForComponents();
		setControlNames();
		
		// The behavior receives the finished page, with all widgets, bindings and names in place,
		// together with the form id.
		myBehavior = new SOPConfirmLoadBehavior(this, FORM_ID);

	}

	/**
	 * Stores a "name" entry on each listed label and panel; these strings are what the widgets
	 * carry as their names, so change them only together with anything that looks widgets up by
	 * name.
	 */
	private void setControlNames() {
		lblFreightTerms.setData("name", "lblFreightTerms");
		lblLoadNo.setData("name", "lblLoadNo");
		lblProNo.setData("name", "lblProNo");
		lblScac.setData("name", "lblScac");
		lblTotalWeight.setData("name", "lblTotalWeight");
		lblTotalVolume.setData("name", "lblTotalVolume");
		lblTrailerNo.setData("name", "lblTrailerNo");
		lblTemp.setData("name", "lblTemp");
		lblTemp1.setData("name", "lblTemp1");
		lblTemp2.setData("name", "lblTemp2");
		
		pnlRoot.setData("name", "pnlRoot");
		pnlBolInstructions.setData("name", "pnlBolIntructions");
		pnlButtons.setData("name", "pnlButtons");
		pnlDestinationAddress.setData("name", "pnlDestinationAddress");
		pnlLoadDetails.setData("name", "pnlLoadDetails");
		pnlLoadShipments.setData("name", "pnlLoadShipments");
		pnlLoadSummary.setData("name", "pnlLoadSummary");
		pnlLoadWeightDetails.setData("name", "pnlLoadWeightDetails");
		lnkRemoveShipments.setData("name", "lnkRemoveShipments");
	}

	private void setBindingForComponents() {

		// Each of the three calls touches only its own widgets, so their relative order does not
		// matter; all of them must come after initialize.
		setBindingForLoadShipmentsTbl();
		setBindingForControls();
		setBindingForButtons();
	}

	private void setBindingForButtons()
	{
		// The confirm and print buttons carry their action ids in the binding and also fire the
		// same ids from their selection listeners; the save button's binding has a name only,
		// because its listener calls the behavior directly.
		YRCButtonBindingData btnConfirmData = new YRCButtonBindingData();
		btnConfirmData.setActionId("com.pelmevel.sop.SOPCreateLoadConfirmAction");
		btnConfirmData.setName("btnConfirm");
		
		btnConfirm.setData("YRCButtonBindingDefination",btnConfirmData);
		
		YRCButtonBindingData btnNextData = new YRCButtonBindingData();
		btnNextData.setName("btnSave");
		
		btnSave.setData("YRCButtonBindingDefination",btnNextData);
		
		YRCButtonBindingData btnPreviousData = new YRCButtonBindingData();
		btnPreviousData.setActionId("com.pelmevel.sop.SOPCreateLoadPrintAction");
		btnPreviousData.setName("btnPrevious");
		
		btnPrevious.setData("YRCButtonBindingDefination",btnPreviousData);
	}
	
	private void setBindingForControls() {

		// Read-only fields (load number, totals) get only a source binding; editable ones
		// (carrier, pro number, trailer number, freight terms, BOL instructions) also get a target
		// binding into LoadTarget under the same Load path, so user changes are written back.
		String loadSourceModel = "ConfirmLoad";
		String loadTargetModel = "LoadTarget";

		// The status label's binding has a name and no model paths.
		YRCLabelBindingData lbd = new YRCLabelBindingData();
		lbd.setName("lblStatusDesc");
		
		lblStatusDesc.setData("YRCLabelBindingDefinition",lbd);
		
		YRCTextBindingData loadNoBinding = new YRCTextBindingData();
		loadNoBinding.setSourceBinding(loadSourceModel + ":Load/@LoadNo");
		loadNoBinding.setName("txtLoadNo");

		txtLoadNo.setData("YRCTextBindingDefination", loadNoBinding);

		// Options come from each ScacAndService element in the ScacAndServiceList model, using
		// ScacAndServiceKey as code and ScacAndServiceDesc as description; the chosen key is read
		// from and written to Load/ScacAndService/@ScacAndServiceKey.
		YRCComboBindingData scacBinding = new YRCComboBindingData();
		scacBinding.setCodeBinding("ScacAndServiceKey");
		scacBinding.setDescriptionBinding("ScacAndServiceDesc");
		scacBinding.setName("cmbScac");
		scacBinding.setLocalized(true);
		scacBinding.setListBinding("ScacAndServiceList:ScacAndServiceList/ScacAndService");
		scacBinding.setSourceBinding(loadSourceModel + ":Load/ScacAndService/@ScacAndServiceKey");
		scacBinding.setTargetBinding(loadTargetModel + ":Load/ScacAndService/@ScacAndServiceKey");

		cmbScac.setData("YRCComboBindingDefination", scacBinding);

		YRCTextBindingData proNoBinding = new YRCTextBindingData();
		proNoBinding.setSourceBinding(loadSourceModel + ":Load/@ProNo");
		proNoBinding.setTargetBinding(loadTargetModel + ":Load/@ProNo");
		
		proNoBinding.setName("txtProNo");

		txtProNo.setData("YRCTextBindingDefination", proNoBinding);
		
		// Status description has no source attribute on the load; it is set elsewhere
		YRCTextBindingData statusDescBD = new YRCTextBindingData();
		statusDescBD.setName("txtStatusDesc");
		
		txtStatusDesc.setData("YRCTextBindingDefination", statusDescBD);

		YRCTextBindingData trailerNoBinding = new YRCTextBindingData();
		trailerNoBinding.setSourceBinding(loadSourceModel + ":Load/@TrailerNo");
		trailerNoBinding.setTargetBinding(loadTargetModel + ":Load/@TrailerNo");
		trailerNoBinding.setName("txtTrailerNo");

		txtTrailerNo.setData("YRCTextBindingDefination", trailerNoBinding);

		// Same pattern as the carrier combo: options from FreightTermsList, value kept in
		// Load/@FreightTerms of both models.
		YRCComboBindingData freightTermsBinding = new YRCComboBindingData();
		freightTermsBinding.setCodeBinding("FreightTerms");
		freightTermsBinding.setDescriptionBinding("ShortDescription");
		freightTermsBinding.setListBinding("FreightTermsList:FreightTermsList/FreightTerms");
		freightTermsBinding.setSourceBinding(loadSourceModel + ":Load/@FreightTerms");
		freightTermsBinding.setTargetBinding(loadTargetModel + ":Load/@FreightTerms");
		freightTermsBinding.setName("cmbFreightTerms");
		
		freightTermsBinding.setLocalized(true);

		cmbFreightTerms.setData("YRCComboBindingDefination", freightTermsBinding);

		// Totals are source-only and marked dynamic; their binding names are LoadTotalWeight and
		// LoadTotalVolume rather than the widget names.
		YRCTextBindingData totalWeightBinding = new YRCTextBindingData();
		totalWeightBinding.setSourceBinding(loadSourceModel + ":Load/@TotalWeight");
		totalWeightBinding.setDynamic(true);
		totalWeightBinding.setName("LoadTotalWeight");

		txtTotalWeight.setData("YRCTextBindingDefination", totalWeightBinding);

		YRCTextBindingData totalVolumeBinding = new YRCTextBindingData();
		totalVolumeBinding.setSourceBinding(loadSourceModel + ":Load/@TotalVolume");
		totalVolumeBinding.setDynamic(true);
		totalVolumeBinding.setName("LoadTotalVolume");

		txtTotalVolume.setData("YRCTextBindingDefination", totalVolumeBinding);
		
		
		YRCTextBindingData bolInstructionsBinding = new YRCTextBindingData();
		bolInstructionsBinding.setName("taBolInstructions");
		
		// Binds to the InstructionText attribute of the Instruction element under
		// Load/Instructions, in both the source and target model.
		bolInstructionsBinding.setSourceBinding(loadSourceModel + ":Load/Instructions/Instruction/@InstructionText");
		bolInstructionsBinding.setTargetBinding(loadTargetModel + ":Load/Instructions/Instruction/@InstructionText");

		taBolInstructions.setData("YRCTextBindingDefination", bolInstructionsBinding);
	}

	private void setBindingForLoadShipmentsTbl() {

		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// One binding slot per SWT column. createTblLoadShipments makes eleven columns, and the
		// code below fills slots 0 to 10 in order, so i ends at 11. A column added without a
		// binding leaves a null slot, and a removed column makes the last assignment run past the
		// array.
		YRCTblClmBindingData clm[] = new YRCTblClmBindingData[tblLoadShipments.getColumnCount()];
		int i = 0;
		// Slot 0 is the delete column: it has an empty column binding and gets the TrashIcon theme
		// from the image provider below.
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("DeleteIcon");
		// The post-increment on the last call for each slot moves i to the next slot.
		clm[i++].setColumnBinding("");
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("ShipmentNo");
		clm[i].setColumnBinding("clm_ShipmentNo");
		clm[i].setName("clmShipmentNo");
		clm[i++].setSortReqd(true);
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("ShipmentLines/ShipmentLine/@OrderNo");
		clm[i].setColumnBinding("clm_OrderNo");
		clm[i++].setName("clmOrderNo");
		// Weight has no attribute binding; its text comes only from the label provider, which
		// passes the row's TotalWeight and TotalWeightUOM, plus the behavior, to
		// SOPDeliveryUtils.convertToStoreUom.
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("clm_TotalWeight");
		clm[i].setLabelProvider(new IYRCTableColumnTextProvider() {
			
			public String getColumnText(Element element) {
				return SOPDeliveryUtils.convertToStoreUom(element.getAttribute( "TotalWeight" ) , element.getAttribute( "TotalWeightUOM" ),myBehavior) ;
			}
		});
		clm[i++].setName("clmTotalWeight");
		
		// The unit column ignores the row and always shows the store weight unit from
		// SOPApplicationContext, so it labels the converted value beside it rather than the
		// shipment's own unit.
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("clm_TotalWeightUOM");

		clm[i].setLabelProvider(new IYRCTableColumnTextProvider() {
			
			public String getColumnText(Element element) {
				return SOPApplicationContext.getInstance().getStoreWeightUom();
			}
		});
		
		clm[i++].setName("clmTotalWeightUOM");
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("clm_TotalVolume");
		clm[i].setLabelProvider(new IYRCTableColumnTextProvider() {
			
			public String getColumnText(Element element) {
				return SOPDeliveryUtils.convertToStoreUom(element.getAttribute( "TotalVolume" ) , element.getAttribute( "TotalVolumeUOM" ),myBehavior) ;
			}
		});
		clm[i++].setName("clmTotalVolume");
		// Volume follows the weight pattern: converted value from TotalVolume and TotalVolumeUOM,
		// with the store volume unit in the next column.
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("clm_TotalVolumeUOM");

		clm[i].setLabelProvider(new IYRCTableColumnTextProvider() {
			
			public String getColumnText(Element element) {
				return SOPApplicationContext.getInstance().getStoreVolumeUom();
			}
		});
		
		clm[i++].setName("clmTotalVolumeUOM");
		// Pallet and carton counts are the editable cells; each is written to the target model
		// under /LoadShipment/Shipment.
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("NumOfPallets");
		clm[i].setTargetAttributeBinding("/LoadShipment/Shipment/@NumOfPallets");
		clm[i].setColumnBinding("clm_NumOfPallets");
		clm[i++].setName("clmNumOfPallets");
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("NumOfCartons");
		clm[i].setTargetAttributeBinding("/LoadShipment/Shipment/@NumOfCartons");
		clm[i].setColumnBinding("clm_NumOfCartons");
		clm[i++].setName("clmNumOfCartons");
		clm[i] = new YRCTblClmBindingData();
		
		// Shipment key is carried in a hidden column so it reaches the target model
		clm[i].setAttributeBinding("ShipmentKey");
		clm[i].setTargetAttributeBinding("/LoadShipment/Shipment/@ShipmentKey");
		// Hidden and unnamed; this slot has no column binding.
		clm[i++].setVisible(false);
		
		// Slot 10 is filled last but shown fourth because of the column order set at the end of
		// this method.
		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("strDocumentType");
		clm[i].setVisible(true);
		clm[i].setColumnBinding("clm_DocumentType");
		clm[i++].setName("clmDocumentType");

		
		// Only column index 0 gets an icon theme; every other column returns null.
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element, int columnIndex) {
				if (columnIndex == 0) {
					return "TrashIcon";
				} else {
					return null;
				}
			}

		});
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				// Indexes 7 and 8 are the pallet and carton slots; change them together with the
				// editor indexes below and the slot order above.
				if (columnIndex == 7 || columnIndex == 8) {
					return "EditableCell";
				} else {
					return "NonEditableCell";
				}
			}

		});
		// Only the pallet and carton columns are editable
		String[] editors = new String[tblLoadShipments.getColumnCount()];
		// The other entries stay null, so those cells have no editor; the array length is the
		// column count, so the table needs at least nine columns for these writes to succeed.
		editors[7] = "YRCTextBoxCellEditor";
		editors[8] = "YRCTextBoxCellEditor";

		tableBindingData.setCellTypes(editors);
		tableBindingData.setSortRequired(true);
		tableBindingData.setCellModifierRequired(true);
		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setCopySourceModelAttributes(false);

		// Each row is one Shipment under Load/LoadShipments/LoadShipment in ConfirmLoad; edits go
		// to Load/LoadShipments in LoadShipmentTarget.
		tableBindingData.setSourceBinding("ConfirmLoad:Load/LoadShipments/LoadShipment/Shipment");
		tableBindingData.setTargetBinding("LoadShipmentTarget:Load/LoadShipments");
		tableBindingData.setName(LoadShipments_TableName);
		
		tblLoadShipments.setData("YRCTableBindingDefination", tableBindingData);

		// Show the document type column right after the order number
		int[] ordr = new int[] { 0, 1, 2, 10, 3, 4, 5, 6, 7, 8, 9 };

		// SWT requires this array to list every column index exactly once, so its length must
		// equal the column count. Here index 10 moves to display position 3, giving delete,
		// shipment, order, document type, weight, unit, volume, unit, pallets, cartons, hidden
		// key.
		tblLoadShipments.setColumnOrder(ordr);

	}

	/**
	 *  Initializes the GUI.
	 */
	private void initialize() {
		// The root panel and all its children are built before the FillLayout is set; the starting
		// size is 589 by 400 pixels.
		createRootPanel();
		this.setLayout(new FillLayout());

		this.setSize(new Point(589, 400));
	}

	/**
	 * This returns the unique form id for the Form
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Returns whatever was last passed to setWizBehavior, or null if it was never called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * This method initializes pnlRoot.
	 *
	 */
	private void createRootPanel() {

		// A GridLayout has one column by default, so the four sections stack top to bottom in
		// creation order: load details, BOL instructions, shipments, buttons.
		GridLayout gdl = new GridLayout();
		gdl.marginHeight = 3;
		gdl.marginWidth = 3;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(gdl);
		createPnlLoadDetails();
		createPnlBolInstructions();
		createPnlLoadShipments();
		createPnlButtons();
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#canFlipToNextPage()
	 */
	public boolean canFlipToNextPage() {	
		// Always false, so this page never lets the wizard flip to a next page.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {	
		// This page reports no panel holder.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {	
		// An empty help id is reported.
		return "";
	}

	/**
	 * This method initializes pnlLoadDetails
	 *
	 */
	private void createPnlLoadDetails() {
		// Three columns hold the summary, weight details and destination address panels side by
		// side, in the order they are created below. Setting the layout after the children exist
		// works because SWT applies it only when the panel is laid out.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 3;
		gridLayout1.marginHeight = 0;
		gridLayout1.marginWidth = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;
		// Uses getRootPanel, so pnlRoot must already be assigned.
		pnlLoadDetails = new Composite(getRootPanel(), SWT.NONE);
		pnlLoadDetails.setData("yrc:customType", "TaskComposite");
		createPnlLoadSummary();
		pnlLoadDetails.setLayoutData(gridData);
		createComposite();
		pnlLoadDetails.setLayout(gridLayout1);
		createComposite1();
	}

	/**
	 * This method initializes pnlBolInstructions
	 *
	 */
	private void createPnlBolInstructions() {
		GridData gridData15 = new GridData();
		gridData15.heightHint = 1;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginHeight = 1;
		gridLayout5.verticalSpacing = 5;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.grabExcessVerticalSpace = true;
		gridData10.verticalAlignment = GridData.FILL;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		// Fixed 75-pixel height for the instructions section; the text inside takes the remaining
		// space and wraps with a vertical scroll bar.
		gridData1.heightHint = 75;
		gridData1.verticalAlignment = GridData.CENTER;
		pnlBolInstructions = new Composite(getRootPanel(), SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlBolInstructions, "PanelHeader_BOL_Instructions", "PnlHdr_BolInstructions", null, 1);
		pnlBolInstructions.setLayoutData(gridData1);
		pnlBolInstructions.setLayout(gridLayout5);
		taBolInstructions = new Text(pnlBolInstructions, SWT.V_SCROLL | SWT.WRAP | SWT.MULTI | SWT.BORDER);
		taBolInstructions.setLayoutData(gridData10);
		// One-pixel empty label acting as a spacer below the text.
		lblTemp1 = new Label(pnlBolInstructions, SWT.HORIZONTAL);
		lblTemp1.setText("");
		lblTemp1.setLayoutData(gridData15);

	}

	/**
	 * This method initializes pnlLoadShipments
	 *
	 */
	private void createPnlLoadShipments() {
		GridData gridData16 = new GridData();
		gridData16.heightHint = 1;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		// The panel must exist before createTblLoadShipments, which uses it as the table's parent.
		pnlLoadShipments = new Composite(getRootPanel(), SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlLoadShipments, "PanelHeader_Load_Shipments", "PnlHdr_LoadShipments", null, 1);
		createTblLoadShipments();
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.marginHeight = 1;
		gridLayout6.verticalSpacing = 2;
		pnlLoadShipments.setLayout(gridLayout6);
		pnlLoadShipments.setLayoutData(gridData2);
		lblTemp2 = new Label(pnlLoadShipments, SWT.HORIZONTAL);
		lblTemp2.setText("");
		lblTemp2.setLayoutData(gridData16);
	}

	/**
	 * This method initializes pnlButtons
	 *
	 */
	private void createPnlButtons() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		GridData gridData3 = new GridData();
		// END alignment with grabbed horizontal space pushes the three buttons to the right edge.
		gridData3.horizontalAlignment = GridData.END;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		pnlButtons.setLayoutData(gridData3);
		pnlButtons.setLayout(gridLayout);
		btnPrevious = new Button(pnlButtons, SWT.NONE);
		btnPrevious.setText("btn_Print");
		SelectionAdapter printAdapter=new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
					YRCPlatformUI.fireAction("com.pelmevel.sop.SOPCreateLoadPrintAction");
			}
		};
				btnPrevious.addSelectionListener(printAdapter);
				// Each listener is also stored on its button under yrc:validationSet.
				btnPrevious.setData("yrc:validationSet", printAdapter);
				
		btnSave=new Button(pnlButtons,SWT.NONE);
		btnSave.setText("btn_Save_confirmLoad");
		SelectionAdapter saveAdapter=new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Save proceeds only when the behavior reports no error; otherwise the behavior
				// shows the error and saveLoadAndProceed is not called.
				if(!myBehavior.hasError())
					myBehavior.saveLoadAndProceed();
				else
					myBehavior.showError();
			}
		};
		btnSave.addSelectionListener(saveAdapter);
		btnSave.setData("yrc:validationSet", saveAdapter);
		btnConfirm = new Button(pnlButtons, SWT.NONE);
		btnConfirm.setText("btn_Confirm");
		SelectionAdapter confirmAdapter =new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction("com.pelmevel.sop.SOPCreateLoadConfirmAction");
			}
		};
		btnConfirm.addSelectionListener(confirmAdapter);
		btnConfirm.setData("yrc:validationSet", confirmAdapter);
		btnPrevious.setData("yrc:customType", "TaskComposite");
		btnSave.setData("yrc:customType", "TaskComposite");
		btnConfirm.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * This method initializes tblLoadShipments
	 *
	 */
	private void createTblLoadShipments() {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		// Eleven columns are created in total: the dummy delete column at index 0 and ten more at
		// indexes 1 to 10, matching the binding slots.
		tblLoadShipments = new Table(pnlLoadShipments, SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
		tblLoadShipments.setHeaderVisible(true);
		tblLoadShipments.setLayoutData(gridData4);
		tblLoadShipments.setLinesVisible(true);

		// Index 0 holds the delete icon; it cannot be resized.
		TableColumn tbcDummy = new TableColumn(tblLoadShipments, SWT.NONE);
		tbcDummy.setResizable(false);

		TableColumn tableColumn = new TableColumn(tblLoadShipments, SWT.NONE);
		tableColumn.setWidth(100);
		tableColumn.setResizable(true);

		TableColumn tableColumn1 = new TableColumn(tblLoadShipments, SWT.NONE);
		tableColumn1.setWidth(100);
		tableColumn1.setResizable(true);

		TableColumn tableColumn2 = new TableColumn(tblLoadShipments, SWT.NONE);
		tableColumn2.setWidth(80);
		tableColumn2.setResizable(true);

		TableColumn tableColumn3 = new TableColumn(tblLoadShipments, SWT.NONE);
		tableColumn3.setWidth(40);
		tableColumn3.setResizable(true);

		TableColumn tableColumn4 = new TableColumn(tblLoadShipments, SWT.NONE);
		tableColumn4.setWidth(80);
		tableColumn4.setResizable(true);

		TableColumn tableColumn5 = new TableColumn(tblLoadShipments, SWT.NONE);
		tableColumn5.setWidth(40);
		tableColumn5.setResizable(true);

		TableColumn tableColumn6 = new TableColumn(tblLoadShipments, SWT.NONE);
		tableColumn6.setWidth(80);
		tableColumn6.setResizable(true);

		TableColumn tableColumn7 = new TableColumn(tblLoadShipments, SWT.NONE);
		tableColumn7.setWidth(80);
		tableColumn7.setResizable(true);
		
		// Index 9 is the hidden shipment key; width 0 keeps it out of view.
		TableColumn tableColumn8 = new TableColumn(tblLoadShipments, SWT.NONE);
		tableColumn8.setWidth(0);
		tableColumn8.setResizable(true);
		
		// Index 10 is the document type, shown fourth through the column order.
		TableColumn tableColumn9 = new TableColumn(tblLoadShipments, SWT.NONE);
		tableColumn9.setWidth(80);
		tableColumn9.setResizable(true);

		// The right-aligned columns are indexes 3, 5, 7 and 8: weight, volume, pallets and
		// cartons.
		tableColumn2.setAlignment(SWT.RIGHT);
		tableColumn4.setAlignment(SWT.RIGHT);
		tableColumn6.setAlignment(SWT.RIGHT);
		tableColumn7.setAlignment(SWT.RIGHT);

	}

	/**
	 * This method initializes pnlLoadSummary
	 *
	 */
	private void createPnlLoadSummary() {
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.BEGINNING;
		gridData21.verticalAlignment = GridData.CENTER;
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.BEGINNING;
		gridData20.verticalAlignment = GridData.CENTER;
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = SWT.BEGINNING;
		gridData19.verticalAlignment = GridData.CENTER;
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.BEGINNING;
		gridData18.verticalAlignment = GridData.CENTER;
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.BEGINNING;
		gridData17.verticalAlignment = GridData.CENTER;
		GridData gridData14 = new GridData();
		// Spans both summary columns and serves as a one-pixel spacer at the bottom.
		gridData14.horizontalSpan = 2;
		gridData14.verticalAlignment = GridData.CENTER;
		gridData14.heightHint = 1;
		
		gridData14.horizontalAlignment = GridData.FILL;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.BEGINNING;
		gridData12.widthHint = 120;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.widthHint = 120;
		
		GridData gridData100 = new GridData();
		gridData100.grabExcessHorizontalSpace = true;
		gridData100.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.verticalSpacing = 5;
		gridLayout2.marginHeight = 1;
		GridData gridData5 = new GridData();
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.heightHint = SWT.DEFAULT;

		gridData5.horizontalAlignment = GridData.FILL;

		// Two-column grid of label and value pairs. Grid cells fill in creation order, so each
		// label must be created right before its control, or every later pair shifts by one cell.
		pnlLoadSummary = new Composite(pnlLoadDetails, SWT.NONE);
		pnlLoadSummary.setForeground(new Color(Display.getCurrent(), 255, 255, 255));
		SOPUIUtil.addPanelHeader(pnlLoadSummary, "PanelHeader_Load_Summary", "PnlHdr_pnlLoadSummary", null, 2);
		pnlLoadSummary.setLayoutData(gridData5);
		pnlLoadSummary.setLayout(gridLayout2);
		lblLoadNo = new Label(pnlLoadSummary, SWT.NONE);
		lblLoadNo.setText("lbl_LoadNo");
		lblLoadNo.setLayoutData(gridData17);
		// The load number is read-only and has no layout data of its own.
		txtLoadNo = new Text(pnlLoadSummary, SWT.READ_ONLY);		
		final GridData gridData177 = new GridData();
		gridData177.horizontalAlignment = GridData.BEGINNING;
		gridData177.verticalAlignment = GridData.CENTER;
		
		lblStatusDesc = new Label(pnlLoadSummary, SWT.NONE);
		lblStatusDesc.setText("lbl_loadStatusDesc");
		lblStatusDesc.setLayoutData(gridData177);
		// The status text is not editable and stretches across the rest of its row.
		txtStatusDesc = new Text(pnlLoadSummary,SWT.NONE);
		txtStatusDesc.setLayoutData(gridData100);
		txtStatusDesc.setEditable(false);

		lblScac = new Label(pnlLoadSummary, SWT.NONE);
		lblScac.setText("lbl_Scac");
		lblScac.setLayoutData(gridData18);
		// The carrier combo is created here, between its label and the pro number label, so the
		// pairs stay aligned.
		createCmbScac();
		lblProNo = new Label(pnlLoadSummary, SWT.NONE);
		lblProNo.setText("lbl_ProNo");
		lblProNo.setLayoutData(gridData19);
		txtProNo = new Text(pnlLoadSummary, SWT.BORDER);
		txtProNo.setLayoutData(gridData8);
		
		lblTrailerNo = new Label(pnlLoadSummary, SWT.NONE);
		lblTrailerNo.setText("lbl_TrailerNo");
		lblTrailerNo.setLayoutData(gridData20);
		txtTrailerNo = new Text(pnlLoadSummary, SWT.BORDER);
		txtTrailerNo.setLayoutData(gridData12);
		
		
		lblFreightTerms = new Label(pnlLoadSummary, SWT.NONE);
		lblFreightTerms.setText("lbl_FreightTerms");
		lblFreightTerms.setLayoutData(gridData21);
		createCmbFreightTerms();
		lblTemp = new Label(pnlLoadSummary, SWT.HORIZONTAL);
		lblTemp.setText("");
		lblTemp.setLayoutData(gridData14);
	}

	/**
	 * This method initializes pnlLoadWeightDetails
	 *
	 */
	private void createComposite() {
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.horizontalSpan = 2;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		gridLayout3.marginHeight = 1;
		GridData gridData7 = new GridData();
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.horizontalAlignment = GridData.FILL;
		
		// Two-column grid: weight label and value, volume label and value, then the link spanning
		// both columns.
		pnlLoadWeightDetails = new Composite(pnlLoadDetails, SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlLoadWeightDetails, "PanelHeader_Load_Weight_Details", "pnlHdr_LoadWeightsDetails", null, 2);
		pnlLoadWeightDetails.setLayoutData(gridData7);
		pnlLoadWeightDetails.setLayout(gridLayout3);
		lblTotalWeight = new Label(pnlLoadWeightDetails, SWT.LEFT);
		lblTotalWeight.setText("lbl_TotalWeight");
		txtTotalWeight = new Text(pnlLoadWeightDetails, SWT.READ_ONLY);
		lblTotalVolume = new Label(pnlLoadWeightDetails, SWT.LEFT);
		lblTotalVolume.setText("lbl_TotalVolume");
		txtTotalVolume = new Text(pnlLoadWeightDetails, SWT.READ_ONLY);
		lnkRemoveShipments = new Link(pnlLoadWeightDetails, SWT.NONE);
		lnkRemoveShipments.setText("lnk_Has_Truck_Limit_Exceeded");
		lnkRemoveShipments.setLayoutData(gridData9);
		lnkRemoveShipments.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e) {
				// Clicking the link hands shipment removal to the behavior.
				myBehavior.removeShipments();
			}
		});
	}

	/**
	 * This method initializes pnlDestinationAddress
	 *
	 */
	private void createComposite1() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginHeight = 1;
		GridData gridData6 = new GridData();
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.horizontalAlignment = GridData.FILL;
		// Holds only its header until createCustomerAddress adds an address panel.
		pnlDestinationAddress = new Composite(pnlLoadDetails, SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlDestinationAddress, "PanelHeader_Destination_Address", "PnlHdr_PnlDestinationAddress", null, 1);
		pnlDestinationAddress.setLayoutData(gridData6);
		pnlDestinationAddress.setLayout(gridLayout4);
	}

	/**
	 * @return Returns the btnPrevious.
	 */
	public Button getBtnPrevious() {
		return btnPrevious;
	}

	/**
	 * getMyBehavior and getPageBehavior return the same instance.
	 */
	public SOPConfirmLoadBehavior getMyBehavior() {
		return myBehavior;
	}

	private void createCmbScac() {
		// Read-only, so the user can only pick from the bound list; each pick calls
		// handleScacSelection on the behavior.
		cmbScac = new Combo(pnlLoadSummary, SWT.READ_ONLY);
		cmbScac.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e) {
				myBehavior.handleScacSelection();
			}
		});
	}

	private void createCmbFreightTerms(){
		GridData gridData13 = new GridData();
		gridData13.grabExcessVerticalSpace = false;
		
		gridData13.verticalAlignment = GridData.CENTER;
		gridData13.horizontalSpan = 1;
		gridData13.verticalSpan = 1;
		gridData13.horizontalAlignment =GridData.BEGINNING;
		
		cmbFreightTerms = new Combo(pnlLoadSummary, SWT.READ_ONLY);
		cmbFreightTerms.setLayoutData(gridData13);
	}
	void createCustomerAddress(Element personInfoElem){
		// Removes any earlier address panel first, so repeated calls leave one address panel
		// instead of stacking them.
		this.clearAddress();
		
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		
		// Builds the address display from the given person info element.
		addressPanel=new SOPCommonAddressPanel(pnlDestinationAddress,SWT.NONE,"Customer_Address",personInfoElem,false);
		
		addressPanel.setLayoutData(gridData9);
		SOPUIUtil.addPanelBorder(addressPanel);
		// Lays out the whole tree from the root, including all descendants, so the newly added
		// panel gets space.
		pnlRoot.layout(true,true);
		
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
	}
	private void clearAddress() {
		// getChildren returns an array, so disposing entries inside the loop does not disturb the
		// iteration; the header and other children that are not address panels are kept.
		Control[] controls = pnlDestinationAddress.getChildren();
		for(int count=0;count<controls.length;count++){
			if (controls[count] instanceof SOPCommonAddressPanel)
				controls[count].dispose();
			
		}
		
	}
	public void processLTLScacSelection(){
		
		// Pro number is enabled, and the trailer number is cleared and disabled, so a value typed
		// for another carrier type is not left behind in a disabled field.
		txtProNo.setEnabled(true);
		txtTrailerNo.setText("");
		txtTrailerNo.setEnabled(false);  
	}
	
	public void processTLScacSelection(){
		// Mirror of the LTL case: trailer number enabled, pro number cleared and disabled.
		txtTrailerNo.setEnabled(true);
		txtProNo.setText("");
		txtProNo.setEnabled(false);  
	}
   public void processParcelScacSelection(){
		
	   // Each of the three process methods sets the enabled state of both fields, so the last one
	   // called fully decides them; here both end empty and disabled.
	   txtTrailerNo.setText("");
	   txtTrailerNo.setEnabled(false);
	   txtProNo.setText("");
	   txtProNo.setEnabled(false);
	}

	public Text getTxtStatusDesc() {
		return txtStatusDesc;
	}

	/**
	 * Replaces only the field reference; the binding data and layout stay on the widget created in
	 * createPnlLoadSummary.
	 */
	public void setTxtStatusDesc(Text txtStatusDesc) {
		this.txtStatusDesc = txtStatusDesc;
	}
	
	public SOPConfirmLoadBehavior getPageBehavior() {
		return myBehavior;
	}

}
