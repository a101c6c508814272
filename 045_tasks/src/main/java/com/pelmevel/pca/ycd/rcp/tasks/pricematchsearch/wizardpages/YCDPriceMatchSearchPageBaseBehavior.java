package com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Base of YCDPriceMatchSearchPageBehavior: the page, typed, and the members the generated page's behaviour builds on. */
public abstract class YCDPriceMatchSearchPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDPriceMatchSearchPage parent;

	private final String formId;

	public YCDPriceMatchSearchPageBaseBehavior(YCDPriceMatchSearchPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}
}
