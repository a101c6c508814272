/*
 * Closes the shipment audit editor when the action runs. The modification and error checks are
 * both turned off, so nothing blocks the close.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;

public class SOPShipmentAuditCloseAction extends YRCAction{

	public static String ACTION_ID = "com.pelmevel.sop.SOPShipmentAuditCloseAction";

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	public void execute(IAction action) {
		YRCPlatformUI.closeEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.editors.SOPShipmentAuditEditor", true);
	}
}
