package com.pelmevel.pca.sop.rcp.tasks.findshipment.actions;

import com.pelmevel.yfc.rcp.YRCAction;

import org.eclipse.jface.action.IAction;

/**
 * It corresponds to the page no "Back" dialog in wizard
 * 
 *  
 */
public class SOPShipmentConsolePreviousAction extends YRCAction {

	/**
	 * Nothing happens when this action runs; only its id is given.
	 */
	public static String ACTION_ID = "com.pelmevel.sop.SOPShipmentConsolePreviousAction"; //$NON-NLS-1$

	public void execute(IAction action) {

	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
