/*
 * Confirms a store transfer by calling doProceedAction on the transfer store page; both checks
 * return false unconditionally.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.actions;

import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPTransferStore;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPSwitchStoreConfirmAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPSwitchStoreConfirmAction"; //$NON-NLS-1$

	protected boolean checkForModifications() {

		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}

	/**
	 * Unlike the wizard actions, the desktop's current page is tested directly, so it must itself
	 * be a SOPTransferStore; any other page makes the action return with no effect.
	 */
	public void execute(IAction action) {

		// Action, which will execute the proceed action of the transfer store page.
		Composite parent = YRCDesktopUI.getCurrentPage();
		if(parent instanceof SOPTransferStore)
		{
		  SOPTransferStore page1=(SOPTransferStore)parent;
		  page1.doProceedAction();
		}		
	}

}
