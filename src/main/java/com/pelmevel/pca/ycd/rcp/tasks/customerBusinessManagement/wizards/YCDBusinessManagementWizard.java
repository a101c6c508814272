package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessManagement.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Business Management Wizard.
 *
 */
public class YCDBusinessManagementWizard extends YRCWizard {

	// class members
	private YCDBusinessManagementWizardBehavior myBehavior;
	
	//This constant is used to identify this wizard.	
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerBusinessManagement.wizards.YCDBusinessManagementWizard";

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            Parent composite
	 * @param style
	 *            Style info
	 * @param wizardInput
	 *            The form input object.
	 */
	
	public YCDBusinessManagementWizard(Composite parent, int style, Object wizardInput) {
		// The form ID is passed up so the base wizard is registered under the same ID that
		// getFormId returns.
		super(FORM_ID, parent, wizardInput, style);
		try {
			// Assigned before initializeWizard so createBehavior, which reads wizardInput, sees
			// the constructor's input.
			this.wizardInput = wizardInput;
			initializeWizard();
			// Any exception during setup or start is only traced, so the constructor still returns
			// a wizard object that may be partly built.
			start();
		} catch (Exception e) {
			YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getFormId()
	 * @return this wizard's form ID
	 */
	public String getFormId() {
		return FORM_ID;
		
	}

	/**
	 * @return this wizard's behavior class
	 */
	public YCDBusinessManagementWizardBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * @return the help ID for whichever business model we're running.
	 */
	public String getHelpId() {
		// The help ID depends on whether the running application is the call center application;
		// every other case gets the second ID.
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if (appContext.isCallCenterApplication()) {
			return "ycdRCP0301";
		} else {
			return "SOPSOM0301";
		}
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
	 * @return YRCWizardBehavior a new behavior
	 */
	protected YRCWizardBehavior createBehavior() {		
		// Kept in a field so getBehavior returns this same instance; it stays null until the base
		// wizard calls createBehavior.
		myBehavior = new YCDBusinessManagementWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#addPages(org.eclipse.swt.widgets.Composite)
	 * @param parent
	 */		
	protected void addPages(Composite parent) {
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getFirstPageId()
	 * @return String The first page ID to be used.
	 */ 
	protected String getFirstPageId() {
		// No first page ID is given here, so this wizard names no starting page of its own.
		return null;
	}

	/** 
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getPanelHolder()
	 * @return null
	 */

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

}
