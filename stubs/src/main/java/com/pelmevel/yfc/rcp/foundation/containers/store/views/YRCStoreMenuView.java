// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.foundation.containers.store.views;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.internal.YRCRelatedTasksManager;
import java.util.ArrayList;
import java.util.List;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/** The store menu: the declared tasks the user may run; choosing one (double click or Enter) launches it. */
public class YRCStoreMenuView extends ViewPart {
    private org.eclipse.swt.widgets.List list;

    public void createPartControl(Composite parent) {
        list = new org.eclipse.swt.widgets.List(parent, SWT.SINGLE | SWT.V_SCROLL);
        List<String> ids = new ArrayList<>();
        for (YRCRelatedTask t : YRCRelatedTasksManager.getPermittedTasks()) {
            ids.add(t.getId());
            list.add(YRCPlatformUI.getString(t.getName() == null ? t.getId() : t.getName()));
        }
        list.addListener(SWT.DefaultSelection, e -> {
            int i = list.getSelectionIndex();
            if (i >= 0) YRCPlatformUI.fireAction(ids.get(i));
        });
    }

    public void setFocus() { if (list != null && !list.isDisposed()) list.setFocus(); }
}
