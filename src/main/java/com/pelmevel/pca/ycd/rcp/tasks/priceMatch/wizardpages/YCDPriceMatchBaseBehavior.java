/*
 * Base behaviour of the price match wizard page. It stores the page typed and its own form id,
 * notes the enclosing wizard's form id as the instance is built, and wraps one or several API
 * calls in a YRCApiContext under this page's form id. The six abstract actions are what the price
 * match action classes call once they have found this page in a YCDPriceMatchWizard.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages;

import com.pelmevel.pca.ycd.rcp.util.YCDWizardUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import java.util.HashMap;
import org.w3c.dom.Document;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Base of YCDPriceMatchBehavior: the page, typed, and the members the generated page's behaviour builds on. */
public abstract class YCDPriceMatchBaseBehavior extends YCDWizardPageBehavior {

	protected YCDPriceMatch parent;

	private final String formId;

	public YCDPriceMatchBaseBehavior(YCDPriceMatch parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		// formId is assigned first, so getFormId already answers if setInputObject calls it.
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}

	/** Form id of the wizard showing this page (the one it was made in), used on its API calls. */
	protected final String WIZARD_ID = YCDWizardUtils.getParentWizard() == null ? null : YCDWizardUtils.getParentWizard().getFormId();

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
		// A null map adds no user data; with the raw map, keys and values pass to setUserData as
		// plain Objects.
		if (userData != null)
			for (Object key : userData.keySet())
				ctx.setUserData(key, userData.get(key));
		callApi(ctx);
	}

	// Actions of the screen, done by the behaviour.
	public abstract void performSearchAction();
	public abstract void changeCompetitorAction();
	public abstract void SearchCompetitorIcon();
	public abstract void CreateCompetitorAction();
	public abstract void performPreviousAction();
	public abstract void openAddModifyCharges();
}
