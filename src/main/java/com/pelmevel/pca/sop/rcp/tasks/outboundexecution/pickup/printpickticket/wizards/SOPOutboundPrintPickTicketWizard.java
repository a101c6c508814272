package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * This is the Driver Class for the Wizard. It extends YRCWizard, overriding the constructor and the
 * remaining methods, which provide the identifier id for the bindings, the helpId and the behavior
 * that creates the screens used in the wizard.
 */
public class SOPOutboundPrintPickTicketWizard extends YRCWizard {
	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizards.SOPOutboundPrintPickTicketWizard";

	/**
	 * The constructor initializes and starts the wizard itself, so the wizard is ready as soon as
	 * it is constructed.
	 */
	public SOPOutboundPrintPickTicketWizard(String formId, Composite parentComposite, int style) {
		super(formId, parentComposite, style);
		initializeWizard();
		start();
	}

	/**
	 * The form id is always the class-level wizardId, whatever formId was passed to the
	 * constructor, so bindings resolve against this constant.
	 */
	public String getFormId() {
		return wizardId;
	}

	public String getHelpId() {
        return "SIMISP01";
	}

	/**
	 * The behavior is created with the same wizardId that getFormId returns, keeping the two ids
	 * in step.
	 */
	protected YRCWizardBehavior createBehavior() {
		return new SOPOutboundPrintPickTicketWizardBehavior(this, wizardId);
	}
}
