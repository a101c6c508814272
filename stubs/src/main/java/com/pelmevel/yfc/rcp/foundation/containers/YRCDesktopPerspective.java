// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.foundation.containers;

import com.pelmevel.yfc.rcp.YRCDesktopApplication;
import com.pelmevel.yfc.rcp.YRCKioskApplication;
import com.pelmevel.yfc.rcp.foundation.containers.callcenter.YRCRelatedTasksView;
import com.pelmevel.yfc.rcp.foundation.containers.common.YRCMenuView;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/** The desktop perspective (id {@value #ID}): the editor area with the application's views (or the kiosk's header and footer) around it. */
public class YRCDesktopPerspective implements IPerspectiveFactory {
    public static final String ID = "com.pelmevel.yfc.rcp.perspective";
    public static final String KIOSK_HEADER = "com.pelmevel.yfc.rcp.kioskHeader", KIOSK_FOOTER = "com.pelmevel.yfc.rcp.kioskFooter";

    public void createInitialLayout(IPageLayout layout) {
        String ed = layout.getEditorArea();
        if (YRCKioskApplication.getCurrent() != null) {
            layout.addStandaloneView(KIOSK_HEADER, false, IPageLayout.TOP, 0.1f, ed);
            layout.addStandaloneView(KIOSK_FOOTER, false, IPageLayout.BOTTOM, 0.92f, ed);
        }
        YRCDesktopApplication app = YRCDesktopApplication.getCurrent();
        if (app == null) return;
        place(layout, "top", IPageLayout.TOP, app.getTopViewsRatio(), pick(app.getTopViews(), app.getDefaultTopViews()), ed);
        String[] search = pick(app.getSearchViews(), app.getDefaultSearchViews());
        if (search == null && YRCMenuView.displayer() != null) search = new String[] { YRCMenuView.ID }; // the call-center window's menu
        place(layout, "search", IPageLayout.LEFT, app.getSearchViewsRatio(), search, ed);
        String[] right = pick(app.getRightViews(), app.getDefaultRightViews());
        if (right == null && YRCRelatedTasksView.displayer() != null) right = new String[] { YRCRelatedTasksView.ID }; // the call-center window's related tasks
        place(layout, "right", IPageLayout.RIGHT, app.getRightViewsRatio(), right, ed);
        place(layout, "info", IPageLayout.BOTTOM, 1 - app.getInfoViewsRatio(), pick(app.getInformationViews(), app.getDefaultInfoViews()), ed);
        place(layout, "footer", IPageLayout.BOTTOM, app.getFooterViewsRatio(), app.getFooterViews(), ed);
    }

    private static String[] pick(String[] a, String[] b) { return a != null && a.length > 0 ? a : b; }

    private static void place(IPageLayout layout, String id, int where, float ratio, String[] views, String ref) {
        if (views == null || views.length == 0) return;
        IFolderLayout f = layout.createFolder(id, where, Math.max(0.05f, Math.min(0.95f, ratio)), ref);
        for (String v : views) f.addView(v);
    }
}
