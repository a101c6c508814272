/*
 * Closes whichever accessories page is currently shown. The action looks up the current desktop
 * page and passes the close request to that page's behavior object. It handles two kinds of page:
 * the plain item accessories page and the service item accessories page. It keeps no state of its
 * own, and its lifecycle hooks do nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDItemAccessories;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDItemAccessoriesBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDServiceItemAccessories;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDServiceItemAccessoriesBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Closes the item accessories or service item accessories page that is currently shown.
 */
public class YCDItemAccessoriesCloseAction extends YRCAction {

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#dispose()
	 */
	@Override
	public void dispose() {

	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	@Override
	public void init(final IWorkbenchWindow window) {

	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	@Override
	public void execute(final IAction action) {
		// Only the page currently shown is considered. If it is neither accessories screen, for
		// example some other task page, the action does nothing.
		final Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDItemAccessories) {
			final YCDItemAccessoriesBehavior pageBehavior = ((YCDItemAccessories) comp)
					.getPanelBehavior();
			// The close itself is handled by the page's behavior, so this action only dispatches
			// to the right one.
			pageBehavior.closeButtonAction();
		} else if (comp instanceof YCDServiceItemAccessories) {
			final YCDServiceItemAccessoriesBehavior pageBehavior = ((YCDServiceItemAccessories) comp)
					.getPanelBehavior();
			pageBehavior.closeButtonAction();
		}
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	@Override
	protected boolean checkForModifications() {
		// Always reports no pending modifications, so closing is never held back for changes.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	@Override
	protected boolean checkForErrors() {
		// Always reports no errors, so nothing blocks execution.
		return false;
	}
}
