/*
 * Holds one line's availability at a single ship node (node, date, quantity, unit of measure and
 * flags) and writes it as an Availability child into an XML list. The constructors set every
 * field. setQuantity also marks the object as touched, so isInitialQuantity reports false from
 * then on. createAvailability reads through the getters, so an unset date falls back to the low
 * date and an unset unit of measure to "". Quantity and unit are written only when the line is
 * available and hasQuantity is true.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;

/*
 * This class is a utility class that captures the availability for a line.
 * This information is also captured at various levels such as a shipnode. Multiple lines
 * at a shipnode are combined at that level to derive the overall shipnode availability.
 *
 */

public class Availability {

	private String sShipNode = "";
	private YDate availabilityDate = null;
	/**
	 * Both constructors overwrite this default, so it only stands until the first assignment in
	 * the constructor.
	 */
	private double dQuantity = 99999999999999.0;
	private boolean isAvailable = false;
	private boolean touched = false;
	private boolean hasQuantity = false;
	private String sUnitOfMeasure = null;

	public Availability(String sShipNode, YDate availabilityDate,
			double dQuantity, String sUnitOfMeasure, boolean isAvailable) {
		this.sShipNode = sShipNode;
		this.availabilityDate = availabilityDate;
		this.dQuantity = dQuantity;
		this.isAvailable = isAvailable;
		this.sUnitOfMeasure = sUnitOfMeasure;
		this.touched = false;

	}

	/**
	 * Delegates to the five-argument constructor and then sets hasQuantity; objects built with the
	 * shorter constructor keep hasQuantity false, so their quantity is never written to XML.
	 */
	public Availability(String sShipNode, YDate availabilityDate,
			double dQuantity, String sUnitOfMeasure, boolean isAvailable,
			boolean hasQuantity) {

		this(sShipNode, availabilityDate, dQuantity, sUnitOfMeasure, isAvailable);
		this.hasQuantity = hasQuantity;

	}

	public String getShipNode() {
		return sShipNode;
	}

	public void setAvailabilityDate(YDate date) {
		availabilityDate = date;
	}

	public void setQuantity(double quantity) {
		dQuantity = quantity;
		// Only this setter marks the object touched; quantities passed to a constructor still
		// count as initial.
		touched = true;
	}

	public void setIsAvailable(boolean isAvailable) {
		this.isAvailable = isAvailable;
	}

	public boolean isAvailable() {
		return isAvailable;
	}

	public boolean isInitialQuantity() {
		return !touched;
	}

	public boolean isFutureAvailability() {
		if (isAvailable()) {
			// Future means the available date is not today, judged by a non-zero day difference
			// from now. An available line with no date gets the low date and so counts as future.
			return ((YDate.newDate().diffDays(getAvailableDate())) != 0);
		} else
			return false;
	}

	public double getQuantity() {
		return dQuantity;
	}

	public String getUnitOfMeasure() {
		if (!YFCCommon.isVoid(sUnitOfMeasure))
			return sUnitOfMeasure;
		else
			return "";
	}

	public boolean hasQuantity() {
		return hasQuantity;
	}

	public YDate getAvailableDate() {
		// A void date never reaches callers: they get the low date instead of null.
		if (YFCCommon.isVoid(availabilityDate)) {
			return YDate.getLowDate();
		}
		return availabilityDate;
	}

	public void createAvailability(YFCElement eAvailabilityList,
			boolean addShipNode, YFCElement eShipNode) {
		YFCElement eAvailability = eAvailabilityList
				.createChild("Availability");
		eAvailability.setAttribute("ShipNode", getShipNode());
		eAvailability.setAttribute("IsAvailable",
				isAvailable());
		eAvailability.setAttribute("IsFutureAvailability",
				isFutureAvailability());
		// Reads the field directly, which gives the same value as isAvailable().
		if (this.isAvailable) {
			eAvailability.setAttribute("AvailableDate",
					getAvailableDate());
			if (this.hasQuantity) {
				eAvailability.setQtyAttribute(
						"AvailableQty", getQuantity());
				eAvailability.setAttribute(
						"UnitOfMeasure",
						getUnitOfMeasure());
			}
		}
		// The node element is copied into the output only when the caller asks for it.
		if (addShipNode) {
			eAvailability.importNode(eShipNode);
		}
	}
}
