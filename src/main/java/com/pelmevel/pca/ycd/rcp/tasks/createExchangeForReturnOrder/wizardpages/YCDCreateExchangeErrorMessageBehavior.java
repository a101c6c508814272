/*
 * Fills the error label of the exchange error screen from the OrderDetailsForErrorPage model when
 * the page initialises, choosing between two localised messages by the order's MinOrderStatus. The
 * page is kept with its exact type so initPage can reach its label directly.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.w3c.dom.Element;

/**
 * Behaviour of the older error screen of the exchange wizard (YCDCreateExchangeErrorMessagePage is the fuller one):
 * shows why no exchange can be created for the return, from the OrderDetailsForErrorPage model.
 */
public class YCDCreateExchangeErrorMessageBehavior extends YCDWizardPageBehavior {

	private final YCDCreateExchangeErrorMessage page;
	private final String formId;

	public YCDCreateExchangeErrorMessageBehavior(YCDCreateExchangeErrorMessage parent, String formId, Object input,
			YCDCreateExchangeErrorMessageHelper helper) {
		super(parent);
		this.page = parent;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}

	@Override
	public void initPage() {
		// A null model falls to the else message. The status test uses String.compareTo, so it
		// compares text character by character: "9000" and "9100" pass, while "1100" fails.
		Element order = getModel("OrderDetailsForErrorPage");
		// A status of 9000 (cancelled) or beyond: the return is cancelled; otherwise its exchange order already exists.
		if (order != null && order.getAttribute("MinOrderStatus").compareTo("9000") >= 0)
			page.errorLbl.setText(YRCPlatformUI.getString("Cancelled_Return_Order_Error_Message"));
		else
			page.errorLbl.setText(YRCPlatformUI.getString("Created_Exchange_Order_Error_Message"));
		// The base initPage runs only after the label text is set, so it sees the chosen message
		// already in place.
		super.initPage();
	}
}
