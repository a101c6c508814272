/*
 * Wizard rule that decides whether the delivery-option change goes on to work-order handling. The
 * no-argument execute takes the rule context's namespace map and passes it to execute(HashMap),
 * which first calls isValidWOPresent. That helper queries getOrderFulfillmentDetails for the
 * order's DEL and SERVICE delivery methods and scans the returned work orders for an open one.
 * With one found, the result is "ServiceGrouping" when the ServiceGrouping model has
 * GoToServiceGrouping "Y", otherwise "true"; with none it is "false".
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.rules;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

public class YCDChangeDeliveryOptionWorkOrderRule
		extends YRCWizardRule2 {

	@Override
	public String execute() 
	{
		return this.execute(this.getRuleContext().getNamespaceModelMap());
	}

	@Override
	public void handleCompletion() {
	}

		public String execute(HashMap namespaceModelMap) 
		{
			Element inputElement = (Element) namespaceModelMap.get("ServiceGrouping");
			if(this.isValidWOPresent())
			{
				if(!YRCPlatformUI.isVoid(inputElement) && YRCPlatformUI.equals("Y", inputElement.getAttribute("GoToServiceGrouping")))
						return "ServiceGrouping";
				else
					return "true";
			}
			else
				return "false";
		}
	
	private boolean isValidWOPresent()
	{
		YRCEditorInput elemInput = (YRCEditorInput) this.getRuleContext().getNamespaceModelMap().get("YRCWizardInputObjectForRule");
		// The order key comes from the wizard input object first, and only when that is void does
		// it fall back to the OrderDetails model.
		String orderHeaderKey = (String) elemInput.getAttributeValue("Order/@OrderHeaderKey");
		if (YRCPlatformUI.isVoid(orderHeaderKey))
		{
			Element elem = (Element)this.getRuleContext().getNamespaceModelMap().get("OrderDetails");		
			orderHeaderKey = elem.getAttribute("OrderHeaderKey");
		}
		
		Element elemOrder =  (Element)YRCXmlUtils.createDocument("Order").getDocumentElement();
		elemOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
		Element elemDeliveryMethods = YRCXmlUtils.createChild(elemOrder, "DeliveryMethods");
		Element elemDeliveryMethod= YRCXmlUtils.createChild(elemDeliveryMethods, "DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod", "DEL");
		elemDeliveryMethod= YRCXmlUtils.createChild(elemDeliveryMethods, "DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod", "SERVICE");
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getOrderFulfillmentDetails");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite");
		context.setInputXml(elemOrder.getOwnerDocument());
		callApi(context);
		
		Element elemWorkOrderList = YRCXmlUtils.getChildElement(context.getOutputXml().getDocumentElement(), "WorkOrders", true);
		Iterator it = YRCXmlUtils.getChildren(elemWorkOrderList); 
    	if(it.hasNext())
    	{     		
    		while(it.hasNext())
    		{
    			Element elemWorkOrder = (Element) it.next(); 
    			String status = YRCXmlUtils.getAttribute(elemWorkOrder, "Status");
    			// Status is compared as a string, in lexicographic order: "1400" or "1100.10" sort
    			// before "1600" and count as valid, while "1600", "9000" or anything else sorting
    			// at or after it do not. The first match ends the scan.
    			if(!YRCPlatformUI.isVoid(status) && (status.compareTo("1600") < 0))
    			{
    				//Valid WO
    				return true;
    			}
    		}
    	}
		return false;
	}

}
