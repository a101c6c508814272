/*
 * Builds the contact entry screen from plain SWT widgets. Each bound control gets a YRC binding
 * object stored under a fixed data key, which names the model paths it reads from and writes to.
 * Construction order matters: the helper is created first because the widget builders call its
 * hooks, then the widgets are built, then the helper's init hooks run, and only then is the
 * behavior created and handed back to the helper. Button listeners read myBehavior only when
 * clicked, so registering them before the behavior exists is harmless.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactEntry.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Customer contact entry / modification page: contact name, title, e-mail, job and phones
 * (target model "results", copied to the contact person of "user_input"), status, spending limit
 * with approver and proxy approver, personal dates, and the user login with locale and user
 * groups ("user_input"). Everything sits in a scrolled panel under pnlRoot, which the behaviour
 * shows once the user groups have arrived.
 */
public class YCDCustomerContactEntryWizardPage extends Composite implements IYRCComposite {

	/**
	 * Form id passed to both the helper and the behavior, and returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerContactEntry.wizardpages.YCDCustomerContactEntryWizardPage";

	private static final String CONTACT = "getCustomerContactDetails_output:/CustomerContact/@";

	/**
	 * Set as the last step of the constructor; null while initialize runs.
	 */
	private YCDCustomerContactEntryWizardPageBehavior myBehavior;
	private YCDCustomerContactEntryWizardPageHelper helper;

	/**
	 * Package-visible widgets that code in this package can reach directly; all other controls are
	 * reachable only through the widget tree and their "name" data.
	 */
	Composite pnlRoot, pnlScrollContent;
	ScrolledComposite pnlScrollHolder;
	Label lblTitle;
	Combo cmbTitle;
	Text txtLoginid, txtApproverUserID, txtProxyApproverUserID, txtApprovalDisplayUserId, txtBackupApprovalUserId;
	Table tblUserGroups;

