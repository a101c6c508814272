/*
 * Hosts the order hold task as a wizard container identified by FORM_ID. Construction stores the
 * input, then initializes and starts the wizard. createBehavior builds the
 * YCDOrderHoldWizardBehavior that creates the hold page, and keeps it for actions that fetch it
 * through getWizardBehavior_2.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Wizard container for order hold task.
 */
public class YCDOrderHoldWizard extends YRCWizard  {
	private YCDOrderHoldWizardBehavior myBehavior;
	static final public String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizards.YCDOrderHoldWizard";	
	public YCDOrderHoldWizard(Composite parent, Object wizardInput, int flags) {
		super(FORM_ID, parent, wizardInput, flags);
		// Set before initializeWizard and start, so createBehavior, which reads this field, passes
		// the real input to the behavior.
		this.wizardInput = wizardInput;
		initializeWizard();
		start();
		
	}

	public String getFormId() {
		return FORM_ID;
	}

	// To create behaviour for wizardcontainer
	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDOrderHoldWizardBehavior(this,FORM_ID,wizardInput);
		return myBehavior;
	}

	protected void addPages(Composite parent) {
	   		
	}

	protected String getFirstPageId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public String getHelpId(){
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// A call center context selects the first help id; every other context gets the second.
		if(appContext.isCallCenterApplication())
			return "ycdRCP0171";
		else
			return "SOPSOM0009";
	}
	/**
	 * @return Returns the myBehavior.
	 */
	public YCDOrderHoldWizardBehavior getWizardBehavior_2() {
		return myBehavior;
	}
	

}
