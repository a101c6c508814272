/*
 * Creates the fulfillment summary screen inside a composite the caller supplies and keeps it so
 * later callers can fetch it. Until embedExistingScreen runs, both screen getters return null. The
 * breadcrumb composite is fetched through the parent page's navigation panel helper, so the
 * parent's cmpstNavigationBreadcrumbs must already exist when getCompositeBreadCrumbs is called.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages;

import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/** Builds and hands out the fulfillment summary screen embedded in the return entry fulfillment page. */
public class YCDReturnEntryFulfillmentSummaryHelper {

	private final YCDReturnEntryFulfillmentSummary parent;
	private final Object input;
	private YCDFulfillmentSummaryScreen fulfillmentSummaryScreen;

	public YCDReturnEntryFulfillmentSummaryHelper(YCDReturnEntryFulfillmentSummary parent, Object input) {
		this.parent = parent;
		this.input = input;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
		// Each call builds a new screen and replaces the stored one; the earlier screen is not
		// disposed here.
		fulfillmentSummaryScreen = new YCDFulfillmentSummaryScreen(comp, SWT.NONE, input);
		fulfillmentSummaryScreen.setData("name", controlName);
		fulfillmentSummaryScreen.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	}

	/**
	 * Returns the same object as getFulfillmentSummaryScreen.
	 */
	public YCDFulfillmentSummaryScreen getFulfillmentSummaryPanel() {
		return fulfillmentSummaryScreen;
	}

	public YCDFulfillmentSummaryScreen getFulfillmentSummaryScreen() {
		return fulfillmentSummaryScreen;
	}

	public Composite getCompositeBreadCrumbs() {
		return parent.cmpstNavigationBreadcrumbs.getHelper().getBreadCrumbsComposite();
	}
}
