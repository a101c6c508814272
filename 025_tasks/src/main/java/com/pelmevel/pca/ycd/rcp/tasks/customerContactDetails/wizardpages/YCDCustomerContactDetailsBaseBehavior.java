package com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-screen base of YCDCustomerContactDetailsBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDCustomerContactDetailsBaseBehavior extends YCDWizardPageBehavior {

	/** Form id of the wizard this page runs in; API contexts sent for the wizard carry it. */
	public static final String WIZARD_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizards.YCDCustomerContactWizard";

	protected YCDCustomerContactDetails parent;

	private final String formId;

	public String getFormId() {
		return formId;
	}

	public YCDCustomerContactDetailsBaseBehavior(YCDCustomerContactDetails parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}
}
