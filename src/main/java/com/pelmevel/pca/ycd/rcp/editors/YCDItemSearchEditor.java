package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * The YCDItemSearchEditor handles workflows pertaining to searching
 * Items.
 */

public class YCDItemSearchEditor extends YRCEditorPart {

	/**
	 * Editor id, kept equal to the fully qualified class name.
	 */
	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDItemSearchEditor"; //$NON-NLS-1$

	private String titleKey = "YCDItemSearchListPanelEditor_title"; //$NON-NLS-1$
	/**
	 * Root panel; this editor builds it for every task.
	 */
	private Composite pnlRoot;	
	private YCDWizardBehavior pnlRootBehavior;	
	
	
	/**
	 * No-op because this editor is never dirty.
	 */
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

	/*
	 * Detail Panel Item Search Editor
	 */
	public Composite createPartControl(Composite parent, String task) {
		
		// Unlike the other editors, the task is ignored and the item search wizard is always
		// created.
		YRCEditorInput input = (YRCEditorInput) getEditorInput();
	
			//References to the wizard are retained by the editor 
			//Main panel
			pnlRoot = new YCDItemSearchWizard(parent, SWT.NONE, input);
			// Registers this part as the panel's owner under "yrc:ownerPart".
			pnlRoot.setData("yrc:ownerPart", this);
			// The behavior is cached so that postSetFocus can clear the customer link.
			pnlRootBehavior = ((YCDItemSearchWizard) pnlRoot).getWizardBehavior();
			setPartName(YRCPlatformUI.getString(titleKey));
			return pnlRoot;			
		
	}

	public void postSetFocus() {
		// Restores a maximized editor before focusing.
		if(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPartState(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this)) == IWorkbenchPage.STATE_MAXIMIZED)
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().toggleZoom(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
		//Check if the global component is null
		//Set the Customer Link attribute null
				if(!YRCPlatformUI.isVoid(pnlRootBehavior)){
					// The customer link is cleared each time the search editor is refocused.
					pnlRootBehavior.setCustomerLink(null);
				}
		pnlRoot.setFocus();
	}
	
	/**
	 * Overridden method to show busy state of the Editor Part.
	 * 
	 * @param isBusy
	 */
	public void showBusy(boolean isBusy) {
		if (isBusy) {
			// The busy title replaces the normal one until showBusy(false) puts titleKey back.
			setPartName(YRCPlatformUI.getString("wait_title"));
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		}
		else{
			setPartName(YRCPlatformUI.getString(titleKey));
			pnlRoot.setCursor(null);
		}
	}
	
	
}
