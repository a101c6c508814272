/*
 * Abstract base for the procurement orders page behaviour. It keeps the typed page and its form
 * id, sets the input object, and offers a batch API helper. Subclasses provide the input documents
 * and the return to the order summary that the close action calls.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewProcurementOrders.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;

import java.util.Map;

import org.w3c.dom.Document;

/** Generated-page base of YCDViewProcurementOrdersWizardPageBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDViewProcurementOrdersWizardPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDViewProcurementOrdersWizardPage parent;

	/**
	 * Returned by getFormId and put on every context this class builds.
	 */
	private final String formId;

	public YCDViewProcurementOrdersWizardPageBaseBehavior(YCDViewProcurementOrdersWizardPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	@Override
	public String getFormId() {
		return formId;
	}

	/** Calls several APIs in one go (outputs in the same order); the user data comes back on the context. */
	void callApis(String[] apiNames, Document[] inputs, Map<String, ?> userData) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		// Inputs are matched to API names by index, so both arrays must list the same APIs in the
		// same order.
		ctx.setInputXmls(inputs);
		ctx.setFormId(getFormId());
		// Each map entry becomes one user-data entry; a null map sends none.
		if (userData != null) userData.forEach(ctx::setUserData);
		callApi(ctx);
	}

	public abstract Document[] getDocuments(String[] apiNames);

	public abstract void backToOrderSummary();
}
