/*
 * Builds the order pricing summary screen and binds it to order data. The screen has a table of
 * order lines and, beside it, a group of order totals, both above a Close button. The constructor
 * runs in a fixed order: it creates the helper, builds the widget tree, and notifies the helper.
 * It then attaches a binding-definition object to each widget under a data key, notifies the
 * helper again, and creates the behavior last. Paint, selection, column-text and image-theme
 * callbacks all go to the helper, tagged with the widget's field name. enableField, excludeField,
 * showField, setEditable and setText find controls by that same name through the behavior, so they
 * work only once the constructor has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * A Composite that is also the framework screen. getRootPanel returns the composite itself rather
 * than the inner pnlRoot, and all widgets hang off this instance.
 */
public class YCDOrderPricingSummary extends Composite implements IYRCComposite{

	// Instance of Helper, Behavior class and Form Id
	private YCDOrderPricingSummaryBehavior myBehavior;
	/**
	 * Form identifier passed to both the helper and the behavior and returned by getFormId. It is
	 * a public static field that is not final, so any assignment to it changes the id for every
	 * later instance.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderPricingSummary";
	/**
	 * Created first in the constructor, because the paint and selection listeners added in
	 * initialize and every binding step call into it.
	 */
	private YCDOrderPricingSummaryHelper helper;

	// Widget Declarations of Root Panel.
	Button bttnClose;

	/**
	 * Link in the totals group showing the header adjustment amount; clicks go to the helper as
	 * "lnkOrderAdjustments".
	 */
	Link lnkOrderAdjustments;

	/**
	 * Link in the totals group showing the grand delivery charges; both normal and default
	 * selection go to the helper.
	 */
	Link lnkDeliveryChargesValue;

	/**
	 * First table column; it shows a server image and no text, at a fixed width.
	 */
	TableColumn tblClmnItemImage;

	TableColumn tblClmnItem;

	TableColumn tblClmnQty;

	TableColumn tblClmnUnitPrice;

	TableColumn tblClmnExtendedPrice;

	TableColumn tblClmnAdjustments;

	TableColumn tblClmnLinePrice;

	Label lblTitle;

	Label lblSubTotal;

	Label lblSubTotalValue;

	Label lblCharges;

	/**
	 * Label bound to the same source as lnkOrderAdjustments, but created hidden and excluded from
	 * the grid, so it takes no space until excludeField brings it back.
	 */
	Label txtOrderAdjustments;

	Label lblAdjustedSubtotal;

	Label lblAdjustedSubtotalValue;

	Label lblTax;

	Label lblTaxValue;

	Label lblShippingCharges;

	Label lblShippingChargeValue;

	Label lblDeliveryCharges;

	Label lblTotal;

	Label lblTotalValue;

	/**
	 * Order-line table whose seven columns are matched, in order and by name, with the column
	 * binding array built in setBindingForComponents.
	 */
	Table tblOrderLine;

	/**
	 * Two-column group in which each caption label sits to the left of its value widget.
	 */
	Group grpOrderTotal;

	Composite pnlRoot;

	Composite pnlDetailsParent;

	Composite pnlTable;

	Composite pnlTitle;

	Composite pnlBody;

	Composite cmpstOrderTotal;

	Composite cmpstButtonHolder;

	/**
	 * Create the composite.
	 * 
	 * @param parent
	 * @param style
	 */
	public YCDOrderPricingSummary(Composite parent, int style) {

		// Passes a null input, which reaches both the helper and the behavior unchanged.
		this(parent, style, null);
	}

	/**
	 * Create the composite.
	 * 
	 * @param parent
	 * @param style
	 * @param input
	 */
	public YCDOrderPricingSummary(Composite parent, int style,
			final Object input) {
		super(parent, style);
		// Must come before initialize, because the listeners created there capture helper and call
		// it as soon as events fire.
		helper = new YCDOrderPricingSummaryHelper(this, FORM_ID,input);
		initialize();
		// Runs after every widget exists but before any binding data is attached, so the helper
		// can adjust widgets before bindings are defined.
		helper.screenInitialized();
		setBindingForComponents();
		// Runs only after every widget carries its binding definition, so the helper sees the
		// complete set.
		helper.bindingRegistered();
		// Until this line myBehavior is null, so enableField, excludeField, showField, setEditable
		// and setText must not run during initialize or binding setup.
		myBehavior = new YCDOrderPricingSummaryBehavior(this, FORM_ID,input,helper);
		// Hands the behavior to the helper only at the very end; helper code that needs the
		// behavior cannot rely on it during the two earlier callbacks.
		helper.setBehavior(myBehavior);

	}

	/**
	 * Initialize the widget components.
	 */
	private void initialize() {

		// Every composite and control stores its field name under the "name" data key; the same
		// strings are passed to helper callbacks and binding setName calls.
		setData("name","this");
		// A single column with zero spacing and margins, so pnlRoot fills this composite edge to
		// edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;

		setLayout(thislayout);
		createPnlRoot();

	}

