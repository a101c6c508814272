/*
 * Routes the browser page's close button to its behavior: execute takes the current desktop page
 * and, only when it is the proposal browser wizard showing its browser page, calls closeAction,
 * which closes the shell later on the UI thread.
 */
package com.pelmevel.pca.ycd.rcp.tasks.generateProposalBrowser.actions;

import com.pelmevel.pca.ycd.rcp.tasks.generateProposalBrowser.wizardpages.YCDProposalBrowserWizPage;
import com.pelmevel.pca.ycd.rcp.tasks.generateProposalBrowser.wizards.YCDProposalBrowserWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * A helper which propagates wizard's close action on to the ProposalBrowser
 * page.
 */
public class YCDProposalBrowserWizCloseAction extends YRCAction
{
	public static String ID= YCDProposalBrowserWizCloseAction.class.getName();

	/**
	 * Propagates wizard's close action on to the ProposalBrowser page
	 */
	public void execute(IAction action)
	{
		Composite currentComposite= YRCDesktopUI.getCurrentPage();
		if (currentComposite instanceof YCDProposalBrowserWizard)
		{
			// The desktop page is the wizard itself, so the page it shows must be fetched from it.
			currentComposite= ((YCDProposalBrowserWizard) currentComposite).getCurrentPage();
			if (currentComposite instanceof YCDProposalBrowserWizPage)
			{
				((YCDProposalBrowserWizPage) currentComposite).getBehavior().closeAction();
			}
		}
	}

	@Override
	protected boolean checkForErrors()
	{
		return false;
	}

	@Override
	protected boolean checkForModifications()
	{
		return false;
	}

}
