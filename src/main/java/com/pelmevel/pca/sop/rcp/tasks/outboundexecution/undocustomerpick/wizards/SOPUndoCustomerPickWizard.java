/*
 * Hosts the undo customer pick wizard. The constructor stores the wizard input, builds the
 * behavior that receives that input, then initializes and starts the wizard, in that order.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPUndoCustomerPickWizard extends YRCWizard{
	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.wizards.SOPUndoCustomerPickWizard";
	private Element editorInput;
	
	public SOPUndoCustomerPickWizard(String id, Composite parent,
			Element wizardInput, int style) {
		super(id, parent, style);
		// This is assigned before createBehavior runs, because createBehavior passes editorInput
		// on to the new behavior.
		this.editorInput=wizardInput;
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
		return "";
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		return new SOPUndoCustomerPickWizardBehavior(this, wizardId,editorInput);
	}


}
