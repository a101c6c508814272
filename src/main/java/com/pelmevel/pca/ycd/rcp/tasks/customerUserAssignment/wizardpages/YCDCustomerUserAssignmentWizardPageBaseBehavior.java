/*
 * Base behaviour for the customer user assignment page. The constructor stores the form id, input
 * and typed parent, and callApi wraps one API name and input document in a YRCApiContext stamped
 * with that form id. It has no multi-API helper and does not override initPage.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import org.w3c.dom.Document;

/** Generated-screen base of YCDCustomerUserAssignmentWizardPageBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDCustomerUserAssignmentWizardPageBaseBehavior extends YCDWizardPageBehavior {

	/**
	 * Assigned last in the constructor, so it is null while super(parent) and setInputObject run.
	 */
	protected YCDCustomerUserAssignmentWizardPage parent;

	private final String formId;

	public String getFormId() {
		return formId;
	}

	public YCDCustomerUserAssignmentWizardPageBaseBehavior(YCDCustomerUserAssignmentWizardPage parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}

	/** Sends one API with this screen's form id; the answer comes back to handleApiCompletion. */
	void callApi(String apiName, Document inputXml) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setFormId(getFormId());
		ctx.setInputXml(inputXml);
		callApi(ctx);
	}

	// Search-and-list hooks of the screen; this page searches through its own actions.
	public boolean search() {
		// Returns false without acting; the page's customer search runs through customerSearch
		// instead.
		return false;
	}

	public boolean resetSearchCriteria() {
		return false;
	}

	public boolean hide() {
		return false;
	}
}
