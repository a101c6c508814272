/*
 * Builds a shipment search page with a criteria panel for shipment source, expected-delivery
 * window, item and shipment number, a button bar, and a results table, all stacked on one root
 * panel. The constructor first creates every widget. It then attaches YRC binding data that ties
 * each field, combo and table column to paths in the ShipmentSearchList, ShipmentSearch,
 * GetOrganizationList and Query models. Only after that does it create the
 * SOPShipmentConsoleSearchBehavior, which makes the API calls. Radio listeners flip boolean flags
 * that setDocType turns into a document type before the search or More call. Picking a row stores
 * the shipment in shared fields that doViewShipmentDetailsAction reads, and doResetAction puts
 * widgets and flags back to their defaults.
 */
package com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.findshipment.actions.SOPShipmentConsoleResetAction;
import com.pelmevel.pca.sop.rcp.tasks.findshipment.actions.SOPShipmentConsoleSearchAction;
import com.pelmevel.pca.sop.rcp.tasks.findshipment.wizards.SOPShipmentConsoleWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPStoreLookup;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPVendorLookup;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Implements IYRCComposite so the framework can ask for its form id, root panel and wizard
 * behavior. All widgets hang off pnlRoot, which a FillLayout stretches over this composite.
 */
public class SOPShipmentConsoleSearch extends Composite implements
		IYRCComposite {
	private static final String HEADER_LABEL_THEME = "HeaderLabel";  //$NON-NLS-1$
	private static final String PANEL_BLUE_BG_THEME = "TaskComposite"; //$NON-NLS-1$
	private static final String SEARCH_PANEL_HEADER_TITLE = "SOP_Shipment_Console_Search_Panel_Header_Title";   //$NON-NLS-1$
	private static final String SEARCH_RESULT_PANEL_HEADER_TITLE = "SOP_Shipment_Console_Search_Result_Panel_Header_Title"; //$NON-NLS-1$
	
	/**
	 * Document types that setDocType hands to the behavior: DOCUMENT_TYPE_TO for store-transfer
	 * and replenishment-DC searches and DOCUMENT_TYPE_PO for vendor searches. The all-shipments
	 * choice passes an empty string instead.
	 */
	private static final String DOCUMENT_TYPE_PO = "0005"; //$NON-NLS-1$
	private static final String DOCUMENT_TYPE_TO = "0006"; //$NON-NLS-1$
	private static final String DISPLAY_TEXT_THEME = "DisplayText"; //$NON-NLS-1$
	/**
	 * Attribute names read from a result row's Element whenever a shipment is picked, whether by
	 * double-click, the context menu or setTableFocus.
	 */
	private static final String SHIPMENT_ELEMENT = "ShipmentNo"; //$NON-NLS-1$
	/**
	 * Shipment number of the last picked row. doViewShipmentDetailsAction loads details only while
	 * this is not void.
	 */
	private String shipmentNumber;
	private static final String SHIPMENT_KEY_ELEMENT = "ShipmentKey"; //$NON-NLS-1$
	/**
	 * Key of the last picked row, passed along with shipmentNumber to the details API call.
	 */
	public String selectedShipmentKey;

	private Composite pnlRoot = null;

	/** Form ID of the composite/panel */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages.SOPShipmentConsoleSearch"; //$NON-NLS-1$

	/**
	 * Set from outside through setWizBehavior. The reset button casts it to
	 * SOPShipmentConsoleWizardBehavior, so before reset is clicked it must be non-null and of that
	 * type, or the click throws.
	 */
	private YRCWizardBehavior wizBehavior;
	
	private Composite pnlSearchCriteria = null;

	private Composite pnlSearchFor = null;

	private Composite pnlExpectedBtw = null;

	private Composite pnlContaining = null;

	private Composite pnlButtonSearch = null;

	private Composite pnlSearchResult = null;

	private Composite pnlButtonHolder = null;

	private Label lblSearchFor = null;

	private Button rdbtnAllShipments = null;

	private Button rdbtnStoreTransfers = null;

	private Button rdbtnVentorShipments = null;

	private Button rdbtnReplenishmentDC = null;

	private Text txtStoreTransfers = null;

	private Text txtVendor = null;

	private Button btnStoreLookup = null;

	private Button btnSearchVendorLookup = null;

	private Combo cmbReplenishmentDC = null;

	private Label lblSearchInst2 = null;

	protected Text txtFromDate = null;

	protected Text txtToDate = null;

	private Button btnCalendarFromDate = null;

	private Button rdbtnDay = null;

	private Button rdbtnBtw = null;

	private Button btnCalendarToDate = null;

	private Label lblSearchInst3 = null;

	private Text txtItemID = null;

	private Button btnItemLookup = null;

	private Button btnSearchShipments = null;

	private Table tblExpctdReceiptFrShipments = null;

	/**
	 * Flipped only by selectAllDay. The search and More paths pass rdbtnDay.getSelection() to the
	 * behavior directly.
	 */
	private boolean todayOrBefore = true;

	/**
	 * Each of these flags mirrors one radio button and is flipped, not assigned, by its toggle
	 * method. SWT notifies a radio button both when it gains and when it loses selection, so a
	 * flag stays in step with its radio as long as the change comes from the user.
	 */
	private boolean isDcChosen = false;

	private boolean isStoreTransfers = false;

	/**
	 * Starts true to match the default radio, and only selectAllShipments flips it. setDocType
	 * checks rdbtnAllShipments itself.
	 */
	private boolean allShipments = true;

	private boolean isVendorShipments = false;

	private boolean isbetween = false;

	private SOPShipmentConsoleSearchBehavior myBehavior;

	/**
	 * Static, so every instance of this page shares one selected row. getSelected returns
	 * whichever row was picked last in any of them.
	 */
	private static Element eleSelected = null;
	
	private Button btnReset = null;
	private Button btnShowHideCrit;
	/**
	 * True while the criteria panel is shown. showHideSearchCriteria reads it to choose which way
	 * to toggle.
	 */
	private boolean showCriteria = true;
	private Composite pnlButtons;
	private Composite pnlLeft;
	private Composite tblButtonHolder;
	private Button btnMoreDetails;
	private Combo cmbQueryTypeItemID;
	private Label lblSearchInst4;
	private Combo cmbQueryTypeShipNo;
	private Text txtShipNo;
	

	/**
	 * This is the default constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public SOPShipmentConsoleSearch(Composite parent, int style) {
		super(parent, style);
		// Widgets must exist before setBindingForComponents runs, because it calls setData on each
		// widget field and would hit null otherwise. The behavior is created last, once every
		// widget already carries its binding data.
		initialize();
		setBindingForComponents();
		myBehavior = new SOPShipmentConsoleSearchBehavior(this, FORM_ID);
	}

	/**
	 * Sets the binding data for the components
	 */
	private void setBindingForComponents() {

			// ----------- Button in button panel ---------------
			YRCButtonBindingData btnData = new YRCButtonBindingData();
			// Each button gets a YRCButtonBindingData naming its action, stored under the widget
			// data key YRCButtonBindingDefination. The buttons' own selection listeners in
			// createRightPanel fire the same action ids.
			btnData.setActionId(SOPShipmentConsoleSearchAction.ACTION_ID);
			btnData.setName("btnSearchShipments"); //$NON-NLS-1$
			btnSearchShipments.setData("YRCButtonBindingDefination", btnData);
			//----------------------------------------------------------
			btnData = new YRCButtonBindingData();
			btnData.setActionId(SOPShipmentConsoleResetAction.ACTION_ID);
			btnData.setName("btnReset"); //$NON-NLS-1$
			btnReset.setData("YRCButtonBindingDefination", btnData);
			
			//----------------------------------------------------------
			// --------------- Text bindings ---------------------------
			YRCTextBindingData textBindingData = new YRCTextBindingData();
			// Target bindings write the criteria into the ShipmentSearchList model.
			// txtStoreTransfers and cmbReplenishmentDC both target Shipment/@ShipNode, and the
			// toggle methods keep at most one of those two enabled at a time.
			textBindingData.setTargetBinding("ShipmentSearchList:Shipment/@ShipNode"); //$NON-NLS-1$
			textBindingData.setName("txtStoreTransfers"); //$NON-NLS-1$
			txtStoreTransfers.setData("YRCTextBindingDefination", textBindingData);

			//----------------------------------------------------------
			// --------------- Text bindings ---------------------------
			textBindingData = new YRCTextBindingData();
			textBindingData.setTargetBinding("ShipmentSearchList:Shipment/@SellerOrganizationCode"); //$NON-NLS-1$
			textBindingData.setName("txtVendor"); //$NON-NLS-1$
			txtVendor.setData("YRCTextBindingDefination", textBindingData);
			
			//----------------------------------------------------------
			// --------------- Text bindings ---------------------------
			textBindingData = new YRCTextBindingData();
			textBindingData.setTargetBinding("ShipmentSearchList:Shipment/ShipmentLines/ShipmentLine/@ItemID"); //$NON-NLS-1$
			textBindingData.setName("txtItemID"); //$NON-NLS-1$
			txtItemID.setData("YRCTextBindingDefination", textBindingData);
			
			//----------------------------------------------------------
			// --------------- Text bindings ---------------------------
			textBindingData = new YRCTextBindingData();
			textBindingData.setTargetBinding("ShipmentSearchList:Shipment/@ShipmentNo"); //$NON-NLS-1$
			textBindingData.setName("txtShipNo"); //$NON-NLS-1$
			txtShipNo.setData("YRCTextBindingDefination", textBindingData);

			//----------------------------------------------------------
			// ---------------Text to Target binding ----------------------
			textBindingData = new YRCTextBindingData();
			// The date fields carry a source binding on the ShipmentSearch model as well as the
			// target binding on ShipmentSearchList. The other text fields have only a target.
			textBindingData.setSourceBinding("ShipmentSearch:Shipment/@FromExpectedDeliveryDate");
			textBindingData.setTargetBinding("ShipmentSearchList:Shipment/@FromExpectedDeliveryDate"); //$NON-NLS-1$
			textBindingData.setName("txtFromDate"); //$NON-NLS-1$
			txtFromDate.setData("YRCTextBindingDefination", textBindingData);

			//----------------------------------------------------------
			// ---------------Text to Target binding ----------------------
			textBindingData = new YRCTextBindingData();
			textBindingData.setSourceBinding("ShipmentSearch:Shipment/@ToExpectedDeliveryDate");
			textBindingData.setTargetBinding("ShipmentSearchList:Shipment/@ToExpectedDeliveryDate"); //$NON-NLS-1$
			textBindingData.setName("txtToDate"); //$NON-NLS-1$
			txtToDate.setData("YRCTextBindingDefination", textBindingData);

			//----------------------------------------------------------
			// ----------------- Combo Bindings ------------------------
			YRCComboBindingData comboBindingData = new YRCComboBindingData();
			// The DC combo lists the Node elements of the GetOrganizationList model, shows
			// @Description and stores @NodeOrgCode into ShipNode. selectedDC requests the
			// organization list again every time the DC radio is chosen.
			comboBindingData
					.setListBinding("GetOrganizationList:/OrganizationList/Organization/Node"); //$NON-NLS-1$
			comboBindingData.setDescriptionBinding("@Description"); //$NON-NLS-1$
			comboBindingData.setCodeBinding("@NodeOrgCode"); //$NON-NLS-1$
			comboBindingData.setTargetBinding("ShipmentSearchList:Shipment/@ShipNode");
			comboBindingData.setName("cmbReplenishmentDC"); //$NON-NLS-1$
			comboBindingData.setLocalized(true);
			cmbReplenishmentDC.setData("YRCComboBindingDefination", comboBindingData);
			
			//----------------------------------------------------------
			//----------------- Combo Bindings ------------------------
			YRCComboBindingData cbdQueryTypeList = new YRCComboBindingData();
			// Both query-type combos take one shared list from the Query model with bundle-driven
			// descriptions. Each writes its choice to a separate QryType attribute that sits
			// beside the value it qualifies, ItemID here and ShipmentNo below.
			cbdQueryTypeList.setName("cmbQueryTypeItemID"); //$NON-NLS-1$
			cbdQueryTypeList.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType"); //$NON-NLS-1$
			cbdQueryTypeList.setCodeBinding("QueryType"); //$NON-NLS-1$
			cbdQueryTypeList.setDescriptionBinding("QueryTypeDesc");				 //$NON-NLS-1$
			cbdQueryTypeList.setTargetBinding("ShipmentSearchList:Shipment/ShipmentLines/ShipmentLine/@ItemIDQryType"); //$NON-NLS-1$
			cbdQueryTypeList.setBundleDriven(true);							
			cmbQueryTypeItemID.setData("YRCComboBindingDefination", cbdQueryTypeList);
			
			//----------------------------------------------------------
			//----------------- Combo Bindings ------------------------
			YRCComboBindingData cbdQueryTypeListShipNo = new YRCComboBindingData();
			cbdQueryTypeListShipNo.setName("cbdQueryTypeListShipNo"); //$NON-NLS-1$
			cbdQueryTypeListShipNo.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType"); //$NON-NLS-1$
			cbdQueryTypeListShipNo.setCodeBinding("QueryType"); //$NON-NLS-1$
			cbdQueryTypeListShipNo.setDescriptionBinding("QueryTypeDesc");				 //$NON-NLS-1$
			cbdQueryTypeListShipNo.setTargetBinding("ShipmentSearchList:Shipment/@ShipmentNoQryType"); //$NON-NLS-1$
			cbdQueryTypeListShipNo.setBundleDriven(true);							
			cmbQueryTypeShipNo.setData("YRCComboBindingDefination", cbdQueryTypeListShipNo);
			
			//----------------------------------------------------------
			// ----------------- Table Bindings ------------------------
			YRCTableBindingData tableBindingData = new YRCTableBindingData();
			tableBindingData.setFilterReqd(true);
			// Sized from the live column count, so it holds seven entries only because
			// createTable, which the constructor runs earlier, adds seven columns. Entry i must
			// describe the i-th column created there. Changing those columns without matching
			// changes here leaves null entries or overruns the array.
			YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblExpctdReceiptFrShipments
					.getColumnCount()];
			// ---- 0 --- creating column BOL^
			clm[0] = new YRCTblClmBindingData();
			clm[0].setAttributeBinding("@BolNo");
			clm[0].setColumnBinding("SC_BOL"); //$NON-NLS-1$
			clm[0].setSortReqd(true); //$NON-NLS-1$
			clm[0].setName("clmBolNo");
			
			// ---- 1 --- creating column click to sort ShNo^
			clm[1] = new YRCTblClmBindingData();
			clm[1].setAttributeBinding("@ShipmentNo");
			clm[1].setColumnBinding("SC_ShNo"); //$NON-NLS-1$
			clm[1].setSortReqd(true); //$NON-NLS-1$
			clm[1].setName("clmShipmentNo");
			
			// ---- 2 --- creating column click to sort ETA^
			clm[2] = new YRCTblClmBindingData();
			clm[2].setAttributeBinding("@ExpectedDeliveryDate"); //$NON-NLS-1$
			clm[2].setColumnBinding("SC_ETA"); //$NON-NLS-1$
			clm[2].setSortReqd(true); //$NON-NLS-1$
			clm[2].setName("clmETA");
			
			// ---- 3 --- creating column click to sort Carrier^
			clm[3] = new YRCTblClmBindingData();
			clm[3].setAttributeBinding("@SCAC"); //$NON-NLS-1$
			clm[3].setColumnBinding("SC_Carrier"); //$NON-NLS-1$
			clm[3].setSortReqd(true); //$NON-NLS-1$
			clm[3].setName("clmSCAC"); //$NON-NLS-1$
			
			// ---- 4 --- creating column click to sort ShFrom^
			clm[4] = new YRCTblClmBindingData();
			clm[4].setAttributeBinding("@ShipNode");
			clm[4].setColumnBinding("SC_ShFrom"); //$NON-NLS-1$
			clm[4].setSortReqd(true); //$NON-NLS-1$
			clm[4].setName("clmShipFrom"); //$NON-NLS-1$
			// ---- 5 --- creating column click to sort ShType^
			clm[5] = new YRCTblClmBindingData();
			clm[5].setAttributeBinding("@ShipmentType"); //$NON-NLS-1$
			clm[5].setColumnBinding("SC_ShType"); //$NON-NLS-1$
			clm[5].setSortReqd(true); //$NON-NLS-1$
			clm[5].setName("clmType"); //$NON-NLS-1$
			// ---- 6 --- creating column click to sort Status^
			clm[6] = new YRCTblClmBindingData();
			clm[6].setAttributeBinding("Status/@Description"); //$NON-NLS-1$
			clm[6].setColumnBinding("SC_ShStatus"); //$NON-NLS-1$
			clm[6].setSortReqd(true);
			clm[6].setName("clmStatus");
			tableBindingData.setTblClmBindings(clm);
			tableBindingData.setSortRequired(true);
			tableBindingData.setKeyNavigationRequired(true);
			// Each Shipment element under ShipmentSearchList:Shipments becomes a row, and the
			// column attribute bindings are read relative to it. For example, the status column
			// reads the Description of that Shipment's child Status element.
			tableBindingData.setSourceBinding("ShipmentSearchList:Shipments/Shipment"); //$NON-NLS-1$
			tableBindingData.setName("tblExpctdReceiptFrShipments"); //$NON-NLS-1$
			tblExpctdReceiptFrShipments.setData("YRCTableBindingDefination", tableBindingData);

	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		createRootPanel();
		// createRootPanel runs first so that pnlRoot exists. The FillLayout then stretches that
		// single child over this composite, and 800 by 600 is only the starting size.
		this.setLayout(new FillLayout());
		this.setSize(new Point(800, 600));

	}

	/** {@inheritDoc} */
	public String getFormId() {
		return FORM_ID;

	}

	/** {@inheritDoc} */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/** {@inheritDoc} */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * Stores the value without checking it. The reset listener later casts and dereferences it.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
	/**
	 * This method initializes pnlRoot Composite
	 * 
	 */
	private void createRootPanel() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlRoot.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		
		// pnlRoot's one-column GridLayout stacks its children in creation order, so these calls
		// fix the screen order: criteria, button bar, results. createButtonComposite must come
		// before the left and right panel methods, which add their panels to pnlButtons.
		createPlnSearchCriteria();
		createButtonComposite();
		createLeftPanel();
		createRightPanel();
		createPnlSearchResult();
	}

	/**
	 * Creates the panel holding the left and right button panels
	 */
	private void createButtonComposite() {
		//----------------------------------------------------------------------
		// Button Panel's widgets
		//----------------------------------------------------------------------
		GridLayout btnGL = new GridLayout();
		// Two equal-width columns with no margins or spacing. createLeftPanel fills the first with
		// the show/hide button and createRightPanel fills the second with search and reset, in
		// that call order.
		btnGL.numColumns = 2;
		btnGL.makeColumnsEqualWidth = true;
		btnGL.verticalSpacing = 0;
		btnGL.horizontalSpacing = 0;
		btnGL.marginHeight = 0;
		btnGL.marginWidth = 0;
		GridData btnPanelLayoutData = new GridData();
		btnPanelLayoutData.grabExcessHorizontalSpace = false;
		btnPanelLayoutData.verticalAlignment = GridData.CENTER;
		btnPanelLayoutData.horizontalAlignment = GridData.FILL;
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setLayoutData(btnPanelLayoutData);
		pnlButtons.setLayout(btnGL);
		pnlButtons.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		pnlButtons.setData("name", "pnlButtons");
	}
	/**
	 * creates left button panel
	 */
	private void createLeftPanel() {
		//----------------------------------------------------------------------
		// Left panel layout widgets
		//----------------------------------------------------------------------
		GridData gridData18 = new GridData();
		gridData18.grabExcessHorizontalSpace = false;
		gridData18.verticalAlignment = GridData.CENTER;
		gridData18.horizontalIndent = 0;
		gridData18.grabExcessVerticalSpace = false;
		gridData18.heightHint = SWT.DEFAULT;
		gridData18.horizontalAlignment = GridData.BEGINNING;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		gridLayout3.marginWidth = 0;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.horizontalSpacing = 0;
		pnlLeft = new Composite(pnlButtons,SWT.NONE);
		pnlLeft.setLayout(gridLayout3);
		pnlLeft.setLayoutData(gridData18);
		pnlLeft.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		pnlLeft.setData("name", "pnlLeft"); //$NON-NLS-1$ //$NON-NLS-2$
		//----------------------------------------------------------------------
		// GEN - Button to show/hide the criteria panel 
		//----------------------------------------------------------------------
		GridData gridData13 = new GridData();
		gridData13.grabExcessHorizontalSpace = false;
		gridData13.verticalAlignment = GridData.CENTER;
		gridData13.grabExcessVerticalSpace = false;
		gridData13.horizontalAlignment = GridData.BEGINNING;
		btnShowHideCrit= new Button(pnlLeft, SWT.CENTER);
		btnShowHideCrit.setText("ItLkup_Hide_Criteria");
		btnShowHideCrit.setLayoutData(gridData13);
		btnShowHideCrit.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnShowHideCrit.setData("name", "btnShowHideCrit");
		// add selection listener to hide/show the search criteria
		btnShowHideCrit.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected( SelectionEvent e ){
				showHideSearchCriteria();
			}
		});
	}
	
	/**
	 * Toggles the visibility of the search criteria 
	 */
	private void showHideSearchCriteria(){
		// showCriteria holds the current state, so each call moves to the other one: shown becomes
		// hidden and hidden becomes shown.
		if ( !showCriteria ){
			showSearchCriteria();
		}else{
			hideSearchCriteria();
		}

	}
	
	/**
	 * Displays search criteria 
	 */
	private void showSearchCriteria(){

		// The guard only sets the flag and the rest runs either way. Calling this while already
		// shown just repeats the same widget updates.
		if ( !showCriteria ){
			showCriteria = true;
		}

		((GridData)pnlSearchCriteria.getLayoutData()).exclude = false;
		pnlSearchCriteria.setVisible(true);
		
		btnSearchShipments.setVisible(true);
		btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Hide_Criteria"));
		
		btnReset.setVisible(true);
		
		pnlRoot.layout(true,true);
	}

	/**
	 * Returns fixed values: false here, and null and an empty help id in the two methods below.
	 */
	public boolean canFlipToNextPage(){
		return false;
	}

	public IYRCPanelHolder getPanelHolder(){
		return null;
	}

	public String getHelpId(){
		return "";
	}
	
	/**
	 * This method initializes pnlSearchCriteria
	 * 
	 */
	private void createPlnSearchCriteria() {
		GridLayout gridLayout = new GridLayout();
		// Three columns hold the three sub-panels side by side in the order they are created
		// below: source choice, item and shipment number, then expected date. The header added
		// through SOPUIUtil is passed a span of 3 to match.
		gridLayout.numColumns = 3;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.BEGINNING;
		gridData.horizontalAlignment = GridData.FILL;
		// getRootPanel returns pnlRoot, which createRootPanel has already assigned before it calls
		// this method.
		pnlSearchCriteria = new Composite(getRootPanel(), SWT.NONE);
		pnlSearchCriteria.setLayoutData(gridData);
		pnlSearchCriteria.setLayout(gridLayout);
		pnlSearchCriteria.setData("name", "pnlSearchCriteria"); //$NON-NLS-1$ //$NON-NLS-2$
		SOPUIUtil.addPanelHeader(pnlSearchCriteria, SEARCH_PANEL_HEADER_TITLE , "lblPanelHeader", "SC_Search_Shipments", 3);
	
		createPnlSearchFor();
		createPnlContaining();
		createComposite();
	}

	/**
	 * This method initializes pnlSearchFor
	 * 
	 */
	private void createPnlSearchFor() {
		// In the three-column grid the label and the all-shipments radio each span a full row.
		// Store radio, text and lookup fill the next row, vendor radio, text and lookup the row
		// after, and the DC radio with the combo from createCombo the last. Creation order alone
		// decides which cell each widget lands in.
		GridData gridData14 = new GridData();
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.widthHint = 100;
		gridData14.horizontalAlignment = GridData.FILL;
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = false;
		gridData4.horizontalAlignment = GridData.FILL;
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.widthHint = 100;
		gridData3.horizontalAlignment = GridData.FILL;
		GridData gridData2 = new GridData();
		gridData2.horizontalSpan = 3;
		GridData gridData1 = new GridData();
		gridData1.horizontalSpan = 3;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 3;
		pnlSearchFor = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlSearchFor.setLayout(gridLayout1);
		pnlSearchFor.setLayoutData(gridData4);
		pnlSearchFor.setData("name", "pnlSearchFor"); //$NON-NLS-1$ //$NON-NLS-2$
		lblSearchFor = new Label(pnlSearchFor, SWT.NONE);
		lblSearchFor.setData("name", "lblSearchFor"); //$NON-NLS-1$ //$NON-NLS-2$
		lblSearchFor.setText("SC_Search_Inst1"); //$NON-NLS-1$
		lblSearchFor.setLayoutData(gridData1);
		lblSearchFor.setData("yrc:customType", HEADER_LABEL_THEME); //$NON-NLS-1$

		// all shipments selected by default
		rdbtnAllShipments = new Button(pnlSearchFor, SWT.RADIO);
		rdbtnAllShipments.setData("name", "rdbtnAllShipments"); //$NON-NLS-1$ //$NON-NLS-2$
		rdbtnAllShipments.setData("yrc:customType", DISPLAY_TEXT_THEME); //$NON-NLS-1$
		rdbtnAllShipments.setText("SC_All_Shipments"); //$NON-NLS-1$
		// SWT radios in one parent are mutually exclusive, and each change notifies both the
		// button gaining and the button losing selection. This handler is empty, so picking or
		// leaving all-shipments changes no flag itself.
		rdbtnAllShipments.setBackground(new Color(Display.getCurrent(),255,255,255));
		rdbtnAllShipments.setSelection(true);
		rdbtnAllShipments.setLayoutData(gridData2);
		rdbtnAllShipments.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
			}
		});

		rdbtnStoreTransfers = new Button(pnlSearchFor, SWT.RADIO);
		rdbtnStoreTransfers.setData("name", "rdbtnStoreTransfers"); //$NON-NLS-1$ //$NON-NLS-2$
		rdbtnStoreTransfers.setData("yrc:customType", DISPLAY_TEXT_THEME); //$NON-NLS-1$
		rdbtnStoreTransfers.setText("SC_Store_Transfers"); //$NON-NLS-1$
		rdbtnStoreTransfers.setBackground(new Color(Display.getCurrent(),255,255,255));
		// Example: with all-shipments chosen, clicking store fires this handler once, setting
		// isStoreTransfers true and enabling its field. Clicking vendor next fires it again as the
		// store radio loses selection, which flips the flag back and disables and clears the store
		// field, while the vendor handler sets its own flag.
		rdbtnStoreTransfers.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				selectStoreTransfer();
			}
		});

		txtStoreTransfers = new Text(pnlSearchFor, SWT.BORDER);
		txtStoreTransfers.setData("name", "txtStoreTransfers"); //$NON-NLS-1$ //$NON-NLS-2$
		txtStoreTransfers.setText(""); //$NON-NLS-1$
		// The store field and its lookup start disabled and are enabled only while the store radio
		// is chosen.
		txtStoreTransfers.setEnabled(false);
		txtStoreTransfers.setLayoutData(gridData3);
	
		
		GridData gd3 = new GridData();
		gd3.heightHint = 20;
		gd3.widthHint = 20;
		btnStoreLookup = new Button(pnlSearchFor, SWT.NONE);
		btnStoreLookup.setData("name", "label"); //$NON-NLS-1$ //$NON-NLS-2$
		btnStoreLookup.setText("");  //$NON-NLS-1$
		btnStoreLookup.setLayoutData(gd3);
		btnStoreLookup.setEnabled(false);
		// Each lookup or calendar button is a 20 by 20 icon button whose image is loaded from the
		// icons folder on the classpath.
		btnStoreLookup.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/lookup.gif")));

		btnStoreLookup.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				// The store lookup opens inside a dialog. Its selection is read after open
				// returns, and the chosen organization's OrganizationCode replaces the store
				// field's text.
				SOPStoreLookup storeLookup = new SOPStoreLookup(pnlRoot,SWT.NONE);
				YRCDialog dlgBox = new YRCDialog(storeLookup,750,500,"STORELKPTITLE","");   //$NON-NLS-1$ //$NON-NLS-2$
				dlgBox.open();
				dlgBox.close();
				
				Element eleStoreOrg = storeLookup.getElemSelectedOrganization();
				txtStoreTransfers.setText(YRCXmlUtils.getAttribute(eleStoreOrg, "OrganizationCode"));
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});



		rdbtnVentorShipments = new Button(pnlSearchFor, SWT.RADIO);
		rdbtnVentorShipments.setData("name", "rdbtnVentorShipments"); //$NON-NLS-1$ //$NON-NLS-2$
		rdbtnVentorShipments.setData("yrc:customType", DISPLAY_TEXT_THEME); //$NON-NLS-1$
		rdbtnVentorShipments.setText("SC_Vendor_Transfers"); //$NON-NLS-1$
		rdbtnVentorShipments.setBackground(new Color(Display.getCurrent(),255,255,255));
		rdbtnVentorShipments.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				selectVendor();
			}
		});

		txtVendor = new Text(pnlSearchFor, SWT.BORDER);
		txtVendor.setData("name", "txtVendor"); //$NON-NLS-1$ //$NON-NLS-2$
		txtVendor.setLayoutData(gridData14);
		txtVendor.setEnabled(false);

		GridData gd4 = new GridData();
		gd4.heightHint = 20;
		gd4.widthHint = 20;
	
		btnSearchVendorLookup = new Button(pnlSearchFor, SWT.NONE);
		btnSearchVendorLookup.setData("name", "label1"); //$NON-NLS-1$ //$NON-NLS-2$
		btnSearchVendorLookup.setLayoutData(gd4);
		btnSearchVendorLookup.setText(""); //$NON-NLS-1$
		btnSearchVendorLookup.setEnabled(false);
		btnSearchVendorLookup.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/lookup.gif")));
		
		btnSearchVendorLookup.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				SOPVendorLookup vendorLookup = new SOPVendorLookup(pnlRoot,SWT.NONE);
				YRCDialog dialog = new YRCDialog(vendorLookup,750,500,"VENDORLKPTITLE",""); //$NON-NLS-1$ //$NON-NLS-2$
				dialog.open();
				// Same pattern as the store lookup, but it copies the chosen vendor's
				// SellerOrganizationCode, which the txtVendor binding writes as the seller
				// organization criterion.
				Element eleSelectedVendor = vendorLookup.getElemSelectedVendor();
				txtVendor.setText(YRCXmlUtils.getAttribute(eleSelectedVendor, "SellerOrganizationCode"));

			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		

		
		rdbtnReplenishmentDC = new Button(pnlSearchFor, SWT.RADIO);
		rdbtnReplenishmentDC.setData("name", "rdbtnReplenishmentDC"); //$NON-NLS-1$ //$NON-NLS-2$
		rdbtnReplenishmentDC.setData("yrc:customType", DISPLAY_TEXT_THEME); //$NON-NLS-1$
		rdbtnReplenishmentDC.setText("SC_Replenishment_DC"); //$NON-NLS-1$
		rdbtnReplenishmentDC.setBackground(new Color(Display.getCurrent(),255,255,255));
		rdbtnReplenishmentDC.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {						
				selectedDC();
			}
		});
		
		rdbtnReplenishmentDC.setData("name", "rdbtnReplenishmentDC"); //$NON-NLS-1$ //$NON-NLS-2$
		rdbtnReplenishmentDC.setData("yrc:customType", DISPLAY_TEXT_THEME); //$NON-NLS-1$
		// Must follow the DC radio so the combo lands in the cell beside it in the three-column
		// grid.
		createCombo();

	}



	/**
	 * Toggles the all shipments flag
	 */
	protected void selectAllShipments() {
		// Flips allShipments. setDocType reads rdbtnAllShipments directly, so this flag does not
		// affect the document type.
		allShipments = !allShipments; 	
	}
	
	
	/**
	 * Toggles the store transfer criteria and enables its fields accordingly
	 */
	protected void selectStoreTransfer() {
		// When the flag turns false the store code is cleared as well as disabled. When it turns
		// true the store widgets are enabled and the vendor and DC inputs disabled, alongside
		// whatever the deselected radio's own handler does.
		isStoreTransfers = !isStoreTransfers; 
		if(!isStoreTransfers)
		{
			txtStoreTransfers.setEnabled(false);
			btnStoreLookup.setEnabled(false);
			txtStoreTransfers.setText(""); //$NON-NLS-1$
		}
		else
		{
			txtStoreTransfers.setEnabled(true);
			btnStoreLookup.setEnabled(true);
			txtVendor.setEnabled(false);
			btnSearchVendorLookup.setEnabled(false);
			cmbReplenishmentDC.setEnabled(false);		
		}
	}
	
	/**
	 * Toggles the vendor criteria and enables its fields accordingly
	 */
	protected void selectVendor() {
		// Same as selectStoreTransfer with the roles swapped. Turning off clears and disables the
		// vendor widgets, and turning on enables them and disables the store and DC inputs.
		isVendorShipments = !isVendorShipments; 
		if(!isVendorShipments)
		{
			txtVendor.setEnabled(false);
			btnSearchVendorLookup.setEnabled(false);
			txtVendor.setText(""); //$NON-NLS-1$
			
		}
		else
		{
			txtVendor.setEnabled(true);
			btnSearchVendorLookup.setEnabled(true);
			txtStoreTransfers.setEnabled(false);
			btnStoreLookup.setEnabled(false);
			cmbReplenishmentDC.setEnabled(false);
		
		}
	}
	
	/**
	 * Toggles the replenishment DC criteria and loads the DC list when chosen
	 */
	protected void selectedDC() {
		// Choosing DC enables only the combo and calls the organization-list API each time.
		// Leaving DC selects the first entry instead of emptying the combo, then disables it; on
		// an empty combo SWT ignores select(0).
		isDcChosen = !isDcChosen;
		
		if(isDcChosen)
		{
			cmbReplenishmentDC.setEnabled(true);
			btnStoreLookup.setEnabled(false);		
			txtStoreTransfers.setEnabled(false);
			txtVendor.setEnabled(false);
			btnSearchVendorLookup.setEnabled(false);
		
			myBehavior.callGetOrganizationListApi();			
		}
		else
		{
			cmbReplenishmentDC.select(0);
			cmbReplenishmentDC.setEnabled(false);
		}
			
	}
	
	

	/**
	 * This method initializes pnlExpectedBtw
	 * 
	 */
	private void createComposite() {
		// Five columns. The label and the today-or-before radio each span a full row, and the
		// between row holds radio, from text, from calendar, to text and to calendar.
		// btnCalendarFromDate is created before txtToDate to get that cell order, and it gets its
		// image and listener further down.
		GridData gridData16 = new GridData();
		gridData16.widthHint = 70;
		GridData gridData15 = new GridData();
		gridData15.widthHint = 70;
		GridData gridData7 = new GridData();
		gridData7.horizontalSpan = 5;
		GridData gridData6 = new GridData();
		gridData6.horizontalSpan = 5;
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.verticalAlignment = GridData.BEGINNING;
		gridData5.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 5;
		pnlExpectedBtw = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlExpectedBtw.setData("name", "pnlExpectedBtw"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlExpectedBtw.setLayout(gridLayout2);
		pnlExpectedBtw.setLayoutData(gridData5);
		lblSearchInst2 = new Label(pnlExpectedBtw, SWT.NONE);
		lblSearchInst2.setData("name", "label2"); //$NON-NLS-1$ //$NON-NLS-2$
		lblSearchInst2.setText("SC_Search_Inst2"); //$NON-NLS-1$
		lblSearchInst2.setLayoutData(gridData6);
		lblSearchInst2.setData("yrc:customType", HEADER_LABEL_THEME); //$NON-NLS-1$

		rdbtnDay = new Button(pnlExpectedBtw, SWT.RADIO);
		rdbtnDay.setData("name", "rdbtnDay"); //$NON-NLS-1$ //$NON-NLS-2$
		rdbtnDay.setData("yrc:customType", DISPLAY_TEXT_THEME); //$NON-NLS-1$
		rdbtnDay.setText("SC_Today_Before"); //$NON-NLS-1$
		rdbtnDay.setBackground(new Color(Display.getCurrent(),255,255,255));
		rdbtnDay.setSelection(true);
		rdbtnDay.setLayoutData(gridData7);

		// The empty handler is enough because picking this radio deselects the between radio,
		// whose own handler resets isbetween and clears the dates. The search reads this radio's
		// selection directly.
		rdbtnDay.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		rdbtnBtw = new Button(pnlExpectedBtw, SWT.RADIO);
		rdbtnBtw.setData("name", "rdbtnBtw"); //$NON-NLS-1$ //$NON-NLS-2$
		rdbtnBtw.setData("yrc:customType", DISPLAY_TEXT_THEME); //$NON-NLS-1$
		rdbtnBtw.setText("SC_Between"); //$NON-NLS-1$
		rdbtnBtw.setBackground(new Color(Display.getCurrent(),255,255,255));
		rdbtnBtw.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				selectedBetweenDays();
			}
		});

		txtFromDate = new Text(pnlExpectedBtw, SWT.BORDER);
		txtFromDate.setData("name", "txtFromDate"); //$NON-NLS-1$ //$NON-NLS-2$
		txtFromDate.setLayoutData(gridData15);
		txtFromDate.setEnabled(false);
		GridData gd1 = new GridData();
		gd1.heightHint = 20;
		gd1.widthHint = 20;
		btnCalendarFromDate = new Button(pnlExpectedBtw, SWT.NONE);
		btnCalendarFromDate.setLayoutData(gd1);
		btnCalendarFromDate.setData("name", "lblCalendarFromDate"); //$NON-NLS-1$ //$NON-NLS-2$
		txtToDate = new Text(pnlExpectedBtw, SWT.BORDER);
		txtToDate.setData("name", "txtToDate"); //$NON-NLS-1$ //$NON-NLS-2$
		txtToDate.setLayoutData(gridData16);
		txtToDate.setEnabled(false);
		GridData gd2 = new GridData();
		gd2.heightHint = 20;
		gd2.widthHint = 20;

		btnCalendarToDate = new Button(pnlExpectedBtw, SWT.NONE);
		btnCalendarToDate.setData("name", "lblCalendarToDate"); //$NON-NLS-1$ //$NON-NLS-2$
		btnCalendarToDate.setText(""); //$NON-NLS-1$
		btnCalendarToDate.setLayoutData(gd2);
		btnCalendarToDate.setEnabled(false);
		btnCalendarToDate.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/calendar.gif")));
		// Opens the platform calendar tied to the matching date text field.
		btnCalendarToDate.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.showCalendar(txtToDate);
			}

			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});

		btnCalendarFromDate.setText(""); //$NON-NLS-1$
		btnCalendarFromDate.setEnabled(false);
		btnCalendarFromDate.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/calendar.gif")));

		btnCalendarFromDate.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.showCalendar(txtFromDate);
			}

			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});

	}

	
	/**
	 * Toggles the today or before flag
	 */
	protected void selectAllDay() {
	
		// Flips todayOrBefore. doSearchAction and the More button pass rdbtnDay.getSelection()
		// instead of this flag.
		todayOrBefore = !todayOrBefore;
	}

	/**
	 * Toggles the date range criteria and enables its fields accordingly
	 */
	protected void selectedBetweenDays() {
		// Leaving between clears both dates before disabling them, so the bound From and To
		// ExpectedDeliveryDate attributes keep no earlier range. Choosing between enables both
		// fields and both calendar buttons.
		isbetween = !isbetween;
		if(!isbetween)
		{
			txtToDate.setText(""); //$NON-NLS-1$
			txtFromDate.setText(""); //$NON-NLS-1$
			txtToDate.setEnabled(false);
			txtFromDate.setEnabled(false);	
			btnCalendarFromDate.setEnabled(false);
			btnCalendarToDate.setEnabled(false); 
				
		}
		else
		{
			txtToDate.setEnabled(true);
			txtFromDate.setEnabled(true);
			btnCalendarToDate.setEnabled(true); 
			btnCalendarFromDate.setEnabled(true);
		}

	}

	/**
	 * This method initializes pnlContaining
	 * 
	 */
	private void createPnlContaining() {
		// Four columns. Each label spans 3, so the two-column combo after it does not fit in the
		// one free cell and wraps to a new row. That gives a label row, then combo in columns 1
		// and 2, text in column 3 and lookup in column 4. The shipment number rows repeat this
		// without a lookup button.
		GridData gridData17 = new GridData();
		gridData17.widthHint = 70;
		GridData gridData18 = new GridData();
		gridData18.widthHint = 70;
		GridData gridData9 = new GridData();
		gridData9.horizontalSpan = 3;
		GridData gridData10 = new GridData();
		gridData10.horizontalSpan = 3;
		GridData gridData8 = new GridData();
		gridData8.grabExcessHorizontalSpace = false;
		gridData8.verticalAlignment = GridData.BEGINNING;
		gridData8.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 4;
		pnlContaining = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlContaining.setData("name", "pnlContaining"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlContaining.setLayout(gridLayout3);
		pnlContaining.setLayoutData(gridData8);
		lblSearchInst3 = new Label(pnlContaining, SWT.NONE);
		lblSearchInst3.setData("name", "label5"); //$NON-NLS-1$ //$NON-NLS-2$
		lblSearchInst3.setText("lbl_Containing_ItemID"); //$NON-NLS-1$
		lblSearchInst3.setLayoutData(gridData9);
		lblSearchInst3.setData("yrc:customType", HEADER_LABEL_THEME); //$NON-NLS-1$
		GridData gridData102 = new GridData();
		gridData102.horizontalSpan = 2;
		gridData102.grabExcessHorizontalSpace = false;
		gridData102.horizontalAlignment = GridData.FILL;
		cmbQueryTypeItemID = new Combo(pnlContaining, SWT.READ_ONLY);
		cmbQueryTypeItemID.setData("name", "cmbQueryTypeItemID"); //$NON-NLS-1$ //$NON-NLS-2$
		cmbQueryTypeItemID.setLayoutData(gridData102);
		txtItemID = new Text(pnlContaining, SWT.BORDER);
		txtItemID.setData("name", "txtItemID"); //$NON-NLS-1$ //$NON-NLS-2$
		txtItemID.setLayoutData(gridData17);

		GridData gd5 = new GridData();
		gd5.heightHint = 20;
		gd5.widthHint = 20;
		btnItemLookup = new Button(pnlContaining, SWT.NONE);
		btnItemLookup.setData("name", "label7"); //$NON-NLS-1$ //$NON-NLS-2$
		btnItemLookup.setLayoutData(gd5);
		btnItemLookup.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/lookup.gif")));
		
		btnItemLookup.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				// Builds the inventory search wizard on a new Shell of the default display and
				// shows it in a dialog. After open returns it copies the picked item's ItemID into
				// txtItemID and closes the dialog's shell.
				SOPInventorySearchWizard itemSearchList = new SOPInventorySearchWizard(
						"com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard",
						new Shell(Display.getDefault()),true,SWT.NONE);
				YRCDialog dialog = new YRCDialog(itemSearchList, 750, 500, "ITMLKPTITLE", "AppIcon"); //$NON-NLS-1$ //$NON-NLS-2$
				dialog.open();

				//item selected
				Element eleSelectedItem = itemSearchList.getElemSelectedItem();
				txtItemID.setText(YRCXmlUtils.getAttribute(eleSelectedItem, "ItemID"));

				dialog.getShell().close();
			}

			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});
		
		lblSearchInst4 = new Label(pnlContaining, SWT.NONE);
		lblSearchInst4.setData("name", "label6"); //$NON-NLS-1$ //$NON-NLS-2$
		lblSearchInst4.setText("Shipment_No"); //$NON-NLS-1$
		lblSearchInst4.setLayoutData(gridData10);
		lblSearchInst4.setData("yrc:customType", HEADER_LABEL_THEME); //$NON-NLS-1$
		GridData gridData101 = new GridData();
		gridData101.horizontalSpan = 2;
		gridData101.grabExcessHorizontalSpace = false;
		gridData101.horizontalAlignment = GridData.FILL;
		cmbQueryTypeShipNo = new Combo(pnlContaining, SWT.READ_ONLY);
		cmbQueryTypeShipNo.setData("name", "cmbQueryTypeItemID"); //$NON-NLS-1$ //$NON-NLS-2$
		cmbQueryTypeShipNo.setLayoutData(gridData101);
		txtShipNo = new Text(pnlContaining, SWT.BORDER);
		txtShipNo.setData("name", "txtShipNo"); //$NON-NLS-1$ //$NON-NLS-2$
		txtShipNo.setLayoutData(gridData18);
	}
	
	/**
	 * Creates the right button panel with the search and reset buttons
	 */
	private void createRightPanel() {
		//----------------------------------------------------------------------
		// Button Panel's widgets
		//----------------------------------------------------------------------
		GridData gridData18 = new GridData();
		// This panel is aligned to END and grabs its column's spare width, so search and reset sit
		// at the right edge of the button bar.
		gridData18.grabExcessHorizontalSpace = false;
		gridData18.verticalAlignment = GridData.CENTER;
		gridData18.horizontalAlignment = GridData.END;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		gridLayout4.marginHeight = 1;
		gridLayout4.marginWidth = 1;
		GridData gridData10 = new GridData();
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.horizontalSpan = 1;
		gridData10.verticalAlignment = GridData.CENTER;
		gridData10.grabExcessVerticalSpace = false;
		gridData10.horizontalAlignment = GridData.END;
		pnlButtonSearch = new Composite(pnlButtons, SWT.NONE);
		pnlButtonSearch.setLayoutData(gridData10);
		pnlButtonSearch.setLayout(gridLayout4);
		pnlButtonSearch.setData("name", "pnlButtonSearch"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlButtonSearch.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		
		
		btnSearchShipments = new Button(pnlButtonSearch, SWT.NONE);
		btnSearchShipments.setData("name", "btnSearchShipments"); //$NON-NLS-1$ //$NON-NLS-2$
		btnSearchShipments.setText("SC_Search");
		btnSearchShipments.setData( "yrc:customType", PANEL_BLUE_BG_THEME );
		// add reset button to panel
		btnReset = new Button( pnlButtonSearch, SWT.NONE );
		btnReset.setText("USRSEC_MU1_btnReset");
		btnReset.setData( "yrc:customType", PANEL_BLUE_BG_THEME );
		btnReset.addSelectionListener( new SelectionAdapter(){
			public void widgetSelected( SelectionEvent e ){
				// Clears the wizard status message before firing reset. The cast depends on
				// setWizBehavior having supplied a SOPShipmentConsoleWizardBehavior.
				SOPShipmentConsoleWizardBehavior wizBehavior = (SOPShipmentConsoleWizardBehavior)getWizardBehavior();
				wizBehavior.setStatusMessageKey( "" );
				YRCPlatformUI.fireAction( SOPShipmentConsoleResetAction.ACTION_ID );
			}
		});

		btnSearchShipments.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {				
				// Search goes through the framework action id rather than a direct call to
				// doSearchAction.
				YRCPlatformUI.fireAction(SOPShipmentConsoleSearchAction.ACTION_ID);
			}
		});

	}
	
	/**
	 * Sets the document type from the radios, then asks the behavior for shipments, passing true
	 * when the today-or-before radio is chosen.
	 */
	public void doSearchAction() {
		
		setDocType();
		myBehavior.callGetShipmentListApi(rdbtnDay.getSelection());
	}
	
	

	/**
	 * If the behavior reports an error, it is shown and the method returns with the document type
	 * left as it was. Otherwise the checks run in order and a later match overwrites an earlier
	 * one. Example: vendor passes DOCUMENT_TYPE_PO, store or DC pass DOCUMENT_TYPE_TO, and
	 * all-shipments passes an empty string.
	 */
	private void setDocType() {
		
		if( myBehavior.hasError() ) {
			myBehavior.showError();
			return;
		}
		
		if (rdbtnAllShipments.getSelection())
			myBehavior.setDocumentType(""); //$NON-NLS-1$
		
		if(isStoreTransfers)		
			myBehavior.setDocumentType(DOCUMENT_TYPE_TO);
		
		if(isDcChosen)			
			myBehavior.setDocumentType(DOCUMENT_TYPE_TO);

		
		if(isVendorShipments)		
			myBehavior.setDocumentType(DOCUMENT_TYPE_PO);
			
	}

	/**
	 * Mirror of showSearchCriteria. exclude plus invisibility lets the results take the freed
	 * height, search and reset hide as well, and the toggle button text switches to the show key.
	 */
	void hideSearchCriteria(){

		if ( showCriteria ){
			showCriteria = false;
		}

		((GridData)pnlSearchCriteria.getLayoutData()).exclude = true;
		pnlSearchCriteria.setVisible(false);
		
		btnSearchShipments.setVisible(false);
		
		btnReset.setVisible(false);
		
		btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Show_Criteria"));
		
		pnlRoot.layout(true,true);
	}
	


	/**
	 * This method initializes pnlSearchResult
	 * 
	 */
	private void createPnlSearchResult() {
		// Fills and grabs space in both directions, so the results panel takes all the height left
		// under the criteria and button bar. Its single column stacks the header, the More button
		// holder and the table.
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 1;
		gridLayout5.marginHeight = 1;
		GridData gridData12 = new GridData();
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.verticalAlignment = GridData.FILL;
		gridData12.grabExcessVerticalSpace = true;
		pnlSearchResult = new Composite(getRootPanel(), SWT.NONE);
		pnlSearchResult.setData("name", "pnlSearchResult"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlSearchResult.setLayout(gridLayout5);
		pnlSearchResult.setLayoutData(gridData12);
		
		SOPUIUtil.addPanelHeader(pnlSearchResult, SEARCH_RESULT_PANEL_HEADER_TITLE, "pnlSearchResult", "SC_Search_Result", 1);
		createTableButtonHolder();
		createTable();
	}
	/**
	 * Creates the panel holding the more button above the table
	 */
	private void createTableButtonHolder() {
		//----------------------------------------------------------------------
		// Table button holder panel layout
		//----------------------------------------------------------------------
		GridData gridData33 = new GridData();
		gridData33.horizontalAlignment = GridData.BEGINNING;
		gridData33.grabExcessHorizontalSpace = false;
		gridData33.verticalAlignment = GridData.CENTER;
		GridData gridData64 = new GridData();
		gridData64.horizontalAlignment = GridData.END;
		GridData gridData66 = new GridData();
		gridData66.horizontalAlignment = GridData.END;
		GridData gridData65 = new GridData();
		gridData65.horizontalAlignment = GridData.END;
		gridData65.horizontalSpan = 2;
		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.numColumns = 1;
		gridLayout10.verticalSpacing = 0;
		gridLayout10.marginWidth = 1;
		gridLayout10.marginHeight = 1;
		gridLayout10.horizontalSpacing = 0;
		tblButtonHolder = new Composite(pnlSearchResult, SWT.NONE);
		tblButtonHolder.setLayout(gridLayout10);
		tblButtonHolder.setLayoutData(gridData64);
		// Right-aligned holder for the More button. That button starts disabled, only enableNext
		// turns it on, and reset or disableNext turns it off again.
		tblButtonHolder.setEnabled(true);
		tblButtonHolder.setData("name", "audit_table_button_holder"); //$NON-NLS-1$ //$NON-NLS-2$
		//----------------------------------------------------------------------
		// More button
		//----------------------------------------------------------------------
		btnMoreDetails = new Button(tblButtonHolder, SWT.NONE);
		btnMoreDetails.setData("name", "btnNext"); //$NON-NLS-1$ //$NON-NLS-2$
		btnMoreDetails.setText("SOP_IA_Btn_More");
		btnMoreDetails.setLayoutData(gridData33);
		btnMoreDetails.setEnabled( false );
		btnMoreDetails.addSelectionListener( new SelectionAdapter(){
			public void widgetSelected( SelectionEvent e ){
				// Recomputes the document type from the current radios, then requests more results
				// through callGetShipmentListApiMore with the same today-or-before choice.
				setDocType();
				myBehavior.callGetShipmentListApiMore( rdbtnDay.getSelection() );
			}
		});
		
		
	}

	/**
	 * This method initializes cmbReplenishmentDC
	 * 
	 */
	private void createCombo() {
		GridData gridData19 = new GridData();
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.widthHint = 100;
		// Read-only, so only listed entries can be picked. It starts disabled until selectedDC
		// enables it.
		cmbReplenishmentDC = new Combo(pnlSearchFor, SWT.READ_ONLY);
		cmbReplenishmentDC.setEnabled(false);
		cmbReplenishmentDC.setLayoutData(gridData19);
		cmbReplenishmentDC.setData("name", "cmbReplenishmentDC"); //$NON-NLS-1$ //$NON-NLS-2$

	}
	/**
	 * This method initializes tblExpctdReceiptFrShipments
	 * 
	 */
	private void createTable() {
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.verticalAlignment = GridData.FILL;
		gridData13.grabExcessVerticalSpace = true;
		// FULL_SELECTION lets a click anywhere on a row select the whole row. Every selection
		// handler here casts a row's data to Element.
		tblExpctdReceiptFrShipments = new Table(pnlSearchResult, SWT.FULL_SELECTION);
		tblExpctdReceiptFrShipments.setData("name", "tblExpctdReceiptFrShipments"); //$NON-NLS-1$ //$NON-NLS-2$
		tblExpctdReceiptFrShipments.setHeaderVisible(true);
		tblExpctdReceiptFrShipments.setLayoutData(gridData13);
		tblExpctdReceiptFrShipments.setLinesVisible(true);
		tblExpctdReceiptFrShipments.addSelectionListener(new SelectionAdapter() {

			// widgetDefaultSelected fires on double-click or Enter. It records the row's Element,
			// shipment number and key, then asks for the details.
			public void widgetDefaultSelected(SelectionEvent e) {
				eleSelected = (Element) e.item.getData();
				shipmentNumber = YRCXmlUtils.getAttribute(eleSelected, SHIPMENT_ELEMENT); 
				selectedShipmentKey = YRCXmlUtils.getAttribute(eleSelected, SHIPMENT_KEY_ELEMENT);
				doViewShipmentDetailsAction();
			}
		});


		Menu tableMenu = new Menu(tblExpctdReceiptFrShipments);

		MenuItem item = new MenuItem(tableMenu, SWT.NONE);
		item.setText(YRCPlatformUI.getString("show_detail"));

		item.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Works on the current selection, so a row must be selected when the menu item is
				// used. With none, getSelectionIndex returns -1, which getItem rejects with an
				// exception.
				Element ele = (Element) tblExpctdReceiptFrShipments.getItem(tblExpctdReceiptFrShipments.getSelectionIndex()).getData();			
				eleSelected = ele;
				shipmentNumber = YRCXmlUtils.getAttribute(eleSelected, SHIPMENT_ELEMENT); 
				selectedShipmentKey = YRCXmlUtils.getAttribute(eleSelected, SHIPMENT_KEY_ELEMENT);
				doViewShipmentDetailsAction();
			}
		});

		tblExpctdReceiptFrShipments.setMenu(tableMenu);
		// The creation order here fixes indices 0 to 6 in the binding array of
		// setBindingForComponents. These texts are the same keys used there as column bindings.
		TableColumn clmBOL = new TableColumn(tblExpctdReceiptFrShipments, SWT.NONE);
		clmBOL.setData("name", "clmBOL"); //$NON-NLS-1$ //$NON-NLS-2$
		clmBOL.setWidth(100);
		clmBOL.setResizable(true);
		clmBOL.setText("SC_BOL"); //$NON-NLS-1$
		
		TableColumn clmShNo = new TableColumn(tblExpctdReceiptFrShipments, SWT.NONE);
		clmShNo.setData("name", "clmShNo"); //$NON-NLS-1$ //$NON-NLS-2$
		clmShNo.setWidth(100);
		clmShNo.setResizable(true);
		clmShNo.setText("SC_ShNo"); 
		
		TableColumn clmETA = new TableColumn(tblExpctdReceiptFrShipments, SWT.NONE);
		clmETA.setData("name", "clmETA"); //$NON-NLS-1$ //$NON-NLS-2$
		clmETA.setWidth(100);
		clmETA.setResizable(true);
		clmETA.setText("SC_ETA"); //$NON-NLS-1$
		clmETA.setAlignment(SWT.RIGHT);
		
		TableColumn clmCarrier = new TableColumn(tblExpctdReceiptFrShipments, SWT.NONE);
		clmCarrier.setData("name", "clmCarrier"); //$NON-NLS-1$ //$NON-NLS-2$
		clmCarrier.setWidth(80);
		clmCarrier.setResizable(true);
		clmCarrier.setText("SC_Carrier"); //$NON-NLS-1$
		
		TableColumn clmShFrom = new TableColumn(tblExpctdReceiptFrShipments, SWT.NONE);
		clmShFrom.setData("name", "clmShFrom"); //$NON-NLS-1$ //$NON-NLS-2$
		clmShFrom.setWidth(150);
		clmShFrom.setResizable(true);
		clmShFrom.setText("SC_ShFrom"); //$NON-NLS-1$
		
		TableColumn clmShType = new TableColumn(tblExpctdReceiptFrShipments, SWT.NONE);
		clmShType.setData("name", "clmShType"); //$NON-NLS-1$ //$NON-NLS-2$
		clmShType.setWidth(130);
		clmShType.setResizable(true);
		clmShType.setText("SC_ShType"); //$NON-NLS-1$
		
		TableColumn clmShStatus = new TableColumn(tblExpctdReceiptFrShipments, SWT.NONE);
		clmShStatus.setData("name", "clmShStatus"); //$NON-NLS-1$ //$NON-NLS-2$
		clmShStatus.setWidth(100);
		clmShStatus.setResizable(true);
		clmShStatus.setText("SC_ShStatus"); //$NON-NLS-1$
	}
	
	
	

	@Override
	public boolean setFocus() {
		// Each time the page takes focus it sets the shared header title and clears the
		// instruction window's status, then does the normal focus handling.
		SOPWorkbenchAdvisor.getSopHdr().setTitle(YRCPlatformUI.getString("SOP_Shipment_Console_Title"));
		SOPWorkbenchAdvisor.getInstructionWindow().setStatusMessage("");
		return super.setFocus();
	}

	
	
	/**
	 * Loads the details of the selected shipment, or shows an error
	 * when no shipment is selected
	 */
	public void doViewShipmentDetailsAction() {

		// Details load only when shipmentNumber, taken from the last picked row, is not void.
		// Otherwise an error message key is shown.
		if(!YRCPlatformUI.isVoid(shipmentNumber))
			myBehavior.callgetShipmentDetailsApi(shipmentNumber,selectedShipmentKey);
		else	
			YRCPlatformUI.showError("ERROR","SC_No_Shipment_selection_Msg");
				
	}
	/**
	 * Returns the shared static row Element, which stays null until a row has been picked.
	 */
	public Element getSelected() {
		return eleSelected;
	}
	
	/**
	 * Programmatic setSelection on a radio fires no SWT selection event, so any flag still true is
	 * reset below by calling its toggle method. Those calls also disable and clear the matching
	 * widgets and select the DC combo's first entry. Afterwards the behavior's search model is
	 * cleared and the shipment number and query-type combos are emptied.
	 */
	public void doResetAction() {
		
		btnMoreDetails.setEnabled(false);
		
		rdbtnAllShipments.setSelection(true);
		rdbtnReplenishmentDC.setSelection(false);
		rdbtnStoreTransfers.setSelection(false);
		rdbtnVentorShipments.setSelection(false);
		rdbtnDay.setSelection(true);
		rdbtnBtw.setSelection(false);
			
		txtFromDate.setText(""); //$NON-NLS-1$
		txtToDate.setText(""); //$NON-NLS-1$
		txtItemID.setText("");
		txtStoreTransfers.setText("");
		txtVendor.setText(""); //$NON-NLS-1$
		
		
		if(isbetween) {
			selectedBetweenDays();
		}
		
		if(isDcChosen) {
			selectedDC();
		}
		if(isStoreTransfers) {
			selectStoreTransfer();
		}
		if(isVendorShipments) {
			selectVendor();
		}
		
		myBehavior.setSearchModelNull();
		txtShipNo.setText("");
		cmbQueryTypeItemID.setText("");
		cmbQueryTypeShipNo.setText("");
	
	}

	/**
	 * Selects and focuses the first row and records it as the picked shipment. The table needs at
	 * least one row: with none, setSelection(0) selects nothing and getItem(-1) throws.
	 */
	public void setTableFocus() {
		tblExpctdReceiptFrShipments.setSelection(0);
		tblExpctdReceiptFrShipments.setFocus();

		TableItem item = tblExpctdReceiptFrShipments.getItem(tblExpctdReceiptFrShipments.getSelectionIndex());
		eleSelected = (Element) item.getData();
		shipmentNumber = YRCXmlUtils.getAttribute(eleSelected, SHIPMENT_ELEMENT);  
		selectedShipmentKey = YRCXmlUtils.getAttribute(eleSelected, SHIPMENT_KEY_ELEMENT);
		
		
	}

	/**
	 * Turn the More button off or on. In this class only enableNext turns it on.
	 */
	public void disableNext() {
		btnMoreDetails.setEnabled(false);
		
	}
	public void enableNext() {
		btnMoreDetails.setEnabled(true);
		
	}


}
