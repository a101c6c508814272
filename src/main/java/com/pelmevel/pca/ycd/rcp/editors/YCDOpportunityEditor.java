/*
 * Hosts the opportunity entry and opportunity loss wizards in a workbench editor and keeps the tab
 * title in step with the opportunity in the editor input XML. createPartControl picks the wizard
 * from the task id and keeps its behavior, which close handling, new-task checks and focus
 * handling all consult. The title key depends on the current task and on the detailsScreen flag,
 * which updateEditorTitleAfterSavingChanges sets before rebuilding the title.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizards.YCDOpportunityEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizards.YCDOpportunityLossWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

public class YCDOpportunityEditor extends YRCEditorPart {
	
	public static final String ID_EDITOR = 
			"com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor"; //$NON-NLS-1$

    /**
     * Read only by showBusy when it restores the title after busy ends; the other title paths use
     * getTitleKey instead.
     */
    private String titleKey = "YCDOpportunityEditor_title";
	private YRCWizard pnlRoot;
    private YCDWizardBehavior pnlRootBehavior = null;
	private String sCurrentTask = null;
	private boolean detailsScreen = false;

	/**
	 * Returns NO, letting the editor close without saving, when the behavior's dirty check passes,
	 * and CANCEL to keep it open when the check fails; with no behavior the editor closes.
	 */
	public int handleClose(){
		if(!YRCPlatformUI.isVoid(this.pnlRootBehavior)){
			if(this.pnlRootBehavior.checkDirtyBeforeClose()){
				return ISaveablePart2.NO;
			}
			else{
				return ISaveablePart2.CANCEL;
			}
		}
		return ISaveablePart2.NO;
	}
	
	public void updateEditorTitleAfterSavingChanges(String opportunityName,
	    boolean detailsScreen) {
		// Stored before the title is rebuilt because getTitleKey reads it; a new opportunity saved
		// with true here switches its title from the entry key to the detail key.
		this.detailsScreen = detailsScreen;
		this.setPartName(YRCPlatformUI.getFormattedString(this.getTitleKey(), new String[] {opportunityName}));		
		postSetFocus();
	}

	public Composite createPartControl(Composite parent, String task) {
		YRCEditorInput input = (YRCEditorInput) getEditorInput();
		input.setTaskName(task);

		// Each known task builds its wizard, keeps its behavior for the dirty checks, and starts
		// it clean so a freshly opened editor does not count as changed.
		if (task.equals("YCD_TASK_CREATE_OPPORTUNITY")) { //$NON-NLS-1$
			pnlRoot = new YCDOpportunityEntryWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDOpportunityEntryWizard)pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
            this.setTabName();
			return pnlRoot;
		} else if (task.equals("YCD_TASK_OPPORTUNITY_LOSS")) {
			pnlRoot = new YCDOpportunityLossWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDOpportunityLossWizard)pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
            this.setTabName();
			return pnlRoot;
		} else {
			// Any other task reuses the wizard already built, if there is one, and otherwise
			// returns null.
			if (!YRCPlatformUI.isVoid(pnlRoot)) {
				pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
				return pnlRoot;
			}
		}
		return null;
	}

    public void setTabName() {
    	// With no OpportunityName in the input, the title key is formatted with no arguments.
    	if (!YRCPlatformUI.isVoid(this.getInputElement().getAttribute("OpportunityName"))) {
			this.setPartName(YRCPlatformUI.getFormattedString(this.getTitleKey(), new String[] {this.getInputElement().getAttribute("OpportunityName")}));
		} else {
			this.setPartName(YRCPlatformUI.getFormattedString(this.getTitleKey(), new String[] {}));
		}
	}

/**
 * Only the create task, before any updateEditorTitleAfterSavingChanges call with true, yields
 * Opportunity_Entry; the loss task, or the create task after such a call, yields
 * Opportunity_Detail.
 */
private String getTitleKey() {
	if(this.getCurrentTask().equals("YCD_TASK_CREATE_OPPORTUNITY")
		     && !detailsScreen){
		return "Opportunity_Entry";
	}
	return "Opportunity_Detail";
}

	public YRCWizard getCurrentWizard() {
		return pnlRoot;
	}

	/**
	 * A maximized editor is first restored to normal size through toggleZoom, then the behavior
	 * gets the input element as its customer link and the wizard takes focus.
	 */
	public void postSetFocus() {
        if(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPartState(
        		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this)) 
        		== IWorkbenchPage.STATE_MAXIMIZED)
        	PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().toggleZoom(
        			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
        
        if (!YRCPlatformUI.isVoid(this.pnlRootBehavior)) {
        	this.pnlRootBehavior.setCustomerLink(this.getInputElement());
        }
        
		pnlRoot.setFocus();
	}

	public void showBusy(boolean busy) {
		if (busy) {
			// While busy the tab shows the Processing string and a wait cursor; afterwards the
			// title is rebuilt from the input's OpportunityName and the cursor reset.
			setPartName(YRCPlatformUI.getString("Processing")); //$NON-NLS-1$
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
            
		} else {
			YRCEditorInput input = (YRCEditorInput)(getEditorInput());
			Element e = input.getXml();
			setPartName(YRCPlatformUI.getFormattedString(this.titleKey, new String[] {e.getAttribute("OpportunityName")})); 
			pnlRoot.setCursor(null);
		}
	}


	public String getSCurrentTask() {
		return sCurrentTask;
	}

	public void setSCurrentTask(String currentTask) {
		sCurrentTask = currentTask;
	}

	/**
	 * A new task may start only when the behavior's dirty check passes; without a behavior nothing
	 * blocks it.
	 */
	protected boolean canExecuteNewTask(YRCRelatedTask currentRelatedTask) {
		if (!YRCPlatformUI.isVoid(this.pnlRootBehavior)) {
			return this.pnlRootBehavior.checkDirtyBeforeClose();
		} else {
			return true;
		}
	}

    protected boolean acceptTask(YRCRelatedTask task) {
    	
    	if (YRCPlatformUI.equals(task.getId(), "YCD_TASK_OPPORTUNITY_LOSS")) {
    		Element inputElement = this.getInputElement();
    		String status = inputElement.getAttribute("Status");
    		// Status codes compare as strings: the loss task is refused when the status is void or
    		// sorts at or after 1000.020. For example, 1000.010 is accepted, while 1000.025 is
    		// refused.
    		if (status.compareTo("1000.030") >= 0 || YRCPlatformUI.isVoid(status) || status.compareTo("1000.020") >= 0) { 
    			return false;
    		}
    	}
    	
		return true;
	}
    
    private Element getInputElement() {
		YRCEditorInput input = (YRCEditorInput)(getEditorInput());
		return input.getXml();
	}

}
