/*
 * Builds an SWT composite screen for a price match record and wires it to a helper and a behavior
 * object. The screen is stacked top to bottom: a title header, a ten-column form (enterprise code,
 * item, unit of measure, expiration date, status, competitor, minimum quantity, competitor unit
 * price and discounts), a description box, two order-line tables that start hidden, and Confirm
 * and Close buttons. The constructor creates the helper, builds every widget, then attaches a YRC
 * binding definition to each widget through setData, and creates the behavior last. Paint, focus
 * and selection events are forwarded to the helper together with the widget's name string. The
 * package-private enableField, excludeField, showField, setEditable and setText methods find
 * controls by name through the behavior, so they only work once construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class YCDPriceMatchDetails extends Composite implements IYRCComposite {

	/**
	 * Assigned as the last step of the construction sequence, so it stays null while widgets and
	 * bindings are being created. enableField, excludeField, showField, setEditable and setText
	 * all dereference it to turn a control name into a Control.
	 */
	private YCDPriceMatchDetailsBehavior myBehavior;

	//FormId used to load this page
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.wizardpages.YCDPriceMatchDetails";
	
	/**
	 * No constructor sets this field; only setWizBehavior assigns it. Until a caller does so,
	 * getWizardBehavior returns null.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 *	Custom helper to set bindings
	 */
	private YCDPriceMatchDetailsHelper helper;
	
	/**
	 * Text widgets whose names start with "lbl" are created borderless with SWT.NONE and mostly
	 * marked with the custom type "Label". They sit in the second and eighth grid columns next to
	 * the real inputs, and each one forwards focusGained to the helper with its own name.
	 */
	Text lblItemFiller;
	Text txtItemId;
	Text lblUOM;
	Text lblExpFiller;
	Text txtCstmDate;
	Text lblStatusFiller;
	Text lblCompFiller;
	Text txtCompetitor;
	Text lblMinFiller;
	Text txtMinQuantity;
	Text lblCurrencyCompUnitPrice;
	Text txtCompetitorUnitPrice;
	Text txtCompetitorUnitPricePostfix;
	Text lblCompDiscCurrency;
	Text txtCompetitor_Discounts;
	Text txtCompetitorDiscountsPostfix;
	Text txtPriceMatchdescription;
	/**
	 * Apart from btnCstmDate, no button gets a selection listener in this class. bttnItemLookup,
	 * bttnCompetitorLookUp, bttnConfirm and bttnClose carry their action only as the action id in
	 * the button binding data attached in setBindingForComponents.
	 */
	Button bttnItemLookup;
	Button btnCstmDate;
	Button bttnCompetitorLookUp;
	Button bttnConfirm;
	Button bttnClose;
	/**
	 * Each table gets three columns in the order order number, item, unit price. That order has to
	 * match the indexes 0, 1 and 2 of the column binding arrays built in setBindingForComponents,
	 * because the columns and the arrays are only paired by position.
	 */
	TableColumn tblClmnOrderNo;
	TableColumn tblClmnItem;
	TableColumn btblClmnUnitPrice;
	TableColumn tblClmnUnAvailOrderNo;
	TableColumn tblClmnUnAvailItem;
	TableColumn tblClmnUnAvailUnitPrice;
	/**
	 * The item link sits next to txtItemId. Its selection is forwarded to the helper, and its
	 * binding data carries an action id.
	 */
	Link lnkItemId;
	Label lblTitle;
	Label lblEnterpriseCode;
	Label lbltemId;
	Label lblUnitOFMeasure;
	/**
	 * lbl, lbl1, lbl2, lblDummy, lblDummy1 and lblDummy2 never get text. They only fill grid cells
	 * so that the right half of every form row starts in the same column; see
	 * createCmpstPriceMatchDetails.
	 */
	Label lbl2;
	Label lblInvalidItem;
	Label lblExpirationDate;
	Label lblDummy;
	Label lblStatus;
	Label lbl;
	Label lblCompetitor;
	Label lblDummy1;
	Label lblMinQuantity;
	Label lbl1;
	Label lblCompetitorUnitPrice;
	Label lblDummy2;
	Label lblCompetitorDiscounts;
	Label lblPriceMatchDescription;
	Label lblAvaliableTblHeader;
	Label lblUnAvailableTblHeader;
	/**
	 * Both tables are children of cmpstOrderLineTables, which starts invisible. Their rows come
	 * from the table bindings, not from code in this class.
	 */
	Table tblAvailableOrderLine;
	Table tblUnAvailableOrderLine;
	/**
	 * All three combos are READ_ONLY, so the user can only pick from the bound list.
	 * txtUnitOfMeasure is a Combo despite its "txt" prefix.
	 */
	Combo cmbEnterpriseCode;
	Combo txtUnitOfMeasure;
	Combo cmbStatus;
	/**
	 * Containers nest as follows: this holds mainCmpst. mainCmpst holds pnlTitle, cmpstPriceMatch,
	 * cmpstPriceMatchDescription, cmpstOrderLineTables and cmpstButton. cmpstPriceMatch holds the
	 * ten-column cmpstPriceMatchDetails, which in turn holds cmpstEnterpriseCode, cmpstItem,
	 * cmpstInvalidItem and cstmDate.
	 */
	Composite mainCmpst;
	Composite pnlTitle;
	Composite cmpstPriceMatch;
	Composite cmpstPriceMatchDetails;
	Composite cmpstEnterpriseCode;
	Composite cmpstItem;
	Composite cmpstInvalidItem;
	Composite cmpstFillerInvalid;
	Composite cstmDate;
	Composite cmpstPriceMatchDescription;
	Composite cmpstpnlHeader;
	Composite cmpstOrderLineTables;
	Composite cmpstpnlAvailableOrder;
	Composite cmpstpnlUnavailableOrder;
	Composite cmpstButton;
	
	/**
	 * Delegates with a null input. The same null then reaches both the helper and the behavior
	 * constructors.
	 */
	public YCDPriceMatchDetails(Composite parent, int style) {

		this(parent, style, null);

	}	
	
	/**
	 * Builds the screen in a fixed order. The helper must exist first, because the paint and focus
	 * listeners added while the widgets are created call it. screenInitialized runs only after
	 * every widget exists. bindingRegistered runs only after every binding definition is attached.
	 * The behavior is created last and is handed the same helper, which then gets it back through
	 * setBehavior. Until this constructor returns, myBehavior is null, so enableField,
	 * excludeField, showField, setEditable and setText must not be called during construction.
	 */
	public YCDPriceMatchDetails(Composite parent, int style, Object input) {
		// The SWT Composite has to exist before any child widget can use this as its parent, so
		// super runs before initialize.
		super(parent, style);
		
		helper = new YCDPriceMatchDetailsHelper(this, FORM_ID, input);
		
		
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		
		// The behavior receives the same FORM_ID, input and helper instance as the rest of the
		// screen. Nothing can reach it through getBehavior until this assignment is done.
		myBehavior = new YCDPriceMatchDetailsBehavior(this,FORM_ID,input,helper);
			
		helper.setBehavior(myBehavior);
		
		
		
	}

	/**
	 * Gives the root composite a one-column grid with zero spacing and margins, so the single
	 * child mainCmpst fills the whole area edge to edge.
	 */
	private void initialize() {
	
		// Each container and several widgets store their field name under the "name" data key. The
		// root uses the literal "this".
		setData("name", "this");
		
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
				
		
		createMainCmpst();
	
	}

	/**
	 * mainCmpst uses one column, so the five sections appear top to bottom in the order the create
	 * calls run below. Reordering the calls reorders the screen. Because mainCmpst grabs both
	 * directions, the screen's extra size goes to it.
	 */
	private void createMainCmpst() {
		mainCmpst = new Composite(this, SWT.NONE);
		mainCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		mainCmpst.setData("name", "mainCmpst");
		GridData mainCmpstlayoutData = new GridData();
		mainCmpstlayoutData.horizontalAlignment = SWT.FILL;
		mainCmpstlayoutData.verticalAlignment = SWT.FILL;
		mainCmpstlayoutData.grabExcessHorizontalSpace = true;
		mainCmpstlayoutData.grabExcessVerticalSpace = true;
		mainCmpst.setLayoutData(mainCmpstlayoutData);
		mainCmpst.setData("yrc:customType", "TaskComposite");
		GridLayout mainCmpstlayout = new GridLayout(1, false);
		mainCmpstlayout.horizontalSpacing = 0;
		// With marginHeight 1 and verticalSpacing 2, the five stacked sections get a 1 pixel
		// border at top and bottom and 2 pixel gaps between them. Horizontal spacing and margin
		// stay at 0.
		mainCmpstlayout.verticalSpacing = 2;
		mainCmpstlayout.marginHeight = 1;
		mainCmpstlayout.marginWidth = 0;
		mainCmpst.setLayout(mainCmpstlayout);
		
		createPnlTitle();
		
		createCmpstPriceMatch();
		
		createCmpstPriceMatchDescription();
		
		createCmpstOrderLineTables();
		
		createCmpstButton();
		
		
		
	}

	/**
	 * Builds the area for the two order-line tables. Its one-column grid stacks the four create
	 * calls vertically: available header, available table, unavailable header, unavailable table.
	 */
	private void createCmpstOrderLineTables() {
		cmpstOrderLineTables = new Composite(mainCmpst, SWT.NONE);
		cmpstOrderLineTables.setBackgroundMode(SWT.INHERIT_NONE);
		// The area starts hidden but is not excluded from the layout, so its cell and its share of
		// the extra vertical space are still reserved while it is invisible. Making it visible
		// therefore does not move the other sections.
		cmpstOrderLineTables.setVisible(false);
		cmpstOrderLineTables.setData("name", "cmpstOrderLineTables");
		GridData cmpstOrderLineTableslayoutData = new GridData();
		cmpstOrderLineTableslayoutData.horizontalAlignment = SWT.FILL;
		cmpstOrderLineTableslayoutData.verticalAlignment = SWT.FILL;
		cmpstOrderLineTableslayoutData.grabExcessHorizontalSpace = true;
		cmpstOrderLineTableslayoutData.grabExcessVerticalSpace = true;
		cmpstOrderLineTables.setLayoutData(cmpstOrderLineTableslayoutData);
		GridLayout cmpstOrderLineTableslayout = new GridLayout(1, false);
		cmpstOrderLineTableslayout.horizontalSpacing = 0;
		cmpstOrderLineTableslayout.verticalSpacing = 0;
		cmpstOrderLineTableslayout.marginHeight = 0;
		cmpstOrderLineTableslayout.marginWidth = 0;
		cmpstOrderLineTables.setLayout(cmpstOrderLineTableslayout);
		
		createCmpstpnlAvailableOrder();
		
		createTblAvailableOrderLine();
		
		createCmpstpnlUnavailableOrder();
		
		createTblUnAvailableOrderLine();
		
	}	

	/**
	 * FULL_SELECTION highlights whole rows. The three columns start at 170, 200 and 200 pixels,
	 * 570 in total, and can be resized but not reordered. Reordering would break the positional
	 * pairing with the column bindings.
	 */
	private void createTblAvailableOrderLine() {
		tblAvailableOrderLine = new Table(cmpstOrderLineTables, SWT.FULL_SELECTION);
		tblAvailableOrderLine.setHeaderVisible(true);
		tblAvailableOrderLine.setLinesVisible(true);
		tblAvailableOrderLine.setData("name", "tblAvailableOrderLine");
		GridData tblAvailableOrderLinelayoutData = new GridData();
		tblAvailableOrderLinelayoutData.horizontalAlignment = SWT.FILL;
		tblAvailableOrderLinelayoutData.verticalAlignment = SWT.FILL;
		tblAvailableOrderLinelayoutData.grabExcessHorizontalSpace = true;
		tblAvailableOrderLinelayoutData.grabExcessVerticalSpace = true;
		tblAvailableOrderLine.setLayoutData(tblAvailableOrderLinelayoutData);

		tblClmnOrderNo = new TableColumn(tblAvailableOrderLine, SWT.LEFT);
		tblClmnOrderNo.setWidth(170);
		tblClmnOrderNo.setResizable(true);
		tblClmnOrderNo.setMoveable(false);

		tblClmnItem = new TableColumn(tblAvailableOrderLine, SWT.LEFT);
		tblClmnItem.setWidth(200);
		tblClmnItem.setResizable(true);
		tblClmnItem.setMoveable(false);

		// Right alignment keeps the unit price digits lined up at the column's right edge.
		btblClmnUnitPrice = new TableColumn(tblAvailableOrderLine, SWT.RIGHT);
		btblClmnUnitPrice.setWidth(200);
		btblClmnUnitPrice.setResizable(true);
		btblClmnUnitPrice.setMoveable(false);

		
	}	
	
	/**
	 * Header strip for the available table, marked with custom type PanelHeader. Drawing is handed
	 * to helper.paintControl with the strip's name on every paint event. The header label gets its
	 * literal text here and its label binding in setBindingForComponents.
	 */
	private void createCmpstpnlAvailableOrder() {
		cmpstpnlAvailableOrder = new Composite(cmpstOrderLineTables, SWT.NONE);
		cmpstpnlAvailableOrder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstpnlAvailableOrder.setData("name", "cmpstpnlAvailableOrder");
		GridData cmpstpnlAvailableOrderlayoutData = new GridData();
		cmpstpnlAvailableOrderlayoutData.horizontalAlignment = SWT.FILL;
		cmpstpnlAvailableOrderlayoutData.verticalAlignment = SWT.CENTER;
		cmpstpnlAvailableOrderlayoutData.grabExcessHorizontalSpace = true;
		cmpstpnlAvailableOrder.setLayoutData(cmpstpnlAvailableOrderlayoutData);
		cmpstpnlAvailableOrder.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstpnlAvailableOrderlayout = new GridLayout(1, false);
		cmpstpnlAvailableOrderlayout.horizontalSpacing = 2;
		cmpstpnlAvailableOrderlayout.verticalSpacing = 2;
		cmpstpnlAvailableOrderlayout.marginHeight = 2;
		cmpstpnlAvailableOrderlayout.marginWidth = 2;
		cmpstpnlAvailableOrder.setLayout(cmpstpnlAvailableOrderlayout);
		cmpstpnlAvailableOrder.addPaintListener(new PaintListener() {
		        public void paintControl(PaintEvent e) {
					helper.paintControl(e, "cmpstpnlAvailableOrder");				}
			});
		lblAvaliableTblHeader = new Label(cmpstpnlAvailableOrder, SWT.LEFT);
		GridData lblAvaliableTblHeaderlayoutData = new GridData();
		lblAvaliableTblHeaderlayoutData.verticalAlignment = SWT.CENTER;
		lblAvaliableTblHeader.setLayoutData(lblAvaliableTblHeaderlayoutData);
		lblAvaliableTblHeader.setData("yrc:customType", "NoTheme");
		lblAvaliableTblHeader.setText("OrderLines_Avaliable");
		

	}	
	
	
	/**
	 * Mirrors createTblAvailableOrderLine for the unavailable lines: same style, the same
	 * 170/200/200 column widths and the same column order, which its binding array depends on.
	 */
	private void createTblUnAvailableOrderLine() {
		tblUnAvailableOrderLine = new Table(cmpstOrderLineTables, SWT.FULL_SELECTION);
		tblUnAvailableOrderLine.setHeaderVisible(true);
		tblUnAvailableOrderLine.setLinesVisible(true);
		tblUnAvailableOrderLine.setData("name", "tblUnAvailableOrderLine");
		GridData tblUnAvailableOrderLinelayoutData = new GridData();
		tblUnAvailableOrderLinelayoutData.horizontalAlignment = SWT.FILL;
		tblUnAvailableOrderLinelayoutData.verticalAlignment = SWT.FILL;
		tblUnAvailableOrderLinelayoutData.grabExcessHorizontalSpace = true;
		tblUnAvailableOrderLinelayoutData.grabExcessVerticalSpace = true;
		tblUnAvailableOrderLine
				.setLayoutData(tblUnAvailableOrderLinelayoutData);

		tblClmnUnAvailOrderNo = new TableColumn(tblUnAvailableOrderLine, SWT.LEFT);
		tblClmnUnAvailOrderNo.setWidth(170);
		tblClmnUnAvailOrderNo.setResizable(true);
		tblClmnUnAvailOrderNo.setMoveable(false);

		tblClmnUnAvailItem = new TableColumn(tblUnAvailableOrderLine, SWT.LEFT);
		tblClmnUnAvailItem.setWidth(200);
		tblClmnUnAvailItem.setResizable(true);
		tblClmnUnAvailItem.setMoveable(false);

		tblClmnUnAvailUnitPrice = new TableColumn(tblUnAvailableOrderLine, SWT.RIGHT);
		tblClmnUnAvailUnitPrice.setWidth(200);
		tblClmnUnAvailUnitPrice.setResizable(true);
		tblClmnUnAvailUnitPrice.setMoveable(false);

		
	}	
	
	
	/**
	 * Header strip for the unavailable table. It is built like the available one and its paint
	 * events go to the helper under the name "cmpstpnlUnavailableOrder".
	 */
	private void createCmpstpnlUnavailableOrder() {
		cmpstpnlUnavailableOrder = new Composite(cmpstOrderLineTables, SWT.NONE);
		cmpstpnlUnavailableOrder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstpnlUnavailableOrder.setData("name", "cmpstpnlUnavailableOrder");
		GridData cmpstpnlUnavailableOrderlayoutData = new GridData();
		cmpstpnlUnavailableOrderlayoutData.horizontalAlignment = SWT.FILL;
		cmpstpnlUnavailableOrderlayoutData.verticalAlignment = SWT.CENTER;
		cmpstpnlUnavailableOrderlayoutData.grabExcessHorizontalSpace = true;
		cmpstpnlUnavailableOrder
				.setLayoutData(cmpstpnlUnavailableOrderlayoutData);
		cmpstpnlUnavailableOrder.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstpnlUnavailableOrderlayout = new GridLayout(1, false);
		cmpstpnlUnavailableOrderlayout.horizontalSpacing = 2;
		cmpstpnlUnavailableOrderlayout.verticalSpacing = 2;
		cmpstpnlUnavailableOrderlayout.marginHeight = 2;
		cmpstpnlUnavailableOrderlayout.marginWidth = 2;
		cmpstpnlUnavailableOrder.setLayout(cmpstpnlUnavailableOrderlayout);
		cmpstpnlUnavailableOrder.addPaintListener(new PaintListener() {
		        public void paintControl(PaintEvent e) {
					helper.paintControl(e, "cmpstpnlUnavailableOrder");				}
			});
		lblUnAvailableTblHeader = new Label(cmpstpnlUnavailableOrder, SWT.LEFT);
		GridData lblUnAvailableTblHeaderlayoutData = new GridData();
		lblUnAvailableTblHeaderlayoutData.verticalAlignment = SWT.CENTER;
		lblUnAvailableTblHeader
				.setLayoutData(lblUnAvailableTblHeaderlayoutData);
		lblUnAvailableTblHeader.setData("yrc:customType", "NoTheme");
		lblUnAvailableTblHeader.setText("OrderLines_UnAvailable");

		
	}	
	
	
	
	/**
	 * Builds a header strip over a text box. The composite grabs vertical space, and so does
	 * cmpstOrderLineTables, so the two share any extra height of mainCmpst instead of one taking
	 * all of it.
	 */
	private void createCmpstPriceMatchDescription() {
		cmpstPriceMatchDescription = new Composite(mainCmpst, SWT.NONE);
		cmpstPriceMatchDescription.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPriceMatchDescription.setData("name", "cmpstPriceMatchDescription");
		GridData cmpstPriceMatchDescriptionlayoutData = new GridData();
		cmpstPriceMatchDescriptionlayoutData.horizontalAlignment = SWT.FILL;
		cmpstPriceMatchDescriptionlayoutData.verticalAlignment = SWT.FILL;
		cmpstPriceMatchDescriptionlayoutData.grabExcessHorizontalSpace = true;
		cmpstPriceMatchDescriptionlayoutData.grabExcessVerticalSpace = true;
		cmpstPriceMatchDescription.setLayoutData(cmpstPriceMatchDescriptionlayoutData);
		GridLayout cmpstPriceMatchDescriptionlayout = new GridLayout(1, false);
		cmpstPriceMatchDescriptionlayout.horizontalSpacing = 0;
		cmpstPriceMatchDescriptionlayout.verticalSpacing = 0;
		cmpstPriceMatchDescriptionlayout.marginHeight = 0;
		cmpstPriceMatchDescriptionlayout.marginWidth = 0;
		cmpstPriceMatchDescription.setLayout(cmpstPriceMatchDescriptionlayout);
		
		createCmpstpnlHeader();
		
		// Created after createCmpstpnlHeader returns, so in the one-column grid it sits below the
		// header and fills the rest of the description area.
		txtPriceMatchdescription = new Text(cmpstPriceMatchDescription, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP | SWT.H_SCROLL);
		GridData txtPriceMatchdescriptionlayoutData = new GridData();
		txtPriceMatchdescriptionlayoutData.horizontalAlignment = SWT.FILL;
		txtPriceMatchdescriptionlayoutData.verticalAlignment = SWT.FILL;
		txtPriceMatchdescriptionlayoutData.grabExcessHorizontalSpace = true;
		txtPriceMatchdescriptionlayoutData.grabExcessVerticalSpace = true;
		txtPriceMatchdescription.setLayoutData(txtPriceMatchdescriptionlayoutData);
	
		
	}	

	/**
	 * Header strip above the description text, built the same way as the other PanelHeader strips
	 * and forwarding paint events to the helper as "cmpstpnlHeader".
	 */
	private void createCmpstpnlHeader() {
		cmpstpnlHeader = new Composite(cmpstPriceMatchDescription, SWT.NONE);
		cmpstpnlHeader.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstpnlHeader.setData("name", "cmpstpnlHeader");
		GridData cmpstpnlHeaderlayoutData = new GridData();
		cmpstpnlHeaderlayoutData.horizontalAlignment = SWT.FILL;
		cmpstpnlHeaderlayoutData.verticalAlignment = SWT.CENTER;
		cmpstpnlHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstpnlHeader.setLayoutData(cmpstpnlHeaderlayoutData);
		cmpstpnlHeader.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstpnlHeaderlayout = new GridLayout(1, false);
		cmpstpnlHeaderlayout.horizontalSpacing = 2;
		cmpstpnlHeaderlayout.verticalSpacing = 2;
		cmpstpnlHeaderlayout.marginHeight = 2;
		cmpstpnlHeaderlayout.marginWidth = 2;
		cmpstpnlHeader.setLayout(cmpstpnlHeaderlayout);
		cmpstpnlHeader.addPaintListener(new PaintListener() {
		        public void paintControl(PaintEvent e) {
					helper.paintControl(e, "cmpstpnlHeader");				}
			});
		lblPriceMatchDescription = new Label(cmpstpnlHeader, SWT.LEFT);
		GridData lblPriceMatchDescriptionlayoutData = new GridData();
		lblPriceMatchDescriptionlayoutData.verticalAlignment = SWT.CENTER;
		lblPriceMatchDescription.setLayoutData(lblPriceMatchDescriptionlayoutData);
		lblPriceMatchDescription.setData("yrc:customType", "NoTheme");
		lblPriceMatchDescription.setText("Price_Match_Description");
		

	}	
	
	
	/**
	 * A zero-margin, one-column wrapper whose only child is the form grid. It is vertically
	 * centred and does not grab vertical space, so the form keeps its preferred height while the
	 * description and table areas take the surplus.
	 */
	private void createCmpstPriceMatch() {
		cmpstPriceMatch = new Composite(mainCmpst, SWT.NONE);
		cmpstPriceMatch.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPriceMatch.setData("name", "cmpstPriceMatch");
		GridData cmpstPriceMatchlayoutData = new GridData();
		cmpstPriceMatchlayoutData.horizontalAlignment = SWT.FILL;
		cmpstPriceMatchlayoutData.verticalAlignment = SWT.CENTER;
		cmpstPriceMatchlayoutData.grabExcessHorizontalSpace = true;
		cmpstPriceMatch.setLayoutData(cmpstPriceMatchlayoutData);
		GridLayout cmpstPriceMatchlayout = new GridLayout(1, false);
		cmpstPriceMatchlayout.horizontalSpacing = 0;
		cmpstPriceMatchlayout.verticalSpacing = 0;
		cmpstPriceMatchlayout.marginHeight = 0;
		cmpstPriceMatchlayout.marginWidth = 0;
		cmpstPriceMatch.setLayout(cmpstPriceMatchlayout);
		
		createCmpstPriceMatchDetails();
		
	}	

	/**
	 * Lays out the form as a ten-column grid and fills it row by row, strictly in creation order.
	 * Row 0 is the enterprise block (span 10). Row 1: item label, filler, item block (span 4),
	 * unit of measure label, filler, combo, lbl2. Row 2: expiration label, filler, date block,
	 * lblDummy (span 3), status label, filler, combo, lbl. Row 3: competitor label, filler, text,
	 * lookup, lblDummy1 (span 2), minimum quantity label, filler, text, lbl1. Row 4: unit price
	 * label, currency, text, postfix, lblDummy2 (span 2), discounts label, currency, text,
	 * postfix.
	 */
	private void createCmpstPriceMatchDetails() {
		cmpstPriceMatchDetails = new Composite(cmpstPriceMatch, SWT.NONE);
		cmpstPriceMatchDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPriceMatchDetails.setData("name", "cmpstPriceMatchDetails");
		GridData cmpstPriceMatchDetailslayoutData = new GridData();
		cmpstPriceMatchDetailslayoutData.horizontalAlignment = SWT.FILL;
		cmpstPriceMatchDetailslayoutData.verticalAlignment = SWT.CENTER;
		cmpstPriceMatchDetailslayoutData.grabExcessHorizontalSpace = true;
		cmpstPriceMatchDetails.setLayoutData(cmpstPriceMatchDetailslayoutData);
		// The grid keeps GridLayout's default margins and spacing. Every row above adds up to
		// exactly 10 cells, so adding or removing a widget here shifts every later widget into a
		// different column unless a span is adjusted to match.
		GridLayout cmpstPriceMatchDetailslayout = new GridLayout(10, false);
		cmpstPriceMatchDetails.setLayout(cmpstPriceMatchDetailslayout);
		cmpstPriceMatchDetails.addPaintListener(new PaintListener() {
		        public void paintControl(PaintEvent e) {
					helper.paintControl(e, "cmpstPriceMatchDetails");				}
			});
		// Spans all 10 columns, so it takes row 0 on its own.
		createCmpstEnterpriseCode();
		
		lbltemId = new Label(cmpstPriceMatchDetails, SWT.LEFT);
		GridData lbltemIdlayoutData = new GridData();
		lbltemIdlayoutData.verticalAlignment = SWT.CENTER;
		lbltemId.setLayoutData(lbltemIdlayoutData);
		lbltemId.setText("PM_Item");
	
		// Fixed at 10 pixels wide in column 2. It acts as a spacer between the item label and the
		// item block.
		lblItemFiller = new Text(cmpstPriceMatchDetails, SWT.NONE);
		GridData lblItemFillerlayoutData = new GridData();
		lblItemFillerlayoutData.verticalAlignment = SWT.CENTER;
		lblItemFillerlayoutData.widthHint = 10;
		lblItemFiller.setLayoutData(lblItemFillerlayoutData);
		lblItemFiller.setData("yrc:customType", "Label");
		lblItemFiller.addFocusListener(new FocusAdapter() {
		        public void focusGained(FocusEvent e) {
				helper.focusGained(e, "lblItemFiller");				}
			});
		
		// Spans columns 3 to 6. That is as wide as the date block plus lblDummy's three cells on
		// the next row, so the right-hand labels all start in column 7.
		createCmpstItem();
		
		// The 120 pixel width hint here and on lblStatus sets the width of column 7 for rows 1 and
		// 2, where the right-hand labels sit.
		lblUnitOFMeasure = new Label(cmpstPriceMatchDetails, SWT.LEFT);
		GridData lblUnitOFMeasurelayoutData = new GridData();
		lblUnitOFMeasurelayoutData.verticalAlignment = SWT.CENTER;
		lblUnitOFMeasurelayoutData.widthHint = 120;
		lblUnitOFMeasure.setLayoutData(lblUnitOFMeasurelayoutData);
		lblUnitOFMeasure.setText("PM_Unit_Of_Measure");
	
		lblUOM = new Text(cmpstPriceMatchDetails, SWT.NONE);
		GridData lblUOMlayoutData = new GridData();
		lblUOMlayoutData.verticalAlignment = SWT.CENTER;
		lblUOMlayoutData.widthHint = 10;
		lblUOM.setLayoutData(lblUOMlayoutData);
		lblUOM.setData("yrc:customType", "Label");
		lblUOM.addFocusListener(new FocusAdapter() {
		        public void focusGained(FocusEvent e) {
				helper.focusGained(e, "lblUOM");				}
			});
		
		// Column 9. It stretches with the free horizontal space, like the other inputs in column
		// 9.
		txtUnitOfMeasure = new Combo(cmpstPriceMatchDetails, SWT.READ_ONLY);
		GridData txtUnitOfMeasurelayoutData = new GridData();
		txtUnitOfMeasurelayoutData.horizontalAlignment = SWT.FILL;
		txtUnitOfMeasurelayoutData.grabExcessHorizontalSpace = true;
		txtUnitOfMeasure.setLayoutData(txtUnitOfMeasurelayoutData);
		

		// An empty label in column 10. It completes row 1's ten cells so that cmpstInvalidItem
		// starts on a fresh row.
		lbl2 = new Label(cmpstPriceMatchDetails, SWT.LEFT);
		GridData lbl2layoutData = new GridData();
		lbl2layoutData.verticalAlignment = SWT.CENTER;
		lbl2.setLayoutData(lbl2layoutData);
		
		// Created between row 1 and row 2 but excluded from the layout, so it takes no cells and
		// row 2 starts right after lbl2. If its GridData exclude flag is cleared, it claims a full
		// ten-column row directly under the item row and pushes rows 2 to 4 down.
		createCmpstInvalidItem();
		
		// Row 2 starts here in column 1.
		lblExpirationDate = new Label(cmpstPriceMatchDetails, SWT.LEFT);
		GridData lblExpirationDatelayoutData = new GridData();
		lblExpirationDatelayoutData.verticalAlignment = SWT.CENTER;
		lblExpirationDate.setLayoutData(lblExpirationDatelayoutData);
		lblExpirationDate.setText("PM_Expiration_Date");
	
		lblExpFiller = new Text(cmpstPriceMatchDetails, SWT.NONE);
		GridData lblExpFillerlayoutData = new GridData();
		lblExpFillerlayoutData.verticalAlignment = SWT.CENTER;
		lblExpFillerlayoutData.widthHint = 25;
		lblExpFiller.setLayoutData(lblExpFillerlayoutData);
		lblExpFiller.setData("yrc:customType", "Label");
		lblExpFiller.addFocusListener(new FocusAdapter() {
		        public void focusGained(FocusEvent e) {
				helper.focusGained(e, "lblExpFiller");				}
			});
		
		
		// The date block sits in column 3, under the left edge of the item block.
		createCstmDate();
		
		
		// Spans three cells, columns 4 to 6, the same width the item block uses beyond column 3.
		// lblStatus therefore lands in column 7.
		lblDummy = new Label(cmpstPriceMatchDetails, SWT.LEFT);
		GridData lblDummylayoutData = new GridData();
		lblDummylayoutData.verticalAlignment = SWT.CENTER;
		lblDummylayoutData.horizontalSpan = 3;
		lblDummy.setLayoutData(lblDummylayoutData);
		
		lblStatus = new Label(cmpstPriceMatchDetails, SWT.LEFT);
		GridData lblStatuslayoutData = new GridData();
		lblStatuslayoutData.verticalAlignment = SWT.CENTER;
		lblStatuslayoutData.widthHint = 120;
		lblStatus.setLayoutData(lblStatuslayoutData);
		lblStatus.setText("PM_Status");
	
		lblStatusFiller = new Text(cmpstPriceMatchDetails, SWT.NONE);
		GridData lblStatusFillerlayoutData = new GridData();
		lblStatusFillerlayoutData.verticalAlignment = SWT.CENTER;
		lblStatusFillerlayoutData.widthHint = 25;
		lblStatusFiller.setLayoutData(lblStatusFillerlayoutData);
		lblStatusFiller.setData("yrc:customType", "Label");
		lblStatusFiller.addFocusListener(new FocusAdapter() {
		        public void focusGained(FocusEvent e) {
				helper.focusGained(e, "lblStatusFiller");				}
			});
		
		cmbStatus = new Combo(cmpstPriceMatchDetails, SWT.READ_ONLY);
		GridData cmbStatuslayoutData = new GridData();
		cmbStatuslayoutData.horizontalAlignment = SWT.FILL;
		cmbStatuslayoutData.verticalAlignment = SWT.CENTER;
		cmbStatuslayoutData.grabExcessHorizontalSpace = true;
		cmbStatus.setLayoutData(cmbStatuslayoutData);
		

		// Column 10. It closes row 2 so that lblCompetitor starts row 3.
		lbl = new Label(cmpstPriceMatchDetails, SWT.LEFT);
		GridData lbllayoutData = new GridData();
		lbllayoutData.verticalAlignment = SWT.CENTER;
		lbl.setLayoutData(lbllayoutData);
		
		// Row 3 starts here in column 1.
		lblCompetitor = new Label(cmpstPriceMatchDetails, SWT.LEFT);
		GridData lblCompetitorlayoutData = new GridData();
		lblCompetitorlayoutData.verticalAlignment = SWT.CENTER;
		lblCompetitor.setLayoutData(lblCompetitorlayoutData);
		lblCompetitor.setText("Competitor");
	
		lblCompFiller = new Text(cmpstPriceMatchDetails, SWT.NONE);
		GridData lblCompFillerlayoutData = new GridData();
		lblCompFillerlayoutData.verticalAlignment = SWT.CENTER;
		lblCompFillerlayoutData.widthHint = 25;
		lblCompFiller.setLayoutData(lblCompFillerlayoutData);
		lblCompFiller.addFocusListener(new FocusAdapter() {
		        public void focusGained(FocusEvent e) {
				helper.focusGained(e, "lblCompFiller");				}
			});
		
		txtCompetitor = new Text(cmpstPriceMatchDetails, SWT.BORDER);
		GridData txtCompetitorlayoutData = new GridData();
		txtCompetitorlayoutData.horizontalAlignment = SWT.FILL;
		txtCompetitorlayoutData.grabExcessHorizontalSpace = true;
		txtCompetitor.setLayoutData(txtCompetitorlayoutData);
		
		// A 20 by 20 image button in column 4. Clicking it is handled only through the action id
		// in its button binding.
		bttnCompetitorLookUp = new Button(cmpstPriceMatchDetails, SWT.PUSH);
		bttnCompetitorLookUp.setImage(YRCPlatformUI.getImage("Lookup"));
		GridData bttnCompetitorLookUplayoutData = new GridData();
		bttnCompetitorLookUplayoutData.horizontalAlignment = GridData.CENTER;
		bttnCompetitorLookUplayoutData.heightHint = 20;
		bttnCompetitorLookUplayoutData.widthHint = 20;
		bttnCompetitorLookUp.setLayoutData(bttnCompetitorLookUplayoutData);
		

		// Spans columns 5 and 6, so lblMinQuantity lands in column 7 under lblStatus.
		lblDummy1 = new Label(cmpstPriceMatchDetails, SWT.LEFT);
		GridData lblDummy1layoutData = new GridData();
		lblDummy1layoutData.verticalAlignment = SWT.CENTER;
		lblDummy1layoutData.horizontalSpan = 2;
		lblDummy1.setLayoutData(lblDummy1layoutData);
		
		lblMinQuantity = new Label(cmpstPriceMatchDetails, SWT.LEFT);
		GridData lblMinQuantitylayoutData = new GridData();
		lblMinQuantitylayoutData.verticalAlignment = SWT.CENTER;
		lblMinQuantity.setLayoutData(lblMinQuantitylayoutData);
		lblMinQuantity.setText("Min_Quantity");
	
		lblMinFiller = new Text(cmpstPriceMatchDetails, SWT.NONE);
		GridData lblMinFillerlayoutData = new GridData();
		lblMinFillerlayoutData.verticalAlignment = SWT.CENTER;
		lblMinFillerlayoutData.widthHint = 25;
		lblMinFiller.setLayoutData(lblMinFillerlayoutData);
		lblMinFiller.setData("yrc:customType", "Label");
		lblMinFiller.addFocusListener(new FocusAdapter() {
		        public void focusGained(FocusEvent e) {
				helper.focusGained(e, "lblMinFiller");				}
			});
		
		txtMinQuantity = new Text(cmpstPriceMatchDetails, SWT.BORDER);
		GridData txtMinQuantitylayoutData = new GridData();
		txtMinQuantitylayoutData.horizontalAlignment = SWT.FILL;
		txtMinQuantitylayoutData.grabExcessHorizontalSpace = true;
		txtMinQuantity.setLayoutData(txtMinQuantitylayoutData);
		

		// Column 10. It closes row 3.
		lbl1 = new Label(cmpstPriceMatchDetails, SWT.LEFT);
		GridData lbl1layoutData = new GridData();
		lbl1layoutData.verticalAlignment = SWT.CENTER;
		lbl1.setLayoutData(lbl1layoutData);
		
		// Row 4 starts here in column 1.
		lblCompetitorUnitPrice = new Label(cmpstPriceMatchDetails, SWT.LEFT);
		GridData lblCompetitorUnitPricelayoutData = new GridData();
		lblCompetitorUnitPricelayoutData.verticalAlignment = SWT.CENTER;
		lblCompetitorUnitPrice.setLayoutData(lblCompetitorUnitPricelayoutData);
		lblCompetitorUnitPrice.setText("Competitor_UnitPrice");
	
		lblCurrencyCompUnitPrice = new Text(cmpstPriceMatchDetails, SWT.NONE);
		GridData lblCurrencyCompUnitPricelayoutData = new GridData();
		// END alignment pushes the bound currency symbol against the right edge of its 25 pixel
		// cell, next to the price field in column 3.
		lblCurrencyCompUnitPricelayoutData.horizontalAlignment = SWT.END;
		lblCurrencyCompUnitPricelayoutData.verticalAlignment = SWT.CENTER;
		lblCurrencyCompUnitPricelayoutData.widthHint = 25;
		lblCurrencyCompUnitPrice.setLayoutData(lblCurrencyCompUnitPricelayoutData);
		lblCurrencyCompUnitPrice.setData("yrc:customType", "Label");
		lblCurrencyCompUnitPrice.addFocusListener(new FocusAdapter() {
		        public void focusGained(FocusEvent e) {
				helper.focusGained(e, "lblCurrencyCompUnitPrice");				}
			});
		
		txtCompetitorUnitPrice = new Text(cmpstPriceMatchDetails, SWT.BORDER);
		GridData txtCompetitorUnitPricelayoutData = new GridData();
		txtCompetitorUnitPricelayoutData.horizontalAlignment = SWT.FILL;
		txtCompetitorUnitPricelayoutData.grabExcessHorizontalSpace = true;
		txtCompetitorUnitPrice.setLayoutData(txtCompetitorUnitPricelayoutData);
		
		// Column 4. It shows the postfix currency symbol from its source binding right after the
		// price field.
		txtCompetitorUnitPricePostfix = new Text(cmpstPriceMatchDetails, SWT.NONE);
		GridData txtCompetitorUnitPricePostfixlayoutData = new GridData();
		txtCompetitorUnitPricePostfixlayoutData.verticalAlignment = SWT.CENTER;
		txtCompetitorUnitPricePostfixlayoutData.widthHint = 10;
		txtCompetitorUnitPricePostfix
				.setLayoutData(txtCompetitorUnitPricePostfixlayoutData);
		txtCompetitorUnitPricePostfix.addFocusListener(new FocusAdapter() {
		        public void focusGained(FocusEvent e) {
				helper.focusGained(e, "txtCompetitorUnitPricePostfix");				}
			});
		
		// Spans columns 5 and 6, keeping lblCompetitorDiscounts in column 7.
		lblDummy2 = new Label(cmpstPriceMatchDetails, SWT.LEFT);
		GridData lblDummy2layoutData = new GridData();
		lblDummy2layoutData.verticalAlignment = SWT.CENTER;
		lblDummy2layoutData.horizontalSpan = 2;
		lblDummy2.setLayoutData(lblDummy2layoutData);
		
		lblCompetitorDiscounts = new Label(cmpstPriceMatchDetails, SWT.LEFT);
		GridData lblCompetitorDiscountslayoutData = new GridData();
		lblCompetitorDiscountslayoutData.verticalAlignment = SWT.CENTER;
		lblCompetitorDiscounts
				.setLayoutData(lblCompetitorDiscountslayoutData);
		lblCompetitorDiscounts.setText("PM_Competitor_Discounts");
	
		lblCompDiscCurrency = new Text(cmpstPriceMatchDetails, SWT.NONE);
		GridData lblCompDiscCurrencylayoutData = new GridData();
		lblCompDiscCurrencylayoutData.verticalAlignment = SWT.CENTER;
		lblCompDiscCurrencylayoutData.widthHint = 25;
		lblCompDiscCurrency.setLayoutData(lblCompDiscCurrencylayoutData);
		lblCompDiscCurrency.setData("yrc:customType", "Label");
		lblCompDiscCurrency.addFocusListener(new FocusAdapter() {
		        public void focusGained(FocusEvent e) {
				helper.focusGained(e, "lblCompDiscCurrency");				}
			});
		
		txtCompetitor_Discounts = new Text(cmpstPriceMatchDetails, SWT.BORDER);
		GridData txtCompetitor_DiscountslayoutData = new GridData();
		txtCompetitor_DiscountslayoutData.horizontalAlignment = SWT.FILL;
		txtCompetitor_DiscountslayoutData.verticalAlignment = SWT.CENTER;
		txtCompetitor_DiscountslayoutData.grabExcessHorizontalSpace = true;
		txtCompetitor_Discounts
				.setLayoutData(txtCompetitor_DiscountslayoutData);
		
		// Column 10 and the last cell of row 4. Any widget added after it would start a new row.
		txtCompetitorDiscountsPostfix = new Text(cmpstPriceMatchDetails, SWT.NONE);
		GridData txtCompetitorDiscountsPostfixlayoutData = new GridData();
		txtCompetitorDiscountsPostfixlayoutData.verticalAlignment = SWT.CENTER;
		txtCompetitorDiscountsPostfixlayoutData.widthHint = 25;
		txtCompetitorDiscountsPostfix
				.setLayoutData(txtCompetitorDiscountsPostfixlayoutData);
		txtCompetitorDiscountsPostfix.addFocusListener(new FocusAdapter() {
		        public void focusGained(FocusEvent e) {
				helper.focusGained(e, "txtCompetitorDiscountsPostfix");				}
			});
		
	}

	/**
	 * Puts the date text and the calendar button side by side in a two-column sub-grid with 5
	 * pixels between them and no margins, so the block lines up with neighbouring inputs.
	 */
	private void createCstmDate() {
		cstmDate = new Composite(cmpstPriceMatchDetails, SWT.NONE);
		cstmDate.setData("name", "cstmDate");
		GridLayout cstmDateLayout = new GridLayout(2, false);
		cstmDateLayout.marginWidth = 0;
		cstmDateLayout.marginHeight = 0;
		cstmDateLayout.horizontalSpacing = 5;
		cstmDateLayout.verticalSpacing = 0;
		cstmDate.setLayout(cstmDateLayout);

		GridData cstmDatelayoutData = new GridData();
		cstmDatelayoutData.horizontalAlignment = SWT.FILL;
		cstmDatelayoutData.verticalAlignment = SWT.CENTER;
		cstmDatelayoutData.grabExcessHorizontalSpace = true;
		cstmDate.setLayoutData(cstmDatelayoutData);

		GridData lblGridData = new GridData();
		lblGridData.horizontalAlignment = GridData.END;
		GridData txtGridData = new GridData();
		txtGridData.horizontalAlignment = SWT.FILL;
		
		txtCstmDate = new Text(cstmDate, SWT.BORDER);
		txtCstmDate.setLayoutData(txtGridData);
		btnCstmDate = new Button(cstmDate, SWT.NONE);
		btnCstmDate.setImage(YRCPlatformUI.getImage("DateLookup"));
		// Unlike most widgets on this screen, this button does not go through the helper.
		// Selecting it calls YRCPlatformUI.showCalendar directly with txtCstmDate as the target
		// field.
		btnCstmDate.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
		YRCPlatformUI.showCalendar( txtCstmDate	);
		}

		});
		
		btnCstmDate.setLayoutData(new GridData());
		btnCstmDate.setData("name", "btnCstmDate");

	}

	/**
	 * Groups the item id text, the item link and the lookup button in a zero-margin, zero-spacing
	 * two-column sub-grid that spans four cells of the form grid.
	 */
	private void createCmpstItem() {
		cmpstItem = new Composite(cmpstPriceMatchDetails, SWT.NONE);
		cmpstItem.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstItem.setData("name", "cmpstItem");
		GridData cmpstItemlayoutData = new GridData();
		cmpstItemlayoutData.horizontalAlignment = SWT.FILL;
		cmpstItemlayoutData.verticalAlignment = SWT.CENTER;
		cmpstItemlayoutData.grabExcessHorizontalSpace = true;
		cmpstItemlayoutData.horizontalSpan = 4;
		cmpstItem.setLayoutData(cmpstItemlayoutData);
		GridLayout cmpstItemlayout = new GridLayout(2, false);
		cmpstItemlayout.horizontalSpacing = 0;
		cmpstItemlayout.verticalSpacing = 0;
		cmpstItemlayout.marginHeight = 0;
		cmpstItemlayout.marginWidth = 0;
		cmpstItem.setLayout(cmpstItemlayout);

		txtItemId = new Text(cmpstItem, SWT.BORDER);
		GridData txtItemIdlayoutData = new GridData();
		txtItemIdlayoutData.horizontalAlignment = SWT.FILL;
		txtItemIdlayoutData.grabExcessHorizontalSpace = true;
		txtItemId.setLayoutData(txtItemIdlayoutData);
		// Only focusLost is forwarded for the item id, named "txtItemId". The filler Text widgets
		// forward focusGained instead.
		FocusAdapter txtItemIdFocusAdapter = new FocusAdapter() {
		public void focusLost(FocusEvent e) {
		helper.focusLost(e, "txtItemId");
		}
		};
		txtItemId.addFocusListener(txtItemIdFocusAdapter);
			
		
		lnkItemId = new Link(cmpstItem, SWT.NONE);
		GridData lnkItemIdlayoutData = new GridData();
		lnkItemIdlayoutData.horizontalAlignment = SWT.FILL;
		lnkItemIdlayoutData.verticalAlignment = SWT.CENTER;
		lnkItemIdlayoutData.grabExcessHorizontalSpace = true;
		lnkItemIdlayoutData.widthHint = 75;
		lnkItemId.setLayoutData(lnkItemIdlayoutData);
		lnkItemId.setData("yrc:customType", "Link");
		// Only an ordinary selection reaches helper.widgetSelected. widgetDefaultSelected is
		// deliberately empty, so a default-selection event does nothing.
		SelectionListener lnkItemIdSelectionListener = new SelectionListener() {
		public void widgetSelected(SelectionEvent e) {
		helper.widgetSelected(e, "lnkItemId");
		}
		public void widgetDefaultSelected(SelectionEvent e) {
		}

		};
		lnkItemId.addSelectionListener(lnkItemIdSelectionListener);
		// The same listener instance is also stored under the data key "yrc:validationSet".
		// Replacing the listener means updating both places.
		lnkItemId.setData("yrc:validationSet", lnkItemIdSelectionListener);
		
		
		
		bttnItemLookup = new Button(cmpstItem, SWT.PUSH);
		bttnItemLookup.setImage(YRCPlatformUI.getImage("Lookup"));
		GridData bttnItemLookuplayoutData = new GridData();
		bttnItemLookuplayoutData.horizontalAlignment = GridData.CENTER;
		bttnItemLookuplayoutData.horizontalIndent = 5;
		bttnItemLookuplayoutData.heightHint = 20;
		bttnItemLookuplayoutData.widthHint = 20;
		bttnItemLookup.setLayoutData(bttnItemLookuplayoutData);
		

		
	}

	/**
	 * Holds the enterprise label and combo in a two-column grid with zero horizontal margin. It
	 * spans all ten columns of the form, forming row 0.
	 */
	private void createCmpstEnterpriseCode() {
		cmpstEnterpriseCode = new Composite(cmpstPriceMatchDetails, SWT.NONE);
		cmpstEnterpriseCode.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstEnterpriseCode.setData("name", "cmpstEnterpriseCode");
		GridData cmpstEnterpriseCodelayoutData = new GridData();
		cmpstEnterpriseCodelayoutData.horizontalAlignment = SWT.FILL;
		cmpstEnterpriseCodelayoutData.verticalAlignment = SWT.CENTER;
		cmpstEnterpriseCodelayoutData.grabExcessHorizontalSpace = true;
		cmpstEnterpriseCodelayoutData.horizontalSpan = 10;
		cmpstEnterpriseCode.setLayoutData(cmpstEnterpriseCodelayoutData);
		GridLayout cmpstEnterpriseCodelayout = new GridLayout(2, false);
		cmpstEnterpriseCodelayout.marginWidth = 0;
		cmpstEnterpriseCode.setLayout(cmpstEnterpriseCodelayout);

		lblEnterpriseCode = new Label(cmpstEnterpriseCode, SWT.LEFT);
		GridData lblEnterpriseCodelayoutData = new GridData();
		lblEnterpriseCodelayoutData.verticalAlignment = SWT.CENTER;
		lblEnterpriseCode.setLayoutData(lblEnterpriseCodelayoutData);
		lblEnterpriseCode.setText("Enterprise_Code");

		cmbEnterpriseCode = new Combo(cmpstEnterpriseCode, SWT.READ_ONLY);
		GridData cmbEnterpriseCodelayoutData = new GridData();
		cmbEnterpriseCodelayoutData.horizontalIndent = 20;
		cmbEnterpriseCodelayoutData.verticalAlignment = SWT.CENTER;
		cmbEnterpriseCodelayoutData.grabExcessHorizontalSpace = true;
		cmbEnterpriseCode.setLayoutData(cmbEnterpriseCodelayoutData);
		// Enterprise selections are forwarded to the helper as "cmbEnterpriseCode". Default
		// selection is ignored.
		SelectionListener cmbEnterpriseCodeSelectionListener = new SelectionListener() {
		public void widgetSelected(SelectionEvent e) {
		helper.widgetSelected(e, "cmbEnterpriseCode");
		}
		public void widgetDefaultSelected(SelectionEvent e) {
		}

		};
		cmbEnterpriseCode.addSelectionListener(cmbEnterpriseCodeSelectionListener);
		

	}

	/**
	 * A full-width row for an item error message. It is built with exclude set, so it takes no
	 * space until someone clears that flag, for example with excludeField(name, false). The inner
	 * grid has four columns.
	 */
	private void createCmpstInvalidItem() {
		cmpstInvalidItem = new Composite(cmpstPriceMatchDetails, SWT.NONE);
		cmpstInvalidItem.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstInvalidItem.setData("name", "cmpstInvalidItem");
		GridData cmpstInvalidItemlayoutData = new GridData();
		cmpstInvalidItemlayoutData.horizontalAlignment = SWT.FILL;
		cmpstInvalidItemlayoutData.verticalAlignment = SWT.FILL;
		cmpstInvalidItemlayoutData.grabExcessHorizontalSpace = true;
		cmpstInvalidItemlayoutData.grabExcessVerticalSpace = true;
		cmpstInvalidItemlayoutData.horizontalSpan = 10;
		// Because the flag is set at creation, the row is excluded before the first layout.
		// Setting visibility alone would not free the space.
		cmpstInvalidItemlayoutData.exclude=true;
		cmpstInvalidItem.setLayoutData(cmpstInvalidItemlayoutData);
		GridLayout cmpstInvalidItemlayout = new GridLayout(4, false);
		cmpstInvalidItemlayout.horizontalSpacing = 0;
		cmpstInvalidItemlayout.verticalSpacing = 0;
		cmpstInvalidItemlayout.marginHeight = 0;
		cmpstInvalidItemlayout.marginWidth = 0;
		cmpstInvalidItem.setLayout(cmpstInvalidItemlayout);

		
		
		
		// The filler composite takes columns 1 and 2 of the four-column row, and the message label
		// goes into column 3.
		createCmpstFillerInvalid();
		
		lblInvalidItem = new Label(cmpstInvalidItem, SWT.LEFT);
		GridData lblInvalidItemlayoutData = new GridData();
		lblInvalidItemlayoutData.horizontalAlignment = SWT.FILL;
		// The 140 pixel indent shifts the red message to the right within its cell.
		lblInvalidItemlayoutData.horizontalIndent = 140;
		lblInvalidItemlayoutData.verticalAlignment = SWT.BEGINNING;
		lblInvalidItem.setLayoutData(lblInvalidItemlayoutData);
		lblInvalidItem.setData("yrc:customType", "RedText10");
		

	}	
	
	/**
	 * An empty composite with a four-column grid and default margins. It has no children, so it
	 * only reserves room in front of the message label.
	 */
	private void createCmpstFillerInvalid() {
		cmpstFillerInvalid = new Composite(cmpstInvalidItem, SWT.NONE);
		cmpstFillerInvalid.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstFillerInvalid.setData("name", "cmpstFillerInvalid");
		GridData cmpstFillerInvalidlayoutData = new GridData();
		cmpstFillerInvalidlayoutData.horizontalAlignment = SWT.CENTER;
		cmpstFillerInvalidlayoutData.verticalAlignment = SWT.FILL;
		cmpstFillerInvalidlayoutData.grabExcessVerticalSpace = true;
		cmpstFillerInvalidlayoutData.horizontalSpan = 2;
		cmpstFillerInvalid.setLayoutData(cmpstFillerInvalidlayoutData);
		GridLayout cmpstFillerInvalidlayout = new GridLayout(4, false);
		cmpstFillerInvalid.setLayout(cmpstFillerInvalidlayout);

	}

	/**
	 * Top strip of the screen, with custom type PanelHeader. Its paint events go to the helper as
	 * "pnlTitle", and its label shows the literal title text until the label binding applies.
	 */
	private void createPnlTitle() {
		pnlTitle = new Composite(mainCmpst, SWT.NONE);
		pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitle.setData("name", "pnlTitle");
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
		pnlTitle.addPaintListener(new PaintListener() {
		        public void paintControl(PaintEvent e) {
					helper.paintControl(e, "pnlTitle");				}
			});
		lblTitle = new Label(pnlTitle, SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType", "NoTheme");
		lblTitle.setText("Price_Match_Details");
		

	}	
	

	/**
	 * Aligned to the end of mainCmpst and not stretched, so the two-column grid keeps Confirm and
	 * Close side by side at the right. Each button has a fixed height hint of 25 pixels.
	 */
	private void createCmpstButton() {
		cmpstButton = new Composite(mainCmpst, SWT.NONE);
		cmpstButton.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButton.setData("name", "cmpstButton");
		GridData cmpstButtonlayoutData = new GridData();
		cmpstButtonlayoutData.horizontalAlignment = SWT.END;
		cmpstButtonlayoutData.verticalAlignment = SWT.CENTER;
		cmpstButton.setLayoutData(cmpstButtonlayoutData);
		cmpstButton.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstButtonlayout = new GridLayout(2, false);
		cmpstButtonlayout.verticalSpacing = 0;
		cmpstButtonlayout.marginHeight = 0;
		cmpstButtonlayout.marginWidth = 0;
		cmpstButton.setLayout(cmpstButtonlayout);

		bttnConfirm = new Button(cmpstButton, SWT.PUSH);
		GridData bttnConfirmlayoutData = new GridData();
		bttnConfirmlayoutData.horizontalAlignment = GridData.CENTER;
		bttnConfirmlayoutData.heightHint = 25;
		bttnConfirm.setLayoutData(bttnConfirmlayoutData);
		bttnConfirm.setText("Confirm");
		

		bttnClose = new Button(cmpstButton, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Close");
		
	}	

	
	/**
	 * Method to bind components
	 */
	public void setBindingForComponents() {
		
		
		
		// Rows of the available table come from the OrderLine elements under AvailableOrderLines
		// in the getOrderLinesForPriceMatch_output model. Each column attribute path is read
		// relative to one such OrderLine element.
		YRCTableBindingData tblAvailableOrderLinebd  = new YRCTableBindingData();

		tblAvailableOrderLinebd.setName("tblAvailableOrderLine");
		tblAvailableOrderLinebd.setSourceBinding("getOrderLinesForPriceMatch_output:/PriceMatch/OrderLineList/AvailableOrderLines/OrderLine");
		// Sized for exactly three columns. The counter goes 0, 1, 2 and ends at 3, equal to the
		// length. A fourth column needs a larger array and a new TableColumn, or the next index
		// throws ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] tblAvailableOrderLineClmBd = new YRCTblClmBindingData[3];
		String[] tblAvailableOrderLineEditors = new String[3];
		int tblAvailableOrderLineCounter = 0;
		tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter] = new YRCTblClmBindingData();
		tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setName("tblClmnOrderNo");
		tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setAttributeBinding("Order/@OrderNo");
		// Only the order number column is marked as a link. All three columns are marked sortable
		// and filterable.
		tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setLinkReqd(true);
		tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setSortReqd(true);
		tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setFilterReqd(true);
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setColumnBinding("Order_No");
			tblAvailableOrderLineCounter++;

		tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter] = new YRCTblClmBindingData();
		tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setName("tblClmnItem");
		tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setAttributeBinding("Item/@ItemID");
		tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setSortReqd(true);
		tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setFilterReqd(true);
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setColumnBinding("Item");
			tblAvailableOrderLineCounter++;

		tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter] = new YRCTblClmBindingData();
		tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setName("btblClmnUnitPrice");
		tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setAttributeBinding("LinePriceInfo/@UnitPrice");
		// Unit prices in this column are given the currency at
		// PriceMatchModel:/PriceMatch/@Currency, so every row uses the same single currency
		// attribute of the price match.
		tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setCurrencyXPath("PriceMatchModel:/PriceMatch/@Currency");
		tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setSortReqd(true);
		tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setFilterReqd(true);
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setColumnBinding("Unit_Price");
			tblAvailableOrderLineCounter++;

		tblAvailableOrderLinebd.setTblClmBindings(tblAvailableOrderLineClmBd);
		// The editors array is passed with all three entries still null, because nothing in this
		// method fills it.
		tblAvailableOrderLinebd.setCellTypes(tblAvailableOrderLineEditors);
		tblAvailableOrderLinebd.setSortRequired(true);
		tblAvailableOrderLinebd.setDefaultSort(false);
		tblAvailableOrderLinebd.setCopySourceModelAttributes(true);		
		// The definition is attached to the table under the data key "YRCTableBindingDefination".
		// Each widget kind in this method uses its own key string, spelled exactly as written.
		tblAvailableOrderLine.setData("YRCTableBindingDefination", tblAvailableOrderLinebd);

		// The helper is called only after the definition has been attached to the widget, so it
		// receives the same object the widget holds and can add to it.
		helper.setAdditionalTableBindingAttributes(tblAvailableOrderLinebd, "tblAvailableOrderLine");
		
		
		YRCLabelBindingData lblAvaliableTblHeaderbd = new YRCLabelBindingData();
		lblAvaliableTblHeaderbd.setName("lblAvaliableTblHeader");
			lblAvaliableTblHeader.setData("YRCLabelBindingDefinition", lblAvaliableTblHeaderbd);
		helper.setAdditionalLabelBindingAttributes(lblAvaliableTblHeaderbd, "lblAvaliableTblHeader");
			

		YRCTableBindingData tblUnAvailableOrderLinebd  = new YRCTableBindingData();

		tblUnAvailableOrderLinebd.setName("tblUnAvailableOrderLine");
		// Same structure as the available table, but rows come from UnavailableOrderLines. Its
		// three column bindings must keep the order of the TableColumns created in
		// createTblUnAvailableOrderLine.
		tblUnAvailableOrderLinebd.setSourceBinding("getOrderLinesForPriceMatch_output:/PriceMatch/OrderLineList/UnavailableOrderLines/OrderLine");
		YRCTblClmBindingData[] tblUnAvailableOrderLineClmBd = new YRCTblClmBindingData[3];
		String[] tblUnAvailableOrderLineEditors = new String[3];
		int tblUnAvailableOrderLineCounter = 0;
		tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter] = new YRCTblClmBindingData();
		tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setName("tblClmnUnAvailOrderNo");
		tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setAttributeBinding("Order/@OrderNo");
		tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setLinkReqd(true);
		tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setSortReqd(true);
		tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setFilterReqd(true);
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setColumnBinding("Order_No");
			tblUnAvailableOrderLineCounter++;

		tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter] = new YRCTblClmBindingData();
		tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setName("tblClmnUnAvailItem");
		tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setAttributeBinding("Item/@ItemID");
		tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setSortReqd(true);
		tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setFilterReqd(true);
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setColumnBinding("Item");
			tblUnAvailableOrderLineCounter++;

		tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter] = new YRCTblClmBindingData();
		tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setName("tblClmnUnAvailUnitPrice");
		tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setAttributeBinding("LinePriceInfo/@UnitPrice");
		tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setSortReqd(true);
		tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setFilterReqd(true);
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setColumnBinding("Unit_Price");
			tblUnAvailableOrderLineCounter++;

		tblUnAvailableOrderLinebd.setTblClmBindings(tblUnAvailableOrderLineClmBd);
		tblUnAvailableOrderLinebd.setCellTypes(tblUnAvailableOrderLineEditors);
		tblUnAvailableOrderLinebd.setSortRequired(true);
		tblUnAvailableOrderLinebd.setDefaultSort(false);
		tblUnAvailableOrderLinebd.setCopySourceModelAttributes(true);		
		tblUnAvailableOrderLine.setData("YRCTableBindingDefination", tblUnAvailableOrderLinebd);

		helper.setAdditionalTableBindingAttributes(tblUnAvailableOrderLinebd, "tblUnAvailableOrderLine");
		
		
		YRCLabelBindingData lblUnAvailableTblHeaderbd = new YRCLabelBindingData();
		lblUnAvailableTblHeaderbd.setName("lblUnAvailableTblHeader");
			lblUnAvailableTblHeader.setData("YRCLabelBindingDefinition", lblUnAvailableTblHeaderbd);
		helper.setAdditionalLabelBindingAttributes(lblUnAvailableTblHeaderbd, "lblUnAvailableTblHeader");
			
		
		// The description reads from and writes to the same attribute,
		// PriceMatchModel:/PriceMatch/@PriceMatchDescription. The data type name is passed as
		// given.
		YRCTextBindingData txtPriceMatchdescriptionbd = new YRCTextBindingData();
			txtPriceMatchdescriptionbd.setName("txtPriceMatchdescription");
			txtPriceMatchdescriptionbd.setTargetBinding("PriceMatchModel:/PriceMatch/@PriceMatchDescription");
			txtPriceMatchdescriptionbd.setDataType("PriceMatchDescription");
			txtPriceMatchdescriptionbd.setSourceBinding("PriceMatchModel:/PriceMatch/@PriceMatchDescription");
			txtPriceMatchdescription.setData("YRCTextBindingDefination", txtPriceMatchdescriptionbd);
			helper.setAdditionalTextBindingAttributes(txtPriceMatchdescriptionbd, "txtPriceMatchdescription");
			



		// Plain labels get a binding that holds only their name. The helper's
		// setAdditionalLabelBindingAttributes call is the only place any more can be set on them.
		YRCLabelBindingData lblPriceMatchDescriptionbd = new YRCLabelBindingData();
			lblPriceMatchDescriptionbd.setName("lblPriceMatchDescription");
				lblPriceMatchDescription.setData("YRCLabelBindingDefinition", lblPriceMatchDescriptionbd);
			helper.setAdditionalLabelBindingAttributes(lblPriceMatchDescriptionbd, "lblPriceMatchDescription");
				


		YRCLabelBindingData lbltemIdbd = new YRCLabelBindingData();
			lbltemIdbd.setName("lbltemId");
				lbltemId.setData("YRCLabelBindingDefinition", lbltemIdbd);
			helper.setAdditionalLabelBindingAttributes(lbltemIdbd, "lbltemId");
				


		// The filler Text widgets get name-only text bindings with no source or target path, so no
		// model value is read into them by this method.
		YRCTextBindingData lblItemFillerbd = new YRCTextBindingData();
			lblItemFillerbd.setName("lblItemFiller");
			lblItemFiller.setData("YRCTextBindingDefination", lblItemFillerbd);
			helper.setAdditionalTextBindingAttributes(lblItemFillerbd, "lblItemFiller");
			


		YRCLabelBindingData lblUnitOFMeasurebd = new YRCLabelBindingData();
			lblUnitOFMeasurebd.setName("lblUnitOFMeasure");
				lblUnitOFMeasure.setData("YRCLabelBindingDefinition", lblUnitOFMeasurebd);
			helper.setAdditionalLabelBindingAttributes(lblUnitOFMeasurebd, "lblUnitOFMeasure");
				


		YRCTextBindingData lblUOMbd = new YRCTextBindingData();
			lblUOMbd.setName("lblUOM");
			lblUOM.setData("YRCTextBindingDefination", lblUOMbd);
			helper.setAdditionalTextBindingAttributes(lblUOMbd, "lblUOM");
			


		
		// Options come from each AlternateUOM element of the AlternateUOMList model. Each option
		// shows UnitOfMeasureDescription and stores the UnitOfMeasure code in
		// PriceMatchModel:/PriceMatch/@UnitOfMeasure, which is also the value it starts from.
		YRCComboBindingData txtUnitOfMeasurebd = new YRCComboBindingData();
			txtUnitOfMeasurebd.setName("txtUnitOfMeasure");
			txtUnitOfMeasurebd.setSourceBinding("PriceMatchModel:/PriceMatch/@UnitOfMeasure");
			txtUnitOfMeasurebd.setTargetBinding("PriceMatchModel:/PriceMatch/@UnitOfMeasure");
			txtUnitOfMeasurebd.setCodeBinding("UnitOfMeasure");
			txtUnitOfMeasurebd.setListBinding("AlternateUOMList:/AlternateUOM");
			txtUnitOfMeasurebd.setDescriptionBinding("UnitOfMeasureDescription");
			txtUnitOfMeasurebd.setLocalized(true);

			txtUnitOfMeasure.setData("YRCComboBindingDefination", txtUnitOfMeasurebd);

			helper.setAdditionalComboBindingAttributes(txtUnitOfMeasurebd, "txtUnitOfMeasure");

			


		YRCLabelBindingData lbl2bd = new YRCLabelBindingData();
			lbl2bd.setName("lbl2");
				lbl2.setData("YRCLabelBindingDefinition", lbl2bd);
			helper.setAdditionalLabelBindingAttributes(lbl2bd, "lbl2");
				


		YRCLabelBindingData lblExpirationDatebd = new YRCLabelBindingData();
			lblExpirationDatebd.setName("lblExpirationDate");
				lblExpirationDate.setData("YRCLabelBindingDefinition", lblExpirationDatebd);
			helper.setAdditionalLabelBindingAttributes(lblExpirationDatebd, "lblExpirationDate");
				


		YRCTextBindingData lblExpFillerbd = new YRCTextBindingData();
			lblExpFillerbd.setName("lblExpFiller");
			lblExpFiller.setData("YRCTextBindingDefination", lblExpFillerbd);
			helper.setAdditionalTextBindingAttributes(lblExpFillerbd, "lblExpFiller");
			


		YRCLabelBindingData lblDummybd = new YRCLabelBindingData();
			lblDummybd.setName("lblDummy");
				lblDummy.setData("YRCLabelBindingDefinition", lblDummybd);
			helper.setAdditionalLabelBindingAttributes(lblDummybd, "lblDummy");
				


		YRCLabelBindingData lblStatusbd = new YRCLabelBindingData();
			lblStatusbd.setName("lblStatus");
				lblStatus.setData("YRCLabelBindingDefinition", lblStatusbd);
			helper.setAdditionalLabelBindingAttributes(lblStatusbd, "lblStatus");
				


		YRCTextBindingData lblStatusFillerbd = new YRCTextBindingData();
			lblStatusFillerbd.setName("lblStatusFiller");
			lblStatusFiller.setData("YRCTextBindingDefination", lblStatusFillerbd);
			helper.setAdditionalTextBindingAttributes(lblStatusFillerbd, "lblStatusFiller");
			


		
		// Options come from the CommonCode elements of getCommonCodeList_output. Each shows
		// CodeShortDescription and stores CodeValue into @Status. The binding is marked mandatory.
		YRCComboBindingData cmbStatusbd = new YRCComboBindingData();
			cmbStatusbd.setName("cmbStatus");
			cmbStatusbd.setSourceBinding("PriceMatchModel:/PriceMatch/@Status");
			cmbStatusbd.setTargetBinding("PriceMatchModel:/PriceMatch/@Status");
			cmbStatusbd.setCodeBinding("CodeValue");
			cmbStatusbd.setListBinding("getCommonCodeList_output:/CommonCodeList/CommonCode");
			cmbStatusbd.setDescriptionBinding("CodeShortDescription");
			cmbStatusbd.setMandatory(true);

			cmbStatusbd.setLocalized(true);

			cmbStatus.setData("YRCComboBindingDefination", cmbStatusbd);

			helper.setAdditionalComboBindingAttributes(cmbStatusbd, "cmbStatus");

			


		YRCLabelBindingData lblbd = new YRCLabelBindingData();
			lblbd.setName("lbl");
				lbl.setData("YRCLabelBindingDefinition", lblbd);
			helper.setAdditionalLabelBindingAttributes(lblbd, "lbl");
				


		YRCLabelBindingData lblCompetitorbd = new YRCLabelBindingData();
			lblCompetitorbd.setName("lblCompetitor");
				lblCompetitor.setData("YRCLabelBindingDefinition", lblCompetitorbd);
			helper.setAdditionalLabelBindingAttributes(lblCompetitorbd, "lblCompetitor");
				


		YRCTextBindingData lblCompFillerbd = new YRCTextBindingData();
			lblCompFillerbd.setName("lblCompFiller");
			lblCompFiller.setData("YRCTextBindingDefination", lblCompFillerbd);
			helper.setAdditionalTextBindingAttributes(lblCompFillerbd, "lblCompFiller");
			


		// Competitor name is one of five bindings marked mandatory: item id, competitor, minimum
		// quantity, status and enterprise code. It lives under the Competitor child element
		// instead of directly on PriceMatch.
		YRCTextBindingData txtCompetitorbd = new YRCTextBindingData();
			txtCompetitorbd.setName("txtCompetitor");
			txtCompetitorbd.setTargetBinding("PriceMatchModel:/PriceMatch/Competitor/@CompetitorName");
			txtCompetitorbd.setDataType("CompetitorName");
			txtCompetitorbd.setMandatory(true);
			txtCompetitorbd.setSourceBinding("PriceMatchModel:/PriceMatch/Competitor/@CompetitorName");
			txtCompetitor.setData("YRCTextBindingDefination", txtCompetitorbd);
			helper.setAdditionalTextBindingAttributes(txtCompetitorbd, "txtCompetitor");
			



		// The lookup button's behavior is defined only by this action id with the action handler
		// enabled. There is no SWT listener for it in this class.
		YRCButtonBindingData bttnCompetitorLookUpbd = new YRCButtonBindingData();
			bttnCompetitorLookUpbd.setName("bttnCompetitorLookUp");
			bttnCompetitorLookUpbd.setActionHandlerEnabled(true);
			bttnCompetitorLookUpbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.actions.YCDCompetitorLookUpAction");
				bttnCompetitorLookUp.setData("YRCButtonBindingDefination", bttnCompetitorLookUpbd);
			helper.setAdditionalButtonBindingAttributes(bttnCompetitorLookUpbd, "bttnCompetitorLookUp");

			


		YRCLabelBindingData lblDummy1bd = new YRCLabelBindingData();
			lblDummy1bd.setName("lblDummy1");
				lblDummy1.setData("YRCLabelBindingDefinition", lblDummy1bd);
			helper.setAdditionalLabelBindingAttributes(lblDummy1bd, "lblDummy1");
				


		YRCLabelBindingData lblMinQuantitybd = new YRCLabelBindingData();
			lblMinQuantitybd.setName("lblMinQuantity");
				lblMinQuantity.setData("YRCLabelBindingDefinition", lblMinQuantitybd);
			helper.setAdditionalLabelBindingAttributes(lblMinQuantitybd, "lblMinQuantity");
				


		YRCTextBindingData lblMinFillerbd = new YRCTextBindingData();
			lblMinFillerbd.setName("lblMinFiller");
			lblMinFiller.setData("YRCTextBindingDefination", lblMinFillerbd);
			helper.setAdditionalTextBindingAttributes(lblMinFillerbd, "lblMinFiller");
			


		// Minimum quantity uses the same attribute for source and target and is marked mandatory,
		// with data type PriceMatchMinQuantity.
		YRCTextBindingData txtMinQuantitybd = new YRCTextBindingData();
			txtMinQuantitybd.setName("txtMinQuantity");
			txtMinQuantitybd.setTargetBinding("PriceMatchModel:/PriceMatch/@MinimumQuantity");
			txtMinQuantitybd.setDataType("PriceMatchMinQuantity");
			txtMinQuantitybd.setMandatory(true);
			txtMinQuantitybd.setSourceBinding("PriceMatchModel:/PriceMatch/@MinimumQuantity");
			txtMinQuantity.setData("YRCTextBindingDefination", txtMinQuantitybd);
			helper.setAdditionalTextBindingAttributes(txtMinQuantitybd, "txtMinQuantity");
			



		YRCLabelBindingData lbl1bd = new YRCLabelBindingData();
			lbl1bd.setName("lbl1");
				lbl1.setData("YRCLabelBindingDefinition", lbl1bd);
			helper.setAdditionalLabelBindingAttributes(lbl1bd, "lbl1");
				


		YRCLabelBindingData lblCompetitorUnitPricebd = new YRCLabelBindingData();
			lblCompetitorUnitPricebd.setName("lblCompetitorUnitPrice");
				lblCompetitorUnitPrice.setData("YRCLabelBindingDefinition", lblCompetitorUnitPricebd);
			helper.setAdditionalLabelBindingAttributes(lblCompetitorUnitPricebd, "lblCompetitorUnitPrice");
				


		// Currency symbols come from the inputElem model rather than PriceMatchModel. These fields
		// only have a source, so they display a value but write nothing back. The discount
		// currency at lblCompDiscCurrency uses the same attribute.
		YRCTextBindingData lblCurrencyCompUnitPricebd = new YRCTextBindingData();
			lblCurrencyCompUnitPricebd.setName("lblCurrencyCompUnitPrice");
			lblCurrencyCompUnitPricebd.setSourceBinding("inputElem:/PriceMatch/@CurrencySymbol");
			lblCurrencyCompUnitPrice.setData("YRCTextBindingDefination", lblCurrencyCompUnitPricebd);
			helper.setAdditionalTextBindingAttributes(lblCurrencyCompUnitPricebd, "lblCurrencyCompUnitPrice");
			


		// The competitor unit price shares @CompetitorUnitPrice for source and target, between the
		// prefix currency and postfix currency fields.
		YRCTextBindingData txtCompetitorUnitPricebd = new YRCTextBindingData();
			txtCompetitorUnitPricebd.setName("txtCompetitorUnitPrice");
			txtCompetitorUnitPricebd.setTargetBinding("PriceMatchModel:/PriceMatch/@CompetitorUnitPrice");
			txtCompetitorUnitPricebd.setDataType("CompetitorUnitPrice");
			txtCompetitorUnitPricebd.setSourceBinding("PriceMatchModel:/PriceMatch/@CompetitorUnitPrice");
			txtCompetitorUnitPrice.setData("YRCTextBindingDefination", txtCompetitorUnitPricebd);
			helper.setAdditionalTextBindingAttributes(txtCompetitorUnitPricebd, "txtCompetitorUnitPrice");
			



		YRCTextBindingData txtCompetitorUnitPricePostfixbd = new YRCTextBindingData();
			txtCompetitorUnitPricePostfixbd.setName("txtCompetitorUnitPricePostfix");
			txtCompetitorUnitPricePostfixbd.setSourceBinding("inputElem:/PriceMatch/@PostfixCurrencySymbol");
			txtCompetitorUnitPricePostfix.setData("YRCTextBindingDefination", txtCompetitorUnitPricePostfixbd);
			helper.setAdditionalTextBindingAttributes(txtCompetitorUnitPricePostfixbd, "txtCompetitorUnitPricePostfix");
			


		YRCLabelBindingData lblDummy2bd = new YRCLabelBindingData();
			lblDummy2bd.setName("lblDummy2");
				lblDummy2.setData("YRCLabelBindingDefinition", lblDummy2bd);
			helper.setAdditionalLabelBindingAttributes(lblDummy2bd, "lblDummy2");
				


		YRCLabelBindingData lblCompetitorDiscountsbd = new YRCLabelBindingData();
			lblCompetitorDiscountsbd.setName("lblCompetitorDiscounts");
				lblCompetitorDiscounts.setData("YRCLabelBindingDefinition", lblCompetitorDiscountsbd);
			helper.setAdditionalLabelBindingAttributes(lblCompetitorDiscountsbd, "lblCompetitorDiscounts");
				


		YRCTextBindingData lblCompDiscCurrencybd = new YRCTextBindingData();
			lblCompDiscCurrencybd.setName("lblCompDiscCurrency");
			lblCompDiscCurrencybd.setSourceBinding("inputElem:/PriceMatch/@CurrencySymbol");
			lblCompDiscCurrency.setData("YRCTextBindingDefination", lblCompDiscCurrencybd);
			helper.setAdditionalTextBindingAttributes(lblCompDiscCurrencybd, "lblCompDiscCurrency");
			


		// Competitor discounts use @CompetitorDiscounts for both directions, between their own
		// prefix and postfix currency symbol fields.
		YRCTextBindingData txtCompetitor_Discountsbd = new YRCTextBindingData();
			txtCompetitor_Discountsbd.setName("txtCompetitor_Discounts");
			txtCompetitor_Discountsbd.setTargetBinding("PriceMatchModel:/PriceMatch/@CompetitorDiscounts");
			txtCompetitor_Discountsbd.setDataType("CompetitorDiscounts");
			txtCompetitor_Discountsbd.setSourceBinding("PriceMatchModel:/PriceMatch/@CompetitorDiscounts");
			txtCompetitor_Discounts.setData("YRCTextBindingDefination", txtCompetitor_Discountsbd);
			helper.setAdditionalTextBindingAttributes(txtCompetitor_Discountsbd, "txtCompetitor_Discounts");
			



		YRCTextBindingData txtCompetitorDiscountsPostfixbd = new YRCTextBindingData();
			txtCompetitorDiscountsPostfixbd.setName("txtCompetitorDiscountsPostfix");
			txtCompetitorDiscountsPostfixbd.setSourceBinding("inputElem:/PriceMatch/@PostfixCurrencySymbol");
			txtCompetitorDiscountsPostfix.setData("YRCTextBindingDefination", txtCompetitorDiscountsPostfixbd);
			helper.setAdditionalTextBindingAttributes(txtCompetitorDiscountsPostfixbd, "txtCompetitorDiscountsPostfix");
			
		
			// The expiration date text reads and writes @ExpirationDate. It can be filled by
			// typing or through the calendar opened by btnCstmDate.
			YRCTextBindingData cstmDatebd = new YRCTextBindingData();
			cstmDatebd.setName("txtcstmDate");
			cstmDatebd.setSourceBinding("PriceMatchModel:/PriceMatch/@ExpirationDate");
			cstmDatebd.setTargetBinding("PriceMatchModel:/PriceMatch/@ExpirationDate");
			txtCstmDate.setData("YRCTextBindingDefination", cstmDatebd);
			
			// Item id reads and writes @ItemID and is mandatory. Focus leaving this field is
			// forwarded to the helper through the focusLost listener set in createCmpstItem.
			YRCTextBindingData txtItemIdbd = new YRCTextBindingData();
			txtItemIdbd.setName("txtItemId");
			txtItemIdbd.setTargetBinding("PriceMatchModel:/PriceMatch/@ItemID");
			txtItemIdbd.setDataType("ItemID");
			txtItemIdbd.setMandatory(true);
			txtItemIdbd.setSourceBinding("PriceMatchModel:/PriceMatch/@ItemID");
			txtItemId.setData("YRCTextBindingDefination", txtItemIdbd);
			helper.setAdditionalTextBindingAttributes(txtItemIdbd, "txtItemId");


		// The link's action id is attached under "YRCLinkBindingDefination", separately from the
		// SWT selection listener that forwards to the helper.
		YRCLinkBindingData lnkItemIdbd = new YRCLinkBindingData();
			lnkItemIdbd.setName("lnkItemId");
			lnkItemIdbd.setActionHandlerEnabled(true);
			lnkItemIdbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.actions.YCDPriceMatchItemDetails");
				lnkItemId.setData("YRCLinkBindingDefination", lnkItemIdbd);
			helper.setAdditionalLinkBindingAttributes(lnkItemIdbd, "lnkItemId");

			


		YRCButtonBindingData bttnItemLookupbd = new YRCButtonBindingData();
			bttnItemLookupbd.setName("bttnItemLookup");
			bttnItemLookupbd.setActionHandlerEnabled(true);
			bttnItemLookupbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.actions.YCDItemSearchLookUpAction");
				bttnItemLookup.setData("YRCButtonBindingDefination", bttnItemLookupbd);
			helper.setAdditionalButtonBindingAttributes(bttnItemLookupbd, "bttnItemLookup");

			


		YRCLabelBindingData lblEnterpriseCodebd = new YRCLabelBindingData();
			lblEnterpriseCodebd.setName("lblEnterpriseCode");
				lblEnterpriseCode.setData("YRCLabelBindingDefinition", lblEnterpriseCodebd);
			helper.setAdditionalLabelBindingAttributes(lblEnterpriseCodebd, "lblEnterpriseCode");
				


		
		// Both the code and the description are bound to OrganizationCode, so the list shows the
		// raw organization codes. Choices come from getOrganizationList_output.
		YRCComboBindingData cmbEnterpriseCodebd = new YRCComboBindingData();
			cmbEnterpriseCodebd.setName("cmbEnterpriseCode");
			cmbEnterpriseCodebd.setSourceBinding("PriceMatchModel:/PriceMatch/@EnterpriseCode");
			cmbEnterpriseCodebd.setTargetBinding("PriceMatchModel:/PriceMatch/@EnterpriseCode");
			cmbEnterpriseCodebd.setCodeBinding("OrganizationCode");
			cmbEnterpriseCodebd.setListBinding("getOrganizationList_output:/OrganizationList/Organization");
			cmbEnterpriseCodebd.setDescriptionBinding("OrganizationCode");
			cmbEnterpriseCodebd.setMandatory(true);

			cmbEnterpriseCodebd.setLocalized(true);

			cmbEnterpriseCode.setData("YRCComboBindingDefination", cmbEnterpriseCodebd);

			helper.setAdditionalComboBindingAttributes(cmbEnterpriseCodebd, "cmbEnterpriseCode");

			


		// This label is bound like the others even though its parent row starts excluded. Any text
		// it gets is only seen once the row is included and made visible.
		YRCLabelBindingData lblInvalidItembd = new YRCLabelBindingData();
			lblInvalidItembd.setName("lblInvalidItem");
				lblInvalidItem.setData("YRCLabelBindingDefinition", lblInvalidItembd);
			helper.setAdditionalLabelBindingAttributes(lblInvalidItembd, "lblInvalidItem");
				


		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
			lblTitlebd.setName("lblTitle");
				lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
			helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");
				


		// Confirm and Close each carry their own action id in button binding data. These bindings
		// are the only link between the buttons and their actions here.
		YRCButtonBindingData bttnConfirmbd = new YRCButtonBindingData();
			bttnConfirmbd.setName("bttnConfirm");
			bttnConfirmbd.setActionHandlerEnabled(true);
			bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.actions.YCDPriceMatchConfirmAction");
				bttnConfirm.setData("YRCButtonBindingDefination", bttnConfirmbd);
			helper.setAdditionalButtonBindingAttributes(bttnConfirmbd, "bttnConfirm");

			


		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
			bttnClosebd.setName("bttnClose");
			bttnClosebd.setActionHandlerEnabled(true);
			bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.actions.YCDPriceMatchCloseAction");
				bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
			helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");

			

	}
	
	
	/**
	 * Resolves the name through the behavior and enables or disables that control. An unknown
	 * name, where getControl returns null, is silently ignored. Calling this before the
	 * constructor finishes throws NullPointerException, because myBehavior is still null.
	 */
	void enableField(String ctrlName, boolean enable)
    {
        Control ctrl = myBehavior.getControl(ctrlName);
        if(null != ctrl)
        {
        	ctrl.setEnabled(enable);
        }
    }
    /**
     * Hides or shows a control and also sets the exclude flag in its layout data, so the control
     * gives up or takes back its layout space. The new space only appears when the parent's layout
     * runs again.
     */
    void excludeField(String ctrlName, boolean exclude)
    {
        Control ctrl = myBehavior.getControl(ctrlName);
        if(ctrl != null)
        {
            // The condition reduces to exclude || !isExtendedControlHidden(ctrlName). Excluding
            // always happens. Including is skipped when the behavior reports the control as
            // hidden: exclude=false with hidden=true changes nothing, and exclude=false with
            // hidden=false re-includes the control.
            if(exclude || !exclude && !myBehavior.isExtendedControlHidden(ctrlName))
            {
                Object obj = ctrl.getLayoutData();
                // A control without layout data gets a fresh GridData, so the exclude flag has
                // somewhere to live. Layout data of a kind other than GridData or RowData only has
                // its visibility changed.
                if(obj == null)
                {
                    obj = new GridData();
                    ctrl.setLayoutData(obj);
                }
                // Visibility is always the inverse of exclude, so an excluded control is both
                // hidden and takes no space.
                ctrl.setVisible(!exclude);
                if(obj instanceof GridData)
                    ((GridData)obj).exclude = exclude;
                else
                if(obj instanceof RowData)
                    ((RowData)obj).exclude = exclude;
            }
        }

    }
    /**
     * Only changes visibility. The exclude flag is untouched, so a hidden control keeps its space
     * in the layout. Hiding always happens, but showing is skipped when the behavior reports the
     * control as a hidden extended control.
     */
    void showField(String ctrlName, boolean toShow)
    {
        if(!toShow || toShow && !myBehavior.isExtendedControlHidden(ctrlName))
        {
            Control ctrl = myBehavior.getControl(ctrlName);
            if(null != ctrl)
            {
            	ctrl.setVisible(toShow);
            }
        }
    }
    /**
     * Calls a public setEditable(boolean) on whatever class the named control has, found by
     * reflection. It returns true only when that call succeeds. Text has the method. For controls
     * without it, such as Combo or Label, getMethod throws NoSuchMethodException and the result is
     * false, as it is for an unknown name.
     */
    boolean setEditable(String ctrlName, boolean enable)
    {
        Control ctrl = myBehavior.getControl(ctrlName);
        if(null == ctrl)
            return false;
        try
        {
            @SuppressWarnings("rawtypes")
			Class cls = ctrl.getClass();
            @SuppressWarnings("unchecked")
			Method method = cls.getMethod("setEditable", new Class[] {
                Boolean.TYPE
            });
            if(null == method)
                return false;
            // An exception thrown inside setEditable, such as one from a disposed widget, arrives
            // wrapped in InvocationTargetException and becomes a false return rather than
            // propagating.
            method.invoke(ctrl, new Object[] {
                new Boolean(enable)
            });
            return true;
        }
        catch(SecurityException e)
        {
            return false;
        }
        catch(IllegalArgumentException e)
        {
            return false;
        }
        catch(NoSuchMethodException e)
        {
            return false;
        }
        catch(IllegalAccessException e)
        {
            return false;
        }
        catch(InvocationTargetException e)
        {
            return false;
        }
    }
    /**
     * Calls a public setText(String) by reflection on the named control and returns true on
     * success. Text, Label, Button, Combo and Link have the method. A Table has none, so getMethod
     * throws NoSuchMethodException and the result is false.
     */
    boolean setText(String ctrlName, String text)
    {
        Control ctrl = myBehavior.getControl(ctrlName);
        if(null == ctrl)
            return false;
        try
        {
            @SuppressWarnings("rawtypes")
			Class cls = ctrl.getClass();
            @SuppressWarnings("unchecked")
			Method method = cls.getMethod("setText", new Class[] {
            	String.class
            });
            if(null == method)
                return false;
            // text must not be null. new String(null) throws NullPointerException here, and none
            // of the catch clauses below handle that exception.
            method.invoke(ctrl, new Object[] {
                new String(text)
            });
            return true;
        }
        catch(SecurityException e)
        {
            return false;
        }
        catch(IllegalArgumentException e)
        {
            return false;
        }
        catch(NoSuchMethodException e)
        {
            return false;
        }
        catch(IllegalAccessException e)
        {
            return false;
        }
        catch(InvocationTargetException e)
        {
            return false;
        }
    }
				
	/**
	 * Returns the same FORM_ID string that was passed to the helper and the behavior during
	 * construction.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Always returns null. No help id is associated with this screen.
	 */
	public String getHelpId() {
		return null;
	}
		
	/**
	 * Always returns null. This screen supplies no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The root panel is this composite itself, which contains mainCmpst and every other widget.
	 */
	public Composite getRootPanel() {
		return this;
	}
	
	/**
	 * Overrides Composite.setFocus so that focus placement and its boolean result are decided
	 * entirely by the helper.
	 */
	@Override
	public boolean setFocus(){
		return helper.setFocus();
	}

	
			

	/**
	 * Returns null until the constructor has created the behavior. After that, it returns the same
	 * instance the helper received through setBehavior.
	 */
	public YCDPriceMatchDetailsBehavior getBehavior() {
		return myBehavior;
	}


	public YCDPriceMatchDetailsHelper getHelper() {
		return helper;
	}

	/**
	 * Returns whatever was last passed to setWizBehavior, or null if it was never called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
		
}
