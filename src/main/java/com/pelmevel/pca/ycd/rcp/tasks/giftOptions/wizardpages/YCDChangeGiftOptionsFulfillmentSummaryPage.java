/*
 * Builds the SWT page for the change-gift-options fulfillment summary: a single-column root panel
 * with the shared fulfillment summary screen above a right-aligned row holding a confirm and a
 * close button. The constructor creates the widgets, then attaches action bindings to the buttons,
 * then creates the page behavior. The behavior reaches the summary screen and the confirm-button
 * focus through this page's getters. The wizard behavior is supplied afterwards through
 * setWizBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizards.YCDChangeGiftOptionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class YCDChangeGiftOptionsFulfillmentSummaryPage extends Composite
		implements IYRCComposite {
	private Composite pnlRoot = null;
	private YCDChangeGiftOptionsFulfillmenSummaryPageBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDChangeGiftOptionsFulfillmentSummaryPage";
	private YCDChangeGiftOptionsWizardBehavior wizBehavior;
	private Composite pnlButtons;
	private Button btnConfirm;
	private Button btnClose;
	private YCDFulfillmentSummaryScreen pnlFulfillmentSummary = null;
	private Object inputObject;

	public YCDChangeGiftOptionsFulfillmentSummaryPage(Composite parent,
			int style, Object inputObject) {
		super(parent, style);
		this.inputObject = inputObject;
		// Widgets must exist before bindings are attached to them, and the behavior is created
		// last so its constructor receives a fully built page.
		initialize();
		setBindingforComponents();
		myBehavior = new YCDChangeGiftOptionsFulfillmenSummaryPageBehavior(
				this, FORM_ID, inputObject);
	}

	public String getTitle() {
		return YRCPlatformUI.getString("YCD_CHANGE_GIFT_OPTIONS_PAGE_TITLE");
	}

	/**
	 * Only updates the header title; no control receives focus, and the method always returns
	 * true.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return true;
	}

	public void setBindingforComponents() {
		pnlRoot.setData("name", "pnlRoot");
		pnlButtons.setData("name", "ButtonPanel");

		// Each binding ties a button to an action id with its action handler enabled; the
		// "YRCButtonBindingDefination" data key is used as a lookup key and must stay exactly as
		// written.
		YRCButtonBindingData bbd1 = new YRCButtonBindingData();
		bbd1.setName("btnConfirm");
		bbd1
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.giftOptions.actions.YCDChangeGiftOptionsConfirmAction");
		bbd1.setActionHandlerEnabled(true);
		btnConfirm.setData("YRCButtonBindingDefination", bbd1);

		bbd1 = new YRCButtonBindingData();
		bbd1.setName("Close");
		bbd1
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.giftOptions.actions.YCDChangeGiftOptionsCloseAction");
		bbd1.setActionHandlerEnabled(true);
		btnClose.setData("YRCButtonBindingDefination", bbd1);

	}

	private void initialize() {
		this.createRootPanel();
		// FillLayout makes the single root panel fill the whole page.
		this.setLayout(new FillLayout());
	}

	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		// A single column stacks children in creation order, so the summary screen is created
		// before the button row in order to sit above it.
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		createPnlFulfillmentSummary();
		createPnlButtons();
	}

	private void createPnlButtons() {

		GridData gridData1 = new GridData();
		// Both buttons get a fixed 25-pixel height hint, while their widths come from their
		// preferred size.
		gridData1.heightHint = 25;
		GridData gridData = new GridData();
		gridData.heightHint = 25;
		GridLayout gridLayout6 = new GridLayout();
		// Two columns place confirm and close side by side in one row.
		gridLayout6.numColumns = 2;
		gridLayout6.verticalSpacing = 5;
		gridLayout6.marginHeight = 5;
		gridLayout6.marginWidth = 5;
		GridData gridData13 = new org.eclipse.swt.layout.GridData();
		// Grabbing extra width with END alignment pushes the button row to the right edge of the
		// root panel.
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		pnlButtons = new Composite(this.getRootPanel(), SWT.NONE);
		pnlButtons.setLayoutData(gridData13);
		pnlButtons.setLayout(gridLayout6);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		btnConfirm = new Button(pnlButtons, SWT.NONE);
		btnConfirm.setText("Btn_Next");
		btnConfirm.setLayoutData(gridData);
		btnClose = new Button(pnlButtons, SWT.NONE);
		btnClose.setText("Close");
		btnClose.setLayoutData(gridData1);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		// This page provides no help id and no panel holder.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public void setWizBehavior(YCDChangeGiftOptionsWizardBehavior behavior) {
		this.wizBehavior = behavior;
	}

	public YCDChangeGiftOptionsFulfillmenSummaryPageBehavior getBehavior() {
		return myBehavior;
	}

	private void createPnlFulfillmentSummary() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		// Filling and grabbing in both directions lets the summary screen take all the space the
		// button row leaves.
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 0;
		pnlFulfillmentSummary = new YCDFulfillmentSummaryScreen(getRootPanel(),
				SWT.NONE, inputObject);
		pnlFulfillmentSummary.setLayout(gridLayout2);
		pnlFulfillmentSummary.setLayoutData(gridData2);
	}

	public YCDFulfillmentSummaryScreen getFulfillmentSummaryScreen() {
		return pnlFulfillmentSummary;
	}

	public YCDChangeGiftOptionsWizardBehavior getWizBehavior() {
		// Null until setWizBehavior has been called.
		return wizBehavior;
	}

	public void setFocusOnNext() {
		// Called from the page behavior's initPage, so the confirm button has focus when the page
		// first opens.
		btnConfirm.setFocus();

	}
}
