/*
 * Builds and hosts the fulfillment summary screen for the create-exchange wizard page, and lets
 * other code reach the parent page's wizard behavior, breadcrumb area and navigation buttons. The
 * parent page, form id and input are fixed at construction. The behavior arrives later through
 * setBehavior, and refresh hands off to that behavior's pageAboutToBeShown. The embedded screen
 * exists only after embedExistingScreen has run.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

@SuppressWarnings("serial")
public class YCDCreateExchangeFullfillmentSummaryPageHelper implements IYRCComposite {

	private Object input;
	private YCDCreateExchangeFullfillmentSummaryPage parent;
	private String formid;
	private YCDCreateExchangeFullfillmentSummaryPageBehavior behavior;
	public boolean doNotMoveForward;
	private YCDBreadCrumbWizardBehavior wizBehavior;

	public YCDCreateExchangeFullfillmentSummaryPageHelper(YCDCreateExchangeFullfillmentSummaryPage parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Sets the behavior associated with this helper.
	 * @param behavior Associated behavior.
	 */
	void setBehavior(YCDCreateExchangeFullfillmentSummaryPageBehavior behavior)
	{
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	public boolean setFocus() {
		// Resets the shared header title each time the page takes focus, using the localized text
		// for the given key; it always reports success.
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("YCD_CREATE_EXCHANGE_FULFILLMENT_SUMMARY"));
		return true;
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "prevBttn")
				|| YRCPlatformUI.equals(ctrlName, "nextBttn")
				|| YRCPlatformUI.equals(ctrlName, "bttnClose"))
		{
		}
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public YCDFulfillmentSummaryScreen fulfillmentSummrayScreen;

	public void embedExistingScreen(Composite comp, String controlName) {
		// The screen receives the input passed to the constructor, and controlName is ignored. The
		// field keeps the screen so getFulfillmentSummaryScreen can return it later.
		fulfillmentSummrayScreen = new YCDFulfillmentSummaryScreen(comp, 0, input);
		fulfillmentSummrayScreen.setData("name","cstm");
		// FILL alignment plus grabbing excess space in both directions makes the summary screen
		// take up its whole cell in the host composite.
		GridData pnlChangeDeliveryOptionslayoutData = new GridData();
		pnlChangeDeliveryOptionslayoutData.horizontalAlignment = GridData.FILL;
		pnlChangeDeliveryOptionslayoutData.verticalAlignment = GridData.FILL;
		pnlChangeDeliveryOptionslayoutData.horizontalAlignment = GridData.FILL;
		pnlChangeDeliveryOptionslayoutData.verticalAlignment = GridData.FILL;
		pnlChangeDeliveryOptionslayoutData.grabExcessHorizontalSpace = true;
		pnlChangeDeliveryOptionslayoutData.grabExcessVerticalSpace = true;
		fulfillmentSummrayScreen.setLayoutData(pnlChangeDeliveryOptionslayoutData);

	}

	public YRCWizardBehavior getWizBehavior()
	{		
		// Reads the wizard behavior from the parent page on every call, so it reflects whatever
		// the parent currently holds.
		return parent.getWizardBehavior();
	}

	public Composite getCompositeBreadCrumbs()
	{
		return parent.cmpstBreadCrumb;
	}

	/**
	 * Returns null until embedExistingScreen has created the screen.
	 */
	public YCDFulfillmentSummaryScreen getFulfillmentSummaryScreen(){
		return fulfillmentSummrayScreen;	
	}
	public void setFocusOnNextButton() {
		parent.nextBttn.setFocus();
	}

	public void setFocusOnPreviousButton() {
		parent.prevBttn.setFocus();
	}

	public String getFormId()
	{
		return parent.getFormId();
	}

	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		return null;
	}

	public void setAdditionalLabelBindingAttributes(YRCLabelBindingData lblStepsbd, String ctrlName) {
	}

	public void refresh() {
		// Needs setBehavior to have been called first, otherwise behavior is null and this throws
		// NullPointerException.
		behavior.pageAboutToBeShown();
	}

}
