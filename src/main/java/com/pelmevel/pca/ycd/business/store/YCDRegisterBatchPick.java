/*
 * Applies one scanned pick to a store batch. registerBatchPick runs validate, resolves the item,
 * spreads the quantity over the batch's open lines for it through changeShipment, and refuses any
 * excess. It then passes each shipment with a newly completed line to the pick-completion helper,
 * lets completeBatchIfPicked close the batch, and has output reread the batch for the reply.
 * TOLERANCE is shared by every quantity comparison.
 */
package com.pelmevel.pca.ycd.business.store;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.utils.YCDUtils;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Store_BatchDBHome;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.dbi.YFS_Store_Batch;
import com.pelmevel.shared.ycm.YCMFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Records a pick of one item for a released store batch. Input: StoreBatch (StoreBatchKey, or
 * BatchNo and OrganizationCode) with an Item child (ItemKey, or ItemID UnitOfMeasure
 * OrganizationCode, optional ProductClass) carrying the picked Quantity (1 when not given).
 * The quantity is spread over the open, pickable lines of that item in the batch, raising their
 * BackroomPickedQuantity (changeShipment); a line picked in full is marked pick complete. More than
 * the batch still needs is refused. Shipments whose lines are all picked move on, and the batch
 * becomes picked (2000) when no open line is left. Output: the batch, with the Item and its
 * PickedQuantity, shaped by the registerBatchPick template.
 */
