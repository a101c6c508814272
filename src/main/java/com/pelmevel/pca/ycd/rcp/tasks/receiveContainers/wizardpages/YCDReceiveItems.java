/*
 * Builds an SWT panel for receiving items: a scan group where an item ID is typed, a table of
 * lines to receive with editable disposition and quantity columns, and Receive and Close buttons.
 * The constructor runs in a fixed order: it creates the helper, builds the widget tree top-down
 * through the create methods, attaches a binding definition to each widget that carries data, then
 * creates the behavior and hands it to the helper. Bindings are stored as widget data objects and
 * each is passed to the helper for extra attributes; the buttons name action classes rather than
 * holding listeners. After construction, the package-level field methods find controls by name
 * through the behavior and change their enabled state, visibility, layout exclusion, editability
 * or text.
 */
package com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Acts as its own root panel: getRootPanel returns this composite, and every widget hangs below
 * cmpstRoot.
 */
public class YCDReceiveItems extends Composite implements IYRCComposite{

	/**
	 * Assigned near the end of the constructor; the field methods and getBehavior depend on it.
	 */
	private YCDReceiveItemsBehavior myBehavior;
	/**
	 * Passed as the form identifier to both the helper and the behavior, and returned by
	 * getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizardpages.YCDReceiveItems";
	
	
	/**
	 * Nothing in this class sets it except setWizBehavior, so it is null until a caller does.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * Created before any widget, because the header paint listener, the column label providers and
	 * every binding step call into it.
	 */
	private YCDReceiveItemsHelper helper;
	
	//Code for all the fields.
	Text txtitemId ;
	Button bttnReceive ;
	Button bttnClose ;
	TableColumn tblClmnItemImage ;
	TableColumn tblClmnItemId ;
	TableColumn tblClmnQtyToReceive ;
	TableColumn tblClmnReceivingDisposition ;
	TableColumn tblClmnReceivingQty ;
	TableColumn tblClmnDamagedDisposition ;
	TableColumn tblClmnDamagedQty ;
	/**
	 * Last table column: zero width, not resizable, and given a column binding with no attribute.
	 */
	TableColumn tblClmnBlank ;
	/**
	 * Starts invisible and excluded from layout, so it takes no space until a caller reveals it,
	 * for example through excludeField("lblMSg", false).
	 */
	Label lblMSg ;
	Label lblItemDetailsHeader ;
	Label lblItemId ;
	Label lblLastScanned ;
	/**
	 * A Label despite its txt prefix: it displays the last scanned item ID from the model and
	 * cannot be typed into.
	 */
	Label txtLastScannedItem ;
	Table tblItemDetails ;
	Group grpScanItem ;
	Composite cmpstRoot ;
	Composite cmpstItemDetails ;
	Composite cmpstItemDetailsInner ;
	Composite cmpstItemDetailsPnlHeader ;
	Composite cmpstItemId ;
	Composite cmpstButtons ;


	

	/**
	 * Delegates with a null input, which reaches the helper and the behavior unchanged.
	 */
	public YCDReceiveItems(Composite parent, int style) {
		this (parent, style,null);
	}
	
	public YCDReceiveItems(Composite parent, int style, Object input) {
		super(parent, style);
		
		// Must come before initialize: the header paint listener and the column label providers
		// call helper, and setBindingForComponents passes every binding to it.
		helper = new YCDReceiveItemsHelper(this, FORM_ID, input);

		initialize();
		
		// Runs once the whole widget tree exists but before any binding definition is attached.
		helper.screenInitialized();

		// Every widget field is assigned by now, so each setData call in this method has a widget
		// to attach to.
		setBindingForComponents();

		// Called only after all binding definitions, including the table's column bindings, are
		// attached to their widgets.
		helper.bindingRegistered();
		
		// myBehavior stays null until this line, so enableField, excludeField, showField,
		// setEditable and setText all throw NullPointerException if they are called during
		// construction.
		myBehavior=new YCDReceiveItemsBehavior(this, FORM_ID, input, helper);
	
		// Gives the helper the behavior, which did not exist yet when the helper was built.
		helper.setBehavior(myBehavior);
	}

	
	/**
	 * Gives this composite a one-column grid with no margins or spacing, so cmpstRoot fills it
	 * edge to edge.
	 */
	private void initialize()
	{
		this.setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0 ;
		thislayout.verticalSpacing = 0 ;
		thislayout.marginHeight = 0 ;
		thislayout.marginWidth = 0 ;
		this.setLayout(thislayout);
		
		createCmpstRoot();
	}
	
