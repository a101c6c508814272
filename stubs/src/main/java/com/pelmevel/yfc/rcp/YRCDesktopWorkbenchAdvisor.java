// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import com.pelmevel.yfc.rcp.foundation.containers.YRCDesktopPerspective;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.application.*;

/**
 * The desktop window: title, menu bar, the perspective, the application's first editor. Initializers
 * declared at extension point {@code com.pelmevel.yfc.rcp.initializers} ({@code <applicationInitializer class/>},
 * {@code <postWindowOpenInitializer class/>}) run before and after the window opens.
 */
public class YRCDesktopWorkbenchAdvisor extends WorkbenchAdvisor {
    protected final YRCDesktopApplication application;

    public YRCDesktopWorkbenchAdvisor(YRCDesktopApplication application) { this.application = application; }

    public String getInitialWindowPerspectiveId() { return YRCDesktopPerspective.ID; }

    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        return new WorkbenchWindowAdvisor(configurer) {
            public void preWindowOpen() { YRCDesktopWorkbenchAdvisor.this.preWindowOpen(getWindowConfigurer()); }
            public void postWindowOpen() { YRCDesktopWorkbenchAdvisor.this.postWindowOpen(getWindowConfigurer()); }
            public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer c) { return new ActionBarAdvisor(c); }
        };
    }

    public void preWindowOpen(IWorkbenchWindowConfigurer configurer) {
        configurer.setTitle(YRCPlatformUI.getString(application.getApplicationName()));
        configurer.setShowMenuBar(true);
        configurer.setShowStatusLine(true);
        runInitializers("applicationInitializer");
    }

    /** The workbench lays out its window itself (menu bar, editor area, views, status line); kept for subclasses. */
    public void createWindowContents(IWorkbenchWindowConfigurer configurer, Shell shell) { }

    protected void createMenuBar(IWorkbenchWindowConfigurer configurer, Shell shell) { }

    public void postWindowOpen(IWorkbenchWindowConfigurer configurer) {
        runInitializers("postWindowOpenInitializer");
        if (application.getDefaultEditorID() != null && application.getDefaultEditorInput() != null)
            YRCPlatformUI.openEditor(application.getDefaultEditorID(), application.getDefaultEditorInput());
    }

    private static void runInitializers(String kind) {
        if (Platform.getExtensionRegistry() == null) return;
        for (IConfigurationElement c : Platform.getExtensionRegistry().getConfigurationElementsFor("com.pelmevel.yfc.rcp.initializers")) {
            if (!kind.equals(c.getName())) continue;
            try {
                Object o = c.createExecutableExtension("class");
                if (o instanceof IYRCApplicationInitializer) ((IYRCApplicationInitializer) o).initalize();
                if (o instanceof IYRCPostWindowOpenInitializer) ((IYRCPostWindowOpenInitializer) o).postWindowOpen();
            } catch (CoreException | RuntimeException e) { YRCPlatformUI.trace(e); }
        }
    }
}
