/*
 * Reuses the backroom pick flow unchanged and swaps only the counter and the write. The running
 * customer picked total is checked against the line quantity and sent through changeShipment.
 * Unlike backroom pick, a completed line only gets a flag, and no status change is called.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfs.japi.YFSEnvironment;

/**
 * Registers one scanned barcode while the customer picks up: the scanned quantity is added to the
 * CustomerPickedQuantity of the matching shipment line (same input and output as the backroom
 * pick scan).
 */
public class YCDRegisterBarcodeForCustomerPick extends YCDRegisterBarcodeForBackroomPick {

	public YFCDocument registerBarcodeForCustomerPick(YFSEnvironment env, YFCDocument inDoc) {
		return register((YFSContext) env, inDoc);
	}

	/**
	 * A line with no customer pick yet counts as 0.
	 */
	protected double done(YFS_Shipment_Line line) {
		Double d = line.getCustomer_Picked_Qty();
		return d == null ? 0 : d.doubleValue();
	}

	protected void record(YFSContext ctx, YFS_Shipment shipment, YFS_Shipment_Line line, double qty, YFCElement in) {
		// The running total is checked against the inherited limit, the line quantity. For
		// example, 1 of 2 picked plus a scan of 1 gives 2, which sets IsCustomerPickComplete to Y.
		double picked = done(line) + qty;
		YFCElement lineIn = changeShipmentInput(shipment, line);
		lineIn.setDoubleAttribute("CustomerPickedQuantity", picked);
		if (picked >= limit(line) - TOLERANCE)
			lineIn.setAttribute("IsCustomerPickComplete", "Y");
		YCDFoundationBridge.getInstance().changeShipment(ctx, lineIn.getOwnerDocument().getDocumentElement());
	}
}
