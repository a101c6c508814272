/*
 * Builds the SWT form for the first page of the assign-alert-to-user wizard and ties its widgets
 * to XML models through binding data. The constructor must run initialize() before
 * setBindingForComponents(), because the bindings are attached to widgets that exist only once the
 * panels are built. It creates the page behavior last; that behavior loads the alert and fills the
 * read-only current-assignee field through its source binding. The user either types a login id or
 * picks a user in the embedded SOPFindUser, whose observer fills the assignee field, and the
 * static isDefaulted flag records which of the two happened. Target bindings map the new assignee
 * and the notes text into the AssignmentDetails and Inbox target models, and the Assign button
 * fires the assign action.
 */
package com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPFindUser;
import com.pelmevel.pca.sop.rcp.tasks.alert.util.IObserver;
import com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizards.SOPAssignAlertToUserWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.util.SOPScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * This class links views with wizard page1.
 * 
 * 
 */
public class SOPAssignAlertToUserPage1 extends Composite implements
		IYRCComposite {

	/**
	 * Root panel under this composite's FillLayout; every other panel is built inside it through
	 * getRootPanel(), so it must be created before them.
	 */
	private Composite pnlRoot = null;
	/**
	 * Created last in the constructor, because the behavior's constructor casts its owner back to
	 * this page.
	 */
	private SOPAssignAlertToUserPage1Behavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizardpages.SOPAssignAlertToUserPage1"; //$NON-NLS-1$

	// Composite added for layout
	private Composite pnlTop = null;
	private Composite pnlMiddle = null;
	private Composite pnlBottom = null;
	private Composite pnlButtomHolder = null;

	private SOPFindUser findUser = null;
	
	private Label lblCurrentlyAssignedTo = null;
	private Text txtCurrentlyAssignedTo = null;

	private Label lblAssignedTo = null;
	private Text txtAssignedTo = null;
	
	private Composite pnlTitleHolder = null;
	private Label lblFiller = null;
	private Composite pnlNotesHolder = null;
	private Text tANotes = null;
	private Composite pnlFiller = null;
	private Button btnAssign = null;
	/**
	 * Model names: ASSIGNMENT_DETAILS keys the assignment model the behavior reads back, and
	 * GET_EXCEPTION_DETAILS keys the model set after the exception-details call, which feeds the
	 * current-assignee field.
	 */
	public static String ASSIGNMENT_DETAILS = "AssignmentDetails";
	public static String GET_EXCEPTION_DETAILS = "Inbox";
	/**
	 * Static, so one value is shared by every instance of this page: it is true after a user is
	 * picked in the find-user panel and reset to false on any key release in txtAssignedTo.
	 */
	public static boolean isDefaulted = false;

	/**
	 * Stays null until setWizBehavior() is called; nothing in this class sets it.
	 */
	private SOPAssignAlertToUserWizardBehavior wizBehavior;

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param style
	 * @param inputElem
	 */
	public SOPAssignAlertToUserPage1(final Composite parent, final int style,
			final Element inputElem) {
		super(parent, style);
		// The widgets must exist before setBindingForComponents() calls setData on each of them;
		// swapping these two calls would dereference null fields.
		initialize();
		setBindingForComponents();
		this.myBehavior = new SOPAssignAlertToUserPage1Behavior(this,
				FORM_ID, inputElem);

	}

	@Override
	public boolean setFocus() {
		// Puts the cursor in the editable assignee field rather than on the first child, and
		// always reports success.
		this.txtAssignedTo.setFocus();
		return true;
	}

	/**
	 * This method initializes the Form
	 * 
	 */
	
	private void initialize() {
		this.createRootPanel();
		// FillLayout stretches pnlRoot, the only direct child, over this composite; the size given
		// is an initial 300 by 200 pixels.
		setLayout(new FillLayout());
		setSize(new Point(300, 200));
	}

	private void setBindingForComponents() {
		YRCLabelBindingData lbdLblCurrentlyAssignedTo = new YRCLabelBindingData();
		lbdLblCurrentlyAssignedTo.setName("lblCurrentlyAssignedTo");
		this.lblCurrentlyAssignedTo.setData("YRCLabelBindingDefinition", lbdLblCurrentlyAssignedTo);
		
		YRCTextBindingData tbdTxtCurrentlyAssignedTo = new YRCTextBindingData();
		tbdTxtCurrentlyAssignedTo.setName("txtCurrentlyAssignedTo");
		// Reads from the model named by GET_EXCEPTION_DETAILS, so with that constant at "Inbox"
		// the path is "Inbox:Inbox/@AssignedToUserId", the attribute the behavior copies in after
		// its API call.
		tbdTxtCurrentlyAssignedTo.setSourceBinding(GET_EXCEPTION_DETAILS+":Inbox/@AssignedToUserId");
		this.txtCurrentlyAssignedTo.setData("YRCTextBindingDefination", tbdTxtCurrentlyAssignedTo);
		
		YRCLabelBindingData lbdLblAssignedTo = new YRCLabelBindingData();
		lbdLblAssignedTo.setName("lblAssignedTo");
		this.lblAssignedTo.setData("YRCLabelBindingDefinition", lbdLblAssignedTo);
		
		YRCTextBindingData tbdTxtAssignedTo = new YRCTextBindingData();
		tbdTxtAssignedTo.setName("txtAssignedTo");
		// Whatever the field holds, typed or filled by find user, is written to AssignToUserId of
		// the AssignmentDetails target model that setAssignModel() reads.
		tbdTxtAssignedTo.setTargetBinding("/AssignmentDetails/@AssignToUserId");
		this.txtAssignedTo.setData("YRCTextBindingDefination", tbdTxtAssignedTo);
		
		YRCTextBindingData tbdTANotes = new YRCTextBindingData();
		// Notes go into the Inbox target model, which setAssignModel() reads under
		// GET_EXCEPTION_DETAILS and stores as the Notes model.
		tbdTANotes.setTargetBinding("/Inbox/InboxNotesList/InboxNotes/@NoteText");
		tbdTANotes.setName("tANotes");
		this.tANotes.setData("YRCTextBindingDefination", tbdTANotes);
			
		// Plain name tags on panels and widgets; they carry no binding data of their own.
		this.pnlTop.setData("name", "pnlTop");
		this.pnlMiddle.setData("name", "pnlMiddle");
		this.pnlBottom.setData("name", "pnlBottom");
		this.pnlButtomHolder.setData("name", "pnlButtomHolder");
		this.txtCurrentlyAssignedTo.setData("name", "txtCurrentlyAssignedTo");
		this.pnlTitleHolder.setData("name", "pnlTitleHolder");
		this.lblFiller.setData("name", "lblFiller");
		this.pnlNotesHolder.setData("name", "pnlNotesHolder");
		this.pnlFiller.setData("name", "pnlFiller");
		this.pnlRoot.setData("name", "pnlRoot");
		this.findUser.setData("name", "findUser");
		
		YRCButtonBindingData btbdBtnAssign = new YRCButtonBindingData();
		// Same action id that the button's selection listener fires.
		btbdBtnAssign.setActionId("com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.actions.SOPAssignAlertToUserAssignAction");
		btbdBtnAssign.setName("btnAssign");
		this.btnAssign.setData("YRCButtonBindingDefination", btbdBtnAssign);
		
		btbdBtnAssign = new YRCButtonBindingData();
		btbdBtnAssign.setActionId("com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.actions.SOPAssignAlertToUserCloseAction");
		
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return this.pnlRoot;
	}

	/**
	 * This method initializes the Panel
	 * 
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// GridLayout defaults to one column, so the three panels stack in the order created here:
		// pnlTop with the user fields and search, pnlBottom with the notes, then pnlButtomHolder
		// with the button.
		createPnlTop();
		createComposite();
		createPnlButtomHolder();
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	
	public String getHelpId() {
		return "";
	}

	
	private void createPnlTop() {

		GridData gridDataLblFiller = new GridData();
		gridDataLblFiller.horizontalAlignment = GridData.FILL;
		gridDataLblFiller.grabExcessHorizontalSpace = true;
		gridDataLblFiller.widthHint = 200;
		gridDataLblFiller.verticalAlignment = GridData.CENTER;
		
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;

		GridData gridDataTxtCurrentUserID = new GridData();
		gridDataTxtCurrentUserID.horizontalAlignment = GridData.FILL;
		gridDataTxtCurrentUserID.grabExcessHorizontalSpace = true;
		// Spans columns 2 and 3, so the read-only field fills the rest of the first row.
		gridDataTxtCurrentUserID.horizontalSpan=2;
		gridDataTxtCurrentUserID.verticalAlignment = GridData.CENTER;
		
		GridData gridDataTxtAssignedToUser = new GridData();
		gridDataTxtAssignedToUser.horizontalAlignment = GridData.FILL;
		gridDataTxtAssignedToUser.grabExcessHorizontalSpace = true;
		gridDataTxtAssignedToUser.verticalAlignment = GridData.CENTER;
		
		GridLayout gridLayout = new GridLayout();
		// With three columns the grid fills as follows: row 1 holds the current-assignee label and
		// its field spanning two cells; row 2 holds the assignee label, the editable field and
		// lblFiller (width hint 200); row 3 holds pnlMiddle spanning all three.
		gridLayout.numColumns = 3;
		gridLayout.makeColumnsEqualWidth = false;
		gridLayout.marginWidth = 10;
		
		pnlTop = new Composite(this.getRootPanel(), SWT.NONE);
		
		pnlTop.setLayout(gridLayout);
		pnlTop.setLayoutData(gridData);

		lblCurrentlyAssignedTo = new Label(pnlTop, SWT.NONE);
		lblCurrentlyAssignedTo.setText("Currently_Assigned_To_User_ID");
		
		txtCurrentlyAssignedTo = new Text(pnlTop, SWT.NONE);
		// Read-only and borderless; only its source binding fills it.
		txtCurrentlyAssignedTo.setEditable(false);
		txtCurrentlyAssignedTo.setLayoutData(gridDataTxtCurrentUserID);
		
		lblAssignedTo = new Label(pnlTop, SWT.NONE);
		lblAssignedTo.setText("Assigned_To_User_ID");
		
		txtAssignedTo = new Text(pnlTop, SWT.BORDER);
		txtAssignedTo.setEditable(true);
		txtAssignedTo.setLayoutData(gridDataTxtAssignedToUser);
		// Typing by hand means the user id is no longer the one picked from the search
		txtAssignedTo.addKeyListener(new KeyListener(){

			public void keyPressed(KeyEvent kv) {
				
				
			}

			// Fires on the release of any key while the field has focus, including keys that
			// change no text such as Tab or the arrows, so any of them clears the flag.
			public void keyReleased(KeyEvent kv) {
				SOPAssignAlertToUserPage1.isDefaulted = false;				
			}
			
		});

		lblFiller = new Label(pnlTop, SWT.NONE);
		lblFiller.setText("");
		lblFiller.setLayoutData(gridDataLblFiller);
		
		// pnlMiddle is created inside pnlTop, so it must come after lblFiller to start the third
		// row instead of taking a cell in the second.
		createPnlBottom();
	}

	private void createPnlBottom() {

		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 5;
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 5;
		gridLayout.verticalSpacing = 5;
		
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		// Spans all three columns of pnlTop, giving the find-user panel a full row.
		gridData.horizontalSpan=3;
		gridData.verticalAlignment = GridData.FILL;

		pnlMiddle = new Composite(pnlTop, SWT.NONE);
		pnlMiddle.setLayoutData(gridData);
		pnlMiddle.setLayout(gridLayout);
		// pnlMiddle must exist before createFindUser(), which uses it as the parent.
		createFindUser();
		
	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 5;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		pnlBottom = new Composite(this.getRootPanel(), SWT.NONE);
		// As the first child of pnlBottom, which has one column, the title holder sits above
		// pnlNotesHolder, which createComposite1() adds next.
		createComposite2();
		pnlBottom.setLayoutData(gridData1);
		pnlBottom.setLayout(gridLayout2);
		createComposite1();
	}

	/**
	 * This method initializes the button holder
	 * 
	 */
	private void createPnlButtomHolder() {
		GridData gridDataBtnAssign = new GridData();
		gridDataBtnAssign.horizontalAlignment = GridData.FILL;
		gridDataBtnAssign.verticalAlignment = GridData.CENTER;

				
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 5;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		// Three columns but only two children: pnlFiller grabs the spare width in column 1 and so
		// pushes btnAssign to its right, and the third column stays empty.
		gridLayout.numColumns = 3;
		gridLayout.verticalSpacing = 0;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;

		pnlButtomHolder = new Composite(this.getRootPanel(), SWT.NONE);
		pnlButtomHolder.setData("yrc:customType", "TaskComposite");
		// The filler must be created before btnAssign so that it takes the first cell.
		createComposite22();
		pnlButtomHolder.setLayout(gridLayout);
		pnlButtomHolder.setLayoutData(gridData);

		btnAssign = new Button(pnlButtomHolder, SWT.NONE);
		btnAssign.setText("AC_Assign");
		btnAssign.setLayoutData(gridDataBtnAssign);
		btnAssign.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				
				YRCPlatformUI.fireAction("com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.actions.SOPAssignAlertToUserAssignAction");
				
			}
		});
	}
	
	public void createFindUser(){
		GridData gridDataFindUser = new GridData();
		gridDataFindUser.horizontalAlignment = GridData.FILL;
		gridDataFindUser.grabExcessHorizontalSpace = true;
		gridDataFindUser.grabExcessVerticalSpace = true;
		gridDataFindUser.verticalAlignment = GridData.FILL;
		
		IObserver findUserObserver = new IObserver() {

			public void update(Element value) {
				// A null value leaves the field and the flag as they are, but focus still moves to
				// the Assign button.
				if(value != null){
					// Setting the text from code raises no key events, so the key listener does
					// not clear the flag that is set on the next line.
					txtAssignedTo.setText(value.getAttribute("Loginid"));
					SOPAssignAlertToUserPage1.isDefaulted = true;
				}
				btnAssign.setFocus();
			}

		};
		
		// The page learns of a chosen user only through this observer.
		this.findUser = new SOPFindUser(pnlMiddle, SWT.NONE, findUserObserver,"Find_User");
		this.findUser.setLayoutData(gridDataFindUser);
				
	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite2() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 0;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		pnlTitleHolder = new Composite(pnlBottom, SWT.NONE);
		pnlTitleHolder.setLayoutData(gridData2);
		pnlTitleHolder.setLayout(gridLayout2);
		
		SOPScreenPanelUtils.addPanelHeader(pnlTitleHolder,
				"Alert_Notes", "", 1, false);
	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite1() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginWidth = 5;
		gridLayout1.marginHeight = 5;
		GridData gridDataNotes = new GridData();
		gridDataNotes.horizontalAlignment = GridData.FILL;
		gridDataNotes.grabExcessHorizontalSpace = true;
		gridDataNotes.grabExcessVerticalSpace = true;
		gridDataNotes.verticalAlignment = GridData.FILL;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		pnlNotesHolder = new Composite(pnlBottom, SWT.NONE);
		pnlNotesHolder.setLayoutData(gridData3);
		pnlNotesHolder.setLayout(gridLayout1);
		// Multi-line, wrapping text with a vertical scrollbar; it and its holder both grab spare
		// space, so the notes take whatever height the page has left.
		tANotes = new Text(pnlNotesHolder, SWT.V_SCROLL | SWT.MULTI | SWT.WRAP | SWT.BORDER);	  
		tANotes.setLayoutData(gridDataNotes);
	}

	/**
	 * This method initializes the filler composite of the button holder
	 * 
	 */
	private void createComposite22() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.marginWidth = 0;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.grabExcessHorizontalSpace = true;
		// The 35-pixel height hint sets the height of the button row; the filler does not grab
		// vertical space.
		gridData4.heightHint = 35;
		gridData4.verticalAlignment = GridData.CENTER;
		pnlFiller = new Composite(pnlButtomHolder, SWT.NONE);
		pnlFiller.setLayoutData(gridData4);
		pnlFiller.setLayout(gridLayout3);
		pnlFiller.setData("yrc:customType", "TaskComposite");
	}
	
	public SOPAssignAlertToUserWizardBehavior getWizardBehavior() {
		// Null until setWizBehavior() has been called.
		return wizBehavior;
	}

	/**
	 * @param wizBehavior
	 */
	public void setWizBehavior(SOPAssignAlertToUserWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public SOPAssignAlertToUserPage1Behavior getMyBehavior()
	{
		return myBehavior;
	}

	public SOPFindUser getFindUser() {
		return findUser;
	}
	
	
	 
}
