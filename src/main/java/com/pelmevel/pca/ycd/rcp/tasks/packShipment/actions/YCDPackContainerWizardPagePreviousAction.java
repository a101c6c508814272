/*
 * Routes the Previous button through two levels. The desktop's current page must be the pack
 * shipment wizard, and that wizard's current page must be the pack container page, before
 * performPrevious runs on the page's behaviour; if either check fails the click is ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizardpages.YCDPackContainerWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizards.YCDPackShipmentWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Previous button of the pack container page: runs performPrevious() of its behavior.
 */
public class YCDPackContainerWizardPagePreviousAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDPackShipmentWizard) {
			Composite page = ((YCDPackShipmentWizard) comp).getCurrentPage();
			if (page instanceof YCDPackContainerWizardPage) {
				((YCDPackContainerWizardPage) page).getBehavior().performPrevious();
			}
		}
	}

	/**
	 * Both hooks answer false for every call.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
