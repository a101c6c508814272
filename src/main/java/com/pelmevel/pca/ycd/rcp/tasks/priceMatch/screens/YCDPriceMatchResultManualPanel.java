/*
 * Builds an SWT panel for reviewing a manual price match. It shows a message with an icon, the
 * confirmed competitor figures, a region section with a check button, and a hidden area that holds
 * an alert button, an override-and-accept checkbox and an expiration-date choice. The constructor
 * creates every widget, then attaches a binding definition to most of them with setData, and only
 * then creates the behavior object with the form id and pResult. The behavior and other callers
 * then drive the screen through the public methods: they swap the message and icon, show or hide
 * the lower area, lock fields, and replace the fixed expiration row with an allowed/not-allowed
 * radio choice.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * The panel's own layout holds only pnlRoot, and every other widget is nested below it. The
 * IYRCComposite methods expose the form id and that root.
 */
public class YCDPriceMatchResultManualPanel extends Composite implements IYRCComposite {
	private Composite pnlRoot = null;
	/**
	 * Stays null until the last step of the constructor. Both getter delegates and the override
	 * checkbox listener dereference it, so none of them can run earlier.
	 */
	private YCDPriceMatchResultManualPanelBehavior myBehavior = null;
	/**
	 * Returned by getFormId and passed to the behavior when the constructor creates it.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchResultManualPanel"; //$NON-NLS-1$
	private Composite composite = null;
	
	private Composite composite1 = null;
	private Label labelImage = null;
	private StyledText textMessage = null;
	private Composite compositeCriteria = null;
	private Label labelConfirmCompetitor = null;
	/**
	 * The value fields are public, so other classes can read or change them directly, unlike their
	 * labels.
	 */
	public Text textConfirmCompetitor = null;
	private Label labelConfirmPrice = null;
	public Text textConfirmPrice = null;
	private Label labelConfirmCharges = null;
	public Text textConfirmCharges = null;
	private Label labelConfirmFinalPrice = null;
	public Text textConfirmFinalPrice = null;
	private Label labelConfirmMinQty = null;
	public Text textConfirmMinQty = null;
	private Label labelPriceExpDate = null;
	public Text textPriceExpDate = null;
	private Composite compositeRegion = null;
	private Label labelPriceMatchRegion = null;
	private Label labelRegionCity = null;
	public Text textRegionCity = null;
	private Label labelRegionState = null;
	public Text textRegionState = null;
	/**
	 * The region's check button. checkNoHassleButton returns it, and its binding carries an action
	 * id instead of a target path.
	 */
	private Button button = null;
	private Composite composite3 = null;
	private Button calendarButton = null;
	/**
	 * Hidden twice over: the button is set invisible, and so is its parent composite3. Both must
	 * be made visible before it appears.
	 */
	public Button createAlertButton = null;
	private Button overrideAndAcceptcheckBox = null;
	/**
	 * Starts false and is exposed through isBAlertSelected.
	 */
	private boolean bAlertSelected = false;

	/**
	 * Child of composite3 and hidden at creation. setExpirationDate reveals it in place of the
	 * fixed expiration row.
	 */
	private Composite expirationComposite = null;
	private Button expDateAllowedRadioButton = null;
	private Label expDateAllowedLabel = null;
	public Text expDateAllowedText = null;
	private Button expDateAllowedcalendarButton = null;
	private Button expDateNotAllowedRadioButton = null;
	private Label expDateNotAllowedLabel = null;

