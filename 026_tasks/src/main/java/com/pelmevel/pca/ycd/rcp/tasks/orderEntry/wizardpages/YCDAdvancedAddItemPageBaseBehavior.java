package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-screen base of YCDAdvancedAddItemPageBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDAdvancedAddItemPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDAdvancedAddItemPage parent;

	private final String formId;

	public String getFormId() {
		return formId;
	}

	public YCDAdvancedAddItemPageBaseBehavior(YCDAdvancedAddItemPage parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}
}
