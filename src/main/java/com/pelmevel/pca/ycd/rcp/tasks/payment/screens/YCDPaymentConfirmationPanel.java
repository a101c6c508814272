/*
 * Builds an SWT payment-confirmation screen with four parts: an overall-charges header, a hidden
 * payment body, and a right-aligned row of three action buttons. The payment body holds an amount
 * area, a payment-method list and an order-total breakdown. Construction runs in a fixed sequence:
 * a helper is made from the form id and input, the widget tree is built top-down by nested create
 * methods, binding data is attached to each named control, and a behavior object is created last
 * and handed to the helper. Text fields bind to attributes under Order:/Order/PriceInfo with a
 * shared currency path, and buttons bind to action ids. The package-level field methods look
 * controls up by name through the behavior and change their state at run time.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Satisfies IYRCComposite by reporting FORM_ID as the form id and itself as the root panel, and by
 * returning null for both the help id and the panel holder.
 */
public class YCDPaymentConfirmationPanel extends Composite implements IYRCComposite {

	/**
	 * Stays null until the last two statements of the three-argument constructor, so helper
	 * callbacks made earlier in construction cannot reach it.
	 */
	private YCDPaymentConfirmationPanelBehavior myBehavior;

	/**
	 * The same string is passed to both the helper and the behavior and is returned by getFormId.
	 * It is public static and not final, so a reassignment changes what later-built panels and
	 * getFormId report.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDPaymentConfirmationPanel";

	/**
	 * Assigned before any widget exists, because the paint listeners, the binding customisation
	 * calls and setFocus all delegate to it.
	 */
	private YCDPaymentConfirmationPanelHelper helper;

	/**
	 * The widget fields below are package-private, so classes in the same package can read them
	 * directly. Each is null until initialize has run its create method.
	 */
	ScrolledComposite scrlPaymentMethod;

	Text txtAmountIncreased;

	Text txtAmountLeft;

	Text txtOriginalOrderTotal;

	Text txtAdjustedOrderTotal;

	Text txtTotalRefundAmount;

	Button btnCoupon;

	Button btnAddPayment;

	Button btnAddCharges;

	Label lblOverAllChargesTitle;

	Label lblAmountIncreased;

	Label lblProvidedAmount;

	Label lblPaymentMethodsTitle;

	Label lblOriginalOrderTotal;

	Label lblAdjustedOrderTotal;

	Label lblTotalRefundAmount;

	/**
	 * The only direct child of this panel; every other container is nested inside it.
	 */
	Composite pnlRoot;

	Composite pnlOverAllChargesTitle;

	/**
	 * Parent of the amount, payment-method and breakdown areas. It starts hidden and excluded from
	 * layout.
	 */
	Composite pnlPaymentBody;

	Composite pnlOverallDetails;

	Composite pnlPaymentMethodAndButtonsParent;

	Composite pnlPaymentMethodParentContainer;

	Composite pnlPaymentMethodsContainer;

	Composite pnlPaymentMethodsTitle;

	Composite pnlPaymentMethodsBody;

	Composite pnlBreakdown;

	Composite pnlButtons;

	public YCDPaymentConfirmationPanel(Composite parent, int style) {
		// Passes a null input, which is handed unchanged to both the helper and the behavior.
		this(parent, style, null);
	}

