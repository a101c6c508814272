/*
 * Builds a wizard page for managing one user, stacked top to bottom in a one-column grid: a
 * details panel, an active/inactive radio pair, two group lists with arrow buttons between them,
 * and Previous/Confirm buttons. The constructor first creates every widget, then attaches binding
 * definitions as widget data that map source model paths (UserListDetail, AssignGroupList,
 * AllUserGroupList) to target models (InputToModifyUser, SelectedAddableGroup,
 * SelectedRemovableGroup), and only then creates the page's SOPManageUserBehavior. Button clicks
 * either fire registered action IDs or call the behavior's addGroups/removeGroups, and
 * doConfirmAction, doProceedAction and doPreviousAction forward to the behavior too. Clicks on the
 * two lists record the chosen item text in strAddGroup and strRemoveGroup, which getAddGroup,
 * getRemoveGroup and the showFirstElementSelected methods read or reset.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUserPreviousAction;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUsersConfirmAction;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCListBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;

public class SOPManageUser extends Composite implements IYRCComposite {

	
	/**
	 * Identifies this form; the same value is handed to the behavior in the constructor and
	 * returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUser";

	/**
	 * Stays null until setWizBehavior is called; getWizardBehavior returns whatever was last set.
	 */
	private YRCWizardBehavior wizBehavior = null;

	/**
	 * Assigned as the last step of the constructor, so it is still null while widgets and bindings
	 * are being created.
	 */
	private SOPManageUserBehavior manageUserBehavior;

	private Composite pnlRoot = null;

	private Composite cmpDetails = null;
	private Label lblUserID = null;
	private Label lblUserIDField = null;
	private Label lblUserName = null;
	private Label lblUserNameField = null;
	private Label lblOldPswd = null;
	private Label lblStore = null;
	private Label lblNewPswd = null;
	private Label lblStatus = null;

	private Composite cmpChangeCredentials = null;
	private Composite cmpChangeStore = null;
	private Composite cmpChangeStatus = null;
	private Button rdbActive = null;
	private Button rdbInActive = null;
	private Composite cmpBtnHolder = null;
	private Button btnPrevious = null;
	private Button btnConfirm = null;
	private Composite composite1 = null;
	private Composite composite2 = null;
	private List list = null;
	private Composite composite3 = null;
	private Button button = null;
	private Button button1 = null;
	private List list1 = null;
	/**
	 * Display text of the group picked in the all-groups list (list); null until a click,
	 * getAddGroup or showFirstElementSelectedForList1 sets it.
	 */
	private String strAddGroup = null;
	/**
	 * Display text of the group picked in the assigned-groups list (list1); set the same ways
	 * through a click, getRemoveGroup or showFirstElementSelectedForList2.
	 */
	private String strRemoveGroup = null;
	private Composite pnlDetails = null;

	/**
	 * @param parent
	 * @param style
	 */

	public SOPManageUser(Composite parent, int style) {
		super(parent, style);
		// Widgets must exist before the two binding methods run, because those methods call
		// setData on the labels, buttons and lists and would fail on null fields.
		initialize();
		setBindingForComponents();
		setBindingForAssignGroup();
		// Created after the bindings are attached, so the behavior is constructed against a page
		// whose widgets already carry their binding data.
		manageUserBehavior = new SOPManageUserBehavior(this, SOPManageUser.FORM_ID);

	}

	/**
	 * Attaches binding data to the detail labels, the two status radios and the two action
	 * buttons; each definition object is stored by reference, so a setName call made after setData
	 * still changes the stored definition.
	 */
	private void setBindingForComponents() {
		YRCLabelBindingData labelBD = new YRCLabelBindingData();
		labelBD.setSourceBinding("UserListDetail:User/@Loginid");
		// The user ID is the only label with a target binding, so it both shows the login ID and
		// carries it into InputToModifyUser.
		labelBD.setTargetBinding("InputToModifyUser:User/@Loginid");
		lblUserIDField.setData("YRCLabelBindingDefinition", labelBD);
		labelBD.setName("txtUserId");

		labelBD = new YRCLabelBindingData();
		labelBD.setSourceBinding("UserListDetail:User/@Username");
		lblUserNameField.setData("YRCLabelBindingDefinition", labelBD);
		labelBD.setName("txtUserName");

		labelBD = new YRCLabelBindingData();
		labelBD.setSourceBinding("UserListDetail:User/Organization/@OrganizationName");
		lblStore.setData("YRCLabelBindingDefinition", labelBD);
		labelBD.setName("txtStoreName");
		
		// Both radios read and write the same Activateflag attribute; the checked value decides
		// which one is on, so "N" selects rdbInActive and "Y" selects rdbActive.
		YRCButtonBindingData btnBD = new YRCButtonBindingData();
        btnBD.setSourceBinding("UserListDetail:User/@Activateflag");
        btnBD.setTargetBinding("InputToModifyUser:User/@Activateflag");
        btnBD.setCheckedBinding("N");
        rdbInActive.setData("YRCButtonBindingDefination", btnBD);
        btnBD.setName("rbActiveFlag");
        
        btnBD = new YRCButtonBindingData();
        btnBD.setSourceBinding("UserListDetail:User/@Activateflag");
        btnBD.setTargetBinding("InputToModifyUser:User/@Activateflag");
        btnBD.setCheckedBinding("Y");
        btnBD.setName("btnmoveRight");
        rdbActive.setData("YRCButtonBindingDefination", btnBD);
        // Both setName calls change the same object, so only this last value remains on
        // rdbActive's definition.
        btnBD.setName("rbInActiveFlag");

		
		// The Confirm and Previous buttons get no data binding, only an action ID with its handler
		// enabled; the same IDs are fired by the selection listeners added in createComposite6.
		YRCButtonBindingData buttonData = new YRCButtonBindingData();
		buttonData.setActionId(SOPManageUsersConfirmAction.ACTION_ID);
		buttonData.setActionHandlerEnabled(true);
		buttonData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination", buttonData);

		buttonData = new YRCButtonBindingData();
		buttonData.setActionId(SOPManageUserPreviousAction.ACTION_ID);
		buttonData.setActionHandlerEnabled(true);
		buttonData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", buttonData);

	}


	private void setBindingForAssignGroup() {
		YRCListBindingData listBD = new YRCListBindingData();
		listBD.setListBinding("AssignGroupList:User/UserGroupLists/UserGroupList");
		listBD.setSourceBinding("AssignGroupList:User/UserGroupLists/UserGroupList/UserGroup/@UsergroupName");
		listBD.setDBLocalized(true);
		listBD.setCodeBinding("@UsergroupKey");
		listBD.setMandatory(true);
		// The description path is relative to each repeated element: here each element is a
		// UserGroupList wrapping a UserGroup, so the name sits at UserGroup/@UsergroupName, while
		// the all-groups list repeats UserGroup directly and uses @UsergroupName.
		listBD.setDescriptionBinding("UserGroup/@UsergroupName");
		// The selected key goes to SelectedRemovableGroup, as this list holds groups already
		// assigned to the user.
		listBD.setTargetBinding("SelectedRemovableGroup:UserGroup/@UsergroupKey");
		list1.setData("YRCListBindingDefinition", listBD);
		listBD.setName("listUserGroup1");

		listBD = new YRCListBindingData();
		listBD.setListBinding("AllUserGroupList:UserGroupList/UserGroup");
		listBD.setSourceBinding("AllUserGroupList:UserGroupList/UserGroup/@UsergroupName");
		listBD.setCodeBinding("@UsergroupKey");
		listBD.setName("listUserGroup2");
		listBD.setMandatory(true);
		listBD.setDescriptionBinding("@UsergroupName");
		listBD.setDBLocalized(true);
		// The key selected from the full group list goes to SelectedAddableGroup.
		listBD.setTargetBinding("SelectedAddableGroup:UserGroupList/@UsergroupKey");

		list.setData("YRCListBindingDefinition", listBD);
	}
	

	/**
	 * Builds the widget tree first; FillLayout on this composite then stretches its one child,
	 * pnlRoot, over the whole page, starting from a 300 by 200 size.
	 */
	private void initialize() {

		createPnlRoot();
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
	}

	public void setWizBehavior(YRCWizardBehavior behavior) {
		this.wizBehavior = behavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	public SOPManageUserBehavior getPageBehavior() {
		return this.manageUserBehavior;
	}

	/**
	 * @return the formID
	 */
	public String getFormId() {
		return FORM_ID;
	}


	public Composite getRootPanel() {
		return null;
	}


	public IYRCPanelHolder getPanelHolder() {
		return null;
	}


	public String getHelpId() {
		return "";
	}


	/**
	 * pnlRoot uses a one-column grid, so the order of the four create calls below is the
	 * top-to-bottom order: details, status, group assignment, then the button row.
	 */
	private void createPnlRoot() {

		GridLayout gridLayout19 = new GridLayout();
		gridLayout19.numColumns = 1;
		gridLayout19.marginHeight = 5;
		gridLayout19.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout19);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");

		createPnlDetails();
		createComposite();
		createComposite1();
		createComposite6();
	}

	/**
	 * Does the same as doConfirmAction: both only ask the behavior to build its modify-user input.
	 */
	public void doProceedAction() {

		manageUserBehavior.setModifyUserHierarchyInput();

	}

	/**
	 * Returns true whatever the superclass call reports.
	 */
	public boolean setFocus() {
		super.setFocus();
		return true;
	}

	/**
	 * Fills pnlDetails with a two-column grid of caption and value label pairs, in order user ID,
	 * user name, store and status; each caption gets a 5-pixel indent and its value label sits in
	 * the column to its right.
	 */
	private void createComposite2() {
		GridData gridData6 = new GridData();
		gridData6.horizontalIndent = 5;
		gridData6.heightHint = SWT.DEFAULT;
		gridData6.verticalSpan = 1;
		GridData gridData5 = new GridData();
		gridData5.horizontalIndent = 5;
		gridData5.verticalSpan = 1;
		GridData gridData21 = new GridData();
		gridData21.horizontalIndent = 5;
		GridData gridData11 = new GridData();
		gridData11.horizontalIndent = 5;
		GridLayout gridLayout12 = new GridLayout();
		gridLayout12.marginWidth = 5;
		gridLayout12.numColumns = 2;
		gridLayout12.marginHeight = 5;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;
		cmpDetails = new Composite(pnlDetails, SWT.NONE);
		cmpDetails.setLayoutData(gridData);
		cmpDetails.setLayout(gridLayout12);
		cmpDetails.setData("name", "pnlParent");
		lblUserID = new Label(cmpDetails, SWT.NONE);
		lblUserID.setData("name", "lblUserId");
		lblUserID.setText("USRSEC_MU2_UserID");
		lblUserID.setLayoutData(gridData11);
		lblUserIDField = new Label(cmpDetails, SWT.NONE);
		lblUserIDField.setText("");
		lblUserIDField.setData("yrc:customType", "Text");
		lblUserName = new Label(cmpDetails, SWT.NONE);
		lblUserName.setData("name", "lblUserName");
		lblUserName.setText("USRSEC_MU2_UserName");
		lblUserName.setLayoutData(gridData21);
		lblUserNameField = new Label(cmpDetails, SWT.NONE);
		lblUserNameField.setText("");
		lblUserNameField.setData("yrc:customType", "Text");
		// lblOldPswd carries the store caption and lblNewPswd the status caption; the labels after
		// each, lblStore and lblStatus, hold the values.
		lblOldPswd = new Label(cmpDetails, SWT.NONE);
		lblOldPswd.setText("USRSEC_MU2_Store");
		lblOldPswd.setData("name", "lblStoreName");
		lblOldPswd.setLayoutData(gridData5);
		lblStore = new Label(cmpDetails, SWT.NONE);
		lblStore.setData("yrc:customType", "Text");
		lblNewPswd = new Label(cmpDetails, SWT.NONE);
		lblNewPswd.setText("USRSEC_MU2_Status");
		lblNewPswd.setData("name", "lblStatus");
		lblNewPswd.setLayoutData(gridData6);
		// lblStatus has no binding in setBindingForComponents; its text comes only from setStatus.
		lblStatus = new Label(cmpDetails, SWT.NONE);
		lblStatus.setData("name", "lblStatus");
		lblStatus.setData("yrc:customType", "Text");
	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite() {
		// Single-column panel that puts the credentials header above cmpChangeStore.
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.numColumns = 1;
		gridLayout7.marginHeight = 1;
		gridLayout7.marginWidth = 1;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment = GridData.CENTER;
		cmpChangeCredentials = new Composite(pnlRoot, SWT.NONE);
		cmpChangeCredentials.setData("name", "pnlParent");
		
		// The header is created before createComposite3, so it is the first child and sits above
		// the radio panel.
		com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil.addPanelHeader( 
				cmpChangeCredentials,"GENSEC_MU2_Change_Credentials_Panel_Header_Title", "lblPanelHeader", "" ,2 );
		
	createComposite3();
		cmpChangeCredentials.setLayoutData(gridData1);
		cmpChangeCredentials.setLayout(gridLayout7);
	}

	/**
	 * This method initializes composite3
	 * 
	 */
	private void createComposite3() {
		// cmpChangeStore fills the width and holds cmpChangeStatus, the panel with the radio pair.
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 2;
		cmpChangeStore = new Composite(cmpChangeCredentials, SWT.NONE);
		cmpChangeStore.setData("name", "pnlChangeStore");
		createComposite22();
		cmpChangeStore.setLayout(gridLayout5);
		cmpChangeStore.setLayoutData(gridData4);
	}

	
	/**
	 * This method initializes composite22
	 * 
	 */
	private void createComposite22() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		cmpChangeStatus = new Composite(cmpChangeStore, SWT.NONE);
		cmpChangeStatus.setData("name", "pnlRBHolder");
		cmpChangeStatus.setLayout(gridLayout3);

		// Radio buttons sharing one parent are mutually exclusive in SWT, so selecting one clears
		// the other; rdbActive starts selected until binding data or a click changes it.
		rdbActive = new Button(cmpChangeStatus, SWT.RADIO);
		rdbActive.setData("yrc:customType", "TaskWhiteComposite");
		rdbActive.setText("lbl_Activate");
		rdbActive.setSelection(true);
		rdbInActive = new Button(cmpChangeStatus, SWT.RADIO);
		rdbInActive.setData("yrc:customType", "TaskWhiteComposite");
		rdbInActive.setText("lbl_Deactivate");
	}

	/**
	 * This method initializes composite6
	 * 
	 */
	private void createComposite6() {
		// Two-column row: Previous grabs the spare width and aligns to the end of its cell, which
		// pushes both buttons to the right edge with Confirm after it.
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.END;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.marginHeight = 0;
		gridLayout1.marginWidth = 0;
		cmpBtnHolder = new Composite(pnlRoot, SWT.NONE);
		cmpBtnHolder.setData("yrc:customType", "TaskComposite");
		cmpBtnHolder.setData("name", "pnlConfirmButtonHolder");
		cmpBtnHolder.setLayout(gridLayout1);
		cmpBtnHolder.setLayoutData(gridData2);
		btnPrevious = new Button(cmpBtnHolder, SWT.NONE);
		btnPrevious.setText("USRSEC_MU2_btnPrevious");
		btnPrevious.setLayoutData(gridData3);
		btnPrevious.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				// Fires the same action ID stored in this button's binding data in
				// setBindingForComponents.
				YRCPlatformUI.fireAction(SOPManageUserPreviousAction.ACTION_ID);
			}
		});
		btnConfirm = new Button(cmpBtnHolder, SWT.NONE);
		btnConfirm.setText("USRSEC_MU2_btnConfirm");
		btnConfirm.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Fires the confirm action ID that is also stored in this button's binding data.
				YRCPlatformUI.fireAction(SOPManageUsersConfirmAction.ACTION_ID);
			}
		});
	}

	public void doConfirmAction() {
		manageUserBehavior.setModifyUserHierarchyInput();
	}

	/**
	 * Calls setUserModel on the behavior instead of building the modify-user input as Confirm
	 * does.
	 */
	public void doPreviousAction() {
		manageUserBehavior.setUserModel();
	}
	
	/**
	 * This method initializes composite1
	 * 
	 */
	private void createComposite1() {
		// composite1 is the only child of pnlRoot that grabs extra vertical space, so the group
		// lists take the height left over by the other panels.
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessVerticalSpace = true;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.FILL;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.marginHeight = 1;
		gridLayout6.numColumns = 1;
		gridLayout6.marginWidth = 1;
		composite1 = new Composite(pnlRoot, SWT.NONE);
		com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil.addPanelHeader( 
				composite1,"GENSEC_MU2_Assign_Groups_Panel_Header_Title", "lblPanelHeader", "" ,2 );
		composite1.setLayout(gridLayout6);
		composite1.setLayoutData(gridData12);
		composite1.setData("name", "pnlUserGroup");
		createComposite23();
	}

	/**
	 * This method initializes composite23
	 * 
	 */
	private void createComposite23() {
		// Lays out three columns, all groups on the left, arrow buttons in the middle and assigned
		// groups on the right; createComposite32 is called between the two lists so its panel
		// lands in the middle cell.
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		// Both lists ask for 100 by 100 pixels and both grab horizontal space, so they share the
		// spare width.
		gridData10.heightHint = 100;
		gridData10.widthHint = 100;
		gridData10.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.heightHint = 100;
		gridData9.widthHint = 100;
		gridData9.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.marginHeight = 0;
		gridLayout8.numColumns = 3;
		gridLayout8.marginWidth = 3;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.grabExcessVerticalSpace = true;
		gridData8.verticalAlignment = GridData.FILL;
		composite2 = new Composite(composite1, SWT.NONE);
		composite2.setData("name", "pnlResultHolder");
		composite2.setLayoutData(gridData8);
		composite2.setLayout(gridLayout8);
		list = new List(composite2, SWT.BORDER);
		list.setLayoutData(gridData9);
		list.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Remembers the clicked group's display text, not its key; getAddGroup hands this
				// back until another item is clicked. Each instance of this page keeps its own.
				strAddGroup = ((List) e.getSource()).getItem(((List) e
						.getSource()).getSelectionIndex());
			}
		});
		createComposite32();
		list1 = new List(composite2, SWT.BORDER);
		list1.setLayoutData(gridData10);
		list1.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Same as the left list, for the assigned-groups list; each instance of this page
				// keeps its own strRemoveGroup.
				strRemoveGroup = ((List) e.getSource()).getItem(((List) e
						.getSource()).getSelectionIndex());
			}
		});
	}

	/**
	 * This method initializes composite3
	 * 
	 */
	private void createComposite32() {
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.marginHeight = 0;
		gridLayout9.numColumns = 1;
		gridLayout9.marginWidth = 0;
		composite3 = new Composite(composite2, SWT.NONE);
		composite3.setData("name", "pnlButtonHolder");
		composite3.setLayout(gridLayout9);
		// The right arrow adds a group; it calls the behavior only when the all-groups list has at
		// least one item, so an empty list makes the click do nothing.
		button = new Button(composite3, SWT.NONE);
		button.setImage(YRCPlatformUI.getImage("NextMonthIcon"));
		button.setCursor(new Cursor(button.getDisplay(), SWT.CURSOR_HAND));
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (list.getItemCount() > 0) {
					manageUserBehavior.addGroups();
				}
			}
		});
		button.setData("name", "btnmoveRight");
		// The left arrow removes a group; it calls the behavior only when the assigned list has at
		// least one item.
		button1 = new Button(composite3, SWT.NONE);
		button1.setImage(YRCPlatformUI.getImage("PreviousMonthIcon"));
		button1.setCursor(new Cursor(button1.getDisplay(), SWT.CURSOR_HAND));
		button1.setData("name", "btnmoveRight");
		button1.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (list1.getItemCount() > 0) {
					manageUserBehavior.removeGroups();
				}
			}
		});
	}

	/**
	 * Sets the status value label directly, without any binding data.
	 */
	public void setStatus(String status) {
		lblStatus.setText(status);
	}

	/**
	 * Returns the remembered text of the group to add; if YRCPlatformUI.isVoid finds nothing
	 * remembered, it selects and focuses the first item and remembers that. For a list holding "A"
	 * and "B" with no click yet, it returns "A" and keeps returning "A" until another item is
	 * clicked. With an empty list, SWT's getItem(0) throws IllegalArgumentException.
	 */
	public String getAddGroup() {
		if (!YRCPlatformUI.isVoid(strAddGroup)) {
			return strAddGroup;
		} else {
			list.select(0);
			list.setFocus();
			strAddGroup = list.getItem(0);
			return strAddGroup;
		}
	}

	/**
	 * Mirrors getAddGroup for list1, the assigned groups, storing the fallback first item in
	 * strRemoveGroup.
	 */
	public String getRemoveGroup() {
		if (!YRCPlatformUI.isVoid(strRemoveGroup)) {
			return strRemoveGroup;
		} else {
			list1.select(0);
			list1.setFocus();
			strRemoveGroup = list1.getItem(0);
			return strRemoveGroup;
		}
	}

	/**
	 * Works on list, the all-groups list: it resets strAddGroup and the selection to the first
	 * item, and leaves both unchanged when the list is empty.
	 */
	public void showFirstElementSelectedForList1() {
		if (list.getItemCount() > 0) {
			strAddGroup = list.getItem(0);
			list.select(0);
		}
	}
	
	/**
	 * Works on list1, the assigned-groups list, resetting strRemoveGroup the same way; an empty
	 * list1 keeps the old value.
	 */
	public void showFirstElementSelectedForList2() {
		if (list1.getItemCount() > 0) {
		strRemoveGroup = list1.getItem(0);
		list1.select(0);
		}
	}

	/**
	 * This method initializes pnlDetails
	 * 
	 */
	private void createPnlDetails() {
		// One-column panel with the user-detail header first and cmpDetails below it, filling the
		// width but taking no extra height.
		GridLayout gLayout2 = new GridLayout();
		gLayout2.marginWidth = 1;
		gLayout2.numColumns = 1;
		gLayout2.marginHeight = 1;
		GridData gData = new GridData();
		gData.horizontalAlignment = GridData.FILL;
		gData.grabExcessHorizontalSpace = true;
		gData.grabExcessVerticalSpace = false;
		gData.verticalAlignment = GridData.FILL;
		pnlDetails = new Composite(pnlRoot, SWT.NONE);
		pnlDetails.setLayoutData(gData);
		pnlDetails.setLayout(gLayout2);
		pnlDetails.setData("name", "pnlDetails");
		
		com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil.addPanelHeader( 
				pnlDetails,"GENSEC_MU2_User_Detail_Panel_Header_Title", "lblPanelHeader", "" ,1 );
		createComposite2();
	}

}
