/*
 * Stores the concrete page in parent so subclasses reach its members without casts. The input is
 * handed to setInputObject before any subclass constructor body runs.
 */
package com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-page base of YCDTaxExemptOrderBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDTaxExemptOrderBaseBehavior extends YCDWizardPageBehavior {

	protected YCDTaxExemptOrder parent;

	private final String formId;

	public YCDTaxExemptOrderBaseBehavior(YCDTaxExemptOrder parent, String formId, Object input) {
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
