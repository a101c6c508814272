/*
 * Hosts the opportunity search wizard in an editor that never holds unsaved work: isDirty is
 * always false, the save methods do nothing and closing proceeds without a prompt.
 * createPartControl builds the wizard only for the search task and titles the tab from a fixed
 * resource key with no arguments.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.wizards.YCDOpportunitySearchWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class YCDOpportunitySearchEditor extends YRCEditorPart {
	public static final String ID_EDITOR =
		"com.pelmevel.pca.ycd.rcp.editors.YCDOpportunitySearchEditor"; //$NON-NLS-1$

	private String titleKey = "YCDOpportunitySearchEditor_title";
	private YRCWizard pnlRoot;
	private YCDWizardBehavior pnlRootBehavior = null;
	private String sCurrentTask = null;

	public void doSave(IProgressMonitor monitor) {
	}

	public void doSaveAs() {
	}

	public void postInit() {
	}

	public boolean isDirty() {
		return false;
	}
	
	/**
	 * Always NO, so closing never asks about or waits on the search wizard's state.
	 */
	public int handleClose(){

		return ISaveablePart2.NO;
	}
	/**
	 * Any task other than the search task builds nothing and returns null.
	 */
	public Composite createPartControl(Composite parent, String task) {
		YRCEditorInput input = (YRCEditorInput) getEditorInput();
		input.setTaskName(task);

		if (task.equals("YCD_TASK_OPPORTUNITY_SEARCH")) { //$NON-NLS-1$
			pnlRoot = new YCDOpportunitySearchWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDOpportunitySearchWizard)pnlRoot).getWizardBehavior();
			// Started clean so a newly opened search does not count as changed.
			pnlRootBehavior.setDirty(false);
			pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
			this.setPartName(YRCPlatformUI.getString(this.titleKey));
			return pnlRoot;
		}
		return null;
	}

	public YRCWizard getCurrentWizard() {
		return pnlRoot;
	}

	/**
	 * Restores a maximized editor to normal size, clears the behavior's customer link by passing
	 * null, then focuses the wizard.
	 */
	public void postSetFocus() {
        if(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPartState(
        		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this)) 
        		== IWorkbenchPage.STATE_MAXIMIZED)
        	PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().toggleZoom(
        			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
        
        if (!YRCPlatformUI.isVoid(this.pnlRootBehavior)) {
        	this.pnlRootBehavior.setCustomerLink(null);
        }
        
		pnlRoot.setFocus();
	}

	/**
	 * Left empty: the search editor shows neither a busy title nor a wait cursor.
	 */
	public void showBusy(boolean busy) {
	}


	public String getSCurrentTask() {
		return sCurrentTask;
	}

	public void setSCurrentTask(String currentTask) {
		sCurrentTask = currentTask;
	}

    protected boolean acceptTask(YRCRelatedTask task) {
		return true;
	}

}
