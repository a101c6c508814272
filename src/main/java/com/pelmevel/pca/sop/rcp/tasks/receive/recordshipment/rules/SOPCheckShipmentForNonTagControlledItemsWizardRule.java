/*
 * Decides whether a shipment has lines that are not tag controlled, and publishes a filtered
 * shipment model for later wizard steps. execute resets the shared flag, keeps the model map in a
 * static field and passes the result of YRCXmlUtils.getCopy on "ShipmentDetails" to
 * setModelForNonTagControlledItems. That method removes lines whose InventoryParameters carry
 * TagControlFlag "Y", sets the flag for other lines that have InventoryParameters, and stores the
 * result as "ShipmentDetailsForNonTagControlledItems". The returned "true" or "false" string is
 * the wizard transition value.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

public class SOPCheckShipmentForNonTagControlledItemsWizardRule implements IYRCWizardRule {

	private static String containsNonTagControlledItems = "false"; // Flag used
																	// to set
																	// the
																	// transition
																	// path
	private static HashMap namespaceModelMap = null;

	/**
	 * Calls Rule to get shipment details and to remove tag controlled items
	 */
	public String execute(HashMap namespaceModelMap) {

		// The flag is static, so it is reset on each call; otherwise a "true" from an earlier
		// shipment would carry over.
		containsNonTagControlledItems = "false";
		SOPCheckShipmentForNonTagControlledItemsWizardRule.namespaceModelMap = namespaceModelMap;
		Element tblModelElement = (Element) namespaceModelMap.get("ShipmentDetails");
		setModelForNonTagControlledItems(YRCXmlUtils.getCopy(tblModelElement));
		return containsNonTagControlledItems;
	}

	/**
	 * This method removes tag controlled Items from ShipmentLines objects and
	 * creates ShipmentDetailsForNonTagControlledItems
	 * 
	 * @param tblModelElement
	 */

	private void setModelForNonTagControlledItems(Element tblModelElement) {
		Element elemShipmentLines = YRCXmlUtils.getChildElement(tblModelElement, "ShipmentLines");
		Iterator itr = YRCXmlUtils.getChildren(elemShipmentLines);
		while (itr.hasNext()) {

			Element elemShipmentLine = (Element) itr.next();

			Element elemInventoryParameters = YRCXmlUtils.getXPathElement(elemShipmentLine,
					"ShipmentLine/ItemUOMList/ItemUOM/Item/InventoryParameters");

			// Lines with no InventoryParameters element stay in the model but never set the flag
			// to "true".
			if (!(YRCPlatformUI.isVoid(elemInventoryParameters))) {

				String strTagControlFlag = "";
				if (!(YRCPlatformUI.isVoid(elemInventoryParameters))) {
					strTagControlFlag = YRCXmlUtils.getAttribute(elemInventoryParameters,
							"TagControlFlag");
					if ("Y".equals(strTagControlFlag)) {
						elemShipmentLines.removeChild(elemShipmentLine);
					} else {
						containsNonTagControlledItems = "true";
					}
				}
			}
		}
		namespaceModelMap.put("ShipmentDetailsForNonTagControlledItems", tblModelElement);
	}
}
