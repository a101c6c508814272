/*
 * Hosts the count archives view in an editor tab. createPartControl reads the input object from
 * the editor's YRCEditorInput and passes it to a new SOPViewCountSheetsWizard. It then tags that
 * composite with this part and names the tab from a localized key. Saving is a no-op and isDirty
 * is always false.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.editors;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizards.SOPViewCountSheetsWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPViewCountSheetsEditor extends YRCEditorPart {
    public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.editors.SOPViewCountSheetsEditor";
    private String titlekey = "Count_Archives_Editor";
    private Composite pnlroot = null;

    public void doSave(IProgressMonitor monitor) {

    }

    public void doSaveAs() {

    }

    public boolean isDirty() {
        return false;
    }

    public boolean isSaveAsAllowed() {
        return false;
    }

    public Composite createPartControl(Composite parent, String style) {

        // The cast assumes this editor was opened with a YRCEditorInput; any other input type
        // throws ClassCastException here, before any control is built.
        YRCEditorInput editorInput = (YRCEditorInput) getEditorInput();
        Object inputObject = editorInput.getInputObject();

        // The input object is handed to the wizard unchanged, so what the view shows depends
        // entirely on what the opener stored in the editor input.
        pnlroot = new SOPViewCountSheetsWizard(
                "com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizards.SOPViewCountSheetsWizard",
                parent, inputObject, SWT.NONE);
        pnlroot.setData("yrc:ownerPart", this);
        setPartName(YRCPlatformUI.getString(titlekey));
        return pnlroot;
    }
}
