/*
 * Builds an SWT wizard page for matching an order line's price against a competitor. The page
 * stacks a header label, a competitor search row, a panel of earlier price matches with notes, a
 * worksheet of existing against competitor charges ending in a final match line, an embedded notes
 * screen, a Previous/Next/Close row, and an excluded navigation panel. The constructor creates the
 * helper, builds the widget tree with nested create methods whose call order fixes each grid cell,
 * attaches YRC binding objects, and then creates the behavior and hands it to the helper. Every
 * listener forwards to the helper with a literal control name, and each binding carries that same
 * string. That name is the one key shared by listeners, bindings, the helper and the package-level
 * methods enableField, excludeField, showField, setEditable and setText, which look controls up
 * through the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCStdFocusAdapter;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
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
 * Price match wizard page. It builds the competitor search, earlier price matches, worksheet,
 * notes and buttons, then attaches YRC bindings. All event handling goes to YCDPriceMatchHelper,
 * keyed by control name.
 */
public class YCDPriceMatch extends Composite implements IYRCComposite {
	/**
	 * Assigned once, as the constructor's last step, and returned by getBehavior. Every name-based
	 * method near the end of the class goes through this field's getControl, so those methods
	 * depend on it being set.
	 */
	private YCDPriceMatchBehavior myBehavior;

	/**
	 * The same string is passed to the helper and to the behavior constructors and is returned by
	 * getFormId. Its text spells out this class's fully qualified name.
	 */
	public static String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatch";
	/**
	 * Holds only what setWizBehavior stores. Apart from getWizardBehavior, nothing in this class
	 * reads it.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created before any widget exists and never reassigned. The anonymous listeners read this
	 * field when an event fires, so every forwarded event reaches this one helper.
	 */
	private YCDPriceMatchHelper helper;
	/**
	 * The widget fields have package access, and each is assigned once by the create method that
	 * builds its widget. setBindingForComponents reads them afterwards, so it can only run once
	 * initialize has returned.
	 */
	Text txtCompetitorName;
	Text txtMinQuantity;
	Text txtCompetitorNotes;
	Text txtAreaTbl;
	Text txtPriceMatchNotes;
	/**
	 * A field with the lbl prefix but of type Text is one of the worksheet's currency-prefix
	 * cells. Its content comes from the CurrencySymbol binding, not from a setText call in this
	 * class.
	 */
	Text lblExistingUnitPrice;
	Text txtExistingUnitPrice;
	/**
	 * Each Postfix field is the cell to the right of an amount. It is bound to
	 * PostFixCurrencySymbol in the PriceMatchString model, and the prefix cell on the same line is
	 * bound to CurrencySymbol.
	 */
	Text txtExistingUnitPricePostfix;
	Text lblExistingDiscounts;
	Text txtExistingDiscounts;
	Text txtExistingDiscountsPostfix;
	Text lblExistingShippingCharges;
	Text txtExistingShipping;
	Text txtExistingShippingPostfx;
	Text lblCompetitorUnitPrice;
	Text txtCompetitorUnitPrice;
	Text txtCompetitorUnitPricePostfix;
	Text lblComeptitorDiscounts;
	Text txtCompetitorDiscounts;
	Text txtCompetitorDiscountsPostfix;
	Text lblCompetitorShipping;
	Text txtCompetitorShipping;
	Text txtCompetitorShippingPostfix;
	Text lblExistingTotalPrice;
	Text txtTotalPrice;
	Text txtTotalPricePostfix;
	Text lblTotalCompPrice;
	Text txtCompTotalPrice;
	Text txtCompTotalPricePostfix;
	Text lblCurrencyFinalPriceMatch;
	Text txtFinalPriceMatch;
	Text txtFinalPriceMatchPostfix;
	/**
	 * None of the six buttons gets a selection listener in this class. What each one runs is set
	 * only by the action id in its button binding, so changing a button's effect means changing
	 * that id string.
	 */
	Button searchIconBttn;
	Button bttnSearch;
	Button bttnCreateCompetitor;
	Button bttnPrevious;
	Button bttnNext;
	Button bttnClose;
	/**
	 * The four column fields are not read again after createExistingPriceMatcTbll. Their width,
	 * alignment and fixed position are all set there, and what each column shows is set by the
	 * table binding.
	 */
	TableColumn tblClmnUnitPrice;
	TableColumn tblClmnDiscount;
	TableColumn tblClmnStatus;
	TableColumn tblSelectClmn;
	/**
	 * Both links act only through link bindings with action ids. lnkchangeCompetitor starts
	 * hidden, and lnkAddModify is visible whenever the worksheet is.
	 */
	Link lnkchangeCompetitor;
	Link lnkAddModify;
	Label lblString;
	Label lblCompetiorName;
	Label lblMinQuantity;
	Label lblTitle;
	Label lblPriceMatchNotes;
	Label lblTitle1;
	Label lblFiller;
	Label lblExistingCharges;
	Label lblCompetitorCharges;
	Label lblUnitPrice;
	Label lblDiscounts;
	Label lblShippingCharges;
	Label lblTotalPrice;
	Label lblFinalPriceMatch;
	Label lblPriceMatchPer;
	/**
	 * The table of earlier price matches. Its rows come from the source path in its table binding,
	 * and no code in this class adds items to it.
	 */
	Table existingPriceMatcTbll;
	/**
	 * The containers built below carry a "name" data entry equal to their field name. The same
	 * string is passed to the helper for those that forward paint events.
	 */
	Composite mainCmpst;
	Composite CompCmpst;
	Composite cmpstheader;
	Composite cmpstSearch;
	Composite compSearchcmpst;
	Composite cmpstSearchbttn;
	Composite compSearchNotesCmpst;
	Composite cmpstTotal;
	Composite PriceMatchCmpst;
	Composite existingpricematchCmpst;
	Composite pnlPriceMatchTableTitle;
	Composite priceMatchTablecmpst;
	Composite existingPriceMatchCmpst;
	Composite priceMatchNotesCmpst;
	Composite cmpstNotesHeader;
	Composite Worsheetcmpst;
	Composite priceMatchWorkSheetCmpst;
	Composite pnlPriceMatchWorkSheetTitle;
	Composite cmpstWorsheetcontrol;
	Composite cmpstfiller;
	Composite cmpstWorksheet2;
	Composite cmpstWorkSheet3;
	Composite cmpstWorkSheet4;
	Composite cmpstWorkSheet5;
	Composite cmpstWorkSheet6;
	Composite cmpstWorkSheet7;
	Composite cmpstWorkSheet8;
	Composite cmpstWorkSheet9;
	Composite cmpstFinalPriceMatch;
	Composite cmpstOrderNotes;
	Composite cmpstNotes;
	Composite cmpstNotesPnl;
	Composite cstm;
	Composite cmpstBtnPnl;
		/**
		 * Declared as Composite but assigned a YCDReturnEntryNavigationPanel. The package-level
		 * getter exposes it so it can be shown or taken back into the layout.
		 */
		Composite cstmReturnEntryNavigationComposite;

	/**
 * Constructor without an input object.
 * @param parent Parent widget
 * @param style  Style
 */
	public YCDPriceMatch(Composite parent, int style) {
		// The null input is passed unchanged to both the helper and the behavior through the
		// three-argument constructor.
		this( parent, style, null );
	}

	/**
 * Constructor with the input object on which this panel is initialized.
 * @param parent Parent widget
 * @param style  Style
 * @param input  Input object
 */
	public YCDPriceMatch(Composite parent, int style, Object input) {
		// Order matters. The helper must exist before initialize(), because paint, focus, key and
		// selection listeners and createCstm call it. screenInitialized runs once every widget
		// exists. Bindings are attached before bindingRegistered. The behavior is built last,
		// after bindings are registered on the widgets, and is then handed back to the helper.
		super( parent, style );
		// Receives this panel, the form id and the input. At this moment the panel has no children
		// yet, because initialize runs on the next line.
		helper = new YCDPriceMatchHelper( this ,FORM_ID , input);
		// Builds the whole tree under this composite. Once it returns, every widget field that
		// setBindingForComponents touches is non-null.
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// Until this line myBehavior is null. enableField, excludeField, showField, setEditable
		// and setText must not run during construction.
		myBehavior = new YCDPriceMatchBehavior(this ,FORM_ID , input,helper );
		// From here on, the helper holds the same behavior object that getBehavior returns.
		helper.setBehavior(myBehavior);
	}

