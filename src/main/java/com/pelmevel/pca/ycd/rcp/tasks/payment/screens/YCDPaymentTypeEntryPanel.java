/*
 * Builds an SWT panel for choosing a payment type: a header strip with a title label, and below it
 * a body holding a label, a read-only combo, a scrolled area with an empty inner panel, and a
 * hidden check box. The constructor creates the helper first, then builds the widgets, attaches
 * binding definitions that tie the combo and check box to PaymentMethod attributes, and creates
 * the behavior last, handing it back to the helper. Combo selections and header paint events are
 * forwarded to the helper with the control's name. Package-private methods look controls up by
 * name through the behavior and change their enabled, visible, excluded, editable or text state.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class YCDPaymentTypeEntryPanel extends Composite implements IYRCComposite {
	/**
	 * Stays null until the last steps of the constructor, so anything that reaches enableField,
	 * excludeField, showField, setEditable or setText earlier (for example from the helper's
	 * screenInitialized or bindingRegistered callbacks) would hit a NullPointerException.
	 */
	private YCDPaymentTypeEntryPanelBehavior myBehavior;
	/**
	 * Form Specific properties
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDPaymentTypeEntryPanel";

	/**
	 * Created before any widget so the listeners and setBindingForComponents always have a helper
	 * to call.
	 */
	private YCDPaymentTypeEntryPanelHelper helper;

	/**
	 * The widget fields are package-private, so other classes in the same package can reach them
	 * directly.
	 */
	Combo cmbPaymentTypes;

	Composite pnlPaymentMethodTitle;
	Composite pnlPaymentMethodBody;
	Composite pnlCustomPaymentMethod;

	ScrolledComposite scrllCmpst;

	Label lblPaymentMethodTitle;
	Label lblPaymentType;

	Button chkSaveAgainstCustomer;


	/**
	 * Create the composite
	 * 
	 * @param parent
	 * @param style
	 */
	public YCDPaymentTypeEntryPanel(Composite parent, int style) {
		// Delegates with a null input object, which is passed on unchanged to both the helper and
		// the behavior.
		this(parent, style, null);
	}

	public YCDPaymentTypeEntryPanel(Composite parent, int style, Object input) {
		super(parent, style);
		// The order matters: widgets must exist before bindings are attached, and bindings must be
		// registered before the behavior is created, with the helper notified after each stage.
		helper = new YCDPaymentTypeEntryPanelHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDPaymentTypeEntryPanelBehavior(this, FORM_ID,
				input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		// Each container is tagged with a "name" data entry; the root uses the value "this".
		setData("name", "this");
		// One column, so the title strip sits above the body and both stretch horizontally.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 1;
		thislayout.verticalSpacing = 1;
		thislayout.marginHeight = 1;
		thislayout.marginWidth = 1;
		this.setLayout(thislayout);

		createPnlPaymentMethodTitle();

		createPnlPaymentMethodBody();

	}

	/**
	 * Create contents of the Panel
	 */
	private void createPnlPaymentMethodBody() {
		pnlPaymentMethodBody = new Composite(this, SWT.NONE);
		pnlPaymentMethodBody.setBackgroundMode(SWT.INHERIT_NONE);

		pnlPaymentMethodBody.setData("name", "pnlPaymentMethodBody");
		GridData pnlPaymentMethodBodylayoutData = new GridData();
		pnlPaymentMethodBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlPaymentMethodBodylayoutData.verticalAlignment = GridData.FILL;
		pnlPaymentMethodBodylayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentMethodBodylayoutData.grabExcessVerticalSpace = true;
		pnlPaymentMethodBody.setLayoutData(pnlPaymentMethodBodylayoutData);
		// Two columns: the label and combo share the first row, while the scrolled area and the
		// check box each span both columns through horizontalSpan = 2.
		GridLayout pnlPaymentMethodBodylayout = new GridLayout(2, false);

		pnlPaymentMethodBody.setLayout(pnlPaymentMethodBodylayout);

		lblPaymentType = new Label(pnlPaymentMethodBody, SWT.LEFT);
		GridData lblPaymentTypelayoutData = new GridData();
		lblPaymentTypelayoutData.verticalAlignment = SWT.CENTER;
		lblPaymentType.setLayoutData(lblPaymentTypelayoutData);
		lblPaymentType.setText("Add_Payment_Type");

		// READ_ONLY restricts the user to entries already in the list; they cannot type a value.
		cmbPaymentTypes = new Combo(pnlPaymentMethodBody, SWT.READ_ONLY);
		GridData cmbPaymentTypeslayoutData = new GridData();
		cmbPaymentTypeslayoutData.horizontalAlignment = GridData.FILL;
		cmbPaymentTypeslayoutData.verticalAlignment = SWT.CENTER;

		cmbPaymentTypes.setLayoutData(cmbPaymentTypeslayoutData);
		// Both the plain and the default selection are forwarded with the string "cmbPaymentTypes"
		// so the helper can tell which widget fired.
		cmbPaymentTypes.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "cmbPaymentTypes");
			}

			public void widgetDefaultSelected(SelectionEvent e) {

				helper.widgetDefaultSelected(e, "cmbPaymentTypes");
			}
		});

		createScrllCmpst();

		chkSaveAgainstCustomer = new Button(pnlPaymentMethodBody, SWT.CHECK);
		GridData chkSaveAgainstCustomerlayoutData = new GridData();
		chkSaveAgainstCustomerlayoutData.horizontalAlignment = GridData.FILL;
		chkSaveAgainstCustomerlayoutData.grabExcessHorizontalSpace = true;
		chkSaveAgainstCustomerlayoutData.horizontalSpan = 2;
		// exclude = true together with setVisible(false) keeps the check box hidden and out of the
		// grid's size calculation; calling excludeField with false resets both to bring it back.
		chkSaveAgainstCustomerlayoutData.exclude = true;
		chkSaveAgainstCustomer.setLayoutData(chkSaveAgainstCustomerlayoutData);
		chkSaveAgainstCustomer.setData("yrc:customType", "Text");

		chkSaveAgainstCustomer.setVisible(false);
		chkSaveAgainstCustomer.setText("Save_Against_Customer");

	}

	/**
	 * Create contents of the Scrolled Composite
	 */
	private void createScrllCmpst() {
		// Scrolls in both directions; expansion is copied from the grab flags, both true, so the
		// content is stretched to fill the visible area.
		scrllCmpst = new ScrolledComposite(pnlPaymentMethodBody, SWT.H_SCROLL | SWT.V_SCROLL);
		scrllCmpst.setBackgroundMode(SWT.INHERIT_NONE);

		scrllCmpst.setData("name", "scrllCmpst");
		GridData scrllCmpstlayoutData = new GridData();
		scrllCmpstlayoutData.horizontalAlignment = GridData.FILL;
		scrllCmpstlayoutData.verticalAlignment = GridData.FILL;
		scrllCmpstlayoutData.grabExcessHorizontalSpace = true;
		scrllCmpstlayoutData.grabExcessVerticalSpace = true;
		scrllCmpstlayoutData.horizontalSpan = 2;
		scrllCmpst
				.setExpandHorizontal(scrllCmpstlayoutData.grabExcessHorizontalSpace);
		scrllCmpst
				.setExpandVertical(scrllCmpstlayoutData.grabExcessVerticalSpace);
		scrllCmpst.setLayoutData(scrllCmpstlayoutData);
		GridLayout scrllCmpstlayout = new GridLayout(1, false);
		scrllCmpstlayout.marginHeight = 1;
		scrllCmpstlayout.marginWidth = 1;

		scrllCmpst.setLayout(scrllCmpstlayout);

		createPnlCustomPaymentMethod();

	}

	/**
	 * Create contents of the Panel
	 */
	private void createPnlCustomPaymentMethod() {
		// Created with no children and a one-column layout; its parent is the scrolled composite
		// rather than the body panel.
		pnlCustomPaymentMethod = new Composite(scrllCmpst, SWT.NONE);
		pnlCustomPaymentMethod.setBackgroundMode(SWT.INHERIT_NONE);

		pnlCustomPaymentMethod.setData("name", "pnlCustomPaymentMethod");
		GridData pnlCustomPaymentMethodlayoutData = new GridData();
		pnlCustomPaymentMethodlayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomPaymentMethodlayoutData.verticalAlignment = GridData.FILL;
		pnlCustomPaymentMethodlayoutData.grabExcessHorizontalSpace = true;
		pnlCustomPaymentMethodlayoutData.grabExcessVerticalSpace = true;
		pnlCustomPaymentMethodlayoutData.horizontalSpan = 2;
		pnlCustomPaymentMethod.setLayoutData(pnlCustomPaymentMethodlayoutData);
		GridLayout pnlCustomPaymentMethodlayout = new GridLayout(1, false);

		pnlCustomPaymentMethod.setLayout(pnlCustomPaymentMethodlayout);
	}

	/**
	 * Create contents of the Panel
	 */
	private void createPnlPaymentMethodTitle() {
		pnlPaymentMethodTitle = new Composite(this, SWT.NONE);
		// INHERIT_DEFAULT lets children take this header's background, unlike the body panels,
		// which use INHERIT_NONE.
		pnlPaymentMethodTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);

		pnlPaymentMethodTitle.setData("name", "pnlPaymentMethodTitle");
		GridData pnlPaymentMethodTitlelayoutData = new GridData();
		pnlPaymentMethodTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlPaymentMethodTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlPaymentMethodTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentMethodTitle.setLayoutData(pnlPaymentMethodTitlelayoutData);
		pnlPaymentMethodTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlPaymentMethodTitlelayout = new GridLayout(2, false);
		pnlPaymentMethodTitlelayout.horizontalSpacing = 2;
		pnlPaymentMethodTitlelayout.verticalSpacing = 2;
		pnlPaymentMethodTitlelayout.marginHeight = 2;
		pnlPaymentMethodTitlelayout.marginWidth = 2;

		pnlPaymentMethodTitle.setLayout(pnlPaymentMethodTitlelayout);
		// Painting is delegated to the helper, which receives the panel's name to identify the
		// source.
		pnlPaymentMethodTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {

				helper.paintControl(e, "pnlPaymentMethodTitle");
			}
		});

		lblPaymentMethodTitle = new Label(pnlPaymentMethodTitle, SWT.LEFT);
		GridData lblPaymentMethodTitlelayoutData = new GridData();
		lblPaymentMethodTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblPaymentMethodTitle.setLayoutData(lblPaymentMethodTitlelayoutData);
		lblPaymentMethodTitle.setData("yrc:customType", "NoTheme");

		lblPaymentMethodTitle.setText("Payment_Method");
	}

	/**
	 * Add Bindings the Child Controls of the Composite
	 */
	public void setBindingForComponents() {

		// For each bound widget, a binding object is named, stored on the widget under a fixed
		// key, and then passed to the helper for extra attributes; the key strings must be used
		// exactly as written, including their differing spellings.
		YRCLabelBindingData lblPaymentTypebd = new YRCLabelBindingData();

		lblPaymentTypebd.setName("lblPaymentType");
		lblPaymentType.setData("YRCLabelBindingDefinition", lblPaymentTypebd);
		helper.setAdditionalLabelBindingAttributes(lblPaymentTypebd,
				"lblPaymentType");

		YRCComboBindingData cmbPaymentTypesbd = new YRCComboBindingData();

		cmbPaymentTypesbd.setName("cmbPaymentTypes");
		// The initial value is read from the input document's PaymentType and written back to the
		// output document; list entries come from the getPaymentTypeList output, each one giving a
		// PaymentType code and a PaymentTypeDescription shown to the user.
		cmbPaymentTypesbd.setSourceBinding("input:/PaymentMethod/@PaymentType");
		cmbPaymentTypesbd
				.setTargetBinding("output:/PaymentMethod/@PaymentType");
		cmbPaymentTypesbd.setCodeBinding("PaymentType");
		cmbPaymentTypesbd
				.setListBinding("getPaymentTypeList_output:/PaymentTypeList/PaymentType");
		cmbPaymentTypesbd.setDescriptionBinding("PaymentTypeDescription");
		cmbPaymentTypesbd.setLocalized(true);
		cmbPaymentTypes.setData("YRCComboBindingDefination",
				cmbPaymentTypesbd);
		helper.setAdditionalComboBindingAttributes(cmbPaymentTypesbd,
				"cmbPaymentTypes");

		YRCButtonBindingData chkSaveAgainstCustomerbd = new YRCButtonBindingData();

		chkSaveAgainstCustomerbd.setName("chkSaveAgainstCustomer");
		chkSaveAgainstCustomerbd
				.setSourceBinding("input:/PaymentMethod/@SaveToCustomer");
		chkSaveAgainstCustomerbd
				.setTargetBinding("output:/PaymentMethod/@SaveToCustomer");
		// Checking the box stores "Y" in SaveToCustomer; unchecking it stores "N".
		chkSaveAgainstCustomerbd.setCheckedBinding("Y");
		chkSaveAgainstCustomerbd.setUnCheckedBinding("N");
		chkSaveAgainstCustomer.setData("YRCButtonBindingDefination",
				chkSaveAgainstCustomerbd);
		helper.setAdditionalButtonBindingAttributes(chkSaveAgainstCustomerbd,
				"chkSaveAgainstCustomer");

		YRCLabelBindingData lblPaymentMethodTitlebd = new YRCLabelBindingData();

		lblPaymentMethodTitlebd.setName("lblPaymentMethodTitle");
		lblPaymentMethodTitle
				.setData("YRCLabelBindingDefinition", lblPaymentMethodTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblPaymentMethodTitlebd,
				"lblPaymentMethodTitle");

	}

	/**
	 * Silently does nothing when the behavior knows no control with that name.
	 */
	void enableField(final String ctrlName, final boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	void excludeField(final String ctrlName, final boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			// Hiding is always applied, but showing happens only if the behavior does not report
			// the control as a hidden extended control; for example, excludeField("x", false) on
			// such a control leaves it untouched.
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))){
				Object obj = ctrl.getLayoutData();
				// A control with no layout data gets a new GridData so the exclude flag has
				// somewhere to go; with layout data of another type, only its visibility changes.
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

	}

	void showField(final String ctrlName, final boolean visible) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(visible);
		}
	}

	/**
	 * Calls a public setEditable(boolean) by reflection, because not every control type has one.
	 * Returns true only when the call succeeds; an unknown name, a missing method or a reflection
	 * failure all return false.
	 */
	boolean setEditable(final String ctrlName, final boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			Method method;
			try {
				method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method) {
					return false;
				}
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
		} else {
			return false;
		}
	}

	/**
	 * Calls a public setText(String) by reflection, with the same true/false contract as
	 * setEditable. text must not be null, because the String copy would throw a
	 * NullPointerException, which none of these catch blocks handle.
	 */
	boolean setText(final String ctrlName, final String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			Method method;
			try {
				method = ctrl.getClass()
						.getMethod("setText", new Class[] { String.class });
				if (null == method) {
					return false;
				}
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
		} else {
			return false;
		}
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This panel supplies no help id and no panel holder; both getters return null.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The composite itself is the root panel.
	 */
	public Composite getRootPanel() {
		return this;
	}

	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	/**
	 * Returns null if called before the constructor has finished creating the behavior.
	 */
	public YCDPaymentTypeEntryPanelBehavior getBehavior() {
		return myBehavior;
	}
	
	public YCDPaymentTypeEntryPanelHelper getHelper(){
		return helper;
	}
}
