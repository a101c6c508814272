/*
 * Opens the shipment search editor through the shared related-task mediator, passing ShipmentKey
 * as the attribute used to compare editor inputs together with the triggering action, the new task
 * and the current editor input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

public class YCDShipmentSearchAction extends YRCRelatedTaskAction
{

    @Override
    public void executeTask(IAction action, YRCEditorInput editorInput,
            YRCRelatedTask newTask)
    {
        // The editor id comes from YCDEditorStore, and the comparison attributes are fixed to
        // ShipmentKey alone.
        YCDRelatedTaskViewDialogMediator.getInstance().openEditor(action,
                                                                  YCDEditorStore.getShipmentSearchEditorId(),
                                                                  new String[]
                                                                  {"ShipmentKey"}, newTask,
                                                                  editorInput);
    }

}
