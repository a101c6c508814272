package com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * The Wizard to Find an Order.
 * A wizard consists of a <b> Behaviour </b> class to handle the wizard
 * and <b> Pages </b> which have the actual UI implementation.
 * 
 *
 */
public class SOPFindOrderDetailWizard extends YRCWizard {

	
	/**
	 * The form id returned by getFormId and passed to the behavior, which also uses it to look up
	 * key bindings for this wizard.
	 */
	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizards.SOPFindOrderDetailWizard" ; //$NON-NLS-1$
	
	private Object input;
	public SOPFindOrderDetailWizard(String formId, Composite parent,
			int nodeType) {
		super(formId, parent, nodeType);
		initializeWizard();
		start();
	}
	
	/**
	 * The input element is kept so that createBehavior can hand it on; without it the behavior has
	 * no selected order.
	 */
	public SOPFindOrderDetailWizard(String formId, Composite parent,
			int nodeType,Element input) {		
		super(formId, parent, input, nodeType);
		// Assigned after super, so it is set only once the superclass constructor has returned;
		// createBehavior reads this field.
		this.input = input;
		initializeWizard();
		start();
	}
	
	public String getFormId() {
		return wizardId;
	}

	public String getHelpId() {
		return "SIMREC02";
	}

	protected YRCWizardBehavior createBehavior() {
		return input == null ? new SOPFindOrderDetailWizardBehavior(this, wizardId) : new SOPFindOrderDetailWizardBehavior(this, wizardId,input);
	}		
}
