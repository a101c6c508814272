/*
 * Answers whether the gift-options wizard should show the appointment step. It returns the string
 * "true" only when the order model stored under oldOrderDetailModel has at least one work order
 * that YCDDeliveryUtils.getOpenWorkOrders reports as open, and "false" otherwise. It makes no API
 * call and sets no model, so both completion methods are empty.
 */
package com.pelmevel.pca.ycd.rcp.tasks.giftOptions.rules;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDGiftOptionsShowApptRule extends YRCWizardRule2 implements
		IYRCApiCallbackhandler {
	private String status = "";
	private HashMap inputMap = new HashMap();

	public YCDGiftOptionsShowApptRule() {
	}

	public String execute(HashMap namespaceModelMap) {
		Element elemSalesOrderDetails = (Element) namespaceModelMap.get("oldOrderDetailModel");
		// When YRCPlatformUI.isVoid reports the order model as void, the rule answers "false"
		// without reading work orders.
		if (!YRCPlatformUI.isVoid(elemSalesOrderDetails)) {
			Element workOrdersElement = YRCXmlUtils.getChildElement(
					elemSalesOrderDetails, "WorkOrders");
			NodeList nlWorkOrder = YCDDeliveryUtils.getOpenWorkOrders(workOrdersElement);
			int noOfOpenWorkOrders = nlWorkOrder.getLength();
			if (noOfOpenWorkOrders != 0)
				return "true";
			else
				return "false";
		}
		return "false";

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
	}

	public void handleApiCompletion(YRCApiContext ctx) {

	}
}
