/*
 * An SWT composite for entering a postal address: a title row above a four-column grid of labels,
 * text fields, a checkbox and two read-only combos. The constructor fixes the order: create the
 * helper, build the widgets, tell the helper the screen exists, attach a binding object to each
 * widget and pass it to the helper, tell the helper bindings are registered, then create the
 * behavior and hand it to the helper. Widget events go to the helper tagged with the widget's name
 * string. The package-level field methods find controls by that name through the behavior and
 * change their enabled state, visibility, layout exclusion, editability or text.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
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
import org.eclipse.swt.widgets.Text;

/**
 * Implements IYRCComposite so the surrounding framework can ask for the form id, the root panel
 * and focus; the widget fields below are package-private, so other classes in this package can
 * reach them directly.
 */
public class YCDAddressEntryPanel extends Composite implements
		IYRCComposite {

		/**
		 * Null until the last steps of the constructor; getBehavior returns null if called
		 * earlier.
		 */
		private YCDAddressEntryPanelBehavior myBehavior;
		/**
		 * Passed to both the helper and the behavior, and returned by getFormId.
		 */
		public static String FORM_ID =
		"com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressEntryPanel";

		/**
		 * Created first in the constructor, because widget listeners and setBindingForComponents
		 * call it.
		 */
		private YCDAddressEntryPanelHelper helper;
	Text txtAddressLine1;
	Text txtAddressLine2;
	Text txtCity;
	Text txtState;
	Text txtZipCode;
	Text txtCountry;
	Button bttnUseShippingAddress;
	Label lblAddressTitle;
	Label lblUseShippingAddress;
	Label lblAddresLine1;
	Label lblAddresLine2;
	Label lblCity;
	Label lblState;
	Label lblZipCode;
	Label lblCountry;
	Combo cmbState;
	Combo cmbCountry;
	Composite pnlAddressTitle;
	Composite pnlAddressBody;
		
		/**
		 * Passes a null input on to both the helper and the behavior.
		 */
		public YCDAddressEntryPanel(Composite parent, int style) {
			this(parent, style, null);
		}
			
		public YCDAddressEntryPanel(Composite parent, int style, Object input) {
			super(parent, style);
			// Must run before initialize, since the listeners added there capture helper and
			// setBindingForComponents passes every binding object to it.
			helper = new YCDAddressEntryPanelHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		// Runs after initialize because it calls setData on widget fields that are still null
		// before the widgets are built.
		setBindingForComponents();
		helper.bindingRegistered();
		// enableField, excludeField, showField, setEditable and setText all go through myBehavior.
		// They must not be called before this line runs.
		myBehavior = new YCDAddressEntryPanelBehavior(this, FORM_ID,input, helper);
		// The behavior exists only after the helper, so the helper receives it through this setter
		// rather than through its own constructor.
		helper.setBehavior(myBehavior);
		}
    		
	private void initialize() {
		this.setData("name", "this");
		// One column, so the title panel and the body stack vertically in the order they are
		// created below.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 1;
		thislayout.verticalSpacing = 1;
		thislayout.marginHeight = 1;
		thislayout.marginWidth = 1;
		this.setLayout(thislayout);
		// Creation order decides row order: the title must be built before the body to sit above
		// it.
		createPnlAddressTitle();
		createPnlAddressBody();
	}

	private void createPnlAddressBody() {
		pnlAddressBody = new Composite(this, SWT.NONE);
		pnlAddressBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAddressBody.setData("name", "pnlAddressBody");
		GridData pnlAddressBodylayoutData = new GridData();
		pnlAddressBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlAddressBodylayoutData.verticalAlignment = GridData.FILL;
		pnlAddressBodylayoutData.grabExcessHorizontalSpace = true;
		pnlAddressBodylayoutData.grabExcessVerticalSpace = true;
		pnlAddressBody.setLayoutData(pnlAddressBodylayoutData);
		// Four columns. Each row adds up to four cells: label plus a three-column control on the
		// first three rows, then label, field, label, combo on the city/state and zip/country
		// rows.
		GridLayout pnlAddressBodylayout = new GridLayout(4, false);
		pnlAddressBody.setLayout(pnlAddressBodylayout);
		// The panel gets two separate listeners, this one for focus loss and the next for focus
		// gain; both tag the event with the same name as the panel's "name" data.
		FocusAdapter pnlAddressBodyFocusAdapter = new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				helper.focusLost(e, "pnlAddressBody");
			}

		};
		pnlAddressBody.addFocusListener(pnlAddressBodyFocusAdapter);
		pnlAddressBody.addFocusListener(new FocusAdapter() {

			public void focusGained(FocusEvent e) {
				helper.focusGained(e, "pnlAddressBody");
			}

		});
		// This label fills the first of the four cells on the checkbox row, so the checkbox's span
		// of three completes the row.
		lblUseShippingAddress = new Label(pnlAddressBody, SWT.LEFT);
		GridData lblUseShippingAddresslayoutData = new GridData();
		lblUseShippingAddresslayoutData.verticalAlignment = SWT.CENTER;
		// The label is hidden but keeps its grid cell, so the checkbox row still fills the grid
		// until excludeField shows it.
		lblUseShippingAddresslayoutData.exclude = false;
		lblUseShippingAddress.setLayoutData(lblUseShippingAddresslayoutData);
		lblUseShippingAddress.setVisible(false);
		lblUseShippingAddress.setText("Use_Shipping_Address");
		bttnUseShippingAddress = new Button(pnlAddressBody, SWT.CHECK);
		GridData bttnUseShippingAddresslayoutData = new GridData();
		bttnUseShippingAddresslayoutData.horizontalSpan = 3;
		bttnUseShippingAddress.setLayoutData(bttnUseShippingAddresslayoutData);
		// Both plain and default selection go to the helper under the name
		// "bttnUseShippingAddress", matching the binding name set in setBindingForComponents.
		bttnUseShippingAddress
				.addSelectionListener(new SelectionListener() {

					public void widgetSelected(
							SelectionEvent e) {
						helper.widgetSelected(e, "bttnUseShippingAddress");
					}

					public void widgetDefaultSelected(
							SelectionEvent e) {
						helper.widgetDefaultSelected(e,
								"bttnUseShippingAddress");
					}

				});
		lblAddresLine1 = new Label(pnlAddressBody, SWT.LEFT);
		GridData lblAddresLine1layoutData = new GridData();
		lblAddresLine1layoutData.verticalAlignment = SWT.CENTER;
		lblAddresLine1.setLayoutData(lblAddresLine1layoutData);
		lblAddresLine1.setText("Address_Line_1");
		// Spanning three columns lets the address line fill the rest of the row after its label.
		txtAddressLine1 = new Text(pnlAddressBody, SWT.BORDER);
		GridData txtAddressLine1layoutData = new GridData();
		txtAddressLine1layoutData.horizontalAlignment = GridData.FILL;
		txtAddressLine1layoutData.grabExcessHorizontalSpace = true;
		txtAddressLine1layoutData.horizontalSpan = 3;
		txtAddressLine1.setLayoutData(txtAddressLine1layoutData);
		lblAddresLine2 = new Label(pnlAddressBody, SWT.LEFT);
		GridData lblAddresLine2layoutData = new GridData();
		lblAddresLine2layoutData.verticalAlignment = SWT.CENTER;
		lblAddresLine2.setLayoutData(lblAddresLine2layoutData);
		lblAddresLine2.setText("Address_Line_2");
		txtAddressLine2 = new Text(pnlAddressBody, SWT.BORDER);
		GridData txtAddressLine2layoutData = new GridData();
		txtAddressLine2layoutData.horizontalAlignment = GridData.FILL;
		txtAddressLine2layoutData.grabExcessHorizontalSpace = true;
		txtAddressLine2layoutData.horizontalSpan = 3;
		txtAddressLine2.setLayoutData(txtAddressLine2layoutData);
		lblCity = new Label(pnlAddressBody, SWT.LEFT);
		GridData lblCitylayoutData = new GridData();
		lblCitylayoutData.verticalAlignment = SWT.CENTER;
		lblCity.setLayoutData(lblCitylayoutData);
		lblCity.setText("City");
		txtCity = new Text(pnlAddressBody, SWT.BORDER);
		GridData txtCitylayoutData = new GridData();
		txtCitylayoutData.horizontalAlignment = GridData.FILL;
		txtCitylayoutData.grabExcessHorizontalSpace = true;
		// Width hints give the field a preferred width while FILL and grabbing space still let it
		// stretch with the panel.
		txtCitylayoutData.widthHint = 75;
		txtCity.setLayoutData(txtCitylayoutData);
		lblState = new Label(pnlAddressBody, SWT.LEFT);
		GridData lblStatelayoutData = new GridData();
		lblStatelayoutData.verticalAlignment = SWT.CENTER;
		lblState.setLayoutData(lblStatelayoutData);
		lblState.setText("State");
		// READ_ONLY limits the state to the combo's list entries; typed values cannot be entered
		// here.
		cmbState = new Combo(pnlAddressBody, SWT.READ_ONLY);
		GridData cmbStatelayoutData = new GridData();
		cmbStatelayoutData.horizontalAlignment = GridData.FILL;
		cmbStatelayoutData.grabExcessHorizontalSpace = true;
		cmbStatelayoutData.widthHint = 100;
		cmbState.setLayoutData(cmbStatelayoutData);
		// Focus loss is reported under the string "cmbState", which equals the combo's binding
		// name; the helper can only tell widgets apart by this string.
		FocusAdapter cmbStateFocusAdapter = new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				helper.focusLost(e, "cmbState");
			}

		};
		cmbState.addFocusListener(cmbStateFocusAdapter);
		txtState = new Text(pnlAddressBody, SWT.BORDER);
		GridData txtStatelayoutData = new GridData();
		txtStatelayoutData.horizontalAlignment = GridData.FILL;
		txtStatelayoutData.grabExcessHorizontalSpace = true;
		// Excluded from layout, the text takes no grid cell, so the city/state row stays at four
		// cells. Including it while cmbState is still included makes five cells in a four-column
		// grid and pushes the following controls onto the next row.
		txtStatelayoutData.exclude = true;
		txtState.setLayoutData(txtStatelayoutData);
		// Exclusion only affects layout; the text must also be hidden, or it would still draw at
		// its last bounds.
		txtState.setVisible(false);
		FocusAdapter txtStateFocusAdapter = new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				helper.focusLost(e, "txtState");
			}

		};
		txtState.addFocusListener(txtStateFocusAdapter);
		lblZipCode = new Label(pnlAddressBody, SWT.LEFT);
		GridData lblZipCodelayoutData = new GridData();
		lblZipCodelayoutData.verticalAlignment = SWT.CENTER;
		lblZipCode.setLayoutData(lblZipCodelayoutData);
		lblZipCode.setText("Zip_Code");
		txtZipCode = new Text(pnlAddressBody, SWT.BORDER);
		GridData txtZipCodelayoutData = new GridData();
		txtZipCodelayoutData.horizontalAlignment = GridData.FILL;
		txtZipCodelayoutData.grabExcessHorizontalSpace = true;
		txtZipCodelayoutData.widthHint = 75;
		txtZipCode.setLayoutData(txtZipCodelayoutData);
		lblCountry = new Label(pnlAddressBody, SWT.LEFT);
		GridData lblCountrylayoutData = new GridData();
		lblCountrylayoutData.verticalAlignment = SWT.CENTER;
		lblCountry.setLayoutData(lblCountrylayoutData);
		lblCountry.setText("Country");
		cmbCountry = new Combo(pnlAddressBody, SWT.READ_ONLY);
		GridData cmbCountrylayoutData = new GridData();
		cmbCountrylayoutData.horizontalAlignment = GridData.FILL;
		cmbCountrylayoutData.grabExcessHorizontalSpace = true;
		cmbCountry.setLayoutData(cmbCountrylayoutData);
		FocusAdapter cmbCountryFocusAdapter = new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				helper.focusLost(e, "cmbCountry");
			}

		};
		cmbCountry.addFocusListener(cmbCountryFocusAdapter);
		txtCountry = new Text(pnlAddressBody, SWT.BORDER);
		GridData txtCountrylayoutData = new GridData();
		txtCountrylayoutData.horizontalAlignment = GridData.FILL;
		txtCountrylayoutData.grabExcessHorizontalSpace = true;
		// Same arrangement as txtState: excluded and hidden so the zip/country row keeps four
		// cells while cmbCountry is shown.
		txtCountrylayoutData.exclude = true;
		txtCountry.setLayoutData(txtCountrylayoutData);
		txtCountry.setVisible(false);
		FocusAdapter txtCountryFocusAdapter = new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				helper.focusLost(e, "txtCountry");
			}

		};
		txtCountry.addFocusListener(txtCountryFocusAdapter);
	}

	private void createPnlAddressTitle() {
		pnlAddressTitle = new Composite(this, SWT.NONE);
		pnlAddressTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAddressTitle.setData("name", "pnlAddressTitle");
		GridData pnlAddressTitlelayoutData = new GridData();
		pnlAddressTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlAddressTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlAddressTitlelayoutData.grabExcessHorizontalSpace = true;
		// Unlike the body, the title panel does not grab vertical space, so extra height goes to
		// the body.
		pnlAddressTitle.setLayoutData(pnlAddressTitlelayoutData);
		GridLayout pnlAddressTitlelayout = new GridLayout(1, false);
		pnlAddressTitlelayout.horizontalSpacing = 2;
		pnlAddressTitlelayout.verticalSpacing = 2;
		pnlAddressTitlelayout.marginHeight = 2;
		pnlAddressTitlelayout.marginWidth = 2;
		pnlAddressTitle.setLayout(pnlAddressTitlelayout);
		lblAddressTitle = new Label(pnlAddressTitle, SWT.LEFT);
		GridData lblAddressTitlelayoutData = new GridData();
		lblAddressTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblAddressTitle.setLayoutData(lblAddressTitlelayoutData);
		lblAddressTitle.setText("Address_Title");
	}

		/**
		 * For each widget, builds a binding object named after the widget, stores it on the widget
		 * with setData, then passes it to the matching helper method so extra attributes can be
		 * added.
		 */
		public void setBindingForComponents() {
	YRCLabelBindingData lblUseShippingAddressbd = new YRCLabelBindingData();
	lblUseShippingAddressbd.setName("lblUseShippingAddress");
	// Label bindings are stored under "YRCLabelBindingDefinition"; text, button and combo bindings
	// use keys ending in "Defination". When adding a control, copy the exact key used here for
	// that widget type.
	lblUseShippingAddress.setData("YRCLabelBindingDefinition",
			lblUseShippingAddressbd);
	helper.setAdditionalLabelBindingAttributes(lblUseShippingAddressbd,
			"lblUseShippingAddress");

	YRCButtonBindingData bttnUseShippingAddressbd = new YRCButtonBindingData();
	bttnUseShippingAddressbd.setName("bttnUseShippingAddress");
	bttnUseShippingAddressbd
			.setTargetBinding("address_output:/PersonInfo/@SameAsShipping");
	// The checkbox is configured with "Y" as its checked value and "N" as its unchecked value for
	// the SameAsShipping target attribute.
	bttnUseShippingAddressbd.setCheckedBinding("Y");
	bttnUseShippingAddressbd.setUnCheckedBinding("N");
	bttnUseShippingAddress.setData("YRCButtonBindingDefination",
			bttnUseShippingAddressbd);
	helper.setAdditionalButtonBindingAttributes(bttnUseShippingAddressbd,
			"bttnUseShippingAddress");

	YRCLabelBindingData lblAddresLine1bd = new YRCLabelBindingData();
	lblAddresLine1bd.setName("lblAddresLine1");
	lblAddresLine1.setData("YRCLabelBindingDefinition", lblAddresLine1bd);
	helper.setAdditionalLabelBindingAttributes(lblAddresLine1bd,
			"lblAddresLine1");

	YRCTextBindingData txtAddressLine1bd = new YRCTextBindingData();
	txtAddressLine1bd.setName("txtAddressLine1");
	// Text bindings read from an address_input path and write to the matching attribute under
	// address_output.
	txtAddressLine1bd
			.setTargetBinding("address_output:/PersonInfo/@AddressLine1");
	txtAddressLine1bd
			.setSourceBinding("address_input:/PersonInfo@AddressLine1");
	txtAddressLine1.setData("YRCTextBindingDefination", txtAddressLine1bd);
	helper.setAdditionalTextBindingAttributes(txtAddressLine1bd,
			"txtAddressLine1");

	YRCLabelBindingData lblAddresLine2bd = new YRCLabelBindingData();
	lblAddresLine2bd.setName("lblAddresLine2");
	lblAddresLine2.setData("YRCLabelBindingDefinition", lblAddresLine2bd);
	helper.setAdditionalLabelBindingAttributes(lblAddresLine2bd,
			"lblAddresLine2");

	YRCTextBindingData txtAddressLine2bd = new YRCTextBindingData();
	txtAddressLine2bd.setName("txtAddressLine2");
	txtAddressLine2bd
			.setTargetBinding("address_output:/PersonInfo/@AddressLine2");
	txtAddressLine2bd
			.setSourceBinding("address_input:/PersonInfo@AddressLine2");
	txtAddressLine2.setData("YRCTextBindingDefination", txtAddressLine2bd);
	helper.setAdditionalTextBindingAttributes(txtAddressLine2bd,
			"txtAddressLine2");

	YRCLabelBindingData lblCitybd = new YRCLabelBindingData();
	lblCitybd.setName("lblCity");
	lblCity.setData("YRCLabelBindingDefinition", lblCitybd);
	helper.setAdditionalLabelBindingAttributes(lblCitybd, "lblCity");

	YRCTextBindingData txtCitybd = new YRCTextBindingData();
	txtCitybd.setName("txtCity");
	txtCitybd.setTargetBinding("address_output:/PersonInfo/@City");
	txtCitybd.setSourceBinding("address_input:/PersonInfo@City");
	txtCity.setData("YRCTextBindingDefination", txtCitybd);
	helper.setAdditionalTextBindingAttributes(txtCitybd, "txtCity");

	YRCLabelBindingData lblStatebd = new YRCLabelBindingData();
	lblStatebd.setName("lblState");
	lblState.setData("YRCLabelBindingDefinition", lblStatebd);
	helper.setAdditionalLabelBindingAttributes(lblStatebd, "lblState");

	// The state combo and txtState name the same source and target attribute, so whichever of the
	// two is active in the layout reads and writes the State value.
	YRCComboBindingData cmbStatebd = new YRCComboBindingData();
	cmbStatebd.setName("cmbState");
	cmbStatebd.setSourceBinding("address_input:/PersonInfo/@State");
	cmbStatebd.setTargetBinding("address_output:/PersonInfo/@State");
	// Configures each region entry's RegionName as the code and RegionDescription as the displayed
	// description, with the list taken from the getStateRegionList_Output path.
	cmbStatebd.setCodeBinding("RegionName");
	cmbStatebd.setListBinding("getStateRegionList_Output:Regions/RegionSchema/Region");
	cmbStatebd.setDescriptionBinding("RegionDescription");
	cmbStatebd.setLocalized(true);
	cmbState.setData("YRCComboBindingDefination", cmbStatebd);
	helper.setAdditionalComboBindingAttributes(cmbStatebd, "cmbState");

	YRCTextBindingData txtStatebd = new YRCTextBindingData();
	txtStatebd.setName("txtState");
	txtStatebd.setTargetBinding("address_output:/PersonInfo/@State");
	txtStatebd.setSourceBinding("address_input:/PersonInfo/@State");
	txtState.setData("YRCTextBindingDefination", txtStatebd);
	helper.setAdditionalTextBindingAttributes(txtStatebd, "txtState");

	YRCLabelBindingData lblZipCodebd = new YRCLabelBindingData();
	lblZipCodebd.setName("lblZipCode");
	lblZipCode.setData("YRCLabelBindingDefinition", lblZipCodebd);
	helper.setAdditionalLabelBindingAttributes(lblZipCodebd, "lblZipCode");

	YRCTextBindingData txtZipCodebd = new YRCTextBindingData();
	txtZipCodebd.setName("txtZipCode");
	txtZipCodebd.setTargetBinding("address_output:/PersonInfo/@ZipCode");
	txtZipCodebd.setSourceBinding("address_input:/PersonInfo@ZipCode");
	txtZipCode.setData("YRCTextBindingDefination", txtZipCodebd);
	helper.setAdditionalTextBindingAttributes(txtZipCodebd, "txtZipCode");

	YRCLabelBindingData lblCountrybd = new YRCLabelBindingData();
	lblCountrybd.setName("lblCountry");
	lblCountry.setData("YRCLabelBindingDefinition", lblCountrybd);
	helper
			.setAdditionalLabelBindingAttributes(lblCountrybd, "lblCountry");

	// Mirrors the state combo, with the country list taken from the Country common-code list,
	// CodeValue as code and CodeLongDescription as description.
	YRCComboBindingData cmbCountrybd = new YRCComboBindingData();
	cmbCountrybd.setName("cmbCountry");
	cmbCountrybd.setSourceBinding("address_input:/PersonInfo/@Country");
	cmbCountrybd.setTargetBinding("address_output:/PersonInfo/@Country");
	cmbCountrybd.setCodeBinding("CodeValue");
	cmbCountrybd.setListBinding("Country:/CommonCodeList/CommonCode");
	cmbCountrybd.setDescriptionBinding("CodeLongDescription");
	cmbCountrybd.setLocalized(true);
	cmbCountry.setData("YRCComboBindingDefination", cmbCountrybd);
	helper.setAdditionalComboBindingAttributes(cmbCountrybd, "cmbCountry");

	// Shares the Country source and target with cmbCountry, like txtState does for State.
	YRCTextBindingData txtCountrybd = new YRCTextBindingData();
	txtCountrybd.setName("txtCountry");
	txtCountrybd.setTargetBinding("address_output:/PersonInfo/@Country");
	txtCountrybd.setSourceBinding("address_input:/PersonInfo/@Country");
	txtCountry.setData("YRCTextBindingDefination", txtCountrybd);
	helper.setAdditionalTextBindingAttributes(txtCountrybd, "txtCountry");

	YRCLabelBindingData lblAddressTitlebd = new YRCLabelBindingData();
	lblAddressTitlebd.setName("lblAddressTitle");
	lblAddressTitle.setData("YRCLabelBindingDefinition", lblAddressTitlebd);
	helper.setAdditionalLabelBindingAttributes(lblAddressTitlebd,
			"lblAddressTitle");

}

		
		/**
		* Method to enable/disable Controls
		* 
		* @param ctrlName -
		*            Name of the Control
		* @param enable -
		*            boolean to enable/disable the control
		*/
		void enableField(String ctrlName, boolean enable) {
			// A name the behavior does not resolve gives null, and the call does nothing.
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl)
				ctrl.setEnabled(enable);
		}
		
		/**
		* Method to exclude/include Fields in the layout
		* 
		* @param ctrlName -
		*            Name of the Control
		* @param exclude -
		*            boolean to exclude/include the control
		*/
		void excludeField(String ctrlName, boolean exclude) {

			// Unknown names are ignored, as in enableField.
			Control ctrl = myBehavior.getControl(ctrlName);
			if (ctrl != null) {
				// Excluding always applies. Including applies only when the behavior does not
				// report the control as extended-hidden, so a hidden extension control cannot be
				// pulled back into the layout here.
				if (exclude
						|| (!exclude && !myBehavior
								.isExtendedControlHidden(ctrlName))) {
					Object obj = ctrl.getLayoutData();
					// A control with no layout data gets a new GridData, which fits the GridLayout
					// parents built in this class.
					if (obj == null) {
						obj = new GridData();
						ctrl.setLayoutData(obj);
					}
					// Visibility and the exclude flag change together, so an excluded control
					// neither draws nor holds a cell. The parent is not laid out again here, so
					// the change shows at the next layout pass.
					ctrl.setVisible(!exclude);
					// Other layout data types leave the exclude flag unchanged; only visibility
					// changes for them.
					if (obj instanceof GridData) {
						((GridData) obj).exclude = exclude;
					} else if (obj instanceof RowData) {
						((RowData) obj).exclude = exclude;
					}
				}
			}
		}
		
		/**
		* Method to show /hide Fields
		* 
		* @param ctrlName -
		*            Name of the Control
		* @param toShow -
		*            boolean to show/hide the control
		*/
		void showField(String ctrlName, boolean toShow) {
			// Hiding always applies; showing is skipped when the behavior reports the control as
			// extended-hidden. Unlike excludeField, the layout exclude flag is not touched, so a
			// hidden control still holds its grid cell.
			if (!toShow
					|| (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
				// Unknown names are ignored.
				Control ctrl = myBehavior.getControl(ctrlName);
				if (null != ctrl)
					ctrl.setVisible(toShow);
			}

		}
		
		/**
		* Method to set the editable state of Controls that provide setEditable
		* 
		* @param ctrlName -
		*            Name of the Control
		* @param enable -
		*            boolean to make the control editable/read-only
		*/
		boolean setEditable(String ctrlName, boolean enable) {
			// Returns true only when the control is found and its setEditable call completes;
			// every other path returns false.
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				try {
					// Looks up a public setEditable(boolean) on the control's runtime class. A
					// Label or Button has none, so it ends in NoSuchMethodException and returns
					// false.
					Method method = ctrl.getClass().getMethod("setEditable",
							new Class[] { boolean.class });
					if (null == method) {
						return false;
					}
					// Any exception thrown inside the control's setEditable arrives wrapped in
					// InvocationTargetException and is reported as false.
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
			}
			// Reached only when no control has the given name.
			return false;
		}
		
		/**
		* Method to set text for controls that provide setText
		* 
		* @param ctrlName
		* @param text
		*/
		boolean setText(String ctrlName, String text) {
			// Works like setEditable but calls a public setText(String), which SWT Text, Label,
			// Button and Combo all provide.
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				try {
					Method method = ctrl.getClass().getMethod("setText",
							new Class[] { String.class });
					if (null == method) {
						return false;
					}
					// text must not be null: the String copy constructor would throw
					// NullPointerException, which is not among the exceptions caught here.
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
			}
			return false;
		}


		public String getFormId() {
			return FORM_ID;
		}

		/**
		 * No help id is given for this panel.
		 */
		public String getHelpId() {
			return null;
		}

		/**
		 * Returns null: this panel reports no panel holder.
		 */
		public IYRCPanelHolder getPanelHolder() {
			return null;
		}

		/**
		 * The composite itself is the root that the framework receives.
		 */
		public Composite getRootPanel() {
			return this;
		}

		/**
		 * Focus handling is left entirely to the helper, which decides which control receives
		 * focus.
		 */
		public boolean setFocus() {
			return helper.setFocus();
		}

	
		/**
		* @return Returns the myBehavior.
		*/
		public YCDAddressEntryPanelBehavior getBehavior() {
			// Null until the constructor finishes.
			return myBehavior;
		}

		public YCDAddressEntryPanelHelper getHelper() {
			return helper;
		}

}