	/**
	 * Root container with a 3-pixel margin whose one-column grid stacks the item details above the
	 * button row.
	 */
	private void createCmpstRoot()
	{
		cmpstRoot = new Composite(this, SWT.NONE);
		
		
		
		
		cmpstRoot.setBackgroundMode(SWT.NONE);
		cmpstRoot.setData("name", "cmpstRoot");
		GridData cmpstRootlayoutData = new GridData();
		cmpstRootlayoutData.horizontalAlignment = SWT.FILL ;
		cmpstRootlayoutData.verticalAlignment = SWT.FILL ;
		cmpstRootlayoutData.grabExcessHorizontalSpace = true;
		cmpstRootlayoutData.grabExcessVerticalSpace = true;
		cmpstRoot.setLayoutData(cmpstRootlayoutData);
		cmpstRoot.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstRootlayout = new GridLayout(1, false);
		cmpstRootlayout.horizontalSpacing = 0 ;
		cmpstRootlayout.verticalSpacing = 0 ;
		cmpstRootlayout.marginHeight = 3 ;
		cmpstRootlayout.marginWidth = 3 ;
		cmpstRoot.setLayout(cmpstRootlayout);
		
		// Call order sets row order in the one-column grid: details first, buttons below.
		createCmpstItemDetails();
		createCmpstButtons();

		
	}

	/**
	 * Bordered panel holding the message label and the inner panel; it fills and grabs spare space
	 * both ways, so the table area grows with the window.
	 */
	private void createCmpstItemDetails()
	{
		cmpstItemDetails = new Composite(cmpstRoot, SWT.BORDER);
		
		
		
		
		cmpstItemDetails.setBackgroundMode(SWT.NONE);
		cmpstItemDetails.setData("name", "cmpstItemDetails");
		GridData cmpstItemDetailslayoutData = new GridData();
		cmpstItemDetailslayoutData.horizontalAlignment = SWT.FILL ;
		cmpstItemDetailslayoutData.verticalAlignment = SWT.FILL ;
		cmpstItemDetailslayoutData.grabExcessHorizontalSpace = true;
		cmpstItemDetailslayoutData.grabExcessVerticalSpace = true;
		cmpstItemDetails.setLayoutData(cmpstItemDetailslayoutData);
		GridLayout cmpstItemDetailslayout = new GridLayout(1, false);
		cmpstItemDetailslayout.marginHeight = 0 ;
		cmpstItemDetailslayout.marginWidth = 0 ;
		cmpstItemDetails.setLayout(cmpstItemDetailslayout);
		
		lblMSg = new Label(cmpstItemDetails, SWT.LEFT);
		
		
		

		GridData lblMSglayoutData = new GridData();
		lblMSglayoutData.horizontalAlignment = SWT.FILL ;
		lblMSglayoutData.horizontalIndent = 5 ;
		lblMSglayoutData.verticalAlignment = SWT.CENTER ;
		lblMSglayoutData.grabExcessHorizontalSpace = true;
		lblMSglayoutData.verticalIndent = 5 ;
		// exclude together with setVisible(false) hides the message without reserving space, so
		// the inner panel takes the whole area until the message is shown.
		lblMSglayoutData.exclude = true;
		lblMSg.setLayoutData(lblMSglayoutData);
		lblMSg.setData("yrc:customType", "BoldLargeText");
		lblMSg.setVisible(false);
		lblMSg.setText("ALL_ITEMS_RECEIVED");
		createCmpstItemDetailsInner();
		
	}
	/**
	 * Four-column grid. The header spans 4 and fills row one; cmpstItemId takes one cell of row
	 * two; the table's span of 4 does not fit in the three cells left, so it wraps to row three.
	 */
	private void createCmpstItemDetailsInner()
	{
		cmpstItemDetailsInner = new Composite(cmpstItemDetails, SWT.BORDER);
		
		
		
		
		cmpstItemDetailsInner.setBackgroundMode(SWT.NONE);
		cmpstItemDetailsInner.setData("name", "cmpstItemDetailsInner");
		GridData cmpstItemDetailsInnerlayoutData = new GridData();
		cmpstItemDetailsInnerlayoutData.horizontalAlignment = SWT.FILL ;
		cmpstItemDetailsInnerlayoutData.verticalAlignment = SWT.FILL ;
		cmpstItemDetailsInnerlayoutData.grabExcessHorizontalSpace = true;
		cmpstItemDetailsInnerlayoutData.grabExcessVerticalSpace = true;
		cmpstItemDetailsInner.setLayoutData(cmpstItemDetailsInnerlayoutData);
		GridLayout cmpstItemDetailsInnerlayout = new GridLayout(4, false);
		cmpstItemDetailsInnerlayout.horizontalSpacing = 0 ;
		cmpstItemDetailsInnerlayout.verticalSpacing = 0 ;
		cmpstItemDetailsInnerlayout.marginHeight = 0 ;
		cmpstItemDetailsInnerlayout.marginWidth = 0 ;
		cmpstItemDetailsInner.setLayout(cmpstItemDetailsInnerlayout);
		
		createCmpstItemDetailsPnlHeader();
		createCmpstItemId();
		
		createTblItemDetails();
		
	}
	
