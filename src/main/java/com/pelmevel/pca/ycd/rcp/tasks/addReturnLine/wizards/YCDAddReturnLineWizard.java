/*
 * Provides the wizard that hosts the add-return-line task. The constructor passes the fixed form
 * ID and input to the base wizard, then initializes and starts it. createBehavior builds the
 * behavior and keeps it for getWizardBehavior, and the help ID depends on whether the application
 * runs as the call center application.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addReturnLine.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDAddReturnLineWizard  extends YRCWizard {

	private YCDAddReturnLineWizardBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addReturnLine.wizards.YCDAddReturnLineWizard";

	public YCDAddReturnLineWizard(Composite parent, int style, Object inputObject){
		super(FORM_ID, parent, inputObject, style);
		initializeWizard();
		start();
	}
	
	public String getFormId(){
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDAddReturnLineWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}
	
	public IYRCPanelHolder getPanelHolder(){
		return null;
	}
	
	public String getHelpId(){
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if(appContext.isCallCenterApplication()){
			return "ycdRCP0273";
		}
		return "SOPSOM0273";
	}
	
	/**
	 * Returns null until createBehavior has run, because myBehavior is only set there.
	 */
	public YCDWizardBehavior getWizardBehavior(){
		return myBehavior;
	}

}