	/**
	 * Order matters here. initialize creates every widget field, and setBindingForComponents
	 * dereferences those fields, so swapping the two calls would throw NullPointerException. The
	 * behavior is built last, once the widgets already carry their bindings, and pResult is passed
	 * straight through to it.
	 */
	public YCDPriceMatchResultManualPanel(Composite parent, int style, Object pResult) {
		super(parent, style);
		initialize();
		setBindingForComponents();		
		
		myBehavior = new YCDPriceMatchResultManualPanelBehavior(this, FORM_ID, pResult);		
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() 
	{
		createRootPanel();
		// Assigned after pnlRoot is created. SWT applies layout data only when a layout actually
		// runs, so creating the children first does no harm.
		this.setLayout(new GridLayout());
		// Tags the panel under the "name" key. Most widgets below get their field name under the
		// same key.
		setData("name", "this"); //$NON-NLS-1$ //$NON-NLS-2$
        // Initial size of 350 pixels wide by 385 high.
        this.setSize(new Point(350, 385));
	}
	
	/**
	 * Stores one binding object on each bound widget. Buttons use the "YRCButtonBindingDefination"
	 * key and text fields use "YRCTextBindingDefination", spelled as the code has them. Every
	 * widget referenced here must already exist, which is why the constructor calls this after
	 * initialize.
	 */
	private void setBindingForComponents()
	{
		
		// The checkbox and createAlertButton share the target path /Order/@RadioButtonSelected.
		// They differ only in checked value: OverrideAccept here and CreateAlert below.
		YRCButtonBindingData btnBindingData3 = new YRCButtonBindingData();
		btnBindingData3.setTargetBinding("/Order/@RadioButtonSelected");
		btnBindingData3.setCheckedBinding("OverrideAccept"); 
		btnBindingData3.setName("overrideAndAcceptcheckBox");
		overrideAndAcceptcheckBox.setData("YRCButtonBindingDefination", btnBindingData3);			
		
		// This binding has an action id with its handler enabled and no target path, so it ties
		// the button to an action rather than to a value.
		YRCButtonBindingData buttonBindindingData = new YRCButtonBindingData();
		buttonBindindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardCheckNoHassleCriteriaAction");
		buttonBindindingData.setActionHandlerEnabled(true);
		buttonBindindingData.setName("button");
		button.setData("YRCButtonBindingDefination", buttonBindindingData);
		
		// The variable is reused, but each binding is a new object. The instance already stored on
		// overrideAndAcceptcheckBox is not affected when the variable is reassigned.
		btnBindingData3 = new YRCButtonBindingData();
		// createAlertButton carries both an action and a checked value on the shared
		// RadioButtonSelected target.
		btnBindingData3.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardCreateAlertAction");
		btnBindingData3.setActionHandlerEnabled(true);
		btnBindingData3.setTargetBinding("/Order/@RadioButtonSelected");
		btnBindingData3.setCheckedBinding("CreateAlert"); 
		btnBindingData3.setName("createAlertButton");
		createAlertButton.setData("YRCButtonBindingDefination", btnBindingData3);			
				
		// The two expiration radio buttons share /Order/@AllowedExpirationDate, with checked
		// values Y for the allowed button and N for the not-allowed one.
		btnBindingData3 = new YRCButtonBindingData();
		btnBindingData3.setTargetBinding("/Order/@AllowedExpirationDate");
		btnBindingData3.setCheckedBinding("Y"); 
		btnBindingData3.setName("expDateAllowedRadioButton");
		expDateAllowedRadioButton.setData("YRCButtonBindingDefination", btnBindingData3);	
		
		btnBindingData3 = new YRCButtonBindingData();
		btnBindingData3.setTargetBinding("/Order/@AllowedExpirationDate");
		btnBindingData3.setCheckedBinding("N"); 
		btnBindingData3.setName("expDateNotAllowedRadioButton");
		expDateNotAllowedRadioButton.setData("YRCButtonBindingDefination", btnBindingData3);	
				
		// Text bindings read a source from the ManualPanelModel path and name a target attribute
		// under /Order.
		YRCTextBindingData txtBindingData2 = new YRCTextBindingData();
		txtBindingData2.setSourceBinding("ManualPanelModel:Order/OrderLines/OrderLine/@PriceMatchCompetitor");
		txtBindingData2.setTargetBinding("/Order/@PriceMatchCompetitor");
		txtBindingData2.setName("textConfirmCompetitor");		
		textConfirmCompetitor.setData("YRCTextBindingDefination", txtBindingData2);
		
		YRCTextBindingData txtBindingData9 = new YRCTextBindingData();
		txtBindingData9.setSourceBinding("ManualPanelModel:Order/OrderLines/OrderLine/@PriceMatchPrice");
		txtBindingData9.setTargetBinding("/Order/@PriceMatchPrice");
		txtBindingData9.setName("textConfirmPrice");		
		textConfirmPrice.setData("YRCTextBindingDefination", txtBindingData9);		
		
		YRCTextBindingData txtBindingData = new YRCTextBindingData();
		// In most of these text bindings the source and target attribute names match. This one
		// reads FinalPrice but targets NewUnitPrice.
		txtBindingData.setSourceBinding("ManualPanelModel:Order/OrderLines/OrderLine/@FinalPrice");
		txtBindingData.setTargetBinding("/Order/@NewUnitPrice");
		txtBindingData.setName("textConfirmFinalPrice");		
		textConfirmFinalPrice.setData("YRCTextBindingDefination", txtBindingData);
		
		YRCTextBindingData txtBindingData4 = new YRCTextBindingData();
		txtBindingData4.setSourceBinding("ManualPanelModel:Order/OrderLines/OrderLine/@PriceMatchShippingCharge");
		txtBindingData4.setTargetBinding("/Order/@PriceMatchShippingCharge");
		txtBindingData4.setName("textConfirmCharges");		
		textConfirmCharges.setData("YRCTextBindingDefination", txtBindingData4);
			
		YRCTextBindingData txtBindingData3 = new YRCTextBindingData();
		txtBindingData3.setSourceBinding("ManualPanelModel:Order/OrderLines/OrderLine/@PriceMatchMinQuantity");
		txtBindingData3.setTargetBinding("/Order/@PriceMatchMinQuantity");
		txtBindingData3.setName("textConfirmMinQty");		
		textConfirmMinQty.setData("YRCTextBindingDefination", txtBindingData3);
				
		// This binding and the next three give only a target path, with no source from
		// ManualPanelModel.
		YRCTextBindingData txtBindingData5 = new YRCTextBindingData();			
		txtBindingData5.setTargetBinding("/Order/@PriceMatchExpirationDate");
		txtBindingData5.setName("textPriceExpDate");		
		textPriceExpDate.setData("YRCTextBindingDefination", txtBindingData5);
		
		YRCTextBindingData txtBindingData6 = new YRCTextBindingData();
		txtBindingData6.setTargetBinding("/Order/@RegionCity");
		txtBindingData6.setName("textRegionCity");		
		textRegionCity.setData("YRCTextBindingDefination", txtBindingData6);
		
		YRCTextBindingData txtBindingData7 = new YRCTextBindingData();
		txtBindingData7.setTargetBinding("/Order/@RegionState");
		txtBindingData7.setName("textRegionState");		
		textRegionState.setData("YRCTextBindingDefination", txtBindingData7);
		
		// A fresh object again, so textPriceExpDate keeps its own binding. This one targets the
		// override expiration date field in the lower area.
		txtBindingData5 = new YRCTextBindingData();			
		txtBindingData5.setTargetBinding("/Order/@PriceMatchOverrideExpirationDate");
		txtBindingData5.setName("expDateAllowedText");		
		expDateAllowedText.setData("YRCTextBindingDefination", txtBindingData5);
				
	}

	@Override
	public String getFormId() 
	{
		return FORM_ID;
	}

	@Override
	public Composite getRootPanel() 
	{
		return pnlRoot;
	}

	/**
	 * Creates pnlRoot filling the whole panel with zero margins and spacing, then builds the
	 * content. pnlRoot must be assigned before createComposite runs, because createComposite
	 * parents its content on getRootPanel().
	 */
	private void createRootPanel() 
	{
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.horizontalSpacing = 0;
		gridLayout6.marginWidth = 0;
		gridLayout6.marginHeight = 0;
		gridLayout6.verticalSpacing = 0;
		GridData gridData32 = new GridData();
		gridData32.horizontalAlignment = GridData.FILL; 
		gridData32.grabExcessHorizontalSpace = true;
		gridData32.grabExcessVerticalSpace = true;
		gridData32.verticalAlignment = GridData.FILL;  
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayoutData(gridData32);
		pnlRoot.setLayout(gridLayout6);
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$

		createComposite();

	}

	@Override
	public IYRCPanelHolder getPanelHolder() 
	{
		// No panel holder is supplied by this panel.
		return null;
	}

	@Override
	public String getHelpId()
	{
		// No help id is supplied.
		return null;
	}

	/**
     * This method initializes composite	
     *
     */
    private void createComposite() 
    {
    	GridLayout gridLayout7 = new GridLayout();
    	gridLayout7.horizontalSpacing = 0;
    	gridLayout7.marginWidth = 0;
    	gridLayout7.marginHeight = 0;
    	// Puts 10 pixels of vertical space between the stacked sections. The layout has the
    	// default single column, so each section gets its own row.
    	gridLayout7.verticalSpacing = 10;
    	GridData gridData = new GridData();
    	gridData.horizontalAlignment = GridData.FILL;
    	gridData.grabExcessHorizontalSpace = true;
    	gridData.grabExcessVerticalSpace = true;
    	gridData.verticalAlignment = GridData.FILL;
    	// Parented on pnlRoot, through getRootPanel, which createRootPanel has already set.
    	composite = new Composite(getRootPanel(), SWT.NONE);
    	// SWT places children in creation order, so these four calls fix the top-to-bottom order:
    	// message, criteria, region, then the lower area.
    	createComposite1();
    	createCompositeCriteria();
    	createCompositeRegion();
    	createComposite3();
    	// Layout and layout data are assigned after the children exist, which SWT accepts because
    	// they apply only when a layout runs.
    	composite.setLayout(gridLayout7);
    	composite.setLayoutData(gridData);
    	composite.setData("name", "composite"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * This method initializes composite1	
     *
     */
    private void createComposite1() {
		// Layout data for the icon. BEGINNING keeps the icon at the top when the message wraps
		// onto several lines.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.BEGINNING;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = true;
		// With SWT.WRAP, the 330-pixel width hint gives the message a fixed width, so its height
		// grows with the wrapped text instead of its width.
		gridData2.widthHint = 330;
    	gridData2.verticalAlignment = GridData.FILL;
    	GridLayout gridLayout = new GridLayout();
    	// Two columns: the icon on the left and the message on the right.
    	gridLayout.numColumns = 2;
    	gridLayout.marginWidth = 0;
    	gridLayout.marginHeight = 0;
    	gridLayout.horizontalSpacing = 5;
    	GridData gridData1 = new GridData();
    	gridData1.horizontalAlignment = GridData.FILL;
    	gridData1.grabExcessHorizontalSpace = true;
    	gridData1.verticalAlignment = GridData.FILL;
    	composite1 = new Composite(composite, SWT.NONE);
    	composite1.setLayoutData(gridData1);
    	composite1.setLayout(gridLayout);
    	composite1.setData("name", "composite1"); //$NON-NLS-1$ //$NON-NLS-2$
    	labelImage = new Label(composite1, SWT.NONE);
    	labelImage.setImage(YRCPlatformUI.getImage("WarningImage")); //$NON-NLS-1$
    	labelImage.setLayoutData(gridData);
    	labelImage.setData("name", "labelImage"); //$NON-NLS-1$ //$NON-NLS-2$
    	textMessage = new StyledText(composite1, SWT.WRAP | SWT.READ_ONLY);	
    	// Initial message. noHassleSatisfied and noHassleNotSatisfied replace it along with the
    	// icon.
    	textMessage.setText(YRCPlatformUI.getString("Investigate_Price_Match")); //$NON-NLS-1$
    	textMessage.setData("name", "textMessage"); //$NON-NLS-1$ //$NON-NLS-2$
    	textMessage.setData("yrc:customType", "BoldTextBlackOnWhite");
    	textMessage.setLayoutData(gridData2);
	}

	/**
     * This method initializes compositeCriteria	
     *
     */
    private void createCompositeCriteria() {
		// Fixed 17 by 19 size for the calendar icon button on the expiration row.
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.BEGINNING;
		gridData3.heightHint = 19;
		gridData3.widthHint = 17;
    	gridData3.verticalAlignment = GridData.BEGINNING;
    	GridData gridData31 = new GridData();
    	gridData31.horizontalAlignment = GridData.FILL;
    	gridData31.grabExcessHorizontalSpace = true;
    	gridData31.verticalAlignment = GridData.CENTER;
    	GridData gridData16 = new GridData();
    	gridData16.horizontalAlignment = GridData.FILL;
    	gridData16.grabExcessHorizontalSpace = false;
    	gridData16.verticalAlignment = GridData.CENTER;
    	GridData gridData15 = new GridData();
    	gridData15.horizontalAlignment = GridData.FILL;
    	gridData15.grabExcessHorizontalSpace = true;
    	gridData15.horizontalSpan = 2;
    	gridData15.verticalAlignment = GridData.CENTER;
    	GridData gridData14 = new GridData();
    	gridData14.horizontalAlignment = GridData.FILL;
    	gridData14.grabExcessHorizontalSpace = true;
    	gridData14.verticalAlignment = GridData.CENTER;
    	GridData gridData13 = new GridData();
    	gridData13.horizontalAlignment = GridData.FILL;
    	gridData13.grabExcessHorizontalSpace = true;
    	gridData13.verticalAlignment = GridData.CENTER;
    	GridData gridData12 = new GridData();
    	gridData12.horizontalAlignment = GridData.FILL;
    	gridData12.grabExcessHorizontalSpace = true;
    	gridData12.horizontalSpan = 2;
    	gridData12.verticalAlignment = GridData.CENTER;
    	GridData gridData11 = new GridData();
    	gridData11.horizontalAlignment = GridData.FILL;
    	gridData11.grabExcessHorizontalSpace = true;
    	gridData11.verticalAlignment = GridData.CENTER;
    	GridData gridData10 = new GridData();
    	gridData10.horizontalAlignment = GridData.FILL;
    	gridData10.grabExcessHorizontalSpace = true;
    	gridData10.horizontalSpan = 2;
    	gridData10.verticalAlignment = GridData.CENTER;
    	GridData gridData9 = new GridData();
    	gridData9.horizontalAlignment = GridData.FILL;
    	gridData9.grabExcessHorizontalSpace = true;
    	gridData9.horizontalSpan = 2;
    	gridData9.verticalAlignment = GridData.CENTER;
    	GridData gridData8 = new GridData();
    	gridData8.horizontalAlignment = GridData.FILL;
    	gridData8.verticalAlignment = GridData.CENTER;
    	GridData gridData7 = new GridData();
    	gridData7.horizontalAlignment = GridData.FILL;
    	gridData7.grabExcessHorizontalSpace = true;
    	gridData7.grabExcessVerticalSpace = false;
    	gridData7.horizontalSpan = 2;
    	gridData7.verticalAlignment = GridData.FILL;
    	GridData gridData6 = new GridData();
    	gridData6.horizontalAlignment = GridData.FILL;
    	gridData6.grabExcessHorizontalSpace = true;
    	gridData6.verticalAlignment = GridData.CENTER;
    	GridLayout gridLayout2 = new GridLayout();
    	// Three columns. Five rows are a label plus a value spanning 2 cells; the expiration row
    	// uses all three cells separately: label, text and calendar button.
    	gridLayout2.numColumns = 3;
    	gridLayout2.verticalSpacing = 10;
    	gridLayout2.marginWidth = 0;
    	gridLayout2.marginHeight = 2;
    	gridLayout2.horizontalSpacing = 5;
    	GridData gridData5 = new GridData();
    	gridData5.horizontalAlignment = GridData.FILL;
    	gridData5.grabExcessHorizontalSpace = true;
    	gridData5.verticalAlignment = GridData.FILL;
    	compositeCriteria = new Composite(composite, SWT.NONE);
    	compositeCriteria.setEnabled(true);
    	compositeCriteria.setLayoutData(gridData5);
    	compositeCriteria.setLayout(gridLayout2);
    	compositeCriteria.setData("name", "compositeCriteria"); //$NON-NLS-1$ //$NON-NLS-2$
    	labelConfirmCompetitor = new Label(compositeCriteria, SWT.NONE);
    	labelConfirmCompetitor.setText("Confirmed_Competitor"); //$NON-NLS-1$
    	labelConfirmCompetitor.setData("name", "labelConfirmCompetitor"); //$NON-NLS-1$ //$NON-NLS-2$
    	labelConfirmCompetitor.setData("yrc:customType", "DisplayText");
    	labelConfirmCompetitor.setLayoutData(gridData6);
    	// Read-only, wrapping and borderless, unlike the bordered, right-aligned price fields
    	// below.
    	textConfirmCompetitor = new Text(compositeCriteria, SWT.WRAP); 
    	textConfirmCompetitor.setEditable(false);
    	// gridData7 spans 2, so label plus text fills the 3 columns.
    	textConfirmCompetitor.setLayoutData(gridData7);
    	labelConfirmPrice = new Label(compositeCriteria, SWT.NONE);
    	labelConfirmPrice.setText("Confirmed_Price"); //$NON-NLS-1$
    	labelConfirmPrice.setData("name", "labelConfirmPrice"); //$NON-NLS-1$ //$NON-NLS-2$
    	labelConfirmPrice.setData("yrc:customType", "DisplayText");
    	labelConfirmPrice.setLayoutData(gridData8);
    	// Right-aligned for numeric entry. Editable until noHassleSatisfied or
    	// setSelectionAfterNoHassle locks it.
    	textConfirmPrice = new Text(compositeCriteria, SWT.BORDER | SWT.RIGHT);
    	textConfirmPrice.setLayoutData(gridData9);
    	// On losing focus it only writes a trace line and changes no value.
    	textConfirmPrice.addFocusListener(new FocusAdapter() {
    		public void focusLost(FocusEvent e) {
    			YRCPlatformUI.trace("focusLost()"); //$NON-NLS-1$
    		}
    	});
    	labelConfirmCharges = new Label(compositeCriteria, SWT.NONE);
    	labelConfirmCharges.setText("Confirmed_Shipping_Charge"); //$NON-NLS-1$
    	labelConfirmCharges.setData("name", "labelConfirmCharges"); //$NON-NLS-1$ //$NON-NLS-2$
    	labelConfirmCharges.setData("yrc:customType", "DisplayText");
    	labelConfirmCharges.setLayoutData(gridData31);
    	textConfirmCharges = new Text(compositeCriteria, SWT.BORDER | SWT.RIGHT);
    	textConfirmCharges.setLayoutData(gridData10);
    	labelConfirmFinalPrice = new Label(compositeCriteria, SWT.NONE);
    	labelConfirmFinalPrice.setText("Final_Price_Match"); //$NON-NLS-1$
    	labelConfirmFinalPrice.setData("name", "labelConfirmFinalPrice"); //$NON-NLS-1$ //$NON-NLS-2$
    	labelConfirmFinalPrice.setData("yrc:customType", "DisplayText");
    	labelConfirmFinalPrice.setLayoutData(gridData11);
		
		// Read-only from the start. Price, charges and minimum quantity stay editable until they
		// are locked later.
		textConfirmFinalPrice = new Text(compositeCriteria, SWT.BORDER | SWT.RIGHT);
    	textConfirmFinalPrice.setEditable(false);
    	textConfirmFinalPrice.setLayoutData(gridData12);
    	labelConfirmMinQty = new Label(compositeCriteria, SWT.NONE);
    	labelConfirmMinQty.setText("Confirmed_Match_Quantity"); //$NON-NLS-1$
    	labelConfirmMinQty.setData("name", "labelConfirmMinQty"); //$NON-NLS-1$ //$NON-NLS-2$
    	labelConfirmMinQty.setData("yrc:customType", "DisplayText");
    	labelConfirmMinQty.setLayoutData(gridData13);
    	textConfirmMinQty = new Text(compositeCriteria, SWT.BORDER | SWT.RIGHT);
    	textConfirmMinQty.setLayoutData(gridData15);
    	labelPriceExpDate = new Label(compositeCriteria, SWT.NONE);
    	labelPriceExpDate.setText("Price_Expiration_Date"); //$NON-NLS-1$
    	labelPriceExpDate.setData("name", "labelPriceExpDate"); //$NON-NLS-1$ //$NON-NLS-2$
    	labelPriceExpDate.setData("yrc:customType", "DisplayText");
    	labelPriceExpDate.setLayoutData(gridData14);
    	// Read-only, so the date can be entered only through the calendar button next to it.
    	textPriceExpDate = new Text(compositeCriteria, SWT.BORDER);
    	textPriceExpDate.setEditable(false);
    	// gridData16 does not grab extra width and spans 1. That leaves the third column free for
    	// the button.
    	textPriceExpDate.setLayoutData(gridData16);
    	calendarButton = new Button(compositeCriteria, SWT.NONE);
    	calendarButton.setText(""); //$NON-NLS-1$
    	calendarButton.setLayoutData(gridData3);
    	calendarButton.setImage(YRCPlatformUI.getImage("DateLookup")); //$NON-NLS-1$
    	calendarButton.setCursor(new Cursor(calendarButton.getDisplay(), SWT.CURSOR_HAND));
    	// Opens the platform calendar for textPriceExpDate. The button and field are disposed by
    	// setExpirationDate, and this listener goes with them.
    	calendarButton.addSelectionListener(new SelectionAdapter() {
    		public void widgetSelected(SelectionEvent e) {				
    			YRCPlatformUI.showCalendar(textPriceExpDate);
    		}
    	});
    	calendarButton.setData("name", "calendarButton"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
     * This method initializes compositeRegion	
     *
     */
    private void createCompositeRegion() {
		GridData gridData23 = new GridData();
		gridData23.horizontalAlignment = GridData.END;
		gridData23.grabExcessHorizontalSpace = true;
		gridData23.horizontalSpan = 4;
		gridData23.heightHint = 25;
    	gridData23.verticalAlignment = GridData.CENTER;
    	GridData gridData22 = new GridData();
    	gridData22.horizontalAlignment = GridData.FILL;
    	gridData22.grabExcessHorizontalSpace = true;
    	gridData22.verticalAlignment = GridData.CENTER;
    	GridData gridData21 = new GridData();
    	gridData21.horizontalAlignment = GridData.FILL;
    	gridData21.grabExcessHorizontalSpace = true;
    	gridData21.verticalAlignment = GridData.CENTER;
    	GridData gridData20 = new GridData();
    	gridData20.horizontalAlignment = GridData.FILL;
    	gridData20.grabExcessHorizontalSpace = true;
    	gridData20.verticalAlignment = GridData.CENTER;
    	GridData gridData19 = new GridData();
    	gridData19.horizontalAlignment = GridData.FILL;
    	gridData19.grabExcessHorizontalSpace = true;
    	gridData19.verticalAlignment = GridData.CENTER;
    	GridLayout gridLayout3 = new GridLayout();
    	// Four columns: the title spans all 4, the city and state label/text pairs fill one row,
    	// and the button spans all 4 on its own row.
    	gridLayout3.numColumns = 4;
    	gridLayout3.verticalSpacing = 5;
    	gridLayout3.marginWidth = 0;
    	gridLayout3.marginHeight = 0;
    	gridLayout3.horizontalSpacing = 5;
    	GridData gridData18 = new GridData();
    	gridData18.horizontalAlignment = GridData.FILL;
    	gridData18.grabExcessHorizontalSpace = true;
    	gridData18.horizontalSpan = 4;
    	gridData18.verticalAlignment = GridData.CENTER;
    	GridData gridData17 = new GridData();
    	gridData17.horizontalAlignment = GridData.FILL;
    	gridData17.grabExcessHorizontalSpace = true;
    	gridData17.grabExcessVerticalSpace = false;
    	gridData17.verticalAlignment = GridData.FILL;
    	compositeRegion = new Composite(composite, SWT.NONE);
    	compositeRegion.setLayoutData(gridData17);
    	compositeRegion.setLayout(gridLayout3);
    	compositeRegion.setData("name", "compositeRegion"); //$NON-NLS-1$ //$NON-NLS-2$
    	labelPriceMatchRegion = new Label(compositeRegion, SWT.NONE);
    	labelPriceMatchRegion.setText("Price_Match_Region"); //$NON-NLS-1$
    	labelPriceMatchRegion.setData("name", "labelPriceMatchRegion"); //$NON-NLS-1$ //$NON-NLS-2$
    	labelPriceMatchRegion.setData("yrc:customType", "ScreenScriptingInstruction");
    	labelPriceMatchRegion.setLayoutData(gridData18);
    	labelRegionCity = new Label(compositeRegion, SWT.NONE);
    	labelRegionCity.setText("Region_City"); //$NON-NLS-1$
    	labelRegionCity.setData("name", "labelRegionCity"); //$NON-NLS-1$ //$NON-NLS-2$
    	labelRegionCity.setData("yrc:customType", "DisplayText");
    	labelRegionCity.setLayoutData(gridData19);
    	textRegionCity = new Text(compositeRegion, SWT.BORDER);
    	textRegionCity.setLayoutData(gridData20);
    	labelRegionState = new Label(compositeRegion, SWT.NONE);
    	labelRegionState.setText("Region_State"); //$NON-NLS-1$
    	labelRegionState.setData("name", "labelRegionState"); //$NON-NLS-1$ //$NON-NLS-2$
    	labelRegionState.setData("yrc:customType", "DisplayText");
    	labelRegionState.setLayoutData(gridData21);
    	textRegionState = new Text(compositeRegion, SWT.BORDER);
    	textRegionState.setLayoutData(gridData22);
    	// The button spans 4 columns with END alignment and grabbed width, so it sits at the right
    	// edge of its row, 25 pixels high.
    	button = new Button(compositeRegion, SWT.NONE);
    	button.setText("Check_No_Hassle_Criteria"); //$NON-NLS-1$
    	button.setLayoutData(gridData23);
	}

	/**
     * This method initializes composite3	
     *
     */
    private void createComposite3() {
		GridData gridData24 = new GridData();
		gridData24.horizontalSpan = 1;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.END;
		gridData4.heightHint = 25;
    	gridData4.verticalAlignment = GridData.CENTER;
    	GridLayout gridLayout5 = new GridLayout();
    	// Single column, so the alert button, the checkbox and the expiration choice each sit on
    	// their own row.
    	gridLayout5.numColumns = 1;
    	gridLayout5.verticalSpacing = 0;
    	gridLayout5.marginWidth = 0;
    	gridLayout5.marginHeight = 0;
    	gridLayout5.horizontalSpacing = 0;
    	GridData gridData25 = new GridData();
    	gridData25.horizontalAlignment = GridData.FILL;
    	gridData25.horizontalSpan = 4;
    	gridData25.verticalAlignment = GridData.FILL;
    	gridData25.grabExcessHorizontalSpace = true;
    	composite3 = new Composite(composite, SWT.NONE);
    	// Only hidden, not excluded. Its layout data has exclude false, so the layout still
    	// reserves its space until noHassleSatisfied sets exclude.
    	composite3.setVisible(false);
    	composite3.setLayoutData(gridData25);
    	composite3.setLayout(gridLayout5);
    	composite3.setData("name", "composite3"); //$NON-NLS-1$ //$NON-NLS-2$
    	createAlertButton = new Button(composite3, SWT.NONE);
    	createAlertButton.setVisible(false);
    	createAlertButton.setText("Create_Followup_Alert"); //$NON-NLS-1$
    	createAlertButton.setLayoutData(gridData4);
    	overrideAndAcceptcheckBox = new Button(composite3, SWT.CHECK); 
    	overrideAndAcceptcheckBox.setText("Override_And_Accept"); //$NON-NLS-1$
    	overrideAndAcceptcheckBox.setLayoutData(gridData24);
    	// Hands the checkbox change to the behavior. myBehavior is set by the end of the
    	// constructor, before any user click can arrive.
    	overrideAndAcceptcheckBox.addSelectionListener(new SelectionAdapter() {
    		public void widgetSelected(SelectionEvent e) {
    			myBehavior.setExpirationComposite();
    		}
    	});
    	overrideAndAcceptcheckBox.setData("yrc:customType", "BoldTextWithFontSize8");
    	
    	// Must follow the creation of composite3, because the expiration composite is parented on
    	// it.
    	createExpirationComposite();
    }

	

	/**
	 * Used when the criteria check fails. It clears exclude on composite3's GridData so the layout
	 * reserves space again, and shows composite3 while hiding the checkbox. The alert button stays
	 * hidden until showCreateAlertButton is called. exclude takes effect the next time composite
	 * lays out.
	 */
	public void noHassleNotSatisfied() {
		
		// The cast holds because createComposite3 gave composite3 a GridData. This is the same
		// object, modified in place.
		GridData gridData =(GridData)composite3.getLayoutData();
		gridData.exclude = false;
		composite3.setLayoutData(gridData);
		composite3.setVisible(true);
		overrideAndAcceptcheckBox.setVisible(false);
		textMessage.setText(YRCPlatformUI.getString("Hassle_Criteria_Not_Satisfied")); //$NON-NLS-1$
		textMessage.setData("yrc:customType", "BoldTextBlackOnWhite");
		labelImage.setImage(YRCPlatformUI.getImage("WarningImage"));
		
	}

	/**
	 * Used when the criteria check passes. It hides composite3 and excludes it from the layout so
	 * it takes no space, switches to the green tick message, and makes the five criteria fields
	 * read-only.
	 */
	public void noHassleSatisfied() {
	
		GridData gridData =(GridData)composite3.getLayoutData();
		gridData.exclude = true;
		composite3.setLayoutData(gridData);	
		composite3.setVisible(false);
		textMessage.setText(YRCPlatformUI.getString("Hassle_Criteria_Satisfied")); //$NON-NLS-1$
		textMessage.setData("yrc:customType", "BoldTextBlackOnWhite");
		labelImage.setImage(YRCPlatformUI.getImage("GreenTickImage"));
		
		textConfirmCompetitor.setEditable(false);
		textConfirmPrice.setEditable(false);
		textConfirmCharges.setEditable(false);
		textConfirmFinalPrice.setEditable(false);
		textConfirmMinQty.setEditable(false);
	}
	
	/**
	 * Delegates to the behavior, which holds the models. It is valid only after construction has
	 * finished.
	 */
	public Element getAllowedPanelModel(){
		
		return myBehavior.getAllowedPanelModel();
		
	}


	/**
	 * Also delegates to the behavior and has the same construction requirement.
	 */
	public Element getCheckNoHasslePriceMatchModel() {
		return myBehavior.getCheckNoHasslePriceMatchModel();
		
	}

	public YCDPriceMatchResultManualPanelBehavior getPanelBehavior() {
		return myBehavior;
	}

	/**
	 * SWT shows a control only when all its ancestors are visible. The checkbox therefore appears
	 * only once composite3 is visible, as after noHassleNotSatisfied.
	 */
	public void showOverrideAndAcceptCheckBox() {
		overrideAndAcceptcheckBox.setVisible(true);
		
	}

	public boolean isBAlertSelected() {
		return bAlertSelected;
	}

	/**
	 * Makes the price, final price and minimum quantity fields read-only and leaves the competitor
	 * and charge fields as they are.
	 */
	public void setSelectionAfterNoHassle() {
		textConfirmPrice.setEditable(false);
		textConfirmPrice.setEditable(false);
		textConfirmFinalPrice.setEditable(false);
		textConfirmMinQty.setEditable(false);						
	}
	
	/**
	 * Builds a hidden 4-column block under composite3. Row one is radio, label (which grabs
	 * width), text and calendar button; row two is radio plus a label spanning 3, so each row
	 * fills exactly 4 cells.
	 */
	private void createExpirationComposite() {
		GridData gridData29 = new GridData();
		gridData29.heightHint = 19;
		gridData29.widthHint = 17;
		
		GridData gridData28 = new GridData();
		gridData28.horizontalSpan = 3;
		gridData28.verticalAlignment = GridData.FILL;
		gridData28.grabExcessHorizontalSpace = true;
		gridData28.horizontalAlignment = GridData.FILL;
		
		GridData gridData27 = new GridData();
		gridData27.horizontalAlignment = GridData.FILL;
		gridData27.grabExcessHorizontalSpace = true;
		gridData27.verticalAlignment = GridData.FILL;
		
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 4;
		
		
		GridData gridData26 = new GridData();
		gridData26.horizontalAlignment = GridData.FILL;
		gridData26.grabExcessHorizontalSpace = false;
		gridData26.horizontalSpan = 1;
		gridData26.verticalAlignment = GridData.FILL;
		
		expirationComposite = new Composite(composite3, SWT.NONE);
		expirationComposite.setLayoutData(gridData26);
		expirationComposite.setLayout(gridLayout1);
		expirationComposite.setVisible(false);
		expirationComposite.setData("name", "expirationComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Radio buttons with the same parent form one SWT group, so selecting one clears the
		// other. The allowed option starts selected.
		expDateAllowedRadioButton = new Button(expirationComposite, SWT.RADIO);
		expDateAllowedRadioButton.setSelection(true);;
		expDateAllowedRadioButton.setData("name","expDateAllowedRadioButton");
		expDateAllowedRadioButton.setData("yrc:customType", "TaskWhiteComposite");
		
		expDateAllowedLabel = new Label(expirationComposite, SWT.NONE);
		expDateAllowedLabel.setText("Price_Match_Expiration_Date_Allowed"); //$NON-NLS-1$
		expDateAllowedLabel.setLayoutData(gridData27);
		
		expDateAllowedLabel.setData("name", "expDateAllowedLabel");
		
		// Read-only with default layout data. Its value comes from the calendar button beside it.
		expDateAllowedText = new Text(expirationComposite,SWT.BORDER);
		expDateAllowedText.setEditable(false);
		expDateAllowedText.setData("name","expDateAllowedText");
		
		
		expDateAllowedLabel.setData("yrc:customType", "DisplayText");
		expDateAllowedLabel.setData("name", "expDateAllowedLabel");
		
		expDateAllowedcalendarButton = new Button(expirationComposite, SWT.NONE);
		expDateAllowedcalendarButton.setData("name","expDateAllowedcalendarButton");
		expDateAllowedcalendarButton.setImage(YRCPlatformUI.getImage("DateLookup"));
		expDateAllowedcalendarButton.setLayoutData(gridData29);
		
		expDateAllowedcalendarButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.showCalendar(expDateAllowedText);
				}
			});
		
		
		
		// Starts unselected because its sibling radio holds the selection.
		expDateNotAllowedRadioButton = new Button(expirationComposite, SWT.RADIO);
		expDateNotAllowedRadioButton.setData("name","expDateNotAllowedRadioButton");
		expDateNotAllowedRadioButton.setData("yrc:customType", "TaskWhiteComposite");
		
		
		expDateNotAllowedLabel = new Label(expirationComposite, SWT.NONE);
		expDateNotAllowedLabel.setText("Price_Match_Expiration_Date_Not_Allowed"); //$NON-NLS-1$
		expDateNotAllowedLabel.setLayoutData(gridData28);
		expDateNotAllowedLabel.setData("name", "expDateNotAllowedLabel");
		expDateNotAllowedLabel.setData("yrc:customType", "DisplayText");
		
		
	}

	// Swaps the fixed expiration date row for the allowed/not allowed choice.
	public void setExpirationDate() {
		
		// The new choice is inside composite3, so it shows only while composite3 is visible.
		expirationComposite.setVisible(true);
		// Disposing removes these three widgets from the criteria grid, which drops the whole
		// 3-cell expiration row. After this, any call on these fields throws SWTException.
		labelPriceExpDate.dispose();;
		textPriceExpDate.dispose();
		calendarButton.dispose();		
		// Lays out pnlRoot and all its descendants, so the freed row's space is reclaimed and the
		// revealed block is sized.
		pnlRoot.layout(true,true);
		
	}
	
	/**
	 * Returns the region's check button, the one bound to the criteria action.
	 */
	public Button checkNoHassleButton() {		
		return button;		
	}
	
	/**
	 * Like the checkbox, the button appears only if composite3 is also visible.
	 */
	public void showCreateAlertButton() {
		createAlertButton .setVisible(true);	
		
	}
}
