/*
 * Menu action that applies the return details to every order line through the return reason
 * selection page's behaviour, only while that page is current in the return entry wizard.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryReturnReasonSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs setReturnDetailsToAllOrderLines() of the return reason selection page behavior.
 */
public class YCDReturnEntryReturnReasonApplyToAllAction extends YRCAction {

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction actionParam) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Only the return entry wizard is accepted here, not any YRCWizard; any other page leaves
		// the action idle.
		if (comp instanceof YCDReturnEntryWizard) {
			YCDReturnEntryWizard wizard = (YCDReturnEntryWizard) comp;

			Composite page = wizard.getCurrentPage();

			if (page instanceof YCDReturnEntryReturnReasonSelectionPage) {
				YCDReturnEntryReturnReasonSelectionPage pageContent = (YCDReturnEntryReturnReasonSelectionPage) page;

				// The page exposes its behaviour through getWizardPageBehavior, so it is cast to
				// the return reason type to reach setReturnDetailsToAllOrderLines.
				YCDReturnEntryReturnReasonSelectionPageBehavior pageBehavior = (YCDReturnEntryReturnReasonSelectionPageBehavior) pageContent
						.getWizardPageBehavior();
				pageBehavior.setReturnDetailsToAllOrderLines();

			}
		}

	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}
}
