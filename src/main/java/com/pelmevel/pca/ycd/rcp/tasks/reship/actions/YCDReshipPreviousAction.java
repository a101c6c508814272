/*
 * Moves back one page in the wrong-item or reship wizard shown on the desktop. Both branches do
 * the same steps: get the wizard's current page and behavior, then run the dirty check. Only when
 * that check returns true and the page is a YCDReshipPage does the page behavior's previousPage()
 * run. Any other desktop page, or a false dirty check, does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reship.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipPage;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizards.YCDReshipWizard;
import com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizards.YCDWrongItemWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This Action handles the "Previous Action" on the YCDReshipWizard
 * and the YCDWrongItemWizard
 */
public class YCDReshipPreviousAction extends YRCAction {

	public void execute(IAction action) {

		Composite longComposite = YRCDesktopUI.getCurrentPage();
		Composite composite = null;
		if(longComposite instanceof YCDWrongItemWizard){
			YCDWrongItemWizard wiz = (YCDWrongItemWizard) longComposite;
			composite = wiz.getCurrentPage();
			YCDWizardBehavior behavior = ((YCDWrongItemWizard) longComposite).getWizardBehavior();
			// The dirty check runs before the page-type test, so it runs even when the current
			// page is not a YCDReshipPage and cannot go back.
			boolean looseData = behavior.checkDirtyBeforeClose();			
			if (looseData&& composite instanceof YCDReshipPage) {
				YCDReshipPage page = (YCDReshipPage) composite;
				YCDReshipPageBehavior ctlr = (YCDReshipPageBehavior) page.getPageBehavior();
				ctlr.previousPage();
			}
		}
		else if(longComposite instanceof YCDReshipWizard){
			YCDReshipWizard wiz = (YCDReshipWizard) longComposite;
			composite = wiz.getCurrentPage();
			YCDWizardBehavior behavior = ((YCDReshipWizard) longComposite).getWizardBehavior();
			boolean looseData = behavior.checkDirtyBeforeClose();			
			if (looseData&& composite instanceof YCDReshipPage) {
				YCDReshipPage page = (YCDReshipPage) composite;
				YCDReshipPageBehavior ctlr = (YCDReshipPageBehavior) page.getPageBehavior();
				ctlr.previousPage();
			}
		}
		
		
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
