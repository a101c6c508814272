package com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.wizardpages.SOPCancelPhysicalCount;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Represents the relevant class to communicate between the Wizard and the
 * pages.
 * 
 */

public class SOPCancelPhysicalCountWizardBehavior extends YRCWizardBehavior
	implements ISOPMessage, ISOPTaskContributor {
    /**
     * Starts empty so getStatusMessage never returns null before a key is set.
     */
    private String statusMessageKey = "";

    /**
     * Instantiates a newly created SOPCancelPhysicalCountWizardBehavior object
     * initialized with the given parameters.
     * 
     * @param ownerComposite
     *                The owner composite.
     * @param formId
     *                The form id.
     */
    public SOPCancelPhysicalCountWizardBehavior(Composite ownerComposite,
	    String formId) {
	super(ownerComposite, formId);
	init();
    }

    /**
     * Initializes the Cancel Physical Count wizard behavior.
     */
    public void init() {
    }

    /**
     * Returns the composite instance corresponding to the pageId should the
     * page be created. Null should be returned if the page should not be
     * created (conditional rendering)
     * 
     * @param pageId
     *                The page id to be created.
     * @param pnlRoot
     *                The parent composite.
     * 
     * @return Returns the composite instance.
     */
    public IYRCComposite createPage(String pageId, Composite pnlRoot) {
	// Only the SOPCancelPhysicalCount page id is built; any other id returns null, which means
	// that page is not created.
	SOPCancelPhysicalCount pnlPage = null;
	if (pageId
		.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.wizardpages.SOPCancelPhysicalCount")) {
	    pnlPage = new SOPCancelPhysicalCount(pnlRoot, SWT.NONE);
	    // The page calls back into this behavior, for example through setStatusMessageKey.
	    pnlPage.setWizBehavior(this);
	}

	return pnlPage;

    }

    /**
     * @see com.pelmevel.yfc.rcp.YRCWizardBehavior#pageBeingDisposed(String)
     */
    public void pageBeingDisposed(String pageId) {
	// Not used
    }

    public String getCustomerMessage() {
	// Side effect: every call resets the header title to the cancel physical count key.
	SOPWorkbenchAdvisor.getSopHdr().setTitle(
		"Cancel_Physical_Count_Title");
	String sActionId = YRCPlatformUI.getKey(
		"com.pelmevel.sop.SOPCancelPhysicalCountAction",
		SOPCancelPhysicalCountWizard.wizardId);
	String key = "";
	// On any other page the returned message is the empty string.
	if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.wizardpages.SOPCancelPhysicalCount")) {
	    key = "Cancel_Physical_Count_Inst_Msg";
	    // The action key is substituted into the instruction message as its single argument.
	    key = YRCPlatformUI.getFormattedString(key,
		    new String[] { sActionId });
	}
	return key;
    }

    public String[] getAssociatedTaskCategories() {
	// One empty category rather than an empty array.
	return new String[] { "" };
    }

    public String getStatusMessage() {
	return getStatusMessageKey();
    }

    private String getStatusMessageKey() {
	return statusMessageKey;
    }

    public void setStatusMessageKey(String key) {
	this.statusMessageKey = key;
	// Notifies the wizard so the new status message is picked up.
	pageChanged();
    }

    /* (non-Javadoc)
     * @see com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor#canPerformNextTask(org.w3c.dom.Element)
     */
    public boolean canPerformNextTask(Element taskElement) {
        // This wizard offers no follow-on task, so the related-task methods return false or null.
        return false;
    }

    public boolean canMoveToNextEditor() {
        return false;
    }

    public Element getInputForTask(String editorNameOrInstanceID,
            String toEditorName) {
        return null;
    }
}
