/*
 * Handles the Close command for the order line reconfiguration wizard. It acts only when the
 * desktop's current page is a YCDConfigureOrderLineWizard, and only when the wizard behavior's
 * checkDirtyBeforeClose returns true. The configure page closes itself through its own close().
 * Any other page in the wizard ends the task through the wizard behavior instead.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizardpages.YCDConfigureOrderLine;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizards.YCDConfigureOrderLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizards.YCDConfigureOrderLineWizardBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDReconfigureCloseAction extends YRCAction {
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDConfigureOrderLineWizard) {
			Composite page = ((YCDConfigureOrderLineWizard) comp).getCurrentPage();
			YCDWizardBehavior wizardBehavior = (YCDWizardBehavior) ((YCDConfigureOrderLineWizard) comp)
					.getWizardBehavior();
			// A false result leaves the wizard open and changes nothing.
			boolean looseData = wizardBehavior.checkDirtyBeforeClose();
			if (looseData) {
				if (page instanceof YCDConfigureOrderLine) {
					YCDConfigureOrderLine configureOrderLinePage = (YCDConfigureOrderLine) page;
					configureOrderLinePage.close();
				} else {
					YCDConfigureOrderLineWizardBehavior configOrderLineWizBeh = ((YCDConfigureOrderLineWizard) comp)
							.getWizardBehavior();
					// The complete flag is set before handleTaskCompletion runs, so completion
					// handling sees the task as finished.
					configOrderLineWizBeh.setTaskComplete(true);
					configOrderLineWizBeh.handleTaskCompletion();
				}
			}
		}
	}

	@Override
	public boolean checkForModifications() {
		return false;
	}

	@Override
	public boolean checkForErrors() {
		return false;
	}
}
