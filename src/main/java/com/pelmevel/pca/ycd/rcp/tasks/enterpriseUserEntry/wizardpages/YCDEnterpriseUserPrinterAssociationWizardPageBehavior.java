/*
 * Minimal behaviour for the printer association page: it keeps only the form id and the input, and
 * reports that no save is needed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/**
 * Behaviour of the user's printer association page. The page holds no bound data of its own, so
 * there is nothing to save when leaving it; Close and Confirm run the user entry actions.
 */
public class YCDEnterpriseUserPrinterAssociationWizardPageBehavior extends YCDWizardPageBehavior {

	private final String formId;

	/**
	 * No typed parent field is kept; the page goes only to super(parent).
	 */
	public YCDEnterpriseUserPrinterAssociationWizardPageBehavior(YCDEnterpriseUserPrinterAssociationWizardPage parent, String formId,
			Object input, YCDEnterpriseUserPrinterAssociationWizardPageHelper helper) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
	}

	@Override
	public String getFormId() {
		return formId;
	}

	/**
	 * Answers SAVE_NOT_REQUIRED on every call, whatever the page shows.
	 */
	@Override
	protected String isSaveRequired() {
		return SAVE_NOT_REQUIRED;
	}
}