	/**
	 * Header strip across all four columns of the inner grid; its painting is forwarded to the
	 * helper.
	 */
	private void createCmpstItemDetailsPnlHeader()
	{
		cmpstItemDetailsPnlHeader = new Composite(cmpstItemDetailsInner, SWT.NONE);
		
		
		
		
		cmpstItemDetailsPnlHeader.setBackgroundMode(SWT.NONE);
		cmpstItemDetailsPnlHeader.setData("name", "cmpstItemDetailsPnlHeader");
		GridData cmpstItemDetailsPnlHeaderlayoutData = new GridData();
		cmpstItemDetailsPnlHeaderlayoutData.horizontalAlignment = SWT.FILL ;
		cmpstItemDetailsPnlHeaderlayoutData.verticalAlignment = SWT.CENTER ;
		cmpstItemDetailsPnlHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstItemDetailsPnlHeaderlayoutData.horizontalSpan = 4 ;
		cmpstItemDetailsPnlHeader.setLayoutData(cmpstItemDetailsPnlHeaderlayoutData);
		cmpstItemDetailsPnlHeader.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstItemDetailsPnlHeaderlayout = new GridLayout(1, false);
		cmpstItemDetailsPnlHeaderlayout.horizontalSpacing = 3 ;
		cmpstItemDetailsPnlHeaderlayout.verticalSpacing = 3 ;
		cmpstItemDetailsPnlHeaderlayout.marginHeight = 3 ;
		cmpstItemDetailsPnlHeaderlayout.marginWidth = 3 ;
		cmpstItemDetailsPnlHeader.setLayout(cmpstItemDetailsPnlHeaderlayout);
		cmpstItemDetailsPnlHeader.addPaintListener(new PaintListener() 
		{
			public void paintControl(PaintEvent e) 
			{
				// Each paint event is forwarded together with this panel's name string.
				helper.paintControl(e, "cmpstItemDetailsPnlHeader");
			}
		});

		lblItemDetailsHeader = new Label(cmpstItemDetailsPnlHeader, SWT.LEFT);
		GridData lblItemDetailsHeaderlayoutData = new GridData();
		
		
		

		
		lblItemDetailsHeaderlayoutData.verticalAlignment = SWT.CENTER ;
		lblItemDetailsHeader.setLayoutData(lblItemDetailsHeaderlayoutData);
		lblItemDetailsHeader.setData("yrc:customType", "NoTheme");
		lblItemDetailsHeader.setText("Receive_Items");
		
	}
	
	/**
	 * Single-cell container in the inner grid that holds the scan group.
	 */
	private void createCmpstItemId()
	{
		cmpstItemId = new Composite(cmpstItemDetailsInner, SWT.NONE);
		
		
		
		
		cmpstItemId.setBackgroundMode(SWT.NONE);
		cmpstItemId.setData("name", "cmpstItemId");
		GridData cmpstItemIdlayoutData = new GridData();
		cmpstItemIdlayoutData.horizontalAlignment = SWT.FILL ;
		cmpstItemIdlayoutData.verticalAlignment = SWT.CENTER ;
		cmpstItemIdlayoutData.grabExcessHorizontalSpace = true;
		cmpstItemId.setLayoutData(cmpstItemIdlayoutData);
		GridLayout cmpstItemIdlayout = new GridLayout(4, false);
		cmpstItemId.setLayout(cmpstItemIdlayout);
		
		createGrpScanItem();
		
	}
	
	/**
	 * The group's four-column grid puts its four children, item ID label, input text, last-scanned
	 * label and last-scanned value, on one row in creation order.
	 */
	private void createGrpScanItem()
	{
		grpScanItem = new Group(cmpstItemId, SWT.NONE);
		
		
		

		grpScanItem.setText("Scan_Item");
		
		grpScanItem.setBackgroundMode(SWT.NONE);
		grpScanItem.setData("name", "grpScanItem");
		GridData grpScanItemlayoutData = new GridData();
		grpScanItemlayoutData.horizontalAlignment = SWT.FILL;
		grpScanItemlayoutData.verticalAlignment = SWT.FILL ;
		grpScanItemlayoutData.grabExcessHorizontalSpace = true;
		grpScanItemlayoutData.grabExcessVerticalSpace = true;
		grpScanItemlayoutData.horizontalSpan = 5 ;
		grpScanItem.setLayoutData(grpScanItemlayoutData);
		GridLayout grpScanItemlayout = new GridLayout(4, false);
		grpScanItem.setLayout(grpScanItemlayout);
		
		lblItemId = new Label(grpScanItem, SWT.LEFT);
		GridData lblItemIdlayoutData = new GridData();
	

		
		lblItemIdlayoutData.horizontalIndent = 5 ;
		
		lblItemIdlayoutData.verticalAlignment = SWT.CENTER ;
		lblItemId.setLayoutData(lblItemIdlayoutData);
		lblItemId.setText("Item_ID");

		// The value typed here becomes the barcode input through the binding
		// set in setBindingForComponents.
		txtitemId = new Text(grpScanItem, SWT.BORDER);
		GridData txtitemIdlayoutData = new GridData();
		txtitemIdlayoutData.horizontalAlignment = SWT.FILL ;
		// Both the input and the last-scanned value get a 150-pixel width hint, so the row keeps
		// its width while the value is empty.
		txtitemIdlayoutData.widthHint = 150 ;
		txtitemId.setLayoutData(txtitemIdlayoutData);

		lblLastScanned = new Label(grpScanItem, SWT.LEFT);
		GridData lblLastScannedlayoutData = new GridData();
		
		 
		lblLastScannedlayoutData.horizontalIndent = 10;
		lblLastScannedlayoutData.verticalAlignment = SWT.CENTER ;
		lblLastScanned.setLayoutData(lblLastScannedlayoutData);
		lblLastScanned.setText("Last_Scanned_Item");

		txtLastScannedItem = new Label(grpScanItem, SWT.LEFT);
		GridData txtLastScannedItemlayoutData = new GridData();
		
		
		
		
		txtLastScannedItemlayoutData.verticalAlignment = SWT.CENTER;
		txtLastScannedItemlayoutData.widthHint = 150 ;
		txtLastScannedItem.setLayoutData(txtLastScannedItemlayoutData);
		txtLastScannedItem.setData("yrc:customType", "Text");
		
	}
	

