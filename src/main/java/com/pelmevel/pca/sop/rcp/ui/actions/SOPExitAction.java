package com.pelmevel.pca.sop.rcp.ui.actions;

import com.pelmevel.yfc.rcp.YRCAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.PlatformUI;

/**
 * This class is responsible to take care of workbench exit action. It closes the active workbench window.
 */

public class SOPExitAction extends YRCAction {
	
	public SOPExitAction()
	{
		super();
	}
	
	public void execute(IAction action){
		// This closes whichever workbench window is active when the action runs, not one fixed
		// window.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().close();
	}

	protected boolean checkForModifications() {
		// Returning false means no unsaved-changes check runs before the window closes.
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}	

}
