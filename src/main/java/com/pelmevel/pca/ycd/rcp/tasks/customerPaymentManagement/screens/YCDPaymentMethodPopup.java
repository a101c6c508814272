/*
 * Builds the popup screen and wires it to its helper and behaviour. The constructor's order
 * matters. The helper comes first because building the widgets calls it. screenInitialized follows
 * the widgets, bindingRegistered follows the bindings, and the behaviour is created last and
 * handed back to the helper. Confirm runs through a bound action id, while Close uses a direct SWT
 * listener.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Payment method popup: the embedded payment type entry panel (pnlPaymentMethodEntry) above
 * Confirm and Close buttons. Opened in a dialog or inline by the callers.
 */
public class YCDPaymentMethodPopup extends Composite implements IYRCComposite {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens.YCDPaymentMethodPopup";

	private YCDPaymentMethodPopupBehavior myBehavior;
	private YCDPaymentMethodPopupHelper helper;
	Composite pnlPaymentMethodEntry;
	Button btnConfirm;
	Button btnClose;

	public YCDPaymentMethodPopup(Composite parent, int style, Object input) {
		super(parent, style);
		// initialize calls helper.getStyle and helper.embedExistingScreen, so the helper has to
		// exist first.
		helper = new YCDPaymentMethodPopupHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// Until this line myBehavior is null, so nothing earlier in construction may reach it.
		myBehavior = new YCDPaymentMethodPopupBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		setData("name", "this");
		setLayout(new GridLayout(1, false));
		pnlPaymentMethodEntry = new Composite(this, SWT.NONE);
		pnlPaymentMethodEntry.setData("name", "pnlPaymentMethodEntry");
		// The entry panel fills and grabs space in both directions. With zero margins, the
		// embedded screen sits flush with the popup's edges.
		pnlPaymentMethodEntry.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout entryLayout = new GridLayout(1, false);
		entryLayout.marginHeight = 0;
		entryLayout.marginWidth = 0;
		pnlPaymentMethodEntry.setLayout(entryLayout);
		helper.embedExistingScreen(pnlPaymentMethodEntry, "pnlPaymentMethodEntry");

		Composite pnlButtons = new Composite(this, SWT.NONE);
		pnlButtons.setData("name", "pnlButtons");
		pnlButtons.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));
		// Two equal-width columns give Confirm and Close the same width. The panel aligns to the
		// row's end and grabs only horizontal space.
		pnlButtons.setLayout(new GridLayout(2, true));
		btnConfirm = new Button(pnlButtons, helper.getStyle("btnConfirm") | SWT.PUSH);
		btnConfirm.setData("name", "btnConfirm");
		btnConfirm.setText("Btn_Confirm");
		btnConfirm.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		btnClose = new Button(pnlButtons, SWT.PUSH);
		btnClose.setData("name", "btnClose");
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// The lambda reads myBehavior when clicked, not when added, so it sees the behaviour
		// assigned at the end of the constructor.
		btnClose.addListener(SWT.Selection, e -> myBehavior.closePage());
	}

	public void setBindingForComponents() {
		YRCButtonBindingData btnConfirmbd = new YRCButtonBindingData();
		btnConfirmbd.setName("btnConfirm");
		// Confirm has no SWT listener. Its binding turns on the action handler and names
		// YCDPaymentMethodPopupConfirmAction as its action id.
		btnConfirmbd.setActionHandlerEnabled(true);
		btnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.actions.YCDPaymentMethodPopupConfirmAction");
		btnConfirm.setData("YRCButtonBindingDefination", btnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(btnConfirmbd, "btnConfirm");
		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		// Close's binding carries only a name; its click is wired by the listener in initialize.
		btnClosebd.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return this;
	}

	public boolean setFocus() {
		// Focus is decided by the helper, not by this composite.
		return helper.setFocus();
	}

	public YCDPaymentMethodPopupBehavior getBehavior() {
		return myBehavior;
	}
}
