/*
 * Builds an SWT form for entering a new alert (an Inbox record). The form has fields for
 * enterprise, alert type, priority, user, queue and follow-up date, an optional associated sales
 * or return order, a free-text description, and Create and Close buttons. The constructor works in
 * a fixed order: it builds the widgets into nested grid panels, gives each input a binding object
 * that says where its value is read from and written to, attaches listeners, and last creates a
 * YCDCreateAlertBehavior with the form id, input element and lookup flag. Widget events call into
 * that behavior, while the radio buttons switch which order field and search action is enabled.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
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

/*
 * Class for creating the Create Alert.
 * 
 */
public class YCDCreateAlert extends Composite  implements IYRCComposite {
	
	/**
	 * Creates the Create Alert composite
	 * 
	 * @param parent
	 * @param swtstyles
	 * @param inputElem
	 * @param lookupmode
	 */
	public YCDCreateAlert(Composite parent, int swtstyles, Element inputElem, boolean lookupmode) {
		// The calls below depend on each other's order. initialize builds every widget.
		// setBindingForComponents attaches data to those widget fields and would find them null if
		// run first. addActionListener walks pnlTop's children, so the panels must already exist.
		// The registered handlers read myBehavior when an event fires, not when they are added, so
		// assigning it last still sets it before user input reaches them.
		super(parent, swtstyles);
		initialize();
		setBindingForComponents();
		addActionListener();
		// initialize behavior layer of the composite
		myBehavior = new YCDCreateAlertBehavior(this, FORM_ID, inputElem, lookupmode);
	}

	/**
	 * The only child of this composite; it holds the top, bottom and button panels in one grid
	 * column and is returned by getRootPanel.
	 */
	protected Composite pnlRoot = null;
	/**
	 * Set from outside through setWizBehavior and handed back by getWizBehavior; no other method
	 * in this class reads it.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created last in the constructor. The Enter-key, alert-type and enterprise listeners call
	 * into it, and the order radio handlers read its lookupmode flag.
	 */
	private YCDCreateAlertBehavior myBehavior;

  /**
   * Passed to the behavior and returned by getFormId; the string is this class's fully qualified
   * name.
   */
  public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDCreateAlert";
  private Composite pnlTop = null;
  private Composite pnlBottom = null;
  private Label lblDetails = null;
  private Text txaDescription = null;
  private Composite pnlButtonHolder = null;
  private Button btnCreateAlert = null;
  private Button btnCancel = null;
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
  protected Text txtFollowUpDate = null;
  protected Button btnFollowUpDateLookup = null;
  /**
   * The two order text fields live in pnlAssociatedOrders rather than pnlTop, which matters for
   * the Enter-key listener in addActionListener.
   */
  protected Text txtAssociatedOrder = null;
  protected Link lnkAssociatedOrder = null;
  protected Text txtAssociatedReturnOrder = null;
  protected Link lnkAssociatedReturnOrder = null;
  protected YCDCreateAlertNoteComposite alertNotePanel;
  
	/**
	 * Equals the root element name used in every target binding path ("/Inbox/@..."); nothing in
	 * this class reads the field itself.
	 */
	public static String CREATE_EXCEPTION_TARGET_NAME_SPACE = "Inbox";
  
  protected Button btnAssociatedReturnOrder = null;
  private Composite pnlAssociatedOrders = null;
  protected Button btnNoAssociatedOrder = null;
  protected Button btnAssociatedOrder = null;
  private Label lblEnterprise;
private Combo cmbEnterprise;
private Label lblFiller;

