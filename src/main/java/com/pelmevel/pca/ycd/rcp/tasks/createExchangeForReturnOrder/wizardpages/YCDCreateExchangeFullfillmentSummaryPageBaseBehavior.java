/*
 * Abstract base for the fulfilment summary page's behaviour. It stores the page with its exact
 * type so subclasses reach it without casting, and returns the form id given at construction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Base of YCDCreateExchangeFullfillmentSummaryPageBehavior: the page, typed, and the members the generated page's behaviour builds on. */
public abstract class YCDCreateExchangeFullfillmentSummaryPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDCreateExchangeFullfillmentSummaryPage parent;

	private final String formId;

	public YCDCreateExchangeFullfillmentSummaryPageBaseBehavior(YCDCreateExchangeFullfillmentSummaryPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		// The input object is stored last, once parent and formId are both set.
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}
}
