package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

/**
 * Controls the functionality of which cells can be modified on the available discounts page. Also
 * provides validation to ensure the context user is able to enter in a value.
 */

class YCDAvailableDiscountsCellModifier extends YRCCellModifier2 {
  /**
   * These responses are shared static objects; the message set on the invalid one stays on it for
   * all later calls.
   */
  static YRCValidationResponse response = new YRCValidationResponse(1, "");
  static YRCValidationResponse invalidresponse = new YRCValidationResponse(
      3, "");
  protected String getModifiedValue(String property, String value, Element element) {

    return value;
  }

  protected boolean allowModify(String property, String value, Element element) {
    // Need to figure out if we should let the user change the value of a blanket adjustment.
    // Should be based on the max adjustment value set on the rule.
    if (YRCPlatformUI.equals(property, "@OverrideAdjustmentValue")) {
      // Only the override column can be edited, and only when the rule sets a maximum manual
      // adjustment.
      Element RuleAction = YCDAvailableDiscountsHelper.getMaxAdjustmentElement(element);
      if (!YRCPlatformUI.isVoid(RuleAction.getAttribute("MaximumManualAdjustment"))) {
        return true;
      }

    }
    return false;
  }

  /**
   * Validates an entered value on the available discounts screen.
   *
   * @param property value of the column being edited.
   * @param value entered text.
   * @param element element of the selected adjustment.
   */
  protected YRCValidationResponse validateModifiedValue(String property, String value, Element element) {
    // The entered value may not exceed the maximum manual adjustment set on the rule.
    if (YRCPlatformUI.equals(property, "@OverrideAdjustmentValue")) {
      Element RuleAction = YCDAvailableDiscountsHelper.getMaxAdjustmentElement(element);
      // Sizes are compared without sign, so -10 allows 10 but not 12. An empty value (no override)
      // passes; a value that is not a number is rejected.
      try {
        if (!YRCPlatformUI.isVoid(RuleAction.getAttribute("MaximumManualAdjustment"))
            && !YRCPlatformUI.isVoid(value)
            && Math.abs(
                YRCXmlUtils.getDoubleAttribute(RuleAction, "MaximumManualAdjustment"))
                < Math.abs(Double.valueOf(value).doubleValue())) {
          invalidresponse.setStatusMessage("The_Discount_Is_Larger_Than_The_Maximum_Discount");
          return invalidresponse;
        }
      } catch (NumberFormatException e) {
        return invalidresponse;
      }

    }
    return response;
  }
}