	/**
	 * Initialize the widget components.
	 */
	private void createPnlRoot() {

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		// The whole screen content starts hidden; it stays invisible until a caller makes pnlRoot
		// visible.
		pnlRoot.setVisible(false);
		pnlRoot.setData("name","pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;

		pnlRoot.setLayoutData(pnlRootlayoutData);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.marginHeight = 0;
		pnlRootlayout.marginWidth = 0;

		pnlRoot.setLayout(pnlRootlayout);
		// Creation order fixes the vertical order in the one-column grid: the details area goes on
		// top and the button row below it.
		createPnlDetailsParent();
		createCmpstButtonHolder();

	}

	/**
	 * Initialize the widget components.
	 */
	private void createCmpstButtonHolder() {

		cmpstButtonHolder = new Composite(pnlRoot, SWT.NONE);
		cmpstButtonHolder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtonHolder.setData("name","cmpstButtonHolder");
		GridData cmpstButtonHolderlayoutData = new GridData();
		cmpstButtonHolderlayoutData.horizontalAlignment = SWT.FILL;
		cmpstButtonHolderlayoutData.verticalAlignment = SWT.FILL;
		cmpstButtonHolderlayoutData.grabExcessHorizontalSpace = true;

		cmpstButtonHolder.setLayoutData(cmpstButtonHolderlayoutData);
		cmpstButtonHolder.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstButtonHolderlayout = new GridLayout(1, false);

		cmpstButtonHolder.setLayout(cmpstButtonHolderlayout);

		// The Close button gets no SelectionListener here; its click is handled through the action
		// id attached in setBindingForComponents.
		bttnClose = new Button(cmpstButtonHolder, SWT.PUSH);

		GridData bttnCloselayoutData = new GridData();
		// END alignment on both axes with both grabs set pushes the button to the bottom-right
		// corner of its row, with a fixed height hint of 25 pixels.
		bttnCloselayoutData.horizontalAlignment = SWT.END;
		bttnCloselayoutData.verticalAlignment = SWT.END;
		bttnCloselayoutData.grabExcessHorizontalSpace = true;
		bttnCloselayoutData.grabExcessVerticalSpace = true;
		bttnCloselayoutData.heightHint = 25;

		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Close");

	}

	/**
	 * Initialize the widget components.
	 */
	private void createPnlDetailsParent() {

		pnlDetailsParent = new Composite(pnlRoot, SWT.NONE);
		pnlDetailsParent.setBackgroundMode(SWT.INHERIT_NONE);
		pnlDetailsParent.setData("name","pnlDetailsParent");
		GridData pnlDetailsParentlayoutData = new GridData();
		pnlDetailsParentlayoutData.horizontalAlignment = SWT.FILL;
		pnlDetailsParentlayoutData.verticalAlignment = SWT.FILL;
		pnlDetailsParentlayoutData.grabExcessHorizontalSpace = true;
		pnlDetailsParentlayoutData.grabExcessVerticalSpace = true;

		pnlDetailsParent.setLayoutData(pnlDetailsParentlayoutData);
		GridLayout pnlDetailsParentlayout = new GridLayout(1, false);
		pnlDetailsParentlayout.marginHeight = 0;
		pnlDetailsParentlayout.marginWidth = 0;

		pnlDetailsParent.setLayout(pnlDetailsParentlayout);
		// The table panel fills and grabs space, while the totals composite below it takes only
		// its preferred size.
		createPnlTable();
		createCmpstOrderTotal();

	}

	/**
	 * Initialize the widget components.
	 */
	private void createPnlTable() {

		pnlTable = new Composite(pnlDetailsParent, SWT.NONE);
		pnlTable.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTable.setData("name","pnlTable");
		GridData pnlTablelayoutData = new GridData();
		pnlTablelayoutData.horizontalAlignment = SWT.FILL;
		pnlTablelayoutData.verticalAlignment = SWT.FILL;
		pnlTablelayoutData.grabExcessHorizontalSpace = true;
		pnlTablelayoutData.grabExcessVerticalSpace = true;

		pnlTable.setLayoutData(pnlTablelayoutData);
		GridLayout pnlTablelayout = new GridLayout(1, false);
		// A 1-pixel margin and spacing leave a thin band of pnlTable itself showing around the
		// title and body children.
		pnlTablelayout.horizontalSpacing = 1;
		pnlTablelayout.verticalSpacing = 1;
		pnlTablelayout.marginHeight = 1;
		pnlTablelayout.marginWidth = 1;

		pnlTable.setLayout(pnlTablelayout);
		// Every repaint of pnlTable is forwarded to the helper with the panel's name, so the
		// helper decides what is drawn on it.
		pnlTable.addPaintListener(new PaintListener() {

			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlTable");
			}

		});

		// Title row first, then the body holding the table, both stacked in pnlTable's one-column
		// grid.
		createPnlTitle();
		createPnlBody();

	}

	/**
	 * Initialize the widget components.
	 */
	private void createPnlTitle() {

		pnlTitle = new Composite(pnlTable, SWT.NONE);
		pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitle.setData("name","pnlTitle");
		GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;

		pnlTitle.setLayoutData(pnlTitlelayoutData);
		pnlTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlTitlelayout = new GridLayout(1, false);
		pnlTitlelayout.horizontalSpacing = 2;
		pnlTitlelayout.verticalSpacing = 2;
		pnlTitlelayout.marginHeight = 2;
		pnlTitlelayout.marginWidth = 2;

		pnlTitle.setLayout(pnlTitlelayout);

		lblTitle = new Label(pnlTitle, SWT.LEFT);

		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;

		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType", "NoTheme");
		// The title text is set here as a literal; lblTitle's binding data, added later, carries
		// only its name.
		lblTitle.setText("LinePrice");

	}

