/*
 * An SWT form for emailing an order, with To, Cc and Memo text fields above right-aligned Confirm
 * and Close buttons. The constructor runs in a fixed order: it creates the helper, builds the
 * widgets, attaches framework binding data to each widget, and then creates the behavior and hands
 * it to the helper. Each step has a helper hook around it. The package-private field methods find
 * controls by name through the behavior, so they only work once the constructor has finished.
 * Focus requests go to the helper, which picks the first editable field in the address area.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class YCDSendOrderEmail extends Composite implements IYRCComposite {

	/**
	 * Created last in the constructor, so it stays null while initialize and
	 * setBindingForComponents run; enableField, excludeField, showField, setEditable and setText
	 * all go through it to resolve control names.
	 */
	private YCDSendOrderEmailBehavior myBehavior;

	/**
	 * Identifies this form to the helper and behavior, and is set as the form id on every API
	 * context the behavior builds.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDSendOrderEmail";

	/**
	 * Created first because setBindingForComponents calls its setAdditional...BindingAttributes
	 * hooks for every control.
	 */
	private YCDSendOrderEmailHelper helper;

	/**
	 * GUI Components Def
	 */
	Text txtTo;
	Text txtCc;
	Text txtIntroduction;
	Button bttnConfirm;
	Button bttnCancel;

	Label lblTo;
	Label lblCc;
	Label lblMemo;
	/**
	 * Holds the labels and text fields; the helper's setFocus searches this composite for the
	 * first editable field.
	 */
	Composite cmpstAddress;
	Composite cmpstButtons;

	/**
	 * Delegates with a null input; the behavior's sendEmail and callCompleteOrderDetails read the
	 * input, and sendEmail casts it to YRCEditorInput.
	 */
	public YCDSendOrderEmail(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDSendOrderEmail(Composite parent, int style, Object input) {

		super(parent, style);

		// Must exist before initialize and setBindingForComponents, which both rely on it being
		// set.
		helper = new YCDSendOrderEmailHelper(this, FORM_ID, input);

		initialize();

		helper.screenInitialized();

		// Runs after initialize because it calls setData on the widgets that initialize creates;
		// before that those fields are still null.
		setBindingForComponents();

		helper.bindingRegistered();

		// The behavior is built only after every control carries its binding data under the
		// framework keys.
		myBehavior = new YCDSendOrderEmailBehavior(this, FORM_ID, input, helper);

		helper.setBehavior(myBehavior);

	}

	private void initialize() {

		this.setData("name", "this");

		// One column, so the address composite and the button composite stack vertically in the
		// order they are created below.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 2;
		thislayout.marginWidth = 2;
		this.setLayout(thislayout);

		createCmpstAddress();

		createCmpstButtons();

	}

	private void createCmpstButtons() {
		cmpstButtons = new Composite(this, SWT.NONE);
		cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtons.setData("name", "cmpstButtons");

		final GridData cmpstButtonslayoutData = new GridData();
		// END pushes the button row to the right edge of the form instead of stretching it across.
		cmpstButtonslayoutData.horizontalAlignment = SWT.END;
		cmpstButtonslayoutData.verticalAlignment = SWT.CENTER;
		cmpstButtons.setLayoutData(cmpstButtonslayoutData);

		// Two columns, so Confirm and Close sit side by side in creation order.
		final GridLayout cmpstButtonslayout = new GridLayout(2, false);
		cmpstButtons.setLayout(cmpstButtonslayout);

		bttnConfirm = new Button(cmpstButtons, SWT.PUSH);
		final GridData bttnConfirmlayoutData = new GridData();
		bttnConfirmlayoutData.horizontalAlignment = GridData.CENTER;
		// Only Confirm grabs spare width, so any extra room in the button row goes to its cell.
		bttnConfirmlayoutData.grabExcessHorizontalSpace = true;
		bttnConfirm.setLayoutData(bttnConfirmlayoutData);
		bttnConfirm.setText("Confirm_Btn");

		bttnCancel = new Button(cmpstButtons, SWT.PUSH);
		final GridData bttnCancellayoutData = new GridData();
		bttnCancellayoutData.horizontalAlignment = GridData.CENTER;
		bttnCancel.setLayoutData(bttnCancellayoutData);
		bttnCancel.setText("Button_Close");
	}

	private void createCmpstAddress() {
		cmpstAddress = new Composite(this, SWT.NONE);
		cmpstAddress.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstAddress.setData("name", "cmpstAddress");

		final GridData cmpstAddresslayoutData = new GridData();
		cmpstAddresslayoutData.horizontalAlignment = SWT.FILL;
		cmpstAddresslayoutData.verticalAlignment = SWT.FILL;
		cmpstAddresslayoutData.grabExcessHorizontalSpace = true;
		cmpstAddress.setLayoutData(cmpstAddresslayoutData);

		// Two columns, with children placed left to right in creation order; each label followed
		// by its text field forms one row (To, Cc, Memo).
		final GridLayout cmpstAddresslayout = new GridLayout(2, false);
		cmpstAddress.setLayout(cmpstAddresslayout);

		lblTo = new Label(cmpstAddress, SWT.LEFT);
		final GridData lblTolayoutData = new GridData();
		lblTolayoutData.verticalAlignment = SWT.CENTER;
		lblTo.setLayoutData(lblTolayoutData);
		lblTo.setText("Send_To");

		txtTo = new Text(cmpstAddress, SWT.BORDER);
		final GridData txtTolayoutData = new GridData();
		txtTolayoutData.horizontalAlignment = SWT.FILL;
		txtTolayoutData.grabExcessHorizontalSpace = true;
		txtTo.setLayoutData(txtTolayoutData);

		lblCc = new Label(cmpstAddress, SWT.LEFT);
		final GridData lblCclayoutData = new GridData();
		lblCclayoutData.verticalAlignment = SWT.CENTER;
		lblCc.setLayoutData(lblCclayoutData);
		lblCc.setText("Cc");

		txtCc = new Text(cmpstAddress, SWT.BORDER);
		final GridData txtCclayoutData = new GridData();
		txtCclayoutData.horizontalAlignment = SWT.FILL;
		txtCclayoutData.grabExcessHorizontalSpace = true;
		txtCc.setLayoutData(txtCclayoutData);

		lblMemo = new Label(cmpstAddress, SWT.LEFT);
		final GridData lblMemolayoutData = new GridData();
		lblMemolayoutData.verticalAlignment = SWT.CENTER;
		lblMemo.setLayoutData(lblMemolayoutData);
		lblMemo.setText("Memo");

		// WRAP with V_SCROLL makes this a multi-line memo box; the heightHint of 40 gives it a
		// fixed preferred height, and FILL lets it stretch.
		txtIntroduction = new Text(cmpstAddress,
				SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
		final GridData txtIntroductionlayoutData = new GridData();
		txtIntroductionlayoutData.horizontalAlignment = SWT.FILL;
		txtIntroductionlayoutData.verticalAlignment = SWT.FILL;
		txtIntroductionlayoutData.grabExcessHorizontalSpace = true;
		txtIntroductionlayoutData.heightHint = 40;
		txtIntroduction.setLayoutData(txtIntroductionlayoutData);
	}

	/**
	 * Attaches one binding object to each button, label and text field by setData, then offers it
	 * to the matching helper hook by control name; the setData keys are used exactly as written
	 * here.
	 */
	public void setBindingForComponents() {

		YRCButtonBindingData bttnConfirmbd = new YRCButtonBindingData();
		bttnConfirmbd.setName("bttnConfirm");
		bttnConfirmbd.setActionHandlerEnabled(true);
		// Pressing Confirm fires this action id through the framework action handler.
		bttnConfirmbd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDSendEmailConfirmAction");
		bttnConfirm.setData("YRCButtonBindingDefination", bttnConfirmbd);
		this.helper.setAdditionalButtonBindingAttributes(bttnConfirmbd,
				"bttnConfirm");

		YRCButtonBindingData bttnCancelbd = new YRCButtonBindingData();
		bttnCancelbd.setName("bttnCancel");
		bttnCancelbd.setActionHandlerEnabled(true);
		bttnCancelbd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDSendEmailCancelAction");
		bttnCancel.setData("YRCButtonBindingDefination", bttnCancelbd);
		this.helper.setAdditionalButtonBindingAttributes(bttnCancelbd,
				"bttnCancel");

		YRCLabelBindingData lblTobd = new YRCLabelBindingData();
		lblTobd.setName("lblTo");
		lblTo.setData("YRCLabelBindingDefinition", lblTobd);
		this.helper.setAdditionalLabelBindingAttributes(lblTobd, "lblTo");

		YRCTextBindingData txtTobd = new YRCTextBindingData();
		txtTobd.setName("txtTo");
		// The To value is written to @To of the getCompleteOrderDetails_input model, prefilled
		// from CustomerEMailID in the output model once that API returns, validated as EMailID and
		// required.
		txtTobd.setTargetBinding("getCompleteOrderDetails_input:/Order/@To");
		txtTobd.setDataType("EMailID");
		txtTobd.setMandatory(true);
		txtTobd.setSourceBinding("getCompleteOrderDetails_output:/Order/@CustomerEMailID");
		txtTo.setData("YRCTextBindingDefination", txtTobd);
		this.helper.setAdditionalTextBindingAttributes(txtTobd, "txtTo");

		YRCLabelBindingData lblCcbd = new YRCLabelBindingData();
		lblCcbd.setName("lblCc");
		lblCc.setData("YRCLabelBindingDefinition", lblCcbd);
		this.helper.setAdditionalLabelBindingAttributes(lblCcbd, "lblCc");

		YRCTextBindingData txtCcbd = new YRCTextBindingData();
		txtCcbd.setName("txtCc");
		// Cc writes to @Cc, is not mandatory and has no source binding, so it starts empty.
		txtCcbd.setTargetBinding("getCompleteOrderDetails_input:/Order/@Cc");
		txtCcbd.setDataType("EMailID");
		txtCc.setData("YRCTextBindingDefination", txtCcbd);
		this.helper.setAdditionalTextBindingAttributes(txtCcbd, "txtCc");

		YRCLabelBindingData lblMemobd = new YRCLabelBindingData();
		lblMemobd.setName("lblMemo");
		lblMemo.setData("YRCLabelBindingDefinition", lblMemobd);
		this.helper.setAdditionalLabelBindingAttributes(lblMemobd, "lblMemo");

		YRCTextBindingData txtIntroductionbd = new YRCTextBindingData();
		txtIntroductionbd.setName("txtIntroduction");
		// The memo field is bound under the name txtIntroduction and writes to @Memo.
		txtIntroductionbd
				.setTargetBinding("getCompleteOrderDetails_input:/Order/@Memo");
		txtIntroductionbd.setDataType("DetailDescription");
		txtIntroduction
				.setData("YRCTextBindingDefination", txtIntroductionbd);
		this.helper.setAdditionalTextBindingAttributes(txtIntroductionbd,
				"txtIntroduction");
	}

	/**
	 * Does nothing when the behavior knows no control by that name.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Excluding always hides the control and sets its layout exclude flag, so the layout skips its
	 * space; un-excluding does so only when the behavior does not report the control as a hidden
	 * extended control.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null == ctrl) {
			return;
		}
		if (exclude
				|| (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Object obj = ctrl.getLayoutData();
			// Without layout data there would be no place to store the exclude flag, so a new
			// GridData is attached first.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Layout data of any other type gets only the visibility change.
			if (obj instanceof GridData)
				((GridData) obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData) obj).exclude = exclude;
		}
	}

	/**
	 * Hiding is always applied, while showing is skipped for controls the behavior reports as
	 * hidden extended controls.
	 */
	void showField(String ctrlName, boolean toShow) {
		if (!toShow
				|| (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);

			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * Uses reflection so that any control with a public setEditable(boolean), such as Text, can be
	 * handled by name. Returns false when the name is unknown, the method is missing, or the call
	 * throws one of the caught exceptions.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null == ctrl) {
			return false;
		}
		try {
			Method method = ctrl.getClass().getMethod("setEditable",
					new Class[] { Boolean.TYPE });
			if (null == method) {
				return false;
			}
			method.invoke(ctrl, new Boolean(enable));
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
	 * Calls setText(String) by reflection in the same way as setEditable and returns true only
	 * when the call completes.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null == ctrl) {
			return false;
		}
		try {
			Method method = ctrl.getClass().getMethod("setText",
					new Class[] { String.class });
			if (null == method) {
				return false;
			}
			method.invoke(ctrl, new String(text));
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

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public String getHelpId() {
		return null;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	@Override
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Delegates to the helper, which moves focus to the first editable field in the address
	 * composite and reports true.
	 */
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDSendOrderEmailBehavior getBehavior() {
		return myBehavior;
	}

	public YCDSendOrderEmailHelper getHelper() {
		return helper;
	}
}