public class YCDRegisterBatchPick {
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDRegisterBatchPick.class);
	/**
	 * Slack for double rounding: a line with Quantity 3 and picked 2.99995 counts as complete, and
	 * a leftover of 0.00005 counts as nothing left.
	 */
	private static final double TOLERANCE = 0.0001;

	public YFCDocument registerBatchPick(YFSEnvironment env, YFCDocument inDoc) {
		cat.beginTimer("registerBatchPick");
		try {
			YFSContext ctx = (YFSContext) env;
			// By the next line the root is StoreBatch, the batch exists with status 1100, and Item
			// identifies an item.
			YFS_Store_Batch batch = validate(ctx, inDoc);
			YFCElement in = inDoc.getDocumentElement();
			YFCElement itemIn = in.getChildElement("Item");
			YFS_Item item = YCMFactory.getInstance().getItemFactory().getItemDetails(ctx, itemIn.getAttribute("OrganizationCode"),
					itemIn.getAttribute("ItemKey"), itemIn.getAttribute("ItemID"), itemIn.getAttribute("ProductClass"),
					itemIn.getAttribute("UnitOfMeasure"), "", "", "");
			if (YFCObject.isVoid(item)) {
				YFCException ex = new YFCException("YCM0033");
				ex.setAttribute("ItemID", itemIn.getAttribute("ItemID"));
				ex.setAttribute("UnitOfMeasure", itemIn.getAttribute("UnitOfMeasure"));
				throw ex;
			}
			// A missing Quantity means one unit; validate has already refused zero or negative
			// values.
			double qty = YFCObject.isVoid(itemIn.getAttribute("Quantity")) ? 1 : itemIn.getDoubleAttribute("Quantity");
			String batchKey = batch.getStore_Batch_Key();

			YFS_Shipment_LineDBHome home = YFS_Shipment_LineDBHome.getInstance();
			PLTQueryBuilder qb = new PLTQueryBuilder();
			// Matches on the resolved item's ID and UOM rather than the input attributes, so a
			// lookup by ItemKey still finds lines; complete and non-pickable lines are excluded
			// and the row count is unlimited.
			qb.appendString(home.getColumnName("StoreBatchKey"), "=", batchKey);
			qb.appendAND().appendString(home.getColumnName("ItemID"), "=", item.getItem_Id());
			qb.appendAND().appendString(home.getColumnName("UnitOfMeasure"), "=", item.getUom());
			qb.appendAND().appendString(home.getColumnName("BackroomPickComplete"), "<>", "Y");
			qb.appendAND().appendString(home.getColumnName("IsPickable"), "=", "Y");
			List<YFS_Shipment_Line> lines = home.listWithWhere(ctx, qb, Integer.MAX_VALUE);
			// If the helper returns normally, the loop below does nothing and the excess check
			// refuses any quantity above TOLERANCE.
			if (lines.isEmpty())
				YCDUtils.checkIfItemBelongsToBatch(ctx, item.getItem_Id(), item.getUom(), batchKey, itemIn.getAttribute("ProductClass"));

			// Greedy fill in list order. Example: qty 5, lines A (Quantity 4, picked 1) and B
			// (Quantity 4, picked 0): A takes 3 and completes at 4, B takes 2 and stays open, and
			// left ends at 0.
			double left = qty;
			Set<String> completedShipments = new LinkedHashSet<String>();
			for (YFS_Shipment_Line line : lines) {
				if (left <= TOLERANCE)
					break;
				double picked = line.getBackroom_Picked_Qty() == null ? 0 : line.getBackroom_Picked_Qty().doubleValue();
				double take = Math.min(left, line.getQuantity() - picked);
				// A line picked up to its Quantity but not flagged complete gives take 0 and is
				// skipped without a call.
				if (take <= TOLERANCE)
					continue;
				left -= take;
				// One changeShipment per line, carrying the line's new running total rather than
				// the increment.
				YFCElement shipment = YFCDocument.createDocument("Shipment").getDocumentElement();
				shipment.setAttribute("ShipmentKey", line.getShipment_Key());
				YFCElement lineIn = shipment.createChild("ShipmentLines").createChild("ShipmentLine");
				lineIn.setAttribute("ShipmentLineKey", line.getShipment_Line_Key());
				lineIn.setDoubleAttribute("BackroomPickedQuantity", picked + take);
				// Only lines reaching their Quantity within TOLERANCE are flagged; the set keeps
				// each shipment once, in first-completed order, even when several of its lines
				// complete here.
				if (picked + take >= line.getQuantity() - TOLERANCE) {
					lineIn.setAttribute("BackroomPickComplete", "Y");
					completedShipments.add(line.getShipment_Key());
				}
				YCDFoundationBridge.getInstance().changeShipment(ctx, shipment);
			}
			// Checked after the loop, so every changeShipment above has already been issued when
			// the excess is refused.
			if (left > TOLERANCE) {
				YFCException ex = new YFCException("YFS10363");
				ex.setAttribute("Detailed Description", "The quantity picked is more than the batch still needs for the item.");
				ex.setAttribute("StoreBatchKey", batchKey);
				ex.setAttribute("ItemID", item.getItem_Id());
				ex.setAttribute("Quantity", String.valueOf(qty));
				throw ex;
			}
			// Shipment status moves only after the whole quantity is placed, once per shipment.
			for (String shipmentKey : completedShipments)
				YCDUtils.callChangeShipmentStatusForPickCompletion(ctx, shipmentKey, batchKey);
			completeBatchIfPicked(ctx, batchKey);
			return output(ctx, inDoc, batchKey, item, qty);
		} finally {
			cat.endTimer("registerBatchPick");
		}
	}

	/**
	 * Counts open pickable lines of the batch for all items, not only the one picked; only a zero
	 * count sets status 2000.
	 */
	private void completeBatchIfPicked(YFSContext ctx, String batchKey) {
		YFS_Shipment_LineDBHome home = YFS_Shipment_LineDBHome.getInstance();
		PLTQueryBuilder qb = new PLTQueryBuilder();
		qb.appendString(home.getColumnName("StoreBatchKey"), "=", batchKey);
		qb.appendAND().appendString(home.getColumnName("BackroomPickComplete"), "<>", "Y");
		qb.appendAND().appendString(home.getColumnName("IsPickable"), "=", "Y");
		if (home.countWithWhere(ctx, qb) == 0) {
			YFS_Store_Batch batch = YFS_Store_BatchDBHome.getInstance().selectWithPKForUpdWait(ctx, batchKey);
			batch.setStatus("2000");
			batch.update();
		}
	}

	/**
	 * Rereads the batch so a status set by completeBatchIfPicked appears in the reply, shaped by
	 * getAPITemplate's result when it returns one.
	 */
	private YFCDocument output(YFSContext ctx, YFCDocument inDoc, String batchKey, YFS_Item item, double qty) {
		YFCDocument templateDoc = YCPTemplateManager.getInstance().getAPITemplate(ctx, "registerBatchPick", inDoc,
				new HashMap<String, String>());
		YFCElement template = templateDoc == null ? null : templateDoc.getDocumentElement();
		YFS_Store_Batch batch = YFS_Store_BatchDBHome.getInstance().selectWithPK(ctx, batchKey);
		YFCDocument outDoc = YFCDocument.createDocument();
		YFCElement out = batch.getXML(outDoc, template);
		outDoc.appendChild(out);
		YFCElement itemTemplate = template == null ? null : template.getChildElement("Item");
		// Item is added with no template, with a template root that has no attributes, or when the
		// template has an Item child; root attributes without an Item child leave it out.
		if (template == null || template.getAttributes().isEmpty() || itemTemplate != null) {
			YFCElement itemOut = item.getXML(outDoc, itemTemplate);
			itemOut.setDoubleAttribute("PickedQuantity", qty);
			out.appendChild(itemOut);
		}
		return outDoc;
	}

	/** Root StoreBatch naming a released batch, and an Item naming the item. */
	private YFS_Store_Batch validate(YFSContext ctx, YFCDocument inDoc) {
		YFCElement in = inDoc == null ? null : inDoc.getDocumentElement();
		if (in == null || !"StoreBatch".equals(in.getTagName()))
			throw new YFCException("YCP0073");
		// No batch for the root's key attributes gives YCD00081 carrying them as sent.
		YFS_Store_Batch batch = YFS_Store_BatchDBHome.getInstance().selectWithKey(ctx, in);
		if (batch == null) {
			YFCException ex = new YFCException("YCD00081");
			ex.setAttribute("StoreBatchKey", in.getAttribute("StoreBatchKey"));
			ex.setAttribute("BatchNo", in.getAttribute("BatchNo"));
			ex.setAttribute("OrganizationCode", in.getAttribute("OrganizationCode"));
			throw ex;
		}
		if (!"1100".equals(batch.getStatus())) {
			YFCException ex = new YFCException("YCD00095");
			ex.setAttribute("BatchNo", batch.getBatch_No());
			ex.setAttribute("StoreBatchKey", batch.getStore_Batch_Key());
			ex.setAttribute("Status", batch.getStatus());
			throw ex;
		}
		YFCElement item = in.getChildElement("Item");
		// ItemKey alone suffices; otherwise ItemID, UnitOfMeasure and OrganizationCode are all
		// required, so ItemID plus UnitOfMeasure alone gives YCD00085.
		if (item == null || (YFCObject.isVoid(item.getAttribute("ItemKey")) && (YFCObject.isVoid(item.getAttribute("ItemID"))
				|| YFCObject.isVoid(item.getAttribute("UnitOfMeasure")) || YFCObject.isVoid(item.getAttribute("OrganizationCode")))))
			throw new YFCException("YCD00085");
		// Quantity "0" or "-2" is refused with YFS10363, the code also used for an excess pick.
		if (!YFCObject.isVoid(item.getAttribute("Quantity")) && item.getDoubleAttribute("Quantity") <= 0) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Detailed Description", "The picked quantity must be more than zero.");
			throw ex;
		}
		return batch;
	}
}
