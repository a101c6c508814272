/*
 * Wizard shell for changing a return's address. Its constructor initializes and starts the wizard,
 * and any Exception thrown during either step is caught. The behavior created in createBehavior is
 * kept for getWizardBehavior. The help id is chosen from the application context.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeReturnAddress.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDChangeReturnAddressWizard extends YRCWizard {
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeReturnAddress.wizards.YCDChangeReturnAddressWizard";
	private YCDChangeReturnAddressWizardBehavior myBehavior;

	public YCDChangeReturnAddressWizard(Composite ownerComposite, Object inputObject, int style) {
		super(FORM_ID,ownerComposite, inputObject, style);
		// A failure in initializeWizard or start is swallowed. It is traced only when tracing is
		// enabled, so the constructor still returns a wizard object.
		try{
			initializeWizard();
			start();
		}catch (Exception e){
			if(YRCPlatformUI.isTraceEnabled()){
				YRCPlatformUI.trace("Wizard initialization exception: ",e);
			}
		}
		
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		YCDChangeReturnAddressWizardBehavior wizBehavior;
		wizBehavior= new YCDChangeReturnAddressWizardBehavior(this,wizardInput, FORM_ID);
		// getWizardBehavior returns null until this assignment has run.
		myBehavior = wizBehavior;
		return wizBehavior;
	}

	@Override
	public String getFormId() {
		return this.FORM_ID;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public String getHelpId() {
		YCDApplicationContext yAppCtx = YCDApplicationContext.getInstance();
		// Selects between two fixed help ids according to whether this is the call center
		// application.
		if (yAppCtx.isCallCenterApplication())
			return "ycdRCP0265";
		return "SOPSOM0265";
	}
	
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}
}
