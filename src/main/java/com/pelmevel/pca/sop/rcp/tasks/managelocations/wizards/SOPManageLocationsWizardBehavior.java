/*
 * Wizard behavior for manage-locations. It builds the single SOPManageLocations page and gives it
 * a reference to itself, and for any other page id it returns null. It also keeps the status
 * message for the ISOPMessage interface. setStatusMessage stores the text and calls pageChanged.
 * setStatusMessageKey only stores it, so callers such as the page behavior after a delete must
 * call pageChanged themselves. Both getters return the same field.
 */
package com.pelmevel.pca.sop.rcp.tasks.managelocations.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.managelocations.wizardpages.SOPManageLocations;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPManageLocationsWizardBehavior extends YRCWizardBehavior implements ISOPMessage{

    public SOPManageLocationsWizardBehavior(Composite ownerComposite, String formId) {
        super(ownerComposite, formId);
    }

    public SOPManageLocationsWizardBehavior(Composite parent, String formId, Object inputObject) {
        super(parent, formId, inputObject);
    }

    public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {

        IYRCComposite page = null;
        if (pageIdToBeShown
         .equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.managelocations.wizardpages.SOPManageLocations")) {
            SOPManageLocations temp = new SOPManageLocations(pnlRoot, SWT.NONE);
            temp.setWizBehavior(this);
            page = temp;
        }
        return page;
    }

    public void pageBeingDisposed(String pageToBeDisposed) {
    }

    /**
     * Resets the header title on every call and returns an instruction key only while the
     * manage-locations page is current.
     */
    public String getCustomerMessage() {
        SOPWorkbenchAdvisor.getSopHdr().setTitle("Title_Manage_Locations");
        if (getCurrentPageID()
         .equals("com.pelmevel.pca.sop.rcp.tasks.managelocations.wizardpages.SOPManageLocations")) {
            return "Instruction_Manage_Locations";
        }
        return null;
    }

    private String statusMessage = "DUMMY";

    public String getStatusMessage() {

        return statusMessage;
    }
    
    public String getStatusMessageKey() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
        // Triggers a redisplay so the new message appears at once.
        pageChanged();
    }

    public void setStatusMessageKey(String statusMessageKey) {
        statusMessage = statusMessageKey;
    }
    
}
