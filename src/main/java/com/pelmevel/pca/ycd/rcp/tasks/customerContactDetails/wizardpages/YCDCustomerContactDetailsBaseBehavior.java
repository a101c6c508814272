/*
 * Base behavior for the customer contact details page. It keeps the page and its form id, and
 * loads getCustomerDetails when the page initializes. Requests go out as one batched YRCApiContext
 * stamped with that form id. It has no single-API helper of its own, so the batch ends in the
 * inherited callApi(ctx).
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import java.util.HashMap;
import org.w3c.dom.Document;

/** Generated-screen base of YCDCustomerContactDetailsBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDCustomerContactDetailsBaseBehavior extends YCDWizardPageBehavior {

	/** Form id of the wizard this page runs in; API contexts sent for the wizard carry it. */
	public static final String WIZARD_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizards.YCDCustomerContactWizard";

	/**
	 * Typed page handle, assigned only after super(parent) has returned.
	 */
	protected YCDCustomerContactDetails parent;

	private final String formId;

	public String getFormId() {
		return formId;
	}

	/**
	 * formId and parent are still null while super(parent) runs, so superclass-constructor
	 * callbacks must not rely on them.
	 */
	public YCDCustomerContactDetailsBaseBehavior(YCDCustomerContactDetails parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}

	/** Loads what the page shows first: getCustomerDetails. */
	@Override
	public void initPage() {
		super.initPage();
		String[] apis = { "getCustomerDetails" };
		// getDocuments receives the same names that are sent; null user data means no extra
		// entries on the context.
		callApis(apis, getDocuments(apis), null);
	}

	/** Sends several APIs in one call; each user-data entry rides on the context back to handleApiCompletion. */
	@SuppressWarnings("rawtypes")
	void callApis(String[] apiNames, Document[] inputXmls, HashMap userData) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setFormId(getFormId());
		ctx.setInputXmls(inputXmls);
		// Null user data is skipped. Entries are copied key by key, so later changes to the map do
		// not reach the sent context.
		if (userData != null)
			for (Object key : userData.keySet())
				ctx.setUserData(key, userData.get(key));
		callApi(ctx);
	}

	/**
	 * Receives the API names initPage sends and should return one input document for each, in the
	 * same order.
	 */
	public abstract Document[] getDocuments(String[] apiNames);
}
