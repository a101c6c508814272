/*
 * Builds a read-only view of check payment details. A titled group holds a two-column grid of
 * caption and value labels for check number, amount and reference, and each value label is bound
 * to attributes of the paymentmethod model. The constructor runs a fixed sequence: widgets, helper
 * screenInitialized, bindings, helper bindingRegistered, and finally the behavior, which is handed
 * back to the helper. The enable, exclude, show, editable and text methods all look controls up by
 * name through that behavior, so they work only once construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class YCDCheckDisplayPanel  extends Composite implements IYRCComposite{
	/**
	 * Assigned last in the constructor and null until then.
	 */
	private YCDCheckDisplayPanelBehavior myBehavior;
	/**
	 * Passed as the form id to both helper and behavior, and returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens.YCDCheckDisplayPanel";
	private YCDCheckDisplayPanelHelper helper;
	Composite pnlPaymentDetails;
	Label lblCheckNumber,txtCheckNumber,lblCheckAmount,txtCheckAmount,lblCheckReference,txtCheckReference;
	Group grpPaymentMethod;

	public YCDCheckDisplayPanel(Composite parent, int style) {
		this(parent,style,null);
	}

	public YCDCheckDisplayPanel(Composite parent, int style,Object input) {
		super(parent, style);
		// The helper has to exist first, because screenInitialized runs right after the widgets
		// are built and every binding is passed through the helper.
		this.helper = new YCDCheckDisplayPanelHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is created only after the bindings are registered, and is then handed to
		// the helper, which has no behavior before this point.
		myBehavior = new YCDCheckDisplayPanelBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		this.setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createGrpPaymentMethod();
	}

	private void createGrpPaymentMethod() {
		grpPaymentMethod = new Group(this, SWT.NONE);
		grpPaymentMethod.setText("Payment_Details_Title");
		grpPaymentMethod.setBackgroundMode(SWT.INHERIT_NONE);
		grpPaymentMethod.setData("name", "grpPaymentMethod");
		GridData grpPaymentMethodlayoutData = new GridData();
		grpPaymentMethodlayoutData.horizontalAlignment = GridData.FILL;
		grpPaymentMethodlayoutData.verticalAlignment = GridData.FILL;
		grpPaymentMethodlayoutData.grabExcessHorizontalSpace = true;
		grpPaymentMethodlayoutData.grabExcessVerticalSpace = true;
		grpPaymentMethod.setLayoutData(grpPaymentMethodlayoutData);
		GridLayout grpPaymentMethodlayout = new GridLayout(2, false);
		grpPaymentMethodlayout.verticalSpacing = 1;
		grpPaymentMethodlayout.marginHeight = 1;
		grpPaymentMethodlayout.marginWidth = 1;
		grpPaymentMethod.setLayout(grpPaymentMethodlayout);
		createPnlPaymentDetails();
	}

	private void createPnlPaymentDetails() {
		pnlPaymentDetails = new Composite(grpPaymentMethod, SWT.NONE);
		pnlPaymentDetails.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentDetails.setData("name", "pnlPaymentDetails");
		GridData pnlPaymentDetailslayoutData = new GridData();
		pnlPaymentDetailslayoutData.horizontalAlignment = GridData.FILL;
		pnlPaymentDetailslayoutData.verticalAlignment = GridData.FILL;
		pnlPaymentDetailslayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentDetailslayoutData.grabExcessVerticalSpace = true;
		pnlPaymentDetails.setLayoutData(pnlPaymentDetailslayoutData);
		// Each caption label is followed by its value label, so the two-column grid pairs them row
		// by row: number, then amount, then reference.
		GridLayout pnlPaymentDetailslayout = new GridLayout(2, false);
		pnlPaymentDetailslayout.verticalSpacing = 2;
		pnlPaymentDetails.setLayout(pnlPaymentDetailslayout);

		lblCheckNumber = new Label(pnlPaymentDetails, SWT.LEFT);
		GridData lblCheckNumberlayoutData = new GridData();
		lblCheckNumberlayoutData.verticalAlignment = SWT.CENTER;
		lblCheckNumber.setLayoutData(lblCheckNumberlayoutData);
		lblCheckNumber.setText("CheckNumber");

		txtCheckNumber = new Label(pnlPaymentDetails, SWT.LEFT);
		GridData txtCheckNumberlayoutData = new GridData();
		txtCheckNumberlayoutData.horizontalAlignment = GridData.FILL;
		txtCheckNumberlayoutData.grabExcessHorizontalSpace = true;
		txtCheckNumber.setLayoutData(txtCheckNumberlayoutData);
		// Values are shown in Label widgets marked with yrc:customType Text, so the user cannot
		// edit them.
		txtCheckNumber.setData("yrc:customType", "Text");
		
		
		lblCheckAmount = new Label(pnlPaymentDetails, SWT.LEFT);
		GridData lblCheckAmountlayoutData = new GridData();
		lblCheckAmountlayoutData.verticalAlignment = SWT.CENTER;
		lblCheckAmount.setLayoutData(lblCheckAmountlayoutData);
		lblCheckAmount.setText("CheckAmount");

		txtCheckAmount = new Label(pnlPaymentDetails, SWT.LEFT);
		GridData txtCheckAmountlayoutData = new GridData();
		txtCheckAmountlayoutData.horizontalAlignment = GridData.FILL;
		txtCheckAmountlayoutData.grabExcessHorizontalSpace = true;
		txtCheckAmount.setLayoutData(txtCheckAmountlayoutData);
		txtCheckAmount.setData("yrc:customType", "Text");
		txtCheckAmount.setText("txtCheckAmount");
		lblCheckReference = new Label(pnlPaymentDetails, SWT.LEFT);
		GridData lblCheckReferencelayoutData = new GridData();
		lblCheckReferencelayoutData.verticalAlignment = SWT.CENTER;
		lblCheckReference.setLayoutData(lblCheckReferencelayoutData);
		lblCheckReference.setText("CheckReference");
		
		txtCheckReference = new Label(pnlPaymentDetails, SWT.LEFT);
		GridData txtCheckReferencelayoutData = new GridData();
		txtCheckReferencelayoutData.horizontalAlignment = GridData.FILL;
		txtCheckReferencelayoutData.grabExcessHorizontalSpace = true;
		txtCheckReference.setLayoutData(txtCheckReferencelayoutData);
		txtCheckReference.setData("yrc:customType", "Text");
	}

	/**
	 * This method initializes the bindings which binds the UI controls to the data
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblCheckNumberbd = new YRCLabelBindingData();
		lblCheckNumberbd.setName("lblCheckNumber");
		lblCheckNumber.setData("YRCLabelBindingDefinition", lblCheckNumberbd);
		helper.setAdditionalLabelBindingAttributes(lblCheckNumberbd, "lblCheckNumber");

		
		YRCLabelBindingData txtCheckNumberbd = new YRCLabelBindingData();
		txtCheckNumberbd.setName("txtCheckNumber");
		// The check number has only a source binding, so it displays PaymentReference1 but names
		// no target in the Order model.
		txtCheckNumberbd.setSourceBinding("paymentmethod:/PaymentMethod/@PaymentReference1");
		
		txtCheckNumber.setData("YRCLabelBindingDefinition", txtCheckNumberbd);
		helper.setAdditionalLabelBindingAttributes(txtCheckNumberbd, "txtCheckNumber");
		
		
		YRCLabelBindingData lblCheckAmountbd = new YRCLabelBindingData();
		lblCheckAmountbd.setName("lblCheckAmount");
		lblCheckAmount.setData("YRCLabelBindingDefinition", lblCheckAmountbd);
		helper.setAdditionalLabelBindingAttributes(lblCheckAmountbd, "lblCheckAmount");

		YRCLabelBindingData txtCheckAmountbd = new YRCLabelBindingData();
		txtCheckAmountbd.setName("txtCheckAmount");
		// The amount reads PaymentReference2 from paymentmethod and names the Order PaymentMethod
		// PaymentReference2 as its target. The binding also receives the payment method's Currency
		// path, and it is the only binding here marked dynamic.
		txtCheckAmountbd.setTargetBinding("Order:/Order/PaymentMethods/PaymentMethod/@PaymentReference2");
		txtCheckAmountbd.setCurrencyXPath("paymentmethod:/PaymentMethod/@Currency");
		txtCheckAmountbd.setDynamic(true);
		txtCheckAmountbd.setSourceBinding("paymentmethod:/PaymentMethod/@PaymentReference2");
		txtCheckAmount.setData("YRCLabelBindingDefinition", txtCheckAmountbd);
		helper.setAdditionalLabelBindingAttributes(txtCheckAmountbd, "txtCheckAmount");

		YRCLabelBindingData lblCheckReferencebd = new YRCLabelBindingData();
		lblCheckReferencebd.setName("lblCheckReference");
		lblCheckReference.setData("YRCLabelBindingDefinition", lblCheckReferencebd);
		helper.setAdditionalLabelBindingAttributes(lblCheckReferencebd, "lblCheckReference");

		YRCLabelBindingData txtCheckReferencebd = new YRCLabelBindingData();
		txtCheckReferencebd.setName("txtCheckReference");
		// The reference links PaymentReference3 in both models, like the amount but without
		// currency or dynamic settings.
		txtCheckReferencebd.setTargetBinding("Order:/Order/PaymentMethods/PaymentMethod/@PaymentReference3");
		txtCheckReferencebd.setSourceBinding("paymentmethod:/PaymentMethod/@PaymentReference3");
		txtCheckReference.setData("YRCLabelBindingDefinition", txtCheckReferencebd);
		helper.setAdditionalLabelBindingAttributes(txtCheckReferencebd, "txtCheckReference");
	}

	/**
	 * This method provides an api to enable/disable the controls in the UI
	 * @param ctrlName Name of the control which needs to be enabled/disabled
	 * @param enable True for enable, False for disable
	 */
	void enableField(String ctrlName, boolean enable) {
		// When getControl yields null for the name, nothing changes.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) ctrl.setEnabled(enable);
	}

	/**
	 * This method provides an api to exclude/include the controls in the UI
	 * @param ctrlName Name of the control which needs to be excluded/included
	 * @param exclude True for exclude, False for include
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(ctrl != null) {
			// a control hidden by an extension is not included again
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				// The exclude flag lives in the layout data, so a control without layout data gets
				// one before the flag is set.
				Object obj = ctrl.getLayoutData();

				// handle controls with no layout data
				if(obj == null) {
					// A fresh GridData leaves the control with GridData defaults for alignment and
					// size.
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// Hiding alone would still reserve the grid cell, so the exclude flag on GridData
				// or RowData also takes the control out of the layout. The parent is not laid out
				// again here, so the space is reclaimed at its next layout. Layout data of any
				// other type only has its visibility changed.
				ctrl.setVisible(!exclude);
				if (obj instanceof GridData) {
					((GridData) obj).exclude = exclude;
				} else if ((obj instanceof RowData)) {
					RowData rdata = (org.eclipse.swt.layout.RowData) obj;
					rdata.exclude = exclude;
				}
			}
		}
	}

	/**
	 * This method provides an api to show/hide the controls in the UI, this is different from the exclude api
	 * @param ctrlName Name of the control which needs to be hidden/shown
	 * @param visible True for shown, False for hidden
	 */
	void showField(String ctrlName, boolean visible) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) ctrl.setVisible(visible);
	}

	/**
	 * This method sets a control to be editable/non-editable
	 * @param ctrlName Name of the control which needs to be set to be editable
	 * @param enable True for  editable, False for non-editable
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			try {
				// Works only for controls with a public setEditable(boolean). For this panel's
				// Label value fields, getMethod throws NoSuchMethodException and false is
				// returned. Every other reflection failure, including an exception thrown inside
				// setEditable, also returns false instead of propagating.
				Method method = ctrl.getClass().getMethod("setEditable", new Class[]{boolean.class});
				if (null == method) return false;
				method.invoke(ctrl, new Object[]{new Boolean(enable)});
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
	 * This method sets a text inside a control, using reflection to call its setText method
	 * @param ctrlName - Name of the Control
	 * @param text - Text which needs to be set
	 * @return boolean
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			try {
				// Label has setText(String), so for the value fields here the call succeeds and
				// returns true.
				Method method = ctrl.getClass().getMethod("setText", new Class[]{String.class});
				if (null == method) return false;
				// A null text throws NullPointerException from the String constructor, and none of
				// the catches below handle it.
				method.invoke(ctrl, new Object[]{new String(text)});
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
	 * @return FORM_ID
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * @return helpId
	 */
	public String getHelpId() {
		// No help id is provided, so callers get null.
		return null;
	}

	/**
	 * @return panelHolder
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is provided; the composite itself serves as the root panel.
		return null;
	}

	/**
	 * @return Composite
	 */
	public Composite getRootPanel() {
		return this;
	}


	public boolean setFocus() {
		// Focus handling is left to the helper, and its result is returned unchanged.
		return helper.setFocus();
	}

	public YCDCheckDisplayPanelBehavior getBehavior() {
		return myBehavior;
	}

	public YCDCheckDisplayPanelHelper getHelper() {
		return helper;
	}

	


}
