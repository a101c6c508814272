/*
 * Menu action that forwards the append-tracking-lines command to the behaviour of the return line
 * selection screen embedded in the return entry line selection page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.screens.YCDReturnLineSelectionBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryLineSelectionPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs appendTrackingLinesActionPerformed() of the return line selection screen behavior.
 */
public class YCDReturnEntryAppendTrackingLinesAction extends YRCAction {

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Both checks must pass: the desktop shows a wizard, and that wizard's current page is the
		// line selection page; otherwise nothing happens.
		if (comp instanceof YRCWizard) {
			Composite page = ((YRCWizard) comp).getCurrentPage();
			if (page instanceof YCDReturnEntryLineSelectionPage) {
				// The behaviour belongs to the embedded selection screen, reached through the
				// page.
				YCDReturnLineSelectionBehavior behavior = ((YCDReturnEntryLineSelectionPage) page)
						.getReturnLineSelection().getBehavior();
				behavior.appendTrackingLinesActionPerformed();
			}
		}
	}

}
