/*
 * Rejects a quote through the two calls named in confirmApis, sendBuyerResponse and changeOrder.
 * getDocument supplies input only for sendBuyerResponse. handleApiCompletion finishes the wizard
 * when changeOrder is among the completed calls.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Wizard to "Reject" an order.
 */
public class YCDQuoteRejectWizardBehavior extends YCDQuoteWizardBehavior {
	public YCDQuoteRejectWizardBehavior(Composite ownerComposite, String formId,
			Object inputObject) {
		super(ownerComposite, formId, inputObject);
	}

	@Override
	public String[] confirmApis() {
		return new String[] { "sendBuyerResponse", "changeOrder" };
	}

	@Override
	public Document getDocument(String apiName) {
		// The input mirrors the accept flow but sets AcceptOrder to N, e.g. Order
		// OrderHeaderKey="K1" AcceptOrder="N". Other names get null.
		if ("sendBuyerResponse".equals(apiName)) {
			Element eOrder = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
			eOrder.setAttribute("OrderHeaderKey", getInputElement()
					.getAttribute("OrderHeaderKey"));
			eOrder.setAttribute("AcceptOrder", "N");
			return eOrder.getOwnerDocument();
		}
		return null;

	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Keyed on changeOrder. The dirty reset, success message and nextAction run only when
		// changeOrder is among the returned API names.
		for (int i = 0; i < ctx.getApiNames().length; i++) {
			if (YRCPlatformUI.equals(ctx.getApiNames()[i], "changeOrder")) {
				setDirty(false);
				setCurrentCsrMessage("CSRM_SUCCESSFUL_" + getWizardID());
				nextAction();
			}
		}
	}

}
