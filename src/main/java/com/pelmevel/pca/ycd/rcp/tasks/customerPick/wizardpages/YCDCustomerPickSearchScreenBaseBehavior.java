/*
 * Base for the search-screen behaviour. The constructor hands the page to the framework
 * superclass, records the form id and input, and keeps a typed parent. Unlike the other
 * customer-pick bases, it declares no navigation actions.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-screen base of YCDCustomerPickSearchScreenBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDCustomerPickSearchScreenBaseBehavior extends YCDWizardPageBehavior {

	/** Form id of the wizard this page runs in; API contexts sent for the wizard carry it. */
	public static final String WIZARD_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizard";

	protected YCDCustomerPickSearchScreen parent;

	private final String formId;

	public String getFormId() {
		return formId;
	}

	public YCDCustomerPickSearchScreenBaseBehavior(YCDCustomerPickSearchScreen parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}

	// Search-and-list hooks of the screen; this page searches through its own actions.
	public boolean search() {
		// Each of the three hooks does no work and answers false.
		return false;
	}

	public boolean resetSearchCriteria() {
		return false;
	}

	public boolean hide() {
		return false;
	}
}
