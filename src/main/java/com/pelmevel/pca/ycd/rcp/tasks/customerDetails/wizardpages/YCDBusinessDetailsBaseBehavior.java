/*
 * Base behaviour for the business details wizard page. The constructor stores the page, its form
 * id and its input. initPage runs the inherited setup, then asks the subclass for input documents
 * for getCustomerDetails, getHoldTypeList and getQuoteHoldTypeList, and sends all three in one
 * context through callApis.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages;

import com.pelmevel.yfc.rcp.YRCApiContext;
import java.util.HashMap;
import org.w3c.dom.Document;

/** Generated-screen base of YCDBusinessDetailsBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDBusinessDetailsBaseBehavior extends YCDCustomerDetailsBehavior {

	/** Form id of the wizard this page runs in; API contexts sent for the wizard carry it. */
	public static final String WIZARD_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizards.YCDCustomerWizard";

	/**
	 * Typed as YCDBusinessDetails so subclasses need no cast; it is assigned after super(parent),
	 * so it is still null while the superclass constructor runs.
	 */
	protected YCDBusinessDetails parent;

	private final String formId;

	public String getFormId() {
		return formId;
	}

	public YCDBusinessDetailsBaseBehavior(YCDBusinessDetails parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}

	/** Loads what the page shows first: getCustomerDetails, getHoldTypeList, getQuoteHoldTypeList. */
	@Override
	public void initPage() {
		super.initPage();
		String[] apis = { "getCustomerDetails", "getHoldTypeList", "getQuoteHoldTypeList" };
		// The same array feeds getDocuments and setApiNames, so the subclass builds its documents
		// against exactly these names in this order.
		callApis(apis, getDocuments(apis), null);
	}

	/** Sends several APIs in one call; each user-data entry rides on the context back to handleApiCompletion. */
	@SuppressWarnings("rawtypes")
	void callApis(String[] apiNames, Document[] inputXmls, HashMap userData) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		// The form id sent is getWizardPageID(), not the formId this class holds.
		ctx.setFormId(getWizardPageID());
		ctx.setInputXmls(inputXmls);
		if (userData != null)
			for (Object key : userData.keySet())
				ctx.setUserData(key, userData.get(key));
		callApi(ctx);
	}

	public abstract Document[] getDocuments(String[] apiNames);
}
