// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.foundation.containers.YRCRelatedTaskDialog;
import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

/** Shows the declared related tasks the user may run, in the related-tasks window. */
public class YRCShowRelatedTaskViewAction extends YRCAction {
    public void execute(IAction action) {
        Element tasks = YRCXmlUtils.createDocument("RelatedTasks").getDocumentElement();
        for (YRCRelatedTask t : YRCRelatedTasksManager.getPermittedTasks()) {
            Element e = YRCXmlUtils.createChild(tasks, "Task");
            e.setAttribute("ID", t.getId());
            e.setAttribute("Name", t.getName() == null ? t.getId() : t.getName());
        }
        new YRCRelatedTaskDialog(YRCPlatformUI.getShell()).update(tasks);
    }
}
