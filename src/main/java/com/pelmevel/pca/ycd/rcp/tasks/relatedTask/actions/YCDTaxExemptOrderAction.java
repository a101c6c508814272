/*
 * Opens the order editor through the related-task mediator. The editor id and comparison
 * attributes come from YCDEditorStore, together with the action, the new task and the current
 * editor input. Both checks return false, so neither errors nor modifications stop the task.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

public class YCDTaxExemptOrderAction extends YRCRelatedTaskAction
{

    @Override
    public void executeTask(IAction action, YRCEditorInput editorInput,
            YRCRelatedTask newTask)
    {
        // The comparison attributes decide which open editor, if any, counts as already showing
        // this order.
        String editorId = YCDEditorStore.getOrderEditorId();           
        String[] attrs = YCDEditorStore.getOrderEditorComparisonAttrs();
        YCDRelatedTaskViewDialogMediator.getInstance().openEditor(action, editorId, attrs, newTask, editorInput);  
    }

    @Override
    public boolean checkForModifications()
    {        
        return false;
    }

    @Override
    public boolean checkForErrors()
    {      
        return false;
    }

}
