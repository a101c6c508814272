/*
 * Closes the alert-closing wizard when its first page is showing, by calling close() on that
 * page's behavior. On any other page or screen it does nothing, and it skips both the modification
 * and the error checks.
 */
package com.pelmevel.pca.sop.rcp.tasks.closealert.actions;

import com.pelmevel.pca.sop.rcp.tasks.closealert.wizardpages.SOPCloseAlertPage1;
import com.pelmevel.pca.sop.rcp.tasks.closealert.wizards.SOPCloseAlertWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPCloseAlertCloseAction extends YRCAction {

	@Override
	public void execute(IAction action) {

		
		Composite currentComposite = YRCDesktopUI.getCurrentPage();
		// Both type checks must pass before close() is reached.
		if(currentComposite instanceof SOPCloseAlertWizard){
			Composite currentPage = ((SOPCloseAlertWizard)currentComposite).getCurrentPage();
			
			if(currentPage instanceof SOPCloseAlertPage1){
				SOPCloseAlertPage1 alertSearch = (SOPCloseAlertPage1) currentPage;
			    alertSearch.getMyBehavior().close();
			    }
			}
		
		
		}

	@Override
	protected boolean checkForModifications() {
		
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
