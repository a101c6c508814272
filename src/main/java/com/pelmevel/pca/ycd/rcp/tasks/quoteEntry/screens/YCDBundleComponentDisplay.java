/*
 * Builds an SWT screen that shows a bundle's parent order line as a row of read-only fields above
 * a table of its component lines, with three action buttons underneath. The constructor works in a
 * fixed order: it creates the helper, builds the widget tree under pnlRoot, tells the helper the
 * screen is initialized, attaches a binding-data object to each widget through setData, tells the
 * helper the bindings are registered, and only then creates the behavior and passes it to the
 * helper. The table binds to order lines whose IsBundleParent attribute is 'N' in the
 * getCompleteOrderDetails_output model, while the parent fields read from getParentLine_output.
 * Package-private methods let other code enable, exclude, show, make editable or retext a control
 * by name, all through the behavior's getControl lookup.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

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
 * A Composite that is both the screen and its own root panel, since getRootPanel returns this. The
 * widget fields below have no access modifier, so other classes in this package can reach them
 * directly.
 */
public class YCDBundleComponentDisplay extends   Composite implements IYRCComposite
{
/**
 * Stays null until the constructor's last steps. So enableField, excludeField, showField,
 * setEditable and setText must not run before construction finishes.
 */
private YCDBundleComponentDisplayBehavior myBehavior;
	/**
	 * Passed to both the helper and the behavior constructors and returned by getFormId. It is
	 * public, static and not final, so a reassignment would change the id seen by screens built
	 * afterwards.
	 */
	public static String FORM_ID =  "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDBundleComponentDisplay";
	/**
	 * Set as the first step of the constructor, before any widget exists, so the paint listeners
	 * and column text providers that call it always find it assigned.
	 */
	private YCDBundleComponentDisplayHelper helper;

