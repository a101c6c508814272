/*
 * Gives the cannot-price-match page's behaviour its page as a typed field and a form id fixed at
 * construction; the constructor passes the page to YCDWizardPageBehavior first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Base of YCDPriceMatchCannotPriceMatchPageBehavior: the page, typed, and the members the generated page's behaviour builds on. */
public abstract class YCDPriceMatchCannotPriceMatchPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDPriceMatchCannotPriceMatchPage parent;

	private final String formId;

	public YCDPriceMatchCannotPriceMatchPageBaseBehavior(YCDPriceMatchCannotPriceMatchPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		// setInputObject runs after both fields are set, so anything it reaches already sees
		// parent and formId.
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}
}
