package com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * The Wizard to Find an Order.
 * A wizard consists of a <b> Behaviour </b> class to handle the wizard
 * and <b> Pages </b> which have the actual UI implementation.
 * 
 *
 */
public class SOPFindOrderWizard extends YRCWizard {

	
	/**
	 * The form id returned by getFormId and used by the behavior to look up the search action key.
	 */
	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizards.SOPFindOrderWizard" ; //$NON-NLS-1$
	
	
	/**
	 * initializeWizard must run before start, since start shows the pages the setup defines.
	 */
	public SOPFindOrderWizard(String formId, Composite parent,
			int nodeType) {
		super(formId, parent, nodeType);
		initializeWizard();
		start();
	}
	
	public String getFormId() {
		return wizardId;
	}

	public String getHelpId() {
		return "SIMREC09";
	}

	protected YRCWizardBehavior createBehavior() {
		return new SOPFindOrderWizardBehavior(this, wizardId);
	}		
}
