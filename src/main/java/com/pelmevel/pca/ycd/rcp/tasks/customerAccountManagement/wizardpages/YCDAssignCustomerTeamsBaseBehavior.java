/*
 * Abstract base for the assign customer teams page's behaviour. On page init it loads
 * getCustomerDetails and getTeamDetails in one batched call, asking the subclass for their input
 * documents through getDocuments, and the answers come back through handleApiCompletion.
 * Subclasses supply the four button actions that the team actions call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import java.util.HashMap;
import org.w3c.dom.Document;

/** Generated-screen base of YCDAssignCustomerTeamsBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDAssignCustomerTeamsBaseBehavior extends YCDWizardPageBehavior {

	protected YCDAssignCustomerTeams parent;

	private final String formId;

	public String getFormId() {
		return formId;
	}

	public YCDAssignCustomerTeamsBaseBehavior(YCDAssignCustomerTeams parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		// Assigned after super(parent) and setInputObject, so parent is still null while those
		// run; anything they reach must not read this field.
		this.parent = parent;
	}

	/** Loads what the page shows first: getCustomerDetails, getTeamDetails. */
	@Override
	public void initPage() {
		// The base init runs before the load is sent, so the page is set up before any API call
		// goes out.
		super.initPage();
		String[] apis = { "getCustomerDetails", "getTeamDetails" };
		// Passing null user data sends the batch with nothing extra on the context.
		callApis(apis, getDocuments(apis), null);
	}

	/** Sends one API with this screen's form id; the answer comes back to handleApiCompletion. */
	void callApi(String apiName, Document inputXml) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setFormId(getFormId());
		ctx.setInputXml(inputXml);
		callApi(ctx);
	}

	/** Sends several APIs in one call; each user-data entry rides on the context back to handleApiCompletion. */
	@SuppressWarnings("rawtypes")
	void callApis(String[] apiNames, Document[] inputXmls, HashMap userData) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setFormId(getFormId());
		ctx.setInputXmls(inputXmls);
		// The null check lets callers omit user data; otherwise each key and value of the map is
		// copied onto the context one by one before the call.
		if (userData != null)
			for (Object key : userData.keySet())
				ctx.setUserData(key, userData.get(key));
		callApi(ctx);
	}

	// Actions of the screen, done by the behaviour.
	public abstract void removeAction();
	public abstract void assignAction();
	public abstract void closeAction();
	public abstract void confirmAction();
	/**
	 * The result goes onto the context beside apiNames, so keep one document per name in the same
	 * order; for initPage that means two documents.
	 */
	public abstract Document[] getDocuments(String[] apiNames);
}
