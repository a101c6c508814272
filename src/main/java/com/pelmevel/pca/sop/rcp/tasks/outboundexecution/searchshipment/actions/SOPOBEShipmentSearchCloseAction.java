/*
 * Closes the outbound shipment search editor, but only while the current desktop page resolves to
 * a shipment details page. Any other page leaves the editor open.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentDetails;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;

public class SOPOBEShipmentSearchCloseAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPOBEShipmentSearchCloseAction";

	public SOPOBEShipmentSearchCloseAction() {
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	public void execute(IAction action) {
		Composite compPage =null;
		// The current page is taken from the wizard when the desktop shows one, or used directly
		// when it is a Composite. Otherwise compPage stays null, the instanceof test fails, and
		// nothing closes.
		if ( YRCDesktopUI.getCurrentPage() instanceof  YRCWizard)
			compPage = ((YRCWizard) YRCDesktopUI.getCurrentPage())
			.getCurrentPage();
		else if (YRCDesktopUI.getCurrentPage() instanceof Composite) 
			compPage = (Composite) YRCDesktopUI.getCurrentPage();
		if (compPage instanceof SOPGenericShipmentDetails) {
				YRCPlatformUI.closeEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.editors.SOPOBEShipmentSearchEditor",true);
		}

	}

	/**
	 * Reports no errors unconditionally.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	/**
	 * Reports no pending modifications unconditionally.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}
}
