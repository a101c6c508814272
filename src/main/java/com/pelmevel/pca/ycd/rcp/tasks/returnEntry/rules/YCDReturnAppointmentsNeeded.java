package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.rules;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDReturnAppointmentsNeeded extends YRCWizardRule2 {

	private String execute(HashMap namespaceModelMap) {
		
		// RuleData indicates whether the return order needs appointments.
		Element ruleData = (Element) namespaceModelMap.get("RuleData");
		// An absent RuleData attribute reads as false.
		boolean returnOrderNeedsAppointments = YRCXmlUtils.getBooleanAttribute(ruleData, "ReturnOrderNeedsAppointment");
		
		// When there is no exchange order generated at all...the exchangeOrderNeedsAppointments flag
		// will return false and the return order will dictate if appointments will be necesarry.
		// If generateWorkOrder output has one or more viewable workorders, then appointment is considered
		// needed for exchange order.
			
		// If generateWorkOrder output has no workorder or is a VOID then appointment is
		// not needed for exchange.
		Element exchangeOrderWorkOrder = (Element) namespaceModelMap.get("generateWorkOrder");
		boolean exchangeOrderNeedsAppointments  = false;
		// With no generateWorkOrder model, only the return order decides.
		if((!YRCPlatformUI.isVoid(exchangeOrderWorkOrder))) {
			// A root element named VOID means no work order was generated.
			if(YRCPlatformUI.equals(exchangeOrderWorkOrder.getNodeName(),"VOID")){
				exchangeOrderNeedsAppointments  = false;
			}else{
				Element workOrdersElement = YRCXmlUtils.getChildElement(exchangeOrderWorkOrder,"WorkOrders");
				// Only viewable work orders are counted; hidden ones do not require an
				// appointment.
				NodeList nlWorkOrder = YCDDeliveryUtils.getViewableWorkOrders(workOrdersElement);
				// First determine how many WorkOrders to process
				int noOfOpenWorkOrders = nlWorkOrder.getLength();

				// If there are no work orders that we need to care about...then appointments are not needed.
				if (noOfOpenWorkOrders != 0){
					exchangeOrderNeedsAppointments = true;
				}else{
					exchangeOrderNeedsAppointments = false;
				}
			}
		}

		
		// Either order needing appointments sends the wizard to the appointment screens.
		if(returnOrderNeedsAppointments || exchangeOrderNeedsAppointments){
			return "YCDAppointmentsAreNeeded";
		}else{
			return "YCDPaymentScreens";
		}
	}
	
	public String execute() {
		return execute(getRuleContext().getNamespaceModelMap());
	}

	public void handleCompletion() {

	}

}
