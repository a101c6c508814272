/*
 * Handles the close button of the FOP browser page: when the desktop's current page is the FOP
 * wizard showing that page, it hands closing to the page behavior's closeAction, and otherwise
 * does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.actions;

import com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizardpages.YCDFOPBrowserWizPage;
import com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizardpages.YCDFOPBrowserWizPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizards.YCDFOPBrowserWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDFOPBrowserWizCloseAction extends YRCAction {
	/**
	 * The page binds its close button to this id, which is how execute is reached from that
	 * button.
	 */
	public static String ID = "com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.actions.YCDFOPBrowserWizCloseAction";

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite myWizardComposite = YRCDesktopUI.getCurrentPage();

		if (myWizardComposite instanceof YCDFOPBrowserWizard) {
			YCDFOPBrowserWizard fopWiz = (YCDFOPBrowserWizard) myWizardComposite;
			Composite myWizComp = fopWiz.getCurrentPage();
			if (myWizComp instanceof YCDFOPBrowserWizPage) {
				YCDFOPBrowserWizPageBehavior behavior = ((YCDFOPBrowserWizPage) myWizComp).getBehavior();
				behavior.closeAction();
			}
		}
	}
}
