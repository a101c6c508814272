package com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-screen base of YCDReturnExchangePaymentWizardPageBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDReturnExchangePaymentWizardPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDReturnExchangePaymentWizardPage parent;

	private final String formId;

	public String getFormId() {
		return formId;
	}

	public YCDReturnExchangePaymentWizardPageBaseBehavior(YCDReturnExchangePaymentWizardPage parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}
}
