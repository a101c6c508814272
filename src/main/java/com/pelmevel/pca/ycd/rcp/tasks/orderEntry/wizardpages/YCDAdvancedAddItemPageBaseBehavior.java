/*
 * Typed base for the advanced add item wizard page's behaviour. It builds on YCDWizardPageBehavior
 * rather than YCDBehavior, so it stores its own form id and sets the input object itself. It
 * provides single-API calls tagged with that form id, a way to bring the order entry editor
 * forward, and the page-order rule. It also declares the navigation and line actions that every
 * subclass must implement.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.w3c.dom.Document;

/** Base of YCDAdvancedAddItemPageBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDAdvancedAddItemPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDAdvancedAddItemPage parent;

	private final String formId;

	public YCDAdvancedAddItemPageBaseBehavior(YCDAdvancedAddItemPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		// The wizard page super constructor receives only the page, so the input has to be set
		// here.
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}

	/**
	 * The text is resolved once, when the class is initialised, and is not looked up again
	 * afterwards.
	 */
	protected static final String TODAY = YRCPlatformUI.getString("YCD_LinePanel_Today");

	/** Calls one API with this screen's form id; the answer comes to handleApiCompletion. */
	void callApi(String apiName, Document input) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setFormId(getFormId());
		ctx.setInputXml(input);
		callApi(ctx);
	}

	/** Brings the order entry editor of this page's input to the front. */
	public void setFocusOnOrderEntryEditor() {
		// The cast requires the input object to be a YRCEditorInput; any other input type throws
		// ClassCastException.
		YRCPlatformUI.openEditor(YCDEditorStore.getOrderEntryEditorId(), (YRCEditorInput) getInputObject());
	}

	/** The page comes first when the sales rule puts the multi-line screen first. */
	public boolean isFirstPage() {
		// Any value other than the string "1", including a missing rule, makes this false.
		return "1".equals(getRule("YCD_MULTI_LINE_SCR_SEQ"));
	}

	public abstract void handleNextButtonSelected();

	public abstract void handlePreviousButtonSelected();

	public abstract void handleCloseButtonSelected();

	// the page's links and buttons (see the actions of the orderEntry task)
	public abstract void chooseStore();

	public abstract void addOpenBoxItem();

	public abstract void openItemSearchForPSItems();

	public abstract void overridePriceForCurrentLine();

	public abstract void setPersonInfoZipAndRecomputeFulfillmentOption();

	public abstract void styleItemLinkSelected();

	public abstract void btnConfigureSelected();

	public abstract void updateOrderAction();

	public abstract void displayCharges();

	public abstract void displayDiscounts();

	public abstract void displayPricingSummary();

	public abstract void openServiceOptions();
}
