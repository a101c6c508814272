package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-screen base of YCDOrderEntryCustomerPageBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDOrderEntryCustomerPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDOrderEntryCustomerPage parent;

	private final String formId;

	public String getFormId() {
		return formId;
	}

	public YCDOrderEntryCustomerPageBaseBehavior(YCDOrderEntryCustomerPage parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}
}
