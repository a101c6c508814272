/*
 * Builds an SWT panel for finding users, with two search fields and a Find User button above a
 * two-column table of matches. The constructor lays out the widgets and attaches framework binding
 * descriptors to them with setData. It then creates a YCDFindUserBehavior, which runs the
 * getUserList call and loads its output into the UserList model that the table is bound to.
 * Default-selecting a table row passes that row's Element to the IObserver and, in lookup mode,
 * closes the enclosing shell.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.tasks.alert.util.IObserver;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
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
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * This class is composite contains the UI element for the find User Dialog Box
 */
public class YCDFindUser extends Composite implements IYRCComposite  {

	private Composite pnlRoot = null;
	/**
	 * Created near the end of the constructor, after the widgets and their bindings exist; the
	 * Enter-key handlers call search on it.
	 */
	private YCDFindUserBehavior myBehavior; 
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDFindUser";
	private Group grpMain = null;
	private Composite pnlTop = null;
	private Composite pnlBottom = null;
	private Label lblUserId = null;
	private Text  txtUserId = null;
	private Label lblLastName = null;
	private Text  txtLastName = null;
	private Composite  pnlButtonHolder = null;
	private Button  btnFindUser = null;
	/**
	 * Rows come from the UserList model through the binding set in setBindingForComponents;
	 * selectResults and the default-selection listener read it.
	 */
	public Table tblUserList = null;
	/**
	 * Model name shared with the behavior: updateUserListModel stores the getUserList output under
	 * it, and the table's source binding reads from it.
	 */
	public static String USER_LIST_NAME_SPACE = "UserList";
	/**
	 * Names the target model that the search fields write into; the behavior reads it back with
	 * getTargetModel to build the API input.
	 */
	public static String GET_USER_LIST_INPUT_NAME_SPACE = "User";
	public static String SEARCH_INPUT_NAME_SPACE = "Input";
	/**
	 * Receives the selected user's Element; when null, default-selecting a row only closes the
	 * shell, and only in lookup mode.
	 */
	IObserver observer = null;
	private Label spacerLabel1 = null;
	private Label spacerLabel2 = null;
	
	/**
	 * True only in lookup mode; decides whether default-selecting a row closes the shell after the
	 * observer is notified.
	 */
	boolean canClose = false;
	private boolean lookupMode ;
 
	public YCDFindUser(Composite parent, int style,IObserver observer,boolean isLookUpMode ) {
		this(parent, style,observer ,"" ,isLookUpMode );   
	}
	
	public YCDFindUser(Composite parent, int style,IObserver observer, String titleKey,boolean isLookUpMode ) {
		super(parent, style);
		this.lookupMode = isLookUpMode ;
		if(isLookUpMode)
			canClose = true;
		else
			canClose = false;
			
		// initialize must run before setBindingForComponents, which dereferences the widget fields
		// it creates; in the reverse order that method would throw NullPointerException.
		initialize();
		setBindingForComponents();
		this.observer = observer;
		// The group gets a title only when a non-void title key is given, and the key is turned
		// into display text through YRCPlatformUI.getString.
		if(!YRCPlatformUI.isVoid(titleKey))
			grpMain.setText(YRCPlatformUI.getString(titleKey));
		grpMain.setData("yrc:customType","ChildTable");
		myBehavior = new YCDFindUserBehavior(this,FORM_ID);
		// The handlers read myBehavior and observer only when events fire, and both fields are set
		// by this point.
		addListener();
	}
	
