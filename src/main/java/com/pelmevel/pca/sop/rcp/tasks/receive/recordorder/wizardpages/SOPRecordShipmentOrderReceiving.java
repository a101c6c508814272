/*
 * Builds a wizard page for recording the receipt of one shipment. The page has read-only shipment
 * header fields, three editable line tables (chained-order lines, stock-order lines and unexpected
 * lines) and Previous/Record buttons. The constructor first builds every SWT widget, then attaches
 * binding definitions to those widgets as keyed widget data, and only then creates
 * SOPRecordShipmentOrderReceivingBehavior with this page and FORM_ID. At run time, the two
 * checkbox listeners flip page fields that the inner cell modifiers read to lock or unlock
 * editing. The modifiers, the link handler and the listeners all pass work to the behavior through
 * the recordShipmentReceivingBehavior field.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.actions.SOPRecordOrderConfirmAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.actions.SOPRecordOrderPreviousAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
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
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * The page is an SWT Composite that also implements IYRCComposite, so the framework can ask it for
 * its form id, its behavior and its panel details. Of those, getRootPanel and getPanelHolder
 * return null here and getHelpId returns an empty string.
 */
public class SOPRecordShipmentOrderReceiving extends Composite implements
		IYRCComposite {
	/**
	 * The behavior is constructed with this same string, and getFormId returns it, so the page and
	 * its behavior are identified by one id.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordShipmentOrderReceiving";

	/**
	 * This stays null until setWizBehavior is called. doPreviousAction and doProceedAction
	 * dereference it without a check, so it must be set before either of them runs.
	 */
	private YRCWizardBehavior wizBehavior = null;
	RecordStockOrderCellModifier myCellModifier = null;
	/**
	 * This holds the unexpected table's modifier. Besides the table itself, the lookup link
	 * handler calls its update method directly after writing an ItemID into a row.
	 */
	RecordUnexpectedItemCellModifier myCellModifier1 = null;

	/**
	 * The listeners, cell modifiers and link handler read this field when they run, not when they
	 * are created. That is why they can be built in initialize() and the setBinding methods before
	 * the constructor assigns it.
	 */
	private SOPRecordShipmentOrderReceivingBehavior recordShipmentReceivingBehavior;

	private Composite pnlRoot = null;
	private Composite cmpGeneralInfo = null;
	private Composite cmpChainedOrders = null;
	private Composite cmpStockOrder = null;
	private Composite cmpUnexpected = null;
	private Label lblDC = null;
	private Text txtDC = null;
	private Label lblOrderNo = null;
	private Text txtOrderNo = null;
	private Label lblShipmentNo = null;
	private Text txtShipmentNo = null;
	private Label lblCarrier = null;
	private Text txtCarrier = null;
	private Label lblNotes = null;
	private Label lblShipDate = null;
	private Text txtShipDate = null;
	private Label lblETA = null;
	private Text txtETA = null;
	private Table tblChainedOrder = null;
	private Table tblStockOrder = null;
	private Table tblUnexpected = null;
	private Composite cmpBtnHolder = null;
	private Button btnPrevious = null;
	private Button btnRecord = null;
	private Button chkReceiptChained = null;
	private Button chkReceiptStock = null;
	/**
	 * Both flags start false, which matches a freshly created SWT check button. The listeners keep
	 * them in step by toggling them, and RecordStockOrderCellModifier.allowModify reads them to
	 * decide whether a cell may be edited.
	 */
	private boolean receiptStockChecked = false;
	private boolean receiptChaniedChecked = false;

	/**
	 * The order matters here. initialize() must build every widget first, because the binding
	 * methods call setData on those widgets and size their column arrays from getColumnCount().
	 * The behavior is created last, once every binding definition is attached.
	 */
	public SOPRecordShipmentOrderReceiving(Composite parent, int style) {
		// Java requires super to run first. It creates the underlying SWT control under parent,
		// which must exist before initialize() can add children to it.
		super(parent, style);
		initialize();
		setBindingsForComposite();
		setBindingForTable1();
		setBindingForTable2();
		setBindingForTable3();

		// The behavior receives the finished page, with all widgets and binding data in place,
		// plus FORM_ID as its form identifier.
		recordShipmentReceivingBehavior = new SOPRecordShipmentOrderReceivingBehavior(
				this, FORM_ID);
	}

	/*
	 * This method sets the button and text bindings
	 */
	private void setBindingsForComposite() {

		// Each button carries its action id twice: here as binding data and again in the selection
		// listener added in createComposite4(). The key string must stay exactly as written,
		// because SWT matches setData/getData keys by string equality.
		YRCButtonBindingData btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPRecordOrderPreviousAction.ACTION_ID);
		btnData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", btnData);

		YRCButtonBindingData btnData2 = new YRCButtonBindingData();
		btnData2.setActionId(SOPRecordOrderConfirmAction.ACTION_ID);
		btnData2.setName("btnRecord");
		btnRecord.setData("YRCButtonBindingDefination", btnData2);

		// BINDINGS

		YRCTextBindingData textBindingData1 = new YRCTextBindingData();
		// All six header fields read attributes of the Shipment element in the
		// ShipmentDetailsForOrder source. They are created READ_ONLY and no target binding is set
		// on any of them, so the page shows these values but never writes them back.
		textBindingData1.setSourceBinding("ShipmentDetailsForOrder:Shipment/@ShipNode");
		textBindingData1.setName("txtDC");
		txtDC.setData("YRCTextBindingDefination", textBindingData1);

		YRCTextBindingData textBindingData2 = new YRCTextBindingData();
		textBindingData2
				.setSourceBinding("ShipmentDetailsForOrder:Shipment/@OrderNo");
		textBindingData2.setName("txtOrderNo");
		txtOrderNo.setData("YRCTextBindingDefination", textBindingData2);

		YRCTextBindingData textBindingData3 = new YRCTextBindingData();
		textBindingData3
				.setSourceBinding("ShipmentDetailsForOrder:Shipment/@ShipmentNo");
		textBindingData3.setName("txtShipmentNo");
		txtShipmentNo.setData("YRCTextBindingDefination", textBindingData3);

		YRCTextBindingData textBindingData4 = new YRCTextBindingData();
		textBindingData4
				.setSourceBinding("ShipmentDetailsForOrder:Shipment/@SCAC");
		textBindingData4.setName("txtCarrier");
		txtCarrier.setData("YRCTextBindingDefination", textBindingData4);

		YRCTextBindingData textBindingData6 = new YRCTextBindingData();
		textBindingData6
				.setSourceBinding("ShipmentDetailsForOrder:Shipment/@ShipDate");
		textBindingData6.setName("txtShipDate");
		txtShipDate.setData("YRCTextBindingDefination", textBindingData6);

		YRCTextBindingData textBindingData7 = new YRCTextBindingData();
		textBindingData7
				.setSourceBinding("ShipmentDetailsForOrder:Shipment/@ExpectedDeliveryDate");
		textBindingData7.setName("txtETA");
		txtETA.setData("YRCTextBindingDefination", textBindingData7);

	}

	/*
	 * This method sets the bindings for tblChainedOrder
	 */
	private void setBindingForTable1() {

		// The array length comes from the 14 columns built in createTable(). Index k here must
		// match the k-th TableColumn, and the same index is used by the image, color and editor
		// lookups below.
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblChainedOrder
				.getColumnCount()];

		// Only this column reaches beyond the shipment line itself. It follows
		// ChainedFromOrderLine up to its Order to show the sales order number that the line was
		// chained from.
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("OrderLine/ChainedFromOrderLine/Order/@OrderNo");
		clm[0].setColumnBinding("RCV_RO5_Sales_OrderNo");
		clm[0].setSortReqd(false);
		clm[0].setName("clmSalesOrderNo");

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("@ItemID");
		clm[1].setColumnBinding("ItemID");
		clm[1].setSortReqd(false);
		clm[1].setName("clmItemID");

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@ItemDesc");
		clm[2].setColumnBinding("Description");
		clm[2].setSortReqd(false);
		clm[2].setName("clmDescription");

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@Quantity");
		clm[3].setColumnBinding("Shipment Qty");
		clm[3].setSortReqd(false);
		clm[3].setName("clmOrderQty");

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@UnitOfMeasure");
		clm[4].setColumnBinding("UOM");
		clm[4].setSortReqd(false);
		clm[4].setName("clmOrderUOM");

		clm[5] = new YRCTblClmBindingData();
		// From here to column 12, each quantity column is followed by its UOM column. That pattern
		// makes every odd index from 5 to 11 a text-box editor and every even index from 6 to 12 a
		// combo editor in the editors array below.
		clm[5].setAttributeBinding("ReceivedQty");
		clm[5].setColumnBinding("Received");
		clm[5].setSortReqd(false);
		clm[5].setName("clmReceivedQty");

		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("ReceivedUOM");
		clm[6].setColumnBinding("UOM");
		clm[6].setSortReqd(false);
		clm[6].setName("clmReceivedUOM");

		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("ReceivedBaseQty");
		clm[7].setColumnBinding("Received");
		clm[7].setSortReqd(false);
		clm[7].setName("clmReceivedBaseQty");

		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("ReceivedBaseUOM");
		clm[8].setColumnBinding("UOM");
		clm[8].setSortReqd(false);
		clm[8].setName("clmReceivedBaseUOM");

		clm[9] = new YRCTblClmBindingData();
		clm[9].setAttributeBinding("DamagedQty");
		clm[9].setColumnBinding("Damaged");
		clm[9].setSortReqd(false);
		clm[9].setName("clmDamagedQty");

		clm[10] = new YRCTblClmBindingData();
		clm[10].setAttributeBinding("DamagedUOM");
		clm[10].setColumnBinding("UOM");
		clm[10].setSortReqd(false);
		clm[10].setName("clmDamagedUOM");

		clm[11] = new YRCTblClmBindingData();
		clm[11].setAttributeBinding("DamagedBaseQty");
		clm[11].setColumnBinding("Damaged");
		clm[11].setSortReqd(false);
		clm[11].setName("clmDamagedBaseQty");

		clm[12] = new YRCTblClmBindingData();
		clm[12].setAttributeBinding("DamagedBaseUOM");
		clm[12].setColumnBinding("UOM");
		clm[12].setSortReqd(false);
		clm[12].setName("clmDamagedBaseUOM");

		clm[13] = new YRCTblClmBindingData();
		// This binds a link with an empty header. The visible content comes from the image
		// provider, which returns TrashIcon for this index.
		clm[13].setAttributeBinding("DeleteIcon");
		clm[13].setLinkReqd(true);
		clm[13].setColumnBinding("");
		clm[13].setName("clmIcon");

		// Column 13 is the 1-pixel-wide last column built in createTable(). It shows the trash
		// image and is bound as a link.
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {
			@Override
			public String getImageThemeForColumn(Object element, int colIndex) {

				// This is asked once per cell. For any row, column 13 gets the trash image and
				// every other column gets none.
				if (colIndex == 13)
					return "TrashIcon";
				return null;
			}
		});

		// Columns 0-3 are read-only shipment data, 5-8 hold received quantities and UOMs, and 9-12
		// hold damaged quantities and UOMs. Column 4 and the icon column get no color theme.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {

			public String getColorTheme(Object element, int columnIndex) {
				// Worked examples: column 2 gives NonEditableCell, column 7 gives EditableColumn,
				// column 11 gives RCVDamagedQtyCell, and columns 4 and 13 fall through to null.
				if ((columnIndex == 0 || columnIndex == 1 || columnIndex == 2 || columnIndex == 3)) {
					return "NonEditableCell";
				} else if ((columnIndex == 5 || columnIndex == 6
						|| columnIndex == 7 || columnIndex == 8)) {
					return "EditableColumn";
				} else if ((columnIndex == 9 || columnIndex == 10
						|| columnIndex == 11 || columnIndex == 12)) {
					return "RCVDamagedQtyCell";
				} else {
					return null;
				}
			}
		});

		// The four UOM combos in this table take both code and description from UnitOfMeasure. The
		// stock and unexpected tables instead show the ItemUOMMaster description.
		YRCComboBindingData cbd2 = new YRCComboBindingData();
		cbd2.setListBinding("ItemUOMList:ItemUOMList/ItemUOM");
		cbd2.setMandatory(true);
		cbd2.setCodeBinding("UnitOfMeasure");
		cbd2.setDescriptionBinding("UnitOfMeasure");
		cbd2.setTargetBinding("UnitOfMeasure");
		cbd2.setMandatory(true);
		cbd2.setLocalized(true);
		// Each of the four UOM columns gets its own YRCComboBindingData object with identical
		// settings. This first one (cbd2) goes to received UOM column 6, and cbd1, cbd and cbd3
		// follow for columns 8, 10 and 12 in that order.
		clm[6].setBindingData(cbd2);

		YRCComboBindingData cbd1 = new YRCComboBindingData();
		cbd1.setListBinding("ItemUOMList:ItemUOMList/ItemUOM");
		cbd1.setMandatory(true);
		cbd1.setCodeBinding("UnitOfMeasure");
		cbd1.setDescriptionBinding("UnitOfMeasure");
		cbd1.setTargetBinding("UnitOfMeasure");
		cbd1.setMandatory(true);
		cbd1.setLocalized(true);
		clm[8].setBindingData(cbd1);

		YRCComboBindingData cbd = new YRCComboBindingData();
		cbd.setListBinding("ItemUOMList:ItemUOMList/ItemUOM");
		cbd.setMandatory(true);
		cbd.setCodeBinding("UnitOfMeasure");
		cbd.setDescriptionBinding("UnitOfMeasure");
		cbd.setTargetBinding("UnitOfMeasure");
		cbd.setMandatory(true);
		cbd.setLocalized(true);
		clm[10].setBindingData(cbd);

		YRCComboBindingData cbd3 = new YRCComboBindingData();
		cbd3.setListBinding("ItemUOMList:ItemUOMList/ItemUOM");
		cbd3.setMandatory(true);
		cbd3.setCodeBinding("UnitOfMeasure");
		cbd3.setDescriptionBinding("UnitOfMeasure");
		cbd3.setTargetBinding("UnitOfMeasure");
		cbd3.setLocalized(true);
		cbd3.setMandatory(true);
		clm[12].setBindingData(cbd3);

		// This modifier instance is stored in myCellModifier. setBindingForTable2() later
		// overwrites that field, so afterwards the field refers to the stock table's instance.
		tableBindingData.setCellModifierRequired(true);
		myCellModifier = new RecordStockOrderCellModifier();
		tableBindingData.setCellModifier(myCellModifier);

		// Only the received and damaged columns get editors. Entries left null (0-4 and 13) have
		// no cell editor.
		String[] editors = new String[tblChainedOrder.getColumnCount()];
		editors[5] = "YRCTextBoxCellEditor";
		editors[6] = "YRCComboBoxCellEditor";
		editors[7] = "YRCTextBoxCellEditor";
		editors[8] = "YRCComboBoxCellEditor";
		editors[9] = "YRCTextBoxCellEditor";
		editors[10] = "YRCComboBoxCellEditor";
		editors[11] = "YRCTextBoxCellEditor";
		editors[12] = "YRCComboBoxCellEditor";
		tableBindingData.setCellTypes(editors);

		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);
		// The source reads shipment lines from the ShipmentDetailsForOrder model. The target
		// binding names the same Shipment/ChainedOrderShipmentLines/ShipmentLine path without the
		// model prefix.
		tableBindingData
				.setSourceBinding("ShipmentDetailsForOrder:Shipment/ChainedOrderShipmentLines/ShipmentLine");
		tableBindingData
				.setTargetBinding("/Shipment/ChainedOrderShipmentLines/ShipmentLine");
		tableBindingData.setName("tblChainedOrder");

		// SWT setData keeps a reference to the object. The definition therefore stays linked to
		// this table under this exact key, which the framework looks up by the same string.
		tblChainedOrder.setData("YRCTableBindingDefination", tableBindingData);
	}

	/*
	 * This method sets the bindings for tblStockOrder
	 */
	private void setBindingForTable2() {

		// This table has no sales-order column, so every index is one lower than in
		// tblChainedOrder. Here 4-7 are received, 8-11 are damaged and 12 is the trash icon.
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblStockOrder
				.getColumnCount()];

		// Column 0 here is the item, not a sales order number. This shift of one is why every
		// index in this method is one lower than in setBindingForTable1.
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@ItemID");
		clm[0].setColumnBinding("ItemID");
		clm[0].setSortReqd(false);
		clm[0].setName("clmItemID");

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("@ItemDesc");
		clm[1].setColumnBinding("Description");
		clm[1].setSortReqd(false);
		clm[1].setName("clmDescription");

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@Quantity");
		clm[2].setColumnBinding("Shipment Qty");
		clm[2].setSortReqd(false);
		clm[2].setName("clmOrderQty");

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@UnitOfMeasure");
		clm[3].setColumnBinding("UOM");
		clm[3].setSortReqd(false);
		clm[3].setName("clmOrderUOM");
		// Shows the UOM description for the code held in UnitOfMeasure rather than the raw code.
		// The same pattern follows for each UOM column.
		clm[3].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance()
						.getUomDescription(element, "UnitOfMeasure");
			}

		});

		// Unlike the chained table, this table sets a label provider on each UOM column (3, 5, 7,
		// 9 and 11). Each provider passes the row element and its own attribute name to
		// SOPDomUtils.getUomDescription, so a cell shows what that method returns rather than the
		// raw code.
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("ReceivedQty");
		clm[4].setColumnBinding("Received");
		clm[4].setSortReqd(false);
		clm[4].setName("clmReceivedQty");

		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("ReceivedUOM");
		clm[5].setColumnBinding("UOM");
		clm[5].setSortReqd(false);
		clm[5].setName("clmReceivedUOM");

		clm[5].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance()
						.getUomDescription(element, "ReceivedUOM");
			}

		});

		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("ReceivedBaseQty");
		clm[6].setColumnBinding("Received");
		clm[6].setSortReqd(false);
		clm[6].setName("clmReceivedBaseQty");

		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("ReceivedBaseUOM");
		clm[7].setColumnBinding("UOM");
		clm[7].setSortReqd(false);
		clm[7].setName("clmReceivedBaseUOM");

		clm[7].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance()
						.getUomDescription(element, "ReceivedBaseUOM");
			}

		});
		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("DamagedQty");
		clm[8].setColumnBinding("Damaged");
		clm[8].setSortReqd(false);
		clm[8].setName("clmDamagedQty");

		clm[9] = new YRCTblClmBindingData();
		clm[9].setAttributeBinding("DamagedUOM");
		clm[9].setColumnBinding("UOM");
		clm[9].setSortReqd(false);
		clm[9].setName("clmDamagedUOM");

		clm[9].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance()
						.getUomDescription(element, "DamagedUOM");
			}

		});

		clm[10] = new YRCTblClmBindingData();
		clm[10].setAttributeBinding("DamagedBaseQty");
		clm[10].setColumnBinding("Damaged");
		clm[10].setSortReqd(false);
		clm[10].setName("clmDamagedBaseQty");

		clm[11] = new YRCTblClmBindingData();
		clm[11].setAttributeBinding("DamagedBaseUOM");
		clm[11].setColumnBinding("UOM");
		clm[11].setSortReqd(false);
		clm[11].setName("clmDamagedBaseUOM");

		clm[11].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance()
						.getUomDescription(element, "DamagedBaseUOM");
			}

		});

		clm[12] = new YRCTblClmBindingData();
		clm[12].setAttributeBinding("DeleteIcon");
		clm[12].setLinkReqd(true);
		clm[12].setColumnBinding("");
		clm[12].setName("clmIcon");

		// Only index 12, the 1-pixel last column from createTable1(), gets an image. Any other
		// index returns null.
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {
			@Override
			public String getImageThemeForColumn(Object element, int colIndex) {

				if (colIndex == 12)
					return "TrashIcon";
				return null;
			}
		});

		tableBindingData.setColorProvider(new IYRCTableColorProvider() {

			public String getColorTheme(Object element, int columnIndex) {
				// The indices are shifted by one compared with tblChainedOrder. Columns 4-7 are
				// received and 8-11 are damaged.
				if ((columnIndex == 0 || columnIndex == 1 || columnIndex == 2 || columnIndex == 3)) {
					return "NonEditableCell";
				} else if ((columnIndex == 5 || columnIndex == 6
						|| columnIndex == 7 || columnIndex == 4)) {
					return "EditableColumn";
				} else if ((columnIndex == 9 || columnIndex == 10
						|| columnIndex == 11 || columnIndex == 8)) {
					return "RCVDamagedQtyCell";
				} else {
					return null;
				}
			}
		});

		// This combo goes to received UOM column 5. The blocks below, cbd2, cbd1 and cbd3, go to
		// columns 7, 9 and 11, matching the combo editor slots set further down.
		YRCComboBindingData cbd = new YRCComboBindingData();
		cbd.setListBinding("ItemUOMList:ItemUOMList/ItemUOM");
		cbd.setMandatory(true);
		cbd.setCodeBinding("UnitOfMeasure");
		cbd.setDescriptionBinding("/ItemUOMMaster/@Description");
		cbd.setTargetBinding("UnitOfMeasure");
		cbd.setLocalized(true);
		cbd.setMandatory(true);
		clm[5].setBindingData(cbd);

		YRCComboBindingData cbd2 = new YRCComboBindingData();
		cbd2.setListBinding("ItemUOMList:ItemUOMList/ItemUOM");
		cbd2.setMandatory(true);
		cbd2.setCodeBinding("UnitOfMeasure");
		cbd2.setDescriptionBinding("/ItemUOMMaster/@Description");
		cbd2.setTargetBinding("UnitOfMeasure");
		cbd2.setLocalized(true);
		cbd2.setMandatory(true);
		clm[7].setBindingData(cbd2);

		YRCComboBindingData cbd1 = new YRCComboBindingData();
		cbd1.setListBinding("ItemUOMList:ItemUOMList/ItemUOM");
		cbd1.setMandatory(true);
		cbd1.setCodeBinding("UnitOfMeasure");
		cbd1.setDescriptionBinding("/ItemUOMMaster/@Description");
		cbd1.setTargetBinding("UnitOfMeasure");
		cbd1.setLocalized(true);
		cbd1.setMandatory(true);
		clm[9].setBindingData(cbd1);

		YRCComboBindingData cbd3 = new YRCComboBindingData();
		cbd3.setListBinding("ItemUOMList:ItemUOMList/ItemUOM");
		cbd3.setMandatory(true);
		cbd3.setCodeBinding("UnitOfMeasure");
		cbd3.setDescriptionBinding("/ItemUOMMaster/@Description");
		cbd3.setTargetBinding("UnitOfMeasure");
		cbd3.setLocalized(true);
		cbd3.setMandatory(true);
		clm[11].setBindingData(cbd3);

		tableBindingData.setCellModifierRequired(true);
		// This replaces the instance created for tblChainedOrder in myCellModifier. Both tables
		// still keep their own instance inside their binding data.
		myCellModifier = new RecordStockOrderCellModifier();
		// Setting this flag makes allowModify read receiptStockChecked instead of
		// receiptChaniedChecked. Without it, the stock table would be locked by the chained
		// table's checkbox.
		myCellModifier.stockTable = true;
		tableBindingData.setCellModifier(myCellModifier);

		// Editor slots 4-11 line up with the editable received and damaged columns. Slots 0-3 and
		// 12 stay null.
		String[] editors = new String[tblStockOrder.getColumnCount()];
		editors[4] = "YRCTextBoxCellEditor";
		editors[5] = "YRCComboBoxCellEditor";
		editors[6] = "YRCTextBoxCellEditor";
		editors[7] = "YRCComboBoxCellEditor";
		editors[8] = "YRCTextBoxCellEditor";
		editors[9] = "YRCComboBoxCellEditor";
		editors[10] = "YRCTextBoxCellEditor";
		editors[11] = "YRCComboBoxCellEditor";
		tableBindingData.setCellTypes(editors);

		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);
		// Rows come from StockOrderShipmentLines, a sibling of the chained and unexpected line
		// lists under the same Shipment element.
		tableBindingData
				.setSourceBinding("ShipmentDetailsForOrder:Shipment/StockOrderShipmentLines/ShipmentLine");
		tableBindingData
				.setTargetBinding("/Shipment/StockOrderShipmentLines/ShipmentLine");
		tableBindingData.setName("tblStockOrder");

		tblStockOrder.setData("YRCTableBindingDefination", tableBindingData);
	}

	/*
	 * This method sets the bindings for tblUnexpected
	 */
	private void setBindingForTable3() {

		YRCTableBindingData tableBindingData = new YRCTableBindingData();

		// Column 0 is trash, 1 is order no, 2 is item id, 3 is the item lookup link and 4 is the
		// description. Columns 5-8 are received and 9-12 are damaged, matching createTable2().
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblUnexpected
				.getColumnCount()];

		// The trash column comes first here rather than last, and it is 20 pixels wide rather than
		// 1. The link provider and getLinkTheme below key off index 0 for it.
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("DeleteIcon");
		clm[0].setLinkReqd(true);
		clm[0].setColumnBinding("");
		clm[0].setName("clmDeleteRow");

		// These bindings use bare attribute names such as OrderNo and ItemID, where the other two
		// tables use @-prefixed ones for their item columns.
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("OrderNo");
		clm[1].setColumnBinding("OrderNo");
		clm[1].setSortReqd(false);
		clm[1].setName("clmOrderNo");

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("ItemID");
		clm[2].setColumnBinding("ItemID");
		clm[2].setSortReqd(false);
		clm[2].setName("clmItemID");

		// This is a link-only column with an empty header and no editor. Clicking it runs the
		// index 3 branch of linkSelected, and its image comes from the Lookup theme.
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("Itemlookup");
		clm[3].setColumnBinding("");
		clm[3].setSortReqd(false);
		clm[3].setLinkReqd(true);
		clm[3].setName("clmItemIDLookup");

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("Description");
		clm[4].setColumnBinding("Description");
		clm[4].setSortReqd(false);
		clm[4].setName("clmItemDescription");

		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("ReceivedQty");
		clm[5].setColumnBinding("Received");
		clm[5].setSortReqd(false);
		clm[5].setName("clmReceivedQty");

		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("ReceivedUOM");
		clm[6].setColumnBinding("UOM");
		clm[6].setSortReqd(false);
		clm[6].setName("clmReceivedUOM");

		clm[6].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance()
						.getUomDescription(element, "ReceivedUOM");
			}

		});

		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("ReceivedBaseQty");
		clm[7].setColumnBinding("Received");
		clm[7].setSortReqd(false);
		clm[7].setName("clmReceivedBaseQty");

		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("ReceivedBaseUOM");
		clm[8].setColumnBinding("UOM");
		clm[8].setSortReqd(false);
		clm[8].setName("clmReceivedBaseUOM");

		clm[8].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance()
						.getUomDescription(element, "ReceivedBaseUOM");
			}

		});

		clm[9] = new YRCTblClmBindingData();
		clm[9].setAttributeBinding("DamagedQty");
		clm[9].setColumnBinding("Damaged");
		clm[9].setSortReqd(false);
		clm[9].setName("clmDamagedQty");

		clm[10] = new YRCTblClmBindingData();
		clm[10].setAttributeBinding("DamagedUOM");
		clm[10].setColumnBinding("UOM");
		clm[10].setSortReqd(false);
		clm[10].setName("clmDamagedUOM");

		clm[10].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance()
						.getUomDescription(element, "DamagedUOM");
			}

		});

		clm[11] = new YRCTblClmBindingData();
		clm[11].setAttributeBinding("DamagedBaseQty");
		clm[11].setColumnBinding("Damaged");
		clm[11].setSortReqd(false);
		clm[11].setName("clmDamagedBaseQty");

		clm[12] = new YRCTblClmBindingData();
		clm[12].setAttributeBinding("DamagedBaseUOM");
		clm[12].setColumnBinding("UOM");
		clm[12].setSortReqd(false);
		clm[12].setName("clmDamagedBaseUOM");

		clm[12].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance()
						.getUomDescription(element, "DamagedBaseUOM");
			}

		});

		// The UOM choices here come from the UnexpectedItemDetails model rather than ItemUOMList,
		// because each added line carries its own item.
		YRCComboBindingData cbd = new YRCComboBindingData();
		cbd.setListBinding("UnexpectedItemDetails:ItemUOMList/ItemUOM");
		cbd.setMandatory(true);
		cbd.setCodeBinding("UnitOfMeasure");
		cbd.setDescriptionBinding("/ItemUOMMaster/@Description");
		cbd.setLocalized(true);
		cbd.setTargetBinding("UnitOfMeasure");
		cbd.setMandatory(true);
		clm[6].setBindingData(cbd);

		YRCComboBindingData cbd1 = new YRCComboBindingData();
		cbd1.setListBinding("UnexpectedItemDetails:ItemUOMList/ItemUOM");
		cbd1.setMandatory(true);
		cbd1.setCodeBinding("UnitOfMeasure");
		cbd1.setDescriptionBinding("/ItemUOMMaster/@Description");
		cbd1.setLocalized(true);
		cbd1.setTargetBinding("UnitOfMeasure");
		cbd1.setMandatory(true);
		clm[8].setBindingData(cbd1);

		YRCComboBindingData cbd2 = new YRCComboBindingData();
		cbd2.setListBinding("UnexpectedItemDetails:ItemUOMList/ItemUOM");
		cbd2.setMandatory(true);
		cbd2.setCodeBinding("UnitOfMeasure");
		cbd2.setDescriptionBinding("/ItemUOMMaster/@Description");
		cbd2.setLocalized(true);
		cbd2.setTargetBinding("UnitOfMeasure");
		cbd2.setMandatory(true);
		clm[10].setBindingData(cbd2);

		YRCComboBindingData cbd3 = new YRCComboBindingData();
		cbd3.setListBinding("UnexpectedItemDetails:ItemUOMList/ItemUOM");
		cbd3.setMandatory(true);
		cbd3.setCodeBinding("UnitOfMeasure");
		cbd3.setDescriptionBinding("/ItemUOMMaster/@Description");
		cbd3.setLocalized(true);
		cbd3.setTargetBinding("UnitOfMeasure");
		cbd3.setMandatory(true);
		clm[12].setBindingData(cbd3);

		// Two cells per row get images: the trash column 0 and the lookup column 3. Every other
		// index returns null.
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {
			@Override
			public String getImageThemeForColumn(Object element, int colIndex) {
				if (colIndex == 0) {
					return "TrashIcon";
				}
				if (colIndex == 3)
					return "Lookup";
				return null;
			}
		});

		tableBindingData.setColorProvider(new IYRCTableColorProvider() {

			public String getColorTheme(Object element, int columnIndex) {
				// Only the description column is marked non-editable. Order no and item id (1 and
				// 2) have text editors, and the link columns 0 and 3 get no theme.
				if (columnIndex == 4) {
					return "NonEditableCell";
				} else if ((columnIndex == 5 || columnIndex == 6
						|| columnIndex == 7 || columnIndex == 8)) {
					return "EditableColumn";
				} else if ((columnIndex == 9 || columnIndex == 10
						|| columnIndex == 11 || columnIndex == 12)) {
					return "RCVDamagedQtyCell";
				} else {
					return null;
				}
			}
		});

		// Order no and item id are editable here, unlike in the other two tables, so the user can
		// enter a new item.
		String[] editors = new String[tblUnexpected.getColumnCount()];
		editors[1] = "YRCTextBoxCellEditor";
		editors[2] = "YRCTextBoxCellEditor";
		editors[5] = "YRCTextBoxCellEditor";
		editors[6] = "YRCComboBoxCellEditor";
		editors[7] = "YRCTextBoxCellEditor";
		editors[8] = "YRCComboBoxCellEditor";
		editors[9] = "YRCTextBoxCellEditor";
		editors[10] = "YRCComboBoxCellEditor";
		editors[11] = "YRCTextBoxCellEditor";
		editors[12] = "YRCComboBoxCellEditor";

		// linkSelected receives the row's element and the clicked column index. Only 3 and 0 are
		// handled, so a click on any other column does nothing.
		tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {

			// lookup column opens the item search window, trash column deletes the row
			public void linkSelected(Object element, int columnIndex) {
				// Lookup link. The item search wizard is shown in a dialog, and the selection is
				// read from the wizard after the dialog calls.
				if (columnIndex == 3) {
					// The search wizard is parented on pnlRoot. Both the wizard and the dialog are
					// created again on each click, so no search state carries over between
					// lookups.
					SOPInventorySearchWizard itmSearchList = new SOPInventorySearchWizard(
							"com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard",
							pnlRoot, true, 0);
					// The dialog is 750 by 500 and uses ITMLKPTITLE as its title key.
					YRCDialog dialog = new YRCDialog(itmSearchList, 750, 500,
							"ITMLKPTITLE", "");
					dialog.open();
					dialog.close();

					Element eleSelectedItem = itmSearchList
							.getElemSelectedItem();
					// The row is changed only when the search returned a non-blank ItemID. If
					// nothing was chosen, the row is left untouched.
					if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(
							eleSelectedItem, "ItemID"))) {
						String value = YRCXmlUtils.getAttribute(
								eleSelectedItem,
								"ItemID");

						// The ItemID is written straight into the row element. The update and
						// callMultiApi calls that follow therefore see the new value on the same
						// element the table displays.
						YRCXmlUtils.setAttribute(
								(Element) element,
								"ItemID",
								YRCXmlUtils
										.getAttribute(
												eleSelectedItem,
												"ItemID"));

						// myCellModifier1 is assigned further down in this method. Calling it here
						// works because links fire only after construction has finished.
						myCellModifier1.update((Element) element,
								new String[] { "ItemID" });
						// Loads item details for the chosen ItemID into this row, the same call
						// that typing an ItemID triggers.
						recordShipmentReceivingBehavior.callMultiApi(value,
								(Element) element);
					}
				}
				// The trash link removes the row through the behavior.
				if (columnIndex == 0)
					recordShipmentReceivingBehavior
							.deleteSelectedItem((Element) element);
			}

			// link themes for the lookup and trash columns
			public String getLinkTheme(Object element, int columnIndex) {
				// For columns other than 3 and 0, this returns an empty string rather than null.
				if (columnIndex == 3)
					return "Lookup";
				else if (columnIndex == 0)
					return "TrashIcon";
				else
					return "";

			}

		});
		// The modifier is created after the link provider that calls it. This works because the
		// anonymous class reads myCellModifier1 at click time.
		tableBindingData.setCellModifierRequired(true);
		myCellModifier1 = new RecordUnexpectedItemCellModifier();
		tableBindingData.setCellModifier(myCellModifier1);
		tableBindingData.setCellTypes(editors);
		tableBindingData.setTblClmBindings(clm);
		// Sorting is switched off on this table only. The other two tables turn it off per column
		// with setSortReqd(false).
		tableBindingData.setSortRequired(false);
		tableBindingData.setKeyNavigationRequired(true);
		// Unexpected lines are read from and written to their own UnexpectedShipmentLines list,
		// separate from the chained and stock lines.
		tableBindingData
				.setSourceBinding("ShipmentDetailsForOrder:Shipment/UnexpectedShipmentLines/ShipmentLine");
		tableBindingData
				.setTargetBinding("/Shipment/UnexpectedShipmentLines/ShipmentLine");
		tableBindingData.setName("tblUnexpected");
		tableBindingData.setKeyNavigationRequired(true);
		tblUnexpected.setData("YRCTableBindingDefination", tableBindingData);
	}

	/**
	 * Shared by tblChainedOrder and tblStockOrder. Editing in each table is blocked while that
	 * table's own "Receive with no discrepancies" checkbox is checked.
	 */
	public class RecordStockOrderCellModifier extends IYRCCellModifier {

		/**
		 * This flag is left false for the chained table's instance and set to true only for the
		 * stock table's instance in setBindingForTable2().
		 */
		boolean stockTable = false;

		protected boolean allowModify(String property, String value,
				Element element) {

			// Each table is locked only by its own checkbox.
			if (!(stockTable ? receiptStockChecked : receiptChaniedChecked)) {
				// Example: with the stock checkbox unchecked, opening a ReceivedUOM cell first
				// calls setModelForCombo with the row and then returns true, while opening
				// ReceivedQty returns true with no model call. With the checkbox checked, every
				// property returns false.
				if (property.equals("@ReceivedUOM")
						|| property
								.equals("@ReceivedBaseUOM")
						|| property
								.equals("@DamagedUOM")
						|| property
								.equals("@DamagedBaseUOM")) {
					// Before a UOM cell opens, the combo's list model is set from this row's
					// element.
					recordShipmentReceivingBehavior.setModelForCombo(element);
				}
				return true;
			} else
				return false;
		}

		/**
		 * Every edited value is accepted (0). Any earlier error on this cell is cleared, and the
		 * status line is cleared once the behavior reports no remaining errors.
		 */
		protected int allowModifiedValue(String property, String value,
				Element element) {
			// removeFromError runs before hasError is queried, so the check reflects the page
			// after this cell's earlier error is dropped. If the order were reversed, the message
			// could stay on screen because of this cell's own stale error.
			removeFromError(element, property);
			if (!recordShipmentReceivingBehavior.hasError())
				SOPApplicationContext.getInstance().getInstructionWindow()
						.clearStatusMessage();
			return 0;
		}

		/**
		 * The typed text is stored unchanged. Any conversion or validation of quantities happens
		 * elsewhere, not in this modifier.
		 */
		protected String getModifiedValue(String property, String value,
				Element element) {
			return value;
		}
	}

	/**
	 * This modifier reads neither checkbox flag, because allowModify always returns true.
	 * Unexpected rows stay editable whatever either "Receive with no discrepancies" box is set to.
	 */
	public class RecordUnexpectedItemCellModifier extends IYRCCellModifier {

		protected boolean allowModify(String property, String value,
				Element element) {
			return true;
		}

		/**
		 * Returns 1 for a blank ItemID and 0 for everything else, the only two results this class
		 * uses.
		 */
		protected int allowModifiedValue(String property, String value,
				Element element) {
			// This is the same order as in RecordStockOrderCellModifier, but here the instruction
			// window's error message is cleared rather than its status message.
			removeFromError(element, property);
			if (!recordShipmentReceivingBehavior.hasError())
				SOPApplicationContext.getInstance().getInstructionWindow()
						.clearErrorMessage();

			// The match on "@ItemID" is case-sensitive, while the DamagedBaseUOM match below
			// ignores case. Example: an empty value returns 1 with no API call, while "ABC" calls
			// callMultiApi("ABC", element) and then returns 0.
			if ("@ItemID".equals(property)) {
				// A non-blank ItemID loads the item's details. A blank one is turned down.
				if (!YRCPlatformUI.isVoid(value)) {
					recordShipmentReceivingBehavior.callMultiApi(value, element);
				} else {
					return 1;
				}
			} else if (property
					.equalsIgnoreCase("@DamagedBaseUOM")) {
				recordShipmentReceivingBehavior.addTableRows(
						"tblUnexpected", 1);
				recordShipmentReceivingBehavior.setItemUOMModel();
			}
			return 0;
		}

		protected String getModifiedValue(String property, String value,
				Element element) {
			return value;
		}
	}

	/*
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// All child widgets are created here, before this composite's own layout is set. SWT does
		// not position anything until layout runs, so that order is harmless.
		this.createPnlRoot();

		this.setLayout(new FillLayout());
		// A preferred size only; FillLayout on the parent governs the real size.
		this.setSize(new Point(800, 600));
	}

	/**
	 * This must be called before doPreviousAction or doProceedAction, which use the stored value
	 * without a null check.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * This returns null if called before the constructor has finished, because the behavior is the
	 * last thing the constructor assigns.
	 */
	public SOPRecordShipmentOrderReceivingBehavior getPageBehavior() {
		return recordShipmentReceivingBehavior;
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This page exposes no root panel.
	 */
	@Override
	public Composite getRootPanel() {
		return null;
	}

	/**
	 * This page exposes no panel holder.
	 */
	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This page has no help id.
	 */
	@Override
	public String getHelpId() {
		return "";
	}

	/*
	 * This method initializes pnlRoot
	 * 
	 */
	private void createPnlRoot() {
		// This is one column with a 5-pixel margin, so each child section takes a full row, and
		// its GridData decides how tall it is and whether it grows.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;

		// All five sections are stacked in this single-column grid, in creation order: general
		// info, chained, stock, unexpected, buttons.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		createComposite();
		createComposite1();
		createComposite2();
		createComposite3();
		createComposite4();
	}

	/**
	 * Each focus event asks the behavior to position on the first row. The return value is always
	 * true, whatever that call does.
	 */
	@Override
	public boolean setFocus() {
		recordShipmentReceivingBehavior.getFirstRow();
		return true;
	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite() {
		// gridData5 is applied to lblShipDate further down, after the ETA widgets are created.
		// That works because SWT layout data can be set at any time before layout runs.
		GridData gridData5 = new GridData();
		gridData5.horizontalIndent = 5;
		gridData5.heightHint = 18;
		gridData5.horizontalSpan = 1;
		GridData gridData13 = new GridData();
		gridData13.horizontalIndent = 5;
		gridData13.heightHint = 18;
		gridData13.horizontalSpan = 1;
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = GridData.FILL;
		gridData31.grabExcessHorizontalSpace = false;
		gridData31.grabExcessVerticalSpace = true;
		gridData31.verticalAlignment = GridData.FILL;
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.grabExcessHorizontalSpace = false;
		gridData21.grabExcessVerticalSpace = true;
		gridData21.verticalAlignment = GridData.FILL;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = false;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.horizontalIndent = 5;
		gridData11.verticalAlignment = GridData.FILL;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = GridData.FILL;
		GridData gridData = new GridData();
		// Grid trace with 10 columns: the header takes row 1. Row 2 holds DC, order no, shipment
		// no and carrier pairs in cells 1-8, and then this blank label in cells 9-10. Its vertical
		// span of 2 also reserves cells 9-10 of row 3, where ship date and ETA fill cells 1-4.
		gridData.verticalSpan = 2;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = false;
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalSpan = 2;
		gridData.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		// Ten columns hold five label/text pairs per row. The panel header is given a span of 10
		// to cover the full width.
		gridLayout1.numColumns = 10;
		gridLayout1.marginHeight = 1;
		gridLayout1.marginWidth = 1;

		cmpGeneralInfo = new Composite(pnlRoot, SWT.NONE);
		cmpGeneralInfo.setLayout(gridLayout1);
		cmpGeneralInfo.setLayoutData(gridData2);
		cmpGeneralInfo.setData("name", "composite");

		/*
		 * Components for panel header
		 */
		SOPUIUtil.addPanelHeader(cmpGeneralInfo,
				"RCV_RO5_SOP_GeneralInfo_Panel_Header_Title", "lblPanelHeader",
				"", 10);
		lblDC = new Label(cmpGeneralInfo, SWT.NONE);
		lblDC.setData("name", "lblDC");
		lblDC.setText("RCV_RO5_Shipped_From");
		lblDC.setLayoutData(gridData11);
		// The header texts are created with SWT.READ_ONLY, so users can select and copy the values
		// but cannot type over them.
		txtDC = new Text(cmpGeneralInfo, SWT.READ_ONLY);
		txtDC.setData("name", "txtDC");
		lblOrderNo = new Label(cmpGeneralInfo, SWT.NONE);
		lblOrderNo.setData("name", "lblOrderNo");
		lblOrderNo.setText("RCV_RO5_OrderNo");
		lblOrderNo.setLayoutData(gridData21);
		txtOrderNo = new Text(cmpGeneralInfo, SWT.READ_ONLY);
		txtOrderNo.setData("name", "txtOrderNo");
		lblShipmentNo = new Label(cmpGeneralInfo, SWT.NONE);
		lblShipmentNo.setData("name", "lblShipmentNo");
		lblShipmentNo.setText("RCV_RO5_ShipmentNo");
		txtShipmentNo = new Text(cmpGeneralInfo, SWT.READ_ONLY);
		txtShipmentNo.setData("name", "txtShipmentNo");
		lblCarrier = new Label(cmpGeneralInfo, SWT.NONE);
		lblCarrier.setData("name", "lblCarrier");
		lblCarrier.setText("RCV_RO5_Carrier");
		lblCarrier.setLayoutData(gridData31);
		txtCarrier = new Text(cmpGeneralInfo, SWT.READ_ONLY);
		txtCarrier.setData("name", "txtCarrier");
		lblNotes = new Label(cmpGeneralInfo, SWT.NONE);
		lblNotes.setData("name", "lblNotes");
		lblNotes.setText("");
		lblNotes.setLayoutData(gridData);
		lblShipDate = new Label(cmpGeneralInfo, SWT.NONE);
		lblShipDate.setData("name", "lblShipDate");
		lblShipDate.setText("RCV_RO5_Ship_Date");
		txtShipDate = new Text(cmpGeneralInfo, SWT.READ_ONLY);
		txtShipDate.setData("name", "txtShipDate");
		lblETA = new Label(cmpGeneralInfo, SWT.NONE);
		lblETA.setData("name", "lblETA");
		lblETA.setText("RCV_RO5_ETA");
		txtETA = new Text(cmpGeneralInfo, SWT.READ_ONLY);
		lblShipDate.setLayoutData(gridData5);
		txtETA.setData("name", "txtETA");

	}

	/**
	 * This method initializes composite1
	 * 
	 */
	private void createComposite1() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginWidth = 1;
		gridLayout3.marginHeight = 1;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		// The GridData set here is cast back in setCompositeChainedOrderHide(), so this section's
		// layout data must stay a GridData.
		gridData3.heightHint = 160;

		cmpChainedOrders = new Composite(pnlRoot, SWT.NONE);
		cmpChainedOrders.setLayoutData(gridData3);
		cmpChainedOrders.setLayout(gridLayout3);
		cmpChainedOrders.setData("name", "composite1");
		SOPUIUtil.addPanelHeader(cmpChainedOrders,
				"RCV_RO5_SOP_PreAssigned_Panel_Header_Title", "lblPanelHeader",
				"", 1);
		// The check button gets the list background color through Display.getCurrent(). That call
		// needs to run on the UI thread, as widget construction does anyway.
		chkReceiptChained = new Button(cmpChainedOrders, SWT.CHECK);
		chkReceiptChained.setData("name", "chkReceiptChained");
		chkReceiptChained.setData("yrc:customType",
				"DisplayText");
		chkReceiptChained.setBackground(Display
				.getCurrent()
				.getSystemColor(
						SWT.COLOR_LIST_BACKGROUND));
		chkReceiptChained
				.setText("Receive with no discrepancies");
		
		// The checked state is tracked by flipping a field on each selection rather than by
		// reading the button. It stays in step only while the user is the sole source of selection
		// events.
		chkReceiptChained.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				receiptChaniedChecked = !receiptChaniedChecked;
				if(receiptChaniedChecked){
					// Checking fills the received quantities and locks editing. Unchecking removes
					// them and unlocks editing.
					recordShipmentReceivingBehavior.prefillChaniedReceivedQty();
				}else{
					recordShipmentReceivingBehavior.removeChaniedReceivedQty();
				}
			}});

		// The table is created after the checkbox in this one-column grid, so it sits below the
		// checkbox and takes the grabbing GridData from createTable().
		createTable();

	}

	/**
	 * This method initializes composite2
	 * 
	 */
	private void createComposite2() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 1;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		// The GridData set here is cast back in setCompositeStockOrderHide(), so this section's
		// layout data must stay a GridData.
		gridData4.heightHint = 160;

		cmpStockOrder = new Composite(pnlRoot, SWT.NONE);
		cmpStockOrder.setLayoutData(gridData4);
		cmpStockOrder.setLayout(gridLayout4);
		cmpStockOrder.setData("name", "composite2");
		SOPUIUtil.addPanelHeader(cmpStockOrder,
				"RCV_RO5_SOP_Replenishment_Order_Panel_Header_Title",
				"lblPanelHeader", "", 1);
		chkReceiptStock = new Button(cmpStockOrder, SWT.CHECK);
		chkReceiptStock.setData("name", "chkReceiptStock");
		chkReceiptStock.setData("yrc:customType",
				"DisplayText");
		chkReceiptStock.setBackground(Display
				.getCurrent()
				.getSystemColor(
						SWT.COLOR_LIST_BACKGROUND));
		chkReceiptStock.setText("Receive with no discrepancies");

		chkReceiptStock.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				receiptStockChecked = !receiptStockChecked;
				// Cell locking in each table follows that table's own checkbox.
				if(receiptStockChecked){
					recordShipmentReceivingBehavior.prefillStockReceivedQty();
					
				}else{
					recordShipmentReceivingBehavior.removeStockReceivedQty();
				}
				
			}});
		
		
		createTable1();

	}

	/**
	 * This method initializes composite3
	 * 
	 */
	private void createComposite3() {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 1;
		gridLayout5.marginHeight = 1;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		// This section is 145 pixels high against 160 for the other two tables. No method on this
		// page hides it.
		gridData5.heightHint = 145;

		cmpUnexpected = new Composite(pnlRoot, SWT.NONE);
		cmpUnexpected.setLayoutData(gridData5);
		cmpUnexpected.setLayout(gridLayout5);
		cmpUnexpected.setData("name", "composite3");
		SOPUIUtil
				.addPanelHeader(cmpUnexpected,
						"RCV_RO5_SOP_Additional_Item_Panel_Header_Title",
						"lblPanelHeader", "", 1);
		createTable2();
	}

	/**
	 * This method initializes tblChainedOrder
	 * 
	 */
	private void createTable() {
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;
		// The creation order of these 14 columns defines the indices used in
		// setBindingForTable1().
		tblChainedOrder = new Table(cmpChainedOrders, SWT.FULL_SELECTION);
		tblChainedOrder.setData("name", "tblChainedOrder");
		tblChainedOrder.setHeaderVisible(true);
		tblChainedOrder.setLayoutData(gridData6);
		tblChainedOrder.setLinesVisible(true);
		TableColumn clmSalesOrderNo = new TableColumn(tblChainedOrder,
				SWT.NONE);
		clmSalesOrderNo.setData("name", "clmSalesOrderNo");
		// None of the columns is resizable, so widths are fixed. The chained table totals 971
		// pixels: 120 + 150 + 80 + 80 + 60 for the first five columns, eight received and damaged
		// columns at 60 (480), and the 1-pixel trash column.
		clmSalesOrderNo.setWidth(120);
		clmSalesOrderNo.setResizable(false);
		TableColumn clmItemID = new TableColumn(tblChainedOrder, SWT.NONE);
		clmItemID.setData("name", "clmItemID");
		clmItemID.setWidth(150);
		clmItemID.setResizable(false);
		TableColumn clmDescription = new TableColumn(tblChainedOrder, SWT.NONE);
		clmDescription.setData("name", "clmDescription");
		clmDescription.setWidth(80);
		clmDescription.setResizable(false);
		TableColumn clmOrderedQty = new TableColumn(tblChainedOrder, SWT.NONE);
		clmOrderedQty.setData("name", "clmOrderedQty");
		clmOrderedQty.setWidth(80);
		clmOrderedQty.setResizable(false);
		// Quantity columns are right-aligned, and UOM and text columns keep the default left
		// alignment.
		clmOrderedQty.setAlignment(SWT.RIGHT);
		TableColumn clmOrderedUOM = new TableColumn(tblChainedOrder, SWT.NONE);
		clmOrderedUOM.setWidth(60);
		clmOrderedUOM.setResizable(false);
		clmOrderedUOM.setData("name", "clmOrderedUOM");
		TableColumn clmReceivedQty = new TableColumn(tblChainedOrder, SWT.NONE);
		clmReceivedQty.setData("name", "clmReceivedQty");
		clmReceivedQty.setWidth(60);
		clmReceivedQty.setResizable(false);
		clmReceivedQty.setAlignment(SWT.RIGHT);
		TableColumn clmReceivedUOM = new TableColumn(tblChainedOrder, SWT.NONE);
		clmReceivedUOM.setData("name", "clmReceivedUOM");
		clmReceivedUOM.setWidth(60);
		clmReceivedUOM.setResizable(false);
		TableColumn clmReceivedBaseQty = new TableColumn(tblChainedOrder,
				SWT.NONE);
		clmReceivedBaseQty.setData("name", "clmReceivedBaseQty");
		clmReceivedBaseQty.setWidth(60);
		clmReceivedBaseQty.setResizable(false);
		clmReceivedBaseQty.setAlignment(SWT.RIGHT);
		TableColumn clmReceivedBaseUOM = new TableColumn(tblChainedOrder,
				SWT.NONE);
		clmReceivedBaseUOM.setWidth(60);
		clmReceivedBaseUOM.setResizable(false);
		clmReceivedBaseUOM.setData("name", "clmReceivedBaseUOM");
		TableColumn clmDamagedQty = new TableColumn(tblChainedOrder, SWT.NONE);
		clmDamagedQty.setData("name", "clmDamagedQty");
		clmDamagedQty.setWidth(60);
		clmDamagedQty.setResizable(false);
		clmDamagedQty.setAlignment(SWT.RIGHT);
		TableColumn clmDamagedUOM = new TableColumn(tblChainedOrder, SWT.NONE);
		clmDamagedUOM.setData("name", "clmDamagedUOM");
		clmDamagedUOM.setWidth(60);
		clmDamagedUOM.setResizable(false);
		TableColumn clmDamagedBaseQty = new TableColumn(tblChainedOrder,
				SWT.NONE);
		clmDamagedBaseQty.setData("name", "clmDamagedBaseQty");
		clmDamagedBaseQty.setWidth(60);
		clmDamagedBaseQty.setResizable(false);
		clmDamagedBaseQty.setAlignment(SWT.RIGHT);
		TableColumn clmDamagedBaseUOM = new TableColumn(tblChainedOrder,
				SWT.NONE);
		clmDamagedBaseUOM.setData("name", "clmDamagedBaseUOM");
		clmDamagedBaseUOM.setWidth(60);
		clmDamagedBaseUOM.setResizable(false);
		// This is the trash-link column, index 13. Its 1-pixel width and unnamed data must stay
		// last.
		TableColumn clmImage = new TableColumn(tblChainedOrder, SWT.NONE);
		clmImage.setWidth(1);
		clmImage.setResizable(false);

	}

	/**
	 * This method initializes tblStockOrder
	 * 
	 */
	private void createTable1() {
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;

		// The stock table totals 851 pixels: 150 + 80 + 80 + 60, eight 60-pixel received and
		// damaged columns (480) and the 1-pixel trash column.
		tblStockOrder = new Table(cmpStockOrder, SWT.FULL_SELECTION);
		tblStockOrder.setData("name", "tblStockOrder");
		tblStockOrder.setHeaderVisible(true);
		tblStockOrder.setLayoutData(gridData7);
		tblStockOrder.setLinesVisible(true);

		// The creation order of these 13 columns defines the indices used in
		// setBindingForTable2().
		TableColumn clmItemID = new TableColumn(tblStockOrder, SWT.NONE);
		clmItemID.setData("name", "clmItemID");
		clmItemID.setWidth(150);
		clmItemID.setResizable(false);

		TableColumn clmDescription = new TableColumn(tblStockOrder, SWT.NONE);
		clmDescription.setData("name", "clmDescription");
		clmDescription.setWidth(80);
		clmDescription.setResizable(false);
		TableColumn clmOrderedQty = new TableColumn(tblStockOrder, SWT.NONE);
		clmOrderedQty.setData("name", "clmOrderedQty");
		clmOrderedQty.setWidth(80);
		clmOrderedQty.setResizable(false);
		TableColumn clmOrderedUOM = new TableColumn(tblStockOrder, SWT.NONE);
		clmOrderedUOM.setData("name", "clmOrderedUOM");
		clmOrderedUOM.setWidth(60);
		clmOrderedUOM.setResizable(false);
		TableColumn clmReceivedQty = new TableColumn(tblStockOrder, SWT.NONE);
		clmReceivedQty.setData("name", "clmReceivedQty");
		clmReceivedQty.setWidth(60);
		clmReceivedQty.setResizable(false);

		clmReceivedQty.setAlignment(SWT.RIGHT);
		TableColumn clmReceivedUOM = new TableColumn(tblStockOrder, SWT.NONE);
		clmReceivedUOM.setData("name", "clmReceivedUOM");
		clmReceivedUOM.setWidth(60);
		clmReceivedUOM.setResizable(false);

		TableColumn clmReceivedBaseQty = new TableColumn(tblStockOrder,
				SWT.NONE);
		clmReceivedBaseQty.setData("name", "clmReceivedBaseQty");
		clmReceivedBaseQty.setWidth(60);
		clmReceivedBaseQty.setResizable(false);

		clmReceivedBaseQty.setAlignment(SWT.RIGHT);
		TableColumn clmReceivedBaseUOM = new TableColumn(tblStockOrder,
				SWT.NONE);
		clmReceivedBaseUOM.setData("name", "clmReceivedBaseUOM");
		clmReceivedBaseUOM.setWidth(60);
		clmReceivedBaseUOM.setResizable(false);

		TableColumn clmDamagedQty = new TableColumn(tblStockOrder, SWT.NONE);
		clmDamagedQty.setData("name", "clmDamagedQty");
		clmDamagedQty.setWidth(60);
		clmDamagedQty.setResizable(false);

		clmDamagedQty.setAlignment(SWT.RIGHT);
		TableColumn clmDamagedUOM = new TableColumn(tblStockOrder, SWT.NONE);
		clmDamagedUOM.setData("name", "clmDamagedUOM");
		clmDamagedUOM.setWidth(60);
		clmDamagedUOM.setResizable(false);

		TableColumn clmDamagedBaseQty = new TableColumn(tblStockOrder, SWT.NONE);
		clmDamagedBaseQty.setData("name", "clmDamagedBaseQty");
		clmDamagedBaseQty.setWidth(60);
		clmDamagedBaseQty.setResizable(false);

		clmDamagedBaseQty.setAlignment(SWT.RIGHT);
		TableColumn clmDamagedBaseUOM = new TableColumn(tblStockOrder,
				SWT.NONE);
		clmDamagedBaseUOM.setData("name", "clmDamagedBaseUOM");
		clmDamagedBaseUOM.setWidth(60);
		clmDamagedBaseUOM.setResizable(false);
		TableColumn clmImage = new TableColumn(tblStockOrder, SWT.NONE);
		clmImage.setWidth(1);
		clmImage.setResizable(false);

	}

	/**
	 * This method initializes tblUnexpected
	 * 
	 */
	private void createTable2() {
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessVerticalSpace = true;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.FILL;

		tblUnexpected = new Table(cmpUnexpected, SWT.FULL_SELECTION);
		tblUnexpected.setData("name", "tblUnexpected");
		tblUnexpected.setHeaderVisible(true);
		tblUnexpected.setLayoutData(gridData8);
		tblUnexpected.setLinesVisible(true);

		// trash can column
		TableColumn clmTrash = new TableColumn(tblUnexpected, SWT.NONE);
		clmTrash.setData("name", "clmTrash");
		clmTrash.setWidth(20);
		clmTrash.setResizable(false);
		TableColumn clmOrderNo = new TableColumn(tblUnexpected, SWT.NONE);
		clmOrderNo.setData("name", "clmOrderNo");
		clmOrderNo.setWidth(60);
		clmOrderNo.setResizable(false);
		TableColumn clmItemID = new TableColumn(tblUnexpected, SWT.NONE);
		clmItemID.setData("name", "clmItemID");
		clmItemID.setWidth(150);
		clmItemID.setResizable(false);
		TableColumn clmLookUp = new TableColumn(tblUnexpected, SWT.NONE);
		clmLookUp.setData("name", "clmLookUp");
		clmLookUp.setWidth(20);
		clmLookUp.setResizable(false);
		TableColumn clmDescription = new TableColumn(tblUnexpected, SWT.NONE);
		clmDescription.setData("name", "clmDescription");
		clmDescription.setWidth(80);
		clmDescription.setResizable(false);
		TableColumn clmReceivedQty = new TableColumn(tblUnexpected, SWT.NONE);
		clmReceivedQty.setData("name", "clmReceivedQty");
		clmReceivedQty.setWidth(60);
		clmReceivedQty.setResizable(false);

		clmReceivedQty.setAlignment(SWT.RIGHT);
		TableColumn clmReceivedUOM = new TableColumn(tblUnexpected, SWT.NONE);
		clmReceivedUOM.setData("name", "clmReceivedUOM");
		clmReceivedUOM.setWidth(60);
		clmReceivedUOM.setResizable(false);

		TableColumn clmReceivedBaseQty = new TableColumn(tblUnexpected,
				SWT.NONE);
		clmReceivedBaseQty.setData("name", "clmReceivedBaseQty");
		clmReceivedBaseQty.setWidth(60);
		clmReceivedBaseQty.setResizable(false);

		clmReceivedBaseQty.setAlignment(SWT.RIGHT);
		TableColumn clmReceivedBaseUOM = new TableColumn(tblUnexpected,
				SWT.NONE);
		clmReceivedBaseUOM.setData("name", "clmReceivedBaseUOM");
		clmReceivedBaseUOM.setWidth(60);
		clmReceivedBaseUOM.setResizable(false);

		TableColumn clmDamagedQty = new TableColumn(tblUnexpected, SWT.NONE);
		clmDamagedQty.setData("name", "clmDamagedQty");
		clmDamagedQty.setWidth(60);
		clmDamagedQty.setResizable(false);

		clmDamagedQty.setAlignment(SWT.RIGHT);
		TableColumn clmDamagedUOM = new TableColumn(tblUnexpected, SWT.NONE);
		clmDamagedUOM.setData("name", "clmDamagedUOM");
		clmDamagedUOM.setWidth(60);
		clmDamagedUOM.setResizable(false);

		TableColumn clmDamagedBaseQty = new TableColumn(tblUnexpected,
				SWT.NONE);
		clmDamagedBaseQty.setData("name", "clmDamagedBaseQty");
		clmDamagedBaseQty.setWidth(60);
		clmDamagedBaseQty.setResizable(false);

		clmDamagedBaseQty.setAlignment(SWT.RIGHT);
		TableColumn clmDamagedBaseUOM = new TableColumn(tblUnexpected,
				SWT.NONE);
		clmDamagedBaseUOM.setData("name", "clmDamagedBaseUOM");
		clmDamagedBaseUOM.setWidth(60);
		clmDamagedBaseUOM.setResizable(false);
	}

	/**
	 * This method initializes cmpBtnHolder
	 * 
	 */
	private void createComposite4() {
		GridData gridData12 = new GridData();
		// With END alignment and no horizontal grab, the button holder takes only the width of its
		// two buttons and sits at the right edge of pnlRoot.
		gridData12.horizontalAlignment = GridData.END;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.END;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.BEGINNING;
		gridData9.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		// Two columns put both buttons on one row. Previous is aligned to the start of its cell,
		// and Record grabs the extra width and is aligned to the end of its cell.
		gridLayout2.numColumns = 2;
		gridLayout2.marginHeight = 0;
		gridLayout2.marginWidth = 0;
		cmpBtnHolder = new Composite(pnlRoot, SWT.NONE);
		cmpBtnHolder.setLayout(gridLayout2);
		cmpBtnHolder.setLayoutData(gridData12);
		cmpBtnHolder.setData("yrc:customType", "TaskComposite");
		cmpBtnHolder.setData("name", "pnlMain");

		btnPrevious = new Button(cmpBtnHolder, SWT.NONE);
		btnPrevious.setData("yrc:customType", "TaskComposite");
		btnPrevious.setText("RCV_RO5_btnPrevious");
		btnPrevious.setLayoutData(gridData9);
		// Both buttons fire actions by id. The same ids are also attached as button binding data
		// in setBindingsForComposite().
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The click is passed to the platform by action id, not to a method on this page,
				// so whatever is registered under that id runs.
				YRCPlatformUI.fireAction(SOPRecordOrderPreviousAction.ACTION_ID);
			}
		});
		btnPrevious.setData("name", "btnPrevious");

		btnRecord = new Button(cmpBtnHolder, SWT.NONE);
		btnRecord.setData("yrc:customType", "TaskComposite");
		btnRecord.setText("RCV_RO5_btnRecord");
		btnRecord.setLayoutData(gridData10);
		btnRecord.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPRecordOrderConfirmAction.ACTION_ID);
			}
		});
		btnRecord.setData("name", "btnRecord");

	}

	public void doPreviousAction() {

		// This moves to the previous page through the wizard behavior set by setWizBehavior. It
		// throws a NullPointerException if that was never called.
		getWizardBehavior().showPreviousPage();

	}

	public void doProceedAction() {
		// This moves to the next page through the same wizard behavior, with the same need for
		// setWizBehavior to have been called first.
		getWizardBehavior().showNextPage();
	}

	/**
	 * Returns the displayed ShipNode value bound from the shipment details.
	 */
	public String getShipNode() {
		// This returns whatever the DC text field currently shows. Before the binding fills it,
		// that is an empty string, because SWT Text returns "" rather than null.
		return txtDC.getText();
	}


	/**
	 * Hiding alone would leave an empty gap. exclude removes the section from GridLayout sizing,
	 * and layout(true, true) then recomputes all nested children.
	 */
	public void setCompositeChainedOrderHide() {
		cmpChainedOrders.setVisible(false);
		((GridData)cmpChainedOrders.getLayoutData()).exclude = true;
		pnlRoot.layout(true, true);
		
	}
	
	/**
	 * This collapses the stock section the same way the chained section is collapsed. The cast
	 * succeeds only because createComposite2() gave cmpStockOrder a GridData.
	 */
	public void setCompositeStockOrderHide() {
		cmpStockOrder.setVisible(false);
		((GridData)cmpStockOrder.getLayoutData()).exclude = true;
		pnlRoot.layout(true, true);
	}

}
