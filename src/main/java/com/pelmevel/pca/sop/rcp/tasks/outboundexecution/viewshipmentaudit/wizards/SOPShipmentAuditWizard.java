package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Wizard for viewing the shipment audit.
 */
public class SOPShipmentAuditWizard extends YRCWizard {

	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.wizards.SOPShipmentAuditWizard";

	/**
	 * call to super class YRCWizard initializes the wizard
	 */
	public SOPShipmentAuditWizard(final String wizardFormId,
			final Composite pnlRoot, final Element elemInput, final int style) {
		super(wizardFormId, pnlRoot, style);
		// The input is stored before initializeWizard and start run, so createBehavior below sees
		// it when it passes wizardInput to the behavior.
		this.wizardInput = elemInput;
		initializeWizard();
		start();
	}

	/**
	 * Returns Unique id for this wizard.
	 */
	public String getFormId() {
		return wizardId;
	}

	/**
	 * Returns the help identifier for this wizard.
	 */
	public String getHelpId() {

		return "SIMFSC04";
	}

	protected YRCWizardBehavior createBehavior() {

		// Uses the three-argument constructor, which does not call init.
		return new SOPShipmentAuditWizardBehavior(this, wizardId,
				this.wizardInput);

	}

}
