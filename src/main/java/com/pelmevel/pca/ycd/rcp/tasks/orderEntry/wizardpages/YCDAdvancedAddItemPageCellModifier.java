package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

/**
 * <p/>This class acts as an adapter between the cell editors in the table control
 * and the underlying model, delegating the handling to the behavior.
 * <br/>
 * <b>getModifiedValue:</b> The cell editor has returned the value. The returned value is processed here and
 * 	the final value to be used to populate the list is returned.
 *  <b>allowModify:</b> Called to inquire whether the edit is allowed or not.
 *  <b>validateModifiedValue:</b> Called to validate the value.
 **/
class YCDAdvancedAddItemPageCellModifier extends YRCCellModifier2 {
	
	private YCDAdvancedAddItemPageBehavior behavior;
		
	public void setBehavior(YCDAdvancedAddItemPageBehavior behavior){
		this.behavior=behavior;
	}
	
	/**
	 * The datamodified is returned whenever any cell is modified.
	 * 
	 */
	protected String getModifiedValue(String property, String value, Element element) {
		// Entering a new, non-empty item ID while no lookup is running starts a bar code
		// translation; APICallInProgress blocks overlapping calls.
		if(property.equals("ItemDetails/@ItemID") && 
				!YRCPlatformUI.isVoid(value) && !YRCPlatformUI.equals(element.getAttribute("APICallInProgress"), "Y")){
			// Re-entering the same ID returns without another lookup.
			if (YRCPlatformUI.equals(value, YRCXmlUtils.getAttribute(element, "OldItemID"))){
				return value;
			}
			YRCXmlUtils.setAttribute(element, "OldItemID", value);
			element.setAttribute("APICallInProgress", "Y");
			//calling translate bar code api with the entered item id
			behavior.translateBarCode(value);
		}else if(property.equals("ItemDetails/@ItemID")){
			// if there is an API call in progress or if the item value is empty
			//setting the Item ID name
			Element itemElem = YRCXmlUtils.getChildElement(element, "ItemDetails");
			String itemId = YRCXmlUtils.getAttribute(itemElem, "ItemID");
			// While a lookup runs or the value is empty, the cell shows the item ID already on the
			// row.
			value = itemId;
		}else if(property.equals("OrderLineTranQuantity/@OrderedQty")  && !behavior.isBlankLine(element)) {
			try{
				// Default 1 means an unchanged or zero quantity still passes the positive check;
				// only negative entries are dropped.
				double newQty=1;
				if(!YRCPlatformUI.equals(YRCXmlUtils.getAttribute(element, "OrderedQty"), value) && Double.parseDouble(value)!=0){
					newQty = Double.parseDouble(value);
				}
				if(newQty>0){
					// The raw text, not newQty, is passed on, so an unchanged or zero entry is
					// still handled.
					behavior.handleQtyChanged(value, element);
				}
			}catch(Exception e){}		
		}else if (property.equals("@LookUpIcon")){
			behavior.handleLookupIconSelected(value);
		}else if (property.equals("OrderLineTranQuantity/@TransactionalUOM")){
			behavior.handleUOMChanged(value, element);
		}
		return value;
	}

	/**
	 * 
	 * Determines whether the given property of the row may be edited.
	 * 
	 */
	protected boolean allowModify(String property, String value, Element element) {
		//handling the cell selection at the page level inorder to ask for confirmations when alt+tbing of down arrow is prssed (for e.g.)
		behavior.handleCellSelected();
		if (property.equals("ItemDetails/@ItemID") && behavior.canItemBeChanged(element)) {
			return true;
		} else if(property.equals("OrderLineTranQuantity/@OrderedQty") && behavior.canQtyBeModified(element)){
			return true;
		} else if (property.equals("OrderLineTranQuantity/@TransactionalUOM") && behavior.canUOMBeModified(element)) {
			return true;
		}
		return false;
	}

	/**
	 * Always accepts the modified value.
	 * 
	 */
	protected YRCValidationResponse validateModifiedValue(String property, String value, Element element) {
		return new YRCValidationResponse(1, null);
	}
}
