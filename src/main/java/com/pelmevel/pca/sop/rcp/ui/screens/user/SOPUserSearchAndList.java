/*
 * Builds a user search screen as an SWT composite: fields for user ID, name, group, status and
 * home SSC, then Search and Reset buttons, a five-column results table and a Proceed button. The
 * constructor first lays out every widget, then attaches combo binding definitions to the group
 * and SSC combos, and last creates SOPUserSearchAndListBehavior. That behavior sets the model
 * named ModelForComboBoxes, which is what those binding definitions point at. The widget fields
 * are filled only by the create methods, so the binding step must run after initialize or it would
 * dereference null combos.
 */
package com.pelmevel.pca.sop.rcp.ui.screens.user;

import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class SOPUserSearchAndList extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;
	/**
	 * This is the same string the constructor passes to the behavior, which puts it on its API
	 * context.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.ui.screens.user.SOPUserSearchAndList";
	/**
	 * Stays null until setWizBehavior is called; getWizardBehavior returns whatever was last set.
	 */
	private YRCWizardBehavior wizBehavior;
	private SOPUserSearchAndListBehavior myBehavior;

	private Composite pnlSearchParamsPanelHolder = null;
	private Composite pnlSearchParams = null;
	private Label lblUserID = null;
	private Text txtUserID = null;
	private Label lblUserName = null;
	private Text txtUserName = null;
	private Label lblUserGrp = null;
	private Combo cmbUserGrp = null;
	private Composite pnlUserStatus = null;
	private Label lblUserStaus = null;
	private Button rdbActive = null;
	private Button rdbInactive = null;
	private Label lblUserSSC = null;
	private Composite pnlButtonHolder = null;
	private Button btnSearch = null;
	private Button btnReset = null;
	private Composite pnlSearchTableHolder = null;
	private Table tblUserSearchResult = null;
	private Composite pnlBottom = null;
	private Button btnProceed = null;
	private Combo cmbUserSSC = null;

	public SOPUserSearchAndList(Composite parent, int style) {
		super(parent, style);
		// Builds the widget tree; it must come before setBindingForComponents, which reads
		// cmbUserGrp and cmbUserSSC.
		initialize();
		setBindingForComponents();
		// Created last, so its constructor, which starts the organization API call, runs against a
		// finished widget tree with the bindings already in place.
		myBehavior = new SOPUserSearchAndListBehavior(this, "com.pelmevel.pca.sop.rcp.ui.screens.user.SOPUserSearchAndList");

	}

	private void setBindingForComponents()
	{
		setBindingForComboBoxes();
		
	}
	
	private void setBindingForComboBoxes()
	{
		// for User Group
		YRCComboBindingData cbdUserGroupList = new YRCComboBindingData();
		// The list path is read from the ModelForComboBoxes model. Each UserGroup node becomes one
		// entry, with @UsergroupId as the stored code and @UsergroupName as the text shown.
		cbdUserGroupList.setListBinding("ModelForComboBoxes:Organization/UserGroups/UserGroup");
		cbdUserGroupList.setCodeBinding("@UsergroupId");
		cbdUserGroupList.setDescriptionBinding("@UsergroupName");
		cbdUserGroupList.setName("txtUserGrp");
		cbdUserGroupList.setLocalized(true);
		// The definition rides on the combo as widget data under this key; the SSC combo below
		// uses the same key.
		cmbUserGrp.setData("YRCComboBindingDefination",cbdUserGroupList);	
		
		//for Home SSC 
		YRCComboBindingData cbdHomeSSCList = new YRCComboBindingData();
		// Each Node under the suborganization becomes one SSC entry, coded by @NodeOrgCode and
		// shown by @Description.
		cbdHomeSSCList.setListBinding("ModelForComboBoxes:Organization/SubOrganization/Organization/Node");
		cbdHomeSSCList.setCodeBinding("@NodeOrgCode");
		cbdHomeSSCList.setDescriptionBinding("@Description");
		cbdHomeSSCList.setLocalized(true);
		cbdHomeSSCList.setName("txtUserSSC");
		cmbUserSSC.setData("YRCComboBindingDefination",cbdHomeSSCList);	
		
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// pnlRoot is created before this composite gets its FillLayout; the FillLayout then
		// stretches pnlRoot, the only direct child, over the whole area.
		this.createRootPanel();
		this.setLayout(new FillLayout());
		// Sets an initial size of 800 by 600 pixels; the parent's layout may still resize it.
		this.setSize(new Point(800, 600));
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	private void createRootPanel() {
		// The default GridLayout has one column, so the four panels created below stack vertically
		// in call order.
		GridLayout gridLayout = new GridLayout();
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		SOPUIUtil.fillPanel(pnlRoot);
		pnlRoot.setData("name", "pnlRoot");

		// The call order here is the on-screen order from top to bottom: search fields, buttons,
		// results table, Proceed bar.
		createPnlSearchPanelHolder();
		createComposite2();
		createPnlSearchTableHolder();
		createPnlBottom();

	}

	public boolean canFlipToNextPage() {
		// Always false, so the wizard is told it cannot move to a next page from this screen.
		return false;
	}


	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes pnlSearchParamsPanelHolder	
	 *
	 */
	private void createPnlSearchPanelHolder() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment= GridData.FILL;
		gridData.grabExcessHorizontalSpace=true;
		gridData.verticalAlignment= GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth=1;
		gridLayout.marginHeight=1;
		pnlSearchParamsPanelHolder = new Composite(getRootPanel(), SWT.NONE);
		pnlSearchParamsPanelHolder.setLayout(gridLayout);
		pnlSearchParamsPanelHolder.setData("name", "pnlSearchParamsPanelHolder");
		// The header is added before createComposite, so it sits above the search fields in this
		// one-column holder.
		SOPUIUtil.addPanelHeader(pnlSearchParamsPanelHolder, YRCPlatformUI.getString("Search_User"), "", 1);
		createComposite();
		pnlSearchParamsPanelHolder.setLayoutData(gridData);
	}

	/**
	 * This method initializes pnlSearchParams	
	 *
	 */
	private void createComposite() {
		GridData gridData12 = new GridData();
		gridData12.horizontalIndent=5;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment= GridData.FILL;
		gridData8.verticalAlignment= GridData.CENTER;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment= GridData.FILL;
		gridData7.grabExcessHorizontalSpace=false;
		gridData7.verticalAlignment= GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment= GridData.FILL;
		gridData6.grabExcessHorizontalSpace=false;
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace=false;
		gridData4.verticalAlignment= GridData.CENTER;
		gridData4.horizontalAlignment= GridData.FILL;
		GridData gridData2 = new GridData();
		// The name field has a fixed width hint of 200 pixels and is left-aligned instead of
		// filling its cell.
		gridData2.widthHint=200;
		gridData2.horizontalAlignment= GridData.BEGINNING;
		gridData2.verticalAlignment= GridData.CENTER;
		gridData2.grabExcessHorizontalSpace=false;
		gridData2.horizontalIndent=5;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment= GridData.FILL;
		gridData1.grabExcessHorizontalSpace=true;
		gridData1.horizontalIndent=5;
		gridData1.verticalAlignment= GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginWidth=5;
		// Two columns pair each label with its control: the ID, name and group rows, then the
		// status panel spanning both columns, then the SSC row.
		gridLayout1.numColumns=2;
		gridLayout1.marginHeight=5;
		pnlSearchParams = new Composite(pnlSearchParamsPanelHolder, SWT.NONE);
		pnlSearchParams.setLayout(gridLayout1);
		pnlSearchParams.setLayoutData(gridData1);
		pnlSearchParams.setData("name", "pnlSearchParams");
		lblUserID = new Label(pnlSearchParams, SWT.NONE);
		lblUserID.setData("name", "lblUserID");
		lblUserID.setText("User_ID");
		lblUserID.setLayoutData(gridData6);
		txtUserID = new Text(pnlSearchParams, SWT.BORDER);
		txtUserID.setLayoutData(gridData12);
		txtUserID.setData("name", "txtUserID");
		lblUserName = new Label(pnlSearchParams, SWT.NONE);
		lblUserName.setData("name", "lblUserName");
		lblUserName.setText("User_Name");
		lblUserName.setLayoutData(gridData4);
		txtUserName = new Text(pnlSearchParams, SWT.BORDER);
		txtUserName.setData("name", "txtUserName");
		txtUserName.setLayoutData(gridData2);
		lblUserGrp = new Label(pnlSearchParams, SWT.NONE);
		lblUserGrp.setData("name", "lblUserGrp");
		lblUserGrp.setText("User Group    ");
		lblUserGrp.setLayoutData(gridData7);
		// These two calls must stay between the group label and the SSC label, since GridLayout
		// places children in creation order; moving them would shift every later label and control
		// by a cell.
		createCmbUserGrp();
		createPnlUserStatus();
		lblUserSSC = new Label(pnlSearchParams, SWT.NONE);
		lblUserSSC.setData("name", "lblUserSSC");
		lblUserSSC.setText("Home_SSC");
		lblUserSSC.setLayoutData(gridData8);
		createCmbUserSSC();
	}

	/**
	 * This method initializes cmbUserGrp	
	 *
	 */
	private void createCmbUserGrp() {
		GridData gridData20 = new GridData();
		gridData20.horizontalIndent=5;
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace=false;
		gridData5.verticalAlignment= GridData.CENTER;
		gridData5.horizontalIndent=5;
		gridData5.horizontalAlignment= GridData.BEGINNING;
		cmbUserGrp = new Combo(pnlSearchParams, SWT.NONE);
		cmbUserGrp.setLayoutData(gridData20);
		// The second setLayoutData replaces the first, so gridData5, with its indent of 5 and
		// BEGINNING alignment, is the one layout uses.
		cmbUserGrp.setLayoutData(gridData5);
		cmbUserGrp.setData("name", "cmbUserGrp");
	}

	/**
	 * This method initializes pnlUserStatus	
	 *
	 */
	private void createPnlUserStatus() {
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment= GridData.FILL;
		gridData11.verticalAlignment= GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment= GridData.FILL;
		gridData10.grabExcessHorizontalSpace=false;
		gridData10.horizontalIndent=5;
		gridData10.verticalAlignment= GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment= GridData.FILL;
		gridData9.grabExcessHorizontalSpace=false;
		gridData9.verticalAlignment= GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		// Three columns hold the status label and both radio buttons on one line.
		gridLayout2.numColumns=3;
		gridLayout2.marginHeight=1;
		gridLayout2.marginWidth=1;
		GridData gridData3 = new GridData();
		// Spans both columns of pnlSearchParams, so the status controls fill one row of their own.
		gridData3.horizontalSpan=2;
		gridData3.verticalAlignment= GridData.CENTER;
		gridData3.grabExcessHorizontalSpace=true;
		gridData3.horizontalAlignment= GridData.FILL;
		pnlUserStatus = new Composite(pnlSearchParams, SWT.NONE);
		pnlUserStatus.setData("name", "pnlUserStatus");
		pnlUserStatus.setLayoutData(gridData3);
		pnlUserStatus.setLayout(gridLayout2);
		lblUserStaus = new Label(pnlUserStatus, SWT.NONE);
		lblUserStaus.setData("name", "lblUserStaus");
		lblUserStaus.setText("User_Status");
		lblUserStaus.setLayoutData(gridData9);
		// Both radios have pnlUserStatus as parent, so SWT treats them as one group in which
		// selecting one clears the other; neither is selected at start.
		rdbActive = new Button(pnlUserStatus, SWT.RADIO);
		rdbActive.setData("yrc:customType", "LabelBlackFg");
		rdbActive.setData("name", "rdbActive");
		rdbActive.setText("Is_Active");
		rdbActive.setLayoutData(gridData10);
		rdbInactive = new Button(pnlUserStatus, SWT.RADIO);
		rdbInactive.setData("yrc:customType", "LabelBlackFg");
		rdbInactive.setData("name", "rdbInactive");
		rdbInactive.setText("Is_Inactive");
		rdbInactive.setLayoutData(gridData11);
	}

	/**
	 * This method initializes pnlButtonHolder	
	 *
	 */
	private void createComposite2() {
		GridData gridData15 = new GridData();
		gridData15.grabExcessHorizontalSpace=true;
		// END alignment plus excess horizontal space pushes Search to the right end of the first
		// column, so Search and Reset sit together at the right edge.
		gridData15.horizontalAlignment= GridData.END;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns=2;
		gridLayout3.marginWidth=5;
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment= GridData.FILL;
		gridData14.grabExcessHorizontalSpace=true;
		gridData14.verticalAlignment= GridData.CENTER;
		pnlButtonHolder = new Composite(getRootPanel(), SWT.NONE);
		pnlButtonHolder.setData("name", "pnlButtonHolder");
		SOPUIUtil.fillPanel(pnlButtonHolder);
		pnlButtonHolder.setLayoutData(gridData14);
		pnlButtonHolder.setLayout(gridLayout3);
		btnSearch = new Button(pnlButtonHolder, SWT.NONE);
		btnSearch.setData("name", "btnSearch");
		btnSearch.setData("yrc:customType", "TaskComposite");
		btnSearch.setText("btn_Search");
		btnSearch.setLayoutData(gridData15);
		btnReset = new Button(pnlButtonHolder, SWT.NONE);
		btnReset.setData("name", "btnReset");
		btnReset.setData("yrc:customType", "TaskComposite");
		btnReset.setText("Reset (ESC)");
	}

	/**
	 * This method initializes pnlSearchTableHolder	
	 *
	 */
	private void createPnlSearchTableHolder() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginWidth=1;
		gridLayout4.marginHeight=1;
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment= GridData.FILL;
		gridData16.grabExcessHorizontalSpace=true;
		// Among the root's four panels, only this one grabs vertical space, so the results table
		// takes all the remaining height.
		gridData16.grabExcessVerticalSpace=true;
		gridData16.verticalAlignment= SWT.FILL;
		pnlSearchTableHolder = new Composite(getRootPanel(), SWT.NONE);
		pnlSearchTableHolder.setData("name", "pnlSearchTableHolder");
		SOPUIUtil.addPanelHeader(pnlSearchTableHolder, YRCPlatformUI.getString("Search_User"), "", 1);
		pnlSearchTableHolder.setLayoutData(gridData16);
		createTable();

		pnlSearchTableHolder.setLayout(gridLayout4);
	}

	/**
	 * This method initializes table	
	 *
	 */
	private void createTable() {
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment= GridData.FILL;
		gridData17.grabExcessHorizontalSpace=true;
		gridData17.grabExcessVerticalSpace=true;
		gridData17.verticalAlignment= SWT.FILL;
		// FULL_SELECTION highlights the whole row when a result is selected.
		tblUserSearchResult = new Table(pnlSearchTableHolder, SWT.FULL_SELECTION);
		tblUserSearchResult.setHeaderVisible(true);
		tblUserSearchResult.setLayoutData(gridData17);
		tblUserSearchResult.setLinesVisible(true);
		// Five columns of 150 pixels each make 750 pixels in all, within the 800-pixel initial
		// width.
		TableColumn tableColumn = new TableColumn(tblUserSearchResult, SWT.NONE);
		tableColumn.setWidth(150);
		tableColumn.setText("User_ID");
		TableColumn tableColumn1 = new TableColumn(tblUserSearchResult, SWT.NONE);
		tableColumn1.setWidth(150);
		tableColumn1.setText("User_Name");
		TableColumn tableColumn2 = new TableColumn(tblUserSearchResult, SWT.NONE);
		tableColumn2.setWidth(150);
		tableColumn2.setText("User_Group");
		TableColumn tableColumn3 = new TableColumn(tblUserSearchResult, SWT.NONE);
		tableColumn3.setWidth(150);
		tableColumn3.setText("User_Status");
		TableColumn tableColumn4 = new TableColumn(tblUserSearchResult, SWT.NONE);
		tableColumn4.setWidth(150);
		tableColumn4.setText("Home_SSC");
	}

	/**
	 * This method initializes pnlBottom	
	 *
	 */
	private void createPnlBottom() {
		GridData gridData19 = new GridData();
		gridData19.grabExcessHorizontalSpace=true;
		// As with Search, END alignment plus excess space puts Proceed at the right edge.
		gridData19.horizontalAlignment= GridData.END;
		GridData gridData18 = new GridData();
		gridData18.grabExcessHorizontalSpace=true;
		gridData18.verticalAlignment= GridData.CENTER;
		gridData18.horizontalAlignment= GridData.FILL;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth=5;
		gridLayout5.marginHeight=5;
		pnlBottom = new Composite(getRootPanel(), SWT.NONE);
		pnlBottom.setData("name", "pnlBottom");
		SOPUIUtil.fillPanel(pnlBottom);
		pnlBottom.setLayout(gridLayout5);
		pnlBottom.setLayoutData(gridData18);
		btnProceed = new Button(pnlBottom, SWT.NONE);
		btnProceed.setData("name", "btnProceed");
		btnProceed.setData("yrc:customType", "TaskComposite");
		btnProceed.setText("Proceed (F10)");
		// Starts disabled.
		btnProceed.setEnabled(false);
		btnProceed.setLayoutData(gridData19);
	}

	/**
	 * This method initializes cmbUserSSC	
	 *
	 */
	private void createCmbUserSSC() {
		// Gets no layout data, so it takes GridLayout defaults in the second column, beside the
		// Home_SSC label.
		cmbUserSSC = new Combo(pnlSearchParams, SWT.NONE);
		cmbUserSSC.setData("name", "cmbUserSSC");
	}

}
