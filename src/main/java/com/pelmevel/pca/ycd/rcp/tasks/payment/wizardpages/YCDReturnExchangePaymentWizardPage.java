/*
 * Builds an SWT page that shows payment adjustments for a return order and an exchange order: a
 * header with four refund label and amount pairs, a return section with totals and a table, an
 * exchange section with totals, its table and a stop delivery table side by side, and a row of
 * navigation buttons. The constructor creates the helper, builds the whole widget tree, attaches a
 * binding definition to each bound widget through setData, and only then creates the behavior.
 * Painting, column text, embedded screens, extra binding attributes and focus are all delegated to
 * the helper, keyed by the same name strings the widgets carry. The package-private field methods
 * find controls by name through the behavior, so they work only once construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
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
 * The page is itself the SWT Composite that holds every widget. Through IYRCComposite it also
 * answers the framework's questions about its form id, help id, panel holder, root panel and
 * initial focus.
 */
@SuppressWarnings("unused")
public class YCDReturnExchangePaymentWizardPage extends Composite implements IYRCComposite {
	/**
	 * Assigned as the last step of the constructor and never replaced afterwards. Every lookup of
	 * a control by name in enableField, excludeField, showField, setEditable and setText goes
	 * through this reference.
	 */
	private YCDReturnExchangePaymentWizardPageBehavior myBehavior;
	/**
	 * Holds the fully qualified class name as a string. getFormId reads the field each time it is
	 * called, while the helper and the behavior each receive the value it had during construction.
	 */
	public static String FORM_ID =
		"com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDReturnExchangePaymentWizardPage"; 
	/**
	 * Only setWizBehavior writes this field and only getWizardBehavior reads it. No other code in
	 * this class uses it.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Assigned once, before any widget exists, and never replaced. Besides the construction-time
	 * calls, the column label providers and setFocus keep calling it for the life of the page.
	 */
	private YCDReturnExchangePaymentWizardPageHelper helper;
				/**
				 * The Text fields have no access modifier, so other classes in the same package
				 * can reach them directly. Each one is assigned while initialize builds the tree
				 * and is dereferenced again in setBindingForComponents.
				 */
				Text txtPresentRefund;
									Text txtPreviousRefund;
									Text txtAdjustedRefund;
									Text txtOverallReturnRefund;
									Text txtAdjustedAmountRet;
									Text txtPreviousTotalRet;
									Text txtAdjustedTotalRet;
									Text txtAdjustedAmountEx;
									Text txtPreviousTotalEx;
									Text txtAdjustedTotalEx;
						/**
						 * The two Add/Modify buttons and the three navigation buttons each get a
						 * button binding with an action id. Confirm is the only one that starts
						 * hidden.
						 */
						Button bttnAddModifyChargesReturns;
												Button bttnAddModifyChargesExchange;
			Button bttnPrevious;
									Button bttnConfirm;
									Button bttnClose;
						/**
						 * Each column field is paired with a YRCTblClmBindingData that carries the
						 * same name string. The pairing is made by array position in
						 * setBindingForComponents and not by the field itself.
						 */
						TableColumn tblClmnItemCharge;
			TableColumn tblClmnQty;
			TableColumn tblClmnAdjustedAmount;
			TableColumn tblClmnItemChargeEx;
			TableColumn tblClmnQtyEx;
			TableColumn tblClmnAdjustedAmountEx;
			TableColumn tblClmnItemSD;
			TableColumn tblClmnRequestedQty;
									/**
									 * Label fields. The four refund labels in the header get no
									 * text at creation and are bound dynamically, while the others
									 * start with a literal text key.
									 */
									Label lblReturnExchangePaymentAdjustments;
												Label lblPresentRefund;
									Label lblPreviousRefund;
									Label lblAdjustedRefund;
									Label lblOverallReturnRefund;
									Label lblNoteForAdvancedPrepaid;
						Label lblPaymentAdjustmentsForReturnOrder;
									Label lblExpandCollapseIcon;
									Label lblAdjustedAmountRet;
									Label lblPreviousTotalRet;
									Label lblAdjustedTotalRet;
						Label lblPaymentAdjustmentsForExchangeOrder;
									Label lblExpandCollapseIcon1;
									Label lblAdjustedAmountEx;
									Label lblPreviousTotalEx;
									Label lblAdjustedTotalEx;
						Label lblStopDeliveryLines;
			/**
			 * Three tables. The return and exchange tables list Adjustment rows, and the stop
			 * delivery table lists StopDeliveryRequestDetail rows from a different model.
			 */
			Table tblReturnOrder;
												Table tblExchangeOrder;
									Table tblStopDelivery;
			/**
			 * The containers nest as follows. pnlRoot holds toppanel, pnlReturnOrder,
			 * pnlExchangeAndStopDelivery, pnlFiller and cmpstButtonHolder. toppanel holds pnlTitle
			 * and pnlBody, and pnlBody leads down through cmpstHeaderDetails to pnlPaymentHeader.
			 * Each container is built by the create method of the matching name.
			 */
			Composite pnlRoot;
			Composite toppanel;
					Composite pnlTitle;
					Composite pnlBody;
								Composite cmpstHeaderDetails;
								Composite pnlPaymentHeader;
											Composite pnlPaymentDetailsWithNote;
												Composite cmpstPaymentDetails;
														Composite cmpstHeaderLabelHolder;
																Composite cmpstHeaderValueHolder;
											Composite cmpstNoteForPrepaid;
											Composite pnlPaymentMethodContainer;
														Composite pnlPaymentMethod;
							Composite pnlReturnOrder;
									Composite pnlReturnOrderTiltle;
										Composite pnlReturnOrderContainer;
			Composite pnlExchangeAndStopDelivery;
									Composite pnlExchangeOrderTitle;
										Composite pnlExchangeStopDeliveryContainer;
											Composite cmpstExchangeOrder;
																Composite cmpstExchangeOrderHeaderDetails;
																Composite cmpstExchangeLineDetails;
															Composite pnlStopDelivery;
								Composite pnlTitle5;
																Composite pnlBody5;
								Composite pnlFiller;
			Composite cmpstButtonHolder;
			Composite cstmExistingScreen;
	/**
	 * Public constructor to be used in case you want this composite to have
	 * this widget as its parent, along with a style.
	 * @param parent Parent Composite
	 * @param style SWT Style
	 */
	public YCDReturnExchangePaymentWizardPage(Composite parent, int style) {
		// Delegates with a null input, so the helper and the behavior are both created without a
		// form input object.
		this(parent, style, null);
	}
	/**
	 * Public constructor
	 * @param parent Parent composite in which this form is to be put
	 * @param style SWT Style
	 * @param input Form input object
	 */
	public YCDReturnExchangePaymentWizardPage(Composite parent, int style, Object input) {
		// The order below matters. The helper must exist before initialize() because the paint
		// listeners and embedExistingScreen() call it. Bindings are set only after every widget
		// exists, since setBindingForComponents() dereferences each field. The behavior is created
		// last, so enableField, excludeField, showField, setEditable and setText must not be
		// called before this constructor returns, because they dereference myBehavior.
		super(parent, style);
		// FORM_ID is passed to both helper and behavior, so both identify this page by the same
		// string.
		this.helper = new YCDReturnExchangePaymentWizardPageHelper(this, FORM_ID, input);
		initialize();
		// screenInitialized runs after every widget exists but before any binding definition has
		// been attached, so at this point the helper sees widgets that carry only their name and
		// style data.
		helper.screenInitialized();
		setBindingForComponents();
		// bindingRegistered runs once every binding definition is stored on its widget and before
		// the behavior exists. Any call the helper makes here that depends on myBehavior would
		// meet null.
		helper.bindingRegistered();
		// The behavior gets the helper, and the helper is then given the behavior back, so each
		// can reach the other.
		this.myBehavior = new YCDReturnExchangePaymentWizardPageBehavior(this, FORM_ID, input, helper); 
		helper.setBehavior(myBehavior);
	}
	/**
	 * This method initializes the GUI. This includes the creation of the Layout Composites and setting up the layout
	 */
	private void initialize(){
		// The "name" data set on each widget is the identifier that the helper calls and bindings
		// use, so these strings must stay unique and unchanged.
		setData("name", "this"); 
		// One column with no spacing and no margins, so pnlRoot, the page's only direct child,
		// fills the page from edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
				createPnlRoot();
	}
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		// SWT.INHERIT_NONE means children do not take on this composite's background. Every
		// composite this class creates sets the same mode, so each one paints its own background.
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");  
// Fills and grabs in both directions, so pnlRoot takes all of the space the page is given.
GridData pnlRootlayoutData = new GridData();
pnlRootlayoutData.horizontalAlignment = GridData.FILL;
pnlRootlayoutData.verticalAlignment = GridData.FILL;
pnlRootlayoutData.grabExcessHorizontalSpace = true;
pnlRootlayoutData.grabExcessVerticalSpace = true;
pnlRoot.setLayoutData(pnlRootlayoutData);
// The yrc:customType value is a style tag stored as widget data. Nothing in this class reads it
// back. The values used on this page include TaskComposite, PanelHeader, NoTheme, Label, Text,
// Button, Table, Composite, BoldText and BigTextBlackOnWhite.
pnlRoot.setData("yrc:customType", "TaskComposite"); 
// One column: the children stack in creation order, top panel, return order, exchange and stop
// delivery, filler, buttons, then the embedded screen. The call order below therefore fixes the
// vertical order.
GridLayout pnlRootlayout = new GridLayout(1, false);
// Zero spacing and margins, so the sections stack with no gap between them. Any gap that appears
// comes from the sections' own margins.
pnlRootlayout.horizontalSpacing = 0;
pnlRootlayout.verticalSpacing = 0;
pnlRootlayout.marginHeight = 0;
pnlRootlayout.marginWidth = 0;
pnlRoot.setLayout(pnlRootlayout);
				createToppanel();
						// The return panel and the exchange panel both grab extra height, so spare
						// vertical space is split between them. The filler grabs as well, but it
						// starts excluded and so takes none until it is shown.
						createPnlReturnOrder();
						createPnlExchangeAndStopDelivery();
				createPnlFiller();
			createCmpstButtonHolder();
										// The helper embeds an existing screen under pnlRoot as
										// the last row. cstmExistingScreen is not assigned here.
										createCstmExistingScreen();
	}
	private void createPnlReturnOrder() {
		pnlReturnOrder = new Composite(pnlRoot, SWT.NONE);
		pnlReturnOrder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlReturnOrder.setData("name", "pnlReturnOrder");  
GridData pnlReturnOrderlayoutData = new GridData();
pnlReturnOrderlayoutData.horizontalAlignment = GridData.FILL;
pnlReturnOrderlayoutData.verticalAlignment = GridData.FILL;
pnlReturnOrderlayoutData.grabExcessHorizontalSpace = true;
pnlReturnOrderlayoutData.grabExcessVerticalSpace = true;
pnlReturnOrder.setLayoutData(pnlReturnOrderlayoutData);
// One column: the title panel sits directly on top of the container, and the zero vertical spacing
// leaves no gap between them.
GridLayout pnlReturnOrderlayout = new GridLayout(1, false);
pnlReturnOrderlayout.horizontalSpacing = 0;
pnlReturnOrderlayout.verticalSpacing = 0;
// A margin of one pixel on every side keeps both children one pixel inside the panel, leaving a
// thin strip of the panel itself around them. The panel's own paint listener, added below, handles
// that strip.
pnlReturnOrderlayout.marginHeight = 1;
pnlReturnOrderlayout.marginWidth = 1;
pnlReturnOrder.setLayout(pnlReturnOrderlayout);
// Painting of this panel is delegated to the helper, keyed by the same string as its "name" data.
// The other paint listeners follow the same pattern.
pnlReturnOrder.addPaintListener(new PaintListener(){
	public void paintControl(PaintEvent e) {
		helper.paintControl(e, "pnlReturnOrder");  
	}
});
			// The title is created before the container, so in the one-column grid the header row
			// sits above the totals and the table.
			createPnlReturnOrderTiltle();
						createPnlReturnOrderContainer();
	}
	private void createPnlReturnOrderContainer() {
		pnlReturnOrderContainer = new Composite(pnlReturnOrder, SWT.NONE);
		pnlReturnOrderContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlReturnOrderContainer.setData("name", "pnlReturnOrderContainer");  
// Fills and grabs in both directions, so the container, and with it the table, takes all of the
// height the return panel has left after its title.
GridData pnlReturnOrderContainerlayoutData = new GridData();
pnlReturnOrderContainerlayoutData.horizontalAlignment = GridData.FILL;
pnlReturnOrderContainerlayoutData.verticalAlignment = GridData.FILL;
pnlReturnOrderContainerlayoutData.grabExcessHorizontalSpace = true;
pnlReturnOrderContainerlayoutData.grabExcessVerticalSpace = true;
pnlReturnOrderContainer.setLayoutData(pnlReturnOrderContainerlayoutData);
// Four columns. Row one is a label, a text and the button spanning 2 (1 + 1 + 2 = 4). Row two is
// two label/text pairs (4). The table spans all 4 columns and so gets a row of its own. Changing a
// span or adding a widget shifts every later cell.
GridLayout pnlReturnOrderContainerlayout = new GridLayout(4, false);
// Side margins are zero and marginTop adds 3 pixels, so the first totals row starts 3 pixels below
// the header. Horizontal and vertical spacing keep the GridLayout default of 5 pixels between
// cells and rows.
pnlReturnOrderContainerlayout.marginHeight = 0;
pnlReturnOrderContainerlayout.marginWidth = 0;
pnlReturnOrderContainerlayout.marginTop = 3;
pnlReturnOrderContainer.setLayout(pnlReturnOrderContainerlayout);
lblAdjustedAmountRet = new Label(pnlReturnOrderContainer, SWT.LEFT);
GridData lblAdjustedAmountRetlayoutData = new GridData();
lblAdjustedAmountRetlayoutData.verticalAlignment = SWT.CENTER;
lblAdjustedAmountRet.setLayoutData(lblAdjustedAmountRetlayoutData);
lblAdjustedAmountRet.setData("yrc:customType", "Label"); 
lblAdjustedAmountRet.setText("Adjusted_Amount_Return"); 
// SWT.READ_ONLY lets the user select and copy the value but not type into it. Every Text on this
// page is created read-only.
txtAdjustedAmountRet = new Text(pnlReturnOrderContainer, SWT.READ_ONLY);
GridData txtAdjustedAmountRetlayoutData = new GridData();
// Column 2 is shared with txtPreviousTotalRet on the next row. With columns of unequal width, the
// column is as wide as its widest cell, and FILL stretches this text to that width.
txtAdjustedAmountRetlayoutData.horizontalAlignment = GridData.FILL;
txtAdjustedAmountRet.setLayoutData(txtAdjustedAmountRetlayoutData);
txtAdjustedAmountRet.setData("yrc:customType", "Text"); 
bttnAddModifyChargesReturns = new Button(pnlReturnOrderContainer, SWT.PUSH);
GridData bttnAddModifyChargesReturnslayoutData = new GridData();
bttnAddModifyChargesReturnslayoutData.verticalAlignment = SWT.CENTER;
// The button spans columns 3 and 4. On the next row those same columns hold lblAdjustedTotalRet
// and txtAdjustedTotalRet, so widening the button can widen those cells as well.
bttnAddModifyChargesReturnslayoutData.horizontalSpan = 2;
bttnAddModifyChargesReturns.setLayoutData(bttnAddModifyChargesReturnslayoutData);
bttnAddModifyChargesReturns.setData("yrc:customType", "Button"); 
bttnAddModifyChargesReturns.setText("Add_Modify_Charges_Returns"); 
lblPreviousTotalRet = new Label(pnlReturnOrderContainer, SWT.LEFT);
GridData lblPreviousTotalRetlayoutData = new GridData();
lblPreviousTotalRetlayoutData.verticalAlignment = SWT.CENTER;
lblPreviousTotalRet.setLayoutData(lblPreviousTotalRetlayoutData);
lblPreviousTotalRet.setData("yrc:customType", "Label"); 
lblPreviousTotalRet.setText("Previous_Total_Ret"); 
txtPreviousTotalRet = new Text(pnlReturnOrderContainer, SWT.READ_ONLY);
GridData txtPreviousTotalRetlayoutData = new GridData();
// No FILL here, so this text keeps its preferred width inside column 2. The adjusted amount text
// above it is the one that stretches.
txtPreviousTotalRetlayoutData.verticalAlignment = SWT.CENTER;
txtPreviousTotalRet.setLayoutData(txtPreviousTotalRetlayoutData);
txtPreviousTotalRet.setData("yrc:customType", "Text"); 
// This label starts the third cell of row two. Row one already filled all four columns: label,
// text and a button spanning 2.
lblAdjustedTotalRet = new Label(pnlReturnOrderContainer, SWT.LEFT);
GridData lblAdjustedTotalRetlayoutData = new GridData();
lblAdjustedTotalRetlayoutData.verticalAlignment = SWT.CENTER;
lblAdjustedTotalRet.setLayoutData(lblAdjustedTotalRetlayoutData);
lblAdjustedTotalRet.setData("yrc:customType", "Label"); 
lblAdjustedTotalRet.setText("Adjusted_Total"); 
txtAdjustedTotalRet = new Text(pnlReturnOrderContainer, SWT.READ_ONLY);
GridData txtAdjustedTotalRetlayoutData = new GridData();
// FILL stretches this text across the whole of column 4, whose width the spanning button above can
// also affect.
txtAdjustedTotalRetlayoutData.horizontalAlignment = GridData.FILL;
txtAdjustedTotalRet.setLayoutData(txtAdjustedTotalRetlayoutData);
txtAdjustedTotalRet.setData("yrc:customType", "Text"); 
								// The table is added last, and because it spans all 4 columns it
								// takes a row to itself beneath the two rows of totals.
								createTblReturnOrder();
	}
	private void createTblReturnOrder() {
		// The table spans the full width and takes all extra height in the return container.
		tblReturnOrder = new Table(pnlReturnOrderContainer, SWT.FULL_SELECTION);
		// Headers and grid lines are turned on, but no TableColumn.setText call is made here. Any
		// header title therefore comes from elsewhere. The column bindings carry keys such as
		// Item_Charge.
		tblReturnOrder.setHeaderVisible(true);
		tblReturnOrder.setLinesVisible(true);
		tblReturnOrder.setData("name", "tblReturnOrder");  
GridData tblReturnOrderlayoutData = new GridData();
tblReturnOrderlayoutData.horizontalAlignment = GridData.FILL;
tblReturnOrderlayoutData.verticalAlignment = GridData.FILL;
tblReturnOrderlayoutData.grabExcessHorizontalSpace = true;
tblReturnOrderlayoutData.grabExcessVerticalSpace = true;
tblReturnOrderlayoutData.horizontalSpan = 4;
tblReturnOrder.setLayoutData(tblReturnOrderlayoutData);
tblReturnOrder.setData("yrc:customType", "Table"); 
		tblClmnItemCharge = new TableColumn(tblReturnOrder, SWT.LEFT);
		// Widths in pixels: 260, 120 and 320. Only this first column cannot be moved, so item
		// charge stays the leftmost column.
		tblClmnItemCharge.setWidth(260);
		tblClmnItemCharge.setResizable(true);
		tblClmnItemCharge.setMoveable(false);
		// Quantity and amount columns are right-aligned and the item column is left-aligned. The
		// exchange and stop delivery tables follow the same split.
		tblClmnQty = new TableColumn(tblReturnOrder, SWT.RIGHT);
		tblClmnQty.setWidth(120);
		tblClmnQty.setResizable(true);
		tblClmnQty.setMoveable(true);
		tblClmnAdjustedAmount = new TableColumn(tblReturnOrder, SWT.RIGHT);
		// The initial widths add up to 260 + 120 + 320 = 700 pixels. A wider table leaves the
		// extra width blank after the last column, since this class never resizes a column to fit.
		tblClmnAdjustedAmount.setWidth(320);
		tblClmnAdjustedAmount.setResizable(true);
		tblClmnAdjustedAmount.setMoveable(true);
	}
	private void createPnlReturnOrderTiltle() {
		// The panel fills the width but does not grab height, so the header row keeps its
		// preferred height however tall the section gets.
		pnlReturnOrderTiltle = new Composite(pnlReturnOrder, SWT.NONE);
		pnlReturnOrderTiltle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlReturnOrderTiltle.setData("name", "pnlReturnOrderTiltle");  
GridData pnlReturnOrderTiltlelayoutData = new GridData();
pnlReturnOrderTiltlelayoutData.horizontalAlignment = GridData.FILL;
pnlReturnOrderTiltlelayoutData.verticalAlignment = GridData.FILL;
pnlReturnOrderTiltlelayoutData.grabExcessHorizontalSpace = true;
pnlReturnOrderTiltle.setLayoutData(pnlReturnOrderTiltlelayoutData);
pnlReturnOrderTiltle.setData("yrc:customType", "PanelHeader"); 
// Three columns but only two children, the title label and the icon, so both sit in the first row.
// Spacing and margins of 2 pixels give the header a small inner border.
GridLayout pnlReturnOrderTiltlelayout = new GridLayout(3, false);
pnlReturnOrderTiltlelayout.horizontalSpacing = 2;
pnlReturnOrderTiltlelayout.verticalSpacing = 2;
pnlReturnOrderTiltlelayout.marginHeight = 2;
pnlReturnOrderTiltlelayout.marginWidth = 2;
pnlReturnOrderTiltle.setLayout(pnlReturnOrderTiltlelayout);
pnlReturnOrderTiltle.addPaintListener(new PaintListener(){
	public void paintControl(PaintEvent e) {
		helper.paintControl(e, "pnlReturnOrderTiltle");  
	}
});
lblPaymentAdjustmentsForReturnOrder = new Label(pnlReturnOrderTiltle, SWT.LEFT);
GridData lblPaymentAdjustmentsForReturnOrderlayoutData = new GridData();
lblPaymentAdjustmentsForReturnOrderlayoutData.verticalAlignment = SWT.CENTER;
lblPaymentAdjustmentsForReturnOrder.setLayoutData(lblPaymentAdjustmentsForReturnOrderlayoutData);
// The title label is tagged NoTheme while the panel it sits in is tagged PanelHeader, so the text
// and the header background carry different style tags.
lblPaymentAdjustmentsForReturnOrder.setData("yrc:customType", "NoTheme"); 
lblPaymentAdjustmentsForReturnOrder.setText("Payment_Adjustments_For_Return_Order"); 
lblExpandCollapseIcon = new Label(pnlReturnOrderTiltle, SWT.LEFT);
// Both section headers start with the "CollapseUp" image. Their label bindings set image binding,
// so the image can be replaced through the binding.
lblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
GridData lblExpandCollapseIconlayoutData = new GridData();
// END alignment together with grabbing puts the icon against the right edge of the header. The
// title label does not grab, so all spare width goes to the icon's column.
lblExpandCollapseIconlayoutData.horizontalAlignment = SWT.END;
lblExpandCollapseIconlayoutData.verticalAlignment = SWT.CENTER;
lblExpandCollapseIconlayoutData.grabExcessHorizontalSpace = true;
lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);
lblExpandCollapseIcon.setData("yrc:customType", "PanelHeader"); 
	}
	private void createPnlFiller() {
		// When shown, the filler sits between the exchange section and the buttons and grabs
		// height along with the two sections above it, taking a share of the spare space.
		pnlFiller = new Composite(pnlRoot, SWT.NONE);
		pnlFiller.setBackgroundMode(SWT.INHERIT_NONE);
		// The filler is both invisible and excluded from the layout, so it takes no space until
		// excludeField(..., false) clears both.
		pnlFiller.setVisible(false);
		pnlFiller.setData("name", "pnlFiller");  
GridData pnlFillerlayoutData = new GridData();
pnlFillerlayoutData.horizontalAlignment = GridData.FILL;
pnlFillerlayoutData.verticalAlignment = GridData.FILL;
pnlFillerlayoutData.grabExcessHorizontalSpace = true;
pnlFillerlayoutData.grabExcessVerticalSpace = true;
pnlFillerlayoutData.exclude = true;
pnlFiller.setLayoutData(pnlFillerlayoutData);
pnlFiller.setData("yrc:customType", "TaskComposite"); 
// This layout does not reset its margins or spacing, so the GridLayout defaults of 5 pixels apply.
// That only matters once the filler is included and gets children.
GridLayout pnlFillerlayout = new GridLayout(1, false);
pnlFiller.setLayout(pnlFillerlayout);
	}
	private void createCstmExistingScreen() {
		// The string passed is the key the helper receives. Any value the helper returns is not
		// kept in a field.
		helper.embedExistingScreen(pnlRoot, "cstmExistingScreen");
	}
	private void createCmpstButtonHolder() {
		cmpstButtonHolder = new Composite(pnlRoot, SWT.NONE);
		cmpstButtonHolder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtonHolder.setData("name", "cmpstButtonHolder");  
GridData cmpstButtonHolderlayoutData = new GridData();
cmpstButtonHolderlayoutData.horizontalAlignment = GridData.FILL;
// The button row neither fills nor grabs vertically, so it keeps its preferred height and all
// extra height goes to the sections above.
cmpstButtonHolderlayoutData.verticalAlignment = SWT.CENTER;
cmpstButtonHolderlayoutData.grabExcessHorizontalSpace = true;
cmpstButtonHolder.setLayoutData(cmpstButtonHolderlayoutData);
cmpstButtonHolder.setData("yrc:customType", "TaskComposite"); 
// Three columns, but Confirm is excluded. Previous grabs the spare width and Close aligns to the
// end of the next cell, which pushes Close to the right edge.
GridLayout cmpstButtonHolderlayout = new GridLayout(3, false);
cmpstButtonHolderlayout.horizontalSpacing = 3;
cmpstButtonHolderlayout.verticalSpacing = 3;
cmpstButtonHolderlayout.marginHeight = 3;
cmpstButtonHolderlayout.marginWidth = 3;
cmpstButtonHolder.setLayout(cmpstButtonHolderlayout);
bttnPrevious = new Button(cmpstButtonHolder, SWT.PUSH);
GridData bttnPreviouslayoutData = new GridData();
bttnPreviouslayoutData.verticalAlignment = SWT.CENTER;
bttnPreviouslayoutData.grabExcessHorizontalSpace = true;
// All three buttons share a height hint of 25 pixels. With marginHeight 3 at the top and at the
// bottom, the row is 25 + 3 + 3 = 31 pixels tall.
bttnPreviouslayoutData.heightHint = 25;
bttnPrevious.setLayoutData(bttnPreviouslayoutData);
bttnPrevious.setData("yrc:customType", "Button"); 
bttnPrevious.setText("Previous"); 
bttnConfirm = new Button(cmpstButtonHolder, SWT.PUSH);
GridData bttnConfirmlayoutData = new GridData();
// CENTER alignment takes effect only once Confirm is included in the layout. While it is excluded,
// its cell does not exist and Close moves into the second column.
bttnConfirmlayoutData.horizontalAlignment = GridData.CENTER;
bttnConfirmlayoutData.heightHint = 25;
// Confirm is hidden and excluded from the layout. Showing it needs both flags cleared, as
// excludeField does, or it stays invisible or keeps no cell.
bttnConfirmlayoutData.exclude = true;
bttnConfirm.setLayoutData(bttnConfirmlayoutData);
bttnConfirm.setData("yrc:customType", "Button"); 
bttnConfirm.setVisible(false);
bttnConfirm.setText("Button_Confirm"); 
bttnClose = new Button(cmpstButtonHolder, SWT.PUSH);
GridData bttnCloselayoutData = new GridData();
bttnCloselayoutData.horizontalAlignment = SWT.END;
bttnCloselayoutData.verticalAlignment = SWT.CENTER;
bttnCloselayoutData.heightHint = 25;
bttnClose.setLayoutData(bttnCloselayoutData);
bttnClose.setData("yrc:customType", "Button"); 
bttnClose.setText("Close"); 
	}
	private void createPnlExchangeAndStopDelivery() {
		// Built the same way as the return panel: one column, a 1 pixel margin, and painting
		// handed to the helper. It differs in what its container holds.
		pnlExchangeAndStopDelivery = new Composite(pnlRoot, SWT.NONE);
		pnlExchangeAndStopDelivery.setBackgroundMode(SWT.INHERIT_NONE);
		pnlExchangeAndStopDelivery.setData("name", "pnlExchangeAndStopDelivery");  
GridData pnlExchangeAndStopDeliverylayoutData = new GridData();
pnlExchangeAndStopDeliverylayoutData.horizontalAlignment = GridData.FILL;
pnlExchangeAndStopDeliverylayoutData.verticalAlignment = GridData.FILL;
pnlExchangeAndStopDeliverylayoutData.grabExcessHorizontalSpace = true;
pnlExchangeAndStopDeliverylayoutData.grabExcessVerticalSpace = true;
pnlExchangeAndStopDelivery.setLayoutData(pnlExchangeAndStopDeliverylayoutData);
GridLayout pnlExchangeAndStopDeliverylayout = new GridLayout(1, false);
pnlExchangeAndStopDeliverylayout.horizontalSpacing = 0;
pnlExchangeAndStopDeliverylayout.verticalSpacing = 0;
// The same one-pixel frame as the return panel, so both sections look alike around their title and
// content.
pnlExchangeAndStopDeliverylayout.marginHeight = 1;
pnlExchangeAndStopDeliverylayout.marginWidth = 1;
pnlExchangeAndStopDelivery.setLayout(pnlExchangeAndStopDeliverylayout);
pnlExchangeAndStopDelivery.addPaintListener(new PaintListener(){
	public void paintControl(PaintEvent e) {
		helper.paintControl(e, "pnlExchangeAndStopDelivery");  
	}
});
			createPnlExchangeOrderTitle();
					createPnlExchangeStopDeliveryContainer();
	}
	private void createPnlExchangeOrderTitle() {
		// The same construction as the return header. Only the name, the text key and the parent
		// differ, and it also gets its own paint listener.
		pnlExchangeOrderTitle = new Composite(pnlExchangeAndStopDelivery, SWT.NONE);
		pnlExchangeOrderTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlExchangeOrderTitle.setData("name", "pnlExchangeOrderTitle");  
GridData pnlExchangeOrderTitlelayoutData = new GridData();
pnlExchangeOrderTitlelayoutData.horizontalAlignment = GridData.FILL;
pnlExchangeOrderTitlelayoutData.verticalAlignment = GridData.FILL;
pnlExchangeOrderTitlelayoutData.grabExcessHorizontalSpace = true;
pnlExchangeOrderTitle.setLayoutData(pnlExchangeOrderTitlelayoutData);
pnlExchangeOrderTitle.setData("yrc:customType", "PanelHeader"); 
// Three columns holding two children, the title and the icon, as in the return header, with the
// same 2 pixel spacing and margins.
GridLayout pnlExchangeOrderTitlelayout = new GridLayout(3, false);
pnlExchangeOrderTitlelayout.horizontalSpacing = 2;
pnlExchangeOrderTitlelayout.verticalSpacing = 2;
pnlExchangeOrderTitlelayout.marginHeight = 2;
pnlExchangeOrderTitlelayout.marginWidth = 2;
pnlExchangeOrderTitle.setLayout(pnlExchangeOrderTitlelayout);
pnlExchangeOrderTitle.addPaintListener(new PaintListener(){
	public void paintControl(PaintEvent e) {
		helper.paintControl(e, "pnlExchangeOrderTitle");  
	}
});
lblPaymentAdjustmentsForExchangeOrder = new Label(pnlExchangeOrderTitle, SWT.LEFT);
GridData lblPaymentAdjustmentsForExchangeOrderlayoutData = new GridData();
lblPaymentAdjustmentsForExchangeOrderlayoutData.verticalAlignment = SWT.CENTER;
lblPaymentAdjustmentsForExchangeOrder.setLayoutData(lblPaymentAdjustmentsForExchangeOrderlayoutData);
lblPaymentAdjustmentsForExchangeOrder.setData("yrc:customType", "NoTheme"); 
lblPaymentAdjustmentsForExchangeOrder.setText("Payment_Adjustments_For_Exchange_Order"); 
lblExpandCollapseIcon1 = new Label(pnlExchangeOrderTitle, SWT.LEFT);
lblExpandCollapseIcon1.setImage(YRCPlatformUI.getImage("CollapseUp"));
GridData lblExpandCollapseIcon1layoutData = new GridData();
lblExpandCollapseIcon1layoutData.horizontalAlignment = SWT.END;
lblExpandCollapseIcon1layoutData.verticalAlignment = SWT.CENTER;
lblExpandCollapseIcon1layoutData.grabExcessHorizontalSpace = true;
lblExpandCollapseIcon1.setLayoutData(lblExpandCollapseIcon1layoutData);
lblExpandCollapseIcon1.setData("yrc:customType", "PanelHeader"); 
	}
	private void createPnlExchangeStopDeliveryContainer() {
		// Fills and grabs both ways, so the exchange block takes all of the height its panel has
		// after the title.
		pnlExchangeStopDeliveryContainer = new Composite(pnlExchangeAndStopDelivery, SWT.NONE);
		pnlExchangeStopDeliveryContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlExchangeStopDeliveryContainer.setData("name", "pnlExchangeStopDeliveryContainer");  
GridData pnlExchangeStopDeliveryContainerlayoutData = new GridData();
pnlExchangeStopDeliveryContainerlayoutData.horizontalAlignment = GridData.FILL;
pnlExchangeStopDeliveryContainerlayoutData.verticalAlignment = GridData.FILL;
pnlExchangeStopDeliveryContainerlayoutData.grabExcessHorizontalSpace = true;
pnlExchangeStopDeliveryContainerlayoutData.grabExcessVerticalSpace = true;
pnlExchangeStopDeliveryContainer.setLayoutData(pnlExchangeStopDeliveryContainerlayoutData);
// One column with a single child, cmpstExchangeOrder. The default spacing is left in place but has
// no effect with one child.
GridLayout pnlExchangeStopDeliveryContainerlayout = new GridLayout(1, false);
pnlExchangeStopDeliveryContainerlayout.marginHeight = 0;
pnlExchangeStopDeliveryContainerlayout.marginWidth = 0;
pnlExchangeStopDeliveryContainer.setLayout(pnlExchangeStopDeliveryContainerlayout);
						createCmpstExchangeOrder();
	}
	private void createCmpstExchangeOrder() {
		// SWT.BORDER draws a frame around the exchange block. The return section's container has
		// no border.
		cmpstExchangeOrder = new Composite(pnlExchangeStopDeliveryContainer, SWT.BORDER);
		cmpstExchangeOrder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstExchangeOrder.setData("name", "cmpstExchangeOrder");  
GridData cmpstExchangeOrderlayoutData = new GridData();
cmpstExchangeOrderlayoutData.horizontalAlignment = GridData.FILL;
cmpstExchangeOrderlayoutData.verticalAlignment = GridData.FILL;
cmpstExchangeOrderlayoutData.grabExcessHorizontalSpace = true;
cmpstExchangeOrderlayoutData.grabExcessVerticalSpace = true;
cmpstExchangeOrder.setLayoutData(cmpstExchangeOrderlayoutData);
// One column: header totals on top, the two tables below. horizontalSpacing is set to 0, but
// verticalSpacing keeps its default of 5, so 5 pixels separate the totals from the tables.
GridLayout cmpstExchangeOrderlayout = new GridLayout(1, false);
cmpstExchangeOrderlayout.horizontalSpacing = 0;
cmpstExchangeOrderlayout.marginHeight = 0;
cmpstExchangeOrderlayout.marginWidth = 0;
// With marginHeight 0, the totals start 3 pixels below the top of the frame, matching the return
// section's top offset.
cmpstExchangeOrderlayout.marginTop = 3;
cmpstExchangeOrder.setLayout(cmpstExchangeOrderlayout);
					createCmpstExchangeOrderHeaderDetails();
					createCmpstExchangeLineDetails();
	}
	private void createCmpstExchangeOrderHeaderDetails() {
		cmpstExchangeOrderHeaderDetails = new Composite(cmpstExchangeOrder, SWT.NONE);
		cmpstExchangeOrderHeaderDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstExchangeOrderHeaderDetails.setData("name", "cmpstExchangeOrderHeaderDetails");  
GridData cmpstExchangeOrderHeaderDetailslayoutData = new GridData();
// Neither fills nor grabs, so the totals block keeps its preferred size and, with the default
// BEGINNING alignment, sits at the top left of the exchange block.
cmpstExchangeOrderHeaderDetailslayoutData.verticalAlignment = SWT.CENTER;
cmpstExchangeOrderHeaderDetails.setLayoutData(cmpstExchangeOrderHeaderDetailslayoutData);
cmpstExchangeOrderHeaderDetails.setData("yrc:customType", "Composite"); 
// Same four-column arrangement as the return container: label, text, button spanning 2, then two
// label/text pairs.
GridLayout cmpstExchangeOrderHeaderDetailslayout = new GridLayout(4, false);
cmpstExchangeOrderHeaderDetailslayout.marginHeight = 0;
cmpstExchangeOrderHeaderDetailslayout.marginWidth = 0;
cmpstExchangeOrderHeaderDetailslayout.marginTop = 3;
cmpstExchangeOrderHeaderDetails.setLayout(cmpstExchangeOrderHeaderDetailslayout);
lblAdjustedAmountEx = new Label(cmpstExchangeOrderHeaderDetails, SWT.LEFT);
GridData lblAdjustedAmountExlayoutData = new GridData();
// This label is centred in its cell, while its return counterpart uses the default alignment.
lblAdjustedAmountExlayoutData.horizontalAlignment = SWT.CENTER;
lblAdjustedAmountExlayoutData.verticalAlignment = SWT.CENTER;
lblAdjustedAmountEx.setLayoutData(lblAdjustedAmountExlayoutData);
lblAdjustedAmountEx.setData("yrc:customType", "Label"); 
lblAdjustedAmountEx.setText("Adjusted_Amount_Exchange"); 
txtAdjustedAmountEx = new Text(cmpstExchangeOrderHeaderDetails, SWT.READ_ONLY);
GridData txtAdjustedAmountExlayoutData = new GridData();
// CENTER instead of FILL: this text keeps its preferred width and is centred in column 2 whenever
// txtPreviousTotalEx below it is wider.
txtAdjustedAmountExlayoutData.horizontalAlignment = SWT.CENTER;
txtAdjustedAmountExlayoutData.verticalAlignment = SWT.CENTER;
txtAdjustedAmountEx.setLayoutData(txtAdjustedAmountExlayoutData);
txtAdjustedAmountEx.setData("yrc:customType", "Text"); 
bttnAddModifyChargesExchange = new Button(cmpstExchangeOrderHeaderDetails, SWT.PUSH);
GridData bttnAddModifyChargesExchangelayoutData = new GridData();
bttnAddModifyChargesExchangelayoutData.verticalAlignment = SWT.CENTER;
bttnAddModifyChargesExchangelayoutData.horizontalSpan = 2;
bttnAddModifyChargesExchange.setLayoutData(bttnAddModifyChargesExchangelayoutData);
bttnAddModifyChargesExchange.setData("yrc:customType", "Button"); 
bttnAddModifyChargesExchange.setText("Add_Modify_Charges_Exchange"); 
lblPreviousTotalEx = new Label(cmpstExchangeOrderHeaderDetails, SWT.LEFT);
GridData lblPreviousTotalExlayoutData = new GridData();
lblPreviousTotalExlayoutData.verticalAlignment = SWT.CENTER;
lblPreviousTotalEx.setLayoutData(lblPreviousTotalExlayoutData);
lblPreviousTotalEx.setData("yrc:customType", "Label"); 
lblPreviousTotalEx.setText("Previous_Total_Ex"); 
txtPreviousTotalEx = new Text(cmpstExchangeOrderHeaderDetails, SWT.READ_ONLY);
GridData txtPreviousTotalExlayoutData = new GridData();
txtPreviousTotalExlayoutData.verticalAlignment = SWT.CENTER;
txtPreviousTotalEx.setLayoutData(txtPreviousTotalExlayoutData);
lblAdjustedTotalEx = new Label(cmpstExchangeOrderHeaderDetails, SWT.LEFT);
GridData lblAdjustedTotalExlayoutData = new GridData();
lblAdjustedTotalExlayoutData.verticalAlignment = SWT.CENTER;
lblAdjustedTotalEx.setLayoutData(lblAdjustedTotalExlayoutData);
lblAdjustedTotalEx.setData("yrc:customType", "Label"); 
lblAdjustedTotalEx.setText("Adjusted_Total"); 
txtAdjustedTotalEx = new Text(cmpstExchangeOrderHeaderDetails, SWT.READ_ONLY);
GridData txtAdjustedTotalExlayoutData = new GridData();
// Neither this text nor txtPreviousTotalEx fills its column, unlike txtAdjustedTotalRet, so each
// keeps its preferred width.
txtAdjustedTotalExlayoutData.verticalAlignment = SWT.CENTER;
txtAdjustedTotalEx.setLayoutData(txtAdjustedTotalExlayoutData);
txtAdjustedTotalEx.setData("yrc:customType", "Text"); 
	}
	private void createCmpstExchangeLineDetails() {
		cmpstExchangeLineDetails = new Composite(cmpstExchangeOrder, SWT.NONE);
		cmpstExchangeLineDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstExchangeLineDetails.setData("name", "cmpstExchangeLineDetails");  
GridData cmpstExchangeLineDetailslayoutData = new GridData();
cmpstExchangeLineDetailslayoutData.horizontalAlignment = GridData.FILL;
cmpstExchangeLineDetailslayoutData.verticalAlignment = GridData.FILL;
cmpstExchangeLineDetailslayoutData.grabExcessHorizontalSpace = true;
cmpstExchangeLineDetailslayoutData.grabExcessVerticalSpace = true;
cmpstExchangeLineDetails.setLayoutData(cmpstExchangeLineDetailslayoutData);
// Two columns, so the exchange table and the stop delivery panel sit side by side. Both grab
// space, so they share the width.
GridLayout cmpstExchangeLineDetailslayout = new GridLayout(2, false);
// verticalSpacing is 0, but horizontalSpacing keeps its default of 5, so 5 pixels separate the
// exchange table from the stop delivery panel.
cmpstExchangeLineDetailslayout.verticalSpacing = 0;
cmpstExchangeLineDetailslayout.marginHeight = 0;
cmpstExchangeLineDetailslayout.marginWidth = 0;
cmpstExchangeLineDetails.setLayout(cmpstExchangeLineDetailslayout);
							// Creation order fills the two columns from left to right: the
							// exchange table on the left and the stop delivery panel on the right.
							createTblExchangeOrder();
							createPnlStopDelivery();
	}
	private void createTblExchangeOrder() {
		// This table is bordered and uses full-row selection. It is the only one of the three
		// tables created with SWT.BORDER.
		tblExchangeOrder = new Table(cmpstExchangeLineDetails, SWT.BORDER | SWT.FULL_SELECTION);
		tblExchangeOrder.setHeaderVisible(true);
		tblExchangeOrder.setLinesVisible(true);
		tblExchangeOrder.setData("name", "tblExchangeOrder");  
GridData tblExchangeOrderlayoutData = new GridData();
tblExchangeOrderlayoutData.horizontalAlignment = GridData.FILL;
tblExchangeOrderlayoutData.verticalAlignment = GridData.FILL;
tblExchangeOrderlayoutData.grabExcessHorizontalSpace = true;
tblExchangeOrderlayoutData.grabExcessVerticalSpace = true;
tblExchangeOrder.setLayoutData(tblExchangeOrderlayoutData);
tblExchangeOrder.setData("yrc:customType", "Table"); 
		tblClmnItemChargeEx = new TableColumn(tblExchangeOrder, SWT.LEFT);
		// The initial widths add up to 154 + 90 + 113 = 357 pixels, narrower than the return
		// table's 700, because this table shares its row with the stop delivery panel.
		tblClmnItemChargeEx.setWidth(154);
		tblClmnItemChargeEx.setResizable(true);
		// Unlike the return table, where only the first column is fixed, every column here, item
		// charge included, can be dragged to a new position.
		tblClmnItemChargeEx.setMoveable(true);
		tblClmnQtyEx = new TableColumn(tblExchangeOrder, SWT.RIGHT);
		tblClmnQtyEx.setWidth(90);
		tblClmnQtyEx.setResizable(true);
		tblClmnQtyEx.setMoveable(true);
		tblClmnAdjustedAmountEx = new TableColumn(tblExchangeOrder, SWT.RIGHT);
		tblClmnAdjustedAmountEx.setWidth(113);
		tblClmnAdjustedAmountEx.setResizable(true);
		tblClmnAdjustedAmountEx.setMoveable(true);
	}
	private void createPnlStopDelivery() {
		// Bordered like the exchange block that contains it, so the stop delivery part gets its
		// own frame inside the exchange frame.
		pnlStopDelivery = new Composite(cmpstExchangeLineDetails, SWT.BORDER);
		pnlStopDelivery.setBackgroundMode(SWT.INHERIT_NONE);
		pnlStopDelivery.setData("name", "pnlStopDelivery");  
GridData pnlStopDeliverylayoutData = new GridData();
pnlStopDeliverylayoutData.horizontalAlignment = GridData.FILL;
pnlStopDeliverylayoutData.verticalAlignment = GridData.FILL;
pnlStopDeliverylayoutData.grabExcessHorizontalSpace = true;
pnlStopDeliverylayoutData.grabExcessVerticalSpace = true;
pnlStopDelivery.setLayoutData(pnlStopDeliverylayoutData);
// One column with no spacing: the title sits directly on top of the body that holds the table.
GridLayout pnlStopDeliverylayout = new GridLayout(1, false);
pnlStopDeliverylayout.horizontalSpacing = 0;
pnlStopDeliverylayout.verticalSpacing = 0;
pnlStopDeliverylayout.marginHeight = 0;
pnlStopDeliverylayout.marginWidth = 0;
pnlStopDelivery.setLayout(pnlStopDeliverylayout);
pnlStopDelivery.addPaintListener(new PaintListener(){
	public void paintControl(PaintEvent e) {
		helper.paintControl(e, "pnlStopDelivery");  
	}
});
			createPnlTitle5();
					createPnlBody5();
	}
	private void createPnlTitle5() {
		// The same header pattern as the other sections, with its own paint listener. It holds a
		// title label but no expand/collapse icon.
		pnlTitle5 = new Composite(pnlStopDelivery, SWT.NONE);
		pnlTitle5.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitle5.setData("name", "pnlTitle5");  
GridData pnlTitle5layoutData = new GridData();
pnlTitle5layoutData.horizontalAlignment = GridData.FILL;
pnlTitle5layoutData.verticalAlignment = GridData.FILL;
pnlTitle5layoutData.grabExcessHorizontalSpace = true;
pnlTitle5.setLayoutData(pnlTitle5layoutData);
pnlTitle5.setData("yrc:customType", "PanelHeader"); 
GridLayout pnlTitle5layout = new GridLayout(3, false);
pnlTitle5layout.horizontalSpacing = 2;
pnlTitle5layout.verticalSpacing = 2;
pnlTitle5layout.marginHeight = 2;
pnlTitle5layout.marginWidth = 2;
pnlTitle5.setLayout(pnlTitle5layout);
pnlTitle5.addPaintListener(new PaintListener(){
	public void paintControl(PaintEvent e) {
		helper.paintControl(e, "pnlTitle5");  
	}
});
// This is the header's only child, so the three-column grid uses one cell of its first row.
lblStopDeliveryLines = new Label(pnlTitle5, SWT.LEFT);
GridData lblStopDeliveryLineslayoutData = new GridData();
lblStopDeliveryLineslayoutData.verticalAlignment = SWT.CENTER;
lblStopDeliveryLines.setLayoutData(lblStopDeliveryLineslayoutData);
lblStopDeliveryLines.setData("yrc:customType", "NoTheme"); 
lblStopDeliveryLines.setText("Stop_Delivery_Lines"); 
	}
	private void createPnlBody5() {
		pnlBody5 = new Composite(pnlStopDelivery, SWT.NONE);
		pnlBody5.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody5.setData("name", "pnlBody5");  
GridData pnlBody5layoutData = new GridData();
pnlBody5layoutData.horizontalAlignment = GridData.FILL;
pnlBody5layoutData.verticalAlignment = GridData.FILL;
pnlBody5layoutData.grabExcessHorizontalSpace = true;
pnlBody5layoutData.grabExcessVerticalSpace = true;
pnlBody5.setLayoutData(pnlBody5layoutData);
// Four columns but only one child, the table. The table sits alone in the first cell and, because
// it grabs both ways, takes all of the body.
GridLayout pnlBody5layout = new GridLayout(4, false);
pnlBody5layout.horizontalSpacing = 0;
pnlBody5layout.verticalSpacing = 0;
pnlBody5layout.marginHeight = 0;
pnlBody5layout.marginWidth = 0;
pnlBody5.setLayout(pnlBody5layout);
	createTblStopDelivery();
	}
	private void createTblStopDelivery() {
		// Full-row selection without a border. The frame around it comes from pnlStopDelivery.
		tblStopDelivery = new Table(pnlBody5, SWT.FULL_SELECTION);
		tblStopDelivery.setHeaderVisible(true);
		tblStopDelivery.setLinesVisible(true);
		tblStopDelivery.setData("name", "tblStopDelivery");  
GridData tblStopDeliverylayoutData = new GridData();
tblStopDeliverylayoutData.horizontalAlignment = GridData.FILL;
tblStopDeliverylayoutData.verticalAlignment = GridData.FILL;
tblStopDeliverylayoutData.grabExcessHorizontalSpace = true;
tblStopDeliverylayoutData.grabExcessVerticalSpace = true;
tblStopDelivery.setLayoutData(tblStopDeliverylayoutData);
tblStopDelivery.setData("yrc:customType", "Table"); 
		tblClmnItemSD = new TableColumn(tblStopDelivery, SWT.LEFT);
		// The initial widths add up to 161 + 133 = 294 pixels across the two columns.
		tblClmnItemSD.setWidth(161);
		tblClmnItemSD.setResizable(true);
		tblClmnItemSD.setMoveable(true);
		tblClmnRequestedQty = new TableColumn(tblStopDelivery, SWT.RIGHT);
		tblClmnRequestedQty.setWidth(133);
		tblClmnRequestedQty.setResizable(true);
		tblClmnRequestedQty.setMoveable(true);
	}
	private void createToppanel() {
		toppanel = new Composite(pnlRoot, SWT.NONE);
		toppanel.setBackgroundMode(SWT.INHERIT_NONE);
		toppanel.setData("name", "toppanel");  
GridData toppanellayoutData = new GridData();
toppanellayoutData.horizontalAlignment = GridData.FILL;
// The top panel fills the width but does not grab height, so it keeps its preferred height and
// spare height goes only to the sections below.
toppanellayoutData.verticalAlignment = SWT.CENTER;
toppanellayoutData.grabExcessHorizontalSpace = true;
toppanel.setLayoutData(toppanellayoutData);
GridLayout toppanellayout = new GridLayout(1, false);
// 1 pixel between the title and the body and a 1 pixel frame around both. horizontalSpacing keeps
// its default, which has no effect in one column.
toppanellayout.verticalSpacing = 1;
toppanellayout.marginHeight = 1;
toppanellayout.marginWidth = 1;
toppanel.setLayout(toppanellayout);
toppanel.addPaintListener(new PaintListener(){
	public void paintControl(PaintEvent e) {
		helper.paintControl(e, "toppanel");  
	}
});
		createPnlTitle();
				createPnlBody();
	}
	private void createPnlTitle() {
		// Unlike the section headers, this header panel registers no paint listener of its own.
		// The toppanel around it does.
		pnlTitle = new Composite(toppanel, SWT.NONE);
		pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitle.setData("name", "pnlTitle");  
GridData pnlTitlelayoutData = new GridData();
pnlTitlelayoutData.horizontalAlignment = GridData.FILL;
pnlTitlelayoutData.verticalAlignment = GridData.FILL;
pnlTitlelayoutData.grabExcessHorizontalSpace = true;
pnlTitle.setLayoutData(pnlTitlelayoutData);
pnlTitle.setData("yrc:customType", "PanelHeader"); 
// One column with a single title label. The 2 pixel margins match the section headers.
GridLayout pnlTitlelayout = new GridLayout(1, false);
pnlTitlelayout.horizontalSpacing = 2;
pnlTitlelayout.verticalSpacing = 2;
pnlTitlelayout.marginHeight = 2;
pnlTitlelayout.marginWidth = 2;
pnlTitle.setLayout(pnlTitlelayout);
lblReturnExchangePaymentAdjustments = new Label(pnlTitle, SWT.LEFT);
GridData lblReturnExchangePaymentAdjustmentslayoutData = new GridData();
lblReturnExchangePaymentAdjustmentslayoutData.verticalAlignment = SWT.CENTER;
lblReturnExchangePaymentAdjustments.setLayoutData(lblReturnExchangePaymentAdjustmentslayoutData);
lblReturnExchangePaymentAdjustments.setData("yrc:customType", "NoTheme"); 
lblReturnExchangePaymentAdjustments.setText("Return_Exchange_Payment_Adjustments"); 
	}
	private void createPnlBody() {
		pnlBody = new Composite(toppanel, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name", "pnlBody");  
GridData pnlBodylayoutData = new GridData();
pnlBodylayoutData.horizontalAlignment = GridData.FILL;
pnlBodylayoutData.verticalAlignment = GridData.FILL;
pnlBodylayoutData.grabExcessHorizontalSpace = true;
pnlBody.setLayoutData(pnlBodylayoutData);
GridLayout pnlBodylayout = new GridLayout(1, false);
pnlBodylayout.horizontalSpacing = 0;
pnlBodylayout.verticalSpacing = 0;
pnlBodylayout.marginHeight = 0;
pnlBodylayout.marginWidth = 0;
pnlBody.setLayout(pnlBodylayout);
				createCmpstHeaderDetails();
	}
	private void createCmpstHeaderDetails() {
		// A 3 pixel margin on every side separates the payment header from the edge of the top
		// panel.
		cmpstHeaderDetails = new Composite(pnlBody, SWT.NONE);
		cmpstHeaderDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstHeaderDetails.setData("name", "cmpstHeaderDetails");  
GridData cmpstHeaderDetailslayoutData = new GridData();
cmpstHeaderDetailslayoutData.horizontalAlignment = GridData.FILL;
cmpstHeaderDetailslayoutData.verticalAlignment = GridData.FILL;
cmpstHeaderDetailslayoutData.grabExcessHorizontalSpace = true;
cmpstHeaderDetails.setLayoutData(cmpstHeaderDetailslayoutData);
GridLayout cmpstHeaderDetailslayout = new GridLayout(1, false);
cmpstHeaderDetailslayout.horizontalSpacing = 0;
cmpstHeaderDetailslayout.verticalSpacing = 0;
cmpstHeaderDetailslayout.marginHeight = 3;
cmpstHeaderDetailslayout.marginWidth = 3;
cmpstHeaderDetails.setLayout(cmpstHeaderDetailslayout);
							createPnlPaymentHeader();
	}
	private void createPnlPaymentHeader() {
		pnlPaymentHeader = new Composite(cmpstHeaderDetails, SWT.NONE);
		pnlPaymentHeader.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentHeader.setData("name", "pnlPaymentHeader");  
GridData pnlPaymentHeaderlayoutData = new GridData();
pnlPaymentHeaderlayoutData.horizontalAlignment = GridData.FILL;
pnlPaymentHeaderlayoutData.verticalAlignment = SWT.CENTER;
pnlPaymentHeaderlayoutData.grabExcessHorizontalSpace = true;
pnlPaymentHeaderlayoutData.verticalSpan = 2;
pnlPaymentHeader.setLayoutData(pnlPaymentHeaderlayoutData);
// Two columns: the payment details with the note on the left and the payment method container on
// the right.
GridLayout pnlPaymentHeaderlayout = new GridLayout(2, false);
pnlPaymentHeaderlayout.horizontalSpacing = 0;
pnlPaymentHeaderlayout.verticalSpacing = 0;
pnlPaymentHeaderlayout.marginHeight = 0;
pnlPaymentHeaderlayout.marginWidth = 0;
pnlPaymentHeader.setLayout(pnlPaymentHeaderlayout);
										// Creation order decides the sides, so swapping these two
										// calls would move the hidden payment method column to the
										// left.
										createPnlPaymentDetailsWithNote();
									createPnlPaymentMethodContainer();
	}
	private void createPnlPaymentMethodContainer() {
		pnlPaymentMethodContainer = new Composite(pnlPaymentHeader, SWT.NONE);
		pnlPaymentMethodContainer.setBackgroundMode(SWT.INHERIT_NONE);
		// This container is hidden but not excluded, so it still takes its column in
		// pnlPaymentHeader's two-column grid while empty of visible content.
		pnlPaymentMethodContainer.setVisible(false);
		pnlPaymentMethodContainer.setData("name", "pnlPaymentMethodContainer");  
GridData pnlPaymentMethodContainerlayoutData = new GridData();
pnlPaymentMethodContainerlayoutData.horizontalAlignment = GridData.FILL;
pnlPaymentMethodContainerlayoutData.verticalAlignment = GridData.FILL;
// The container grabs the horizontal space while the details column does not, so spare width goes
// to this column even while it is hidden.
pnlPaymentMethodContainerlayoutData.grabExcessHorizontalSpace = true;
pnlPaymentMethodContainer.setLayoutData(pnlPaymentMethodContainerlayoutData);
GridLayout pnlPaymentMethodContainerlayout = new GridLayout(1, false);
pnlPaymentMethodContainerlayout.horizontalSpacing = 0;
pnlPaymentMethodContainerlayout.verticalSpacing = 0;
pnlPaymentMethodContainerlayout.marginHeight = 0;
pnlPaymentMethodContainerlayout.marginWidth = 0;
pnlPaymentMethodContainer.setLayout(pnlPaymentMethodContainerlayout);
	createPnlPaymentMethod();
	}
	private void createPnlPaymentMethod() {
		// The payment method panel is an embedded existing screen supplied by the helper.
		// pnlPaymentMethod is not assigned here.
		helper.embedExistingScreen(pnlPaymentMethodContainer, "pnlPaymentMethod");
	}
	private void createPnlPaymentDetailsWithNote() {
		pnlPaymentDetailsWithNote = new Composite(pnlPaymentHeader, SWT.NONE);
		pnlPaymentDetailsWithNote.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentDetailsWithNote.setData("name", "pnlPaymentDetailsWithNote");  
GridData pnlPaymentDetailsWithNotelayoutData = new GridData();
// Centred in its column and pinned to the top. It does not grab, so it keeps the width of its
// widest child, either the details or, once shown, the note.
pnlPaymentDetailsWithNotelayoutData.horizontalAlignment = SWT.CENTER;
pnlPaymentDetailsWithNotelayoutData.verticalAlignment = GridData.BEGINNING;
pnlPaymentDetailsWithNote.setLayoutData(pnlPaymentDetailsWithNotelayoutData);
// One column: the amounts above the note. The note is excluded at first, so only the amounts take
// space.
GridLayout pnlPaymentDetailsWithNotelayout = new GridLayout(1, false);
pnlPaymentDetailsWithNotelayout.horizontalSpacing = 0;
pnlPaymentDetailsWithNotelayout.verticalSpacing = 0;
pnlPaymentDetailsWithNotelayout.marginHeight = 0;
pnlPaymentDetailsWithNotelayout.marginWidth = 0;
pnlPaymentDetailsWithNote.setLayout(pnlPaymentDetailsWithNotelayout);
					createCmpstPaymentDetails();
					createCmpstNoteForPrepaid();
	}
	private void createCmpstNoteForPrepaid() {
		cmpstNoteForPrepaid = new Composite(pnlPaymentDetailsWithNote, SWT.NONE);
		cmpstNoteForPrepaid.setBackgroundMode(SWT.INHERIT_NONE);
		// The prepaid note is hidden and excluded, so it takes no space until both flags are
		// cleared.
		cmpstNoteForPrepaid.setVisible(false);
		cmpstNoteForPrepaid.setData("name", "cmpstNoteForPrepaid");  
GridData cmpstNoteForPrepaidlayoutData = new GridData();
cmpstNoteForPrepaidlayoutData.verticalAlignment = SWT.CENTER;
cmpstNoteForPrepaidlayoutData.horizontalSpan = 2;
cmpstNoteForPrepaidlayoutData.exclude = true;
cmpstNoteForPrepaid.setLayoutData(cmpstNoteForPrepaidlayoutData);
GridLayout cmpstNoteForPrepaidlayout = new GridLayout(1, false);
cmpstNoteForPrepaidlayout.marginHeight = 0;
cmpstNoteForPrepaidlayout.marginWidth = 0;
// 5 pixels above the note text once it is shown, separating it from the amounts above.
cmpstNoteForPrepaidlayout.marginTop = 5;
cmpstNoteForPrepaid.setLayout(cmpstNoteForPrepaidlayout);
// SWT.WRAP lets the note break across lines when the label is given a width narrower than its
// text.
lblNoteForAdvancedPrepaid = new Label(cmpstNoteForPrepaid, SWT.LEFT | SWT.WRAP);
GridData lblNoteForAdvancedPrepaidlayoutData = new GridData();
lblNoteForAdvancedPrepaidlayoutData.verticalAlignment = SWT.CENTER;
lblNoteForAdvancedPrepaidlayoutData.horizontalSpan = 2;
lblNoteForAdvancedPrepaid.setLayoutData(lblNoteForAdvancedPrepaidlayoutData);
lblNoteForAdvancedPrepaid.setData("yrc:customType", "BoldText"); 
lblNoteForAdvancedPrepaid.setText("Note_For_Advanced_Prepaid"); 
	}
	private void createCmpstPaymentDetails() {
		cmpstPaymentDetails = new Composite(pnlPaymentDetailsWithNote, SWT.NONE);
		cmpstPaymentDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPaymentDetails.setData("name", "cmpstPaymentDetails");  
GridData cmpstPaymentDetailslayoutData = new GridData();
cmpstPaymentDetailslayoutData.verticalAlignment = SWT.CENTER;
cmpstPaymentDetails.setLayoutData(cmpstPaymentDetailslayoutData);
cmpstPaymentDetails.setData("yrc:customType", "Composite"); 
// Two columns: the label holder on the left and the value holder on the right, each stacking its
// four rows.
GridLayout cmpstPaymentDetailslayout = new GridLayout(2, false);
cmpstPaymentDetailslayout.marginHeight = 0;
cmpstPaymentDetailslayout.marginWidth = 0;
// The details start 5 pixels below the top of their container.
cmpstPaymentDetailslayout.marginTop = 5;
cmpstPaymentDetails.setLayout(cmpstPaymentDetailslayout);
											createCmpstHeaderLabelHolder();
										createCmpstHeaderValueHolder();
	}
	private void createCmpstHeaderLabelHolder() {
		cmpstHeaderLabelHolder = new Composite(cmpstPaymentDetails, SWT.NONE);
		cmpstHeaderLabelHolder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstHeaderLabelHolder.setData("name", "cmpstHeaderLabelHolder");  
GridData cmpstHeaderLabelHolderlayoutData = new GridData();
cmpstHeaderLabelHolderlayoutData.verticalAlignment = GridData.BEGINNING;
// The label holder and value holder each span 4 rows and stack their children in the same order:
// present, previous, adjusted, overall. Row n of one lines up with row n of the other only while
// both keep that order.
cmpstHeaderLabelHolderlayoutData.verticalSpan = 4;
cmpstHeaderLabelHolder.setLayoutData(cmpstHeaderLabelHolderlayoutData);
// Neither holder resets verticalSpacing, so both keep the default 5 pixels between rows.
GridLayout cmpstHeaderLabelHolderlayout = new GridLayout(1, false);
cmpstHeaderLabelHolderlayout.horizontalSpacing = 0;
cmpstHeaderLabelHolderlayout.marginHeight = 0;
cmpstHeaderLabelHolderlayout.marginWidth = 0;
cmpstHeaderLabelHolder.setLayout(cmpstHeaderLabelHolderlayout);
// No text is set on the four refund labels. Each has a dynamic label binding sourced from the
// return adjustment Currency attribute.
lblPresentRefund = new Label(cmpstHeaderLabelHolder, SWT.LEFT);
GridData lblPresentRefundlayoutData = new GridData();
lblPresentRefundlayoutData.verticalAlignment = SWT.CENTER;
lblPresentRefund.setLayoutData(lblPresentRefundlayoutData);
lblPresentRefund.setData("yrc:customType", "BoldText"); 
lblPreviousRefund = new Label(cmpstHeaderLabelHolder, SWT.LEFT);
GridData lblPreviousRefundlayoutData = new GridData();
lblPreviousRefundlayoutData.verticalAlignment = SWT.CENTER;
lblPreviousRefund.setLayoutData(lblPreviousRefundlayoutData);
lblPreviousRefund.setData("yrc:customType", "BoldText"); 
lblAdjustedRefund = new Label(cmpstHeaderLabelHolder, SWT.LEFT);
GridData lblAdjustedRefundlayoutData = new GridData();
lblAdjustedRefundlayoutData.verticalAlignment = SWT.CENTER;
lblAdjustedRefund.setLayoutData(lblAdjustedRefundlayoutData);
lblAdjustedRefund.setData("yrc:customType", "BoldText"); 
lblOverallReturnRefund = new Label(cmpstHeaderLabelHolder, SWT.LEFT);
GridData lblOverallReturnRefundlayoutData = new GridData();
lblOverallReturnRefundlayoutData.verticalAlignment = SWT.CENTER;
// The fourth pair, overall return refund, starts hidden and excluded in both holders. Label and
// value must be shown together to stay aligned.
lblOverallReturnRefundlayoutData.exclude = true;
lblOverallReturnRefund.setLayoutData(lblOverallReturnRefundlayoutData);
lblOverallReturnRefund.setData("yrc:customType", "BoldText"); 
lblOverallReturnRefund.setVisible(false);
	}
	private void createCmpstHeaderValueHolder() {
		cmpstHeaderValueHolder = new Composite(cmpstPaymentDetails, SWT.NONE);
		cmpstHeaderValueHolder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstHeaderValueHolder.setData("name", "cmpstHeaderValueHolder");  
GridData cmpstHeaderValueHolderlayoutData = new GridData();
// The value holder is centred in the second column and pinned to the top, like the label holder,
// so their first rows start at the same height.
cmpstHeaderValueHolderlayoutData.horizontalAlignment = SWT.CENTER;
cmpstHeaderValueHolderlayoutData.verticalAlignment = GridData.BEGINNING;
cmpstHeaderValueHolderlayoutData.verticalSpan = 4;
cmpstHeaderValueHolder.setLayoutData(cmpstHeaderValueHolderlayoutData);
GridLayout cmpstHeaderValueHolderlayout = new GridLayout(1, false);
cmpstHeaderValueHolderlayout.horizontalSpacing = 0;
cmpstHeaderValueHolderlayout.marginHeight = 0;
cmpstHeaderValueHolderlayout.marginWidth = 0;
cmpstHeaderValueHolder.setLayout(cmpstHeaderValueHolderlayout);
txtPresentRefund = new Text(cmpstHeaderValueHolder, SWT.READ_ONLY);
GridData txtPresentRefundlayoutData = new GridData();
// Right-aligned and grabbing, so the three visible amounts line up on their right edges inside the
// holder.
txtPresentRefundlayoutData.horizontalAlignment = SWT.END;
txtPresentRefundlayoutData.verticalAlignment = SWT.CENTER;
txtPresentRefundlayoutData.grabExcessHorizontalSpace = true;
txtPresentRefund.setLayoutData(txtPresentRefundlayoutData);
txtPresentRefund.setData("yrc:customType", "BigTextBlackOnWhite"); 
txtPreviousRefund = new Text(cmpstHeaderValueHolder, SWT.READ_ONLY);
GridData txtPreviousRefundlayoutData = new GridData();
txtPreviousRefundlayoutData.horizontalAlignment = SWT.END;
txtPreviousRefundlayoutData.verticalAlignment = SWT.CENTER;
txtPreviousRefundlayoutData.grabExcessHorizontalSpace = true;
txtPreviousRefund.setLayoutData(txtPreviousRefundlayoutData);
txtPreviousRefund.setData("yrc:customType", "BigTextBlackOnWhite"); 
txtAdjustedRefund = new Text(cmpstHeaderValueHolder, SWT.READ_ONLY);
GridData txtAdjustedRefundlayoutData = new GridData();
txtAdjustedRefundlayoutData.horizontalAlignment = SWT.END;
txtAdjustedRefundlayoutData.verticalAlignment = SWT.CENTER;
txtAdjustedRefundlayoutData.grabExcessHorizontalSpace = true;
txtAdjustedRefund.setLayoutData(txtAdjustedRefundlayoutData);
txtAdjustedRefund.setData("yrc:customType", "BigTextBlackOnWhite"); 
// Unlike the three amounts above it, this text does not grab extra width. It is excluded at first,
// so the difference shows only once it is shown.
txtOverallReturnRefund = new Text(cmpstHeaderValueHolder, SWT.READ_ONLY);
GridData txtOverallReturnRefundlayoutData = new GridData();
txtOverallReturnRefundlayoutData.horizontalAlignment = SWT.END;
txtOverallReturnRefundlayoutData.verticalAlignment = SWT.CENTER;
txtOverallReturnRefundlayoutData.exclude = true;
txtOverallReturnRefund.setLayoutData(txtOverallReturnRefundlayoutData);
txtOverallReturnRefund.setData("yrc:customType", "BigTextBlackOnWhite"); 
// Matches lblOverallReturnRefund: hidden and excluded until both are shown.
txtOverallReturnRefund.setVisible(false);
	}
	/**
	 * This method sets the input binding information in all the components
	 */
	public void setBindingForComponents(){
		// Each bound widget follows the same four steps: create the binding object, give it the
		// widget's name, store it on the widget under a data key, then pass it to the helper with
		// the same name. The keys are literal strings that must stay exactly as written:
		// YRCLabelBindingDefinition for labels, and YRCTextBindingDefination,
		// YRCButtonBindingDefination and YRCTableBindingDefination for the others.
		YRCLabelBindingData lblAdjustedAmountRetbd = new YRCLabelBindingData();
		lblAdjustedAmountRetbd.setName("lblAdjustedAmountRet");
		lblAdjustedAmountRet.setData("YRCLabelBindingDefinition",lblAdjustedAmountRetbd);
		// The helper receives the same object that was just stored on the widget, so any attribute
		// it sets is visible through the widget's data.
		helper.setAdditionalLabelBindingAttributes(lblAdjustedAmountRetbd, "lblAdjustedAmountRet");
		YRCTextBindingData txtAdjustedAmountRetbd = new YRCTextBindingData();
		txtAdjustedAmountRetbd.setName("txtAdjustedAmountRet");
		// The Amount data type is paired with a currency path. Source and currency paths start
		// with a model name and a colon, here returnOrderAdjustments_output, followed by a path
		// into its AdjustmentDetails element.
		txtAdjustedAmountRetbd.setDataType("Amount");
		txtAdjustedAmountRetbd.setCurrencyXPath("returnOrderAdjustments_output:/AdjustmentDetails/@Currency");
		txtAdjustedAmountRetbd.setDynamic(true);
		txtAdjustedAmountRetbd.setSourceBinding("returnOrderAdjustments_output:/AdjustmentDetails/@AmountReduced");
		txtAdjustedAmountRet.setData("YRCTextBindingDefination",txtAdjustedAmountRetbd);
		helper.setAdditionalTextBindingAttributes(txtAdjustedAmountRetbd, "txtAdjustedAmountRet");
		YRCButtonBindingData bttnAddModifyChargesReturnsbd = new YRCButtonBindingData();
		bttnAddModifyChargesReturnsbd.setName("bttnAddModifyChargesReturns");
		// The button binding turns on the action handler and names the action by its id. The other
		// bound buttons use the same two settings with their own ids.
		bttnAddModifyChargesReturnsbd.setActionHandlerEnabled(true);
		bttnAddModifyChargesReturnsbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDAddModifyChargesForReturn");
		bttnAddModifyChargesReturns.setData("YRCButtonBindingDefination",bttnAddModifyChargesReturnsbd);
		helper.setAdditionalButtonBindingAttributes(bttnAddModifyChargesReturnsbd, "bttnAddModifyChargesReturns");
		YRCLabelBindingData lblPreviousTotalRetbd = new YRCLabelBindingData();
		lblPreviousTotalRetbd.setName("lblPreviousTotalRet");
		lblPreviousTotalRet.setData("YRCLabelBindingDefinition",lblPreviousTotalRetbd);
		helper.setAdditionalLabelBindingAttributes(lblPreviousTotalRetbd, "lblPreviousTotalRet");
		YRCTextBindingData txtPreviousTotalRetbd = new YRCTextBindingData();
		txtPreviousTotalRetbd.setName("txtPreviousTotalRet");
		// No data type or currency path is set here, unlike the adjusted total beside it, which
		// uses the Amount type and the Currency attribute.
		txtPreviousTotalRetbd.setDynamic(true);
		txtPreviousTotalRetbd.setSourceBinding("returnOrderAdjustments_output:/AdjustmentDetails/@OldTotal");
		// Both return totals carry the key "Refund". The exchange totals set no key.
		txtPreviousTotalRetbd.setKey("Refund");
		txtPreviousTotalRet.setData("YRCTextBindingDefination",txtPreviousTotalRetbd);
		helper.setAdditionalTextBindingAttributes(txtPreviousTotalRetbd, "txtPreviousTotalRet");
		YRCLabelBindingData lblAdjustedTotalRetbd = new YRCLabelBindingData();
		lblAdjustedTotalRetbd.setName("lblAdjustedTotalRet");
		lblAdjustedTotalRet.setData("YRCLabelBindingDefinition",lblAdjustedTotalRetbd);
		helper.setAdditionalLabelBindingAttributes(lblAdjustedTotalRetbd, "lblAdjustedTotalRet");
		YRCTextBindingData txtAdjustedTotalRetbd = new YRCTextBindingData();
		txtAdjustedTotalRetbd.setName("txtAdjustedTotalRet");
		txtAdjustedTotalRetbd.setDataType("Amount");
		txtAdjustedTotalRetbd.setCurrencyXPath("returnOrderAdjustments_output:/AdjustmentDetails/@Currency");
		txtAdjustedTotalRetbd.setDynamic(true);
		txtAdjustedTotalRetbd.setSourceBinding("returnOrderAdjustments_output:/AdjustmentDetails/@NewTotal");
		txtAdjustedTotalRetbd.setKey("Refund");
		txtAdjustedTotalRet.setData("YRCTextBindingDefination",txtAdjustedTotalRetbd);
		helper.setAdditionalTextBindingAttributes(txtAdjustedTotalRetbd, "txtAdjustedTotalRet");
		YRCTableBindingData tblReturnOrderbd = new YRCTableBindingData();
		tblReturnOrderbd.setName("tblReturnOrder");
		// The source path selects the Adjustment elements under AdjustmentDetails, one row per
		// element. The column attribute bindings such as @Description are read relative to each
		// row element.
		tblReturnOrderbd.setSourceBinding("returnOrderAdjustments_output:/AdjustmentDetails/Adjustment");
		// The column binding array is indexed in the same order the TableColumns are created in
		// createTblReturnOrder: item charge, quantity, adjusted amount. Reordering one without the
		// other pairs bindings with the wrong columns. Its length, 3, must equal the number of
		// columns.
		YRCTblClmBindingData[] tblReturnOrderClmBd;
		String[] tblReturnOrderEditors;
		// The counter starts at 0 and advances after each column, so each binding lands in the
		// next slot. After the last column it equals 3, the array length.
		int tblReturnOrderCounter = 0;
		tblReturnOrderClmBd = new YRCTblClmBindingData[3];
		// The editor array stays all null, so no cell in this table is given an editor type.
		tblReturnOrderEditors = new String[3];
		tblReturnOrderClmBd[tblReturnOrderCounter] = new YRCTblClmBindingData();
		tblReturnOrderClmBd[tblReturnOrderCounter].setName("tblClmnItemCharge");
		// The attribute path is relative to the row's Adjustment element, so @Description names
		// that element's Description attribute.
		tblReturnOrderClmBd[tblReturnOrderCounter].setAttributeBinding("@Description");
		tblReturnOrderClmBd[tblReturnOrderCounter].setSortReqd(true);
		tblReturnOrderClmBd[tblReturnOrderCounter].setFilterReqd(true);
		// The column binding is a string key carried with the column. Item_Charge, Qty and
		// Adjusted_Amount are reused as the same keys in the exchange table.
		tblReturnOrderClmBd[tblReturnOrderCounter].setColumnBinding("Item_Charge");
		tblReturnOrderCounter++;
		tblReturnOrderClmBd[tblReturnOrderCounter] = new YRCTblClmBindingData();
		tblReturnOrderClmBd[tblReturnOrderCounter].setName("tblClmnQty");
		tblReturnOrderClmBd[tblReturnOrderCounter].setAttributeBinding("@Quantity");
		tblReturnOrderClmBd[tblReturnOrderCounter].setSortReqd(true);
		tblReturnOrderClmBd[tblReturnOrderCounter].setFilterReqd(true);
		tblReturnOrderClmBd[tblReturnOrderCounter].setColumnBinding("Qty");
		// Quantity and adjusted amount text come from the helper keyed by column name. The item
		// charge column has no provider, so its text is the raw @Description value.
		tblReturnOrderClmBd[tblReturnOrderCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			// Called with the row's Element. The helper's string for the named column is returned
			// unchanged as the cell text.
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnQty");
			}
		});
		tblReturnOrderCounter++;
		tblReturnOrderClmBd[tblReturnOrderCounter] = new YRCTblClmBindingData();
		tblReturnOrderClmBd[tblReturnOrderCounter].setName("tblClmnAdjustedAmount");
		tblReturnOrderClmBd[tblReturnOrderCounter].setAttributeBinding("@AdjustedAmount");
		tblReturnOrderClmBd[tblReturnOrderCounter].setSortReqd(true);
		tblReturnOrderClmBd[tblReturnOrderCounter].setFilterReqd(true);
		tblReturnOrderClmBd[tblReturnOrderCounter].setColumnBinding("Adjusted_Amount");
		tblReturnOrderClmBd[tblReturnOrderCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnAdjustedAmount");
			}
		});
		tblReturnOrderCounter++;
		// The column bindings and the cell types are set as two arrays of the same length, 3.
		// Position i of each array belongs to TableColumn i.
		tblReturnOrderbd.setTblClmBindings(tblReturnOrderClmBd);
		tblReturnOrderbd.setCellTypes(tblReturnOrderEditors);
		tblReturnOrderbd.setSortRequired(true);
		tblReturnOrderbd.setFilterReqd(true);
		// Sorting and filtering are requested both on each column and on the whole table, and a
		// default sort is turned on as well.
		tblReturnOrderbd.setDefaultSort(true);
		// All three tables bind rows to Adjustment elements, or to StopDeliveryRequestDetail
		// elements, and are set to sort, filter and copy source model attributes in the same way.
		tblReturnOrderbd.setCopySourceModelAttributes(true);
		tblReturnOrder.setData("YRCTableBindingDefination", tblReturnOrderbd);
		helper.setAdditionalTableBindingAttributes(tblReturnOrderbd, "tblReturnOrder");
		YRCLabelBindingData lblPaymentAdjustmentsForReturnOrderbd = new YRCLabelBindingData();
		lblPaymentAdjustmentsForReturnOrderbd.setName("lblPaymentAdjustmentsForReturnOrder");
		lblPaymentAdjustmentsForReturnOrder.setData("YRCLabelBindingDefinition",lblPaymentAdjustmentsForReturnOrderbd);
		helper.setAdditionalLabelBindingAttributes(lblPaymentAdjustmentsForReturnOrderbd, "lblPaymentAdjustmentsForReturnOrder");
		YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
		lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");
		lblExpandCollapseIconbd.setImageBinding(true);
		lblExpandCollapseIcon.setData("YRCLabelBindingDefinition",lblExpandCollapseIconbd);
		helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIconbd, "lblExpandCollapseIcon");
		YRCButtonBindingData bttnPreviousbd = new YRCButtonBindingData();
		bttnPreviousbd.setName(" bttnPrevious");
		bttnPreviousbd.setActionHandlerEnabled(true);
		bttnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodBackAction");
		bttnPrevious.setData("YRCButtonBindingDefination",bttnPreviousbd);
		helper.setAdditionalButtonBindingAttributes(bttnPreviousbd, " bttnPrevious");
		// Confirm receives a complete action binding even though the button starts hidden and
		// excluded, so its action id is already in place before it is ever shown.
		YRCButtonBindingData bttnConfirmbd = new YRCButtonBindingData();
		bttnConfirmbd.setName("bttnConfirm");
		bttnConfirmbd.setActionHandlerEnabled(true);
		bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodConfirmAction");
		bttnConfirm.setData("YRCButtonBindingDefination",bttnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(bttnConfirmbd, "bttnConfirm");
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodCloseAction");
		bttnClose.setData("YRCButtonBindingDefination",bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");
		YRCLabelBindingData lblPaymentAdjustmentsForExchangeOrderbd = new YRCLabelBindingData();
		lblPaymentAdjustmentsForExchangeOrderbd.setName("lblPaymentAdjustmentsForExchangeOrder");
		lblPaymentAdjustmentsForExchangeOrder.setData("YRCLabelBindingDefinition",lblPaymentAdjustmentsForExchangeOrderbd);
		helper.setAdditionalLabelBindingAttributes(lblPaymentAdjustmentsForExchangeOrderbd, "lblPaymentAdjustmentsForExchangeOrder");
		YRCLabelBindingData lblExpandCollapseIcon1bd = new YRCLabelBindingData();
		lblExpandCollapseIcon1bd.setName("lblExpandCollapseIcon1");
		lblExpandCollapseIcon1bd.setImageBinding(true);
		lblExpandCollapseIcon1.setData("YRCLabelBindingDefinition",lblExpandCollapseIcon1bd);
		helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIcon1bd, "lblExpandCollapseIcon1");
		YRCLabelBindingData lblAdjustedAmountExbd = new YRCLabelBindingData();
		lblAdjustedAmountExbd.setName("lblAdjustedAmountEx");
		lblAdjustedAmountEx.setData("YRCLabelBindingDefinition",lblAdjustedAmountExbd);
		helper.setAdditionalLabelBindingAttributes(lblAdjustedAmountExbd, "lblAdjustedAmountEx");
		// The exchange fields read exchangeOrderAdjustmentDetails_output, a different model from
		// the return side's returnOrderAdjustments_output, with the same attribute names below
		// AdjustmentDetails.
		YRCTextBindingData txtAdjustedAmountExbd = new YRCTextBindingData();
		txtAdjustedAmountExbd.setName("txtAdjustedAmountEx");
		txtAdjustedAmountExbd.setDataType("Amount");
		txtAdjustedAmountExbd.setCurrencyXPath("exchangeOrderAdjustmentDetails_output:/AdjustmentDetails/@Currency");
		txtAdjustedAmountExbd.setDynamic(true);
		txtAdjustedAmountExbd.setSourceBinding("exchangeOrderAdjustmentDetails_output:/AdjustmentDetails/@AmountReduced");
		txtAdjustedAmountEx.setData("YRCTextBindingDefination",txtAdjustedAmountExbd);
		helper.setAdditionalTextBindingAttributes(txtAdjustedAmountExbd, "txtAdjustedAmountEx");
		YRCButtonBindingData bttnAddModifyChargesExchangebd = new YRCButtonBindingData();
		bttnAddModifyChargesExchangebd.setName("bttnAddModifyChargesExchange");
		bttnAddModifyChargesExchangebd.setActionHandlerEnabled(true);
		bttnAddModifyChargesExchangebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDAddModifyChargesForExchange");
		bttnAddModifyChargesExchange.setData("YRCButtonBindingDefination",bttnAddModifyChargesExchangebd);
		helper.setAdditionalButtonBindingAttributes(bttnAddModifyChargesExchangebd, "bttnAddModifyChargesExchange");
		YRCLabelBindingData lblPreviousTotalExbd = new YRCLabelBindingData();
		lblPreviousTotalExbd.setName("lblPreviousTotalEx");
		lblPreviousTotalEx.setData("YRCLabelBindingDefinition",lblPreviousTotalExbd);
		helper.setAdditionalLabelBindingAttributes(lblPreviousTotalExbd, "lblPreviousTotalEx");
		YRCTextBindingData txtPreviousTotalExbd = new YRCTextBindingData();
		txtPreviousTotalExbd.setName("txtPreviousTotalEx");
		// This previous total uses the Amount type with a currency path, whereas
		// txtPreviousTotalRet sets neither.
		txtPreviousTotalExbd.setDataType("Amount");
		txtPreviousTotalExbd.setCurrencyXPath("exchangeOrderAdjustmentDetails_output:/AdjustmentDetails/@Currency");
		txtPreviousTotalExbd.setDynamic(true);
		txtPreviousTotalExbd.setSourceBinding("exchangeOrderAdjustmentDetails_output:/AdjustmentDetails/@OldTotal");
		txtPreviousTotalEx.setData("YRCTextBindingDefination",txtPreviousTotalExbd);
		helper.setAdditionalTextBindingAttributes(txtPreviousTotalExbd, "txtPreviousTotalEx");
		YRCLabelBindingData lblAdjustedTotalExbd = new YRCLabelBindingData();
		lblAdjustedTotalExbd.setName("lblAdjustedTotalEx");
		lblAdjustedTotalEx.setData("YRCLabelBindingDefinition",lblAdjustedTotalExbd);
		helper.setAdditionalLabelBindingAttributes(lblAdjustedTotalExbd, "lblAdjustedTotalEx");
		YRCTextBindingData txtAdjustedTotalExbd = new YRCTextBindingData();
		txtAdjustedTotalExbd.setName("txtAdjustedTotalEx");
		txtAdjustedTotalExbd.setDataType("Amount");
		txtAdjustedTotalExbd.setCurrencyXPath("exchangeOrderAdjustmentDetails_output:/AdjustmentDetails/@Currency");
		txtAdjustedTotalExbd.setDynamic(true);
		txtAdjustedTotalExbd.setSourceBinding("exchangeOrderAdjustmentDetails_output:/AdjustmentDetails/@NewTotal");
		txtAdjustedTotalEx.setData("YRCTextBindingDefination",txtAdjustedTotalExbd);
		helper.setAdditionalTextBindingAttributes(txtAdjustedTotalExbd, "txtAdjustedTotalEx");
		YRCTableBindingData tblExchangeOrderbd = new YRCTableBindingData();
		tblExchangeOrderbd.setName("tblExchangeOrder");
		// The rows again come from Adjustment elements, this time from the exchange adjustment
		// model.
		tblExchangeOrderbd.setSourceBinding("exchangeOrderAdjustmentDetails_output:/AdjustmentDetails/Adjustment");
		YRCTblClmBindingData[] tblExchangeOrderClmBd;
		String[] tblExchangeOrderEditors;
		int tblExchangeOrderCounter = 0;
		// Same rule as the return table: three entries in the order of createTblExchangeOrder.
		// Only the adjusted amount column here also carries a currency path.
		tblExchangeOrderClmBd = new YRCTblClmBindingData[3];
		tblExchangeOrderEditors = new String[3];
		tblExchangeOrderClmBd[tblExchangeOrderCounter] = new YRCTblClmBindingData();
		tblExchangeOrderClmBd[tblExchangeOrderCounter].setName("tblClmnItemChargeEx");
		tblExchangeOrderClmBd[tblExchangeOrderCounter].setAttributeBinding("@Description");
		tblExchangeOrderClmBd[tblExchangeOrderCounter].setSortReqd(true);
		tblExchangeOrderClmBd[tblExchangeOrderCounter].setFilterReqd(true);
		tblExchangeOrderClmBd[tblExchangeOrderCounter].setColumnBinding("Item_Charge");
		tblExchangeOrderCounter++;
		tblExchangeOrderClmBd[tblExchangeOrderCounter] = new YRCTblClmBindingData();
		tblExchangeOrderClmBd[tblExchangeOrderCounter].setName("tblClmnQtyEx");
		tblExchangeOrderClmBd[tblExchangeOrderCounter].setAttributeBinding("@Quantity");
		tblExchangeOrderClmBd[tblExchangeOrderCounter].setSortReqd(true);
		tblExchangeOrderClmBd[tblExchangeOrderCounter].setFilterReqd(true);
		tblExchangeOrderClmBd[tblExchangeOrderCounter].setColumnBinding("Qty");
		tblExchangeOrderClmBd[tblExchangeOrderCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnQtyEx");
			}
		});
		tblExchangeOrderCounter++;
		tblExchangeOrderClmBd[tblExchangeOrderCounter] = new YRCTblClmBindingData();
		tblExchangeOrderClmBd[tblExchangeOrderCounter].setName("tblClmnAdjustedAmountEx");
		tblExchangeOrderClmBd[tblExchangeOrderCounter].setAttributeBinding("@AdjustedAmount");
		tblExchangeOrderClmBd[tblExchangeOrderCounter].setCurrencyXPath("exchangeOrderAdjustmentDetails_output:/AdjustmentDetails/@Currency");
		tblExchangeOrderClmBd[tblExchangeOrderCounter].setSortReqd(true);
		tblExchangeOrderClmBd[tblExchangeOrderCounter].setFilterReqd(true);
		tblExchangeOrderClmBd[tblExchangeOrderCounter].setColumnBinding("Adjusted_Amount");
		tblExchangeOrderClmBd[tblExchangeOrderCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnAdjustedAmountEx");
			}
		});
		tblExchangeOrderCounter++;
		tblExchangeOrderbd.setTblClmBindings(tblExchangeOrderClmBd);
		tblExchangeOrderbd.setCellTypes(tblExchangeOrderEditors);
		tblExchangeOrderbd.setSortRequired(true);
		tblExchangeOrderbd.setFilterReqd(true);
		tblExchangeOrderbd.setDefaultSort(true);
		tblExchangeOrderbd.setCopySourceModelAttributes(true);
		tblExchangeOrder.setData("YRCTableBindingDefination", tblExchangeOrderbd);
		helper.setAdditionalTableBindingAttributes(tblExchangeOrderbd, "tblExchangeOrder");
		YRCLabelBindingData lblStopDeliveryLinesbd = new YRCLabelBindingData();
		lblStopDeliveryLinesbd.setName("lblStopDeliveryLines");
		lblStopDeliveryLines.setData("YRCLabelBindingDefinition",lblStopDeliveryLinesbd);
		helper.setAdditionalLabelBindingAttributes(lblStopDeliveryLinesbd, "lblStopDeliveryLines");
		YRCTableBindingData tblStopDeliverybd = new YRCTableBindingData();
		tblStopDeliverybd.setName("tblStopDelivery");
		// This table reads the exchange order details model and not the adjustment output used by
		// the other two tables.
		tblStopDeliverybd.setSourceBinding("exchangeOrderDetails_output:Order/StopDeliveryRequests/StopDeliveryRequest/StopDeliveryRequestDetails/StopDeliveryRequestDetail");
		YRCTblClmBindingData[] tblStopDeliveryClmBd;
		String[] tblStopDeliveryEditors;
		int tblStopDeliveryCounter = 0;
		// Two entries, matching the two TableColumns created in createTblStopDelivery, in that
		// order.
		tblStopDeliveryClmBd = new YRCTblClmBindingData[2];
		tblStopDeliveryEditors = new String[2];
		tblStopDeliveryClmBd[tblStopDeliveryCounter] = new YRCTblClmBindingData();
		tblStopDeliveryClmBd[tblStopDeliveryCounter].setName("tblClmnItemSD");
		tblStopDeliveryClmBd[tblStopDeliveryCounter].setAttributeBinding("@Item");
		tblStopDeliveryClmBd[tblStopDeliveryCounter].setSortReqd(true);
		tblStopDeliveryClmBd[tblStopDeliveryCounter].setFilterReqd(true);
		tblStopDeliveryClmBd[tblStopDeliveryCounter].setColumnBinding("Item");
		// Both stop delivery columns get a label provider, whereas the item charge columns of the
		// two adjustment tables show their attribute value directly.
		tblStopDeliveryClmBd[tblStopDeliveryCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnItemSD");
			}
		});
		tblStopDeliveryCounter++;
		tblStopDeliveryClmBd[tblStopDeliveryCounter] = new YRCTblClmBindingData();
		tblStopDeliveryClmBd[tblStopDeliveryCounter].setName("tblClmnRequestedQty");
		tblStopDeliveryClmBd[tblStopDeliveryCounter].setAttributeBinding("@RequestedQty");
		tblStopDeliveryClmBd[tblStopDeliveryCounter].setSortReqd(true);
		tblStopDeliveryClmBd[tblStopDeliveryCounter].setFilterReqd(true);
		tblStopDeliveryClmBd[tblStopDeliveryCounter].setColumnBinding("Requested_Quantity");
		tblStopDeliveryClmBd[tblStopDeliveryCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnRequestedQty");
			}
		});
		tblStopDeliveryCounter++;
		tblStopDeliverybd.setTblClmBindings(tblStopDeliveryClmBd);
		tblStopDeliverybd.setCellTypes(tblStopDeliveryEditors);
		tblStopDeliverybd.setSortRequired(true);
		tblStopDeliverybd.setFilterReqd(true);
		tblStopDeliverybd.setDefaultSort(true);
		tblStopDeliverybd.setCopySourceModelAttributes(true);
		tblStopDelivery.setData("YRCTableBindingDefination", tblStopDeliverybd);
		helper.setAdditionalTableBindingAttributes(tblStopDeliverybd, "tblStopDelivery");
		YRCLabelBindingData lblReturnExchangePaymentAdjustmentsbd = new YRCLabelBindingData();
		lblReturnExchangePaymentAdjustmentsbd.setName("lblReturnExchangePaymentAdjustments");
		lblReturnExchangePaymentAdjustments.setData("YRCLabelBindingDefinition",lblReturnExchangePaymentAdjustmentsbd);
		helper.setAdditionalLabelBindingAttributes(lblReturnExchangePaymentAdjustmentsbd, "lblReturnExchangePaymentAdjustments");
		YRCLabelBindingData lblNoteForAdvancedPrepaidbd = new YRCLabelBindingData();
		lblNoteForAdvancedPrepaidbd.setName("lblNoteForAdvancedPrepaid");
		lblNoteForAdvancedPrepaid.setData("YRCLabelBindingDefinition",lblNoteForAdvancedPrepaidbd);
		helper.setAdditionalLabelBindingAttributes(lblNoteForAdvancedPrepaidbd, "lblNoteForAdvancedPrepaid");
		YRCLabelBindingData lblPresentRefundbd = new YRCLabelBindingData();
		lblPresentRefundbd.setName("lblPresentRefund");
		// These label bindings are dynamic and read the return model's Currency attribute. They
		// set no data type.
		lblPresentRefundbd.setDynamic(true);
		lblPresentRefundbd.setSourceBinding("returnOrderAdjustments_output:/AdjustmentDetails/@Currency");
		lblPresentRefund.setData("YRCLabelBindingDefinition",lblPresentRefundbd);
		helper.setAdditionalLabelBindingAttributes(lblPresentRefundbd, "lblPresentRefund");
		YRCLabelBindingData lblPreviousRefundbd = new YRCLabelBindingData();
		lblPreviousRefundbd.setName("lblPreviousRefund");
		lblPreviousRefundbd.setDynamic(true);
		lblPreviousRefundbd.setSourceBinding("returnOrderAdjustments_output:/AdjustmentDetails/@Currency");
		lblPreviousRefund.setData("YRCLabelBindingDefinition",lblPreviousRefundbd);
		helper.setAdditionalLabelBindingAttributes(lblPreviousRefundbd, "lblPreviousRefund");
		YRCLabelBindingData lblAdjustedRefundbd = new YRCLabelBindingData();
		lblAdjustedRefundbd.setName("lblAdjustedRefund");
		lblAdjustedRefundbd.setDynamic(true);
		lblAdjustedRefundbd.setSourceBinding("returnOrderAdjustments_output:/AdjustmentDetails/@Currency");
		lblAdjustedRefund.setData("YRCLabelBindingDefinition",lblAdjustedRefundbd);
		helper.setAdditionalLabelBindingAttributes(lblAdjustedRefundbd, "lblAdjustedRefund");
		YRCLabelBindingData lblOverallReturnRefundbd = new YRCLabelBindingData();
		lblOverallReturnRefundbd.setName("lblOverallReturnRefund");
		lblOverallReturnRefundbd.setDynamic(true);
		lblOverallReturnRefundbd.setSourceBinding("returnOrderAdjustments_output:/AdjustmentDetails/@Currency");
		lblOverallReturnRefund.setData("YRCLabelBindingDefinition",lblOverallReturnRefundbd);
		helper.setAdditionalLabelBindingAttributes(lblOverallReturnRefundbd, "lblOverallReturnRefund");
		YRCTextBindingData txtPresentRefundbd = new YRCTextBindingData();
		txtPresentRefundbd.setName("txtPresentRefund");
		txtPresentRefundbd.setDataType("Amount");
		txtPresentRefundbd.setCurrencyXPath("returnOrderAdjustments_output:/AdjustmentDetails/@Currency");
		txtPresentRefundbd.setDynamic(true);
		// These header values and labels all bind to the Currency attribute of the return
		// adjustment output. What they finally show is left to the helper's additional binding
		// attributes and the behavior.
		txtPresentRefundbd.setSourceBinding("returnOrderAdjustments_output:/AdjustmentDetails/@Currency");
		txtPresentRefund.setData("YRCTextBindingDefination",txtPresentRefundbd);
		helper.setAdditionalTextBindingAttributes(txtPresentRefundbd, "txtPresentRefund");
		YRCTextBindingData txtPreviousRefundbd = new YRCTextBindingData();
		txtPreviousRefundbd.setName("txtPreviousRefund");
		txtPreviousRefundbd.setDataType("Amount");
		txtPreviousRefundbd.setCurrencyXPath("returnOrderAdjustments_output:/AdjustmentDetails/@Currency");
		txtPreviousRefundbd.setDynamic(true);
		txtPreviousRefundbd.setSourceBinding("returnOrderAdjustments_output:/AdjustmentDetails/@Currency");
		txtPreviousRefund.setData("YRCTextBindingDefination",txtPreviousRefundbd);
		helper.setAdditionalTextBindingAttributes(txtPreviousRefundbd, "txtPreviousRefund");
		YRCTextBindingData txtAdjustedRefundbd = new YRCTextBindingData();
		txtAdjustedRefundbd.setName("txtAdjustedRefund");
		// This field uses the data type "AmountRefunded" and no currency path, unlike the other
		// header amounts.
		txtAdjustedRefundbd.setDataType("AmountRefunded");
		txtAdjustedRefundbd.setDynamic(true);
		txtAdjustedRefundbd.setSourceBinding("returnOrderAdjustments_output:/AdjustmentDetails/@Currency");
		txtAdjustedRefund.setData("YRCTextBindingDefination",txtAdjustedRefundbd);
		helper.setAdditionalTextBindingAttributes(txtAdjustedRefundbd, "txtAdjustedRefund");
		YRCTextBindingData txtOverallReturnRefundbd = new YRCTextBindingData();
		txtOverallReturnRefundbd.setName("txtOverallReturnRefund");
		txtOverallReturnRefundbd.setDynamic(true);
		txtOverallReturnRefundbd.setSourceBinding("returnOrderAdjustments_output:/AdjustmentDetails/@Currency");
		txtOverallReturnRefund.setData("YRCTextBindingDefination",txtOverallReturnRefundbd);
		helper.setAdditionalTextBindingAttributes(txtOverallReturnRefundbd, "txtOverallReturnRefund");
	}
	/**
	 * Enables or disables the named control.
	 * Useful when dealing with extended and other controls which are not available as members
	 * @param ctrlName name of the control
	 * @param enable enable this
	 */
	void enableField(String ctrlName, boolean enable) {
		// An unknown name resolves to null and is ignored.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			// Disabling a Composite this way also blocks input to its children, even though each
			// child keeps its own enabled flag.
			ctrl.setEnabled(enable);
		}
	}
	/**
	 * Shows or hides the named control.
	 * Useful when dealing with extended and other controls which are not available as members
	 * Also sets the 'exclude' flag on the layoutdata of the control if applicable
	 * @param ctrlName name of the control
	 * @param exclude exclude this
	 */
	void excludeField(String ctrlName, boolean exclude) {
		// Hiding is always honoured. Showing is honoured only when the behavior does not report
		// the control as an extended hidden control, so a control hidden that way stays hidden
		// here. An unknown name does nothing.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null
				&& (exclude ||
						(!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			
			// A control with no layout data gets an empty GridData, so the exclude flag can be
			// applied to it. The new GridData keeps the default alignment and size, which may
			// change how that control is laid out.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// Visibility and the layout exclude flag are flipped together. An invisible control
			// that is not excluded still takes up its grid cell. The parent has to be laid out
			// again before the space changes.
			ctrl.setVisible(!exclude);
			// Layout data of any other type keeps only the visibility change and has no exclude
			// flag to set.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;		
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;		
			}
		}	
	}
	
	/**
	 * Sets the visibility of the named control.
	 * Useful when dealing with extended and other controls which are not available as members
	 * @param ctrlName name of the control
	 * @param toShow show this
	 */
	void showField(String ctrlName, boolean toShow) {
		// Hiding does not check the extended hidden state. A name that resolves to no control
		// falls through to the second check, which is false for toShow == false, so nothing
		// happens.
		if(!toShow){
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
				return;
			}
		}
		// Showing has the same rule as excludeField: an extended control the behavior marks as
		// hidden is never made visible here.
		if (toShow && !myBehavior.isExtendedControlHidden(ctrlName)) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				// Only visibility changes here. The layout exclude flag is left untouched, so a
				// control whose GridData has exclude set becomes visible but still has no grid
				// cell until excludeField clears it.
				ctrl.setVisible(toShow);
			}
		}
	}
	/**
	 * Calls 'setEditable' reflectively on the named control.
	 * Useful when dealing with extended and other controls which are not available as members
	 * @param ctrlName name of the control
	 * @param enable Whether the field should be set editable
	 */
	boolean setEditable(String ctrlName, boolean enable) {
				
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {			
			// A Text name succeeds, because Text has a public setEditable(boolean). Label and
			// Button have none, so their names give false.
			try {
				// getMethod finds only public methods, including inherited ones, whose parameter
				// is exactly the primitive boolean. A control without one throws
				// NoSuchMethodException, and this method then returns false.
				Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
				if (null == method) {
					return false;
				}
				// An exception thrown inside the control's own setEditable arrives wrapped in
				// InvocationTargetException. It is swallowed below, so false is the only sign of
				// failure.
				method.invoke(ctrl, new Boolean(enable));
				return true;
			} catch (SecurityException e) {
				//Ignore
			} catch (IllegalArgumentException e) {
				//Ignore
			} catch (NoSuchMethodException e) {
				//Ignore
			} catch (IllegalAccessException e) {
				//Ignore
			} catch (InvocationTargetException e) {
				//Ignore
			}
		}
		// Reached when the name resolves to no control or any reflective step failed. true means
		// only that the call returned normally.
		return false;
	}
	/**
	 * Calls 'setText' reflectively on the named control.
	 * Useful when dealing with extended and other controls which are not available as members
	 * @param ctrlName name of the control
	 * @param text the text to set
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// For a Text created READ_ONLY, setText still replaces the value. Read-only blocks the
		// user's edits, not changes made by the program.
		if (null != ctrl) {			
			try {
				// Only a public setText(String) is found. Controls such as Label, Text and Button
				// have one; a Composite does not, so the result is false.
				Method method = ctrl.getClass().getMethod("setText", String.class);
				if (null == method) {
					return false;
				}
				// A null text makes the String copy constructor throw NullPointerException. That
				// exception is not among those caught below, so it reaches the caller instead of
				// returning false.
				method.invoke(ctrl, new String(text));
				return true;
			} catch (SecurityException e) {
				//Ignore
			} catch (IllegalArgumentException e) {
				//Ignore
			} catch (NoSuchMethodException e) {
				//Ignore
			} catch (IllegalAccessException e) {
				//Ignore
			} catch (InvocationTargetException e) {
				//Ignore
			}
		}
		return false;
	}
	/**
	 * Returns the ID of this form
	 */
	public String getFormId(){
		return FORM_ID;
	}
	/**
	 * Returns the help id; none is set
	 */
	public String getHelpId() {
		// No help id is set for this form.
		return null;
	}
	/**
	 * No panel holder is used for this form
	 */
	public IYRCPanelHolder getPanelHolder() {
		// This form does not use a panel holder.
		return null;
	}
	/**
	 * returns the root panel of this form
	 */
	public Composite getRootPanel() {
		// The root panel is the page itself and not pnlRoot.
		return this;
	}
	/**
	 * Returns status of initial focus put in this form
	 */
	@Override
	public boolean setFocus() {
		// Focus placement is left to the helper. Its result is returned as is.
		return helper.setFocus();
	}
	/**
	 * Returns null if called during construction, for example from the helper's screenInitialized
	 * or bindingRegistered, since myBehavior is assigned only after those calls.
	 */
	public YCDReturnExchangePaymentWizardPageBehavior getBehavior () {
		return this.myBehavior;
	}
	/**
	 * The helper is assigned before any widget or listener exists, so this getter returns it from
	 * every callback the page registers.
	 */
	public YCDReturnExchangePaymentWizardPageHelper getHelper() {
		return this.helper;
	}
	/**
	 * This is null until setWizBehavior is called. The constructor never sets it.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}
	/**
	 * Stores the reference as given. Passing null clears it, and getWizardBehavior then returns
	 * null again.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