	/**
	 * Initialize the widget components.
	 */
	private void createPnlBody() {

		pnlBody = new Composite(pnlTable, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name","pnlBody");
		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlBodylayoutData.verticalAlignment = SWT.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;

		pnlBody.setLayoutData(pnlBodylayoutData);
		GridLayout pnlBodylayout = new GridLayout(1, false);
		pnlBodylayout.horizontalSpacing = 0;
		pnlBodylayout.verticalSpacing = 0;
		pnlBodylayout.marginHeight = 0;
		pnlBodylayout.marginWidth = 0;

		pnlBody.setLayout(pnlBodylayout);
		createTblOrderLine();

	}

	/**
	 * Initialize the widget components.
	 */
	private void createTblOrderLine() {

		// SINGLE lets the user select one row at a time, and FULL_SELECTION highlights the whole
		// row rather than the first cell.
		tblOrderLine = new Table(pnlBody, SWT.SINGLE | SWT.FULL_SELECTION);
		tblOrderLine.setHeaderVisible(true);
		tblOrderLine.setLinesVisible(true);
		tblOrderLine.setData("name","tblOrderLine");
		GridData tblOrderLinelayoutData = new GridData();
		tblOrderLinelayoutData.horizontalAlignment = SWT.FILL;
		tblOrderLinelayoutData.verticalAlignment = SWT.FILL;
		tblOrderLinelayoutData.grabExcessHorizontalSpace = true;
		tblOrderLinelayoutData.grabExcessVerticalSpace = true;

		tblOrderLine.setLayoutData(tblOrderLinelayoutData);

		// Columns are created in the same order as the binding array entries: image, item,
		// quantity, unit price, extended price, adjustments, line price. Reordering one side
		// without the other misaligns the data.
		tblClmnItemImage = new TableColumn(tblOrderLine, SWT.CENTER);

		// Width 34, with resizing and moving disabled, keeps the image column narrow and fixed in
		// first place; the user can resize and reorder every other column.
		tblClmnItemImage.setWidth(34);
		tblClmnItemImage.setResizable(false);
		tblClmnItemImage.setMoveable(false);

		tblClmnItem = new TableColumn(tblOrderLine, SWT.LEFT);

		tblClmnItem.setWidth(175);
		tblClmnItem.setResizable(true);
		tblClmnItem.setMoveable(true);

		tblClmnQty = new TableColumn(tblOrderLine, SWT.RIGHT);

		tblClmnQty.setWidth(75);
		tblClmnQty.setResizable(true);
		tblClmnQty.setMoveable(true);

		tblClmnUnitPrice = new TableColumn(tblOrderLine, SWT.RIGHT);

		tblClmnUnitPrice.setWidth(100);
		tblClmnUnitPrice.setResizable(true);
		tblClmnUnitPrice.setMoveable(true);

		tblClmnExtendedPrice = new TableColumn(tblOrderLine, SWT.RIGHT);

		tblClmnExtendedPrice.setWidth(75);
		tblClmnExtendedPrice.setResizable(true);
		tblClmnExtendedPrice.setMoveable(true);

		tblClmnAdjustments = new TableColumn(tblOrderLine, SWT.RIGHT);

		tblClmnAdjustments.setWidth(75);
		tblClmnAdjustments.setResizable(true);
		tblClmnAdjustments.setMoveable(true);

		tblClmnLinePrice = new TableColumn(tblOrderLine, SWT.RIGHT);

		tblClmnLinePrice.setWidth(75);
		tblClmnLinePrice.setResizable(true);
		tblClmnLinePrice.setMoveable(true);

	}

	/**
	 * Initialize the widget components.
	 */
	private void createCmpstOrderTotal() {

		cmpstOrderTotal = new Composite(pnlDetailsParent, SWT.NONE);
		cmpstOrderTotal.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstOrderTotal.setData("name","cmpstOrderTotal");
		GridData cmpstOrderTotallayoutData = new GridData();
		// END alignment without grab places the totals block at the right edge, under the table,
		// at its natural width.
		cmpstOrderTotallayoutData.horizontalAlignment = SWT.END;
		cmpstOrderTotallayoutData.verticalAlignment = SWT.CENTER;

		cmpstOrderTotal.setLayoutData(cmpstOrderTotallayoutData);
		GridLayout cmpstOrderTotallayout = new GridLayout(1, false);
		cmpstOrderTotallayout.verticalSpacing = 2;

		cmpstOrderTotal.setLayout(cmpstOrderTotallayout);
		createGrpOrderTotal();

	}

	/**
	 * Initialize the widget components.
	 */
	private void createGrpOrderTotal() {

		// The group's caption is a literal string set directly on the widget.
		grpOrderTotal = new Group(cmpstOrderTotal, SWT.NONE);
		grpOrderTotal.setText("OrderTotal");

		grpOrderTotal.setBackgroundMode(SWT.INHERIT_NONE);
		grpOrderTotal.setData("name","grpOrderTotal");
		GridData grpOrderTotallayoutData = new GridData();
		grpOrderTotallayoutData.horizontalAlignment = SWT.END;
		grpOrderTotallayoutData.horizontalIndent = 5;
		grpOrderTotallayoutData.verticalAlignment = SWT.CENTER;
		grpOrderTotallayoutData.verticalIndent = 5;

		grpOrderTotal.setLayoutData(grpOrderTotallayoutData);
		// With two columns, widgets fill cells pairwise in creation order: SubTotal|value,
		// Charges|adjustments link, the excluded txtOrderAdjustments, AdjustedSubtotal|value,
		// Tax|value, ShippingCharges|value, DeliveryCharges|delivery link, Total|value. Inserting
		// a widget anywhere shifts every later pair.
		GridLayout grpOrderTotallayout = new GridLayout(2, false);

		grpOrderTotal.setLayout(grpOrderTotallayout);

		lblSubTotal = new Label(grpOrderTotal, SWT.LEFT);

		GridData lblSubTotallayoutData = new GridData();
		lblSubTotallayoutData.verticalAlignment = SWT.CENTER;

		lblSubTotal.setLayoutData(lblSubTotallayoutData);
		lblSubTotal.setText("Sub_total");

		lblSubTotalValue = new Label(grpOrderTotal, SWT.LEFT);

		GridData lblSubTotalValuelayoutData = new GridData();
		lblSubTotalValuelayoutData.horizontalAlignment = SWT.END;
		lblSubTotalValuelayoutData.verticalAlignment = SWT.CENTER;
		lblSubTotalValuelayoutData.grabExcessHorizontalSpace = true;

		lblSubTotalValue.setLayoutData(lblSubTotalValuelayoutData);
		lblSubTotalValue.setData("yrc:customType", "Table");

		lblCharges = new Label(grpOrderTotal, SWT.LEFT);

		GridData lblChargeslayoutData = new GridData();
		lblChargeslayoutData.verticalAlignment = SWT.CENTER;

		lblCharges.setLayoutData(lblChargeslayoutData);
		lblCharges.setText("Order_Adjustments");

		lnkOrderAdjustments = new Link(grpOrderTotal, SWT.NONE);

		GridData lnkOrderAdjustmentslayoutData = new GridData();
		lnkOrderAdjustmentslayoutData.horizontalAlignment = SWT.END;
		lnkOrderAdjustmentslayoutData.verticalAlignment = SWT.CENTER;
		lnkOrderAdjustmentslayoutData.grabExcessHorizontalSpace = true;

		lnkOrderAdjustments.setLayoutData(lnkOrderAdjustmentslayoutData);
		// Only normal selection is forwarded; default selection is ignored for this link, whereas
		// the delivery link forwards both.
		SelectionListener lnkOrderAdjustmentsSelectionListener = new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e,"lnkOrderAdjustments");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}

		};
		lnkOrderAdjustments
				.addSelectionListener(lnkOrderAdjustmentsSelectionListener);
		// The same listener instance is also stored under the yrc:validationSet key, so anything
		// reading that key gets exactly the listener that was registered.
		lnkOrderAdjustments.setData("yrc:validationSet",
				lnkOrderAdjustmentsSelectionListener);

		txtOrderAdjustments = new Label(grpOrderTotal, SWT.RIGHT);

		GridData txtOrderAdjustmentslayoutData = new GridData();
		txtOrderAdjustmentslayoutData.horizontalAlignment = SWT.FILL;
		txtOrderAdjustmentslayoutData.verticalAlignment = SWT.CENTER;
		txtOrderAdjustmentslayoutData.grabExcessHorizontalSpace = true;
		// A span of 2 gives it a whole row once it is included again. Setting exclude together
		// with setVisible(false) keeps it from taking up a cell and from splitting the pairs that
		// follow.
		txtOrderAdjustmentslayoutData.horizontalSpan = 2;
		txtOrderAdjustmentslayoutData.exclude = true;

		txtOrderAdjustments.setLayoutData(txtOrderAdjustmentslayoutData);
		txtOrderAdjustments.setData("yrc:customType", "Table");
		txtOrderAdjustments.setVisible(false);

		lblAdjustedSubtotal = new Label(grpOrderTotal, SWT.LEFT);

		GridData lblAdjustedSubtotallayoutData = new GridData();
		lblAdjustedSubtotallayoutData.verticalAlignment = SWT.CENTER;
		lblAdjustedSubtotallayoutData.grabExcessHorizontalSpace = true;

		lblAdjustedSubtotal.setLayoutData(lblAdjustedSubtotallayoutData);
		lblAdjustedSubtotal.setText("Adjusted_Subtotal");

		lblAdjustedSubtotalValue = new Label(grpOrderTotal, SWT.RIGHT);

		GridData lblAdjustedSubtotalValuelayoutData = new GridData();
		lblAdjustedSubtotalValuelayoutData.horizontalAlignment = SWT.END;
		lblAdjustedSubtotalValuelayoutData.verticalAlignment = SWT.CENTER;
		lblAdjustedSubtotalValuelayoutData.grabExcessHorizontalSpace = true;

		lblAdjustedSubtotalValue
				.setLayoutData(lblAdjustedSubtotalValuelayoutData);
		lblAdjustedSubtotalValue.setData("yrc:customType", "Table");

		lblTax = new Label(grpOrderTotal, SWT.LEFT);

		GridData lblTaxlayoutData = new GridData();
		lblTaxlayoutData.verticalAlignment = SWT.CENTER;

		lblTax.setLayoutData(lblTaxlayoutData);
		lblTax.setText("Taxes");

		lblTaxValue = new Label(grpOrderTotal, SWT.LEFT);

		GridData lblTaxValuelayoutData = new GridData();
		lblTaxValuelayoutData.horizontalAlignment = SWT.END;
		lblTaxValuelayoutData.verticalAlignment = SWT.CENTER;
		lblTaxValuelayoutData.grabExcessHorizontalSpace = true;

		lblTaxValue.setLayoutData(lblTaxValuelayoutData);
		lblTaxValue.setData("yrc:customType", "Table");

		lblShippingCharges = new Label(grpOrderTotal, SWT.RIGHT);

		GridData lblShippingChargeslayoutData = new GridData();
		lblShippingChargeslayoutData.verticalAlignment = SWT.CENTER;
		lblShippingChargeslayoutData.grabExcessHorizontalSpace = true;

		lblShippingCharges.setLayoutData(lblShippingChargeslayoutData);
		lblShippingCharges.setText("Shipping_Charges");

		lblShippingChargeValue = new Label(grpOrderTotal, SWT.RIGHT);

		GridData lblShippingChargeValuelayoutData = new GridData();
		lblShippingChargeValuelayoutData.horizontalAlignment = SWT.END;
		lblShippingChargeValuelayoutData.verticalAlignment = SWT.CENTER;
		lblShippingChargeValuelayoutData.grabExcessHorizontalSpace = true;

		lblShippingChargeValue
				.setLayoutData(lblShippingChargeValuelayoutData);
		lblShippingChargeValue.setData("yrc:customType", "Table");

		lblDeliveryCharges = new Label(grpOrderTotal, SWT.RIGHT);

		GridData lblDeliveryChargeslayoutData = new GridData();
		// The caption is aligned to the top of its cell while the link beside it is aligned to the
		// bottom, which matters when the link text wraps onto several lines.
		lblDeliveryChargeslayoutData.verticalAlignment = SWT.BEGINNING;

		lblDeliveryCharges.setLayoutData(lblDeliveryChargeslayoutData);
		lblDeliveryCharges.setText("Delivery_Charges");

		lnkDeliveryChargesValue = new Link(grpOrderTotal, SWT.NONE);

		GridData lnkDeliveryChargesValuelayoutData = new GridData();
		lnkDeliveryChargesValuelayoutData.horizontalAlignment = SWT.END;
		lnkDeliveryChargesValuelayoutData.verticalAlignment = SWT.END;
		lnkDeliveryChargesValuelayoutData.grabExcessHorizontalSpace = true;

		lnkDeliveryChargesValue.setLayoutData(lnkDeliveryChargesValuelayoutData);
		SelectionListener lnkDeliveryChargesValueSelectionListener = new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e,"lnkDeliveryChargesValue");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e,"lnkDeliveryChargesValue");
			}

		};
		lnkDeliveryChargesValue
				.addSelectionListener(lnkDeliveryChargesValueSelectionListener);
		lnkDeliveryChargesValue.setData("yrc:validationSet",
				lnkDeliveryChargesValueSelectionListener);

		lblTotal = new Label(grpOrderTotal, SWT.LEFT);

		GridData lblTotallayoutData = new GridData();
		lblTotallayoutData.verticalAlignment = SWT.CENTER;

		lblTotal.setLayoutData(lblTotallayoutData);
		lblTotal.setText("Total");

		lblTotalValue = new Label(grpOrderTotal, SWT.LEFT);

		GridData lblTotalValuelayoutData = new GridData();
		// Unlike the other value labels, which are END-aligned, the total value fills its cell
		// horizontally.
		lblTotalValuelayoutData.horizontalAlignment = SWT.FILL;
		lblTotalValuelayoutData.verticalAlignment = SWT.CENTER;

		lblTotalValue.setLayoutData(lblTotalValuelayoutData);
		lblTotalValue.setData("yrc:customType", "BoldLink");

	}

	/**
	 * This method is called in the constructor and initiates the binding.
	 */

	public void setBindingForComponents() {

		// The button binding carries the action id that handles the click, and action handling is
		// switched on.
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);

		bttnClosebd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderPricingSummaryCloseAction");

		// Each binding object is stored on its widget under a fixed key (this spelling for
		// buttons, tables and links, "Definition" for labels) before the helper is allowed to add
		// attributes to it.
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);

		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");

		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);

		helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");

		// Component table Binding Data
		YRCTableBindingData tblOrderLinebd = new YRCTableBindingData();
		tblOrderLinebd.setName("tblOrderLine");
		// Shows an order line only if its ItemGroupCode is not 'DS' and it is not a bundle child
		// with a non-'00' fulfillment mode. A line with BundleParentLine OrderLineKey set and mode
		// '01' is dropped. With mode '00' it is kept. A line with a parent key but no mode
		// attribute is also kept, because the inequality is false on an empty node set.
		tblOrderLinebd
				.setSourceBinding("Order:Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and not(BundleParentLine/@OrderLineKey and BundleParentLine/@BundleFulfillmentMode !='00')]");

		// Column Binding and Cell Types Array Declaration
		YRCTblClmBindingData[] tblOrderLineClmBd;
		String[] tblOrderLineEditors;

		// Both arrays are sized to the seven TableColumns created in createTblOrderLine; the
		// counter indexes them from 0 to 6.
		tblOrderLineClmBd = new YRCTblClmBindingData[7];
		tblOrderLineEditors = new String[7];
		int tblOrderLineCounter = 0;

		tblOrderLineClmBd[tblOrderLineCounter] = new YRCTblClmBindingData();
		tblOrderLineClmBd[tblOrderLineCounter]
				.setName("tblClmnItemImage");

		// Bound to ItemID, but setIgnoreText suppresses the text, so the cell shows only the image
		// chosen through the helper's image theme for each row.
		tblOrderLineClmBd[tblOrderLineCounter].setAttributeBinding("Item/@ItemID");

		tblOrderLineClmBd[tblOrderLineCounter].setIgnoreText(true);
		tblOrderLineClmBd[tblOrderLineCounter]
				.setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
					public String getImageTheme(Object element) {
						return helper.getImageTheme(element,"tblClmnItemImage");
					}
				});

		tblOrderLineClmBd[tblOrderLineCounter]
				.setServerImageConfiguration("IMAGE_SMALL");
		// The column binding name links this entry to its header text, just as each entry's
		// setName links it to the TableColumn field of the same name.
		tblOrderLineClmBd[tblOrderLineCounter].setColumnBinding("Item_Image");

		tblOrderLineCounter++;
		tblOrderLineClmBd[tblOrderLineCounter] = new YRCTblClmBindingData();
		tblOrderLineClmBd[tblOrderLineCounter].setName("tblClmnItem");

		// Sorting uses the raw ItemID attribute, while the text shown in each cell comes from the
		// helper's getColumnText for that order-line element.
		tblOrderLineClmBd[tblOrderLineCounter].setAttributeBinding("Item/@ItemID");

		tblOrderLineClmBd[tblOrderLineCounter].setSortReqd(true);
		tblOrderLineClmBd[tblOrderLineCounter].setFilterReqd(true);

		tblOrderLineClmBd[tblOrderLineCounter]
				.setSortBinding("Item/@ItemID");
		tblOrderLineClmBd[tblOrderLineCounter].setColumnBinding("Item");

		tblOrderLineClmBd[tblOrderLineCounter]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return helper.getColumnText(element,"tblClmnItem");
					}
				});

		tblOrderLineCounter++;
		tblOrderLineClmBd[tblOrderLineCounter] = new YRCTblClmBindingData();
		tblOrderLineClmBd[tblOrderLineCounter].setName("tblClmnQty");

		// The quantity column is marked for database localisation and typed as NoteText, and, like
		// most columns, it is sortable and filterable.
		tblOrderLineClmBd[tblOrderLineCounter].setAttributeBinding("@OrderedQty");

		tblOrderLineClmBd[tblOrderLineCounter]
				.setDbLocaliseReqd(true);

		tblOrderLineClmBd[tblOrderLineCounter].setSortReqd(true);
		tblOrderLineClmBd[tblOrderLineCounter].setFilterReqd(true);

		tblOrderLineClmBd[tblOrderLineCounter].setDataType("NoteText");

		tblOrderLineClmBd[tblOrderLineCounter].setColumnBinding("Quantity");

		tblOrderLineClmBd[tblOrderLineCounter]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return helper.getColumnText(element,"tblClmnQty");
					}
				});

		tblOrderLineCounter++;
		tblOrderLineClmBd[tblOrderLineCounter] = new YRCTblClmBindingData();
		tblOrderLineClmBd[tblOrderLineCounter]
				.setName("tblClmnUnitPrice");

		// The unit price is bound to the display attribute and has no currency XPath, unlike the
		// extended price, adjustments and line price columns.
		tblOrderLineClmBd[tblOrderLineCounter]
				.setAttributeBinding("LinePriceInfo/@DisplayUnitPrice");

		tblOrderLineClmBd[tblOrderLineCounter].setSortReqd(true);
		tblOrderLineClmBd[tblOrderLineCounter].setFilterReqd(true);

		tblOrderLineClmBd[tblOrderLineCounter].setDataType("NoteText");

		tblOrderLineClmBd[tblOrderLineCounter].setColumnBinding("UnitPrice");

		tblOrderLineClmBd[tblOrderLineCounter]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return helper.getColumnText(element,"tblClmnUnitPrice");
					}
				});

		tblOrderLineCounter++;
		tblOrderLineClmBd[tblOrderLineCounter] = new YRCTblClmBindingData();
		tblOrderLineClmBd[tblOrderLineCounter]
				.setName("tblClmnExtendedPrice");

		tblOrderLineClmBd[tblOrderLineCounter]
				.setAttributeBinding("ComputedPrice/@ExtendedPrice");

		// Currency for this cell is read from the order's PriceInfo Currency attribute.
		tblOrderLineClmBd[tblOrderLineCounter]
				.setCurrencyXPath("Order:/Order/PriceInfo/@Currency");

		tblOrderLineClmBd[tblOrderLineCounter].setSortReqd(true);
		tblOrderLineClmBd[tblOrderLineCounter].setFilterReqd(true);

		tblOrderLineClmBd[tblOrderLineCounter].setColumnBinding("Extended_Price");

		tblOrderLineClmBd[tblOrderLineCounter]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return helper.getColumnText(element,"tblClmnExtendedPrice");
					}
				});

		tblOrderLineCounter++;
		tblOrderLineClmBd[tblOrderLineCounter] = new YRCTblClmBindingData();
		tblOrderLineClmBd[tblOrderLineCounter]
				.setName("tblClmnAdjustments");

		tblOrderLineClmBd[tblOrderLineCounter]
				.setAttributeBinding("LineOverallTotals/@DisplayLineAdjustments");

		tblOrderLineClmBd[tblOrderLineCounter]
				.setCurrencyXPath("Order:Order/PriceInfo/@Currency");

		tblOrderLineClmBd[tblOrderLineCounter]
				.setDbLocaliseReqd(true);

		// The adjustments and line price columns are the two columns flagged with setLinkReqd.
		tblOrderLineClmBd[tblOrderLineCounter]
				.setLinkReqd(true);

		tblOrderLineClmBd[tblOrderLineCounter].setSortReqd(true);
		tblOrderLineClmBd[tblOrderLineCounter].setFilterReqd(true);

		tblOrderLineClmBd[tblOrderLineCounter].setDataType("NoteText");

		tblOrderLineClmBd[tblOrderLineCounter].setColumnBinding("Adjustments");

		tblOrderLineClmBd[tblOrderLineCounter]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return helper.getColumnText(element,"tblClmnAdjustments");
					}
				});

		tblOrderLineCounter++;
		tblOrderLineClmBd[tblOrderLineCounter] = new YRCTblClmBindingData();
		tblOrderLineClmBd[tblOrderLineCounter]
				.setName("tblClmnLinePrice");

		tblOrderLineClmBd[tblOrderLineCounter]
				.setAttributeBinding("LineOverallTotals/@DisplayLineTotalWithoutTaxes");

		tblOrderLineClmBd[tblOrderLineCounter]
				.setCurrencyXPath("Order:/Order/PriceInfo/@Currency");

		tblOrderLineClmBd[tblOrderLineCounter]
				.setDbLocaliseReqd(true);

		tblOrderLineClmBd[tblOrderLineCounter]
				.setLinkReqd(true);

		tblOrderLineClmBd[tblOrderLineCounter].setSortReqd(true);
		tblOrderLineClmBd[tblOrderLineCounter].setFilterReqd(true);

		// The line price column is typed UnitPrice, while the quantity, unit price and adjustments
		// columns are typed NoteText.
		tblOrderLineClmBd[tblOrderLineCounter].setDataType("UnitPrice");

		tblOrderLineClmBd[tblOrderLineCounter].setColumnBinding("Amount");

		tblOrderLineClmBd[tblOrderLineCounter]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return helper.getColumnText(element,"tblClmnLinePrice");
					}
				});

		// The counter ends at 7, equal to the array length. An eighth column entry would throw
		// ArrayIndexOutOfBoundsException unless both arrays are enlarged.
		tblOrderLineCounter++;

		tblOrderLinebd.setTblClmBindings(tblOrderLineClmBd);

		tblOrderLinebd.setCellTypes(tblOrderLineEditors);
		// The table is sortable and filterable, starts with no default sort, and copies source
		// model attributes into its rows.
		tblOrderLinebd.setSortRequired(true);
		tblOrderLinebd.setFilterReqd(true);
		tblOrderLinebd.setDefaultSort(false);
		tblOrderLinebd.setCopySourceModelAttributes(true);
		tblOrderLine.setData("YRCTableBindingDefination", tblOrderLinebd);

		helper.setAdditionalTableBindingAttributes(tblOrderLinebd,
				"tblOrderLine");

		// Caption labels receive binding data holding only their name, which gives the helper a
		// handle to adjust them.
		YRCLabelBindingData lblSubTotalbd = new YRCLabelBindingData();
		lblSubTotalbd.setName("lblSubTotal");
		lblSubTotal.setData("YRCLabelBindingDefinition", lblSubTotalbd);

		helper.setAdditionalLabelBindingAttributes(lblSubTotalbd, "lblSubTotal");

		YRCLabelBindingData lblSubTotalValuebd = new YRCLabelBindingData();
		lblSubTotalValuebd.setName("lblSubTotalValue");

		// The subtotal value is the only totals label given a target binding as well, and it
		// points at the same SubtotalWithoutTaxes attribute as its source.
		lblSubTotalValuebd
				.setTargetBinding("Order:/Order/OverallTotals/@SubtotalWithoutTaxes");

		lblSubTotalValuebd
				.setCurrencyXPath("Order:/Order/PriceInfo/@Currency");

		lblSubTotalValuebd
				.setSourceBinding("Order:/Order/OverallTotals/@SubtotalWithoutTaxes");

		lblSubTotalValue.setData("YRCLabelBindingDefinition",
				lblSubTotalValuebd);

		helper.setAdditionalLabelBindingAttributes(lblSubTotalValuebd,
				"lblSubTotalValue");

		YRCLabelBindingData lblChargesbd = new YRCLabelBindingData();
		lblChargesbd.setName("lblCharges");
		lblCharges.setData("YRCLabelBindingDefinition", lblChargesbd);

		helper.setAdditionalLabelBindingAttributes(lblChargesbd, "lblCharges");

		YRCLinkBindingData lnkOrderAdjustmentsbd = new YRCLinkBindingData();
		lnkOrderAdjustmentsbd.setName("lnkOrderAdjustments");

		// The link is dynamic and has action handling enabled. Its source attribute is the same
		// one that txtOrderAdjustments shows, so both display the header adjustment amount, one as
		// a link and one as a plain label.
		lnkOrderAdjustmentsbd.setDynamic(true);

		lnkOrderAdjustmentsbd.setActionHandlerEnabled(true);

		lnkOrderAdjustmentsbd
				.setSourceBinding("Order:Order/OverallTotals/@HeaderAdjustmentWithoutShipping");

		lnkOrderAdjustments.setData("YRCLinkBindingDefination",
				lnkOrderAdjustmentsbd);

		helper.setAdditionalLinkBindingAttributes(lnkOrderAdjustmentsbd,
				"lnkOrderAdjustments");

		YRCLabelBindingData txtOrderAdjustmentsbd = new YRCLabelBindingData();
		txtOrderAdjustmentsbd.setName("txtOrderAdjustments");

		txtOrderAdjustmentsbd
				.setCurrencyXPath("order:/Order/PriceInfo/@Currency");

		txtOrderAdjustmentsbd.setDynamic(true);

		txtOrderAdjustmentsbd
				.setSourceBinding("Order:Order/OverallTotals/@HeaderAdjustmentWithoutShipping");

		txtOrderAdjustments.setData("YRCLabelBindingDefinition",
				txtOrderAdjustmentsbd);

		helper
				.setAdditionalLabelBindingAttributes(txtOrderAdjustmentsbd,
						"txtOrderAdjustments");

		YRCLabelBindingData lblAdjustedSubtotalbd = new YRCLabelBindingData();
		lblAdjustedSubtotalbd.setName("lblAdjustedSubtotal");
		lblAdjustedSubtotal.setData("YRCLabelBindingDefinition",
				lblAdjustedSubtotalbd);

		helper.setAdditionalLabelBindingAttributes(lblAdjustedSubtotalbd,
				"lblAdjustedSubtotal");

		YRCLabelBindingData lblAdjustedSubtotalValuebd = new YRCLabelBindingData();
		lblAdjustedSubtotalValuebd.setName("lblAdjustedSubtotalValue");

		lblAdjustedSubtotalValuebd
				.setCurrencyXPath("Order:/Order/PriceInfo/@Currency");

		// Bound to AdjustedSubtotalWithoutTaxes, with currency from the order's PriceInfo.
		lblAdjustedSubtotalValuebd
				.setSourceBinding("Order:Order/OverallTotals/@AdjustedSubtotalWithoutTaxes");

		lblAdjustedSubtotalValue.setData("YRCLabelBindingDefinition",
				lblAdjustedSubtotalValuebd);

		helper.setAdditionalLabelBindingAttributes(
				lblAdjustedSubtotalValuebd, "lblAdjustedSubtotalValue");

		YRCLabelBindingData lblTaxbd = new YRCLabelBindingData();
		lblTaxbd.setName("lblTax");
		lblTax.setData("YRCLabelBindingDefinition", lblTaxbd);

		helper.setAdditionalLabelBindingAttributes(lblTaxbd, "lblTax");

		YRCLabelBindingData lblTaxValuebd = new YRCLabelBindingData();
		lblTaxValuebd.setName("lblTaxValue");

		lblTaxValuebd
				.setCurrencyXPath("Order:/Order/PriceInfo/@Currency");

		// The tax value shows the order's GrandTax total.
		lblTaxValuebd
				.setSourceBinding("Order:/Order/OverallTotals/@GrandTax");

		lblTaxValue.setData("YRCLabelBindingDefinition", lblTaxValuebd);

		helper.setAdditionalLabelBindingAttributes(lblTaxValuebd,
				"lblTaxValue");


		YRCLabelBindingData lblShippingChargesbd = new YRCLabelBindingData();
		lblShippingChargesbd.setName("lblShippingCharges");
		lblShippingCharges.setData("YRCLabelBindingDefinition", lblShippingChargesbd);

		helper.setAdditionalLabelBindingAttributes(lblShippingChargesbd,
				"lblShippingCharges");

		YRCLabelBindingData lblShippingChargeValuebd = new YRCLabelBindingData();
		lblShippingChargeValuebd.setName("lblShippingChargeValue");

		// Of the totals labels, only the shipping value is typed UnitPrice and marked
		// DB-localised; its source is HdrShippingCharges.
		lblShippingChargeValuebd.setDataType("UnitPrice");

		lblShippingChargeValuebd
				.setCurrencyXPath("Order:/Order/PriceInfo/@Currency");

		lblShippingChargeValuebd.setDBLocalized(true);

		lblShippingChargeValuebd
				.setSourceBinding("Order:Order/OverallTotals/@HdrShippingCharges");

		lblShippingChargeValue.setData("YRCLabelBindingDefinition",
				lblShippingChargeValuebd);

		helper.setAdditionalLabelBindingAttributes(lblShippingChargeValuebd,
				"lblShippingChargeValue");

		YRCLabelBindingData lblDeliveryChargesbd = new YRCLabelBindingData();
		lblDeliveryChargesbd.setName("lblDeliveryCharges");
		lblDeliveryCharges.setData("YRCLabelBindingDefinition",
				lblDeliveryChargesbd);

		helper.setAdditionalLabelBindingAttributes(lblDeliveryChargesbd,
				"lblDeliveryCharges");

		YRCLinkBindingData lnkDeliveryChargesValuebd = new YRCLinkBindingData();
		lnkDeliveryChargesValuebd.setName("lnkDeliveryChargesValue");

		lnkDeliveryChargesValuebd.setDynamic(true);

		lnkDeliveryChargesValuebd.setActionHandlerEnabled(true);

		// Like the adjustments link, the delivery link is dynamic and action-enabled; it shows
		// GrandDeliveryCharges.
		lnkDeliveryChargesValuebd
				.setSourceBinding("Order:Order/OverallTotals/@GrandDeliveryCharges");

		lnkDeliveryChargesValue.setData("YRCLinkBindingDefination",
				lnkDeliveryChargesValuebd);

		helper.setAdditionalLinkBindingAttributes(lnkDeliveryChargesValuebd,
				"lnkDeliveryChargesValue");

		YRCLabelBindingData lblTotalbd = new YRCLabelBindingData();
		lblTotalbd.setName("lblTotal");
		lblTotal.setData("YRCLabelBindingDefinition", lblTotalbd);

		helper.setAdditionalLabelBindingAttributes(lblTotalbd, "lblTotal");

		YRCLabelBindingData lblTotalValuebd = new YRCLabelBindingData();
		lblTotalValuebd.setName("lblTotalValue");

		lblTotalValuebd
				.setCurrencyXPath("Order:/Order/PriceInfo/@Currency");

		// The total value shows GrandTotal, with currency from PriceInfo.
		lblTotalValuebd
				.setSourceBinding("Order:/Order/OverallTotals/@GrandTotal");

		lblTotalValue.setData("YRCLabelBindingDefinition", lblTotalValuebd);

		helper.setAdditionalLabelBindingAttributes(lblTotalValuebd,
				"lblTotalValue");

	}

	/**
	 * Looks the control up by name through the behavior; an unknown name returns null and the call
	 * does nothing.
	 */
	void enableField(String ctrl, boolean enable) {
		Control control = myBehavior.getControl(ctrl);

		if (null != control) {
			control.setEnabled(enable);
		}
	}

	/**
	 * Hiding always applies. Showing applies only when the behavior does not report the control as
	 * hidden by an extension. The exclude flag is set on GridData or RowData, and other layout
	 * data only has its visibility changed. The grid picks up the flag on the parent's next
	 * layout() call. For example, excludeField("txtOrderAdjustments", false) makes that label take
	 * a full two-column row.
	 */
	void excludeField(String ctrl, boolean exclude) {
		Control control = myBehavior.getControl(ctrl);
		if (null != control) {
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrl))) {
				Object gridData = control.getLayoutData();
				// A control without layout data is given a new GridData, so the exclude flag has
				// somewhere to live.
				if(null == gridData) {
					gridData = new GridData();					
					control.setLayoutData(gridData);
				}				
				control.setVisible(!exclude);
				if(gridData instanceof GridData) {
					((GridData) gridData).exclude = exclude;
				} else if(gridData instanceof RowData) {
					((RowData) gridData).exclude = exclude;
				} 			
			}
		}
	}

	/**
	 * Hiding is always applied, while showing is refused for extension-hidden controls. Unlike
	 * excludeField, this leaves the layout data alone, so a hidden control keeps its grid cell as
	 * blank space.
	 */
	void showField(String tabRef, boolean show) {

		if ((!show || (show && !myBehavior.isExtendedControlHidden(tabRef)))) {
			Control ctrl = myBehavior.getControl(tabRef);

			if (null != ctrl) {
				ctrl.setVisible(show);
			}
		}
	}

	/**
	 * Uses reflection to find a public setEditable(boolean) on the control's runtime class. It
	 * returns true only if that call completes. A Label or Button has no such method, so
	 * NoSuchMethodException leads to false; a Text control has one.
	 */
	boolean setEditable(String control, boolean enable) {
		Control ctrl = myBehavior.getControl(control);
		if (null != ctrl) {
			try {
				
				Class<?> c = ctrl.getClass();
				Method m = c.getMethod("setEditable", boolean.class);
				if(null == m) {
					return false;
				}
				
				// Any exception thrown inside setEditable arrives as an InvocationTargetException
				// and is turned into false.
				m.invoke(ctrl, new Boolean(enable));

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
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Uses the same reflective lookup for setText(String). It returns true for controls with a
	 * public setText, such as Label, Link and Button, and false for a Table or an unknown name.
	 */
	boolean setText(String control, String text) {
		Control ctrl = myBehavior.getControl(control);
		if (null != ctrl) {
			try {
				
				Class<?> c = ctrl.getClass();
				Method m = c.getMethod("setText", String.class);
				if(null == m) {
					return false;
				}
				
				m.invoke(ctrl, new String(text));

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
				return false;
			}
		}
		return false;
	}
	
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * The screen supplies no help id.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * The screen supplies no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		return this;
	}

	@Override
	public boolean setFocus() {
		// Focus handling is left entirely to the helper, and its result is returned as is.
		return this.helper.setFocus();
	}
	
	/**
	 * @return the YCDOrderPricingSummaryBehavior
	 */
	public YCDOrderPricingSummaryBehavior getBehavior() {
		// Still null while initialize and setBindingForComponents run inside the constructor.
		return myBehavior;
	}

	/**
	 * @return the YCDOrderPricingSummaryHelper
	 */
	public YCDOrderPricingSummaryHelper getHelper() {
		// The helper is set before any widget is built, so it is available from the first listener
		// callback onward.
		return helper;
	}
	

}
