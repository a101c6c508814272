package com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Base of YCDReturnSummaryIncompatibleScreenBehavior: the page, typed, and the members the generated page's behaviour builds on. */
public abstract class YCDReturnSummaryIncompatibleScreenBaseBehavior extends YCDWizardPageBehavior {

	protected YCDReturnSummaryIncompatibleScreen parent;

	private final String formId;

	public YCDReturnSummaryIncompatibleScreenBaseBehavior(YCDReturnSummaryIncompatibleScreen parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}
}
