/*
 * Builds a read-only SWT screen with two stacked sections. The upper section shows one line's
 * item, quantity, unit price, adjustment and line total in text fields. The lower section is a
 * table of lines. The constructor runs in a fixed order: it builds the widgets, notifies the
 * helper, attaches a binding descriptor to each bound widget with setData, and notifies the helper
 * again. Only then does it create the behavior and hand it to the helper. The text fields read
 * paths under getParentLine_output, and the table rows read
 * getCompleteOrderDetails_output:/Order/OrderLines/OrderLine. The helper supplies column text,
 * panel painting, focus and extra binding attributes. The package-level field methods find
 * controls by name through the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Widget fields are package-private and are only filled in by the create methods called from
 * initialize(). setBindingForComponents dereferences them, so it must run after initialize().
 */
public class YCDBundleComponentDisplay extends Composite implements
		IYRCComposite {
	/**
	 * Stays null until the last steps of the constructor; getBehavior returns null before then.
	 */
	private YCDBundleComponentDisplayBehavior myBehavior;

	Composite pnlRoot;

	Composite pnlParentItemHolder;

	Composite pnlParentItemTitle;

	Label lblParentItemTitle;

	Composite pnlParentItemBody;

	Label lblItem;

	Text txtItemID;

	Label lblOrderedQty;

	Text txtOrderedQty;

	Label lblUnitPrice;

	Text txtUnitPrice;

	Label lbAdjustment;

	Text txtAdjustment;

	Label lblLineTotalWithoutTax;

	Text txtLineTotalWithoutTax;

	/**
	 * Holds the component title bar and the body with the table. It is the only holder that grabs
	 * spare height.
	 */
	Composite pnlComponentItemHolder;

	Composite pnlComponentItemTitle;

	Label lblComponentItemTitle;

	Composite pnlComponentItemBody;

	/**
	 * Has seven columns in creation order. The column binding array in setBindingForComponents
	 * lists the same seven names in the same order.
	 */
	Table itemOrderLine;

	/**
	 * Created with width 0 and cannot be resized or moved, so it takes column index 0 but shows no
	 * space.
	 */
	TableColumn tblClmnFiller;

	TableColumn tblClmnItemImage;

	TableColumn tblclmItemID;

	TableColumn tblclmOrderedQty;

	TableColumn tblclmUnitPrice;

	TableColumn tblclmDiscount;

	TableColumn tblclmLineTotalWithoutTax;

	/**
	 * This one id is passed to the helper and the behavior and is returned by getFormId. It is
	 * public, static and not final.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDBundleComponentDisplay"; 

	public YCDBundleComponentDisplay(final Composite parent, final int style) {
		// Delegates with a null input, which is then passed on to both the helper and the
		// behavior.
		this(parent, style, null);
	}

	public YCDBundleComponentDisplay(final Composite parent, final int style, Object input) {
		super(parent, style);
		// The helper must exist before setBindingForComponents, which calls
		// helper.setAdditional...BindingAttributes for each bound widget. The paint listeners and
		// label providers also read this field when they fire.
		helper = new YCDBundleComponentDisplayHelper(this, FORM_ID, input);
		initialize();
		// Runs after every widget exists but before any binding descriptor has been attached.
		helper.screenInitialized();
		setBindingForComponents();
		// Runs only after every setData call for the table, labels and text fields in
		// setBindingForComponents has completed.
		helper.bindingRegistered();
		// The behavior is created only after all bindings are registered, so enableField,
		// excludeField, showField, setEditable and setText must not be called before this
		// constructor returns, since they read myBehavior.
		myBehavior = new YCDBundleComponentDisplayBehavior(this, FORM_ID, 
				input, helper);
		// The helper receives the behavior last, so helper code that runs during screenInitialized
		// or bindingRegistered cannot yet reach it.
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		this.setData("name", "this");

		// Zero margins and spacing let pnlRoot, the only child, fill the composite edge to edge.
		final GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);

		createPnlRoot();
	}

	/**
	 * The one-column grid stacks its children in creation order. Calling createPnlParentItemHolder
	 * first puts the parent section above the component section. pnlRoot fills and grabs space in
	 * both directions.
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		final GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		pnlRoot.setData("yrc:customType", "TaskComposite");

		final GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRoot.setLayout(pnlRootlayout);

		createPnlParentItemHolder();

		createPnlComponentItemHolder();
	}

	/**
	 * This holder fills and grabs vertical space. The parent holder is vertically centred with no
	 * grab, so any extra height goes here and then to the table.
	 */
	private void createPnlComponentItemHolder() {
		pnlComponentItemHolder = new Composite(pnlRoot, SWT.NONE);
		pnlComponentItemHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlComponentItemHolder.setData("name", "pnlComponentItemHolder");
		final GridData pnlComponentItemHolderlayoutData = new GridData();
		pnlComponentItemHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlComponentItemHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlComponentItemHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlComponentItemHolderlayoutData.grabExcessVerticalSpace = true;
		pnlComponentItemHolder.setLayoutData(pnlComponentItemHolderlayoutData);

		final GridLayout pnlComponentItemHolderlayout = new GridLayout(1,
				false);
		pnlComponentItemHolderlayout.verticalSpacing = 1;
		pnlComponentItemHolderlayout.marginHeight = 1;
		pnlComponentItemHolderlayout.marginWidth = 1;
		pnlComponentItemHolder.setLayout(pnlComponentItemHolderlayout);
		// The listener forwards the event to the helper with the panel's name string. It reads
		// helper at paint time, which is after the constructor has assigned it.
		pnlComponentItemHolder.addPaintListener(new PaintListener() {
			
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlComponentItemHolder");
			}
		});

		createPnlComponentItemTitle();

		createPnlComponentItemBody();
	}

	/**
	 * Zero margins keep the table flush with the holder's 1-pixel margin.
	 */
	private void createPnlComponentItemBody() {
		pnlComponentItemBody = new Composite(pnlComponentItemHolder, SWT.NONE);
		pnlComponentItemBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlComponentItemBody.setData("name", "pnlComponentItemBody");
		final GridData pnlComponentItemBodylayoutData = new GridData();
		pnlComponentItemBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlComponentItemBodylayoutData.verticalAlignment = SWT.FILL;
		pnlComponentItemBodylayoutData.grabExcessHorizontalSpace = true;
		pnlComponentItemBodylayoutData.grabExcessVerticalSpace = true;
		pnlComponentItemBody.setLayoutData(pnlComponentItemBodylayoutData);

		final GridLayout pnlComponentItemBodylayout = new GridLayout(1, false);
		pnlComponentItemBodylayout.marginHeight = 0;
		pnlComponentItemBodylayout.marginWidth = 0;
		pnlComponentItemBody.setLayout(pnlComponentItemBodylayout);

		createItemOrderLine();
	}

	private void createItemOrderLine() {
		// FULL_SELECTION selects whole rows rather than single cells. BORDER draws a frame around
		// the table.
		itemOrderLine = new Table(pnlComponentItemBody, SWT.BORDER
				| SWT.FULL_SELECTION);
		itemOrderLine.setHeaderVisible(true);
		itemOrderLine.setLinesVisible(true);
		itemOrderLine.setData("name", "itemOrderLine");
		final GridData itemOrderLinelayoutData = new GridData();
		itemOrderLinelayoutData.horizontalAlignment = SWT.FILL;
		itemOrderLinelayoutData.verticalAlignment = SWT.FILL;
		itemOrderLinelayoutData.grabExcessHorizontalSpace = true;
		itemOrderLinelayoutData.grabExcessVerticalSpace = true;
		itemOrderLine.setLayoutData(itemOrderLinelayoutData);

		tblClmnFiller = new TableColumn(itemOrderLine, SWT.CENTER);
		tblClmnFiller.setWidth(0);
		tblClmnFiller.setResizable(false);
		tblClmnFiller.setMoveable(false);

		// The image column has a fixed width of 32 and cannot be resized or moved. Every later
		// column can be both resized and moved.
		tblClmnItemImage = new TableColumn(itemOrderLine, SWT.LEFT);
		tblClmnItemImage.setWidth(32);
		tblClmnItemImage.setResizable(false);
		tblClmnItemImage.setMoveable(false);

		// Text columns are left-aligned. The three money columns created after tblclmOrderedQty
		// are right-aligned.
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

		tblclmLineTotalWithoutTax = new TableColumn(itemOrderLine, SWT.RIGHT);
		tblclmLineTotalWithoutTax.setWidth(75);
		tblclmLineTotalWithoutTax.setResizable(true);
		tblclmLineTotalWithoutTax.setMoveable(true);
	}

	/**
	 * The title bar grabs only horizontal space, so its height follows the label. It and its label
	 * both carry the "PanelHeader" customType.
	 */
	private void createPnlComponentItemTitle() {
		pnlComponentItemTitle = new Composite(pnlComponentItemHolder, SWT.NONE);
		pnlComponentItemTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlComponentItemTitle.setData("name", "pnlComponentItemTitle");
		final GridData pnlComponentItemTitlelayoutData = new GridData();
		pnlComponentItemTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlComponentItemTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlComponentItemTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlComponentItemTitle.setLayoutData(pnlComponentItemTitlelayoutData);
		pnlComponentItemTitle.setData("yrc:customType", "PanelHeader");

		final GridLayout pnlComponentItemTitlelayout = new GridLayout(1, false);
		pnlComponentItemTitlelayout.horizontalSpacing = 2;
		pnlComponentItemTitlelayout.verticalSpacing = 2;
		pnlComponentItemTitlelayout.marginHeight = 2;
		pnlComponentItemTitlelayout.marginWidth = 2;
		pnlComponentItemTitle.setLayout(pnlComponentItemTitlelayout);

		lblComponentItemTitle = new Label(pnlComponentItemTitle, SWT.LEFT);
		final GridData lblComponentItemTitlelayoutData = new GridData();
		lblComponentItemTitlelayoutData.verticalAlignment = GridData.CENTER;
		lblComponentItemTitle.setLayoutData(lblComponentItemTitlelayoutData);
		lblComponentItemTitle.setData("yrc:customType", "PanelHeader");
		lblComponentItemTitle.setText("Component_Items");
	}

	/**
	 * Vertical CENTER with no vertical grab keeps this section at its preferred height. Compare
	 * createPnlComponentItemHolder.
	 */
	private void createPnlParentItemHolder() {
		pnlParentItemHolder = new Composite(pnlRoot, SWT.NONE);
		pnlParentItemHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlParentItemHolder.setData("name", "pnlParentItemHolder");
		final GridData pnlParentItemHolderlayoutData = new GridData();
		pnlParentItemHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlParentItemHolderlayoutData.verticalAlignment = SWT.CENTER;
		pnlParentItemHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlParentItemHolder.setLayoutData(pnlParentItemHolderlayoutData);

		final GridLayout pnlParentItemHolderlayout = new GridLayout(1, false);
		pnlParentItemHolderlayout.verticalSpacing = 1;
		pnlParentItemHolderlayout.marginHeight = 1;
		pnlParentItemHolderlayout.marginWidth = 1;
		pnlParentItemHolder.setLayout(pnlParentItemHolderlayout);
		pnlParentItemHolder.addPaintListener(new PaintListener() {
			
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlParentItemHolder");
			}
		});
		
		createPnlParentItemTitle();

		createPnlParentItemBody();
	}

	private void createPnlParentItemBody() {
		pnlParentItemBody = new Composite(pnlParentItemHolder, SWT.NONE);
		pnlParentItemBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlParentItemBody.setData("name", "pnlParentItemBody");
		final GridData pnlParentItemBodylayoutData = new GridData();
		pnlParentItemBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlParentItemBodylayoutData.verticalAlignment = SWT.CENTER;
		pnlParentItemBodylayoutData.grabExcessHorizontalSpace = true;
		pnlParentItemBody.setLayoutData(pnlParentItemBodylayoutData);

		// Eight columns hold two full rows. Row one is lblItem (1 cell) plus txtItemID (7 cells) =
		// 8. Row two is four label and text pairs, 4 × 2 = 8.
		final GridLayout pnlParentItemBodylayout = new GridLayout(8, false);
		pnlParentItemBody.setLayout(pnlParentItemBodylayout);

		lblItem = new Label(pnlParentItemBody, SWT.LEFT);
		final GridData lblItemlayoutData = new GridData();
		lblItemlayoutData.verticalAlignment = GridData.CENTER;
		lblItem.setLayoutData(lblItemlayoutData);
		lblItem.setText("Item");

		// Every text field in this panel is READ_ONLY, so the user cannot type into it. setText
		// and setEditable below can still change it by name.
		txtItemID = new Text(pnlParentItemBody, SWT.READ_ONLY);
		final GridData txtItemIDlayoutData = new GridData();
		txtItemIDlayoutData.horizontalAlignment = SWT.FILL;
		txtItemIDlayoutData.grabExcessHorizontalSpace = true;
		// A span of 7 fills the rest of the first row, so lblOrderedQty starts the second row.
		txtItemIDlayoutData.horizontalSpan = 7;
		txtItemID.setLayoutData(txtItemIDlayoutData);

		lblOrderedQty = new Label(pnlParentItemBody, SWT.LEFT);
		final GridData lblOrderedQtylayoutData = new GridData();
		lblOrderedQtylayoutData.verticalAlignment = GridData.CENTER;
		lblOrderedQty.setLayoutData(lblOrderedQtylayoutData);
		lblOrderedQty.setText("Quantity");

		txtOrderedQty = new Text(pnlParentItemBody, SWT.READ_ONLY);
		final GridData txtOrderedQtylayoutData = new GridData();
		txtOrderedQtylayoutData.horizontalAlignment = SWT.FILL;
		txtOrderedQtylayoutData.grabExcessHorizontalSpace = true;
		txtOrderedQty.setLayoutData(txtOrderedQtylayoutData);

		lblUnitPrice = new Label(pnlParentItemBody, SWT.LEFT);
		final GridData lblUnitPricelayoutData = new GridData();
		lblUnitPricelayoutData.verticalAlignment = GridData.CENTER;
		lblUnitPrice.setLayoutData(lblUnitPricelayoutData);
		lblUnitPrice.setText("Unit_Price");

		txtUnitPrice = new Text(pnlParentItemBody, SWT.READ_ONLY);
		final GridData txtUnitPricelayoutData = new GridData();
		txtUnitPricelayoutData.horizontalAlignment = SWT.FILL;
		txtUnitPricelayoutData.grabExcessHorizontalSpace = true;
		txtUnitPrice.setLayoutData(txtUnitPricelayoutData);
		txtUnitPrice.setText("UnitPrice");

		lbAdjustment = new Label(pnlParentItemBody, SWT.LEFT);
		final GridData lbAdjustmentlayoutData = new GridData();
		lbAdjustmentlayoutData.verticalAlignment = GridData.CENTER;
		lbAdjustment.setLayoutData(lbAdjustmentlayoutData);
		lbAdjustment.setText("Adjustment");

		txtAdjustment = new Text(pnlParentItemBody, SWT.READ_ONLY);
		final GridData txtAdjustmentlayoutData = new GridData();
		txtAdjustmentlayoutData.horizontalAlignment = SWT.FILL;
		txtAdjustmentlayoutData.grabExcessHorizontalSpace = true;
		txtAdjustment.setLayoutData(txtAdjustmentlayoutData);

		lblLineTotalWithoutTax = new Label(pnlParentItemBody, SWT.LEFT);
		final GridData lblLineTotalWithoutTaxlayoutData = new GridData();
		lblLineTotalWithoutTaxlayoutData.verticalAlignment = GridData.CENTER;
		lblLineTotalWithoutTax.setLayoutData(lblLineTotalWithoutTaxlayoutData);
		lblLineTotalWithoutTax.setText("Line_Total");

		txtLineTotalWithoutTax = new Text(pnlParentItemBody, SWT.READ_ONLY);
		final GridData txtLineTotalWithoutTaxlayoutData = new GridData();
		txtLineTotalWithoutTaxlayoutData.horizontalAlignment = SWT.FILL;
		txtLineTotalWithoutTaxlayoutData.grabExcessHorizontalSpace = true;
		txtLineTotalWithoutTax.setLayoutData(txtLineTotalWithoutTaxlayoutData);
	}

	private void createPnlParentItemTitle() {
		pnlParentItemTitle = new Composite(pnlParentItemHolder, SWT.NONE);
		pnlParentItemTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlParentItemTitle.setData("name", "pnlParentItemTitle");
		final GridData pnlParentItemTitlelayoutData = new GridData();
		pnlParentItemTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlParentItemTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlParentItemTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlParentItemTitle.setLayoutData(pnlParentItemTitlelayoutData);
		pnlParentItemTitle.setData("yrc:customType", "PanelHeader");

		final GridLayout pnlParentItemTitlelayout = new GridLayout(1, false);
		pnlParentItemTitlelayout.horizontalSpacing = 2;
		pnlParentItemTitlelayout.verticalSpacing = 2;
		pnlParentItemTitlelayout.marginHeight = 2;
		pnlParentItemTitlelayout.marginWidth = 2;
		pnlParentItemTitle.setLayout(pnlParentItemTitlelayout);

		lblParentItemTitle = new Label(pnlParentItemTitle, SWT.LEFT);
		final GridData lblParentItemTitlelayoutData = new GridData();
		lblParentItemTitlelayoutData.verticalAlignment = GridData.CENTER;
		lblParentItemTitle.setLayoutData(lblParentItemTitlelayoutData);
		lblParentItemTitle.setData("yrc:customType", "PanelHeader");
		lblParentItemTitle.setText("Parent_Item");
	}

	/**
	 * Builds one binding descriptor per bound widget, stores it on the widget with setData, and
	 * passes the same object to the helper so it can add attributes. The keys differ by spelling:
	 * the table and text fields use "...Defination" and labels use "...Definition", and each
	 * descriptor is stored under the exact key written here.
	 */
	public void setBindingForComponents() {
		YRCTableBindingData itemOrderLinebd = new YRCTableBindingData();
		itemOrderLinebd.setName("itemOrderLine");
		// Each table row comes from one OrderLine element of the order output. The column
		// attribute bindings below are written as paths without that prefix, such as
		// "LineOverallTotals/@UnitPrice".
		itemOrderLinebd
				.setSourceBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine");
		// Both arrays have exactly seven slots, one per TableColumn. The counter ends at 7, so a
		// new column needs both arrays enlarged as well as a new TableColumn. No slot of
		// itemOrderLineEditors is ever filled, so every cell type passed on is null.
		YRCTblClmBindingData[] itemOrderLineClmBd = new YRCTblClmBindingData[7];
		String[] itemOrderLineEditors = new String[7];
		int itemOrderLineCounter = 0;
		// The filler binding sets only a name and the filter flag, with no attribute, sort or
		// column binding.
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnFiller");
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineCounter++;

		// Binds the same Item/@ItemID as tblclmItemID but sets ignoreText and the "IMAGE_SMALL"
		// server image configuration.
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnItemImage");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Item/@ItemID");
		itemOrderLineClmBd[itemOrderLineCounter].setIgnoreText(true);
		itemOrderLineClmBd[itemOrderLineCounter]
				.setServerImageConfiguration("IMAGE_SMALL");
		itemOrderLineCounter++;

		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmItemID");
		// Unlike the later sortable columns, this one sets no sort binding.
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Item/@ItemID");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Product");
		// Each label provider forwards the row element and its column's name to
		// helper.getColumnText, so the text shown for a cell is decided there. The string must
		// match the setName value of that column.
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblclmItemID");
			}
		});
		itemOrderLineCounter++;

		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmOrderedQty");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@OrderedQty");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setSortBinding("@OrderedQty");
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Quantity");
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblclmOrderedQty");
			}
		});
		itemOrderLineCounter++;

		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmUnitPrice");
		itemOrderLineClmBd[itemOrderLineCounter]
				.setAttributeBinding("LineOverallTotals/@UnitPrice");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter]
				.setSortBinding("LineOverallTotals/@UnitPrice");
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Unit_Price");
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblclmUnitPrice");
			}
		});
		itemOrderLineCounter++;

		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmDiscount");
		itemOrderLineClmBd[itemOrderLineCounter]
				.setAttributeBinding("LineOverallTotals/@LineAdjustments");
		// The currency path is absolute into the order output, not relative to the row, so every
		// row uses the order-level currency.
		itemOrderLineClmBd[itemOrderLineCounter]
				.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		// The adjustment column is the only column with the link flag set.
		itemOrderLineClmBd[itemOrderLineCounter].setLinkReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter]
				.setFilterBinding("LineOverallTotals/@LineAdjustments");
		itemOrderLineClmBd[itemOrderLineCounter]
				.setSortBinding("LineOverallTotals/@LineAdjustments");
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Adjustment");
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblclmDiscount");
			}
		});
		itemOrderLineCounter++;

		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter]
				.setName("tblclmLineTotalWithoutTax");
		itemOrderLineClmBd[itemOrderLineCounter]
				.setAttributeBinding("LineOverallTotals/@LineTotalWithoutTaxes");
		itemOrderLineClmBd[itemOrderLineCounter]
				.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter]
				.setFilterBinding("LineOverallTotals/@LineTotalWithoutTaxes");
		itemOrderLineClmBd[itemOrderLineCounter]
				.setSortBinding("LineOverallTotals/@LineTotalWithoutTaxes");
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Line_Total");
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblclmLineTotalWithoutTax");
			}
		});
		itemOrderLineCounter++;

		// The descriptor is finished before it is stored on the table. The helper then edits the
		// same object, which the table already holds by reference.
		itemOrderLinebd.setTblClmBindings(itemOrderLineClmBd);
		itemOrderLinebd.setCellTypes(itemOrderLineEditors);
		itemOrderLinebd.setSortRequired(true);
		itemOrderLinebd.setFilterReqd(true);
		// Sorting and filtering are enabled, but no default sort is set.
		itemOrderLinebd.setDefaultSort(false);
		itemOrderLinebd.setCopySourceModelAttributes(false);

		itemOrderLine.setData("YRCTableBindingDefination", itemOrderLinebd);
		helper.setAdditionalTableBindingAttributes(itemOrderLinebd, "itemOrderLine");

		// Label descriptors carry only a name. No source binding is set for any label, so label
		// text comes from setText or the helper.
		YRCLabelBindingData lblComponentItemTitlebd = new YRCLabelBindingData();
		lblComponentItemTitlebd.setName("lblComponentItemTitle");
		lblComponentItemTitle.setData("YRCLabelBindingDefinition",
				lblComponentItemTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblComponentItemTitlebd, "lblComponentItemTitle");

		YRCLabelBindingData lblItembd = new YRCLabelBindingData();
		lblItembd.setName("lblItem");
		lblItem.setData("YRCLabelBindingDefinition", lblItembd);
		helper.setAdditionalLabelBindingAttributes(lblItembd, "lblItem");

		YRCTextBindingData txtItemIDbd = new YRCTextBindingData();
		txtItemIDbd.setName("txtItemID");
		// txtItemID, txtOrderedQty and txtAdjustment are marked dynamic. txtUnitPrice and
		// txtLineTotalWithoutTax are not.
		txtItemIDbd.setDynamic(true);
		txtItemIDbd
				.setSourceBinding("getParentLine_output:/OrderLine/ItemDetails/@ItemID");
		txtItemID.setData("YRCTextBindingDefination", txtItemIDbd);
		helper.setAdditionalTextBindingAttributes(txtItemIDbd, "txtItemID");

		YRCLabelBindingData lblOrderedQtybd = new YRCLabelBindingData();
		lblOrderedQtybd.setName("lblOrderedQty");
		lblOrderedQty.setData("YRCLabelBindingDefinition", lblOrderedQtybd);
		helper.setAdditionalLabelBindingAttributes(lblOrderedQtybd, "lblOrderedQty");

		YRCTextBindingData txtOrderedQtybd = new YRCTextBindingData();
		txtOrderedQtybd.setName("txtOrderedQty");
		txtOrderedQtybd.setDynamic(true);
		txtOrderedQtybd
				.setSourceBinding("getParentLine_output:/OrderLine/@OrderedQty");
		txtOrderedQty.setData("YRCTextBindingDefination", txtOrderedQtybd);
		helper.setAdditionalTextBindingAttributes(txtOrderedQtybd, "txtOrderedQty");

		YRCLabelBindingData lblUnitPricebd = new YRCLabelBindingData();
		lblUnitPricebd.setName("lblUnitPrice");
		lblUnitPrice.setData("YRCLabelBindingDefinition", lblUnitPricebd);
		helper.setAdditionalLabelBindingAttributes(lblUnitPricebd, "lblUnitPrice");

		// The value comes from the parent line output's Display* attribute, while the currency
		// comes from the order output. These are two different sources.
		YRCTextBindingData txtUnitPricebd = new YRCTextBindingData();
		txtUnitPricebd.setName("txtUnitPrice");
		txtUnitPricebd
				.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		txtUnitPricebd
				.setSourceBinding("getParentLine_output:/OrderLine/LineOverallTotals/@DisplayUnitPrice");
		txtUnitPrice.setData("YRCTextBindingDefination", txtUnitPricebd);
		helper.setAdditionalTextBindingAttributes(txtUnitPricebd, "txtUnitPrice");

		YRCLabelBindingData lbAdjustmentbd = new YRCLabelBindingData();
		lbAdjustmentbd.setName("lbAdjustment");
		lbAdjustment.setData("YRCLabelBindingDefinition", lbAdjustmentbd);
		helper.setAdditionalLabelBindingAttributes(lbAdjustmentbd, "lbAdjustment");

		YRCTextBindingData txtAdjustmentbd = new YRCTextBindingData();
		txtAdjustmentbd.setName("txtAdjustment");
		txtAdjustmentbd
				.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		txtAdjustmentbd.setDynamic(true);
		txtAdjustmentbd
				.setSourceBinding("getParentLine_output:/OrderLine/LineOverallTotals/@DisplayLineAdjustments");
		txtAdjustment.setData("YRCTextBindingDefination", txtAdjustmentbd);
		helper.setAdditionalTextBindingAttributes(txtAdjustmentbd, "txtAdjustment");

		YRCLabelBindingData lblLineTotalWithoutTaxbd = new YRCLabelBindingData();
		lblLineTotalWithoutTaxbd.setName("lblLineTotalWithoutTax");
		lblLineTotalWithoutTax.setData("YRCLabelBindingDefinition",
				lblLineTotalWithoutTaxbd);
		helper.setAdditionalLabelBindingAttributes(lblLineTotalWithoutTaxbd, "lblLineTotalWithoutTax");

		YRCTextBindingData txtLineTotalWithoutTaxbd = new YRCTextBindingData();
		txtLineTotalWithoutTaxbd.setName("txtLineTotalWithoutTax");
		txtLineTotalWithoutTaxbd
				.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		txtLineTotalWithoutTaxbd
				.setSourceBinding("getParentLine_output:/OrderLine/LineOverallTotals/@DisplayLineTotalWithoutTaxes");
		txtLineTotalWithoutTax.setData("YRCTextBindingDefination",
				txtLineTotalWithoutTaxbd);
		helper.setAdditionalTextBindingAttributes(txtLineTotalWithoutTaxbd, "txtLineTotalWithoutTax");

		// The parent title label is the last descriptor attached before the constructor calls
		// helper.bindingRegistered.
		YRCLabelBindingData lblParentItemTitlebd = new YRCLabelBindingData();
		lblParentItemTitlebd.setName("lblParentItemTitle");
		lblParentItemTitle.setData("YRCLabelBindingDefinition",
				lblParentItemTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblParentItemTitlebd, "lblParentItemTitle"); 

	}

	void enableField(String ctrlName, boolean enable) {
		// An unknown name, where getControl returns null, is silently ignored.
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		// Reduces to "exclude || !isExtendedControlHidden". Excluding always applies. Un-excluding
		// does nothing when the behavior reports the control as extended-hidden. Example: exclude
		// = false with hidden = true does nothing.
		if ((ctrl != null)
				&& (exclude || !exclude
						&& !myBehavior.isExtendedControlHidden(ctrlName))) {
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a default GridData, so the exclude flag below has
			// somewhere to be set.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Setting exclude makes the grid or row layout drop the control's space, unlike
			// showField. For layout data that is neither GridData nor RowData, only visibility
			// changes. The parent is not laid out again here.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	void showField(String ctrlName, boolean toShow) {
		// Hiding always applies. Showing happens only when the behavior does not report the
		// control as extended-hidden. Only visibility changes, so a hidden control keeps its cell
		// in the layout.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = this.myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * Looks up a public setEditable(boolean) on the control's runtime class and calls it. It
	 * returns true only when that call completes. Text has such a method, so it returns true.
	 * Label does not, so NoSuchMethodException makes it return false. An unknown name also returns
	 * false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Class<? extends Control> ctrlClass = ctrl.getClass();
				Method method = ctrlClass.getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method) {
					return false;
				}
				// An exception thrown inside the setter arrives wrapped as
				// InvocationTargetException and turns into false.
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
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
	 * Works like setEditable but looks up setText(String). Label and Text both have one; Table
	 * does not, so a Table returns false. A null text makes new String(text) throw
	 * NullPointerException, which none of the catch clauses handle, so it reaches the caller.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Class<? extends Control> ctrlClass = ctrl.getClass();
				Method method = ctrlClass.getMethod("setText",
						new Class[] { String.class });
				if (null == method) {
					return false;
				}
				method.invoke(ctrl, new Object[] { new String(text) });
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
	 * No help id is given, and getPanelHolder also returns null.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Returns the composite itself, not pnlRoot.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Focus goes wherever the helper chooses. This override replaces the default focus handling of
	 * Composite.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDBundleComponentDisplayBehavior getBehavior() {
		return this.myBehavior;
	}
	
	/**
	 * Declared with no initializer, so the assignment made in the constructor body is not
	 * overwritten by a field initializer.
	 */
	private YCDBundleComponentDisplayHelper helper;
	
	public YCDBundleComponentDisplayHelper getHelper() {
		return helper;
	}
}
