/*
 * Builds the read-only summary page of a customer pick wizard. The page has an order summary
 * block, three tables for picked, short and cancelled shipment lines, count and amount fields
 * under each table, and Previous and Confirm buttons. The constructor first builds every widget,
 * then attaches binding definitions to the widgets as widget data, and only then creates the page
 * behavior; the UOM label providers call back into that behavior when a row is drawn. Every
 * displayed value is read by path from one shipment document under the ShipmentDetails namespace,
 * and each table selects its own subset of ShipmentLine elements. The buttons fire framework
 * actions by id, and doPreviousAction and doConfirmAction move the wizard through the behavior
 * handed in by setWizBehavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions.SOPConfirmRecordCustomerPickAction;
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
 * Main Wizard Page for the Customer Pick Detail wizard
 */
public class SOPCustomerPickDetail extends Composite implements IYRCComposite {
 /**
  * Equals the fully qualified class name. It is returned by getFormId and also passed to the
  * behavior in the constructor, so the page and its behavior carry the same identifier.
  */
 public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickDetail";
 /**
  * Stays null until setWizBehavior is called. doPreviousAction and doConfirmAction dereference it
  * through getWizardBehavior, so it must be set before either of them runs.
  */
 private YRCWizardBehavior wizBehavior = null;
 /**
  * Assigned last in the constructor. The UOM label providers in all three tables read this field
  * each time they render a cell, not when they are created, so they see the value assigned after
  * them.
  */
 private SOPCustomerPickDetailBehavior recordCustomerPickDetailBehavior;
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
 /**
  * Holds the picked-items section: a panel header, cmptable with tblSearchResult, and the picked
  * count and amount composite.
  */
 private Composite cmpTblHolder = null;
 /**
  * Holds only tblSearchResult, so the table can fill its own grid cell inside cmpTblHolder.
  */
 private Composite cmptable = null;
 private Table tblSearchResult = null;
 private Composite cmpHolder = null;
 private Button btnConfirm = null;
 private Button btnPrevious = null;
 /**
  * Roots of the shortage and cancelled sections, stacked under cmpTblHolder in pnlRoot. Each has
  * the same shape as the picked section: a header, a table wrapper and a totals row.
  */
 private Composite cmpShortage = null;
 private Composite cmpCancelled = null;
 private Composite cmpItemShortage = null;
 private Composite cmpItemCancelled = null;
 private Table tblShortage = null;
 private Table tblCancelled = null;
 /**
  * These generic composites form the three totals rows. composite holds composite1 (picked count)
  * and composite2 (picked amount). composite3 holds composite4 and composite5 for the unpicked
  * values. composite6 holds composite7 and composite8 for the cancelled values.
  */
 private Composite composite = null;
 private Composite composite1 = null;
 private Composite composite2 = null;
 private Composite composite3 = null;
 private Composite composite4 = null;
 private Composite composite5 = null;
 private Composite composite6 = null;
 private Composite composite7 = null;
 private Composite composite8 = null;
 private Label lblNoOfPickedItems = null;
 private Label lblPickedAmount = null;
 private Label lblCancelledItems = null;
 private Label lblCancelledAmount = null;
 private Label lblUnPickedItems = null;
 private Label lblUnPickedAmount = null;
 /**
  * These six read-only fields are filled through dynamic text bindings set in
  * setBindingForComponents. The binding names there differ from these field names, for example
  * txtNoOfPickedItems is bound as "txtItemPicked".
  */
 private Text txtNoOfPickedItems = null;
 private Text txtPickedAmount = null;
 private Text txtNoOfUnPickedItems = null;
 private Text txtUnpickedAmount = null;
 private Text txtNoOfCancelledItems = null;
 private Text txtCancelledAmount = null;
 
 /**
  * Call order matters. initialize creates the tables and text fields that the three table-binding
  * methods and setBindingForComponents then read and tag. Running a binding method first would
  * fail on a still-null widget field, for example at tblSearchResult.getColumnCount().
  */
 public SOPCustomerPickDetail(Composite parent, int style) {
  super(parent, style);
  initialize();
  setBindingForComponents();
  setBindingDataForTable1();
  setBindingDataForTable2();
  setBindingDataForTable3();
  // Built after every widget carries its binding definition, so the behavior receives a page whose
  // bindings are already attached.
  this.recordCustomerPickDetailBehavior = new SOPCustomerPickDetailBehavior(
    this, FORM_ID);
 }

