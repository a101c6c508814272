/*
 * Wizard page composite for return entry fulfillment, laid out as one column. The existing
 * fulfillment summary screen is embedded into a main area that takes all spare space, with the
 * return navigation panel below it stretched only sideways. The helper is built first because it
 * embeds the screen, and the behaviour last, once every widget exists. The wizard behaviour
 * arrives later through setWizBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages;

import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/** Fulfillment page of return entry: the common fulfillment summary screen above the return navigation panel. */
public class YCDReturnEntryFulfillmentSummary extends Composite implements IYRCComposite {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryFulfillmentSummary";

	/**
	 * Null until setWizBehavior is called; getWizardBehavior returns it as is.
	 */
	private YRCWizardBehavior wizBehavior;
	private final YCDReturnEntryFulfillmentSummaryHelper helper;
	private final YCDReturnEntryFulfillmentSummaryBehavior behavior;
	Composite cmpstMain;
	YCDReturnEntryNavigationPanel cmpstNavigationBreadcrumbs;

	public YCDReturnEntryFulfillmentSummary(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDReturnEntryFulfillmentSummaryHelper(this, input);
		setLayout(new GridLayout(1, false));
		cmpstMain = new Composite(this, SWT.NONE);
		cmpstMain.setData("name", "cmpstMain");
		GridLayout main = new GridLayout(1, false);
		// Zero margins so the embedded screen fills cmpstMain edge to edge.
		main.marginWidth = main.marginHeight = 0;
		cmpstMain.setLayout(main);
		cmpstMain.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		helper.embedExistingScreen(cmpstMain, "cstm");
		cmpstNavigationBreadcrumbs = new YCDReturnEntryNavigationPanel(this, SWT.NONE);
		cmpstNavigationBreadcrumbs.setData("name", "cmpstNavigationBreadcrumbs");
		// Grabs horizontal but not vertical space, so the panel keeps its own height and cmpstMain
		// takes the rest.
		cmpstNavigationBreadcrumbs.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		behavior = new YCDReturnEntryFulfillmentSummaryBehavior(this, FORM_ID, input, helper);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public YCDReturnEntryFulfillmentSummaryBehavior getBehavior() {
		return behavior;
	}

	public YCDReturnEntryFulfillmentSummaryHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
