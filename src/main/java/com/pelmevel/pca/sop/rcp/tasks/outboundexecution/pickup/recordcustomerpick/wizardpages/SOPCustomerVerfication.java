/*
 * Builds one SWT page of a customer pickup wizard: an order summary, customer and bill-to address
 * areas, a credit card entry row with a toggle for a hidden manual verification radio group, and a
 * Previous/Next button row, stacked top to bottom in one column. The constructor creates every
 * widget first, then attaches binding definitions to them, then creates the page behavior, so
 * widgets must exist before bindings refer to them. Forward navigation depends on the shared
 * showVerification flag: when it is false a non-blank credit card entry is needed, and the flag
 * decides whether "True" or "False" is passed to the behavior's setCallUEisRequired before the
 * wizard moves on. Address panels are not built here but added later through createCustomerAddress
 * and createBillToAddress with a DOM Element.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions.SOPNextRecordCustomerPickAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions.SOPPreviousRecordCustomerPickAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPCommonAddressPanel;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Page composite registered with the YRC framework through IYRCComposite; its getters report the
 * form id, wizard behavior and page behavior.
 */
public class SOPCustomerVerfication extends Composite implements IYRCComposite {
	
	/**
	 * Passed to the page behavior's constructor and returned by getFormId, so both share the same
	 * identifier.
	 */
	public final static String FORM_ID =  "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerVerfication"; //$NON-NLS-1$
	/**
	 * Null until setWizBehavior is called; doNextAction, doPreviousAction, doVerificationAction
	 * and the credit card traverse listener all dereference it, so it must be set before the user
	 * can navigate.
	 */
	private YRCWizardBehavior wizBehavior = null;
	/**
	 * Created last in the constructor and receives the "True"/"False" call flag before each
	 * forward move.
	 */
	private SOPCustomerVerficationBehavior shipmentSearchBehavior;
	private Composite pnlRoot = null;
	private Label lblPickedBy = null;
	private Text txtPickedBy = null;
	private Label lblOrderNo = null;
	private Text txtOrderNo = null;
	private Label lblCreateTS = null;
	private Text txtCreateTS = null;
	private Label lblBillTo = null;
	private Text txtBillTo = null;
	private Label lblStatus = null;
	private Text txtStatus = null;
	private Composite cmpHolder = null;
	private Button btnNext = null;
	private Button btnPrevious = null;
	private Composite cmpAddressHolder = null;
	private Composite cmpCustomerAddress = null;
	private Composite cmpBillToAddress = null;
	private Composite cmpCreditCard = null;
	/**
	 * Reassigned by both createCustomerAddress and createBillToAddress, so it refers to whichever
	 * address panel was created most recently.
	 */
	private SOPCommonAddressPanel addressPanel = null;
	private Composite cmpOrderDetails = null;
	private Label lblCreditCard = null;
	private Text txtCreditCard = null;
	private Button btnVerification = null;
	private Composite cmpRdbHolder = null;
	private Button rdbAddressVerification = null;
	private Button rdbManualVerification = null;
	private Button rdbPassportVerification = null;
	private Button rdbOtherVerification = null;
	
	/**
	 * True while the manual verification group is shown; it is flipped by btnVerification and
	 * forced back to false whenever the credit card path advances the wizard.
	 */
	private boolean showVerification = false;
	

	/**
	 * Creates the customer verification page
	 */
	public SOPCustomerVerfication(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		 shipmentSearchBehavior = new SOPCustomerVerficationBehavior(this, FORM_ID);
		
	}
	
