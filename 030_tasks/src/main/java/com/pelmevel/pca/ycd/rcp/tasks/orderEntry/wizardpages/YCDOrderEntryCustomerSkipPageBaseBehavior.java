package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-screen base of YCDOrderEntryCustomerSkipPageBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDOrderEntryCustomerSkipPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDOrderEntryCustomerSkipPage parent;

	private final String formId;

	public String getFormId() {
		return formId;
	}

	public YCDOrderEntryCustomerSkipPageBaseBehavior(YCDOrderEntryCustomerSkipPage parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}
}
