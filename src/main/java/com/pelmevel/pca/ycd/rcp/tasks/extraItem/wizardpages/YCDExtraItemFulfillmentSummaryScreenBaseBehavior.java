/*
 * Abstract base for the fulfillment summary behaviour: it passes the page to
 * YCDWizardPageBehavior, stores the form id itself and sets the input object once super has run.
 */
package com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-page base of YCDExtraItemFulfillmentSummaryScreenBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDExtraItemFulfillmentSummaryScreenBaseBehavior extends YCDWizardPageBehavior {

	protected YCDExtraItemFulfillmentSummaryScreen parent;

	/**
	 * Set once in the constructor; getFormId returns it.
	 */
	private final String formId;

	public YCDExtraItemFulfillmentSummaryScreenBaseBehavior(YCDExtraItemFulfillmentSummaryScreen parent, String formId, Object input) {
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
