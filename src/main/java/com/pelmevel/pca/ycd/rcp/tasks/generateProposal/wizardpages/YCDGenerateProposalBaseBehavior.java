/*
 * Abstract base for the generate proposal page behaviour: the page goes to YCDWizardPageBehavior,
 * the form id is kept here for getFormId, and the input object is set after super.
 */
package com.pelmevel.pca.ycd.rcp.tasks.generateProposal.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-page base of YCDGenerateProposalBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDGenerateProposalBaseBehavior extends YCDWizardPageBehavior {

	protected YCDGenerateProposal parent;

	private final String formId;

	public YCDGenerateProposalBaseBehavior(YCDGenerateProposal parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	@Override
	public String getFormId() {
		return formId;
	}

	// Actions of the screen, done by the behaviour.
	public abstract void btnCancelAction();
	/**
	 * Called by YCDGenerateProposalPrintAction; btnCancelAction above serves
	 * YCDGenerateProposalCancelAction.
	 */
	public abstract void btnPrintAction();
}
