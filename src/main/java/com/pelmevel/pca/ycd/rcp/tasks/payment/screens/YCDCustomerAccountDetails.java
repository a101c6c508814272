/*
 * Builds an SWT form of label-and-input pairs for a payment method's customer account data, and
 * binds each input to attributes of a PaymentMethod element under input:/ and output:/ paths. The
 * constructor fixes the order: widgets are created, the helper is told the screen exists, binding
 * definitions are attached, the helper is told bindings are registered, and only then is the
 * behavior created and handed to the helper. The package-private enable, exclude, show, editable
 * and text methods find controls by name through the behavior, so they work only after
 * construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class YCDCustomerAccountDetails extends Composite implements
		IYRCComposite {
	/**
	 * Created last in the constructor and null until then; every by-name control method below
	 * reads it.
	 */
	private YCDCustomerAccountDetailsBehavior myBehavior;

	/**
	 * Passed to both the helper and the behavior and returned by getFormId, so all three name the
	 * same form.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDCustomerAccountDetails";
	/**
	 * Created first so that the lifecycle notifications and setBindingForComponents can reach it.
	 */
	private YCDCustomerAccountDetailsHelper helper;
	/**
	 * Filled in by createComposite, which creates each widget and gives it layout data;
	 * setBindingForComponents later attaches a binding definition to each one.
	 */
	Combo cmbAccountLimitCurrency;
	Composite pnlRoot;
	Composite composite;
	Text txtCustAccNo;
	/**
	 * Starts hidden and excluded, like the PO number, both reference pairs and the max charge
	 * limit pair; excludeField is what brings such a pair back into the grid.
	 */
	Text txtDisplayCustomerAccountNo;
	Text txtCustPONo;
	Text txtRef1;
	Text txtRef2;
	Text txtAccountLimit;
	Text txtMaxChargeLimit;
	Label lblCustAccNo;
	Label lblDisplayCustomerAccountNo;
	Label lblCustPONo;
	Label lblref1;
	Label lblref2;
	Label lblAccountLimitCurrency;
	Label lblAccountLimit;
	Label lblMaxChrageLimit;

	public YCDCustomerAccountDetails(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDCustomerAccountDetails(Composite parent, int style, Object input) {
		super(parent, style);

		// The helper receives this composite before any widget exists; input is passed on
		// unchanged and is null when the two-argument constructor is used.
		helper = new YCDCustomerAccountDetailsHelper(this, FORM_ID, input);
		initialize();
		// Runs between widget creation and binding setup, so the helper sees every widget but no
		// binding data yet.
		helper.screenInitialized();
		// Must follow initialize, because it calls setData on the widget fields and would throw
		// NullPointerException if they were still null.
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is built after bindingRegistered, so it starts from widgets that already
		// carry their binding definitions; setBehavior then gives the helper a reference back to
		// it.
		myBehavior = new YCDCustomerAccountDetailsBehavior(this, FORM_ID, input, helper);

		helper.setBehavior(myBehavior);

	}

	private void initialize() {
		// Each composite here gets a "name" data entry equal to its field name, with "this" for
		// the form itself.
		setData("name", "this");
		// Two columns, but pnlRoot is the only child, so it takes the first cell and the second
		// stays empty.
		GridLayout thislayout = new GridLayout(2, false);
		setLayout(thislayout);
		createPnlRoot();
	}

	private void createPnlRoot() {

		pnlRoot = new Composite(this, SWT.NONE);
		// SWT.INHERIT_NONE means children of this panel do not draw the parent's background behind
		// them.
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		// Filling and grabbing in both directions lets the panel take all the space the outer grid
		// gives it.
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// One column with zero margins: the panel wraps the inner composite without adding
		// padding.
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.marginHeight = 0;
		pnlRootlayout.marginWidth = 0;
		pnlRoot.setLayout(pnlRootlayout);
		createComposite();

	}

	private void createComposite() {

		composite = new Composite(pnlRoot, SWT.NONE);
		composite.setBackgroundMode(SWT.INHERIT_NONE);
		composite.setData("name", "composite");
		GridData compositelayoutData = new GridData();
		compositelayoutData.horizontalAlignment = SWT.FILL;
		compositelayoutData.verticalAlignment = SWT.FILL;
		compositelayoutData.grabExcessHorizontalSpace = true;
		compositelayoutData.grabExcessVerticalSpace = true;
		composite.setLayoutData(compositelayoutData);
		// The grid places children in creation order, two per row, so each label must be created
		// just before its control. Excluded widgets take no cell, so with the defaults three rows
		// show: account number, currency and account limit.
		GridLayout compositelayout = new GridLayout(2, false);
		compositelayout.marginHeight = 0;
		compositelayout.marginWidth = 0;
		composite.setLayout(compositelayout);
		lblCustAccNo = new Label(composite, SWT.RIGHT);

		GridData lblCustAccNolayoutData = new GridData();
		lblCustAccNolayoutData.verticalAlignment = SWT.CENTER;
		lblCustAccNo.setLayoutData(lblCustAccNolayoutData);
		lblCustAccNo.setText("Customer_AccountNo");

		txtCustAccNo = new Text(composite, SWT.BORDER);

		GridData txtCustAccNolayoutData = new GridData();
		txtCustAccNolayoutData.horizontalAlignment = SWT.FILL;
		txtCustAccNolayoutData.verticalAlignment = SWT.CENTER;
		txtCustAccNolayoutData.grabExcessHorizontalSpace = true;
		txtCustAccNo.setLayoutData(txtCustAccNolayoutData);

		lblDisplayCustomerAccountNo = new Label(composite, SWT.LEFT);

		GridData lblDisplayCustomerAccountNolayoutData = new GridData();
		lblDisplayCustomerAccountNolayoutData.verticalAlignment = SWT.CENTER;
		// exclude removes the widget from grid placement and setVisible(false) hides it; both are
		// needed, since exclude alone leaves it drawn and hiding alone leaves an empty cell.
		lblDisplayCustomerAccountNolayoutData.exclude = true;
		lblDisplayCustomerAccountNo
				.setLayoutData(lblDisplayCustomerAccountNolayoutData);
		lblDisplayCustomerAccountNo.setVisible(false);
		lblDisplayCustomerAccountNo.setText("Display_Customer_AccountNo");

		txtDisplayCustomerAccountNo = new Text(composite, SWT.BORDER);

		GridData txtDisplayCustomerAccountNolayoutData = new GridData();
		txtDisplayCustomerAccountNolayoutData.horizontalAlignment = SWT.FILL;
		txtDisplayCustomerAccountNolayoutData.grabExcessHorizontalSpace = true;
		txtDisplayCustomerAccountNolayoutData.exclude = true;
		txtDisplayCustomerAccountNo
				.setLayoutData(txtDisplayCustomerAccountNolayoutData);
		txtDisplayCustomerAccountNo.setVisible(false);

		lblCustPONo = new Label(composite, SWT.RIGHT);

		GridData lblCustPONolayoutData = new GridData();
		lblCustPONolayoutData.verticalAlignment = SWT.CENTER;
		lblCustPONolayoutData.exclude = true;
		lblCustPONo.setLayoutData(lblCustPONolayoutData);
		lblCustPONo.setVisible(false);
		lblCustPONo.setText("Customer_PONo");

		txtCustPONo = new Text(composite, SWT.BORDER);

		GridData txtCustPONolayoutData = new GridData();
		txtCustPONolayoutData.horizontalAlignment = SWT.FILL;
		// Preferred width of 125 pixels; unlike txtCustAccNo, this field does not grab extra
		// horizontal space.
		txtCustPONolayoutData.widthHint = 125;
		txtCustPONolayoutData.exclude = true;
		txtCustPONo.setLayoutData(txtCustPONolayoutData);
		txtCustPONo.setVisible(false);

		lblref1 = new Label(composite, SWT.RIGHT);

		GridData lblref1layoutData = new GridData();
		lblref1layoutData.verticalAlignment = SWT.CENTER;
		lblref1layoutData.exclude = true;
		lblref1.setLayoutData(lblref1layoutData);
		lblref1.setVisible(false);
		lblref1.setText("Payment_Reference1");

		txtRef1 = new Text(composite, SWT.BORDER);

		GridData txtRef1layoutData = new GridData();
		txtRef1layoutData.horizontalAlignment = SWT.FILL;
		txtRef1layoutData.widthHint = 125;
		txtRef1layoutData.exclude = true;
		txtRef1.setLayoutData(txtRef1layoutData);
		txtRef1.setVisible(false);

		lblref2 = new Label(composite, SWT.RIGHT);

		GridData lblref2layoutData = new GridData();
		lblref2layoutData.verticalAlignment = SWT.CENTER;
		lblref2layoutData.exclude = true;
		lblref2.setLayoutData(lblref2layoutData);
		lblref2.setVisible(false);
		lblref2.setText("Payment_Reference2");

		txtRef2 = new Text(composite, SWT.BORDER);

		GridData txtRef2layoutData = new GridData();
		txtRef2layoutData.horizontalAlignment = SWT.FILL;
		txtRef2layoutData.widthHint = 125;
		txtRef2layoutData.exclude = true;
		txtRef2.setLayoutData(txtRef2layoutData);
		txtRef2.setVisible(false);

		lblAccountLimitCurrency = new Label(composite, SWT.LEFT);

		GridData lblAccountLimitCurrencylayoutData = new GridData();
		lblAccountLimitCurrencylayoutData.verticalAlignment = SWT.CENTER;
		lblAccountLimitCurrency.setLayoutData(lblAccountLimitCurrencylayoutData);
		lblAccountLimitCurrency.setText("Mn_Currency");

		// READ_ONLY limits the user to picking from the list, which is supplied through the combo
		// binding set in setBindingForComponents.
		cmbAccountLimitCurrency = new Combo(composite, SWT.READ_ONLY);

		GridData cmbAccountLimitCurrencylayoutData = new GridData();
		cmbAccountLimitCurrencylayoutData.horizontalAlignment = SWT.FILL;
		cmbAccountLimitCurrencylayoutData.verticalAlignment = SWT.CENTER;
		cmbAccountLimitCurrencylayoutData.grabExcessHorizontalSpace = true;
		cmbAccountLimitCurrencylayoutData.widthHint = 125;
		cmbAccountLimitCurrency.setLayoutData(cmbAccountLimitCurrencylayoutData);

		lblAccountLimit = new Label(composite, SWT.LEFT);

		GridData lblAccountLimitlayoutData = new GridData();
		lblAccountLimitlayoutData.verticalAlignment = SWT.CENTER;
		lblAccountLimit.setLayoutData(lblAccountLimitlayoutData);
		lblAccountLimit.setText("Mn_Account_Limit");

		txtAccountLimit = new Text(composite, SWT.BORDER);

		GridData txtAccountLimitlayoutData = new GridData();
		txtAccountLimitlayoutData.horizontalAlignment = SWT.FILL;
		txtAccountLimitlayoutData.verticalAlignment = SWT.CENTER;
		txtAccountLimitlayoutData.grabExcessHorizontalSpace = true;
		txtAccountLimitlayoutData.widthHint = 125;
		txtAccountLimit.setLayoutData(txtAccountLimitlayoutData);

		lblMaxChrageLimit = new Label(composite, SWT.RIGHT);

		GridData lblMaxChrageLimitlayoutData = new GridData();
		lblMaxChrageLimitlayoutData.verticalAlignment = SWT.CENTER;
		lblMaxChrageLimitlayoutData.exclude = true;
		lblMaxChrageLimit.setLayoutData(lblMaxChrageLimitlayoutData);
		lblMaxChrageLimit.setVisible(false);
		lblMaxChrageLimit.setText("Max_Charge_Limit");

		txtMaxChargeLimit = new Text(composite, SWT.BORDER);

		GridData txtMaxChargeLimitlayoutData = new GridData();
		txtMaxChargeLimitlayoutData.horizontalAlignment = SWT.FILL;
		txtMaxChargeLimitlayoutData.widthHint = 125;
		txtMaxChargeLimitlayoutData.exclude = true;
		txtMaxChargeLimit.setLayoutData(txtMaxChargeLimitlayoutData);
		txtMaxChargeLimit.setVisible(false);

	}

	/**
	 * Attaches a binding definition to each of the 16 widgets with setData, then lets the helper
	 * add attributes to it by widget name. Label definitions carry only a name; text and combo
	 * definitions add a source path read from input:/PaymentMethod and, where set, a target path
	 * under output:/PaymentMethod. Labels use the data key "YRCLabelBindingDefinition", texts
	 * "YRCTextBindingDefination" and the combo "YRCComboBindingDefination"; each kind uses one key
	 * string throughout, and a new field should copy its kind's key exactly.
	 */
	public void setBindingForComponents() {

		YRCLabelBindingData lblCustAccNobd = new YRCLabelBindingData();
		lblCustAccNobd.setName("lblCustAccNo");
		lblCustAccNo.setData("YRCLabelBindingDefinition", lblCustAccNobd);
		// Called after setData, so the helper adjusts the same object the widget already holds.
		helper.setAdditionalLabelBindingAttributes(lblCustAccNobd,
				"lblCustAccNo");

		YRCTextBindingData txtCustAccNobd = new YRCTextBindingData();
		txtCustAccNobd.setName("txtCustAccNo");
		txtCustAccNobd.setTargetBinding("output:/PaymentMethod/@CustomerAccountNo");
		// The only field marked mandatory; it has both a source and a target, so the value read
		// from input is written back to the same attribute under output.
		txtCustAccNobd.setMandatory(true);
		txtCustAccNobd.setSourceBinding("input:/PaymentMethod/@CustomerAccountNo");
		txtCustAccNo.setData("YRCTextBindingDefination", txtCustAccNobd);
		helper.setAdditionalTextBindingAttributes(txtCustAccNobd,
				"txtCustAccNo");

		YRCLabelBindingData lblDisplayCustomerAccountNobd = new YRCLabelBindingData();
		lblDisplayCustomerAccountNobd.setName("lblDisplayCustomerAccountNo");
		lblDisplayCustomerAccountNo.setData("YRCLabelBindingDefinition",
				lblDisplayCustomerAccountNobd);
		helper.setAdditionalLabelBindingAttributes(
				lblDisplayCustomerAccountNobd, "lblDisplayCustomerAccountNo");

		YRCTextBindingData txtDisplayCustomerAccountNobd = new YRCTextBindingData();
		txtDisplayCustomerAccountNobd.setName("txtDisplayCustomerAccountNo");
		// Source binding only: the value is read from input, but this definition names no output
		// attribute.
		txtDisplayCustomerAccountNobd.setSourceBinding("input:/PaymentMethod/@DisplayCustomerAccountNo");
		txtDisplayCustomerAccountNo.setData("YRCTextBindingDefination",
				txtDisplayCustomerAccountNobd);
		helper.setAdditionalTextBindingAttributes(txtDisplayCustomerAccountNobd,
				"txtDisplayCustomerAccountNo");

		YRCLabelBindingData lblCustPONobd = new YRCLabelBindingData();
		lblCustPONobd.setName("lblCustPONo");
		lblCustPONo.setData("YRCLabelBindingDefinition", lblCustPONobd);
		helper.setAdditionalLabelBindingAttributes(lblCustPONobd, "lblCustPONo");

		YRCTextBindingData txtCustPONobd = new YRCTextBindingData();
		txtCustPONobd.setName("txtCustPONo");
		txtCustPONobd.setTargetBinding("output:/PaymentMethod/@CustomerPONo");
		txtCustPONobd.setSourceBinding("input:/PaymentMethod/@CustomerPONo");
		txtCustPONo.setData("YRCTextBindingDefination", txtCustPONobd);
		helper.setAdditionalTextBindingAttributes(txtCustPONobd, "txtCustPONo");

		YRCLabelBindingData lblref1bd = new YRCLabelBindingData();
		lblref1bd.setName("lblref1");
		lblref1.setData("YRCLabelBindingDefinition", lblref1bd);
		helper.setAdditionalLabelBindingAttributes(lblref1bd, "lblref1");

		YRCTextBindingData txtRef1bd = new YRCTextBindingData();
		txtRef1bd.setName("txtRef1");
		txtRef1bd.setTargetBinding("output:/PaymentMethod/@PaymentReference1");
		txtRef1bd.setSourceBinding("input:/PaymentMethod/@PaymentReference1");
		txtRef1.setData("YRCTextBindingDefination", txtRef1bd);
		helper.setAdditionalTextBindingAttributes(txtRef1bd, "txtRef1");

		YRCLabelBindingData lblref2bd = new YRCLabelBindingData();
		lblref2bd.setName("lblref2");
		lblref2.setData("YRCLabelBindingDefinition", lblref2bd);
		helper.setAdditionalLabelBindingAttributes(lblref2bd, "lblref2");

		YRCTextBindingData txtRef2bd = new YRCTextBindingData();
		txtRef2bd.setName("txtRef2");
		txtRef2bd.setTargetBinding("output:/PaymentMethod/@PaymentReference2");
		txtRef2bd.setSourceBinding("input:/PaymentMethod/@PaymentReference2");
		txtRef2.setData("YRCTextBindingDefination", txtRef2bd);
		helper.setAdditionalTextBindingAttributes(txtRef2bd, "txtRef2");

		YRCLabelBindingData lblAccountLimitCurrencybd = new YRCLabelBindingData();
		lblAccountLimitCurrencybd.setName("lblAccountLimitCurrency");
		lblAccountLimitCurrency.setData("YRCLabelBindingDefinition",
				lblAccountLimitCurrencybd);
		helper.setAdditionalLabelBindingAttributes(lblAccountLimitCurrencybd,
				"lblAccountLimitCurrency");

		YRCComboBindingData cmbAccountLimitCurrencybd = new YRCComboBindingData();
		cmbAccountLimitCurrencybd.setName("cmbAccountLimitCurrency");
		cmbAccountLimitCurrencybd
				.setSourceBinding("input:/PaymentMethod/@AccountLimitCurrency");
		cmbAccountLimitCurrencybd.setTargetBinding("output:/PaymentMethod/@AccountLimitCurrency");
		// The list comes from the Currency elements of getCurrencyList_output, with the Currency
		// attribute as code binding and CurrencyDescription as description binding; source and
		// target both use AccountLimitCurrency.
		cmbAccountLimitCurrencybd.setCodeBinding("Currency");
		cmbAccountLimitCurrencybd
				.setListBinding("getCurrencyList_output:/CurrencyList/Currency");
		cmbAccountLimitCurrencybd.setDescriptionBinding("CurrencyDescription");
		cmbAccountLimitCurrencybd.setLocalized(true);
		cmbAccountLimitCurrencybd.setLocalized(true);
		cmbAccountLimitCurrency.setData("YRCComboBindingDefination",
				cmbAccountLimitCurrencybd);
		helper.setAdditionalComboBindingAttributes(cmbAccountLimitCurrencybd,
				"cmbAccountLimitCurrency");

		YRCLabelBindingData lblAccountLimitbd = new YRCLabelBindingData();
		lblAccountLimitbd.setName("lblAccountLimit");
		lblAccountLimit.setData("YRCLabelBindingDefinition", lblAccountLimitbd);
		helper.setAdditionalLabelBindingAttributes(lblAccountLimitbd,
				"lblAccountLimit");

		YRCTextBindingData txtAccountLimitbd = new YRCTextBindingData();
		txtAccountLimitbd.setName("txtAccountLimit");
		txtAccountLimitbd.setTargetBinding("output:/PaymentMethod/@AccountLimit");
		txtAccountLimitbd.setSourceBinding("input:/PaymentMethod/@AccountLimit");
		txtAccountLimit.setData("YRCTextBindingDefination", txtAccountLimitbd);
		helper.setAdditionalTextBindingAttributes(txtAccountLimitbd,
				"txtAccountLimit");

		YRCLabelBindingData lblMaxChrageLimitbd = new YRCLabelBindingData();
		lblMaxChrageLimitbd.setName("lblMaxChrageLimit");
		lblMaxChrageLimit.setData("YRCLabelBindingDefinition",
				lblMaxChrageLimitbd);
		helper.setAdditionalLabelBindingAttributes(lblMaxChrageLimitbd,
				"lblMaxChrageLimit");

		YRCTextBindingData txtMaxChargeLimitbd = new YRCTextBindingData();
		txtMaxChargeLimitbd.setName("txtMaxChargeLimit");
		txtMaxChargeLimitbd.setTargetBinding("output:/PaymentMethod/@MaxChargeLimit");
		txtMaxChargeLimitbd.setSourceBinding("input:/PaymentMethod/@MaxChargeLimit");
		txtMaxChargeLimit.setData("YRCTextBindingDefination", txtMaxChargeLimitbd);
		helper.setAdditionalTextBindingAttributes(txtMaxChargeLimitbd,
				"txtMaxChargeLimit");

	}

	/**
	 * Enables/Disables fields
	 *
	 * @param ctrlName
	 * @param enable
	 */
	void enableField(String ctrlName, boolean enable) {

		// If getControl returns null, for example for a mistyped name, the call does nothing and
		// reports nothing.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Excludes/Include fields
	 *
	 * @param ctrlName
	 * @param exclude
	 */
	void excludeField(String ctrlName, boolean exclude) {

		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			// The test reduces to exclude || !hidden: excluding always proceeds, while including
			// is skipped for a control the behavior reports as a hidden extended control, so that
			// control stays out of the layout.
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				// A control without layout data gets a fresh GridData so the exclude flag has
				// somewhere to go; layout data of other types only has its visibility changed.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// Visibility and the exclude flag change together, but layout() is not called
				// here, so positions update at the parent's next layout pass.
				ctrl.setVisible(!exclude);
				if (obj instanceof GridData) {
					((GridData) obj).exclude = exclude;
				} else if (obj instanceof RowData) {
					((RowData) obj).exclude = exclude;
				}
			}
		}
	}

	/**
	 * Hides/Shows fields
	 *
	 * @param ctrlName
	 * @param visible
	 */
	void showField(String ctrlName, boolean visible) {

		// Unlike excludeField, only visibility changes: a hidden control keeps its grid cell, and
		// an excluded one stays out of the grid even when made visible.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(visible);
		}
	}

	/**
	 * Sets editable property(if present) of the control
	 *
	 * @param ctrlName.
	 * @param enable.
	 * @return boolean(success).
	 */
	boolean setEditable(String ctrlName, boolean enable) {

		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Reflection lets one method serve any control type with a public
				// setEditable(boolean), such as Text; Label and Combo have none, so getMethod
				// throws NoSuchMethodException and the result is false.
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method) {
					return false;
				}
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
				return false;
			}
		}
		// Also false when getControl finds no control under that name.
		return false;
	}

	/**
	 * Sets text(if present) of the control
	 *
	 * @param ctrlName(String).
	 * @param text(String).
	 * @return boolean(success).
	 */
	boolean setText(String ctrlName, String text) {

		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Label, Text and Combo all have a public setText(String), so for these the call
				// succeeds; false means the lookup or reflection failed, including an exception
				// thrown by setText itself.
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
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

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id and no panel holder are supplied; both getters return null.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		// The form itself is returned as the root, not pnlRoot.
		return this;
	}

	@Override
	public boolean setFocus() {
		// Focus placement is left to the helper, and its result is returned unchanged.
		return helper.setFocus();
	}

	public YCDCustomerAccountDetailsBehavior getBehavior() {
		// Returns null if called during construction, before the behavior has been created.
		return myBehavior;
	}

	public YCDCustomerAccountDetailsHelper getHelper() {
		// Non-null from the constructor's first step onward, so it is available to callbacks made
		// while the form is being built.
		return helper;
	}

}
