/*
 * Opens the customer contact editor for a new contact of the customer shown in the current editor.
 * It builds a CustomerContact element carrying that customer's CustomerKey and OrganizationCode
 * with an empty CustomerContactID. It then asks the shared dialog mediator to open the contact
 * editor with that element under task ID YCD_TASK_CUSTOMER_CONTACT_ENTRY. Unlike the sibling
 * actions, it passes a task ID string and an element, not the related task and an editor input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.foundation.containers.common.YRCContainerRelatedTaskDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

/**
 * This Action handles Contact Entry Activities for task screens
 *
 */
public class YCDCustomerContactEntryAction extends YRCRelatedTaskAction {

    /**
     * Default constructor - do not do anything
     */
    public YCDCustomerContactEntryAction() {
      //do nothing
    }

    /**
     * Method to handle execution of operation
     *
     * @param action
     * @param editor
     * @param relatedTask
     */
    public void executeTask(IAction action, YRCEditorInput editor, YRCRelatedTask relatedTask){
        String editorId = "com.pelmevel.pca.ycd.rcp.editors.YCDCustomerContactEditor";
        String[] editorAttribs = YCDEditorStore.getCustomerContactEditorComparisonAttrs();
        Element contactDetailsInput = YRCXmlUtils.createDocument("CustomerContact").getDocumentElement();

        // Both keys are read from the current editor's XML, so the caller's input must carry
        // CustomerKey and OrganizationCode. A missing attribute is copied as the empty string that
        // DOM getAttribute returns.
        contactDetailsInput.setAttribute("CustomerKey", editor.getXml().getAttribute("CustomerKey"));
        contactDetailsInput.setAttribute("OrganizationCode", editor.getXml().getAttribute("OrganizationCode"));
        contactDetailsInput.setAttribute("CustomerContactID", "");

        YRCEditorInput m = new YRCEditorInput(contactDetailsInput, YCDEditorStore.getCustomerContactEditorComparisonAttrs(), "YCD_TASK_CUSTOMER_CONTACT_ENTRY");

        YRCContainerRelatedTaskDialogMediator rtMediator = YCDRelatedTaskViewDialogMediator.getInstance();
        rtMediator.openEditor(action, editorId, editorAttribs, "YCD_TASK_CUSTOMER_CONTACT_ENTRY", contactDetailsInput);
    }

    protected boolean checkForErrors() {
        return false;
    }

    public boolean checkForModifications() {
        return false;
    }
}
