/*
 * Closes the print pick ticket screen: execute takes the desktop page, and only a
 * YCDPrintPickTicketWizard showing a YCDPrintPickTicketScreen gets performClose called on the
 * screen's behaviour. No dirty check is asked here, unlike the wizard-level close actions; any
 * other page is ignored, and both check hooks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.actions;

import com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizardpages.YCDPrintPickTicketScreen;
import com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizards.YCDPrintPickTicketWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Closes the print pick ticket screen (performClose).
 */
public class YCDPrintPickTicketCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDPrintPickTicketWizard) {
			Composite page = ((YCDPrintPickTicketWizard) comp).getCurrentPage();
			if (page instanceof YCDPrintPickTicketScreen) {
				((YCDPrintPickTicketScreen) page).getBehavior().performClose();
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
