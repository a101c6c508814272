package com.pelmevel.pca.sop.rcp.tasks.physicalcount.record.actions;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.record.wizardpages.SOPRecordPhysicalCount;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This class handles the Confirm Button on the Record Physical Count Wizard.  This
 * button navigates to the next page of the wizard.
 *
 */
public class SOPRecordPCConfirmAction extends YRCAction {

  public static final String ACTION_ID = "com.pelmevel.sop.SOPRecordPCConfirmAction";


  /**
   * This method executes the action for the confirm button on the Record Physical Count Wizard.
   *
   * @param action the <code>IAction</code> object representing the confirm button.
   */
  public void execute(IAction action) {
	  // This assumes the current desktop page is a YRCWizard; otherwise the cast throws
	  // ClassCastException.
	  Composite myComp=((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
	  if (myComp instanceof SOPRecordPhysicalCount)
	  {
		  SOPRecordPhysicalCount mycom=(SOPRecordPhysicalCount)myComp;
		  // Input is validated only while the page reports its action as enabled; otherwise the
		  // wizard moves on without validating.
		  if (mycom.actionEnabled()) {
		  if(!mycom.validateUIData())
			  return;
		  }
		  // Advancing goes through the page's own wizard behavior, not the desktop wizard used in
		  // the other branch.
		  mycom.getWizardBehavior().showNextPage();
	  }
	  else
	  {
		  YRCWizard wiz=(YRCWizard)YRCDesktopUI.getCurrentPage();
		  wiz.showNextPage();
	  }
    
    }
    
    /**
     * This method returns boolean which tells whether modifications are to be saved or not
     */
    protected boolean checkForModifications() {
        return false;
    }

}
