/*
 * Chooses the next wizard step name from the order-entry wizard input. The enterprise code
 * decides, through YCDPaymentUtils.isPaymentHandledInCOM, whether the payment branch or the
 * summary branch applies, and the Action attribute then picks the store-return or order-entry
 * variant of that branch. The no-argument execute takes the namespace map from the rule context
 * and delegates to the map version.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.rules;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;

import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * Rule used to decide which screen has to be shown when commit button is
 * clicked. If there is any payment, screen has to switch to payment tab else,
 * it has to show confirmation page.
 * 
 */
public class YCDOrderEntryPaymentScreenRule extends YRCWizardRule2 {

    public YCDOrderEntryPaymentScreenRule() {
        super();
    }

    /**
     * Returns StoreReturn only when payment is handled here and Action is exactly StoreReturn; a
     * void input or any other action gives OrderEntry. EnterpriseCode is read before the void
     * check, so the WizardInputForOrderEntry element must be present.
     */
    public String execute(HashMap namespaceModelMap) {
        Element inputForEntry = (Element) namespaceModelMap.get("WizardInputForOrderEntry");
        String sEnterpriseCode = inputForEntry.getAttribute("EnterpriseCode");
        if (!YCDPaymentUtils.isPaymentHandledInCOM(sEnterpriseCode)) {
            return getNonPaymentConfirmationScreen(namespaceModelMap);
        }
        if (!YRCPlatformUI.isVoid(inputForEntry)) {
            String action = inputForEntry.getAttribute("Action");
            if (action.equals("StoreReturn")) {
                return "StoreReturn";
            }
            return "OrderEntry";
        } else {
            return "OrderEntry";
        }
    }
    
    /**
     * Uses the same action test as execute but maps to summary screens: StoreReturn gives
     * StoreReturnAndExchangeSummary, and any other action or a void input gives OrderEntrySummary.
     */
    private String getNonPaymentConfirmationScreen(HashMap namespaceModelMap) {
        Element inputForEntry = (Element) namespaceModelMap.get("WizardInputForOrderEntry");    	
        if (!YRCPlatformUI.isVoid(inputForEntry)) {
            String action = inputForEntry.getAttribute("Action");
            if (action.equals("StoreReturn")) {
                return "StoreReturnAndExchangeSummary";
            }
            return "OrderEntrySummary";
        } else {
            return "OrderEntrySummary";
        }
    }
    
    public String execute() {
        return execute(getRuleContext().getNamespaceModelMap());
    }

    public void handleCompletion() {
    }

}