 /**
  * Describes the picked-items table to the binding framework. Each column binding pairs an
  * attribute path, read relative to one ShipmentLine row, with a header key, a sort flag and a
  * column name. The table-level settings add filtering, sorting, key navigation, no images and a
  * fixed non-editable colour theme.
  */
 public void setBindingDataForTable1() {
  YRCTableBindingData tableBindingData = null;

  tableBindingData = new YRCTableBindingData();
  tableBindingData.setFilterReqd(true);
  // Sized from the columns created in createTable, which makes eight, and indices 0 to 7 are
  // filled by hand below. The two methods must stay in step: with fewer columns the later
  // assignments throw ArrayIndexOutOfBoundsException, and with more columns the extra entries stay
  // null.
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
  // The UOM cell shows whatever getUomDescription returns for the row element, instead of the raw
  // @UnitOfMeasure value. The same provider shape is repeated in the other two tables.
  clm[3].setLabelProvider(new IYRCTableColumnTextProvider() {
   public String getColumnText(Element element) {
    return recordCustomerPickDetailBehavior
      .getUomDescription(element);
   }
  });

  clm[4] = new YRCTblClmBindingData();
  clm[4].setAttributeBinding("@PickedQty");
  clm[4].setColumnBinding("SOP_OBE_Record_CustomerPick_Qty");
  clm[4].setSortReqd(true);
  // Only the quantity column of each table gets the "Quantity" data type. The other columns set
  // none.
  clm[4].setDataType("Quantity");
  clm[4].setName("clmPickedQty");

  clm[5] = new YRCTblClmBindingData();
  // The price paths step from the ShipmentLine row into its OrderLine/LinePriceInfo child. The
  // currency path starts at the shipment root and has repeating turned off, so every price column
  // takes one currency from Shipment/@Currency rather than one per row.
  clm[5].setAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
  clm[5].setCurrencyXPath("ShipmentDetails:Shipment/@Currency");
  clm[5].setCurrencyXPathRepeating(false);
  clm[5].setColumnBinding("SOP_OBE_Record_CustomerPick_OrderPrice");
  clm[5].setSortReqd(true);
  clm[5].setName("clmOrderUnitPrice");

  clm[6] = new YRCTblClmBindingData();
  clm[6].setAttributeBinding("OrderLine/LinePriceInfo/@CurrentPrice");
  clm[6].setCurrencyXPath("ShipmentDetails:Shipment/@Currency");
  clm[6].setCurrencyXPathRepeating(false);
  clm[6].setColumnBinding("SOP_OBE_Record_CustomerPick_CurrentPrice");
  clm[6].setSortReqd(true);
  clm[6].setName("clmCurrentUnitPrice");

  clm[7] = new YRCTblClmBindingData();
  clm[7].setAttributeBinding("OrderLine/LinePriceInfo/@ExtendedPrice");
  clm[7].setCurrencyXPath("ShipmentDetails:Shipment/@Currency");
  clm[7].setCurrencyXPathRepeating(false);
  clm[7].setColumnBinding("SOP_OBE_Record_CustomerPick_ExtendedPrice");
  clm[7].setSortReqd(true);
  clm[7].setName("clmExtendedPrice");

  tableBindingData.setSortRequired(true);
  // Returns null for every row and column, so no cell gets an image theme.
  tableBindingData.setImageProvider(new IYRCTableImageProvider() {
   public String getImageThemeForColumn(Object element,
     int columnIndex) {
    return null;
   }
  });
  // Every cell gets the "NonEditableCell" theme regardless of row or column. This matches the page
  // being a read-only summary.
  tableBindingData.setColorProvider(new IYRCTableColorProvider() {
   public String getColorTheme(Object element, int columnIndex) {
    return "NonEditableCell";
   }
  });
  tableBindingData.setTblClmBindings(clm);
  tableBindingData.setKeyNavigationRequired(true);
  // Keeps only lines whose PickedQty differs from each of three literal strings. For example, a
  // line with PickedQty "2" is shown, while "0", "0.0" or "0.00" hide it. Only these exact
  // spellings are excluded.
  tableBindingData
    .setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine[@PickedQty != '0.0' and @PickedQty != '0' and @PickedQty != '0.00']");
  tableBindingData.setName("tblSearchResult");
  // The definition is attached as widget data under this exact key, and all three tables use the
  // same key. The text fields and buttons use their own keys in setBindingForComponents.
  tblSearchResult.setData("YRCTableBindingDefination", tableBindingData);
 }

 public void setBindingDataForTable2() {
  YRCTableBindingData tableBindingData = null;

  tableBindingData = new YRCTableBindingData();
  tableBindingData.setFilterReqd(true);
  // The same sizing rule as in the picked table applies, tied to the eight columns created in
  // createTable2.
  YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblShortage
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
  clm[3].setLabelProvider(new IYRCTableColumnTextProvider() {
   public String getColumnText(Element element) {
    return recordCustomerPickDetailBehavior
      .getUomDescription(element);
   }
  });

  clm[4] = new YRCTblClmBindingData();
  clm[4].setAttributeBinding("@ShortageQuantity");
  clm[4].setColumnBinding("SOP_OBE_Record_CustomerPick_ShortageQty");
  clm[4].setSortReqd(true);
  clm[4].setDataType("Quantity");
  clm[4].setName("clmPickedQty");

  clm[5] = new YRCTblClmBindingData();
  // Uses ListPrice under the same OrderPrice header key that the picked table fills from
  // UnitPrice. The two tables can therefore show different values under one heading.
  clm[5].setAttributeBinding("OrderLine/LinePriceInfo/@ListPrice");
  clm[5].setCurrencyXPath("ShipmentDetails:Shipment/@Currency");
  clm[5].setCurrencyXPathRepeating(false);
  clm[5].setColumnBinding("SOP_OBE_Record_CustomerPick_OrderPrice");
  clm[5].setSortReqd(true);
  clm[5].setName("clmOrderUnitPrice");

  clm[6] = new YRCTblClmBindingData();
  clm[6].setAttributeBinding("OrderLine/LinePriceInfo/@CurrentPrice");
  clm[6].setCurrencyXPath("ShipmentDetails:Shipment/@Currency");
  clm[6].setCurrencyXPathRepeating(false);
  clm[6].setColumnBinding("SOP_OBE_Record_CustomerPick_CurrentPrice");
  clm[6].setSortReqd(true);
  clm[6].setName("clmCurrentUnitPrice");

  clm[7] = new YRCTblClmBindingData();
  clm[7].setAttributeBinding("OrderLine/LinePriceInfo/@ExtendedPrice");
  clm[7].setCurrencyXPath("ShipmentDetails:Shipment/@Currency");
  clm[7].setCurrencyXPathRepeating(false);
  clm[7].setColumnBinding("SOP_OBE_Record_CustomerPick_ExtendedPrice");
  clm[7].setSortReqd(true);
  clm[7].setName("clmExtendedPrice");

  tableBindingData.setImageProvider(new IYRCTableImageProvider() {
   public String getImageThemeForColumn(Object element,
     int columnIndex) {
    return null;
   }
  });
  tableBindingData.setSortRequired(true);
  tableBindingData.setColorProvider(new IYRCTableColorProvider() {
   public String getColorTheme(Object element, int columnIndex) {
    return "NonEditableCell";
   }
  });
  tableBindingData.setTblClmBindings(clm);
  tableBindingData.setKeyNavigationRequired(true);
  // Selects lines whose ShortageReason is neither 'Cancel' nor empty. For example, reason
  // "Damaged" puts the line here, "Cancel" puts it in tblCancelled, and an empty reason puts it in
  // neither. A line with a reason and a nonzero PickedQty also appears in the picked table.
  tableBindingData
    .setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine[@ShortageReason!='Cancel' and @ShortageReason!='']");
  tableBindingData.setName("tblShortage");
  tblShortage.setData("YRCTableBindingDefination", tableBindingData);

 }

