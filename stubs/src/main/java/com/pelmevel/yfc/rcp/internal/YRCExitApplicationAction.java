// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

import com.pelmevel.yfc.rcp.YRCAction;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.PlatformUI;

/** Closes the workbench (the open editors are asked about unsaved changes). */
public class YRCExitApplicationAction extends YRCAction {
    public void execute(IAction action) { if (PlatformUI.isWorkbenchRunning()) PlatformUI.getWorkbench().close(); }
}
