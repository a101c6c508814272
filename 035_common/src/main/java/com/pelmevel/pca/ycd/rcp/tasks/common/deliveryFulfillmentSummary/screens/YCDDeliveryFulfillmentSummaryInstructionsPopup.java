/*
 * Shows an SWT popup with a multi-line text area for delivery instructions and Confirm and Close
 * buttons, and forwards the entered text to registered change listeners. The constructor builds
 * the widgets, then attaches binding data to them, then creates the behavior object. The text
 * area's binding reads the DELIVERY instruction text from the "Order" model and writes it into the
 * "WorkOrder" target model. After a successful save, the behavior reads getInstructions and passes
 * the text to raiseEvent, which notifies every listener added through addChangeListener.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

@SuppressWarnings({"unchecked"})

public class YCDDeliveryFulfillmentSummaryInstructionsPopup extends Composite   implements IYRCComposite,IYCDUIChangeSource {

	private Composite pnlRoot = null;
	private YCDDeliveryFulfillmentSummaryInstructionsPopupBehavior myBehavior;
	
	private Composite mainComposite;
	
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryInstructionsPopup";
	private Text txtAreaInstructions = null;
	private Composite buttonComposite;
	private Button btnConfirm;
	private Button btnClose;

	
	public YCDDeliveryFulfillmentSummaryInstructionsPopup(Composite parent, int style, Object inputObject) {
		super(parent, style);
		
		// Must run before setBindingForComponents, which calls setData on txtAreaInstructions,
		// btnConfirm and btnClose; those fields stay null until createRootPanel builds them.
		initialize();
		setBindingForComponents();
		// Created last because its constructor casts this composite back to the popup type and
		// sets the "Order" model from inputObject, so inputObject must be an org.w3c.dom.Element.
		myBehavior = new YCDDeliveryFulfillmentSummaryInstructionsPopupBehavior(this,FORM_ID,inputObject);	
	}

	private void initialize() {
		createRootPanel();
		setLayout(new FillLayout());
		// FillLayout stretches pnlRoot over the whole popup; 300 by 200 pixels is only the
		// starting size.
		setSize(new Point(300, 200));
	}
	
	private void setBindingForComponents() {	
		
		YRCTextBindingData yrcBindingData = null;
		yrcBindingData = new YRCTextBindingData();	
		
		// The predicate keeps only Instruction elements whose InstructionType is DELIVERY, so
		// instructions of other types are neither shown nor edited; the target path is the model
		// that confirmPageAction later fetches with getTargetModel("WorkOrder").
		yrcBindingData.setSourceBinding("Order:Order/WorkOrders/WorkOrder/Instructions/Instruction[./@InstructionType = 'DELIVERY']/@InstructionText");
		yrcBindingData.setTargetBinding("WorkOrder:WorkOrder/Instructions/Instruction/@InstructionText");
				
		yrcBindingData.setName("txtAreaInstructions");
		txtAreaInstructions.setData("YRCTextBindingDefination", yrcBindingData);
		
		YRCButtonBindingData ybd = new YRCButtonBindingData();	
		
		ybd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.actions.YCDDeliveryFulfillmentSummaryInstructionsPopupConfirmAction");
		ybd.setActionHandlerEnabled(true);	
		
		ybd.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination",ybd);
		
		// A fresh binding object is needed here, otherwise setting the close action id would
		// overwrite the one already attached to btnConfirm.
		ybd = new YRCButtonBindingData();
		ybd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.actions.YCDDeliveryFulfillmentSummaryInstructionsPopupCloseAction");
		ybd.setActionHandlerEnabled(true);
		
		ybd.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination",ybd);
		
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
			
		// numColumns keeps its default of 1, so children stack vertically in creation order.
		GridLayout gridLayout_Root = new GridLayout ();
		gridLayout_Root.horizontalSpacing = 0;
		gridLayout_Root.marginWidth = 3;
		gridLayout_Root.marginHeight = 3;
		gridLayout_Root.verticalSpacing = 0;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout_Root);
		pnlRoot.setData("name","pnlRoot");
		pnlRoot.setData("yrc:customType","TaskComposite");
		
		// Call order decides layout: the instructions area goes above the button row.
		createMainComposite();
		createButtonComposite();		
		
	}
	
	private void createButtonComposite(){
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.CENTER;

		GridLayout grid = new GridLayout();
		// Two columns put Confirm and Close side by side on one row.
		grid.numColumns = 2;
		grid.verticalSpacing = 5;
		grid.marginWidth = 1;
		grid.marginHeight = 1;
		grid.horizontalSpacing = 5;

		
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.verticalAlignment = GridData.END;
		gridData2.heightHint = 25;

		GridData gridData1 = new GridData();
		// Confirm grabs the spare width and aligns to its right end, which pushes both buttons
		// against the right edge; Close does not grab space.
		gridData1.horizontalAlignment = GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.END;
		gridData1.heightHint = 25;

				
		buttonComposite = new Composite(getRootPanel(), SWT.NONE);
		buttonComposite.setLayout(grid);
		buttonComposite.setLayoutData(gridData);		
		buttonComposite.setData("name","buttonComposite");
		buttonComposite.setData("yrc:customType","TaskComposite");
			
		
		btnConfirm = new Button(buttonComposite,SWT.NONE);
		btnConfirm.setText("Confirm_Btn");
		btnConfirm.setLayoutData(gridData1);
		
		btnClose = new Button(buttonComposite,SWT.NONE);
		btnClose.setText("Close");
		btnClose.setLayoutData(gridData2);
		
	}

	private void createMainComposite() {
		
		// Layout for the text area: widthHint 250 sets its preferred width, and grabbing vertical
		// space lets it take whatever height the header leaves.
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.widthHint = 250;		
		gridData3.verticalAlignment = GridData.FILL;

		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;

		
		GridLayout gridLayout1 = new GridLayout ();
		gridLayout1.horizontalSpacing = 5;
		gridLayout1.marginWidth = 1;
		gridLayout1.marginHeight = 1;
		gridLayout1.verticalSpacing = 5;

		mainComposite = new Composite(getRootPanel(), SWT.NONE);
		mainComposite.setLayout(gridLayout1);
		mainComposite.setLayoutData(gridData4);						
		
		YCDScreenPanelUtils.addGradientPanelHeader(mainComposite, "Change_Instructions_Header");
		
		// Wraps long lines and adds only a vertical scroll bar, so text never scrolls sideways.
		txtAreaInstructions = new Text(mainComposite,SWT.MULTI|SWT.WRAP|SWT.V_SCROLL);
		txtAreaInstructions.setLayoutData(gridData3);
		
		mainComposite.setData("name","mainComposite");
	}
	// Returns null: this popup supplies no panel holder and, below, no help id.
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {		
		return null;
	}
	public YCDDeliveryFulfillmentSummaryInstructionsPopupBehavior getBehavior() {		
		return myBehavior;
	}
	// A plain list with no duplicate check, so a listener added twice is notified twice per event.
	ArrayList listeners = new ArrayList();
	
		
	public void addChangeListener(IYCDUIChangeListener listener) {
		listeners.add(listener);
		
	}

	// Wraps the payload in one YCDUIChangeEvent shared by all listeners and calls them in
	// registration order; a listener must not add or remove listeners during this loop, or the
	// iterator throws ConcurrentModificationException.
	public void raiseEvent(Object e) {
		
		 IYCDUIChangeListener listener;
		 Iterator it = listeners.iterator();	     
	      YCDUIChangeEvent event = new YCDUIChangeEvent(e);
	     
	      while (it.hasNext()) {
	    	  listener = (IYCDUIChangeListener)it.next();
	    	  listener.actionPerformed(event); 
	      }
	}

	public void removeChangeListener(IYCDUIChangeListener listener){
		// ArrayList.remove drops only the first match, so one call leaves any duplicate
		// registration in place.
		if ( listeners.contains(listener) )
			listeners.remove(listener);
	}

	// Reads the widget's current text; it must be called before the shell closes, while the widget
	// still exists.
	public String getInstructions(){
		return txtAreaInstructions.getText();
	}
		

}
