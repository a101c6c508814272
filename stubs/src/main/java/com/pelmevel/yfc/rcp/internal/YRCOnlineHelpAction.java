// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.program.Program;

/** Opens the help address (setting pca.help.url) in the browser; without one, shows the help text. */
public class YRCOnlineHelpAction extends YRCAction {
    public void execute(IAction action) {
        String url = YRCPlatformUI.getGlobalHelpURL();
        if (url.isEmpty() || !Program.launch(url)) YRCPlatformUI.showInformation("Help", "Online_Help_Text");
    }
}
