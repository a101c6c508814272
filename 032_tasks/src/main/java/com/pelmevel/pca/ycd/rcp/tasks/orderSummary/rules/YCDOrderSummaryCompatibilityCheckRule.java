package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.rules;

import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;

import java.util.HashMap;

/**
 * This is where we decide if we want to show the regular order summary screen or only the min order
 * summary screen. We choose the min screen if the support level is "Minimum" or the order is a
 * draft order.
 */

public class YCDOrderSummaryCompatibilityCheckRule extends YRCWizardRule2 {
    /**
     * Returns the id of the order summary screen to show for the order in the namespace model map.
     * @param namespaceModelMap
     * @return String
     */
    public String execute(HashMap namespaceModelMap) {
        // The map must hold the editor input under this key; a missing entry gives null and the
        // attribute lookups below throw.
        Object obj = namespaceModelMap.get("YRCWizardInputObjectForRule");
        YRCEditorInput input = (YRCEditorInput)obj;
        String supportLevel = input.getAttributeValue("Order/@SupportLevel");
        String draftOrderFlag = input.getAttributeValue("Order/@DraftOrderFlag");

        // "Minimum".equals tolerates a null support level; either condition alone selects the
        // minimum screen, so a draft order with full support still gets it.
        if ("Minimum".equals(supportLevel) || YRCPlatformUI.equals(draftOrderFlag, "Y"))
        {
            return "minimumOrderSummary";
        }
        else
        {   
            return "regularOrderSummary";
        }
    }

    /**
     * Evaluates the rule against the namespace model map of the current rule context.
     * @return String
     */
    public String execute() {
        // Delegates so both entry points apply the same screen choice to the current rule context.
        return execute(getRuleContext().getNamespaceModelMap());
    }

    public void handleCompletion() {
    }
}
