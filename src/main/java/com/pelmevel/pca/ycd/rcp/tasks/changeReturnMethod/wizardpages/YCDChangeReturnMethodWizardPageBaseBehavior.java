/*
 * Base of the return method page behaviour: it hands the page to YCDWizardPageBehavior, keeps it
 * typed, and stores the form id for getFormId. It also leaves two screen actions for the concrete
 * behaviour to supply; YCDChangeReturnMethodNextAction calls handleNextButtonSelected through the
 * page's behaviour.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Base of YCDChangeReturnMethodWizardPageBehavior: the page, typed, and the members the generated page's behaviour builds on. */
public abstract class YCDChangeReturnMethodWizardPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDChangeReturnMethodWizardPage parent;

	private final String formId;

	public YCDChangeReturnMethodWizardPageBaseBehavior(YCDChangeReturnMethodWizardPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}

	// Actions of the screen, done by the behaviour.
	public abstract void handleNextButtonSelected();
	public abstract void backToReturnSummary();
}
