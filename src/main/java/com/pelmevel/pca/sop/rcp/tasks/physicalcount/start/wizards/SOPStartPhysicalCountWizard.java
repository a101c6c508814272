package com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Implements start physical count functionality.
 * Displays a message if physical count is in progress and disables the button, 
 * else allows to start physical count.
 * UI will also allow to display the start date/time of physical count.
 */
public class SOPStartPhysicalCountWizard extends YRCWizard {
	/**  wizard id */
	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.wizards.SOPStartPhysicalCountWizard";

	/**
	 * Constructor
	 * @param wizardId
	 * @param parent
	 * @param style
	 */
	public SOPStartPhysicalCountWizard(String wizardId, Composite parent, int style) {
		// Initializing and starting in the constructor means the behavior and its first page are
		// created before the constructor returns.
		super(wizardId, parent, style);
		initializeWizard();
		start();
	}


	/*
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getFormId()
	 */
	public String getFormId() {
		// The form id matches wizardId, and the page behavior passes it on to its API calls
		// through getWizBehavior().getFormId().
		return "com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.wizards.SOPStartPhysicalCountWizard";
	}

	/*
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getHelpId()
	 */
	public String getHelpId() {
		return "SIMPHY01";
	}

	/*
	 * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
	 */
	protected YRCWizardBehavior createBehavior() {
		return new SOPStartPhysicalCountWizardBehavior(this, wizardId);
	}

	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is provided for this wizard.
		return null;
	}
}
