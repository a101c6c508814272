/*
 * Error page for the exchange wizard: a one-column grid with a message area that fills the space
 * above and a full-width strip holding a right-aligned close button bound to a close action. The
 * constructor order matters: the helper exists before the widgets are built and bound, because
 * binding calls into it, and the behavior is created last and handed to the helper. The field
 * methods look controls up by name through the behavior, so they work only after construction.
 * setEditable and setText call those methods by reflection, so any control type can be passed, and
 * they report false instead of throwing when the call cannot be made.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class YCDCreateExchangeErrorMessage extends Composite implements
		IYRCComposite {

	private YCDCreateExchangeErrorMessageBehavior myBehavior;
	/**
	 * Passed to both the helper and the behavior and returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages.YCDCreateExchangeErrorMessage";

	/**
	 * Stays null until setWizBehavior is called; getWizardBehavior returns it as it stands.
	 */
	private YRCWizardBehavior wizBehavior;
	private YCDCreateExchangeErrorMessageHelper helper;

	Composite mainCmpst;
	Composite errorMsgContainerCmpst;
	Composite errorMsgLabelCmpst;
	Composite bttnCmpst;
	Label errorLbl;
	Button closeBttn;

	public YCDCreateExchangeErrorMessage(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDCreateExchangeErrorMessage(Composite parent, int style,
			Object input) {
		super(parent, style);
		// The helper has to exist before initialize and setBindingForComponents, because both call
		// into it.
		helper = new YCDCreateExchangeErrorMessageHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is created only after the widgets and bindings are in place; enableField
		// and the other lookups dereference it.
		myBehavior = new YCDCreateExchangeErrorMessageBehavior(this, FORM_ID,
				input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {

		setData("name", "this");
		// One column with no spacing or margins, so the main area and the button strip stack in
		// the order they are created.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createMainCmpst();
		createBttnCmpst();
	}

	private void createBttnCmpst() {

		bttnCmpst = new Composite(this, SWT.NONE);
		bttnCmpst.setData("name", "bttnCmpst");
		GridData bttnCmpstlayoutData = new GridData();
		bttnCmpstlayoutData.horizontalAlignment = GridData.FILL;
		// SWT.END below right-aligns the close button.
		bttnCmpstlayoutData.verticalAlignment = SWT.CENTER;
		bttnCmpstlayoutData.grabExcessHorizontalSpace = true;
		bttnCmpst.setLayoutData(bttnCmpstlayoutData);
		bttnCmpst.setData("yrc:customType", "TaskComposite");
		GridLayout bttnCmpstlayout = new GridLayout(1, false);
		bttnCmpstlayout.horizontalSpacing = 0;
		bttnCmpstlayout.verticalSpacing = 0;
		bttnCmpstlayout.marginHeight = 0;
		bttnCmpstlayout.marginWidth = 0;
		bttnCmpst.setLayout(bttnCmpstlayout);
		closeBttn = new Button(bttnCmpst, SWT.PUSH);
		GridData closeBttnlayoutData = new GridData();
		closeBttnlayoutData.horizontalAlignment = SWT.END;
		closeBttnlayoutData.verticalAlignment = SWT.CENTER;
		closeBttnlayoutData.grabExcessHorizontalSpace = true;
		closeBttnlayoutData.heightHint = 25;
		closeBttnlayoutData.widthHint = 80;
		closeBttn.setLayoutData(closeBttnlayoutData);
		closeBttn.setText("Btn_Close");
	}

	private void createMainCmpst() {

		mainCmpst = new Composite(this, SWT.NONE);
		mainCmpst.setData("name", "mainCmpst");
		GridData mainCmpstlayoutData = new GridData();
		mainCmpstlayoutData.horizontalAlignment = GridData.FILL;
		// Only the main area grabs vertical space, so it takes all extra height while the button
		// strip keeps its natural height.
		mainCmpstlayoutData.verticalAlignment = GridData.FILL;
		mainCmpstlayoutData.grabExcessHorizontalSpace = true;
		mainCmpstlayoutData.grabExcessVerticalSpace = true;
		mainCmpst.setLayoutData(mainCmpstlayoutData);
		mainCmpst.setData("yrc:customType", "TaskComposite");
		GridLayout mainCmpstlayout = new GridLayout(1, false);
		mainCmpstlayout.horizontalSpacing = 0;
		mainCmpstlayout.verticalSpacing = 0;
		mainCmpstlayout.marginHeight = 0;
		mainCmpstlayout.marginWidth = 0;
		mainCmpst.setLayout(mainCmpstlayout);
		createErrorMsgContainerCmpst();
	}

	private void createErrorMsgContainerCmpst() {

		errorMsgContainerCmpst = new Composite(mainCmpst, SWT.NONE);
		errorMsgContainerCmpst.setData("name", "errorMsgContainerCmpst");
		GridData errorMsgContainerCmpstlayoutData = new GridData();
		errorMsgContainerCmpstlayoutData.horizontalAlignment = GridData.FILL;
		errorMsgContainerCmpstlayoutData.verticalAlignment = GridData.FILL;
		errorMsgContainerCmpstlayoutData.grabExcessHorizontalSpace = true;
		errorMsgContainerCmpstlayoutData.grabExcessVerticalSpace = true;
		errorMsgContainerCmpst.setLayoutData(errorMsgContainerCmpstlayoutData);
		errorMsgContainerCmpst.setData("yrc:customType", "TaskComposite");
		GridLayout errorMsgContainerCmpstlayout = new GridLayout(1, false);
		errorMsgContainerCmpstlayout.horizontalSpacing = 0;
		errorMsgContainerCmpstlayout.verticalSpacing = 0;
		errorMsgContainerCmpstlayout.marginHeight = 0;
		errorMsgContainerCmpstlayout.marginWidth = 0;
		errorMsgContainerCmpst.setLayout(errorMsgContainerCmpstlayout);
		createErrorMsgLabelCmpst();
	}

	private void createErrorMsgLabelCmpst() {

		errorMsgLabelCmpst = new Composite(errorMsgContainerCmpst, SWT.NONE);
		errorMsgLabelCmpst.setData("name", "errorMsgLabelCmpst");
		GridData errorMsgLabelCmpstlayoutData = new GridData();
		errorMsgLabelCmpstlayoutData.horizontalAlignment = GridData.FILL;
		errorMsgLabelCmpstlayoutData.verticalAlignment = SWT.CENTER;
		errorMsgLabelCmpstlayoutData.grabExcessHorizontalSpace = true;
		errorMsgLabelCmpst.setLayoutData(errorMsgLabelCmpstlayoutData);
		errorMsgLabelCmpst.setData("yrc:customType", "TaskComposite");
		// Four columns are declared but only one label is added, so the label sits in the first
		// column.
		GridLayout errorMsgLabelCmpstlayout = new GridLayout(4, false);
		errorMsgLabelCmpstlayout.horizontalSpacing = 0;
		errorMsgLabelCmpstlayout.verticalSpacing = 0;
		errorMsgLabelCmpstlayout.marginHeight = 0;
		errorMsgLabelCmpstlayout.marginWidth = 0;
		errorMsgLabelCmpst.setLayout(errorMsgLabelCmpstlayout);
		errorLbl = new Label(errorMsgLabelCmpst, SWT.LEFT);
		GridData errorLbllayoutData = new GridData();
		errorLbllayoutData.verticalAlignment = SWT.CENTER;
		errorLbl.setLayoutData(errorLbllayoutData);
		errorLbl.setText("The_Exchange_Order_Is_Already_Created");
	}

	/**
	 * Attaches binding data to the close button and the label under their data keys, then gives
	 * the helper a chance to add attributes to each one.
	 */
	public void setBindingForComponents() {
	
		YRCButtonBindingData closeBttnbd = new YRCButtonBindingData();
		closeBttnbd.setName("closeBttn");
		closeBttnbd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.actions.YCDExchangeOrderErrorMessageCloseAction");
		closeBttn.setData("YRCButtonBindingDefination", closeBttnbd);
		helper.setAdditionalButtonBindingAttributes(closeBttnbd, "closeBttn");
			
		YRCLabelBindingData errorLblbd = new YRCLabelBindingData();
		errorLblbd.setName("errorLbl");
		errorLbl.setData("YRCLabelBindingDefinition", errorLblbd);
		helper.setAdditionalLabelBindingAttributes(errorLblbd, "errorLbl");
	}

	void enableField(String ctrlName, boolean enable) {

		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Adds GridData when a control has none so the exclude flag can be set; with GridData or
	 * RowData the excluded control also drops out of layout, otherwise only its visibility
	 * changes, and no relayout is triggered here.
	 */
	void excludeField(String ctrlName, boolean exclude) {

		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData)
				((GridData) obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData) obj).exclude = exclude;
		}
	}

	/**
	 * The flag is passed straight to setVisible, so true shows the control.
	 */
	void showField(String ctrlName, boolean visible) {

		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(visible);
		}
	}

	/**
	 * For a control with no setEditable(boolean), getMethod throws NoSuchMethodException and the
	 * method returns false; an unknown name also returns false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {

		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			try {
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { Boolean.TYPE });
				if (null == method)
					return false;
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
		return false;
	}

	/**
	 * Works for any control that has a public setText(String), such as Button or Label; other
	 * types and unknown names return false.
	 */
	boolean setText(String ctrlName, String text) {

		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			try {
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method)
					return false;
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
		return false;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This page supplies no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		return this;
	}

	/**
	 * The helper returns true without moving focus, so focus stays where it was.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDCreateExchangeErrorMessageBehavior getBehavior() {
		return myBehavior;
	}

	public YCDCreateExchangeErrorMessageHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {

		this.wizBehavior = wizBehavior;
	}
}
