/*
 * Builds an SWT popup screen with three stacked areas: a message, a payment-methods block, and a
 * row of two push buttons. The payment-methods block holds a header row with a pending-amount
 * label, a balance label and an order-total pair, then a title header and a scrollable, initially
 * empty body. The constructor runs a fixed sequence: create the helper, build the widgets, notify
 * the helper, attach binding data to each control, notify the helper again, then create the
 * behavior and hand it to the helper. The helper and behavior are shared by the whole screen. The
 * package-level field methods find controls by name through the behavior and change their enabled
 * state, visibility, layout exclusion, editability or text.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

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

/**
 * Acts as its own root panel and extends Composite, so the framework places this object directly
 * in the widget tree.
 */
public class YCDChangePaymentAmountPopup extends Composite implements IYRCComposite {

	/**
	 * Assigned only as the constructor's last step, so calling enableField, excludeField,
	 * showField, setEditable or setText before construction ends would throw a
	 * NullPointerException.
	 */
	private YCDChangePaymentAmountPopupBehavior myBehavior;
	/**
	 * Screen identifier passed to both the helper and the behavior and returned by getFormId; it
	 * is static but not final, so any reassignment affects every instance created afterwards.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens.YCDChangePaymentAmountPopup"; //$NON-NLS-1$
	/**
	 * Created first in the constructor because the binding setup and the paint listener both call
	 * into it.
	 */
	private YCDChangePaymentAmountPopupHelper helper;
	/**
	 * The widget fields below are package-private, so other classes in this package can reach them
	 * directly; each is assigned once during initialize.
	 */
	ScrolledComposite scrlPaymentMethod;
	Button bttnApply;
	Button bttnCancel;
	Label lblMessage;
	Label lblProvidedAmount;
	Label txtBalance;
	Label lblOrderTotal;
	Label txtOrderTotal;
	Label lblPaymentMethodsTitle;
	Composite pnlMessage;
	Composite pnlLabelContainer;
	Composite pnlPaymentMethodsContainer;
	Composite pnlProvidedAmount;
	Composite pnlOrderTotal;
	Composite pnlPaymentMethodsTitle;
	Composite pnlPaymentMethodsBody;
	Composite pnlButtons;

