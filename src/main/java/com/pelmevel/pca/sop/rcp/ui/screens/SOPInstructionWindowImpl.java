/*
 * Provides the task instruction strip without being a widget itself. createPnlTaskDisplay(parent)
 * builds the controls and must run before any other method, since those methods use the fields it
 * sets. It adds a thin gradient border label to the parent, then a white two-column panel with a
 * text label and a hidden log-off button. show(String) resolves a message key through
 * YRCPlatformUI, while showMessage displays text as given. Once showLogOfButton has made the
 * button visible, clicking it asks the behavior to log off the superuser.
 */
package com.pelmevel.pca.sop.rcp.ui.screens;

import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class SOPInstructionWindowImpl implements SOPInstructionWindow{
	
	private Composite pnlTaskDisplay = null;
	
	private Label lblTaskDisplay = null;
	
	private  CLabel clblDiffusedBorder  = null;
	
	private  Button button = null;
	
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.ui.screens.SOPInstructionWindowImpl";
	
	SOPInstructionWindowImplBehavior myBehavior = null;

	public SOPInstructionWindowImpl(){
		myBehavior = new SOPInstructionWindowImplBehavior(pnlTaskDisplay);
		
	}

	public  void createPnlTaskDisplay(Composite parent) {	
		
		// The border label is added first, so it precedes the task panel among the parent's
		// children.
		createCLBLDiffusedBorder(parent);
		
		GridData pnlTaskDisplayData = new GridData();
		pnlTaskDisplayData.horizontalAlignment=GridData.FILL;   
		pnlTaskDisplayData.grabExcessHorizontalSpace=true;   
		// Spans two columns of the parent's grid; inside, the panel lays out the label and the
		// button side by side.
		pnlTaskDisplayData.horizontalSpan=2;
		pnlTaskDisplayData.verticalAlignment = GridData.CENTER;
		 
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;		
		
		GridData lblTaskDisplayData = new GridData();
		lblTaskDisplayData.horizontalAlignment=GridData.FILL;
		lblTaskDisplayData.grabExcessHorizontalSpace=true;
		lblTaskDisplayData.verticalAlignment=GridData.CENTER;
		
		
		pnlTaskDisplay = new Composite(parent, SWT.NULL);		
		pnlTaskDisplay.setLayout(layout);	
		pnlTaskDisplay.setLayoutData(pnlTaskDisplayData);
		pnlTaskDisplay.setBackground(new Color(Display.getCurrent(), 255,255,255));
		
		lblTaskDisplay = new Label(pnlTaskDisplay, SWT.NULL);
		lblTaskDisplay.setBackground(new Color(Display.getCurrent(), 255,255,255));
		lblTaskDisplay.setLayoutData(lblTaskDisplayData);
		
		// Tags both controls with the TaskDisplayColor theme name, alongside the fixed white
		// background set above.
		lblTaskDisplay.setData("yrc:customType","TaskDisplayColor");
		pnlTaskDisplay.setData("yrc:customType","TaskDisplayColor");

		button = new Button(pnlTaskDisplay, SWT.NULL);
		// The text is set literally, not looked up through YRCPlatformUI.getString.
		button.setText("Superuser_Logoff_Btn");
		
		button.setVisible(false);

		// Needs the button to exist, so it runs last.
		addListenerForControls();
  	}
	
	public void show(){
		pnlTaskDisplay.setVisible(true);
		}
	
	public void hide(){
		pnlTaskDisplay.setVisible(false);
	}
	
	public void clear(){
		lblTaskDisplay.setText("");
	}
	
	public void show(String messageKey){
		String message = null;
		
		// A key that SOPUIUtil.isVoid rejects clears the label instead of being looked up.
		if(!SOPUIUtil.isVoid(messageKey)){
			message = YRCPlatformUI.getString(messageKey);
		}else{
			message = "";
		}
		lblTaskDisplay.setText(message);		
	}
	
	public void showMessage(String message){
		lblTaskDisplay.setText(message);		
	}

	private void createCLBLDiffusedBorder(Composite parent) {	

		GridData  clblDiffusedBorderGD = new GridData();
		GridLayout clblDiffusedBorderGL = new GridLayout();
		
		clblDiffusedBorder =new CLabel(parent, SWT.NULL);
		clblDiffusedBorder.setLayout(clblDiffusedBorderGL);
		clblDiffusedBorder.setLayoutData(clblDiffusedBorderGD);		
		
		// numColumns here and horizontalSpan below are both 7, and a heightHint of 3 keeps the
		// label a thin line.
		clblDiffusedBorderGL.numColumns=7;
		clblDiffusedBorderGL.horizontalSpacing=0;
		clblDiffusedBorderGL.verticalSpacing=0;
		clblDiffusedBorderGL.marginWidth=0;
		clblDiffusedBorderGL.marginHeight=0;
		
		clblDiffusedBorderGD.horizontalAlignment=GridData.FILL;
		clblDiffusedBorderGD.verticalAlignment = GridData.CENTER;
		clblDiffusedBorderGD.grabExcessHorizontalSpace=true;
		clblDiffusedBorderGD.grabExcessVerticalSpace=false;
		clblDiffusedBorderGD.horizontalSpan=7;
		clblDiffusedBorderGD.heightHint=3;

//		 Vertical gradient of the border colors
        
        clblDiffusedBorder.setBackground(
        	new Color[]{ (YRCPlatformUI.getBackGroundColor("DiffusedBorderStart")),
        				 (YRCPlatformUI.getBackGroundColor("DiffusedBorderMiddle")),            
                         (YRCPlatformUI.getBackGroundColor("DiffusedBorderEnd")),
                         Display.getCurrent().getSystemColor(SWT.COLOR_WHITE)},
        	new int[] {30,80,100}, true);   
	}
	
	public void showLogOfButton(){
		button.setVisible(true);
		}
	
	public void hideLogOfButton(){
		button.setVisible(false);
	}
	
	private void addListenerForControls(){
	
		button.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {	
				// Delegates to the behavior, which logs off the superuser through
				// SOPPermissionHandler.
				myBehavior.logOff();
				}
	});
	}
	
}
