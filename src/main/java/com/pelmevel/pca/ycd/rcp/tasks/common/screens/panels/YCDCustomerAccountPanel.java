/*
 * Builds a small SWT panel that shows one customer account payment method: a title row with modify
 * and delete links, and a body with read-only account number, balance and limit fields and a
 * default-method checkbox. The constructor builds the widgets, attaches binding definitions to
 * them, then creates the behavior and hands it to the helper. Paint and checkbox events go to the
 * helper along with the widget's name string, and each binding object is also passed to the helper
 * after its own setters run. The package-private field methods find controls by name through the
 * behavior, so they need the constructor to have finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

/**
 * Acts as its own root panel. Every widget field is package-private and is set once, during
 * construction.
 */
public class YCDCustomerAccountPanel extends Composite implements IYRCComposite {
	private YCDCustomerAccountPanelBehavior myBehavior;
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDCustomerAccountPanel";
	private YCDCustomerAccountPanelHelper helper;

	Text txtAccount;
	Text txtAccountBalance;
	Text txtAccountLimit;
	Button chkIsDefaultMethod;
	Link lnkModify;
	Link lnkDelete;
	Label lblCustomerAccountTitle;
	Label lblAccount;
	Label lblAccountBalance;
	Label lblAccountLimit;
	Composite pnlCustomerAccountTitle;
	Composite pnlCustomerAccountBody;

