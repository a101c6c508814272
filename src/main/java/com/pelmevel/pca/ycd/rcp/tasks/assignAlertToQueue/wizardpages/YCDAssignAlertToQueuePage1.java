/*
 * Builds the SWT wizard page for moving an alert to a queue: a read-only field with the queue the
 * alert is assigned to now, an editable target queue id, a queue search panel, a notes area under
 * a gradient header, and Assign and Close buttons. The constructor creates every widget first,
 * then attaches binding metadata to them through setData keys, and only then creates the page
 * behavior with FORM_ID and the input element. update() writes a chosen queue id into the target
 * field and raises a synthetic FocusOut on it. The wizard behavior is set later through
 * setWizBehavior and stays null until then.
 */
package com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDFindQueue;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.IObserver;
import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizards.YCDAssignAlertToQueueWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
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
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * This class is responsible for rendering the Assign to Queue from Alert screen UI.
 * 
 */


public class YCDAssignAlertToQueuePage1  extends Composite implements IYRCComposite,IObserver {
	
	/**
	 * Top of the page's widget tree; pnlTop, pnlBottom and pnlButtomHolder are its direct
	 * children, and setFocus searches it for the first editable field.
	 */
	private Composite pnlRoot = null;
	
	/**
	 * Created only at the end of the constructor, so it is still null while initialize and
	 * setBindingForComponents run.
	 */
	private YCDAssignAlertToQueuePage1Behavior myBehavior;
	
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizardpages.YCDAssignAlertToQueuePage1";
	
	private Composite pnlTop = null;
	private Composite pnlMiddle = null;
	private Composite pnlBottom = null;
	
	/**
	 * Three-column row: the filler composite takes the first column and the two buttons the other
	 * two.
	 */
	private Composite pnlButtomHolder = null;
	
	/**
	 * Queue search component placed inside pnlMiddle; this page is passed to its constructor.
	 */
	private YCDFindQueue findQueue = null;
	private Label lblCurrentlyAssignedTo = null;
	private Text txtCurrentlyAssignedTo = null;
	private Label lblAssignedTo = null;
	/**
	 * Editable target queue id; it is bound as mandatory, and update() writes queue ids selected
	 * elsewhere into it.
	 */
	private Text txtAssignedTo = null;
	
	private Composite pnlTitleHolder = null;
	
	
	private Label lblFiller = null;
	private Composite pnlNotesHolder = null;
	private Text tANotes = null;
	private Composite pnlFiller = null;
	
	private Button btnAssign = null;
	/**
	 * Key used for assignment details element.
	 */
	public static String ASSIGNMENT_DETAILS = "AssignmentDetails";
	
	/**
	 * Key used for the inbox (exception details) element.
	 */
	public static String GET_EXCEPTION_DETAILS = "Inbox";
	private Button btnClose = null;
	
	/**
	 * Injected after construction, so getWizardBehavior returns null until setWizBehavior has been
	 * called.
	 */
	private YCDAssignAlertToQueueWizardBehavior wizBehavior;
	/**
	 * Element the page was opened with; getEnterpriseCode reads its EnterpriseKey attribute.
	 */
	private Element inputElem;
	
	/**
	 * Constructor for the Page1 Class 
	 * @param parent
	 * @param style
	 * @param inputElem
	 */
	public YCDAssignAlertToQueuePage1(Composite parent, int style, Element inputElem) {
		super(parent, style);
		this.inputElem = inputElem;
		// Order matters: setBindingForComponents dereferences every widget field, so calling it
		// before initialize would throw a NullPointerException.
		initialize();
		setBindingForComponents();
		myBehavior=new YCDAssignAlertToQueuePage1Behavior(this,FORM_ID,inputElem);
	}
	
	public YCDAssignAlertToQueueWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YCDAssignAlertToQueueWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
	/**
	 * 	focus is set on the first text field
	 */
	public boolean setFocus()
	{
		//set header title
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Move_To_Queue_Task"));
		// The search starts at pnlRoot, so it covers all three panels; the method returns true
		// whatever it finds.
		YCDUIUtils.setFocusOnFirstEditableField(pnlRoot);
		return true;
	}
	
	/**
	 * set focus on Close Button
	 */
	void setFocusOnCloseButton(){
		// btnClose is only null before createPnlButtomHolder has run.
		if(btnClose!=null){
			btnClose.setFocus();
		}
	}
	
