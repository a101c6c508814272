/*
 * Wizard shell for adding shipments to a manifest. The constructor initialises the wizard and
 * starts it at once. Pages and status messages come from the behaviour made in createBehavior,
 * which is kept in a field so pages and actions can reach it through getMyBehavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/** The Add Shipment To Manifest wizard: shipment search, shipment selector, manifest details. */
public class SOPAddShipmentToManifestWizard extends YRCWizard {
	public static final String WIZARD_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard";
	/**
	 * Set only by createBehavior; getMyBehavior returns null until that has run.
	 */
	private SOPAddShipmentToManifestWizardBehavior myBehavior;

	public SOPAddShipmentToManifestWizard(String wizardId, Composite parent, Object wizardInput, int style) {
		super(wizardId, parent, wizardInput, style);
		// createBehavior hands wizardInput to the behaviour, so initialisation and start come only
		// after super has taken the input.
		initializeWizard();
		start();
	}

	public String getFormId() {
		return WIZARD_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		myBehavior = new SOPAddShipmentToManifestWizardBehavior(this, wizardInput, WIZARD_ID);
		return myBehavior;
	}

	public SOPAddShipmentToManifestWizardBehavior getMyBehavior() {
		return myBehavior;
	}

	public String getHelpId() {
		return "SIMOBD08";
	}
}
