// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.*;

/** An action delegate: run asks about unsaved changes and shows the page's errors where the action wants it (and then stops), then calls execute. */
public abstract class YRCAction implements IWorkbenchWindowActionDelegate, IEditorActionDelegate {
    protected IWorkbenchWindow window;

    public void init(IWorkbenchWindow window) { this.window = window; }
    public void dispose() { }
    public void selectionChanged(IAction action, ISelection selection) { YRCPlatformUI.registerAction(action.getId(), action); }
    public void setActiveEditor(IAction action, IEditorPart editor) { YRCPlatformUI.registerAction(action.getId(), action); }

    public void run(IAction action) {
        if (checkForModifications()) {
            IEditorPart ed = YRCDesktopUI.getCurrentPart() instanceof IEditorPart ? (IEditorPart) YRCDesktopUI.getCurrentPart() : null;
            if (ed != null && ed.isDirty() && !YRCPlatformUI.getConfirmation("Confirm", "Changes_Will_Be_Lost")) return;
        }
        if (checkForErrors()) // e.g. Add_Note with no note text; in a wizard, the page it shows (Reship's Btn_Next with no option)
            for (org.eclipse.swt.widgets.Composite c = YRCDesktopUI.getCurrentPage(); c != null; c = c instanceof YRCWizard ? ((YRCWizard) c).getCurrentPage() : null) {
                Object b = c.getData("YRCBehavior");
                if (b instanceof YRCBaseBehavior && ((YRCBaseBehavior) b).hasError()) { ((YRCBaseBehavior) b).showError(); return; }
            }
        execute(action);
    }

    public abstract void execute(IAction action);

    /** Whether the page's errors matter to this action. */
    protected boolean checkForErrors() { return false; }

    /** Whether unsaved changes must be confirmed before the action runs. */
    protected boolean checkForModifications() { return false; }
}