 /**
  * Describes the cancelled table, which is built by createTable1. It differs from the shortage
  * table only in the header key of column 4 and in its source filter.
  */
 public void setBindingDataForTable3() {
  YRCTableBindingData tableBindingData = null;

  tableBindingData = new YRCTableBindingData();
  tableBindingData.setFilterReqd(true);
  YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblCancelled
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
  clm[3].setLabelProvider(new IYRCTableColumnTextProvider() {
   public String getColumnText(Element element) {
    return recordCustomerPickDetailBehavior
      .getUomDescription(element);
   }
  });

  clm[4] = new YRCTblClmBindingData();
  clm[4].setAttributeBinding("@ShortageQuantity");
  // Reads the same @ShortageQuantity attribute as the shortage table. Only the header key changes,
  // to the cancel quantity.
  clm[4].setColumnBinding("SOP_OBE_Record_CustomerPick_CancelQty");
  clm[4].setSortReqd(true);
  clm[4].setDataType("Quantity");
  clm[4].setName("clmPickedQty");

  clm[5] = new YRCTblClmBindingData();
  clm[5].setAttributeBinding("OrderLine/LinePriceInfo/@ListPrice");
  clm[5].setCurrencyXPath("ShipmentDetails:Shipment/@Currency");
  clm[5].setCurrencyXPathRepeating(false);
  clm[5].setColumnBinding("SOP_OBE_Record_CustomerPick_OrderPrice");
  clm[5].setSortReqd(true);
  clm[5].setName("clmOrderUnitPrice");

  clm[6] = new YRCTblClmBindingData();
  clm[6].setAttributeBinding("OrderLine/LinePriceInfo/@CurrentPrice");
  clm[6].setCurrencyXPath("ShipmentDetails:Shipment/@Currency");
  clm[6].setCurrencyXPathRepeating(false);
  clm[6].setColumnBinding("SOP_OBE_Record_CustomerPick_CurrentPrice");
  clm[6].setSortReqd(true);
  clm[6].setName("clmCurrentUnitPrice");

  clm[7] = new YRCTblClmBindingData();
  clm[7].setAttributeBinding("OrderLine/LinePriceInfo/@ExtendedPrice");
  clm[7].setCurrencyXPath("ShipmentDetails:Shipment/@Currency");
  clm[7].setCurrencyXPathRepeating(false);
  clm[7].setColumnBinding("SOP_OBE_Record_CustomerPick_ExtendedPrice");
  clm[7].setSortReqd(true);
  clm[7].setName("clmExtendedPrice");

  tableBindingData.setImageProvider(new IYRCTableImageProvider() {
   public String getImageThemeForColumn(Object element,
     int columnIndex) {
    return null;
   }
  });
  tableBindingData.setSortRequired(true);
  tableBindingData.setColorProvider(new IYRCTableColorProvider() {
   public String getColorTheme(Object element, int columnIndex) {
    return "NonEditableCell";
   }
  });
  tableBindingData.setTblClmBindings(clm);
  tableBindingData.setKeyNavigationRequired(true);
  // Exact string equality, so only 'Cancel' in that case lands here. A reason of "cancel" fails
  // this test but passes the shortage filter, so that line is shown in tblShortage instead.
  tableBindingData
    .setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine[@ShortageReason='Cancel']");
  tableBindingData.setName("tblCancelled");
  tblCancelled.setData("YRCTableBindingDefination", tableBindingData);
 }

 /**
  * This method initializes binding for various components in the Customer
  * Pick Detail wizard.
  */
 private void setBindingForComponents() {
  // Attaches a YRCTextBindingData to each summary and totals field under the key
  // "YRCTextBindingDefination". It also attaches a YRCButtonBindingData to each button under
  // "YRCButtonBindingDefination". Each binding also gets a name string.
  YRCTextBindingData textBindingData = null;

  textBindingData = new YRCTextBindingData();
  // The order number is read from the shipment lines rather than from the Shipment element itself.
  textBindingData
    .setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine/@OrderNo");
  textBindingData.setName("txtOrderNo");
  txtOrderNo.setData("YRCTextBindingDefination", textBindingData);

  textBindingData = new YRCTextBindingData();
  // Shows the shipment's creation timestamp attribute.
  textBindingData.setSourceBinding("ShipmentDetails:Shipment/@Createts");
  textBindingData.setName("txtCreateTS");
  txtCreateTS.setData("YRCTextBindingDefination", textBindingData);

  textBindingData = new YRCTextBindingData();
  // Several paths separated by semicolons feed one field, combined under the key "BillToAddress".
  // Each path carries the "ShipmentDetails:" namespace prefix.
  textBindingData
    .setSourceBinding("ShipmentDetails:Shipment/BillToAddress/@LastName;ShipmentDetails:Shipment/BillToAddress/@FirstName;ShipmentDetails:Shipment/BillToAddress/@AddressLine1;ShipmentDetails:Shipment/BillToAddress/@City;ShipmentDetails:Shipment/BillToAddress/@State");
  textBindingData.setKey("BillToAddress");
  textBindingData.setName("txtBillTo");
  txtBillTo.setData("YRCTextBindingDefination", textBindingData);

  textBindingData = new YRCTextBindingData();
  textBindingData.setSourceBinding("ShipmentDetails:Shipment/Status/@Description");
  textBindingData.setName("txtStatus");
  txtStatus.setData("YRCTextBindingDefination", textBindingData);

  textBindingData = new YRCTextBindingData();
  // Fills the Picked By field from the ship-to name parts. The two semicolon-separated paths are
  // combined under the key CustomerName, in the same form as the bill-to field above.
  textBindingData
    .setSourceBinding("ShipmentDetails:Shipment/ToAddress/@LastName;Shipment/ToAddress/@FirstName");
  textBindingData.setKey("CustomerName");
  textBindingData.setName("txtPickedBy");
  txtPickedBy.setData("YRCTextBindingDefination", textBindingData);

  // Buttons
  YRCButtonBindingData btnData = new YRCButtonBindingData();
  // The binding records only the action id. The click itself is wired in createComposite4, where a
  // selection listener fires the same id.
  btnData.setActionId(SOPConfirmRecordCustomerPickAction.ACTION_ID);
  btnData.setName("btnConfirm");
  btnConfirm.setData("YRCButtonBindingDefination", btnData);

  YRCButtonBindingData btnData1 = new YRCButtonBindingData();
  btnData1.setActionId(SOPPreviousRecordCustomerPickAction.ACTION_ID);
  btnData1.setName("btnPrevious");
  btnPrevious.setData("YRCButtonBindingDefination", btnData1);

  textBindingData = new YRCTextBindingData();
  // All six totals bindings are marked dynamic. None of the summary field bindings above set this
  // flag.
  textBindingData.setDynamic(true);
  // The binding name differs from the field name txtNoOfPickedItems. Any code that finds this
  // binding by name must use "txtItemPicked".
  textBindingData.setName("txtItemPicked");
  textBindingData
    .setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine/@PickedQty");
  txtNoOfPickedItems.setData("YRCTextBindingDefination", textBindingData);

  textBindingData = new YRCTextBindingData();
  textBindingData.setDynamic(true);
  textBindingData.setName("txtItemUnPicked");
  textBindingData
    .setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine/@ShortageQuantity");
  // The unpicked count, both amounts other than picked, and the cancelled count all point at the
  // same ShortageQuantity path. Only their binding names tell them apart.
  txtNoOfUnPickedItems.setData("YRCTextBindingDefination", textBindingData);

  textBindingData = new YRCTextBindingData();
  textBindingData.setDynamic(true);
  textBindingData.setName("txtItemCancelled");
  textBindingData
    .setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine/@ShortageQuantity");
  txtNoOfCancelledItems.setData("YRCTextBindingDefination", textBindingData);

  textBindingData = new YRCTextBindingData();
  textBindingData.setDynamic(true);
  textBindingData.setName("txtAmountItemPicked");
  textBindingData
    .setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine/@PickedQty");
  txtPickedAmount.setData("YRCTextBindingDefination", textBindingData);

  textBindingData = new YRCTextBindingData();
  textBindingData.setDynamic(true);
  textBindingData.setName("txtAmountItemUnPicked");
  textBindingData
    .setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine/@ShortageQuantity");
  txtUnpickedAmount.setData("YRCTextBindingDefination", textBindingData);

  textBindingData = new YRCTextBindingData();
  textBindingData.setDynamic(true);
  textBindingData.setName("txtAmountItemCancelled");
  textBindingData
    .setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine/@ShortageQuantity");
  txtCancelledAmount.setData("YRCTextBindingDefination", textBindingData);
 }

