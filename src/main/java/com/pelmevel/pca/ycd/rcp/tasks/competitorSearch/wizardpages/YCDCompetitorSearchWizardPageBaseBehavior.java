/*
 * Base behaviour of the competitor search page: stores the form id itself, since its superclass
 * takes only the page, and sends single named APIs carrying that id.
 */
package com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import org.w3c.dom.Document;

/** Generated-page base of YCDCompetitorSearchWizardPageBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDCompetitorSearchWizardPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDCompetitorSearchWizardPage parent;

	/**
	 * Returned by getFormId and put on every context callApi builds.
	 */
	private final String formId;

	public YCDCompetitorSearchWizardPageBaseBehavior(YCDCompetitorSearchWizardPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		// Input is set here because super(parent) does not take it.
		setInputObject(input);
	}

	@Override
	public String getFormId() {
		return formId;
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
		// All three hooks return false on every call and do nothing else.
		return false;
	}

	public boolean resetSearchCriteria() {
		return false;
	}

	public boolean hide() {
		return false;
	}
}