	/**
	 * The order is fixed: the helper must exist before the widgets are built because paint
	 * listeners call it, binding data is attached only after all widgets exist, and the behavior
	 * is created last so it can see the bound controls. enableField, excludeField, showField,
	 * setEditable and setText all use myBehavior and would throw NullPointerException if called
	 * before this constructor finishes.
	 */
	public YCDPaymentConfirmationPanel(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDPaymentConfirmationPanelHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
    	myBehavior = new YCDPaymentConfirmationPanelBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		// Every container gets a "name" data entry equal to its field name; the panel itself is
		// tagged "this".
		setData("name", "this");
		// A single column with zero margins lets pnlRoot span the panel edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createPnlRoot();
	}

	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.CENTER;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// With one column, children stack in creation order, so the three calls below fix the
		// vertical order: header, then payment body, then buttons.
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.verticalSpacing = 1;
		pnlRootlayout.marginHeight = 1;
		pnlRootlayout.marginWidth = 1;
		pnlRoot.setLayout(pnlRootlayout);
		createPnlOverAllChargesTitle();
		createPnlPaymentBody();
		createPnlButtons();
	}

	private void createPnlButtons() {
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons");
		GridData pnlButtonslayoutData = new GridData();
		// END alignment without grabbing excess space keeps the button row at its preferred width,
		// pushed against the right edge of pnlRoot.
		pnlButtonslayoutData.horizontalAlignment = SWT.END;
		pnlButtonslayoutData.verticalAlignment = SWT.CENTER;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		// Three columns put all three buttons on one row, in creation order: coupon, add payment,
		// add charges.
		GridLayout pnlButtonslayout = new GridLayout(3, false);
		pnlButtonslayout.verticalSpacing = 0;
		pnlButtonslayout.marginHeight = 0;
		pnlButtons.setLayout(pnlButtonslayout);
		btnCoupon = new Button(pnlButtons, SWT.PUSH);
		GridData btnCouponlayoutData = new GridData();
		btnCouponlayoutData.horizontalAlignment = SWT.END;
		btnCouponlayoutData.verticalAlignment = SWT.CENTER;
		btnCoupon.setLayoutData(btnCouponlayoutData);
		btnCoupon.setText("Btn_Coupon");
		btnAddPayment = new Button(pnlButtons, SWT.PUSH);
		GridData btnAddPaymentlayoutData = new GridData();
		btnAddPaymentlayoutData.horizontalAlignment = SWT.END;
		btnAddPaymentlayoutData.verticalAlignment = SWT.CENTER;
		btnAddPayment.setLayoutData(btnAddPaymentlayoutData);
		btnAddPayment.setText("Add_Payment_Method");
		btnAddCharges = new Button(pnlButtons, SWT.PUSH);
		GridData btnAddChargeslayoutData = new GridData();
		btnAddChargeslayoutData.horizontalAlignment = SWT.END;
		btnAddChargeslayoutData.verticalAlignment = SWT.CENTER;
		btnAddCharges.setLayoutData(btnAddChargeslayoutData);
		btnAddCharges.setText("Add_Modify_Charges");
	}

	private void createPnlPaymentBody() {
		pnlPaymentBody = new Composite(pnlRoot, SWT.NONE);
		pnlPaymentBody.setBackgroundMode(SWT.INHERIT_NONE);
		// Both invisible and excluded, so the body takes no space at first and the button row sits
		// directly under the header. Calling excludeField with false for this name is the shown
		// way to bring it back into the layout.
		pnlPaymentBody.setVisible(false);
		pnlPaymentBody.setData("name", "pnlPaymentBody");
		GridData pnlPaymentBodylayoutData = new GridData();
		pnlPaymentBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlPaymentBodylayoutData.verticalAlignment = SWT.CENTER;
		pnlPaymentBodylayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentBodylayoutData.exclude = true;
		pnlPaymentBody.setLayoutData(pnlPaymentBodylayoutData);
		// The two columns fill as follows. pnlOverallDetails takes row 1, column 1.
		// pnlPaymentMethodAndButtonsParent takes column 2 and, through its verticalSpan of 2, rows
		// 1 and 2. pnlBreakdown then lands in the only free cell, row 2, column 1.
		GridLayout pnlPaymentBodylayout = new GridLayout(2, false);
		pnlPaymentBody.setLayout(pnlPaymentBodylayout);
		createPnlOverallDetails();
		createPnlPaymentMethodAndButtonsParent();
		createPnlBreakdown();
	}

	private void createPnlPaymentMethodAndButtonsParent() {
		pnlPaymentMethodAndButtonsParent = new Composite(pnlPaymentBody, SWT.NONE);
		pnlPaymentMethodAndButtonsParent.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentMethodAndButtonsParent.setData("name", "pnlPaymentMethodAndButtonsParent");
		GridData pnlPaymentMethodAndButtonsParentlayoutData = new GridData();
		pnlPaymentMethodAndButtonsParentlayoutData.horizontalAlignment = SWT.FILL;
		pnlPaymentMethodAndButtonsParentlayoutData.verticalAlignment = SWT.CENTER;
		pnlPaymentMethodAndButtonsParentlayoutData.grabExcessHorizontalSpace = true;
		// Spanning two rows lets the payment-method area stand as tall as the details and
		// breakdown areas stacked beside it.
		pnlPaymentMethodAndButtonsParentlayoutData.verticalSpan = 2;
		pnlPaymentMethodAndButtonsParent.setLayoutData(pnlPaymentMethodAndButtonsParentlayoutData);
		GridLayout pnlPaymentMethodAndButtonsParentlayout = new GridLayout(1, false);
		pnlPaymentMethodAndButtonsParentlayout.horizontalSpacing = 0;
		pnlPaymentMethodAndButtonsParentlayout.verticalSpacing = 0;
		pnlPaymentMethodAndButtonsParentlayout.marginHeight = 0;
		pnlPaymentMethodAndButtonsParentlayout.marginWidth = 0;
		pnlPaymentMethodAndButtonsParent.setLayout(pnlPaymentMethodAndButtonsParentlayout);
		createPnlPaymentMethodParentContainer();
	}

	private void createPnlPaymentMethodParentContainer() {
		pnlPaymentMethodParentContainer = new Composite(pnlPaymentMethodAndButtonsParent, SWT.NONE);
		pnlPaymentMethodParentContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentMethodParentContainer.setData("name", "pnlPaymentMethodParentContainer");
		GridData pnlPaymentMethodParentContainerlayoutData = new GridData();
		pnlPaymentMethodParentContainerlayoutData.horizontalAlignment = SWT.FILL;
		pnlPaymentMethodParentContainerlayoutData.verticalAlignment = SWT.CENTER;
		pnlPaymentMethodParentContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentMethodParentContainer.setLayoutData(pnlPaymentMethodParentContainerlayoutData);
		// The grid has two columns. Row 1 holds the pending-amount label and the txtAmountLeft
		// field, and row 2 holds pnlPaymentMethodsContainer, which spans both columns.
		GridLayout pnlPaymentMethodParentContainerlayout = new GridLayout(2, false);
		pnlPaymentMethodParentContainerlayout.marginHeight = 0;
		pnlPaymentMethodParentContainerlayout.marginWidth = 0;
		pnlPaymentMethodParentContainer.setLayout(pnlPaymentMethodParentContainerlayout);
		lblProvidedAmount = new Label(pnlPaymentMethodParentContainer, SWT.LEFT);
		GridData lblProvidedAmountlayoutData = new GridData();
		lblProvidedAmountlayoutData.verticalAlignment = SWT.CENTER;
		lblProvidedAmount.setLayoutData(lblProvidedAmountlayoutData);
		lblProvidedAmount.setText("PendingAmount");
		txtAmountLeft = new Text(pnlPaymentMethodParentContainer, SWT.READ_ONLY);
		GridData txtAmountLeftlayoutData = new GridData();
		txtAmountLeftlayoutData.verticalAlignment = SWT.CENTER;
		txtAmountLeft.setLayoutData(txtAmountLeftlayoutData);
		createPnlPaymentMethodsContainer();
	}

	private void createPnlPaymentMethodsContainer() {
		pnlPaymentMethodsContainer = new Composite(pnlPaymentMethodParentContainer, SWT.NONE);
		pnlPaymentMethodsContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentMethodsContainer.setData("name", "pnlPaymentMethodsContainer");
		GridData pnlPaymentMethodsContainerlayoutData = new GridData();
		pnlPaymentMethodsContainerlayoutData.horizontalAlignment = SWT.FILL;
		pnlPaymentMethodsContainerlayoutData.verticalAlignment = SWT.BEGINNING;
		pnlPaymentMethodsContainerlayoutData.grabExcessHorizontalSpace = true;
		// Spanning both columns of the parent grid puts this container on its own row beneath the
		// label and amount pair.
		pnlPaymentMethodsContainerlayoutData.horizontalSpan = 2;
		pnlPaymentMethodsContainer.setLayoutData(pnlPaymentMethodsContainerlayoutData);
		GridLayout pnlPaymentMethodsContainerlayout = new GridLayout(1, false);
		pnlPaymentMethodsContainerlayout.verticalSpacing = 1;
		pnlPaymentMethodsContainerlayout.marginHeight = 1;
		pnlPaymentMethodsContainerlayout.marginWidth = 1;
		pnlPaymentMethodsContainer.setLayout(pnlPaymentMethodsContainerlayout);
		// Each painted container passes its own name, so one helper method can serve all three
		// listeners and tell them apart.
		pnlPaymentMethodsContainer.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlPaymentMethodsContainer");
			}
		});
		createPnlPaymentMethodsTitle();
		createScrlPaymentMethod();
	}

	private void createScrlPaymentMethod() {
		// Both scroll styles are requested. The bars appear only when the content exceeds the
		// visible area.
		scrlPaymentMethod = new ScrolledComposite(pnlPaymentMethodsContainer, SWT.H_SCROLL | SWT.V_SCROLL);
		scrlPaymentMethod.setBackgroundMode(SWT.INHERIT_NONE);
		scrlPaymentMethod.setData("name", "scrlPaymentMethod");
		GridData scrlPaymentMethodlayoutData = new GridData();
		scrlPaymentMethodlayoutData.horizontalAlignment = SWT.FILL;
		scrlPaymentMethodlayoutData.verticalAlignment = SWT.FILL;
		scrlPaymentMethodlayoutData.grabExcessHorizontalSpace = true;
		// Fixes the preferred height at 75 pixels, so a longer list of payment methods scrolls
		// instead of growing the screen.
		scrlPaymentMethodlayoutData.heightHint = 75;
		// The expand flags are copied from the layout data. Horizontal is true, so the content is
		// stretched to the visible width. Vertical stays false, its GridData default, so the
		// content keeps its own height and scrolls vertically once it is taller than 75 pixels.
		scrlPaymentMethod.setExpandHorizontal(scrlPaymentMethodlayoutData.grabExcessHorizontalSpace);
		scrlPaymentMethod.setExpandVertical(scrlPaymentMethodlayoutData.grabExcessVerticalSpace);
		scrlPaymentMethod.setLayoutData(scrlPaymentMethodlayoutData);
		GridLayout scrlPaymentMethodlayout = new GridLayout(1, false);
		scrlPaymentMethodlayout.marginHeight = 0;
		scrlPaymentMethodlayout.marginWidth = 0;
		scrlPaymentMethod.setLayout(scrlPaymentMethodlayout);
		createPnlPaymentMethodsBody();
	}

	private void createPnlPaymentMethodsBody() {
		pnlPaymentMethodsBody = new Composite(scrlPaymentMethod, SWT.NONE);
		pnlPaymentMethodsBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentMethodsBody.setData("name", "pnlPaymentMethodsBody");
		GridData pnlPaymentMethodsBodylayoutData = new GridData();
		pnlPaymentMethodsBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlPaymentMethodsBodylayoutData.verticalAlignment = SWT.FILL;
		pnlPaymentMethodsBodylayoutData.grabExcessHorizontalSpace = true;
		// Grabbing space in both directions asks the parent to give this body all available room.
		pnlPaymentMethodsBodylayoutData.grabExcessVerticalSpace = true;
		pnlPaymentMethodsBody.setLayoutData(pnlPaymentMethodsBodylayoutData);
		GridLayout pnlPaymentMethodsBodylayout = new GridLayout(1, false);
		pnlPaymentMethodsBodylayout.horizontalSpacing = 0;
		pnlPaymentMethodsBodylayout.verticalSpacing = 0;
		pnlPaymentMethodsBodylayout.marginHeight = 2;
		pnlPaymentMethodsBodylayout.marginWidth = 2;
		pnlPaymentMethodsBody.setLayout(pnlPaymentMethodsBodylayout);
	}

	private void createPnlPaymentMethodsTitle() {
		pnlPaymentMethodsTitle = new Composite(pnlPaymentMethodsContainer, SWT.NONE);
		pnlPaymentMethodsTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentMethodsTitle.setData("name", "pnlPaymentMethodsTitle");
		GridData pnlPaymentMethodsTitlelayoutData = new GridData();
		pnlPaymentMethodsTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlPaymentMethodsTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlPaymentMethodsTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentMethodsTitle.setLayoutData(pnlPaymentMethodsTitlelayoutData);
		pnlPaymentMethodsTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlPaymentMethodsTitlelayout = new GridLayout(1, false);
		pnlPaymentMethodsTitlelayout.horizontalSpacing = 2;
		pnlPaymentMethodsTitlelayout.verticalSpacing = 2;
		pnlPaymentMethodsTitlelayout.marginHeight = 2;
		pnlPaymentMethodsTitlelayout.marginWidth = 2;
		pnlPaymentMethodsTitle.setLayout(pnlPaymentMethodsTitlelayout);
		pnlPaymentMethodsTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlPaymentMethodsTitle");
			}
		});
		lblPaymentMethodsTitle = new Label(pnlPaymentMethodsTitle, SWT.LEFT);
		GridData lblPaymentMethodsTitlelayoutData = new GridData();
		lblPaymentMethodsTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblPaymentMethodsTitle.setLayoutData(lblPaymentMethodsTitlelayoutData);
		lblPaymentMethodsTitle.setData("yrc:customType", "PanelHeader");
		lblPaymentMethodsTitle.setText("Payment_Methods");
	}

	private void createPnlOverallDetails() {
		pnlOverallDetails = new Composite(pnlPaymentBody, SWT.NONE);
		pnlOverallDetails.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOverallDetails.setData("name", "pnlOverallDetails");
		GridData pnlOverallDetailslayoutData = new GridData();
		pnlOverallDetailslayoutData.horizontalAlignment = SWT.FILL;
		pnlOverallDetailslayoutData.verticalAlignment = SWT.BEGINNING;
		pnlOverallDetails.setLayoutData(pnlOverallDetailslayoutData);
		GridLayout pnlOverallDetailslayout = new GridLayout(4, false);
		pnlOverallDetailslayout.marginHeight = 0;
		pnlOverallDetailslayout.marginWidth = 0;
		pnlOverallDetails.setLayout(pnlOverallDetailslayout);
		lblAmountIncreased = new Label(pnlOverallDetails, SWT.LEFT);
		GridData lblAmountIncreasedlayoutData = new GridData();
		lblAmountIncreasedlayoutData.horizontalAlignment = SWT.CENTER;
		lblAmountIncreasedlayoutData.verticalAlignment = SWT.BEGINNING;
		lblAmountIncreased.setLayoutData(lblAmountIncreasedlayoutData);
		lblAmountIncreased.setData("yrc:customType", "BoldLargeRedText");
		lblAmountIncreased.setText("Amount_Increased");
		txtAmountIncreased = new Text(pnlOverallDetails, SWT.READ_ONLY);
		GridData txtAmountIncreasedlayoutData = new GridData();
		txtAmountIncreasedlayoutData.horizontalAlignment = SWT.CENTER;
		txtAmountIncreasedlayoutData.verticalAlignment = SWT.BEGINNING;
		txtAmountIncreased.setLayoutData(txtAmountIncreasedlayoutData);
		txtAmountIncreased.setData("yrc:customType", "BoldLargeRedText");
	}

	private void createPnlBreakdown() {
		pnlBreakdown = new Composite(pnlPaymentBody, SWT.NONE);
		pnlBreakdown.setBackgroundMode(SWT.INHERIT_NONE);
		// Hidden but, unlike pnlPaymentBody, not excluded. Its grid cell is therefore still sized,
		// and nothing is drawn in it. showField can reveal it without changing the layout.
		pnlBreakdown.setVisible(false);
		pnlBreakdown.setData("name", "pnlBreakdown");
		GridData pnlBreakdownlayoutData = new GridData();
		pnlBreakdownlayoutData.horizontalAlignment = SWT.FILL;
		pnlBreakdownlayoutData.verticalAlignment = SWT.BEGINNING;
		pnlBreakdownlayoutData.grabExcessVerticalSpace = true;
		pnlBreakdown.setLayoutData(pnlBreakdownlayoutData);
		// Two columns pair each label with its value field, giving one row each for the original
		// total, the adjusted total and the refund amount, in that order.
		GridLayout pnlBreakdownlayout = new GridLayout(2, false);
		pnlBreakdown.setLayout(pnlBreakdownlayout);
		lblOriginalOrderTotal = new Label(pnlBreakdown, SWT.LEFT);
		GridData lblOriginalOrderTotallayoutData = new GridData();
		lblOriginalOrderTotallayoutData.verticalAlignment = SWT.CENTER;
		lblOriginalOrderTotal.setLayoutData(lblOriginalOrderTotallayoutData);
		lblOriginalOrderTotal.setText("Original_Order_Total");
		txtOriginalOrderTotal = new Text(pnlBreakdown, SWT.READ_ONLY);
		GridData txtOriginalOrderTotallayoutData = new GridData();
		txtOriginalOrderTotallayoutData.horizontalAlignment = SWT.FILL;
		txtOriginalOrderTotal.setLayoutData(txtOriginalOrderTotallayoutData);
		lblAdjustedOrderTotal = new Label(pnlBreakdown, SWT.LEFT);
		GridData lblAdjustedOrderTotallayoutData = new GridData();
		lblAdjustedOrderTotallayoutData.verticalAlignment = SWT.CENTER;
		lblAdjustedOrderTotal.setLayoutData(lblAdjustedOrderTotallayoutData);
		lblAdjustedOrderTotal.setText("Adjusted_Order_Total");
		txtAdjustedOrderTotal = new Text(pnlBreakdown, SWT.READ_ONLY);
		GridData txtAdjustedOrderTotallayoutData = new GridData();
		txtAdjustedOrderTotallayoutData.horizontalAlignment = SWT.FILL;
		txtAdjustedOrderTotal.setLayoutData(txtAdjustedOrderTotallayoutData);
		lblTotalRefundAmount = new Label(pnlBreakdown, SWT.LEFT);
		GridData lblTotalRefundAmountlayoutData = new GridData();
		lblTotalRefundAmountlayoutData.verticalAlignment = SWT.CENTER;
		// The refund label and field are both excluded and invisible, so the breakdown shows only
		// two rows. Calling excludeField with false on both names restores the third row, unless
		// the behavior reports the control as hidden.
		lblTotalRefundAmountlayoutData.exclude = true;
		lblTotalRefundAmount.setLayoutData(lblTotalRefundAmountlayoutData);
		lblTotalRefundAmount.setVisible(false);
		lblTotalRefundAmount.setText("Total_Refund_Amount");
		txtTotalRefundAmount = new Text(pnlBreakdown, SWT.READ_ONLY);
		GridData txtTotalRefundAmountlayoutData = new GridData();
		txtTotalRefundAmountlayoutData.horizontalAlignment = SWT.FILL;
		txtTotalRefundAmountlayoutData.exclude = true;
		txtTotalRefundAmount.setLayoutData(txtTotalRefundAmountlayoutData);
		txtTotalRefundAmount.setVisible(false);
	}

	private void createPnlOverAllChargesTitle() {
		pnlOverAllChargesTitle = new Composite(pnlRoot, SWT.NONE);
		// INHERIT_FORCE makes the header's children take its background, even where they would not
		// inherit it otherwise. All other containers use INHERIT_NONE.
		pnlOverAllChargesTitle.setBackgroundMode(SWT.INHERIT_FORCE);
		pnlOverAllChargesTitle.setData("name", "pnlOverAllChargesTitle");
		GridData pnlOverAllChargesTitlelayoutData = new GridData();
		pnlOverAllChargesTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlOverAllChargesTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlOverAllChargesTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlOverAllChargesTitle.setLayoutData(pnlOverAllChargesTitlelayoutData);
		pnlOverAllChargesTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlOverAllChargesTitlelayout = new GridLayout(1, false);
		pnlOverAllChargesTitlelayout.horizontalSpacing = 2;
		pnlOverAllChargesTitlelayout.verticalSpacing = 2;
		pnlOverAllChargesTitlelayout.marginHeight = 2;
		pnlOverAllChargesTitlelayout.marginWidth = 2;
		pnlOverAllChargesTitle.setLayout(pnlOverAllChargesTitlelayout);
		pnlOverAllChargesTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlOverAllChargesTitle");
			}
		});
		lblOverAllChargesTitle = new Label(pnlOverAllChargesTitle, SWT.LEFT);
		GridData lblOverAllChargesTitlelayoutData = new GridData();
		lblOverAllChargesTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblOverAllChargesTitle.setLayoutData(lblOverAllChargesTitlelayoutData);
		lblOverAllChargesTitle.setData("yrc:customType", "NoTheme");
		lblOverAllChargesTitle.setText("Overall_Charges");
	}

	/**
	 * Dereferences every widget field, so it must run after initialize or it throws
	 * NullPointerException. Each call attaches fresh binding objects and, because setData replaces
	 * the value under the same key, discards any earlier binding on the same controls.
	 */
	public void setBindingForComponents() {
		YRCButtonBindingData btnCouponbd = new YRCButtonBindingData();
		btnCouponbd.setName("btnCoupon");
		// Enables the action handler and names the action class that the button press is routed
		// to. All three buttons follow this same pattern with different action ids.
		btnCouponbd.setActionHandlerEnabled(true);
		btnCouponbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentConfirmationPanelAddCouponAction");
		btnCoupon.setData("YRCButtonBindingDefination", btnCouponbd);
		// Runs after setData, so the helper can amend a binding that is already attached to its
		// control.
		helper.setAdditionalButtonBindingAttributes(btnCouponbd, "btnCoupon");
		YRCButtonBindingData btnAddPaymentbd = new YRCButtonBindingData();
		btnAddPaymentbd.setName("btnAddPayment");
		btnAddPaymentbd.setActionHandlerEnabled(true);
		btnAddPaymentbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentConfirmationPanelPaymentMethodAction");
		btnAddPayment.setData("YRCButtonBindingDefination", btnAddPaymentbd);
		helper.setAdditionalButtonBindingAttributes(btnAddPaymentbd, "btnAddPayment");
		YRCButtonBindingData btnAddChargesbd = new YRCButtonBindingData();
		btnAddChargesbd.setName("btnAddCharges");
		btnAddChargesbd.setActionHandlerEnabled(true);
		btnAddChargesbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentConfirmationPanelChargeAction");
		btnAddCharges.setData("YRCButtonBindingDefination", btnAddChargesbd);
		helper.setAdditionalButtonBindingAttributes(btnAddChargesbd, "btnAddCharges");
		YRCLabelBindingData lblProvidedAmountbd = new YRCLabelBindingData();
		lblProvidedAmountbd.setName("lblProvidedAmount");
		lblProvidedAmount.setData("YRCLabelBindingDefinition", lblProvidedAmountbd);
		helper.setAdditionalLabelBindingAttributes(lblProvidedAmountbd, "lblProvidedAmount");
		YRCTextBindingData txtAmountLeftbd = new YRCTextBindingData();
		txtAmountLeftbd.setName("txtAmountLeft");
		// Every text binding uses this same currency path. Only the source attribute differs:
		// AmountLeft here, then TotalAmount, OriginalTotalAmount, AdjustedTotalAmount and
		// RefundAmount below.
		txtAmountLeftbd.setCurrencyXPath("Order:/Order/PriceInfo/@Currency");
		txtAmountLeftbd.setSourceBinding("Order:/Order/PriceInfo/@AmountLeft");
		txtAmountLeft.setData("YRCTextBindingDefination", txtAmountLeftbd);
		helper.setAdditionalTextBindingAttributes(txtAmountLeftbd, "txtAmountLeft");
		YRCLabelBindingData lblPaymentMethodsTitlebd = new YRCLabelBindingData();
		lblPaymentMethodsTitlebd.setName("lblPaymentMethodsTitle");
		lblPaymentMethodsTitle.setData("YRCLabelBindingDefinition", lblPaymentMethodsTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblPaymentMethodsTitlebd, "lblPaymentMethodsTitle");
		YRCLabelBindingData lblAmountIncreasedbd = new YRCLabelBindingData();
		lblAmountIncreasedbd.setName("lblAmountIncreased");
		lblAmountIncreased.setData("YRCLabelBindingDefinition", lblAmountIncreasedbd);
		helper.setAdditionalLabelBindingAttributes(lblAmountIncreasedbd, "lblAmountIncreased");
		YRCTextBindingData txtAmountIncreasedbd = new YRCTextBindingData();
		txtAmountIncreasedbd.setName("txtAmountIncreased");
		txtAmountIncreasedbd.setCurrencyXPath("Order:/Order/PriceInfo/@Currency");
		txtAmountIncreasedbd.setSourceBinding("Order:/Order/PriceInfo/@TotalAmount");
		txtAmountIncreased.setData("YRCTextBindingDefination", txtAmountIncreasedbd);
		helper.setAdditionalTextBindingAttributes(txtAmountIncreasedbd, "txtAmountIncreased");
		YRCLabelBindingData lblOriginalOrderTotalbd = new YRCLabelBindingData();
		lblOriginalOrderTotalbd.setName("lblOriginalOrderTotal");
		lblOriginalOrderTotal.setData("YRCLabelBindingDefinition", lblOriginalOrderTotalbd);
		helper.setAdditionalLabelBindingAttributes(lblOriginalOrderTotalbd, "lblOriginalOrderTotal");
		YRCTextBindingData txtOriginalOrderTotalbd = new YRCTextBindingData();
		txtOriginalOrderTotalbd.setName("txtOriginalOrderTotal");
		txtOriginalOrderTotalbd.setCurrencyXPath("Order:/Order/PriceInfo/@Currency");
		txtOriginalOrderTotalbd.setSourceBinding("Order:/Order/PriceInfo/@OriginalTotalAmount");
		txtOriginalOrderTotal.setData("YRCTextBindingDefination", txtOriginalOrderTotalbd);
		helper.setAdditionalTextBindingAttributes(txtOriginalOrderTotalbd, "txtOriginalOrderTotal");
		YRCLabelBindingData lblAdjustedOrderTotalbd = new YRCLabelBindingData();
		lblAdjustedOrderTotalbd.setName("lblAdjustedOrderTotal");
		lblAdjustedOrderTotal.setData("YRCLabelBindingDefinition", lblAdjustedOrderTotalbd);
		helper.setAdditionalLabelBindingAttributes(lblAdjustedOrderTotalbd, "lblAdjustedOrderTotal");
		YRCTextBindingData txtAdjustedOrderTotalbd = new YRCTextBindingData();
		txtAdjustedOrderTotalbd.setName("txtAdjustedOrderTotal");
		txtAdjustedOrderTotalbd.setCurrencyXPath("Order:/Order/PriceInfo/@Currency");
		txtAdjustedOrderTotalbd.setSourceBinding("Order:/Order/PriceInfo/@AdjustedTotalAmount");
		txtAdjustedOrderTotal.setData("YRCTextBindingDefination", txtAdjustedOrderTotalbd);
		helper.setAdditionalTextBindingAttributes(txtAdjustedOrderTotalbd, "txtAdjustedOrderTotal");
		YRCLabelBindingData lblTotalRefundAmountbd = new YRCLabelBindingData();
		lblTotalRefundAmountbd.setName("lblTotalRefundAmount");
		lblTotalRefundAmount.setData("YRCLabelBindingDefinition", lblTotalRefundAmountbd);
		helper.setAdditionalLabelBindingAttributes(lblTotalRefundAmountbd, "lblTotalRefundAmount");
		YRCTextBindingData txtTotalRefundAmountbd = new YRCTextBindingData();
		txtTotalRefundAmountbd.setName("txtTotalRefundAmount");
		// Only the refund field sets a data type; the other text bindings set none.
		txtTotalRefundAmountbd.setDataType("TotalAmount");
		txtTotalRefundAmountbd.setCurrencyXPath("Order:/Order/PriceInfo/@Currency");
		txtTotalRefundAmountbd.setSourceBinding("Order:/Order/PriceInfo/@RefundAmount");
		txtTotalRefundAmount.setData("YRCTextBindingDefination", txtTotalRefundAmountbd);
		helper.setAdditionalTextBindingAttributes(txtTotalRefundAmountbd, "txtTotalRefundAmount");
		YRCLabelBindingData lblOverAllChargesTitlebd = new YRCLabelBindingData();
		lblOverAllChargesTitlebd.setName("lblOverAllChargesTitle");
		lblOverAllChargesTitle.setData("YRCLabelBindingDefinition", lblOverAllChargesTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblOverAllChargesTitlebd, "lblOverAllChargesTitle");
	}

	/**
	 * A name the behavior does not resolve yields null and is ignored silently.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// Hiding always proceeds for a found control. Showing proceeds only when the behavior does
		// not report the control as hidden, so an extension-hidden control stays hidden.
		if( ctrl != null && ( exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)) ) ) {
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a fresh GridData, so its exclude flag has
			// something to live in.
			if(obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// The exclude flag takes effect on the parent's next layout pass. For layout data that
			// is neither GridData nor RowData, only visibility changes and the control keeps its
			// space.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			} 
		}	
	}

	void showField(String ctrlName, boolean toShow) {
		// Hiding is unconditional, while showing respects the behavior's hidden check, as in
		// excludeField. Unlike excludeField, the layout flag is left untouched, so a hidden
		// control still occupies its space.
		if( !toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName)) ) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) ctrl.setVisible(toShow);
		}
	}

	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Looked up reflectively because only some controls have setEditable. Text fields
				// have it and return true; labels and buttons throw NoSuchMethodException and
				// return false.
				Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
				if (null == method) return(false);
				// An exception thrown inside setEditable itself, such as SWTException on a
				// disposed widget, arrives wrapped in InvocationTargetException and becomes false.
				method.invoke(ctrl, new Boolean(enable));
				return(true);
			} catch (SecurityException e) { return(false) ;}
			catch (IllegalArgumentException e) { return(false); }
			catch (NoSuchMethodException e) { return(false); }
			catch (IllegalAccessException e) { return(false); }
			catch (InvocationTargetException e) { return(false); }
		}
		return(false);
	}

	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Labels, buttons and text fields all have setText(String), so they return true. A
				// plain Composite has no such method and returns false.
				Method method = ctrl.getClass().getMethod("setText", String.class);
				if (null == method) return(false);
				// text must not be null: the String copy constructor throws NullPointerException,
				// which none of the catch clauses handle.
				method.invoke(ctrl, new String(text));
				return(true);
			} catch (SecurityException e) { return(false) ;}
			catch (IllegalArgumentException e) { return(false); }
			catch (NoSuchMethodException e) { return(false); }
			catch (IllegalAccessException e) { return(false); }
			catch (InvocationTargetException e) { return(false); }
		}
		return(false);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		// No help id is provided, so callers receive null.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		// The panel serves as its own root, so callers get the same object they built.
		return this;
	}

	public boolean setFocus() {
		// Delegates to the helper, so focus placement is decided there rather than by Composite.
		return helper.setFocus();
	}
	
	public YCDPaymentConfirmationPanelBehavior getBehavior() {
		// Returns null when called from the helper during screenInitialized or bindingRegistered,
		// because the behavior is assigned only after both.
		return myBehavior;
	}
	
	public YCDPaymentConfirmationPanelHelper getHelper() {
		return helper;
	}
}
