package com.pelmevel.pca.ycd.rcp.tasks.extraItem.actions;

import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages.YCDExtraItemIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizards.YCDExtraItemWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Toolbar action that adds another item row, but only while the extra item wizard shows its
 * identification page.
 */
public class YCDExtraItemIdentificationAddAnotherItemAction extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.extraItem.actions.YCDExtraItemIdentificationAddAnotherItemAction"; //$NON-NLS-1$
	
	/**
	 * No error check to be done
	 */
	@Override
	protected boolean checkForErrors() {
		// Returning false skips the error check, so the action always runs.
		return false;
	}

	/**
	 * No need to check for modifications
	 */
	@Override
	protected boolean checkForModifications() {
		return false; 
	}

	/**
	 * Adds another item on the identification page of the extra item wizard.
	 */
	public void execute(IAction action) {
		Composite currentPage  = YRCDesktopUI.getCurrentPage();
		// Any other current page or wizard step is ignored without error.
		if(currentPage instanceof YCDExtraItemWizard) {
			YCDExtraItemWizard wiz = (YCDExtraItemWizard) currentPage;
			if(wiz.getCurrentPage() instanceof YCDExtraItemIdentificationPage) {
				((YCDExtraItemIdentificationPage) wiz.getCurrentPage()).getBehavior().addAnotherItem();
			}
			
		}
	}
}
