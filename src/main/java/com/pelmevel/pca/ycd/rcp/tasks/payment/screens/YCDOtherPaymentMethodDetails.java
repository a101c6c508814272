/*
 * Builds an SWT form for three payment references and a maximum charge limit. It attaches binding
 * definitions that read each field from an input payment-method document and write it to an output
 * one, and it offers name-based helpers to enable, exclude, show, make editable or set the text of
 * controls. The constructor creates the helper, builds the widget tree, attaches the bindings,
 * then creates the behavior and passes it to the helper. Every field helper finds its control
 * through the behavior by name. A hidden, layout-excluded display twin of the first reference
 * field sits next to it for the behavior to toggle.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class YCDOtherPaymentMethodDetails extends Composite implements IYRCComposite {

	/**
	 * Set once, as the last step of construction; the name-based field helpers below dereference
	 * it.
	 */
	private YCDOtherPaymentMethodDetailsBehavior myBehavior;
	/**
	 * Form identifier handed to the helper and the behavior and returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDOtherPaymentMethodDetails";

	private YCDOtherPaymentMethodDetailsHelper helper;
	/**
	 * Widget fields are package-private so the behavior in this package reads and toggles them
	 * directly, e.g. parent.txtRef1.
	 */
	Composite pnlRoot;
	Composite composite;
	Text txtRef1;
	Text txtDisplayPaymentReference1;
	Text txtRef2;
	Text txtRef3;
	Text txtMaxChargeLimit;
	Label lblRef1;
	Label lblRef2;
	Label lblRef3;
	Label lblMaxChargeLimit;
	Label lblCurrency;
	Label lblPostfixCurrency;

	public YCDOtherPaymentMethodDetails(Composite parent, int style) {
		// Delegates with a null input, which the helper and behavior then hold as their input.
		this(parent, style, null);
	}

	/**
	 * Order matters: widgets must exist before bindings are attached, and the behavior is created
	 * only after both, so enableField, excludeField, showField, setEditable and setText throw a
	 * NullPointerException if called before the constructor finishes.
	 */
	public YCDOtherPaymentMethodDetails(
			Composite parent,
			int style,
			Object input) {
		super(parent, style);

		this.helper = new YCDOtherPaymentMethodDetailsHelper(this, FORM_ID,
				input);
		initialize();
		// The helper's screenInitialized and bindingRegistered hooks run while myBehavior is still
		// null, so they can see the widgets but cannot reach the behavior.
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDOtherPaymentMethodDetailsBehavior(this, FORM_ID,
				input, helper);
		helper.setBehavior(myBehavior);

	}

	private void initialize() {
		setData("name", "this");
		// Two columns, but pnlRoot is the only child, so it takes the first cell and grabs the
		// spare space.
		GridLayout thislayout = new GridLayout(2, false);
		this.setLayout(thislayout);

		createPnlRoot();
	}

	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// One column with zero margins so the inner composite sits flush against pnlRoot's edges.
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
		compositelayoutData.horizontalAlignment = GridData.FILL;
		compositelayoutData.verticalAlignment = GridData.FILL;
		compositelayoutData.grabExcessHorizontalSpace = true;
		compositelayoutData.grabExcessVerticalSpace = true;
		composite.setLayoutData(compositelayoutData);
		// Four columns: each reference row is a label in one cell plus a text spanning the other
		// three (1 + 3 = 4), and the charge row fills all four cells with label, currency symbol,
		// amount and postfix symbol.
		GridLayout compositelayout = new GridLayout(4, false);
		compositelayout.horizontalSpacing = 2;
		compositelayout.marginHeight = 0;
		compositelayout.marginWidth = 0;
		composite.setLayout(compositelayout);
		lblRef1 = new Label(composite, SWT.RIGHT);
		GridData lblRef1layoutData = new GridData();
		lblRef1layoutData.verticalAlignment = SWT.CENTER;
		lblRef1.setLayoutData(lblRef1layoutData);
		lblRef1.setText("Payment_Reference1");

		txtRef1 = new Text(composite, SWT.BORDER);
		GridData txtRef1layoutData = new GridData();
		txtRef1layoutData.horizontalAlignment = SWT.CENTER;
		// Each reference text is centred in its three-column span, 125 pixels wide and indented 22
		// pixels, the same settings its display twin uses.
		txtRef1layoutData.horizontalIndent = 22;
		txtRef1layoutData.horizontalSpan = 3;
		txtRef1layoutData.widthHint = 125;
		txtRef1.setLayoutData(txtRef1layoutData);

		txtDisplayPaymentReference1 = new Text(composite, SWT.BORDER);
		GridData txtDisplayPaymentReference1layoutData = new GridData();
		txtDisplayPaymentReference1layoutData.horizontalAlignment = SWT.CENTER;
		txtDisplayPaymentReference1layoutData.horizontalIndent = 22;
		txtDisplayPaymentReference1layoutData.horizontalSpan = 3;
		txtDisplayPaymentReference1layoutData.widthHint = 125;
		// Excluded and invisible, this field takes no grid cell, so the initial rows are reference
		// 1, 2, 3 and the charge limit; its span and width match txtRef1.
		txtDisplayPaymentReference1layoutData.exclude = true;
		txtDisplayPaymentReference1.setLayoutData(txtDisplayPaymentReference1layoutData);
		txtDisplayPaymentReference1.setVisible(false);

		lblRef2 = new Label(composite, SWT.RIGHT);
		GridData lblRef2layoutData = new GridData();
		lblRef2layoutData.verticalAlignment = SWT.CENTER;
		lblRef2.setLayoutData(lblRef2layoutData);
		lblRef2.setText("Payment_Reference2");

		txtRef2 = new Text(composite, SWT.BORDER);
		GridData txtRef2layoutData = new GridData();
		txtRef2layoutData.horizontalAlignment = SWT.CENTER;
		txtRef2layoutData.horizontalIndent = 22;
		txtRef2layoutData.horizontalSpan = 3;
		txtRef2layoutData.widthHint = 125;
		txtRef2.setLayoutData(txtRef2layoutData);

		lblRef3 = new Label(composite, SWT.RIGHT);
		GridData lblRef3layoutData = new GridData();
		lblRef3layoutData.verticalAlignment = SWT.CENTER;
		lblRef3.setLayoutData(lblRef3layoutData);
		lblRef3.setText("Payment_Reference3");

		txtRef3 = new Text(composite, SWT.BORDER);
		GridData txtRef3layoutData = new GridData();
		txtRef3layoutData.horizontalAlignment = SWT.CENTER;
		txtRef3layoutData.horizontalIndent = 22;
		txtRef3layoutData.horizontalSpan = 3;
		txtRef3layoutData.widthHint = 125;
		txtRef3.setLayoutData(txtRef3layoutData);

		lblMaxChargeLimit = new Label(composite, SWT.RIGHT);
		GridData lblMaxChargeLimitlayoutData = new GridData();
		lblMaxChargeLimitlayoutData.verticalAlignment = SWT.CENTER;
		lblMaxChargeLimit.setLayoutData(lblMaxChargeLimitlayoutData);
		lblMaxChargeLimit.setText("Max_Charge_Limit");

		lblCurrency = new Label(composite, SWT.LEFT);
		GridData lblCurrencylayoutData = new GridData();
		lblCurrencylayoutData.horizontalAlignment = SWT.END;
		lblCurrencylayoutData.verticalAlignment = SWT.CENTER;
		// Fixed 18-pixel width for the currency symbol, which is aligned to the end of its cell
		// next to the amount field.
		lblCurrencylayoutData.widthHint = 18;
		lblCurrency.setLayoutData(lblCurrencylayoutData);

		txtMaxChargeLimit = new Text(composite, SWT.BORDER);
		GridData txtMaxChargeLimitlayoutData = new GridData();
		txtMaxChargeLimitlayoutData.horizontalAlignment = SWT.END;
		txtMaxChargeLimitlayoutData.horizontalIndent = 4;
		txtMaxChargeLimitlayoutData.verticalAlignment = SWT.CENTER;
		txtMaxChargeLimitlayoutData.widthHint = 125;
		txtMaxChargeLimit.setLayoutData(txtMaxChargeLimitlayoutData);

		lblPostfixCurrency = new Label(composite, SWT.LEFT);
		GridData lblPostfixCurrencylayoutData = new GridData();
		lblPostfixCurrencylayoutData.verticalAlignment = SWT.CENTER;
		lblPostfixCurrency.setLayoutData(lblPostfixCurrencylayoutData);

	}

	/**
	 * Must run after createComposite, since it dereferences every widget field. Each definition is
	 * stored on its widget under the key YRCLabelBindingDefinition or YRCTextBindingDefination,
	 * then passed with the control name to the helper for extra attributes.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblRef1bd = new YRCLabelBindingData();
		lblRef1bd.setName("lblRef1");
		lblRef1.setData("YRCLabelBindingDefinition", lblRef1bd);
		helper.setAdditionalLabelBindingAttributes(lblRef1bd, "lblRef1");

		YRCTextBindingData txtRef1bd = new YRCTextBindingData();
		txtRef1bd.setName("txtRef1");
		txtRef1bd.setTargetBinding("output:/PaymentMethod/@PaymentReference1");
		// Only the first reference is marked mandatory; references 2 and 3 and the charge limit
		// are not.
		txtRef1bd.setMandatory(true);
		txtRef1bd.setSourceBinding("input:/PaymentMethod/@PaymentReference1");
		txtRef1.setData("YRCTextBindingDefination", txtRef1bd);
		helper.setAdditionalTextBindingAttributes(txtRef1bd, "txtRef1");


		YRCTextBindingData txtDisplayPaymentReference1bd = new YRCTextBindingData();
		txtDisplayPaymentReference1bd.setName("txtDisplayPaymentReference1");
		// Source binding only, with no target, so this field displays a value from the input but
		// contributes nothing to the output.
		txtDisplayPaymentReference1bd.setSourceBinding("input:/PaymentMethod/@DisplayPaymentReference1");
		txtDisplayPaymentReference1.setData("YRCTextBindingDefination", txtDisplayPaymentReference1bd);
		helper.setAdditionalTextBindingAttributes(txtDisplayPaymentReference1bd, "txtDisplayPaymentReference1");

		YRCLabelBindingData lblRef2bd = new YRCLabelBindingData();
		lblRef2bd.setName("lblRef2");
		lblRef2.setData("YRCLabelBindingDefinition", lblRef2bd);
		helper.setAdditionalLabelBindingAttributes(lblRef2bd, "lblRef2");

		YRCTextBindingData txtRef2bd = new YRCTextBindingData();
		txtRef2bd.setName("txtRef2");
		txtRef2bd.setTargetBinding("output:/PaymentMethod/@PaymentReference2");
		txtRef2bd.setSourceBinding("input:/PaymentMethod/@PaymentReference2");
		txtRef2.setData("YRCTextBindingDefination", txtRef2bd);
		helper.setAdditionalTextBindingAttributes(txtRef2bd, "txtRef2");

		YRCLabelBindingData lblRef3bd = new YRCLabelBindingData();
		lblRef3bd.setName("lblRef3");
		lblRef3.setData("YRCLabelBindingDefinition", lblRef3bd);
		helper.setAdditionalLabelBindingAttributes(lblRef3bd, "lblRef3");

		YRCTextBindingData txtRef3bd = new YRCTextBindingData();
		txtRef3bd.setName("txtRef3");
		txtRef3bd.setTargetBinding("output:/PaymentMethod/@PaymentReference3");
		txtRef3bd.setSourceBinding("input:/PaymentMethod/@PaymentReference3");
		txtRef3.setData("YRCTextBindingDefination", txtRef3bd);
		helper.setAdditionalTextBindingAttributes(txtRef3bd, "txtRef3");

		YRCLabelBindingData lblMaxChargeLimitbd = new YRCLabelBindingData();
		lblMaxChargeLimitbd.setName("lblMaxChargeLimit");
		lblMaxChargeLimit.setData("YRCLabelBindingDefinition", lblMaxChargeLimitbd);
		helper.setAdditionalLabelBindingAttributes(lblMaxChargeLimitbd,
				"lblMaxChargeLimit");

		YRCLabelBindingData lblCurrencybd = new YRCLabelBindingData();
		lblCurrencybd.setName("lblCurrency");
		// Both currency labels read from a separate CurrencyString source rather than the
		// payment-method input.
		lblCurrencybd.setSourceBinding("CurrencyString:/Currency/@CurrencySymbol");
		lblCurrency.setData("YRCLabelBindingDefinition", lblCurrencybd);
		helper.setAdditionalLabelBindingAttributes(lblCurrencybd, "lblCurrency");

		YRCTextBindingData txtMaxChargeLimitbd = new YRCTextBindingData();
		txtMaxChargeLimitbd.setName("txtMaxChargeLimit");
		txtMaxChargeLimitbd.setTargetBinding("output:/PaymentMethod/@MaxChargeLimit");
		txtMaxChargeLimitbd.setSourceBinding("input:/PaymentMethod/@MaxChargeLimit");
		txtMaxChargeLimit.setData("YRCTextBindingDefination", txtMaxChargeLimitbd);
		helper.setAdditionalTextBindingAttributes(txtMaxChargeLimitbd,
				"txtMaxChargeLimit");

		YRCLabelBindingData lblPostfixCurrencybd = new YRCLabelBindingData();
		lblPostfixCurrencybd.setName("lblPostfixCurrency");
		lblPostfixCurrencybd
				.setSourceBinding("CurrencyString:/Currency/@PostfixCurrencySymbol");
		lblPostfixCurrency
				.setData("YRCLabelBindingDefinition", lblPostfixCurrencybd);
		helper.setAdditionalLabelBindingAttributes(lblPostfixCurrencybd,
				"lblPostfixCurrency");

	}

	/**
	 * An unknown name resolves to no control and is silently ignored; the same holds in showField.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// Hiding always applies, but un-hiding is skipped when the behavior reports the control as
		// an extended hidden control, so excludeField(name, false) cannot reveal it.
		if (ctrl != null
				&& (exclude || (!exclude && !myBehavior
						.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			// Controls without layout data get a fresh GridData so the exclude flag has somewhere
			// to be stored.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry an exclude flag; with any other layout data only
			// visibility changes and the control keeps its layout space.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * The flag is the visibility to set: true shows the control and false hides
	 * it. Layout space is kept either way.
	 */
	void showField(String ctrlName, boolean visible) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(visible);
		}
	}

	/**
	 * Calls a public setEditable(boolean) by reflection and returns true only if it ran. A Text
	 * name returns true, while a Label, which has no such method, returns false via
	 * NoSuchMethodException. An unknown name also gives false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				java.lang.reflect.Method method = ctrl.getClass().getMethod(
						"setEditable", new Class[] { boolean.class });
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
				// Exceptions thrown by the setter itself arrive wrapped here and also yield false.
				return false;
			}
		}
		return false;
	}

	/**
	 * Same reflective pattern with setText(String), so labels and text fields both accept it. The
	 * text must not be null: new String(text) then throws a NullPointerException, which none of
	 * the catch blocks handle.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				java.lang.reflect.Method method = ctrl.getClass().getMethod(
						"setText", new Class[] { String.class });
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

	/**
	 * The form itself is the root panel, not pnlRoot.
	 */
	public Composite getRootPanel() {
		return this;
	}

	@Override
	public boolean setFocus() {
		// Delegates to the helper, whose setFocus returns true without moving focus to any
		// control.
		return helper.setFocus();
	}

	public YCDOtherPaymentMethodDetailsBehavior getBehavior() {
		return myBehavior;
	}

	public YCDOtherPaymentMethodDetailsHelper getHelper() {
		return helper;
	}
}
