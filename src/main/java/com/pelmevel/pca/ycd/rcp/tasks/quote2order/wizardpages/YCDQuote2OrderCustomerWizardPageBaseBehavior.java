/*
 * Gives the quote to order customer page's behaviour its typed page and a form id fixed at
 * construction, which the getFormId override returns.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-page base of YCDQuote2OrderCustomerWizardPageBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDQuote2OrderCustomerWizardPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDQuote2OrderCustomerWizardPage parent;

	private final String formId;

	public YCDQuote2OrderCustomerWizardPageBaseBehavior(YCDQuote2OrderCustomerWizardPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		// Called last, so anything setInputObject reaches already sees parent and formId.
		setInputObject(input);
	}

	@Override
	public String getFormId() {
		return formId;
	}
}
