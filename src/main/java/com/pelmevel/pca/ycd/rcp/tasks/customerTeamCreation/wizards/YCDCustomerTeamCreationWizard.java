package com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDCustomerTeamCreationWizard extends YRCWizard {

	/*
	 * Form id for Customer Team Creation Wizard.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizards.YCDCustomerTeamCreationWizard";

	private YCDCustomerTeamCreationWizardBehavior myBehavior;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            parent window
	 * @param style
	 *            style of the wizard.
	 * @param input
	 *            wizard input.
	 */
	public YCDCustomerTeamCreationWizard(Composite parent, int style,
			Object input) {
		// The superclass constructor runs first, so wizardInput is assigned only afterwards;
		// createBehavior reads wizardInput and must be called after line 35.
		super(FORM_ID, parent, input, style);
		try {
			this.wizardInput = input;
			// Any failure during initialization or start is traced and swallowed, so the wizard
			// object still exists but may have no behavior or pages.
			initializeWizard();
			start();
		} catch (Exception e) {
			YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}
	}

	/**
	 * Returns the form id
	 * 
	 * @return wizard form id
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Method to get the help id.
	 * 
	 */
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// The help id depends on whether the running application is the call center one.
		if (appContext.isCallCenterApplication()) {
			return "ycdRCP0303";
		} else {
			return "SOPSOM0303";
		}
	}

	/**
	 * Method Creates the Wizard Behavior.
	 */
	protected YRCWizardBehavior createBehavior() {
		// The created behavior is kept so getBehavior can return it; before createBehavior runs,
		// getBehavior returns null.
		myBehavior = new YCDCustomerTeamCreationWizardBehavior(this, FORM_ID,
				wizardInput);
		return myBehavior;
	}

	/**
	 * Returns the Behavior object
	 * 
	 * @return The Behavior
	 */
	public YCDCustomerTeamCreationWizardBehavior getBehavior() {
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

}
