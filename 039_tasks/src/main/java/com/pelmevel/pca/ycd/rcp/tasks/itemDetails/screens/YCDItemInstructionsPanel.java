/*
 * Builds a read-only row that shows one item instruction: its sequence number, its type and its
 * text, each in a fixed-width cell. The constructor runs in a fixed order. It creates the helper,
 * builds the widgets and tells the helper screenInitialized. It then attaches a text binding to
 * each Text and tells the helper bindingRegistered. Last, it creates the behavior and hands it to
 * the helper. The package-private field methods find a control by name through that behavior, then
 * change its enabled state, visibility or layout exclusion, or call setEditable or setText on it
 * by reflection.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class YCDItemInstructionsPanel extends Composite implements IYRCComposite {

	/**
	 * Assigned last in the constructor, so enableField, excludeField, showField, setEditable and
	 * setText can run only after construction has finished.
	 */
	private YCDItemInstructionsPanelBehavior myBehavior;
	public static String FORM_ID =  "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDItemInstructionsPanel";
	private YCDItemInstructionsPanelHelper helper;
	Text txtSeqNo;
	Text txtType;
	Text txtInstruction;
	/**
	 * cmpstFields holds three cell composites: cmpst holds the sequence number, cmpst1 the type
	 * and cmpst2 the instruction text.
	 */
	Composite cmpstFields;
	Composite cmpst;
	Composite cmpst1;
	Composite cmpst2;

	public YCDItemInstructionsPanel(Composite parent, int style) {
		// Delegates with a null input; the input value is passed to both the helper and the
		// behavior.
		this(parent, style, null);
	}

	public YCDItemInstructionsPanel(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper must exist before the bindings are set, because setBindingForComponents calls
		// it. It is told about each finished phase, and only then is the behavior created and
		// handed back to it.
		helper = new YCDItemInstructionsPanelHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDItemInstructionsPanelBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}
	
	private void initialize() {
		this.setData("name", "this");
		// Three columns with zero spacing and margins; createPanel in YCDItemAccessoriesBehavior
		// replaces this layout after construction with a one-column GridLayout whose marginWidth
		// is 1.
		GridLayout thislayout = new GridLayout(3, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createCmpstFields();
	}

	private void createCmpstFields(){
		cmpstFields = new Composite(this, SWT.NONE);
		cmpstFields.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstFields.setData("name", "cmpstFields");
		GridData cmpstFieldslayoutData = new GridData();
		cmpstFieldslayoutData.horizontalAlignment = GridData.FILL;
		cmpstFieldslayoutData.verticalAlignment = GridData.FILL;
		cmpstFieldslayoutData.grabExcessHorizontalSpace = true;
		cmpstFieldslayoutData.grabExcessVerticalSpace = true;
		cmpstFields.setLayoutData(cmpstFieldslayoutData);
		// One column per cell, filled in creation order: sequence number, type, instruction. With
		// zero spacing, the width hints 90 + 200 + 457 give a row about 747 pixels wide.
		GridLayout cmpstFieldslayout = new GridLayout(3, false);
		cmpstFieldslayout.horizontalSpacing = 0;
		cmpstFieldslayout.verticalSpacing = 0;
		cmpstFieldslayout.marginHeight = 0;
		cmpstFieldslayout.marginWidth = 0;
		cmpstFields.setLayout(cmpstFieldslayout);
		createCmpst();
		createCmpst1();
		createCmpst2();
	}

	private void createCmpst2(){
		cmpst2 = new Composite(cmpstFields, SWT.NONE);
		cmpst2.setBackgroundMode(SWT.INHERIT_NONE);
		cmpst2.setData("name", "cmpst2");
		GridData cmpst2layoutData = new GridData();
		// The cell is centred rather than filled, so it keeps its 457-pixel hint when the row gets
		// wider.
		cmpst2layoutData.horizontalAlignment = GridData.CENTER;
		cmpst2layoutData.verticalAlignment = GridData.CENTER;
        cmpst2layoutData.widthHint = 457;
		cmpst2.setLayoutData(cmpst2layoutData);
		GridLayout cmpst2layout = new GridLayout(1, false);
		cmpst2layout.horizontalSpacing = 0;
		cmpst2layout.verticalSpacing = 0;
		cmpst2layout.marginHeight = 1;
		cmpst2layout.marginWidth = 1;
		cmpst2.setLayout(cmpst2layout);
		// WRAP lets long instruction text break onto several lines within the 457-pixel width, and
		// READ_ONLY stops the user from editing it.
		txtInstruction = new Text(cmpst2, SWT.WRAP | SWT.READ_ONLY);
		GridData txtInstructionlayoutData = new GridData();
		txtInstructionlayoutData.horizontalAlignment = GridData.CENTER;
		txtInstructionlayoutData.widthHint = 457;
		txtInstruction.setLayoutData(txtInstructionlayoutData);
	}

	private void createCmpst1(){
		cmpst1 = new Composite(cmpstFields, SWT.NONE);
		cmpst1.setBackgroundMode(SWT.INHERIT_NONE);
		cmpst1.setData("name", "cmpst1");
		GridData cmpst1layoutData = new GridData();
		cmpst1layoutData.horizontalAlignment = GridData.CENTER;
		cmpst1layoutData.verticalAlignment = GridData.CENTER;
        cmpst1layoutData.widthHint = 200;
		cmpst1.setLayoutData(cmpst1layoutData);
		GridLayout cmpst1layout = new GridLayout(1, false);
		cmpst1layout.horizontalSpacing = 0;
		cmpst1layout.verticalSpacing = 0;
		cmpst1layout.marginHeight = 1;
		cmpst1layout.marginWidth = 1;
		cmpst1.setLayout(cmpst1layout);
		// A single-line read-only field; the "yrc:customType" value "Text" is set here and on
		// txtSeqNo, but not on txtInstruction.
		txtType = new Text(cmpst1, SWT.READ_ONLY);
		GridData txtTypelayoutData = new GridData();
		txtTypelayoutData.horizontalAlignment = GridData.CENTER;
		txtTypelayoutData.verticalAlignment = GridData.CENTER;
		txtTypelayoutData.widthHint = 200;
		txtType.setLayoutData(txtTypelayoutData);
		txtType.setData("yrc:customType", "Text");
	}

	private void createCmpst(){
		cmpst = new Composite(cmpstFields, SWT.NONE);
		cmpst.setBackgroundMode(SWT.INHERIT_NONE);
		cmpst.setData("name", "cmpst");
		GridData cmpstlayoutData = new GridData();
		cmpstlayoutData.horizontalAlignment = GridData.CENTER;
		cmpstlayoutData.verticalAlignment = GridData.CENTER;
        cmpstlayoutData.widthHint = 90;
		cmpst.setLayoutData(cmpstlayoutData);
		GridLayout cmpstlayout = new GridLayout(1, false);
		cmpstlayout.horizontalSpacing = 0;
		cmpstlayout.verticalSpacing = 0;
		cmpstlayout.marginHeight = 1;
		cmpstlayout.marginWidth = 1;
		cmpst.setLayout(cmpstlayout);
		txtSeqNo = new Text(cmpst, SWT.READ_ONLY);
		GridData txtSeqNolayoutData = new GridData();
		txtSeqNolayoutData.horizontalAlignment = GridData.CENTER;
		txtSeqNolayoutData.widthHint = 90;
		txtSeqNo.setLayoutData(txtSeqNolayoutData);
		txtSeqNo.setData("yrc:customType", "Text");
	}

	/**
	 * Each binding is built, stored on its Text under the "YRCTextBindingDefination" key, and then
	 * passed to the helper so it can add attributes by control name; every path reads an attribute
	 * of ItemInstruction in the ItemInstructionsModel model.
	 */
	public void setBindingForComponents() {
		YRCTextBindingData txtInstructionbd = new YRCTextBindingData();
		txtInstructionbd.setName("txtInstruction");
		// The instruction text and the type are marked DB-localized; the sequence number is not.
		txtInstructionbd.setDBLocalized(true);
		txtInstructionbd.setSourceBinding("ItemInstructionsModel:/ItemInstruction/@InstructionText");
		txtInstruction.setData("YRCTextBindingDefination", txtInstructionbd);
		helper.setAdditionalTextBindingAttributes(txtInstructionbd, "txtInstruction");
		YRCTextBindingData txtTypebd = new YRCTextBindingData();
		txtTypebd.setName("txtType");
		txtTypebd.setDBLocalized(true);
		// Only the type binding is also marked dynamic.
		txtTypebd.setDynamic(true);
		txtTypebd.setSourceBinding("ItemInstructionsModel:/ItemInstruction/@InstructionType");
		txtType.setData("YRCTextBindingDefination", txtTypebd);
		helper.setAdditionalTextBindingAttributes(txtTypebd, "txtType");
		YRCTextBindingData txtSeqNobd = new YRCTextBindingData();
		txtSeqNobd.setName("txtSeqNo");
		txtSeqNobd.setSourceBinding("ItemInstructionsModel:/ItemInstruction/@SeqNo");
		txtSeqNo.setData("YRCTextBindingDefination", txtSeqNobd);
		helper.setAdditionalTextBindingAttributes(txtSeqNobd, "txtSeqNo");
	}


	void enableField(String ctrlName, boolean enable) {
		// The control is found by name through the behavior; a name with no control does nothing.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
			ctrl.setEnabled(enable);
	}

	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// Excluding always happens. Including a control again happens only when the behavior does
		// not report it as a hidden extended control, so such a control stays out of the layout.
		if (ctrl != null && (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))){
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a new GridData so that its exclude flag can be
			// set.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// The exclude flag makes the parent's layout skip the control's space; with any other
			// kind of layout data, only the visibility changes. The parent must be laid out again
			// before the change shows.
			if (obj instanceof GridData)
				((GridData) obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData) obj).exclude = exclude;
		}
	}

	void showField(String ctrlName, boolean toShow) {
		// Hiding always happens, but showing is skipped for controls the behavior reports as
		// hidden extended controls. Unlike excludeField, this leaves the layout data alone, so a
		// hidden control keeps its space.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if(null != ctrl)
				ctrl.setVisible(toShow);
		}
	}

	/**
	 * Calls a public setEditable(boolean) found by reflection, so it works for any control class
	 * that has one, such as Text. For a plain Composite, getMethod throws NoSuchMethodException
	 * and the result is false. The result is true only when the call went through; a missing
	 * control or any reflective failure gives false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable", new Class[] {boolean.class});
				if(null == method)
					return false;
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
		} else {
			return false;
		}
	}


	/**
	 * Uses the same reflective pattern as setEditable, for setText(String): a Text takes the
	 * string and the method returns true, while a control class without setText makes it return
	 * false.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText", new Class[] {String.class});
				if(null == method)
					return false;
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
		} else {
			return false;
		}
	}


	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This panel supplies no help id and no panel holder.
	 */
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
		// Focus handling is left to the helper.
		return helper.setFocus();
	}
	
	/**
	 * @return Returns the myBehavior.
	 */
	public YCDItemInstructionsPanelBehavior getBehavior() {
		return myBehavior;
		
	}

	/** 
    *
    * Returns the helper associated with the screen
    */
	 public YCDItemInstructionsPanelHelper getHelper() {
		 return helper;
		 
	 }
}
