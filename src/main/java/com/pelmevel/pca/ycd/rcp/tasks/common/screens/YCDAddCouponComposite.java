/*
 * Builds an SWT screen for entering a coupon code on an order. The screen has a hidden error
 * label, a panel with the code field, an apply button and a grid of order totals, and a hidden
 * vertically scrolling area that receives promotion detail panels. The constructor first builds
 * the whole widget tree, then attaches binding descriptors to the total labels, the code field and
 * the button, and only then creates the behavior object, which gets the caller's input object and
 * order element. Pressing Enter in the code field hands control to the behavior's
 * applyPromotionCode. Change listeners kept in a list each receive a YCDUIChangeEvent whenever
 * raiseEvent is called.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/** This composite goes into the main task panel and contains 
 * compositeMain, compositeOrderDetails, labelAddCoupon, labelTotalDiscount, buttonApply.*/
public class YCDAddCouponComposite extends Composite implements IYRCComposite, IYCDUIChangeSource {
	
	/**
	 * Reports that the next page can always be reached; the answer does not depend on anything
	 * entered on this screen.
	 */
	public boolean canFlipToNextPage() {
		return true;
	}
	/**
	 * Root panel, created in createRootPanel as this composite's child; every other widget of the
	 * screen is nested under it through compositeMain.
	 */
	protected Composite pnlRoot = null;
	
	/**
	 * Returned by getFormId and passed to the behavior's constructor, so the behavior is tied to
	 * this screen's id, which equals the class's fully qualified name.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAddCouponComposite";
	
	/**
	 * Assigned last in the constructor and null before that; the Enter listener in
	 * createCompositeHolder1 reads this field only when the event fires, so it is set by then.
	 */
	private YCDAddCouponCompositeBehavior myBehavior;
	
	/**
	 * One-column container holding, from top to bottom, the hidden error label,
	 * compositeOrderDetails and the scrolled composite.
	 */
	private Composite compositeMain = null;
	/**This composite will hold the components related to coupon and 
	 * its Total Amounts */ 
	private Composite compositeOrderDetails = null;
	/** This label will have the name of "Add new Coupon" */	
	private Label labelAddCoupon = null;
	/** Button that applies the entered coupon */	
    private Button buttonApply = null;
	/**Composite which will have the all the labels and 
	 * it corresponding Values for ex.Total tax, Total Amount*/
    private Composite compositeAmounts = null;
    /**
     * Caption and value labels alternate across the six columns of compositeAmounts, so each
     * caption sits directly left of its amount.
     */
    private Label labelOrderSubTotal = null;
	/** Shows the line subtotal of the order */
    private Label textOrderSubTotal = null;
    private Label labelTotalCharges = null;
    private Label textTotalCharges = null;
    /**This total tax  */
    private Label labelTotalTaxes = null;
    private Label textTotalTaxes = null;
    /**This Will have the  Discount*/
    private Label labelTotalDiscount = null;
    private Label textTotalDiscount = null;
    /**This Will have the Whole Total(total amount)*/
	private Label labelGrandTotal = null;
	private Label textGrandTotal = null;
	/**The label shows the error message when coupons can not be added to the order */
	Label lblCouponErrorMessage = null;
	/**This Composite will have the Coupon details */
	private Composite compositeForScroll = null;
	/**
	 * Scrolls compositeForScroll vertically only; it is hidden when built and exposed through
	 * getScrolledComposite.
	 */
	private ScrolledComposite scrolledComposite = null;
	/**This Composite holds the coupon code entry, the apply button and the order amounts */
	private Composite compositeHolder1 = null;
	/**Text field which will have input as coupon code */
	private Text textCouponCode = null;
	/**
	 * Untyped list of IYCDUIChangeListener objects; adding performs no duplicate check, so a
	 * listener added twice is notified twice per event.
	 */
	private ArrayList listeners = new ArrayList();
	private org.eclipse.swt.widgets.Label label = null;

	/**
	 * The order of the three steps matters: setBindingForComponents dereferences widget fields
	 * that initialize creates, and would fail with a NullPointerException if run first.
	 */
	public YCDAddCouponComposite(Composite parent, int const_style, 
			Object inputObject, Element orderDetails) {
		super(parent, const_style);
		initialize();
		setBindingForComponents();
		myBehavior = new YCDAddCouponCompositeBehavior(this, getFormId(), inputObject, orderDetails);
	}

	/**
	 * Builds the widget tree, then gives this composite layout data that fills and grabs space in
	 * both directions; that data applies when the parent lays out with GridLayout.
	 */
	private void initialize() {
		createRootPanel();
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		this.setLayoutData(gridData11);
	}
	/**
	 * Updates the shared header title to this page's localized title, then moves keyboard focus to
	 * the coupon field; it returns true whatever the inner setFocus reports.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		textCouponCode.setFocus();
		return true;
	}
	
	/**
	 * Looks the title up by key through YRCPlatformUI.getString rather than holding literal text.
	 */
	private String getTitle() {
		return YRCPlatformUI.getString("Add_Coupon_Entry_Page_Title");
	}
	
