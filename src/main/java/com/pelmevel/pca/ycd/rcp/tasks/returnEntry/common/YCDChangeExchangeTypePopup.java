/*
 * Builds a popup with three radio choices for an exchange type and Confirm and Cancel push
 * buttons, and gives each control a binding descriptor. The constructor runs in a fixed order: it
 * builds the widget tree, calls a helper hook, attaches the binding data, calls a second helper
 * hook, then creates the behavior from the input and hands it to the helper. All three radios
 * share one source path and one target path and differ only in their checked value, so the model
 * value decides which radio starts checked. Button clicks go to the helper by control name. The
 * field methods find controls by name through the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class YCDChangeExchangeTypePopup extends Composite implements IYRCComposite {
	
	/**
	 * Assigned as the last step of the constructor. Every field method below dereferences it
	 * without a null check.
	 */
	private YCDChangeExchangeTypePopupBehavior myBehavior;
	/**
	 * Public and not final. The same value is passed to the helper and the behavior and is
	 * returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDChangeExchangeTypePopup"; //$NON-NLS-1$

	/**
	 * Created before the widgets because setBindingForComponents calls it during construction.
	 */
	private YCDChangeExchangeTypePopupHelper helper;


	Composite cmpstHolder;
	Composite cmpstRoot;
	Composite cmpstExchangeTypes;
	Composite cmpstButtons;
	Label lblSelectExchangeType;
	/**
	 * Package-private so the helper can read the radio selections directly when it moves focus.
	 */
	Button bttnExchangeTypeRegular;
	Button bttnExchangeTypeAdvanced;
	Button bttnExchangeTypePrePaid;
	Button bttnConfirm;
	Button bttnCancel;

	/**
	 * Passes a null input on to the behavior, which then starts from its default exchange type.
	 */
	public YCDChangeExchangeTypePopup(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The input may be an editor input wrapping an Element or String, a bare Element whose
	 * ExchangeType attribute is read, or a String. The behavior unwraps it to choose the radio
	 * that starts checked.
	 */
	public YCDChangeExchangeTypePopup(Composite parent, int style, Object input) {
		super(parent, style);
		// Must run before initialize and setBindingForComponents, since the binding step calls
		// helper methods.
		helper = new YCDChangeExchangeTypePopupHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		// Dereferences the widget fields, so it has to follow initialize.
		setBindingForComponents();
		helper.bindingRegistered();
		// Until this line myBehavior is null, so enableField, excludeField, showField, setEditable
		// and setText must not be called from the helper hooks above.
		myBehavior = new YCDChangeExchangeTypePopupBehavior(this, FORM_ID, input, helper);
		// Until this runs, the helper's behavior is null and a Confirm click could not record a
		// selection.
		helper.setBehavior(myBehavior);
	}

	private void initialize() {

		setData("name", "this");

		// A single column with no spacing or margins lets the holder fill the whole popup.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createCmpstHolder();
	}

	private void createCmpstHolder() {

		cmpstHolder = new Composite(this, SWT.NONE);
		cmpstHolder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstHolder.setData("name", "cmpstHolder");

		GridData cmpstHolderlayoutData = new GridData();
		cmpstHolderlayoutData.horizontalAlignment = GridData.FILL;
		cmpstHolderlayoutData.verticalAlignment = GridData.FILL;
		cmpstHolderlayoutData.grabExcessHorizontalSpace = true;
		cmpstHolderlayoutData.grabExcessVerticalSpace = true;

		cmpstHolder.setLayoutData(cmpstHolderlayoutData);
		cmpstHolder.setData("yrc:customType", "TaskComposite");

		// Four columns, but only cmpstRoot is added here, so it takes the first cell.
		GridLayout cmpstHolderlayout = new GridLayout(4, false);
		cmpstHolderlayout.horizontalSpacing = 0;
		cmpstHolderlayout.verticalSpacing = 0;
		cmpstHolderlayout.marginHeight = 0;
		cmpstHolderlayout.marginWidth = 0;
		cmpstHolder.setLayout(cmpstHolderlayout);

		createCmpstRoot();
	}

	private void createCmpstRoot() {

		cmpstRoot = new Composite(cmpstHolder, SWT.NONE);
		cmpstRoot.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstRoot.setData("name", "cmpstRoot");

		GridData cmpstRootlayoutData = new GridData();
		cmpstRootlayoutData.horizontalAlignment = GridData.FILL;
		// Fills horizontally but is centred vertically, not stretched.
		cmpstRootlayoutData.verticalAlignment = SWT.CENTER;
		cmpstRootlayoutData.grabExcessHorizontalSpace = true;

		cmpstRoot.setLayoutData(cmpstRootlayoutData);
		cmpstRoot.setData("yrc:customType", "TaskWhiteComposite");

		GridLayout cmpstRootlayout = new GridLayout(1, false);
		cmpstRootlayout.marginHeight = 0;
		cmpstRootlayout.marginWidth = 0;
		cmpstRoot.setLayout(cmpstRootlayout);

		lblSelectExchangeType = new Label(cmpstRoot, SWT.LEFT);

		GridData lblSelectExchangeTypelayoutData = new GridData();
		lblSelectExchangeTypelayoutData.horizontalIndent = 5;
		lblSelectExchangeTypelayoutData.verticalAlignment = SWT.CENTER;
		lblSelectExchangeTypelayoutData.verticalIndent = 5;

		lblSelectExchangeType.setLayoutData(lblSelectExchangeTypelayoutData);
		lblSelectExchangeType.setData("yrc:customType", "TaskWhiteHeader");
		lblSelectExchangeType.setText("Select_Exchange_Type");

		createCmpstExchangeTypes();
		createCmpstButtons();
	}

	private void createCmpstExchangeTypes() {

		cmpstExchangeTypes = new Composite(cmpstRoot, SWT.NONE);
		cmpstExchangeTypes.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstExchangeTypes.setData("name", "cmpstExchangeTypes");

		GridData cmpstExchangeTypeslayoutData = new GridData();
		cmpstExchangeTypeslayoutData.horizontalAlignment = GridData.FILL;
		// Indents the radio group 15 pixels under the header label.
		cmpstExchangeTypeslayoutData.horizontalIndent = 15;
		cmpstExchangeTypeslayoutData.verticalAlignment = GridData.FILL;
		cmpstExchangeTypeslayoutData.grabExcessHorizontalSpace = true;

		cmpstExchangeTypes.setLayoutData(cmpstExchangeTypeslayoutData);

		GridLayout cmpstExchangeTypeslayout = new GridLayout(1, false);
		cmpstExchangeTypes.setLayout(cmpstExchangeTypeslayout);

		// SWT groups radio buttons that share a parent, so selecting one of these three clears the
		// other two.
		bttnExchangeTypeRegular = new Button(cmpstExchangeTypes, SWT.RADIO);

		GridData bttnExchangeTypeRegularlayoutData = new GridData();
		bttnExchangeTypeRegularlayoutData.verticalAlignment = SWT.CENTER;

		bttnExchangeTypeRegular.setLayoutData(bttnExchangeTypeRegularlayoutData);
		bttnExchangeTypeRegular.setData("yrc:customType", "TaskWhiteComposite");
		bttnExchangeTypeRegular.setText("EXCHANGE_TYPE_REGULAR");

		bttnExchangeTypeAdvanced = new Button(cmpstExchangeTypes, SWT.RADIO);

		GridData bttnExchangeTypeAdvancedlayoutData = new GridData();
		bttnExchangeTypeAdvancedlayoutData.verticalAlignment = SWT.CENTER;

		bttnExchangeTypeAdvanced.setLayoutData(bttnExchangeTypeAdvancedlayoutData);
		bttnExchangeTypeAdvanced.setData("yrc:customType", "TaskWhiteComposite");
		bttnExchangeTypeAdvanced.setText("EXCHANGE_TYPE_ADVANCED");

		bttnExchangeTypePrePaid = new Button(cmpstExchangeTypes, SWT.RADIO);

		GridData bttnExchangeTypePrePaidlayoutData = new GridData();
		bttnExchangeTypePrePaidlayoutData.verticalAlignment = SWT.CENTER;

		bttnExchangeTypePrePaid.setLayoutData(bttnExchangeTypePrePaidlayoutData);
		bttnExchangeTypePrePaid.setData("yrc:customType", "TaskWhiteComposite");
		bttnExchangeTypePrePaid.setText("EXCHANGE_TYPE_PREPAID");
	}

	private void createCmpstButtons() {

		cmpstButtons = new Composite(cmpstRoot, SWT.NONE);
		cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtons.setData("name", "cmpstButtons");

		GridData cmpstButtonslayoutData = new GridData();
		cmpstButtonslayoutData.horizontalAlignment = GridData.FILL;
		cmpstButtonslayoutData.verticalAlignment = GridData.FILL;
		cmpstButtonslayoutData.grabExcessHorizontalSpace = true;
		cmpstButtonslayoutData.grabExcessVerticalSpace = true;

		cmpstButtons.setLayoutData(cmpstButtonslayoutData);
		cmpstButtons.setData("yrc:customType", "TaskComposite");

		// Four columns hold two buttons. Confirm grabs the spare width and aligns to the END of
		// its cell, which pushes both buttons to the right.
		GridLayout cmpstButtonslayout = new GridLayout(4, false);

		cmpstButtons.setLayout(cmpstButtonslayout);

		bttnConfirm = new Button(cmpstButtons, SWT.PUSH);

		GridData bttnConfirmlayoutData = new GridData();
		bttnConfirmlayoutData.horizontalAlignment = SWT.END;
		bttnConfirmlayoutData.verticalAlignment = SWT.CENTER;
		bttnConfirmlayoutData.grabExcessHorizontalSpace = true;

		bttnConfirm.setLayoutData(bttnConfirmlayoutData);
		bttnConfirm.setText("ConfirmBtn");
		// Only widgetSelected forwards to the helper. Default selection is ignored.
		bttnConfirm.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "bttnConfirm");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		bttnCancel = new Button(cmpstButtons, SWT.PUSH);

		GridData bttnCancellayoutData = new GridData();
		bttnCancellayoutData.horizontalAlignment = GridData.CENTER;

		bttnCancel.setLayoutData(bttnCancellayoutData);
		bttnCancel.setText("Btn_cancel");
		bttnCancel.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "bttnCancel");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Gives each control a descriptor named after its field, stores it on the widget under a
	 * string key, and offers it to the helper hook for more attributes. The label key and the
	 * button key are spelled differently; keep each exactly as written.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblSelectExchangeTypebd = new YRCLabelBindingData();
		lblSelectExchangeTypebd.setName("lblSelectExchangeType");
		lblSelectExchangeType.setData("YRCLabelBindingDefinition", lblSelectExchangeTypebd);
		helper.setAdditionalLabelBindingAttributes(lblSelectExchangeTypebd, "lblSelectExchangeType");

		YRCButtonBindingData bttnExchangeTypeRegularbd = new YRCButtonBindingData();
		bttnExchangeTypeRegularbd.setName("bttnExchangeTypeRegular");
		// The source reads the ExchangeType attribute of the ExchangeType model that the behavior
		// builds from the input. The target is the SelectedExchangeType model that the behavior
		// reads on Confirm.
		bttnExchangeTypeRegularbd.setSourceBinding("ExchangeType:ExchangeType/@ExchangeType");
		bttnExchangeTypeRegularbd.setTargetBinding("SelectedExchangeType:ExchangeType/@ExchangeType");
		// This is the value that marks this radio checked. For example, a String input
		// "ADVANCED_PP" becomes the model attribute ADVANCED_PP, which matches only the PrePaid
		// radio.
		bttnExchangeTypeRegularbd.setCheckedBinding("REGULAR");
		bttnExchangeTypeRegular.setData("YRCButtonBindingDefination", bttnExchangeTypeRegularbd);
		helper.setAdditionalButtonBindingAttributes(bttnExchangeTypeRegularbd, "bttnExchangeTypeRegular");

		YRCButtonBindingData bttnExchangeTypeAdvancedbd = new YRCButtonBindingData();
		bttnExchangeTypeAdvancedbd.setName("bttnExchangeTypeAdvanced");
		bttnExchangeTypeAdvancedbd.setSourceBinding("ExchangeType:ExchangeType/@ExchangeType");
		bttnExchangeTypeAdvancedbd.setTargetBinding("SelectedExchangeType:ExchangeType/@ExchangeType");
		bttnExchangeTypeAdvancedbd.setCheckedBinding("ADVANCED");
		bttnExchangeTypeAdvanced.setData("YRCButtonBindingDefination", bttnExchangeTypeAdvancedbd);
		helper.setAdditionalButtonBindingAttributes(bttnExchangeTypeAdvancedbd, "bttnExchangeTypeAdvanced");

		YRCButtonBindingData bttnExchangeTypePrePaidbd = new YRCButtonBindingData();
		bttnExchangeTypePrePaidbd.setName("bttnExchangeTypePrePaid");
		bttnExchangeTypePrePaidbd.setSourceBinding("ExchangeType:ExchangeType/@ExchangeType");
		bttnExchangeTypePrePaidbd.setTargetBinding("SelectedExchangeType:ExchangeType/@ExchangeType");
		bttnExchangeTypePrePaidbd.setCheckedBinding("ADVANCED_PP");
		bttnExchangeTypePrePaid.setData("YRCButtonBindingDefination", bttnExchangeTypePrePaidbd);
		helper.setAdditionalButtonBindingAttributes(bttnExchangeTypePrePaidbd, "bttnExchangeTypePrePaid");

		// Confirm and Cancel bindings carry only a name and no model paths.
		YRCButtonBindingData bttnConfirmbd = new YRCButtonBindingData();
		bttnConfirmbd.setName("bttnConfirm");
		bttnConfirm.setData("YRCButtonBindingDefination", bttnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(bttnConfirmbd, "bttnConfirm");

		YRCButtonBindingData bttnCancelbd = new YRCButtonBindingData();
		bttnCancelbd.setName("bttnCancel");
		bttnCancel.setData("YRCButtonBindingDefination", bttnCancelbd);
		helper.setAdditionalButtonBindingAttributes(bttnCancelbd, "bttnCancel");
	}

	/**
	 * An unknown control name does nothing.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	/**
	 * Hiding always applies. Showing a control again happens only when the behavior does not
	 * report it as an extended hidden control. Layout data is created when missing so the exclude
	 * flag has somewhere to live.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// setVisible hides the control, and the exclude flag below also removes its space
				// from a GridLayout or RowLayout. Any other kind of layout data gets only the
				// visibility change.
				ctrl.setVisible(!exclude);
				if (obj instanceof GridData) {
					((GridData) obj).exclude = exclude;
				} else if (obj instanceof RowData) {
					((RowData) obj).exclude = exclude;
				}
			}
		}
	}

	void showField(String ctrlName, boolean visible) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setVisible(visible);
	}

	/**
	 * Looks up a public setEditable(boolean) on the control's runtime class and invokes it. It
	 * returns true only after a successful call. An unknown name, a control without that method (a
	 * Button, for example) or any reflection failure returns false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		try {
			if (null != ctrl) {

				java.lang.reflect.Method method = ctrl.getClass().getMethod("setEditable", boolean.class);

				if (null != method) {
					method.invoke(ctrl, new Boolean(enable));
					return true;
				}
			}
		} catch (SecurityException e) {

		} catch (IllegalArgumentException e) {

		} catch (NoSuchMethodException e) {
 
		} catch (IllegalAccessException e) {

		} catch (InvocationTargetException e) {

		}
		return false;
	}

	/**
	 * Works the same way as setEditable. Label and Button both have setText(String), so every
	 * control built here can take it. A null text throws NullPointerException from the String
	 * copy, and this method does not catch it.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		try {
			if (null != ctrl) {

				java.lang.reflect.Method method = ctrl.getClass().getMethod("setText", String.class);

				if (null != method) {
					method.invoke(ctrl, new String(text));
					return true;
				}
			}
		} catch (SecurityException e) {

		} catch (IllegalArgumentException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {

		} catch (InvocationTargetException e) {

		}
		return false;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		// No help context is given.
		return null;
	}

	/**
	 * Default Implementation. Override Composites and Dialogs may not have a Holder. In which case return null
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Default Implementation. Override Composites parent may not be a Root Panel. In which case return null
	 */
	public Composite getRootPanel() {
		// The popup itself is the root panel.
		return this;
	}

	@Override
	public boolean setFocus() {
		// The helper moves focus to whichever radio is selected.
		return helper.setFocus();
	}

	public YCDChangeExchangeTypePopupBehavior getBehavior() {
		// Returns null if called before the constructor has finished.
		return this.myBehavior;
	}

	public YCDChangeExchangeTypePopupHelper getHelper() {
		return this.helper;
	}
}
