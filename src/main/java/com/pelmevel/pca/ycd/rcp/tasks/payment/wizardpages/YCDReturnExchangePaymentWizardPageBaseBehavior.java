/*
 * Base behaviour of the return/exchange payment wizard page: it keeps the page typed and holds the
 * form id it was built with. As the instance is built, right after super(parent) returns, it reads
 * the enclosing wizard's form id, leaving it null when no parent wizard is found.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDWizardUtils;

/** Base of YCDReturnExchangePaymentWizardPageBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDReturnExchangePaymentWizardPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDReturnExchangePaymentWizardPage parent;

	private final String formId;

	public YCDReturnExchangePaymentWizardPageBaseBehavior(YCDReturnExchangePaymentWizardPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}

	/** Form id of the wizard showing this page (the one it was made in), used on its API calls. */
	protected final String WIZARD_ID = YCDWizardUtils.getParentWizard() == null ? null : YCDWizardUtils.getParentWizard().getFormId();

	/** Goes back from the payment page (the back action). */
	public abstract void handlePrevious();
}
