/*
 * Abstract base for the create-exchange error message page's behaviour. It keeps the page with its
 * exact type and a fixed form id, and requires subclasses to implement closePage, which the error
 * message close action calls.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Base of YCDCreateExchangeErrorMessagePageBehavior: the page, typed, and the members the generated page's behaviour builds on. */
public abstract class YCDCreateExchangeErrorMessagePageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDCreateExchangeErrorMessagePage parent;

	private final String formId;

	/**
	 * Field assignment follows super(parent), so parent is null while the superclass constructor
	 * runs.
	 */
	public YCDCreateExchangeErrorMessagePageBaseBehavior(YCDCreateExchangeErrorMessagePage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}

	// Actions of the screen, done by the behaviour.
	public abstract void closePage();
}