	 /**
	  * Read-only fields for the parent line. Their content comes from the text bindings set in
	  * setBindingForComponents, not from code in this class.
	  */
	 Text txtItemID;
	 Text txtOrderedQty;
	 Text txtUnitPrice;
	 Text txtAdjustment;
	 Text txtLineTotalWithoutTax;
	 Button bttnAddLineAdjustments;
	 Button bttnConfirm;
	 Button bttnClose;
	 /**
	  * Table columns, created in createItemOrderLine in the same order as the twelve entries of
	  * the column-binding array in setBindingForComponents.
	  */
	 TableColumn tblClmnFiller;
	 TableColumn tblClmnCheckbox;
	 TableColumn tblClmnLineNotes;
	 TableColumn tblClmnItemImage;
	 TableColumn tblclmPrimeLineNo;
	 TableColumn tblclmItemID;
	 TableColumn tblclmOrderedQty;
	 TableColumn tblclmUnitPrice;
	 TableColumn tblclmDiscount;
	 TableColumn tblClmnAdjustmentButton;
	 TableColumn tblclmLineTotalWithoutTax;
	 TableColumn tblClmnApprovalRequired;
	 /**
	  * Labels for the two panel headers and for the captions beside the parent fields.
	  */
	 Label lblParentItemTitle;
	 Label lblItem;
	 Label lblOrderedQty;
	 Label lblUnitPrice;
	 Label lbAdjustment;
	 Label lblLineTotalWithoutTax;
	 Label lblComponentItemTitle;
	 /**
	  * Single-selection table of component lines, bound to the filtered OrderLine list.
	  */
	 Table itemOrderLine;
	 /**
	  * Container panels. Their nesting is set up by the create methods: root, then two holders
	  * each with a title and a body, then the button row.
	  */
	 Composite pnlRoot;
	 Composite pnlParentItemHolder;
	 Composite pnlParentItemTitle;
	 Composite pnlParentItemBody;
	 Composite pnlComponentItemHolder;
	 Composite pnlComponentItemTitle;
	 Composite pnlComponentItemBody;
	 Composite pnlButtons;
/**
 * Convenience form that passes a null input through to the helper and the behavior.
 */
public YCDBundleComponentDisplay(Composite parent, int style)
{
	this(parent, style, null);
}
/**
 * The order of steps matters. setBindingForComponents dereferences every widget field, so it must
 * follow initialize, or it throws NullPointerException. The helper hooks run between those steps,
 * before the behavior exists.
 */
public YCDBundleComponentDisplay(Composite parent, int style, Object input)
{
	super(parent, style);
	// The same input object goes to the helper here and to the behavior below, so both see the
	// screen's initial data.
	helper = new YCDBundleComponentDisplayHelper(this, FORM_ID, input);
	initialize();
	// Runs after the widget tree is complete but before any binding data is attached.
	helper.screenInitialized();
	setBindingForComponents();
	// Runs once every widget carries its binding object and the helper has had its
	// setAdditional... call for each.
	helper.bindingRegistered();
	// Built last, after the widgets and bindings, and handed the helper, which then gets a
	// reference back to it.
	myBehavior = new YCDBundleComponentDisplayBehavior(this, FORM_ID, input, helper);
	helper.setBehavior(myBehavior);
}
/**
 * Gives this composite a one-column grid with zero spacing and margins, so its single child,
 * pnlRoot, fills it edge to edge.
 */
private void initialize( )
{
  setData("name", "this");
  GridLayout thislayout = new GridLayout(1, false);
  thislayout.horizontalSpacing = 0;
  thislayout.verticalSpacing = 0;
  thislayout.marginHeight = 0;
  thislayout.marginWidth = 0;
  this.setLayout(thislayout);
  createPnlRoot();
}
/**
 * pnlRoot's one-column grid stacks its children in creation order, so the three calls at the end
 * set the visual order: parent item, component table, buttons. Only the component holder grabs
 * extra vertical space, so when the window grows, all added height goes to the table area.
 */
private void createPnlRoot( )
{
  pnlRoot = new Composite(this, SWT.NONE);
  pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
  pnlRoot.setData("name", "pnlRoot");
   GridData  pnlRootlayoutData = new GridData();
  pnlRootlayoutData.horizontalAlignment = GridData.FILL;
  pnlRootlayoutData.verticalAlignment = GridData.FILL;
  pnlRootlayoutData.grabExcessHorizontalSpace = true;
  pnlRootlayoutData.grabExcessVerticalSpace = true;
  pnlRoot.setLayoutData(pnlRootlayoutData);
  // Custom-type tag stored as widget data next to the name key. Nothing in this class reads it
  // back.
  pnlRoot.setData("yrc:customType","TaskComposite");	
  GridLayout pnlRootlayout = new GridLayout(1, false);
  pnlRoot.setLayout(pnlRootlayout);
  createPnlParentItemHolder();
  createPnlComponentItemHolder();
  createPnlButtons();
}
/**
 * Fills both directions and grabs extra space both ways, which makes this the part of the screen
 * that stretches. A one-pixel margin and spacing leave room around its title and body.
 */
private void createPnlComponentItemHolder( )
{
  pnlComponentItemHolder = new Composite(pnlRoot, SWT.NONE);
  pnlComponentItemHolder.setBackgroundMode(SWT.INHERIT_NONE);
  pnlComponentItemHolder.setData("name", "pnlComponentItemHolder");
   GridData pnlComponentItemHolderlayoutData = new GridData();
  pnlComponentItemHolderlayoutData.horizontalAlignment = GridData.FILL;
  pnlComponentItemHolderlayoutData.verticalAlignment = GridData.FILL;
  pnlComponentItemHolderlayoutData.grabExcessHorizontalSpace = true;
  pnlComponentItemHolderlayoutData.grabExcessVerticalSpace = true;
  pnlComponentItemHolder.setLayoutData(pnlComponentItemHolderlayoutData);
  GridLayout pnlComponentItemHolderlayout = new GridLayout(1, false);
  pnlComponentItemHolderlayout.verticalSpacing = 1;
  pnlComponentItemHolderlayout.marginHeight = 1;
  pnlComponentItemHolderlayout.marginWidth = 1;
  pnlComponentItemHolder.setLayout(pnlComponentItemHolderlayout);
  	// Both holders register the same kind of listener. The panel name passed to
  	// helper.paintControl is what tells the helper which holder is painting.
  	pnlComponentItemHolder.addPaintListener(new PaintListener()
  {
  	public void paintControl(PaintEvent e)
  	{
	  		helper.paintControl(e, "pnlComponentItemHolder");
  	}});
  createPnlComponentItemTitle();
  createPnlComponentItemBody();
}
/**
 * Holds only the table. Zero margins let the table reach the holder's inner edge.
 */
private void createPnlComponentItemBody( )
{
  pnlComponentItemBody = new Composite(pnlComponentItemHolder, SWT.NONE);
  pnlComponentItemBody.setBackgroundMode(SWT.INHERIT_NONE);
  pnlComponentItemBody.setData("name", "pnlComponentItemBody");
   GridData pnlComponentItemBodylayoutData = new GridData();
  pnlComponentItemBodylayoutData.horizontalAlignment = GridData.FILL;
  pnlComponentItemBodylayoutData.verticalAlignment = GridData.FILL;
  pnlComponentItemBodylayoutData.grabExcessHorizontalSpace = true;
  pnlComponentItemBodylayoutData.grabExcessVerticalSpace = true;
  pnlComponentItemBody.setLayoutData(pnlComponentItemBodylayoutData);
  GridLayout pnlComponentItemBodylayout = new GridLayout(1, false);
  pnlComponentItemBodylayout.marginHeight = 0;
  pnlComponentItemBodylayout.marginWidth = 0;
  pnlComponentItemBody.setLayout(pnlComponentItemBodylayout);
  createItemOrderLine();
}
/**
 * SWT.SINGLE with FULL_SELECTION lets at most one row be selected and highlights the whole row.
 * Column order here must stay in step with the binding array in setBindingForComponents, which
 * lists the same columns in the same sequence.
 */
private void createItemOrderLine( )
{
  itemOrderLine = new Table(pnlComponentItemBody, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
  itemOrderLine.setHeaderVisible(true);
  itemOrderLine.setLinesVisible(true);
  itemOrderLine.setData("name", "itemOrderLine");
  GridData itemOrderLinelayoutData = new GridData();
  itemOrderLinelayoutData.horizontalAlignment = GridData.FILL;
  itemOrderLinelayoutData.verticalAlignment = GridData.FILL;
  itemOrderLinelayoutData.grabExcessHorizontalSpace = true;
  itemOrderLinelayoutData.grabExcessVerticalSpace = true;
  itemOrderLine.setLayoutData(itemOrderLinelayoutData);
  // The filler, checkbox and adjustment-button columns are created zero pixels wide and not
  // resizable, so the user cannot drag them open. The filler and checkbox columns are also not
  // movable.
  tblClmnFiller = new TableColumn(itemOrderLine, SWT.CENTER);
  tblClmnFiller.setWidth(0);
  tblClmnFiller.setResizable(false);
  tblClmnFiller.setMoveable(false);
  tblClmnCheckbox = new TableColumn(itemOrderLine, SWT.CENTER);
  tblClmnCheckbox.setWidth(0);
  tblClmnCheckbox.setResizable(false);
  tblClmnCheckbox.setMoveable(false);
  // Fixed at 35 pixels but movable, unlike the image column beside it, which is neither.
  tblClmnLineNotes = new TableColumn(itemOrderLine, SWT.CENTER);
  tblClmnLineNotes.setWidth(35);
  tblClmnLineNotes.setResizable(false);
  tblClmnLineNotes.setMoveable(true);
  tblClmnItemImage = new TableColumn(itemOrderLine, SWT.LEFT);
  tblClmnItemImage.setWidth(35);
  tblClmnItemImage.setResizable(false);
  tblClmnItemImage.setMoveable(false);
  // The data columns from line number through line total are all resizable and movable. Widths run
  // 50 for line number, 208 for item, and 75 for each of the four amount columns.
  tblclmPrimeLineNo = new TableColumn(itemOrderLine, SWT.CENTER);
  tblclmPrimeLineNo.setWidth(50);
  tblclmPrimeLineNo.setResizable(true);
  tblclmPrimeLineNo.setMoveable(true);
  tblclmItemID = new TableColumn(itemOrderLine, SWT.LEFT);
  tblclmItemID.setWidth(208);
  tblclmItemID.setResizable(true);
  tblclmItemID.setMoveable(true);
  tblclmOrderedQty = new TableColumn(itemOrderLine, SWT.LEFT);
  tblclmOrderedQty.setWidth(75);
  tblclmOrderedQty.setResizable(true);
  tblclmOrderedQty.setMoveable(true);
  tblclmUnitPrice = new TableColumn(itemOrderLine, SWT.RIGHT);
  tblclmUnitPrice.setWidth(75);
  tblclmUnitPrice.setResizable(true);
  tblclmUnitPrice.setMoveable(true);
  tblclmDiscount = new TableColumn(itemOrderLine, SWT.RIGHT);
  tblclmDiscount.setWidth(75);
  tblclmDiscount.setResizable(true);
  tblclmDiscount.setMoveable(true);
  tblClmnAdjustmentButton = new TableColumn(itemOrderLine, SWT.CENTER);
  tblClmnAdjustmentButton.setWidth(0);
  tblClmnAdjustmentButton.setResizable(false);
  tblClmnAdjustmentButton.setMoveable(false);
  tblclmLineTotalWithoutTax = new TableColumn(itemOrderLine, SWT.RIGHT);
  tblclmLineTotalWithoutTax.setWidth(75);
  tblclmLineTotalWithoutTax.setResizable(true);
  tblclmLineTotalWithoutTax.setMoveable(true);
  // Fixed 32-pixel status column that can still be moved.
  tblClmnApprovalRequired = new TableColumn(itemOrderLine, SWT.CENTER);
  tblClmnApprovalRequired.setWidth(32);
  tblClmnApprovalRequired.setResizable(false);
  tblClmnApprovalRequired.setMoveable(true);
}
/**
 * Header strip: it fills the width but does not grab vertical space, so it keeps its natural
 * height and the body below it takes the remainder.
 */
private void createPnlComponentItemTitle( )
{
  pnlComponentItemTitle = new Composite(pnlComponentItemHolder, SWT.NONE);
  pnlComponentItemTitle.setBackgroundMode(SWT.INHERIT_NONE);
  pnlComponentItemTitle.setData("name", "pnlComponentItemTitle");
   GridData pnlComponentItemTitlelayoutData = new GridData();
  pnlComponentItemTitlelayoutData.horizontalAlignment = GridData.FILL;
  pnlComponentItemTitlelayoutData.verticalAlignment = GridData.FILL;
  pnlComponentItemTitlelayoutData.grabExcessHorizontalSpace = true;
  pnlComponentItemTitle.setLayoutData(pnlComponentItemTitlelayoutData);
  pnlComponentItemTitle.setData("yrc:customType","PanelHeader");	
  GridLayout pnlComponentItemTitlelayout = new GridLayout(1, false);
  pnlComponentItemTitlelayout.horizontalSpacing = 2;
  pnlComponentItemTitlelayout.verticalSpacing = 2;
  pnlComponentItemTitlelayout.marginHeight = 2;
  pnlComponentItemTitlelayout.marginWidth = 2;
  pnlComponentItemTitle.setLayout(pnlComponentItemTitlelayout);
  lblComponentItemTitle = new Label(pnlComponentItemTitle, SWT.LEFT);
  GridData lblComponentItemTitlelayoutData = new GridData();
  lblComponentItemTitlelayoutData.verticalAlignment = SWT.CENTER;
  lblComponentItemTitle.setLayoutData(lblComponentItemTitlelayoutData);
  lblComponentItemTitle.setData("yrc:customType","PanelHeader");	
  lblComponentItemTitle.setText("Component_Items");
}
/**
 * Vertically centered with no vertical grab, so this holder only takes its preferred height and
 * leaves spare height to the component holder.
 */
private void createPnlParentItemHolder( )
{
  pnlParentItemHolder = new Composite(pnlRoot, SWT.NONE);
  pnlParentItemHolder.setBackgroundMode(SWT.INHERIT_NONE);
  pnlParentItemHolder.setData("name", "pnlParentItemHolder");
   GridData pnlParentItemHolderlayoutData = new GridData();
  pnlParentItemHolderlayoutData.horizontalAlignment = GridData.FILL;
  pnlParentItemHolderlayoutData.verticalAlignment = SWT.CENTER;
  pnlParentItemHolderlayoutData.grabExcessHorizontalSpace = true;
  pnlParentItemHolder.setLayoutData(pnlParentItemHolderlayoutData);
  GridLayout pnlParentItemHolderlayout = new GridLayout(1, false);
  pnlParentItemHolderlayout.verticalSpacing = 1;
  pnlParentItemHolderlayout.marginHeight = 1;
  pnlParentItemHolderlayout.marginWidth = 1;
  pnlParentItemHolder.setLayout(pnlParentItemHolderlayout);
  	// Same delegation as the component holder's listener, keyed with this holder's name.
  	pnlParentItemHolder.addPaintListener(new PaintListener()
  {
  	public void paintControl(PaintEvent e)
  	{
	  		helper.paintControl(e, "pnlParentItemHolder");
  	}});
  createPnlParentItemTitle();
  createPnlParentItemBody();
}
/**
 * Built exactly like the component title panel, with a one-column grid, 2-pixel margins and
 * spacing, and a PanelHeader-tagged label.
 */
private void createPnlParentItemTitle( )
{
  pnlParentItemTitle = new Composite(pnlParentItemHolder, SWT.NONE);
  pnlParentItemTitle.setBackgroundMode(SWT.INHERIT_NONE);
  pnlParentItemTitle.setData("name", "pnlParentItemTitle");
   GridData pnlParentItemTitlelayoutData = new GridData();
  pnlParentItemTitlelayoutData.horizontalAlignment = GridData.FILL;
  pnlParentItemTitlelayoutData.verticalAlignment = GridData.FILL;
  pnlParentItemTitlelayoutData.grabExcessHorizontalSpace = true;
  pnlParentItemTitle.setLayoutData(pnlParentItemTitlelayoutData);
  pnlParentItemTitle.setData("yrc:customType","PanelHeader");	
  GridLayout pnlParentItemTitlelayout = new GridLayout(1, false);
  pnlParentItemTitlelayout.horizontalSpacing = 2;
  pnlParentItemTitlelayout.verticalSpacing = 2;
  pnlParentItemTitlelayout.marginHeight = 2;
  pnlParentItemTitlelayout.marginWidth = 2;
  pnlParentItemTitle.setLayout(pnlParentItemTitlelayout);
  lblParentItemTitle = new Label(pnlParentItemTitle, SWT.LEFT);
  GridData lblParentItemTitlelayoutData = new GridData();
  lblParentItemTitlelayoutData.verticalAlignment = SWT.CENTER;
  lblParentItemTitle.setLayoutData(lblParentItemTitlelayoutData);
  lblParentItemTitle.setData("yrc:customType","PanelHeader");	
  lblParentItemTitle.setText("Parent_Item");
}
/**
 * The 10-column grid fits the five label and text pairs (Item, Quantity, Unit price, Adjustment,
 * Line total) into exactly one row, since ten controls fill ten cells. Only txtItemID grabs extra
 * horizontal space, so it widens with the window while the other fields keep their preferred
 * widths.
 */
private void createPnlParentItemBody( )
{
  pnlParentItemBody = new Composite(pnlParentItemHolder, SWT.NONE);
  pnlParentItemBody.setBackgroundMode(SWT.INHERIT_NONE);
  pnlParentItemBody.setData("name", "pnlParentItemBody");
   GridData pnlParentItemBodylayoutData = new GridData();
  pnlParentItemBodylayoutData.horizontalAlignment = GridData.FILL;
  pnlParentItemBodylayoutData.verticalAlignment = SWT.CENTER;
  pnlParentItemBodylayoutData.grabExcessHorizontalSpace = true;
  pnlParentItemBody.setLayoutData(pnlParentItemBodylayoutData);
  GridLayout pnlParentItemBodylayout = new GridLayout(10, false);
  pnlParentItemBody.setLayout(pnlParentItemBodylayout);
  lblItem = new Label(pnlParentItemBody, SWT.LEFT);
  GridData lblItemlayoutData = new GridData();
  lblItemlayoutData.verticalAlignment = SWT.CENTER;
  lblItem.setLayoutData(lblItemlayoutData);
  lblItem.setText("Item");
  // Read-only, so the user cannot type into the parent fields. Their values come only from
  // bindings or from code such as setText below.
  txtItemID = new Text(pnlParentItemBody, SWT.READ_ONLY);
  GridData txtItemIDlayoutData = new GridData();
  txtItemIDlayoutData.horizontalAlignment = GridData.FILL;
  txtItemIDlayoutData.grabExcessHorizontalSpace = true;
  txtItemID.setLayoutData(txtItemIDlayoutData);
  lblOrderedQty = new Label(pnlParentItemBody, SWT.LEFT);
  GridData lblOrderedQtylayoutData = new GridData();
  lblOrderedQtylayoutData.verticalAlignment = SWT.CENTER;
  lblOrderedQty.setLayoutData(lblOrderedQtylayoutData);
  lblOrderedQty.setText("Quantity");
  txtOrderedQty = new Text(pnlParentItemBody, SWT.READ_ONLY);
  GridData txtOrderedQtylayoutData = new GridData();
  txtOrderedQtylayoutData.horizontalAlignment = GridData.FILL;
  txtOrderedQty.setLayoutData(txtOrderedQtylayoutData);
  lblUnitPrice = new Label(pnlParentItemBody, SWT.LEFT);
  GridData lblUnitPricelayoutData = new GridData();
  lblUnitPricelayoutData.verticalAlignment = SWT.CENTER;
  lblUnitPrice.setLayoutData(lblUnitPricelayoutData);
  lblUnitPrice.setText("Unit_Price");
  // Centered in its cell, as are the adjustment and line-total fields, while the quantity field
  // fills its cell.
  txtUnitPrice = new Text(pnlParentItemBody, SWT.READ_ONLY);
  GridData txtUnitPricelayoutData = new GridData();
  txtUnitPricelayoutData.horizontalAlignment = SWT.CENTER;
  txtUnitPrice.setLayoutData(txtUnitPricelayoutData);
  txtUnitPrice.setText("UnitPrice");
  lbAdjustment = new Label(pnlParentItemBody, SWT.LEFT);
  GridData lbAdjustmentlayoutData = new GridData();
  lbAdjustmentlayoutData.verticalAlignment = SWT.CENTER;
  lbAdjustment.setLayoutData(lbAdjustmentlayoutData);
  lbAdjustment.setText("Adjustment");
  txtAdjustment = new Text(pnlParentItemBody, SWT.READ_ONLY);
  GridData txtAdjustmentlayoutData = new GridData();
  txtAdjustmentlayoutData.horizontalAlignment = SWT.CENTER;
  txtAdjustment.setLayoutData(txtAdjustmentlayoutData);
  lblLineTotalWithoutTax = new Label(pnlParentItemBody, SWT.LEFT);
  GridData lblLineTotalWithoutTaxlayoutData = new GridData();
  lblLineTotalWithoutTaxlayoutData.verticalAlignment = SWT.CENTER;
  lblLineTotalWithoutTax.setLayoutData(lblLineTotalWithoutTaxlayoutData);
  lblLineTotalWithoutTax.setText("Line_Total");
  txtLineTotalWithoutTax = new Text(pnlParentItemBody, SWT.READ_ONLY);
  GridData txtLineTotalWithoutTaxlayoutData = new GridData();
  txtLineTotalWithoutTaxlayoutData.horizontalAlignment = SWT.CENTER;
  txtLineTotalWithoutTax.setLayoutData(txtLineTotalWithoutTaxlayoutData);
}
/**
 * A three-column grid puts the buttons in one row. The add-adjustments button grabs the spare
 * width, so its cell absorbs the slack and pushes Confirm and Close to the right, with Close
 * aligned to the end of its cell.
 */
private void createPnlButtons( )
{
  pnlButtons = new Composite(pnlRoot, SWT.NONE);
  pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
  pnlButtons.setData("name", "pnlButtons");
   GridData pnlButtonslayoutData = new GridData();
  pnlButtonslayoutData.horizontalAlignment = GridData.FILL;
  pnlButtonslayoutData.verticalAlignment = SWT.CENTER;
  pnlButtonslayoutData.grabExcessHorizontalSpace = true;
  pnlButtons.setLayoutData(pnlButtonslayoutData);
  pnlButtons.setData("yrc:customType","TaskComposite");	
  GridLayout pnlButtonslayout = new GridLayout(3, false);
  pnlButtonslayout.marginWidth = 0;
  pnlButtons.setLayout(pnlButtonslayout);
  // Created disabled, with a taller 28-pixel height hint than the 25-pixel hint used by the other
  // two buttons.
  bttnAddLineAdjustments = new Button(pnlButtons, SWT.PUSH);
  bttnAddLineAdjustments.setEnabled(false);
  GridData bttnAddLineAdjustmentslayoutData = new GridData();
  bttnAddLineAdjustmentslayoutData.verticalAlignment = SWT.CENTER;
  bttnAddLineAdjustmentslayoutData.grabExcessHorizontalSpace = true;
  bttnAddLineAdjustmentslayoutData.heightHint = 28;
  bttnAddLineAdjustments.setLayoutData(bttnAddLineAdjustmentslayoutData);
  bttnAddLineAdjustments.setText("Bttn_Add_Line_Adjustments");
  bttnConfirm = new Button(pnlButtons, SWT.PUSH);
  GridData bttnConfirmlayoutData = new GridData();
  bttnConfirmlayoutData.horizontalAlignment = GridData.CENTER;
  bttnConfirmlayoutData.heightHint = 25;
  bttnConfirm.setLayoutData(bttnConfirmlayoutData);
  bttnConfirm.setText("Btn_Confirm");
  bttnClose = new Button(pnlButtons, SWT.PUSH);
  GridData bttnCloselayoutData = new GridData();
  bttnCloselayoutData.horizontalAlignment = SWT.END;
  bttnCloselayoutData.verticalAlignment = SWT.CENTER;
  bttnCloselayoutData.heightHint = 25;
  bttnClose.setLayoutData(bttnCloselayoutData);
  bttnClose.setText("Bttn_Close");
}
/**
 * Builds a binding-data object for each bound widget and stores it on that widget through setData,
 * then lets the helper add attributes via the matching setAdditional... call. The setData keys are
 * plain strings: table, text and button use "YRCTableBindingDefination",
 * "YRCTextBindingDefination" and "YRCButtonBindingDefination", while labels use
 * "YRCLabelBindingDefinition". Any change to their spelling changes the key under which the data
 * is stored.
 */
public void setBindingForComponents()
{
	YRCTableBindingData itemOrderLinebd = new YRCTableBindingData();
	itemOrderLinebd.setName("itemOrderLine");
	// The predicate keeps only OrderLine elements with IsBundleParent='N'. For example, an order
	// holding a bundle parent and two component lines puts only the two component lines in the
	// table.
	itemOrderLinebd.setSourceBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine[@IsBundleParent='N']");
	itemOrderLinebd.setTargetBinding("results:/Order/OrderLines/OrderLine");
	// One slot per table column. The counter is incremented after each column, so it ends at 12.
	// Only the checkbox slot of the editors array gets a value; the other eleven stay null.
	YRCTblClmBindingData[] itemOrderLineClmBd = new YRCTblClmBindingData[12];
	String[] itemOrderLineEditors = new String[12];
	int itemOrderLineCounter = 0;
	itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
	itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnFiller");
	itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
	itemOrderLineCounter++;
	// Maps the line's @Checked attribute to the checkbox: "Y" shows a tick and "N" shows none.
	// Toggling the box writes back through OrderLine/@Checked, using the checkbox cell editor
	// named in the editors array.
	itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
	itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnCheckbox");
	itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@Checked");
	itemOrderLineClmBd[itemOrderLineCounter].setCheckedBinding("Y");
	itemOrderLineClmBd[itemOrderLineCounter].setUnCheckedBinding("N");
	itemOrderLineEditors[itemOrderLineCounter] ="YRCCheckBoxCellEditor";
	itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
	itemOrderLineClmBd[itemOrderLineCounter].setTargetAttributeBinding("OrderLine/@Checked");
	itemOrderLineCounter++;
	itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
	itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnLineNotes");
	// The binding reads the note count, but setIgnoreText(true) drops the raw value, and the label
	// provider supplies the text shown.
	itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Notes/@NumberOfNotes");
	itemOrderLineClmBd[itemOrderLineCounter].setIgnoreText(true);
	itemOrderLineClmBd[itemOrderLineCounter].setLinkReqd(true);
	// Every label provider in this method delegates to helper.getColumnText with its column's
	// name, so one helper method formats all columns by name.
	itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
@Override
public String getColumnText(Element element)
		{
			return helper.getColumnText(element, "tblClmnLineNotes");
		}});
	itemOrderLineCounter++;
	itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
	itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnItemImage");
	// Binds the same Item/@ItemID as the item column, but ignores the text and uses the
	// IMAGE_SMALL server image configuration for that item.
	itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Item/@ItemID");
	itemOrderLineClmBd[itemOrderLineCounter].setIgnoreText(true);
	itemOrderLineClmBd[itemOrderLineCounter].setServerImageConfiguration("IMAGE_SMALL");
	itemOrderLineCounter++;
	itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
	itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmPrimeLineNo");
	// Sortable and filterable, with the header bound to the "Line_No" key through
	// setColumnBinding.
	itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@PrimeLineNo");
	itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
	itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
	itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Line_No");
	itemOrderLineCounter++;
	itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
	itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmItemID");
	itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Item/@ItemID");
	itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
	itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
	itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Product");
	itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
@Override
public String getColumnText(Element element)
		{
			return helper.getColumnText(element, "tblclmItemID");
		}});
	itemOrderLineCounter++;
	itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
	itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmOrderedQty");
	itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@OrderedQty");
	itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
	itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
	// Unlike the line-number and item columns, the amount columns name an explicit sort binding,
	// the same attribute path they display.
	itemOrderLineClmBd[itemOrderLineCounter].setSortBinding("@OrderedQty");
	itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Quantity");
	itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
