/*
 * Opens an About dialog: each run builds a new About panel on the platform shell and shows it in a
 * fixed-size framework dialog.
 */
package com.pelmevel.pca.ycd.rcp.tasks.about.actions;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.about.screens.YCDAboutPanel;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;

/**
 * Opens the About dialog.
 */
public class YCDAboutAction extends YRCAction {
	public YCDAboutAction() {
		super();
	}

	public void execute(IAction action) {
		YCDAboutPanel aboutPanel = new YCDAboutPanel(YRCPlatformUI.getShell(), SWT.NONE);
		// The dialog is 772 by 280, larger than the 764 by 223 size the panel sets for itself.
		YRCDialog dialog = new YRCDialog(aboutPanel, 772, 280,
				"About", null);
		dialog.open();
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}
}
