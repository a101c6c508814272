/*
 * Builds an SWT form that edits a customer contact record together with the login, locale, status
 * and user groups of a linked user, and wires each control to data models through binding objects.
 * The constructor first builds the whole widget tree through the create methods. Then
 * setBindingForComponents stores one binding object on each control, naming where the control
 * reads its value (such as getCustomerContactDetails_output or getUserHierarchy_output) and where
 * it writes it (results, user_input, or both). The helper is called between these steps and also
 * paints the framed panel holders. The behavior is created last and is shared by the name-based
 * field methods near the end, so none of them may run before construction finishes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * A composite that is the popup's root panel itself, as getRootPanel returns this. The nested
 * create methods and the binding method fill its package-private widget fields, which keep their
 * values for the life of the screen.
 */
public class YCDManageContactPopup extends Composite implements IYRCComposite
{

/**
 * Set only by the last step of the constructor. Until then it is null, and enableField,
 * excludeField, showField, setEditable and setText would each throw a NullPointerException if
 * called.
 */
private YCDManageContactPopupBehavior myBehavior;

/**
 * Set by the first statement after super and never reassigned in this class. The paint listeners,
 * every setAdditional binding hook, setFocus and getHelper all read this one instance.
 */
private YCDManageContactPopupHelper helper;

/**
 * Text fields for the contact. They are package-private, so other classes in the same package can
 * reach them directly, without going through the name-based lookup of the behavior.
 */
Text txtFirstName;
Text txtMiddleName;
Text txtLastName;
Text txtEmailID;
Text txtJobTitle;
Text txtDepartment;
Text txtEveningPhone;
Text txtEveningFaxNo;
Text txtDayPhone;
Text txtDayFaxNo;
Text txtMobilePhone;
Text txtCstmDateOfBirth;
Text txtCstmSpouseDateOfBirth;
Text txtCstmWeddingAnniversaryDate;
Text txtSpendingLimit;
Text txtApproverUserID;
Text txtProxyApproverUserID;
/**
 * Login id box in the user section. Its binding writes one value to both the user model and the
 * contact model.
 */
Text YCDBusinessContacttxtLoginid;

Button btnCstmDateOfBirth;
Button btnCstmSpouseDateOfBirth;
Button btnCstmWeddingAnniversaryDate;
Button bttnApproverSearch;
Button bttnProxyApproverSearch;
Button btnConfirm;
Button btnClose;
/**
 * The three columns of the user group table. Their creation order in createTblUserGroups must
 * match the order of entries in the column binding array built in setBindingForComponents, because
 * the two are paired by index.
 */
TableColumn YCDEnterpriseUserEntryWizardPagetblClmnCheckBox ;
TableColumn tblclmUsergroupDescription ;
TableColumn tblclmUsergroupKey ;

Label lblCustomerAccountTitle;
Label lblFirstName;
Label lblMiddleName;
Label lblLastName;
Label lblTitle;
Label lblEmailID;
Label lblJobTitle;
Label lblDepartment;
Label lblCustomerContactTitle;
Label lblEveningPhone;
Label lblEveningFaxNo;
Label lblDayPhone;
Label lblDayFaxNo;
Label lblMobilePhone;
Label lblPersonalInfoTitle;
Label lblDateOfBirth;
Label lblSpouseDateOfBirth;
Label lblWeddingAnniversaryDate;
Label lblContactSpendingTitle;
Label lblSpendingLimitCurrency;
Label lblSpendingLimit;
Label lblApproverUserId;
Label lblApproverProxyUserId;
Label YCDBusinessContactlblUserTitle;
Label YCDBusinessContactlblLoginID;
Label YCDBusinessContactlblLocale;
Label lblStatus;

/**
 * Rows come from the user group list. The check state of each row comes from the user's existing
 * groups through the first column's binding.
 */
Table tblUserGroups;

Combo cmbTitle;
Combo cmbSpendingLimitCurrency;
Combo YCDBusinessContactcmbLocale;
Combo cmbStatus;

/**
 * Group that frames the user group table. It spans both columns at the foot of the user body.
 */
Group YCDBusinessContactgrpUserRoles;

/**
 * Top-level child of this composite. Every section panel and the button bar are created inside it.
 */
Composite pnlRoot;
Composite pnlCustomerAccountHolder;
Composite pnlCustomerAccountTitle;
Composite pnlCustomerAccountBody;
Composite pnlTitleContainer;
Composite pnlCustomerContactHolder;
Composite pnlCustomerContactTitle;
Composite pnlCustomerContactBody;
Composite pnlLeftHolder;
Composite pnlPersonalInfoHolder;
Composite pnlPersonalInfoTitle;
Composite pnlPersonalInfoBody;
Composite cstmDateOfBirth;
Composite cstmSpouseDateOfBirth;
Composite cstmWeddingAnniversaryDate;
Composite pnlContactSpendingHolder;
Composite pnlContactSpendingTitle;
Composite pnlContactSpendingBody;
Composite cmpstApproverPanel;
Composite cmpstProxyApproverHolder;
Composite pnlRightHolder;
Composite YCDBusinessContactpnlUserHolder;
Composite YCDBusinessContactpnlUserTitle;
Composite YCDBusinessContactpnlUserBody;
Composite pnlButtons;

/**
 * Passed to both the helper and the behavior, and returned by getFormId. It is public static but
 * not final, so any assignment to it changes the id seen by every screen built afterwards.
 */
public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.screens.YCDManageContactPopup";

/**
 * Convenience constructor that passes a null input, so the helper and the behavior are both built
 * with input == null.
 */
public YCDManageContactPopup(Composite parent, int style)
{
    this(parent, style, null);
}

/**
 * The order is fixed. Widgets must exist before the helper's screenInitialized hook and before
 * bindings are attached. Bindings must be registered before the behavior is built, because the
 * behavior is given the helper after both steps. Until setBehavior runs, the field helpers
 * (enableField, excludeField, showField, setEditable, setText) would meet a null behavior.
 */
public YCDManageContactPopup(Composite parent, int style, Object input)
{
    // The parent composite and style go straight to the SWT Composite constructor. The widget tree
    // is built under this instance only after the helper exists.
    super(parent, style);
    // The helper is created first because the paint listeners and the binding hooks added below
    // call it.
    helper = new YCDManageContactPopupHelper(this, FORM_ID, input);
    initialize();
    // Every widget field is assigned by now, but no control carries a binding object yet, so the
    // hook can arrange widgets but cannot read binding definitions.
    helper.screenInitialized();
    setBindingForComponents();
    // Runs after every control has had its binding object stored through setData, so the helper
    // sees the complete set.
    helper.bindingRegistered();
    // The behavior receives the same FORM_ID and input as the helper, plus the helper itself. The
    // field methods below then resolve controls by name through this behavior.
    myBehavior = new YCDManageContactPopupBehavior(this, FORM_ID, input,
            helper);
    helper.setBehavior(myBehavior);
}

/**
 This method initializes this screen
 *
 */

private void initialize()
{
    // Each composite and most controls store a "name" data entry that equals its field name. The
    // paint listeners pass the same strings to helper.paintControl, so a renamed panel needs both
    // places changed together.
    setData("name", "this");

    // A single column with zero margins, so pnlRoot, the only child, fills this composite edge to
    // edge once it grabs the excess space.
    GridLayout thislayout = new GridLayout(1, false);
    thislayout.marginHeight = 0;
    thislayout.marginWidth = 0;
    setLayout(thislayout);

    createPnlRoot();
}

/**
 This method initializes pnlRoot
 *
 */
private void createPnlRoot()
{
    pnlRoot = new Composite(this, SWT.NONE);
    // INHERIT_NONE stops child controls from taking on this panel's background. Every section
    // panel sets this same mode.
    pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
    pnlRoot.setData("name", "pnlRoot");

    GridData pnlRootlayoutData = new GridData();
    pnlRootlayoutData.horizontalAlignment = GridData.FILL;
    pnlRootlayoutData.verticalAlignment = GridData.FILL;
    pnlRootlayoutData.grabExcessHorizontalSpace = true;
    pnlRootlayoutData.grabExcessVerticalSpace = true;

    pnlRoot.setLayoutData(pnlRootlayoutData);
    // Tags the root with the same "TaskComposite" custom type that the left holder, right holder
    // and button bar also carry.
    pnlRoot.setData("yrc:customType", "TaskComposite");
    // Two equal-width columns. The account and contact holders and the button bar span both, and
    // the left and right holders share the row between them.
    GridLayout pnlRootlayout = new GridLayout(2, true);

    pnlRoot.setLayout(pnlRootlayout);
    // Creation order sets the grid order: account and contact rows span the full width, then left
    // and right holders sit side by side, then the button bar.
    createPnlCustomerAccountHolder();
    createPnlCustomerContactHolder();
    createPnlLeftHolder();
    createPnlRightHolder();
    createPnlButtons();
}

/**
 This method initializes pnlCustomerAccountHolder
 *
 */
private void createPnlCustomerAccountHolder()
{
    // Framed section for the contact's name, title, e-mail, job title and department. It is the
    // first child of pnlRoot, so it takes the first grid row.
    pnlCustomerAccountHolder = new Composite(pnlRoot, SWT.NONE);
    pnlCustomerAccountHolder.setBackgroundMode(SWT.INHERIT_NONE);
    pnlCustomerAccountHolder.setData("name",
            "pnlCustomerAccountHolder");

    GridData pnlCustomerAccountHolderlayoutData = new GridData();
    pnlCustomerAccountHolderlayoutData.horizontalAlignment = GridData.FILL;
    pnlCustomerAccountHolderlayoutData.verticalAlignment = GridData.FILL;
    pnlCustomerAccountHolderlayoutData.grabExcessHorizontalSpace = true;
    // Spans both equal columns of pnlRoot. Together with the contact holder below, this fills the
    // full-width rows above the left and right holders.
    pnlCustomerAccountHolderlayoutData.horizontalSpan = 2;

    pnlCustomerAccountHolder.setLayoutData(pnlCustomerAccountHolderlayoutData);
    // One column stacks the title strip above the body. The margins and spacing of 1 leave a thin
    // strip around the children, inside which the helper paints the holder.
    GridLayout pnlCustomerAccountHolderlayout = new GridLayout(1, false);
    pnlCustomerAccountHolderlayout.horizontalSpacing = 1;
    pnlCustomerAccountHolderlayout.verticalSpacing = 1;
    pnlCustomerAccountHolderlayout.marginHeight = 1;
    pnlCustomerAccountHolderlayout.marginWidth = 1;

    pnlCustomerAccountHolder.setLayout(pnlCustomerAccountHolderlayout);
    // The holder's border or background is drawn by the helper, keyed by the holder's name.
    pnlCustomerAccountHolder.addPaintListener(new PaintListener()
    {

        public void paintControl(PaintEvent e)
        {
            helper.paintControl(e, "pnlCustomerAccountHolder");
        }
    });
    // The title must be created before the body because a one-column grid places children top to
    // bottom in creation order.
    createPnlCustomerAccountTitle();
    createPnlCustomerAccountBody();
}

/**
 This method initializes pnlCustomerAccountBody
 *
 */
private void createPnlCustomerAccountBody()
{
    pnlCustomerAccountBody = new Composite(pnlCustomerAccountHolder, SWT.NONE);
    pnlCustomerAccountBody.setBackgroundMode(SWT.INHERIT_NONE);
    pnlCustomerAccountBody.setData("name", "pnlCustomerAccountBody");
    GridData pnlCustomerAccountBodylayoutData = new GridData();
    pnlCustomerAccountBodylayoutData.horizontalAlignment = GridData.FILL;
    pnlCustomerAccountBodylayoutData.verticalAlignment = GridData.FILL;
    pnlCustomerAccountBodylayoutData.grabExcessHorizontalSpace = true;
    pnlCustomerAccountBodylayoutData.grabExcessVerticalSpace = true;

    pnlCustomerAccountBody.setLayoutData(pnlCustomerAccountBodylayoutData);
    // Four columns hold label/field pairs. Fields with horizontalSpan 3 take the rest of the row
    // after their label.
    GridLayout pnlCustomerAccountBodylayout = new GridLayout(4, false);

    pnlCustomerAccountBody.setLayout(pnlCustomerAccountBodylayout);
    lblFirstName = new Label(pnlCustomerAccountBody, SWT.LEFT);

    GridData lblFirstNamelayoutData = new GridData();
    lblFirstNamelayoutData.horizontalAlignment = GridData.FILL;
    lblFirstNamelayoutData.verticalAlignment = SWT.CENTER;

    lblFirstName.setLayoutData(lblFirstNamelayoutData);
    // The label text is set to this fixed string here. Its binding object, attached later, is
    // named after the field.
    lblFirstName.setText("First_Name");

    txtFirstName = new Text(pnlCustomerAccountBody, SWT.BORDER);
    GridData txtFirstNamelayoutData = new GridData();
    txtFirstNamelayoutData.horizontalAlignment = GridData.FILL;
    // First name grabs spare width, while the middle-name field beside it keeps its narrow hint,
    // so the extra width goes to the first-name column.
    txtFirstNamelayoutData.grabExcessHorizontalSpace = true;

    txtFirstName.setLayoutData(txtFirstNamelayoutData);
    lblMiddleName = new Label(pnlCustomerAccountBody, SWT.LEFT);

    GridData lblMiddleNamelayoutData = new GridData();
    lblMiddleNamelayoutData.horizontalAlignment = GridData.FILL;
    lblMiddleNamelayoutData.verticalAlignment = SWT.CENTER;

    lblMiddleName.setLayoutData(lblMiddleNamelayoutData);
    lblMiddleName.setText("CS_Middle_Name");

    txtMiddleName = new Text(pnlCustomerAccountBody, SWT.BORDER);
    GridData txtMiddleNamelayoutData = new GridData();
    txtMiddleNamelayoutData.horizontalAlignment = GridData.FILL;
    // Middle name gets a narrow 40-pixel preferred width and does not grab extra space, so the
    // last-name row below starts a new line.
    txtMiddleNamelayoutData.widthHint = 40;

    txtMiddleName.setLayoutData(txtMiddleNamelayoutData);
    lblLastName = new Label(pnlCustomerAccountBody, SWT.LEFT);

    GridData lblLastNamelayoutData = new GridData();
    lblLastNamelayoutData.horizontalAlignment = GridData.FILL;
    lblLastNamelayoutData.verticalAlignment = SWT.CENTER;

    lblLastName.setLayoutData(lblLastNamelayoutData);
    lblLastName.setText("Last_Name");

    txtLastName = new Text(pnlCustomerAccountBody, SWT.BORDER);
    GridData txtLastNamelayoutData = new GridData();
    txtLastNamelayoutData.horizontalAlignment = GridData.FILL;
    txtLastNamelayoutData.grabExcessHorizontalSpace = true;
    // Spanning 3 of the 4 columns fills the rest of the row after the label. Without the span, the
    // next label would flow into this row.
    txtLastNamelayoutData.horizontalSpan = 3;

    txtLastName.setLayoutData(txtLastNamelayoutData);
    lblTitle = new Label(pnlCustomerAccountBody, SWT.LEFT);

    GridData lblTitlelayoutData = new GridData();
    lblTitlelayoutData.verticalAlignment = SWT.CENTER;

    lblTitle.setLayoutData(lblTitlelayoutData);
    lblTitle.setText("Title");

    // READ_ONLY means the user can only pick an entry from the list. The entries come from the
    // list named in the combo's binding.
    cmbTitle = new Combo(pnlCustomerAccountBody, SWT.READ_ONLY);

    GridData cmbTitlelayoutData = new GridData();
    cmbTitlelayoutData.horizontalAlignment = GridData.FILL;
    // Fills the three spanned columns but sets no grab flag, so it stretches only across width
    // that the other rows have already claimed.
    cmbTitlelayoutData.horizontalSpan = 3;

    cmbTitle.setLayoutData(cmbTitlelayoutData);
    lblEmailID = new Label(pnlCustomerAccountBody, SWT.LEFT);

    GridData lblEmailIDlayoutData = new GridData();
    lblEmailIDlayoutData.horizontalAlignment = GridData.FILL;
    lblEmailIDlayoutData.verticalAlignment = SWT.CENTER;

    lblEmailID.setLayoutData(lblEmailIDlayoutData);
    lblEmailID.setText("Email_Address");

    txtEmailID = new Text(pnlCustomerAccountBody, SWT.BORDER);
    GridData txtEmailIDlayoutData = new GridData();
    txtEmailIDlayoutData.horizontalAlignment = GridData.FILL;
    txtEmailIDlayoutData.grabExcessHorizontalSpace = true;
    // Same 3-column span as the last name, so the e-mail field lines up with the other full-width
    // fields.
    txtEmailIDlayoutData.horizontalSpan = 3;

    txtEmailID.setLayoutData(txtEmailIDlayoutData);
    lblJobTitle = new Label(pnlCustomerAccountBody, SWT.LEFT);

    GridData lblJobTitlelayoutData = new GridData();
    lblJobTitlelayoutData.verticalAlignment = SWT.CENTER;

    lblJobTitle.setLayoutData(lblJobTitlelayoutData);
    lblJobTitle.setText("Job_Title");
    // The job-title label occupies column 1. The container created next spans the remaining 3
    // columns, holding job title, the department label and department.
    createPnlTitleContainer();
}

/**
 This method initializes pnlTitleContainer
 *
 */
private void createPnlTitleContainer()
{
    // Nested grid so that job title, the department label and department share the three cells to
    // the right of the job-title label without taking part in the four-column alignment of the
    // outer rows.
    pnlTitleContainer = new Composite(pnlCustomerAccountBody, SWT.NONE);
    pnlTitleContainer.setBackgroundMode(SWT.INHERIT_NONE);
    pnlTitleContainer.setData("name", "pnlTitleContainer");

    GridData pnlTitleContainerlayoutData = new GridData();
    pnlTitleContainerlayoutData.horizontalAlignment = GridData.FILL;
    pnlTitleContainerlayoutData.verticalAlignment = GridData.FILL;
    pnlTitleContainerlayoutData.grabExcessHorizontalSpace = true;
    pnlTitleContainerlayoutData.horizontalSpan = 3;

    pnlTitleContainer.setLayoutData(pnlTitleContainerlayoutData);
    // Three columns with zero margins. The job-title and department fields both grab, so the
    // remaining width splits between them, and the label between them keeps its natural width.
    GridLayout pnlTitleContainerlayout = new GridLayout(3, false);
    pnlTitleContainerlayout.marginHeight = 0;
    pnlTitleContainerlayout.marginWidth = 0;

    pnlTitleContainer.setLayout(pnlTitleContainerlayout);
    txtJobTitle = new Text(pnlTitleContainer, SWT.BORDER);

    GridData txtJobTitlelayoutData = new GridData();
    txtJobTitlelayoutData.horizontalAlignment = GridData.FILL;
    txtJobTitlelayoutData.grabExcessHorizontalSpace = true;

    txtJobTitle.setLayoutData(txtJobTitlelayoutData);
    lblDepartment = new Label(pnlTitleContainer, SWT.LEFT);

    GridData lblDepartmentlayoutData = new GridData();
    lblDepartmentlayoutData.verticalAlignment = SWT.CENTER;

    lblDepartment.setLayoutData(lblDepartmentlayoutData);
    lblDepartment.setText("Department");

    txtDepartment = new Text(pnlTitleContainer, SWT.BORDER);
    GridData txtDepartmentlayoutData = new GridData();
    txtDepartmentlayoutData.horizontalAlignment = GridData.FILL;
    txtDepartmentlayoutData.grabExcessHorizontalSpace = true;

    txtDepartment.setLayoutData(txtDepartmentlayoutData);
}

/**
 This method initializes pnlCustomerAccountTitle
 *
 */
private void createPnlCustomerAccountTitle()
{
    // Title strip of the account section. It is the first child of the holder, above the body.
    pnlCustomerAccountTitle = new Composite(pnlCustomerAccountHolder,
            SWT.NONE);
    pnlCustomerAccountTitle.setBackgroundMode(SWT.INHERIT_NONE);
    pnlCustomerAccountTitle.setData("name",
            "pnlCustomerAccountTitle");

    GridData pnlCustomerAccountTitlelayoutData = new GridData();
    pnlCustomerAccountTitlelayoutData.horizontalAlignment = GridData.FILL;
    pnlCustomerAccountTitlelayoutData.verticalAlignment = GridData.FILL;
    pnlCustomerAccountTitlelayoutData.grabExcessHorizontalSpace = true;

    pnlCustomerAccountTitle.setLayoutData(pnlCustomerAccountTitlelayoutData);
    // Margins and spacing of 2 pad the heading label inside the strip, unlike the 1-pixel spacing
    // of the holder around it.
    GridLayout pnlCustomerAccountTitlelayout = new GridLayout(1, false);
    pnlCustomerAccountTitlelayout.horizontalSpacing = 2;
    pnlCustomerAccountTitlelayout.verticalSpacing = 2;
    pnlCustomerAccountTitlelayout.marginHeight = 2;
    pnlCustomerAccountTitlelayout.marginWidth = 2;

    pnlCustomerAccountTitle.setLayout(pnlCustomerAccountTitlelayout);
    lblCustomerAccountTitle = new Label(pnlCustomerAccountTitle, SWT.LEFT);

    GridData lblCustomerAccountTitlelayoutData = new GridData();
    lblCustomerAccountTitlelayoutData.verticalAlignment = SWT.CENTER;

    lblCustomerAccountTitle.setLayoutData(lblCustomerAccountTitlelayoutData);
    lblCustomerAccountTitle.setText("Customer_Account");
}

/**
 This method initializes pnlLeftHolder
 *
 */
private void createPnlLeftHolder()
{
    // Left cell of the middle row of pnlRoot. Because pnlRoot's columns are equal, it gets half
    // the width, and the right holder gets the other half.
    pnlLeftHolder = new Composite(pnlRoot, SWT.NONE);
    pnlLeftHolder.setBackgroundMode(SWT.INHERIT_NONE);
    pnlLeftHolder.setData("name", "pnlLeftHolder");

    GridData pnlLeftHolderlayoutData = new GridData();
    pnlLeftHolderlayoutData.horizontalAlignment = GridData.FILL;
    pnlLeftHolderlayoutData.verticalAlignment = GridData.FILL;
    pnlLeftHolderlayoutData.grabExcessHorizontalSpace = true;
    pnlLeftHolderlayoutData.grabExcessVerticalSpace = true;

    pnlLeftHolder.setLayoutData(pnlLeftHolderlayoutData);
    pnlLeftHolder.setData("yrc:customType", "TaskComposite");
    // One column with zero margins, so the personal info holder and the spending holder stack and
    // each fill the full width of the left cell.
    GridLayout pnlLeftHolderlayout = new GridLayout(1, false);
    pnlLeftHolderlayout.marginHeight = 0;
    pnlLeftHolderlayout.marginWidth = 0;

    pnlLeftHolder.setLayout(pnlLeftHolderlayout);
    // Personal info is created first, so it sits above the spending section.
    createPnlPersonalInfoHolder();
    createPnlContactSpendingHolder();
}

/**
 This method initializes pnlContactSpendingHolder
 *
 */
private void createPnlContactSpendingHolder()
{
    // Framed spending section. It does not grab vertical space, so personal info above and this
    // holder keep their natural heights inside the left cell.
    pnlContactSpendingHolder = new Composite(pnlLeftHolder, SWT.NONE);
    pnlContactSpendingHolder.setBackgroundMode(SWT.INHERIT_NONE);
    pnlContactSpendingHolder.setData("name",
            "pnlContactSpendingHolder");

    GridData pnlContactSpendingHolderlayoutData = new GridData();
    pnlContactSpendingHolderlayoutData.horizontalAlignment = GridData.FILL;
    pnlContactSpendingHolderlayoutData.verticalAlignment = GridData.FILL;
    pnlContactSpendingHolderlayoutData.grabExcessHorizontalSpace = true;

    pnlContactSpendingHolder.setLayoutData(pnlContactSpendingHolderlayoutData);
    GridLayout pnlContactSpendingHolderlayout = new GridLayout(1, false);
    pnlContactSpendingHolderlayout.horizontalSpacing = 1;
    pnlContactSpendingHolderlayout.verticalSpacing = 1;
    pnlContactSpendingHolderlayout.marginHeight = 1;
    pnlContactSpendingHolderlayout.marginWidth = 1;

    pnlContactSpendingHolder.setLayout(pnlContactSpendingHolderlayout);
    // Painting is left to the helper, which receives the event and the holder's name string.
    pnlContactSpendingHolder.addPaintListener(new PaintListener()
    {

        public void paintControl(PaintEvent e)
        {
            helper.paintControl(e, "pnlContactSpendingHolder");
        }
    });
    createPnlContactSpendingTitle();
    createPnlContactSpendingBody();
}

/**
 This method initializes pnlContactSpendingTitle
 *
 */
private void createPnlContactSpendingTitle()
{
    pnlContactSpendingTitle = new Composite(pnlContactSpendingHolder, SWT.NONE);
    pnlContactSpendingTitle.setBackgroundMode(SWT.INHERIT_NONE);
    pnlContactSpendingTitle.setData("name",
            "pnlContactSpendingTitle");

    GridData pnlContactSpendingTitlelayoutData = new GridData();
    pnlContactSpendingTitlelayoutData.horizontalAlignment = GridData.FILL;
    pnlContactSpendingTitlelayoutData.verticalAlignment = GridData.FILL;
    pnlContactSpendingTitlelayoutData.grabExcessHorizontalSpace = true;

    pnlContactSpendingTitle.setLayoutData(pnlContactSpendingTitlelayoutData);
    // Two columns, but only the heading label is placed here, so the second cell stays empty.
    GridLayout pnlContactSpendingTitlelayout = new GridLayout(2, false);
    pnlContactSpendingTitlelayout.horizontalSpacing = 2;
    pnlContactSpendingTitlelayout.verticalSpacing = 2;
    pnlContactSpendingTitlelayout.marginHeight = 2;
    pnlContactSpendingTitlelayout.marginWidth = 2;

    pnlContactSpendingTitle.setLayout(pnlContactSpendingTitlelayout);
    lblContactSpendingTitle = new Label(pnlContactSpendingTitle, SWT.LEFT);

    GridData lblContactSpendingTitlelayoutData = new GridData();
    lblContactSpendingTitlelayoutData.verticalAlignment = SWT.CENTER;

    lblContactSpendingTitle.setLayoutData(lblContactSpendingTitlelayoutData);
    lblContactSpendingTitle.setText("Contact_Spending_Limit");
}

/**
 This method initializes pnlContactSpendingBody
 *
 */
private void createPnlContactSpendingBody()
{
    pnlContactSpendingBody = new Composite(pnlContactSpendingHolder, SWT.NONE);
    pnlContactSpendingBody.setBackgroundMode(SWT.INHERIT_NONE);
    pnlContactSpendingBody.setData("name",
            "pnlContactSpendingBody");

    GridData pnlContactSpendingBodylayoutData = new GridData();
    pnlContactSpendingBodylayoutData.horizontalAlignment = GridData.FILL;
    pnlContactSpendingBodylayoutData.verticalAlignment = GridData.FILL;
    pnlContactSpendingBodylayoutData.grabExcessHorizontalSpace = true;
    pnlContactSpendingBodylayoutData.grabExcessVerticalSpace = true;

    pnlContactSpendingBody.setLayoutData(pnlContactSpendingBodylayoutData);
    // Worked layout of the four rows: currency label and currency combo; spending-limit label and
    // spending-limit text; approver label and approver panel; proxy label and proxy holder.
    GridLayout pnlContactSpendingBodylayout = new GridLayout(2, false);

    pnlContactSpendingBody.setLayout(pnlContactSpendingBodylayout);
    lblSpendingLimitCurrency = new Label(pnlContactSpendingBody, SWT.LEFT);

    GridData lblSpendingLimitCurrencylayoutData = new GridData();
    // SWT.END right-aligns each label in column 1, so the label text sits next to its field in
    // column 2.
    lblSpendingLimitCurrencylayoutData.horizontalAlignment = SWT.END;
    lblSpendingLimitCurrencylayoutData.verticalAlignment = SWT.CENTER;

    lblSpendingLimitCurrency.setLayoutData(lblSpendingLimitCurrencylayoutData);
    lblSpendingLimitCurrency.setText("Spending_Limit_Currency");

    cmbSpendingLimitCurrency = new Combo(pnlContactSpendingBody,
            SWT.READ_ONLY);
    GridData cmbSpendingLimitCurrencylayoutData = new GridData();
    cmbSpendingLimitCurrencylayoutData.horizontalAlignment = GridData.FILL;

    // Fills width but does not grab it. The spending-limit text and the approver panels do grab,
    // so they decide how wide column 2 grows.
    cmbSpendingLimitCurrency.setLayoutData(cmbSpendingLimitCurrencylayoutData);
    lblSpendingLimit = new Label(pnlContactSpendingBody, SWT.LEFT);

    GridData lblSpendingLimitlayoutData = new GridData();
    lblSpendingLimitlayoutData.horizontalAlignment = SWT.END;
    lblSpendingLimitlayoutData.verticalAlignment = SWT.CENTER;

    lblSpendingLimit.setLayoutData(lblSpendingLimitlayoutData);
    lblSpendingLimit.setText("Spending_Limit");

    txtSpendingLimit = new Text(pnlContactSpendingBody, SWT.BORDER);

    GridData txtSpendingLimitlayoutData = new GridData();
    txtSpendingLimitlayoutData.horizontalAlignment = GridData.FILL;
    txtSpendingLimitlayoutData.grabExcessHorizontalSpace = true;

    txtSpendingLimit.setLayoutData(txtSpendingLimitlayoutData);
    txtSpendingLimit.setText("SpendingLimit");

    lblApproverUserId = new Label(pnlContactSpendingBody, SWT.LEFT);

    GridData lblApproverUserIdlayoutData = new GridData();
    lblApproverUserIdlayoutData.horizontalAlignment = SWT.END;
    lblApproverUserIdlayoutData.verticalAlignment = SWT.CENTER;

    lblApproverUserId.setLayoutData(lblApproverUserIdlayoutData);
    lblApproverUserId.setText("Approver_User");

    // The approver text and its search button share one composite, so the pair fills the field
    // column next to its label.
    createCmpstApproverPanel();

    lblApproverProxyUserId = new Label(pnlContactSpendingBody, SWT.LEFT);
    GridData lblApproverProxyUserIdlayoutData = new GridData();
    lblApproverProxyUserIdlayoutData.horizontalAlignment = SWT.END;
    lblApproverProxyUserIdlayoutData.verticalAlignment = SWT.CENTER;

    lblApproverProxyUserId.setLayoutData(lblApproverProxyUserIdlayoutData);
    lblApproverProxyUserId.setText("Approver_Proxy_User");

    // Created after its label so it lands in column 2 of the fourth row. Calling it earlier would
    // shift every later cell by one.
    createCmpstProxyApproverHolder();
}

/**
 This method initializes cmpstApproverPanel
 *
 */
private void createCmpstApproverPanel()
{
    // Holds the approver text and its search button. It is centered vertically in its row, while
    // the proxy holder below fills its row.
    cmpstApproverPanel = new Composite(pnlContactSpendingBody, SWT.NONE);
    cmpstApproverPanel.setBackgroundMode(SWT.INHERIT_NONE);
    cmpstApproverPanel.setData("name", "cmpstApproverPanel");

    GridData cmpstApproverPanellayoutData = new GridData();
    cmpstApproverPanellayoutData.horizontalAlignment = GridData.FILL;
    cmpstApproverPanellayoutData.verticalAlignment = SWT.CENTER;
    cmpstApproverPanellayoutData.grabExcessHorizontalSpace = true;

    cmpstApproverPanel.setLayoutData(cmpstApproverPanellayoutData);
    // Two columns with zero margins: the text grabs the width left after the button, and the
    // button keeps its natural size.
    GridLayout cmpstApproverPanellayout = new GridLayout(2, false);
    cmpstApproverPanellayout.marginHeight = 0;
    cmpstApproverPanellayout.marginWidth = 0;

    cmpstApproverPanel.setLayout(cmpstApproverPanellayout);
    // Read-only: the approver id is set through the search button's action, not by typing.
    txtApproverUserID = new Text(cmpstApproverPanel, SWT.READ_ONLY);

    GridData txtApproverUserIDlayoutData = new GridData();
    txtApproverUserIDlayoutData.horizontalAlignment = GridData.FILL;
    txtApproverUserIDlayoutData.grabExcessHorizontalSpace = true;

    txtApproverUserID.setLayoutData(txtApproverUserIDlayoutData);
    bttnApproverSearch = new Button(cmpstApproverPanel, SWT.PUSH);
    // The image is fetched from the platform by key. The proxy search button uses the same key, so
    // both buttons show the same picture.
    bttnApproverSearch.setImage(YRCPlatformUI.getImage("AdvancedSearchImage"));
    GridData bttnApproverSearchlayoutData = new GridData();
    bttnApproverSearchlayoutData.horizontalAlignment = GridData.CENTER;

    bttnApproverSearch.setLayoutData(bttnApproverSearchlayoutData);
    // Tags the button with the same custom type string as its image key. The proxy search button
    // gets the same tag.
    bttnApproverSearch.setData("yrc:customType", "AdvancedSearchImage");
}

/**
 This method initializes cmpstProxyApproverHolder
 *
 */
private void createCmpstProxyApproverHolder()
{
    // Same layout as the approver panel, but for the proxy approver, and it fills its row
    // vertically rather than centering.
    cmpstProxyApproverHolder = new Composite(pnlContactSpendingBody, SWT.NONE);
    cmpstProxyApproverHolder.setBackgroundMode(SWT.INHERIT_NONE);
    cmpstProxyApproverHolder.setData("name",
            "cmpstProxyApproverHolder");

    GridData cmpstProxyApproverHolderlayoutData = new GridData();
    cmpstProxyApproverHolderlayoutData.horizontalAlignment = GridData.FILL;
    cmpstProxyApproverHolderlayoutData.verticalAlignment = GridData.FILL;
    cmpstProxyApproverHolderlayoutData.grabExcessHorizontalSpace = true;

    cmpstProxyApproverHolder.setLayoutData(cmpstProxyApproverHolderlayoutData);
    GridLayout cmpstProxyApproverHolderlayout = new GridLayout(2, false);
    cmpstProxyApproverHolderlayout.marginHeight = 0;
    cmpstProxyApproverHolderlayout.marginWidth = 0;

    cmpstProxyApproverHolder.setLayout(cmpstProxyApproverHolderlayout);
    // Read-only: the proxy approver id comes from the proxy search action.
    txtProxyApproverUserID = new Text(cmpstProxyApproverHolder, SWT.READ_ONLY);

    GridData txtProxyApproverUserIDlayoutData = new GridData();
    txtProxyApproverUserIDlayoutData.horizontalAlignment = GridData.FILL;
    txtProxyApproverUserIDlayoutData.grabExcessHorizontalSpace = true;

    txtProxyApproverUserID.setLayoutData(txtProxyApproverUserIDlayoutData);
    bttnProxyApproverSearch = new Button(cmpstProxyApproverHolder, SWT.PUSH);
    // A push button shown only as an image. Its binding, attached later, names the proxy approver
    // action.
    bttnProxyApproverSearch.setImage(YRCPlatformUI.getImage("AdvancedSearchImage"));

    GridData bttnProxyApproverSearchlayoutData = new GridData();
    bttnProxyApproverSearchlayoutData.horizontalAlignment = GridData.CENTER;

    bttnProxyApproverSearch.setLayoutData(bttnProxyApproverSearchlayoutData);
    bttnProxyApproverSearch.setData("yrc:customType", "AdvancedSearchImage");
}

/**
 This method initializes pnlPersonalInfoHolder
 *
 */
private void createPnlPersonalInfoHolder()
{
    // Framed personal info section and first child of the left holder. It holds the three date
    // fields.
    pnlPersonalInfoHolder = new Composite(pnlLeftHolder, SWT.NONE);
    pnlPersonalInfoHolder.setBackgroundMode(SWT.INHERIT_NONE);
    pnlPersonalInfoHolder.setData("name", "pnlPersonalInfoHolder");

    GridData pnlPersonalInfoHolderlayoutData = new GridData();
    pnlPersonalInfoHolderlayoutData.horizontalAlignment = GridData.FILL;
    pnlPersonalInfoHolderlayoutData.verticalAlignment = GridData.FILL;
    pnlPersonalInfoHolderlayoutData.grabExcessHorizontalSpace = true;

    pnlPersonalInfoHolder.setLayoutData(pnlPersonalInfoHolderlayoutData);
    GridLayout pnlPersonalInfoHolderlayout = new GridLayout(1, false);
    pnlPersonalInfoHolderlayout.horizontalSpacing = 1;
    pnlPersonalInfoHolderlayout.verticalSpacing = 1;
    pnlPersonalInfoHolderlayout.marginHeight = 1;
    pnlPersonalInfoHolderlayout.marginWidth = 1;

    pnlPersonalInfoHolder.setLayout(pnlPersonalInfoHolderlayout);
    // Repainted through the helper with this holder's name, like the other framed holders.
    pnlPersonalInfoHolder.addPaintListener(new PaintListener()
    {

        public void paintControl(PaintEvent e)
        {
            helper.paintControl(e, "pnlPersonalInfoHolder");
        }
    });
    createPnlPersonalInfoTitle();
    createPnlPersonalInfoBody();
}

/**
 This method initializes pnlPersonalInfoBody
 *
 */
private void createPnlPersonalInfoBody()
{
    pnlPersonalInfoBody = new Composite(pnlPersonalInfoHolder, SWT.NONE);
    pnlPersonalInfoBody.setBackgroundMode(SWT.INHERIT_NONE);
    pnlPersonalInfoBody.setData("name", "pnlPersonalInfoBody");
    GridData pnlPersonalInfoBodylayoutData = new GridData();
    pnlPersonalInfoBodylayoutData.horizontalAlignment = GridData.FILL;
    pnlPersonalInfoBodylayoutData.verticalAlignment = GridData.FILL;
    pnlPersonalInfoBodylayoutData.grabExcessHorizontalSpace = true;
    pnlPersonalInfoBodylayoutData.grabExcessVerticalSpace = true;

    pnlPersonalInfoBody.setLayoutData(pnlPersonalInfoBodylayoutData);
    // Two columns: each date label is followed right away by its date composite, which gives three
    // label/composite rows.
    GridLayout pnlPersonalInfoBodylayout = new GridLayout(2, false);

    pnlPersonalInfoBody.setLayout(pnlPersonalInfoBodylayout);
    lblDateOfBirth = new Label(pnlPersonalInfoBody, SWT.LEFT);

    GridData lblDateOfBirthlayoutData = new GridData();
    lblDateOfBirthlayoutData.horizontalAlignment = GridData.FILL;
    lblDateOfBirthlayoutData.verticalAlignment = SWT.CENTER;

    lblDateOfBirth.setLayoutData(lblDateOfBirthlayoutData);
    lblDateOfBirth.setText("Date_Of_Birth");
    // Must follow its label directly so that the composite lands in column 2. Each create call
    // adds exactly one cell to the body.
    createCstmDateOfBirth();

    lblSpouseDateOfBirth = new Label(pnlPersonalInfoBody, SWT.LEFT);

    GridData lblSpouseDateOfBirthlayoutData = new GridData();
    lblSpouseDateOfBirthlayoutData.horizontalAlignment = GridData.FILL;
    lblSpouseDateOfBirthlayoutData.verticalAlignment = SWT.CENTER;

    lblSpouseDateOfBirth.setLayoutData(lblSpouseDateOfBirthlayoutData);
    lblSpouseDateOfBirth.setText("Spouse_Date_Of_Birth");
    createCstmSpouseDateOfBirth();

    lblWeddingAnniversaryDate = new Label(pnlPersonalInfoBody, SWT.LEFT);

    GridData lblWeddingAnniversaryDatelayoutData = new GridData();
    lblWeddingAnniversaryDatelayoutData.horizontalAlignment = GridData.FILL;
    lblWeddingAnniversaryDatelayoutData.verticalAlignment = SWT.CENTER;

    lblWeddingAnniversaryDate.setLayoutData(lblWeddingAnniversaryDatelayoutData);
    lblWeddingAnniversaryDate.setText("Wedding_Anniversary");
    createCstmWeddingAnniversaryDate();

}
/**
 * A text box and a calendar button in two columns. The button opens the platform calendar bound to
 * this text box.
 */
private void createCstmWeddingAnniversaryDate() {
    // Third date cell of the personal info body. It is built the same way as the other two date
    // cells, with only the field names changing.
    cstmWeddingAnniversaryDate = new Composite(pnlPersonalInfoBody, SWT.NONE);
    cstmWeddingAnniversaryDate.setData("name",
            "cstmWeddingAnniversaryDate");
    GridLayout cstmWeddingAnniversaryDateLayout = new GridLayout(2, false);
    cstmWeddingAnniversaryDateLayout.marginWidth = 0;
    cstmWeddingAnniversaryDateLayout.marginHeight = 0;
    // A 5-pixel gap separates the text box from the calendar button. The zero margins keep the
    // pair flush with the edges of the cell.
    cstmWeddingAnniversaryDateLayout.horizontalSpacing = 5;
    cstmWeddingAnniversaryDateLayout.verticalSpacing = 0;
    cstmWeddingAnniversaryDate.setLayout(cstmWeddingAnniversaryDateLayout);
    GridData cstmWeddingAnniversaryDatelayoutData = new GridData();
    // CENTER keeps the composite at its preferred width, centered in its cell, instead of
    // stretching it across column 2.
    cstmWeddingAnniversaryDatelayoutData.horizontalAlignment = GridData.CENTER;
    cstmWeddingAnniversaryDate.setLayoutData(cstmWeddingAnniversaryDatelayoutData);
    // lblGridData is built but never assigned to a control.
    GridData lblGridData = new GridData();
    lblGridData.horizontalAlignment = GridData.END;
    GridData txtGridData = new GridData();
    txtGridData.horizontalAlignment = SWT.FILL;
    txtCstmWeddingAnniversaryDate = new Text(cstmWeddingAnniversaryDate, SWT.BORDER);
    txtCstmWeddingAnniversaryDate.setLayoutData(txtGridData);
    btnCstmWeddingAnniversaryDate = new Button(cstmWeddingAnniversaryDate, SWT.NONE);
    btnCstmWeddingAnniversaryDate.setImage(YRCPlatformUI.getImage("DateLookup"));
    btnCstmWeddingAnniversaryDate.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
            // The calendar is given this text box, so the text box is the control it is tied to
            // when the button is pressed.
            YRCPlatformUI.showCalendar(txtCstmWeddingAnniversaryDate);
        }
    });
    btnCstmWeddingAnniversaryDate.setLayoutData(new GridData());
    // The "name" entry is set on the button. The text box of this pair has no "name" entry set in
    // this method.
    btnCstmWeddingAnniversaryDate.setData("name",
            "btnCstmWeddingAnniversaryDate");
}
/**
 * Same text and calendar-button pair as the anniversary field, for the spouse's date of birth.
 */
