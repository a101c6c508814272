/*
 * Lets a user undo the customer pick of one shipment by unconfirming it, from either the shipment
 * search page or the shipment details page of the current wizard. After a confirmation dialog on
 * the display thread, it reads the shipment from the showing page and requires a superuser login
 * for key SOPOBEM116. It calls the page behavior's unconfirmShipment only when Status is exactly
 * "1400". Otherwise it logs the superuser off and reports an error.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentDetails;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentSearch;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

public class SOPUndoCustomerPickAction implements
		IWorkbenchWindowActionDelegate {

	/**
	 * Set by the runnable in confirmUndoCustomerPick and read by run straight after; a false
	 * answer ends run before any page is touched.
	 */
	private boolean isUndoCustomerPick = false;
	public static String ACTION_ID = "com.pelmevel.sop.SOPUndoCustomerPickAction";

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	public void run(IAction action) {
		confirmUndoCustomerPick();
		if (!isUndoCustomerPick)
			return;
		// The current desktop page must be a YRCWizard; any other page type makes this cast throw.
		Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage())
				.getCurrentPage();
		Element elemShipment = null;
		if (parent instanceof SOPGenericShipmentSearch) {
			SOPGenericShipmentSearch page1 = (SOPGenericShipmentSearch) parent;
			elemShipment = page1.getPageBehavior().getShipmentElement();
			// Without a shipment the action ends here, before any superuser login is attempted.
			if (YRCPlatformUI.isVoid(elemShipment)) {
				YRCPlatformUI.showError("ERROR", YRCPlatformUI
						.getString("UCP_Error_Msg1"));
				return;
			}
			// A refused superuser login stops the action with the Msg3 error.
			if (!SOPPermissionHandler.getInstance().logInSuperuser(
					"SOPOBEM116")) {
				YRCPlatformUI
						.showError(
								"UCP_Error_Message3",
								YRCPlatformUI
										.getString("UCP_Error_Msg3"));
				return;
			}
			// compareTo returning 0 means exact string equality, so "1400" passes while "1400.10"
			// or "1400 " are rejected.
			if (YRCXmlUtils.getAttribute(elemShipment,
					"Status").compareTo("1400") == 0) {
				page1.getPageBehavior().unconfirmShipment(elemShipment);

			} else {
				// Undoes the superuser login made above for the same key before the error is
				// shown.
				SOPPermissionHandler.getInstance().logOffSuperuser("SOPOBEM116");
				YRCPlatformUI
						.showError(
								"UCP_Error_Message2",
								YRCPlatformUI
										.getString("UCP_Error_Msg2"));
			}
		}
		if (parent instanceof SOPGenericShipmentDetails) {

			SOPGenericShipmentDetails page1 = (SOPGenericShipmentDetails) parent;
			// On the details page the shipment comes from the behavior's selected shipment; the
			// checks that follow mirror the search-page branch.
			elemShipment = page1.getPageBehavior().getSelectedShipment();
			if (YRCPlatformUI.isVoid(elemShipment)) {
				YRCPlatformUI.showError("UCP_Error_Message1",
						YRCPlatformUI
								.getString("UCP_Error_Msg1"));
				return;
			}
			if (!SOPPermissionHandler.getInstance().logInSuperuser(
					"SOPOBEM116")) {
				YRCPlatformUI
						.showError(
								"UCP_Error_Message3",
								YRCPlatformUI
										.getString("UCP_Error_Msg3"));
				return;
			}
			if (YRCXmlUtils.getAttribute(elemShipment,
					"Status").compareTo("1400") == 0) {
				page1.getPageBehavior().unconfirmShipment(elemShipment);
			} else {
				SOPPermissionHandler.getInstance().logOffSuperuser("SOPOBEM116");
				YRCPlatformUI
						.showError(
								"UCP_Error_Message2",
								YRCPlatformUI
										.getString("UCP_Error_Msg2"));
			}
		}
	}

	

	private void confirmUndoCustomerPick() {
		// syncExec waits for the dialog answer on the display thread, so the flag is current when
		// run continues.
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {

			public void run() {
				isUndoCustomerPick = YRCPlatformUI
						.getConfirmation(
								"Confirm_Undo_CustomerPick",
								"Confirm_Undo_CustomerPick_Message");
			}

		});

	}

	public void selectionChanged(IAction action, ISelection selection) {
	}
}
