/*
 * Base behaviour for the quote management page. The constructor links the behaviour to its page,
 * records the form id and passes the input on. callApis sends several API names and their input
 * documents in one context under that form id, copying any user data onto it. Concrete behaviours
 * build the input document for an API name and handle cancel, confirm and the opportunity and
 * order links, which the page's action classes call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import java.util.HashMap;
import org.w3c.dom.Document;

/** Generated-page base of YCDQuoteWizardPageBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDQuoteWizardPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDQuoteWizardPage parent;

	private final String formId;

	public YCDQuoteWizardPageBaseBehavior(YCDQuoteWizardPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	@Override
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
		// A null map sends the context with no user data. Otherwise each key and value is copied
		// across before sending.
		if (userData != null)
			for (Object key : userData.keySet())
				ctx.setUserData(key, userData.get(key));
		callApi(ctx);
	}

	// Actions of the screen, done by the behaviour.
	public abstract Document getDocument(String APIName);
	public abstract void cancelAction();
	public abstract void confirmAction();
	public abstract void openOpportunity();
	public abstract void openOrder();
}
