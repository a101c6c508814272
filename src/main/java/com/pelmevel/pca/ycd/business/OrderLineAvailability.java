/*
 * Gathers the per-node Availability objects for one promise line, keyed by ship node, and writes
 * an order line with its AvailabilityList. createOrderLine walks the node list of the given
 * YCDGetAlternateStoreAvailable instance rather than the map. Output order therefore follows that
 * list, and nodes without an entry are skipped.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;

import java.util.HashMap;

/*
 * This class stores the shipnode to availability mapping at an order line
 * level. The UOM is taken from the promise line it was created with.
 *
 */

public class OrderLineAvailability {

	private HashMap<String, Availability> lineAvailability = null;

	private YFCElement ePromiseLine = null;

	public OrderLineAvailability(YFCElement ePromiseLine) {
		this.ePromiseLine = ePromiseLine;
		this.lineAvailability = new HashMap<String, Availability>();
	}

	public String getUnitOfMeasure() {
		if (!YFCCommon.isVoid(ePromiseLine)) {
			// The unit of measure comes from the promise line element, not from any stored
			// Availability.
			return ePromiseLine.getAttribute("UnitOfMeasure");
		}
		return null;
	}

	public void addAvailability(String sShipNode, Availability line) {
		// A second call for the same node replaces the earlier entry.
		lineAvailability.put(sShipNode, line);
	}

	public void createOrderLine(YCDGetAlternateStoreAvailable instance,
			YFCElement eOrderLines, boolean addShipNode) {
		YFCElement eOrderLine = instance.createOrderLine(eOrderLines,
				ePromiseLine);
		YFCElement eAvailabilityList = eOrderLine
				.getChildElement("AvailabilityList", true);
		// Map entries for nodes missing from the instance's node list are never written.
		for (String sShipNode : instance.getNodeList()) {
			Availability avail = lineAvailability.get(sShipNode);
			if (!YFCCommon.isVoid(avail)) {
				avail.createAvailability(
						eAvailabilityList,
						addShipNode,
						instance.getNodeMap().get(
								avail.getShipNode()));
			}
		}
	}

}
