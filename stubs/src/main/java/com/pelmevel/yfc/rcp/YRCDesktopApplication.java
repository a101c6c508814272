// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;

/** The desktop application: runs the workbench with the application's advisor. Subclasses name views and the first editor. */
public class YRCDesktopApplication implements IApplication {
    private static YRCDesktopApplication current;

    public static YRCDesktopApplication getCurrent() { return current; }

    public Object start(IApplicationContext context) {
        current = this;
        Display display = PlatformUI.createDisplay();
        try {
            int rc = PlatformUI.createAndRunWorkbench(display, getWorkbenchAdvisor());
            return rc == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
        } finally {
            display.dispose();
        }
    }

    public void stop() {
        if (!PlatformUI.isWorkbenchRunning()) return;
        Display d = PlatformUI.getWorkbench().getDisplay();
        d.syncExec(() -> { if (!d.isDisposed()) PlatformUI.getWorkbench().close(); });
    }

    protected WorkbenchAdvisor getWorkbenchAdvisor() { return new YRCDesktopWorkbenchAdvisor(this); }

    public String getApplicationID() { return System.getProperty("pca.application", "YRC"); }
    public String getApplicationName() { return getApplicationID(); }
    public String getApplicationVersion() { return "1.0"; }
    public String getModuleID() { return YRCPlatformUI.moduleCode; } // the code the plug-in registered
    public String getApplicationImageTheme() { return null; }
    public boolean isEnterpriseRequiredForAuthorization() { return false; }
    public boolean isNodeRequiredForAuthorization() { return false; }
    public String getDefaultEditorID() { return null; }
    public YRCXmlEditorInput getDefaultEditorInput() { return null; }
    public String[] getSearchViews() { return null; }
    public String[] getDefaultSearchViews() { return null; }
    public float getSearchViewsRatio() { return 0.2f; }
    public String[] getInformationViews() { return null; }
    public String[] getDefaultInfoViews() { return null; }
    public float getInfoViewsRatio() { return 0f; }
    public String[] getFooterViews() { return null; }
    public float getFooterViewsRatio() { return 0.9f; }
    public String[] getRightViews() { return null; }
    public String[] getDefaultRightViews() { return null; }
    public float getRightViewsRatio() { return 0.8f; }
    public String[] getTopViews() { return null; }
    public String[] getDefaultTopViews() { return null; }
    public float getTopViewsRatio() { return 0.1f; }
}
