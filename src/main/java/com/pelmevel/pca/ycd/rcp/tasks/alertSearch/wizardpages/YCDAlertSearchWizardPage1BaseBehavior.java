/*
 * Base behaviour for the alert search page. It stores the page as its typed parent, keeps the
 * given form id and returns it from getFormId, and hands the input to setInputObject once the
 * superclass is built.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-page base of YCDAlertSearchWizardPage1Behavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDAlertSearchWizardPage1BaseBehavior extends YCDWizardPageBehavior {

	protected YCDAlertSearchWizardPage1 parent;

	private final String formId;

	public YCDAlertSearchWizardPage1BaseBehavior(YCDAlertSearchWizardPage1 parent, String formId, Object input) {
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
