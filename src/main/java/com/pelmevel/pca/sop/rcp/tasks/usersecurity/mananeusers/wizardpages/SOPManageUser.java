/*
 * Builds an SWT wizard page for editing one user: a read-only details block, an active/inactive
 * radio pair, two group lists with move buttons between them, and Previous/Confirm buttons. Each
 * constructor first builds the widget tree, then attaches YRC binding definitions that tie widgets
 * to the UserListDetail, InputToModifyUser, AssignGroupList and AllUserGroupList models, and only
 * then creates the SOPManageUserBehavior. Button clicks fire YRC actions or call the behavior's
 * addGroups and removeGroups, while the do*Action methods hand off to the behavior. The two list
 * selection listeners cache the picked item text in strAddGroup and strRemoveGroup, which the
 * getters and the showFirstElementSelected methods also fill.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUserPreviousAction;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUsersConfirmAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCListBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

/**
 *
 * This Page provide functionality to list all available groups available to
 * assign user at the same time allow to remove group from current user.
 *
 */
public class SOPManageUser extends Composite implements IYRCComposite {
	/**
	 * Passed to SOPManageUserBehavior by both constructors and returned by getFormId, so the page
	 * and its behavior share one form id.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUser";
	/**
	 * Stays null until setWizBehavior is called, so getWizardBehavior returns null before then.
	 */
	private YRCWizardBehavior wizBehavior = null;
	private SOPManageUserBehavior manageUserBehavior;
	private Composite pnlRoot = null;
	// Details section
	private Composite cmpDetails = null;
	private Label lblUserID = null;
	private Text txtUserIDField = null;
	private Label lblUserName = null;
	private Text txtUserNameField = null;
	/**
	 * Holds the label showing USRSEC_MU2_Store, and lblNewPswd below holds the USRSEC_MU2_Status
	 * label; txtStore and txtStatus are their read-only values.
	 */
	private Label lblOldPswd = null;
	private Text txtStore = null;
	private Label lblNewPswd = null;
	private Text txtStatus = null;
	// Change credential section
	private Composite cmpChangeCredentials = null;
	private Composite cmpChangeStore = null;
	private Composite cmpChangeStatus = null;
	private Button rdbActive = null;
	private Button rdbInActive = null;
	// bottom button
	private Composite cmpBtnHolder = null;
	private Button btnPrevious = null;
	private Button btnConfirm = null;
	// Assign Groups section
	private Composite pnlUserGroup = null;
	private Composite pnlResultHolder = null;
	private List listAllGroups = null;
	private Composite pnlButtonHolder = null;
	private Button btnAddGroup = null;
	private Button btnRemoveGroup = null;
	private List listAssignedGroups = null;
	/**
	 * Each instance of this page keeps its own two selections; a name picked on one page is
	 * returned only by that page's getAddGroup or getRemoveGroup.
	 */
	private String strAddGroup = null;
	private String strRemoveGroup = null;

	/**
	 * Constructor.
	 *
	 * @param parent
	 * @param style
	 */
	public SOPManageUser(Composite parent, int style) {
		super(parent, style);
		// initialize must run first: both binding methods call setData on widget fields that are
		// still null until the create methods assign them.
		initialize();
		setBindingForComponents();
		setBindingForAssignGroup();
		// Created last, so the widgets already carry their binding definitions when the behavior
		// is built.
		manageUserBehavior = new SOPManageUserBehavior(this, FORM_ID);
	}

