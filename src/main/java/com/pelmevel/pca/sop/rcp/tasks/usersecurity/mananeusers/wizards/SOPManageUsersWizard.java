package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Class to represent SOPManageUsersWizard, the wizard used to search for users to manage.
 */

public class SOPManageUsersWizard extends YRCWizard {
	/**
	 * Also used as the form id and for the proceed action key lookup.
	 */
	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizard";
		
	
	public SOPManageUsersWizard(String wizardId, Composite parent, int style) {
		super(wizardId, parent, style);
		initializeWizard();
		start();
	}
	
	/**
	 * wizardInput is set before initializeWizard and start so createBehavior can pass it on.
	 */
	public SOPManageUsersWizard(String wizardId, Composite parent, Object wizardInput, int style) {
		super(wizardId, parent, style);
	        this.wizardInput = wizardInput;	
	        initializeWizard();
	        start();
	}
	

	
	@Override
	public String getFormId() {
        return wizardId;
	}
	
	@Override
	public String getHelpId() {
		return "SIMUMT02";
	}
    
    /**
     * A void input is not passed on, so the search page is then built without one.
     */
    @Override
	protected YRCWizardBehavior createBehavior() {
    	   // Pass the wizard input on to the behavior only when there is one.
    	if(!YRCPlatformUI.isVoid(wizardInput))
    		return new SOPManageUsersWizardBehavior(this, wizardId, wizardInput);
    	else
    		return new SOPManageUsersWizardBehavior(this, wizardId);
    }
}
