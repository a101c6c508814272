/*
 * Builds the page where a user enters a bill of lading (BOL) number and proceeds. The constructor
 * lays out a one-column root panel holding a three-column grid of header, BOL label, BOL text
 * field and Proceed button. It then attaches binding data, and only after that creates the page
 * behavior. The text binding stores the typed value in the behavior's Shipment target model.
 * doProceedAction reads it back there and starts the shipment lookup. The wizard behavior given to
 * setWizBehavior is cast to SOPRecordShipmentReceiptWizardBehavior on every proceed, so it must be
 * of that type.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.actions.SOPRecordShipmentProceedAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards.SOPRecordShipmentReceiptWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.pca.sop.rcp.ui.wizards.inventory.receiving.util.SOPReceivingUtil;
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

public class SOPRecordShipmentReceipt extends Composite implements
		IYRCComposite {

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceipt";

	private  YRCWizardBehavior wizBehavior =null;

	private SOPRecordShipmentReceiptBehavior recordShipmentReceiptBehavior;

	private Composite pnlRoot = null;

	private Composite composite = null; 

	private Label lblBolNo = null;

	private Text txtBolNo = null;

	private Button btnProceed = null;


	/**
	 * Creates the page and its behavior
	 */

	public SOPRecordShipmentReceipt(Composite parent, int style) {
		super(parent, style);
		// initialize has to run first, because it creates txtBolNo and btnProceed.
		// setBindingForComponents dereferences both, so swapping the two calls would throw a
		// NullPointerException.
		initialize();
		setBindingForComponents();

		recordShipmentReceiptBehavior=new SOPRecordShipmentReceiptBehavior(this,this.FORM_ID);
	}

	private void setBindingForComponents() {

		// The button binding ties btnProceed to the proceed action id. The text binding writes the
		// field's value to /Shipment/@BolNo, which doProceedAction reads through
		// getShipmentTargetModel.
		YRCButtonBindingData btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPRecordShipmentProceedAction.ACTION_ID);
		
		btnData.setName("btnProceed");		
		btnProceed.setData("YRCButtonBindingDefination", btnData);	
		
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setTargetBinding("/Shipment/@BolNo");
		textBindingData.setName("txtBolNo");
		txtBolNo.setData("YRCTextBindingDefination",textBindingData);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		createPnlRoot();
		setLayout(new FillLayout());
		setSize(new Point(300, 200));
	}


	/*
	 * Sets the wizbehavior 
	 * 
	 */

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/*
	 * @returns the wizbehavior 
	 * 
	 */

	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}


	public SOPRecordShipmentReceiptBehavior getPageBehavior() {
		return recordShipmentReceiptBehavior;
	}

	/**
	 * @returns the form id
	 * 
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * @returns the root panel
	 */
	public Composite getRootPanel() {
		return null;
	}

	/**
	 * @returns the panel holder
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * @returns the Help Id
	 */
	public String getHelpId() {
		return "";
	}
	private void createPnlRoot() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot");
		createComposite();
		pnlRoot.setData("yrc:customType", "TaskComposite");
	}

	public void doProceedAction() {
		
		// If a BOL number is entered, look up its shipments; otherwise show an error while the text box is visible
		String strBOLNo = recordShipmentReceiptBehavior.getShipmentTargetModel().getAttribute("BolNo");
		// For example, a BOL of 12345 clears the status message, sets the receiving print flag and
		// calls callGetShipmentListApi. The behavior then handles the result when the API
		// completes.
		if (!YRCPlatformUI.isVoid(strBOLNo)){
			((SOPRecordShipmentReceiptWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
			SOPReceivingUtil.setPrintShipmentReceiving(true);
			recordShipmentReceiptBehavior.callGetShipmentListApi();
		}else{
			((SOPRecordShipmentReceiptWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
			// When the field is hidden, an empty BOL only clears the status message and shows
			// nothing.
			if(txtBolNo.isVisible())
				YRCPlatformUI.showError("ERROR","RCV_RS1_EnterBOLNo");
		}
		
	}




	/**
	 * This method initializes composite	
	 *
	 */
	private void createComposite() {

		// gridData11 fixes the text field at 120 pixels wide. gridData1 lets the inner composite
		// fill and take the root panel's spare space. gridData indents the label by 5 pixels.
		GridData gridData11 = new GridData();
		gridData11.widthHint = 120;

		GridData gridData1 = new GridData();
		gridData1.horizontalIndent = 0;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;


		GridData gridData = new GridData();
		gridData.horizontalIndent = 5;

		GridLayout gridLayout1 = new GridLayout();
		// Three columns put the label, text field and button on one row. The header created below
		// is passed a span of 3 so it covers that whole row.
		gridLayout1.numColumns = 3;
		gridLayout1.marginHeight = 1;
		gridLayout1.marginWidth = 1;

		composite = new Composite(pnlRoot, SWT.NONE);
		composite.setLayout(gridLayout1);
		composite.setLayoutData(gridData1);
		composite.setData("name", "pnlParent");

		SOPUIUtil.addPanelHeader(composite,
				"RCV_RS1_SOP_Record_Shipment_Receipt_Panel_Header_Title",
				"lblPanelHeader", "", 3);

		lblBolNo = new Label(composite, SWT.NONE);
		lblBolNo.setData("name", "lblBolNo");
		lblBolNo.setText("RCV_RS1_lbl_RecordBOL");
		lblBolNo.setLayoutData(gridData);

		txtBolNo = new Text(composite, SWT.BORDER);
		txtBolNo.setLayoutData(gridData11);
		// Tabbing out of the BOL field triggers the proceed action
		txtBolNo.addTraverseListener(new TraverseListener(){
			public void keyTraversed(TraverseEvent e) {
			// Only the Tab key proceeds. Enter, Escape, arrow traversals and others return without
			// doing anything.
			if(e.keyCode!=SWT.TAB)
       			return;
       		// The proceed runs only while the display has an active shell, so a Tab delivered when
       		// no application window is active does nothing.
       		if(Display.getCurrent().getActiveShell()!=null){
       		
       	doProceedAction();
			}
			}
		});
		
		txtBolNo.setData("name", "txtBolNo");

		btnProceed = new Button(composite, SWT.NONE);
		btnProceed.setText("RCV_RS1_btn_Proceed");
		btnProceed.addSelectionListener(new SelectionAdapter(){
			// The Tab path calls doProceedAction directly, while a click goes through the
			// platform's action mechanism using the same ACTION_ID that the button binding
			// carries.
			public void widgetSelected(SelectionEvent e) {
				//On Click of Proceed triggering the action
				YRCPlatformUI.fireAction(SOPRecordShipmentProceedAction.ACTION_ID);
			}

		});
		btnProceed.setData("name", "btnProceed");
	}

	/**
	 * Sets the focus to this page
	 */
	@Override
	public boolean setFocus() {
		// The result of super.setFocus is ignored, so true is returned even when focus could not
		// be taken.
		super.setFocus();
		return true;
	}

}
