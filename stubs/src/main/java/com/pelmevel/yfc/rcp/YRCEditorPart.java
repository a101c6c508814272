// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/** A workbench editor whose content is built by the subclass for the task named in its YRCEditorInput. */
public abstract class YRCEditorPart extends EditorPart implements ISaveablePart2 {
    private Composite content;
    private String currentTask;
    private Composite parent;

    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        setSite(site);
        setInput(input);
        setPartName(input.getName());
        currentTask = input instanceof YRCEditorInput ? ((YRCEditorInput) input).getTaskName() : null;
        postInit();
    }

    public void postInit() { }

    /** The editor whose content is being made, or which is taking the focus: the current part for its pages (also before the workbench activates it). */
    static YRCEditorPart creating;

    public void createPartControl(Composite parent) {
        YRCEditorPart outer = creating;
        creating = this;
        this.parent = parent;
        try { content = createPartControl(parent, currentTask); } finally {
            creating = outer;
            opened = this;
            parent.getDisplay().asyncExec(() -> { if (opened == this) opened = null; });
            if (getEditorInput() instanceof YRCEditorInput) ((YRCEditorInput) getEditorInput()).takeTaskSet(); // the task the content was made for
        }
    }

    public abstract Composite createPartControl(Composite parent, String task);

    /**
     * The editor opened again on an equal input: where the input names another task than the one shown, or is the
     * editor's own input whose task a page named again (setTaskName: Customer Pick's and Backroom Pick's search finding
     * the shipment they show), the input becomes the editor's and its content is made anew for that task (in place of
     * the page shown); its own input opened again with no task named brings it forward as it is.
     */
    void showTask(IEditorInput input) {
        String task = input instanceof YRCEditorInput ? ((YRCEditorInput) input).getTaskName() : null;
        boolean named = input == getEditorInput() && input instanceof YRCEditorInput && ((YRCEditorInput) input).takeTaskSet();
        if (java.util.Objects.equals(task, currentTask) && !named) return;
        if (input != getEditorInput()) setInputWithNotify(input);
        setPartName(input.getName());
        currentTask = task;
        if (parent == null || parent.isDisposed()) return; // not made yet: made for the task when shown
        for (org.eclipse.swt.widgets.Control c : parent.getChildren()) { // hidden first: the focus leaves the page without asking it back
            c.setVisible(false);
            c.dispose();
        }
        content = null;
        createPartControl(parent);
        parent.layout(true, true);
    }

    /** The composite made by createPartControl(parent, task); while it is being made, the one being built in the editor. */
    public Composite getContent() {
        if (content == null && creating == this && parent != null && !parent.isDisposed()) {
            org.eclipse.swt.widgets.Control[] c = parent.getChildren();
            for (int i = c.length - 1; i >= 0; i--) if (c[i] instanceof Composite) return (Composite) c[i];
        }
        return content;
    }

    /** The editor just made, until the events of its opening have run: the editor left, told setFocus while the new one's tab is made, does not pass it on. */
    private static YRCEditorPart opened;

    /** Its pages asked for the current one see this editor's: a new editor's tab is shown, and given the focus, before the workbench activates it. */
    public void setFocus() {
        if (opened != null && opened != this) return;
        YRCEditorPart outer = creating;
        creating = this;
        try {
            if (content != null && !content.isDisposed()) content.setFocus();
            postSetFocus();
        } finally { creating = outer; }
    }

    public void postSetFocus() { }

    /** The task the editor shows (its input's task name). */
    public String getCurrentTask() { return currentTask; }

    /** Told that the page shown changed (e.g. after preferences); the title is read again from the input. */
    public void pageChanged() { setPartName(getEditorInput().getName()); }

    /** The input becomes this editor's: one with no editor id takes this editor's, so opening it again finds this editor. */
    public void setEditorInput(IEditorInput input) {
        if (input instanceof YRCEditorInput && ((YRCEditorInput) input).getId() == null && getSite() != null) ((YRCEditorInput) input).setId(getSite().getId());
        setInputWithNotify(input);
    }

    /** Asked by the workbench when the editor closes (ISaveablePart2 answer: YES, NO, CANCEL or DEFAULT). */
    public int handleClose() { return DEFAULT; }

    public int promptToSaveOnClose() { return handleClose(); }

    /** Whether a related task may run in this editor. */
    protected boolean acceptTask(YRCRelatedTask task) { return true; }

    public void doSave(IProgressMonitor monitor) { }
    public void doSaveAs() { }
    public boolean isDirty() { return false; }
    public boolean isSaveAsAllowed() { return false; }
}
