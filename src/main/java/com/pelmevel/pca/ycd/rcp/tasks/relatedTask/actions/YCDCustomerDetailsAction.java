/*
 * Opens the customer editor on the customer referenced by the current editor. It builds a bare
 * Customer element holding only the CustomerKey read from the incoming XML. That element goes to
 * the shared dialog mediator with the customer comparison attributes and task ID
 * YCD_TASK_CUSTOMER_DETAILS. The editor ID is fixed here rather than taken from YCDEditorStore.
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
 * This Action handles the Customer Details task screen
 *
 */
public class YCDCustomerDetailsAction extends YRCRelatedTaskAction {

    /**
     * Default constructor - Do nothing
     */
    public YCDCustomerDetailsAction() {
        //do nothing
    }

    /**
     * Method to handle execution of operation
     *
     * @param action
     * @param editor
     * @param relatedTask
     */
    public void executeTask(IAction action, YRCEditorInput editor, YRCRelatedTask relatedTask) {
        String editorId = "com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor";
        String[] editorAttribs = YCDEditorStore.getCustomerEditorComparisonAttrs();

        Element customerDetailsRef = YRCXmlUtils.createDocument("Customer").getDocumentElement();
        // Only the key is carried over and every other attribute of the source XML is dropped, so
        // the customer editor gets just enough to identify the customer.
        customerDetailsRef.setAttribute("CustomerKey", editor.getXml().getAttribute("CustomerKey"));

        YRCContainerRelatedTaskDialogMediator rtMediator = YCDRelatedTaskViewDialogMediator.getInstance();
        rtMediator.openEditor(action, editorId, editorAttribs, "YCD_TASK_CUSTOMER_DETAILS", customerDetailsRef);
    }

    protected boolean checkForErrors() {
        return false;
    }

    public boolean checkForModifications() {
        return false;
    }
}
