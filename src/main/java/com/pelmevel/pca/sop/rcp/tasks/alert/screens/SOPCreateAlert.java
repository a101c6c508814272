/*
 * Builds an SWT form for creating an alert and connects it to a behavior object that does the
 * actual work. The constructor runs its steps in a fixed order. First it creates the widgets in
 * three stacked panels: a five-column top grid of fields, a bottom details text area and a
 * right-aligned button row. Next it attaches binding definitions to each widget through setData,
 * then registers listeners. The behavior is constructed last, with the form id, the passed Element
 * and the mode flag. An alert is created either by firing SOPAlertCreateAction from the button or
 * by calling the behavior's createAlert when Enter is released in a top-panel text field.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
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
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Class that represents the UI componenets in the Create Alert screen
 * 
 * 
 */
public class SOPCreateAlert extends Composite implements IYRCComposite{
	/**
	 * Sole child of this composite; the FillLayout set in initialize stretches it over the whole
	 * control, and it is the parent of the top, bottom and button panels.
	 */
	private Composite pnlRoot = null;
	private YRCWizardBehavior wizBehavior;
	/**
	 * Assigned only at the end of the constructor, so listeners that dereference it rely on user
	 * events arriving after construction has finished.
	 */
	private SOPCreateAlertBehavior myBehavior;
	/**
	 * Returned by getFormId and handed to the behavior, so both sides use one identifier.
	 */
	public static final String FORM_ID  = "com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPCreateAlert";
	private Composite pnlTop = null;
	private Composite pnlBottom = null;
	private Label lblDetails = null;
	private Text txaDescription = null;
	private Composite pnlButtonHolder = null;
	private Button btnCreateAlert = null;
	private Label lblAlertType = null;
	private Combo cmbAlertType = null;
	private Label lblPriority = null;
	private Text txtPriority = null;
	private Label lblUser = null;
	private Link lnkUser = null;
	private Label lblQueue = null;
	private Combo cmbQueue = null;
	private Text txtUser = null;
	private Label lblFollowUpDate = null;
	private Text txtFollowUpDate = null;
	private Button btnFollowUpDateLookup = null;
	private Label lblAssociatedOrder = null;
	protected Text txtAssociatedOrder = null;
	protected Link lnkAssociatedOrder = null;
	protected SOPCreateAlertNoteComposite alertNotePanel;
	public static String CREATE_EXCEPTION_TARGET_NAME_SPACE = "Inbox";
	
	public static String CREATE_EXCEPTION_NAME_SPACE = "CreateException";
	/**
	 * Used in the queue list binding, which becomes "QueueList:QueueList/Queue".
	 */
	public static String QUEUE_NAME_SPACE = "QueueList";
	/**
	 * Used in the alert type list binding, which becomes
	 * "AlertTypeList:ExceptionTypeList/ExceptionType".
	 */
	public static String ALERT_TYPE_NAME_SPACE = "AlertTypeList";
	
