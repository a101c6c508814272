/*
 * First page of the assign-alert wizard: a root panel stacks a top area (current assignee, an
 * editable assigned-to field with a blank filler after it, and a find-user panel), a notes area,
 * and a button row with Assign and Close. The constructor builds the widgets, then attaches
 * binding definitions, then creates the page behavior with the input element. The current assignee
 * is read from the Inbox model, while the assigned-to field and notes are written to target paths
 * under AssignmentDetails and Inbox. Each button carries the id of the assign or close action
 * class, and the find-user panel reports a chosen user back through an observer that fills the
 * assigned-to field.
 */
package com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDFindUser;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.IObserver;
import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizards.YCDAssignAlertToUserWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDAssignAlertToUserPage1 extends Composite implements IYRCComposite {

	/**
	 * Parent of the top, bottom and button panels; it must be created before any of them, since
	 * they all take getRootPanel() as parent.
	 */
	private	Composite pnlRoot = null;
	/**
	 * Built last in the constructor, so it is null while widgets and bindings are being set up;
	 * the assign and close actions reach it through getMyBehavior.
	 */
	private YCDAssignAlertToUserPage1Behavior myBehavior;
	/**
	 * This field holds the form id representing this panel. This is of the form
	 * com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizardpages.
	 * YCDAssignAlertToUserPage1
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizardpages.YCDAssignAlertToUserPage1";

	private Composite pnlTop = null;
	private Composite pnlMiddle = null;
	private Composite pnlBottom = null;
	private Composite pnlButtomHolder = null;
	private YCDFindUser findUser = null;
	private Label lblCurrentlyAssignedTo = null;
	private Label txtCurrentlyAssignedTo = null;
	private Label lblAssignedTo = null;
	private Text txtAssignedTo = null;
	private Composite pnlTitleHolder = null;
	private Label lblFiller = null;
	private Composite pnlNotesHolder = null;
	private Text tANotes = null;
	private Composite pnlFiller = null;
	private Button btnAssign = null;
	public static String ASSIGNMENT_DETAILS = "AssignmentDetails";
	public static String GET_EXCEPTION_DETAILS = "Inbox";
	private Button btnClose = null;
	/**
	 * Only set through setWizBehavior; until then getWizardBehavior returns null.
	 */
	private YCDAssignAlertToUserWizardBehavior wizBehavior; 

	public YCDAssignAlertToUserPage1(Composite parent, int style,Element inputElem) {
		super(parent, style);
		// initialize creates every widget that setBindingForComponents dereferences, so swapping
		// these two calls would fail on null fields.
		initialize();
		setBindingForComponents();
		// Built after widgets and bindings exist, and given the input element passed in.
		myBehavior = new YCDAssignAlertToUserPage1Behavior(this, FORM_ID,inputElem);
	}

	/**
	 * Sets the header title for this task.
	 */
	@Override
	public boolean setFocus() {
		// Sets the header title instead of focusing a child, and always reports success.
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Assign_To_User_Task"));
		return true;
	}
	
	/**
	 * This method sets focus on the close button in the wizard.
	 */
	void setFocusOnCloseButton(){
		// btnClose is null only before createPnlButtomHolder has run.
		if(btnClose != null){
			btnClose.setFocus();	
		}
	}
	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		// create root panel
		createRootPanel();
		// pnlRoot is the only direct child, so the fill layout gives it the whole page; 300 by 200
		// is just the starting size.
		setLayout(new FillLayout());
		setSize(new Point(300, 200));
	}

	/**
	 * Attaches binding definitions to widgets under the data keys used below, spelled exactly as
	 * the keys are written, and a "name" tag to each panel and widget; all fields must already be
	 * non-null.
	 */
	private void setBindingForComponents() {
		YRCLabelBindingData labelBindingData;
		YRCLabelBindingData txtlabelBindingData;
		YRCTextBindingData textBindingData ;
		YRCButtonBindingData buttonBindingData;
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCurrentlyAssignedTo");
		lblCurrentlyAssignedTo.setData("YRCLabelBindingDefinition", labelBindingData);

		txtlabelBindingData = new YRCLabelBindingData();
		txtlabelBindingData.setName("txtCurrentlyAssignedTo");
		// Read-only source binding: the label shows AssignedToUserId from the Inbox element of the
		// model named by GET_EXCEPTION_DETAILS.
		txtlabelBindingData.setSourceBinding(GET_EXCEPTION_DETAILS+ ":Inbox"+ "/@AssignedToUserId");
		txtCurrentlyAssignedTo.setData("YRCLabelBindingDefinition", txtlabelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblAssignedTo");
		lblAssignedTo.setData("YRCLabelBindingDefinition", labelBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtAssignedTo");
		// Target binding: the typed user id goes to AssignToUserId under AssignmentDetails, and
		// the field is marked mandatory.
		textBindingData.setTargetBinding("/AssignmentDetails"+ "/@AssignToUserId");
		textBindingData.setMandatory(true);
		txtAssignedTo.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		// Notes are written into NoteText of an InboxNotes element under Inbox/InboxNotesList.
		textBindingData.setTargetBinding("/Inbox/InboxNotesList/InboxNotes/@NoteText");
		textBindingData.setName("tANotes");
		tANotes.setData("YRCTextBindingDefination", textBindingData);
		pnlTop.setData("name", "pnlTop");
		pnlMiddle.setData("name", "pnlMiddle");
		pnlBottom.setData("name", "pnlBottom");
		pnlButtomHolder.setData("name", "pnlButtomHolder");

		txtCurrentlyAssignedTo.setData("name", "txtCurrentlyAssignedTo");


		pnlTitleHolder.setData("name", "pnlTitleHolder");


		lblFiller.setData("name", "lblFiller");


		pnlNotesHolder.setData("name", "pnlNotesHolder");


		pnlFiller.setData("name", "pnlFiller");


		btnAssign.setData("name", "btnAssign");


		btnClose.setData("name", "btnClose");
		
		pnlRoot.setData("name", "pnlRoot");
		findUser.setData("name", "findUser");

		// Clicking Assign is routed by action id, which here is the assign action's fully
		// qualified class name, with the action handler enabled.
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.actions.YCDAssignAlertToUserAssignAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnAssign");
		btnAssign.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
		// Close is routed the same way to the close action.
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.actions.YCDAssignAlertToUserCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);
	}


	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;	
	}
	/**
	 * This method initializes rootPanel
	 *
	 */
	private void createRootPanel() {
		// A default grid has one column, so the top, bottom and button panels stack vertically in
		// the order they are created below.
		GridLayout rootLayout = new GridLayout();
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(rootLayout);
		
		pnlRoot.setData("yrc:customType",
				"TaskComposite");

		createPnlTop();
		createComposite();
		createPnlButtomHolder();
	}
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	public String getHelpId() {
		return null;
	}
	
	/**
	 * This method initializes pnlTop	
	 *
	 */
	private void createPnlTop() {
		GridData fillerLayoutData = new GridData();
		fillerLayoutData.horizontalAlignment = GridData.FILL;
		fillerLayoutData.grabExcessHorizontalSpace = true;
		fillerLayoutData.widthHint = 200;
		fillerLayoutData.verticalAlignment = GridData.CENTER;
		GridData topLayoutData = new GridData();
		topLayoutData.horizontalAlignment = GridData.FILL;
		topLayoutData.grabExcessHorizontalSpace = true;
		topLayoutData.grabExcessVerticalSpace = true;
		topLayoutData.verticalAlignment = GridData.FILL;
		GridData currentlyAssignedData = new GridData();
		currentlyAssignedData.horizontalAlignment = GridData.FILL;
		currentlyAssignedData.grabExcessHorizontalSpace = true;
		currentlyAssignedData.horizontalSpan = 2;
		currentlyAssignedData.verticalAlignment = GridData.CENTER;
		GridData createIds1Data = new GridData();
		createIds1Data.horizontalAlignment = GridData.FILL;
		createIds1Data.grabExcessHorizontalSpace = true;
		createIds1Data.verticalAlignment = GridData.CENTER;
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = false;
		layout.marginWidth = 10;
		// pnlTop uses three columns: row one is the label plus the current-assignee label spanning
		// 2, row two is label, text field and filler, and row three is pnlMiddle spanning all 3.
		pnlTop = new Composite(getRootPanel(), SWT.NONE);
		pnlTop.setLayout(layout);
		pnlTop.setLayoutData(topLayoutData);
		lblCurrentlyAssignedTo = new Label(pnlTop, SWT.NONE);
		lblCurrentlyAssignedTo.setText("Currently_Assigned_To_User_ID");
		txtCurrentlyAssignedTo = new Label(pnlTop, SWT.NONE);
		txtCurrentlyAssignedTo.setLayoutData(currentlyAssignedData);
		
		// Tagged with custom type "Text" even though the widget is a Label.
		txtCurrentlyAssignedTo.setData("yrc:customType", "Text");
		
		lblAssignedTo = new Label(pnlTop, SWT.NONE);
		lblAssignedTo.setText("Assigned_To_User_ID");
		txtAssignedTo = new Text(pnlTop, SWT.BORDER);
		txtAssignedTo.setEditable(true);
		txtAssignedTo.setLayoutData(createIds1Data);
		lblFiller = new Label(pnlTop, SWT.NONE);
		lblFiller.setText("");
		// The filler fills the third column of the assigned-to row, with a width hint of 200.
		lblFiller.setLayoutData(fillerLayoutData);
		// Called last so pnlMiddle lands in the third row of pnlTop; despite its name this builds
		// pnlMiddle, not pnlBottom.
		createPnlBottom();

	}


	/**
	 * This method initializes pnlMiddle inside pnlTop	
	 *
	 */
	private void createPnlBottom() {
		GridLayout middleLayout = new GridLayout();
		middleLayout.horizontalSpacing = 5;
		middleLayout.marginWidth = 5;
		middleLayout.marginHeight = 5;
		middleLayout.verticalSpacing = 5;
		GridData middleData = new GridData();
		middleData.horizontalAlignment = GridData.FILL;
		middleData.grabExcessHorizontalSpace = true;
		middleData.grabExcessVerticalSpace = true;
		// Spanning 3 columns lets the find-user panel take the full width of pnlTop and grab extra
		// height.
		middleData.horizontalSpan = 3;
		middleData.verticalAlignment = GridData.FILL;
		pnlMiddle = new Composite(pnlTop, SWT.NONE);
		pnlMiddle.setLayoutData(middleData);
		pnlMiddle.setLayout(middleLayout);
		// pnlMiddle must exist first because it is the find-user panel's parent.
		createFindUser();

	}

	/**
	 * Builds pnlBottom with the title holder first and the notes holder second, so the
	 * "Alert_Notes" header sits above the notes text in a single column.
	 */
	private void createComposite() {
		GridLayout bottomLayout = new GridLayout();
		bottomLayout.horizontalSpacing = 0;
		bottomLayout.marginWidth = 0;
		bottomLayout.marginHeight = 0;
		bottomLayout.verticalSpacing = 5;
		GridData bottomLayoutData = new GridData();
		bottomLayoutData.horizontalAlignment = GridData.FILL;
		bottomLayoutData.grabExcessHorizontalSpace = true;
		bottomLayoutData.grabExcessVerticalSpace = true;
		bottomLayoutData.verticalAlignment = GridData.FILL;
		pnlBottom = new Composite(getRootPanel(), SWT.NONE);
		// The layout is set after the title holder is added; child order, not the call order here,
		// fixes the positions.
		createComposite2();
		pnlBottom.setLayoutData(bottomLayoutData);
		pnlBottom.setLayout(bottomLayout);
		createComposite1();
	}


	/**
	 * This method initializes pnlButtomHolder	
	 *
	 */
	private void createPnlButtomHolder() {
		// Three-column button row: pnlFiller, created first by createComposite22, takes column one
		// and grabs spare width, which pushes Assign and Close to the right.
		GridData createIdData = new GridData();
		createIdData.horizontalAlignment = GridData.FILL;
		createIdData.verticalAlignment = GridData.CENTER;
		// Both buttons share a height hint of 25 and fill their column width.
		createIdData.heightHint = 25;
		GridData removeAliasData = new GridData();
		removeAliasData.horizontalAlignment = GridData.FILL;
		removeAliasData.verticalAlignment = GridData.CENTER;
		removeAliasData.heightHint = 25;
		GridLayout buttomLayout = new GridLayout();
		buttomLayout.horizontalSpacing = 5;
		buttomLayout.marginWidth = 0;
		buttomLayout.marginHeight = 0;
		buttomLayout.numColumns = 3;
		buttomLayout.verticalSpacing = 0;
		GridData buttomData = new GridData();
		buttomData.horizontalAlignment = GridData.FILL;
		buttomData.grabExcessHorizontalSpace = true;
		buttomData.verticalAlignment = GridData.CENTER;
		pnlButtomHolder = new Composite(getRootPanel(), SWT.NONE);

		
		pnlButtomHolder.setData(
				"yrc:customType",
				"TaskComposite");
		// Must precede the buttons so the filler is the first child, in column one.
		createComposite22();
		pnlButtomHolder.setLayout(buttomLayout);
		pnlButtomHolder.setLayoutData(buttomData);
		btnAssign = new Button(pnlButtomHolder, SWT.NONE);
		btnAssign.setText("Btn_Assign");
		btnAssign.setLayoutData(createIdData);
		btnClose = new Button(pnlButtomHolder, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(removeAliasData);
	}
	
	/**
	 * Wraps the find-user panel in pnlMiddle; selections flow back through the observer below.
	 */
	public void createFindUser(){
		GridData findUserData = new GridData();
		findUserData.horizontalAlignment = GridData.FILL;
		findUserData.grabExcessHorizontalSpace = true;
		findUserData.grabExcessVerticalSpace = true;
		findUserData.verticalAlignment = GridData.FILL;

		IObserver observer =new IObserver() {
			@Override
			public void update(Element elem){
					// A null element leaves the field unchanged; otherwise its Loginid replaces
					// whatever was typed. Focus returns to the field in both cases.
					if(elem != null)
						txtAssignedTo.setText(elem.getAttribute("Loginid"));
					
					txtAssignedTo.setFocus();
			}
		};
		findUser = new YCDFindUser(pnlMiddle, SWT.NONE,observer,"Find_User",false);
		findUser.setLayoutData(findUserData);
	}
	/**
	 * Title holder with no margins or spacing, so the gradient header fills its full width.
	 */
	private void createComposite2() {
		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 0;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.verticalSpacing = 0;
		GridData pnlTitleData = new GridData();
		pnlTitleData.horizontalAlignment = GridData.FILL;
		pnlTitleData.grabExcessHorizontalSpace = true;
		pnlTitleData.verticalAlignment = GridData.CENTER;
		pnlTitleHolder = new Composite(pnlBottom, SWT.NONE);
		pnlTitleHolder.setLayoutData(pnlTitleData);
		pnlTitleHolder.setLayout(layout);
		YCDScreenPanelUtils.addGradientPanelHeader(pnlTitleHolder, "Alert_Notes");
	}
	
	/**
	 * The notes field is multi-line, wraps and scrolls vertically, and grabs all spare space in
	 * pnlBottom.
	 */
	private void createComposite1() {
		GridLayout layout = new GridLayout();
		layout.marginWidth = 5;
		layout.marginHeight = 5;
		GridData tANotesData = new GridData();
		tANotesData.horizontalAlignment = GridData.FILL;
		tANotesData.grabExcessHorizontalSpace = true;
		tANotesData.grabExcessVerticalSpace = true;
		tANotesData.verticalAlignment = GridData.FILL;
		GridData pnlNotesData = new GridData();
		pnlNotesData.horizontalAlignment = GridData.FILL;
		pnlNotesData.grabExcessHorizontalSpace = true;
		pnlNotesData.grabExcessVerticalSpace = true;
		pnlNotesData.verticalAlignment = GridData.FILL;
		pnlNotesHolder = new Composite(pnlBottom, SWT.NONE);
		pnlNotesHolder.setLayoutData(pnlNotesData);
		pnlNotesHolder.setLayout(layout);
		tANotes = new Text(pnlNotesHolder, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		tANotes.setLayoutData(tANotesData);
	}

	/**
	 * The filler grabs width but not height, with a height hint of 35, taller than the 25 given to
	 * the buttons.
	 */
	private void createComposite22() {
		GridLayout pnlFillerLayout = new GridLayout();
		pnlFillerLayout.verticalSpacing = 0;
		pnlFillerLayout.marginHeight = 0;
		pnlFillerLayout.marginWidth = 0;
		GridData pnlFillerData = new GridData();
		pnlFillerData.horizontalAlignment = GridData.FILL;
		pnlFillerData.grabExcessVerticalSpace = false;
		pnlFillerData.grabExcessHorizontalSpace = true;
		pnlFillerData.heightHint = 35;
		pnlFillerData.verticalAlignment = GridData.CENTER;
		pnlFiller = new Composite(pnlButtomHolder, SWT.NONE);
		pnlFiller.setLayoutData(pnlFillerData);
		pnlFiller.setLayout(pnlFillerLayout);
		
		pnlFiller.setData(
				"yrc:customType",
				"TaskComposite");
	}

	public YCDAssignAlertToUserWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YCDAssignAlertToUserWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * Used by the assign and close actions to reach this page's logic.
	 */
	public YCDAssignAlertToUserPage1Behavior getMyBehavior() {
		return myBehavior;
	}

	/**
	 * @return the findUser
	 */
	public YCDFindUser getFindUser() {
		return findUser;
	}

	/**
	 * @return the txtAssignedTo
	 */
	public Text getTxtAssignedTo() {
		return txtAssignedTo;
	}


}
