/*
 * Closes the order hold wizard's current page when the user invokes this action. execute finds the
 * desktop's current page and asks the wizard's behavior, through checkDirtyBeforeClose, whether
 * closing may go ahead. Only then does it hand the close to the hold page's own behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderHold.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizardpages.YCDOrderHoldPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizardpages.YCDOrderHoldPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizards.YCDOrderHoldWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDOrderHoldCloseAction extends YRCAction{

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDOrderHoldWizard) {
			Composite page = ((YCDOrderHoldWizard) comp).getCurrentPage();
			YCDWizardBehavior wizardBehavior =((YCDOrderHoldWizard) comp).getWizardBehavior_2();
			// A false result stops here, so closePageAction runs only after the dirty check
			// agrees; the page type is checked second.
			boolean looseData = wizardBehavior.checkDirtyBeforeClose();
			if (looseData && page instanceof YCDOrderHoldPage) {
				YCDOrderHoldPage wizardPage = (YCDOrderHoldPage) page;
				YCDOrderHoldPageBehavior pageBehavior = wizardPage
				.getWizardPageBehavior();
				pageBehavior.closePageAction();
				
			}
		}
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	public boolean checkForModifications() {
		// Returns false on every call, as does checkForErrors below.
		return false;
	}
	/**
	 * If the action should not execute if present input table is in error
	 */
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	public boolean checkForErrors(){
		return false;
	}
}
