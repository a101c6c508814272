/*
 * Builds the SWT form for undoing a backroom pick: a read-only shipment details panel, a reason
 * list, a notes box and Undo and Close buttons. Widgets are created first. Binding definitions are
 * then stored on them as widget data. These bindings read from the models "UBPShipmentDetails" and
 * "UBPCommonCodeList" and write into the target model "UndoPick". The behavior object receives
 * this composite and the input element, and fills those models. A reason picked from the list is
 * also copied into a static field. Clicking Undo pushes the UndoPick target model through the
 * behavior and then fires the undo action.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.actions.SOPUndoBackroomPickCloseAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.actions.SOPUndoBackroomPickUndoAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCListBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * The widget tree is this composite, then pnlRoot, then grpSearchField, then pnlHolder. pnlHolder
 * is a two-column grid that holds the shipment details, reasons, notes and button panels.
 */
public class SOPUndoBackroomPick extends Composite implements IYRCComposite {
	
	/**
	 * Returned by getFormId and passed to the behavior's constructor.
	 */
	public static final String FORM_ID="com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.wizardpages.SOPUndoBackroomPick";
	private SOPUndoBackroomPickBehavior myBehavior;
	
	private Composite pnlRoot = null;
	
	private Composite grpSearchField = null;
	
	private Composite grpReasonsField = null;

	private List lstReasons = null;
	private Composite grpNotesField = null;
	public Text txtNotes = null;
	
	private Composite cmpBtnHolder = null;
	private Button btnUndo = null;
	
	/**
	 * Static, so it is shared by every instance of this form and keeps its value after the form is
	 * gone. It stays null until a reason is first selected in lstReasons.
	 */
	public static String selectedReason=null;
	public static String enteredNotes=null;
	
	private Composite pnlHolder = null;
	private Button btnClose = null;
	private Composite pnlShipmentDetails = null;
	private Label lblShipmentNo = null;
	private Text txtShipmentNo = null;
	private Label lblOrderNo = null;
	private Text txtOrderNo = null;
	private Label lblStatus = null;
	private Text txtStatus = null;
	private Label lblCustomerName = null;
	private Text txtCustomerName = null;
	
	private Text txtBillTo = null;
	private Label lblBillTo = null;
	private Label lblStoreNotifiedOn = null;
	private Text txtStoreNotifiedOn = null;

	/**
	 * The order of calls matters. initialize creates every widget, and setBindingForComponents,
	 * addListenersForControls and setNames all dereference those fields. Calling any of them
	 * earlier would throw a NullPointerException. The bindings are stored before the behavior is
	 * constructed with this composite.
	 */
	public SOPUndoBackroomPick(Composite parent,  Element input, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new SOPUndoBackroomPickBehavior(this, input,FORM_ID);
		addListenersForControls();
		setNames();
	}
	