private void createCstmSpouseDateOfBirth() {
    // Spouse's date cell, the second row of the personal info body. It has the same two-column
    // text and button arrangement.
    cstmSpouseDateOfBirth = new Composite(pnlPersonalInfoBody, SWT.NONE);
    cstmSpouseDateOfBirth.setData("name",
            "cstmSpouseDateOfBirth");
    GridLayout cstmSpouseDateOfBirthLayout = new GridLayout(2, false);
    cstmSpouseDateOfBirthLayout.marginWidth = 0;
    cstmSpouseDateOfBirthLayout.marginHeight = 0;
    cstmSpouseDateOfBirthLayout.horizontalSpacing = 5;
    cstmSpouseDateOfBirthLayout.verticalSpacing = 0;
    cstmSpouseDateOfBirth.setLayout(cstmSpouseDateOfBirthLayout);
    GridData cstmSpouseDateOfBirthlayoutData = new GridData();
    cstmSpouseDateOfBirthlayoutData.horizontalAlignment = GridData.CENTER;
    cstmSpouseDateOfBirth.setLayoutData(cstmSpouseDateOfBirthlayoutData);
    GridData lblGridData = new GridData();
    lblGridData.horizontalAlignment = GridData.END;
    GridData txtGridData = new GridData();
    txtGridData.horizontalAlignment = SWT.FILL;
    txtCstmSpouseDateOfBirth = new Text(cstmSpouseDateOfBirth, SWT.BORDER);
    txtCstmSpouseDateOfBirth.setLayoutData(txtGridData);
    btnCstmSpouseDateOfBirth = new Button(cstmSpouseDateOfBirth, SWT.NONE);
    btnCstmSpouseDateOfBirth.setImage(YRCPlatformUI.getImage("DateLookup"));
    btnCstmSpouseDateOfBirth.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
            // Each listener captures its own text field, so pressing one calendar button cannot
            // affect the other two dates.
            YRCPlatformUI.showCalendar(txtCstmSpouseDateOfBirth);
        }
    });
    btnCstmSpouseDateOfBirth.setLayoutData(new GridData());
    btnCstmSpouseDateOfBirth.setData("name",
            "btnCstmSpouseDateOfBirth");
}
/**
 * Same text and calendar-button pair, for the contact's date of birth.
 */
