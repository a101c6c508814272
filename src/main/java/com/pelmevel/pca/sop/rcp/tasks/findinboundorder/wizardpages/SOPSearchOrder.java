/*
 * Builds a screen for finding inbound orders: search criteria, a button bar with a show/hide
 * toggle, and a results table. The criteria are a source type chosen by radio buttons (with store,
 * vendor or DC inputs), item ID and order number fields with query-type combos, and a
 * requested-delivery date choice. The constructor first builds every widget, then attaches binding
 * definitions to them by key, and only then creates SOPSearchOrderBehavior; the page calls that
 * behavior to run order-list queries, load the DC list, report errors and print a chosen row.
 * Selection listeners on the radio buttons flip boolean flags, and setDocType turns those flags
 * into a document type before each search or "more results" call. Picking a result row records its
 * element and OrderHeaderKey and fires the proceed action, and doProceedAction opens the detail
 * editor for that key.
 */
package com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.actions.SOPFindOrderProceedAction;
import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.actions.SOPFindOrderResetAction;
import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.actions.SOPFindOrderSearchAction;
import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizards.SOPFindOrderWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPStoreLookup;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPVendorLookup;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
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
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Page composite that also implements IYRCComposite, so it can report its form ID, root panel and
 * page and wizard behaviors.
 */
public class SOPSearchOrder extends Composite implements IYRCComposite {

	private static final String HEADER_LABEL_THEME = "HeaderLabel";
	private static final String PANEL_BLUE_BG_THEME = "TaskComposite";
	private static final String SEARCH_PANEL_HEADER_TITLE = "RCV_PO_SO_Panel_Header_Title";
	private static final String SEARCH_RESULT_PANEL_HEADER_TITLE = "RCV_PO_SO_Result_Panel_Header_Title";
	private static final String DISPLAY_TEXT_THEME = "DisplayText";
	/**
	 * Document type that setDocType passes to the behavior when the vendor radio flag is set.
	 */
	private static final String DOCUMENT_TYPE_PO = "0005";
	/**
	 * Document type that setDocType passes when the store-transfer or replenishment-DC flag is
	 * set.
	 */
	private static final String DOCUMENT_TYPE_TO = "0006";
	/**
	 * Form identifier handed to the page behavior at construction and returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizardpages.SOPSearchOrder";

	private Composite pnlRoot = null;
	private Composite pnlSearchCriteria = null;
	private Composite pnlSearchResults = null;
	private Composite pnlButtonHolder = null;
	private Composite pnlSearchFor = null;
	private Composite pnlExpectedBtw = null;
	private Composite pnlContaining = null;
	private Composite pnlButtonSearch = null;
	private Button btnSearch = null;
	private Table tblExpctdReceiptFrShipments = null;
	private Label lblSearchFor = null;
	private Button rdbtnStoreTransfers = null;
	private Button rdbtnAllOrders = null;
	private Text txtStoreTransfers = null;
	private Button btnStoreTransfers = null;
	private Button rdbtnVendorShipments = null;
	private Text txtVendor = null;
	private Button btnVendorShipments = null;
	private Button rdbtnReplenishmentDC = null;
	private Combo cmbReplenishmentDC = null;
	private Label lblExpectedBtw = null;
	private Label lblContaining = null;
	private Button rdbtnDay = null;
	private Button rdbtnBtw = null;
	private Button btnViewDetails = null;
	private Text txtFromDate = null;
	private Button btnCalendarFromDate = null;
	private Text txtToDate = null;
	private Button btnCalendarToDate = null;
	private Text txtItemID = null;
	private Button lblItemIdLookUp = null;
	/**
	 * Page behavior created at the end of the constructor; any code that runs before that point
	 * cannot use it.
	 */
	private SOPSearchOrderBehavior myBehavior;
	/**
	 * Wizard behavior injected by setWizBehavior; the reset button listener casts it to
	 * SOPFindOrderWizardBehavior, so it must be set before reset is clicked.
	 */
	private YRCWizardBehavior wizBehavior;
	private boolean todayOrBefore = true;
	private boolean allOrders = true;
	/**
	 * The four flags isDcChosen, isStoreTransfers, isVendorShipments and isbetween are flipped by
	 * the select* methods on every selection event. Their radio buttons share a parent, and SWT
	 * sends an event both to the radio that gains selection and to the one that loses it, so each
	 * flag ends up tracking whether its radio is checked.
	 */
	private boolean isDcChosen = false;
	private boolean isStoreTransfers = false;
	private boolean isVendorShipments = false;
	private boolean isbetween = false;
	/**
	 * Row element most recently chosen in the results table, returned by getSelected.
	 */
	private Element eleSelected = null;
	/**
	 * OrderHeaderKey of the chosen row; doProceedAction checks it before opening the detail
	 * editor, and reset sets it to an empty string.
	 */
	public String selectedOrderHeaderKey = null;
	private Button btnReset = null;
	private Composite pnlButtons;
	private Button btnShowHideCrit;
	private Composite pnlLeft;
	/**
	 * True while the criteria panel is shown; showHideSearchCriteria reads it to decide which way
	 * to toggle.
	 */
	private boolean showCriteria = true;
	private Composite tblButtonHolder;
	private Button btnMoreResults;
	public boolean moreResultsNeeded;
	private Combo cmbQueryTypeItemID;
	private Label lblSearchInst4;
	private Combo cmbQueryTypeOrderNo;
	private Text txtOrderNo;

	/**
	 * Order matters: setBindingForComponents dereferences widgets that initialize creates, and the
	 * behavior is built only after every widget carries its binding data.
	 */
	public SOPSearchOrder(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new SOPSearchOrderBehavior(this, FORM_ID);
	}