	/**
	 * Only containers, labels and txtNotes are tagged here. The bound text fields, the list and
	 * the buttons carry their names through setName on their binding data instead.
	 */
	private void setNames(){
		this.pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$
		this.grpSearchField.setData("name", "pnlSearchField"); //$NON-NLS-1$ //$NON-NLS-2$
		this.grpReasonsField.setData("name", "pnlReasonsField"); //$NON-NLS-1$ //$NON-NLS-2$
		this.grpNotesField.setData("name", "pnlNotesField"); //$NON-NLS-1$ //$NON-NLS-2$
		this.txtNotes.setData("name", "txtNotes"); //$NON-NLS-1$ //$NON-NLS-2$
		this.cmpBtnHolder.setData("name", "pnlBtnHolder"); //$NON-NLS-1$ //$NON-NLS-2$
		this.pnlHolder.setData("name", "pnlHolder"); //$NON-NLS-1$ //$NON-NLS-2$
		this.pnlShipmentDetails.setData("name", "pnlShipmentDetails"); //$NON-NLS-1$ //$NON-NLS-2$
		this.lblStoreNotifiedOn.setData("name", "lblStoreNotifiedOn"); //$NON-NLS-1$ //$NON-NLS-2$
		this.lblBillTo.setData("name", "lblBillTo"); //$NON-NLS-1$ //$NON-NLS-2$
		this.lblCustomerName.setData("name", "lblCustomerName"); //$NON-NLS-1$ //$NON-NLS-2$
		this.lblShipmentNo.setData("name", "lblShipmentNo"); //$NON-NLS-1$ //$NON-NLS-2$
		this.lblOrderNo.setData("name", "lblOrderNo"); //$NON-NLS-1$ //$NON-NLS-2$
		this.lblStatus.setData("name", "lblStatus"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Focus is sent to the reason list, and true is returned whatever lstReasons.setFocus reports.
	 */
	@Override
	public boolean setFocus() {
		this.lstReasons.setFocus();
		return true;
	}
	
	private void addListenersForControls() {
		// Only plain selection is handled. widgetDefaultSelected, fired for a double-click or
		// Enter, does nothing.
		this.lstReasons.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			public void widgetSelected(SelectionEvent e) {
				// lstReasons is created with SWT.BORDER only, so it is single-select and
				// getSelectionIndex names the one chosen row. For example, clicking the third row
				// gives index 2, and selectedReason becomes the text of that row.
				if (e.widget instanceof List)
				{
					List list=(List)e.widget;
					int selectedReasonIndex=list.getSelectionIndex();
					selectedReason=list.getItem(selectedReasonIndex);					
				}
				
			}
		});
		
	}
	
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Returns pnlRoot, the single child that FillLayout stretches over this composite, rather than
	 * this composite itself.
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The whole widget tree is built before this composite gets its layout. The 800 by 600
		// size is only the initial size, since a parent layout can resize it.
		createRootPanel();
		this.setLayout(new FillLayout());
		this
				.setSize(new org.eclipse.swt.graphics.Point(800,600));
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		// pnlRoot gets its layout after its child is created. This works because SWT applies a
		// layout only when the composite is laid out.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		createGroup();
		pnlRoot.setLayout(gridLayout1);
	}

	/**
	 * This method initializes grpSearchField	
	 *
	 */
	private void createGroup() {
		// grpSearchField fills and grabs space in both directions under pnlRoot. Its column count
		// and margins are assigned after setLayout, which still takes effect because the
		// GridLayout object is read at layout time.
		GridLayout srchGroupLayout5 = new GridLayout();
		GridData gdSrchGroup5 = new GridData();
		grpSearchField = new Composite(pnlRoot, SWT.NONE);
		grpSearchField.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		gdSrchGroup5.grabExcessHorizontalSpace = true;
		gdSrchGroup5.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gdSrchGroup5.grabExcessVerticalSpace = true;
		gdSrchGroup5.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		grpSearchField.setLayoutData(gdSrchGroup5);
		grpSearchField.setLayout(srchGroupLayout5);
		srchGroupLayout5.numColumns = 1;
		srchGroupLayout5.marginHeight = 5;
		srchGroupLayout5.marginWidth = 5;
		createPnlHolder();
	}
	
	/**
	 * Each step stores data on different widgets, so these three calls can run in any order. All
	 * of them need the widgets from initialize.
	 */
	private void setBindingForComponents(){
		setBindingForList();
		setBindingForShipmentDetails();
		setBindingForButtons();

	}
	
	private void setBindingForButtons(){
		// The data keys "YRCButtonBindingDefination", "YRCTextBindingDefination" and
		// "YRCListBindingDefinition" are spelled differently from one another. Each must stay
		// exactly as written, because these strings are the lookup keys.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId(SOPUndoBackroomPickUndoAction.ACTION_ID);
		buttonBindingData.setName("btnUndo");
		btnUndo.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId(SOPUndoBackroomPickCloseAction.ACTION_ID);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);
	}
	
	private void setBindingForShipmentDetails(){
		// Apart from the list binding, this is the only binding with a target. It reads ShipmentNo
		// from UBPShipmentDetails and writes it into UndoPick at Shipment/@ShipmentNo. The
		// remaining text bindings are display-only.
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtShipmentNo");
		textBindingData.setSourceBinding("UBPShipmentDetails:Shipment/@ShipmentNo");
		textBindingData.setTargetBinding("UndoPick:UndoPick/Shipment/@ShipmentNo");
		
		this.txtShipmentNo.setData("YRCTextBindingDefination",textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtOrderNo");
		// The order number is read from the ShipmentLine element under ShipmentLines, not from the
		// Shipment element itself.
		textBindingData.setSourceBinding("UBPShipmentDetails:Shipment/ShipmentLines/ShipmentLine/@OrderNo");
		
		this.txtOrderNo.setData("YRCTextBindingDefination",textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtStatus");
		textBindingData.setSourceBinding("UBPShipmentDetails:Shipment/Status/@Description");
		
		this.txtStatus.setData("YRCTextBindingDefination",textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtCustomerName");
		// Two source paths are joined with a semicolon, last name then first name. They are
		// combined under the key "CustomerName".
		textBindingData.setKey("CustomerName");
		textBindingData.setSourceBinding("UBPShipmentDetails:Shipment/ToAddress/@LastName;UBPShipmentDetails:Shipment/ToAddress/@FirstName");
		this.txtCustomerName.setData("YRCTextBindingDefination",textBindingData);

		
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtBillTo");
		// Three bill-to attributes are listed, separated by semicolons: last name, first address
		// line and zip code. They are used with the key "UBP_BillTo".
		textBindingData.setSourceBinding("UBPShipmentDetails:Shipment/BillToAddress/@LastName;UBPShipmentDetails:Shipment/BillToAddress/@AddressLine1;UBPShipmentDetails:Shipment/BillToAddress/@ZipCode;");
	
		textBindingData.setKey("UBP_BillTo");
		
		this.txtBillTo.setData("YRCTextBindingDefination",textBindingData);
		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtStoreNotifiedOn");
		textBindingData.setSourceBinding("UBPShipmentDetails:Shipment/@Createts");
		// The Createts timestamp is given the data type "DateTimeCreatets" instead of being shown
		// as raw attribute text.
		textBindingData.setDataType("DateTimeCreatets");
		
		this.txtStoreNotifiedOn.setData("YRCTextBindingDefination",textBindingData);



	}
	
	
	private void setBindingForList(){
		YRCListBindingData lstBindingData = new YRCListBindingData();
		// Rows come from each CommonCode under CommonCodeList in the UBPCommonCodeList model. The
		// behavior sets that model only after its common code API call succeeds, so the list stays
		// empty until then. Both the code and the description use CodeValue. The chosen code is
		// written to ShipmentStatusAudit/@ReasonCode in the UndoPick target model.
		lstBindingData.setListBinding("UBPCommonCodeList:CommonCodeList/CommonCode");
		lstBindingData.setCodeBinding("CodeValue");
		lstBindingData.setDescriptionBinding("CodeValue");
		lstBindingData.setTargetBinding("UndoPick:UndoPick/Shipment/ShipmentStatusAudit/@ReasonCode");
		lstBindingData.setName("lstReasons");
		
		lstReasons.setData("YRCListBindingDefinition", lstBindingData);
	}
	
	/**
	 * No panel holder is provided; callers receive null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * No help id is defined, so null is returned.
	 */
	public String getHelpId() {
		return null;
	}
	
	/**
	 * Returns the behavior built in the constructor. It is null only while the constructor is
	 * still running.
	 */
	public SOPUndoBackroomPickBehavior getPageBehaviour() {
		
		return myBehavior;
	}
	
	/**
	 * Stays null until setWizBehavior is called. Nothing in this class calls that setter.
	 */
	private YRCWizardBehavior  wizardBehavior;

	public YRCWizardBehavior getWizardBehavior() {
		return wizardBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizardBehavior = wizBehavior;
	}
	/**
	 * This method initializes grpReasonsField	
	 *
	 */
	private void createGroup3() {
		// The reasons panel takes one cell of pnlHolder's two columns. It is fixed at a height
		// hint of 200, does not grab extra vertical space, and is centered vertically. The list
		// inside it (gridData3) fills the panel.
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.heightHint = 200;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.widthHint = SWT.DEFAULT;
		gridData3.heightHint = SWT.DEFAULT;
		gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;
		grpReasonsField = new Composite(pnlHolder, SWT.NONE);
		// The final argument of 1 matches this panel's one-column layout, just as the shipment
		// details header passes 6 for its six columns.
		SOPUIUtil.addPanelHeader(grpReasonsField, "UBP_Reason_Code_PnlHdr", "lblPnlHdr1", "", 1);
		grpReasonsField.setLayoutData(gridData2);
		grpReasonsField.setLayout(gridLayout);
		lstReasons = new List(grpReasonsField, SWT.BORDER);
		lstReasons.setLayoutData(gridData3);
	}

	/**
	 * This method initializes grpNotesField	
	 *
	 */
	private void createGroup1() {
		// The notes panel mirrors the reasons panel, with a height hint of 200 and one cell of
		// pnlHolder. It is created right after the reasons panel, so the two sit side by side in
		// the same row.
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 1;
		gridLayout2.marginHeight = 1;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = false;
		gridData11.heightHint = 200;
		gridData11.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.heightHint = SWT.DEFAULT;
		gridData.widthHint = SWT.DEFAULT;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		grpNotesField = new Composite(pnlHolder, SWT.NONE);
		SOPUIUtil.addPanelHeader(grpNotesField, "UBP_Notes_PnlHdr", "lblPnlHdr2", "", 1);
		grpNotesField.setLayoutData(gridData11);
		grpNotesField.setLayout(gridLayout2); 
		txtNotes = new Text(grpNotesField, 16796227);
		txtNotes.setLayoutData(gridData);
		txtNotes.setLayoutData(gridData1);
	}

	/**
	 * This method initializes cmpBtnHolder	
	 *
	 */
	private void createComposite() {
		// The button holder spans both columns of pnlHolder. Its own two columns hold Undo and
		// Close. Undo's data grabs the excess width and aligns to the END of the first column.
		// Close has no layout data, so it takes the second column at its preferred width. As a
		// result, both buttons gather at the right edge, with Undo first.
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = false;
		gridData5.horizontalSpan = 1;
		gridData5.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalSpan = 2;
		gridData4.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		cmpBtnHolder = new Composite(pnlHolder, SWT.NONE);
		cmpBtnHolder.setLayoutData(gridData4);
		cmpBtnHolder.setLayout(gridLayout4);
		cmpBtnHolder.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		btnUndo = new Button(cmpBtnHolder, SWT.CENTER);
		btnUndo.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		btnUndo.setText("UBP_Undo");
		btnUndo.setLayoutData(gridData5);
		
		btnClose = new Button(cmpBtnHolder, SWT.NONE);
		btnClose.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		btnClose.setText("UBP_Close");
		btnClose.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		// Close fires the close action directly through YRCPlatformUI, with no model update
		// beforehand.
		btnClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPUndoBackroomPickCloseAction.ACTION_ID);
			}	
		});
		
		// The behavior's setModel copies the current UndoPick target model into the model of the
		// same name. That model holds the shipment number and the reason code. txtNotes has no
		// binding, so the notes text does not enter it.
		btnUndo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Push the target model before the undo action reads it
				SOPUndoBackroomPick.this.myBehavior.setModel();
				YRCPlatformUI.fireAction(SOPUndoBackroomPickUndoAction.ACTION_ID);
			}	
		});
		btnUndo.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * This method initializes pnlHolder	
	 *
	 */
	private void createPnlHolder() {
		// The creation order decides the grid cells, because pnlHolder has two columns. Shipment
		// details come first and span both columns. The reasons and notes panels then share the
		// next row, and the button holder spans the last row. Calling these in a different order
		// would rearrange the form.
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		pnlHolder = new Composite(grpSearchField, SWT.NONE);
		pnlHolder.setLayout(gridLayout3);
		pnlHolder.setLayoutData(gridData6);
		createPnlShipmentDetails();
		pnlHolder.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		createGroup3();
		createGroup1();
		createComposite();
	}

	/**
	 * This method initializes pnlShipmentDetails	
	 *
	 */
	private void createPnlShipmentDetails() {
		// Each label gets its own GridData with a 5-pixel indent, because SWT does not allow one
		// GridData to be shared by several controls. The text fields take default layout data.
		GridData gridData14 = new GridData();
		gridData14.horizontalIndent = 5;
		GridData gridData13 = new GridData();
		gridData13.horizontalIndent = 5;
		GridData gridData12 = new GridData();
		gridData12.horizontalIndent = 5;
		GridData gridData10 = new GridData();
		gridData10.horizontalIndent = 5;
		GridData gridData9 = new GridData();
		gridData9.horizontalIndent = 5;
		GridData gridData8 = new GridData();
		gridData8.horizontalIndent = 5;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.horizontalSpan = 2;
		gridData7.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth=1;
		// Six columns hold three label and text pairs per row. The twelve cells fill two rows:
		// Shipment No, Order No and Status, then Customer Name, Bill To and Store Notified On.
		gridLayout5.numColumns = 6;
		gridLayout5.marginHeight=1;
		pnlShipmentDetails = new Composite(pnlHolder, SWT.NONE);
		pnlShipmentDetails.setLayout(gridLayout5);
		pnlShipmentDetails.setLayoutData(gridData7);
		// The final argument of 6 matches gridLayout5.numColumns.
		SOPUIUtil.addPanelHeader(pnlShipmentDetails, "UBP_Shipment_Details_PnlHdr", "lblPnlHdr3", "", 6);

		lblShipmentNo = new Label(pnlShipmentDetails, SWT.NONE);
		lblShipmentNo.setText("UBP_Shipment_No");
		lblShipmentNo.setLayoutData(gridData8);
		// The text fields are read-only, so their values come only from the source bindings set in
		// setBindingForShipmentDetails.
		txtShipmentNo = new Text(pnlShipmentDetails, SWT.READ_ONLY);
         
		lblOrderNo = new Label(pnlShipmentDetails, SWT.NONE);
		lblOrderNo.setText("UBP_Order_No");
		lblOrderNo.setLayoutData(gridData9);
		txtOrderNo = new Text(pnlShipmentDetails, SWT.READ_ONLY);
		
		lblStatus = new Label(pnlShipmentDetails, SWT.NONE);
		lblStatus.setText("UBP_Status");
		lblStatus.setLayoutData(gridData10);
		txtStatus = new Text(pnlShipmentDetails, SWT.READ_ONLY);
		
		lblCustomerName = new Label(pnlShipmentDetails, SWT.NONE); 
		lblCustomerName.setText("UBP_Customer_Name");
		lblCustomerName.setLayoutData(gridData12);
		txtCustomerName = new Text(pnlShipmentDetails, SWT.READ_ONLY);
		
		lblBillTo = new Label(pnlShipmentDetails, SWT.NONE); 
		lblBillTo.setText("UBP_Bill_To");
		lblBillTo.setLayoutData(gridData13);
		txtBillTo = new Text(pnlShipmentDetails, SWT.READ_ONLY);
		
	
		lblStoreNotifiedOn = new Label(pnlShipmentDetails, SWT.NONE); 
		lblStoreNotifiedOn.setText("UBP_Store_Notified_On");
		lblStoreNotifiedOn.setLayoutData(gridData14);
		txtStoreNotifiedOn = new Text(pnlShipmentDetails, SWT.READ_ONLY);
		

		}

}
