/*
 * Builds a wizard page with an order-number field and a proceed button, and passes proceed
 * requests to its page behavior. The constructor creates the widgets, then tags them with binding
 * definitions, then creates the behavior, so both exist before the behavior is built. The text
 * field is bound to the OrderNo attribute of the shipment target model, and doProceedAction reads
 * that attribute back from the model. The wizard behavior must be supplied through setWizBehavior
 * before doProceedAction runs, because that method casts and uses it.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.actions.SOPRecordOrderProceedAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;

import javax.xml.xpath.XPathConstants;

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
 * This is the Order No Search wizardpage. Used to enter the order number
 * for which the order receipt is recorded.
 * 
 */
public class SOPRecordOrderReceipt extends Composite implements IYRCComposite {
	
	/**
	 * Passed to the page behavior in the constructor and returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderReceipt";

	/**
	 * Null until the wizard calls setWizBehavior; doProceedAction casts it to
	 * SOPRecordOrderReceiptWizardBehavior.
	 */
	private YRCWizardBehavior wizBehavior = null;
	
	private SOPRecordOrderReceiptBehavior recordOrderReceiptBehavior;
	private Composite pnlRoot = null;
	private Label lblOrderNo = null;
	private Text txtOrderNo = null;
	private Button btnProceed = null;
	private Composite pnlParent = null;

	public SOPRecordOrderReceipt(Composite parent, int style) {
		super(parent, style);
		// Must run before setBindingForComponents, which calls setData on btnProceed and
		// txtOrderNo; those fields are null until initialize creates them.
		initialize();
		// set the bindings for UI Components.
		setBindingForComponents();
		// Created last, after the widgets and their binding definitions are in place.
		recordOrderReceiptBehavior = new SOPRecordOrderReceiptBehavior(this,FORM_ID);
	}
	
	/**
	 * Sets the binding for UI components.
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData btnProceedData = new YRCButtonBindingData();
		// The action id ties the button to SOPRecordOrderProceedAction, the same id the selection
		// listener fires.
		btnProceedData.setActionId(SOPRecordOrderProceedAction.ACTION_ID);
		btnProceedData.setName("btnProceed");
		btnProceed.setData("YRCButtonBindingDefination", btnProceedData);
		
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// Text typed here is written to this path in the target model, and doProceedAction reads
		// it back with a matching path.
		textBindingData.setTargetBinding("/Shipment/ShipmentLines/ShipmentLine/@OrderNo");
		textBindingData.setName("txtOrderNo");
		txtOrderNo.setData("YRCTextBindingDefination", textBindingData);
		
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		createPnlRoot();
		// FillLayout makes pnlRoot, the only child, take up the whole composite.
		this.setLayout(new FillLayout());
		this.setSize(new Point(800, 600));
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public SOPRecordOrderReceiptBehavior getPageBehavior() {
		return this.recordOrderReceiptBehavior;
	}
	
	public String getFormId() {
		return FORM_ID;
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
	 * This method initializes Composite	
	 *
	 */
	private void createPnlRoot() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		// Called only after pnlRoot exists, because pnlParent is created as its child.
		createPnlParent();
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType"	,"TaskComposite");
	}

	/**
	 * This method initializes composite	
	 *
	 */
	private void createPnlParent() {
		GridData pnlParentData = new org.eclipse.swt.layout.GridData();
		pnlParentData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlParentData.grabExcessHorizontalSpace = true;
		pnlParentData.grabExcessVerticalSpace = true;
		pnlParentData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		// Three columns hold label, text field and button on one row.
		gridLayout.numColumns = 3;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;
		pnlParent = new Composite(pnlRoot, SWT.NONE);
		pnlParent.setLayout(gridLayout);
		pnlParent.setLayoutData(pnlParentData);
		pnlParent.setData("name", "pnlParent");
				
		// The last argument, 3, makes the header span all three columns of pnlParent.
		SOPUIUtil.addPanelHeader(pnlParent,"RCV_RO1_SOP_Record_Order_Receipt_Panel_Header_Title","lblPanelHeader","",3);		
		
		lblOrderNo = new Label(pnlParent, SWT.NONE);
		lblOrderNo.setText("RCV_RO1_Record_OrderNo");
		GridData lblOrderNoData = new GridData();
		lblOrderNoData.horizontalIndent = 5;
		lblOrderNo.setLayoutData(lblOrderNoData);
		lblOrderNo.setData("name", "lblOrderNo");
		GridData txtOrderNoData = new GridData();
		// The field is given a width hint of 120 pixels, so it does not stretch to fill the row.
		txtOrderNoData.widthHint = 120;
		txtOrderNo = new Text(pnlParent, SWT.BORDER);
		txtOrderNo.setLayoutData(txtOrderNoData);
		
		txtOrderNo.setData("name", "txtOrderNo");
		txtOrderNo.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				// Only a TAB traversal triggers the proceed logic; every other traversal key
				// returns at once.
				if (e.keyCode != SWT.TAB) {
					return;
				}
				// Proceeds only while the display has an active shell.
				if (Display.getCurrent().getActiveShell() != null) {
					doProceedAction();
				}
			}
		});
		btnProceed = new Button(pnlParent, SWT.NONE);
		btnProceed.setText("RCV_RO1_btnProceed");
		btnProceed.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The button fires the action by its id instead of calling doProceedAction
				// directly.
				YRCPlatformUI.fireAction(SOPRecordOrderProceedAction.ACTION_ID);
			}	
		});
		btnProceed.setData("name", "btnPrint");
	}
	
	/**
	 * Validates the order no by calling the order list API.
	 */
	protected void validateOrderNo() {
		recordOrderReceiptBehavior.callGetOrderListApi();
	}
	
	/**
	 * Validates the entered order no, or shows an error when none is entered.
	 */
	public void doProceedAction() {
		Element shipmentElement = recordOrderReceiptBehavior.getShipmentTargetModel();
		// Evaluated as a string, so a missing OrderNo attribute yields an empty string rather than
		// null.
		String orderNo = (String)YRCXPathUtils.evaluate(shipmentElement, "//ShipmentLine/@OrderNo", XPathConstants.STRING);
		
		// Both branches clear the status message first; a non-void order number then goes on to
		// the order list API call.
		if(!SOPUIUtil.isVoid(orderNo)){
			((SOPRecordOrderReceiptWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
			validateOrderNo();
		}else{
			((SOPRecordOrderReceiptWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
			// The error dialog appears only while the text field is visible, so an empty value on
			// a hidden page clears the status without any message.
			if(txtOrderNo.isVisible())
				YRCPlatformUI.showError("ERROR","RCV_RO1_Invalid_Order_Record");
		}
	}
}
