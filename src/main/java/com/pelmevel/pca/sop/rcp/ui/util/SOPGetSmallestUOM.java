/*
 * Picks the two ItemUOM entries with the smallest Quantity from a UOM list, searching descendants
 * at any depth, and returns their UnitOfMeasure values under the keys "UOM1" (smallest) and "UOM2"
 * (next).
 */
package com.pelmevel.pca.sop.rcp.ui.util;

import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPGetSmallestUOM {

	public static Hashtable getSmallestTwoUOMS(Element UOMList) {
		Element uom = null;
		String uomStr = null;
		double dConversionQty = 0.0;

		// if you need first two smallest uoms
		Hashtable smallestTwoUOMS = new Hashtable(2);
		// Holds the quantities matching UOM1 and UOM2. An empty list returns an empty table, and a
		// single entry fills only UOM1.
		double[] smallestTwoQuantities = {0.0, 0.0};

		// for conversion table, use the following:
		NodeList UOMs = UOMList.getElementsByTagName("ItemUOM");
		for (int i = 0; i < UOMs.getLength(); i++) {
			uom = (Element) UOMs.item(i);
			uomStr = uom.getAttribute("UnitOfMeasure");
			dConversionQty = YRCXmlUtils.getDoubleAttribute(uom, "Quantity");
			// get smallest first to UOMs
			if (i == 0) {
				smallestTwoQuantities[0] = dConversionQty;
				smallestTwoUOMS.put("UOM1", uomStr);
			} else if (i == 1) {
				// When the second entry equals the first, it goes to UOM2 and the first entry
				// keeps UOM1.
				if (dConversionQty < smallestTwoQuantities[0]) {
					smallestTwoQuantities[1] = smallestTwoQuantities[0];
					smallestTwoQuantities[0] = dConversionQty;
					smallestTwoUOMS.put("UOM2", smallestTwoUOMS.get("UOM1"));
					smallestTwoUOMS.put("UOM1", uomStr);
				} else {
					smallestTwoQuantities[1] = dConversionQty;
					smallestTwoUOMS.put("UOM2", uomStr);
				}
			} else if (dConversionQty < smallestTwoQuantities[0]) {
				smallestTwoQuantities[1] = smallestTwoQuantities[0];
				smallestTwoQuantities[0] = dConversionQty;
				smallestTwoUOMS.put("UOM2", smallestTwoUOMS.get("UOM1"));
				smallestTwoUOMS.put("UOM1", uomStr);
			} else if (dConversionQty >= smallestTwoQuantities[0]
					&& dConversionQty < smallestTwoQuantities[1]) {
				smallestTwoQuantities[1] = dConversionQty;
				smallestTwoUOMS.put("UOM2", uomStr);
			}
		}
		return smallestTwoUOMS;
	}

}
