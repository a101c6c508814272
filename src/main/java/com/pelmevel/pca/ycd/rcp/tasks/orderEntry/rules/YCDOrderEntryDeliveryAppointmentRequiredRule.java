/*
 * Decides whether the delivery appointment page is shown by asking the getOrderFulfillmentDetails
 * API about the order's DEL and SERVICE deliveries. A work order with a status below "1600" makes
 * the page relevant, and the ServiceGrouping model can then route to service grouping first. When
 * no such work order exists, the page is not required.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.rules;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineConstants;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

public class YCDOrderEntryDeliveryAppointmentRequiredRule extends YRCWizardRule2 implements YCDAddLineConstants
{	
	
	/**
	 * The delivery appointment page is needed when the order has a DEL or SERVICE
	 * work order with a status below 1600; service grouping is shown first when requested.
	 */
	public String execute(HashMap namespaceModelMap) {		
		Element inputElement = (Element) namespaceModelMap.get("ServiceGrouping");
		// The server call inside isValidWOPresent runs on every execution, before the grouping
		// flag is examined.
		if(isValidWOPresent()){
			// The grouping page wins only when the ServiceGrouping model exists and its flag is
			// exactly "Y"; otherwise the appointment page is returned.
			if(!YRCPlatformUI.isVoid(inputElement) && YRCPlatformUI.equals("Y", inputElement.getAttribute("GoToServiceGrouping")))
			{			
				return "ServiceGrouping";
			}
			else{
				return "DeliveryAppointmentPage";
			}
		}
		else{
			return "DeliveryAppointmentPageNotRequired";
		}
	}

	public String execute() {		
		return this.execute(getRuleContext().getNamespaceModelMap());
	}

	public void handleCompletion() {
	}
	
	private boolean isValidWOPresent() {
		YRCEditorInput elemInput = (YRCEditorInput)getRuleContext().getNamespaceModelMap().get("YRCWizardInputObjectForRule");
		// The order key is read from Order/@OrderHeaderKey in the wizard input. If it is void, the
		// key comes from the OrderDetails model, which must then be present.
		String orderHeaderKey = elemInput.getAttributeValue("Order/@OrderHeaderKey"); 
		if(YRCPlatformUI.isVoid(orderHeaderKey)){
			Element elem = (Element)getRuleContext().getNamespaceModelMap().get("OrderDetails");			
			orderHeaderKey = elem.getAttribute("OrderHeaderKey"); 
		}
		// Builds the API input as an Order element carrying the key, with a DeliveryMethods child
		// that holds two DeliveryMethod entries, DEL and SERVICE, so only those fulfillment types
		// are asked for.
		Element elemOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
		elemOrder.setAttribute("OrderHeaderKey", orderHeaderKey);

		Element elemDeliveryMethods = YRCXmlUtils.createChild(elemOrder, "DeliveryMethods");
		Element elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods, "DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod", "DEL");
		elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods, "DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod", "SERVICE");
		

		YRCApiContext context = new YRCApiContext();
		context.setApiName("getOrderFulfillmentDetails");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite");
					
		context.setInputXml(elemOrder.getOwnerDocument());

		callApi(context);

		// Each child of the WorkOrders element in the API output is treated as a single work order
		// element.
		Element elemWorkOrderList = YRCXmlUtils.getChildElement(context.getOutputXml().getDocumentElement(),"WorkOrders",true);
		Iterator it = YRCXmlUtils.getChildren(elemWorkOrderList);
		if(it.hasNext()){
			while(it.hasNext()){
				String sStatus = "";
				Element elemWorkOrder = (Element) it.next();
				sStatus = YRCXmlUtils.getAttribute(elemWorkOrder, "Status");
				// The comparison is lexicographic on strings. For example, "1100" is below "1600"
				// and returns true at once, while "1600" itself does not qualify. A work order
				// with a void status is skipped.
				if(!YRCPlatformUI.isVoid(sStatus) && sStatus.compareTo("1600") < 0)
				{
					return true;
				}
			}
		}	
		// Reached when the list is empty or no work order qualified.
		return false;
	}
}
