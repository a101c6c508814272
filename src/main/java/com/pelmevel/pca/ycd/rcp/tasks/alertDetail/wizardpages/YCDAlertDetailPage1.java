/*
 * Builds an SWT form that shows one alert's details. The form has four parts, top to bottom: a
 * six-column grid of label/value fields, a scrollable area for the detail description, a notes
 * panel with an add-notes link, and a close button. The constructor first creates every widget,
 * then attaches a binding-definition object to each control through setData, and only then creates
 * YCDAlertDetailPage1Behavior, which receives the input element. Values are read from the "Inbox"
 * namespace model, and only the status combo, the follow-up date and the detail description carry
 * target bindings that write back to /Inbox. Clicks, painting, refresh and detail lookups are all
 * handed to that behavior object.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDAlertDetailPage1 extends Composite implements
		IYRCComposite, IYRCRefreshable {
	private Composite pnlRoot = null;
	private YCDAlertDetailPage1Behavior myBehavior;
	/**
	 * The same string is passed to the behavior's constructor and returned by getFormId, so the
	 * behavior and the framework identify this form by one id.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizardpages.YCDAlertDetailPage1"; //$NON-NLS-1$
	private Composite pnlTop = null;
	private Composite pnlMiddle = null;
	protected Composite pnlBottom = null;
	private Label lblAlertID = null;
	private Text txtAlertID = null;
	private Label lblAlertType = null;
	private Text txtAlertType = null;
	private Label lblAlertStatus = null;
	protected Combo cmbAlertStatus = null;
	private Label lblPriority = null;
	private Text txtPriority = null;
	private Label lblUser = null;
	private Text txtUser = null;
	private Label lblQueue = null;
	private Text txtQueue = null;
	private Label lblFirstRaisedOn = null;
	private Text txtFirstRaisedOn = null;
	private Label lblLastRaisedOn = null;
	private Text txtLastRaisedOn = null;
	private Label lblRaisedCount = null;
	private Text txtRaisedCount = null;
	private Label lblResolvedOn = null;
	private Text txtResolvedOn = null;
	private Button buttonSave = null;
	private Label lblFollowUpDate = null;
	private Text txtFollowUpDate = null;
	private Composite pnlAlertTypeTitleHolder = null;
	private Composite pnlAlertNoteTitleHolder = null;
	private Button btnFollowUpCalendar = null;
	private Composite pnlAlertTypeInfoHolder = null;

	public static String EXCEPTION_DETAILS_SOURCE_NAME_SPACE = "Inbox";

	/**
	 * The order of the three steps matters. Widgets must exist before setBindingForComponents
	 * calls setData on them, and the behavior is created last so it sees controls that already
	 * carry their binding definitions.
	 */
	public YCDAlertDetailPage1(Composite parent, int style, Object inputElem) {
		super(parent, style);
		initialize();
		setBindingForComponents();

		myBehavior = new YCDAlertDetailPage1Behavior(this,
				YCDAlertDetailPage1.FORM_ID, inputElem);
	}

	/**
	 * Delegates to the behavior, so the result is whatever element the behavior currently holds
	 * for this alert.
	 */
	public Element getAlertDetails() {
		return myBehavior.getAlertDetails();
	}

	/**
	 * Puts the localized "AlertDetails" string in the shared header before passing focus on, so
	 * the header title changes each time this page gains focus.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("AlertDetails")); //$NON-NLS-1$
		return super.setFocus();
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		// pnlRoot and its whole subtree are built before the FillLayout is set; FillLayout then
		// stretches pnlRoot, the only direct child, over this composite.
		createRootPanel();
		this.setLayout(new FillLayout());
		// Gives an initial 600 by 400 size; a parent layout can still resize the composite.
		this.setSize(new Point(600, 400));
	}

	/**
	 * Method for setting data bindings for all the components
	 *
	 */
	private void setBindingForComponents() {
		// Each control gets its own binding object stored under a string key with setData; the
		// keys differ by control kind (label, text, combo, button, link), and the name set on each
		// binding matches the control's field name.
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblAlertID");
		lblAlertID.setData("YRCLabelBindingDefinition", labelBindingData);

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE
				+ ":Inbox/@InboxKey");
		textBindingData.setName("txtAlertID");
		txtAlertID.setData("YRCTextBindingDefination", textBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblAlertType");
		lblAlertType.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCreateUserId");
		lblCreateUserId.setData("YRCLabelBindingDefinition", labelBindingData);


		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE
				+ ":Inbox/@ExceptionTypeDescription");
		textBindingData.setName("txtAlertType");
		// Marks the exception type description for database localization, so the displayed text is
		// translated rather than shown raw.
		textBindingData.setDBLocalized(true);
		txtAlertType.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE
				+ ":Inbox/@Createuserid");
		textBindingData.setName("txtCreateUserId");
		textBindingData.setDBLocalized(true);
		txtCreateUserId.setData("YRCTextBindingDefination", textBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblAlertStatus");
		lblAlertStatus.setData("YRCLabelBindingDefinition", labelBindingData);

		// The combo reads the current status from Inbox/@Status and builds its items from
		// AlertStatus elements in the AlertStatusList model, showing StatusDesc while storing
		// Status as the code.
		YRCComboBindingData comboBindingData = new YRCComboBindingData();
		comboBindingData.setName("cmbAlertStatus");
		comboBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE
				+ ":Inbox/@Status");
		comboBindingData.setListBinding("AlertStatusList:AlertStatusList/AlertStatus");
		comboBindingData.setCodeBinding("Status");
		comboBindingData.setDescriptionBinding("StatusDesc");
		comboBindingData.setLocalized(true);
		// This target binding, together with setMandatory below, makes the status one of the
		// values written back to /Inbox when the form is saved.
		comboBindingData.setTargetBinding("/Inbox/@Status");
		comboBindingData.setMandatory(true);
		cmbAlertStatus.setData("YRCComboBindingDefination", comboBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblPriority");
		lblPriority.setData("YRCLabelBindingDefinition", labelBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE
				+ ":Inbox/@Priority");
		textBindingData.setName("txtPriority");
		textBindingData.setDataType("ConsolidationCount");
		txtPriority.setData("YRCTextBindingDefination", textBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblUser");
		lblUser.setData("YRCLabelBindingDefinition", labelBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE
				+ ":Inbox/@AssignedToUserId");
		textBindingData.setName("txtUser");
		txtUser.setData("YRCTextBindingDefination", textBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblQueue");
		lblQueue.setData("YRCLabelBindingDefinition", labelBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE
				+ ":Inbox/Queue/@QueueName");
		textBindingData.setName("txtQueue");
		textBindingData.setDBLocalized(true);
		txtQueue.setData("YRCTextBindingDefination", textBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblFirstRaisedOn");
		lblFirstRaisedOn.setData("YRCLabelBindingDefinition", labelBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE
				+ ":Inbox/@GeneratedOn");
		textBindingData.setName("txtFirstRaisedOn");
		// First and last raised dates are flagged dynamic, unlike the other read-only text
		// bindings.
		textBindingData.setDynamic(true);
		txtFirstRaisedOn
				.setData("YRCTextBindingDefination", textBindingData);
		textBindingData.setDataType("LastOccurredOn");
		txtFirstRaisedOn.setData("name", "txtFirstRaisedOn");

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblLastRaisedOn");
		lblLastRaisedOn.setData("YRCLabelBindingDefinition", labelBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE
				+ ":Inbox/@LastOccurredOn");
		textBindingData.setName("txtLastRaisedOn");
		textBindingData.setDynamic(true);
		txtLastRaisedOn.setData("YRCTextBindingDefination", textBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblRaisedCount");
		lblRaisedCount.setData("YRCLabelBindingDefinition", labelBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE
				+ ":Inbox/@ConsolidationCount");
		textBindingData.setName("txtRaisedCount");
		txtRaisedCount.setData("YRCTextBindingDefination", textBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblResolvedOn");
		lblResolvedOn.setData("YRCLabelBindingDefinition", labelBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE
				+ ":Inbox/@ResolutionDate");
		textBindingData.setName("txtResolvedOn");
		txtResolvedOn.setData("YRCTextBindingDefination", textBindingData);
		textBindingData.setDataType("LastOccurredOn");
		txtResolvedOn.setData("name", "txtResolvedOn");

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblFollowUpDate");
		lblFollowUpDate.setData("YRCLabelBindingDefinition", labelBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE
				+ ":Inbox/@FollowupDate");
		// Together with the status combo and the detail description, this is one of the three
		// bindings with a target, matching the fact that txtFollowUpDate is the only bordered,
		// editable text field in the top panel.
		textBindingData.setTargetBinding("/Inbox/@FollowupDate");
		textBindingData.setName("txtFollowUpDate");
		txtFollowUpDate.setData("YRCTextBindingDefination", textBindingData);

		// The calendar button's binding has no action id; its click is handled by the selection
		// listener added further down.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnFollowUpCalendar");
		btnFollowUpCalendar.setData("YRCButtonBindingDefination",
				buttonBindingData);
		btnFollowUpCalendar.setData("name", "btnFollowUpCalendar");

		// Save is wired to an action by id with its action handler enabled, so clicking it runs
		// that action instead of a listener in this class.
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alertDetail.actions.YCDAlertDetailsSaveAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonSave");
		buttonSave.setData("YRCButtonBindingDefination", buttonBindingData);

		// closeButton is created in createButtonComposite, which runs inside initialize, so it
		// already exists when this binding is attached.
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alertDetail.actions.YCDAlertDetailsCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("closeButton");
		closeButton.setData("YRCButtonBindingDefination", buttonBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblOrderNo");
		lblOrderNo.setData("YRCLabelBindingDefinition", labelBindingData);

		// Kept in a field rather than a local because addGradientHeaderForNotesPanel passes it on
		// later; until this line runs the field is null.
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("linkAddNotes");
		linkBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alertDetail.actions.YCDAlertAddNoteAction");
		linkBindingData.setActionHandlerEnabled(true);
		linkAddNotes.setData("YRCLinkBindingDefination", linkBindingData);

		// Opens the platform calendar popup for the follow-up date text. The null check skips the
		// popup if that field was never created.
		btnFollowUpCalendar.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				if (txtFollowUpDate != null) {
					YRCPlatformUI.showCalendar(txtFollowUpDate);
				}

			}
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});

		linkOrderNoBindingData = new YRCLinkBindingData();
		linkOrderNoBindingData.setName("linkOrderNo");
		// myBehavior is read when the link is clicked, not when the listener is created. It is
		// still null at this point, which does no harm because clicks only arrive after the
		// constructor has finished.
		linkOrderNo.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.openOrder();
			}
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 *
	 * @return void
	 */
	private void createRootPanel() {
		// No column count is set, so the default single column stacks the four panels vertically,
		// in the order they are created below.
		GridLayout gridLayout = new GridLayout();
		gridLayout.makeColumnsEqualWidth = true;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// The call order decides the vertical order on screen: the fields grid, then the detail
		// area, then the notes, then the close button.
		this.createPnlTop();
		this.createPnlMiddle();
		this.createPnlBottom();
		this.createButtonComposite();
	}

	/**
	 * No panel holder is provided; callers get null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * No help id is provided; callers get null.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes pnlTop
	 *
	 * @return void
	 */
	private void createPnlTop() {
		// SWT layout data must not be shared between controls, so each cell gets its own GridData.
		// Most of them fill horizontally and grab spare width so the value columns stretch.
		GridData gridData22 = new GridData();
		gridData22.heightHint = 19;
		gridData22.widthHint = 17;
		// A span of 2 lets the calendar button fill columns five and six of the fourth row, right
		// after the follow-up text.
		gridData22.horizontalSpan = 2;
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = SWT.FILL;
		gridData14.verticalAlignment = GridData.CENTER;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = SWT.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.verticalAlignment = GridData.CENTER;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = SWT.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData111 = new GridData();
		gridData111.horizontalAlignment = SWT.FILL;
		gridData111.grabExcessHorizontalSpace = true;
		gridData111.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = SWT.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = SWT.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = SWT.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;
		GridData gridData71 = new GridData();
		gridData71.horizontalAlignment = SWT.FILL;
		gridData71.grabExcessHorizontalSpace = true;
		gridData71.verticalAlignment = GridData.CENTER;
		GridData gridData61 = new GridData();
		gridData61.horizontalAlignment = GridData.END;
		// A span of 6 cannot fit in the two columns left after the order link, so GridLayout moves
		// the Save button onto its own row, aligned right with a height of 25.
		gridData61.horizontalSpan = 6;
		gridData61.heightHint = 25;
		gridData61.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = SWT.FILL;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = SWT.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = SWT.FILL;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = SWT.FILL;
		gridData21.verticalAlignment = GridData.CENTER;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = SWT.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.makeColumnsEqualWidth = false;
		// Six columns hold three label/value pairs per row. Each control's cell is fixed by its
		// creation order, so inserting or removing a widget shifts every later field.
		gridLayout1.numColumns = 6;
		pnlTop = new Composite(this.getRootPanel(), SWT.NONE);
		pnlTop.setLayout(gridLayout1);
		pnlTop.setLayoutData(gridData);
		pnlTop.setData("name", "pnlTop");
		lblAlertID = new Label(pnlTop, SWT.NONE);
		lblAlertID.setText("Alert_ID"); //$NON-NLS-1$
		lblAlertID.setLayoutData(gridData21);
		txtAlertID = new Text(pnlTop, SWT.READ_ONLY);
		txtAlertID.setEnabled(true);
		txtAlertID.setEditable(false);
		txtAlertID.setLayoutData(gridData11);
		lblAlertType = new Label(pnlTop, SWT.NONE);
		lblAlertType.setText("Alert_Type_Display"); //$NON-NLS-1$
		lblAlertType.setLayoutData(gridData3);
		txtAlertType = new Text(pnlTop, SWT.READ_ONLY);
		txtAlertType.setEnabled(true);
		txtAlertType.setEditable(false);
		txtAlertType.setLayoutData(gridData4);
		lblAlertStatus = new Label(pnlTop, SWT.NONE);
		lblAlertStatus.setText("Alert_Status"); //$NON-NLS-1$
		lblAlertStatus.setLayoutData(gridData5);
		// The combo is created at this point so it lands in the sixth cell of the first row, next
		// to the status label.
		this.createCombo();
		lblPriority = new Label(pnlTop, SWT.NONE);
		lblPriority.setText("Priority_Display"); //$NON-NLS-1$
		txtPriority = new Text(pnlTop, SWT.READ_ONLY);
		txtPriority.setEnabled(true);
		txtPriority.setEditable(false);
		txtPriority.setLayoutData(gridData12);
		lblUser = new Label(pnlTop, SWT.NONE);
		lblUser.setText("User_Display"); //$NON-NLS-1$
		txtUser = new Text(pnlTop, SWT.READ_ONLY);
		txtUser.setEnabled(true);
		txtUser.setEditable(false);
		txtUser.setLayoutData(gridData10);
		lblQueue = new Label(pnlTop, SWT.NONE);
		lblQueue.setText("Queue_Display"); //$NON-NLS-1$
		txtQueue = new Text(pnlTop, SWT.READ_ONLY);
		txtQueue.setEditable(false);
		txtQueue.setLayoutData(gridData8);
		lblFirstRaisedOn = new Label(pnlTop, SWT.NONE);
		lblFirstRaisedOn.setText("First_Raised_On"); //$NON-NLS-1$
		txtFirstRaisedOn = new Text(pnlTop, SWT.READ_ONLY);
		txtFirstRaisedOn.setEditable(false);
		txtFirstRaisedOn.setLayoutData(gridData111);
		lblLastRaisedOn = new Label(pnlTop, SWT.NONE);
		lblLastRaisedOn.setText("Last_Raised_On"); //$NON-NLS-1$
		txtLastRaisedOn = new Text(pnlTop, SWT.READ_ONLY);
		txtLastRaisedOn.setEditable(false);
		txtLastRaisedOn.setLayoutData(gridData9);
		lblRaisedCount = new Label(pnlTop, SWT.NONE);
		lblRaisedCount.setText("Alert_Details_Raised_Count"); //$NON-NLS-1$
		txtRaisedCount = new Text(pnlTop, SWT.LEFT | SWT.READ_ONLY);
		txtRaisedCount.setEditable(false);
		txtRaisedCount.setLayoutData(gridData71);
		lblResolvedOn = new Label(pnlTop, SWT.NONE);
		lblResolvedOn.setText("Resolved_On"); //$NON-NLS-1$
		txtResolvedOn = new Text(pnlTop, SWT.READ_ONLY);
		txtResolvedOn.setEditable(false);
		txtResolvedOn.setLayoutData(gridData14);
		lblFollowUpDate = new Label(pnlTop, SWT.NONE);
		lblFollowUpDate.setText("Follow-up_Date"); //$NON-NLS-1$
		// The border and the absence of READ_ONLY make this the only field in the top panel the
		// user can type into.
		txtFollowUpDate = new Text(pnlTop, SWT.BORDER);
		txtFollowUpDate.setLayoutData(gridData13);
		btnFollowUpCalendar = new Button(pnlTop, SWT.NONE);
		btnFollowUpCalendar.setText(""); //$NON-NLS-1$
		btnFollowUpCalendar.setLayoutData(gridData22);
		btnFollowUpCalendar.setImage(YRCPlatformUI.getImage("DateLookup")); //$NON-NLS-1$
		// Shows a hand cursor over the calendar button.
		btnFollowUpCalendar.setCursor(new Cursor(btnFollowUpCalendar
				.getDisplay(), SWT.CURSOR_HAND));
		GridData gridData65 = new GridData();
		gridData65.horizontalAlignment = SWT.FILL;
		gridData65.grabExcessHorizontalSpace = true;
		gridData65.verticalAlignment = GridData.CENTER;
		GridData gridData64 = new GridData();
		gridData64.horizontalAlignment = SWT.FILL;
		gridData64.grabExcessHorizontalSpace = true;
		gridData64.verticalAlignment = GridData.CENTER;
		// The create-user pair starts the fifth row, followed by the order number label and link
		// in columns three and four.
		lblCreateUserId = new Label(pnlTop, SWT.NONE);
		lblCreateUserId.setText("create_user_id"); 
		lblCreateUserId.setLayoutData(gridData65);
		txtCreateUserId = new Text(pnlTop, SWT.NONE);
		txtCreateUserId.setEditable(false);


		lblOrderNo = new Label(pnlTop, SWT.NONE);
		lblOrderNo.setText("Order_No"); //$NON-NLS-1$
		// The link starts with no text. Its clicks go to myBehavior.openOrder, and getOrderNoLink
		// exposes it to callers.
		linkOrderNo = new Link(pnlTop, SWT.NONE);
		GridData lnkOrderNolayoutData = new GridData();
		lnkOrderNolayoutData.horizontalAlignment = SWT.BEGINNING;
		lnkOrderNolayoutData.verticalAlignment = SWT.CENTER;
		linkOrderNo.setLayoutData(lnkOrderNolayoutData);
		linkOrderNo.setData("yrc:customType", "Link");
		linkOrderNo.setData("name", "linkOrderNo");


		buttonSave = new Button(pnlTop, SWT.NONE);
		buttonSave.setText("Btn_Save"); //$NON-NLS-1$
		buttonSave.setLayoutData(gridData61);
	}

	/**
	 * This method initializes pnlMiddle
	 *
	 * @return void
	 */
	private void createPnlMiddle() {
		// Zero margins and spacing keep the gradient header flush against the scroll area beneath
		// it.
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 0;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = SWT.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		// Only this root child grabs spare vertical space, so extra height goes to the detail area
		// while the notes panel keeps its fixed 80-pixel hint.
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = SWT.FILL;
		pnlMiddle = new Composite(this.getRootPanel(), SWT.NONE);
		pnlMiddle.setLayout(gridLayout2);
		pnlMiddle.setLayoutData(gridData1);
		pnlMiddle.setData("name", "pnlMiddle");
		this.createComposite1();
		this.createScrollComposite();
	}

	private ScrolledComposite pnlScroll;
	private Composite scrollChild;

	/**
	 * This method initializes pnlScroll
	 *
	 * @return void
	 */
	private void createScrollComposite() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = SWT.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.horizontalSpan = 1;
		gridData9.verticalAlignment = SWT.FILL;
		// The scrolled area shows scroll bars only when its content is larger than the viewport,
		// as setAlwaysShowScrollBars(false) below requests.
		pnlScroll = new ScrolledComposite(pnlMiddle, SWT.V_SCROLL
				| SWT.H_SCROLL);

		pnlScroll.setExpandHorizontal(true);
		// With both expand flags set, the content is stretched to at least the viewport size;
		// reLayout supplies the minimum height beyond which the vertical bar appears.
		pnlScroll.setExpandVertical(true);
		pnlScroll.setAlwaysShowScrollBars(false);
		pnlScroll.setLayoutData(gridData9);
		// scrollChild is created here, so this call must come before setContent; otherwise
		// setContent would receive null.
		createComposite();
		pnlScroll.setLayout(gridLayout3);
		pnlScroll.setContent(scrollChild);
		pnlScroll.setData("name", "pnlScroll");
	}

	/**
	 * This method initializes scrollChild
	 *
	 * @return void
	 */
	private void createComposite() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.heightHint = SWT.DEFAULT;
		gridData.horizontalSpan = 1;
		gridData.verticalAlignment = SWT.FILL;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = SWT.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 0;
		// Parented to pnlScroll, so createScrollComposite has to create the ScrolledComposite
		// before calling this method.
		scrollChild = new Composite(pnlScroll, SWT.NONE);
		scrollChild.setLayout(gridLayout);
		scrollChild.setData("name", "scrollChild");
		this.createComposite3();

	}

	/**
	 * This method initializes pnlBottom
	 *
	 * @return void
	 */
	private void createPnlBottom() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.verticalSpacing = 0;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = SWT.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = false;
		// Fixed 80-pixel height hint with no vertical grab, so the notes panel keeps its size when
		// the window grows.
		gridData2.heightHint = 80;
		gridData2.verticalAlignment = SWT.FILL;
		pnlBottom = new Composite(this.getRootPanel(), SWT.NONE);
		// The title holder must be created before createCompositeLink, which puts compositeLink
		// inside it.
		this.createComposite2();
		this.createCompositeLink();
		pnlBottom.setLayout(gridLayout3);
		pnlBottom.setData("name", "pnlBottom");
		// Created after the title holder, so the scrolling notes area sits below the heading row.
		this.createScrolledComposite();
		pnlBottom.setLayoutData(gridData2);
	}

	private void createCombo() {
		GridData gridData6 = new GridData();
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.verticalAlignment = GridData.CENTER;
		gridData6.grabExcessVerticalSpace = false;
		// READ_ONLY limits the user to the listed statuses; free text cannot be entered.
		cmbAlertStatus = new Combo(pnlTop, SWT.READ_ONLY);
		cmbAlertStatus.setLayoutData(gridData6);

	}

	/**
	 * This method initializes pnlAlertTypeTitleHolder
	 *
	 * @return void
	 */
	private void createComposite1() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.verticalSpacing = 0;
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.verticalAlignment = GridData.CENTER;
		pnlAlertTypeTitleHolder = new Composite(pnlMiddle, SWT.NONE);
		pnlAlertTypeTitleHolder.setLayoutData(gridData17);
		pnlAlertTypeTitleHolder.setLayout(gridLayout4);
		pnlAlertTypeTitleHolder.setData("name", "pnlAlertTypeTitleHolder");
		// Puts a gradient header with the localized "Alert_Details_Header" title above the scroll
		// area.
		YCDScreenPanelUtils.addGradientPanelHeader(pnlAlertTypeTitleHolder,
				"Alert_Details_Header"); //$NON-NLS-1$
	}

	/**
	 * This method initializes pnlAlertNoteTitleHolder
	 *
	 * @return void
	 */
	private void createComposite2() {
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.grabExcessVerticalSpace = false;
		gridData18.verticalAlignment = GridData.CENTER;
		// A height hint of 23 keeps the notes heading strip a single short row.
		gridData18.heightHint=23;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 0;
		pnlAlertNoteTitleHolder = new Composite(pnlBottom, SWT.NONE);
		pnlAlertNoteTitleHolder.setLayout(gridLayout5);
		pnlAlertNoteTitleHolder.setLayoutData(gridData18);
		pnlAlertNoteTitleHolder.setData("name", "pnlAlertNoteTitleHolder");

	}

	private YRCLinkBindingData linkBindingData;

	/**
	 * Passes linkBindingData to the helper, and that field is only assigned in
	 * setBindingForComponents. Calling this method before the constructor finishes would therefore
	 * pass null.
	 */
	public void addGradientHeaderForNotesPanel() {
		YCDScreenPanelUtils.addGradientPanelHeaderWithLink(
				pnlAlertNoteTitleHolder, "Alert_Notes", "labelAlertNotes",
				"Add_Notes_For_Alert_Link", linkBindingData);

	}

	/**
	 * This method initializes pnlAlertTypeInfoHolder
	 *
	 * @return void
	 */
	private void createComposite3() {
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.grabExcessVerticalSpace = true;
		gridData15.verticalAlignment = GridData.FILL;
		// Holds the detail content; showDetailDescription later adds its text area here.
		pnlAlertTypeInfoHolder = new Composite(scrollChild, SWT.NONE);
		pnlAlertTypeInfoHolder.setLayout(new GridLayout());
		pnlAlertTypeInfoHolder.setLayoutData(gridData15);
		pnlAlertTypeInfoHolder.setData("name", "pnlAlertTypeInfoHolder");
		GridData gridDatalblNoAccess = new GridData();
		gridDatalblNoAccess.horizontalAlignment = SWT.BEGINNING;
		gridDatalblNoAccess.grabExcessHorizontalSpace = false;
		gridDatalblNoAccess.grabExcessVerticalSpace = false;
		// exclude plus setVisible(false) keeps the "No_Access" label out of the layout entirely.
		// To appear, it needs exclude cleared as well as visibility turned on, otherwise it stays
		// hidden or takes no space.
		gridDatalblNoAccess.exclude = true;
		lblNoAccess = new Label(scrollChild, SWT.NONE);

		lblNoAccess.setText("No_Access");
		lblNoAccess.setLayoutData(gridDatalblNoAccess);
		lblNoAccess.setData("yrc:customType", "BigBoldTextBlackOnWhite");
		lblNoAccess.setData("name", "lblNoAccess");
		lblNoAccess.setVisible(false);
	}

	private ScrolledComposite scrolledComposite = null;

	/**
	 * This method initializes scrolledComposite
	 *
	 * @return void
	 */
	private void createScrolledComposite() {
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.grabExcessVerticalSpace = true;
		gridData16.verticalAlignment = GridData.FILL;
		// The notes scroll area is the second child of pnlBottom, filling the height left below
		// the 23-pixel title.
		scrolledComposite = new ScrolledComposite(pnlBottom, SWT.H_SCROLL
				| SWT.V_SCROLL);
		scrolledComposite.setLayout(new GridLayout());
		scrolledComposite.setLayoutData(gridData16);
		// pnlAlertNotesHolder is created inside this method, so the call must come before
		// setContent below.
		createPnlAlertNotesHolder();
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setContent(pnlAlertNotesHolder);
		scrolledComposite.setData("name", "scrolledComposite");
	}

	private Composite pnlAlertNotesHolder = null;

	/**
	 * This method initializes pnlAlertNotesHolder
	 *
	 * @return void
	 */
	private void createPnlAlertNotesHolder() {
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.horizontalSpacing = 0;
		gridLayout6.marginWidth = 0;
		gridLayout6.marginHeight = 0;
		gridLayout6.verticalSpacing = 0;
		// Parented to scrolledComposite, which createScrolledComposite assigns before calling this
		// method.
		pnlAlertNotesHolder = new Composite(scrolledComposite, SWT.NONE);

		pnlAlertNotesHolder.setData("name", "pnlAlertNotesHolder");
		// Builds the inner notes panel that getPnlNotesHolder exposes.
		createPnlNotesHolder();
		pnlAlertNotesHolder.setLayout(gridLayout6);
	}

	private Composite pnlNotesHolder = null;


	/**
	 * This method initializes pnlNotesHolder
	 *
	 * @return void
	 */
	private void createPnlNotesHolder() {
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginWidth = 0;
		gridLayout7.marginHeight = 0;
		gridLayout7.verticalSpacing = 0;
		GridData gridData19 = new GridData();


		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.grabExcessVerticalSpace = true;
		gridData19.verticalAlignment = GridData.FILL;
		// pnlNotesHolder fills its parent and starts empty; rows are added by callers through
		// getPnlNotesHolder.
		pnlNotesHolder = new Composite(pnlAlertNotesHolder, SWT.NONE);
		pnlNotesHolder.setLayoutData(gridData19);
		pnlNotesHolder.setLayout(gridLayout7);
		pnlNotesHolder.setData("name", "pnlNotesHolder");
	}


	public Composite getPnlAlertTypeInfoHolder() {
		return pnlAlertTypeInfoHolder;
	}
	private Text txaDetailDescription =null;
 void showDetailDescription() {
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.FILL;
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.grabExcessVerticalSpace = true;
		gridData20.verticalAlignment = GridData.FILL;
		txaDetailDescription = new Text(getPnlAlertTypeInfoHolder(),SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);
		txaDetailDescription.setEditable(false);
		txaDetailDescription.setLayoutData(gridData20);
		txaDetailDescription.setData("yrc:customType", "NotesHeader1");
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE+":Inbox/@DetailDescription");
		textBindingData.setTargetBinding("/Inbox/@DetailDescription");
		textBindingData.setName("txaDetailDescription");
		txaDetailDescription.setData("YRCTextBindingDefination", textBindingData);
		txaDetailDescription.setData("name", "txaDetailDescription");
		// Registering the holder is what gives the text area created after construction its
		// binding, because setBindingForComponents ran before this control existed.
		myBehavior.addAndBindNewControl(pnlAlertTypeInfoHolder);

	}
	private Composite compositeLink = null;
	/**
	 * This method initializes compositeLink
	 *
	 * @return void
	 */
	private void createCompositeLink() {
		GridData gridData112 = new GridData();
		gridData112.grabExcessHorizontalSpace = true;
		GridData gridData7 = new GridData();

		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		gridData7.heightHint = SWT.DEFAULT;
		gridData7.horizontalAlignment = SWT.FILL;
		GridLayout gridLayout4 = new GridLayout();
		// Two columns: the "Alert_Notes" heading on the left and the add-notes link pushed to the
		// right edge.
		gridLayout4.numColumns = 2;
		gridLayout4.verticalSpacing = 1;
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 2;
		gridLayout4.horizontalSpacing = 0;
		compositeLink = new Composite(pnlAlertNoteTitleHolder, SWT.NONE);
		compositeLink.setLayout(gridLayout4);
		compositeLink.setLayoutData(gridData7);
		compositeLink.setData("name", "compositeLink");
		// Painting of the heading strip is delegated to the behavior, under the name
		// "compositeLink".
		compositeLink.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e){
				myBehavior.paintControl(e, "compositeLink");
			}
		});
		lblHeading = new Label(compositeLink, SWT.NONE);
		lblHeading.setText(YRCPlatformUI.getString("Alert_Notes"));
		lblHeading.setLayoutData(gridData112);
		lblHeading.setData("yrc:customType", "NoTheme");
		lblHeading.setData("name", "lblHeading");
		GridData gridDataLink = new GridData();
		gridDataLink.heightHint = SWT.DEFAULT;
		gridDataLink.verticalAlignment = GridData.CENTER;
		// END alignment with grab pushes the link to the right end of its column.
		gridDataLink.horizontalAlignment = GridData.END;
		gridDataLink.grabExcessHorizontalSpace = true;
		gridDataLink.horizontalSpan = 1;
		linkAddNotes = new Link(compositeLink, SWT.NONE);
		linkAddNotes.setText("Add_Notes_For_Alert_Link");
		linkAddNotes.setLayoutData(gridDataLink);
		linkAddNotes.setData("name", "linkAddNotes");
		compositeLink.setData("yrc:customType", "PanelHeader");
		linkAddNotes.setData("yrc:customType", "NoTheme");

	}

	private Link linkAddNotes;


	public Combo getCmbAlertStatus() {
		return cmbAlertStatus;
	}

	private Label lblOrderNo = null;
	private Link linkOrderNo;
	private YRCLinkBindingData linkOrderNoBindingData;

	public Label getOrderNoLabel() {
		return lblOrderNo;
	}

	public Link getOrderNoLink() {
		return linkOrderNo;
	}

	public YCDAlertDetailPage1Behavior getMyBehavior() {
		return myBehavior;
	}

	/**
	 * Replaces the behavior. The order-link listener reads this field at click time, so later
	 * clicks go to the new behavior.
	 */
	public void setMyBehavior(YCDAlertDetailPage1Behavior myBehavior) {
		this.myBehavior = myBehavior;
	}

	public Composite getPnlNotesHolder() {
		return pnlNotesHolder;
	}

	public Composite getPnlTop() {
		return pnlTop;
	}
	private Label lblNoAccess =null;

	public Label getlblNoAccess() {
		return lblNoAccess;
	}

	public ScrolledComposite getScrolledComposite() {
		return scrolledComposite;
	}
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private YRCWizardBehavior wizBehavior;

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizBehavior() {
		return wizBehavior;
	}
	private Composite buttonComposite = null;
	private Button closeButton = null;
	/**
	 * This method initializes buttonComposite
	 *
	 * @return void
	 */
	private void createButtonComposite() {
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.horizontalSpacing = 0;
		gridLayout8.marginWidth = 0;
		gridLayout8.marginHeight = 2;
		gridLayout8.verticalSpacing = 0;
		GridData gridData24 = new GridData();
		gridData24.heightHint = 25;
		gridData24.horizontalAlignment = GridData.END;
		gridData24.verticalAlignment = SWT.FILL;
		gridData24.grabExcessHorizontalSpace = true;
		GridData gridData23 = new GridData();
		gridData23.horizontalAlignment = SWT.FILL;
		gridData23.grabExcessHorizontalSpace = true;
		gridData23.verticalAlignment = SWT.FILL;
		// Created last, so the close button row is the bottom child of pnlRoot.
		buttonComposite = new Composite(this.getRootPanel(), SWT.NONE);
		buttonComposite.setLayoutData(gridData23);
		buttonComposite.setLayout(gridLayout8);
		buttonComposite.setData("name", "buttonComposite");
		buttonComposite.setData("yrc:customType", "TaskComposite");
		closeButton = new Button(buttonComposite, SWT.NONE);
		closeButton.setText("Btn_Close");
		// Right-aligned with END and grab, at a fixed 25-pixel height.
		closeButton.setLayoutData(gridData24);
		closeButton.setData("name", "closeButton");
	}
	private Label labelAlertNotes =null;
	private Label lblCreateUserId = null;
	private Text txtCreateUserId = null;
	private Label lblHeading;
	/**
	 * Only hides the button. Its GridData has no exclude flag, so its row in the top grid keeps
	 * its space.
	 */
	public void hideSaveButton(){
		buttonSave.setVisible(false);

	}
	/**
	 * The link is hidden only when YRCPlatformUI.isVoid reports it as not void.
	 */
	public void hideLinkAddNotes(){
		if(!YRCPlatformUI.isVoid(linkAddNotes))
			linkAddNotes.setVisible(false);
	}
	// Sizes the scroll area to the stacked heights of its children plus spacing
	public void reLayout(){
		Control[] childIterator= scrollChild.getChildren();
		int noOfChildren = childIterator.length;
		// Starts with 10 pixels of padding and adds each child's current height plus 6. For
		// example, children of height 200 and 0 give 10 + 206 + 6 = 222.
		int H=10;
		for(int k=0;k<noOfChildren;k++){
			H=H+ childIterator[k].getBounds().height + 6;
		}
		// Only the height is given a computed minimum; the width argument is -1. When the viewport
		// is shorter than this height, the vertical scroll bar appears.
		pnlScroll.setMinSize(-1,H);
	}
	
	 /**
	  * reLayout runs before the normal layout, so the minimum height is computed from child bounds
	  * set by the previous layout pass.
	  */
	 public void layout(boolean changed,boolean all){
		reLayout();
		super.layout(changed, all);
	 }
	public Text getFollowUpDate(){
		return txtFollowUpDate;
	}
	public Button getFolloUpButton(){
		return this.btnFollowUpCalendar;
	}
	/**
	 * The flag is set before initPage so that the call to initPage sees a refresh was requested.
	 */
	public void refresh() {
		myBehavior.setRefreshCallRequired(true);
		myBehavior.initPage();

	}
}
