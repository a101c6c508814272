/*
 * Base of the change payment method page behaviour: it passes the page to YCDWizardPageBehavior,
 * keeps it typed, stores the form id that getFormId returns, and sets the input object once the
 * fields are assigned.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-page base of YCDChangePaymentMethodWizardPageBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDChangePaymentMethodWizardPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDChangePaymentMethodWizardPage parent;

	private final String formId;

	public YCDChangePaymentMethodWizardPageBaseBehavior(YCDChangePaymentMethodWizardPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	@Override
	public String getFormId() {
		return formId;
	}
}
