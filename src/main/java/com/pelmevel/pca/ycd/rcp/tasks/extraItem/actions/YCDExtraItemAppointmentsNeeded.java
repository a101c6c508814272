/*
 * Chooses the wizard's next step from the return order held under "ReturnOrderData" in the rule's
 * namespace model map. If any order line is delivered, it calls the generateWorkOrder API for that
 * order and then returns "YCDAppointmentsAreNeeded". Otherwise it returns "YCDPaymentScreens". The
 * public execute() takes the map from the rule context and passes it to the private overload.
 */
package com.pelmevel.pca.ycd.rcp.tasks.extraItem.actions;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDExtraItemAppointmentsNeeded extends YRCWizardRule2 {

	/**
	 * Precondition: the map must hold an Element under "ReturnOrderData", or reading
	 * OrderHeaderKey throws. The API call happens before the transition key is returned.
	 */
	private String execute(HashMap namespaceModelMap) {
		
		Element returnOrderData=(Element) namespaceModelMap.get("ReturnOrderData");
		String returnOrderHeaderKey = returnOrderData.getAttribute("OrderHeaderKey");
		if (needsAppointment(returnOrderData)) {
			callGenerateWorkOrder(returnOrderHeaderKey);
			return "YCDAppointmentsAreNeeded";
		}
		return "YCDPaymentScreens";
	}

	/**
	 * Stops at the first line whose DeliveryMethod is "DEL". For example, lines PICK, DEL, SHP
	 * return true at the second line. An order with no line children yields false.
	 */
	private boolean needsAppointment(Element returnOrderData) {
		Element elemOrderLines = YRCXmlUtils.getChildElement(returnOrderData, "OrderLines", true);
		Iterator it = YRCXmlUtils.getChildren(elemOrderLines);
		while(it.hasNext()) {
			Element elemOrderLine = (Element) it.next();
			if (YRCPlatformUI.equals(elemOrderLine.getAttribute("DeliveryMethod"), "DEL")) {
				return true;
			}
		}
		return false;
	}

	private void callGenerateWorkOrder(String returnOrderKey) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("generateWorkOrder");
		context.setInputXml(this.getGenerateWorkOrderInputXml(returnOrderKey, true));
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard");
		callApi(context);
	}
	
	/**
	 * Builds <Order OrderHeaderKey=key/>. ConsolidateToExistingWorkOrder="Y" is added only when
	 * consolidate is true, which is the only value callGenerateWorkOrder passes.
	 */
	private Document getGenerateWorkOrderInputXml(String orderKey,
			boolean consolidate) {
		Document inXml = YRCXmlUtils.createDocument("Order");
		Element inXmlRoot = inXml.getDocumentElement();
		inXmlRoot.setAttribute("OrderHeaderKey", orderKey);
		if (consolidate)
			inXmlRoot.setAttribute("ConsolidateToExistingWorkOrder", "Y");
		return inXml;
	}

	public String execute() {
		return execute(getRuleContext().getNamespaceModelMap());		
	}

	public void handleCompletion() {
	}

}