private void createCstmDateOfBirth() {
    // First date cell of the body. It sits beside the date-of-birth label because it is created
    // immediately after it.
    cstmDateOfBirth = new Composite(pnlPersonalInfoBody, SWT.NONE);
    cstmDateOfBirth.setData("name",
            "cstmDateOfBirth");
    GridLayout cstmDateOfBirthLayout = new GridLayout(2, false);
    cstmDateOfBirthLayout.marginWidth = 0;
    cstmDateOfBirthLayout.marginHeight = 0;
    cstmDateOfBirthLayout.horizontalSpacing = 5;
    cstmDateOfBirthLayout.verticalSpacing = 0;
    cstmDateOfBirth.setLayout(cstmDateOfBirthLayout);
    GridData cstmDateOfBirthlayoutData = new GridData();
    cstmDateOfBirthlayoutData.horizontalAlignment = GridData.CENTER;
    cstmDateOfBirth.setLayoutData(cstmDateOfBirthlayoutData);
    GridData lblGridData = new GridData();
    lblGridData.horizontalAlignment = GridData.END;
    GridData txtGridData = new GridData();
    txtGridData.horizontalAlignment = SWT.FILL;
    txtCstmDateOfBirth = new Text(cstmDateOfBirth, SWT.BORDER);
    txtCstmDateOfBirth.setLayoutData(txtGridData);
    btnCstmDateOfBirth = new Button(cstmDateOfBirth, SWT.NONE);
    btnCstmDateOfBirth.setImage(YRCPlatformUI.getImage("DateLookup"));
    btnCstmDateOfBirth.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
            YRCPlatformUI.showCalendar(txtCstmDateOfBirth);
        }
    });
    btnCstmDateOfBirth.setLayoutData(new GridData());
    btnCstmDateOfBirth.setData("name",
            "btnCstmDateOfBirth");
}
/**
 This method initializes pnlPersonalInfoTitle
 *
 */
