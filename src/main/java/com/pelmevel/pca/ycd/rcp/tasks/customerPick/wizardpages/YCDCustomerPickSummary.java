/*
 * Builds an SWT wizard page that summarizes a customer pick for one shipment. The top row holds an
 * order-summary block and an embedded bill-to address screen, followed by three bordered tables
 * for picked, not-picked and cancelled shipment lines, each with a total, and a row of Previous,
 * Confirm and Close buttons. The constructor runs in a fixed order: it creates the helper, builds
 * the widget tree, attaches binding-definition objects to widgets with setData, then creates the
 * behavior and passes it to the helper. Table rows and totals are bound to a
 * shipmentDetails_summary model, while currency, name, date and status come from
 * getShipmentDetails_output. The helper supplies column text, image themes, header painting and
 * extra binding attributes. The package-private field methods at the end find controls by name
 * through the behavior to enable, exclude, show, edit or relabel them.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * As an SWT Composite this class is itself the root panel handed out by getRootPanel, and through
 * IYRCComposite it also reports its form id, help id and panel holder. The widget fields have
 * package access, so any class in this package can reach a widget directly instead of looking it
 * up by name through the behavior.
 */
public class YCDCustomerPickSummary extends Composite implements IYRCComposite {
/**
 * Null from the start of the constructor until its second-to-last step, so no code run from
 * initialize or setBindingForComponents can use it. The field methods near the end read it without
 * a null check.
 */
private YCDCustomerPickSummaryBehavior myBehavior;
	
	/**
	 * The form id is passed to both the helper and the behavior and returned by getFormId, so it
	 * identifies this screen to both.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSummary";
	
	/**
	 * Written only by setWizBehavior and read only by getWizardBehavior; no other code in this
	 * class touches it.
	 */
	private YRCWizardBehavior	wizBehavior;
	
	/**
	 * Created before any widget exists, because the paint listeners, label providers and image
	 * providers registered below all call it when they fire. The anonymous classes read this field
	 * at call time through the enclosing instance.
	 */
	private YCDCustomerPickSummaryHelper helper = null;
  /**
   * The three read-only totals. Each Text is bound in setBindingForComponents to one Shipment
   * total attribute in the summary model, and its currency is read from the shipment-details
   * output.
   */
  Text txtItemsPickedTtlAmt;
Text txtItemsNotPickedTtlAmt;
Text txtItemsCancelledTtlAmt;
/**
 * The three action buttons. No SWT selection listener is added to any of them here; their action
 * ids are attached through button binding data in setBindingForComponents.
 */
Button bttnPrevious;
Button bttnConfirm;
Button bttnClose;
/**
 * Picked-table columns in creation order. The column binding array in setBindingForComponents is
 * filled in the same sequence, and each binding's setName string repeats the matching field name.
 */
TableColumn tblcolItemsPickedItemID;
TableColumn tblcolItemsPickedItemDesc;
TableColumn tblcolItemsPickedQuantity;
TableColumn tblcolItemsPickedPickedQuantity;
TableColumn tblcolItemsPickedOrderUnitPrice;
TableColumn tblcolItemsPickedTtlPrice;
/**
 * The not-picked columns repeat the picked set, with ShortageQty in the fourth slot, and add
 * tblColShrtgRsn as a seventh.
 */
TableColumn tblcolItemsNotPickedItemID;
TableColumn tblcolItemsNotPickedItemDesc;
TableColumn tblcolItemsNotPickedQuantity;
TableColumn tblcolItemsNotPickedShortageQty;
TableColumn tblcolItemsNotPickedOrderUnitPrice;
TableColumn tblcolItemsNotPickedTtlPrice;
TableColumn tblColShrtgRsn;
/**
 * The cancelled columns mirror the not-picked ones, with CancelledQty in the fourth slot and
 * tblColCnclRsn as the reason column.
 */
TableColumn tblcolItemsCancelledItemID;
TableColumn tblcolItemsCancelledItemDesc;
TableColumn tblcolItemsCancelledQuantity;
TableColumn tblcolItemsCancelledCancelledQty;
TableColumn tblcolItemsCancelledOrderUnitPrice;
TableColumn tblcolItemsCancelledTtlPrice;
TableColumn tblColCnclRsn;
Label lblTitleOrderSummary;
Label lblPickedBy;
/**
 * txtPickedBy, txtStoreNotifiedOn and txtStatus are Label widgets even though their names start
 * with txt. They receive label binding data, and setEditable returns false for them because Label
 * has no setEditable method.
 */
Label txtPickedBy;
Label lblOrderNo;
Label lblStoreNotifiedOn;
Label txtStoreNotifiedOn;
Label lblStatus;
Label txtStatus;
Label lblTitleBillToAddress;
Label lblTitleItemsPicked;
Label lblItemsPickedTtlAmt;
Label lblTitleItemsNotPicked;
Label lblItemsNotPickedTtlAmt;
Label lblTitleItemsCancelled;
Label lblItemsCancelledTtlAmt;
/**
 * These tables are filled through the XPath source on their binding data. No TableItem is created
 * anywhere in this class.
 */
Table tblItemsPicked;
Table tblItemsNotPicked;
Table tblItemsCancelled;
/**
 * pnlRoot is the only child of this composite. It holds cmpstDetails, the three bordered item
 * sections and cmpstButtons. Each section splits into a pnlTitle header and a pnlBody, and each
 * item body ends in an Amt composite that carries its total.
 */
Composite pnlRoot;
Composite cmpstDetails;
Composite cmpstOrderSummary;
Composite pnlTitleOrderSummary;
Composite pnlBodyOrderSummary;
Composite cmpstOrderNumberLinks;
Composite cmpstBillToAddress;
Composite pnlTitleBillToAddress;
Composite pnlBodyBillToAddress;
Composite screenBillToAddress;
Composite cmpstItemsPicked;
Composite pnlTitleItemsPicked;
Composite pnlBodyItemsPicked;
Composite cmpstItemsPickedAmt;
Composite cmpstItemsNotPicked;
Composite pnlTitleItemsNotPicked;
Composite pnlBodyItemsNotPicked;
Composite cmpstItemsNotPickedAmt;
Composite cmpstItemsCancelled;
Composite pnlTitleItemsCancelled;
Composite pnlBodyItemsCancelled;
Composite cmpstItemsCancelledAmt;
Composite cmpstButtons;
	
	
	/**
	 * Delegates with a null input, so the helper and behavior receive null instead of a model
	 * object.
	 */
	public YCDCustomerPickSummary(Composite parent, int style) {
		this(parent, style , null);
	}