	public YCDCustomerContactEntryWizardPage(Composite parent, int style, Object input) {
		super(parent, style);
		// Created before initialize because holder, text, combo and table builders call helper
		// hooks; creating it later would leave those calls on a null helper.
		helper = new YCDCustomerContactEntryWizardPageHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		helper.bindingRegistered();
		// Built only after every binding object is attached. The helper receives it afterwards, so
		// helper hooks that run before this line see no behavior.
		myBehavior = new YCDCustomerContactEntryWizardPageBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		// The root composite gets "this" as its name, matching the naming every child receives.
		setData("name", "this");
		setLayout(new GridLayout(1, false));
		// panel() grabs only horizontal space, so the root is switched to grab leftover height as
		// well.
		pnlRoot = panel(this, "pnlRoot", 1);
		((GridData) pnlRoot.getLayoutData()).grabExcessVerticalSpace = true;
		// Hidden until the behavior shows it, so the half-filled form is never on screen.
		pnlRoot.setVisible(false);
		pnlScrollHolder = new ScrolledComposite(pnlRoot, SWT.V_SCROLL | SWT.H_SCROLL);
		pnlScrollHolder.setData("name", "pnlScrollHolder");
		// Expanding both ways stretches the content to fill the visible area of the scroller.
		pnlScrollHolder.setExpandHorizontal(true);
		pnlScrollHolder.setExpandVertical(true);
		pnlScrollHolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		pnlScrollContent = new Composite(pnlScrollHolder, SWT.NONE);
		pnlScrollContent.setData("name", "pnlScrollContent");
		// Two equal-width columns, so holders pair up: contact with spending limit, then personal
		// data with user information.
		pnlScrollContent.setLayout(new GridLayout(2, true));
		pnlScrollHolder.setContent(pnlScrollContent);

		// Each holder is a two-column panel under the scroll content, with a title label spanning
		// both columns.
		Composite contact = holder("pnlCustomerContactHolder", "Contact_Information");
		text(contact, "txtFirstName", "First_Name", "FirstName", true, true);
		text(contact, "txtMiddleName", "Middle_Name", "MiddleName", false, true);
		text(contact, "txtLastName", "Last_Name", "LastName", true, true);
		lblTitle = label(contact, "lblTitle", "Title");
		// The chosen title is written both to the contact and to the login's contact person. The
		// list shows descriptions and stores code values.
		cmbTitle = combo(contact, "cmbTitle", CONTACT + "Title", "results:/CustomerContact/@Title;user_input:/User/ContactPersonInfo/@Title",
				"getTitleList:/CommonCodeList/CommonCode", "@CodeValue", "@CodeShortDescription");
		// The default user target would use @EmailID, but the user model spells it @EMailID, so
		// the target is replaced. Before:
		// "results:/CustomerContact/@EmailID;user_input:/User/ContactPersonInfo/@EmailID"; after,
		// the second path ends in @EMailID.
		text(contact, "txtEmailID", "Email_Address", "EmailID", false, true).setTargetBinding(
				"results:/CustomerContact/@EmailID;user_input:/User/ContactPersonInfo/@EMailID");
		text(contact, "txtJobTitle", "Job_Title", "JobTitle", false, true);
		text(contact, "txtDepartment", "Department", "Department", false, true);
		text(contact, "txtDayPhone", "Day_Phone", "DayPhone", false, true);
		text(contact, "txtDayFaxNo", "Day_Fax", "DayFaxNo", false, true);
		text(contact, "txtEveningPhone", "Evening_Phone", "EveningPhone", false, true);
		text(contact, "txtEveningFaxNo", "Evening_Fax", "EveningFaxNo", false, true);
		text(contact, "txtMobilePhone", "Mobile_Phone", "MobilePhone", false, true);
		// Status uses a separate label and combo because text() only builds text fields.
		label(contact, "lblStatus", "Status");
		Combo cmbStatus = combo(contact, "cmbStatus", CONTACT + "Status", "results:/CustomerContact/@Status",
				"getCustomerStatusList:/CommonCodeList/CommonCode", "@CodeValue", "@CodeShortDescription");
		((YRCComboBindingData) cmbStatus.getData("YRCComboBindingDefination")).setMandatory(true);

		Composite spending = holder("pnlContactSpendingHolder", "Spending_Limit");
		label(spending, "lblSpendingLimitCurrency", "Currency");
		combo(spending, "cmbSpendingLimitCurrency", CONTACT + "SpendingLimitCurrency", "results:/CustomerContact/@SpendingLimitCurrency",
				"getCurrencyList_output:/CurrencyList/Currency", "@Currency", "@CurrencyDescription");
		// toUser is false here, so the spending limit goes only to the contact result.
		text(spending, "txtSpendingLimit", "Spending_Limit", "SpendingLimit", false, false);
		label(spending, "lblApproverUserId", "Spending_Limit_Approver");
		// Four-column borderless row: user id, display id, search button, clear button.
		Composite approver = row(spending, "pnlApprover");
		// The id reads from the approverContact model but writes ApproverUserId on the contact
		// result.
		txtApproverUserID = boundText(approver, "txtApproverUserID", "approverContact:/CustomerContact/@UserID",
				"results:/CustomerContact/@ApproverUserId", 0);
		// Read-only display id with a null target, so it carries only a source binding.
		txtApprovalDisplayUserId = boundText(approver, "txtApprovalDisplayUserId", "approverContact:/CustomerContact/User/@DisplayUserID",
				null, SWT.READ_ONLY);
		// The lambda reads myBehavior when clicked, after the constructor has set it.
		button(approver, "bttnApproverSearch", "Btn_Search").addListener(SWT.Selection, e -> myBehavior.approverSearchAction());
		button(approver, "bttnClearApprover", "Btn_Clear").addListener(SWT.Selection, e -> myBehavior.clearApprover());
		label(spending, "lblApproverProxyUserId", "Spending_Limit_Proxy_Approver");
		Composite proxy = row(spending, "pnlProxyApprover");
		txtProxyApproverUserID = boundText(proxy, "txtProxyApproverUserID", "approverProxyContact:/CustomerContact/@UserID",
				"results:/CustomerContact/@ApproverProxyUserId", 0);
		txtBackupApprovalUserId = boundText(proxy, "txtBackupApprovalUserId", "approverProxyContact:/CustomerContact/User/@DisplayUserID",
				null, SWT.READ_ONLY);
		button(proxy, "bttnProxyApproverSearch", "Btn_Search").addListener(SWT.Selection, e -> myBehavior.proxyApproverAction());
		button(proxy, "bttnClearProxyApprover", "Btn_Clear").addListener(SWT.Selection, e -> myBehavior.clearProxyAction());

		Composite personal = holder("pnlPersonalInfoHolder", "Personal_Information");
		// Date fields are marked through the returned binding data; none of them is copied to the
		// user model.
		text(personal, "txtDateOfBirth", "Date_Of_Birth", "DateOfBirth", false, false).setDataType("Date");
		text(personal, "txtSpouseDateOfBirth", "Spouse_Date_Of_Birth", "SpouseDateOfBirth", false, false).setDataType("Date");
		text(personal, "txtWeddingAnniversaryDate", "Wedding_Anniversary_Date", "WeddingAnniversaryDate", false, false).setDataType("Date");

		Composite user = holder("pnlUserHolder", "User_Information");
		label(user, "lblLoginID", "Login_ID");
		// The login id is written to the user input and also becomes the contact's UserID.
		txtLoginid = boundText(user, "txtLoginid", "getUserHierarchy_output:/User/@DisplayUserID",
				"user_input:/User/@DisplayUserID;results:/CustomerContact/@UserID", 0);
		label(user, "lblLocale", "Locale");
		// Locale is bound only to the user model, not to the contact result.
		combo(user, "cmbLocale", "getUserHierarchy_output:/User/@Localecode", "user_input:/User/@Localecode",
				"getLocaleList:/LocaleList/Locale", "@Localecode", "@LocaleDescription");
		createTblUserGroups(user);

		// A child of pnlRoot rather than of the scroll content, so Confirm and Close sit below the
		// scroller instead of inside it.
		Composite buttons = panel(pnlRoot, "pnlButtons", 2);
		((GridData) buttons.getLayoutData()).horizontalAlignment = SWT.END;
		button(buttons, "btnConfirm", "Btn_Confirm").addListener(SWT.Selection, e -> myBehavior.confirmAction());
		button(buttons, "btnClose", "Btn_Close").addListener(SWT.Selection, e -> myBehavior.closeAction());
	}