	/**
	 * Single-row, full-row selection. The eight columns are created in the same order as the eight
	 * column bindings in setBindingForComponents, image at index 0 through blank at index 7; keep
	 * the two lists in step when adding or moving a column.
	 */
	private void createTblItemDetails()
	{
		tblItemDetails = new Table(cmpstItemDetailsInner, SWT.SINGLE | SWT.FULL_SELECTION | SWT.HIDE_SELECTION);

		
		
		
		tblItemDetails.setHeaderVisible(true);
		tblItemDetails.setLinesVisible(true);
		tblItemDetails.setData("name", "tblItemDetails");
		GridData tblItemDetailslayoutData = new GridData();
	
		
		
		
		tblItemDetailslayoutData.horizontalAlignment = SWT.FILL ;
		tblItemDetailslayoutData.verticalAlignment = SWT.FILL ;
		
		tblItemDetailslayoutData.grabExcessHorizontalSpace = true;
		tblItemDetailslayoutData.grabExcessVerticalSpace = true;
		tblItemDetailslayoutData.horizontalSpan = 4 ;
		tblItemDetails.setLayoutData(tblItemDetailslayoutData);
		




		// The seven visible columns start at 50+174+115+120+108+120+108 = 795 pixels in total; the
		// three quantity columns are right-aligned.
		tblClmnItemImage = new TableColumn(tblItemDetails, SWT.CENTER);
		
		tblClmnItemImage.setWidth(50);
		tblClmnItemImage.setResizable(true);
		tblClmnItemImage.setMoveable(true);





		tblClmnItemId = new TableColumn(tblItemDetails, SWT.LEFT);
		
		tblClmnItemId.setWidth(174);
		tblClmnItemId.setResizable(true);
		tblClmnItemId.setMoveable(true);





		tblClmnQtyToReceive = new TableColumn(tblItemDetails, SWT.RIGHT);
		
		tblClmnQtyToReceive.setWidth(115);
		tblClmnQtyToReceive.setResizable(true);
		tblClmnQtyToReceive.setMoveable(true);





		tblClmnReceivingDisposition = new TableColumn(tblItemDetails, SWT.LEFT);
		tblClmnReceivingDisposition.setWidth(120);
		tblClmnReceivingDisposition.setResizable(true);
		tblClmnReceivingDisposition.setMoveable(true);





		tblClmnReceivingQty = new TableColumn(tblItemDetails, SWT.RIGHT);
		tblClmnReceivingQty.setWidth(108);
		tblClmnReceivingQty.setResizable(true);
		tblClmnReceivingQty.setMoveable(true);





		tblClmnDamagedDisposition = new TableColumn(tblItemDetails, SWT.LEFT);
		tblClmnDamagedDisposition.setWidth(120);
		tblClmnDamagedDisposition.setResizable(true);
		tblClmnDamagedDisposition.setMoveable(true);




		tblClmnDamagedQty = new TableColumn(tblItemDetails, SWT.RIGHT);

		tblClmnDamagedQty.setWidth(108);
		tblClmnDamagedQty.setResizable(true);
		tblClmnDamagedQty.setMoveable(true);

		
		tblClmnBlank = new TableColumn(tblItemDetails, SWT.CENTER);
		// Width 0 with resizing off, so the user cannot drag this column open.
		tblClmnBlank.setWidth(0);
		tblClmnBlank.setResizable(false);
		tblClmnBlank.setMoveable(true);

	}
	
