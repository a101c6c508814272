/*
 * Builds an SWT page for searching users by login ID, user name, active status and store, and
 * shows the matches in a sortable, filterable table. Each widget is created first; binding
 * definitions are then attached through setData, so the YRC framework can map the criteria fields
 * to the UserListInput model and the table rows to UserListOutput. Search, reset, proceed and
 * close clicks go to action IDs, which reach SOPManageUsersSearchBehavior or the do* methods here.
 * A table selection, or setTableFocus, stores the chosen row in loginID and eleSelectedUser.
 * doProceedAction and getSelectedUser later read those fields, and bIsPopUp picks between going to
 * the next page and closing the pop-up.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUserCloseAction;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUserResetAction;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUsersCloseAndPopulateAction;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUsersProceedAction;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUsersSearchAction;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * The framework reads getFormId, getRootPanel, getPanelHolder and getHelpId through IYRCComposite
 * to host this page.
 */
public class SOPManageUserSearch extends Composite implements IYRCComposite {
	/**
	 * The fully qualified class name is used as the form ID; it is passed to the behavior and
	 * returned by getFormId.
	 */
	public static final String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch";
	
	/**
	 * Starts null and is only stored and handed back through the setter and getter below.
	 */
	private YRCWizardBehavior wizBehavior=null;

	/**
	 * @param wizBehavior the wizBehavior to set
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * @return the wizBehavior
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * Assigned last in each constructor, so resetControls, doSearchAction and doProceedAction need
	 * construction to have finished.
	 */
	private SOPManageUsersSearchBehavior manageUsersSearchBehavior;
	private Composite pnlRoot =null;
	private Composite cmpBtnHolder =null;
	private Composite cmpPreferences =null;
	private Button btnSearch =null;
	private Label lblUserID =null;
	private Text txtUserIDField =null;
	private Label lblUserName =null;
	private Text txtUserNameField =null;
	private Composite cmpRdBtnHolder =null;
	private Button rdBtnActive =null;
	private Button rdBtnInActive =null;
	private Label label =null;
	private Button btnReset =  null;
	private Composite cmpSearchResult =null;
	private Table tblSearchResult =null;
	private Composite cmpProceed =null;
	private Button btnProceed =null;	
	/**
	 * The login ID selected in this page instance;
	 * it is set only from table selection and read by doProceedAction.
	 */
	private String loginID=null;
	/**
	 * Per instance, like loginID; getSelectedUser and doProceedAction read the row this instance
	 * selected last.
	 */
	private Element eleSelectedUser=null;
	/**
	 * Starts false; when it is true, double-click, the context menu and doProceedAction close or
	 * populate instead of moving on to the next page.
	 */
	private boolean bIsPopUp=false;
	private Label lblStore =null;
	private Text txtStore =null;
	private Button btnClose =null;

	
	
	/**
	 * The order matters: initialize creates the widgets that the two binding methods call setData
	 * on, and the behavior is built only after the bindings are attached to the widgets.
	 */
	public SOPManageUserSearch(Composite parent, int style) {
			super(parent, style);
			initialize();
			setBindingForComponents();
			setBindingDataForTable();
			manageUsersSearchBehavior = 
				new SOPManageUsersSearchBehavior(this,
						FORM_ID);               
	}
	