	private void setBindingForComponents(){
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		// For example, textOrderSubTotal reads the LineSubTotal attribute of OverallTotals,
		// formatted with the order's currency.
		labelBindingData.setSourceBinding("OrderDetails:Order/OverallTotals/@LineSubTotal");
		labelBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		labelBindingData.setName("textOrderSubTotal");
		textOrderSubTotal.setData("YRCLabelBindingDefinition",labelBindingData);
		textOrderSubTotal.setData("yrc:customType","Text");
		
		// A fresh binding object is made for every label instead of reusing the previous one,
		// since each label keeps a reference to the object it was given.
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("OrderDetails:Order/OverallTotals/@GrandCharges");
		labelBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		labelBindingData.setName("textTotalCharges");
		textTotalCharges.setData("YRCLabelBindingDefinition",labelBindingData);
		textTotalCharges.setData("yrc:customType","Text");
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("OrderDetails:Order/OverallTotals/@GrandTax");
		labelBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		labelBindingData.setName("textTotalTaxes");
		textTotalTaxes.setData("YRCLabelBindingDefinition",labelBindingData);
		textTotalTaxes.setData("yrc:customType","Text");

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("OrderDetails:Order/OverallTotals/@GrandDiscount");
		labelBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		labelBindingData.setName("textTotalDiscount");
		textTotalDiscount.setData("YRCLabelBindingDefinition",labelBindingData);
		textTotalDiscount.setData("yrc:customType","Text");
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("OrderDetails:Order/OverallTotals/@GrandTotal");
		labelBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		labelBindingData.setName("textGrandTotal");
		textGrandTotal.setData("YRCLabelBindingDefinition",labelBindingData);
		textGrandTotal.setData("yrc:customType","Text");
		/**We get the Coupon Code entered by the user from this binding*/
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// The coupon field is bound as a target, so its entry maps to Promotion/@PromotionId under
		// Order/Promotions; it is stored under its own key, distinct from the labels' key.
		textBindingData.setTargetBinding("/Order/Promotions/Promotion/@PromotionId");//$NON-NLS-1$
		textBindingData.setName("textCouponCode");//$NON-NLS-1$
		textBindingData.setDataType("PromotionId");//$NON-NLS-1$
		textCouponCode.setData("YRCTextBindingDefination",textBindingData);
		
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		// The button binding names the apply action by its id and enables its action handler; the
		// SWT button itself gets no selection listener in this class.
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addCoupon.actions.YCDAddCouponApplyAction");//$NON-NLS-1$
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonApply");//$NON-NLS-1$
		buttonApply.setData("YRCButtonBindingDefination",buttonBindingData);
		
		
		// Containers and captions are named through a plain name data entry, while value labels,
		// the field and the button carry their names inside their binding objects.
		compositeMain.setData("name", "compositeMain");
		compositeOrderDetails.setData("name", "compositeOrderDetails");
		labelAddCoupon.setData("name", "labelAddCoupon");
		labelOrderSubTotal.setData("name", "labelOrderSubTotal");
	    labelTotalCharges.setData("name", "labelTotalCharges");
		labelTotalTaxes.setData("name", "labelTotalTaxes");
		labelGrandTotal.setData("name", "labelGrandTotal");
		labelTotalDiscount.setData("name", "labelTotalDiscount");
		compositeForScroll.setData("name", "compositeForScroll");
		scrolledComposite.setData("name", "scrolledComposite");
		compositeHolder1.setData("name", "compositeHolder1");
		compositeAmounts.setData("name", "compositeAmounts");
		pnlRoot.setData("name", "pnlRoot");
	}

	/**
	 * Single column with zero margins and spacing, so nested panels sit flush against this
	 * composite's edges.
	 */
	private void createRootPanel(){
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.makeColumnsEqualWidth = true;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlRoot = new Composite(this,SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType","TaskComposite"); //$NON-NLS-1$
		pnlRoot.setLayoutData(gridData11);
		// Runs after pnlRoot is assigned because createCompositeMain gets its parent through
		// getRootPanel.
		createCompositeMain();
	}
	public String getHelpId() {
		return null;
	}
	
	private void createCompositeMain() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		compositeMain = new Composite(getRootPanel(), SWT.NONE);
		compositeMain.setLayoutData(gridData11);
		compositeMain.setLayout(gridLayout2);
		// Creation order sets grid order in this one-column layout: error label and order details
		// first, then the scroll area below them.
		createComposite2();
		createScrolledComposite();
		compositeMain.setData("yrc:customType","TaskComposite"); //$NON-NLS-1$
	}

