/*
 * Confirms a customer pickup in a fixed order. It validates the input, loads the shipment and
 * requires the ready-for-customer-pick status, then sends changeShipment with the per-line picked
 * quantities, and finally changeShipmentStatus. The inherited fields oEnv and oCtx are set first,
 * because every lookup, status helper and user exit call below reads them. Once the status has
 * changed, the shipment is read again and, if an exit is configured, handed to it in the shape of
 * the ON_SUCCESS event template.
 */
package com.pelmevel.pca.sop.business;

import com.pelmevel.pca.bridge.PCASOPFoundationBridge;
import com.pelmevel.pca.sop.business.common.SOPAPIBase;
import com.pelmevel.pca.sop.japi.ue.SOPUpdateExternalOrderUE;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

/**
 * Confirms in the store that the customer has picked up a shipment. Input:
 * Shipment ShipmentKey (or ShipmentNo ShipNode SellerOrganizationCode) TransactionId, with optional
 * ShipmentLines/ShipmentLine (ShipmentLineKey, CustomerPickedQuantity). The shipment must be ready
 * for customer pick. The given lines get their CustomerPickedQuantity (every line its full quantity
 * when none are given), the shipment moves to customer picked, and a configured
 * sop.ue.confirmCustomerPick exit updates the external order with the shipment. Returns the
 * changeShipmentStatus output.
 */
public class SOPConfirmCustomerPick extends SOPAPIBase {
	private static YFCLogCategory cat = YFCLogCategory.instance(SOPConfirmCustomerPick.class.getName());

	public Document confirmCustomerPick(YFSEnvironment env, Document inXML) throws YFSUserExitException {
		// oCtx must be set before anything else, because getShipment, changeShipmentStatus and the
		// user exit lookup all use it.
		oEnv = env;
		setContext(env);
		YFCElement in = validate(inXML);
		// The store number comes from ShipNode exactly as sent, so it is void when the caller
		// gives only ShipmentKey.
		setStoreNo(in.getAttribute("ShipNode"));
		PCASOPFoundationBridge bridge = PCASOPFoundationBridge.getInstance();
		YFS_Shipment shipment = bridge.getShipment(oCtx, in.getAttribute("ShipmentKey"), in.getAttribute("ShipmentNo"),
				in.getAttribute("ShipNode"), in.getAttribute("SellerOrganizationCode"));
		// YFS10533 carries both identifiers, so the error names whichever form the caller used.
		if (shipment == null) {
			YFCException ex = new YFCException("YFS10533");
			ex.setAttribute("ShipmentKey", in.getAttribute("ShipmentKey"));
			ex.setAttribute("ShipmentNo", in.getAttribute("ShipmentNo"));
			throw ex;
		}
		String shipmentKey = shipment.getShipment_Key();
		// Status is trimmed and then compared exactly, so any other status is rejected, including
		// one that is already customer picked; a shipment cannot be confirmed twice.
		if (!getReadyForCustomerPickedStatus().equals(shipment.getStatus().trim())) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Detailed Description", "The shipment is not ready for customer pick.");
			ex.setAttribute("ShipmentKey", shipmentKey);
			ex.setAttribute("Status", shipment.getStatus());
			throw ex;
		}

		YFCElement change = YFCDocument.createDocument("Shipment").getDocumentElement();
		change.setAttribute("ShipmentKey", shipmentKey);
		YFCElement changeLines = change.createChild("ShipmentLines");
		YFCElement linesIn = in.getChildElement("ShipmentLines");
		// A ShipmentLines element with no ShipmentLine children counts as none given, so every
		// line of the shipment is then picked in full.
		if (linesIn != null && linesIn.getChildren("ShipmentLine").getTotalCount() > 0) {
			for (YFCElement lineIn : linesIn.getChildren("ShipmentLine")) {
				YFCElement line = changeLines.createChild("ShipmentLine");
				line.setAttribute("ShipmentLineKey", lineIn.getAttribute("ShipmentLineKey"));
				line.setAttribute("CustomerPickedQuantity", lineIn.getAttribute("CustomerPickedQuantity"));
			}
		} else {
			for (YFS_Shipment_Line shipmentLine : shipment.getShipmentLineList()) {
				YFCElement line = changeLines.createChild("ShipmentLine");
				line.setAttribute("ShipmentLineKey", shipmentLine.getShipment_Line_Key());
				// Each line gets its full quantity, written as a double; for example, a line of
				// quantity 3 gets CustomerPickedQuantity 3.0.
				line.setDoubleAttribute("CustomerPickedQuantity", shipmentLine.getQuantity());
			}
		}
		// changeShipment runs before the status change, so the picked quantities are stored before
		// the shipment reaches customer picked; its output is discarded.
		bridge.invokeAPI(env, "changeShipment", change.getOwnerDocument());

		String transactionId = in.getAttribute("TransactionId");
		YFCElement status = YFCDocument.createDocument("Shipment").getDocumentElement();
		status.setAttribute("ShipmentKey", shipmentKey);
		status.setAttribute("TransactionId", transactionId);
		// The target status comes from the base class helper, and the caller's TransactionId
		// drives the status change.
		status.setAttribute("BaseDropStatus", getCustomerPickedStatus());
		YFCDocument out = bridge.changeShipmentStatus(oCtx, status, false);
		cat.debug("Shipment " + shipmentKey + " confirmed as picked by the customer");

		// The exit is looked up on every call; when none is configured, the pickup is still
		// complete and only the external update is skipped.
		SOPUpdateExternalOrderUE ue = (SOPUpdateExternalOrderUE) oCtx.getUserExit("sop.ue.confirmCustomerPick.class");
		if (ue != null) {
			// When there is no ON_SUCCESS template, getXML receives null as its template element.
			YFCDocument template = getEventXML(transactionId, "ON_SUCCESS", null);
			YFCDocument ueIn = YFCDocument.createDocument();
			// The shipment is read again by key, so the exit sees the lines and status after the
			// update, not the object loaded before it.
			ueIn.appendChild(bridge.getShipment(oCtx, shipmentKey).getXML(ueIn, template == null ? null : template.getDocumentElement()));
			ue.updateExternalOrders(env, ueIn.getDocument());
		}
		return out.getDocument();
	}

	/**
	 * The checks run in this order: Shipment root, then some way to identify the shipment, then
	 * TransactionId; each failure is a YFS10363 whose attribute names what was expected.
	 */
	private YFCElement validate(Document inXML) {
		YFCElement in = inXML == null ? null : YFCDocument.getDocumentFor(inXML).getDocumentElement();
		if (in == null || !"Shipment".equals(in.getTagName())) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Expected Root Node", "Shipment");
			throw ex;
		}
		// ShipmentKey alone is enough; without it, all three of ShipmentNo, ShipNode and
		// SellerOrganizationCode are needed, so ShipmentNo with ShipNode but no seller fails.
		if (YFCObject.isVoid(in.getAttribute("ShipmentKey")) && (YFCObject.isVoid(in.getAttribute("ShipmentNo"))
				|| YFCObject.isVoid(in.getAttribute("ShipNode")) || YFCObject.isVoid(in.getAttribute("SellerOrganizationCode")))) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Expected Attribute", "ShipmentKey");
			throw ex;
		}
		if (YFCObject.isVoid(in.getAttribute("TransactionId"))) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Expected Attribute", "TransactionId");
			throw ex;
		}
		return in;
	}
}