	/**
	 * Stores a binding object on each widget under a fixed data key; source bindings read from the
	 * ShipmentDetails model and target bindings write into OrderInput. txtOrderNo has both,
	 * txtCreditCard only a target, and the other text fields only a source, which matches their
	 * being non-editable.
	 */
	private void setBindingForComponents()
	{
		YRCTextBindingData txtOrderNoBinding = new YRCTextBindingData();
		txtOrderNoBinding.setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine/@OrderNo"); //$NON-NLS-1$
		txtOrderNoBinding.setTargetBinding("OrderInput:Order/@OrderNo"); //$NON-NLS-1$
		txtOrderNoBinding.setName("txtOrderNo"); //$NON-NLS-1$
		txtOrderNo.setData("YRCTextBindingDefination", txtOrderNoBinding); //$NON-NLS-1$
		
		YRCTextBindingData txtCreditNoBinding = new YRCTextBindingData();
		txtCreditNoBinding.setTargetBinding("OrderInput:Order/PaymentMethod/@DisplayCreditCardNo"); //$NON-NLS-1$
		txtCreditNoBinding.setName("txtCreditCard"); //$NON-NLS-1$
		txtCreditCard.setData("YRCTextBindingDefination", txtCreditNoBinding); //$NON-NLS-1$
		
		
		
		YRCTextBindingData txtCreateTSBinding = new YRCTextBindingData();
		txtCreateTSBinding.setSourceBinding("ShipmentDetails:Shipment/@Createts"); //$NON-NLS-1$
		txtCreateTSBinding.setName("txtCreateTS"); //$NON-NLS-1$
		txtCreateTS.setData("YRCTextBindingDefination", txtCreateTSBinding); //$NON-NLS-1$
		
		YRCTextBindingData txtBillToBinding = new YRCTextBindingData();
		// Two attribute paths are joined with a semicolon and combined under the key BillToName,
		// so the field shows a name built from both parts.
		txtBillToBinding.setSourceBinding("ShipmentDetails:Shipment/BillToAddress/@LastName;" +
				"ShipmentDetails:Shipment/BillToAddress/@FirstName"); //$NON-NLS-1$
		txtBillToBinding.setKey("BillToName"); //$NON-NLS-1$
		txtBillToBinding.setName("txtBillTo"); //$NON-NLS-1$
		txtBillTo.setData("YRCTextBindingDefination", txtBillToBinding); //$NON-NLS-1$
		
		
		YRCTextBindingData txtStatusBinding = new YRCTextBindingData();
		txtStatusBinding.setSourceBinding("ShipmentDetails:Shipment/Status/@Description"); //$NON-NLS-1$
		txtStatusBinding.setName("txtStatus"); //$NON-NLS-1$
		txtStatus.setData("YRCTextBindingDefination", txtStatusBinding); //$NON-NLS-1$
		
		YRCTextBindingData txtPickedByBinding = new YRCTextBindingData();
		txtPickedByBinding.setSourceBinding("ShipmentDetails:Shipment/ToAddress/@LastName;" +
				"Shipment/ToAddress/@FirstName"); //$NON-NLS-1$
		// Same two-part pattern as the bill-to name, combined under the key CustomerName.
		txtPickedByBinding.setKey("CustomerName"); //$NON-NLS-1$
		txtPickedByBinding.setName("txtPickedBy"); //$NON-NLS-1$
		txtPickedBy.setData("YRCTextBindingDefination", txtPickedByBinding); //$NON-NLS-1$
		
		// Button bindings carry only the action id that the matching selection listener fires.
		YRCButtonBindingData btnNextData = new YRCButtonBindingData();
		btnNextData.setActionId(SOPNextRecordCustomerPickAction.ACTION_ID);
		btnNextData.setName("btnNext"); //$NON-NLS-1$
		btnNext.setData("YRCButtonBindingDefination", btnNextData); //$NON-NLS-1$
		
		YRCButtonBindingData btnPreviousData = new YRCButtonBindingData();
		btnPreviousData.setActionId(SOPPreviousRecordCustomerPickAction.ACTION_ID);
		btnPreviousData.setName("btnPrevious"); //$NON-NLS-1$
		btnPrevious.setData("YRCButtonBindingDefination", btnPreviousData); //$NON-NLS-1$
		
		
		
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        // The root panel is filled before the fill layout is set; the 800 by 600 size is only an
        // initial size that the parent's layout may change.
        createPnlRoot();
		this.setLayout(new FillLayout());
		this.setSize(new Point(800, 600));
	}
	
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
	public YRCWizardBehavior getWizardBehavior()
	{
		return wizBehavior;
	}
	

	public SOPCustomerVerficationBehavior getPageBehavior() {
		return shipmentSearchBehavior;
	}

	public String getFormId() {
		return this.FORM_ID;
	}

