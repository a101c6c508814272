/*
 * Closes the Sterling Business Center task when the action fires. It does so only when the
 * desktop's current page is the SBC wizard and that wizard is showing an SBC wizard page; it
 * forwards to that page behavior's closeAction. Both error and modification checks report false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.sterlingBusinessCenter.actions;

import com.pelmevel.pca.ycd.rcp.tasks.sterlingBusinessCenter.wizardpages.YCDSBCWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.sterlingBusinessCenter.wizards.YCDSBCWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDSBCWizardCloseAction extends YRCAction{

	/**
	 * Action id: the fully qualified name of this class.
	 */
	public static String ID = "com.pelmevel.pca.ycd.rcp.tasks.sterlingBusinessCenter.actions.YCDSBCWizardCloseAction";
	
	@Override
	public void execute(IAction action) {
		
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		// Any other desktop page, or any other wizard page, makes the action do nothing.
		if( currentPage instanceof YCDSBCWizard){
			
			Composite currentWizardPage = ((YCDSBCWizard) currentPage).getCurrentPage();
			if(currentWizardPage instanceof YCDSBCWizardPage)
				((YCDSBCWizardPage) (currentWizardPage)).getBehavior().closeAction();
		}		
	}


	@Override
	protected boolean checkForErrors() {
		
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		
		return false;
	}


}
