/*
 * Shows one order line's validation error as a warning image, an error label and a wrapping
 * description bound to the error code, with an override checkbox and a hidden Apply button below.
 * The constructor builds the widget tree, attaches binding data to each control and then creates
 * the behavior, telling the helper after each stage. The package-level field methods find controls
 * by name through the behavior and change their enabled state, visibility, layout exclusion,
 * editability or text. Checkbox clicks go to the helper, and the Apply button's binding names an
 * action to run.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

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

public class YCDOrderEntryLineErrorPanel extends Composite implements IYRCComposite{

	private YCDOrderEntryLineErrorPanelBehavior myBehavior;
	/**
	 * Passed to both the helper and the behavior and returned by getFormId, so all three identify
	 * this panel by the same id.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryLineErrorPanel";
	private YCDOrderEntryLineErrorPanelHelper helper;


	Button cbxOverride;
	Button bttnApply;


	Label     	  lblErrorImg        ;     
	Label     	  lblError           ;     
	Label     	  lblErrorDescription;     
	Composite 	  pnlRoot            ;     
	Composite 	  pnlErrorDescription;     
	Composite     pnlOverride		 ;      
	/**
	 * Same as the three-argument constructor with a null input.
	 */
	public YCDOrderEntryLineErrorPanel(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDOrderEntryLineErrorPanel(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper must exist before initialize() because the checkbox listener calls it, and
		// the behavior is built only after the widgets and bindings are registered, so
		// enableField, excludeField, showField, setEditable and setText must not be called before
		// the behavior is assigned.
		helper = new YCDOrderEntryLineErrorPanelHelper(this, FORM_ID, input);
		initialize();
		// Called once every widget exists, so the helper can reach any control by its field.
		helper.screenInitialized();
		setBindingForComponents();
		// Called after each control holds its binding data, so the helper sees the complete set.
		helper.bindingRegistered();
		myBehavior = new YCDOrderEntryLineErrorPanelBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		// Each composite is tagged with a "name" data value, and the root is tagged "this".
		setData("name", "this");
		// Single column with zero spacing and margins, so the panel adds no space around pnlRoot.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createPnlRoot();
	}

	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.CENTER;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// Four columns, but pnlErrorDescription is its only child, so it takes the first cell and
		// grabs the spare width.
		GridLayout pnlRootlayout = new GridLayout(4, false);
		pnlRootlayout.marginHeight = 0;
		pnlRootlayout.marginWidth = 0;
		pnlRoot.setLayout(pnlRootlayout);
		createPnlErrorDescription();
	}

	private void createPnlErrorDescription() {
		pnlErrorDescription = new Composite(pnlRoot, SWT.NONE);
		pnlErrorDescription.setBackgroundMode(SWT.INHERIT_NONE);
		pnlErrorDescription.setData("name", "pnlErrorDescription");
		GridData pnlErrorDescriptionlayoutData = new GridData();
		pnlErrorDescriptionlayoutData.horizontalAlignment = SWT.FILL;
		pnlErrorDescriptionlayoutData.verticalAlignment = SWT.FILL;
		pnlErrorDescriptionlayoutData.grabExcessHorizontalSpace = true;
		pnlErrorDescriptionlayoutData.grabExcessVerticalSpace = true;
		pnlErrorDescription.setLayoutData(pnlErrorDescriptionlayoutData);
		// Three columns hold the image, the error label and the description, and pnlOverride spans
		// all three, so it starts a new row beneath them.
		GridLayout pnlErrorDescriptionlayout = new GridLayout(3, false);
		pnlErrorDescriptionlayout.marginHeight = 0;
		pnlErrorDescriptionlayout.marginWidth = 0;
		pnlErrorDescription.setLayout(pnlErrorDescriptionlayout);
		lblErrorImg = new Label(pnlErrorDescription, SWT.LEFT);
		lblErrorImg.setImage(YRCPlatformUI.getImage("linevalidationerrorsmall"));
		GridData lblErrorImglayoutData = new GridData();
		lblErrorImglayoutData.horizontalAlignment = SWT.CENTER;
		lblErrorImglayoutData.verticalAlignment = SWT.BEGINNING;
		lblErrorImg.setLayoutData(lblErrorImglayoutData);
		lblError = new Label(pnlErrorDescription, SWT.LEFT);
		GridData lblErrorlayoutData = new GridData();
		lblErrorlayoutData.verticalAlignment = SWT.BEGINNING;
		lblError.setLayoutData(lblErrorlayoutData);
		lblError.setData("yrc:customType", "BoldLargeRedText");
		lblError.setText("Error_Colon");
		// WRAP together with FILL and grab-excess lets a long description wrap inside the
		// remaining width instead of widening the row.
		lblErrorDescription = new Label(pnlErrorDescription, SWT.LEFT | SWT.WRAP);
		GridData lblErrorDescriptionlayoutData = new GridData();
		lblErrorDescriptionlayoutData.horizontalAlignment = SWT.FILL;
		lblErrorDescriptionlayoutData.verticalAlignment = SWT.FILL;
		lblErrorDescriptionlayoutData.grabExcessHorizontalSpace = true;
		lblErrorDescriptionlayoutData.grabExcessVerticalSpace = true;
		lblErrorDescription.setLayoutData(lblErrorDescriptionlayoutData);
		lblErrorDescription.setData("yrc:customType", "BoldLargeRedText");
		createPnlOverride();
	}

	private void createPnlOverride() {
		pnlOverride = new Composite(pnlErrorDescription, SWT.NONE);
		pnlOverride.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOverride.setData("name", "pnlOverride");
		GridData pnlOverridelayoutData = new GridData();
		
		
		pnlOverridelayoutData.horizontalAlignment = SWT.FILL;
		pnlOverridelayoutData.verticalAlignment = SWT.FILL;
		pnlOverridelayoutData.grabExcessHorizontalSpace = true;
		pnlOverridelayoutData.grabExcessVerticalSpace = true;
		pnlOverridelayoutData.horizontalSpan = 3;
		
		pnlOverride.setLayoutData(pnlOverridelayoutData);
		GridLayout pnlOverridelayout = new GridLayout(2, false);
		pnlOverridelayout.marginHeight = 0;
		pnlOverridelayout.marginWidth = 0;
		pnlOverride.setLayout(pnlOverridelayout);
		
		
		
		cbxOverride = new Button(pnlOverride, SWT.CHECK);
		GridData cbxOverridelayoutData = new GridData();
		// Indents the checkbox 30 pixels from the left edge of pnlOverride.
		cbxOverridelayoutData.horizontalIndent = 30;
		cbxOverride.setLayoutData(cbxOverridelayoutData);
		cbxOverride.setData("yrc:customType", "TaskWhiteComposite");
		// Only plain selection is forwarded, passing the name "cbxOverride" so the helper can tell
		// which control fired; default selection is ignored.
		SelectionListener cbxOverrideSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "cbxOverride");
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		cbxOverride.addSelectionListener(cbxOverrideSelectionListener);
		// The same listener instance is also stored under the "yrc:validationSet" key.
		cbxOverride.setData("yrc:validationSet", cbxOverrideSelectionListener);
		
		
		bttnApply = new Button(pnlOverride, SWT.PUSH);
		GridData bttnApplylayoutData = new GridData();
		bttnApplylayoutData.horizontalAlignment = GridData.CENTER;
		bttnApplylayoutData.heightHint = 10;
		// With exclude set and visibility off, GridLayout gives the button no space. Calling
		// excludeField("bttnApply", false) would clear both flags and bring it back into the row.
		bttnApplylayoutData.exclude = true;
		bttnApply.setLayoutData(bttnApplylayoutData);
		bttnApply.setVisible(false);
		bttnApply.setText("Apply");
	}

	/**
	 * Each control gets its binding object under a data key, and the helper may then add
	 * attributes to that object before bindingRegistered runs.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblErrorImgbd = new YRCLabelBindingData();
		lblErrorImgbd.setName("lblErrorImg");
		lblErrorImg.setData("YRCLabelBindingDefinition", lblErrorImgbd);
		helper.setAdditionalLabelBindingAttributes(lblErrorImgbd, "lblErrorImg");
		YRCLabelBindingData lblErrorbd = new YRCLabelBindingData();
		lblErrorbd.setName("lblError");
		lblError.setData("YRCLabelBindingDefinition", lblErrorbd);
		helper.setAdditionalLabelBindingAttributes(lblErrorbd, "lblError");
		YRCLabelBindingData lblErrorDescriptionbd = new YRCLabelBindingData();
		lblErrorDescriptionbd.setName("lblErrorDescription");
		lblErrorDescriptionbd.setDynamic(true);
		// Dynamic, with its text read from the ErrorCode attribute of the Error model, while
		// lblError keeps the text set in createPnlErrorDescription.
		lblErrorDescriptionbd.setSourceBinding("Error:/Error/@ErrorCode");
		lblErrorDescription.setData("YRCLabelBindingDefinition", lblErrorDescriptionbd);
		helper.setAdditionalLabelBindingAttributes(lblErrorDescriptionbd, "lblErrorDescription");
		
		
		YRCButtonBindingData cbxOverridebd = new YRCButtonBindingData();
		cbxOverridebd.setName("cbxOverride");
		// Reads the override flag from OverrideResult_Source and writes it to OverrideResult at
		// the same path.
		cbxOverridebd.setSourceBinding("OverrideResult_Source:/OrderLine/OrderOverride/@QuantityLimitOverridden");
		cbxOverridebd.setTargetBinding("OverrideResult:/OrderLine/OrderOverride/@QuantityLimitOverridden");
		
		// A checked box maps to "Y" and an unchecked one to "N", for reading and for writing.
		cbxOverridebd.setCheckedBinding("Y");
		cbxOverridebd.setUnCheckedBinding("N");
		cbxOverride.setData("YRCButtonBindingDefination", cbxOverridebd);
		helper.setAdditionalButtonBindingAttributes(cbxOverridebd, "cbxOverride");
		
		
		YRCButtonBindingData bttnApplybd = new YRCButtonBindingData();
		bttnApplybd.setName("bttnApply");
		// When pressed, the button runs the action with this id.
		bttnApplybd.setActionHandlerEnabled(true);
		bttnApplybd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryOverrideValidationAction");
		bttnApply.setData("YRCButtonBindingDefination", bttnApplybd);
		helper.setAdditionalButtonBindingAttributes(bttnApplybd, "bttnApply");
	}

	/**
	 * To enable/disable a control
	 * 
	 * @param ctrlName
	 *            name of the control
	 * @param enable
	 *            enable or disable this control
	 */
	void enableField(String ctrlName, boolean enable) {
		// Needs myBehavior to be set, and an unknown name does nothing.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * To exclude/include a control It does not include a control if the
	 * behavior has marked it as a hidden extended control
	 * 
	 * @param ctrlName
	 *            name of the control
	 * @param exclude
	 *            exclude or include this control
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			// Excluding always goes ahead, while including is skipped when the behavior marks the
			// control as a hidden extended control. For example, excludeField(name, false) on such
			// a control leaves it hidden and excluded.
			if (exclude
					|| (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				// A control with no layout data gets a new GridData, so the exclude flag below has
				// somewhere to be stored.
				if(obj==null)
				{
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				// Only GridData and RowData carry an exclude flag, so other layout data types get
				// only the visibility change.
				if (obj instanceof GridData) {
					((GridData) obj).exclude = exclude;
				} 
				else if(obj instanceof RowData){
					((RowData) obj).exclude = exclude;
				}
			}
		}
	}

	/**
	 * To hide/show a control It does not show a control if the behavior has
	 * marked it as a hidden extended control
	 * 
	 * @param ctrlName
	 *            name of the control
	 * @param toShow
	 *            hide or show this control
	 */
	void showField(String ctrlName, boolean toShow) {
		// Hiding always goes ahead, while showing is blocked for hidden extended controls. Unlike
		// excludeField, the layout still keeps the control's space.
		if (!toShow
				|| (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * To make a control editable or read-only
	 * 
	 * @param ctrlName
	 *            name of the control
	 * @param enable
	 *            whether this control is editable
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Looks up a public setEditable(boolean) on the control's runtime class. The Label
				// and Button controls in this panel have none, so for them the lookup throws
				// NoSuchMethodException and the method returns false.
				Method method = ctrl.getClass().getMethod("setEditable",new Class[] { boolean.class });
				if (null == method) {
					return false;
				}
				// Returns true only if the call completes, and any reflection failure, including
				// an exception thrown by the setter itself, gives false.
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
				return true;
				
	}		catch (SecurityException e) {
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
	 * To display the string value on a control
	 * 
	 * @param ctrlName
	 *            name of the control
	 * @param text
	 *            string to be set
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Labels and buttons both have a public setText(String). A null text makes new
				// String throw NullPointerException, which is not caught here, so callers must
				// pass non-null text.
				Method method = ctrl.getClass().getMethod("setText",new Class[] { String.class });
				if (null == method) {
					return false;
				}
				method.invoke(ctrl, new Object[] { new String(text) });
				return true;
			}catch (SecurityException e) {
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

	@Override
	public String getFormId() {
	   return FORM_ID;
	}

	@Override
	public String getHelpId() {
		// No help id is supplied for this panel.
		return null;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		// Returns no panel holder.
		return null;
	}

	@Override
	public Composite getRootPanel() {
		// The panel itself is the root.
		return this;
	}

	@Override
	public boolean setFocus() {
		// Focus is handled by the helper, which reports whether focus was taken.
		return helper.setFocus();
	}

	/**
	 * Returns null while the constructor is still running, because the behavior is assigned only
	 * at its end.
	 */
	public YCDOrderEntryLineErrorPanelBehavior getBehavior() {
		return myBehavior;
	}

	public YCDOrderEntryLineErrorPanelHelper getHelper() {
		return helper;
	}
}
