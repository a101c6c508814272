package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Base of YCDReturnLineSelectionBehavior: the page, typed, and the members the generated page's behaviour builds on. */
public abstract class YCDReturnLineSelectionBaseBehavior extends YCDWizardPageBehavior {

	protected YCDReturnLineSelection parent;

	private final String formId;

	public YCDReturnLineSelectionBaseBehavior(YCDReturnLineSelection parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}
}
