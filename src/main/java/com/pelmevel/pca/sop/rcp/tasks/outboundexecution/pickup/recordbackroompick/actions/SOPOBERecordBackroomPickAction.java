/*
 * Workbench window action that starts the backroom pick task by opening its editor with an empty
 * input document. No workbench window or selection state is kept, so each run builds its input
 * from scratch.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.actions;

import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * The SOPOBERecordBackroomPickAction class.
 */
public class SOPOBERecordBackroomPickAction implements IWorkbenchWindowActionDelegate {
    /** The ACTION id. */
    public static String ACTION_ID = "com.pelmevel.sop.SOPOBERecordBackroomPickAction"; //$NON-NLS-1$

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
     */
    public void dispose() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
     */
    public void init(IWorkbenchWindow window) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
     */
    public void run(IAction action) {
        // Opens the backroom editor with a new empty BackRoomPick root element, an array holding
        // one empty string, and an empty string as the last argument.
        YRCPlatformUI.openEditor(
                "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.editors.SOPRecordBackroomEditor",  //$NON-NLS-1$
                new YRCEditorInput(YRCXmlUtils.createFromString(
                        "<BackRoomPick></BackRoomPick>").getDocumentElement(),  //$NON-NLS-1$
                        new String[] { "" },  //$NON-NLS-1$
                        "")); //$NON-NLS-1$

    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
     *      org.eclipse.jface.viewers.ISelection)
     */
    public void selectionChanged(IAction action, ISelection selection) {

    }
}