 /**
  * This method initializes this
  */
 private void initialize() {
  // Builds the whole widget tree first. FillLayout then makes pnlRoot, the only direct child,
  // cover the page's client area. setSize gives an initial 800 by 600 size, which a parent layout
  // can replace when it sets bounds.
  createPnlRoot();
  setLayout(new FillLayout());
  setSize(new Point(800, 600));
 }

 public void setWizBehavior(YRCWizardBehavior wizBehavior) {
  this.wizBehavior = wizBehavior;
 }

 public YRCWizardBehavior getWizardBehavior() {
  return wizBehavior;
 }

 /**
  * Never null once the constructor has returned.
  */
 public SOPCustomerPickDetailBehavior getPageBehavior() {
  return recordCustomerPickDetailBehavior;
 }

 public String getFormId() {
  return FORM_ID;
 }

 /**
  * Returns null rather than pnlRoot, so callers get no root panel from this page.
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
  */
 private void createPnlRoot() {
  // pnlRoot has a single column, so the sections below stack top to bottom in call order: summary,
  // picked, shortage, cancelled, buttons. Reordering these calls reorders the page.
  GridLayout gridLayout = new GridLayout();
  gridLayout.numColumns = 1;
  gridLayout.marginHeight = 5;
  gridLayout.marginWidth = 5;
  this.pnlRoot = new Composite(this, SWT.NONE);
  pnlRoot.setLayout(gridLayout);
  createComposite();
  createComposite2();
  createComposite5();
  createComposite1();
  createComposite4();

  pnlRoot.setData("name", "pnlRoot");
  pnlRoot.setData("yrc:customType", "TaskComposite");
 }

 /**
  * Reports true whatever super.setFocus returns.
  */
 public boolean setFocus() {
  super.setFocus();
  return true;
 }

 /**
  * This method initializes cmpSearchCriteria
  */
 private void createComposite() {
 	
 	// Each control gets its own GridData instance, because SWT layout data must not be shared
 	// between controls. horizontalIndent 5 is given to the first label of each row, lblPickedBy
 	// through gridData5 and lblBillTo through gridData11, so both rows start indented.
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
  gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
  gridData5.grabExcessHorizontalSpace = false;
  gridData5.grabExcessVerticalSpace = false;
  gridData5.horizontalIndent = 5;
  gridData5.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
  GridData gridData4 = new GridData();
  // The span of 3 completes the second row of the six-column grid. Row one is three label and text
  // pairs, so 6 cells. Row two is BillTo label and text plus the Status label, 3 cells, and
  // txtStatus spanning 3 brings it to 6.
  gridData4.horizontalSpan = 3;
  gridData4.widthHint = 100;
  GridData gridData = new GridData();
  // The summary fills the width but takes no extra height, so spare vertical space goes to the
  // table sections below.
  gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
  gridData.grabExcessHorizontalSpace = true;
  gridData.grabExcessVerticalSpace = false;
  gridData.verticalSpan = 1;
  gridData.verticalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
  GridLayout gridLayout1 = new GridLayout();
  gridLayout1.numColumns = 6;
  gridLayout1.marginHeight = 1;
  gridLayout1.makeColumnsEqualWidth = false;
  gridLayout1.verticalSpacing = 5;
  gridLayout1.marginWidth = 1;
  cmpSearchCriteria = new Composite(pnlRoot, SWT.NONE);
  cmpSearchCriteria.setLayoutData(gridData);
  cmpSearchCriteria.setLayout(gridLayout1);
  cmpSearchCriteria.setData("name", "pnlParent");
  // The span passed, 6, equals numColumns above. The single-column holders later pass 1 for the
  // same reason.
  SOPUIUtil.addPanelHeader(cmpSearchCriteria, "OBE_REcordCustomerPick_Order_Summary", "lblPanelHeader",
    "", 6);
  
  lblPickedBy = new Label(cmpSearchCriteria, SWT.NONE);
  lblPickedBy.setText("OBE_RECORD_CustomerPick_PickedBy");
  lblPickedBy.setLayoutData(gridData5);
  lblPickedBy.setData("name", "lblPickedBy");
  txtPickedBy = new Text(cmpSearchCriteria, SWT.NONE);
  // Every summary text is set non-editable, so the fields only display bound values.
  txtPickedBy.setEditable(false);
  txtPickedBy.setLayoutData(gridData61);
  lblOrderNo = new Label(cmpSearchCriteria, SWT.NONE);
  lblOrderNo.setText("OBE_Record_CustomerPick_OrderNo");
  lblOrderNo.setData("name", "lblOrderNo");
  txtOrderNo = new Text(cmpSearchCriteria, SWT.NONE);
  txtOrderNo.setEditable(false);
  txtOrderNo.setLayoutData(gridData71);
  lblCreateTS = new Label(cmpSearchCriteria, SWT.NONE);
  lblCreateTS.setText("OBE_Record_CustomerPick_CreateTS");
  lblCreateTS.setData("name", "lblCreateTS");
  txtCreateTS = new Text(cmpSearchCriteria, SWT.NONE);
  txtCreateTS.setEditable(false);
  txtCreateTS.setLayoutData(gridData8);
  lblBillTo = new Label(cmpSearchCriteria, SWT.NONE);
  lblBillTo.setText("OBE_Record_CustomerPick_BillTo");
  lblBillTo.setLayoutData(gridData11);
  lblBillTo.setData("name", "lblBillTo");
  txtBillTo = new Text(cmpSearchCriteria, SWT.NONE);
  txtBillTo.setEditable(false);
  txtBillTo.setLayoutData(gridData9);
  lblStatus = new Label(cmpSearchCriteria, SWT.NONE);
  lblStatus.setText("OBE_Record_CustomerPick_Status");
  lblStatus.setData("name", "lblStatus");
  txtStatus = new Text(cmpSearchCriteria, SWT.NONE);
  txtStatus.setEditable(false);
  txtStatus.setLayoutData(gridData4);
 }

