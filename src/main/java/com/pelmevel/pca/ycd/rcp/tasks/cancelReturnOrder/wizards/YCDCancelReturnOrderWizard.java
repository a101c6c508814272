/*
 * Wizard shell for cancelling a return order. Its constructor sets the wizard up and starts it
 * right away. Its behavior object, created in createBehavior, is kept so that getWizardBehavior
 * can return it. The help id depends on the application context.
 */
package com.pelmevel.pca.ycd.rcp.tasks.cancelReturnOrder.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * This class is used to cancel the return order
 */

public class YCDCancelReturnOrderWizard extends YRCWizard {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.cancelReturnOrder.wizards.YCDCancelReturnOrderWizard";
	private YCDCancelReturnOrderWizardBehavior myBehavior;
	

	/**
	 * initializeWizard runs before start. Nothing here catches exceptions, unlike the
	 * change-return-address wizard, so a failure in either call propagates out of the constructor.
	 */
	public YCDCancelReturnOrderWizard(Composite parent, int style, Object inputObject) {		
		super(FORM_ID,parent,inputObject, style);
		initializeWizard();
		start();
			
	}
	
	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		// The behavior is kept in myBehavior, so getWizardBehavior returns null until this method
		// has run.
		myBehavior = new YCDCancelReturnOrderWizardBehavior(this,FORM_ID,wizardInput);
		return myBehavior;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		YCDApplicationContext yAppCtx = YCDApplicationContext.getInstance();
		// One of two fixed help ids, chosen by whether the running application is the call center
		// application.
		if (yAppCtx.isCallCenterApplication())
			return "ycdRCP0235";
		return "SOPSOM0235";
	}
	
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}
}
