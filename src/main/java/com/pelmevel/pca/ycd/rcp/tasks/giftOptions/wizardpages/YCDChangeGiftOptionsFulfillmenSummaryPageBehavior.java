/*
 * Drives the gift-options fulfillment summary page. When the page opens, it sets the customer and
 * CSR messages. On confirm, it takes the edited order from the embedded fulfillment summary
 * screen, stores it and its bundle components as models, and sends a changeOrder built against the
 * original order. When changeOrder completes, it marks the wizard as confirmed and moves to the
 * next page; close instead marks it unconfirmed and ends the task.
 */
package com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizards.YCDChangeGiftOptionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDChangeGiftOptionsFulfillmenSummaryPageBehavior extends
		YCDWizardPageBehavior {

	private String customerMessage = "YCD_CM_CHANGE_GIFT_OPTIONS";
	private String csrGiftMessage = "YCD_CSR_CHANGE_GIFT_OPTIONS";
	private Element orderElement = null;
	private YCDChangeGiftOptionsFulfillmentSummaryPage ownerPage;

	protected YCDChangeGiftOptionsFulfillmenSummaryPageBehavior(
			Composite ownerComposite, String form_id, Object inputObject) {
		super(ownerComposite);
		// The owner must be the gift-options summary page, since any other composite fails this
		// cast; every later method reaches the summary screen through ownerPage.
		ownerPage = (YCDChangeGiftOptionsFulfillmentSummaryPage) ownerComposite;
	}

	@Override
	public void setCustomerMessage(String bundleEntry) {	
			String lCustomerMessage = YRCPlatformUI.getString(bundleEntry);			
				if (bundleEntry != null) {
					lCustomerMessage = YRCPlatformUI.getString(bundleEntry);
				}
				// Only a wizard behavior that implements IYCDMessage receives the message; for any
				// other, the lookup has no effect.
				if (getWizBehavior() instanceof IYCDMessage) {
					((IYCDMessage) getWizBehavior())
							.setCurrentCustomerMessage(lCustomerMessage);
				}
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// The changeOrder branch runs when the base handler returns true or the call status is
		// positive; only a failure that the base handler did not take over is traced.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() <= 0) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace(ctx);
			}
		} else if (YRCPlatformUI.equals(ctx.getApiName(), "changeOrder")) {

				((YCDChangeGiftOptionsWizardBehavior) getWizBehavior())
						.setConfirmSelected(true);
				setCSRMessage(csrGiftMessage);
				getWizBehavior().showNextPage();
		}
	}

	public void handleConfirmButton() {
		orderElement = ownerPage.getFulfillmentSummaryScreen().getBehavior()
				.getModelForNextPage();
		setModel("FulfillmentSummaryModel", orderElement);
		Element bundleComponentElement = ownerPage
				.getFulfillmentSummaryScreen().getBehavior()
				.getModelForBundleComponent(orderElement);
		setModel("BundleComponetModel", bundleComponentElement);

		Element elemSourceModel = ownerPage
				.getFulfillmentSummaryScreen().getBehavior().getModel(
						"OriginalOrder");
		// The change input is derived from both the original and the edited order, so the summary
		// screen must already hold an OriginalOrder model when confirm is pressed.
		orderElement = YCDFulfillmentSummaryUtils.getChangeOrderInput(
				elemSourceModel, orderElement);


		callChangeOrderApi(orderElement);

	}

	private void callChangeOrderApi(Element orderElement) {
		// The whole owning document is sent as the API input, not just the element.
		Document inputDoc = orderElement.getOwnerDocument();
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("changeOrder");
		ctx.setInputXml(inputDoc);
		ctx.setShowError(false);
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizards.YCDChangeGiftOptionsWizard");
		callApi(ctx);
	}

	@Override
	public void setCSRMessage(String text) {
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(text);
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCsrMessage(csrMessage);
		}
		}

	public void handleCloseButton() {
		(
				(YCDChangeGiftOptionsWizardBehavior) getWizBehavior())
				.setConfirmSelected(false);
		// The flag is cleared first, so task completion sees an unconfirmed state.
		getWizBehavior().handleTaskCompletion();
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior#initPage()
	 */
	@Override
	public void initPage() {
		super.initPage();
		ownerPage.setFocusOnNext();
		setCustomerMessage(customerMessage);
		setCSRMessage("YCD_CSRM_BLANK");
	}

	
	@Override
	public void pageAboutToBeShown() {
		// Resets both messages each time the page is about to be shown, like initPage does, but
		// without moving focus.
		setCustomerMessage(customerMessage);	
		setCSRMessage("YCD_CSRM_BLANK");
	}

	

	
	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior#getEditorID()
	 */
	@Override
	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}

}
