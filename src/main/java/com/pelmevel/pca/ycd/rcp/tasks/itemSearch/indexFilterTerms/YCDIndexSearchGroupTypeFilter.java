/*
 * Builds a borderless one-row strip of three radio buttons (Products, Provided_Services, _Both)
 * and wires it into the YRC screen framework. The constructor runs a fixed sequence. It creates
 * the helper, builds the widgets and notifies the helper. It then gives each button a named
 * binding definition and notifies the helper again. Finally it creates the behavior and hands it
 * to the helper. The field utilities look controls up through the behavior, so they work only once
 * construction has finished. Default selection, not plain selection, on any button is forwarded to
 * the helper under that button's binding name.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;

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

/**
 * Filter composite offering a choice between products, provided services or
 * both. The form behavior and helper are set at the end of construction.
 */
public class YCDIndexSearchGroupTypeFilter extends Composite implements
		IYRCComposite {
	/**
	 * Created last in the constructor and null until then, so enableField, excludeField,
	 * showField, setEditable and setText throw NullPointerException if called earlier.
	 */
	private YCDIndexSearchGroupTypeFilterBehavior myBehavior;
	/**
	 * Form identifier handed to both the helper and the behavior and returned by getFormId; being
	 * a non-final static, a reassignment affects every instance created afterwards.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms.YCDIndexSearchGroupTypeFilter";
	/**
	 * The helper class instance which provides the screen initialized and
	 * binding registered methods
	 */
	private YCDIndexSearchGroupTypeFilterHelper helper;
	/**
	 * Package-private so the behavior in the same package can read and set the selection of all
	 * three buttons directly.
	 */
	Button YCDIndexSearchGroupTypeFilterbttnProduct;
	Button YCDIndexSearchGroupTypeFilterbttnPS;
	Button YCDIndexSearchGroupTypeFilterbttnBoth;

	/**
	 * Delegates with a null input object.
	 */
	public YCDIndexSearchGroupTypeFilter(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDIndexSearchGroupTypeFilter(Composite parent, int style,
			Object input) {
		super(parent, style);
		// The helper is built before every other step because setBindingForComponents calls it
		// during construction and the button listeners call it afterwards.
		helper = new YCDIndexSearchGroupTypeFilterHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// Create your own behavior class instance and pass it on to helper.
		// This should be the last call in this constructor
		myBehavior = new YCDIndexSearchGroupTypeFilterBehavior(this, FORM_ID,
				input, helper);
		// Only after this call can the helper reach the behavior.
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		setData("name", "this");
		// Three columns with no margins put the three buttons in a single row flush with the
		// composite's edges.
		GridLayout thislayout = new GridLayout(3, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		// All three radios share this composite, so SWT keeps only one selected when the user
		// clicks; programmatic setSelection does not clear the others, which is why the behavior
		// always sets all three.
		YCDIndexSearchGroupTypeFilterbttnProduct = new Button(this, SWT.RADIO);
		GridData YCDIndexSearchGroupTypeFilterbttnProductlayoutData = new GridData();
		YCDIndexSearchGroupTypeFilterbttnProductlayoutData.horizontalAlignment = SWT.END;
		YCDIndexSearchGroupTypeFilterbttnProductlayoutData.verticalAlignment = SWT.CENTER;
		YCDIndexSearchGroupTypeFilterbttnProduct
				.setLayoutData(YCDIndexSearchGroupTypeFilterbttnProductlayoutData);
		YCDIndexSearchGroupTypeFilterbttnProduct.setData("yrc:customType",
				"TaskWhiteComposite");
		YCDIndexSearchGroupTypeFilterbttnProduct.setText("Products");
		// Only default selection is forwarded, tagged with the button's binding name; the helper
		// compares that name against the three button names to decide whether to fire its action.
		YCDIndexSearchGroupTypeFilterbttnProduct
				.addSelectionListener(new SelectionListener() {
					public void widgetDefaultSelected(SelectionEvent e) {
						helper.widgetDefaultSelected(e,
								"YCDIndexSearchGroupTypeFilterbttnProduct");
					}

					public void widgetSelected(SelectionEvent e) {
						// doNothing
					};
				});

		YCDIndexSearchGroupTypeFilterbttnPS = new Button(this, SWT.RADIO);
		GridData YCDIndexSearchGroupTypeFilterbttnPSlayoutData = new GridData();
		YCDIndexSearchGroupTypeFilterbttnPSlayoutData.horizontalAlignment = SWT.END;
		YCDIndexSearchGroupTypeFilterbttnPSlayoutData.verticalAlignment = SWT.CENTER;
		YCDIndexSearchGroupTypeFilterbttnPS
				.setLayoutData(YCDIndexSearchGroupTypeFilterbttnPSlayoutData);
		YCDIndexSearchGroupTypeFilterbttnPS.setData("yrc:customType",
				"TaskWhiteComposite");
		YCDIndexSearchGroupTypeFilterbttnPS.setText("Provided_Services");
		YCDIndexSearchGroupTypeFilterbttnPS
				.addSelectionListener(new SelectionListener() {
					public void widgetDefaultSelected(SelectionEvent e) {
						helper.widgetDefaultSelected(e,
								"YCDIndexSearchGroupTypeFilterbttnPS");
					}

					public void widgetSelected(SelectionEvent e) {
						// doNothing
					};
				});

		YCDIndexSearchGroupTypeFilterbttnBoth = new Button(this, SWT.RADIO);
		GridData YCDIndexSearchGroupTypeFilterbttnBothlayoutData = new GridData();
		YCDIndexSearchGroupTypeFilterbttnBothlayoutData.horizontalAlignment = SWT.END;
		YCDIndexSearchGroupTypeFilterbttnBothlayoutData.verticalAlignment = SWT.CENTER;
		YCDIndexSearchGroupTypeFilterbttnBoth
				.setLayoutData(YCDIndexSearchGroupTypeFilterbttnBothlayoutData);
		YCDIndexSearchGroupTypeFilterbttnBoth.setData("yrc:customType",
				"TaskWhiteComposite");
		YCDIndexSearchGroupTypeFilterbttnBoth.setText("_Both");
		YCDIndexSearchGroupTypeFilterbttnBoth
				.addSelectionListener(new SelectionListener() {
					public void widgetDefaultSelected(SelectionEvent e) {
						helper.widgetDefaultSelected(e,
								"YCDIndexSearchGroupTypeFilterbttnBoth");
					}

					public void widgetSelected(SelectionEvent e) {
						// doNothing
					};
				});
	}

	/**
	 * To create and bind model objects to UI
	 */
	public void setBindingForComponents() {
		// Each binding definition is named after its button field, stored on the widget under the
		// framework's key, and then offered to the helper for extra attributes; the same name
		// strings are the ones the listeners pass to the helper.
		YRCButtonBindingData YCDIndexSearchGroupTypeFilterbttnProductbd = new YRCButtonBindingData();
		YCDIndexSearchGroupTypeFilterbttnProductbd
				.setName("YCDIndexSearchGroupTypeFilterbttnProduct");
		YCDIndexSearchGroupTypeFilterbttnProduct.setData(
				"YRCButtonBindingDefination",
				YCDIndexSearchGroupTypeFilterbttnProductbd);
		helper.setAdditionalButtonBindingAttributes(
				YCDIndexSearchGroupTypeFilterbttnProductbd,
				"YCDIndexSearchGroupTypeFilterbttnProduct");

		YRCButtonBindingData YCDIndexSearchGroupTypeFilterbttnPSbd = new YRCButtonBindingData();
		YCDIndexSearchGroupTypeFilterbttnPSbd
				.setName("YCDIndexSearchGroupTypeFilterbttnPS");
		YCDIndexSearchGroupTypeFilterbttnPS.setData(
				"YRCButtonBindingDefination",
				YCDIndexSearchGroupTypeFilterbttnPSbd);
		helper.setAdditionalButtonBindingAttributes(
				YCDIndexSearchGroupTypeFilterbttnPSbd,
				"YCDIndexSearchGroupTypeFilterbttnPS");

		YRCButtonBindingData YCDIndexSearchGroupTypeFilterbttnBothbd = new YRCButtonBindingData();
		YCDIndexSearchGroupTypeFilterbttnBothbd
				.setName("YCDIndexSearchGroupTypeFilterbttnBoth");
		YCDIndexSearchGroupTypeFilterbttnBoth.setData(
				"YRCButtonBindingDefination",
				YCDIndexSearchGroupTypeFilterbttnBothbd);
		helper.setAdditionalButtonBindingAttributes(
				YCDIndexSearchGroupTypeFilterbttnBothbd,
				"YCDIndexSearchGroupTypeFilterbttnBoth");
	}

	/**
	 * To enable/disable a field
	 * 
	 * @param ctrlName
	 *            - binding name of the UI field
	 * @param enable
	 *            - true if the field is to be enabled
	 */
	void enableField(String ctrlName, boolean enable) {
		// An unknown name makes the behavior return null, and the call then does nothing.
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * To hide/un-hide a field
	 * 
	 * @param ctrlName
	 *            - binding name of the UI field
	 * @param exclude
	 *            - true if the field is to be exclude
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		// Hiding always proceeds for a found control, but un-hiding proceeds only when the
		// behavior does not report it as a hidden extended control; for such a control
		// excludeField(name, false) changes nothing.
		if (ctrl != null
				&& (exclude || (!exclude && !myBehavior
						.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			// A control without layout data gets a fresh GridData so the exclude flag has
			// somewhere to live.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}

			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry an exclude flag; with any other layout data only
			// visibility changes, and exclusion is honoured the next time the parent lays out.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * To set the visibility of the control
	 * 
	 * @param ctrlName
	 * @param visible
	 */
	void showField(String ctrlName, boolean visible) {
		// Unlike excludeField this leaves the layout data alone, so a hidden control keeps its
		// space in the grid.
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(visible);
		}
	}

	/**
	 * Sets the editable property of the control
	 * 
	 * @param ctrlName
	 * @param enable
	 * @return true if field is set for edit
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// The setter is looked up by reflection on the control's runtime class; any
				// reflection failure, including a missing method or an exception thrown inside the
				// setter, is swallowed and yields false.
				final Method method = ctrl.getClass().getMethod("setEditable",
						boolean.class);
				if (null == method) {
					return false;
				} else {
					method.invoke(ctrl, new Boolean(enable));
					return true;
				}
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return false;
	}

	/**
	 * Sets the text of the control if it accepts a text
	 * 
	 * @param ctrlName
	 * @param text
	 * @return - true if set the text
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Same reflective pattern as setEditable, looking for a public setText(String) on
				// the control's class.
				final Method method = ctrl.getClass().getMethod("setText",
						String.class);
				if (null == method) {
					return false;
				} else {
					// A null text fails in the String copy with NullPointerException, which none
					// of the catch clauses handle.
					method.invoke(ctrl, new String(text));
					return true;
				}
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}

		return false;
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id or panel holder is provided; callers get null for both.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The composite itself serves as the root panel.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Focus handling is delegated to the helper, whose result is returned unchanged.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}

	/**
	 * Returns the behavior instance associated with the screen
	 * 
	 * @return behavior
	 */
	public YCDIndexSearchGroupTypeFilterBehavior getBehavior() {
		return myBehavior;
	}

	public YCDIndexSearchGroupTypeFilterHelper getHelper() {
		return this.helper;
	}
}
