/*
 * Hosts the undo-pick wizard, passing a fixed form ID and the caller's input to the base wizard
 * and supplying a YCDUndoPickWizardBehavior as its behavior, which getWizardBehavior later hands
 * back.
 */
package com.pelmevel.pca.ycd.rcp.tasks.undopick.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDUndoPickWizard extends YRCWizard {

	/**
	 * Set only inside createBehavior, so getWizardBehavior returns null until the base wizard has
	 * asked for a behavior.
	 */
	private YCDUndoPickWizardBehavior myBehavior;
	
	public static final String FORM_ID =
			"com.pelmevel.pca.ycd.rcp.tasks.undopick.wizards.YCDUndoPickWizard";   //$NON-NLS-1$
	
	/**
	 * initializeWizard and start run only after super has stored the form ID, parent, input and
	 * style.
	 */
	public YCDUndoPickWizard(Composite parent, int style, Object inInput) {	    
		super(FORM_ID, parent, inInput, style);		
	    initializeWizard();
	    start();
	}

	public String getFormId() {
		return FORM_ID;
	}
	
	@Override
	protected YRCWizardBehavior createBehavior() {
	    myBehavior = 
	    	new YCDUndoPickWizardBehavior(this, FORM_ID, wizardInput);
	    return myBehavior;
	}
	
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Chooses the help ID from the running application: the call-center application gets one ID
	 * and every other application gets the second.
	 */
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if (appContext.isCallCenterApplication()) {
			return "ycdRCP0017";   //$NON-NLS-1$
		}	
		return "SOPSOM0007";   //$NON-NLS-1$
	}
	
	public YCDWizardBehavior getWizardBehavior(){
		return myBehavior;
	}
}
