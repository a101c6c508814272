package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-screen base of YCDItemSearchPageBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDItemSearchPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDItemSearchPage parent;

	private final String formId;

	public String getFormId() {
		return formId;
	}

	public YCDItemSearchPageBaseBehavior(YCDItemSearchPage parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}
}
