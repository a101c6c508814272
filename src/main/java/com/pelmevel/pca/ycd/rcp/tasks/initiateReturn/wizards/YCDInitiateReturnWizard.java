package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * The wizard for returning items and creating an exchange order at the same time.
 * 
 */ 
public class YCDInitiateReturnWizard extends YRCWizard {
	
	private YCDInitiateReturnWizardBehavior myBehavior;
	
	/** 
		The fully qualified form id
	 */
	public static final String FORM_ID = 
		"com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard"; //$NON-NLS-1$
	
	/**
	 * Constructor. 
	 * @param parent the parent composite
	 * @param style the SWT style bits
	 * @param inputObject the wizard input object
	 */
	public YCDInitiateReturnWizard(Composite parent, int style, Object inputObject) {
		super(YCDInitiateReturnWizard.FORM_ID, parent, inputObject, style);
		// The behavior is created during wizard setup, so the page and behavior queries below
		// depend on this running before start().
		initializeWizard();
		start();
	}

	public String getFormId() {
		return YCDInitiateReturnWizard.FORM_ID;
	}	

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
	 */
	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDInitiateReturnWizardBehavior(this, YCDInitiateReturnWizard.FORM_ID, wizardInput);
		return myBehavior;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is provided; callers must handle a null return.
		return null;
	}

	/** 
		Returns the help id for the call center or the store application.
	 */
	public String getHelpId() {
		// The help id depends on whether the call center or the store application is running.
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if(appContext.isCallCenterApplication()) 
			return "ycdRCP0004";
		else
			return "SOPSOM0041";
	}

	/**
	 * Returns null until createBehavior has run.
	 */
	public YCDWizardBehavior getWizardBehavior() {
		return this.myBehavior;
	}
}
