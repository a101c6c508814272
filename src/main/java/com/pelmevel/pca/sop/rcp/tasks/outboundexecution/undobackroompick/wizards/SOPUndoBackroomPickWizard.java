/*
 * Hosts the undo backroom pick flow as a wizard: the constructor keeps the XML input, builds a
 * SOPUndobackRoomPickWizardBehavior from it, then initializes and starts the wizard.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPUndoBackroomPickWizard extends YRCWizard {

	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.wizards.SOPUndoBackroomPickWizard";
	private Element editorInput;

	public SOPUndoBackroomPickWizard(String wizID, Composite parent, Element editorInput, int style) {
		super(wizID, parent, style);
		// Stored before createBehavior runs, because the behavior is constructed with this
		// element.
		this.editorInput = editorInput;
		createBehavior();
		initializeWizard();
		start();
	}

	@Override
	public String getFormId() {
		return wizardId;
	}

	@Override
	public String getHelpId() {
		return "SIMFSC03";
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		return new SOPUndobackRoomPickWizardBehavior(this, wizardId, editorInput);
	}

}
