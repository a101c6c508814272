/*
 * Base behaviour for the quotes needing my approval page. The constructor links the behaviour to
 * its page, records the form id and passes the input on. The class sends no APIs itself, and its
 * three search hooks all return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quotesNeedingMyApproval.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-page base of YCDQuotesMyApprovalWizardPageBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDQuotesMyApprovalWizardPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDQuotesMyApprovalWizardPage parent;

	private final String formId;

	public YCDQuotesMyApprovalWizardPageBaseBehavior(YCDQuotesMyApprovalWizardPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	@Override
	public String getFormId() {
		return formId;
	}

	// Search-and-list hooks of the screen; this page searches through its own actions.
	public boolean search() {
		// Returns false and changes nothing, as do resetSearchCriteria and hide.
		return false;
	}

	public boolean resetSearchCriteria() {
		return false;
	}

	public boolean hide() {
		return false;
	}
}
