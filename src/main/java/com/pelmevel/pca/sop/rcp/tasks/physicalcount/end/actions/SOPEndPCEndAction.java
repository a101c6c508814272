/*
 * Runs when the End Physical Count button fires its action. On the end-count page it requires a
 * superuser login and a confirmation before moving the wizard on. On any other page it simply
 * advances the wizard.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.actions;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.wizardpages.SOPEndPhysicalCount;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPEndPCEndAction extends YRCAction {
	
	/**
	 * The page binds this id to its button and fires it on selection, so both places must use the
	 * same value.
	 */
	public static final String ACTION_ID="com.pelmevel.sop.SOPEndPCEndAction";

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	public void execute(IAction action) {
		Composite currPage = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if(currPage instanceof SOPEndPhysicalCount){
			SOPEndPhysicalCount currentPage = (SOPEndPhysicalCount)currPage;
			
			// Returns with no effect unless the button is both visible and enabled, which happens
			// only after the page behavior's count checks pass.
			if(!currentPage.actionEnabled()){
				return;
			}else{
				if(currentPage.btnEndPC.isEnabled()){
					// A failed or cancelled superuser login stops here, so no logoff is needed on
					// that path.
					if(!SOPPermissionHandler.getInstance().logInSuperuser("SOPPCENPCA1")){
						return;
					}
					if (currentPage.ConfirmForEndingPC()){
						currentPage.getWizardBehavior().showNextPage();
					}
					// Logoff runs whether or not the user confirmed, closing the session opened
					// above.
					SOPPermissionHandler.getInstance().logOffSuperuser("SOPPCENPCA1");
				}
			}
		}else{
			((YRCWizard)YRCDesktopUI.getCurrentPage()).showNextPage();
		}
	}
}
