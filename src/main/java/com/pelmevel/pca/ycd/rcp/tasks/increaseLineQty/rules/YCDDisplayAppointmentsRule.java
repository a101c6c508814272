/*
 * Chooses the page that follows the increase-line-quantity step. It reads the "generateWorkOrder"
 * model, walks the children of its WorkOrders element and returns "DeliveryAppointmentPage" once
 * any work order is marked as created or modified. Otherwise, or when the model is void, it
 * returns "DeliveryAppointmentPageNotRequired".
 */
package com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.rules;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineConstants;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

public class YCDDisplayAppointmentsRule implements IYRCWizardRule,
		YCDAddLineConstants {
	

	public String execute(HashMap namespaceModelMap) {
		Element generateWorkOrder = (Element) namespaceModelMap
				.get("generateWorkOrder");
		if(!YRCPlatformUI.isVoid(generateWorkOrder)){
		Element elemWorkOrders = YRCXmlUtils.getChildElement(generateWorkOrder, "WorkOrders");
		Iterator itWorkOrders = YRCXmlUtils.getChildren(elemWorkOrders);
		boolean showWO= false;
		// The appointment page is needed as soon as one work order was created or modified
		while (itWorkOrders.hasNext()){
			Element elemWO = (Element) itWorkOrders.next();
			// Only the exact value "N" counts as unchanged, so the first other value ends the scan
			// with the appointment page.
			if(!YRCPlatformUI.equals("N", elemWO.getAttribute("CreatedOrModified"))){
				showWO= true;
				break;
			}
		}
		if(showWO){
		return "DeliveryAppointmentPage";
		}
		else
		return "DeliveryAppointmentPageNotRequired";
		}
		return "DeliveryAppointmentPageNotRequired";
	}

}
