/*
 * Wizard that shows the manage users detail page; its behavior is built with the wizard input when
 * there is one.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Class to represent SOPManageUsersDetailWizard. 
 */

public class SOPManageUsersDetailWizard extends YRCWizard {
	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersDetailWizard";
		
	
	public SOPManageUsersDetailWizard(String wizardId, Composite parent, int style) {
		super(wizardId, parent, style);
		initializeWizard();
		start();
	}
	
	/**
	 * The input is stored before initializeWizard and start so that createBehavior can see it and
	 * pass it on to the behavior.
	 */
	public SOPManageUsersDetailWizard(String wizardId, Composite parent, Object wizardInput, int style) {
		super(wizardId, parent, style);
	        this.wizardInput = wizardInput;	
	        initializeWizard();
	        start();
	}
	

	
	/**
	 * Returns the static wizardId constant, not the id given to the constructor.
	 */
	@Override
	public String getFormId() {
        return wizardId;
	}
	
	@Override
	public String getHelpId() {
		return "SIMUMT02";
	}
    
    @Override
	protected YRCWizardBehavior createBehavior() {
    	   // Pass the wizard input on to the behavior only when there is one.
    	if(!YRCPlatformUI.isVoid(wizardInput))
    		return new SOPManageUsersDetailWizardBehavior(this, wizardId, wizardInput);
    	else
    		return new SOPManageUsersDetailWizardBehavior(this, wizardId);
    }
}
