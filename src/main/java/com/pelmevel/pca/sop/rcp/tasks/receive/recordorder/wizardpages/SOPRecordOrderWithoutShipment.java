/*
 * An SWT wizard page for recording the receipt of an order that has no shipment. It has a header
 * of read-only order fields with an editable BOL number, and two tables of order lines: chained
 * (pre-assigned) lines and stock (replenishment) lines, each with editable received and damaged
 * quantities and units. Previous and Record buttons sit below. The constructor builds the widget
 * tree first, then attaches YRC binding definitions to widgets through setData keys, and creates
 * the page behavior last. Label providers, cell modifiers and checkbox listeners all read that
 * behavior field only when they are invoked. Two flags set by the "Receive with no discrepancies"
 * checkboxes are shared between those checkbox listeners and the cell modifiers, which use them to
 * lock editing per table.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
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
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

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

public class SOPRecordOrderWithoutShipment extends Composite implements
		IYRCComposite {

	/**
	 * getFormId returns this value, but the constructor passes the same text to the behavior as a
	 * separate literal, so a change to the id has to be made in both places.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderWithoutShipment"; //$NON-NLS-1$
	// Wizard behavior hosting this page
	private YRCWizardBehavior wizBehavior = null;

	// Cell modifier shared by both tables.
	// It blocks editing while the lines are prefilled and
	// clears the error state of an edited cell
	RecordStockOrderCellModifier myCellModifier = null;
	/**
	 * Created last in the constructor and then used by the UOM label providers, both cell
	 * modifiers, both checkbox listeners and doProceedAction, so none of those may run before
	 * construction finishes.
	 */
	private SOPRecordOrderWithoutShipmentBehavior recordShipmentReceivingBehavior;
	private Composite pnlRoot = null;
	private Composite cmpGeneralInfo = null;
	/**
	 * Holds the pre-assigned panel header, chkReceipt and tblChainedOrder;
	 * setCompositeChainedOrderHide hides it and removes it from the layout.
	 */
	private Composite cmpChainedOrders = null;
	/**
	 * Holds the replenishment panel header, chkReceiptStock and tblStockOrder;
	 * setCompositeStockOrderHide hides it and removes it from the layout.
	 */
	private Composite clmStockOrders = null;
	private Label lblDC = null;
	private Text txtDC = null;
	private Label lblOrderNo = null;
	private Text txtOrderNo = null;
	private Label lblCarrier = null;
	private Text txtCarrier = null;
	private Label lblOrderDate = null;
	private Text txtOrderDate = null;
	private Label lblETA = null;
	private Text txtETA = null;
	private Table tblChainedOrder = null;
	private Table tblStockOrder = null;
	private Composite cmpBtnHolder = null;
	private Button btnPrevious = null;
	private Button btnRecord = null;
	/**
	 * Checkbox above the chained table; its listener flips receiptChaniedChecked and asks the
	 * behavior to prefill or remove the chained received quantities.
	 */
	private Button chkReceipt = null;
	/**
	 * Checkbox above the stock table; its listener flips receiptStockChecked and asks the behavior
	 * to prefill or remove the stock received quantities.
	 */
	private Button chkReceiptStock = null;
	// receiptStockChecked=true if "Receive with no Discrepencies" checked for
	// replenishment order
	private boolean receiptStockChecked = false;
	// receiptChaniedChecked=true if "Receive with no Discrepencies" checked for
	// pre-assigned order
	private boolean receiptChaniedChecked = false;
	/**
	 * Flipped on every selection event of chkReceiptComplete rather than read from the button, so
	 * it matches the checkbox only because both start out unchecked and false.
	 */
	public boolean receiptcompleteChecked = false;
	private Button chkReceiptComplete = null;
	private Label lblBolNo = null;
	/**
	 * The only editable header field. Its binding has a target but no source, so it starts empty
	 * and what the user types is written into the ShipmentBol model.
	 */
	private Text txtBolNo = null;

	/**
	 * The order of these calls matters. The binding methods read btnPrevious, txtDC and the
	 * tables, and size their column arrays from getColumnCount, so running them before initialize
	 * would throw NullPointerException. The behavior is created after the bindings have been
	 * attached.
	 */
	public SOPRecordOrderWithoutShipment(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingsForComposite();
		setBindingForTable1();
		setBindingForTable2();
		recordShipmentReceivingBehavior = new SOPRecordOrderWithoutShipmentBehavior(
				this,
				"com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderWithoutShipment"); //$NON-NLS-1$
	}

	/**
	 * This method to set Binding for Wizard.
	 */
	private void setBindingsForComposite() {
		// The same action ids are also fired directly by the selection listeners added in
		// createComposite4.
		YRCButtonBindingData btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPRecordOrderPreviousAction.ACTION_ID); 
		btnData.setName("btnPrevious");
		this.btnPrevious.setData("YRCButtonBindingDefination", btnData); //$NON-NLS-1$

		YRCButtonBindingData btnData2 = new YRCButtonBindingData();
		btnData2.setActionId(SOPRecordOrderConfirmAction.ACTION_ID); 
		btnData2.setName("btnRecord");
		this.btnRecord.setData("YRCButtonBindingDefination", btnData2); //$NON-NLS-1$

		// All of these header bindings read attributes of the Order element of the
		// OrderDetailsForOrderWithoutShipment model, which is the same model the two table source
		// bindings read their lines from.
		YRCTextBindingData textBindingData1 = new YRCTextBindingData();
		textBindingData1
				.setSourceBinding("OrderDetailsForOrderWithoutShipment:Order/@ShipNode"); 
		textBindingData1.setName("txtDC");
		this.txtDC.setData("YRCTextBindingDefination", textBindingData1); //$NON-NLS-1$

		YRCTextBindingData textBindingData2 = new YRCTextBindingData();
		textBindingData2
				.setSourceBinding("OrderDetailsForOrderWithoutShipment:Order/@OrderNo"); 
		textBindingData2.setName("txtOrderNo");
		this.txtOrderNo.setData("YRCTextBindingDefination", textBindingData2); //$NON-NLS-1$

		YRCTextBindingData textBindingData4 = new YRCTextBindingData();
		textBindingData4
				.setSourceBinding("OrderDetailsForOrderWithoutShipment:Order/@SCAC"); 
		textBindingData4.setName("txtCarrier");
		this.txtCarrier.setData("YRCTextBindingDefination", textBindingData4); //$NON-NLS-1$

		YRCTextBindingData textBindingData5 = new YRCTextBindingData();
		textBindingData5
				.setSourceBinding("OrderDetailsForOrderWithoutShipment:Order/@OrderDate"); 
		textBindingData5.setName("txtOrderDate");
		this.txtOrderDate
				.setData("YRCTextBindingDefination", textBindingData5); 

		YRCTextBindingData textBindingData7 = new YRCTextBindingData();
		textBindingData7
				.setSourceBinding("OrderDetailsForOrderWithoutShipment:Order/@ReqDeliveryDate"); 
		textBindingData7.setName("txtETA");
		this.txtETA.setData("YRCTextBindingDefination", textBindingData7);

		// Only a target binding is set here, unlike the read-only fields above. The field shows
		// nothing from the order and only supplies the BolNo attribute of the outgoing Shipment.
		YRCTextBindingData textBindingData8 = new YRCTextBindingData();
		textBindingData8
				.setTargetBinding("ShipmentBol:Shipment/@BolNo");
		textBindingData8.setName("txtBolNo");
		this.txtBolNo.setData("YRCTextBindingDefination", textBindingData8);
	}

	/**
	 * This method set Binding to Table.
	 */
	private void setBindingForTable1() {

		// The array is sized from the live column count. createTable makes 15 columns, and every
		// index from 0 to 14 is filled below. If a column is added there without a binding here,
		// its array slot is left null.
		YRCTableBindingData tableBindingData = new YRCTableBindingData();

		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[this.tblChainedOrder
				.getColumnCount()];

		// Each index must match the position of the TableColumn created in createTable. For
		// example, index 0 is the sales order number column, the first one created.
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("ChainedFromOrderLine/Order/@OrderNo"); 
		clm[0].setColumnBinding("RCV_RO4_Sales_OrderNo");
		clm[0].setSortReqd(false);
		clm[0].setName("clmSalesOrderNo");

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Item/@ItemID"); 
		clm[1].setColumnBinding("ItemID");
		clm[1].setSortReqd(false);
		clm[1].setName("clmItemID");

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("Item/@ItemShortDesc"); 
		clm[2].setColumnBinding("Description");
		clm[2].setSortReqd(false);
		clm[2].setName("clmDescription");

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@OrderedQty");
		clm[3].setColumnBinding("Shipment Qty"); 
		clm[3].setSortReqd(false);
		clm[3].setName("clmOrderQty");

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("OrderStatus/@StatusQty"); 
		clm[4].setColumnBinding("Receivable Qty");
		clm[4].setSortReqd(false);
		clm[4].setName("clmReceivableQty");

		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("Item/@UnitOfMeasure"); 
		clm[5].setColumnBinding("UOM");
		clm[5].setSortReqd(false);
		clm[5].setName("clmOrderUOM");
		// Shows the behavior's description for the ordered unit instead of the raw
		// Item/@UnitOfMeasure code. The provider reads the behavior field at render time.
		clm[5].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return recordShipmentReceivingBehavior.getUomDescription(element);
			}

		});

		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("ReceivedQty"); 
		clm[6].setColumnBinding("Received");
		clm[6].setSortReqd(false);
		clm[6].setName("clmReceivedQty");

		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("ReceivedUOM"); 
		clm[7].setColumnBinding("UOM");
		clm[7].setSortReqd(false);
		clm[7].setName("clmReceivedUOM");

		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("ReceivedBaseQty"); 
		clm[8].setColumnBinding("Received");
		clm[8].setSortReqd(false);
		clm[8].setName("clmReceivedBaseQty");

		clm[9] = new YRCTblClmBindingData();
		clm[9].setAttributeBinding("ReceivedBaseUOM"); 
		clm[9].setColumnBinding("UOM");
		clm[9].setSortReqd(false);
		clm[9].setName("clmReceivedBaseUOM");

		clm[10] = new YRCTblClmBindingData();
		clm[10].setAttributeBinding("DamagedQty"); 
		clm[10].setColumnBinding("Damaged");
		clm[10].setSortReqd(false);
		clm[10].setName("clmDamagedQty");

		clm[11] = new YRCTblClmBindingData();
		clm[11].setAttributeBinding("DamagedUOM"); 
		clm[11].setColumnBinding("UOM");
		clm[11].setSortReqd(false);
		clm[11].setName("clmDamagedUOM");

		clm[12] = new YRCTblClmBindingData();
		clm[12].setAttributeBinding("DamagedBaseQty"); 
		clm[12].setColumnBinding("Damaged");
		clm[12].setSortReqd(false);
		clm[12].setName("clmDamagedBaseQty");

		clm[13] = new YRCTblClmBindingData();
		clm[13].setAttributeBinding("DamagedBaseUOM"); 
		clm[13].setColumnBinding("UOM");
		clm[13].setSortReqd(false);
		clm[13].setName("clmDamagedBaseUOM");

		clm[14] = new YRCTblClmBindingData();
		// Link column for row deletion. The image provider puts the TrashIcon theme in this
		// column, and createTable gives it a fixed width of 1.
		clm[14].setAttributeBinding("DeleteIcon"); 
		clm[14].setLinkReqd(true);
		clm[14].setColumnBinding(""); 
		clm[14].setName("clmIcon");

		tableBindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element, int columnIndex) {
				// Index 14 must stay in step with clm[14] and the last column in createTable, or
				// the icon would appear in a data column.
				if (columnIndex == 14) // column index 14 has delete icon
				{
					return "TrashIcon";
				} else {
					return null;
				}
			}
		});

		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				// Three colour bands: columns 0 to 5 are read-only line data, 6 to 9 are the
				// received quantity and unit pairs, 10 to 13 are the damaged pairs, and 14, the
				// icon column, gets no theme. These bands match the editor indices set further
				// down.
				if (columnIndex == 0 || columnIndex == 1 || columnIndex == 2
						|| columnIndex == 3 || columnIndex == 4
						|| columnIndex == 5) {
					return "NonEditableCell";
				} else if (columnIndex == 9 || columnIndex == 6
						|| columnIndex == 7 || columnIndex == 8) {
					return "EditableColumn";
				} else if (columnIndex == 13 || columnIndex == 10
						|| columnIndex == 11 || columnIndex == 12) {
					return "RCVDamagedQtyCell";
				} else {
					return null;
				}
			}
		});

		// Combo bindings for the editable UOM columns

		YRCComboBindingData cbd2 = new YRCComboBindingData();
		// All four combos in this table list the same ItemUOMList model. allowModify calls
		// setModelForCombo with the row's element just before a UOM cell opens, so the list is
		// refreshed for that row's item. The chosen UnitOfMeasure code is stored in the cell.
		cbd2.setListBinding("ItemUOMList:ItemUOMList/ItemUOM"); 
		cbd2.setMandatory(true);
		// Sets Field to be populated with the combo value.
		cbd2.setCodeBinding("UnitOfMeasure");
		// Field to be displayed
		cbd2.setDescriptionBinding("UnitOfMeasure"); 
		cbd2.setLocalized(true);
		cbd2.setTargetBinding("UnitOfMeasure");
		cbd2.setMandatory(true);
		clm[7].setBindingData(cbd2);

		YRCComboBindingData cbd1 = new YRCComboBindingData();
		cbd1.setListBinding("ItemUOMList:ItemUOMList/ItemUOM"); 
		cbd1.setMandatory(true);
		// Sets Field to be populated with the combo value.
		cbd1.setCodeBinding("UnitOfMeasure");
		// Field to be displayed
		cbd1.setDescriptionBinding("UnitOfMeasure");
		cbd1.setLocalized(true);
		cbd1.setTargetBinding("UnitOfMeasure");
		cbd1.setMandatory(true);
		clm[9].setBindingData(cbd1);

		YRCComboBindingData cbd = new YRCComboBindingData();
		cbd.setListBinding("ItemUOMList:ItemUOMList/ItemUOM"); 
		cbd.setMandatory(true);
		// Sets Field to be populated with the combo value.
		cbd.setCodeBinding("UnitOfMeasure");
		// Field to be displayed
		cbd.setDescriptionBinding("UnitOfMeasure");
		cbd.setLocalized(true);
		cbd.setTargetBinding("UnitOfMeasure");
		cbd.setMandatory(true);
		clm[11].setBindingData(cbd);

		YRCComboBindingData cbd3 = new YRCComboBindingData();
		cbd3.setListBinding("ItemUOMList:ItemUOMList/ItemUOM"); 
		cbd3.setMandatory(true);
		// Sets Field to be populated with the combo value.
		cbd3.setCodeBinding("UnitOfMeasure");
		// Field to be displayed
		cbd3.setDescriptionBinding("/ItemUOMMaster/@Description"); 
		cbd3.setLocalized(true);
		cbd3.setTargetBinding("UnitOfMeasure");
		cbd3.setMandatory(true);
		clm[13].setBindingData(cbd3);

		// A single RecordStockOrderCellModifier instance serves this table. The field
		// myCellModifier is overwritten by setBindingForTable2, so afterwards it refers only to
		// the stock table's instance. Each instance checks the checkbox of its own table.
		tableBindingData.setCellModifierRequired(true);
		// The below code is to set the cell modifier

		this.myCellModifier = new RecordStockOrderCellModifier();
		// Marks this instance as serving the chained table, so its allowModify checks
		// receiptChaniedChecked. The stock table's instance keeps the default false and checks
		// receiptStockChecked instead.
		this.myCellModifier.chained = true;
		tableBindingData.setCellModifier(myCellModifier);

		// Only indices 6 to 13 get an editor type. Entries 0 to 5 and 14 stay null, matching the
		// NonEditableCell band and the icon column. Text boxes sit on the even quantity columns
		// and combos on the odd unit columns.
		String[] editors = new String[tblChainedOrder.getColumnCount()];
		editors[6] = "YRCTextBoxCellEditor"; // Quantity
		editors[7] = "YRCComboBoxCellEditor"; // UOM
		editors[8] = "YRCTextBoxCellEditor";
		editors[9] = "YRCComboBoxCellEditor";
		editors[10] = "YRCTextBoxCellEditor";
		editors[11] = "YRCComboBoxCellEditor";
		editors[12] = "YRCTextBoxCellEditor";
		editors[13] = "YRCComboBoxCellEditor";
		tableBindingData.setCellTypes(editors);

		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData
				.setSourceBinding("OrderDetailsForOrderWithoutShipment:Order/ChainedOrderLines/OrderLine"); 
		tableBindingData
				.setTargetBinding("/Order/ChainedOrderLines/OrderLine"); 
		tableBindingData.setName("tblChainedOrder");
		this.tblChainedOrder.setData("YRCTableBindingDefination",
				tableBindingData);

	}

	/**
	 * This method to set Binding to the Stock Orders table.
	 */
	private void setBindingForTable2() {

		// The stock table has 14 columns and no sales order number column. Every index here is
		// therefore one lower than its chained counterpart: the received quantity is 5 rather than
		// 6, and the icon is 13 rather than 14.
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[this.tblStockOrder
				.getColumnCount()];

		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("Item/@ItemID"); 
		clm[0].setColumnBinding("ItemID");
		clm[0].setSortReqd(false);
		clm[0].setName("clmItemID");

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Item/@ItemShortDesc"); 
		clm[1].setColumnBinding("Description");
		clm[1].setSortReqd(false);
		clm[1].setName("clmDescription");

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@OrderedQty"); 
		clm[2].setColumnBinding("Shipment Qty");
		clm[2].setSortReqd(false);
		clm[2].setName("clmOrderQty");

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("OrderStatus/@StatusQty"); 
		clm[3].setColumnBinding("Receivable Qty");
		clm[3].setSortReqd(false);
		clm[3].setName("clmReceivableQty");

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("Item/@UnitOfMeasure"); 
		clm[4].setColumnBinding("UOM");
		clm[4].setSortReqd(false);
		clm[4].setName("clmOrderUOM");
		// As in the chained table, the ordered unit is shown through the behavior's description
		// lookup instead of the raw code.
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
		// In this table every editable UOM column also gets a label provider that shows the
		// SOPDomUtils description of the named attribute, not the stored code. The chained table's
		// editable UOM columns have no such provider.
		clm[6].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance().getUomDescription(element, "ReceivedUOM");  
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
				return SOPDomUtils.getInstance().getUomDescription(element, "ReceivedBaseUOM");  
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
				return SOPDomUtils.getInstance().getUomDescription(element, "DamagedUOM");  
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
				return SOPDomUtils.getInstance().getUomDescription(element, "DamagedBaseUOM");  
			}

		});

		clm[13] = new YRCTblClmBindingData();
		clm[13].setAttributeBinding("DeleteIcon");
		clm[13].setLinkReqd(true);
		clm[13].setColumnBinding(""); 
		clm[13].setName("clmIcon");

		// Image Provider Code
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {

			public String getImageThemeForColumn(Object element, int columnIndex) {

				// Must match clm[13], the last column created in createTable1.
				if (columnIndex == 13)
					return "TrashIcon";
				else
					return null;

			}

		});

		tableBindingData.setColorProvider(new IYRCTableColorProvider() {

			public String getColorTheme(Object element, int columnIndex) {
				// The same three bands as the chained table, shifted down by one: 0 to 4
				// read-only, 5 to 8 received, 9 to 12 damaged, and 13 the icon.
				if (columnIndex == 0 || columnIndex == 1 || columnIndex == 2
						|| columnIndex == 3 || columnIndex == 4) {
					return "NonEditableCell";
				} else if (columnIndex == 5 || columnIndex == 6
						|| columnIndex == 7 || columnIndex == 8) {
					return "EditableColumn";
				} else if (columnIndex == 9 || columnIndex == 10
						|| columnIndex == 11 || columnIndex == 12) {
					return "RCVDamagedQtyCell";
				} else {
					return null;
				}
			}
		});

		// Combo bindings for the editable UOM columns

		YRCComboBindingData cbd = new YRCComboBindingData();
		cbd.setListBinding("ItemUOMList:ItemUOMList/ItemUOM"); 
		cbd.setMandatory(true);
		// Sets Field to be populated with the combo value.
		cbd.setCodeBinding("UnitOfMeasure");
		// Field to be displayed
		cbd.setDescriptionBinding("/ItemUOMMaster/@Description"); 
		cbd.setTargetBinding("UnitOfMeasure");
		cbd.setMandatory(true);
		cbd.setLocalized(true);
		clm[6].setBindingData(cbd);

		YRCComboBindingData cbd2 = new YRCComboBindingData();
		cbd2.setListBinding("ItemUOMList:ItemUOMList/ItemUOM"); 
		cbd2.setMandatory(true);
		// Sets Field to be populated with the combo value.
		cbd2.setCodeBinding("UnitOfMeasure");
		// Field to be displayed
		cbd2.setDescriptionBinding("/ItemUOMMaster/@Description"); 
		cbd2.setTargetBinding("UnitOfMeasure");
		cbd2.setMandatory(true);
		cbd2.setLocalized(true);
		clm[8].setBindingData(cbd2);

		YRCComboBindingData cbd1 = new YRCComboBindingData();
		cbd1.setListBinding("ItemUOMList:ItemUOMList/ItemUOM"); 
		cbd1.setMandatory(true);
		// Sets Field to be populated with the combo value.
		cbd1.setCodeBinding("UnitOfMeasure");
		// Field to be displayed
		cbd1.setDescriptionBinding("/ItemUOMMaster/@Description"); 
		cbd1.setTargetBinding("UnitOfMeasure");
		cbd1.setMandatory(true);
		cbd1.setLocalized(true);
		clm[10].setBindingData(cbd1);

		YRCComboBindingData cbd3 = new YRCComboBindingData();
		cbd3.setListBinding("ItemUOMList:ItemUOMList/ItemUOM"); 
		cbd3.setMandatory(true);
		// Sets Field to be populated with the combo value.
		cbd3.setCodeBinding("UnitOfMeasure");
		// Field to be displayed
		cbd3.setDescriptionBinding("/ItemUOMMaster/@Description"); 
		cbd3.setTargetBinding("UnitOfMeasure");
		cbd3.setLocalized(true);
		cbd3.setMandatory(true);
		clm[12].setBindingData(cbd3);

		tableBindingData.setCellModifierRequired(true);
		// The below code is to set the cell modifier

		this.myCellModifier = new RecordStockOrderCellModifier();
		tableBindingData.setCellModifier(myCellModifier);

		// Editors cover indices 5 to 12, one lower than in the chained table, with text boxes on
		// the odd quantity columns and combos on the even unit columns.
		String[] editors = new String[tblStockOrder.getColumnCount()];
		editors[5] = "YRCTextBoxCellEditor"; // Quantity
		editors[6] = "YRCComboBoxCellEditor"; // UOM
		editors[7] = "YRCTextBoxCellEditor";
		editors[8] = "YRCComboBoxCellEditor";
		editors[9] = "YRCTextBoxCellEditor";
		editors[10] = "YRCComboBoxCellEditor";
		editors[11] = "YRCTextBoxCellEditor";
		editors[12] = "YRCComboBoxCellEditor";
		tableBindingData.setCellTypes(editors);

		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData
				.setSourceBinding("OrderDetailsForOrderWithoutShipment:Order/StockOrderLines/OrderLine"); 
		// Edits to stock lines go back under /Order/StockOrderLines/OrderLine, kept apart from the
		// chained lines' target path.
		tableBindingData.setTargetBinding("/Order/StockOrderLines/OrderLine");

		tableBindingData.setName("tblStockOrder");
		this.tblStockOrder
				.setData("YRCTableBindingDefination", tableBindingData);

	}

	/**
	 * This is inner class for cell modifier. allowModify() blocks editing
	 * while the lines are prefilled and loads the UOM combo model for UOM
	 * columns; allowModifiedValue() clears the error state of the edited cell.
	 * 
	 */

	public class RecordStockOrderCellModifier extends IYRCCellModifier {
		// true when this instance serves the chained (pre-assigned) table
		boolean chained = false;

		/**
		 * The property names carry a leading '@' while the column attribute bindings do not, so
		 * the comparison relies on the framework adding that prefix. When editing is allowed on a
		 * UOM column, the combo model is loaded first so that the combo lists that item's UOMs.
		 * While the no-discrepancy checkbox of this table is checked, no cell in this table can be edited.
		 */
		protected boolean allowModify(String property, String value, Element element) {
			// Example: once chkReceipt is checked, the chained instance returns false for every
			// column, including the unit columns, while the stock instance still allows edits
			// until chkReceiptStock is checked too.
			if ((chained ? receiptChaniedChecked : receiptStockChecked) == false) {
				if (property.equals("@ReceivedUOM")  
						|| property.equals("@ReceivedBaseUOM")  
						|| property.equals("@DamagedUOM") 
						|| property.equals("@DamagedBaseUOM")) {  
					// Runs only for the four unit columns and only when editing is allowed, so the
					// combo list is built for the row being edited before its editor opens.
					recordShipmentReceivingBehavior.setModelForCombo(element);
				}

				return (true);
			}
			return (false);
		}

		protected int allowModifiedValue(String property, String value,
				Element element) {

			// The edited cell's error is cleared first. The status message is then cleared only if
			// the behavior reports no remaining error, so fixing one cell does not hide a message
			// for another cell that is still wrong.
			removeFromError(element, property);
			if (recordShipmentReceivingBehavior.hasError() != true) {
				SOPApplicationContext.getInstance().getInstructionWindow()
						.clearStatusMessage();
			}
			return (0);

		}

		protected String getModifiedValue(String property, String value,
				Element element) {
			// The edited text is passed on unchanged, with no conversion between units or
			// quantities.
			return (value);
		}
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The whole widget tree is built inside createPnlRoot before this composite's own layout
		// and its default size of 800 by 600 are set.
		createPnlRoot();
		this.setLayout(new FillLayout());
		this.setSize(new Point(800, 600));
	}

	/**
	 * This is the setter for wizBehavior
	 * 
	 * @param wizBehavior
	 *            the WizardBehavior
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// Must be called before doPreviousAction or doProceedAction. Until then getWizardBehavior
		// returns null and both would throw NullPointerException.
		this.wizBehavior = wizBehavior;
	}

	/**
	 * This is the getter for wizBehavior
	 * 
	 * @return YRCWizardBehavior the wizard behavior
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	// Returns the page behavior instance
	public SOPRecordOrderWithoutShipmentBehavior getPageBehavior() {
		return this.recordShipmentReceivingBehavior;
	}

	/**
	 * This method gets the form id.
	 * 
	 * @return String
	 */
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
		// One column, so the four child composites stack from top to bottom in the order they are
		// created below: header, chained lines, stock lines and buttons.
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
		createComposite4();
	}

	/**
	 * Returns true without giving focus to any child widget.
	 */
	public boolean setFocus() {
		return true;
	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite() {

		GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.widthHint = 120;
		GridData gridData13 = new GridData();
		gridData13.horizontalIndent = 5;
		gridData13.heightHint = 18;
		gridData13.horizontalSpan = 1;
		GridData gridData31 = new org.eclipse.swt.layout.GridData();
		gridData31.horizontalAlignment = GridData.FILL;
		gridData31.grabExcessHorizontalSpace = false;
		gridData31.grabExcessVerticalSpace = true;
		gridData31.verticalAlignment = GridData.FILL;
		GridData gridData21 = new org.eclipse.swt.layout.GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.grabExcessHorizontalSpace = false;
		gridData21.grabExcessVerticalSpace = true;
		gridData21.verticalAlignment = GridData.FILL;
		GridData gridData11 = new org.eclipse.swt.layout.GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = false;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.horizontalIndent = 5;
		gridData11.verticalAlignment = GridData.FILL;
		GridData gridData2 = new org.eclipse.swt.layout.GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.horizontalSpan = 1;
		gridData2.verticalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		// Eight grid columns. Widgets fill cells in creation order, so lblBolNo and txtBolNo take
		// the cells right after txtCarrier even though txtCarrier's name data is set after them.
		gridLayout1.numColumns = 8;
		gridLayout1.marginHeight = 1;
		gridLayout1.marginWidth = 1;
		cmpGeneralInfo = new Composite(pnlRoot, SWT.NONE);
		cmpGeneralInfo.setLayout(gridLayout1);
		cmpGeneralInfo.setLayoutData(gridData2);
		cmpGeneralInfo.setData("name", "composite"); 
		SOPUIUtil.addPanelHeader(cmpGeneralInfo,
				"RCV_RO4_SOP_GeneralInfo_Panel_Header_Title", "lblPanelHeader", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"", 10); 

		lblDC = new Label(cmpGeneralInfo, SWT.NONE);
		lblDC.setText("RCV_RO4_Shipped_From");
		lblDC.setLayoutData(gridData11);
		lblDC.setData("name", "lblDC"); 

		// The read-only header texts get no layout data, so they take their preferred size. Their
		// contents come from the bindings set in setBindingsForComposite.
		txtDC = new Text(cmpGeneralInfo, SWT.READ_ONLY);
		
		txtDC.setData("name", "txtDC"); 

		lblOrderNo = new Label(cmpGeneralInfo, SWT.NONE);

		lblOrderNo.setText("RCV_RO4_OrderNo");
		lblOrderNo.setLayoutData(gridData21);
		lblOrderNo.setData("name", "lblOrderNo"); 
		

		txtOrderNo = new Text(cmpGeneralInfo, SWT.READ_ONLY);
		
		txtOrderNo.setData("name", "txtOrderNo"); 

		lblCarrier = new Label(cmpGeneralInfo, SWT.NONE);
		
		lblCarrier.setData("name", "lblCarrier"); 
		lblCarrier.setText("RCV_RO4_Carrier");
		lblCarrier.setLayoutData(gridData31);

		txtCarrier = new Text(cmpGeneralInfo, SWT.READ_ONLY);

		// BOL number entry
		
		lblBolNo = new Label(cmpGeneralInfo, SWT.NONE);
		lblBolNo.setText("RCV_RS3_BOLNo");
		txtBolNo = new Text(cmpGeneralInfo, SWT.BORDER);
		txtBolNo.setLayoutData(gridData);
		
		txtCarrier.setData("name", "txtCarrier"); 

		lblOrderDate = new Label(cmpGeneralInfo, SWT.NONE);
		lblOrderDate.setData("name", "lblOrderDate"); 
		lblOrderDate.setText("RCV_RO4_Order_Date");
		lblOrderDate.setLayoutData(gridData13);
		

		txtOrderDate = new Text(cmpGeneralInfo, SWT.READ_ONLY);
		
		txtOrderDate.setData("name", "txtOrderDate"); 

		lblETA = new Label(cmpGeneralInfo, SWT.NONE);
		lblETA.setData("name", "lblETA"); 
		lblETA.setText("RCV_RO4_Req_Delivery_Date");

		txtETA = new Text(cmpGeneralInfo, SWT.READ_ONLY);

		txtETA.setData("name", "txtETA"); 

		// This checkbox only drives receiptcompleteChecked. doProceedAction asks the behavior to
		// set the receipt-complete target before moving on.
		chkReceiptComplete = new Button(cmpGeneralInfo, SWT.CHECK);
		chkReceiptComplete.setData("name", "chkReceiptComplete");  
		chkReceiptComplete.setText("Receipt Complete");  
		chkReceiptComplete.setBackground((Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND)));
		chkReceiptComplete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				receiptcompleteChecked = !receiptcompleteChecked;
			}
		});
	}

	/**
	 * This method initializes composite1
	 * 
	 */
	private void createComposite1() {
		GridData gridData8 = new org.eclipse.swt.layout.GridData();
		gridData8.horizontalIndent = 5;

		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginWidth = 1;
		gridLayout3.marginHeight = 1;
		GridData gridData3 = new org.eclipse.swt.layout.GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		cmpChainedOrders = new Composite(pnlRoot, SWT.NONE);
		cmpChainedOrders.setData("name", "cmpChainedOrders"); 
		cmpChainedOrders.setLayoutData(gridData3);
		cmpChainedOrders.setLayout(gridLayout3);
		SOPUIUtil.addPanelHeader(cmpChainedOrders,
				"RCV_RO4_SOP_PreAssigned_Panel_Header_Title", "lblPanelHeader", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"", 1); 
		
		// This overwrites the "name" data set a few lines above, so the chained composite ends up
		// named composite1.
		cmpChainedOrders.setData("name", "composite1"); 

		chkReceipt = new Button(cmpChainedOrders, SWT.CHECK);
		
		chkReceipt.setData("name", "chkReceipt");
		chkReceipt.setText("Receive with no discrepancies");     
		chkReceipt.setLayoutData(gridData8);

		chkReceipt.setBackground((Display.getCurrent().getSystemColor(
				SWT.COLOR_LIST_BACKGROUND)));
		// When checked, the behavior prefills the chained received quantities and editing is
		// locked for this table. When unchecked, those quantities are removed and editing of this
		// table is unlocked. The stock table is locked only by its own checkbox.
		chkReceipt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// The flag is flipped before the behavior is called. While the prefill runs the
				// chained cell modifier already refuses edits, and after the removal edits are
				// allowed again.
				receiptChaniedChecked = !receiptChaniedChecked;

				if (receiptChaniedChecked == true) {
					recordShipmentReceivingBehavior.prefillChaniedReceivedQty();
				} else {
					recordShipmentReceivingBehavior.removeChaniedReceivedQty();
				}
			}
		});
		// The table is created after the checkbox, so in the one-column grid the checkbox sits
		// above the table.
		createTable();
	}

	/**
	 * This method initializes composite2
	 * 
	 */
	private void createComposite2() {
		GridData gridData5 = new org.eclipse.swt.layout.GridData();
		gridData5.horizontalIndent = 5;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 1;
		GridData gridData4 = new org.eclipse.swt.layout.GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		clmStockOrders = new Composite(pnlRoot, SWT.NONE);
		clmStockOrders.setLayoutData(gridData4);
		clmStockOrders.setLayout(gridLayout4);
		clmStockOrders.setData("name", "composite2"); 
		SOPUIUtil.addPanelHeader(clmStockOrders,
				"RCV_RO4_SOP_Replenishment_Order_Panel_Header_Title", "lblPanelHeader", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"", 1); 

		chkReceiptStock = new Button(clmStockOrders, SWT.CHECK);
		chkReceiptStock.setData("name", "chkReceiptStock"); 
		chkReceiptStock
				.setBackground((Display.getCurrent()
						.getSystemColor(SWT.COLOR_LIST_BACKGROUND)));
		chkReceiptStock.setLayoutData(gridData5);
		chkReceiptStock.setText("Receive with no discrepancies"); 
		

		chkReceiptStock.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// Same pattern as chkReceipt, but only for the stock lines and the
				// receiptStockChecked flag read by the stock cell modifier.
				receiptStockChecked = !receiptStockChecked;
				if (receiptStockChecked == true) {
					recordShipmentReceivingBehavior.prefillStockReceivedQty();
				} else {
					recordShipmentReceivingBehavior.removeStockReceivedQty();
				}

			}
		});
		// Created after chkReceiptStock so the checkbox appears above the stock table.
		createTable1();
	}

	/**
	 * This method initializes tblChainedOrder
	 * 
	 */
	private void createTable() {
		GridData gridData6 = new org.eclipse.swt.layout.GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;
		// Columns must be created in the index order used by setBindingForTable1, since bindings,
		// colour bands and editors there are all matched by position.
		tblChainedOrder = new Table(cmpChainedOrders, SWT.FULL_SELECTION);
		tblChainedOrder.setData("name", "tblChainedOrder");
		tblChainedOrder.setHeaderVisible(true);
		tblChainedOrder.setLayoutData(gridData6);
		tblChainedOrder.setLinesVisible(true);

		TableColumn clmSalesOrderNo = new TableColumn(tblChainedOrder,
				SWT.NONE);
		clmSalesOrderNo.setData("name", "clmSalesOrderNo"); 
		clmSalesOrderNo.setWidth(120);
		clmSalesOrderNo.setResizable(true);

		TableColumn clmItemID = new TableColumn(tblChainedOrder, SWT.NONE);
		clmItemID.setData("name", "clmItemID"); 
		clmItemID.setWidth(150);
		clmItemID.setResizable(true);

		TableColumn cltableColumn2 = new TableColumn(tblChainedOrder, SWT.NONE);
		cltableColumn2.setData("name", "cltableColumn2"); 
		cltableColumn2.setWidth(80);
		cltableColumn2.setResizable(true);

		TableColumn clmOrderedQty = new TableColumn(tblChainedOrder, SWT.NONE);
		clmOrderedQty.setData("name", "clmOrderedQty"); 
		clmOrderedQty.setWidth(80);
		clmOrderedQty.setResizable(true);
		clmOrderedQty.setAlignment(SWT.RIGHT);

		TableColumn clmReceivableQty = new TableColumn(tblChainedOrder,
				SWT.RIGHT);
		clmReceivableQty.setWidth(80);
		clmReceivableQty.setResizable(true);

		TableColumn clmOrderedUOM = new TableColumn(tblChainedOrder, SWT.NONE);
		clmOrderedUOM.setWidth(60);
		clmOrderedUOM.setResizable(true);

		TableColumn clmReceivedQty = new TableColumn(tblChainedOrder,
				SWT.RIGHT);
		clmReceivedQty.setData("name", "clmReceivedQty");  
		clmReceivedQty.setWidth(60);
		clmReceivedQty.setResizable(true);
		clmReceivedQty.setAlignment(SWT.RIGHT);

		TableColumn clmReceivedUOM = new TableColumn(tblChainedOrder, SWT.NONE);
		clmReceivedUOM.setData("name", "clmReceivedUOM");  
		clmReceivedUOM.setWidth(60);
		clmReceivedUOM.setResizable(true);

		TableColumn clmReceivedBaseQty = new TableColumn(tblChainedOrder,
				SWT.RIGHT);
		clmReceivedBaseQty.setData("name", "clmReceivedBaseQty");  
		clmReceivedBaseQty.setWidth(40);
		clmReceivedBaseQty.setResizable(true);
		clmReceivedBaseQty.setAlignment(SWT.RIGHT);

		TableColumn clmReceivedBaseUOM = new TableColumn(tblChainedOrder,
				SWT.NONE);
		clmReceivedBaseUOM.setData("name", "clmReceivedBaseUOM");  
		clmReceivedBaseUOM.setWidth(60);
		clmReceivedBaseUOM.setResizable(true);

		TableColumn clmDamagedQty = new TableColumn(tblChainedOrder, SWT.RIGHT);
		clmDamagedQty.setData("name", "clmDamagedQty");  
		clmDamagedQty.setWidth(60);
		clmDamagedQty.setResizable(true);
		clmDamagedQty.setAlignment(SWT.RIGHT);

		TableColumn clmDamagedUOM = new TableColumn(tblChainedOrder, SWT.NONE);
		clmDamagedUOM.setData("name", "clmDamagedUOM");  
		clmDamagedUOM.setWidth(60);
		clmDamagedUOM.setResizable(true);

		TableColumn clmDamagedBaseQty = new TableColumn(tblChainedOrder,
				SWT.RIGHT);
		clmDamagedBaseQty.setData("name", "clmDamagedBaseQty");  
		clmDamagedBaseQty.setWidth(40);
		clmDamagedBaseQty.setResizable(true);
		clmDamagedBaseQty.setAlignment(SWT.RIGHT);

		TableColumn clmDamagedBaseUOM = new TableColumn(tblChainedOrder,
				SWT.NONE);
		clmDamagedBaseUOM.setData("name", "clmDamagedBaseUOM");  
		clmDamagedBaseUOM.setWidth(60);
		clmDamagedBaseUOM.setResizable(true);

		// The delete link column is kept to one pixel and cannot be resized, so only its TrashIcon
		// image marks it.
		TableColumn clmImage = new TableColumn(tblChainedOrder, SWT.NONE);
		clmImage.setWidth(1);
		clmImage.setResizable(false);


	}

	/**
	 * This method initializes table1
	 * 
	 */
	private void createTable1() {
		GridData gridData7 = new org.eclipse.swt.layout.GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		// Same construction as tblChainedOrder, but without the sales order column, giving 14
		// columns that setBindingForTable2 relies on.
		tblStockOrder = new Table(clmStockOrders, SWT.FULL_SELECTION);
		tblStockOrder.setData("name", "tblStockOrder");
		tblStockOrder.setHeaderVisible(true);
		tblStockOrder.setLayoutData(gridData7);
		tblStockOrder.setLinesVisible(true);
		

		TableColumn clmItemID = new TableColumn(tblStockOrder, SWT.NONE);
		clmItemID.setData("name", "clmItemID");
		clmItemID.setWidth(150);
		clmItemID.setResizable(true);

		TableColumn clmItemDescription = new TableColumn(tblStockOrder,
				SWT.NONE);
		clmItemDescription.setData("name", "clmItemDescription");
		clmItemDescription.setWidth(80);
		clmItemDescription.setResizable(true);

		TableColumn clmOrderedQty = new TableColumn(tblStockOrder, SWT.RIGHT);
		clmOrderedQty.setData("name", "clmOrderedQty");
		clmOrderedQty.setWidth(80);
		clmOrderedQty.setResizable(true);
		clmOrderedQty.setAlignment(SWT.RIGHT);

		TableColumn clReceivableQty = new TableColumn(tblStockOrder, SWT.RIGHT);
		clReceivableQty.setWidth(90);
		clReceivableQty.setResizable(true);

		TableColumn clmOrderedUOM = new TableColumn(tblStockOrder, SWT.NONE);
		clmOrderedUOM.setData("name", "clmOrderedUOM");
		clmOrderedUOM.setWidth(60);
		clmOrderedUOM.setResizable(true);

		TableColumn clmReceivedQty = new TableColumn(tblStockOrder, SWT.RIGHT);
		clmReceivedQty.setData("name", "clmReceivedQty");  
		clmReceivedQty.setWidth(60);
		clmReceivedQty.setResizable(true);
		clmReceivedQty.setAlignment(SWT.RIGHT);

		TableColumn clmReceivedUOM = new TableColumn(tblStockOrder, SWT.NONE);
		clmReceivedUOM.setData("name", "clmReceivedUOM");  
		clmReceivedUOM.setWidth(60);
		clmReceivedUOM.setResizable(true);

		TableColumn clmReceivedBaseQty = new TableColumn(tblStockOrder,
				SWT.NONE);
		clmReceivedBaseQty.setData("name", "clmReceivedBaseQty");  
		clmReceivedBaseQty.setWidth(60);
		clmReceivedBaseQty.setResizable(true);
		clmReceivedBaseQty.setAlignment(SWT.RIGHT);

		TableColumn clmReceivedBaseUOM = new TableColumn(tblStockOrder,
				SWT.NONE);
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

		TableColumn clmDamagedBaseQty = new TableColumn(tblStockOrder,
				SWT.NONE);
		clmDamagedBaseQty.setData("name", "clmDamagedBaseQty");  
		clmDamagedBaseQty.setWidth(60);
		clmDamagedBaseQty.setResizable(true);
		clmDamagedBaseQty.setAlignment(SWT.RIGHT);

		TableColumn clmDamagedBaseUOM = new TableColumn(tblStockOrder,
				SWT.NONE);
		clmDamagedBaseUOM.setData("name", "clmDamagedBaseUOM");  
		clmDamagedBaseUOM.setWidth(60);
		clmDamagedBaseUOM.setResizable(true);

		// Icon column for the stock table, at index 13, sized and locked like the chained table's
		// icon column.
		TableColumn clmIamge = new TableColumn(tblStockOrder, SWT.NONE);
		clmIamge.setWidth(1);
		clmIamge.setResizable(false);
	}

	/**
	 * This method initializes composite4
	 * 
	 */
	private void createComposite4() {
		GridData gridData12 = new org.eclipse.swt.layout.GridData();
		// END alignment without grabbing space puts the whole button group at the right edge of
		// pnlRoot.
		gridData12.horizontalAlignment = GridData.END;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new org.eclipse.swt.layout.GridData();
		gridData10.horizontalAlignment = GridData.END;
		// gridData10 grabs extra horizontal space and aligns to the end, pushing btnRecord to the
		// right of btnPrevious within the holder.
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new org.eclipse.swt.layout.GridData();
		gridData9.horizontalAlignment = GridData.BEGINNING;
		gridData9.verticalAlignment = GridData.CENTER;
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
		btnPrevious.setText("RCV_RO4_btnPrevious"); 
		btnPrevious.setLayoutData(gridData9);
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// A click fires the previous action by its id through YRCPlatformUI. The same id
				// is also stored in the button's binding data.
				YRCPlatformUI.fireAction(SOPRecordOrderPreviousAction.ACTION_ID);
			}
		});
		btnPrevious.setData("name", "btnPrevious");

		btnRecord = new Button(cmpBtnHolder, SWT.NONE);
		btnRecord.setText("RCV_RO4_btnRecord"); 
		btnRecord.setData("yrc:customType", "TaskComposite");
		btnRecord.setLayoutData(gridData10);
		btnRecord.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// A click fires the confirm action by its id, matching the action id stored in
				// btnRecord's binding data.
				YRCPlatformUI.fireAction(SOPRecordOrderConfirmAction.ACTION_ID);
			}
		});
		btnRecord.setData("name", "btnRecord");
	}

	// Wizard Page Actions
	/**
	 * This methods handles Previous operation.
	 * 
	 */
	public void doPreviousAction() {
		// Relies on setWizBehavior having been called; otherwise getWizardBehavior returns null
		// here.
		getWizardBehavior().showPreviousPage();
	}

	/**
	 * Sets the receipt complete target and moves to the next page.
	 * 
	 */
	public void doProceedAction() {
		// The behavior sets the receipt-complete target before the next page is shown, so the next
		// page sees that target already in place.
		recordShipmentReceivingBehavior.setTargetForReceiptComplete();
		getWizardBehavior().showNextPage();

	}

	public String getShipNode() {
		// Returns whatever text the ShipNode binding has put into txtDC, which is empty before
		// order details are loaded.
		return txtDC.getText();	
	}

	public void setCompositeChainedOrderHide() {
		// Setting exclude to true stops GridLayout from reserving space for the hidden composite.
		// layout(true, true) then lays out pnlRoot again so the stock panel takes the freed
		// height.
		cmpChainedOrders.setVisible(false);
		((GridData) cmpChainedOrders.getLayoutData()).exclude = true;
		pnlRoot.layout(true, true);

	}

	public void setCompositeStockOrderHide() {
		// Same steps as hiding the chained panel: hide, exclude from the grid, then lay out
		// pnlRoot again so the remaining panels fill the space.
		this.clmStockOrders.setVisible(false);
		((GridData) this.clmStockOrders.getLayoutData()).exclude = true;
		pnlRoot.layout(true, true);
	}
}
