// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCBaseBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/** Refreshes the current editor's page: its behavior when it can refresh, else the page's layout. */
public class YRCRefreshScreenAction extends YRCAction {
    public void execute(IAction action) {
        YRCBaseBehavior b = YRCInternalUtils.getCurrentPageBehavior();
        if (b instanceof IYRCRefreshable) { ((IYRCRefreshable) b).refresh(); return; }
        Composite page = YRCDesktopUI.getCurrentPage();
        if (page != null && !page.isDisposed()) page.layout(true, true);
    }
}
