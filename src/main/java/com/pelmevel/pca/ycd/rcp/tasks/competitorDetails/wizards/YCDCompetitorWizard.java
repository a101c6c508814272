package com.pelmevel.pca.ycd.rcp.tasks.competitorDetails.wizards;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDCompetitorWizard extends YRCWizard{
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.competitorDetails.wizards.YCDCompetitorWizard" ;
	
	private YCDCompetitorWizardBehavior myBehavior;
	
	/*
	 * Constructor for creating wizard 
	 * @param Composite parent
	 * @param int style
	 * @param Object wizardInput
	 */
	public YCDCompetitorWizard(Composite parent, int style, Object wizardInput) {
		super(FORM_ID, parent, wizardInput, style);
		// Errors from initialization or start are traced and swallowed, so the constructor returns
		// even if the wizard never started.
		try{
			// Set again after super so createBehavior, which reads wizardInput, sees the caller's
			// input.
			this.wizardInput = wizardInput;
			initializeWizard();
			start();
		}catch(Exception e){
			YRCPlatformUI.trace("Wizard initialization exception: ",e);			
		}		
	}
	
	/*
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getFormId()
	 */
	@Override
	public String getFormId() {	
		return FORM_ID;
	}
	
	/*
	 * method to create the controller for the wizard
	 * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
	 */
	@Override
	protected YRCWizardBehavior createBehavior() {
		// The behavior is kept so getBehavior can return it; it stays null until the framework
		// calls this method.
		myBehavior = new YCDCompetitorWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}
	
	public YCDCompetitorWizardBehavior getBehavior() {
		return myBehavior;	
	}
}
