/*
 * Closes the alert note screen: execute calls handleClose on the current page's behavior only when
 * the desktop is showing an SOPCreateAlertNoteComposite, and otherwise does nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.actions;

import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPCreateAlertNoteComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPCreateAlertCloseAction extends YRCAction {

	public void execute(IAction action) {

		Composite current = YRCDesktopUI.getCurrentPage();
		if(current instanceof SOPCreateAlertNoteComposite) {
			SOPCreateAlertNoteComposite page = (SOPCreateAlertNoteComposite) current;
			if(page instanceof SOPCreateAlertNoteComposite){
				SOPCreateAlertNoteComposite alertSearch = (SOPCreateAlertNoteComposite) current;
				// How the close is handled, whether it discards or prompts, is left to the
				// behavior's handleClose.
				alertSearch.getMyBehavior().handleClose();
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
