/*
 * Builds a list of LPN label records for one shipment received at a node, and looks up each item's
 * description. The public getLPNLabels checks the Receipt input and reads its four key attributes.
 * Its package-private overload turns those attributes into a where clause. retrieveLPNLabelData
 * runs the query and writes one LPNLabelData element per row under an LPNLabelDataList root. Each
 * row triggers its own getItemDetails call before its attributes are copied.
 */
package com.pelmevel.pca.ynw.prints;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.shared.dbclasses.YNW_LPN_Label_DataDBHome;
import com.pelmevel.shared.dbi.YNW_LPN_Label_Data;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNode;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCLocale;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.sql.SQLException;
import java.util.List;

import org.w3c.dom.Document;

public class YNWGetLPNLabel {
	/**
	 * Log category for this class; the input, where clause and output are logged only when verbose
	 * logging is enabled.
	 */
	YFCLogCategory cat = YFCLogCategory.instance(YNWGetLPNLabel.class);

	/**
	 * This is the controller method of this class. Returns the LPN label data
	 * for the receiving node, document type, enterprise and shipment of the
	 * input Receipt.
	 * 
	 * @param env
	 * @param doc
	 * @return the LPNLabelDataList document
	 */
	public Document getLPNLabels(YFSEnvironment env, Document doc) {

		YFCDocument outDoc = null;
		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);

		if (YFCLogUtil.isVerboseEnabled()) {

			cat.verbose(" The Input document to the Custom API [YNWGetLPNLabel]: "
					+ inDoc.getString());
		}

		if (!YFCObject.isNull(inDoc)) {
			// The root element must be named exactly Receipt. This check sits outside the try
			// block, so its YFCException reaches the caller unwrapped.
			if (!YFCObject.equals(
					((YFCNode) inDoc.getDocumentElement()).getNodeName(),
					"Receipt")) {
				// Throw an YFCException
				throw new YFCException(
						"The Parent Element in the Input XML is not the expected one");
			}

			// The call is rejected if any of the four key attributes is void, so the where clause
			// is never built with an empty condition.
			if (YFCObject.isVoid(inDoc.getDocumentElement().getAttribute(
                    	"ReceivingNode"))
					|| YFCObject.isVoid(inDoc.getDocumentElement().getAttribute(
                            	"DocumentType"))
					|| YFCObject.isVoid(inDoc.getDocumentElement().getAttribute(
                                	"EnterpriseCode"))
					|| YFCObject.isVoid(inDoc.getDocumentElement().getAttribute(
                                    "ShipmentKey"))) {

				// Throw YFCException
				throw new YFCException(
						"Mandatory Parameters [Receiving Node, Document Type, Enterprise Code or Shipment Key] are not passed");
			}

			try {
				YFCElement inDocRoot = inDoc.getDocumentElement();

				String recnode = inDocRoot
                        	.getAttribute("ReceivingNode");
				String doctype = inDocRoot
                        	.getAttribute("DocumentType");
				String entpcode = inDocRoot
                        	.getAttribute("EnterpriseCode");
				String shipkey = inDocRoot
                        	.getAttribute("ShipmentKey");

				// A fresh builder is filled by the overload below and then shared with the listing
				// step.
				PLTQueryBuilder builder = getLPNLabels(new PLTQueryBuilder(),
						recnode, doctype, entpcode, shipkey);

				if (YFCLogUtil.isVerboseEnabled()) {
					cat.verbose(" The Where Clause Used in the Custom API [YNWGetLPNLabel]:"
							+ builder.getReadableWhereClause());
				}

				// The root is created before the lookup, so a shipment with no matching rows
				// returns an empty LPNLabelDataList.
				outDoc = YFCDocument.createDocument("LPNLabelDataList");
				YFCElement outDocRoot = outDoc.getDocumentElement();
				// EnterpriseCode is passed on and used as the OrganizationCode of every item
				// lookup.
				retrieveLPNLabelData(env, outDocRoot, builder,
						inDocRoot.getAttribute("EnterpriseCode"));

				if (YFCLogUtil.isVerboseEnabled()) {
					cat.verbose(" The Output of the Custom API [YNWGetLPNLabel]: "
							+ outDoc.getString());
				}

			} catch (SQLException sqlex) {
				// A SQLException from the listing is re-raised through throwException. Any other
				// exception, including a YFCException from the item API, is wrapped in a new
				// YFCException.
				YFCException.throwException(new YFCException(sqlex));
			} catch (Exception ex) {
				throw new YFCException(ex);
			}
		}

