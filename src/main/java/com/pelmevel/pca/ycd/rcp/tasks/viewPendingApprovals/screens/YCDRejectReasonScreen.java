/*
 * Builds the SWT form where a user types a rejection note and then confirms or closes. The
 * constructor runs in a fixed order: it creates the helper, lays out a label, a bordered
 * multi-line text field and a right-aligned two-button row, and notifies the helper. It then
 * attaches binding data to each widget and notifies the helper again. Only after that does it
 * create the behavior and hand it to the helper. The package-private utility methods look up
 * controls by name through the behavior, so they need the constructor to have finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.screens;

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

public class YCDRejectReasonScreen extends Composite implements IYRCComposite {

	/**
	 * Stays null until the constructor's second-to-last step, so every utility method below
	 * dereferences a value that only exists after construction completes.
	 */
	private YCDRejectReasonScreenBehavior myBehavior;
 /**
  * Passed to both the helper and the behavior and returned by getFormId; it is public static and
  * not final, so reassigning it changes the id used by every screen constructed later.
  */
 public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.screens.YCDRejectReasonScreen";
 	private YCDRejectReasonScreenHelper helper;
 	    /**
 	     * These widget fields are package-private; initialize and createPnlButtons assign them,
 	     * and setBindingForComponents reads them.
 	     */
 	    Text txtNotes;
        Button btnConfirm;
        Button btnClose;
        Label lblReason;
       Composite pnlButtons;

	public YCDRejectReasonScreen(Composite parent, int style) {
		// Delegates with a null input, which is forwarded unchanged to both the helper and the
		// behavior.
		this(parent, style,  null);
	}

	
	public YCDRejectReasonScreen(Composite parent, int style,  Object input) {
		super(parent, style);

  		// The helper is created before anything else because setBindingForComponents calls it once
  		// per widget.
  		helper = new YCDRejectReasonScreenHelper(this, FORM_ID, input);

  		initialize();

		helper.screenInitialized();
		// Must follow initialize, because it reads lblReason, txtNotes and the buttons, and would
		// throw NullPointerException if they were not yet created.
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is created last, after every widget carries its binding data, and it
		// receives the same form id, input and helper.
		myBehavior = new YCDRejectReasonScreenBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		setData("name", "this");
		// A single column stacks the label, the text field and the button panel vertically, in the
		// order they are created.
		GridLayout thislayout = new GridLayout(1, false);
		setLayout(thislayout);
				lblReason = new Label(this, SWT.LEFT);
				GridData lblReasonlayoutData = new GridData();
				lblReasonlayoutData.verticalAlignment = SWT.CENTER;
				lblReason.setLayoutData(lblReasonlayoutData);
				lblReason.setText("Reject_Reason_Enter_Notes");
				// The field wraps and scrolls vertically; the hints below ask for about 370 by 80
				// pixels, and the field also takes extra horizontal space.
				txtNotes = new Text(this, SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
				GridData txtNoteslayoutData = new GridData();
				txtNoteslayoutData.verticalAlignment = GridData.BEGINNING;
				txtNoteslayoutData.grabExcessHorizontalSpace = true;
				txtNoteslayoutData.heightHint = 80;
				txtNoteslayoutData.widthHint = 370;
				txtNotes.setLayoutData(txtNoteslayoutData);
				// Created after the text field, so the buttons appear below it.
				createPnlButtons();
	}


	private void createPnlButtons() {
		pnlButtons = new Composite(this, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons");
		GridData pnlButtonslayoutData = new GridData();
		// END alignment pushes the button panel to the right edge of the column it grabs.
		pnlButtonslayoutData.horizontalAlignment = SWT.END;
		pnlButtonslayoutData.verticalAlignment = GridData.BEGINNING;
		pnlButtonslayoutData.grabExcessHorizontalSpace = true;
		pnlButtonslayoutData.grabExcessVerticalSpace = true;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		// Two columns put Confirm and Close side by side in one row.
		GridLayout pnlButtonslayout = new GridLayout(2, false);
		pnlButtonslayout.horizontalSpacing = 2;
		pnlButtonslayout.verticalSpacing = 2;
		pnlButtonslayout.marginHeight = 2;
		pnlButtonslayout.marginWidth = 2;
		pnlButtons.setLayout(pnlButtonslayout);
						btnConfirm = new Button(pnlButtons, SWT.PUSH);
						GridData btnConfirmlayoutData = new GridData();
						btnConfirmlayoutData.horizontalAlignment = GridData.CENTER;
						btnConfirmlayoutData.heightHint = 25;
						btnConfirm.setLayoutData(btnConfirmlayoutData);
						btnConfirm.setText("Confirm");
						btnClose = new Button(pnlButtons, SWT.PUSH);
						GridData btnCloselayoutData = new GridData();
						btnCloselayoutData.horizontalAlignment = GridData.CENTER;
						btnCloselayoutData.heightHint = 25;
						btnClose.setLayoutData(btnCloselayoutData);
						btnClose.setText("Btn_Close");
	}


	/**
	 * Each widget gets a binding object that is named after the control and stored with setData
	 * under a string key; the helper is then given the object and the same name so it can add
	 * attributes.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblReasonbd = new YRCLabelBindingData();
		lblReasonbd.setName("lblReason");
		lblReason.setData("YRCLabelBindingDefinition", lblReasonbd);
		helper.setAdditionalLabelBindingAttributes(lblReasonbd, "lblReason");
		YRCTextBindingData txtNotesbd = new YRCTextBindingData();
		txtNotesbd.setName("txtNotes");
		// Notes text is bound to the NoteText attribute of a Note element, and the field is marked
		// mandatory.
		txtNotesbd.setTargetBinding("/Note/@NoteText");
		txtNotesbd.setMandatory(true);
		txtNotes.setData("YRCTextBindingDefination", txtNotesbd);
		helper.setAdditionalTextBindingAttributes(txtNotesbd, "txtNotes");
		YRCButtonBindingData btnConfirmbd = new YRCButtonBindingData();
		btnConfirmbd.setName("btnConfirm");
		// Both buttons enable their action handler and name a separate action class id, one for
		// confirm and one for close.
		btnConfirmbd.setActionHandlerEnabled(true);
		btnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.actions.YCDRejectReasonConfirmAction");
		btnConfirm.setData("YRCButtonBindingDefination", btnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(btnConfirmbd, "btnConfirm");
		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose");
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.actions.YCDRejectReasonCloseAction");
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");
	}


	/*
	Utility functions 
	*/

	void enableField (String ctrlName, boolean enable) {
		// An unknown name yields a null control, and the call then does nothing.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}
	
	void excludeField (String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// Excluding is always applied, but un-excluding only happens when the behavior does not
		// report the control as a hidden extended control; for example, excludeField("txtNotes",
		// false) does nothing if isExtendedControlHidden("txtNotes") returns true.
		if ((ctrl != null) && 
		    (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a fresh GridData, so there is always a flag to
			// set.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry an exclude flag here; with any other layout data
			// type, just the visibility changes.
			if (obj instanceof GridData) {
				((GridData)obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData)obj).exclude = exclude;
			}
		}
	}

	void showField(String ctrlName, boolean toShow) {
		// Hiding always goes through; showing is skipped for extended controls that the behavior
		// reports as hidden.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Reflection lets this work on any control class with a public
				// setEditable(boolean), such as Text; for a Label or Button, getMethod throws
				// NoSuchMethodException and the result is false.
				Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
				if (null == method) return false;
				// Returns true only when the invocation succeeded; each listed reflective failure
				// maps to false.
				method.invoke(ctrl, new Boolean(enable));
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

	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Same reflective pattern for setText(String); a null text argument throws
				// NullPointerException from new String, and none of these catches handle it.
				Method method = ctrl.getClass().getMethod("setText", String.class);
				if (null == method) return false;
				method.invoke(ctrl, new String(text));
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

/*
 * IYRCComposite Implementation methods 
 */

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		return null;
	}
	
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public Composite getRootPanel() {
		return this;
	}
	
	public boolean setFocus() {
		// Returns the helper's answer, and that method returns true without moving focus.
		return helper.setFocus();
	}

/*
Getter Methods
*/

	public YCDRejectReasonScreenBehavior getBehavior () {
	return myBehavior;
	}

	public YCDRejectReasonScreenHelper getHelper () {
	return helper;
	}
}
