/*
 * Builds the change-pickup-appointment wizard under the given composite and then initializes and
 * starts it from the constructor. The base class gets its behavior from createBehavior, which also
 * keeps it in myBehavior so that getWizardBehavior can return it as a YCDWizardBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePickupAppointment.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Change Pickup Appointment wizard
 */
public class YCDChangePickupAppointmentWizard extends YRCWizard {
   
    /**
     * Holds the behavior made by createBehavior and stays null until that method runs.
     */
    private YCDChangePickupAppointmentWizardBehavior myBehavior = null;
    
    public static final String FORM_ID = 
		"com.pelmevel.pca.ycd.rcp.tasks.changePickupAppointment.wizards.YCDChangePickupAppointmentWizard"; 
    
    public YCDChangePickupAppointmentWizard(Composite parent, Object wizardInput, int style) {
		super(FORM_ID,parent,wizardInput,style);
		
		//Catch exceptions in wizard initialization and log
		try
		{
			initializeWizard();
			start();
		}
		catch(Exception e)
		{
			if(YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("Wizard initialization exception: ",e);
		}

	}
	
	protected YRCWizardBehavior createBehavior() {
		myBehavior =  new YCDChangePickupAppointmentWizardBehavior(this,wizardInput,FORM_ID);
		return myBehavior;
	}
	
	public String getFormId() {
		return FORM_ID;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	@Override
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}
}
