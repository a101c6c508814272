/*
 * Loads the batch by the input element, renders it through the template, then reads every shipment
 * line of the batch in one query. A single loop counts distinct items and shipments and, when
 * wanted, appends each line, so the counts do not depend on whether lines are output. The template
 * decides the output in three places: the batch attributes, the ShipmentLines element and each
 * count.
 */
package com.pelmevel.pca.ycd.business.store;

import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Store_BatchDBHome;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.dbi.YFS_Store_Batch;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Returns one store batch (StoreBatchKey, or BatchNo and OrganizationCode) shaped by the
 * getStoreBatchDetails template, with its ShipmentLines and the counts TotalNumberOfItems and
 * TotalNumberOfShipments. Without a template every attribute and the lines are returned.
 */
public class YCDGetStoreBatchDetails {
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetStoreBatchDetails.class);

	public YFCDocument getStoreBatchDetails(YFSEnvironment env, YFCDocument inDoc) {
		cat.beginTimer("getStoreBatchDetails");
		try {
			YFSContext ctx = (YFSContext) env;
			YFCElement in = inDoc == null ? null : inDoc.getDocumentElement();
			if (in == null || !"StoreBatch".equals(in.getTagName()))
				throw new YFCException("YCP0073");
			// The input element itself serves as the key; when no batch matches, the error carries
			// all three identifiers as they were given.
			YFS_Store_Batch batch = YFS_Store_BatchDBHome.getInstance().selectWithKey(ctx, in);
			if (batch == null) {
				YFCException ex = new YFCException("YCD00081");
				ex.setAttribute("StoreBatchKey", in.getAttribute("StoreBatchKey"));
				ex.setAttribute("BatchNo", in.getAttribute("BatchNo"));
				ex.setAttribute("OrganizationCode", in.getAttribute("OrganizationCode"));
				throw ex;
			}
			YFCDocument templateDoc = YCPTemplateManager.getInstance().getAPITemplate(ctx, "getStoreBatchDetails", inDoc,
					new HashMap<String, String>());
			YFCElement template = templateDoc == null ? null : templateDoc.getDocumentElement();
			// all is true when there is no template or its root lists no attributes; then lines
			// and both counts are always output.
			boolean all = template == null || template.getAttributes().isEmpty();

			YFCDocument outDoc = YFCDocument.createDocument();
			YFCElement out = batch.getXML(outDoc, template);
			outDoc.appendChild(out);

			YFS_Shipment_LineDBHome lineHome = YFS_Shipment_LineDBHome.getInstance();
			PLTQueryBuilder qb = new PLTQueryBuilder();
			qb.appendString(lineHome.getColumnName("StoreBatchKey"), "=", batch.getStore_Batch_Key());
			// Integer.MAX_VALUE as the limit reads every line of the batch.
			List<YFS_Shipment_Line> lines = lineHome.listWithWhere(ctx, qb, Integer.MAX_VALUE);

			YFCElement lineTemplate = template == null ? null : template.getChildElement("ShipmentLines");
			// Lines are output when all is set or the template has a ShipmentLines child. Each
			// line is shaped by that child's ShipmentLine, or left unshaped when there is none.
			YFCElement linesOut = all || lineTemplate != null ? out.createChild("ShipmentLines") : null;
			Set<String> items = new HashSet<String>();
			Set<String> shipments = new HashSet<String>();
			for (YFS_Shipment_Line line : lines) {
				// An item is an ItemID and unit pair, so lines of A in EACH, A in EACH and A in
				// CASE give 2 items; shipments count distinct shipment keys.
				items.add(line.getItem_Id() + "|" + line.getUom());
				shipments.add(line.getShipment_Key());
				if (linesOut != null)
					linesOut.appendChild(line.getXML(outDoc, lineTemplate == null ? null : lineTemplate.getChildElement("ShipmentLine")));
			}
			// Unless all is set, each count is added only when the template root names it.
			if (all || template.hasAttribute("TotalNumberOfItems"))
				out.setAttribute("TotalNumberOfItems", items.size());
			if (all || template.hasAttribute("TotalNumberOfShipments"))
				out.setAttribute("TotalNumberOfShipments", shipments.size());
			if (cat.isDebugEnabled())
				cat.debug("Output of getStoreBatchDetails: " + outDoc);
			return outDoc;
		} finally {
			cat.endTimer("getStoreBatchDetails");
		}
	}
}