	/**
	 * Attaches binding definitions to widgets under fixed data keys. Text and combo targets write
	 * into the ShipmentSearchList model, and the table reads its rows from OrderSearchList.
	 */
	private void setBindingForComponents() {

		YRCTextBindingData textBindingData = new YRCTextBindingData();

		// txtStoreTransfers and cmbReplenishmentDC both target Order/@ShipNode, so the store code
		// and the DC code feed the same search attribute.
		textBindingData
				.setTargetBinding("ShipmentSearchList:Order/@ShipNode");
		textBindingData.setName("txtStoreTransfers");
		txtStoreTransfers.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData
				.setTargetBinding("ShipmentSearchList:Order//@OrderNo");
		textBindingData.setName("txtOrderNo");
		txtOrderNo.setData("YRCTextBindingDefination", textBindingData);

		// Both query-type combos take their options from the same Query:QueryTypeList path, with
		// QueryType as the code and QueryTypeDesc as the label. Bundle-driven means the labels are
		// resolved as resource keys.
		YRCComboBindingData cbdQueryTypeListShipNo = new YRCComboBindingData();
		cbdQueryTypeListShipNo.setName("cmbQueryTypeOrderNo");
		cbdQueryTypeListShipNo
				.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cbdQueryTypeListShipNo.setCodeBinding("QueryType");
		cbdQueryTypeListShipNo.setDescriptionBinding("QueryTypeDesc");
		cbdQueryTypeListShipNo
				.setTargetBinding("ShipmentSearchList:Order//@OrderNoQryType");
		cbdQueryTypeListShipNo.setBundleDriven(true);
		cmbQueryTypeOrderNo.setData("YRCComboBindingDefination",
				cbdQueryTypeListShipNo);

		textBindingData = new YRCTextBindingData();
		textBindingData
				.setTargetBinding("ShipmentSearchList:Order/@SellerOrganizationCode");
		textBindingData.setName("txtVendor");
		txtVendor.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData
				.setTargetBinding("ShipmentSearchList:Order/OrderLine/Item/@ItemID");
		textBindingData.setName("txtVendor");
		txtItemID.setData("YRCTextBindingDefination", textBindingData);

		YRCComboBindingData cbdQueryTypeList = new YRCComboBindingData();
		cbdQueryTypeList.setName("cmbQueryTypeItemID");
		cbdQueryTypeList
				.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cbdQueryTypeList.setCodeBinding("QueryType");
		cbdQueryTypeList.setDescriptionBinding("QueryTypeDesc");
		cbdQueryTypeList
				.setTargetBinding("ShipmentSearchList:Order/OrderLine/Item/@ItemIDQryType");

		cbdQueryTypeList.setBundleDriven(true);
		cmbQueryTypeItemID.setData("YRCComboBindingDefination",
				cbdQueryTypeList);

		// The date fields bind the same path as both source and target, so model values are shown
		// in the text and edits are written back to the same attribute.
		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("ShipmentSearchList:Order/@FromReqDeliveryDate");
		textBindingData
				.setTargetBinding("ShipmentSearchList:Order/@FromReqDeliveryDate");
		textBindingData.setName("txtFromDate");
		txtFromDate.setData("YRCTextBindingDefination", textBindingData);
		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("ShipmentSearchList:Order/@ToReqDeliveryDate");
		textBindingData
				.setTargetBinding("ShipmentSearchList:Order/@ToReqDeliveryDate");
		textBindingData.setName("txtToDate");
		txtToDate.setData("YRCTextBindingDefination", textBindingData);
		// The DC combo lists the Node elements of the organization-list output, shows @Description
		// and stores @NodeOrgCode. selectDC asks the behavior for this list when the DC radio is
		// checked.
		YRCComboBindingData comboBindingData = new YRCComboBindingData();
		comboBindingData
				.setListBinding("GetOrganizationList_Output:/OrganizationList/Organization/Node");
		comboBindingData.setDescriptionBinding("@Description");
		comboBindingData.setCodeBinding("@NodeOrgCode");
		comboBindingData.setTargetBinding("ShipmentSearchList:Order/@ShipNode");
		comboBindingData.setLocalized(true);
		comboBindingData.setName("cmbReplenishmentDC");
		cmbReplenishmentDC.setData("YRCComboBindingDefination", comboBindingData);

		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId(SOPFindOrderSearchAction.ACTION_ID);
		buttonBindingData.setName("btnSearch");
		btnSearch.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId(SOPFindOrderResetAction.ACTION_ID);
		buttonBindingData.setName("btnReset");
		btnReset.setData("YRCButtonBindingDefination", buttonBindingData);

		// bind the table
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		tableBindingData.setFilterReqd(true);
		// The array is sized by the table's column count, which is five because
		// createTblExpctdReceiptFrShipments adds five columns before this runs. clm[0] to clm[4]
		// must stay in that column order: order number, ETA, SCAC, ship-from, status.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblExpctdReceiptFrShipments
				.getColumnCount()];
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@OrderNo");
		clm[0].setColumnBinding("RCV_PO_Search_OrderNo");
		clm[0].setSortReqd(true);
		clm[0].setName("OrderNo");
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("@ReqDeliveryDate");
		clm[1].setColumnBinding("RCV_PO_Search_ETA");
		clm[1].setSortReqd(true);
		clm[1].setName("clmETA");
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@SCAC");
		clm[2].setColumnBinding("RCV_PO_Search_SCAC");
		clm[2].setSortReqd(true);
		clm[2].setName("clmSCAC");
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@SellerOrganizationCode");
		clm[3].setColumnBinding("RCV_PO_Search_ShipFrom");
		clm[3].setSortReqd(true);
		clm[3].setName("clmShipFrom");
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@Status");
		clm[4].setColumnBinding("PO_Status");
		clm[4].setSortReqd(true);
		clm[4].setName("clmStatus");

		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData.setSortRequired(true);
		tableBindingData.setSourceBinding("OrderSearchList:OrderList/Order");
		tableBindingData.setName("tblExpctdReceiptFrShipments");
		tblExpctdReceiptFrShipments.setData("YRCTableBindingDefination",
				tableBindingData);
	}

	/**
	 * FillLayout makes the single root panel fill this composite; the 800x600 size only sets an
	 * initial size.
	 */
	private void initialize() {
		setLayout(new FillLayout());
		createPnlRoot();
		setSize(new Point(800, 600));
	}

	/**
	 * Children of the single-column GridLayout stack in creation order: criteria, button bar,
	 * results. createButtonComposite must run before createLeftPanel and createRightPanel, which
	 * parent their widgets on pnlButtons. createRightPanel creates btnSearch and btnReset, which
	 * the show/hide methods use.
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", PANEL_BLUE_BG_THEME);

		createPnlSearchCriteria();
		createButtonComposite();
		createLeftPanel();
		createRightPanel();
		createPnlSearchResults();

	}



	/**
	 * Builds the holder for the "more results" button. It is created before the table, so it sits
	 * above the table in the results panel.
	 */
	private void createTableButtonHolder() {

		GridData gridData33 = new org.eclipse.swt.layout.GridData();
		gridData33.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		gridData33.grabExcessHorizontalSpace = false;
		gridData33.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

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

		tblButtonHolder = new Composite(pnlSearchResults, SWT.NONE);
		tblButtonHolder.setLayout(gridLayout10);
		tblButtonHolder.setLayoutData(gridData64);
		tblButtonHolder.setEnabled(true);
		tblButtonHolder.setData("name", "audit_table_button_holder");

		btnMoreResults = new Button(tblButtonHolder, SWT.NONE);
		btnMoreResults.setData("name", "btnNext");
		btnMoreResults.setText("SOP_IA_Btn_More");
		btnMoreResults.setLayoutData(gridData33);
		// Starts disabled; enableNext and disableNext switch it, and doResetAction disables it
		// again.
		btnMoreResults.setEnabled(false);
		btnMoreResults.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				// Same sequence as doSearchAction, but calls the "more" variant of the order-list
				// query. The today-or-before radio state is passed as a flag.
				setDocType();
				myBehavior.callgetOrderListApiMore(rdbtnDay.getSelection());

			}
		});

	}

	/**
	 * Left cell of the two-column button bar, holding only the show/hide criteria toggle.
	 */
	private void createLeftPanel() {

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

		pnlLeft = new Composite(pnlButtons, SWT.NONE);
		pnlLeft.setLayout(gridLayout3);
		pnlLeft.setLayoutData(gridData18);
		pnlLeft.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		pnlLeft.setData("name", "pnlLeft");

		GridData gridData13 = new GridData();
		gridData13.grabExcessHorizontalSpace = false;
		gridData13.verticalAlignment = GridData.CENTER;
		gridData13.grabExcessVerticalSpace = false;
		gridData13.horizontalAlignment = GridData.BEGINNING;

		btnShowHideCrit = new Button(pnlLeft, SWT.CENTER);
		btnShowHideCrit.setText("ItLkup_Hide_Criteria");
		btnShowHideCrit.setLayoutData(gridData13);
		btnShowHideCrit.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnShowHideCrit.setData("name", "btnShowHideCrit");

		btnShowHideCrit.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				showHideSearchCriteria();
			}
		});

	}

	/**
	 * showCriteria starts true, so the first click hides the criteria and the next one shows them.
	 */
	private void showHideSearchCriteria() {

		if (!showCriteria) {
			showSearchCriteria();
		} else {
			hideSearchCriteria();
		}
	}

	/**
	 * Setting exclude makes GridLayout give the criteria panel no space, in addition to hiding it.
	 * The layout(true, true) call re-lays out all descendants so the results panel grows into the
	 * freed area. Search and Reset are hidden too, because they only apply to the hidden criteria.
	 */
	void hideSearchCriteria() {

		if (showCriteria) {
			showCriteria = false;
		}
		((GridData) pnlSearchCriteria.getLayoutData()).exclude = true;
		pnlSearchCriteria.setVisible(false);
		btnSearch.setVisible(false);
		btnReset.setVisible(false);
		btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Show_Criteria"));

		pnlRoot.layout(true, true);

	}

	/**
	 * Mirror of hideSearchCriteria: puts the panel back into the layout, shows the buttons and
	 * restores the "hide" caption.
	 */
	private void showSearchCriteria() {

		if (!showCriteria) {
			showCriteria = true;
		}

		((GridData) pnlSearchCriteria.getLayoutData()).exclude = false;
		pnlSearchCriteria.setVisible(true);
		btnSearch.setVisible(true);
		btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Hide_Criteria"));
		btnReset.setVisible(true);

		pnlRoot.layout(true, true);

	}

	/**
	 * Two equal-width columns: createLeftPanel fills the first with the toggle, and
	 * createRightPanel fills the second with Search and Reset.
	 */
	private void createButtonComposite() {
		GridLayout btnGL = new GridLayout();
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
	 * Three columns hold, in order, the search-for, containing and requested-between sub-panels,
	 * under a header that spans all three.
	 */
	private void createPnlSearchCriteria() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.CENTER;
		pnlSearchCriteria = new Composite(pnlRoot, SWT.NONE);
		pnlSearchCriteria.setLayoutData(gridData);
		pnlSearchCriteria.setLayout(gridLayout);
		pnlSearchCriteria.setData("name", "pnlSearchCriteria");
		SOPUIUtil.addPanelHeader(pnlSearchCriteria, SEARCH_PANEL_HEADER_TITLE,
				"lblPanelHeader", "", 3);
		createPnlSearchFor();
		createPnlContaining();
		createPnlExpectedBtw();

	}

	/**
	 * Results panel that grabs extra space in both directions, so it takes whatever the criteria
	 * panel leaves.
	 */
	private void createPnlSearchResults() {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 1;
		gridLayout5.marginHeight = 1;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		pnlSearchResults = new Composite(pnlRoot, SWT.NONE);
		pnlSearchResults.setData("name", "pnlSearchResults");
		pnlSearchResults.setLayoutData(gridData1);
		pnlSearchResults.setLayout(gridLayout5);
		SOPUIUtil.addPanelHeader(pnlSearchResults,
				SEARCH_RESULT_PANEL_HEADER_TITLE, "lblPanelHeaderSearchResult",
				"", 1);
		createTableButtonHolder();
		createTblExpctdReceiptFrShipments();
	}

	/**
	 * Three-column grid: the label and All Orders each span a full row. Store Transfers and Vendor
	 * each fill a row as radio, text and lookup button. Replenishment DC fills two cells with its
	 * radio and read-only combo.
	 */
	private void createPnlSearchFor() {
		GridData gridData19 = new GridData();
		gridData19.widthHint = SWT.DEFAULT;
		gridData19.verticalAlignment = GridData.CENTER;
		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.widthHint = 100;
		GridData gridData18 = new GridData();
		gridData18.widthHint = 100;
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.horizontalAlignment = GridData.FILL;
		GridData gridData8 = new GridData();
		gridData8.widthHint = 100;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.horizontalAlignment = GridData.FILL;
		GridData gridData14 = new GridData();
		gridData14.horizontalSpan = 3;
		GridData gridData13 = new GridData();
		gridData13.horizontalSpan = 1;
		GridData gridData12 = new GridData();
		gridData12.horizontalSpan = 3;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 3;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.grabExcessVerticalSpace = false;
		gridData3.verticalAlignment = GridData.BEGINNING;
		pnlSearchFor = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlSearchFor.setLayoutData(gridData3);
		pnlSearchFor.setLayout(gridLayout1);
		pnlSearchFor.setData("name", "pnlSearchFor");
		lblSearchFor = new Label(pnlSearchFor, SWT.NONE);
		lblSearchFor.setText("Search_For");
		lblSearchFor.setLayoutData(gridData12);
		lblSearchFor.setData("yrc:customType", "HeaderLabel");
		lblSearchFor.setData("name", "lblSearchFor");
		rdbtnAllOrders = new Button(pnlSearchFor, SWT.RADIO);
		rdbtnAllOrders.setText("All_Orders");
		rdbtnAllOrders.setLayoutData(gridData14);
		rdbtnAllOrders.setData("name", "rdbtnAllShipments");
		rdbtnAllOrders.setData("yrc:customType",
				DISPLAY_TEXT_THEME);
		rdbtnAllOrders.setSelection(true);
		// Its listener does nothing; setDocType reads this radio's selection directly instead of a
		// flag.
		rdbtnAllOrders
				.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
					public void widgetSelected(
							org.eclipse.swt.events.SelectionEvent e) {
					}
				});
		rdbtnStoreTransfers = new Button(pnlSearchFor, SWT.RADIO);
		rdbtnStoreTransfers.setText("Store_Transfers");
		rdbtnStoreTransfers.setLayoutData(gridData13);
		rdbtnStoreTransfers.setData("name", "rdbtnStoreTransfers");
		rdbtnStoreTransfers.setData("yrc:customType",
				DISPLAY_TEXT_THEME);
		rdbtnStoreTransfers
				.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
					public void widgetSelected(
							org.eclipse.swt.events.SelectionEvent e) {
						SOPSearchOrder.this.selectStoreTransfer();
					}
				});
		txtStoreTransfers = new Text(pnlSearchFor, SWT.BORDER);
		// The store text and its lookup button stay disabled until selectStoreTransfer enables
		// them.
		txtStoreTransfers.setEnabled(false);
		txtStoreTransfers.setLayoutData(gridData8);
		GridData gd5 = new GridData();
		gd5.heightHint = 20;
		gd5.widthHint = 20;
		btnStoreTransfers = new Button(pnlSearchFor, SWT.NONE);
		btnStoreTransfers.setLayoutData(gd5);
		btnStoreTransfers.setEnabled(false);
		btnStoreTransfers.setData("name", "lblStoreTransfers");
		btnStoreTransfers.setImage(new Image(Display.getCurrent(), this
				.getClass().getResourceAsStream("/icons/lookup.gif")));
		btnStoreTransfers
				.addSelectionListener(new org.eclipse.swt.events.SelectionListener() {
					public void widgetSelected(
							org.eclipse.swt.events.SelectionEvent e) {
						// YRCDialog.open returns once the lookup closes, after which the chosen
						// organization's OrganizationCode is copied into the store field. That
						// field is bound to Order/@ShipNode.
						SOPStoreLookup storeLookup = new SOPStoreLookup(
								pnlRoot, SWT.NONE);
						YRCDialog dlgBox = new YRCDialog(
								storeLookup, 750, 500,
								"STORELKPTITLE", "");
						dlgBox.open();
						dlgBox.close();
						Element eleStoreOrg = storeLookup
								.getElemSelectedOrganization();
						txtStoreTransfers.setText(YRCXmlUtils.getAttribute(
								eleStoreOrg, "OrganizationCode"));
					}

					public void widgetDefaultSelected(
							org.eclipse.swt.events.SelectionEvent e) {
					}
				});
		rdbtnVendorShipments = new Button(pnlSearchFor, SWT.RADIO);
		rdbtnVendorShipments.setText("Vendor");
		rdbtnVendorShipments.setData("yrc:customType",
				DISPLAY_TEXT_THEME);
		rdbtnVendorShipments.setData("name", "rdbtnVendorShipments");
		rdbtnVendorShipments
				.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
					public void widgetSelected(
							org.eclipse.swt.events.SelectionEvent e) {
						selectVendor();
					}
				});
		txtVendor = new Text(pnlSearchFor, SWT.BORDER);
		txtVendor.setEnabled(false);
		txtVendor.setLayoutData(gridData18);
		txtVendor.setData("name", "txtVendor");
		GridData gd4 = new GridData();
		gd4.heightHint = 20;
		gd4.widthHint = 20;
		btnVendorShipments = new Button(pnlSearchFor, SWT.NONE);
		btnVendorShipments.setEnabled(false);
		btnVendorShipments.setLayoutData(gd4);
		btnVendorShipments.setImage(new Image(Display.getCurrent(), this
				.getClass().getResourceAsStream("/icons/search.gif")));
		btnVendorShipments.setData("name", "lblVendorShipments");
		btnVendorShipments
				.addSelectionListener(new org.eclipse.swt.events.SelectionListener() {
					public void widgetSelected(
							org.eclipse.swt.events.SelectionEvent e) {
						// After the vendor lookup dialog returns, its SellerOrganizationCode fills
						// txtVendor, which binds to the same attribute name.
						SOPVendorLookup vendorLookup = new SOPVendorLookup(
								pnlRoot, SWT.NONE);
						YRCDialog dialog = new YRCDialog(vendorLookup,
								750, 500, "VENDORLKPTITLE", "");
						dialog.open();
						Element eleSelectedVendor = vendorLookup.getElemSelectedVendor();
						txtVendor.setText(YRCXmlUtils.getAttribute(eleSelectedVendor,"SellerOrganizationCode"));
					}

					public void widgetDefaultSelected(
							org.eclipse.swt.events.SelectionEvent e) {
					}
				});
		rdbtnReplenishmentDC = new Button(pnlSearchFor, SWT.RADIO);
		rdbtnReplenishmentDC.setText("Replenishment_DC");
		rdbtnReplenishmentDC
				.addSelectionListener(new org.eclipse.swt.events.SelectionListener() {
					public void widgetSelected(
							org.eclipse.swt.events.SelectionEvent e) {
						selectDC();
					}

					public void widgetDefaultSelected(
							org.eclipse.swt.events.SelectionEvent e) {
					}
				});
		rdbtnReplenishmentDC.setData("name", "rdbtnReplenishmentDC");
		rdbtnReplenishmentDC.setData("yrc:customType",
				DISPLAY_TEXT_THEME);
		// Read-only combo, so only codes from the loaded organization list can be chosen.
		cmbReplenishmentDC = new Combo(pnlSearchFor, SWT.READ_ONLY);
		cmbReplenishmentDC.setEnabled(false);
		cmbReplenishmentDC.setLayoutData(gridData19);
		cmbReplenishmentDC.setData("name", "cmbReplenishmentDC");
	}

	/**
	 * When the DC radio becomes checked, enables the combo and has the behavior load the
	 * organization list it shows. When the radio loses selection, disables the combo and selects
	 * index 0.
	 */
	protected void selectDC() {
		isDcChosen = !isDcChosen;
		if (isDcChosen) {
			cmbReplenishmentDC.setEnabled(true);
			myBehavior.callGetOrganizationListApi();
		} else {
			cmbReplenishmentDC.setEnabled(false);
			cmbReplenishmentDC.select(0);
		}
	}

	protected void selectVendor() {
		isVendorShipments = !isVendorShipments;
		if (!isVendorShipments) {
			txtVendor.setText("");
			txtVendor.setEnabled(false);
			btnVendorShipments.setEnabled(false);
		} else {
			btnVendorShipments.setEnabled(true);
			txtVendor.setEnabled(true);
		}

	}

	/**
	 * Same pattern as selectVendor, applied to the store field and its lookup button.
	 */
	protected void selectStoreTransfer() {
		isStoreTransfers = !isStoreTransfers;
		if (!isStoreTransfers) {
			txtStoreTransfers.setText("");
			txtStoreTransfers.setEnabled(false);
			btnStoreTransfers.setEnabled(false);
		} else {
			txtStoreTransfers.setEnabled(true);
			btnStoreTransfers.setEnabled(true);
		}

	}

	protected void selectAllOrders() {
		allOrders = !allOrders;
	}

	/**
	 * Six-column grid: the label and Today radio each span a row. The Between radio, from-date
	 * text, its calendar button, to-date text and its calendar button share the next row.
	 */
	private void createPnlExpectedBtw() {

		GridData gridData21 = new GridData();
		gridData21.widthHint = 70;
		GridData gridData20 = new GridData();
		gridData20.widthHint = 70;
		GridData gridData16 = new GridData();
		gridData16.horizontalSpan = 6;
		GridData gridData15 = new GridData();
		gridData15.horizontalSpan = 6;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 6;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = false;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.verticalAlignment = GridData.BEGINNING;
		pnlExpectedBtw = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlExpectedBtw.setLayoutData(gridData4);
		pnlExpectedBtw.setLayout(gridLayout2);
		pnlExpectedBtw.setData("name", "pnlExpectedBtw");
		lblExpectedBtw = new Label(pnlExpectedBtw, SWT.NONE);
		lblExpectedBtw.setText("Requested_Btw");
		lblExpectedBtw.setLayoutData(gridData15);
		lblExpectedBtw.setData("name", "lblExpectedBtw");
		rdbtnDay = new Button(pnlExpectedBtw, SWT.RADIO);
		rdbtnDay.setText("Today_Before");
		rdbtnDay.setLayoutData(gridData16);
		rdbtnDay.setData("name", "rdbtnDay");
		rdbtnDay.setData("yrc:customType",
				DISPLAY_TEXT_THEME);
		rdbtnDay.setSelection(true);
		// Empty listener; the today-or-before choice is read directly from rdbtnDay.getSelection()
		// when a search runs.
		rdbtnDay.addSelectionListener(new SelectionListener() {
			public void widgetSelected(
					org.eclipse.swt.events.SelectionEvent e) {
			}

			public void widgetDefaultSelected(
					org.eclipse.swt.events.SelectionEvent e) {
			}
		});
		rdbtnBtw = new Button(pnlExpectedBtw, SWT.RADIO);
		rdbtnBtw.setText("Between");
		rdbtnBtw.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				selectBetween();
			}
		});

		rdbtnBtw.setData("name", "rdbtnBtw");
		rdbtnBtw.setData("yrc:customType",
				DISPLAY_TEXT_THEME);
		txtFromDate = new Text(pnlExpectedBtw, SWT.BORDER);
		txtFromDate.setEnabled(false);
		txtFromDate.setLayoutData(gridData20);
		txtFromDate.setData("name", "txtFromDate");
		GridData gd3 = new GridData();
		gd3.heightHint = 20;
		gd3.widthHint = 20;
		btnCalendarFromDate = new Button(pnlExpectedBtw, SWT.NONE);
		btnCalendarFromDate.setLayoutData(gd3);
		btnCalendarFromDate.setEnabled(false);
		btnCalendarFromDate.setImage(new Image(Display.getCurrent(), this
				.getClass().getResourceAsStream("/icons/calendar.gif")));
		btnCalendarFromDate.setData("name", "lblCalendarFromDate");
		btnCalendarFromDate
				.addSelectionListener(new org.eclipse.swt.events.SelectionListener() {
					public void widgetSelected(
							org.eclipse.swt.events.SelectionEvent e) {
						// Opens the platform calendar on the from-date text so the picked date is
						// written into it.
						YRCPlatformUI.showCalendar(txtFromDate);
					}

					public void widgetDefaultSelected(
							org.eclipse.swt.events.SelectionEvent e) {
					}

				});

		txtToDate = new Text(pnlExpectedBtw, SWT.BORDER);
		txtToDate.setEnabled(false);
		txtToDate.setLayoutData(gridData21);
		txtToDate.setData("name", "txtToDate");
		GridData gd2 = new GridData();
		gd2.heightHint = 20;
		gd2.widthHint = 20;
		btnCalendarToDate = new Button(pnlExpectedBtw, SWT.NONE);
		btnCalendarToDate.setLayoutData(gd2);
		btnCalendarToDate.setEnabled(false);
		btnCalendarToDate.setImage(new Image(Display.getCurrent(), this
				.getClass().getResourceAsStream("/icons/calendar.gif")));
		btnCalendarToDate.setData("name", "lblCalendarToDate");
		btnCalendarToDate
				.addSelectionListener(new org.eclipse.swt.events.SelectionListener() {
					public void widgetSelected(
							org.eclipse.swt.events.SelectionEvent e) {
						YRCPlatformUI.showCalendar(txtToDate);
					}

					public void widgetDefaultSelected(
							org.eclipse.swt.events.SelectionEvent e) {
					}
				});
		lblExpectedBtw.setData("yrc:customType",
				HEADER_LABEL_THEME);
	}

	/**
	 * Toggled on both selection and deselection of the Between radio. Leaving "between" clears
	 * both dates so their bound attributes stop carrying a range, and disables the date inputs.
	 */
	protected void selectBetween() {
		isbetween = !isbetween;

		if (!isbetween) {
			txtToDate.setText("");
			txtToDate.setEnabled(false);
			txtFromDate.setText("");
			txtFromDate.setEnabled(false);
			btnCalendarFromDate.setEnabled(false);
			btnCalendarToDate.setEnabled(false);
		} else {
			txtToDate.setEnabled(true);
			txtFromDate.setEnabled(true);
			btnCalendarFromDate.setEnabled(true);
			btnCalendarToDate.setEnabled(true);
		}

	}

	protected void selectAll() {
		todayOrBefore = !todayOrBefore;
	}

	/**
	 * Four-column grid. The label spans 3 of 4 cells, so the query-type combo (span 2) cannot fit
	 * in the one cell left and wraps. That gives a row of combo, item text and lookup button, and
	 * the order-number rows follow the same pattern.
	 */
	private void createPnlContaining() {

		GridData gridData22 = new GridData();
		gridData22.widthHint = 70;
		GridData gridData17 = new GridData();
		gridData17.horizontalSpan = 3;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 4;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.grabExcessVerticalSpace = false;
		gridData5.verticalAlignment = GridData.BEGINNING;
		pnlContaining = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlContaining.setLayoutData(gridData5);
		pnlContaining.setLayout(gridLayout3);
		pnlContaining.setData("name", "pnlContaining");

		lblContaining = new Label(pnlContaining, SWT.NONE);
		lblContaining.setText("lbl_Containing_ItemID");
		lblContaining.setLayoutData(gridData17);
		lblContaining.setData("name", "lblContaining");

		GridData gridData102 = new GridData();
		gridData102.horizontalSpan = 2;
		gridData102.grabExcessHorizontalSpace = false;
		gridData102.horizontalAlignment = GridData.FILL;

		cmbQueryTypeItemID = new Combo(pnlContaining, SWT.READ_ONLY);
		cmbQueryTypeItemID.setData("name", "cmbQueryTypeItemID");
		cmbQueryTypeItemID.setLayoutData(gridData102);

		txtItemID = new Text(pnlContaining, SWT.BORDER);
		txtItemID.setLayoutData(gridData22);
		txtItemID.setData("name", "txtItemID");

		GridData gd1 = new GridData();
		gd1.heightHint = 20;
		gd1.widthHint = 20;

		lblItemIdLookUp = new Button(pnlContaining, SWT.NONE);
		lblItemIdLookUp.setLayoutData(gd1);
		lblItemIdLookUp.setImage(new Image(Display.getCurrent(), this
				.getClass().getResourceAsStream("/icons/lookup.gif")));
		lblItemIdLookUp.setData("name", "lblItemIdLookUp");
		lblItemIdLookUp
				.addSelectionListener(new org.eclipse.swt.events.SelectionListener() {
					public void widgetSelected(
							org.eclipse.swt.events.SelectionEvent e) {
						// Opens the inventory search wizard as a 750x500 dialog, and after it
						// closes copies the chosen item's ItemID into txtItemID.
						SOPInventorySearchWizard itmSearchList = new SOPInventorySearchWizard(
								"com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard",new Shell(Display.getDefault()),
								true, 0);
						YRCDialog dialog = new YRCDialog(itmSearchList,
								750, 500, "ITMLKPTITLE", "");
						dialog.open();
						dialog.close();
						Element eleSelectedItem = itmSearchList
								.getElemSelectedItem();
						txtItemID.setText(YRCXmlUtils.getAttribute(eleSelectedItem,"ItemID"));

					}

					public void widgetDefaultSelected(
							org.eclipse.swt.events.SelectionEvent e) {
					}
				});
		lblContaining.setData("yrc:customType",
				HEADER_LABEL_THEME);

		GridData gridData10 = new GridData();
		gridData10.horizontalSpan = 3;
		lblSearchInst4 = new Label(pnlContaining, SWT.NONE);
		lblSearchInst4.setData("name", "label6");
		lblSearchInst4.setText("Order_No");
		lblSearchInst4.setLayoutData(gridData10);
		lblSearchInst4.setData("yrc:customType", "HeaderLabel");

		
		GridData gridData101 = new GridData();
		gridData101.horizontalSpan = 2;
		gridData101.grabExcessHorizontalSpace = false;
		gridData101.horizontalAlignment = GridData.FILL;


		cmbQueryTypeOrderNo = new Combo(pnlContaining, SWT.READ_ONLY);
		cmbQueryTypeOrderNo.setData("name", "cmbQueryTypeItemID");
		cmbQueryTypeOrderNo.setLayoutData(gridData101);


		GridData gridData18 = new GridData();
		gridData18.widthHint = 70;

		txtOrderNo = new Text(pnlContaining, SWT.BORDER);
		txtOrderNo.setData("name", "txtShipNo");
		txtOrderNo.setLayoutData(gridData18);
	}

	/**
	 * Right cell of the button bar, holding Search and Reset in a two-column grid aligned to the
	 * end.
	 */
	private void createRightPanel() {
		GridData gridData23 = new GridData();
		gridData23.horizontalAlignment = GridData.END;
		gridData23.grabExcessHorizontalSpace = true;
		gridData23.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 2;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.BEGINNING;
		gridData11.grabExcessHorizontalSpace = false;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.END;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.horizontalSpan = 1;
		gridData6.verticalAlignment = GridData.CENTER;

		pnlButtonSearch = new Composite(pnlButtons, SWT.NONE);
		pnlButtonSearch.setLayoutData(gridData6);
		pnlButtonSearch.setLayout(gridLayout6);
		btnSearch = new Button(pnlButtonSearch, SWT.NONE);
		btnSearch.setText("RCV_PO_Search_Search");
		btnSearch.setLayoutData(gridData11);
		pnlButtonSearch.setData("name", "pnlButtonSearch");
		pnlButtonSearch.setData("yrc:customType",
				PANEL_BLUE_BG_THEME);
		btnReset = new Button(pnlButtonSearch, SWT.NONE);
		btnReset.setData("yrc:customType", PANEL_BLUE_BG_THEME);
		btnReset.setText("USRSEC_MU1_btnReset");
		btnReset.setLayoutData(gridData23);

		btnReset.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
					public void widgetSelected(
							org.eclipse.swt.events.SelectionEvent e) {
						((SOPFindOrderWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
						YRCPlatformUI.fireAction(SOPFindOrderResetAction.ACTION_ID);
					}
				});

		btnSearch.setData("name", "btnSearch");
		btnSearch.setData("yrc:customType",
				PANEL_BLUE_BG_THEME);
		btnSearch.setData("yrc:customType",
				PANEL_BLUE_BG_THEME);
		btnSearch
				.addSelectionListener(new org.eclipse.swt.events.SelectionListener() {
					public void widgetSelected(
							org.eclipse.swt.events.SelectionEvent e) {
						// Fires the search action rather than searching directly; doSearchAction
						// is the public entry point for the search.
						YRCPlatformUI.fireAction(SOPFindOrderSearchAction.ACTION_ID);
					}

					public void widgetDefaultSelected(
							org.eclipse.swt.events.SelectionEvent e) {

					}
				});
	}

	/**
	 * Sets the document type from the radio flags, then runs the order-list query. rdbtnDay's
	 * selection tells the behavior whether "today or before" is chosen rather than a date range.
	 */
	public void doSearchAction() {
		setDocType();
		myBehavior.callgetOrderListApi(rdbtnDay.getSelection());

	}

	/**
	 * If the behavior reports an error, shows it and leaves the document type as it is. Otherwise
	 * applies the checks in order, so the last one that holds wins. For example, with only the DC
	 * radio checked, All Orders is unchecked, isStoreTransfers is false and isDcChosen is true, so
	 * DOCUMENT_TYPE_TO is set and the vendor check does not change it.
	 */
	public void setDocType() {
		if (myBehavior.hasError()) {
			myBehavior.showError();
		} else {

			// later checks override the document type set by earlier ones
			if (rdbtnAllOrders.getSelection()) {
				myBehavior.setDocumentType("");
			}
			if (isStoreTransfers) {
				myBehavior.setDocumentType(DOCUMENT_TYPE_TO);
			}
			if (isDcChosen) {
				myBehavior.setDocumentType(DOCUMENT_TYPE_TO);
			}
			if (isVendorShipments) {
				myBehavior.setDocumentType(DOCUMENT_TYPE_PO);

			}

		}

	}

	/**
	 * Full-row-selection table; each row's data is read as a DOM Element. Opening a row with a
	 * default selection (double-click or Enter) and the "show_detail" menu item both record the
	 * row and fire the proceed action.
	 */
	private void createTblExpctdReceiptFrShipments() {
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
		tblExpctdReceiptFrShipments
				.addSelectionListener(new org.eclipse.swt.events.SelectionListener() {
					public void widgetDefaultSelected(
							org.eclipse.swt.events.SelectionEvent e) {

						Element ele = (Element) e.item.getData();
						openSelectedItemInNewEditor(ele);
					}

					public void widgetSelected(
							org.eclipse.swt.events.SelectionEvent e) {
					}
				});

		Menu tableMenu = new Menu(tblExpctdReceiptFrShipments);
		MenuItem item = new MenuItem(tableMenu, SWT.NONE);
		item.setText(YRCPlatformUI.getString("show_detail"));

		item.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				// Uses the current selection index to find the row, so this menu item acts on the
				// highlighted row.
				Element ele = (Element) tblExpctdReceiptFrShipments
						.getItem(tblExpctdReceiptFrShipments.getSelectionIndex())
						.getData();
				eleSelected = ele;
				myBehavior.print(ele);
				selectedOrderHeaderKey = YRCXmlUtils.getAttribute(ele,
						"OrderHeaderKey");
				YRCPlatformUI
						.fireAction(SOPFindOrderProceedAction.ACTION_ID);
			}
		});
		tblExpctdReceiptFrShipments.setMenu(tableMenu);

		// The five columns are created in the order that setBindingForComponents indexes them (0
		// to 4).
		TableColumn clmOrderNo = new TableColumn(tblExpctdReceiptFrShipments,
				SWT.NONE);
		clmOrderNo.setWidth(150);

		TableColumn clmETA = new TableColumn(tblExpctdReceiptFrShipments,
				SWT.RIGHT);

		clmETA.setWidth(100);

		TableColumn clmSCAC = new TableColumn(tblExpctdReceiptFrShipments,
				SWT.NONE);
		clmSCAC.setWidth(100);

		TableColumn clmShipFrom = new TableColumn(tblExpctdReceiptFrShipments,
				SWT.NONE);
		clmShipFrom.setWidth(100);

		TableColumn clmStatus = new TableColumn(tblExpctdReceiptFrShipments,
				SWT.NONE);
		clmStatus.setWidth(100);
	}

	/**
	 * Must be called before the reset button is clicked, because its listener casts this value to
	 * SOPFindOrderWizardBehavior.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public SOPSearchOrderBehavior getPageBehavior() {
		return myBehavior;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	public Element getSelected() {
		return eleSelected;
	}

	/**
	 * Selects and focuses the first row, then records its element and OrderHeaderKey as the
	 * current choice; it expects the table to hold at least one row.
	 */
	public void setTableFocus() {
		tblExpctdReceiptFrShipments.setSelection(0);
		tblExpctdReceiptFrShipments.setFocus();
		TableItem item = tblExpctdReceiptFrShipments
				.getItem(tblExpctdReceiptFrShipments.getSelectionIndex());
		eleSelected = (Element) item.getData();
		selectedOrderHeaderKey = YRCXmlUtils.getAttribute(eleSelected,
				"OrderHeaderKey");
		myBehavior.print(eleSelected);
	}

	/**
	 * Button.setSelection does not fire selection events in SWT, so changing the radios here
	 * leaves the flags unchanged. Each select* method is therefore called only when its flag is
	 * still true, which flips it back to false and clears and disables the matching inputs. After
	 * that, the behavior resets its models and the query-type combos are cleared.
	 */
	public void doResetAction() {

		rdbtnAllOrders.setSelection(true);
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
		txtOrderNo.setText("");
		
		if (isbetween) {
			selectBetween();
		}
		if (isDcChosen) {
			selectDC();
		}
		if (isStoreTransfers) {
			selectStoreTransfer();
		}
		if (isVendorShipments) {
			selectVendor();
		}
		myBehavior.setModelSetting();
		myBehavior.setSearchModelNull();
		selectedOrderHeaderKey = "";
		btnMoreResults.setEnabled(false);
		
		cmbQueryTypeItemID.setText("");
		cmbQueryTypeOrderNo.setText("");
	}

	/**
	 * Only opens the detail editor when a row key has been recorded. The editor input comes from
	 * the behavior's model tagged with "ViewDetail" and uses OrderNo as its key attribute; without
	 * a key, an error message is shown instead.
	 */
	public void doProceedAction() {
		if (false == YRCPlatformUI.isVoid(selectedOrderHeaderKey)) {
			Element inputele = myBehavior.setButtonInModel("ViewDetail");
			YRCPlatformUI
					.openEditor(
							"com.pelmevel.pca.sop.rcp.tasks.findinboundorder.editors.SOPFindOrderDetailEditor",
							new YRCEditorInput(inputele, new String[] { "OrderNo"},
									"SOP_ORDER_DETAIL"));
		} else {
			YRCPlatformUI
					.showError("ERROR", "RCV_PO_WS_Search_No_Order_selection_Msg");
		}
	}

	public String getFromReqDeliveryDate() {
		return txtFromDate.getText();
	}

	public String getToReqDeliveryDate() {
		return txtToDate.getText();
	}

	/**
	 * Disables the "more results" button, for example when no further pages are available.
	 */
	public void disableNext() {
		btnMoreResults.setEnabled(false);

	}

	public void enableNext() {

		btnMoreResults.setEnabled(true);
	}

	/**
	 * Shared by the default-selection handler: records the row and its OrderHeaderKey, has the
	 * behavior print it, then fires the proceed action.
	 */
	public void openSelectedItemInNewEditor(final Element ele) {
		eleSelected = ele;
		myBehavior.print(ele);
		selectedOrderHeaderKey = YRCXmlUtils.getAttribute(ele, "OrderHeaderKey");
		YRCPlatformUI.fireAction(SOPFindOrderProceedAction.ACTION_ID);
	}



	public Text getToDate() {
		return txtToDate;
	}

	public Text getFromDate() {
		return txtFromDate;
	}


}
