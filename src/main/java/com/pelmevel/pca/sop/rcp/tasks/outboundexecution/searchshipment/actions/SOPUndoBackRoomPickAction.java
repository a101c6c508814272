/*
 * Lets a user undo the back room pick of one shipment from the shipment search page or the
 * shipment details page of the current wizard. run first asks for confirmation on the display
 * thread, then takes the shipment from whichever page is showing. It requires a superuser login
 * for key SOPOBEM115, and only passes the shipment to the page behavior's undoBackRoomPick when
 * its Status string lies strictly between the two bounds. Out of range, it logs the superuser off
 * again and shows an error. A helper scans a shipment's AllowedTransactions for a given base
 * transaction key.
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
import org.w3c.dom.NodeList;

/*
 * This Action is designed to undo the back room pick
 * It is allowed to undo the backroompick for the shipment(s)
 * whose status lies between "1100.70.06.10" and "1100.70.20"
 * 
 */
public class SOPUndoBackRoomPickAction implements IWorkbenchWindowActionDelegate {

	/**
	 * Carries the dialog answer from the syncExec runnable back to run; it stays false until a
	 * confirmation is given, so nothing happens on a cancelled dialog.
	 */
	private boolean isUndoBackRoomPick = false;
	public static String ACTION_ID = "com.pelmevel.sop.SOPUndoBackRoomPickAction";

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	public void run(IAction action) {
		confirmUndoBackroomPick();
		if (!isUndoBackRoomPick)
			return;
		// Requires the current desktop page to be a YRCWizard, otherwise the cast throws
		// ClassCastException before any shipment is read.
		Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage())
				.getCurrentPage();
		Element elemShipment = null;
		if (parent instanceof SOPGenericShipmentSearch) {
			SOPGenericShipmentSearch page1 = (SOPGenericShipmentSearch) parent;
			elemShipment = page1.getPageBehavior().getShipmentElement();
			// Stops before the superuser login and the status read when the page has no shipment
			// to act on.
			if (YRCPlatformUI.isVoid(elemShipment)) {
				YRCPlatformUI.showError("ERROR", YRCPlatformUI
						.getString("UBP_Error_Msg1"));
				return;
			}
			// The superuser login must succeed before any status check; if it is refused the
			// action ends with the Msg3 error.
			if (!SOPPermissionHandler.getInstance().logInSuperuser(
					"SOPOBEM115")) {
				YRCPlatformUI.showError("ERROR", YRCPlatformUI
						.getString("UBP_Error_Msg3"));
				return;
			}
			// String.compareTo compares lexicographically and both bounds are exclusive: for
			// "1100.70.10" the first difference with "1100.70.06.10" is '1' against '0', so it is
			// greater, and against "1100.70.20" it is '1' against '2', so it is less and is
			// allowed; "1100.70.06.10" itself gives 0 and is rejected.
			if (YRCXmlUtils.getAttribute(elemShipment,
					"Status").compareTo("1100.70.06.10") > 0
					&& YRCXmlUtils.getAttribute(elemShipment,
							"Status").compareTo(
							"1100.70.20") < 0) {
				page1.getPageBehavior().undoBackRoomPick(elemShipment);

			} else {
				// Releases the superuser login taken above for the same key before the error is
				// shown.
				SOPPermissionHandler.getInstance().logOffSuperuser("SOPOBEM115");
				YRCPlatformUI
						.showError(
								"UBP_Error_Message2",
								YRCPlatformUI
										.getString("UBP_Error_Msg2"));
			}
		}
		if (parent instanceof SOPGenericShipmentDetails) {

			SOPGenericShipmentDetails page1 = (SOPGenericShipmentDetails) parent;
			// The details page supplies its selected shipment through getSelectedShipment, and
			// then goes through the same checks as the search page, with different error titles.
			elemShipment = page1.getPageBehavior().getSelectedShipment();
			if (YRCPlatformUI.isVoid(elemShipment)) {
				YRCPlatformUI.showError("UBP_Error_Message1",
						YRCPlatformUI
								.getString("UBP_Error_Msg1"));
				return;
			}
			if (!SOPPermissionHandler.getInstance().logInSuperuser(
					"SOPOBEM115")) {
				YRCPlatformUI.showError("UBP_Error_Message3",
						YRCPlatformUI
								.getString("UBP_Error_Msg3"));
				return;
			}
			if (YRCXmlUtils.getAttribute(elemShipment,
					"Status").compareTo("1100.70.06.10") > 0
					&& YRCXmlUtils.getAttribute(elemShipment,
							"Status").compareTo(
							"1100.70.20") < 0) {
				page1.getPageBehavior().undoBackRoomPick(elemShipment);
			} else {
				SOPPermissionHandler.getInstance().logOffSuperuser("SOPOBEM115");
				YRCPlatformUI
						.showError(
								"UBP_Error_Message2",
								YRCPlatformUI
										.getString("UBP_Error_Msg2"));
			}
		}
	}

	@SuppressWarnings("unused")
	private boolean isAllowedTransaction(Element eleShipment,
			String strTransaction) {
		// getElementsByTagName returns Transaction elements at any depth below
		// AllowedTransactions, in document order. The method returns true at the first one whose
		// BaseTransactionKey matches ignoring case, and false when none match or the list is
		// empty.
		Element eleAllowedTransactions = YRCXmlUtils.getChildElement(
				eleShipment, "AllowedTransactions");
		NodeList nodelistOutXml = eleAllowedTransactions
				.getElementsByTagName("Transaction");
		for (int i = 0; i < nodelistOutXml.getLength(); i++) {
			Element eleTransaction = (Element) nodelistOutXml.item(i);
			String strBaseTransactionKey = YRCXmlUtils
					.getAttribute(
							eleTransaction,
							"BaseTransactionKey");
			if (strTransaction.equalsIgnoreCase(strBaseTransactionKey)) {
				return true;
			}
		}

		return false;
	}

	private void confirmUndoBackroomPick() {
		// syncExec blocks until the dialog has run on the display thread, so the flag is set
		// before run reads it.
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {

			public void run() {
				isUndoBackRoomPick = YRCPlatformUI
						.getConfirmation(
								"Confirm_Undo_BackRoomPick",
								"Confirm_Undo_BackRoomPick_Message");
			}
		});
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}
}
