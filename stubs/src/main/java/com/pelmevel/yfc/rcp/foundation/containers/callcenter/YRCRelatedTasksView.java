// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.foundation.containers.callcenter;

import com.pelmevel.yfc.rcp.IYRCRelatedTasksDisplayer;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.foundation.containers.common.YRCContainerRelatedTaskDialogMediator;
import com.pelmevel.yfc.rcp.internal.YRCInternalUtils;
import com.pelmevel.yfc.rcp.internal.YRCRelatedTasksManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * The related-tasks view (id {@value #ID}): the tasks of the categories that the current screen contributes
 * (a task's categories, or its groupId when it declares none; a task with neither goes with every screen, in group
 * "Tasks"), drawn by the displayer a plug-in declares at extension point
 * {@code com.pelmevel.yfc.rcp.relatedTasksDisplayer} ({@code <displayer class/>}). Drawn again when another editor comes to the top or a wizard shows another page.
 */
public class YRCRelatedTasksView extends ViewPart {
    public static final String ID = "com.pelmevel.yfc.rcp.relatedTasksView";
    private Composite parent;
    private List<String> shown;

    /** The declared displayer, or null when no plug-in declares one. */
    public static IYRCRelatedTasksDisplayer displayer() {
        return (IYRCRelatedTasksDisplayer) YRCInternalUtils.createFirstExtension("com.pelmevel.yfc.rcp.relatedTasksDisplayer");
    }

    public void createPartControl(Composite parent) {
        this.parent = parent;
        parent.setLayout(new FillLayout());
        setPartName(YRCPlatformUI.getString("Related_Tasks"));
        getSite().getPage().addPartListener(new IPartListener2() {
            public void partBroughtToTop(IWorkbenchPartReference r) { update(); }
            public void partClosed(IWorkbenchPartReference r) { update(); }
        });
        update(); // once the window is laid out: the displayers measure their panels
    }

    /** Draws the view again, once the current event is done, in the active window if it has one. */
    public static void update() {
        if (!PlatformUI.isWorkbenchRunning()) return;
        PlatformUI.getWorkbench().getDisplay().asyncExec(() -> {
            if (PlatformUI.getWorkbench().getActiveWorkbenchWindow() == null) return;
            IViewPart v = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView(ID);
            if (v instanceof YRCRelatedTasksView) ((YRCRelatedTasksView) v).refresh();
        });
    }

    private void refresh() {
        if (parent.isDisposed()) return;
        IYRCCallCenterTaskContributor c = new YRCContainerRelatedTaskDialogMediator().getContributor();
        String[] categories = c == null ? null : c.getAssociatedTaskCategories();
        List<String> cats = categories == null ? new ArrayList<>() : Arrays.asList(categories);
        ArrayList<YRCRelatedTask> tasks = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (YRCRelatedTask t : YRCRelatedTasksManager.getPermittedTasks()) {
            String g = YRCRelatedTasksManager.getCategory(t, categories);
            if (g != null && !cats.contains(g)) continue;
            tasks.add(new YRCRelatedTask(t.getId(), t.getName(), g == null ? "Tasks" : g, t.getActionId(), t.getPermissionId()));
        }
        tasks.sort((a, b) -> a.getGroupId().compareTo(b.getGroupId())); // the displayers start a group where the group changes
        for (YRCRelatedTask t : tasks) ids.add(t.getGroupId() + ":" + t.getId());
        if (ids.equals(shown)) return;
        shown = ids;
        System.out.println("YRC related tasks: " + ids);
        for (Control k : parent.getChildren()) k.dispose();
        IYRCRelatedTasksDisplayer d = displayer();
        if (d != null) d.getRelatedTasksPanel(parent, tasks);
        parent.layout(true, true);
    }

    public void setFocus() { parent.setFocus(); }
}
