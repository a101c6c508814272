// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import com.pelmevel.yfc.rcp.foundation.containers.YRCDesktopPerspective;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.*;

/**
 * A kiosk: a maximized workbench window whose editor area is the body, with a header view on top and a footer view
 * at the bottom (views {@link YRCDesktopPerspective#KIOSK_HEADER} and {@link YRCDesktopPerspective#KIOSK_FOOTER},
 * class YRCKioskPanelView). When both panels exist initKioskWindows gets them; the body composite it gets only
 * carries visibility (the pages open as editors).
 */
public abstract class YRCKioskApplication implements IApplication {
    private static YRCKioskApplication current;
    private Composite header, footer;

    public static YRCKioskApplication getCurrent() { return current; }

    protected abstract void initKioskWindows(Composite headerPanel, Composite footerPanel, Composite bodyPanel);

    /** Called by the kiosk panel views as they are made. */
    public void panelCreated(String viewId, Composite panel) {
        if (YRCDesktopPerspective.KIOSK_HEADER.equals(viewId)) header = panel; else footer = panel;
        if (header == null || footer == null) return;
        Composite body = new Composite(header.getParent(), SWT.NONE);
        GridData gd = new GridData();
        gd.exclude = true;
        body.setLayoutData(gd);
        YRCPlatformUI.deferApiCompletion = true;
        try { initKioskWindows(header, footer, body); } finally { YRCPlatformUI.deferApiCompletion = false; }
        System.out.println("YRC kiosk window open: header " + header.getChildren().length + " controls, footer " + footer.getChildren().length + " controls");
    }

    public Object start(IApplicationContext context) {
        current = this;
        Display display = PlatformUI.createDisplay();
        try {
            PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
                public String getInitialWindowPerspectiveId() { return YRCDesktopPerspective.ID; }

                public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer c) {
                    return new WorkbenchWindowAdvisor(c) {
                        public void preWindowOpen() { YRCDesktopWorkbenchAdvisor.runInitializers("applicationInitializer"); }
                        public void postWindowOpen() { getWindowConfigurer().getWindow().getShell().setMaximized(true); }
                    };
                }
            });
            return IApplication.EXIT_OK;
        } finally {
            display.dispose();
        }
    }

    public void stop() {
        if (PlatformUI.isWorkbenchRunning()) PlatformUI.getWorkbench().getDisplay().syncExec(() -> PlatformUI.getWorkbench().close());
    }
}
