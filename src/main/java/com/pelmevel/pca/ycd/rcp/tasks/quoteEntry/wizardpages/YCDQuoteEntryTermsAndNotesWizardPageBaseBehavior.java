/*
 * Base behaviour for the quote entry terms and notes page. The constructor links the behaviour to
 * its page, records the form id and passes the input on. callApis packs several API names, their
 * input documents and optional user data into one context under that form id. Concrete behaviours
 * supply the close, confirm and previous button handling.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import java.util.HashMap;
import org.w3c.dom.Document;

/** Generated-page base of YCDQuoteEntryTermsAndNotesWizardPageBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDQuoteEntryTermsAndNotesWizardPageBaseBehavior extends YCDWizardPageBehavior {

	/** Form id of the wizard this page runs in; API contexts sent for the wizard carry it. */
	public static final String WIZARD_ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryWizard";

	protected YCDQuoteEntryTermsAndNotesWizardPage parent;

	/**
	 * Assigned only after super(parent) returns, so getFormId yields null while the superclass
	 * constructor is still running.
	 */
	private final String formId;

	public YCDQuoteEntryTermsAndNotesWizardPageBaseBehavior(YCDQuoteEntryTermsAndNotesWizardPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	@Override
	public String getFormId() {
		return formId;
	}

	/** Sends several APIs in one call; each user-data entry rides on the context back to handleApiCompletion. */
	@SuppressWarnings("rawtypes")
	void callApis(String[] apiNames, Document[] inputXmls, HashMap userData) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setFormId(getFormId());
		ctx.setInputXmls(inputXmls);
		// A null map sends the context with no user data. Otherwise every key is copied with its
		// value, so an empty map ends up the same as null.
		if (userData != null)
			for (Object key : userData.keySet())
				ctx.setUserData(key, userData.get(key));
		callApi(ctx);
	}

	// Actions of the screen, done by the behaviour.
	public abstract void handleCloseButtonSelected();
	public abstract void handleConfirmButtonSelected();
	public abstract void handlePreviousButtonSelected();
}
