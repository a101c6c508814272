/*
 * Base of the fulfillment options page behaviour: it hands the page to YCDWizardPageBehavior,
 * keeps it in a typed field, stores the form id for getFormId, and sets the input object only
 * after those fields are assigned.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Base of YCDChangeReturnFulfillmentOptionsWizardPageBehavior: the page, typed, and the members the generated page's behaviour builds on. */
public abstract class YCDChangeReturnFulfillmentOptionsWizardPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDChangeReturnFulfillmentOptionsWizardPage parent;

	private final String formId;

	public YCDChangeReturnFulfillmentOptionsWizardPageBaseBehavior(YCDChangeReturnFulfillmentOptionsWizardPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}
}