	/**
	 * Hooks only Text children placed directly in pnlTop, which are the user ID and user name
	 * fields. Pressing Enter (SWT.CR) in either field runs the search, as the Find User
	 * button does.
	 */
	private void addListener() {
		Control[] controls = pnlTop.getChildren();
		if(controls!=null) {
			for(int i = 0; i< controls.length; i++) {
				if(controls[i] instanceof Text) {
					((Text)controls[i]).addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent e) {
							if(e.keyCode == SWT.CR) {
								myBehavior.search(); 
							}
						}} );
				}
			}
		}
		// Default selection is SWT's double-click or Enter on a row; single clicks go to
		// widgetSelected, which does nothing.
		if(tblUserList!=null) {
			tblUserList.addSelectionListener(new SelectionListener(){
				public void widgetDefaultSelected(SelectionEvent e) {
					TableItem item = tblUserList.getItem(tblUserList.getSelectionIndex());
					// Rows that carry no data are ignored: no notification and no close.
					if(item.getData()!= null) {
						Element elem = (Element) item.getData();
						if(observer != null) {
							observer.update(elem);
						}
						// The observer runs before close(), so it handles the element while the
						// shell is still open.
						if(canClose) {
							close();
						}
					}
				}
				
				public void widgetSelected(SelectionEvent e) {
				}
				
			});
		}
		
	}
	/**
	 * Closes the shell of the parent composite, which is the same shell that holds this panel.
	 */
	void close() {
		getParent().getShell().close();
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		// Widgets are built first, then the FillLayout makes pnlRoot fill this composite; 298 by
		// 227 pixels is only a starting size that the parent's layout can override.
		FillLayout fillLayout = new FillLayout();
		createRootPanel();
		this.setLayout(fillLayout);
		this.setSize(new Point(298, 227));
	}

	private void setBindingForComponents() {
		/* Label Binding if Needed */

		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		// Binding descriptors are attached under fixed setData keys that the framework looks up by
		// string, so each key must be kept exactly as written.
		labelBindingData.setName("lblUserId");
		this.lblUserId.setData("YRCLabelBindingDefinition", labelBindingData);
		
		
		/* Textbox Binding if Needed */

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// Worked example: "Input" + ":" + "User" + "/@Loginid" gives "Input:User/@Loginid", while
		// the target "/User/@Loginid" writes the typed text into the Loginid attribute of the User
		// target model, which getUserListInput sends as a search criterion.
		textBindingData.setSourceBinding(SEARCH_INPUT_NAME_SPACE + ":" + GET_USER_LIST_INPUT_NAME_SPACE + "/@Loginid");
		textBindingData.setTargetBinding("/" + GET_USER_LIST_INPUT_NAME_SPACE + "/@Loginid");
		textBindingData.setName("txtLoginid");
		

		this.txtUserId.setData("YRCTextBindingDefination", textBindingData);
	
		
		/* Label Binding if Needed */

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblUsername");
		this.lblLastName.setData("YRCLabelBindingDefinition", labelBindingData);
		
		
		
		/* Textbox Binding if Needed */

		textBindingData = new YRCTextBindingData();
		// Same pattern for the name field, mapped to the Username attribute of the same User
		// element, so both criteria travel in one API input.
		textBindingData.setSourceBinding(SEARCH_INPUT_NAME_SPACE + ":" + GET_USER_LIST_INPUT_NAME_SPACE + "/@Username");
		textBindingData.setTargetBinding("/" + GET_USER_LIST_INPUT_NAME_SPACE + "/@Username");
		textBindingData.setName("txtUsername");
		

		this.txtLastName.setData("YRCTextBindingDefination", textBindingData);
	

		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// The two column bindings are in the same order as the two TableColumns made in
		// createTable: index 0 shows each row's Loginid and index 1 its Username; both are
		// sortable, and the name column is also marked for database localisation.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[2];
		clm[0]= new YRCTblClmBindingData();
		clm[0].setAttributeBinding("Loginid");
		clm[0].setColumnBinding("lbl_User_ID");
		clm[0].setName("clmAlertId");
		clm[0].setSortReqd(true);
		clm[1]= new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Username");
		clm[1].setColumnBinding("User_Name");
		clm[1].setName("clmLastName");
		clm[1].setDbLocaliseReqd(true);
		clm[1].setSortReqd(true);
		tableBindingData.setSortRequired(true);
		// Resolves to "UserList:UserList/User": each User child of the UserList root element that
		// updateUserListModel stores becomes one table row.
		tableBindingData.setSourceBinding(USER_LIST_NAME_SPACE + ":" + "UserList"+ "/" + GET_USER_LIST_INPUT_NAME_SPACE);
		tableBindingData.setName("tblUserList");
		tableBindingData.setTblClmBindings(clm);
		this.tblUserList.setData("YRCTableBindingDefination",tableBindingData);
			
		/* Button Binding if Needed*/

		YRCButtonBindingData btnFindUserBindingData = new YRCButtonBindingData();
		// Clicking Find User goes through this framework action and not a direct listener, unlike
		// Enter in the text fields, which calls search on the behavior.
		btnFindUserBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAssignAlertFindUserAction");
		btnFindUserBindingData.setActionHandlerEnabled(true);
		btnFindUserBindingData.setName("btnFindUser");
		this.btnFindUser.setData("YRCButtonBindingDefination", btnFindUserBindingData);		
		


		// Only the layout panels get a plain name entry here; the bound widgets are named through
		// their binding objects instead.
		pnlRoot.setData("name","pnlRoot");
		grpMain.setData("name","grpMain");
		pnlTop.setData("name","pnlTop");
		pnlBottom.setData("name","pnlBottom");
		pnlButtonHolder.setData("name","pnlButtonHolder");
  
	}
	
	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		createGrpMain();
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType","TaskComposite");
	}
	
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "ycdRCP0905";
	}

	/**
	 * This method initializes grpMain	
	 *
	 */
	private void createGrpMain() {
		GridLayout grpMainLayout = new GridLayout();
		grpMainLayout.horizontalSpacing = 0;
		grpMainLayout.marginWidth = 0;
		grpMainLayout.marginHeight = 0;
		// Ten pixels separate the search row from the results table; pnlTop is created before
		// pnlBottom, so it sits above it in the group's single-column grid.
		grpMainLayout.verticalSpacing = 10;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// The group takes all spare space in both directions inside pnlRoot.
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		grpMain = new Group(getRootPanel(), SWT.NONE);
		createPnlTop();
		grpMain.setLayoutData(gridData);
		grpMain.setLayout(grpMainLayout);
		createPnlBottom();
	}

	/**
	 * This method initializes pnlTop	
	 *
	 */
	private void createPnlTop() {
		// Only the two text fields grab spare width, so extra space goes to them while the labels
		// keep their natural size.
		GridData txtLastNameData = new GridData();
		txtLastNameData.horizontalAlignment = GridData.FILL;
		txtLastNameData.grabExcessHorizontalSpace = true;
		txtLastNameData.verticalAlignment = GridData.CENTER;
		GridData lblLastNameData = new GridData();
		lblLastNameData.horizontalAlignment = GridData.FILL;
		lblLastNameData.grabExcessHorizontalSpace = false;
		lblLastNameData.verticalAlignment = GridData.CENTER;
		GridData lblUserIdData = new GridData();
		lblUserIdData.horizontalAlignment = GridData.FILL;
		lblUserIdData.grabExcessHorizontalSpace = false;
		lblUserIdData.verticalAlignment = GridData.CENTER;
		GridData txtUserIdData = new GridData();
		txtUserIdData.horizontalAlignment = GridData.FILL;
		txtUserIdData.grabExcessHorizontalSpace = true;
		txtUserIdData.verticalAlignment = GridData.CENTER;
		GridLayout pnlTopLayout = new GridLayout();
		// Four columns give a label, field, label, field first row; the second row holds two
		// spacer labels plus the button holder spanning two columns (2 + 2 = 4 cells).
		pnlTopLayout.numColumns = 4;
		GridData pnlTopData = new GridData();
		pnlTopData.horizontalAlignment = GridData.FILL;
		pnlTopData.grabExcessHorizontalSpace = true;
		pnlTopData.verticalAlignment = GridData.CENTER;
		pnlTop = new Composite(grpMain, SWT.NONE);
		pnlTop.setLayoutData(pnlTopData);
		pnlTop.setLayout(pnlTopLayout);
		lblUserId= new Label(pnlTop, SWT.NONE);
		lblUserId.setText("User_ID_Contains");
		lblUserId.setLayoutData(lblUserIdData);
		txtUserId= new Text(pnlTop, SWT.BORDER);
		txtUserId.setLayoutData(txtUserIdData);
		lblLastName = new Label(pnlTop, SWT.NONE);
		lblLastName.setText("User_Name_Contains");
		lblLastName.setLayoutData(lblLastNameData);
		txtLastName= new Text(pnlTop, SWT.BORDER);
		txtLastName.setLayoutData(txtLastNameData);
		
		// The spacers fill the first two columns of the second row, so the button holder lands
		// under the user name field.
		spacerLabel1 = new Label(pnlTop, SWT.NONE);
		spacerLabel2 = new Label(pnlTop, SWT.NONE);
		
		createComposite();
	}

	/**
	 * This method initializes pnlBottom	
	 *
	 */
	private void createPnlBottom() {
		GridLayout pnlBottomLayout = new GridLayout();
		pnlBottomLayout.horizontalSpacing = 0;
		pnlBottomLayout.marginWidth = 5;
		pnlBottomLayout.marginHeight = 0;
		pnlBottomLayout.verticalSpacing = 0;
		GridData pnlBottomData = new GridData();
		pnlBottomData.horizontalAlignment = GridData.FILL;
		pnlBottomData.grabExcessHorizontalSpace = true;
		pnlBottomData.grabExcessVerticalSpace = true;
		pnlBottomData.verticalAlignment = GridData.FILL;
		pnlBottom = new Composite(grpMain, SWT.NONE);
		pnlBottom.setLayoutData(pnlBottomData);
		createTable();
		pnlBottom.setLayout(pnlBottomLayout);
	}

	
	/**
	 * This method initializes Composite	
	 *
	 */
	private void createComposite() {
		GridData btnFindUserData = new GridData();
		btnFindUserData.horizontalAlignment = GridData.FILL;
		btnFindUserData.verticalAlignment = GridData.CENTER;
		btnFindUserData.heightHint = 25;
		GridData pnlButtonHolderData = new GridData();
		// Spans the last two of the four columns and is end-aligned, which puts the button at the
		// right edge.
		pnlButtonHolderData.horizontalSpan = 2;
		pnlButtonHolderData.verticalAlignment = GridData.CENTER;
		pnlButtonHolderData.grabExcessHorizontalSpace = false;
		pnlButtonHolderData.horizontalAlignment = GridData.END;
		GridLayout pnlButtonHolderLayout = new GridLayout();
		pnlButtonHolderLayout.numColumns = 2;
		pnlButtonHolderLayout.marginWidth = 0;
		pnlButtonHolder = new Composite(pnlTop, SWT.NONE);
		pnlButtonHolder.setLayout(pnlButtonHolderLayout);
		pnlButtonHolder.setLayoutData(pnlButtonHolderData);
		
		btnFindUser = new Button(pnlButtonHolder, SWT.NONE);
		btnFindUser.setText("Find_User");
		btnFindUser.setLayoutData(btnFindUserData);
	}

	/**
	 * This method initializes Table	
	 *
	 */
	private  void createTable() {
		GridData tableData = new GridData();
		tableData.horizontalAlignment = GridData.FILL;
		tableData.grabExcessHorizontalSpace = true;
		tableData.grabExcessVerticalSpace = true;
		tableData.verticalAlignment = GridData.FILL;

		// FULL_SELECTION highlights the whole row, so clicking in either column selects that user.
		tblUserList = new Table(pnlBottom, SWT.BORDER | SWT.FULL_SELECTION);
		tblUserList.setHeaderVisible(true);
		tblUserList.setLayoutData(tableData);
		tblUserList.setLinesVisible(true);

		TableColumn clmUserID = new TableColumn(tblUserList, SWT.NONE);
		// Both columns have a fixed 200-pixel width and cannot be moved, which keeps their order
		// matched to the column bindings by index.
		clmUserID.setWidth(200);
		clmUserID.setMoveable(false);
		clmUserID.setResizable(false); 
		


		TableColumn clmLastName = new TableColumn(tblUserList, SWT.NONE);
		clmLastName.setWidth(200);
		clmLastName.setResizable(false);
		clmLastName.setMoveable(false); 
		

	}
	/**
	 * Overrides Composite.setFocus to report success without giving focus to any child; search
	 * calls it before each API call.
	 */
	public boolean setFocus() {
		return true;
	}
public void selectResults() {
	// Runs after each successful getUserList load, and does nothing when there are no rows; a
	// programmatic setSelection fires no SWT selection event, so the observer is not notified
	// until the user default-selects a row.
	if(tblUserList!=null && tblUserList.getItemCount()>0) {
		tblUserList.setFocus();
		tblUserList.setSelection(0);
		
	}
}
public  YCDFindUserBehavior getMyBehavior() {
	return myBehavior;
}
/**
 * Returns the same behavior object as getMyBehavior.
 */
public  YCDFindUserBehavior getPageBehavior() {
	return myBehavior;
}
}
