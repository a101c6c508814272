/*
 * Builds one wizard page that shows an order's overall totals, its header charges and taxes, a
 * filtered list of its order lines and, for the line picked in that list, that line's price
 * totals, charges and taxes, with Next and Close buttons at the bottom. The constructor runs in a
 * fixed sequence: it creates the helper, builds the SWT widget tree through nested create methods,
 * stores a binding-definition object on each bound widget that ties it to an XML path in
 * getCompleteOrderDetails_output or LineDetails, and then creates the behavior and hands it to the
 * helper. Every paint, selection, column-text and image callback forwards to the one shared
 * helper, tagged with the widget's name string. The package-private field methods look up controls
 * by name through the behavior, so they work only once construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * The page is both the widget root and the IYRCComposite that callers query for its form id, root
 * panel and focus. IYRCRefreshable adds refresh, which goes to the helper. All state is held in
 * the widget fields below plus the helper, behavior and wizard behavior references.
 */
public class YCDAddModifyChargesPage extends Composite  implements IYRCComposite, IYRCRefreshable{

  /**
   * Provides the name-to-control lookup and the extension-hidden check that enableField,
   * excludeField, showField, setEditable and setText all depend on. It is assigned once, in the
   * constructor, and getBehavior hands it out.
   */
  private YCDAddModifyChargesPageBehavior myBehavior;

  /**
   * Public and not final; getFormId returns whatever value it holds at call time. The constructor
   * passes it to the helper and the behavior.
   */
  public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizardpages.YCDAddModifyChargesPage";
  /**
   * Held only so that getWizardBehavior can return it. No other method in this class reads it.
   */
  private YRCWizardBehavior wizBehavior;

  /**
   * Assigned first in the constructor and shared by every listener, label provider and image
   * provider in this class. Each callback passes a widget name string, so one helper method serves
   * many widgets. refresh and setFocus also go straight to it.
   */
  private YCDAddModifyChargesPageHelper helper;
  /**
   * The read-only money fields. txtLineSubTotal and the Grand fields hold order-wide totals, the
   * Hdr fields hold header totals, and the remaining five hold the totals of the line selected in
   * the summary table. Each one gets a YRCTextBindingData in setBindingForComponents.
   */
  Text txtLineSubTotal,txtGrandCharges,txtGrandTax,txtGrandDiscount,txtGrandTotal,txtHdrCharges,txtHdrTax,txtHdrDiscount,txtHdrTotal,
       txtExtendedPrice,txtCharges,txtTax,txtDiscount,txtLineTotal;
  /**
   * Neither button has an SWT listener in this class. Each acts through the action id stored in
   * its binding data.
   */
  Button nextBttn,closeBttn;
  /**
   * Columns ending in 1 belong to the header charge and tax tables, the unsuffixed charge and tax
   * columns belong to the line tables, and the rest belong to the line summary table. Each table's
   * column binding array must list its columns in the same order in which they are created.
   */
  TableColumn tblclmChargeName1, tblclmChargeAmount1, tblclmTaxName1,tblclmTax1,itemImageTblClmn,giftIconTblClmn,openBoxTblClmn,
       itemDescriptionTblClmn,quantityTblClmn,unitPriceTblClmn,totalPricetblClmn,tblclmChargeName,tblclmChargeAmount,
       tblclmTaxName,tblclmTax;
/**
 * Both Add_Modify links start hidden and excluded from layout. Their binding data names the header
 * and line popup actions.
 */
Link headerModifyChargesLnk,lineModifyChargesLnk;
/**
 * lbl, lbError, lblErrorLineCharges and lblErrorHeaderCharges are the no-data messages. They start
 * hidden and excluded, while the other labels are visible captions and titles.
 */
Label  overallOrderTotalLbl,lblLineSubTotal,lblGrandCharges,lblGrandTax,lblGrandDiscount,lblGrandTotal,Header_Price_Details,
  lblHdrCharges,lblHdrTax,lblHdrDiscount,lblHdrTotal,lblHdrChargesLbl,lblErrorHeaderCharges,headerTaxesLbl, lbl,lineSummaryDetailsLbl,
  linePruceDetailsLbl,lblExtendedPrice,lblCharges,lblTax,lblDiscount,lblLineTotal,lineChargesLbl,lblErrorLineCharges,lineTaxesLbl,lbError;
/**
 * itemHeaderCharge and itemHeaderTax read order-level lists. itemLineCharge and itemLineTax read
 * the LineDetails model. lineSummaryDetailsTbl lists the order lines, and selecting one of its
 * rows goes to the helper.
 */
Table  itemHeaderCharge,itemHeaderTax,lineSummaryDetailsTbl,itemLineCharge,itemLineTax;
/**
 * Container fields, kept so that each create method can pass its result on as the parent of the
 * next. Most also carry a "name" entry equal to the field name, and the containers with paint
 * listeners pass that same string to the helper.
 */
Composite mainCmpst,cmpst2,overallOrderTotalMainCmpst,overallOrderTotalTitle,overallOrderTotalCmpst,headerPriceDetailsCmpst,pnlTitle,pnlBody,
  headerPriceBreakupCmpst,headerChargesMainCmpst,headerChargesTitle,headerChargesTableCmpst,headerTaxesMainCmpst,
  headerTaxesTitle,headerTaxesTableCmpst,lineChargesCmpst,lineDetailsMainCmpst,lineSummaryDetailsTitle,
  lineChargesAndTaxesDetailsCmpst,lineChargesAndTaxesCmpst,linePriceLabelAndDetailsCmpst,linePriceDetailsTitle,linePriceDetailsCmpst,
  lineChargeTitleAndDetailsCmpst,lineChargesTitle,lineChargesTableCmpst,lineTaxTitleAndDetailsCmpst,lineTaxesTitle,
  lineTaxesTableCmpst,buttonCmpst;
    
  public YCDAddModifyChargesPage(Composite parent, int style) {
    // Same as the three-argument constructor with a null input; the null is passed unchanged to
    // the helper and behavior.
    this(parent, style, null); 
  }

  /**
   * Builds the page in a fixed order, and each step depends on the one before. The helper must
   * exist before initialize(), because every paint and selection listener created there calls
   * helper. The widgets must exist before setBindingForComponents(), which stores binding data on
   * them. The behavior is created last and then handed to the helper. Until the constructor
   * returns, myBehavior is null, so enableField, excludeField, showField, setEditable and setText
   * must not run during construction.
   */
  public YCDAddModifyChargesPage(Composite parent, int style, java.lang.Object input) {
    // The caller's style bits go unchanged to the Composite. The page adds none of its own, and
    // its own layout is set later in initialize.
    super(parent, style);

    // The helper is given this page, the value FORM_ID holds at this moment, and the raw input. It
    // is created before any widget because listeners refer to it.
    helper = new YCDAddModifyChargesPageHelper(this, FORM_ID, input);
    initialize();
    // Called after every widget exists but before any binding data is attached, so the helper sees
    // the bare widget tree.
    helper.screenInitialized();
    // Each bound widget gets its binding object here, and the helper is called once per binding
    // object, right after it is stored.
    setBindingForComponents();
    // Called once all binding definitions are on the widgets, so the helper may adjust or read
    // them.
    helper.bindingRegistered();
    // The behavior receives the same helper instance the page uses, so page, behavior and helper
    // all share one helper.
    myBehavior = new YCDAddModifyChargesPageBehavior(this, FORM_ID, input, helper);
    // Closes the loop so that helper code can reach the behavior. Before this call the helper has
    // no behavior to use.
    helper.setBehavior(myBehavior);
  }

  /**
   * Builds the widget tree top to bottom: the order and header totals first, then the line
   * details, then the button row. Their creation order is their vertical order in the one-column
   * grid.
   */
  private void initialize() 
  {
    // Containers store their own identifier under the key "name". The root uses the literal
    // "this".
    this.setData("name", "this");
    // Layout for this composite
    GridLayout thislayout = new GridLayout(1, false);
    // Spacing and margins of zero here and in most nested layouts make adjacent panels touch. The
    // SWT.BORDER style on many child composites draws the visible separation.
    thislayout.horizontalSpacing = 0;
    thislayout.verticalSpacing = 0;
    thislayout.marginHeight = 0;
    thislayout.marginWidth = 0;
    // The root is a one-column grid, so the three bands created below stack vertically.
    this.setLayout(thislayout);

    // Top band: the overall order totals and the header price details, side by side.
    createMainCmpst();

    // Middle band: the line list and the selected line's details. It is the only band that grabs
    // vertical space, so it takes any extra height when the page grows.
    createLineChargesCmpst();

    // Bottom band: the two buttons. It has no grab flags, so it keeps its preferred height.
    createButtonCmpst();
  }

  private void createButtonCmpst() 
  {
    // Two-column row: Next grabs the extra horizontal space and is end-aligned, so both buttons
    // sit together at the right edge.
    buttonCmpst = new Composite(this, SWT.NONE);
    // INHERIT_NONE keeps children on their own backgrounds rather than the parent's.
    buttonCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    buttonCmpst.setData("name", "buttonCmpst");
    GridData buttonCmpstlayoutData = new GridData();
    // FILL without a grab flag lets the row span the root column, which is as wide as its widest
    // band.
    buttonCmpstlayoutData.horizontalAlignment = SWT.FILL;
    buttonCmpstlayoutData.verticalAlignment = SWT.CENTER;
    buttonCmpst.setLayoutData(buttonCmpstlayoutData);

    // Layout
    GridLayout buttonCmpstlayout = new GridLayout(2, false);
    // A one-pixel vertical margin and spacing keep the button row tight under the line details.
    buttonCmpstlayout.verticalSpacing = 1;
    buttonCmpstlayout.marginHeight = 1;
    buttonCmpst.setLayout(buttonCmpstlayout);

    // Created first, so it takes the left cell of the two-column row.
    nextBttn = new Button(buttonCmpst, SWT.PUSH);
    GridData nextBttnlayoutData = new GridData();
    nextBttnlayoutData.horizontalAlignment = SWT.END;
    nextBttnlayoutData.verticalAlignment = SWT.CENTER;
    // This grab is what pushes both buttons right. Close has no grab.
    nextBttnlayoutData.grabExcessHorizontalSpace = true;
    // Both buttons use the same 25-pixel height hint, so they line up whatever their text sizes
    // are.
    nextBttnlayoutData.heightHint = 25;
    nextBttn.setLayoutData(nextBttnlayoutData);
    // These strings, like the other widget texts, look like keys rather than display text. The
    // shown code does nothing to resolve them.
    nextBttn.setText("Btn_Next");

    // Created second, so it takes the right cell and ends up at the far right edge.
    closeBttn = new Button(buttonCmpst, SWT.PUSH);
    GridData closeBttnlayoutData = new GridData();
    closeBttnlayoutData.horizontalAlignment = SWT.END;
    closeBttnlayoutData.verticalAlignment = SWT.CENTER;
    closeBttnlayoutData.heightHint = 25;
    closeBttn.setLayoutData(closeBttnlayoutData);
    closeBttn.setText("Btn_Close");

  }

  private void createLineChargesCmpst() 
  {
    // Wraps the line area in a single-column composite so that this band as a whole can grab both
    // directions in the root grid.
    lineChargesCmpst = new Composite(this, SWT.NONE);
    lineChargesCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    lineChargesCmpst.setData("name", "lineChargesCmpst");
    GridData lineChargesCmpstlayoutData = new GridData();
    lineChargesCmpstlayoutData.horizontalAlignment = SWT.FILL;
    lineChargesCmpstlayoutData.verticalAlignment = SWT.FILL;
    lineChargesCmpstlayoutData.grabExcessHorizontalSpace = true;
    lineChargesCmpstlayoutData.grabExcessVerticalSpace = true;
    lineChargesCmpst.setLayoutData(lineChargesCmpstlayoutData);
    // A type tag stored under "yrc:customType". Nothing in this class reads it back.
    lineChargesCmpst.setData("yrc:customType", "TaskComposite");

    // Layout
    GridLayout lineChargesCmpstlayout = new GridLayout(1, false);
    lineChargesCmpstlayout.horizontalSpacing = 0;
    lineChargesCmpstlayout.verticalSpacing = 0;
    lineChargesCmpstlayout.marginHeight = 0;
    lineChargesCmpstlayout.marginWidth = 0;
    lineChargesCmpst.setLayout(lineChargesCmpstlayout);
    // The line area has a single bordered child, which holds everything about order lines.
    createLineDetailsMainCmpst();
  }

