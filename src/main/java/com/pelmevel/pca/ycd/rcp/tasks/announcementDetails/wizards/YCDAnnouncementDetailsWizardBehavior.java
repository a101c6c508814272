/*
 * Wizard behavior for announcement details; it holds the customer and CSR messages the wizard
 * shows and creates its single details page. Each message setter stores the text and fires a
 * PROP_MESSAGES change, and both messages start as the blank message. As a task contributor it
 * offers nothing: no next task, no categories and no task input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.wizardpages.YCDAnnouncementDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAnnouncementDetailsWizardBehavior extends YCDWizardBehavior
        implements IYCDTaskContributor, IYCDMessage {

    /**
     * The wizard input, passed unchanged to the details page.
     */
    private Element inputElem;

    private String csrMessage;

    private String customerMessage;

    public YCDAnnouncementDetailsWizardBehavior(Composite ownerComposite,
    		String formId, Object wizardInput) {
        super(ownerComposite, formId, wizardInput);
        inputElem = ((Element) wizardInput);
        setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage(
                "YCD_CSRM_BLANK"));
        setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
    }

    public void setCurrentCustomerMessage(String customerMessage) {
        this.customerMessage = customerMessage;
        // Fires on every call, so updating both messages fires two changes.
        pageChanged("PROP_MESSAGES");
    }

    public void setCurrentCsrMessage(String csrMessage) {
        this.csrMessage = csrMessage;
        pageChanged("PROP_MESSAGES");
    }

    public String getCustomerMessage() {
        return this.customerMessage;
    }

    /**
     * The status text is the CSR message.
     */
    public String getStatusMessage() {
        return this.csrMessage;
    }

    public void setTaskComplete(boolean isTaskComplete) {

    }

    public IYRCComposite createPage(String wizardPageFormId, Composite pnlRoot) {
        // Only the details page form id creates a page; any other id gets null.
        if (wizardPageFormId.equals(YCDAnnouncementDetailsPage.FORM_ID)) {
            YCDAnnouncementDetailsPage page = new YCDAnnouncementDetailsPage(
                    pnlRoot, 0, inputElem);
            // Links the page back to this behavior, so the page can reach the message setters.
            page.setWizBehavior(this);
            return page;
        }
        return null;
    }

    public void pageBeingDisposed(String wizardPageFormId) {
    }

    public boolean canMoveToNextEditor() {
        // Always false, so no move to a next editor is offered.
        return false;
    }

    public boolean canPerformNextTask(Element elemTask) {
        return false;
    }

    public String[] getAssociatedTaskCategories() {
        return null;
    }

    public Element getInputForTask(String categoryId, String taskId) {
        return null;
    }

}
