/*
 * Closes an open floating panel or, failing that, asks the behavior of the current desktop page to
 * show help. Wizard pages are reached through the wizard's current page behavior; other composites
 * through the behavior stored in their widget data.
 */
package com.pelmevel.pca.ycd.rcp.help.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCFloatingPanelUtils;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDOpenHelpAction extends YRCAction {

	@Override
	protected boolean checkForErrors() {		
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}
	
	@SuppressWarnings("static-access")
	public void execute(IAction action) {
		// An open floating panel takes precedence, so this call only closes it and shows no help.
		if(YRCFloatingPanelUtils.isFloatingPanelOpened()) {
			YRCFloatingPanelUtils.closeFloatingPanel();
		}else {
			Composite currentWizard = YRCDesktopUI.getCurrentPage();
			Composite currentPage = null;
			if(currentWizard instanceof YCDWizard ) {
				YCDWizard wizard  = (YCDWizard)currentWizard;	
				// Only a YCD wizard page behavior can show help; any other page behavior is
				// silently ignored.
				YRCWizardPageBehavior wizardPageBehavior = wizard.getWizardBehavior().getCurrentPageBehavior();
				if(wizardPageBehavior instanceof YCDWizardPageBehavior) {
					YCDWizardPageBehavior activeWizardPageBehavior = (YCDWizardPageBehavior) wizardPageBehavior;
					activeWizardPageBehavior.showHelp();
				}
			} else {			
				if(currentWizard instanceof IYRCComposite) {
					currentPage = currentWizard;
					// The behavior is read from the "YRCBehavior" data key; a missing or non-YCD
					// behavior shows nothing.
					Object currentPageBehavior =  currentPage.getData("YRCBehavior");
					if(currentPageBehavior instanceof YCDBehavior) {
						YCDBehavior activeBehavior = (YCDBehavior) currentPageBehavior;
						activeBehavior.showHelp(true);
					}
				}
			}
		}
	}

}
