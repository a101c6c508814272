/*
 * Sends a close request in the receive containers wizard to closeActionPerformed on the receive
 * containers page's behaviour. It acts only when that page is current; the receive items page of
 * the same wizard has its own close action.
 */
package com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.actions;

import com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizardpages.YCDReceiveContainers;
import com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizards.YCDReceiveContainersWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Closes the receive containers page (closeActionPerformed).
 */
public class YCDReceiveContainerCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Other pages make the action do nothing.
		if (comp instanceof YCDReceiveContainersWizard) {
			Composite page = ((YCDReceiveContainersWizard) comp).getCurrentPage();
			if (page instanceof YCDReceiveContainers) {
				((YCDReceiveContainers) page).getBehavior().closeActionPerformed();
			}
		}
	}

	/**
	 * Returns false without looking at the page, like checkForModifications.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
