/*
 * Builds the customer appeasement wizard and hands its behavior to a
 * YCDCustomerAppeasementWizardBehavior, which createBehavior creates and keeps in a field. Both
 * constructors call initializeWizard and then start. The parent-behavior accessors pass straight
 * through to that behavior object, so they only work once createBehavior has assigned it.
 * getHelpId picks its help id from the application context.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.widgets.Composite;

public class YCDCustomerAppeasementWizard extends YRCWizard implements
		YCDWizard {

	/**
	 * Assigned only in createBehavior; getWizardBehavior returns it, and setParentBehavior and
	 * getParentBehavior dereference it, so they throw NullPointerException until createBehavior
	 * has run.
	 */
	private YCDCustomerAppeasementWizardBehavior wizardBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard";

	public YCDCustomerAppeasementWizard(Composite parent, Object wizardInput,
			int style) {
		super(FORM_ID, parent, wizardInput, style);
		initializeWizard();
		start();

	}

	public YCDCustomerAppeasementWizard(String sWizardId, Composite parent,
			YRCWizardContext wizardContext, Object wizardInput, int style) {

		super(sWizardId, parent, wizardContext, wizardInput, style);
		initializeWizard();
		start();
	}

	public String getFormId() {
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		// The behavior is built with the fixed FORM_ID, even when the second constructor passed a
		// different wizard id to the superclass.
		wizardBehavior = new YCDCustomerAppeasementWizardBehavior(this,
				FORM_ID, wizardInput);
		return wizardBehavior;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	/**
	 * Returns one help id when the application context reports a call center application, and the
	 * other id in every other case.
	 */
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if(appContext.isCallCenterApplication()){
		return "ycdRCP0008";
		}
		return "SOPSOM0014";	
	}

	public YCDWizardBehavior getWizardBehavior() {
		return wizardBehavior;
	}

	public void setParentBehavior(YRCWizardBehavior behavior) {
		wizardBehavior.setParentBehavior(behavior);

	}

	public YRCWizardBehavior getParentBehavior() {
		return wizardBehavior.getParentBehavior();

	}
}