 /**
  * This method initializes cmpTblHolder
  */
 private void createComposite2() {
 	// This section grabs extra space in both directions, as the shortage and cancelled sections
 	// do. GridLayout therefore shares spare height among the three table sections.
 	GridLayout gridLayout3 = new GridLayout();
 	gridLayout3.marginWidth = 1;
  gridLayout3.makeColumnsEqualWidth = true;
  gridLayout3.marginHeight = 1;
  GridData gridData3 = new GridData();
  gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
  gridData3.grabExcessHorizontalSpace = true;
  gridData3.grabExcessVerticalSpace = true;
  gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
  cmpTblHolder = new Composite(pnlRoot, SWT.NONE);
  cmpTblHolder.setLayoutData(gridData3);
  cmpTblHolder.setLayout(gridLayout3);
  // Set after setLayout but still applied. The holder keeps a reference to this layout object, and
  // GridLayout reads its fields on each layout pass.
  gridLayout3.verticalSpacing = 0;
  cmpTblHolder.setData("name", "cmpTblHolder");
  SOPUIUtil.addPanelHeader(cmpTblHolder, "OBE_RecordCustomerPick_PickedItems",
    "lblPanelHeader", "", 1);
  // The table is created before the totals row, so the totals appear beneath the table in the
  // single-column holder.
  createComposite3();
  createComposite6();
 }

 /**
  * This method initializes cmptable
  */
 private void createComposite3() {
 	GridLayout gridLayout5 = new GridLayout();
 	gridLayout5.marginWidth = 1;
  gridLayout5.makeColumnsEqualWidth = true;
  gridLayout5.marginHeight = 1;
  GridData gridData6 = new GridData();
  gridData6.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
  gridData6.grabExcessHorizontalSpace = true;
  gridData6.grabExcessVerticalSpace = true;
  gridData6.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
  cmptable = new Composite(cmpTblHolder, SWT.NONE);
  cmptable.setLayoutData(gridData6);
  cmptable.setLayout(gridLayout5);
  cmptable.setData("name", "cmptable");
  createTable();
 }

 /**
  * This method initializes cmpTblHolder -> cmptable -> tblSearchResult
  */
 private void createTable() {
 	GridData gridData7 = new GridData();
  gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
  gridData7.grabExcessHorizontalSpace = true;
  gridData7.grabExcessVerticalSpace = true;
  gridData7.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
  // Column creation order fixes the indices used in setBindingDataForTable1: item, description,
  // ordered quantity, UOM, picked quantity, order price, current price, extended price.
  // FULL_SELECTION highlights whole rows.
  tblSearchResult = new Table(cmptable, SWT.FULL_SELECTION);
  tblSearchResult.setHeaderVisible(true);
  tblSearchResult.setLayoutData(gridData7);
  tblSearchResult.setLinesVisible(true);
  TableColumn clmItemID = new TableColumn(tblSearchResult, SWT.NONE);
  clmItemID.setWidth(150);
  clmItemID.setResizable(true);
  TableColumn clmDescription = new TableColumn(tblSearchResult, SWT.NONE);
  clmDescription.setWidth(90);
  clmDescription.setResizable(true);
  // Numeric columns, meaning the quantities and prices, are created with SWT.RIGHT so their values
  // align right. Text columns keep the default alignment.
  TableColumn clmOrderQty = new TableColumn(tblSearchResult, SWT.RIGHT);
  clmOrderQty.setWidth(90);
  clmOrderQty.setResizable(true);
  TableColumn clmPickUOM = new TableColumn(tblSearchResult, SWT.NONE);
  clmPickUOM.setWidth(60);
  clmPickUOM.setResizable(true);
  // This is column index 4, which setBindingDataForTable1 binds to @PickedQty.
  TableColumn tableColumn14 = new TableColumn(tblSearchResult, SWT.RIGHT);
  tableColumn14.setWidth(100);
  tableColumn14.setResizable(true);
  TableColumn clmOrderUnitPrice = new TableColumn(tblSearchResult, SWT.RIGHT);
  clmOrderUnitPrice.setWidth(100);
  clmOrderUnitPrice.setResizable(true);
  TableColumn clmCurrentUnitPrice = new TableColumn(tblSearchResult,
    SWT.RIGHT);
  clmCurrentUnitPrice.setWidth(100);
  clmCurrentUnitPrice.setResizable(true);
  TableColumn clmExtenedPrice = new TableColumn(tblSearchResult, SWT.RIGHT);
  clmExtenedPrice.setWidth(100);
  clmExtenedPrice.setResizable(true);
 }

