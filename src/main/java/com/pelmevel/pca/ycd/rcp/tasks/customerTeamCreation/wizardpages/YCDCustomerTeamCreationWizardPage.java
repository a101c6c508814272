/*
 * Builds the SWT widget tree for a customer-team wizard page and stores binding metadata on each
 * widget, tying it to named input and output models. The constructor fixes the order. The helper
 * comes first, then initialize builds every panel from the root down, then setBindingForComponents
 * attaches a binding object to each widget and lets the helper extend it. Only then is the
 * behavior made and handed to the helper. Listeners and paint hooks call the helper with the
 * widget's field name as a string. The field-control methods find controls by name through the
 * behavior, and the search-and-list methods delegate to the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page for building a customer team: team details on top, a customer search on the left,
 * the team's assigned customers on the right, and Previous/Confirm/Close at the bottom. Widgets
 * are built here; events go to the helper and data work goes to the behavior.
 */
public class YCDCustomerTeamCreationWizardPage extends Composite implements
		IYRCPaginatedSearchAndListComposite {

	/**
	 * Created as the last step of the constructor and never replaced afterwards. enableField,
	 * excludeField, showField, setEditable, setText and the reset, search and hide methods all
	 * dereference it without a null check. They can therefore be called only once construction has
	 * finished, not from any helper callback that runs during initialize or binding.
	 */
	private YCDCustomerTeamCreationWizardPageBehavior myBehavior;

	/**
	 * The form id that the helper, the behavior and getFormId all use to identify this screen.
	 * Changing it detaches every binding keyed on it.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizardpages.YCDCustomerTeamCreationWizardPage";

	/**
	 * This is only filled by setWizBehavior, so getWizardBehavior returns null until the owning
	 * wizard calls it.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * Made first in the constructor, before any widget exists. Every selection and paint listener
	 * built in initialize reads this field when its event fires. The same instance is passed to
	 * the behavior's constructor and is returned by getHelper, so helper and behavior work on one
	 * shared object.
	 */
	private YCDCustomerTeamCreationWizardPageHelper helper;

	/**
	 * Horizontal scroller inside the search criteria box. It is the parent of
	 * pnlCustomerSearchCriteriaBody, so the organization row, both criteria columns and the
	 * customer-type row all live inside it.
	 */
	ScrolledComposite YCDCustomerTeamCreationscrllCmpstSearchCriteria;

	/**
	 * Team id entry. It is the only field in setBindingForComponents that is given a data type,
	 * and one of four team fields flagged mandatory.
	 */
	Text txtTeamId;

	Text txtDescription;

	/**
	 * Eight search criteria fields run from txtCustomerID to txtZipCode. Each forwards only
	 * default selection (Enter) to the helper under its own field name. Each is bound from
	 * customer_input to the same path in getCustomerList_input.
	 */
	Text txtCustomerID;

	Text txtBuyerOrganization;

	Text txtUserID;

	Text txtEmailID;

	Text txtLastName;

	Text txtFirstName;

	Text txtDayPhone;

	Text txtZipCode;

	/**
	 * The three access-mode radios share one parent panel and bind the same CustomerAccessMode
	 * attribute, each with its own checked value. The value loaded from the team therefore decides
	 * which one appears checked.
	 */
	Button YCDCustomerTeamCreationradAllCustomers;

	Button YCDCustomerTeamCreationradAssigned;

	Button YCDCustomerTeamCreationbttnRestricted;

	/**
	 * Customer-type radios for the search. Unlike the other radios on the page, they forward
	 * default selection as well as selection to the helper, and their bindings turn the action
	 * handler on.
	 */
	Button radBusiness;

	Button radConsumer;

	/**
	 * Search button. No SWT listener is attached to it in this class. A press is handled through
	 * the action id stored on its binding.
	 */
	Button btnSearch;

	/**
	 * Radios whose captions are bound to assignment counts on the selected user. Their selection
	 * is forwarded to the helper under their field names.
	 */
	Button radBusinessAssignments;

	Button radConsumerAssignments;

	/**
	 * Assign sits under the search column and Remove under the assignment column. Like the bottom
	 * bar buttons, they act only through action ids set in their bindings.
	 */
	Button btnAssign;

	Button btnRemove;

	Button YCDCustomerTeamCreationbttnPrevious;

	Button YCDCustomerTeamCreationbttnConfirm;

	Button YCDCustomerTeamCreationbtnClose;

	/**
	 * Column fields are grouped by suffix. No suffix belongs to tblBusinessCustomer, 1 to
	 * tblConsumerCustomer, 2 to tblConsumerCustomer1 and 3 to tblBusinessCustomer1. Within each
	 * group, the fields are created in the order their table's column bindings are listed.
	 */
	TableColumn tblclmCustomerID;

	TableColumn tblclmOrganizationName;

	TableColumn tblclmAddress;

	TableColumn tblclmFirstName1;

	TableColumn tblclmLastName1;

	TableColumn tblclmDayPhone1;

	TableColumn tblclmAddress1;

	TableColumn tblclmFirstName2;

	TableColumn tblclmLastName2;

	TableColumn tblclmDayPhone2;

	TableColumn tblclmAddress2;

	TableColumn tblclmCustomerID3;

	TableColumn tblclmOrganizationName3;

	TableColumn tblclmAddress3;

	/**
	 * Every label field below receives a YRCLabelBindingData named after the field in
	 * setBindingForComponents. That includes lblExpandCollapseIcon, whose binding is switched to
	 * image mode.
	 */
	Label lblTeamEntryTitle;

	Label lblTeamId;

	Label lblDescription;

	Label lblParentGroupKey;

	Label YCDCustomerTeamCreationlblCustomerAccessMode;

	Label YCDCustomerTeamCreationlblOrganization;

	Label lblFindExistingCustomer;

	Label lblExpandCollapseIcon;

	Label lblCustomerOrgYCDCustomerTeamCreation;

	Label lblCustomerID;

	Label lblBuyerOrganization;

	Label lblUserID;

	Label lblEmailID;

	Label lblLastName;

	Label lblFirstName;

	Label lblDayPhone;

	Label lblZipCode;

	Label lblCustomerType;

	Label lblCustomerResultsTitle;

	Label lblConsumerAssignmentTitle;

	Label lblBusinessAssignmentTitle;

	/**
	 * tblBusinessCustomer and tblConsumerCustomer list search results, while tblConsumerCustomer1
	 * and tblBusinessCustomer1 list the team's current assignments. All four are bordered,
	 * full-row, multi-select tables whose rows come from their table bindings.
	 */
	Table tblBusinessCustomer;

	Table tblConsumerCustomer;

	Table tblConsumerCustomer1;

	Table tblBusinessCustomer1;

	/**
	 * cmbParentGroupKey and YCDCustomerTeamCreationcmbOrganization belong to the team form and are
	 * flagged mandatory. cmbCustomerOrganizationYCDCustomerTeamCreation belongs to the search
	 * criteria and has no mandatory flag. All three are READ_ONLY.
	 */
	Combo cmbParentGroupKey;

	Combo YCDCustomerTeamCreationcmbOrganization;

	Combo cmbCustomerOrganizationYCDCustomerTeamCreation;

	/**
	 * Panel fields mirror the widget tree. Each create method assigns its panel before building
	 * children into it, so every child constructor receives a parent that already exists.
	 */
	Composite YCDCustomerTeamCreationpnlRoot;

	Composite pnlTeamEntryHolder;

	Composite pnlTeamEntryTitle;

	Composite pnlTeamEntryBody;

	Composite YCDCustomerTeamCreationpnlCustomerAccessMode;

	Composite YCDCustomerTeamCreationpnlAssignmentHolder;

	Composite pnlCustomerSearchHolder;

	Composite pnlCustomerSearchCriteria;

	Composite pnlCustomerSearchCriteriaTitle;

	Composite pnlCustomerSearchCriteriaBody;

	Composite pnlCustomerOrgHolderYCDCustomerTeamCreation;

	Composite pnlSearchCriteriaLeft;

	Composite pnlSearchCriteriaRight;

	Composite pnlCustomerType;

	Composite pnlRadioButtons;

	Composite pnlSearchButtons;

	Composite pnlCustomerResultsHolder;

	Composite pnlCustomerResultsTitle;

	Composite pnlCustomerResultsBody;

	/**
	 * Declared as Composite but assigned YCDPaginationPanel instances. Each is placed directly
	 * under its result table inside pnlCustomerResultsBody.
	 */
	Composite pnlBusinessCustomerPaginationPanel;

	Composite pnlConsumerCustomerPaginationPanel;

	Composite pnlAssignmentHolder;

	Composite pnlLinkHolder;

	Composite pnlConsumerAssignmentHolder;

	Composite pnlConsumerAssignmentTitle;

	Composite pnlBusinessAssignmentHolder;

	Composite pnlBusinessAssignmentTitle;

	Composite YCDCustomerTeamCreationpnlButtons;

	/**
	 * Convenience constructor with no input object. The helper and behavior receive null as input.
	 */
	public YCDCustomerTeamCreationWizardPage(Composite parent, int style) {
		// Delegates with a null input, so the helper and behavior are built exactly as the
		// three-argument constructor builds them.
		this(parent, style, null);
	}

	/**
	 * The order of these steps matters. The helper must exist before initialize, because the
	 * listeners created there call it. Widgets must exist before setBindingForComponents attaches
	 * binding data to them. The behavior is created last, after the helper has seen both the
	 * screen and the bindings.
	 */
	public YCDCustomerTeamCreationWizardPage(Composite parent, int style,
			Object input) {
		super(parent, style);
		// The helper receives this page, FORM_ID and the raw input. At this moment every widget
		// field is still null, because initialize has not run.
		helper = new YCDCustomerTeamCreationWizardPageHelper(this, FORM_ID,
				input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// myBehavior stays null until this point. enableField, excludeField, showField,
		// setEditable and setText must not be called from code that runs earlier in this
		// constructor.
		myBehavior = new YCDCustomerTeamCreationWizardPageBehavior(this,
				FORM_ID, input, helper);
		// The helper gets the behavior only after construction, so helper callbacks that fire
		// during initialize or binding cannot reach it.
		helper.setBehavior(myBehavior);

	}

	/**
	 * Prepares the page composite itself, then builds the whole tree through
	 * createYCDCustomerTeamCreationpnlRoot. The create calls nest in the same shape as the panels
	 * they build.
	 */
	private void initialize() {
		// The "name" data key is how this and every child below are identified by name. Each
		// setData("name", ...) value must stay equal to the string used by the matching helper
		// call.
		this.setData("name", "this");
		// One column with zero margins, so the single root panel covers the page edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createYCDCustomerTeamCreationpnlRoot();
	}

	/**
	 * Root panel. It holds, top to bottom, the team entry section, the search/assignment section
	 * and the button bar.
	 */
	private void createYCDCustomerTeamCreationpnlRoot() {
		YCDCustomerTeamCreationpnlRoot = new Composite(this, SWT.NONE);
		YCDCustomerTeamCreationpnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		// The whole page is created hidden. Nothing in this class shows it again, so it stays
		// invisible unless other code calls setVisible(true).
		YCDCustomerTeamCreationpnlRoot.setVisible(false);
		YCDCustomerTeamCreationpnlRoot.setData("name",
				"YCDCustomerTeamCreationpnlRoot");
		// Fill and grab in both directions, so the root takes all the space the page gets from its
		// own parent.
		GridData YCDCustomerTeamCreationpnlRootlayoutData = new GridData();
		YCDCustomerTeamCreationpnlRootlayoutData.horizontalAlignment = GridData.FILL;
		YCDCustomerTeamCreationpnlRootlayoutData.verticalAlignment = GridData.FILL;
		YCDCustomerTeamCreationpnlRootlayoutData.grabExcessHorizontalSpace = true;
		YCDCustomerTeamCreationpnlRootlayoutData.grabExcessVerticalSpace = true;
		YCDCustomerTeamCreationpnlRoot
				.setLayoutData(YCDCustomerTeamCreationpnlRootlayoutData);
		// "TaskComposite" is a custom-type tag read through setData. It is not an SWT style.
		YCDCustomerTeamCreationpnlRoot.setData("yrc:customType", "TaskComposite");
		// One column with default margins. The three sections created below stack top to bottom in
		// the order of the calls that follow.
		GridLayout YCDCustomerTeamCreationpnlRootlayout = new GridLayout(1,
				false);
		YCDCustomerTeamCreationpnlRoot
				.setLayout(YCDCustomerTeamCreationpnlRootlayout);
		createPnlTeamEntryHolder();
		createYCDCustomerTeamCreationpnlAssignmentHolder();
		createYCDCustomerTeamCreationpnlButtons();
		

	}

	/**
	 * Team entry section: a header strip above a four-column form. The paint listener forwards
	 * drawing of this panel to the helper.
	 */
	private void createPnlTeamEntryHolder() {
		pnlTeamEntryHolder = new Composite(YCDCustomerTeamCreationpnlRoot,
				SWT.NONE);
		pnlTeamEntryHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTeamEntryHolder.setData("name", "pnlTeamEntryHolder");
		// Fills the width but does not grab vertical space. The team section keeps its preferred
		// height, and the extra height goes to the assignment section, which grabs it.
		GridData pnlTeamEntryHolderlayoutData = new GridData();
		pnlTeamEntryHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlTeamEntryHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlTeamEntryHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlTeamEntryHolder.setLayoutData(pnlTeamEntryHolderlayoutData);
		GridLayout pnlTeamEntryHolderlayout = new GridLayout(1, false);
		// The 1-pixel margins and spacing leave a thin strip around the title and body for the
		// helper's painting to show through.
		pnlTeamEntryHolderlayout.verticalSpacing = 1;
		pnlTeamEntryHolderlayout.marginHeight = 1;
		pnlTeamEntryHolderlayout.marginWidth = 1;
		pnlTeamEntryHolder.setLayout(pnlTeamEntryHolderlayout);
		pnlTeamEntryHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlTeamEntryHolder");
			}
		});
		// Title first, so the header strip sits above the form in this one-column holder.
		createPnlTeamEntryTitle();
		createPnlTeamEntryBody();

	}

	/**
	 * Four-column grid, filled left to right. Row 1 holds Team_Id and Description, each with its
	 * field. Row 2 holds Parent_Team and its combo, then the access-mode label and panel. Those
	 * last two span 2 rows, so row 3 puts Organization and its combo in the first two columns
	 * beside them.
	 */
	private void createPnlTeamEntryBody() {
		pnlTeamEntryBody = new Composite(pnlTeamEntryHolder, SWT.NONE);
		pnlTeamEntryBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTeamEntryBody.setData("name", "pnlTeamEntryBody");
		GridData pnlTeamEntryBodylayoutData = new GridData();
		pnlTeamEntryBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlTeamEntryBodylayoutData.verticalAlignment = GridData.FILL;
		pnlTeamEntryBodylayoutData.grabExcessHorizontalSpace = true;
		pnlTeamEntryBodylayoutData.grabExcessVerticalSpace = true;
		pnlTeamEntryBody.setLayoutData(pnlTeamEntryBodylayoutData);
		// makeColumnsEqualWidth is false. Each label column takes its text's width, and the two
		// field columns, which grab, share the remaining width equally.
		GridLayout pnlTeamEntryBodylayout = new GridLayout(4, false);
		pnlTeamEntryBody.setLayout(pnlTeamEntryBodylayout);
		// Row 1, column 1. Labels set only a vertical alignment, so they keep their natural width.
		lblTeamId = new Label(pnlTeamEntryBody, SWT.LEFT);
		GridData lblTeamIdlayoutData = new GridData();
		lblTeamIdlayoutData.verticalAlignment = SWT.CENTER;
		lblTeamId.setLayoutData(lblTeamIdlayoutData);
		lblTeamId.setText("Team_Id");
		// No listener is added to the team text fields. Their values move only through the
		// bindings.
		txtTeamId = new Text(pnlTeamEntryBody, SWT.BORDER);
		GridData txtTeamIdlayoutData = new GridData();
		txtTeamIdlayoutData.horizontalAlignment = GridData.FILL;
		txtTeamIdlayoutData.grabExcessHorizontalSpace = true;
		txtTeamId.setLayoutData(txtTeamIdlayoutData);
		// Row 1, columns 3 and 4: the Description label and its field.
		lblDescription = new Label(pnlTeamEntryBody, SWT.LEFT);
		GridData lblDescriptionlayoutData = new GridData();
		lblDescriptionlayoutData.verticalAlignment = SWT.CENTER;
		lblDescription.setLayoutData(lblDescriptionlayoutData);
		lblDescription.setText("Description");
		txtDescription = new Text(pnlTeamEntryBody, SWT.BORDER);
		GridData txtDescriptionlayoutData = new GridData();
		txtDescriptionlayoutData.horizontalAlignment = GridData.FILL;
		txtDescriptionlayoutData.grabExcessHorizontalSpace = true;
		txtDescription.setLayoutData(txtDescriptionlayoutData);
		lblParentGroupKey = new Label(pnlTeamEntryBody, SWT.LEFT);
		GridData lblParentGroupKeylayoutData = new GridData();
		// BEGINNING rather than CENTER keeps this label level with the top of the combo while the
		// neighbouring access-mode cells span two rows.
		lblParentGroupKeylayoutData.verticalAlignment = SWT.BEGINNING;
		lblParentGroupKey.setLayoutData(lblParentGroupKeylayoutData);
		lblParentGroupKey.setText("Parent_Team");
		// READ_ONLY limits the parent team to entries from the bound list; free text cannot be
		// typed.
		cmbParentGroupKey = new Combo(pnlTeamEntryBody, SWT.READ_ONLY);
		// Row 2, column 2. It is aligned to the top like its label, so both sit level with the
		// first access-mode radio.
		GridData cmbParentGroupKeylayoutData = new GridData();
		cmbParentGroupKeylayoutData.horizontalAlignment = GridData.FILL;
		cmbParentGroupKeylayoutData.verticalAlignment = SWT.BEGINNING;
		cmbParentGroupKeylayoutData.grabExcessHorizontalSpace = true;
		cmbParentGroupKey.setLayoutData(cmbParentGroupKeylayoutData);
		YCDCustomerTeamCreationlblCustomerAccessMode = new Label(
				pnlTeamEntryBody, SWT.LEFT);
		GridData YCDCustomerTeamCreationlblCustomerAccessModelayoutData = new GridData();
		YCDCustomerTeamCreationlblCustomerAccessModelayoutData.verticalAlignment = SWT.BEGINNING;
		// Spanning 2 rows here must match the verticalSpan of the access-mode panel. Otherwise the
		// Organization row shifts out of its column pair.
		YCDCustomerTeamCreationlblCustomerAccessModelayoutData.verticalSpan = 2;
		YCDCustomerTeamCreationlblCustomerAccessMode
				.setLayoutData(YCDCustomerTeamCreationlblCustomerAccessModelayoutData);
		YCDCustomerTeamCreationlblCustomerAccessMode
				.setText("Customer_Access_Mode");
		// This must run between the access-mode label and the Organization label. GridLayout
		// places children in creation order, so moving the call moves the panel to a different
		// cell.
		createYCDCustomerTeamCreationpnlCustomerAccessMode();
		YCDCustomerTeamCreationlblOrganization = new Label(pnlTeamEntryBody,
				SWT.LEFT);
		GridData YCDCustomerTeamCreationlblOrganizationlayoutData = new GridData();
		YCDCustomerTeamCreationlblOrganizationlayoutData.verticalAlignment = SWT.BEGINNING;
		YCDCustomerTeamCreationlblOrganization
				.setLayoutData(YCDCustomerTeamCreationlblOrganizationlayoutData);
		YCDCustomerTeamCreationlblOrganization.setText("Organization");
		// Row 3, column 2, beside the spanning access-mode cells. Unlike the parent-team combo,
		// this one forwards selection changes to the helper under its field name.
		YCDCustomerTeamCreationcmbOrganization = new Combo(pnlTeamEntryBody,
				SWT.READ_ONLY);
		GridData YCDCustomerTeamCreationcmbOrganizationlayoutData = new GridData();
		YCDCustomerTeamCreationcmbOrganizationlayoutData.horizontalAlignment = GridData.FILL;
		YCDCustomerTeamCreationcmbOrganizationlayoutData.verticalAlignment = SWT.BEGINNING;
		YCDCustomerTeamCreationcmbOrganizationlayoutData.grabExcessHorizontalSpace = true;
		YCDCustomerTeamCreationcmbOrganization
				.setLayoutData(YCDCustomerTeamCreationcmbOrganizationlayoutData);
		// Only widgetSelected is forwarded. Default selection (Enter) on this combo is ignored.
		SelectionListener YCDCustomerTeamCreationcmbOrganizationSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e,
						"YCDCustomerTeamCreationcmbOrganization");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		YCDCustomerTeamCreationcmbOrganization
				.addSelectionListener(YCDCustomerTeamCreationcmbOrganizationSelectionListener);

	}

	/**
	 * Holds the three customer-access-mode radios. They share one parent, so SWT makes them
	 * mutually exclusive.
	 */
	private void createYCDCustomerTeamCreationpnlCustomerAccessMode() {
		// Placed in column 4 of row 2. Its vertical span also claims column 4 of row 3.
		YCDCustomerTeamCreationpnlCustomerAccessMode = new Composite(
				pnlTeamEntryBody, SWT.NONE);
		YCDCustomerTeamCreationpnlCustomerAccessMode
				.setBackgroundMode(SWT.INHERIT_NONE);
		YCDCustomerTeamCreationpnlCustomerAccessMode.setData("name",
				"YCDCustomerTeamCreationpnlCustomerAccessMode");
		GridData YCDCustomerTeamCreationpnlCustomerAccessModelayoutData = new GridData();
		YCDCustomerTeamCreationpnlCustomerAccessModelayoutData.horizontalAlignment = GridData.FILL;
		YCDCustomerTeamCreationpnlCustomerAccessModelayoutData.verticalAlignment = GridData.FILL;
		YCDCustomerTeamCreationpnlCustomerAccessModelayoutData.grabExcessHorizontalSpace = true;
		// Must stay 2 to match the label's verticalSpan on the left; see the row layout in
		// createPnlTeamEntryBody.
		YCDCustomerTeamCreationpnlCustomerAccessModelayoutData.verticalSpan = 2;
		YCDCustomerTeamCreationpnlCustomerAccessMode
				.setLayoutData(YCDCustomerTeamCreationpnlCustomerAccessModelayoutData);
		// One column, so the three radios stack in creation order. Zero margins keep the first
		// radio level with the access-mode label beside it.
		GridLayout YCDCustomerTeamCreationpnlCustomerAccessModelayout = new GridLayout(
				1, false);
		YCDCustomerTeamCreationpnlCustomerAccessModelayout.marginHeight = 0;
		YCDCustomerTeamCreationpnlCustomerAccessModelayout.marginWidth = 0;
		YCDCustomerTeamCreationpnlCustomerAccessMode
				.setLayout(YCDCustomerTeamCreationpnlCustomerAccessModelayout);
		// First access-mode radio. It, the next two radios and the assignment radios all share the
		// custom type "Text".
		YCDCustomerTeamCreationradAllCustomers = new Button(
				YCDCustomerTeamCreationpnlCustomerAccessMode, SWT.RADIO);
		GridData YCDCustomerTeamCreationradAllCustomerslayoutData = new GridData();
		YCDCustomerTeamCreationradAllCustomerslayoutData.verticalAlignment = SWT.CENTER;
		YCDCustomerTeamCreationradAllCustomers
				.setLayoutData(YCDCustomerTeamCreationradAllCustomerslayoutData);
		// The custom type is "Text" although these are radio buttons. It is a styling tag read
		// through setData, not the SWT widget kind.
		YCDCustomerTeamCreationradAllCustomers.setData("yrc:customType",
				"Text");
		YCDCustomerTeamCreationradAllCustomers.setText("All_Customers");
		// SWT fires widgetSelected for the radio being unchecked as well as for the one being
		// checked. One click can therefore reach the helper twice, once for each radio, and the
		// button's getSelection tells the two events apart.
		SelectionListener YCDCustomerTeamCreationradAllCustomersSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e,
						"YCDCustomerTeamCreationradAllCustomers");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		YCDCustomerTeamCreationradAllCustomers
				.addSelectionListener(YCDCustomerTeamCreationradAllCustomersSelectionListener);
		// The selection listener itself is stored under "yrc:validationSet", so whoever reads that
		// key gets the listener object back.
		YCDCustomerTeamCreationradAllCustomers.setData("yrc:validationSet",
				YCDCustomerTeamCreationradAllCustomersSelectionListener);
		// Second access-mode radio. It is created in the same parent, so checking it unchecks the
		// other two.
		YCDCustomerTeamCreationradAssigned = new Button(
				YCDCustomerTeamCreationpnlCustomerAccessMode, SWT.RADIO);
		GridData YCDCustomerTeamCreationradAssignedlayoutData = new GridData();
		YCDCustomerTeamCreationradAssignedlayoutData.verticalAlignment = SWT.CENTER;
		YCDCustomerTeamCreationradAssigned
				.setLayoutData(YCDCustomerTeamCreationradAssignedlayoutData);
		YCDCustomerTeamCreationradAssigned.setData("yrc:customType", "Text");
		YCDCustomerTeamCreationradAssigned.setText("TC_Assigned_Customers");
		SelectionListener YCDCustomerTeamCreationradAssignedSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "YCDCustomerTeamCreationradAssigned");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		YCDCustomerTeamCreationradAssigned
				.addSelectionListener(YCDCustomerTeamCreationradAssignedSelectionListener);
		YCDCustomerTeamCreationradAssigned.setData("yrc:validationSet",
				YCDCustomerTeamCreationradAssignedSelectionListener);
		// Third access-mode radio, built the same way as the other two, with its own listener
		// stored under yrc:validationSet.
		YCDCustomerTeamCreationbttnRestricted = new Button(
				YCDCustomerTeamCreationpnlCustomerAccessMode, SWT.RADIO);
		GridData YCDCustomerTeamCreationbttnRestrictedlayoutData = new GridData();
		YCDCustomerTeamCreationbttnRestrictedlayoutData.verticalAlignment = SWT.CENTER;
		YCDCustomerTeamCreationbttnRestricted
				.setLayoutData(YCDCustomerTeamCreationbttnRestrictedlayoutData);
		YCDCustomerTeamCreationbttnRestricted.setData("yrc:customType",
				"Text");
		YCDCustomerTeamCreationbttnRestricted
				.setText("User_To_Customer_Assignment_Required");
		SelectionListener YCDCustomerTeamCreationbttnRestrictedSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e,
						"YCDCustomerTeamCreationbttnRestricted");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		YCDCustomerTeamCreationbttnRestricted
				.addSelectionListener(YCDCustomerTeamCreationbttnRestrictedSelectionListener);
		YCDCustomerTeamCreationbttnRestricted.setData("yrc:validationSet",
				YCDCustomerTeamCreationbttnRestrictedSelectionListener);

	}

	/**
	 * Header strip for the team section. Both the strip and its label carry the "PanelHeader"
	 * custom type.
	 */
	private void createPnlTeamEntryTitle() {
		// Header strip with 2-pixel margins and spacing. It fills the width of the holder but
		// keeps its preferred height.
		pnlTeamEntryTitle = new Composite(pnlTeamEntryHolder, SWT.NONE);
		pnlTeamEntryTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTeamEntryTitle.setData("name", "pnlTeamEntryTitle");
		GridData pnlTeamEntryTitlelayoutData = new GridData();
		pnlTeamEntryTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlTeamEntryTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlTeamEntryTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlTeamEntryTitle.setLayoutData(pnlTeamEntryTitlelayoutData);
		pnlTeamEntryTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlTeamEntryTitlelayout = new GridLayout(1, false);
		pnlTeamEntryTitlelayout.horizontalSpacing = 2;
		pnlTeamEntryTitlelayout.verticalSpacing = 2;
		pnlTeamEntryTitlelayout.marginHeight = 2;
		pnlTeamEntryTitlelayout.marginWidth = 2;
		pnlTeamEntryTitle.setLayout(pnlTeamEntryTitlelayout);
		// This title label is tagged PanelHeader like its strip. The other section titles tag
		// their labels NoTheme instead.
		lblTeamEntryTitle = new Label(pnlTeamEntryTitle, SWT.LEFT);
		GridData lblTeamEntryTitlelayoutData = new GridData();
		lblTeamEntryTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblTeamEntryTitle.setLayoutData(lblTeamEntryTitlelayoutData);
		lblTeamEntryTitle.setData("yrc:customType", "PanelHeader");
		lblTeamEntryTitle.setText("Team_Information");
	}

	/**
	 * Three-column button bar holding Previous, Confirm and Close in that order.
	 */
	private void createYCDCustomerTeamCreationpnlButtons() {
		// Button bar, the last child of the root panel.
		YCDCustomerTeamCreationpnlButtons = new Composite(
				YCDCustomerTeamCreationpnlRoot, SWT.NONE);
		YCDCustomerTeamCreationpnlButtons
				.setBackgroundMode(SWT.INHERIT_NONE);
		YCDCustomerTeamCreationpnlButtons.setData("name",
				"YCDCustomerTeamCreationpnlButtons");
		GridData YCDCustomerTeamCreationpnlButtonslayoutData = new GridData();
		YCDCustomerTeamCreationpnlButtonslayoutData.horizontalAlignment = GridData.FILL;
		// Aligned to the bottom of its cell and not grabbing vertical space, so it stays at its
		// preferred height beneath the assignment section.
		YCDCustomerTeamCreationpnlButtonslayoutData.verticalAlignment = SWT.END;
		YCDCustomerTeamCreationpnlButtonslayoutData.grabExcessHorizontalSpace = true;
		YCDCustomerTeamCreationpnlButtons
				.setLayoutData(YCDCustomerTeamCreationpnlButtonslayoutData);
		YCDCustomerTeamCreationpnlButtons.setData("yrc:customType", "TaskComposite");
		// Three columns, one per button, filled in creation order: Previous, Confirm, Close. Zero
		// margins line the bar up with the sections above.
		GridLayout YCDCustomerTeamCreationpnlButtonslayout = new GridLayout(3,
				false);
		YCDCustomerTeamCreationpnlButtonslayout.marginHeight = 0;
		YCDCustomerTeamCreationpnlButtonslayout.marginWidth = 0;
		YCDCustomerTeamCreationpnlButtons
				.setLayout(YCDCustomerTeamCreationpnlButtonslayout);
		YCDCustomerTeamCreationbttnPrevious = new Button(
				YCDCustomerTeamCreationpnlButtons, SWT.PUSH);
		GridData YCDCustomerTeamCreationbttnPreviouslayoutData = new GridData();
		YCDCustomerTeamCreationbttnPreviouslayoutData.verticalAlignment = SWT.CENTER;
		// Previous grabs the extra width, which pushes Confirm and Close toward the right.
		YCDCustomerTeamCreationbttnPreviouslayoutData.grabExcessHorizontalSpace = true;
		// All three bar buttons share a 25-pixel height hint, so changing one alone makes them
		// uneven.
		YCDCustomerTeamCreationbttnPreviouslayoutData.heightHint = 25;
		YCDCustomerTeamCreationbttnPrevious
				.setLayoutData(YCDCustomerTeamCreationbttnPreviouslayoutData);
		// Previous starts hidden but is not excluded from layout, so its cell still takes space.
		// Showing it later does not move Confirm and Close.
		YCDCustomerTeamCreationbttnPrevious.setVisible(false);
		YCDCustomerTeamCreationbttnPrevious.setText("Btn_Previous");
		// Centered in its cell. Only Previous grabs width, so the Confirm and Close cells stay at
		// their preferred width at the right end of the bar.
		YCDCustomerTeamCreationbttnConfirm = new Button(
				YCDCustomerTeamCreationpnlButtons, SWT.PUSH);
		GridData YCDCustomerTeamCreationbttnConfirmlayoutData = new GridData();
		YCDCustomerTeamCreationbttnConfirmlayoutData.horizontalAlignment = GridData.CENTER;
		YCDCustomerTeamCreationbttnConfirmlayoutData.heightHint = 25;
		YCDCustomerTeamCreationbttnConfirm
				.setLayoutData(YCDCustomerTeamCreationbttnConfirmlayoutData);
		YCDCustomerTeamCreationbttnConfirm.setText("Btn_Confirm");
		// Close uses the same height hint and centering as Confirm. It has no SWT listener; its
		// action comes from its binding.
		YCDCustomerTeamCreationbtnClose = new Button(
				YCDCustomerTeamCreationpnlButtons, SWT.PUSH);
		GridData YCDCustomerTeamCreationbtnCloselayoutData = new GridData();
		YCDCustomerTeamCreationbtnCloselayoutData.horizontalAlignment = GridData.CENTER;
		YCDCustomerTeamCreationbtnCloselayoutData.heightHint = 25;
		YCDCustomerTeamCreationbtnClose
				.setLayoutData(YCDCustomerTeamCreationbtnCloselayoutData);
		YCDCustomerTeamCreationbtnClose.setText("Btn_Close");

	}

	/**
	 * Two-column grid. Row 1 holds the search section and then the assignment section. Row 2 holds
	 * btnAssign under the search side and btnRemove under the assignment side, so the buttons
	 * follow the order the two sections are created in.
	 */
	private void createYCDCustomerTeamCreationpnlAssignmentHolder() {
		// Middle section of the root panel, holding the search column, the assignment column and
		// the Assign/Remove row.
		YCDCustomerTeamCreationpnlAssignmentHolder = new Composite(
				YCDCustomerTeamCreationpnlRoot, SWT.NONE);
		YCDCustomerTeamCreationpnlAssignmentHolder
				.setBackgroundMode(SWT.INHERIT_NONE);
		YCDCustomerTeamCreationpnlAssignmentHolder.setData("name",
				"YCDCustomerTeamCreationpnlAssignmentHolder");
		// Grabs both directions, so this section takes whatever height the team section and the
		// button bar leave over.
		GridData YCDCustomerTeamCreationpnlAssignmentHolderlayoutData = new GridData();
		YCDCustomerTeamCreationpnlAssignmentHolderlayoutData.horizontalAlignment = GridData.FILL;
		YCDCustomerTeamCreationpnlAssignmentHolderlayoutData.verticalAlignment = GridData.FILL;
		YCDCustomerTeamCreationpnlAssignmentHolderlayoutData.grabExcessHorizontalSpace = true;
		YCDCustomerTeamCreationpnlAssignmentHolderlayoutData.grabExcessVerticalSpace = true;
		YCDCustomerTeamCreationpnlAssignmentHolder
				.setLayoutData(YCDCustomerTeamCreationpnlAssignmentHolderlayoutData);
		YCDCustomerTeamCreationpnlAssignmentHolder.setData("yrc:customType", "TaskComposite");
		// Two columns. Creation order fills row 1 with the two holders and row 2 with the two
		// arrow buttons.
		GridLayout YCDCustomerTeamCreationpnlAssignmentHolderlayout = new GridLayout(
				2, false);
		YCDCustomerTeamCreationpnlAssignmentHolderlayout.marginHeight = 0;
		YCDCustomerTeamCreationpnlAssignmentHolderlayout.marginWidth = 0;
		YCDCustomerTeamCreationpnlAssignmentHolder
				.setLayout(YCDCustomerTeamCreationpnlAssignmentHolderlayout);
		// The search holder must be created before the assignment holder so that it lands in the
		// left column.
		createPnlCustomerSearchHolder();
		createPnlAssignmentHolder();
		// Row 2, column 1, directly under the search column.
		btnAssign = new Button(YCDCustomerTeamCreationpnlAssignmentHolder,
				SWT.PUSH);
		GridData btnAssignlayoutData = new GridData();
		// Right-aligning Assign pushes it toward the column boundary, next to Remove in the other
		// column.
		btnAssignlayoutData.horizontalAlignment = SWT.END;
		btnAssignlayoutData.verticalAlignment = SWT.CENTER;
		btnAssign.setLayoutData(btnAssignlayoutData);
		btnAssign.setText("Btn_Assign_Arrow");
		// Row 2, column 2. The default BEGINNING alignment puts it at the left of its cell, so
		// Assign and Remove face each other across the column boundary.
		btnRemove = new Button(YCDCustomerTeamCreationpnlAssignmentHolder,
				SWT.PUSH);
		GridData btnRemovelayoutData = new GridData();
		btnRemovelayoutData.verticalAlignment = SWT.CENTER;
		btnRemove.setLayoutData(btnRemovelayoutData);
		btnRemove.setText("Btn_Remove_Arrow");

	}

	/**
	 * Right-hand column: the radio links, then the consumer assignment table, then the business
	 * assignment table.
	 */
	private void createPnlAssignmentHolder() {
		// Right column of the middle section, created second so it takes column 2.
		pnlAssignmentHolder = new Composite(
				YCDCustomerTeamCreationpnlAssignmentHolder, SWT.NONE);
		pnlAssignmentHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAssignmentHolder.setData("name", "pnlAssignmentHolder");
		GridData pnlAssignmentHolderlayoutData = new GridData();
		pnlAssignmentHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlAssignmentHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlAssignmentHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlAssignmentHolderlayoutData.grabExcessVerticalSpace = true;
		// The 350-pixel width hint is the same as pnlCustomerSearchHolder's, so both columns start
		// at equal width.
		pnlAssignmentHolderlayoutData.widthHint = 350;
		pnlAssignmentHolder.setLayoutData(pnlAssignmentHolderlayoutData);
		pnlAssignmentHolder.setData("yrc:customType", "TaskComposite");
		// One column with no margins or spacing, so the link row and the two assignment panels sit
		// flush against each other.
		GridLayout pnlAssignmentHolderlayout = new GridLayout(1, false);
		pnlAssignmentHolderlayout.horizontalSpacing = 0;
		pnlAssignmentHolderlayout.verticalSpacing = 0;
		pnlAssignmentHolderlayout.marginHeight = 0;
		pnlAssignmentHolderlayout.marginWidth = 0;
		pnlAssignmentHolder.setLayout(pnlAssignmentHolderlayout);
		// Creation order sets the stacking: the radios first, then the consumer table, then the
		// business table.
		createPnlLinkHolder();
		createPnlConsumerAssignmentHolder();
		createPnlBusinessAssignmentHolder();

	}

	/**
	 * Two radios that switch between business and consumer assignments. Their captions are bound
	 * to counts on the selected user; see setBindingForComponents.
	 */
	private void createPnlLinkHolder() {
		// Two columns, so both assignment radios share one row.
		pnlLinkHolder = new Composite(pnlAssignmentHolder, SWT.NONE);
		pnlLinkHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlLinkHolder.setData("name", "pnlLinkHolder");
		GridData pnlLinkHolderlayoutData = new GridData();
		pnlLinkHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlLinkHolderlayoutData.verticalAlignment = SWT.CENTER;
		pnlLinkHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlLinkHolder.setLayoutData(pnlLinkHolderlayoutData);
		GridLayout pnlLinkHolderlayout = new GridLayout(2, false);
		pnlLinkHolder.setLayout(pnlLinkHolderlayout);
		// Column 1 of the link row, aligned to the end of its cell.
		radBusinessAssignments = new Button(pnlLinkHolder, SWT.RADIO);
		GridData radBusinessAssignmentslayoutData = new GridData();
		radBusinessAssignmentslayoutData.horizontalAlignment = SWT.END;
		radBusinessAssignmentslayoutData.verticalAlignment = SWT.CENTER;
		radBusinessAssignments.setLayoutData(radBusinessAssignmentslayoutData);
		radBusinessAssignments.setData("yrc:customType", "Text");
		radBusinessAssignments.setText("Business_Assignments");
		// Forwards selection under the radio's field name. Default selection is ignored.
		SelectionListener radBusinessAssignmentsSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "radBusinessAssignments");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		radBusinessAssignments
				.addSelectionListener(radBusinessAssignmentsSelectionListener);
		radBusinessAssignments.setData("yrc:validationSet",
				radBusinessAssignmentsSelectionListener);
		// Column 2. It shares pnlLinkHolder with radBusinessAssignments, so at most one of the two
		// is checked at a time.
		radConsumerAssignments = new Button(pnlLinkHolder, SWT.RADIO);
		GridData radConsumerAssignmentslayoutData = new GridData();
		radConsumerAssignmentslayoutData.horizontalAlignment = SWT.END;
		radConsumerAssignmentslayoutData.verticalAlignment = SWT.CENTER;
		radConsumerAssignments.setLayoutData(radConsumerAssignmentslayoutData);
		radConsumerAssignments.setData("yrc:customType", "Text");
		radConsumerAssignments.setText("Consumer_Assignments");
		SelectionListener radConsumerAssignmentsSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "radConsumerAssignments");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		radConsumerAssignments
				.addSelectionListener(radConsumerAssignmentsSelectionListener);
		radConsumerAssignments.setData("yrc:validationSet",
				radConsumerAssignmentsSelectionListener);
	}

	/**
	 * Consumer assignment panel, with a title strip over tblConsumerCustomer1.
	 */
	private void createPnlConsumerAssignmentHolder() {
		// Both assignment panels grab vertical space. GridLayout therefore splits the extra height
		// of pnlAssignmentHolder evenly between them.
		pnlConsumerAssignmentHolder = new Composite(pnlAssignmentHolder,
				SWT.NONE);
		pnlConsumerAssignmentHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlConsumerAssignmentHolder.setData("name",
				"pnlConsumerAssignmentHolder");
		GridData pnlConsumerAssignmentHolderlayoutData = new GridData();
		pnlConsumerAssignmentHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlConsumerAssignmentHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlConsumerAssignmentHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlConsumerAssignmentHolderlayoutData.grabExcessVerticalSpace = true;
		pnlConsumerAssignmentHolder
				.setLayoutData(pnlConsumerAssignmentHolderlayoutData);
		GridLayout pnlConsumerAssignmentHolderlayout = new GridLayout(1, false);
		pnlConsumerAssignmentHolderlayout.verticalSpacing = 1;
		pnlConsumerAssignmentHolderlayout.marginHeight = 1;
		pnlConsumerAssignmentHolderlayout.marginWidth = 1;
		pnlConsumerAssignmentHolder
				.setLayout(pnlConsumerAssignmentHolderlayout);
		// Forwards paint events under this panel's name, so the helper can draw around the title
		// and table it holds.
		pnlConsumerAssignmentHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlConsumerAssignmentHolder");
			}

		});
		createPnlConsumerAssignmentTitle();
		createTblConsumerCustomer1();

	}

	/**
	 * Header strip for the consumer assignments. The strip is tagged PanelHeader, but its label is
	 * tagged NoTheme.
	 */
	private void createPnlConsumerAssignmentTitle() {
		pnlConsumerAssignmentTitle = new Composite(
				pnlConsumerAssignmentHolder, SWT.NONE);
		pnlConsumerAssignmentTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlConsumerAssignmentTitle.setData("name",
				"pnlConsumerAssignmentTitle");
		GridData pnlConsumerAssignmentTitlelayoutData = new GridData();
		pnlConsumerAssignmentTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlConsumerAssignmentTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlConsumerAssignmentTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlConsumerAssignmentTitle
				.setLayoutData(pnlConsumerAssignmentTitlelayoutData);
		pnlConsumerAssignmentTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlConsumerAssignmentTitlelayout = new GridLayout(1, false);
		pnlConsumerAssignmentTitlelayout.horizontalSpacing = 2;
		pnlConsumerAssignmentTitlelayout.verticalSpacing = 2;
		pnlConsumerAssignmentTitlelayout.marginHeight = 2;
		pnlConsumerAssignmentTitlelayout.marginWidth = 2;
		pnlConsumerAssignmentTitle.setLayout(pnlConsumerAssignmentTitlelayout);
		lblConsumerAssignmentTitle = new Label(pnlConsumerAssignmentTitle,
				SWT.LEFT);
		GridData lblConsumerAssignmentTitlelayoutData = new GridData();
		lblConsumerAssignmentTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblConsumerAssignmentTitle
				.setLayoutData(lblConsumerAssignmentTitlelayoutData);
		lblConsumerAssignmentTitle.setData("yrc:customType", "NoTheme");
		lblConsumerAssignmentTitle.setText("Assigned_Customers");

	}

	/**
	 * Multi-select table of assigned consumer customers. Its four columns must match the four
	 * column bindings built for tblConsumerCustomer1 in setBindingForComponents, in the same
	 * order.
	 */
	private void createTblConsumerCustomer1() {
		// FULL_SELECTION highlights whole rows, and MULTI lets several rows be selected together.
		tblConsumerCustomer1 = new Table(pnlConsumerAssignmentHolder,
				SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
		// Header and grid lines are shown. No TableColumn in this class receives setText.
		tblConsumerCustomer1.setHeaderVisible(true);
		tblConsumerCustomer1.setLinesVisible(true);
		tblConsumerCustomer1.setData("name", "tblConsumerCustomer1");
		GridData tblConsumerCustomer1layoutData = new GridData();
		tblConsumerCustomer1layoutData.horizontalAlignment = GridData.FILL;
		tblConsumerCustomer1layoutData.verticalAlignment = GridData.FILL;
		tblConsumerCustomer1layoutData.grabExcessHorizontalSpace = true;
		tblConsumerCustomer1layoutData.grabExcessVerticalSpace = true;
		tblConsumerCustomer1.setLayoutData(tblConsumerCustomer1layoutData);
		// Only widgetSelected is forwarded. A double-click, which SWT reports as default
		// selection, reaches no handler here.
		SelectionListener tblConsumerCustomer1SelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "tblConsumerCustomer1");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		tblConsumerCustomer1
				.addSelectionListener(tblConsumerCustomer1SelectionListener);
		// Columns can be resized and moved, so the visual order may differ from this creation
		// order. The bindings follow creation order.
		tblclmFirstName2 = new TableColumn(tblConsumerCustomer1, SWT.LEFT);
		// Initial widths are 90 + 90 + 90 + 120 = 390 pixels. That is more than the 350-pixel
		// width hint of the column that holds this table.
		tblclmFirstName2.setWidth(90);
		tblclmFirstName2.setResizable(true);
		tblclmFirstName2.setMoveable(true);
		tblclmLastName2 = new TableColumn(tblConsumerCustomer1, SWT.LEFT);
		tblclmLastName2.setWidth(90);
		tblclmLastName2.setResizable(true);
		tblclmLastName2.setMoveable(true);
		tblclmDayPhone2 = new TableColumn(tblConsumerCustomer1, SWT.LEFT);
		tblclmDayPhone2.setWidth(90);
		tblclmDayPhone2.setResizable(true);
		tblclmDayPhone2.setMoveable(true);
		tblclmAddress2 = new TableColumn(tblConsumerCustomer1, SWT.LEFT);
		tblclmAddress2.setWidth(120);
		tblclmAddress2.setResizable(true);
		tblclmAddress2.setMoveable(true);

	}

	/**
	 * Business assignment panel, with a title strip over tblBusinessCustomer1.
	 */
	private void createPnlBusinessAssignmentHolder() {
		// Second assignment panel, below the consumer one. It is built the same way: 1-pixel
		// frame, paint hook, title strip, then table.
		pnlBusinessAssignmentHolder = new Composite(pnlAssignmentHolder,
				SWT.NONE);
		pnlBusinessAssignmentHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBusinessAssignmentHolder.setData("name",
				"pnlBusinessAssignmentHolder");
		GridData pnlBusinessAssignmentHolderlayoutData = new GridData();
		pnlBusinessAssignmentHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlBusinessAssignmentHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlBusinessAssignmentHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlBusinessAssignmentHolderlayoutData.grabExcessVerticalSpace = true;
		pnlBusinessAssignmentHolder
				.setLayoutData(pnlBusinessAssignmentHolderlayoutData);
		GridLayout pnlBusinessAssignmentHolderlayout = new GridLayout(1, false);
		pnlBusinessAssignmentHolderlayout.verticalSpacing = 1;
		pnlBusinessAssignmentHolderlayout.marginHeight = 1;
		pnlBusinessAssignmentHolderlayout.marginWidth = 1;
		pnlBusinessAssignmentHolder
				.setLayout(pnlBusinessAssignmentHolderlayout);
		pnlBusinessAssignmentHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlBusinessAssignmentHolder");
			}

		});
		createPnlBusinessAssignmentTitle();
		createTblBusinessCustomer1();

	}

	/**
	 * Multi-select table of assigned business customers. Its three columns must match the three
	 * column bindings built for tblBusinessCustomer1, in the same order.
	 */
	private void createTblBusinessCustomer1() {
		// Same styles as the consumer assignment table: full-row, bordered, multi-select.
		tblBusinessCustomer1 = new Table(pnlBusinessAssignmentHolder,
				SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
		tblBusinessCustomer1.setHeaderVisible(true);
		tblBusinessCustomer1.setLinesVisible(true);
		tblBusinessCustomer1.setData("name", "tblBusinessCustomer1");
		GridData tblBusinessCustomer1layoutData = new GridData();
		tblBusinessCustomer1layoutData.horizontalAlignment = GridData.FILL;
		tblBusinessCustomer1layoutData.verticalAlignment = GridData.FILL;
		tblBusinessCustomer1layoutData.grabExcessHorizontalSpace = true;
		tblBusinessCustomer1layoutData.grabExcessVerticalSpace = true;
		tblBusinessCustomer1.setLayoutData(tblBusinessCustomer1layoutData);
		SelectionListener tblBusinessCustomer1SelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "tblBusinessCustomer1");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		tblBusinessCustomer1
				.addSelectionListener(tblBusinessCustomer1SelectionListener);
		// Initial widths are 85 + 120 + 120 = 325 pixels, which fits within the 350-pixel hint of
		// the column.
		tblclmCustomerID3 = new TableColumn(tblBusinessCustomer1, SWT.LEFT);
		tblclmCustomerID3.setWidth(85);
		tblclmCustomerID3.setResizable(true);
		tblclmCustomerID3.setMoveable(true);
		tblclmOrganizationName3 = new TableColumn(tblBusinessCustomer1,
				SWT.LEFT);
		tblclmOrganizationName3.setWidth(120);
		tblclmOrganizationName3.setResizable(true);
		tblclmOrganizationName3.setMoveable(true);
		tblclmAddress3 = new TableColumn(tblBusinessCustomer1, SWT.LEFT);
		tblclmAddress3.setWidth(120);
		tblclmAddress3.setResizable(true);
		tblclmAddress3.setMoveable(true);

	}

	/**
	 * Header strip for business assignments, with the same PanelHeader tag and 2-pixel margins and
	 * spacing as the other title strips.
	 */
	private void createPnlBusinessAssignmentTitle() {
		pnlBusinessAssignmentTitle = new Composite(pnlBusinessAssignmentHolder,
				SWT.NONE);
		pnlBusinessAssignmentTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBusinessAssignmentTitle.setData("name",
				"pnlBusinessAssignmentTitle");
		GridData pnlBusinessAssignmentTitlelayoutData = new GridData();
		pnlBusinessAssignmentTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlBusinessAssignmentTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlBusinessAssignmentTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlBusinessAssignmentTitle
				.setLayoutData(pnlBusinessAssignmentTitlelayoutData);
		pnlBusinessAssignmentTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlBusinessAssignmentTitlelayout = new GridLayout(1, false);
		pnlBusinessAssignmentTitlelayout.horizontalSpacing = 2;
		pnlBusinessAssignmentTitlelayout.verticalSpacing = 2;
		pnlBusinessAssignmentTitlelayout.marginHeight = 2;
		pnlBusinessAssignmentTitlelayout.marginWidth = 2;
		pnlBusinessAssignmentTitle.setLayout(pnlBusinessAssignmentTitlelayout);
		// Unlike the consumer title, this business title strip also sends its paint events to the
		// helper.
		pnlBusinessAssignmentTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlBusinessAssignmentTitle");
			}

		});
		lblBusinessAssignmentTitle = new Label(pnlBusinessAssignmentTitle,
				SWT.LEFT);
		GridData lblBusinessAssignmentTitlelayoutData = new GridData();
		lblBusinessAssignmentTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblBusinessAssignmentTitle
				.setLayoutData(lblBusinessAssignmentTitlelayoutData);
		lblBusinessAssignmentTitle.setData("yrc:customType", "NoTheme");
		lblBusinessAssignmentTitle.setText("Assigned_Customers");

	}

	/**
	 * Left-hand column: search criteria, then the Search button, then the results. GridLayout
	 * stacks them in this call order.
	 */
	private void createPnlCustomerSearchHolder() {
		// Left column of the middle section. It is created first, so it takes column 1.
		pnlCustomerSearchHolder = new Composite(
				YCDCustomerTeamCreationpnlAssignmentHolder, SWT.NONE);
		pnlCustomerSearchHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerSearchHolder.setData("name", "pnlCustomerSearchHolder");
		GridData pnlCustomerSearchHolderlayoutData = new GridData();
		pnlCustomerSearchHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerSearchHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerSearchHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerSearchHolderlayoutData.grabExcessVerticalSpace = true;
		// The 350-pixel width hint matches pnlAssignmentHolder so the two columns start balanced.
		pnlCustomerSearchHolderlayoutData.widthHint = 350;
		pnlCustomerSearchHolder
				.setLayoutData(pnlCustomerSearchHolderlayoutData);
		pnlCustomerSearchHolder.setData("yrc:customType", "TaskComposite");
		// Flush single column. The criteria box, the search button bar and the results stack with
		// no gaps.
		GridLayout pnlCustomerSearchHolderlayout = new GridLayout(1, false);
		pnlCustomerSearchHolderlayout.horizontalSpacing = 0;
		pnlCustomerSearchHolderlayout.verticalSpacing = 0;
		pnlCustomerSearchHolderlayout.marginHeight = 0;
		pnlCustomerSearchHolderlayout.marginWidth = 0;
		pnlCustomerSearchHolder.setLayout(pnlCustomerSearchHolderlayout);
		createPnlCustomerSearchCriteria();
		createPnlSearchButtons();
		createPnlCustomerResultsHolder();

	}

	/**
	 * Search criteria box: a header with an expand/collapse icon above a horizontally scrolling
	 * body.
	 */
	private void createPnlCustomerSearchCriteria() {
		// Criteria box. It fills the width but does not grab height, so the results frame below
		// receives the extra vertical space.
		pnlCustomerSearchCriteria = new Composite(pnlCustomerSearchHolder,
				SWT.NONE);
		pnlCustomerSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerSearchCriteria.setData("name", "pnlCustomerSearchCriteria");
		GridData pnlCustomerSearchCriterialayoutData = new GridData();
		pnlCustomerSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerSearchCriterialayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerSearchCriteria
				.setLayoutData(pnlCustomerSearchCriterialayoutData);
		GridLayout pnlCustomerSearchCriterialayout = new GridLayout(1, false);
		pnlCustomerSearchCriterialayout.horizontalSpacing = 0;
		pnlCustomerSearchCriterialayout.verticalSpacing = 0;
		pnlCustomerSearchCriterialayout.marginHeight = 1;
		pnlCustomerSearchCriterialayout.marginWidth = 1;
		pnlCustomerSearchCriteria.setLayout(pnlCustomerSearchCriterialayout);
		// Both this box and its title strip forward paint events to the helper, each under its own
		// name.
		pnlCustomerSearchCriteria.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlCustomerSearchCriteria");
			}

		});
		createPnlCustomerSearchCriteriaTitle();
		createYCDCustomerTeamCreationscrllCmpstSearchCriteria();

	}

	/**
	 * Header strip holding the title text and the expand/collapse icon.
	 */
	private void createPnlCustomerSearchCriteriaTitle() {
		pnlCustomerSearchCriteriaTitle = new Composite(
				pnlCustomerSearchCriteria, SWT.NONE);
		pnlCustomerSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerSearchCriteriaTitle.setData("name",
				"pnlCustomerSearchCriteriaTitle");
		GridData pnlCustomerSearchCriteriaTitlelayoutData = new GridData();
		pnlCustomerSearchCriteriaTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerSearchCriteriaTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerSearchCriteriaTitle
				.setLayoutData(pnlCustomerSearchCriteriaTitlelayoutData);
		pnlCustomerSearchCriteriaTitle.setData("yrc:customType", "PanelHeader");
		// Three columns, but only two labels are added, so the third column stays empty.
		GridLayout pnlCustomerSearchCriteriaTitlelayout = new GridLayout(3,
				false);
		pnlCustomerSearchCriteriaTitlelayout.horizontalSpacing = 2;
		pnlCustomerSearchCriteriaTitlelayout.verticalSpacing = 2;
		pnlCustomerSearchCriteriaTitlelayout.marginHeight = 2;
		pnlCustomerSearchCriteriaTitlelayout.marginWidth = 2;
		pnlCustomerSearchCriteriaTitle
				.setLayout(pnlCustomerSearchCriteriaTitlelayout);
		pnlCustomerSearchCriteriaTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlCustomerSearchCriteriaTitle");
			}

		});
		// Column 1 of the header.
		lblFindExistingCustomer = new Label(pnlCustomerSearchCriteriaTitle,
				SWT.LEFT);
		GridData lblFindExistingCustomerlayoutData = new GridData();
		lblFindExistingCustomerlayoutData.verticalAlignment = SWT.CENTER;
		lblFindExistingCustomer
				.setLayoutData(lblFindExistingCustomerlayoutData);
		lblFindExistingCustomer.setData("yrc:customType", "NoTheme");
		lblFindExistingCustomer.setText("Find_Existing_Customer_Mn");
		// Column 2. It grabs and aligns to the end, so the icon sits at the right edge of the
		// header.
		lblExpandCollapseIcon = new Label(pnlCustomerSearchCriteriaTitle,
				SWT.LEFT);
		// The label gets an image and also text. With image binding turned on in
		// setBindingForComponents, the text string acts as a name rather than a caption.
		lblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
		GridData lblExpandCollapseIconlayoutData = new GridData();
		lblExpandCollapseIconlayoutData.horizontalAlignment = SWT.END;
		lblExpandCollapseIconlayoutData.verticalAlignment = SWT.CENTER;
		lblExpandCollapseIconlayoutData.grabExcessHorizontalSpace = true;
		lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);
		lblExpandCollapseIcon.setData("yrc:customType", "PanelHeader");
		lblExpandCollapseIcon.setText("lblExpandCollapseIcon");

	}

	/**
	 * Scrolls horizontally only. A narrow window gets a horizontal scrollbar; a vertical overflow
	 * is clipped.
	 */
	private void createYCDCustomerTeamCreationscrllCmpstSearchCriteria() {
		YCDCustomerTeamCreationscrllCmpstSearchCriteria = new ScrolledComposite(
				pnlCustomerSearchCriteria, SWT.H_SCROLL);
		YCDCustomerTeamCreationscrllCmpstSearchCriteria
				.setBackgroundMode(SWT.INHERIT_NONE);
		YCDCustomerTeamCreationscrllCmpstSearchCriteria.setData("name",
				"YCDCustomerTeamCreationscrllCmpstSearchCriteria");
		GridData YCDCustomerTeamCreationscrllCmpstSearchCriterialayoutData = new GridData();
		YCDCustomerTeamCreationscrllCmpstSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
		YCDCustomerTeamCreationscrllCmpstSearchCriterialayoutData.verticalAlignment = GridData.FILL;
		YCDCustomerTeamCreationscrllCmpstSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		YCDCustomerTeamCreationscrllCmpstSearchCriterialayoutData.grabExcessVerticalSpace = true;
		// The expand flags are copied from the layout data's grab flags so the scrolled content
		// and its cell stay in step. If the grab values change, the expand behaviour follows.
		YCDCustomerTeamCreationscrllCmpstSearchCriteria
				.setExpandHorizontal(YCDCustomerTeamCreationscrllCmpstSearchCriterialayoutData.grabExcessHorizontalSpace);
		YCDCustomerTeamCreationscrllCmpstSearchCriteria
				.setExpandVertical(YCDCustomerTeamCreationscrllCmpstSearchCriterialayoutData.grabExcessVerticalSpace);
		YCDCustomerTeamCreationscrllCmpstSearchCriteria
				.setLayoutData(YCDCustomerTeamCreationscrllCmpstSearchCriterialayoutData);
		GridLayout YCDCustomerTeamCreationscrllCmpstSearchCriterialayout = new GridLayout(
				1, false);
		YCDCustomerTeamCreationscrllCmpstSearchCriterialayout.marginHeight = 0;
		YCDCustomerTeamCreationscrllCmpstSearchCriterialayout.marginWidth = 0;
		YCDCustomerTeamCreationscrllCmpstSearchCriteria
				.setLayout(YCDCustomerTeamCreationscrllCmpstSearchCriterialayout);
		createPnlCustomerSearchCriteriaBody();

	}

	/**
	 * The body is parented to the ScrolledComposite but is never passed to setContent in this
	 * class. The ScrolledComposite layout still places it as a child.
	 */
	private void createPnlCustomerSearchCriteriaBody() {
		pnlCustomerSearchCriteriaBody = new Composite(
				YCDCustomerTeamCreationscrllCmpstSearchCriteria, SWT.NONE);
		pnlCustomerSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerSearchCriteriaBody.setData("name",
				"pnlCustomerSearchCriteriaBody");
		// Fills and grabs in both directions inside the scroller.
		GridData pnlCustomerSearchCriteriaBodylayoutData = new GridData();
		pnlCustomerSearchCriteriaBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerSearchCriteriaBodylayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerSearchCriteriaBodylayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerSearchCriteriaBodylayoutData.grabExcessVerticalSpace = true;
		pnlCustomerSearchCriteriaBody
				.setLayoutData(pnlCustomerSearchCriteriaBodylayoutData);
		// Two-column grid. The organization row and the customer-type row each span both columns.
		// The left and right criteria panels sit side by side between them.
		GridLayout pnlCustomerSearchCriteriaBodylayout = new GridLayout(2,
				false);
		pnlCustomerSearchCriteriaBody
				.setLayout(pnlCustomerSearchCriteriaBodylayout);
		// Creation order sets the rows: organization, then left and right criteria, then customer
		// type.
		createPnlCustomerOrgHolderYCDCustomerTeamCreation();
		createPnlSearchCriteriaLeft();
		createPnlSearchCriteriaRight();
		createPnlCustomerType();

	}

	/**
	 * Customer-type row. Its radios decide the type sent to the customer search; see the
	 * radBusiness and radConsumer bindings.
	 */
	private void createPnlCustomerType() {
		// Last row of the criteria body. Spanning 2 places it under both criteria columns.
		pnlCustomerType = new Composite(pnlCustomerSearchCriteriaBody,
				SWT.NONE);
		pnlCustomerType.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerType.setData("name", "pnlCustomerType");
		GridData pnlCustomerTypelayoutData = new GridData();
		pnlCustomerTypelayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerTypelayoutData.verticalAlignment = SWT.CENTER;
		pnlCustomerTypelayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerTypelayoutData.horizontalSpan = 2;
		pnlCustomerType.setLayoutData(pnlCustomerTypelayoutData);
		// Two columns: the Customer_Type label, then the radio panel.
		GridLayout pnlCustomerTypelayout = new GridLayout(2, false);
		pnlCustomerTypelayout.marginHeight = 0;
		pnlCustomerTypelayout.marginWidth = 0;
		pnlCustomerType.setLayout(pnlCustomerTypelayout);
		lblCustomerType = new Label(pnlCustomerType, SWT.LEFT);
		GridData lblCustomerTypelayoutData = new GridData();
		lblCustomerTypelayoutData.horizontalAlignment = GridData.FILL;
		lblCustomerTypelayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerType.setLayoutData(lblCustomerTypelayoutData);
		lblCustomerType.setText("Customer_Type");
		createPnlRadioButtons();

	}

	private void createPnlRadioButtons() {
		// Two columns, one per radio, so both sit on one row beside the label.
		pnlRadioButtons = new Composite(pnlCustomerType, SWT.NONE);
		pnlRadioButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRadioButtons.setData("name", "pnlRadioButtons");
		GridData pnlRadioButtonslayoutData = new GridData();
		pnlRadioButtonslayoutData.horizontalAlignment = GridData.FILL;
		pnlRadioButtonslayoutData.verticalAlignment = SWT.CENTER;
		pnlRadioButtonslayoutData.grabExcessHorizontalSpace = true;
		pnlRadioButtons.setLayoutData(pnlRadioButtonslayoutData);
		GridLayout pnlRadioButtonslayout = new GridLayout(2, false);
		pnlRadioButtonslayout.marginHeight = 0;
		pnlRadioButtonslayout.marginWidth = 0;
		pnlRadioButtons.setLayout(pnlRadioButtonslayout);
		// Tagged "Label" as its custom type, whereas the other radios on the page are tagged
		// "Text".
		radBusiness = new Button(pnlRadioButtons, SWT.RADIO);
		GridData radBusinesslayoutData = new GridData();
		radBusinesslayoutData.horizontalAlignment = SWT.END;
		radBusinesslayoutData.verticalAlignment = SWT.CENTER;
		radBusiness.setLayoutData(radBusinesslayoutData);
		radBusiness.setData("yrc:customType", "Label");
		radBusiness.setText("CS_Business");
		// These radios forward default selection as well as selection, unlike the access-mode
		// radios.
		SelectionListener radBusinessSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "radBusiness");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "radBusiness");
			}
		};
		radBusiness.addSelectionListener(radBusinessSelectionListener);
		radBusiness.setData("yrc:validationSet", radBusinessSelectionListener);
		// Same parent as radBusiness, so SWT keeps at most one of the two checked.
		radConsumer = new Button(pnlRadioButtons, SWT.RADIO);
		GridData radConsumerlayoutData = new GridData();
		radConsumerlayoutData.horizontalAlignment = SWT.END;
		radConsumerlayoutData.verticalAlignment = SWT.CENTER;
		radConsumer.setLayoutData(radConsumerlayoutData);
		radConsumer.setData("yrc:customType", "Label");
		radConsumer.setText("CS_Consumer");
		SelectionListener radConsumerSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "radConsumer");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "radConsumer");
			}
		};
		radConsumer.addSelectionListener(radConsumerSelectionListener);
		radConsumer.setData("yrc:validationSet", radConsumerSelectionListener);

	}

	/**
	 * Left criteria column: customer ID, business organization name, user ID and email, each a
	 * label and a text field.
	 */
	private void createPnlSearchCriteriaLeft() {
		// Two columns give a label-and-field grid of four rows, filled in creation order.
		pnlSearchCriteriaLeft = new Composite(pnlCustomerSearchCriteriaBody,
				SWT.NONE);
		pnlSearchCriteriaLeft.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchCriteriaLeft.setData("name", "pnlSearchCriteriaLeft");
		GridData pnlSearchCriteriaLeftlayoutData = new GridData();
		pnlSearchCriteriaLeftlayoutData.horizontalAlignment = GridData.FILL;
		pnlSearchCriteriaLeftlayoutData.verticalAlignment = GridData.FILL;
		pnlSearchCriteriaLeftlayoutData.grabExcessHorizontalSpace = true;
		pnlSearchCriteriaLeft.setLayoutData(pnlSearchCriteriaLeftlayoutData);
		GridLayout pnlSearchCriteriaLeftlayout = new GridLayout(2, false);
		pnlSearchCriteriaLeft.setLayout(pnlSearchCriteriaLeftlayout);
		// Row 1 of the left column: customer id.
		lblCustomerID = new Label(pnlSearchCriteriaLeft, SWT.LEFT);
		GridData lblCustomerIDlayoutData = new GridData();
		lblCustomerIDlayoutData.horizontalAlignment = GridData.FILL;
		lblCustomerIDlayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerID.setLayoutData(lblCustomerIDlayoutData);
		lblCustomerID.setText("CS_Customer_ID");
		// Grabs horizontal space, so the field takes any extra width rather than the label.
		txtCustomerID = new Text(pnlSearchCriteriaLeft, SWT.BORDER);
		GridData txtCustomerIDlayoutData = new GridData();
		txtCustomerIDlayoutData.horizontalAlignment = GridData.FILL;
		txtCustomerIDlayoutData.grabExcessHorizontalSpace = true;
		txtCustomerID.setLayoutData(txtCustomerIDlayoutData);
		// In the text fields only default selection (Enter) is forwarded, under the field's name.
		// Plain selection does nothing.
		SelectionListener txtCustomerIDSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtCustomerID");
			}
		};
		txtCustomerID.addSelectionListener(txtCustomerIDSelectionListener);
		// Row 2 of the left column: business organization name.
		lblBuyerOrganization = new Label(pnlSearchCriteriaLeft, SWT.LEFT);
		GridData lblBuyerOrganizationlayoutData = new GridData();
		lblBuyerOrganizationlayoutData.horizontalAlignment = GridData.FILL;
		lblBuyerOrganizationlayoutData.verticalAlignment = SWT.CENTER;
		lblBuyerOrganization.setLayoutData(lblBuyerOrganizationlayoutData);
		lblBuyerOrganization.setText("CS_Business_Organization_Name");
		txtBuyerOrganization = new Text(pnlSearchCriteriaLeft, SWT.BORDER);
		GridData txtBuyerOrganizationlayoutData = new GridData();
		txtBuyerOrganizationlayoutData.horizontalAlignment = GridData.FILL;
		txtBuyerOrganizationlayoutData.grabExcessHorizontalSpace = true;
		txtBuyerOrganization.setLayoutData(txtBuyerOrganizationlayoutData);
		SelectionListener txtBuyerOrganizationSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtBuyerOrganization");
			}
		};
		txtBuyerOrganization
				.addSelectionListener(txtBuyerOrganizationSelectionListener);
		// Row 3 of the left column: user id.
		lblUserID = new Label(pnlSearchCriteriaLeft, SWT.LEFT);
		GridData lblUserIDlayoutData = new GridData();
		lblUserIDlayoutData.horizontalAlignment = GridData.FILL;
		lblUserIDlayoutData.verticalAlignment = SWT.CENTER;
		lblUserID.setLayoutData(lblUserIDlayoutData);
		lblUserID.setText("CS_User_ID");
		txtUserID = new Text(pnlSearchCriteriaLeft, SWT.BORDER);
		GridData txtUserIDlayoutData = new GridData();
		txtUserIDlayoutData.horizontalAlignment = GridData.FILL;
		txtUserIDlayoutData.grabExcessHorizontalSpace = true;
		txtUserID.setLayoutData(txtUserIDlayoutData);
		SelectionListener txtUserIDSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtUserID");
			}
		};
		txtUserID.addSelectionListener(txtUserIDSelectionListener);
		// Row 4 of the left column: email.
		lblEmailID = new Label(pnlSearchCriteriaLeft, SWT.LEFT);
		GridData lblEmailIDlayoutData = new GridData();
		lblEmailIDlayoutData.horizontalAlignment = GridData.FILL;
		lblEmailIDlayoutData.verticalAlignment = SWT.CENTER;
		lblEmailID.setLayoutData(lblEmailIDlayoutData);
		lblEmailID.setText("CS_Customer_Email");
		txtEmailID = new Text(pnlSearchCriteriaLeft, SWT.BORDER);
		GridData txtEmailIDlayoutData = new GridData();
		txtEmailIDlayoutData.horizontalAlignment = GridData.FILL;
		txtEmailIDlayoutData.grabExcessHorizontalSpace = true;
		txtEmailID.setLayoutData(txtEmailIDlayoutData);
		SelectionListener txtEmailIDSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtEmailID");
			}
		};
		txtEmailID.addSelectionListener(txtEmailIDSelectionListener);

	}

	/**
	 * Right criteria column: last name, first name, phone and zip code, each a label and a text
	 * field.
	 */
	private void createPnlSearchCriteriaRight() {
		// Mirrors the left column, with two columns and four label-and-field rows.
		pnlSearchCriteriaRight = new Composite(pnlCustomerSearchCriteriaBody,
				SWT.NONE);
		pnlSearchCriteriaRight.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchCriteriaRight.setData("name", "pnlSearchCriteriaRight");
		GridData pnlSearchCriteriaRightlayoutData = new GridData();
		pnlSearchCriteriaRightlayoutData.horizontalAlignment = GridData.FILL;
		pnlSearchCriteriaRightlayoutData.verticalAlignment = GridData.FILL;
		pnlSearchCriteriaRightlayoutData.grabExcessHorizontalSpace = true;
		pnlSearchCriteriaRight.setLayoutData(pnlSearchCriteriaRightlayoutData);
		GridLayout pnlSearchCriteriaRightlayout = new GridLayout(2, false);
		pnlSearchCriteriaRight.setLayout(pnlSearchCriteriaRightlayout);
		// Row 1 of the right column: last name, level with customer id on the left.
		lblLastName = new Label(pnlSearchCriteriaRight, SWT.LEFT);
		GridData lblLastNamelayoutData = new GridData();
		lblLastNamelayoutData.horizontalAlignment = GridData.FILL;
		lblLastNamelayoutData.verticalAlignment = SWT.CENTER;
		lblLastName.setLayoutData(lblLastNamelayoutData);
		lblLastName.setText("Last_Name");
		txtLastName = new Text(pnlSearchCriteriaRight, SWT.BORDER);
		GridData txtLastNamelayoutData = new GridData();
		txtLastNamelayoutData.horizontalAlignment = GridData.FILL;
		txtLastNamelayoutData.grabExcessHorizontalSpace = true;
		txtLastName.setLayoutData(txtLastNamelayoutData);
		SelectionListener txtLastNameSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtLastName");
			}
		};
		txtLastName.addSelectionListener(txtLastNameSelectionListener);
		// Row 2 of the right column: first name.
		lblFirstName = new Label(pnlSearchCriteriaRight, SWT.LEFT);
		GridData lblFirstNamelayoutData = new GridData();
		lblFirstNamelayoutData.horizontalAlignment = GridData.FILL;
		lblFirstNamelayoutData.verticalAlignment = SWT.CENTER;
		lblFirstName.setLayoutData(lblFirstNamelayoutData);
		lblFirstName.setText("First_Name");
		txtFirstName = new Text(pnlSearchCriteriaRight, SWT.BORDER);
		GridData txtFirstNamelayoutData = new GridData();
		txtFirstNamelayoutData.horizontalAlignment = GridData.FILL;
		txtFirstNamelayoutData.grabExcessHorizontalSpace = true;
		txtFirstName.setLayoutData(txtFirstNamelayoutData);
		SelectionListener txtFirstNameSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtFirstName");
			}
		};
		txtFirstName.addSelectionListener(txtFirstNameSelectionListener);
		// Row 3 of the right column: phone.
		lblDayPhone = new Label(pnlSearchCriteriaRight, SWT.LEFT);
		GridData lblDayPhonelayoutData = new GridData();
		lblDayPhonelayoutData.horizontalAlignment = GridData.FILL;
		lblDayPhonelayoutData.verticalAlignment = SWT.CENTER;
		lblDayPhone.setLayoutData(lblDayPhonelayoutData);
		lblDayPhone.setText("CS_Phone");
		txtDayPhone = new Text(pnlSearchCriteriaRight, SWT.BORDER);
		GridData txtDayPhonelayoutData = new GridData();
		txtDayPhonelayoutData.horizontalAlignment = GridData.FILL;
		txtDayPhonelayoutData.grabExcessHorizontalSpace = true;
		txtDayPhone.setLayoutData(txtDayPhonelayoutData);
		SelectionListener txtDayPhoneSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtDayPhone");
			}
		};
		txtDayPhone.addSelectionListener(txtDayPhoneSelectionListener);
		// Row 4 of the right column: zip code.
		lblZipCode = new Label(pnlSearchCriteriaRight, SWT.LEFT);
		GridData lblZipCodelayoutData = new GridData();
		lblZipCodelayoutData.horizontalAlignment = GridData.FILL;
		lblZipCodelayoutData.verticalAlignment = SWT.CENTER;
		lblZipCode.setLayoutData(lblZipCodelayoutData);
		lblZipCode.setText("Zip_Code");
		txtZipCode = new Text(pnlSearchCriteriaRight, SWT.BORDER);
		GridData txtZipCodelayoutData = new GridData();
		txtZipCodelayoutData.horizontalAlignment = GridData.FILL;
		txtZipCodelayoutData.grabExcessHorizontalSpace = true;
		txtZipCode.setLayoutData(txtZipCodelayoutData);
		SelectionListener txtZipCodeSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtZipCode");
			}
		};
		txtZipCode.addSelectionListener(txtZipCodeSelectionListener);

	}

	/**
	 * Customer organization row. It spans both columns of the criteria body so the combo can take
	 * the full width.
	 */
	private void createPnlCustomerOrgHolderYCDCustomerTeamCreation() {
		// First row of the criteria body, above both criteria columns.
		pnlCustomerOrgHolderYCDCustomerTeamCreation = new Composite(
				pnlCustomerSearchCriteriaBody, SWT.NONE);
		pnlCustomerOrgHolderYCDCustomerTeamCreation
				.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerOrgHolderYCDCustomerTeamCreation.setData("name",
				"pnlCustomerOrgHolderYCDCustomerTeamCreation");
		GridData pnlCustomerOrgHolderYCDCustomerTeamCreationlayoutData = new GridData();
		pnlCustomerOrgHolderYCDCustomerTeamCreationlayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerOrgHolderYCDCustomerTeamCreationlayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerOrgHolderYCDCustomerTeamCreationlayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerOrgHolderYCDCustomerTeamCreationlayoutData.horizontalSpan = 2;
		pnlCustomerOrgHolderYCDCustomerTeamCreation
				.setLayoutData(pnlCustomerOrgHolderYCDCustomerTeamCreationlayoutData);
		GridLayout pnlCustomerOrgHolderYCDCustomerTeamCreationlayout = new GridLayout(
				2, false);
		pnlCustomerOrgHolderYCDCustomerTeamCreation
				.setLayout(pnlCustomerOrgHolderYCDCustomerTeamCreationlayout);
		lblCustomerOrgYCDCustomerTeamCreation = new Label(
				pnlCustomerOrgHolderYCDCustomerTeamCreation, SWT.LEFT);
		GridData lblCustomerOrgYCDCustomerTeamCreationlayoutData = new GridData();
		lblCustomerOrgYCDCustomerTeamCreationlayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerOrgYCDCustomerTeamCreation
				.setLayoutData(lblCustomerOrgYCDCustomerTeamCreationlayoutData);
		lblCustomerOrgYCDCustomerTeamCreation
				.setText("Customer_Organization");
		// READ_ONLY combo, and no selection listener is attached. Changes are picked up only
		// through its binding.
		cmbCustomerOrganizationYCDCustomerTeamCreation = new Combo(
				pnlCustomerOrgHolderYCDCustomerTeamCreation, SWT.READ_ONLY);
		// Fills and grabs width, so the combo stretches across the space of both criteria columns.
		GridData cmbCustomerOrganizationYCDCustomerTeamCreationlayoutData = new GridData();
		cmbCustomerOrganizationYCDCustomerTeamCreationlayoutData.horizontalAlignment = GridData.FILL;
		cmbCustomerOrganizationYCDCustomerTeamCreationlayoutData.grabExcessHorizontalSpace = true;
		cmbCustomerOrganizationYCDCustomerTeamCreation
				.setLayoutData(cmbCustomerOrganizationYCDCustomerTeamCreationlayoutData);

	}

	/**
	 * Results area: a title strip over two table-and-pager pairs, business first and then
	 * consumer.
	 */
	private void createPnlCustomerResultsHolder() {
		// Results frame below the search buttons. It grabs height, so it takes the rest of the
		// column.
		pnlCustomerResultsHolder = new Composite(pnlCustomerSearchHolder,
				SWT.NONE);
		pnlCustomerResultsHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerResultsHolder.setData("name", "pnlCustomerResultsHolder");
		GridData pnlCustomerResultsHolderlayoutData = new GridData();
		pnlCustomerResultsHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerResultsHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerResultsHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerResultsHolderlayoutData.grabExcessVerticalSpace = true;
		pnlCustomerResultsHolder
				.setLayoutData(pnlCustomerResultsHolderlayoutData);
		GridLayout pnlCustomerResultsHolderlayout = new GridLayout(1, false);
		pnlCustomerResultsHolderlayout.verticalSpacing = 1;
		pnlCustomerResultsHolderlayout.marginHeight = 1;
		pnlCustomerResultsHolderlayout.marginWidth = 1;
		pnlCustomerResultsHolder.setLayout(pnlCustomerResultsHolderlayout);
		// Forwards paint events for the frame. Its title strip has its own paint hook.
		pnlCustomerResultsHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlCustomerResultsHolder");
			}

		});
		createPnlCustomerResultsTitle();
		createPnlCustomerResultsBody();

	}

	/**
	 * Both result tables and both pagers are children of one panel, in creation order. Showing one
	 * set and hiding the other is left to other code.
	 */
	private void createPnlCustomerResultsBody() {
		pnlCustomerResultsBody = new Composite(pnlCustomerResultsHolder,
				SWT.NONE);
		pnlCustomerResultsBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerResultsBody.setData("name", "pnlCustomerResultsBody");
		GridData pnlCustomerResultsBodylayoutData = new GridData();
		pnlCustomerResultsBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerResultsBodylayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerResultsBodylayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerResultsBodylayoutData.grabExcessVerticalSpace = true;
		pnlCustomerResultsBody.setLayoutData(pnlCustomerResultsBodylayoutData);
		// One column with zero margins, so the four children stack directly in creation order.
		GridLayout pnlCustomerResultsBodylayout = new GridLayout(1, false);
		pnlCustomerResultsBodylayout.marginHeight = 0;
		pnlCustomerResultsBodylayout.marginWidth = 0;
		pnlCustomerResultsBody.setLayout(pnlCustomerResultsBodylayout);
		createTblBusinessCustomer();
		createPnlBusinessCustomerPaginationPanel();
		createTblConsumerCustomer();
		createPnlConsumerCustomerPaginationPanel();

	}

	/**
	 * Consumer search results. Its four columns pair in order with the four tblConsumerCustomer
	 * column bindings.
	 */
	private void createTblConsumerCustomer() {
		// Created after the business pager, so it sits third in the results body. It grabs
		// vertical space as the business table does, so the two split any extra height while both
		// are visible.
		tblConsumerCustomer = new Table(pnlCustomerResultsBody,
				SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
		tblConsumerCustomer.setHeaderVisible(true);
		tblConsumerCustomer.setLinesVisible(true);
		tblConsumerCustomer.setData("name", "tblConsumerCustomer");
		GridData tblConsumerCustomerlayoutData = new GridData();
		tblConsumerCustomerlayoutData.horizontalAlignment = GridData.FILL;
		tblConsumerCustomerlayoutData.verticalAlignment = GridData.FILL;
		tblConsumerCustomerlayoutData.grabExcessHorizontalSpace = true;
		tblConsumerCustomerlayoutData.grabExcessVerticalSpace = true;
		tblConsumerCustomer.setLayoutData(tblConsumerCustomerlayoutData);
		// Only row selection is forwarded to the helper. Default selection is ignored.
		SelectionListener tblConsumerCustomerSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "tblConsumerCustomer");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		tblConsumerCustomer
				.addSelectionListener(tblConsumerCustomerSelectionListener);
		// Initial widths total 90 + 90 + 90 + 146 = 416 pixels.
		tblclmFirstName1 = new TableColumn(tblConsumerCustomer, SWT.LEFT);
		tblclmFirstName1.setWidth(90);
		tblclmFirstName1.setResizable(true);
		tblclmFirstName1.setMoveable(true);
		tblclmLastName1 = new TableColumn(tblConsumerCustomer, SWT.LEFT);
		tblclmLastName1.setWidth(90);
		tblclmLastName1.setResizable(true);
		tblclmLastName1.setMoveable(true);
		tblclmDayPhone1 = new TableColumn(tblConsumerCustomer, SWT.LEFT);
		tblclmDayPhone1.setWidth(90);
		tblclmDayPhone1.setResizable(true);
		tblclmDayPhone1.setMoveable(true);
		tblclmAddress1 = new TableColumn(tblConsumerCustomer, SWT.LEFT);
		// This Address column is 146 pixels wide, against 120 in the other Address columns.
		tblclmAddress1.setWidth(146);
		tblclmAddress1.setResizable(true);
		tblclmAddress1.setMoveable(true);

	}

	/**
	 * Builds the consumer pager, placed last in the results body under the consumer table.
	 */
	private void createPnlConsumerCustomerPaginationPanel() {
		// The field is typed as Composite but holds a YCDPaginationPanel. Callers of the getter
		// must cast to reach pager methods.
		pnlConsumerCustomerPaginationPanel = new YCDPaginationPanel(
				pnlCustomerResultsBody, SWT.NONE);
		pnlConsumerCustomerPaginationPanel.setData("name",
				"pnlConsumerCustomerPaginationPanel");
		// Fills the width without grabbing height. The pager keeps its preferred height while the
		// table above takes the extra.
		GridData pnlConsumerCustomerPaginationPanellayoutData = new GridData();
		pnlConsumerCustomerPaginationPanellayoutData.horizontalAlignment = GridData.FILL;
		pnlConsumerCustomerPaginationPanellayoutData.verticalAlignment = GridData.FILL;
		pnlConsumerCustomerPaginationPanellayoutData.grabExcessHorizontalSpace = true;
		pnlConsumerCustomerPaginationPanel
				.setLayoutData(pnlConsumerCustomerPaginationPanellayoutData);

	}

	/**
	 * Package-private access to the consumer pager.
	 */
	Composite getPnlConsumerCustomerPaginationPanel() {
		return pnlConsumerCustomerPaginationPanel;
	}

	/**
	 * Builds the business pager, placed between the business table and the consumer table.
	 */
	private void createPnlBusinessCustomerPaginationPanel() {
		pnlBusinessCustomerPaginationPanel = new YCDPaginationPanel(
				pnlCustomerResultsBody, SWT.NONE);
		pnlBusinessCustomerPaginationPanel.setData("name",
				"pnlBusinessCustomerPaginationPanel");
		GridData pnlBusinessCustomerPaginationPanellayoutData = new GridData();
		pnlBusinessCustomerPaginationPanellayoutData.horizontalAlignment = GridData.FILL;
		pnlBusinessCustomerPaginationPanellayoutData.verticalAlignment = GridData.FILL;
		pnlBusinessCustomerPaginationPanellayoutData.grabExcessHorizontalSpace = true;
		pnlBusinessCustomerPaginationPanel
				.setLayoutData(pnlBusinessCustomerPaginationPanellayoutData);

	}

	/**
	 * Package-private access to the business pager.
	 */
	Composite getPnlBusinessCustomerPaginationPanel() {
		return pnlBusinessCustomerPaginationPanel;

	}

	/**
	 * Business search results. Its three columns pair in order with the three tblBusinessCustomer
	 * column bindings.
	 */
	private void createTblBusinessCustomer() {
		// First child of the results body, at the top of the results.
		tblBusinessCustomer = new Table(pnlCustomerResultsBody,
				SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
		tblBusinessCustomer.setHeaderVisible(true);
		tblBusinessCustomer.setLinesVisible(true);
		tblBusinessCustomer.setData("name", "tblBusinessCustomer");
		GridData tblBusinessCustomerlayoutData = new GridData();
		tblBusinessCustomerlayoutData.horizontalAlignment = GridData.FILL;
		tblBusinessCustomerlayoutData.verticalAlignment = GridData.FILL;
		tblBusinessCustomerlayoutData.grabExcessHorizontalSpace = true;
		tblBusinessCustomerlayoutData.grabExcessVerticalSpace = true;
		tblBusinessCustomer.setLayoutData(tblBusinessCustomerlayoutData);
		// Only row selection is forwarded. Default selection is ignored.
		SelectionListener tblBusinessCustomerSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "tblBusinessCustomer");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		tblBusinessCustomer
				.addSelectionListener(tblBusinessCustomerSelectionListener);
		// Initial widths total 85 + 120 + 120 = 325 pixels, the same as the business assignment
		// table.
		tblclmCustomerID = new TableColumn(tblBusinessCustomer, SWT.LEFT);
		tblclmCustomerID.setWidth(85);
		tblclmCustomerID.setResizable(true);
		tblclmCustomerID.setMoveable(true);
		tblclmOrganizationName = new TableColumn(tblBusinessCustomer, SWT.LEFT);
		tblclmOrganizationName.setWidth(120);
		tblclmOrganizationName.setResizable(true);
		tblclmOrganizationName.setMoveable(true);
		tblclmAddress = new TableColumn(tblBusinessCustomer, SWT.LEFT);
		tblclmAddress.setWidth(120);
		tblclmAddress.setResizable(true);
		tblclmAddress.setMoveable(true);

	}

	/**
	 * Header strip for the results.
	 */
	private void createPnlCustomerResultsTitle() {
		pnlCustomerResultsTitle = new Composite(pnlCustomerResultsHolder,
				SWT.NONE);
		pnlCustomerResultsTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerResultsTitle.setData("name", "pnlCustomerResultsTitle");
		GridData pnlCustomerResultsTitlelayoutData = new GridData();
		pnlCustomerResultsTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerResultsTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerResultsTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerResultsTitle
				.setLayoutData(pnlCustomerResultsTitlelayoutData);
		pnlCustomerResultsTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlCustomerResultsTitlelayout = new GridLayout(1, false);
		pnlCustomerResultsTitlelayout.horizontalSpacing = 2;
		pnlCustomerResultsTitlelayout.verticalSpacing = 2;
		pnlCustomerResultsTitlelayout.marginHeight = 2;
		pnlCustomerResultsTitlelayout.marginWidth = 2;
		pnlCustomerResultsTitle.setLayout(pnlCustomerResultsTitlelayout);
		// Forwards paint events under the strip's own name.
		pnlCustomerResultsTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlCustomerResultsTitle");
			}

		});
		lblCustomerResultsTitle = new Label(pnlCustomerResultsTitle, SWT.LEFT);
		GridData lblCustomerResultsTitlelayoutData = new GridData();
		lblCustomerResultsTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerResultsTitle
				.setLayoutData(lblCustomerResultsTitlelayoutData);
		lblCustomerResultsTitle.setData("yrc:customType", "NoTheme");
		lblCustomerResultsTitle.setText("Customer_Search_Results");

	}

	/**
	 * Search button bar, right-aligned under the criteria box. Only the width margin is zeroed.
	 */
	private void createPnlSearchButtons() {
		// Button bar below the criteria box.
		pnlSearchButtons = new Composite(pnlCustomerSearchHolder, SWT.NONE);
		pnlSearchButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchButtons.setData("name", "pnlSearchButtons");
		GridData pnlSearchButtonslayoutData = new GridData();
		// END with grab puts the bar at the right edge of the column. BEGINNING keeps it at the
		// top of its cell.
		pnlSearchButtonslayoutData.horizontalAlignment = SWT.END;
		pnlSearchButtonslayoutData.verticalAlignment = SWT.BEGINNING;
		pnlSearchButtonslayoutData.grabExcessHorizontalSpace = true;
		pnlSearchButtons.setLayoutData(pnlSearchButtonslayoutData);
		pnlSearchButtons.setData("yrc:customType", "TaskComposite");
		GridLayout pnlSearchButtonslayout = new GridLayout(1, false);
		pnlSearchButtonslayout.marginWidth = 0;
		pnlSearchButtons.setLayout(pnlSearchButtonslayout);
		// Its 25-pixel height hint matches the bottom bar buttons.
		btnSearch = new Button(pnlSearchButtons, SWT.PUSH);
		GridData btnSearchlayoutData = new GridData();
		btnSearchlayoutData.horizontalAlignment = SWT.END;
		btnSearchlayoutData.verticalAlignment = SWT.CENTER;
		btnSearchlayoutData.grabExcessHorizontalSpace = true;
		btnSearchlayoutData.heightHint = 25;
		btnSearch.setLayoutData(btnSearchlayoutData);
		btnSearch.setText("Btn_Search");

	}

	/**
	 * Attaches binding metadata to each widget, then lets the helper add to it. The data keys are
	 * spelled "YRCTextBindingDefination", "YRCComboBindingDefination" and so on, while labels use
	 * "YRCLabelBindingDefinition". Readers look up these exact strings, so the spellings must not
	 * be corrected on only one side.
	 */
	public void setBindingForComponents() {
		// Every widget follows the same four steps. Create a binding object, name it after the
		// widget's field, store it under the widget's binding key, then pass it with the same name
		// to the helper to extend. setData stores a reference, so changes the helper makes
		// afterwards are seen by anything that later reads the key.
		YRCLabelBindingData lblTeamIdbd = new YRCLabelBindingData();
		lblTeamIdbd.setName("lblTeamId");
		lblTeamId.setData("YRCLabelBindingDefinition", lblTeamIdbd);
		helper.setAdditionalLabelBindingAttributes(lblTeamIdbd, "lblTeamId");
		YRCTextBindingData txtTeamIdbd = new YRCTextBindingData();
		txtTeamIdbd.setName("txtTeamId");
		// Team fields are loaded from getTeamDetails_output and written to manageTeam_input.
		// Source and target name different models, so an edit does not change the loaded copy.
		txtTeamIdbd.setTargetBinding("manageTeam_input:/Team/@TeamId");
		// The data type "LineId" and the mandatory flag are passed to the binding layer; this
		// class does not check them itself.
		txtTeamIdbd.setDataType("LineId");
		// Flagged mandatory. Exactly four team fields carry this flag: txtTeamId, txtDescription,
		// cmbParentGroupKey and YCDCustomerTeamCreationcmbOrganization.
		txtTeamIdbd.setMandatory(true);
		txtTeamIdbd.setSourceBinding("getTeamDetails_output:/Team/@TeamId");
		txtTeamId.setData("YRCTextBindingDefination", txtTeamIdbd);
		helper.setAdditionalTextBindingAttributes(txtTeamIdbd, "txtTeamId");
		YRCLabelBindingData lblDescriptionbd = new YRCLabelBindingData();
		lblDescriptionbd.setName("lblDescription");
		lblDescription.setData("YRCLabelBindingDefinition", lblDescriptionbd);
		helper.setAdditionalLabelBindingAttributes(lblDescriptionbd,
				"lblDescription");
		// Same pattern as txtTeamId, without a data type.
		YRCTextBindingData txtDescriptionbd = new YRCTextBindingData();
		txtDescriptionbd.setName("txtDescription");
		txtDescriptionbd.setTargetBinding("manageTeam_input:/Team/@Description");
		txtDescriptionbd.setMandatory(true);
		txtDescriptionbd
				.setSourceBinding("getTeamDetails_output:/Team/@Description");
		txtDescription.setData("YRCTextBindingDefination", txtDescriptionbd);
		helper.setAdditionalTextBindingAttributes(txtDescriptionbd,
				"txtDescription");
		YRCLabelBindingData lblParentGroupKeybd = new YRCLabelBindingData();
		lblParentGroupKeybd.setName("lblParentGroupKey");
		lblParentGroupKey.setData("YRCLabelBindingDefinition",
				lblParentGroupKeybd);
		helper.setAdditionalLabelBindingAttributes(lblParentGroupKeybd,
				"lblParentGroupKey");
		// The combo's value comes from the team's ParentTeamKey and is written back to the same
		// attribute of manageTeam_input. Its choices come from the list binding below.
		YRCComboBindingData cmbParentGroupKeybd = new YRCComboBindingData();
		cmbParentGroupKeybd.setName("cmbParentGroupKey");
		cmbParentGroupKeybd
				.setSourceBinding("getTeamDetails_output:/Team/@ParentTeamKey");
		cmbParentGroupKeybd
				.setTargetBinding("manageTeam_input:/Team/@ParentTeamKey");
		// Each parent team entry stores @TeamKey and shows @Description from getTeamList_output.
		// These paths are relative to each Team element.
		cmbParentGroupKeybd.setCodeBinding("@TeamKey");
		cmbParentGroupKeybd.setListBinding("getTeamList_output:/TeamList/Team");
		cmbParentGroupKeybd.setDescriptionBinding("@Description");
		cmbParentGroupKeybd.setMandatory(true);
		// Localized is set on all three combos on this page.
		cmbParentGroupKeybd.setLocalized(true);
		cmbParentGroupKey.setData("YRCComboBindingDefination",
				cmbParentGroupKeybd);
		helper.setAdditionalComboBindingAttributes(cmbParentGroupKeybd,
				"cmbParentGroupKey");
		YRCLabelBindingData YCDCustomerTeamCreationlblCustomerAccessModebd = new YRCLabelBindingData();
		YCDCustomerTeamCreationlblCustomerAccessModebd
				.setName("YCDCustomerTeamCreationlblCustomerAccessMode");
		YCDCustomerTeamCreationlblCustomerAccessMode
				.setData("YRCLabelBindingDefinition",
						YCDCustomerTeamCreationlblCustomerAccessModebd);
		helper.setAdditionalLabelBindingAttributes(
				YCDCustomerTeamCreationlblCustomerAccessModebd,
				"YCDCustomerTeamCreationlblCustomerAccessMode");
		YRCLabelBindingData YCDCustomerTeamCreationlblOrganizationbd = new YRCLabelBindingData();
		YCDCustomerTeamCreationlblOrganizationbd
				.setName("YCDCustomerTeamCreationlblOrganization");
		YCDCustomerTeamCreationlblOrganization
				.setData("YRCLabelBindingDefinition",
						YCDCustomerTeamCreationlblOrganizationbd);
		helper.setAdditionalLabelBindingAttributes(
				YCDCustomerTeamCreationlblOrganizationbd,
				"YCDCustomerTeamCreationlblOrganization");
		// Organization combo. The value comes from the team's OrganizationCode, and the choices
		// come from getOrganizationList_output, each showing OrganizationName and storing
		// OrganizationCode.
		YRCComboBindingData YCDCustomerTeamCreationcmbOrganizationbd = new YRCComboBindingData();
		YCDCustomerTeamCreationcmbOrganizationbd
				.setName("YCDCustomerTeamCreationcmbOrganization");
		YCDCustomerTeamCreationcmbOrganizationbd
				.setSourceBinding("getTeamDetails_output:/Team/@OrganizationCode");
		YCDCustomerTeamCreationcmbOrganizationbd
				.setTargetBinding("manageTeam_input:/Team/@OrganizationCode");
		// The code and description bindings here have no "@" prefix, unlike the parent-team
		// combo's "@TeamKey".
		YCDCustomerTeamCreationcmbOrganizationbd
				.setCodeBinding("OrganizationCode");
		YCDCustomerTeamCreationcmbOrganizationbd
				.setListBinding("getOrganizationList_output:/OrganizationList/Organization");
		YCDCustomerTeamCreationcmbOrganizationbd
				.setDescriptionBinding("OrganizationName");
		YCDCustomerTeamCreationcmbOrganizationbd.setMandatory(true);
		YCDCustomerTeamCreationcmbOrganizationbd.setLocalized(true);
		YCDCustomerTeamCreationcmbOrganization.setData(
				"YRCComboBindingDefination",
				YCDCustomerTeamCreationcmbOrganizationbd);
		helper.setAdditionalComboBindingAttributes(
				YCDCustomerTeamCreationcmbOrganizationbd,
				"YCDCustomerTeamCreationcmbOrganization");
		// All three access-mode radios bind the same CustomerAccessMode attribute. The checked
		// value chooses the radio: "01" All_Customers, "02" TC_Assigned_Customers, "03"
		// User_To_Customer_Assignment_Required. Each value must stay unique across the three.
		YRCButtonBindingData YCDCustomerTeamCreationradAllCustomersbd = new YRCButtonBindingData();
		YCDCustomerTeamCreationradAllCustomersbd
				.setName("YCDCustomerTeamCreationradAllCustomers");
		YCDCustomerTeamCreationradAllCustomersbd
				.setSourceBinding("getTeamDetails_output:/Team/@CustomerAccessMode");
		YCDCustomerTeamCreationradAllCustomersbd
				.setTargetBinding("manageTeam_input:/Team/@CustomerAccessMode");
		YCDCustomerTeamCreationradAllCustomersbd.setCheckedBinding("01");
		YCDCustomerTeamCreationradAllCustomers.setData(
				"YRCButtonBindingDefination",
				YCDCustomerTeamCreationradAllCustomersbd);
		helper.setAdditionalButtonBindingAttributes(
				YCDCustomerTeamCreationradAllCustomersbd,
				"YCDCustomerTeamCreationradAllCustomers");
		YRCButtonBindingData YCDCustomerTeamCreationradAssignedbd = new YRCButtonBindingData();
		YCDCustomerTeamCreationradAssignedbd
				.setName("YCDCustomerTeamCreationradAssigned");
		YCDCustomerTeamCreationradAssignedbd
				.setSourceBinding("getTeamDetails_output:/Team/@CustomerAccessMode");
		YCDCustomerTeamCreationradAssignedbd
				.setTargetBinding("manageTeam_input:/Team/@CustomerAccessMode");
		YCDCustomerTeamCreationradAssignedbd.setCheckedBinding("02");
		YCDCustomerTeamCreationradAssigned
				.setData(
						"YRCButtonBindingDefination",
						YCDCustomerTeamCreationradAssignedbd);
		helper.setAdditionalButtonBindingAttributes(
				YCDCustomerTeamCreationradAssignedbd,
				"YCDCustomerTeamCreationradAssigned");
		YRCButtonBindingData YCDCustomerTeamCreationbttnRestrictedbd = new YRCButtonBindingData();
		YCDCustomerTeamCreationbttnRestrictedbd
				.setName("YCDCustomerTeamCreationbttnRestricted");
		YCDCustomerTeamCreationbttnRestrictedbd
				.setSourceBinding("getTeamDetails_output:/Team/@CustomerAccessMode");
		YCDCustomerTeamCreationbttnRestrictedbd
				.setTargetBinding("manageTeam_input:/Team/@CustomerAccessMode");
		YCDCustomerTeamCreationbttnRestrictedbd.setCheckedBinding("03");
		YCDCustomerTeamCreationbttnRestricted
				.setData(
						"YRCButtonBindingDefination",
						YCDCustomerTeamCreationbttnRestrictedbd);
		helper.setAdditionalButtonBindingAttributes(
				YCDCustomerTeamCreationbttnRestrictedbd,
				"YCDCustomerTeamCreationbttnRestricted");
		// Title label binding, carrying only a name.
		YRCLabelBindingData lblTeamEntryTitlebd = new YRCLabelBindingData();
		lblTeamEntryTitlebd.setName("lblTeamEntryTitle");
		lblTeamEntryTitle.setData("YRCLabelBindingDefinition",
				lblTeamEntryTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTeamEntryTitlebd,
				"lblTeamEntryTitle");
		YRCButtonBindingData YCDCustomerTeamCreationbttnPreviousbd = new YRCButtonBindingData();
		YCDCustomerTeamCreationbttnPreviousbd
				.setName("YCDCustomerTeamCreationbttnPrevious");
		// With the action handler enabled, a press runs the class named in setActionId. No
		// listener is added in createYCDCustomerTeamCreationpnlButtons, so renaming an action
		// class breaks the button without a compile error.
		YCDCustomerTeamCreationbttnPreviousbd.setActionHandlerEnabled(true);
		YCDCustomerTeamCreationbttnPreviousbd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.actions.YCDCustomerTeamPreviousAction");
		YCDCustomerTeamCreationbttnPrevious.setData("YRCButtonBindingDefination",
				YCDCustomerTeamCreationbttnPreviousbd);
		helper.setAdditionalButtonBindingAttributes(
				YCDCustomerTeamCreationbttnPreviousbd,
				"YCDCustomerTeamCreationbttnPrevious");
		// Confirm follows the same pattern as Previous: action handler on, an action id naming the
		// class to run, and no source or target.
		YRCButtonBindingData YCDCustomerTeamCreationbttnConfirmbd = new YRCButtonBindingData();
		YCDCustomerTeamCreationbttnConfirmbd
				.setName("YCDCustomerTeamCreationbttnConfirm");
		YCDCustomerTeamCreationbttnConfirmbd.setActionHandlerEnabled(true);
		YCDCustomerTeamCreationbttnConfirmbd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.actions.YCDCustomerTeamCreationWizardConfirmAction");
		YCDCustomerTeamCreationbttnConfirm.setData(
				"YRCButtonBindingDefination",
				YCDCustomerTeamCreationbttnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(
				YCDCustomerTeamCreationbttnConfirmbd,
				"YCDCustomerTeamCreationbttnConfirm");
		// Close uses the same action pattern.
		YRCButtonBindingData YCDCustomerTeamCreationbtnClosebd = new YRCButtonBindingData();
		YCDCustomerTeamCreationbtnClosebd
				.setName("YCDCustomerTeamCreationbtnClose");
		YCDCustomerTeamCreationbtnClosebd.setActionHandlerEnabled(true);
		YCDCustomerTeamCreationbtnClosebd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.actions.YCDCustomerTeamCreationWizardCloseAction");
		YCDCustomerTeamCreationbtnClose.setData(
				"YRCButtonBindingDefination",
				YCDCustomerTeamCreationbtnClosebd);
		helper.setAdditionalButtonBindingAttributes(
				YCDCustomerTeamCreationbtnClosebd,
				"YCDCustomerTeamCreationbtnClose");
		// Assign uses the same action pattern. This class adds no SWT listener to btnAssign.
		YRCButtonBindingData btnAssignbd = new YRCButtonBindingData();
		btnAssignbd.setName("btnAssign");
		btnAssignbd.setActionHandlerEnabled(true);
		btnAssignbd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.actions.YCDCustomerTeamCreationWizardAssignAction");
		btnAssign.setData("YRCButtonBindingDefination",
				btnAssignbd);
		helper.setAdditionalButtonBindingAttributes(btnAssignbd,
				"btnAssign");
		// Remove uses the same action pattern.
		YRCButtonBindingData btnRemovebd = new YRCButtonBindingData();
		btnRemovebd.setName("btnRemove");
		btnRemovebd.setActionHandlerEnabled(true);
		btnRemovebd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.actions.YCDCustomerTeamCreationWizardRemoveAction");
		btnRemove.setData("YRCButtonBindingDefination",
				btnRemovebd);
		helper.setAdditionalButtonBindingAttributes(btnRemovebd,
				"btnRemove");
		YRCButtonBindingData radBusinessAssignmentsbd = new YRCButtonBindingData();
		// These radios have no source or target binding. Only their caption is bound, to a value
		// on selectedUser, and setKey supplies the caption key.
		radBusinessAssignmentsbd
				.setDisplayTextBinding("selectedUser:/User/@BusinessAssignments");
		radBusinessAssignmentsbd.setName("radBusinessAssignments");
		radBusinessAssignmentsbd.setKey("Business_Assignments");
		radBusinessAssignments.setData("YRCButtonBindingDefination",
				radBusinessAssignmentsbd);
		helper.setAdditionalButtonBindingAttributes(
				radBusinessAssignmentsbd, "radBusinessAssignments");
		// Consumer counterpart of the business-assignments radio. Its caption is bound to
		// ConsumerAssignments on selectedUser, with the key Consumer_Assignments.
		YRCButtonBindingData radConsumerAssignmentsbd = new YRCButtonBindingData();
		radConsumerAssignmentsbd
				.setDisplayTextBinding("selectedUser:/User/@ConsumerAssignments");
		radConsumerAssignmentsbd.setName("radConsumerAssignments");
		radConsumerAssignmentsbd.setKey("Consumer_Assignments");
		radConsumerAssignments.setData(
				"YRCButtonBindingDefination", radConsumerAssignmentsbd);
		helper.setAdditionalButtonBindingAttributes(
				radConsumerAssignmentsbd, "radConsumerAssignments");
		// Title label binding. The caption Assigned_Customers is shared with the business
		// assignment title.
		YRCLabelBindingData lblConsumerAssignmentTitlebd = new YRCLabelBindingData();
		lblConsumerAssignmentTitlebd.setName("lblConsumerAssignmentTitle");
		lblConsumerAssignmentTitle.setData("YRCLabelBindingDefinition",
				lblConsumerAssignmentTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblConsumerAssignmentTitlebd,
				"lblConsumerAssignmentTitle");
		// Assigned consumers come from the assignment list filtered on
		// Customer/@CustomerType='02', the same value radConsumer checks. Business uses '01'.
		YRCTableBindingData tblConsumerCustomer1bd = new YRCTableBindingData();
		// Rows are CustomerAssignment elements, so the column attribute paths below all start with
		// Customer/.
		tblConsumerCustomer1bd.setName("tblConsumerCustomer1");
		tblConsumerCustomer1bd
				.setSourceBinding("getCustomerAssignmentList_output:/CustomerAssignmentList/CustomerAssignment[Customer/@CustomerType='02']");
		// The array size, 4, must equal the number of columns made in createTblConsumerCustomer1.
		// The counter reaches 4 after the last column.
		YRCTblClmBindingData tblConsumerCustomer1ClmBd[] = new YRCTblClmBindingData[4];
		// The editor array is left all null: cell types are set, but no column gets an editor.
		String tblConsumerCustomer1Editors[] = new String[4];
		// A fifth column block added without enlarging the array would fail with
		// ArrayIndexOutOfBoundsException at index 4.
		int tblConsumerCustomer1Counter = 0;
		// Column 0 pairs with tblclmFirstName2. The attribute path is read from each assignment
		// row. The target attribute path names the same field in getCustomerList_output, the model
		// the search results use.
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter] = new YRCTblClmBindingData();
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setName("tblclmFirstName2");
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setAttributeBinding("Customer/CustomerContactList/CustomerContact/@FirstName");
		// Every column on this page sets both sort and filter, matching the table-level flags set
		// after the columns.
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setSortReqd(true);
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setFilterReqd(true);
		// The column binding holds the string First_Name, the same string the lblFirstName search
		// label shows.
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setColumnBinding("First_Name");
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/@FirstName");
		tblConsumerCustomer1Counter++;
		// Column 1 pairs with tblclmLastName2.
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter] = new YRCTblClmBindingData();
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setName("tblclmLastName2");
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setAttributeBinding("Customer/CustomerContactList/CustomerContact/@LastName");
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setSortReqd(true);
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setFilterReqd(true);
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setColumnBinding("Last_Name");
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/@LastName");
		tblConsumerCustomer1Counter++;
		// Column 2 pairs with tblclmDayPhone2.
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter] = new YRCTblClmBindingData();
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setName("tblclmDayPhone2");
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setAttributeBinding("Customer/CustomerContactList/CustomerContact/@DayPhone");
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setSortReqd(true);
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setFilterReqd(true);
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setColumnBinding("Day_Phone");
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/@DayPhone");
		tblConsumerCustomer1Counter++;
		// Column 3 pairs with tblclmAddress2. Although keyed Address, it shows the contact's
		// ZipCode.
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter] = new YRCTblClmBindingData();
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setName("tblclmAddress2");
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setAttributeBinding("Customer/CustomerContactList/CustomerContact/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setSortReqd(true);
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setFilterReqd(true);
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setColumnBinding("Address");
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter]
				.setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		tblConsumerCustomer1Counter++;
		// The filled array is handed over only after all four slots are set.
		tblConsumerCustomer1bd.setTblClmBindings(tblConsumerCustomer1ClmBd);
		tblConsumerCustomer1bd.setCellTypes(tblConsumerCustomer1Editors);
		// Sort required, filter, default sort and copy-source-model flags are set the same way on
		// all four tables.
		tblConsumerCustomer1bd.setSortRequired(true);
		tblConsumerCustomer1bd.setFilterReqd(true);
		tblConsumerCustomer1bd.setDefaultSort(true);
		tblConsumerCustomer1bd.setCopySourceModelAttributes(true);
		tblConsumerCustomer1.setData("YRCTableBindingDefination",
				tblConsumerCustomer1bd);
		helper.setAdditionalTableBindingAttributes(tblConsumerCustomer1bd,
				"tblConsumerCustomer1");
		YRCTableBindingData tblBusinessCustomer1bd = new YRCTableBindingData();
		tblBusinessCustomer1bd.setName("tblBusinessCustomer1");
		tblBusinessCustomer1bd
				.setSourceBinding("getCustomerAssignmentList_output:/CustomerAssignmentList/CustomerAssignment[Customer/@CustomerType='01']");
		// The array size, 3, must equal the columns made in createTblBusinessCustomer1.
		YRCTblClmBindingData tblBusinessCustomer1ClmBd[] = new YRCTblClmBindingData[3];
		String tblBusinessCustomer1Editors[] = new String[3];
		// The counter runs 0, 1, 2 and ends at 3, the array length.
		int tblBusinessCustomer1Counter = 0;
		// Column 0 pairs with tblclmCustomerID3 and reads Customer/@CustomerID under each
		// assignment row.
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter] = new YRCTblClmBindingData();
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter]
				.setName("tblclmCustomerID3");
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter]
				.setAttributeBinding("Customer/@CustomerID");
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter]
				.setSortReqd(true);
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter]
				.setFilterReqd(true);
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter]
				.setColumnBinding("Customer_ID");
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter]
				.setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/@CustomerID");
		tblBusinessCustomer1Counter++;
		// Column 1 pairs with tblclmOrganizationName3 and reads the buyer organization's name.
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter] = new YRCTblClmBindingData();
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter]
				.setName("tblclmOrganizationName3");
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter]
				.setAttributeBinding("Customer/BuyerOrganization/@OrganizationName");
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter]
				.setSortReqd(true);
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter]
				.setFilterReqd(true);
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter]
				.setColumnBinding("Organization");
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter]
				.setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/BuyerOrganization/@OrganizationName");
		tblBusinessCustomer1Counter++;
		// Column 2 pairs with tblclmAddress3. The zip is read from the customer-level address
		// list, not from a contact's list.
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter] = new YRCTblClmBindingData();
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter]
				.setName("tblclmAddress3");
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter]
				.setAttributeBinding("Customer/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter]
				.setSortReqd(true);
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter]
				.setFilterReqd(true);
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter]
				.setColumnBinding("Address");
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter]
				.setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		tblBusinessCustomer1Counter++;
		tblBusinessCustomer1bd.setTblClmBindings(tblBusinessCustomer1ClmBd);
		tblBusinessCustomer1bd.setCellTypes(tblBusinessCustomer1Editors);
		tblBusinessCustomer1bd.setSortRequired(true);
		tblBusinessCustomer1bd.setFilterReqd(true);
		tblBusinessCustomer1bd.setDefaultSort(true);
		tblBusinessCustomer1bd.setCopySourceModelAttributes(true);
		tblBusinessCustomer1.setData("YRCTableBindingDefination",
				tblBusinessCustomer1bd);
		helper.setAdditionalTableBindingAttributes(tblBusinessCustomer1bd,
				"tblBusinessCustomer1");
		YRCLabelBindingData lblBusinessAssignmentTitlebd = new YRCLabelBindingData();
		lblBusinessAssignmentTitlebd.setName("lblBusinessAssignmentTitle");
		lblBusinessAssignmentTitle.setData("YRCLabelBindingDefinition",
				lblBusinessAssignmentTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblBusinessAssignmentTitlebd,
				"lblBusinessAssignmentTitle");
		// Binding for the search header label, carrying only a name.
		YRCLabelBindingData lblFindExistingCustomerbd = new YRCLabelBindingData();
		lblFindExistingCustomerbd.setName("lblFindExistingCustomer");
		lblFindExistingCustomer.setData("YRCLabelBindingDefinition",
				lblFindExistingCustomerbd);
		helper.setAdditionalLabelBindingAttributes(
				lblFindExistingCustomerbd, "lblFindExistingCustomer");
		YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
		lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");
		// Image binding is enabled so the label's bound value drives an image rather than text.
		lblExpandCollapseIconbd.setImageBinding(true);
		lblExpandCollapseIcon.setData("YRCLabelBindingDefinition",
				lblExpandCollapseIconbd);
		helper.setAdditionalLabelBindingAttributes(
				lblExpandCollapseIconbd, "lblExpandCollapseIcon");
		// Binding for the customer-type label, carrying only a name.
		YRCLabelBindingData lblCustomerTypebd = new YRCLabelBindingData();
		lblCustomerTypebd.setName("lblCustomerType");
		lblCustomerType.setData("YRCLabelBindingDefinition", lblCustomerTypebd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerTypebd,
				"lblCustomerType");
		YRCButtonBindingData radBusinessbd = new YRCButtonBindingData();
		radBusinessbd.setName("radBusiness");
		// Both customer-type radios read customer_input and write getCustomerList_input at the
		// same attribute. Checked "01" is business and "02" is consumer, matching the result-table
		// filters.
		radBusinessbd.setSourceBinding("customer_input:/Customer/@CustomerType");
		radBusinessbd.setTargetBinding("getCustomerList_input:/Customer/@CustomerType");
		radBusinessbd.setCheckedBinding("01");
		radBusinessbd.setActionHandlerEnabled(true);
		radBusiness.setData("YRCButtonBindingDefination", radBusinessbd);
		helper.setAdditionalButtonBindingAttributes(radBusinessbd,
				"radBusiness");
		YRCButtonBindingData radConsumerbd = new YRCButtonBindingData();
		radConsumerbd.setName("radConsumer");
		radConsumerbd.setSourceBinding("customer_input:/Customer/@CustomerType");
		radConsumerbd.setTargetBinding("getCustomerList_input:/Customer/@CustomerType");
		radConsumerbd.setCheckedBinding("02");
		radConsumerbd.setActionHandlerEnabled(true);
		radConsumer.setData("YRCButtonBindingDefination",
				radConsumerbd);
		helper.setAdditionalButtonBindingAttributes(radConsumerbd,
				"radConsumer");
		// Binding for the customer id label, carrying only a name.
		YRCLabelBindingData lblCustomerIDbd = new YRCLabelBindingData();
		lblCustomerIDbd.setName("lblCustomerID");
		lblCustomerID.setData("YRCLabelBindingDefinition", lblCustomerIDbd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerIDbd,
				"lblCustomerID");

		YRCTextBindingData txtCustomerIDbd = new YRCTextBindingData();
		txtCustomerIDbd.setName("txtCustomerID");
		// Each search field writes into getCustomerList_input under the same path it reads from
		// customer_input. An empty field supplies no criterion unless the binding layer says
		// otherwise.
		txtCustomerIDbd
				.setTargetBinding("getCustomerList_input:/Customer/@CustomerID");
		txtCustomerIDbd
				.setSourceBinding("customer_input:/Customer/@CustomerID");
		txtCustomerID.setData("YRCTextBindingDefination", txtCustomerIDbd);
		helper.setAdditionalTextBindingAttributes(txtCustomerIDbd,
				"txtCustomerID");
		YRCLabelBindingData lblBuyerOrganizationbd = new YRCLabelBindingData();
		lblBuyerOrganizationbd.setName("lblBuyerOrganization");
		lblBuyerOrganization.setData("YRCLabelBindingDefinition",
				lblBuyerOrganizationbd);
		helper.setAdditionalLabelBindingAttributes(lblBuyerOrganizationbd,
				"lblBuyerOrganization");

		// Business organization name criterion, nested under BuyerOrganization in both models.
		YRCTextBindingData txtBuyerOrganizationbd = new YRCTextBindingData();
		txtBuyerOrganizationbd.setName("txtBuyerOrganization");
		txtBuyerOrganizationbd
				.setTargetBinding("getCustomerList_input:/Customer/BuyerOrganization/@OrganizationName");
		txtBuyerOrganizationbd
				.setSourceBinding("customer_input:/Customer/BuyerOrganization/@OrganizationName");
		txtBuyerOrganization.setData("YRCTextBindingDefination",
				txtBuyerOrganizationbd);
		helper.setAdditionalTextBindingAttributes(txtBuyerOrganizationbd,
				"txtBuyerOrganization");
		YRCLabelBindingData lblUserIDbd = new YRCLabelBindingData();
		lblUserIDbd.setName("lblUserID");
		lblUserID.setData("YRCLabelBindingDefinition", lblUserIDbd);
		helper.setAdditionalLabelBindingAttributes(lblUserIDbd, "lblUserID");

		// User id criterion, nested under the customer's contact list.
		YRCTextBindingData txtUserIDbd = new YRCTextBindingData();
		txtUserIDbd.setName("txtUserID");
		txtUserIDbd
				.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@UserID");
		txtUserIDbd
				.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact/@UserID");
		txtUserID.setData("YRCTextBindingDefination", txtUserIDbd);
		helper.setAdditionalTextBindingAttributes(txtUserIDbd,
				"txtUserID");
		YRCLabelBindingData lblEmailIDbd = new YRCLabelBindingData();
		lblEmailIDbd.setName("lblEmailID");
		lblEmailID.setData("YRCLabelBindingDefinition", lblEmailIDbd);
		helper.setAdditionalLabelBindingAttributes(lblEmailIDbd,
				"lblEmailID");

		// Email criterion, at the same contact-level path in both models.
		YRCTextBindingData txtEmailIDbd = new YRCTextBindingData();
		txtEmailIDbd.setName("txtEmailID");
		txtEmailIDbd
				.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@EmailID");
		txtEmailIDbd
				.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact/@EmailID");
		txtEmailID.setData("YRCTextBindingDefination", txtEmailIDbd);
		helper.setAdditionalTextBindingAttributes(txtEmailIDbd,
				"txtEmailID");
		YRCLabelBindingData lblLastNamebd = new YRCLabelBindingData();
		lblLastNamebd.setName("lblLastName");
		lblLastName.setData("YRCLabelBindingDefinition", lblLastNamebd);
		helper.setAdditionalLabelBindingAttributes(lblLastNamebd,
				"lblLastName");

		// Last name criterion. The consumer result tables show the same contact attribute.
		YRCTextBindingData txtLastNamebd = new YRCTextBindingData();
		txtLastNamebd.setName("txtLastName");
		txtLastNamebd
				.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@LastName");
		txtLastNamebd
				.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact/@LastName");
		txtLastName.setData("YRCTextBindingDefination", txtLastNamebd);
		helper.setAdditionalTextBindingAttributes(txtLastNamebd,
				"txtLastName");
		YRCLabelBindingData lblFirstNamebd = new YRCLabelBindingData();
		lblFirstNamebd.setName("lblFirstName");
		lblFirstName.setData("YRCLabelBindingDefinition", lblFirstNamebd);
		helper.setAdditionalLabelBindingAttributes(lblFirstNamebd,
				"lblFirstName");

		// First name criterion, at contact level.
		YRCTextBindingData txtFirstNamebd = new YRCTextBindingData();
		txtFirstNamebd.setName("txtFirstName");
		txtFirstNamebd
				.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@FirstName");
		txtFirstNamebd
				.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact/@FirstName");
		txtFirstName.setData("YRCTextBindingDefination", txtFirstNamebd);
		helper.setAdditionalTextBindingAttributes(txtFirstNamebd,
				"txtFirstName");
		YRCLabelBindingData lblDayPhonebd = new YRCLabelBindingData();
		lblDayPhonebd.setName("lblDayPhone");
		lblDayPhone.setData("YRCLabelBindingDefinition", lblDayPhonebd);
		helper.setAdditionalLabelBindingAttributes(lblDayPhonebd,
				"lblDayPhone");

		// Phone criterion, at contact level. The consumer tables show it under Day_Phone.
		YRCTextBindingData txtDayPhonebd = new YRCTextBindingData();
		txtDayPhonebd.setName("txtDayPhone");
		txtDayPhonebd
				.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@DayPhone");
		txtDayPhonebd
				.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact/@DayPhone");
		txtDayPhone.setData("YRCTextBindingDefination", txtDayPhonebd);
		helper.setAdditionalTextBindingAttributes(txtDayPhonebd,
				"txtDayPhone");
		YRCLabelBindingData lblZipCodebd = new YRCLabelBindingData();
		lblZipCodebd.setName("lblZipCode");
		lblZipCode.setData("YRCLabelBindingDefinition", lblZipCodebd);
		helper.setAdditionalLabelBindingAttributes(lblZipCodebd, "lblZipCode");

		YRCTextBindingData txtZipCodebd = new YRCTextBindingData();
		txtZipCodebd.setName("txtZipCode");
		// The zip code is matched under the contact's additional address list. The business
		// results table reads its zip from the customer-level address list instead.
		txtZipCodebd
				.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		txtZipCodebd
				.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		txtZipCode.setData("YRCTextBindingDefination", txtZipCodebd);
		helper.setAdditionalTextBindingAttributes(txtZipCodebd,
				"txtZipCode");
		YRCLabelBindingData lblCustomerOrgYCDCustomerTeamCreationbd = new YRCLabelBindingData();
		lblCustomerOrgYCDCustomerTeamCreationbd
				.setName("lblCustomerOrgYCDCustomerTeamCreation");
		lblCustomerOrgYCDCustomerTeamCreation
				.setData("YRCLabelBindingDefinition",
						lblCustomerOrgYCDCustomerTeamCreationbd);
		helper.setAdditionalLabelBindingAttributes(
				lblCustomerOrgYCDCustomerTeamCreationbd,
				"lblCustomerOrgYCDCustomerTeamCreation");
		// Search organization combo. The value comes from customer_input, and the choices come
		// from getCustomerMasterOrganizationList_output, each showing OrganizationName.
		YRCComboBindingData cmbCustomerOrganizationYCDCustomerTeamCreationbd = new YRCComboBindingData();
		cmbCustomerOrganizationYCDCustomerTeamCreationbd
				.setName("cmbCustomerOrganizationYCDCustomerTeamCreation");
		cmbCustomerOrganizationYCDCustomerTeamCreationbd
				.setSourceBinding("customer_input:/Customer/@CallingOrganizationCode");
		cmbCustomerOrganizationYCDCustomerTeamCreationbd
				.setTargetBinding("getCustomerList_input:/Customer/@CallingOrganizationCode");
		// The combo's code comes from CustomerMasterOrganizationCode but is written to
		// @CallingOrganizationCode. This is the only criterion that is not marked mandatory here.
		cmbCustomerOrganizationYCDCustomerTeamCreationbd
				.setCodeBinding("CustomerMasterOrganizationCode");
		cmbCustomerOrganizationYCDCustomerTeamCreationbd
				.setListBinding("getCustomerMasterOrganizationList_output:/OrganizationList/Organization");
		cmbCustomerOrganizationYCDCustomerTeamCreationbd
				.setDescriptionBinding("OrganizationName");
		cmbCustomerOrganizationYCDCustomerTeamCreationbd.setLocalized(true);
		cmbCustomerOrganizationYCDCustomerTeamCreation.setData(
				"YRCComboBindingDefination",
				cmbCustomerOrganizationYCDCustomerTeamCreationbd);
		helper.setAdditionalComboBindingAttributes(
				cmbCustomerOrganizationYCDCustomerTeamCreationbd,
				"cmbCustomerOrganizationYCDCustomerTeamCreation");
		YRCTableBindingData tblConsumerCustomerbd = new YRCTableBindingData();
		tblConsumerCustomerbd.setName("tblConsumerCustomer");
		// Both result tables use the same target, getCustomerList_output:/CustomerList/Customer.
		// Their sources filter that list by CustomerType: '02' here, '01' for business. Each
		// search fills one list that both tables read.
		tblConsumerCustomerbd
				.setSourceBinding("getCustomerList_output:/CustomerList/Customer[@CustomerType='02']");
		tblConsumerCustomerbd
				.setTargetBinding("getCustomerList_output:/CustomerList/Customer");
		// The array size, 4, matches the columns of createTblConsumerCustomer. Here attribute
		// paths are relative to each Customer row, without the Customer/ prefix used in the
		// assignment tables.
		YRCTblClmBindingData tblConsumerCustomerClmBd[] = new YRCTblClmBindingData[4];
		String tblConsumerCustomerEditors[] = new String[4];
		// The counter runs 0 to 3 and ends at 4, the array length.
		int tblConsumerCustomerCounter = 0;
		// Column 0 pairs with tblclmFirstName1. The path is relative to a Customer row.
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter] = new YRCTblClmBindingData();
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setName("tblclmFirstName1");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setAttributeBinding("CustomerContactList/CustomerContact/@FirstName");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setSortReqd(true);
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setFilterReqd(true);
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setColumnBinding("First_Name");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/@FirstName");
		tblConsumerCustomerCounter++;
		// Column 1 pairs with tblclmLastName1.
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter] = new YRCTblClmBindingData();
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setName("tblclmLastName1");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setAttributeBinding("CustomerContactList/CustomerContact/@LastName");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setSortReqd(true);
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setFilterReqd(true);
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setColumnBinding("Last_Name");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/@LastName");
		tblConsumerCustomerCounter++;
		// Column 2 pairs with tblclmDayPhone1.
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter] = new YRCTblClmBindingData();
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setName("tblclmDayPhone1");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setAttributeBinding("CustomerContactList/CustomerContact/@DayPhone");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setSortReqd(true);
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setFilterReqd(true);
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setColumnBinding("Day_Phone");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/@DayPhone");
		tblConsumerCustomerCounter++;
		// Column 3 pairs with tblclmAddress1 and shows the contact's zip.
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter] = new YRCTblClmBindingData();
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setName("tblclmAddress1");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setAttributeBinding("CustomerContactList/CustomerContact/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setSortReqd(true);
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setFilterReqd(true);
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setColumnBinding("Address");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter]
				.setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		tblConsumerCustomerCounter++;
		tblConsumerCustomerbd.setTblClmBindings(tblConsumerCustomerClmBd);
		tblConsumerCustomerbd.setCellTypes(tblConsumerCustomerEditors);
		tblConsumerCustomerbd.setSortRequired(true);
		tblConsumerCustomerbd.setFilterReqd(true);
		tblConsumerCustomerbd.setDefaultSort(true);
		tblConsumerCustomerbd.setCopySourceModelAttributes(true);
		tblConsumerCustomer.setData("YRCTableBindingDefination",
				tblConsumerCustomerbd);
		helper.setAdditionalTableBindingAttributes(tblConsumerCustomerbd,
				"tblConsumerCustomer");
		// Business results read the same getCustomerList_output list, filtered to CustomerType
		// '01'.
		YRCTableBindingData tblBusinessCustomerbd = new YRCTableBindingData();
		tblBusinessCustomerbd.setName("tblBusinessCustomer");
		tblBusinessCustomerbd
				.setSourceBinding("getCustomerList_output:/CustomerList/Customer[@CustomerType='01']");
		tblBusinessCustomerbd
				.setTargetBinding("getCustomerList_output:/CustomerList/Customer");
		// The array size, 3, matches the columns of createTblBusinessCustomer.
		YRCTblClmBindingData tblBusinessCustomerClmBd[] = new YRCTblClmBindingData[3];
		String tblBusinessCustomerEditors[] = new String[3];
		// The counter runs 0 to 2 and ends at 3, the array length.
		int tblBusinessCustomerCounter = 0;
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter] = new YRCTblClmBindingData();
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter]
				.setName("tblclmCustomerID");
		// Column 0 pairs with tblclmCustomerID. @CustomerID is read directly from the Customer
		// row.
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter]
				.setAttributeBinding("@CustomerID");
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter]
				.setSortReqd(true);
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter]
				.setFilterReqd(true);
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter]
				.setColumnBinding("Customer_ID");
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter]
				.setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/@CustomerID");
		tblBusinessCustomerCounter++;
		// Column 1 pairs with tblclmOrganizationName.
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter] = new YRCTblClmBindingData();
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter]
				.setName("tblclmOrganizationName");
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter]
				.setAttributeBinding("BuyerOrganization/@OrganizationName");
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter]
				.setSortReqd(true);
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter]
				.setFilterReqd(true);
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter]
				.setColumnBinding("Organization");
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter]
				.setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/BuyerOrganization/@OrganizationName");
		tblBusinessCustomerCounter++;
		// Column 2 pairs with tblclmAddress and reads the customer-level zip, as
		// tblBusinessCustomer1 does.
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter] = new YRCTblClmBindingData();
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter]
				.setName("tblclmAddress");
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter]
				.setAttributeBinding("CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter]
				.setSortReqd(true);
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter]
				.setFilterReqd(true);
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter]
				.setColumnBinding("Address");
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter]
				.setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		tblBusinessCustomerCounter++;
		tblBusinessCustomerbd.setTblClmBindings(tblBusinessCustomerClmBd);
		tblBusinessCustomerbd.setCellTypes(tblBusinessCustomerEditors);
		tblBusinessCustomerbd.setSortRequired(true);
		tblBusinessCustomerbd.setFilterReqd(true);
		tblBusinessCustomerbd.setDefaultSort(true);
		tblBusinessCustomerbd.setCopySourceModelAttributes(true);
		tblBusinessCustomer.setData("YRCTableBindingDefination",
				tblBusinessCustomerbd);
		helper.setAdditionalTableBindingAttributes(tblBusinessCustomerbd,
				"tblBusinessCustomer");
		// Binding for the results title label, carrying only a name.
		YRCLabelBindingData lblCustomerResultsTitlebd = new YRCLabelBindingData();
		lblCustomerResultsTitlebd.setName("lblCustomerResultsTitle");
		lblCustomerResultsTitle.setData("YRCLabelBindingDefinition",
				lblCustomerResultsTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerResultsTitlebd,
				"lblCustomerResultsTitle");

		// Search runs through an action class, not the search() method below. Both paths must be
		// kept working.
		YRCButtonBindingData btnSearchbd = new YRCButtonBindingData();
		btnSearchbd.setName("btnSearch");	
		btnSearchbd.setActionHandlerEnabled(true);
		btnSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.actions.YCDCustomerTeamCreationWizardSearchAction");
		btnSearch.setData("YRCButtonBindingDefination", btnSearchbd);
		helper.setAdditionalButtonBindingAttributes(btnSearchbd,
				"btnSearch");
	}

	/**
	 * Control names are resolved by the behavior using the "name" data set at creation. An unknown
	 * name is ignored silently.
	 */
	void enableField(String ctrlName, boolean enable) {
		// The behavior is asked for the control stored under this name.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	/**
	 * Hides a control and removes it from layout, so neighbours close the gap. GridData and
	 * RowData have their exclude flag set; any other layout data is left unchanged, so the control
	 * is only made invisible.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl == null)
			return;
		// Excluding always goes ahead. Un-excluding happens only if the behavior does not report
		// the control as an extension-hidden control. An extension-hidden control therefore stays
		// hidden even when asked to show.
		if (!(exclude || (!exclude && !myBehavior
				.isExtendedControlHidden(ctrlName))))
			return;
		// GridData and RowData both carry an exclude flag, so the type of the existing layout data
		// decides which branch below applies.
		Object obj = ctrl.getLayoutData();
		// A control with no layout data is given a new GridData, so the exclude flag has something
		// to act on. This assumes the parent uses GridLayout.
		if (obj == null) {
			obj = new GridData();
			ctrl.setLayoutData(obj);
		}
		// Visibility and the exclude flag change together, but nothing here calls layout().
		// Neighbours move only when the parent is next laid out.
		ctrl.setVisible(!exclude);
		// With exclude set to true, the layout skips the control entirely. Clearing it brings the
		// cell back.
		if (obj instanceof GridData)
			((GridData) obj).exclude = exclude;
		else if (obj instanceof RowData) {
			((RowData) obj).exclude = exclude;
		}
	}

	/**
	 * Only toggles visibility; layout space is kept. Showing is refused for controls the behavior
	 * reports as extension-hidden, and hiding is always allowed.
	 */
	void showField(String ctrlName, boolean toShow) {
		// Proceed unless toShow is true and the control is extension-hidden. For example, toShow
		// false always hides, while toShow true for an extension-hidden control returns with no
		// change.
		if ((!toShow || (toShow && !myBehavior
				.isExtendedControlHidden(ctrlName)))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl)
				ctrl.setVisible(toShow);
		}
	}

	/**
	 * Calls setEditable(boolean) by reflection, so any control with a public setEditable works,
	 * for example Text or Combo. It returns false when the control is missing, has no such method,
	 * or the call throws. A Button or Label therefore returns false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			Method method;
			try {
				// getMethod finds only public methods, inherited ones included. A missing method
				// raises NoSuchMethodException, which is handled below.
				method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method)
					return false;
				// Boxes the flag so it can travel through invoke's Object array.
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
				return true;
			} catch (SecurityException e) {
				// Every reflective failure returns false instead of propagating, so callers learn
				// only that the change did not apply.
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
	 * Calls setText(String) by reflection. It returns false when the control is missing or the
	 * call fails. A null text throws NullPointerException, because new String(null) is not among
	 * the caught exceptions.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			Method method;
			try {
				// Same lookup as setEditable, this time for a public setText(String).
				method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method)
					return false;
				// new String(text) passes a copy of the text to the control.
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

	/**
	 * Returns the shared FORM_ID, the same id the helper and behavior were built with.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id is given for this page.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * No panel holder is given.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The page itself is the root, not YCDCustomerTeamCreationpnlRoot.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Focus placement is delegated to the helper; its result is the return value.
	 */
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	/**
	 * Null only while the constructor is still running. After that it is the instance the helper
	 * also received.
	 */
	public YCDCustomerTeamCreationWizardPageBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * Non-null from the first step of the constructor onward.
	 */
	public YCDCustomerTeamCreationWizardPageHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * Stores the reference as given. A second call replaces it.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * Reset, search and hide are methods of IYRCPaginatedSearchAndListComposite, and each
	 * delegates to the behavior.
	 */
	public boolean resetSearchCriteria() {
		// Returns whatever the behavior reports.
		return myBehavior.resetSearchCriteria();
	}

	public boolean search() {
		return myBehavior.search();
	}

	public boolean hide() {
		return myBehavior.hide();
	}

	/**
	 * The pagination data is built from the business search results table, tblBusinessCustomer.
	 */
	public YRCPaginationData getPaginationData() {
		return helper.getPaginationData(3, tblBusinessCustomer);
	}
}