	/**
	 * Builds the error label and the order details panel inside compositeMain. The label's layout
	 * data has exclude set, so GridLayout gives it no cell and leaves no gap while it is hidden.
	 * Showing it takes clearing exclude and a new layout as well as setVisible(true).
	 */
	private void createComposite2() {
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.horizontalIndent = 0;
		gridData21.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridDatalbl = new GridData();
		gridDatalbl.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDatalbl.grabExcessHorizontalSpace = true;
		gridDatalbl.horizontalIndent = 0;
		gridDatalbl.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		/**Set exclude to true will exclude the label from assigned Grid Cell*/
		gridDatalbl.exclude = true;
		lblCouponErrorMessage = new Label(compositeMain,SWT.NONE);
		lblCouponErrorMessage.setText("Coupons_Can_Not_Be_Added_To_This_Order");
		lblCouponErrorMessage.setData("yrc:customType","BigBoldTextBlackOnDarkBlue");
		lblCouponErrorMessage.setLayoutData(gridDatalbl);
		lblCouponErrorMessage.setVisible(false);
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.makeColumnsEqualWidth = false;
		gridLayout1.marginWidth = 1;
		gridLayout1.numColumns = 1;
		gridLayout1.marginHeight = 1;
		compositeOrderDetails = new Composite(compositeMain, SWT.NONE);
		compositeOrderDetails.setLayout(gridLayout1);
		compositeOrderDetails.setLayoutData(gridData21);
		/**Create A Panel and title as"Coupons & Promotions" */
		YCDScreenPanelUtils.addGradientPanelHeader(compositeOrderDetails,"Coupons_Promotions");
		createCompositeHolder1();
	}

	/**
	 * Six columns with 65 pixel spacing hold five caption and value pairs, ten cells in all. The
	 * first row holds subtotal, charges and taxes; the second row holds discount and grand total,
	 * leaving two cells empty.
	 */
	private void createCompositeAmounts() {
		GridData gridData24 = new GridData();
		gridData24.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		gridData24.grabExcessHorizontalSpace = true;
		gridData24.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData23 = new GridData();
		gridData23.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData23.grabExcessHorizontalSpace = true;
		gridData23.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData14 = new GridData();
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData14.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.makeColumnsEqualWidth = false;
		gridLayout3.marginWidth = 0;
		gridLayout3.numColumns = 6;
		gridLayout3.horizontalSpacing = 65;
		gridLayout3.marginHeight = 0;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData9.grabExcessHorizontalSpace = false;
		gridData9.horizontalSpan = 5;
		gridData9.horizontalIndent = 0;
		gridData9.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		// Parent is compositeHolder1, so this runs only after createCompositeHolder1 has assigned
		// that field. The label, field and button fill the holder's three columns, so this panel
		// starts a new row.
		compositeAmounts = new Composite(compositeHolder1, SWT.NONE);
		compositeAmounts.setLayoutData(gridData9);
		compositeAmounts.setLayout(gridLayout3);
		labelOrderSubTotal = new Label(compositeAmounts, SWT.NONE);
		labelOrderSubTotal.setText("Order_SubTotal");
		// Value labels are right aligned and their grid data aligns them to the cell end, so
		// amounts of different lengths line up on the right.
		textOrderSubTotal = new Label(compositeAmounts, SWT.RIGHT | SWT.READ_ONLY);
		textOrderSubTotal.setLayoutData(gridData19);
		labelTotalCharges = new Label(compositeAmounts, SWT.NONE);
		labelTotalCharges.setText("Total_Charges");
		textTotalCharges = new Label(compositeAmounts, SWT.RIGHT | SWT.READ_ONLY);
		textTotalCharges.setLayoutData(gridData20);
		labelTotalTaxes = new Label(compositeAmounts, SWT.NONE);
		labelTotalTaxes.setText("Total_Taxes");
		textTotalTaxes = new Label(compositeAmounts, SWT.RIGHT | SWT.READ_ONLY);
		textTotalTaxes.setLayoutData(gridData14);
		labelTotalDiscount = new Label(compositeAmounts, SWT.NONE);
		labelTotalDiscount.setText("Total_Discount");
		textTotalDiscount = new Label(compositeAmounts, SWT.RIGHT | SWT.READ_ONLY);
		textTotalDiscount.setData("yrc:customType","BoldTextWithFontSize8");
		textTotalDiscount.setLayoutData(gridData22);
		labelGrandTotal = new Label(compositeAmounts, SWT.NONE);
		labelGrandTotal.setText("Grand_Total");
		textGrandTotal = new Label(compositeAmounts, SWT.RIGHT | SWT.READ_ONLY);
		textGrandTotal.setLayoutData(gridData23);
		textGrandTotal.setData("yrc:customType","BoldTextWithFontSize8");
	}
	