	/**
	 * Two-column row: bttnReceive grabs the spare width and aligns to the end of its cell, which
	 * pushes both buttons to the right edge, with Close in the second cell.
	 */
	private void createCmpstButtons()
	{
		cmpstButtons = new Composite(cmpstRoot, SWT.NONE);
		
		
		
		
		cmpstButtons.setBackgroundMode(SWT.NONE);
		cmpstButtons.setData("name", "cmpstButtons");
		GridData cmpstButtonslayoutData = new GridData();
		cmpstButtonslayoutData.horizontalAlignment = SWT.FILL ;
		cmpstButtonslayoutData.verticalAlignment = SWT.CENTER ;
		cmpstButtonslayoutData.grabExcessHorizontalSpace = true;
		cmpstButtons.setLayoutData(cmpstButtonslayoutData);
		cmpstButtons.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstButtonslayout = new GridLayout(2, false);
		cmpstButtons.setLayout(cmpstButtonslayout);


		bttnReceive = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnReceivelayoutData = new GridData();
		
	
		
		bttnReceivelayoutData.horizontalAlignment = SWT.END;
		bttnReceivelayoutData.verticalAlignment = SWT.CENTER ;
		bttnReceivelayoutData.grabExcessHorizontalSpace = true;
		bttnReceive.setLayoutData(bttnReceivelayoutData);
		bttnReceive.setText("bttn_Receive");

		bttnClose = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		
		
	
		
		
		bttnCloselayoutData.horizontalAlignment = SWT.END ;
		bttnCloselayoutData.verticalAlignment = SWT.CENTER ;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Btn_Close");

	}
	

	/**
	 * Each block creates a binding object named after its widget field, stores it on the widget
	 * under a fixed setData key, then passes it to the helper with the same name. Labels showing
	 * fixed text get only a name; txtitemId, txtLastScannedItem and the table also carry source or
	 * target paths.
	 */
	public void setBindingForComponents()
	{
		YRCLabelBindingData lblMSgbd = new YRCLabelBindingData();
		lblMSgbd.setName("lblMSg");
		lblMSg.setData("YRCLabelBindingDefinition", lblMSgbd);
	helper
			.setAdditionalLabelBindingAttributes(lblMSgbd, "lblMSg");



		YRCLabelBindingData lblItemDetailsHeaderbd = new YRCLabelBindingData();
		lblItemDetailsHeaderbd.setName("lblItemDetailsHeader");
		lblItemDetailsHeader.setData("YRCLabelBindingDefinition", lblItemDetailsHeaderbd);
	helper.setAdditionalLabelBindingAttributes(lblItemDetailsHeaderbd,
				"lblItemDetailsHeader");



		YRCLabelBindingData lblItemIdbd = new YRCLabelBindingData();
		lblItemIdbd.setName("lblItemId");
		lblItemId.setData("YRCLabelBindingDefinition", lblItemIdbd);
	helper.setAdditionalLabelBindingAttributes(lblItemIdbd,
				"lblItemId");



		// The source path fills the field from the ItemId attribute of Item_Model; the target path
		// names where the entered value goes, typed as ItemID.
		YRCTextBindingData txtitemIdbd = new YRCTextBindingData();
		txtitemIdbd.setName("txtitemId");
		txtitemIdbd.setTargetBinding("translateBarCode_input:/BarCode/@BarCodeData");


		txtitemIdbd.setDataType("ItemID");
	
		txtitemIdbd.setSourceBinding("Item_Model:/Item/@ItemId");
		// Keep each setData key exactly as spelled, here and for the table and buttons; a
		// different spelling stores the object under a different key.
		txtitemId.setData("YRCTextBindingDefination", txtitemIdbd);
		helper.setAdditionalTextBindingAttributes(txtitemIdbd, "txtitemId");



		
		YRCLabelBindingData lblLastScannedbd = new YRCLabelBindingData();
		lblLastScannedbd.setName("lblLastScanned");
		lblLastScanned.setData("YRCLabelBindingDefinition", lblLastScannedbd);
		helper.setAdditionalLabelBindingAttributes(lblLastScannedbd,
				"lblLastScanned");



		// Display-only binding with a source path and no target, reading LastScannedItemId from
		// the same model that feeds txtitemId.
		YRCLabelBindingData txtLastScannedItembd = new YRCLabelBindingData();
		txtLastScannedItembd.setName("txtLastScannedItem");


		txtLastScannedItembd.setDataType("ItemID");
	
		txtLastScannedItembd.setSourceBinding("Item_Model:/Item/@LastScannedItemId");
		txtLastScannedItem.setData("YRCLabelBindingDefinition", txtLastScannedItembd);
		helper.setAdditionalLabelBindingAttributes(txtLastScannedItembd,
					"txtLastScannedItem");



		// Each row comes from one ShipmentLine element of the shipment details output, and column
		// attribute paths are relative to it: "@Quantity" reads the line's own Quantity,
		// "Item/@ItemID" reads its Item child. Edited values go under the receipt lines path
		// through each column's target attribute.
		YRCTableBindingData tblItemDetailsbd = new YRCTableBindingData();
		tblItemDetailsbd.setName("tblItemDetails");


		
		tblItemDetailsbd.setSourceBinding("getShipmentDetails_output:/Shipment/ShipmentLines/ShipmentLine");
		tblItemDetailsbd.setTargetBinding("receiveOrder:/Receipt/ReceiptLines/");
		// Both arrays are sized 8 for the eight columns. The counter starts at 0 and is
		// incremented after each column, ending at 8. Editor slots are set only for indices 3 to 6
		// (combo, text, combo, text); indices 0, 1, 2 and 7 stay null.
		YRCTblClmBindingData[] tblItemDetailsClmBd = new YRCTblClmBindingData[8];
		String[] tblItemDetailsEditors = new String[8];
		int tblItemDetailsCounter = 0;

	
		tblItemDetailsClmBd[tblItemDetailsCounter] = new YRCTblClmBindingData();
		tblItemDetailsClmBd[tblItemDetailsCounter].setName("tblClmnItemImage");
		
		// Reads ItemID through the OrderLine element, unlike the ID column which reads Item
		// directly; its text is ignored and the IMAGE_SMALL server image configuration is set.
		tblItemDetailsClmBd[tblItemDetailsCounter].setAttributeBinding("OrderLine/Item/@ItemID");
		tblItemDetailsClmBd[tblItemDetailsCounter].setIgnoreText(true);


		tblItemDetailsClmBd[tblItemDetailsCounter].setFilterReqd(true);
		tblItemDetailsClmBd[tblItemDetailsCounter].setServerImageConfiguration("IMAGE_SMALL");
	
		
		tblItemDetailsCounter++;
		tblItemDetailsClmBd[tblItemDetailsCounter] = new YRCTblClmBindingData();
		tblItemDetailsClmBd[tblItemDetailsCounter].setName("tblClmnItemId");
		
		tblItemDetailsClmBd[tblItemDetailsCounter].setAttributeBinding("Item/@ItemID");

		tblItemDetailsClmBd[tblItemDetailsCounter].setFilterReqd(true);
		tblItemDetailsClmBd[tblItemDetailsCounter].setColumnBinding("Item_Description");

		tblItemDetailsClmBd[tblItemDetailsCounter].setTargetAttributeBinding("ReceiptLine/@ItemID");
		// Cell text comes from the helper, keyed by the column name; the provider reads the helper
		// field each time a cell's text is requested.
		tblItemDetailsClmBd[tblItemDetailsCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

				
				public String getColumnText(Element element) {
					return helper.getColumnText(element, "tblClmnItemId");
				}

		});	
		
