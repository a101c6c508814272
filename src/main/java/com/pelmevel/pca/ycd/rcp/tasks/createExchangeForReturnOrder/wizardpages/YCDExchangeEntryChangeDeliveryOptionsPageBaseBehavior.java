/*
 * Abstract base for the exchange delivery options page's behaviour. It holds the page with its
 * exact type and the constructor's form id, which getFormId returns unchanged on every call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Base of YCDExchangeEntryChangeDeliveryOptionsPageBehavior: the page, typed, and the members the generated page's behaviour builds on. */
public abstract class YCDExchangeEntryChangeDeliveryOptionsPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDExchangeEntryChangeDeliveryOptionsPage parent;

	private final String formId;

	/**
	 * Arguments are kept as given; a null formId would simply come back from getFormId.
	 */
	public YCDExchangeEntryChangeDeliveryOptionsPageBaseBehavior(YCDExchangeEntryChangeDeliveryOptionsPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}
}
