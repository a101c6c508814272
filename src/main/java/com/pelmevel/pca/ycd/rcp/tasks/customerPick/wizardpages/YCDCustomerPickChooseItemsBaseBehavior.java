/*
 * Base for the choose-items behaviour. The constructor hands the page to the framework superclass,
 * records the form id and input, and keeps a typed parent. The three abstract actions are what the
 * customer-pick Next, Previous and Close actions call on this step.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-screen base of YCDCustomerPickChooseItemsBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDCustomerPickChooseItemsBaseBehavior extends YCDWizardPageBehavior {

	/** Form id of the wizard this page runs in; API contexts sent for the wizard carry it. */
	public static final String WIZARD_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizard";

	/**
	 * The same object passed to super, kept with its concrete type so subclasses reach page fields
	 * without casts.
	 */
	protected YCDCustomerPickChooseItems parent;

	private final String formId;

	public String getFormId() {
		return formId;
	}

	public YCDCustomerPickChooseItemsBaseBehavior(YCDCustomerPickChooseItems parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}

	// Actions of the screen, done by the behaviour.
	public abstract void performNext();
	public abstract void performPrevious();
	public abstract void performClose();
}
