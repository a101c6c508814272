/*
 * Hosts the quick access wizard panel as a workbench editor part that always reports no unsaved
 * changes and offers no save-as. createPartControl builds the wizard and tags it with this part;
 * the pnlRoot field it sets is then used by focus, busy and close handling. On close, unless the
 * workbench window itself is closing, the wizard's behavior is told about the close. Either way,
 * the editor closes without a save prompt. acceptTask filters related tasks using the application
 * context's customer access mode and supervisor flag.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizards.YCDQuickAccessWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizards.YCDQuickAccessWizardBehavior;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class YCDQuickAccessEditor extends YRCEditorPart {
	
	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDQuickAccessEditor"; //$NON-NLS-1$
	private String titleKey = "YCDQuickAccessEditor_title"; //$NON-NLS-1$
	/**
	 * Set by createPartControl; showBusy and postSetFocus dereference it without a null check, so
	 * they rely on the part control having been created first.
	 */
	private YCDQuickAccessWizard pnlRoot;
			
	public void doSave(IProgressMonitor monitor) {
	}

	/**
	 * doSaveAs
	 */
	public void doSaveAs() {
	}

	/**
	 * Method isDirty.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isDirty() {
		return false;
	}

	/**
	 * Method isSaveAsAllowed.
	 * 
	 * @return boolean
	 */
	public boolean isSaveAsAllowed() {
		return false;
	}
	
	@Override
	public int handleClose() {
		// When the whole window is closing, the wizard behavior's close handling is skipped.
		boolean closeApplication = YRCPlatformUI.isWorkbenchWindowBeingClosed();
		if (closeApplication)
			return ISaveablePart2.NO;
		else {			
			if (!YRCPlatformUI.isVoid(pnlRoot))  {
			YCDWizardBehavior wizardBehavior = pnlRoot.getWizardBehavior();
			if (wizardBehavior instanceof YCDQuickAccessWizardBehavior) {
				((YCDQuickAccessWizardBehavior) wizardBehavior).handleCloseSelected();
				}			
			}
		}
		// Every path returns NO, so this method never vetoes the close or asks to save.
		return ISaveablePart2.NO;
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize it.
	 * 
	 * @param Composite
	 *            parent
	 * @param String
	 *            task
	 * @return Composite
	 */
	public Composite createPartControl(Composite parent, String task) {
		pnlRoot=new YCDQuickAccessWizard(parent, SWT.NONE);
		// Lets code holding the panel find its owning editor part through this data key.
		pnlRoot.setData("yrc:ownerPart", this);
		// Set the title of the editor
		this.setPartName(YRCPlatformUI.getString(titleKey));
		return pnlRoot;
	}

	/**
	 * Restores a maximized editor and gives focus to the root panel.
	 */
	public void postSetFocus() {
	    if (
	    PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPartState(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this)) == IWorkbenchPage.STATE_MAXIMIZED
	    ) {
	        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().toggleZoom(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
	    }
	    // Focus can arrive after the panel has been disposed; in that case it is skipped.
	    if (!pnlRoot.isDisposed()) {
	    	pnlRoot.setFocus();
	    }
	}

	public void showBusy(boolean bShowBusy) {
		if (bShowBusy) {
			// The part title shows the "Processing" string while busy and is restored from
			// titleKey afterwards.
			this.setPartName(YRCPlatformUI.getString("Processing"));
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		} else {
			this.setPartName(YRCPlatformUI.getString(titleKey));
			pnlRoot.setCursor(null);
		}
	}
	
	//override acceptTask
	@Override
	protected boolean acceptTask(YRCRelatedTask task) {	
        // User assignment is refused in access mode "01" and otherwise offered only to
        // supervisors; self assignment is refused only in mode "01".
        if (task.getId().equals("YCD_TASK_CUSTOMER_USER_ASSIGNMENT")) {
        	if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCustomerAccessMode(), "01"))
				return false;
			else if (YCDApplicationContext.getInstance().isSupervisor())
				return true;
			else 
				return false;        
        } else if (task.getId().equals("YCD_TASK_CUSTOMER_SELF_ASSIGNMENT")
				&& YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCustomerAccessMode(), "01")) {
			return false;
		}

		// All other task ids are accepted.
		return true;
	}
}
