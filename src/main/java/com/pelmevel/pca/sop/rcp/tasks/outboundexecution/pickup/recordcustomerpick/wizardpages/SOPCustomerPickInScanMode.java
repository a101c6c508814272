/*
 * Builds a wizard page that shows one shipment's order summary, a bar-code scan area and a table
 * of its shipment lines. Each widget is tied to paths in the framework's XML models by a binding
 * definition stored on it with setData. The constructor builds the widget tree first, then
 * attaches the text, button and table bindings, and creates the page behavior last; the table's
 * unit label providers and the scan listeners call back into that behavior. Tabbing out of a
 * filled item field asks the behavior to translate the bar code, and tabbing out of the quantity
 * field keeps focus and asks it to update fields. The Next and Previous buttons fire framework
 * actions by ID, and doNextAction and doPreviousAction move the wizard once a wizard behavior has
 * been set.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions.SOPNextRecordCustomerPickAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions.SOPPreviousRecordCustomerPickAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Composite the framework handles as a form through IYRCComposite; it lays itself out with a
 * FillLayout, so its single child pnlRoot fills the whole area.
 */
public class SOPCustomerPickInScanMode extends Composite implements IYRCComposite {

	/**
	 * Returned by getFormId and passed to the behavior's constructor; the value equals this
	 * class's fully qualified name.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickInScanMode";
	/**
	 * Null until setWizBehavior is called; doNextAction and doPreviousAction dereference it, so
	 * the wizard must set it before either runs.
	 */
	private YRCWizardBehavior wizBehavior = null;
	/**
	 * Assigned last in the constructor. The table's label providers and the traverse listeners
	 * read this field when they run, not when they are created, so they see the assigned object.
	 */
	private SOPCustomerPickInScanModeBehavior recordCustomerPickBehavior;

	private Composite pnlRoot = null;
	private Composite cmpSearchCriteria = null;
	private Label lblPickedBy = null;
	private Text txtPickedBy = null;
	private Label lblOrderNo = null;
	private Text txtOrderNo = null;
	private Label lblCreateTS = null;
	private Text txtCreateTS = null;
	private Label lblBillTo = null;
	private Text txtBillTo = null;
	private Label lblStatus = null;
	private Text txtStatus = null;
	private Composite cmpTblHolder = null;
	private Composite cmptable = null;
	private Table tblSearchResult = null;
	private Composite cmpHolder = null;
	private Button btnNext = null;
	private Composite cmpScanItem = null;
	private Label lblItemID = null;
	public Text txtItemID = null;
	private Label lblLastScannedItem = null;
	public Text txtLastScannedItem = null;
	private Label lblLastScannedQty = null;
	public Text txtLastScannedQty = null;
	private Button btnPrevious = null;

	/**
	 * constructor
	 * 
	 * @param parent
	 */
	public SOPCustomerPickInScanMode(Composite parent, int style) {
		super(parent, style);
		// Widgets must exist before any binding step: setBindingForComponents calls setData on the
		// text fields and buttons, and setBindingDataForTable sizes its column array from
		// tblSearchResult's column count.
		initialize();
		setBindingForComponents();
		setBindingDataForTable();
		// Created only after every binding definition has been stored on the widgets; it receives
		// this composite and the form ID.
		recordCustomerPickBehavior = new SOPCustomerPickInScanModeBehavior(
				this, FORM_ID);
	}

