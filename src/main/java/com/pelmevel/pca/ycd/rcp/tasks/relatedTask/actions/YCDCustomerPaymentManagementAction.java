/*
 * Routes the payment management task to the editor that fits the current input. A CustomerContact
 * root element opens the customer contact editor, and any other root opens the customer editor
 * from YCDEditorStore. Either way, the incoming editor input and related task go unchanged to the
 * shared dialog mediator with the matching comparison attributes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.foundation.containers.common.YRCContainerRelatedTaskDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

public class YCDCustomerPaymentManagementAction extends YRCRelatedTaskAction {

    /**
     * Default constructor - do nothing!!
     */
    public YCDCustomerPaymentManagementAction() {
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
        String nodeName = editor.getXml().getNodeName();
        String userEditorId;
        String[] editorComparisonAttrs;
        // Only the root element name is tested. For example, a root named Customer takes the else
        // branch and opens the customer editor, while CustomerContact picks the contact editor.
        if(YRCPlatformUI.equals(nodeName,"CustomerContact")){
            userEditorId = "com.pelmevel.pca.ycd.rcp.editors.YCDCustomerContactEditor";
            editorComparisonAttrs = YCDEditorStore.getCustomerContactEditorComparisonAttrs();
        }else{
            userEditorId = YCDEditorStore.getCustomerEditorId();
            editorComparisonAttrs = YCDEditorStore.getCustomerEditorComparisonAttrs();
        }
        YRCEditorInput m = editor;
        YRCContainerRelatedTaskDialogMediator rtMediator = YCDRelatedTaskViewDialogMediator.getInstance();
        rtMediator.openEditor(action, userEditorId, editorComparisonAttrs, relatedTask, m);
    }

    protected boolean checkForErrors() {
        return false;
    }

    public boolean checkForModifications() {
        return false;
    }
}