	/**
 * Initializes the composite.
 */
	private void initialize() {
		// The root's name entry is the literal "this". Nested containers use their own field names
		// instead.
		this.setData( "name", "this" );
		{
			// Four columns with no spacing or margins, although only mainCmpst is added here. All
			// content is laid out inside mainCmpst.
			GridLayout thislayout = new GridLayout(4, false);
			// Zero spacing and margins on the root leave all padding to mainCmpst's own layout,
			// which uses 2-pixel margins.
			thislayout.horizontalSpacing = 0;
			thislayout.verticalSpacing = 0;
			thislayout.marginHeight = 0;
			thislayout.marginWidth = 0;
			this.setLayout(thislayout);
		}
		// mainCmpst is the only direct child. It lands in the first of the four columns, and its
		// grab flags let that column take all the spare width and height.
		createMainCmpst();
	}

private void createMainCmpst() {
	mainCmpst= new Composite(this, SWT.NONE);
	// INHERIT_NONE keeps children from taking this composite's background. Nearly every container
	// below repeats the same call.
	mainCmpst.setBackgroundMode( SWT.INHERIT_NONE );
	mainCmpst.setData( "name", "mainCmpst" );
	{
	GridData mainCmpstlayoutData = new GridData();
	mainCmpstlayoutData.horizontalAlignment = SWT.FILL;
	mainCmpstlayoutData.verticalAlignment = SWT.FILL;
	mainCmpstlayoutData.grabExcessHorizontalSpace = true;
	mainCmpstlayoutData.grabExcessVerticalSpace = true;
	mainCmpst.setLayoutData( mainCmpstlayoutData );
	}
	// The values stored under yrc:customType in this file are TaskComposite, PanelHeader, NoTheme,
	// Label, Button, GreyBackground, BoldLargeBlackText and CSRAlertPopup. This class only writes
	// these strings and never reads them back.
	mainCmpst.setData( "yrc:customType", "TaskComposite" );

	{
		// One column, so each child of mainCmpst is stacked top to bottom in the order its create
		// method is called.
		GridLayout mainCmpstlayout = new GridLayout(1, false);
		mainCmpstlayout.horizontalSpacing = 2;
		mainCmpstlayout.verticalSpacing = 1;
		mainCmpstlayout.marginHeight = 2;
		mainCmpstlayout.marginWidth = 2;
		mainCmpst.setLayout(mainCmpstlayout);
	}
	// Creation order sets the vertical order in mainCmpst's single column: competitor search,
	// price match table and worksheet, notes, buttons, then the excluded navigation panel.
	createCompCmpst();
	// Of mainCmpst's visible children, only cmpstTotal grabs spare height. Extra vertical room
	// therefore goes to the price match table and the worksheet, while the search, notes and
	// button rows keep their preferred heights.
	createCmpstTotal();

	createCmpstOrderNotes();
	createCmpstBtnPnl();
	createCstmReturnEntryNavigationComposite();
}

private void createCmpstBtnPnl() {
	// The button row fills the width but does not grab height, so it stays at its preferred height
	// below the notes.
	cmpstBtnPnl= new Composite(mainCmpst, SWT.NONE);
	cmpstBtnPnl.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstBtnPnl.setData( "name", "cmpstBtnPnl" );
	{
	GridData cmpstBtnPnllayoutData = new GridData();
	cmpstBtnPnllayoutData.horizontalAlignment = SWT.FILL;
	cmpstBtnPnllayoutData.verticalAlignment = SWT.CENTER;
	cmpstBtnPnl.setLayoutData( cmpstBtnPnllayoutData );
	}
	cmpstBtnPnl.setData( "yrc:customType", "TaskComposite" );

	{
		// Three columns hold Previous, Next and Close in one row. Previous grabs the spare width,
		// which pushes Next and Close to the right.
		GridLayout cmpstBtnPnllayout = new GridLayout(3, false);
		cmpstBtnPnllayout.marginHeight = 3;
		cmpstBtnPnllayout.marginWidth = 1;
		cmpstBtnPnl.setLayout(cmpstBtnPnllayout);
	}
	// Created first, so it occupies column one. Its default left alignment keeps it at the left
	// edge of that wide column while the other two sit at the right.
	bttnPrevious= new Button(cmpstBtnPnl, SWT.PUSH);
	{
	GridData bttnPreviouslayoutData = new GridData();
	bttnPreviouslayoutData.verticalAlignment = SWT.CENTER;
	bttnPreviouslayoutData.grabExcessHorizontalSpace = true;
	// All three buttons use a height hint of 25 pixels, so the row has one button height whatever
	// their text.
	bttnPreviouslayoutData.heightHint = 25;

	bttnPrevious.setLayoutData( bttnPreviouslayoutData );
	}
	// The button texts are literal strings set here. Nothing in this class changes them later,
	// although setText can reach a button by name through the behavior.
	bttnPrevious.setText( "Btn_Previous" );
	bttnNext= new Button(cmpstBtnPnl, SWT.PUSH);
	{
	GridData bttnNextlayoutData = new GridData();
	bttnNextlayoutData.horizontalAlignment = GridData.CENTER;
	bttnNextlayoutData.heightHint = 25;

	bttnNext.setLayoutData( bttnNextlayoutData );
	}
	// Of the three buttons in this row, only Next carries a yrc:customType tag.
	bttnNext.setData( "yrc:customType", "Button" );
	bttnNext.setText( "Next" );
	bttnClose= new Button(cmpstBtnPnl, SWT.PUSH);
	{
	GridData bttnCloselayoutData = new GridData();
	bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
	bttnCloselayoutData.heightHint = 25;

	bttnClose.setLayoutData( bttnCloselayoutData );
	}
	bttnClose.setText( "Close" );
}

private void createCmpstTotal() {
	// cmpstTotal, PriceMatchCmpst and Worsheetcmpst all use zero spacing and zero margins. The
	// previous-matches panel and the worksheet therefore meet with no gap between them.
	cmpstTotal= new Composite(mainCmpst, SWT.NONE);
	cmpstTotal.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstTotal.setData( "name", "cmpstTotal" );
	{
	GridData cmpstTotallayoutData = new GridData();
	cmpstTotallayoutData.horizontalAlignment = SWT.FILL;
	cmpstTotallayoutData.verticalAlignment = SWT.FILL;
	cmpstTotallayoutData.grabExcessHorizontalSpace = true;
	cmpstTotallayoutData.grabExcessVerticalSpace = true;
	cmpstTotal.setLayoutData( cmpstTotallayoutData );
	}
	cmpstTotal.setData( "yrc:customType", "TaskComposite" );

	{
		GridLayout cmpstTotallayout = new GridLayout(1, false);
		cmpstTotallayout.horizontalSpacing = 0;
		cmpstTotallayout.verticalSpacing = 0;
		cmpstTotallayout.marginHeight = 0;
		cmpstTotallayout.marginWidth = 0;
		cmpstTotal.setLayout(cmpstTotallayout);
	}
	// The previous-matches panel sits above the worksheet. Both grab vertical space, so they share
	// leftover height.
	createPriceMatchCmpst();
	createWorsheetcmpst();
}

private void createPriceMatchCmpst() {
	// A single-child wrapper. Its only child, existingpricematchCmpst, fills it in both
	// directions.
	PriceMatchCmpst= new Composite(cmpstTotal, SWT.NONE);
	PriceMatchCmpst.setBackgroundMode( SWT.INHERIT_NONE );
	PriceMatchCmpst.setData( "name", "PriceMatchCmpst" );
	{
	GridData PriceMatchCmpstlayoutData = new GridData();
	PriceMatchCmpstlayoutData.horizontalAlignment = SWT.FILL;
	PriceMatchCmpstlayoutData.verticalAlignment = SWT.FILL;
	PriceMatchCmpstlayoutData.grabExcessHorizontalSpace = true;
	PriceMatchCmpstlayoutData.grabExcessVerticalSpace = true;
	PriceMatchCmpst.setLayoutData( PriceMatchCmpstlayoutData );
	}

	{
		GridLayout PriceMatchCmpstlayout = new GridLayout(1, false);
		PriceMatchCmpstlayout.horizontalSpacing = 0;
		PriceMatchCmpstlayout.verticalSpacing = 0;
		PriceMatchCmpstlayout.marginHeight = 0;
		PriceMatchCmpstlayout.marginWidth = 0;
		PriceMatchCmpst.setLayout(PriceMatchCmpstlayout);
	}
	createExistingpricematchCmpst();
}

private void createExistingpricematchCmpst() {
	existingpricematchCmpst= new Composite(PriceMatchCmpst, SWT.NONE);
	existingpricematchCmpst.setBackgroundMode( SWT.INHERIT_NONE );
	// Starts hidden but not excluded, so its area is still reserved in the layout while empty.
	existingpricematchCmpst.setVisible(false);
	existingpricematchCmpst.setData( "name", "existingpricematchCmpst" );
	{
	GridData existingpricematchCmpstlayoutData = new GridData();
	existingpricematchCmpstlayoutData.horizontalAlignment = SWT.FILL;
	existingpricematchCmpstlayoutData.verticalAlignment = SWT.FILL;
	existingpricematchCmpstlayoutData.grabExcessHorizontalSpace = true;
	existingpricematchCmpstlayoutData.grabExcessVerticalSpace = true;
	existingpricematchCmpst.setLayoutData( existingpricematchCmpstlayoutData );
	}

	{
		GridLayout existingpricematchCmpstlayout = new GridLayout(1, false);
		existingpricematchCmpstlayout.horizontalSpacing = 0;
		existingpricematchCmpstlayout.verticalSpacing = 0;
		existingpricematchCmpstlayout.marginHeight = 0;
		existingpricematchCmpstlayout.marginWidth = 0;
		existingpricematchCmpst.setLayout(existingpricematchCmpstlayout);
	}
	// Painting is handed to the helper with the panel's name, so the helper decides any custom
	// drawing per panel.
	existingpricematchCmpst.addPaintListener( new PaintListener(){
		public void paintControl(PaintEvent e){
			helper.paintControl(e, "existingpricematchCmpst" );
		}
	} );

	// The title is created before the table row, so in this one-column panel the header sits above
	// the table and notes.
	createPnlPriceMatchTableTitle();
	createPriceMatchTablecmpst();
}

private void createPnlPriceMatchTableTitle() {
	pnlPriceMatchTableTitle= new Composite(existingpricematchCmpst, SWT.NONE);
	pnlPriceMatchTableTitle.setBackgroundMode( SWT.INHERIT_NONE );
	pnlPriceMatchTableTitle.setData( "name", "pnlPriceMatchTableTitle" );
	{
	GridData pnlPriceMatchTableTitlelayoutData = new GridData();
	pnlPriceMatchTableTitlelayoutData.horizontalAlignment = SWT.FILL;
	pnlPriceMatchTableTitlelayoutData.verticalAlignment = SWT.FILL;
	pnlPriceMatchTableTitle.setLayoutData( pnlPriceMatchTableTitlelayoutData );
	}
	// Tagged PanelHeader, and its paint events go to the helper under its name. The title label
	// inside is tagged NoTheme.
	pnlPriceMatchTableTitle.setData( "yrc:customType", "PanelHeader" );

	{
		GridLayout pnlPriceMatchTableTitlelayout = new GridLayout(1, false);
		pnlPriceMatchTableTitlelayout.horizontalSpacing = 2;
		pnlPriceMatchTableTitlelayout.verticalSpacing = 2;
		pnlPriceMatchTableTitlelayout.marginHeight = 2;
		pnlPriceMatchTableTitlelayout.marginWidth = 2;
		pnlPriceMatchTableTitle.setLayout(pnlPriceMatchTableTitlelayout);
	}
	pnlPriceMatchTableTitle.addPaintListener( new PaintListener(){
		public void paintControl(PaintEvent e){
			helper.paintControl(e, "pnlPriceMatchTableTitle" );
		}
	} );

	// Its label binding in setBindingForComponents sets only a name, with no source path, so the
	// literal set just below is the only text this class gives it.
	lblTitle= new Label(pnlPriceMatchTableTitle, SWT.LEFT);
	{
	GridData lblTitlelayoutData = new GridData();
	lblTitlelayoutData.verticalAlignment = SWT.CENTER;
	lblTitle.setLayoutData( lblTitlelayoutData );
	}
	lblTitle.setData( "yrc:customType", "NoTheme" );
	lblTitle.setText( "PreviouslyAttempted_PriceMatches" );
}

private void createPriceMatchTablecmpst() {
	// Two-column row. Because of creation order, the table stack goes in the left cell and the
	// notes panel in the right.
	priceMatchTablecmpst= new Composite(existingpricematchCmpst, SWT.NONE);
	priceMatchTablecmpst.setBackgroundMode( SWT.INHERIT_NONE );
	priceMatchTablecmpst.setData( "name", "priceMatchTablecmpst" );
	{
	GridData priceMatchTablecmpstlayoutData = new GridData();
	priceMatchTablecmpstlayoutData.horizontalAlignment = SWT.FILL;
	priceMatchTablecmpstlayoutData.verticalAlignment = SWT.FILL;
	priceMatchTablecmpstlayoutData.grabExcessHorizontalSpace = true;
	priceMatchTablecmpstlayoutData.grabExcessVerticalSpace = true;
	priceMatchTablecmpst.setLayoutData( priceMatchTablecmpstlayoutData );
	}
	priceMatchTablecmpst.setData( "yrc:customType", "TaskComposite" );

	{
		// horizontalSpacing of 1 leaves a single pixel between the table column and the notes
		// column.
		GridLayout priceMatchTablecmpstlayout = new GridLayout(2, false);
		priceMatchTablecmpstlayout.horizontalSpacing = 1;
		priceMatchTablecmpstlayout.verticalSpacing = 0;
		priceMatchTablecmpstlayout.marginHeight = 0;
		priceMatchTablecmpstlayout.marginWidth = 0;
		priceMatchTablecmpst.setLayout(priceMatchTablecmpstlayout);
	}
	createExistingPriceMatchCmpst();
	createPriceMatchNotesCmpst();
}

private void createExistingPriceMatchCmpst() {
	// This cell fills but does not grab width, while the notes panel beside it does, so spare
	// width goes to the notes. The table's preferred width is the sum of its column widths, 95 +
	// 100 + 100 + 90 = 385 pixels, plus trim.
	existingPriceMatchCmpst= new Composite(priceMatchTablecmpst, SWT.NONE);
	existingPriceMatchCmpst.setBackgroundMode( SWT.INHERIT_NONE );
	existingPriceMatchCmpst.setData( "name", "existingPriceMatchCmpst" );
	{
	GridData existingPriceMatchCmpstlayoutData = new GridData();
	existingPriceMatchCmpstlayoutData.horizontalAlignment = SWT.FILL;
	existingPriceMatchCmpstlayoutData.verticalAlignment = SWT.FILL;
	existingPriceMatchCmpstlayoutData.grabExcessVerticalSpace = true;
	existingPriceMatchCmpst.setLayoutData( existingPriceMatchCmpstlayoutData );
	}

	{
		GridLayout existingPriceMatchCmpstlayout = new GridLayout(1, false);
		existingPriceMatchCmpstlayout.horizontalSpacing = 0;
		existingPriceMatchCmpstlayout.verticalSpacing = 0;
		existingPriceMatchCmpstlayout.marginHeight = 0;
		existingPriceMatchCmpstlayout.marginWidth = 0;
		existingPriceMatchCmpst.setLayout(existingPriceMatchCmpstlayout);
	}
	// The table is created before the text area, so in this one-column stack the table is on top
	// and the text area below it.
	createExistingPriceMatcTbll();
	// READ_ONLY, so the user cannot type here. Its binding sets only a name, so any text has to
	// come from the helper or from code.
	txtAreaTbl= new Text(existingPriceMatchCmpst, SWT.WRAP | SWT.READ_ONLY);
	{
	GridData txtAreaTbllayoutData = new GridData();
	txtAreaTbllayoutData.horizontalAlignment = SWT.FILL;
	txtAreaTbllayoutData.verticalAlignment = SWT.FILL;
	txtAreaTbl.setLayoutData( txtAreaTbllayoutData );
	}
	// Hidden at creation. Its text binding is registered anyway, so the helper can show it in
	// place of the table.
	txtAreaTbl.setVisible(false);
}

private void createExistingPriceMatcTbll() {
	// FULL_SELECTION highlights the whole row when any cell is selected. No SWT.BORDER style is
	// passed.
	existingPriceMatcTbll= new Table(existingPriceMatchCmpst, SWT.FULL_SELECTION);
	// Headers and grid lines are switched on here and are not changed anywhere else in this class.
	existingPriceMatcTbll.setHeaderVisible(true);
	existingPriceMatcTbll.setLinesVisible(true);
	existingPriceMatcTbll.setData( "name", "existingPriceMatcTbll" );
	{
	GridData existingPriceMatcTblllayoutData = new GridData();
	existingPriceMatcTblllayoutData.horizontalAlignment = SWT.FILL;
	existingPriceMatcTblllayoutData.verticalAlignment = SWT.FILL;
	existingPriceMatcTblllayoutData.grabExcessVerticalSpace = true;
	existingPriceMatcTbll.setLayoutData( existingPriceMatcTblllayoutData );
	}

	// Both plain and default (double-click or Enter) selections go to the helper, tagged with the
	// table name.
	SelectionListener existingPriceMatcTbllSelectionListener = new SelectionListener() {
		public void widgetSelected( SelectionEvent e) {
			helper.widgetSelected(e, "existingPriceMatcTbll" );}
		public void widgetDefaultSelected( SelectionEvent e) {
			helper.widgetDefaultSelected(e, "existingPriceMatcTbll" );	}
	};
	existingPriceMatcTbll.addSelectionListener( existingPriceMatcTbllSelectionListener);

	// Column widths and alignment here. What each column shows is set by the column bindings in
	// setBindingForComponents, in the same order.
	tblClmnUnitPrice= new TableColumn(existingPriceMatcTbll, SWT.RIGHT);
	// The unit price and discount columns are right-aligned at 95 and 100 pixels, status is
	// left-aligned at 100, and the select column at 90 keeps the default alignment. All four are
	// resizable but not movable, so users can widen columns but cannot reorder them out of the
	// order the bindings follow.
	tblClmnUnitPrice.setWidth(95);
	tblClmnUnitPrice.setResizable( true );
	tblClmnUnitPrice.setMoveable(false);

	tblClmnDiscount= new TableColumn(existingPriceMatcTbll, SWT.RIGHT);
	tblClmnDiscount.setWidth(100);
	tblClmnDiscount.setResizable( true );
	tblClmnDiscount.setMoveable(false);

	tblClmnStatus= new TableColumn(existingPriceMatcTbll, SWT.LEFT);
	tblClmnStatus.setWidth(100);
	tblClmnStatus.setResizable( true );
	tblClmnStatus.setMoveable(false);

	tblSelectClmn= new TableColumn(existingPriceMatcTbll, SWT.NONE);
	tblSelectClmn.setWidth(90);
	tblSelectClmn.setResizable( true );
	tblSelectClmn.setMoveable(false);
}

private void createPriceMatchNotesCmpst() {
	// Grabs spare width and height, so the notes take whatever space the table column leaves.
	priceMatchNotesCmpst= new Composite(priceMatchTablecmpst, SWT.NONE);
	priceMatchNotesCmpst.setBackgroundMode( SWT.INHERIT_NONE );
	priceMatchNotesCmpst.setData( "name", "priceMatchNotesCmpst" );
	{
	GridData priceMatchNotesCmpstlayoutData = new GridData();
	priceMatchNotesCmpstlayoutData.horizontalAlignment = SWT.FILL;
	priceMatchNotesCmpstlayoutData.verticalAlignment = SWT.FILL;
	priceMatchNotesCmpstlayoutData.grabExcessHorizontalSpace = true;
	priceMatchNotesCmpstlayoutData.grabExcessVerticalSpace = true;
	priceMatchNotesCmpst.setLayoutData( priceMatchNotesCmpstlayoutData );
	}

	{
		GridLayout priceMatchNotesCmpstlayout = new GridLayout(1, false);
		priceMatchNotesCmpstlayout.horizontalSpacing = 0;
		priceMatchNotesCmpstlayout.verticalSpacing = 0;
		priceMatchNotesCmpstlayout.marginHeight = 0;
		priceMatchNotesCmpstlayout.marginWidth = 0;
		// marginBottom adds one pixel under the notes text, even though marginHeight is zero.
		priceMatchNotesCmpstlayout.marginBottom = 1;
		priceMatchNotesCmpst.setLayout(priceMatchNotesCmpstlayout);
	}
	createCmpstNotesHeader();
	// Scrolls both ways and cannot be typed into. The hints of 40 high and 20 wide keep its
	// preferred size small, so it grows by grabbing space rather than by widening the row.
	txtPriceMatchNotes= new Text(priceMatchNotesCmpst, SWT.WRAP | SWT.V_SCROLL | SWT.H_SCROLL | SWT.READ_ONLY);
	{
	GridData txtPriceMatchNoteslayoutData = new GridData();
	txtPriceMatchNoteslayoutData.horizontalAlignment = SWT.FILL;
	txtPriceMatchNoteslayoutData.verticalAlignment = SWT.FILL;
	txtPriceMatchNoteslayoutData.grabExcessHorizontalSpace = true;
	txtPriceMatchNoteslayoutData.grabExcessVerticalSpace = true;
	txtPriceMatchNoteslayoutData.heightHint = 40;
	txtPriceMatchNoteslayoutData.widthHint = 20;

	txtPriceMatchNotes.setLayoutData( txtPriceMatchNoteslayoutData );
	}
	// Tagged CSRAlertPopup. Its binding sets only a name, so the notes text comes from the helper
	// or code.
	txtPriceMatchNotes.setData( "yrc:customType", "CSRAlertPopup" );
}

private void createCmpstNotesHeader() {
	// Unlike the other panel headers, this one gets its look from a background image via
	// YRCPlatformUI.getImage instead of a PanelHeader tag. It has no paint listener.
	cmpstNotesHeader= new Composite(priceMatchNotesCmpst, SWT.NONE);
	cmpstNotesHeader.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstNotesHeader.setBackgroundImage( YRCPlatformUI.getImage( "PanelHeaderImage" ) );
	cmpstNotesHeader.setData( "name", "cmpstNotesHeader" );
	{
	GridData cmpstNotesHeaderlayoutData = new GridData();
	cmpstNotesHeaderlayoutData.horizontalAlignment = SWT.FILL;
	cmpstNotesHeaderlayoutData.verticalAlignment = SWT.FILL;
	cmpstNotesHeaderlayoutData.grabExcessHorizontalSpace = true;
	cmpstNotesHeader.setLayoutData( cmpstNotesHeaderlayoutData );
	}

	{
		GridLayout cmpstNotesHeaderlayout = new GridLayout(1, false);
		cmpstNotesHeaderlayout.horizontalSpacing = 2;
		cmpstNotesHeaderlayout.verticalSpacing = 2;
		cmpstNotesHeaderlayout.marginHeight = 2;
		cmpstNotesHeaderlayout.marginWidth = 2;
		cmpstNotesHeader.setLayout(cmpstNotesHeaderlayout);
	}
	lblPriceMatchNotes= new Label(cmpstNotesHeader, SWT.LEFT);
	{
	GridData lblPriceMatchNoteslayoutData = new GridData();
	lblPriceMatchNoteslayoutData.verticalAlignment = SWT.CENTER;
	lblPriceMatchNotes.setLayoutData( lblPriceMatchNoteslayoutData );
	}
	lblPriceMatchNotes.setData( "yrc:customType", "NoTheme" );
	lblPriceMatchNotes.setText( "Price_Match_Notes" );
}

private void createWorsheetcmpst() {
	// The worksheet wrapper fills the width and is centred vertically in its cell under the
	// previous-matches panel.
	Worsheetcmpst= new Composite(cmpstTotal, SWT.NONE);
	Worsheetcmpst.setBackgroundMode( SWT.INHERIT_NONE );

	Worsheetcmpst.setData( "name", "Worsheetcmpst" );
	{
	GridData WorsheetcmpstlayoutData = new GridData();
	WorsheetcmpstlayoutData.horizontalAlignment = SWT.FILL;
	WorsheetcmpstlayoutData.verticalAlignment = SWT.CENTER;
	WorsheetcmpstlayoutData.grabExcessHorizontalSpace = true;
	Worsheetcmpst.setLayoutData( WorsheetcmpstlayoutData );
	}

	{
		GridLayout Worsheetcmpstlayout = new GridLayout(1, false);
		Worsheetcmpstlayout.horizontalSpacing = 0;
		Worsheetcmpstlayout.verticalSpacing = 0;
		Worsheetcmpstlayout.marginHeight = 0;
		Worsheetcmpstlayout.marginWidth = 0;
		Worsheetcmpst.setLayout(Worsheetcmpstlayout);
	}
	createPriceMatchWorkSheetCmpst();
}

private void createPriceMatchWorkSheetCmpst() {
	priceMatchWorkSheetCmpst= new Composite(Worsheetcmpst, SWT.NONE);
	priceMatchWorkSheetCmpst.setBackgroundMode( SWT.INHERIT_NONE );
	// The worksheet starts hidden but not excluded, so it keeps its space until it is shown.
	priceMatchWorkSheetCmpst.setVisible(false);
	priceMatchWorkSheetCmpst.setData( "name", "priceMatchWorkSheetCmpst" );
	{
	GridData priceMatchWorkSheetCmpstlayoutData = new GridData();
	priceMatchWorkSheetCmpstlayoutData.horizontalAlignment = SWT.FILL;
	priceMatchWorkSheetCmpstlayoutData.verticalAlignment = SWT.FILL;
	priceMatchWorkSheetCmpstlayoutData.grabExcessHorizontalSpace = true;
	priceMatchWorkSheetCmpstlayoutData.grabExcessVerticalSpace = true;
	priceMatchWorkSheetCmpst.setLayoutData( priceMatchWorkSheetCmpstlayoutData );
	}

	{
		GridLayout priceMatchWorkSheetCmpstlayout = new GridLayout(1, false);
		priceMatchWorkSheetCmpstlayout.horizontalSpacing = 0;
		priceMatchWorkSheetCmpstlayout.verticalSpacing = 0;
		priceMatchWorkSheetCmpstlayout.marginHeight = 0;
		priceMatchWorkSheetCmpstlayout.marginWidth = 0;
		priceMatchWorkSheetCmpst.setLayout(priceMatchWorkSheetCmpstlayout);
	}
	priceMatchWorkSheetCmpst.addPaintListener( new PaintListener(){
		public void paintControl(PaintEvent e){
			helper.paintControl(e, "priceMatchWorkSheetCmpst" );
		}
	} );

	// Title, charge grid and final line are created in that order, so they stack top to bottom in
	// the worksheet's single column.
	createPnlPriceMatchWorkSheetTitle();
	createCmpstWorsheetcontrol();
	createCmpstFinalPriceMatch();
}

private void createCmpstFinalPriceMatch() {
	// Grabs spare width and height inside the worksheet, so it takes any room left under the
	// charge grid.
	cmpstFinalPriceMatch= new Composite(priceMatchWorkSheetCmpst, SWT.NONE);
	cmpstFinalPriceMatch.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstFinalPriceMatch.setData( "name", "cmpstFinalPriceMatch" );
	{
	GridData cmpstFinalPriceMatchlayoutData = new GridData();
	cmpstFinalPriceMatchlayoutData.horizontalAlignment = SWT.FILL;
	cmpstFinalPriceMatchlayoutData.verticalAlignment = SWT.FILL;
	cmpstFinalPriceMatchlayoutData.grabExcessHorizontalSpace = true;
	cmpstFinalPriceMatchlayoutData.grabExcessVerticalSpace = true;
	cmpstFinalPriceMatch.setLayoutData( cmpstFinalPriceMatchlayoutData );
	}

	{
		// Five columns in one line: caption, currency prefix, final amount, currency postfix,
		// percent label.
		GridLayout cmpstFinalPriceMatchlayout = new GridLayout(5, false);
		// Only marginHeight is changed. Spacing and marginWidth keep GridLayout's defaults, which
		// is 5 pixels between cells and at the sides.
		cmpstFinalPriceMatchlayout.marginHeight = 1;
		cmpstFinalPriceMatch.setLayout(cmpstFinalPriceMatchlayout);
	}
	lblFinalPriceMatch= new Label(cmpstFinalPriceMatch, SWT.LEFT);
	{
	GridData lblFinalPriceMatchlayoutData = new GridData();
	lblFinalPriceMatchlayoutData.verticalAlignment = SWT.CENTER;
	lblFinalPriceMatch.setLayoutData( lblFinalPriceMatchlayoutData );
	}

	lblFinalPriceMatch.setText( "Final_PriceMatch" );
	// This prefix cell binds only a source path and no target, unlike the worksheet's prefix
	// cells, which bind both to the same CurrencySymbol attribute.
	lblCurrencyFinalPriceMatch= new Text(cmpstFinalPriceMatch, SWT.NONE);
	{
	GridData lblCurrencyFinalPriceMatchlayoutData = new GridData();
	lblCurrencyFinalPriceMatchlayoutData.verticalAlignment = SWT.CENTER;

	lblCurrencyFinalPriceMatchlayoutData.widthHint = 25;
	lblCurrencyFinalPriceMatch.setLayoutData( lblCurrencyFinalPriceMatchlayoutData );
	}
	lblCurrencyFinalPriceMatch.setData( "yrc:customType", "Label" );

	// Focus reaching this cell is reported to the helper under "lblCurrencyFinalPriceMatch". No
	// focusLost is forwarded for it.
	lblCurrencyFinalPriceMatch.addFocusListener( new FocusAdapter(){
		public void focusGained(FocusEvent e){
			helper.focusGained(e, "lblCurrencyFinalPriceMatch" );
		}
	} );

	// READ_ONLY, so the final amount changes only through its binding or code, never by typing. It
	// is the only field tagged BoldLargeBlackText.
	txtFinalPriceMatch= new Text(cmpstFinalPriceMatch, SWT.READ_ONLY);
	{
	GridData txtFinalPriceMatchlayoutData = new GridData();
	txtFinalPriceMatchlayoutData.horizontalAlignment = SWT.FILL;

	txtFinalPriceMatch.setLayoutData( txtFinalPriceMatchlayoutData );
	}
	txtFinalPriceMatch.setData( "yrc:customType", "BoldLargeBlackText" );

	// Fixed at 25 pixels wide, the same as the prefix cell, so the amount sits between two
	// equal-width symbol cells.
	txtFinalPriceMatchPostfix= new Text(cmpstFinalPriceMatch, SWT.NONE);
	{
	GridData txtFinalPriceMatchPostfixlayoutData = new GridData();
	txtFinalPriceMatchPostfixlayoutData.verticalAlignment = SWT.CENTER;

	txtFinalPriceMatchPostfixlayoutData.widthHint = 25;
	txtFinalPriceMatchPostfix.setLayoutData( txtFinalPriceMatchPostfixlayoutData );
	}
	txtFinalPriceMatchPostfix.setData( "yrc:customType", "Label" );

	txtFinalPriceMatchPostfix.addFocusListener( new FocusAdapter(){
		public void focusGained(FocusEvent e){
			helper.focusGained(e, "txtFinalPriceMatchPostfix" );
		}
	} );

	// The last of the five cells. It has no width hint, so it is as wide as the text its binding
	// supplies.
	lblPriceMatchPer= new Label(cmpstFinalPriceMatch, SWT.LEFT);
	{
	GridData lblPriceMatchPerlayoutData = new GridData();
	lblPriceMatchPerlayoutData.verticalAlignment = SWT.CENTER;
	lblPriceMatchPer.setLayoutData( lblPriceMatchPerlayoutData );
	}
}

private void createPnlPriceMatchWorkSheetTitle() {
	// Header of the worksheet. It grabs width so the link inside can be pushed to the far right.
	pnlPriceMatchWorkSheetTitle= new Composite(priceMatchWorkSheetCmpst, SWT.NONE);
	pnlPriceMatchWorkSheetTitle.setBackgroundMode( SWT.INHERIT_NONE );
	pnlPriceMatchWorkSheetTitle.setData( "name", "pnlPriceMatchWorkSheetTitle" );
	{
	GridData pnlPriceMatchWorkSheetTitlelayoutData = new GridData();
	pnlPriceMatchWorkSheetTitlelayoutData.horizontalAlignment = SWT.FILL;
	pnlPriceMatchWorkSheetTitlelayoutData.verticalAlignment = SWT.FILL;
	pnlPriceMatchWorkSheetTitlelayoutData.grabExcessHorizontalSpace = true;
	pnlPriceMatchWorkSheetTitle.setLayoutData( pnlPriceMatchWorkSheetTitlelayoutData );
	}
	pnlPriceMatchWorkSheetTitle.setData( "yrc:customType", "PanelHeader" );

	{
		GridLayout pnlPriceMatchWorkSheetTitlelayout = new GridLayout(2, false);
		pnlPriceMatchWorkSheetTitlelayout.horizontalSpacing = 2;
		pnlPriceMatchWorkSheetTitlelayout.verticalSpacing = 2;
		pnlPriceMatchWorkSheetTitlelayout.marginHeight = 2;
		pnlPriceMatchWorkSheetTitlelayout.marginWidth = 2;
		pnlPriceMatchWorkSheetTitle.setLayout(pnlPriceMatchWorkSheetTitlelayout);
	}
	pnlPriceMatchWorkSheetTitle.addPaintListener( new PaintListener(){
		public void paintControl(PaintEvent e){
			helper.paintControl(e, "pnlPriceMatchWorkSheetTitle" );
		}
	} );

	lblTitle1= new Label(pnlPriceMatchWorkSheetTitle, SWT.LEFT);
	{
	GridData lblTitle1layoutData = new GridData();
	lblTitle1layoutData.verticalAlignment = SWT.CENTER;
	lblTitle1.setLayoutData( lblTitle1layoutData );
	}
	lblTitle1.setData( "yrc:customType", "NoTheme" );
	lblTitle1.setText( "PriceMatch_WorkSheet" );
	// END alignment combined with grabbing width puts the link at the right edge of the header,
	// opposite the title. Clicking it runs the action set in its link binding.
	lnkAddModify= new Link(pnlPriceMatchWorkSheetTitle, SWT.NONE);
	{
	GridData lnkAddModifylayoutData = new GridData();
	lnkAddModifylayoutData.horizontalAlignment = SWT.END;
	lnkAddModifylayoutData.verticalAlignment = SWT.CENTER;
	lnkAddModifylayoutData.grabExcessHorizontalSpace = true;
	lnkAddModify.setLayoutData( lnkAddModifylayoutData );
	}
	lnkAddModify.setData( "yrc:customType", "NoTheme" );
	lnkAddModify.setText( "View_Charge_Details" );
}

private void createCmpstWorsheetcontrol() {
	// Tagged GreyBackground. It fills and grabs in both directions inside the worksheet.
	cmpstWorsheetcontrol= new Composite(priceMatchWorkSheetCmpst, SWT.NONE);
	cmpstWorsheetcontrol.setBackgroundMode( SWT.INHERIT_NONE );

	cmpstWorsheetcontrol.setData( "name", "cmpstWorsheetcontrol" );
	{
	GridData cmpstWorsheetcontrollayoutData = new GridData();
	cmpstWorsheetcontrollayoutData.horizontalAlignment = SWT.FILL;
	cmpstWorsheetcontrollayoutData.verticalAlignment = SWT.FILL;
	cmpstWorsheetcontrollayoutData.grabExcessHorizontalSpace = true;
	cmpstWorsheetcontrollayoutData.grabExcessVerticalSpace = true;
	cmpstWorsheetcontrol.setLayoutData( cmpstWorsheetcontrollayoutData );
	}
	cmpstWorsheetcontrol.setData( "yrc:customType", "GreyBackground" );

	{
		// Three-column grid filled in creation order, three cells per row. Row 1 holds the filler,
		// the existing-charges heading and the competitor-charges heading. Row 2 holds the row
		// labels, the existing amounts and the competitor amounts. Row 3 holds the total label,
		// the existing total and the competitor total. Reordering the create calls moves cells
		// across columns.
		GridLayout cmpstWorsheetcontrollayout = new GridLayout(3, false);
		cmpstWorsheetcontrollayout.horizontalSpacing = 1;
		cmpstWorsheetcontrollayout.verticalSpacing = 1;
		cmpstWorsheetcontrollayout.marginHeight = 1;
		cmpstWorsheetcontrollayout.marginWidth = 1;
		cmpstWorsheetcontrol.setLayout(cmpstWorsheetcontrollayout);
	}
	// Nine create calls give exactly nine cells, three rows of three. Adding or dropping one
	// shifts every later cell by one position and misaligns the rows.
	createCmpstfiller();
	createCmpstWorksheet2();
	createCmpstWorkSheet3();
	createCmpstWorkSheet4();
	createCmpstWorkSheet5();
	createCmpstWorkSheet6();
	createCmpstWorkSheet7();
	createCmpstWorkSheet8();
	createCmpstWorkSheet9();
}

private void createCmpstWorkSheet3() {
	// Row 1, column 3 of the charge grid: the competitor-charges heading.
	cmpstWorkSheet3= new Composite(cmpstWorsheetcontrol, SWT.NONE);
	cmpstWorkSheet3.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstWorkSheet3.setData( "name", "cmpstWorkSheet3" );
	{
	GridData cmpstWorkSheet3layoutData = new GridData();
	cmpstWorkSheet3layoutData.horizontalAlignment = SWT.FILL;
	cmpstWorkSheet3layoutData.verticalAlignment = SWT.FILL;
	cmpstWorkSheet3layoutData.grabExcessHorizontalSpace = true;
	cmpstWorkSheet3layoutData.grabExcessVerticalSpace = true;
	cmpstWorkSheet3.setLayoutData( cmpstWorkSheet3layoutData );
	}

	{
		GridLayout cmpstWorkSheet3layout = new GridLayout(1, false);
		cmpstWorkSheet3layout.marginHeight = 1;
		cmpstWorkSheet3.setLayout(cmpstWorkSheet3layout);
	}
	lblCompetitorCharges= new Label(cmpstWorkSheet3, SWT.LEFT);
	{
	GridData lblCompetitorChargeslayoutData = new GridData();
	lblCompetitorChargeslayoutData.horizontalAlignment = SWT.END;
	lblCompetitorChargeslayoutData.verticalAlignment = SWT.CENTER;

	lblCompetitorChargeslayoutData.horizontalSpan = 2;
	// A width hint of 130 here, against 112 for the existing-charges heading. Both headings are
	// right-aligned in their cells.
	lblCompetitorChargeslayoutData.widthHint = 130;
	lblCompetitorCharges.setLayoutData( lblCompetitorChargeslayoutData );
	}
	lblCompetitorCharges.setText( "Competitor_Charges" );
}

private void createCmpstWorkSheet5() {
	// Row 2, column 2 of the charge grid: the existing amounts, laid out as a nested three-column
	// grid of their own.
	cmpstWorkSheet5= new Composite(cmpstWorsheetcontrol, SWT.NONE);
	cmpstWorkSheet5.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstWorkSheet5.setData( "name", "cmpstWorkSheet5" );
	{
	GridData cmpstWorkSheet5layoutData = new GridData();
	cmpstWorkSheet5layoutData.horizontalAlignment = SWT.FILL;
	cmpstWorkSheet5layoutData.verticalAlignment = SWT.FILL;
	cmpstWorkSheet5layoutData.grabExcessHorizontalSpace = true;
	cmpstWorkSheet5layoutData.grabExcessVerticalSpace = true;
	cmpstWorkSheet5.setLayoutData( cmpstWorkSheet5layoutData );
	}

	{
		// Three columns per line: currency prefix, amount, currency postfix. The nine children
		// form three lines: unit price, discounts, shipping.
		GridLayout cmpstWorkSheet5layout = new GridLayout(3, false);
		cmpstWorkSheet5layout.verticalSpacing = 2;
		cmpstWorkSheet5layout.marginHeight = 1;
		cmpstWorkSheet5.setLayout(cmpstWorkSheet5layout);
	}
	// A Text styled as "Label", not a Label, holds the currency prefix, because it is bound
	// through a text binding. The focusGained forward lets the helper react when focus lands on
	// this non-input cell.
	lblExistingUnitPrice= new Text(cmpstWorkSheet5, SWT.NONE);
	{
	GridData lblExistingUnitPricelayoutData = new GridData();
	lblExistingUnitPricelayoutData.horizontalAlignment = SWT.END;
	lblExistingUnitPricelayoutData.verticalAlignment = SWT.CENTER;

	lblExistingUnitPricelayoutData.widthHint = 25;
	lblExistingUnitPrice.setLayoutData( lblExistingUnitPricelayoutData );
	}
	lblExistingUnitPrice.setData( "yrc:customType", "Label" );

	lblExistingUnitPrice.addFocusListener( new FocusAdapter(){
		public void focusGained(FocusEvent e){
			helper.focusGained(e, "lblExistingUnitPrice" );
		}
	} );

	// The existing unit price field has no border and no validation or focusLost listener, unlike
	// the discounts and shipping fields below it. Its value is read from the selected order line.
	txtExistingUnitPrice= new Text(cmpstWorkSheet5, SWT.NONE);
	{
	GridData txtExistingUnitPricelayoutData = new GridData();
	// The 15-pixel height hint applies to this borderless value only. The bordered editable fields
	// beside it keep their natural height.
	txtExistingUnitPricelayoutData.horizontalAlignment = SWT.FILL;

	txtExistingUnitPricelayoutData.heightHint = 15;
	txtExistingUnitPricelayoutData.widthHint = 60;
	txtExistingUnitPrice.setLayoutData( txtExistingUnitPricelayoutData );
	}
	txtExistingUnitPricePostfix= new Text(cmpstWorkSheet5, SWT.NONE);
	{
	GridData txtExistingUnitPricePostfixlayoutData = new GridData();
	txtExistingUnitPricePostfixlayoutData.verticalAlignment = SWT.CENTER;

	txtExistingUnitPricePostfixlayoutData.widthHint = 25;
	txtExistingUnitPricePostfix.setLayoutData( txtExistingUnitPricePostfixlayoutData );
	}
	txtExistingUnitPricePostfix.setData( "yrc:customType", "Label" );

	txtExistingUnitPricePostfix.addFocusListener( new FocusAdapter(){
		public void focusGained(FocusEvent e){
			helper.focusGained(e, "txtExistingUnitPricePostfix" );
		}
	} );

	// The second line of this block starts here: currency prefix, discounts field, postfix.
	lblExistingDiscounts= new Text(cmpstWorkSheet5, SWT.NONE);
	{
	GridData lblExistingDiscountslayoutData = new GridData();
	lblExistingDiscountslayoutData.horizontalAlignment = SWT.END ;
	lblExistingDiscountslayoutData.verticalAlignment = SWT.CENTER;

	lblExistingDiscountslayoutData.widthHint = 25;
	lblExistingDiscounts.setLayoutData( lblExistingDiscountslayoutData );
	}
	lblExistingDiscounts.setData( "yrc:customType", "Label" );

	lblExistingDiscounts.addFocusListener( new FocusAdapter(){
		public void focusGained(FocusEvent e){
			helper.focusGained(e, "lblExistingDiscounts" );
		}
	} );

	// Bordered and editable. Validation, its registration as widget data and a focusLost forward
	// are attached below, in that order.
	txtExistingDiscounts= new Text(cmpstWorkSheet5, SWT.BORDER);
	{
	GridData txtExistingDiscountslayoutData = new GridData();
	txtExistingDiscountslayoutData.horizontalAlignment = SWT.FILL;

	txtExistingDiscountslayoutData.widthHint = 60;
	txtExistingDiscounts.setLayoutData( txtExistingDiscountslayoutData );
	}
	
// Field validation is delegated to helper.validate under this control's name. The adapter is also
// stored under "yrc:validationSet", so the framework can find and rerun it for this field.
YRCStdFocusAdapter txtExistingDiscountsStdFocusAdapter= new YRCStdFocusAdapter(txtExistingDiscounts) {
	public YRCValidationResponse validateCustom(String controlName, String value) {
		return helper.validate( controlName ,  value);

	}
};
	// The validating adapter is added before the focusLost adapter below. SWT calls listeners in
	// the order they were added, so validation runs before helper.focusLost sees the change.
	txtExistingDiscounts.addFocusListener(  txtExistingDiscountsStdFocusAdapter );
	txtExistingDiscounts.setData( "yrc:validationSet", txtExistingDiscountsStdFocusAdapter );
    // Forwards loss of focus to the helper under this field's name. The helper keys its handling
    // on that name, so renaming the control means changing the string too.
    FocusAdapter txtExistingDiscountsFocusAdapter=new FocusAdapter(){
  		public void focusLost(FocusEvent e){
  			helper.focusLost(e, "txtExistingDiscounts" ); }
    };
    txtExistingDiscounts.addFocusListener( txtExistingDiscountsFocusAdapter );
	txtExistingDiscountsPostfix= new Text(cmpstWorkSheet5, SWT.NONE);
	{
	GridData txtExistingDiscountsPostfixlayoutData = new GridData();
	txtExistingDiscountsPostfixlayoutData.verticalAlignment = SWT.CENTER;

	txtExistingDiscountsPostfixlayoutData.widthHint = 25;
	txtExistingDiscountsPostfix.setLayoutData( txtExistingDiscountsPostfixlayoutData );
	}

	txtExistingDiscountsPostfix.addFocusListener( new FocusAdapter(){
		public void focusGained(FocusEvent e){
			helper.focusGained(e, "txtExistingDiscountsPostfix" );
		}
	} );

	// The third line of this block starts here: shipping prefix, shipping field, postfix.
	lblExistingShippingCharges= new Text(cmpstWorkSheet5, SWT.NONE);
	{
	GridData lblExistingShippingChargeslayoutData = new GridData();
	lblExistingShippingChargeslayoutData.horizontalAlignment = SWT.END ;
	lblExistingShippingChargeslayoutData.verticalAlignment = SWT.CENTER;

	lblExistingShippingChargeslayoutData.widthHint = 25;
	lblExistingShippingCharges.setLayoutData( lblExistingShippingChargeslayoutData );
	}
	lblExistingShippingCharges.setData( "yrc:customType", "Label" );

	lblExistingShippingCharges.addFocusListener( new FocusAdapter(){
		public void focusGained(FocusEvent e){
			helper.focusGained(e, "lblExistingShippingCharges" );
		}
	} );

	// Repeats the discounts wiring under its own name strings. A copy made for a new field has to
	// change every literal, because the helper tells fields apart only by those names.
	txtExistingShipping= new Text(cmpstWorkSheet5, SWT.BORDER);
	{
	GridData txtExistingShippinglayoutData = new GridData();
	txtExistingShippinglayoutData.horizontalAlignment = SWT.FILL;

	txtExistingShippinglayoutData.widthHint = 60;
	txtExistingShipping.setLayoutData( txtExistingShippinglayoutData );
	}
	
// Same wiring as the existing discounts field: helper validation, registration under
// "yrc:validationSet", then the focusLost forward added afterwards.
YRCStdFocusAdapter txtExistingShippingStdFocusAdapter= new YRCStdFocusAdapter(txtExistingShipping) {
	public YRCValidationResponse validateCustom(String controlName, String value) {
		return helper.validate( controlName ,  value);

	}
};
	txtExistingShipping.addFocusListener(  txtExistingShippingStdFocusAdapter );
	txtExistingShipping.setData( "yrc:validationSet", txtExistingShippingStdFocusAdapter );
    FocusAdapter txtExistingShippingFocusAdapter=new FocusAdapter(){
  		public void focusLost(FocusEvent e){
  			helper.focusLost(e, "txtExistingShipping" ); }
    };
    txtExistingShipping.addFocusListener( txtExistingShippingFocusAdapter );
	txtExistingShippingPostfx= new Text(cmpstWorkSheet5, SWT.NONE);
	{
	GridData txtExistingShippingPostfxlayoutData = new GridData();
	txtExistingShippingPostfxlayoutData.verticalAlignment = SWT.CENTER;

	txtExistingShippingPostfxlayoutData.widthHint = 25;
	txtExistingShippingPostfx.setLayoutData( txtExistingShippingPostfxlayoutData );
	}
	txtExistingShippingPostfx.setData( "yrc:customType", "Label" );

	txtExistingShippingPostfx.addFocusListener( new FocusAdapter(){
		public void focusGained(FocusEvent e){
			helper.focusGained(e, "txtExistingShippingPostfx" );
		}
	} );

}

private void createCmpstWorkSheet8() {
	// Row 3, column 2 of the charge grid: the existing total, with its prefix and postfix cells.
	cmpstWorkSheet8= new Composite(cmpstWorsheetcontrol, SWT.NONE);
	cmpstWorkSheet8.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstWorkSheet8.setData( "name", "cmpstWorkSheet8" );
	{
	GridData cmpstWorkSheet8layoutData = new GridData();
	cmpstWorkSheet8layoutData.horizontalAlignment = SWT.FILL;
	cmpstWorkSheet8layoutData.verticalAlignment = SWT.FILL;
	cmpstWorkSheet8layoutData.grabExcessHorizontalSpace = true;
	cmpstWorkSheet8layoutData.grabExcessVerticalSpace = true;
	cmpstWorkSheet8.setLayoutData( cmpstWorkSheet8layoutData );
	}

	{
		GridLayout cmpstWorkSheet8layout = new GridLayout(3, false);
		cmpstWorkSheet8layout.marginHeight = 1;
		cmpstWorkSheet8.setLayout(cmpstWorkSheet8layout);
	}
	lblExistingTotalPrice= new Text(cmpstWorkSheet8, SWT.NONE);
	{
	GridData lblExistingTotalPricelayoutData = new GridData();
	lblExistingTotalPricelayoutData.horizontalAlignment = SWT.END ;
	lblExistingTotalPricelayoutData.verticalAlignment = SWT.CENTER;

	lblExistingTotalPricelayoutData.widthHint = 25;
	lblExistingTotalPrice.setLayoutData( lblExistingTotalPricelayoutData );
	}
	lblExistingTotalPrice.setData( "yrc:customType", "Label" );

	lblExistingTotalPrice.addFocusListener( new FocusAdapter(){
		public void focusGained(FocusEvent e){
			helper.focusGained(e, "lblExistingTotalPrice" );
		}
	} );

	// READ_ONLY and without validation or focusLost listeners, so this total changes only through
	// its binding or code.
	txtTotalPrice= new Text(cmpstWorkSheet8, SWT.READ_ONLY);
	{
	GridData txtTotalPricelayoutData = new GridData();
	txtTotalPricelayoutData.horizontalAlignment = SWT.FILL;

	txtTotalPricelayoutData.widthHint = 60;
	txtTotalPrice.setLayoutData( txtTotalPricelayoutData );
	}
	txtTotalPricePostfix= new Text(cmpstWorkSheet8, SWT.NONE);
	{
	GridData txtTotalPricePostfixlayoutData = new GridData();
	txtTotalPricePostfixlayoutData.verticalAlignment = SWT.CENTER;

	txtTotalPricePostfixlayoutData.widthHint = 25;
	txtTotalPricePostfix.setLayoutData( txtTotalPricePostfixlayoutData );
	}
	txtTotalPricePostfix.setData( "yrc:customType", "Label" );

	txtTotalPricePostfix.addFocusListener( new FocusAdapter(){
		public void focusGained(FocusEvent e){
			helper.focusGained(e, "txtTotalPricePostfix" );
		}
	} );

}

private void createCmpstWorkSheet6() {
	// Row 2, column 3 of the charge grid: the competitor amounts.
	cmpstWorkSheet6= new Composite(cmpstWorsheetcontrol, SWT.NONE);
	cmpstWorkSheet6.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstWorkSheet6.setData( "name", "cmpstWorkSheet6" );
	{
	GridData cmpstWorkSheet6layoutData = new GridData();
	cmpstWorkSheet6layoutData.horizontalAlignment = SWT.FILL;
	cmpstWorkSheet6layoutData.verticalAlignment = SWT.FILL;
	cmpstWorkSheet6layoutData.grabExcessHorizontalSpace = true;
	cmpstWorkSheet6layoutData.grabExcessVerticalSpace = true;
	cmpstWorkSheet6.setLayoutData( cmpstWorkSheet6layoutData );
	}

	{
		// Same prefix, amount, postfix layout as the existing-charges block, so the competitor
		// lines stay aligned with the existing ones.
		GridLayout cmpstWorkSheet6layout = new GridLayout(3, false);
		cmpstWorkSheet6layout.verticalSpacing = 2;
		cmpstWorkSheet6layout.marginHeight = 1;
		cmpstWorkSheet6.setLayout(cmpstWorkSheet6layout);
	}
	lblCompetitorUnitPrice= new Text(cmpstWorkSheet6, SWT.NONE);
	{
	GridData lblCompetitorUnitPricelayoutData = new GridData();
	lblCompetitorUnitPricelayoutData.horizontalAlignment = SWT.END ;
	lblCompetitorUnitPricelayoutData.verticalAlignment = SWT.CENTER;

	lblCompetitorUnitPricelayoutData.widthHint = 25;
	lblCompetitorUnitPrice.setLayoutData( lblCompetitorUnitPricelayoutData );
	}
	lblCompetitorUnitPrice.setData( "yrc:customType", "Label" );

	lblCompetitorUnitPrice.addFocusListener( new FocusAdapter(){
		public void focusGained(FocusEvent e){
			helper.focusGained(e, "lblCompetitorUnitPrice" );
		}
	} );

	// All three competitor amounts are bordered and editable. The existing unit price is neither.
	txtCompetitorUnitPrice= new Text(cmpstWorkSheet6, SWT.BORDER);
	{
	GridData txtCompetitorUnitPricelayoutData = new GridData();
	txtCompetitorUnitPricelayoutData.horizontalAlignment = SWT.FILL;

	txtCompetitorUnitPricelayoutData.widthHint = 60;
	txtCompetitorUnitPrice.setLayoutData( txtCompetitorUnitPricelayoutData );
	}
	
// Competitor unit price gets the same validate-then-focusLost listener order as the other editable
// worksheet amounts.
YRCStdFocusAdapter txtCompetitorUnitPriceStdFocusAdapter= new YRCStdFocusAdapter(txtCompetitorUnitPrice) {
	public YRCValidationResponse validateCustom(String controlName, String value) {
		return helper.validate( controlName ,  value);

	}
};
	txtCompetitorUnitPrice.addFocusListener(  txtCompetitorUnitPriceStdFocusAdapter );
	txtCompetitorUnitPrice.setData( "yrc:validationSet", txtCompetitorUnitPriceStdFocusAdapter );
    FocusAdapter txtCompetitorUnitPriceFocusAdapter=new FocusAdapter(){
  		public void focusLost(FocusEvent e){
  			helper.focusLost(e, "txtCompetitorUnitPrice" ); }
    };
    txtCompetitorUnitPrice.addFocusListener( txtCompetitorUnitPriceFocusAdapter );
	txtCompetitorUnitPricePostfix= new Text(cmpstWorkSheet6, SWT.NONE);
	{
	GridData txtCompetitorUnitPricePostfixlayoutData = new GridData();
	txtCompetitorUnitPricePostfixlayoutData.verticalAlignment = SWT.CENTER;

	txtCompetitorUnitPricePostfixlayoutData.widthHint = 25;
	txtCompetitorUnitPricePostfix.setLayoutData( txtCompetitorUnitPricePostfixlayoutData );
	}
	txtCompetitorUnitPricePostfix.setData( "yrc:customType", "Label" );

	txtCompetitorUnitPricePostfix.addFocusListener( new FocusAdapter(){
		public void focusGained(FocusEvent e){
			helper.focusGained(e, "txtCompetitorUnitPricePostfix" );
		}
	} );

	// The focus forward and the binding both use this exact spelling of the name, so the field,
	// the listener string and the binding name have to stay in step.
	lblComeptitorDiscounts= new Text(cmpstWorkSheet6, SWT.NONE);
	{
	GridData lblComeptitorDiscountslayoutData = new GridData();
	lblComeptitorDiscountslayoutData.horizontalAlignment = SWT.END ;
	lblComeptitorDiscountslayoutData.verticalAlignment = SWT.CENTER;

	lblComeptitorDiscountslayoutData.widthHint = 25;
	lblComeptitorDiscounts.setLayoutData( lblComeptitorDiscountslayoutData );
	}
	lblComeptitorDiscounts.setData( "yrc:customType", "Label" );

	lblComeptitorDiscounts.addFocusListener( new FocusAdapter(){
		public void focusGained(FocusEvent e){
			helper.focusGained(e, "lblComeptitorDiscounts" );
		}
	} );

	txtCompetitorDiscounts= new Text(cmpstWorkSheet6, SWT.BORDER);
	{
	GridData txtCompetitorDiscountslayoutData = new GridData();
	txtCompetitorDiscountslayoutData.horizontalAlignment = SWT.FILL;

	txtCompetitorDiscountslayoutData.widthHint = 60;
	txtCompetitorDiscounts.setLayoutData( txtCompetitorDiscountslayoutData );
	}
	
// Competitor discounts are validated through helper.validate before helper.focusLost runs for this
// field.
YRCStdFocusAdapter txtCompetitorDiscountsStdFocusAdapter= new YRCStdFocusAdapter(txtCompetitorDiscounts) {
	public YRCValidationResponse validateCustom(String controlName, String value) {
		return helper.validate( controlName ,  value);

	}
};
	txtCompetitorDiscounts.addFocusListener(  txtCompetitorDiscountsStdFocusAdapter );
	txtCompetitorDiscounts.setData( "yrc:validationSet", txtCompetitorDiscountsStdFocusAdapter );
    FocusAdapter txtCompetitorDiscountsFocusAdapter=new FocusAdapter(){
  		public void focusLost(FocusEvent e){
  			helper.focusLost(e, "txtCompetitorDiscounts" ); }
    };
    txtCompetitorDiscounts.addFocusListener( txtCompetitorDiscountsFocusAdapter );
	txtCompetitorDiscountsPostfix= new Text(cmpstWorkSheet6, SWT.NONE);
	{
	GridData txtCompetitorDiscountsPostfixlayoutData = new GridData();
	txtCompetitorDiscountsPostfixlayoutData.verticalAlignment = SWT.CENTER;

	txtCompetitorDiscountsPostfixlayoutData.widthHint = 25;
	txtCompetitorDiscountsPostfix.setLayoutData( txtCompetitorDiscountsPostfixlayoutData );
	}
	txtCompetitorDiscountsPostfix.setData( "yrc:customType", "Label" );

	txtCompetitorDiscountsPostfix.addFocusListener( new FocusAdapter(){
		public void focusGained(FocusEvent e){
			helper.focusGained(e, "txtCompetitorDiscountsPostfix" );
		}
	} );

	lblCompetitorShipping= new Text(cmpstWorkSheet6, SWT.NONE);
	{
	GridData lblCompetitorShippinglayoutData = new GridData();
	lblCompetitorShippinglayoutData.horizontalAlignment = SWT.END ;
	lblCompetitorShippinglayoutData.verticalAlignment = SWT.CENTER;

	lblCompetitorShippinglayoutData.widthHint = 25;
	lblCompetitorShipping.setLayoutData( lblCompetitorShippinglayoutData );
	}
	lblCompetitorShipping.setData( "yrc:customType", "Label" );

	lblCompetitorShipping.addFocusListener( new FocusAdapter(){
		public void focusGained(FocusEvent e){
			helper.focusGained(e, "lblCompetitorShipping" );
		}
	} );

	txtCompetitorShipping= new Text(cmpstWorkSheet6, SWT.BORDER);
	{
	GridData txtCompetitorShippinglayoutData = new GridData();
	txtCompetitorShippinglayoutData.horizontalAlignment = SWT.FILL;

	txtCompetitorShippinglayoutData.widthHint = 60;
	txtCompetitorShipping.setLayoutData( txtCompetitorShippinglayoutData );
	}
	
// Competitor shipping is validated through helper.validate before helper.focusLost runs for this
// field.
YRCStdFocusAdapter txtCompetitorShippingStdFocusAdapter= new YRCStdFocusAdapter(txtCompetitorShipping) {
	public YRCValidationResponse validateCustom(String controlName, String value) {
		return helper.validate( controlName ,  value);

	}
};
	txtCompetitorShipping.addFocusListener(  txtCompetitorShippingStdFocusAdapter );
	txtCompetitorShipping.setData( "yrc:validationSet", txtCompetitorShippingStdFocusAdapter );
    FocusAdapter txtCompetitorShippingFocusAdapter=new FocusAdapter(){
  		public void focusLost(FocusEvent e){
  			helper.focusLost(e, "txtCompetitorShipping" ); }
    };
    txtCompetitorShipping.addFocusListener( txtCompetitorShippingFocusAdapter );
	txtCompetitorShippingPostfix= new Text(cmpstWorkSheet6, SWT.NONE);
	{
	GridData txtCompetitorShippingPostfixlayoutData = new GridData();
	txtCompetitorShippingPostfixlayoutData.verticalAlignment = SWT.CENTER;

	txtCompetitorShippingPostfixlayoutData.widthHint = 25;
	txtCompetitorShippingPostfix.setLayoutData( txtCompetitorShippingPostfixlayoutData );
	}
	txtCompetitorShippingPostfix.setData( "yrc:customType", "Label" );

	txtCompetitorShippingPostfix.addFocusListener( new FocusAdapter(){
		public void focusGained(FocusEvent e){
			helper.focusGained(e, "txtCompetitorShippingPostfix" );
		}
	} );

}

private void createCmpstWorksheet2() {
	// Row 1, column 2 of the charge grid: the existing-charges heading.
	cmpstWorksheet2= new Composite(cmpstWorsheetcontrol, SWT.NONE);
	cmpstWorksheet2.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstWorksheet2.setData( "name", "cmpstWorksheet2" );
	{
	GridData cmpstWorksheet2layoutData = new GridData();
	cmpstWorksheet2layoutData.horizontalAlignment = SWT.FILL;
	cmpstWorksheet2layoutData.verticalAlignment = SWT.FILL;
	cmpstWorksheet2layoutData.grabExcessHorizontalSpace = true;
	cmpstWorksheet2layoutData.grabExcessVerticalSpace = true;
	cmpstWorksheet2.setLayoutData( cmpstWorksheet2layoutData );
	}

	{
		GridLayout cmpstWorksheet2layout = new GridLayout(1, false);
		cmpstWorksheet2layout.marginHeight = 1;
		cmpstWorksheet2.setLayout(cmpstWorksheet2layout);
	}
	lblExistingCharges= new Label(cmpstWorksheet2, SWT.LEFT);
	{
	GridData lblExistingChargeslayoutData = new GridData();
	lblExistingChargeslayoutData.horizontalAlignment = SWT.END;
	lblExistingChargeslayoutData.verticalAlignment = SWT.CENTER;
	lblExistingChargeslayoutData.horizontalSpan = 2;
	lblExistingChargeslayoutData.widthHint = 112;
	lblExistingCharges.setLayoutData( lblExistingChargeslayoutData );
	}
	lblExistingCharges.setText( "Existing_Charges" );
}
private void createCmpstWorkSheet9() {
	// Row 3, column 3 of the charge grid: the competitor total.
	cmpstWorkSheet9= new Composite(cmpstWorsheetcontrol, SWT.NONE);
	cmpstWorkSheet9.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstWorkSheet9.setData( "name", "cmpstWorkSheet9" );
	{
	GridData cmpstWorkSheet9layoutData = new GridData();
	cmpstWorkSheet9layoutData.horizontalAlignment = SWT.FILL;
	cmpstWorkSheet9layoutData.verticalAlignment = SWT.FILL;
	cmpstWorkSheet9layoutData.grabExcessHorizontalSpace = true;
	cmpstWorkSheet9layoutData.grabExcessVerticalSpace = true;
	cmpstWorkSheet9.setLayoutData( cmpstWorkSheet9layoutData );
	}

	{
		GridLayout cmpstWorkSheet9layout = new GridLayout(3, false);
		cmpstWorkSheet9layout.marginHeight = 1;
		cmpstWorkSheet9.setLayout(cmpstWorkSheet9layout);
	}
	lblTotalCompPrice= new Text(cmpstWorkSheet9, SWT.NONE);
	{
	GridData lblTotalCompPricelayoutData = new GridData();
	lblTotalCompPricelayoutData.horizontalAlignment = SWT.END ;
	lblTotalCompPricelayoutData.verticalAlignment = SWT.CENTER;

	lblTotalCompPricelayoutData.widthHint = 25;
	lblTotalCompPrice.setLayoutData( lblTotalCompPricelayoutData );
	}
	lblTotalCompPrice.setData( "yrc:customType", "Label" );

	lblTotalCompPrice.addFocusListener( new FocusAdapter(){
		public void focusGained(FocusEvent e){
			helper.focusGained(e, "lblTotalCompPrice" );
		}
	} );

	// READ_ONLY like the existing total, and centred vertically in its cell.
	txtCompTotalPrice= new Text(cmpstWorkSheet9, SWT.READ_ONLY);
	{
	GridData txtCompTotalPricelayoutData = new GridData();
	txtCompTotalPricelayoutData.horizontalAlignment = SWT.FILL;
	txtCompTotalPricelayoutData.verticalAlignment = SWT.CENTER;

	txtCompTotalPricelayoutData.widthHint = 60;
	txtCompTotalPrice.setLayoutData( txtCompTotalPricelayoutData );
	}
	txtCompTotalPricePostfix= new Text(cmpstWorkSheet9, SWT.NONE);
	{
	GridData txtCompTotalPricePostfixlayoutData = new GridData();
	txtCompTotalPricePostfixlayoutData.verticalAlignment = SWT.CENTER;

	txtCompTotalPricePostfixlayoutData.widthHint = 25;
	txtCompTotalPricePostfix.setLayoutData( txtCompTotalPricePostfixlayoutData );
	}
	txtCompTotalPricePostfix.setData( "yrc:customType", "Label" );

	txtCompTotalPricePostfix.addFocusListener( new FocusAdapter(){
		public void focusGained(FocusEvent e){
			helper.focusGained(e, "txtCompTotalPricePostfix" );
		}
	} );

}

private void createCmpstWorkSheet4() {
	// Row 2, column 1 of the charge grid: the three row captions.
	cmpstWorkSheet4= new Composite(cmpstWorsheetcontrol, SWT.NONE);
	cmpstWorkSheet4.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstWorkSheet4.setData( "name", "cmpstWorkSheet4" );
	{
	GridData cmpstWorkSheet4layoutData = new GridData();
	cmpstWorkSheet4layoutData.horizontalAlignment = SWT.FILL;
	cmpstWorkSheet4layoutData.verticalAlignment = SWT.FILL;
	cmpstWorkSheet4layoutData.grabExcessHorizontalSpace = true;
	cmpstWorkSheet4layoutData.grabExcessVerticalSpace = true;
	cmpstWorkSheet4.setLayoutData( cmpstWorkSheet4layoutData );
	}

	{
		// Vertical spacing of 6 is wider than elsewhere, so these three labels line up with the
		// three input lines in the neighbouring blocks.
		GridLayout cmpstWorkSheet4layout = new GridLayout(1, false);
		cmpstWorkSheet4layout.verticalSpacing = 6;
		cmpstWorkSheet4layout.marginHeight = 1;
		cmpstWorkSheet4.setLayout(cmpstWorkSheet4layout);
	}
	// The captions are literal strings. Their label bindings set only a name, so no model path
	// replaces this text.
	lblUnitPrice= new Label(cmpstWorkSheet4, SWT.LEFT);
	{
	GridData lblUnitPricelayoutData = new GridData();
	lblUnitPricelayoutData.verticalAlignment = SWT.CENTER;
	lblUnitPrice.setLayoutData( lblUnitPricelayoutData );
	}

	lblUnitPrice.setText( "PriceMatch_Unit_Price" );
	lblDiscounts= new Label(cmpstWorkSheet4, SWT.LEFT);
	{
	GridData lblDiscountslayoutData = new GridData();
	lblDiscountslayoutData.verticalAlignment = SWT.CENTER;
	lblDiscounts.setLayoutData( lblDiscountslayoutData );
	}

	lblDiscounts.setText( "PriceMatch_Discounts" );
	lblShippingCharges= new Label(cmpstWorkSheet4, SWT.LEFT);
	{
	GridData lblShippingChargeslayoutData = new GridData();
	lblShippingChargeslayoutData.verticalAlignment = SWT.CENTER;

	lblShippingCharges.setLayoutData( lblShippingChargeslayoutData );
	}

	lblShippingCharges.setText( "PriceMatch_Shipping_Charges" );
}

private void createCmpstfiller() {
	// Row 1, column 1 of the charge grid, the corner cell. Its label keeps that cell occupied so
	// the two headings fall over columns 2 and 3.
	cmpstfiller= new Composite(cmpstWorsheetcontrol, SWT.NONE);
	cmpstfiller.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstfiller.setData( "name", "cmpstfiller" );
	{
	GridData cmpstfillerlayoutData = new GridData();
	cmpstfillerlayoutData.horizontalAlignment = SWT.FILL;
	cmpstfillerlayoutData.verticalAlignment = SWT.FILL;
	cmpstfillerlayoutData.grabExcessHorizontalSpace = true;
	cmpstfillerlayoutData.grabExcessVerticalSpace = true;
	cmpstfiller.setLayoutData( cmpstfillerlayoutData );
	}

	{
		GridLayout cmpstfillerlayout = new GridLayout(1, false);
		cmpstfillerlayout.marginHeight = 1;
		cmpstfiller.setLayout(cmpstfillerlayout);
	}
	lblFiller= new Label(cmpstfiller, SWT.LEFT);
	{
	GridData lblFillerlayoutData = new GridData();
	lblFillerlayoutData.verticalAlignment = SWT.CENTER;
	lblFiller.setLayoutData( lblFillerlayoutData );
	}
	lblFiller.setText( "PM_Filler" );
}

private void createCmpstWorkSheet7() {
	// Row 3, column 1 of the charge grid: the caption for the totals row.
	cmpstWorkSheet7= new Composite(cmpstWorsheetcontrol, SWT.NONE);
	cmpstWorkSheet7.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstWorkSheet7.setData( "name", "cmpstWorkSheet7" );
	{
	GridData cmpstWorkSheet7layoutData = new GridData();
	cmpstWorkSheet7layoutData.horizontalAlignment = SWT.FILL;
	cmpstWorkSheet7layoutData.verticalAlignment = SWT.FILL;
	cmpstWorkSheet7layoutData.grabExcessHorizontalSpace = true;
	cmpstWorkSheet7layoutData.grabExcessVerticalSpace = true;
	cmpstWorkSheet7.setLayoutData( cmpstWorkSheet7layoutData );
	}

	{
		GridLayout cmpstWorkSheet7layout = new GridLayout(1, false);
		cmpstWorkSheet7layout.marginHeight = 1;
		cmpstWorkSheet7.setLayout(cmpstWorkSheet7layout);
	}
	lblTotalPrice= new Label(cmpstWorkSheet7, SWT.LEFT);
	{
	GridData lblTotalPricelayoutData = new GridData();
	lblTotalPricelayoutData.verticalAlignment = SWT.CENTER;
	lblTotalPrice.setLayoutData( lblTotalPricelayoutData );
	}

	lblTotalPrice.setText( "PriceMatch_Total_Price" );
}

private void createCstmReturnEntryNavigationComposite() {
	// Parented to mainCmpst and created last. If it were shown and taken back into the layout, it
	// would sit below the button row.
	cstmReturnEntryNavigationComposite= new YCDReturnEntryNavigationPanel(mainCmpst, SWT.NONE);
	cstmReturnEntryNavigationComposite.setData( "name", "cstmReturnEntryNavigationComposite" );
	{
	GridData cstmReturnEntryNavigationCompositelayoutData = new GridData();
	cstmReturnEntryNavigationCompositelayoutData.horizontalAlignment = SWT.FILL;
	cstmReturnEntryNavigationCompositelayoutData.verticalAlignment = SWT.FILL;
	cstmReturnEntryNavigationCompositelayoutData.grabExcessHorizontalSpace = true;
	// exclude plus setVisible(false) below keeps the navigation panel out of sight and out of the
	// layout. excludeField(name, false) on it would reveal it.
	cstmReturnEntryNavigationCompositelayoutData.exclude = true;

	cstmReturnEntryNavigationComposite.setLayoutData( cstmReturnEntryNavigationCompositelayoutData );
	}
	cstmReturnEntryNavigationComposite.setVisible(false);
}

/**
 * Package-private access to the navigation panel, so code in this package can show it or take it
 * back into the layout.
 */
Composite getCstmReturnEntryNavigationComposite() {
	return this.cstmReturnEntryNavigationComposite;
}

private void createCmpstOrderNotes() {
	// The notes row fills the width but does not grab height, so it keeps its preferred height.
	cmpstOrderNotes= new Composite(mainCmpst, SWT.NONE);
	cmpstOrderNotes.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstOrderNotes.setData( "name", "cmpstOrderNotes" );
	{
	GridData cmpstOrderNoteslayoutData = new GridData();
	cmpstOrderNoteslayoutData.horizontalAlignment = SWT.FILL;
	cmpstOrderNoteslayoutData.verticalAlignment = SWT.CENTER;
	cmpstOrderNoteslayoutData.grabExcessHorizontalSpace = true;
	cmpstOrderNotes.setLayoutData( cmpstOrderNoteslayoutData );
	}

	{
		GridLayout cmpstOrderNoteslayout = new GridLayout(1, false);
		cmpstOrderNoteslayout.horizontalSpacing = 0;
		cmpstOrderNoteslayout.verticalSpacing = 0;
		cmpstOrderNoteslayout.marginHeight = 0;
		cmpstOrderNoteslayout.marginWidth = 0;
		cmpstOrderNotes.setLayout(cmpstOrderNoteslayout);
	}
	createCmpstNotes();
}

private void createCmpstNotes() {
	// Holds the notes panel inside 1-pixel margins. Its paint events go to the helper under
	// "cmpstNotes".
	cmpstNotes= new Composite(cmpstOrderNotes, SWT.NONE);
	cmpstNotes.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstNotes.setData( "name", "cmpstNotes" );
	{
	GridData cmpstNoteslayoutData = new GridData();
	cmpstNoteslayoutData.horizontalAlignment = SWT.FILL;
	cmpstNoteslayoutData.verticalAlignment = SWT.FILL;
	cmpstNoteslayoutData.grabExcessHorizontalSpace = true;
	cmpstNoteslayoutData.grabExcessVerticalSpace = true;
	cmpstNotes.setLayoutData( cmpstNoteslayoutData );
	}

	{
		GridLayout cmpstNoteslayout = new GridLayout(1, false);
		cmpstNoteslayout.verticalSpacing = 1;
		cmpstNoteslayout.marginHeight = 1;
		cmpstNoteslayout.marginWidth = 1;
		cmpstNotes.setLayout(cmpstNoteslayout);
	}
	cmpstNotes.addPaintListener( new PaintListener(){
		public void paintControl(PaintEvent e){
			helper.paintControl(e, "cmpstNotes" );
		}
	} );

	createCmpstNotesPnl();
}

private void createCmpstNotesPnl() {
	// Zero spacing and margins. Its only content is whatever the helper embeds through createCstm.
	cmpstNotesPnl= new Composite(cmpstNotes, SWT.NONE);
	cmpstNotesPnl.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstNotesPnl.setData( "name", "cmpstNotesPnl" );
	{
	GridData cmpstNotesPnllayoutData = new GridData();
	cmpstNotesPnllayoutData.horizontalAlignment = SWT.FILL;
	cmpstNotesPnllayoutData.verticalAlignment = SWT.FILL;
	cmpstNotesPnllayoutData.grabExcessHorizontalSpace = true;
	cmpstNotesPnllayoutData.grabExcessVerticalSpace = true;
	cmpstNotesPnl.setLayoutData( cmpstNotesPnllayoutData );
	}

	{
		GridLayout cmpstNotesPnllayout = new GridLayout(1, false);
		cmpstNotesPnllayout.horizontalSpacing = 0;
		cmpstNotesPnllayout.verticalSpacing = 0;
		cmpstNotesPnllayout.marginHeight = 0;
		cmpstNotesPnllayout.marginWidth = 0;
		cmpstNotesPnl.setLayout(cmpstNotesPnllayout);
	}
	createCstm();
}

private void createCstm() {
	// The helper builds the notes content inside cmpstNotesPnl. Nothing else is placed in that
	// panel here.
	helper.embedExistingScreen(cmpstNotesPnl, "cstm" );
}

private void createCompCmpst() {
	// Top section: the header row, then the search row, with no spacing or margins between them.
	CompCmpst= new Composite(mainCmpst, SWT.NONE);
	CompCmpst.setBackgroundMode( SWT.INHERIT_NONE );
	CompCmpst.setData( "name", "CompCmpst" );

	{
	GridData CompCmpstlayoutData = new GridData();
	CompCmpstlayoutData.horizontalAlignment = SWT.FILL;
	CompCmpstlayoutData.verticalAlignment = SWT.CENTER;
	CompCmpstlayoutData.grabExcessHorizontalSpace = true;
	CompCmpst.setLayoutData( CompCmpstlayoutData );
	}

	{
		GridLayout CompCmpstlayout = new GridLayout(1, false);
		CompCmpstlayout.horizontalSpacing = 0;
		CompCmpstlayout.verticalSpacing = 0;
		CompCmpstlayout.marginHeight = 0;
		CompCmpstlayout.marginWidth = 0;
		CompCmpst.setLayout(CompCmpstlayout);
	}
	createCmpstheader();
	createCmpstSearch();
}

private void createCmpstSearch() {
	// Second row of the top section. It grabs spare width and height inside CompCmpst.
	cmpstSearch= new Composite(CompCmpst, SWT.NONE);
	cmpstSearch.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstSearch.setData( "name", "cmpstSearch" );
	{
	GridData cmpstSearchlayoutData = new GridData();
	cmpstSearchlayoutData.horizontalAlignment = SWT.FILL;
	cmpstSearchlayoutData.verticalAlignment = SWT.FILL;
	cmpstSearchlayoutData.grabExcessHorizontalSpace = true;
	cmpstSearchlayoutData.grabExcessVerticalSpace = true;
	cmpstSearch.setLayoutData( cmpstSearchlayoutData );
	}
	cmpstSearch.setData( "yrc:customType", "TaskComposite" );

	{
		// true makes both columns equal width, so the search controls and the competitor notes
		// each get half the row.
		GridLayout cmpstSearchlayout = new GridLayout(2, true);
		cmpstSearchlayout.horizontalSpacing = 2;
		cmpstSearchlayout.verticalSpacing = 2;
		cmpstSearchlayout.marginHeight = 0;
		cmpstSearchlayout.marginWidth = 0;
		cmpstSearch.setLayout(cmpstSearchlayout);
	}
	// The search controls are created first, so they take the left half and the competitor notes
	// the right half.
	createCompSearchcmpst();
	createCompSearchNotesCmpst();
}

private void createCompSearchNotesCmpst() {
	// Right half of the search row. It fills in both directions but grabs only width.
	compSearchNotesCmpst= new Composite(cmpstSearch, SWT.NONE);
	compSearchNotesCmpst.setBackgroundMode( SWT.INHERIT_NONE );
	compSearchNotesCmpst.setData( "name", "compSearchNotesCmpst" );
	{
	GridData compSearchNotesCmpstlayoutData = new GridData();
	compSearchNotesCmpstlayoutData.horizontalAlignment = SWT.FILL;
	compSearchNotesCmpstlayoutData.verticalAlignment = SWT.FILL;
	compSearchNotesCmpstlayoutData.grabExcessHorizontalSpace = true;
	compSearchNotesCmpst.setLayoutData( compSearchNotesCmpstlayoutData );
	}

	{
		GridLayout compSearchNotesCmpstlayout = new GridLayout(1, false);
		compSearchNotesCmpstlayout.horizontalSpacing = 1;
		compSearchNotesCmpstlayout.verticalSpacing = 1;
		compSearchNotesCmpstlayout.marginHeight = 0;
		compSearchNotesCmpstlayout.marginWidth = 0;
		compSearchNotesCmpst.setLayout(compSearchNotesCmpstlayout);
	}
	// Wraps, scrolls vertically and cannot be typed into. The 35-pixel height hint keeps it short,
	// and its binding sets only a name.
	txtCompetitorNotes= new Text(compSearchNotesCmpst, SWT.WRAP | SWT.V_SCROLL | SWT.READ_ONLY);
	{
	GridData txtCompetitorNoteslayoutData = new GridData();
	txtCompetitorNoteslayoutData.horizontalAlignment = SWT.FILL;
	txtCompetitorNoteslayoutData.verticalAlignment = SWT.FILL;
	txtCompetitorNoteslayoutData.grabExcessHorizontalSpace = true;
	txtCompetitorNoteslayoutData.grabExcessVerticalSpace = true;
	txtCompetitorNoteslayoutData.horizontalSpan = 5;
	txtCompetitorNoteslayoutData.verticalSpan = 5;
	txtCompetitorNoteslayoutData.heightHint = 35;

	txtCompetitorNotes.setLayoutData( txtCompetitorNoteslayoutData );
	}
	// Created after the notes text, so once taken back into the layout it sits below the notes,
	// right-aligned.
	bttnCreateCompetitor= new Button(compSearchNotesCmpst, SWT.PUSH);
	{
	GridData bttnCreateCompetitorlayoutData = new GridData();
	bttnCreateCompetitorlayoutData.horizontalAlignment = SWT.END ;
	bttnCreateCompetitorlayoutData.verticalAlignment = SWT.CENTER;
	bttnCreateCompetitorlayoutData.heightHint = 25;
	// Excluded from layout, so the Create button takes no space until code clears the exclude
	// flag. It is still created visible.
	bttnCreateCompetitorlayoutData.exclude = true;

	bttnCreateCompetitor.setLayoutData( bttnCreateCompetitorlayoutData );
	}
	bttnCreateCompetitor.setData( "yrc:customType", "Button" );
	bttnCreateCompetitor.setText( "Create" );
}

private void createCompSearchcmpst() {
	// Left half of the search row, a three-column grid.
	compSearchcmpst= new Composite(cmpstSearch, SWT.NONE);
	compSearchcmpst.setBackgroundMode( SWT.INHERIT_NONE );
	compSearchcmpst.setData( "name", "compSearchcmpst" );
	{
	GridData compSearchcmpstlayoutData = new GridData();
	compSearchcmpstlayoutData.horizontalAlignment = SWT.FILL;
	compSearchcmpstlayoutData.verticalAlignment = SWT.FILL;
	compSearchcmpstlayoutData.grabExcessHorizontalSpace = true;
	compSearchcmpst.setLayoutData( compSearchcmpstlayoutData );
	}

	{
		// Three columns. The first row holds the name label, name field and lookup icon. The
		// second holds the quantity label and the quantity field, which spans 2. The button panel
		// spans all 3 on its own row.
		GridLayout compSearchcmpstlayout = new GridLayout(3, false);
		compSearchcmpstlayout.verticalSpacing = 1;
		compSearchcmpstlayout.marginHeight = 2;
		compSearchcmpst.setLayout(compSearchcmpstlayout);
	}
	lblCompetiorName= new Label(compSearchcmpst, SWT.LEFT);
	{
	GridData lblCompetiorNamelayoutData = new GridData();
	lblCompetiorNamelayoutData.verticalAlignment = SWT.CENTER;
	lblCompetiorName.setLayoutData( lblCompetiorNamelayoutData );
	}

	lblCompetiorName.setText( "Competitor_Name" );
	// Bordered and grabbing width, so it takes whatever the name label and the 20-pixel icon leave
	// in the first row.
	txtCompetitorName= new Text(compSearchcmpst, SWT.BORDER);
	{
	GridData txtCompetitorNamelayoutData = new GridData();
	txtCompetitorNamelayoutData.horizontalAlignment = SWT.FILL;
	txtCompetitorNamelayoutData.verticalAlignment = SWT.CENTER;
	txtCompetitorNamelayoutData.grabExcessHorizontalSpace = true;

	txtCompetitorName.setLayoutData( txtCompetitorNamelayoutData );
	}
	// Key presses go to the helper tagged with the field name, so per-field key handling, such as
	// starting a search, lives in the helper.
	txtCompetitorName.addKeyListener( new KeyAdapter(){
		public void keyPressed(KeyEvent e){
			helper.keyPressed(e, "txtCompetitorName" );
		}
	} );

	// Shows only the Lookup image, with no text, and the 20 by 20 hints fix its size. Pressing it
	// runs the action set in its button binding.
	searchIconBttn= new Button(compSearchcmpst, SWT.PUSH);
	searchIconBttn.setImage( YRCPlatformUI.getImage( "Lookup" ) );
	{
	GridData searchIconBttnlayoutData = new GridData();
	searchIconBttnlayoutData.horizontalAlignment = SWT.CENTER;
	searchIconBttnlayoutData.verticalAlignment = SWT.CENTER;
	searchIconBttnlayoutData.heightHint = 20;
	searchIconBttnlayoutData.widthHint = 20;

	searchIconBttn.setLayoutData( searchIconBttnlayoutData );
	}
	// Starts the second row, because the first row's three cells are already taken.
	lblMinQuantity= new Label(compSearchcmpst, SWT.LEFT);
	{
	GridData lblMinQuantitylayoutData = new GridData();
	lblMinQuantitylayoutData.verticalAlignment = SWT.CENTER;
	lblMinQuantity.setLayoutData( lblMinQuantitylayoutData );
	}

	lblMinQuantity.setText( "Min_Quantity" );
	// Spans two columns, so the quantity field lines up under both the name field and the icon.
	txtMinQuantity= new Text(compSearchcmpst, SWT.BORDER);
	{
	GridData txtMinQuantitylayoutData = new GridData();
	txtMinQuantitylayoutData.horizontalAlignment = SWT.FILL;
	txtMinQuantitylayoutData.verticalAlignment = SWT.FILL;
	txtMinQuantitylayoutData.grabExcessHorizontalSpace = true;
	txtMinQuantitylayoutData.horizontalSpan = 2;

	txtMinQuantity.setLayoutData( txtMinQuantitylayoutData );
	}
	// Same key forwarding as the competitor name field, under "txtMinQuantity".
	txtMinQuantity.addKeyListener( new KeyAdapter(){
		public void keyPressed(KeyEvent e){
			helper.keyPressed(e, "txtMinQuantity" );
		}
	} );

	// Called last, so the button panel starts a new third row.
	createCmpstSearchbttn();
}

private void createCmpstSearchbttn() {
	// Right-aligned across all three columns, and it grabs any spare height in the left half.
	cmpstSearchbttn= new Composite(compSearchcmpst, SWT.NONE);
	cmpstSearchbttn.setBackgroundMode( SWT.INHERIT_NONE );

	cmpstSearchbttn.setData( "name", "cmpstSearchbttn" );
	{
	GridData cmpstSearchbttnlayoutData = new GridData();
	cmpstSearchbttnlayoutData.horizontalAlignment = SWT.END;
	cmpstSearchbttnlayoutData.verticalAlignment = SWT.CENTER;
	cmpstSearchbttnlayoutData.grabExcessVerticalSpace = true;
	cmpstSearchbttnlayoutData.horizontalSpan = 3;
	cmpstSearchbttn.setLayoutData( cmpstSearchbttnlayoutData );
	}

	{
		GridLayout cmpstSearchbttnlayout = new GridLayout(1, false);
		cmpstSearchbttnlayout.horizontalSpacing = 1;
		cmpstSearchbttnlayout.verticalSpacing = 0;
		cmpstSearchbttnlayout.marginHeight = 0;
		cmpstSearchbttnlayout.marginWidth = 1;
		cmpstSearchbttn.setLayout(cmpstSearchbttnlayout);
	}
	// The first child of this one-column panel, so it sits above the change-competitor link.
	bttnSearch= new Button(cmpstSearchbttn, SWT.PUSH);
	{
	GridData bttnSearchlayoutData = new GridData();
	bttnSearchlayoutData.horizontalAlignment = SWT.END ;
	bttnSearchlayoutData.verticalAlignment = SWT.FILL;
	bttnSearchlayoutData.grabExcessVerticalSpace = true;
	bttnSearchlayoutData.horizontalSpan = 4;
	bttnSearchlayoutData.heightHint = 25;

	bttnSearch.setLayoutData( bttnSearchlayoutData );
	}
	bttnSearch.setData( "yrc:customType", "Button" );
	bttnSearch.setText( "Search" );
	// Fills the panel's width. Clicking it runs the action in its link binding.
	lnkchangeCompetitor= new Link(cmpstSearchbttn, SWT.NONE);
	{
	GridData lnkchangeCompetitorlayoutData = new GridData();
	lnkchangeCompetitorlayoutData.horizontalAlignment = SWT.FILL;
	lnkchangeCompetitorlayoutData.verticalAlignment = SWT.CENTER;
	lnkchangeCompetitorlayoutData.grabExcessHorizontalSpace = true;

	lnkchangeCompetitor.setLayoutData( lnkchangeCompetitorlayoutData );
	}
	// Hidden at creation. It is created after the search button in a one-column panel, so it sits
	// below the button once shown.
	lnkchangeCompetitor.setVisible(false);

	lnkchangeCompetitor.setText( "Change_Competitor" );
}

private void createCmpstheader() {
	// Tagged PanelHeader, with paint forwarded to the helper. It has four columns but lblString is
	// its only child, so that label occupies the first cell.
	cmpstheader= new Composite(CompCmpst, SWT.NONE);
	cmpstheader.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstheader.setData( "name", "cmpstheader" );
	{
	GridData cmpstheaderlayoutData = new GridData();
	cmpstheaderlayoutData.horizontalAlignment = SWT.FILL;
	cmpstheaderlayoutData.verticalAlignment = SWT.FILL;
	cmpstheaderlayoutData.grabExcessHorizontalSpace = true;
	cmpstheader.setLayoutData( cmpstheaderlayoutData );
	}
	cmpstheader.setData( "yrc:customType", "PanelHeader" );

	{
		GridLayout cmpstheaderlayout = new GridLayout(4, false);
		cmpstheaderlayout.horizontalSpacing = 2;
		cmpstheaderlayout.verticalSpacing = 2;
		cmpstheaderlayout.marginHeight = 2;
		cmpstheaderlayout.marginWidth = 2;
		cmpstheader.setLayout(cmpstheaderlayout);
	}
	cmpstheader.addPaintListener( new PaintListener(){
		public void paintControl(PaintEvent e){
			helper.paintControl(e, "cmpstheader" );
		}
	} );

	lblString= new Label(cmpstheader, SWT.LEFT);
	{
	GridData lblStringlayoutData = new GridData();
	lblStringlayoutData.verticalAlignment = SWT.CENTER;
	lblString.setLayoutData( lblStringlayoutData );
	}
	lblString.setData( "yrc:customType", "NoTheme" );
}
/**
 * Builds and attaches a binding object for each named widget. Each block creates the binding data,
 * sets the widget's name, stores it with setData under a key for its type, and then calls the
 * helper with the same name. The keys must stay spelled exactly as here to match what reads them:
 * "Defination" for button, text, table and link bindings, "Definition" for label bindings. This
 * method runs once in the constructor, after initialize.
 */
public void setBindingForComponents(){
	YRCButtonBindingData bttnPreviousbd=new YRCButtonBindingData();
	bttnPreviousbd.setName( "bttnPrevious" );

	// Action handling is switched on before the action id is set. The same pair appears for every
	// button and link in this method.
	bttnPreviousbd.setActionHandlerEnabled(true);
    // The button runs the action with this id when pressed. The id string must match the
    // registered action.
    bttnPreviousbd.setActionId( "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchPreviousAction" );
	bttnPrevious.setData( "YRCButtonBindingDefination", bttnPreviousbd );
// The helper receives the binding after it has been stored on the widget. setData keeps the
// reference, so anything the helper changes applies to the stored binding.
helper.setAdditionalButtonBindingAttributes(bttnPreviousbd, "bttnPrevious"	);
	YRCButtonBindingData bttnNextbd=new YRCButtonBindingData();
	bttnNextbd.setName( "bttnNext" );

	bttnNextbd.setActionHandlerEnabled(true);
    bttnNextbd.setActionId( "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardNextAction" );
	bttnNext.setData( "YRCButtonBindingDefination", bttnNextbd );
helper.setAdditionalButtonBindingAttributes(bttnNextbd, "bttnNext"	);
	YRCButtonBindingData bttnClosebd=new YRCButtonBindingData();
	bttnClosebd.setName( "bttnClose" );

	bttnClosebd.setActionHandlerEnabled(true);
    bttnClosebd.setActionId( "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardCancelAction" );
	bttnClose.setData( "YRCButtonBindingDefination", bttnClosebd );
helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose"	);
	// A block that sets only a name, like this one, ties the widget to no model path. Its text
	// stays as created unless the helper's setAdditional call or other code supplies one.
	YRCLabelBindingData lblTitlebd=new YRCLabelBindingData();
	lblTitlebd.setName( "lblTitle" );
	lblTitle.setData( "YRCLabelBindingDefinition", lblTitlebd );
	helper.setAdditionalLabelBindingAttributes( lblTitlebd, "lblTitle"	);
	YRCTextBindingData txtAreaTblbd= new YRCTextBindingData();
	txtAreaTblbd.setName( "txtAreaTbl" );
	txtAreaTbl.setData( "YRCTextBindingDefination", txtAreaTblbd );
	helper.setAdditionalTextBindingAttributes( txtAreaTblbd, "txtAreaTbl"	);
	// Rows, columns, sorting and filtering are all configured on this one object before it is
	// stored on the table.
	YRCTableBindingData existingPriceMatcTbllbd=new YRCTableBindingData();
	existingPriceMatcTbllbd.setName( "existingPriceMatcTbll" );
	// Each PriceMatch element under the getPriceMatchList_output model becomes one table row.
	// Column attribute bindings are relative to that element.
	existingPriceMatcTbllbd.setSourceBinding( "getPriceMatchList_output:/PriceMatchList/PriceMatch" );

	// The counter is the index shared by the four column bindings. Each block fills the slot at
	// the current index and then increments it, so after the last block it equals 4, the array
	// length. Binding order must match the order the TableColumns were created in
	// createExistingPriceMatcTbll: unit price, discount, status, select. A fifth column needs a
	// larger array here as well as a new TableColumn.
	int existingPriceMatcTbllCounter = 0;
	YRCTblClmBindingData[] existingPriceMatcTbllClmBd = new YRCTblClmBindingData[4];
	// Cell editor types, one per column. No entry is assigned, so all four stay null.
	String[] existingPriceMatcTbllEditors = new String[4];
	
	// Column 0 reads @CompetitorUnitPrice from each PriceMatch row. It is formatted as a UnitPrice
	// in the currency given by the row's @Currency.
	existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter] = new YRCTblClmBindingData();
	existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setName("tblClmnUnitPrice");
	existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setAttributeBinding("@CompetitorUnitPrice");
	existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setCurrencyXPath( "getPriceMatchList_output:/PriceMatchList/PriceMatch/@Currency" ); 
// The filter flag is set on every one of the four columns as well as on the table binding itself.
existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setFilterReqd(true);
existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setDataType( "UnitPrice" );
	// The column bindings are "Unit_Price" here, then "Discount" and "Status". The select column
	// sets none.
	existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setColumnBinding( "Unit_Price" );
	// Slot 0 is filled, and the counter becomes 1, so the discount block writes slot 1.
	existingPriceMatcTbllCounter++;