private void createPnlPersonalInfoTitle()
{
    // Title strip of the personal info section, created before the body so that the heading sits
    // on top.
    pnlPersonalInfoTitle = new Composite(pnlPersonalInfoHolder, SWT.NONE);
    pnlPersonalInfoTitle.setBackgroundMode(SWT.INHERIT_NONE);
    pnlPersonalInfoTitle.setData("name", "pnlPersonalInfoTitle");

    GridData pnlPersonalInfoTitlelayoutData = new GridData();
    pnlPersonalInfoTitlelayoutData.horizontalAlignment = GridData.FILL;
    pnlPersonalInfoTitlelayoutData.verticalAlignment = GridData.FILL;
    pnlPersonalInfoTitlelayoutData.grabExcessHorizontalSpace = true;

    pnlPersonalInfoTitle.setLayoutData(pnlPersonalInfoTitlelayoutData);
    GridLayout pnlPersonalInfoTitlelayout = new GridLayout(2, false);
    pnlPersonalInfoTitlelayout.horizontalSpacing = 2;
    pnlPersonalInfoTitlelayout.verticalSpacing = 2;
    pnlPersonalInfoTitlelayout.marginHeight = 2;
    pnlPersonalInfoTitlelayout.marginWidth = 2;

    pnlPersonalInfoTitle.setLayout(pnlPersonalInfoTitlelayout);
    lblPersonalInfoTitle = new Label(pnlPersonalInfoTitle, SWT.LEFT);

    GridData lblPersonalInfoTitlelayoutData = new GridData();
    lblPersonalInfoTitlelayoutData.verticalAlignment = SWT.CENTER;

    lblPersonalInfoTitle.setLayoutData(lblPersonalInfoTitlelayoutData);
    lblPersonalInfoTitle.setText("Personal_Info");
}

/**
 This method initializes pnlButtons
 *
 */
private void createPnlButtons()
{
    // Last child of pnlRoot, so it occupies the final row below the left and right holders.
    pnlButtons = new Composite(pnlRoot, SWT.NONE);
    pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
    pnlButtons.setData("name", "pnlButtons");

    GridData pnlButtonslayoutData = new GridData();
    // Anchored to the bottom-right corner. The grab flags push it past any spare space in the root
    // panel.
    pnlButtonslayoutData.horizontalAlignment = SWT.END;
    pnlButtonslayoutData.verticalAlignment = SWT.END;
    pnlButtonslayoutData.grabExcessHorizontalSpace = true;
    pnlButtonslayoutData.grabExcessVerticalSpace = true;
    // Spanning both root columns lets the END alignment push the bar to the right edge of the
    // whole popup, not just one half.
    pnlButtonslayoutData.horizontalSpan = 2;

    pnlButtons.setLayoutData(pnlButtonslayoutData);
    pnlButtons.setData("yrc:customType", "TaskComposite");
    // Two columns, so Confirm and Close sit side by side in creation order, Confirm on the left.
    // marginHeight 0 removes the padding above and below them.
    GridLayout pnlButtonslayout = new GridLayout(2, false);
    pnlButtonslayout.marginHeight = 0;

    pnlButtons.setLayout(pnlButtonslayout);
    btnConfirm = new Button(pnlButtons, SWT.PUSH);

    GridData btnConfirmlayoutData = new GridData();
    btnConfirmlayoutData.horizontalAlignment = GridData.CENTER;

    btnConfirm.setLayoutData(btnConfirmlayoutData);
    btnConfirm.setText("Btn_Confirm");
    btnClose = new Button(pnlButtons, SWT.PUSH);
    GridData btnCloselayoutData = new GridData();
    btnCloselayoutData.horizontalAlignment = GridData.CENTER;

    btnClose.setLayoutData(btnCloselayoutData);
    btnClose.setText("Btn_Close");
}

/**
 This method initializes pnlRightHolder
 *
 */
private void createPnlRightHolder()
{
    // Right cell of the middle row, beside the left holder. It has only one child, the user
    // holder.
    pnlRightHolder = new Composite(pnlRoot, SWT.NONE);
    pnlRightHolder.setBackgroundMode(SWT.INHERIT_NONE);
    pnlRightHolder.setData("name", "pnlRightHolder");
    GridData pnlRightHolderlayoutData = new GridData();
    pnlRightHolderlayoutData.horizontalAlignment = GridData.FILL;
    pnlRightHolderlayoutData.verticalAlignment = GridData.FILL;
    // Grabbing both ways lets the user holder, the roles group and the table inside it stretch
    // when the popup is taller than its contents need.
    pnlRightHolderlayoutData.grabExcessHorizontalSpace = true;
    pnlRightHolderlayoutData.grabExcessVerticalSpace = true;
    pnlRightHolder.setLayoutData(pnlRightHolderlayoutData);
    pnlRightHolder.setData("yrc:customType", "TaskComposite");
    GridLayout pnlRightHolderlayout = new GridLayout(1, false);
    pnlRightHolderlayout.marginHeight = 0;
    pnlRightHolderlayout.marginWidth = 0;
    pnlRightHolder.setLayout(pnlRightHolderlayout);

    createYCDBusinessContactpnlUserHolder();
}

/**
 This method initializes YCDBusinessContactpnlUserHolder
 *
 */
private void createYCDBusinessContactpnlUserHolder()
{
    // Framed user section. It fills the right holder in both directions, unlike the left sections,
    // which only fill width.
    YCDBusinessContactpnlUserHolder = new Composite(pnlRightHolder, SWT.NONE);
    YCDBusinessContactpnlUserHolder.setBackgroundMode(SWT.INHERIT_NONE);
    YCDBusinessContactpnlUserHolder.setData("name",
            "YCDBusinessContactpnlUserHolder");

    GridData YCDBusinessContactpnlUserHolderlayoutData = new GridData();
    YCDBusinessContactpnlUserHolderlayoutData.horizontalAlignment = GridData.FILL;
    YCDBusinessContactpnlUserHolderlayoutData.verticalAlignment = GridData.FILL;
    YCDBusinessContactpnlUserHolderlayoutData.grabExcessHorizontalSpace = true;
    YCDBusinessContactpnlUserHolderlayoutData.grabExcessVerticalSpace = true;

    YCDBusinessContactpnlUserHolder.setLayoutData(YCDBusinessContactpnlUserHolderlayoutData);
    GridLayout YCDBusinessContactpnlUserHolderlayout = new GridLayout(1,
            false);
    YCDBusinessContactpnlUserHolderlayout.horizontalSpacing = 1;
    YCDBusinessContactpnlUserHolderlayout.verticalSpacing = 1;
    YCDBusinessContactpnlUserHolderlayout.marginHeight = 1;
    YCDBusinessContactpnlUserHolderlayout.marginWidth = 1;

    YCDBusinessContactpnlUserHolder.setLayout(YCDBusinessContactpnlUserHolderlayout);
    // The paint key is the holder's own name string, the same value stored under "name" above.
    YCDBusinessContactpnlUserHolder.addPaintListener(new PaintListener()
    {

        public void paintControl(PaintEvent e)
        {
            helper.paintControl(e, "YCDBusinessContactpnlUserHolder");
        }
    });
    createYCDBusinessContactpnlUserTitle();
    createYCDBusinessContactpnlUserBody();
}

/**
 This method initializes YCDBusinessContactpnlUserBody
 *
 */
