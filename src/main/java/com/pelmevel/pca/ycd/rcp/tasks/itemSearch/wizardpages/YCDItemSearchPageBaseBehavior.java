/*
 * Unlike the screen bases that extend YCDBehavior, passes only the page to YCDWizardPageBehavior,
 * keeps the form ID itself and sets the input through setInputObject. Subclasses must supply the
 * search.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Base of YCDItemSearchPageBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDItemSearchPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDItemSearchPage parent;

	private final String formId;

	public YCDItemSearchPageBaseBehavior(YCDItemSearchPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}

	/** Runs the search the page's criteria describe (the search action). */
	public abstract void searchForActionClass();
}