	private void initialize()
	{
		// The FillLayout set next makes pnlRoot, the page's only child, fill the whole page; 300
		// by 200 is just the starting size.
		this.createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
	}
	
	/**
	 * Attaches binding metadata under fixed setData keys; widgets are identified by the names set
	 * here, and every referenced field must already be created.
	 */
	private void setBindingForComponents(){
		YRCLabelBindingData labelBindingData =null;
		YRCTextBindingData textBindingData = null;
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCurrentlyAssignedTo");
		lblCurrentlyAssignedTo.setData("YRCLabelBindingDefinition", labelBindingData);
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtCurrentlyAssignedTo");
		// bind the currently assigned queue name of the task from the get exception details.
		textBindingData.setSourceBinding(GET_EXCEPTION_DETAILS + ":Inbox/Queue/@QueueName");
		txtCurrentlyAssignedTo.setData("YRCTextBindingDefination", textBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblAssignedTo");
		lblAssignedTo.setData("YRCLabelBindingDefinition", labelBindingData);
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtAssignedTo");
		// bind the text in the Assign To Queue Text box to the AssignToQueueId of the get assignment details call.
		textBindingData.setTargetBinding("/AssignmentDetails/@AssignToQueueId");
		textBindingData.setDataType("NoteText");
		// Marks the target queue id as required input.
		textBindingData.setMandatory(true);
		txtAssignedTo.setData("YRCTextBindingDefination", textBindingData);
		
		YRCTextBindingData tANotesBindingData = new YRCTextBindingData();
		// The notes text is written into the note path of the Inbox output.
		tANotesBindingData.setTargetBinding("/Inbox/InboxNotesList/InboxNotes/@NoteText");
		
		tANotesBindingData.setName("tANotes");
		tANotes.setData("YRCTextBindingDefination", tANotesBindingData);
		
		YRCButtonBindingData buttonBindingData;
		
		//bind the action handlers to the buttons.
		buttonBindingData = new YRCButtonBindingData();
		// Clicking Assign runs the action with this id; Close is wired the same way to its own
		// action below.
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.actions.YCDAssignAlertToQueueAssignAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnAssign");
		btnAssign.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.actions.YCDAssignAlertToQueueCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);
		
		// Setting names to the controls of the page.
		pnlRoot.setData("name", "pnlRoot");
		pnlTop.setData("name", "pnlTop");
		pnlMiddle.setData("name", "pnlMiddle");
		pnlBottom.setData("name", "pnlBottom");
		pnlButtomHolder.setData("name", "pnlButtomHolder");
		findQueue.setData("name", "findQueue");
		pnlTitleHolder.setData("name", "pnlTitleHolder");
		lblFiller.setData("name", "lblFiller");
		pnlFiller.setData("name", "pnlFiller");
		btnAssign.setData("name", "btnAssign");
		pnlNotesHolder.setData("name", "pnlNotesHolder");
	}
	String getAssignedQueueKey(){
		// Reads data stored on the text widget under AssignToQueueKey; nothing in this class
		// stores it, so SWT returns null until another caller sets that key.
		return (String)txtAssignedTo.getData("AssignToQueueKey");
	}
	/**
	 *  Blanks the Assign To Queue Id field
	 */
	void blankAssignToUser() {
		// Only clears the text; the AssignToQueueKey data on the widget stays as it is.
		if(txtAssignedTo != null){
			txtAssignedTo.setText("");
		}
	}
	
	public String getFormId() {
		return FORM_ID;
	}
	
	public Composite getRootPanel() {
		return pnlRoot;
	}
	
