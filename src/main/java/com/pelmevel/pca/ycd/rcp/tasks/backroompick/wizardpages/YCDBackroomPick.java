/*
 * Builds an SWT wizard page for backroom picking of a shipment: a shipment details panel, a scan
 * panel with an item ID field, a table of shipment lines and a row of three action buttons. The
 * constructor first builds the widget tree and then attaches YRC binding data to each widget
 * through setData, notifying the helper after each stage. It creates the behavior object last and
 * hands it back to the helper. Bindings tie widgets to the getShipmentDetails_output,
 * changeShipment_input, changeShipment_input_header and translateBarCode_input models. The
 * package-private field methods look up controls by name through the behavior, then enable,
 * exclude, show, make editable or set text on them.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages;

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
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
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
 * This panel is itself the root composite returned by getRootPanel. Its only direct child is
 * cmpstBackroomPickScreen, and every other widget is nested below that.
 */
public class YCDBackroomPick extends Composite implements IYRCComposite {

	 /**
	  * Assigned on the last line of the constructor, so it is still null while initialize,
	  * setBindingForComponents and the helper callbacks run. enableField, excludeField, showField,
	  * setEditable and setText all dereference it, so they can only be used after construction.
	  */
	 private YCDBackroomPickBehavior myBehavior;
	 /**
	  * Passed to both the helper and behavior constructors and returned by getFormId. It is
	  * public, static and not final, so any assignment to it affects every instance created
	  * afterwards.
	  */
	 public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages.YCDBackroomPick";
	 /**
	  * Stays null until setWizBehavior is called; this class reads it only in getWizardBehavior.
	  */
	 private YRCWizardBehavior wizBehavior;
	 /**
	  * Created before any widget, because setBindingForComponents calls it for every widget. The
	  * paint, selection and column text callbacks also forward to it when they fire.
	  */
	 private YCDBackroomPickHelper helper;
	 Text txtItemID;
	 /**
	  * The three buttons are bound in setBindingForComponents to action ids. btnConfirm gets the
	  * id ending in YCDBackroomPickPreviousAction, bttn the Next action and bttnClose the Close
	  * action.
	  */
	 Button btnConfirm;
	 Button bttn;
	 Button bttnClose;
	 /**
	  * The seven columns are created in this order in createTblBackroomPickTable. The column
	  * binding array in setBindingForComponents lists them in the same order, so index 0 is
	  * tblClmnItemId and index 6 is tblClmnImg.
	  */
	 TableColumn tblClmnItemId;
	 TableColumn tblClmnOrderNo;
	 TableColumn tblClmnItem;
	 TableColumn tblClmnPickedQuantity;
	 TableColumn tblClmnPickQuantity;
	 TableColumn tblClmnUOM2;
	 TableColumn tblClmnImg;
	 Label lbShipDetails;
	 Label lblOrderNo1;
	 Label lblStorenotified;
	 /**
	  * Fields prefixed txt, apart from txtItemID, are Label widgets that display bound values. The
	  * lbl fields next to them show the captions.
	  */
	 Label txtStorenotifiedon;
	 Label lblShipmentNo;
	 Label txtShipmentNo;
	 Label lblStatus;
	 Label txtStaus;
	 Label lblCustomername;
	 Label txtCustomername;
	 Label lblService;
	 Label txtService;
	 Label lblExpectedShipdate;
	 Label txtExpectedShipDate;
	 Label ScanModelbl;
	 Label lblItemID;
	 Label lblLastScannedItem;
	 Label txtLastScannedItem;
	 Label lblTitle;
	 /**
	  * Shows one row per ShipmentLine element of getShipmentDetails_output, as set by its binding.
	  */
	 Table tblBackroomPickTable;
	 /**
	  * Container composites. Their nesting and on-screen order follow from which create method
	  * builds each one and in what order those methods are called.
	  */
	 Composite cmpstBackroomPickScreen;
	 Composite cmstShipmentDetails;
	 Composite cmpstShipmentDetailsAndMode;
	 Composite cmpstShipmentDetailsHeader;
	 Composite cmpstShipmentSearchDetailsForShipment;
	 Composite cmpstOrderNumberLinks;
	 Composite cmpstScanMode;
	 Composite cmpstScanModeTitle;
	 Composite cmpstScanModeControls;
	 Composite cmpstTableAndHeader;
	 Composite cmpstTitle;
	 Composite cmpstTable;
	 Composite cmpstBttn;