	/**
	 * Empty filler label created last in the top panel; it only occupies a grid cell.
	 */
	private Label label = null;
	/**
	 * Creates the Create Alert screen and its behavior
	 */
	public SOPCreateAlert(Composite parent, int style,Element e, boolean mode) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		addActionListener();
		// Until this line myBehavior is null, so widgets, bindings and listeners must all exist
		// before the behavior receives this screen.
		myBehavior =  new SOPCreateAlertBehavior(this,FORM_ID,e,mode);
	}

	@Override
	public boolean setFocus() {
		
		// Shows the instruction message keyed "Alert_Create_Alert" each time the screen takes
		// focus, then moves focus to the first field; true is returned whether or not the widget
		// accepted focus.
		SOPApplicationContext.getInstance().getInstructionWindow().showMessage("Alert_Create_Alert");
		
		decideAndSetFocus();
		return true;
	}
	
	/**
	 * Focus always goes to the alert type combo, the first input in the top grid.
	 */
	private void decideAndSetFocus(){
		cmbAlertType.setFocus();
	}
	
	/**
	 * Must run after initialize, because it reads widget fields and the children of pnlTop that
	 * createPnlTop has already populated.
	 */
	private void addActionListener(){
		if(lnkUser!=null){
			lnkUser.addSelectionListener(new SelectionListener(){

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
					
				}

				@Override
				public void widgetSelected(SelectionEvent e) {
					// The user link asks the behavior to show the user only when the user text
					// field exists.
					if(txtUser!=null){
						myBehavior.showUser();
					}
				}
			});
		}
		
		if(lnkAssociatedOrder!=null){
			lnkAssociatedOrder.addSelectionListener(new SelectionListener(){

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
					
				}

				@Override
				public void widgetSelected(SelectionEvent e) {
					
				}

				
			});
		}
		
		// The button does not call the behavior directly; it fires the create action by id through
		// the platform, and that same id is stored in the button's binding.
		btnCreateAlert.addSelectionListener(new SelectionListener(){

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction("com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPAlertCreateAction");
			}
			
		});
		
		// Pressing Enter in any text field of the top panel creates the alert
		Control[] contrls = pnlTop.getChildren();
		// Only direct children of pnlTop are scanned.
		if(contrls !=null){
			for(int i=0;i<contrls.length;i++){
				// The Text children here are priority, user, follow-up date and associated order;
				// the multi-line description sits in pnlBottom, so Enter there adds a line break
				// and does not create the alert.
				if(contrls[i] instanceof Text){
					((Text)contrls[i]).addKeyListener(new KeyAdapter(){

						@Override
						public void keyReleased(KeyEvent e) {
							// SWT.CR is the carriage return, so releasing Enter in a
							// single-line field creates the alert through the behavior rather than
							// through the fired action.
							if(e.keyCode == SWT.CR){
								myBehavior.createAlert();
							}
						}
						
					});
				}
			}
		}
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Initial size of 475 by 290 pixels; the FillLayout then makes pnlRoot cover the whole
		// area without margins.
		this.setSize(new Point(475, 290));
		FillLayout fillLayout = new FillLayout();
		fillLayout.marginHeight = 0;
		fillLayout.marginWidth = 0;
		createRootPanel();
		this.setLayout(fillLayout);
	}
	
	/**
	 * Each widget stores its binding object under a string key with setData, and the same key
	 * string is needed to read that object back, so the keys must stay exactly as written. Label
	 * keys end in "Definition", while text, combo, button and link keys end in "Defination".
	 */
	private void setBindingForComponents(){
		
		/***** Alert Panel*****/
		
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblAlertType");
		lblAlertType.setData("YRCLabelBindingDefinition",labelBindingData);
		
		YRCComboBindingData comboBindingData = new YRCComboBindingData();
		comboBindingData.setName("cmbAlertType");
		// For example, every ExceptionType element under the AlertTypeList namespace adds one
		// entry; its ExceptionType attribute is the code and ExceptionTypeDescription is the text
		// shown.
		comboBindingData.setListBinding(ALERT_TYPE_NAME_SPACE + ":" + "ExceptionTypeList"+ "/"+"ExceptionType");
		comboBindingData.setCodeBinding("ExceptionType");
		comboBindingData.setDescriptionBinding("ExceptionTypeDescription");
		// The target binding writes the selected code to /Inbox/@ExceptionType, while the source
		// binding on the next line reads the starting value from the CreateException namespace.
		comboBindingData.setTargetBinding("/Inbox/@ExceptionType");
		comboBindingData.setSourceBinding(CREATE_EXCEPTION_NAME_SPACE +":Inbox/@ExceptionType");
		comboBindingData.setLocalized(true);
		cmbAlertType.setData("YRCComboBindingDefination",comboBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblPriority");
		lblPriority.setData("YRCLabelBindingDefinition",labelBindingData);
		
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(CREATE_EXCEPTION_NAME_SPACE +":Inbox/@Priority");
		textBindingData.setTargetBinding("/Inbox/@Priority");
		textBindingData.setName("txtPriority");
		// Priority and the detail description are the only two fields marked mandatory.
		textBindingData.setMandatory(true);
		txtPriority.setData("YRCTextBindingDefination",textBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblUser");
		lblUser.setData("YRCLabelBindingDefinition",labelBindingData);
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(CREATE_EXCEPTION_NAME_SPACE +":Inbox/@AssignedToUserId");
		textBindingData.setTargetBinding("/Inbox/@AssignedToUserId");
		textBindingData.setName("txtUser");
		txtUser.setData("YRCTextBindingDefination",textBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblQueue");
		lblQueue.setData("YRCLabelBindingDefinition",labelBindingData);
		
		comboBindingData = new YRCComboBindingData();
		comboBindingData.setName("cmbQueue");
		// The list comes from Queue elements in the QueueList namespace; QueueId is stored and
		// QueueDescription is displayed.
		comboBindingData.setListBinding(QUEUE_NAME_SPACE +":" + "QueueList"+ "/"+"Queue");
		comboBindingData.setCodeBinding("QueueId");
		comboBindingData.setDescriptionBinding("QueueDescription");
		comboBindingData.setTargetBinding("/Inbox/@QueueId");
		comboBindingData.setSourceBinding(CREATE_EXCEPTION_NAME_SPACE +":Inbox/@QueueId");
		comboBindingData.setLocalized(true);
		cmbQueue.setData("YRCComboBindingDefination",comboBindingData);
		
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblFollowupDate");
		lblFollowUpDate.setData("YRCLabelBindingDefinition",labelBindingData);
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(CREATE_EXCEPTION_NAME_SPACE +":Inbox/@FollowupDate");
		textBindingData.setTargetBinding("/Inbox/@FollowupDate");
		textBindingData.setName("txtFollowupDate");
		// The follow-up date is the only text binding that is given a data type.
		textBindingData.setDataType("Createts");
		txtFollowUpDate.setData("YRCTextBindingDefination",textBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblAssociatedOrder");
		lblAssociatedOrder.setData("YRCLabelBindingDefinition",labelBindingData);
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(CREATE_EXCEPTION_NAME_SPACE +":Inbox/@OrderNo");
		textBindingData.setTargetBinding("/Inbox/@OrderNo");
		textBindingData.setName("txtAssociatedOrder");
		txtAssociatedOrder.setData("YRCTextBindingDefination",textBindingData);
		
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblDescription");
		lblDetails.setData("YRCLabelBindingDefinition",labelBindingData);
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding(CREATE_EXCEPTION_NAME_SPACE +":Inbox/@DetailDescription");
		textBindingData.setTargetBinding("/Inbox/@DetailDescription");
		textBindingData.setName("txaDescription");
		textBindingData.setMandatory(true);
		txaDescription.setData("YRCTextBindingDefination",textBindingData);
		
		
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPAlertCreateAction");
		buttonBindingData.setName("btnCreateAlert");	
		btnCreateAlert.setData("YRCButtonBindingDefination",buttonBindingData);
		
		YRCButtonBindingData buttonBindingData1 = new YRCButtonBindingData();
		buttonBindingData1.setActionId("com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPAlertCancelAction");
		
		

		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkAssociatedOrder");
		// The order link and the user link each carry their own search action id:
		// SOPAlertOrderSearchAction here and SOPAlertUserSearchAction below.
		linkBindingData.setActionId("com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPAlertOrderSearchAction");	
		lnkAssociatedOrder.setData("YRCLinkBindingDefination",linkBindingData);
		
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkUser");
		linkBindingData.setActionId("com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPAlertUserSearchAction");	
		lnkUser.setData("YRCLinkBindingDefination",linkBindingData);
		
		
	}
	
	/**
	 * This method returns the Unique Id of this panel which should be same
	 * as the ID set in the MainWizard Page <br>
	 * Make a note that the formId should be in the package format 
	 * 
	 * @return Unique Id of the Page
	 */
	public String getFormId() {
		return FORM_ID;
	}
	/**
	 * This is the root composite panel that will hold all the panels and other sub-components
	 * 
	 * @return Composite on success and null on failure
	 */
	public Composite getRootPanel() {		
		return pnlRoot;
	}
	/**
	 * This method initializes pnlRoot	
	 *
	 */
	private void createRootPanel() {
		// The grid has the default single column, so the panels stack vertically in the order they
		// are created: top, bottom, then buttons; a vertical spacing of 0 makes them touch.
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginWidth = 5;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginHeight = 5;
		// pnlRoot must be assigned before the create methods below run, because they call
		// getRootPanel or use pnlRoot as their parent.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		createPnlTop();
		createPnlBottom();
		createpnlButtonHolder();
		pnlRoot.setLayout(gridLayout3);
		pnlRoot.setData("yrc:customType", "TaskComposite");
	}
	/**
	 * <font color="red">Not Supported</font> <br>
	 * No need.
	 * 
	 * Returns the PanelHolder, since this is not usable in our realm 
	 * it always returns null and need not be implemented
	 * 
	 * @return null always
	 */
	@Override
    public IYRCPanelHolder getPanelHolder() {		
		return null;
	}

	public String getHelpId() {		
		return "SIMALC03";
	}

	
	/**
	 * This method initializes pnlTop	
	 *
	 */
	private void createPnlTop() {
		GridData gridData11 = new GridData();
		gridData11.horizontalSpan = 3;
		GridData gridData32 = new GridData();
		gridData32.horizontalAlignment = GridData.BEGINNING;
		// A 20-pixel indent sets off Priority and Queue, each of which starts the second
		// label/field pair in its row.
		gridData32.horizontalIndent = 20;
		gridData32.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.BEGINNING;
		gridData22.horizontalIndent = 20;
		gridData22.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData81 = new GridData();
		gridData81.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData81.grabExcessHorizontalSpace = true;
		gridData81.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData71 = new GridData();
		gridData71.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData71.grabExcessHorizontalSpace = true;
		gridData71.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		// Children fill the five columns in creation order. Row one is alert type label, combo
		// (span 2), priority label and priority text. Row two is user label, user text, find-user
		// link, queue label and queue combo. Row three is follow-up label, date text, calendar
		// button, order label and order text. Row four is the order link and the filler label.
		gridLayout.numColumns = 5;
		gridLayout.marginHeight = 10;
		gridLayout.marginWidth = 10;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		pnlTop = new Composite(getRootPanel(), SWT.NONE);
		pnlTop.setLayoutData(gridData);
		pnlTop.setLayout(gridLayout);
		pnlTop.setData("name", "pnlTop");
		lblAlertType = new Label(pnlTop, SWT.NONE);
		lblAlertType.setText("Alert_Type");
		// Called at this point so the combo takes the cells right after its label; moving the call
		// would shift every later widget in the grid.
		createCmbAlertType();
		lblPriority = new Label(pnlTop, SWT.NONE);
		lblPriority.setText("Priority");
		lblPriority.setLayoutData(gridData22);
		txtPriority = new Text(pnlTop, SWT.BORDER);
		txtPriority.setLayoutData(gridData21);
		lblUser = new Label(pnlTop, SWT.NONE);
		lblUser.setText("Loginid");
		txtUser = new Text(pnlTop, SWT.BORDER);
		txtUser.setLayoutData(gridData31);
		lnkUser = new Link(pnlTop, SWT.NONE);
		lnkUser.setText("Find_User_Link");
		lnkUser.setData("name", "lnkUser");
		lblQueue = new Label(pnlTop, SWT.NONE);
		lblQueue.setText("Queue");
		lblQueue.setLayoutData(gridData32);
		lblQueue.setData("name", "lblQueue");
		// Same placement rule: the queue combo must come right after its label to close row two.
		createCmbCombo();
		lblFollowUpDate = new Label(pnlTop, SWT.NONE);
		lblFollowUpDate.setText("Follow-up_Date");
		txtFollowUpDate = new Text(pnlTop, SWT.BORDER);
		txtFollowUpDate.setLayoutData(gridData71);
		
		GridData gd = new GridData();
		// Fixed 20 by 20 pixel size for the icon-only calendar button.
		gd.widthHint = 20;
		gd.horizontalSpan = 1;
		gd.heightHint = 20;
		btnFollowUpDateLookup = new Button(pnlTop, SWT.NONE);
		btnFollowUpDateLookup.setLayoutData(gd);
		btnFollowUpDateLookup.setText("");btnFollowUpDateLookup.setLayoutData(gd);
		
		// The icon is loaded from the classpath; if /icons/calendar.gif is missing, the stream is
		// null and the SWT Image constructor throws an IllegalArgumentException while the screen
		// is being built.
		btnFollowUpDateLookup.setImage( new Image( Display.getCurrent(),getClass().getResourceAsStream( "/icons/calendar.gif") ) );
		btnFollowUpDateLookup.setData("name", "lblFollowUpDateLookup");
		
		
		lblAssociatedOrder = new Label(pnlTop, SWT.NONE);
		lblAssociatedOrder.setText("Associated_Order");
		// The associated order label, text and link are hidden, but GridLayout still reserves
		// their cells because no exclude flag is set, so the grid positions stay the same.
		lblAssociatedOrder.setVisible(false);
		txtAssociatedOrder = new Text(pnlTop, SWT.BORDER);
		txtAssociatedOrder.setVisible(false);
		txtAssociatedOrder.setLayoutData(gridData81);
		lnkAssociatedOrder = new Link(pnlTop, SWT.NONE);
		lnkAssociatedOrder.setText("Find_Order_Link");
		lnkAssociatedOrder.setVisible(false);
		lnkAssociatedOrder.setData("name", "lnkAssociatedOrder");
		label = new Label(pnlTop, SWT.NONE);
		btnFollowUpDateLookup.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				// Opens the platform calendar bound to the follow-up date field.
				YRCPlatformUI.showCalendar( txtFollowUpDate);
			}
		});
		
	}
	
	/**
	 * Only mouseUp acts, opening the calendar for the given text when it is not null; text is
	 * final so the anonymous listener can capture it.
	 */
	void addListener(Label label, final Text text){
		label.addMouseListener(new MouseListener(){

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				
				
			}

			@Override
			public void mouseDown(MouseEvent e) {
				
				
			}

			@Override
			public void mouseUp(MouseEvent e) {
				if(text!=null){
					YRCPlatformUI.showCalendar( text );
				}
				
			}
			
		});
	}
	/**
	 * This method initializes pnlBottom
	 *
	 */
	private void createPnlBottom() {
		GridData gridData4 = new GridData();
		// Both the label and the text area span the two columns, so each takes a full row.
		gridData4.horizontalSpan = 2;
		gridData4.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		// The text area grabs vertical space, and pnlBottom also grabs space in the root grid, so
		// any extra window height goes to the description.
		gridData4.grabExcessVerticalSpace = true;
		gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData3 = new GridData();
		gridData3.horizontalSpan = 2;
		gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.marginWidth = 10;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlBottom = new Composite(getRootPanel(), SWT.NONE);
		pnlBottom.setLayoutData(gridData1);
		pnlBottom.setLayout(gridLayout1);
		pnlBottom.setData("name", "pnlBottom");
		lblDetails = new Label(pnlBottom, SWT.NONE);
		lblDetails.setText("Details");
		lblDetails.setLayoutData(gridData3);
		// A wrapping multi-line field with a vertical scroll bar, bound to DetailDescription.
		txaDescription = new Text(pnlBottom, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI | SWT.WRAP);
		txaDescription.setLayoutData(gridData4);
		
	}

	/**
	 * This method initializes pnlButtonHolder	
	 *
	 */
	private void createpnlButtonHolder() {
		GridData gridData10 = new GridData();
		gridData10.heightHint = 25;
		gridData10.widthHint = 80;
		GridData gridData5 = new GridData();
		gridData5.heightHint = 25;
		gridData5.grabExcessHorizontalSpace = true;
		// END alignment combined with grabbing horizontal space pushes the single button to the
		// right of the two-column row.
		gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData5.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		// With a width hint of SWT.DEFAULT, the button keeps its preferred width and is pushed
		// to the right edge.
		gridData5.widthHint = SWT.DEFAULT;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		pnlButtonHolder = new Composite(pnlRoot, SWT.NONE);
		pnlButtonHolder.setLayout(gridLayout2);
		pnlButtonHolder.setLayoutData(gridData2);
		pnlButtonHolder.setData("name", "pnlButtonHolder");
		pnlButtonHolder.setData("yrc:customType", "TaskComposite");
		btnCreateAlert = new Button(pnlButtonHolder, SWT.NONE);
		btnCreateAlert.setText("AC_Create_Alert");
		btnCreateAlert.setLayoutData(gridData5);
		btnCreateAlert.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * This method initializes cmbAlertType	
	 *
	 */
	private void createCmbAlertType() {
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = SWT.FILL;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.horizontalSpan = 2;
		gridData6.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		// Read-only, so the user can only choose entries supplied by the list binding.
		cmbAlertType = new Combo(pnlTop, SWT.READ_ONLY);
		cmbAlertType.setLayoutData(gridData6);
		cmbAlertType.addSelectionListener(new SelectionAdapter(){

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Changing the alert type makes the behavior rebuild its dynamic model.
				myBehavior.setDynamicModel();
			}
			
		});
	}
	
	/**
	 * This method initializes cmbQueue	
	 *
	 */
	private void createCmbCombo() {
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = SWT.FILL;
		// Grabbing horizontal space lets the queue combo fill the last column of row two.
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.horizontalSpan = 1;
		gridData7.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		cmbQueue = new Combo(pnlTop, SWT.READ_ONLY);
		cmbQueue.setLayoutData(gridData7);
	}

	/**
	 * Set the wizBehavior.
	 *
	 * @param  wizBehavior  The wizBehavior to set.
	 */
	
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// Stored only through this setter; the constructor does not set it.
		this.wizBehavior = wizBehavior;
	}
	
	public String getAlertType(){
		// Returns the text currently shown in the read-only combo, which is an empty string before
		// any selection.
		return cmbAlertType.getText();
	}
	public SOPCreateAlertBehavior getMyBehavior() {
		return myBehavior;
	}

	public Text getTxtUser() {
		return txtUser;
	}

	public Text getTxtAssociatedOrder() {
		return txtAssociatedOrder;
	}
	
	public Combo getCmbQueue(){
		return cmbQueue;
	}
	
	public Combo getCmbAlertType(){
		return cmbAlertType;
	}

	
	
}
