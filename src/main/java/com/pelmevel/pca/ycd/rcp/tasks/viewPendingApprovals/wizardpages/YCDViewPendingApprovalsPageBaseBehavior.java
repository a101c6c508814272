/*
 * Abstract base for the pending approvals page behaviour. It keeps the page and its form id, and
 * on initPage sends getCompleteOrderDetails with input from getDocuments. It also offers helpers
 * that send one or several APIs under that form id. Subclasses build the inputs and carry out the
 * page's actions, which the approvals actions call: approve, close, reject and notes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import java.util.HashMap;
import org.w3c.dom.Document;

/** Generated-page base of YCDViewPendingApprovalsPageBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDViewPendingApprovalsPageBaseBehavior extends YCDWizardPageBehavior {

	/** Form id of the wizard this page runs in; API contexts sent for the wizard carry it. */
	public static final String WIZARD_ID = "com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizards.YCDViewPendingApprovalsWizard";

	protected YCDViewPendingApprovalsPage parent;

	/**
	 * Kept here because YCDWizardPageBehavior's constructor takes only the page; getFormId returns
	 * it.
	 */
	private final String formId;

	public YCDViewPendingApprovalsPageBaseBehavior(YCDViewPendingApprovalsPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		// Set only after the fields are assigned, so code that runs from it already sees parent
		// and formId.
		setInputObject(input);
	}

	@Override
	public String getFormId() {
		return formId;
	}

	/** Loads what the page shows first: getCompleteOrderDetails. */
	@Override
	public void initPage() {
		// The superclass setup runs before the first API call.
		super.initPage();
		String[] apis = { "getCompleteOrderDetails" };
		// getDocuments must return inputs in the same order as the names, here one document; no
		// user data is sent.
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
		// A null map sends no user data; each key is copied as is.
		if (userData != null)
			for (Object key : userData.keySet())
				ctx.setUserData(key, userData.get(key));
		callApi(ctx);
	}

	// Actions of the screen, done by the behaviour.
	public abstract Document[] getDocuments(String[] apiNames);
	public abstract void handleApprove();
	public abstract void handleClose();
	public abstract void handleReject();
	public abstract void openNotes();
}
