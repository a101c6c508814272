/*
 * Builds the Undo Customer Pick wizard page, which shows a read-only shipment summary, a list of
 * reason codes, a notes box and Undo and Close buttons. The constructor creates every widget,
 * attaches binding data to them and then creates SOPUndoCustomerPickBehavior. That behavior's
 * initPage puts the task input under UBPShipmentDetails and loads reason codes into
 * UBPCommonCodeList, the two models the bindings read from. Pressing Undo stores the bound target
 * values as the UndoPick model and fires the undo action. SOPUndoCustomerPickRule reads an
 * UndoPick element, adds the login enterprise and store, and calls rule_UndoPick.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.actions.SOPUndoCustomerPickCloseAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.actions.SOPUndoCustomerPickUndoAction;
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

public class SOPUndoCustomerPick extends Composite implements IYRCComposite {

	//Variable to denote the formId of the Page
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.wizardpages.SOPUndoCustomerPick";
	
	//Behaviour Class for the page
	private SOPUndoCustomerPickBehavior myBehavior;
	// Variable for storing the wizard behavior which contains this page
	private YRCWizardBehavior	wizardBehavior;
	
	
	/**
	 * Child of this composite that fills it through the FillLayout set in initialize; every other
	 * panel on the page is created beneath it.
	 */
	private Composite pnlRoot = null;

	/**
	 * One-column panel with 5-pixel margins that takes all spare space and holds pnlHolder.
	 */
	private Composite grpSearchField = null;

	private Composite grpReasonsField = null;

	/**
	 * Filled by the list binding from UBPCommonCodeList; the selected entry goes to the UndoPick
	 * reason code target and is also copied into selectedReason.
	 */
	private List lstReasons = null;

	private Composite grpNotesField = null;

	public Text txtNotes = null;

	private Composite cmpBtnHolder = null;

	private Button btnUndo = null;
	
	//Stores the reason selected by the user
	public static String selectedReason = null;
	
	//Stores the notes entered by the user
	public static String enteredNotes = null;
	
	/**
	 * Two-column grid: the shipment details and the button row each span both columns, while the
	 * reasons and notes panels sit side by side in a shared row.
	 */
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


	public SOPUndoCustomerPick(Composite parent, Element input, int style) {
		super(parent, style);
		// Must run first, because the binding and naming steps below dereference the widgets it
		// creates and would throw NullPointerException without them.
		initialize();
		setBindingForComponents();
		// The Undo listener added during initialize reads myBehavior only when clicked, so
		// assigning it here, after the widgets and bindings exist, is early enough.
		myBehavior = new SOPUndoCustomerPickBehavior(this,input, FORM_ID);
		addListenersForControls();
		setNames();
	}
	
	/**
	 * Tags panels, the notes text and the labels under the key "name". Several tags differ from
	 * their field, e.g. grpSearchField is tagged pnlSearchField and cmpBtnHolder pnlBtnHolder, so
	 * code that looks controls up by tag must use these strings. Buttons, the reason list and the
	 * value texts get their names through their binding data instead.
	 */
	private void setNames(){
		pnlRoot.setData("name", "pnlRoot");
		grpSearchField.setData("name", "pnlSearchField");
		grpReasonsField.setData("name", "pnlReasonsField");
		grpNotesField.setData("name", "pnlNotesField");
		txtNotes.setData("name", "txtNotes");
		cmpBtnHolder.setData("name", "pnlBtnHolder");
		pnlHolder.setData("name", "pnlHolder");
		pnlShipmentDetails.setData("name", "pnlShipmentDetails");
		lblStoreNotifiedOn.setData("name", "lblStoreNotifiedOn");
		lblBillTo.setData("name", "lblBillTo");
		lblCustomerName.setData("name", "lblCustomerName");
		lblShipmentNo.setData("name", "lblShipmentNo");
		lblOrderNo.setData("name", "lblOrderNo");
		lblStatus.setData("name", "lblStatus");

	}
	
	
	/**
	 * Sets the default focus on the page. It sets the focus on the reason code
	 * list so that as soon as page appears the user can select the reason.
	 */
	@Override
	public boolean setFocus() {
		// Returns true whatever lstReasons.setFocus reports.
		lstReasons.setFocus();
		return true;
	}
	
	/**
	 * This method adds the listeners to the controls. It adds a selection listener to
	 * the list containing the reason codes.
	 */
