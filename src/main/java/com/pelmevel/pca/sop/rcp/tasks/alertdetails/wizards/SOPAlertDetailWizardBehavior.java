/*
 * Drives the alert detail wizard. It keeps the wizard input as an XML element, builds the one page
 * ID it recognises from that element, and offers the element as input to tasks in the alert and
 * global categories. It also sets the header title, returns the instruction key for the current
 * page, and holds a status message, calling pageChanged whenever the message is set.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizardpages.SOPAlertDetailPage1;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPAlertDetailWizardBehavior
        extends YRCWizardBehavior
        implements ISOPTaskContributor, ISOPMessage {

    Element inputElem = null;
    SOPAlertDetailPage1 page1 = null;
    private String statusMessage;

    public SOPAlertDetailWizardBehavior(Composite ownerComposite, String formId, Object wizardInput) {
        super(ownerComposite, formId, wizardInput);
        // The wizard input must be a DOM Element; any other type fails here with a
        // ClassCastException.
        inputElem = (Element) wizardInput;
    }

    public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
        // Only this page ID is handled and any other ID yields null. The new page is kept in page1
        // and built from the same input element.
        if (YRCPlatformUI.equals("com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizardpages.SOPAlertDetailPage1", pageIdToBeShown)){
            page1 = new SOPAlertDetailPage1(pnlRoot, 0, inputElem);
            return page1;
        }
        return null;
    }
    public void pageBeingDisposed(String pageToBeDisposed) {
    }

    public String[] getAssociatedTaskCategories() {
        return new String[]{
            "ALERT_RELATED",
            "GLOBAL_RELATED"
            };
    }

    /**
     * The two advanced search tasks get a new element whose only attribute holds a single space
     * rather than the alert. Every other task ID gets the wizard input element itself. A null
     * taskId throws a NullPointerException.
     */
    public Element getInputForTask(String categoryId, String taskId) {
        if(taskId.equals("SOP_TASK_ADVANCED_ITEM_SEARCH")) {
	      return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>").getDocumentElement();
        } else if(taskId.equals("SOP_TASK_ADVANCED_ORDER_SEARCH")) {
  	      return YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>").getDocumentElement();
          }
        return inputElem;
    }

    public boolean canMoveToNextEditor() {
        return true;
    }

    public boolean canPerformNextTask(Element elemTask) {
        return true;
    }

    @Override
	public String getCustomerMessage() {
        // The header title is set on every call, even when no instruction key is returned.
        SOPWorkbenchAdvisor.getSopHdr().setTitle("Title_Alert_Detail");
    	if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizardpages.SOPAlertDetailPage1"))
    		return "Instruction_Alert_Detail";
    	return null;
	}

    public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessageKey(String statusMessageKey) {
	}

	/**
	 * The message is stored before pageChanged, so any read of getStatusMessage during the refresh
	 * sees the new value.
	 */
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
		pageChanged();
	}
}
