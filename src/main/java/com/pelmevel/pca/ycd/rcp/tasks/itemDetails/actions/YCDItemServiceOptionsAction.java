/*
 * Service options action for the item details wizard: it opens the service options popup through
 * getPageBehavior() of YCDServiceItemDetailsPage. A plain YCDItemDetailsPage is not handled, so
 * the action does nothing there.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDServiceItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs openServiceOptionsPopup() of the service item details page behavior.
 */
public class YCDItemServiceOptionsAction extends YRCAction{

	public void execute(IAction IAction) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDItemDetailsWizard) {
			Composite wizardPage=((YCDItemDetailsWizard) comp).getCurrentPage();
			// Any other current page, or a desktop page that is not this wizard, makes the action
			// a no-op.
			if (wizardPage instanceof YCDServiceItemDetailsPage) {
				YCDServiceItemDetailsPage itemDetails=(YCDServiceItemDetailsPage) wizardPage;
				itemDetails.getPageBehavior().openServiceOptionsPopup();
			}
		}
		
	}

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}
}