private void addListenersForControls(){
	// Runs alongside the list binding. Each selection stores the chosen item text in the static
	// selectedReason, so the value outlives this page and holds whatever any instance last
	// selected.
	lstReasons.addSelectionListener(new SelectionListener(){
		public void widgetSelected(SelectionEvent e){
			if(e.widget instanceof List){
				List list = (List)e.widget;
				int selectedReasonIndex = list.getSelectionIndex();
				// Code and description bindings both use CodeValue, so the item text stored here
				// is the reason code value itself.
				selectedReason = list.getItem(selectedReasonIndex);
			}// END if(e.widget instanceof List)
		}//END public void widgetSelected(SelectionEvent e
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	});
	
}
	/**
	 * This methods returns the form id of the page.
	 * @return - the form ID of the page.
	 */
	public String getFormId(){
		return FORM_ID;
	}
	
	/**
	 * This method specifies the name of the panel to sop
	 * task container.
	 * <p></p>
	 */
	public Composite getRootPanel(){
		// Hands the framework pnlRoot, not this composite, as the panel to show.
		return pnlRoot;
	}
	
	
	/**
	 * This method initializes this Composite 
	 * <p></p> 
	 */
	private void initialize() {
		// The whole widget tree is built before the layout is set; FillLayout then stretches
		// pnlRoot over this composite.
		createRootPanel();
		setLayout(new FillLayout());
		// Starting size of 800 by 600 pixels.
		setSize(new Point(800, 600));
	}
	
	/**
	 * This method initializes pnlRoot	
	 * <p></p> 
	 */
	private void createRootPanel() {
		GridLayout rootLayout = new GridLayout();
		rootLayout.numColumns = 1;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// All children of pnlRoot are created before it gets its one-column layout; SWT applies
		// layouts when it lays out, so this order is harmless.
		createGroup();
		pnlRoot.setLayout(rootLayout);
	}
	
	/**
	 * This method initializes grpSearchField	
	 * <p></p> 
	 */
	private void createGroup() {
		GridLayout searchGroupLayout = new GridLayout();
		GridData searchGroupData = new GridData();
		grpSearchField = new Composite(pnlRoot, SWT.NONE);
		grpSearchField.setData("yrc:customType", "TaskComposite");
		
		searchGroupData.grabExcessHorizontalSpace = true;
		searchGroupData.verticalAlignment = GridData.FILL;
		searchGroupData.grabExcessVerticalSpace = true;
		searchGroupData.horizontalAlignment = GridData.FILL;
        
		grpSearchField.setLayoutData(searchGroupData);
		grpSearchField.setLayout(searchGroupLayout);
		// Set after setLayout, which still works because the composite keeps this same GridLayout
		// object and reads its fields at layout time.
		searchGroupLayout.numColumns = 1;
		searchGroupLayout.marginHeight = 5;
		searchGroupLayout.marginWidth = 5;
		createPnlHolder();
	}

	/**
	 * Only attaches binding descriptions to the widgets; no data appears until the behavior sets
	 * the models they name.
	 */
	private void setBindingForComponents(){
		setBindingForList();
		setBindingForShipmentDetails();
		setBindingForButtons();
	}
	private void setBindingForButtons(){
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		// Links each button to its action ID and a name; the click listeners in createComposite
		// fire the same IDs directly.
		buttonBindingData.setActionId(SOPUndoCustomerPickUndoAction.ACTION_ID);
		buttonBindingData.setName("btnUndo");
		btnUndo.setData("YRCButtonBindingDefination", buttonBindingData);
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId(SOPUndoCustomerPickCloseAction.ACTION_ID);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);
	}

	private void setBindingForShipmentDetails(){
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtShipmentNo");
		// The prefix before the colon is the model name, so UBPShipmentDetails refers to the task
		// input that the behavior's initPage sets under that name.
		textBindingData.setSourceBinding("UBPShipmentDetails:Shipment/@ShipmentNo");
		// Writes the shipment number into UndoPick, which the Undo button stores through
		// myBehavior.setModel, so the rule knows which shipment to act on.
		textBindingData.setTargetBinding("UndoPick:Shipment/@ShipmentNo");
		txtShipmentNo.setData("YRCTextBindingDefination", textBindingData);
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtOrderNo");
		// Display only: this field and the status, customer, bill-to and notified-on fields have
		// no target binding, so their values do not reach UndoPick.
		textBindingData.setSourceBinding("UBPShipmentDetails:Shipment/ShipmentLines/ShipmentLine/@OrderNo");
		txtOrderNo.setData("YRCTextBindingDefination", textBindingData);
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtStatus");
		textBindingData.setSourceBinding("UBPShipmentDetails:Shipment/Status/@Description");
		txtStatus.setData("YRCTextBindingDefination", textBindingData);
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtCustomerName");
		textBindingData.setKey("CustomerName");
		// Lists two attributes separated by a semicolon and sets a key, so one field shows the
		// last and first name of the ship-to address.
		textBindingData.setSourceBinding("UBPShipmentDetails:Shipment/ToAddress/@LastName;UBPShipmentDetails:Shipment/ToAddress/@FirstName");
		txtCustomerName.setData("YRCTextBindingDefination", textBindingData);
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtBillTo");
		// Same pattern for the bill-to address, with three attributes and the UCP_BillTo key.
		textBindingData.setSourceBinding("UBPShipmentDetails:Shipment/BillToAddress/@LastName;UBPShipmentDetails:Shipment/BillToAddress/@AddressLine1;UBPShipmentDetails:Shipment/BillToAddress/@ZipCode;" );
		textBindingData.setKey("UCP_BillTo");
		txtBillTo.setData("YRCTextBindingDefination", textBindingData);
		
		YRCTextBindingData storeNotifiedBindingData = new YRCTextBindingData();
		storeNotifiedBindingData = new YRCTextBindingData();
		storeNotifiedBindingData.setSourceBinding("UBPShipmentDetails:Shipment/@Createts");
		storeNotifiedBindingData.setDataType("DateTimeCreatets");
        storeNotifiedBindingData.setName("txtStoreNotifiedOn");
        txtStoreNotifiedOn.setData("YRCTextBindingDefination",storeNotifiedBindingData);
		
		
	}

	
	private void setBindingForList(){
		YRCListBindingData lstBindingData = new YRCListBindingData();
		// Each CommonCode returned by the behavior's undoCstPick_GetCommonCodeList call for
		// CodeType SOP_UNDO_REASON becomes one list entry. If that call does not report a positive
		// status the model is never set and the list stays empty.
		lstBindingData.setListBinding("UBPCommonCodeList:CommonCodeList/CommonCode");
		lstBindingData.setCodeBinding("CodeValue"); 
		lstBindingData.setDescriptionBinding("CodeValue");
		// The chosen code lands on ShipmentStatusAudit/@ReasonCode in UndoPick, beside the
		// shipment number bound from txtShipmentNo.
		lstBindingData.setTargetBinding("UndoPick:Shipment/ShipmentStatusAudit/@ReasonCode");
		lstBindingData.setName("lstReasons");
		lstReasons.setData("YRCListBindingDefinition",lstBindingData);
	}

	/**
	 * This page supplies no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}




	/**
	 * This method is used to get the behavior of this page
	 * @return behavior class for this page
	 */
	public SOPUndoCustomerPickBehavior getPageBehaviour() {
		return myBehavior;
	}

	/**
	 * This method returns the Wizard behavior containing this page.
	 * @return the wizardbehavior
	 */
	public YRCWizardBehavior getWizardBehavior(){
		// Null until setWizBehavior is called; nothing in this class calls it.
		return wizardBehavior;
	}

	/**
	 * This method sets the pages wizard behavior
	 * @param wizBehavior
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior){
		wizardBehavior = wizBehavior;
	}

	
	/**
	 * This method initializes grpReasonsField	
	 * <p></p> 
	 */
	private void createGroup3() {
		GridData reasonsData = new GridData();
		reasonsData.horizontalAlignment = GridData.FILL;
		reasonsData.grabExcessHorizontalSpace = true;
		reasonsData.grabExcessVerticalSpace = false;
		// Fixed 200-pixel height with no vertical grab, the same as the notes panel, so both sit
		// level in their shared row of pnlHolder.
		reasonsData.heightHint = 200;
		reasonsData.verticalAlignment = GridData.CENTER;
		
		GridData reasonsListData = new GridData();

		reasonsListData.horizontalAlignment = GridData.FILL;
		reasonsListData.grabExcessHorizontalSpace = true;
		reasonsListData.grabExcessVerticalSpace = true;
		reasonsListData.widthHint = SWT.DEFAULT;
		reasonsListData.heightHint = SWT.DEFAULT;
		reasonsListData.verticalAlignment = GridData.FILL;
		GridLayout reasonsLayout = new GridLayout();
		reasonsLayout.numColumns = 1;
		reasonsLayout.marginHeight = 1;
		reasonsLayout.marginWidth = 1;
		grpReasonsField = new Composite(pnlHolder, SWT.NONE);
		// The header is added before the list, so it sits above it in the one-column layout.
		SOPUIUtil.addPanelHeader(grpReasonsField,"UCP_Reason_Code_PnlHdr", "lblPnlHdr1", "", 1);
		grpReasonsField.setLayoutData(reasonsData);
		grpReasonsField.setLayout(reasonsLayout);
		// Created without SWT.MULTI, so the list allows one selection and getSelectionIndex in the
		// listener refers to a single item.
		lstReasons = new List(grpReasonsField, SWT.BORDER);
		lstReasons.setLayoutData(reasonsListData);
		
	}

	/**
	 * This method initializes grpNotesField	
	 * <p></p> 
	 */
	private void createGroup1() {
		GridLayout notesLayout = new GridLayout();
		notesLayout.marginWidth = 1;
		notesLayout.marginHeight = 1;
		GridData notesData = new GridData();
		notesData.horizontalAlignment = GridData.FILL;
		notesData.grabExcessHorizontalSpace = true;
		notesData.grabExcessVerticalSpace = false;
		notesData.heightHint = 200;
		notesData.verticalAlignment = GridData.FILL;
		GridData textGridData = new GridData();

		textGridData.horizontalAlignment = GridData.FILL;
		textGridData.grabExcessHorizontalSpace = true;
		textGridData.grabExcessVerticalSpace = true;
		textGridData.heightHint = SWT.DEFAULT;
		textGridData.widthHint = SWT.DEFAULT;
		textGridData.verticalAlignment = GridData.FILL;
	
		
		GridData textFillGridData = new GridData();
		textFillGridData.horizontalAlignment = GridData.FILL;
		textFillGridData.grabExcessHorizontalSpace = true;
		textFillGridData.grabExcessVerticalSpace = true;
		textFillGridData.verticalAlignment = GridData.FILL;
		grpNotesField = new Composite(pnlHolder, SWT.NONE);
		SOPUIUtil.addPanelHeader(grpNotesField,"UCP_Notes_PnlHdr", "lblPnlHdr2", "", 1);
		grpNotesField.setLayoutData(notesData);
		grpNotesField.setLayout(notesLayout);
		txtNotes = new Text(grpNotesField, 16796227);
		txtNotes.setLayoutData(textGridData);
		// The second setLayoutData replaces the first, so textFillGridData is the one in effect;
		// it fills and grabs space in both directions.
		txtNotes.setLayoutData(textFillGridData);
	}

	/**
	 * This method initializes cmpBtnHolder	
	 * <p></p> 
	 */
	private void createComposite() {
		GridLayout buttonHolderLayout = new GridLayout();
		// Two columns so Undo and Close share one row.
		buttonHolderLayout.numColumns = 2;
		GridData undoData = new GridData();
		// END alignment with horizontal grab pushes Undo to the right of its wide first column,
		// just left of Close, which has no layout data.
		undoData.horizontalAlignment = GridData.END;
		undoData.grabExcessHorizontalSpace = true;
		undoData.grabExcessVerticalSpace = false;
		undoData.horizontalSpan = 1;
		undoData.verticalAlignment = GridData.CENTER;
		GridData buttonHolderData = new GridData();
		buttonHolderData.horizontalAlignment = GridData.FILL;
		buttonHolderData.grabExcessVerticalSpace = false;
		buttonHolderData.grabExcessHorizontalSpace = true;
		// Spans both pnlHolder columns, giving the buttons their own row below reasons and notes.
		buttonHolderData.horizontalSpan = 2;
		buttonHolderData.verticalAlignment = GridData.CENTER;
		cmpBtnHolder = new Composite(pnlHolder, SWT.NONE);
		cmpBtnHolder.setLayoutData(buttonHolderData);
		cmpBtnHolder.setLayout(buttonHolderLayout);
		cmpBtnHolder.setData("yrc:customType", "TaskComposite");
		btnUndo = new Button(cmpBtnHolder, SWT.CENTER);
		btnUndo.setData("yrc:customType", "TaskComposite");
		btnUndo.setText("UCP_Undo");
		btnUndo.setLayoutData(undoData);
		btnClose = new Button(cmpBtnHolder, SWT.NONE);
		btnClose.setData("yrc:customType", "TaskComposite");
		btnClose.setText("UCP_Close");
		btnClose.setData("yrc:customType", "TaskComposite");
		btnClose.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPUndoCustomerPickCloseAction.ACTION_ID);
			}
		});	
	
			btnUndo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					
					// Must come before the action fires, so the UndoPick model already holds the
					// current shipment number and reason code when the action runs.
					myBehavior.setModel();
					
					YRCPlatformUI.fireAction(SOPUndoCustomerPickUndoAction.ACTION_ID);
				}
			});
			
		btnUndo.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * This method initializes pnlHolder	
	 * <p></p> 
	 */
	private void createPnlHolder() {
		GridData holderData = new GridData();
		holderData.horizontalAlignment = GridData.FILL;
		holderData.grabExcessHorizontalSpace = true;
		holderData.grabExcessVerticalSpace = true;
		holderData.verticalAlignment = GridData.FILL;
		GridLayout holderLayout = new GridLayout();
		holderLayout.numColumns = 2;
		pnlHolder = new Composite(grpSearchField, SWT.NONE);
		pnlHolder.setLayout(holderLayout);
		pnlHolder.setLayoutData(holderData);
		// Created first and spanning both columns, so the shipment details take the top row;
		// reasons then notes fill the next row, and the button holder takes the last.
		createPnlShipmentDetails();
		pnlHolder.setData("yrc:customType", "TaskComposite");
		createGroup3();
		createGroup1();
		createComposite();
	}

	/**
	 * This method initializes pnlShipmentDetails	
	 * <p></p> 
	 */
	private void createPnlShipmentDetails() {
		GridData notifiedLabelData = new GridData();
		notifiedLabelData.horizontalIndent = 5;
		GridData billToLabelData = new GridData();
        billToLabelData.horizontalIndent = 5;
        GridData customerNameLabelData = new GridData();
        customerNameLabelData.horizontalIndent = 5;
        GridData statusLabelData = new GridData();
        statusLabelData.horizontalIndent = 5;
        GridData orderNoLabelData = new GridData();
        orderNoLabelData.horizontalIndent = 5;
		GridData shipmentNoLabelData = new GridData();
		shipmentNoLabelData.horizontalIndent = 5;
		GridData detailsData = new GridData();
		detailsData.horizontalAlignment = GridData.FILL;
		detailsData.grabExcessHorizontalSpace = true;
		detailsData.horizontalSpan = 2;
		detailsData.verticalAlignment = GridData.CENTER;
		GridLayout detailsLayout = new GridLayout();
		detailsLayout.marginWidth = 1;
		// Children fill the six columns in creation order, so each row holds three label and text
		// pairs and the six pairs below fill two rows.
		detailsLayout.numColumns = 6;
		detailsLayout.makeColumnsEqualWidth = false;
		detailsLayout.marginHeight = 1;
		pnlShipmentDetails = new Composite(pnlHolder, SWT.NONE);
		pnlShipmentDetails.setLayout(detailsLayout);
		pnlShipmentDetails.setLayoutData(detailsData);
		SOPUIUtil.addPanelHeader(pnlShipmentDetails,"UCP_Shipment_Details_PnlHdr", "lblPnlHdr3", "", 6);
		lblShipmentNo = new Label(pnlShipmentDetails, SWT.NONE);
		lblShipmentNo.setText("UCP_Shipment_No");
		lblShipmentNo.setLayoutData(shipmentNoLabelData);
		// Value texts are read-only; their content comes only from the bindings.
		txtShipmentNo = new Text(pnlShipmentDetails, SWT.READ_ONLY);
		lblOrderNo = new Label(pnlShipmentDetails, SWT.NONE);
		lblOrderNo.setText("UCP_Order_No");
		lblOrderNo.setLayoutData(orderNoLabelData);
		txtOrderNo = new Text(pnlShipmentDetails, SWT.READ_ONLY);		
		lblStatus = new Label(pnlShipmentDetails, SWT.NONE);
		lblStatus.setText("UCP_Status");
		lblStatus.setLayoutData(statusLabelData);
		txtStatus = new Text(pnlShipmentDetails, SWT.READ_ONLY);
        lblCustomerName = new Label(pnlShipmentDetails, SWT.NONE);
        lblCustomerName.setText("UCP_Customer_Name");
        lblCustomerName.setLayoutData(customerNameLabelData);
        txtCustomerName = new Text(pnlShipmentDetails, SWT.READ_ONLY);
        lblBillTo = new Label(pnlShipmentDetails, SWT.NONE);
        lblBillTo.setText("UCP_Bill_To");
        lblBillTo.setLayoutData(billToLabelData);
        txtBillTo = new Text(pnlShipmentDetails, SWT.READ_ONLY);
        lblStoreNotifiedOn = new Label(pnlShipmentDetails, SWT.NONE);
        lblStoreNotifiedOn.setText("UCP_Store_Notified_On");
        lblStoreNotifiedOn.setLayoutData(notifiedLabelData);
        txtStoreNotifiedOn = new Text(pnlShipmentDetails, SWT.READ_ONLY);
	}


}
