/*
 * Combines the availabilities of several lines at one ship node into a single node-level result,
 * written as one Availability element. The node is available only if every line is. Its date is
 * the latest date among the available lines. Quantity and unit are reported only when exactly one
 * line was added and that line carries a quantity.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.dom.YFCElement;

import java.util.ArrayList;

/*
 * This is an availability class at a shipnode level.
 * The logic to derive availabilities at a shipnode level is captured here.
 *
 */

public class ShipNodeAvailability {

	private ArrayList<Availability> nodeAvailability = null;

	private String sShipNode = null;

	public ShipNodeAvailability(String sShipNode) {
		this.sShipNode = sShipNode;
		this.nodeAvailability = new ArrayList<Availability>();
	}

	public void addAvailability(Availability line) {
		nodeAvailability.add(line);
	}

	// if you cant service an order line at a shipnode, your availability is
	// false and so is the shipnode availability.
	public boolean isAvailable() {
		// Starts true, so a node with no lines counts as available; the first unavailable line
		// ends the scan.
		boolean arev = true;
		for (Availability line : nodeAvailability) {
			if (!line.isAvailable()) {
				arev = false;
				break;
			}
		}
		return arev;
	}

	public boolean isQuantityValid() {
		// With zero lines or two or more, there is no single quantity to report, so this gives
		// false, the quantity reads 0.0 and the unit "".
		if (nodeAvailability.size() == 1) {
			return nodeAvailability.get(0).hasQuantity();
		}
		return false;
	}

	public double getAvailableQuantity() {
		if (isQuantityValid()) {
			return nodeAvailability.get(0).getQuantity();
		}
		return 0.0D;
	}

	public String getQuantityUnitOfMeasure() {
		if (isQuantityValid()) {
			return nodeAvailability.get(0).getUnitOfMeasure();
		}
		return "";
	}

	public YDate getAvailableDate() {
		// Takes the latest date of the available lines. With available lines dated day 2 and day 5
		// and an unavailable one dated day 9, the result is day 5. It is null when no line is
		// available.
		YDate latestDate = null;
		for (Availability line : nodeAvailability) {
			if ((line.isAvailable())
					&& ((latestDate == null) || (latestDate.before(line
							.getAvailableDate())))) {
				latestDate = line.getAvailableDate();
			}
		}
		return latestDate;
	}

	public boolean isFutureAvailability() {
		if (isAvailable()) {
			// Same rule as for a single line: the node is future-available when its combined date
			// is not today.
			return ((YDate.newDate().diffDays(getAvailableDate())) != 0);
		} else
			return false;
	}

	public void createAvailability(YFCElement eAvailabilityList) {
		YFCElement eAvailability = eAvailabilityList
				.createChild("Availability");
		eAvailability.setAttribute("ShipNode", sShipNode);
		eAvailability.setAttribute("IsAvailable",
				isAvailable());
		eAvailability.setAttribute("IsFutureAvailability",
				isFutureAvailability());
		// The date and quantity attributes appear only for an available node; the quantity also
		// needs exactly one line that carries one.
		if (isAvailable()) {
			eAvailability.setAttribute("AvailableDate",
					getAvailableDate());
			if (isQuantityValid()) {
				eAvailability.setQtyAttribute(
						"AvailableQty",
						getAvailableQuantity());
				eAvailability.setAttribute(
						"UnitOfMeasure",
						getQuantityUnitOfMeasure());
			}
		}
	}

}
