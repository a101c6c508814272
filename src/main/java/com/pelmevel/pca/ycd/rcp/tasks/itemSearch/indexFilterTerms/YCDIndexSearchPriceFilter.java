/*
 * Builds an SWT panel for a price range filter: a minimum and a maximum price field, each between
 * currency prefix and postfix labels, plus a caption label, all on one seven-column grid row. The
 * constructor runs in a fixed order: the helper is created, the widgets are built, bindings are
 * attached to the widgets as data, and the behavior is created and handed to the helper, with
 * helper hooks called between these steps. The price fields are filled from the FilterCriteria
 * model and write typed values to tFilterCriteria, and the currency labels read from a Currency
 * model. The package-private field methods find controls by name through the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Class which represents the visual part of the YCDIndexSearchPriceFilter Screen.
 */
public class YCDIndexSearchPriceFilter extends Composite implements	IYRCComposite {

	// Behavior class to handle all Api calls etc.
	private YCDIndexSearchPriceFilterBehavior myBehavior;

	// Form ID, required to instantiate behavior with the screen layer
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms.YCDIndexSearchPriceFilter";

	// Reference to the helper object of this composite.
	private YCDIndexSearchPriceFilterHelper helper;

	/** Widgets on the form **/
		Text YCDIndexSearchPriceFiltertxtMinPrice;
		/**
		 * These widgets are package-private so the helper in the same package can reach them
		 * directly, as its setFocus does with the minimum price field.
		 */
		Text YCDIndexSearchPriceFiltertxtMaxPrice;
		Label lblCurrencyMinPrefix;
		Label lblCurrencyMinPostFix;
		Label YCDIndexSearchPriceFilterlblMaxPrice;
		Label lblCurrencyMaxPrefix;
		Label lblCurrencyMaxPostFix;

	/** Creates a new instance of the composite class **/
	public YCDIndexSearchPriceFilter(Composite parent, int style) {
		// Passes a null input on to the full constructor, which hands it unchanged to the helper
		// and the behavior.
		this(parent, style, null);
	}

	public YCDIndexSearchPriceFilter(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper has to exist before initialize, because the listeners registered there and
		// every block in setBindingForComponents call into it.
		helper = new YCDIndexSearchPriceFilterHelper(this,FORM_ID, input);
		initialize();
		helper.screenInitialized();

		// The bindings read the widget fields, so this call has to follow initialize or those
		// fields would still be null.
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is created last, after the bindings are on the widgets. Until then
		// myBehavior is null, so enableField, excludeField, showField, setEditable and setText
		// must not run during construction.
		myBehavior = new YCDIndexSearchPriceFilterBehavior(this, FORM_ID, input,helper);
	
		// The helper gets its behavior only here, so its hooks called earlier in this constructor
		// see a null behavior.
		helper.setBehavior(myBehavior);
		
	}

	/** Called from the constructor. Creates the widgets and registers their
	 * event listeners, which are passed on to the helper class.
	 */
	private void initialize() {
		setData("name", "this"); //$NON-NLS-1$

		// There are seven columns because seven widgets are created below in this order: min
		// prefix, min field, min postfix, max caption, max prefix, max field, max postfix. They
		// therefore fill exactly one row. Zero margins keep the row flush with the parent.
		GridLayout thislayout = new GridLayout(7, false);		
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);