	private void createRootPanel()
	{
		// A default GridLayout has one column, so the top panel, the bottom panel and the button
		// row stack vertically in the order they are created below.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("yrc:customType", "TaskComposite");
		//Panel Top
		this.createPnlTop();
		//Panel Bottom
		this.createComposite();
		// Button row created last, so it sits at the bottom of the page.
		this.createPnlButtomHolder();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public String getHelpId() {
		return null;
	}
	private void createPnlTop()
	{
		//Panel TOP
		{
			//Begin: TOP Panel Properties
			GridData pnlTopData = new GridData();
			{
				pnlTopData.horizontalAlignment = GridData.FILL;
				pnlTopData.grabExcessHorizontalSpace = true;
				pnlTopData.grabExcessVerticalSpace = true;
				pnlTopData.verticalAlignment = GridData.FILL;
			}
			GridLayout pnlTopLayout = new GridLayout();
			{
				// Three columns give this grid: current-queue label, then its text spanning two
				// columns; target label, target text, then the filler label; then pnlMiddle
				// spanning all three.
				pnlTopLayout.numColumns = 3;
				pnlTopLayout.makeColumnsEqualWidth = false;
				pnlTopLayout.marginWidth = 10;
			}
						
			//Panel TOP
			pnlTop = new Composite(this.getRootPanel(), SWT.NONE);
			pnlTop.setLayout(pnlTopLayout);
			pnlTop.setLayoutData(pnlTopData);
			//Panel TOP//end
						
			// Currently assigned text
			GridData txtCurrentlyAssignedToData = new GridData();
			{
				txtCurrentlyAssignedToData.horizontalAlignment = GridData.FILL;
				txtCurrentlyAssignedToData.grabExcessHorizontalSpace = true;
				txtCurrentlyAssignedToData.horizontalSpan = 2;
				txtCurrentlyAssignedToData.verticalAlignment = GridData.CENTER;
			}

			// Assigned to Queue Id
			GridData txtAssignedToData = new GridData();
			{
				txtAssignedToData.horizontalAlignment = GridData.FILL;
				txtAssignedToData.grabExcessHorizontalSpace = true;
				txtAssignedToData.verticalAlignment = GridData.CENTER;
			}

			lblCurrentlyAssignedTo = new Label(pnlTop, SWT.NONE);
			{
				this.lblCurrentlyAssignedTo.setText("Currently_Assigned_To_Queue_ID"); //$NON-NLS-1$
			}
			txtCurrentlyAssignedTo = new Text(pnlTop, SWT.NONE);
			{
				// The current queue is display only; only txtAssignedTo takes input.
				this.txtCurrentlyAssignedTo.setEditable(false);
				this.txtCurrentlyAssignedTo.setLayoutData(txtCurrentlyAssignedToData);

			}

			lblAssignedTo = new Label(pnlTop, SWT.NONE);
			{
				this.lblAssignedTo.setText("Assigned_To_Queue_ID");
			}

			txtAssignedTo = new Text(pnlTop, SWT.BORDER);
			{
				this.txtAssignedTo.setEditable(true);
				this.txtAssignedTo.setLayoutData(txtAssignedToData);

			}

			
//			Label lblFiller
			GridData lblFillerData = new GridData();
			{
				lblFillerData.horizontalAlignment = GridData.FILL;
				lblFillerData.grabExcessHorizontalSpace = true;
				// The empty filler label reserves 200 pixels in the third column beside the target
				// field.
				lblFillerData.widthHint = 200;
				lblFillerData.verticalAlignment = GridData.CENTER;
			}
			lblFiller = new Label(pnlTop, SWT.NONE);
			{
				lblFiller.setText("");
				lblFiller.setLayoutData(lblFillerData);
			}
		}
		
		// Middle Panel
		createPnlBottom();
	}
	
	/**
	 * method to create the middle panel holding the queue search
	 */
	private void createPnlBottom()
	{
		//Begin: Middle Panel Properties
		GridLayout pnlMiddleLayout = new GridLayout();
		{
			pnlMiddleLayout.horizontalSpacing = 5;
			pnlMiddleLayout.marginWidth = 5;
			pnlMiddleLayout.marginHeight = 5;
			pnlMiddleLayout.verticalSpacing = 5;
		}
		GridData pnlMiddleData = new GridData();
		{
			pnlMiddleData.horizontalAlignment = GridData.FILL;
			pnlMiddleData.grabExcessHorizontalSpace = true;
			pnlMiddleData.grabExcessVerticalSpace = true;
			// Spans all three columns of pnlTop, so the search panel takes a full row under the
			// two field rows.
			pnlMiddleData.horizontalSpan = 3;
			pnlMiddleData.verticalAlignment = GridData.FILL;
		}
		// Parent is pnlTop, not the root panel, so the search area shares pnlTop's margins and
		// grid.
		pnlMiddle = new Composite(pnlTop, SWT.NONE);
		{
			pnlMiddle.setLayoutData(pnlMiddleData);
			
		}
				
		this.createFindQueue();
		// Setting the layout after the child exists is fine because SWT applies it only in the
		// next layout pass.
		pnlMiddle.setLayout(pnlMiddleLayout);
	}
	
	/**
	 * Builds the notes section: the header holder is created before the notes holder, so the
	 * header appears above the text area; minimumHeight 90 keeps it from collapsing.
	 */
	private void createComposite()
	{
		//Begin: Buttom Panel Panel Properties
		GridLayout pnlBottomLayout = new GridLayout();
		{
			pnlBottomLayout.horizontalSpacing = 0;
			pnlBottomLayout.marginWidth = 0;
			pnlBottomLayout.marginHeight = 0;
			pnlBottomLayout.verticalSpacing = 5;
		}
				
		GridData pnlBottomData = new GridData();
		{
			pnlBottomData.horizontalAlignment = GridData.FILL;
			pnlBottomData.grabExcessHorizontalSpace = true;
			pnlBottomData.grabExcessVerticalSpace = true;
			pnlBottomData.verticalAlignment = GridData.FILL;
			pnlBottomData.minimumHeight = 90;
		}
				
		pnlBottom = new Composite(this.getRootPanel(), SWT.NONE);
		{
			// Runs after pnlBottom is assigned, because createComposite2 takes pnlBottom as the
			// parent.
			this.createComposite2();
			pnlBottom.setLayoutData(pnlBottomData);
					
		}
				
		pnlBottom.setLayout(pnlBottomLayout);
				
		{
			this.createComposite1();
			
		}
	}
	private void createPnlButtomHolder()
	{
		//Begin: Buttom Panel Panel Properties
		GridData btnAssignData = new GridData();
		{
			btnAssignData.horizontalAlignment = GridData.FILL;
			btnAssignData.verticalAlignment = GridData.CENTER;
			btnAssignData.heightHint = 25;
		}
		
		GridData btnCloseData = new GridData();
		{
			btnCloseData.horizontalAlignment = GridData.FILL;
			btnCloseData.verticalAlignment = GridData.CENTER;
			btnCloseData.heightHint = 25;
		}
		GridLayout pnlButtomHolderLayout = new GridLayout();
		{
			pnlButtomHolderLayout.horizontalSpacing = 5;
			pnlButtomHolderLayout.marginWidth = 0;
			pnlButtomHolderLayout.marginHeight = 0;
			pnlButtomHolderLayout.numColumns = 3;
			pnlButtomHolderLayout.verticalSpacing = 0;
		}
				
		GridData pnlButtomHolderData = new GridData();
		{
			pnlButtomHolderData.horizontalAlignment = GridData.FILL;
			pnlButtomHolderData.grabExcessHorizontalSpace = true;
			pnlButtomHolderData.verticalAlignment = GridData.CENTER;
		}
				
		pnlButtomHolder = new Composite(this.getRootPanel(), SWT.NONE);
		pnlButtomHolder.setData("yrc:customType", "TaskComposite");
		{
			// The filler is created before the buttons and grabs the spare horizontal space, which
			// pushes Assign and Close to the right end of the row.
			this.createComposite22();
					
		}
				
		pnlButtomHolder.setLayout(pnlButtomHolderLayout);
		pnlButtomHolder.setLayoutData(pnlButtomHolderData);
		{
			btnAssign = new Button(pnlButtomHolder, SWT.NONE);
			btnAssign.setText("Btn_Assign"); 
			btnAssign.setLayoutData(btnAssignData);
			btnAssign.setData("yrc:customType", "btnAssign");
			
			btnClose = new Button(pnlButtomHolder, SWT.NONE);
			btnClose.setText("Btn_Close"); 
			btnClose.setLayoutData(btnCloseData);
			btnClose.setData("yrc:customType", "btnClose");
		}
	}
	private void createFindQueue(){
		GridData findQueueData = new GridData();
		{
			findQueueData.horizontalAlignment = GridData.FILL;
			findQueueData.grabExcessHorizontalSpace = true;
			findQueueData.grabExcessVerticalSpace = true;
			findQueueData.verticalAlignment = GridData.FILL;
		}
		// The page passes itself in as the third argument along with the Find_Queue key, giving
		// the search component a reference back to this page.
		findQueue = new YCDFindQueue(pnlMiddle, SWT.NONE,this,"Find_Queue");
		{
			findQueue.setData("name", "findQueue");
			findQueue.setLayoutData(findQueueData);
		}
	}
	private void createComposite2()
	{
		//Begin: Panel Properties
		GridLayout pnlTitleHolderLayout = new GridLayout();
		{
			pnlTitleHolderLayout.horizontalSpacing = 0;
			pnlTitleHolderLayout.marginWidth = 0;
			pnlTitleHolderLayout.marginHeight = 0;
			pnlTitleHolderLayout.verticalSpacing = 0;
		}
				
		GridData pnlTitleHolderData = new GridData();
		{
			pnlTitleHolderData.horizontalAlignment = GridData.FILL;
			pnlTitleHolderData.grabExcessHorizontalSpace = true;
			pnlTitleHolderData.verticalAlignment = GridData.CENTER;
		}
				
		pnlTitleHolder = new Composite(pnlBottom, SWT.NONE);
		{
			pnlTitleHolder.setLayoutData(pnlTitleHolderData);
			pnlTitleHolder.setLayout(pnlTitleHolderLayout);
					
		}
				// Adds the gradient header, labelled with the Alert_Notes key, inside the title
				// holder.
				YCDScreenPanelUtils.addGradientPanelHeader(pnlTitleHolder, "Alert_Notes");
	}
	
	
	private void createComposite1()
	{
		//Begin: Comments Panel Properties
		GridLayout pnlNotesHolderLayout = new GridLayout();
		{
			pnlNotesHolderLayout.marginWidth = 5;
			pnlNotesHolderLayout.marginHeight = 5;
		}
				
		GridData tANotesData = new GridData();
		{
			tANotesData.horizontalAlignment = GridData.FILL;
			tANotesData.grabExcessHorizontalSpace = true;
			tANotesData.grabExcessVerticalSpace = true;
			tANotesData.verticalAlignment = GridData.FILL;
		}
				
		GridData pnlNotesHolderData = new GridData();
		{
			pnlNotesHolderData.horizontalAlignment = GridData.FILL;
			pnlNotesHolderData.grabExcessHorizontalSpace = true;
			pnlNotesHolderData.grabExcessVerticalSpace = true;
			pnlNotesHolderData.verticalAlignment = GridData.FILL;
		}
				
		pnlNotesHolder = new Composite(pnlBottom,SWT.NONE);
		{
			pnlNotesHolder.setLayoutData(pnlNotesHolderData);
					
			// Multi-line text with wrapping and a vertical scroll bar, so long notes scroll
			// instead of growing the panel.
			tANotes = new Text(pnlNotesHolder,SWT.V_SCROLL | SWT.MULTI | SWT.WRAP | SWT.BORDER);
			{
				tANotes.setLayoutData(tANotesData);
					
			}
				
		}
		pnlNotesHolder.setLayout(pnlNotesHolderLayout);
	}
	
	private void createComposite22()
	{
		//Begin: Panel Properties
		GridLayout pnlFillerLayout = new GridLayout();
		{
			pnlFillerLayout.verticalSpacing = 0;
			pnlFillerLayout.marginHeight = 0;
			pnlFillerLayout.marginWidth = 0;
		}
				
		GridData pnlFillerData = new GridData();
		{
			pnlFillerData.horizontalAlignment = GridData.FILL;
			pnlFillerData.grabExcessVerticalSpace = false;
			pnlFillerData.grabExcessHorizontalSpace = true;
			// Fixed 35-pixel height sets the height of the button row, since the buttons
			// themselves ask for only 25.
			pnlFillerData.heightHint = 35;
			pnlFillerData.verticalAlignment = GridData.CENTER;
		}
				
		pnlFiller = new Composite(pnlButtomHolder, SWT.NONE);
		{
			pnlFiller.setLayoutData(pnlFillerData);
			pnlFiller.setLayout(pnlFillerLayout);
			pnlFiller.setData("yrc:customType", "TaskComposite");
					
		}
	}
	public YCDAssignAlertToQueuePage1Behavior getMyBehavior() {
		return myBehavior;
	}
	public YCDFindQueue getFindQueue() {
		return findQueue;
	}
	public Text getTxtAssignedTo() {
		return txtAssignedTo;
	}
	public String getEnterpriseCode() {
		// Throws a NullPointerException if the page was built with a null input element.
		return inputElem.getAttribute("EnterpriseKey");
	}
	public void update(Element elem) {
		// With a null element the field is left as it is, but focus still moves to it below.
		if(elem !=null){
			txtAssignedTo.setText(elem.getAttribute("QueueId"));
			// setText alone raises no focus events, so this FocusOut is sent by hand to make
			// listeners on the field run as if the user had typed the id and left the field.
			Event e=new Event();
			e.widget=txtAssignedTo;
			e.text=elem.getAttribute("QueueId");
			txtAssignedTo.notifyListeners(SWT.FocusOut, e);
		}
		// Returns focus to the target field after a queue is chosen, whether or not an element was
		// passed in.
		txtAssignedTo.setFocus();
	}
	
	
}
