/*
 * Drives the return entry fulfillment page inside the wizard. Initialising or showing the page
 * repaints the navigation panel and clears the dirty flag. Next checks the exchange lines, stores
 * the models later steps read and saves the return through changeOrder. Previous clears completion
 * and steps back, and saveAndClosePage saves return and exchange. Results come back to
 * handleApiCompletion, which advances the wizard only for "next".
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Behaviour of the return entry fulfillment page: Next saves the return lines' fulfillment choices with changeOrder and
 * moves on (the exchange's go through the reservation rule); Previous goes back; close saves both and leaves.
 */
public class YCDReturnEntryFulfillmentSummaryBehavior extends YCDWizardPageBehavior {

	/**
	 * Used as the form id of the changeOrder batch in save, in place of this page's formId.
	 */
	private static final String SCREEN_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen";
	private final YCDReturnEntryFulfillmentSummary page;
	private final YCDReturnEntryFulfillmentSummaryHelper helper;
	private final String formId;

	public YCDReturnEntryFulfillmentSummaryBehavior(YCDReturnEntryFulfillmentSummary page, String formId, Object input,
			YCDReturnEntryFulfillmentSummaryHelper helper) {
		super(page);
		this.page = page;
		this.helper = helper;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}

	@Override
	public void initPage() {
		super.initPage();
		initNavigationPanel();
		setDirty(false);
	}

	@Override
	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();
		// The embedded screen is refreshed every time the page is shown, not only at initPage.
		helper.getFulfillmentSummaryScreen().getBehavior().refreshPage();
		initNavigationPanel();
		setDirty(false);
	}

	public void initNavigationPanel() {
		// Only the return entry wizard behaviour paints the breadcrumbs; under any other wizard
		// behaviour the panel is left as is.
		if (getWizBehavior() instanceof YCDReturnEntryWizardBehavior) {
			((YCDReturnEntryWizardBehavior) getWizBehavior()).getNavigationPanelPainter(helper.getCompositeBreadCrumbs());
			page.layout(true, true);
		}
	}

	public void disableNext() {
		page.cmpstNavigationBreadcrumbs.getBehavior().disableNext(true);
	}

	/**
	 * Stops on unavailable exchange lines or a bad ship date; else saves the return's lines and shows the next page. The exchange's
	 * lines, the original order, bundle components and the lines chosen go to the reservation rule that follows, which saves them.
	 */
	public void handleNextButtonSelected() {
		YCDFulfillmentSummaryScreenBehavior screen = helper.getFulfillmentSummaryScreen().getBehavior();
		Element exchange = getExchangeModel(screen);
		// Without an exchange order the checks and exchange models are skipped, and only the
		// return is saved.
		if (!YRCPlatformUI.isVoid(exchange)) {
			if (YCDFulfillmentSummaryUtils.areUnavailableOrderLinesPresent(exchange)) {
				setCSRMessage("YCD_CSR_FULFILLMENT_SUMMARY_UNAVAILABLE");
				return;
			}
			if (!screen.isReqShipDateValid()) {
				YRCPlatformUI.showError("Error", "REQ_SHIP_DATE_LESS_THAN_PRODUCT_SHIP_DATE");
				return;
			}
			// The checks run before any model is set, so a stopped Next leaves earlier models
			// untouched.
			setModel("FulfillmentSummaryModel", exchange);
			setModel("SourceModel", screen.getModel("OriginalOrder"));
			setModel("BundleComponetModel", screen.getModelForBundleComponent(exchange));
			setModel("OrderLinesForPreSelection", screen.getModelForPreSelection());
		}
		Element ret = screen.getReturnModelForNextPage();
		setModel("FulfillmentSummaryReturnModel", ret);
		// Only the return goes to save here; with an empty return model the page moves on at once,
		// with no API call.
		save("next", ret, null);
	}

	public void handlePreviousButtonSelected() {
		// Clears this page's completion before stepping back; only done("next") sets it again.
		setPageComplete(formId, false);
		showPreviousPage();
	}

	/** Saves the fulfillment choices and closes (the close of the wizard). */
	public void saveAndClosePage() {
		YCDFulfillmentSummaryScreenBehavior screen = helper.getFulfillmentSummaryScreen().getBehavior();
		// Unlike Next, close also saves the exchange, and runs no availability or ship date check.
		save("close", screen.getReturnModelForNextPage(), getExchangeModel(screen));
	}

	/** The exchange order's lines, only when the return has an exchange order (the screen has no order output without one). */
	private Element getExchangeModel(YCDFulfillmentSummaryScreenBehavior screen) {
		YRCWizardBehavior wizard = getWizBehavior();
		// Null when the wizard behaviour is of another type or the exchange order key is void.
		if (wizard instanceof YCDReturnEntryWizardBehavior && !YRCPlatformUI.isVoid(((YCDReturnEntryWizardBehavior) wizard).getExchangeOrderKey()))
			return screen.getModelForNextPage();
		return null;
	}

	private void save(String action, Element ret, Element exchange) {
		ArrayList<Document> docs = new ArrayList<>();
		// The return document goes first and the exchange second, so with both present the batch
		// is two changeOrder calls in that order.
		if (!YRCPlatformUI.isVoid(ret))
			docs.add(ret.getOwnerDocument());
		if (!YRCPlatformUI.isVoid(exchange))
			docs.add(exchange.getOwnerDocument());
		if (docs.isEmpty()) {
			done(action);
			return;
		}
		String[] apis = new String[docs.size()];
		java.util.Arrays.fill(apis, "changeOrder");
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apis);
		ctx.setInputXmls(docs.toArray(new Document[0]));
		ctx.setFormId(SCREEN_ID);
		ctx.setUserData("Action", action);
		callApi(ctx);
	}

	private void done(String action) {
		// Only "next" moves the wizard; "close" or any other action ends here with nothing more
		// done in this class.
		if ("next".equals(action)) {
			setPageComplete(formId, true);
			showNextPage();
		}
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Advances only when handleBaseApiCompletion returns false, the invoke status is positive
		// and the page is not disposed, so a result arriving after the page is gone touches
		// nothing.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0 && !page.isDisposed())
			done((String) ctx.getUserData("Action"));
	}
}
