/*
 * Keeps the return order summary page, typed, together with its form id for the concrete
 * behaviour. It sends several APIs in one context that carries the form id and any user data. It
 * declares the screen actions that a subclass must supply: alert link, exchange order, add note
 * and hold information.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages;

import com.pelmevel.yfc.rcp.YRCApiContext;
import java.util.HashMap;
import org.w3c.dom.Document;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Base of YCDReturnOrderSummaryPageBehavior: the page, typed, and the members the generated page's behaviour builds on. */
public abstract class YCDReturnOrderSummaryPageBaseBehavior extends YCDWizardPageBehavior {

	/**
	 * Same object passed to super, kept with its own type so subclasses reach its controls without
	 * casting.
	 */
	protected YCDReturnOrderSummaryPage parent;

	private final String formId;

	public YCDReturnOrderSummaryPageBaseBehavior(YCDReturnOrderSummaryPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}

	/** Sends several APIs in one call; each user-data entry rides on the context back to handleApiCompletion. */
	@SuppressWarnings("rawtypes")
	void callApis(String[] apiNames, Document[] inputXmls, HashMap userData) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setFormId(getFormId());
		ctx.setInputXmls(inputXmls);
		// A null map adds no user data; otherwise every key is copied with its current value.
		if (userData != null)
			for (Object key : userData.keySet())
				ctx.setUserData(key, userData.get(key));
		// Resolves to the inherited callApi(YRCApiContext).
		callApi(ctx);
	}

	// Actions of the screen, done by the behaviour.
	public abstract void handleAlertLinkSelected();
	public abstract void openExchangeOrder();
	public abstract void viewAddNote();
	/**
	 * Named by the open-hold action, which runs it when this page is current in a wizard.
	 */
	public abstract void openReturnOrderHoldInfoPage();
}