 /**
  * This method initializes cmpHolder with the Previous and Confirm buttons
  */
 private void createComposite4() {
 	// Two columns with Previous created first, so Previous sits left of Confirm. gridData2 aligns
 	// the button bar to the right end of pnlRoot without stretching it.
 	GridLayout gridLayout4 = new GridLayout();
 	gridLayout4.marginWidth = 0;
  gridLayout4.numColumns = 2;
  gridLayout4.marginHeight = 0;
  GridData gridData2 = new GridData();
  gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
  gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
  cmpHolder = new Composite(pnlRoot, SWT.NONE);
  cmpHolder.setLayoutData(gridData2);
  cmpHolder.setLayout(gridLayout4);

  cmpHolder.setData("name", "cmpHolder");
  
  btnPrevious = new Button(cmpHolder, SWT.NONE);
  btnPrevious.setData("yrc:customType", "TaskComposite");
  btnPrevious.setText("SOP_OBE_Record_CustomerPick_Previous");
  // The click fires the action by id through YRCPlatformUI instead of calling doPreviousAction
  // directly.
  btnPrevious.addSelectionListener(new SelectionAdapter() {
   public void widgetSelected(SelectionEvent e) {
    YRCPlatformUI.fireAction(SOPPreviousRecordCustomerPickAction.ACTION_ID);
   }
  });
  btnPrevious.setData("name", "btnPrevious");
  cmpHolder.setData("yrc:customType", "TaskComposite");
  btnConfirm = new Button(cmpHolder, SWT.NONE);
  btnConfirm.setData("yrc:customType", "TaskComposite");
  btnConfirm.setText("OBE_RecordCustomerPick_btnConfirm");
  // The button is enabled as soon as it is built. Nothing else in this page changes that state.
  btnConfirm.setEnabled(true);
  btnConfirm.addSelectionListener(new SelectionAdapter() {
   public void widgetSelected(SelectionEvent e) {
    YRCPlatformUI.fireAction(SOPConfirmRecordCustomerPickAction.ACTION_ID);
   }
  });
  btnConfirm.setData("name", "btnConfirm");
 }

 /**
  * Needs setWizBehavior to have been called first. Otherwise getWizardBehavior returns null and
  * this call throws NullPointerException.
  */
 public void doPreviousAction() {
  getWizardBehavior().showPreviousPage();
 }

 /**
  * This method initializes cmpShortage
  */
 private void createComposite5() {
 	// Builds the unpicked section in the same shape as the picked one: header with span 1, table
 	// wrapper, then totals row. Grabbing vertical space lets it share spare height with the other
 	// table sections.
 	GridLayout gridLayout2 = new GridLayout();
 	gridLayout2.marginWidth = 1;
  gridLayout2.marginHeight = 1;
  GridData gridData1 = new GridData();
  gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
  gridData1.grabExcessHorizontalSpace = true;
  gridData1.grabExcessVerticalSpace = true;
  gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
  cmpShortage = new Composite(pnlRoot, SWT.NONE);
  cmpShortage.setLayoutData(gridData1);
  cmpShortage.setLayout(gridLayout2);
  gridLayout2.verticalSpacing = 0;
  cmpShortage.setData("name", "cmpShortage");
  SOPUIUtil.addPanelHeader(cmpShortage, "OBE_RecordCustomerPick_UnPickedItems",
    "lblPanelHeader", "", 1);
  // The wrapper is created before the totals composite, so tblShortage sits above its totals row.
  createComposite22();
  createComposite33();
 }

 /**
  * This method initializes cmpCancelled
  */
 private void createComposite1() {
  // Builds the cancelled section, which is the last grabbing section before the button bar.
  GridLayout gridLayout7 = new GridLayout();
  gridLayout7.marginHeight = 1;
  gridLayout7.marginWidth = 1;
  GridData gridData13 = new GridData();
  gridData13.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
  gridData13.grabExcessHorizontalSpace = true;
  gridData13.grabExcessVerticalSpace = true;
  gridData13.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
  cmpCancelled = new Composite(pnlRoot, SWT.NONE);
  cmpCancelled.setLayoutData(gridData13);
  cmpCancelled.setLayout(gridLayout7);
  gridLayout7.verticalSpacing = 0;
  cmpCancelled.setData("name", "cmpCancelled");
  SOPUIUtil.addPanelHeader(cmpCancelled, "OBE_RecordCustomerPick_CancelledItems",
    "lblPanelHeader", "", 1);
  createComposite32();
  createComposite62();
 }

 /**
  * This method initializes cmpItemShortage
  */
 private void createComposite22() {
 	// Wraps tblShortage so the table can fill a cell of its own inside cmpShortage.
 	GridLayout gridLayout6 = new GridLayout();
 	gridLayout6.marginWidth = 1;
  gridLayout6.marginHeight = 1;
  GridData gridData10 = new GridData();
  gridData10.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
  gridData10.grabExcessVerticalSpace = true;
  gridData10.grabExcessHorizontalSpace = true;
  gridData10.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
  cmpItemShortage = new Composite(cmpShortage, SWT.NONE);
  cmpItemShortage.setLayoutData(gridData10);
  cmpItemShortage.setLayout(gridLayout6);
  cmpItemShortage.setData("name", "cmpItemShortage");
  createTable2();
 }

 /**
  * This method initializes cmpItemCancelled
  */
 private void createComposite32() {
 	// Wraps the cancelled table. The helper is createTable1, while its binding is set by
 	// setBindingDataForTable3.
 	GridLayout gridLayout8 = new GridLayout();
 	gridLayout8.marginWidth = 1;
  gridLayout8.marginHeight = 1;
  GridData gridData14 = new GridData();
  gridData14.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
  gridData14.grabExcessVerticalSpace = true;
  gridData14.grabExcessHorizontalSpace = true;
  gridData14.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
  cmpItemCancelled = new Composite(cmpCancelled, SWT.NONE);
  cmpItemCancelled.setLayoutData(gridData14);
  cmpItemCancelled.setLayout(gridLayout8);
  cmpItemCancelled.setData("name", "cmpItemCancelled");
  createTable1();
 }