		tblItemDetailsCounter++;
		tblItemDetailsClmBd[tblItemDetailsCounter] = new YRCTblClmBindingData();
		tblItemDetailsClmBd[tblItemDetailsCounter].setName("tblClmnQtyToReceive");
		
		tblItemDetailsClmBd[tblItemDetailsCounter].setAttributeBinding("@Quantity");

		tblItemDetailsClmBd[tblItemDetailsCounter].setFilterReqd(true);
		tblItemDetailsClmBd[tblItemDetailsCounter].setColumnBinding("Qty_To_Receive");

		tblItemDetailsClmBd[tblItemDetailsCounter].setTargetAttributeBinding("ReceiptLine/@Quantity");
		tblItemDetailsClmBd[tblItemDetailsCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

				
				public String getColumnText(Element element) {
					return helper.getColumnText(element, "tblClmnQtyToReceive");
				}

		});	
		
		tblItemDetailsCounter++;
		tblItemDetailsClmBd[tblItemDetailsCounter] = new YRCTblClmBindingData();
		tblItemDetailsClmBd[tblItemDetailsCounter].setName("tblClmnReceivingDisposition");
		
		tblItemDetailsClmBd[tblItemDetailsCounter].setAttributeBinding("@ReceivingDisposition");


		// Combo editor: each entry of the return disposition list output stores its
		// DispositionCode and shows its Description, with localization on.
		tblItemDetailsEditors[tblItemDetailsCounter] = "YRCComboBoxCellEditor";
		YRCComboBindingData tblClmnReceivingDispositionComboBd = new YRCComboBindingData();
		tblClmnReceivingDispositionComboBd.setCodeBinding("@DispositionCode");
		tblClmnReceivingDispositionComboBd.setListBinding("getReturnDispositionList_output:/ReturnDispositionList/ReturnDisposition");
		
		tblClmnReceivingDispositionComboBd.setDescriptionBinding("@Description");
		tblClmnReceivingDispositionComboBd.setLocalized(true);
		tblItemDetailsClmBd[tblItemDetailsCounter].setBindingData(tblClmnReceivingDispositionComboBd);

		tblItemDetailsClmBd[tblItemDetailsCounter].setFilterReqd(true);


		tblItemDetailsClmBd[tblItemDetailsCounter].setDataType("DispositionCode");
	
		tblItemDetailsClmBd[tblItemDetailsCounter].setColumnBinding("Receiving_Disposition");

		tblItemDetailsClmBd[tblItemDetailsCounter].setTargetAttributeBinding("ReceiptLine/@DispositionCode");
		
		tblItemDetailsCounter++;
		tblItemDetailsClmBd[tblItemDetailsCounter] = new YRCTblClmBindingData();
		tblItemDetailsClmBd[tblItemDetailsCounter].setName("tblClmnReceivingQty");
		
		tblItemDetailsClmBd[tblItemDetailsCounter].setAttributeBinding("@ReceivingQty");


		// Text editor; this is the only column marked mandatory.
		tblItemDetailsEditors[tblItemDetailsCounter] = "YRCTextBoxCellEditor";

		tblItemDetailsClmBd[tblItemDetailsCounter].setFilterReqd(true);
		tblItemDetailsClmBd[tblItemDetailsCounter].setMandatory(true);




		tblItemDetailsClmBd[tblItemDetailsCounter].setDataType("ReceivedQuantity");
	
		tblItemDetailsClmBd[tblItemDetailsCounter].setColumnBinding("Receiving_Qty");

		tblItemDetailsClmBd[tblItemDetailsCounter].setTargetAttributeBinding("ReceiptLine/@Quantity");
		
		tblItemDetailsCounter++;
		tblItemDetailsClmBd[tblItemDetailsCounter] = new YRCTblClmBindingData();
		tblItemDetailsClmBd[tblItemDetailsCounter].setName("tblClmnDamagedDisposition");
		
		tblItemDetailsClmBd[tblItemDetailsCounter].setAttributeBinding("@DamagedDisposition");


		// Same combo setup as the receiving disposition, but its entries come from the damaged
		// disposition list output.
		tblItemDetailsEditors[tblItemDetailsCounter] = "YRCComboBoxCellEditor";
		YRCComboBindingData tblClmnDamagedDispositionComboBd = new YRCComboBindingData();
		tblClmnDamagedDispositionComboBd.setCodeBinding("@DispositionCode");
		tblClmnDamagedDispositionComboBd.setListBinding("getReturnDamagedDispositionList_output:/ReturnDispositionList/ReturnDisposition");
		
		tblClmnDamagedDispositionComboBd.setDescriptionBinding("@Description");
		tblClmnDamagedDispositionComboBd.setLocalized(true);
		tblItemDetailsClmBd[tblItemDetailsCounter].setBindingData(tblClmnDamagedDispositionComboBd);

		tblItemDetailsClmBd[tblItemDetailsCounter].setFilterReqd(true);


		tblItemDetailsClmBd[tblItemDetailsCounter].setDataType("DispositionCode");
	
		tblItemDetailsClmBd[tblItemDetailsCounter].setColumnBinding("Damaged_Disposition");

		tblItemDetailsClmBd[tblItemDetailsCounter].setTargetAttributeBinding("ReceiptLine/@DamagedDisposition");

		
		tblItemDetailsCounter++;
		tblItemDetailsClmBd[tblItemDetailsCounter] = new YRCTblClmBindingData();
		tblItemDetailsClmBd[tblItemDetailsCounter].setName("tblClmnDamagedQty");
		
		tblItemDetailsClmBd[tblItemDetailsCounter].setAttributeBinding("@DamagedQty");


		tblItemDetailsEditors[tblItemDetailsCounter] = "YRCTextBoxCellEditor";

		tblItemDetailsClmBd[tblItemDetailsCounter].setFilterReqd(true);

		// Uses the Quantity data type, whereas the receiving quantity column uses
		// ReceivedQuantity.
		tblItemDetailsClmBd[tblItemDetailsCounter].setDataType("Quantity");
	
		tblItemDetailsClmBd[tblItemDetailsCounter].setColumnBinding("Damaged_Qty");

		tblItemDetailsClmBd[tblItemDetailsCounter].setTargetAttributeBinding("ReceiptLine/@DamagedQty");

		tblItemDetailsCounter++;
		tblItemDetailsClmBd[tblItemDetailsCounter] = new YRCTblClmBindingData();
		// The blank column binding gets only a name and the filter flag: no attribute, editor or
		// target.
		tblItemDetailsClmBd[tblItemDetailsCounter].setName("tblClmnBlank");

		tblItemDetailsClmBd[tblItemDetailsCounter].setFilterReqd(true);
		tblItemDetailsCounter++;


		// The editor array lines up with the column array by index, so slot 3 is the receiving
		// disposition's combo.
		tblItemDetailsbd.setTblClmBindings(tblItemDetailsClmBd);
		tblItemDetailsbd.setCellTypes(tblItemDetailsEditors);


	
		tblItemDetailsbd.setSortRequired(true);


		tblItemDetailsbd.setFilterReqd(true);


		tblItemDetailsbd.setDefaultSort(true);


		tblItemDetailsbd.setCopySourceModelAttributes(false);

		tblItemDetails.setData("YRCTableBindingDefination", tblItemDetailsbd);
		helper.setAdditionalTableBindingAttributes(tblItemDetailsbd, "tblItemDetails");



		// No listener is added; the binding carries an action class name with the action handler
		// enabled, and the Close button follows the same pattern.
		YRCButtonBindingData bttnReceivebd = new YRCButtonBindingData();
		bttnReceivebd.setName("bttnReceive");
		bttnReceivebd.setActionHandlerEnabled(true);
		bttnReceivebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.actions.YCDReceiveItemsAction");		
		bttnReceive.setData("YRCButtonBindingDefination", bttnReceivebd);
		helper.setAdditionalButtonBindingAttributes(bttnReceivebd, "bttnReceive");



		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.actions.YCDCloseAction");		
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");


	}

	/**
	 * Finds the control by name through the behavior; an unknown name is ignored.
	 */
	void enableField(String ctrlName, boolean enable){
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if(null != ctrl){
			ctrl.setEnabled(enable);
		}
	}
	/**
	 * Hiding always applies; unhiding is skipped when the behavior reports the control as an
	 * extended hidden control. Both visibility and the layout exclude flag change, so the control
	 * gives up or reclaims its space; a control with no layout data first gets a new GridData, and
	 * layout data other than GridData or RowData only has visibility changed. Neither this method
	 * nor showField calls layout() on the parent.
	 */
	void excludeField(String ctrlName, boolean exclude){
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if(ctrl != null){
			if(exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))){
           Object obj = ctrl.getLayoutData();
           if(obj==null){
            obj = new GridData();
            ctrl.setLayoutData(obj);
           }
           ctrl.setVisible(!exclude);
           if(obj instanceof GridData)
           {
            ((GridData)obj).exclude = exclude;
           }else if(obj instanceof RowData){
            ((RowData)obj).exclude = exclude;
           }
			}
		}
	}
	
	/**
	 * toShow=true shows the control and false hides it. Only visibility changes,
	 * so the control keeps its layout space.
	 */
	void showField(String ctrlName, boolean toShow){
    	// Same extended-hidden guard as excludeField: hiding always goes through, showing only
    	// when the behavior allows it; an unknown name does nothing.
    	if(!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))){
           Control ctrl = this.myBehavior.getControl(ctrlName);
           if(null != ctrl){
            ctrl.setVisible(toShow);
           }
    	}
	}
	
	/**
	 * Works on any control type by finding a public setEditable(boolean) through reflection.
	 * Returns true only after the call succeeds; an unknown name, a missing method, a reflective
	 * failure or an exception thrown inside setEditable all give false. For example a Text returns
	 * true, while a Label has no such method and returns false.
	 */
	boolean setEditable(String ctrlName, boolean enable){
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if(null != ctrl){
			try {
                    Method method = ctrl.getClass().getMethod("setEditable", new Class<?>[] {boolean.class});
                    if(null == method){
                           return false;

                    }
                    method.invoke(ctrl, new Boolean(enable));
                    return true;   
           }
           catch (SecurityException e) {
                  return false; 
           }
           catch (IllegalArgumentException e) {
        	   return false; 
           }
           catch (NoSuchMethodException e) {
        	   return false; 
           }
           catch (IllegalAccessException e) {
        	   return false; 
           }
           catch (InvocationTargetException e) {
        	   return false; 
           }
		}
		return false;
	}
	
    /**
     * Same reflective pattern with setText(String): Text, Label, Button and Group have it, a Table
     * does not and returns false. text must not be null, since new String(text) would throw a
     * NullPointerException that none of the catches handle.
     */
    boolean setText(String ctrlName, String text){
           Control ctrl = this.myBehavior.getControl(ctrlName);
           if(null != ctrl){
                  try {
                        Method method = ctrl.getClass().getMethod("setText", new Class<?>[] {String.class});
                        if(null == method){
                               return false;

                        }
                        method.invoke(ctrl, new String(text));
                        return true;
                  }
                  catch (SecurityException e) {
                	  return false; 
                  }
                  catch (IllegalArgumentException e) {
                	  return false; 
                  }
                  catch (NoSuchMethodException e) {
                	  return false; 
                  }
                  catch (IllegalAccessException e) {
                	  return false; 
                  }
                  catch (InvocationTargetException e) {
                	  return false; 
                  }
           }
           return false;
    }

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id and, below, no panel holder are provided; both return null.
	 */
	public String getHelpId() {		
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {		
		return null;
	}

	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Overrides Composite.setFocus and returns the helper's result instead of focusing a child
	 * itself.
	 */
	public boolean setFocus() {
		return this.helper.setFocus();
	}

	/**
	 * Returns null if called before the constructor has created the behavior.
	 */
	public YCDReceiveItemsBehavior getBehavior() {
		return myBehavior;
	}

	public YCDReceiveItemsHelper getHelper() {
		return helper;
	}
	
	/**
	 * Null until setWizBehavior has been called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

}