	// Column 1 reads @CompetitorDiscounts and uses the same UnitPrice type and per-row currency as
	// column 0.
	existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter] = new YRCTblClmBindingData();
	existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setName("tblClmnDiscount");
	existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setAttributeBinding("@CompetitorDiscounts");
	existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setCurrencyXPath( "getPriceMatchList_output:/PriceMatchList/PriceMatch/@Currency" ); 
existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setFilterReqd(true);
existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setDataType( "UnitPrice" );
	existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setColumnBinding( "Discount" );
	existingPriceMatcTbllCounter++;

	// Column 2 has no attribute binding. Its text comes only from the label provider below, which
	// passes each row element to helper.getColumnText under the name "tblClmnStatus".
	existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter] = new YRCTblClmBindingData();
	existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setName("tblClmnStatus");
existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setFilterReqd(true);
// Data type Status, where the two amount columns use UnitPrice.
existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setDataType( "Status" );
	existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setColumnBinding( "Status" );

		existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnStatus" );
			}
		});

	existingPriceMatcTbllCounter++;

	// Column 3 has neither an attribute nor a column binding. It is flagged as a link column, and
	// its text comes from helper.getColumnText under "tblSelectClmn".
	existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter] = new YRCTblClmBindingData();
	existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setName("tblSelectClmn");
existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setLinkReqd(true);
existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setFilterReqd(true);
		existingPriceMatcTbllClmBd[existingPriceMatcTbllCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblSelectClmn" );
			}
		});

	existingPriceMatcTbllCounter++;
	// The array is handed over whole. Any slot left unfilled would reach the binding as null.
	existingPriceMatcTbllbd.setTblClmBindings(existingPriceMatcTbllClmBd);
existingPriceMatcTbllbd.setCellTypes(existingPriceMatcTbllEditors);
// Sorting is required and applied by default, and filtering is switched on for the table as a
// whole.
existingPriceMatcTbllbd.setSortRequired(true);
existingPriceMatcTbllbd.setFilterReqd(true);
existingPriceMatcTbllbd.setDefaultSort(true);
// Row models keep the source attributes, so helper code that gets a row element can read
// attributes no column shows.
existingPriceMatcTbllbd.setCopySourceModelAttributes(true);
	// Stored only after the table binding is fully configured, so the object on the table is
	// complete when the helper receives it on the next line.
	existingPriceMatcTbll.setData( "YRCTableBindingDefination", existingPriceMatcTbllbd );
helper.setAdditionalTableBindingAttributes( existingPriceMatcTbllbd, "existingPriceMatcTbll"	);
	// Name-only binding for the read-only notes text beside the table.
	YRCTextBindingData txtPriceMatchNotesbd= new YRCTextBindingData();
	txtPriceMatchNotesbd.setName( "txtPriceMatchNotes" );
	txtPriceMatchNotes.setData( "YRCTextBindingDefination", txtPriceMatchNotesbd );
	helper.setAdditionalTextBindingAttributes( txtPriceMatchNotesbd, "txtPriceMatchNotes"	);
	YRCLabelBindingData lblPriceMatchNotesbd=new YRCLabelBindingData();
	lblPriceMatchNotesbd.setName( "lblPriceMatchNotes" );
	lblPriceMatchNotes.setData( "YRCLabelBindingDefinition", lblPriceMatchNotesbd );
	helper.setAdditionalLabelBindingAttributes( lblPriceMatchNotesbd, "lblPriceMatchNotes"	);
	YRCLabelBindingData lblFinalPriceMatchbd=new YRCLabelBindingData();
	lblFinalPriceMatchbd.setName( "lblFinalPriceMatch" );
	lblFinalPriceMatch.setData( "YRCLabelBindingDefinition", lblFinalPriceMatchbd );
	helper.setAdditionalLabelBindingAttributes( lblFinalPriceMatchbd, "lblFinalPriceMatch"	);
	// Source path only, so this cell displays the symbol and writes nothing back.
	YRCTextBindingData lblCurrencyFinalPriceMatchbd= new YRCTextBindingData();
	lblCurrencyFinalPriceMatchbd.setName( "lblCurrencyFinalPriceMatch" );
	lblCurrencyFinalPriceMatchbd.setSourceBinding( "PriceMatchString:/Item/@CurrencySymbol" );
	lblCurrencyFinalPriceMatch.setData( "YRCTextBindingDefination", lblCurrencyFinalPriceMatchbd );
	helper.setAdditionalTextBindingAttributes( lblCurrencyFinalPriceMatchbd, "lblCurrencyFinalPriceMatch"	);
	YRCTextBindingData txtFinalPriceMatchbd= new YRCTextBindingData();
	txtFinalPriceMatchbd.setName( "txtFinalPriceMatch" );
