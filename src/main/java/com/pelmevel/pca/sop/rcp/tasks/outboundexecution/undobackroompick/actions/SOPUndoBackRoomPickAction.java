/*
 * Starts the undo-backroom-pick flow. It takes the shipment element from the current search or
 * details wizard page and stops with an error if there is none. It then logs in the superuser
 * permission and, if the shipment status is in the allowed range, opens the undo editor with that
 * shipment as its input.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentDetails;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentSearch;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPUndoBackRoomPickAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPUndoBackRoomPickAction";

	protected boolean checkForModifications() {

		return false;
	}

	protected boolean checkForErrors() {

		return false;
	}

	public void execute(IAction action) {

		// Precondition: the desktop page must be a YRCWizard, since this cast throws
		// ClassCastException for any other page.
		Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();

		Element elemShipment = null;

		if (parent instanceof SOPGenericShipmentSearch) {
			SOPGenericShipmentSearch searchPage = (SOPGenericShipmentSearch) parent;
			elemShipment = searchPage.getPageBehavior().getShipmentElement();
		}

		if (parent instanceof SOPGenericShipmentDetails) {
			SOPGenericShipmentDetails detailsPage = (SOPGenericShipmentDetails) parent;
			elemShipment = detailsPage.getPageBehavior().getSelectedModel();
		}
		// If the current page is neither a search page nor a details page, elemShipment stays
		// null, so this check covers that case too and returns before any superuser login.
		if (YRCPlatformUI.isVoid(elemShipment)) {

			YRCPlatformUI.showError("ERROR", YRCPlatformUI.getString("UBP_Error_Msg1")); //$NON-NLS-1$
			return;
		} else {

			// Undo needs superuser login for this permission; the rule logs it off again after a
			// successful API call, and a status outside the range logs it off here.
			if (SOPPermissionHandler.getInstance().logInSuperuser("SOPOBEM115")) {
				
				// Undo is only allowed for statuses after 1100.70.06.10 and before 1100.70.20
				if (YRCXmlUtils.getAttribute(elemShipment, "Status").compareTo("1100.70.06.10") > 0
						&& YRCXmlUtils.getAttribute(elemShipment, "Status").compareTo("1100.70.20") < 0) {
					// Reached only when the lexicographic string compare passes. For example,
					// "1100.70.10" is above "1100.70.06.10" (ninth character '1' against '0') and
					// below "1100.70.20" ('1' against '2'), while "1100.70.06.10" itself fails as
					// equal.
					YRCPlatformUI.openEditor(
							"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.editors.SOPUndoBackroomPickEditor",
							new YRCEditorInput(elemShipment, new String[] { "" }, "UndoBackroomPick"));
				} else {

					// No editor opens on this path, so the permission logged in above must be
					// released here.
					SOPPermissionHandler.getInstance().logOffSuperuser("SOPOBEM115");
					YRCPlatformUI.showError("ERROR", YRCPlatformUI.getString("UBP_Error_Msg2")); //$NON-NLS-1$
				}
			} else {
				// The login itself was refused, so there is nothing to log off.
				YRCPlatformUI.showError("ERROR", YRCPlatformUI.getString("UBP_Error_Msg3")); //$NON-NLS-1$
			}
		}

	}

}
