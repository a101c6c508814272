/*
 * Scans a list of order elements and, for each order with a hold of the approval type named by a
 * document rule, records the order's header key and that hold's status through the caller's
 * IYCDQuoteApproval object.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.w3c.dom.Element;

public class YCDQuoteUtils {


	/**
	 * This method will look for the orders which are under review and tracks
	 * them in the map
	 * 
	 * @param eOrderList
	 * @param behavior
	 */
	public static void handlePendingApproval(Element eOrderList,
			IYCDQuoteApproval behavior) {
		// The hold type is looked up once per call, for the quote order document type, so every
		// order in the list is compared against the same rule value.
		String sRule = behavior
				.getDocRule(
						"HOLD_TO_BE_APPLIED_FOR_ORDER_APPROVAL", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
		if (!YRCPlatformUI.isVoid(eOrderList)) {
			Iterator orderIterator = YRCXmlUtils.getChildren(eOrderList);
			while (orderIterator.hasNext()) {
				Element eOrder = (Element) orderIterator.next();
				Element eOrderHoldTypes = YRCXmlUtils.getChildElement(eOrder,
						"OrderHoldTypes");
				Iterator holdTypeIterator = YRCXmlUtils
						.getChildren(eOrderHoldTypes);
				while (holdTypeIterator.hasNext()) {
					Element eOrderHoldType = (Element) holdTypeIterator.next();
					// only the approval hold type is of interest
					if (YRCPlatformUI.equals(eOrderHoldType
							.getAttribute("HoldType"), sRule)) {
						// A matching hold whose Status is empty or begins with "1300" is not
						// recorded; any other status is put under the order's OrderHeaderKey.
						if (!YRCPlatformUI.isVoid(eOrderHoldType
								.getAttribute("Status"))
								&& !eOrderHoldType.getAttribute("Status")
										.startsWith("1300"))
							behavior.getApprovalOrders().put(
									eOrder.getAttribute("OrderHeaderKey"),
									eOrderHoldType.getAttribute("Status"));
						// The hold scan stops at the first hold of the rule type, whether or not
						// it was recorded, so later holds of that type on the same order are never
						// examined.
						break;
					}
				}

			}

		}

	}
}
