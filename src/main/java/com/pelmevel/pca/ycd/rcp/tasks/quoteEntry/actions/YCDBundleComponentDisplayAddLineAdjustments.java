/*
 * Adds adjustments to lines from the bundle component popup: execute calls addAdjustmentsToLines
 * on the behaviour of the desktop's current page when that page is a YCDBundleComponentDisplay,
 * looked up directly with no wizard level. Any other page is ignored, and both check hooks return
 * false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDBundleComponentDisplay;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Add line adjustments button of the bundle component popup: runs addAdjustmentsToLines() of its behavior.
 */
public class YCDBundleComponentDisplayAddLineAdjustments extends YRCAction {

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDBundleComponentDisplay) {
			((YCDBundleComponentDisplay) currentPage).getBehavior().addAdjustmentsToLines();
		}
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
