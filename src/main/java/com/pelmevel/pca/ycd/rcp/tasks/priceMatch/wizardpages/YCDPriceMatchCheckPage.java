/*
 * Builds the SWT screen for a price-match wizard page. It has a header row showing the order
 * line's item, unit price and ordered quantity, a competitor form beside a scrollable result
 * panel, an order-notes panel, and Next and Close buttons. The constructor reads the XML element
 * from its editor input, builds every control through a chain of create methods, attaches binding
 * descriptors to the controls, and creates the page's behavior object last, passing it this page.
 * The create methods must run before the binding step, because binding calls setData on the
 * controls they assign. Other code reaches the page through public fields such as combo and
 * composite7, the note accessors and setScrolledCompositeSize.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Wizard Page Class to get CheckPriceMatch Page
 */

public class YCDPriceMatchCheckPage extends Composite implements
		IYRCComposite{

	/**
	 * The only child of this page. A one-column grid that stacks the main area, the notes panel
	 * and the button bar in the order they are created.
	 */
	private Composite pnlRoot = null;
	/**
	 * Form identifier returned by getFormId and passed to the behavior object.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCheckPage"; //$NON-NLS-1$

	/**
	 * Set from outside through setWizBehavior; it stays null until that call.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created at the end of the constructor and returned by getWizardPageBehavior.
	 */
	private YCDPriceMatchCheckPageBehavior myBehavior = null;
	
	private Composite composite = null;
	public Text text = null;
	private Composite composite3 = null;
	private Composite composite4 = null;
	private Button button1 = null;
	private Button button2 = null;
	private Composite composite5 = null;
	private Label label = null;
	private Text textItemDesc = null;
	private Text textUnitPrice = null;
	private Composite competitorComposite = null;
	public Label labelCompetitor = null;
	public Combo combo = null;
	public Label labelCompetitorPrice = null;
	public Text textCompetitorPrice = null;
	public Label labelShippingCharges = null;
	public Text textShippingCharges = null;
	public Label labelPriceMatchQty = null;
	public Text textQty = null;
	private Label label5 = null;
	private Button checkButton = null;
	/**
	 * Content of scrolledComposite. It is public so other code can fill it; after changing its
	 * children, call setScrolledCompositeSize so the scrollbars follow the new size.
	 */
	public Composite composite7 = null;
	private Label qtyLabel = null;
	private Text qtyText = null;
	/**
	 * XML taken from the editor input. It must be set before initialize, because
	 * createPnlOrderNotes passes it to the notes panel.
	 */
	private Element inputElement=null;
	private YCDNoteComposite pnlOrderNotes;
	private Link orderChargesLink = null;	
	private Composite checkComposite = null;
	private ScrolledComposite scrolledComposite;
	/**
	 * This is the default constructor
	 */
	public YCDPriceMatchCheckPage(Composite parent, int style,Object input) {
		super(parent, style);
		// The input must be a YRCEditorInput; any other type fails this cast with a
		// ClassCastException before any control is built.
		YRCEditorInput editorInput = (YRCEditorInput) input;
		inputElement = editorInput.getXml();
		// Builds all controls. setBindingForComponents below calls setData on button1, combo,
		// textQty and others, so swapping these two calls would throw a NullPointerException.
		initialize();
		setBindingForComponents();
		// Created last, so the page it receives already has every control and binding descriptor
		// attached.
		myBehavior = new YCDPriceMatchCheckPageBehavior(this,FORM_ID,input);
		
	}

	/**
	 * Attaches a binding descriptor to each interactive control through setData, with a fresh
	 * descriptor per control. Buttons and the link get an action id with action handling enabled.
	 * The read-only header texts get source paths prefixed with OrderLine:. The four competitor
	 * inputs get target paths under /PriceMatchCompetitorInfo and are flagged mandatory.
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindindingData = new YRCButtonBindingData();
		buttonBindindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardNextAction");
		buttonBindindingData.setActionHandlerEnabled(true);
		buttonBindindingData.setName("button1");
		// The descriptor name matches the control's field name; the same pattern repeats for every
		// control below.
		button1.setData("YRCButtonBindingDefination",buttonBindindingData);
		
		buttonBindindingData = new YRCButtonBindingData();
		buttonBindindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardCancelAction");
		buttonBindindingData.setActionHandlerEnabled(true);
		buttonBindindingData.setName("button2");
		button2.setData("YRCButtonBindingDefination",buttonBindindingData);
		
		buttonBindindingData = new YRCButtonBindingData();
		buttonBindindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardNCheckPriceMatchAction");
		buttonBindindingData.setActionHandlerEnabled(true);
		buttonBindindingData.setName("checkButton");
		checkButton.setData("YRCButtonBindingDefination",buttonBindindingData);
		
		YRCLinkBindingData linkBindindingData = new YRCLinkBindingData();
		linkBindindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchChargeDetailsLinkAction");
		linkBindindingData.setActionHandlerEnabled(true);
		linkBindindingData.setName("orderChargesLink");
		orderChargesLink.setData("YRCLinkBindingDefination", linkBindindingData);
		
		//Item Description
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// Two paths separated by a semicolon feed this one text, both under
		// Order/OrderLines/OrderLine/Item.
		textBindingData.setSourceBinding("OrderLine:Order/OrderLines/OrderLine/Item/@ItemShortDesc;Order/OrderLines/OrderLine/Item/@ItemID");
		textBindingData.setName("textItemDesc");
		textBindingData.setDynamic(true);		
		textItemDesc.setData("YRCTextBindingDefination", textBindingData);
		
		//Unit Price
		textBindingData = new YRCTextBindingData();

		// The unit price is paired with the order's currency path, so the amount is tied to the
		// order's currency.
		textBindingData.setCurrencyXPath("OrderLine:Order/PriceInfo/@Currency");
		textBindingData.setSourceBinding("OrderLine:Order/OrderLines/OrderLine/LinePriceInfo/@UnitPrice");
		textBindingData.setName("textUnitPrice");
		textUnitPrice.setData("YRCTextBindingDefination", textBindingData);
		
		//OrderedQuantity
		textBindingData = new YRCTextBindingData();

		textBindingData.setSourceBinding("OrderLine:Order/OrderLines/OrderLine/@OrderedQty");
		textBindingData.setDynamic(true);
		textBindingData.setName("qtyText");
		qtyText.setData("YRCTextBindingDefination", textBindingData);
		
		//Competitor
		setComboBinding();
		
		//Competitor Price
		YRCTextBindingData textBindingData1  =  new YRCTextBindingData();
		textBindingData1 = new YRCTextBindingData();
		textBindingData1
		.setTargetBinding("/PriceMatchCompetitorInfo/@PriceMatchPrice");
		textBindingData1.setMandatory(true);	
		textBindingData1.setName("textCompetitorPrice");
		textCompetitorPrice.setData("YRCTextBindingDefination", textBindingData1);
		
		//Shipping Charge
		YRCTextBindingData textBindingData2  =  new YRCTextBindingData();
		textBindingData2.setTargetBinding("/PriceMatchCompetitorInfo/@PriceMatchShippingCharge");
		textBindingData2.setMandatory(true);	
		textBindingData2.setName("textShippingCharges");
		textShippingCharges.setData("YRCTextBindingDefination", textBindingData2);
		
		//Minimum Price Match Qty
		YRCTextBindingData textBindingData3  =  new YRCTextBindingData();
		textBindingData3.setTargetBinding("/PriceMatchCompetitorInfo/@PriceMatchMinQuantity");
		// The only input with both a source and a target path. It is filled from the item's
		// PriceMatchMinQuantity and written back to PriceMatchMinQuantity of the competitor info;
		// its initial literal 1.00 comes from createComposite6.
		textBindingData3.setSourceBinding("OrderLine:Order/OrderLines/OrderLine/Item/@PriceMatchMinQuantity");
		textBindingData3.setMandatory(true);	
		textBindingData3.setName("textQty");
		textQty.setData("YRCTextBindingDefination", textBindingData3);

	}
	
	private void setComboBinding(){
		YRCComboBindingData reasonComboBindingData = new YRCComboBindingData();
		reasonComboBindingData.setListBinding("PriceMatchCompetitors:PriceMatchCompetitors/PriceMatchCompetitor");
		reasonComboBindingData.setDescriptionBinding("Competitor");
		reasonComboBindingData.setCodeBinding("Competitor");
		reasonComboBindingData.setTargetBinding("/PriceMatchCompetitorInfo/@PriceMatchCompetitor");
		reasonComboBindingData.setName("combo");
		reasonComboBindingData.setLocalized(true);
		reasonComboBindingData.setMandatory(true);
		combo.setData("YRCComboBindingDefination", reasonComboBindingData);
	}

	private void initialize() {
		createRootPanel();
		// FillLayout makes pnlRoot, the page's only child, occupy the whole page.
		this.setLayout(new FillLayout());
		// Initial size of 753 by 349 pixels; a parent layout can still resize the page.
		this.setSize(new Point(753,349));
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}
	
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
	/**
	 * This method initializes pnlRoot
	 *
	 */
	private void createRootPanel() {
		// Default single column, so the children created below stack vertically, 2 pixels apart.
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 2;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType","TaskComposite");
		pnlRoot.setData("name","pnlRoot");
		pnlRoot.setLayout(gridLayout5);
		pnlRoot.layout(true,true);
		// Order matters here: the grid places the main area first, the notes panel second and the
		// button bar last.
		createComposite();
		createPnlOrderNotes();
		createComposite3();
	}

	/**
	 * Always reports false, whatever the page's contents.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	/**
	 * Returns null; this page supplies no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This method initializes composite	
	 *
	 */
	private void createComposite() {
		// Two equal-width columns. composite5 spans both as a header row, then competitorComposite
		// takes the left cell and scrolledComposite the right, which is why the three create calls
		// below must keep this order.
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 2;
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.verticalSpacing = 0;
		gridLayout4.makeColumnsEqualWidth = true;
		gridLayout4.numColumns = 2;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		// A 360 pixel height hint with vertical grab, so this area takes the root's spare height
		// while the notes panel keeps its 80 pixel hint.
		gridData.heightHint = 360;
		composite = new Composite(getRootPanel(), SWT.NONE);
		composite.setData("name","composite");
		composite.setLayout(gridLayout4);
		composite.setLayoutData(gridData);
		createComposite5();
		createComposite6();
		createScrolledComposite();
	}

	/**
	 * This method initializes scrolledComposite	
	 *
	 */
	private void createScrolledComposite() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalAlignment = GridData.FILL;
		// Scrolls in both directions. Its content, composite7, must be created as its child, which
		// createComposite7 does before setContent.
		scrolledComposite = new ScrolledComposite(composite, org.eclipse.swt.SWT.H_SCROLL
				| org.eclipse.swt.SWT.V_SCROLL);
		scrolledComposite.setLayout(gridLayout);
		scrolledComposite.setLayoutData(gridData11);
		scrolledComposite.setData("name","scrolledComposite");
		createComposite7();
		scrolledComposite.setContent(composite7);
		// With both expand flags on, composite7 is stretched to the visible area. Scrollbars
		// appear only once that area is smaller than the minimum size set by
		// setScrolledCompositeSize.
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
	}
	/**
	 * Sets the scroll minimum to composite7's preferred size, recomputed with the cache flushed so
	 * the latest children count, then lays out the parent tree. Until this runs, the minimum stays
	 * at zero and no scrollbars appear.
	 */
	public void setScrolledCompositeSize(){
		scrolledComposite.setMinSize(composite7.computeSize(SWT.DEFAULT, SWT
				.DEFAULT, true));
		scrolledComposite.getParent().layout(true,true);
	}

	/**
	 * This method initializes composite7	
	 *
	 */
	private void createComposite7() {
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = false;
		gridData11.verticalAlignment = GridData.FILL;
		composite7 = new Composite(scrolledComposite, SWT.NONE);
		// Makes composite7 visible and included in layout. It has no layout data yet, so
		// excludeField first gives it a new GridData, which gridData11 replaces two lines later.
		excludeField(composite7,false);		
		composite7.setLayout(new GridLayout());
		composite7.setLayoutData(gridData11);
		composite7.setData("name","composite7");
		YCDScreenPanelUtils.addPanelBorder(composite7);
	}

	/**
	 * This method initializes composite6	
	 *
	 */
	private void createComposite6() {
		// Fills the three-column competitorComposite row by row: label and combo (span 2); label
		// and price text (span 2); label, shipping text and Charge_Details link; label and
		// quantity text (span 2); empty label5 and the check-button composite (span 2). Each row
		// totals three cells, so adding or removing a control shifts every later control into the
		// wrong column.
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.BEGINNING;
		gridData13.grabExcessHorizontalSpace = false;
		gridData13.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.BEGINNING;
		gridData10.heightHint = 25;
		gridData10.widthHint = 125;
		gridData10.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.horizontalSpan = 2;
		gridData9.verticalAlignment = GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.BEGINNING;
		gridData8.widthHint = 50;
		gridData8.verticalAlignment = GridData.CENTER;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = false;
		gridData7.horizontalSpan = 2;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 10;
		gridLayout2.makeColumnsEqualWidth = false;
		gridLayout2.numColumns = 3;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.horizontalSpan = 1;
		gridData4.verticalAlignment = GridData.FILL;
		competitorComposite = new Composite(composite, SWT.NONE);
		competitorComposite.setLayoutData(gridData4);
		competitorComposite.setLayout(gridLayout2);
		competitorComposite.setData("name","competitorComposite");
		labelCompetitor = new Label(competitorComposite, SWT.NONE);
		labelCompetitor.setText("Competitor");
		labelCompetitor.setLayoutData(gridData5);
		labelCompetitor.setData("name","labelCompetitor");
		labelCompetitor.setData("yrc:customType","DisplayText");
		createCombo();
		labelCompetitorPrice = new Label(competitorComposite, SWT.NONE);
		labelCompetitorPrice.setText("Competitor_Price");
		labelCompetitorPrice.setData("name","labelCompetitorPrice");
		labelCompetitorPrice.setData("yrc:customType","DisplayText");
		textCompetitorPrice = new Text(competitorComposite, SWT.BORDER | SWT.RIGHT);
		textCompetitorPrice.setLayoutData(gridData7);
		labelShippingCharges = new Label(competitorComposite, SWT.NONE);
		labelShippingCharges.setText("Difference_Shipping_Charge");
		labelShippingCharges.setData("name","labelShippingCharges");
		labelShippingCharges.setData("yrc:customType","DisplayText");
		textShippingCharges = new Text(competitorComposite, SWT.BORDER | SWT.RIGHT);
		textShippingCharges.setLayoutData(gridData8);
		orderChargesLink = new Link(competitorComposite, SWT.NONE);
		orderChargesLink.setText("Charge_Details");
		orderChargesLink.setLayoutData(gridData13);
		orderChargesLink.setData("name", "orderChargesLink");
		labelPriceMatchQty = new Label(competitorComposite, SWT.NONE);
		labelPriceMatchQty.setText("Minimum_Price_Match_Qty");
		labelPriceMatchQty.setData("name","labelPriceMatchQty");
		labelPriceMatchQty.setData("yrc:customType","DisplayText");
		textQty = new Text(competitorComposite, SWT.BORDER | SWT.RIGHT);
		// Default minimum quantity shown in the field; the source binding on textQty may replace
		// it.
		textQty.setText("1.00");
		textQty.setLayoutData(gridData9);
		// Empty placeholder in the first column of the last row, so the check button starts in the
		// second column.
		label5 = new Label(competitorComposite, SWT.NONE);
		label5.setData("name","label5");
		label5.setText("");
		createcheckComposite();
	}

	/**
	 * This method initializes combo	
	 *
	 */
	private void createCombo() {
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.BEGINNING;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.horizontalSpan = 2;
		gridData6.widthHint = 145;
		gridData6.verticalAlignment = GridData.CENTER;
		// Created with SWT.V_SCROLL only and without SWT.READ_ONLY, so the user can type a value
		// as well as pick one from the list.
		combo = new Combo(competitorComposite, SWT.V_SCROLL);
		combo.setLayoutData(gridData6);
	}

	/**
	 * This method initializes composite5	
	 *
	 */
	private void createComposite5() {
		// Builds the header row: five columns holding, left to right, the Item_To_Price_Match
		// label, item description, unit price, Ordered_Qty label and ordered quantity. The three
		// texts are not editable; their values come from the source bindings set in
		// setBindingForComponents.
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.verticalAlignment = GridData.CENTER;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.widthHint = SWT.DEFAULT;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 10;
		gridLayout1.marginWidth = 5;
		gridLayout1.numColumns = 5;
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginHeight = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		// The header spans both columns of composite and has a 20 pixel height hint.
		gridData.heightHint = 20;
		gridData.horizontalSpan = 2;
		gridData.widthHint = SWT.DEFAULT;
		gridData.verticalAlignment = GridData.FILL;
		composite5 = new Composite(composite, SWT.NONE);
		composite5.setLayoutData(gridData);
		composite5.setLayout(gridLayout1);
		composite5.setData("name","composite5");
		composite5.setData("yrc:customType","BoldTextBlackOnLightBlue");
		label = new Label(composite5, SWT.NONE);
		label.setText("Item_To_Price_Match");
		label.setLayoutData(gridData1);
		label.setData("name","label");
		label.setData("yrc:customType","BoldTextBlackOnLightBlue");
		textItemDesc = new Text(composite5, SWT.NONE);
		textItemDesc.setEditable(false);
		textItemDesc.setLayoutData(gridData2);
		textItemDesc.setData("yrc:customType","BoldTextBlackOnLightBlueLarge");
		textUnitPrice = new Text(composite5, SWT.NONE);
		textUnitPrice.setEditable(false);
		textUnitPrice.setLayoutData(gridData3);
		qtyLabel = new Label(composite5, SWT.NONE);
		qtyLabel.setText("Ordered_Qty");
		qtyLabel.setLayoutData(gridData12);
		qtyLabel.setData("name","qtyLabel");
		qtyLabel.setData("yrc:customType","BoldTextBlackOnLightBlue");
		qtyText= new Text(composite5, SWT.NONE);
		qtyText.setEditable(false);
		qtyText.setLayoutData(gridData21);
		qtyText.setData("yrc:customType","BoldTextBlackOnLightBlueLarge");
		textUnitPrice.setData("yrc:customType","BoldTextBlackOnLightBlueLarge");
	}

	

	/**
	 * This method initializes pnlOrderNotes	
	 *
	 */
	private void createPnlOrderNotes() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.heightHint = 80;
		// The notes panel receives the editor-input XML and a task key. inputElement must already
		// be set, which the constructor's order ensures.
		pnlOrderNotes = new YCDNoteComposite(pnlRoot, SWT.NONE,inputElement, "YCD_TASK_PRICE_MATCH_AN_ITEM"); //$NON-NLS-1$
		
		pnlOrderNotes.setLayoutData(gridData2);
		pnlOrderNotes.setData("name","pnlOrderNotes");
	}

	/**
	 * This method initializes composite3	
	 *
	 */
	private void createComposite3() {
		// Full-width bar under the notes panel that holds composite4, the button row.
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.verticalSpacing = 0;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;
		composite3 = new Composite(getRootPanel(), SWT.NONE);
		composite3.setLayoutData(gridData8);
		composite3.setLayout(gridLayout3);
		composite3.setData("name","composite3");
		composite3.setData("yrc:customType","TaskComposite");
		createComposite4();
	}

	/**
	 * This method initializes composite4	
	 *
	 */
	private void createComposite4() {
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = false;
		gridData7.grabExcessVerticalSpace = false;
		gridData7.heightHint = 25;
		gridData7.verticalAlignment = GridData.END;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.heightHint = 25;
		gridData6.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 3;
		gridLayout2.verticalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.horizontalSpacing = 5;
		GridData gridData4 = new GridData();
		// END alignment combined with horizontal grab pushes the button row to the right edge of
		// composite3.
		gridData4.horizontalAlignment = GridData.END;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.verticalAlignment = GridData.CENTER;
		composite4 = new Composite(composite3, SWT.NONE);
		composite4.setLayoutData(gridData4);
		composite4.setLayout(gridLayout2);
		composite4.setData("name","composite4");
		composite4.setData("yrc:customType","TaskComposite");
		// Next and Close are plain buttons; what they do comes from the action ids bound in
		// setBindingForComponents.
		button1 = new Button(composite4, SWT.NONE);
		button1.setText("Btn_Next");
		button1.setLayoutData(gridData6);
		button2 = new Button(composite4, SWT.NONE);
		button2.setText("Btn_Close");
		button2.setLayoutData(gridData7);
	}

	/**
	 * 
	 * @return YRCWizardPageBehavior
	 */
	public YRCWizardPageBehavior getWizardPageBehavior() {
		return myBehavior;
	}

	/**
	 * Sets the application header title from the localized Price_Match_Competitor_Details string,
	 * then puts focus in the competitor combo. It returns true whatever combo.setFocus reports.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		combo.setFocus();
		return true;
	}
	
	private String getTitle(){
		return YRCPlatformUI.getString("Price_Match_Competitor_Details")
				;
	}
	
	   
    /**
     * Delegates to the notes panel, which exists once the constructor has run.
     */
    public String getNoteText(){
        return pnlOrderNotes.getNoteText();
    }
    
    public YCDNoteComposite getNotesComposite(){
    	return this.pnlOrderNotes;
    }
    
    public Element getNoteElement() {
        return pnlOrderNotes.getNoteElement();
    }
    /* (non-Javadoc)
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
     */
    public String getHelpId() {
        // This page supplies no help id.
        return null;
    }


	
	
	/**
	 * This method initializes checkComposite	
	 *
	 */
	private void createcheckComposite() {
		// Spans the last two columns of competitorComposite beside label5 and holds only the
		// Check_Price_Match button, fixed at 175 by 25 pixels.
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 0;
		GridData gridData14 = new GridData();
		gridData14.horizontalSpan = 2;
		gridData14.verticalAlignment = GridData.FILL;
		gridData14.horizontalAlignment = GridData.FILL;
		checkComposite = new Composite(competitorComposite, SWT.NONE);
		checkComposite.setLayoutData(gridData14);
		checkComposite.setLayout(gridLayout);
		checkComposite.setData("name","checkComposite");
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.BEGINNING;
		gridData10.heightHint = 25;
		gridData10.widthHint = 175;
		gridData10.verticalAlignment = GridData.CENTER;
		checkButton = new Button(checkComposite, SWT.NONE);
		checkButton.setText("Check_Price_Match");
		checkButton.setLayoutData(gridData10);
	}
	
	/**
	 * Shows or hides a control and sets the exclude flag on its layout data, so a hidden control
	 * gives up its grid or row cell. A control with no layout data gets a new GridData first; for
	 * layout data of any other type, only visibility changes. A null control is ignored, and the
	 * parent still needs a layout call for the change to take effect.
	 */
	void excludeField(Control ctrl, boolean exclude) {
		if (ctrl != null) {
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
	}
