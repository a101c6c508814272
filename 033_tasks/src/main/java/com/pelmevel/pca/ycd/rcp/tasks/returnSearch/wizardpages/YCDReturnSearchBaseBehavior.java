package com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Base of YCDReturnSearchBehavior: the page, typed, and the members the generated page's behaviour builds on. */
public abstract class YCDReturnSearchBaseBehavior extends YCDWizardPageBehavior {

	protected YCDReturnSearch parent;

	private final String formId;

	public YCDReturnSearchBaseBehavior(YCDReturnSearch parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}
}
