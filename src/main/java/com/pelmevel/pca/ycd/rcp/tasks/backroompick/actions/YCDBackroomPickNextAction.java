/*
 * Next action for backroom pick. It takes the wizard's current page, or the desktop page itself
 * when no wizard is showing, and calls performNext only when that page is YCDBackroomPick.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.actions;

import com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages.YCDBackroomPick;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Moves on from the backroom pick page: runs performNext() of its behavior.
 */
public class YCDBackroomPickNextAction extends YRCAction {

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
		// A null or different page fails this test, so the click does nothing.
		if (currentPage instanceof YCDBackroomPick) {
			((YCDBackroomPick) currentPage).getBehavior().performNext();
		}
	}
}
