// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.WorkbenchPart;

/** Finds the active part and the page the user is on. */
public class YRCDesktopUI {
    public static WorkbenchPart getCurrentPart() {
        if (YRCEditorPart.creating != null) return YRCEditorPart.creating;
        IWorkbenchPage p = PlatformUI.isWorkbenchRunning() ? YRCPlatformUI.page() : null;
        IWorkbenchPart part = p == null ? null : p.getActiveEditor();
        return part instanceof WorkbenchPart ? (WorkbenchPart) part : null;
    }

    /** The composite shown by the active editor (a wizard or a screen). */
    public static Composite getTopCurrentPage() {
        WorkbenchPart part = getCurrentPart();
        return part instanceof YRCEditorPart ? ((YRCEditorPart) part).getContent() : null;
    }

    /** The page the user works in: the content of the open YRCDialog on top, else the active editor's, down to the innermost child wizard shown. */
    public static Composite getCurrentPage() {
        for (int i = dialogPages.size() - 1; i >= 0; i--)
            if (!dialogPages.get(i).isDisposed()) return dialogPages.get(i);
        Composite c = getTopCurrentPage();
        while (c instanceof YRCWizard && ((YRCWizard) c).getCurrentPage() instanceof YRCWizard) c = ((YRCWizard) c).getCurrentPage();
        return c;
    }

    static final java.util.List<Composite> dialogPages = new java.util.ArrayList<>();
}
