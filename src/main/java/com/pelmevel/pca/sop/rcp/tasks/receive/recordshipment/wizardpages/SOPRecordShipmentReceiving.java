/*
 * Builds and wires one wizard page for recording receipt of a shipment, with read-only header
 * fields and three editable tables: chained-order lines, stock-order lines and unexpected extra
 * lines. The constructor first creates every SWT widget, then attaches binding definitions that
 * map fields and columns to the ShipmentDetailsForNonTagControlledItems model and the /Shipment
 * target, and creates the page behavior last. Two check boxes flip flags that the table cell
 * modifiers read to lock editing, while edits, lookups and deletes are passed to the behavior. The
 * buttons fire the previous and confirm actions, and doProceedAction advances only after the
 * behavior's received-quantity check passes.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.actions.SOPRecordShipmentConfirmAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.actions.SOPRecordShipmentPreviousAction;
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
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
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
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Implements IYRCComposite; the accessors below return the form id, page behavior and wizard
 * behavior, and null for the root panel and panel holder.
 */
public class SOPRecordShipmentReceiving extends Composite implements IYRCComposite {
	/**
	 * Passed to the behavior's constructor and returned by getFormId; it equals this class's fully
	 * qualified name.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceiving";
	/**
	 * Starts null and is set only through setWizBehavior; doPreviousAction and doProceedAction
	 * dereference it, so it must be set before either runs.
	 */
	private YRCWizardBehavior wizBehavior = null;
	/**
	 * Reassigned by each of the first two table setups, so after construction it refers to the
	 * stock-table modifier; the two per-table references below keep both instances.
	 */
	RecordStockOrderCellModifier myCellModifier = null;
	/**
	 * Modifier of the unexpected-lines table; the lookup link handler also uses it directly to
	 * update a row and to set or clear that row's ItemID error.
	 */
	RecordUnexpectedItemCellModifier myCellModifier1 = null;
	private SOPRecordShipmentReceivingBehavior recordShipmentReceivingBehavior;
	private Composite pnlRoot = null;
	private Composite cmpGeneralInfo = null;
	private Composite cmpChainedOrders = null;
	private Composite cmpStockOrders = null;
	private Composite cmpUnexpected = null;
	private Label lblDC = null;
	/**
	 * Static so getShipNode can read it without an instance; every construction of this page
	 * replaces it with the new page's text field.
	 */
	private static Text txtDC = null;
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
	 * Flipped by each selection of chkReceiptStock; only the modifier whose stockTable is true
	 * reads it.
	 */
	private boolean receiptStockChecked = false;
	/**
	 * Flipped by each selection of chkReceiptChained and read by the modifier whose stockTable is
	 * false.
	 */
	private boolean receiptChaniedChecked = false;
	/**
	 * Chained-table modifier kept apart from myCellModifier, which is overwritten; setclmFocus
	 * uses it to open a cell editor.
	 */
	private RecordStockOrderCellModifier myCellModifierTable1;
	/**
	 * Stock-table modifier, stored so setclmFocus can open an editor in that table.
	 */
	private RecordStockOrderCellModifier myCellModifierTable2;
	/**
	 * Row element last opened for editing by setclmFocus, taken from the chosen TableItem's data.
	 */
	private Element eleSelectedLocation = null;

	/**
	 * Order matters: the widgets must exist before the binding setters read their column counts
	 * and set data on them, and the behavior is created only after every binding definition is
	 * attached.
	 */
	public SOPRecordShipmentReceiving(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingsForComposite();
		// Each table setup sizes its column-binding array from the table built during initialize,
		// so a column added there needs a binding at the same index.
		setBindingForTable1();
		setBindingForTable2();
		setBindingForTable3();
		// The label providers set above read this field when they are called, not when they are
		// defined, so creating the behavior here still serves them.
		recordShipmentReceivingBehavior = new SOPRecordShipmentReceivingBehavior(this, FORM_ID);

	}

	/**
	 * Attaches binding definitions to the two buttons and six header fields, each stored on its
	 * widget under a fixed data key.
	 */
	private void setBindingsForComposite() {

		// The action ids here match those the buttons' own selection listeners fire in
		// createComposite4.
		YRCButtonBindingData btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPRecordShipmentPreviousAction.ACTION_ID);
		btnData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", btnData);

		YRCButtonBindingData btnData2 = new YRCButtonBindingData();
		btnData2.setActionId(SOPRecordShipmentConfirmAction.ACTION_ID);
		btnData2.setName("btnRecord");
		btnRecord.setData("YRCButtonBindingDefination", btnData2);

		// Header fields get only a source binding into the ShipmentDetailsForNonTagControlledItems
		// model; no target binding is set, and the widgets are created read-only.
		YRCTextBindingData textBindingData1 = new YRCTextBindingData();
		textBindingData1.setSourceBinding("ShipmentDetailsForNonTagControlledItems:Shipment/@ShipNode");
		textBindingData1.setName("txtDC");
		txtDC.setData("YRCTextBindingDefination", textBindingData1);

		YRCTextBindingData textBindingData2 = new YRCTextBindingData();
		// The field named txtOrderNo shows the shipment's @BolNo attribute, in line with its
		// RCV_RS3_BOLNo label.
		textBindingData2.setSourceBinding("ShipmentDetailsForNonTagControlledItems:Shipment/@BolNo");
		textBindingData2.setName("txtOrderNo");
		txtOrderNo.setData("YRCTextBindingDefination", textBindingData2);

		YRCTextBindingData textBindingData3 = new YRCTextBindingData();
		textBindingData3.setSourceBinding("ShipmentDetailsForNonTagControlledItems:Shipment/@ShipmentNo");
		textBindingData3.setName("txtShipmentNo");
		txtShipmentNo.setData("YRCTextBindingDefination", textBindingData3);

		YRCTextBindingData textBindingData4 = new YRCTextBindingData();
		textBindingData4.setSourceBinding("ShipmentDetailsForNonTagControlledItems:Shipment/@SCAC");
		textBindingData4.setName("txtCarrier");
		txtCarrier.setData("YRCTextBindingDefination", textBindingData4);

		YRCTextBindingData textBindingData6 = new YRCTextBindingData();
		textBindingData6.setSourceBinding("ShipmentDetailsForNonTagControlledItems:Shipment/@ShipDate");
		textBindingData6.setName("txtShipDate");
		txtShipDate.setData("YRCTextBindingDefination", textBindingData6);