// Source and target point at the same @FinalPriceMatch attribute of TargetPriceMatch, so the
// read-only field shows and writes back one value.
txtFinalPriceMatchbd.setTargetBinding("TargetPriceMatch:/Order/OrderLines/OrderLine/@FinalPriceMatch");
// Uses the same ExistingDiscounts data type as the existing discounts field.
txtFinalPriceMatchbd.setDataType( "ExistingDiscounts" );
	txtFinalPriceMatchbd.setSourceBinding( "TargetPriceMatch:/Order/OrderLines/OrderLine/@FinalPriceMatch" );
	txtFinalPriceMatch.setData( "YRCTextBindingDefination", txtFinalPriceMatchbd );
	helper.setAdditionalTextBindingAttributes( txtFinalPriceMatchbd, "txtFinalPriceMatch"	);
	YRCTextBindingData txtFinalPriceMatchPostfixbd= new YRCTextBindingData();
	txtFinalPriceMatchPostfixbd.setName( "txtFinalPriceMatchPostfix" );
	// Source path only, unlike the worksheet's postfix cells, which bind the same attribute as
	// both source and target.
	txtFinalPriceMatchPostfixbd.setSourceBinding( "PriceMatchString:/Item/@PostFixCurrencySymbol" );
	txtFinalPriceMatchPostfix.setData( "YRCTextBindingDefination", txtFinalPriceMatchPostfixbd );
	helper.setAdditionalTextBindingAttributes( txtFinalPriceMatchPostfixbd, "txtFinalPriceMatchPostfix"	);
	YRCLabelBindingData lblPriceMatchPerbd=new YRCLabelBindingData();
	lblPriceMatchPerbd.setName( "lblPriceMatchPer" );
	// The percent label beside the final price match is filled from @PriceMatchPercent. It sets no
	// text of its own in createCmpstFinalPriceMatch.
	lblPriceMatchPerbd.setSourceBinding( "PriceMatchString:/Item/@PriceMatchPercent" );
	lblPriceMatchPer.setData( "YRCLabelBindingDefinition", lblPriceMatchPerbd );
	helper.setAdditionalLabelBindingAttributes( lblPriceMatchPerbd, "lblPriceMatchPer"	);
	YRCLabelBindingData lblTitle1bd=new YRCLabelBindingData();
	lblTitle1bd.setName( "lblTitle1" );
	lblTitle1.setData( "YRCLabelBindingDefinition", lblTitle1bd );
	helper.setAdditionalLabelBindingAttributes( lblTitle1bd, "lblTitle1"	);
	// Link binding with an action id, so clicking "View_Charge_Details" runs that action.
	YRCLinkBindingData lnkAddModifybd=new YRCLinkBindingData();
	lnkAddModifybd.setName( "lnkAddModify" );

	lnkAddModifybd.setActionHandlerEnabled(true);
    lnkAddModifybd.setActionId( "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchAddModifyAction" );
	lnkAddModify.setData( "YRCLinkBindingDefination", lnkAddModifybd );
