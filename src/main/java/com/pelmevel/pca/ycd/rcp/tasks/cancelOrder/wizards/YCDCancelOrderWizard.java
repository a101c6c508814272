/*
 * Builds the cancel-order wizard and exposes its behavior. The constructor initializes and then
 * starts the wizard, and createBehavior creates and keeps the YCDCancelOrderWizardBehavior that
 * getWizardBehavior and setSharedTask later use. When the task is marked shared, that behavior
 * closes the parent shell after task completion.
 */
package com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * This is the main wizard of the cancel order task.
 */
@SuppressWarnings("serial")
public class YCDCancelOrderWizard extends YRCWizard {

	/* My behavior object.. */
	private YCDCancelOrderWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizards.YCDCancelOrderWizard";
	

	public YCDCancelOrderWizard(final Composite parent, final int style, final Object input) {

		super(FORM_ID, parent, input, style);
		initializeWizard();
		start();
	}
	
	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		// Kept in this field because getWizardBehavior and setSharedTask read it; until this runs,
		// the field is null.
		myBehavior = new YCDCancelOrderWizardBehavior(this, FORM_ID,wizardInput);
		return myBehavior;
	}	

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public String getHelpId() {
		final YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// Call-center and other applications get different help IDs.
		if(appContext.isCallCenterApplication())
		{
			return "ycdRCP0017";
		}
		return "SOPSOM0007";
	}

    public YCDWizardBehavior getWizardBehavior() {
       return myBehavior;
    }
    
    public void setSharedTask(boolean isShared) {
       myBehavior.setSharedTask(isShared);
    }
    
}
