/*
 * Hosts a read-only count-sheet view in an editor tab. createPartControl builds a
 * SOPViewCountSheetWizard under the parent, tags it with this part under "yrc:ownerPart", and
 * names the tab from a localized string looked up by titlekey. The save methods do nothing and
 * isDirty always returns false, so the editor never reports unsaved changes.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.editors;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizards.SOPViewCountSheetWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPViewCountSheetEditor extends YRCEditorPart {
    public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.editors.SOPViewCountSheetEditor";
    /**
     * A key into the localized strings, not the title text itself; it is resolved through
     * YRCPlatformUI.getString each time the control is created.
     */
    private String titlekey = "View_Count_Sheet_Editor";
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

        pnlroot = new SOPViewCountSheetWizard(
                "com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizards.SOPViewCountSheetWizard",
                parent, SWT.NONE);
        pnlroot.setData("yrc:ownerPart", this);
        setPartName(YRCPlatformUI.getString(titlekey));
        return pnlroot;
    }
}
