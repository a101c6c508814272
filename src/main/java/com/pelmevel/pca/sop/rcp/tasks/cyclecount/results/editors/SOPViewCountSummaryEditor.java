/*
 * Hosts the count summary view in an editor tab. createPartControl builds a SOPCountSummaryWizard
 * under the parent, tags it with this part under "yrc:ownerPart", and names the tab from the
 * localized key in titlekey. Both save methods are empty and isDirty always returns false, so the
 * tab never shows unsaved changes.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.editors;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizards.SOPCountSummaryWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPViewCountSummaryEditor extends YRCEditorPart {
    public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.editors.SOPViewCountSummaryEditor";
    private String titlekey = "Count_Summary_Editor";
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

        pnlroot = new SOPCountSummaryWizard(
                "com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizards.SOPCountSummaryWizard",
                parent, SWT.NONE);
        // Stores this editor on the root composite under "yrc:ownerPart", so code that holds only
        // the composite can get back to the part that owns it.
        pnlroot.setData("yrc:ownerPart", this);
        setPartName(YRCPlatformUI.getString(titlekey));
        return pnlroot;
    }
}