helper.setAdditionalLinkBindingAttributes(lnkAddModifybd, "lnkAddModify"	);
	YRCLabelBindingData lblCompetitorChargesbd=new YRCLabelBindingData();
	lblCompetitorChargesbd.setName( "lblCompetitorCharges" );
	lblCompetitorCharges.setData( "YRCLabelBindingDefinition", lblCompetitorChargesbd );
	helper.setAdditionalLabelBindingAttributes( lblCompetitorChargesbd, "lblCompetitorCharges"	);
	YRCTextBindingData lblExistingUnitPricebd= new YRCTextBindingData();
	lblExistingUnitPricebd.setName( "lblExistingUnitPrice" );
	// Currency prefix cells bind source and target to the same CurrencySymbol attribute. Every
	// prefix on the worksheet therefore shows one shared symbol, and every postfix cell shares
	// PostFixCurrencySymbol.
	lblExistingUnitPricebd.setTargetBinding( "PriceMatchString:/Item/@CurrencySymbol" );
	lblExistingUnitPricebd.setSourceBinding( "PriceMatchString:/Item/@CurrencySymbol" );
	lblExistingUnitPrice.setData( "YRCTextBindingDefination", lblExistingUnitPricebd );
	helper.setAdditionalTextBindingAttributes( lblExistingUnitPricebd, "lblExistingUnitPrice"	);
	YRCTextBindingData txtExistingUnitPricebd= new YRCTextBindingData();
	txtExistingUnitPricebd.setName( "txtExistingUnitPrice" );
