/*
 * Builds the SWT form of a wizard page that moves an alert to another queue, and pairs it with a
 * behavior object. The constructor first lays out the widgets and then tags them with binding
 * data. The binding data maps the read-only current-queue field to an Inbox source model, and maps
 * the target-queue field and the notes box to the AssignmentDetails and Inbox target models. Only
 * after that does it create the behavior with the input element. A queue picked in the embedded
 * finder fills the target field and stores its key on that field, and the behavior reads the key
 * back through getAssignedQueueKey. The Assign button fires the assign action by id.
 */
package com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPFindQueue;
import com.pelmevel.pca.sop.rcp.tasks.alert.util.IObserver;
import com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizards.SOPAssignAlertToQueueWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.util.SOPScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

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
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Fills its parent through a FillLayout with one root panel, which stacks three sections: the
 * queue fields with the finder, the notes area, and the button row.
 */
public class SOPAssignAlertToQueuePage1 extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;

	/**
	 * Assigned last in the constructor, so it is still null while initialize and
	 * setBindingForComponents run.
	 */
	private SOPAssignAlertToQueuePage1Behavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizardpages.SOPAssignAlertToQueuePage1";

	private Composite pnlTop = null;
	private Composite pnlMiddle = null;
	private Composite pnlBottom = null;
	private Composite pnlButtomHolder = null;
	private SOPFindQueue findQueue = null;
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
	 * Model name the behavior uses for the assignment target model; the txtAssignedTo target path
	 * starts with the same AssignmentDetails root.
	 */
	public static String ASSIGNMENT_DETAILS = "AssignmentDetails";
	public static String GET_EXCEPTION_DETAILS = "Inbox";

	/**
	 * Null until setWizBehavior is called; getWizardBehavior returns whatever was set last.
	 */
	private SOPAssignAlertToQueueWizardBehavior wizBehavior;

	/**
	 * setBindingForComponents dereferences the widgets that initialize creates, so swapping the
	 * two calls would throw a NullPointerException. The behavior casts its owner back to this
	 * class and keeps inputElem for its first data load.
	 */
	public SOPAssignAlertToQueuePage1(Composite parent, int style, Element inputElem) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		this.myBehavior = new SOPAssignAlertToQueuePage1Behavior(this,
				"com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizardpages.SOPAssignAlertToQueuePage1", inputElem);
	}

	public SOPAssignAlertToQueueWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(SOPAssignAlertToQueueWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
	/**
	 * Always moves the cursor to the target-queue field and reports true, without calling the
	 * superclass.
	 */
	public boolean setFocus(){
		txtAssignedTo.setFocus();
		return true;
	}

	private void initialize() {
		this.createRootPanel();
		// The FillLayout stretches the single root panel, created just before, over this whole
		// composite.
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
	}

	/**
	 * Label bindings are stored under the key YRCLabelBindingDefinition, text bindings under
	 * YRCTextBindingDefination and button bindings under YRCButtonBindingDefination, each exactly
	 * as written.
	 */
	private void setBindingForComponents() {
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCurrentlyAssignedTo");
		lblCurrentlyAssignedTo.setData("YRCLabelBindingDefinition", labelBindingData);

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtCurrentlyAssignedTo");
		// Source binding only, so the field is display-only and shows the QueueId attribute that
		// the behavior copies onto the input element from the loaded queue's QueueName.
		textBindingData.setSourceBinding(GET_EXCEPTION_DETAILS + ":Inbox/@QueueId");

		txtCurrentlyAssignedTo.setData("YRCTextBindingDefination", textBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblAssignedTo");
		lblAssignedTo.setData("YRCLabelBindingDefinition", labelBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtAssignedTo");
		// Mandatory target binding: the typed or picked queue id goes to
		// AssignmentDetails/@AssignToQueueId, the model that setqueueModel later reads.
		textBindingData.setTargetBinding("/AssignmentDetails/@AssignToQueueId");
		textBindingData.setMandatory(true);
		txtAssignedTo.setData("YRCTextBindingDefination", textBindingData);

		YRCTextBindingData textBindingData2 = new YRCTextBindingData();
		// Notes are written into the Inbox target model, which setqueueModel republishes under the
		// name Notes.
		textBindingData2.setTargetBinding("/Inbox/InboxNotesList/InboxNotes/@NoteText");
		textBindingData2.setName("tANotes");
		tANotes.setData("YRCTextBindingDefination", textBindingData2);

		// Set name property for all controls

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

		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.actions.SOPAssignAlertToQueueAssignAction");
		buttonBindingData.setName("btnAssign");
		btnAssign.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.actions.SOPAssignAlertToQueueCloseAction");

	}

	/**
	 * Returns the QueueKey stored by the finder observer, or null if no queue has been picked
	 * there yet; typing in the field or calling blankAssignToUser leaves it unchanged.
	 */
	String getAssignedQueueKey() {
		return (String) txtAssignedTo.getData("AssignToQueueKey");
	}

	/**
	 * Clears only the visible text, not the stored queue key; the null check lets it run before
	 * the widgets exist.
	 */
	void blankAssignToUser() {
		if (txtAssignedTo != null) {
			txtAssignedTo.setText("");
		}
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * One-column grid, so the children stack in creation order: pnlTop, then pnlBottom, then
	 * pnlButtomHolder.
	 */
	private void createRootPanel() {
		GridLayout gridLayout = null;

		this.pnlRoot = new Composite(this, SWT.NONE);
		gridLayout = new GridLayout();
		this.pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");

		createPnlTop();
		createComposite();
		createPnlButtomHolder();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "";
	}

	/**
	 * Three-column grid. Row one holds the current-queue label and a read-only text spanning two
	 * columns. Row two holds the target label, the editable text and an empty label with a
	 * 200-pixel width hint.
	 */
	private void createPnlTop() {
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.widthHint = 200;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalSpan = 2;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 3;
		gridLayout1.makeColumnsEqualWidth = false;
		gridLayout1.marginWidth = 10;


		pnlTop = new Composite(getRootPanel(), SWT.NONE);
		pnlTop.setLayout(gridLayout1);
		pnlTop.setLayoutData(gridData6);

		lblCurrentlyAssignedTo = new Label(pnlTop, SWT.NONE);
		lblCurrentlyAssignedTo.setText("Currently_Assigned_To_Queue_ID");

		txtCurrentlyAssignedTo = new Text(pnlTop, SWT.NONE);
		txtCurrentlyAssignedTo.setEditable(false);
		txtCurrentlyAssignedTo.setLayoutData(gridData5);

		lblAssignedTo = new Label(pnlTop, SWT.NONE);
		lblAssignedTo.setText("Assigned_To_Queue_ID");

		txtAssignedTo = new Text(pnlTop, SWT.BORDER);
		txtAssignedTo.setEditable(true);
		txtAssignedTo.setLayoutData(gridData3);

		lblFiller = new Label(pnlTop, SWT.NONE);
		lblFiller.setText("");
		lblFiller.setLayoutData(gridData7);
		// Called after row two is full, so the finder panel, which spans all three columns, starts
		// its own third row.
		createPnlBottom();
	}

	/**
	 * Builds pnlMiddle as a child of pnlTop, fills it with the finder and gives it a 5-pixel grid.
	 */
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
		gridData.horizontalSpan = 3;
		gridData.verticalAlignment = GridData.FILL;

		pnlMiddle = new Composite(pnlTop, SWT.NONE);
		pnlMiddle.setLayoutData(gridData);
		createFindQueue();
		pnlMiddle.setLayout(gridLayout);
	}

	/**
	 * Builds pnlBottom under the root with the Alert_Notes header row above a notes holder that
	 * takes the spare space. Setting the layout after the children exist still works, because SWT
	 * places children only when the layout runs.
	 */
	private void createComposite() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.verticalSpacing = 5;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		pnlBottom = new Composite(getRootPanel(), SWT.NONE);
		createComposite2();
		pnlBottom.setLayoutData(gridData2);
		pnlBottom.setLayout(gridLayout3);
		createComposite1();

	}

	/**
	 * Three columns but only two children: the filler grabs the spare width, which pushes the
	 * Assign button toward the right end.
	 */
	private void createPnlButtomHolder() {
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 5;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.numColumns = 3;
		gridLayout5.verticalSpacing = 0;

		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;

		pnlButtomHolder = new Composite(getRootPanel(), SWT.NONE);
		pnlButtomHolder.setData("yrc:customType", "TaskComposite");
		createComposite22();
		pnlButtomHolder.setLayout(gridLayout5);
		pnlButtomHolder.setLayoutData(gridData1);
		btnAssign = new Button(pnlButtomHolder, SWT.NONE);
		btnAssign.setText("AC_Assign");
		btnAssign.setLayoutData(gridData12);
		btnAssign.setData("yrc:customType", "btnAssign");
		// The click fires the same action id that the button binding data names.
		btnAssign.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction("com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.actions.SOPAssignAlertToQueueAssignAction");
			}
		});

	}

	private void createFindQueue() {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;

		// The finder calls this with the picked Queue element or with null, and focus moves to
		// Assign either way. For example, QueueId Q1 and QueueKey K1 show Q1 in the field and
		// store K1 under AssignToQueueKey.
		IObserver observer = new IObserver() {
			public void update(Element elem) {
				if (elem != null) {
					// element is Queue. It has QueueId and QueueKey attributes set on it.
					txtAssignedTo.setText(elem.getAttribute("QueueId"));
					txtAssignedTo.setData("AssignToQueueKey", elem.getAttribute("QueueKey"));
				}
				btnAssign.setFocus();
			}

		};
		findQueue = new SOPFindQueue(pnlMiddle, SWT.NONE, observer, "Find_Queue");
		findQueue.setData("name", "findQueue");
		findQueue.setLayoutData(gridData4);

	}

	private void createComposite2() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 0;

		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;
		pnlTitleHolder = new Composite(pnlBottom, SWT.NONE);
		pnlTitleHolder.setLayoutData(gridData8);
		pnlTitleHolder.setLayout(gridLayout2);
		SOPScreenPanelUtils.addPanelHeader(pnlTitleHolder, "Alert_Notes", "", 1, false);
	}

	private void createComposite1() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginWidth = 5;
		gridLayout4.marginHeight = 5;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.grabExcessVerticalSpace = true;
		gridData10.verticalAlignment = GridData.FILL;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;
		pnlNotesHolder = new Composite(pnlBottom, SWT.NONE);
		pnlNotesHolder.setLayoutData(gridData9);
		pnlNotesHolder.setLayout(gridLayout4);
		// Multi-line notes box with wrapping and a vertical scroll bar that fills its holder.
		tANotes = new Text(pnlNotesHolder, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP | SWT.MULTI);
		tANotes.setLayoutData(gridData10);
	}

	private void createComposite22() {
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.verticalSpacing = 0;
		gridLayout6.marginHeight = 0;
		gridLayout6.marginWidth = 0;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessVerticalSpace = false;
		gridData11.grabExcessHorizontalSpace = true;
		// Gives the button row a height of at least 35 pixels.
		gridData11.heightHint = 35;
		gridData11.verticalAlignment = GridData.CENTER;
		pnlFiller = new Composite(pnlButtomHolder, SWT.NONE);
		pnlFiller.setLayoutData(gridData11);
		pnlFiller.setLayout(gridLayout6);
		pnlFiller.setData("yrc:customType", "TaskComposite");
	}

	public SOPAssignAlertToQueuePage1Behavior getMyBehavior() {
		return myBehavior;
	}

	public SOPFindQueue getFindQueue() {
		return findQueue;
	}
}
