/*
 * Builds the customer self-assignment wizard in a parent composite and passes its input to the
 * behavior made in createBehavior. It also picks a help id based on whether the application runs
 * as a call center.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerSelfAssignment.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDCustomerSelfAssignmentWizard extends YRCWizard{

	private YCDCustomerSelfAssignmentWizardBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerSelfAssignment.wizards.YCDCustomerSelfAssignmentWizard"; //$NON-NLS-1$

	public YCDCustomerSelfAssignmentWizard(Composite parent, int style, Object wizardInput) {
		super(FORM_ID, parent, wizardInput,style);
		try{
			// Stores the input on the wizard before initializeWizard and start run; createBehavior
			// reads this field to pass the same input to the behavior.
			this.wizardInput = wizardInput;			
			this.initializeWizard();	
			start();
		}catch(Exception e){
			YRCPlatformUI.trace("Wizard initialization exception: ", e); //$NON-NLS-1$
		}
	}	

	public String getFormId(){
		return FORM_ID;
	}		

	public String getHelpId(){

		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// A call center application gets its own help id; every other application gets the other
		// one.
		if(appContext.isCallCenterApplication()){
			return "ycdRCP0209"; //$NON-NLS-1$
		}else{
			return "SOPSOM0209"; //$NON-NLS-1$
		}			
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		this.myBehavior = new YCDCustomerSelfAssignmentWizardBehavior(this, FORM_ID, wizardInput);
		return this.myBehavior;
	}	
}
