package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCValidationResponse;

import org.w3c.dom.Element;

class YCDReturnLineSelectionOrderDetailPanelCellModifier extends YRCCellModifier2 {

	// Behavior class
	private YCDReturnLineSelectionOrderDetailPanelBehavior behavior = null;
	
	/**
	 * Sets the behavior class
	 * 
	 * @param behavior
	 */
	void setBehavior(YCDReturnLineSelectionOrderDetailPanelBehavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * Updates the dependent attributes of the line when a cell value is
	 * modified and normalizes the entered return quantity
	 */
	protected String getModifiedValue(String property, String value,
			Element element) {
		
		if(property.equals("@Checked")) {
			// Checking a line fills in the full returnable quantity and the default in-hand flag.
			if(value.equals("true")) {
				String returnQty = behavior.getReturnableQuantity( element);
				element.setAttribute("ReturnQty",returnQty);
				element.setAttribute("ItemIsInHand", behavior.getItemInHandDefault()); 
				
			}else if(property.equals("@Checked") && (value.equals("false"))) {
				// Unchecking clears the quantity and marks the item not in hand, so the rules do
				// not count it as received.
				element.setAttribute("ReturnQty", "");
				element.setAttribute("ItemIsInHand", "N");
				
			}
		} else if(YRCPlatformUI.equals(property,  "@ReturnQty") ){
			// The quantity is formatted and then deformatted using the OrderedQty format, so it
			// follows the same rules as the ordered quantity.
			return YRCFormatUtils.getDeformattedValue("@OrderedQty", YRCFormatUtils.getFormattedValue("@OrderedQty", value));
		}
		return value;
	}

	/**
	 * This method is called before the editor is activated and is used to check
	 * if the cell can be edited or not
	 */
	protected boolean allowModify(String property, String value,
			Element element) {
		//first check if the checkbox is enabled by checking whether the line is returnable
		boolean	isReturnable = behavior.isReturnable(element);
		// The checkbox can be edited only on returnable lines.
		if(property.equals("@Checked") && isReturnable ) {
			return true;
		}else if (property.equals("@ReturnQty")) {
			String sAlreadyChecked = element.getAttribute("Checked");
			// Quantity and in-hand cells can be edited only after the line is checked with the
			// value "Y".
			if(sAlreadyChecked.equals("Y")) {
				return true;
			}
		}else if (property.equals("@ItemIsInHand")) {
			String sAlreadyChecked = element.getAttribute("Checked");
			if(sAlreadyChecked.equals("Y")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Always returns a successful validation response.
	 */
	protected YRCValidationResponse validateModifiedValue(String property,
			String value, Element element) {
		// Every entered value passes validation here.
		return new YRCValidationResponse(
				1, "");
	}
}
