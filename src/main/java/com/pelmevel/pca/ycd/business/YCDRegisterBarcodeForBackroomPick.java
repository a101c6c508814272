/*
 * register drives each scan through fixed steps: check the input, load the shipment, translate the
 * barcode, find a line, record the quantity, and add that line to the translation output.
 * validate, done, limit, action and record are the overridable points. The customer pick and
 * packing classes change the counter and the write but keep the lookup and the output. Quantities
 * are doubles compared with TOLERANCE, so a total that reaches the line quantity within 0.0001
 * counts as full.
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
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

/**
 * Registers one scanned barcode during backroom pick. The barcode is translated to an item; the
 * first line of the shipment for that item (and unit of measure) with quantity left gets the
 * scanned quantity added to its BackroomPickedQuantity through changeShipment. The output is the
 * translateBarCode output with the shipment line named in its ShipmentContextualInfo.
 * Input: BarCode BarCodeData BarCodeType, ContextualInfo OrganizationCode, ShipmentContextualInfo
 * (ShipmentKey, or ShipmentNo ShipNode SellerOrganizationCode; optional ShipmentLineKey).
 * Subclasses register the scan for customer pick and packing.
 */
public class YCDRegisterBarcodeForBackroomPick {
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDRegisterBarcodeForBackroomPick.class);
	/**
	 * Slack for double comparisons: a line of quantity 5 accepts a new total up to 5.0001, and a
	 * total of 4.99995 already counts as complete.
	 */
	protected static final double TOLERANCE = 0.0001;

	/**
	 * Entry point; the environment must be a YFSContext, or the cast throws.
	 */
	public YFCDocument registerBarcodeForBackroomPick(YFSEnvironment env, YFCDocument inDoc) {
		return register((YFSContext) env, inDoc);
	}

	protected YFCDocument register(YFSContext ctx, YFCDocument inDoc) {
		// The timer ends in the finally block, even when a step throws.
		cat.beginTimer("registerBarcode");
		try {
			validate(ctx, inDoc);
			YFCElement in = inDoc.getDocumentElement();
			YFCElement shipmentInfo = in.getChildElement("ShipmentContextualInfo");
			// The shipment is loaded before the barcode is translated, so a bad shipment context
			// fails before the translate call is made.
			YFS_Shipment shipment = YCDUtils.getShipment(ctx, shipmentInfo);
			YFCDocument out = YCDUtils.callTranslateBarcode(ctx, in);
			YCDUtils.validateTranslateBarcodeOutput(ctx, out.getDocumentElement(), in);
			YFCElement translation = out.getDocumentElement().getChildElement("Translations", true)
					.getChildElement("Translation", true);
			YFCElement item = translation.getChildElement("ItemContextualInfo", true);
			// A missing Quantity means one unit, and zero or a negative value is also taken as
			// one, so each scan adds at least one.
			double qty = item.getDoubleAttribute("Quantity", 1);
			if (qty <= 0)
				qty = 1;
			// An optional ShipmentLineKey narrows the search to that single line.
			YFS_Shipment_Line line = findLine(shipment, item, qty, shipmentInfo.getAttribute("ShipmentLineKey"));
			record(ctx, shipment, line, qty, in);
			// The matched line is added to the translation element inside out, so the caller sees
			// which line took the scan.
			YCDUtils.appendShipmentLineInformationToOutput(ctx, line, translation);
			if (cat.isDebugEnabled())
				cat.debug("Output of register barcode: " + out);
			return out;
		} finally {
			cat.endTimer("registerBarcode");
		}
	}

	/** Root BarCode with data, type, organization and shipment context. */
	protected void validate(YFSContext ctx, YFCDocument inDoc) {
		// Checks run in this order, and the first one that fails decides the error: root tag,
		// organization, barcode type, barcode data, shipment context.
		YFCElement in = inDoc == null ? null : inDoc.getDocumentElement();
		if (in == null || !"BarCode".equals(in.getTagName()))
			throw new YFCException("YCP0073");
		YFCElement context = in.getChildElement("ContextualInfo");
		if (context == null || YFCObject.isVoid(context.getAttribute("OrganizationCode")))
			throw new YFCException("YFS10513");
		if (YFCObject.isVoid(in.getAttribute("BarCodeType")))
			throw new YFCException("YCP0186");
		if (YFCObject.isVoid(in.getAttribute("BarCodeData")))
			throw new YFCException("YCP0187");
		if (in.getChildElement("ShipmentContextualInfo") == null)
			throw new YFCException("YDM00065");
	}

	/** The first line of the item with room for qty more; an error when there is none. */
	protected YFS_Shipment_Line findLine(YFS_Shipment shipment, YFCElement item, double qty, String lineKey) {
		String itemId = item.getAttribute("ItemID");
		String uom = item.getAttribute("UnitOfMeasure");
		// InventoryUOM is used when UnitOfMeasure is empty; when both are empty, any unit of
		// measure matches.
		if (YFCObject.isVoid(uom))
			uom = item.getAttribute("InventoryUOM");
		// Lines are tried in list order, and the first with room wins. For example, lines of 2 and
		// 3 units with 2 and 0 done: a scan of 1 skips the first (3 > 2.0001) and takes the
		// second.
		for (YFS_Shipment_Line line : shipment.getShipmentLineList()) {
			if (!YFCObject.isVoid(lineKey) && !lineKey.equals(line.getShipment_Line_Key()))
				continue;
			if (!YFCObject.equals(itemId, line.getItem_Id()) || (!YFCObject.isVoid(uom) && !YFCObject.equals(uom, line.getUom())))
				continue;
			if (done(line) + qty <= limit(line) + TOLERANCE)
				return line;
		}
		// Reached when no line matches, or every match would go past its limit; the error names
		// the shipment, item and scanned quantity.
		YFCException ex = new YFCException("YFS10363");
		ex.setAttribute("Detailed Description", "No line of the shipment for this item has quantity left to " + action() + ".");
		ex.setAttribute("ShipmentKey", shipment.getShipment_Key());
		ex.setAttribute("ItemID", itemId);
		ex.setAttribute("Quantity", String.valueOf(qty));
		throw ex;
	}

	protected String action() {
		return "pick";
	}

	protected double done(YFS_Shipment_Line line) {
		// A line that was never picked has no value, and it counts as 0.
		Double d = line.getBackroom_Picked_Qty();
		return d == null ? 0 : d.doubleValue();
	}

	/**
	 * Not overridden by the subclasses, so the line's own quantity is the cap for backroom pick,
	 * customer pick and packing alike.
	 */
	protected double limit(YFS_Shipment_Line line) {
		return line.getQuantity();
	}

	/** Adds qty to the line's picked quantity; a fully picked line is marked pick complete. */
	protected void record(YFSContext ctx, YFS_Shipment shipment, YFS_Shipment_Line line, double qty, YFCElement in) {
		// The new total is written, not the scanned amount. For example, 3 of 4 picked plus a scan
		// of 1 sends 4, and since 4 >= 3.9999 it also sets BackroomPickComplete.
		double picked = done(line) + qty;
		boolean complete = picked >= limit(line) - TOLERANCE;
		YFCElement lineIn = changeShipmentInput(shipment, line);
		lineIn.setDoubleAttribute("BackroomPickedQuantity", picked);
		if (complete)
			lineIn.setAttribute("BackroomPickComplete", "Y");
		// The whole Shipment document is sent, reached from the line element through its owner
		// document.
		YCDFoundationBridge.getInstance().changeShipment(ctx, lineIn.getOwnerDocument().getDocumentElement());
		// The pick completion status change runs only after the completed line has been written,
		// and it uses the line's store batch key.
		if (complete)
			YCDUtils.callChangeShipmentStatusForPickCompletion(ctx, shipment.getShipment_Key(), line.getStore_Batch_Key());
	}

	/** A changeShipment input for the shipment; returns its ShipmentLine for the line. */
	protected YFCElement changeShipmentInput(YFS_Shipment shipment, YFS_Shipment_Line line) {
		// Callers add their attributes to the returned ShipmentLine, then must go back to the
		// owner document's root to send the input.
		YFCElement shipmentIn = YFCDocument.createDocument("Shipment").getDocumentElement();
		shipmentIn.setAttribute("ShipmentKey", shipment.getShipment_Key());
		YFCElement lineIn = shipmentIn.createChild("ShipmentLines").createChild("ShipmentLine");
		lineIn.setAttribute("ShipmentLineKey", line.getShipment_Line_Key());
		return lineIn;
	}
}
