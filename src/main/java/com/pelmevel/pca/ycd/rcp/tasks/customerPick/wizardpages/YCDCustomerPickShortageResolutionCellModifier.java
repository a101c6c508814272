package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCValidationResponse;

import org.w3c.dom.Element;

/**
 * Cell editing rules for the shortage table: only the ShortageReason column can be edited, and
 * every value is accepted.
 */
class YCDCustomerPickShortageResolutionCellModifier extends
		YRCCellModifier2 {
	static YRCValidationResponse response = new YRCValidationResponse(
			1, "");

	/**
	 * Returns the displayed value (unchanged).
	 * 
	 * @param property
	 *            column bindings
	 * @param value
	 *            value of control
	 * @param rowElem
	 *            row in table which contains control
	 */
	protected String getModifiedValue(String property, String value,
			Element rowElem) {
		return value;
	}

	/**
	 * Returns true if the property is of shortage reason.
	 * 
	 * @param property
	 *            column bindings
	 * @param value
	 *            value of control
	 * @param rowElem
	 *            row in table which contains control
	 */
	protected boolean allowModify(String property, String value, Element rowElem) {
		if (property.equals("@ShortageReason")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Accepts every modified value.
	 * 
	 * @param property
	 *            column bindings
	 * @param value
	 *            value of control
	 * @param rowElem
	 *            row in table which contains control
	 */
	protected YRCValidationResponse validateModifiedValue(String property,
			String value, Element rowElem) {

		// Status 1 is treated as success; a new response is built on each call rather than sharing
		// the static one.
		return new YRCValidationResponse(
				1, null);
	}
}