@Override
public String getColumnText(Element element)
		{
			return helper.getColumnText(element, "tblclmOrderedQty");
		}});
	itemOrderLineCounter++;
	itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
	itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmUnitPrice");
	itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("LineOverallTotals/@DisplayUnitPrice");
	itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
	itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
	itemOrderLineClmBd[itemOrderLineCounter].setSortBinding("LineOverallTotals/@DisplayUnitPrice");
	itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Unit_Price");
	itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
@Override
public String getColumnText(Element element)
		{
			return helper.getColumnText(element, "tblclmUnitPrice");
		}});
	itemOrderLineCounter++;
	itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
	itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmDiscount");
	itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("LineOverallTotals/@DisplayLineAdjustments");
	// Amounts in this column carry the currency read from the order's PriceInfo in the
	// getCompleteOrderDetails_output model, the same path used by the line-total column and by
	// three of the parent text fields.
	itemOrderLineClmBd[itemOrderLineCounter].setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
	itemOrderLineClmBd[itemOrderLineCounter].setLinkReqd(true);
	itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
	itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
	itemOrderLineClmBd[itemOrderLineCounter].setSortBinding("LineOverallTotals/@DisplayLineAdjustments");
	itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Adjustment");
	itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
@Override
public String getColumnText(Element element)
		{
			return helper.getColumnText(element, "tblclmDiscount");
		}});
	itemOrderLineCounter++;
	itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
	itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnAdjustmentButton");
	// Binds the line's promotion record count and is marked as a link. The column itself was
	// created zero pixels wide.
	itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Promotions/@TotalNumberOfRecords");
	itemOrderLineClmBd[itemOrderLineCounter].setLinkReqd(true);
	itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
	itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
	itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
