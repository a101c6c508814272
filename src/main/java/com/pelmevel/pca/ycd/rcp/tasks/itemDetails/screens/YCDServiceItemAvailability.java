/*
 * Builds an SWT availability panel with a header label, a check button, a country combo, a zip
 * code field, a wrapping result label and a calendar link. It tags these controls with binding
 * definitions that link them to actions and to the /Information/@ZipCode and /Information/@Country
 * attributes. The constructor needs a fixed order: initialize creates the widgets,
 * setBindingForComponents attaches data to them, and only then is the behavior built from the
 * input element. As a UI change listener it passes Element payloads to its behavior. Result text
 * is also passed to the parent page behavior, so setParentBehavior must be called before
 * setLabelLocationServicable.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDServiceItemDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDServiceItemAvailability extends Composite implements
		IYRCComposite, IYCDUIChangeListener {

	/**
	 * Root panel returned by getRootPanel; it is a child of this composite and the parent of
	 * compositeAvailability.
	 */
	private Composite pnlRoot = null;
	private YCDServiceItemAvailabilityBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDServiceItemAvailability";
	Composite composite = null;
	private Composite compositeAvailability = null;
	private Link lnkCalendar = null;
	private Composite compositeZipCodeCountry = null;
	private Label lblAvailability = null;
	private Label lblZipCode = null;
	private Text textZipCode = null;
	private Combo comboCountry = null;
	private Button buttonGo = null;
	private Label labelLocationServicable = null;
	private Label lblCountry = null;
	/**
	 * Four-column grid that holds the country row and the zip code row.
	 */
	private Composite compositeSearchCriteria = null;
	/**
	 * Null until setParentBehavior is called; setLabelLocationServicable dereferences it.
	 */
	private YCDServiceItemDetailsPageBehavior parentBehavior;

	/**
	 * @param parent
	 *            parent Composite
	 * @param style
	 *            style
	 * @param inputObject
	 */
	public YCDServiceItemAvailability(Composite parent, int style,
			Element inputObject) {
		super(parent, style);
		// Must run before setBindingForComponents, which calls setData on the widgets created
		// here; otherwise those fields would still be null.
		initialize();
		setBindingForComponents();
		// Built last so that every widget and binding already exists when the behavior takes the
		// input element.
		myBehavior = new YCDServiceItemAvailabilityBehavior(this, FORM_ID,
				inputObject);

	}

	/**
	 * Binding definitions are stored as widget data under keys such as "YRCLinkBindingDefination";
	 * the keys are used as they stand.
	 */
	private void setBindingForComponents() {
		//Link binding
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkCalendar");
		linkBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDServiceAvailabilityPanelShowCalenderLinkAction");
		linkBindingData.setActionHandlerEnabled(true);
		lnkCalendar.setData("YRCLinkBindingDefination", linkBindingData);
		
		//Handle button bindings for buttonGo
 
		YRCButtonBindingData buttonBindingData2 = new YRCButtonBindingData();
		// Same action id that the Enter key in the zip code field fires, so both run the same
		// availability check.
		buttonBindingData2
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDServiceItemAvailabilityCheck");
		buttonBindingData2.setActionHandlerEnabled(true);
		buttonBindingData2.setName("buttonGo");
		buttonGo.setData("YRCButtonBindingDefination",
				buttonBindingData2);
		
		YRCTextBindingData tBindingData1 = new YRCTextBindingData();

		//Handle text bindings for textZipCode

 
		tBindingData1 = new YRCTextBindingData();
		tBindingData1.setTargetBinding("/Information/@ZipCode");
		tBindingData1.setName("textZipCode");
		// The zip code is a required field that writes to /Information/@ZipCode.
		tBindingData1.setMandatory(true);
		textZipCode.setData("YRCTextBindingDefination", tBindingData1);

		//Handle combo bindings for comboCountry

		YRCComboBindingData comboBindingData;
		 
		comboBindingData = new YRCComboBindingData();
		comboBindingData.setName("comboCountry");
		// Options come from the "Country" model's CommonCode list; each entry stores CodeValue and
		// shows a localized CodeLongDescription.
		comboBindingData.setListBinding("Country:CommonCodeList/CommonCode");
		comboBindingData.setCodeBinding("CodeValue");
		comboBindingData
				.setDescriptionBinding("CodeLongDescription");
		comboBindingData.setLocalized(true);
		comboBindingData.setTargetBinding("/Information/@Country");
 
		// Source and target are the same attribute, so the selected country is read from and
		// written back to /Information/@Country.
		comboBindingData.setSourceBinding("/Information/@Country");
		comboCountry.setData("YRCComboBindingDefination",
				comboBindingData);

		// compositeSearchCriteria gets its "name" inside createCompositeSearchCriteria, so it is
		// absent from this list.
		pnlRoot.setData("name", "pnlRoot");
		compositeAvailability.setData("name", "compositeAvailability");
		lblAvailability.setData("name", "lblAvailability");
		lblZipCode.setData("name", "lblZipCode");
		textZipCode.setData("name", "textZipCode");
		lblCountry.setData("name", "lblCountry");
		comboCountry.setData("name", "comboCountry");
		buttonGo.setData("name", "buttonGo");
		labelLocationServicable.setData("name", "labelLocationServicable");
		lnkCalendar.setData("name", "lnkCalendar");

	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {

		GridLayout gridLayout3 = new GridLayout();
		// Zero spacing and margins let the root panel fill this composite edge to edge.
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.marginWidth = 0;
 
		createRootPanel();
		this.setLayout(gridLayout3);
		// Initial size only; the grid layout places the children.
		this.setSize(new Point(403, 224));
	}

	/**
	 * This method initializes the root panel.
	 * 
	 * @return void
	 */
	private void createRootPanel() {

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 5;

		// Fills and grabs space in both directions, so the root panel takes up all of this
		// composite.
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.verticalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = true;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);

		pnlRoot.setData("yrc:customType", "TaskComposite");

		createCompositeAvailability();

		pnlRoot.setLayoutData(gridData11);

	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes compositeAvailability
	 * 
	 * @return void
	 */
	private void createCompositeAvailability() {
		GridData gridData8 = new GridData();
		gridData8.horizontalSpan = 5;
		gridData8.verticalAlignment = GridData.CENTER;
		gridData8.grabExcessVerticalSpace = false;
		gridData8.heightHint = 15;
		gridData8.horizontalAlignment = GridData.BEGINNING;
		GridData gridData42 = new GridData();
		gridData42.horizontalSpan = 1;
		gridData42.horizontalAlignment = GridData.FILL;
		gridData42.verticalAlignment = GridData.CENTER;
		gridData42.grabExcessHorizontalSpace = true;
		gridData42.horizontalIndent = 17;
		gridData42.widthHint = SWT.DEFAULT;

		GridData gridData12 = new GridData();

		gridData12.horizontalIndent = 7;
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.horizontalSpan = 5;
		gridData21.horizontalIndent = 10;
		gridData21.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.horizontalSpan = 1;
		gridData1.widthHint = 10;

		gridData1.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 5;
		gridLayout1.verticalSpacing = 7;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.horizontalSpacing = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		// Five-column grid whose rows fill like this: header label (span 4) plus buttonGo (span 1)
		// = 5, then the search criteria (span 5), then the result label (span 5), then the
		// calendar link (span 1, indented 17).
		compositeAvailability = new Composite(pnlRoot, SWT.NONE);
		compositeAvailability.setLayoutData(gridData);
		compositeAvailability.setLayout(gridLayout1);
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.horizontalSpan = 4;
		gridData22.widthHint = 75;
		gridData22.verticalAlignment = GridData.CENTER;

		//Handle panel header for lblAvail
 

		lblAvailability = new Label(compositeAvailability, SWT.NONE);
		lblAvailability.setText("Availability");
		lblAvailability.setLayoutData(gridData22);
		lblAvailability.setData("yrc:customType",
				"PanelHeader");
		lblAvailability.setBackgroundImage(YRCPlatformUI
				.getImage("PanelHeaderImage"));

		GridData gridData29 = new GridData();
		gridData29.horizontalAlignment = GridData.FILL;
		gridData29.grabExcessHorizontalSpace = false;
 
		gridData29.verticalAlignment = GridData.FILL;

		buttonGo = new Button(compositeAvailability, SWT.NONE);
		buttonGo.setText("Check_Availability");
		buttonGo.setLayoutData(gridData29);
		buttonGo.setData("yrc:customType",
				"PanelHeader");

		createCompositeSearchCriteria();

		// SWT.WRAP lets long results wrap across all five columns; the label starts empty until
		// setLabelLocationServicable fills it.
		labelLocationServicable = new Label(compositeAvailability, SWT.WRAP);
		labelLocationServicable.setText("");
		labelLocationServicable.setData("yrc:customType",
				"Text");
		labelLocationServicable.setEnabled(true);
		labelLocationServicable.setLayoutData(gridData21);
		

		lnkCalendar = new Link(compositeAvailability, SWT.NONE);
		lnkCalendar.setText("View_Calendar");
		lnkCalendar.setLayoutData(gridData42);
		// gridData22 is already attached to lblAvailability, and a GridData is held by reference,
		// so these later edits also take effect at the next layout.
		gridData22.grabExcessVerticalSpace = false;
		gridData22.horizontalAlignment = GridData.FILL;
		lblAvailability.setLayoutData(gridData22);
		gridData22.verticalAlignment = GridData.FILL;
		// Replaces the 7-pixel vertical spacing set above, so rows end up with no gap between
		// them.
		gridLayout1.verticalSpacing = 0;
		compositeAvailability.setLayout(gridLayout1);

	}

	public Button getButtonGo() {
		return buttonGo;
	}

	public Link getLnkCalendar() {
		return lnkCalendar;
	}

	public YCDServiceItemAvailabilityBehavior getMyBehavior() {
		return myBehavior;
	}

	public Combo getComboCountry() {
		return comboCountry;
	}

	public Composite getCompositeZipCodeCountry() {
		return compositeZipCodeCountry;
	}

	public Label getLabelLocationServicable() {
		return labelLocationServicable;
	}

	/**
	 * Returns the result label's current text, "" until a message has been set.
	 */
	public String labelLocationServicableText() {
		return labelLocationServicable.getText();
	}

	/**
	 * This method initializes compositeSearchCriteria
	 * 
	 * @return void
	 */
	private void createCompositeSearchCriteria() {
		GridData gridData10 = new GridData();
		gridData10.horizontalIndent = 5;
 
		gridData10.verticalAlignment = GridData.CENTER;
		gridData10.horizontalAlignment = GridData.BEGINNING;
		GridData gridData4 = new GridData();

		gridData4.heightHint = 19;
		gridData4.widthHint = 17;
		GridData gridData3 = new GridData();
		gridData3.horizontalIndent = 5;
 
		gridData3.verticalAlignment = GridData.CENTER;
		gridData3.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 4;
		gridLayout5.verticalSpacing = 5;
		gridLayout5.marginWidth = 5;
		gridLayout5.marginHeight = 5;
		gridLayout5.horizontalSpacing = 5;
		GridData gridData14 = new GridData();
		// Span 5 stretches the criteria grid across the full width of compositeAvailability.
		gridData14.horizontalSpan = 5;
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.verticalAlignment = GridData.CENTER;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.grabExcessHorizontalSpace = true;

		compositeSearchCriteria = new Composite(compositeAvailability, SWT.NONE);
		compositeSearchCriteria.setLayoutData(gridData14);
		compositeSearchCriteria.setLayout(gridLayout5);
		compositeSearchCriteria.setData(
				"name", "compositeSearchCriteria");
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.BEGINNING;
		gridData9.grabExcessHorizontalSpace = false;
		gridData9.horizontalIndent = 5;
 
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.verticalAlignment = GridData.CENTER;
		gridData9.verticalAlignment = GridData.CENTER;
		// Each row is a label in one column plus a field spanning three, filling the four columns:
		// country first, then zip code.
		lblCountry = new Label(compositeSearchCriteria, SWT.NONE);
		lblCountry.setText("Country");

		lblCountry.setLayoutData(gridData9);
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.horizontalIndent = 5;
		gridData5.horizontalSpan = 3;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalAlignment = GridData.FILL;

		comboCountry = new Combo(compositeSearchCriteria,
				SWT.READ_ONLY);
		comboCountry.setLayoutData(gridData5);
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.BEGINNING;
		gridData11.grabExcessHorizontalSpace = false;
		gridData11.horizontalIndent = 5;
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.verticalAlignment = GridData.CENTER;

		lblZipCode = new Label(compositeSearchCriteria, SWT.NONE);
		lblZipCode.setText("Zip_Code");
		lblZipCode.setLayoutData(gridData11);
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.horizontalIndent = 5;
		gridData1.horizontalSpan = 3;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;

		textZipCode = new Text(compositeSearchCriteria, SWT.BORDER);
		textZipCode.setLayoutData(gridData1);

		// Pressing Enter in the zip code field triggers the availability check
		textZipCode.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
			}

			// SWT sends default selection to a Text when Enter is pressed; it fires the action by
			// id instead of going through buttonGo.
			public void widgetDefaultSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDServiceItemAvailabilityCheck");
			}
		});
	}

	/**
	 * Applies the same flag to the label and the combo, so the country row is hidden or shown as
	 * one unit.
	 */
	public void hideCountryFields(boolean value) {
		YCDUIUtils.excludeField(lblCountry, value);
		YCDUIUtils.excludeField(comboCountry,  value);
	}

	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		// Payloads that are not Elements are ignored.
		if (obj instanceof Element) {
			Element elem = (Element) obj;
			myBehavior.notify(elem);
		}
	}

	public void setLabelLocationServicable(String s) {
		// Throws a NullPointerException if setParentBehavior has not been called yet.
		parentBehavior.setCurrentCsrMessage(s);
		labelLocationServicable.setText(s);
		// Re-lays out the parent and all its descendants, since wrapped text can change the
		// label's height.
		labelLocationServicable.getParent().layout(true, true);
	}

	public void showCalendar(boolean showCalender) {
		// The link stays visible and is only enabled or disabled.
		lnkCalendar.setEnabled(showCalender);
	}

	public void setParentBehavior(
			YCDServiceItemDetailsPageBehavior parentBehavior) {
		this.parentBehavior = parentBehavior;
	}
}