		return outDoc.getDocument();
	}

	/**
	 * Appends the node, document type, enterprise code and shipment key
	 * conditions to the where clause.
	 * 
	 * @param builder
	 * @param recnode
	 * @param doctype
	 * @param entpcode
	 * @param shipkey
	 * @return the same builder
	 */
	PLTQueryBuilder getLPNLabels(PLTQueryBuilder builder, String recnode,
			String doctype, String entpcode, String shipkey) {

		// The four equality conditions are joined by AND. For example, node N1 and shipment key K1
		// give NODE = N1 AND DOCUMENT_TYPE = … AND SHIPMENT_KEY = K1.
		builder.appendString("NODE", "=", recnode);
		builder.appendAND().appendString("DOCUMENT_TYPE", "=", doctype);
		builder.appendAND().appendString("ENTERPRISE_CODE", "=", entpcode);
		builder.appendAND().appendString("SHIPMENT_KEY", "=", shipkey);

		return builder;
	}

	@SuppressWarnings( { "unchecked", "unchecked" })
	private void retrieveLPNLabelData(YFSEnvironment env,
			YFCElement outDocRoot, PLTQueryBuilder builder, String organizationCode)
			throws SQLException {

		// Integer.MAX_VALUE as the limit reads every matching row. env is cast to YFCDBContext
		// here, so the caller must supply that implementation.
		List listLPNLabelData = YNW_LPN_Label_DataDBHome.getInstance()
				.listWithWhere((YFCDBContext) env, builder, Integer.MAX_VALUE);

		YFCElement oneLPNLabel = null;
		YNW_LPN_Label_Data oLPNLabelData = null;
		
		YFSContext yctx = (YFSContext) env;
		// The context locale formats each row's CreateTS date string.
		YFCLocale oLocale = yctx.getYFCLocale();

		for (int i = 0; i < listLPNLabelData.size(); i++) {
			// One LPNLabelData child is added per row, in the order the list returns them.
			oneLPNLabel = outDocRoot.createChild("LPNLabelData");
			oLPNLabelData = YNW_LPN_Label_Data.newInstance();
			oLPNLabelData = (YNW_LPN_Label_Data) listLPNLabelData.get(i);
			
			//get item description
			YFCDocument itemDetailInput = YFCDocument.createDocument("Item");
			YFCElement itemDetailRoot = itemDetailInput.getDocumentElement();			
			// The description lookup is keyed by item, unit of measure and enterprise code. It is
			// invoked once per row, even when rows repeat an item.
			itemDetailRoot.setAttribute("ItemID", oLPNLabelData.getItem_Id());
			itemDetailRoot.setAttribute("UnitOfMeasure", oLPNLabelData.getUOM());
			itemDetailRoot.setAttribute("OrganizationCode", organizationCode);
			YFCDocument itemDetailOutput = YNWAPIUtil.invokeAPI(env,
                    "getItemDetails", itemDetailInput);
			String itemDesc = (itemDetailOutput.getDocumentElement()
					.getChildElement("PrimaryInformation"))
					.getAttribute("Description");

			oneLPNLabel.setAttribute("LPNLabelDataKey",
					oLPNLabelData.getLPN_Label_Data_Key());
			oneLPNLabel.setAttribute("LPNNo", oLPNLabelData.getLPN_No());
			oneLPNLabel.setAttribute("ShipmentNo", oLPNLabelData
					.getShipment_No());
			oneLPNLabel.setAttribute("CreateTS", oLPNLabelData.getCreatets()
					.getDateString(oLocale));
			oneLPNLabel.setAttribute("ItemID", oLPNLabelData.getItem_Id());
			oneLPNLabel.setAttribute("ItemDesc", itemDesc);
			// The quantity is truncated to an int, so 2.75 is written as 2.
			oneLPNLabel.setAttribute("Quantity", (int) oLPNLabelData.getQuantity());
			// A quantity below the standard quantity is marked on the unit of measure
			if ((int) (oLPNLabelData.getQuantity()) < (int) (oLPNLabelData
					.getStandard_Quantity())) {
				// The comparison uses truncated values. A quantity of 7.9 against a standard of
				// 8.0 compares 7 < 8 and yields EA**. A quantity of 8.4 against 8.9 compares 8 <
				// 8, which is false, and yields plain EA.
				oneLPNLabel.setAttribute("UnitOfMeasure", oLPNLabelData.getUOM()
						+ "**");
			} else {
				oneLPNLabel.setAttribute("UnitOfMeasure", oLPNLabelData.getUOM());
			}

			oneLPNLabel.setAttribute("OrderNo",
					oLPNLabelData.getOrder_No());

		}
	}
}
