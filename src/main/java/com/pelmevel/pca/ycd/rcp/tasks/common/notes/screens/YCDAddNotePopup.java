/*
 * Builds the add-note popup's widgets and wires them to a helper and a behavior. The constructor
 * runs in a fixed order: it creates the helper, lays out an empty note container above a
 * two-button row, and attaches the button bindings. It then builds the behavior, which fills the
 * note container. Last, the helper receives the behavior and opens the dialog. The container must
 * exist before the behavior is built, because the note composite is created inside it. The
 * package-level methods look controls up by name through the behavior and change their enabled
 * state, visibility, editability or text.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class YCDAddNotePopup extends Composite implements IYRCComposite {
	// Fields
	private YCDAddNotePopupBehavior myBehavior;
	
	/**
	 * Public, static and not final; it is passed as the form id to both the helper and the
	 * behavior, and getFormId returns it.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDAddNotePopup";
	private YCDAddNotePopupHelper helper; 

	// Declare Controls 
	Button bttnConfirm;
	Button bttnClose;
	/**
	 * Package-visible so the helper can create the note composite with this panel as its parent.
	 */
	Composite pnlNoteContainer;
	Composite cmpstButtons;
	
	// Constructors
	public YCDAddNotePopup(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDAddNotePopup(Composite parent, int style, Object input) {
		super(parent, style);
		// User Defined Actions before creating controls
		helper = new YCDAddNotePopupHelper(this, FORM_ID, input);
		// Create Composite and associated controls
		initialize();
		// User Defined Actions after creating controls
		helper.screenInitialized();
		// Create Binding for Viewer
		setBindingForComponents();
		// User Defined Actions after adding bindings, but before UI synchronization
		helper.bindingRegistered();
		// Create Behavior Class and Synchronize UI
		myBehavior = new YCDAddNotePopupBehavior(this, FORM_ID, input, helper);
			
		// Make the Behavior class visible to the Helper class
		helper.setBehavior(myBehavior);
	}
	
	private void initialize() {
		// ******* Start of Initialize Composite Container ******* 
		this.setData("name", "this");
		// One column stacks the note container above the button row, and zero spacing and margins
		// keep the children flush with the popup's edges.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		
		this.setLayout(thislayout);
		// ******** End of Initialize Composite Container ******* 
		// Composite creation of all the controls in this Screen
		createPnlNoteContainer();
		createCmpstButtons();
	}
	
	private void createPnlNoteContainer() {
	
		// ********	Start of pnlNoteContainer UI Panel  ******** 
		pnlNoteContainer = new Composite(this, SWT.NONE); 
		pnlNoteContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlNoteContainer.setData("name", "pnlNoteContainer");
		
		GridData pnlNoteContainerlayoutData = new GridData();
		pnlNoteContainerlayoutData.horizontalAlignment = GridData.FILL;
		pnlNoteContainerlayoutData.verticalAlignment = GridData.FILL;
		pnlNoteContainerlayoutData.grabExcessHorizontalSpace = true; 
		// Only the note container grabs vertical space, so extra height on resize goes to the note
		// while the button row keeps its natural height.
		pnlNoteContainerlayoutData.grabExcessVerticalSpace = true;
		pnlNoteContainer.setLayoutData(pnlNoteContainerlayoutData);
		
		GridLayout pnlNoteContainerlayout = new GridLayout(1, false);
		pnlNoteContainerlayout.horizontalSpacing = 0;
		pnlNoteContainerlayout.verticalSpacing = 0;
		pnlNoteContainerlayout.marginHeight = 0;
		pnlNoteContainerlayout.marginWidth = 0;
		
		pnlNoteContainer.setLayout(pnlNoteContainerlayout);
		// ******** End of pnlNoteContainer ****************** 

	}
	private void createCmpstButtons() {
	
		// ********	Start of cmpstButtons UI Panel  ******** 
		cmpstButtons = new Composite(this, SWT.NONE); 
		cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtons.setData("name", "cmpstButtons");
		
		GridData cmpstButtonslayoutData = new GridData();
		cmpstButtonslayoutData.horizontalAlignment = GridData.FILL;
		cmpstButtonslayoutData.verticalAlignment = GridData.FILL;
		cmpstButtonslayoutData.grabExcessHorizontalSpace = true; 
		cmpstButtons.setLayoutData(cmpstButtonslayoutData);
		cmpstButtons.setData("yrc:customType", "TaskComposite");
		
		// Two columns put Confirm and Close side by side on a single row.
		GridLayout cmpstButtonslayout = new GridLayout(2, false);
		
		cmpstButtons.setLayout(cmpstButtonslayout);
		// ********	Start of bttnConfirm UI  ******** 
		bttnConfirm = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnConfirmlayoutData = new GridData();
		bttnConfirmlayoutData.horizontalAlignment = GridData.END;
		bttnConfirmlayoutData.verticalAlignment = GridData.CENTER;
		// Confirm takes the spare width and aligns to its right end, which pushes both buttons to
		// the right edge; Close has no grab and keeps its natural width.
		bttnConfirmlayoutData.grabExcessHorizontalSpace = true; 
		// Fixes Confirm's height at 25 pixels; Close is left at its natural height.
		bttnConfirmlayoutData.heightHint = 25;
		bttnConfirm.setLayoutData(bttnConfirmlayoutData);
		bttnConfirm.setText("Button_Confirm");
		// ******** End of bttnConfirm ****************** 
		// ********	Start of bttnClose UI  ******** 
		bttnClose = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = GridData.END;
		bttnCloselayoutData.verticalAlignment = GridData.CENTER;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Btn_Cancel");
		// ******** End of bttnClose ****************** 

	}

	public void setBindingForComponents(){
		// ********	Start of bttnConfirm Binding ******** 
			 YRCButtonBindingData	 bttnConfirmbd= new YRCButtonBindingData();
			 // The binding name matches the control field, and the action id routes a press to the
			 // add action; Close below is bound the same way to the close action.
			 bttnConfirmbd.setName("bttnConfirm");
			 			bttnConfirmbd.setActionHandlerEnabled(true);
					bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.notes.actions.YCDAddNotePopupAddAction");
			
				// The binding data is stored on the button under this key, and then the helper may
				// add more attributes; in this screen the helper's hook adds none.
				bttnConfirm.setData("YRCButtonBindingDefination", bttnConfirmbd);
				helper.setAdditionalButtonBindingAttributes(bttnConfirmbd, "bttnConfirm");	
		
		// ********	End of bttnConfirm Binding ******** 
		// ********	Start of bttnClose Binding ******** 
			 YRCButtonBindingData	 bttnClosebd= new YRCButtonBindingData();
			 bttnClosebd.setName("bttnClose");
			 			bttnClosebd.setActionHandlerEnabled(true);
					bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.notes.actions.YCDAddNotePopupCloseAction");
			
				bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
				helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");	
		
		// ********	End of bttnClose Binding ******** 
	}

	void enableField(String ctrlName, boolean enable) {

		// Lookup goes through the behavior, so only controls it knows by name are affected; an
		// unknown name does nothing.
		Control ctrl = myBehavior.getControl(ctrlName);

		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Hides/Shows the field on the UI
	 * 
	 * @param ctrlName
	 * @param exclude
	 */

	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// Hiding always proceeds; showing proceeds only when the behavior does not report the
		// control as a hidden extended control, so such a control stays hidden.
		if (ctrl != null
				&& (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a new GridData, so that the exclude flag below
			// can be set on it.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}

			ctrl.setVisible(!exclude);

			// The exclude flag makes a GridLayout or RowLayout give the control no space; layout
			// data of any other type only gets the visibility change.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}

		}
	}

	/**
	 * Hides the field on the UI
	 * 
	 * @param ctrlName
	 */

	void showField(String ctrlName, boolean toShow) {
		// Same guard as excludeField, but only visibility changes, so a hidden control still takes
		// up its space in the layout.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}

	}

	/**
	 * Sets a control to be readonly.
	 * @param ctrlName
	 * @param enable
	 */
	boolean setEditable(String ctrlName, boolean enable) {

		Control ctrl = myBehavior.getControl(ctrlName);

		if (null != ctrl) {
			try {
				// Reflection lets any control type with a public setEditable(boolean) be handled;
				// a control without one lands in the NoSuchMethodException branch and the method
				// returns false.
				Method method = ctrl.getClass().getMethod ("setEditable", new Class [] {boolean.class});
				if (null == method) {
					return false;
				} else {
					method.invoke (ctrl, new Object[] { new Boolean(enable) });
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
		// False also covers a control name the behavior does not know.
		return false;
	}

	/**
	 * Sets the text to the control
	 * @param ctrlName
	 * @param text
	 */
	boolean setText(String ctrlName, String text) {

		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Same reflective pattern as setEditable, but for a public setText(String); true
				// means the call was made.
				Method method = ctrl.getClass().getMethod ("setText", new Class [] {String.class});
				if (null == method) {
					return false;
				} else {
					method.invoke (ctrl, new Object[] { new String(text) });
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
		return false;
	}

	
	/////////////////// Begin: Panel Holder Code /////////////////////////////
	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		// The composite provides no help id and no panel holder, and it serves as its own root
		// panel.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		return this;
	}
	/////////////////// End: Panel Holder Code /////////////////////////////

	public boolean setFocus() {
		// Delegates to the helper, which returns true without moving focus to any child.
		return helper.setFocus();
		}
	
	public YCDAddNotePopupBehavior getBehavior() {
		return myBehavior;
	}
	
	public YCDAddNotePopupHelper getHelper(){
		return this.helper;
	}
	


}
