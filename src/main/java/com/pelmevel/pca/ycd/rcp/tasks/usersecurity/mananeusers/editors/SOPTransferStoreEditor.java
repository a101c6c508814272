/*
 * Hosts the transfer-store screen as an editor part. createPartControl builds the screen from the
 * editor input and keeps its behavior. handleClose and canExecuteNewTask both consult that
 * behavior through checkDirtyBeforeClose before the editor closes or another task runs.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.editors;

import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPTransferStore;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPTransferStoreBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;

/**
 *    Editor class for Transfer Store Editor 
 */
public class SOPTransferStoreEditor extends YRCEditorPart{
	public static final String ID_Editor = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.editors.SOPTransferStoreEditor";
	
	private String title_key = "USRSEC_MU1_Editor_SOP_Store_Transfer";

	private Composite pnlRoot;
	private SOPTransferStoreBehavior pnlRootBehavior = null;
	

	public SOPTransferStoreEditor() {
	}

	public void doSave(IProgressMonitor arg0) {
	}

	public void doSaveAs() {
	}

	public Composite createPartControl(Composite arg0,String arg1) {
		YRCEditorInput input = (YRCEditorInput) getEditorInput();
		this.pnlRoot = new SOPTransferStore(arg0, 0,input);
		this.pnlRootBehavior =((SOPTransferStore)pnlRoot).getBehavior();
		// Starts the screen with its dirty flag cleared.
		pnlRootBehavior.setDirty(false);
		pnlRoot.setData("yrc:ownerPart", this);
		setPartName(YRCPlatformUI.getString(title_key));
		return pnlRoot;
		
	}
	/**
	 * Returns 1 when there is no behavior or its check returns true, otherwise 2.
	 */
	public int handleClose() {
		if (!YRCPlatformUI.isVoid(pnlRootBehavior)) {
			if (pnlRootBehavior.checkDirtyBeforeClose()) {
				return 1;
			}
			return 2;
		}
		return 1;
	}
	
	protected boolean canExecuteNewTask(YRCRelatedTask currentRelatedTask)
	{			
		// Without a behavior nothing blocks the new task; otherwise the dirty check's answer
		// decides.
		if (!YRCPlatformUI.isVoid(pnlRootBehavior))
		{
			return pnlRootBehavior.checkDirtyBeforeClose();
		}
		return true;
	}
	
}
