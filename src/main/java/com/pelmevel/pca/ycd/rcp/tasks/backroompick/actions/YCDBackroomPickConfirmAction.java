/*
 * Confirm action for backroom pick. It takes the current page from the wizard when the desktop
 * shows a wizard, or uses the desktop page itself otherwise. It calls performConfirm only when
 * that page is the shortage reasons screen.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.actions;

import com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages.YCDBackroomPickShortageReasons;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Confirms the shortage reasons: runs performConfirm() of the shortage reasons page behavior.
 */
public class YCDBackroomPickConfirmAction extends YRCAction {

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		IYRCComposite currentPage = null;
		if (comp instanceof YRCWizard) {
			currentPage = (IYRCComposite) ((YRCWizard) comp).getCurrentPage();
		} else if (comp instanceof IYRCComposite) {
			currentPage = (IYRCComposite) comp;
		}
		// When neither branch matched, currentPage stays null and this test is false, so nothing
		// runs.
		if (currentPage instanceof YCDBackroomPickShortageReasons) {
			((YCDBackroomPickShortageReasons) currentPage).getBehavior().performConfirm();
		}
	}
}
