/*
 * Wizard for the info alert screens that initializes and starts itself in its constructor. Its
 * behavior is a SOPInfoAlertWizardBehavior, which receives this wizard and its form id and builds
 * the summary page when asked for it.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * 
 *Wizard for reviewing information alerts.
 */

public class SOPInfoAlertWizard extends YRCWizard {

	private SOPInfoAlertWizardBehavior myBehavior;
	/**
	 * Form id that getFormId returns and that createBehavior passes to the behavior.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizards.SOPInfoAlertWizard";
	
	/**
	 * This is the contructor for SOPInfoAlertWizard.
	 * @param wizardId
	 * @param parentComposite
	 * @param style
	 */
	public SOPInfoAlertWizard(String wizardId,Composite parentComposite,
			int style) {
		// Setup runs inside the constructor, so a new wizard is initialized and then started with
		// no extra call from its creator.
		super(wizardId, parentComposite, style);
		initializeWizard();
		start();

	}

	public String getFormId() {
		return FORM_ID;
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		// The behavior gets this wizard as its owner composite.
		return new SOPInfoAlertWizardBehavior(this, FORM_ID);
	}

	@Override
	protected void addPages(Composite pnlContainer) {

	}

	@Override
	protected String getFirstPageId() {
		return null;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	@Override
	public String getHelpId() {
		return "SIMALC01";
	}

}
