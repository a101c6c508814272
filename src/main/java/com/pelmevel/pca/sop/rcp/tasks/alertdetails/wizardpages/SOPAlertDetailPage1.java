/*
 * Builds and binds an SWT alert-detail page: a six-column grid of alert fields, an alert details
 * area, a reference table and a scrollable notes area. The constructor first lays out every
 * widget, then attaches YRC binding objects to the widgets with setData, and only then creates the
 * companion SOPAlertDetailPage1Behavior from the input element and the form ID. Most fields carry
 * source-only bindings to Inbox attributes; the status combo, the follow-up date and the detail
 * description also carry target bindings. The Save button, the Add Notes link and the calendar
 * button send user actions to the platform action mechanism, the behavior object and the platform
 * calendar. Other classes reach the widgets through the public getters and showDetailDescription.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.alertdetails.actions.SOPAlertDetailsSaveAction;
import com.pelmevel.pca.sop.rcp.tasks.util.SOPScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Composite that is itself the screen: its single child pnlRoot fills it through a FillLayout.
 * Through IYRCComposite it gives the framework that root and the form ID, and returns null for the
 * panel holder and the help ID.
 */
public class SOPAlertDetailPage1 extends Composite implements IYRCComposite {
	
	/**
	 * Root panel with two equal-width columns; the order of the create calls in createRootPanel
	 * decides which grid cell each section lands in.
	 */
	private Composite pnlRoot = null;
	/**
	 * Assigned last in the constructor, so it is null while initialize and setBindingForComponents
	 * run; getAlertDetails, showDetailDescription and the Add Notes listener all dereference it
	 * and need construction to have finished.
	 */
	private SOPAlertDetailPage1Behavior myBehavior;
	/**
	 * Returned by getFormId and passed to the behavior constructor.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizardpages.SOPAlertDetailPage1";
	
	private Composite pnlTop = null;
	private Composite pnlMiddle = null;
	/**
	 * Spans both root columns and stacks the notes header, the Add Notes link and the scrolled
	 * notes area; protected, unlike most panels here.
	 */
	protected Composite pnlBottom = null;
	
