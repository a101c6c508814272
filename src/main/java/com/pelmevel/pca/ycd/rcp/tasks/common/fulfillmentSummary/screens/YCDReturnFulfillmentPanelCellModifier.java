/*
 * Controls edits to the Checked column of the return fulfillment table and forwards checkbox
 * changes to YCDReturnFulfillmentPanelBehavior, which tracks checked lines and related items and
 * re-enables fields. setBehavior must be called first, because bundle-parent edits and checkbox
 * changes use that field.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

class YCDReturnFulfillmentPanelCellModifier extends YRCCellModifier2 {

	YCDReturnFulfillmentPanelBehavior behavior;
	void setBehavior(YCDReturnFulfillmentPanelBehavior pageBehavior) {
			behavior = pageBehavior;
	}
	
	/**
	 * Checking or unchecking a bundle parent with ship-independent components pushes the same
	 * value to its components in panelOrderLines; the value itself is returned unchanged.
	 */
	protected String getModifiedValue(String property, String value, Element element) {
	if(YRCPlatformUI.equals(property,"@Checked")){
	if (YCDBundleUtil.isBundleParentWithShipIndependent(element)) {
	String parentOrderLineKey = element.getAttribute("OrderLineKey");
	Element orderElem = behavior.getModel("panelOrderLines");
	Element orderLines = YRCXmlUtils.getChildElement(orderElem, "OrderLines");
	YCDFulfillmentSummaryUtils.updateBundleComponents(parentOrderLineKey, orderLines,value, this, new String[] {property}, "");
	}
	}
	return value;
	}
	
	
	protected boolean allowModify(String property, String value, Element element) {
		if (property.equals("@Checked")) {
			// For @Checked, only lines for which canReturnOrderLineBeDisabled is true are locked;
			// every other path, including other properties, returns true.
			if(YCDFulfillmentSummaryUtils.canReturnOrderLineBeDisabled(element)){
					return false;
			}
			else{
			if(YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(element)){
				Element orderElem = behavior.getModel("panelOrderLines");
				boolean isParentSelected = YCDFulfillmentSummaryUtils.isBundleParentSelected(orderElem);
					if(!isParentSelected){
				return true;
				}
			}
		  }
		}
		
		return true;
	}
	
	protected YRCValidationResponse validateModifiedValue(String property, String value, Element element) {
		// Every edit is accepted with status 1.
		return new YRCValidationResponse(1, "OK");
	}
	
	protected void handleCheckBoxSelection(boolean selection, String property, Element element){
		if (property.equals("@Checked")) {
		String lineKey = element.getAttribute("OrderLineKey");
		if (selection) {
		behavior.addNewCheckedLine(lineKey, element);
		behavior.selectRelatedItems(element, "Y", this,new String[]{property});
		} else {
		behavior.removeCheckedLine(lineKey, element);
		behavior.selectRelatedItems(element, "N", this,new String[]{property});
		}
		}
		// Runs after any checkbox change, whatever the property.
		behavior.disableUnapplicableFields();
			    }
			
}
