/*
 * Builds and runs the search page of the manage-users wizard; the same page can also sit in a
 * popup that hands back the chosen user. Each constructor first lays out the SWT widgets, then
 * attaches binding definitions. These tie the criteria fields, combos and radio buttons to the
 * UserListInput model, the results table to UserListOutput, and the buttons to action ids. Only
 * after that does it create SOPManageUsersSearchBehavior with this page. Search, More and Reset go
 * through that behavior, while selecting a row records eleSelectedUser and loginID, which
 * doProceedAction later reads to open the detail editor or close the popup. setWizBehavior must be
 * called before Reset or the Proceed button is used, because both cast the stored wizard behavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUserResetAction;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUsersCloseAndPopulateAction;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUsersProceedAction;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUsersSearchAction;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Serves as both the widget tree and the IYRCComposite the framework asks for the form id and
 * behaviors; pnlRoot is its only child and is stretched over it by a FillLayout.
 */
public class SOPManageUserSearch extends Composite implements IYRCComposite {

	/**
	 * Passed to the page behavior and returned by getFormId, so both name the page by the same id.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch"; //$NON-NLS-1$

	/**
	 * Assigned only through setWizBehavior; resetControls and the Proceed button listener cast it
	 * to SOPManageUsersWizardBehavior, so it must be set, and be of that type, before either runs.
	 */
	private YRCWizardBehavior wizBehavior = null;

	/**
	 * Created last in each constructor, once every widget carries its binding data; searching,
	 * paging and clearing the result model go through it, and doProceedAction reads its
	 * loggedInUser.
	 */
	private SOPManageUsersSearchBehavior myBehavior;

	private Composite pnlRoot = null;

	private Composite cmpBtnHolder = null;

	private Composite cmpPreferences = null;

	private Button btnSearch = null;

	private Label lblUserID = null;

	private Text txtUserIDField = null;

	private Label lblUserName = null;

	private Text txtUserNameField = null;

	private Composite cmpRdBtnHolder = null;

	private Button rdBtnActive = null;

	private Button rdBtnInActive = null;

	private Label label = null;

	private Button btnReset = null;

	private Composite cmpSearchResult = null;

	private Composite cmpTblHolder = null;

	private Table tblSearchResult = null;

	private Composite cmpProceed = null;

	private Button btnProceed = null;

	/**
	 * The user and login ID selected in this page instance.
	 */
	private String loginID = null;

	/**
	 * The User element of the row last opened or clicked, or passed to showSingleItemInDetail;
	 * getSelectedUser returns it and doProceedAction uses it as the editor input.
	 */
	private Element eleSelectedUser = null;

	/**
	 * True only when the three-argument constructor gets non-void input; it switches row
	 * activation to the close-and-populate action and makes doProceedAction close the shell.
	 */
	private boolean bIsPopUp = false;

	private Label lblStore = null;

	/**
	 * A read-only Label tagged with the custom type Text; its binding shows the logged-in user's
	 * node and writes the same value into the search input as OrganizationKey.
	 */
	private Label txtStore = null;

	private Composite pnlButtons;

	private Composite pnlLeft;

	private Button btnShowHideCrit;

	/**
	 * Tracks whether the criteria panel is visible; only hideSearchCriteria and showSearchCriteria
	 * change it, and showHideSearchCriteria reads it to pick which one to call.
	 */
	private boolean showCriteria = true;

	private Combo cmbQueryTypeUserName;

	private Combo cmbQueryTypeUserID;

	private Composite tblButtonHolder;

	/**
	 * Starts disabled and changes only through enableNext and disableNext; pressing it asks the
	 * behavior for TOTAL_RECORDS_TO_FETCH rather than the count the Search button uses.
	 */
	private Button btnMoreResults;

	/**
	 * Standard constructor Used to create the Page as normal wizard pages are
	 * created.
	 *
	 * @param parent
	 * @param style
	 *            Composite Style
	 */
	public SOPManageUserSearch(Composite parent, int style) {
		super(parent, style);
		// The widgets must exist before any bindings are attached, because both binding methods
		// call setData on fields that initialize assigns; reversing the order would dereference
		// null fields.
		initialize();
		setBindingForComponents();
		setBindingDataForTable();
		myBehavior = new SOPManageUsersSearchBehavior(this, FORM_ID);
	}

