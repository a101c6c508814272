/*
 * Base behaviour for the select user page. It stores the form id, input and typed parent, and on
 * initPage sends a single getOrganizationList request built by the subclass's getDocument. callApi
 * stamps each YRCApiContext with the form id before the inherited callApi(ctx) sends it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import org.w3c.dom.Document;

/** Generated-screen base of YCDSelectTeamUserWizardPageBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDSelectTeamUserWizardPageBaseBehavior extends YCDWizardPageBehavior {

	/**
	 * Assigned last in the constructor, after setInputObject.
	 */
	protected YCDSelectTeamUserWizardPage parent;

	private final String formId;

	public String getFormId() {
		return formId;
	}

	public YCDSelectTeamUserWizardPageBaseBehavior(YCDSelectTeamUserWizardPage parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}

	/** Loads what the page shows first: getOrganizationList (the Organization field's list; one organization hides it). */
	@Override
	public void initPage() {
		super.initPage();
		// Runs after super.initPage(). getDocument is called with exactly this API name, so the
		// subclass must build a document for it.
		callApi("getOrganizationList", getDocument("getOrganizationList"));
	}

	/** Sends one API with this screen's form id; the answer comes back to handleApiCompletion. */
	void callApi(String apiName, Document inputXml) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setFormId(getFormId());
		ctx.setInputXml(inputXml);
		callApi(ctx);
	}

	public abstract Document getDocument(String apiName);

	// Search-and-list hooks of the screen; this page searches through its own actions.
	public boolean search() {
		return false;
	}

	public boolean resetSearchCriteria() {
		return false;
	}

	public boolean hide() {
		return false;
	}
}