		{
			lblCurrencyMinPrefix = new Label(this, SWT.LEFT);
			GridData lblCurrencyMinPrefixlayoutData = new GridData();
			// End alignment pushes the prefix symbol up against the minimum field on its right.
			lblCurrencyMinPrefixlayoutData.horizontalAlignment = SWT.END;
			lblCurrencyMinPrefixlayoutData.verticalAlignment = SWT.CENTER;
			lblCurrencyMinPrefix.setLayoutData(lblCurrencyMinPrefixlayoutData);
		}
		{
			YCDIndexSearchPriceFiltertxtMinPrice = new Text(this, SWT.BORDER);
			GridData YCDIndexSearchPriceFiltertxtMinPricelayoutData = new GridData();
			YCDIndexSearchPriceFiltertxtMinPricelayoutData.horizontalAlignment = SWT.FILL;
			// Both price fields grab excess width, so extra horizontal space is shared between
			// them while the labels keep their natural size.
			YCDIndexSearchPriceFiltertxtMinPricelayoutData.grabExcessHorizontalSpace = true;
			YCDIndexSearchPriceFiltertxtMinPrice.setLayoutData(YCDIndexSearchPriceFiltertxtMinPricelayoutData);
			// Plain selection is ignored; only default selection is forwarded, with the control's
			// name, so the helper can tell the two fields apart.
			YCDIndexSearchPriceFiltertxtMinPrice.addSelectionListener(new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {}
				
				public void widgetDefaultSelected(SelectionEvent e) {
					helper.widgetDefaultSelected(e, "YCDIndexSearchPriceFiltertxtMinPrice");
				}
			});
		}
		{
			lblCurrencyMinPostFix = new Label(this, SWT.LEFT);
			GridData lblCurrencyMinPostFixlayoutData = new GridData();
			lblCurrencyMinPostFixlayoutData.verticalAlignment = SWT.CENTER;
			lblCurrencyMinPostFix.setLayoutData(lblCurrencyMinPostFixlayoutData);
		}
		{
			YCDIndexSearchPriceFilterlblMaxPrice = new Label(this, SWT.LEFT);
			GridData YCDIndexSearchPriceFilterlblMaxPricelayoutData = new GridData();
			YCDIndexSearchPriceFilterlblMaxPricelayoutData.verticalAlignment = SWT.CENTER;
			YCDIndexSearchPriceFilterlblMaxPrice.setLayoutData(YCDIndexSearchPriceFilterlblMaxPricelayoutData);
			// This caption text is a fixed literal, and its binding below gives no source binding,
			// so the text stays as set here.
			YCDIndexSearchPriceFilterlblMaxPrice.setText("IndexMaxPrice"); //$NON-NLS-1$
		}
		{
			lblCurrencyMaxPrefix = new Label(this, SWT.LEFT);
			GridData lblCurrencyMaxPrefixlayoutData = new GridData();
			lblCurrencyMaxPrefixlayoutData.verticalAlignment = SWT.CENTER;
			lblCurrencyMaxPrefix.setLayoutData(lblCurrencyMaxPrefixlayoutData);
		}
		{
			YCDIndexSearchPriceFiltertxtMaxPrice = new Text(this, SWT.BORDER);
			GridData YCDIndexSearchPriceFiltertxtMaxPricelayoutData = new GridData();
			YCDIndexSearchPriceFiltertxtMaxPricelayoutData.horizontalAlignment = SWT.FILL;
			YCDIndexSearchPriceFiltertxtMaxPricelayoutData.grabExcessHorizontalSpace = true;
			YCDIndexSearchPriceFiltertxtMaxPrice.setLayoutData(YCDIndexSearchPriceFiltertxtMaxPricelayoutData);
			YCDIndexSearchPriceFiltertxtMaxPrice.addSelectionListener(new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {}
				
				public void widgetDefaultSelected(SelectionEvent e) {
					helper.widgetDefaultSelected(e, "YCDIndexSearchPriceFiltertxtMaxPrice");
				}
			});
		}
		{
			lblCurrencyMaxPostFix = new Label(this, SWT.LEFT);
			GridData lblCurrencyMaxPostFixlayoutData = new GridData();
			lblCurrencyMaxPostFixlayoutData.verticalAlignment = SWT.CENTER;
			lblCurrencyMaxPostFix.setLayoutData(lblCurrencyMaxPostFixlayoutData);
		}

	}

	/** Register the target / source binding for various widgets on this form **/
	public void setBindingForComponents() {
		{
			YRCLabelBindingData lblCurrencyMinPrefixbd = new YRCLabelBindingData();
			lblCurrencyMinPrefixbd.setName("lblCurrencyMinPrefix"); //$NON-NLS-1$
			// Both prefix labels bind to the same CurrencySymbol attribute, so they always show
			// the same symbol as each other.
			lblCurrencyMinPrefixbd.setSourceBinding("Currency:/Currency@CurrencySymbol"); //$NON-NLS-1$
			lblCurrencyMinPrefix.setData("YRCLabelBindingDefinition",lblCurrencyMinPrefixbd); //$NON-NLS-1$ 
			helper.setAdditionalLabelBindingAttributes(lblCurrencyMinPrefixbd,"lblCurrencyMinPrefix");
		}
		{
			YRCTextBindingData YCDIndexSearchPriceFiltertxtMinPricebd = new YRCTextBindingData();
			YCDIndexSearchPriceFiltertxtMinPricebd.setName("YCDIndexSearchPriceFiltertxtMinPrice"); //$NON-NLS-1$
			// Values come in from the From attribute of the FilterCriteria model and go out to the
			// From attribute of tFilterCriteria, typed as UnitPrice. The behavior later reads that
			// target attribute to decide whether a price range is sent.
			YCDIndexSearchPriceFiltertxtMinPricebd.setTargetBinding("tFilterCriteria:/Filter/@From"); //$NON-NLS-1$
			YCDIndexSearchPriceFiltertxtMinPricebd.setDataType("UnitPrice");
			YCDIndexSearchPriceFiltertxtMinPricebd.setSourceBinding("FilterCriteria:/Filter/@From"); //$NON-NLS-1$
			// Text bindings are stored under a different data key string from label bindings; each
			// key has to stay exactly as written.
			YCDIndexSearchPriceFiltertxtMinPrice.setData("YRCTextBindingDefination", YCDIndexSearchPriceFiltertxtMinPricebd); //$NON-NLS-1$
			helper.setAdditionalTextBindingAttributes(YCDIndexSearchPriceFiltertxtMinPricebd,"YCDIndexSearchPriceFiltertxtMinPrice");
		}
		{
			YRCLabelBindingData lblCurrencyMinPostFixbd = new YRCLabelBindingData();
			lblCurrencyMinPostFixbd.setName("lblCurrencyMinPostFix"); //$NON-NLS-1$
			lblCurrencyMinPostFixbd.setSourceBinding("Currency:/Currency@PostFixCurrencySymbol"); //$NON-NLS-1$
			lblCurrencyMinPostFix.setData("YRCLabelBindingDefinition",lblCurrencyMinPostFixbd); //$NON-NLS-1$ 
			helper.setAdditionalLabelBindingAttributes(lblCurrencyMinPostFixbd,"lblCurrencyMinPostFix");
		}
		{
			// This binding has only a name and no source, which is why the caption keeps its
			// literal text.
			YRCLabelBindingData YCDIndexSearchPriceFilterlblMaxPricebd = new YRCLabelBindingData();
			YCDIndexSearchPriceFilterlblMaxPricebd.setName("YCDIndexSearchPriceFilterlblMaxPrice"); //$NON-NLS-1$
			YCDIndexSearchPriceFilterlblMaxPrice.setData("YRCLabelBindingDefinition",YCDIndexSearchPriceFilterlblMaxPricebd); //$NON-NLS-1$ 
			helper.setAdditionalLabelBindingAttributes(YCDIndexSearchPriceFilterlblMaxPricebd,"YCDIndexSearchPriceFilterlblMaxPrice");
		}
		{
			YRCLabelBindingData lblCurrencyMaxPrefixbd = new YRCLabelBindingData();
			lblCurrencyMaxPrefixbd.setName("lblCurrencyMaxPrefix"); //$NON-NLS-1$
			lblCurrencyMaxPrefixbd.setSourceBinding("Currency:/Currency@CurrencySymbol"); //$NON-NLS-1$
			lblCurrencyMaxPrefix.setData("YRCLabelBindingDefinition",lblCurrencyMaxPrefixbd); //$NON-NLS-1$ 
			helper.setAdditionalLabelBindingAttributes(lblCurrencyMaxPrefixbd,"lblCurrencyMaxPrefix");
		}
		{
			YRCTextBindingData YCDIndexSearchPriceFiltertxtMaxPricebd = new YRCTextBindingData();
			YCDIndexSearchPriceFiltertxtMaxPricebd.setName("YCDIndexSearchPriceFiltertxtMaxPrice"); //$NON-NLS-1$
			YCDIndexSearchPriceFiltertxtMaxPricebd.setTargetBinding("tFilterCriteria:/Filter/@To"); //$NON-NLS-1$
			YCDIndexSearchPriceFiltertxtMaxPricebd.setDataType("UnitPrice");
			YCDIndexSearchPriceFiltertxtMaxPricebd.setSourceBinding("FilterCriteria:/Filter/@To"); //$NON-NLS-1$
			YCDIndexSearchPriceFiltertxtMaxPrice.setData("YRCTextBindingDefination", YCDIndexSearchPriceFiltertxtMaxPricebd); //$NON-NLS-1$
			helper.setAdditionalTextBindingAttributes(YCDIndexSearchPriceFiltertxtMaxPricebd,"YCDIndexSearchPriceFiltertxtMaxPrice");
		}
		{
			YRCLabelBindingData lblCurrencyMaxPostFixbd = new YRCLabelBindingData();
			lblCurrencyMaxPostFixbd.setName("lblCurrencyMaxPostFix"); //$NON-NLS-1$
			lblCurrencyMaxPostFixbd.setSourceBinding("Currency:/Currency@PostFixCurrencySymbol"); //$NON-NLS-1$
			lblCurrencyMaxPostFix.setData("YRCLabelBindingDefinition",lblCurrencyMaxPostFixbd); //$NON-NLS-1$ 
			helper.setAdditionalLabelBindingAttributes(lblCurrencyMaxPostFixbd,"lblCurrencyMaxPostFix");
		}

	}

	/** Enables or disabled a specific field on the screen **/
	void enableField(String ctrlName, boolean enable) {
		// An unknown name gives a null control and is silently ignored. Because myBehavior must
		// already be set, this only works after construction.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			ctrl.setEnabled(enable);
		}
	}

	/** Includes or excludes a specific field on the screen **/
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);

		boolean exclFlag = exclude;
		/* The extended control hiding takes precedence over others in extended
		 * models */
		if (ctrl != null) {
			// Excluding is always applied. Including is applied only when the behavior does not
			// report the control as an extended hidden control. For example, excludeField("x",
			// false) while isExtendedControlHidden("x") is true changes nothing, so the control
			// stays hidden and out of the layout.
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				// A control without layout data gets a new GridData, so the exclude flag below has
				// somewhere to be stored.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclFlag);
				// The exclude flag takes the control out of layout space, whereas setVisible alone
				// would leave a gap. The space changes only on the parent's next layout pass. For
				// layout data other than GridData or RowData, only visibility changes.
				if (obj instanceof GridData) {
					((GridData) obj).exclude = exclFlag;
				} else if (obj instanceof RowData) {
					((RowData) obj).exclude = exclFlag;
				}
			}
		}

	}
	
	/** Hides or shows a specific field on the screen **/
	void showField(String ctrlName,boolean toShow){
		/* The extended control hiding takes precedence over others in extended
		 * models */
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			// This follows the same precedence rule as excludeField but only toggles visibility,
			// so a hidden control keeps its slot in the grid.
			Control ctrl = myBehavior.getControl(ctrlName);
			if(null != ctrl){
				ctrl.setVisible(toShow);
			}
		}
	}
	
	/** Dynamically sets a field as editable / not editable **/
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);

		if(null != ctrl){
			try {
				// Reflection lets any control type that has a public setEditable(boolean) be
				// handled, such as Text. A Label has no such method, so the lookup throws
				// NoSuchMethodException and the result is false.
				Method method = ctrl.getClass().getMethod("setEditable",new Class[] {Boolean.TYPE});
				if (null == method) {
					return false;
				}
				// The boolean is boxed to match the primitive Boolean.TYPE parameter that the
				// lookup asked for. The result is true only when the invocation finishes without
				// an exception.
				method.invoke(ctrl, new Object[]{new Boolean(enable)});
				return true;
			} catch (final SecurityException e) {
				return false;
			} catch (final IllegalArgumentException e) {
				return false;
			} catch (final NoSuchMethodException e) {
				return false;
			} catch (final IllegalAccessException e) {
				return false;
			} catch (final InvocationTargetException e) {
				return false;
			}
		}

		// This false is reached only when no control has the given name.
		return false;
	}

	/** Dynamically sets the text of a field **/
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);

		if(null != ctrl){
			try {
				// Text and Label both have a public setText(String), so this works for the price
				// fields and for every label on the panel.
				Method method = ctrl.getClass().getMethod("setText",new Class[] {String.class});
				if (null == method) {
					return false;
				}
				method.invoke(ctrl, new Object[]{new String(text)});
				return true;
			} catch (final SecurityException e) {
				return false;
			} catch (final IllegalArgumentException e) {
				return false;
			} catch (final NoSuchMethodException e) {
				return false;
			} catch (final IllegalAccessException e) {
				return false;
			} catch (final InvocationTargetException e) {
				return false;
			}
		}

		return false;
	}
	
	/** Get methods for various properties as required **/
	@Override
	public String getFormId() {
		// This is the same static FORM_ID that the constructor passed to the helper and the
		// behavior.
		return FORM_ID;
	}

	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		// The composite is its own root panel.
		return this;
	}

	@Override
	public boolean setFocus() {
		// Focus is delegated to the helper, which puts it in the minimum price field and reports
		// true.
		return helper.setFocus();
	}
	public YCDIndexSearchPriceFilterBehavior getBehavior() {
		return myBehavior;
	}
	public YCDIndexSearchPriceFilterHelper getHelper() {
		return helper;
	}	
	
}
