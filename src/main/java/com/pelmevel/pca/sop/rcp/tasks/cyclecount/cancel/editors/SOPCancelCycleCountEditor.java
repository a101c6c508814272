/*
 * Hosts the cancel cycle count wizard as an editor part: createPartControl builds the wizard
 * composite under the given parent, links it back to this editor, and titles the part with the
 * string looked up for titlekey. Saving does nothing, and the editor never reports itself dirty or
 * allows save-as.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.editors;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.wizards.SOPCancelCycleCountWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * The editor for the SOPCancelCycleCountWizard
 */
public class SOPCancelCycleCountEditor extends YRCEditorPart {

	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.editors.SOPCancelCycleCountEditor";
	
    private String titlekey = "Cancel_Cycle_Count_Editor";
    private Composite pnlroot = null;
    

    /**
     * {@inheritDoc}
     * @see org.eclipse.ui.ISaveablePart#doSave(org.eclipse.core.runtime.IProgressMonitor)
     */
    public void doSave(IProgressMonitor monitor) {
            }

    /**
     * {@inheritDoc}
     * @see org.eclipse.ui.ISaveablePart#doSaveAs()
     */
    public void doSaveAs() {
            }

    /**
     * {@inheritDoc}
     * @see org.eclipse.ui.ISaveablePart#isDirty()
     */
    public boolean isDirty() {
        return false;
    }

    /**
     * {@inheritDoc}
     * @see org.eclipse.ui.ISaveablePart#isSaveAsAllowed()
     */
    public boolean isSaveAsAllowed() {
        return false;
    }

    /**
     * This method is responsible for creating the controls on the SWT Layout.
     * {@inheritDoc}
     */
    public Composite createPartControl(Composite parent, String editorId) {
    	String formId = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.wizards.SOPCancelCycleCountWizard";
		// The wizard is created with the wizard's form id, not ID_Editor, and pnlroot keeps it so
		// that the composite returned is the one that carries the owner-part data.
		pnlroot = new SOPCancelCycleCountWizard(formId, parent, SWT.NONE);
		// Attaches this editor to the wizard composite under the yrc:ownerPart key before the
		// composite is handed back, so the editor can be found from the composite.
		pnlroot.setData("yrc:ownerPart", this);

		// The title is a key resolved through YRCPlatformUI.getString rather than literal text.
		setPartName(YRCPlatformUI.getString(titlekey));
		return pnlroot;
    }
    
    
}