	private void createTblUserGroups(Composite parent) {
		tblUserGroups = new Table(parent, SWT.BORDER | SWT.FULL_SELECTION);
		tblUserGroups.setData("name", "tblUserGroups");
		tblUserGroups.setHeaderVisible(true);
		// Spans both columns of the user holder; heightHint 120 sets the preferred height.
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		data.heightHint = 120;
		tblUserGroups.setLayoutData(data);
		// Column widths 30, 200 and 0: a checkbox, the group name, and a key column with no
		// visible width.
		new TableColumn(tblUserGroups, SWT.CENTER).setWidth(30);
		new TableColumn(tblUserGroups, SWT.LEFT).setWidth(200);
		new TableColumn(tblUserGroups, SWT.LEFT).setWidth(0);
		YRCTblClmBindingData[] cols = new YRCTblClmBindingData[3];
		cols[0] = new YRCTblClmBindingData();
		cols[0].setName("tblClmnCheckBox");
		// The row's @Checked attribute holds "Y" when ticked and "N" when not.
		cols[0].setAttributeBinding("@Checked");
		cols[0].setCheckedBinding("Y");
		cols[0].setUnCheckedBinding("N");
		cols[1] = new YRCTblClmBindingData();
		cols[1].setName("tblclmUsergroupDescription");
		cols[1].setAttributeBinding("@UsergroupName");
		cols[1].setColumnBinding("Group_Name");
		cols[2] = new YRCTblClmBindingData();
		cols[2].setName("tblclmUsergroupKey");
		cols[2].setAttributeBinding("@UsergroupKey");
		// The key column is marked invisible in its binding as well as having zero width.
		cols[2].setVisible(false);
		YRCTableBindingData bd = new YRCTableBindingData();
		bd.setName("tblUserGroups");
		bd.setSourceBinding("getUserGroupList_output:/UserGroupList/UserGroup");
		bd.setTargetBinding("user_input:/User/UserGroupLists");
		bd.setTblClmBindings(cols);
		// Cell types line up with the columns by index; only column 0 gets a checkbox editor.
		bd.setCellTypes(new String[] { "YRCCheckBoxCellEditor", null, null });
		bd.setCopySourceModelAttributes(true);
		// Stored under this exact key spelling; the framework finds the table binding by it.
		tblUserGroups.setData("YRCTableBindingDefination", bd);
		// The hook runs last, so it sees the fully built binding.
		helper.setAdditionalTableBindingAttributes(bd, "tblUserGroups");
	}

