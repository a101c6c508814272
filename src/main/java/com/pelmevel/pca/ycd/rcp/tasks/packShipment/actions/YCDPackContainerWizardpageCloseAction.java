/*
 * Serves one close button for both pages of the pack shipment wizard. The desktop's current page
 * must be that wizard, and the wizard's own current page decides which behaviour method handles
 * the click.
 */
package com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizardpages.YCDPackContainerWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizardpages.YCDPackShipmentWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizards.YCDPackShipmentWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Close button of the pack shipment wizard: runs closeCurrentPage() on the pack shipment page and closeWizardPage() on the pack container page.
 */
public class YCDPackContainerWizardpageCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDPackShipmentWizard) {
			Composite page = ((YCDPackShipmentWizard) comp).getCurrentPage();
			// The pack shipment page gets closeCurrentPage and the pack container page gets
			// closeWizardPage; any other page leaves the click unanswered.
			if (page instanceof YCDPackShipmentWizardPage) {
				((YCDPackShipmentWizardPage) page).getBehavior().closeCurrentPage();
			} else if (page instanceof YCDPackContainerWizardPage) {
				((YCDPackContainerWizardPage) page).getBehavior().closeWizardPage();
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
