/*
 * Base for the add lines wizard page behavior. Because its wizard page parent class takes only the
 * page, it keeps the form id itself and returns it from getFormId, which the single-API helper
 * uses to stamp each context. The abstract handlers are what the wizard's Next, Previous, Modify
 * Adjustments and Update actions call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import org.w3c.dom.Document;

/** Generated-page base of YCDQuoteEntryAddLinesWizardPageBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDQuoteEntryAddLinesWizardPageBaseBehavior extends YCDWizardPageBehavior {

	/** Form id of the wizard this page runs in; API contexts sent for the wizard carry it. */
	public static final String WIZARD_ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryWizard";

	protected YCDQuoteEntryAddLinesWizardPage parent;

	/**
	 * Final and set once in the constructor, so the id stays fixed for the life of the behavior.
	 */
	private final String formId;

	public YCDQuoteEntryAddLinesWizardPageBaseBehavior(YCDQuoteEntryAddLinesWizardPage parent, String formId, Object input) {
		// super takes only the page, so the form id is stored here and the input is set through
		// setInputObject afterward.
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	@Override
	public String getFormId() {
		// Overrides the inherited getFormId, so every context built here carries the id given to
		// the constructor.
		return formId;
	}

	/** Sends one API with this screen's form id; the answer comes back to handleApiCompletion. */
	void callApi(String apiName, Document inputXml) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setFormId(getFormId());
		ctx.setInputXml(inputXml);
		// This delegates to the inherited context overload; the two-argument version only fills
		// the context.
		callApi(ctx);
	}

	// Actions of the screen, done by the behaviour.
	public abstract void handleCloseButtonSelected();
	/**
	 * The Next and Previous actions reach these handlers through the page behavior, and Modify
	 * Adjustments and Update reach the two after them.
	 */
	public abstract void handleNextButtonSelected();
	public abstract void handlePreviousButtonSelected();
	public abstract void modifyAdjustments();
	public abstract void updateAction();
}
