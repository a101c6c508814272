/*
 * Editor part whose whole content is a SOPInventoryAuditWizard built from the editor input. Both
 * save methods are empty, and the editor never reports itself dirty.
 */
package com.pelmevel.pca.sop.rcp.tasks.audit.editors;

import com.pelmevel.pca.sop.rcp.tasks.audit.wizards.SOPInventoryAuditWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Editor for Inventory Audits
 *  
 */
public class SOPInventoryAuditEditor extends YRCEditorPart {

	/* Editor id */
	public static final String ID_Editor="com.pelmevel.pca.sop.rcp.tasks.audit.editors.SOPInventoryAuditEditor";
	
    /* Title Name */
    private String titlekey = "Inventory_Audit_Editor";
    
    /* panel root */
    private Composite pnlroot=null;
    
    /* (non-Javadoc)
     * @see com.pelmevel.yfc.rcp.YRCEditorPart#doSave(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void doSave(IProgressMonitor monitor) {
        }

    /* (non-Javadoc)
     * @see org.eclipse.ui.part.EditorPart#doSaveAs()
     */
    @Override
    public void doSaveAs() {
        
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.part.EditorPart#isDirty()
     */
    @Override
    public boolean isDirty() {
        // With a fixed false, the workbench never sees unsaved changes or prompts to save this
        // editor.
        return false;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.part.EditorPart#isSaveAsAllowed()
     */
    @Override
    public boolean isSaveAsAllowed() {
        return false;
    }
    
    @Override
    public Composite createPartControl(Composite parent,String mode) {
        // The cast throws if the input is not a YRCEditorInput.
        YRCEditorInput editorInput = (YRCEditorInput) getEditorInput();
        Object inputObject = editorInput.getInputObject();
		pnlroot = new SOPInventoryAuditWizard("com.pelmevel.pca.sop.rcp.tasks.audit.wizards.SOPInventoryAuditWizard", parent, inputObject, SWT.NONE);
	    // Records this editor on the wizard composite under yrc:ownerPart, readable through
	    // getData.
	    pnlroot.setData("yrc:ownerPart", this);
        // The title is looked up as a localized string from the key, not shown as the raw key.
        setPartName(YRCPlatformUI.getString(titlekey));
        return pnlroot;
    }
    
    
}