	/**
	 * Passes a null input to the main constructor, so the helper and behavior both receive null as
	 * their input.
	 */
	public YCDCustomerAccountPanel(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The order is fixed. The helper must exist before initialize() because the paint and
	 * selection listeners call it. Bindings are attached only after all widgets exist. myBehavior
	 * is assigned last, so enableField, excludeField, showField, setEditable and setText must not
	 * run before the constructor finishes, or they would dereference a null behavior.
	 */
	public YCDCustomerAccountPanel(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDCustomerAccountPanelHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDCustomerAccountPanelBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		// The "name" value here is the same string that the paint listener below passes to the
		// helper. Every named composite follows this pattern, so a renamed widget needs both
		// strings changed together.
		this.setData("name", "this");
		// A single column, so the title panel sits above the body panel in the order they are
		// created.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 1;
		thislayout.verticalSpacing = 1;
		thislayout.marginHeight = 1;
		thislayout.marginWidth = 1;
		this.setLayout(thislayout);

		this.addPaintListener(new PaintListener() {
			public void paintControl(final PaintEvent e) {
				helper.paintControl(e, "this");
			}
		});

		// The title must be built before the body, because children of a GridLayout take their
		// cells in creation order.
		createPnlCustomerAccountTitle();
		createPnlCustomerAccountBody();

	}

	private void createPnlCustomerAccountTitle() {

		pnlCustomerAccountTitle = new Composite(this, SWT.NONE);
		pnlCustomerAccountTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerAccountTitle.setData("name", "pnlCustomerAccountTitle");
		GridData pnlCustomerAccountTitlelayoutData = new GridData();
		pnlCustomerAccountTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerAccountTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerAccountTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerAccountTitle.setLayoutData(pnlCustomerAccountTitlelayoutData);
		// Three columns hold the title label, the modify link and the delete link. The label grabs
		// the extra width, so the two links are pushed to the right end whenever they are shown.
		GridLayout pnlCustomerAccountTitlelayout = new GridLayout(3, false);
		pnlCustomerAccountTitlelayout.horizontalSpacing = 2;
		pnlCustomerAccountTitlelayout.verticalSpacing = 2;
		pnlCustomerAccountTitlelayout.marginHeight = 2;
		pnlCustomerAccountTitlelayout.marginWidth = 2;
		pnlCustomerAccountTitle.setLayout(pnlCustomerAccountTitlelayout);

		lblCustomerAccountTitle = new Label(pnlCustomerAccountTitle, SWT.LEFT);

		GridData lblCustomerAccountTitlelayoutData = new GridData();
		lblCustomerAccountTitlelayoutData.horizontalAlignment = GridData.FILL;
		lblCustomerAccountTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerAccountTitlelayoutData.grabExcessHorizontalSpace = true;
		lblCustomerAccountTitle.setLayoutData(lblCustomerAccountTitlelayoutData);

		lblCustomerAccountTitle.setData("yrc:customType", "NoTheme");
		lblCustomerAccountTitle.setText("Customer_Account_Title");
		lnkModify = new Link(pnlCustomerAccountTitle, SWT.NONE);
		GridData lnkModifylayoutData = new GridData();
		lnkModifylayoutData.horizontalAlignment = SWT.END;
		lnkModifylayoutData.verticalAlignment = SWT.CENTER;
		// With exclude set and the link hidden, it takes no grid cell and is not drawn. Only
		// excludeField(name, false) brings it back, by clearing both flags together. The delete
		// link and the checkbox start the same way.
		lnkModifylayoutData.exclude = true;
		lnkModify.setLayoutData(lnkModifylayoutData);

		lnkModify.setData("yrc:customType", "NoTheme");
		lnkModify.setVisible(false);
		lnkModify.setText("Link_Edit");
		lnkDelete = new Link(pnlCustomerAccountTitle, SWT.NONE);
		GridData lnkDeletelayoutData = new GridData();
		lnkDeletelayoutData.horizontalAlignment = SWT.END;
		lnkDeletelayoutData.horizontalIndent = 5;
		lnkDeletelayoutData.verticalAlignment = SWT.CENTER;
		lnkDeletelayoutData.exclude = true;
		lnkDelete.setLayoutData(lnkDeletelayoutData);

		lnkDelete.setData("yrc:customType", "NoTheme");
		lnkDelete.setVisible(false);
		lnkDelete.setText("Link_Delete");
	}

	private void createPnlCustomerAccountBody() {

		pnlCustomerAccountBody = new Composite(this, SWT.NONE);
		pnlCustomerAccountBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerAccountBody.setData("name", "pnlCustomerAccountBody");
		GridData pnlCustomerAccountBodylayoutData = new GridData();
		pnlCustomerAccountBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerAccountBodylayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerAccountBodylayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerAccountBodylayoutData.grabExcessVerticalSpace = true;
		pnlCustomerAccountBody.setLayoutData(pnlCustomerAccountBodylayoutData);
		// Two columns, so each label and its read-only text fill one row. The text takes the extra
		// width.
		GridLayout pnlCustomerAccountBodylayout = new GridLayout(2, false);
		pnlCustomerAccountBody.setLayout(pnlCustomerAccountBodylayout);

		lblAccount = new Label(pnlCustomerAccountBody, SWT.LEFT);

		GridData lblAccountlayoutData = new GridData();
		lblAccountlayoutData.verticalAlignment = SWT.CENTER;
		lblAccount.setLayoutData(lblAccountlayoutData);

		lblAccount.setText("Account_#");
		txtAccount = new Text(pnlCustomerAccountBody, SWT.READ_ONLY);

		GridData txtAccountlayoutData = new GridData();
		txtAccountlayoutData.horizontalAlignment = GridData.FILL;
		txtAccountlayoutData.grabExcessHorizontalSpace = true;
		txtAccount.setLayoutData(txtAccountlayoutData);

		txtAccount.setData("yrc:customType", "Text");
		lblAccountBalance = new Label(pnlCustomerAccountBody, SWT.LEFT);

		GridData lblAccountBalancelayoutData = new GridData();
		lblAccountBalancelayoutData.verticalAlignment = SWT.CENTER;
		lblAccountBalance.setLayoutData(lblAccountBalancelayoutData);

		lblAccountBalance.setText("Account_Balance");
		txtAccountBalance = new Text(pnlCustomerAccountBody, SWT.READ_ONLY);

		GridData txtAccountBalancelayoutData = new GridData();
		txtAccountBalancelayoutData.horizontalAlignment = GridData.FILL;
		txtAccountBalancelayoutData.grabExcessHorizontalSpace = true;
		txtAccountBalance.setLayoutData(txtAccountBalancelayoutData);

		txtAccountBalance.setData("yrc:customType", "Text");
		lblAccountLimit = new Label(pnlCustomerAccountBody, SWT.LEFT);

		GridData lblAccountLimitlayoutData = new GridData();
		lblAccountLimitlayoutData.verticalAlignment = SWT.CENTER;
		lblAccountLimit.setLayoutData(lblAccountLimitlayoutData);

		lblAccountLimit.setText("Account_Limit");
		txtAccountLimit = new Text(pnlCustomerAccountBody, SWT.READ_ONLY);

		GridData txtAccountLimitlayoutData = new GridData();
		txtAccountLimitlayoutData.horizontalAlignment = GridData.FILL;
		txtAccountLimitlayoutData.grabExcessHorizontalSpace = true;
		txtAccountLimit.setLayoutData(txtAccountLimitlayoutData);

		txtAccountLimit.setData("yrc:customType", "Text");
		chkIsDefaultMethod = new Button(pnlCustomerAccountBody, SWT.CHECK);

		GridData chkIsDefaultMethodlayoutData = new GridData();
		// It spans both columns, and because it grabs vertical space with END alignment it sits at
		// the bottom of the body whenever it is shown.
		chkIsDefaultMethodlayoutData.horizontalIndent = 5;
		chkIsDefaultMethodlayoutData.verticalAlignment = SWT.END;
		chkIsDefaultMethodlayoutData.grabExcessVerticalSpace = true;
		chkIsDefaultMethodlayoutData.horizontalSpan = 2;
		chkIsDefaultMethodlayoutData.exclude = true;
		chkIsDefaultMethod.setLayoutData(chkIsDefaultMethodlayoutData);

		chkIsDefaultMethod.setData("yrc:customType", "Label");
		chkIsDefaultMethod.setVisible(false);
		chkIsDefaultMethod.setText("Default_Payment_Method");
		// Both callbacks forward the event together with the checkbox's name, so the helper can
		// tell which control fired.
		SelectionListener chkIsDefaultMethodSelectionListener = new SelectionListener() {
			public void widgetSelected(final SelectionEvent e) {
				helper.widgetSelected(e, "chkIsDefaultMethod");
			}
			public void widgetDefaultSelected(final SelectionEvent e) {
				helper.widgetDefaultSelected(e, "chkIsDefaultMethod");
			}
		};
		chkIsDefaultMethod.addSelectionListener(chkIsDefaultMethodSelectionListener);
		// The same listener instance is also stored on the checkbox under this key, so it can be
		// found later without adding a second listener.
		chkIsDefaultMethod.setData("yrc:validationSet", chkIsDefaultMethodSelectionListener);
	}

	/**
	 * For each widget, this builds a binding object named after its field, stores it on the
	 * widget, and then passes that same object to the helper to add attributes. Data keys are
	 * matched by their exact string, so the spellings used here ("Definition" for labels,
	 * "Defination" for links, texts and buttons) must not be changed on one side only.
	 */
	public void setBindingForComponents() {

		YRCLabelBindingData lblCustomerAccountTitlebd = new YRCLabelBindingData();
		lblCustomerAccountTitlebd.setName("lblCustomerAccountTitle");
		lblCustomerAccountTitle.setData("YRCLabelBindingDefinition", lblCustomerAccountTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerAccountTitlebd, "lblCustomerAccountTitle");
		YRCLinkBindingData lnkModifybd = new YRCLinkBindingData();
		lnkModifybd.setName("lnkModify");
		// Each link binding turns on action handling and names an action class: the modify link
		// uses the payment method modify action and the delete link uses the account delete
		// action.
		lnkModifybd.setActionHandlerEnabled(true);
		lnkModifybd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.screens.actions.YCDPaymentMethodModifyAction");
		lnkModify.setData("YRCLinkBindingDefination", lnkModifybd);
		helper.setAdditionalLinkBindingAttributes(lnkModifybd, "lnkModify");
		YRCLinkBindingData lnkDeletebd = new YRCLinkBindingData();
		lnkDeletebd.setName("lnkDelete");
		lnkDeletebd.setActionHandlerEnabled(true);
		lnkDeletebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.screens.actions.YCDCustomerAccountDeleteAction");
		lnkDelete.setData("YRCLinkBindingDefination", lnkDeletebd);
		helper.setAdditionalLinkBindingAttributes(lnkDeletebd, "lnkDelete");
		YRCLabelBindingData lblAccountbd = new YRCLabelBindingData();
		lblAccountbd.setName("lblAccount");
		lblAccount.setData("YRCLabelBindingDefinition", lblAccountbd);
		helper.setAdditionalLabelBindingAttributes(lblAccountbd, "lblAccount");
		YRCTextBindingData txtAccountbd = new YRCTextBindingData();
		txtAccountbd.setName("txtAccount");
		txtAccountbd.setDynamic(true);
		// Values are read from the "paymentmethod" namespace at the given path, and this field is
		// marked dynamic.
		txtAccountbd.setSourceBinding("paymentmethod:/CustomerPaymentMethod@DisplayCustomerAccountNo");
		txtAccount.setData("YRCTextBindingDefination", txtAccountbd);
		helper.setAdditionalTextBindingAttributes(txtAccountbd, "txtAccount");
		YRCLabelBindingData lblAccountBalancebd = new YRCLabelBindingData();
		lblAccountBalancebd.setName("lblAccountBalance");
		lblAccountBalance.setData("YRCLabelBindingDefinition", lblAccountBalancebd);
		helper.setAdditionalLabelBindingAttributes(lblAccountBalancebd, "lblAccountBalance");
		YRCTextBindingData txtAccountBalancebd = new YRCTextBindingData();
		txtAccountBalancebd.setName("txtAccountBalance");
		// The balance and the limit both use the "MaxChargeLimit" data type and read their
		// currency from the same AccountLimitCurrency attribute, so the two amounts are always
		// shown in one currency.
		txtAccountBalancebd.setDataType("MaxChargeLimit");
		txtAccountBalancebd.setCurrencyXPath("paymentmethod:/CustomerPaymentMethod@AccountLimitCurrency");
		txtAccountBalancebd.setSourceBinding("paymentmethod:/CustomerPaymentMethod@AvailableAccountBalance");
		txtAccountBalance.setData("YRCTextBindingDefination", txtAccountBalancebd);
		helper.setAdditionalTextBindingAttributes(txtAccountBalancebd, "txtAccountBalance");
		YRCLabelBindingData lblAccountLimitbd = new YRCLabelBindingData();
		lblAccountLimitbd.setName("lblAccountLimit");
		lblAccountLimit.setData("YRCLabelBindingDefinition", lblAccountLimitbd);
		helper.setAdditionalLabelBindingAttributes(lblAccountLimitbd, "lblAccountLimit");
		YRCTextBindingData txtAccountLimitbd = new YRCTextBindingData();
		txtAccountLimitbd.setName("txtAccountLimit");
		txtAccountLimitbd.setDataType("MaxChargeLimit");
		txtAccountLimitbd.setCurrencyXPath("paymentmethod:/CustomerPaymentMethod@AccountLimitCurrency");
		txtAccountLimitbd.setSourceBinding("paymentmethod:/CustomerPaymentMethod@AccountLimit");
		txtAccountLimit.setData("YRCTextBindingDefination", txtAccountLimitbd);
		helper.setAdditionalTextBindingAttributes(txtAccountLimitbd, "txtAccountLimit");
		YRCButtonBindingData chkIsDefaultMethodbd = new YRCButtonBindingData();
		chkIsDefaultMethodbd.setName("chkIsDefaultMethod");
		// Read from the "paymentmethod" namespace and written to "output". Checked maps to "Y" and
		// unchecked to "N", so the output attribute holds one of those two strings.
		chkIsDefaultMethodbd.setSourceBinding("paymentmethod:/CustomerPaymentMethod/@IsDefaultMethod");
		chkIsDefaultMethodbd.setTargetBinding("output:/CustomerPaymentMethod/@IsDefaultMethod");
		chkIsDefaultMethodbd.setCheckedBinding("Y");
		chkIsDefaultMethodbd.setUnCheckedBinding("N");
		chkIsDefaultMethod.setData("YRCButtonBindingDefination", chkIsDefaultMethodbd);
		helper.setAdditionalButtonBindingAttributes(chkIsDefaultMethodbd, "chkIsDefaultMethod");
	}

	/**
	 * A name that the behavior does not resolve to a control is silently ignored.
	 */
	void enableField(String ctrlName, boolean enable) { 

		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable); 
		}
	}

	/**
	 * Hides or shows a control and also removes it from, or returns it to, the layout. The change
	 * takes effect on the parent's next layout pass, since this method does not call layout().
	 */
	void excludeField(String ctrlName, boolean exclude) { 

		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl == null)
			return;
		// Un-excluding stops here when the behavior reports the control as hidden as an extended
		// control, so such a control stays hidden. Excluding is never blocked by this check.
		if (!exclude && myBehavior.isExtendedControlHidden(ctrlName))
			return; 
		Object obj = ctrl.getLayoutData();
		// A control with no layout data gets a new GridData, so the exclude flag below has
		// somewhere to live. For example, excludeField("lnkDelete", false) makes the link visible
		// and clears its exclude flag, so it takes its cell in the title row again.
		if (obj == null) {
			obj = new GridData();
			ctrl.setLayoutData(obj);
		}
		ctrl.setVisible(!exclude);
		// For layout data that is neither GridData nor RowData, only the visibility changes.
		if (obj instanceof GridData) {
			((GridData) obj).exclude = exclude;
		} else if (obj instanceof RowData) {
			((RowData) obj).exclude = exclude;
		}
	}

	/**
	 * Changes only visibility and leaves any layout exclude flag unchanged. A control that
	 * excludeField has taken out of the layout is therefore still left out of layout when it is
	 * shown here.
	 */
	void showField(String ctrlName, boolean toShow) { 

		if (toShow && myBehavior.isExtendedControlHidden(ctrlName))
			return; 
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(toShow); 

		}
	}

	/**
	 * Calls a public setEditable(boolean) on the control's runtime class through reflection, and
	 * returns true only if that call completes. For example, "txtAccount" resolves to a Text,
	 * which has this method, so the call returns true. "chkIsDefaultMethod" resolves to a Button,
	 * which has no such method, so getMethod throws NoSuchMethodException and the result is false.
	 */
	boolean setEditable(String ctrlName, boolean enable) { 

		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) { 

			try {
				Method method = ctrl.getClass().getMethod("setEditable", new Class[] { boolean.class });
				if (null == method) {
					return false;
				}
				// An exception thrown inside the setter arrives as InvocationTargetException and
				// is reported as false.
				method.invoke(ctrl, new Boolean(enable));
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
		// Also returns false when the name does not resolve to a control.
		return false;
	}

	/**
	 * Works the same way as setEditable, but looks up setText(String). Text, Label, Link and
	 * Button all have that method, so every named widget in this panel can take text this way.
	 */
	boolean setText(String ctrlName, String text) { 

		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) { 

			try {
				Method method = ctrl.getClass().getMethod("setText", new Class[] { String.class });
				if (null == method) {
					return false;
				}
				// The text must not be null: new String(null) throws a NullPointerException, and
				// none of the catch clauses below handle it, so it reaches the caller.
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

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This panel supplies neither a help id nor a panel holder; both return null.
	 */
	public String getHelpId() {

		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public org.eclipse.swt.widgets.Composite getRootPanel() {

		return this;
	}

	/**
	 * Focus handling is left entirely to the helper.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}

	/**
	 * Returns null if called before the constructor has finished.
	 */
	public YCDCustomerAccountPanelBehavior getBehavior() {
		return myBehavior;
	}

	public YCDCustomerAccountPanelHelper getHelper() {
		return helper;
	}
}
