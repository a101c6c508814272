/*
 * Builds the outbound shipment search wizard inside a given composite and gives its page logic to
 * a SOPOBEShipmentSearchWizardBehavior. Each constructor calls super and stores its own extra
 * argument. It then runs createBehavior, initializeWizard and start in that order, so the lookup
 * flag and wizard input are already set when the behavior is built.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPOBEShipmentSearchWizard extends YRCWizard{
	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizards.SOPOBEShipmentSearchWizard";

	/**
	 * Only the lookup constructor sets this; createBehavior passes it on, so it has to be assigned
	 * before that call.
	 */
	private boolean isLookUp = false;
	public SOPOBEShipmentSearchWizard(String ID, Composite root, int instanceId) {
		super(ID, root, instanceId);
		this.createBehavior();
		this.initializeWizard();
		this.start();
	}
	public SOPOBEShipmentSearchWizard(String ID, Composite root, boolean fromLookUp, int instanceId) {
		super(ID, root, instanceId);
		isLookUp = fromLookUp;
		this.createBehavior();
		this.initializeWizard();
		this.start();
	}
	public SOPOBEShipmentSearchWizard(String ID, Composite root, Element editorInput, int instanceId) {
		super(ID, root, instanceId);
		this.wizardInput = editorInput;
		this.createBehavior();
		this.initializeWizard();
		this.start();

	}

	@Override
	public String getFormId() {
		return wizardId;

	}

	public String getHelpId() {
		return "SIMFSC01";
	}
	@Override
	protected YRCWizardBehavior createBehavior() {
		// Reads isLookUp and wizardInput, which is why every constructor assigns them before it
		// calls this.
		return new SOPOBEShipmentSearchWizardBehavior(this, wizardId , isLookUp, this.wizardInput);
	}

}