	/**
	 * Constructor.
	 *
	 * @param parent
	 * @param style
	 */
	public SOPManageUser(Composite parent, int style, Object inputObject) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		setBindingForAssignGroup();
		// Same sequence as the two-argument constructor, except that inputObject is passed on to
		// the behavior.
		manageUserBehavior = new SOPManageUserBehavior(
				this,
				FORM_ID, inputObject);
	}

	/**
	 * This method setBindingForComponents
	 */
	private void setBindingForComponents() {
		// Each text field reads from UserListDetail; only the user id also has a target, so it is
		// the only text value written into InputToModifyUser.
		final YRCTextBindingData uiTxtUserId = new YRCTextBindingData();
		uiTxtUserId.setSourceBinding("UserListDetail:User/@Loginid");
		uiTxtUserId.setTargetBinding("InputToModifyUser:User/@Loginid");
		txtUserIDField.setData("YRCTextBindingDefination",
				uiTxtUserId);
		uiTxtUserId.setName("txtUserId");

		final YRCTextBindingData uiTxtUserName = new YRCTextBindingData();
		uiTxtUserName
				.setSourceBinding("UserListDetail:User/@Username");
		txtUserNameField.setData("YRCTextBindingDefination",
				uiTxtUserName);
		uiTxtUserName.setName("txtUserName");

		final YRCTextBindingData uiTxtStoreName = new YRCTextBindingData();
		uiTxtStoreName
				.setSourceBinding("UserListDetail:User/Organization/@OrganizationName");
		txtStore.setData("YRCTextBindingDefination",
				uiTxtStoreName);
		uiTxtStoreName.setName("txtStoreName");

		// Both radio buttons share the source and target attribute Activateflag and differ only in
		// the checked value: "N" marks Deactivate checked and "Y" marks Activate checked, so the
		// selected one decides the value in InputToModifyUser.
		final YRCButtonBindingData uiRdbInActive = new YRCButtonBindingData();
		uiRdbInActive
				.setSourceBinding("UserListDetail:User/@Activateflag");
		uiRdbInActive.setTargetBinding("InputToModifyUser:User/@Activateflag");
		uiRdbInActive.setCheckedBinding("N");
		rdbInActive.setData("YRCButtonBindingDefination",
				uiRdbInActive);
		uiRdbInActive.setName("rbActiveFlag");

		final YRCButtonBindingData uiRdbActive = new YRCButtonBindingData();
		uiRdbActive
				.setSourceBinding("UserListDetail:User/@Activateflag");
		uiRdbActive.setTargetBinding("InputToModifyUser:User/@Activateflag");
		uiRdbActive.setCheckedBinding("Y");
		uiRdbActive.setName("btnmoveRight");
		rdbActive.setData("YRCButtonBindingDefination",
				uiRdbActive);
		uiRdbActive.setName("rbInActiveFlag");

		// The Confirm and Previous bindings carry the same action ids that the buttons' own
		// selection listeners fire in createComposite6.
		final YRCButtonBindingData uiBtnConfirm = new YRCButtonBindingData();
		uiBtnConfirm.setActionId(SOPManageUsersConfirmAction.ACTION_ID);
		btnConfirm.setData("YRCButtonBindingDefination",
				uiBtnConfirm);
		uiBtnConfirm.setName("btnConfirm");

		final YRCButtonBindingData uiBtnPrevious = new YRCButtonBindingData();
		uiBtnPrevious.setActionId(SOPManageUserPreviousAction.ACTION_ID);
		btnPrevious.setData("YRCButtonBindingDefination",
				uiBtnPrevious);
		uiBtnPrevious.setName("btnPrevious");

	}

	/**
	 * This method setBindingForAssignGroup
	 */
	private void setBindingForAssignGroup() {

		// Binds the right-hand list of assigned groups: entries come from each UserGroupList, the
		// code is @UsergroupKey and the description is UserGroup/@UsergroupName relative to that
		// entry, with the chosen key targeted at SelectedRemovableGroup.
		final YRCListBindingData uiData1 = new YRCListBindingData();
		uiData1.setListBinding("AssignGroupList:User/UserGroupLists/UserGroupList");
		uiData1.setSourceBinding("AssignGroupList:User/UserGroupLists/UserGroupList/UserGroup/@UsergroupName");
		uiData1.setDBLocalized(true);
		uiData1.setCodeBinding("@UsergroupKey");
		uiData1.setMandatory(true);
		uiData1.setDescriptionBinding("UserGroup/@UsergroupName");
		uiData1.setTargetBinding("SelectedRemovableGroup:UserGroup/@UsergroupKey");
		listAssignedGroups.setData(
				"YRCListBindingDefinition", uiData1);
		uiData1.setName("listUserGroup1");

		// Binds the left-hand list of all groups; its entries are UserGroup elements themselves,
		// so the description path is just @UsergroupName, and the chosen key targets
		// SelectedAddableGroup.
		final YRCListBindingData uiData2 = new YRCListBindingData();
		uiData2.setListBinding("AllUserGroupList:UserGroupList/UserGroup");
		uiData2.setSourceBinding("AllUserGroupList:UserGroupList/UserGroup/@UsergroupName");
		uiData2.setCodeBinding("@UsergroupKey");
		uiData2.setName("listUserGroup2");
		uiData2.setMandatory(true);
		uiData2.setDescriptionBinding("@UsergroupName");
		uiData2.setDBLocalized(true);
		uiData2.setTargetBinding("SelectedAddableGroup:UserGroupList/@UsergroupKey");
		listAllGroups.setData(
				"YRCListBindingDefinition", uiData2);
	}

	/**
	 * This method is to initialize
	 */
	private void initialize() {
		createPnlRoot();

		// The FillLayout makes pnlRoot, the only direct child, take the whole page area.
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));

	}

	/**
	 * Method setWizBehavior.
	 *
	 * @param wizBehavior
	 *            YRCWizardBehavior
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// Stores the wizard behavior; getWizardBehavior hands this same object back.
		this.wizBehavior = wizBehavior;
	}

	/** {@inheritDoc} */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * Method getPageBehavior.
	 *
	 * @return SOPManageUserBehavior
	 */
	public SOPManageUserBehavior getPageBehavior() {
		return this.manageUserBehavior;
	}

	/** {@inheritDoc} */
	public String getFormId() {
		return FORM_ID;
	}

	/** {@inheritDoc} */
	public Composite getRootPanel() {
		// Returns null, and getPanelHolder below does too.
		return null;
	}

	/** {@inheritDoc} */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/** {@inheritDoc} */
	public String getHelpId() {
		return "";
	}

	/**
	 * This method initializes pnlRoot
	 */
	private void createPnlRoot() {
		final GridLayout gridLayout = new GridLayout();
		// One column stacks the four sections vertically in the order they are created below.
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name",
				"pnlRoot");
		pnlRoot.setData("yrc:customType",
				"TaskComposite");
		// Creation order fixes the on-screen order: details, change credentials, assign groups,
		// then the button row.
		createComposite2();
		createComposite();
		createComposite1();
		createComposite6();
	}

	/**
	 * This method is implement for doProceedAction
	 */
	public void doProceedAction() {
		// Runs the same behavior call as doConfirmAction.
		manageUserBehavior.setModifyUserHierarchyInput();
	}

	/**
	 * This method is implement for setFocus
	 */
	@Override
	public boolean setFocus() {
		// Returns true whatever super.setFocus reports.
		super.setFocus();
		return true;
	}

	/**
	 * This method is to createComposite2
	 */
	private void createComposite2() {
		// gridData7, gridData3, gridData2 and gridData1 indent the four labels by 5 pixels; the
		// text fields get no layout data.
		final GridData gridData7 = new GridData();
		gridData7.horizontalIndent = 5;
		gridData7.heightHint = SWT.DEFAULT;
		gridData7.verticalSpan = 1;

		final GridData gridData3 = new GridData();
		gridData3.horizontalIndent = 5;
		gridData3.verticalSpan = 1;

		final GridData gridData2 = new GridData();
		gridData2.horizontalIndent = 5;

		final GridData gridData1 = new GridData();
		gridData1.horizontalIndent = 5;

		final GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginWidth = 1;
		// Two columns make each label and the Text created after it share one row.
		gridLayout1.numColumns = 2;
		gridLayout1.marginHeight = 2;

		final GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalSpan = 1;
		gridData.heightHint = SWT.DEFAULT;
		// Fills the width and grabs extra horizontal space but not vertical, so the details block
		// keeps its natural height.
		gridData.verticalAlignment = GridData.CENTER;

		cmpDetails = new Composite(pnlRoot, SWT.NONE);
		cmpDetails.setLayoutData(gridData);
		cmpDetails.setLayout(gridLayout1);
		cmpDetails.setData("name",
				"pnlParent");
		SOPUIUtil.addPanelHeader(cmpDetails,
				"GENSEC_MU2_User_Detail_Panel_Header_Title",
				"lblPanelHeader", "", 2);
		lblUserID = new Label(cmpDetails, SWT.NONE);
		lblUserID.setData("name",
				"lblUserId");
		lblUserID.setText("USRSEC_MU2_UserID");
		lblUserID.setLayoutData(gridData1);

		// READ_ONLY plus setEditable(false) keeps the field display-only; its content comes
		// through the UserListDetail binding.
		txtUserIDField = new Text(cmpDetails, SWT.READ_ONLY);
		txtUserIDField.setText("");
		txtUserIDField.setEditable(false);

		lblUserName = new Label(cmpDetails, SWT.NONE);
		lblUserName.setData("name",
				"lblUserName");
		lblUserName.setText("USRSEC_MU2_UserName");
		lblUserName.setLayoutData(gridData2);

		txtUserNameField = new Text(cmpDetails, SWT.READ_ONLY);
		txtUserNameField.setText("");

		lblOldPswd = new Label(cmpDetails, SWT.NONE);
		lblOldPswd.setText("USRSEC_MU2_Store");
		lblOldPswd
				.setData("name",
						"lblStoreName");
		lblOldPswd.setLayoutData(gridData3);

		txtStore = new Text(cmpDetails, SWT.READ_ONLY);
		txtStore.setEditable(false);

		lblNewPswd = new Label(cmpDetails, SWT.NONE);
		lblNewPswd.setText("USRSEC_MU2_Status");
		lblNewPswd
				.setData("name",
						"lblStatus");
		lblNewPswd.setLayoutData(gridData7);
		// Unlike the other three fields, txtStatus has no binding definition; its text is set only
		// through setStatus.
		txtStatus = new Text(cmpDetails, SWT.READ_ONLY);
		txtStatus.setData("name",
				"txtStatus");
	}

	/**
	 * This method is to createComposite
	 */
	private void createComposite() {
		final GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 1;
		gridLayout2.marginHeight = 1;
		gridLayout2.marginWidth = 1;

		final GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.verticalAlignment = GridData.CENTER;

		cmpChangeCredentials = new Composite(pnlRoot, SWT.NONE);
		cmpChangeCredentials.setData("name",
				"pnlParent");
		SOPUIUtil.addPanelHeader(cmpChangeCredentials,
				"GENSEC_MU2_Change_Credentials_Panel_Header_Title",
				"lblPanelHeader", "", 2);
		// Children are created before the layout and layout data are set; SWT applies layouts only
		// when laying out, so this order still works.
		this.createComposite3();
		cmpChangeCredentials.setLayoutData(gridData4);
		cmpChangeCredentials.setLayout(gridLayout2);
	}

	/**
	 * This method is to createComposite3
	 */
	private void createComposite3() {
		final GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;

		final GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;

		// Nests cmpChangeStore in cmpChangeCredentials and fills it through createComposite22,
		// which puts the radio pair in cmpChangeStatus.
		cmpChangeStore = new Composite(cmpChangeCredentials, SWT.NONE);
		cmpChangeStore.setData("name",
				"pnlChangeStore");
		this.createComposite22();
		cmpChangeStore.setLayout(gridLayout3);
		cmpChangeStore.setLayoutData(gridData8);
	}

	/**
	 * This method is to createComposite22
	 */
	private void createComposite22() {
		final GridLayout gridLayout21 = new GridLayout();
		gridLayout21.numColumns = 2;

		cmpChangeStatus = new Composite(cmpChangeStore, SWT.NONE);
		cmpChangeStatus.setData("name",
				"pnlRBHolder");
		cmpChangeStatus.setLayout(gridLayout21);

		rdbActive = new Button(cmpChangeStatus, SWT.RADIO);
		// Display.getCurrent returns a display only on the UI thread, so this page has to be built
		// on that thread.
		rdbActive.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_LIST_BACKGROUND));
		rdbActive.setText("Activate");
		// Radio buttons in one parent are mutually exclusive in SWT, so Activate starts selected
		// and Deactivate starts cleared until bindings change them.
		rdbActive.setSelection(true);
		rdbActive.setData("yrc:customType",
				"DisplayText");

		rdbInActive = new Button(cmpChangeStatus, SWT.RADIO);
		rdbInActive.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_LIST_BACKGROUND));
		rdbInActive.setText("Deactivate");
		rdbInActive.setData("yrc:customType",
				"DisplayText");
	}

	/**
	 * This method is to createComposite6
	 */
	private void createComposite6() {
		final GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.END;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;

		final GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;

		final GridLayout gridLayout5 = new GridLayout();
		// Two columns place Previous and Confirm side by side.
		gridLayout5.numColumns = 2;
		gridLayout5.marginHeight = 0;
		gridLayout5.marginWidth = 0;

		cmpBtnHolder = new Composite(pnlRoot, SWT.NONE);
		cmpBtnHolder.setData("yrc:customType",
				"TaskComposite");
		cmpBtnHolder.setData("name",
				"pnlConfirmButtonHolder");
		cmpBtnHolder.setLayout(gridLayout5);
		cmpBtnHolder.setLayoutData(gridData9);

		btnPrevious = new Button(cmpBtnHolder, SWT.NONE);
		// Hidden but still laid out: GridLayout keeps a cell for an invisible control unless its
		// GridData excludes it.
		btnPrevious.setVisible(false);
		btnPrevious.setText("USRSEC_MU2_btnPrevious");
		// gridData10 uses END alignment and grabs extra width, which pushes Previous and Confirm
		// to the right edge; gridData9 is not used here.
		btnPrevious.setLayoutData(gridData10);
		btnPrevious.setData("yrc:customType",
				"TaskComposite");
		// Clicking either button fires a YRC action by id; the doPreviousAction and
		// doConfirmAction methods are where this page then answers through its behavior.
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction(SOPManageUserPreviousAction.ACTION_ID);
			}
		});

		btnConfirm = new Button(cmpBtnHolder, SWT.NONE);
		btnConfirm.setText("USRSEC_MU2_btnConfirm");
		btnConfirm.setData("yrc:customType",
				"TaskComposite");
		btnConfirm.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPManageUsersConfirmAction.ACTION_ID);
			}
		});
	}

	/**
	 * This method is implement for doConfirmAction
	 */
	public void doConfirmAction() {
		// Builds the modify-user input through the behavior; doProceedAction makes the same call.
		manageUserBehavior.setModifyUserHierarchyInput();
	}

	/**
	 * This method is implement for doPreviousAction
	 */
	public void doPreviousAction() {
		// Asks the behavior to set the user model when Previous is handled.
		manageUserBehavior.setUserModel();
	}

	/**
	 * This method is to createComposite1
	 */
	private void createComposite1() {
		final GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;

		final GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginHeight = 1;
		gridLayout4.numColumns = 1;
		gridLayout4.marginWidth = 1;

		// Fills leftover space in both directions, so the groups section gets any extra height of
		// the page.
		pnlUserGroup = new Composite(pnlRoot, SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlUserGroup,
				"GENSEC_MU2_Assign_Groups_Panel_Header_Title",
				"lblPanelHeader", "", 2);
		pnlUserGroup.setLayout(gridLayout4);
		pnlUserGroup.setLayoutData(gridData6);
		pnlUserGroup.setData("name",
				"pnlUserGroup");
		this.createComposite23();
	}

	/**
	 * This method is to createComposite23
	 */
	private void createComposite23() {
		final GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.heightHint = 100;
		gridData13.widthHint = 100;
		gridData13.verticalAlignment = GridData.CENTER;

		final GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.heightHint = 100;
		gridData12.widthHint = 100;
		gridData12.verticalAlignment = GridData.CENTER;

		final GridLayout gridLayout6 = new GridLayout();
		gridLayout6.marginHeight = 0;
		// Three columns hold, left to right, the all-groups list, the button column and the
		// assigned-groups list, in creation order.
		gridLayout6.numColumns = 3;
		gridLayout6.marginWidth = 0;

		final GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalAlignment = GridData.FILL;

		pnlResultHolder = new Composite(pnlUserGroup, SWT.NONE);
		pnlResultHolder.setData("name",
				"pnlResultHolder");
		pnlResultHolder.setLayoutData(gridData11);
		pnlResultHolder.setLayout(gridLayout6);

		listAllGroups = new List(pnlResultHolder, SWT.BORDER);
		listAllGroups.setLayoutData(gridData12);

		listAllGroups.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				// Caches the shown item text rather than the group key; getAddGroup returns this
				// cached text until another selection or refresh replaces it.
				strAddGroup = ((List) e.getSource()).getItem(((List) e
						.getSource()).getSelectionIndex());
			}
		});

		// Created between the two lists so the arrow buttons land in the middle column.
		this.createComposite32();

		listAssignedGroups = new List(pnlResultHolder, SWT.BORDER);
		listAssignedGroups.setLayoutData(gridData13);

		listAssignedGroups.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				// Same caching as the left list, feeding getRemoveGroup.
				strRemoveGroup = ((List) e.getSource()).getItem(((List) e
						.getSource()).getSelectionIndex());
			}
		});
	}

	/**
	 * This method is to createComposite32
	 */
	private void createComposite32() {
		final GridLayout gridLayout10 = new GridLayout();
		gridLayout10.marginHeight = 0;
		gridLayout10.numColumns = 1;
		gridLayout10.marginWidth = 0;

		pnlButtonHolder = new Composite(pnlResultHolder, SWT.NONE);
		pnlButtonHolder.setData("name",
				"pnlButtonHolder");
		pnlButtonHolder.setLayout(gridLayout10);

		btnAddGroup = new Button(pnlButtonHolder, SWT.NONE);
		btnAddGroup.setText("->");
		btnAddGroup.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The behavior is called only when the all-groups list has items, so an empty list
				// ignores the click.
				if (listAllGroups.getItemCount() > 0) {
					manageUserBehavior.addGroups();
				}
			}
		});
		btnAddGroup.setData("name",
				"btnmoveRight");
		btnRemoveGroup = new Button(pnlButtonHolder, SWT.NONE);
		btnRemoveGroup.setText("<-");
		btnRemoveGroup.setData("name",
				"btnmoveRight");
		btnRemoveGroup.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Likewise, removal is called only when the assigned list is non-empty.
				if (listAssignedGroups.getItemCount() > 0) {
					manageUserBehavior.removeGroups();
				}
			}
		});
	}

	/**
	 * Method setStatus.
	 *
	 * @param status
	 *            String
	 */
	public void setStatus(String status) {
		// SWT's Text.setText throws IllegalArgumentException on null, so callers must pass a
		// non-null status.
		txtStatus.setText(status);

	}

	/**
	 * Method getAddGroup.
	 *
	 * @return String
	 */
	public String getAddGroup() {

		// A cached selection wins; only a value YRCPlatformUI.isVoid reports as void falls through
		// to picking the first item.
		if (!YRCPlatformUI.isVoid(strAddGroup)) {
			return strAddGroup;
		}
		// Falls back to item 0: with items ["A", "B"] and nothing cached it selects and focuses
		// "A", caches it and returns "A"; an empty list makes getItem(0) throw
		// IllegalArgumentException.
		listAllGroups.select(0);
		listAllGroups.setFocus();
		strAddGroup = listAllGroups.getItem(0);
		return strAddGroup;
	}

	/**
	 * Method getRemoveGroup.
	 *
	 * @return String
	 */
	public String getRemoveGroup() {

		// Same rule as getAddGroup, applied to the assigned list and strRemoveGroup.
		if (!YRCPlatformUI.isVoid(strRemoveGroup)) {
			return strRemoveGroup;
		}
		// With an empty assigned list getItem(0) throws, so callers need at least one item here.
		listAssignedGroups.select(0);
		listAssignedGroups.setFocus();
		strRemoveGroup = listAssignedGroups.getItem(0);
		return strRemoveGroup;
	}

	/**
	 * Method showFirstElementSelectedForList1.
	 */
	public void showFirstElementSelectedForList1() {
		// Unlike getAddGroup, this overwrites any cached choice and does nothing on an empty list;
		// a cached "B" with items ["A", "B"] becomes "A".
		if (listAllGroups.getItemCount() > 0) {
			strAddGroup = listAllGroups.getItem(0);
			listAllGroups.select(0);
		}

	}

	/**
	 * Method showFirstElementSelectedForList2.
	 */
	public void showFirstElementSelectedForList2() {
		// Resets the remove selection to the first assigned group the same way, leaving it
		// unchanged when the list is empty.
		if (listAssignedGroups.getItemCount() > 0) {
			strRemoveGroup = listAssignedGroups.getItem(0);
			listAssignedGroups.select(0);
		}

	}

}
