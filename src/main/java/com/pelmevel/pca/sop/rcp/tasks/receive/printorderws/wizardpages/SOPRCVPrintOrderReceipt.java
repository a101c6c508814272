/*
 * Builds an SWT page with an order-number field, a Print button and a Search button, binds the
 * field to the GetOrderList_Input model and each button to an action id, and keeps one button
 * enabled at a time depending on whether the field holds text. Clicking Print, or pressing Tab out
 * of a filled field, fires the print action, while Search fires the search action. The constructor
 * must create widgets first, then bindings, then the behavior, because the bindings are attached
 * to widgets that initialize() creates. doProceedAction and callSearchPage hand the request to the
 * behavior's print and search.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.actions.PrintOrderReceiptProceedAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.actions.SOPRCVPrintOrderReceiptSearchAction;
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

/*
 * SOPRCVPrintOrderReceipt 
 * This class makes the UI to capture the order for printing and doing search for order
 * Binding done for Order Number. Print and Search buttons are enabled and disabled
 * Based on the Order Number.
 */
 
public class SOPRCVPrintOrderReceipt extends Composite implements IYRCComposite
	{
		/**
		 * Page identifier, passed to the behavior constructor and returned by getFormId.
		 */
		public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVPrintOrderReceipt";
		
		// Wizard Behaviour Class		
		private YRCWizardBehavior wizBehavior = null;
		
		private SOPRCVPrintOrderReceiptBehavior printOrderReceiptBehavior;
		
		/** Composite Objects */
		private Composite pnlRoot = null;
		private Label lblOrderNo = null;
		private Text txtOrderNo = null;
		private Button btnPrint = null;
		private Label lblSearchOrder = null;
		private Button btnSearch = null;
		private Composite pnlParent = null;
		
		/**
		 * Creates the page, its bindings and its behavior
		 */

		public SOPRCVPrintOrderReceipt(Composite parent, int style)
			{
				super(parent, style);
				// Must run before setBindingForComponents, which calls setData on txtOrderNo,
				// btnPrint and btnSearch; those fields are still null until initialize() creates
				// them.
				initialize();
				setBindingForComponents();
				printOrderReceiptBehavior = new SOPRCVPrintOrderReceiptBehavior(this, FORM_ID);
			}

		/**
		 * Setting the binding to the composite elements
		 */
		private void setBindingForComponents()
			{
				YRCTextBindingData textBindingData = new YRCTextBindingData();
				// Typed text is written to the OrderNo attribute of the Order element in the
				// GetOrderList_Input model; the wizard rule later adds EnterpriseCode and
				// OrderLine/@ReceivingNode to that same element and sends it as the order-list
				// input.
				textBindingData.setTargetBinding("GetOrderList_Input:Order/@OrderNo");
				textBindingData.setName("txtOrderNo");
				txtOrderNo.setData("YRCTextBindingDefination", textBindingData);
				YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
				buttonBindingData.setActionId(PrintOrderReceiptProceedAction.ACTION_ID);
				buttonBindingData.setName("btnPrint");
				btnPrint.setData("YRCButtonBindingDefination", buttonBindingData);
				// A fresh binding object is created for Search so the Print button's binding data
				// is not changed.
				buttonBindingData = new YRCButtonBindingData();
				buttonBindingData.setActionId(SOPRCVPrintOrderReceiptSearchAction.ACTION_ID);
				buttonBindingData.setName("btnSearch");
				btnSearch.setData("YRCButtonBindingDefination", buttonBindingData);
			}

		/**
		 * This method initializes this
		 * 
		 * @return void
		 */
          private void initialize()
            {
				/** Root Panel */		
				createPnlRoot();
				// FillLayout makes pnlRoot, the only direct child, take up the whole page.
				this.setLayout(new FillLayout());
				this.setSize(new Point(800, 600));
	 	    }
          
      	public void setWizBehavior(YRCWizardBehavior wizBehavior)
	     {
		   this.wizBehavior = wizBehavior;
	     }
      	public YRCWizardBehavior getWizardBehavior()
      	 {
      		return wizBehavior;
      	 }
     	
      	public SOPRCVPrintOrderReceiptBehavior getPageBehavior()
      	 {
      		return printOrderReceiptBehavior;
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
		
		private void createPnlRoot() 
			{		        
		        GridLayout gridLayout5 = new GridLayout();
		        gridLayout5.numColumns = 1;
		        gridLayout5.marginHeight = 5;
		        gridLayout5.marginWidth = 5;
		        

	     	    // pnlRoot has to exist before createPnlParent runs, because pnlParent is created
	     	    // inside it.
	     	    pnlRoot = new Composite(this, SWT.NONE);
		        pnlRoot.setLayout(gridLayout5);

		        
		        createPnlParent();	

				pnlRoot.setData("name", "pnlRoot");
				pnlRoot.setData("yrc:customType", "TaskComposite");
				
			}

		private void createPnlParent() 
			{
				GridData gridData11 = new GridData();
		        gridData11.horizontalAlignment = GridData.FILL;
		        gridData11.grabExcessHorizontalSpace = true;
		        gridData11.grabExcessVerticalSpace = true;
		        gridData11.verticalAlignment = GridData.FILL;
		        GridLayout gridLayout6 = new GridLayout();
		        // Three columns: the header spans all three, row one holds label, text and Print,
		        // and row two holds the search label and Search with the third cell left empty.
		        gridLayout6.numColumns = 3;
		        gridLayout6.marginHeight = 1;
		        gridLayout6.marginWidth = 1;
		        pnlParent = new Composite(pnlRoot, SWT.NONE);
		        pnlParent.setLayout(gridLayout6);
		        pnlParent.setLayoutData(gridData11);
				pnlParent.setData("name", "pnlParent");
				
				SOPUIUtil.addPanelHeader(pnlParent, "RCV_PO_WS_Panel_Header_Title", "lblPanelHeader", "", 3);
				
				
				lblOrderNo = new Label(pnlParent, SWT.NONE);
				lblOrderNo.setText("RCV_PO_WS_OrderNo");
				
				GridData gridDataLabel1 = new GridData();
				gridDataLabel1.horizontalIndent = 5;
				lblOrderNo.setLayoutData(gridDataLabel1);
				
				lblOrderNo.setData("name", "lblOrderNo");
				GridData gridData = new GridData();
				// Gives the order-number field a preferred width of 100 pixels instead of sizing
				// it to its empty content.
				gridData.widthHint = 100;

		        txtOrderNo = new Text(pnlParent, SWT.BORDER);
		        txtOrderNo.setLayoutData(gridData);

				txtOrderNo.addKeyListener(new KeyListener(){

					public void keyPressed(KeyEvent e) {
					}

					// Runs on key release, when the field already includes the typed character;
					// typing "1" into an empty field enables Print and disables Search, and
					// deleting it again reverses both.
					public void keyReleased(KeyEvent e) {
						if(!YRCPlatformUI.isVoid(txtOrderNo.getText())) {
							btnSearch.setEnabled(false);
							btnPrint.setEnabled(true);
						}
						else {
							btnSearch.setEnabled(true);
							btnPrint.setEnabled(false);
						}
					}
					
				});
				
				// Fires the print action only on a Tab traversal when an order number is entered
				txtOrderNo.addTraverseListener(new TraverseListener(){
					public void keyTraversed(TraverseEvent e) {
						if(!YRCPlatformUI.isVoid(txtOrderNo.getText())) {
							// With a non-empty field, any traversal other than Tab is ignored;
							// with an empty field nothing happens at all, so Tab simply moves
							// focus.
							if(e.keyCode != SWT.TAB)
								return ;
						
							// The action is fired only while the current display has an active
							// shell.
							if(Display.getCurrent().getActiveShell() != null)
							{
								YRCPlatformUI.fireAction(PrintOrderReceiptProceedAction.ACTION_ID);
							}
						}
					}
				});		        
				txtOrderNo.setData("name", "txtOrderNo");
				btnPrint = new Button(pnlParent, SWT.NONE);
				btnPrint.setText("RCV_PO_WS_Print");
				// Starts disabled because the field starts empty; the key listener enables it once
				// text is entered.
				btnPrint.setEnabled(false);
				btnPrint.addSelectionListener(new SelectionAdapter(){

					public void widgetSelected(SelectionEvent e) {
					// Fires the same action id as a Tab out of a filled field, so both paths go
					// through the same proceed logic.
					YRCPlatformUI.fireAction(PrintOrderReceiptProceedAction.ACTION_ID);
						
					}
					
				});
				btnPrint.setData("name", "btnPrint");

				lblSearchOrder = new Label(pnlParent, SWT.NONE);
				lblSearchOrder.setText("RCV_PO_WS_Search_Label");
				
				GridData gridDataLabel2 = new GridData();
				gridDataLabel2.horizontalIndent = 5;
				lblSearchOrder.setLayoutData(gridDataLabel2);
				
				lblSearchOrder.setData("name", "lblSearchOrder");
				
				// Search keeps the SWT default enabled state, matching the empty field at startup.
				btnSearch = new Button(pnlParent, SWT.NONE);
				btnSearch.setText("RCV_PO_WS_Search");
				btnSearch.setData("name", "btnSearch");

				btnSearch.addSelectionListener(new SelectionAdapter(){

					public void widgetSelected(SelectionEvent e) 
					{
						YRCPlatformUI.fireAction(SOPRCVPrintOrderReceiptSearchAction.ACTION_ID);

					}
					
				});
								
			}
		
		public void doProceedAction()
		{
			// print() marks the order model with Clicked="Print" and asks the wizard for the next
			// page.
			printOrderReceiptBehavior.print();
		}
		
		public void callSearchPage()
		{
			// search() marks the order model with Clicked="Search" and asks the wizard for the
			// next page.
			printOrderReceiptBehavior.search();
		}
	}
