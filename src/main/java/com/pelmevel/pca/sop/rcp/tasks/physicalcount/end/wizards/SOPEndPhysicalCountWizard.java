package com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPEndPhysicalCountWizard extends YRCWizard  {
	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.wizards.SOPEndPhysicalCountWizard";
	/**
	 * @param wizardId
	 * @param parent
	 * @param style
	 * 
	 * Creates a Wizard using the wizardId passed and opens up the
	 * initial page
	 * 
	 */
	public SOPEndPhysicalCountWizard(final String wizardId, final Composite parent, final int style) {
		// The superclass is constructed before initializeWizard and start run, so the wizard is
		// fully set up before its first page opens.
		super(wizardId, parent, style);
		initializeWizard();
		start();
	}

	/**
	 * This method is used to return the current Wizard ID
	 * 
	 * @return String
	 */
	public String getFormId() {
		// This returns the static wizardId constant, not the wizardId argument given to the
		// constructor.
		return wizardId;
	}

	/**
	 * @return String
	 * 
	 * Returns the help module we need to open
	 */
	public String getHelpId() {
		return("SIMPHY10");
	}

	/**
	 * 
	 * @return SOPEndPhysicalCountWizardBehavior - Creates the behavior object 
	 * for this wizard and returns it
	 */
	protected YRCWizardBehavior createBehavior() {
		// The behavior is built with the static wizardId rather than the id passed to the
		// constructor.
		return new SOPEndPhysicalCountWizardBehavior(this,wizardId);
	}

	/**
	 * @return null
	 * 
	 * Returns null. Need this as we are not using the simplified template of screen creation
	 */
	public IYRCPanelHolder getPanelHolder() {
		return(null);
	}

}
