/*
 * Opens the console editor in report mode. It builds a new Web element with Type set to Report and
 * opens the editor on it with Type as the comparison attribute and the view-my-reports task id. No
 * data from the current editor input is used.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class YCDShowMyReportsAction extends YRCRelatedTaskAction
{

    @Override
    public void executeTask(IAction action, YRCEditorInput editorInput,
            YRCRelatedTask newTask)
    {
        // The element comes from a new document on every run, so each call opens the editor with
        // fresh input.
        Element eSMCFS = YRCXmlUtils.createDocument("Web").getDocumentElement();
        eSMCFS.setAttribute("Type","Report");
        YRCPlatformUI
                .openEditor(
                        "com.pelmevel.pca.ycd.rcp.editors.YCDSMCFSConsoleEditor",
                        new YRCEditorInput(eSMCFS, new String[]
                        {"Type"}, "YCD_TASK_VIEW_MY_REPORTS"));
    }

    /**
     * Both checks return false, so no error or modification check blocks the task.
     */
    @Override
    protected boolean checkForErrors()
    {        
        return false;
    }

    @Override
    protected boolean checkForModifications()
    {        
        return false;
    }

}