	/**
	 * Special constructor Used to create the Page when a popup that needs to
	 * re-use the wizard page is created.
	 *
	 * @param parent
	 * @param style
	 *            Composite Style
	 */
	public SOPManageUserSearch(Composite parent, int style, Object oInput) {
		super(parent, style);
		// Popup mode is decided here, before any widget exists, and nothing in the page changes it
		// afterwards.
		setIsPopUp(oInput);
		initialize();
		setBindingForComponents();
		setBindingDataForTable();
		myBehavior = new SOPManageUsersSearchBehavior(this, FORM_ID);
	}

	private void setIsPopUp(Object input) {
		// Any input that YRCPlatformUI.isVoid does not treat as void turns on popup mode; the
		// input object itself is not kept.
		if (!YRCPlatformUI.isVoid(input)) {
			bIsPopUp = true;
		}
	}

	/**
	 * Method setBindingForComponents.
	 */
	private void setBindingForComponents() {
		// Each widget gets its definition through setData under the key the framework reads; the
		// target path decides which attribute of the UserListInput User element receives the typed
		// value.
		YRCTextBindingData textBindingData1 = new YRCTextBindingData();
		textBindingData1.setTargetBinding("UserListInput:User/@Loginid");
		txtUserIDField.setData("YRCTextBindingDefination", textBindingData1);
		textBindingData1.setName("txtUserId");

		YRCTextBindingData textBindingData2 = new YRCTextBindingData();
		textBindingData2.setTargetBinding("UserListInput:User/@Username");
		txtUserNameField.setData("YRCTextBindingDefination", textBindingData2);
		textBindingData2.setName("txtUserName");

		// Both query-type combos take their choices from the same Query model list, display
		// QueryTypeDesc and store QueryType. Each writes to its own attribute, LoginidQryType or
		// UsernameQryType, so the ID and the name carry separate query types.
		YRCComboBindingData cbdQueryTypeList = new YRCComboBindingData();
		cbdQueryTypeList.setName("cmbQueryTypeUserID");
		cbdQueryTypeList.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cbdQueryTypeList.setCodeBinding("QueryType");
		cbdQueryTypeList.setDescriptionBinding("QueryTypeDesc");
		cbdQueryTypeList.setTargetBinding("UserListInput:User/@LoginidQryType");
		cbdQueryTypeList.setBundleDriven(true);
		cmbQueryTypeUserID.setData("YRCComboBindingDefination", cbdQueryTypeList);

		YRCComboBindingData cbdQueryTypeListUserName = new YRCComboBindingData();
		cbdQueryTypeListUserName.setName("cmbQueryTypeUserName");
		cbdQueryTypeListUserName.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cbdQueryTypeListUserName.setCodeBinding("QueryType");
		cbdQueryTypeListUserName.setDescriptionBinding("QueryTypeDesc");
		cbdQueryTypeListUserName.setTargetBinding("UserListInput:User/@UsernameQryType");
		cbdQueryTypeListUserName.setBundleDriven(true);
		cmbQueryTypeUserName.setData("YRCComboBindingDefination", cbdQueryTypeListUserName);

		// The two radio buttons share one target, Activateflag; the checked one supplies its
		// value, Y for Active or N for Inactive.
		YRCButtonBindingData bindingData = new YRCButtonBindingData();
		bindingData.setTargetBinding("UserListInput:User/@Activateflag");
		bindingData.setCheckedBinding("Y");
		rdBtnActive.setData("YRCButtonBindingDefination", bindingData);
		bindingData.setName("btnActiveFlag");

		YRCButtonBindingData bindingData1 = new YRCButtonBindingData();
		bindingData1.setTargetBinding("UserListInput:User/@Activateflag");
		bindingData1.setCheckedBinding("N");
		rdBtnInActive.setData("YRCButtonBindingDefination", bindingData1);
		bindingData1.setName("btnInActiveFlag");

		// Source and target differ: the label displays LoginUserDetail:User/@Node, and the same
		// value is written to UserListInput:User/@OrganizationKey, so every search input carries
		// that node.
		YRCLabelBindingData textBindingData3 = new YRCLabelBindingData();
		textBindingData3.setSourceBinding("LoginUserDetail:User/@Node");
		textBindingData3.setTargetBinding("UserListInput:User/@OrganizationKey");
		txtStore.setData("YRCLabelBindingDefinition", textBindingData3);
		textBindingData3.setName("TxtStoreName");
		txtStore.setData("yrc:customType", "Text");

		// Proceed, Search and Reset are bound to action ids here; Search and Reset also get direct
		// selection listeners in createRightPanel.
		YRCButtonBindingData btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPManageUsersProceedAction.ACTION_ID);
		btnProceed.setData("YRCButtonBindingDefination", btnData);
		btnData.setName("btnProceed");

