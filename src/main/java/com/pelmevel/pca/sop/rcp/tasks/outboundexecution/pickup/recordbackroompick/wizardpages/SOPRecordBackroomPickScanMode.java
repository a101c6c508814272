/*
 * Builds one scan-mode page of the backroom-pick wizard: a top panel where an item barcode and a
 * picked quantity are entered, a table of the shipment's lines in the middle, and Previous/Next
 * buttons at the bottom. The constructor creates the widgets first, then attaches the binding
 * definitions through setData, and only then builds SOPRecordBackroomPickScanModeBehavior, which
 * does the server calls. Tabbing out of a filled item field runs callTranslateBarCodeAPI, and
 * tabbing out of the quantity field runs updateFields. The buttons and the search, proceed and
 * previous methods hand control to the wizard behavior or fire action IDs. setWizBehavior must be
 * called before any of those wizard-facing methods run.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.actions.SOPNextRecordBackroomAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.actions.SOPPreviousRecordBackroomAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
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

public class SOPRecordBackroomPickScanMode extends Composite implements IYRCComposite{
	/**
	 * This ID is passed to the page behavior when it is built and is also returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomPickScanMode";
	/**
	 * This Modifier implemented for the Record Backroom pick's table.
	 * All required methods should be implemented within this inner class.
	 * This is to be set as the cell Modifier to the table's binding data.
	 */
	public class RecordBackRoomPickModifier extends IYRCCellModifier {
		/**
		 * Every cell reports as modifiable, whatever the property, value or element.
		 */
		protected boolean allowModify(String property, String value, Element elem){
			return true;
		}
		/**
		 * Returns 0 for every property, value and element.
		 */
		protected int allowModifiedValue(String property, String value, Element elem)
		{
				return 0;
		}
		/**
		 * Passes the entered value through unchanged.
		 */
		protected String getModifiedValue(String property, String value, Element elem) {
			return value;
		}

	};

	/**
	 * Stays null until setWizBehavior is called; doSearchAction, doProceedAction and
	 * doPreviousAction all dereference it.
	 */
	private YRCWizardBehavior wizBehavior = null;
	/**
	 * holds the Behavior class for this page.
	 */
	private SOPRecordBackroomPickScanModeBehavior recordBackroomPickBehavior;

	/**
	 * Local handle of the Modifier for the table.
	 * All required methods should be implemented within the modifier inner class.
	 * This is to be set as the cell Modifier to the table's binding data.
	 */
	RecordBackRoomPickModifier myCellModifier = null;

	private org.eclipse.swt.widgets.Composite pnlRoot = null;
	private org.eclipse.swt.widgets.Composite cmpHolder = null;
	private org.eclipse.swt.widgets.Composite cmpTblHolder = null;
	private org.eclipse.swt.widgets.Table tblSearchResults = null;
	private org.eclipse.swt.widgets.Composite cmpNextHolder = null;
	private org.eclipse.swt.widgets.Button btnNext = null;
	private org.eclipse.swt.widgets.Composite cmpScanItem = null;
	private org.eclipse.swt.widgets.Label lblItemID = null;
	public org.eclipse.swt.widgets.Text txtItemID = null;
	private org.eclipse.swt.widgets.Label lblLastItem = null;
	public org.eclipse.swt.widgets.Text txtLastItem = null;
	private org.eclipse.swt.widgets.Label lblQuantity = null;
	public org.eclipse.swt.widgets.Text text2 = null;
	private org.eclipse.swt.widgets.Label lblShipmentNo = null;
	/**
	 * This is a Label, not a Text, so the shipment number cannot be typed here; its text comes
	 * only from the ShipmentDetails binding, and doSearchAction and getShipmentKey read it back.
	 */
	private org.eclipse.swt.widgets.Label txtShipmentNo = null;
	private org.eclipse.swt.widgets.Button btnPrevious = null;

	public SOPRecordBackroomPickScanMode(Composite parent, int style) {
		super(parent, style);
		initialize();
		// Binding setup must follow initialize, because it calls setData on widgets that
		// initialize creates; run earlier, those fields are still null and it throws.
		setBindingForComponents();
		setBindingDataForTable();
		// The behavior is built last, after every binding definition is attached. The label
		// providers and traverse listeners read this field only when they fire, so they can be
		// created before it is set.
		recordBackroomPickBehavior = new SOPRecordBackroomPickScanModeBehavior(this, FORM_ID);
	}
	private void setBindingForComponents(){

		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId(SOPPreviousRecordBackroomAction.ACTION_ID);
		buttonBindingData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", buttonBindingData);

		// Only a source binding is set, so the shipment number is shown but never written back.
		YRCLabelBindingData textBindingData = new YRCLabelBindingData();
		textBindingData.setSourceBinding("ShipmentDetails:Shipment/@ShipmentNo");
		textBindingData.setName("txtShipmentNo");
		txtShipmentNo.setData("YRCLabelBindingDefinition", textBindingData);

		// Only a target binding is set: the scanned text is written to /BarCode/@BarCodeData and
		// nothing fills the field from a model.
		YRCTextBindingData textBindingData1 = new YRCTextBindingData();
		textBindingData1.setTargetBinding("/BarCode/@BarCodeData");
		textBindingData1.setName("txtItemID");
		txtItemID.setData("YRCTextBindingDefination", textBindingData1);

		// The last scanned item is read from the barcode translation result and written to the
		// ShipmentLine ItemID in the same TranslateBarCode model.
		YRCTextBindingData textBindingData2 = new YRCTextBindingData();
		textBindingData2.setSourceBinding("TranslateBarCode:Translations/Translation/ItemContextualInfo/@ItemID");
		textBindingData2.setTargetBinding("TranslateBarCode:ShipmentLine/@ItemID");
		textBindingData2.setName("txtLastItem");
		txtLastItem.setData("YRCTextBindingDefination", textBindingData2);

		YRCTextBindingData textBindingData3 = new YRCTextBindingData();
		textBindingData3.setSourceBinding("TranslateBarCode:Translations/Translation/ItemContextualInfo/@PickedBaseQty");
		textBindingData3.setTargetBinding("TranslateBarCode:ShipmentLine/@PickedBaseQty");
		textBindingData3.setName("text2");
		// The Quantity data type applies to the picked base quantity read from and written to the
		// TranslateBarCode model.
		textBindingData3.setDataType("Quantity");
		text2.setData("YRCTextBindingDefination", textBindingData3);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId(SOPNextRecordBackroomAction.ACTION_ID);
		buttonBindingData.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination", buttonBindingData);
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		createPnlRoot();
		// FillLayout makes pnlRoot, the only child, cover the whole composite.
		this.setLayout(new FillLayout());
		this.setSize(new Point(800,600));

	}

	/**
	 * @param wizBehavior the wizBehavior to set
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * @return the Wizard Behavior class for this page.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * @return the Behavior class for this page.
	 */
	public SOPRecordBackroomPickScanModeBehavior getPageBehavior() {
		return recordBackroomPickBehavior;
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
	 * This method initializes pnlRoot
	 *
	 */
	private void createPnlRoot() {
		// With one column, pnlRoot stacks its children from top to bottom in the order they are
		// created.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);

		// Creation order sets the vertical order: the scan fields first, then the table panel,
		// then the button row.
		createComposite5();
		createComposite2();
		createComposite4();

		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType","TaskComposite");
	}

	/**
	 * Input for this action is a Shipment Number, and it then starts the
	 * search process.
	 *
	 */
	public void doSearchAction() {

		// The check runs on the shipment number label's text, which only the ShipmentDetails
		// binding fills.
		if (! YRCPlatformUI.isVoid(txtShipmentNo.getText()))
		{
			((SOPOBERecordBackroomShipOutWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
			// Clearing the status message key first keeps an earlier no-shipment message from
			// staying on screen after a successful search.
			recordBackroomPickBehavior.callGetShipmentDetails();
		}
		else
		{
			((SOPOBERecordBackroomShipOutWizardBehavior)getWizardBehavior()).setStatusMessageKey("OBE_Record_Backroom_NoShipment_Entered_Msg");
			YRCPlatformUI.showError("ERROR", "OBE_Record_Backroom_NoShipment_Entered_Msg");
			// After the error is shown, the behavior's shipment details are cleared as well.
			recordBackroomPickBehavior.setShipmentDetailsNull();
		}
	}

	/**
	 * Sets up the binding data for the table and its columns.
	 *
	 */
	public void setBindingDataForTable() {

		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// The array length comes from the table, which createTable gives nine columns, so indices
		// 0 to 8 are valid and each index must match that column's position in createTable.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblSearchResults.getColumnCount()];

		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@OrderNo");
        clm[0].setColumnBinding("OBE_Record_BP_OrderNo");
        clm[0].setSortReqd(false);
        clm[0].setName("clmOrderNo");

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("@ItemID");
        clm[1].setColumnBinding("OBE_Record_BP_ItemID");
        clm[1].setSortReqd(false);
        clm[1].setName("clmItemID");

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@ItemDesc");
        clm[2].setColumnBinding("OBE_Record_BP_ItemDesc");
        clm[2].setSortReqd(false);
        clm[2].setName("clmDescription");

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@Quantity");
        clm[3].setColumnBinding("SOP_OBE_Record_OrderedQty");
        clm[3].setSortReqd(false);
        clm[3].setName("clmOrderQty");

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@UnitOfMeasure");
        clm[4].setColumnBinding("OBE_Record_BP_UOM");
        clm[4].setSortReqd(false);
        clm[4].setName("clmOrderUOM");
        // The UOM column shows the text returned by getUomDescription for the row's element
        // instead of the raw @UnitOfMeasure value; clm[8] does the same.
        clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
	        public String getColumnText(Element element) {
	        	return recordBackroomPickBehavior.getUomDescription(element);
	        }
        });

        // Entries are filled out of order, but the array is positional, so clm[7] and clm[8] still
        // bind the seventh and eighth created columns, picked quantity and its UOM.
        clm[7] = new YRCTblClmBindingData();
        clm[7].setAttributeBinding("@BackroomPickedQuantity");
        clm[7].setColumnBinding("OBE_Record_BP_PickedQty");
        clm[7].setSortReqd(false);
        clm[7].setName("clmPickedQty");

        clm[8] = new YRCTblClmBindingData();
        clm[8].setAttributeBinding("@UnitOfMeasure");
        clm[8].setColumnBinding("OBE_Record_BP_UOM");
        clm[8].setSortReqd(false);
        clm[8].setName("clmPickedUOM");
        clm[8].setLabelProvider(new IYRCTableColumnTextProvider() {
	        public String getColumnText(Element element) {
	        	return recordBackroomPickBehavior.getUomDescription(element);
	        }
        });

		// Index 5 is the sixth column created, clmPickBaseQty, and index 6 is clmPickBaseUOM.
		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("PickedQuantity1");
        clm[5].setColumnBinding("OBE_Record_BP_PickQty");
        clm[5].setSortReqd(false);
        clm[5].setName("clmPickedBaseQty");

		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("PickedUOM1");
        clm[6].setColumnBinding("OBE_Record_BP_UOM");
        clm[6].setSortReqd(false);
        clm[6].setName("clmPickedBaseUOM");

        //add a color provider for the table
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			// The same theme is returned for every row and every column.
			public String getColorTheme(Object element, int columnIndex) {
				return "NonEditableCell";

			}
		});


		//set the modifier for table
		tableBindingData.setCellModifierRequired(true);
		myCellModifier = new RecordBackRoomPickModifier();
		tableBindingData.setCellModifier(myCellModifier);
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);
		// The table gets one row per ShipmentLine element in the ShipmentDetails model.
		tableBindingData.setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine");
		// Rows are written back under /Shipment/ShipmentLines/ShipmentLine.
		tableBindingData.setTargetBinding("/Shipment/ShipmentLines/ShipmentLine");
        tableBindingData.setName("tblSearchResults");
		tblSearchResults.setData("YRCTableBindingDefination", tableBindingData);
	}


	public void doProceedAction()
	{
		// Needs setWizBehavior to have been called first, or this throws a NullPointerException.
		getWizardBehavior().showNextPage();
	}

	public void setTableFocus()
	{

	}

	/**
	 * This method initializes cmpHolder
	 *
	 */
	private void createComposite2() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginWidth = 1;
		gridLayout3.makeColumnsEqualWidth = true;
		gridLayout3.marginHeight = 1;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		cmpHolder = new Composite(pnlRoot, SWT.NONE);
		cmpHolder.setLayoutData(gridData3);
		cmpHolder.setLayout(gridLayout3);

		cmpHolder.setData("name", "cmpHolder");
		// The header is added before createComposite3, so it sits above the table holder in the
		// one-column layout.
		SOPUIUtil.addPanelHeader(cmpHolder, "OBE_Record_BP_Items_Available", "lblPanelHeader", "", 1);

		createComposite3();
	}

	/**
	 * This method initializes cmpTblHolder
	 *
	 */
	private void createComposite3() {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 1;
		gridLayout5.makeColumnsEqualWidth = true;
		gridLayout5.marginHeight = 1;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;
		cmpTblHolder = new Composite(cmpHolder, SWT.NONE);
		cmpTblHolder.setLayoutData(gridData6);
		cmpTblHolder.setLayout(gridLayout5);
		cmpTblHolder.setData("name", "cmpTblHolder");
		createTable();
	}

	/**
	 * This method initializes tblSearchResults
	 *
	 */
	private void createTable() {

		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		// FULL_SELECTION highlights the whole row, not only its first cell.
		tblSearchResults = new Table(cmpTblHolder, SWT.FULL_SELECTION);
		tblSearchResults.setHeaderVisible(true);
		tblSearchResults.setLayoutData(gridData7);
		tblSearchResults.setLinesVisible(true);

		// Columns are created in the order the bindings index them: order number, item,
		// description, ordered quantity and UOM, pick base quantity and UOM, picked quantity and
		// UOM. They are fixed-width and together take 100+150+120+100+60+100+60+100+60 = 850
		// pixels.
		TableColumn clmOrderNo = new TableColumn(tblSearchResults, SWT.NONE);
		clmOrderNo.setWidth(100);
		clmOrderNo.setResizable(false);
		TableColumn clmItemID = new TableColumn(tblSearchResults, SWT.NONE);
		clmItemID.setWidth(150);
		clmItemID.setResizable(false);
		TableColumn clmDescription = new TableColumn(tblSearchResults, SWT.NONE);
		clmDescription.setWidth(120);
		clmDescription.setResizable(false);
		// Quantity columns are right-aligned so the digits of the numbers line up.
		TableColumn clmOrderQty = new TableColumn(tblSearchResults, SWT.RIGHT);
		clmOrderQty.setWidth(100);
		clmOrderQty.setResizable(false);
		TableColumn clmOrderUOM = new TableColumn(tblSearchResults, SWT.NONE);
		clmOrderUOM.setWidth(60);
		clmOrderUOM.setResizable(false);
		TableColumn clmPickBaseQty = new TableColumn(tblSearchResults, SWT.RIGHT);
		clmPickBaseQty.setWidth(100);
		clmPickBaseQty.setResizable(false);
		TableColumn clmPickBaseUOM = new TableColumn(tblSearchResults, SWT.NONE);
		clmPickBaseUOM.setWidth(60);
		clmPickBaseUOM.setResizable(false);
		TableColumn clmPickedQty = new TableColumn(tblSearchResults, SWT.RIGHT);
		clmPickedQty.setWidth(100);
		clmPickedQty.setResizable(false);
		TableColumn clmPickedUOM = new TableColumn(tblSearchResults, SWT.NONE);
		clmPickedUOM.setWidth(60);
		clmPickedUOM.setResizable(false);
	}

	/**
	 * This method initializes cmpNextHolder
	 *
	 */
	private void createComposite4() {
		// Two columns put Previous and Next side by side in one row.
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginWidth = 0;
		gridLayout4.numColumns = 2;
		gridLayout4.marginHeight = 0;
		GridData gridData2 = new GridData();
		// END alignment pushes the button row to the right edge of pnlRoot.
		gridData2.horizontalAlignment = GridData.END;
		gridData2.verticalAlignment = GridData.CENTER;
		cmpNextHolder = new Composite(pnlRoot, SWT.NONE);
		cmpNextHolder.setLayoutData(gridData2);
		cmpNextHolder.setLayout(gridLayout4);
		cmpNextHolder.setData("name", "cmpNextHolder");
		cmpNextHolder.setData("yrc:customType","TaskComposite");

		btnPrevious = new Button(cmpNextHolder, SWT.NONE);
		btnPrevious.setData("yrc:customType","TaskComposite");
		btnPrevious.setText("SOP_OBE_RecordBackroom_Previous");
		// The button only fires the action by ID; what the action does is decided elsewhere.
		btnPrevious.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						YRCPlatformUI.fireAction(SOPPreviousRecordBackroomAction.ACTION_ID);
					}
				});

		btnNext = new Button(cmpNextHolder, SWT.NONE);
		btnNext.setData("yrc:customType","TaskComposite");
		btnNext.setText("OBE_PrintPickTicket_btnNext");
		btnNext.setEnabled(true);
		btnNext.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			YRCPlatformUI.fireAction(SOPNextRecordBackroomAction.ACTION_ID);
		}
		});
		 btnNext.setData("name", "btnNext");
		btnNext.setData("yrc:customType","TaskComposite");
	}

	/**
	 * This method initializes cmpScanItem
	 *
	 */
	private void createComposite5() {

		GridData gridData = new GridData();
		// The shipment number label spans the three columns left after its caption in the
		// four-column grid.
		gridData.horizontalSpan = 3;
		GridData gridData11 = new GridData();
		gridData11.widthHint = 50;
		GridData gridData10 = new GridData();
		gridData10.widthHint = 100;
		GridData gridData9 = new GridData();
		gridData9.horizontalSpan = 3;
		gridData9.widthHint = 100;
		GridData gridData8 = new GridData();
		gridData8.horizontalSpan = 1;
		// With a width hint of SWT.DEFAULT, the label keeps its natural width.
		gridData8.widthHint = SWT.DEFAULT;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout6 = new GridLayout();
		// Four columns give three rows: shipment caption plus value spanning 3 (1+3); item caption
		// plus item field spanning 3 (1+3); then last-item caption and field with quantity caption
		// and field (1+1+1+1).
		gridLayout6.numColumns = 4;
		cmpScanItem = new Composite(pnlRoot, SWT.NONE);
		cmpScanItem.setLayout(gridLayout6);
		cmpScanItem.setLayoutData(gridData4);
		cmpScanItem.setData("name", "cmpScanItem");

		lblShipmentNo = new Label(cmpScanItem, SWT.NONE);
		lblShipmentNo.setText("OBE_Record_BP_ShipmentNo");
		lblShipmentNo.setData("name", "lblShipmentNo");

		txtShipmentNo = new Label(cmpScanItem, SWT.NONE);
		txtShipmentNo.setEnabled(true);
		txtShipmentNo.setLayoutData(gridData);
		txtShipmentNo.setData("yrc:customType","Text");

		lblItemID = new Label(cmpScanItem, SWT.NONE);
		lblItemID.setText("Item ID");
		lblItemID.setEnabled(true);
		lblItemID.setLayoutData(gridData8);
		lblItemID.setData("name", "lblItemID");
		txtItemID = new Text(cmpScanItem, SWT.BORDER);
		txtItemID.setEnabled(true);
		txtItemID.setLayoutData(gridData9);
		txtItemID.addTraverseListener(new TraverseListener() {
		public void keyTraversed(TraverseEvent e) {
			// Translation runs only on a forward Tab with non-empty text. Otherwise the Tab just
			// moves focus, and traversal is never cancelled here.
			if(e.detail == SWT.TRAVERSE_TAB_NEXT && !YRCPlatformUI.isVoid(txtItemID.getText()))
				doScanItemAction();
		}
		});
		 txtItemID.setData("name", "txtItemID");

		lblLastItem = new Label(cmpScanItem, SWT.NONE);
		lblLastItem.setText("Last Scanned Item");
		lblLastItem.setData("name", "lblLastItem");
		txtLastItem = new Text(cmpScanItem, SWT.NONE);
		// Disabled because this field is only filled from the barcode translation result.
		txtLastItem.setEnabled(false);
		txtLastItem.setLayoutData(gridData10);
		txtLastItem.setData("name", "txtLastItem");

		lblQuantity = new Label(cmpScanItem, SWT.NONE);
		lblQuantity.setText("Last Scanned Quantity");
		lblQuantity.setData("name", "lblQuantity");
		text2 = new Text(cmpScanItem, SWT.BORDER);
		text2.setEnabled(true);
		text2.setLayoutData(gridData11);
		text2.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
			if(e.detail == SWT.TRAVERSE_TAB_NEXT)
			{
				// Setting doit to false cancels the Tab traversal, so focus stays in the quantity
				// field while updateFields runs.
				e.doit= false;
				recordBackroomPickBehavior.updateFields();
			}
			}
			});
		
		text2.setData("name", "text2");
	}

	public String getShipmentKey(){
		// Returns the shipment number shown in the label, not a separate key value.
		return txtShipmentNo.getText();
	}

	private  void doScanItemAction(){
		// Sends the scanned barcode for translation; the result fills the last item and quantity
		// fields through their source bindings.
		recordBackroomPickBehavior.callTranslateBarCodeAPI();
	}
	public void setQuantityFocus(){
		// Puts the cursor in the last scanned quantity field.
		text2.setFocus();
	}

	public void doPreviousAction() {
		// Needs setWizBehavior to have been called first, like doProceedAction.
		getWizardBehavior().showPreviousPage();		
	}
	
	public void doPreviousInactive() {
		// Only hides the Previous button; under SWT GridLayout a hidden control still keeps its
		// grid cell, so the button row keeps its width.
		btnPrevious.setVisible(false);
		
	}
}
