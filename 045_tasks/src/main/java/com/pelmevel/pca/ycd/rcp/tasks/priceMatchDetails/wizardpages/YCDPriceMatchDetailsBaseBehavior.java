package com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Base of YCDPriceMatchDetailsBehavior: the page, typed, and the members the generated page's behaviour builds on. */
public abstract class YCDPriceMatchDetailsBaseBehavior extends YCDWizardPageBehavior {

	protected YCDPriceMatchDetails parent;

	private final String formId;

	public YCDPriceMatchDetailsBaseBehavior(YCDPriceMatchDetails parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}
}
