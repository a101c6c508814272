/*
 * Wizard page behavior for the order details page, working on the model named OrderDetails that
 * the page's bindings read. Before the page is shown it passes any pending StatusMessage attribute
 * of that model on to the owning SOPFindOrderDetailWizardBehavior, and it turns an order line's
 * unit of measure into a description for the table.
 */
package com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizards.SOPFindOrderDetailWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 *  Purpose : Behavior of the Order Details wizard page.
 */

public class SOPOrderDetailsBehavior extends YRCWizardPageBehavior {
    
    private String formId = "com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizards.SOPFindOrderDetailWizard";

    public SOPOrderDetailsBehavior(Composite parent, String formId) {
        super(parent);
    }
    
    public void initPage(){
        ((SOPFindOrderDetailWizardBehavior)getWizBehavior()).setStatusMessageKey("DUMMY");
		Element eleShipDetails = getModel("OrderDetails");
		setModel("OrderDetails", eleShipDetails);

    }
    
    public void pageAboutToBeShown(){
        // Runs before super.pageAboutToBeShown, so the status key is already on the wizard
        // behavior when the base handling runs.
        this.setStatusUpdateMessage();
        super.pageAboutToBeShown();
    }
 
    /**
     * Passes a pending status message of the order model to the wizard and
     * clears it.
     */
    private void setStatusUpdateMessage(){
        Element elemOrder = getModel("OrderDetails");
        if(!YRCPlatformUI.isVoid(elemOrder)){
        	String strStatusMessage = YRCXmlUtils.getAttribute(elemOrder, "StatusMessage");
			if (!YRCPlatformUI.isVoid(strStatusMessage)) {
				((SOPFindOrderDetailWizardBehavior) getWizBehavior()).setStatusMessageKey(strStatusMessage);
				elemOrder.setAttribute("StatusMessage", "");
			}
		}
    }
	protected String getUomDescription(Element element) {
		// Called by the page's unit of measure column provider with each OrderLine row; reads
		// UnitOfMeasure from the line's Item child and maps it through SOPDomUtils.
		Element itemElem = YRCXmlUtils.getChildElement(element, "Item");
        String uomValue = itemElem.getAttribute("UnitOfMeasure");
        return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
	}
}
