/*
 * Builds the customer search screen and wires it to its behaviour. Each criterion field and the
 * result table carry binding definitions, and setSearchTable points them at the consumer or
 * business models whenever the customer type changes. Controls are created first and the behaviour
 * last, so the event lambdas read myBehavior only when they fire, and excludeField copes with it
 * still being null. Afterwards the behaviour drives the page through its getters: it fills the
 * table, shows the warning, builds the address panel through createAddressPage and switches
 * between the full, simple and return navigation panels through excludeField, which hides a
 * control and frees its grid space at the same time.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Customer search page of the order and return entry wizards: a consumer ("02") or business
 * customer search (customer ID, name, phone, e-mail, postal code) with its result table, the
 * address of the chosen customer in the address capture wizard, the bill-to-same-as-ship-to check
 * box and the wizard navigation.
 */
public class YCDOrderEntryCustomerSearchPage extends Composite implements IYRCComposite {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage";
	/**
	 * Prefix joined with an action class name to form the action ID bound to each push button, for
	 * example ACTIONS + "YCDOrderEntryNextAction".
	 */
	private static final String ACTIONS = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.";

	private final YCDOrderEntryCustomerSearchPageBehavior myBehavior;
	private final Object inputObject;
	private YCDWizardBehavior wizBehavior;
	private Composite pnlRoot, compositeAddress, compositeWarning, compositeNavigation, compositeBreadCrumbs, compositeSimpleNavigation;
	private YCDReturnEntryNavigationPanel compositeReturnNavigation;
	private YCDAddressCaptureWizard addressPage;
	private Table tableCustomerList;
	private Composite pnlCustomerType;
	private Button radConsumer, radBusiness;
	private Label lblViewedCustomerID;
	/**
	 * Binding definitions of every criterion field, in creation order. setSearchTable rewrites
	 * their source and target paths, so a field built outside criterion() would keep its old
	 * binding.
	 */
	private final ArrayList<YRCTextBindingData> criteria = new ArrayList<>();
	private Text textFirstName;
	private Button checkBoxBillToSameAsShipTo, buttonPrevious, buttonNext, buttonSkip, buttonClose;

	public YCDOrderEntryCustomerSearchPage(Composite parent, int style, Object inputObject) {
		super(parent, style);
		this.inputObject = inputObject;
		setData("name", "this");
		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = layout.marginWidth = 0;
		setLayout(layout);
		createControls();
		// Built after createControls, so every control already has its name and binding data.
		// Until this line myBehavior is null, which the event lambdas survive only because they
		// read the field when fired.
		myBehavior = new YCDOrderEntryCustomerSearchPageBehavior(this, FORM_ID, inputObject);
	}

