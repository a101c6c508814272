/*
 * Chooses which order summary page the wizard opens by returning a page key: "regularOrderSummary"
 * only when the order's SupportLevel is not "Minimum", its DraftOrderFlag is not "Y", and no
 * in-store payment is required; otherwise "minimumOrderSummary". The order attributes come from
 * the editor input stored under "YRCWizardInputObjectForRule" in the namespace model map. The
 * in-store payment check calls getCompleteOrderDetails for the order's header key and looks at the
 * header and then each order line. The no-argument execute fetches the map from the rule context
 * and delegates to the map-based execute.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.rules;

import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class determines whether to bring up minimum order summary
 * or the regular order summary.
 */
public class YCDOrderSummaryCompatibilityCheckRule extends YRCWizardRule2 {
	
	/**
	 * Root element of the last successful getCompleteOrderDetails output; it is assigned only when
	 * the call status is above zero.
	 */
	private Element orderDetails;
	
	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizardRule2#execute(java.util.HashMap)
	 */
	@SuppressWarnings("rawtypes")
	public String execute(HashMap namespaceModelMap) {
		Object inputObject = namespaceModelMap.get("YRCWizardInputObjectForRule");
		YRCEditorInput editorInput = (YRCEditorInput) inputObject;

		String supportLevel = editorInput.getAttributeValue("Order/@SupportLevel");
		String draftOrderFlag = editorInput.getAttributeValue("Order/@DraftOrderFlag");
		// The && chain short-circuits, so the API call in isPayLaterScenario runs only when the
		// first two tests pass; for example, SupportLevel "Minimum" returns "minimumOrderSummary"
		// with no API call.
		if (!"Minimum".equals(supportLevel) && !YRCPlatformUI.equals(draftOrderFlag, "Y") && !isPayLaterScenario()) {
	        return "regularOrderSummary"; //return the key of the regularOrder summary page
		}
		return "minimumOrderSummary"; //return the key of the minimumOrder summary page
	}
	
	/**
	 * Returns true if the header or any order line has InStorePaymentRequired equal to "Y", and
	 * false when the API status is not above zero or nothing is flagged.
	 */
	private boolean isPayLaterScenario() {
		HashMap<String, YCDEditorInput> nameSpaceModel = getRuleContext().getNamespaceModelMap();
		Object inputObject = nameSpaceModel.get("YRCWizardInputObjectForRule");
		YRCEditorInput editorInput = (YRCEditorInput) inputObject;

		String orderHeaderKey = editorInput.getAttributeValue("Order/@OrderHeaderKey");
		
		Document doc = YRCXmlUtils.createDocument("Order");
		Element order = doc.getDocumentElement();
		order.setAttribute("OrderHeaderKey", orderHeaderKey);
		
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getCompleteOrderDetails");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
		context.setInputXml(order.getOwnerDocument());
		callApi(context);

		// A status of zero or below is treated as a failed call, and the method falls through to
		// false.
		if (context.getInvokeAPIStatus() > 0) {
			orderDetails = context.getOutputXmls()[0].getDocumentElement();
			String inStorePaymentRequired = orderDetails.getAttribute("InStorePaymentRequired");
			if (YRCPlatformUI.equals(inStorePaymentRequired, "Y")) {
				return true;
			}
			// Lines are read only when the header is not flagged, and the loop returns on the
			// first flagged line.
			Element orderLines = YRCXmlUtils.getChildElement(orderDetails, "OrderLines");
			if (!YRCPlatformUI.isVoid(orderLines)) {
				Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines);
				for (;orderLineItr.hasNext();) {
					Element orderLine = (Element)orderLineItr.next();
					String inStorePaymentRequiredLine =YRCXmlUtils.getAttribute(orderLine, "InStorePaymentRequired");
					if (YRCPlatformUI.equals(inStorePaymentRequiredLine, "Y")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@SuppressWarnings("rawtypes")
	public String execute() {
		// Reads the same map from the rule context that the map-based execute reads its editor
		// input from.
		HashMap<String, YCDEditorInput> nameSpaceModel = getRuleContext().getNamespaceModelMap();
		return execute(nameSpaceModel);
	}

	public void handleCompletion() {		
	}

}