 /**
  * This method initializes cmpShortage -> cmpItemShortage -> tblShortage
  */
 private void createTable2() {
 	// The column order must match the indices in setBindingDataForTable2. The fifth column, index
 	// 4, displays @ShortageQuantity even though its local variable is clmPickQty.
 	GridData gridData12 = new GridData();
  gridData12.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
  gridData12.grabExcessHorizontalSpace = true;
  gridData12.grabExcessVerticalSpace = true;
  gridData12.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
  tblShortage = new Table(cmpItemShortage, SWT.FULL_SELECTION);
  tblShortage.setHeaderVisible(true);
  tblShortage.setLayoutData(gridData12);
  tblShortage.setLinesVisible(true);
  TableColumn clmItemID = new TableColumn(tblShortage, SWT.NONE);
  clmItemID.setWidth(150);
  clmItemID.setResizable(true);
  TableColumn clmDescription = new TableColumn(tblShortage, SWT.NONE);
  clmDescription.setWidth(90);
  clmDescription.setResizable(true);
  TableColumn clmOrderQty = new TableColumn(tblShortage, SWT.RIGHT);
  clmOrderQty.setWidth(90);
  clmOrderQty.setResizable(true);
  TableColumn clmUOM = new TableColumn(tblShortage, SWT.NONE);
  clmUOM.setWidth(60);
  clmUOM.setResizable(true);
  TableColumn clmPickQty = new TableColumn(tblShortage, SWT.RIGHT);
  clmPickQty.setWidth(100);
  clmPickQty.setResizable(true);
  TableColumn clmOrderPrice = new TableColumn(tblShortage, SWT.RIGHT);
  clmOrderPrice.setWidth(100);
  clmOrderPrice.setResizable(true);
  TableColumn clmCurrentPrice = new TableColumn(tblShortage, SWT.RIGHT);
  clmCurrentPrice.setWidth(100);
  clmCurrentPrice.setResizable(true);
  TableColumn clmExtenedPrice = new TableColumn(tblShortage, SWT.RIGHT);
  clmExtenedPrice.setWidth(100);
  clmExtenedPrice.setResizable(true);
 }

 /**
  * This method initializes cmpCancelled -> cmpItemCancelled -> tblCancelled
  */
 private void createTable1() {
 	// Builds tblCancelled with the same eight-column order as the other tables, matching
 	// setBindingDataForTable3. Index 4 shows the cancelled quantity.
 	GridData gridData15 = new GridData();
  gridData15.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
  gridData15.grabExcessHorizontalSpace = true;
  gridData15.grabExcessVerticalSpace = true;
  gridData15.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
  tblCancelled = new Table(cmpItemCancelled, SWT.FULL_SELECTION);
  tblCancelled.setHeaderVisible(true);
  tblCancelled.setLayoutData(gridData15);
  tblCancelled.setLinesVisible(true);
  TableColumn clmItemID = new TableColumn(tblCancelled, SWT.NONE);
  clmItemID.setWidth(150);
  clmItemID.setResizable(true);
  TableColumn clmDescription = new TableColumn(tblCancelled, SWT.NONE);
  clmDescription.setWidth(90);
  clmDescription.setResizable(true);
  TableColumn clmOrderQty = new TableColumn(tblCancelled, SWT.RIGHT);
  clmOrderQty.setWidth(90);
  clmOrderQty.setResizable(true);
  TableColumn clmUOM = new TableColumn(tblCancelled, SWT.NONE);
  clmUOM.setWidth(60);
  clmUOM.setResizable(true);
  TableColumn clmUnpickQty = new TableColumn(tblCancelled, SWT.RIGHT);
  clmUnpickQty.setWidth(100);
  clmUnpickQty.setResizable(true);
  TableColumn clmOrderPrice = new TableColumn(tblCancelled, SWT.RIGHT);
  clmOrderPrice.setWidth(100);
  clmOrderPrice.setResizable(true);
  TableColumn clmCurrentPrice = new TableColumn(tblCancelled, SWT.RIGHT);
  clmCurrentPrice.setWidth(100);
  clmCurrentPrice.setResizable(true);
  TableColumn clmExtendedPrice = new TableColumn(tblCancelled, SWT.RIGHT);
  clmExtendedPrice.setWidth(100);
  clmExtendedPrice.setResizable(true);
 }

 /**
  * Like doPreviousAction, this needs a wizard behavior set through setWizBehavior, and it moves
  * the wizard forward one page.
  */
 public void doConfirmAction() {
  getWizardBehavior().showNextPage();
 }

 /**
  * This method initializes composite
  */
 private void createComposite6() {
 	// composite is created before its layout is set, and createComposite12 adds the first child in
 	// between. This works because layout runs later. Child creation order decides cells in the
 	// two-column grid: composite1 (count) on the left, composite2 (amount) on the right.
 	GridData gridData22 = new GridData();
 	gridData22.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
 	gridData22.grabExcessHorizontalSpace = true;
  gridData22.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
  GridLayout gridLayout9 = new GridLayout();
  gridLayout9.numColumns = 2;
  gridLayout9.marginHeight = 1;
  gridLayout9.marginWidth = 1;
  composite = new Composite(cmpTblHolder, SWT.NONE);
  createComposite12();
  composite.setLayout(gridLayout9);
  composite.setLayoutData(gridData22);
  composite.setData("name", "composite");
  createComposite23();
 }

 /**
  * This method initializes composite1
  */
 private void createComposite12() {
 	GridData gridData16 = new GridData();
 	gridData16.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
 	gridData16.grabExcessHorizontalSpace = true;
  gridData16.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
  GridLayout gridLayout10 = new GridLayout();
  gridLayout10.marginWidth = 1;
  gridLayout10.numColumns = 2;
  gridLayout10.marginHeight = 1;
  composite1 = new Composite(composite, SWT.NONE);
  composite1.setLayout(gridLayout10);
  composite1.setLayoutData(gridData16);
  composite1.setData("name", "composite1");
  // Label first, then text, so each two-column totals composite shows caption then value. The same
  // pattern repeats in the five sibling composites.
  lblNoOfPickedItems = new Label(composite1, SWT.NONE);
  lblNoOfPickedItems.setText("SOP_OBE_No_Items_Picked");
  lblNoOfPickedItems.setData("name", "lblNoOfPickedItems");
  txtNoOfPickedItems = new Text(composite1, SWT.NONE);
  txtNoOfPickedItems.setEditable(false);
 }

