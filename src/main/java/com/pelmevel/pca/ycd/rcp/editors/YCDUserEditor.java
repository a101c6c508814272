/*
 * Hosts one of several user and team management wizards, or a store transfer screen, inside a
 * workbench editor, picking which one from the task id given to createPartControl. The chosen
 * composite is kept in pnlRoot and tagged with this part as its owner. Focus and busy handling
 * later act on pnlRoot. Only the store transfer screen sets pnlRootBehavior, and the close and
 * task-switch checks consult its dirty state when it is set. The save hooks do nothing, and the
 * part never reports itself dirty to the workbench.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.tasks.customerSelfAssignment.wizards.YCDCustomerSelfAssignmentWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizards.YCDCustomerTeamCreationWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizards.YCDCustomerUserAssignmentWizard;
import com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages.YCDEnterpriseUserSearchWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizards.YCDEnterpriseUserEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPTransferStore;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPTransferStoreBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class YCDUserEditor extends YRCEditorPart {

  public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDUserEditor";
  private String userAssignmentTitleKey = "YCDUserEditor_title";
  private String selfAssignmentTitleKey = "Self_Assignment";
	/**
	 * Set only in the store transfer branch and null for every other task; handleClose and
	 * canExecuteNewTask use that null check to choose their path.
	 */
	private SOPTransferStoreBehavior pnlRootBehavior = null;


  // root composite for the part
  private Composite pnlRoot;

  public void doSave(IProgressMonitor monitor) {

  }

  public void doSaveAs() {

  }

  @Override
  public boolean isDirty() {
    return false;
  }

  public boolean isSaveAsAllowed() {
    return false;
  }

  /**
   * Each branch builds the wizard, stores this part under the "yrc:ownerPart" data key and sets a
   * localized title before returning. A task id that matches no branch returns null and leaves
   * pnlRoot unset.
   */
  public Composite createPartControl(Composite parent, String task) {
    YRCEditorInput input = (YRCEditorInput) getEditorInput();

    if (YRCPlatformUI.equals(task, "YCD_TASK_CUSTOMER_USER_ASSIGNMENT")) {
		pnlRoot = new YCDCustomerUserAssignmentWizard(parent, SWT.NONE, input);
      pnlRoot.setData("yrc:ownerPart", this);
      // Default part name
      this.setPartName(YRCPlatformUI.getString(this.userAssignmentTitleKey));
      return pnlRoot;
    }
    if(YRCPlatformUI.equals(task, "YCD_TASK_CUSTOMER_SELF_ASSIGNMENT")){
		pnlRoot = new YCDCustomerSelfAssignmentWizard (parent, SWT.NONE, input);
		pnlRoot.setData("yrc:ownerPart", this);
		this.setPartName(YRCPlatformUI.getString(this.selfAssignmentTitleKey));
		return pnlRoot;
    }
    // Entry and management share one wizard class; only the part title chosen below differs.
    if (YRCPlatformUI.equals(task, "YCD_TASK_ENTERPRISE_USER_ENTRY") || YRCPlatformUI.equals(task, "YCD_TASK_ENTERPRISE_USER_MANAGEMENT") ) {
		pnlRoot = new YCDEnterpriseUserEntryWizard (parent, SWT.NONE, input);
      pnlRoot.setData("yrc:ownerPart", this);
      if(YRCPlatformUI.equals(task, "YCD_TASK_ENTERPRISE_USER_ENTRY"))
		  this.setPartName(YRCPlatformUI.getString("User_Creation"));
      else
		  this.setPartName(YRCPlatformUI.getString("User_Management"));
      return pnlRoot;
    }
    // Team creation and management likewise share one wizard and differ only in title.
    if(YRCPlatformUI.equals(task, "YCD_TASK_CUSTOMER_TEAM_CREATION") || YRCPlatformUI.equals(task, "YCD_TASK_CUSTOMER_TEAM_MANAGEMENT")){
		pnlRoot = new YCDCustomerTeamCreationWizard(parent, SWT.NONE, input);
      pnlRoot.setData("yrc:ownerPart", this);
      if(YRCPlatformUI.equals(task, "YCD_TASK_CUSTOMER_TEAM_CREATION"))
		  this.setPartName(YRCPlatformUI.getString("Team_Creation"));
      else
        this.setPartName(YRCPlatformUI.getString("Team_Management"));
      return pnlRoot;
    }
    if (YRCPlatformUI.equals(task, "SOP_USRSEC_TRANSFER_STORE")) {
		pnlRoot = new SOPTransferStore(parent, SWT.NONE, input);
	  // The behavior is captured and marked clean right after construction, so the new screen does
	  // not count as having unsaved changes when checkDirtyBeforeClose runs.
	  pnlRootBehavior = ((SOPTransferStore)pnlRoot).getBehavior();
	  pnlRootBehavior.setDirty(false);
      pnlRoot.setData("yrc:ownerPart", this);
      this.setPartName(YRCPlatformUI.getString("USRSEC_MU1_Editor_SOP_Store_Transfer"));
      return pnlRoot;
		}
    
    
    return null;
  }


 /**
  * If the editor is maximized when it gains focus, toggleZoom returns it to normal size before
  * focus moves into the wizard. This relies on createPartControl having already set pnlRoot.
  */
 public void postSetFocus() {
   if (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPartState(
       PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this)) == IWorkbenchPage.STATE_MAXIMIZED) {
     PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().toggleZoom(
         PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
   }
   pnlRoot.setFocus();
 }

 public void showBusy(boolean busy) {
   if (busy) {
     pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
   } else {
     // A null cursor makes SWT fall back to the default cursor after the wait cursor.
     pnlRoot.setCursor(null);
   }
 }
 
	/**
	 * With a store transfer behavior present, returns 1 when checkDirtyBeforeClose reports true
	 * and 2 otherwise, skipping the inherited handling. For the other tasks it defers to the
	 * superclass.
	 */
	public int handleClose()
	{
		if(!YRCPlatformUI.isVoid(pnlRootBehavior))
		{
			int result = 2;
			if(pnlRootBehavior.checkDirtyBeforeClose())
				result = 1;
			return result;
		}
		else
			return super.handleClose();
	}

	/**
	 * Starting another related task is allowed unless the store transfer screen is open and
	 * checkDirtyBeforeClose returns false. With no behavior set it is always allowed.
	 */
	protected boolean canExecuteNewTask(YRCRelatedTask currentRelatedTask) {
		if(!YRCPlatformUI.isVoid(pnlRootBehavior))
			return pnlRootBehavior.checkDirtyBeforeClose();
		return true;
	}

	@Override
	protected boolean acceptTask(YRCRelatedTask yrcrelatedtask) {
		// Refuses the store transfer task only while the current desktop page is a wizard showing
		// the enterprise user search page. The cast assumes the current desktop page is a
		// YRCWizard. Any other task id is accepted.
		if ("SOP_USRSEC_TRANSFER_STORE".equals(yrcrelatedtask.getId())) {
			Composite pageNode = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
			if(pageNode instanceof YCDEnterpriseUserSearchWizardPage)
				return false;
		}
		return true;
	}
	
}
