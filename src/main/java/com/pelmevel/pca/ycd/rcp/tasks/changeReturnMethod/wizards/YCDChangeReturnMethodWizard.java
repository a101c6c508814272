/*
 * Hosts the change-return-method wizard under its fixed form id, starting it as soon as it is
 * built and exposing the behavior it creates with its concrete type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDChangeReturnMethodWizard extends YRCWizard {
	private YCDChangeReturnMethodWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizards.YCDChangeReturnMethodWizard";

	public YCDChangeReturnMethodWizard(Composite parent, int style, Object inputObject) {
		super(FORM_ID,parent, inputObject, style);
		initializeWizard();
		start();
	}
	
	public YCDChangeReturnMethodWizardBehavior getWizardBehavior(){
		return myBehavior;
	}
	
	protected YRCWizardBehavior createBehavior(){
		 // getWizardBehavior returns null until this has run, since myBehavior is set only here.
		 myBehavior = new YCDChangeReturnMethodWizardBehavior(this,FORM_ID, wizardInput);
		 return myBehavior;
	}

}
