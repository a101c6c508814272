/*
 * Menu or toolbar action that sends a step back to the extra item page on screen. It finds that
 * page the same way the close action does: the current page of a YRCWizard, or the desktop page
 * itself when it is an IYRCComposite.
 */
package com.pelmevel.pca.ycd.rcp.tasks.extraItem.actions;

import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages.YCDExtraItemFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages.YCDExtraItemIdentificationPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Goes back one page: runs moveToPreviousPage() of the identification page behavior or
 * previousAction() of the fulfillment summary behavior.
 */
public class YCDExtraItemPreviousAction extends YRCAction {

	/**
	 * No error check is made by this action; the page behaviour decides.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		IYRCComposite currentPage = null;
		if (comp instanceof YRCWizard) {
			currentPage = (IYRCComposite) ((YRCWizard) comp).getCurrentPage();
		} else if (comp instanceof IYRCComposite) {
			currentPage = (IYRCComposite) comp;
		}
		// Each page type has its own method name for going back; any other page gets no call.
		if (currentPage instanceof YCDExtraItemIdentificationPage) {
			((YCDExtraItemIdentificationPage) currentPage).getBehavior().moveToPreviousPage();
		} else if (currentPage instanceof YCDExtraItemFulfillmentSummaryScreen) {
			((YCDExtraItemFulfillmentSummaryScreen) currentPage).getBehavior().previousAction();
		}
	}
}