	/**
	 * Delegates with a null input, which the helper and behavior constructors receive unchanged.
	 */
	public YCDBackroomPick(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The steps must run in this order. The helper is created first because binding setup calls
	 * it. initialize builds every widget, and screenInitialized then reports that the tree exists.
	 * setBindingForComponents dereferences each widget field, so it cannot run earlier;
	 * bindingRegistered follows it. Only after that is the behavior built from the helper and
	 * passed back through setBehavior, so the helper has no behavior until the final line.
	 */
	public YCDBackroomPick(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDBackroomPickHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDBackroomPickBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	/**
	 * Gives this panel a one-column GridLayout with no margins and 3-pixel vertical spacing. It
	 * then starts the chain of create methods, each of which makes its composite inside one
	 * created just before it.
	 */
	private void initialize() {
		// Each container, and the table, gets a "name" data entry equal to its field name; this
		// panel is tagged "this".
		this.setData("name","this");
		GridLayout thislayout = new GridLayout(1,false);
		thislayout.verticalSpacing = 3;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		this.createCmpstBackroomPickScreen();
	}

	/**
	 * Fills and grabs space in both directions so the page body stretches with the panel. All
	 * spacing and margins are zero, so nested sections sit edge to edge.
	 */
	private void createCmpstBackroomPickScreen() {
		cmpstBackroomPickScreen = new Composite(this,SWT.NONE);
		// With INHERIT_NONE, children do not take on this composite's background. Every composite
		// in this class sets the same mode.
		cmpstBackroomPickScreen.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBackroomPickScreen.setData("name","cmpstBackroomPickScreen");
		GridData cmpstBackroomPickScreenlayoutData = new GridData();
		cmpstBackroomPickScreenlayoutData.horizontalAlignment = GridData.FILL;
		cmpstBackroomPickScreenlayoutData.verticalAlignment = GridData.FILL;
		cmpstBackroomPickScreenlayoutData.grabExcessHorizontalSpace = true;
		cmpstBackroomPickScreenlayoutData.grabExcessVerticalSpace = true;
		cmpstBackroomPickScreen.setLayoutData(cmpstBackroomPickScreenlayoutData);

		GridLayout cmpstBackroomPickScreenlayout = new GridLayout(1,false);
		cmpstBackroomPickScreenlayout.horizontalSpacing = 0;
		cmpstBackroomPickScreenlayout.verticalSpacing = 0;
		cmpstBackroomPickScreenlayout.marginHeight = 0;
		cmpstBackroomPickScreenlayout.marginWidth = 0;
		cmpstBackroomPickScreen.setLayout(cmpstBackroomPickScreenlayout);
		this.createCmstShipmentDetails();
	}

	/**
	 * Stacks four sections top to bottom in a one-column grid: shipment details, scan mode, item
	 * table and buttons. The order of the four create calls below is the on-screen order, so
	 * moving a call moves that section.
	 */
	private void createCmstShipmentDetails() {
		cmstShipmentDetails = new Composite(cmpstBackroomPickScreen,SWT.NONE);
		cmstShipmentDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmstShipmentDetails.setData("name","cmstShipmentDetails");
		GridData cmstShipmentDetailslayoutData = new GridData();
		cmstShipmentDetailslayoutData.horizontalAlignment = GridData.FILL;
		cmstShipmentDetailslayoutData.verticalAlignment = GridData.FILL;
		cmstShipmentDetailslayoutData.grabExcessHorizontalSpace = true;
		cmstShipmentDetailslayoutData.grabExcessVerticalSpace = true;
		// The yrc:customType data entry tags a widget with a type string. This class uses the
		// values TaskComposite, PanelHeader, NoTheme, Label, Text and Composite.
		cmstShipmentDetails.setLayoutData(cmstShipmentDetailslayoutData);		cmstShipmentDetails.setData("yrc:customType","TaskComposite");

		GridLayout cmstShipmentDetailslayout = new GridLayout(1,false);
		cmstShipmentDetailslayout.horizontalSpacing = 0;
		cmstShipmentDetailslayout.verticalSpacing = 0;
		cmstShipmentDetailslayout.marginHeight = 0;
		cmstShipmentDetailslayout.marginWidth = 0;
		cmstShipmentDetails.setLayout(cmstShipmentDetailslayout);

		this.createCmpstShipmentDetailsAndMode();

		this.createCmpstScanMode();

		this.createCmpstTableAndHeader();

		this.createCmpstBttn();

	}

	/**
	 * Holds the scan title bar above the scan controls. It grabs only horizontal space and is
	 * vertically centered, so it keeps its preferred height while the table section takes the
	 * extra height.
	 */
	private void createCmpstScanMode() {
		cmpstScanMode = new Composite(cmstShipmentDetails,SWT.NONE);
		cmpstScanMode.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstScanMode.setData("name","cmpstScanMode");
		GridData cmpstScanModelayoutData = new GridData();
		cmpstScanModelayoutData.horizontalAlignment = GridData.FILL;
		cmpstScanModelayoutData.verticalAlignment = SWT.CENTER;
		cmpstScanModelayoutData.grabExcessHorizontalSpace = true;
		cmpstScanMode.setLayoutData(cmpstScanModelayoutData);		cmpstScanMode.setData("yrc:customType","TaskComposite");

		GridLayout cmpstScanModelayout = new GridLayout(1,false);
		cmpstScanModelayout.horizontalSpacing = 0;
		cmpstScanModelayout.verticalSpacing = 0;
		cmpstScanModelayout.marginHeight = 0;
		cmpstScanModelayout.marginWidth = 0;
		cmpstScanMode.setLayout(cmpstScanModelayout);

		this.createCmpstScanModeTitle();

		this.createCmpstScanModeControls();

	}

	/**
	 * Builds a bordered PanelHeader bar holding a single caption label. Its paint events are
	 * handed to the helper.
	 */
	private void createCmpstScanModeTitle() {
		cmpstScanModeTitle = new Composite(cmpstScanMode,SWT.BORDER);
		cmpstScanModeTitle.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstScanModeTitle.setData("name","cmpstScanModeTitle");
		GridData cmpstScanModeTitlelayoutData = new GridData();
		cmpstScanModeTitlelayoutData.horizontalAlignment = GridData.FILL;
		cmpstScanModeTitlelayoutData.verticalAlignment = GridData.FILL;
		cmpstScanModeTitlelayoutData.grabExcessHorizontalSpace = true;
		// The parent grid has one column, and SWT's GridLayout caps a span at the column count, so
		// this bar occupies that single column.
		cmpstScanModeTitlelayoutData.horizontalSpan = 4;
		cmpstScanModeTitle.setLayoutData(cmpstScanModeTitlelayoutData);

		cmpstScanModeTitle.setData("yrc:customType","PanelHeader");

		GridLayout cmpstScanModeTitlelayout = new GridLayout(1,false);
		cmpstScanModeTitlelayout.horizontalSpacing = 2;
		cmpstScanModeTitlelayout.verticalSpacing = 2;
		cmpstScanModeTitlelayout.marginHeight = 2;
		cmpstScanModeTitlelayout.marginWidth = 2;
		cmpstScanModeTitle.setLayout(cmpstScanModeTitlelayout);

		// Paint events are passed to the helper with this composite's name, so one helper method
		// serves all three header bars: this one, cmpstShipmentDetailsHeader and cmpstTitle.
		cmpstScanModeTitle.addPaintListener(new PaintListener(){
		public void paintControl(PaintEvent e){
		helper.paintControl(e, "cmpstScanModeTitle");
	} });

		ScanModelbl = new Label(cmpstScanModeTitle,SWT.LEFT);
		GridData ScanModelbllayoutData = new GridData();
		ScanModelbllayoutData.verticalAlignment = SWT.CENTER;
		ScanModelbl.setLayoutData(ScanModelbllayoutData);

		ScanModelbl.setData("yrc:customType","NoTheme");
		ScanModelbl.setText("Scan_Item");
	}

	/**
	 * Its two-column grid keeps default margins and produces two rows: the item ID caption with
	 * its input field, and the last scanned caption with its value label.
	 */
	private void createCmpstScanModeControls() {
		cmpstScanModeControls = new Composite(cmpstScanMode,SWT.BORDER);
		cmpstScanModeControls.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstScanModeControls.setData("name","cmpstScanModeControls");
		GridData cmpstScanModeControlslayoutData = new GridData();
		cmpstScanModeControlslayoutData.horizontalAlignment = GridData.FILL;
		cmpstScanModeControlslayoutData.verticalAlignment = SWT.CENTER;
		cmpstScanModeControlslayoutData.grabExcessHorizontalSpace = true;
		cmpstScanModeControls.setLayoutData(cmpstScanModeControlslayoutData);
		GridLayout cmpstScanModeControlslayout = new GridLayout(2,false);
		cmpstScanModeControls.setLayout(cmpstScanModeControlslayout);

		lblItemID = new Label(cmpstScanModeControls,SWT.LEFT);
		GridData lblItemIDlayoutData = new GridData();
		lblItemIDlayoutData.verticalAlignment = SWT.CENTER;
		lblItemID.setLayoutData(lblItemIDlayoutData);
		lblItemID.setText("Item_ID");

		txtItemID = new Text(cmpstScanModeControls,SWT.BORDER);
		GridData txtItemIDlayoutData = new GridData();
		txtItemIDlayoutData.verticalAlignment = SWT.CENTER;
		// Neither the field nor its column grabs space, so this 120-pixel hint sets its width.
		txtItemIDlayoutData.widthHint = 120;
		txtItemID.setLayoutData(txtItemIDlayoutData);

		lblLastScannedItem = new Label(cmpstScanModeControls,SWT.LEFT);
		GridData lblLastScannedItemlayoutData = new GridData();
		// END right-aligns this caption within the first column, whose width comes from the wider
		// of the two captions, so it sits against its value.
		lblLastScannedItemlayoutData.horizontalAlignment = SWT.END;
		lblLastScannedItemlayoutData.verticalAlignment = SWT.CENTER;
		lblLastScannedItem.setLayoutData(lblLastScannedItemlayoutData);
		lblLastScannedItem.setText("Last_Scanned_Item");

		txtLastScannedItem = new Label(cmpstScanModeControls,SWT.LEFT);
		GridData txtLastScannedItemlayoutData = new GridData();
		// The value label is created without text, so its preferred width would be small. The
		// 120-pixel hint reserves the cell width before any value arrives.
		txtLastScannedItemlayoutData.horizontalAlignment = SWT.CENTER;
		txtLastScannedItemlayoutData.widthHint = 120;
		txtLastScannedItem.setLayoutData(txtLastScannedItemlayoutData);		txtLastScannedItem.setData("yrc:customType","Text");
	}

	/**
	 * Lays out the three buttons in one row of a three-column grid, all 25 pixels tall. btnConfirm
	 * grabs the extra horizontal space, which widens the first column and pushes bttn and
	 * bttnClose to the right edge. btnConfirm itself keeps its preferred width at the default left
	 * alignment.
	 */
	private void createCmpstBttn() {
		cmpstBttn = new Composite(cmstShipmentDetails,SWT.NONE);
		cmpstBttn.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBttn.setData("name","cmpstBttn");
		GridData cmpstBttnlayoutData = new GridData();
		cmpstBttnlayoutData.horizontalAlignment = GridData.FILL;
		cmpstBttnlayoutData.verticalAlignment = GridData.FILL;
		cmpstBttnlayoutData.grabExcessHorizontalSpace = true;
		cmpstBttn.setLayoutData(cmpstBttnlayoutData);

		cmpstBttn.setData("yrc:customType","TaskComposite");

		GridLayout cmpstBttnlayout = new GridLayout(3,false);
		cmpstBttn.setLayout(cmpstBttnlayout);

		btnConfirm = new Button(cmpstBttn,SWT.NONE);
		GridData btnConfirmlayoutData = new GridData();
		btnConfirmlayoutData.verticalAlignment = SWT.CENTER;
		btnConfirmlayoutData.grabExcessHorizontalSpace = true;
		btnConfirmlayoutData.heightHint = 25;
		btnConfirm.setLayoutData(btnConfirmlayoutData);
		btnConfirm.setText("Previous_Btn");

		bttn = new Button(cmpstBttn,SWT.NONE);
		GridData bttnlayoutData = new GridData();
		bttnlayoutData.horizontalAlignment = SWT.END;
		bttnlayoutData.verticalAlignment = SWT.CENTER;
		bttnlayoutData.heightHint = 25;
		bttn.setLayoutData(bttnlayoutData);
		bttn.setText("Btn_Next");

		// Only this button passes SWT.PUSH; the other two pass SWT.NONE, which SWT's Button also
		// treats as a push button.
		bttnClose = new Button(cmpstBttn,SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Close_Btn");
	}

	/**
	 * Two-column grid with 1-pixel margins. The header spans both columns as a full-width bar, and
	 * the details grid then takes the first cell of the next row.
	 */
	private void createCmpstShipmentDetailsAndMode() {
		cmpstShipmentDetailsAndMode = new Composite(cmstShipmentDetails,SWT.NONE);
		cmpstShipmentDetailsAndMode.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstShipmentDetailsAndMode.setData("name","cmpstShipmentDetailsAndMode");
		GridData cmpstShipmentDetailsAndModelayoutData = new GridData();
		cmpstShipmentDetailsAndModelayoutData.horizontalAlignment = GridData.FILL;
		cmpstShipmentDetailsAndModelayoutData.verticalAlignment = SWT.CENTER;
		cmpstShipmentDetailsAndModelayoutData.grabExcessHorizontalSpace = true;
		cmpstShipmentDetailsAndMode.setLayoutData(cmpstShipmentDetailsAndModelayoutData);

		GridLayout cmpstShipmentDetailsAndModelayout = new GridLayout(2,false);
		cmpstShipmentDetailsAndModelayout.marginHeight = 1;
		cmpstShipmentDetailsAndModelayout.marginWidth = 1;
		cmpstShipmentDetailsAndMode.setLayout(cmpstShipmentDetailsAndModelayout);

		this.createCmpstShipmentDetailsHeader();

		this.createCmpstShipmentSearchDetailsForShipment();
	}

	/**
	 * Four-column grid of caption and value pairs, two pairs per row, placed in creation order.
	 * The rows are Order #/links composite with Store Notified On; Shipment No with Status;
	 * Customer Name with Service; and Expected Ship Date alone. Captions keep their preferred
	 * width, while most value cells fill and grab space.
	 */
	private void createCmpstShipmentSearchDetailsForShipment() {
		cmpstShipmentSearchDetailsForShipment = new Composite(cmpstShipmentDetailsAndMode,SWT.NONE);
		cmpstShipmentSearchDetailsForShipment.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstShipmentSearchDetailsForShipment.setData("name","cmpstShipmentSearchDetailsForShipment");
		GridData cmpstShipmentSearchDetailsForShipmentlayoutData = new GridData();
		cmpstShipmentSearchDetailsForShipmentlayoutData.horizontalAlignment = GridData.FILL;
		cmpstShipmentSearchDetailsForShipmentlayoutData.verticalAlignment = SWT.CENTER;
		cmpstShipmentSearchDetailsForShipmentlayoutData.grabExcessHorizontalSpace = true;
		cmpstShipmentSearchDetailsForShipment.setLayoutData(cmpstShipmentSearchDetailsForShipmentlayoutData);

		GridLayout cmpstShipmentSearchDetailsForShipmentlayout = new GridLayout(4,false);
		cmpstShipmentSearchDetailsForShipment.setLayout(cmpstShipmentSearchDetailsForShipmentlayout);

		lblOrderNo1 = new Label(cmpstShipmentSearchDetailsForShipment,SWT.LEFT);
		GridData lblOrderNo1layoutData = new GridData();
		lblOrderNo1layoutData.horizontalIndent = 5;
		lblOrderNo1layoutData.verticalAlignment = SWT.CENTER;
		lblOrderNo1.setLayoutData(lblOrderNo1layoutData);
		lblOrderNo1.setText("Order_#");

		// Must be created between lblOrderNo1 and lblStorenotified so it lands in the second cell
		// of the first row. Creating it at another point would shift every later caption and value
		// into the wrong column.
		this.createCmpstOrderNumberLinks();

		lblStorenotified = new Label(cmpstShipmentSearchDetailsForShipment,SWT.LEFT);
		GridData lblStorenotifiedlayoutData = new GridData();
		lblStorenotifiedlayoutData.verticalAlignment = SWT.CENTER;
		lblStorenotified.setLayoutData(lblStorenotifiedlayoutData);

		lblStorenotified.setData("yrc:customType","Label");
		lblStorenotified.setText("Store_Notified_On");

		txtStorenotifiedon = new Label(cmpstShipmentSearchDetailsForShipment,SWT.LEFT);
		GridData txtStorenotifiedonlayoutData = new GridData();
		txtStorenotifiedonlayoutData.horizontalAlignment = GridData.FILL;
		txtStorenotifiedonlayoutData.horizontalIndent = 1;
		txtStorenotifiedonlayoutData.verticalAlignment = SWT.CENTER;
		txtStorenotifiedonlayoutData.grabExcessHorizontalSpace = true;
		txtStorenotifiedon.setLayoutData(txtStorenotifiedonlayoutData);		txtStorenotifiedon.setData("yrc:customType","Text");

		lblShipmentNo = new Label(cmpstShipmentSearchDetailsForShipment,SWT.LEFT);
		GridData lblShipmentNolayoutData = new GridData();
		lblShipmentNolayoutData.horizontalIndent = 5;
		lblShipmentNolayoutData.verticalAlignment = SWT.CENTER;
		lblShipmentNo.setLayoutData(lblShipmentNolayoutData);
		lblShipmentNo.setText("Shipment_No");

		txtShipmentNo = new Label(cmpstShipmentSearchDetailsForShipment,SWT.LEFT);
		GridData txtShipmentNolayoutData = new GridData();
		txtShipmentNolayoutData.horizontalAlignment = GridData.FILL;
		txtShipmentNolayoutData.verticalAlignment = SWT.CENTER;
		txtShipmentNo.setLayoutData(txtShipmentNolayoutData);		txtShipmentNo.setData("yrc:customType","Text");

		lblStatus = new Label(cmpstShipmentSearchDetailsForShipment,SWT.LEFT);
		GridData lblStatuslayoutData = new GridData();
		lblStatuslayoutData.verticalAlignment = SWT.CENTER;
		lblStatus.setLayoutData(lblStatuslayoutData);

		lblStatus.setData("yrc:customType","Label");
		lblStatus.setText("Status");

		txtStaus = new Label(cmpstShipmentSearchDetailsForShipment,SWT.LEFT);
		GridData txtStauslayoutData = new GridData();
		txtStauslayoutData.horizontalIndent = 2;
		txtStauslayoutData.verticalAlignment = SWT.CENTER;
		txtStaus.setLayoutData(txtStauslayoutData);		txtStaus.setData("yrc:customType","Text");

		lblCustomername = new Label(cmpstShipmentSearchDetailsForShipment,SWT.LEFT);
		GridData lblCustomernamelayoutData = new GridData();
		lblCustomernamelayoutData.verticalAlignment = SWT.CENTER;
		lblCustomername.setLayoutData(lblCustomernamelayoutData);
		lblCustomername.setText("Customer_Name");

		txtCustomername = new Label(cmpstShipmentSearchDetailsForShipment,SWT.LEFT);
		GridData txtCustomernamelayoutData = new GridData();
		txtCustomernamelayoutData.horizontalAlignment = GridData.FILL;
		txtCustomernamelayoutData.horizontalIndent = 1;
		txtCustomernamelayoutData.verticalAlignment = SWT.CENTER;
		txtCustomernamelayoutData.grabExcessHorizontalSpace = true;
		txtCustomername.setLayoutData(txtCustomernamelayoutData);		txtCustomername.setData("yrc:customType","Text");

		lblService = new Label(cmpstShipmentSearchDetailsForShipment,SWT.LEFT);
		GridData lblServicelayoutData = new GridData();
		lblServicelayoutData.horizontalIndent = 5;
		lblServicelayoutData.verticalAlignment = SWT.CENTER;
		lblServicelayoutData.verticalIndent = 2;
		lblService.setLayoutData(lblServicelayoutData);

		lblService.setData("yrc:customType","Label");
		lblService.setText("Service");

		// SWT.WRAP lets this label break long service text across lines when its cell is narrower
		// than the text.
		txtService = new Label(cmpstShipmentSearchDetailsForShipment,SWT.LEFT | SWT.WRAP);
		GridData txtServicelayoutData = new GridData();
		txtServicelayoutData.horizontalAlignment = GridData.FILL;
		txtServicelayoutData.horizontalIndent = 2;
		txtServicelayoutData.grabExcessHorizontalSpace = true;
		txtService.setLayoutData(txtServicelayoutData);		txtService.setData("yrc:customType","Text");

		lblExpectedShipdate = new Label(cmpstShipmentSearchDetailsForShipment,SWT.LEFT);
		GridData lblExpectedShipdatelayoutData = new GridData();
		lblExpectedShipdatelayoutData.verticalAlignment = SWT.CENTER;
		lblExpectedShipdatelayoutData.verticalIndent = 2;
		// The customType tag is set before the caption text. The order does not matter, since both
		// are independent settings on the label.
		lblExpectedShipdate.setLayoutData(lblExpectedShipdatelayoutData);		lblExpectedShipdate.setData("yrc:customType","Label");

		lblExpectedShipdate.setText("Expected_Ship_Date");

		txtExpectedShipDate = new Label(cmpstShipmentSearchDetailsForShipment,SWT.LEFT);
		GridData txtExpectedShipDatelayoutData = new GridData();
		txtExpectedShipDatelayoutData.horizontalAlignment = GridData.FILL;
		txtExpectedShipDatelayoutData.horizontalIndent = 2;
		txtExpectedShipDatelayoutData.grabExcessHorizontalSpace = true;
		txtExpectedShipDatelayoutData.verticalIndent = 2;
		txtExpectedShipDate.setLayoutData(txtExpectedShipDatelayoutData);

		txtExpectedShipDate.setData("yrc:customType","Text");
	}

	/**
	 * Creates an empty one-column container with zero margins in the order-number value cell. It
	 * fills and grabs horizontally, and this class adds no children to it.
	 */
	private void createCmpstOrderNumberLinks() {
		cmpstOrderNumberLinks = new Composite(cmpstShipmentSearchDetailsForShipment,SWT.NONE);
		cmpstOrderNumberLinks.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstOrderNumberLinks.setData("name","cmpstOrderNumberLinks");
		GridData cmpstOrderNumberLinkslayoutData = new GridData();
		cmpstOrderNumberLinkslayoutData.horizontalAlignment = GridData.FILL;
		cmpstOrderNumberLinkslayoutData.verticalAlignment = GridData.FILL;
		cmpstOrderNumberLinkslayoutData.grabExcessHorizontalSpace = true;
		cmpstOrderNumberLinks.setLayoutData(cmpstOrderNumberLinkslayoutData);

		cmpstOrderNumberLinks.setData("yrc:customType","Composite");

		GridLayout cmpstOrderNumberLinkslayout = new GridLayout(1,false);
		cmpstOrderNumberLinkslayout.horizontalSpacing = 0;
		cmpstOrderNumberLinkslayout.verticalSpacing = 0;
		cmpstOrderNumberLinkslayout.marginHeight = 0;
		cmpstOrderNumberLinkslayout.marginWidth = 0;
		cmpstOrderNumberLinks.setLayout(cmpstOrderNumberLinkslayout);
	}

	/**
	 * Builds the bordered PanelHeader bar spanning both columns of cmpstShipmentDetailsAndMode,
	 * holding the shipment details caption. Its paint events go to the helper.
	 */
	private void createCmpstShipmentDetailsHeader() {
		cmpstShipmentDetailsHeader = new Composite(cmpstShipmentDetailsAndMode,SWT.NONE);
		cmpstShipmentDetailsHeader.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstShipmentDetailsHeader.setData("name","cmpstShipmentDetailsHeader");
		GridData cmpstShipmentDetailsHeaderlayoutData = new GridData();
		cmpstShipmentDetailsHeaderlayoutData.horizontalAlignment = GridData.FILL;
		cmpstShipmentDetailsHeaderlayoutData.verticalAlignment = GridData.FILL;
		cmpstShipmentDetailsHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstShipmentDetailsHeaderlayoutData.horizontalSpan = 2;
		cmpstShipmentDetailsHeader.setLayoutData(cmpstShipmentDetailsHeaderlayoutData);

		cmpstShipmentDetailsHeader.setData("yrc:customType","PanelHeader");

		GridLayout cmpstShipmentDetailsHeaderlayout = new GridLayout(1,false);
		cmpstShipmentDetailsHeaderlayout.horizontalSpacing = 0;
		cmpstShipmentDetailsHeaderlayout.verticalSpacing = 2;
		cmpstShipmentDetailsHeaderlayout.marginHeight = 2;
		cmpstShipmentDetailsHeaderlayout.marginWidth = 2;
		cmpstShipmentDetailsHeader.setLayout(cmpstShipmentDetailsHeaderlayout);

		cmpstShipmentDetailsHeader.addPaintListener(new PaintListener(){
		public void paintControl(PaintEvent e){
		helper.paintControl(e, "cmpstShipmentDetailsHeader");
	} });

		lbShipDetails = new Label(cmpstShipmentDetailsHeader,SWT.LEFT);
		GridData lbShipDetailslayoutData = new GridData();
		lbShipDetailslayoutData.verticalAlignment = SWT.CENTER;
		lbShipDetails.setLayoutData(lbShipDetailslayoutData);

		lbShipDetails.setData("yrc:customType","NoTheme");
		lbShipDetails.setText("Shipment_Details");
	}

	/**
	 * The only section below cmstShipmentDetails that grabs vertical space, so extra height goes
	 * to the item table. It stacks the title bar over the table with 1-pixel spacing.
	 */
	private void createCmpstTableAndHeader() {
		cmpstTableAndHeader = new Composite(cmstShipmentDetails,SWT.NONE);
		cmpstTableAndHeader.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstTableAndHeader.setData("name","cmpstTableAndHeader");
		GridData cmpstTableAndHeaderlayoutData = new GridData();
		cmpstTableAndHeaderlayoutData.horizontalAlignment = GridData.FILL;
		cmpstTableAndHeaderlayoutData.verticalAlignment = GridData.FILL;
		cmpstTableAndHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstTableAndHeaderlayoutData.grabExcessVerticalSpace = true;
		cmpstTableAndHeader.setLayoutData(cmpstTableAndHeaderlayoutData);
			cmpstTableAndHeader.setData("yrc:customType","TaskComposite");
		GridLayout cmpstTableAndHeaderlayout = new GridLayout(1,false);
		cmpstTableAndHeaderlayout.verticalSpacing = 1;
		cmpstTableAndHeaderlayout.marginHeight = 0;
		cmpstTableAndHeaderlayout.marginWidth = 0;
		cmpstTableAndHeader.setLayout(cmpstTableAndHeaderlayout);

		this.createCmpstTitle();

		this.createCmpstTable();
	}

	/**
	 * Zero-margin wrapper that fills and grabs both directions, so the table inside gets all of
	 * the section's remaining area.
	 */
	private void createCmpstTable() {
		cmpstTable = new Composite(cmpstTableAndHeader,SWT.NONE);
		cmpstTable.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstTable.setData("name","cmpstTable");
		GridData cmpstTablelayoutData = new GridData();
		cmpstTablelayoutData.horizontalAlignment = GridData.FILL;
		cmpstTablelayoutData.verticalAlignment = GridData.FILL;
		cmpstTablelayoutData.grabExcessHorizontalSpace = true;
		cmpstTablelayoutData.grabExcessVerticalSpace = true;
		cmpstTable.setLayoutData(cmpstTablelayoutData);
			cmpstTable.setData("yrc:customType","TaskComposite");
		GridLayout cmpstTablelayout = new GridLayout(1,false);
		cmpstTablelayout.horizontalSpacing = 0;
		cmpstTablelayout.verticalSpacing = 0;
		cmpstTablelayout.marginHeight = 0;
		cmpstTablelayout.marginWidth = 0;
		cmpstTable.setLayout(cmpstTablelayout);

		this.createTblBackroomPickTable();
	}

	/**
	 * Creates the items table with visible headers and grid lines and full-row selection. It then
	 * adds the seven columns whose bindings are set up in setBindingForComponents.
	 */
	private void createTblBackroomPickTable(){

		tblBackroomPickTable = new Table(cmpstTable,SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
		tblBackroomPickTable.setHeaderVisible(true);
		tblBackroomPickTable.setLinesVisible(true);
		tblBackroomPickTable.setData("name","tblBackroomPickTable");
		GridData tblBackroomPickTablelayoutData = new GridData();
		tblBackroomPickTablelayoutData.horizontalAlignment = GridData.FILL;
		tblBackroomPickTablelayoutData.verticalAlignment = GridData.FILL;
		tblBackroomPickTablelayoutData.grabExcessHorizontalSpace = true;
		tblBackroomPickTablelayoutData.grabExcessVerticalSpace = true;
		tblBackroomPickTable.setLayoutData(tblBackroomPickTablelayoutData);
		// Single selection does nothing here. Default selection, which SWT fires on double-click
		// or Enter, is forwarded to the helper together with the table's name.
		SelectionListener tblBackroomPickTableSelectionListener = new SelectionListener(){

			public void widgetSelected(SelectionEvent e){

			}

			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e, "tblBackroomPickTable");
			}

		    };
		tblBackroomPickTable.addSelectionListener(tblBackroomPickTableSelectionListener);

		// Narrow 30-pixel first column that cannot be reordered; of the seven columns, only
		// tblClmnOrderNo and tblClmnImg are moveable.
		tblClmnItemId = new TableColumn(tblBackroomPickTable,SWT.CENTER);
		tblClmnItemId.setWidth(30);
		tblClmnItemId.setResizable(true);
		tblClmnItemId.setMoveable(false);

		tblClmnOrderNo = new TableColumn(tblBackroomPickTable,SWT.CENTER);
		tblClmnOrderNo.setWidth(80);
		tblClmnOrderNo.setResizable(true);
		tblClmnOrderNo.setMoveable(true);

		tblClmnItem = new TableColumn(tblBackroomPickTable,SWT.LEFT);
		tblClmnItem.setWidth(140);
		tblClmnItem.setResizable(true);
		tblClmnItem.setMoveable(false);

		// Quantity columns are right-aligned so their digits line up.
		tblClmnPickedQuantity = new TableColumn(tblBackroomPickTable,SWT.RIGHT);
		tblClmnPickedQuantity.setWidth(141);
		tblClmnPickedQuantity.setResizable(true);
		tblClmnPickedQuantity.setMoveable(false);

		tblClmnPickQuantity = new TableColumn(tblBackroomPickTable,SWT.RIGHT);
		tblClmnPickQuantity.setWidth(95);
		tblClmnPickQuantity.setResizable(true);
		tblClmnPickQuantity.setMoveable(false);

		tblClmnUOM2 = new TableColumn(tblBackroomPickTable,SWT.LEFT);
		tblClmnUOM2.setWidth(51);
		tblClmnUOM2.setResizable(true);
		tblClmnUOM2.setMoveable(false);

		// Zero width and not resizable, so this column takes no visible space and cannot be
		// dragged open. It still holds index 6 in the binding array.
		tblClmnImg = new TableColumn(tblBackroomPickTable,SWT.CENTER);
		tblClmnImg.setWidth(0);
		tblClmnImg.setResizable(false);
		tblClmnImg.setMoveable(true);

	}

	private void createCmpstTitle() {
		cmpstTitle = new Composite(cmpstTableAndHeader,SWT.BORDER);
		cmpstTitle.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstTitle.setData("name","cmpstTitle");
		GridData cmpstTitlelayoutData = new GridData();
		cmpstTitlelayoutData.horizontalAlignment = GridData.FILL;
		cmpstTitlelayoutData.verticalAlignment = SWT.CENTER;
		cmpstTitlelayoutData.grabExcessHorizontalSpace = true;
		cmpstTitle.setLayoutData(cmpstTitlelayoutData);
			cmpstTitle.setData("yrc:customType","PanelHeader");
		GridLayout cmpstTitlelayout = new GridLayout(1,false);
		cmpstTitlelayout.horizontalSpacing = 2;
		cmpstTitlelayout.verticalSpacing = 2;
		cmpstTitlelayout.marginHeight = 2;
		cmpstTitlelayout.marginWidth = 2;
		cmpstTitle.setLayout(cmpstTitlelayout);

		cmpstTitle.addPaintListener(new PaintListener(){
		public void paintControl(PaintEvent e){
		helper.paintControl(e, "cmpstTitle");
	} });

		lblTitle = new Label(cmpstTitle,SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType","NoTheme");
		lblTitle.setText("Items_To_Be_Picked");
	}

	/**
	 * Follows the same pattern for every widget: create binding data, name it after the field, set
	 * any source or target paths, store it on the widget with setData, then pass it to the helper
	 * with the same name. Label bindings are stored under the key YRCLabelBindingDefinition, while
	 * text, button and table bindings use YRCTextBindingDefination, YRCButtonBindingDefination and
	 * YRCTableBindingDefination, so lookups must use these exact strings. Every widget field is
	 * dereferenced here, so this must run after initialize.
	 */
	public void setBindingForComponents(){
		YRCLabelBindingData ScanModelblbd = new YRCLabelBindingData();
		ScanModelblbd.setName("ScanModelbl");
		ScanModelbl.setData("YRCLabelBindingDefinition", ScanModelblbd);
		helper.setAdditionalLabelBindingAttributes(ScanModelblbd,"ScanModelbl");
		YRCLabelBindingData lblItemIDbd = new YRCLabelBindingData();
		lblItemIDbd.setName("lblItemID");
		lblItemID.setData("YRCLabelBindingDefinition", lblItemIDbd);
		helper.setAdditionalLabelBindingAttributes(lblItemIDbd,"lblItemID");
		YRCTextBindingData txtItemIDbd = new YRCTextBindingData();
		txtItemIDbd.setName("txtItemID");
		// Each path string has a model name before the colon and an XPath into that model's XML
		// after it; here the path is the BarCodeData attribute of BarCode.
		txtItemIDbd.setTargetBinding("translateBarCode_input:/BarCode/@BarCodeData");
		txtItemIDbd.setDataType("BarCodeData");
		txtItemID.setData("YRCTextBindingDefination", txtItemIDbd);
		helper.setAdditionalTextBindingAttributes(txtItemIDbd,"txtItemID");
		YRCLabelBindingData lblLastScannedItembd = new YRCLabelBindingData();
		lblLastScannedItembd.setName("lblLastScannedItem");
		lblLastScannedItem.setData("YRCLabelBindingDefinition", lblLastScannedItembd);
		helper.setAdditionalLabelBindingAttributes(lblLastScannedItembd,"lblLastScannedItem");
		YRCLabelBindingData txtLastScannedItembd = new YRCLabelBindingData();
		txtLastScannedItembd.setName("txtLastScannedItem");
		txtLastScannedItem.setData("YRCLabelBindingDefinition", txtLastScannedItembd);
		helper.setAdditionalLabelBindingAttributes(txtLastScannedItembd,"txtLastScannedItem");
		YRCButtonBindingData btnConfirmbd = new YRCButtonBindingData();
		btnConfirmbd.setName("btnConfirm");
		// Each button binding enables the action handler and names its action by full class name.
		// Renaming or moving an action class requires changing these strings.
		btnConfirmbd.setActionHandlerEnabled(true);
		btnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.backroompick.actions.YCDBackroomPickPreviousAction");
		btnConfirm.setData("YRCButtonBindingDefination", btnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(btnConfirmbd,"btnConfirm");
		YRCButtonBindingData bttnbd = new YRCButtonBindingData();
		bttnbd.setName("bttn");
		bttnbd.setActionHandlerEnabled(true);
		bttnbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.backroompick.actions.YCDBackroomPickNextAction");
		bttn.setData("YRCButtonBindingDefination", bttnbd);
		helper.setAdditionalButtonBindingAttributes(bttnbd,"bttn");
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.backroompick.actions.YCDBackroomPickCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd,"bttnClose");
		YRCLabelBindingData lblOrderNo1bd = new YRCLabelBindingData();
		lblOrderNo1bd.setName("lblOrderNo1");
		// Target binding only: the caption label is linked to changeShipment_input
		// /Shipment/@OrderNo and has no source model to read from.
		lblOrderNo1bd.setTargetBinding("changeShipment_input:/Shipment/@OrderNo");
		lblOrderNo1.setData("YRCLabelBindingDefinition", lblOrderNo1bd);
		helper.setAdditionalLabelBindingAttributes(lblOrderNo1bd,"lblOrderNo1");
		YRCLabelBindingData lblStorenotifiedbd = new YRCLabelBindingData();
		lblStorenotifiedbd.setName("lblStorenotified");
		lblStorenotified.setData("YRCLabelBindingDefinition", lblStorenotifiedbd);
		helper.setAdditionalLabelBindingAttributes(lblStorenotifiedbd,"lblStorenotified");
		YRCLabelBindingData txtStorenotifiedonbd = new YRCLabelBindingData();
		txtStorenotifiedonbd.setName("txtStorenotifiedon");
		// Source and target differ: the value is read from getShipmentDetails_output and written
		// to changeShipment_input_header, both at the Shipment's Createts attribute. Shipment No
		// follows the same pattern.
		txtStorenotifiedonbd.setTargetBinding("changeShipment_input_header:/Shipment/@Createts");
		txtStorenotifiedonbd.setSourceBinding("getShipmentDetails_output:/Shipment/@Createts");
		txtStorenotifiedon.setData("YRCLabelBindingDefinition", txtStorenotifiedonbd);
		helper.setAdditionalLabelBindingAttributes(txtStorenotifiedonbd,"txtStorenotifiedon");
		YRCLabelBindingData lblShipmentNobd = new YRCLabelBindingData();
		lblShipmentNobd.setName("lblShipmentNo");
		lblShipmentNo.setData("YRCLabelBindingDefinition", lblShipmentNobd);
		helper.setAdditionalLabelBindingAttributes(lblShipmentNobd,"lblShipmentNo");
		YRCLabelBindingData txtShipmentNobd = new YRCLabelBindingData();
		txtShipmentNobd.setName("txtShipmentNo");
		txtShipmentNobd.setTargetBinding("changeShipment_input_header:/Shipment/@ShipmentNo");
		txtShipmentNobd.setSourceBinding("getShipmentDetails_output:/Shipment/@ShipmentNo");
		txtShipmentNo.setData("YRCLabelBindingDefinition", txtShipmentNobd);
		helper.setAdditionalLabelBindingAttributes(txtShipmentNobd,"txtShipmentNo");
		YRCLabelBindingData lblStatusbd = new YRCLabelBindingData();
		lblStatusbd.setName("lblStatus");
		lblStatus.setData("YRCLabelBindingDefinition", lblStatusbd);
		helper.setAdditionalLabelBindingAttributes(lblStatusbd,"lblStatus");
		YRCLabelBindingData txtStausbd = new YRCLabelBindingData();
		txtStausbd.setName("txtStaus");
		// Status is the only binding in this class marked DB-localized. It reads the Description
		// attribute of the Shipment's Status child.
		txtStausbd.setDBLocalized(true);
		txtStausbd.setSourceBinding("getShipmentDetails_output:/Shipment/Status/@Description");
		txtStaus.setData("YRCLabelBindingDefinition", txtStausbd);
		helper.setAdditionalLabelBindingAttributes(txtStausbd,"txtStaus");
		YRCLabelBindingData lblCustomernamebd = new YRCLabelBindingData();
		lblCustomernamebd.setName("lblCustomername");
		lblCustomername.setData("YRCLabelBindingDefinition", lblCustomernamebd);
		helper.setAdditionalLabelBindingAttributes(lblCustomernamebd,"lblCustomername");
		YRCLabelBindingData txtCustomernamebd = new YRCLabelBindingData();
		txtCustomernamebd.setName("txtCustomername");
		txtCustomernamebd.setTargetBinding("changeShipment_input_header:/Shipment/BillToAddress/FirstName");
		// setDynamic(true) appears only on this binding. The source path reaches into
		// ShipmentLines/ShipmentLine for CustomerName, while the target writes
		// BillToAddress/FirstName of changeShipment_input_header.
		txtCustomernamebd.setDynamic(true);
		txtCustomernamebd.setSourceBinding("getShipmentDetails_output:/Shipment/ShipmentLines/ShipmentLine/@CustomerName");
		txtCustomername.setData("YRCLabelBindingDefinition", txtCustomernamebd);
		helper.setAdditionalLabelBindingAttributes(txtCustomernamebd,"txtCustomername");
		YRCLabelBindingData lblServicebd = new YRCLabelBindingData();
		lblServicebd.setName("lblService");
		lblService.setData("YRCLabelBindingDefinition", lblServicebd);
		helper.setAdditionalLabelBindingAttributes(lblServicebd,"lblService");
		YRCLabelBindingData txtServicebd = new YRCLabelBindingData();
		txtServicebd.setName("txtService");
		// Service and expected ship date have source bindings only, so they display values without
		// writing them to any target.
		txtServicebd.setSourceBinding("getShipmentDetails_output:/Shipment/@ScacAndService");
		txtService.setData("YRCLabelBindingDefinition", txtServicebd);
		helper.setAdditionalLabelBindingAttributes(txtServicebd,"txtService");
		YRCLabelBindingData lblExpectedShipdatebd = new YRCLabelBindingData();
		lblExpectedShipdatebd.setName("lblExpectedShipdate");
		lblExpectedShipdate.setData("YRCLabelBindingDefinition", lblExpectedShipdatebd);
		helper.setAdditionalLabelBindingAttributes(lblExpectedShipdatebd,"lblExpectedShipdate");
		YRCLabelBindingData txtExpectedShipDatebd = new YRCLabelBindingData();
		txtExpectedShipDatebd.setName("txtExpectedShipDate");
		txtExpectedShipDatebd.setSourceBinding("getShipmentDetails_output:/Shipment/@ExpectedShipmentDate");
		txtExpectedShipDate.setData("YRCLabelBindingDefinition", txtExpectedShipDatebd);
		helper.setAdditionalLabelBindingAttributes(txtExpectedShipDatebd,"txtExpectedShipDate");
		YRCLabelBindingData lbShipDetailsbd = new YRCLabelBindingData();
		lbShipDetailsbd.setName("lbShipDetails");
		lbShipDetails.setData("YRCLabelBindingDefinition", lbShipDetailsbd);
		helper.setAdditionalLabelBindingAttributes(lbShipDetailsbd,"lbShipDetails");
		// Rows come from each ShipmentLine element of getShipmentDetails_output and are written
		// under ShipmentLines of changeShipment_input. Column attribute paths are relative to one
		// ShipmentLine: for example, @OrderNo reads the line's OrderNo attribute, and
		// OrderLine/Item/@ItemID reads ItemID on its OrderLine's Item child.
		YRCTableBindingData tblBackroomPickTablebd = new YRCTableBindingData();
		tblBackroomPickTablebd.setName("tblBackroomPickTable");
		tblBackroomPickTablebd.setSourceBinding("getShipmentDetails_output:/Shipment/ShipmentLines/ShipmentLine");
		tblBackroomPickTablebd.setTargetBinding("changeShipment_input:/Shipment/ShipmentLines");
		// Both arrays have one slot per table column and are indexed by the same counter. The
		// counter runs 0 ItemId, 1 OrderNo, 2 Item, 3 PickedQuantity, 4 PickQuantity, 5 UOM2 and 6
		// Img. Adding a column means growing both arrays, or the extra index throws
		// ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] tblBackroomPickTableClmBd = new YRCTblClmBindingData[7];
		String[] tblBackroomPickTableEditors = new String[7];
		int tblBackroomPickTableCounter = 0;
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter] = new YRCTblClmBindingData();
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setName("tblClmnItemId");
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setAttributeBinding("OrderLine/Item/@ItemID");
		// Column 0 binds ItemID but is set to ignore text and is given the server image
		// configuration IMAGE_SMALL.
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setIgnoreText(true);
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setFilterReqd(true);
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setServerImageConfiguration("IMAGE_SMALL");
		tblBackroomPickTableCounter++;
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter] = new YRCTblClmBindingData();
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setName("tblClmnOrderNo");
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setAttributeBinding("@OrderNo");
		// The order number column is the only one marked as a link, with column binding OrderNo.
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setLinkReqd(true);
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setFilterReqd(true);
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setColumnBinding("OrderNo");
		tblBackroomPickTableCounter++;
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter] = new YRCTblClmBindingData();
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setName("tblClmnItem");
		// Binds the same ItemID path as column 0, but its displayed text comes from the helper's
		// getColumnText for "tblClmnItem". It is the only column marked sortable.
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setAttributeBinding("OrderLine/Item/@ItemID");
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setSortReqd(true);
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setFilterReqd(true);
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setDataType("ItemDescription");
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setColumnBinding("Item_Description");
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setLabelProvider(
				new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element){
			return helper.getColumnText(element,"tblClmnItem");
			}
			} );
		tblBackroomPickTableCounter++;
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter] = new YRCTblClmBindingData();
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setName("tblClmnPickedQuantity");
		// Reads BackroomPickedQuantity from the line and writes it back to the same attribute on
		// the target ShipmentLine. Its display text comes from the helper.
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setAttributeBinding("@BackroomPickedQuantity");
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setFilterReqd(true);
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setColumnBinding("Quantity_To_Pick");
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setTargetAttributeBinding("/ShipmentLine/@BackroomPickedQuantity");
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setLabelProvider(
				new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element){
			return helper.getColumnText(element,"tblClmnPickedQuantity");
			}
			} );
		tblBackroomPickTableCounter++;
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter] = new YRCTblClmBindingData();
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setName("tblClmnPickQuantity");
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setAttributeBinding("@PickQuantity");
		// Index 4 is the only slot given a cell editor, so Pick Quantity is the one
		// text-box-editable column; the other six entries stay null.
		tblBackroomPickTableEditors[tblBackroomPickTableCounter] = "YRCTextBoxCellEditor";
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setFilterReqd(true);
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setDataType("Quantity");
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setColumnBinding("Pick_Quantity");
		// An edited pick quantity is written to /ShipmentLine/@PickQuantity of the target row.
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setTargetAttributeBinding("/ShipmentLine/@PickQuantity");
		tblBackroomPickTableCounter++;
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter] = new YRCTblClmBindingData();
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setName("tblClmnUOM2");
		// Reads UnitOfMeasure from the line's item, but the target attribute is PickQtyUOM, so the
		// value is stored under a different attribute name than it is read from. The helper
		// supplies its display text.
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setAttributeBinding("OrderLine/Item/@UnitOfMeasure");
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setFilterReqd(true);
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setColumnBinding("UOM");
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setTargetAttributeBinding("/ShipmentLine/@PickQtyUOM");
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setLabelProvider(
				new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element){
			return helper.getColumnText(element,"tblClmnUOM2");
			}
			} );
		tblBackroomPickTableCounter++;
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter] = new YRCTblClmBindingData();
		// The image column gets only a name and the filter flag, with no attribute, column or
		// target binding.
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setName("tblClmnImg");
		tblBackroomPickTableClmBd[tblBackroomPickTableCounter].setFilterReqd(true);
		// After this increment the counter equals 7, the length of both arrays, so every slot has
		// been filled.
		tblBackroomPickTableCounter++;
		tblBackroomPickTablebd.setTblClmBindings(tblBackroomPickTableClmBd);
		tblBackroomPickTablebd.setCellTypes(tblBackroomPickTableEditors);
		tblBackroomPickTablebd.setKeyNavigationRequired(true);
		tblBackroomPickTablebd.setSortRequired(true);
		tblBackroomPickTablebd.setFilterReqd(true);
		tblBackroomPickTablebd.setDefaultSort(false);
		tblBackroomPickTablebd.setCopySourceModelAttributes(true);
		// Stored under YRCTableBindingDefination, the same key spelling used for the text and
		// button bindings.
		tblBackroomPickTable.setData("YRCTableBindingDefination", tblBackroomPickTablebd);
		helper.setAdditionalTableBindingAttributes(tblBackroomPickTablebd,"tblBackroomPickTable");
		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd,"lblTitle");
	}

    /**
     * Resolves the control by name through the behavior. An unknown name yields null and is
     * ignored without an error.
     */
    void enableField(String ctrlName, boolean enable) {
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl) {
            ctrl.setEnabled(enable);
        }
    }

    /**
     * Hiding always applies. Un-hiding applies only when the behavior does not report the control
     * as a hidden extended control; if it does, the call leaves the control as it is. An unknown
     * name returns at once.
     */
    void excludeField(String ctrlName, boolean exclude) {
        Control ctrl = myBehavior.getControl(ctrlName);

        if (ctrl == null)
            return;

        if ((exclude ||
                (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))) {


            // If the control has no layout data, a new GridData is attached so the exclude flag
            // has somewhere to live. Layout data of any type other than GridData or RowData is
            // left untouched and only visibility changes. In SWT the exclude flag takes effect on
            // the parent's next layout pass.
            Object obj = ctrl.getLayoutData();
            if (obj == null) {
                obj = new GridData();
                ctrl.setLayoutData(obj);
            }

            ctrl.setVisible(!exclude);
            if (obj instanceof GridData) {
                ((GridData) obj).exclude = exclude;
            } else if (obj instanceof RowData) {
                ((RowData) obj).exclude = exclude;
            }
        }
    }

    /**
     * Hiding always applies. Showing applies only when the behavior does not report the control as
     * a hidden extended control. Unlike excludeField, the control keeps its layout space while
     * invisible.
     */
    void showField(String ctrlName, boolean toShow) {
        if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
            Control ctrl = myBehavior.getControl(ctrlName);
            if (null != ctrl) {
                ctrl.setVisible(toShow);
            }
        }
    }

    /**
     * Calls a public setEditable(boolean) on the control's runtime class by reflection, because
     * Control itself declares none. A Text has this method and returns true; a Label or Composite
     * has none, so getMethod throws NoSuchMethodException and the result is false. An unknown name
     * also returns false.
     */
    boolean setEditable(String ctrlName, boolean enable) {
        Control ctrl = myBehavior.getControl(ctrlName);

        if (null != ctrl) {
            try {
                Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
                if (null == method) {
                    return false;
                }
                // Reflection passes the boolean as a boxed Boolean. If the setter throws, for
                // example SWT's exception for a disposed widget, the exception arrives wrapped in
                // InvocationTargetException and the method returns false.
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
        } else {
            return false;
        }
    }

    /**
     * Calls a public setText(String) on the control's runtime class by reflection. Label, Text and
     * Button have one, so the call succeeds and returns true; a Composite or Table has none, so
     * the result is false. An unknown name also returns false.
     */
    boolean setText(String ctrlName, String text) {
        Control ctrl = myBehavior.getControl(ctrlName);

        if (null != ctrl) {
            try {
                Method method = ctrl.getClass().getMethod("setText", String.class);
                if (null == method) {
                    return false;
                }
                // The text must be non-null. new String(null) throws NullPointerException, which
                // none of the catch clauses below handle.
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
        } else {
            return false;
        }
    }

	/**
	 * Returns the shared static form id, which is the same for every instance.
	 */
	public String getFormId(){
		return FORM_ID;
	}

	/**
	 * No help id is supplied for this page.
	 */
	public String getHelpId(){

		return null;
	}

	/**
	 * No panel holder is supplied; callers get null.
	 */
	public IYRCPanelHolder getPanelHolder(){
		return null;
	}

	public Composite getRootPanel(){
		return this;
	}

	/**
	 * Focus placement is left entirely to the helper, and its result is returned as this panel's
	 * result.
	 */
	public boolean setFocus()
	{
		return helper.setFocus();
	}


	/**
	 * Returns null if called before the constructor finishes.
	 */
	public YCDBackroomPickBehavior getBehavior() {
		return myBehavior;
	}

	public YCDBackroomPickHelper getHelper() {
		return helper;
	}

    /**
     * Returns whatever the last setWizBehavior call stored, or null if it was never called.
     */
    public YRCWizardBehavior getWizardBehavior() {
        return wizBehavior;
    }

    public void setWizBehavior(YRCWizardBehavior wizBehavior) {
        this.wizBehavior = wizBehavior;
    }
}
