/*
 * Base behaviour of the price match details page: it keeps the typed page and form id, wraps the
 * inherited callApi(YRCApiContext) in two helpers that build the context, and declares the five
 * actions its subclass must supply. Each action class in the sibling actions package reaches one
 * of these abstract methods through the page's getBehavior().
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.wizardpages;

import com.pelmevel.yfc.rcp.YRCApiContext;
import java.util.HashMap;
import org.w3c.dom.Document;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Base of YCDPriceMatchDetailsBehavior: the page, typed, and the members the generated page's behaviour builds on. */
public abstract class YCDPriceMatchDetailsBaseBehavior extends YCDWizardPageBehavior {

	protected YCDPriceMatchDetails parent;

	private final String formId;

	public YCDPriceMatchDetailsBaseBehavior(YCDPriceMatchDetails parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}

	/** Sends one API with this screen's form id; the answer comes back to handleApiCompletion. */
	void callApi(String apiName, Document inputXml) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		// Goes through getFormId rather than the field, so a subclass override of getFormId
		// changes the id sent.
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
		// A null map skips the copy, so the context carries no user data from this call.
		if (userData != null)
			for (Object key : userData.keySet())
				ctx.setUserData(key, userData.get(key));
		callApi(ctx);
	}

	// Actions of the screen, done by the behaviour.
	public abstract void closeActionPerformed();
	public abstract void confirmActionPerformed();
	public abstract void competitorLookUpPerformed();
	public abstract void itemSearchLookUpAction();
	public abstract void openItemDetails();
}
