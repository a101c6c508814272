/*
 * Supplies the print pick ticket behaviour with its typed page, a fixed form id and two helpers.
 * The helpers turn an API name and input XML, or arrays of names and inputs, into a YRCApiContext
 * tagged with that form id and pass it to the inherited callApi. getFormId overrides the inherited
 * one and returns the id given at construction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import java.util.HashMap;
import org.w3c.dom.Document;

/** Generated-page base of YCDPrintPickTicketScreenBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDPrintPickTicketScreenBaseBehavior extends YCDWizardPageBehavior {

	protected YCDPrintPickTicketScreen parent;

	private final String formId;

	public YCDPrintPickTicketScreenBaseBehavior(YCDPrintPickTicketScreen parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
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

	/** Sends several APIs in one call; each user-data entry rides on the context back to handleApiCompletion. */
	@SuppressWarnings("rawtypes")
	void callApis(String[] apiNames, Document[] inputXmls, HashMap userData) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setFormId(getFormId());
		ctx.setInputXmls(inputXmls);
		// Entries are copied key by key from the raw map; a null map adds none.
		if (userData != null)
			for (Object key : userData.keySet())
				ctx.setUserData(key, userData.get(key));
		callApi(ctx);
	}
}
