package com.pelmevel.pca.ynw.servicecomps;

import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Entity name -> Shipment Purpose -> This class contains methods to generate
 * the Shipment details which are packed and held
 * 
 * 
 */
public class YNWFilterPackAndHoldShipmentList {

	private static YFCLogCategory cat = YFCLogCategory
			.instance(YNWGenPutawayReqForWorkOrder.class);

	/**
	 * Method for generating shipment list. The input document is used as the
	 * shipment filter, and shipments are only listed when no non-summary task
	 * exists in status 1100, 1200 or 1300.
	 * 
	 * @param env
	 * @param doc -
	 *            <Shipment ShipNode = "">
	 * @return the list of shipments
	 * @throws Exception
	 */
	public Document generateShipmentList(YFSEnvironment env, Document doc)
			throws Exception {
		YFCDocument docInput = YFCDocument.getDocumentFor(doc);
		YFCDocument outDoc = YFCDocument.createDocument("Shipments");
		YFCElement outElem = outDoc.getDocumentElement();
		// Without input the method returns an empty Shipments root.
		if (!YFCObject.isVoid(docInput)) {
			trace(
					"generateShipmentListForRetrievePackAndHoldShipment Input",
					docInput.getDocumentElement());
			// Null when env is not a YFSContext, and the query helpers are still called with it.
			YFSContext ctx = getContext(env);
			YFCDocument oTemplate = createGetShipmentListTemplate();
			YFCElement templateElem = null;
			boolean getTotalRecords = false; // Whether output template is the
			// modified one

			if (oTemplate != null) {
				templateElem = oTemplate.getDocumentElement();
			}

			// The built template always has TotalNumberOfRecords and a Shipment child, so this
			// branch always runs. The attribute is removed from the template and the count is
			// written to the output afterwards.
			if (templateElem != null
					&& templateElem.hasAttribute("TotalNumberOfRecords")
					&& !YFCCommon.isVoid(templateElem
							.getChildElement("Shipment"))) {
				// code will come here only if modified template is used as an
				// output template
				getTotalRecords = true; // we get this total documents from
				// shipment list obtained from where
				// clause
				templateElem.removeAttribute("TotalNumberOfRecords"); // we
				// remove
				// this
				// grouping
				// attribute
			}

			PLTQueryBuilder sWhereClauseBuilder = getShipmentWhereClause(ctx,
					new PLTQueryBuilder(), docInput.getDocumentElement());

			List shipmentList = YFS_ShipmentDBHome.getInstance().listWithWhere(
					ctx, sWhereClauseBuilder, Integer.MAX_VALUE);
			Iterator iter = shipmentList.iterator();
			while (iter.hasNext()) {
				YFS_Shipment oShipment = (YFS_Shipment) iter.next();
				// The template is non-null here because createGetShipmentListTemplate always
				// returns a document.
				YFCElement shipmentElem = oShipment.getXML(outDoc,
						templateElem.getChildElement("Shipment"));
				outElem.importNode(shipmentElem);
			}

			// if grouping template is supplied, add grouping attribute

			if (getTotalRecords && !YFCCommon.isVoid(outDoc)
					&& outElem != null) {
				// The count covers all rows returned, since the list is not limited.
				outElem.setAttribute("TotalNumberOfRecords", shipmentList
						.size());
			}
		}
		trace(
				"generateShipmentListForRetrievePackAndHoldShipment Output",
				outDoc.getDocumentElement());
		return outDoc.getDocument();
	}

