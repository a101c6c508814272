/*
 * Opens the shipment audit editor for the shipment on the current wizard page. The shipment comes
 * either from a shipment search page or from a shipment details page. Each path checks for a
 * shipment and shows an error if there is none. Otherwise it builds an input element marked with
 * pageType "audit" and a ShipmentNo, then opens the editor. On any other page, the action does
 * nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentDetails;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentSearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPViewShipmentAuditAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPViewShipmentAuditAction";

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
		// The current desktop page is cast to YRCWizard, so the action is only valid while a
		// wizard is the active page.
		Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage())
			.getCurrentPage();
			Element elemShipment;

			if (parent instanceof SOPGenericShipmentSearch) {
				SOPGenericShipmentSearch searchPage = ((SOPGenericShipmentSearch) parent);

				elemShipment = searchPage.getPageBehavior().getShipmentElement();	
				if (YRCPlatformUI.isVoid(elemShipment)) {
					YRCPlatformUI.showError("ERROR", YRCPlatformUI
						.getString("Audit_Shipment_Error_Msg"));
					return;

				}
				// The shipment is copied so that adding pageType does not change the element the
				// search page still holds.
				Element copyelemShipElement = YRCXmlUtils.getCopy(elemShipment);
				copyelemShipElement.setAttribute("pageType", "audit");
				// The editor input is keyed on the pageType and ShipmentNo attributes, which is
				// why both branches set them on the top-level element.
				YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.editors.SOPShipmentAuditEditor",
						new YRCEditorInput(copyelemShipElement, new String[] {
				"pageType",
				"ShipmentNo" }, "ViewShipmentAudit"));
			} else if (parent instanceof SOPGenericShipmentDetails) {
				SOPGenericShipmentDetails detailsPage = (SOPGenericShipmentDetails) parent;
				elemShipment = detailsPage.getPageBehavior().getSelectedShipment();
				if (YRCPlatformUI.isVoid(elemShipment)) {
					YRCPlatformUI.showError("ERROR", YRCPlatformUI
						.getString("Audit_Shipment_Error_Msg"));
					return;

				}
				// Wrap the selected shipment in a ShipmentAudit element
				Element copyelemShipElement = YRCXmlUtils.createDocument("ShipmentAudit").getDocumentElement();
				// The selected shipment becomes a child of the wrapper, so ShipmentNo must also be
				// copied up to the wrapper to serve as a key.
				YRCXmlUtils.importElement(copyelemShipElement, elemShipment);
				copyelemShipElement.setAttribute("pageType","audit");
				copyelemShipElement.setAttribute("ShipmentNo",
						elemShipment.getAttribute("ShipmentNo"));
				YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.editors.SOPShipmentAuditEditor",
						new YRCEditorInput(copyelemShipElement, new String[] {
				"pageType",
				"ShipmentNo" }, "ViewShipmentAudit"));
			}
	}

}
