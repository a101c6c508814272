/*
 * Keeps the form id and the page given at construction, typed as the Add Hold page. The input
 * object is passed on through setInputObject, and getFormId reports the stored id.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addHold.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-page base of YCDAddHoldWizardPageBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDAddHoldWizardPageBaseBehavior extends YCDWizardPageBehavior {

	/** Form id of the wizard this page runs in; API contexts sent for the wizard carry it. */
	public static final String WIZARD_ID = "com.pelmevel.pca.ycd.rcp.tasks.addHold.wizards.YCDAddHoldWizard";

	protected YCDAddHoldWizardPage parent;

	/**
	 * The id is fixed for each instance, and getFormId returns it unchanged.
	 */
	private final String formId;

	/**
	 * setInputObject runs only after super(parent) has finished, so the base behavior exists
	 * before the input is set on it.
	 */
	public YCDAddHoldWizardPageBaseBehavior(YCDAddHoldWizardPage parent, String formId, Object input) {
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
