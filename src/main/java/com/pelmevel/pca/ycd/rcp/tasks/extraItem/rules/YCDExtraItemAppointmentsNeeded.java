/*
 * Chooses the wizard's next transition from a generateWorkOrder output stored under
 * "generateWorkOrder" in the rule's namespace model map. If that output holds any work order that
 * YCDDeliveryUtils.getViewableWorkOrders keeps, the result is "YCDAppointmentsAreNeeded". If the
 * element is absent or no viewable work order remains, the result is "YCDPaymentScreens". The
 * public execute() supplies the map from the rule context.
 */
package com.pelmevel.pca.ycd.rcp.tasks.extraItem.rules;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDExtraItemAppointmentsNeeded extends YRCWizardRule2 {

	private String execute(HashMap namespaceModelMap) {
		
		Element elemGenerateWO = (Element) namespaceModelMap.get("generateWorkOrder");

		// The void check lets a wizard run with no generateWorkOrder result go straight to the
		// payment screens instead of failing on a null element.
		if (!YRCPlatformUI.isVoid(elemGenerateWO)) {
			Element workOrdersElement =  YRCXmlUtils.getChildElement(elemGenerateWO, "WorkOrders");
			// Only viewable work orders count. For example, three WorkOrder children with none
			// viewable give a length of 0, so the flow falls through to the payment screens.
			NodeList nlWorkOrder = YCDDeliveryUtils.getViewableWorkOrders(workOrdersElement);
			int noOfOpenWorkOrders = nlWorkOrder.getLength();
			if (noOfOpenWorkOrders != 0) {
				return "YCDAppointmentsAreNeeded";
			} 
		}
		return "YCDPaymentScreens";
	}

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

	private String callGenerateWorkOrder(String returnOrderKey) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("generateWorkOrder");
		context.setInputXml(this.getGenerateWorkOrderInputXml(returnOrderKey, true));
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard");
		callApi(context);
		if (context.getInvokeAPIStatus() <= 0) {
			return "BackToFulfillmentSummary";
		} else {
			return null;
		}
	}
	
	private Document getGenerateWorkOrderInputXml(String orderKey,
			boolean consolidate) {
		Document inXml = YRCXmlUtils.createDocument("Order");
		Element inXmlRoot = inXml.getDocumentElement();
		inXmlRoot.setAttribute("OrderHeaderKey", orderKey);
		if (consolidate)
			inXmlRoot.setAttribute("ConsolidateToExistingWorkOrder", "Y");
		return inXml;
	}

	/**
	 * Entry point called by the wizard framework. It returns one of the two transition keys above.
	 */
	public String execute() {
		return execute(getRuleContext().getNamespaceModelMap());		
	}

	public void handleCompletion() {
	}

}