	/**
	 * Runs the same build sequence as the two-argument constructor.
	 */
	public SOPManageUserSearch(Composite parent, int style,
			Object oInput) {
			super(parent, style);
			initialize();		
			setBindingForComponents();
			setBindingDataForTable();
			manageUsersSearchBehavior = 
				new SOPManageUsersSearchBehavior(this,
						FORM_ID);               
	}
	private void setBindingForComponents() {
		YRCTextBindingData textBindingData1 = new YRCTextBindingData();
		textBindingData1.setTargetBinding("UserListInput:User/@Loginid");
		textBindingData1.setName("txtUserIDField");
		txtUserIDField.setData("YRCTextBindingDefination", textBindingData1);
		YRCTextBindingData textBindingData2 = new YRCTextBindingData();
		textBindingData2.setTargetBinding("UserListInput:User/@Username");
		textBindingData2.setName("txtUserNameField");
		txtUserNameField.setData("YRCTextBindingDefination", textBindingData2);
		YRCButtonBindingData bindingData = new YRCButtonBindingData();
		bindingData.setTargetBinding("UserListInput:User/@Activateflag");
		bindingData.setCheckedBinding("Y");
		bindingData.setName("rdBtnActive");
		rdBtnActive.setData("YRCButtonBindingDefination", bindingData);
		YRCButtonBindingData bindingData1 = new YRCButtonBindingData();
		bindingData1.setTargetBinding("UserListInput:User/@Activateflag");
		bindingData1.setCheckedBinding("N");
		bindingData1.setName("rdBtnInActive");
		rdBtnInActive.setData("YRCButtonBindingDefination", bindingData1);
		YRCTextBindingData textBindingData3 = new YRCTextBindingData();
		textBindingData3.setSourceBinding("LoginUserDetail:User/@Node");
		textBindingData3.setTargetBinding("UserListInput:User/@OrganizationKey");
		textBindingData3.setName("txtStore");
		txtStore.setData("YRCTextBindingDefination", textBindingData3);
		YRCButtonBindingData btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPManageUsersProceedAction.ACTION_ID);
		btnData.setActionHandlerEnabled(true);
		btnData.setName("btnProceed");
		btnProceed.setData("YRCButtonBindingDefination", btnData);
		// A new instance is needed here, because the previous object is still attached to
		// btnProceed and changing it would rebind Proceed.
		btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPManageUserCloseAction.ACTION_ID);
		btnData.setActionHandlerEnabled(true);
		btnData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", btnData);
		YRCButtonBindingData btnData1 = new YRCButtonBindingData();
		btnData1.setActionId(SOPManageUsersSearchAction.ACTION_ID);
		btnData1.setActionHandlerEnabled(true);
		btnData1.setName("btnSearch");
		btnSearch.setData("YRCButtonBindingDefination", btnData1);
		YRCButtonBindingData btnData2 = new YRCButtonBindingData();
		btnData2.setActionId(SOPManageUserResetAction.ACTION_ID);
		btnData2.setActionHandlerEnabled(true);
		btnData2.setName("btnReset");
		btnReset.setData("YRCButtonBindingDefination", btnData2);
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The panel tree is built first; FillLayout then makes pnlRoot, the only child, fill this
		// composite, and 300x200 is just the starting size.
		this.createPnlRoot();
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
		
	}
	
	public SOPManageUsersSearchBehavior getPageBehavior(){
		return manageUsersSearchBehavior;
	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public Composite getRootPanel() {

		return pnlRoot;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {

		return null;
	}

	@Override
	public String getHelpId() {

		return "";
	}
	/**
	 * This method initializes pnlRoot	
	 *
	 */
	private void createPnlRoot() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// pnlRoot has a single-column grid, so this call order sets the top-to-bottom order:
		// criteria, search/reset buttons, results table, close/proceed buttons.
		createComposite2();
		createComposite();
		createComposite3();
		createComposite5();
	}

	/**
	 * This method initializes cmpBtnHolder	
	 *
	 */
	private void createComposite() {
		// gridData2 goes only to btnSearch. It is applied after btnReset is created, which works
		// because layout data is read at layout time.
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.CENTER;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.END;
		GridData gridData1 = new GridData();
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
		cmpBtnHolder = new Composite(pnlRoot, SWT.NONE);
		cmpBtnHolder.setData("name", "pnlButtonHolder");
		cmpBtnHolder.setData("yrc:customType", "TaskComposite");
		cmpBtnHolder.setLayout(gridLayout1);
		// Pushes the two-column button holder to the right end of its row in pnlRoot.
		cmpBtnHolder.setLayoutData(gridData1);
		btnSearch = new Button(cmpBtnHolder, SWT.NONE);
		btnSearch.setText("USRSEC_MU1_btnSearch");
		btnReset = new Button(cmpBtnHolder, SWT.NONE);
		btnReset.setText("USRSEC_MU1_btnReset");
		btnSearch.setLayoutData(gridData2);
	}

	/**
	 * Restores the criteria to their defaults and disables Proceed until a new row is selected;
	 * the behavior then clears the user list model.
	 */
	public void resetControls() {
		txtUserIDField.setText("");
		txtUserNameField.setText("");
		// Both radios are set explicitly because in SWT a programmatic setSelection on one radio
		// does not clear its siblings.
		rdBtnActive.setSelection(true);
		rdBtnInActive.setSelection(false);
		btnProceed.setEnabled(false);
		manageUsersSearchBehavior.setUserListModelNull();
	}

	/**
	 * Searching is left entirely to the behavior, which builds the getUserList call.
	 */
	public void doSearchAction() {
		manageUsersSearchBehavior.callGetUserList();
	}

	/**
	 * Must run after createTable, because the array is sized from the live column count; with the
	 * three columns created there, indices 0 to 2 fit.
	 */
	public void setBindingDataForTable() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblSearchResult.getColumnCount()];
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@Loginid");
		clm[0].setColumnBinding("USRSEC_MU1_LoginID");
		clm[0].setSortReqd(true);
		clm[0].setName("clmLoginid");
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("@Username");
		clm[1].setDbLocaliseReqd(true);
		clm[1].setColumnBinding("USRSEC_MU1_LoginName");
		clm[1].setSortReqd(true);
		clm[1].setName("clmUsername");
		clm[2] = new YRCTblClmBindingData();
		// This is a nested path, so the third column shows the OrganizationName of each User's
		// Organization child element.
		clm[2].setAttributeBinding("Organization/@OrganizationName");
		clm[2].setColumnBinding("USRSEC_MU1_OrganizationName");
		clm[2].setSortReqd(true);
		clm[2].setName("clmOrganizationName");
		// Returns the "NonEditableCell" theme for every row and column, so no cell is ever styled
		// as editable.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
				public String getColorTheme(Object element,int columnIndex){
				return "NonEditableCell"; //$NON-NLS-1$
			}
		});
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setFilterReqd(true);
		tableBindingData.setSortRequired(true);
		tableBindingData.setKeyNavigationRequired(true);
		// Each User element under UserListOutput:UserList becomes one row, and the column
		// attribute paths above are read relative to that element.
		tableBindingData.setSourceBinding("UserListOutput:UserList/User");
		tableBindingData.setName("tblSearchResult");
		tblSearchResult.setData("YRCTableBindingDefination",
				tableBindingData);
	}

	@Override
	public boolean setFocus() {
		// Focus goes to the first editable field under pnlRoot, and true is returned whatever that
		// helper does.
		YCDUIUtils.setFocusOnFirstEditableField(getRootPanel());
		return true;
	}

	/**
	 * This method initializes cmpPreferences	
	 *
	 */
	private void createComposite2() {
		// Each of the four labels gets its own GridData with a 5-pixel indent, because SWT layout
		// data should not be shared between controls.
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
		gridLayout2.numColumns = 2;
		gridLayout2.marginHeight = 1;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.CENTER;
		cmpPreferences = new Composite(pnlRoot, SWT.NONE);
		cmpPreferences.setLayoutData(gridData);
		cmpPreferences.setLayout(gridLayout2);
		cmpPreferences.setData("name", "pnlParent");
		YCDScreenPanelUtils.addGradientPanelHeader(cmpPreferences, 
				"GENSEC_MU1_Manage_User_Panel_Header_Title");
		lblStore = new Label(cmpPreferences, SWT.NONE);
		lblStore.setText("USRSEC_SCR1_Store");
		lblStore.setLayoutData(gridData13);
		lblStore.setData("name", "lblStore");
		// Read-only, with no layout data; its value comes only from the LoginUserDetail source
		// binding.
		txtStore = new Text(cmpPreferences, SWT.READ_ONLY);
		txtStore.setEditable(false);
		lblUserID = new Label(cmpPreferences, SWT.NONE);
		lblUserID.setText("USRSEC_MU1_UserID");
		lblUserID.setLayoutData(gridData11);
		lblUserID.setData("name","lblUserId");
		GridData gridData1 = new GridData();
		gridData1.widthHint=120;
		txtUserIDField = new Text(cmpPreferences, SWT.BORDER);
		txtUserIDField.setText("");
		txtUserIDField.setEditable(true);
		txtUserIDField.setLayoutData(gridData1);
		txtUserIDField.setData("name","txtUserIDField");
		lblUserName = new Label(cmpPreferences, SWT.NONE);
		lblUserName.setText("USRSEC_MU1_UserName");
		lblUserName.setLayoutData(gridData21);
		lblUserName.setData("name","lblUserName");
		GridData gridData2 = new GridData();
		gridData2.widthHint=120;
		txtUserNameField = new Text(cmpPreferences, SWT.BORDER);
		txtUserNameField.setText("");
		txtUserNameField.setEditable(true);
		txtUserNameField.setLayoutData(gridData2);
		txtUserNameField.setData("name","txtUserNameField");
		// cmpPreferences has two columns, so the status label must be created just before
		// createComposite1. That puts the radio holder in the cell beside the label.
		label = new Label(cmpPreferences, SWT.NONE);
		label.setText("USRSEC_MU1_Status");
		label.setData("name","lblStatus");
		label.setLayoutData(gridData12);
		createComposite1();
	}

	/**
	 * This method initializes cmpRdBtnHolder	
	 *
	 */
	private void createComposite1() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 3;
		// Both radios share this parent, so SWT treats them as one group and a user click on one
		// clears the other.
		cmpRdBtnHolder = new Composite(cmpPreferences, SWT.NONE);
		cmpRdBtnHolder.setData("name", "pnlRadioButtonHolder");
		cmpRdBtnHolder.setLayout(gridLayout3);
		rdBtnActive = new Button(cmpRdBtnHolder, SWT.RADIO);
		rdBtnActive.setText("USRSEC_MU1_Active");
		rdBtnActive.setData("yrc:customType", "TaskWhiteComposite");
		// Active is preselected to match the default that resetControls restores.
		rdBtnActive.setSelection(true);
		rdBtnInActive = new Button(cmpRdBtnHolder, SWT.RADIO);
		rdBtnInActive.setText("USRSEC_MU1_InActive");
		rdBtnInActive.setData("yrc:customType", "TaskWhiteComposite");
	
	}

	/**
	 * This method initializes cmpSearchResult	
	 *
	 */
	private void createComposite3() {
		// This panel grabs the spare vertical space, so the results table takes whatever height
		// the criteria and button rows leave.
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = SWT.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginHeight = 1;
		gridLayout4.verticalSpacing = 0;
		gridLayout4.marginWidth = 1;
		cmpSearchResult = new Composite(pnlRoot, SWT.NONE);
		cmpSearchResult.setData("name", "pnlSearchResultHolder");
		cmpSearchResult.setLayout(gridLayout4);
		cmpSearchResult.setLayoutData(gridData3);
		YCDScreenPanelUtils.addGradientPanelHeader(cmpSearchResult, 
				"GENSEC_MU1_Search_Result_Panel_Header_Title");
		createTable();
	}
	
	/**
	 * This method initializes Table	
	 *
	 */
	private void createTable() {
			GridData gridData5 = new GridData();
			gridData5.horizontalAlignment = GridData.FILL;
			gridData5.grabExcessHorizontalSpace = true;
			gridData5.grabExcessVerticalSpace = true;
			gridData5.verticalAlignment = SWT.FILL;
			// FULL_SELECTION highlights and selects the whole row, not just the first cell.
			tblSearchResult = new Table(cmpSearchResult, SWT.FULL_SELECTION);
			tblSearchResult.setHeaderVisible(true);
			tblSearchResult.setLayoutData(gridData5);
			tblSearchResult.setLinesVisible(true);		
			// Every single-click selection replaces the stored row element and login ID with the
			// clicked row's values and enables Proceed.
			tblSearchResult.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					// Double-click (default selection) stores the row's element and login ID in
					// the fields just like a single click, so the proceed and
					// close-and-populate actions read the row that was double-clicked.
					eleSelectedUser = (Element) e.item.getData();
					loginID = YRCXmlUtils.getAttribute( eleSelectedUser, "Loginid");
					btnProceed.setEnabled(true);
				}
				
				// Runs on a double-click or Enter. It first stores the row like a single click,
				// then fires Proceed when the row is present and bIsPopUp is false, and
				// close-and-populate otherwise.
				public void widgetDefaultSelected(SelectionEvent e) {
					TableItem ti=tblSearchResult.getItem(tblSearchResult
							.getSelectionIndex());
					eleSelectedUser = (Element) e.item.getData();
					loginID = YRCXmlUtils.getAttribute( eleSelectedUser, "Loginid");
					if(!YRCPlatformUI.isVoid(ti)&& !bIsPopUp){						
					YRCPlatformUI.fireAction(SOPManageUsersProceedAction.ACTION_ID);
					}else{
						YRCPlatformUI.fireAction(SOPManageUsersCloseAndPopulateAction.ACTION_ID);
					}
				}
			});  	
			// Three fixed-width columns (250, 250, 300) that cannot be resized; their count must
			// match the three column bindings in setBindingDataForTable.
			TableColumn clmUserID = new TableColumn(tblSearchResult, SWT.NONE);
			clmUserID.setWidth(250);
			clmUserID.setResizable(false);
			TableColumn clmUserName = new TableColumn(tblSearchResult, SWT.NONE);
			clmUserName.setWidth(250);
			clmUserName.setResizable(false);
			TableColumn clmHomeStore = new TableColumn(tblSearchResult, SWT.NONE);
			clmHomeStore.setWidth(300);
			clmHomeStore.setResizable(false);
			// The context menu has one item, labelled like the Proceed button, which fires the
			// same actions as a double-click but checks no row. It relies on the selection stored
			// by the listener above.
			Menu tableMenu = new Menu(tblSearchResult);
			MenuItem viewUserDetails = new MenuItem(tableMenu, SWT.NONE);
			viewUserDetails.setText(YRCPlatformUI.getString("USRSEC_MU1_btnProceed"));
			viewUserDetails.setImage(YRCPlatformUI.getImage("TableDetailsImage"));
			viewUserDetails.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					if(!bIsPopUp){					
					YRCPlatformUI.fireAction(SOPManageUsersProceedAction.ACTION_ID);
					}else{
						YRCPlatformUI.fireAction(SOPManageUsersCloseAndPopulateAction.ACTION_ID);
					}
			    }

			});
			tblSearchResult.setMenu(tableMenu);			
			
	}
	
	/**
	 * This method initializes cmpProceed	
	 *
	 */
	private void createComposite5() {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalSpan = 2;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.END;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.END;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.marginHeight = 0;
		gridLayout6.numColumns = 2;
		gridLayout6.horizontalSpacing = 0;
		gridLayout6.marginWidth = 0;
		cmpProceed = new Composite(pnlRoot, SWT.NONE);
	    cmpProceed.setData("yrc:customType", "TaskComposite");
		cmpProceed.setLayout(gridLayout6);
		cmpProceed.setLayoutData(gridData7);
		btnClose = new Button(cmpProceed, SWT.NONE);
		btnClose.setText("USRSEC_MU1_btnClose");
		btnClose.setLayoutData(gridData6);
		cmpProceed.setData("name","pnlConfirmButtonHolder");
		// Proceed is enabled only by the table listener or by setTableFocus finding a row.
		btnProceed = new Button(cmpProceed, SWT.NONE);
		btnProceed.setText("USRSEC_MU1_btnProceed");
		btnProceed.setEnabled(false);
		btnProceed.setLayoutData(gridData6);
	}
	
	
	/**
	 * In pop-up mode this only closes the shell. Otherwise it needs a stored loginID; if that ID
	 * equals the behavior's loggedInUser, an error is shown. For example, with loggedInUser "U1",
	 * picking "U1" shows USRSEC_MU1_SameUser_Selection_Msg, while picking "U2" passes the row to
	 * setNextPageModel.
	 */
	public void doProceedAction() {
		if(bIsPopUp){
			closePopUp();
		}else{
		if(!YRCPlatformUI.isVoid(loginID)){
			if(manageUsersSearchBehavior.loggedInUser.equals(loginID)){
				YRCPlatformUI.showError("ERROR","USRSEC_MU1_SameUser_Selection_Msg");						  
			}else{
				manageUsersSearchBehavior
				.setNextPageModel(eleSelectedUser);
			}
		}else{
			YRCPlatformUI.showError("ERROR","USRSEC_MU1_NoUser_Selection_Msg");						  
		}
		}
		
	}
	
	/**
	 * Selects the first row and focuses the table. On an empty table setSelection(0) selects
	 * nothing, the index stays -1 and Proceed is disabled; otherwise row 0's element and login ID
	 * are stored as if it had been clicked.
	 */
	public void setTableFocus() {	
	tblSearchResult.setSelection(0);
	tblSearchResult.setFocus();
	if(tblSearchResult.getSelectionIndex()!=-1)
	{
		TableItem item = tblSearchResult.getItem(tblSearchResult.getSelectionIndex());
		eleSelectedUser= (Element)item.getData();
		loginID = YRCXmlUtils.getAttribute( eleSelectedUser, "Loginid");
		btnProceed.setEnabled(true);
	}
	else
		btnProceed.setEnabled(false);
	}
	
	/**
	 * Closes the whole shell that holds this composite, not just this page.
	 */
	public void closePopUp() {		
		this.getShell().close();
	}
	
	/**
	 * Closes the manage-users editor by its ID and passes false as the second argument.
	 */
	public void doCloseAction() {
		YRCPlatformUI
		.closeEditor(
				"com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.editors.SOPManageUsersEditor",
				false);	
	}

	/**
	 * Returns the element of the row chosen last, or null if no row has been selected yet.
	 */
	public Element getSelectedUser() {
		return eleSelectedUser;
	}
	
}
