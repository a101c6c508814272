/*
 * Abandons a quote with a single changeOrder call. confirmApis names the call, getDocument builds
 * its input, and handleApiCompletion reacts once it returns. The reason code given to the base
 * behavior is YCD_CANCEL_REASON.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDQuoteAbandonWizardBehavior extends YCDQuoteWizardBehavior {

	public YCDQuoteAbandonWizardBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
	}

	@Override
	public String[] confirmApis() {
		return new String[] { "changeOrder" };
	}

	@Override
	public Document getDocument(String apiName) {
		// Any API name other than changeOrder gets null.
		if ("changeOrder".equals(apiName)) {
			Element eOrder = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
			eOrder.setAttribute("OrderHeaderKey", getInputElement()
					.getAttribute("OrderHeaderKey"));
			// The order is addressed by the input element's OrderHeaderKey and sent with Action
			// CANCEL, e.g. Order OrderHeaderKey="K1" Action="CANCEL".
			eOrder.setAttribute("Action", "CANCEL");

			return eOrder.getOwnerDocument();
		}
		return null;
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Scans each API name in the completed call. On a changeOrder match it clears the dirty
		// flag, sets a success message keyed by wizard id, then calls nextAction.
		for (int i = 0; i < ctx.getApiNames().length; i++) {
			if (YRCPlatformUI.equals(ctx.getApiNames()[i], "changeOrder")) {
				setDirty(false);
				setCurrentCsrMessage("CSRM_SUCCESSFUL_" + getWizardID());

				nextAction();
			}
		}
	}

	@Override
	public String getReasonCode() {
		return "YCD_CANCEL_REASON";
	}

}
