/*
 * Builds the backroom pick error page: a wrapping message label over a right-aligned Close button
 * in a one-column grid. The constructor keeps a fixed order: helper first, then widgets,
 * screenInitialized, bindings, bindingRegistered, and only then the behavior, which is handed back
 * to the helper. Focus goes through the helper, and the wizard behavior is injected later by
 * setWizBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Backroom pick page shown when the shipment cannot be picked (the backroom pick rule answers
 * "error" and marks the input canBePicked="N"): a message and a Close button.
 */
public class YCDBackroomPickError extends Composite implements IYRCComposite {

	/**
	 * The same value goes to the helper, the behavior and getFormId, so all three name this screen
	 * identically.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages.YCDBackroomPickError";

	private YCDBackroomPickErrorBehavior myBehavior;
	private YCDBackroomPickErrorHelper helper;
	private YRCWizardBehavior wizBehavior;

	Label lblmessage;
	Button bttnClose;

	public YCDBackroomPickError(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDBackroomPickError(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper is created before the widgets because setBindingForComponents below calls
		// into it.
		helper = new YCDBackroomPickErrorHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is built last, after widgets and bindings exist; between screenInitialized
		// and setBehavior the helper has no behavior yet.
		myBehavior = new YCDBackroomPickErrorBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		setData("name", "this");
		setLayout(new GridLayout(1, false));
		setData("yrc:customType", "TaskComposite");
		lblmessage = new Label(this, SWT.LEFT | SWT.WRAP);
		lblmessage.setData("name", "lblmessage");
		lblmessage.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
		lblmessage.setText("YCD_CSR_BACKROOM_PICK_SHIPMENT_ENTERED_CANNOT_BE_PICKED_IN_CURRENT_STATUS");
		bttnClose = new Button(this, SWT.PUSH);
		bttnClose.setData("name", "bttnClose");
		// SWT.END with horizontal grab pushes the button to the trailing edge of the full-width
		// cell, and heightHint fixes its height at 25 pixels.
		GridData closeData = new GridData(SWT.END, SWT.CENTER, true, false);
		closeData.heightHint = 25;
		bttnClose.setLayoutData(closeData);
		bttnClose.setText("Close_Btn");
	}

	public void setBindingForComponents() {
		YRCLabelBindingData lblmessagebd = new YRCLabelBindingData();
		lblmessagebd.setName("lblmessage");
		lblmessage.setData("YRCLabelBindingDefinition", lblmessagebd);
		helper.setAdditionalLabelBindingAttributes(lblmessagebd, "lblmessage");
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		// The action id names the close action class; no selection listener is added here, so the
		// button relies on this binding alone.
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.backroompick.actions.YCDBackroomPickCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");
	}

	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDBackroomPickErrorBehavior getBehavior() {
		return myBehavior;
	}

	public YCDBackroomPickErrorHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		// Null until setWizBehavior is called.
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