	/**
	 * Constructor of YCDCustomerPickSummary.
	 */
	public YCDCustomerPickSummary(Composite parent, int style , Object input) {

		// The order of these steps matters. The helper must exist before initialize(), because the
		// paint listeners and embedExistingScreen call it. Bindings are registered only after
		// every widget they reference exists. The behavior is built last, from the fully bound
		// screen.
		super(parent, style);
		helper = new YCDCustomerPickSummaryHelper(this, FORM_ID, input);
		initialize();
		// The helper is told the widget tree is complete before any binding data exists. At this
		// point every widget has a name and layout data but no binding definition.
		helper.screenInitialized();
		setBindingForComponents();
		// By now every bound widget carries its binding object, and each of those objects has
		// already gone through one of the helper's setAdditional...BindingAttributes calls.
		helper.bindingRegistered();
		// The behavior receives the same form id, input and helper as the screen, so it is built
		// over a fully named and bound widget tree.
		myBehavior = new YCDCustomerPickSummaryBehavior(this,FORM_ID,input,helper);
		// The helper holds the behavior only from this point on. Any helper code reached from the
		// earlier constructor steps runs before this call has given it a behavior.
		helper.setBehavior(myBehavior);
	}
	
	
	private void initialize() {
		// Every composite in the tree is tagged with a name key equal to its field name, and the
		// outer composite uses the word this. The same names appear as the string arguments in the
		// paint-listener and binding calls.
		setData("name", "this");
// One column with no spacing or margins, so pnlRoot, the only child, covers the whole area.
GridLayout thislayout = new GridLayout(1,false);
	thislayout.horizontalSpacing = 0;
	thislayout.verticalSpacing = 0;
	thislayout.marginHeight = 0;
	thislayout.marginWidth = 0;
	setLayout(thislayout);
		createPnlRoot();
	}

	
private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		// INHERIT_NONE stops children from taking on this composite's background. Every composite
		// created in this class sets it the same way.
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
	pnlRootlayoutData.horizontalAlignment = GridData.FILL;
	pnlRootlayoutData.verticalAlignment = GridData.FILL;
	pnlRootlayoutData.grabExcessHorizontalSpace = true;
	pnlRootlayoutData.grabExcessVerticalSpace = true;
	pnlRoot.setLayoutData(pnlRootlayoutData);
		// Every widget gets a yrc:customType value such as TaskComposite, PanelHeader, Table or
		// Button. This class only stores the value and never reads it back.
		pnlRoot.setData("yrc:customType", "TaskComposite");
// Zero spacing and margins let the sections sit edge to edge. The SWT.BORDER on each section draws
// the separation between them.
GridLayout pnlRootlayout = new GridLayout(1,false);
	pnlRootlayout.horizontalSpacing = 0;
	pnlRootlayout.verticalSpacing = 0;
	pnlRootlayout.marginHeight = 0;
	pnlRootlayout.marginWidth = 0;
	pnlRoot.setLayout(pnlRootlayout);
		// The call order sets the vertical order of the sections in the one-column root grid:
		// details first, then picked, not-picked and cancelled tables, then buttons.
		createCmpstDetails() ;
		createCmpstItemsPicked() ;
		createCmpstItemsNotPicked() ;
		createCmpstItemsCancelled() ;
		createCmpstButtons() ;
	}



	private void createCmpstButtons() {
		cmpstButtons = new Composite(pnlRoot, SWT.NONE);
		cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtons.setData("name", "cmpstButtons");
		GridData cmpstButtonslayoutData = new GridData();
	cmpstButtonslayoutData.horizontalAlignment = GridData.FILL;
	// With no vertical grab, SWT.END has no spare height to use, since the table sections above
	// take all of it.
	cmpstButtonslayoutData.verticalAlignment = SWT.END;
	cmpstButtonslayoutData.grabExcessHorizontalSpace = true;
	cmpstButtons.setLayoutData(cmpstButtonslayoutData);
		cmpstButtons.setData("yrc:customType", "TaskComposite");
// Three columns hold the three buttons on one row. Previous grabs the excess width, which pushes
// Confirm and Close to the right.
GridLayout cmpstButtonslayout = new GridLayout(3,false);
	// Spacing and margins of 3 pixels on every side leave a small gap around the buttons. The
	// surrounding section composites use 0.
	cmpstButtonslayout.horizontalSpacing = 3;
	cmpstButtonslayout.verticalSpacing = 3;
	cmpstButtonslayout.marginHeight = 3;
	cmpstButtonslayout.marginWidth = 3;
	cmpstButtons.setLayout(cmpstButtonslayout);
		bttnPrevious = new Button(cmpstButtons,SWT.PUSH);
		GridData bttnPreviouslayoutData = new GridData();
	bttnPreviouslayoutData.verticalAlignment = SWT.CENTER;
	bttnPreviouslayoutData.grabExcessHorizontalSpace = true;
	// Each button is fixed at 25 pixels high. With no widthHint and the default BEGINNING
	// alignment, each stays at its preferred width even when Previous's column grows.
	bttnPreviouslayoutData.heightHint = 25;
	bttnPrevious.setLayoutData(bttnPreviouslayoutData);
		bttnPrevious.setData("yrc:customType", "Button");
		bttnPrevious.setText("Previous_Btn");
		bttnConfirm = new Button(cmpstButtons,SWT.PUSH);
		GridData bttnConfirmlayoutData = new GridData();
	bttnConfirmlayoutData.verticalAlignment = SWT.CENTER;
	bttnConfirmlayoutData.heightHint = 25;
	bttnConfirm.setLayoutData(bttnConfirmlayoutData);
		bttnConfirm.setData("yrc:customType", "Button");
		bttnConfirm.setText("Button_Confirm");
		bttnClose = new Button(cmpstButtons,SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
	bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
	bttnCloselayoutData.heightHint = 25;
	bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setData("yrc:customType", "Button");
		bttnClose.setText("Btn_Close");
	}



	private void createCmpstItemsPicked() {
		// The item sections, like the order-summary and bill-to composites, use SWT.BORDER, which
		// draws one frame around the title and body together.
		cmpstItemsPicked = new Composite(pnlRoot, SWT.BORDER);
		cmpstItemsPicked.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstItemsPicked.setData("name", "cmpstItemsPicked");
		GridData cmpstItemsPickedlayoutData = new GridData();
	cmpstItemsPickedlayoutData.horizontalAlignment = GridData.FILL;
	cmpstItemsPickedlayoutData.verticalAlignment = GridData.FILL;
	cmpstItemsPickedlayoutData.grabExcessHorizontalSpace = true;
	// All three item sections grab spare height, while cmpstDetails and cmpstButtons do not. Extra
	// window height is therefore split among the three tables; for example, 300 spare pixels give
	// each section about 100.
	cmpstItemsPickedlayoutData.grabExcessVerticalSpace = true;
	cmpstItemsPicked.setLayoutData(cmpstItemsPickedlayoutData);
		cmpstItemsPicked.setData("yrc:customType", "TaskComposite");
GridLayout cmpstItemsPickedlayout = new GridLayout(1,false);
	cmpstItemsPickedlayout.horizontalSpacing = 0;
	cmpstItemsPickedlayout.verticalSpacing = 0;
	cmpstItemsPickedlayout.marginHeight = 0;
	cmpstItemsPickedlayout.marginWidth = 0;
	cmpstItemsPicked.setLayout(cmpstItemsPickedlayout);
		// The title panel is created before the body, which puts the header above the table in
		// this one-column grid.
		createPnlTitleItemsPicked() ;
		createPnlBodyItemsPicked() ;
	}



	private void createPnlTitleItemsPicked() {
		pnlTitleItemsPicked = new Composite(cmpstItemsPicked, SWT.NONE);
		pnlTitleItemsPicked.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitleItemsPicked.setData("name", "pnlTitleItemsPicked");
		GridData pnlTitleItemsPickedlayoutData = new GridData();
	pnlTitleItemsPickedlayoutData.horizontalAlignment = GridData.FILL;
	pnlTitleItemsPickedlayoutData.verticalAlignment = GridData.FILL;
	pnlTitleItemsPickedlayoutData.grabExcessHorizontalSpace = true;
	// Title panels grab width but not height, so each header stays as tall as its label plus the
	// 2-pixel margins.
	pnlTitleItemsPicked.setLayoutData(pnlTitleItemsPickedlayoutData);
		pnlTitleItemsPicked.setData("yrc:customType", "PanelHeader");
GridLayout pnlTitleItemsPickedlayout = new GridLayout(1,false);
	pnlTitleItemsPickedlayout.horizontalSpacing = 2;
	pnlTitleItemsPickedlayout.verticalSpacing = 2;
	pnlTitleItemsPickedlayout.marginHeight = 2;
	pnlTitleItemsPickedlayout.marginWidth = 2;
	pnlTitleItemsPicked.setLayout(pnlTitleItemsPickedlayout);
		// Painting of the header panel is delegated to the helper under the panel's name. The
		// string must match what the helper expects for this panel.
		pnlTitleItemsPicked.addPaintListener(new PaintListener(){

					
					public void paintControl(PaintEvent e) {
						helper.paintControl(e, "pnlTitleItemsPicked");
					}
				
					});
		// The header label keeps its preferred size and is centered vertically in the panel.
		lblTitleItemsPicked = new Label(pnlTitleItemsPicked,SWT.LEFT);
		GridData lblTitleItemsPickedlayoutData = new GridData();
	lblTitleItemsPickedlayoutData.verticalAlignment = SWT.CENTER;
	lblTitleItemsPicked.setLayoutData(lblTitleItemsPickedlayoutData);
		// Every title label uses the NoTheme custom type, while the order-summary captions use
		// Label and their value cells use Text.
		lblTitleItemsPicked.setData("yrc:customType", "NoTheme");
		lblTitleItemsPicked.setText("Items_Picked");
	}



	private void createPnlBodyItemsPicked() {
		pnlBodyItemsPicked = new Composite(cmpstItemsPicked, SWT.NONE);
		pnlBodyItemsPicked.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBodyItemsPicked.setData("name", "pnlBodyItemsPicked");
		GridData pnlBodyItemsPickedlayoutData = new GridData();
	pnlBodyItemsPickedlayoutData.horizontalAlignment = GridData.FILL;
	pnlBodyItemsPickedlayoutData.verticalAlignment = GridData.FILL;
	pnlBodyItemsPickedlayoutData.grabExcessHorizontalSpace = true;
	pnlBodyItemsPickedlayoutData.grabExcessVerticalSpace = true;
	pnlBodyItemsPicked.setLayoutData(pnlBodyItemsPickedlayoutData);
// A single column, unlike the not-picked and cancelled bodies, so the table needs no horizontal
// span to sit above its total.
GridLayout pnlBodyItemsPickedlayout = new GridLayout(1,false);
	pnlBodyItemsPickedlayout.horizontalSpacing = 0;
	pnlBodyItemsPickedlayout.verticalSpacing = 0;
	pnlBodyItemsPickedlayout.marginHeight = 0;
	pnlBodyItemsPickedlayout.marginWidth = 0;
	pnlBodyItemsPicked.setLayout(pnlBodyItemsPickedlayout);
		// The table is created first and the total row second, so the total sits directly under
		// the table.
		createTblItemsPicked() ;
		createCmpstItemsPickedAmt() ;
	}



	private void createTblItemsPicked() {
		// FULL_SELECTION highlights a whole row on selection rather than only its first cell.
		tblItemsPicked = new Table(pnlBodyItemsPicked,SWT.FULL_SELECTION | SWT.BORDER );
		// All three tables show column headers and grid lines.
		tblItemsPicked.setHeaderVisible(true);
		tblItemsPicked.setLinesVisible(true);
		tblItemsPicked.setData("name", "tblItemsPicked");
		GridData tblItemsPickedlayoutData = new GridData();
	tblItemsPickedlayoutData.horizontalAlignment = GridData.FILL;
	tblItemsPickedlayoutData.verticalAlignment = SWT.FILL;
	tblItemsPickedlayoutData.grabExcessHorizontalSpace = true;
	// The table is the only child of its body that grabs height, so all of the section's extra
	// height goes to the table and the total row keeps its natural size.
	tblItemsPickedlayoutData.grabExcessVerticalSpace = true;
	tblItemsPicked.setLayoutData(tblItemsPickedlayoutData);
		tblItemsPicked.setData("yrc:customType", "Table");
		// This narrow, fixed column hosts the item image bound below, not free text.
		tblcolItemsPickedItemID = new TableColumn(tblItemsPicked, SWT.CENTER );
		tblcolItemsPickedItemID.setWidth(40);
		// The image column is fixed at 40 pixels and cannot be resized. Every other column in the
		// three tables can be resized by the user.
		tblcolItemsPickedItemID.setResizable(false);
		// No column in any of the three tables can be moved. The on-screen order therefore always
		// equals creation order, which is also the order in which the column bindings are filled.
		tblcolItemsPickedItemID.setMoveable(false);
		tblcolItemsPickedItemDesc = new TableColumn(tblItemsPicked, SWT.LEFT );
		// The picked widths add up to 40+190+120+120+130+130 = 730 pixels. Both seven-column
		// tables also add up to 730: 40, then 150 for the description, then 100, 100, 110, 110 and
		// 120.
		tblcolItemsPickedItemDesc.setWidth(190);
		tblcolItemsPickedItemDesc.setResizable(true);
		tblcolItemsPickedItemDesc.setMoveable(false);
		// Quantity and price columns are right-aligned, description and reason columns are
		// left-aligned, and the image column is centered.
		tblcolItemsPickedQuantity = new TableColumn(tblItemsPicked, SWT.RIGHT );
		tblcolItemsPickedQuantity.setWidth(120);
		tblcolItemsPickedQuantity.setResizable(true);
		tblcolItemsPickedQuantity.setMoveable(false);
		tblcolItemsPickedPickedQuantity = new TableColumn(tblItemsPicked, SWT.RIGHT );
		tblcolItemsPickedPickedQuantity.setWidth(120);
		tblcolItemsPickedPickedQuantity.setResizable(true);
		tblcolItemsPickedPickedQuantity.setMoveable(false);
		tblcolItemsPickedOrderUnitPrice = new TableColumn(tblItemsPicked, SWT.RIGHT );
		tblcolItemsPickedOrderUnitPrice.setWidth(130);
		tblcolItemsPickedOrderUnitPrice.setResizable(true);
		tblcolItemsPickedOrderUnitPrice.setMoveable(false);
		tblcolItemsPickedTtlPrice = new TableColumn(tblItemsPicked, SWT.RIGHT );
		tblcolItemsPickedTtlPrice.setWidth(130);
		tblcolItemsPickedTtlPrice.setResizable(true);
		tblcolItemsPickedTtlPrice.setMoveable(false);
	}



	private void createCmpstItemsPickedAmt() {
		cmpstItemsPickedAmt = new Composite(pnlBodyItemsPicked, SWT.NONE);
		cmpstItemsPickedAmt.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstItemsPickedAmt.setData("name", "cmpstItemsPickedAmt");
		GridData cmpstItemsPickedAmtlayoutData = new GridData();
	cmpstItemsPickedAmtlayoutData.horizontalAlignment = GridData.FILL;
	// The total row spans the full body width and is centered vertically in its cell. That full
	// width is what lets the label's END alignment reach the right edge.
	cmpstItemsPickedAmtlayoutData.verticalAlignment = SWT.CENTER;
	cmpstItemsPickedAmtlayoutData.grabExcessHorizontalSpace = true;
	cmpstItemsPickedAmt.setLayoutData(cmpstItemsPickedAmtlayoutData);
		cmpstItemsPickedAmt.setData("yrc:customType", "Composite");
// Two columns hold the label and then the value. No margin or spacing is overridden, so
// GridLayout's defaults apply.
GridLayout cmpstItemsPickedAmtlayout = new GridLayout(2,false);
	cmpstItemsPickedAmt.setLayout(cmpstItemsPickedAmtlayout);
		lblItemsPickedTtlAmt = new Label(cmpstItemsPickedAmt,SWT.LEFT);
		GridData lblItemsPickedTtlAmtlayoutData = new GridData();
	// The label grabs the spare width and aligns to its end, which pushes the label and the amount
	// field to the right edge.
	lblItemsPickedTtlAmtlayoutData.horizontalAlignment = SWT.END;
	lblItemsPickedTtlAmtlayoutData.horizontalIndent = 3;
	lblItemsPickedTtlAmtlayoutData.verticalAlignment = SWT.CENTER;
	lblItemsPickedTtlAmtlayoutData.grabExcessHorizontalSpace = true;
	lblItemsPickedTtlAmtlayoutData.verticalIndent = 3;
	lblItemsPickedTtlAmt.setLayoutData(lblItemsPickedTtlAmtlayoutData);
		lblItemsPickedTtlAmt.setData("yrc:customType", "BoldLargeLabel");
		lblItemsPickedTtlAmt.setText("Total_Amount");
		// READ_ONLY stops the user from typing into the total, though the text can still be
		// selected.
		txtItemsPickedTtlAmt = new Text(cmpstItemsPickedAmt,SWT.READ_ONLY);
		GridData txtItemsPickedTtlAmtlayoutData = new GridData();
	// A 30-pixel indent separates the amount from its label. The order-summary value cells use the
	// same indent.
	txtItemsPickedTtlAmtlayoutData.horizontalIndent = 30;
	txtItemsPickedTtlAmtlayoutData.verticalAlignment = SWT.CENTER;
	txtItemsPickedTtlAmtlayoutData.verticalIndent = 3;
	txtItemsPickedTtlAmt.setLayoutData(txtItemsPickedTtlAmtlayoutData);
		txtItemsPickedTtlAmt.setData("yrc:customType", "BoldText");
	}



	private void createCmpstItemsNotPicked() {
		// Built the same way as the picked section. Only the body differs, using two columns and a
		// spanning table.
		cmpstItemsNotPicked = new Composite(pnlRoot, SWT.BORDER);
		cmpstItemsNotPicked.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstItemsNotPicked.setData("name", "cmpstItemsNotPicked");
		GridData cmpstItemsNotPickedlayoutData = new GridData();
	cmpstItemsNotPickedlayoutData.horizontalAlignment = GridData.FILL;
	cmpstItemsNotPickedlayoutData.verticalAlignment = GridData.FILL;
	cmpstItemsNotPickedlayoutData.grabExcessHorizontalSpace = true;
	cmpstItemsNotPickedlayoutData.grabExcessVerticalSpace = true;
	cmpstItemsNotPicked.setLayoutData(cmpstItemsNotPickedlayoutData);
		cmpstItemsNotPicked.setData("yrc:customType", "TaskComposite");
GridLayout cmpstItemsNotPickedlayout = new GridLayout(1,false);
	cmpstItemsNotPickedlayout.horizontalSpacing = 0;
	cmpstItemsNotPickedlayout.verticalSpacing = 0;
	cmpstItemsNotPickedlayout.marginHeight = 0;
	cmpstItemsNotPickedlayout.marginWidth = 0;
	cmpstItemsNotPicked.setLayout(cmpstItemsNotPickedlayout);
		createPnlTitleItemsNotPicked() ;
		createPnlBodyItemsNotPicked() ;
	}



	private void createPnlTitleItemsNotPicked() {
		pnlTitleItemsNotPicked = new Composite(cmpstItemsNotPicked, SWT.NONE);
		pnlTitleItemsNotPicked.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitleItemsNotPicked.setData("name", "pnlTitleItemsNotPicked");
		GridData pnlTitleItemsNotPickedlayoutData = new GridData();
	pnlTitleItemsNotPickedlayoutData.horizontalAlignment = GridData.FILL;
	pnlTitleItemsNotPickedlayoutData.verticalAlignment = GridData.FILL;
	pnlTitleItemsNotPickedlayoutData.grabExcessHorizontalSpace = true;
	pnlTitleItemsNotPicked.setLayoutData(pnlTitleItemsNotPickedlayoutData);
		pnlTitleItemsNotPicked.setData("yrc:customType", "PanelHeader");
GridLayout pnlTitleItemsNotPickedlayout = new GridLayout(1,false);
	pnlTitleItemsNotPickedlayout.horizontalSpacing = 2;
	pnlTitleItemsNotPickedlayout.verticalSpacing = 2;
	pnlTitleItemsNotPickedlayout.marginHeight = 2;
	pnlTitleItemsNotPickedlayout.marginWidth = 2;
	pnlTitleItemsNotPicked.setLayout(pnlTitleItemsNotPickedlayout);
		// The same paint delegation as the other headers, keyed by this panel's own name.
		pnlTitleItemsNotPicked.addPaintListener(new PaintListener(){

					
					public void paintControl(PaintEvent e) {
						helper.paintControl(e, "pnlTitleItemsNotPicked");
					}
				
					});
		lblTitleItemsNotPicked = new Label(pnlTitleItemsNotPicked,SWT.LEFT);
		GridData lblTitleItemsNotPickedlayoutData = new GridData();
	lblTitleItemsNotPickedlayoutData.verticalAlignment = SWT.CENTER;
	lblTitleItemsNotPicked.setLayoutData(lblTitleItemsNotPickedlayoutData);
		lblTitleItemsNotPicked.setData("yrc:customType", "NoTheme");
		lblTitleItemsNotPicked.setText("Items_Not_Picked");
	}



	private void createPnlBodyItemsNotPicked() {
		pnlBodyItemsNotPicked = new Composite(cmpstItemsNotPicked, SWT.NONE);
		pnlBodyItemsNotPicked.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBodyItemsNotPicked.setData("name", "pnlBodyItemsNotPicked");
		GridData pnlBodyItemsNotPickedlayoutData = new GridData();
	pnlBodyItemsNotPickedlayoutData.horizontalAlignment = GridData.FILL;
	pnlBodyItemsNotPickedlayoutData.verticalAlignment = GridData.FILL;
	pnlBodyItemsNotPickedlayoutData.grabExcessHorizontalSpace = true;
	pnlBodyItemsNotPickedlayoutData.grabExcessVerticalSpace = true;
	pnlBodyItemsNotPicked.setLayoutData(pnlBodyItemsNotPickedlayoutData);
// Two columns are used, but the table spans both, so the total-amount composite drops to its own
// row beneath the table.
GridLayout pnlBodyItemsNotPickedlayout = new GridLayout(2,false);
	pnlBodyItemsNotPickedlayout.horizontalSpacing = 0;
	pnlBodyItemsNotPickedlayout.verticalSpacing = 0;
	pnlBodyItemsNotPickedlayout.marginHeight = 0;
	pnlBodyItemsNotPickedlayout.marginWidth = 0;
	pnlBodyItemsNotPicked.setLayout(pnlBodyItemsNotPickedlayout);
		// In this order, the spanning table fills the first row and the total composite starts the
		// second row in the first column.
		createTblItemsNotPicked() ;
		createCmpstItemsNotPickedAmt() ;
	}



	private void createTblItemsNotPicked() {
		tblItemsNotPicked = new Table(pnlBodyItemsNotPicked,SWT.FULL_SELECTION | SWT.BORDER );
		tblItemsNotPicked.setHeaderVisible(true);
		tblItemsNotPicked.setLinesVisible(true);
		tblItemsNotPicked.setData("name", "tblItemsNotPicked");
		GridData tblItemsNotPickedlayoutData = new GridData();
	tblItemsNotPickedlayoutData.horizontalAlignment = GridData.FILL;
	tblItemsNotPickedlayoutData.verticalAlignment = SWT.FILL;
	tblItemsNotPickedlayoutData.grabExcessHorizontalSpace = true;
	tblItemsNotPickedlayoutData.grabExcessVerticalSpace = true;
	// This span of 2 matches the parent's two columns and keeps the table on a row by itself.
	tblItemsNotPickedlayoutData.horizontalSpan = 2;
	tblItemsNotPicked.setLayoutData(tblItemsNotPickedlayoutData);
		tblItemsNotPicked.setData("yrc:customType", "Table");
		// The columns follow the picked table but are narrower, which leaves room for the seventh,
		// reason column within the same 730-pixel total.
		tblcolItemsNotPickedItemID = new TableColumn(tblItemsNotPicked, SWT.CENTER );
		tblcolItemsNotPickedItemID.setWidth(40);
		tblcolItemsNotPickedItemID.setResizable(false);
		tblcolItemsNotPickedItemID.setMoveable(false);
		tblcolItemsNotPickedItemDesc = new TableColumn(tblItemsNotPicked, SWT.LEFT );
		tblcolItemsNotPickedItemDesc.setWidth(150);
		tblcolItemsNotPickedItemDesc.setResizable(true);
		tblcolItemsNotPickedItemDesc.setMoveable(false);
		tblcolItemsNotPickedQuantity = new TableColumn(tblItemsNotPicked, SWT.RIGHT );
		tblcolItemsNotPickedQuantity.setWidth(100);
		tblcolItemsNotPickedQuantity.setResizable(true);
		tblcolItemsNotPickedQuantity.setMoveable(false);
		tblcolItemsNotPickedShortageQty = new TableColumn(tblItemsNotPicked, SWT.RIGHT );
		tblcolItemsNotPickedShortageQty.setWidth(100);
		tblcolItemsNotPickedShortageQty.setResizable(true);
		tblcolItemsNotPickedShortageQty.setMoveable(false);
		tblcolItemsNotPickedOrderUnitPrice = new TableColumn(tblItemsNotPicked, SWT.RIGHT );
		tblcolItemsNotPickedOrderUnitPrice.setWidth(110);
		tblcolItemsNotPickedOrderUnitPrice.setResizable(true);
		tblcolItemsNotPickedOrderUnitPrice.setMoveable(false);
		tblcolItemsNotPickedTtlPrice = new TableColumn(tblItemsNotPicked, SWT.RIGHT );
		tblcolItemsNotPickedTtlPrice.setWidth(110);
		tblcolItemsNotPickedTtlPrice.setResizable(true);
		tblcolItemsNotPickedTtlPrice.setMoveable(false);
		tblColShrtgRsn = new TableColumn(tblItemsNotPicked, SWT.LEFT );
		tblColShrtgRsn.setWidth(120);
		tblColShrtgRsn.setResizable(true);
		tblColShrtgRsn.setMoveable(false);
	}



	private void createCmpstItemsNotPickedAmt() {
		cmpstItemsNotPickedAmt = new Composite(pnlBodyItemsNotPicked, SWT.NONE);
		cmpstItemsNotPickedAmt.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstItemsNotPickedAmt.setData("name", "cmpstItemsNotPickedAmt");
		GridData cmpstItemsNotPickedAmtlayoutData = new GridData();
	// The same layout as the picked total row. In this two-column body it sits in the first
	// column, but because it grabs width and the second column holds nothing of its own, it gets
	// most of the row.
	cmpstItemsNotPickedAmtlayoutData.horizontalAlignment = GridData.FILL;
	cmpstItemsNotPickedAmtlayoutData.verticalAlignment = SWT.CENTER;
	cmpstItemsNotPickedAmtlayoutData.grabExcessHorizontalSpace = true;
	cmpstItemsNotPickedAmt.setLayoutData(cmpstItemsNotPickedAmtlayoutData);
		cmpstItemsNotPickedAmt.setData("yrc:customType", "Composite");
GridLayout cmpstItemsNotPickedAmtlayout = new GridLayout(2,false);
	cmpstItemsNotPickedAmt.setLayout(cmpstItemsNotPickedAmtlayout);
		lblItemsNotPickedTtlAmt = new Label(cmpstItemsNotPickedAmt,SWT.LEFT);
		GridData lblItemsNotPickedTtlAmtlayoutData = new GridData();
	lblItemsNotPickedTtlAmtlayoutData.horizontalAlignment = SWT.END;
	lblItemsNotPickedTtlAmtlayoutData.horizontalIndent = 3;
	lblItemsNotPickedTtlAmtlayoutData.verticalAlignment = SWT.CENTER;
	lblItemsNotPickedTtlAmtlayoutData.grabExcessHorizontalSpace = true;
	lblItemsNotPickedTtlAmtlayoutData.verticalIndent = 3;
	lblItemsNotPickedTtlAmt.setLayoutData(lblItemsNotPickedTtlAmtlayoutData);
		lblItemsNotPickedTtlAmt.setData("yrc:customType", "BoldLargeLabel");
		lblItemsNotPickedTtlAmt.setText("Total_Amount");
		txtItemsNotPickedTtlAmt = new Text(cmpstItemsNotPickedAmt,SWT.READ_ONLY);
		GridData txtItemsNotPickedTtlAmtlayoutData = new GridData();
	txtItemsNotPickedTtlAmtlayoutData.horizontalIndent = 30;
	txtItemsNotPickedTtlAmtlayoutData.verticalAlignment = SWT.CENTER;
	txtItemsNotPickedTtlAmtlayoutData.verticalIndent = 3;
	txtItemsNotPickedTtlAmt.setLayoutData(txtItemsNotPickedTtlAmtlayoutData);
		txtItemsNotPickedTtlAmt.setData("yrc:customType", "BoldText");
	}



	private void createCmpstDetails() {
		cmpstDetails = new Composite(pnlRoot, SWT.NONE);
		cmpstDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstDetails.setData("name", "cmpstDetails");
		GridData cmpstDetailslayoutData = new GridData();
	cmpstDetailslayoutData.horizontalAlignment = GridData.FILL;
	// The details block is centered vertically with no vertical grab, so it keeps its preferred
	// height however tall the window is.
	cmpstDetailslayoutData.verticalAlignment = SWT.CENTER;
	cmpstDetailslayoutData.grabExcessHorizontalSpace = true;
	cmpstDetails.setLayoutData(cmpstDetailslayoutData);
		cmpstDetails.setData("yrc:customType", "TaskComposite");
// Two columns place the order summary on the left and the bill-to address on the right of the same
// row.
GridLayout cmpstDetailslayout = new GridLayout(2,false);
	cmpstDetailslayout.horizontalSpacing = 0;
	cmpstDetailslayout.verticalSpacing = 0;
	cmpstDetailslayout.marginHeight = 0;
	cmpstDetailslayout.marginWidth = 0;
	cmpstDetails.setLayout(cmpstDetailslayout);
		// Creation order puts the order summary in the left column and the bill-to address in the
		// right.
		createCmpstOrderSummary() ;
		createCmpstBillToAddress() ;
	}



	private void createCmpstOrderSummary() {
		cmpstOrderSummary = new Composite(cmpstDetails, SWT.BORDER);
		cmpstOrderSummary.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstOrderSummary.setData("name", "cmpstOrderSummary");
		GridData cmpstOrderSummarylayoutData = new GridData();
	cmpstOrderSummarylayoutData.horizontalAlignment = GridData.FILL;
	cmpstOrderSummarylayoutData.verticalAlignment = GridData.FILL;
	// Both details composites grab width, so spare width is split between them. The order summary
	// fills the row vertically, and the row height comes from the taller of the two.
	cmpstOrderSummarylayoutData.grabExcessHorizontalSpace = true;
	cmpstOrderSummary.setLayoutData(cmpstOrderSummarylayoutData);
		cmpstOrderSummary.setData("yrc:customType", "TaskComposite");
GridLayout cmpstOrderSummarylayout = new GridLayout(1,false);
	cmpstOrderSummarylayout.horizontalSpacing = 0;
	cmpstOrderSummarylayout.verticalSpacing = 0;
	cmpstOrderSummarylayout.marginHeight = 0;
	cmpstOrderSummarylayout.marginWidth = 0;
	cmpstOrderSummary.setLayout(cmpstOrderSummarylayout);
		createPnlTitleOrderSummary() ;
		createPnlBodyOrderSummary() ;
	}



	private void createPnlBodyOrderSummary() {
		pnlBodyOrderSummary = new Composite(cmpstOrderSummary, SWT.NONE);
		pnlBodyOrderSummary.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBodyOrderSummary.setData("name", "pnlBodyOrderSummary");
		GridData pnlBodyOrderSummarylayoutData = new GridData();
	pnlBodyOrderSummarylayoutData.horizontalAlignment = GridData.FILL;
	pnlBodyOrderSummarylayoutData.verticalAlignment = GridData.FILL;
	pnlBodyOrderSummarylayoutData.grabExcessHorizontalSpace = true;
	pnlBodyOrderSummarylayoutData.grabExcessVerticalSpace = true;
	pnlBodyOrderSummary.setLayoutData(pnlBodyOrderSummarylayoutData);
// Four label/value rows follow: Picked By, Order #, Store Notified On and Status. The spacing and
// margins of 3 pixels differ from the 0 used by the outer composites.
GridLayout pnlBodyOrderSummarylayout = new GridLayout(2,false);
	pnlBodyOrderSummarylayout.horizontalSpacing = 3;
	pnlBodyOrderSummarylayout.verticalSpacing = 3;
	pnlBodyOrderSummarylayout.marginHeight = 3;
	pnlBodyOrderSummarylayout.marginWidth = 3;
	pnlBodyOrderSummary.setLayout(pnlBodyOrderSummarylayout);
		lblPickedBy = new Label(pnlBodyOrderSummary,SWT.LEFT);
		GridData lblPickedBylayoutData = new GridData();
	// Each caption label is indented 3 pixels on both axes, and each value cell 30 pixels
	// horizontally and 3 vertically, which keeps the four rows aligned.
	lblPickedBylayoutData.horizontalIndent = 3;
	lblPickedBylayoutData.verticalAlignment = SWT.CENTER;
	lblPickedBylayoutData.verticalIndent = 3;
	lblPickedBy.setLayoutData(lblPickedBylayoutData);
		lblPickedBy.setData("yrc:customType", "Label");
		lblPickedBy.setText("Picked_By");
		txtPickedBy = new Label(pnlBodyOrderSummary,SWT.LEFT);
		GridData txtPickedBylayoutData = new GridData();
	txtPickedBylayoutData.horizontalAlignment = GridData.FILL;
	txtPickedBylayoutData.horizontalIndent = 30;
	txtPickedBylayoutData.grabExcessHorizontalSpace = true;
	txtPickedBylayoutData.verticalIndent = 3;
	txtPickedBy.setLayoutData(txtPickedBylayoutData);
		txtPickedBy.setData("yrc:customType", "Text");
		lblOrderNo = new Label(pnlBodyOrderSummary,SWT.LEFT);
		GridData lblOrderNolayoutData = new GridData();
	lblOrderNolayoutData.horizontalIndent = 3;
	lblOrderNolayoutData.verticalAlignment = SWT.CENTER;
	lblOrderNolayoutData.verticalIndent = 3;
	lblOrderNo.setLayoutData(lblOrderNolayoutData);
		lblOrderNo.setData("yrc:customType", "Label");
		lblOrderNo.setText("Order_#");
		// This must stay between lblOrderNo and lblStoreNotifiedOn. The body is a two-column grid
		// of label/value pairs, and this composite fills the value cell for the order number.
		// Moving it shifts every later pair by one cell.
		createCmpstOrderNumberLinks() ;
		lblStoreNotifiedOn = new Label(pnlBodyOrderSummary,SWT.LEFT);
		GridData lblStoreNotifiedOnlayoutData = new GridData();
	lblStoreNotifiedOnlayoutData.horizontalIndent = 3;
	lblStoreNotifiedOnlayoutData.verticalAlignment = SWT.CENTER;
	lblStoreNotifiedOnlayoutData.verticalIndent = 3;
	lblStoreNotifiedOn.setLayoutData(lblStoreNotifiedOnlayoutData);
		lblStoreNotifiedOn.setData("yrc:customType", "Label");
		lblStoreNotifiedOn.setText("Store_Notified_On");
		txtStoreNotifiedOn = new Label(pnlBodyOrderSummary,SWT.LEFT);
		GridData txtStoreNotifiedOnlayoutData = new GridData();
	txtStoreNotifiedOnlayoutData.horizontalAlignment = GridData.FILL;
	txtStoreNotifiedOnlayoutData.horizontalIndent = 30;
	txtStoreNotifiedOnlayoutData.verticalAlignment = SWT.CENTER;
	txtStoreNotifiedOnlayoutData.grabExcessHorizontalSpace = true;
	txtStoreNotifiedOnlayoutData.verticalIndent = 3;
	txtStoreNotifiedOn.setLayoutData(txtStoreNotifiedOnlayoutData);
		txtStoreNotifiedOn.setData("yrc:customType", "Text");
		lblStatus = new Label(pnlBodyOrderSummary,SWT.LEFT);
		GridData lblStatuslayoutData = new GridData();
	lblStatuslayoutData.horizontalIndent = 3;
	lblStatuslayoutData.verticalAlignment = SWT.CENTER;
	lblStatuslayoutData.verticalIndent = 3;
	lblStatus.setLayoutData(lblStatuslayoutData);
		lblStatus.setData("yrc:customType", "Label");
		lblStatus.setText("Status");
		txtStatus = new Label(pnlBodyOrderSummary,SWT.LEFT);
		GridData txtStatuslayoutData = new GridData();
	txtStatuslayoutData.horizontalAlignment = GridData.FILL;
	txtStatuslayoutData.horizontalIndent = 30;
	txtStatuslayoutData.grabExcessHorizontalSpace = true;
	txtStatuslayoutData.verticalIndent = 3;
	txtStatus.setLayoutData(txtStatuslayoutData);
		txtStatus.setData("yrc:customType", "Text");
	}



	/**
	 * The composite is created empty, with zero margins, as the value cell beside the order number
	 * label. Its horizontalIndent of 30 lines it up with the other value cells.
	 */
	private void createCmpstOrderNumberLinks() {
		cmpstOrderNumberLinks = new Composite(pnlBodyOrderSummary,SWT.NONE);
		cmpstOrderNumberLinks.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstOrderNumberLinks.setData("name", "cmpstOrderNumberLinks");
		GridData cmpstOrderNumberLinkslayoutData = new GridData();
	cmpstOrderNumberLinkslayoutData.horizontalAlignment = GridData.FILL;
	cmpstOrderNumberLinkslayoutData.horizontalIndent = 30;
	cmpstOrderNumberLinkslayoutData.verticalAlignment = GridData.FILL;
	cmpstOrderNumberLinkslayoutData.grabExcessHorizontalSpace = true;
	cmpstOrderNumberLinkslayoutData.verticalIndent = 3;
	cmpstOrderNumberLinks.setLayoutData(cmpstOrderNumberLinkslayoutData);
		cmpstOrderNumberLinks.setData("yrc:customType", "Composite");
GridLayout cmpstOrderNumberLinkslayout = new GridLayout(1,false);
	cmpstOrderNumberLinkslayout.horizontalSpacing = 0;
	cmpstOrderNumberLinkslayout.verticalSpacing = 0;
	cmpstOrderNumberLinkslayout.marginHeight = 0;
	cmpstOrderNumberLinkslayout.marginWidth = 0;
	cmpstOrderNumberLinks.setLayout(cmpstOrderNumberLinkslayout);
	}



	private void createPnlTitleOrderSummary() {
		pnlTitleOrderSummary = new Composite(cmpstOrderSummary, SWT.NONE);
		pnlTitleOrderSummary.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitleOrderSummary.setData("name", "pnlTitleOrderSummary");
		GridData pnlTitleOrderSummarylayoutData = new GridData();
	pnlTitleOrderSummarylayoutData.horizontalAlignment = GridData.FILL;
	pnlTitleOrderSummarylayoutData.verticalAlignment = GridData.FILL;
	pnlTitleOrderSummarylayoutData.grabExcessHorizontalSpace = true;
	pnlTitleOrderSummary.setLayoutData(pnlTitleOrderSummarylayoutData);
		pnlTitleOrderSummary.setData("yrc:customType", "PanelHeader");
GridLayout pnlTitleOrderSummarylayout = new GridLayout(1,false);
	pnlTitleOrderSummarylayout.horizontalSpacing = 2;
	pnlTitleOrderSummarylayout.verticalSpacing = 2;
	pnlTitleOrderSummarylayout.marginHeight = 2;
	pnlTitleOrderSummarylayout.marginWidth = 2;
	pnlTitleOrderSummary.setLayout(pnlTitleOrderSummarylayout);
		pnlTitleOrderSummary.addPaintListener(new PaintListener(){

					
					public void paintControl(PaintEvent e) {
						helper.paintControl(e, "pnlTitleOrderSummary");
					}
				
					});
		lblTitleOrderSummary = new Label(pnlTitleOrderSummary,SWT.LEFT);
		GridData lblTitleOrderSummarylayoutData = new GridData();
	lblTitleOrderSummarylayoutData.verticalAlignment = SWT.CENTER;
	lblTitleOrderSummary.setLayoutData(lblTitleOrderSummarylayoutData);
		lblTitleOrderSummary.setData("yrc:customType", "NoTheme");
		lblTitleOrderSummary.setText("Order_Summary");
	}



	private void createCmpstBillToAddress() {
		// Unlike the order summary, the bill-to composite also grabs vertical space. Because
		// cmpstDetails does not grab height, this matters only within the details row itself.
		cmpstBillToAddress = new Composite(cmpstDetails, SWT.BORDER);
		cmpstBillToAddress.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBillToAddress.setData("name", "cmpstBillToAddress");
		GridData cmpstBillToAddresslayoutData = new GridData();
	cmpstBillToAddresslayoutData.horizontalAlignment = GridData.FILL;
	cmpstBillToAddresslayoutData.verticalAlignment = GridData.FILL;
	cmpstBillToAddresslayoutData.grabExcessHorizontalSpace = true;
	cmpstBillToAddresslayoutData.grabExcessVerticalSpace = true;
	cmpstBillToAddress.setLayoutData(cmpstBillToAddresslayoutData);
		cmpstBillToAddress.setData("yrc:customType", "TaskComposite");
GridLayout cmpstBillToAddresslayout = new GridLayout(1,false);
	cmpstBillToAddresslayout.horizontalSpacing = 0;
	cmpstBillToAddresslayout.verticalSpacing = 0;
	cmpstBillToAddresslayout.marginHeight = 0;
	cmpstBillToAddresslayout.marginWidth = 0;
	cmpstBillToAddress.setLayout(cmpstBillToAddresslayout);
		createPnlTitleBillToAddress() ;
		createPnlBodyBillToAddress() ;
	}



	private void createPnlTitleBillToAddress() {
		pnlTitleBillToAddress = new Composite(cmpstBillToAddress, SWT.NONE);
		pnlTitleBillToAddress.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitleBillToAddress.setData("name", "pnlTitleBillToAddress");
		GridData pnlTitleBillToAddresslayoutData = new GridData();
	pnlTitleBillToAddresslayoutData.horizontalAlignment = GridData.FILL;
	pnlTitleBillToAddresslayoutData.verticalAlignment = GridData.FILL;
	pnlTitleBillToAddresslayoutData.grabExcessHorizontalSpace = true;
	pnlTitleBillToAddress.setLayoutData(pnlTitleBillToAddresslayoutData);
		pnlTitleBillToAddress.setData("yrc:customType", "PanelHeader");
GridLayout pnlTitleBillToAddresslayout = new GridLayout(1,false);
	pnlTitleBillToAddresslayout.horizontalSpacing = 2;
	pnlTitleBillToAddresslayout.verticalSpacing = 2;
	pnlTitleBillToAddresslayout.marginHeight = 2;
	pnlTitleBillToAddresslayout.marginWidth = 2;
	pnlTitleBillToAddress.setLayout(pnlTitleBillToAddresslayout);
		pnlTitleBillToAddress.addPaintListener(new PaintListener(){

					
					public void paintControl(PaintEvent e) {
						helper.paintControl(e, "pnlTitleBillToAddress");
					}
				
					});
		lblTitleBillToAddress = new Label(pnlTitleBillToAddress,SWT.LEFT);
		GridData lblTitleBillToAddresslayoutData = new GridData();
	lblTitleBillToAddresslayoutData.verticalAlignment = SWT.CENTER;
	lblTitleBillToAddress.setLayoutData(lblTitleBillToAddresslayoutData);
		lblTitleBillToAddress.setData("yrc:customType", "NoTheme");
		lblTitleBillToAddress.setText("Bill_To_Address");
	}



	private void createPnlBodyBillToAddress() {
		pnlBodyBillToAddress = new Composite(cmpstBillToAddress, SWT.NONE);
		pnlBodyBillToAddress.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBodyBillToAddress.setData("name", "pnlBodyBillToAddress");
		GridData pnlBodyBillToAddresslayoutData = new GridData();
	pnlBodyBillToAddresslayoutData.horizontalAlignment = GridData.FILL;
	pnlBodyBillToAddresslayoutData.verticalAlignment = GridData.FILL;
	pnlBodyBillToAddresslayoutData.grabExcessHorizontalSpace = true;
	pnlBodyBillToAddresslayoutData.grabExcessVerticalSpace = true;
	pnlBodyBillToAddress.setLayoutData(pnlBodyBillToAddresslayoutData);
// A single column with 3-pixel margins. Its only content is the screen embedded by
// createScreenBillToAddress.
GridLayout pnlBodyBillToAddresslayout = new GridLayout(1,false);
	pnlBodyBillToAddresslayout.horizontalSpacing = 3;
	pnlBodyBillToAddresslayout.verticalSpacing = 3;
	pnlBodyBillToAddresslayout.marginHeight = 3;
	pnlBodyBillToAddresslayout.marginWidth = 3;
	pnlBodyBillToAddress.setLayout(pnlBodyBillToAddresslayout);
		createScreenBillToAddress() ;
	}



	private void createScreenBillToAddress() {
		// The bill-to address body is supplied by the helper as an existing screen, embedded under
		// this name rather than built here.
		helper.embedExistingScreen(pnlBodyBillToAddress,"screenBillToAddress");
	}



	private void createCmpstItemsCancelled() {
		cmpstItemsCancelled = new Composite(pnlRoot, SWT.BORDER);
		cmpstItemsCancelled.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstItemsCancelled.setData("name", "cmpstItemsCancelled");
		GridData cmpstItemsCancelledlayoutData = new GridData();
	cmpstItemsCancelledlayoutData.horizontalAlignment = GridData.FILL;
	cmpstItemsCancelledlayoutData.verticalAlignment = GridData.FILL;
	cmpstItemsCancelledlayoutData.grabExcessHorizontalSpace = true;
	cmpstItemsCancelledlayoutData.grabExcessVerticalSpace = true;
	cmpstItemsCancelled.setLayoutData(cmpstItemsCancelledlayoutData);
		cmpstItemsCancelled.setData("yrc:customType", "TaskComposite");
GridLayout cmpstItemsCancelledlayout = new GridLayout(1,false);
	cmpstItemsCancelledlayout.horizontalSpacing = 0;
	cmpstItemsCancelledlayout.verticalSpacing = 0;
	cmpstItemsCancelledlayout.marginHeight = 0;
	cmpstItemsCancelledlayout.marginWidth = 0;
	cmpstItemsCancelled.setLayout(cmpstItemsCancelledlayout);
		// Title then body, as in the other sections.
		createPnlTitleItemsCancelled() ;
		createPnlBodyItemsCancelled() ;
	}



	private void createPnlBodyItemsCancelled() {
		pnlBodyItemsCancelled = new Composite(cmpstItemsCancelled, SWT.NONE);
		pnlBodyItemsCancelled.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBodyItemsCancelled.setData("name", "pnlBodyItemsCancelled");
		GridData pnlBodyItemsCancelledlayoutData = new GridData();
	pnlBodyItemsCancelledlayoutData.horizontalAlignment = GridData.FILL;
	pnlBodyItemsCancelledlayoutData.verticalAlignment = GridData.FILL;
	pnlBodyItemsCancelledlayoutData.grabExcessHorizontalSpace = true;
	pnlBodyItemsCancelledlayoutData.grabExcessVerticalSpace = true;
	pnlBodyItemsCancelled.setLayoutData(pnlBodyItemsCancelledlayoutData);
// Two columns, as in the not-picked body: the table spans both, and the total drops to its own row
// below it.
GridLayout pnlBodyItemsCancelledlayout = new GridLayout(2,false);
	pnlBodyItemsCancelledlayout.horizontalSpacing = 0;
	pnlBodyItemsCancelledlayout.verticalSpacing = 0;
	pnlBodyItemsCancelledlayout.marginHeight = 0;
	pnlBodyItemsCancelledlayout.marginWidth = 0;
	pnlBodyItemsCancelled.setLayout(pnlBodyItemsCancelledlayout);
		createTblItemsCancelled() ;
		createCmpstItemsCancelledAmt() ;
	}



	private void createCmpstItemsCancelledAmt() {
		cmpstItemsCancelledAmt = new Composite(pnlBodyItemsCancelled, SWT.NONE);
		cmpstItemsCancelledAmt.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstItemsCancelledAmt.setData("name", "cmpstItemsCancelledAmt");
		GridData cmpstItemsCancelledAmtlayoutData = new GridData();
	cmpstItemsCancelledAmtlayoutData.horizontalAlignment = GridData.FILL;
	cmpstItemsCancelledAmtlayoutData.verticalAlignment = SWT.CENTER;
	cmpstItemsCancelledAmtlayoutData.grabExcessHorizontalSpace = true;
	cmpstItemsCancelledAmt.setLayoutData(cmpstItemsCancelledAmtlayoutData);
		cmpstItemsCancelledAmt.setData("yrc:customType", "Composite");
GridLayout cmpstItemsCancelledAmtlayout = new GridLayout(2,false);
	cmpstItemsCancelledAmt.setLayout(cmpstItemsCancelledAmtlayout);
		lblItemsCancelledTtlAmt = new Label(cmpstItemsCancelledAmt,SWT.LEFT);
		GridData lblItemsCancelledTtlAmtlayoutData = new GridData();
	lblItemsCancelledTtlAmtlayoutData.horizontalAlignment = SWT.END;
	lblItemsCancelledTtlAmtlayoutData.horizontalIndent = 3;
	lblItemsCancelledTtlAmtlayoutData.verticalAlignment = SWT.CENTER;
	lblItemsCancelledTtlAmtlayoutData.grabExcessHorizontalSpace = true;
	lblItemsCancelledTtlAmtlayoutData.verticalIndent = 3;
	lblItemsCancelledTtlAmt.setLayoutData(lblItemsCancelledTtlAmtlayoutData);
		lblItemsCancelledTtlAmt.setData("yrc:customType", "BoldLargeLabel");
		lblItemsCancelledTtlAmt.setText("Total_Amount");
		txtItemsCancelledTtlAmt = new Text(cmpstItemsCancelledAmt,SWT.READ_ONLY);
		GridData txtItemsCancelledTtlAmtlayoutData = new GridData();
	txtItemsCancelledTtlAmtlayoutData.horizontalIndent = 30;
	txtItemsCancelledTtlAmtlayoutData.verticalAlignment = SWT.CENTER;
	txtItemsCancelledTtlAmtlayoutData.verticalIndent = 3;
	txtItemsCancelledTtlAmt.setLayoutData(txtItemsCancelledTtlAmtlayoutData);
		txtItemsCancelledTtlAmt.setData("yrc:customType", "BoldText");
	}



	private void createTblItemsCancelled() {
		tblItemsCancelled = new Table(pnlBodyItemsCancelled,SWT.FULL_SELECTION | SWT.BORDER );
		tblItemsCancelled.setHeaderVisible(true);
		tblItemsCancelled.setLinesVisible(true);
		tblItemsCancelled.setData("name", "tblItemsCancelled");
		GridData tblItemsCancelledlayoutData = new GridData();
	tblItemsCancelledlayoutData.horizontalAlignment = GridData.FILL;
	tblItemsCancelledlayoutData.verticalAlignment = SWT.FILL;
	tblItemsCancelledlayoutData.grabExcessHorizontalSpace = true;
	tblItemsCancelledlayoutData.grabExcessVerticalSpace = true;
	// This span of 2 matches the parent's two columns and keeps the table on a row by itself.
	tblItemsCancelledlayoutData.horizontalSpan = 2;
	tblItemsCancelled.setLayoutData(tblItemsCancelledlayoutData);
		tblItemsCancelled.setData("yrc:customType", "Table");
		// The columns match the not-picked table in count, widths and alignment, with the
		// cancellation reason last.
		tblcolItemsCancelledItemID = new TableColumn(tblItemsCancelled, SWT.CENTER );
		tblcolItemsCancelledItemID.setWidth(40);
		tblcolItemsCancelledItemID.setResizable(false);
		tblcolItemsCancelledItemID.setMoveable(false);
		tblcolItemsCancelledItemDesc = new TableColumn(tblItemsCancelled, SWT.LEFT );
		tblcolItemsCancelledItemDesc.setWidth(150);
		tblcolItemsCancelledItemDesc.setResizable(true);
		tblcolItemsCancelledItemDesc.setMoveable(false);
		tblcolItemsCancelledQuantity = new TableColumn(tblItemsCancelled, SWT.RIGHT );
		tblcolItemsCancelledQuantity.setWidth(100);
		tblcolItemsCancelledQuantity.setResizable(true);
		tblcolItemsCancelledQuantity.setMoveable(false);
		tblcolItemsCancelledCancelledQty = new TableColumn(tblItemsCancelled, SWT.RIGHT );
		tblcolItemsCancelledCancelledQty.setWidth(100);
		tblcolItemsCancelledCancelledQty.setResizable(true);
		tblcolItemsCancelledCancelledQty.setMoveable(false);
		tblcolItemsCancelledOrderUnitPrice = new TableColumn(tblItemsCancelled, SWT.RIGHT );
		tblcolItemsCancelledOrderUnitPrice.setWidth(110);
		tblcolItemsCancelledOrderUnitPrice.setResizable(true);
		tblcolItemsCancelledOrderUnitPrice.setMoveable(false);
		tblcolItemsCancelledTtlPrice = new TableColumn(tblItemsCancelled, SWT.RIGHT );
		tblcolItemsCancelledTtlPrice.setWidth(110);
		tblcolItemsCancelledTtlPrice.setResizable(true);
		tblcolItemsCancelledTtlPrice.setMoveable(false);
		tblColCnclRsn = new TableColumn(tblItemsCancelled, SWT.LEFT );
		tblColCnclRsn.setWidth(120);
		tblColCnclRsn.setResizable(true);
		tblColCnclRsn.setMoveable(false);
	}



	/**
	 * Defined after the body method but called before it from createCmpstItemsCancelled, so this
	 * header still sits above the table.
	 */
	private void createPnlTitleItemsCancelled() {
		pnlTitleItemsCancelled = new Composite(cmpstItemsCancelled, SWT.NONE);
		pnlTitleItemsCancelled.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitleItemsCancelled.setData("name", "pnlTitleItemsCancelled");
		GridData pnlTitleItemsCancelledlayoutData = new GridData();
	pnlTitleItemsCancelledlayoutData.horizontalAlignment = GridData.FILL;
	pnlTitleItemsCancelledlayoutData.verticalAlignment = GridData.FILL;
	pnlTitleItemsCancelledlayoutData.grabExcessHorizontalSpace = true;
	pnlTitleItemsCancelled.setLayoutData(pnlTitleItemsCancelledlayoutData);
		pnlTitleItemsCancelled.setData("yrc:customType", "PanelHeader");
GridLayout pnlTitleItemsCancelledlayout = new GridLayout(1,false);
	pnlTitleItemsCancelledlayout.horizontalSpacing = 2;
	pnlTitleItemsCancelledlayout.verticalSpacing = 2;
	pnlTitleItemsCancelledlayout.marginHeight = 2;
	pnlTitleItemsCancelledlayout.marginWidth = 2;
	pnlTitleItemsCancelled.setLayout(pnlTitleItemsCancelledlayout);
		pnlTitleItemsCancelled.addPaintListener(new PaintListener(){

					
					public void paintControl(PaintEvent e) {
						helper.paintControl(e, "pnlTitleItemsCancelled");
					}
				
					});
		lblTitleItemsCancelled = new Label(pnlTitleItemsCancelled,SWT.LEFT);
		GridData lblTitleItemsCancelledlayoutData = new GridData();
	lblTitleItemsCancelledlayoutData.verticalAlignment = SWT.CENTER;
	lblTitleItemsCancelled.setLayoutData(lblTitleItemsCancelledlayoutData);
		lblTitleItemsCancelled.setData("yrc:customType", "NoTheme");
		lblTitleItemsCancelled.setText("Items_Cancelled");
	}



	/**
	 * Runs once from the constructor, after every widget exists. Each widget gets a binding object
	 * stored with setData under a fixed key, and the matching
	 * helper.setAdditional...BindingAttributes call follows with the widget's name. The keys are
	 * spelled as they stand: YRCButtonBindingDefination, YRCTableBindingDefination and
	 * YRCTextBindingDefination, but YRCLabelBindingDefinition.
	 */
	public void setBindingForComponents(){
		// Each button binding carries only a name and an action id, with no data path.
		YRCButtonBindingData bttnPreviousbd =  new YRCButtonBindingData();
		bttnPreviousbd.setName("bttnPrevious");
		
		// setActionHandlerEnabled together with setActionId links the button to the action
		// registered under the given class-name id.
		bttnPreviousbd.setActionHandlerEnabled(true);
		bttnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerPick.actions.YCDCustomerPickPreviousAction");
		bttnPrevious.setData("YRCButtonBindingDefination", bttnPreviousbd);
		
		// setData stores the same object the helper now receives, so any attributes the helper
		// adds are also visible on the widget's stored binding.
		helper.setAdditionalButtonBindingAttributes(bttnPreviousbd,"bttnPrevious");
		
		YRCButtonBindingData bttnConfirmbd =  new YRCButtonBindingData();
		bttnConfirmbd.setName("bttnConfirm");
		
		bttnConfirmbd.setActionHandlerEnabled(true);
		bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerPick.actions.YCDCustomerPickConfirmAction");
		bttnConfirm.setData("YRCButtonBindingDefination", bttnConfirmbd);
		
		helper.setAdditionalButtonBindingAttributes(bttnConfirmbd,"bttnConfirm");
		
		YRCButtonBindingData bttnClosebd =  new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerPick.actions.YCDCustomerPickCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		
		helper.setAdditionalButtonBindingAttributes(bttnClosebd,"bttnClose");
		
		// Title and caption labels get label binding data holding only their name, with no source
		// binding.
		YRCLabelBindingData lblTitleItemsPickedbd =  new YRCLabelBindingData();
		lblTitleItemsPickedbd.setName("lblTitleItemsPicked");
		
		lblTitleItemsPicked.setData("YRCLabelBindingDefinition", lblTitleItemsPickedbd);
		
		helper.setAdditionalLabelBindingAttributes(lblTitleItemsPickedbd,"lblTitleItemsPicked");
		
		// The row source, column bindings and table flags are all set on this one object, which is
		// stored on the table only after every part is filled in.
		YRCTableBindingData tblItemsPickedbd = new YRCTableBindingData();
		tblItemsPickedbd.setName("tblItemsPicked");	
		
		
		// Only shipment lines with PickedQty above zero appear here. A partly picked line that
		// also carries a non-empty, non-'Cancel' ShortageReason matches the not-picked filter too,
		// so it shows in both tables.
		tblItemsPickedbd.setSourceBinding("shipmentDetails_summary:/Shipment/ShipmentLines/ShipmentLine[@PickedQty > 0]");
		
		
		// Both arrays are sized to the six columns filled below, and the counter indexes each
		// slot. Adding a column without growing both arrays throws ArrayIndexOutOfBoundsException.
		// Dropping one leaves a null slot.
		YRCTblClmBindingData[] tblItemsPickedClmBd = new YRCTblClmBindingData[6];
			// No editor type is assigned, so every cell-type entry stays null and the table is
			// display-only from this screen.
			String[] tblItemsPickedEditors = new String[6];		int tblItemsPickedCounter = 0;
		
		
		// Each column entry is built at the current counter index, and the counter is advanced
		// once after the entry is complete. Entry n therefore pairs with the nth column created in
		// createTblItemsPicked.
		tblItemsPickedClmBd[tblItemsPickedCounter] = new YRCTblClmBindingData();
		tblItemsPickedClmBd[tblItemsPickedCounter].setName("tblcolItemsPickedItemID");
		tblItemsPickedClmBd[tblItemsPickedCounter].setAttributeBinding("OrderLine/Item/@ItemID");
		// With text ignored, the column renders through the image provider, using the IMAGE_SMALL
		// server image configuration.
		tblItemsPickedClmBd[tblItemsPickedCounter].setIgnoreText(true);
		// Each row's image theme comes from the helper, which is given the row element and this
		// column's name.
		tblItemsPickedClmBd[tblItemsPickedCounter].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider(){
			public String getImageTheme(Object element) {
				return helper.getImageTheme(element, "tblcolItemsPickedItemID");
			}
		});
		
		tblItemsPickedClmBd[tblItemsPickedCounter].setServerImageConfiguration("IMAGE_SMALL");
		// The attribute and target bindings name the same relative path, evaluated against each
		// ShipmentLine row.
		tblItemsPickedClmBd[tblItemsPickedCounter].setTargetAttributeBinding("OrderLine/Item/@ItemID");
		tblItemsPickedCounter++;
		
		
		tblItemsPickedClmBd[tblItemsPickedCounter] = new YRCTblClmBindingData();
		tblItemsPickedClmBd[tblItemsPickedCounter].setName("tblcolItemsPickedItemDesc");
		tblItemsPickedClmBd[tblItemsPickedCounter].setAttributeBinding("OrderLine/Item/@ItemShortDesc");
		// Sort and filter are switched on for each column here and for the whole table below. The
		// image column leaves both off.
		tblItemsPickedClmBd[tblItemsPickedCounter].setSortReqd(true);
		tblItemsPickedClmBd[tblItemsPickedCounter].setFilterReqd(true);
		// The column binding strings Item, Orig_Ordered_Qty, Order_Unit_Price and Extended_Price
		// recur in all three tables for the matching columns.
		tblItemsPickedClmBd[tblItemsPickedCounter].setColumnBinding("Item");
		tblItemsPickedClmBd[tblItemsPickedCounter].setTargetAttributeBinding("OrderLine/Item/@ItemShortDesc");
		// The label provider passes each row element to helper.getColumnText under this column's
		// name, so the helper supplies the text shown.
		tblItemsPickedClmBd[tblItemsPickedCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

			public String getColumnText(Element element) {
				
				return helper.getColumnText(element, "tblcolItemsPickedItemDesc");
			}
		});
		tblItemsPickedCounter++;
		
		
		// The quantity columns have no attribute binding, so their text comes only from the
		// helper's label provider.
		tblItemsPickedClmBd[tblItemsPickedCounter] = new YRCTblClmBindingData();
		tblItemsPickedClmBd[tblItemsPickedCounter].setName("tblcolItemsPickedQuantity");
		tblItemsPickedClmBd[tblItemsPickedCounter].setSortReqd(true);
		tblItemsPickedClmBd[tblItemsPickedCounter].setFilterReqd(true);
		tblItemsPickedClmBd[tblItemsPickedCounter].setColumnBinding("Orig_Ordered_Qty");
		tblItemsPickedClmBd[tblItemsPickedCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

			public String getColumnText(Element element) {
				
				return helper.getColumnText(element, "tblcolItemsPickedQuantity");
			}
		});
		tblItemsPickedCounter++;
		
		
		tblItemsPickedClmBd[tblItemsPickedCounter] = new YRCTblClmBindingData();
		tblItemsPickedClmBd[tblItemsPickedCounter].setName("tblcolItemsPickedPickedQuantity");
		tblItemsPickedClmBd[tblItemsPickedCounter].setSortReqd(true);
		tblItemsPickedClmBd[tblItemsPickedCounter].setFilterReqd(true);
		// Picked_Qty is this table's fourth column binding. The other tables use Shortage_Qty and
		// Cancelled_Qty in the same slot.
		tblItemsPickedClmBd[tblItemsPickedCounter].setColumnBinding("Picked_Qty");
		tblItemsPickedClmBd[tblItemsPickedCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

			public String getColumnText(Element element) {
				
				return helper.getColumnText(element, "tblcolItemsPickedPickedQuantity");
			}
		});
		tblItemsPickedCounter++;
		
		
		tblItemsPickedClmBd[tblItemsPickedCounter] = new YRCTblClmBindingData();
		tblItemsPickedClmBd[tblItemsPickedCounter].setName("tblcolItemsPickedOrderUnitPrice");
		tblItemsPickedClmBd[tblItemsPickedCounter].setAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		// Values come from the shipmentDetails_summary model, but the currency is read from
		// getShipmentDetails_output. Both models must be loaded for prices to format with a
		// currency.
		tblItemsPickedClmBd[tblItemsPickedCounter].setCurrencyXPath("getShipmentDetails_output:/Shipment/@Currency");
		tblItemsPickedClmBd[tblItemsPickedCounter].setSortReqd(true);
		tblItemsPickedClmBd[tblItemsPickedCounter].setFilterReqd(true);
		// The UnitPrice data type is paired with the shipment-details currency path on every price
		// column and on all three total fields.
		tblItemsPickedClmBd[tblItemsPickedCounter].setDataType("UnitPrice");
		tblItemsPickedClmBd[tblItemsPickedCounter].setColumnBinding("Order_Unit_Price");
		tblItemsPickedClmBd[tblItemsPickedCounter].setTargetAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		tblItemsPickedCounter++;
		
		
		tblItemsPickedClmBd[tblItemsPickedCounter] = new YRCTblClmBindingData();
		tblItemsPickedClmBd[tblItemsPickedCounter].setName("tblcolItemsPickedTtlPrice");
		// This is a per-line attribute on the summary model's ShipmentLine, not part of the order
		// line. Its target binding points at LineTotal instead.
		tblItemsPickedClmBd[tblItemsPickedCounter].setAttributeBinding("@ItemsPickedLineTotal");
		tblItemsPickedClmBd[tblItemsPickedCounter].setCurrencyXPath("getShipmentDetails_output:/Shipment/@Currency");
		tblItemsPickedClmBd[tblItemsPickedCounter].setSortReqd(true);
		tblItemsPickedClmBd[tblItemsPickedCounter].setFilterReqd(true);
		tblItemsPickedClmBd[tblItemsPickedCounter].setDataType("UnitPrice");
		tblItemsPickedClmBd[tblItemsPickedCounter].setColumnBinding("Extended_Price");
		tblItemsPickedClmBd[tblItemsPickedCounter].setTargetAttributeBinding("OrderLine/LinePriceInfo/@LineTotal");
		tblItemsPickedCounter++;
		
		// The six-entry array is handed over whole. With the counter now at 6, every slot has been
		// filled.
		tblItemsPickedbd.setTblClmBindings(tblItemsPickedClmBd);
		tblItemsPickedbd.setCellTypes(tblItemsPickedEditors);
		// Table-level sort, filter and default sort are enabled on all three tables alike.
		tblItemsPickedbd.setSortRequired(true);
		tblItemsPickedbd.setFilterReqd(true);
		tblItemsPickedbd.setDefaultSort(true);
		tblItemsPickedbd.setCopySourceModelAttributes(true);
		 // The table binding is stored only now that it is complete. The helper then receives this
		 // same object to add any extra attributes.
		 tblItemsPicked.setData("YRCTableBindingDefination", tblItemsPickedbd);
		
		helper.setAdditionalTableBindingAttributes(tblItemsPickedbd,"tblItemsPicked");
		
		YRCLabelBindingData lblItemsPickedTtlAmtbd =  new YRCLabelBindingData();
		lblItemsPickedTtlAmtbd.setName("lblItemsPickedTtlAmt");
		
		lblItemsPickedTtlAmt.setData("YRCLabelBindingDefinition", lblItemsPickedTtlAmtbd);
		
		helper.setAdditionalLabelBindingAttributes(lblItemsPickedTtlAmtbd,"lblItemsPickedTtlAmt");
		
		YRCTextBindingData txtItemsPickedTtlAmtbd =  new YRCTextBindingData();
		txtItemsPickedTtlAmtbd.setName("txtItemsPickedTtlAmt");
		
		// Source and target use the same summary attribute, so the read-only total is read from
		// and written back to one place.
		txtItemsPickedTtlAmtbd.setTargetBinding("shipmentDetails_summary:/Shipment/@TotalAmountItemsPicked");
		// The total uses the same UnitPrice type and currency source as the price columns.
		txtItemsPickedTtlAmtbd.setDataType("UnitPrice");
		txtItemsPickedTtlAmtbd.setCurrencyXPath("getShipmentDetails_output:/Shipment/@Currency");
		txtItemsPickedTtlAmtbd.setSourceBinding("shipmentDetails_summary:/Shipment/@TotalAmountItemsPicked");
		// Text bindings are stored under YRCTextBindingDefination and label bindings under
		// YRCLabelBindingDefinition. Because the two spellings differ, they are separate keys.
		txtItemsPickedTtlAmt.setData("YRCTextBindingDefination", txtItemsPickedTtlAmtbd);
		
		helper.setAdditionalTextBindingAttributes(txtItemsPickedTtlAmtbd,"txtItemsPickedTtlAmt");
		
		YRCLabelBindingData lblTitleItemsNotPickedbd =  new YRCLabelBindingData();
		lblTitleItemsNotPickedbd.setName("lblTitleItemsNotPicked");
		
		lblTitleItemsNotPicked.setData("YRCLabelBindingDefinition", lblTitleItemsNotPickedbd);
		
		helper.setAdditionalLabelBindingAttributes(lblTitleItemsNotPickedbd,"lblTitleItemsNotPicked");
		
		// Not-picked rows come from the same ShipmentLine list as the picked table, filtered on
		// ShortageReason instead of PickedQty.
		YRCTableBindingData tblItemsNotPickedbd = new YRCTableBindingData();
		tblItemsNotPickedbd.setName("tblItemsNotPicked");	
		
		
		// The filter excludes both 'Cancel' and an empty reason. Lines without a ShortageReason
		// attribute also fail the != '' test, so lines with no shortage never appear here.
		tblItemsNotPickedbd.setSourceBinding("shipmentDetails_summary:/Shipment/ShipmentLines/ShipmentLine[@ShortageReason!='Cancel' and @ShortageReason!='']");
		
		
		// Sized for seven column bindings, one per TableColumn created in createTblItemsNotPicked.
		// Keep the array sizes and the counter increments in step when columns change.
		YRCTblClmBindingData[] tblItemsNotPickedClmBd = new YRCTblClmBindingData[7];
			String[] tblItemsNotPickedEditors = new String[7];		int tblItemsNotPickedCounter = 0;
		
		
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter] = new YRCTblClmBindingData();
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setName("tblcolItemsNotPickedItemID");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setAttributeBinding("OrderLine/Item/@ItemID");
		// The image column setup repeats the picked table's and differs only in the column name
		// passed to the helper.
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setIgnoreText(true);
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider(){
			public String getImageTheme(Object element) {
				return helper.getImageTheme(element, "tblcolItemsNotPickedItemID");
			}
		});
		
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setServerImageConfiguration("IMAGE_SMALL");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setTargetAttributeBinding("OrderLine/Item/@ItemID");
		tblItemsNotPickedCounter++;
		
		
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter] = new YRCTblClmBindingData();
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setName("tblcolItemsNotPickedItemDesc");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setAttributeBinding("OrderLine/Item/@ItemShortDesc");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setSortReqd(true);
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setFilterReqd(true);
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setColumnBinding("Item");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setTargetAttributeBinding("OrderLine/Item/@ItemShortDesc");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

			public String getColumnText(Element element) {
				
				return helper.getColumnText(element, "tblcolItemsNotPickedItemDesc");
			}
		});
		tblItemsNotPickedCounter++;
		
		
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter] = new YRCTblClmBindingData();
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setName("tblcolItemsNotPickedQuantity");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setSortReqd(true);
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setFilterReqd(true);
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setColumnBinding("Orig_Ordered_Qty");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

			public String getColumnText(Element element) {
				
				return helper.getColumnText(element, "tblcolItemsNotPickedQuantity");
			}
		});
		tblItemsNotPickedCounter++;
		
		
		// Like the other quantity columns, the shortage quantity has no attribute binding and
		// relies on the helper's label provider.
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter] = new YRCTblClmBindingData();
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setName("tblcolItemsNotPickedShortageQty");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setSortReqd(true);
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setFilterReqd(true);
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setColumnBinding("Shortage_Qty");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

			public String getColumnText(Element element) {
				
				return helper.getColumnText(element, "tblcolItemsNotPickedShortageQty");
			}
		});
		tblItemsNotPickedCounter++;
		
		
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter] = new YRCTblClmBindingData();
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setName("tblcolItemsNotPickedOrderUnitPrice");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setCurrencyXPath("getShipmentDetails_output:/Shipment/@Currency");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setSortReqd(true);
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setFilterReqd(true);
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setDataType("UnitPrice");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setColumnBinding("Order_Unit_Price");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setTargetAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		tblItemsNotPickedCounter++;
		
		
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter] = new YRCTblClmBindingData();
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setName("tblcolItemsNotPickedTtlPrice");
		// The same split as the picked total column: the value shown is a per-line ShipmentLine
		// attribute, while the target points at the order line's LineTotal.
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setAttributeBinding("@ItemsNotPickedLineTotal");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setCurrencyXPath("getShipmentDetails_output:/Shipment/@Currency");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setSortReqd(true);
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setFilterReqd(true);
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setDataType("UnitPrice");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setColumnBinding("Extended_Price");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setTargetAttributeBinding("OrderLine/LinePriceInfo/@LineTotal");
		tblItemsNotPickedCounter++;
		
		
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter] = new YRCTblClmBindingData();
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setName("tblColShrtgRsn");
		// Displays @ScreenShortageReason, while the row filter tests @ShortageReason. These are
		// different attributes, so the displayed text does not decide which rows appear.
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setAttributeBinding("@ScreenShortageReason");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setSortReqd(true);
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setFilterReqd(true);
		// Reason columns use the Description data type instead of UnitPrice.
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setDataType("Description");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setColumnBinding("Shortage_Resolution");
		tblItemsNotPickedClmBd[tblItemsNotPickedCounter].setTargetAttributeBinding("@ScreenShortageReason");
		tblItemsNotPickedCounter++;
		
		// The counter ends at 7, equal to the array length, so no slot is left null.
		tblItemsNotPickedbd.setTblClmBindings(tblItemsNotPickedClmBd);
		tblItemsNotPickedbd.setCellTypes(tblItemsNotPickedEditors);
		tblItemsNotPickedbd.setSortRequired(true);
		tblItemsNotPickedbd.setFilterReqd(true);
		tblItemsNotPickedbd.setDefaultSort(true);
		tblItemsNotPickedbd.setCopySourceModelAttributes(true);
		 tblItemsNotPicked.setData("YRCTableBindingDefination", tblItemsNotPickedbd);
		
		helper.setAdditionalTableBindingAttributes(tblItemsNotPickedbd,"tblItemsNotPicked");
		
		YRCLabelBindingData lblItemsNotPickedTtlAmtbd =  new YRCLabelBindingData();
		lblItemsNotPickedTtlAmtbd.setName("lblItemsNotPickedTtlAmt");
		
		lblItemsNotPickedTtlAmt.setData("YRCLabelBindingDefinition", lblItemsNotPickedTtlAmtbd);
		
		helper.setAdditionalLabelBindingAttributes(lblItemsNotPickedTtlAmtbd,"lblItemsNotPickedTtlAmt");
		
		YRCTextBindingData txtItemsNotPickedTtlAmtbd =  new YRCTextBindingData();
		txtItemsNotPickedTtlAmtbd.setName("txtItemsNotPickedTtlAmt");
		
		// As with the picked total, source and target are the same not-picked total attribute on
		// the summary model.
		txtItemsNotPickedTtlAmtbd.setTargetBinding("shipmentDetails_summary:/Shipment/@TotalAmountItemsNotPicked");
		txtItemsNotPickedTtlAmtbd.setDataType("UnitPrice");
		txtItemsNotPickedTtlAmtbd.setCurrencyXPath("getShipmentDetails_output:/Shipment/@Currency");
		txtItemsNotPickedTtlAmtbd.setSourceBinding("shipmentDetails_summary:/Shipment/@TotalAmountItemsNotPicked");
		txtItemsNotPickedTtlAmt.setData("YRCTextBindingDefination", txtItemsNotPickedTtlAmtbd);
		
		helper.setAdditionalTextBindingAttributes(txtItemsNotPickedTtlAmtbd,"txtItemsNotPickedTtlAmt");
		
		YRCLabelBindingData lblPickedBybd =  new YRCLabelBindingData();
		lblPickedBybd.setName("lblPickedBy");
		
		lblPickedBy.setData("YRCLabelBindingDefinition", lblPickedBybd);
		
		helper.setAdditionalLabelBindingAttributes(lblPickedBybd,"lblPickedBy");
		
		YRCLabelBindingData txtPickedBybd =  new YRCLabelBindingData();
		txtPickedBybd.setName("txtPickedBy");
		
		// The Name data type and the dynamic flag apply to this value. Both of its sources come
		// from the bill-to address in the shipment-details output, not from the summary model.
		txtPickedBybd.setDataType("Name");
		txtPickedBybd.setDynamic(true);
		// Two source paths are joined with ';'. Because the binding is dynamic, the parts are
		// combined through the Customer_Name_Display_Format key rather than shown as raw text.
		txtPickedBybd.setSourceBinding("getShipmentDetails_output:/Shipment/BillToAddress/@FirstName;getShipmentDetails_output:/Shipment/BillToAddress/@LastName");
		txtPickedBybd.setKey("Customer_Name_Display_Format");
		txtPickedBy.setData("YRCLabelBindingDefinition", txtPickedBybd);
		
		helper.setAdditionalLabelBindingAttributes(txtPickedBybd,"txtPickedBy");
		
		YRCLabelBindingData lblOrderNobd =  new YRCLabelBindingData();
		lblOrderNobd.setName("lblOrderNo");
		
		lblOrderNo.setData("YRCLabelBindingDefinition", lblOrderNobd);
		
		helper.setAdditionalLabelBindingAttributes(lblOrderNobd,"lblOrderNo");
		
		YRCLabelBindingData lblStoreNotifiedOnbd =  new YRCLabelBindingData();
		lblStoreNotifiedOnbd.setName("lblStoreNotifiedOn");
		
		lblStoreNotifiedOn.setData("YRCLabelBindingDefinition", lblStoreNotifiedOnbd);
		
		helper.setAdditionalLabelBindingAttributes(lblStoreNotifiedOnbd,"lblStoreNotifiedOn");
		
		YRCLabelBindingData txtStoreNotifiedOnbd =  new YRCLabelBindingData();
		txtStoreNotifiedOnbd.setName("txtStoreNotifiedOn");
		
		txtStoreNotifiedOnbd.setDataType("Date");
		// The store-notified value is the shipment's creation timestamp, formatted as a Date.
		txtStoreNotifiedOnbd.setSourceBinding("getShipmentDetails_output:/Shipment/@Createts");
		txtStoreNotifiedOn.setData("YRCLabelBindingDefinition", txtStoreNotifiedOnbd);
		
		helper.setAdditionalLabelBindingAttributes(txtStoreNotifiedOnbd,"txtStoreNotifiedOn");
		
		YRCLabelBindingData lblStatusbd =  new YRCLabelBindingData();
		lblStatusbd.setName("lblStatus");
		
		lblStatus.setData("YRCLabelBindingDefinition", lblStatusbd);
		
		helper.setAdditionalLabelBindingAttributes(lblStatusbd,"lblStatus");
		
		YRCLabelBindingData txtStatusbd =  new YRCLabelBindingData();
		txtStatusbd.setName("txtStatus");
		
		txtStatusbd.setDataType("Description");
		txtStatusbd.setDBLocalized(true);
		// The status comes from getShipmentDetails_output, unlike the rows and totals, which come
		// from shipmentDetails_summary.
		txtStatusbd.setSourceBinding("getShipmentDetails_output:/Shipment/Status/@Description");
		// Marked DB-localized, so the description shown is the localized status description rather
		// than a UI resource key.
		txtStatus.setData("YRCLabelBindingDefinition", txtStatusbd);
		
		helper.setAdditionalLabelBindingAttributes(txtStatusbd,"txtStatus");
		
		// Section title labels get name-only bindings, like the caption labels, and are passed to
		// the helper under their own names.
		YRCLabelBindingData lblTitleOrderSummarybd =  new YRCLabelBindingData();
		lblTitleOrderSummarybd.setName("lblTitleOrderSummary");
		
		lblTitleOrderSummary.setData("YRCLabelBindingDefinition", lblTitleOrderSummarybd);
		
		helper.setAdditionalLabelBindingAttributes(lblTitleOrderSummarybd,"lblTitleOrderSummary");
		
		YRCLabelBindingData lblTitleBillToAddressbd =  new YRCLabelBindingData();
		lblTitleBillToAddressbd.setName("lblTitleBillToAddress");
		
		lblTitleBillToAddress.setData("YRCLabelBindingDefinition", lblTitleBillToAddressbd);
		
		helper.setAdditionalLabelBindingAttributes(lblTitleBillToAddressbd,"lblTitleBillToAddress");
		
		YRCLabelBindingData lblItemsCancelledTtlAmtbd =  new YRCLabelBindingData();
		lblItemsCancelledTtlAmtbd.setName("lblItemsCancelledTtlAmt");
		
		lblItemsCancelledTtlAmt.setData("YRCLabelBindingDefinition", lblItemsCancelledTtlAmtbd);
		
		helper.setAdditionalLabelBindingAttributes(lblItemsCancelledTtlAmtbd,"lblItemsCancelledTtlAmt");
		
		YRCTextBindingData txtItemsCancelledTtlAmtbd =  new YRCTextBindingData();
		txtItemsCancelledTtlAmtbd.setName("txtItemsCancelledTtlAmt");
		
		// Source and target are the same cancelled total attribute, as with the other two totals.
		txtItemsCancelledTtlAmtbd.setTargetBinding("shipmentDetails_summary:/Shipment/@TotalAmountItemsCancelled");
		txtItemsCancelledTtlAmtbd.setDataType("UnitPrice");
		txtItemsCancelledTtlAmtbd.setCurrencyXPath("getShipmentDetails_output:/Shipment/@Currency");
		txtItemsCancelledTtlAmtbd.setSourceBinding("shipmentDetails_summary:/Shipment/@TotalAmountItemsCancelled");
		txtItemsCancelledTtlAmt.setData("YRCTextBindingDefination", txtItemsCancelledTtlAmtbd);
		
		helper.setAdditionalTextBindingAttributes(txtItemsCancelledTtlAmtbd,"txtItemsCancelledTtlAmt");
		
		// The cancelled table is bound after its total field, the reverse of the other two
		// sections. Binding order has no effect on layout, which initialize has already fixed.
		YRCTableBindingData tblItemsCancelledbd = new YRCTableBindingData();
		tblItemsCancelledbd.setName("tblItemsCancelled");	
		
		
		// This is the exact complement of the 'Cancel' exclusion in the not-picked filter. A line
		// with ShortageReason 'Cancel' appears only in this table among the two.
		tblItemsCancelledbd.setSourceBinding("shipmentDetails_summary:/Shipment/ShipmentLines/ShipmentLine[@ShortageReason='Cancel']");
		
		
		// Sized for seven column bindings, one per TableColumn created in createTblItemsCancelled.
		// Keep the array sizes and the counter increments in step when columns change.
		YRCTblClmBindingData[] tblItemsCancelledClmBd = new YRCTblClmBindingData[7];
			String[] tblItemsCancelledEditors = new String[7];		int tblItemsCancelledCounter = 0;
		
		
		// Column entries follow the same counter pattern as the other two tables.
		tblItemsCancelledClmBd[tblItemsCancelledCounter] = new YRCTblClmBindingData();
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setName("tblcolItemsCancelledItemID");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setAttributeBinding("OrderLine/Item/@ItemID");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setIgnoreText(true);
		// The image theme is again delegated to the helper, keyed by this column's name.
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider(){
			public String getImageTheme(Object element) {
				return helper.getImageTheme(element, "tblcolItemsCancelledItemID");
			}
		});
		
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setServerImageConfiguration("IMAGE_SMALL");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setTargetAttributeBinding("OrderLine/Item/@ItemID");
		tblItemsCancelledCounter++;
		
		
		tblItemsCancelledClmBd[tblItemsCancelledCounter] = new YRCTblClmBindingData();
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setName("tblcolItemsCancelledItemDesc");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setAttributeBinding("OrderLine/Item/@ItemID");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setSortReqd(true);
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setFilterReqd(true);
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setColumnBinding("Item");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setTargetAttributeBinding("OrderLine/Item/@ItemID");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

			public String getColumnText(Element element) {
				
				return helper.getColumnText(element, "tblcolItemsCancelledItemDesc");
			}
		});
		tblItemsCancelledCounter++;
		
		
		tblItemsCancelledClmBd[tblItemsCancelledCounter] = new YRCTblClmBindingData();
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setName("tblcolItemsCancelledQuantity");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setSortReqd(true);
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setFilterReqd(true);
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setColumnBinding("Orig_Ordered_Qty");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

			public String getColumnText(Element element) {
				
				return helper.getColumnText(element, "tblcolItemsCancelledQuantity");
			}
		});
		tblItemsCancelledCounter++;
		
		
		// The cancelled quantity text comes from the helper's label provider, as with the other
		// quantity columns.
		tblItemsCancelledClmBd[tblItemsCancelledCounter] = new YRCTblClmBindingData();
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setName("tblcolItemsCancelledCancelledQty");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setSortReqd(true);
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setFilterReqd(true);
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setColumnBinding("Cancelled_Qty");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

			public String getColumnText(Element element) {
				
				return helper.getColumnText(element, "tblcolItemsCancelledCancelledQty");
			}
		});
		tblItemsCancelledCounter++;
		
		
		tblItemsCancelledClmBd[tblItemsCancelledCounter] = new YRCTblClmBindingData();
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setName("tblcolItemsCancelledOrderUnitPrice");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setCurrencyXPath("getShipmentDetails_output:/Shipment/@Currency");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setSortReqd(true);
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setFilterReqd(true);
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setDataType("UnitPrice");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setColumnBinding("Order_Unit_Price");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setTargetAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		tblItemsCancelledCounter++;
		
		
		tblItemsCancelledClmBd[tblItemsCancelledCounter] = new YRCTblClmBindingData();
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setName("tblcolItemsCancelledTtlPrice");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setAttributeBinding("@ItemsCancelledLineTotal");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setCurrencyXPath("getShipmentDetails_output:/Shipment/@Currency");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setSortReqd(true);
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setFilterReqd(true);
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setDataType("UnitPrice");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setColumnBinding("Extended_Price");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setTargetAttributeBinding("OrderLine/LinePriceInfo/@LineTotal");
		tblItemsCancelledCounter++;
		
		
		tblItemsCancelledClmBd[tblItemsCancelledCounter] = new YRCTblClmBindingData();
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setName("tblColCnclRsn");
		// Unlike the not-picked reason column, this one has no target attribute binding and no
		// label provider. It shows each row's @ReasonCode with the Description data type.
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setAttributeBinding("@ReasonCode");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setSortReqd(true);
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setFilterReqd(true);
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setDataType("Description");
		tblItemsCancelledClmBd[tblItemsCancelledCounter].setColumnBinding("Cancellation_Reason");
		// After this seventh entry the counter equals the array length of 7.
		tblItemsCancelledCounter++;
		
		tblItemsCancelledbd.setTblClmBindings(tblItemsCancelledClmBd);
		tblItemsCancelledbd.setCellTypes(tblItemsCancelledEditors);
		tblItemsCancelledbd.setSortRequired(true);
		tblItemsCancelledbd.setFilterReqd(true);
		tblItemsCancelledbd.setDefaultSort(true);
		tblItemsCancelledbd.setCopySourceModelAttributes(true);
		 tblItemsCancelled.setData("YRCTableBindingDefination", tblItemsCancelledbd);
		
		helper.setAdditionalTableBindingAttributes(tblItemsCancelledbd,"tblItemsCancelled");
		
		// The last binding registered. The constructor calls helper.bindingRegistered as soon as
		// this method returns.
		YRCLabelBindingData lblTitleItemsCancelledbd =  new YRCLabelBindingData();
		lblTitleItemsCancelledbd.setName("lblTitleItemsCancelled");
		
		lblTitleItemsCancelled.setData("YRCLabelBindingDefinition", lblTitleItemsCancelledbd);
		
		helper.setAdditionalLabelBindingAttributes(lblTitleItemsCancelledbd,"lblTitleItemsCancelled");
	}

	/**
	 * Every field helper below looks its control up through myBehavior, which the constructor
	 * assigns last. Calling any of them before construction finishes throws a
	 * NullPointerException. An unknown name makes the call a silent no-op.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
			ctrl.setEnabled(enable);
	} 

	void excludeField(String ctrlName, boolean exclude) {
		boolean excludeFlag;
		Control ctrl = myBehavior.getControl(ctrlName);
		if(ctrl != null)
		{
			// When showing, a control the behavior reports as an extended hidden control stays
			// hidden. When excluding, the request is always applied.
			if(exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)) ) 
			{
				// A control with no layout data gets a fresh GridData so the exclude flag has
				// somewhere to live. For layout data other than GridData or RowData, only
				// visibility changes and the control keeps its space.
				Object obj = ctrl.getLayoutData();
				if(obj == null)
				{
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				excludeFlag = exclude;
				// Visibility changes at once, but nothing here calls layout(). With GridData or
				// RowData, the freed cell is given up only when the parent's layout next runs. For
				// example, excluding bttnConfirm lets Close move into the second button column on
				// that next layout.
				ctrl.setVisible(!excludeFlag);
				if(obj instanceof GridData)
					((GridData)obj).exclude = excludeFlag;
				else if(obj instanceof RowData)
					((RowData)obj).exclude = excludeFlag;
			}
		}
	}

	void showField(String ctrlName, boolean toShow) {
		Control ctrl;
		// Hiding is always honoured. Showing is skipped for a control the behavior marks as an
		// extended hidden control. Unlike excludeField, the layout data is left alone, so a hidden
		// control still occupies its cell.
		if(!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName)))
		{
			// An invisible control keeps its GridLayout cell. For example, hiding bttnClose this
			// way leaves its column at full width, so Previous and Confirm do not move.
			ctrl = myBehavior.getControl(ctrlName);
			if(null != ctrl)
				ctrl.setVisible(toShow);
		}
	}

	/**
	 * Returns true only when a public setEditable(boolean) was found and ran. For example, a Text
	 * such as txtItemsPickedTtlAmt has one, while a Label such as txtPickedBy does not and yields
	 * false. Passing true to a Text made READ_ONLY at creation lets it be typed into.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
		{
			// Every reflection failure is reported as false rather than propagated, so callers
			// cannot tell which step failed.
			try {
				// Reflection lets any control type with a public setEditable(boolean) be handled.
				// Controls without one, such as Label, end in NoSuchMethodException and return
				// false.
				Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
				if(null == method)
					return false;
				// The boolean is boxed for invoke and unboxed again to match the primitive boolean
				// parameter.
				method.invoke(ctrl, new Boolean(enable));
				return true;
			}
			catch(SecurityException e) {
				return false;
			}
			catch(IllegalArgumentException e) {
				return false;
			}
			catch(NoSuchMethodException e) {
				return false;
			}
			catch(IllegalAccessException e) {
				return false;
			}
			catch(InvocationTargetException e) {
				return false;
			}
		}
		return false;
	}

	boolean setText(String ctrlName, String text) {
		// Label, Text and Button all have setText(String), so the screen's captions, totals and
		// buttons can be relabeled this way. A Table or plain Composite has no such method and
		// gives false.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
		{
			try {
				// Reflection lets any control with a public setText(String) be updated. A false
				// return means the control was not found, has no such method, or the call itself
				// threw.
				Method method = ctrl.getClass().getMethod("setText", String.class);
				if(null == method)
					return false;
				// A null text throws NullPointerException from new String before invoke runs, and
				// that exception is not among those caught below.
				method.invoke(ctrl, new String(text));
				return true;
			}
			catch(SecurityException e) {
				return false;
			}
			catch(IllegalArgumentException e) {
				return false;
			}
			catch(NoSuchMethodException e) {
				return false;
			}
			catch(IllegalAccessException e) {
				return false;
			}
			catch(InvocationTargetException e) {
				return false;
			}
		}
		return false;
	}
	
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help context or panel holder is provided for this screen.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The root panel is this composite itself, not pnlRoot, so callers receive the outer grid with
	 * pnlRoot inside it.
	 */
	public Composite getRootPanel() {
		return this;
	}


	/**
	 * Focus handling is delegated entirely to the helper.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}

	/**
	 * @return Returns the myBehavior.
	 */
	public YCDCustomerPickSummaryBehavior getBehavior() {
		// Returns null if called before the constructor finishes, for instance from helper code
		// that runs during initialize or binding setup.
		return myBehavior;
	}
	
	/**
	 * Never null once the first step of the constructor has run.
	 */
	public YCDCustomerPickSummaryHelper getHelper(){
		return helper;
	}


	/**
	 * Stays null until setWizBehavior is called, since the constructor never sets it.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * Replaces any earlier value without a check. Passing null makes getWizardBehavior return null
	 * again.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