private void createYCDBusinessContactpnlUserBody()
{
    YCDBusinessContactpnlUserBody = new Composite(YCDBusinessContactpnlUserHolder,
            SWT.NONE);
    YCDBusinessContactpnlUserBody.setBackgroundMode(SWT.INHERIT_NONE);
    YCDBusinessContactpnlUserBody.setData("name",
            "YCDBusinessContactpnlUserBody");

    GridData YCDBusinessContactpnlUserBodylayoutData = new GridData();
    YCDBusinessContactpnlUserBodylayoutData.horizontalAlignment = GridData.FILL;
    YCDBusinessContactpnlUserBodylayoutData.verticalAlignment = GridData.FILL;
    YCDBusinessContactpnlUserBodylayoutData.grabExcessHorizontalSpace = true;
    YCDBusinessContactpnlUserBodylayoutData.grabExcessVerticalSpace = true;

    YCDBusinessContactpnlUserBody.setLayoutData(YCDBusinessContactpnlUserBodylayoutData);
    // Worked layout: login label and login text; locale label and locale combo; status label and
    // status combo; then the roles group, which spans both columns as the last row.
    GridLayout YCDBusinessContactpnlUserBodylayout = new GridLayout(2, false);

    YCDBusinessContactpnlUserBody.setLayout(YCDBusinessContactpnlUserBodylayout);
    YCDBusinessContactlblLoginID = new Label(YCDBusinessContactpnlUserBody, SWT.LEFT);

    GridData YCDBusinessContactlblLoginIDlayoutData = new GridData();
    YCDBusinessContactlblLoginIDlayoutData.horizontalAlignment = GridData.FILL;
    YCDBusinessContactlblLoginIDlayoutData.verticalAlignment = SWT.CENTER;

    YCDBusinessContactlblLoginID.setLayoutData(YCDBusinessContactlblLoginIDlayoutData);
    YCDBusinessContactlblLoginID.setText("Login");

    YCDBusinessContacttxtLoginid = new Text(YCDBusinessContactpnlUserBody,
            SWT.BORDER);
    GridData YCDBusinessContacttxtLoginidlayoutData = new GridData();
    YCDBusinessContacttxtLoginidlayoutData.horizontalAlignment = GridData.FILL;
    YCDBusinessContacttxtLoginidlayoutData.grabExcessHorizontalSpace = true;

    YCDBusinessContacttxtLoginid.setLayoutData(YCDBusinessContacttxtLoginidlayoutData);
    YCDBusinessContactlblLocale = new Label(YCDBusinessContactpnlUserBody,
            SWT.LEFT);

    GridData YCDBusinessContactlblLocalelayoutData = new GridData();
    YCDBusinessContactlblLocalelayoutData.horizontalAlignment = GridData.FILL;
    YCDBusinessContactlblLocalelayoutData.verticalAlignment = SWT.CENTER;

    YCDBusinessContactlblLocale.setLayoutData(YCDBusinessContactlblLocalelayoutData);
    YCDBusinessContactlblLocale.setText("Locale");

    // READ_ONLY, so the locale can be chosen only from the bound locale list.
    YCDBusinessContactcmbLocale = new Combo(YCDBusinessContactpnlUserBody,
            SWT.READ_ONLY);
    GridData YCDBusinessContactcmbLocalelayoutData = new GridData();
    YCDBusinessContactcmbLocalelayoutData.horizontalAlignment = GridData.FILL;
    YCDBusinessContactcmbLocalelayoutData.grabExcessHorizontalSpace = true;

    YCDBusinessContactcmbLocale.setLayoutData(YCDBusinessContactcmbLocalelayoutData);
    lblStatus = new Label(YCDBusinessContactpnlUserBody, SWT.LEFT);

    GridData lblStatuslayoutData = new GridData();
    lblStatuslayoutData.verticalAlignment = SWT.CENTER;

    lblStatus.setLayoutData(lblStatuslayoutData);
    lblStatus.setText("C_Status");

    // Fills width but does not grab it. It still stretches to the width that the login text and
    // locale combo make column 2.
    cmbStatus = new Combo(YCDBusinessContactpnlUserBody, SWT.READ_ONLY);

    GridData cmbStatuslayoutData = new GridData();
    cmbStatuslayoutData.horizontalAlignment = GridData.FILL;

    cmbStatus.setLayoutData(cmbStatuslayoutData);
    // Created last in the body so that the spanning roles group becomes the final row.
    createYCDBusinessContactgrpUserRoles();
}

/**
 This method initializes YCDBusinessContactgrpUserRoles
 *
 */
private void createYCDBusinessContactgrpUserRoles()
{
    // The V_SCROLL style gives the group a vertical scroll bar around the user group table.
    YCDBusinessContactgrpUserRoles = new Group(YCDBusinessContactpnlUserBody,
            SWT.V_SCROLL);
    YCDBusinessContactgrpUserRoles.setText("User_Roles");
    YCDBusinessContactgrpUserRoles.setBackgroundMode(SWT.INHERIT_NONE);
    YCDBusinessContactgrpUserRoles.setData("name", "YCDBusinessContactgrpUserRoles");

    GridData YCDBusinessContactgrpUserRoleslayoutData = new GridData();
    YCDBusinessContactgrpUserRoleslayoutData.horizontalAlignment = GridData.FILL;
    YCDBusinessContactgrpUserRoleslayoutData.verticalAlignment = GridData.FILL;
    YCDBusinessContactgrpUserRoleslayoutData.grabExcessHorizontalSpace = true;
    YCDBusinessContactgrpUserRoleslayoutData.grabExcessVerticalSpace = true;
    YCDBusinessContactgrpUserRoleslayoutData.horizontalSpan = 2;

    YCDBusinessContactgrpUserRoles.setLayoutData(YCDBusinessContactgrpUserRoleslayoutData);
    // One column, so the table is the group's only cell and can take all of the group's area.
    GridLayout YCDBusinessContactgrpUserRoleslayout = new GridLayout(1, false);

    YCDBusinessContactgrpUserRoles.setLayout(YCDBusinessContactgrpUserRoleslayout);

    createTblUserGroups();
}

/**
 This method initializes tblUserGroups
 *
 */
private void createTblUserGroups()
{
    // Child of the roles group, which has a single-column layout and spans both columns of the
    // user body.
    tblUserGroups = new Table(YCDBusinessContactgrpUserRoles, SWT.NONE);
    tblUserGroups.setData("name", "tblUserGroups");
    GridData tblUserGroupslayoutData = new GridData();
    tblUserGroupslayoutData.horizontalAlignment = GridData.FILL;
    tblUserGroupslayoutData.verticalAlignment = GridData.FILL;
    tblUserGroupslayoutData.grabExcessHorizontalSpace = true;
    tblUserGroupslayoutData.grabExcessVerticalSpace = true;
    // heightHint keeps the table at 100 pixels of preferred height. The group's vertical scrolling
    // and the grab flags let it grow from there.
    tblUserGroupslayoutData.heightHint = 100;

    tblUserGroups.setLayoutData(tblUserGroupslayoutData);
    YCDEnterpriseUserEntryWizardPagetblClmnCheckBox = new TableColumn(tblUserGroups, SWT.CENTER);
    // A fixed 19-pixel column sized for a check box. It cannot be resized or moved, so it stays
    // first.
    YCDEnterpriseUserEntryWizardPagetblClmnCheckBox.setWidth(19);
    YCDEnterpriseUserEntryWizardPagetblClmnCheckBox.setResizable(false);
    YCDEnterpriseUserEntryWizardPagetblClmnCheckBox.setMoveable(false);

    tblclmUsergroupDescription = new TableColumn(tblUserGroups, SWT.LEFT);
    // Fixed at 147 pixels and not resizable. With the 19-pixel check column and the 0-pixel key
    // column, the visible column widths total 19 + 147 + 0 = 166 pixels.
    tblclmUsergroupDescription.setWidth(147);
    tblclmUsergroupDescription.setResizable(false);
    tblclmUsergroupDescription.setMoveable(true);

    // Hidden key column (zero width)
    tblclmUsergroupKey = new TableColumn(tblUserGroups, SWT.CENTER);
    // Width 0 with resizing off keeps the key column out of sight. It still carries @UsergroupKey
    // for each row through its column binding.
    tblclmUsergroupKey.setWidth(0);
    tblclmUsergroupKey.setResizable(false);
    // Moveable stays true for the key column as created. Its zero width and disabled resizing keep
    // it out of view.
    tblclmUsergroupKey.setMoveable(true);

}

/**
 This method initializes YCDBusinessContactpnlUserTitle
 *
 */
private void createYCDBusinessContactpnlUserTitle()
{
    // Title strip of the user section, placed above the user body in the holder's one-column grid.
    YCDBusinessContactpnlUserTitle = new Composite(YCDBusinessContactpnlUserHolder,
            SWT.NONE);
    YCDBusinessContactpnlUserTitle.setBackgroundMode(SWT.INHERIT_NONE);
    YCDBusinessContactpnlUserTitle.setData("name",
            "YCDBusinessContactpnlUserTitle");

    GridData YCDBusinessContactpnlUserTitlelayoutData = new GridData();
    YCDBusinessContactpnlUserTitlelayoutData.horizontalAlignment = GridData.FILL;
    YCDBusinessContactpnlUserTitlelayoutData.verticalAlignment = GridData.FILL;
    YCDBusinessContactpnlUserTitlelayoutData.grabExcessHorizontalSpace = true;

    YCDBusinessContactpnlUserTitle.setLayoutData(YCDBusinessContactpnlUserTitlelayoutData);
    GridLayout YCDBusinessContactpnlUserTitlelayout = new GridLayout(1, false);
    YCDBusinessContactpnlUserTitlelayout.horizontalSpacing = 2;
    YCDBusinessContactpnlUserTitlelayout.verticalSpacing = 2;
    YCDBusinessContactpnlUserTitlelayout.marginHeight = 2;
    YCDBusinessContactpnlUserTitlelayout.marginWidth = 2;

    YCDBusinessContactpnlUserTitle.setLayout(YCDBusinessContactpnlUserTitlelayout);
    YCDBusinessContactlblUserTitle = new Label(YCDBusinessContactpnlUserTitle,
            SWT.LEFT);

    GridData YCDBusinessContactlblUserTitlelayoutData = new GridData();
    YCDBusinessContactlblUserTitlelayoutData.verticalAlignment = SWT.CENTER;

    YCDBusinessContactlblUserTitle.setLayoutData(YCDBusinessContactlblUserTitlelayoutData);
    YCDBusinessContactlblUserTitle.setText("Web_User");
}

/**
 This method initializes pnlCustomerContactHolder
 *
 */
private void createPnlCustomerContactHolder()
{
    // Second child of pnlRoot. It spans both columns, so the phone section takes the second
    // full-width row under the account section.
    pnlCustomerContactHolder = new Composite(pnlRoot, SWT.NONE);

    pnlCustomerContactHolder.setBackgroundMode(SWT.INHERIT_NONE);

    pnlCustomerContactHolder.setData("name", "pnlCustomerContactHolder");
    GridData pnlCustomerContactHolderlayoutData = new GridData();
    pnlCustomerContactHolderlayoutData.horizontalAlignment = GridData.FILL;
    pnlCustomerContactHolderlayoutData.verticalAlignment = GridData.FILL;
    pnlCustomerContactHolderlayoutData.grabExcessHorizontalSpace = true;
    pnlCustomerContactHolderlayoutData.horizontalSpan = 2;

    pnlCustomerContactHolder.setLayoutData(pnlCustomerContactHolderlayoutData);
    GridLayout pnlCustomerContactHolderlayout = new GridLayout(1, false);
    pnlCustomerContactHolderlayout.horizontalSpacing = 1;
    pnlCustomerContactHolderlayout.verticalSpacing = 1;
    pnlCustomerContactHolderlayout.marginHeight = 1;
    pnlCustomerContactHolderlayout.marginWidth = 1;

    pnlCustomerContactHolder.setLayout(pnlCustomerContactHolderlayout);
    // Painted through the helper under this holder's name string, like the other framed holders.
    pnlCustomerContactHolder.addPaintListener(new PaintListener()
    {

        public void paintControl(PaintEvent e)
        {
            helper.paintControl(e, "pnlCustomerContactHolder");
        }
    });
    createPnlCustomerContactTitle();
    createPnlCustomerContactBody();
}

/**
 This method initializes pnlCustomerContactBody
 *
 */
private void createPnlCustomerContactBody()
{
    pnlCustomerContactBody = new Composite(pnlCustomerContactHolder, SWT.NONE);
    pnlCustomerContactBody.setBackgroundMode(SWT.INHERIT_NONE);
    pnlCustomerContactBody.setData("name", "pnlCustomerContactBody");
    GridData pnlCustomerContactBodylayoutData = new GridData();
    pnlCustomerContactBodylayoutData.horizontalAlignment = GridData.FILL;
    pnlCustomerContactBodylayoutData.verticalAlignment = GridData.FILL;
    pnlCustomerContactBodylayoutData.grabExcessHorizontalSpace = true;
    pnlCustomerContactBodylayoutData.grabExcessVerticalSpace = true;

    pnlCustomerContactBody.setLayoutData(pnlCustomerContactBodylayoutData);
    // Worked layout: home phone and home fax pairs fill row 1, work phone and work fax pairs fill
    // row 2, and the mobile pair takes the first two cells of row 3, leaving two empty cells.
    GridLayout pnlCustomerContactBodylayout = new GridLayout(4, false);

    pnlCustomerContactBody.setLayout(pnlCustomerContactBodylayout);
    lblEveningPhone = new Label(pnlCustomerContactBody, SWT.LEFT);

    GridData lblEveningPhonelayoutData = new GridData();
    lblEveningPhonelayoutData.horizontalAlignment = GridData.FILL;
    lblEveningPhonelayoutData.verticalAlignment = SWT.CENTER;

    lblEveningPhone.setLayoutData(lblEveningPhonelayoutData);
    lblEveningPhone.setText("Home_Phone");

    txtEveningPhone = new Text(pnlCustomerContactBody, SWT.BORDER);
    GridData txtEveningPhonelayoutData = new GridData();
    txtEveningPhonelayoutData.horizontalAlignment = GridData.FILL;
    // Every phone and fax text grabs, so columns 2 and 4 share the spare width and the two field
    // columns line up across rows.
    txtEveningPhonelayoutData.grabExcessHorizontalSpace = true;

    txtEveningPhone.setLayoutData(txtEveningPhonelayoutData);
    lblEveningFaxNo = new Label(pnlCustomerContactBody, SWT.LEFT);

    GridData lblEveningFaxNolayoutData = new GridData();
    lblEveningFaxNolayoutData.horizontalAlignment = GridData.FILL;
    lblEveningFaxNolayoutData.verticalAlignment = SWT.CENTER;

    lblEveningFaxNo.setLayoutData(lblEveningFaxNolayoutData);
    lblEveningFaxNo.setText("Home_Fax");

    txtEveningFaxNo = new Text(pnlCustomerContactBody, SWT.BORDER);
    GridData txtEveningFaxNolayoutData = new GridData();
    txtEveningFaxNolayoutData.horizontalAlignment = GridData.FILL;
    txtEveningFaxNolayoutData.grabExcessHorizontalSpace = true;

    txtEveningFaxNo.setLayoutData(txtEveningFaxNolayoutData);
    lblDayPhone = new Label(pnlCustomerContactBody, SWT.LEFT);

    GridData lblDayPhonelayoutData = new GridData();
    lblDayPhonelayoutData.horizontalAlignment = GridData.FILL;
    lblDayPhonelayoutData.verticalAlignment = SWT.CENTER;

    lblDayPhone.setLayoutData(lblDayPhonelayoutData);
    lblDayPhone.setText("Work_Phone");

    txtDayPhone = new Text(pnlCustomerContactBody, SWT.BORDER);
    GridData txtDayPhonelayoutData = new GridData();
    txtDayPhonelayoutData.horizontalAlignment = GridData.FILL;
    txtDayPhonelayoutData.grabExcessHorizontalSpace = true;

    txtDayPhone.setLayoutData(txtDayPhonelayoutData);
    lblDayFaxNo = new Label(pnlCustomerContactBody, SWT.LEFT);

    GridData lblDayFaxNolayoutData = new GridData();
    lblDayFaxNolayoutData.horizontalAlignment = GridData.FILL;
    lblDayFaxNolayoutData.verticalAlignment = SWT.CENTER;

    lblDayFaxNo.setLayoutData(lblDayFaxNolayoutData);
    lblDayFaxNo.setText("Work_Fax");

    txtDayFaxNo = new Text(pnlCustomerContactBody, SWT.BORDER);
    GridData txtDayFaxNolayoutData = new GridData();
    txtDayFaxNolayoutData.horizontalAlignment = GridData.FILL;
    txtDayFaxNolayoutData.grabExcessHorizontalSpace = true;

    txtDayFaxNo.setLayoutData(txtDayFaxNolayoutData);
    lblMobilePhone = new Label(pnlCustomerContactBody, SWT.LEFT);

    GridData lblMobilePhonelayoutData = new GridData();
    lblMobilePhonelayoutData.horizontalAlignment = GridData.FILL;
    lblMobilePhonelayoutData.verticalAlignment = SWT.CENTER;

    lblMobilePhone.setLayoutData(lblMobilePhonelayoutData);
    lblMobilePhone.setText("Mobile_Phone");

    txtMobilePhone = new Text(pnlCustomerContactBody, SWT.BORDER);
    GridData txtMobilePhonelayoutData = new GridData();
    txtMobilePhonelayoutData.horizontalAlignment = GridData.FILL;
    txtMobilePhonelayoutData.grabExcessHorizontalSpace = true;

    txtMobilePhone.setLayoutData(txtMobilePhonelayoutData);
}

