/*
 * Builds an SWT search screen where users are looked up by login id and user name, each with a
 * read-only query-type combo, and the matches are listed in a two-column table. The constructor
 * builds the widgets, attaches YRC binding definitions to them, creates SOPFindUserBehavior, and
 * finally wires listeners. Pressing Enter in either text field calls the behavior's search
 * directly, while the Find button fires SOPAssignAlertFindUserAction instead. A default selection
 * on a row passes that row's Element to the IObserver. When the screen was built through the
 * three-argument constructor, that selection also closes the enclosing shell.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPAssignAlertFindUserAction;
import com.pelmevel.pca.sop.rcp.tasks.alert.util.IObserver;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class SOPFindUser extends org.eclipse.swt.widgets.Composite implements
		IYRCComposite {
	/**
	 * Parent of grpMain. It must exist before createGrpMain runs, because the group is created
	 * with getRootPanel() as its parent.
	 */
	private Composite pnlRoot = null;
	private SOPFindUserBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPFindUser";
	private Group grpMain = null;
	private Composite pnlTop = null;
	private Composite pnlBottom = null;
	private Label lblUserId = null;
	private Text txtUserId = null;
	private Label lblLastName = null;
	private Text txtLastName = null;
	private Composite pnlButtonHolder = null;
	private Button btnFindUser = null;
	private Table tblUserList = null;
	/**
	 * Model namespace that holds the getUserList output. The table's source binding reads it, and
	 * the behavior's updateUserListModel writes to it.
	 */
	public static String USER_LIST_NAME_SPACE = "UserList";
	/**
	 * Namespace that the behavior passes to getTargetModel to collect what the user typed and
	 * chose as the getUserList input.
	 */
	public static String GET_USER_LIST_INPUT_NAME_SPACE = "User";
	/**
	 * Prefix for the text fields' source bindings, so initial values are read from the Input
	 * model.
	 */
	public static String SEARCH_INPUT_NAME_SPACE = "Input";
	/**
	 * Receives the chosen user Element on default selection. It may be null, in which case a
	 * selection only closes the shell when canClose is set.
	 */
	IObserver observer = null;
	private Label label = null;
	private Label label1 = null;
	/**
	 * Set to true only by the three-argument constructor, and only after the four-argument
	 * constructor has finished.
	 */
	boolean canClose = false;
	private Combo cmbQueryTypeUserId;
	private Combo cmbQueryTypeLastName;

	/**
	 * Creates the screen without a title; it closes its shell once a user
	 * has been chosen.
	 */
	public SOPFindUser(Composite parent, int style, IObserver observer) {
		// Delegating first means that every widget and listener exists before canClose is set; the
		// listeners read the flag only when an event fires.
		this(parent, style, observer, "");
		canClose = true;
	}

	/**
	 * Builds the screen and titles the group from titleKey when the key is not void; otherwise the
	 * group has no title.
	 */
	public SOPFindUser(Composite parent, int style, IObserver observer,
			String titleKey) {
		super(parent, style);
		// Widgets must be created before setBindingForComponents, which calls setData on each of
		// them and would hit null fields otherwise.
		initialize();
		setBindingForComponents();
		this.observer = observer;
		if (!YRCPlatformUI.isVoid(titleKey))
			grpMain.setText(YRCPlatformUI.getString(titleKey));
		grpMain.setData("yrc:customType", "ChildTable");
		// The behavior casts its owner to SOPFindUser, so it is created here, after the bindings
		// are attached to the widgets.
		myBehavior = new SOPFindUserBehavior(this, FORM_ID);
		// Runs last because the Enter handler calls myBehavior.search, which needs myBehavior to
		// be assigned.
		addListener();
	}

	/**
	 * Only direct Text children of pnlTop get the Enter handler, which here means txtUserId and
	 * txtLastName. The combos and the button holder are skipped.
	 */
	private void addListener() {
		Control[] controls = pnlTop.getChildren();
		if (controls != null) {
			for (int i = 0; i < controls.length; i++) {
				if (controls[i] instanceof Text) {
					((Text) controls[i]).addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent e) {
							if (e.keyCode == SWT.CR) {
								myBehavior.search();
							}
						}
					});
				}
			}
		}
		if (btnFindUser != null)
			btnFindUser.addSelectionListener(new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					// The button goes through the action framework by ACTION_ID rather than
					// calling search itself. The same id is also set in the button's binding data.
					YRCPlatformUI
							.fireAction(SOPAssignAlertFindUserAction.ACTION_ID);
				}

				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
		if (tblUserList != null)
			tblUserList.addSelectionListener(new SelectionListener() {
				// The default selection is raised for a double-click or for Enter on a row. The
				// row's data is cast to Element, and rows without data are ignored.
				public void widgetDefaultSelected(SelectionEvent e) {
					TableItem item = tblUserList.getItem(tblUserList
							.getSelectionIndex());
					if (item.getData() != null) {
						Element elem = (Element) (item.getData());
						if (observer != null) {
							observer.update(elem);
						}
						// Notification happens before the close, so the observer sees the element
						// while the screen still exists.
						if (canClose)
							close();
					}
				}

				public void widgetSelected(SelectionEvent e) {
				}
			});
	}

	/**
	 * Closes the whole shell that hosts the parent, not just this composite.
	 */
	void close() {
		this.getParent().getShell().close();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		FillLayout fillLayout = new org.eclipse.swt.layout.FillLayout();
		// The root panel is created before this composite's FillLayout is set. The 300 by 200 size
		// applies only until a layout resizes the composite.
		createRootPanel();
		this.setLayout(fillLayout);
		this.setSize(new org.eclipse.swt.graphics.Point(300, 200));
	}

	/**
	 * This method binds the components to data binding objects
	 * 
	 * @return void
	 */
	private void setBindingForComponents() {
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblUserId");
		lblUserId.setData("YRCLabelBindingDefinition",
				labelBindingData);
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// The source binding fills the field from Input:User/@Loginid. The target binding writes
		// the typed text into the User target model. For example, typing jdoe gives a User element
		// with Loginid="jdoe" and LoginidQryType set to the code picked in the combo.
		textBindingData.setSourceBinding(SEARCH_INPUT_NAME_SPACE
				+ ":User/@Loginid");
		textBindingData.setTargetBinding("/User/@Loginid");
		textBindingData.setName("txtLoginid");
		txtUserId.setData("YRCTextBindingDefination",
				textBindingData);
		
		YRCComboBindingData cbdQueryTypeListUserId = new YRCComboBindingData();
		cbdQueryTypeListUserId.setName("cmbQueryTypeUserId");
		// The combo options come from the Query model, which the behavior's init sets from the
		// application context's query type list. Each option shows its QueryTypeDesc and stores
		// its QueryType code in the target attribute.
		cbdQueryTypeListUserId.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cbdQueryTypeListUserId.setCodeBinding("QueryType");
		cbdQueryTypeListUserId.setDescriptionBinding("QueryTypeDesc");
		cbdQueryTypeListUserId.setTargetBinding("/User/@LoginidQryType");
		cbdQueryTypeListUserId.setBundleDriven(true);
		cmbQueryTypeUserId.setData("YRCComboBindingDefination", cbdQueryTypeListUserId);

		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblUsername");
		lblLastName.setData("YRCLabelBindingDefinition",
				labelBindingData);
		// Mirrors the login id field but binds to Username and, through the combo below, to
		// UsernameQryType.
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(SEARCH_INPUT_NAME_SPACE
				+ ":User/@Username");
		textBindingData.setTargetBinding("/User/@Username");
		textBindingData.setName("txtUsername");
		txtLastName.setData("YRCTextBindingDefination",
				textBindingData);
		YRCComboBindingData cbdQueryTypeListLastName = new YRCComboBindingData();
		cbdQueryTypeListLastName.setName("cmbQueryTypeLastName");
		cbdQueryTypeListLastName.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cbdQueryTypeListLastName.setCodeBinding("QueryType");
		cbdQueryTypeListLastName.setDescriptionBinding("QueryTypeDesc");
		cbdQueryTypeListLastName.setTargetBinding("/User/@UsernameQryType");
		cbdQueryTypeListLastName.setBundleDriven(true);
		cmbQueryTypeLastName.setData("YRCComboBindingDefination", cbdQueryTypeListLastName);
		
		
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		tableBindingData.setFilterReqd(true);
		// The two column bindings map in order onto the two TableColumns that createTable creates:
		// Loginid in the first column and Username in the second. Both columns can be sorted.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[2];
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("Loginid");
		clm[0].setColumnBinding("User_ID");
		clm[0].setName("clmAlertId");
		clm[0].setSortReqd(true);
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Username");
		clm[1].setColumnBinding("User_Name");
		clm[1].setName("clmLastName");
		clm[1].setSortReqd(true);
		tableBindingData.setSortRequired(true);
		// Each User element under the UserList root of the UserList model becomes one table row.
		tableBindingData.setSourceBinding(USER_LIST_NAME_SPACE
				+ ":UserList/" + "User");
		tableBindingData.setName("tblUserList");
		tableBindingData.setTblClmBindings(clm);
		tblUserList.setData("YRCTableBindingDefination",
				tableBindingData);
		YRCButtonBindingData buttonBindingData1 = new YRCButtonBindingData();
		buttonBindingData1
				.setActionId(SOPAssignAlertFindUserAction.ACTION_ID);
		buttonBindingData1.setName("btnFindUser");
		btnFindUser.setData("YRCButtonBindingDefination",
				buttonBindingData1);
		// Names the layout panels so they can be identified through their data.
		pnlRoot.setData("name", "pnlRoot");
		grpMain.setData("name", "grpMain");
		pnlTop.setData("name", "pnlTop");
		pnlBottom.setData("name", "pnlBottom");
		pnlButtonHolder.setData("name", "pnlButtonHolder");
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		// Zero margins and spacing let grpMain fill the root panel edge to edge.
		GridLayout gridLayout = new org.eclipse.swt.layout.GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		createGrpMain();
		pnlRoot.setLayout(gridLayout);
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId(){
		return "SIMALC10";
	}

	/**
	 * This method initializes grpMain
	 * 
	 * @return void
	 */
	private void createGrpMain() {
		// A single-column grid stacks pnlTop above pnlBottom with 10 pixels between them. The call
		// order of createPnlTop and createPnlBottom fixes that stacking.
		GridLayout grpMainLayout = new org.eclipse.swt.layout.GridLayout();
		grpMainLayout.horizontalSpacing = 0;
		grpMainLayout.marginWidth = 0;
		grpMainLayout.marginHeight = 0;
		grpMainLayout.verticalSpacing = 10;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		grpMain = new Group(getRootPanel(), SWT.NONE);
		createPnlTop();
		grpMain.setLayoutData(gridData);
		grpMain.setLayout(grpMainLayout);
		createPnlBottom();
	}

	/**
	 * This method initializes pnlTop
	 * 
	 * @return void
	 */
	private void createPnlTop() {
		// Lays out six columns in one row: label, query combo and text for the login id, then the
		// same three widgets for the user name. Only the text fields grab extra width. The button
		// holder then takes a second row.
		GridData txtLastNameLayout = new org.eclipse.swt.layout.GridData();
		txtLastNameLayout.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		txtLastNameLayout.grabExcessHorizontalSpace = true;
		txtLastNameLayout.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData lblLastNameLayout = new org.eclipse.swt.layout.GridData();
		lblLastNameLayout.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		lblLastNameLayout.grabExcessHorizontalSpace = false;
		lblLastNameLayout.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData lblUserIdLayout = new org.eclipse.swt.layout.GridData();
		lblUserIdLayout.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		lblUserIdLayout.grabExcessHorizontalSpace = false;
		lblUserIdLayout.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData txtUserIdLayout = new org.eclipse.swt.layout.GridData();
		txtUserIdLayout.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		txtUserIdLayout.grabExcessHorizontalSpace = true;
		txtUserIdLayout.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout pnlTopGridLayout = new org.eclipse.swt.layout.GridLayout();
		pnlTopGridLayout.numColumns = 6;
		GridData pnlTopLayout = new org.eclipse.swt.layout.GridData();
		pnlTopLayout.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlTopLayout.grabExcessHorizontalSpace = true;
		pnlTopLayout.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		pnlTop = new Composite(grpMain, SWT.NONE);
		pnlTop.setLayoutData(pnlTopLayout);
		pnlTop.setLayout(pnlTopGridLayout);
		lblUserId = new Label(pnlTop, SWT.NONE);
		lblUserId.setText("User_ID");
		lblUserId.setLayoutData(lblUserIdLayout);
		GridData cmbQueryTypeUserIdLayout = new GridData();
		cmbQueryTypeUserIdLayout.horizontalSpan = 1;
		cmbQueryTypeUserIdLayout.horizontalAlignment = SWT.FILL;
		// Read-only, so only values from the bound query type list can be chosen.
		cmbQueryTypeUserId = new Combo(pnlTop, SWT.READ_ONLY);
		cmbQueryTypeUserId.setData("name",
				"cmbQueryTypeUserId");
		cmbQueryTypeUserId.setLayoutData(cmbQueryTypeUserIdLayout);
		txtUserId = new Text(pnlTop, SWT.BORDER);
		txtUserId.setLayoutData(txtUserIdLayout);
		lblLastName = new Label(pnlTop, SWT.NONE);
		lblLastName.setText("User_Name");
		lblLastName.setLayoutData(lblLastNameLayout);
		GridData cmbQueryTypeLastNameLayout = new GridData();
		cmbQueryTypeLastNameLayout.horizontalSpan = 1;
		cmbQueryTypeLastNameLayout.horizontalAlignment = SWT.FILL;
		cmbQueryTypeLastName = new Combo(pnlTop, SWT.READ_ONLY);
		cmbQueryTypeLastName.setData("name",
				"cmbQueryTypeLastName");
		cmbQueryTypeLastName.setLayoutData(cmbQueryTypeLastNameLayout);
		txtLastName = new Text(pnlTop, SWT.BORDER);
		txtLastName.setLayoutData(txtLastNameLayout);
		createComposite();
	}

	/**
	 * This method initializes pnlBottom
	 * 
	 * @return void
	 */
	private void createPnlBottom() {
		GridLayout bottomLayout = new GridLayout();
		bottomLayout.horizontalSpacing = 0;
		bottomLayout.marginWidth = 5;
		bottomLayout.marginHeight = 0;
		bottomLayout.verticalSpacing = 0;
		GridData pnlBottomLayout = new org.eclipse.swt.layout.GridData();
		pnlBottomLayout.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlBottomLayout.grabExcessHorizontalSpace = true;
		pnlBottomLayout.grabExcessVerticalSpace = true;
		pnlBottomLayout.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlBottom = new Composite(grpMain, SWT.NONE);
		pnlBottom.setLayoutData(pnlBottomLayout);
		createTable();
		pnlBottom.setLayout(bottomLayout);
	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite() {
		GridData buttonHolderLayout = new org.eclipse.swt.layout.GridData();
		// Spanning all six columns places the button holder on its own row, and END alignment
		// pushes it to the right edge.
		buttonHolderLayout.horizontalSpan = 6;
		buttonHolderLayout.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		buttonHolderLayout.grabExcessHorizontalSpace = false;
		buttonHolderLayout.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		GridLayout buttonHolderGridLayout = new org.eclipse.swt.layout.GridLayout();
		buttonHolderGridLayout.numColumns = 2;
		buttonHolderGridLayout.marginWidth = 0;
		pnlButtonHolder = new org.eclipse.swt.widgets.Composite(pnlTop, SWT.NONE);
		pnlButtonHolder.setLayout(buttonHolderGridLayout);
		pnlButtonHolder.setLayoutData(buttonHolderLayout);
		btnFindUser = new org.eclipse.swt.widgets.Button(pnlButtonHolder, SWT.NONE);
		btnFindUser.setText("Find_User_Btn");
	}

	/**
	 * This method initializes tblUserList
	 * 
	 */
	private void createTable() {
		// FULL_SELECTION highlights the whole row. The table fills and grabs all remaining space
		// in pnlBottom, and each column starts at 375 pixels wide.
		GridData tblUserListLayout = new org.eclipse.swt.layout.GridData();
		tblUserListLayout.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		tblUserListLayout.grabExcessHorizontalSpace = true;
		tblUserListLayout.grabExcessVerticalSpace = true;
		tblUserListLayout.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		tblUserList = new Table(pnlBottom, SWT.FULL_SELECTION | SWT.BORDER);
		tblUserList.setHeaderVisible(true);
		tblUserList.setLayoutData(tblUserListLayout);
		tblUserList.setLinesVisible(true);
		TableColumn clmUserID = new TableColumn(tblUserList, SWT.NONE);
		clmUserID.setWidth(375);
		clmUserID.setResizable(true);
		TableColumn clmLastName = new TableColumn(tblUserList, SWT.NONE);
		clmLastName.setWidth(375);
		clmLastName.setResizable(true);
	}

	/**
	 * Reports success without moving focus to any child widget.
	 */
	public boolean setFocus() {
		return true;
	}

	/**
	 * Called by the behavior after the list model is replaced. With zero rows, focus and selection
	 * stay unchanged. setSelection raises no selection event, so the observer is notified only on
	 * a default selection.
	 */
	public void selectResults() {
		if (tblUserList != null && tblUserList.getItemCount() > 0) {
			tblUserList.setFocus();
			tblUserList.setSelection(0);
		}
	}

	public SOPFindUserBehavior getMyBehavior() {
		return myBehavior;
	}

}
