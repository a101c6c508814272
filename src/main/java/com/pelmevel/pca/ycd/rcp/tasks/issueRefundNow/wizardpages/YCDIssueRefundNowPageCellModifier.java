/*
 * Limits in-place editing of the refund page's order line table to the Checked attribute, which
 * the page behavior later reads to choose which lines to invoice.
 */
package com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizardpages;

import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCValidationResponse;

import org.w3c.dom.Element;

class YCDIssueRefundNowPageCellModifier extends YRCCellModifier2 {
	/** Called by the table view when a cell gets modified.
	 * This implementation always returns null.
	 */
	protected String getModifiedValue(String property, String value, Element element) {
		return null;
	}

	
	protected boolean allowModify(String property, String value, Element element) {
			// Any other property name returns false and stays read-only.
			if (YRCPlatformUI.equals(property, "@Checked")){
				return true;
			}
		return false;
	}
	
	protected YRCValidationResponse validateModifiedValue(String property,String value,Element element) {
		// Gives the same response, code 1 with no message, whatever the property or value.
		return new YRCValidationResponse(1,null);
	}

}
