/*
 * Builds an SWT screen that shows a shipment's order summary, a bill-to area, an item-ID entry
 * field and a table of shipment lines, with Previous, Next and Close buttons along the bottom. The
 * constructor runs in a fixed order: it creates the helper, builds the nested control tree,
 * attaches a YRC binding definition to each bound control through setData, and only then creates
 * the behavior and hands it to the helper. The helper is shared by paint listeners, column label
 * providers, the setAdditional...BindingAttributes hooks, screen embedding and focus handling. The
 * behavior is what the package-level field methods (enableField, excludeField, showField,
 * setEditable, setText) use to look controls up by name. Labels read from the
 * getShipmentDetails_output and translateBarCode_output models, the table reads and writes
 * shipmentDetails_itemsPicked, and the item-ID field writes into translateBarCode_input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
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

public class YCDCustomerPickChooseItems extends Composite implements IYRCComposite {
	/**
	 * Every field method near the end of the class resolves controls through this object, using
	 * getControl and isExtendedControlHidden. The behavior also receives the same FORM_ID, input
	 * and helper that the constructor has.
	 */
	private YCDCustomerPickChooseItemsBehavior myBehavior;
	/*
	 *	Form ID.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickChooseItems";
	/**
	 * Only setWizBehavior assigns this field, so getWizardBehavior returns null until a caller has
	 * set it.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * The helper must exist before initialize runs, because the paint listeners, the column label
	 * providers and the binding hooks created afterwards all call it. It receives myBehavior at
	 * the end of the constructor.
	 */
	private YCDCustomerPickChooseItemsHelper helper;
	
	/*
	 * Controls
	 */
	Text txtItemID;
	Button bttnPrevious;
	Button bttnNext;
	Button bttnClose;
	TableColumn tblClmnItem;
	TableColumn tblClmnItemDesc;
	TableColumn tblClmnOrderedQtyandUOM;
	TableColumn tblClmnPickedQty;
	TableColumn tblClmnPickedQtyUOM;
	TableColumn tblClmnOrderUnitPrice;
	TableColumn tblClmnImage;
	Label lblTitleOrderSummary;
	Label lblPickedBy;
	/**
	 * Despite the txt prefix, txtPickedBy, txtStoreNotifiedOn, txtStatus and txtLastScannedItem
	 * are read-only Labels whose values come from source bindings. Only txtItemID is a Text the
	 * user can type into.
	 */
	Label txtPickedBy;
	Label lblOrderNo;
	Label lblStoreNotifiedOn;
	Label txtStoreNotifiedOn;
	Label lblStatus;
	Label txtStatus;
	Label lblTitleBillToAddress;
	Label lblTitleScanItem;
	Label lblItemID;
	Label lblLastScannedItem;
	Label txtLastScannedItem;
	Label lblTitleSelectItem;
	Label lblBackorderMsg;
	Label lblBackorderMsgCont;
	/**
	 * One row is built for each ShipmentLine of the shipmentDetails_itemsPicked model. The Picked
	 * Qty column is the only column given a cell editor name.
	 */
	Table tblSelectItems;
	Composite pnlRoot;
	Composite cmpstDetails;
	Composite cmpstOrderSummary;
	Composite pnlTitleOrderSummary;
	Composite pnlBodyOrderSummary;
	/**
	 * Created with no children and a one-column grid. Nothing in this class adds controls to it.
	 */
	Composite cmpstOrderNumberLinks;
	Composite cmpstBillToAddress;
	Composite pnlTitleBillToAddress;
	Composite pnlBodyBillToAddress;
	Composite screenBillToAddress;
	Composite cmpstScanItem;
	Composite pnlTitleScanItem;
	Composite pnlBodyScanItem;
	Composite cmpstSelectItems;
	Composite pnlTitleSelectItems;
	Composite pnlBodySelectItems;
	/**
	 * Starts out both invisible and excluded from its parent's grid, so it takes no room above the
	 * table until both flags are turned off.
	 */
	Composite cmpstBackorderMsg;
	Composite cmpstBackorderedOrderNumberLinks;
	Composite cmpstButtons;

	/**
	 * This is just a wrapper for the actual constructor.
	 */
	public YCDCustomerPickChooseItems(Composite parent, int style) {
		// The input is null here, and it is passed unchanged to both the helper and the behavior.
		this(parent, style, null);
	}

	/**
	 * Builds the screen, registers the bindings and attaches the behavior.
	 */
	public YCDCustomerPickChooseItems(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper is built first, from this composite, the form ID and the raw input. Controls
		// created later call it from their listeners and binding hooks, so they depend on it
		// already being set.
		helper = new YCDCustomerPickChooseItemsHelper(this, FORM_ID, input);
		// Builds every control and layout. Nothing is bound to data yet at this stage.
		initialize();
		// Runs after the full control tree exists and before any binding definition is attached.
		helper.screenInitialized();
		// Each bound control gets its binding object stored under a setData key. The helper is
		// then offered the same object to extend.
		setBindingForComponents();
		// Runs once every binding definition is attached. The behavior and the helper's reference
		// to it are only set after this call.
		helper.bindingRegistered();
		
		/*
		 * The behavior is created after the components and their bindings.
		 */
		myBehavior = new YCDCustomerPickChooseItemsBehavior(this, FORM_ID, input, helper);
		// myBehavior stays null until this line. enableField, excludeField, showField, setEditable
		// and setText all dereference it, so they may only be called after construction finishes.
		helper.setBehavior(myBehavior);
	}

	/**
	 * Initializes the GUI.
	 */
	private void initialize() {
	    // The composite itself is tagged with the name "this". Each container below gets a "name"
	    // data value equal to its own field name.
	    setData("name", "this"); //$NON-NLS-1$ //$NON-NLS-2$
	    // A single column with no spacing and no margins, so pnlRoot fills the whole composite
	    // edge to edge.
	    GridLayout thislayout = new GridLayout(1, false);
	    thislayout.horizontalSpacing = 0;
	    thislayout.verticalSpacing = 0;
	    thislayout.marginHeight = 0;
	    thislayout.marginWidth = 0;
	    setLayout(thislayout);
	    createPnlRoot();
    
	}

	/**
	 * This method initializes pnlRoot	
	 *
	 */
	private void createPnlRoot() {
	    pnlRoot = new Composite(this, SWT.NONE);
	    // INHERIT_NONE keeps children from taking on this panel's background. The title panels
	    // further down use INHERIT_DEFAULT instead.
	    pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData pnlRootlayoutData = new GridData();
	    pnlRootlayoutData.horizontalAlignment = GridData.FILL;
	    pnlRootlayoutData.verticalAlignment = GridData.FILL;
	    pnlRootlayoutData.grabExcessHorizontalSpace = true;
	    pnlRootlayoutData.grabExcessVerticalSpace = true;
	    pnlRoot.setLayoutData(pnlRootlayoutData);
	    // Controls in this class carry one of these yrc:customType values: TaskComposite,
	    // PanelHeader, Composite, Label, Text, RedText10, Button, Table or NoTheme. The body
	    // panels of the bill-to, order-summary and scan-item sections set none.
	    pnlRoot.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridLayout pnlRootlayout = new GridLayout(1, false);
	    pnlRootlayout.horizontalSpacing = 0;
	    pnlRootlayout.verticalSpacing = 0;
	    pnlRootlayout.marginHeight = 0;
	    pnlRootlayout.marginWidth = 0;
	    pnlRoot.setLayout(pnlRootlayout);
	    // With a one-column grid, the four sections stack top to bottom in the order of these
	    // calls: details, scan item, item table, buttons. Of the four, only cmpstSelectItems grabs
	    // vertical space, so it alone gets the extra height when the window grows.
	    createCmpstDetails();
	    createCmpstScanItem();
	    createCmpstSelectItems();
	    createCmpstButtons();
    
	}

	/**
	 * This method initializes cmpstButtons	
	 *
	 */
	private void createCmpstButtons() {
	    cmpstButtons = new Composite(pnlRoot, SWT.NONE);
	    cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
	    cmpstButtons.setData("name", "cmpstButtons"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData cmpstButtonslayoutData = new GridData();
	    cmpstButtonslayoutData.horizontalAlignment = GridData.FILL;
	    // Centered vertically and stretched across the full width, without taking any extra
	    // height.
	    cmpstButtonslayoutData.verticalAlignment = SWT.CENTER;
	    cmpstButtonslayoutData.grabExcessHorizontalSpace = true;
	    cmpstButtons.setLayoutData(cmpstButtonslayoutData);
	    cmpstButtons.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    // Three columns place Previous, Next and Close on one row, in the order they are created.
	    GridLayout cmpstButtonslayout = new GridLayout(3, false);
	    cmpstButtonslayout.horizontalSpacing = 3;
	    cmpstButtonslayout.verticalSpacing = 3;
	    cmpstButtonslayout.marginHeight = 3;
	    cmpstButtonslayout.marginWidth = 3;
	    cmpstButtons.setLayout(cmpstButtonslayout);
	    bttnPrevious = new Button(cmpstButtons, SWT.PUSH);
	    GridData bttnPreviouslayoutData = new GridData();
	    bttnPreviouslayoutData.verticalAlignment = SWT.CENTER;
	    // Previous grabs the row's spare width but keeps the default BEGINNING alignment. The
	    // button therefore stays at the left, while its widened cell pushes Next and Close to the
	    // right edge.
	    bttnPreviouslayoutData.grabExcessHorizontalSpace = true;
	    // A 25-pixel height hint, which Next and Close repeat, so all three buttons share the same
	    // height.
	    bttnPreviouslayoutData.heightHint = 25;
	    bttnPrevious.setLayoutData(bttnPreviouslayoutData);
	    bttnPrevious.setData("yrc:customType", "Button"); //$NON-NLS-1$ //$NON-NLS-2$
	    bttnPrevious.setText("Previous_Btn"); //$NON-NLS-1$

	    bttnNext = new Button(cmpstButtons, SWT.PUSH);
	    GridData bttnNextlayoutData = new GridData();
	    // Next and Close get centered horizontal alignment but grab no spare width, so their cells
	    // stay at their preferred size.
	    bttnNextlayoutData.horizontalAlignment = GridData.CENTER;
	    bttnNextlayoutData.heightHint = 25;
	    bttnNext.setLayoutData(bttnNextlayoutData);
	    bttnNext.setData("yrc:customType", "Button"); //$NON-NLS-1$ //$NON-NLS-2$
	    bttnNext.setText("Btn_Next"); //$NON-NLS-1$

	    bttnClose = new Button(cmpstButtons, SWT.PUSH);
	    GridData bttnCloselayoutData = new GridData();
	    bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
	    bttnCloselayoutData.heightHint = 25;
	    bttnClose.setLayoutData(bttnCloselayoutData);
	    bttnClose.setData("yrc:customType", "Button"); //$NON-NLS-1$ //$NON-NLS-2$
	    bttnClose.setText("Btn_Close"); //$NON-NLS-1$
    
	}

	/**
	 * This method initializes cmpstDetails	
	 *
	 */
	private void createCmpstDetails() {
	    cmpstDetails = new Composite(pnlRoot, SWT.NONE);
	    cmpstDetails.setBackgroundMode(SWT.INHERIT_NONE);
	    cmpstDetails.setData("name", "cmpstDetails"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData cmpstDetailslayoutData = new GridData();
	    cmpstDetailslayoutData.horizontalAlignment = GridData.FILL;
	    // Aligned to the top and not grabbing height, so spare vertical room inside pnlRoot goes
	    // to the item-table section instead.
	    cmpstDetailslayoutData.verticalAlignment = GridData.BEGINNING;
	    cmpstDetailslayoutData.grabExcessHorizontalSpace = true;
	    cmpstDetails.setLayoutData(cmpstDetailslayoutData);
	    cmpstDetails.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    // Two columns: the order summary on the left and the bill-to address on the right, in the
	    // order the two create calls below run. Both grab horizontal space, so they split any
	    // extra width.
	    GridLayout cmpstDetailslayout = new GridLayout(2, false);
	    cmpstDetailslayout.horizontalSpacing = 0;
	    cmpstDetailslayout.verticalSpacing = 0;
	    cmpstDetailslayout.marginHeight = 0;
	    cmpstDetailslayout.marginWidth = 0;
	    cmpstDetails.setLayout(cmpstDetailslayout);
	    createCmpstOrderSummary();
	    createCmpstBillToAddress();
    
	}

	/**
	 * This method initializes cmpstBillToAddress	
	 *
	 */
	private void createCmpstBillToAddress() {
	    // SWT.BORDER draws the frame around the bill-to section. Its title panel and body panel
	    // stack inside it in a one-column grid.
	    cmpstBillToAddress = new Composite(cmpstDetails, SWT.BORDER);
	    cmpstBillToAddress.setBackgroundMode(SWT.INHERIT_NONE);
	    cmpstBillToAddress.setData("name", "cmpstBillToAddress"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData cmpstBillToAddresslayoutData = new GridData();
	    cmpstBillToAddresslayoutData.horizontalAlignment = GridData.FILL;
	    cmpstBillToAddresslayoutData.verticalAlignment = GridData.FILL;
	    cmpstBillToAddresslayoutData.grabExcessHorizontalSpace = true;
	    cmpstBillToAddress.setLayoutData(cmpstBillToAddresslayoutData);
	    cmpstBillToAddress.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridLayout cmpstBillToAddresslayout = new GridLayout(1, false);
	    cmpstBillToAddresslayout.horizontalSpacing = 0;
	    cmpstBillToAddresslayout.verticalSpacing = 0;
	    cmpstBillToAddresslayout.marginHeight = 0;
	    cmpstBillToAddresslayout.marginWidth = 0;
	    cmpstBillToAddress.setLayout(cmpstBillToAddresslayout);
	    // Every paint event is forwarded to the helper together with this section's name. The
	    // order-summary and select-items sections and every title panel do the same, each passing
	    // its own name. cmpstScanItem has no such listener; only its title panel does.
	    cmpstBillToAddress.addPaintListener(new PaintListener() {
	    	public void paintControl(PaintEvent e) {
	    		helper.paintControl(e, "cmpstBillToAddress"); //$NON-NLS-1$
	    	}
	    });
    
	    createPnlTitleBillToAddress();
	    createPnlBodyBillToAddress();
    
	}

	/**
	 * This method initializes pnlBodyBillToAddress	
	 *
	 */
	private void createPnlBodyBillToAddress() {
	    // The body grabs both directions so the embedded screen gets all the room inside the
	    // bordered section.
	    pnlBodyBillToAddress = new Composite(cmpstBillToAddress, SWT.NONE);
	    pnlBodyBillToAddress.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlBodyBillToAddress.setData("name", "pnlBodyBillToAddress"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData pnlBodyBillToAddresslayoutData = new GridData();
	    pnlBodyBillToAddresslayoutData.horizontalAlignment = GridData.FILL;
	    pnlBodyBillToAddresslayoutData.verticalAlignment = GridData.FILL;
	    pnlBodyBillToAddresslayoutData.grabExcessHorizontalSpace = true;
	    pnlBodyBillToAddresslayoutData.grabExcessVerticalSpace = true;
	    pnlBodyBillToAddress.setLayoutData(pnlBodyBillToAddresslayoutData);
    
	    GridLayout pnlBodyBillToAddresslayout = new GridLayout(1, false);
	    pnlBodyBillToAddresslayout.horizontalSpacing = 3;
	    pnlBodyBillToAddresslayout.verticalSpacing = 3;
	    pnlBodyBillToAddresslayout.marginHeight = 3;
	    pnlBodyBillToAddresslayout.marginWidth = 3;
	    pnlBodyBillToAddress.setLayout(pnlBodyBillToAddresslayout);
	    createScreenBillToAddress();
    
	}

	/**
	 * This method initializes screenBillToAddress	
	 *
	 */
	private void createScreenBillToAddress() {
		// The bill-to content is not built as widgets here. The helper embeds it into
		// pnlBodyBillToAddress under the name screenBillToAddress.
		helper.embedExistingScreen(pnlBodyBillToAddress, "screenBillToAddress"); //$NON-NLS-1$
	}

	/**
	 * This method initializes pnlTitleBillToAddress	
	 *
	 */
	private void createPnlTitleBillToAddress() {
	    pnlTitleBillToAddress = new Composite(cmpstBillToAddress, SWT.NONE);
	    // INHERIT_DEFAULT lets the title label, which sets no background of its own, show this
	    // header panel's background. The body panels use INHERIT_NONE.
	    pnlTitleBillToAddress.setBackgroundMode(SWT.INHERIT_DEFAULT);
	    pnlTitleBillToAddress.setData("name", "pnlTitleBillToAddress"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData pnlTitleBillToAddresslayoutData = new GridData();
	    pnlTitleBillToAddresslayoutData.horizontalAlignment = GridData.FILL;
	    pnlTitleBillToAddresslayoutData.verticalAlignment = GridData.FILL;
	    pnlTitleBillToAddresslayoutData.grabExcessHorizontalSpace = true;
	    pnlTitleBillToAddress.setLayoutData(pnlTitleBillToAddresslayoutData);
	    pnlTitleBillToAddress.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridLayout pnlTitleBillToAddresslayout = new GridLayout(1, false);
	    pnlTitleBillToAddresslayout.horizontalSpacing = 2;
	    pnlTitleBillToAddresslayout.verticalSpacing = 2;
	    pnlTitleBillToAddresslayout.marginHeight = 2;
	    pnlTitleBillToAddresslayout.marginWidth = 2;
	    pnlTitleBillToAddress.setLayout(pnlTitleBillToAddresslayout);
	    pnlTitleBillToAddress.addPaintListener(new PaintListener() {
	    	public void paintControl(PaintEvent e) {
	    		helper.paintControl(e, "pnlTitleBillToAddress"); //$NON-NLS-1$
	    	}
	    });
    
	    lblTitleBillToAddress = new Label(pnlTitleBillToAddress, SWT.LEFT);
	    GridData lblTitleBillToAddresslayoutData = new GridData();
	    lblTitleBillToAddresslayoutData.verticalAlignment = SWT.CENTER;
	    lblTitleBillToAddress.setLayoutData(lblTitleBillToAddresslayoutData);
	    // The section titles are marked NoTheme, while the captions inside the bodies use the
	    // Label tag.
	    lblTitleBillToAddress.setData("yrc:customType", "NoTheme"); //$NON-NLS-1$ //$NON-NLS-2$
	    lblTitleBillToAddress.setText("Bill_To_Address"); //$NON-NLS-1$
    
	}

	/**
	 * This method initializes cmpstOrderSummary	
	 *
	 */
	private void createCmpstOrderSummary() {
	    // Bordered like the bill-to section. It shares the two-column row in cmpstDetails with
	    // that section, with this one on the left.
	    cmpstOrderSummary = new Composite(cmpstDetails, SWT.BORDER);
	    cmpstOrderSummary.setBackgroundMode(SWT.INHERIT_NONE);
	    cmpstOrderSummary.setData("name", "cmpstOrderSummary"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData cmpstOrderSummarylayoutData = new GridData();
	    cmpstOrderSummarylayoutData.horizontalAlignment = GridData.FILL;
	    cmpstOrderSummarylayoutData.verticalAlignment = GridData.FILL;
	    cmpstOrderSummarylayoutData.grabExcessHorizontalSpace = true;
	    cmpstOrderSummary.setLayoutData(cmpstOrderSummarylayoutData);
	    cmpstOrderSummary.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridLayout cmpstOrderSummarylayout = new GridLayout(1, false);
	    cmpstOrderSummarylayout.horizontalSpacing = 0;
	    cmpstOrderSummarylayout.verticalSpacing = 0;
	    cmpstOrderSummarylayout.marginHeight = 0;
	    cmpstOrderSummarylayout.marginWidth = 0;
	    cmpstOrderSummary.setLayout(cmpstOrderSummarylayout);
	    cmpstOrderSummary.addPaintListener(new PaintListener() {
	    	public void paintControl(PaintEvent e) {
	    		helper.paintControl(e, "cmpstOrderSummary"); //$NON-NLS-1$
	    	}
	    });
    
	    createPnlTitleOrderSummary();
	    createPnlBodyOrderSummary();
    
	}

	/**
	 * This method initializes pnlTitleOrderSummary	
	 *
	 */
	private void createPnlTitleOrderSummary() {
	    pnlTitleOrderSummary = new Composite(cmpstOrderSummary, SWT.NONE);
	    pnlTitleOrderSummary.setBackgroundMode(SWT.INHERIT_DEFAULT);
	    pnlTitleOrderSummary.setData("name", "pnlTitleOrderSummary"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData pnlTitleOrderSummarylayoutData = new GridData();
	    pnlTitleOrderSummarylayoutData.horizontalAlignment = GridData.FILL;
	    pnlTitleOrderSummarylayoutData.verticalAlignment = GridData.FILL;
	    pnlTitleOrderSummarylayoutData.grabExcessHorizontalSpace = true;
	    pnlTitleOrderSummary.setLayoutData(pnlTitleOrderSummarylayoutData);
	    pnlTitleOrderSummary.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridLayout pnlTitleOrderSummarylayout = new GridLayout(1, false);
	    pnlTitleOrderSummarylayout.horizontalSpacing = 2;
	    pnlTitleOrderSummarylayout.verticalSpacing = 2;
	    pnlTitleOrderSummarylayout.marginHeight = 2;
	    pnlTitleOrderSummarylayout.marginWidth = 2;
	    pnlTitleOrderSummary.setLayout(pnlTitleOrderSummarylayout);
	    pnlTitleOrderSummary.addPaintListener(new PaintListener() {
	    	public void paintControl(PaintEvent e) {
	    		helper.paintControl(e, "pnlTitleOrderSummary"); //$NON-NLS-1$
	    	}
	    });
    
	    lblTitleOrderSummary = new Label(pnlTitleOrderSummary, SWT.LEFT);
	    GridData lblTitleOrderSummarylayoutData = new GridData();
	    lblTitleOrderSummarylayoutData.verticalAlignment = SWT.CENTER;
	    lblTitleOrderSummary.setLayoutData(lblTitleOrderSummarylayoutData);
	    lblTitleOrderSummary.setData("yrc:customType", "NoTheme"); //$NON-NLS-1$ //$NON-NLS-2$
	    lblTitleOrderSummary.setText("Order_Summary"); //$NON-NLS-1$
    
	}

	/**
	 * This method initializes pnlBodyOrderSummary	
	 *
	 */
	private void createPnlBodyOrderSummary() {
	    // The body fills and grabs both directions inside the bordered section, below its title
	    // panel.
	    pnlBodyOrderSummary = new Composite(cmpstOrderSummary, SWT.NONE);
	    pnlBodyOrderSummary.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlBodyOrderSummary.setData("name", "pnlBodyOrderSummary"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData pnlBodyOrderSummarylayoutData = new GridData();
	    pnlBodyOrderSummarylayoutData.horizontalAlignment = GridData.FILL;
	    pnlBodyOrderSummarylayoutData.verticalAlignment = GridData.FILL;
	    pnlBodyOrderSummarylayoutData.grabExcessHorizontalSpace = true;
	    pnlBodyOrderSummarylayoutData.grabExcessVerticalSpace = true;
	    pnlBodyOrderSummary.setLayoutData(pnlBodyOrderSummarylayoutData);
    
	    // Two columns pair each caption with its value in the next cell, giving four rows: Picked
	    // By, Order #, Store Notified On and Status. Each row's caption and value are created one
	    // after the other.
	    GridLayout pnlBodyOrderSummarylayout = new GridLayout(2, false);
	    pnlBodyOrderSummarylayout.horizontalSpacing = 3;
	    pnlBodyOrderSummarylayout.verticalSpacing = 3;
	    pnlBodyOrderSummarylayout.marginHeight = 3;
	    pnlBodyOrderSummarylayout.marginWidth = 3;
	    pnlBodyOrderSummary.setLayout(pnlBodyOrderSummarylayout);
	    lblPickedBy = new Label(pnlBodyOrderSummary, SWT.LEFT);
	    GridData lblPickedBylayoutData = new GridData();
	    // Captions are indented 3 pixels and value cells 30 pixels, which opens the visual gap
	    // between the caption column and the value column. Every control in this panel also gets a
	    // 3-pixel top indent.
	    lblPickedBylayoutData.horizontalIndent = 3;
	    lblPickedBylayoutData.verticalAlignment = SWT.CENTER;
	    lblPickedBylayoutData.verticalIndent = 3;
	    lblPickedBy.setLayoutData(lblPickedBylayoutData);
	    lblPickedBy.setData("yrc:customType", "Label"); //$NON-NLS-1$ //$NON-NLS-2$
	    lblPickedBy.setText("Picked_By"); //$NON-NLS-1$

	    txtPickedBy = new Label(pnlBodyOrderSummary, SWT.LEFT);
	    GridData txtPickedBylayoutData = new GridData();
	    txtPickedBylayoutData.horizontalAlignment = GridData.FILL;
	    txtPickedBylayoutData.horizontalIndent = 30;
	    // Value cells fill and grab the spare width, so long names and dates widen this column
	    // rather than the caption column.
	    txtPickedBylayoutData.grabExcessHorizontalSpace = true;
	    txtPickedBylayoutData.verticalIndent = 3;
	    txtPickedBy.setLayoutData(txtPickedBylayoutData);
	    // Display-only. The text comes from the txtPickedBy binding set up in
	    // setBindingForComponents.
	    txtPickedBy.setData("yrc:customType", "Text"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    lblOrderNo = new Label(pnlBodyOrderSummary, SWT.LEFT);
	    GridData lblOrderNolayoutData = new GridData();
	    lblOrderNolayoutData.horizontalIndent = 3;
	    lblOrderNolayoutData.verticalAlignment = SWT.CENTER;
	    lblOrderNolayoutData.verticalIndent = 3;
	    lblOrderNo.setLayoutData(lblOrderNolayoutData);
	    lblOrderNo.setData("yrc:customType", "Label"); //$NON-NLS-1$ //$NON-NLS-2$
	    lblOrderNo.setText("Order_#"); //$NON-NLS-1$

	    // This call must stay between the Order # caption and the Store Notified On caption, so
	    // that the links composite takes the value cell of the second row. Moving it would shift
	    // every later caption and value by one cell.
	    createCmpstOrderNumberLinks();
    
	    lblStoreNotifiedOn = new Label(pnlBodyOrderSummary, SWT.LEFT);
	    GridData lblStoreNotifiedOnlayoutData = new GridData();
	    lblStoreNotifiedOnlayoutData.horizontalIndent = 3;
	    lblStoreNotifiedOnlayoutData.verticalAlignment = SWT.CENTER;
	    lblStoreNotifiedOnlayoutData.verticalIndent = 3;
	    lblStoreNotifiedOn.setLayoutData(lblStoreNotifiedOnlayoutData);
	    lblStoreNotifiedOn.setData("yrc:customType", "Label"); //$NON-NLS-1$ //$NON-NLS-2$
	    lblStoreNotifiedOn.setText("Store_Notified_On"); //$NON-NLS-1$

	    txtStoreNotifiedOn = new Label(pnlBodyOrderSummary, SWT.LEFT);
	    GridData txtStoreNotifiedOnlayoutData = new GridData();
	    txtStoreNotifiedOnlayoutData.horizontalAlignment = GridData.FILL;
	    txtStoreNotifiedOnlayoutData.horizontalIndent = 30;
	    txtStoreNotifiedOnlayoutData.grabExcessHorizontalSpace = true;
	    txtStoreNotifiedOnlayoutData.verticalIndent = 3;
	    txtStoreNotifiedOn.setLayoutData(txtStoreNotifiedOnlayoutData);
	    txtStoreNotifiedOn.setData("yrc:customType", "Text"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    lblStatus = new Label(pnlBodyOrderSummary, SWT.LEFT);
	    GridData lblStatuslayoutData = new GridData();
	    lblStatuslayoutData.horizontalIndent = 3;
	    lblStatuslayoutData.verticalAlignment = SWT.CENTER;
	    lblStatuslayoutData.verticalIndent = 3;
	    lblStatus.setLayoutData(lblStatuslayoutData);
	    lblStatus.setData("yrc:customType", "Label"); //$NON-NLS-1$ //$NON-NLS-2$
	    lblStatus.setText("Status"); //$NON-NLS-1$

	    txtStatus = new Label(pnlBodyOrderSummary, SWT.LEFT);
	    GridData txtStatuslayoutData = new GridData();
	    txtStatuslayoutData.horizontalAlignment = GridData.FILL;
	    txtStatuslayoutData.horizontalIndent = 30;
	    txtStatuslayoutData.grabExcessHorizontalSpace = true;
	    txtStatuslayoutData.verticalIndent = 3;
	    txtStatus.setLayoutData(txtStatuslayoutData);
	    txtStatus.setData("yrc:customType", "Text"); //$NON-NLS-1$ //$NON-NLS-2$
    
	}

	/**
	 * This method initializes cmpstOrderNumberLinks	
	 *
	 */
	private void createCmpstOrderNumberLinks() {
	    // Takes the Order # value cell with the same 30-pixel indent as the other value cells, and
	    // fills the cell in both directions.
	    cmpstOrderNumberLinks = new Composite(pnlBodyOrderSummary, SWT.NONE);
	    cmpstOrderNumberLinks.setBackgroundMode(SWT.INHERIT_NONE);
	    cmpstOrderNumberLinks.setData("name", "cmpstOrderNumberLinks"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData cmpstOrderNumberLinkslayoutData = new GridData();
	    cmpstOrderNumberLinkslayoutData.horizontalAlignment = GridData.FILL;
	    cmpstOrderNumberLinkslayoutData.horizontalIndent = 30;
	    cmpstOrderNumberLinkslayoutData.verticalAlignment = GridData.FILL;
	    cmpstOrderNumberLinkslayoutData.grabExcessHorizontalSpace = true;
	    cmpstOrderNumberLinkslayoutData.verticalIndent = 3;
	    cmpstOrderNumberLinks.setLayoutData(cmpstOrderNumberLinkslayoutData);
	    cmpstOrderNumberLinks.setData("yrc:customType", "Composite"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    // A zero-spacing single column, so any child controls would stack vertically with no gaps.
	    GridLayout cmpstOrderNumberLinkslayout = new GridLayout(1, false);
	    cmpstOrderNumberLinkslayout.horizontalSpacing = 0;
	    cmpstOrderNumberLinkslayout.verticalSpacing = 0;
	    cmpstOrderNumberLinkslayout.marginHeight = 0;
	    cmpstOrderNumberLinkslayout.marginWidth = 0;
	    cmpstOrderNumberLinks.setLayout(cmpstOrderNumberLinkslayout);
	}

	/**
	 * This method initializes cmpstSelectItems	
	 *
	 */
	private void createCmpstSelectItems() {
	    // Bordered and given a paint listener like the other sections. It holds the table's title
	    // panel and body panel.
	    cmpstSelectItems = new Composite(pnlRoot, SWT.BORDER);
	    cmpstSelectItems.setBackgroundMode(SWT.INHERIT_NONE);
	    cmpstSelectItems.setData("name", "cmpstSelectItems"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData cmpstSelectItemslayoutData = new GridData();
	    cmpstSelectItemslayoutData.horizontalAlignment = GridData.FILL;
	    cmpstSelectItemslayoutData.verticalAlignment = GridData.FILL;
	    cmpstSelectItemslayoutData.grabExcessHorizontalSpace = true;
	    // The only section in pnlRoot that grabs vertical space, so resizing the window changes
	    // the height of the item table.
	    cmpstSelectItemslayoutData.grabExcessVerticalSpace = true;
	    cmpstSelectItems.setLayoutData(cmpstSelectItemslayoutData);
	    cmpstSelectItems.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridLayout cmpstSelectItemslayout = new GridLayout(1, false);
	    cmpstSelectItemslayout.horizontalSpacing = 0;
	    cmpstSelectItemslayout.verticalSpacing = 0;
	    cmpstSelectItemslayout.marginHeight = 0;
	    cmpstSelectItemslayout.marginWidth = 0;
	    cmpstSelectItems.setLayout(cmpstSelectItemslayout);
	    cmpstSelectItems.addPaintListener(new PaintListener() {
	    	public void paintControl(PaintEvent e) {
	    		helper.paintControl(e, "cmpstSelectItems"); //$NON-NLS-1$
	    	}
	    });
    
	    createPnlTitleSelectItems();
	    createPnlBodySelectItems();
    
	}

	/**
	 * This method initializes pnlBodySelectItems	
	 *
	 */
	private void createPnlBodySelectItems() {
	    pnlBodySelectItems = new Composite(cmpstSelectItems, SWT.NONE);
	    pnlBodySelectItems.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlBodySelectItems.setData("name", "pnlBodySelectItems"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData pnlBodySelectItemslayoutData = new GridData();
	    pnlBodySelectItemslayoutData.horizontalAlignment = GridData.FILL;
	    pnlBodySelectItemslayoutData.verticalAlignment = GridData.FILL;
	    pnlBodySelectItemslayoutData.grabExcessHorizontalSpace = true;
	    pnlBodySelectItemslayoutData.grabExcessVerticalSpace = true;
	    pnlBodySelectItems.setLayoutData(pnlBodySelectItemslayoutData);
	    pnlBodySelectItems.setData("yrc:customType", "Composite"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    // A single column, so the backorder message (when shown) and the table stack vertically.
	    GridLayout pnlBodySelectItemslayout = new GridLayout(1, false);
	    pnlBodySelectItemslayout.horizontalSpacing = 0;
	    pnlBodySelectItemslayout.verticalSpacing = 0;
	    pnlBodySelectItemslayout.marginHeight = 0;
	    pnlBodySelectItemslayout.marginWidth = 0;
	    pnlBodySelectItems.setLayout(pnlBodySelectItemslayout);
	    // Created before the table so that, once shown, the backorder message sits above the rows.
	    createCmpstBackorderMsg();
	    createTblSelectItems();
    
	}

	/**
	 * This method initializes cmpstBackorderMsg	
	 *
	 */
	private void createCmpstBackorderMsg() {
	    cmpstBackorderMsg = new Composite(pnlBodySelectItems, SWT.NONE);
	    cmpstBackorderMsg.setBackgroundMode(SWT.INHERIT_NONE);
	    // Hidden here and excluded from layout just below. Both must be reversed for the message
	    // to appear and take up space. With GridLayout, an invisible control whose exclude is
	    // false still keeps its cell.
	    cmpstBackorderMsg.setVisible(false);
	    cmpstBackorderMsg.setData("name", "cmpstBackorderMsg"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData cmpstBackorderMsglayoutData = new GridData();
	    cmpstBackorderMsglayoutData.horizontalAlignment = GridData.FILL;
	    cmpstBackorderMsglayoutData.verticalAlignment = SWT.CENTER;
	    cmpstBackorderMsglayoutData.grabExcessHorizontalSpace = true;
	    cmpstBackorderMsglayoutData.exclude = true;
	    cmpstBackorderMsg.setLayoutData(cmpstBackorderMsglayoutData);
	    cmpstBackorderMsg.setData("yrc:customType", "Composite"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    // Two columns. lblBackorderMsg spans both and fills the first row. The second row holds
	    // lblBackorderMsgCont, then the backordered order-number links composite.
	    GridLayout cmpstBackorderMsglayout = new GridLayout(2, false);
	    cmpstBackorderMsglayout.horizontalSpacing = 3;
	    cmpstBackorderMsglayout.verticalSpacing = 3;
	    cmpstBackorderMsglayout.marginHeight = 3;
	    cmpstBackorderMsglayout.marginWidth = 3;
	    cmpstBackorderMsg.setLayout(cmpstBackorderMsglayout);
    
	    lblBackorderMsg = new Label(cmpstBackorderMsg, SWT.LEFT);
	    GridData lblBackorderMsglayoutData = new GridData();
	    lblBackorderMsglayoutData.horizontalIndent = 3;
	    lblBackorderMsglayoutData.verticalAlignment = SWT.CENTER;
	    lblBackorderMsglayoutData.horizontalSpan = 2;
	    lblBackorderMsg.setLayoutData(lblBackorderMsglayoutData);
	    // Both backorder labels use the RedText10 tag and start with fixed key-like text.
	    lblBackorderMsg.setData("yrc:customType", "RedText10"); //$NON-NLS-1$ //$NON-NLS-2$
	    lblBackorderMsg.setText("YCD_CUST_PICK_BACKORDER_INFO"); //$NON-NLS-1$
    
	    lblBackorderMsgCont = new Label(cmpstBackorderMsg, SWT.LEFT);
	    GridData lblBackorderMsgContlayoutData = new GridData();
	    lblBackorderMsgContlayoutData.horizontalIndent = 3;
	    lblBackorderMsgContlayoutData.verticalAlignment = SWT.CENTER;
	    lblBackorderMsgCont.setLayoutData(lblBackorderMsgContlayoutData);
	    lblBackorderMsgCont.setData("yrc:customType", "RedText10"); //$NON-NLS-1$ //$NON-NLS-2$
	    lblBackorderMsgCont.setText("YCD_CUST_PICK_BACKORDERED_ORDERS"); //$NON-NLS-1$
    
	    createCmpstBackorderedOrderNumberLinks();
	}

	/**
	 * This method initializes cmpstBackorderedOrderNumberLinks	
	 *
	 */
	private void createCmpstBackorderedOrderNumberLinks() {
	    // Sits in the second cell of the message's second row, next to lblBackorderMsgCont, and
	    // fills the remaining width.
	    cmpstBackorderedOrderNumberLinks = new Composite(cmpstBackorderMsg, SWT.NONE);
	    cmpstBackorderedOrderNumberLinks.setBackgroundMode(SWT.INHERIT_NONE);
	    cmpstBackorderedOrderNumberLinks.setData("name", "cmpstBackorderedOrderNumberLinks"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData cmpstBackorderedOrderNumberLinkslayoutData = new GridData();
	    cmpstBackorderedOrderNumberLinkslayoutData.horizontalAlignment = GridData.FILL;
	    cmpstBackorderedOrderNumberLinkslayoutData.horizontalIndent = 3;
	    cmpstBackorderedOrderNumberLinkslayoutData.verticalAlignment = GridData.FILL;
	    cmpstBackorderedOrderNumberLinkslayoutData.grabExcessHorizontalSpace = true;
	    cmpstBackorderedOrderNumberLinkslayoutData.verticalIndent = 3;
	    cmpstBackorderedOrderNumberLinks.setLayoutData(cmpstBackorderedOrderNumberLinkslayoutData);
	    cmpstBackorderedOrderNumberLinks.setData("yrc:customType", "Composite"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    // An empty single-column container with no spacing, like cmpstOrderNumberLinks.
	    GridLayout cmpstBackorderedOrderNumberLinkslayout = new GridLayout(1, false);
	    cmpstBackorderedOrderNumberLinkslayout.horizontalSpacing = 0;
	    cmpstBackorderedOrderNumberLinkslayout.verticalSpacing = 0;
	    cmpstBackorderedOrderNumberLinkslayout.marginHeight = 0;
	    cmpstBackorderedOrderNumberLinkslayout.marginWidth = 0;
	    cmpstBackorderedOrderNumberLinks.setLayout(cmpstBackorderedOrderNumberLinkslayout);
	}

	/**
	 * This method initializes tblSelectItems	
	 *
	 */
	private void createTblSelectItems() {
	    // FULL_SELECTION highlights a whole row when selected. Headers and grid lines are turned
	    // on so the bound column titles and cell borders show.
	    tblSelectItems = new Table(pnlBodySelectItems, SWT.BORDER | SWT.FULL_SELECTION);
	    tblSelectItems.setHeaderVisible(true);
	    tblSelectItems.setLinesVisible(true);
	    tblSelectItems.setData("name", "tblSelectItems"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData tblSelectItemslayoutData = new GridData();
	    tblSelectItemslayoutData.horizontalAlignment = GridData.FILL;
	    tblSelectItemslayoutData.verticalAlignment = GridData.FILL;
	    tblSelectItemslayoutData.grabExcessHorizontalSpace = true;
	    tblSelectItemslayoutData.grabExcessVerticalSpace = true;
	    tblSelectItems.setLayoutData(tblSelectItemslayoutData);
	    tblSelectItems.setData("yrc:customType", "Table"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    // setBindingForComponents fills its column binding array in this same order: item,
	    // description, ordered qty, picked qty, UOM, unit price, image. Keep the two in step when
	    // adding or moving a column. The visible widths add up to 40+220+130+80+80+140 = 690
	    // pixels.
	    tblClmnItem = new TableColumn(tblSelectItems, SWT.CENTER);
	    tblClmnItem.setWidth(40);
	    // The item column is fixed at 40 pixels. Unlike the five columns that follow, it cannot be
	    // resized.
	    tblClmnItem.setResizable(false);
	    tblClmnItem.setMoveable(false);
    
	    tblClmnItemDesc = new TableColumn(tblSelectItems, SWT.LEFT);
	    tblClmnItemDesc.setWidth(220);
	    tblClmnItemDesc.setResizable(true);
	    tblClmnItemDesc.setMoveable(false);
    
	    tblClmnOrderedQtyandUOM = new TableColumn(tblSelectItems, SWT.RIGHT);
	    tblClmnOrderedQtyandUOM.setWidth(130);
	    tblClmnOrderedQtyandUOM.setResizable(true);
	    tblClmnOrderedQtyandUOM.setMoveable(false);
    
	    tblClmnPickedQty = new TableColumn(tblSelectItems, SWT.RIGHT);
	    tblClmnPickedQty.setWidth(80);
	    tblClmnPickedQty.setResizable(true);
	    tblClmnPickedQty.setMoveable(false);
    
	    tblClmnPickedQtyUOM = new TableColumn(tblSelectItems, SWT.LEFT);
	    tblClmnPickedQtyUOM.setWidth(80);
	    tblClmnPickedQtyUOM.setResizable(true);
	    tblClmnPickedQtyUOM.setMoveable(false);
    
	    tblClmnOrderUnitPrice = new TableColumn(tblSelectItems, SWT.RIGHT);
	    tblClmnOrderUnitPrice.setWidth(140);
	    tblClmnOrderUnitPrice.setResizable(true);
	    tblClmnOrderUnitPrice.setMoveable(false);
    
	    tblClmnImage = new TableColumn(tblSelectItems, SWT.CENTER);
	    // A width of 0 with resizing off keeps this column in the table but out of sight. It is
	    // the only column with setMoveable(true).
	    tblClmnImage.setWidth(0);
	    tblClmnImage.setResizable(false);
	    tblClmnImage.setMoveable(true);
    
	}

	/**
	 * This method initializes pnlTitleSelectItems	
	 *
	 */
	private void createPnlTitleSelectItems() {
	    // Title panel for the table section, built the same way as the other title panels, with a
	    // paint listener forwarding to the helper.
	    pnlTitleSelectItems = new Composite(cmpstSelectItems, SWT.NONE);
	    pnlTitleSelectItems.setBackgroundMode(SWT.INHERIT_DEFAULT);
	    pnlTitleSelectItems.setData("name", "pnlTitleSelectItems"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData pnlTitleSelectItemslayoutData = new GridData();
	    pnlTitleSelectItemslayoutData.horizontalAlignment = GridData.FILL;
	    pnlTitleSelectItemslayoutData.verticalAlignment = GridData.FILL;
	    pnlTitleSelectItemslayoutData.grabExcessHorizontalSpace = true;
	    pnlTitleSelectItems.setLayoutData(pnlTitleSelectItemslayoutData);
	    pnlTitleSelectItems.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridLayout pnlTitleSelectItemslayout = new GridLayout(1, false);
	    pnlTitleSelectItemslayout.horizontalSpacing = 2;
	    pnlTitleSelectItemslayout.verticalSpacing = 2;
	    pnlTitleSelectItemslayout.marginHeight = 2;
	    pnlTitleSelectItemslayout.marginWidth = 2;
	    pnlTitleSelectItems.setLayout(pnlTitleSelectItemslayout);
	    pnlTitleSelectItems.addPaintListener(new PaintListener() {
	    	public void paintControl(PaintEvent e) {
	    		helper.paintControl(e, "pnlTitleSelectItems"); //$NON-NLS-1$
	    	}
	    });
    
	    lblTitleSelectItem = new Label(pnlTitleSelectItems, SWT.LEFT);
	    GridData lblTitleSelectItemlayoutData = new GridData();
	    lblTitleSelectItemlayoutData.verticalAlignment = SWT.CENTER;
	    lblTitleSelectItem.setLayoutData(lblTitleSelectItemlayoutData);
	    lblTitleSelectItem.setData("yrc:customType", "NoTheme"); //$NON-NLS-1$ //$NON-NLS-2$
	    lblTitleSelectItem.setText("Select_Items_To_Pick"); //$NON-NLS-1$
    
	}

	/**
	 * This method initializes cmpstScanItem	
	 *
	 */
	private void createCmpstScanItem() {
	    // Bordered like the other sections but with no paint listener on the composite itself. It
	    // does not grab height, so it stays at its preferred size.
	    cmpstScanItem = new Composite(pnlRoot, SWT.BORDER);
	    cmpstScanItem.setBackgroundMode(SWT.INHERIT_NONE);
	    cmpstScanItem.setData("name", "cmpstScanItem"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData cmpstScanItemlayoutData = new GridData();
	    cmpstScanItemlayoutData.horizontalAlignment = GridData.FILL;
	    cmpstScanItemlayoutData.verticalAlignment = GridData.FILL;
	    cmpstScanItemlayoutData.grabExcessHorizontalSpace = true;
	    cmpstScanItem.setLayoutData(cmpstScanItemlayoutData);
	    cmpstScanItem.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridLayout cmpstScanItemlayout = new GridLayout(1, false);
	    cmpstScanItemlayout.horizontalSpacing = 0;
	    cmpstScanItemlayout.verticalSpacing = 0;
	    cmpstScanItemlayout.marginHeight = 0;
	    cmpstScanItemlayout.marginWidth = 0;
	    cmpstScanItem.setLayout(cmpstScanItemlayout);
	    createPnlTitleScanItem();
	    createPnlBodyScanItem();
    
	}

	/**
	 * This method initializes pnlBodyScanItem	
	 *
	 */
	private void createPnlBodyScanItem() {
	    pnlBodyScanItem = new Composite(cmpstScanItem, SWT.NONE);
	    pnlBodyScanItem.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlBodyScanItem.setData("name", "pnlBodyScanItem"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData pnlBodyScanItemlayoutData = new GridData();
	    pnlBodyScanItemlayoutData.horizontalAlignment = GridData.FILL;
	    pnlBodyScanItemlayoutData.verticalAlignment = GridData.FILL;
	    pnlBodyScanItemlayoutData.grabExcessHorizontalSpace = true;
	    pnlBodyScanItemlayoutData.grabExcessVerticalSpace = true;
	    pnlBodyScanItem.setLayoutData(pnlBodyScanItemlayoutData);
    
	    // Four columns. Row one is the Item ID caption plus txtItemID spanning the other three
	    // cells. Row two is the Last Scanned Item caption and its value, leaving the last two
	    // cells empty.
	    GridLayout pnlBodyScanItemlayout = new GridLayout(4, false);
	    pnlBodyScanItemlayout.horizontalSpacing = 3;
	    pnlBodyScanItemlayout.verticalSpacing = 3;
	    pnlBodyScanItemlayout.marginHeight = 3;
	    pnlBodyScanItemlayout.marginWidth = 3;
	    pnlBodyScanItem.setLayout(pnlBodyScanItemlayout);
	    lblItemID = new Label(pnlBodyScanItem, SWT.LEFT);
	    GridData lblItemIDlayoutData = new GridData();
	    lblItemIDlayoutData.horizontalIndent = 3;
	    lblItemIDlayoutData.verticalAlignment = SWT.CENTER;
	    lblItemIDlayoutData.verticalIndent = 3;
	    lblItemID.setLayoutData(lblItemIDlayoutData);
	    lblItemID.setData("yrc:customType", "Label"); //$NON-NLS-1$ //$NON-NLS-2$
	    lblItemID.setText("Item_ID"); //$NON-NLS-1$

	    txtItemID = new Text(pnlBodyScanItem, SWT.BORDER);
	    GridData txtItemIDlayoutData = new GridData();
	    txtItemIDlayoutData.horizontalIndent = 30;
	    txtItemIDlayoutData.verticalAlignment = SWT.CENTER;
	    // Grabs the row's spare width but keeps the default BEGINNING alignment, so the field
	    // itself stays near its 120-pixel width hint instead of stretching.
	    txtItemIDlayoutData.grabExcessHorizontalSpace = true;
	    txtItemIDlayoutData.horizontalSpan = 3;
	    txtItemIDlayoutData.verticalIndent = 3;
	    txtItemIDlayoutData.widthHint = 120;
	    txtItemID.setLayoutData(txtItemIDlayoutData);
	    txtItemID.setData("yrc:customType", "Text"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    lblLastScannedItem = new Label(pnlBodyScanItem, SWT.LEFT);
	    GridData lblLastScannedItemlayoutData = new GridData();
	    lblLastScannedItemlayoutData.horizontalIndent = 3;
	    lblLastScannedItemlayoutData.verticalAlignment = SWT.CENTER;
	    lblLastScannedItemlayoutData.verticalIndent = 3;
	    lblLastScannedItem.setLayoutData(lblLastScannedItemlayoutData);
	    lblLastScannedItem.setData("yrc:customType", "Label"); //$NON-NLS-1$ //$NON-NLS-2$
	    lblLastScannedItem.setText("Last_Scanned_Item"); //$NON-NLS-1$

	    // Read-only Label that shows the ItemID from translateBarCode_output. It is set to the
	    // same 120-pixel width hint as the entry field above.
	    txtLastScannedItem = new Label(pnlBodyScanItem, SWT.LEFT);
	    GridData txtLastScannedItemlayoutData = new GridData();
	    txtLastScannedItemlayoutData.horizontalIndent = 30;
	    txtLastScannedItemlayoutData.verticalAlignment = SWT.CENTER;
	    txtLastScannedItemlayoutData.verticalIndent = 3;
	    txtLastScannedItemlayoutData.widthHint = 120;
	    txtLastScannedItem.setLayoutData(txtLastScannedItemlayoutData);
	    txtLastScannedItem.setData("yrc:customType", "Text"); //$NON-NLS-1$ //$NON-NLS-2$
    
	}

	/**
	 * This method initializes pnlTitleScanItem	
	 *
	 */
	private void createPnlTitleScanItem() {
	    // Header panel for the scan section. Its paint listener is the only one the scan section
	    // registers.
	    pnlTitleScanItem = new Composite(cmpstScanItem, SWT.NONE);
	    pnlTitleScanItem.setBackgroundMode(SWT.INHERIT_DEFAULT);
	    pnlTitleScanItem.setData("name", "pnlTitleScanItem"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridData pnlTitleScanItemlayoutData = new GridData();
	    pnlTitleScanItemlayoutData.horizontalAlignment = GridData.FILL;
	    pnlTitleScanItemlayoutData.verticalAlignment = GridData.FILL;
	    pnlTitleScanItemlayoutData.grabExcessHorizontalSpace = true;
	    pnlTitleScanItem.setLayoutData(pnlTitleScanItemlayoutData);
	    pnlTitleScanItem.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$ //$NON-NLS-2$
    
	    GridLayout pnlTitleScanItemlayout = new GridLayout(1, false);
	    pnlTitleScanItemlayout.horizontalSpacing = 2;
	    pnlTitleScanItemlayout.verticalSpacing = 2;
	    pnlTitleScanItemlayout.marginHeight = 2;
	    pnlTitleScanItemlayout.marginWidth = 2;
	    pnlTitleScanItem.setLayout(pnlTitleScanItemlayout);
	    pnlTitleScanItem.addPaintListener(new PaintListener() {
	    	public void paintControl(PaintEvent e) {
	    		helper.paintControl(e, "pnlTitleScanItem"); //$NON-NLS-1$
	    	}
	    });
    
	    lblTitleScanItem = new Label(pnlTitleScanItem, SWT.LEFT);
	    GridData lblTitleScanItemlayoutData = new GridData();
	    lblTitleScanItemlayoutData.verticalAlignment = SWT.CENTER;
	    lblTitleScanItem.setLayoutData(lblTitleScanItemlayoutData);
	    lblTitleScanItem.setData("yrc:customType", "NoTheme"); //$NON-NLS-1$ //$NON-NLS-2$
	    lblTitleScanItem.setText("Scan_Item"); //$NON-NLS-1$
    
	}

	
	/**
	 * Binding attributes for all components in the screen. 
	 */
	
	public void setBindingForComponents(){

		// One local binding object per bound control. The columns get an array of seven column
		// bindings and a parallel array of seven editor names.
		YRCButtonBindingData bttnPreviousbd;
		YRCButtonBindingData bttnNextbd;
		YRCButtonBindingData bttnClosebd;
		YRCLabelBindingData lblTitleBillToAddressbd;
		YRCLabelBindingData lblTitleOrderSummarybd;
		YRCLabelBindingData lblPickedBybd;
		YRCLabelBindingData txtPickedBybd;
		YRCLabelBindingData lblOrderNobd;
		YRCLabelBindingData lblStoreNotifiedOnbd;
		YRCLabelBindingData txtStoreNotifiedOnbd;
		YRCLabelBindingData lblStatusbd;
		YRCLabelBindingData txtStatusbd;
		YRCLabelBindingData lblBackorderMsgbd;
		YRCLabelBindingData lblBackorderMsgContbd;
		YRCTblClmBindingData[] tblSelectItemsClmBd;
		String[] tblSelectItemsEditors;
		YRCTableBindingData tblSelectItemsbd;
		YRCLabelBindingData lblTitleSelectItembd;
		YRCLabelBindingData lblItemIDbd;
		YRCTextBindingData txtItemIDbd;
		YRCLabelBindingData lblLastScannedItembd;
		YRCLabelBindingData txtLastScannedItembd;
		YRCLabelBindingData lblTitleScanItembd;
		/*
		 * Setting binding data for bttnPrevious
		 */
		bttnPreviousbd = new YRCButtonBindingData();
		// Each button binding holds the control name, turns on the action handler and names a
		// fully qualified action ID. Previous, Next and Close each point to a different action.
		bttnPreviousbd.setName("bttnPrevious"); //$NON-NLS-1$
		bttnPreviousbd.setActionHandlerEnabled(true);
		bttnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerPick.actions.YCDCustomerPickPreviousAction"); //$NON-NLS-1$
		// The setData keys differ by control kind: YRCButtonBindingDefination,
		// YRCLabelBindingDefinition, YRCTextBindingDefination and YRCTableBindingDefination. A key
		// lookup matches only the exact spelling, so copy these keys character for character.
		bttnPrevious.setData("YRCButtonBindingDefination", bttnPreviousbd); //$NON-NLS-1$
		// The helper receives the same object that was just attached, so anything it sets takes
		// effect on the attached binding. Every control below follows this order: setData first,
		// then the helper call.
		helper.setAdditionalButtonBindingAttributes(bttnPreviousbd, "bttnPrevious"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for bttnNext
		 */
		bttnNextbd = new YRCButtonBindingData();
		bttnNextbd.setName("bttnNext"); //$NON-NLS-1$
		bttnNextbd.setActionHandlerEnabled(true);
		bttnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerPick.actions.YCDCustomerPickNextAction"); //$NON-NLS-1$
		bttnNext.setData("YRCButtonBindingDefination", bttnNextbd); //$NON-NLS-1$
		helper.setAdditionalButtonBindingAttributes(bttnNextbd, "bttnNext"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for bttnClose
		 */
		bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose"); //$NON-NLS-1$
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerPick.actions.YCDCustomerPickCloseAction"); //$NON-NLS-1$
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd); //$NON-NLS-1$
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for lblTitleBillToAddress
		 */
		lblTitleBillToAddressbd = new YRCLabelBindingData();
		lblTitleBillToAddressbd.setName("lblTitleBillToAddress"); //$NON-NLS-1$
		// Caption and title labels get a binding with only a name and no source binding, so
		// nothing here replaces the text initialize gave them.
		lblTitleBillToAddress.setData("YRCLabelBindingDefinition",lblTitleBillToAddressbd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(lblTitleBillToAddressbd, "lblTitleBillToAddress"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for lblTitleOrderSummary
		 */
		lblTitleOrderSummarybd = new YRCLabelBindingData();
		lblTitleOrderSummarybd.setName("lblTitleOrderSummary"); //$NON-NLS-1$
		lblTitleOrderSummary.setData("YRCLabelBindingDefinition",lblTitleOrderSummarybd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(lblTitleOrderSummarybd, "lblTitleOrderSummary"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for lblPickedBy
		 */
		lblPickedBybd = new YRCLabelBindingData();
		lblPickedBybd.setName("lblPickedBy"); //$NON-NLS-1$
		lblPickedBy.setData("YRCLabelBindingDefinition",lblPickedBybd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(lblPickedBybd, "lblPickedBy"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for txtPickedBy
		 */
		txtPickedBybd = new YRCLabelBindingData();
		txtPickedBybd.setName("txtPickedBy"); //$NON-NLS-1$
		txtPickedBybd.setDataType("Name"); //$NON-NLS-1$
		txtPickedBybd.setDynamic(true);
		// Two XPaths separated by a semicolon, both in the getShipmentDetails_output model, supply
		// the bill-to first name and last name for this single label. The Name data type,
		// setDynamic(true) and the Customer_Name_Display_Format key travel with them.
		txtPickedBybd.setSourceBinding("getShipmentDetails_output:/Shipment/BillToAddress/@FirstName;getShipmentDetails_output:/Shipment/BillToAddress/@LastName"); //$NON-NLS-1$
		txtPickedBybd.setKey("Customer_Name_Display_Format"); //$NON-NLS-1$
		txtPickedBy.setData("YRCLabelBindingDefinition",txtPickedBybd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(txtPickedBybd, "txtPickedBy"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for lblOrderNo
		 */
		lblOrderNobd = new YRCLabelBindingData();
		lblOrderNobd.setName("lblOrderNo"); //$NON-NLS-1$
		lblOrderNo.setData("YRCLabelBindingDefinition",lblOrderNobd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(lblOrderNobd, "lblOrderNo"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for lblStoreNotifiedOn
		 */
		lblStoreNotifiedOnbd = new YRCLabelBindingData();
		lblStoreNotifiedOnbd.setName("lblStoreNotifiedOn"); //$NON-NLS-1$
		lblStoreNotifiedOn.setData("YRCLabelBindingDefinition",lblStoreNotifiedOnbd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(lblStoreNotifiedOnbd, "lblStoreNotifiedOn"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for txtStoreNotifiedOn
		 */
		txtStoreNotifiedOnbd = new YRCLabelBindingData();
		txtStoreNotifiedOnbd.setName("txtStoreNotifiedOn"); //$NON-NLS-1$
		txtStoreNotifiedOnbd.setDataType("DATE"); //$NON-NLS-1$
		// Reads the shipment's Createts attribute from the same getShipmentDetails_output model,
		// typed as DATE.
		txtStoreNotifiedOnbd.setSourceBinding("getShipmentDetails_output:/Shipment/@Createts"); //$NON-NLS-1$
		txtStoreNotifiedOn.setData("YRCLabelBindingDefinition",txtStoreNotifiedOnbd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(txtStoreNotifiedOnbd, "txtStoreNotifiedOn"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for lblStatus
		 */
		lblStatusbd = new YRCLabelBindingData();
		lblStatusbd.setName("lblStatus"); //$NON-NLS-1$
		lblStatus.setData("YRCLabelBindingDefinition",lblStatusbd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(lblStatusbd, "lblStatus"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for txtStatus
		 */
		txtStatusbd = new YRCLabelBindingData();
		txtStatusbd.setName("txtStatus"); //$NON-NLS-1$
		txtStatusbd.setDataType("Status"); //$NON-NLS-1$
		// The status description is flagged as DB-localized and read from
		// Shipment/Status/@Description.
		txtStatusbd.setDBLocalized(true);
		txtStatusbd.setSourceBinding("getShipmentDetails_output:/Shipment/Status/@Description"); //$NON-NLS-1$
		txtStatus.setData("YRCLabelBindingDefinition",txtStatusbd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(txtStatusbd, "txtStatus"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for lblBackorderMsg
		 */
		lblBackorderMsgbd = new YRCLabelBindingData();
		lblBackorderMsgbd.setName("lblBackorderMsg"); //$NON-NLS-1$
		lblBackorderMsg.setData("YRCLabelBindingDefinition",lblBackorderMsgbd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(lblBackorderMsgbd, "lblBackorderMsg"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for lblBackorderMsgCont
		 */
		lblBackorderMsgContbd = new YRCLabelBindingData();
		lblBackorderMsgContbd.setName("lblBackorderMsgCont"); //$NON-NLS-1$
		lblBackorderMsgCont.setData("YRCLabelBindingDefinition",lblBackorderMsgContbd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(lblBackorderMsgContbd, "lblBackorderMsgCont"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for tblSelectItems
		 */
		//Create new yrctablebinding object
		tblSelectItemsbd = new YRCTableBindingData();
		tblSelectItemsbd.setName("tblSelectItems"); //$NON-NLS-1$
		
	    //For Source and target binding
		tblSelectItemsbd.setSourceBinding("shipmentDetails_itemsPicked:/Shipment/ShipmentLines/ShipmentLine");	 //$NON-NLS-1$
	    // The target is the parent ShipmentLines path of the same model, which the Picked Qty
	    // column's target attribute binding writes under.
	    tblSelectItemsbd.setTargetBinding("shipmentDetails_itemsPicked:/Shipment/ShipmentLines");
		// Define arrays
		tblSelectItemsClmBd = new YRCTblClmBindingData[7];
		// Slots that are never assigned stay null. Only index 3, the Picked Qty column, gets the
		// YRCTextBoxCellEditor name.
		tblSelectItemsEditors = new String[7];
		int tblSelectItemsCounter = 0;
		
		// Set attributes for binding of column "tblClmnItem"
		tblSelectItemsClmBd[tblSelectItemsCounter] = new YRCTblClmBindingData();
		tblSelectItemsClmBd[tblSelectItemsCounter].setName("tblClmnItem"); //$NON-NLS-1$
		// Bound to the order line's ItemID, with its text flagged to be ignored and the
		// IMAGE_SMALL server image configuration attached. This column sets no sort or filter
		// flag.
		tblSelectItemsClmBd[tblSelectItemsCounter].setAttributeBinding("OrderLine/Item/@ItemID");
		tblSelectItemsClmBd[tblSelectItemsCounter].setIgnoreText(true);
		tblSelectItemsClmBd[tblSelectItemsCounter].setServerImageConfiguration("IMAGE_SMALL");
		tblSelectItemsCounter++;
		
		// Set attributes for binding of column "tblClmnItemDesc"
		tblSelectItemsClmBd[tblSelectItemsCounter] = new YRCTblClmBindingData();
		tblSelectItemsClmBd[tblSelectItemsCounter].setName("tblClmnItemDesc"); //$NON-NLS-1$
		tblSelectItemsClmBd[tblSelectItemsCounter].setAttributeBinding("OrderLine/Item/@ItemShortDesc");
		tblSelectItemsClmBd[tblSelectItemsCounter].setSortReqd(true);
		tblSelectItemsClmBd[tblSelectItemsCounter].setFilterReqd(true);
		tblSelectItemsClmBd[tblSelectItemsCounter].setColumnBinding("Item");
		// Each row's displayed description comes from helper.getColumnText, given the row element
		// and this column's name. The UOM column uses the same hook with its own name.
		tblSelectItemsClmBd[tblSelectItemsCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
		    	public String getColumnText(Element element) {
		    	    return helper.getColumnText(element,"tblClmnItemDesc"); //$NON-NLS-1$
		    	}});
    
		tblSelectItemsCounter++;

		// Set attributes for binding of column "tblClmnOrderedQtyandUOM"
		tblSelectItemsClmBd[tblSelectItemsCounter] = new YRCTblClmBindingData();
		tblSelectItemsClmBd[tblSelectItemsCounter].setName("tblClmnOrderedQtyandUOM"); //$NON-NLS-1$
		// The ShipmentLine's @Quantity, typed as Quantity, with sorting and filtering turned on.
		tblSelectItemsClmBd[tblSelectItemsCounter].setAttributeBinding("@Quantity");
		tblSelectItemsClmBd[tblSelectItemsCounter].setSortReqd(true);
		tblSelectItemsClmBd[tblSelectItemsCounter].setFilterReqd(true);
		tblSelectItemsClmBd[tblSelectItemsCounter].setDataType("Quantity");
		tblSelectItemsClmBd[tblSelectItemsCounter].setColumnBinding("Qty_To_Pick");
		tblSelectItemsCounter++;

		// Set attributes for binding of column "tblClmnPickedQty"
		tblSelectItemsClmBd[tblSelectItemsCounter] = new YRCTblClmBindingData();
		tblSelectItemsClmBd[tblSelectItemsCounter].setName("tblClmnPickedQty"); //$NON-NLS-1$
		tblSelectItemsClmBd[tblSelectItemsCounter].setAttributeBinding("@PickedQty");
		// The counter is 3 at this point, so the editor name lands in the slot that matches this
		// column's index in the binding array.
		tblSelectItemsEditors[tblSelectItemsCounter] = "YRCTextBoxCellEditor"; //$NON-NLS-1$
		tblSelectItemsClmBd[tblSelectItemsCounter].setSortReqd(true);
		tblSelectItemsClmBd[tblSelectItemsCounter].setFilterReqd(true);
		tblSelectItemsClmBd[tblSelectItemsCounter].setDataType("Quantity");
		tblSelectItemsClmBd[tblSelectItemsCounter].setColumnBinding("Pick_Qty");
		// Edits to this column are written to ShipmentLine/@PickedQty under the table's target
		// binding, while values are read through @PickedQty on each source row.
		tblSelectItemsClmBd[tblSelectItemsCounter].setTargetAttributeBinding("ShipmentLine/@PickedQty");
		tblSelectItemsCounter++;

		// Set attributes for binding of column "tblClmnPickedQtyUOM"
		tblSelectItemsClmBd[tblSelectItemsCounter] = new YRCTblClmBindingData();
		tblSelectItemsClmBd[tblSelectItemsCounter].setName("tblClmnPickedQtyUOM"); //$NON-NLS-1$
		tblSelectItemsClmBd[tblSelectItemsCounter].setAttributeBinding("@UnitOfMeasure");
		tblSelectItemsClmBd[tblSelectItemsCounter].setSortReqd(true);
		tblSelectItemsClmBd[tblSelectItemsCounter].setFilterReqd(true);
		tblSelectItemsClmBd[tblSelectItemsCounter].setDataType("UnitOfMeasure");
		tblSelectItemsClmBd[tblSelectItemsCounter].setColumnBinding("UOM");
		// Although the attribute binding is @UnitOfMeasure, the displayed text is what
		// helper.getColumnText returns for tblClmnPickedQtyUOM.
		tblSelectItemsClmBd[tblSelectItemsCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
		    	public String getColumnText(Element element) {
		    	    return helper.getColumnText(element,"tblClmnPickedQtyUOM"); //$NON-NLS-1$
		    	}});
    
		tblSelectItemsCounter++;

		// Set attributes for binding of column "tblClmnOrderUnitPrice"
		tblSelectItemsClmBd[tblSelectItemsCounter] = new YRCTblClmBindingData();
		tblSelectItemsClmBd[tblSelectItemsCounter].setName("tblClmnOrderUnitPrice"); //$NON-NLS-1$
		tblSelectItemsClmBd[tblSelectItemsCounter].setAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		// The currency comes from getShipmentDetails_output, a different model from the one that
		// supplies the rows. Unlike the description, quantity and UOM columns, this column turns
		// on sorting but not filtering.
		tblSelectItemsClmBd[tblSelectItemsCounter].setCurrencyXPath("getShipmentDetails_output:/Shipment/@Currency");
		tblSelectItemsClmBd[tblSelectItemsCounter].setSortReqd(true);
		tblSelectItemsClmBd[tblSelectItemsCounter].setDataType("UnitPrice");
		tblSelectItemsClmBd[tblSelectItemsCounter].setColumnBinding("Order_Unit_Price");
		tblSelectItemsCounter++;

		// Set attributes for binding of column "tblClmnImage"
		tblSelectItemsClmBd[tblSelectItemsCounter] = new YRCTblClmBindingData();
		tblSelectItemsClmBd[tblSelectItemsCounter].setName("tblClmnImage"); //$NON-NLS-1$
		// The hidden image column has no attribute binding, and only the filter flag is set.
		tblSelectItemsClmBd[tblSelectItemsCounter].setFilterReqd(true);
		tblSelectItemsCounter++;

		//Set the tbl Column Binding Data to the TableBinding
		tblSelectItemsbd.setTblClmBindings(tblSelectItemsClmBd);
		tblSelectItemsbd.setCellTypes(tblSelectItemsEditors);
		
		// Default sorting is turned off, and copying source model attributes is turned on for this
		// table.
		tblSelectItemsbd.setDefaultSort(false);
		tblSelectItemsbd.setCopySourceModelAttributes(true);
		
		//Set the Binding Data for a table
		tblSelectItems.setData("YRCTableBindingDefination",tblSelectItemsbd); //$NON-NLS-1$
		// As with the other controls, the helper gets the table binding only after it is stored on
		// the table under its key.
		helper.setAdditionalTableBindingAttributes(tblSelectItemsbd, "tblSelectItems"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for lblTitleSelectItem
		 */
		lblTitleSelectItembd = new YRCLabelBindingData();
		lblTitleSelectItembd.setName("lblTitleSelectItem"); //$NON-NLS-1$
		lblTitleSelectItem.setData("YRCLabelBindingDefinition",lblTitleSelectItembd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(lblTitleSelectItembd, "lblTitleSelectItem"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for lblItemID
		 */
		lblItemIDbd = new YRCLabelBindingData();
		lblItemIDbd.setName("lblItemID"); //$NON-NLS-1$
		lblItemID.setData("YRCLabelBindingDefinition",lblItemIDbd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(lblItemIDbd, "lblItemID"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for txtItemID
		 */
		txtItemIDbd = new YRCTextBindingData();
		txtItemIDbd.setName("txtItemID"); //$NON-NLS-1$
		// What is typed into txtItemID is bound to /BarCode/@BarCodeData in
		// translateBarCode_input. txtLastScannedItem reads its value from the matching output
		// model.
		txtItemIDbd.setTargetBinding("translateBarCode_input:/BarCode/@BarCodeData"); //$NON-NLS-1$
		txtItemID.setData("YRCTextBindingDefination",txtItemIDbd); //$NON-NLS-1$
		helper.setAdditionalTextBindingAttributes(txtItemIDbd, "txtItemID"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for lblLastScannedItem
		 */
		lblLastScannedItembd = new YRCLabelBindingData();
		lblLastScannedItembd.setName("lblLastScannedItem"); //$NON-NLS-1$
		lblLastScannedItem.setData("YRCLabelBindingDefinition",lblLastScannedItembd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(lblLastScannedItembd, "lblLastScannedItem"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for txtLastScannedItem
		 */
		txtLastScannedItembd = new YRCLabelBindingData();
		txtLastScannedItembd.setName("txtLastScannedItem"); //$NON-NLS-1$
		// Takes the ItemID of the Translation's ItemContextualInfo in translateBarCode_output,
		// which is the output side of the model txtItemID writes to.
		txtLastScannedItembd.setSourceBinding("translateBarCode_output:/BarCode/Translations/Translation/ItemContextualInfo/@ItemID"); //$NON-NLS-1$
		txtLastScannedItem.setData("YRCLabelBindingDefinition",txtLastScannedItembd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(txtLastScannedItembd, "txtLastScannedItem"); //$NON-NLS-1$
		
		/*
		 * Setting binding data for lblTitleScanItem
		 */
		lblTitleScanItembd = new YRCLabelBindingData();
		lblTitleScanItembd.setName("lblTitleScanItem"); //$NON-NLS-1$
		lblTitleScanItem.setData("YRCLabelBindingDefinition",lblTitleScanItembd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(lblTitleScanItembd, "lblTitleScanItem"); //$NON-NLS-1$
		
		}


	/**
	 * Looks the control up through the behavior by name and changes only its enabled state. A null
	 * lookup result is ignored without error.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if ( null != ctrl)
			ctrl.setEnabled(enable);
	}



	/**
	 * Hides a control and removes it from layout, or restores it. Excluding always proceeds.
	 * Including proceeds only when the behavior does not report the name as a hidden extended
	 * control, so excludeField(name, false) on such a control leaves it hidden and excluded.
	 */
	void excludeField( String ctrlName, boolean exclude ) {
		Control ctrl = myBehavior.getControl( ctrlName );
		if ( ctrl != null ) {
			if ( exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)) ) {
				Object obj =  ctrl.getLayoutData();
				// A control with no layout data gets a new GridData, so the exclude flag below has
				// somewhere to be recorded.
				if ( obj == null ) {
					obj = new GridData() ;  
					ctrl.setLayoutData( obj );
				}
				ctrl.setVisible(!exclude);
				// Layout data of any type other than GridData or RowData is left as it is, so for
				// such controls only visibility changes. No layout pass is started here; the freed
				// or restored space shows only after the parent lays out again.
				if ( obj instanceof GridData )
					((GridData) obj).exclude = exclude;
				else if ( obj instanceof RowData)
					((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * Changes visibility only and leaves the exclude flag alone, so a control hidden this way
	 * still keeps its grid cell; excludeField is the way to give the space back. Showing is
	 * refused for a name the behavior reports as a hidden extended control, while hiding always
	 * goes ahead.
	 */
	void showField(String ctrlName, boolean toShow) {

		// a hidden extended control is never shown
		if ( toShow && toShow && myBehavior.isExtendedControlHidden(ctrlName) )
			return;
		// The lookup happens only after the extended-control check, and a null result is ignored.
		Control ctrl = myBehavior.getControl(ctrlName);
		if ( null != ctrl )
			ctrl.setVisible(toShow);
	}

	/**
	 * Control has no setEditable, so the control's runtime class is searched for a public
	 * setEditable(boolean) through reflection. A Text control has one, and the call returns true.
	 * A Label has none, so NoSuchMethodException is caught and the method returns false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if ( null != ctrl ) { 
			try {
				Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
				if ( null == method ) 
					return false;
				// Any exception raised by the reflective call, including one wrapped in
				// InvocationTargetException, falls into the empty catch blocks and is reported
				// only as a false return.
				method.invoke(ctrl, new Boolean(enable));
				return true;
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return false;
	}	

	/**
	 * Uses the same reflective pattern with setText(String). Label, Text and Button all declare
	 * that method, so for those controls a successful call returns true.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if ( null != ctrl ) { 
			try {
				Method method = ctrl.getClass().getMethod("setText", String.class);
				if ( null == method ) 
					return false;
				// text must not be null. new String(text) would then throw NullPointerException,
				// which none of the catch blocks below handle, so it reaches the caller.
				method.invoke(ctrl, new String(text));
				return true;
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return false;
	}	

	/**
	 * Returns the same FORM_ID value that the constructor passes to the helper and to the
	 * behavior.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Both this method and getPanelHolder return null, so this class supplies no help ID and no
	 * panel holder.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The root panel reported to callers is this composite itself, not the pnlRoot child built
	 * inside it.
	 */
	public Composite getRootPanel() {
		return this;
	}

	@Override
	public boolean setFocus() {
		// Focus placement is left entirely to the helper, and its result is returned as SWT's
		// success flag.
		return helper.setFocus();
	}

	public YCDCustomerPickChooseItemsBehavior getBehavior()
	{
		// Returns null if called before the constructor has reached the line that creates the
		// behavior.
		return myBehavior;
	}
	
	public YCDCustomerPickChooseItemsHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * This is the only way the wizard behavior gets set. Nothing in this class calls it.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