	private void createControls() {
		pnlRoot = panel(this, "pnlRoot", 2, true);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		Composite left = panel(pnlRoot, "pnlCustomerSearch", 1, true);
		pnlCustomerType = panel(left, "pnlCustomerType", 2, false);
		radConsumer = button(pnlCustomerType, "radConsumer", "Consumer", null, SWT.RADIO);
		radBusiness = button(pnlCustomerType, "radBusiness", "Business", null, SWT.RADIO);
		// SWT fires Selection on a radio button both when it gains and when it loses the
		// selection, so this one listener also catches a switch to Business.
		radConsumer.addListener(SWT.Selection, e -> setSearchTable());
		// Four columns hold two label/text pairs per row: the customer ID with the two-column
		// viewed-ID label, then first and last name, then phone and e-mail, then postal code with
		// the two-column button panel.
		Composite pnl = panel(left, "pnlSearchCriteria", 4, false);
		criterion(pnl, "textCustomerID", "Customer_ID", "CustomerID");
		lblViewedCustomerID = new Label(pnl, SWT.NONE);
		lblViewedCustomerID.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		textFirstName = criterion(pnl, "textFirstName", "First_Name", "FirstName");
		criterion(pnl, "textLastName", "Last_Name", "LastName");
		criterion(pnl, "textDayPhone", "Phone", "DayPhone");
		criterion(pnl, "textEMailID", "EMail", "EMailID");
		criterion(pnl, "textPostalCode", "Postal_Code", "ZipCode");
		Composite buttons = panel(pnl, "pnlSearchButtons", 2, false);
		((GridData) buttons.getLayoutData()).horizontalSpan = 2;
		button(buttons, "buttonSearch", "Search", ACTIONS + "YCDOrderEntryCustomerSearchAction", SWT.PUSH);
		button(buttons, "buttonReset", "Reset", ACTIONS + "YCDOrderEntryCustomerSearchResetAction", SWT.PUSH);

		compositeWarning = panel(left, "compositeWarning", 1, false);
		// The record limit is formatted into the text once. The panel starts hidden and excluded,
		// so it takes no space until the behaviour shows it.
		new Label(compositeWarning, SWT.WRAP).setText(YRCPlatformUI.getFormattedString("More_Than_N_Records_Found",
				new String[] { String.valueOf(YCDOrderEntryCustomerSearchPageBehavior.MAX_NO_OF_PERSONINFO_RECORDS) }));
		compositeWarning.setVisible(false);
		((GridData) compositeWarning.getLayoutData()).exclude = true;

		tableCustomerList = new Table(left, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		tableCustomerList.setData("name", "tableCustomerList");
		tableCustomerList.setHeaderVisible(true);
		tableCustomerList.setLinesVisible(true);
		tableCustomerList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Each row gives the column name, the resource key used for both the header text and the
		// column binding, and the attribute binding. Only the ID column reads an attribute
		// directly; the others get label providers below.
		String[][] cols = { { "clmCustomerID", "Customer_ID", "@CustomerID" }, { "clmName", "Name", null }, { "clmAddress", "Address", null },
				{ "clmPhone", "Phone", null }, { "clmEMail", "EMail", null } };
		YRCTblClmBindingData[] clms = new YRCTblClmBindingData[cols.length];
		for (int i = 0; i < cols.length; i++) {
			TableColumn column = new TableColumn(tableCustomerList, SWT.LEFT);
			column.setText(YRCPlatformUI.getString(cols[i][1]));
			// Index 2, the address column, is 200 wide and every other column is 100.
			column.setWidth(i == 2 ? 200 : 100);
			clms[i] = new YRCTblClmBindingData();
			clms[i].setName(cols[i][0]);
			clms[i].setColumnBinding(cols[i][1]);
			clms[i].setAttributeBinding(cols[i][2]);
		}
		// Joins first and last name and then trims, so a missing first name gives just the last
		// name, with no leading space.
		clms[1].setLabelProvider(e -> (personInfo(e).getAttribute("FirstName") + " " + personInfo(e).getAttribute("LastName")).trim());
		clms[2].setLabelProvider(e -> myBehavior.getStreetAddress(personInfo(e)));
		clms[3].setLabelProvider(e -> personInfo(e).getAttribute("DayPhone"));
		clms[4].setLabelProvider(e -> personInfo(e).getAttribute("EMailID"));
		YRCTableBindingData tbd = new YRCTableBindingData();
		tbd.setName("tableCustomerList");
		tbd.setTblClmBindings(clms);
		tableCustomerList.setData("YRCTableBindingDefination", tbd);
		tableCustomerList.addListener(SWT.Selection, e -> myBehavior.handlePersonInfoRowSelected());

		compositeAddress = panel(pnlRoot, "compositeAddress", 2, true);
		compositeAddress.setData("yrc:customType", "PanelHeader");
		Label title = new Label(compositeAddress, SWT.NONE);
		title.setText(YRCPlatformUI.getString("CustomerShipTo_Mn"));
		// Starts selected, so bill-to equals ship-to unless the user clears the box.
		checkBoxBillToSameAsShipTo = button(compositeAddress, "checkBoxBillToSameAsShipTo", "BillToSameAsShipTo_Mn", null, SWT.CHECK);
		((GridData) checkBoxBillToSameAsShipTo.getLayoutData()).horizontalAlignment = SWT.END;
		((GridData) checkBoxBillToSameAsShipTo.getLayoutData()).grabExcessHorizontalSpace = true;
		checkBoxBillToSameAsShipTo.setSelection(true);

		// Four columns lay out Previous, the bread crumbs, Next and Skip in one row.
		compositeNavigation = panel(pnlRoot, "compositeNavigation", 4, false);
		((GridData) compositeNavigation.getLayoutData()).horizontalSpan = 2;
		buttonPrevious = button(compositeNavigation, "buttonPrevious", "Previous_Btn", ACTIONS + "YCDOrderEntryPreviousAction", SWT.PUSH);
		compositeBreadCrumbs = panel(compositeNavigation, "compositeBreadCrumbs", 1, false);
		buttonNext = button(compositeNavigation, "buttonNext", "Next", ACTIONS + "YCDOrderEntryNextAction", SWT.PUSH);
		buttonSkip = button(compositeNavigation, "buttonSkip", "Skip", ACTIONS + "YCDOrderEntryCustomerSearchSkipAction", SWT.PUSH);
		// Two columns take Next and Close once repaintNavigatonPanelWithoutBreadCrumbs moves them
		// here. The panel spans both root columns and is right aligned.
		compositeSimpleNavigation = panel(pnlRoot, "compositeSimpleNavigation", 2, false);
		((GridData) compositeSimpleNavigation.getLayoutData()).horizontalSpan = 2;
		((GridData) compositeSimpleNavigation.getLayoutData()).horizontalAlignment = SWT.END;
		buttonClose = button(compositeNavigation, "buttonClose", "Close", ACTIONS + "YCDOrderEntryCloseAction", SWT.PUSH);
		compositeReturnNavigation = new YCDReturnEntryNavigationPanel(pnlRoot, SWT.NONE);
		compositeReturnNavigation.setData("name", "compositeReturnNavigation");
		// The return navigation panel starts excluded and hidden. displayReturnNavigationPanel
		// swaps it in for the other two navigation panels.
		GridData rd = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		rd.exclude = true;
		compositeReturnNavigation.setLayoutData(rd);
		compositeReturnNavigation.setVisible(false);
		// Selects Consumer and points every binding at the consumer models before any search runs.
		setCustomerType("02");
	}

	private Composite panel(Composite parent, String name, int columns, boolean grabVertical) {
		Composite c = new Composite(parent, SWT.NONE);
		c.setData("name", name);
		c.setLayout(new GridLayout(columns, false));
		// grabVertical sets both fill and grab in the vertical direction. Without it the panel is
		// centred vertically and keeps its preferred height.
		c.setLayoutData(new GridData(SWT.FILL, grabVertical ? SWT.FILL : SWT.CENTER, true, grabVertical));
		return c;
	}

	/**
	 * Adds a label and a bordered text field and records the field's binding in criteria, with the
	 * attribute name as key. Pressing Enter in the field runs the customer search.
	 */
	private Text criterion(Composite parent, String name, String label, String attribute) {
		new Label(parent, SWT.NONE).setText(YRCPlatformUI.getString(label));
		Text t = new Text(parent, SWT.BORDER);
		t.setData("name", name);
		t.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		YRCTextBindingData bd = new YRCTextBindingData();
		bd.setName(name);
		bd.setKey(attribute);
		t.setData("YRCTextBindingDefination", bd);
		criteria.add(bd);
		t.addListener(SWT.DefaultSelection, e -> myBehavior.handleCustomerSearchSelected());
		return t;
	}

	private Button button(Composite parent, String name, String text, String actionId, int style) {
		Button b = new Button(parent, style);
		b.setData("name", name);
		b.setText(YRCPlatformUI.getString(text));
		// Every button gets its own GridData, so callers can cast it and adjust it, as the bill-to
		// check box does.
		b.setLayoutData(new GridData());
		YRCButtonBindingData bd = new YRCButtonBindingData();
		bd.setName(name);
		// Only push buttons pass an action ID. The radio and check buttons get a binding with no
		// action handler.
		if (actionId != null) {
			bd.setActionId(actionId);
			bd.setActionHandlerEnabled(true);
		}
		b.setData("YRCButtonBindingDefination", bd);
		return b;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YCDOrderEntryCustomerSearchPageBehavior getPageBehavior() {
		return myBehavior;
	}

	public void setWizBehavior(YCDWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YCDWizardBehavior getWizBehavior() {
		return wizBehavior;
	}

	public boolean setFocus() {
		// Updates the header title for this page and input and returns true without moving
		// keyboard focus. setFocusToFirstComponent is what puts the cursor in the first name
		// field.
		YCDHeaderUtil.setHeaderTitle(YCDOrderEntryUtils.getPageTitle(inputObject, getFormId()));
		return true;
	}

	public void setFocusToFirstComponent() {
		textFirstName.setFocus();
	}

	public void setFocusOnNextButton() {
		buttonNext.setFocus();
	}

	public void setFocusOnPreviousButton() {
		buttonPrevious.setFocus();
	}

	public Table getTableCustomerList() {
		return tableCustomerList;
	}

	public Composite getCompositeWarning() {
		return compositeWarning;
	}

	public Button getCheckBoxBillToSameAsShipTo() {
		return checkBoxBillToSameAsShipTo;
	}

	public Button getButtonPrevious() {
		return buttonPrevious;
	}

	public Button getButtonSkip() {
		return buttonSkip;
	}

	public void setSkipButtonEnabled(boolean enabled) {
		buttonSkip.setEnabled(enabled);
	}

	public void hidePreviousButton() {
		excludeField("buttonPrevious", true);
	}

	public YCDAddressCaptureWizard getAddressPage() {
		return addressPage;
	}

	/** The address panel is made once and only reloaded with the next person's address. */
	public void createAddressPage(Element personInfo, YCDOrderEntryCustomerSearchPageBehavior observer) {
		// The panel is built only when it was never made or has been disposed. Otherwise the
		// existing panel just reloads its model with the new person.
		if (addressPage == null || addressPage.isDisposed()) {
			addressPage = new YCDAddressCaptureWizard(compositeAddress, SWT.NONE, observer.getContextOrganizationCode(), personInfo, observer, false);
			// The address description fields follow the customer context flag of either wizard
			// type. With any other wizard, or none, the panel keeps its own default.
			if (wizBehavior instanceof YCDOrderEntryWizardBehavior)
				addressPage.showAddressDescriptionFields(((YCDOrderEntryWizardBehavior) wizBehavior).isCustomerContextCreated());
			else if (wizBehavior instanceof YCDReturnEntryWizardBehavior)
				addressPage.showAddressDescriptionFields(((YCDReturnEntryWizardBehavior) wizBehavior).isCustomerContextCreated());
			// Spans both columns, so the panel sits below the title and the check box.
			addressPage.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
			addressPage.setData("name", "addressPage");
			addressPage.hidebtns();
			addressPage.isitpopup(false);
			// Registers the new panel with this page's behaviour, so its controls are bound like
			// those made in createControls.
			myBehavior.addAndBindNewControl(addressPage);
		} else {
			addressPage.resetAddressModel(personInfo);
		}
		// Lays out deeply on both paths, so new or reloaded address fields get sized.
		compositeAddress.layout(true, true);
	}

	/** "02" for a consumer search, "01" for a business one. */
	public String getCustomerSearchType() {
		// When neither radio button is selected, this returns "01".
		return radConsumer.getSelection() ? "02" : "01";
	}

	public void setCustomerType(String customerType) {
		// Any value other than "01", null included, selects Consumer.
		radConsumer.setSelection(!"01".equals(customerType));
		radBusiness.setSelection("01".equals(customerType));
		setSearchTable();
	}

	public void setCustomerTypePanelVisible(boolean visible) {
		excludeField("pnlCustomerType", !visible);
	}

	/** Points the criteria and the result table at the consumer or the business customer models. */
	public void setSearchTable() {
		boolean consumer = "02".equals(getCustomerSearchType());
		String input = consumer ? "ConsumerCustomerInput:/Customer" : "BusinessCustomerInput:/Customer";
		String person = consumer ? "/Consumer/BillingPersonInfo/@" : "/BuyerOrganization/CorporatePersonInfo/@";
		for (YRCTextBindingData bd : criteria) {
			// The customer ID sits on the Customer element itself, and every other key goes under
			// the person info. Example for a consumer and key FirstName: the target is
			// ConsumerCustomerInput:/Customer/Consumer/BillingPersonInfo/@FirstName and the source
			// is customerSearchCriteria:/Customer/Consumer/BillingPersonInfo/@FirstName.
			String path = "CustomerID".equals(bd.getKey()) ? "/@CustomerID" : person + bd.getKey();
			bd.setTargetBinding(input + path);
			bd.setSourceBinding("customerSearchCriteria:/Customer" + path);
		}
		YRCTableBindingData tbd = (YRCTableBindingData) tableCustomerList.getData("YRCTableBindingDefination");
		// The table reads the matching output list, for example
		// BusinessCustomerOutput:/CustomerList/Customer for a business search.
		tbd.setSourceBinding((consumer ? "ConsumerCustomerOutput" : "BusinessCustomerOutput") + ":/CustomerList/Customer");
	}

	public void setViewedCustomerID(String customerID) {
		// A void ID clears the label. Otherwise the label shows the localized Customer ID text, a
		// colon and the ID.
		lblViewedCustomerID.setText(YRCPlatformUI.isVoid(customerID) ? "" : YRCPlatformUI.getString("Customer_ID") + ": " + customerID);
	}

	private static Element personInfo(Element customer) {
		// Rows of type "02" read BillingPersonInfo and all other rows read CorporatePersonInfo.
		// The first such element at any depth is used.
		String tag = "02".equals(customer.getAttribute("CustomerType")) ? "BillingPersonInfo" : "CorporatePersonInfo";
		Element e = (Element) customer.getElementsByTagName(tag).item(0);
		// If there is none, the customer element itself is returned, so the label providers read
		// its attributes, which DOM reports as empty strings when absent.
		return e == null ? customer : e;
	}

	public Composite getCompositeBreadCrumbs() {
		// Once the return navigation panel is shown, the bread crumbs live in its helper rather
		// than in compositeBreadCrumbs.
		if (compositeReturnNavigation.getVisible())
			return compositeReturnNavigation.getHelper().getBreadCrumbsComposite();
		return compositeBreadCrumbs;
	}

	public void displayReturnNavigationPanel() {
		excludeField("compositeReturnNavigation", false);
		excludeField("compositeNavigation", true);
		excludeField("compositeSimpleNavigation", true);
	}

	public void repaintNavigatonPanelWithoutBreadCrumbs() {
		// Moves Next and Close into the simple panel before hiding the full one, so Previous, Skip
		// and the bread crumbs disappear while Next and Close stay usable.
		buttonNext.setParent(compositeSimpleNavigation);
		buttonClose.setParent(compositeSimpleNavigation);
		excludeField("compositeNavigation", true);
	}

	/** Hides (exclude) or shows a named control of this page. */
	public void excludeField(String name, boolean exclude) {
		// Finds the control by name through the behaviour. If that finds nothing, the return
		// navigation panel falls back to its field. Before the behaviour exists, every other name
		// is ignored.
		Control c = myBehavior == null ? null : myBehavior.getControl(name);
		if (c == null)
			c = "compositeReturnNavigation".equals(name) ? compositeReturnNavigation : null;
		// Unknown and disposed controls are ignored.
		if (c == null || c.isDisposed())
			return;
		// A control without GridData gets a fresh one, so the exclude flag can always be set.
		if (!(c.getLayoutData() instanceof GridData))
			c.setLayoutData(new GridData());
		((GridData) c.getLayoutData()).exclude = exclude;
		// Exclusion and visibility change together. A control excluded but still visible would
		// stay drawn at its old place, and one hidden but not excluded would leave a gap.
		c.setVisible(!exclude);
		// Deep re-layout of the parent, so sibling controls move into or out of the freed space.
		c.getParent().layout(true, true);
	}
}
