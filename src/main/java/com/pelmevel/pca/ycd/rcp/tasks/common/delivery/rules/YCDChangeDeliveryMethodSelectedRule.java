/*
 * Chooses between the change-fulfillment-options page and the default flow, based on whether the
 * OrderLinesForPreSelection model holds any order lines. execute records the choice in a
 * NextPageFinder element. handleCompletion publishes that same element as a model and, inside the
 * appointment process wizard, to the parent wizard behavior, so execute must run before it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.rules;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This rule will check whether any products for the order have been preselected for problem lines, and navigate to appropriate flow.
 * 
 */

public class YCDChangeDeliveryMethodSelectedRule extends YRCWizardRule2 {

    /**
     * Set on every run of execute before it returns, then read by handleCompletion.
     */
    private Element nextPageFinderElement;

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.YRCWizardRule#execute()
     */
    public String execute() {
        HashMap namespaceModelMap = getRuleContext().getNamespaceModelMap();
        Element orderElement = (Element) namespaceModelMap.get("OrderLinesForPreSelection");

        // The wizard's existing NextPageFinder element is reused when present, so its NextPage
        // attribute is updated in place; otherwise a new one is created.
        nextPageFinderElement = (Element) namespaceModelMap.get("NextPageFinder");
        if (YRCPlatformUI.isVoid(nextPageFinderElement)) {
            Document doc = YRCXmlUtils.createDocument("NextPageFinder");
            nextPageFinderElement = doc.getDocumentElement();
        }

        if (!YRCPlatformUI.isVoid(orderElement)) {
            // Any child of OrderLines counts: one OrderLine gives ChangeFulfillmentOptions, while
            // a missing model or an OrderLines with no children gives "DFS" with NextPage set to
            // GoToNextPage.
            Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines", true);
            Iterator itr = YRCXmlUtils.getChildren(orderLinesElement);
            if (itr.hasNext()) {
                nextPageFinderElement.setAttribute("NextPage", "ChangeFulfillmentOptions");
                return "ChangeFulfillmentOptions";
            }
        }
        nextPageFinderElement.setAttribute("NextPage", "GoToNextPage");
        return "DFS";
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.YRCWizardRule#handleCompletion()
     */
    public void handleCompletion() {
        // nextPageFinderElement is passed on back
        setModel("NextPageFinder", nextPageFinderElement);
        Composite comp = YRCDesktopUI.getCurrentPage();
        // The element reaches the parent wizard behavior only when the current page is the
        // appointment process wizard.
        if (comp instanceof YCDAppointmentProcessWizard) {
            YCDWizardBehavior wizardBehavior = ((YCDAppointmentProcessWizard) comp).getWizardBehavior();
            wizardBehavior.getParentWizardBehavior().setWizardModel("NextPageFinder", nextPageFinderElement);
        }
    }

}
