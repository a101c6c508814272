/*
 * Serves as the base of the min-compatible order summary page's behaviour. The constructor hands
 * the page to the superclass, keeps a typed copy and stores the input, and getFormId answers with
 * the id given at construction rather than a constant.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-page base of YCDOrderSummaryMinCompatibleScreenBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDOrderSummaryMinCompatibleScreenBaseBehavior extends YCDWizardPageBehavior {

	protected YCDOrderSummaryMinCompatibleScreen parent;

	private final String formId;

	public YCDOrderSummaryMinCompatibleScreenBaseBehavior(YCDOrderSummaryMinCompatibleScreen parent, String formId, Object input) {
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