	private Label lblAlertID = null;
	private Text txtAlertID = null;
	private Label lblAlertType = null;
	private Text txtAlertType = null;
	private Label lblAlertStatus = null;
	
	
	/**
	 * Read-only combo whose item list, selected code and write-back all come from the binding set
	 * in setBindingForComponents; createCombo must create it exactly where the sixth cell of the
	 * first top row falls.
	 */
	protected Combo cmbAlertStatus  = null;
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
	 * Scrolls pnlAlertNotesHolder, which is its content and its direct child.
	 */
	private ScrolledComposite scrolledComposite = null;
	private Composite pnlAlertNotesHolder = null;
	/**
	 * Container inside the scrolled area, empty when built and handed out by getPnlNotesHolder.
	 */
	private Composite pnlNotesHolder = null;
	/**
	 * Created only when showDetailDescription runs, not during initialize.
	 */
	private Text txaDetailDescription = null;
	private Element eAuditNotes;
	private Element eAuditNoteslist;
	private Link linkAddNotes;
	private Composite compositeLink = null;
	private Label labelDummy = null;
	private Composite pnlRefernceHolder;
	private Composite pnlReferenceTitleHolder;
	private Composite pnlReferenceInfoHolder;
	/**
	 * Two-column reference table; its column count sizes the column-binding array in
	 * setBindingsForTable.
	 */
	private Table tblReferenceList;
	/**
	 * Order matters: widgets must exist before bindings can be attached, and setBindingsForTable
	 * reads the table's column count, so initialize runs first; the behavior is constructed last,
	 * when every binding definition is already stored on its widget.
	 */
	public SOPAlertDetailPage1(Composite parent, int style, Element inputElem) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new SOPAlertDetailPage1Behavior(this, FORM_ID,inputElem);
	}
	
	/**
	 * Delegates to the behavior, so it works only after the constructor has completed.
	 */
	public Element getAlertDetails()
	{
		return myBehavior.getAlertDetails();
	}

	/**
	 * The root panel is built before this composite's layout is set; the FillLayout then stretches
	 * pnlRoot, the only child, over the whole composite, which starts at 600 by 400 pixels.
	 */
	private void initialize() {

		createRootPanel();
		setLayout(new FillLayout());
		this.setSize(new Point(600, 400));
	}

	/**
	 * Each widget gets its binding object stored under a key such as YRCLabelBindingDefinition or
	 * YRCTextBindingDefination, which must be spelled exactly as here. Source bindings read Inbox
	 * attributes for display; in this method only the status combo and the follow-up date also set
	 * a target binding, which names where an edited value is written. The table binding is built
	 * first.
	 */
	private void setBindingForComponents(){
		
		setBindingsForTable();
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblAlertID");
		lblAlertID.setData("YRCLabelBindingDefinition",labelBindingData);
		
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// Shows the Inbox key; with no target binding the value is display-only.
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE+":Inbox/@InboxKey");
		textBindingData.setName("txtAlertID");
		txtAlertID.setData("YRCTextBindingDefination",textBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblAlertType");
		lblAlertType.setData("YRCLabelBindingDefinition",labelBindingData);
		
		 textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE+":Inbox/@ExceptionTypeDescription");
		textBindingData.setName("txtAlertType");
		txtAlertType.setData("YRCTextBindingDefination",textBindingData);
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblAlertStatus");
		lblAlertStatus.setData("YRCLabelBindingDefinition",labelBindingData);
		
		// The combo's choices come from the AlertStatusList model: each AlertStatus element
		// supplies its Status attribute as the code and StatusDesc as the shown text. The current
		// value is matched against Inbox/@Status, and a change is written back to /Inbox/@Status.
		YRCComboBindingData comboBindingData = new YRCComboBindingData();
		comboBindingData.setName("cmbAlertStatus");
		comboBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE+":Inbox/@Status");		
		comboBindingData.setListBinding("AlertStatusList:AlertStatusList/AlertStatus");
		comboBindingData.setCodeBinding("Status");
		comboBindingData.setDescriptionBinding("StatusDesc");
		comboBindingData.setTargetBinding("/Inbox/@Status");	
		comboBindingData.setLocalized(true);
		cmbAlertStatus.setData("YRCComboBindingDefination", comboBindingData);
				
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE+":Inbox/@ExceptionTypeDescription");
		textBindingData.setName("txtAlertType");
		txtAlertType.setData("YRCTextBindingDefination",textBindingData);
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblPriority");
		lblPriority.setData("YRCLabelBindingDefinition",labelBindingData);
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE+":Inbox/@Priority");
		textBindingData.setName("txtPriority");
		// The data type given here is the plain name ConsolidationCount, not a path;
		// txtRaisedCount binds the attribute of that name and sets no data type.
		textBindingData.setDataType("ConsolidationCount");
		txtPriority.setData("YRCTextBindingDefination",textBindingData);
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblUser");
		lblUser.setData("YRCLabelBindingDefinition",labelBindingData);
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE+":Inbox/@AssignedToUserId");
		textBindingData.setName("txtUser");
		txtUser.setData("YRCTextBindingDefination",textBindingData);
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblQueue");
		lblQueue.setData("YRCLabelBindingDefinition",labelBindingData);
		
		textBindingData = new YRCTextBindingData();
		// Reads a nested attribute: QueueName on the Queue child of Inbox.
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE+":Inbox/Queue/@QueueName");
		textBindingData.setName("txtQueue");
		txtQueue.setData("YRCTextBindingDefination",textBindingData);
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblFirstRaisedOn");
		lblFirstRaisedOn.setData("YRCLabelBindingDefinition",labelBindingData);
		
		// First raised, last raised and resolved-on all get the same data-type setting; this one
		// alone uses its own binding variable and the name txtdate1.
		YRCTextBindingData textBindingData1 = new YRCTextBindingData();
		textBindingData1.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE+":Inbox/@GeneratedOn");
		textBindingData1.setDataType("xml:/Inbox/@LastOccurredOn");
		textBindingData1.setName("txtdate1");
		txtFirstRaisedOn.setData("YRCTextBindingDefination",textBindingData1);
		
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblLastRaisedOn");
		lblLastRaisedOn.setData("YRCLabelBindingDefinition",labelBindingData);
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE+":Inbox/@LastOccurredOn");
		textBindingData.setDataType("xml:/Inbox/@LastOccurredOn");
		textBindingData.setName("txtQueue1");
		txtLastRaisedOn.setData("YRCTextBindingDefination",textBindingData);
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblRaisedCount");
		lblRaisedCount.setData("YRCLabelBindingDefinition",labelBindingData);
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE+":Inbox/@ConsolidationCount");
		textBindingData.setName("txtRaisedCount");
		txtRaisedCount.setData("YRCTextBindingDefination",textBindingData);
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblResolvedOn");
		lblResolvedOn.setData("YRCLabelBindingDefinition",labelBindingData);
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE+":Inbox/@ResolutionDate");
		textBindingData.setDataType("xml:/Inbox/@LastOccurredOn");
		textBindingData.setName("txtResolvedOn");
		txtResolvedOn.setData("YRCTextBindingDefination",textBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblFollowUpDate");
		lblFollowUpDate.setData("YRCLabelBindingDefinition",labelBindingData);
		
		// Follow-up date is the only bordered, non-read-only text in the top panel; its target
		// binding carries a typed or calendar-picked value back to /Inbox/@FollowupDate.
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE+":Inbox/@FollowupDate");
		textBindingData.setTargetBinding("/Inbox/@FollowupDate");
		textBindingData.setName("txtFollowUpDate");
		txtFollowUpDate.setData("YRCTextBindingDefination",textBindingData);
		
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnFollowUpCalendar");
		btnFollowUpCalendar.setData("YRCButtonBindingDefination", buttonBindingData);
		btnFollowUpCalendar.setData("name", "btnFollowUpCalendar");

		
		// The save button's binding carries the save action's ID, and the selection listener added
		// in createPnlTop fires that same ID.
		YRCButtonBindingData buttonBindingData1 = new YRCButtonBindingData();
		buttonBindingData1.setActionId(SOPAlertDetailsSaveAction.ACTION_ID);
		buttonSave.setData("YRCButtonBindingDefination", buttonBindingData1);
		buttonBindingData1.setName("buttonSave");
		// The Add Notes link is bound to the add-note action through a fully qualified class-name
		// string, while its selection listener calls the behavior's handleAlertNoteLinkSelected.
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();	
		linkBindingData = new YRCLinkBindingData();	
		linkBindingData.setName("linkAddNotes");
		linkBindingData.setActionId("com.pelmevel.pca.sop.rcp.tasks.alertdetails.actions.SOPAlertAddNoteAction");
		linkAddNotes.setData("YRCLinkBindingDefination", linkBindingData);
		
	}
	
	/**
	 * Rows come from each Reference element under ReferenceList; column 0 shows its ReferenceName
	 * attribute and column 1 its ReferenceValue, both sortable, with filtering, sorting and key
	 * navigation turned on. The column array is sized from the live table, so the table needs at
	 * least two columns before this runs, and createComposite33 creates exactly two.
	 */
	private void setBindingsForTable()         
	{
		 YRCTableBindingData tblBinding = new YRCTableBindingData();	  
		  YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblReferenceList.getColumnCount()];  
		 	  tblBinding.setFilterReqd(true);
				clm[0] = new YRCTblClmBindingData();
				clm[0].setAttributeBinding("@ReferenceName");
				clm[0].setColumnBinding("Reference_Name");
				clm[0].setSortReqd(true);
				clm[0].setName("ReferenceName");
				
				
				clm[1] = new YRCTblClmBindingData();
				clm[1].setAttributeBinding("@ReferenceValue");
				clm[1].setColumnBinding("Reference_Value");
				clm[1].setSortReqd(true);
				clm[1].setName("ReferenceValue");
				
				
				// Every cell, whatever its row or column, gets the NonEditableCell theme.
				tblBinding.setColorProvider(new IYRCTableColorProvider(){

					public String getColorTheme(Object element, int columnIndex) 
					{
							return "NonEditableCell";
					}
					
				});
				tblBinding.setTblClmBindings(clm);
				
	            tblBinding.setSortRequired(true);
	            tblBinding.setKeyNavigationRequired(true);
	            tblBinding.setSourceBinding("ReferenceList:ReferenceList/Reference");
	            tblBinding.setName("tblReferenceList");
			 	tblReferenceList.setData("YRCTableBindingDefination",tblBinding);	
	}
	
	
	/**
	 * Return the formID of this form
	 */
	public String getFormId() {		
		return FORM_ID;
	}

	/**
	 * Get the root panel of this screen
	 */
	public Composite getRootPanel() {	
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot	
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.makeColumnsEqualWidth = true;
		 gridLayout.verticalSpacing = 10;
		gridLayout.numColumns = 2;
		pnlRoot = new Composite(this, SWT.NONE);

		
		
		
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// pnlTop and pnlBottom span both columns, so pnlMiddle and the reference holder, created
		// between them, sit side by side in the second row; reordering these four calls moves the
		// sections.
		createPnlTop();
		createPnlMiddle();
		createCompositeReference();
		createPnlBottom();
		

	}

	public IYRCPanelHolder getPanelHolder() {		
		// Return the panel holder
		return null;
	}

	public String getHelpId() {		
		// return the context help id
		return null;	
	}

	
	/**
	 * This method initializes pnlTop	
	 *
	 */
	private void createPnlTop() {
		GridData gridData110 = new GridData();
		gridData110.exclude = true;
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.verticalAlignment = GridData.CENTER;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.verticalAlignment = GridData.CENTER;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData111 = new GridData();
		gridData111.horizontalAlignment = GridData.FILL;
		gridData111.grabExcessHorizontalSpace = true;
		gridData111.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;
		GridData gridData71 = new GridData();
		gridData71.horizontalAlignment = GridData.FILL;
		gridData71.grabExcessHorizontalSpace = true;
		gridData71.verticalAlignment = GridData.CENTER;
		GridData gridData61 = new GridData();
		gridData61.horizontalAlignment = GridData.END;
		gridData61.horizontalSpan = 1;
		gridData61.heightHint = SWT.DEFAULT;
		gridData61.widthHint = SWT.DEFAULT;		
		gridData61.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.verticalAlignment = GridData.CENTER;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.horizontalSpan = 2;
		// Six columns hold label/value pairs, three to a row. The 24 widgets created below fill
		// four rows: ID, type and status; priority, user and queue; first raised, last raised and
		// raised count; resolved on, follow-up date with its calendar button, then Save. Inserting
		// or removing a widget shifts every later one to another cell.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.makeColumnsEqualWidth = false;		
		gridLayout1.numColumns = 6;
		// gridData1 makes this panel span both root columns.
		pnlTop = new Composite(getRootPanel(), SWT.NONE);
		pnlTop.setLayout(gridLayout1);
		pnlTop.setLayoutData(gridData1);
		pnlTop.setData("name", "pnlTop");
		lblAlertID = new Label(pnlTop, SWT.NONE);
		lblAlertID.setText("Alert_Id");
		lblAlertID.setLayoutData(gridData21);
		// READ_ONLY plus setEditable(false) keeps the value selectable but not editable, while
		// setEnabled(true) leaves the field enabled.
		txtAlertID = new Text(pnlTop, SWT.READ_ONLY);
		txtAlertID.setEnabled(true);
		txtAlertID.setEditable(false);
		txtAlertID.setLayoutData(gridData11);
		lblAlertType = new Label(pnlTop, SWT.NONE);
		lblAlertType.setText("Alert_Type");
		lblAlertType.setLayoutData(gridData3);
		txtAlertType = new Text(pnlTop, SWT.READ_ONLY);
		txtAlertType.setEnabled(true);
		txtAlertType.setEditable(false);
		txtAlertType.setLayoutData(gridData4);
		lblAlertStatus = new Label(pnlTop, SWT.NONE);		
		lblAlertStatus.setText("Alert_Status");
		lblAlertStatus.setLayoutData(gridData5);
		// The combo is created here so that it lands in the sixth cell of the first row.
		createCombo();		
		lblPriority = new Label(pnlTop, SWT.NONE);
		lblPriority.setText("Priority");
		txtPriority = new Text(pnlTop, SWT.READ_ONLY);
		txtPriority.setEnabled(true);
		txtPriority.setEditable(false);
		txtPriority.setLayoutData(gridData12);
		lblUser = new Label(pnlTop, SWT.NONE);
		lblUser.setText("User");
		txtUser = new Text(pnlTop, SWT.READ_ONLY);
		txtUser.setEnabled(true);
		txtUser.setEditable(false);
		txtUser.setLayoutData(gridData10);
		lblQueue = new Label(pnlTop, SWT.NONE);
		lblQueue.setText("Queue");
		txtQueue = new Text(pnlTop, SWT.READ_ONLY);
		txtQueue.setEditable(false);
		txtQueue.setLayoutData(gridData8);
		lblFirstRaisedOn = new Label(pnlTop, SWT.NONE);
		lblFirstRaisedOn.setText("First_Raised_On");
		txtFirstRaisedOn = new Text(pnlTop, SWT.READ_ONLY);
		txtFirstRaisedOn.setEditable(false);
		txtFirstRaisedOn.setLayoutData(gridData111);
		lblLastRaisedOn = new Label(pnlTop, SWT.NONE);
		lblLastRaisedOn.setText("Last_Raised_On");
		txtLastRaisedOn = new Text(pnlTop, SWT.READ_ONLY);
		txtLastRaisedOn.setEditable(false);
		txtLastRaisedOn.setLayoutData(gridData9);
		lblRaisedCount = new Label(pnlTop, SWT.NONE);
		lblRaisedCount.setText("Raised_Count");
		txtRaisedCount = new Text(pnlTop, SWT.LEFT | SWT.READ_ONLY);
		txtRaisedCount.setEditable(false);
		txtRaisedCount.setLayoutData(gridData71);
		lblResolvedOn = new Label(pnlTop, SWT.NONE);
		lblResolvedOn.setText("Resolved_On");
		txtResolvedOn = new Text(pnlTop, SWT.READ_ONLY);
		txtResolvedOn.setEditable(false);
		txtResolvedOn.setLayoutData(gridData14);
		
		lblFollowUpDate = new Label(pnlTop, SWT.NONE);
		lblFollowUpDate.setText("Follow-up_Date");
				
		txtFollowUpDate = new Text(pnlTop, SWT.BORDER);
		txtFollowUpDate.setLayoutData(gridData13);
		final GridData  gd = new GridData();
		gd.heightHint = 20;
		gd.widthHint = 20;
		btnFollowUpCalendar = new Button(pnlTop, SWT.NONE);
		// Opens the platform calendar attached to the follow-up text field.
		btnFollowUpCalendar.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.showCalendar(txtFollowUpDate);
			}
		});
		// The icon is loaded from /icons/calendar.gif on the classpath each time a page is built;
		// if the resource is missing the stream is null and SWT rejects it, so the page cannot be
		// constructed.
		btnFollowUpCalendar.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/calendar.gif")));
		btnFollowUpCalendar.setData("name", "btnFollowUpCalendar");
		// The 20 by 20 pixel hint keeps the icon button small and square.
		btnFollowUpCalendar.setLayoutData(gd);					
			
		
		buttonSave = new Button(pnlTop, SWT.CENTER);
		buttonSave .setText("AC_Btn_Save");		
		buttonSave .setLayoutData(gridData61);
		// Fires the save action by ID, the same ID recorded in the button's binding.
		buttonSave.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPAlertDetailsSaveAction.ACTION_ID);
			}
		});
		
		
	}
	
	/**
	 * Lets a label open the calendar for a text field when the mouse is released over it; a null
	 * text field makes the click do nothing, and press and double-click are ignored.
	 */
	void addListener(Label text, final Text textBox){
		text.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseUp(MouseEvent e) {
				if(textBox != null){
					YRCPlatformUI.showCalendar(textBox);
				}
				
			}
			
			@Override
			public void mouseDown(MouseEvent e) {
				
				
			}
			
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				
				
			}
		});
	}
	
	/**
	 * With no margins or spacing and fill and grab in both directions, this panel takes the spare
	 * height of the second root row. Its two children stack: the Alert_Details_Header title, then
	 * the info holder that showDetailDescription fills.
	 */
	private void createPnlMiddle() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 0;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		pnlMiddle = new Composite(getRootPanel(), SWT.NONE);
		pnlMiddle.setLayout(gridLayout2);
		pnlMiddle.setLayoutData(gridData1);
		pnlMiddle.setData("name", "pnlMiddle");
		createComposite1();
		createComposite3();
	}
	
	/**
	 * Sits to the right of pnlMiddle; a 200-pixel height hint without vertical grab sets its
	 * height from the hint rather than from spare space. The title holder is created before the
	 * table holder so the header stays above the table.
	 */
	private void createCompositeReference() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 0;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.heightHint = 200;
		pnlRefernceHolder = new Composite(getRootPanel(), SWT.NONE);
		pnlRefernceHolder.setLayout(gridLayout2);
		pnlRefernceHolder.setLayoutData(gridData1);
		pnlRefernceHolder.setData("name", "pnlMiddle");
		createComposite11();
		createComposite33();
	}

	/**
	 * Places the table in a one-column holder, and both fill and grab all spare space. The two
	 * bare TableColumn constructions give the table its two columns; their headers and widths are
	 * not set here.
	 */
	private void createComposite33() {
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.grabExcessVerticalSpace = true;
		gridData15.verticalAlignment = GridData.FILL;
		pnlReferenceInfoHolder = new Composite(pnlRefernceHolder, SWT.NONE);
		pnlReferenceInfoHolder.setLayout(new GridLayout());
		pnlReferenceInfoHolder.setLayoutData(gridData15);
		pnlReferenceInfoHolder.setData("name", "pnlReferenceInfoHolder");
		
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;
		
		GridLayout gridlayout =new GridLayout();
	
		tblReferenceList = new Table(pnlReferenceInfoHolder, SWT.FULL_SELECTION|SWT.HIDE_SELECTION);
		tblReferenceList.setHeaderVisible(true);
		tblReferenceList.setLayoutData(gridData9);
		tblReferenceList.setLayout(gridlayout);
		
		// Two columns: reference name and reference value
		 TableColumn col = new TableColumn(tblReferenceList, SWT.NONE);
		  col = new TableColumn(tblReferenceList, SWT.NONE);
		
	}

	/**
	 * Adds the Alert_Reference_Header panel header through SOPScreenPanelUtils into a zero-margin
	 * holder stretched across the panel width.
	 */
	private void createComposite11() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.verticalSpacing = 0;
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.verticalAlignment = GridData.CENTER;
		pnlReferenceTitleHolder  = new Composite(pnlRefernceHolder, SWT.NONE);
		pnlReferenceTitleHolder.setLayoutData(gridData17);
		pnlReferenceTitleHolder.setLayout(gridLayout4);
		pnlReferenceTitleHolder.setData("name", "pnlReferenceTitleHolder");
		
		SOPScreenPanelUtils.addPanelHeader(pnlReferenceTitleHolder, "Alert_Reference_Header", "",
				1, false);
	
		
	}
	
	/**
	 * Spans both root columns with a 200-pixel height hint. Its default one-column grid stacks the
	 * children in call order: notes header, right-aligned Add Notes link, then the scrolled notes
	 * area, which takes the remaining height.
	 */
	private void createPnlBottom() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.verticalSpacing = 0;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.heightHint = 200 ; 
		gridData2.horizontalSpan  = 2;
		pnlBottom = new Composite(getRootPanel(), SWT.NONE);
		pnlBottom.setLayoutData(gridData2);
		pnlBottom.setLayout(gridLayout3);
		pnlBottom.setData("name", "pnlBottom");
		createComposite2();		
		createCompositeLink();
		createScrolledComposite();
		
	}
	
	/**
	 * Fills its cell horizontally and grabs spare width; READ_ONLY blocks typed text, so only list
	 * items can be chosen.
	 */
	private void createCombo() {
		GridData gridData6 = new GridData();
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.verticalAlignment = GridData.CENTER;
		gridData6.grabExcessVerticalSpace = false;
		cmbAlertStatus = new Combo(pnlTop, SWT.READ_ONLY);
		cmbAlertStatus.setLayoutData(gridData6);						
	}
	/**
	 * Holds the Alert_Details_Header panel header at the top of pnlMiddle.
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
		
		SOPScreenPanelUtils.addPanelHeader(pnlAlertTypeTitleHolder,
				"Alert_Details_Header", "", 1, false);
	}
	
	/**
	 * Puts the Alert_Notes header at the top of pnlBottom, stretched across its width.
	 */
	private void createComposite2() {		
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.grabExcessVerticalSpace = false;
		gridData18.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 0;
		pnlAlertNoteTitleHolder = new Composite(pnlBottom, SWT.NONE);
		pnlAlertNoteTitleHolder.setLayout(gridLayout5);
		pnlAlertNoteTitleHolder.setLayoutData(gridData18);
		pnlAlertNoteTitleHolder.setData("name", "pnlAlertNoteTitleHolder");
		SOPScreenPanelUtils.addPanelHeader(pnlAlertNoteTitleHolder, "Alert_Notes", "", 1, false);
		GridData gridDataLink = new GridData();
		gridDataLink.heightHint = 17;
		gridDataLink.horizontalAlignment = GridData.HORIZONTAL_ALIGN_END;
		gridDataLink.horizontalSpan = 25;
	}
	
	/**
	 * Empty until showDetailDescription adds the description text; it fills and grabs in both
	 * directions inside pnlMiddle.
	 */
	private void createComposite3() {
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.grabExcessVerticalSpace = true;
		gridData15.verticalAlignment = GridData.FILL;
		pnlAlertTypeInfoHolder = new Composite(pnlMiddle, SWT.NONE);
		pnlAlertTypeInfoHolder.setLayout(new GridLayout());
		pnlAlertTypeInfoHolder.setLayoutData(gridData15);
		pnlAlertTypeInfoHolder.setData("name", "pnlAlertTypeInfoHolder");	
	}
	
	/**
	 * The content panel is created before setContent because it must already exist as a child of
	 * the scrolled composite; with expand on in both directions, the content is stretched to the
	 * visible area.
	 */
	private void createScrolledComposite() {
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.grabExcessVerticalSpace = true;
		gridData16.verticalAlignment = GridData.FILL;
		scrolledComposite = new ScrolledComposite(pnlBottom, SWT.H_SCROLL
				| SWT.V_SCROLL);
		scrolledComposite.setLayout(new GridLayout());
		scrolledComposite.setLayoutData(gridData16);
		createPnlAlertNotesHolder();
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setContent(pnlAlertNotesHolder);
		scrolledComposite.setData("name", "scrolledComposite");
		// The height and width that the composite automatically grabs
		pnlAlertNotesHolder.setSize(pnlAlertNotesHolder
				.computeSize(700, 250, true));
	}
	
	/**
	 * Must run after the scrolled composite exists, since that is this panel's parent; the notes
	 * container is added before the zero-spacing layout is set, which works because layout happens
	 * later.
	 */
	private void createPnlAlertNotesHolder() {
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.horizontalSpacing = 0;
		gridLayout6.marginWidth = 0;
		gridLayout6.marginHeight = 0;
		gridLayout6.verticalSpacing = 0;
		pnlAlertNotesHolder = new Composite(scrolledComposite, SWT.NONE);
		pnlAlertNotesHolder.setData("name", "pnlAlertNotesHolder");
		createPnlNotesHolder();
		pnlAlertNotesHolder.setLayout(gridLayout6);
	}
	
	/**
	 * Fills the width but not the height of pnlAlertNotesHolder.
	 */
	private void createPnlNotesHolder() {
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.grabExcessHorizontalSpace = true;
		pnlNotesHolder = new Composite(pnlAlertNotesHolder, SWT.NONE);
		pnlNotesHolder.setLayout(new GridLayout());
		pnlNotesHolder.setLayoutData(gridData19);
		pnlNotesHolder.setData("name", "pnlNotesHolder");
	}
		
	/**
	 * Method which disposes the child controls.
	 * 
	 * @param pnl -
	 *            composite
	 */
	private void disposeChildren(Composite pnl) {
		// A null panel, a null child array and already disposed children are all skipped, so a
		// second call is harmless; the panel itself is kept.
		if (null != pnl) {
			Control[] contrls = pnl.getChildren();
			if (null != contrls) {
				for (int i = 0; i < contrls.length; i++) {
					if (null != contrls[i] && !contrls[i].isDisposed()) {
						contrls[i].dispose();
					}
				}
			}
		}
	}
	
	/**
	 * Gets the pnl alert type info holder.
	 * 
	 * @return pnlAlertTypeInfoHolder Composite
	 */
	public Composite getPnlAlertTypeInfoHolder() {
		return pnlAlertTypeInfoHolder;
	}
	
	void showDetailDescription() {
		
        GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.FILL;
		gridData20.grabExcessHorizontalSpace = true;
		
		gridData20.grabExcessVerticalSpace = true;		
		gridData20.verticalAlignment = GridData.FILL;
		txaDetailDescription = new Text(getPnlAlertTypeInfoHolder(),  SWT.MULTI|SWT.READ_ONLY |SWT.V_SCROLL|SWT.WRAP );
		txaDetailDescription.setEditable(false);
		txaDetailDescription.setLayoutData(gridData20);
		txaDetailDescription.setData("yrc:customType", "NotesHeader1");
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(EXCEPTION_DETAILS_SOURCE_NAME_SPACE+":Inbox/@DetailDescription");
		textBindingData.setTargetBinding("/Inbox/@DetailDescription");
		textBindingData.setName("txaDetailDescription");
		txaDetailDescription.setData("YRCTextBindingDefination", textBindingData);
		txaDetailDescription.setData("name", "txaDetailDescription");
		myBehavior.addAndBindNewControl(pnlAlertTypeInfoHolder);
	}
	
	/**
	 * Right-aligned holder whose only child is the Add Notes link; the link text is looked up
	 * under the key Add_Notes_For_Alert_Link.
	 */
	private void createCompositeLink() {
		GridData gridData7 = new GridData();
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		gridData7.heightHint = SWT.DEFAULT;
		 gridData7.horizontalAlignment = GridData.END;
		compositeLink = new Composite(pnlBottom, SWT.NONE);
		compositeLink.setLayout(new GridLayout());
		compositeLink.setLayoutData(gridData7);
		compositeLink.setData("name", "compositeLink");
		GridData gridDataLink = new GridData();
		gridDataLink.heightHint = SWT.DEFAULT;
		gridDataLink.verticalAlignment = GridData.CENTER;
		gridDataLink.horizontalAlignment =  GridData.END;
		gridDataLink.grabExcessHorizontalSpace = true;
		gridDataLink.horizontalSpan = 1;
		linkAddNotes = new Link(compositeLink, SWT.NONE);
		linkAddNotes.setText(YRCPlatformUI.getString("Add_Notes_For_Alert_Link"));
		linkAddNotes.setLayoutData(gridDataLink);
		// Reads myBehavior at click time, not when the listener is attached, so setMyBehavior
		// redirects later clicks.
		linkAddNotes.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				myBehavior.handleAlertNoteLinkSelected();				
			}
		});
		linkAddNotes.setData("name", "linkAddNotes");
	}
	
	/**
	 * Getters expose widgets to other classes; they return null only if called before initialize
	 * has built the widget.
	 */
	public Combo getCmbAlertStatus() {
		return cmbAlertStatus;
	}

	
	public SOPAlertDetailPage1Behavior getMyBehavior() {
		return myBehavior;
	}
	
	/**
	 * Replaces the behavior used by getAlertDetails, showDetailDescription and the Add Notes link;
	 * the previous behavior is not notified.
	 */
	public void setMyBehavior(SOPAlertDetailPage1Behavior myBehavior) {
		this.myBehavior = myBehavior;
	}

	public Composite getPnlNotesHolder() {
		return pnlNotesHolder;
	}
	
	public ScrolledComposite getScrolledComposite() {
		return scrolledComposite;
	}

	public Button getSaveButton() {
		return buttonSave ;
	}
	public Button getCalenderButton() {
		return btnFollowUpCalendar ;
	}

	public Text getFollowUpDate() {
		return txtFollowUpDate ;
	}

	public Link getAddNoteLink() {
		return linkAddNotes;
	}	
}