	private Composite holder(String name, String titleKey) {
		Composite holder = panel(pnlScrollContent, name, 2);
		// Every holder routes its paint events to the helper under the holder's own name.
		holder.addPaintListener(e -> helper.paintControl(e, name));
		// The title name is derived from the holder name: "pnlContactSpendingHolder" becomes
		// "pnlContactSpendingTitle" and then "lblContactSpendingTitle". Every occurrence of
		// "Holder" or "pnl" is replaced.
		Label title = label(holder, name.replace("Holder", "Title").replace("pnl", "lbl"), titleKey);
		// Marks the label as a panel header for framework styling.
		title.setData("yrc:customType", "PanelHeader");
		title.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		return holder;
	}

	private static Composite panel(Composite parent, String name, int columns) {
		Composite panel = new Composite(parent, SWT.NONE);
		panel.setData("name", name);
		panel.setLayout(new GridLayout(columns, false));
		// Fills its cell but grabs only horizontal space; callers wanting height adjust the
		// GridData.
		panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		return panel;
	}

	private static Composite row(Composite parent, String name) {
		Composite row = panel(parent, name, 4);
		GridLayout layout = (GridLayout) row.getLayout();
		// Zero margins let the row's widgets line up with neighbouring cells of the parent grid.
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		return row;
	}

	private Label label(Composite parent, String name, String textKey) {
		Label label = new Label(parent, SWT.LEFT);
		label.setData("name", name);
		// The key is set as the text as it stands; no lookup happens here.
		label.setText(textKey);
		return label;
	}

	private static Button button(Composite parent, String name, String textKey) {
		Button button = new Button(parent, SWT.PUSH);
		button.setData("name", name);
		button.setText(textKey);
		return button;
	}

	/** A labelled text for a contact attribute; copied to the login's contact person when toUser. */
	private YRCTextBindingData text(Composite parent, String name, String labelKey, String attribute, boolean mandatory, boolean toUser) {
		// The label name swaps the first three characters for "lbl": "txtJobTitle" becomes
		// "lblJobTitle", so control names need a three-letter prefix.
		label(parent, "lbl" + name.substring(3), labelKey);
		// With attribute "JobTitle" and toUser true the target becomes
		// "results:/CustomerContact/@JobTitle;user_input:/User/ContactPersonInfo/@JobTitle"; with
		// toUser false only the first path remains.
		String target = "results:/CustomerContact/@" + attribute + (toUser ? ";user_input:/User/ContactPersonInfo/@" + attribute : "");
		Text text = boundText(parent, name, CONTACT + attribute, target, 0);
		// Reads back the same object boundText stored under the data key.
		YRCTextBindingData bd = (YRCTextBindingData) text.getData("YRCTextBindingDefination");
		// Mandatory is set after boundText has already called the helper hook.
		bd.setMandatory(mandatory);
		return bd;
	}

	private Text boundText(Composite parent, String name, String source, String target, int style) {
		// A border is always added; callers may add more, such as SWT.READ_ONLY for the display
		// ids.
		Text text = new Text(parent, SWT.BORDER | style);
		text.setData("name", name);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		YRCTextBindingData bd = new YRCTextBindingData();
		bd.setName(name);
		bd.setSourceBinding(source);
		bd.setTargetBinding(target);
		// This key spelling must match exactly; text() and the framework read the binding back by
		// it.
		text.setData("YRCTextBindingDefination", bd);
		helper.setAdditionalTextBindingAttributes(bd, name);
		return text;
	}

	private Combo combo(Composite parent, String name, String source, String target, String list, String code, String description) {
		// Read-only, so only list values can be chosen.
		Combo combo = new Combo(parent, SWT.READ_ONLY);
		combo.setData("name", name);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		YRCComboBindingData bd = new YRCComboBindingData();
		bd.setName(name);
		bd.setSourceBinding(source);
		bd.setTargetBinding(target);
		bd.setListBinding(list);
		bd.setCodeBinding(code);
		bd.setDescriptionBinding(description);
		// Stored under the key the status combo reads back to set mandatory.
		combo.setData("YRCComboBindingDefination", bd);
		helper.setAdditionalComboBindingAttributes(bd, name);
		return combo;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		// The whole page is the root panel, not pnlRoot.
		return this;
	}

	public boolean setFocus() {
		// Focus handling is left entirely to the helper.
		return helper.setFocus();
	}

	public YCDCustomerContactEntryWizardPageBehavior getBehavior() {
		return myBehavior;
	}
}
