/*
 * Builds the editor's content by choosing a wizard composite from the task ID and keeping it in
 * pnlRoot. "ModifyContainer" gets the container-modification wizard, fed the input's ShipmentKey.
 * Any other task ID gets the add-to-manifest wizard, fed the whole input element. Focus and busy
 * handling then act on pnlRoot, so createPartControl must run before either of them. Saving is
 * disabled throughout.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.editors;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.modifycontainerinfo.wizards.SOPModifyShipmentContainerWizard;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPManifestEditor extends YRCEditorPart {

    public static final String ID_EDITOR = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.editors.SOPManifestEditor"; //$NON-NLS-1$

    /**
     * Resource key for the part name; only the ModifyContainer branch replaces it, and showBusy
     * uses it to restore the name after the wait title.
     */
    private String titleKey = "Manifest_Editor";

    /**
     * Stays null until createPartControl runs; postSetFocus and showBusy dereference it without a
     * check.
     */
    private Composite pnlRoot;

    @Override
	public void doSave(IProgressMonitor monitor) {
        // Do Nothing
    }

    @Override
	public void doSaveAs() {
        // Do Nothing
    }

    /**
     * Always reporting clean means the workbench has nothing to save, matching the empty doSave
     * and doSaveAs.
     */
    @Override
	public boolean isDirty() {
        return false;
    }

    @Override
	public boolean isSaveAsAllowed() {
        return false;
    }

    public Composite createPartControl(Composite parent, String taskID) {

        // The cast requires the editor to have been opened with a YRCEditorInput.
        Element editorInput = ((YRCEditorInput) getEditorInput()).getXml();

        // A null taskID fails this test and falls to the add-to-manifest wizard.
        if ("ModifyContainer".equals(taskID))
        {

        	titleKey = "Editor_Title_Modify_Container"; //$NON-NLS-1$
            
            String shipmentKey = editorInput.getAttribute("ShipmentKey");

            pnlRoot = new SOPModifyShipmentContainerWizard("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.modifycontainerinfo.wizards.SOPModifyShipmentContainerWizard",
                parent, shipmentKey, SWT.NONE);
            
            pnlRoot.setData("yrc:ownerPart", this);
            setPartName(YRCPlatformUI.getString(titleKey));
            return pnlRoot;
        }
        else
        {
            pnlRoot = new SOPAddShipmentToManifestWizard("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard", parent,
                editorInput, SWT.NONE);
            
            pnlRoot.setData("yrc:ownerPart", this);
            setPartName(YRCPlatformUI.getString(titleKey));
            return pnlRoot;
        }
    }

    @Override
	public void postSetFocus() {
        pnlRoot.setFocus();
    }

    @Override
	public void showBusy(boolean isBusy) {
        if (isBusy) {
            setPartName(YRCPlatformUI.getString("wait_title")); //$NON-NLS-1$
            pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
        } else {
            setPartName(YRCPlatformUI.getString(titleKey));

            // A null cursor puts the composite back on the default SWT cursor.
            pnlRoot.setCursor(null);
        }
    }
}