	/**
	 * This method creates the output template used for the shipment list
	 * 
	 * @return YFCDocument
	 */
	private YFCDocument createGetShipmentListTemplate() {
		YFCDocument tempDoc = YFCDocument.createDocument("Shipments");
		YFCElement tempElem = tempDoc.getDocumentElement();
		tempElem.setAttribute("TotalNumberOfRecords", "");
		YFCElement tempShipElem = tempElem.createChild("Shipment");
		tempShipElem.setAttribute("ShipmentKey", "");
		tempShipElem.setAttribute("ShipmentNo", "");
		tempShipElem.setAttribute("NumOfCartons", "");
		tempShipElem.setAttribute("NumOfPallets", "");
		tempShipElem.setAttribute("TotalVolume", "");
		tempShipElem.setAttribute("TotalVolumeUOM", "");
		tempShipElem.setAttribute("TotalWeight", "");
		tempShipElem.setAttribute("TotalWeightUOM", "");

		// Template for containers
		YFCElement tempContainersElem = tempShipElem.createChild("Containers");
		tempContainersElem.setAttribute("TotalNumberOfRecords", "");
		YFCElement tempContainerElem = tempContainersElem
				.createChild("Container");

		// Container Data
		tempContainerElem.setAttribute("ContainerNo", "");
		tempContainerElem.setAttribute("ContainerType", "");
		tempContainerElem.setAttribute("ParentContainerNo", "");

		YFCElement tempShipmentLinesElem = tempShipElem
				.createChild("ShipmentLines");
		tempShipmentLinesElem.setAttribute("TotalNumberOfRecords", "");
		YFCElement tempShipmentLineElem = tempShipmentLinesElem
				.createChild("ShipmentLine");

		tempShipmentLineElem.setAttribute("ShipmentLineNo", "");

		return tempDoc;
	}

	/**
	 * Returns the environment as a YFSContext, or null if it is not one.
	 * 
	 * @param env
	 * @return YFSContext
	 */
	private YFSContext getContext(YFSEnvironment env) {
		if (env instanceof YFSContext) {
			return (YFSContext) env;
		}
		return null;
	}

	/**
	 * Method is used to get the where clause for the YFS_Shipment
	 * 
	 * @param ctx
	 * @param builder
	 * @param documentElement
	 * @return PLTQueryBuilder
	 */
	private PLTQueryBuilder getShipmentWhereClause(YFSContext ctx,
			PLTQueryBuilder builder, YFCElement documentElement) {
	    // The where-clause node built from the input element replaces the passed-in builder, so
	    // the new PLTQueryBuilder argument is discarded.
	    YFCQueryBuilder.EntityNode e = YFS_ShipmentDBHome.getInstance()
		.getWhereClauseNode(ctx,documentElement, true);
	    builder = e.getPltQryBuilder();
	    builder.appendWhereByDefault();
		// Must run after appendWhereByDefault so that the AND joins an existing WHERE clause.
		appendTaskClause(builder);
		return builder;
	}

	/**
	 * This method would append the task status related filter to the where
	 * clause, excluding results when a non-summary task exists in status
	 * 1100, 1200 or 1300.
	 * 
	 * @param builder
	 */
	private void appendTaskClause(PLTQueryBuilder builder) {
		// The subquery is joined to the shipment row, so only tasks of that shipment exclude it.
		builder.appendAND().append("NOT EXISTS ").appendOpenParenthesis()
				.append("SELECT 'CONST' FROM YFS_TASK  YFS_TASK WHERE YFS_TASK.SHIPMENT_KEY = YFS_SHIPMENT.SHIPMENT_KEY AND ");
		PLTQueryBuilder taskClause = new PLTQueryBuilder();
		taskClause.appendString("YFS_TASK.IS_SUMMARY_TASK", "=", "N");
		taskClause.appendAND();
		taskClause.appendStringForIN("YFS_TASK.TASK_STATUS", new String[] {
				"1100", "1200", "1300" });
		builder.appendQueryBuilder(taskClause).appendCloseParenthesis();
	}

	/**
	 * Returns at once unless verbose logging is on. A void object logs only the key.
	 */
	public void trace(String sKey, Object obj) {
		if (!YFCLogManager.verboseEnabled)
			return;
		if (YFCObject.isVoid(obj)) {
			cat.verbose("Key :\n" + sKey);
		} else if (obj instanceof YFCDocument) {
			cat.verbose(sKey + ":\n"
					+ ((YFCDocument) obj).getDocumentElement().toString());
		} else if (obj instanceof YFCElement) {
			cat.verbose(sKey + ":\n" + ((YFCElement) obj).toString());
		} else if (obj instanceof String) {
			cat.verbose(sKey + ":\n" + (String) obj);
		} else {
			cat.verbose(sKey + ":\n" + obj.toString());
		}
	}
}
