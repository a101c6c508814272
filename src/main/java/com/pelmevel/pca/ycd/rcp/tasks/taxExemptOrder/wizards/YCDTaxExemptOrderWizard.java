/*
 * Hosts the tax-exempt order wizard under one fixed form id. The constructor passes that id and
 * the input to the base wizard, then initializes and starts it. The behavior built in
 * createBehavior is kept in a field, and getWizardBehavior hands it back to callers.
 */
package com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDTaxExemptOrderWizard extends YRCWizard{
	
	/**
	 * Set only in createBehavior, so getWizardBehavior returns null until that method has run.
	 */
	private YCDTaxExemptOrderWizardBehavior myBehavior;
	
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizards.YCDTaxExemptOrderWizard"; 

	public YCDTaxExemptOrderWizard(Composite parent, int flag,Object inputObject) {
		super(FORM_ID, parent, inputObject, flag);
		initializeWizard();
		start();
	}

	public String getFormId() {
		return FORM_ID;
	}
	
	protected YRCWizardBehavior createBehavior() {
		myBehavior  = new YCDTaxExemptOrderWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// The help id depends on whether the shared application context reports the call center
		// application; every other case gets the second id.
		if(appContext.isCallCenterApplication()){
			return "ycdRCP0284";
		}else{
			return "SOPSOM0284";
		}
	}

	@Override
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

}