/**
 This method initializes pnlCustomerContactTitle
 *
 */
private void createPnlCustomerContactTitle()
{
    // Title strip of the phone section. Two columns, with only the heading label placed.
    pnlCustomerContactTitle = new Composite(pnlCustomerContactHolder,
            SWT.NONE);
    pnlCustomerContactTitle.setBackgroundMode(SWT.INHERIT_NONE);
    pnlCustomerContactTitle.setData("name",
            "pnlCustomerContactTitle");

    GridData pnlCustomerContactTitlelayoutData = new GridData();
    pnlCustomerContactTitlelayoutData.horizontalAlignment = GridData.FILL;
    pnlCustomerContactTitlelayoutData.verticalAlignment = GridData.FILL;
    pnlCustomerContactTitlelayoutData.grabExcessHorizontalSpace = true;

    pnlCustomerContactTitle.setLayoutData(pnlCustomerContactTitlelayoutData);
    GridLayout pnlCustomerContactTitlelayout = new GridLayout(2, false);
    pnlCustomerContactTitlelayout.horizontalSpacing = 2;
    pnlCustomerContactTitlelayout.verticalSpacing = 2;
    pnlCustomerContactTitlelayout.marginHeight = 2;
    pnlCustomerContactTitlelayout.marginWidth = 2;

    pnlCustomerContactTitle.setLayout(pnlCustomerContactTitlelayout);
    lblCustomerContactTitle = new Label(pnlCustomerContactTitle, SWT.LEFT);

    GridData lblCustomerContactTitlelayoutData = new GridData();
    lblCustomerContactTitlelayoutData.verticalAlignment = SWT.CENTER;

    lblCustomerContactTitle.setLayoutData(lblCustomerContactTitlelayoutData);
    lblCustomerContactTitle.setText("Customer_Contact");
}

/**
 * Registers the data bindings of all controls on this screen and lets the
 * helper add its own binding attributes.
 * 
 */

