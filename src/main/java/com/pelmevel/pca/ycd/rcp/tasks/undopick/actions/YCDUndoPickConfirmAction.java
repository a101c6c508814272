/*
 * Acts only when the desktop's current page is the undo pick wizard showing its undo pick page,
 * and then hands over to that page's behaviour. Any other page leaves execute without effect. Both
 * the error and modification hooks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.undopick.actions;

import com.pelmevel.pca.ycd.rcp.tasks.undopick.wizardpages.YCDUndoPick;
import com.pelmevel.pca.ycd.rcp.tasks.undopick.wizards.YCDUndoPickWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Undoes the pick of the lines chosen on the undo pick page (performUndo).
 */
public class YCDUndoPickConfirmAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDUndoPickWizard) {
			Composite page = ((YCDUndoPickWizard) comp).getCurrentPage();
			if (page instanceof YCDUndoPick) {
				((YCDUndoPick) page).getBehavior().performUndo();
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
