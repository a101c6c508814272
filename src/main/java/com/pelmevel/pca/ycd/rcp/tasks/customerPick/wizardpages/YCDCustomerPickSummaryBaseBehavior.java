/*
 * Base for the summary behaviour. The constructor records the form id and input and keeps a typed
 * parent. callApis batches several API requests into one context stamped with that form id. The
 * abstract actions back the Confirm, Previous and Close actions of the customer-pick flow.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import java.util.HashMap;
import org.w3c.dom.Document;

/** Generated-screen base of YCDCustomerPickSummaryBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDCustomerPickSummaryBaseBehavior extends YCDWizardPageBehavior {

	/** Form id of the wizard this page runs in; API contexts sent for the wizard carry it. */
	public static final String WIZARD_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizard";

	protected YCDCustomerPickSummary parent;

	private final String formId;

	public String getFormId() {
		return formId;
	}

	public YCDCustomerPickSummaryBaseBehavior(YCDCustomerPickSummary parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}

	/** Sends several APIs in one call; each user-data entry rides on the context back to handleApiCompletion. */
	@SuppressWarnings("rawtypes")
	void callApis(String[] apiNames, Document[] inputXmls, HashMap userData) {
		YRCApiContext ctx = new YRCApiContext();
		// Both arrays are passed through as given; nothing here checks that their lengths agree.
		ctx.setApiNames(apiNames);
		ctx.setFormId(getFormId());
		ctx.setInputXmls(inputXmls);
		// A null map adds no user data. Otherwise every entry is set on the context at call time.
		if (userData != null)
			for (Object key : userData.keySet())
				ctx.setUserData(key, userData.get(key));
		// Goes to the inherited callApi(YRCApiContext), which takes a single context argument.
		callApi(ctx);
	}

	// Actions of the screen, done by the behaviour.
	public abstract void performConfirm();
	public abstract void performPrevious();
	public abstract void performClose();
}
