package com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-screen base of YCDBusinessCustomerContactWizardPageBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDBusinessCustomerContactWizardPageBaseBehavior extends YCDWizardPageBehavior {

	/** Form id of the wizard this page runs in; API contexts sent for the wizard carry it. */
	public static final String WIZARD_ID = "com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizards.YCDBusinessCustomerEntryWizard";

	protected YCDBusinessCustomerContactWizardPage parent;

	private final String formId;

	public String getFormId() {
		return formId;
	}

	public YCDBusinessCustomerContactWizardPageBaseBehavior(YCDBusinessCustomerContactWizardPage parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}
}
