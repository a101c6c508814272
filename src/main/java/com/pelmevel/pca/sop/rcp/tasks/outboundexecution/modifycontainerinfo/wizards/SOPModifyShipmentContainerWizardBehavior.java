/*
 * Wizard behavior for the container-details task. It builds only the
 * SOPModifyShipmentContainerDetails page and passes it the wizard input cast to String. It resets
 * the header title whenever the customer message is read. As the ISOPMessage holder,
 * setStatusMessage stores the text and calls pageChanged. The message stays null until it is first
 * set.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.modifycontainerinfo.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.screens.SOPModifyShipmentContainerDetails;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPModifyShipmentContainerWizardBehavior extends YRCWizardBehavior implements ISOPMessage {

    private String statusMessage;


    /**
     * The constructor takes the input before the form id, but the superclass takes them in the
     * reverse order, so the two are swapped when passed up.
     */
    public SOPModifyShipmentContainerWizardBehavior(Composite ownerComposite, Object wizardInput, String formId) {
        super(ownerComposite, formId, wizardInput);
        init();
    }

    public void init() {

    }


    public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {

        IYRCComposite page = null;
        // Throws ClassCastException if the wizard input is not a String; null passes through to
        // the page.
        String sInputObject = (String) getInputObject();

        // Any other page id yields a null page.
        if (pageIdToBeShown
         .equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.screens.SOPModifyShipmentContainerDetails")) { 
            SOPModifyShipmentContainerDetails page1 = new SOPModifyShipmentContainerDetails(pnlRoot, SWT.NONE,
             sInputObject);
            page1.setWizBehavior(this);
            page = page1;
        }
        return page;
    }

    public void pageBeingDisposed(String pageToBeDisposed) {
    }


    /**
     * Returns an instruction key only while the details page is current, otherwise null.
     */
    public String getCustomerMessage() {
        SOPWorkbenchAdvisor.getSopHdr().setTitle("Title_Modify_Container_Details");
        if (getCurrentPageID()
         .equals("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.screens.SOPModifyShipmentContainerDetails")) {
            return "Instruction_Modify_Shipment_Containers";
        }
        return null;
    }

    public String getStatusMessage() {
        return statusMessage;
    }


    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;

        pageChanged();

    }

    public void setStatusMessageKey(String statusMessageKey) {
    }

}
