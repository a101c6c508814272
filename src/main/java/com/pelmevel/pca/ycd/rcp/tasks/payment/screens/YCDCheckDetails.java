/*
 * Builds the check-payment detail panel: check number, amount and reference fields plus a hidden
 * display-only check number, placed in a four-column grid and bound to PaymentMethod attributes of
 * the input and output models. The constructor runs a fixed sequence: the helper is created first,
 * then widgets and bindings with helper hooks between them, and the behavior is created last and
 * handed back to the helper. The widget fields are package-private because YCDCheckDetailsBehavior
 * reads and toggles them directly, for example swapping the editable and display check-number
 * pairs. The field utilities look controls up by name through the behavior, so they work only
 * after construction has finished.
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

public class YCDCheckDetails extends Composite implements IYRCComposite {
	private YCDCheckDetailsBehavior myBehavior; 
	/**
	 * Form identifier passed to the helper and the behavior, and returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDCheckDetails";
	private YCDCheckDetailsHelper helper;
	Composite pnlRoot;
	Composite composite;
	/**
	 * The behavior uses txtCheckNo as the key field and reads its visibility.
	 */
	Text txtCheckNo;
	Text txtDisplayCheckNumber;
	Text txtCheckAmt;
	Text txtCheckRef;
	Label lblCheckNo;
	Label lblDisplayCheckNumber;
	Label lblCheckAmt;
	Label lblCurrency;
	Label lblPostfixCurrency;
	Label lblCheckRef;
	
	
	/**
	 * Passes a null input, so the helper and the behavior both receive null as their input object.
	 */
	public YCDCheckDetails(Composite parent,int style) {
		this(parent,style,null);
	}
	
	/**
	 * Order matters here. setBindingForComponents dereferences the widget fields, so initialize
	 * must run first. The helper must exist before its hooks are called. myBehavior is assigned
	 * only at the end, so enableField, excludeField and the other lookups would hit a null
	 * behavior if they were called during these steps.
	 */
	public YCDCheckDetails(Composite parent,int style,Object input) {
		super(parent, style);
		this.helper = new YCDCheckDetailsHelper(this,FORM_ID,input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();	
		this.myBehavior = new YCDCheckDetailsBehavior(this,FORM_ID,input,helper);
		helper.setBehavior(this.myBehavior);
	}

	private void initialize() {
		this.setData("name", "this");
		// Two columns, but only pnlRoot is added at this level, so it occupies the first column.
		GridLayout thislayout = new GridLayout(2,false);
		this.setLayout(thislayout);
		createPnlRoot();
	}

	private void createPnlRoot() {
		pnlRoot = new Composite(this,SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		// pnlRoot fills and grabs spare space in both directions, and its zero margins keep the
		// inner grid flush with the panel edge.
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		GridLayout pnlRootlayout = new GridLayout(1,false);
		pnlRootlayout.marginHeight = 0;
		pnlRootlayout.marginWidth = 0;
		pnlRoot.setLayout(pnlRootlayout);
		createComposite();
	}

	private void createComposite() {
		composite = new Composite(pnlRoot,SWT.NONE);
		composite.setBackgroundMode(SWT.INHERIT_NONE);
		composite.setData("name", "composite");
		GridData compositelayoutData = new GridData();
		compositelayoutData.horizontalAlignment = GridData.FILL;
		compositelayoutData.verticalAlignment = GridData.FILL;
		compositelayoutData.grabExcessHorizontalSpace = true;
		compositelayoutData.grabExcessVerticalSpace = true;
		composite.setLayoutData(compositelayoutData);
		// Four columns hold two kinds of row: a label followed by a text spanning three cells, or
		// the amount row (label, prefix currency, amount, postfix currency).
		GridLayout compositelayout = new GridLayout(4,false);
		compositelayout.horizontalSpacing = 2;
		compositelayout.marginHeight = 0;
		compositelayout.marginWidth = 0;
		composite.setLayout(compositelayout);
		lblCheckNo = new Label(composite,SWT.RIGHT);
		GridData lblCheckNolayoutData = new GridData();
		lblCheckNolayoutData.verticalAlignment = SWT.CENTER;
		lblCheckNo.setLayoutData(lblCheckNolayoutData);
		lblCheckNo.setText("Check_Number");
		txtCheckNo = new Text(composite,SWT.BORDER);
		GridData txtCheckNolayoutData = new GridData();
		// The indent of 22 equals lblCurrency's widthHint of 20 plus the horizontalSpacing of 2.
		// The spanning text starts in the currency column, so it lines up with txtCheckAmt in the
		// amount row.
		txtCheckNolayoutData.horizontalIndent = 22;
		txtCheckNolayoutData.verticalAlignment = SWT.CENTER;
		txtCheckNolayoutData.horizontalSpan = 3;
		txtCheckNolayoutData.widthHint = 125;
		txtCheckNo.setLayoutData(txtCheckNolayoutData);
		lblDisplayCheckNumber = new Label(composite,SWT.LEFT);
		GridData lblDisplayCheckNumberlayoutData = new GridData();
		lblDisplayCheckNumberlayoutData.verticalAlignment = SWT.CENTER;
		// exclude together with setVisible(false) removes this label and its text from the grid,
		// so while hidden the amount row follows the check-number row directly. Showing them needs
		// both flags cleared, as excludeField does.
		lblDisplayCheckNumberlayoutData.exclude = true;
		lblDisplayCheckNumber.setLayoutData(lblDisplayCheckNumberlayoutData);
		lblDisplayCheckNumber.setVisible(false);
		lblDisplayCheckNumber.setText("Display_Check_Number");
		txtDisplayCheckNumber = new Text(composite,SWT.BORDER);
		GridData txtDisplayCheckNumberlayoutData = new GridData();
		txtDisplayCheckNumberlayoutData.horizontalIndent = 22;
		txtDisplayCheckNumberlayoutData.verticalAlignment = SWT.CENTER;
		txtDisplayCheckNumberlayoutData.horizontalSpan = 3;
		txtDisplayCheckNumberlayoutData.widthHint = 125;
		txtDisplayCheckNumberlayoutData.exclude = true;
		txtDisplayCheckNumber.setLayoutData(txtDisplayCheckNumberlayoutData);
		txtDisplayCheckNumber.setVisible(false);
		lblCheckAmt = new Label(composite,SWT.RIGHT);
		GridData lblCheckAmtlayoutData = new GridData();
		lblCheckAmtlayoutData.verticalAlignment = SWT.CENTER;
		lblCheckAmt.setLayoutData(lblCheckAmtlayoutData);
		lblCheckAmt.setText("Check_Amount");
		lblCurrency = new Label(composite,SWT.LEFT);
		GridData lblCurrencylayoutData = new GridData();
		// END alignment in the 20-pixel cell places the prefix symbol right against the amount
		// field.
		lblCurrencylayoutData.horizontalAlignment = SWT.END;
		lblCurrencylayoutData.verticalAlignment = SWT.CENTER;
		lblCurrencylayoutData.widthHint = 20;
		lblCurrency.setLayoutData(lblCurrencylayoutData);
		txtCheckAmt = new Text(composite,SWT.BORDER);
		GridData txtCheckAmtlayoutData = new GridData();
		txtCheckAmtlayoutData.verticalAlignment = SWT.CENTER;
		txtCheckAmtlayoutData.widthHint = 125;
		txtCheckAmt.setLayoutData(txtCheckAmtlayoutData);
		lblPostfixCurrency = new Label(composite,SWT.LEFT);
		GridData lblPostfixCurrencylayoutData = new GridData();
		lblPostfixCurrencylayoutData.verticalAlignment = SWT.CENTER;
		lblPostfixCurrency.setLayoutData(lblPostfixCurrencylayoutData);
		lblCheckRef = new Label(composite,SWT.RIGHT);
		GridData lblCheckReflayoutData = new GridData();
		lblCheckReflayoutData.verticalAlignment = SWT.CENTER;
		lblCheckRef.setLayoutData(lblCheckReflayoutData);
		lblCheckRef.setText("Check_Reference");
		txtCheckRef = new Text(composite,SWT.BORDER);
		GridData txtCheckReflayoutData = new GridData();
		txtCheckReflayoutData.horizontalIndent = 22;
		txtCheckReflayoutData.verticalAlignment = SWT.CENTER;
		txtCheckReflayoutData.horizontalSpan = 3;
		txtCheckReflayoutData.widthHint = 125;
		txtCheckRef.setLayoutData(txtCheckReflayoutData);
	}

	/**
	 * Each widget gets a binding object stored under a data key, and the object is then passed to
	 * the matching helper hook. The label key and the text key are spelled differently, and each
	 * must stay character-for-character as written for anything that reads it by key.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblCheckNobd = new YRCLabelBindingData();
		lblCheckNobd.setName("lblCheckNo");
		lblCheckNo.setData("YRCLabelBindingDefinition",lblCheckNobd);
		helper.setAdditionalLabelBindingAttributes(lblCheckNobd,"lblCheckNo");
		YRCTextBindingData txtCheckNobd = new YRCTextBindingData();
		txtCheckNobd.setName("txtCheckNo");
		// The source reads the current value from the input model. The target writes the edited
		// value to the same attribute in the output model. Mandatory marks the field as required.
		txtCheckNobd.setTargetBinding("output:/PaymentMethod/@PaymentReference1");
		txtCheckNobd.setMandatory(true);
		txtCheckNobd.setSourceBinding("input:/PaymentMethod/@PaymentReference1");
		txtCheckNo.setData("YRCTextBindingDefination",txtCheckNobd);
		helper.setAdditionalTextBindingAttributes(txtCheckNobd,"txtCheckNo");
		YRCLabelBindingData lblDisplayCheckNumberbd = new YRCLabelBindingData();
		lblDisplayCheckNumberbd.setName("lblDisplayCheckNumber");
		lblDisplayCheckNumber.setData("YRCLabelBindingDefinition",lblDisplayCheckNumberbd);
		helper.setAdditionalLabelBindingAttributes(lblDisplayCheckNumberbd,"lblDisplayCheckNumber");
		YRCTextBindingData txtDisplayCheckNumberbd = new YRCTextBindingData();
		txtDisplayCheckNumberbd.setName("txtDisplayCheckNumber");
		// Only a source binding is set, so the display number is shown from the input but never
		// written to the output.
		txtDisplayCheckNumberbd.setSourceBinding("input:/PaymentMethod/@DisplayPaymentReference1");
		txtDisplayCheckNumber.setData("YRCTextBindingDefination",txtDisplayCheckNumberbd);
		helper.setAdditionalTextBindingAttributes(txtDisplayCheckNumberbd,"txtDisplayCheckNumber");
		YRCLabelBindingData lblCheckAmtbd = new YRCLabelBindingData();
		lblCheckAmtbd.setName("lblCheckAmt");
		lblCheckAmt.setData("YRCLabelBindingDefinition",lblCheckAmtbd);
		helper.setAdditionalLabelBindingAttributes(lblCheckAmtbd,"lblCheckAmt");
		YRCLabelBindingData lblCurrencybd = new YRCLabelBindingData();
		lblCurrencybd.setName("lblCurrency");
		// Both currency labels take their text from the CurrencyString model, not from the input.
		lblCurrencybd.setSourceBinding("CurrencyString:/Currency/@CurrencySymbol");
		lblCurrency.setData("YRCLabelBindingDefinition",lblCurrencybd);
		helper.setAdditionalLabelBindingAttributes(lblCurrencybd,"lblCurrency");
		YRCTextBindingData txtCheckAmtbd = new YRCTextBindingData();
		txtCheckAmtbd.setName("txtCheckAmt");
		// The semicolon separates two target paths, so the entered amount is meant for both
		// PaymentReference2 and MaxChargeLimit.
		txtCheckAmtbd.setTargetBinding("output:/PaymentMethod/@PaymentReference2;output:/PaymentMethod/@MaxChargeLimit");
		txtCheckAmtbd.setDataType("MaxChargeLimit");
		txtCheckAmtbd.setMandatory(true);
		txtCheckAmtbd.setSourceBinding("input:/PaymentMethod/@PaymentReference2");
		txtCheckAmt.setData("YRCTextBindingDefination",txtCheckAmtbd);
		helper.setAdditionalTextBindingAttributes(txtCheckAmtbd,"txtCheckAmt");
		YRCLabelBindingData lblPostfixCurrencybd = new YRCLabelBindingData();
		lblPostfixCurrencybd.setName("lblPostfixCurrency");
		lblPostfixCurrencybd.setSourceBinding("CurrencyString:/Currency/@PostfixCurrencySymbol");
		lblPostfixCurrency.setData("YRCLabelBindingDefinition",lblPostfixCurrencybd);
		helper.setAdditionalLabelBindingAttributes(lblPostfixCurrencybd,"lblPostfixCurrency");
		YRCLabelBindingData lblCheckRefbd = new YRCLabelBindingData();
		lblCheckRefbd.setName("lblCheckRef");
		lblCheckRef.setData("YRCLabelBindingDefinition",lblCheckRefbd);
		helper.setAdditionalLabelBindingAttributes(lblCheckRefbd,"lblCheckRef");
		YRCTextBindingData txtCheckRefbd = new YRCTextBindingData();
		txtCheckRefbd.setName("txtCheckRef");
		// Unlike the number and the amount, the reference is not marked mandatory.
		txtCheckRefbd.setTargetBinding("output:/PaymentMethod/@PaymentReference3");
		txtCheckRefbd.setSourceBinding("input:/PaymentMethod/@PaymentReference3");
		txtCheckRef.setData("YRCTextBindingDefination",txtCheckRefbd);
		helper.setAdditionalTextBindingAttributes(txtCheckRefbd,"txtCheckRef");
	}

	/**
	 * Looks the control up by name through the behavior. An unknown name is ignored without error.
	 */
	void enableField(String ctrlName,boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl ){
			ctrl.setEnabled(enable);
		}
	}

	void excludeField(String ctrlName,boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// Hiding applies to any control that is found. Showing applies only while
		// isExtendedControlHidden(ctrlName) is false, so excludeField(name, false) on such a
		// control leaves it hidden.
		if (ctrl != null
				&& (exclude || (!exclude && !myBehavior
						.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			// Layout data is created when missing so the exclude flag has somewhere to be
			// recorded.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry exclude. With any other layout data, only visibility
			// changes.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * Unlike excludeField, this changes only visibility, so a hidden control still keeps its cell
	 * in the grid.
	 */
	void showField(String ctrlName,boolean visible){
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			ctrl.setVisible(visible);
		}
	}

	/**
	 * Uses reflection so any control with a public setEditable(boolean) works, such as Text. A
	 * Label has no such method, so NoSuchMethodException makes this return false. It returns true
	 * only when the call succeeded.
	 */
	boolean setEditable(String ctrlName,boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null == ctrl)
			return false;
		try {
			Method method = ctrl.getClass().getMethod("setEditable",new Class[]{boolean.class});
			if (null == method)
				return false;
			method.invoke(ctrl,new Object[]{new Boolean(enable)});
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
		return true;
	}

	/**
	 * Text and Label both have setText(String), so either kind accepts the call. text must not be
	 * null: new String(null) throws a NullPointerException, which none of the catch blocks handle.
	 */
	boolean setText(String ctrlName,String text){
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null == ctrl)
			return false;
		try {
			Method method =ctrl.getClass().getMethod("setText",new Class[]{String.class});
			if(null == method)
				return false;
			method.invoke(ctrl, new Object[]{new String(text)});
		} 
		catch (SecurityException e) {
			return false;
		} 
		catch (IllegalArgumentException e) {
			return false;
		}
		catch (NoSuchMethodException e) {
			return false;
		} 
		catch (IllegalAccessException e) {
			return false;
		} catch (InvocationTargetException e) {
			return false;
		}
		return true;
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id and no panel holder are provided. Both getHelpId and getPanelHolder return null.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The panel itself serves as the root.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Focus is delegated to the helper, whose setFocus returns true.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDCheckDetailsBehavior getBehavior() {
		return myBehavior;
	}

	public YCDCheckDetailsHelper getHelper() {
		return helper;
	}

}