	public Composite getRootPanel() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "";
	}
	
	/**
	 * This method initializes pnlRoot	
	 *
	 */
	private void createPnlRoot() {
		// One column, so each composite created below becomes a full-width row in call order.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		
		// Call order fixes the vertical order: order summary, addresses, credit card row, manual
		// verification group, then buttons.
		createComposite42();
		
		createComposite2();
		
		createComposite3();
		
		createComposite43();
		
		createComposite4();
		
		// The "name" and "yrc:customType" data entries are plain string tags read by the
		// surrounding framework, not by this class.
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$
	    pnlRoot.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$
	}

	/**
	 * Always reports success regardless of what the superclass call returned.
	 */
	@Override
    public boolean setFocus() {
        super.setFocus();
        return true;
    }

	/**
	 * This method initializes composite4	
	 *
	 */
	private void createComposite4() {
		// Builds a two-column row aligned to the right end of the root panel: Previous in the
		// first cell, Next in the second.
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.CENTER;
		gridData10.verticalAlignment = GridData.END;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.CENTER;
		gridData7.verticalAlignment = GridData.END;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginWidth = 0;
		gridLayout4.numColumns = 2;
		gridLayout4.marginHeight = 0;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = GridData.CENTER;
		cmpHolder = new Composite(pnlRoot, SWT.NONE);
		cmpHolder.setLayoutData(gridData2);
		cmpHolder.setLayout(gridLayout4);
		cmpHolder.setData("name", "cmpHolder"); //$NON-NLS-1$
		btnPrevious = new Button(cmpHolder, SWT.NONE);
		btnPrevious.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$
		btnPrevious.setText("SOP_OBE_Record_CustomerPick_Previous");
		btnPrevious.setLayoutData(gridData7);
		// The listener fires the action by id through YRCPlatformUI instead of calling
		// doPreviousAction directly.
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPPreviousRecordCustomerPickAction.ACTION_ID);
			}
		});
		btnPrevious.setData("name", "btnPrevious"); //$NON-NLS-1$
		cmpHolder.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		btnNext = new Button(cmpHolder, SWT.NONE);
		btnNext.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$
		btnNext.setText("OBE_PrintPickTicket_btnNext");
		btnNext.setLayoutData(gridData10);
		
		btnNext.setEnabled(true);
		btnNext.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPNextRecordCustomerPickAction.ACTION_ID);
			}
		});
		btnNext.setData("name", "btnNext"); //$NON-NLS-1$
	}
	
	/**
	 * Clears the status message, then picks one of three cases. With the manual group shown it
	 * advances with "False" even if the card field is empty. With the group hidden and the card
	 * field holding "1234" it advances with "True". With the group hidden and the field holding "
	 * " the trimmed text is empty, so an error is shown and the page stays.
	 */
	public void doNextAction()
	{
		((SOPRecordCustomerPickWizardBehavior)this.getWizardBehavior()).setStatusMessageKey(""); //$NON-NLS-1$
		if(showVerification)
		{
			
			shipmentSearchBehavior.setCallUEisRequired("False"); //$NON-NLS-1$
			this.getWizardBehavior().showNextPage();
		}
		else if(!SOPUIUtil.isVoid(txtCreditCard.getText().trim()))
		 {
			 // The flag is already false in this branch; the assignment keeps the credit card
			 // path's rule that advancing clears manual mode.
			 showVerification = false;
			 shipmentSearchBehavior.setCallUEisRequired("True"); //$NON-NLS-1$
			 this.getWizardBehavior().showNextPage();
		 }
		 else
		 {
			 //show error message
			 YRCPlatformUI.showError("ERROR", "SOP_OBE_No_Verification_Msg"); //$NON-NLS-1$ //$NON-NLS-2$
		 }
	}
	

	/**
	 * This method initializes composite2	
	 *
	 */
	private void createComposite2() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.marginHeight = 1;
		gridLayout2.marginWidth = 1;
		cmpAddressHolder = new Composite(pnlRoot, SWT.NONE);
		// Must run after cmpAddressHolder exists, because createComposite1 uses it as the parent.
		createComposite1();
		cmpAddressHolder.setLayout(gridLayout2);
		cmpAddressHolder.setLayoutData(gridData1);
		cmpAddressHolder.setData("name", "cmpAddressHolder"); //$NON-NLS-1$
		
		 
		// Created second, so it lands in the holder's second column.
		createComposite22();
	}

	/**
	 * This method initializes composite1	
	 *
	 */
	private void createComposite1() {
		// Container that stays empty apart from its header until createCustomerAddress adds a
		// panel to it.
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginWidth = 1;
		gridLayout3.marginHeight = 1;
		cmpCustomerAddress = new Composite(cmpAddressHolder, SWT.NONE);
		cmpCustomerAddress.setLayout(gridLayout3);
		cmpCustomerAddress.setLayoutData(gridData3);
		cmpCustomerAddress.setData("name", "cmpCustomerAddress"); //$NON-NLS-1$
		
		// Header spans 1 column, matching this container's default single-column grid.
		SOPUIUtil.addPanelHeader(cmpCustomerAddress, "Customer_Address", "lblPanelHeader", "", 1); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
	
	/**
	 * Creates panel to display Address details for the Party
	 *
	 */
	void createCustomerAddress(Element personInfoElem)
	{
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		//Create address panel for the above pan
		addressPanel = new SOPCommonAddressPanel(cmpCustomerAddress,SWT.NONE,"Customer_Address",personInfoElem,false);
			
		addressPanel.setLayoutData(gridData9);
		SOPUIUtil.addPanelBorder(addressPanel);
		// Both arguments true: sizes are recomputed for all descendants, not just pnlRoot's direct
		// children.
		pnlRoot.layout(true,true);
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		
	}

	/**
	 * Creates panel to display Address details for the Party
	 *
	 */
	void createBillToAddress(Element personInfoElem)
	{
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		//Create address panel for the above pan
		addressPanel = new SOPCommonAddressPanel(cmpBillToAddress,SWT.NONE,"BillTo_Address",personInfoElem,false);
			
		addressPanel.setLayoutData(gridData9);
		SOPUIUtil.addPanelBorder(addressPanel);
		// Relays out the full tree because the new panel sits two levels below pnlRoot.
		pnlRoot.layout(true,true);
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		
	}

	/**
	 * This method initializes composite22	
	 *
	 */
	private void createComposite22() {
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 1;
		gridLayout5.marginHeight = 1;
		cmpBillToAddress = new Composite(cmpAddressHolder, SWT.NONE);
		cmpBillToAddress.setLayout(gridLayout5);
		cmpBillToAddress.setLayoutData(gridData6);
		cmpBillToAddress.setData("name", "cmpBillToAddress"); //$NON-NLS-1$
		
		
		SOPUIUtil.addPanelHeader(cmpBillToAddress, "BillTo_Address", "lblPanelHeader", "", 1); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * This method initializes composite3	
	 *
	 */
	private void createComposite3() {
		GridData gridData15 = new GridData();
		gridData15.grabExcessHorizontalSpace = false;
		gridData15.widthHint = 100;
		gridData15.grabExcessVerticalSpace = false;
		GridData gridData14 = new GridData();
		gridData14.horizontalIndent = 5;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = false;
		gridData12.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.marginWidth = 1;
		gridLayout6.numColumns = 3;
		gridLayout6.marginHeight = 1;
		cmpCreditCard = new Composite(pnlRoot, SWT.NONE);
		cmpCreditCard.setLayout(gridLayout6);
		cmpCreditCard.setLayoutData(gridData12);
		cmpCreditCard.setData("name", "cmpCreditCard"); //$NON-NLS-1$
		
		SOPUIUtil.addPanelHeader(cmpCreditCard, "OBE_REcordCustomerPick_Enter_VerificationDTL", "lblPanelHeader", "", 3); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		lblCreditCard = new Label(cmpCreditCard, SWT.NONE);
		lblCreditCard.setText("OBE_Record_CustomerPick_Enter_CreditCard");
		lblCreditCard.setLayoutData(gridData14);
		lblCreditCard.setData("name", "lblCreditCard"); //$NON-NLS-1$
		
		txtCreditCard = new Text(cmpCreditCard, SWT.BORDER);
		// At most four characters can be typed into the field.
		txtCreditCard.setTextLimit(4);
		txtCreditCard.setLayoutData(gridData15);
		// Tabbing forward out of the field clears the status message and tries to advance; other
		// traversal keys are ignored here.
		txtCreditCard.addTraverseListener(new TraverseListener(){
			public void keyTraversed(TraverseEvent e){
				if(e.detail == SWT.TRAVERSE_TAB_NEXT )
            	{
            		((SOPRecordCustomerPickWizardBehavior)getWizardBehavior()).setStatusMessageKey(""); //$NON-NLS-1$
					// Unlike Next, this does not check showVerification: any non-blank entry
					// advances with "True", even while the manual group is shown.
					doVerificationAction();
            	}
			}
			 
		});
	     txtCreditCard.setData("name", "txtCreditCard"); //$NON-NLS-1$
	   btnVerification = new Button(cmpCreditCard, SWT.NONE);
	   btnVerification.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$
	   btnVerification.setText("OBE_Record_CustomerPick_Show_Verfication");
	   
	   	// Each click flips showVerification, shows or hides the radio group, and swaps the button
	   	// label. For example, the first click sets the flag to true, reveals the group and shows
	   	// the "hide" label, and the second click reverses all three.
	   	btnVerification.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			//toggle the manual verification panel
			if(!showVerification)
			{
				showVerification = true;
				cmpRdbHolder.setVisible(true);
				// Labels set after a toggle are resolved through YRCPlatformUI.getString, while
				// the initial label is set as a raw key.
				btnVerification.setText(YRCPlatformUI.getString("Hide_Manual_Verification"));
			}
			else
			{
				showVerification = false;
				cmpRdbHolder.setVisible(false);
				btnVerification.setText(YRCPlatformUI.getString("OBE_Record_CustomerPick_Show_Verfication"));
			}
			
		}
	   	});
	   	btnVerification.setData("name", "btnVerification"); //$NON-NLS-1$
	}

	/**
	 * This method initializes composite42	
	 *
	 */
	private void createComposite42() {
		GridData gridData11 = new GridData();
		gridData11.horizontalIndent = 5;
		GridData gridData9 = new GridData();
		gridData9.widthHint = SWT.DEFAULT;
		GridData gridData8 = new GridData();
		gridData8.widthHint = SWT.DEFAULT;
		GridData gridData71 = new GridData();
		gridData71.widthHint = SWT.DEFAULT;
		GridData gridData61 = new GridData();
		gridData61.widthHint = SWT.DEFAULT;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.BEGINNING;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.grabExcessVerticalSpace = false;
		gridData5.horizontalIndent = 5;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData4 = new GridData();
		// Span 3 fills the rest of the second row so the status value takes the remaining width.
		gridData4.horizontalSpan = 3;
		gridData4.widthHint = SWT.DEFAULT;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalSpan = 1;
		gridData.verticalAlignment = SWT.BEGINNING;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 6;
		gridLayout1.marginHeight = 1;
		gridLayout1.makeColumnsEqualWidth = false;
		gridLayout1.verticalSpacing = 5;
		gridLayout1.horizontalSpacing = 5;
		gridLayout1.marginWidth = 1;
		cmpOrderDetails = new Composite(pnlRoot, SWT.NONE);
		cmpOrderDetails.setLayoutData(gridData);
		cmpOrderDetails.setLayout(gridLayout1);
		cmpOrderDetails.setData("name", "cmpOrderDetails"); //$NON-NLS-1$
		 
		SOPUIUtil.addPanelHeader(cmpOrderDetails, "OBE_REcordCustomerPick_Order_Summary", "lblPanelHeader", "", 6); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		lblPickedBy = new Label(cmpOrderDetails, SWT.NONE);
		lblPickedBy.setText("OBE_RECORD_CustomerPick_PickedBy");
		lblPickedBy.setLayoutData(gridData5);
		lblPickedBy.setData("name", "lblPickedBy"); //$NON-NLS-1$
		txtPickedBy = new Text(cmpOrderDetails, SWT.NONE);
		// Read-only because the value comes only from the source binding.
		txtPickedBy.setEditable(false);
		txtPickedBy.setLayoutData(gridData61);
		lblOrderNo = new Label(cmpOrderDetails, SWT.NONE);
		lblOrderNo.setText("OBE_Record_CustomerPick_OrderNo");
		lblOrderNo.setData("name", "lblOrderNo"); //$NON-NLS-1$
		txtOrderNo = new Text(cmpOrderDetails, SWT.NONE);
		txtOrderNo.setEditable(false);
		txtOrderNo.setLayoutData(gridData71);
		lblCreateTS = new Label(cmpOrderDetails, SWT.NONE);
		lblCreateTS.setText("OBE_Record_CustomerPick_CreateTS");
		lblCreateTS.setData("name", "lblCreateTS"); //$NON-NLS-1$
		txtCreateTS = new Text(cmpOrderDetails, SWT.NONE);
		txtCreateTS.setEditable(false);
		txtCreateTS.setLayoutData(gridData8);
		lblBillTo = new Label(cmpOrderDetails, SWT.NONE);
		lblBillTo.setText("OBE_Record_CustomerPick_BillTo");
		lblBillTo.setLayoutData(gridData11);
		lblBillTo.setData("name", "lblBillTo"); //$NON-NLS-1$
		txtBillTo = new Text(cmpOrderDetails, SWT.NONE);
		txtBillTo.setEditable(false);
		txtBillTo.setLayoutData(gridData9);
		lblStatus = new Label(cmpOrderDetails, SWT.NONE);
		lblStatus.setText("OBE_Record_CustomerPick_Status");
		lblStatus.setData("name", "lblStatus"); //$NON-NLS-1$
		txtStatus = new Text(cmpOrderDetails, SWT.NONE);
		txtStatus.setEditable(false);
		txtStatus.setLayoutData(gridData4);
	}

	/**
	 * This method initializes composite43	
	 *
	 */
	private void createComposite43() {
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.grabExcessVerticalSpace = true;
		gridData13.verticalAlignment = GridData.FILL;
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.marginWidth = 1;
		gridLayout7.marginHeight = 1;
		cmpRdbHolder = new Composite(pnlRoot, SWT.NONE);
		// Stays hidden until btnVerification's first click sets it visible.
		cmpRdbHolder.setVisible(false);
		cmpRdbHolder.setLayout(gridLayout7);
		cmpRdbHolder.setLayoutData(gridData13);
		cmpRdbHolder.setData("name", "cmpRdbHolder"); //$NON-NLS-1$
		
		SOPUIUtil.addPanelHeader(cmpRdbHolder, "OBE_REcordCustomerPick_Manual_Verification", "lblPanelHeader", "", 3); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		rdbAddressVerification = new Button(cmpRdbHolder, SWT.RADIO);
		rdbAddressVerification.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		rdbAddressVerification.setText("OBE_Manual_Verification_Address");
		// The address option starts selected, so the group always has a selection when shown.
		rdbAddressVerification.setSelection(true);
		rdbAddressVerification.setData("name", "rdbAddressVerification"); //$NON-NLS-1$
		rdbAddressVerification.setData("yrc:customType", "DisplayText"); //$NON-NLS-1$
		
		rdbManualVerification = new Button(cmpRdbHolder, SWT.RADIO);
		rdbManualVerification.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		rdbManualVerification.setText("OBE_Manual_Verification_License");
		rdbManualVerification.setData("name", "rdbManualVerification"); //$NON-NLS-1$
		rdbManualVerification.setData("yrc:customType", "DisplayText"); //$NON-NLS-1$
		
		rdbPassportVerification = new Button(cmpRdbHolder, SWT.RADIO);
		rdbPassportVerification.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		rdbPassportVerification.setText("OBE_Manual_Verification_Passport");
		rdbPassportVerification.setData("name", "rdbPassportVerification"); //$NON-NLS-1$
		rdbPassportVerification.setData("yrc:customType", "DisplayText"); //$NON-NLS-1$
		
		rdbOtherVerification = new Button(cmpRdbHolder, SWT.RADIO);
		rdbOtherVerification.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		rdbOtherVerification.setText("OBE_Manual_Verification_Other");
		rdbOtherVerification.setData("name", "rdbOtherVerification"); //$NON-NLS-1$
		rdbOtherVerification.setData("yrc:customType", "DisplayText"); //$NON-NLS-1$
		
	}

	/**
	 * Goes back one page with no checks or flag changes.
	 */
	public void doPreviousAction() {
		this.getWizardBehavior().showPreviousPage();
	}
	
	/**
	 * Same as the credit card branch of doNextAction, but a blank entry does nothing and shows no
	 * error, so the user can tab past an empty field.
	 */
	private void doVerificationAction()
	{
		if(!SOPUIUtil.isVoid(txtCreditCard.getText().trim()))
		{
			showVerification = false;
			shipmentSearchBehavior.setCallUEisRequired("True"); //$NON-NLS-1$
			this.getWizardBehavior().showNextPage();
		}
	}

	/**
	 * Hides only the Previous button; Next stays usable.
	 */
	public void doPreiousInactive() {
		this.btnPrevious.setVisible(false);
		
	}

}
