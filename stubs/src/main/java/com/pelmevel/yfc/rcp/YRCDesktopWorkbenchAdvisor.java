// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import com.pelmevel.yfc.rcp.foundation.containers.YRCDesktopPerspective;
import com.pelmevel.yfc.rcp.foundation.containers.common.YRCMenuView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.application.*;
import org.w3c.dom.Element;

/**
 * The desktop window: title, menu bar, the perspective, the application's first editor. Initializers
 * declared at extension point {@code com.pelmevel.yfc.rcp.initializers} ({@code <applicationInitializer class/>},
 * {@code <postWindowOpenInitializer class/>}) run before and after the window opens. The menu bar holds the
 * user's menu hierarchy; once open the window logs "YRC window open" with them, and runs the
 * tasks given by -Dpca.open.task (a comma-separated list; task+actionId+... also runs those actions on the task's page),
 * logging what each opened.
 */
public class YRCDesktopWorkbenchAdvisor extends WorkbenchAdvisor {
    protected final YRCDesktopApplication application;

    public YRCDesktopWorkbenchAdvisor(YRCDesktopApplication application) { this.application = application; }

    public String getInitialWindowPerspectiveId() { return YRCDesktopPerspective.ID; }

    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        return new WorkbenchWindowAdvisor(configurer) {
            public void preWindowOpen() { YRCDesktopWorkbenchAdvisor.this.preWindowOpen(getWindowConfigurer()); }
            public void postWindowOpen() { YRCDesktopWorkbenchAdvisor.this.postWindowOpen(getWindowConfigurer()); }
            public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer c) {
                return new ActionBarAdvisor(c) { protected void fillMenuBar(IMenuManager bar) { fillTaskMenus(bar); } };
            }
        };
    }

    public void preWindowOpen(IWorkbenchWindowConfigurer configurer) {
        configurer.setTitle(YRCPlatformUI.getString(application.getApplicationName()));
        configurer.setShowMenuBar(true);
        configurer.setShowStatusLine(true);
        runInitializers("applicationInitializer");
    }

    private final List<String> menuTasks = new ArrayList<>();
    private Control[] pageControls;
    private Layout pageLayout;

    /** The user's menu hierarchy (YRCMenuView.menuHierarchy): an active entry with a SubMenu is a menu, another fires its MenuAction. */
    protected void fillTaskMenus(IMenuManager bar) { addMenus(bar, YRCXmlUtils.getFirstChildElement(YRCMenuView.menuHierarchy())); }

    private void addMenus(IMenuManager menu, Element subMenu) {
        if (subMenu == null) return;
        for (Iterator<Element> i = YRCXmlUtils.getChildren(subMenu); i.hasNext(); ) {
            Element e = i.next();
            if (!YRCXmlUtils.getBooleanAttribute(e, "Active")) continue;
            String name = YRCPlatformUI.getString(e.getAttribute("MenuDescription")), action = e.getAttribute("MenuAction");
            Element sub = YRCXmlUtils.getFirstChildElement(e);
            if (sub == null) {
                menu.add(new Action(name) { public void run() { YRCPlatformUI.fireAction(action); } });
                menuTasks.add(name);
                continue;
            }
            MenuManager m = new MenuManager(name);
            menu.add(m);
            addMenus(m, sub);
        }
    }

    /** Subclasses may add rows around the page (header, status line); runs on the open window's shell. */
    public void createWindowContents(IWorkbenchWindowConfigurer configurer, Shell shell) { }

    protected void createMenuBar(IWorkbenchWindowConfigurer configurer, Shell shell) { }

    /** The workbench's own window contents (trim, perspective, status line), moved into one composite of the shell. */
    protected Control createPageComposite(IWorkbenchWindowConfigurer configurer, Shell shell) {
        Composite page = new Composite(shell, SWT.NONE);
        for (Control c : pageControls) c.setParent(page);
        page.setLayout(pageLayout);
        return page;
    }

    /** The workbench's status line is inside the page; this row is left to the caller. */
    protected Control createStatusLineControl(IWorkbenchWindowConfigurer configurer, Shell shell) { return new Composite(shell, SWT.NONE); }

    public void postWindowOpen(IWorkbenchWindowConfigurer configurer) {
        final Shell shell = configurer.getWindow().getShell();
        pageControls = shell.getChildren();
        pageLayout = shell.getLayout();
        createWindowContents(configurer, shell);
        shell.layout(true, true);
        if (application.getDefaultEditorID() != null && application.getDefaultEditorInput() != null)
            YRCPlatformUI.openEditor(application.getDefaultEditorID(), application.getDefaultEditorInput());
        runInitializers("postWindowOpenInitializer"); // they find the default editor open
        System.out.println("YRC window open: " + shell.getText() + "; editor: " + editorName() + "; menu: " + menuTasks);
        final Display display = shell.getDisplay();
        final List<Shell> shown = new ArrayList<>(); // shells in the order they were shown
        display.addFilter(SWT.Show, e -> { if (e.widget instanceof Shell) shown.add((Shell) e.widget); });
        Runnable closeDialogs = new Runnable() { // a dialog a task opens is logged and closed, so that the next task runs
            public void run() {
                display.timerExec(2000, this);
                shown.removeIf(Shell::isDisposed);
                for (int i = shown.size() - 1; i >= 0; i--) { // the one shown last, as a user closes a message before the dialog under it
                    Shell s = shown.get(i);
                    if (s != shell && (s.getStyle() & (SWT.APPLICATION_MODAL | SWT.PRIMARY_MODAL | SWT.SYSTEM_MODAL)) != 0)
                        try {
                            System.out.println("YRC dialog closed: " + s.getText() + ": " + labels(s));
                            s.close();
                            return;
                        } catch (RuntimeException e) { YRCPlatformUI.trace(e); }
                }
            }
        };
        display.timerExec(2000, closeDialogs);
        if (!shell.isVisible()) shell.setVisible(true); // a task's actions see its page as the user does (mandatory fields checked)
        for (String task : System.getProperty("pca.open.task", "").split(",")) {
            if (task.isBlank()) continue;
            if (shell.isDisposed()) break; // a task closed the window
            YRCPlatformUI.page().closeAllEditors(false);
            String home = YRCPlatformUI.getUserHomeActionId(); // each task starts from the home page, as a user's would
            try { if (home != null) YRCPlatformUI.fireAction(home); drain(); } catch (RuntimeException e) { YRCPlatformUI.trace(e); }
            for (String step : task.split("\\+")) // a task, then the actions (button ids) run on its page
                try { YRCPlatformUI.fireAction(step); drain(); } catch (RuntimeException e) { YRCPlatformUI.trace(e); }
            Composite page = YRCDesktopUI.getCurrentPage();
            System.out.println("YRC task " + task + " opened: " + editorName() + " " + (page == null ? "" : page.getClass().getName())
                    + (page instanceof YRCWizard ? " page " + ((YRCWizard) page).getCurrentPageID() : ""));
        }
        if (!display.isDisposed()) display.timerExec(-1, closeDialogs);
    }

    /**
     * Runs the events waiting, as the workbench's loop would (one that fails is logged and the next runs), and the API calls they
     * start, until their answers start no more calls (a page's chain of calls has ended).
     */
    private static void drain() {
        Display d = Display.getCurrent();
        for (int round = 0, started = -1; round < 50 && started != (started = YRCBaseBehavior.awaitApiCalls()); round++)
            for (;;)
                try { if (d.isDisposed() || !d.readAndDispatch()) break; } catch (RuntimeException e) { YRCPlatformUI.trace(e); }
    }

    private static String labels(Composite c) {
        StringBuilder b = new StringBuilder();
        for (Control k : c.getChildren())
            b.append(k instanceof org.eclipse.swt.widgets.Label ? ((org.eclipse.swt.widgets.Label) k).getText() + " " : k instanceof Composite ? labels((Composite) k) : "");
        return b.toString().trim();
    }

    private static String editorName() {
        IEditorPart e = YRCPlatformUI.page() == null ? null : YRCPlatformUI.page().getActiveEditor();
        return e == null ? "none" : e.getClass().getName();
    }

    static void runInitializers(String kind) { // also the kiosk's, before its window opens
        if (Platform.getExtensionRegistry() == null) return;
        if (kind.equals("applicationInitializer")) YRCWebAppUtils.initWebApps();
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