public void setBindingForComponents()
{
    // Each label follows the same four steps: build the binding, name it after the field, store it
    // on the control, and let the helper add attributes for that name. A label binding carries no
    // source or target.
    YRCLabelBindingData lblFirstNamebd = new YRCLabelBindingData();
    lblFirstNamebd.setName("lblFirstName");
    // Keys are plain strings. Label bindings use "YRCLabelBindingDefinition", while text, combo,
    // button and table bindings use keys spelled "...Defination". Any change in spelling stores
    // the object under a different key.
    lblFirstName.setData("YRCLabelBindingDefinition", lblFirstNamebd);
    helper.setAdditionalLabelBindingAttributes(lblFirstNamebd, "lblFirstName");
    // Text bindings read from a source path and write to the target paths. A path has the form
    // model:/Element/@Attribute, and the model name comes before the colon.
    YRCTextBindingData txtFirstNamebd = new YRCTextBindingData();
    txtFirstNamebd.setName("txtFirstName");
    // The value is written to two targets separated by ';': the contact record in results and the
    // user's contact person info in user_input.
    txtFirstNamebd
            .setTargetBinding("results:/CustomerContact/@FirstName;user_input:/User/ContactPersonInfo/@FirstName");
    // First name is one of the three mandatory bindings, together with last name and status.
    txtFirstNamebd.setMandatory(true);
    txtFirstNamebd
            .setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@FirstName");
    txtFirstName.setData("YRCTextBindingDefination", txtFirstNamebd);
    helper.setAdditionalTextBindingAttributes(txtFirstNamebd, "txtFirstName");
    YRCLabelBindingData lblMiddleNamebd = new YRCLabelBindingData();
    lblMiddleNamebd.setName("lblMiddleName");
    lblMiddleName.setData("YRCLabelBindingDefinition", lblMiddleNamebd);
    helper.setAdditionalLabelBindingAttributes(lblMiddleNamebd,
            "lblMiddleName");
    YRCTextBindingData txtMiddleNamebd = new YRCTextBindingData();
    txtMiddleNamebd.setName("txtMiddleName");
    txtMiddleNamebd
            .setTargetBinding("results:/CustomerContact/@MiddleName;user_input:/User/ContactPersonInfo/@MiddleName");
    // Middle name has the same two targets as first name but is not mandatory.
    txtMiddleNamebd
            .setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@MiddleName");
    txtMiddleName.setData("YRCTextBindingDefination", txtMiddleNamebd);
    helper.setAdditionalTextBindingAttributes(txtMiddleNamebd,
            "txtMiddleName");
    YRCLabelBindingData lblLastNamebd = new YRCLabelBindingData();
    lblLastNamebd.setName("lblLastName");
    lblLastName.setData("YRCLabelBindingDefinition", lblLastNamebd);
    helper
            .setAdditionalLabelBindingAttributes(lblLastNamebd,
                    "lblLastName");
    YRCTextBindingData txtLastNamebd = new YRCTextBindingData();
    txtLastNamebd.setName("txtLastName");
    txtLastNamebd
            .setTargetBinding("results:/CustomerContact/@LastName;user_input:/User/ContactPersonInfo/@LastName");
    txtLastNamebd.setMandatory(true);
    txtLastNamebd
            .setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@LastName");
    txtLastName.setData("YRCTextBindingDefination", txtLastNamebd);
    helper.setAdditionalTextBindingAttributes(txtLastNamebd, "txtLastName");
    YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
    lblTitlebd.setName("lblTitle");
    lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
    helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");
    // The combo stores the @CodeValue of the chosen CommonCode and shows its
    // @CodeShortDescription. Its entries come from the getTitleList model, and the selected value
    // comes from the contact details.
    YRCComboBindingData cmbTitlebd = new YRCComboBindingData();
    cmbTitlebd.setName("cmbTitle");
    cmbTitlebd
            .setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@Title");
    cmbTitlebd
            .setTargetBinding("results:/CustomerContact/@Title;user_input:/User/ContactPersonInfo/@Title");
    cmbTitlebd.setCodeBinding("@CodeValue");
    cmbTitlebd.setListBinding("getTitleList:/CommonCodeList/CommonCode");
    cmbTitlebd.setDescriptionBinding("@CodeShortDescription");
    cmbTitlebd.setLocalized(true);
    cmbTitle.setData("YRCComboBindingDefination", cmbTitlebd);
    helper.setAdditionalComboBindingAttributes(cmbTitlebd, "cmbTitle");
    YRCLabelBindingData lblEmailIDbd = new YRCLabelBindingData();
    lblEmailIDbd.setName("lblEmailID");
    lblEmailID.setData("YRCLabelBindingDefinition", lblEmailIDbd);
    helper.setAdditionalLabelBindingAttributes(lblEmailIDbd, "lblEmailID");
    YRCTextBindingData txtEmailIDbd = new YRCTextBindingData();
    txtEmailIDbd.setName("txtEmailID");
    // The two targets spell the attribute differently: @EmailID in the results contact and
    // @EMailID in the user's contact person info. Each path is used exactly as written.
    txtEmailIDbd
            .setTargetBinding("results:/CustomerContact/@EmailID;user_input:/User/ContactPersonInfo/@EMailID");
    txtEmailIDbd
            .setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@EmailID");
    txtEmailID.setData("YRCTextBindingDefination", txtEmailIDbd);
    helper.setAdditionalTextBindingAttributes(txtEmailIDbd, "txtEmailID");
    YRCLabelBindingData lblJobTitlebd = new YRCLabelBindingData();
    lblJobTitlebd.setName("lblJobTitle");
    lblJobTitle.setData("YRCLabelBindingDefinition", lblJobTitlebd);
    helper.setAdditionalLabelBindingAttributes(lblJobTitlebd, "lblJobTitle");
    YRCTextBindingData txtJobTitlebd = new YRCTextBindingData();
    txtJobTitlebd.setName("txtJobTitle");
    // Job title writes to both the contact and the user's contact person info, like the other name
    // and phone fields.
    txtJobTitlebd
            .setTargetBinding("results:/CustomerContact/@JobTitle;user_input:/User/ContactPersonInfo/@JobTitle");
    txtJobTitlebd
            .setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@JobTitle");
    txtJobTitle.setData("YRCTextBindingDefination", txtJobTitlebd);
    helper.setAdditionalTextBindingAttributes(txtJobTitlebd, "txtJobTitle");
    YRCLabelBindingData lblDepartmentbd = new YRCLabelBindingData();
    lblDepartmentbd.setName("lblDepartment");
    lblDepartment.setData("YRCLabelBindingDefinition", lblDepartmentbd);
    helper.setAdditionalLabelBindingAttributes(lblDepartmentbd,
            "lblDepartment");
    YRCTextBindingData txtDepartmentbd = new YRCTextBindingData();
    txtDepartmentbd.setName("txtDepartment");
    txtDepartmentbd
            .setTargetBinding("results:/CustomerContact/@Department;user_input:/User/ContactPersonInfo/@Department");
    txtDepartmentbd
            .setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@Department");
    txtDepartment.setData("YRCTextBindingDefination", txtDepartmentbd);
    helper.setAdditionalTextBindingAttributes(txtDepartmentbd,
            "txtDepartment");
    // Section titles get label bindings too, so the helper can adjust them by name like any field
    // label.
    YRCLabelBindingData lblCustomerAccountTitlebd = new YRCLabelBindingData();
    lblCustomerAccountTitlebd.setName("lblCustomerAccountTitle");
    lblCustomerAccountTitle.setData("YRCLabelBindingDefinition",
            lblCustomerAccountTitlebd);
    helper.setAdditionalLabelBindingAttributes(lblCustomerAccountTitlebd,
            "lblCustomerAccountTitle");
    YRCLabelBindingData lblContactSpendingTitlebd = new YRCLabelBindingData();
    lblContactSpendingTitlebd.setName("lblContactSpendingTitle");
    lblContactSpendingTitle.setData("YRCLabelBindingDefinition",
            lblContactSpendingTitlebd);
    helper.setAdditionalLabelBindingAttributes(lblContactSpendingTitlebd,
            "lblContactSpendingTitle");
    YRCLabelBindingData lblSpendingLimitCurrencybd = new YRCLabelBindingData();
    lblSpendingLimitCurrencybd.setName("lblSpendingLimitCurrency");
    lblSpendingLimitCurrency.setData("YRCLabelBindingDefinition",
            lblSpendingLimitCurrencybd);
    helper.setAdditionalLabelBindingAttributes(lblSpendingLimitCurrencybd,
            "lblSpendingLimitCurrency");
    YRCComboBindingData cmbSpendingLimitCurrencybd = new YRCComboBindingData();
    cmbSpendingLimitCurrencybd.setName("cmbSpendingLimitCurrency");
    cmbSpendingLimitCurrencybd
            .setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@SpendingLimitCurrency");
    // A single target: the currency is written only to the results contact, not to the user model.
    // The same holds for every spending and approver field below.
    cmbSpendingLimitCurrencybd
            .setTargetBinding("results:/CustomerContact/@SpendingLimitCurrency");
    // The code and description bindings here are element names without '@', unlike the title,
    // status and locale combos, and they must match the shape of getCurrencyList_output.
    cmbSpendingLimitCurrencybd.setCodeBinding("Currency");
    cmbSpendingLimitCurrencybd
            .setListBinding("getCurrencyList_output:/CurrencyList/Currency");
    cmbSpendingLimitCurrencybd.setDescriptionBinding("CurrencyDescription");
    // Localized, like the title, locale and status combos. The code and description bindings above
    // use element names, as the existing note says.
    cmbSpendingLimitCurrencybd.setLocalized(true);
    cmbSpendingLimitCurrency.setData("YRCComboBindingDefination",
            cmbSpendingLimitCurrencybd);
    helper.setAdditionalComboBindingAttributes(cmbSpendingLimitCurrencybd,
            "cmbSpendingLimitCurrency");
    YRCLabelBindingData lblSpendingLimitbd = new YRCLabelBindingData();
    lblSpendingLimitbd.setName("lblSpendingLimit");
    lblSpendingLimit.setData("YRCLabelBindingDefinition", lblSpendingLimitbd);
    helper
            .setAdditionalLabelBindingAttributes(lblSpendingLimitbd,
                    "lblSpendingLimit");
    YRCTextBindingData txtSpendingLimitbd = new YRCTextBindingData();
    txtSpendingLimitbd.setName("txtSpendingLimit");
    // Only the results contact receives the spending limit. The value is read back from the
    // contact details.
    txtSpendingLimitbd
            .setTargetBinding("results:/CustomerContact/@SpendingLimit");
    txtSpendingLimitbd
            .setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@SpendingLimit");
    txtSpendingLimit.setData("YRCTextBindingDefination", txtSpendingLimitbd);
    helper.setAdditionalTextBindingAttributes(txtSpendingLimitbd,
            "txtSpendingLimit");
    YRCLabelBindingData lblApproverUserIdbd = new YRCLabelBindingData();
    lblApproverUserIdbd.setName("lblApproverUserId");
    lblApproverUserId.setData("YRCLabelBindingDefinition", lblApproverUserIdbd);
    helper.setAdditionalLabelBindingAttributes(lblApproverUserIdbd,
            "lblApproverUserId");
    YRCLabelBindingData lblApproverProxyUserIdbd = new YRCLabelBindingData();
    lblApproverProxyUserIdbd.setName("lblApproverProxyUserId");
    lblApproverProxyUserId.setData("YRCLabelBindingDefinition",
            lblApproverProxyUserIdbd);
    helper.setAdditionalLabelBindingAttributes(lblApproverProxyUserIdbd,
            "lblApproverProxyUserId");
    YRCTextBindingData txtApproverUserIDbd = new YRCTextBindingData();
    txtApproverUserIDbd.setName("txtApproverUserID");
    // The approver id is written to the results contact as @ApproverUserId, while it is read from
    // a different model, as the note below explains.
    txtApproverUserIDbd
            .setTargetBinding("results:/CustomerContact/@ApproverUserId");
    // Filled from the approverContact model rather than the contact details, so the value shown is
    // the UserID of the chosen approver record.
    txtApproverUserIDbd
            .setSourceBinding("approverContact:/CustomerContact/@UserID");
    txtApproverUserID.setData("YRCTextBindingDefination", txtApproverUserIDbd);
    helper.setAdditionalTextBindingAttributes(txtApproverUserIDbd,
            "txtApproverUserID");
    YRCButtonBindingData bttnApproverSearchbd = new YRCButtonBindingData();
    bttnApproverSearchbd.setName("bttnApproverSearch");
    // With the action handler enabled, pressing the button is routed to the action named by the id
    // string. That string must be kept in step with the action's id.
    bttnApproverSearchbd.setActionHandlerEnabled(true);
    bttnApproverSearchbd
            .setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions.YCDManageContactPopupApproverSearchAction");
    bttnApproverSearch.setData("YRCButtonBindingDefination",
            bttnApproverSearchbd);
    helper.setAdditionalButtonBindingAttributes(bttnApproverSearchbd,
            "bttnApproverSearch");
    YRCTextBindingData txtProxyApproverUserIDbd = new YRCTextBindingData();
    txtProxyApproverUserIDbd.setName("txtProxyApproverUserID");
    // The proxy id goes to @ApproverProxyUserId on the results contact, which is a separate
    // attribute from @ApproverUserId.
    txtProxyApproverUserIDbd
            .setTargetBinding("results:/CustomerContact/@ApproverProxyUserId");
    // Filled from the approverProxyContact model, which holds the chosen proxy approver.
    txtProxyApproverUserIDbd
            .setSourceBinding("approverProxyContact:/CustomerContact/@UserID");
    txtProxyApproverUserID.setData("YRCTextBindingDefination",
            txtProxyApproverUserIDbd);
    helper.setAdditionalTextBindingAttributes(txtProxyApproverUserIDbd,
            "txtProxyApproverUserID");
    YRCButtonBindingData bttnProxyApproverSearchbd = new YRCButtonBindingData();
    bttnProxyApproverSearchbd.setName("bttnProxyApproverSearch");
    bttnProxyApproverSearchbd.setActionHandlerEnabled(true);
    // Each search button names its own action id, so the approver and proxy searches fill separate
    // fields.
    bttnProxyApproverSearchbd
            .setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions.YCDManageContactPopupProxyApproverAction");
    bttnProxyApproverSearch.setData("YRCButtonBindingDefination",
            bttnProxyApproverSearchbd);
    helper.setAdditionalButtonBindingAttributes(bttnProxyApproverSearchbd,
            "bttnProxyApproverSearch");
    YRCLabelBindingData lblDateOfBirthbd = new YRCLabelBindingData();
    lblDateOfBirthbd.setName("lblDateOfBirth");
    lblDateOfBirth.setData("YRCLabelBindingDefinition", lblDateOfBirthbd);
    helper
            .setAdditionalLabelBindingAttributes(lblDateOfBirthbd,
                    "lblDateOfBirth");
    YRCLabelBindingData lblSpouseDateOfBirthbd = new YRCLabelBindingData();
    lblSpouseDateOfBirthbd.setName("lblSpouseDateOfBirth");
    lblSpouseDateOfBirth.setData("YRCLabelBindingDefinition",
            lblSpouseDateOfBirthbd);
    helper.setAdditionalLabelBindingAttributes(lblSpouseDateOfBirthbd,
            "lblSpouseDateOfBirth");
    YRCLabelBindingData lblWeddingAnniversaryDatebd = new YRCLabelBindingData();
    lblWeddingAnniversaryDatebd.setName("lblWeddingAnniversaryDate");
    lblWeddingAnniversaryDate.setData("YRCLabelBindingDefinition",
            lblWeddingAnniversaryDatebd);
    helper.setAdditionalLabelBindingAttributes(lblWeddingAnniversaryDatebd,
            "lblWeddingAnniversaryDate");
    // The three date fields are bound without the helper's setAdditional hook, unlike the other
    // text fields. Their binding names carry a "txtcstm" prefix that differs from the field names.
    YRCTextBindingData cstmWeddingAnniversaryDatebd = new YRCTextBindingData();
    // Each date binding reads and writes the same attribute name, in the contact details and the
    // results contact. None of the three is mandatory, and none writes to the user model.
    cstmWeddingAnniversaryDatebd.setName("txtcstmWeddingAnniversaryDate");
    cstmWeddingAnniversaryDatebd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@WeddingAnniversaryDate");
    cstmWeddingAnniversaryDatebd.setTargetBinding("results:/CustomerContact/@WeddingAnniversaryDate");
    txtCstmWeddingAnniversaryDate.setData("YRCTextBindingDefination", cstmWeddingAnniversaryDatebd);
    YRCTextBindingData cstmSpouseDateOfBirthbd = new YRCTextBindingData();
    cstmSpouseDateOfBirthbd.setName("txtcstmSpouseDateOfBirth");
    cstmSpouseDateOfBirthbd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@SpouseDateOfBirth");
    cstmSpouseDateOfBirthbd.setTargetBinding("results:/CustomerContact/@SpouseDateOfBirth");
    txtCstmSpouseDateOfBirth.setData("YRCTextBindingDefination", cstmSpouseDateOfBirthbd);
    YRCTextBindingData cstmDateOfBirthbd = new YRCTextBindingData();
    cstmDateOfBirthbd.setName("txtcstmDateOfBirth");
    cstmDateOfBirthbd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@DateOfBirth");
    cstmDateOfBirthbd.setTargetBinding("results:/CustomerContact/@DateOfBirth");
    txtCstmDateOfBirth.setData("YRCTextBindingDefination", cstmDateOfBirthbd);
    YRCLabelBindingData lblPersonalInfoTitlebd = new YRCLabelBindingData();
    lblPersonalInfoTitlebd.setName("lblPersonalInfoTitle");
    lblPersonalInfoTitle.setData("YRCLabelBindingDefinition",
            lblPersonalInfoTitlebd);
    helper.setAdditionalLabelBindingAttributes(lblPersonalInfoTitlebd,
            "lblPersonalInfoTitle");
    // The confirm button's press goes through its named action. Saving the results and user_input
    // models depends on that action, not on this class.
    YRCButtonBindingData btnConfirmbd = new YRCButtonBindingData();
    btnConfirmbd.setName("btnConfirm");
    btnConfirmbd.setActionHandlerEnabled(true);
    btnConfirmbd
            .setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions.YCDManageContactPopupConfirm");
    btnConfirm.setData("YRCButtonBindingDefination", btnConfirmbd);
    helper.setAdditionalButtonBindingAttributes(btnConfirmbd, "btnConfirm");
    // The close button is bound to its own action id, in the same way as confirm.
    YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
    btnClosebd.setName("btnClose");
    btnClosebd.setActionHandlerEnabled(true);
    btnClosebd
            .setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions.YCDManageContactPopupCloseAction");
    btnClose.setData("YRCButtonBindingDefination", btnClosebd);
    helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");
    YRCLabelBindingData YCDBusinessContactlblLoginIDbd = new YRCLabelBindingData();
    YCDBusinessContactlblLoginIDbd.setName("YCDBusinessContactlblLoginID");
    YCDBusinessContactlblLoginID.setData("YRCLabelBindingDefinition",
            YCDBusinessContactlblLoginIDbd);
    helper.setAdditionalLabelBindingAttributes(
            YCDBusinessContactlblLoginIDbd, "YCDBusinessContactlblLoginID");
    YRCTextBindingData YCDBusinessContacttxtLoginidbd = new YRCTextBindingData();
    YCDBusinessContacttxtLoginidbd.setName("YCDBusinessContacttxtLoginid");
    // The login id feeds two targets: the user's DisplayUserID and the contact's UserID. It is
    // filled from the user hierarchy output, not from the contact details.
    YCDBusinessContacttxtLoginidbd
            .setTargetBinding("user_input:/User/@DisplayUserID;results:/CustomerContact/@UserID");
    YCDBusinessContacttxtLoginidbd
            .setSourceBinding("getUserHierarchy_output:/User/@DisplayUserID");
    YCDBusinessContacttxtLoginid.setData("YRCTextBindingDefination",
            YCDBusinessContacttxtLoginidbd);
    // Unlike the other contact fields, the login id reads from the user hierarchy output, so it is
    // blank when that model has no User/@DisplayUserID.
    helper.setAdditionalTextBindingAttributes(
            YCDBusinessContacttxtLoginidbd, "YCDBusinessContacttxtLoginid");
    YRCLabelBindingData YCDBusinessContactlblLocalebd = new YRCLabelBindingData();
    YCDBusinessContactlblLocalebd.setName("YCDBusinessContactlblLocale");
    YCDBusinessContactlblLocale.setData("YRCLabelBindingDefinition",
            YCDBusinessContactlblLocalebd);
    helper.setAdditionalLabelBindingAttributes(YCDBusinessContactlblLocalebd,
            "YCDBusinessContactlblLocale");
    // Locale belongs entirely to the user model: it reads from getUserHierarchy_output and writes
    // to user_input. It stores @Localecode and shows @LocaleDescription from the getLocaleList
    // entries.
    YRCComboBindingData YCDBusinessContactcmbLocalebd = new YRCComboBindingData();
    YCDBusinessContactcmbLocalebd.setName("YCDBusinessContactcmbLocale");
    YCDBusinessContactcmbLocalebd
            .setSourceBinding("getUserHierarchy_output:/User/@Localecode");
    YCDBusinessContactcmbLocalebd
            .setTargetBinding("user_input:/User/@Localecode");
    YCDBusinessContactcmbLocalebd.setCodeBinding("@Localecode");
    YCDBusinessContactcmbLocalebd
            .setListBinding("getLocaleList:/LocaleList/Locale");
    YCDBusinessContactcmbLocalebd.setDescriptionBinding("@LocaleDescription");
    YCDBusinessContactcmbLocalebd.setLocalized(true);
    YCDBusinessContactcmbLocale.setData("YRCComboBindingDefination",
            YCDBusinessContactcmbLocalebd);
    helper.setAdditionalComboBindingAttributes(YCDBusinessContactcmbLocalebd,
            "YCDBusinessContactcmbLocale");
    YRCLabelBindingData lblStatusbd = new YRCLabelBindingData();
    lblStatusbd.setName("lblStatus");
    lblStatus.setData("YRCLabelBindingDefinition", lblStatusbd);
    helper.setAdditionalLabelBindingAttributes(lblStatusbd, "lblStatus");
    // Status reads from the contact details and writes only to the results contact. Its entries
    // come from getCustomerStatusList and use the same code and description attributes as the
    // title combo.
    YRCComboBindingData cmbStatusbd = new YRCComboBindingData();
    cmbStatusbd.setName("cmbStatus");
    cmbStatusbd
            .setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@Status");
    cmbStatusbd.setTargetBinding("results:/CustomerContact/@Status");
    cmbStatusbd.setCodeBinding("@CodeValue");
    cmbStatusbd.setListBinding("getCustomerStatusList:/CommonCodeList/CommonCode");
    cmbStatusbd.setDescriptionBinding("@CodeShortDescription");
    // Status is mandatory, together with first name and last name. The other fields may be left
    // empty.
    cmbStatusbd.setMandatory(true);
    cmbStatusbd.setLocalized(true);
    cmbStatus.setData("YRCComboBindingDefination", cmbStatusbd);
    helper.setAdditionalComboBindingAttributes(cmbStatusbd, "cmbStatus");
    // Rows come from every UserGroup in getUserGroupList_output. The edited list goes to
    // user_input under User/UserGroupLists.
    YRCTableBindingData tblUserGroupsbd = new YRCTableBindingData();
    tblUserGroupsbd.setName("tblUserGroups");
    tblUserGroupsbd
            .setSourceBinding("getUserGroupList_output:/UserGroupList/UserGroup");
    tblUserGroupsbd.setTargetBinding("user_input:/User/UserGroupLists");
    // Holds one entry per table column, in the same order the three TableColumns are created in
    // createTblUserGroups. The counter must end at 3, matching the array size.
    YRCTblClmBindingData[] tblUserGroupsClmBd = new YRCTblClmBindingData[3];
    String[] tblUserGroupsEditors = new String[3];
    int tblUserGroupsCounter = 0;
    // Index 0 pairs with the check-box column, which was the first TableColumn created.
    tblUserGroupsClmBd[tblUserGroupsCounter] = new YRCTblClmBindingData();
    tblUserGroupsClmBd[tblUserGroupsCounter].setName("YCDEnterpriseUserEntryWizardPagetblClmnCheckBox");
    // Rows are matched to the user's existing group entries by @UsergroupKey on both sides, which
    // decides the initial checked state from getUserHierarchy_output.
    tblUserGroupsClmBd[tblUserGroupsCounter].setKeyMatchBinding(
            "@UsergroupKey", "@UsergroupKey");
    tblUserGroupsClmBd[tblUserGroupsCounter].setSourceBinding("getUserHierarchy_output:/User/UserGroupLists/UserGroupList");
    tblUserGroupsClmBd[tblUserGroupsCounter].setAttributeBinding("Checked");
    // The check box writes "Y" when ticked and "N" when cleared into the Checked attribute.
    tblUserGroupsClmBd[tblUserGroupsCounter].setCheckedBinding("Y");
    tblUserGroupsClmBd[tblUserGroupsCounter].setUnCheckedBinding("N");
    // Only the first column has a cell editor. The other two slots stay null and are read-only.
    tblUserGroupsEditors[tblUserGroupsCounter] = "YRCCheckBoxCellEditor";
    tblUserGroupsClmBd[tblUserGroupsCounter].setDataType("Active");
    // A toggled check value is written to @Checked on the user_input group entry for that row.
    tblUserGroupsClmBd[tblUserGroupsCounter].setTargetAttributeBinding("user_input:/UserGroupList/@Checked");
    tblUserGroupsCounter++;
    // Index 1 pairs with the description column and shows @UsergroupName. The filter flag and the
    // column binding "Group_Name" are set on it.
    tblUserGroupsClmBd[tblUserGroupsCounter] = new YRCTblClmBindingData();
    tblUserGroupsClmBd[tblUserGroupsCounter].setName("tblclmUsergroupDescription");
    tblUserGroupsClmBd[tblUserGroupsCounter].setAttributeBinding("@UsergroupName");
    tblUserGroupsClmBd[tblUserGroupsCounter].setFilterReqd(true);
    tblUserGroupsClmBd[tblUserGroupsCounter].setColumnBinding("Group_Name");
    tblUserGroupsCounter++;
    // Index 2 pairs with the zero-width key column, which carries @UsergroupKey for each row.
    tblUserGroupsClmBd[tblUserGroupsCounter] = new YRCTblClmBindingData();
    tblUserGroupsClmBd[tblUserGroupsCounter].setName("tblclmUsergroupKey");
    tblUserGroupsClmBd[tblUserGroupsCounter].setAttributeBinding("@UsergroupKey");
    tblUserGroupsClmBd[tblUserGroupsCounter].setFilterReqd(true);
    tblUserGroupsClmBd[tblUserGroupsCounter].setColumnBinding("UsergroupKey");
    tblUserGroupsCounter++;
    // The column bindings and the cell types are paired by index. Slot 0 is
    // "YRCCheckBoxCellEditor", and slots 1 and 2 stay null.
    tblUserGroupsbd.setTblClmBindings(tblUserGroupsClmBd);
    tblUserGroupsbd.setCellTypes(tblUserGroupsEditors);
    tblUserGroupsbd.setDefaultSort(false);
    // Source model attributes are carried over into the target rows, so each user_input group
    // entry keeps attributes such as @UsergroupKey along with Checked.
    tblUserGroupsbd.setCopySourceModelAttributes(true);
    tblUserGroups.setData("YRCTableBindingDefination", tblUserGroupsbd);
    helper.setAdditionalTableBindingAttributes(tblUserGroupsbd,
            "tblUserGroups");
    YRCLabelBindingData YCDBusinessContactlblUserTitlebd = new YRCLabelBindingData();
    YCDBusinessContactlblUserTitlebd.setName("YCDBusinessContactlblUserTitle");
    YCDBusinessContactlblUserTitle.setData("YRCLabelBindingDefinition",
            YCDBusinessContactlblUserTitlebd);
    helper.setAdditionalLabelBindingAttributes(
            YCDBusinessContactlblUserTitlebd, "YCDBusinessContactlblUserTitle");
    // Phone and fax fields follow the first-name pattern: they read from the contact details and
    // write to both the results contact and the user's contact person info.
    YRCLabelBindingData lblEveningPhonebd = new YRCLabelBindingData();
    lblEveningPhonebd.setName("lblEveningPhone");
    lblEveningPhone.setData("YRCLabelBindingDefinition", lblEveningPhonebd);
    helper.setAdditionalLabelBindingAttributes(lblEveningPhonebd,
            "lblEveningPhone");
    YRCTextBindingData txtEveningPhonebd = new YRCTextBindingData();
    txtEveningPhonebd.setName("txtEveningPhone");
    txtEveningPhonebd
            .setTargetBinding("results:/CustomerContact/@EveningPhone;user_input:/User/ContactPersonInfo/@EveningPhone");
    txtEveningPhonebd
            .setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@EveningPhone");
    txtEveningPhone.setData("YRCTextBindingDefination", txtEveningPhonebd);
    helper.setAdditionalTextBindingAttributes(txtEveningPhonebd,
            "txtEveningPhone");
    YRCLabelBindingData lblEveningFaxNobd = new YRCLabelBindingData();
    lblEveningFaxNobd.setName("lblEveningFaxNo");
    lblEveningFaxNo.setData("YRCLabelBindingDefinition", lblEveningFaxNobd);
    helper.setAdditionalLabelBindingAttributes(lblEveningFaxNobd,
            "lblEveningFaxNo");
    YRCTextBindingData txtEveningFaxNobd = new YRCTextBindingData();
    txtEveningFaxNobd.setName("txtEveningFaxNo");
    txtEveningFaxNobd
            .setTargetBinding("results:/CustomerContact/@EveningFaxNo;user_input:/User/ContactPersonInfo/@EveningFaxNo");
    txtEveningFaxNobd
            .setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@EveningFaxNo");
    txtEveningFaxNo.setData("YRCTextBindingDefination", txtEveningFaxNobd);
    helper.setAdditionalTextBindingAttributes(txtEveningFaxNobd,
            "txtEveningFaxNo");
    YRCLabelBindingData lblDayPhonebd = new YRCLabelBindingData();
    lblDayPhonebd.setName("lblDayPhone");
    lblDayPhone.setData("YRCLabelBindingDefinition", lblDayPhonebd);
    helper
            .setAdditionalLabelBindingAttributes(lblDayPhonebd, "lblDayPhone");
    YRCTextBindingData txtDayPhonebd = new YRCTextBindingData();
    txtDayPhonebd.setName("txtDayPhone");
    txtDayPhonebd
            .setTargetBinding("results:/CustomerContact/@DayPhone;user_input:/User/ContactPersonInfo/@DayPhone");
    txtDayPhonebd
            .setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@DayPhone");
    txtDayPhone.setData("YRCTextBindingDefination", txtDayPhonebd);
    helper.setAdditionalTextBindingAttributes(txtDayPhonebd, "txtDayPhone");
    YRCLabelBindingData lblDayFaxNobd = new YRCLabelBindingData();
    lblDayFaxNobd.setName("lblDayFaxNo");
    lblDayFaxNo.setData("YRCLabelBindingDefinition", lblDayFaxNobd);
    helper
            .setAdditionalLabelBindingAttributes(lblDayFaxNobd, "lblDayFaxNo");
    YRCTextBindingData txtDayFaxNobd = new YRCTextBindingData();
    txtDayFaxNobd.setName("txtDayFaxNo");
    txtDayFaxNobd
            .setTargetBinding("results:/CustomerContact/@DayFaxNo;user_input:/User/ContactPersonInfo/@DayFaxNo");
    txtDayFaxNobd
            .setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@DayFaxNo");
    txtDayFaxNo.setData("YRCTextBindingDefination", txtDayFaxNobd);
    helper.setAdditionalTextBindingAttributes(txtDayFaxNobd, "txtDayFaxNo");
    YRCLabelBindingData lblMobilePhonebd = new YRCLabelBindingData();
    lblMobilePhonebd.setName("lblMobilePhone");
    lblMobilePhone.setData("YRCLabelBindingDefinition", lblMobilePhonebd);
    helper
            .setAdditionalLabelBindingAttributes(lblMobilePhonebd,
                    "lblMobilePhone");
    YRCTextBindingData txtMobilePhonebd = new YRCTextBindingData();
    txtMobilePhonebd.setName("txtMobilePhone");
    txtMobilePhonebd
            .setTargetBinding("results:/CustomerContact/@MobilePhone;user_input:/User/ContactPersonInfo/@MobilePhone");
    txtMobilePhonebd
            .setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@MobilePhone");
    txtMobilePhone.setData("YRCTextBindingDefination", txtMobilePhonebd);
    helper.setAdditionalTextBindingAttributes(txtMobilePhonebd,
            "txtMobilePhone");
    // The phone section's title label is bound last. The order of bindings does not change the
    // layout, since all widgets already exist.
    YRCLabelBindingData lblCustomerContactTitlebd = new YRCLabelBindingData();
    lblCustomerContactTitlebd.setName("lblCustomerContactTitle");
    lblCustomerContactTitle.setData("YRCLabelBindingDefinition",
            lblCustomerContactTitlebd);
    helper.setAdditionalLabelBindingAttributes(lblCustomerContactTitlebd,
            "lblCustomerContactTitle");
}

