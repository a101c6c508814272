package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

/**
 * Handles cell modifications and checkbox selections for the items table.
 */
class YCDReturnFulfillmentPanelCellModifier extends YRCCellModifier2 {

    /**
     * Set through setBehavior by the helper; every method below dereferences it, so it must be set
     * before the table is edited.
     */
    YCDReturnFulfillmentPanelBehavior behavior = null;

    void setBehavior(YCDReturnFulfillmentPanelBehavior pageBehavior) {
        this.behavior = pageBehavior;
    }

    @Override
    protected String getModifiedValue(String property, String value,
            Element element) {
        // If a bundle parent element is changed, propagate the change to the
        // components
        if (YRCPlatformUI.equals(property, "@Checked")
                && YCDBundleUtil.isBundleParentWithShipIndependent(element)) {

            // Only a checked bundle parent that ships independently reaches here; its components
            // are updated to the same value under the same property, so the bundle stays
            // consistent.
            String parentOrderLineKey = element
                    .getAttribute("OrderLineKey");
            Element orderElem = behavior
                    .getModel("panelOrderLines");
            Element orderLines = YRCXmlUtils.getChildElement(orderElem,
                    "OrderLines");
            YCDFulfillmentSummaryUtils.updateBundleComponents(
                    parentOrderLineKey, orderLines, value, this,
                    new String[] { property }, "");
        }
        // The value is returned unchanged; propagation to components is a side effect only.
        return value;
    }

    /**
     * Lines which cannot be returned may not have their selection changed;
     * all other modifications are allowed.
     * 
     * @see com.pelmevel.yfc.rcp.YRCCellModifier#allowModify(String, String,
     *      Element)
     */
    @Override
    protected boolean allowModify(String property, String value,
            Element element) {
        // Properties other than "@Checked" are always editable.
        if (property.equals("@Checked")) {
            if (YCDFulfillmentSummaryUtils
                    .canReturnOrderLineBeDisabled(element)) {
                // The return panel can have items which cannot be returned for
                // some reason
                return false;
            }

            // Whether or not a bundle parent is selected, this branch still ends in true, so only
            // the return-disabled check above can refuse an edit.
            if (YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(element)) {
                // Check whether any bundle parent has been selected
                Element orderElem = behavior
                        .getModel("panelOrderLines");
                boolean isParentSelected = YCDFulfillmentSummaryUtils
                        .isBundleParentSelected(orderElem);
                if (!isParentSelected) {
                    return true;
                }
            }
        }
        return true;
    }

    @Override
    protected YRCValidationResponse validateModifiedValue(String property,
            String value, Element element) {
        // Every value is accepted; no property-specific validation is done.
        return new YRCValidationResponse(1, "OK");
    }

    @Override
    protected void handleCheckBoxSelection(boolean selection, String property,
            Element element) {
        if (property.equals("@Checked")) {
            // The check box is clicked
            String lineKey = element.getAttribute("OrderLineKey");
            // Checking adds the line to the behavior's checked set and marks related items "Y";
            // unchecking removes it and marks them "N", keeping related lines in step.
            if (selection) {
                behavior.addNewCheckedLine(lineKey, element);
                behavior.selectRelatedItems(element, "Y", this,
                        new String[] { property });
            } else {
                behavior.removeCheckedLine(lineKey);
                behavior.selectRelatedItems(element, "N", this,
                        new String[] { property });
            }
        }
        // Runs after every checkbox event, including properties other than "@Checked", so field
        // enablement always reflects the latest selection.
        behavior.disableUnapplicableFields();
    }
}