// Reads the display unit price from the selected order line, formatted in the order's currency. It
// is written to @ExistingUnitPrice on TargetPriceMatch, so the value shown and the value stored
// live in different models.
txtExistingUnitPricebd.setTargetBinding("TargetPriceMatch:/Order/OrderLines/OrderLine/@ExistingUnitPrice");
txtExistingUnitPricebd.setDataType( "ExistingUnitPrice" );
	txtExistingUnitPricebd.setCurrencyXPath( "SelectedItem:/Order/PriceInfo/@Currency" ); 
	txtExistingUnitPricebd.setSourceBinding( "SelectedItem:/Order/OrderLines/OrderLine/LinePriceInfo/@DisplayUnitPrice" );
	txtExistingUnitPrice.setData( "YRCTextBindingDefination", txtExistingUnitPricebd );
	helper.setAdditionalTextBindingAttributes( txtExistingUnitPricebd, "txtExistingUnitPrice"	);
	YRCTextBindingData txtExistingUnitPricePostfixbd= new YRCTextBindingData();
	txtExistingUnitPricePostfixbd.setName( "txtExistingUnitPricePostfix" );
	txtExistingUnitPricePostfixbd.setTargetBinding( "PriceMatchString:/Item/@PostFixCurrencySymbol" );
	txtExistingUnitPricePostfixbd.setSourceBinding( "PriceMatchString:/Item/@PostFixCurrencySymbol" );
	txtExistingUnitPricePostfix.setData( "YRCTextBindingDefination", txtExistingUnitPricePostfixbd );
	helper.setAdditionalTextBindingAttributes( txtExistingUnitPricePostfixbd, "txtExistingUnitPricePostfix"	);
	// Same shared-symbol pattern as the unit price prefix, one line further down the block.
	YRCTextBindingData lblExistingDiscountsbd= new YRCTextBindingData();
	lblExistingDiscountsbd.setName( "lblExistingDiscounts" );
	lblExistingDiscountsbd.setTargetBinding( "PriceMatchString:/Item/@CurrencySymbol" );
	lblExistingDiscountsbd.setSourceBinding( "PriceMatchString:/Item/@CurrencySymbol" );
	lblExistingDiscounts.setData( "YRCTextBindingDefination", lblExistingDiscountsbd );
	helper.setAdditionalTextBindingAttributes( lblExistingDiscountsbd, "lblExistingDiscounts"	);
	// Source and target are the same ExistingDiscount attribute, so what is typed goes back to
	// where it is read from. helper.validate checks it on focus loss.
	YRCTextBindingData txtExistingDiscountsbd= new YRCTextBindingData();
	txtExistingDiscountsbd.setName( "txtExistingDiscounts" );
txtExistingDiscountsbd.setTargetBinding("TargetPriceMatch:/Order/OrderLines/OrderLine/@ExistingDiscount");
txtExistingDiscountsbd.setDataType( "ExistingDiscounts" );
	txtExistingDiscountsbd.setSourceBinding( "TargetPriceMatch:/Order/OrderLines/OrderLine/@ExistingDiscount" );
	txtExistingDiscounts.setData( "YRCTextBindingDefination", txtExistingDiscountsbd );
	helper.setAdditionalTextBindingAttributes( txtExistingDiscountsbd, "txtExistingDiscounts"	);
	YRCTextBindingData txtExistingDiscountsPostfixbd= new YRCTextBindingData();
	txtExistingDiscountsPostfixbd.setName( "txtExistingDiscountsPostfix" );
	txtExistingDiscountsPostfixbd.setTargetBinding( "PriceMatchString:/Item/@PostFixCurrencySymbol" );
	txtExistingDiscountsPostfixbd.setSourceBinding( "PriceMatchString:/Item/@PostFixCurrencySymbol" );
	txtExistingDiscountsPostfix.setData( "YRCTextBindingDefination", txtExistingDiscountsPostfixbd );
	helper.setAdditionalTextBindingAttributes( txtExistingDiscountsPostfixbd, "txtExistingDiscountsPostfix"	);
	YRCTextBindingData lblExistingShippingChargesbd= new YRCTextBindingData();
	lblExistingShippingChargesbd.setName( "lblExistingShippingCharges" );
	lblExistingShippingChargesbd.setTargetBinding( "PriceMatchString:/Item/@CurrencySymbol" );
	lblExistingShippingChargesbd.setSourceBinding( "PriceMatchString:/Item/@CurrencySymbol" );
	lblExistingShippingCharges.setData( "YRCTextBindingDefination", lblExistingShippingChargesbd );
	helper.setAdditionalTextBindingAttributes( lblExistingShippingChargesbd, "lblExistingShippingCharges"	);
	// Data type ExistingCharges, unlike the ExistingDiscounts type of the discounts field above.
	YRCTextBindingData txtExistingShippingbd= new YRCTextBindingData();
	txtExistingShippingbd.setName( "txtExistingShipping" );
txtExistingShippingbd.setTargetBinding("TargetPriceMatch:/Order/OrderLines/OrderLine/@ExistingShippingCharges");
txtExistingShippingbd.setDataType( "ExistingCharges" );
	txtExistingShippingbd.setSourceBinding( "TargetPriceMatch:/Order/OrderLines/OrderLine/@ExistingShippingCharges" );
	txtExistingShipping.setData( "YRCTextBindingDefination", txtExistingShippingbd );
	helper.setAdditionalTextBindingAttributes( txtExistingShippingbd, "txtExistingShipping"	);
	YRCTextBindingData txtExistingShippingPostfxbd= new YRCTextBindingData();
	txtExistingShippingPostfxbd.setName( "txtExistingShippingPostfx" );
	txtExistingShippingPostfxbd.setTargetBinding( "PriceMatchString:/Item/@PostFixCurrencySymbol" );
	txtExistingShippingPostfxbd.setSourceBinding( "PriceMatchString:/Item/@PostFixCurrencySymbol" );
	txtExistingShippingPostfx.setData( "YRCTextBindingDefination", txtExistingShippingPostfxbd );
	helper.setAdditionalTextBindingAttributes( txtExistingShippingPostfxbd, "txtExistingShippingPostfx"	);
	YRCTextBindingData lblExistingTotalPricebd= new YRCTextBindingData();
	lblExistingTotalPricebd.setName( "lblExistingTotalPrice" );
	lblExistingTotalPricebd.setTargetBinding( "PriceMatchString:/Item/@CurrencySymbol" );
	lblExistingTotalPricebd.setSourceBinding( "PriceMatchString:/Item/@CurrencySymbol" );
	lblExistingTotalPrice.setData( "YRCTextBindingDefination", lblExistingTotalPricebd );
	helper.setAdditionalTextBindingAttributes( lblExistingTotalPricebd, "lblExistingTotalPrice"	);
	// One attribute serves as both source and target, and the widget itself is read-only.
	YRCTextBindingData txtTotalPricebd= new YRCTextBindingData();
	txtTotalPricebd.setName( "txtTotalPrice" );
txtTotalPricebd.setTargetBinding("TargetPriceMatch:/Order/OrderLines/OrderLine/@ExistingTotalPrice");
txtTotalPricebd.setDataType( "ExistingCharges" );
	txtTotalPricebd.setSourceBinding( "TargetPriceMatch:/Order/OrderLines/OrderLine/@ExistingTotalPrice" );
	txtTotalPrice.setData( "YRCTextBindingDefination", txtTotalPricebd );
	helper.setAdditionalTextBindingAttributes( txtTotalPricebd, "txtTotalPrice"	);
	YRCTextBindingData txtTotalPricePostfixbd= new YRCTextBindingData();
	txtTotalPricePostfixbd.setName( "txtTotalPricePostfix" );
	txtTotalPricePostfixbd.setTargetBinding( "PriceMatchString:/Item/@PostFixCurrencySymbol" );
	txtTotalPricePostfixbd.setSourceBinding( "PriceMatchString:/Item/@PostFixCurrencySymbol" );
	txtTotalPricePostfix.setData( "YRCTextBindingDefination", txtTotalPricePostfixbd );
	helper.setAdditionalTextBindingAttributes( txtTotalPricePostfixbd, "txtTotalPricePostfix"	);
	YRCTextBindingData lblCompetitorUnitPricebd= new YRCTextBindingData();
	lblCompetitorUnitPricebd.setName( "lblCompetitorUnitPrice" );
	lblCompetitorUnitPricebd.setTargetBinding( "PriceMatchString:/Item/@CurrencySymbol" );
	lblCompetitorUnitPricebd.setSourceBinding( "PriceMatchString:/Item/@CurrencySymbol" );
	lblCompetitorUnitPrice.setData( "YRCTextBindingDefination", lblCompetitorUnitPricebd );
	helper.setAdditionalTextBindingAttributes( lblCompetitorUnitPricebd, "lblCompetitorUnitPrice"	);
	// This field is editable and validated, and its source and target are the single
	// CompetitorUnitPrice attribute of TargetPriceMatch.
	YRCTextBindingData txtCompetitorUnitPricebd= new YRCTextBindingData();
	txtCompetitorUnitPricebd.setName( "txtCompetitorUnitPrice" );
txtCompetitorUnitPricebd.setTargetBinding("TargetPriceMatch:/Order/OrderLines/OrderLine/@CompetitorUnitPrice");
txtCompetitorUnitPricebd.setDataType( "CompetitorUnitPrice" );
	txtCompetitorUnitPricebd.setSourceBinding( "TargetPriceMatch:/Order/OrderLines/OrderLine/@CompetitorUnitPrice" );
	txtCompetitorUnitPrice.setData( "YRCTextBindingDefination", txtCompetitorUnitPricebd );
	helper.setAdditionalTextBindingAttributes( txtCompetitorUnitPricebd, "txtCompetitorUnitPrice"	);
	YRCTextBindingData txtCompetitorUnitPricePostfixbd= new YRCTextBindingData();
	txtCompetitorUnitPricePostfixbd.setName( "txtCompetitorUnitPricePostfix" );
	txtCompetitorUnitPricePostfixbd.setTargetBinding( "PriceMatchString:/Item/@PostFixCurrencySymbol" );
	txtCompetitorUnitPricePostfixbd.setSourceBinding( "PriceMatchString:/Item/@PostFixCurrencySymbol" );
	txtCompetitorUnitPricePostfix.setData( "YRCTextBindingDefination", txtCompetitorUnitPricePostfixbd );
	helper.setAdditionalTextBindingAttributes( txtCompetitorUnitPricePostfixbd, "txtCompetitorUnitPricePostfix"	);
	YRCTextBindingData lblComeptitorDiscountsbd= new YRCTextBindingData();
	lblComeptitorDiscountsbd.setName( "lblComeptitorDiscounts" );
	lblComeptitorDiscountsbd.setTargetBinding( "PriceMatchString:/Item/@CurrencySymbol" );
	lblComeptitorDiscountsbd.setSourceBinding( "PriceMatchString:/Item/@CurrencySymbol" );
	lblComeptitorDiscounts.setData( "YRCTextBindingDefination", lblComeptitorDiscountsbd );
	helper.setAdditionalTextBindingAttributes( lblComeptitorDiscountsbd, "lblComeptitorDiscounts"	);
	YRCTextBindingData txtCompetitorDiscountsbd= new YRCTextBindingData();
	txtCompetitorDiscountsbd.setName( "txtCompetitorDiscounts" );
txtCompetitorDiscountsbd.setTargetBinding("TargetPriceMatch:/Order/OrderLines/OrderLine/@CompetitorDiscounts");
txtCompetitorDiscountsbd.setDataType( "CompetitorDiscounts" );
	txtCompetitorDiscountsbd.setSourceBinding( "TargetPriceMatch:/Order/OrderLines/OrderLine/@CompetitorDiscounts" );
	txtCompetitorDiscounts.setData( "YRCTextBindingDefination", txtCompetitorDiscountsbd );
	helper.setAdditionalTextBindingAttributes( txtCompetitorDiscountsbd, "txtCompetitorDiscounts"	);
	YRCTextBindingData txtCompetitorDiscountsPostfixbd= new YRCTextBindingData();
	txtCompetitorDiscountsPostfixbd.setName( "txtCompetitorDiscountsPostfix" );
	txtCompetitorDiscountsPostfixbd.setTargetBinding( "PriceMatchString:/Item/@PostFixCurrencySymbol" );
	txtCompetitorDiscountsPostfixbd.setSourceBinding( "PriceMatchString:/Item/@PostFixCurrencySymbol" );
	txtCompetitorDiscountsPostfix.setData( "YRCTextBindingDefination", txtCompetitorDiscountsPostfixbd );
	helper.setAdditionalTextBindingAttributes( txtCompetitorDiscountsPostfixbd, "txtCompetitorDiscountsPostfix"	);
	YRCTextBindingData lblCompetitorShippingbd= new YRCTextBindingData();
	lblCompetitorShippingbd.setName( "lblCompetitorShipping" );
	lblCompetitorShippingbd.setTargetBinding( "PriceMatchString:/Item/@CurrencySymbol" );
	lblCompetitorShippingbd.setSourceBinding( "PriceMatchString:/Item/@CurrencySymbol" );
	lblCompetitorShipping.setData( "YRCTextBindingDefination", lblCompetitorShippingbd );
	helper.setAdditionalTextBindingAttributes( lblCompetitorShippingbd, "lblCompetitorShipping"	);
	YRCTextBindingData txtCompetitorShippingbd= new YRCTextBindingData();
	txtCompetitorShippingbd.setName( "txtCompetitorShipping" );