/**
 * Looks the control up by name through the behavior, and does nothing for an unknown name. The
 * behavior is created at the end of the constructor, so this must not be called before
 * construction finishes.
 */
void enableField(String ctrlName, boolean enable)
{
    Control ctrl = myBehavior.getControl(ctrlName);
    if (null != ctrl) {
        // Disabling greys the control and blocks input. It does not change visibility or layout.
        ctrl.setEnabled(enable);
    }
}

/**
 * Unlike showField, this changes layout data as well as visibility. It does not call layout
 * itself, so the parent has to be laid out again before the space changes on screen.
 */
void excludeField(String ctrlName, boolean exclude)
{
    // The control is looked up by name through the behavior. A null result skips everything, so an
    // unknown name has no effect.
    Control ctrl = myBehavior.getControl(ctrlName);

    // A control is hidden when asked, but shown again only if the behavior does not report it as a
    // hidden extended control, so a show request cannot override an extension that hid it.
    if (ctrl != null
            && (exclude || (!exclude && !myBehavior
                    .isExtendedControlHidden(ctrlName)))) {

        // Controls with no layout data get a fresh GridData here, so the exclude flag below has
        // something to hold.
        Object obj = ctrl.getLayoutData();
        // A control that already has layout data keeps its own object, so only the exclude flag on
        // it changes.
        if (obj == null) {
            obj = new GridData();
            ctrl.setLayoutData(obj);
        }
        ctrl.setVisible(!exclude);

        // Setting exclude on the layout data takes the control out of the parent's layout as well
        // as hiding it, so the space it used collapses after the next layout pass. Other layout
        // data types are left as they are, and the control is only made invisible.
        if (obj instanceof GridData) {
            ((GridData) obj).exclude = exclude;
        } else if (obj instanceof RowData) {
            ((RowData) obj).exclude = exclude;
        }
    }
}

/**
 * Changes visibility only. Layout data is left alone, so a hidden control keeps its cell, and the
 * space stays empty rather than collapsing as it does in excludeField.
 */
void showField(String ctrlName, boolean toShow)
{
    // Hiding always proceeds. Showing proceeds only when the behavior does not report the control
    // as a hidden extended control.
    if ((!toShow || (toShow && !myBehavior
            .isExtendedControlHidden(ctrlName)))) {
        // The lookup happens only after the check, so a show request that the check refuses never
        // touches the control. For example, toShow true for a hidden extended control leaves it
        // hidden.
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl) {
            ctrl.setVisible(toShow);
        }
    }
}

/**
 * Calls setEditable(boolean) by reflection, so any control type that has such a public method can
 * be handled. Returns false when the name resolves to no control, when the control has no such
 * method, or when the call throws. Returns true only after a successful call.
 */
boolean setEditable(String ctrlName, boolean enable)
{
    // An unknown name yields null and skips straight to the final return of false.
    Control ctrl = myBehavior.getControl(ctrlName);
    if (null != ctrl) {
        Method method;
        try {
            // getMethod finds public methods only. A Text control has setEditable(boolean) and
            // ends with true, while a Label has none, so NoSuchMethodException leads to false.
            method = ctrl.getClass().getMethod("setEditable",
                    boolean.class);
            if (null == method)
                return false;
            // The boolean is boxed because reflective invoke takes Object arguments.
            method.invoke(ctrl, new Boolean(enable));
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
            // InvocationTargetException wraps any exception thrown inside setEditable itself, for
            // example an SWTException from a disposed widget. That case also returns false.
            return false;
        }
    }
    return false;
}

/**
 * Calls setText(String) by reflection on the named control. Returns false when the control is not
 * found, has no public setText(String), or the call fails, and true otherwise.
 */
boolean setText(String ctrlName, String text)
{
    // The same name lookup as the other field methods. The result is false when no control is
    // found.
    Control ctrl = myBehavior.getControl(ctrlName);
    if (null != ctrl) {
        Method method;
        try {
            // Text, Label, Button, Combo and Group all have a public setText(String). A Table does
            // not, so a table name yields false.
            method = ctrl.getClass().getMethod("setText", String.class);
            if (null == method)
                return false;
            // new String(text) throws NullPointerException on a null text, and none of the catch
            // clauses below handles it, so callers must pass a non-null string.
            method.invoke(ctrl, new String(text));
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
            // A failure inside the control's own setText arrives wrapped in this exception and is
            // reported as false.
            return false;
        }
    }
    return false;
}

/**
 * Returns the same static id that was given to the helper and the behavior.
 */
public String getFormId()
{
    return FORM_ID;
}

public String getHelpId()
{
    return "ycdRCP0204";
}

public IYRCPanelHolder getPanelHolder()
{
    // No panel holder is supplied, so callers receive null and must handle it.
    return null;
}

public Composite getRootPanel()
{
    // The form is its own root panel.
    return this;
}

@Override
public boolean setFocus()
{
    // Focus handling is delegated to the helper.
    return helper.setFocus();
}

/**
 * Getter for Manage Contact Popup Behavior
 */
public YCDManageContactPopupBehavior getBehavior() {
    // Returns null if called before the constructor's final step.
    return myBehavior;
}

/**
 * Returns the helper built at the start of construction. It is never null once the constructor has
 * passed its first statement.
 */
public YCDManageContactPopupHelper getHelper() {
    return helper;
}

}
