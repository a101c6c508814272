/*
 * Builds an SWT form for shipment searches with three areas: a delivery-method radio pair,
 * side-by-side basic and advanced criteria boxes, and a bottom row with the two sort combos and
 * the Search button. The constructor builds the widget tree, then attaches a binding definition to
 * each widget as widget data, and then creates the behavior and hands it to the helper. Most
 * binding definitions point at attributes of the getShipmentList_input model. Every paint and
 * selection listener forwards the event to the helper together with the widget's name string. The
 * package-private field methods find controls by name through the behavior, so they work only once
 * construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Shipment search criteria panel. It holds a delivery method choice, basic and advanced criteria
 * boxes, sort controls and a Search button. The layout is built in code, and the model bindings
 * are attached as widget data. Event handling goes through the helper, and control lookup by name
 * goes through the behavior.
 */
public class YCDAdvancedShipmentSearchCriteriaPanel extends Composite implements IYRCComposite {

/**
 * Assigned exactly once, as the second-to-last constructor step, and then handed to the helper. It
 * is read by enableField, excludeField, showField, setEditable, setText and getBehavior, so any of
 * these reached from helper code that runs inside the constructor sees null.
 */
private YCDAdvancedShipmentSearchCriteriaPanelBehavior myBehavior;
/**
 * Form id, passed to both the helper and the behavior and returned by getFormId().
 */
public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.screens.YCDAdvancedShipmentSearchCriteriaPanel";
/**
 * Assigned before initialize() runs and never replaced. It receives every paint, selection,
 * binding-attribute and focus call this panel makes, so it is the one place where screen logic
 * reacts to the widgets below.
 */
private YCDAdvancedShipmentSearchCriteriaPanelHelper helper;
	/**
	 * The widget fields are package-private, so classes in the same package can reach them
	 * directly. Each is assigned in exactly one create method and stays null until initialize()
	 * has run. The name strings passed to the helper and to setName are literals matching these
	 * field names, so renaming a field does not change the name the helper and behavior see.
	 */
	Text txtShipmentNo;
	Text txtOrderNo;
	Text txtLastName;
	Text txtFirstName;
	Text txtPhoneNo;
	Text txtCreditCardNo;
	Text txtOrderNotPickedFor;
	Text txtFromDate;
	Text txtToDate;
	Button bttnPick;
	Button bttnShip;
	Button bttnFromDate;
	Button bttnToDate;
	Button chkIfGiftRecipient;
	Button btnShowOrHideCriteria;
	Button btnSearch;
	Button btnReset;
	Label lblTitleShipmentSearch;
	Label lblExpandCollapseIcon;
	Label lblDelMethod;
	Label lblTitleSimpleSearchCriteria;
	Label lblshipmentNo;
	Label lblOrderNo;
	Label lblLastName;
	Label lblFirstName;
	Label lblCarrier;
	Label lblCustomerPhoneNo;
	Label lblTitleAdvancedSearchCriteria;
	Label lblCreditCardNo;
	Label lblOrderNotPickedFor;
	Label lblDays;
	Label lblExpectedShipDate;
	Label lblFromDate;
	Label lblToDate;
	Label lblOrderBy;
	/**
	 * Read-only carrier combo with no selection listener. A choice reaches the model only through
	 * the combo binding set up in setBindingForComponents, never through the helper's selection
	 * methods.
	 */
	Combo cmbCarrier;
	/**
	 * Sort attribute combo. It sits in cmpstOrderBy next to cmbOrderBy1, which holds the sort
	 * direction, and both are marked mandatory in their bindings.
	 */
	Combo cmbOrderBy;
	Combo cmbOrderBy1;
	/**
	 * Composite nesting, outermost first: this, then cmpstShipmentSearch, which holds
	 * pnlTitleShipmentSearch and cmpstSearchCriteria. cmpstSearchCriteria holds cmpstDelMethods,
	 * cmpstSimpleSearchCriteria, cmpstAdvancedSearchCriteria and cmpstResetAndSearch. Each
	 * criteria wrapper holds a bordered box, and that box holds a title panel and a body
	 * composite; pnlShipDate and pnlCheckBoxes sit inside the advanced body. cmpstOrderBy sits
	 * inside cmpstResetAndSearch.
	 */
	Composite cmpstShipmentSearch;
	Composite pnlTitleShipmentSearch;
	Composite cmpstSearchCriteria;
	Composite cmpstDelMethods;
	Composite cmpstSimpleSearchCriteria;
	Composite cmpstSimpleSearchCriteria1;
	Composite pnlTitleSimpleSearchCriteria;
	Composite cmpstSimpleSearchCriteria11;
	Composite cmpstAdvancedSearchCriteria;
	Composite cmpstAdvancedSearchCriteria1;
	Composite pnlTitleAdvancedSearchCriteria;
	Composite cmpstAdvancedSearchCriteria11;
	Composite pnlShipDate;
	Composite pnlCheckBoxes;
	Composite cmpstResetAndSearch;
	Composite cmpstOrderBy;


/**
 * Convenience constructor. It passes a null input to the full constructor, so the helper and the
 * behavior both receive null as their input.
 */
public YCDAdvancedShipmentSearchCriteriaPanel(Composite parent, int style) {
	// Delegating keeps one construction path, so the ordering rules of the full constructor also
	// hold for panels built without input.
	this(parent,style,null);
}

/**
 * Builds the panel in a fixed order, and the order matters. The helper is created first because
 * every paint and selection listener added in initialize() calls through the helper field. The
 * widgets must exist before setBindingForComponents() stores binding data on them. The behavior is
 * created last, so myBehavior stays null while screenInitialized() and bindingRegistered() run.
 */
public YCDAdvancedShipmentSearchCriteriaPanel(Composite parent, int style, Object input) {
	// The style bits go straight to Composite; the panel adds none of its own. Java requires this
	// call before any field is assigned.
	super(parent, style);
	// The helper receives the panel, the form id and the raw input object, and is stored before
	// any listener is created. The anonymous listeners read the helper field when an event fires,
	// so the field must hold the helper by then.
	helper = new YCDAdvancedShipmentSearchCriteriaPanelHelper(this,FORM_ID,input);
	// Builds the whole widget tree synchronously. No binding data exists yet, so the widgets are
	// plain SWT controls at this point.
	initialize();
	// Runs after every widget exists but before any binding definition is attached, so helper code
	// here can change widgets but finds no binding data on them.
	helper.screenInitialized();
	// Besides storing the definitions, this step calls the helper's
	// setAdditional...BindingAttributes once for each bound widget, in the same order as the
	// widget blocks in that method.
	setBindingForComponents();
	// Called once every widget carries its binding definition, so the helper can rely on the full
	// binding set being in place.
	helper.bindingRegistered();
	// From here on, enableField, excludeField, showField, setEditable and setText can work, since
	// they all call myBehavior.getControl. Any of them called earlier throws a
	// NullPointerException.
	myBehavior = new YCDAdvancedShipmentSearchCriteriaPanelBehavior(this,FORM_ID,input,helper);
	// Until this call the helper has no behavior, so helper code in screenInitialized or
	// bindingRegistered cannot reach the behavior through it.
	helper.setBehavior(myBehavior);
}



private void initialize( ) {
	// Each composite in the tree stores its own field name under the "name" key; the root panel
	// stores "this". The panel itself never reads these keys back.
	setData( "name", "this" );
	// A single column with zero margins and zero spacing lets cmpstShipmentSearch reach the
	// panel's edges with no gap.
	GridLayout thislayout = new GridLayout( 1, false );
	thislayout.horizontalSpacing = 0;
	thislayout.verticalSpacing = 0;
	thislayout.marginHeight = 0;
	thislayout.marginWidth = 0;
	this.setLayout( thislayout );
	createCmpstShipmentSearch( );
}

/**
 * Outer container: a one-column grid with the title bar in the first row and the criteria area in
 * the second row.
 */
private void createCmpstShipmentSearch( ) {
	cmpstShipmentSearch = new Composite( this, SWT.NONE );
	// INHERIT_NONE means the children do not take this composite's background, so the paint
	// listener below draws only this composite's own area.
	cmpstShipmentSearch.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstShipmentSearch.setData( "name", "cmpstShipmentSearch" );
	GridData cmpstShipmentSearchlayoutData = new GridData( );
	cmpstShipmentSearchlayoutData.horizontalAlignment = GridData.FILL;
	// Vertically centred and not grabbing height, so this composite keeps its preferred height and
	// the root panel's extra height stays empty below it.
	cmpstShipmentSearchlayoutData.verticalAlignment = SWT.CENTER;
	cmpstShipmentSearchlayoutData.grabExcessHorizontalSpace = true;
	cmpstShipmentSearch.setLayoutData( cmpstShipmentSearchlayoutData );
	// The "yrc:customType" value is only stored here; nothing in this class reads it back.
	cmpstShipmentSearch.setData( "yrc:customType", "TaskComposite" );
	GridLayout cmpstShipmentSearchlayout = new GridLayout( 1, false );
	// A 1-pixel margin and 1-pixel row gap. The horizontal spacing stays at the GridLayout
	// default, but with one column it has no visible effect.
	cmpstShipmentSearchlayout.verticalSpacing = 1;
	cmpstShipmentSearchlayout.marginHeight = 1;
	cmpstShipmentSearchlayout.marginWidth = 1;
	cmpstShipmentSearch.setLayout( cmpstShipmentSearchlayout );
	// Painting is delegated to the helper, which is told which composite is being painted through
	// the name argument.
	cmpstShipmentSearch.addPaintListener(
		new PaintListener( ) {

			public void paintControl( PaintEvent e ) {
				helper.paintControl(e,"cmpstShipmentSearch");
			}
		}
	 );
	// The title bar is created first, so it takes the top row of the one-column grid and the
	// criteria area goes below it.
	createPnlTitleShipmentSearch( );
	createCmpstSearchCriteria( );
}

/**
 * Header bar with two columns: the title text on the left and the expand/collapse icon on the
 * right. Unlike the two subtitle panels, this header has no paint listener.
 */
private void createPnlTitleShipmentSearch( ) {
	pnlTitleShipmentSearch = new Composite( cmpstShipmentSearch, SWT.NONE );
	pnlTitleShipmentSearch.setBackgroundMode( SWT.INHERIT_NONE );
	pnlTitleShipmentSearch.setData( "name", "pnlTitleShipmentSearch" );
	GridData pnlTitleShipmentSearchlayoutData = new GridData( );
	pnlTitleShipmentSearchlayoutData.horizontalAlignment = GridData.FILL;
	pnlTitleShipmentSearchlayoutData.verticalAlignment = GridData.FILL;
	pnlTitleShipmentSearchlayoutData.grabExcessHorizontalSpace = true;
	pnlTitleShipmentSearch.setLayoutData( pnlTitleShipmentSearchlayoutData );
	pnlTitleShipmentSearch.setData( "yrc:customType", "PanelHeader" );
	GridLayout pnlTitleShipmentSearchlayout = new GridLayout( 2, false );
	pnlTitleShipmentSearchlayout.horizontalSpacing = 2;
	pnlTitleShipmentSearchlayout.verticalSpacing = 2;
	pnlTitleShipmentSearchlayout.marginHeight = 2;
	pnlTitleShipmentSearchlayout.marginWidth = 2;
	pnlTitleShipmentSearch.setLayout( pnlTitleShipmentSearchlayout );
	lblTitleShipmentSearch = new Label( pnlTitleShipmentSearch, SWT.LEFT );
	GridData lblTitleShipmentSearchlayoutData = new GridData( );
	lblTitleShipmentSearchlayoutData.verticalAlignment = GridData.FILL;
	lblTitleShipmentSearch.setLayoutData( lblTitleShipmentSearchlayoutData );
	lblTitleShipmentSearch.setData( "yrc:customType", "PanelHeader" );
	// setText stores the literal key string as given. The panel does no translation itself; the
	// label binding registered later under the same name is what the framework works with.
	lblTitleShipmentSearch.setText( "Shipment_Search" );
	lblExpandCollapseIcon = new Label( pnlTitleShipmentSearch, SWT.LEFT );
	// Starts with the CollapseUp image; the label's binding is marked as an image binding.
	lblExpandCollapseIcon.setImage( YRCPlatformUI.getImage( "CollapseUp" ) );
	GridData lblExpandCollapseIconlayoutData = new GridData( );
	// END alignment combined with grabExcessHorizontalSpace gives the icon's column all the spare
	// width and places the icon at its right end. The icon therefore stays at the right edge
	// however wide the panel becomes.
	lblExpandCollapseIconlayoutData.horizontalAlignment = SWT.END;
	lblExpandCollapseIconlayoutData.verticalAlignment = SWT.CENTER;
	lblExpandCollapseIconlayoutData.grabExcessHorizontalSpace = true;
	lblExpandCollapseIcon.setLayoutData( lblExpandCollapseIconlayoutData );
	lblExpandCollapseIcon.setData( "yrc:customType", "PanelHeader" );
}

/**
 * Criteria area: delivery methods, the two criteria boxes and the button row, all in one
 * two-column grid.
 */
private void createCmpstSearchCriteria( ) {
	cmpstSearchCriteria = new Composite( cmpstShipmentSearch, SWT.NONE );
	cmpstSearchCriteria.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstSearchCriteria.setData( "name", "cmpstSearchCriteria" );
	GridData cmpstSearchCriterialayoutData = new GridData( );
	// Fills the available width, but SWT.CENTER with no vertical grab keeps its height at what the
	// children need.
	cmpstSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
	cmpstSearchCriterialayoutData.verticalAlignment = SWT.CENTER;
	cmpstSearchCriterialayoutData.grabExcessHorizontalSpace = true;
	cmpstSearchCriteria.setLayoutData( cmpstSearchCriterialayoutData );
	// Two columns. cmpstDelMethods and cmpstResetAndSearch each span both columns. The basic and
	// advanced criteria boxes sit side by side in the middle row, so the creation order below
	// fixes their positions.
	GridLayout cmpstSearchCriterialayout = new GridLayout( 2, false );
	cmpstSearchCriterialayout.horizontalSpacing = 0;
	cmpstSearchCriterialayout.verticalSpacing = 0;
	cmpstSearchCriterialayout.marginHeight = 0;
	cmpstSearchCriterialayout.marginWidth = 0;
	cmpstSearchCriteria.setLayout( cmpstSearchCriterialayout );
	// The delivery-method strip spans both columns, so it takes the whole first row before the two
	// criteria boxes are placed.
	createCmpstDelMethods( );
	createCmpstSimpleSearchCriteria( );
	createCmpstAdvancedSearchCriteria( );
	createCmpstResetAndSearch( );
}

/**
 * Wrapper for the right-hand box. It grabs space in both directions and fills it, so it stretches
 * to the height of the grid row it shares with the basic box. Both boxes therefore come out the
 * same height.
 */
private void createCmpstAdvancedSearchCriteria( ) {
	cmpstAdvancedSearchCriteria = new Composite( cmpstSearchCriteria, SWT.NONE );
	cmpstAdvancedSearchCriteria.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstAdvancedSearchCriteria.setData( "name", "cmpstAdvancedSearchCriteria" );
	GridData cmpstAdvancedSearchCriterialayoutData = new GridData( );
	cmpstAdvancedSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
	cmpstAdvancedSearchCriterialayoutData.verticalAlignment = GridData.FILL;
	cmpstAdvancedSearchCriterialayoutData.grabExcessHorizontalSpace = true;
	cmpstAdvancedSearchCriterialayoutData.grabExcessVerticalSpace = true;
	cmpstAdvancedSearchCriteria.setLayoutData( cmpstAdvancedSearchCriterialayoutData );
	GridLayout cmpstAdvancedSearchCriterialayout = new GridLayout( 1, false );
	// Only the vertical margin is changed. The margin width and spacing keep the GridLayout
	// defaults of 5 pixels, which separates the bordered box from its neighbours.
	cmpstAdvancedSearchCriterialayout.marginHeight = 3;
	cmpstAdvancedSearchCriteria.setLayout( cmpstAdvancedSearchCriterialayout );
	createCmpstAdvancedSearchCriteria1( );
}

/**
 * The bordered box. Zero margins and spacing make the title panel and the body touch the border
 * and each other.
 */
private void createCmpstAdvancedSearchCriteria1( ) {
	cmpstAdvancedSearchCriteria1 = new Composite( cmpstAdvancedSearchCriteria, SWT.BORDER );
	cmpstAdvancedSearchCriteria1.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstAdvancedSearchCriteria1.setData( "name", "cmpstAdvancedSearchCriteria1" );
	GridData cmpstAdvancedSearchCriteria1layoutData = new GridData( );
	cmpstAdvancedSearchCriteria1layoutData.horizontalAlignment = GridData.FILL;
	cmpstAdvancedSearchCriteria1layoutData.verticalAlignment = GridData.FILL;
	cmpstAdvancedSearchCriteria1layoutData.grabExcessHorizontalSpace = true;
	cmpstAdvancedSearchCriteria1layoutData.grabExcessVerticalSpace = true;
	cmpstAdvancedSearchCriteria1.setLayoutData( cmpstAdvancedSearchCriteria1layoutData );
	GridLayout cmpstAdvancedSearchCriteria1layout = new GridLayout( 1, false );
	cmpstAdvancedSearchCriteria1layout.horizontalSpacing = 0;
	cmpstAdvancedSearchCriteria1layout.verticalSpacing = 0;
	cmpstAdvancedSearchCriteria1layout.marginHeight = 0;
	cmpstAdvancedSearchCriteria1layout.marginWidth = 0;
	cmpstAdvancedSearchCriteria1.setLayout( cmpstAdvancedSearchCriteria1layout );
	// The title panel is created first, so it sits above the body in this one-column grid.
	createPnlTitleAdvancedSearchCriteria( );
	createCmpstAdvancedSearchCriteria11( );
}

/**
 * Body of the advanced box. Labels carry a 3-pixel indent and inputs a 30-pixel indent, which
 * gives every row the same gap between label and field.
 */
private void createCmpstAdvancedSearchCriteria11( ) {
	cmpstAdvancedSearchCriteria11 = new Composite( cmpstAdvancedSearchCriteria1, SWT.NONE );
	cmpstAdvancedSearchCriteria11.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstAdvancedSearchCriteria11.setData( "name", "cmpstAdvancedSearchCriteria11" );
	GridData cmpstAdvancedSearchCriteria11layoutData = new GridData( );
	cmpstAdvancedSearchCriteria11layoutData.horizontalAlignment = GridData.FILL;
	cmpstAdvancedSearchCriteria11layoutData.verticalAlignment = GridData.FILL;
	cmpstAdvancedSearchCriteria11layoutData.grabExcessHorizontalSpace = true;
	cmpstAdvancedSearchCriteria11layoutData.grabExcessVerticalSpace = true;
	cmpstAdvancedSearchCriteria11.setLayoutData( cmpstAdvancedSearchCriteria11layoutData );
	// Three columns, filled row by row in creation order. Row 1 is the card label plus a text
	// spanning 2 columns. Row 2 is the not-picked label, its text, and "Days". Row 3 is the ship
	// date label plus pnlShipDate spanning 2. Row 4 is pnlCheckBoxes spanning 2, starting in the
	// first column. Adding or removing a widget shifts every later one.
	GridLayout cmpstAdvancedSearchCriteria11layout = new GridLayout( 3, false );
	cmpstAdvancedSearchCriteria11layout.horizontalSpacing = 3;
	cmpstAdvancedSearchCriteria11layout.verticalSpacing = 3;
	cmpstAdvancedSearchCriteria11layout.marginHeight = 3;
	cmpstAdvancedSearchCriteria11layout.marginWidth = 3;
	cmpstAdvancedSearchCriteria11.setLayout( cmpstAdvancedSearchCriteria11layout );
	lblCreditCardNo = new Label( cmpstAdvancedSearchCriteria11, SWT.LEFT );
	GridData lblCreditCardNolayoutData = new GridData( );
	// Same 3-pixel horizontal and vertical indents as the other row labels. This keeps the first
	// column's text in line from row to row.
	lblCreditCardNolayoutData.horizontalIndent = 3;
	lblCreditCardNolayoutData.verticalAlignment = SWT.CENTER;
	lblCreditCardNolayoutData.verticalIndent = 3;
	lblCreditCardNo.setLayoutData( lblCreditCardNolayoutData );
	lblCreditCardNo.setData( "yrc:customType", "Label" );
	lblCreditCardNo.setText( "In_Store_Last_4_Digits" );
	txtCreditCardNo = new Text( cmpstAdvancedSearchCriteria11, SWT.BORDER );
	GridData txtCreditCardNolayoutData = new GridData( );
	txtCreditCardNolayoutData.horizontalAlignment = GridData.FILL;
	// The 30-pixel indent is added inside the cell before the text field starts. With a 120-pixel
	// width hint, the cell asks for at least 150 pixels across its two columns before any spare
	// width is shared out.
	txtCreditCardNolayoutData.horizontalIndent = 30;
	txtCreditCardNolayoutData.verticalAlignment = SWT.CENTER;
	txtCreditCardNolayoutData.grabExcessHorizontalSpace = true;
	txtCreditCardNolayoutData.horizontalSpan = 2;
	txtCreditCardNolayoutData.verticalIndent = 3;
	txtCreditCardNolayoutData.widthHint = 120;
	txtCreditCardNo.setLayoutData( txtCreditCardNolayoutData );
	txtCreditCardNo.setData( "yrc:customType", "Text" );
	// In a single-line Text, widgetDefaultSelected fires when Enter is pressed. The helper
	// receives the field name so it can tell the fields apart. widgetSelected is left empty on
	// purpose, since plain text fields do not raise it.
	SelectionListener txtCreditCardNoSelectionListener = new SelectionListener(){
		public void widgetSelected(SelectionEvent e) {
		}
		public void widgetDefaultSelected(SelectionEvent e) {
			helper.widgetDefaultSelected(e,"txtCreditCardNo");
		}
	};
	txtCreditCardNo.addSelectionListener(txtCreditCardNoSelectionListener);
	// Row 2 begins here. The previous text spans columns 2 and 3, so this label lands back in
	// column 1.
	lblOrderNotPickedFor = new Label( cmpstAdvancedSearchCriteria11, SWT.LEFT );
	GridData lblOrderNotPickedForlayoutData = new GridData( );
	lblOrderNotPickedForlayoutData.horizontalIndent = 3;
	lblOrderNotPickedForlayoutData.verticalAlignment = SWT.CENTER;
	lblOrderNotPickedForlayoutData.verticalIndent = 3;
	lblOrderNotPickedFor.setLayoutData( lblOrderNotPickedForlayoutData );
	lblOrderNotPickedFor.setData( "yrc:customType", "Label" );
	lblOrderNotPickedFor.setText( "Order_Not_Picked_For" );
	txtOrderNotPickedFor = new Text( cmpstAdvancedSearchCriteria11, SWT.BORDER );
	GridData txtOrderNotPickedForlayoutData = new GridData( );
	txtOrderNotPickedForlayoutData.horizontalAlignment = GridData.FILL;
	// This text spans only one column, unlike the card field above, so that "Days" can take the
	// third column of the same row.
	txtOrderNotPickedForlayoutData.horizontalIndent = 30;
	txtOrderNotPickedForlayoutData.verticalAlignment = SWT.CENTER;
	txtOrderNotPickedForlayoutData.grabExcessHorizontalSpace = true;
	txtOrderNotPickedForlayoutData.verticalIndent = 3;
	txtOrderNotPickedFor.setLayoutData( txtOrderNotPickedForlayoutData );
	txtOrderNotPickedFor.setData( "yrc:customType", "Text" );
	SelectionListener txtOrderNotPickedForSelectionListener = new SelectionListener(){
		public void widgetSelected(SelectionEvent e) {
		}
		public void widgetDefaultSelected(SelectionEvent e) {
			helper.widgetDefaultSelected(e,"txtOrderNotPickedFor");
		}
	};
	txtOrderNotPickedFor.addSelectionListener(txtOrderNotPickedForSelectionListener);
	// Has no horizontal indent, so the unit word sits right after the day-count text in column 3.
	lblDays = new Label( cmpstAdvancedSearchCriteria11, SWT.LEFT );
	GridData lblDayslayoutData = new GridData( );
	lblDayslayoutData.verticalAlignment = SWT.CENTER;
	lblDayslayoutData.verticalIndent = 3;
	lblDays.setLayoutData( lblDayslayoutData );
	lblDays.setData( "yrc:customType", "Label" );
	lblDays.setText( "Days" );
	lblExpectedShipDate = new Label( cmpstAdvancedSearchCriteria11, SWT.LEFT );
	GridData lblExpectedShipDatelayoutData = new GridData( );
	lblExpectedShipDatelayoutData.horizontalIndent = 3;
	// BEGINNING with a 6-pixel indent lines the label up with the From row of the two-row date
	// panel instead of centring it between From and To.
	lblExpectedShipDatelayoutData.verticalAlignment = GridData.BEGINNING;
	lblExpectedShipDatelayoutData.verticalIndent = 6;
	lblExpectedShipDate.setLayoutData( lblExpectedShipDatelayoutData );
	lblExpectedShipDate.setData( "yrc:customType", "Label" );
	lblExpectedShipDate.setText( "Expected_Ship_Date" );
	// The date panel has to come before the checkbox panel. The date panel fills the rest of row
	// 3, and the checkbox panel then starts row 4.
	createPnlShipDate( );
	createPnlCheckBoxes( );
}

/**
 * Date range panel; it holds the From and To rows of the expected ship date.
 */
private void createPnlShipDate( ) {
	pnlShipDate = new Composite( cmpstAdvancedSearchCriteria11, SWT.NONE );
	pnlShipDate.setBackgroundMode( SWT.INHERIT_NONE );
	pnlShipDate.setData( "name", "pnlShipDate" );
	GridData pnlShipDatelayoutData = new GridData( );
	pnlShipDatelayoutData.horizontalAlignment = GridData.FILL;
	// The 30-pixel indent matches the one on the text inputs above, so the From label starts where
	// the other fields start.
	pnlShipDatelayoutData.horizontalIndent = 30;
	pnlShipDatelayoutData.verticalAlignment = GridData.FILL;
	pnlShipDatelayoutData.grabExcessHorizontalSpace = true;
	pnlShipDatelayoutData.grabExcessVerticalSpace = true;
	pnlShipDatelayoutData.horizontalSpan = 2;
	pnlShipDatelayoutData.verticalIndent = 3;
	pnlShipDate.setLayoutData( pnlShipDatelayoutData );
	// Three columns make two rows: the From label, its text and its date button, then the To
	// label, its text and its date button.
	GridLayout pnlShipDatelayout = new GridLayout( 3, false );
	pnlShipDatelayout.horizontalSpacing = 2;
	pnlShipDatelayout.verticalSpacing = 2;
	// Zero margins keep the From and To rows flush with the panel edges, so the indent set on the
	// panel is the only offset.
	pnlShipDatelayout.marginHeight = 0;
	pnlShipDatelayout.marginWidth = 0;
	pnlShipDate.setLayout( pnlShipDatelayout );
	lblFromDate = new Label( pnlShipDate, SWT.LEFT );
	GridData lblFromDatelayoutData = new GridData( );
	lblFromDatelayoutData.verticalAlignment = SWT.CENTER;
	lblFromDate.setLayoutData( lblFromDatelayoutData );
	lblFromDate.setData( "yrc:customType", "Label" );
	lblFromDate.setText( "OS_From" );
	// Enter in this field reaches the helper as widgetDefaultSelected with "txtFromDate". The date
	// button next to it reports through widgetSelected under its own name.
	txtFromDate = new Text( pnlShipDate, SWT.BORDER );
	GridData txtFromDatelayoutData = new GridData( );
	txtFromDatelayoutData.horizontalAlignment = GridData.FILL;
	txtFromDatelayoutData.grabExcessHorizontalSpace = true;
	txtFromDate.setLayoutData( txtFromDatelayoutData );
	SelectionListener txtFromDateSelectionListener = new SelectionListener(){
		public void widgetSelected(SelectionEvent e) {
		}
		public void widgetDefaultSelected(SelectionEvent e) {
			helper.widgetDefaultSelected(e,"txtFromDate");
		}
	};
	txtFromDate.addSelectionListener(txtFromDateSelectionListener);
	bttnFromDate = new Button( pnlShipDate, SWT.PUSH);
	// The button shows only the image found under the "DateLookup" key and has no text, so the
	// width hint set below alone decides its width.
	bttnFromDate.setImage( YRCPlatformUI.getImage( "DateLookup" ) );
	GridData bttnFromDatelayoutData = new GridData( );
	bttnFromDatelayoutData.horizontalAlignment = GridData.CENTER;
	// A fixed 17 by 19 size keeps the image-only date button small next to the text field.
	bttnFromDatelayoutData.heightHint = 19;
	bttnFromDatelayoutData.widthHint = 17;
	bttnFromDate.setLayoutData( bttnFromDatelayoutData );
	SelectionListener bttnFromDateSelectionListener = new SelectionListener(){
		public void widgetSelected(SelectionEvent e) {
			// Push buttons report clicks through widgetSelected, which is why this handler
			// forwards and the default-selection handler stays empty.
			helper.widgetSelected(e,"bttnFromDate");
		}
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	};
	bttnFromDate.addSelectionListener(bttnFromDateSelectionListener);
	// The button's own selection listener is also stored under "yrc:validationSet", so the
	// framework can find it by that key.
	bttnFromDate.setData("yrc:validationSet",bttnFromDateSelectionListener);
	lblToDate = new Label( pnlShipDate, SWT.LEFT );
	GridData lblToDatelayoutData = new GridData( );
	lblToDatelayoutData.verticalAlignment = SWT.CENTER;
	lblToDate.setLayoutData( lblToDatelayoutData );
	lblToDate.setData( "yrc:customType", "Label" );
	lblToDate.setText( "OS_To" );
	// The To row repeats the From row's settings, so the two date fields are the same width and
	// line up one above the other.
	txtToDate = new Text( pnlShipDate, SWT.BORDER );
	GridData txtToDatelayoutData = new GridData( );
	txtToDatelayoutData.horizontalAlignment = GridData.FILL;
	txtToDatelayoutData.grabExcessHorizontalSpace = true;
	txtToDate.setLayoutData( txtToDatelayoutData );
	SelectionListener txtToDateSelectionListener = new SelectionListener(){
		public void widgetSelected(SelectionEvent e) {
		}
		public void widgetDefaultSelected(SelectionEvent e) {
			helper.widgetDefaultSelected(e,"txtToDate");
		}
	};
	txtToDate.addSelectionListener(txtToDateSelectionListener);
	// Same fixed size, image and listener pattern as bttnFromDate, but with the "bttnToDate" name.
	// This lets the helper tell which end of the range is being picked.
	bttnToDate = new Button( pnlShipDate, SWT.PUSH);
	bttnToDate.setImage( YRCPlatformUI.getImage( "DateLookup" ) );
	GridData bttnToDatelayoutData = new GridData( );
	bttnToDatelayoutData.horizontalAlignment = GridData.CENTER;
	bttnToDatelayoutData.heightHint = 19;
	bttnToDatelayoutData.widthHint = 17;
	bttnToDate.setLayoutData( bttnToDatelayoutData );
	SelectionListener bttnToDateSelectionListener = new SelectionListener(){
		public void widgetSelected(SelectionEvent e) {
			helper.widgetSelected(e,"bttnToDate");
		}
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	};
	bttnToDate.addSelectionListener(bttnToDateSelectionListener);
	// Stored under the same validation key as on the From button, so both date buttons can be
	// found the same way.
	bttnToDate.setData("yrc:validationSet",bttnToDateSelectionListener);
}

/**
 * Checkbox row. The two-column grid holds one checkbox, so only its first column is used.
 */
private void createPnlCheckBoxes( ) {
	pnlCheckBoxes = new Composite( cmpstAdvancedSearchCriteria11, SWT.NONE );
	pnlCheckBoxes.setBackgroundMode( SWT.INHERIT_NONE );
	pnlCheckBoxes.setData( "name", "pnlCheckBoxes" );
	GridData pnlCheckBoxeslayoutData = new GridData( );
	pnlCheckBoxeslayoutData.horizontalAlignment = GridData.FILL;
	// The 3-pixel indent matches the row labels' indent, so the checkbox lines up with the labels
	// above it.
	pnlCheckBoxeslayoutData.horizontalIndent = 3;
	pnlCheckBoxeslayoutData.verticalAlignment = GridData.FILL;
	pnlCheckBoxeslayoutData.grabExcessHorizontalSpace = true;
	pnlCheckBoxeslayoutData.grabExcessVerticalSpace = true;
	pnlCheckBoxeslayoutData.horizontalSpan = 2;
	pnlCheckBoxes.setLayoutData( pnlCheckBoxeslayoutData );
	GridLayout pnlCheckBoxeslayout = new GridLayout( 2, false );
	pnlCheckBoxeslayout.horizontalSpacing = 2;
	pnlCheckBoxeslayout.verticalSpacing = 2;
	pnlCheckBoxeslayout.marginHeight = 0;
	pnlCheckBoxeslayout.marginWidth = 0;
	pnlCheckBoxes.setLayout( pnlCheckBoxeslayout );
	chkIfGiftRecipient = new Button( pnlCheckBoxes, SWT.CHECK );
	GridData chkIfGiftRecipientlayoutData = new GridData( );
	chkIfGiftRecipientlayoutData.verticalAlignment = SWT.CENTER;
	chkIfGiftRecipientlayoutData.verticalIndent = 3;
	chkIfGiftRecipient.setLayoutData( chkIfGiftRecipientlayoutData );
	// The checkbox is tagged "cursorSelection" rather than "Label" or "Text". Only the framework
	// reads this tag.
	chkIfGiftRecipient.setData( "yrc:customType", "cursorSelection" );
	chkIfGiftRecipient.setText( "Gift_Recipient" );
	SelectionListener chkIfGiftRecipientSelectionListener = new SelectionListener(){
		public void widgetSelected(SelectionEvent e) {
			// Each toggle arrives as widgetSelected. The helper receives "chkIfGiftRecipient", and
			// the Y/N value itself travels through the button binding.
			helper.widgetSelected(e,"chkIfGiftRecipient");
		}
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	};
	chkIfGiftRecipient.addSelectionListener(chkIfGiftRecipientSelectionListener);
	// Like the date buttons, the checkbox's own listener is stored under the validation key.
	chkIfGiftRecipient.setData("yrc:validationSet",chkIfGiftRecipientSelectionListener);
}

/**
 * Subtitle header for the advanced box. This panel, pnlTitleSimpleSearchCriteria and
 * cmpstShipmentSearch are the only composites whose painting goes through the helper.
 */
private void createPnlTitleAdvancedSearchCriteria( ) {
	pnlTitleAdvancedSearchCriteria = new Composite( cmpstAdvancedSearchCriteria1, SWT.NONE );
	pnlTitleAdvancedSearchCriteria.setBackgroundMode( SWT.INHERIT_NONE );
	pnlTitleAdvancedSearchCriteria.setData( "name", "pnlTitleAdvancedSearchCriteria" );
	GridData pnlTitleAdvancedSearchCriterialayoutData = new GridData( );
	pnlTitleAdvancedSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
	pnlTitleAdvancedSearchCriterialayoutData.verticalAlignment = GridData.FILL;
	pnlTitleAdvancedSearchCriterialayoutData.grabExcessHorizontalSpace = true;
	pnlTitleAdvancedSearchCriteria.setLayoutData( pnlTitleAdvancedSearchCriterialayoutData );
	pnlTitleAdvancedSearchCriteria.setData( "yrc:customType", "PanelHeader" );
	GridLayout pnlTitleAdvancedSearchCriterialayout = new GridLayout( 1, false );
	pnlTitleAdvancedSearchCriterialayout.horizontalSpacing = 2;
	pnlTitleAdvancedSearchCriterialayout.verticalSpacing = 2;
	pnlTitleAdvancedSearchCriterialayout.marginHeight = 2;
	pnlTitleAdvancedSearchCriterialayout.marginWidth = 2;
	pnlTitleAdvancedSearchCriteria.setLayout( pnlTitleAdvancedSearchCriterialayout );
	// The name passed here lets one helper paint method tell this header apart from the basic-box
	// header and the outer composite.
	pnlTitleAdvancedSearchCriteria.addPaintListener(
		new PaintListener( ) {

			public void paintControl( PaintEvent e ) {
				helper.paintControl(e,"pnlTitleAdvancedSearchCriteria");
			}
		}
	 );
	lblTitleAdvancedSearchCriteria = new Label( pnlTitleAdvancedSearchCriteria, SWT.LEFT );
	GridData lblTitleAdvancedSearchCriterialayoutData = new GridData( );
	lblTitleAdvancedSearchCriterialayoutData.verticalAlignment = GridData.FILL;
	lblTitleAdvancedSearchCriteria.setLayoutData( lblTitleAdvancedSearchCriterialayoutData );
	// Both subtitle labels are tagged "NoTheme", while the main title label and its header panels
	// are tagged "PanelHeader".
	lblTitleAdvancedSearchCriteria.setData( "yrc:customType", "NoTheme" );
	lblTitleAdvancedSearchCriteria.setText( "Advanced_Search_Criteria" );
}

/**
 * Wrapper for the left-hand box. It is created before the advanced wrapper, so it takes the first
 * column of the middle row.
 */
private void createCmpstSimpleSearchCriteria( ) {
	cmpstSimpleSearchCriteria = new Composite( cmpstSearchCriteria, SWT.NONE );
	cmpstSimpleSearchCriteria.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstSimpleSearchCriteria.setData( "name", "cmpstSimpleSearchCriteria" );
	GridData cmpstSimpleSearchCriterialayoutData = new GridData( );
	cmpstSimpleSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
	cmpstSimpleSearchCriterialayoutData.verticalAlignment = GridData.FILL;
	cmpstSimpleSearchCriterialayoutData.grabExcessHorizontalSpace = true;
	cmpstSimpleSearchCriterialayoutData.grabExcessVerticalSpace = true;
	cmpstSimpleSearchCriteria.setLayoutData( cmpstSimpleSearchCriterialayoutData );
	GridLayout cmpstSimpleSearchCriterialayout = new GridLayout( 1, false );
	cmpstSimpleSearchCriterialayout.horizontalSpacing = 0;
	// The vertical margin is 3, as on the advanced wrapper. With a single column, setting
	// horizontalSpacing to 0 has no visible effect.
	cmpstSimpleSearchCriterialayout.marginHeight = 3;
	cmpstSimpleSearchCriteria.setLayout( cmpstSimpleSearchCriterialayout );
	createCmpstSimpleSearchCriteria1( );
}

/**
 * Bordered basic box. It has the same two-part structure as the advanced box: title panel on top,
 * body below.
 */
private void createCmpstSimpleSearchCriteria1( ) {
	cmpstSimpleSearchCriteria1 = new Composite( cmpstSimpleSearchCriteria, SWT.BORDER );
	cmpstSimpleSearchCriteria1.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstSimpleSearchCriteria1.setData( "name", "cmpstSimpleSearchCriteria1" );
	GridData cmpstSimpleSearchCriteria1layoutData = new GridData( );
	cmpstSimpleSearchCriteria1layoutData.horizontalAlignment = GridData.FILL;
	cmpstSimpleSearchCriteria1layoutData.verticalAlignment = GridData.FILL;
	cmpstSimpleSearchCriteria1layoutData.grabExcessHorizontalSpace = true;
	cmpstSimpleSearchCriteria1layoutData.grabExcessVerticalSpace = true;
	cmpstSimpleSearchCriteria1.setLayoutData( cmpstSimpleSearchCriteria1layoutData );
	GridLayout cmpstSimpleSearchCriteria1layout = new GridLayout( 1, false );
	cmpstSimpleSearchCriteria1layout.horizontalSpacing = 0;
	cmpstSimpleSearchCriteria1layout.verticalSpacing = 0;
	cmpstSimpleSearchCriteria1layout.marginHeight = 0;
	cmpstSimpleSearchCriteria1layout.marginWidth = 0;
	cmpstSimpleSearchCriteria1.setLayout( cmpstSimpleSearchCriteria1layout );
	createPnlTitleSimpleSearchCriteria( );
	createCmpstSimpleSearchCriteria11( );
}

private void createCmpstSimpleSearchCriteria11( ) {
	cmpstSimpleSearchCriteria11 = new Composite( cmpstSimpleSearchCriteria1, SWT.NONE );
	// INHERIT_FORCE makes the children draw with this composite's background, unlike the
	// INHERIT_NONE used on the sibling composites.
	cmpstSimpleSearchCriteria11.setBackgroundMode( SWT.INHERIT_FORCE );
	cmpstSimpleSearchCriteria11.setData( "name", "cmpstSimpleSearchCriteria11" );
	GridData cmpstSimpleSearchCriteria11layoutData = new GridData( );
	cmpstSimpleSearchCriteria11layoutData.horizontalAlignment = GridData.FILL;
	cmpstSimpleSearchCriteria11layoutData.verticalAlignment = GridData.FILL;
	cmpstSimpleSearchCriteria11layoutData.grabExcessHorizontalSpace = true;
	cmpstSimpleSearchCriteria11layoutData.grabExcessVerticalSpace = true;
	cmpstSimpleSearchCriteria11.setLayoutData( cmpstSimpleSearchCriteria11layoutData );
	// Label/field pairs: each label is followed by its input in the second column. Inserting a
	// single control would misalign every following pair.
	GridLayout cmpstSimpleSearchCriteria11layout = new GridLayout( 2, false );
	cmpstSimpleSearchCriteria11layout.horizontalSpacing = 3;
	cmpstSimpleSearchCriteria11layout.verticalSpacing = 3;
	cmpstSimpleSearchCriteria11layout.marginHeight = 3;
	cmpstSimpleSearchCriteria11layout.marginWidth = 3;
	cmpstSimpleSearchCriteria11.setLayout( cmpstSimpleSearchCriteria11layout );
	// The first row's label has no 3-pixel vertical indent, unlike the labels below, because
	// nothing sits above it inside the body.
	lblshipmentNo = new Label( cmpstSimpleSearchCriteria11, SWT.LEFT );
	GridData lblshipmentNolayoutData = new GridData( );
	lblshipmentNolayoutData.horizontalIndent = 3;
	lblshipmentNolayoutData.verticalAlignment = SWT.CENTER;
	lblshipmentNo.setLayoutData( lblshipmentNolayoutData );
	lblshipmentNo.setText( "Shipment_No" );
	txtShipmentNo = new Text( cmpstSimpleSearchCriteria11, SWT.BORDER );
	GridData txtShipmentNolayoutData = new GridData( );
	txtShipmentNolayoutData.horizontalAlignment = GridData.FILL;
	txtShipmentNolayoutData.horizontalIndent = 30;
	txtShipmentNolayoutData.verticalAlignment = SWT.CENTER;
	txtShipmentNolayoutData.grabExcessHorizontalSpace = true;
	txtShipmentNolayoutData.horizontalSpan = 0;
	txtShipmentNolayoutData.verticalSpan = 0;
	// Each text in this box asks for 120 pixels, so the second column is at least that wide plus
	// the 30-pixel indent.
	txtShipmentNolayoutData.widthHint = 120;
	txtShipmentNo.setLayoutData( txtShipmentNolayoutData );
	SelectionListener txtShipmentNoSelectionListener = new SelectionListener(){
		public void widgetSelected(SelectionEvent e) {
		}
		public void widgetDefaultSelected(SelectionEvent e) {
			helper.widgetDefaultSelected(e,"txtShipmentNo");
		}
	};
	txtShipmentNo.addSelectionListener(txtShipmentNoSelectionListener);
	lblOrderNo = new Label( cmpstSimpleSearchCriteria11, SWT.LEFT );
	GridData lblOrderNolayoutData = new GridData( );
	lblOrderNolayoutData.horizontalIndent = 3;
	lblOrderNolayoutData.verticalAlignment = SWT.CENTER;
	lblOrderNolayoutData.verticalIndent = 3;
	lblOrderNo.setLayoutData( lblOrderNolayoutData );
	lblOrderNo.setData( "yrc:customType", "Label" );
	lblOrderNo.setText( "QA_Order_#" );
	// This field and txtPhoneNo do not grab horizontal space. They still fill their cell, because
	// the cell grows whenever another field in the same column grabs.
	txtOrderNo = new Text( cmpstSimpleSearchCriteria11, SWT.BORDER );
	GridData txtOrderNolayoutData = new GridData( );
	txtOrderNolayoutData.horizontalAlignment = GridData.FILL;
	txtOrderNolayoutData.horizontalIndent = 30;
	txtOrderNolayoutData.verticalAlignment = SWT.CENTER;
	txtOrderNolayoutData.verticalIndent = 3;
	txtOrderNolayoutData.widthHint = 120;
	txtOrderNo.setLayoutData( txtOrderNolayoutData );
	txtOrderNo.setData( "yrc:customType", "Text" );
	SelectionListener txtOrderNoSelectionListener = new SelectionListener(){
		public void widgetSelected(SelectionEvent e) {
		}
		public void widgetDefaultSelected(SelectionEvent e) {
			helper.widgetDefaultSelected(e,"txtOrderNo");
		}
	};
	txtOrderNo.addSelectionListener(txtOrderNoSelectionListener);
	lblLastName = new Label( cmpstSimpleSearchCriteria11, SWT.LEFT );
	GridData lblLastNamelayoutData = new GridData( );
	lblLastNamelayoutData.horizontalIndent = 3;
	lblLastNamelayoutData.verticalAlignment = SWT.CENTER;
	lblLastNamelayoutData.verticalIndent = 3;
	lblLastName.setLayoutData( lblLastNamelayoutData );
	lblLastName.setData( "yrc:customType", "Label" );
	lblLastName.setText( "Last_Name" );
	txtLastName = new Text( cmpstSimpleSearchCriteria11, SWT.BORDER );
	GridData txtLastNamelayoutData = new GridData( );
	txtLastNamelayoutData.horizontalAlignment = GridData.FILL;
	txtLastNamelayoutData.horizontalIndent = 30;
	txtLastNamelayoutData.verticalAlignment = SWT.CENTER;
	txtLastNamelayoutData.grabExcessHorizontalSpace = true;
	txtLastNamelayoutData.verticalIndent = 3;
	txtLastNamelayoutData.widthHint = 120;
	txtLastName.setLayoutData( txtLastNamelayoutData );
	SelectionListener txtLastNameSelectionListener = new SelectionListener(){
		public void widgetSelected(SelectionEvent e) {
		}
		public void widgetDefaultSelected(SelectionEvent e) {
			helper.widgetDefaultSelected(e,"txtLastName");
		}
	};
	txtLastName.addSelectionListener(txtLastNameSelectionListener);
	lblFirstName = new Label( cmpstSimpleSearchCriteria11, SWT.LEFT );
	GridData lblFirstNamelayoutData = new GridData( );
	lblFirstNamelayoutData.horizontalIndent = 3;
	lblFirstNamelayoutData.verticalAlignment = SWT.CENTER;
	lblFirstNamelayoutData.verticalIndent = 3;
	lblFirstName.setLayoutData( lblFirstNamelayoutData );
	lblFirstName.setData( "yrc:customType", "Label" );
	lblFirstName.setText( "First_Name" );
	txtFirstName = new Text( cmpstSimpleSearchCriteria11, SWT.BORDER );
	GridData txtFirstNamelayoutData = new GridData( );
	txtFirstNamelayoutData.horizontalAlignment = GridData.FILL;
	txtFirstNamelayoutData.horizontalIndent = 30;
	txtFirstNamelayoutData.verticalAlignment = SWT.CENTER;
	txtFirstNamelayoutData.grabExcessHorizontalSpace = true;
	txtFirstNamelayoutData.verticalIndent = 3;
	txtFirstNamelayoutData.widthHint = 120;
	txtFirstName.setLayoutData( txtFirstNamelayoutData );
	txtFirstName.setData( "yrc:customType", "Text" );
	SelectionListener txtFirstNameSelectionListener = new SelectionListener(){
		public void widgetSelected(SelectionEvent e) {
		}
		public void widgetDefaultSelected(SelectionEvent e) {
			helper.widgetDefaultSelected(e,"txtFirstName");
		}
	};
	txtFirstName.addSelectionListener(txtFirstNameSelectionListener);
	lblCarrier = new Label( cmpstSimpleSearchCriteria11, SWT.LEFT );
	GridData lblCarrierlayoutData = new GridData( );
	lblCarrierlayoutData.horizontalIndent = 3;
	lblCarrierlayoutData.verticalAlignment = SWT.CENTER;
	lblCarrierlayoutData.verticalIndent = 3;
	lblCarrier.setLayoutData( lblCarrierlayoutData );
	lblCarrier.setData( "yrc:customType", "Label" );
	lblCarrier.setText( "Carrier" );
	// READ_ONLY means the user can only pick an existing entry. The entries come from the list
	// binding set later, and no listener is attached, so picking a carrier sends nothing to the
	// helper.
	cmbCarrier = new Combo( cmpstSimpleSearchCriteria11, SWT.READ_ONLY );
	GridData cmbCarrierlayoutData = new GridData( );
	cmbCarrierlayoutData.horizontalAlignment = GridData.FILL;
	cmbCarrierlayoutData.horizontalIndent = 30;
	cmbCarrierlayoutData.verticalIndent = 3;
	cmbCarrier.setLayoutData( cmbCarrierlayoutData );
	cmbCarrier.setData( "yrc:customType", "Combo" );
	lblCustomerPhoneNo = new Label( cmpstSimpleSearchCriteria11, SWT.LEFT );
	GridData lblCustomerPhoneNolayoutData = new GridData( );
	lblCustomerPhoneNolayoutData.horizontalIndent = 3;
	lblCustomerPhoneNolayoutData.verticalAlignment = SWT.CENTER;
	lblCustomerPhoneNolayoutData.verticalIndent = 3;
	lblCustomerPhoneNo.setLayoutData( lblCustomerPhoneNolayoutData );
	lblCustomerPhoneNo.setData( "yrc:customType", "Label" );
	lblCustomerPhoneNo.setText( "In_Store_Customer_Phone_#" );
	// The phone field closes the last label/field pair. Its Enter key goes to the helper as
	// "txtPhoneNo", like the other text fields.
	txtPhoneNo = new Text( cmpstSimpleSearchCriteria11, SWT.BORDER );
	GridData txtPhoneNolayoutData = new GridData( );
	txtPhoneNolayoutData.horizontalAlignment = GridData.FILL;
	txtPhoneNolayoutData.horizontalIndent = 30;
	txtPhoneNolayoutData.verticalAlignment = SWT.CENTER;
	txtPhoneNolayoutData.verticalIndent = 3;
	txtPhoneNolayoutData.widthHint = 120;
	txtPhoneNo.setLayoutData( txtPhoneNolayoutData );
	txtPhoneNo.setData( "yrc:customType", "Text" );
	SelectionListener txtPhoneNoSelectionListener = new SelectionListener(){
		public void widgetSelected(SelectionEvent e) {
		}
		public void widgetDefaultSelected(SelectionEvent e) {
			helper.widgetDefaultSelected(e,"txtPhoneNo");
		}
	};
	txtPhoneNo.addSelectionListener(txtPhoneNoSelectionListener);
}

/**
 * Subtitle header for the basic box, built the same way as the advanced header. The difference is
 * CENTER vertical alignment for the label instead of FILL.
 */
private void createPnlTitleSimpleSearchCriteria( ) {
	pnlTitleSimpleSearchCriteria = new Composite( cmpstSimpleSearchCriteria1, SWT.NONE );
	pnlTitleSimpleSearchCriteria.setBackgroundMode( SWT.INHERIT_NONE );
	pnlTitleSimpleSearchCriteria.setData( "name", "pnlTitleSimpleSearchCriteria" );
	GridData pnlTitleSimpleSearchCriterialayoutData = new GridData( );
	pnlTitleSimpleSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
	pnlTitleSimpleSearchCriterialayoutData.verticalAlignment = GridData.FILL;
	pnlTitleSimpleSearchCriterialayoutData.grabExcessHorizontalSpace = true;
	pnlTitleSimpleSearchCriteria.setLayoutData( pnlTitleSimpleSearchCriterialayoutData );
	pnlTitleSimpleSearchCriteria.setData( "yrc:customType", "PanelHeader" );
	GridLayout pnlTitleSimpleSearchCriterialayout = new GridLayout( 1, false );
	pnlTitleSimpleSearchCriterialayout.horizontalSpacing = 2;
	pnlTitleSimpleSearchCriterialayout.verticalSpacing = 2;
	pnlTitleSimpleSearchCriterialayout.marginHeight = 2;
	pnlTitleSimpleSearchCriterialayout.marginWidth = 2;
	pnlTitleSimpleSearchCriteria.setLayout( pnlTitleSimpleSearchCriterialayout );
	pnlTitleSimpleSearchCriteria.addPaintListener(
		new PaintListener( ) {

			public void paintControl( PaintEvent e ) {
				helper.paintControl(e,"pnlTitleSimpleSearchCriteria");
			}
		}
	 );
	lblTitleSimpleSearchCriteria = new Label( pnlTitleSimpleSearchCriteria, SWT.LEFT );
	GridData lblTitleSimpleSearchCriterialayoutData = new GridData( );
	lblTitleSimpleSearchCriterialayoutData.verticalAlignment = SWT.CENTER;
	lblTitleSimpleSearchCriteria.setLayoutData( lblTitleSimpleSearchCriterialayoutData );
	lblTitleSimpleSearchCriteria.setData( "yrc:customType", "NoTheme" );
	lblTitleSimpleSearchCriteria.setText( "Basic_Search_Criteria" );
}

/**
 * Delivery-method strip: three columns holding the label, PICK and SHIP in one row. It spans both
 * columns of the criteria grid.
 */
private void createCmpstDelMethods( ) {
	cmpstDelMethods = new Composite( cmpstSearchCriteria, SWT.NONE );
	cmpstDelMethods.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstDelMethods.setData( "name", "cmpstDelMethods" );
	GridData cmpstDelMethodslayoutData = new GridData( );
	cmpstDelMethodslayoutData.horizontalAlignment = GridData.FILL;
	cmpstDelMethodslayoutData.verticalAlignment = GridData.FILL;
	cmpstDelMethodslayoutData.grabExcessHorizontalSpace = true;
	cmpstDelMethodslayoutData.grabExcessVerticalSpace = true;
	cmpstDelMethodslayoutData.horizontalSpan = 2;
	cmpstDelMethods.setLayoutData( cmpstDelMethodslayoutData );
	GridLayout cmpstDelMethodslayout = new GridLayout( 3, false );
	// Only the row gap is zeroed. Margins and column spacing keep the 5-pixel defaults, which sets
	// the strip slightly apart from the boxes below it.
	cmpstDelMethodslayout.verticalSpacing = 0;
	cmpstDelMethods.setLayout( cmpstDelMethodslayout );
	lblDelMethod = new Label( cmpstDelMethods, SWT.LEFT );
	GridData lblDelMethodlayoutData = new GridData( );
	lblDelMethodlayoutData.verticalAlignment = SWT.CENTER;
	lblDelMethod.setLayoutData( lblDelMethodlayoutData );
	lblDelMethod.setText( "Del_Method" );
	// Both radio buttons share the cmpstDelMethods parent, so SWT lets only one of them be
	// selected at a time.
	bttnPick = new Button( cmpstDelMethods, SWT.RADIO);
	GridData bttnPicklayoutData = new GridData( );
	bttnPicklayoutData.horizontalAlignment = SWT.END;
	bttnPicklayoutData.verticalAlignment = SWT.CENTER;
	bttnPick.setLayoutData( bttnPicklayoutData );
	// The radio buttons carry the same "Label" tag as the text labels, not a button tag.
	bttnPick.setData( "yrc:customType", "Label" );
	bttnPick.setText( "PICK" );
	SelectionListener bttnPickSelectionListener = new SelectionListener(){
		public void widgetSelected(SelectionEvent e) {
			// When the user picks one radio, SWT sends a selection event to the button being
			// cleared as well as to the one being set. The helper therefore gets two calls, one
			// with "bttnPick" and one with "bttnShip". It can use each button's getSelection() to
			// tell which one became selected.
			helper.widgetSelected(e,"bttnPick");
		}
		public void widgetDefaultSelected(SelectionEvent e) {
			// Unlike the date buttons and the checkbox, the radios also forward default selection
			// to the helper, under the same name.
			helper.widgetDefaultSelected(e,"bttnPick");
		}
	};
	bttnPick.addSelectionListener(bttnPickSelectionListener);
	bttnPick.setData("yrc:validationSet",bttnPickSelectionListener);
	bttnShip = new Button( cmpstDelMethods, SWT.RADIO);
	GridData bttnShiplayoutData = new GridData( );
	bttnShiplayoutData.horizontalAlignment = SWT.END;
	bttnShiplayoutData.verticalAlignment = SWT.CENTER;
	bttnShip.setLayoutData( bttnShiplayoutData );
	bttnShip.setData( "yrc:customType", "Label" );
	bttnShip.setText( "SHIP" );
	SelectionListener bttnShipSelectionListener = new SelectionListener(){
		public void widgetSelected(SelectionEvent e) {
			// Same forwarding as bttnPick. Because both radios call the same helper method, the
			// name string is the only thing that tells them apart.
			helper.widgetSelected(e,"bttnShip");
		}
		public void widgetDefaultSelected(SelectionEvent e) {
			helper.widgetDefaultSelected(e,"bttnShip");
		}
	};
	bttnShip.addSelectionListener(bttnShipSelectionListener);
	bttnShip.setData("yrc:validationSet",bttnShipSelectionListener);
}

/**
 * Bottom row with four columns, filled in creation order: show/hide button, sort panel, Search,
 * Reset. If excludeField brings back both hidden buttons, all four sit in one row in that order.
 * Bringing back only Reset gives three cells: sort panel, Search, Reset.
 */
private void createCmpstResetAndSearch( ) {
	cmpstResetAndSearch = new Composite( cmpstSearchCriteria, SWT.NONE );
	cmpstResetAndSearch.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstResetAndSearch.setData( "name", "cmpstResetAndSearch" );
	GridData cmpstResetAndSearchlayoutData = new GridData( );
	cmpstResetAndSearchlayoutData.horizontalAlignment = GridData.FILL;
	cmpstResetAndSearchlayoutData.verticalAlignment = GridData.FILL;
	cmpstResetAndSearchlayoutData.grabExcessHorizontalSpace = true;
	cmpstResetAndSearchlayoutData.grabExcessVerticalSpace = true;
	cmpstResetAndSearchlayoutData.horizontalSpan = 2;
	cmpstResetAndSearch.setLayoutData( cmpstResetAndSearchlayoutData );
	// Tagged "TaskComposite", the same tag as the outer cmpstShipmentSearch.
	cmpstResetAndSearch.setData( "yrc:customType", "TaskComposite" );
	GridLayout cmpstResetAndSearchlayout = new GridLayout( 4, false );
	cmpstResetAndSearchlayout.verticalSpacing = 3;
	cmpstResetAndSearchlayout.marginHeight = 3;
	cmpstResetAndSearchlayout.marginWidth = 0;
	cmpstResetAndSearch.setLayout( cmpstResetAndSearchlayout );
	// No selection listener is added here. A click reaches its handler only through the action id
	// set on its binding.
	btnShowOrHideCriteria = new Button( cmpstResetAndSearch, SWT.PUSH );
	GridData btnShowOrHideCriterialayoutData = new GridData( );
	btnShowOrHideCriterialayoutData.verticalAlignment = SWT.CENTER;
	// The button is excluded from the grid and made invisible, so the 4-column row holds only
	// cmpstOrderBy and btnSearch until excludeField brings it back.
	btnShowOrHideCriterialayoutData.exclude = true;
	btnShowOrHideCriteria.setLayoutData( btnShowOrHideCriterialayoutData );
	btnShowOrHideCriteria.setVisible( false );
	btnShowOrHideCriteria.setText( "Order_Inquiry_Hide" );
	createCmpstOrderBy( );
	// A Button created with no style bits is a push button in SWT. Search relies only on its
	// binding's action id, and no listener forwards its clicks to the helper.
	btnSearch = new Button( cmpstResetAndSearch, SWT.NONE);
	GridData btnSearchlayoutData = new GridData( );
	btnSearchlayoutData.horizontalAlignment = SWT.END;
	btnSearchlayoutData.verticalAlignment = SWT.CENTER;
	// A fixed 25-pixel height for Search and Reset, whatever the text height, so the two match
	// when both are visible.
	btnSearchlayoutData.heightHint = 25;
	btnSearch.setLayoutData( btnSearchlayoutData );
	btnSearch.setData( "yrc:customType", "Button" );
	btnSearch.setText( "Btn_Search" );
	// Created after Search, so it takes the column to Search's right once it is brought back.
	btnReset = new Button( cmpstResetAndSearch, SWT.NONE);
	GridData btnResetlayoutData = new GridData( );
	btnResetlayoutData.horizontalAlignment = SWT.END;
	btnResetlayoutData.verticalAlignment = SWT.CENTER;
	btnResetlayoutData.heightHint = 25;
	// Reset starts excluded and hidden in the same way as btnShowOrHideCriteria.
	btnResetlayoutData.exclude = true;
	btnReset.setLayoutData( btnResetlayoutData );
	btnReset.setData( "yrc:customType", "Button" );
	btnReset.setVisible( false );
	btnReset.setText( "Btn_Reset" );
}

/**
 * Sort panel: label, attribute combo and direction combo in three columns. It has zero margins so
 * it sits level with the Search button.
 */
private void createCmpstOrderBy( ) {
	cmpstOrderBy = new Composite( cmpstResetAndSearch, SWT.NONE );
	cmpstOrderBy.setBackgroundMode( SWT.INHERIT_NONE );
	cmpstOrderBy.setData( "name", "cmpstOrderBy" );
	GridData cmpstOrderBylayoutData = new GridData( );
	cmpstOrderBylayoutData.horizontalAlignment = SWT.END;
	cmpstOrderBylayoutData.verticalAlignment = SWT.CENTER;
	// Grabbing the spare width while aligned to the END pushes the sort controls and the Search
	// button to the right edge of the row.
	cmpstOrderBylayoutData.grabExcessHorizontalSpace = true;
	cmpstOrderBy.setLayoutData( cmpstOrderBylayoutData );
	cmpstOrderBy.setData( "yrc:customType", "TaskComposite" );
	GridLayout cmpstOrderBylayout = new GridLayout( 3, false );
	cmpstOrderBylayout.marginHeight = 0;
	cmpstOrderBylayout.marginWidth = 0;
	cmpstOrderBy.setLayout( cmpstOrderBylayout );
	lblOrderBy = new Label( cmpstOrderBy, SWT.LEFT );
	GridData lblOrderBylayoutData = new GridData( );
	lblOrderBylayoutData.verticalAlignment = SWT.CENTER;
	lblOrderBy.setLayoutData( lblOrderBylayoutData );
	lblOrderBy.setData( "yrc:customType", "NoTheme" );
	lblOrderBy.setText( "Order_By" );
	// FILL stretches the combo over its column, but the column does not grab, so its width is set
	// by the widest entry.
	cmbOrderBy = new Combo( cmpstOrderBy, SWT.READ_ONLY );
	GridData cmbOrderBylayoutData = new GridData( );
	cmbOrderBylayoutData.horizontalAlignment = GridData.FILL;
	cmbOrderBy.setLayoutData( cmbOrderBylayoutData );
	// Only default selection is forwarded to the helper. Picking an entry from the list goes
	// nowhere in the helper, and the chosen value travels through the combo binding.
	SelectionListener cmbOrderBySelectionListener = new SelectionListener(){
		public void widgetSelected(SelectionEvent e) {
		}
		public void widgetDefaultSelected(SelectionEvent e) {
			helper.widgetDefaultSelected(e,"cmbOrderBy");
		}
	};
	cmbOrderBy.addSelectionListener(cmbOrderBySelectionListener);
	// Direction combo. Its listener follows the same pattern under the name "cmbOrderBy1".
	cmbOrderBy1 = new Combo( cmpstOrderBy, SWT.READ_ONLY );
	GridData cmbOrderBy1layoutData = new GridData( );
	cmbOrderBy1layoutData.horizontalAlignment = GridData.FILL;
	cmbOrderBy1.setLayoutData( cmbOrderBy1layoutData );
	SelectionListener cmbOrderBy1SelectionListener = new SelectionListener(){
		public void widgetSelected(SelectionEvent e) {
		}
		public void widgetDefaultSelected(SelectionEvent e) {
			helper.widgetDefaultSelected(e,"cmbOrderBy1");
		}
	};
	cmbOrderBy1.addSelectionListener(cmbOrderBy1SelectionListener);
}
/**
 * Attaches binding definitions to each widget. Each is stored as widget data under a string key
 * and then handed to the helper for extra attributes. The keys are matched as plain strings:
 * labels use "YRCLabelBindingDefinition", while text, button and combo widgets use the
 * "...Defination" spelling. Keep each key exactly as written, or the binding will not be found.
 * Most fields use the same getShipmentList_input path as both source and target, so a value put
 * into the model comes back out to the same attribute.
 */
public void setBindingForComponents() {
		// Each block repeats the same steps: create the binding object, give it the widget's field
		// name, store it on the widget, then let the helper add attributes. The name given to
		// setName is the same string the listeners pass, so the helper sees one name per widget on
		// every path.
		YRCLabelBindingData lblTitleShipmentSearchbd = new YRCLabelBindingData();
		lblTitleShipmentSearchbd.setName("lblTitleShipmentSearch");
		lblTitleShipmentSearch.setData("YRCLabelBindingDefinition",lblTitleShipmentSearchbd);
		helper.setAdditionalLabelBindingAttributes(lblTitleShipmentSearchbd,"lblTitleShipmentSearch");
		YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
		lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");
		// The icon label is the only label marked as an image binding, which fits its start as an
		// image-only label.
		lblExpandCollapseIconbd.setImageBinding(true); 
		lblExpandCollapseIcon.setData("YRCLabelBindingDefinition",lblExpandCollapseIconbd);
		helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIconbd,"lblExpandCollapseIcon");
		YRCLabelBindingData lblCreditCardNobd = new YRCLabelBindingData();
		lblCreditCardNobd.setName("lblCreditCardNo");
		lblCreditCardNo.setData("YRCLabelBindingDefinition",lblCreditCardNobd);
		helper.setAdditionalLabelBindingAttributes(lblCreditCardNobd,"lblCreditCardNo");
		YRCTextBindingData txtCreditCardNobd = new YRCTextBindingData();
		// The credit card field binds to DisplayCreditCardNo under
		// Order/PaymentMethods/PaymentMethod, which is nested below ShipmentLines/ShipmentLine. It
		// is the deepest path on the form.
		txtCreditCardNobd.setName("txtCreditCardNo");txtCreditCardNobd.setTargetBinding("getShipmentList_input:/Shipment/ShipmentLines/ShipmentLine/Order/PaymentMethods/PaymentMethod/@DisplayCreditCardNo");
		txtCreditCardNobd.setSourceBinding("getShipmentList_input:/Shipment/ShipmentLines/ShipmentLine/Order/PaymentMethods/PaymentMethod/@DisplayCreditCardNo");
		txtCreditCardNo.setData("YRCTextBindingDefination",txtCreditCardNobd);
		helper.setAdditionalTextBindingAttributes(txtCreditCardNobd,"txtCreditCardNo");
		YRCLabelBindingData lblOrderNotPickedForbd = new YRCLabelBindingData();
		lblOrderNotPickedForbd.setName("lblOrderNotPickedFor");
		lblOrderNotPickedFor.setData("YRCLabelBindingDefinition",lblOrderNotPickedForbd);
		helper.setAdditionalLabelBindingAttributes(lblOrderNotPickedForbd,"lblOrderNotPickedFor");
		YRCTextBindingData txtOrderNotPickedForbd = new YRCTextBindingData();
		txtOrderNotPickedForbd.setName("txtOrderNotPickedFor");
		// The field is labelled as a day count, yet it binds to RequestedShipmentDate. The
		// DaysForWhichOrderNotPickedFor data type set below decides how the entered number is
		// handled.
		txtOrderNotPickedForbd.setTargetBinding("getShipmentList_input:/Shipment/@RequestedShipmentDate");
		txtOrderNotPickedForbd.setDataType("DaysForWhichOrderNotPickedFor");
		txtOrderNotPickedForbd.setSourceBinding("getShipmentList_input:/Shipment/@RequestedShipmentDate");
		txtOrderNotPickedFor.setData("YRCTextBindingDefination",txtOrderNotPickedForbd);
		helper.setAdditionalTextBindingAttributes(txtOrderNotPickedForbd,"txtOrderNotPickedFor");
		YRCLabelBindingData lblDaysbd = new YRCLabelBindingData();
		lblDaysbd.setName("lblDays");
		lblDays.setData("YRCLabelBindingDefinition",lblDaysbd);
		helper.setAdditionalLabelBindingAttributes(lblDaysbd,"lblDays");
		YRCLabelBindingData lblExpectedShipDatebd = new YRCLabelBindingData();
		lblExpectedShipDatebd.setName("lblExpectedShipDate");
		lblExpectedShipDate.setData("YRCLabelBindingDefinition",lblExpectedShipDatebd);
		helper.setAdditionalLabelBindingAttributes(lblExpectedShipDatebd,"lblExpectedShipDate");
		YRCLabelBindingData lblFromDatebd = new YRCLabelBindingData();
		lblFromDatebd.setName("lblFromDate");
		lblFromDate.setData("YRCLabelBindingDefinition",lblFromDatebd);
		helper.setAdditionalLabelBindingAttributes(lblFromDatebd,"lblFromDate");
		YRCTextBindingData txtFromDatebd = new YRCTextBindingData();
		txtFromDatebd.setName("txtFromDate");
		// From and To bind to two separate attributes, FromExpectedShipmentDate and
		// ToExpectedShipmentDate, so each end of the range can be filled in on its own.
		txtFromDatebd.setTargetBinding("getShipmentList_input:/Shipment/@FromExpectedShipmentDate");
		txtFromDatebd.setSourceBinding("getShipmentList_input:/Shipment/@FromExpectedShipmentDate");
		txtFromDate.setData("YRCTextBindingDefination",txtFromDatebd);
		helper.setAdditionalTextBindingAttributes(txtFromDatebd,"txtFromDate");
		// The date buttons get a name but no source or target binding, so they carry no model
		// value of their own.
		YRCButtonBindingData bttnFromDatebd = new YRCButtonBindingData();
		bttnFromDatebd.setName("bttnFromDate");
		bttnFromDate.setData("YRCButtonBindingDefination",bttnFromDatebd);
		helper.setAdditionalButtonBindingAttributes(bttnFromDatebd,"bttnFromDate");
		YRCLabelBindingData lblToDatebd = new YRCLabelBindingData();
		lblToDatebd.setName("lblToDate");
		lblToDate.setData("YRCLabelBindingDefinition",lblToDatebd);
		helper.setAdditionalLabelBindingAttributes(lblToDatebd,"lblToDate");
		YRCTextBindingData txtToDatebd = new YRCTextBindingData();
		txtToDatebd.setName("txtToDate");
		txtToDatebd.setTargetBinding("getShipmentList_input:/Shipment/@ToExpectedShipmentDate");
		txtToDatebd.setSourceBinding("getShipmentList_input:/Shipment/@ToExpectedShipmentDate");
		txtToDate.setData("YRCTextBindingDefination",txtToDatebd);
		helper.setAdditionalTextBindingAttributes(txtToDatebd,"txtToDate");
		YRCButtonBindingData bttnToDatebd = new YRCButtonBindingData();
		bttnToDatebd.setName("bttnToDate");
		bttnToDate.setData("YRCButtonBindingDefination",bttnToDatebd);
		helper.setAdditionalButtonBindingAttributes(bttnToDatebd,"bttnToDate");
		YRCButtonBindingData chkIfGiftRecipientbd = new YRCButtonBindingData();
		chkIfGiftRecipientbd.setName("chkIfGiftRecipient");
		// Source and target are the same GiftFlag path, so the checkbox starts from whatever value
		// the input model already holds there.
		chkIfGiftRecipientbd.setSourceBinding("getShipmentList_input:/Shipment/ShipmentLines/ShipmentLine/OrderLine/@GiftFlag");
		chkIfGiftRecipientbd.setTargetBinding("getShipmentList_input:/Shipment/ShipmentLines/ShipmentLine/OrderLine/@GiftFlag");
		// The checkbox writes "Y" when checked and "N" when unchecked into GiftFlag.
		chkIfGiftRecipientbd.setCheckedBinding("Y"); 
		chkIfGiftRecipientbd.setUnCheckedBinding("N"); 
		chkIfGiftRecipient.setData("YRCButtonBindingDefination",chkIfGiftRecipientbd);
		helper.setAdditionalButtonBindingAttributes(chkIfGiftRecipientbd,"chkIfGiftRecipient");
		YRCLabelBindingData lblTitleAdvancedSearchCriteriabd = new YRCLabelBindingData();
		lblTitleAdvancedSearchCriteriabd.setName("lblTitleAdvancedSearchCriteria");
		lblTitleAdvancedSearchCriteria.setData("YRCLabelBindingDefinition",lblTitleAdvancedSearchCriteriabd);
		helper.setAdditionalLabelBindingAttributes(lblTitleAdvancedSearchCriteriabd,"lblTitleAdvancedSearchCriteria");
		YRCLabelBindingData lblshipmentNobd = new YRCLabelBindingData();
		lblshipmentNobd.setName("lblshipmentNo");
		lblshipmentNo.setData("YRCLabelBindingDefinition",lblshipmentNobd);
		helper.setAdditionalLabelBindingAttributes(lblshipmentNobd,"lblshipmentNo");
		YRCTextBindingData txtShipmentNobd = new YRCTextBindingData();
		txtShipmentNobd.setName("txtShipmentNo");
		// The shipment number binds straight to the Shipment element's own ShipmentNo attribute,
		// with no data type set.
		txtShipmentNobd.setTargetBinding("getShipmentList_input:/Shipment/@ShipmentNo");
		txtShipmentNobd.setSourceBinding("getShipmentList_input:/Shipment/@ShipmentNo");
		txtShipmentNo.setData("YRCTextBindingDefination",txtShipmentNobd);
		helper.setAdditionalTextBindingAttributes(txtShipmentNobd,"txtShipmentNo");
		YRCLabelBindingData lblOrderNobd = new YRCLabelBindingData();
		lblOrderNobd.setName("lblOrderNo");
		lblOrderNo.setData("YRCLabelBindingDefinition",lblOrderNobd);
		helper.setAdditionalLabelBindingAttributes(lblOrderNobd,"lblOrderNo");
		YRCTextBindingData txtOrderNobd = new YRCTextBindingData();
		txtOrderNobd.setName("txtOrderNo");
		txtOrderNobd.setTargetBinding("getShipmentList_input:/Shipment/ShipmentLines/ShipmentLine/@OrderNo");
		// The data type "OrderNo" is only named here; how it affects input is decided outside this
		// class.
		txtOrderNobd.setDataType("OrderNo");
		txtOrderNobd.setSourceBinding("getShipmentList_input:/Shipment/ShipmentLines/ShipmentLine/@OrderNo");
		txtOrderNo.setData("YRCTextBindingDefination",txtOrderNobd);
		helper.setAdditionalTextBindingAttributes(txtOrderNobd,"txtOrderNo");
		YRCLabelBindingData lblLastNamebd = new YRCLabelBindingData();
		lblLastNamebd.setName("lblLastName");
		lblLastName.setData("YRCLabelBindingDefinition",lblLastNamebd);
		helper.setAdditionalLabelBindingAttributes(lblLastNamebd,"lblLastName");
		YRCTextBindingData txtLastNamebd = new YRCTextBindingData();
		txtLastNamebd.setName("txtLastName");
		// Both name fields and the phone field bind under BillToAddress, so these searches match
		// the bill-to address of the shipment.
		txtLastNamebd.setTargetBinding("getShipmentList_input:/Shipment/BillToAddress/@LastName");
		txtLastNamebd.setDataType("LastName");
		txtLastNamebd.setSourceBinding("getShipmentList_input:/Shipment/BillToAddress/@LastName");
		txtLastName.setData("YRCTextBindingDefination",txtLastNamebd);
		helper.setAdditionalTextBindingAttributes(txtLastNamebd,"txtLastName");
		YRCLabelBindingData lblFirstNamebd = new YRCLabelBindingData();
		lblFirstNamebd.setName("lblFirstName");
		lblFirstName.setData("YRCLabelBindingDefinition",lblFirstNamebd);
		helper.setAdditionalLabelBindingAttributes(lblFirstNamebd,"lblFirstName");
		YRCTextBindingData txtFirstNamebd = new YRCTextBindingData();
		txtFirstNamebd.setName("txtFirstName");
		txtFirstNamebd.setTargetBinding("getShipmentList_input:/Shipment/BillToAddress/@FirstName");
		txtFirstNamebd.setDataType("FirstName");
		txtFirstNamebd.setSourceBinding("getShipmentList_input:/Shipment/BillToAddress/@FirstName");
		txtFirstName.setData("YRCTextBindingDefination",txtFirstNamebd);
		helper.setAdditionalTextBindingAttributes(txtFirstNamebd,"txtFirstName");
		YRCLabelBindingData lblCarrierbd = new YRCLabelBindingData();
		lblCarrierbd.setName("lblCarrier");
		lblCarrier.setData("YRCLabelBindingDefinition",lblCarrierbd);
		helper.setAdditionalLabelBindingAttributes(lblCarrierbd,"lblCarrier");
		YRCComboBindingData cmbCarrierbd = new YRCComboBindingData();
		cmbCarrierbd.setName("cmbCarrier");
		// Carrier codes come from ScacKey in each Scac of the carrierServiceForCombo model, and
		// the visible text comes from @ScacDesc. The selected code is read from and written to
		// Shipment/@SCAC.
		cmbCarrierbd.setSourceBinding("getShipmentList_input:/Shipment/@SCAC");
		cmbCarrierbd.setTargetBinding("getShipmentList_input:/Shipment/@SCAC");
		// ScacKey is written without a leading @, while the description binding "@ScacDesc" has
		// one. Both are kept exactly as given.
		cmbCarrierbd.setCodeBinding("ScacKey");
		cmbCarrierbd.setListBinding("carrierServiceForCombo:/ScacList/Scac"); 
		cmbCarrierbd.setDescriptionBinding("@ScacDesc");
		// The carrier combo is marked localized, while the two sort combos are marked
		// bundle-driven instead.
		cmbCarrierbd.setLocalized(true); 	
		cmbCarrier.setData("YRCComboBindingDefination",cmbCarrierbd);
		helper.setAdditionalComboBindingAttributes(cmbCarrierbd,"cmbCarrier");
		YRCLabelBindingData lblCustomerPhoneNobd = new YRCLabelBindingData();
		lblCustomerPhoneNobd.setName("lblCustomerPhoneNo");
		lblCustomerPhoneNo.setData("YRCLabelBindingDefinition",lblCustomerPhoneNobd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerPhoneNobd,"lblCustomerPhoneNo");
		YRCTextBindingData txtPhoneNobd = new YRCTextBindingData();
		txtPhoneNobd.setName("txtPhoneNo");
		txtPhoneNobd.setTargetBinding("getShipmentList_input:/Shipment/BillToAddress/@DayPhone");
		txtPhoneNobd.setSourceBinding("getShipmentList_input:/Shipment/BillToAddress/@DayPhone");
		txtPhoneNo.setData("YRCTextBindingDefination",txtPhoneNobd);
		helper.setAdditionalTextBindingAttributes(txtPhoneNobd,"txtPhoneNo");
		YRCLabelBindingData lblTitleSimpleSearchCriteriabd = new YRCLabelBindingData();
		lblTitleSimpleSearchCriteriabd.setName("lblTitleSimpleSearchCriteria");
		lblTitleSimpleSearchCriteria.setData("YRCLabelBindingDefinition",lblTitleSimpleSearchCriteriabd);
		helper.setAdditionalLabelBindingAttributes(lblTitleSimpleSearchCriteriabd,"lblTitleSimpleSearchCriteria");
		YRCLabelBindingData lblDelMethodbd = new YRCLabelBindingData();
		lblDelMethodbd.setName("lblDelMethod");
		lblDelMethod.setData("YRCLabelBindingDefinition",lblDelMethodbd);
		helper.setAdditionalLabelBindingAttributes(lblDelMethodbd,"lblDelMethod");
		// Neither radio has a source binding; each sets only a target and a checked value. The
		// value written depends on which radio is selected.
		YRCButtonBindingData bttnPickbd = new YRCButtonBindingData();
		bttnPickbd.setName("bttnPick");
		// Both radio buttons target the same DeliveryMethod attribute, and each supplies its own
		// checked value. This one writes "PICK"; bttnShip writes "SHP", which is not the "SHIP"
		// shown as its text.
		bttnPickbd.setTargetBinding("getShipmentList_input:/Shipment/ShipmentLines/ShipmentLine/OrderLine/@DeliveryMethod");
		bttnPickbd.setCheckedBinding("PICK");
		bttnPick.setData("YRCButtonBindingDefination",bttnPickbd);
		helper.setAdditionalButtonBindingAttributes(bttnPickbd,"bttnPick");
		YRCButtonBindingData bttnShipbd = new YRCButtonBindingData();
		bttnShipbd.setName("bttnShip");
		bttnShipbd.setTargetBinding("getShipmentList_input:/Shipment/ShipmentLines/ShipmentLine/OrderLine/@DeliveryMethod");
		bttnShipbd.setCheckedBinding("SHP");
		bttnShip.setData("YRCButtonBindingDefination",bttnShipbd);
		helper.setAdditionalButtonBindingAttributes(bttnShipbd,"bttnShip");
		YRCButtonBindingData btnShowOrHideCriteriabd = new YRCButtonBindingData();
		btnShowOrHideCriteriabd.setName("btnShowOrHideCriteria");
		// The hidden show/hide button and the Search and Reset buttons use action ids rather than
		// selection listeners. Clicking them runs the named action class.
		btnShowOrHideCriteriabd.setActionHandlerEnabled(true);
		// The action id is a fully qualified class name stored as a string. Renaming or moving
		// that class without updating this string breaks the link, and nothing here checks it.
		btnShowOrHideCriteriabd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.actions.YCDShipmentSearchShowHidePanelAction");
		btnShowOrHideCriteria.setData("YRCButtonBindingDefination",btnShowOrHideCriteriabd);
		helper.setAdditionalButtonBindingAttributes(btnShowOrHideCriteriabd,"btnShowOrHideCriteria");
		YRCButtonBindingData btnSearchbd = new YRCButtonBindingData();
		btnSearchbd.setName("btnSearch");
		btnSearchbd.setActionHandlerEnabled(true);
		// The Search button's only link to the search logic is this action id. No listener in this
		// class reacts to its clicks.
		btnSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.actions.YCDAdvancedShipmentSearchCriteriaSearchAction");
		btnSearch.setData("YRCButtonBindingDefination",btnSearchbd);
		helper.setAdditionalButtonBindingAttributes(btnSearchbd,"btnSearch");
		YRCButtonBindingData btnResetbd = new YRCButtonBindingData();
		btnResetbd.setName("btnReset");
		btnResetbd.setActionHandlerEnabled(true);
		// Reset is bound to its action even though it starts hidden and excluded, so excludeField
		// can bring it back already wired.
		btnResetbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.actions.YCDAdvancedShipmentSearchCriteriaResetAction");
		btnReset.setData("YRCButtonBindingDefination",btnResetbd);
		helper.setAdditionalButtonBindingAttributes(btnResetbd,"btnReset");
		YRCLabelBindingData lblOrderBybd = new YRCLabelBindingData();
		lblOrderBybd.setName("lblOrderBy");
		lblOrderBy.setData("YRCLabelBindingDefinition",lblOrderBybd);
		helper.setAdditionalLabelBindingAttributes(lblOrderBybd,"lblOrderBy");
		YRCComboBindingData cmbOrderBybd = new YRCComboBindingData();
		cmbOrderBybd.setName("cmbOrderBy");
		// Sort attribute combo. The choices are listed from the OrderBy model, the initial value
		// is read from the SearchCriteria model, and the choice is written to
		// OrderBy/Attribute/@Name of the shipment list input. It is marked mandatory.
		cmbOrderBybd.setSourceBinding("SearchCriteria:/OrderBy/@Value");
		// The direction choice is written to OrderBy/Attribute/@Desc of the same Attribute
		// element. Together the two combos fill in one sort key.
		cmbOrderBybd.setTargetBinding("getShipmentList_input:/Shipment/OrderBy/Attribute/@Name");
		cmbOrderBybd.setCodeBinding("@Value");
		cmbOrderBybd.setListBinding("OrderBy:/OrderBy/Attributes/Attribute"); 
		cmbOrderBybd.setDescriptionBinding("@Name");
		// Mandatory is set on both sort combos and on no other widget in the form.
		cmbOrderBybd.setMandatory(true);
		cmbOrderBybd.setBundleDriven(true); 	
		cmbOrderBy.setData("YRCComboBindingDefination",cmbOrderBybd);
		helper.setAdditionalComboBindingAttributes(cmbOrderBybd,"cmbOrderBy");
		YRCComboBindingData cmbOrderBy1bd = new YRCComboBindingData();
		cmbOrderBy1bd.setName("cmbOrderBy1");
		// Sort direction combo, paired with cmbOrderBy. Its code and description bindings are
		// "Value" and "Name" without the leading @, unlike cmbOrderBy. The choice is written to
		// OrderBy/Attribute/@Desc.
		cmbOrderBy1bd.setSourceBinding("SearchCriteria:/OrderBy/Direction/@Value");
		cmbOrderBy1bd.setTargetBinding("getShipmentList_input:/Shipment/OrderBy/Attribute/@Desc");
		cmbOrderBy1bd.setCodeBinding("Value");
		cmbOrderBy1bd.setListBinding("OrderBy:/OrderBy/Directions/Direction"); 
		cmbOrderBy1bd.setDescriptionBinding("Name");
		cmbOrderBy1bd.setMandatory(true);
		cmbOrderBy1bd.setBundleDriven(true); 	
		cmbOrderBy1.setData("YRCComboBindingDefination",cmbOrderBy1bd);
		helper.setAdditionalComboBindingAttributes(cmbOrderBy1bd,"cmbOrderBy1");
}
	/**
	 * Names that resolve to no control are ignored silently. The call needs the behavior to exist,
	 * and it changes only the enabled state, not visibility or layout.
	 */
	void enableField(String ctrlName, boolean enable){
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl){
			ctrl.setEnabled(enable);
		}
	}
	/**
	 * Removes a control from the grid or puts it back. When exclude is true, the control is hidden
	 * and its layout data is flagged so the layout gives it no space. When exclude is false, the
	 * control is shown again only if the behavior does not report it as a hidden extended control.
	 * This method calls no layout(), so the parent has to be laid out again before the change
	 * appears on screen.
	 */
	void excludeField(String ctrlName, boolean exclude){
		Control ctrl = myBehavior.getControl(ctrlName);
		// The condition reduces to exclude || !isExtendedControlHidden(ctrlName). Excluding always
		// goes ahead. Including is skipped for a hidden extended control, which then stays
		// invisible and keeps whatever exclude flag it had.
		if (ctrl != null && (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))){
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a fresh GridData here, so the exclude flag has
			// something to be written to.
			if ( obj == null){
				// The new GridData only takes effect if the parent uses a GridLayout. With another
				// layout type the parent may reject it during its next layout pass.
				obj =  new GridData();
				ctrl.setLayoutData(obj);
			}
			// Visibility changes before the exclude flag. Both are in place by the time the parent
			// is laid out again.
			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry an exclude flag. With any other layout data, only
			// the visibility changes and the control keeps its space.
			if (obj instanceof GridData)
				((GridData) obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData) obj).exclude = exclude;
	    }
	}
	/**
	 * Changes visibility only; the control keeps its place in the layout, unlike excludeField.
	 * Hiding always happens. Showing is skipped for controls the behavior reports as hidden
	 * extended controls.
	 */
	void showField(String ctrlName, boolean toShow){
		// The condition reduces to !toShow || !isExtendedControlHidden(ctrlName). Example: toShow
		// false always hides; toShow true on a hidden extended control does nothing.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))){
			// The hidden-extended check runs before this lookup, so for a skipped show request the
			// name is never looked up.
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl){
				ctrl.setVisible(toShow);
			}
		}
	}
	/**
	 * Calls setEditable(boolean) by reflection, so it works on any control type that has a public
	 * method of that name, such as Text or Combo. Returns true only when the call went through. It
	 * returns false when the name resolves to no control, the class has no such method, or the
	 * invocation throws; those exceptions are swallowed.
	 */
	boolean setEditable(String ctrlName, boolean enable){
		// Starts as false and is only returned on the unreachable branch below, so the result
		// depends on whether invoke completes.
		boolean emptyret = false;
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl){
			try {
				// getMethod finds public methods only, including inherited ones. A Text control
				// has setEditable(boolean) and returns true; a Label has none, so
				// NoSuchMethodException is thrown and the method returns false.
				Method method =  ctrl.getClass().getMethod("setEditable", new Class[]{ boolean.class });
				if (null == method) return emptyret;
				// The boolean is boxed into a one-element argument array to match the single
				// boolean parameter found above.
				method.invoke(ctrl, new Object[]{
						new Boolean( enable ),
				});
				return true;
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		// Reached for an unknown name and for every swallowed exception, so callers cannot tell
		// these cases apart.
		return false;
	}
	/**
	 * Calls setText(String) by reflection on whatever control the name resolves to. Returns true
	 * only when the call succeeded, and false in the same cases as setEditable. A null text throws
	 * a NullPointerException from new String(text) before the reflective call, and that exception
	 * is not caught here.
	 */
	boolean setText(String ctrlName, String text){
		boolean emptyret = false;
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl){
			try {
				// Label, Text, Button and Combo all have a public setText(String), so any of them
				// resolves here. A plain Composite has none and yields false.
				Method method =  ctrl.getClass().getMethod("setText", new Class[]{ String.class });
				if (null == method) return emptyret;
				// new String(text) passes a separate String object with the same characters to the
				// control.
				method.invoke(ctrl, new Object[]{
						new String( text ),
				});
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
 * Returns the static FORM_ID, the same string handed to the helper and the behavior in the
 * constructor.
 */
public String getFormId(){
	return FORM_ID;
}
/**
 * Returns null, so this panel supplies no help id.
 */
public String getHelpId(){
	// Modify this to return the helpId string.
	return null;
}
/**
 * Returns null, so callers get no panel holder from this panel.
 */
public IYRCPanelHolder getPanelHolder(){
	// Modify this to return the parent screen.
	return null;
}

/**
 * The panel itself is its root composite.
 */
public Composite getRootPanel(){
	// Modify this to return root Panel.
	return (Composite)this;
}

/**
 * Focus handling is left entirely to the helper.
 */
public boolean setFocus(){
	// super.setFocus() is not called, so Composite's own focus handling does not run. Whatever the
	// helper returns is passed on as the result.
	return helper.setFocus();
}
/**
 * Returns null if called before the constructor has created the behavior, for example from helper
 * code during screenInitialized or bindingRegistered.
 */
public YCDAdvancedShipmentSearchCriteriaPanelBehavior getBehavior(){
	return myBehavior;
}
/**
 * Never null once construction has passed the helper step, because the field is assigned before
 * initialize() and never changed.
 */
public YCDAdvancedShipmentSearchCriteriaPanelHelper getHelper(){
	return helper;
}
}