	/**
	 * Describes how each table column maps to a shipment-line attribute. Array index i matches the
	 * i-th TableColumn added in createTable, so reordering the columns there requires the same
	 * reordering here.
	 */
	public void setBindingDataForTable() {

		YRCTableBindingData tableBindingData = new YRCTableBindingData();

		// Sized from the live column count: createTable adds nine columns, giving indices 0 to 8.
		// With fewer columns, the later assignments would throw ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblSearchResult
				.getColumnCount()];

		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@ItemID");
		clm[0].setColumnBinding("SOP_OBE_Record_CustomerPick_ItemID");
		clm[0].setSortReqd(true);
		clm[0].setName("clmItemID");

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("@ItemDesc");
		clm[1].setColumnBinding("SOP_OBE_Record_CustomerPick_Description");
		clm[1].setSortReqd(true);
		clm[1].setName("clmDescription");

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@Quantity");
		clm[2].setColumnBinding("SOP_OBE_Record_OrderedQty");
		clm[2].setSortReqd(true);
		clm[2].setName("clmOrderedQty");

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@UnitOfMeasure");
		clm[3].setColumnBinding("SOP_OBE_Record_CustomerPick_UOM");
		clm[3].setSortReqd(true);
		clm[3].setName("clmOrderedUOM");
		// The cell shows the text the behavior returns for the row element, not the raw
		// @UnitOfMeasure value.
		clm[3].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return recordCustomerPickBehavior.getUomDescription(element);
			}
		});

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@PickedQty");
		clm[4].setColumnBinding("SOP_OBE_Record_CustomerPick_PickQty");
		clm[4].setSortReqd(true);
		// Marked with the Quantity data type, the same type used for txtLastScannedQty.
		clm[4].setDataType("Quantity");
		clm[4].setName("clmPickQty");

		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("@UnitOfMeasure");
		clm[5].setColumnBinding("SOP_OBE_Record_CustomerPick_UOM");
		clm[5].setSortReqd(true);
		clm[5].setName("clmPickUOM");
		// Same provider as the ordered-UOM column. Both columns bind @UnitOfMeasure of the same
		// line, so both cells in a row show the same text.
		clm[5].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return recordCustomerPickBehavior.getUomDescription(element);
			}
		});

		clm[6] = new YRCTblClmBindingData();
		// The price paths are relative to each shipment line, while the currency path starts at
		// the shipment and is marked non-repeating. Every row is therefore priced in the
		// shipment's one Currency attribute.
		clm[6].setAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		clm[6].setCurrencyXPath("ShipmentDetails:Shipment/@Currency");
		clm[6].setCurrencyXPathRepeating(false);
		clm[6].setColumnBinding("SOP_OBE_Record_CustomerPick_OrderPrice");
		clm[6].setSortReqd(true);
		clm[6].setName("clmOrderUnitPrice");

		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("OrderLine/LinePriceInfo/@CurrentPrice");
		clm[7].setCurrencyXPath("ShipmentDetails:Shipment/@Currency");
		clm[7].setCurrencyXPathRepeating(false);
		clm[7].setColumnBinding("SOP_OBE_Record_CustomerPick_CurrentPrice");
		clm[7].setSortReqd(true);
		clm[7].setName("clmCurrentUnitPrice");

		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("OrderLine/LinePriceInfo/@ExtendedPrice");
		clm[8].setCurrencyXPath("ShipmentDetails:Shipment/@Currency");
		clm[8].setCurrencyXPathRepeating(false);
		clm[8].setColumnBinding("SOP_OBE_Record_CustomerPick_ExtendedPrice");
		clm[8].setSortReqd(true);
		clm[8].setName("clmExtendedPrice");

		// No cell gets an image: the provider returns null for every row and column.
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element, int columnIndex) {
				return null;
			}
		});
		// Every cell in every column gets the NonEditableCell color theme, whatever the row
		// element.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				return "NonEditableCell";
			}
		});
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);
		// Source and target use the same filtered path, so only lines whose IsTagControlledItem is
		// exactly 'N' appear; lines with 'Y', or without the attribute, are left out of the table.
		tableBindingData
				.setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine[@IsTagControlledItem='N']");
		tableBindingData
				.setTargetBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine[@IsTagControlledItem='N']");
		tableBindingData.setName("tblSearchResult");
		
		// Stored under this exact key; the text and button bindings use the parallel keys
		// YRCTextBindingDefination and YRCButtonBindingDefination.
		tblSearchResult.setData("YRCTableBindingDefination", tableBindingData);
	}

	/**
	 * This method sets the bindings for components used in this form.
	 */
	private void setBindingForComponents() {
		// The summary fields carry only source bindings into the ShipmentDetails model, and
		// txtItemID carries only a target binding. The two last-scanned fields carry both a source
		// and a target in the TranslateBarCode model. One variable is reused, with a fresh object
		// for each widget.
		YRCTextBindingData textBindingData = null;

		textBindingData = new YRCTextBindingData();
		// OrderNo is read from the shipment lines, not from the shipment element.
		textBindingData
				.setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine/@OrderNo");
		textBindingData.setName("txtOrderNo");
		txtOrderNo.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("ShipmentDetails:Shipment/@Createts");
		textBindingData.setName("txtCreateTS");
		txtCreateTS.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		// Several paths are joined by semicolons and formatted under the "BillToAddress" key; each
		// path carries the namespace prefix.
		textBindingData
				.setSourceBinding("ShipmentDetails:Shipment/BillToAddress/@LastName;ShipmentDetails:Shipment/BillToAddress/@FirstName;ShipmentDetails:Shipment/BillToAddress/@AddressLine1;ShipmentDetails:Shipment/BillToAddress/@City;ShipmentDetails:Shipment/BillToAddress/@State");
		textBindingData.setKey("BillToAddress");
		textBindingData.setName("txtBillTo");
		txtBillTo.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("ShipmentDetails:Shipment/Status/@Description");
		textBindingData.setName("txtStatus");
		txtStatus.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		// Combines the ship-to address's last and first names under the CustomerName key.
		textBindingData
				.setSourceBinding("ShipmentDetails:Shipment/ToAddress/@LastName;Shipment/ToAddress/@FirstName");
		textBindingData.setKey("CustomerName");
		textBindingData.setName("txtPickedBy");
		txtPickedBy.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		// Only a target path is set, so no source path fills this field; the scanned text is bound
		// to /BarCode/@BarCodeData, which has no namespace prefix.
		textBindingData.setTargetBinding("/BarCode/@BarCodeData");
		textBindingData.setName("txtItemID");
		txtItemID.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("TranslateBarCode:Translations/Translation/ItemContextualInfo/@ItemID");
		textBindingData
				.setTargetBinding("TranslateBarCode:ShipmentLine/@ItemID");
		textBindingData.setName("txtLastScannedItem");
		txtLastScannedItem.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("TranslateBarCode:Translations/Translation/ItemContextualInfo/@PickedBaseQty");
		textBindingData
				.setTargetBinding("TranslateBarCode:ShipmentLine/@PickedBaseQty");
		textBindingData.setName("txtLastScannedQty");
		// Quantity data type, matching the picked-quantity table column.
		textBindingData.setDataType("Quantity");
		txtLastScannedQty.setData("YRCTextBindingDefination", textBindingData);

		// The button bindings carry the same action IDs that the selection listeners in
		// createComposite4 fire.
		YRCButtonBindingData btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPNextRecordCustomerPickAction.ACTION_ID);
		btnData.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination", btnData);

		btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPPreviousRecordCustomerPickAction.ACTION_ID);
		btnData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", btnData);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Builds the whole widget tree under pnlRoot. FillLayout then gives that single child the
		// full client area, starting from an 800 by 600 size.
		createPnlRoot();
		this.setLayout(new FillLayout());
		this.setSize(new Point(800, 600));
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite
	 */
	public SOPCustomerPickInScanModeBehavior getPageBehavior() {
		return this.recordCustomerPickBehavior;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite
	 */
	public Composite getRootPanel() {
		return null;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 * @return void
	 */
	private void createPnlRoot() {
		// One column, so the four sections stack top to bottom in creation order: order summary,
		// scan area, item table, then buttons.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		createComposite();
		createComposite5();
		createComposite2();
		createComposite4();
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * Return name of the help ID associated with this form
	 */
	public String getHelpId() {
		return "";
	}

	@Override
	public boolean setFocus() {
		// Moves the caret to position 0 before focusing the scan field, and returns true whether
		// or not the focus call succeeds.
		txtItemID.setSelection(0);
		txtItemID.setFocus();
		return true;
	}

	/**
	 * This method initializes cmpSearchCriteria
	 * 
	 * @return void
	 */
	private void createComposite() {
		// Each widget gets its own GridData object, since SWT layout data must not be shared
		// between controls.
		GridData gridData11 = new GridData();
		gridData11.horizontalIndent = 5;
		GridData gridData9 = new GridData();
		gridData9.widthHint = 100;
		GridData gridData8 = new GridData();
		gridData8.widthHint = 100;
		GridData gridData71 = new GridData();
		gridData71.widthHint = 100;
		GridData gridData61 = new GridData();
		gridData61.widthHint = 100;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.BEGINNING;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.grabExcessVerticalSpace = false;
		gridData5.horizontalIndent = 5;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData4 = new GridData();
		gridData4.horizontalSpan = 3;
		gridData4.widthHint = 100;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalSpan = 1;
		gridData.verticalAlignment = GridData.BEGINNING;
		GridLayout gridLayout1 = new GridLayout();
		// Six columns give two rows. The picked-by, order and created-on label/text pairs fill the
		// first six cells. The bill-to label and text, the status label and the status text
		// spanning three cells fill the second (1+1+1+3 = 6).
		gridLayout1.numColumns = 6;
		gridLayout1.marginHeight = 1;
		gridLayout1.makeColumnsEqualWidth = false;
		gridLayout1.verticalSpacing = 5;
		gridLayout1.marginWidth = 1;
		cmpSearchCriteria = new Composite(pnlRoot, SWT.NONE);
		cmpSearchCriteria.setLayoutData(gridData);
		cmpSearchCriteria.setLayout(gridLayout1);
		cmpSearchCriteria.setData("name", "pnlParent");
		// The last argument matches gridLayout1.numColumns; the scan and table sections pass their
		// own column counts, 4 and 1.
		SOPUIUtil.addPanelHeader(cmpSearchCriteria,
				"OBE_REcordCustomerPick_Order_Summary", "lblPanelHeader",
				"", 6);

		this.lblPickedBy = new Label(cmpSearchCriteria, SWT.NONE);
		lblPickedBy.setText("OBE_RECORD_CustomerPick_PickedBy");
		lblPickedBy.setLayoutData(gridData5);
		lblPickedBy.setData("name", "lblPickedBy");
		this.txtPickedBy = new Text(cmpSearchCriteria, SWT.NONE);
		// The summary fields are read-only; they are filled through the source bindings set in
		// setBindingForComponents.
		txtPickedBy.setEditable(false);
		txtPickedBy.setLayoutData(gridData61);
		this.lblOrderNo = new Label(cmpSearchCriteria, SWT.NONE);
		lblOrderNo.setText("OBE_Record_CustomerPick_OrderNo");
		lblOrderNo.setData("name", "lblOrderNo");
		this.txtOrderNo = new Text(cmpSearchCriteria, SWT.NONE);
		txtOrderNo.setEditable(false);
		txtOrderNo.setLayoutData(gridData71);
		this.lblCreateTS = new Label(cmpSearchCriteria, SWT.NONE);
		lblCreateTS.setText("OBE_Record_CustomerPick_CreateTS");
		lblCreateTS.setData("name", "lblCreateTS");
		this.txtCreateTS = new Text(cmpSearchCriteria, SWT.NONE);
		txtCreateTS.setEditable(false);
		txtCreateTS.setLayoutData(gridData8);
		this.lblBillTo = new Label(cmpSearchCriteria, SWT.NONE);
		lblBillTo.setText("OBE_Record_CustomerPick_BillTo");
		lblBillTo.setLayoutData(gridData11);
		lblBillTo.setData("name", "lblBillTo");
		this.txtBillTo = new Text(cmpSearchCriteria, SWT.NONE);
		txtBillTo.setEditable(false);
		txtBillTo.setLayoutData(gridData9);
		this.lblStatus = new Label(cmpSearchCriteria, SWT.NONE);
		lblStatus.setText("OBE_Record_CustomerPick_Status");
		lblStatus.setData("name", "lblStatus");
		this.txtStatus = new Text(cmpSearchCriteria, SWT.NONE);
		txtStatus.setEditable(false);
		txtStatus.setLayoutData(gridData4);
	}

	/**
	 * This method initializes cmpTblHolder
	 * 
	 * @return void
	 */
	private void createComposite2() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginWidth = 1;
		gridLayout3.makeColumnsEqualWidth = true;
		gridLayout3.marginHeight = 1;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		// Among pnlRoot's children, only this section grabs excess vertical space, so the table
		// takes whatever height the summary, scan and button rows leave.
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		cmpTblHolder = new Composite(pnlRoot, SWT.NONE);
		cmpTblHolder.setLayoutData(gridData3);
		cmpTblHolder.setLayout(gridLayout3);
		cmpTblHolder.setData("name", "cmpTblHolder");
		SOPUIUtil.addPanelHeader(cmpTblHolder,
				"OBE_RecordCustomerPick_Select_Items", "lblPanelHeader", "", 1);
		createComposite3();
	}

	/**
	 * This method initializes cmptable
	 * 
	 * @return void
	 */
	private void createComposite3() {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 1;
		gridLayout5.makeColumnsEqualWidth = false;
		gridLayout5.marginHeight = 1;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;
		cmptable = new Composite(cmpTblHolder, SWT.NONE);
		cmptable.setLayoutData(gridData6);
		cmptable.setLayout(gridLayout5);
		cmptable.setData("name", "cmptable");
		createTable();
	}

	/**
	 * This method initializes tblSearchResult
	 * 
	 * @return void
	 */
	private void createTable() {
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		// FULL_SELECTION highlights the whole row when a line is selected.
		tblSearchResult = new Table(cmptable, SWT.FULL_SELECTION);
		tblSearchResult.setHeaderVisible(true);
		tblSearchResult.setLayoutData(gridData7);
		tblSearchResult.setLinesVisible(true);
		// Columns are created in the order setBindingDataForTable indexes them: 0 item, 1
		// description, 2 ordered qty, 3 ordered UOM, 4 pick qty, 5 pick UOM, 6 order price, 7
		// current price, 8 extended price. Quantity and price columns are right-aligned, and none
		// can be resized.
		TableColumn clmItemID = new TableColumn(tblSearchResult, SWT.NONE);
		clmItemID.setWidth(150);
		clmItemID.setResizable(false);
		TableColumn clmDescription = new TableColumn(tblSearchResult, SWT.NONE);
		clmDescription.setWidth(150);
		clmDescription.setResizable(false);
		TableColumn clmOrderQty = new TableColumn(tblSearchResult, SWT.RIGHT);
		clmOrderQty.setWidth(100);
		clmOrderQty.setResizable(false);
		TableColumn clmOrderUOM = new TableColumn(tblSearchResult, SWT.NONE);
		clmOrderUOM.setWidth(100);
		clmOrderUOM.setResizable(false);
		TableColumn clmPickQty = new TableColumn(tblSearchResult, SWT.RIGHT);
		clmPickQty.setWidth(90);
		clmPickQty.setResizable(false);
		TableColumn clmPickUOM = new TableColumn(tblSearchResult, SWT.NONE);
		clmPickUOM.setWidth(60);
		clmPickUOM.setResizable(false);
		TableColumn clmOrderUnitPrice = new TableColumn(tblSearchResult, SWT.RIGHT);
		clmOrderUnitPrice.setWidth(100);
		clmOrderUnitPrice.setResizable(false);
		TableColumn clmCurrentUnitPrice = new TableColumn(tblSearchResult, SWT.RIGHT);
		clmCurrentUnitPrice.setWidth(100);
		clmCurrentUnitPrice.setResizable(false);
		TableColumn clmExtenedPrice = new TableColumn(tblSearchResult, SWT.RIGHT);
		clmExtenedPrice.setWidth(100);
		clmExtenedPrice.setResizable(false);
	}

	/**
	 * This method initializes cmpHolder
	 * 
	 * @return void
	 */
	private void createComposite4() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginWidth = 0;
		gridLayout4.numColumns = 2;
		gridLayout4.marginHeight = 0;
		GridData gridData2 = new GridData();
		// END alignment pins the two-column button row to the right edge of pnlRoot.
		gridData2.horizontalAlignment = GridData.END;
		gridData2.verticalAlignment = GridData.CENTER;
		cmpHolder = new Composite(pnlRoot, SWT.NONE);
		cmpHolder.setLayoutData(gridData2);
		cmpHolder.setLayout(gridLayout4);
		cmpHolder.setData("name", "cmpHolder");
		// Previous is created first, so it sits to the left of Next in the two-column grid.
		btnPrevious = new Button(cmpHolder, SWT.NONE);
		btnPrevious.setData("yrc:customType", "TaskComposite");
		btnPrevious.setText("SOP_OBE_Record_CustomerPick_Previous");
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Fires the action by ID through the platform instead of calling doPreviousAction
				// directly.
				YRCPlatformUI.fireAction(SOPPreviousRecordCustomerPickAction.ACTION_ID);
			}
		});
		btnPrevious.setData("name", "btnPrevious");
		cmpHolder.setData("yrc:customType", "TaskComposite");
		btnNext = new Button(cmpHolder, SWT.NONE);
		btnNext.setData("yrc:customType", "TaskComposite");
		btnNext.setText("OBE_RecordCustomerPick_btnNext");
		btnNext.setEnabled(true);
		btnNext.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPNextRecordCustomerPickAction.ACTION_ID);
			}
		});
		btnNext.setData("name", "btnNext");
	}

	public void doPreviousAction() {
		// Requires setWizBehavior to have been called; with a null wizard behavior this throws
		// NullPointerException.
		getWizardBehavior().showPreviousPage();
	}

	public void doNextAction() {
		// Same precondition as doPreviousAction: the wizard behavior must already be set.
		getWizardBehavior().showNextPage();
	}

	/**
	 * This method initializes cmpScanItem
	 * 
	 * @return void
	 */
	private void createComposite5() {
		GridData gridData15 = new GridData();
		gridData15.widthHint = 100;
		GridData gridData14 = new GridData();
		gridData14.widthHint = 100;
		GridData gridData13 = new GridData();
		gridData13.horizontalIndent = 5;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = false;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.horizontalSpan = 3;
		gridData10.widthHint = 100;
		GridData gridData1 = new GridData();
		gridData1.horizontalSpan = 1;
		gridData1.horizontalIndent = 5;
		GridLayout gridLayout2 = new GridLayout();
		// Four columns: the item label and the item field, which spans three cells, fill the first
		// row; the last-item label and field and the last-qty label and field fill the second.
		gridLayout2.numColumns = 4;
		gridLayout2.marginHeight = 1;
		gridLayout2.marginWidth = 1;
		cmpScanItem = new Composite(pnlRoot, SWT.NONE);
		cmpScanItem.setLayout(gridLayout2);
		cmpScanItem.setLayoutData(gridData12);
		cmpScanItem.setData("name", "cmpScanItem");
		SOPUIUtil.addPanelHeader(cmpScanItem,
				"OBE_RecordCustomerPick_Scan_Items", "lblPanelHeader",
				"", 4);
		lblItemID = new Label(cmpScanItem, SWT.NONE);
		lblItemID.setText("SOP_OBE_Record_CustomerPick_ItemID");
		lblItemID.setLayoutData(gridData1);
		lblItemID.setData("name", "lblItemID");
		this.txtItemID = new Text(cmpScanItem, SWT.BORDER);
		txtItemID.setLayoutData(gridData10);
		// Tabbing out of a non-empty item field translates the scanned bar code
		txtItemID.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				// Only a forward Tab from a field that YRCPlatformUI.isVoid does not treat as void
				// translates the bar code. e.doit is left unchanged, so focus still moves on.
				// Shift+Tab, Return and a void field pass through without a call.
				if (e.detail == SWT.TRAVERSE_TAB_NEXT && !YRCPlatformUI.isVoid(txtItemID.getText())) {
					doScanItemAction();
				}
			}
		});
		this.lblLastScannedItem = new Label(cmpScanItem, SWT.NONE);
		lblLastScannedItem.setText("SOP_OBE_Record_CustomerPick_LastItem");
		lblLastScannedItem.setLayoutData(gridData13);
		lblLastScannedItem.setData("name", "lblLastScannedItem");
		this.txtLastScannedItem = new Text(cmpScanItem, SWT.NONE);
		// Disabled and not editable; it is filled through its TranslateBarCode source binding.
		txtLastScannedItem.setEditable(false);
		txtLastScannedItem.setEnabled(false);
		txtLastScannedItem.setLayoutData(gridData14);
		this.lblLastScannedQty = new Label(cmpScanItem, SWT.NONE);
		lblLastScannedQty.setText("SOP_OBE_Record_CustomerPick_LastQty");
		lblLastScannedQty.setData("name", "lblLastScannedQty");
		// Editable, unlike the last-item field, so the scanned quantity can be changed before
		// tabbing out.
		this.txtLastScannedQty = new Text(cmpScanItem, SWT.BORDER | SWT.RIGHT);
		txtLastScannedQty.setLayoutData(gridData15);
		txtLastScannedQty.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				// A forward Tab is cancelled with doit set to false, so focus stays in the
				// quantity field, and then the behavior's updateFields runs. Shift+Tab still
				// leaves the field without an update.
				if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
					e.doit = false;
					recordCustomerPickBehavior.updateFields();
				}
			}
		});
	}

	/**
	 * Delegates to the behavior; its only caller here is txtItemID's traverse listener.
	 */
	private void doScanItemAction() {
		recordCustomerPickBehavior.callTranslateBarCodeAPI();
	}
}
