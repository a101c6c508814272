/*
 * Obtains the workbench's key binding service through its adapter lookup and opens the key assist
 * dialog. The error and modification checks always return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.yfc.rcp.YRCAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.keys.IBindingService;

/**
 * Opens the key assist dialog listing the available keyboard shortcuts.
 */
public class YCDShowShortCutAction extends YRCAction {

	public void execute(IAction action) {
		IWorkbench workbench = PlatformUI.getWorkbench();
		// getAdapter returns the requested type directly, so no cast is needed.
		IBindingService bindingService = workbench
				.getAdapter(IBindingService.class);
		bindingService.openKeyAssistDialog();

	}

	@Override
	protected boolean checkForErrors(){
		return false;
	}

	protected boolean checkForModifications(){
		return false;
	}

}
