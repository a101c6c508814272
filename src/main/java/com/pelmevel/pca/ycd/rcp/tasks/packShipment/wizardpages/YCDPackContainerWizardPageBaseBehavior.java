/*
 * Serves as the base of the pack container page's behaviour, keeping a typed page reference and
 * the form id given at construction. It offers single- and multi-API helpers that stamp each
 * context with that id and then pass it to the inherited callApi(YRCApiContext).
 */
package com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;

import java.util.Map;

import org.w3c.dom.Document;

/** Generated-page base of YCDPackContainerWizardPageBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDPackContainerWizardPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDPackContainerWizardPage parent;

	private final String formId;

	/**
	 * The page and form id are stored before the input is set, so getFormId already answers with
	 * the given id by the time setInputObject runs.
	 */
	public YCDPackContainerWizardPageBaseBehavior(YCDPackContainerWizardPage parent, String formId, Object input) {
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

	/** Calls several APIs in one go (outputs in the same order); the user data comes back on the context. */
	void callApis(String[] apiNames, Document[] inputs, Map<String, ?> userData) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setInputXmls(inputs);
		ctx.setFormId(getFormId());
		// A null map adds nothing; otherwise every entry is set on the context under its own key
		// before the call is made.
		if (userData != null) userData.forEach(ctx::setUserData);
		callApi(ctx);
	}
}