	/**Creates the content composite of the scrolled composite*/
	private void createCompositeForScroll() {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 5;
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.grabExcessVerticalSpace = true;
		gridData18.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		compositeForScroll = new Composite(scrolledComposite, SWT.NONE);
		compositeForScroll.setLayoutData(gridData18);
		compositeForScroll.setLayout(gridLayout5);
		compositeForScroll.setData("yrc:customType","TaskComposite"); //$NON-NLS-1$
	}

	/** ScrolledComposite holds the promotion details panels; hidden initially.*/
	
	private void createScrolledComposite() {
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.grabExcessVerticalSpace = true;
		gridData17.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		scrolledComposite = new ScrolledComposite(compositeMain, 
				SWT.V_SCROLL);
		scrolledComposite.setLayoutData(gridData17);
		createCompositeForScroll();
		scrolledComposite.setContent(compositeForScroll);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setVisible(false);
	}

	public String getFormId() {
		return YCDAddCouponComposite.FORM_ID;
	}
	public Composite getRootPanel() {
		return pnlRoot;
	}
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	/**
	 * Each call adds a new panel to compositeForScroll with a 500 pixel width hint and returns it.
	 * It passes this composite to the panel, and leaves the scroll area's visibility and layout to
	 * the caller.
	 */
	public YCDPromotionDetailsPanel createPromotionDetailsPanel(Element orderDetails, String promotionCode){
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.widthHint = 500;
		YCDPromotionDetailsPanel promotionDetailsPanel = new YCDPromotionDetailsPanel(compositeForScroll, SWT.NONE, orderDetails, promotionCode, this);
		promotionDetailsPanel.setLayoutData(gridData4);
		promotionDetailsPanel.setData("name", "promotionDetailsPanel");
		return promotionDetailsPanel;
	}
	
	/**
	 * Three columns with 10 pixel margins hold the caption, the coupon field and the apply button
	 * in one row. The field alone grabs extra width, so it stretches while the caption and button
	 * keep their preferred size.
	 */
	private void createCompositeHolder1() {
		GridData gridData12 = new GridData();
		gridData12.horizontalSpan = 3;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.marginHeight = 10;
		gridLayout6.marginWidth = 10;
		gridLayout6.numColumns = 3;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.horizontalIndent = 5;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		compositeHolder1 = new Composite(compositeOrderDetails, SWT.NONE);
		compositeHolder1.setLayoutData(gridData2);
		compositeHolder1.setLayout(gridLayout6);
		
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		gridData.grabExcessHorizontalSpace = false;
		gridData.horizontalIndent = 0;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
			

		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.BEGINNING;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.heightHint = 25;
		gridData8.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		
		labelAddCoupon = new Label(compositeHolder1, SWT.NONE);
		labelAddCoupon.setText("Add_New_Coupon");
		labelAddCoupon.setLayoutData(gridData);
		labelAddCoupon.setData("yrc:customType","BoldText");
		
		textCouponCode = new Text(compositeHolder1, SWT.BORDER);
		textCouponCode.setLayoutData(gridData1);
		
		// widgetDefaultSelected fires when Enter is pressed in this single-line field, so Enter
		// applies the code through the behavior without using the button.
		textCouponCode.addSelectionListener(new SelectionAdapter(){
				public void widgetDefaultSelected(SelectionEvent e) {
					myBehavior.applyPromotionCode();
				}
			});
		
		
		buttonApply = new Button(compositeHolder1, SWT.NONE);
		buttonApply.setText("Bttn_Apply");
		buttonApply.setLayoutData(gridData8);
		// Called last so the amounts panel comes after the coupon row in the holder's grid.
		createCompositeAmounts();
	}
	/**
	 * These accessors return the live widgets and behavior for the behavior and actions to work on
	 * directly.
	 */
	public Text getTextCouponCode(){
		return textCouponCode;
	}
	public Composite getCompositeHolder1() {
		return compositeHolder1;
	}
	public ScrolledComposite getScrolledComposite() {
		return scrolledComposite;
	}
	public Composite getCompositeForScroll() {
		return compositeForScroll;
	}
	public YCDAddCouponCompositeBehavior getBehavior() {
		return myBehavior;
	}
	/**This method will add listener to the list for further use*/
	public void addChangeListener(IYCDUIChangeListener listener) {
		listeners.add(listener);		
		myBehavior.setInitialMessage();
		
	}
	public void removeChangeListener(IYCDUIChangeListener listener) {
		
	}
	/**Notifies all registered listeners of a change in the UI*/
	public void raiseEvent(Object e) {
		Iterator it = listeners.iterator();
		YCDUIChangeEvent eve = new YCDUIChangeEvent(e);
		while (it.hasNext()){
			IYCDUIChangeListener listener = (IYCDUIChangeListener)it.next();
			listener.actionPerformed(eve);
		}
		
	}

}
