/*
 * Opens the return search wizard on the task input. When the parent is null or a Shell, it opens
 * in a 900 by 500 dialog on the platform shell; otherwise it goes directly inside the given
 * composite. getOutput always returns null, so callers get no result element.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizards.YCDReturnSearchWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

public class YCDReturnSearchSharedTask extends YRCSharedTask {

    public void execute(Composite parent, String taskId) {
        YCDReturnSearchWizard returnSearch = null;
        Element inputElement = getInput();
        // Uses the return comparison attributes, unlike the order-based tasks, together with the
        // return search task key.
        YRCEditorInput editorInput = new YRCEditorInput(inputElement, YCDEditorStore.getReturnEditorComparisonAttrs(),"YCD_TASK_RETURN_SEARCH");
        if (YRCPlatformUI.isVoid(parent) || (parent instanceof Shell)) {
            returnSearch = new YCDReturnSearchWizard(YRCPlatformUI.getShell(), SWT.NONE, editorInput);
            YRCDialog dialog = new YRCDialog(returnSearch, 900, 500, YRCPlatformUI.getString("Return_Shared_Search"), "ApplicationTitleImage");
            dialog.open();
        } else {
            returnSearch = new YCDReturnSearchWizard(parent, SWT.NONE, editorInput);
        }
    }

    public YRCSharedTaskOutput getOutput() {
        return null;
    }
}
