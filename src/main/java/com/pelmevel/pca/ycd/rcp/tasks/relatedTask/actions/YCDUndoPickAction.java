/*
 * Opens the shipment editor for the undo-pick task through the related-task mediator. The editor
 * id and comparison attributes come from YCDEditorStore. init and dispose are overridden with
 * empty bodies, and checkForModifications returns false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchWindow;

public class YCDUndoPickAction extends YRCRelatedTaskAction
{

    @Override
    public boolean checkForModifications()
    {
        return false;
    }

    /**
     * Overridden with an empty body, so nothing from the workbench window is kept.
     */
    @Override
    public void init(IWorkbenchWindow window)
    {
        
    }

    @Override
    public void executeTask(IAction action, YRCEditorInput editorInput,
            YRCRelatedTask newTask)
    {
        // Uses the shipment editor rather than the order editor, with its own comparison
        // attributes.
        String editorId = YCDEditorStore.getShipmentEditorId();           
        String[] attrs = YCDEditorStore.getShipmentEditorComparisonAttrs();
        YCDRelatedTaskViewDialogMediator.getInstance().openEditor(action, editorId, attrs, newTask, editorInput);  
    }

    @Override
    public void dispose()
    {
        
    }    
           
}