		YRCButtonBindingData btnData1 = new YRCButtonBindingData();
		btnData1.setActionId(SOPManageUsersSearchAction.ACTION_ID);
		btnSearch.setData("YRCButtonBindingDefination", btnData1);
		btnData1.setName("btnSearch");

		YRCButtonBindingData btnData2 = new YRCButtonBindingData();
		btnData2.setActionId(SOPManageUserResetAction.ACTION_ID);
		btnReset.setData("YRCButtonBindingDefination", btnData2);
		btnData2.setName("btnReset");
	}

	/**
	 *
	 * This method initializes this
	 *
	 */
	private void initialize() {
		// pnlRoot is built before the FillLayout is set; the layout then stretches that single
		// child over this composite, and 300 by 200 is only the starting size.
		createPnlRoot();
		setLayout(new FillLayout());
		setSize(new Point(300, 200));
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public SOPManageUsersSearchBehavior getPageBehavior() {
		return myBehavior;
	}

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
	 * This method initializes pnlRoot.
	 */
	private void createPnlRoot() {
		// A single column stacks the four children in the order they are created: criteria, the
		// toggle and search button row, results, and the Proceed row.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");

		// createButtonComposite must run before createLeftPanel and createRightPanel because both
		// use pnlButtons as their parent; the order of these calls is also the on-screen order
		// from top to bottom.
		createSearchCriteria();
		createButtonComposite();
		createLeftPanel();
		createRightPanel();
		createComposite3();
		createComposite5();
	}

	private void createLeftPanel() {
		// pnlLeft fills the first of the two equal columns of pnlButtons and holds only the
		// show/hide toggle, aligned to the left.
		GridData gridData18 = new GridData();
		gridData18.grabExcessHorizontalSpace = false;
		gridData18.verticalAlignment = GridData.CENTER;
		gridData18.horizontalIndent = 0;
		gridData18.grabExcessVerticalSpace = false;
		gridData18.heightHint = SWT.DEFAULT;
		gridData18.horizontalAlignment = GridData.BEGINNING;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		gridLayout3.marginWidth = 0;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.horizontalSpacing = 0;
		pnlLeft = new Composite(pnlButtons, SWT.NONE);
		pnlLeft.setLayout(gridLayout3);
		pnlLeft.setLayoutData(gridData18);
		pnlLeft.setData("yrc:customType", "TaskComposite");
		pnlLeft.setData("name", "pnlLeft");
		GridData gridData13 = new GridData();
		gridData13.grabExcessHorizontalSpace = false;
		gridData13.verticalAlignment = GridData.CENTER;
		gridData13.grabExcessVerticalSpace = false;
		gridData13.horizontalAlignment = GridData.BEGINNING;
		btnShowHideCrit = new Button(pnlLeft, SWT.CENTER);
		// Here the key is set as the text directly, while the toggle methods later set the text
		// through YRCPlatformUI.getString.
		btnShowHideCrit.setText("ItLkup_Hide_Criteria");
		btnShowHideCrit.setLayoutData(gridData13);
		btnShowHideCrit.setData("yrc:customType", "TaskComposite");
		btnShowHideCrit.setData("name", "btnShowHideCrit");
		btnShowHideCrit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				showHideSearchCriteria();
			}
		});
	}

	/**
	 * Setting exclude on the GridData makes GridLayout skip cmpPreferences entirely, so the
	 * results panel grows into its space instead of leaving a gap. layout(true, true) then
	 * recomputes sizes down the whole tree. Search and Reset are hidden as well, leaving only the
	 * toggle in the button row.
	 */
	public void hideSearchCriteria() {
		if (showCriteria == true)
			showCriteria = false;
		btnSearch.setVisible(false);
		btnReset.setVisible(false);
		((GridData) cmpPreferences.getLayoutData()).exclude = true;
		cmpPreferences.setVisible(false);
		pnlRoot.layout(true, true);
		btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Show_Criteria"));
	}

	/**
	 *
	 * This method added for creating Right Panel.
	 */
	private void createRightPanel() {
		// cmpBtnHolder fills the second column of pnlButtons and, by grabbing horizontal space
		// with END alignment, sits at the right edge; its two columns put Search before Reset.
		GridData gridData2 = new org.eclipse.swt.layout.GridData();
		gridData2.horizontalAlignment = GridData.CENTER;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.END;
		GridData gridData1 = new org.eclipse.swt.layout.GridData();
		gridData1.horizontalIndent = 0;
		gridData1.verticalAlignment = GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalSpan = 1;
		gridData1.horizontalAlignment = GridData.END;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.marginHeight = 1;
		gridLayout1.marginWidth = 1;
		cmpBtnHolder = new Composite(pnlButtons, SWT.NONE);
		cmpBtnHolder.setData("yrc:customType", "TaskComposite");
		cmpBtnHolder.setLayout(gridLayout1);
		cmpBtnHolder.setLayoutData(gridData1);
		cmpBtnHolder.setData("name", "cmpBtnHolder");

		btnSearch = new Button(cmpBtnHolder, SWT.NONE);
		btnSearch.setText("STORELKP_btnSearch");
		btnReset = new Button(cmpBtnHolder, SWT.NONE);
		btnReset.setText("STORELKP_btnReset");
		btnReset.setData("name", "btnReset");
		btnReset.setData("yrc:customType", "TaskComposite");
		btnReset.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				resetControls();

			}
		});
		btnSearch.setData("name", "btnSearch");
		btnSearch.setLayoutData(gridData2);
		btnSearch.setData("yrc:customType", "TaskComposite");
		btnSearch.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				doSearchAction();

			}
		});
	}

	/**
	 * Picks the opposite of the current state from showCriteria, so each click of the toggle
	 * undoes the previous one.
	 */
	private void showHideSearchCriteria() {
		if (showCriteria == false) {
			showSearchCriteria();
		} else {
			hideSearchCriteria();
		}

	}

	/**
	 * Undoes hideSearchCriteria: clearing exclude puts cmpPreferences back at the top of the grid,
	 * because excluding a child does not change the child order.
	 */
	private void showSearchCriteria() {
		if (showCriteria == false)
			showCriteria = true;
		((GridData) cmpPreferences.getLayoutData()).exclude = false;
		cmpPreferences.setVisible(true);
		btnSearch.setVisible(true);
		btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Hide_Criteria"));
		btnReset.setVisible(true);
		pnlRoot.layout(true, true);
	}

	/**
	 *
	 * This method added for creating Button Panel.
	 */
	private void createButtonComposite() {
		// Two equal-width columns with no margins or spacing; pnlLeft goes in the first and
		// cmpBtnHolder in the second, matching their creation order.
		GridLayout btnGL = new GridLayout();
		btnGL.numColumns = 2;
		btnGL.makeColumnsEqualWidth = true;
		btnGL.verticalSpacing = 0;
		btnGL.horizontalSpacing = 0;
		btnGL.marginHeight = 0;
		btnGL.marginWidth = 0;
		GridData btnPanelLayoutData = new GridData();
		btnPanelLayoutData.grabExcessHorizontalSpace = false;
		btnPanelLayoutData.verticalAlignment = GridData.CENTER;
		btnPanelLayoutData.horizontalAlignment = GridData.FILL;
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setLayoutData(btnPanelLayoutData);
		pnlButtons.setLayout(btnGL);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		pnlButtons.setData("name", "pnlButtons");

	}

	/**
	 * Restores the starting state: empty fields, Active selected, Proceed disabled, the behavior's
	 * result model cleared and the wizard status set to the localized EMPTY_MESSAGE. Both radios
	 * are set explicitly because, in SWT, setSelection from code does not clear a sibling radio.
	 * loginID and eleSelectedUser are not cleared.
	 */
	public void resetControls() {
		txtUserIDField.setText("");
		txtUserNameField.setText("");
		rdBtnActive.setSelection(true);
		rdBtnInActive.setSelection(false);
		btnProceed.setEnabled(false);
		cmbQueryTypeUserID.setText("");
		cmbQueryTypeUserName.setText("");
		myBehavior.setUserListModelNull();
		((SOPManageUsersWizardBehavior) getWizardBehavior()).setStatusMessageKey(YRCPlatformUI.getString("EMPTY_MESSAGE"));
	}

	/**
	 * The Search path requests MAX_RECORDS_ON_PAGE records, while the More button requests
	 * TOTAL_RECORDS_TO_FETCH through the same behavior method.
	 */
	public void doSearchAction() {
		myBehavior.callGetUserList(myBehavior.MAX_RECORDS_ON_PAGE);
	}

	/**
	 *
	 * This method added for setting Table's Binding Data.
	 */
	public void setBindingDataForTable() {
		// Filtering is turned on for the table binding as a whole; sorting is turned on both for
		// each column and for the table.
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		tableBindingData.setFilterReqd(true);

		YRCTblClmBindingData[] clm = null;
		int i = 0;

		// The array is sized from the three columns that createTable made and gets three entries
		// in the same order. Adding a column in one place but not the other either leaves a null
		// entry or overruns the array.
		clm = new YRCTblClmBindingData[tblSearchResult.getColumnCount()];

		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("@Loginid");
		clm[i].setColumnBinding("USRSEC_MU1_LoginID");
		clm[i].setSortReqd(true);
		clm[i++].setName("clmLoginid");

		clm[i] = new YRCTblClmBindingData();
		clm[i].setAttributeBinding("@Username");
		// Only the user name column is marked for database localization; the login ID and
		// organization name columns are not.
		clm[i].setDbLocaliseReqd(true);
		clm[i].setColumnBinding("USRSEC_MU1_LoginName");
		clm[i].setSortReqd(true);
		clm[i++].setName("clmUsername");

		clm[i] = new YRCTblClmBindingData();
		// This column reads a nested path, Organization/@OrganizationName, below each User row.
		clm[i].setAttributeBinding("Organization/@OrganizationName");
		clm[i].setColumnBinding("USRSEC_MU1_OrganizationName");
		clm[i].setSortReqd(true);
		clm[i++].setName("clmOrganizationName");

		// Every cell gets the NonEditableCell theme, whatever the row or column index.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {

			public String getColorTheme(Object element, int columnIndex) {
				return "NonEditableCell";
			}
		});

		tableBindingData.setSortRequired(true);
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);
		// The selection listeners in createTable cast each TableItem's data to an Element and read
		// its Loginid attribute, which matches these User rows.
		tableBindingData.setSourceBinding("UserListOutput:UserList/User");

		tableBindingData.setName("tblSearchResult");
		tblSearchResult.setData("YRCTableBindingDefination", tableBindingData);
	}

	/**
	 * Calls the superclass for its effect on focus but returns true whatever that call returned.
	 */
	@Override
	public boolean setFocus() {
		super.setFocus();
		return true;
	}

	/**
	 * This method initializes cmpPreferences.
	 */
	private void createSearchCriteria() {
		// cmpPreferences is a three-column grid, and each row fills three cells: the header spans
		// 3, and the Store label plus txtStore (span 2) make 3. User ID and User Name each get a
		// label, a query-type combo and a text field, and Status gets its label plus the radio
		// holder. Changing a span or inserting a widget moves every later widget into a different
		// cell.
		GridData gridData13 = new GridData();
		gridData13.horizontalIndent = 5;
		GridData gridData12 = new GridData();
		gridData12.horizontalIndent = 5;
		GridData gridData21 = new GridData();
		gridData21.horizontalIndent = 5;
		GridData gridData11 = new GridData();
		gridData11.horizontalIndent = 5;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 1;
		gridLayout2.numColumns = 3;
		gridLayout2.marginHeight = 1;
		org.eclipse.swt.layout.GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		cmpPreferences = new Composite(pnlRoot, SWT.NONE);
		cmpPreferences.setLayoutData(gridData);
		cmpPreferences.setLayout(gridLayout2);
		cmpPreferences.setData("name", "pnlParent");

		SOPUIUtil.addPanelHeader(cmpPreferences, "GENSEC_MU1_Manage_User_Panel_Header_Title", "lblPanelHeader",
				"", 3);

		lblStore = new Label(cmpPreferences, SWT.NONE);
		lblStore.setText("USRSEC_SCR1_Store");
		lblStore.setLayoutData(gridData13);
		lblStore.setData("name", "lblStore");

		GridData gridData101 = new org.eclipse.swt.layout.GridData();
		gridData101.horizontalSpan = 2;
		txtStore = new Label(cmpPreferences, SWT.READ_ONLY);

		txtStore.setLayoutData(gridData101);
		lblUserID = new Label(cmpPreferences, SWT.NONE);
		lblUserID.setText("USRSEC_MU1_UserID");
		lblUserID.setLayoutData(gridData11);
		lblUserID.setData("name", "lblUserId");

		GridData gridData103 = new org.eclipse.swt.layout.GridData();
		gridData103.horizontalSpan = 1;
		gridData103.grabExcessHorizontalSpace = false;
		gridData103.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmbQueryTypeUserID = new Combo(cmpPreferences, SWT.READ_ONLY);
		cmbQueryTypeUserID.setData("name", "cmbQueryTypeItemID");
		cmbQueryTypeUserID.setLayoutData(gridData103);

		org.eclipse.swt.layout.GridData gridData1 = new org.eclipse.swt.layout.GridData();
		// Gives the empty text field a preferred width of 120 pixels instead of one computed from
		// its empty content; the user name field below does the same.
		gridData1.widthHint = 120;
		txtUserIDField = new Text(cmpPreferences, SWT.BORDER);
		txtUserIDField.setText("");
		txtUserIDField.setEditable(true);
		txtUserIDField.setLayoutData(gridData1);
		txtUserIDField.setData("name", "txtUserIDField");
		lblUserName = new Label(cmpPreferences, SWT.NONE);
		lblUserName.setText("USRSEC_MU1_UserName");
		lblUserName.setLayoutData(gridData21);
		lblUserName.setData("name", "lblUserName");
		GridData gridData102 = new org.eclipse.swt.layout.GridData();
		gridData102.horizontalSpan = 1;
		gridData102.grabExcessHorizontalSpace = false;
		gridData102.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmbQueryTypeUserName = new Combo(cmpPreferences, SWT.READ_ONLY);
		cmbQueryTypeUserName.setData("name", "cmbQueryTypeUserName");
		cmbQueryTypeUserName.setLayoutData(gridData102);

		org.eclipse.swt.layout.GridData gridData2 = new org.eclipse.swt.layout.GridData();
		gridData2.widthHint = 120;
		txtUserNameField = new Text(cmpPreferences, SWT.BORDER);
		txtUserNameField.setText("");
		txtUserNameField.setEditable(true);
		txtUserNameField.setLayoutData(gridData2);
		txtUserNameField.setData("name", "txtUserNameField");
		label = new Label(cmpPreferences, SWT.NONE);
		label.setText("USRSEC_MU1_Status");
		label.setData("name", "lblStatus");
		label.setLayoutData(gridData12);
		createComposite1();
	}

	/**
	 * This method initializes cmpRdBtnHolder.
	 */
	private void createComposite1() {
		// Both radios share this parent, so SWT treats them as one group and a user click on one
		// clears the other; the third grid column stays empty.
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 3;
		cmpRdBtnHolder = new Composite(cmpPreferences, SWT.NONE);
		cmpRdBtnHolder.setData("name", "pnlRadioButtonHolder");
		cmpRdBtnHolder.setLayout(gridLayout3);
		rdBtnActive = new Button(cmpRdBtnHolder, SWT.RADIO);
		rdBtnActive.setText("USRSEC_MU1_Active");
		// Display.getCurrent() returns null off the UI thread, so this setup must run on the UI
		// thread.
		rdBtnActive.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_LIST_BACKGROUND));
		// Active is the default, the same state resetControls restores.
		rdBtnActive.setSelection(true);
		rdBtnActive.setData("yrc:customType", "DisplayText");
		rdBtnInActive = new Button(cmpRdBtnHolder, SWT.RADIO);
		rdBtnInActive.setText("USRSEC_MU1_InActive");
		rdBtnInActive.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_LIST_BACKGROUND));
		rdBtnInActive.setData("yrc:customType", "DisplayText");
	}

	/**
	 * This method initializes cmpSearchResult.
	 */
	private void createComposite3() {
		// cmpSearchResult grabs space in both directions, so it takes the height left by the other
		// rows, including the space freed when the criteria are hidden; inside it, the header, the
		// More button holder and the table holder stack in one column.
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginHeight = 1;
		gridLayout4.marginWidth = 1;
		gridLayout4.verticalSpacing = 0;
		cmpSearchResult = new Composite(pnlRoot, SWT.NONE);
		cmpSearchResult.setData("name", "pnlSearchResultHolder");
		SOPUIUtil.addPanelHeader(cmpSearchResult, "GENSEC_MU1_Search_Result_Panel_Header_Title", "lblPanelHeader",
				"", 1);
		createTableButtonHolder();
		createComposite4();
		cmpSearchResult.setLayout(gridLayout4);
		cmpSearchResult.setLayoutData(gridData3);
	}

	private void createTableButtonHolder() {

		GridData gridData33 = new GridData();
		gridData33.horizontalAlignment = GridData.BEGINNING;
		gridData33.grabExcessHorizontalSpace = false;
		gridData33.verticalAlignment = GridData.CENTER;
		GridData gridData64 = new GridData();
		gridData64.horizontalAlignment = GridData.END;
		GridData gridData66 = new GridData();
		gridData66.horizontalAlignment = GridData.END;
		GridData gridData65 = new GridData();
		gridData65.horizontalAlignment = GridData.END;
		gridData65.horizontalSpan = 2;
		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.numColumns = 1;
		gridLayout10.verticalSpacing = 0;
		gridLayout10.marginWidth = 1;
		gridLayout10.marginHeight = 1;
		gridLayout10.horizontalSpacing = 0;
		// The holder is right-aligned by gridData64 and contains only the More button.
		tblButtonHolder = new Composite(cmpSearchResult, SWT.NONE);
		tblButtonHolder.setLayout(gridLayout10);
		tblButtonHolder.setLayoutData(gridData64);
		tblButtonHolder.setEnabled(true);
		tblButtonHolder.setData("name", "audit_table_button_holder");

		btnMoreResults = new Button(tblButtonHolder, SWT.NONE);
		btnMoreResults.setData("name", "btnNext");
		btnMoreResults.setText("SOP_IA_Btn_More");
		btnMoreResults.setLayoutData(gridData33);
		btnMoreResults.setEnabled(false);
		btnMoreResults.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				myBehavior.callGetUserList(myBehavior.TOTAL_RECORDS_TO_FETCH);
			}
		});

	}

	/**
	 * This method initializes cmpTblHolder.
	 */
	private void createComposite4() {
		// The holder fills the rest of cmpSearchResult and the table fills the holder, so resizing
		// the page resizes the table.
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.makeColumnsEqualWidth = true;
		gridLayout5.marginHeight = 0;
		gridLayout5.marginWidth = 1;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		cmpTblHolder = new Composite(cmpSearchResult, SWT.NONE);
		cmpTblHolder.setData("name", "pnlTableHolder");
		cmpTblHolder.setLayoutData(gridData4);
		cmpTblHolder.setLayout(gridLayout5);
		createTable();
	}

	/**
	 * This method initializes tblSearchResult.
	 */
	private void createTable() {
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		// FULL_SELECTION highlights the whole row, and without SWT.MULTI at most one row is
		// selected, so getSelectionIndex in the menu handler names a single user.
		tblSearchResult = new Table(cmpTblHolder, SWT.FULL_SELECTION);
		tblSearchResult.setHeaderVisible(true);
		tblSearchResult.setLayoutData(gridData5);
		tblSearchResult.setLinesVisible(true);
		// widgetSelected only records the row. widgetDefaultSelected, raised by a double-click or
		// Enter, also enables Proceed and fires the close-and-populate action in popup mode or the
		// proceed action otherwise.
		tblSearchResult.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
				eleSelectedUser = (Element) e.item.getData();
				loginID = YRCXmlUtils.getAttribute(eleSelectedUser,
						"Loginid");
				btnProceed.setEnabled(true);
				if (SOPManageUserSearch.this.bIsPopUp) {
					YRCPlatformUI
							.fireAction(SOPManageUsersCloseAndPopulateAction.ACTION_ID);
				} else {
					YRCPlatformUI.fireAction(SOPManageUsersProceedAction.ACTION_ID);
				}
			}

			public void widgetSelected(SelectionEvent e) {
				eleSelectedUser = (Element) e.item.getData();
				loginID = YRCXmlUtils.getAttribute(eleSelectedUser,
						"Loginid");
			}
		});
		// The show_detail menu item acts on the current selection just like a double-click, and
		// returns at once when no row is selected, where the index is -1.
		Menu tableMenu = new Menu(tblSearchResult);
		MenuItem item = new MenuItem(tableMenu, SWT.NONE);
		item.setText(YRCPlatformUI.getString("show_detail"));
		item.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				int selectionIndex = tblSearchResult.getSelectionIndex();
				// nothing to show when no row is selected
				if (selectionIndex < 0) {
					return;
				}
				Element ele = (Element) tblSearchResult.getItem(
						selectionIndex).getData();
				eleSelectedUser = ele;
				loginID = YRCXmlUtils.getAttribute(eleSelectedUser,
						"Loginid");
				btnProceed.setEnabled(true);
				if (SOPManageUserSearch.this.bIsPopUp) {
					YRCPlatformUI
							.fireAction(SOPManageUsersCloseAndPopulateAction.ACTION_ID);
				} else {
					YRCPlatformUI.fireAction(SOPManageUsersProceedAction.ACTION_ID);
				}
			}
		});
		tblSearchResult.setMenu(tableMenu);

		// Three resizable columns, each 250 wide, created in the same order as the column bindings
		// in setBindingDataForTable.
		TableColumn clmUserID = new TableColumn(tblSearchResult, SWT.NONE);
		clmUserID.setWidth(250);
		clmUserID.setResizable(true);

		TableColumn clmUserName = new TableColumn(tblSearchResult, SWT.NONE);
		clmUserName.setWidth(250);
		clmUserName.setResizable(true);

		TableColumn clmHomeStore = new TableColumn(tblSearchResult, SWT.NONE);
		clmHomeStore.setWidth(250);
		clmHomeStore.setResizable(true);

	}

	/**
	 * This method initializes cmpProceed
	 * 
	 */
	private void createComposite5() {
		// cmpProceed spans the page width and btnProceed is right-aligned inside it. Proceed is
		// enabled only by a double-click or Enter, the show_detail menu, setTableFocus or
		// showSingleItemInDetail; a single click alone leaves it disabled.
		GridData gridData7 = new org.eclipse.swt.layout.GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new org.eclipse.swt.layout.GridData();
		gridData6.horizontalAlignment = GridData.END;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.marginHeight = 0;
		gridLayout6.marginWidth = 0;
		cmpProceed = new Composite(pnlRoot, SWT.NONE);
		cmpProceed.setData("yrc:customType", "TaskComposite");
		cmpProceed.setLayout(gridLayout6);
		cmpProceed.setLayoutData(gridData7);
		cmpProceed.setData("name", "pnlConfirmButtonHolder");
		btnProceed = new Button(cmpProceed, SWT.NONE);
		btnProceed.setData("yrc:customType", "TaskComposite");
		btnProceed.setText("USRSEC_MU1_btnProceed");
		btnProceed.setEnabled(false);
		btnProceed.setLayoutData(gridData6);
		// Clears the wizard status message before firing the proceed action, so an earlier message
		// is removed.
		btnProceed.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				((SOPManageUsersWizardBehavior) getWizardBehavior()).setStatusMessageKey("");
				YRCPlatformUI.fireAction(SOPManageUsersProceedAction.ACTION_ID);
			}
		});
	}

	/**
	 * This method shows the User details in Create User or close the pop up if
	 * used for searching the User.
	 */
	public void doProceedAction() {
		// In popup mode the shell is closed without checking loginID. Otherwise a non-void loginID
		// is compared with the behavior's loggedInUser: if both are user1, the same-user error is
		// shown; any other ID opens the detail editor with eleSelectedUser as input, keyed by
		// Loginid. With no loginID, the no-selection error is shown.
		if (bIsPopUp == true) {
			closePopUp();
		} else if (!YRCPlatformUI.isVoid(loginID)) {

			if (myBehavior.loggedInUser.equals(loginID)) {
				YRCPlatformUI.showError("ERROR", "USRSEC_MU1_SameUser_Selection_Msg");
			} else {

				Element input = getSelectedUser();
				YRCPlatformUI
						.openEditor(
								"com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.editors.SOPManageUsersDetailEditor",
								new YRCEditorInput(input, new String[] { "Loginid" },
										"SOP_USRSEC_TRANSFER_STORE"));
			}
		} else {
			YRCPlatformUI.showError("ERROR", "USRSEC_MU1_NoUser_Selection_Msg");
		}
	}

	/**
	 * Selects the first row, focuses the table, records that row as the selection and enables
	 * Proceed. At least one row is required: on an empty table getSelectionIndex returns -1, and
	 * getItem(-1) throws IllegalArgumentException.
	 */
	public void setTableFocus() {
		tblSearchResult.setSelection(0);
		tblSearchResult.setFocus();
		TableItem item = tblSearchResult.getItem(tblSearchResult.getSelectionIndex());
		eleSelectedUser = (Element) item.getData();
		loginID = YRCXmlUtils.getAttribute(eleSelectedUser, "Loginid");
		btnProceed.setEnabled(true);
	}

	/**
	 * Closes the shell that hosts this page; doProceedAction calls it in popup mode.
	 */
	public void closePopUp() {
		getShell().close();
	}

	public Element getSelectedUser() {
		return eleSelectedUser;
	}

	public void setDisableBtnProceed() {
		btnProceed.setEnabled(false);
	}

	public void disableNext() {
		btnMoreResults.setEnabled(false);
	}

	public void enableNext() {
		btnMoreResults.setEnabled(true);
	}

	/**
	 * Handles a User element from the caller as if its row had been double-clicked: stores it and
	 * its Loginid, enables Proceed, and fires the popup or proceed action, which then relies on
	 * that Loginid.
	 */
	public void showSingleItemInDetail(Element eleInput) {
		eleSelectedUser = eleInput;
		loginID = YRCXmlUtils.getAttribute(eleSelectedUser, "Loginid");
		btnProceed.setEnabled(true);
		if (SOPManageUserSearch.this.bIsPopUp) {
			YRCPlatformUI.fireAction(SOPManageUsersCloseAndPopulateAction.ACTION_ID);
		} else {
			YRCPlatformUI.fireAction(SOPManageUsersProceedAction.ACTION_ID);
		}
	}
}
