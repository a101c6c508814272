/*
 * Delegates to the framework action registered under the related-task-view id by firing it through
 * YRCPlatformUI; both pre-checks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;

public class YCDShowRelatedTasksViewAction extends YRCAction{
	public void execute(IAction action) {
		YRCPlatformUI.fireAction("com.pelmevel.yfc.rcp.internal.YRCShowRelatedTaskViewAction");
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
