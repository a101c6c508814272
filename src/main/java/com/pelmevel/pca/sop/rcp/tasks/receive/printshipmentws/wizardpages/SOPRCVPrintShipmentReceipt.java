/*
 * First wizard page of the print shipment receipt task: a panel with a BOL number field, a Print
 * button and a Search button. Typing in the field toggles the buttons, so only Print is enabled
 * while it has text and only Search while it is empty. The Print button, Tab out of a filled
 * field, and the Search button all end in the page behavior. That behavior flags the request on
 * the "ShipmentList" model and moves the wizard on. Binding data attached to the widgets ties each
 * button to its action ID and the field to the BolNo attribute of the Shipment model.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.actions.SOPPrintShipmentWSNext;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.actions.SOPPrintShipmentWSSearch;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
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

public class SOPRCVPrintShipmentReceipt extends Composite implements IYRCComposite 
{
	
	public static final String FORM_ID="com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVPrintShipmentReceipt";

	private YRCWizardBehavior wizBehavior = null;

	private SOPRCVPrintShipmentReceiptBehavior printShipmentReceiptBehavior;

	private Composite pnlRoot = null;  //  @jve:decl-index=0:visual-constraint="16,17"

	private Label lblBolNo = null;

	private Text txtBolNo = null;

	private Button btnPrint = null;

	private Label lblSearchBol = null;
	
	private Button btnSearch = null;
	
	private Composite pnlParent = null;

	/**
	 * Creates the page, binds its components and creates its behavior
	 */
	public SOPRCVPrintShipmentReceipt(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		printShipmentReceiptBehavior = new SOPRCVPrintShipmentReceiptBehavior(this, FORM_ID);
	}

	/**
	 * Set Binding for Components
	 */
	private void setBindingForComponents() {
		
		
		YRCButtonBindingData btnData = new YRCButtonBindingData();
		// The button binding carries the same action ID that the button's selection listener
		// fires, under the name set on the widget.
		btnData.setActionId(SOPPrintShipmentWSNext.ACTION_ID);
		btnData.setName("btnPrint");
		btnPrint
				.setData("YRCButtonBindingDefination", btnData);		
		
		
		
		btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPPrintShipmentWSSearch.ACTION_ID);
		btnData.setName("btnSearch");
		btnSearch
				.setData("YRCButtonBindingDefination", btnData);
		
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtBolNo");
		// Typed text is written into the BolNo attribute of the Shipment model, which the shipment
		// list rule reads as its API input.
		textBindingData.setTargetBinding("/Shipment/@BolNo");
		txtBolNo.setData("YRCTextBindingDefination",
				textBindingData);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		createPnlRoot();
		// With FillLayout, pnlRoot, the only child, fills this composite.
		setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
	}
	/**
	 * This method sets the value to the instance variable - wizBehavior
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * This method returns the wizard behavior
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public SOPRCVPrintShipmentReceiptBehavior getPageBehavior() {
		return printShipmentReceiptBehavior;
	}

	/* This method is used for Bindings purpose */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method returns the root composite of this window
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}
	public IYRCPanelHolder getPanelHolder() {

		return null;
	}
	/** Override this method if this component has help to show
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return "";
	}	

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createPnlRoot() {
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;

		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		
		createPnlParent();
		pnlRoot.setData("name","pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		
	}

	/**
	 * This method initializes pnlParent
	 * 
	 */
	private void createPnlParent() {
	
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = SWT.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalAlignment = SWT.FILL;
		GridLayout gridLayout = new GridLayout();
		// Three columns give three rows: the header spans all of them, then come the BOL label,
		// field and Print button, then the search label and Search button.
		gridLayout.numColumns = 3;

		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;
		pnlParent = new Composite(pnlRoot, SWT.NONE);		
		pnlParent.setLayout(gridLayout);
		pnlParent.setLayoutData(gridData11);
		pnlParent.setData("name", "pnlParent");
		
		SOPUIUtil.addPanelHeader(pnlParent, "SOP_Print_Shipment_Receipt_Panel_Header_Title", "lblPanelHeader", "",3);
		
		lblBolNo = new Label(pnlParent, SWT.NONE);
		lblBolNo.setText("RCV_PS_WS_BOLNo");
		GridData gridData1 = new GridData();
		gridData1.horizontalIndent = 5;
		lblBolNo.setLayoutData(gridData1);
		lblBolNo.setData("name", "lblBolNo");
		GridData gridData = new GridData();
		gridData.widthHint = 100;
		txtBolNo = new Text(pnlParent, SWT.BORDER);
		txtBolNo.setLayoutData(gridData);
		// keyReleased runs after the text has changed, so it sees the field's new content.
		txtBolNo.addKeyListener(new KeyListener(){

			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
				// Print is only possible with a BOL number, search only without one
				if(!YRCPlatformUI.isVoid(txtBolNo.getText())){
					btnSearch.setEnabled(false);
					btnPrint.setEnabled(true);
				}
				else 
				{
					btnSearch.setEnabled(true);
					btnPrint.setEnabled(false);
				}	
			}
			
		});
		
		// Tab out of a filled field submits it like Print; other traversal keys and an empty field
		// do nothing.
		txtBolNo.addTraverseListener(new TraverseListener() {

			public void keyTraversed(TraverseEvent e) {
				if(!YRCPlatformUI.isVoid(txtBolNo.getText())){
				switch (e.keyCode) {
				case SWT.TAB:
					// The Tab press is ignored while the current display has no active shell.
					if(Display.getCurrent().getActiveShell()!=null){
					validateBolNo();
					}
				}
				}
			}
		});

		txtBolNo.setData("name", "txtBolNo");
		btnPrint = new Button(pnlParent, SWT.NONE);
		btnPrint.setText("RCV_PS_WS_Print");
		// Starts disabled because the field starts empty; the key listener enables it once text is
		// typed.
		btnPrint.setEnabled(false);
		btnPrint
				.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						// The button fires the action by its ID instead of calling the behavior
						// directly.
						YRCPlatformUI.fireAction(SOPPrintShipmentWSNext.ACTION_ID);
					}
				});
		btnPrint.setData("name", "btnPrint");
		
		lblSearchBol = new Label(pnlParent, SWT.NONE);
		lblSearchBol.setText("RCV_PS_WS_Search_Label");
		GridData gridData2 = new GridData();
		gridData2.horizontalIndent = 5;
		lblSearchBol.setLayoutData(gridData2);
		lblSearchBol.setData("name", "lblSearchBol");
		btnSearch = new Button(pnlParent, SWT.NONE);
		btnSearch.setText("RCV_PrintWS_Search");
		btnSearch.setData("name", "btnSearch");
		
		btnSearch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPPrintShipmentWSSearch.ACTION_ID);
			}
		});
	
		
		
	}
	
	/**
	 * This method calls search page
	 */
	public void callSearchPage(){
		
		
		// search sets Clicked to Search on the list model before advancing the wizard.
		printShipmentReceiptBehavior.search();
	}
	
	/**
	 * This method validates Bol No
	 */
	public void validateBolNo()
	{
		// An empty field is ignored, so no print request is made without a BOL number.
		if(!YRCPlatformUI.isVoid(txtBolNo.getText())){
			printShipmentReceiptBehavior.print();
		}
	}
	
	public void setInitialFocus(){
		// The caret goes to the start of the field before it takes focus. The layout call then
		// recomputes sizes for every descendant of pnlRoot.
		txtBolNo.setSelection(0);
		txtBolNo.setFocus();
		pnlRoot.layout(true,true);
	}
}