		YRCTextBindingData textBindingData7 = new YRCTextBindingData();
		textBindingData7.setSourceBinding("ShipmentDetailsForNonTagControlledItems:Shipment/@ExpectedDeliveryDate");
		textBindingData7.setName("txtETA");
		txtETA.setData("YRCTextBindingDefination", textBindingData7);

	}

	/**
	 * Binds the 14 columns built in createTable: 0 sales order, 1 to 4 item, description, shipped
	 * quantity and UOM, 5 to 12 the received and damaged quantity/UOM pairs, 13 the delete icon.
	 */
	private void setBindingForTable1() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();

		// The array length comes from the table, so each index 0 to 13 must be filled; an index
		// left unfilled stays null.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblChainedOrder.getColumnCount()];

		clm[0] = new YRCTblClmBindingData();
		// Unlike the other columns, this path walks from the shipment line through its
		// chained-from order line to that order's number.
		clm[0].setAttributeBinding("OrderLine/ChainedFromOrderLine/Order/@OrderNo");
		clm[0].setColumnBinding("RCV_RS3_Sales_OrderNo");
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
		// Shows the behavior's UOM description for the line instead of the raw @UnitOfMeasure
		// code.
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return recordShipmentReceivingBehavior.getUomDescription(element);
			}
		});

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
		// Shows the description of the row's ReceivedUOM value; in this table only columns 4 and 6
		// get a text provider, so the base and damaged UOM columns show their bound values.
		clm[6].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance().getUomDescription(element, "ReceivedUOM");
			}
		});

		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("ReceivedBaseQty");
		clm[7].setColumnBinding("Received");
		clm[7].setSortReqd(false);
		clm[7].setName("clm1");

		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("ReceivedBaseUOM");
		clm[8].setColumnBinding("UOM");
		clm[8].setSortReqd(false);
		clm[8].setName("clm2");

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
		clm[11].setName("clm3");

		clm[12] = new YRCTblClmBindingData();
		clm[12].setAttributeBinding("DamagedBaseUOM");
		clm[12].setColumnBinding("UOM");
		clm[12].setSortReqd(false);
		clm[12].setName("clm4");

		// Column 13 is the delete-icon column with an empty heading, the width-1 last column
		// created in createTable.
		clm[13] = new YRCTblClmBindingData();
		clm[13].setAttributeBinding("DeleteIcon");
		clm[13].setLinkReqd(true);
		clm[13].setColumnBinding("");
		clm[13].setName("clmIcon");
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element, int columnIndex) {
				// The index 13 must stay in step with the icon column's position; every other
				// column gets no image.
				if (columnIndex == 13) {
					return "TrashIcon";
				}
				return null;
			}
		});

		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				// Worked case: column 3 (shipped quantity) gets NonEditableCell, column 6
				// EditableColumn, column 10 RCVDamagedQtyCell; columns 4 and 13 fall through to
				// null and keep default colors.
				if (columnIndex == 0 || columnIndex == 1 || columnIndex == 2 || columnIndex == 3) {
					return "NonEditableCell";
				} else if (columnIndex == 5 || columnIndex == 6 || columnIndex == 7 || columnIndex == 8) {
					return "EditableColumn";

				} else if (columnIndex == 9 || columnIndex == 10 || columnIndex == 11 || columnIndex == 12) {
					return "RCVDamagedQtyCell";

				}
				return null;
			}
		});

		// Each UOM combo lists the row's ItemUOMList entries and stores the chosen UnitOfMeasure
		// code; this received-UOM combo shows the ItemUOMMaster description, while the three below
		// show the code itself.
		YRCComboBindingData cbd2 = new YRCComboBindingData();
		cbd2.setListBinding("ItemUOMList:ItemUOMList/ItemUOM");
		cbd2.setMandatory(true);
		cbd2.setCodeBinding("UnitOfMeasure");
		cbd2.setDescriptionBinding("/ItemUOMMaster/@Description");
		cbd2.setTargetBinding("UnitOfMeasure");
		cbd2.setLocalized(true);
		cbd2.setMandatory(true);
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

		// This damaged-UOM combo is the only one in this table not marked localized.
		YRCComboBindingData cbd = new YRCComboBindingData();
		cbd.setListBinding("ItemUOMList:ItemUOMList/ItemUOM");
		cbd.setMandatory(true);
		cbd.setCodeBinding("UnitOfMeasure");
		cbd.setDescriptionBinding("UnitOfMeasure");
		cbd.setTargetBinding("UnitOfMeasure");
		cbd.setMandatory(true);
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

		// The modifier made here keeps stockTable false, so it follows receiptChaniedChecked.
		tableBindingData.setCellModifierRequired(true);
		myCellModifier = new RecordStockOrderCellModifier();
		// Saved separately because myCellModifier is reassigned in setBindingForTable2.
		myCellModifierTable1 = myCellModifier;
		tableBindingData.setCellModifier(myCellModifier);

		// Indices 5 to 12 alternate a text box for quantities and a combo box for UOMs; indices 0
		// to 4 and 13 get no editor type.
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
		// Rows come from the model's chained-order shipment lines; edits go to the same path under
		// the /Shipment target.
		tableBindingData.setSourceBinding("ShipmentDetailsForNonTagControlledItems:Shipment/ChainedOrderShipmentLines/ShipmentLine");
		tableBindingData.setTargetBinding("/Shipment/ChainedOrderShipmentLines/ShipmentLine");
		tableBindingData.setName("tblChainedOrder");
		tblChainedOrder.setData("YRCTableBindingDefination", tableBindingData);
	}

	/**
	 * Binds the 13 columns from createTable1; the layout is the chained table's without the sales
	 * order column, so each index is one lower: 4 to 11 editable, 12 the delete icon.
	 */
	private void setBindingForTable2() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblStockOrder.getColumnCount()];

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
		clm[3].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return recordShipmentReceivingBehavior.getUomDescription(element);
			}
		});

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
				return SOPDomUtils.getInstance().getUomDescription(element, "ReceivedUOM");
			}
		});

		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("ReceivedBaseQty");
		clm[6].setColumnBinding("Received");
		clm[6].setSortReqd(false);
		clm[6].setName("clm1");

		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("ReceivedBaseUOM");
		clm[7].setColumnBinding("UOM");
		clm[7].setSortReqd(false);
		clm[7].setName("clm2");
		// Unlike the chained table, every UOM column here (3, 5, 7, 9, 11) gets a description
		// provider; this one reads ReceivedBaseUOM.
		clm[7].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance().getUomDescription(element, "ReceivedBaseUOM");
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
				return SOPDomUtils.getInstance().getUomDescription(element, "DamagedUOM");
			}
		});

		clm[10] = new YRCTblClmBindingData();
		clm[10].setAttributeBinding("DamagedBaseQty");
		clm[10].setColumnBinding("Damaged");
		clm[10].setSortReqd(false);
		clm[10].setName("clm3");

		clm[11] = new YRCTblClmBindingData();
		clm[11].setAttributeBinding("DamagedBaseUOM");
		clm[11].setColumnBinding("UOM");
		clm[11].setSortReqd(false);
		clm[11].setName("clm4");
		clm[11].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance().getUomDescription(element, "DamagedBaseUOM");
			}
		});

		clm[12] = new YRCTblClmBindingData();
		clm[12].setAttributeBinding("DeleteIcon");
		clm[12].setLinkReqd(true);
		clm[12].setColumnBinding("");
		clm[12].setName("clmIcon");

		tableBindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element, int columnIndex) {
				// Index 12 is this table's last, icon column.
				if (columnIndex == 12) {
					return "TrashIcon";
				}
				return null;
			}
		});

		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				// Same three bands as the chained table moved down by one: 0 to 3 non-editable, 4
				// to 7 editable, 8 to 11 damaged; column 12 gets null.
				if (columnIndex == 0 || columnIndex == 1 || columnIndex == 2 || columnIndex == 3) {
					return "NonEditableCell";
				} else if (columnIndex == 5 || columnIndex == 6 || columnIndex == 7 || columnIndex == 4) {
					return "EditableColumn";

				} else if (columnIndex == 9 || columnIndex == 10 || columnIndex == 11 || columnIndex == 8) {

					return "RCVDamagedQtyCell";

				}
				return null;
			}
		});

		// All four UOM combos in this table show the ItemUOMMaster description and are localized.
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
		cbd2.setLocalized(true);
		cbd2.setTargetBinding("UnitOfMeasure");
		cbd2.setMandatory(true);
		clm[7].setBindingData(cbd2);

		YRCComboBindingData cbd1 = new YRCComboBindingData();
		cbd1.setListBinding("ItemUOMList:ItemUOMList/ItemUOM");
		cbd1.setMandatory(true);
		cbd1.setCodeBinding("UnitOfMeasure");
		cbd1.setDescriptionBinding("/ItemUOMMaster/@Description");
		cbd1.setLocalized(true);
		cbd1.setTargetBinding("UnitOfMeasure");
		cbd1.setMandatory(true);
		clm[9].setBindingData(cbd1);

		YRCComboBindingData cbd3 = new YRCComboBindingData();
		cbd3.setListBinding("ItemUOMList:ItemUOMList/ItemUOM");
		cbd3.setMandatory(true);
		cbd3.setCodeBinding("UnitOfMeasure");
		cbd3.setDescriptionBinding("/ItemUOMMaster/@Description");
		cbd3.setLocalized(true);
		cbd3.setTargetBinding("UnitOfMeasure");
		cbd3.setMandatory(true);
		clm[11].setBindingData(cbd3);

		tableBindingData.setCellModifierRequired(true);
		myCellModifier = new RecordStockOrderCellModifier();
		// Set before the modifier is handed to the table, so its allowModify reads
		// receiptStockChecked rather than the chained flag.
		myCellModifier.stockTable = true;
		myCellModifierTable2 = myCellModifier;
		tableBindingData.setCellModifier(myCellModifier);

		// Indices 4 to 11 alternate text box and combo box, leaving 0 to 3 and 12 without an
		// editor.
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
		// Rows come from the stock-order shipment lines; edits go to the matching /Shipment target
		// path.
		tableBindingData.setSourceBinding("ShipmentDetailsForNonTagControlledItems:Shipment/StockOrderShipmentLines/ShipmentLine");
		tableBindingData.setTargetBinding("/Shipment/StockOrderShipmentLines/ShipmentLine");
		tableBindingData.setName("tblStockOrder");
		tblStockOrder.setData("YRCTableBindingDefination", tableBindingData);
	}

	/**
	 * Binds the 13 columns from createTable2 for lines the user adds: 0 delete link, 1 order
	 * number, 2 item id, 3 item lookup link, 4 description, 5 to 12 received and damaged
	 * quantity/UOM pairs.
	 */
	private void setBindingForTable3() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblUnexpected.getColumnCount()];

		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("DeleteIcon");
		clm[0].setLinkReqd(true);
		clm[0].setColumnBinding("");
		clm[0].setName("clmDeleteRow");

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("OrderNo");
		clm[1].setColumnBinding("RCV_RS3_OrderNo");
		clm[1].setSortReqd(false);
		clm[1].setName("clmOrderNo");

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("ItemID");
		clm[2].setColumnBinding("ItemID");
		clm[2].setSortReqd(false);
		clm[2].setName("clmItemID");

		clm[3] = new YRCTblClmBindingData();
		// Column 3 has an empty heading and shows only the lookup icon set by the image and link
		// providers below.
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

		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("ReceivedBaseQty");
		clm[7].setColumnBinding("Received");
		clm[7].setSortReqd(false);
		clm[7].setName("clm1");

		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("ReceivedBaseUOM");
		clm[8].setColumnBinding("UOM");
		clm[8].setSortReqd(false);
		clm[8].setName("clm2");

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
		clm[11].setName("clm3");

		clm[12] = new YRCTblClmBindingData();
		clm[12].setAttributeBinding("DamagedBaseUOM");
		clm[12].setColumnBinding("UOM");
		clm[12].setSortReqd(false);
		clm[12].setName("clm4");

		YRCComboBindingData cbd = new YRCComboBindingData();
		// These UOM lists come from the separate UnexpectedItemDetails model, not ItemUOMList, and
		// each combo shows the code itself.
		cbd.setListBinding("UnexpectedItemDetails:ItemUOMList/ItemUOM");
		cbd.setMandatory(true);
		cbd.setCodeBinding("UnitOfMeasure");
		cbd.setDescriptionBinding("UnitOfMeasure");
		cbd.setTargetBinding("UnitOfMeasure");
		cbd.setMandatory(true);
		clm[6].setBindingData(cbd);

		YRCComboBindingData cbd1 = new YRCComboBindingData();
		cbd1.setListBinding("UnexpectedItemDetails:ItemUOMList/ItemUOM");
		cbd1.setMandatory(true);
		cbd1.setCodeBinding("UnitOfMeasure");
		cbd1.setDescriptionBinding("UnitOfMeasure");
		cbd1.setTargetBinding("UnitOfMeasure");
		cbd1.setLocalized(true);
		cbd1.setMandatory(true);
		clm[8].setBindingData(cbd1);

		YRCComboBindingData cbd2 = new YRCComboBindingData();
		cbd2.setListBinding("UnexpectedItemDetails:ItemUOMList/ItemUOM");
		cbd2.setMandatory(true);
		cbd2.setCodeBinding("UnitOfMeasure");
		cbd2.setDescriptionBinding("UnitOfMeasure");
		cbd2.setTargetBinding("UnitOfMeasure");
		cbd2.setMandatory(true);
		clm[10].setBindingData(cbd2);

		YRCComboBindingData cbd3 = new YRCComboBindingData();
		cbd3.setListBinding("UnexpectedItemDetails:ItemUOMList/ItemUOM");
		cbd3.setMandatory(true);
		cbd3.setCodeBinding("UnitOfMeasure");
		cbd3.setDescriptionBinding("UnitOfMeasure");
		cbd3.setTargetBinding("UnitOfMeasure");
		cbd3.setLocalized(true);
		cbd3.setMandatory(true);
		clm[12].setBindingData(cbd3);

		tableBindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element, int columnIndex) {
				// Icons sit only on the two link columns, 0 and 3.
				if (columnIndex == 0) {
					return "TrashIcon";
				} else if (columnIndex == 3) {
					return "Lookup";
				}
				return null;
			}
		});

		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				// Columns 0 to 3 return null and keep default colors; unlike the other tables,
				// order number and item id are editable here.
				if (columnIndex == 4) {
					return "NonEditableCell";
				} else if (columnIndex == 5 || columnIndex == 6 || columnIndex == 7 || columnIndex == 8) {
					return "EditableColumn";
				} else if (columnIndex == 9 || columnIndex == 10 || columnIndex == 11 || columnIndex == 12) {
					return "RCVDamagedQtyCell";
				}
				return null;
			}
		});

		// Order number, item id and columns 5 to 12 get editors; the delete, lookup and
		// description columns get none.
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

		tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {
			public String getLinkTheme(Object element, int columnIndex) {
				// Columns other than the two links get an empty theme string.
				if (columnIndex == 3) {
					return "Lookup";
				} else if (columnIndex == 0) {
					return "TrashIcon";
				} else {
					return "";
				}
			}

			// Handles clicks on the two link columns: 3 runs an item lookup and writes the chosen
			// ItemID into the row, 0 asks the behavior to delete the row.
			public void linkSelected(Object element, int columnIndex) {

				if (columnIndex == 3) {

					SOPInventorySearchWizard itmSearchList = new SOPInventorySearchWizard("com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard", pnlRoot,
							true, 0);
					// Shows the search in a 750 by 500 dialog; the selected item is read from the
					// wizard only after open and close return.
					YRCDialog dialog = new YRCDialog(itmSearchList, 750, 500, "ITMLKPTITLE", "");
					dialog.open();
					dialog.close();
					Element eleSelectedItem = itmSearchList.getElemSelectedItem();
					// An empty ItemID in the search result leaves the row and its errors
					// untouched.
					if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleSelectedItem, "ItemID"))) {
						String value = YRCXmlUtils.getAttribute(eleSelectedItem, "ItemID");
						YRCXmlUtils.setAttribute((Element) element, "ItemID", YRCXmlUtils.getAttribute(eleSelectedItem, "ItemID"));
						// Passes the row and the changed ItemID property to the modifier's update
						// after the attribute is written.
						myCellModifier1.update((Element) element, new String[] { "ItemID" });

						Element ele = (Element) element;

						// Validation needs the row's OrderNo: with one, the behavior checks the
						// ItemID against it; without one, the ItemID cell is flagged
						// Order_Not_Present.
						if (!YRCPlatformUI.isVoid(ele.getAttribute("OrderNo"))) {
							YRCValidationResponse response = recordShipmentReceivingBehavior.validateItemID(value, (Element) element);
							// A response status of 3 sets the No_Item_In_Order error on @ItemID;
							// any other status clears that cell's error.
							if (response.getStatusCode() == 3) {
								myCellModifier1.addToError((Element) element, "@ItemID", "No_Item_In_Order");
							} else {
								myCellModifier1.removeFromError((Element) element, "@ItemID");
							}
						} else {
							myCellModifier1.addToError((Element) element, "@ItemID", "Order_Not_Present");
						}
					}

				}

				// Checked after the lookup branch rather than as its else; indices 3 and 0 differ,
				// so at most one branch runs per click.
				if (columnIndex == 0) {
					recordShipmentReceivingBehavior.deleteSelectedItem((Element) element);
				}

			}
		});

		// The modifier assigned here is the one the link handler above reads; the handler runs
		// only on a click, after this assignment.
		tableBindingData.setCellModifierRequired(true);
		myCellModifier1 = new RecordUnexpectedItemCellModifier();
		tableBindingData.setCellModifier(myCellModifier1);

		tableBindingData.setCellTypes(editors);
		tableBindingData.setTblClmBindings(clm);
		// Sorting is turned off for this whole table.
		tableBindingData.setSortRequired(false);
		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData.setSourceBinding("ShipmentDetailsForNonTagControlledItems:Shipment/UnexpectedShipmentLines/ShipmentLine");
		tableBindingData.setTargetBinding("/Shipment/UnexpectedShipmentLines/ShipmentLine");
		tableBindingData.setName("tblUnexpected");
		tableBindingData.setKeyNavigationRequired(true);
		tblUnexpected.setData("YRCTableBindingDefination", tableBindingData);
	}

	/**
	 * Cell modifier shared in design by the chained and stock tables, one instance each. While a
	 * table's own "Receive with no discrepancies" box is ticked, all edits in that table are blocked.
	 */
	public class RecordStockOrderCellModifier extends IYRCCellModifier {
		/**
		 * False on the chained table's instance; setBindingForTable2 sets it true on the stock
		 * table's instance, which decides the check-box flag allowModify reads.
		 */
		boolean stockTable = false;

		protected boolean allowModify(String property, String value, Element element) {
			if (!(stockTable ? receiptStockChecked : receiptChaniedChecked)) {
				// Only the four UOM combo properties need the row-specific combo model; quantity
				// edits pass straight through.
				if (property.equals("@ReceivedUOM") || property.equals("@ReceivedBaseUOM") || property.equals("@DamagedUOM") || property.equals("@DamagedBaseUOM")) {
					recordShipmentReceivingBehavior.setModelForCombo(element);
				}

				return true;
			} else {
				return false;
			}
		}

		/**
		 * Clears the error on the edited property, and clears the status message only when the
		 * behavior reports no error left; it returns 0 for every value.
		 */
		protected int allowModifiedValue(String property, String value, Element element) {
			removeFromError(element, property);
			if (!recordShipmentReceivingBehavior.hasError()) {
				SOPApplicationContext.getInstance().getInstructionWindow().clearStatusMessage();
			}
			return 0;
		}

		protected String getModifiedValue(String property, String value, Element element) {
			return value;
		}
	}

	/**
	 * Modifier of the unexpected-lines table: no check box locks it, and it validates item ids and
	 * order numbers as entered, returning a YRCValidationResponse per edit.
	 */
	public class RecordUnexpectedItemCellModifier extends YRCCellModifier2 {

		/**
		 * Returns true for every cell, so the editor types alone decide which cells of this table
		 * can be edited.
		 */
		protected boolean allowModify(String property, String value, Element element) {
			return true;
		}

		/**
		 * One shared response with status 1 and an empty message, returned for every edit that has
		 * no validation result of its own.
		 */
		YRCValidationResponse defaultReturnValue = new YRCValidationResponse(1, "");

		protected YRCValidationResponse validateModifiedValue(String property, String value, Element element) {
			// Each edit first clears that cell's error and the status message, so a message from
			// an earlier edit does not outlive this one.
			removeFromError(element, property);
			SOPApplicationContext.getInstance().getInstructionWindow().clearStatusMessage();

			if ("@ItemID".equals(property)) {
				// A non-empty ItemID returns the behavior's validation response for this row; an
				// empty one sets an empty status message and returns the default.
				if (!YRCPlatformUI.isVoid(value)) {
					return (recordShipmentReceivingBehavior.validateItemID(value, element));
				} else {
					SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("");
					return defaultReturnValue;
				}
			}

			else if (property.equalsIgnoreCase("@DamagedBaseUOM")) {

				// Any committed edit of the damaged-base UOM, the last column, on any row, asks
				// the behavior to add one row to tblUnexpected and reset the item UOM model.
				recordShipmentReceivingBehavior.addTableRows("tblUnexpected", 1);
				recordShipmentReceivingBehavior.setItemUOMModel();
				return defaultReturnValue;
			}

			else if (("@OrderNo".equalsIgnoreCase(property)) & (!YRCPlatformUI.isVoid(value))) {

				// The order-number check runs for its effect inside the behavior; its result is
				// not returned, so the default goes back. An empty order number falls to the final
				// branch.
				recordShipmentReceivingBehavior.validateOrderNo(value, element);
				return defaultReturnValue;
			}

			else {
				return defaultReturnValue;
			}

		}

		protected String getModifiedValue(String property, String value, Element element) {

			return value;
		}
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Builds every child widget before this composite gets its FillLayout, which stretches
		// pnlRoot, its only child, over the 800 by 600 area.
		createPnlRoot();
		this.setLayout(new FillLayout());
		this.setSize(new Point(800, 600));
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public SOPRecordShipmentReceivingBehavior getPageBehavior() {
		return recordShipmentReceivingBehavior;
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Returns null; getPanelHolder below also returns null and getHelpId an empty string.
	 */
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
	 * 
	 */
	private void createPnlRoot() {
		// One column, so each section takes a full-width row in creation order: header info,
		// chained table, stock table, unexpected table, buttons.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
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

	@Override
	public boolean setFocus() {
		// Each focus request asks the behavior for its first row and resets the header title; it
		// returns true whether or not any control took focus.
		recordShipmentReceivingBehavior.getFirstRow();

		SOPWorkbenchAdvisor.getSopHdr().setTitle(YRCPlatformUI.getString("RCV_RS3_SOP_Record_Shipment_Receipt_Title"));

		return true;
	}

	/**
	 * This method initializes cmpGeneralInfo
	 * 
	 */
	private void createComposite() {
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
		gridData.verticalSpan = 2;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = false;
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalSpan = 2;
		gridData.horizontalAlignment = GridData.FILL;
		// Ten columns fit row one exactly: four label/text pairs take eight cells and lblNotes
		// spans the last two across two rows, so the ship date and ETA pairs fill columns 1 to 4
		// of row two.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 10;
		gridLayout1.marginHeight = 1;
		gridLayout1.marginWidth = 1;
		cmpGeneralInfo = new Composite(pnlRoot, SWT.NONE);
		cmpGeneralInfo.setLayout(gridLayout1);
		cmpGeneralInfo.setLayoutData(gridData2);
		cmpGeneralInfo.setData("name", "composite");
		// Passes 10, the grid's column count, for the header.
		SOPUIUtil.addPanelHeader(cmpGeneralInfo, "RCV_RS3_SOP_GeneralInfo_Panel_Header_Title", "lblPanelHeader", "", 10);
		lblDC = new Label(cmpGeneralInfo, SWT.NONE);
		lblDC.setData("name", "lblDC");
		lblDC.setText("RCV_RS3_Shipped_From");
		lblDC.setLayoutData(gridData11);
		// The header text fields are all read-only; their content comes from the bindings in
		// setBindingsForComposite.
		txtDC = new Text(cmpGeneralInfo, SWT.READ_ONLY);
		txtDC.setData("name", "txtDC");
		lblOrderNo = new Label(cmpGeneralInfo, SWT.NONE);
		lblOrderNo.setData("name", "lblOrderNo");
		lblOrderNo.setText("RCV_RS3_BOLNo");
		lblOrderNo.setLayoutData(gridData21);
		txtOrderNo = new Text(cmpGeneralInfo, SWT.READ_ONLY);
		txtOrderNo.setData("name", "txtOrderNo");
		lblShipmentNo = new Label(cmpGeneralInfo, SWT.NONE);
		lblShipmentNo.setData("name", "lblShipmentNo");
		lblShipmentNo.setText("RCV_RS3_ShipmentNo");
		txtShipmentNo = new Text(cmpGeneralInfo, SWT.READ_ONLY);
		txtShipmentNo.setData("name", "txtShipmentNo");
		lblCarrier = new Label(cmpGeneralInfo, SWT.NONE);
		lblCarrier.setData("name", "lblCarrier");
		lblCarrier.setText("RCV_RS3_Carrier");
		lblCarrier.setLayoutData(gridData31);
		txtCarrier = new Text(cmpGeneralInfo, SWT.READ_ONLY);
		txtCarrier.setData("name", "txtCarrier");
		lblNotes = new Label(cmpGeneralInfo, SWT.NONE);
		lblNotes.setData("name", "lblNotes");
		lblNotes.setText("");
		lblNotes.setLayoutData(gridData);
		lblShipDate = new Label(cmpGeneralInfo, SWT.NONE);
		lblShipDate.setData("name", "lblShipDate");
		lblShipDate.setText("RCV_RS3_Ship_Date");
		txtShipDate = new Text(cmpGeneralInfo, SWT.READ_ONLY);
		txtShipDate.setData("name", "txtShipDate");
		lblETA = new Label(cmpGeneralInfo, SWT.NONE);
		lblETA.setData("name", "lblETA");
		lblETA.setText("RCV_RS3_ETA");
		txtETA = new Text(cmpGeneralInfo, SWT.READ_ONLY);
		// GridLayout places children by creation order, not by when layout data is set, so this
		// late call still applies to the ship-date label in row two.
		lblShipDate.setLayoutData(gridData5);

		txtETA.setData("name", "txtETA");
	}

	/**
	 * This method initializes cmpChainedOrders
	 */
	private void createComposite1() {
		org.eclipse.swt.layout.GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginWidth = 1;
		gridLayout3.marginHeight = 1;
		org.eclipse.swt.layout.GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		// Height hint 170 together with grabbing excess space lets this section grow past its hint
		// when room is left.
		gridData3.heightHint = 170;
		gridData3.verticalAlignment = GridData.FILL;
		cmpChainedOrders = new Composite(pnlRoot, SWT.NONE);
		cmpChainedOrders.setLayoutData(gridData3);
		cmpChainedOrders.setLayout(gridLayout3);
		cmpChainedOrders.setData("name", "composite1");

		SOPUIUtil.addPanelHeader(cmpChainedOrders, "RCV_RS3_SOP_PreAssigned_Panel_Header_Title", "lblPanelHeader", "", 1);

		chkReceiptChained = new Button(cmpChainedOrders, SWT.CHECK);
		chkReceiptChained.setData("name", "chkReceiptChained");
		chkReceiptChained.setData("yrc:customType", "DisplayText");
		chkReceiptChained.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		chkReceiptChained.setText("Receive with no discrepancies");
		chkReceiptChained.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				// The flag is toggled on each selection event rather than read from the button,
				// and the chained modifier reads this flag on every edit.
				receiptChaniedChecked = !receiptChaniedChecked;

				// Ticking fills the received quantities and locks editing of this table; unticking
				// removes them and unlocks it. The stock table follows its own check box.
				if (receiptChaniedChecked) {
					recordShipmentReceivingBehavior.prefillChaniedReceivedQty();
				} else {
					recordShipmentReceivingBehavior.removeChaniedReceivedQty();
				}

			}
		});
		// Created after the check box so the table sits below it in the one-column grid.
		createTable();

	}

	/**
	 * This method initializes cmpStockOrders
	 */
	private void createComposite2() {
		org.eclipse.swt.layout.GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 1;
		org.eclipse.swt.layout.GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.heightHint = 170;
		gridData4.verticalAlignment = GridData.FILL;
		cmpStockOrders = new Composite(pnlRoot, SWT.NONE);
		cmpStockOrders.setLayoutData(gridData4);
		cmpStockOrders.setLayout(gridLayout4);
		cmpStockOrders.setData("name", "composite2");
		SOPUIUtil.addPanelHeader(cmpStockOrders, "RCV_RS3_SOP_Replenishment_Order_Panel_Header_Title", "lblPanelHeader", "", 1);

		chkReceiptStock = new Button(cmpStockOrders, SWT.CHECK);
		chkReceiptStock.setData("name", "chkReceiptStock");
		chkReceiptStock.setData("yrc:customType", "DisplayText");
		chkReceiptStock.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		chkReceiptStock.setText("Receive with no discrepancies");
		chkReceiptStock.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				receiptStockChecked = !receiptStockChecked;
				// Ticking prefills and unticking removes the stock lines' received quantities
				// through the behavior.
				if (receiptStockChecked) {
					recordShipmentReceivingBehavior.prefillStockReceivedQty();
				} else {
					recordShipmentReceivingBehavior.removeStockReceivedQty();
				}

			}
		});

		createTable1();

	}

	/**
	 * This method initializes cmpUnexpected
	 */
	private void createComposite3() {
		org.eclipse.swt.layout.GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 1;
		gridLayout5.marginHeight = 1;
		// No vertical spacing and a smaller 145-pixel hint; this section has no check box, so its
		// table sits straight under the header.
		gridLayout5.verticalSpacing = 0;
		org.eclipse.swt.layout.GridData gridData5 = new GridData();
		gridData5.heightHint = 145;
		gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpUnexpected = new Composite(pnlRoot, SWT.NONE);
		cmpUnexpected.setLayoutData(gridData5);
		cmpUnexpected.setLayout(gridLayout5);
		cmpUnexpected.setData("name", "composite3");
		SOPUIUtil.addPanelHeader(cmpUnexpected, "RCV_RS3_SOP_Additional_Item_Panel_Header_Title", "lblPanelHeader", "", 1);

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
		// Full-row selection with the highlight hidden; the columns created below, in order,
		// define the 14 indices the binding code relies on.
		tblChainedOrder = new Table(cmpChainedOrders, SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
		tblChainedOrder.setData("name", "tblChainedOrder");
		tblChainedOrder.setHeaderVisible(true);
		tblChainedOrder.setLayoutData(gridData6);
		tblChainedOrder.setLinesVisible(true);

		TableColumn clmSalesOrderNo = new TableColumn(tblChainedOrder, SWT.NONE);
		clmSalesOrderNo.setData("name", "clmSalesOrderNo");
		clmSalesOrderNo.setWidth(120);
		clmSalesOrderNo.setResizable(true);

		TableColumn clmItemID = new TableColumn(tblChainedOrder, SWT.NONE);
		clmItemID.setData("name", "clmItemID");
		clmItemID.setWidth(150);
		clmItemID.setResizable(true);

		// This column at index 2 is the description column.
		TableColumn cltableColumn2 = new TableColumn(tblChainedOrder, SWT.NONE);
		cltableColumn2.setData("name", "cltableColumn2");
		cltableColumn2.setWidth(80);
		cltableColumn2.setResizable(true);

		TableColumn clmOrderedQty = new TableColumn(tblChainedOrder, SWT.NONE);
		clmOrderedQty.setData("name", "clmOrderedQty");
		clmOrderedQty.setWidth(80);
		clmOrderedQty.setResizable(true);
		clmOrderedQty.setAlignment(SWT.RIGHT);

		TableColumn clmOrderedUOM = new TableColumn(tblChainedOrder, SWT.NONE);
		clmOrderedUOM.setData("name", "clmOrderedUOM");
		clmOrderedUOM.setWidth(60);
		clmOrderedUOM.setResizable(true);

		TableColumn clmReceivedQty = new TableColumn(tblChainedOrder, SWT.NONE);
		clmReceivedQty.setData("name", "clmReceivedQty");
		clmReceivedQty.setWidth(60);
		clmReceivedQty.setResizable(true);
		clmReceivedQty.setAlignment(SWT.RIGHT);

		TableColumn clmReceivedUOM = new TableColumn(tblChainedOrder, SWT.NONE);
		clmReceivedUOM.setData("name", "clmReceivedUOM");
		clmReceivedUOM.setWidth(60);
		clmReceivedUOM.setResizable(true);

		TableColumn clmReceivedBaseQty = new TableColumn(tblChainedOrder, SWT.NONE);
		clmReceivedBaseQty.setData("name", "clmReceivedBaseQty");
		clmReceivedBaseQty.setWidth(40);
		clmReceivedBaseQty.setResizable(true);
		clmReceivedBaseQty.setAlignment(SWT.RIGHT);

		TableColumn clmReceivedBaseUOM = new TableColumn(tblChainedOrder, SWT.NONE);
		clmReceivedBaseUOM.setData("name", "clmReceivedBaseUOM");
		clmReceivedBaseUOM.setWidth(60);
		clmReceivedBaseUOM.setResizable(true);

		TableColumn clmDamagedQty = new TableColumn(tblChainedOrder, SWT.NONE);
		clmDamagedQty.setData("name", "clmDamagedQty");
		clmDamagedQty.setWidth(60);
		clmDamagedQty.setResizable(true);
		clmDamagedQty.setAlignment(SWT.RIGHT);

		TableColumn clmDamagedUOM = new TableColumn(tblChainedOrder, SWT.NONE);
		clmDamagedUOM.setData("name", "clmDamagedUOM");
		clmDamagedUOM.setWidth(60);
		clmDamagedUOM.setResizable(true);

		TableColumn clmDamagedBaseQty = new TableColumn(tblChainedOrder, SWT.NONE);
		clmDamagedBaseQty.setData("name", "clmDamagedBaseQty");
		clmDamagedBaseQty.setWidth(40);
		clmDamagedBaseQty.setResizable(true);
		clmDamagedBaseQty.setAlignment(SWT.RIGHT);

		TableColumn clmDamagedBaseUOM = new TableColumn(tblChainedOrder, SWT.NONE);
		clmDamagedBaseUOM.setData("name", "clmDamagedBaseUOM");
		clmDamagedBaseUOM.setWidth(60);
		clmDamagedBaseUOM.setResizable(true);

		TableColumn clmImage = new TableColumn(tblChainedOrder, SWT.NONE);
		// Width 1 and a fixed size keep the delete-icon column at index 13 almost hidden.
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
		// Creates 13 columns, indices 0 to 12, in the order setBindingForTable2 expects.
		tblStockOrder = new Table(cmpStockOrders, SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
		tblStockOrder.setData("name", "tblStockOrder");
		tblStockOrder.setHeaderVisible(true);
		tblStockOrder.setLayoutData(gridData7);
		tblStockOrder.setLinesVisible(true);

		TableColumn clmItemID = new TableColumn(tblStockOrder, SWT.NONE);
		clmItemID.setData("name", "clmItemID");
		clmItemID.setWidth(150);
		clmItemID.setResizable(true);

		TableColumn clmItemDescription = new TableColumn(tblStockOrder, SWT.NONE);
		clmItemDescription.setData("name", "clmItemDescription");
		clmItemDescription.setWidth(80);
		clmItemDescription.setResizable(true);

		TableColumn clmOrderedQty = new TableColumn(tblStockOrder, SWT.NONE);
		clmOrderedQty.setData("name", "clmOrderedQty");
		clmOrderedQty.setWidth(80);
		clmOrderedQty.setResizable(true);
		clmOrderedQty.setAlignment(SWT.RIGHT);

		TableColumn clmOrderedUOM = new TableColumn(tblStockOrder, SWT.NONE);
		clmOrderedUOM.setData("name", "clmOrderedUOM");
		clmOrderedUOM.setWidth(60);
		clmOrderedUOM.setResizable(true);

		TableColumn clmReceivedQty = new TableColumn(tblStockOrder, SWT.NONE);
		clmReceivedQty.setData("name", "clmReceivedQty");
		clmReceivedQty.setWidth(60);
		clmReceivedQty.setResizable(true);
		clmReceivedQty.setAlignment(SWT.RIGHT);

		TableColumn clmReceivedUOM = new TableColumn(tblStockOrder, SWT.NONE);
		clmReceivedUOM.setData("name", "clmReceivedUOM");
		clmReceivedUOM.setWidth(60);
		clmReceivedUOM.setResizable(true);

		TableColumn clmReceivedBaseQty = new TableColumn(tblStockOrder, SWT.NONE);
		clmReceivedBaseQty.setData("name", "clmReceivedBaseQty");
		clmReceivedBaseQty.setWidth(60);
		clmReceivedBaseQty.setResizable(true);
		clmReceivedBaseQty.setAlignment(SWT.RIGHT);

		TableColumn clmReceivedBaseUOM = new TableColumn(tblStockOrder, SWT.NONE);
		clmReceivedBaseUOM.setData("name", "clmReceivedBaseUOM");
		clmReceivedBaseUOM.setWidth(60);
		clmReceivedBaseUOM.setResizable(true);

		TableColumn clmDamagedQty = new TableColumn(tblStockOrder, SWT.NONE);
		clmDamagedQty.setData("name", "clmDamagedQty");
		clmDamagedQty.setWidth(60);
		clmDamagedQty.setResizable(true);
		clmDamagedQty.setAlignment(SWT.RIGHT);

		TableColumn clmDamagedUOM = new TableColumn(tblStockOrder, SWT.NONE);
		clmDamagedUOM.setData("name", "clmDamagedUOM");
		clmDamagedUOM.setWidth(60);
		clmDamagedUOM.setResizable(true);

		TableColumn clmDamagedBaseQty = new TableColumn(tblStockOrder, SWT.NONE);
		clmDamagedBaseQty.setData("name", "clmDamagedBaseQty");
		clmDamagedBaseQty.setWidth(60);
		clmDamagedBaseQty.setResizable(true);
		clmDamagedBaseQty.setAlignment(SWT.RIGHT);

		TableColumn clmDamagedBaseUOM = new TableColumn(tblStockOrder, SWT.NONE);
		clmDamagedBaseUOM.setData("name", "clmDamagedBaseUOM");
		clmDamagedBaseUOM.setWidth(60);
		clmDamagedBaseUOM.setResizable(true);

		TableColumn clmImage1 = new TableColumn(tblStockOrder, SWT.NONE);
		// Width 1 like the chained table's icon column, but this one stays resizable.
		clmImage1.setWidth(1);
		clmImage1.setResizable(true);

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
		// Creates 13 columns; the delete and lookup link columns, at 0 and 3, are fixed at 20
		// pixels.
		tblUnexpected = new Table(cmpUnexpected, SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
		tblUnexpected.setData("name", "tblUnexpected");
		tblUnexpected.setHeaderVisible(true);
		tblUnexpected.setLayoutData(gridData8);
		tblUnexpected.setLinesVisible(true);

		TableColumn clmTrash = new TableColumn(tblUnexpected, SWT.NONE);
		clmTrash.setData("name", "clmTrash");
		clmTrash.setWidth(20);
		clmTrash.setResizable(false);

		TableColumn clmOrderNo = new TableColumn(tblUnexpected, SWT.NONE);
		clmOrderNo.setData("name", "clmOrderNo");
		clmOrderNo.setWidth(120);
		clmOrderNo.setResizable(true);

		TableColumn clmItemID = new TableColumn(tblUnexpected, SWT.NONE);
		clmItemID.setData("name", "clmItemID");
		clmItemID.setWidth(150);
		clmItemID.setResizable(true);

		TableColumn clmItemLookUp = new TableColumn(tblUnexpected, SWT.NONE);
		clmItemLookUp.setData("name", "clmItemLookUp");
		clmItemLookUp.setWidth(20);
		clmItemLookUp.setResizable(false);

		TableColumn clmItemDescription = new TableColumn(tblUnexpected, SWT.NONE);
		clmItemDescription.setData("name", "clmItemDescription");
		clmItemDescription.setWidth(80);
		clmItemDescription.setResizable(true);

		TableColumn clmReceivedQty = new TableColumn(tblUnexpected, SWT.NONE);
		clmReceivedQty.setData("name", "clmReceivedQty");
		clmReceivedQty.setWidth(60);
		clmReceivedQty.setResizable(true);
		clmReceivedQty.setAlignment(SWT.RIGHT);

		TableColumn clmReceivedUOM = new TableColumn(tblUnexpected, SWT.NONE);
		clmReceivedUOM.setData("name", "clmReceivedUOM");
		clmReceivedUOM.setWidth(60);
		clmReceivedUOM.setResizable(true);

		TableColumn clmReceivedBaseQty = new TableColumn(tblUnexpected, SWT.NONE);
		clmReceivedBaseQty.setData("name", "clmReceivedBaseQty");
		clmReceivedBaseQty.setWidth(60);
		clmReceivedBaseQty.setResizable(true);
		clmReceivedBaseQty.setAlignment(SWT.RIGHT);

		TableColumn clmReceivedBaseUOM = new TableColumn(tblUnexpected, SWT.NONE);
		clmReceivedBaseUOM.setData("name", "clmReceivedBaseUOM");
		clmReceivedBaseUOM.setWidth(60);
		clmReceivedBaseUOM.setResizable(true);

		TableColumn clmDamagedQty = new TableColumn(tblUnexpected, SWT.NONE);
		clmDamagedQty.setData("name", "clmDamagedQty");
		clmDamagedQty.setWidth(60);
		clmDamagedQty.setResizable(true);
		clmDamagedQty.setAlignment(SWT.RIGHT);

		TableColumn clmDamagedUOM = new TableColumn(tblUnexpected, SWT.NONE);
		clmDamagedUOM.setData("name", "clmDamagedUOM");
		clmDamagedUOM.setWidth(60);
		clmDamagedUOM.setResizable(true);

		TableColumn clmDamagedBaseQty = new TableColumn(tblUnexpected, SWT.NONE);
		clmDamagedBaseQty.setData("name", "clmDamagedBaseQty");
		clmDamagedBaseQty.setWidth(60);
		clmDamagedBaseQty.setResizable(true);
		clmDamagedBaseQty.setAlignment(SWT.RIGHT);

		TableColumn clmDamagedBaseUOM = new TableColumn(tblUnexpected, SWT.NONE);
		clmDamagedBaseUOM.setData("name", "clmDamagedBaseUOM");
		clmDamagedBaseUOM.setWidth(60);
		clmDamagedBaseUOM.setResizable(true);

	}

	/**
	 * This method initializes cmpBtnHolder
	 * 
	 */
	private void createComposite4() {
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.END;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.END;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.BEGINNING;
		gridData9.verticalAlignment = GridData.CENTER;

		// Two columns: Previous aligned to the start, Record grabbing the spare width and aligned
		// to the end, with the holder itself right-aligned in pnlRoot.
		GridLayout gridLayout2 = new GridLayout();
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
		btnPrevious.setText("RCV_RS3_btnPrevious");
		btnPrevious.setLayoutData(gridData9);
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Fires the previous action by the same id stored in this button's binding data.
				YRCPlatformUI.fireAction(SOPRecordShipmentPreviousAction.ACTION_ID);
			}
		});
		btnPrevious.setData("name", "btnPrevious");
		btnRecord = new Button(cmpBtnHolder, SWT.NONE);
		btnRecord.setData("yrc:customType", "TaskComposite");
		btnRecord.setText("RCV_RS3_btnRecord");
		btnRecord.setLayoutData(gridData10);
		btnRecord.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Fires the confirm action by the same id stored in this button's binding data.
				YRCPlatformUI.fireAction(SOPRecordShipmentConfirmAction.ACTION_ID);
			}
		});
		btnRecord.setData("name", "btnRecord");

	}

	/**
	 * Moves the wizard back one page; wizBehavior must have been set first.
	 */
	public void doPreviousAction() {
		getWizardBehavior().showPreviousPage();
	}

	public void doProceedAction() {

		// Only a passing received-quantity check moves the wizard forward; on false the page stays
		// as it is.
		boolean receivedQty = recordShipmentReceivingBehavior.validateReceivedQty();

		if (receivedQty) {

			getWizardBehavior().showNextPage();
		}

	}

	/**
	 * Returns the ship node shown by the most recently built page; before any page exists txtDC is
	 * null and this throws.
	 */
	public static String getShipNode() {
		return txtDC.getText();
	}

	public void setCompositeChainedOrderHide() {

		// Hiding alone would leave an empty gap; exclude makes GridLayout skip the section, and
		// the recursive layout reflows pnlRoot and its children.
		cmpChainedOrders.setVisible(false);
		((GridData) cmpChainedOrders.getLayoutData()).exclude = true;
		pnlRoot.layout(true, true);

	}

	public void setCompositeStockOrderHide() {
		// Same as the chained case; the cast holds because createComposite2 gave this section a
		// GridData.
		cmpStockOrders.setVisible(false);
		((GridData) cmpStockOrders.getLayoutData()).exclude = true;
		pnlRoot.layout(true, true);
	}

	/**
	 * Focuses one row of the stock table (stockOrder true) or the chained table and opens its
	 * received-quantity editor; count must be a valid row index, since getItem throws otherwise.
	 */
	public void setclmFocus(int count, boolean stockOrder) {

		if (stockOrder) {

			// SWT's setSelection clears the selection first, and an index equal to the item count
			// matches no row, so nothing stays selected.
			tblStockOrder.setSelection(tblStockOrder.getItemCount());
			tblStockOrder.setFocus();
			TableItem item = tblStockOrder.getItem(count);
			// The cast takes the row's data as its bound shipment-line Element.
			eleSelectedLocation = (Element) item.getData();
			// Opens the received-quantity editor on that row through this table's own modifier;
			// the edit is refused while this table's check box is ticked.
			myCellModifierTable2.editCell(eleSelectedLocation, "@ReceivedQty");

		} else {

			// Same steps for the chained table, using its own modifier.
			tblChainedOrder.setSelection(tblChainedOrder.getItemCount());
			tblChainedOrder.setFocus();
			TableItem item = tblChainedOrder.getItem(count);
			eleSelectedLocation = (Element) item.getData();
			myCellModifierTable1.editCell(eleSelectedLocation, "@ReceivedQty");
		}

	}

}
