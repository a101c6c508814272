/*
 * Passes the Go button of the add-line wizard to the add-item page behavior. The click is ignored
 * when the desktop shows no wizard, the wizard has no current page, or that page is of another
 * type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAddItemPageBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDAddLineGoAction extends YRCAction {
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {

		return false;
	}

	// ****************************************************************************************************
	//
	// Called on click of Go button
	//
	// ****************************************************************************************************

	public void execute(IAction action) {

		// The desktop page is cast to a wizard, so a non-wizard page there raises
		// ClassCastException rather than being skipped.
		YRCWizard addLineWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		if (addLineWizard != null) {
			IYRCComposite addItemPage = (IYRCComposite) addLineWizard
					.getCurrentPage();
			if (addItemPage != null) {
				if (addItemPage instanceof YCDAddLineAddItemPage) {
					YCDAddLineAddItemPage page = (YCDAddLineAddItemPage) addItemPage;
					YCDAddLineAddItemPageBehavior pageBehavior = page
							.getPageBehavior();
					// The add-item behavior is the single target this action dispatches to.
					pageBehavior.handleGoButtonSelected();
				}
			}
		}
	}
}
