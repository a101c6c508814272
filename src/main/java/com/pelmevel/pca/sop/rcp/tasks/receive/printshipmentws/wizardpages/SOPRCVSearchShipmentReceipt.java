package com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.actions.SOPPrintShipmentWSNext;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.actions.SOPPrintShipmentWSReset;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.actions.SOPPrintShipmentWSSearch;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.actions.SOPRCVPrintShipmentReceiptPrevious;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards.SOPRCVPrintShipmentReceiptWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPStoreLookup;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPVendorLookup;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Search page of the print shipment receipt wizard. The user picks a shipment source, a date
 * window and optional item and shipment number filters, searches, and picks one result row to
 * print.
 */
public class SOPRCVSearchShipmentReceipt extends Composite implements
		IYRCComposite {

	/**
	 * ShipmentNo of the row last picked in the table. It is written by the table's selection
	 * listener and by setTableFocus, set to empty by doResetAction, and tested by doPrintAction.
	 * It starts null, before any row is picked.
	 */
	public String shipmentNumber;

	/**
	 * Form identifier handed to the behavior in the constructor and returned by getFormId. Its
	 * text is this class's fully qualified name.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVSearchShipmentReceipt";

	/**
	 * Theme value stored under the yrc:customType data key of the section labels Search_For,
	 * Expected_Btw, lbl_Containing_ItemID and Shipment_No.
	 */
	private static final String HEADER_LABEL_THEME = "HeaderLabel";
	
	/**
	 * Theme value put under yrc:customType on pnlRoot, on the two button panels, and on the
	 * Search, Reset, Print and Previous buttons.
	 */
	private static final String PANEL_BLUE_BG_THEME = "TaskComposite";

	/**
	 * Resource key for the criteria panel header, passed to SOPUIUtil.addPanelHeader. The results
	 * header uses the key below.
	 */
	private static final String SEARCH_PANEL_HEADER_TITLE = "RCV_PS_Search_Panel_Header_Title";

	private static final String SEARCH_RESULT_PANEL_HEADER_TITLE = "RCV_PS_Search_Result_Panel_Header_Title";

	/**
	 * Document type that doSearchAction hands the behavior when the Vendor radio is checked.
	 */
	private static final String DOCUMENT_TYPE_PO = "0005";

	/**
	 * Document type that doSearchAction hands the behavior when the Store_Transfers or the
	 * Replenishment_DC radio is checked.
	 */
	private static final String DOCUMENT_TYPE_TO = "0006";

	/**
	 * Theme value set under yrc:customType on all six source and date radios.
	 */
	private static final String DISPLAY_TEXT_THEME = "DisplayText";

	/**
	 * Root composite that holds the four stacked panels. It is also the parent of the store and
	 * vendor lookup composites, and it is what getRootPanel returns.
	 */
	private Composite pnlRoot = null;

	private Composite pnlSearchCriteria = null;

	private Composite pnlSearchResults = null;

	private Composite pnlButtonHolder = null;

	private Composite pnlSearchFor = null;

	private Composite pnlExpectedBtw = null;

	private Composite pnlContaining = null;

	private Composite pnlButtonSearch = null;

	private Button btnSearch = null;

	/**
	 * Results table. Each item carries, as its data, the shipment element bound to that row, and
	 * both the selection listener and setTableFocus read it.
	 */
	private Table tblExpctdReceiptFrShipments = null;

	private Button btnPrevious = null;

	private Label lblSearchFor = null; 

	private Button rdbtnStoreTransfers = null;

	private Button rdbtnAllShipments = null;

	private Text txtStoreTransfers = null;

	private Button btnStoreTransfers = null;

	private Button rdbtnVendorShipments = null; 

	private Text txtVendor = null;

	/**
	 * Despite its lbl prefix, this is the vendor search button beside txtVendor. It is enabled and
	 * disabled together with that field.
	 */
	private Button lblVendorShipments = null;

	private Button rdbtnReplenishmentDC = null;

	private Combo cmbReplenishmentDC = null;

	private Label lblExpectedBtw = null; 

	private Label lblContaining = null;

	private Button rdbtnDay = null; 

	private Button rdbtnBtw = null; 

	protected Text txtFromDate = null;

	private Button btnCalendarFromDate = null; 

	protected Text txtToDate = null;

	private Button btnCalendarToDate = null; 

	private Text txtItemID = null;

	private Button btnItemIdLookUp = null;

	private Button btnPrint = null; 

	/**
	 * Page behavior, built last in the constructor. Error checks, the document type, the shipment
	 * list and organization list calls, the picked shipment and the reset of the search model all
	 * go through it.
	 */
	private SOPRCVSearchShipmentReceiptBehavior myBehavior;

	/**
	 * Owning wizard's behavior, given through setWizBehavior and null until then. The Reset
	 * listener casts it, and doPrintAction and doPreviousAction call into it.
	 */
	private YRCWizardBehavior wizBehavior;

	private boolean todayOrBefore = true;

	/**
	 * Tracks whether the DC radio is checked. It is flipped only in selectDC and read by
	 * doSearchAction and doResetAction.
	 */
	private boolean isDcChosen = false;

	/**
	 * Tracks the Store_Transfers radio the same way, through selectStoreTransfer.
	 */
	private boolean isStoreTransfers = false;

	private boolean allShipments = true;

	/**
	 * Tracks the Vendor radio the same way, through selectVendor.
	 */
	private boolean isVendorShipments = false;

	/**
	 * Tracks the Between radio through selectBetween. doResetAction reads it to undo the date
	 * fields.
	 */
	private boolean isbetween = false;

	/**
	 * Shipment element of the row last picked. It stays null until the table listener or
	 * setTableFocus sets it.
	 */
	private static Element eleSelectedShipment = null;
	private Button btnReset = null;

	
	private GridData gdForLookup;

	/**
	 * Label that heads the shipment number row in the containing panel.
	 */
	private Label lblSearchInst4;

	/**
	 * Query type combo for the shipment number filter. Its code goes to ShipmentNoQryType.
	 */
	private Combo cmbQueryTypeShipNo;

	private Text txtShipNo;

	/**
	 * Query type combo for the item ID filter. Its code goes to ItemIDQryType, and both combos
	 * list the same QueryTypeList entries.
	 */
	private Combo cmbQueryTypeItemID;

	/**
	 * Order matters: initialize builds the widgets that setBindingForComponents attaches binding
	 * data to, and the behavior is created last so it finds the bindings in place.
	 */
	public SOPRCVSearchShipmentReceipt(Composite parent, int style) {
		super(parent, style);
		initialize();

		// Do Data Binding
		setBindingForComponents();

		myBehavior = new SOPRCVSearchShipmentReceiptBehavior(this, FORM_ID);
	}

	/**
	 * Gives each bindable widget a definition, carrying the widget's name, under a
	 * YRC...BindingDefination data key. Every text and combo target writes an attribute of the
	 * ShipmentSearchList Shipment element or of one of its lines.
	 */
	private void setBindingForComponents() {
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// The store lookup handler fills this field with the picked OrganizationCode, which this
		// binding sends as ShipNode.
		textBindingData.setTargetBinding("ShipmentSearchList:Shipment/@ShipNode");
		textBindingData.setName("txtStoreTransfers");
		txtStoreTransfers.setData("YRCTextBindingDefination", textBindingData);

		// The vendor lookup handler copies the vendor's SellerOrganizationCode into this field,
		// which matches the attribute it targets.
		textBindingData = new YRCTextBindingData();
		textBindingData
				.setTargetBinding("ShipmentSearchList:Shipment/@SellerOrganizationCode");
		textBindingData.setName("txtVendor");
		txtVendor.setData("YRCTextBindingDefination", textBindingData);

		// The item ID targets a nested ShipmentLine, and the item query type combo bound below
		// targets that same line.
		textBindingData = new YRCTextBindingData();
		textBindingData
				.setTargetBinding("ShipmentSearchList:Shipment/ShipmentLines/ShipmentLine/@ItemID");
		textBindingData.setName("txtItemID");
		txtItemID.setData("YRCTextBindingDefination", textBindingData);

		// Shipment number filter. Its query type comes from cmbQueryTypeShipNo.
		textBindingData = new YRCTextBindingData();
		textBindingData
				.setTargetBinding("ShipmentSearchList:Shipment/@ShipmentNo");
		textBindingData.setName("txtShipNo");
		txtShipNo.setData("YRCTextBindingDefination", textBindingData);

		// Only the two date fields carry a source binding as well as a target, and both source
		// bindings are on the ShipmentSearch model.
		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("ShipmentSearch:Shipments/@FromExpectedDeliveryDate");
		textBindingData
				.setTargetBinding("ShipmentSearchList:Shipment/@FromExpectedDeliveryDate");
		// Both the from date and the to date bindings have a Date data type set.
		textBindingData.setDataType("Date");
		textBindingData.setName("txtFromDate");
		txtFromDate.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("ShipmentSearch:Shipments/@ToExpectedDeliveryDate");
		textBindingData
				.setTargetBinding("ShipmentSearchList:Shipment/@ToExpectedDeliveryDate");
		textBindingData.setDataType("Date");
		textBindingData.setName("txtToDate");
		txtToDate.setData("YRCTextBindingDefination", textBindingData);

		// Each button binding names the same action ID that the button's own selection listener
		// fires.
		YRCButtonBindingData btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPPrintShipmentWSSearch.ACTION_ID);
		btnData.setName("btnSearch");
		btnSearch.setData("YRCButtonBindingDefination", btnData);

		btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPRCVPrintShipmentReceiptPrevious.ACTION_ID);
		btnData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", btnData);

		btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPPrintShipmentWSNext.ACTION_ID);
		btnData.setName("btnPrint");
		btnPrint.setData("YRCButtonBindingDefination", btnData);

		btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPPrintShipmentWSReset.ACTION_ID);
		btnData.setName("btnReset");
		btnReset.setData("YRCButtonBindingDefination", btnData);

		// The DC list comes from the GetOrganizationList_Output model that selectDC asks the
		// behavior to fill. Each Node entry uses @Description as its description and @NodeOrgCode
		// as its code, and the list is localized.
		YRCComboBindingData comboBindingData = new YRCComboBindingData();
		comboBindingData
				.setListBinding("GetOrganizationList_Output:/OrganizationList/Organization/Node");
		comboBindingData.setDescriptionBinding("@Description");
		comboBindingData.setCodeBinding("@NodeOrgCode");
		// The DC combo and the store text field both target ShipNode. The radio group and the
		// enable logic keep only one of them active at a time.
		comboBindingData.setTargetBinding("ShipmentSearchList:Shipment/@ShipNode");
		comboBindingData.setName("cmbReplenishmentDC");
		comboBindingData.setLocalized(true);
		cmbReplenishmentDC
				.setData("YRCComboBindingDefination", comboBindingData);

		// The item query type list is read from the Query model and is bundle-driven, like the
		// shipment number combo below.
		YRCComboBindingData cbdQueryTypeList = new YRCComboBindingData();
		cbdQueryTypeList.setName("cmbQueryTypeItemID");
		cbdQueryTypeList.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cbdQueryTypeList.setCodeBinding("QueryType");
		cbdQueryTypeList.setDescriptionBinding("QueryTypeDesc");
		cbdQueryTypeList
				.setTargetBinding("ShipmentSearchList:Shipment/ShipmentLines/ShipmentLine/@ItemIDQryType");
		cbdQueryTypeList.setBundleDriven(true);
		cmbQueryTypeItemID.setData("YRCComboBindingDefination", cbdQueryTypeList);

		YRCComboBindingData cbdQueryTypeListShipNo = new YRCComboBindingData();
		// This binding name differs from the combo's widget name, and the widget itself is named
		// cmbQueryTypeItemID.
		cbdQueryTypeListShipNo.setName("cbdQueryTypeListShipNo");
		cbdQueryTypeListShipNo
				.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cbdQueryTypeListShipNo.setCodeBinding("QueryType");
		cbdQueryTypeListShipNo.setDescriptionBinding("QueryTypeDesc");
		cbdQueryTypeListShipNo
				.setTargetBinding("ShipmentSearchList:Shipment/@ShipmentNoQryType");
		cbdQueryTypeListShipNo.setBundleDriven(true);
		cmbQueryTypeShipNo.setData("YRCComboBindingDefination", cbdQueryTypeListShipNo);
		
		
		// Filtering, sorting and key navigation are all turned on for the results table.
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		tableBindingData.setFilterReqd(true);

		// The array is sized from the table's columns, so the table must already have its six
		// columns. The entries must follow the column order: BOL, shipment number, ETA, SCAC, ship
		// from, type.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblExpctdReceiptFrShipments
				.getColumnCount()];
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@BolNo");
		clm[0].setColumnBinding("RCV_PS_Search_BOLNo");
		clm[0].setSortReqd(true);
		clm[0].setName("clmBolNo");
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("@ShipmentNo");
		clm[1].setColumnBinding("RCV_PS_Search_ShipmentNo");
		clm[1].setSortReqd(true);
		clm[1].setName("clmShipmentNo");
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@ExpectedDeliveryDate");
		clm[2].setColumnBinding("RCV_PS_Search_ETA");
		clm[2].setSortReqd(true);
		clm[2].setName("clmETA");
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@SCAC");
		clm[3].setColumnBinding("RCV_PS_Search_SCAC");
		clm[3].setSortReqd(true);
		clm[3].setName("clmSCAC");
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@ShipNode");
		clm[4].setColumnBinding("RCV_PS_Search_ShipFrom");
		clm[4].setSortReqd(true);
		clm[4].setName("clmShipFrom");
		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("@ShipmentType");
		clm[5].setColumnBinding("RCV_PS_Search_Type");
		clm[5].setSortReqd(true);
		clm[5].setName("clmType");

		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setSortRequired(true);
		tableBindingData.setKeyNavigationRequired(true);
		// Rows are built from each Shipment under ShipmentSearchList:Shipments, the same model
		// name that the criteria fields write to.
		tableBindingData.setSourceBinding("ShipmentSearchList:Shipments/Shipment");

		tableBindingData.setName("tblExpctdReceiptFrShipments");
		tblExpctdReceiptFrShipments.setData("YRCTableBindingDefination",
				tableBindingData);

	}

	private void initialize() {
		// FillLayout makes pnlRoot, the only direct child, fill this page.
		this.setLayout(new FillLayout());
		createPnlRoot();
		this.setSize(new Point(800, 600));
	}

	private void createPnlRoot() {
		// One GridData object is shared by every lookup and calendar button, so any change here
		// resizes all of them, to 20 by 20 pixels.
		gdForLookup = new GridData();
		gdForLookup.heightHint = 20;
		gdForLookup.widthHint = 20;
		// A one-column GridLayout, so the four child panels stack from top to bottom.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		// Children are laid out in creation order, so this order fixes the order on screen:
		// criteria, search buttons, results, then Print and Previous.
		createPnlSearchCriteria();
		createPnlButtonSearch();
		createPnlSearchResults();
		createPnlButtonHolder();
	}

	private void createPnlSearchCriteria() {
		GridLayout gridLayout = new GridLayout();
		// Three columns hold the three sub-panels side by side in the order they are created:
		// search-for, containing, then expected-between. The header spans all three.
		gridLayout.numColumns = 3;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;
		GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = false;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		pnlSearchCriteria = new Composite(pnlRoot, SWT.NONE);
		pnlSearchCriteria.setLayoutData(gridData);
		pnlSearchCriteria.setLayout(gridLayout);
		pnlSearchCriteria.setData("name", "pnlSearchCriteria");

		// panel header for the search criteria
		SOPUIUtil.addPanelHeader(pnlSearchCriteria, SEARCH_PANEL_HEADER_TITLE,
				"lblPanelHeader", "", 3);

		createPnlSearchFor();
		createPnlContaining();
		createPnlExpectedBtw();
	}

	private void createPnlSearchResults() {
		// Zero vertical spacing keeps the header tight against the table.
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 1;
		gridLayout5.marginHeight = 1;
		gridLayout5.verticalSpacing = 0;

		// This panel fills and grabs space in both directions, so the table takes the height the
		// other panels leave.
		GridData gridData1 = new org.eclipse.swt.layout.GridData();

		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		pnlSearchResults = new Composite(pnlRoot, SWT.NONE);
		pnlSearchResults.setData("name", "pnlSearchResults");
		pnlSearchResults.setLayoutData(gridData1);
		pnlSearchResults.setLayout(gridLayout5);

		// A header span of 1 matches this panel's single column.
		SOPUIUtil.addPanelHeader(pnlSearchResults,
				SEARCH_RESULT_PANEL_HEADER_TITLE, "lblPanelHeaderSearchResult",
				"", 1);
		createTblExpctdReceiptFrShipments();
	}

	private void createPnlButtonHolder() {

		// Column one grabs the spare width and Previous is right-aligned in it. Print sits at the
		// start of the narrow column two, so the two buttons end up side by side at the right.
		GridData gridData7 = new org.eclipse.swt.layout.GridData();
		gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		gridData7.grabExcessHorizontalSpace = false;
		gridData7.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		GridData gridData10 = new org.eclipse.swt.layout.GridData();
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;
		gridData10.horizontalAlignment = GridData.END;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		pnlButtonHolder = new Composite(pnlRoot, SWT.NONE);
		pnlButtonHolder.setLayoutData(gridData2);
		pnlButtonHolder.setLayout(gridLayout4);
		btnPrevious = new Button(pnlButtonHolder, SWT.NONE);
		btnPrevious.setText("RCV_PS_Search_Previous");
		btnPrevious.setLayoutData(gridData10);
		btnPrint = new Button(pnlButtonHolder, SWT.NONE);
		btnPrint.setText("RCV_PS_Search_Print");
		btnPrint.setLayoutData(gridData7);
		btnPrint.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnPrint.setData("name", "btnPrint");
		pnlButtonHolder.setData("name", "pnlButtonHolder");
		pnlButtonHolder.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnPrevious.setData("name", "btnPrevious");
		btnPrevious.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			// Sets the status key through myBehavior.getWizBehavior(), which must implement
			// ISOPMessage for the cast, before the Previous action fires.
			public void widgetSelected(SelectionEvent e) {
				((ISOPMessage) myBehavior.getWizBehavior())
						.setStatusMessageKey("DUMMY");
				YRCPlatformUI.fireAction(SOPRCVPrintShipmentReceiptPrevious.ACTION_ID);
			}
		});

		btnPrint.addSelectionListener(new SelectionAdapter() {
			// Fires the same Next action ID that btnPrint's binding names.
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPPrintShipmentWSNext.ACTION_ID);
			}
		});
	}

	public void doPrintAction() {

		// The shipment number is only set by picking a row or by setTableFocus. Without one, an
		// error is shown and the wizard stays on this page.
		if (!YRCPlatformUI.isVoid(shipmentNumber)) {
			getWizardBehavior().showNextPage();
		} else {
			YRCPlatformUI.showError("ERROR", "RCV_PS_Search_Ship_sel_Msg");
		}
	}

	public void doPreviousAction() {
		// Only moves back when the page runs inside the print shipment receipt wizard. The status
		// key is set before the page changes.
		if (getWizardBehavior() instanceof SOPRCVPrintShipmentReceiptWizardBehavior) {
			((ISOPMessage) myBehavior.getWizBehavior())
					.setStatusMessageKey("DUMMY");
			getWizardBehavior().showPreviousPage();
		}
	}

	private void createPnlSearchFor() {
		// Three-column grid. The header and All Shipments span all three cells. Store_Transfers
		// and Vendor each take a radio, a 100-pixel text field and a 20 by 20 lookup button.
		// Replenishment_DC takes a radio and a filling combo, with no third cell.
		GridData gridData19 = new org.eclipse.swt.layout.GridData();
		gridData19.widthHint = SWT.DEFAULT;
		gridData19.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData19.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData18 = new GridData();
		gridData18.widthHint = 100;
		GridData gridData8 = new GridData();
		gridData8.widthHint = 100;
		GridData gridData14 = new org.eclipse.swt.layout.GridData();
		gridData14.horizontalSpan = 3;
		GridData gridData13 = new org.eclipse.swt.layout.GridData();
		gridData13.horizontalSpan = 1;
		GridData gridData12 = new org.eclipse.swt.layout.GridData();
		gridData12.horizontalSpan = 3;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 3;
		GridData gridData3 = new org.eclipse.swt.layout.GridData();
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.grabExcessVerticalSpace = false;
		gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		pnlSearchFor = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlSearchFor.setLayoutData(gridData3);
		pnlSearchFor.setLayout(gridLayout1);
		pnlSearchFor.setData("name", "pnlSearchFor");

		lblSearchFor = new Label(pnlSearchFor, SWT.NONE);
		lblSearchFor.setText("Search_For");
		lblSearchFor.setLayoutData(gridData12);
		lblSearchFor.setData("yrc:customType", HEADER_LABEL_THEME);
		lblSearchFor.setData("name", "lblSearchFor");

		// All Shipments starts checked while isStoreTransfers, isVendorShipments and isDcChosen
		// start false, which is the pairing every toggle method relies on.
		rdbtnAllShipments = new Button(pnlSearchFor, SWT.RADIO);
		rdbtnAllShipments.setText("All_Shipments");
		rdbtnAllShipments.setLayoutData(gridData14);
		rdbtnAllShipments.setSelection(true);
		rdbtnAllShipments.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
			}
		});

		rdbtnAllShipments.setData("name", "rdbtnAllShipments");
		rdbtnAllShipments.setData("yrc:customType", DISPLAY_TEXT_THEME);
		rdbtnStoreTransfers = new Button(pnlSearchFor, SWT.RADIO);
		rdbtnStoreTransfers.setText("Store_Transfers");
		rdbtnStoreTransfers.setLayoutData(gridData13);
		rdbtnStoreTransfers.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				selectStoreTransfer();
			}
		});

		rdbtnStoreTransfers.setData("name", "rdbtnStoreTransfers");
		rdbtnStoreTransfers.setData("yrc:customType", DISPLAY_TEXT_THEME);
		// The store field and its lookup button start disabled, and only selectStoreTransfer
		// enables them.
		txtStoreTransfers = new Text(pnlSearchFor, SWT.BORDER);
		txtStoreTransfers.setEnabled(false);
		txtStoreTransfers.setLayoutData(gridData8);
		btnStoreTransfers = new Button(pnlSearchFor, SWT.NONE);
		btnStoreTransfers.setLayoutData(gdForLookup);
		btnStoreTransfers.setData("name", "lblStoreTransfers");
		btnStoreTransfers.setEnabled(false);
		btnStoreTransfers.setImage(new Image(Display.getCurrent(), getClass()
				.getResourceAsStream("/icons/lookup.gif")));
		btnStoreTransfers.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The store lookup composite is parented on pnlRoot and shown in a 750 by 500
				// dialog titled by the STORELKPTITLE key.
				SOPStoreLookup storeLookup = new SOPStoreLookup(pnlRoot,
						SWT.NONE);
				YRCDialog dlgBox = new YRCDialog(storeLookup, 750, 500,
						"STORELKPTITLE", "");
				dlgBox.open();
				dlgBox.close();
				// Reads the selection after the modal dialog returns. The code sets the text from
				// the OrganizationCode attribute of the picked organization.
				Element eleStoreOrg = storeLookup.getElemSelectedOrganization();
				txtStoreTransfers.setText(YRCXmlUtils.getAttribute(
						eleStoreOrg, "OrganizationCode"));
			}
		});
		rdbtnVendorShipments = new Button(pnlSearchFor, SWT.RADIO);
		rdbtnVendorShipments.setText("Vendor");
		rdbtnVendorShipments.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				selectVendor();
			}
		});
		rdbtnVendorShipments.setData("yrc:customType", DISPLAY_TEXT_THEME);
		rdbtnVendorShipments.setData("name", "rdbtnVendorShipments");
		// The vendor field and its search button start disabled, and only selectVendor enables
		// them.
		txtVendor = new Text(pnlSearchFor, SWT.BORDER);
		txtVendor.setEnabled(false);
		txtVendor.setLayoutData(gridData18);

		txtVendor.setData("name", "txtVendor");
		lblVendorShipments = new Button(pnlSearchFor, SWT.NONE);
		lblVendorShipments.setLayoutData(gdForLookup);
		lblVendorShipments.setEnabled(false);
		lblVendorShipments.setImage(new Image(Display.getCurrent(), getClass()
				.getResourceAsStream("/icons/search.gif")));
		lblVendorShipments.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Same pattern as the store lookup: a 750 by 500 dialog titled by VENDORLKPTITLE,
				// wrapped around a lookup parented on pnlRoot.
				SOPVendorLookup vendorLookup = new SOPVendorLookup(pnlRoot,
						SWT.NONE);
				YRCDialog dialog = new YRCDialog(vendorLookup, 750, 500,
						"VENDORLKPTITLE", "");
				dialog.open();
				// Reads the vendor the lookup selected and copies its SellerOrganizationCode into
				// the text field.
				Element eleSelectedVendor = vendorLookup
						.getElemSelectedVendor();
				txtVendor.setText(YRCXmlUtils.getAttribute(eleSelectedVendor,
						"SellerOrganizationCode"));
			}
		});
		lblVendorShipments.setData("name", "lblVendorShipments");

		rdbtnReplenishmentDC = new Button(pnlSearchFor, SWT.RADIO);
		rdbtnReplenishmentDC.setText("Replenishment_DC");
		rdbtnReplenishmentDC.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				selectDC();
			}
		});
		rdbtnReplenishmentDC.setData("name", "rdbtnReplenishmentDC");
		rdbtnReplenishmentDC.setData("yrc:customType", DISPLAY_TEXT_THEME);
		// READ_ONLY limits the DC to the bound list entries. The combo starts disabled until
		// selectDC enables it.
		cmbReplenishmentDC = new Combo(pnlSearchFor, SWT.READ_ONLY);
		cmbReplenishmentDC.setEnabled(false);
		cmbReplenishmentDC.setLayoutData(gridData19);
		cmbReplenishmentDC.setData("name", "cmbReplenishmentDC");

	}

	/**
	 * Runs from the DC radio's listener and from doResetAction. Example: checking DC after All
	 * Shipments flips isDcChosen from false to true, enables the combo, disables the store and
	 * vendor inputs, and asks the behavior for the organization list. Checking Vendor next fires
	 * this again, so the flag goes back to false and the combo is put on entry 0 and disabled.
	 */
	protected void selectDC() {
		// SWT sends a selection event both to the radio being checked and to the one being
		// unchecked, so flipping the flag on every event keeps it equal to the radio's state. The
		// flag would drift if this were called from anywhere but those events and the reset.
		isDcChosen = !isDcChosen;
		if (isDcChosen) {
			cmbReplenishmentDC.setEnabled(true);
			btnStoreTransfers.setEnabled(false);
			lblVendorShipments.setEnabled(false);
			txtStoreTransfers.setEnabled(false);
			txtVendor.setEnabled(false);
			lblVendorShipments.setEnabled(false);
			// The DC list is fetched each time this option is chosen, not once at start-up. The
			// combo's list binding reads the organization list output this call produces.
			myBehavior.callGetOrganizationListApi();
		} else {
			// Leaving the DC option puts the combo back on its first entry, so a DC picked earlier
			// does not stay bound to ShipNode once the combo is disabled.
			cmbReplenishmentDC.select(0);
			cmbReplenishmentDC.setEnabled(false);
		}
	}

	/**
	 * On check, only the vendor controls are enabled, and the store field and DC combo are
	 * disabled here. Their own toggles clear or reset them when their radios are unchecked.
	 */
	protected void selectVendor() {
		// Toggles for the same reason as selectDC: the radio fires on both check and uncheck.
		// Unchecking clears the vendor code so it is not sent with a search of another kind.
		isVendorShipments = !isVendorShipments;
		if (!isVendorShipments) {
			txtVendor.setEnabled(false);
			lblVendorShipments.setEnabled(false);
			txtVendor.setText("");
		} else {
			txtVendor.setEnabled(true);
			lblVendorShipments.setEnabled(true);
			txtStoreTransfers.setEnabled(false);
			cmbReplenishmentDC.setEnabled(false);
		}
	}

	/**
	 * On check, the store field and lookup button are enabled, and the vendor field, vendor button
	 * and DC combo are disabled. On uncheck, the vendor button is disabled along with the store
	 * controls.
	 */
	protected void selectStoreTransfer() {
		// Toggles on both the check and uncheck events of the radio. Unchecking clears the store
		// code so it does not leak into a later search.
		isStoreTransfers = !isStoreTransfers;
		if (!isStoreTransfers) {
			txtStoreTransfers.setText("");
			txtStoreTransfers.setEnabled(false);
			btnStoreTransfers.setEnabled(false);
			lblVendorShipments.setEnabled(false);
		} else {
			txtStoreTransfers.setEnabled(true);
			btnStoreTransfers.setEnabled(true);
			lblVendorShipments.setEnabled(false); 
			txtVendor.setEnabled(false);
			cmbReplenishmentDC.setEnabled(false);
		}
	}

	protected void selectAllShipments() {
		allShipments = !allShipments;
	}

	private void createPnlExpectedBtw() {
		// Six-column grid. The label and Today_Before each span all six cells. Between, the from
		// date, its calendar, the to date and its calendar share one row of five cells, and the
		// date fields are 70 pixels wide.
		GridData gridData21 = new org.eclipse.swt.layout.GridData();
		gridData21.widthHint = 70;
		GridData gridData20 = new org.eclipse.swt.layout.GridData();
		gridData20.widthHint = 70;
		GridData gridData16 = new org.eclipse.swt.layout.GridData();
		gridData16.horizontalSpan = 6; 
		GridData gridData15 = new org.eclipse.swt.layout.GridData();
		gridData15.horizontalSpan = 6;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 6;
		GridData gridData4 = new org.eclipse.swt.layout.GridData();
		gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData4.grabExcessHorizontalSpace = false;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.verticalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		pnlExpectedBtw = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlExpectedBtw.setLayoutData(gridData4);
		pnlExpectedBtw.setLayout(gridLayout2);
		pnlExpectedBtw.setData("name", "pnlExpectedBtw");

		lblExpectedBtw = new Label(pnlExpectedBtw, SWT.NONE);
		lblExpectedBtw.setText("Expected_Btw");
		lblExpectedBtw.setLayoutData(gridData15);
		lblExpectedBtw.setData("name", "lblExpectedBtw");
		rdbtnDay = new Button(pnlExpectedBtw, SWT.RADIO);
		rdbtnDay.setText("Today_Before");
		rdbtnDay.setLayoutData(gridData16);
		rdbtnDay.setData("name", "rdbtnDay");
		rdbtnDay.setData("yrc:customType", DISPLAY_TEXT_THEME);

		// Today_Before starts checked and isbetween starts false, so the first check of Between
		// flips isbetween to true.
		rdbtnDay.setSelection(true);
		rdbtnDay.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {

			}

			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});
		rdbtnBtw = new Button(pnlExpectedBtw, SWT.RADIO);
		rdbtnBtw.setText("Between");

		rdbtnBtw.setData("name", "rdbtnBtw");
		rdbtnBtw.setData("yrc:customType", DISPLAY_TEXT_THEME);

		// Between's listener fires when Between is checked, and again when Today_Before takes the
		// check from it, which keeps isbetween in step.
		rdbtnBtw.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				selectBetween();
			}
		});

		// Both date fields and both calendar buttons start disabled, and only selectBetween
		// enables them.
		txtFromDate = new Text(pnlExpectedBtw, SWT.BORDER);
		txtFromDate.setEnabled(false);
		txtFromDate.setLayoutData(gridData20);
		txtFromDate.setData("name", "txtFromDate");

		btnCalendarFromDate = new Button(pnlExpectedBtw, SWT.NONE);
		btnCalendarFromDate.setLayoutData(gdForLookup);
		btnCalendarFromDate.setEnabled(false);
		btnCalendarFromDate.setImage(new Image(Display.getCurrent(), getClass()
				.getResourceAsStream("/icons/calendar.gif")));
		btnCalendarFromDate.setData("name", "lblCalendarFromDate");
		btnCalendarFromDate.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The calendar is handed the text field it fills.
				YRCPlatformUI.showCalendar(txtFromDate);
			}
		});
		txtToDate = new Text(pnlExpectedBtw, SWT.BORDER);
		txtToDate.setEnabled(false);
		txtToDate.setLayoutData(gridData21);
		txtToDate.setData("name", "txtToDate");

		btnCalendarToDate = new Button(pnlExpectedBtw, SWT.NONE);
		btnCalendarToDate.setLayoutData(gdForLookup);
		btnCalendarToDate.setEnabled(false);
		btnCalendarToDate.setImage(new Image(Display.getCurrent(), getClass()
				.getResourceAsStream("/icons/calendar.gif")));
		btnCalendarToDate.setData("name", "lblCalendarToDate");
		btnCalendarToDate.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.showCalendar(txtToDate);
			}
		});

		lblExpectedBtw.setData("yrc:customType", HEADER_LABEL_THEME);
	}

	/**
	 * Example: checking Between flips isbetween to true and enables both dates and both calendars.
	 * Checking Today_Before again flips it back, empties both dates and disables them, so
	 * doSearchAction then passes true with blank dates.
	 */
	protected void selectBetween() {
		// Toggles on both check and uncheck events. Leaving Between clears both dates, so a date
		// range is only sent while Between is chosen.
		isbetween = !isbetween;
		if (!isbetween) {
			txtToDate.setText("");
			txtFromDate.setText("");
			txtToDate.setEnabled(false);
			txtFromDate.setEnabled(false);
			btnCalendarFromDate.setEnabled(false);
			btnCalendarToDate.setEnabled(false);
		} else {
			txtToDate.setEnabled(true);
			txtFromDate.setEnabled(true);
			btnCalendarToDate.setEnabled(true);
			btnCalendarFromDate.setEnabled(true);
		}
	}

	protected void selectAll() {
		todayOrBefore = !todayOrBefore;
	}

	private void createPnlContaining() {
		// Three-column grid. The first row is a label across three cells, followed by the query
		// type combo, item field and lookup button. Then comes the Shipment_No label across three
		// cells, followed by its query type combo and the shipment number field, which leaves the
		// last cell of that row empty.
		GridData gridData22 = new org.eclipse.swt.layout.GridData();
		gridData22.widthHint = 70;
		gridData22.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData22.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData17 = new org.eclipse.swt.layout.GridData();
		gridData17.horizontalSpan = 3;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 3;
		GridData gridData5 = new org.eclipse.swt.layout.GridData();
		gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.grabExcessVerticalSpace = false;
		gridData5.verticalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		pnlContaining = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlContaining.setLayoutData(gridData5);
		pnlContaining.setLayout(gridLayout3);
		pnlContaining.setData("name", "pnlContaining");

		lblContaining = new Label(pnlContaining, SWT.NONE);
		lblContaining.setText("lbl_Containing_ItemID");
		lblContaining.setLayoutData(gridData17);
		lblContaining.setData("name", "lblContaining");
		
		GridData gridData102 = new org.eclipse.swt.layout.GridData();
		gridData102.horizontalSpan = 1;
		gridData102.grabExcessHorizontalSpace = false;
		gridData102.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// Each query type combo sits in the cell before the value it qualifies and is read-only,
		// so only listed query types can be chosen.
		cmbQueryTypeItemID = new Combo(pnlContaining, SWT.READ_ONLY);
		cmbQueryTypeItemID.setData("name", "cmbQueryTypeItemID");
		cmbQueryTypeItemID.setLayoutData(gridData102);
		
		txtItemID = new Text(pnlContaining, SWT.BORDER);
		txtItemID.setLayoutData(gridData22);
		txtItemID.setData("name", "txtItemID");
		
		
		btnItemIdLookUp = new Button(pnlContaining, SWT.NONE);
		// The item lookup button shares the 20 by 20 layout data with the other lookup and
		// calendar buttons.
		btnItemIdLookUp.setLayoutData(gdForLookup);
		btnItemIdLookUp.setImage(new Image(Display.getCurrent(), getClass()
				.getResourceAsStream("/icons/lookup.gif")));
		btnItemIdLookUp.setData("name", "lblItemIdLookUp");
		btnItemIdLookUp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The item search runs in a new top-level Shell. The chosen item's ID is copied
				// into the item field after the dialog closes.
				SOPInventorySearchWizard itemSearchList = new SOPInventorySearchWizard(
						"com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard",
						new Shell(Display.getDefault()), true, 0);

				// A 750 by 500 dialog titled by ITMLKPTITLE wraps the inventory search wizard.
				YRCDialog dialog = new YRCDialog(itemSearchList, 750, 500,
						"ITMLKPTITLE", "");
				dialog.open();
				dialog.close();
				Element eleSelectedItem = itemSearchList
						.getElemSelectedItem();
				txtItemID.setText(YRCXmlUtils.getAttribute(eleSelectedItem,
						"ItemID"));
			}
		});
		lblContaining.setData("yrc:customType", HEADER_LABEL_THEME);

		GridData gridData10 = new org.eclipse.swt.layout.GridData();
		gridData10.horizontalSpan = 3;
		GridData gridData18 = new org.eclipse.swt.layout.GridData();
		gridData18.widthHint = 70;
		
		lblSearchInst4 = new Label(pnlContaining, SWT.NONE);
		lblSearchInst4.setData("name", "label6");
		lblSearchInst4.setText("Shipment_No");
		lblSearchInst4.setLayoutData(gridData10);
		lblSearchInst4.setData("yrc:customType", HEADER_LABEL_THEME);
		
		GridData gridData101 = new org.eclipse.swt.layout.GridData();
		gridData101.horizontalSpan = 1;
		gridData101.grabExcessHorizontalSpace = false;
		gridData101.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmbQueryTypeShipNo = new Combo(pnlContaining, SWT.READ_ONLY);
		cmbQueryTypeShipNo.setData("name", "cmbQueryTypeItemID");
		cmbQueryTypeShipNo.setLayoutData(gridData101);
		
		
		// Shipment number field, 70 pixels wide like the item field.
		txtShipNo = new Text(pnlContaining, SWT.BORDER);
		txtShipNo.setData("name", "txtShipNo");
		txtShipNo.setLayoutData(gridData18);
		
	}

	private void createPnlButtonSearch() {
		// Two-column row. Search sits at the start of column one, and Reset is right-aligned in
		// column two, which grabs the spare width.
		GridData gridData23 = new org.eclipse.swt.layout.GridData();
		gridData23.horizontalAlignment = GridData.END;
		gridData23.grabExcessHorizontalSpace = true;
		gridData23.horizontalSpan = 1;
		gridData23.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 2;
		GridData gridData11 = new org.eclipse.swt.layout.GridData();
		gridData11.horizontalAlignment = GridData.BEGINNING;
		gridData11.grabExcessHorizontalSpace = false;
		gridData11.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData6 = new org.eclipse.swt.layout.GridData();
		gridData6.horizontalAlignment = GridData.END;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.horizontalSpan = 3;
		gridData6.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		// getRootPanel returns pnlRoot, which must already exist when this method runs.
		pnlButtonSearch = new Composite(getRootPanel(), SWT.NONE);
		pnlButtonSearch.setLayoutData(gridData6);
		pnlButtonSearch.setLayout(gridLayout6);

		btnSearch = new Button(pnlButtonSearch, SWT.NONE);
		btnSearch.setText("RCV_PrintWS_Search");
		btnSearch.setLayoutData(gridData11);
		pnlButtonSearch.setData("name", "pnlButtonSearch");
		pnlButtonSearch.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnReset = new Button(pnlButtonSearch, SWT.NONE);
		btnReset.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnReset.setText("USRSEC_MU1_btnReset");
		btnReset.setLayoutData(gridData23);

		btnReset.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				((SOPRCVPrintShipmentReceiptWizardBehavior) getWizardBehavior())
						.setStatusMessageKey("");
				YRCPlatformUI.fireAction(SOPPrintShipmentWSReset.ACTION_ID);
			}
		});

		btnSearch.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnSearch.setData("name", "btnSearch");
		btnSearch.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnSearch.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				// Fires the same Search action ID that btnSearch's binding names.
				YRCPlatformUI.fireAction(SOPPrintShipmentWSSearch.ACTION_ID);
			}

			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});
	}

	/**
	 * Checks the behavior's error state before any criteria are applied, so nothing is sent while
	 * the form has errors.
	 */
	public void doSearchAction() {
		if (myBehavior.hasError()) {
			myBehavior.showError();
		} else {
			// Later calls overwrite earlier ones. Only one radio in the group can be checked, so
			// at most one flag is true. All Shipments sends an empty type, store transfers and DC
			// replenishment both map to the transfer type, and vendor maps to the order type.
			if (rdbtnAllShipments.getSelection()) {
				myBehavior.setDocumentType("");
			}
			if (isStoreTransfers)
				myBehavior.setDocumentType(DOCUMENT_TYPE_TO);
			if (isDcChosen)
				myBehavior.setDocumentType(DOCUMENT_TYPE_TO);
			// Example: with Vendor checked, All Shipments is unchecked and only isVendorShipments
			// is true, so DOCUMENT_TYPE_PO is the one value set before the search.
			if (isVendorShipments)
				myBehavior.setDocumentType(DOCUMENT_TYPE_PO);
			// Passes true while Today/Before is checked, false while Between is checked.
			myBehavior.callGetShipmentListApi(rdbtnDay.getSelection());
		}
	}

	private void createTblExpctdReceiptFrShipments() {
		// Columns are built in the order the column bindings index them. Their widths are 150,
		// 180, 100, 100, 100 and 150 pixels, and ETA is right-aligned.
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;
		tblExpctdReceiptFrShipments = new Table(pnlSearchResults,
				SWT.FULL_SELECTION);
		tblExpctdReceiptFrShipments.setHeaderVisible(true);
		tblExpctdReceiptFrShipments.setLayoutData(gridData9);
		tblExpctdReceiptFrShipments.setLinesVisible(true);

		TableColumn clmBolNo = new TableColumn(tblExpctdReceiptFrShipments,
				SWT.NONE);
		clmBolNo.setWidth(150);
		clmBolNo.setResizable(true);
		TableColumn clmShipmentNo = new TableColumn(
				tblExpctdReceiptFrShipments, SWT.NONE);
		clmShipmentNo.setWidth(180);
		clmShipmentNo.setResizable(true);

		TableColumn clmETA = new TableColumn(tblExpctdReceiptFrShipments,
				SWT.RIGHT);
		clmETA.setWidth(100);
		clmETA.setResizable(true);

		TableColumn clmSCAC = new TableColumn(tblExpctdReceiptFrShipments,
				SWT.NONE);
		clmSCAC.setWidth(100);
		clmSCAC.setResizable(true);
		TableColumn clmShipFrom = new TableColumn(
				tblExpctdReceiptFrShipments, SWT.NONE);
		clmShipFrom.setWidth(100);
		clmShipFrom.setResizable(true);

		TableColumn clmType = new TableColumn(tblExpctdReceiptFrShipments,
				SWT.NONE);
		clmType.setWidth(150);
		clmType.setResizable(true);

		tblExpctdReceiptFrShipments
				.addSelectionListener(new SelectionAdapter() {

					public void widgetSelected(SelectionEvent e) {
						// The row's data is the shipment element the table binding stored for that
						// row. The field is static, so every instance of this page shares the last
						// shipment picked.
						eleSelectedShipment = (Element) e.item.getData();
						shipmentNumber = YRCXmlUtils.getAttribute(
								eleSelectedShipment, "ShipmentNo");
						// The behavior gets the same element, so its model and this page refer to
						// one row.
						myBehavior.setModelShipment(eleSelectedShipment);
					}
				});

	}

	/**
	 * doPrintAction and the Reset listener call into the value given here, so it has to be set
	 * before those run. doPreviousAction acts only when the value is a
	 * SOPRCVPrintShipmentReceiptWizardBehavior.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public SOPRCVSearchShipmentReceiptBehavior getPageBehavior() {
		return myBehavior;

	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This page supplies no panel holder, so callers get null.
	 */
	public IYRCPanelHolder getPanelHolder() {

		return null;
	}

	public String getHelpId() {
		return "";
	}

	/**
	 * doResetAction leaves the static element in place, so after a reset this can still return the
	 * last row while shipmentNumber is empty.
	 */
	public Element getSelectedShipment() {
		return eleSelectedShipment;
	}

	/**
	 * Example: with Between and Vendor checked, the radios and text fields are reset first, but
	 * isbetween and isVendorShipments are still true. selectBetween and selectVendor therefore
	 * each run once, flip those flags to false, and disable the dates, the calendars, the vendor
	 * field and its button.
	 */
	public void doResetAction() {
		rdbtnAllShipments.setSelection(true);
		rdbtnReplenishmentDC.setSelection(false);
		rdbtnStoreTransfers.setSelection(false);
		rdbtnVendorShipments.setSelection(false);
		rdbtnDay.setSelection(true);
		rdbtnBtw.setSelection(false);
		txtFromDate.setText("");
		txtToDate.setText("");
		txtItemID.setText("");
		txtStoreTransfers.setText("");
		txtVendor.setText("");
		// setSelection on a radio raises no selection event, so the flags are not updated by the
		// calls above. Each flag still set is run through its toggle method once, which clears it
		// and disables the fields it controls.
		if (isbetween)
			selectBetween();
		if (isDcChosen)
			selectDC();
		if (isStoreTransfers)
			selectStoreTransfer();
		if (isVendorShipments)
			selectVendor();

		// Clears the selected shipment number as well as the search model, so Print fails until a
		// new row is picked.
		myBehavior.setSearchModelNull();

		shipmentNumber = "";

	}

	public void setTableFocus() {
		// Always picks the first row. The table must hold at least one row, since an empty table
		// has selection index -1 and getItem would throw.
		tblExpctdReceiptFrShipments.setSelection(0);
		tblExpctdReceiptFrShipments.setFocus();
		// In SWT, setSelection raises no selection event, so the table listener does not run and
		// the steps below repeat its work.
		TableItem item = tblExpctdReceiptFrShipments
				.getItem(tblExpctdReceiptFrShipments.getSelectionIndex());
		// Keeps the page field, the shipment number and the behavior's model in step, the same way
		// a click on a row does.
		eleSelectedShipment = (Element) item.getData();
		shipmentNumber = YRCXmlUtils.getAttribute(eleSelectedShipment,
				"ShipmentNo");
		myBehavior.setModelShipment(eleSelectedShipment);
	}

}
