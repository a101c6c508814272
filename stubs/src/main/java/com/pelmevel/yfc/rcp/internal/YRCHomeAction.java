// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.jface.action.IAction;

/** Goes home: runs the user's home action when one is set, else closes the open editors. */
public class YRCHomeAction extends YRCAction {
    public void execute(IAction action) {
        String home = YRCPlatformUI.getUserHomeActionId();
        // Fired at start-up before the plug-in names its home action: goes home once the current event is done.
        if (home == null && action != null && org.eclipse.swt.widgets.Display.getCurrent() != null) {
            org.eclipse.swt.widgets.Display.getCurrent().asyncExec(() -> execute(null));
            return;
        }
        if (home != null && !home.equals(getClass().getName())) YRCPlatformUI.fireAction(home);
        else if (window != null && window.getActivePage() != null) window.getActivePage().closeAllEditors(true);
    }
    protected boolean checkForModifications() { return true; }
}
