/*
 * Keeps the inherited lookup and output, but checks input with YCDUtils.validateInputDocument and
 * counts packed quantity toward the line limit. It writes a container detail instead of a line
 * total. A line is chosen only while packed plus scanned quantity stays within the line quantity,
 * so a line cannot be packed past its quantity.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.utils.YCDUtils;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfs.japi.YFSEnvironment;

/**
 * Registers one scanned barcode while packing: the scanned quantity of the matching shipment line
 * is packed into the container named in ShipmentContextualInfo (ShipmentContainerKey or
 * ContainerScm) through changeShipment.
 */
public class YCDRegisterBarcodeForPacking extends YCDRegisterBarcodeForBackroomPick {

	public YFCDocument registerBarcodeForPacking(YFSEnvironment env, YFCDocument inDoc) {
		return register((YFSContext) env, inDoc);
	}

	/** As for picking, and a container must be named. */
	protected void validate(YFSContext ctx, YFCDocument inDoc) {
		YCDUtils.validateInputDocument(ctx, inDoc);
	}

	protected String action() {
		return "pack";
	}

	protected double done(YFS_Shipment_Line line) {
		// Packed quantity is read as a plain double, with no null case as in the pick counters.
		return line.getPackedQuantity();
	}

	/**
	 * Sends the scanned quantity itself, not a running total, so each scan adds one container
	 * detail for the matched line.
	 */
	protected void record(YFSContext ctx, YFS_Shipment shipment, YFS_Shipment_Line line, double qty, YFCElement in) {
		YFCElement shipmentInfo = in.getChildElement("ShipmentContextualInfo");
		YFCElement shipmentIn = YFCDocument.createDocument("Shipment").getDocumentElement();
		shipmentIn.setAttribute("ShipmentKey", shipment.getShipment_Key());
		YFCElement container = shipmentIn.createChild("Containers").createChild("Container");
		// A container key wins, and ContainerScm is used only when the key is empty.
		String containerKey = shipmentInfo.getAttribute("ShipmentContainerKey");
		if (!YFCObject.isVoid(containerKey))
			container.setAttribute("ShipmentContainerKey", containerKey);
		else
			container.setAttribute("ContainerScm", shipmentInfo.getAttribute("ContainerScm"));
		YFCElement detail = container.createChild("ContainerDetails").createChild("ContainerDetail");
		detail.setAttribute("ShipmentLineKey", line.getShipment_Line_Key());
		detail.setAttribute("ItemID", line.getItem_Id());
		detail.setAttribute("UnitOfMeasure", line.getUom());
		detail.setDoubleAttribute("Quantity", qty);
		// No completion flag is set here; a full line only shows through findLine refusing further
		// scans.
		YCDFoundationBridge.getInstance().changeShipment(ctx, shipmentIn);
	}
}
