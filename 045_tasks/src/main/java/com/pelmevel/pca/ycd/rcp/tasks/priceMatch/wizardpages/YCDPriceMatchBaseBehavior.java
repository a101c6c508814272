package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Base of YCDPriceMatchBehavior: the page, typed, and the members the generated page's behaviour builds on. */
public abstract class YCDPriceMatchBaseBehavior extends YCDWizardPageBehavior {

	protected YCDPriceMatch parent;

	private final String formId;

	public YCDPriceMatchBaseBehavior(YCDPriceMatch parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}
}