  private void createLineDetailsMainCmpst() 
  {
    // SWT.BORDER outlines the whole line area. Its child grid has zero spacing, so the title sits
    // flush against the content.
    lineDetailsMainCmpst = new Composite(lineChargesCmpst, SWT.BORDER);
    lineDetailsMainCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    lineDetailsMainCmpst.setData("name", "lineDetailsMainCmpst");
    GridData lineDetailsMainCmpstlayoutData = new GridData();
    lineDetailsMainCmpstlayoutData.horizontalAlignment = SWT.FILL;
    lineDetailsMainCmpstlayoutData.verticalAlignment = SWT.FILL;
    lineDetailsMainCmpstlayoutData.grabExcessHorizontalSpace = true;
    lineDetailsMainCmpstlayoutData.grabExcessVerticalSpace = true;
    lineDetailsMainCmpst.setLayoutData(lineDetailsMainCmpstlayoutData);

    // Layout for lineDetailsMainCmpst
    GridLayout lineDetailsMainCmpstlayout = new GridLayout(1, false);
    lineDetailsMainCmpstlayout.horizontalSpacing = 0;
    lineDetailsMainCmpstlayout.verticalSpacing = 0;
    lineDetailsMainCmpstlayout.marginHeight = 0;
    lineDetailsMainCmpstlayout.marginWidth = 0;
    lineDetailsMainCmpst.setLayout(lineDetailsMainCmpstlayout);

    //Paint Listener
    lineDetailsMainCmpst.addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent e) {
        helper.paintControl(e,"lineDetailsMainCmpst");
      }
    });
    // Created first, so the title bar sits above the table and detail panels in this single-column
    // grid.
    createLineSummaryDetailsTitle();

    // Second child, below the title. It grabs vertical space, so the title keeps only its
    // preferred height.
    createLineChargesAndTaxesDetailsCmpst();
  }

  private void createLineSummaryDetailsTitle() 
  {
    lineSummaryDetailsTitle = new Composite(lineDetailsMainCmpst, SWT.BORDER);
    // Title bars use INHERIT_DEFAULT so their NoTheme labels take the header's themed background.
    // Content panels use INHERIT_NONE.
    lineSummaryDetailsTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);
    lineSummaryDetailsTitle.setData("name", "lineSummaryDetailsTitle");
    GridData lineSummaryDetailsTitlelayoutData = new GridData();
    lineSummaryDetailsTitlelayoutData.horizontalAlignment = SWT.FILL;
    lineSummaryDetailsTitlelayoutData.verticalAlignment = SWT.FILL;
    lineSummaryDetailsTitlelayoutData.grabExcessHorizontalSpace = true;
    lineSummaryDetailsTitle.setLayoutData(lineSummaryDetailsTitlelayoutData);
    // Marks this composite as a panel header under the same "yrc:customType" key used throughout.
    lineSummaryDetailsTitle.setData("yrc:customType", "PanelHeader");

    // Layout for lineSummaryDetailsTitle
    GridLayout lineSummaryDetailsTitlelayout = new GridLayout(1, false);
    lineSummaryDetailsTitlelayout.horizontalSpacing = 0;
    lineSummaryDetailsTitlelayout.verticalSpacing = 0;
    lineSummaryDetailsTitlelayout.marginHeight = 0;
    lineSummaryDetailsTitlelayout.marginWidth = 0;
    lineSummaryDetailsTitle.setLayout(lineSummaryDetailsTitlelayout);

    //Paint Listener
    lineSummaryDetailsTitle.addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent e) {
        helper.paintControl(e,"lineSummaryDetailsTitle");
      }
    });

    // The title label has no horizontal alignment set, so it stays at its preferred width on the
    // left of the title bar.
    lineSummaryDetailsLbl = new Label(lineSummaryDetailsTitle, SWT.LEFT);
    GridData lineSummaryDetailsLbllayoutData = new GridData();
    lineSummaryDetailsLbllayoutData.verticalAlignment = SWT.CENTER;
    lineSummaryDetailsLbl.setLayoutData(lineSummaryDetailsLbllayoutData);
    lineSummaryDetailsLbl.setData("yrc:customType", "NoTheme");
    // The text set here is the key string shown until something replaces it. Its binding data, set
    // later, carries only a name.
    lineSummaryDetailsLbl.setText("Line_Summary_Details");

  }

  private void createLineChargesAndTaxesDetailsCmpst() 
  {
    // A two-column grid: the line summary table on the left and the stacked price, charge and tax
    // panels on the right.
    lineChargesAndTaxesDetailsCmpst = new Composite(lineDetailsMainCmpst, SWT.NONE);
    lineChargesAndTaxesDetailsCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    lineChargesAndTaxesDetailsCmpst.setData("name", "lineChargesAndTaxesDetailsCmpst");
    GridData lineChargesAndTaxesDetailsCmpstlayoutData = new GridData();
    lineChargesAndTaxesDetailsCmpstlayoutData.horizontalAlignment = SWT.FILL;
    lineChargesAndTaxesDetailsCmpstlayoutData.verticalAlignment = SWT.FILL;
    lineChargesAndTaxesDetailsCmpstlayoutData.grabExcessHorizontalSpace = true;
    lineChargesAndTaxesDetailsCmpstlayoutData.grabExcessVerticalSpace = true;
    lineChargesAndTaxesDetailsCmpst.setLayoutData(lineChargesAndTaxesDetailsCmpstlayoutData);

    // Layout for lineChargesAndTaxesDetailsCmpst
    GridLayout lineChargesAndTaxesDetailsCmpstlayout = new GridLayout(2, false);
    // Zero spacing between the table and the detail stack, so their borders meet.
    lineChargesAndTaxesDetailsCmpstlayout.horizontalSpacing = 0;
    lineChargesAndTaxesDetailsCmpstlayout.verticalSpacing = 0;
    lineChargesAndTaxesDetailsCmpstlayout.marginHeight = 0;
    lineChargesAndTaxesDetailsCmpstlayout.marginWidth = 0;
    lineChargesAndTaxesDetailsCmpst.setLayout(lineChargesAndTaxesDetailsCmpstlayout);

    // Created first, so the table takes the left column.
    createLineSummaryDetailsTbl();

    // Created second, so the detail stack takes the right column. Both grab horizontal space, so
    // extra width is split between them.
    createLineChargesAndTaxesCmpst();
  }

  private void createLineChargesAndTaxesCmpst() 
  {
    // A single-column stack inside the right-hand cell. Its three children are ordered price, then
    // charges, then taxes.
    lineChargesAndTaxesCmpst = new Composite(lineChargesAndTaxesDetailsCmpst, SWT.NONE);
    lineChargesAndTaxesCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    lineChargesAndTaxesCmpst.setData("name", "lineChargesAndTaxesCmpst");
    GridData lineChargesAndTaxesCmpstlayoutData = new GridData();
    lineChargesAndTaxesCmpstlayoutData.horizontalAlignment = SWT.FILL;
    lineChargesAndTaxesCmpstlayoutData.verticalAlignment = SWT.FILL;
    lineChargesAndTaxesCmpstlayoutData.grabExcessHorizontalSpace = true;
    lineChargesAndTaxesCmpstlayoutData.grabExcessVerticalSpace = true;
    lineChargesAndTaxesCmpst.setLayoutData(lineChargesAndTaxesCmpstlayoutData);

    // Layout for lineChargesAndTaxesCmpst
    GridLayout lineChargesAndTaxesCmpstlayout = new GridLayout(1, false);
    lineChargesAndTaxesCmpstlayout.horizontalSpacing = 0;
    lineChargesAndTaxesCmpstlayout.verticalSpacing = 0;
    lineChargesAndTaxesCmpstlayout.marginHeight = 0;
    lineChargesAndTaxesCmpstlayout.marginWidth = 0;
    lineChargesAndTaxesCmpst.setLayout(lineChargesAndTaxesCmpstlayout);

    // Price details go on top. They are vertically centred and do not grab height.
    createLinePriceLabelAndDetailsCmpst();

    // Charges come next, with a fixed preferred height.
    createLineChargeTitleAndDetailsCmpst();

    // Taxes come last, and this block grabs the remaining vertical space.
    createLineTaxTitleAndDetailsCmpst();
  }

  private void createLineChargeTitleAndDetailsCmpst() 
  {
    // Unlike the tax block, the charge block has no SWT.BORDER of its own. Its title and table
    // composites are bordered instead.
    lineChargeTitleAndDetailsCmpst = new Composite(lineChargesAndTaxesCmpst, SWT.NONE);
    lineChargeTitleAndDetailsCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    lineChargeTitleAndDetailsCmpst.setData("name", "lineChargeTitleAndDetailsCmpst");
    GridData lineChargeTitleAndDetailsCmpstlayoutData = new GridData();
    lineChargeTitleAndDetailsCmpstlayoutData.horizontalAlignment = SWT.FILL;
    // CENTER vertical alignment combined with a height hint keeps this block at its hinted height
    // and centres it in its row.
    lineChargeTitleAndDetailsCmpstlayoutData.verticalAlignment = SWT.CENTER;
    lineChargeTitleAndDetailsCmpstlayoutData.grabExcessHorizontalSpace = true;
    // A fixed 75-pixel preferred height for the charge block. The tax block below grabs the
    // remaining vertical space instead.
    lineChargeTitleAndDetailsCmpstlayoutData.heightHint = 75;
    lineChargeTitleAndDetailsCmpst.setLayoutData(lineChargeTitleAndDetailsCmpstlayoutData);

    // Layout for lineChargeTitleAndDetailsCmpst
    GridLayout lineChargeTitleAndDetailsCmpstlayout = new GridLayout(1, false);
    lineChargeTitleAndDetailsCmpstlayout.horizontalSpacing = 0;
    lineChargeTitleAndDetailsCmpstlayout.verticalSpacing = 0;
    lineChargeTitleAndDetailsCmpstlayout.marginHeight = 0;
    lineChargeTitleAndDetailsCmpstlayout.marginWidth = 0;
    lineChargeTitleAndDetailsCmpst.setLayout(lineChargeTitleAndDetailsCmpstlayout);

    //Paint Listener
    lineChargeTitleAndDetailsCmpst.addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent e) {
        helper.paintControl(e,"lineChargeTitleAndDetailsCmpst");
      }
    });
    createLineChargesTitle();

    createLineChargesTableCmpst();
  }

  private void createLineChargesTableCmpst() 
  {
    // A bordered box holding the hidden message label and the charge table.
    lineChargesTableCmpst = new Composite(lineChargeTitleAndDetailsCmpst, SWT.BORDER);
    lineChargesTableCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    lineChargesTableCmpst.setData("name", "lineChargesTableCmpst");
    GridData lineChargesTableCmpstlayoutData = new GridData();
    lineChargesTableCmpstlayoutData.horizontalAlignment = SWT.FILL;
    lineChargesTableCmpstlayoutData.verticalAlignment = SWT.FILL;
    lineChargesTableCmpstlayoutData.grabExcessHorizontalSpace = true;
    lineChargesTableCmpstlayoutData.grabExcessVerticalSpace = true;
    lineChargesTableCmpst.setLayoutData(lineChargesTableCmpstlayoutData);

    // Layout for lineChargesTableCmpst
    GridLayout lineChargesTableCmpstlayout = new GridLayout(1, false);
    lineChargesTableCmpstlayout.horizontalSpacing = 0;
    lineChargesTableCmpstlayout.verticalSpacing = 0;
    lineChargesTableCmpstlayout.marginHeight = 0;
    lineChargesTableCmpstlayout.marginWidth = 0;
    lineChargesTableCmpst.setLayout(lineChargesTableCmpstlayout);

    // The "no charges" label starts both hidden and excluded, so the charge table fills the panel.
    // Showing it needs both flags cleared, as excludeField does. showField alone would leave it
    // with no cell.
    lblErrorLineCharges = new Label(lineChargesTableCmpst, SWT.LEFT);
    GridData lblErrorLineChargeslayoutData = new GridData();
    lblErrorLineChargeslayoutData.verticalAlignment = SWT.CENTER;
    lblErrorLineChargeslayoutData.exclude=true;
    lblErrorLineCharges.setLayoutData(lblErrorLineChargeslayoutData);
    lblErrorLineCharges.setVisible(false);
    lblErrorLineCharges.setText("There_Are_No_Charges_On_This_Line");

    // The table is created after the label, so when the label is included it sits above the table
    // in this single-column grid.
    createItemLineCharge();
  }

  /**
   * Column widths of 120 + 98 = 218 pixels. Only the name column can be resized.
   */
  private void createItemLineCharge() 
  {
    // FULL_SELECTION highlights whole rows. No header-visible call is made, and SWT tables hide
    // the header by default, so these columns show no header row.
    itemLineCharge = new Table(lineChargesTableCmpst, SWT.FULL_SELECTION);
    itemLineCharge.setData("name", "itemLineCharge");
    GridData itemLineChargelayoutData = new GridData();
    itemLineChargelayoutData.horizontalAlignment = SWT.FILL;
    itemLineChargelayoutData.verticalAlignment = SWT.FILL;
    itemLineChargelayoutData.grabExcessHorizontalSpace = true;
    itemLineChargelayoutData.grabExcessVerticalSpace = true;
    itemLineCharge.setLayoutData(itemLineChargelayoutData);

    // The name column is left-aligned and the amount column right-aligned, so amounts line up on
    // their last digit.
    tblclmChargeName = new TableColumn(itemLineCharge, SWT.LEFT);
    tblclmChargeName.setWidth(120);
    tblclmChargeName.setResizable(true);
    tblclmChargeName.setMoveable(false);

    // This column cannot be resized, so users widen the table only through the name column.
    tblclmChargeAmount = new TableColumn(itemLineCharge, SWT.RIGHT);
    tblclmChargeAmount.setWidth(98);
    tblclmChargeAmount.setResizable(false);
    tblclmChargeAmount.setMoveable(false);
  }

  private void createLineChargesTitle() 
  {
    // A two-column title bar: the caption on the left and the Add_Modify link on the right.
    lineChargesTitle = new Composite(lineChargeTitleAndDetailsCmpst, SWT.BORDER);
    lineChargesTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);
    lineChargesTitle.setData("name", "lineChargesTitle");
    GridData lineChargesTitlelayoutData = new GridData();
    lineChargesTitlelayoutData.horizontalAlignment = SWT.FILL;
    lineChargesTitlelayoutData.verticalAlignment = SWT.FILL;
    lineChargesTitlelayoutData.grabExcessHorizontalSpace = true;
    lineChargesTitle.setLayoutData(lineChargesTitlelayoutData);
    lineChargesTitle.setData("yrc:customType", "PanelHeader");

    // Layout for lineChargesTitle
    GridLayout lineChargesTitlelayout = new GridLayout(2, false);
    lineChargesTitlelayout.horizontalSpacing = 0;
    lineChargesTitlelayout.verticalSpacing = 0;
    lineChargesTitlelayout.marginHeight = 0;
    lineChargesTitlelayout.marginWidth = 0;
    lineChargesTitle.setLayout(lineChargesTitlelayout);

    //Paint Listener
    lineChargesTitle.addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent e) {
        helper.paintControl(e,"lineChargesTitle");
      }
    });

    lineChargesLbl = new Label(lineChargesTitle, SWT.LEFT);
    GridData lineChargesLbllayoutData = new GridData();
    // The caption grabs horizontal space and aligns to the bottom of its cell. Once the link is
    // included, the caption's grab keeps the link pressed against the right edge.
    lineChargesLbllayoutData.verticalAlignment = SWT.END;
    lineChargesLbllayoutData.grabExcessHorizontalSpace=true;
    lineChargesLbl.setLayoutData(lineChargesLbllayoutData);
    lineChargesLbl.setData("yrc:customType", "NoTheme");
    lineChargesLbl.setText("Charge_Breakup");

    // The link starts invisible and excluded, so the title row shows only the label until the link
    // is turned on. SWT.RIGHT_TO_LEFT sets the link's text direction.
    lineModifyChargesLnk = new Link(lineChargesTitle, SWT.RIGHT_TO_LEFT);
    GridData lineModifyChargesLnklayoutData = new GridData();
    lineModifyChargesLnklayoutData.horizontalAlignment = SWT.END;
    lineModifyChargesLnklayoutData.verticalAlignment = SWT.CENTER;
    lineModifyChargesLnklayoutData.exclude=true;
    lineModifyChargesLnk.setLayoutData(lineModifyChargesLnklayoutData);
    // The link carries its own "yrc:customType" tag, which differs from the caption's NoTheme tag.
    lineModifyChargesLnk.setData("yrc:customType", "PanelHeaderHeight7");
    lineModifyChargesLnk.setVisible(false);
    // Text and action are independent. The action id comes from the link's binding data.
    lineModifyChargesLnk.setText("Add_Modify");

  }

  private void createLineTaxTitleAndDetailsCmpst() 
  {
    // Bordered, and it grabs both directions, so it absorbs the vertical space the fixed-height
    // charge block leaves over.
    lineTaxTitleAndDetailsCmpst = new Composite(lineChargesAndTaxesCmpst, SWT.BORDER);
    lineTaxTitleAndDetailsCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    lineTaxTitleAndDetailsCmpst.setData("name", "lineTaxTitleAndDetailsCmpst");
    GridData lineTaxTitleAndDetailsCmpstlayoutData = new GridData();
    lineTaxTitleAndDetailsCmpstlayoutData.horizontalAlignment = SWT.FILL;
    lineTaxTitleAndDetailsCmpstlayoutData.verticalAlignment = SWT.FILL;
    lineTaxTitleAndDetailsCmpstlayoutData.grabExcessHorizontalSpace = true;
    lineTaxTitleAndDetailsCmpstlayoutData.grabExcessVerticalSpace = true;
    lineTaxTitleAndDetailsCmpst.setLayoutData(lineTaxTitleAndDetailsCmpstlayoutData);

    // Layout for lineTaxTitleAndDetailsCmpst
    GridLayout lineTaxTitleAndDetailsCmpstlayout = new GridLayout(1, false);
    lineTaxTitleAndDetailsCmpstlayout.horizontalSpacing = 0;
    lineTaxTitleAndDetailsCmpstlayout.verticalSpacing = 0;
    lineTaxTitleAndDetailsCmpstlayout.marginHeight = 0;
    lineTaxTitleAndDetailsCmpstlayout.marginWidth = 0;
    lineTaxTitleAndDetailsCmpst.setLayout(lineTaxTitleAndDetailsCmpstlayout);

    //Paint Listener
    lineTaxTitleAndDetailsCmpst.addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent e) {
        helper.paintControl(e,"lineTaxTitleAndDetailsCmpst");
      }
    });
    // The title is created first, so it sits above the table.
    createLineTaxesTitle();

    createLineTaxesTableCmpst();
  }

  private void createLineTaxesTableCmpst() 
  {
    // A bordered box holding the no-taxes label and the tax table, in that vertical order.
    lineTaxesTableCmpst = new Composite(lineTaxTitleAndDetailsCmpst, SWT.BORDER);
    lineTaxesTableCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    lineTaxesTableCmpst.setData("name", "lineTaxesTableCmpst");
    GridData lineTaxesTableCmpstlayoutData = new GridData();
    lineTaxesTableCmpstlayoutData.horizontalAlignment = SWT.FILL;
    lineTaxesTableCmpstlayoutData.verticalAlignment = SWT.FILL;
    lineTaxesTableCmpstlayoutData.grabExcessHorizontalSpace = true;
    lineTaxesTableCmpstlayoutData.grabExcessVerticalSpace = true;
    lineTaxesTableCmpst.setLayoutData(lineTaxesTableCmpstlayoutData);

    // Layout for lineTaxesTableCmpst
    GridLayout lineTaxesTableCmpstlayout = new GridLayout(1, false);
    lineTaxesTableCmpstlayout.horizontalSpacing = 0;
    lineTaxesTableCmpstlayout.verticalSpacing = 0;
    lineTaxesTableCmpstlayout.marginHeight = 0;
    lineTaxesTableCmpstlayout.marginWidth = 0;
    lineTaxesTableCmpst.setLayout(lineTaxesTableCmpstlayout);

    // The "no taxes" label for the line follows the same pattern: hidden and excluded until
    // switched on.
    lbError = new Label(lineTaxesTableCmpst, SWT.LEFT);
    GridData lbErrorlayoutData = new GridData();
    lbErrorlayoutData.verticalAlignment = SWT.CENTER;
    lbErrorlayoutData.exclude=true;
    lbError.setLayoutData(lbErrorlayoutData);
    lbError.setVisible(false);
    lbError.setText("There_Are_No_Taxes_On_This_Line");

    // The table follows the label in grid order, just as in the line charge box.
    createItemLineTax();
  }

  /**
   * Column widths of 120 + 97 = 217 pixels, close to the charge table's 218, so the two stacked
   * tables line up. Both columns can be resized.
   */
  private void createItemLineTax() 
  {
    // Like the line charge table, this table has no visible header row.
    itemLineTax = new Table(lineTaxesTableCmpst, SWT.FULL_SELECTION);
    itemLineTax.setData("name", "itemLineTax");
    GridData itemLineTaxlayoutData = new GridData();
    itemLineTaxlayoutData.horizontalAlignment = SWT.FILL;
    itemLineTaxlayoutData.verticalAlignment = SWT.FILL;
    itemLineTaxlayoutData.grabExcessHorizontalSpace = true;
    itemLineTaxlayoutData.grabExcessVerticalSpace = true;
    itemLineTax.setLayoutData(itemLineTaxlayoutData);

    // The tax name column is centred, while the line charge name column is left-aligned.
    tblclmTaxName = new TableColumn(itemLineTax, SWT.CENTER);
    tblclmTaxName.setWidth(120);
    tblclmTaxName.setResizable(true);
    tblclmTaxName.setMoveable(false);

    // The amount column is right-aligned, matching the charge amount column above it.
    tblclmTax = new TableColumn(itemLineTax, SWT.RIGHT);
    tblclmTax.setWidth(97);
    tblclmTax.setResizable(true);
    tblclmTax.setMoveable(false);
  }

  private void createLineTaxesTitle() 
  {
    // A single-column title, because the tax panel has no Add_Modify link.
    lineTaxesTitle = new Composite(lineTaxTitleAndDetailsCmpst, SWT.BORDER);
    lineTaxesTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);
    lineTaxesTitle.setData("name", "lineTaxesTitle");
    GridData lineTaxesTitlelayoutData = new GridData();
    lineTaxesTitlelayoutData.horizontalAlignment = SWT.FILL;
    lineTaxesTitlelayoutData.verticalAlignment = SWT.FILL;
    lineTaxesTitlelayoutData.grabExcessHorizontalSpace = true;
    lineTaxesTitle.setLayoutData(lineTaxesTitlelayoutData);
    lineTaxesTitle.setData("yrc:customType", "PanelHeader");

    // Layout for lineTaxesTitle
    GridLayout lineTaxesTitlelayout = new GridLayout(1, false);
    lineTaxesTitlelayout.horizontalSpacing = 0;
    lineTaxesTitlelayout.verticalSpacing = 0;
    lineTaxesTitlelayout.marginHeight = 0;
    lineTaxesTitlelayout.marginWidth = 0;
    lineTaxesTitle.setLayout(lineTaxesTitlelayout);

    //Paint Listener
    lineTaxesTitle.addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent e) {
        helper.paintControl(e,"lineTaxesTitle");
      }
    });

    // A caption only. Its binding data, set later, carries just the name.
    lineTaxesLbl = new Label(lineTaxesTitle, SWT.LEFT);
    GridData lineTaxesLbllayoutData = new GridData();
    lineTaxesLbllayoutData.verticalAlignment = SWT.CENTER;
    lineTaxesLbl.setLayoutData(lineTaxesLbllayoutData);
    lineTaxesLbl.setData("yrc:customType", "NoTheme");
    lineTaxesLbl.setText("Tax_Breakup");

  }

  private void createLinePriceLabelAndDetailsCmpst() 
  {
    // Centred vertically with no vertical grab, so the price block keeps its natural height at the
    // top of the stack.
    linePriceLabelAndDetailsCmpst = new Composite(lineChargesAndTaxesCmpst, SWT.NONE);
    linePriceLabelAndDetailsCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    linePriceLabelAndDetailsCmpst.setData("name", "linePriceLabelAndDetailsCmpst");
    GridData linePriceLabelAndDetailsCmpstlayoutData = new GridData();
    linePriceLabelAndDetailsCmpstlayoutData.horizontalAlignment = SWT.FILL;
    linePriceLabelAndDetailsCmpstlayoutData.verticalAlignment = SWT.CENTER;
    linePriceLabelAndDetailsCmpstlayoutData.grabExcessHorizontalSpace = true;
    linePriceLabelAndDetailsCmpst.setLayoutData(linePriceLabelAndDetailsCmpstlayoutData);

    // Layout for linePriceLabelAndDetailsCmpst
    GridLayout linePriceLabelAndDetailsCmpstlayout = new GridLayout(1, false);
    linePriceLabelAndDetailsCmpstlayout.horizontalSpacing = 0;
    linePriceLabelAndDetailsCmpstlayout.verticalSpacing = 0;
    linePriceLabelAndDetailsCmpstlayout.marginHeight = 0;
    linePriceLabelAndDetailsCmpstlayout.marginWidth = 0;
    linePriceLabelAndDetailsCmpst.setLayout(linePriceLabelAndDetailsCmpstlayout);

    //Paint Listener
    linePriceLabelAndDetailsCmpst.addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent e) {
        helper.paintControl(e,"linePriceLabelAndDetailsCmpst");
      }
    });
    // The title goes above the price rows.
    createLinePriceDetailsTitle();

    // The bordered grid of label and value pairs goes below the title.
    createLinePriceDetailsCmpst();
  }

  private void createLinePriceDetailsCmpst() 
  {
    // A two-column grid of caption and value. Its four rows read extended price, charges, tax and
    // total.
    linePriceDetailsCmpst = new Composite(linePriceLabelAndDetailsCmpst, SWT.BORDER);
    linePriceDetailsCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    linePriceDetailsCmpst.setData("name", "linePriceDetailsCmpst");
    GridData linePriceDetailsCmpstlayoutData = new GridData();
    linePriceDetailsCmpstlayoutData.horizontalAlignment = SWT.FILL;
    linePriceDetailsCmpstlayoutData.verticalAlignment = SWT.CENTER;
    linePriceDetailsCmpstlayoutData.grabExcessHorizontalSpace = true;
    linePriceDetailsCmpstlayoutData.grabExcessVerticalSpace = true;
    linePriceDetailsCmpst.setLayoutData(linePriceDetailsCmpstlayoutData);

    // Layout for linePriceDetailsCmpst
    GridLayout linePriceDetailsCmpstlayout = new GridLayout(2, false);
    // GridLayout adds marginWidth and marginLeft together, so the left inset is 3 + 2 = 5 pixels.
    // The top, right and bottom insets are likewise 5 pixels each.
    linePriceDetailsCmpstlayout.horizontalSpacing = 3;
    linePriceDetailsCmpstlayout.verticalSpacing = 3;
    linePriceDetailsCmpstlayout.marginHeight = 3;
    linePriceDetailsCmpstlayout.marginWidth = 3;
    linePriceDetailsCmpstlayout.marginLeft = 2;
    linePriceDetailsCmpstlayout.marginTop = 2;
    linePriceDetailsCmpstlayout.marginRight = 2;
    linePriceDetailsCmpstlayout.marginBottom = 2;
    linePriceDetailsCmpst.setLayout(linePriceDetailsCmpstlayout);

    // Only this first caption grabs horizontal space. That is enough to make the whole caption
    // column grab, so extra width is split between the caption and value columns.
    lblExtendedPrice = new Label(linePriceDetailsCmpst, SWT.LEFT);
    GridData lblExtendedPricelayoutData = new GridData();
    lblExtendedPricelayoutData.horizontalAlignment = SWT.FILL;
    lblExtendedPricelayoutData.verticalAlignment = SWT.CENTER;
    lblExtendedPricelayoutData.grabExcessHorizontalSpace = true;
    lblExtendedPrice.setLayoutData(lblExtendedPricelayoutData);
    lblExtendedPrice.setText("Extended_Price");

    // A read-only Text, not a Label, is used for the value. Its content comes from the binding,
    // and END alignment pushes it to the right of its cell.
    txtExtendedPrice = new Text(linePriceDetailsCmpst, SWT.READ_ONLY);
    GridData txtExtendedPricelayoutData = new GridData();
    txtExtendedPricelayoutData.horizontalAlignment = SWT.END;
    txtExtendedPricelayoutData.verticalAlignment = SWT.CENTER;
    txtExtendedPricelayoutData.grabExcessHorizontalSpace = true;
    txtExtendedPrice.setLayoutData(txtExtendedPricelayoutData);

    // The later captions do not grab space. Their column already grabs because of the extended
    // price caption.
    lblCharges = new Label(linePriceDetailsCmpst, SWT.LEFT);
    GridData lblChargeslayoutData = new GridData();
    lblChargeslayoutData.horizontalAlignment = SWT.FILL;
    lblChargeslayoutData.verticalAlignment = SWT.CENTER;
    lblCharges.setLayoutData(lblChargeslayoutData);
    lblCharges.setText("Charges");

    // Charges value for the selected line. Its binding reads LineDetails, so it changes with the
    // selected row.
    txtCharges = new Text(linePriceDetailsCmpst, SWT.READ_ONLY);
    GridData txtChargeslayoutData = new GridData();
    txtChargeslayoutData.horizontalAlignment = SWT.END;
    txtChargeslayoutData.verticalAlignment = SWT.CENTER;
    txtChargeslayoutData.grabExcessHorizontalSpace = true;
    txtCharges.setLayoutData(txtChargeslayoutData);

    lblTax = new Label(linePriceDetailsCmpst, SWT.LEFT);
    GridData lblTaxlayoutData = new GridData();
    lblTaxlayoutData.horizontalAlignment = SWT.FILL;
    lblTaxlayoutData.verticalAlignment = SWT.CENTER;
    lblTax.setLayoutData(lblTaxlayoutData);
    // The same "Grand_Tax" key is used for the header-level tax caption.
    lblTax.setText("Grand_Tax");

    txtTax = new Text(linePriceDetailsCmpst, SWT.READ_ONLY);
    GridData txtTaxlayoutData = new GridData();
    txtTaxlayoutData.horizontalAlignment = SWT.END;
    txtTaxlayoutData.verticalAlignment = SWT.CENTER;
    txtTaxlayoutData.grabExcessHorizontalSpace = true;
    txtTax.setLayoutData(txtTaxlayoutData);

    lblDiscount = new Label(linePriceDetailsCmpst, SWT.LEFT);
    GridData lblDiscountlayoutData = new GridData();
    lblDiscountlayoutData.horizontalAlignment = SWT.FILL;
    lblDiscountlayoutData.verticalAlignment = SWT.CENTER;
    lblDiscount.setLayoutData(lblDiscountlayoutData);
    lblDiscount.setText("Discount");

    // Discount value. Its binding is one of the three line totals marked dynamic.
    txtDiscount = new Text(linePriceDetailsCmpst, SWT.READ_ONLY);
    GridData txtDiscountlayoutData = new GridData();
    txtDiscountlayoutData.horizontalAlignment = SWT.END;
    txtDiscountlayoutData.verticalAlignment = SWT.CENTER;
    txtDiscountlayoutData.grabExcessHorizontalSpace = true;
    txtDiscount.setLayoutData(txtDiscountlayoutData);

    // Uses the same "Total" key as the header total caption.
    lblLineTotal = new Label(linePriceDetailsCmpst, SWT.LEFT);
    GridData lblLineTotallayoutData = new GridData();
    lblLineTotallayoutData.horizontalAlignment = SWT.FILL;
    lblLineTotallayoutData.verticalAlignment = SWT.CENTER;
    lblLineTotal.setLayoutData(lblLineTotallayoutData);
    lblLineTotal.setText("Total");

    txtLineTotal = new Text(linePriceDetailsCmpst, SWT.READ_ONLY);
    GridData txtLineTotallayoutData = new GridData();
    txtLineTotallayoutData.horizontalAlignment = SWT.END;
    txtLineTotallayoutData.verticalAlignment = SWT.CENTER;
    txtLineTotallayoutData.grabExcessHorizontalSpace = true;
    txtLineTotal.setLayoutData(txtLineTotallayoutData);

  }

  private void createLinePriceDetailsTitle() 
  {
    // A title bar for the price block. It uses the same header tag and INHERIT_DEFAULT mode as the
    // other titles.
    linePriceDetailsTitle = new Composite(linePriceLabelAndDetailsCmpst, SWT.BORDER);
    linePriceDetailsTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);
    linePriceDetailsTitle.setData("name", "linePriceDetailsTitle");
    GridData linePriceDetailsTitlelayoutData = new GridData();
    linePriceDetailsTitlelayoutData.horizontalAlignment = SWT.FILL;
    linePriceDetailsTitlelayoutData.verticalAlignment = SWT.FILL;
    linePriceDetailsTitlelayoutData.grabExcessHorizontalSpace = true;
    linePriceDetailsTitle.setLayoutData(linePriceDetailsTitlelayoutData);
    linePriceDetailsTitle.setData("yrc:customType", "PanelHeader");

    // Layout for linePriceDetailsTitle
    GridLayout linePriceDetailsTitlelayout = new GridLayout(1, false);
    linePriceDetailsTitlelayout.horizontalSpacing = 0;
    linePriceDetailsTitlelayout.verticalSpacing = 0;
    linePriceDetailsTitlelayout.marginHeight = 0;
    linePriceDetailsTitlelayout.marginWidth = 0;
    linePriceDetailsTitle.setLayout(linePriceDetailsTitlelayout);

    //Paint Listener
    linePriceDetailsTitle.addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent e) {
        helper.paintControl(e,"linePriceDetailsTitle");
      }
    });

    // The caption of the line price block. Its field name is used unchanged as the binding name
    // later.
    linePruceDetailsLbl = new Label(linePriceDetailsTitle, SWT.LEFT);
    GridData linePruceDetailsLbllayoutData = new GridData();
    linePruceDetailsLbllayoutData.verticalAlignment = SWT.CENTER;
    linePruceDetailsLbl.setLayoutData(linePruceDetailsLbllayoutData);
    linePruceDetailsLbl.setData("yrc:customType", "NoTheme");
    linePruceDetailsLbl.setText("Line_Price_Details");

  }

  private void createLineSummaryDetailsTbl() 
  {
    // Rows are the order lines filtered by the source binding. Selecting a row drives the line
    // detail panels to its right through the helper.
    lineSummaryDetailsTbl = new Table(lineChargesAndTaxesDetailsCmpst, SWT.FULL_SELECTION | SWT.BORDER);
    // Only this table shows a header row and grid lines. The charge and tax tables show neither.
    lineSummaryDetailsTbl.setHeaderVisible(true);
    lineSummaryDetailsTbl.setLinesVisible(true);
    lineSummaryDetailsTbl.setData("name", "lineSummaryDetailsTbl");
    GridData lineSummaryDetailsTbllayoutData = new GridData();
    lineSummaryDetailsTbllayoutData.horizontalAlignment = SWT.FILL;
    lineSummaryDetailsTbllayoutData.verticalAlignment = SWT.FILL;
    lineSummaryDetailsTbllayoutData.grabExcessHorizontalSpace = true;
    lineSummaryDetailsTbllayoutData.grabExcessVerticalSpace = true;
    // With the grab flags set, the 30-pixel hint is only the preferred height. The table still
    // takes spare vertical space.
    lineSummaryDetailsTbllayoutData.heightHint = 30;
    lineSummaryDetailsTbl.setLayoutData(lineSummaryDetailsTbllayoutData);

    // Only a plain selection is forwarded to the helper, tagged with this table's name. Default
    // selection, such as a double-click or Enter, is ignored.
    SelectionListener lineSummaryDetailsTblSelectionListener  = new SelectionListener()
    {
      public void widgetSelected(SelectionEvent e) {
        helper.widgetSelected(e,"lineSummaryDetailsTbl");
      }
      public void widgetDefaultSelected(SelectionEvent e) {
      
      }
    };
    // This is the only selection listener in the page. The other tables and widgets do not report
    // selections.
    lineSummaryDetailsTbl.addSelectionListener(lineSummaryDetailsTblSelectionListener);

    // Seven columns whose order must match the seven binding slots: image, gift, open box,
    // description, quantity, unit price, total. The default widths add up to 36+41+35+200+62+72+70
    // = 516 pixels. Only the gift and open box columns may be dragged to a new position.
    itemImageTblClmn = new TableColumn(lineSummaryDetailsTbl, SWT.CENTER);
    itemImageTblClmn.setWidth(36);
    itemImageTblClmn.setResizable(true);
    itemImageTblClmn.setMoveable(false);

    giftIconTblClmn = new TableColumn(lineSummaryDetailsTbl, SWT.CENTER);
    giftIconTblClmn.setWidth(41);
    giftIconTblClmn.setResizable(true);
    giftIconTblClmn.setMoveable(true);

    openBoxTblClmn = new TableColumn(lineSummaryDetailsTbl, SWT.CENTER);
    openBoxTblClmn.setWidth(35);
    openBoxTblClmn.setResizable(true);
    openBoxTblClmn.setMoveable(true);

    itemDescriptionTblClmn = new TableColumn(lineSummaryDetailsTbl, SWT.LEFT);
    itemDescriptionTblClmn.setWidth(200);
    itemDescriptionTblClmn.setResizable(true);
    itemDescriptionTblClmn.setMoveable(false);

    quantityTblClmn = new TableColumn(lineSummaryDetailsTbl, SWT.RIGHT);
    quantityTblClmn.setWidth(62);
    quantityTblClmn.setResizable(true);
    quantityTblClmn.setMoveable(false);

    unitPriceTblClmn = new TableColumn(lineSummaryDetailsTbl, SWT.RIGHT);
    unitPriceTblClmn.setWidth(72);
    unitPriceTblClmn.setResizable(true);
    unitPriceTblClmn.setMoveable(false);

    totalPricetblClmn = new TableColumn(lineSummaryDetailsTbl, SWT.RIGHT);
    totalPricetblClmn.setWidth(70);
    totalPricetblClmn.setResizable(true);
    totalPricetblClmn.setMoveable(false);

  }

  private void createMainCmpst() 
  {
    // The top band container. Its layout declares three columns, and cmpst2 is the only child
    // created here, so it occupies the first cell.
    mainCmpst = new Composite(this, SWT.NONE);
    mainCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    mainCmpst.setData("name", "mainCmpst");
    GridData mainCmpstlayoutData = new GridData();
    mainCmpstlayoutData.horizontalAlignment = SWT.FILL;
    mainCmpstlayoutData.verticalAlignment = SWT.FILL;
    mainCmpstlayoutData.grabExcessHorizontalSpace = true;
    mainCmpst.setLayoutData(mainCmpstlayoutData);
    // Tagged as a task composite, like the line band and the header tax panel.
    mainCmpst.setData("yrc:customType", "TaskComposite");

    // Layout for mainCmpst
    GridLayout mainCmpstlayout = new GridLayout(3, false);
    mainCmpstlayout.horizontalSpacing = 0;
    mainCmpstlayout.verticalSpacing = 0;
    mainCmpstlayout.marginHeight = 0;
    mainCmpstlayout.marginWidth = 0;
    mainCmpst.setLayout(mainCmpstlayout);

    createCmpst2();
  }

  private void createCmpst2() 
  {
    // A two-column grid: overall totals on the left and header price details on the right.
    cmpst2 = new Composite(mainCmpst, SWT.NONE);
    cmpst2.setBackgroundMode(SWT.INHERIT_NONE);
    cmpst2.setData("name", "cmpst2");
    GridData cmpst2layoutData = new GridData();
    cmpst2layoutData.horizontalAlignment = SWT.FILL;
    cmpst2layoutData.verticalAlignment = SWT.FILL;
    cmpst2layoutData.grabExcessHorizontalSpace = true;
    cmpst2layoutData.grabExcessVerticalSpace = true;
    cmpst2.setLayoutData(cmpst2layoutData);

    // Layout for cmpst2
    GridLayout cmpst2layout = new GridLayout(2, false);
    cmpst2layout.horizontalSpacing = 0;
    cmpst2layout.verticalSpacing = 0;
    cmpst2layout.marginHeight = 0;
    cmpst2layout.marginWidth = 0;
    cmpst2.setLayout(cmpst2layout);

    // Created first, so the overall totals take the left cell.
    createOverallOrderTotalMainCmpst();

    // Created second. It is the cell that grabs horizontal space, so the header details take the
    // extra width.
    createHeaderPriceDetailsCmpst();
  }

  private void createHeaderPriceDetailsCmpst() 
  {
    // A bordered container for the header title bar and the three header panels beneath it.
    headerPriceDetailsCmpst = new Composite(cmpst2, SWT.BORDER);
    headerPriceDetailsCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    headerPriceDetailsCmpst.setData("name", "headerPriceDetailsCmpst");
    GridData headerPriceDetailsCmpstlayoutData = new GridData();
    headerPriceDetailsCmpstlayoutData.horizontalAlignment = SWT.FILL;
    headerPriceDetailsCmpstlayoutData.verticalAlignment = SWT.FILL;
    headerPriceDetailsCmpstlayoutData.grabExcessHorizontalSpace = true;
    headerPriceDetailsCmpstlayoutData.grabExcessVerticalSpace = true;
    headerPriceDetailsCmpst.setLayoutData(headerPriceDetailsCmpstlayoutData);

    // Layout for headerPriceDetailsCmpst
    GridLayout headerPriceDetailsCmpstlayout = new GridLayout(1, false);
    headerPriceDetailsCmpstlayout.horizontalSpacing = 0;
    headerPriceDetailsCmpstlayout.verticalSpacing = 0;
    headerPriceDetailsCmpstlayout.marginHeight = 0;
    headerPriceDetailsCmpstlayout.marginWidth = 0;
    headerPriceDetailsCmpst.setLayout(headerPriceDetailsCmpstlayout);

    //Paint Listener
    headerPriceDetailsCmpst.addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent e) {
        helper.paintControl(e,"headerPriceDetailsCmpst");
      }
    });
    // Title above, in a single-column layout.
    createPnlTitle();

    // The panels' body goes below the title and grabs the remaining height.
    createPnlBody();
  }

  private void createPnlTitle() 
  {
    pnlTitle = new Composite(headerPriceDetailsCmpst, SWT.BORDER);
    pnlTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);
    pnlTitle.setData("name", "pnlTitle");
    GridData pnlTitlelayoutData = new GridData();
    pnlTitlelayoutData.horizontalAlignment = SWT.FILL;
    pnlTitlelayoutData.verticalAlignment = SWT.FILL;
    pnlTitlelayoutData.grabExcessHorizontalSpace = true;
    pnlTitle.setLayoutData(pnlTitlelayoutData);
    pnlTitle.setData("yrc:customType", "PanelHeader");

    // Layout for pnlTitle
    GridLayout pnlTitlelayout = new GridLayout(1, false);
    // A 2-pixel margin gives the header titles a small inset, where the line-level titles use zero
    // margins.
    pnlTitlelayout.horizontalSpacing = 2;
    pnlTitlelayout.verticalSpacing = 2;
    pnlTitlelayout.marginHeight = 2;
    pnlTitlelayout.marginWidth = 2;
    pnlTitle.setLayout(pnlTitlelayout);

    //Paint Listener
    pnlTitle.addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent e) {
        helper.paintControl(e,"pnlTitle");
      }
    });

    // The label field has the same name as its text key. The binding name uses it unchanged.
    Header_Price_Details = new Label(pnlTitle, SWT.LEFT);
    GridData Header_Price_DetailslayoutData = new GridData();
    Header_Price_DetailslayoutData.verticalAlignment = SWT.CENTER;
    Header_Price_Details.setLayoutData(Header_Price_DetailslayoutData);
    Header_Price_Details.setData("yrc:customType", "NoTheme");
    Header_Price_Details.setText("Header_Price_Details");

  }

  private void createPnlBody() 
  {
    // A three-column grid holding, from left to right, the price breakup, the header charges and
    // the header taxes.
    pnlBody = new Composite(headerPriceDetailsCmpst, SWT.NONE);
    pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
    pnlBody.setData("name", "pnlBody");
    GridData pnlBodylayoutData = new GridData();
    pnlBodylayoutData.horizontalAlignment = SWT.FILL;
    pnlBodylayoutData.verticalAlignment = SWT.FILL;
    pnlBodylayoutData.grabExcessHorizontalSpace = true;
    pnlBodylayoutData.grabExcessVerticalSpace = true;
    pnlBody.setLayoutData(pnlBodylayoutData);

    // Layout for pnlBody
    GridLayout pnlBodylayout = new GridLayout(3, false);
    pnlBodylayout.horizontalSpacing = 0;
    pnlBodylayout.verticalSpacing = 0;
    pnlBodylayout.marginHeight = 0;
    pnlBodylayout.marginWidth = 0;
    pnlBody.setLayout(pnlBodylayout);

    // Leftmost. It is centred and does not grab width.
    createHeaderPriceBreakupCmpst();

    // Middle. It grabs width along with the tax panel.
    createHeaderChargesMainCmpst();

    // Right. It shares the extra width with the charge panel.
    createHeaderTaxesMainCmpst();
  }

  private void createHeaderTaxesMainCmpst() 
  {
    // Bordered and tagged as a task composite. It fills and grabs both directions within its cell.
    headerTaxesMainCmpst = new Composite(pnlBody, SWT.BORDER);
    headerTaxesMainCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    headerTaxesMainCmpst.setData("name", "headerTaxesMainCmpst");
    GridData headerTaxesMainCmpstlayoutData = new GridData();
    headerTaxesMainCmpstlayoutData.horizontalAlignment = SWT.FILL;
    headerTaxesMainCmpstlayoutData.verticalAlignment = SWT.FILL;
    headerTaxesMainCmpstlayoutData.grabExcessHorizontalSpace = true;
    headerTaxesMainCmpstlayoutData.grabExcessVerticalSpace = true;
    headerTaxesMainCmpst.setLayoutData(headerTaxesMainCmpstlayoutData);
    headerTaxesMainCmpst.setData("yrc:customType", "TaskComposite");

    // Layout for headerTaxesMainCmpst
    GridLayout headerTaxesMainCmpstlayout = new GridLayout(1, false);
    headerTaxesMainCmpstlayout.horizontalSpacing = 0;
    headerTaxesMainCmpstlayout.verticalSpacing = 0;
    headerTaxesMainCmpstlayout.marginHeight = 0;
    headerTaxesMainCmpstlayout.marginWidth = 0;
    headerTaxesMainCmpst.setLayout(headerTaxesMainCmpstlayout);

    //Paint Listener
    headerTaxesMainCmpst.addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent e) {
        helper.paintControl(e,"headerTaxesMainCmpst");
      }
    });
    // Title first, then the table box, stacked in one column.
    createHeaderTaxesTitle();

    createHeaderTaxesTableCmpst();
  }

  private void createHeaderTaxesTitle() 
  {
    // A title bar with a single caption and no link, unlike the header charge title.
    headerTaxesTitle = new Composite(headerTaxesMainCmpst, SWT.BORDER);
    headerTaxesTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);
    headerTaxesTitle.setData("name", "headerTaxesTitle");
    GridData headerTaxesTitlelayoutData = new GridData();
    headerTaxesTitlelayoutData.horizontalAlignment = SWT.FILL;
    headerTaxesTitlelayoutData.verticalAlignment = SWT.FILL;
    headerTaxesTitlelayoutData.grabExcessHorizontalSpace = true;
    headerTaxesTitle.setLayoutData(headerTaxesTitlelayoutData);
    headerTaxesTitle.setData("yrc:customType", "PanelHeader");

    // Layout for headerTaxesTitle
    GridLayout headerTaxesTitlelayout = new GridLayout(1, false);
    headerTaxesTitlelayout.horizontalSpacing = 0;
    headerTaxesTitlelayout.verticalSpacing = 0;
    headerTaxesTitlelayout.marginHeight = 0;
    headerTaxesTitlelayout.marginWidth = 0;
    headerTaxesTitle.setLayout(headerTaxesTitlelayout);

    //Paint Listener
    headerTaxesTitle.addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent e) {
        helper.paintControl(e,"headerTaxesTitle");
      }
    });

    headerTaxesLbl = new Label(headerTaxesTitle, SWT.LEFT);
    GridData headerTaxesLbllayoutData = new GridData();
    // This caption is centred horizontally, while most other title captions keep the default left
    // position.
    headerTaxesLbllayoutData.horizontalAlignment = SWT.CENTER;
    headerTaxesLbllayoutData.verticalAlignment = SWT.CENTER;
    headerTaxesLbl.setLayoutData(headerTaxesLbllayoutData);
    headerTaxesLbl.setData("yrc:customType", "NoTheme");
    headerTaxesLbl.setText("Tax_Breakup");

  }

  private void createHeaderTaxesTableCmpst() 
  {
    // Holds the hidden no-taxes label above the header tax table.
    headerTaxesTableCmpst = new Composite(headerTaxesMainCmpst, SWT.NONE);
    headerTaxesTableCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    headerTaxesTableCmpst.setData("name", "headerTaxesTableCmpst");
    GridData headerTaxesTableCmpstlayoutData = new GridData();
    headerTaxesTableCmpstlayoutData.horizontalAlignment = SWT.FILL;
    headerTaxesTableCmpstlayoutData.verticalAlignment = SWT.FILL;
    headerTaxesTableCmpstlayoutData.grabExcessHorizontalSpace = true;
    headerTaxesTableCmpstlayoutData.grabExcessVerticalSpace = true;
    headerTaxesTableCmpst.setLayoutData(headerTaxesTableCmpstlayoutData);

    // Layout for headerTaxesTableCmpst
    GridLayout headerTaxesTableCmpstlayout = new GridLayout(1, false);
    headerTaxesTableCmpstlayout.horizontalSpacing = 0;
    headerTaxesTableCmpstlayout.verticalSpacing = 0;
    headerTaxesTableCmpstlayout.marginHeight = 0;
    headerTaxesTableCmpstlayout.marginWidth = 0;
    headerTaxesTableCmpst.setLayout(headerTaxesTableCmpstlayout);

    // The "no header taxes" label also wraps and fills the width, so a long message does not widen
    // the narrow header tax panel.
    lbl = new Label(headerTaxesTableCmpst, SWT.LEFT | SWT.WRAP);
    GridData lbllayoutData = new GridData();
    lbllayoutData.horizontalAlignment = SWT.FILL;
    lbllayoutData.verticalAlignment = SWT.CENTER;
    lbllayoutData.grabExcessHorizontalSpace = true;
    lbllayoutData.exclude=true;
    lbl.setLayoutData(lbllayoutData);
    lbl.setVisible(false);
    lbl.setText("There_Are_No_Taxes_On_This_Order_Header");

    // The table is created after the message label, so the label sits above it whenever it is
    // included.
    createItemHeaderTax();
  }

  /**
   * Header tax columns of 95 + 77 = 172 pixels. The amount column cannot be resized.
   */
  private void createItemHeaderTax() 
  {
    // Like the other charge and tax tables, it has full-row selection and no visible header row.
    itemHeaderTax = new Table(headerTaxesTableCmpst, SWT.FULL_SELECTION);
    itemHeaderTax.setData("name", "itemHeaderTax");
    GridData itemHeaderTaxlayoutData = new GridData();
    itemHeaderTaxlayoutData.horizontalAlignment = SWT.FILL;
    itemHeaderTaxlayoutData.verticalAlignment = SWT.FILL;
    itemHeaderTaxlayoutData.grabExcessHorizontalSpace = true;
    itemHeaderTaxlayoutData.grabExcessVerticalSpace = true;
    itemHeaderTax.setLayoutData(itemHeaderTaxlayoutData);

    // The name column is centred, the same as the line tax name column.
    tblclmTaxName1 = new TableColumn(itemHeaderTax, SWT.CENTER);
    tblclmTaxName1.setWidth(95);
    tblclmTaxName1.setResizable(true);
    tblclmTaxName1.setMoveable(false);

    tblclmTax1 = new TableColumn(itemHeaderTax, SWT.RIGHT);
    tblclmTax1.setWidth(77);
    tblclmTax1.setResizable(false);
    tblclmTax1.setMoveable(false);
  }

  private void createHeaderPriceBreakupCmpst() 
  {
    headerPriceBreakupCmpst = new Composite(pnlBody, SWT.BORDER);
    headerPriceBreakupCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    headerPriceBreakupCmpst.setData("name", "headerPriceBreakupCmpst");
    GridData headerPriceBreakupCmpstlayoutData = new GridData();
    // Centered and not grabbing horizontal space, so this block keeps its preferred width while
    // the charge and tax panels share the rest.
    headerPriceBreakupCmpstlayoutData.horizontalAlignment = SWT.CENTER;
    headerPriceBreakupCmpstlayoutData.verticalAlignment = SWT.FILL;
    headerPriceBreakupCmpstlayoutData.grabExcessVerticalSpace = true;
    headerPriceBreakupCmpst.setLayoutData(headerPriceBreakupCmpstlayoutData);

    // Layout for headerPriceBreakupCmpst
    GridLayout headerPriceBreakupCmpstlayout = new GridLayout(2, false);
    // Two columns of caption and value, with 3 pixels between rows and a 2-pixel side margin.
    headerPriceBreakupCmpstlayout.horizontalSpacing = 0;
    headerPriceBreakupCmpstlayout.verticalSpacing = 3;
    headerPriceBreakupCmpstlayout.marginHeight = 0;
    headerPriceBreakupCmpstlayout.marginWidth = 2;
    headerPriceBreakupCmpst.setLayout(headerPriceBreakupCmpstlayout);

    // The header captions set no horizontal alignment, so each keeps its preferred width. The
    // value column takes the rest.
    lblHdrCharges = new Label(headerPriceBreakupCmpst, SWT.LEFT);
    GridData lblHdrChargeslayoutData = new GridData();
    lblHdrChargeslayoutData.verticalAlignment = SWT.CENTER;
    lblHdrCharges.setLayoutData(lblHdrChargeslayoutData);
    lblHdrCharges.setText("Charges");

    // END alignment and a grab flag push each header value to the right edge of the breakup block.
    txtHdrCharges = new Text(headerPriceBreakupCmpst, SWT.READ_ONLY);
    GridData txtHdrChargeslayoutData = new GridData();
    txtHdrChargeslayoutData.horizontalAlignment = SWT.END;
    txtHdrChargeslayoutData.verticalAlignment = SWT.CENTER;
    txtHdrChargeslayoutData.grabExcessHorizontalSpace = true;
    txtHdrCharges.setLayoutData(txtHdrChargeslayoutData);

    // Tax row. It uses the "Grand_Tax" key, as the line tax caption does.
    lblHdrTax = new Label(headerPriceBreakupCmpst, SWT.LEFT);
    GridData lblHdrTaxlayoutData = new GridData();
    lblHdrTaxlayoutData.verticalAlignment = SWT.CENTER;
    lblHdrTax.setLayoutData(lblHdrTaxlayoutData);
    lblHdrTax.setText("Grand_Tax");

    txtHdrTax = new Text(headerPriceBreakupCmpst, SWT.READ_ONLY);
    GridData txtHdrTaxlayoutData = new GridData();
    txtHdrTaxlayoutData.horizontalAlignment = SWT.END;
    txtHdrTaxlayoutData.verticalAlignment = SWT.CENTER;
    txtHdrTaxlayoutData.grabExcessHorizontalSpace = true;
    txtHdrTax.setLayoutData(txtHdrTaxlayoutData);

    // Discount row. Its binding is the only header total marked dynamic.
    lblHdrDiscount = new Label(headerPriceBreakupCmpst, SWT.LEFT);
    GridData lblHdrDiscountlayoutData = new GridData();
    lblHdrDiscountlayoutData.verticalAlignment = SWT.CENTER;
    lblHdrDiscount.setLayoutData(lblHdrDiscountlayoutData);
    lblHdrDiscount.setText("Discount");

    txtHdrDiscount = new Text(headerPriceBreakupCmpst, SWT.READ_ONLY);
    GridData txtHdrDiscountlayoutData = new GridData();
    txtHdrDiscountlayoutData.horizontalAlignment = SWT.END;
    txtHdrDiscountlayoutData.verticalAlignment = SWT.CENTER;
    txtHdrDiscountlayoutData.grabExcessHorizontalSpace = true;
    txtHdrDiscount.setLayoutData(txtHdrDiscountlayoutData);

    // Total row, the last of the four header rows.
    lblHdrTotal = new Label(headerPriceBreakupCmpst, SWT.LEFT);
    GridData lblHdrTotallayoutData = new GridData();
    lblHdrTotallayoutData.verticalAlignment = SWT.CENTER;
    lblHdrTotal.setLayoutData(lblHdrTotallayoutData);
    lblHdrTotal.setText("Total");

    txtHdrTotal = new Text(headerPriceBreakupCmpst, SWT.READ_ONLY);
    GridData txtHdrTotallayoutData = new GridData();
    txtHdrTotallayoutData.horizontalAlignment = SWT.END;
    txtHdrTotallayoutData.verticalAlignment = SWT.CENTER;
    txtHdrTotallayoutData.grabExcessHorizontalSpace = true;
    txtHdrTotal.setLayoutData(txtHdrTotallayoutData);

  }

  private void createHeaderChargesMainCmpst() 
  {
    // Bordered, and it grabs both directions. It has no "yrc:customType" tag, unlike the tax panel
    // beside it.
    headerChargesMainCmpst = new Composite(pnlBody, SWT.BORDER);
    headerChargesMainCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    headerChargesMainCmpst.setData("name", "headerChargesMainCmpst");
    GridData headerChargesMainCmpstlayoutData = new GridData();
    headerChargesMainCmpstlayoutData.horizontalAlignment = SWT.FILL;
    headerChargesMainCmpstlayoutData.verticalAlignment = SWT.FILL;
    headerChargesMainCmpstlayoutData.grabExcessHorizontalSpace = true;
    headerChargesMainCmpstlayoutData.grabExcessVerticalSpace = true;
    headerChargesMainCmpst.setLayoutData(headerChargesMainCmpstlayoutData);

    // Layout for headerChargesMainCmpst
    GridLayout headerChargesMainCmpstlayout = new GridLayout(1, false);
    headerChargesMainCmpstlayout.horizontalSpacing = 0;
    headerChargesMainCmpstlayout.verticalSpacing = 0;
    headerChargesMainCmpstlayout.marginHeight = 0;
    headerChargesMainCmpstlayout.marginWidth = 0;
    headerChargesMainCmpst.setLayout(headerChargesMainCmpstlayout);

    //Paint Listener
    headerChargesMainCmpst.addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent e) {
        helper.paintControl(e,"headerChargesMainCmpst");
      }
    });
    // Title first, then the table box, stacked.
    createHeaderChargesTitle();

    createHeaderChargesTableCmpst();
  }

  private void createHeaderChargesTitle() 
  {
    // Two columns: the wrapping caption and the Add_Modify link.
    headerChargesTitle = new Composite(headerChargesMainCmpst, SWT.BORDER);
    headerChargesTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);
    headerChargesTitle.setData("name", "headerChargesTitle");
    GridData headerChargesTitlelayoutData = new GridData();
    headerChargesTitlelayoutData.horizontalAlignment = SWT.FILL;
    headerChargesTitlelayoutData.verticalAlignment = SWT.FILL;
    headerChargesTitlelayoutData.grabExcessHorizontalSpace = true;
    headerChargesTitle.setLayoutData(headerChargesTitlelayoutData);
    headerChargesTitle.setData("yrc:customType", "PanelHeader");

    // Layout for headerChargesTitle
    GridLayout headerChargesTitlelayout = new GridLayout(2, false);
    headerChargesTitlelayout.horizontalSpacing = 0;
    headerChargesTitlelayout.verticalSpacing = 0;
    headerChargesTitlelayout.marginHeight = 0;
    headerChargesTitlelayout.marginWidth = 0;
    headerChargesTitle.setLayout(headerChargesTitlelayout);

    //Paint Listener
    headerChargesTitle.addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent e) {
        helper.paintControl(e,"headerChargesTitle");
      }
    });

    // SWT.WRAP lets the caption break across lines when the middle panel is narrow.
    lblHdrChargesLbl = new Label(headerChargesTitle, SWT.LEFT | SWT.WRAP);
    GridData lblHdrChargesLbllayoutData = new GridData();
    lblHdrChargesLbllayoutData.verticalAlignment = SWT.CENTER;
    lblHdrChargesLbl.setLayoutData(lblHdrChargesLbllayoutData);
    lblHdrChargesLbl.setData("yrc:customType", "NoTheme");
    lblHdrChargesLbl.setText("Charge_Breakup");

    // Same initial state as the line link. Its grabbed, end-aligned cell pushes it to the right
    // edge of the title row once it is included.
    headerModifyChargesLnk = new Link(headerChargesTitle, SWT.RIGHT_TO_LEFT);
    GridData headerModifyChargesLnklayoutData = new GridData();
    headerModifyChargesLnklayoutData.horizontalAlignment = SWT.END;
    headerModifyChargesLnklayoutData.verticalAlignment = SWT.END;
    headerModifyChargesLnklayoutData.grabExcessHorizontalSpace = true;
    headerModifyChargesLnklayoutData.exclude=true;
    headerModifyChargesLnk.setLayoutData(headerModifyChargesLnklayoutData);
    headerModifyChargesLnk.setData("yrc:customType", "PanelHeaderHeight7");
    headerModifyChargesLnk.setVisible(false);
    headerModifyChargesLnk.setText("Add_Modify");

  }

  private void createHeaderChargesTableCmpst() 
  {
    // Holds the hidden no-charges label above the header charge table.
    headerChargesTableCmpst = new Composite(headerChargesMainCmpst, SWT.NONE);
    headerChargesTableCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    headerChargesTableCmpst.setData("name", "headerChargesTableCmpst");
    GridData headerChargesTableCmpstlayoutData = new GridData();
    headerChargesTableCmpstlayoutData.horizontalAlignment = SWT.FILL;
    headerChargesTableCmpstlayoutData.verticalAlignment = SWT.FILL;
    headerChargesTableCmpstlayoutData.grabExcessHorizontalSpace = true;
    headerChargesTableCmpstlayoutData.grabExcessVerticalSpace = true;
    headerChargesTableCmpst.setLayoutData(headerChargesTableCmpstlayoutData);

    // Layout for headerChargesTableCmpst
    GridLayout headerChargesTableCmpstlayout = new GridLayout(1, false);
    headerChargesTableCmpstlayout.horizontalSpacing = 0;
    headerChargesTableCmpstlayout.verticalSpacing = 0;
    headerChargesTableCmpstlayout.marginHeight = 0;
    headerChargesTableCmpstlayout.marginWidth = 0;
    headerChargesTableCmpst.setLayout(headerChargesTableCmpstlayout);

    // The "no header charges" label is hidden, excluded and wrapping, like the header tax message.
    lblErrorHeaderCharges = new Label(headerChargesTableCmpst, SWT.LEFT | SWT.WRAP);
    GridData lblErrorHeaderChargeslayoutData = new GridData();
    lblErrorHeaderChargeslayoutData.horizontalAlignment = SWT.FILL;
    lblErrorHeaderChargeslayoutData.verticalAlignment = SWT.CENTER;
    lblErrorHeaderChargeslayoutData.grabExcessHorizontalSpace = true;
    lblErrorHeaderChargeslayoutData.exclude=true;
    lblErrorHeaderCharges.setLayoutData(lblErrorHeaderChargeslayoutData);
    lblErrorHeaderCharges.setVisible(false);
    lblErrorHeaderCharges.setText("There_Are_No_Charges_On_This_Order_Header");

    // The table follows the label in grid order.
    createItemHeaderCharge();
  }

  /**
   * Header charge columns of 161 + 100 = 261 pixels. Both columns can be resized.
   */
  private void createItemHeaderCharge() 
  {
    // Header charges follow the same table pattern as the line charges: full-row selection and no
    // header row.
    itemHeaderCharge = new Table(headerChargesTableCmpst, SWT.FULL_SELECTION);
    itemHeaderCharge.setData("name", "itemHeaderCharge");
    GridData itemHeaderChargelayoutData = new GridData();
    itemHeaderChargelayoutData.horizontalAlignment = SWT.FILL;
    itemHeaderChargelayoutData.verticalAlignment = SWT.FILL;
    itemHeaderChargelayoutData.grabExcessHorizontalSpace = true;
    itemHeaderChargelayoutData.grabExcessVerticalSpace = true;
    itemHeaderCharge.setLayoutData(itemHeaderChargelayoutData);

    // The name column is left-aligned and the amount column right-aligned, the same as in the line
    // charge table.
    tblclmChargeName1 = new TableColumn(itemHeaderCharge, SWT.LEFT);
    tblclmChargeName1.setWidth(161);
    tblclmChargeName1.setResizable(true);
    tblclmChargeName1.setMoveable(false);

    tblclmChargeAmount1 = new TableColumn(itemHeaderCharge, SWT.RIGHT);
    tblclmChargeAmount1.setWidth(100);
    tblclmChargeAmount1.setResizable(true);
    tblclmChargeAmount1.setMoveable(false);
  }

  private void createOverallOrderTotalMainCmpst() 
  {
    overallOrderTotalMainCmpst = new Composite(cmpst2, SWT.BORDER);
    overallOrderTotalMainCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    overallOrderTotalMainCmpst.setData("name", "overallOrderTotalMainCmpst");
    GridData overallOrderTotalMainCmpstlayoutData = new GridData();
    // Keeps its preferred width; the header price details to its right take the extra horizontal
    // space.
    overallOrderTotalMainCmpstlayoutData.horizontalAlignment = SWT.CENTER;
    overallOrderTotalMainCmpstlayoutData.verticalAlignment = SWT.FILL;
    overallOrderTotalMainCmpstlayoutData.grabExcessVerticalSpace = true;
    overallOrderTotalMainCmpst.setLayoutData(overallOrderTotalMainCmpstlayoutData);
    // Tagged as a task composite, like mainCmpst.
    overallOrderTotalMainCmpst.setData("yrc:customType", "TaskComposite");

    // Layout for overallOrderTotalMainCmpst
    GridLayout overallOrderTotalMainCmpstlayout = new GridLayout(1, false);
    overallOrderTotalMainCmpstlayout.horizontalSpacing = 0;
    overallOrderTotalMainCmpstlayout.verticalSpacing = 0;
    overallOrderTotalMainCmpstlayout.marginHeight = 0;
    overallOrderTotalMainCmpstlayout.marginWidth = 0;
    overallOrderTotalMainCmpst.setLayout(overallOrderTotalMainCmpstlayout);

    //Paint Listener
    overallOrderTotalMainCmpst.addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent e) {
        helper.paintControl(e,"overallOrderTotalMainCmpst");
      }
    });
    // Title first, then the totals grid below it.
    createOverallOrderTotalTitle();

    createOverallOrderTotalCmpst();
  }

  private void createOverallOrderTotalTitle() 
  {
    // The title bar uses the same 2-pixel margins as the header price title next to it.
    overallOrderTotalTitle = new Composite(overallOrderTotalMainCmpst, SWT.BORDER);
    overallOrderTotalTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);
    overallOrderTotalTitle.setData("name", "overallOrderTotalTitle");
    GridData overallOrderTotalTitlelayoutData = new GridData();
    overallOrderTotalTitlelayoutData.horizontalAlignment = SWT.FILL;
    overallOrderTotalTitlelayoutData.verticalAlignment = SWT.FILL;
    overallOrderTotalTitlelayoutData.grabExcessHorizontalSpace = true;
    overallOrderTotalTitle.setLayoutData(overallOrderTotalTitlelayoutData);
    overallOrderTotalTitle.setData("yrc:customType", "PanelHeader");

    // Layout for overallOrderTotalTitle
    GridLayout overallOrderTotalTitlelayout = new GridLayout(1, false);
    overallOrderTotalTitlelayout.horizontalSpacing = 2;
    overallOrderTotalTitlelayout.verticalSpacing = 2;
    overallOrderTotalTitlelayout.marginHeight = 2;
    overallOrderTotalTitlelayout.marginWidth = 2;
    overallOrderTotalTitle.setLayout(overallOrderTotalTitlelayout);

    //Paint Listener
    overallOrderTotalTitle.addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent e) {
        helper.paintControl(e,"overallOrderTotalTitle");
      }
    });

    // A caption only. It gets a label binding that carries just its name.
    overallOrderTotalLbl = new Label(overallOrderTotalTitle, SWT.LEFT);
    GridData overallOrderTotalLbllayoutData = new GridData();
    overallOrderTotalLbllayoutData.verticalAlignment = SWT.CENTER;
    overallOrderTotalLbl.setLayoutData(overallOrderTotalLbllayoutData);
    overallOrderTotalLbl.setData("yrc:customType", "NoTheme");
    overallOrderTotalLbl.setText("Overall_Order_Totals");

  }

  private void createOverallOrderTotalCmpst() 
  {
    // A bordered grid of caption and value, five rows deep, that fills the block.
    overallOrderTotalCmpst = new Composite(overallOrderTotalMainCmpst, SWT.BORDER);
    overallOrderTotalCmpst.setBackgroundMode(SWT.INHERIT_NONE);
    overallOrderTotalCmpst.setData("name", "overallOrderTotalCmpst");
    GridData overallOrderTotalCmpstlayoutData = new GridData();
    overallOrderTotalCmpstlayoutData.horizontalAlignment = SWT.FILL;
    overallOrderTotalCmpstlayoutData.verticalAlignment = SWT.FILL;
    overallOrderTotalCmpstlayoutData.grabExcessHorizontalSpace = true;
    overallOrderTotalCmpstlayoutData.grabExcessVerticalSpace = true;
    overallOrderTotalCmpst.setLayoutData(overallOrderTotalCmpstlayoutData);

    // Layout for overallOrderTotalCmpst
    GridLayout overallOrderTotalCmpstlayout = new GridLayout(2, false);
    // Zero column spacing and 3 pixels between rows. The 2-pixel side margin matches the header
    // breakup grid.
    overallOrderTotalCmpstlayout.horizontalSpacing = 0;
    overallOrderTotalCmpstlayout.verticalSpacing = 3;
    overallOrderTotalCmpstlayout.marginHeight = 0;
    overallOrderTotalCmpstlayout.marginWidth = 2;
    overallOrderTotalCmpst.setLayout(overallOrderTotalCmpstlayout);

    // Captions use FILL so that each spans the caption column, which is as wide as the longest
    // caption.
    lblLineSubTotal = new Label(overallOrderTotalCmpst, SWT.LEFT);
    GridData lblLineSubTotallayoutData = new GridData();
    lblLineSubTotallayoutData.horizontalAlignment = SWT.FILL;
    lblLineSubTotallayoutData.verticalAlignment = SWT.CENTER;
    lblLineSubTotal.setLayoutData(lblLineSubTotallayoutData);
    lblLineSubTotal.setText("Line_Total");

    // The three order totals above Discount use SWT.RIGHT inside the text. Discount and Grand
    // Total at 1359 and 1374 do not, so their text alignment differs.
    txtLineSubTotal = new Text(overallOrderTotalCmpst, SWT.RIGHT | SWT.READ_ONLY);
    GridData txtLineSubTotallayoutData = new GridData();
    txtLineSubTotallayoutData.horizontalAlignment = SWT.END;
    txtLineSubTotallayoutData.verticalAlignment = SWT.CENTER;
    txtLineSubTotallayoutData.grabExcessHorizontalSpace = true;
    txtLineSubTotal.setLayoutData(txtLineSubTotallayoutData);

    // Order-wide charges caption. Its value binds OverallTotals/@GrandCharges.
    lblGrandCharges = new Label(overallOrderTotalCmpst, SWT.LEFT);
    GridData lblGrandChargeslayoutData = new GridData();
    lblGrandChargeslayoutData.horizontalAlignment = SWT.FILL;
    lblGrandChargeslayoutData.verticalAlignment = SWT.CENTER;
    lblGrandCharges.setLayoutData(lblGrandChargeslayoutData);
    lblGrandCharges.setText("Total_Charges");

    txtGrandCharges = new Text(overallOrderTotalCmpst, SWT.RIGHT | SWT.READ_ONLY);
    GridData txtGrandChargeslayoutData = new GridData();
    txtGrandChargeslayoutData.horizontalAlignment = SWT.END;
    txtGrandChargeslayoutData.verticalAlignment = SWT.CENTER;
    txtGrandChargeslayoutData.grabExcessHorizontalSpace = true;
    txtGrandCharges.setLayoutData(txtGrandChargeslayoutData);

    // Order-wide taxes caption. Its value binds OverallTotals/@GrandTax.
    lblGrandTax = new Label(overallOrderTotalCmpst, SWT.LEFT);
    GridData lblGrandTaxlayoutData = new GridData();
    lblGrandTaxlayoutData.horizontalAlignment = SWT.FILL;
    lblGrandTaxlayoutData.verticalAlignment = SWT.CENTER;
    lblGrandTax.setLayoutData(lblGrandTaxlayoutData);
    lblGrandTax.setText("Total_Taxes");

    txtGrandTax = new Text(overallOrderTotalCmpst, SWT.RIGHT | SWT.READ_ONLY);
    GridData txtGrandTaxlayoutData = new GridData();
    txtGrandTaxlayoutData.horizontalAlignment = SWT.END;
    txtGrandTaxlayoutData.verticalAlignment = SWT.CENTER;
    txtGrandTaxlayoutData.grabExcessHorizontalSpace = true;
    txtGrandTax.setLayoutData(txtGrandTaxlayoutData);

    // Discount caption. Its value is one of the order totals marked dynamic.
    lblGrandDiscount = new Label(overallOrderTotalCmpst, SWT.LEFT);
    GridData lblGrandDiscountlayoutData = new GridData();
    lblGrandDiscountlayoutData.horizontalAlignment = SWT.FILL;
    lblGrandDiscountlayoutData.verticalAlignment = SWT.CENTER;
    lblGrandDiscount.setLayoutData(lblGrandDiscountlayoutData);
    lblGrandDiscount.setText("Total_Discount");

    txtGrandDiscount = new Text(overallOrderTotalCmpst, SWT.READ_ONLY);
    GridData txtGrandDiscountlayoutData = new GridData();
    txtGrandDiscountlayoutData.horizontalAlignment = SWT.END;
    txtGrandDiscountlayoutData.verticalAlignment = SWT.CENTER;
    txtGrandDiscountlayoutData.grabExcessHorizontalSpace = true;
    txtGrandDiscount.setLayoutData(txtGrandDiscountlayoutData);

    lblGrandTotal = new Label(overallOrderTotalCmpst, SWT.LEFT);
    GridData lblGrandTotallayoutData = new GridData();
    lblGrandTotallayoutData.horizontalAlignment = SWT.FILL;
    lblGrandTotallayoutData.verticalAlignment = SWT.CENTER;
    // The Grand Total label and its text both span two rows, so the two-column grid stays paired.
    // Changing one span without the other would shift the cells.
    lblGrandTotallayoutData.verticalSpan = 2;
    lblGrandTotal.setLayoutData(lblGrandTotallayoutData);
    lblGrandTotal.setText("Grand_Total");

    // Grand total value. Its span of two rows matches the span of its label.
    txtGrandTotal = new Text(overallOrderTotalCmpst, SWT.READ_ONLY);
    GridData txtGrandTotallayoutData = new GridData();
    txtGrandTotallayoutData.horizontalAlignment = SWT.END;
    txtGrandTotallayoutData.verticalAlignment = SWT.CENTER;
    txtGrandTotallayoutData.grabExcessHorizontalSpace = true;
    txtGrandTotallayoutData.verticalSpan = 2;
    txtGrandTotal.setLayoutData(txtGrandTotallayoutData);

  }

  /**
  * Sets the Binding for various components
  */
  public void setBindingForComponents()
  {
          // Each binding follows the same sequence: create the data object, name it after the
          // widget field, configure it, store it on the widget with setData, then pass the same
          // object and name to the helper. SWT keeps the object reference, so anything the helper
          // sets on it afterwards is seen on the widget too.
          YRCButtonBindingData nextBttnbd=new YRCButtonBindingData();
          nextBttnbd.setName("nextBttn");
          // Turning on the action handler pairs with the action id on the next line. Together they
          // are the only link between the button and its action.
          nextBttnbd.setActionHandlerEnabled(true);
          // The Next button is wired to an action by id and not by a listener on the widget.
          nextBttnbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesNextAction");
          // The keys are stored exactly as written. The button, table, text and link keys end in
          // "Defination", while the label key ends in "Definition", so a new widget must copy the
          // key used for its own kind.
          nextBttn.setData("YRCButtonBindingDefination", nextBttnbd);
          helper.setAdditionalButtonBindingAttributes(nextBttnbd, "nextBttn");
          // The Close button gets the same treatment as Next, but with its own action id.
          YRCButtonBindingData closeBttnbd=new YRCButtonBindingData();
          closeBttnbd.setName("closeBttn");
          closeBttnbd.setActionHandlerEnabled(true);
          closeBttnbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesCloseAction");
          closeBttn.setData("YRCButtonBindingDefination", closeBttnbd);
          helper.setAdditionalButtonBindingAttributes(closeBttnbd, "closeBttn");
          // Label bindings carry only a name. The visible text was already set when the widget was
          // created.
          YRCLabelBindingData lineSummaryDetailsLblbd=new YRCLabelBindingData();
          lineSummaryDetailsLblbd.setName("lineSummaryDetailsLbl");
          lineSummaryDetailsLbl.setData("YRCLabelBindingDefinition",lineSummaryDetailsLblbd);
          helper.setAdditionalLabelBindingAttributes(lineSummaryDetailsLblbd, "lineSummaryDetailsLbl");
          YRCLabelBindingData lblErrorLineChargesbd=new YRCLabelBindingData();
          lblErrorLineChargesbd.setName("lblErrorLineCharges");
          lblErrorLineCharges.setData("YRCLabelBindingDefinition",lblErrorLineChargesbd);
          helper.setAdditionalLabelBindingAttributes(lblErrorLineChargesbd, "lblErrorLineCharges");
          // The table binding is named after its widget field, which is also the name passed to
          // the helper.
          YRCTableBindingData itemLineChargebd=new YRCTableBindingData();
          itemLineChargebd.setName("itemLineCharge");
          // The line charge table reads from the LineDetails model, the line chosen in the summary
          // table, and writes to the matching path in getCompleteOrderDetails_output.
          itemLineChargebd.setSourceBinding("LineDetails:/OrderLine/LineCharges/LineCharge");
          itemLineChargebd.setTargetBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/LineCharges/LineCharge");

          // Two binding slots for the two columns of itemLineCharge, in the order the TableColumns
          // were created: name, then amount. The counter must reach exactly 2.
          YRCTblClmBindingData []  itemLineChargeClmBd = new YRCTblClmBindingData[2];
          // The editor array stays all null. No column of this table is given a cell type.
          String [] itemLineChargeEditors = new String[2];
          int itemLineChargeCounter = 0;

          itemLineChargeClmBd[itemLineChargeCounter] =  new YRCTblClmBindingData();
          itemLineChargeClmBd[itemLineChargeCounter].setName("tblclmChargeName");
          itemLineChargeClmBd[itemLineChargeCounter].setAttributeBinding("@ChargeName");
          // Both charge columns set the filter flag. Neither sets the sort flag, unlike most
          // summary columns.
          itemLineChargeClmBd[itemLineChargeCounter].setFilterReqd(true);
          // The column binding is another key string, separate from the attribute path and the
          // widget name.
          itemLineChargeClmBd[itemLineChargeCounter].setColumnBinding("Charge_Name");
          itemLineChargeClmBd[itemLineChargeCounter].setTargetAttributeBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/LineCharges/LineCharge/@ChargeName");
          // The visible cell text comes from the helper, called with this column's name for each
          // row element.
          itemLineChargeClmBd[itemLineChargeCounter].setLabelProvider( new IYRCTableColumnTextProvider(){
            public String getColumnText(Element element){
              return helper.getColumnText(element,"tblclmChargeName");
            }
          });
          // The counter steps once per column, so each new binding lands in the next slot of the
          // array.
          itemLineChargeCounter++ ;
          itemLineChargeClmBd[itemLineChargeCounter] =  new YRCTblClmBindingData();
          itemLineChargeClmBd[itemLineChargeCounter].setName("tblclmChargeAmount");
          itemLineChargeClmBd[itemLineChargeCounter].setAttributeBinding("@ChargeAmount");
          // The charge amount column carries the key "discount". The header charge amount column
          // at 1770 uses the same key.
          itemLineChargeClmBd[itemLineChargeCounter].setKey("discount");
          itemLineChargeClmBd[itemLineChargeCounter].setCurrencyXPath("getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
          itemLineChargeClmBd[itemLineChargeCounter].setFilterReqd(true);
          itemLineChargeClmBd[itemLineChargeCounter].setColumnBinding("Charge_Amount");
          itemLineChargeClmBd[itemLineChargeCounter].setTargetAttributeBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/LineCharges/LineCharge/@ChargeAmount");
          itemLineChargeClmBd[itemLineChargeCounter].setLabelProvider( new IYRCTableColumnTextProvider(){
            public String getColumnText(Element element){
              return helper.getColumnText(element,"tblclmChargeAmount");
            }
          });
          
          // After the last step the counter equals the array length, 2. A third column would need
          // a larger array first.
          itemLineChargeCounter++ ;
          itemLineChargebd.setTblClmBindings(itemLineChargeClmBd);
          // Gives the binding the all-null editor array.
          itemLineChargebd.setCellTypes(itemLineChargeEditors);
          // A default sort is on for all four charge and tax tables, but off for the summary
          // table.
          itemLineChargebd.setDefaultSort(true);
          // Attributes of source elements that no column binds are copied over when writing to the
          // target, so binding only two columns does not drop the other charge attributes.
          itemLineChargebd.setCopySourceModelAttributes(true);
          itemLineCharge.setData("YRCTableBindingDefination", itemLineChargebd);
          helper.setAdditionalTableBindingAttributes(itemLineChargebd, "itemLineCharge");
          YRCLabelBindingData lineChargesLblbd=new YRCLabelBindingData();
          lineChargesLblbd.setName("lineChargesLbl");
          lineChargesLbl.setData("YRCLabelBindingDefinition",lineChargesLblbd);
          helper.setAdditionalLabelBindingAttributes(lineChargesLblbd, "lineChargesLbl");
          // The line Add/Modify link opens the line popup action. It starts hidden and excluded in
          // createLineChargesTitle, so it has no effect until made visible.
          YRCLinkBindingData lineModifyChargesLnkbd=new YRCLinkBindingData();
          lineModifyChargesLnkbd.setName("lineModifyChargesLnk");
          lineModifyChargesLnkbd.setActionHandlerEnabled(true);
          lineModifyChargesLnkbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesLinePopupAction");
          lineModifyChargesLnk.setData("YRCLinkBindingDefination", lineModifyChargesLnkbd);
          helper.setAdditionalLinkBindingAttributes(lineModifyChargesLnkbd, "lineModifyChargesLnk");
          // The line no-taxes label gets a binding that carries only its name, like the other
          // message labels.
          YRCLabelBindingData lbErrorbd=new YRCLabelBindingData();
          lbErrorbd.setName("lbError");
          lbError.setData("YRCLabelBindingDefinition",lbErrorbd);
          helper.setAdditionalLabelBindingAttributes(lbErrorbd, "lbError");
          // The source is the selected line's taxes in LineDetails. The target is the matching
          // path in the full order output.
          YRCTableBindingData itemLineTaxbd=new YRCTableBindingData();
          itemLineTaxbd.setName("itemLineTax");
          itemLineTaxbd.setSourceBinding("LineDetails:/OrderLine/LineTaxes/LineTax");
          itemLineTaxbd.setTargetBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/LineTaxes/LineTax");

          // Same two-slot pattern for line taxes: tax name, then tax amount. Unlike the charge
          // tables, these columns have no label provider, so the raw bound attribute is shown.
          YRCTblClmBindingData []  itemLineTaxClmBd = new YRCTblClmBindingData[2];
          String [] itemLineTaxEditors = new String[2];
          int itemLineTaxCounter = 0;

          itemLineTaxClmBd[itemLineTaxCounter] =  new YRCTblClmBindingData();
          itemLineTaxClmBd[itemLineTaxCounter].setName("tblclmTaxName");
          itemLineTaxClmBd[itemLineTaxCounter].setAttributeBinding("@TaxName");
          itemLineTaxClmBd[itemLineTaxCounter].setFilterReqd(true);
          itemLineTaxClmBd[itemLineTaxCounter].setColumnBinding("Tax_Name");
          itemLineTaxClmBd[itemLineTaxCounter].setTargetAttributeBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/LineTaxes/LineTax/@TaxName");
          // The first step fills slot 0 with the tax name, and the next fills slot 1 with the
          // amount.
          itemLineTaxCounter++ ;
          itemLineTaxClmBd[itemLineTaxCounter] =  new YRCTblClmBindingData();
          itemLineTaxClmBd[itemLineTaxCounter].setName("tblclmTax");
          itemLineTaxClmBd[itemLineTaxCounter].setAttributeBinding("@Tax");
          // The amount column formats with the order currency, the same as every other money
          // column.
          itemLineTaxClmBd[itemLineTaxCounter].setCurrencyXPath("getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
          itemLineTaxClmBd[itemLineTaxCounter].setFilterReqd(true);
          itemLineTaxClmBd[itemLineTaxCounter].setColumnBinding("Tax");
          itemLineTaxClmBd[itemLineTaxCounter].setTargetAttributeBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/LineTaxes/LineTax/@Tax");
          itemLineTaxCounter++ ;
          itemLineTaxbd.setTblClmBindings(itemLineTaxClmBd);
          itemLineTaxbd.setCellTypes(itemLineTaxEditors);
          itemLineTaxbd.setDefaultSort(true);
          // Copying unbound source attributes keeps the other tax attributes on rows written back
          // to the target.
          itemLineTaxbd.setCopySourceModelAttributes(true);
          itemLineTax.setData("YRCTableBindingDefination", itemLineTaxbd);
          helper.setAdditionalTableBindingAttributes(itemLineTaxbd, "itemLineTax");
          YRCLabelBindingData lineTaxesLblbd=new YRCLabelBindingData();
          lineTaxesLblbd.setName("lineTaxesLbl");
          lineTaxesLbl.setData("YRCLabelBindingDefinition",lineTaxesLblbd);
          helper.setAdditionalLabelBindingAttributes(lineTaxesLblbd, "lineTaxesLbl");
          YRCLabelBindingData lblExtendedPricebd=new YRCLabelBindingData();
          lblExtendedPricebd.setName("lblExtendedPrice");
          lblExtendedPrice.setData("YRCLabelBindingDefinition",lblExtendedPricebd);
          helper.setAdditionalLabelBindingAttributes(lblExtendedPricebd, "lblExtendedPrice");
          // Each line total value field has a source in LineDetails and a target with the same
          // attribute in the order output.
          YRCTextBindingData txtExtendedPricebd=new YRCTextBindingData();
          txtExtendedPricebd.setName("txtExtendedPrice");
          // The source is the currently selected line, LineDetails. The target is the same
          // LineOverallTotals attribute in the full order output.
          txtExtendedPricebd.setTargetBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/LineOverallTotals/@DisplayExtendedPrice");
          txtExtendedPricebd.setCurrencyXPath("getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
          // Only the extended price, discount and line total fields at line level are marked
          // dynamic. Charges and tax at 1515 and 1526 are not.
          txtExtendedPricebd.setDynamic(true);
          txtExtendedPricebd.setSourceBinding("LineDetails:/OrderLine/LineOverallTotals/@DisplayExtendedPrice");
          txtExtendedPrice.setData("YRCTextBindingDefination",txtExtendedPricebd);
          helper.setAdditionalTextBindingAttributes(txtExtendedPricebd, "txtExtendedPrice");
          YRCLabelBindingData lblChargesbd=new YRCLabelBindingData();
          lblChargesbd.setName("lblCharges");
          lblCharges.setData("YRCLabelBindingDefinition",lblChargesbd);
          helper.setAdditionalLabelBindingAttributes(lblChargesbd, "lblCharges");
          // The charges field has no dynamic flag. Its binding is otherwise the same as the
          // extended price binding.
          YRCTextBindingData txtChargesbd=new YRCTextBindingData();
          txtChargesbd.setName("txtCharges");
          txtChargesbd.setTargetBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/LineOverallTotals/@DisplayCharge");
          txtChargesbd.setCurrencyXPath("getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
          txtChargesbd.setSourceBinding("LineDetails:/OrderLine/LineOverallTotals/@DisplayCharge");
          txtCharges.setData("YRCTextBindingDefination",txtChargesbd);
          helper.setAdditionalTextBindingAttributes(txtChargesbd, "txtCharges");
          YRCLabelBindingData lblTaxbd=new YRCLabelBindingData();
          lblTaxbd.setName("lblTax");
          lblTax.setData("YRCLabelBindingDefinition",lblTaxbd);
          helper.setAdditionalLabelBindingAttributes(lblTaxbd, "lblTax");
          // Tax binds @Tax, while the other line totals bind Display attributes.
          YRCTextBindingData txtTaxbd=new YRCTextBindingData();
          txtTaxbd.setName("txtTax");
          txtTaxbd.setTargetBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/LineOverallTotals/@Tax");
          txtTaxbd.setCurrencyXPath("getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
          txtTaxbd.setSourceBinding("LineDetails:/OrderLine/LineOverallTotals/@Tax");
          txtTax.setData("YRCTextBindingDefination",txtTaxbd);
          helper.setAdditionalTextBindingAttributes(txtTaxbd, "txtTax");
          YRCLabelBindingData lblDiscountbd=new YRCLabelBindingData();
          lblDiscountbd.setName("lblDiscount");
          lblDiscount.setData("YRCLabelBindingDefinition",lblDiscountbd);
          helper.setAdditionalLabelBindingAttributes(lblDiscountbd, "lblDiscount");
          // The line discount binding is marked dynamic, as is the header discount binding.
          YRCTextBindingData txtDiscountbd=new YRCTextBindingData();
          txtDiscountbd.setName("txtDiscount");
          txtDiscountbd.setTargetBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/LineOverallTotals/@DisplayDiscount");
          txtDiscountbd.setCurrencyXPath("getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
          txtDiscountbd.setDynamic(true);
          txtDiscountbd.setSourceBinding("LineDetails:/OrderLine/LineOverallTotals/@DisplayDiscount");
          txtDiscount.setData("YRCTextBindingDefination",txtDiscountbd);
          helper.setAdditionalTextBindingAttributes(txtDiscountbd, "txtDiscount");
          YRCLabelBindingData lblLineTotalbd=new YRCLabelBindingData();
          lblLineTotalbd.setName("lblLineTotal");
          lblLineTotal.setData("YRCLabelBindingDefinition",lblLineTotalbd);
          helper.setAdditionalLabelBindingAttributes(lblLineTotalbd, "lblLineTotal");
          // The line total binding is marked dynamic. It reads DisplayLineTotal, the same
          // attribute the summary table's total column shows.
          YRCTextBindingData txtLineTotalbd=new YRCTextBindingData();
          txtLineTotalbd.setName("txtLineTotal");
          txtLineTotalbd.setTargetBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/LineOverallTotals/@DisplayLineTotal");
          txtLineTotalbd.setCurrencyXPath("getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
          txtLineTotalbd.setDynamic(true);
          txtLineTotalbd.setSourceBinding("LineDetails:/OrderLine/LineOverallTotals/@DisplayLineTotal");
          txtLineTotal.setData("YRCTextBindingDefination",txtLineTotalbd);
          helper.setAdditionalTextBindingAttributes(txtLineTotalbd, "txtLineTotal");
          YRCLabelBindingData linePruceDetailsLblbd=new YRCLabelBindingData();
          linePruceDetailsLblbd.setName("linePruceDetailsLbl");
          linePruceDetailsLbl.setData("YRCLabelBindingDefinition",linePruceDetailsLblbd);
          helper.setAdditionalLabelBindingAttributes(linePruceDetailsLblbd, "linePruceDetailsLbl");
          // The summary table has only a source binding and no target, unlike the charge and tax
          // tables.
          YRCTableBindingData lineSummaryDetailsTblbd=new YRCTableBindingData();
          lineSummaryDetailsTblbd.setName("lineSummaryDetailsTbl");
          // Lists only order lines whose ItemGroupCode is not 'DS' and that have no
          // BundleParentLine with an OrderLineKey. Bundle components and DS lines never appear as
          // rows, so selecting a row can only pick a top-level, non-DS line.
          lineSummaryDetailsTblbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine[@ItemGroupCode != 'DS' and not(BundleParentLine/@OrderLineKey)]");

          // The column binding array has 7 slots, one per TableColumn created in
          // createLineSummaryDetailsTbl, in the same order. Adding or removing a column means
          // changing this size, the counter steps below and the widget creation together. A
          // missing slot leaves a null binding.
          YRCTblClmBindingData []  lineSummaryDetailsTblClmBd = new YRCTblClmBindingData[7];
          // The cell editor types stay all null; none of the seven columns is given an editor
          // here.
          String [] lineSummaryDetailsTblEditors = new String[7];
          // The counter is stepped seven times below and reaches 7, the array length.
          int lineSummaryDetailsTblCounter = 0;

          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter] =  new YRCTblClmBindingData();
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setName("itemImageTblClmn");
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setAttributeBinding("ItemDetails/@ItemID");
          // Only the image is shown for this column. The ItemID is used by the server image
          // provider, not as cell text.
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setIgnoreText(true);
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setFilterReqd(true);
          // Called with each row element. The helper returns a theme string for this column, and
          // the framework uses it to pick the image.
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setDefaultServerImageProvider( new IYRCDefaultServerImageProvider(){
          	public String getImageTheme(Object element){
            	return helper.getImageTheme(element,"itemImageTblClmn");
            	}
           });

          // The image theme comes from the helper per row, and the image size from the IMAGE_SMALL
          // configuration. The 36-pixel column width is sized for it.
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setServerImageConfiguration("IMAGE_SMALL");
          lineSummaryDetailsTblCounter++ ;
          // The gift column suppresses its text, as the image column does, but no image provider
          // is set for it in this method.
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter] =  new YRCTblClmBindingData();
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setName("giftIconTblClmn");
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setAttributeBinding("@GiftFlag");
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setIgnoreText(true);
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setFilterReqd(true);
          lineSummaryDetailsTblCounter++ ;
          // The open box column does not set ignoreText, so the text flag stays as the binding
          // object leaves it.
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter] =  new YRCTblClmBindingData();
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setName("openBoxTblClmn");
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setAttributeBinding("Item/@OpenBox");
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setFilterReqd(true);
          lineSummaryDetailsTblCounter++ ;
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter] =  new YRCTblClmBindingData();
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setName("itemDescriptionTblClmn");
          // Two attribute paths separated by ';' feed one column. The shown text comes from
          // helper.getColumnText for this column.
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
          // Sort is enabled on description, quantity, unit price and total. The image, gift and
          // open box columns do not set it.
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setSortReqd(true);
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setFilterReqd(true);
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setColumnBinding("Item");
          // The shown description comes from the helper, which receives the whole row element and
          // can combine the two bound paths.
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setLabelProvider( new IYRCTableColumnTextProvider(){
          public String getColumnText(Element element){
          return helper.getColumnText(element,"itemDescriptionTblClmn");
          }
                 });
          lineSummaryDetailsTblCounter++ ;
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter] =  new YRCTblClmBindingData();
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setName("quantityTblClmn");
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setAttributeBinding("OrderedQty");
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setSortReqd(true);
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setFilterReqd(true);
          // The data type is a string key passed to the binding. Nothing in this class interprets
          // it.
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setDataType("Text-250");
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setColumnBinding("Quantity");
          // Quantity text also comes from the helper, called with this column's name.
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setLabelProvider( new IYRCTableColumnTextProvider(){
          public String getColumnText(Element element){
          return helper.getColumnText(element,"quantityTblClmn");
          }
                  });
          lineSummaryDetailsTblCounter++ ;
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter] =  new YRCTblClmBindingData();
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setName("unitPriceTblClmn");
          // Unit price has no label provider. It shows the bound DisplayUnitPrice attribute,
          // formatted with the order currency.
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setAttributeBinding("LinePriceInfo/@DisplayUnitPrice");
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setCurrencyXPath("getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setSortReqd(true);
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setFilterReqd(true);
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setColumnBinding("Unit_Price");
          lineSummaryDetailsTblCounter++ ;
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter] =  new YRCTblClmBindingData();
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setName("totalPricetblClmn");
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setAttributeBinding("LineOverallTotals/@DisplayLineTotal");
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setCurrencyXPath("getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
          // The total column is the only one that sets DbLocaliseReqd and LinkReqd.
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setDbLocaliseReqd(true);
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setLinkReqd(true);
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setSortReqd(true);
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setFilterReqd(true);
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setDataType("UnitPrice");
          lineSummaryDetailsTblClmBd[lineSummaryDetailsTblCounter].setColumnBinding("Total");
          lineSummaryDetailsTblCounter++ ;
          // The binding array is handed over only once all seven slots are filled.
          lineSummaryDetailsTblbd.setTblClmBindings(lineSummaryDetailsTblClmBd);
          lineSummaryDetailsTblbd.setCellTypes(lineSummaryDetailsTblEditors);
          // Sort and filter are switched on at table level, on top of the per-column flags.
          lineSummaryDetailsTblbd.setSortRequired(true);
          lineSummaryDetailsTblbd.setFilterReqd(true);
          // Sorting and filtering are enabled, but no default sort is applied, so rows keep the
          // order of the source order lines until a user sorts.
          lineSummaryDetailsTblbd.setDefaultSort(false);
          lineSummaryDetailsTblbd.setCopySourceModelAttributes(true);
          // The summary table's binding data is stored under the same key as the other tables'
          // binding data.
          lineSummaryDetailsTbl.setData("YRCTableBindingDefination", lineSummaryDetailsTblbd);
          helper.setAdditionalTableBindingAttributes(lineSummaryDetailsTblbd, "lineSummaryDetailsTbl");
          YRCLabelBindingData Header_Price_Detailsbd=new YRCLabelBindingData();
          Header_Price_Detailsbd.setName("Header_Price_Details");
          Header_Price_Details.setData("YRCLabelBindingDefinition",Header_Price_Detailsbd);
          helper.setAdditionalLabelBindingAttributes(Header_Price_Detailsbd, "Header_Price_Details");
          YRCLabelBindingData headerTaxesLblbd=new YRCLabelBindingData();
          headerTaxesLblbd.setName("headerTaxesLbl");
          headerTaxesLbl.setData("YRCLabelBindingDefinition",headerTaxesLblbd);
          helper.setAdditionalLabelBindingAttributes(headerTaxesLblbd, "headerTaxesLbl");
          // lbl is the field for the header no-taxes message. Its binding name is the same bare
          // string.
          YRCLabelBindingData lblbd=new YRCLabelBindingData();
          lblbd.setName("lbl");
          lbl.setData("YRCLabelBindingDefinition",lblbd);
          helper.setAdditionalLabelBindingAttributes(lblbd, "lbl");
          // Header taxes are order-level, so this table does not change when the selected line
          // changes.
          YRCTableBindingData itemHeaderTaxbd=new YRCTableBindingData();
          itemHeaderTaxbd.setName("itemHeaderTax");
          // Header taxes use the same path as both source and target, so edits land back where
          // they were read from.
          itemHeaderTaxbd.setSourceBinding("getCompleteOrderDetails_output:/Order/HeaderTaxes/HeaderTax");
          itemHeaderTaxbd.setTargetBinding("getCompleteOrderDetails_output:/Order/HeaderTaxes/HeaderTax");

          // Two slots, matching tblclmTaxName1 and tblclmTax1 in creation order.
          YRCTblClmBindingData []  itemHeaderTaxClmBd = new YRCTblClmBindingData[2];
          String [] itemHeaderTaxEditors = new String[2];
          int itemHeaderTaxCounter = 0;

          itemHeaderTaxClmBd[itemHeaderTaxCounter] =  new YRCTblClmBindingData();
          itemHeaderTaxClmBd[itemHeaderTaxCounter].setName("tblclmTaxName1");
          itemHeaderTaxClmBd[itemHeaderTaxCounter].setAttributeBinding("@TaxName");
          itemHeaderTaxClmBd[itemHeaderTaxCounter].setFilterReqd(true);
          itemHeaderTaxClmBd[itemHeaderTaxCounter].setColumnBinding("Tax_Name");
          itemHeaderTaxClmBd[itemHeaderTaxCounter].setTargetAttributeBinding("getCompleteOrderDetails_output:/Order/HeaderTaxes/HeaderTax/@TaxName");
          // The counter steps once per column, ending at 2 after the amount column.
          itemHeaderTaxCounter++ ;
          itemHeaderTaxClmBd[itemHeaderTaxCounter] =  new YRCTblClmBindingData();
          itemHeaderTaxClmBd[itemHeaderTaxCounter].setName("tblclmTax1");
          itemHeaderTaxClmBd[itemHeaderTaxCounter].setAttributeBinding("@Tax");
          itemHeaderTaxClmBd[itemHeaderTaxCounter].setCurrencyXPath("getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
          itemHeaderTaxClmBd[itemHeaderTaxCounter].setFilterReqd(true);
          itemHeaderTaxClmBd[itemHeaderTaxCounter].setColumnBinding("Tax");
          itemHeaderTaxClmBd[itemHeaderTaxCounter].setTargetAttributeBinding("getCompleteOrderDetails_output:/Order/HeaderTaxes/HeaderTax/@Tax");
          itemHeaderTaxCounter++ ;
          itemHeaderTaxbd.setTblClmBindings(itemHeaderTaxClmBd);
          itemHeaderTaxbd.setCellTypes(itemHeaderTaxEditors);
          itemHeaderTaxbd.setDefaultSort(true);
          // Copying source attributes keeps the unbound header tax attributes when rows are
          // written back.
          itemHeaderTaxbd.setCopySourceModelAttributes(true);
          itemHeaderTax.setData("YRCTableBindingDefination", itemHeaderTaxbd);
          helper.setAdditionalTableBindingAttributes(itemHeaderTaxbd, "itemHeaderTax");
          YRCLabelBindingData lblHdrChargesbd=new YRCLabelBindingData();
          lblHdrChargesbd.setName("lblHdrCharges");
          lblHdrCharges.setData("YRCLabelBindingDefinition",lblHdrChargesbd);
          helper.setAdditionalLabelBindingAttributes(lblHdrChargesbd, "lblHdrCharges");
          // Each header total text field reads and writes the same OverallTotals attribute.
          YRCTextBindingData txtHdrChargesbd=new YRCTextBindingData();
          txtHdrChargesbd.setName("txtHdrCharges");
          // Header totals read from and write to the same OverallTotals attribute of the order
          // output.
          txtHdrChargesbd.setTargetBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@HdrCharges");
          txtHdrChargesbd.setCurrencyXPath("getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
          txtHdrChargesbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@HdrCharges");
          txtHdrCharges.setData("YRCTextBindingDefination",txtHdrChargesbd);
          helper.setAdditionalTextBindingAttributes(txtHdrChargesbd, "txtHdrCharges");
          YRCLabelBindingData lblHdrTaxbd=new YRCLabelBindingData();
          lblHdrTaxbd.setName("lblHdrTax");
          lblHdrTax.setData("YRCLabelBindingDefinition",lblHdrTaxbd);
          helper.setAdditionalLabelBindingAttributes(lblHdrTaxbd, "lblHdrTax");
          YRCTextBindingData txtHdrTaxbd=new YRCTextBindingData();
          txtHdrTaxbd.setName("txtHdrTax");
          txtHdrTaxbd.setTargetBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@HdrTax");
          // The currency path here has a slash after the colon, while most other currency paths do
          // not.
          txtHdrTaxbd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
          txtHdrTaxbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@HdrTax");
          txtHdrTax.setData("YRCTextBindingDefination",txtHdrTaxbd);
          helper.setAdditionalTextBindingAttributes(txtHdrTaxbd, "txtHdrTax");
          YRCLabelBindingData lblHdrDiscountbd=new YRCLabelBindingData();
          lblHdrDiscountbd.setName("lblHdrDiscount");
          lblHdrDiscount.setData("YRCLabelBindingDefinition",lblHdrDiscountbd);
          helper.setAdditionalLabelBindingAttributes(lblHdrDiscountbd, "lblHdrDiscount");
          YRCTextBindingData txtHdrDiscountbd=new YRCTextBindingData();
          txtHdrDiscountbd.setName("txtHdrDiscount");
          txtHdrDiscountbd.setTargetBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@HdrDiscount");
          txtHdrDiscountbd.setCurrencyXPath("getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
          // The header discount binding is the only dynamic one among the four header totals.
          txtHdrDiscountbd.setDynamic(true);
          txtHdrDiscountbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@HdrDiscount");
          txtHdrDiscount.setData("YRCTextBindingDefination",txtHdrDiscountbd);
          helper.setAdditionalTextBindingAttributes(txtHdrDiscountbd, "txtHdrDiscount");
          YRCLabelBindingData lblHdrTotalbd=new YRCLabelBindingData();
          lblHdrTotalbd.setName("lblHdrTotal");
          lblHdrTotal.setData("YRCLabelBindingDefinition",lblHdrTotalbd);
          helper.setAdditionalLabelBindingAttributes(lblHdrTotalbd, "lblHdrTotal");
          YRCTextBindingData txtHdrTotalbd=new YRCTextBindingData();
          txtHdrTotalbd.setName("txtHdrTotal");
          // The header total binds HdrTotal, a different attribute from the order GrandTotal
          // below.
          txtHdrTotalbd.setTargetBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@HdrTotal");
          txtHdrTotalbd.setCurrencyXPath("getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
          txtHdrTotalbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@HdrTotal");
          txtHdrTotal.setData("YRCTextBindingDefination",txtHdrTotalbd);
          helper.setAdditionalTextBindingAttributes(txtHdrTotalbd, "txtHdrTotal");
          YRCLabelBindingData lblHdrChargesLblbd=new YRCLabelBindingData();
          lblHdrChargesLblbd.setName("lblHdrChargesLbl");
          lblHdrChargesLbl.setData("YRCLabelBindingDefinition",lblHdrChargesLblbd);
          helper.setAdditionalLabelBindingAttributes(lblHdrChargesLblbd, "lblHdrChargesLbl");
          // The header Add/Modify link opens the header popup action. It also starts hidden and
          // excluded.
          YRCLinkBindingData headerModifyChargesLnkbd=new YRCLinkBindingData();
          headerModifyChargesLnkbd.setName("headerModifyChargesLnk");
          headerModifyChargesLnkbd.setActionHandlerEnabled(true);
          headerModifyChargesLnkbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesHeaderPopupAction");
          headerModifyChargesLnk.setData("YRCLinkBindingDefination", headerModifyChargesLnkbd);
          helper.setAdditionalLinkBindingAttributes(headerModifyChargesLnkbd, "headerModifyChargesLnk");
          // The header no-charges message gets a binding that carries only its name.
          YRCLabelBindingData lblErrorHeaderChargesbd=new YRCLabelBindingData();
          lblErrorHeaderChargesbd.setName("lblErrorHeaderCharges");
          lblErrorHeaderCharges.setData("YRCLabelBindingDefinition",lblErrorHeaderChargesbd);
          helper.setAdditionalLabelBindingAttributes(lblErrorHeaderChargesbd, "lblErrorHeaderCharges");
          YRCTableBindingData itemHeaderChargebd=new YRCTableBindingData();
          itemHeaderChargebd.setName("itemHeaderCharge");
          // Header charges use the same source and target path. The charge amount column shares
          // the "discount" key with the line charge table.
          itemHeaderChargebd.setSourceBinding("getCompleteOrderDetails_output:/Order/HeaderCharges/HeaderCharge");
          itemHeaderChargebd.setTargetBinding("getCompleteOrderDetails_output:/Order/HeaderCharges/HeaderCharge");

          // Two slots, matching tblclmChargeName1 and tblclmChargeAmount1 in creation order.
          YRCTblClmBindingData []  itemHeaderChargeClmBd = new YRCTblClmBindingData[2];
          String [] itemHeaderChargeEditors = new String[2];
          int itemHeaderChargeCounter = 0;

          // The first slot is the charge name, shown through the helper's column text.
          itemHeaderChargeClmBd[itemHeaderChargeCounter] =  new YRCTblClmBindingData();
          itemHeaderChargeClmBd[itemHeaderChargeCounter].setName("tblclmChargeName1");
          itemHeaderChargeClmBd[itemHeaderChargeCounter].setAttributeBinding("@ChargeName");
          itemHeaderChargeClmBd[itemHeaderChargeCounter].setFilterReqd(true);
          itemHeaderChargeClmBd[itemHeaderChargeCounter].setColumnBinding("Charge_Name");
          itemHeaderChargeClmBd[itemHeaderChargeCounter].setTargetAttributeBinding("getCompleteOrderDetails_output:/Order/HeaderCharges/HeaderCharge/@ChargeName");
          itemHeaderChargeClmBd[itemHeaderChargeCounter].setLabelProvider( new IYRCTableColumnTextProvider(){
            public String getColumnText(Element element){
              return helper.getColumnText(element,"tblclmChargeName1");
            }
          });
          itemHeaderChargeCounter++ ;
          itemHeaderChargeClmBd[itemHeaderChargeCounter] =  new YRCTblClmBindingData();
          itemHeaderChargeClmBd[itemHeaderChargeCounter].setName("tblclmChargeAmount1");
          itemHeaderChargeClmBd[itemHeaderChargeCounter].setAttributeBinding("@ChargeAmount");
          // The "discount" key is on the amount column only. The name column sets no key.
          itemHeaderChargeClmBd[itemHeaderChargeCounter].setKey("discount");
          itemHeaderChargeClmBd[itemHeaderChargeCounter].setCurrencyXPath("getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
          itemHeaderChargeClmBd[itemHeaderChargeCounter].setFilterReqd(true);
          itemHeaderChargeClmBd[itemHeaderChargeCounter].setColumnBinding("Charge_Amount");
          itemHeaderChargeClmBd[itemHeaderChargeCounter].setTargetAttributeBinding("getCompleteOrderDetails_output:/Order/HeaderCharges/HeaderCharge/@ChargeAmount");
          itemHeaderChargeClmBd[itemHeaderChargeCounter].setLabelProvider( new IYRCTableColumnTextProvider(){
            public String getColumnText(Element element){
              return helper.getColumnText(element,"tblclmChargeAmount1");
            }
          });
          itemHeaderChargeCounter++ ;
          itemHeaderChargebd.setTblClmBindings(itemHeaderChargeClmBd);
          itemHeaderChargebd.setCellTypes(itemHeaderChargeEditors);
          itemHeaderChargebd.setDefaultSort(true);
          // Source attributes are copied for header charges as well, so unbound attributes survive
          // the write-back.
          itemHeaderChargebd.setCopySourceModelAttributes(true);
          itemHeaderCharge.setData("YRCTableBindingDefination", itemHeaderChargebd);
          helper.setAdditionalTableBindingAttributes(itemHeaderChargebd, "itemHeaderCharge");
          // Caption for the overall totals block. Its binding, like the other label bindings,
          // carries only a name.
          YRCLabelBindingData overallOrderTotalLblbd=new YRCLabelBindingData();
          overallOrderTotalLblbd.setName("overallOrderTotalLbl");
          overallOrderTotalLbl.setData("YRCLabelBindingDefinition",overallOrderTotalLblbd);
          helper.setAdditionalLabelBindingAttributes(overallOrderTotalLblbd, "overallOrderTotalLbl");
          YRCLabelBindingData lblLineSubTotalbd=new YRCLabelBindingData();
          lblLineSubTotalbd.setName("lblLineSubTotal");
          lblLineSubTotal.setData("YRCLabelBindingDefinition",lblLineSubTotalbd);
          helper.setAdditionalLabelBindingAttributes(lblLineSubTotalbd, "lblLineSubTotal");
          YRCTextBindingData txtLineSubTotalbd=new YRCTextBindingData();
          txtLineSubTotalbd.setName("txtLineSubTotal");
          // The order-level totals bind straight to OverallTotals; none of them depend on the
          // selected line.
          txtLineSubTotalbd.setTargetBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@LineSubTotal");
          txtLineSubTotalbd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
          txtLineSubTotalbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@LineSubTotal");
          txtLineSubTotal.setData("YRCTextBindingDefination",txtLineSubTotalbd);
          helper.setAdditionalTextBindingAttributes(txtLineSubTotalbd, "txtLineSubTotal");
          YRCLabelBindingData lblGrandChargesbd=new YRCLabelBindingData();
          lblGrandChargesbd.setName("lblGrandCharges");
          lblGrandCharges.setData("YRCLabelBindingDefinition",lblGrandChargesbd);
          helper.setAdditionalLabelBindingAttributes(lblGrandChargesbd, "lblGrandCharges");
          // Order-wide charges read and write OverallTotals/@GrandCharges.
          YRCTextBindingData txtGrandChargesbd=new YRCTextBindingData();
          txtGrandChargesbd.setName("txtGrandCharges");
          txtGrandChargesbd.setTargetBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@GrandCharges");
          txtGrandChargesbd.setCurrencyXPath("getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
          txtGrandChargesbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@GrandCharges");
          txtGrandCharges.setData("YRCTextBindingDefination",txtGrandChargesbd);
          helper.setAdditionalTextBindingAttributes(txtGrandChargesbd, "txtGrandCharges");
          YRCLabelBindingData lblGrandTaxbd=new YRCLabelBindingData();
          lblGrandTaxbd.setName("lblGrandTax");
          lblGrandTax.setData("YRCLabelBindingDefinition",lblGrandTaxbd);
          helper.setAdditionalLabelBindingAttributes(lblGrandTaxbd, "lblGrandTax");
          // Order-wide tax reads and writes OverallTotals/@GrandTax. This binding has no dynamic
          // flag.
          YRCTextBindingData txtGrandTaxbd=new YRCTextBindingData();
          txtGrandTaxbd.setName("txtGrandTax");
          txtGrandTaxbd.setTargetBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@GrandTax");
          txtGrandTaxbd.setCurrencyXPath("getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
          txtGrandTaxbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@GrandTax");
          txtGrandTax.setData("YRCTextBindingDefination",txtGrandTaxbd);
          helper.setAdditionalTextBindingAttributes(txtGrandTaxbd, "txtGrandTax");
          YRCLabelBindingData lblGrandDiscountbd=new YRCLabelBindingData();
          lblGrandDiscountbd.setName("lblGrandDiscount");
          lblGrandDiscount.setData("YRCLabelBindingDefinition",lblGrandDiscountbd);
          helper.setAdditionalLabelBindingAttributes(lblGrandDiscountbd, "lblGrandDiscount");
          YRCTextBindingData txtGrandDiscountbd=new YRCTextBindingData();
          txtGrandDiscountbd.setName("txtGrandDiscount");
          txtGrandDiscountbd.setTargetBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@GrandDiscount");
          txtGrandDiscountbd.setCurrencyXPath("getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
          // Grand discount is marked dynamic, as the header and line discounts are.
          txtGrandDiscountbd.setDynamic(true);
          txtGrandDiscountbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@GrandDiscount");
          txtGrandDiscount.setData("YRCTextBindingDefination",txtGrandDiscountbd);
          helper.setAdditionalTextBindingAttributes(txtGrandDiscountbd, "txtGrandDiscount");
          YRCLabelBindingData lblGrandTotalbd=new YRCLabelBindingData();
          lblGrandTotalbd.setName("lblGrandTotal");
          lblGrandTotal.setData("YRCLabelBindingDefinition",lblGrandTotalbd);
          helper.setAdditionalLabelBindingAttributes(lblGrandTotalbd, "lblGrandTotal");
          // The last binding set. The grand total reads and writes OverallTotals/@GrandTotal.
          YRCTextBindingData txtGrandTotalbd=new YRCTextBindingData();
          txtGrandTotalbd.setName("txtGrandTotal");
          txtGrandTotalbd.setTargetBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@GrandTotal");
          txtGrandTotalbd.setCurrencyXPath("getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
          txtGrandTotalbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@GrandTotal");
          txtGrandTotal.setData("YRCTextBindingDefination",txtGrandTotalbd);
          helper.setAdditionalTextBindingAttributes(txtGrandTotalbd, "txtGrandTotal");

  }
  

  /**
   * Enables or disables the control that the behavior knows under ctrlName. An unknown name does
   * nothing. This uses myBehavior, so it must not be called before the constructor has finished.
   */
  void enableField(String ctrlName, boolean enable){
    // The behavior resolves the name. Any name the page does not own depends entirely on what
    // getControl returns.
    Control ctrl = myBehavior.getControl(ctrlName);
    if ( null != ctrl )
      ctrl.setEnabled(enable);
  }

  /**
   * Hides or shows a control and, unlike showField, also removes it from layout. Excluding always
   * proceeds. Re-including is skipped while the behavior reports the control as hidden by an
   * extension, so a control hidden by an extension cannot be brought back from here. Unknown names
   * are ignored.
   */
  void excludeField(String ctrlName, boolean exclude){
    // The lookup comes first, so an unknown name ends the call, whether the request is to exclude
    // or to include.
    Control ctrl = myBehavior.getControl(ctrlName);
    // The "!exclude &&" part is implied by the left-hand "exclude ||". The real rule is: exclude
    // always, include only when the control is not hidden by an extension.
    if ( ctrl != null && (exclude || ( !exclude && ! myBehavior.isExtendedControlHidden(ctrlName)))){

     Object obj = ctrl.getLayoutData();

     // A control with no layout data gets an empty GridData. The exclude flag then has somewhere
     // to live, and later calls see a GridData rather than null.
     if(obj == null) {
       // A new GridData fits here because every parent built in this class uses GridLayout.
       obj = new GridData();
       ctrl.setLayoutData(obj);
     }

     // Visibility and the exclude flag are set together. A control that is only invisible still
     // keeps its cell in the grid. A control that is only excluded is not laid out but may still
     // paint. The change shows after the parent is laid out again.
     ctrl.setVisible(!exclude);

     // Only GridData and RowData carry an exclude flag. With any other layout data, only
     // visibility changes, and the control keeps its space.
     if (obj instanceof GridData) {
       ((GridData)obj).exclude = exclude;
     }
     else if (obj instanceof RowData) {
       ((RowData)obj).exclude = exclude;
     }

    }
  }

  /**
   * Changes visibility only. The control keeps its layout cell, so hiding it leaves a gap, unlike
   * excludeField. Hiding always proceeds. Showing is skipped while the behavior reports the
   * control as hidden by an extension.
   */
  void showField(String ctrlName, boolean toShow){
    // The extension check runs before the lookup, so a request to show a control hidden by an
    // extension never reaches getControl.
    if (!toShow || (toShow && ! myBehavior.isExtendedControlHidden(ctrlName))){
      // The lookup happens only when hiding, or when showing is allowed.
      Control ctrl = myBehavior.getControl(ctrlName);
      if ( null != ctrl )
        ctrl.setVisible(toShow);
    }
  }

  /**
   * Calls a public setEditable(boolean) by reflection, so one entry point serves every control
   * type that has one, such as Text. It returns true only when the call went through. Any control
   * without that method, an unknown name, or an exception thrown inside the setter gives false,
   * and no exception escapes.
   */
  boolean setEditable(String ctrlName, boolean enable) {
    // The name goes through the behavior, so controls created outside this class can also be
    // reached if the behavior knows them.
    Control ctrl = myBehavior.getControl(ctrlName);
    if ( null != ctrl ){
      try {
        // Boolean.TYPE matches only a primitive boolean parameter. A setEditable(Boolean) overload
        // would not be found and would give false.
        Method method = ctrl.getClass().getMethod("setEditable", new Class[] {Boolean.TYPE});
        // getMethod reports a missing method by throwing NoSuchMethodException, which the catch
        // below turns into false.
        if(null == method)
          return false;
        // The boolean is boxed because Method.invoke takes its arguments as an Object array.
        method.invoke(ctrl, new Object[] {new Boolean(enable)} );
        return true;
      } catch (SecurityException e) {
        return false;
      } catch (IllegalArgumentException e) {
        return false;
      } catch (NoSuchMethodException e) {
        return false;
      } catch (IllegalAccessException e) {
        return false;
      } catch (InvocationTargetException e) {
        // InvocationTargetException wraps any exception thrown inside setEditable itself, so a
        // failure in the setter also gives false.
        return false;
      }
    }
    return false;
  }

  /**
   * Calls a public setText(String) by reflection, so Labels, Texts, Buttons and Links can all be
   * set by name. It returns false for an unknown name, a control without that method, or an
   * exception inside the setter. The text must not be null: new String(text) is evaluated before
   * the reflective call, outside the caught exception types.
   */
  boolean setText(String ctrlName, String text) {
    // Same lookup as in setEditable, and a missing control gives false.
    Control ctrl = myBehavior.getControl(ctrlName);
    if ( null != ctrl ){
      try {
        // Label, Text, Button and Link all have a public setText(String), so this finds a method
        // on every text-bearing widget on this page.
        Method method = ctrl.getClass().getMethod("setText", new Class[] {String.class});
        if(null == method)
          return false;
        method.invoke(ctrl, new Object[] {new String(text)} );
        return true;
      } catch (SecurityException e) {
        return false;
      } catch (IllegalArgumentException e) {
        return false;
      } catch (NoSuchMethodException e) {
        return false;
      } catch (IllegalAccessException e) {
        return false;
      } catch (InvocationTargetException e) {
        // An exception inside the control's own setText arrives wrapped in
        // InvocationTargetException and gives false.
        return false;
      }
    }
    return false;
  }

  public String getFormId(){
    return FORM_ID;
  }

  /**
   * No help id is provided for this page.
   */
  public String getHelpId(){
    return null;
  }

  /**
   * There is no panel holder; callers get null.
   */
  public IYRCPanelHolder getPanelHolder(){
    return null;
  }

  /**
   * The page itself is the root panel. No wrapper composite is involved.
   */
  public Composite getRootPanel(){
    return this;
  }

  /**
   * Focus placement is left entirely to the helper. Its result is returned as this composite's
   * answer.
   */
  public boolean setFocus(){
    return helper.setFocus();
  }
  
  /**
   * Null if read before the constructor has finished.
   */
  public YCDAddModifyChargesPageBehavior getBehavior() {
    return myBehavior;
  }

  /**
   * Returns the helper created first in the constructor. It is never null once the constructor has
   * returned.
   */
  public YCDAddModifyChargesPageHelper getHelper() {
    return helper;
  }
  
  /**
   * Null until setWizBehavior is called. Nothing in the constructor sets it.
   */
  public YRCWizardBehavior getWizardBehavior(){
    return wizBehavior;
  }
  
  /**
   * Stores the reference without checks, and a later call replaces the earlier value.
   */
  public void setWizBehavior(YRCWizardBehavior wizBehavior){
    this.wizBehavior=wizBehavior;
  }

/**
 * A refresh request is passed straight to the helper.
 */
public void refresh() {
	  helper.refresh();
	  
}

}