	/**
	 * sets the focus on the alert type combo and sets the header title
	 */
	public boolean setFocus() {
	    // Always returns true, whether or not the combo actually took focus. The header title is
	    // refreshed on every focus request, using the string YRCPlatformUI.getString returns for
	    // the key "CreateAlert".
	    decideAndSetFocus();
	    YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("CreateAlert"));
	    return true;
	}

	private void decideAndSetFocus() {
		// Focus goes to the alert type combo, not to the enterprise combo that precedes it in the
		// first grid row.
		cmbAlertType.setFocus();
	}
	/**
	 * adds listeners to the various components just created
	 */
	private void addActionListener() {
		// Opens the platform calendar attached to txtFollowUpDate, seeded with
		// YRCDateTimeUtils.newDate(). The null check does not trip after normal construction,
		// because createPnlTop creates the text field before this listener is added. Default
		// selection is ignored.
		btnFollowUpDateLookup.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				if (txtFollowUpDate != null) {
					YRCPlatformUI.showCalendar(txtFollowUpDate, YRCDateTimeUtils.newDate());	
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}});

		// pressing Enter in any text field of the top pane creates the alert
		Control[] contrls = pnlTop.getChildren();
		// Only direct children of pnlTop are scanned, so the listener lands on txtPriority,
		// txtUser and txtFollowUpDate. The order numbers sit inside pnlAssociatedOrders and the
		// description inside pnlBottom, so pressing Enter there does not create the alert. Combos
		// and links fail the instanceof test and are skipped.
		if ( contrls != null ) {
			for ( int i = 0 ; i < contrls.length ; i++) {
				if ( contrls[i] instanceof Text ) {
					((Text)contrls[i]).addKeyListener( new KeyAdapter() {
						public void keyReleased(KeyEvent e) {
							// Fires on key release and compares against SWT.CR, so the main Enter
							// key matches but the keypad Enter, which reports SWT.KEYPAD_CR, does
							// not. Each release makes one createAlert call.
							if ( e.keyCode == SWT.CR ) {
								myBehavior.createAlert();
								}
							}});
					}
				}
		}
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
	  // A FillLayout with zero margins makes pnlRoot, the only child, cover the whole composite.
	  // The 475 by 290 size is only a starting size, which the parent's layout may change.
	  FillLayout fillLayout = new FillLayout();
	    fillLayout.marginHeight = 0;
	    fillLayout.marginWidth = 0;
	    this.setSize(new Point(475, 290));
	    createRootPanel();
	    this.setLayout(fillLayout);
	}
	
	/**
	 * This method sets the bindings for the widgets.
	 */
	private void setBindingForComponents(){
 
    // Each widget gets its binding object under a fixed data key, and the keys are used exactly as
    // spelled, including the combo, text, button and link keys ending in "Defination"; a different
    // spelling stores the object under a different key. A source binding is a namespace plus a
    // path to read from, e.g. CREATE_EXCEPTION_NAME_SPACE + ":Inbox/@Priority" becomes
    // "CreateException:Inbox/@Priority". A target binding is the path in the Inbox element that
    // receives the value.
    YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
    labelBindingData.setName("lblAlertType");
    lblAlertType.setData("YRCLabelBindingDefinition",labelBindingData);
    
    labelBindingData = new YRCLabelBindingData();
    labelBindingData.setName("lblFiller");
    lblFiller.setData("YRCLabelBindingDefinition",labelBindingData);

    YRCComboBindingData comboBindingData = new YRCComboBindingData();
    comboBindingData.setName("cmbAlertType");
    // Each ExceptionType entry in the AlertTypeList namespace becomes one combo item. Its
    // ExceptionType attribute is the code, ExceptionTypeDescription is the shown text, and the
    // chosen code is written to /Inbox/@ExceptionType.
    comboBindingData.setListBinding(YCDCreateAlert.ALERT_TYPE_NAME_SPACE+":ExceptionTypeList/ExceptionType");
    comboBindingData.setCodeBinding("ExceptionType");
    comboBindingData.setDescriptionBinding("ExceptionTypeDescription");
    comboBindingData.setLocalized(true);
    comboBindingData.setTargetBinding("/Inbox/@ExceptionType");
    comboBindingData.setSourceBinding(CREATE_EXCEPTION_NAME_SPACE+":Inbox/@ExceptionType");
    cmbAlertType.setData("YRCComboBindingDefination",comboBindingData);
    
    comboBindingData = new YRCComboBindingData();
    comboBindingData.setName("cmbEnterprise");
    // The initial value comes from the SelectedEnterprise namespace and the items from
    // EnterpriseList. The chosen OrganizationCode is written to /Inbox/@EnterpriseKey, an
    // attribute with a different name. This is one of three mandatory bindings, with txtPriority
    // and txaDescription.
    comboBindingData.setSourceBinding("SelectedEnterprise:Enterprise/@EnterpriseCode");
    comboBindingData.setListBinding("EnterpriseList:OrganizationList/Organization");
    comboBindingData.setCodeBinding("OrganizationCode");
    comboBindingData.setMandatory(true);
    comboBindingData.setLocalized(true);
    comboBindingData.setDescriptionBinding("OrganizationName");
    comboBindingData.setTargetBinding("/Inbox/@EnterpriseKey");
    cmbEnterprise.setData("YRCComboBindingDefination",comboBindingData);
    
    
    labelBindingData = new YRCLabelBindingData();
    labelBindingData.setName("lblPriority");
    lblPriority.setData("YRCLabelBindingDefinition",labelBindingData);
    
    labelBindingData = new YRCLabelBindingData();
    labelBindingData.setName("lblEnterprise");
    lblEnterprise.setData("YRCLabelBindingDefinition",labelBindingData);
    
    YRCTextBindingData textBindingData = new YRCTextBindingData();
    // Priority is mandatory and maps between the same attribute name in the CreateException source
    // and the Inbox target.
    textBindingData.setSourceBinding(CREATE_EXCEPTION_NAME_SPACE +":Inbox/@Priority");
    textBindingData.setTargetBinding("/Inbox/@Priority");
    textBindingData.setName("txtPriority");
    textBindingData.setMandatory(true);
    txtPriority.setData("YRCTextBindingDefination",textBindingData);
    
    labelBindingData = new YRCLabelBindingData();
    labelBindingData.setName("lblUser");
    lblUser.setData("YRCLabelBindingDefinition",labelBindingData);
    
    textBindingData = new YRCTextBindingData();
    textBindingData.setSourceBinding(CREATE_EXCEPTION_NAME_SPACE+":Inbox/@AssignedToUserId");
    textBindingData.setTargetBinding("/Inbox/@AssignedToUserId");
    textBindingData.setName("txtUser");
    txtUser.setData("YRCTextBindingDefination",textBindingData);
    
    labelBindingData = new YRCLabelBindingData();
    labelBindingData.setName("lblQueue");
    lblQueue.setData("YRCLabelBindingDefinition",labelBindingData);
    
    comboBindingData = new YRCComboBindingData();
    comboBindingData.setName("cmbQueue");
    // Items come from the QueueList namespace; each item shows QueueDescription and stores its
    // QueueKey in /Inbox/@QueueKey.
    comboBindingData.setListBinding(YCDCreateAlert.QUEUE_NAME_SPACE+":QueueList/Queue");
    comboBindingData.setCodeBinding("QueueKey");
    comboBindingData.setDescriptionBinding("QueueDescription");
    comboBindingData.setLocalized(true);
    comboBindingData.setTargetBinding("/Inbox/@QueueKey");
    comboBindingData.setSourceBinding(CREATE_EXCEPTION_NAME_SPACE+":Inbox/@QueueKey");
    cmbQueue.setData("YRCComboBindingDefination",comboBindingData);
    
    labelBindingData = new YRCLabelBindingData();
    // Binding names are set explicitly and need not match the field names: this label is bound as
    // "lblFollowupDate", the text below as "txtFollowupDate" and lblDetails as "lblDescription".
    labelBindingData.setName("lblFollowupDate");
    lblFollowUpDate.setData("YRCLabelBindingDefinition",labelBindingData);
    
    textBindingData = new YRCTextBindingData();
    textBindingData.setSourceBinding(CREATE_EXCEPTION_NAME_SPACE+":Inbox/@FollowupDate");
    textBindingData.setTargetBinding("/Inbox/@FollowupDate");
    textBindingData.setName("txtFollowupDate");
    txtFollowUpDate.setData("YRCTextBindingDefination",textBindingData);
    
    textBindingData = new YRCTextBindingData();
    // The sales order number is read from @OrderNo but written to @SalesOrderNo, so here the
    // source and target attribute names differ.
    textBindingData.setSourceBinding(CREATE_EXCEPTION_NAME_SPACE+":Inbox/@OrderNo");
    textBindingData.setTargetBinding("/Inbox/@SalesOrderNo");
    textBindingData.setName("txtAssociatedOrder");
    txtAssociatedOrder.setData("YRCTextBindingDefination",textBindingData);
    // setDynamic comes after setData. SWT's setData keeps a reference to the same object, so the
    // flag still reaches the stored binding. The return order binding below follows the same
    // pattern.
    textBindingData.setDynamic(true);
    
    textBindingData = new YRCTextBindingData();
    textBindingData.setSourceBinding(CREATE_EXCEPTION_NAME_SPACE+":Inbox/@ReturnOrderNo");
    textBindingData.setTargetBinding("/Inbox/@ReturnOrderNo");
    textBindingData.setName("txtAssociatedReturnOrder");
    txtAssociatedReturnOrder.setData("YRCTextBindingDefination",textBindingData);
    textBindingData.setDynamic(true);
    
    labelBindingData = new YRCLabelBindingData();
    labelBindingData.setName("lblDescription");
    lblDetails.setData("YRCLabelBindingDefinition",labelBindingData);
    
    textBindingData = new YRCTextBindingData();
    textBindingData.setSourceBinding(CREATE_EXCEPTION_NAME_SPACE+ ":Inbox/@DetailDescription");
    textBindingData.setTargetBinding("/Inbox/@DetailDescription");
    textBindingData.setName("txaDescription");
    textBindingData.setMandatory(true);
    txaDescription.setData("YRCTextBindingDefination",textBindingData);
    
    YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
    // The Create and Close buttons carry action ids instead of selection listeners of their own;
    // the button held in btnCancel shows the text "Btn_Close".
    buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertCreateAction");
    buttonBindingData.setActionHandlerEnabled(true);
    buttonBindingData.setName("btnCreateAlert");
    btnCreateAlert.setData("YRCButtonBindingDefination",buttonBindingData);
 
    YRCButtonBindingData buttonBindingData1 = new YRCButtonBindingData();
    buttonBindingData1.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertCancelAction");
    buttonBindingData1.setActionHandlerEnabled(true);
    buttonBindingData1.setName("btnCancel");
    btnCancel.setData("YRCButtonBindingDefination",buttonBindingData1);
    
    YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
    linkBindingData.setName("lnkAssociatedOrder");
    // The order and return-order search action ids are the same strings the radio handlers pass to
    // YRCPlatformUI.enableAction. Changing an id here also means changing it in those handlers.
    linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertOrderSearchAction");
    linkBindingData.setActionHandlerEnabled(true);
    lnkAssociatedOrder.setData("YRCLinkBindingDefination",linkBindingData);
    
    linkBindingData = new YRCLinkBindingData();
    linkBindingData.setName("lnkUser");
    linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertUserSearchAction");
    linkBindingData.setActionHandlerEnabled(true);
    lnkUser.setData("YRCLinkBindingDefination",linkBindingData);
    
    linkBindingData = new YRCLinkBindingData();
    linkBindingData.setName("lnkAssociatedReturnOrder");
    linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertReturnOrderSearchAction");
    linkBindingData.setActionHandlerEnabled(true);
    lnkAssociatedReturnOrder.setData("YRCLinkBindingDefination",linkBindingData);
  }

	public String getFormId() {
		return FORM_ID;
	}
	
  public Composite getRootPanel() {
		return pnlRoot;
	}

  /**
   * The default GridLayout has a single column, so the top panel, bottom panel and button holder
   * stack vertically in the order they are created. Only pnlBottom grabs extra vertical space, so
   * enlarging the form grows the description area.
   */
  private void createRootPanel() {
    GridLayout gridLayout3 = new GridLayout();
    gridLayout3.marginWidth = 5;
    gridLayout3.verticalSpacing = 0;
    gridLayout3.marginHeight = 5;
    pnlRoot = new Composite(this,SWT.NONE);
    pnlRoot.setData("name","pnlRoot");
    createPnlTop();
    createPnlBottom();
    createpnlButtonHolder();
    pnlRoot.setLayout(gridLayout3);
    pnlRoot.setData("yrc:customType", "TaskComposite");
  }

  public IYRCPanelHolder getPanelHolder() {
    // Returns null; this form supplies no panel holder.
    return null;
  }

  public String getHelpId() {
  // should return the help ID to be used for this composite
   return "ycdRCP0163";
}

  public static String CREATE_EXCEPTION_NAME_SPACE = "CreateException";
	public static String QUEUE_NAME_SPACE  = "QueueList";
	public static String ALERT_TYPE_NAME_SPACE  = "AlertTypeList";
  
  /**
   * pnlTop has five columns, and its children fill them row by row in creation order. Row 1:
   * enterprise label, enterprise combo (span 2), filler (span 2). Row 2: alert type label, alert
   * type combo (span 2), priority label, priority text. Row 3: user label, user text, find-user
   * link, queue label, queue combo. Row 4: follow-up label, follow-up text, calendar button (span
   * 3). Then pnlAssociatedOrders spans four cells. Adding, removing or reordering a widget moves
   * every later widget to a different cell.
   */
  private void createPnlTop() {
    GridData gridData11 = new GridData();
    gridData11.horizontalSpan = 3;
    gridData11.widthHint = 17;
    gridData11.heightHint = 19;
    GridData gridData32 = new GridData();
    gridData32.horizontalAlignment = GridData.BEGINNING;
    gridData32.horizontalIndent = 20;
    gridData32.verticalAlignment = GridData.CENTER;
    GridData gridData22 = new GridData();
    gridData22.horizontalAlignment = GridData.BEGINNING;
    gridData22.horizontalIndent = 20;
    gridData22.verticalAlignment = GridData.CENTER;
    GridData gridData81 = new GridData();
    gridData81.horizontalAlignment = GridData.FILL;
    gridData81.grabExcessHorizontalSpace = true;
    gridData81.verticalAlignment = GridData.CENTER;
    GridData gridData71 = new GridData();
    gridData71.horizontalAlignment = GridData.FILL;
    gridData71.verticalAlignment = GridData.CENTER;
    GridData gridData31 = new GridData();
    gridData31.verticalAlignment = GridData.CENTER;
    GridData gridData21 = new GridData();
    gridData21.horizontalAlignment = GridData.FILL;
    gridData21.grabExcessHorizontalSpace = true;
    gridData21.verticalAlignment = GridData.CENTER;
    GridLayout gridLayout = new GridLayout();
    gridLayout.numColumns = 5;
    gridLayout.marginHeight = 10;
    gridLayout.marginWidth = 10;
    GridData gridData = new GridData();
    gridData.horizontalAlignment = GridData.FILL;
    gridData.grabExcessHorizontalSpace = true;
    gridData.verticalAlignment = GridData.CENTER;
    pnlTop = new Composite(getRootPanel(),SWT.NONE);
    pnlTop.setLayoutData(gridData);
    pnlTop.setLayout(gridLayout);
    pnlTop.setData("name","pnlTop");
    
    // enterprise label and combo box
    
    lblEnterprise = new Label(pnlTop, SWT.NONE);
    lblEnterprise.setText("Enterprise_Item");
    
    GridData gridDataEnterprise = new GridData();
    gridDataEnterprise.horizontalAlignment = GridData.FILL;
    gridDataEnterprise.grabExcessHorizontalSpace = false;
    gridDataEnterprise.verticalAlignment = GridData.CENTER;

    
    lblEnterprise.setLayoutData(gridDataEnterprise);
    createCmbEnterprise();
        
    
    // Spanning the last two cells makes the first row add up to five, so the alert type label
    // starts the second row; this label also grabs spare width.
    lblFiller = new Label(pnlTop, SWT.NONE);
    
    GridData gridDataFiller = new GridData();
    gridDataFiller.horizontalAlignment = GridData.FILL;
    gridDataFiller.grabExcessHorizontalSpace = true;
    gridDataFiller.verticalAlignment = GridData.CENTER;
    gridDataFiller.horizontalSpan = 2;
    
    lblFiller.setLayoutData(gridDataFiller);
    
    
    lblAlertType = new Label(pnlTop, SWT.NONE);
    lblAlertType.setText("Alert_Type");
    createCmbAlertType();
    
    lblPriority = new Label(pnlTop, SWT.NONE);
    lblPriority.setText("Priority");
    lblPriority.setLayoutData(gridData22);
    txtPriority = new Text(pnlTop, SWT.BORDER);
    txtPriority.setLayoutData(gridData21);
    lblUser = new Label(pnlTop, SWT.NONE);
    lblUser.setText("User");
    txtUser = new Text(pnlTop, SWT.BORDER);
    txtUser.setLayoutData(gridData31);
    
    GridData gridDataLink = new GridData();
    gridDataLink.horizontalAlignment = GridData.FILL_HORIZONTAL;
    gridDataLink.grabExcessHorizontalSpace = true;
    lnkUser = new Link(pnlTop, SWT.WRAP);
    lnkUser.setLayoutData(gridDataLink);
    lnkUser.setText("Find_User_Link");
    lnkUser.setData("name","lnkUser");
    lblQueue = new Label(pnlTop, SWT.NONE);
    lblQueue.setText("Queue");
    lblQueue.setLayoutData(gridData32);
    lblQueue.setData("name","lblQueue");
    createCmbCombo();
    lblFollowUpDate = new Label(pnlTop, SWT.NONE);
    lblFollowUpDate.setText("Follow-up_Date");
    
    // for follow up date
    txtFollowUpDate = new Text(pnlTop, SWT.BORDER);
    txtFollowUpDate.setLayoutData(gridData71);
    btnFollowUpDateLookup = new Button(pnlTop, SWT.NONE);
    btnFollowUpDateLookup.setText("");
    // The three-column span fills out the follow-up row. The 17 by 19 hints size the button around
    // its "DateLookup" image, since it has no text.
    btnFollowUpDateLookup.setLayoutData(gridData11);
    btnFollowUpDateLookup.setImage(YRCPlatformUI.getImage("DateLookup"));
    btnFollowUpDateLookup.setCursor(new Cursor(btnFollowUpDateLookup
				.getDisplay(), org.eclipse.swt.SWT.CURSOR_HAND));
    btnFollowUpDateLookup.setData("name","btnFollowUpDateLookup");
    createPnlAssociatedOrders();
  } 
  
  /**
   * Three equal-width columns. The no-order radio spans the whole first row, the second row holds
   * the sales order radio, text field and search link, and the third row holds the same three
   * widgets for return orders.
   */
  private void createPnlAssociatedOrders() {
	  GridData gridData1 = new GridData();
    gridData1.verticalAlignment = GridData.CENTER;
    gridData1.grabExcessHorizontalSpace = true;
    gridData1.grabExcessVerticalSpace = true;
    gridData1.horizontalSpan = 3;
    gridData1.horizontalAlignment = GridData.FILL;
    GridData gridData4 = new GridData();
    gridData4.verticalAlignment = GridData.CENTER;
    gridData4.grabExcessHorizontalSpace = true;
    gridData4.grabExcessVerticalSpace = true;
    gridData4.horizontalAlignment = GridData.FILL;
    GridData gridData5 = new GridData();
    gridData5.verticalAlignment = GridData.CENTER;
    gridData5.grabExcessHorizontalSpace = true;
    gridData5.grabExcessVerticalSpace = true;
    gridData5.horizontalAlignment = GridData.FILL;
    GridData gridData6 = new GridData();
    gridData6.verticalAlignment = GridData.CENTER;
    gridData6.grabExcessHorizontalSpace = true;
    gridData6.grabExcessVerticalSpace = true;
    gridData6.horizontalSpan = 1;
    gridData6.horizontalAlignment = GridData.FILL;
    GridData gridData7 = new GridData();
    gridData7.verticalAlignment = GridData.CENTER;
    gridData7.grabExcessHorizontalSpace = true;
    gridData7.grabExcessVerticalSpace = true;
    gridData7.horizontalAlignment = GridData.FILL;
    GridData gridData8 = new GridData();
    gridData8.verticalAlignment = GridData.CENTER;
    gridData8.grabExcessHorizontalSpace = true;
    gridData8.grabExcessVerticalSpace = true;
    gridData8.horizontalAlignment = GridData.FILL;
    GridData gridData9 = new GridData();
    gridData9.verticalAlignment = GridData.CENTER;
    gridData9.grabExcessHorizontalSpace = true;
    gridData9.grabExcessVerticalSpace = true;
    gridData9.horizontalSpan = 1;
    gridData9.horizontalAlignment = GridData.FILL;
    GridLayout gridLayout = new GridLayout();
    gridLayout.numColumns = 3;
    gridLayout.marginHeight = 5;
    gridLayout.marginWidth = 0;
    gridLayout.makeColumnsEqualWidth = true;
    GridData gridData = new GridData();
    gridData.horizontalAlignment = GridData.FILL;
    gridData.grabExcessHorizontalSpace = true;
    gridData.horizontalSpan = 4;
    gridData.verticalAlignment = GridData.CENTER;
    pnlAssociatedOrders = new Composite(pnlTop,SWT.NONE);
    pnlAssociatedOrders.setLayoutData(gridData);
    pnlAssociatedOrders.setLayout(gridLayout);
    pnlAssociatedOrders.setData("name","pnlAssociatedOrders");
    
    // SWT groups radio buttons by parent, so these three are mutually exclusive because they all
    // sit in pnlAssociatedOrders.
    btnNoAssociatedOrder = new Button(pnlAssociatedOrders, SWT.RADIO);
    btnNoAssociatedOrder.setText("No_Associated_Order");
    btnNoAssociatedOrder.setLayoutData(gridData1);
    btnNoAssociatedOrder.setData("name","btnNoAssociatedOrder");
    btnNoAssociatedOrder.setData("yrc:customType", "TaskWhiteComposite");
    btnNoAssociatedOrder.addSelectionListener(new SelectionAdapter() {
			// SWT sends a selection event to the radio being cleared as well as to the one being
			// set. The getSelection() test makes only the newly chosen button run its handler.
			public void widgetSelected(SelectionEvent e) {
				if (btnNoAssociatedOrder.getSelection())
					btnNoAssociatedOrderSelected();
			}
		});
    
    btnAssociatedOrder = new Button(pnlAssociatedOrders, SWT.RADIO);
    btnAssociatedOrder.setText("Associated_Sales_Order");
    btnAssociatedOrder.setLayoutData(gridData4);
    btnAssociatedOrder.setData("name","btnAssociatedOrder");
    btnAssociatedOrder.setData("yrc:customType", "TaskWhiteComposite");
    btnAssociatedOrder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (btnAssociatedOrder.getSelection())
					btnAssociatedOrderSelected();
			}
		});
    txtAssociatedOrder = new Text(pnlAssociatedOrders, SWT.BORDER);
    txtAssociatedOrder.setLayoutData(gridData5);
    txtAssociatedOrder.setData("name","txtAssociatedOrder");
    
    lnkAssociatedOrder = new Link(pnlAssociatedOrders, SWT.NONE);
    lnkAssociatedOrder.setText("Find_Sales_Order_Link");
    lnkAssociatedOrder.setLayoutData(gridData6);
    lnkAssociatedOrder.setData("name","lnkAssociatedOrder");
    
    btnAssociatedReturnOrder = new Button(pnlAssociatedOrders, SWT.RADIO);
    btnAssociatedReturnOrder.setText("Associated_Return_Order");
    btnAssociatedReturnOrder.setLayoutData(gridData7);
    btnAssociatedReturnOrder.setData("name","btnAssociatedReturnOrder");
    btnAssociatedReturnOrder.setData("yrc:customType", "TaskWhiteComposite");
    btnAssociatedReturnOrder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (btnAssociatedReturnOrder.getSelection())
					btnAssociatedReturnOrderSelected();
			}
		});
    txtAssociatedReturnOrder = new Text(pnlAssociatedOrders, SWT.BORDER);
    txtAssociatedReturnOrder.setLayoutData(gridData5);
    txtAssociatedReturnOrder.setData("name","txtAssociatedReturnOrder");
    
    
    lnkAssociatedReturnOrder = new Link(pnlAssociatedOrders, SWT.NONE);
    lnkAssociatedReturnOrder.setText("Find_Return_Order_Link");
    lnkAssociatedReturnOrder.setLayoutData(gridData6);
    lnkAssociatedReturnOrder.setData("name","lnkAssociatedReturnOrder");
  }
  
  /**
   * Outside lookup mode, enables the return order text, link and search action, disables the sales
   * order ones, and clears any sales order number already typed so the disabled field holds no
   * value. When myBehavior.lookupmode is true, nothing changes.
   */
  protected void btnAssociatedReturnOrderSelected() {
	 if (!myBehavior.lookupmode) {
	    txtAssociatedReturnOrder.setEnabled(true);
	    lnkAssociatedReturnOrder.setEnabled(true);
	    YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertReturnOrderSearchAction", true);
	    txtAssociatedOrder.setEnabled(false);
	    lnkAssociatedOrder.setEnabled(false);
	    YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertOrderSearchAction", false);
	    txtAssociatedOrder.setText(""); 
     }	 
  }  
  
  /**
   * Same steps as btnAssociatedReturnOrderSelected with the roles swapped: the sales order field,
   * link and action are enabled and the return order number is cleared. It also does nothing in
   * lookup mode.
   */
  protected void btnAssociatedOrderSelected() {
	 if (!myBehavior.lookupmode) {
    	txtAssociatedOrder.setEnabled(true);
	    lnkAssociatedOrder.setEnabled(true);
	    YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertOrderSearchAction", true);
	    txtAssociatedReturnOrder.setEnabled(false);
	    lnkAssociatedReturnOrder.setEnabled(false);
	    YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertReturnOrderSearchAction", false);
	    txtAssociatedReturnOrder.setText("");
     }	  
  }
  

  
  /**
   * Unlike the other two radio handlers, this one does not check lookup mode. It disables both
   * order fields, both links and both search actions and clears both texts.
   */
  protected void btnNoAssociatedOrderSelected() {
    txtAssociatedOrder.setEnabled(false);
    lnkAssociatedOrder.setEnabled(false);
    txtAssociatedReturnOrder.setEnabled(false);
    lnkAssociatedReturnOrder.setEnabled(false);
 
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertReturnOrderSearchAction", false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertOrderSearchAction", false);
    
    
    txtAssociatedOrder.setText("");
    txtAssociatedReturnOrder.setText("");
  }
  
  /**
   * Two columns, but both children span two, so the "Details" label sits on its own row. The
   * description below fills the remaining width and height and scrolls vertically when its wrapped
   * text overflows.
   */
  private void createPnlBottom() {
    GridData gridData4 = new GridData();
    gridData4.horizontalSpan = 2;
    gridData4.verticalAlignment = GridData.FILL;
    gridData4.grabExcessHorizontalSpace = true;
    gridData4.grabExcessVerticalSpace = true;
    gridData4.horizontalAlignment = GridData.FILL;
    GridData gridData3 = new GridData();
    gridData3.horizontalSpan = 2;
    gridData3.verticalAlignment = GridData.CENTER;
    gridData3.grabExcessHorizontalSpace = true;
    gridData3.horizontalAlignment = GridData.FILL;
    GridLayout gridLayout1 = new GridLayout();
    gridLayout1.numColumns = 2;
    gridLayout1.marginWidth = 10;
    GridData gridData1 = new GridData();
    gridData1.horizontalAlignment = GridData.FILL;
    gridData1.grabExcessHorizontalSpace = true;
    gridData1.grabExcessVerticalSpace = true;
    gridData1.verticalAlignment = GridData.FILL;
    pnlBottom = new Composite(getRootPanel(),SWT.NONE);
    pnlBottom.setLayoutData(gridData1);
    pnlBottom.setLayout(gridLayout1);
    pnlBottom.setData("name","pnlBottom");
    
    lblDetails = new Label(pnlBottom, SWT.NONE);
    lblDetails.setText("Details");
    lblDetails.setLayoutData(gridData3);
    
    txaDescription = new Text(pnlBottom, SWT.V_SCROLL | SWT.MULTI | SWT.WRAP | SWT.BORDER);
    txaDescription.setLayoutData(gridData4);
  }
  /**
   * The holder is aligned to the end of its row and grabs spare width, which pushes Create and
   * Close to the right edge. They sit side by side in two columns with height hints of 25.
   */
  private void createpnlButtonHolder() {
    GridData gridData10 = new GridData();
    gridData10.heightHint = 25;
    GridData gridData5 = new GridData();
    gridData5.heightHint = 25;
    GridData gridData2 = new GridData();
    gridData2.horizontalAlignment = GridData.END;
    gridData2.grabExcessHorizontalSpace = true;
    gridData2.verticalAlignment = GridData.CENTER;
    GridLayout gridLayout2 = new GridLayout();
    gridLayout2.numColumns = 2;
    pnlButtonHolder = new Composite(pnlRoot,SWT.NONE);
    pnlButtonHolder.setLayout(gridLayout2);
    pnlButtonHolder.setLayoutData(gridData2);
    pnlButtonHolder.setData("name","pnlButtonHolder");
    pnlButtonHolder.setData("yrc:customType", "TaskComposite");
    btnCreateAlert = new Button(pnlButtonHolder, SWT.NONE);
    btnCreateAlert.setText("Create");
    btnCreateAlert.setLayoutData(gridData5);
    btnCreateAlert.setData("name","btnCreateAlert");
    btnCancel = new Button(pnlButtonHolder, SWT.NONE);
    btnCancel.setText("Btn_Close");
    btnCancel.setLayoutData(gridData10);
    btnCancel.setData("name","btnCancel");
  }
  
  /**
   * Read-only, so the user can only pick from the bound list. It spans two columns with a
   * preferred width of 250, and every selection calls myBehavior.setDynamicModel().
   */
  private void createCmbAlertType() {
	    GridData gridData6 = new GridData();
	    gridData6.horizontalAlignment = GridData.FILL;
	    gridData6.grabExcessHorizontalSpace = false;
	    gridData6.horizontalSpan = 2;
	    gridData6.verticalAlignment = GridData.CENTER;
	    gridData6.widthHint = 250;
	    cmbAlertType = new Combo(pnlTop, SWT.READ_ONLY);
	    cmbAlertType.setLayoutData(gridData6);  
	    cmbAlertType.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.setDynamicModel();
			}
		});
	  }
  
  /**
   * The queue combo takes one cell with a preferred width of 160 and has no listener of its own.
   */
  private void createCmbCombo() {
	    GridData gridData7 = new GridData();
	    gridData7.horizontalAlignment = GridData.FILL;
	    gridData7.grabExcessHorizontalSpace = false;
	    gridData7.horizontalSpan = 1;
	    gridData7.verticalAlignment = GridData.CENTER;
	    gridData7.widthHint = 160;
	    cmbQueue = new Combo(pnlTop, SWT.READ_ONLY | SWT.BORDER);
	    cmbQueue.setLayoutData(gridData7);
  }
  /**
   * Selecting an enterprise calls myBehavior.handleEnterpriseChanged(); the default-selection
   * callback does nothing.
   */
  private void createCmbEnterprise() {

		GridData gridDataCmbEnt = new GridData();
		gridDataCmbEnt.horizontalAlignment = GridData.FILL;
		gridDataCmbEnt.horizontalSpan = 2;
		gridDataCmbEnt.verticalAlignment = GridData.CENTER;
		cmbEnterprise = new Combo(pnlTop, SWT.READ_ONLY);
		cmbEnterprise.setLayoutData(gridDataCmbEnt);
		
		cmbEnterprise.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
			}
			public void widgetSelected(SelectionEvent e) {
				myBehavior.handleEnterpriseChanged();
			}
		});
	}

  public void setWizBehavior(YRCWizardBehavior wizBehavior) {
    this.wizBehavior = wizBehavior;
  }
  
  /**
   * Returns the text the read-only combo currently shows, which is an empty string when no item is
   * selected.
   */
  public String getAlertType(){
  	return cmbAlertType.getText();
  }
  
  public YCDCreateAlertBehavior getMyBehavior() {
  	return myBehavior;
  }

  public Text getTxtUser() {
  	return txtUser;
  }

  public Text getTxtAssociatedOrder() {
  	return txtAssociatedOrder;
  }

  public Combo getCmbQueue() {
  	return cmbQueue;
  }

  public Combo getCmbAlertType() {
  	return cmbAlertType;
  }
  
public YRCWizardBehavior getWizBehavior() {
	return wizBehavior;
}

/**
 * Returns the same object as getMyBehavior, typed as the framework's base behavior class.
 */
public YRCBehavior getBehavior() {
	return myBehavior;
}

public Label getLblEnterprise() {
	return lblEnterprise;
}
public Combo getCmbEnterprise() {
	return cmbEnterprise;
}

public Label getLblFiller() {
	return lblFiller;
}

public Text getTxtAssociatedReturnOrder() {
	return txtAssociatedReturnOrder;
}

 
}