// The target is CompetitorShippingCharges, the same attribute the source reads.
txtCompetitorShippingbd.setTargetBinding("TargetPriceMatch:/Order/OrderLines/OrderLine/@CompetitorShippingCharges");
txtCompetitorShippingbd.setDataType( "CompetitorShippingCharges" );
	txtCompetitorShippingbd.setSourceBinding( "TargetPriceMatch:/Order/OrderLines/OrderLine/@CompetitorShippingCharges" );
	txtCompetitorShipping.setData( "YRCTextBindingDefination", txtCompetitorShippingbd );
	helper.setAdditionalTextBindingAttributes( txtCompetitorShippingbd, "txtCompetitorShipping"	);
	YRCTextBindingData txtCompetitorShippingPostfixbd= new YRCTextBindingData();
	txtCompetitorShippingPostfixbd.setName( "txtCompetitorShippingPostfix" );
	txtCompetitorShippingPostfixbd.setTargetBinding( "PriceMatchString:/Item/@PostFixCurrencySymbol" );
	txtCompetitorShippingPostfixbd.setSourceBinding( "PriceMatchString:/Item/@PostFixCurrencySymbol" );
	txtCompetitorShippingPostfix.setData( "YRCTextBindingDefination", txtCompetitorShippingPostfixbd );
	helper.setAdditionalTextBindingAttributes( txtCompetitorShippingPostfixbd, "txtCompetitorShippingPostfix"	);
	YRCLabelBindingData lblExistingChargesbd=new YRCLabelBindingData();
	lblExistingChargesbd.setName( "lblExistingCharges" );
	lblExistingCharges.setData( "YRCLabelBindingDefinition", lblExistingChargesbd );
	helper.setAdditionalLabelBindingAttributes( lblExistingChargesbd, "lblExistingCharges"	);
	YRCTextBindingData lblTotalCompPricebd= new YRCTextBindingData();
	lblTotalCompPricebd.setName( "lblTotalCompPrice" );
	lblTotalCompPricebd.setTargetBinding( "PriceMatchString:/Item/@CurrencySymbol" );
	lblTotalCompPricebd.setSourceBinding( "PriceMatchString:/Item/@CurrencySymbol" );
	lblTotalCompPrice.setData( "YRCTextBindingDefination", lblTotalCompPricebd );
	helper.setAdditionalTextBindingAttributes( lblTotalCompPricebd, "lblTotalCompPrice"	);
	// The competitor total shares the ExistingCharges data type with the existing total and the
	// existing shipping field.
	YRCTextBindingData txtCompTotalPricebd= new YRCTextBindingData();
	txtCompTotalPricebd.setName( "txtCompTotalPrice" );
txtCompTotalPricebd.setTargetBinding("TargetPriceMatch:/Order/OrderLines/OrderLine/@CompetitorTotalPrice");
txtCompTotalPricebd.setDataType( "ExistingCharges" );
	txtCompTotalPricebd.setSourceBinding( "TargetPriceMatch:/Order/OrderLines/OrderLine/@CompetitorTotalPrice" );
	txtCompTotalPrice.setData( "YRCTextBindingDefination", txtCompTotalPricebd );
	helper.setAdditionalTextBindingAttributes( txtCompTotalPricebd, "txtCompTotalPrice"	);
	YRCTextBindingData txtCompTotalPricePostfixbd= new YRCTextBindingData();
	txtCompTotalPricePostfixbd.setName( "txtCompTotalPricePostfix" );
	txtCompTotalPricePostfixbd.setTargetBinding( "PriceMatchString:/Item/@PostFixCurrencySymbol" );
	txtCompTotalPricePostfixbd.setSourceBinding( "PriceMatchString:/Item/@PostFixCurrencySymbol" );
	txtCompTotalPricePostfix.setData( "YRCTextBindingDefination", txtCompTotalPricePostfixbd );
	helper.setAdditionalTextBindingAttributes( txtCompTotalPricePostfixbd, "txtCompTotalPricePostfix"	);
	YRCLabelBindingData lblUnitPricebd=new YRCLabelBindingData();
	lblUnitPricebd.setName( "lblUnitPrice" );
	lblUnitPrice.setData( "YRCLabelBindingDefinition", lblUnitPricebd );
	helper.setAdditionalLabelBindingAttributes( lblUnitPricebd, "lblUnitPrice"	);
	YRCLabelBindingData lblDiscountsbd=new YRCLabelBindingData();
	lblDiscountsbd.setName( "lblDiscounts" );
	lblDiscounts.setData( "YRCLabelBindingDefinition", lblDiscountsbd );
	helper.setAdditionalLabelBindingAttributes( lblDiscountsbd, "lblDiscounts"	);
	YRCLabelBindingData lblShippingChargesbd=new YRCLabelBindingData();
	lblShippingChargesbd.setName( "lblShippingCharges" );
	lblShippingCharges.setData( "YRCLabelBindingDefinition", lblShippingChargesbd );
	helper.setAdditionalLabelBindingAttributes( lblShippingChargesbd, "lblShippingCharges"	);
	YRCLabelBindingData lblFillerbd=new YRCLabelBindingData();
	lblFillerbd.setName( "lblFiller" );
	lblFiller.setData( "YRCLabelBindingDefinition", lblFillerbd );
	helper.setAdditionalLabelBindingAttributes( lblFillerbd, "lblFiller"	);
	YRCLabelBindingData lblTotalPricebd=new YRCLabelBindingData();
	lblTotalPricebd.setName( "lblTotalPrice" );
	lblTotalPrice.setData( "YRCLabelBindingDefinition", lblTotalPricebd );
	helper.setAdditionalLabelBindingAttributes( lblTotalPricebd, "lblTotalPrice"	);
	// Name-only binding for the read-only competitor notes.
	YRCTextBindingData txtCompetitorNotesbd= new YRCTextBindingData();
	txtCompetitorNotesbd.setName( "txtCompetitorNotes" );
	txtCompetitorNotes.setData( "YRCTextBindingDefination", txtCompetitorNotesbd );
	helper.setAdditionalTextBindingAttributes( txtCompetitorNotesbd, "txtCompetitorNotes"	);
	YRCButtonBindingData bttnCreateCompetitorbd=new YRCButtonBindingData();
	bttnCreateCompetitorbd.setName( "bttnCreateCompetitor" );

	bttnCreateCompetitorbd.setActionHandlerEnabled(true);
    // Create is bound to an action even though it starts excluded from the layout. The binding is
    // ready for when it is shown.
    bttnCreateCompetitorbd.setActionId( "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchCreateCompetitor" );
	bttnCreateCompetitor.setData( "YRCButtonBindingDefination", bttnCreateCompetitorbd );
helper.setAdditionalButtonBindingAttributes(bttnCreateCompetitorbd, "bttnCreateCompetitor"	);
	YRCLabelBindingData lblCompetiorNamebd=new YRCLabelBindingData();
	lblCompetiorNamebd.setName( "lblCompetiorName" );
	lblCompetiorName.setData( "YRCLabelBindingDefinition", lblCompetiorNamebd );
	helper.setAdditionalLabelBindingAttributes( lblCompetiorNamebd, "lblCompetiorName"	);
	YRCTextBindingData txtCompetitorNamebd= new YRCTextBindingData();
	txtCompetitorNamebd.setName( "txtCompetitorName" );
	// Competitor name is read from CompetitorModel but written into the getCompetitorList_input
	// model. The typed text therefore feeds the competitor search input, not the competitor
	// record. It is marked mandatory.
	txtCompetitorNamebd.setTargetBinding( "getCompetitorList_input:/Competitor/@CompetitorName" );
txtCompetitorNamebd.setDataType( "CompetitorName" );
txtCompetitorNamebd.setMandatory(true);
	txtCompetitorNamebd.setSourceBinding( "CompetitorModel:/Competitor/@CompetitorName" );
	txtCompetitorName.setData( "YRCTextBindingDefination", txtCompetitorNamebd );
	helper.setAdditionalTextBindingAttributes( txtCompetitorNamebd, "txtCompetitorName"	);
	// The lookup icon runs its own action id, separate from the one the Search button runs.
	YRCButtonBindingData searchIconBttnbd=new YRCButtonBindingData();
	searchIconBttnbd.setName( "searchIconBttn" );

	searchIconBttnbd.setActionHandlerEnabled(true);
    searchIconBttnbd.setActionId( "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchSearchCompetitorIcon" );
	searchIconBttn.setData( "YRCButtonBindingDefination", searchIconBttnbd );
helper.setAdditionalButtonBindingAttributes(searchIconBttnbd, "searchIconBttn"	);
	YRCLabelBindingData lblMinQuantitybd=new YRCLabelBindingData();
	lblMinQuantitybd.setName( "lblMinQuantity" );
	lblMinQuantity.setData( "YRCLabelBindingDefinition", lblMinQuantitybd );
	helper.setAdditionalLabelBindingAttributes( lblMinQuantitybd, "lblMinQuantity"	);
	YRCTextBindingData txtMinQuantitybd= new YRCTextBindingData();
	txtMinQuantitybd.setName( "txtMinQuantity" );
	// Minimum quantity starts from the selected line's ordered quantity. Its target is the
	// getPriceMatchList_input model used to search for earlier price matches. It is marked
	// mandatory.
	txtMinQuantitybd.setTargetBinding( "getPriceMatchList_input:/PriceMatch/@MinimumQuantity" );
txtMinQuantitybd.setDataType( "PriceMatchMinQuantity" );
txtMinQuantitybd.setMandatory(true);
	txtMinQuantitybd.setSourceBinding( "SelectedItem:/Order/OrderLines/OrderLine/@OrderedQty" );
	txtMinQuantity.setData( "YRCTextBindingDefination", txtMinQuantitybd );
	helper.setAdditionalTextBindingAttributes( txtMinQuantitybd, "txtMinQuantity"	);
	// Runs the competitor search action. The name and quantity fields above target
	// getCompetitorList_input and getPriceMatchList_input.
	YRCButtonBindingData bttnSearchbd=new YRCButtonBindingData();
	bttnSearchbd.setName( "bttnSearch" );

	bttnSearchbd.setActionHandlerEnabled(true);
    bttnSearchbd.setActionId( "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchCompetitorSearchAction" );
	bttnSearch.setData( "YRCButtonBindingDefination", bttnSearchbd );
helper.setAdditionalButtonBindingAttributes(bttnSearchbd, "bttnSearch"	);
	// Bound while the link is still hidden, so its action is already in place once it is shown.
	YRCLinkBindingData lnkchangeCompetitorbd=new YRCLinkBindingData();
	lnkchangeCompetitorbd.setName( "lnkchangeCompetitor" );

	lnkchangeCompetitorbd.setActionHandlerEnabled(true);
    lnkchangeCompetitorbd.setActionId( "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchChangeCompetitor" );
	lnkchangeCompetitor.setData( "YRCLinkBindingDefination", lnkchangeCompetitorbd );
helper.setAdditionalLinkBindingAttributes(lnkchangeCompetitorbd, "lnkchangeCompetitor"	);
	YRCLabelBindingData lblStringbd=new YRCLabelBindingData();
	lblStringbd.setName( "lblString" );
	// lblString gets no text in createCmpstheader. What it shows comes only from @FormattedString
	// in the PriceMatchString model.
	lblStringbd.setTargetBinding( "PriceMatchString:/Item/@FormattedString" );
	lblStringbd.setSourceBinding( "PriceMatchString:/Item/@FormattedString" );
	lblString.setData( "YRCLabelBindingDefinition", lblStringbd );
	helper.setAdditionalLabelBindingAttributes( lblStringbd, "lblString"	);
}

	/**
	 * Enables or disables the control that the behavior resolves for ctrlName. An unknown name
	 * resolves to null and is ignored without error. This needs myBehavior, which is set only at
	 * the end of the constructor. A call made before that throws NullPointerException.
	 */
	void enableField( String ctrlName , boolean enable) {
		Control ctrl=null;
		ctrl  = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}
	/**
	 * Hides or shows the named control and, for GridData or RowData, sets its exclude flag as
	 * well. For example, if the behavior resolves "bttnCreateCompetitor" and reports no extension
	 * hide, excludeField("bttnCreateCompetitor", false) makes the button visible and clears the
	 * exclude set in createCompSearchNotesCmpst. No layout() call is made here, so the parent must
	 * be laid out again before the change in space shows.
	 */
	void excludeField( String ctrlName , boolean exclude) {
		Control ctrl=null;
		ctrl  = myBehavior.getControl(ctrlName);
		// Hiding (exclude true) is always applied. Showing is applied only when the behavior does
		// not report the control as hidden by an extension, so an extension's hide is never undone
		// here. A null control is skipped.
		if (ctrl!=null && (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))){
			Object obj=ctrl.getLayoutData();
			// A control without layout data gets a fresh GridData, so the exclude flag below has
			// an object to land on. That GridData is only honoured when the parent uses a
			// GridLayout.
			if(obj==null)
			{
				obj=new GridData();
				ctrl.setLayoutData(obj);
			}
			// Visibility and the exclude flag are set together. A control that is invisible but
			// not excluded still reserves its cell. One that is excluded but visible would be
			// painted outside the layout's control.
			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry an exclude flag. For any other layout data, just the
			// visibility changes, and the control keeps its space.
			if(obj instanceof GridData){
				((GridData)obj).exclude= exclude;
			}
			else if(obj instanceof RowData){
				((RowData)obj).exclude= exclude;
			}
		}
	}

	/**
	 * toShow false always hides. toShow true shows only when an extension has not hidden the
	 * control. Unlike excludeField, this never touches layout data, so a hidden control still
	 * takes up its cell.
	 */
	void showField( String ctrlName , boolean toShow) {
		// Trace: with toShow false the first test is true, so the control is hidden whatever the
		// extension state. With toShow true and an extension hide, the whole test is false, so not
		// even the lookup runs.
		if (!toShow || ( toShow && !myBehavior.isExtendedControlHidden(ctrlName)) ) {
			Control ctrl=null;
			ctrl  = myBehavior.getControl(ctrlName);
			if(null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

  /**
   * Calls setEditable(boolean) by reflection, so one call works for any control type that declares
   * it publicly (Text does). Returns true only when the call ran. It returns false for an unknown
   * name, a control without that public method, or any reflective failure, including an exception
   * thrown by setEditable itself.
   */
  boolean setEditable(String ctrlName, boolean enable)
  {
    // This lookup goes through myBehavior, so, like the other name-based methods, it throws
    // NullPointerException if called before the constructor finishes.
    Control ctrl = null;
    ctrl = this.myBehavior.getControl(ctrlName);
    if (null != ctrl) {
      try {
        // getMethod finds public methods only, including inherited ones. A control with no such
        // method ends in NoSuchMethodException and so returns false.
        Method method = ctrl.getClass().getMethod("setEditable",
          new Class[] { Boolean.TYPE });
        if (null == method) {
          return false;
        }
        // invoke unboxes the Boolean. Example: a name that resolves to the competitor name Text
        // with enable false makes that field read-only and returns true. A name that resolves to a
        // Label finds no setEditable and returns false.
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
        // An SWT error raised inside setEditable, such as on a disposed widget or a call from a
        // non-UI thread, arrives wrapped in InvocationTargetException and so ends as false.
        return false;
      }
    }
    return false;
  }
  
  /**
   * Calls setText(String) by reflection on whatever control ctrlName resolves to. Returns true
   * only when the call completed. It returns false for an unknown name, a control with no public
   * setText(String), or a failure inside the call.
   */
  boolean setText(String ctrlName , String text)
  {
    Control ctrl=null;
    // Same lookup through myBehavior as setEditable, with the same dependency on construction
    // having finished.
    ctrl = this.myBehavior.getControl(ctrlName);
    if(null != ctrl)
    {
      try {
        // Text, Label, Button and Link all have a public setText(String), so any of them works
        // here. A Table or a plain Composite has none and returns false.
        Method method = ctrl.getClass().getMethod("setText",
          new Class[] { String.class });
        if (null == method) {
          return false;
        }
        // new String(text) throws NullPointerException when text is null. That exception is not
        // among those caught below, so a null text propagates to the caller instead of returning
        // false.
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
        // An SWT error inside the reflected setText arrives wrapped in InvocationTargetException
        // and becomes false, like the other reflective failures.
        return false;
      }
    }
    return false;
  }

	public String getFormId() {
		// The same static id that was given to the helper and the behavior at construction.
		return FORM_ID;
	}

	/**
	 * No help id is supplied. Callers get null.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * No panel holder is supplied. Callers get null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		// The page itself serves as the root panel. No wrapper is created.
		return this;
	}

	/**
	 * Focus placement is left entirely to the helper, and its result is returned unchanged.
	 */
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDPriceMatchBehavior getBehavior() {
		// Returns null if called during construction before the behavior exists, for example from
		// a helper callback made while initialize runs.
		return myBehavior;
	}

	public YCDPriceMatchHelper getHelper() {
		// Non-null from the constructor's first step after super for the whole life of the page.
		return helper;
	}

	/**
	 * Null until setWizBehavior is called. This class never sets it itself.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// Stores the reference as given. A later call replaces it, and null is accepted.
		this.wizBehavior = wizBehavior;
	}
}