 /**
  * This method initializes composite2
  */
 private void createComposite23() {
 	// Holds the picked amount field to the right of the picked count.
 	GridData gridData17 = new GridData();
 	gridData17.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
 	gridData17.grabExcessHorizontalSpace = true;
  gridData17.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
  GridLayout gridLayout11 = new GridLayout();
  gridLayout11.marginWidth = 1;
  gridLayout11.numColumns = 2;
  gridLayout11.marginHeight = 1;
  composite2 = new Composite(composite, SWT.NONE);
  composite2.setLayout(gridLayout11);
  composite2.setLayoutData(gridData17);
  composite2.setData("name", "composite2");
  lblPickedAmount = new Label(composite2, SWT.NONE);
  lblPickedAmount.setText("SOP_OBE_Total_Amount");
  lblPickedAmount.setData("name", "lblPickedAmount");
  txtPickedAmount = new Text(composite2, SWT.NONE);
  txtPickedAmount.setEditable(false);
 }

 /**
  * This method initializes composite3
  */
 private void createComposite33() {
 	// Builds the unpicked totals row under tblShortage. It calls createComposite42 before setting
 	// its own layout, so the count cell comes before the amount cell.
 	GridData gridData23 = new GridData();
 	gridData23.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
 	gridData23.grabExcessHorizontalSpace = true;
  gridData23.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
  GridLayout gridLayout13 = new GridLayout();
  gridLayout13.numColumns = 2;
  gridLayout13.marginHeight = 1;
  gridLayout13.marginWidth = 1;
  composite3 = new Composite(cmpShortage, SWT.NONE);
  createComposite42();
  composite3.setLayout(gridLayout13);
  composite3.setLayoutData(gridData23);
  composite3.setData("name", "composite3");
  createComposite52();
 }

 /**
  * This method initializes composite4
  */
 private void createComposite42() {
 	// gridLayout14 sets no margins, so it keeps GridLayout's defaults. Most other totals
 	// composites set 1-pixel margins.
 	GridLayout gridLayout14 = new GridLayout();
 	gridLayout14.numColumns = 2;
  GridData gridData18 = new GridData();
  gridData18.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
  gridData18.grabExcessHorizontalSpace = true;
  gridData18.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
  composite4 = new Composite(composite3, SWT.NONE);
  composite4.setLayoutData(gridData18);
  composite4.setLayout(gridLayout14);
  composite4.setData("name", "composite4");
  lblUnPickedItems = new Label(composite4, SWT.NONE);
  lblUnPickedItems.setText("SOP_OBE_No_Items_UnPicked");
  lblUnPickedItems.setData("name", "lblUnPickedItems");
  txtNoOfUnPickedItems = new Text(composite4, SWT.NONE);
  txtNoOfUnPickedItems.setEditable(false);
 }

 /**
  * This method initializes composite5
  */
 private void createComposite52() {
 	// Holds the unpicked amount field. Its layout also keeps default margins, like composite4.
 	GridLayout gridLayout15 = new GridLayout();
 	gridLayout15.numColumns = 2;
  GridData gridData19 = new GridData();
  gridData19.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
  gridData19.grabExcessHorizontalSpace = true;
  gridData19.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
  composite5 = new Composite(composite3, SWT.NONE);
  composite5.setLayoutData(gridData19);
  composite5.setLayout(gridLayout15);
  composite5.setData("name", "composite5");
  lblUnPickedAmount = new Label(composite5, SWT.NONE);
  lblUnPickedAmount.setText("SOP_OBE_Total_Amount");
  lblUnPickedAmount.setData("name", "lblUnPickedAmount");
  txtUnpickedAmount = new Text(composite5, SWT.NONE);
  txtUnpickedAmount.setEditable(false);
 }

 /**
  * This method initializes composite6
  */
 private void createComposite62() {
  // Builds the cancelled totals row under tblCancelled, with the count composite created before
  // the amount composite.
  GridData gridData24 = new GridData();
  gridData24.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
  gridData24.grabExcessHorizontalSpace = true;
  gridData24.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
  GridLayout gridLayout12 = new GridLayout();
  gridLayout12.numColumns = 2;
  gridLayout12.marginHeight = 1;
  gridLayout12.marginWidth = 1;
  composite6 = new Composite(cmpCancelled, SWT.NONE);
  createComposite7();
  composite6.setLayout(gridLayout12);
  composite6.setLayoutData(gridData24);
  composite6.setData("name", "composite6");
  createComposite8();
 }

 /**
  * This method initializes composite7
  */
 private void createComposite7() {
  // Holds the cancelled item count, the left cell of composite6.
  GridLayout gridLayout16 = new GridLayout();
  gridLayout16.numColumns = 2;
  gridLayout16.marginHeight = 1;
  gridLayout16.marginWidth = 1;
  GridData gridData20 = new GridData();
  gridData20.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
  gridData20.grabExcessHorizontalSpace = true;
  gridData20.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
  composite7 = new Composite(composite6, SWT.NONE);
  composite7.setLayoutData(gridData20);
  composite7.setLayout(gridLayout16);
  composite7.setData("name", "composite7");
  lblCancelledItems = new Label(composite7, SWT.NONE);
  lblCancelledItems.setText("SOP_OBE_No_Items_Cancelled");
  lblCancelledItems.setData("name", "lblCancelledItems");
  txtNoOfCancelledItems = new Text(composite7, SWT.NONE);
  txtNoOfCancelledItems.setEditable(false);
 }

 /**
  * This method initializes composite8
  */
 private void createComposite8() {
  // Holds the cancelled amount, the right cell of composite6.
  GridLayout gridLayout17 = new GridLayout();
  gridLayout17.numColumns = 2;
  gridLayout17.marginHeight = 1;
  gridLayout17.marginWidth = 1;
  GridData gridData21 = new GridData();
  gridData21.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
  gridData21.grabExcessHorizontalSpace = true;
  gridData21.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
  composite8 = new Composite(composite6, SWT.NONE);
  composite8.setLayoutData(gridData21);
  composite8.setLayout(gridLayout17);
  composite8.setData("name", "composite8");
  lblCancelledAmount = new Label(composite8, SWT.NONE);
  lblCancelledAmount.setText("SOP_OBE_Total_Amount");
  lblCancelledAmount.setData("name", "lblCancelledAmount");
  txtCancelledAmount = new Text(composite8, SWT.NONE);
  txtCancelledAmount.setEditable(false);
 }
}