	/**
	 * Delegates with a null input, so the helper and behavior receive no initial input object.
	 */
	public YCDChangePaymentAmountPopup(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The order of steps matters: the helper must exist before setBindingForComponents calls it,
	 * and the bindings need the widgets that initialize creates. The behavior is built last and
	 * receives the helper, so it starts with every control and binding already in place.
	 */
	public YCDChangePaymentAmountPopup(Composite parent, int style,
			Object input) {
		super(parent, style);
		helper = new YCDChangePaymentAmountPopupHelper(this, FORM_ID, input);
		initialize();
		// Fires after the widget tree exists and before any binding data is attached.
		helper.screenInitialized();
		setBindingForComponents();
		// Fires only after every label and button has its binding definition stored under its
		// setData key.
		helper.bindingRegistered();
		myBehavior = new YCDChangePaymentAmountPopupBehavior(this, FORM_ID,
				input, helper);
		// Links the helper back to the behavior, giving the two objects references to each other.
		helper.setBehavior(myBehavior);
	}

	/**
	 * A single-column grid with zero spacing and margins stacks the three areas flush against each
	 * other. Their vertical order follows the calls below: message first, then payment methods,
	 * then buttons.
	 */
	private void initialize() {
		setData("name", "this"); //$NON-NLS-1$ //$NON-NLS-2$
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createPnlMessage();
		createPnlPaymentMethodsContainer();
		createPnlButtons();
	}

	/**
	 * This is the only top-level area that grabs excess vertical space, so it takes any extra
	 * height the popup has. The 5-pixel left and right margins inset its three children: the
	 * amount header, the title header and the scroll area, in that order.
	 */
	private void createPnlPaymentMethodsContainer() {
		pnlPaymentMethodsContainer = new Composite(this, SWT.NONE);
		pnlPaymentMethodsContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentMethodsContainer.setData("name", "pnlPaymentMethodsContainer"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlPaymentMethodsContainerlayoutData = new GridData();
		pnlPaymentMethodsContainerlayoutData.horizontalAlignment = SWT.FILL;
		pnlPaymentMethodsContainerlayoutData.verticalAlignment = SWT.FILL;
		pnlPaymentMethodsContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentMethodsContainerlayoutData.grabExcessVerticalSpace = true;
		pnlPaymentMethodsContainerlayoutData.horizontalSpan = 2;
		pnlPaymentMethodsContainer
				.setLayoutData(pnlPaymentMethodsContainerlayoutData);
		pnlPaymentMethodsContainer.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		GridLayout pnlPaymentMethodsContainerlayout = new GridLayout(1, false);
		pnlPaymentMethodsContainerlayout.horizontalSpacing = 0;
		pnlPaymentMethodsContainerlayout.verticalSpacing = 1;
		pnlPaymentMethodsContainerlayout.marginHeight = 0;
		pnlPaymentMethodsContainerlayout.marginWidth = 0;
		pnlPaymentMethodsContainerlayout.marginLeft = 5;
		pnlPaymentMethodsContainerlayout.marginRight = 5;
		pnlPaymentMethodsContainer.setLayout(pnlPaymentMethodsContainerlayout);
		createPnlProvidedAmount();
		createPnlPaymentMethodsTitle();
		createScrlPaymentMethod();
	}

	/**
	 * Title strip whose painting is handed to the helper. INHERIT_DEFAULT lets the label inherit
	 * the strip's background when the label has no background of its own.
	 */
	private void createPnlPaymentMethodsTitle() {
		pnlPaymentMethodsTitle = new Composite(pnlPaymentMethodsContainer,
				SWT.NONE);
		pnlPaymentMethodsTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);
		pnlPaymentMethodsTitle.setData("name", "pnlPaymentMethodsTitle"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlPaymentMethodsTitlelayoutData = new GridData();
		pnlPaymentMethodsTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlPaymentMethodsTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlPaymentMethodsTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentMethodsTitle
				.setLayoutData(pnlPaymentMethodsTitlelayoutData);
		pnlPaymentMethodsTitle.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$ //$NON-NLS-2$
		GridLayout pnlPaymentMethodsTitlelayout = new GridLayout(1, false);
		pnlPaymentMethodsTitlelayout.horizontalSpacing = 2;
		pnlPaymentMethodsTitlelayout.verticalSpacing = 2;
		pnlPaymentMethodsTitlelayout.marginHeight = 2;
		pnlPaymentMethodsTitlelayout.marginWidth = 2;
		pnlPaymentMethodsTitle.setLayout(pnlPaymentMethodsTitlelayout);
		// Runs on every repaint of the strip and passes the panel's name, so the helper can tell
		// which panel is being painted.
		pnlPaymentMethodsTitle.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				helper
						.paintControl(e, "pnlPaymentMethodsTitle"); //$NON-NLS-1$
			}
		});
		lblPaymentMethodsTitle = new Label(pnlPaymentMethodsTitle,
				SWT.LEFT);
		GridData lblPaymentMethodsTitlelayoutData = new GridData();
		lblPaymentMethodsTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblPaymentMethodsTitle.setLayoutData(lblPaymentMethodsTitlelayoutData);
		lblPaymentMethodsTitle.setData("yrc:customType", "NoTheme"); //$NON-NLS-1$ //$NON-NLS-2$
		// The text is set to the literal string shown here; the binding registered later for this
		// label carries only its name.
		lblPaymentMethodsTitle.setText("Payment_Methods"); //$NON-NLS-1$
	}

	/**
	 * Scrolled area for the payment-method list. Both scroll bars are allowed, and the grab flags
	 * also drive setExpandHorizontal and setExpandVertical, so the content stretches to fill the
	 * viewport whenever it is smaller than the viewport.
	 */
	private void createScrlPaymentMethod() {
		scrlPaymentMethod = new ScrolledComposite(
				pnlPaymentMethodsContainer, SWT.H_SCROLL | SWT.V_SCROLL);
		scrlPaymentMethod.setBackgroundMode(SWT.INHERIT_NONE);
		scrlPaymentMethod.setData("name", "scrlPaymentMethod"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData scrlPaymentMethodlayoutData = new GridData();
		scrlPaymentMethodlayoutData.horizontalAlignment = SWT.FILL;
		scrlPaymentMethodlayoutData.verticalAlignment = SWT.FILL;
		scrlPaymentMethodlayoutData.grabExcessHorizontalSpace = true;
		scrlPaymentMethodlayoutData.grabExcessVerticalSpace = true;
		// Reuses the layout-data flags so that the expand settings and the grid grab settings
		// cannot drift apart when one of them is edited.
		scrlPaymentMethod
				.setExpandHorizontal(scrlPaymentMethodlayoutData.grabExcessHorizontalSpace);
		scrlPaymentMethod
				.setExpandVertical(scrlPaymentMethodlayoutData.grabExcessVerticalSpace);
		scrlPaymentMethod.setLayoutData(scrlPaymentMethodlayoutData);
		GridLayout scrlPaymentMethodlayout = new GridLayout(1, false);
		scrlPaymentMethodlayout.marginHeight = 0;
		scrlPaymentMethodlayout.marginWidth = 0;
		scrlPaymentMethod.setLayout(scrlPaymentMethodlayout);
		createPnlPaymentMethodsBody();
	}

	/**
	 * Created with no children. Its 1-pixel margins and spacing only apply once controls are added
	 * to it.
	 */
	private void createPnlPaymentMethodsBody() {
		pnlPaymentMethodsBody = new Composite(scrlPaymentMethod, SWT.NONE);
		pnlPaymentMethodsBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentMethodsBody.setData("name", "pnlPaymentMethodsBody"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlPaymentMethodsBodylayoutData = new GridData();
		pnlPaymentMethodsBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlPaymentMethodsBodylayoutData.verticalAlignment = SWT.FILL;
		pnlPaymentMethodsBodylayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentMethodsBodylayoutData.grabExcessVerticalSpace = true;
		pnlPaymentMethodsBody.setLayoutData(pnlPaymentMethodsBodylayoutData);
		GridLayout pnlPaymentMethodsBodylayout = new GridLayout(1, false);
		pnlPaymentMethodsBodylayout.horizontalSpacing = 0;
		pnlPaymentMethodsBodylayout.verticalSpacing = 1;
		pnlPaymentMethodsBodylayout.marginHeight = 1;
		pnlPaymentMethodsBodylayout.marginWidth = 1;
		pnlPaymentMethodsBody.setLayout(pnlPaymentMethodsBodylayout);
	}

	/**
	 * A three-column grid that exactly fits its three children in one row: the pending-amount
	 * label, the balance value and the nested order-total panel. INHERIT_FORCE pushes this panel's
	 * background onto every child, including labels that set their own.
	 */
	private void createPnlProvidedAmount() {
		pnlProvidedAmount = new Composite(pnlPaymentMethodsContainer,
				SWT.NONE);
		pnlProvidedAmount.setBackgroundMode(SWT.INHERIT_FORCE);
		pnlProvidedAmount.setData("name", "pnlProvidedAmount"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlProvidedAmountlayoutData = new GridData();
		pnlProvidedAmountlayoutData.horizontalAlignment = SWT.FILL;
		pnlProvidedAmountlayoutData.verticalAlignment = SWT.FILL;
		pnlProvidedAmountlayoutData.grabExcessHorizontalSpace = true;
		pnlProvidedAmount.setLayoutData(pnlProvidedAmountlayoutData);
		pnlProvidedAmount.setData("yrc:customType", "HeaderPanel"); //$NON-NLS-1$ //$NON-NLS-2$
		GridLayout pnlProvidedAmountlayout = new GridLayout(3, false);
		pnlProvidedAmountlayout.marginTop = 2;
		pnlProvidedAmountlayout.marginBottom = 2;
		pnlProvidedAmount.setLayout(pnlProvidedAmountlayout);
		lblProvidedAmount = new Label(pnlProvidedAmount, SWT.LEFT);
		GridData lblProvidedAmountlayoutData = new GridData();
		lblProvidedAmountlayoutData.verticalAlignment = SWT.CENTER;
		lblProvidedAmount.setLayoutData(lblProvidedAmountlayoutData);
		lblProvidedAmount.setData("yrc:customType", "Label"); //$NON-NLS-1$ //$NON-NLS-2$
		lblProvidedAmount.setText("Amount_Pending"); //$NON-NLS-1$
		// Despite its prefix this is a read-only Label. It gets no text here; its value comes from
		// the binding set in setBindingForComponents.
		txtBalance = new Label(pnlProvidedAmount, SWT.LEFT);
		GridData txtBalancelayoutData = new GridData();
		txtBalancelayoutData.horizontalAlignment = SWT.CENTER;
		txtBalancelayoutData.verticalAlignment = SWT.CENTER;
		txtBalance.setLayoutData(txtBalancelayoutData);
		txtBalance.setData("yrc:customType", "Text"); //$NON-NLS-1$ //$NON-NLS-2$
		createPnlOrderTotal();
	}

	/**
	 * Aligned to the end and grabbing excess width, so the total pair is pushed to the right edge
	 * of the header row, however wide the popup is.
	 */
	private void createPnlOrderTotal() {
		pnlOrderTotal = new Composite(pnlProvidedAmount, SWT.NONE);
		pnlOrderTotal.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderTotal.setData("name", "pnlOrderTotal"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlOrderTotallayoutData = new GridData();
		pnlOrderTotallayoutData.horizontalAlignment = SWT.END;
		pnlOrderTotallayoutData.verticalAlignment = SWT.CENTER;
		pnlOrderTotallayoutData.grabExcessHorizontalSpace = true;
		pnlOrderTotallayoutData.grabExcessVerticalSpace = true;
		pnlOrderTotal.setLayoutData(pnlOrderTotallayoutData);
		GridLayout pnlOrderTotallayout = new GridLayout(3, false);
		pnlOrderTotallayout.verticalSpacing = 0;
		pnlOrderTotallayout.marginHeight = 0;
		pnlOrderTotallayout.marginWidth = 0;
		pnlOrderTotal.setLayout(pnlOrderTotallayout);
		lblOrderTotal = new Label(pnlOrderTotal, SWT.RIGHT);
		GridData lblOrderTotallayoutData = new GridData();
		lblOrderTotallayoutData.verticalAlignment = SWT.CENTER;
		lblOrderTotal.setLayoutData(lblOrderTotallayoutData);
		lblOrderTotal.setData("yrc:customType", "Label"); //$NON-NLS-1$ //$NON-NLS-2$
		lblOrderTotal.setText("lbl_Order_total"); //$NON-NLS-1$
		// Fills and grabs the remaining width inside the total panel. Like the balance, its text
		// comes only from its binding.
		txtOrderTotal = new Label(pnlOrderTotal, SWT.LEFT);
		GridData txtOrderTotallayoutData = new GridData();
		txtOrderTotallayoutData.horizontalAlignment = SWT.FILL;
		txtOrderTotallayoutData.grabExcessHorizontalSpace = true;
		txtOrderTotal.setLayoutData(txtOrderTotallayoutData);
		txtOrderTotal.setData("yrc:customType", "Text"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Top area holding just the label container. It grabs width but not height, so it keeps its
	 * preferred height while the payment block absorbs the rest.
	 */
	private void createPnlMessage() {
		pnlMessage = new Composite(this, SWT.NONE);
		pnlMessage.setBackgroundMode(SWT.INHERIT_NONE);
		pnlMessage.setData("name", "pnlMessage"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlMessagelayoutData = new GridData();
		pnlMessagelayoutData.horizontalAlignment = SWT.FILL;
		pnlMessagelayoutData.verticalAlignment = SWT.FILL;
		pnlMessagelayoutData.grabExcessHorizontalSpace = true;
		pnlMessage.setLayoutData(pnlMessagelayoutData);
		pnlMessage.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		GridLayout pnlMessagelayout = new GridLayout(1, false);
		pnlMessagelayout.horizontalSpacing = 100;
		pnlMessagelayout.verticalSpacing = 10;
		pnlMessage.setLayout(pnlMessagelayout);
		createPnlLabelContainer();
	}

	private void createPnlLabelContainer() {
		pnlLabelContainer = new Composite(pnlMessage, SWT.NONE);
		pnlLabelContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlLabelContainer.setData("name", "pnlLabelContainer"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlLabelContainerlayoutData = new GridData();
		pnlLabelContainerlayoutData.horizontalAlignment = SWT.FILL;
		pnlLabelContainerlayoutData.verticalAlignment = SWT.CENTER;
		pnlLabelContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlLabelContainer.setLayoutData(pnlLabelContainerlayoutData);
		GridLayout pnlLabelContainerlayout = new GridLayout(1, false);
		pnlLabelContainerlayout.horizontalSpacing = 0;
		pnlLabelContainerlayout.verticalSpacing = 0;
		pnlLabelContainer.setLayout(pnlLabelContainerlayout);
		// Created without text, so it stays empty until its binding or a setText call supplies a
		// value.
		lblMessage = new Label(pnlLabelContainer, SWT.NONE);
		GridData lblMessagelayoutData = new GridData();
		lblMessagelayoutData.horizontalAlignment = SWT.CENTER;
		lblMessagelayoutData.verticalAlignment = SWT.CENTER;
		lblMessage.setLayoutData(lblMessagelayoutData);
		lblMessage.setData("yrc:customType", "BoldLargeText"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Two-column row. The Apply button grabs the excess width and aligns to its end, which pushes
	 * both buttons to the right edge. The 25-pixel height hints keep the two buttons the same
	 * height.
	 */
	private void createPnlButtons() {
		pnlButtons = new Composite(this, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlButtonslayoutData = new GridData();
		pnlButtonslayoutData.horizontalAlignment = SWT.FILL;
		pnlButtonslayoutData.verticalAlignment = SWT.FILL;
		pnlButtonslayoutData.grabExcessHorizontalSpace = true;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		pnlButtons.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		GridLayout pnlButtonslayout = new GridLayout(2, false);
		pnlButtons.setLayout(pnlButtonslayout);
		bttnApply = new Button(pnlButtons, SWT.PUSH);
		GridData bttnApplylayoutData = new GridData();
		bttnApplylayoutData.horizontalAlignment = SWT.END;
		bttnApplylayoutData.verticalAlignment = SWT.CENTER;
		bttnApplylayoutData.grabExcessHorizontalSpace = true;
		bttnApplylayoutData.heightHint = 25;
		bttnApply.setLayoutData(bttnApplylayoutData);
		bttnApply.setData("yrc:customType", "Button"); //$NON-NLS-1$ //$NON-NLS-2$
		bttnApply.setText("Btn_Apply1"); //$NON-NLS-1$
		bttnCancel = new Button(pnlButtons, SWT.PUSH);
		GridData bttnCancellayoutData = new GridData();
		bttnCancellayoutData.horizontalAlignment = SWT.END;
		bttnCancellayoutData.verticalAlignment = SWT.CENTER;
		bttnCancellayoutData.heightHint = 25;
		bttnCancel.setLayoutData(bttnCancellayoutData);
		bttnCancel.setData("yrc:customType", "Button"); //$NON-NLS-1$ //$NON-NLS-2$
		bttnCancel.setText("Button_Close"); //$NON-NLS-1$
	}

	/**
	 * Stores a binding definition on each control under a fixed setData key, then lets the helper
	 * add attributes, keyed by the same name string. The names match the control field names,
	 * which are also the names the field-manipulation methods pass to the behavior.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblPaymentMethodsTitlebd = new YRCLabelBindingData();
		lblPaymentMethodsTitlebd.setName("lblPaymentMethodsTitle"); //$NON-NLS-1$
		lblPaymentMethodsTitle.setData("YRCLabelBindingDefinition", //$NON-NLS-1$
				lblPaymentMethodsTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblPaymentMethodsTitlebd,
				"lblPaymentMethodsTitle"); //$NON-NLS-1$
		YRCLabelBindingData lblProvidedAmountbd = new YRCLabelBindingData();
		lblProvidedAmountbd.setName("lblProvidedAmount"); //$NON-NLS-1$
		// Only this label is marked dynamic; the other labels' definitions carry just a name or
		// source bindings.
		lblProvidedAmountbd.setDynamic(true);
		lblProvidedAmount.setData("YRCLabelBindingDefinition", //$NON-NLS-1$
				lblProvidedAmountbd);
		helper.setAdditionalLabelBindingAttributes(lblProvidedAmountbd,
				"lblProvidedAmount"); //$NON-NLS-1$
		YRCLabelBindingData txtBalancebd = new YRCLabelBindingData();
		txtBalancebd.setName("txtBalance"); //$NON-NLS-1$
		// The balance and the total both take their currency from the same PriceInfo attribute, so
		// they are always formatted with the same currency.
		txtBalancebd
				.setCurrencyXPath("getCompleteOrderDetails:/Order/PriceInfo/@Currency"); //$NON-NLS-1$
		// The balance reads AmountLeft, while the total below reads TotalAmount from the same
		// Order/PriceInfo element.
		txtBalancebd
				.setSourceBinding("getCompleteOrderDetails:/Order/PriceInfo/@AmountLeft"); //$NON-NLS-1$
		txtBalance.setData("YRCLabelBindingDefinition", txtBalancebd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(txtBalancebd, "txtBalance"); //$NON-NLS-1$
		YRCLabelBindingData lblOrderTotalbd = new YRCLabelBindingData();
		lblOrderTotalbd.setName("lblOrderTotal"); //$NON-NLS-1$
		lblOrderTotal.setData("YRCLabelBindingDefinition", lblOrderTotalbd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(lblOrderTotalbd,
				"lblOrderTotal"); //$NON-NLS-1$
		YRCLabelBindingData txtOrderTotalbd = new YRCLabelBindingData();
		txtOrderTotalbd.setName("txtOrderTotal"); //$NON-NLS-1$
		txtOrderTotalbd
				.setCurrencyXPath("getCompleteOrderDetails:/Order/PriceInfo/@Currency"); //$NON-NLS-1$
		txtOrderTotalbd
				.setSourceBinding("getCompleteOrderDetails:/Order/PriceInfo/@TotalAmount"); //$NON-NLS-1$
		txtOrderTotal.setData("YRCLabelBindingDefinition", txtOrderTotalbd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(txtOrderTotalbd,
				"txtOrderTotal"); //$NON-NLS-1$
		YRCLabelBindingData lblMessagebd = new YRCLabelBindingData();
		lblMessagebd.setName("lblMessage"); //$NON-NLS-1$
		lblMessage.setData("YRCLabelBindingDefinition", lblMessagebd); //$NON-NLS-1$
		helper.setAdditionalLabelBindingAttributes(lblMessagebd, "lblMessage"); //$NON-NLS-1$
		YRCButtonBindingData bttnApplybd = new YRCButtonBindingData();
		bttnApplybd.setName("bttnApply"); //$NON-NLS-1$
		// With the action handler enabled, a press is routed to the action whose id is set next
		// rather than to a listener in this class.
		bttnApplybd.setActionHandlerEnabled(true);
		bttnApplybd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.actions.YCDChangePaymentAmountPopupApply"); //$NON-NLS-1$
		// The button key string differs from the label key above; it is stored exactly as written.
		bttnApply.setData("YRCButtonBindingDefination", bttnApplybd); //$NON-NLS-1$
		helper.setAdditionalButtonBindingAttributes(bttnApplybd, "bttnApply"); //$NON-NLS-1$
		YRCButtonBindingData bttnCancelbd = new YRCButtonBindingData();
		bttnCancelbd.setName("bttnCancel"); //$NON-NLS-1$
		bttnCancelbd.setActionHandlerEnabled(true);
		bttnCancelbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.actions.YCDChangePaymentAmountPopupCancel"); //$NON-NLS-1$
		bttnCancel.setData("YRCButtonBindingDefination", bttnCancelbd); //$NON-NLS-1$
		helper
				.setAdditionalButtonBindingAttributes(bttnCancelbd, "bttnCancel"); //$NON-NLS-1$
	}

	/**
	 * An unknown name gives a null control and is silently ignored, so a misspelt name has no
	 * effect and raises no error.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * The condition reduces to exclude or not hidden. Hiding always proceeds, while showing is
	 * skipped when the behavior reports the control as a hidden extended control. No layout() is
	 * called, so the change appears only after the parent is laid out again.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null
				&& (exclude || (!exclude && !myBehavior
						.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			// A control without layout data gets a fresh GridData, so the exclude flag can still
			// be set. For example, excludeField("bttnCancel", true) hides the button and sets
			// exclude to true, so the grid stops reserving its cell.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// With layout data that is neither GridData nor RowData, only visibility changes and
			// the control still takes up space.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * Uses the same hidden-extended-control guard as excludeField, but changes visibility only.
	 * The layout still reserves the control's space, unlike excludeField.
	 */
	void showField(String ctrlName, boolean toShow) {
		if ((!toShow || (toShow && !myBehavior
				.isExtendedControlHidden(ctrlName)))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}

	}

	/**
	 * Looks up a public setEditable(boolean), including inherited ones, by reflection and returns
	 * whether the call succeeded. None of the Label or Button controls built here has such a
	 * method, so for them the result is false. A missing control or any of the caught reflection
	 * failures also gives false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod(
						"setEditable", new Class[] { boolean.class }); //$NON-NLS-1$
				// getMethod throws NoSuchMethodException rather than returning null, so a missing
				// method ends up in the catch below.
				if (null == method) {
					return false;
				}
				// The boxed Boolean is unwrapped by reflection to match the primitive boolean
				// parameter.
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
				// Also covers an exception thrown inside the control's own setEditable, which
				// reflection wraps in this type.
				return false;
			}
		}
		return false;
	}

	/**
	 * Reflectively calls a public setText(String) and reports success. Labels and Buttons have
	 * this method, so it works for them, while composites lack it and return false. A null text
	 * makes new String throw a NullPointerException, which none of these catches handles, so it
	 * propagates to the caller.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod(
						"setText", new Class[] { String.class }); //$NON-NLS-1$
				if (null == method) {
					return false;
				}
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
				return false;
			}
		}
		return false;
	}

	/**
	 * Returns the shared static identifier, so every instance reports the same form id.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Returns null, so this screen supplies no help id.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * Returns null; this screen provides no panel holder of its own.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The composite is its own root, because all areas are created directly on this.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Overrides the default Composite focus handling, so the helper decides which control receives
	 * focus and what is returned.
	 */
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	/**
	 *
	 * @return YCDChangePaymentAmountPopupBehavior.
	 */
	public YCDChangePaymentAmountPopupBehavior getBehavior() {
		// Non-null once construction finishes, since the constructor assigns it as its last
		// statement.
		return myBehavior;
	}

	/**
	 *
	 * @return YCDChangePaymentAmountPopupHelper.
	 */
	public YCDChangePaymentAmountPopupHelper getHelper() {
		// Set from the constructor's first statement after super, so it is available to every
		// later step of construction.
		return helper;
	}
}
