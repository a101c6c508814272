/*
 * Decides which page the change-gift-options wizard shows next by fetching the order again and
 * checking the delivery methods of its lines. execute reads the OrderHeaderKey from the wizard
 * input and calls getSalesOrderDetailsForRules. It then calls handleApiCompletion itself, which
 * sets status and puts the fetched order and a PageSequence element into inputMap.
 * handleCompletion later publishes those two map entries as models, so it depends on execute
 * having run first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.giftOptions.rules;

import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDChangeGiftOptionsPageDisplayRule extends YRCWizardRule2 implements
		IYRCApiCallbackhandler {
	/**
	 * Result returned by execute, initially empty; a failed API call leaves it unchanged because
	 * handleApiCompletion returns before setting it.
	 */
	private String status = "";
	private HashMap inputMap = new HashMap();
	private YRCEditorInput wizardEditorInput;

	public YCDChangeGiftOptionsPageDisplayRule() {

	}

	public String execute(HashMap namespaceModelMap) {
		wizardEditorInput = (YRCEditorInput) namespaceModelMap
				.get("YRCWizardInputObjectForRule");
		String strOrderHeaderKey = wizardEditorInput
				.getAttributeValue("Order/@OrderHeaderKey");

		//make getSalesOrderDetails call to get the latest information of the order
		YRCApiContext ctxOrder = new YRCApiContext();
		ctxOrder.setFormId("com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizards.YCDChangeGiftOptionsWizard");
		ctxOrder.setInputXml(YCDInputXMLUtils
				.getSalesOrderDetailsInput(strOrderHeaderKey));
		ctxOrder.setApiName("getSalesOrderDetailsForRules");
		callApi(ctxOrder);
		// Called directly rather than left to a callback, so status is already set when the next
		// line returns it.
		handleApiCompletion(ctxOrder);
		return status;

	}

	public void handleApiCompletion(YRCApiContext ctxOrder) {
		// A status of zero or below counts as failure: only a trace is written, and no model or
		// status is set.
		if (ctxOrder.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI
					.trace("Couldn't call API " + ctxOrder.getApiName() + " : Err in handleApiCompletion \n ");
			return;
		}
		if (ctxOrder.getApiName().equals("getSalesOrderDetailsForRules")) {
			Document doc4Output = ctxOrder.getOutputXml();
			Element orderDetailsOutput = doc4Output.getDocumentElement();
			inputMap.put("oldOrderDetailModel", orderDetailsOutput);
			boolean hasNonServies = false;
			Element orderLinesElement = YRCXmlUtils.getChildElement(
					orderDetailsOutput, "OrderLines");
			NodeList nodeList = orderLinesElement
					.getElementsByTagName("OrderLine");
			// Stops at the first line whose DeliveryMethod is PICK or SHP; if the first line has
			// some other method and the second is SHP, the loop ends at the second line with the
			// flag set.
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element orderLine = (Element) nodeList.item(i);
				String delMethod = orderLine.getAttribute("DeliveryMethod");
				if (!YRCPlatformUI.equals(delMethod, "PICK")) {
					if (!YRCPlatformUI.equals(delMethod, "SHP")) {
						continue;
					}
				}
				hasNonServies = true;
				break;
			}

			// Any shipped or picked-up line gives page sequence 2 and shows the fulfillment
			// summary page; otherwise the sequence is 1 and the status is "No".
			if (hasNonServies) {
				Element pageSequenceModel = YRCXmlUtils.createDocument(
						"PageSequence").getDocumentElement();
				pageSequenceModel.setAttribute("DFSPageSequence", "2");
				inputMap.put("PageSequenceModel", pageSequenceModel);
				status = "ShowFulfillmentSummaryPage";
			} else {
				Element pageSequenceModel = YRCXmlUtils.createDocument(
						"PageSequence").getDocumentElement();
				pageSequenceModel.setAttribute("DFSPageSequence", "1");

				inputMap.put("PageSequenceModel", pageSequenceModel);

				// only service lines on the order
				wizardEditorInput.getXml().setAttribute("HasNonServices", "N");
				status = "No";

			}

		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCWizardRule2#execute()
	 */
	@Override
	public String execute() {
		return execute(getRuleContext().getNamespaceModelMap());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCWizardRule2#handleCompletion()
	 */
	@Override
	public void handleCompletion() {
		// If the API call failed, neither key was stored, so the map returns null for both.
		setModel("oldOrderDetailModel", (Element) inputMap
				.get("oldOrderDetailModel"));
		setModel("PageSequenceModel", (Element) inputMap
				.get("PageSequenceModel"));
	}
}