@Override
public String getColumnText(Element element)
		{
			return helper.getColumnText(element, "tblClmnAdjustmentButton");
		}});
	itemOrderLineCounter++;
	itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
	itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmLineTotalWithoutTax");
	itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("LineOverallTotals/@DisplayLineTotalWithoutTaxes");
	itemOrderLineClmBd[itemOrderLineCounter].setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
	itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
	itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
	itemOrderLineClmBd[itemOrderLineCounter].setSortBinding("LineOverallTotals/@DisplayLineTotalWithoutTaxes");
	itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Line_Total");
	itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
@Override
public String getColumnText(Element element)
		{
			return helper.getColumnText(element, "tblclmLineTotalWithoutTax");
		}});
	itemOrderLineCounter++;
	itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
	itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnApprovalRequired");
	// Binds @OrderLineKey and, unlike most columns, is neither sortable nor filterable.
	itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@OrderLineKey");
	itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
@Override
public String getColumnText(Element element)
		{
			return helper.getColumnText(element, "tblClmnApprovalRequired");
		}});
	itemOrderLineCounter++;
	// Attaches the twelve column bindings and the editors array, then turns on table-level sorting
	// and filtering, turns off default sorting, and turns on copying of the source model's
	// attributes.
	itemOrderLinebd.setTblClmBindings(itemOrderLineClmBd);
	itemOrderLinebd.setCellTypes(itemOrderLineEditors);
	itemOrderLinebd.setSortRequired(true);
	itemOrderLinebd.setFilterReqd(true);
	itemOrderLinebd.setDefaultSort(false);
	itemOrderLinebd.setCopySourceModelAttributes(true);
	itemOrderLine.setData("YRCTableBindingDefination", itemOrderLinebd);
	helper.setAdditionalTableBindingAttributes(itemOrderLinebd, "itemOrderLine");

	// Label bindings carry only a name. The helper call is where any extra label attributes are
	// added.
	YRCLabelBindingData lblComponentItemTitlebd = new YRCLabelBindingData();
	lblComponentItemTitlebd.setName("lblComponentItemTitle");
	lblComponentItemTitle.setData("YRCLabelBindingDefinition", lblComponentItemTitlebd);
	helper.setAdditionalLabelBindingAttributes(lblComponentItemTitlebd, "lblComponentItemTitle");

	YRCLabelBindingData lblParentItemTitlebd = new YRCLabelBindingData();
	lblParentItemTitlebd.setName("lblParentItemTitle");
	lblParentItemTitle.setData("YRCLabelBindingDefinition", lblParentItemTitlebd);
	helper.setAdditionalLabelBindingAttributes(lblParentItemTitlebd, "lblParentItemTitle");

	YRCLabelBindingData lblItembd = new YRCLabelBindingData();
	lblItembd.setName("lblItem");
	lblItem.setData("YRCLabelBindingDefinition", lblItembd);
	helper.setAdditionalLabelBindingAttributes(lblItembd, "lblItem");

	// The parent-item fields read from the getParentLine_output model rather than the
	// order-details model that feeds the table.
	YRCTextBindingData txtItemIDbd = new YRCTextBindingData();
	txtItemIDbd.setName("txtItemID");
	txtItemIDbd.setDynamic(true);
	txtItemIDbd.setSourceBinding("getParentLine_output:/OrderLine/ItemDetails/@ItemID");
	txtItemID.setData("YRCTextBindingDefination", txtItemIDbd);
	helper.setAdditionalTextBindingAttributes(txtItemIDbd, "txtItemID");

	YRCLabelBindingData lblOrderedQtybd = new YRCLabelBindingData();
	lblOrderedQtybd.setName("lblOrderedQty");
	lblOrderedQty.setData("YRCLabelBindingDefinition", lblOrderedQtybd);
	helper.setAdditionalLabelBindingAttributes(lblOrderedQtybd, "lblOrderedQty");

	YRCTextBindingData txtOrderedQtybd = new YRCTextBindingData();
	txtOrderedQtybd.setName("txtOrderedQty");
	txtOrderedQtybd.setDynamic(true);
	txtOrderedQtybd.setSourceBinding("getParentLine_output:/OrderLine/@OrderedQty");
	txtOrderedQty.setData("YRCTextBindingDefination", txtOrderedQtybd);
	helper.setAdditionalTextBindingAttributes(txtOrderedQtybd, "txtOrderedQty");

	YRCLabelBindingData lblUnitPricebd = new YRCLabelBindingData();
	lblUnitPricebd.setName("lblUnitPrice");
	lblUnitPrice.setData("YRCLabelBindingDefinition", lblUnitPricebd);
	helper.setAdditionalLabelBindingAttributes(lblUnitPricebd, "lblUnitPrice");

	YRCTextBindingData txtUnitPricebd = new YRCTextBindingData();
	txtUnitPricebd.setName("txtUnitPrice");
	// Unit price reads its currency from the order-details model, even though its value comes from
	// the parent-line model.
	txtUnitPricebd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
	txtUnitPricebd.setDynamic(true);
	txtUnitPricebd.setSourceBinding("getParentLine_output:/OrderLine/LineOverallTotals/@DisplayUnitPrice");
	txtUnitPrice.setData("YRCTextBindingDefination", txtUnitPricebd);
	helper.setAdditionalTextBindingAttributes(txtUnitPricebd, "txtUnitPrice");

	YRCLabelBindingData lbAdjustmentbd = new YRCLabelBindingData();
	lbAdjustmentbd.setName("lbAdjustment");
	lbAdjustment.setData("YRCLabelBindingDefinition", lbAdjustmentbd);
	helper.setAdditionalLabelBindingAttributes(lbAdjustmentbd, "lbAdjustment");

	// Unlike the item, quantity and unit-price fields, the adjustment and line-total bindings do
	// not call setDynamic(true).
	YRCTextBindingData txtAdjustmentbd = new YRCTextBindingData();
	txtAdjustmentbd.setName("txtAdjustment");
	txtAdjustmentbd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
	txtAdjustmentbd.setSourceBinding("getParentLine_output:/OrderLine/LineOverallTotals/@DisplayLineAdjustments");
	txtAdjustment.setData("YRCTextBindingDefination", txtAdjustmentbd);
	helper.setAdditionalTextBindingAttributes(txtAdjustmentbd, "txtAdjustment");

	YRCLabelBindingData lblLineTotalWithoutTaxbd = new YRCLabelBindingData();
	lblLineTotalWithoutTaxbd.setName("lblLineTotalWithoutTax");
	lblLineTotalWithoutTax.setData("YRCLabelBindingDefinition", lblLineTotalWithoutTaxbd);
	helper.setAdditionalLabelBindingAttributes(lblLineTotalWithoutTaxbd, "lblLineTotalWithoutTax");

	YRCTextBindingData txtLineTotalWithoutTaxbd = new YRCTextBindingData();
	txtLineTotalWithoutTaxbd.setName("txtLineTotalWithoutTax");
	txtLineTotalWithoutTaxbd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
	txtLineTotalWithoutTaxbd.setSourceBinding("getParentLine_output:/OrderLine/LineOverallTotals/@DisplayLineTotalWithoutTaxes");
	txtLineTotalWithoutTax.setData("YRCTextBindingDefination", txtLineTotalWithoutTaxbd);
	helper.setAdditionalTextBindingAttributes(txtLineTotalWithoutTaxbd, "txtLineTotalWithoutTax");

	// Each button binding enables the action handler and names an action id in the quoteEntry
	// actions package: add-adjustments, confirm and close respectively.
	YRCButtonBindingData bttnAddLineAdjustmentsbd = new YRCButtonBindingData();
	bttnAddLineAdjustmentsbd.setName("bttnAddLineAdjustments");
	bttnAddLineAdjustmentsbd.setActionHandlerEnabled(true);
	bttnAddLineAdjustmentsbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDBundleComponentDisplayAddLineAdjustments");
	bttnAddLineAdjustments.setData("YRCButtonBindingDefination", bttnAddLineAdjustmentsbd);
	helper.setAdditionalButtonBindingAttributes(bttnAddLineAdjustmentsbd, "bttnAddLineAdjustments");

	YRCButtonBindingData bttnConfirmbd = new YRCButtonBindingData();
	bttnConfirmbd.setName("bttnConfirm");
	bttnConfirmbd.setActionHandlerEnabled(true);
	bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDBundleComponentDisplayConfirmAction");
	bttnConfirm.setData("YRCButtonBindingDefination", bttnConfirmbd);
	helper.setAdditionalButtonBindingAttributes(bttnConfirmbd, "bttnConfirm");

	YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
	bttnClosebd.setName("bttnClose");
	bttnClosebd.setActionHandlerEnabled(true);
	bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDBundleComponentDisplayCloseAction");
	bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
	helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");

}
	/**
	 * An unknown name makes getControl return null, in which case the call quietly does nothing.
	 */
	void enableField(String ctrlName, boolean enable)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}
	/**
	 * Hides or shows a control and also removes it from, or returns it to, layout space. Excluding
	 * always proceeds. Re-including proceeds only when the behavior does not report the control as
	 * a hidden extended control; for example, exclude=false on such a control changes nothing. The
	 * parent's layout is not recomputed here, so the space change shows up at the next layout
	 * pass.
	 */
	void excludeField(String ctrlName, boolean exclude)
	{
		Object obj;
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null  == ctrl) 
			return;	
		if(exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)) ) {
			obj = ctrl.getLayoutData();
			// A control with no layout data gets a fresh GridData so that the exclude flag has
			// somewhere to live.
			if ( obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// With layout data other than GridData or RowData, only visibility changes and the
			// control keeps its layout space.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if(obj instanceof RowData) {
				((RowData)obj).exclude = exclude;
			}
		}
	}
	
	/**
	 * Changes visibility only: a hidden control keeps its layout space, unlike excludeField.
	 * Hiding always goes through. Showing is skipped for controls the behavior reports as hidden
	 * extended controls.
	 */
	void showField(String ctrlName, boolean toShow)
	{
		Control ctrl;
		if(!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName)) ) {
			ctrl = (Control) myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}
	
	// Looked up reflectively, since not every control type has setEditable.
	boolean setEditable(String ctrlName, boolean enable)
	{
		Method method;
		Control ctrl = (Control) myBehavior.getControl(ctrlName);
		if ( null == ctrl)
			return false;
		
		try {
			// getMethod finds only public methods. A Text has setEditable(boolean), while a Label
			// or Button does not, so for those this throws NoSuchMethodException and the method
			// returns false.
			method = ctrl.getClass().getMethod("setEditable", boolean.class);
			if ( null == method)
				return false;
			// The Boolean is unboxed to match the boolean parameter. The method returns true only
			// when this call completes without one of the caught exceptions.
			method.invoke(ctrl, new Boolean(enable));
		} catch (SecurityException e) {
			return false;
		} catch (IllegalArgumentException e) {
			return false;
		} catch (NoSuchMethodException e) {
			return false;
		} catch (IllegalAccessException e) {
			return false;
		} catch (InvocationTargetException e) {
			return false;
		}
		return true;
	}

	
	boolean setText(String ctrlName, String text)
	{
		Method method;
		Control ctrl = (Control) myBehavior.getControl(ctrlName);
		if ( null == ctrl)
			return false;
		
		try {
			// Label, Button and Text all declare a public setText(String), so named controls of
			// those types are updated. A control without one leads to NoSuchMethodException and a
			// false result.
			method = ctrl.getClass().getMethod("setText", String.class);
			if ( null == method)
				return false;
			// A null text makes new String(text) throw NullPointerException, which none of the
			// catches below handle, so it propagates to the caller.
			method.invoke(ctrl, new String(text));
		} catch (SecurityException e) {
			return false;
		} catch (IllegalArgumentException e) {
			return false;
		} catch (NoSuchMethodException e) {
			return false;
		} catch (IllegalAccessException e) {
			return false;
		} catch (InvocationTargetException e) {
			return false;
		}
		return true;
	}
   /**
    * Returns the same id that was given to the helper and the behavior at construction.
    */
   @Override
   public String getFormId()
   {
	   return FORM_ID;
   }
	/**
	 * No help id is provided for this screen.
	 */
	public String getHelpId() {
		return null;
	}
	/**
	 * No panel holder is provided; callers get null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	/**
	 * The screen serves as its own root panel.
	 */
	public Composite getRootPanel() {
		return this;
	}
	/**
	 * Focus placement is left entirely to the helper, whose result is returned as is.
	 */
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}
	/**
	 * Returns the behavior created in the constructor.
	 */
	public YCDBundleComponentDisplayBehavior getBehavior() {
		return myBehavior;	
	}
	/**
	 * Returns the helper created as the constructor's first step.
	 */
	public YCDBundleComponentDisplayHelper getHelper() {
		return this.helper;
	}
   
}
