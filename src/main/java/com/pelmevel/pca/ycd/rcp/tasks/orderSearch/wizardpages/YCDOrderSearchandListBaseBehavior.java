/*
 * Serves as the base of the order search-and-list page's behaviour. It keeps a typed reference to
 * the page and the form id given at construction, and turns the generic search and reset calls
 * into the page's abstract actions. callApi builds a single-API context carrying that form id, so
 * every request from the page is tagged with the same id.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;

import org.w3c.dom.Document;

/** Generated-page base of YCDOrderSearchandListBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDOrderSearchandListBaseBehavior extends YCDWizardPageBehavior {

	public static final String WIZARD_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizards.YCDOrderSearchWizard";

	protected YCDOrderSearchandList parent;

	private final String formId;

	public YCDOrderSearchandListBaseBehavior(YCDOrderSearchandList parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	@Override
	public String getFormId() {
		return formId;
	}

	/** Calls one API with this screen's form id; the answer comes to handleApiCompletion. */
	void callApi(String apiName, Document input) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setFormId(getFormId());
		ctx.setInputXml(input);
		callApi(ctx);
	}

	public abstract void resetActionPerformed();

	public abstract void searchActionPerformed();

	/** The search-and-list contract of the screen: search and reset run the screen's own actions. */
	public boolean search() {
		searchActionPerformed();
		// Always answers true once searchActionPerformed returns; resetSearchCriteria below does
		// the same for reset.
		return true;
	}

	public boolean resetSearchCriteria() {
		resetActionPerformed();
		return true;
	}

	public boolean hide() {
		return false;
	}
}
