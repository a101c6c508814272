/*
 * Builds an SWT panel of label and text pairs that shows and edits a prepaid payment method, and
 * lets callers act on its controls by name. The constructor runs a fixed sequence: it creates the
 * helper, builds the widget tree, notifies the helper, attaches binding data to each widget,
 * notifies the helper again, then creates the behavior and hands it to the helper. Text fields
 * read from input:/PaymentMethod attributes and write to output:/PaymentMethod attributes.
 * enableField, excludeField, showField, setEditable and setText look controls up through the
 * behavior, so they only work once the constructor has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class YCDPrePaidDetails extends Composite implements IYRCComposite{

	/**
	 * Created last in the constructor and shared with the helper; the by-name control methods
	 * dereference it, so it must not be used during construction.
	 */
	private YCDPrePaidDetailsBehavior myBehavior;

	/**
	 * The same id is handed to the helper and the behavior and is returned by getFormId, so all
	 * three objects report one form id.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDPrePaidDetails";

	private YCDPrePaidDetailsHelper helper;

	Composite pnlRoot;
	Composite composite;
	Text txtTransactionNo;
	Text txtDisplayPaymentReference1;
	Text txtRegisterNo;
	Text txtTenderType;
	Text txtMaxChrageLimit;
	Label lblTransactionNo;
	Label lblRegisterNo;
	Label lblTenderType;
	Label lblMaxChargeLimit;
	Label lblCurrency;
	Label lblPostfixCurrency;

	public YCDPrePaidDetails(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDPrePaidDetails(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper must exist before initialize and setBindingForComponents, because every
		// binding step calls back into it.
		helper = new YCDPrePaidDetailsHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		// Runs after initialize because it calls setData on the widget fields, which would still
		// be null before the widgets are built.
		this.setBindingForComponents();
		helper.bindingRegistered();
		// Until this line myBehavior is null, so enableField, excludeField, showField, setEditable
		// and setText must not be called earlier.
		myBehavior = new YCDPrePaidDetailsBehavior(this, FORM_ID, input, helper);
		// The helper gets the behavior only now, so any helper code that runs earlier in
		// construction sees a null behavior.
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		this.setData("name", "this");
		// A single column holds only pnlRoot, which fills and grabs all space so the panel
		// stretches with its parent.
		GridLayout thislayout = new GridLayout(1, false);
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

		// Four columns make each label plus its three-column-wide text one row, e.g.
		// lblTransactionNo (1) + txtTransactionNo (3) = 4; the max charge row fills the same four
		// cells with label, currency symbol, text and postfix symbol.
		GridLayout compositelayout = new GridLayout(4, false);
		compositelayout.horizontalSpacing = 2;
		compositelayout.marginHeight = 0;
		compositelayout.marginWidth = 0;
		composite.setLayout(compositelayout);

		lblTransactionNo = new Label(composite, SWT.RIGHT);
		GridData lblTransactionNolayoutData = new GridData();
		lblTransactionNolayoutData.verticalAlignment = SWT.CENTER;
		lblTransactionNo.setLayoutData(lblTransactionNolayoutData);
		lblTransactionNo.setText("Transaction_#");

		txtTransactionNo = new Text(composite, SWT.BORDER);
		GridData txtTransactionNolayoutData = new GridData();
		txtTransactionNolayoutData.horizontalAlignment = SWT.CENTER;
		txtTransactionNolayoutData.horizontalIndent = 22;
		txtTransactionNolayoutData.horizontalSpan = 3;
		txtTransactionNolayoutData.widthHint = 125;
		txtTransactionNo.setLayoutData(txtTransactionNolayoutData);

		// Same sizing as txtTransactionNo; it starts invisible and excluded, so it takes no grid
		// cells until the behavior's setEnabled switches the two fields.
		txtDisplayPaymentReference1 = new Text(composite, SWT.BORDER);
		GridData txtDisplayPaymentReference1layoutData = new GridData();
		txtDisplayPaymentReference1layoutData.horizontalAlignment = SWT.CENTER;
		txtDisplayPaymentReference1layoutData.horizontalIndent = 22;
		txtDisplayPaymentReference1layoutData.horizontalSpan = 3;
		txtDisplayPaymentReference1layoutData.widthHint = 125;
		txtDisplayPaymentReference1layoutData.exclude = true;
		txtDisplayPaymentReference1.setLayoutData(txtDisplayPaymentReference1layoutData);
		txtDisplayPaymentReference1.setVisible(false);

		lblRegisterNo = new Label(composite, SWT.RIGHT);
		GridData lblRegisterNolayoutData = new GridData();
		lblRegisterNolayoutData.verticalAlignment = SWT.CENTER;
		lblRegisterNo.setLayoutData(lblRegisterNolayoutData);
		lblRegisterNo.setText("Register_#");

		txtRegisterNo = new Text(composite, SWT.BORDER);
		GridData txtRegisterNolayoutData = new GridData();
		txtRegisterNolayoutData.horizontalAlignment = SWT.CENTER;
		txtRegisterNolayoutData.horizontalIndent = 22;
		txtRegisterNolayoutData.horizontalSpan = 3;
		txtRegisterNolayoutData.widthHint = 125;
		txtRegisterNo.setLayoutData(txtRegisterNolayoutData);

		lblTenderType = new Label(composite, SWT.RIGHT);
		GridData lblTenderTypelayoutData = new GridData();
		lblTenderTypelayoutData.verticalAlignment = SWT.CENTER;
		lblTenderType.setLayoutData(lblTenderTypelayoutData);
		lblTenderType.setText("Tender_Type");

		txtTenderType = new Text(composite, SWT.BORDER);
		GridData txtTenderTypelayoutData = new GridData();
		txtTenderTypelayoutData.horizontalAlignment = SWT.CENTER;
		txtTenderTypelayoutData.horizontalIndent = 22;
		txtTenderTypelayoutData.horizontalSpan = 3;
		txtTenderTypelayoutData.widthHint = 125;
		txtTenderType.setLayoutData(txtTenderTypelayoutData);

		lblMaxChargeLimit = new Label(composite, SWT.RIGHT);
		GridData lblMaxChargeLimitlayoutData = new GridData();
		lblMaxChargeLimitlayoutData.verticalAlignment = SWT.CENTER;
		lblMaxChargeLimit.setLayoutData(lblMaxChargeLimitlayoutData);
		lblMaxChargeLimit.setText("Max_Charge_Limit");

		lblCurrency = new Label(composite, SWT.LEFT);
		GridData lblCurrencylayoutData = new GridData();
		lblCurrencylayoutData.horizontalAlignment = SWT.END;
		lblCurrencylayoutData.verticalAlignment = SWT.CENTER;
		// Fixed 18-pixel width and END alignment keep the currency symbol directly left of the max
		// charge text, whatever symbol is bound.
		lblCurrencylayoutData.widthHint = 18;
		lblCurrency.setLayoutData(lblCurrencylayoutData);

		txtMaxChrageLimit = new Text(composite, SWT.BORDER);
		GridData txtMaxChrageLimitlayoutData = new GridData();
		txtMaxChrageLimitlayoutData.horizontalAlignment = SWT.END;
		txtMaxChrageLimitlayoutData.horizontalIndent = 3;
		txtMaxChrageLimitlayoutData.verticalAlignment = SWT.CENTER;
		txtMaxChrageLimitlayoutData.widthHint = 125;
		txtMaxChrageLimit.setLayoutData(txtMaxChrageLimitlayoutData);

		lblPostfixCurrency = new Label(composite, SWT.LEFT);
		GridData lblPostfixCurrencylayoutData = new GridData();
		lblPostfixCurrencylayoutData.verticalAlignment = SWT.CENTER;
		lblPostfixCurrency.setLayoutData(lblPostfixCurrencylayoutData);
	}

	/**
	 * Each widget gets its binding object under a data key, and then the helper may adjust it;
	 * only text fields carry a target binding, so only they write values back to the output
	 * document.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblTransactionNobd = new YRCLabelBindingData();
		lblTransactionNobd.setName("lblTransactionNo");
		lblTransactionNo.setData("YRCLabelBindingDefinition", lblTransactionNobd);
		helper.setAdditionalLabelBindingAttributes(lblTransactionNobd, "lblTransactionNo");

		YRCTextBindingData txtTransactionNobd = new YRCTextBindingData();
		txtTransactionNobd.setName("txtTransactionNo");
		txtTransactionNobd.setTargetBinding("output:/PaymentMethod/@PaymentReference1");
		// Only the transaction number is mandatory; the register, tender type and max charge
		// fields may stay empty.
		txtTransactionNobd.setMandatory(true);
		txtTransactionNobd.setSourceBinding("input:/PaymentMethod/@PaymentReference1");
		txtTransactionNo.setData("YRCTextBindingDefination", txtTransactionNobd);
		helper.setAdditionalTextBindingAttributes(txtTransactionNobd, "txtTransactionNo");

		YRCTextBindingData txtDisplayPaymentReference1bd = new YRCTextBindingData();
		txtDisplayPaymentReference1bd.setName("txtDisplayPaymentReference1");
		// No target binding is set, so this field only shows the input value and never writes to
		// the output document.
		txtDisplayPaymentReference1bd.setSourceBinding("input:/PaymentMethod/@DisplayPaymentReference1");
		txtDisplayPaymentReference1.setData("YRCTextBindingDefination", txtDisplayPaymentReference1bd);
		helper.setAdditionalTextBindingAttributes(txtDisplayPaymentReference1bd, "txtDisplayPaymentReference1");

		YRCLabelBindingData lblRegisterNobd = new YRCLabelBindingData();
		lblRegisterNobd.setName("lblRegisterNo");
		lblRegisterNo.setData("YRCLabelBindingDefinition", lblRegisterNobd);
		helper.setAdditionalLabelBindingAttributes(lblRegisterNobd, "lblRegisterNo");

		YRCTextBindingData txtRegisterNobd = new YRCTextBindingData();
		txtRegisterNobd.setName("txtRegisterNo");
		txtRegisterNobd.setTargetBinding("output:/PaymentMethod/@PaymentReference3");
		txtRegisterNobd.setSourceBinding("input:/PaymentMethod/@PaymentReference3");
		txtRegisterNo.setData("YRCTextBindingDefination", txtRegisterNobd);
		helper.setAdditionalTextBindingAttributes(txtRegisterNobd, "txtRegisterNo");

		YRCLabelBindingData lblTenderTypebd = new YRCLabelBindingData();
		lblTenderTypebd.setName("lblTenderType");
		lblTenderType.setData("YRCLabelBindingDefinition", lblTenderTypebd);
		helper.setAdditionalLabelBindingAttributes(lblTenderTypebd, "lblTenderType");

		YRCTextBindingData txtTenderTypebd = new YRCTextBindingData();
		txtTenderTypebd.setName("txtTenderType");
		txtTenderTypebd.setTargetBinding("output:/PaymentMethod/@PaymentReference2");
		txtTenderTypebd.setSourceBinding("input:/PaymentMethod/@PaymentReference2");
		txtTenderType.setData("YRCTextBindingDefination", txtTenderTypebd);
		helper.setAdditionalTextBindingAttributes(txtTenderTypebd, "txtTenderType");

		YRCLabelBindingData lblMaxChargeLimitbd = new YRCLabelBindingData();
		lblMaxChargeLimitbd.setName("lblMaxChargeLimit");
		lblMaxChargeLimit.setData("YRCLabelBindingDefinition", lblMaxChargeLimitbd);
		helper.setAdditionalLabelBindingAttributes(lblMaxChargeLimitbd, "lblMaxChargeLimit");

		YRCLabelBindingData lblCurrencybd = new YRCLabelBindingData();
		lblCurrencybd.setName("lblCurrency");
		// The currency labels take their values from the CurrencyString namespace, not from the
		// PaymentMethod input.
		lblCurrencybd.setSourceBinding("CurrencyString:/Currency/@CurrencySymbol");
		lblCurrency.setData("YRCLabelBindingDefinition", lblCurrencybd);
		helper.setAdditionalLabelBindingAttributes(lblCurrencybd, "lblCurrency");

		YRCTextBindingData txtMaxChrageLimitbd = new YRCTextBindingData();
		txtMaxChrageLimitbd.setName("txtMaxChrageLimit");
		txtMaxChrageLimitbd.setTargetBinding("output:/PaymentMethod/@MaxChargeLimit");
		txtMaxChrageLimitbd.setSourceBinding("input:/PaymentMethod/@MaxChargeLimit");
		txtMaxChrageLimit.setData("YRCTextBindingDefination", txtMaxChrageLimitbd);
		helper.setAdditionalTextBindingAttributes(txtMaxChrageLimitbd, "txtMaxChrageLimit");

		YRCLabelBindingData lblPostfixCurrencybd = new YRCLabelBindingData();
		lblPostfixCurrencybd.setName("lblPostfixCurrency");
		lblPostfixCurrencybd.setSourceBinding("CurrencyString:/Currency/@PostfixCurrencySymbol");
		lblPostfixCurrency.setData("YRCLabelBindingDefinition", lblPostfixCurrencybd);
		helper.setAdditionalLabelBindingAttributes(lblPostfixCurrencybd, "lblPostfixCurrency");

	}

	/**
	 * An unknown name makes getControl return null, and the call is then ignored without error.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// Hiding always goes ahead; un-hiding is skipped when the behavior reports the control as
		// extended-hidden, e.g. excludeField("txtRegisterNo", false) changes nothing while
		// isExtendedControlHidden("txtRegisterNo") is true.
		if (ctrl != null && (exclude || (!exclude && !(myBehavior.isExtendedControlHidden(ctrlName))))) {

			// can't do exclude on nulled LayoutData
			Object obj = ctrl.getLayoutData();
			// A control without layout data gets a fresh GridData so the exclude flag below has a
			// place to be stored.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);

			// Only GridData and RowData have an exclude flag; with any other layout data type only
			// the visibility changes, and the control keeps its space.
			if (obj instanceof GridData)
				((GridData) obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData) obj).exclude = exclude;
		}

	}

	/**
	 * The flag is the new visibility, so true shows the control.
	 */
	void showField(String ctrlName, boolean visible) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(visible);
		}
	}

	/**
	 * Finds a public setEditable(boolean) by reflection, so it works for Text but returns false
	 * for a Label, which has no such method; true means the call was actually made.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			{
				try {
					Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
					if (null == method) {
						return false;
					} else {
						// The boxed Boolean is unwrapped to the primitive parameter by
						// Method.invoke.
						method.invoke(ctrl, new Boolean(enable));
						return true;
					}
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
		}

		return false;
	}

	/**
	 * Both Label and Text have setText(String), so this works for either; a null text raises
	 * NullPointerException while the String is copied, and none of the catch clauses handle it.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			{
				try {
					Method method = ctrl.getClass().getMethod("setText", String.class);
					if (null == method) {
						return false;
					} else {
						method.invoke(ctrl, new String(text));
						return true;
					}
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
		}

		return false;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The panel is its own root, since all widgets hang below this composite.
	 */
	public Composite getRootPanel() {
		return this;
	}

	public boolean setFocus() {

		// Focus requests go to the helper, whose setFocus returns true without moving focus to any
		// widget.
		return helper.setFocus();
	}

	public YCDPrePaidDetailsBehavior getBehavior() {
		return myBehavior;
	}

	public YCDPrePaidDetailsHelper getHelper() {
		return helper;
	}

}
