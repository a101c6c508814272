/*
 * Builds a receiving worksheet document (root DataForRecvWorkSheet) from a start-receipt input by
 * chaining four platform API calls on one environment. Receipt header fields come from the input.
 * Shipment attributes come from getShipmentDetails. One line is added per receivable line from
 * getLinesToReceive, enriched by a getItemDetails call for each line. Expected QC quantities come
 * from getActivityDemandList. Each call runs under an output template set just before it, and the
 * templates found on entry are put back in a finally block.
 */
package com.pelmevel.pca.ynw.prints;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCLocale;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.util.Iterator;

import org.w3c.dom.Document;

public class YNWGetDataForRecvWorkSheet {

	/**
	 * Logger for verbose tracing of every request and response document along the pipeline.
	 */
	YFCLogCategory cat = YFCLogCategory.instance(YNWGetDataForRecvWorkSheet.class);

	/**
	 * Entry point: takes the start-receipt document (ShipmentKey, ReceiptNo, ReceivingDock,
	 * ReceivingNode, ReceiptDate on its root) and returns the filled worksheet. Steps must run in
	 * the order shown, because later requests read attributes that earlier steps wrote onto the
	 * output root.
	 */
	public Document getDataForRecvWorkSheet(YFSEnvironment env, Document doc) {

		YFCDocument outDoc = null;
		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);

		if (YFCLogUtil.isVerboseEnabled()) {

			cat.verbose(" The Input document to the Custom API : " + inDoc.getString());

		}

		if (!YFCObject.isNull(inDoc)) {
			outDoc = YFCDocument.createDocument("DataForRecvWorkSheet");

			YFCElement outDocRoot = outDoc.getDocumentElement();
			YFCElement inDocRoot = inDoc.getDocumentElement();

			// Writes receipt header attributes first; ReceivingNode and ReceiptNo set here are
			// later read back to build the getLinesToReceive request.
			getDataFromStartReceiptXML((YFSContext) env, inDocRoot, outDocRoot);
			if (YFCLogUtil.isVerboseEnabled()) {

				cat.verbose(" The Output document after getDataFromStartReceiptXML: " + outDoc.getString());

			}
			String shipmentKey = inDocRoot.getAttribute("ShipmentKey");

			// Captures any templates already registered for the four APIs before this method
			// overwrites them, so the finally block can restore the caller's settings.
			Object oExistingApiTemplateShipmentDetails = ((YFSContext) env).getApiTemplate("getShipmentDetails");
			Object oExistingApiTemplateLinesToRecv = ((YFSContext) env).getApiTemplate("getLinesToReceive");
			Object oExistingApiTemplateItemDetails = ((YFSContext) env).getApiTemplate("getItemDetails");
			Object oExistingApiTemplateActivityDemandList = ((YFSContext) env).getApiTemplate("getActivityDemandList");

			try {
				// The template must be registered before the call, because the returned shipment
				// is later read for ShipNode, DocumentType, EnterpriseCode and the FromAddress
				// child.
				setTemplateForShipmentDetails(env);

				YFCDocument getShpDetInDoc = getShipmentDetailsInDoc(shipmentKey);

				if (YFCLogUtil.isVerboseEnabled()) {

					cat.verbose(" The Input Document to getShipmentDetails : " + getShpDetInDoc.getString());
				}

				YFCDocument getShpDetOutDoc = invokeAPI(env, "getShipmentDetails", getShpDetInDoc);

				if (YFCLogUtil.isVerboseEnabled()) {

					cat.verbose(" The Output Document from getShipmentDetails : " + getShpDetOutDoc.getString());
				}

				// Copies shipment attributes onto the output root; it must precede
				// getLinesToRecvInDoc, which takes DocumentType from the output root rather than
				// from the input.
				getDataFromGetShipmentDetails(getShpDetOutDoc, outDocRoot);

				if (YFCLogUtil.isVerboseEnabled()) {

					cat.verbose(" The Output Document after  getDataFromGetShipmentDetails : " + outDoc.getString());
				}

				YFCDocument RecLnsInDoc = getLinesToRecvInDoc(outDocRoot, shipmentKey);

				if (YFCLogUtil.isVerboseEnabled()) {

					cat.verbose(" The Input Document to getLinesToReceive : " + RecLnsInDoc.getString());
				}

				YFCDocument RecLnsOutDoc = invokeAPI(env, "getLinesToReceive", RecLnsInDoc);

				if (YFCLogUtil.isVerboseEnabled()) {

					cat.verbose(" The Output Document from getLinesToReceive : " + RecLnsOutDoc.getString());
				}

				// Set before the line loop because getDataFromGetLinesToReceive calls
				// getItemDetails once per receivable line under this template.
				setTemplateForGetItemDetails(env);

				if (!YFCObject.isNull(RecLnsOutDoc)) {
					getDataFromGetLinesToReceive(RecLnsOutDoc, outDocRoot, env);

					if (YFCLogUtil.isVerboseEnabled()) {

						cat.verbose(" The Output Document after getDataFromGetLinesToReceive : " + outDoc.getString());
					}
				}

				// The activity-demand merge relies on the RecvWorkSheetLineList element created
				// while processing the receivable lines.
				setTemplateForActivityDemandList(env);

				YFCDocument actDemInDoc = getActDemInDoc(shipmentKey);

				if (YFCLogUtil.isVerboseEnabled()) {

					cat.verbose(" The Input Document to getActDemInDoc : " + actDemInDoc.getString());
				}

				YFCDocument actDemsOutDoc = invokeAPI(env, "getActivityDemandList", actDemInDoc);

				if (YFCLogUtil.isVerboseEnabled()) {

					cat.verbose(" The Output Document from getActDemInDoc : " + actDemsOutDoc.getString());
				}

				YFCElement actDemsOutDocRoot = actDemsOutDoc.getDocumentElement();

				if (!YFCObject.isNull(actDemsOutDocRoot)) {
					getDataFromActivityDemandList(actDemsOutDocRoot, outDocRoot);

					if (YFCLogUtil.isVerboseEnabled()) {

						cat.verbose(" The Output Document after getActivityDemand : " + outDoc.getString());
					}
				}

				if (YFCLogUtil.isVerboseEnabled()) {

					cat.verbose(" The Final Output Document : " + outDoc.getString());
				}
			}

			finally {
				// Templates that existed on entry are restored; a template set here where none
				// existed before is cleared before return.
				if (!YFCObject.isVoid(oExistingApiTemplateShipmentDetails)) {
					env.setApiTemplate("getShipmentDetails", (Document) oExistingApiTemplateShipmentDetails);
				} else {
					env.setApiTemplate("getShipmentDetails", (Document) null);
				}
				if (!YFCObject.isVoid(oExistingApiTemplateLinesToRecv)) {
					env.setApiTemplate("getLinesToReceive", (Document) oExistingApiTemplateLinesToRecv);
				}
				if (!YFCObject.isVoid(oExistingApiTemplateItemDetails)) {
					env.setApiTemplate("getItemDetails", (Document) oExistingApiTemplateItemDetails);
				} else {
					env.setApiTemplate("getItemDetails", (Document) null);
				}
				if (!YFCObject.isVoid(oExistingApiTemplateActivityDemandList)) {
					env.setApiTemplate("getActivityDemandList", (Document) oExistingApiTemplateActivityDemandList);
				} else {
					env.setApiTemplate("getActivityDemandList", (Document) null);
				}
			}

		}
		return outDoc.getDocument();
	}

	/**
	 * Invokes a named platform API through the client factory and wraps the result; a null
	 * response becomes a null YFCDocument. A YFSException is rethrown as a YFCException carrying
	 * the same error code, and any other checked or runtime exception is wrapped, so callers see
	 * only YFCException.
	 */
	private YFCDocument invokeAPI(YFSEnvironment env, String sApiName, YFCDocument inDoc) {

		try {
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document outDoc = oApi.invoke(env, sApiName, inDoc.getDocument());
			return (YFCObject.isNull(outDoc)) ? null : YFCDocument.getDocumentFor(outDoc);
		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);

		}

	}

	/**
	 * Output template for getShipmentDetails: root attributes plus a FromAddress child with name
	 * and city. The address is the fallback source for Origin.
	 */
	private void setTemplateForShipmentDetails(YFSEnvironment env) {

		YFCDocument ShpDetDoc = YFCDocument.createDocument("Shipment");
		YFCElement ShpDetDocRoot = ShpDetDoc.getDocumentElement();

		ShpDetDocRoot.setAttribute("ShipmentNo", "");
		ShpDetDocRoot.setAttribute("BolNo", "");
		ShpDetDocRoot.setAttribute("SCAC", "");
		ShpDetDocRoot.setAttribute("ProNo", "");
		ShpDetDocRoot.setAttribute("SealNo", "");
		ShpDetDocRoot.setAttribute("TrailerNo", "");
		ShpDetDocRoot.setAttribute("EnterpriseCode", "");
		ShpDetDocRoot.setAttribute("DocumentType", "");
		ShpDetDocRoot.setAttribute("ShipNode", "");

		YFCElement elemFrom = ShpDetDocRoot.createChild("FromAddress");
		elemFrom.setAttribute("FirstName", "");
		elemFrom.setAttribute("LastName", "");
		elemFrom.setAttribute("City", "");
		env.setApiTemplate("getShipmentDetails", ShpDetDoc.getDocument());

	}

	/**
	 * Output template for getLinesToReceive, limited to the four line attributes copied onto each
	 * worksheet line.
	 */
	private void setTemplateForLinesToReceive(YFSEnvironment env) {

		YFCDocument RecLnsDoc = YFCDocument.createDocument("GetLinesToReceive");
		YFCElement RecLnsDocRoot = RecLnsDoc.getDocumentElement();
		YFCElement elemRcvLineList = RecLnsDocRoot.createChild("ReceivableLineList");
		YFCElement elemRcvLine = elemRcvLineList.createChild("ReceivableLine");
		elemRcvLine.setAttribute("OrderNo", "");
		elemRcvLine.setAttribute("ItemID", "");
		elemRcvLine.setAttribute("UnitOfMeasure", "");
		elemRcvLine.setAttribute("TotalQuantity", "");
		env.setApiTemplate("getLinesToReceive", RecLnsDoc.getDocument());

	}

	/**
	 * Merges shipment details into the output root: all root attributes are copied as-is, then
	 * Origin and ReceiptType are derived.
	 */
	private void getDataFromGetShipmentDetails(YFCDocument getShpDetOutDoc, YFCElement outDocRoot) {

		YFCElement getShpDetOutDocRoot = getShpDetOutDoc.getDocumentElement();
		outDocRoot.setAttributes(getShpDetOutDocRoot.getAttributes());

		String temp = "";

		// Origin prefers ShipNode; otherwise it is built from the first child element (FromAddress
		// under the template). For example, FirstName A, LastName B and City C give "A B,C".
		if (!YFCObject.isVoid(getShpDetOutDocRoot.getAttribute("ShipNode"))) {
			outDocRoot.setAttribute("Origin", getShpDetOutDocRoot.getAttribute("ShipNode"));
		} else {

			temp = getShpDetOutDocRoot.getFirstChildElement().getAttribute("FirstName") + " "
					+ getShpDetOutDocRoot.getFirstChildElement().getAttribute("LastName") + ","
					+ getShpDetOutDocRoot.getFirstChildElement().getAttribute("City");
			outDocRoot.setAttribute("Origin", temp);

		}

		// Maps known DocumentType codes to a readable ReceiptType. Any other code, or an empty
		// one, leaves ReceiptType unset.
		if (!YFCObject.isVoid(outDocRoot.getAttribute("DocumentType"))) {
			temp = outDocRoot.getAttribute("DocumentType");

			if (YFCObject.equals(temp, "0005")) {

				outDocRoot.setAttribute("ReceiptType", "Purchase Order");
			}
			if (YFCObject.equals(temp, "0003")) {

				outDocRoot.setAttribute("ReceiptType", "Return Order");
			}
			if (YFCObject.equals(temp, "0006")) {

				outDocRoot.setAttribute("ReceiptType", "Transfer Order");
			}
			if (YFCObject.equals(temp, "0010")) {

				outDocRoot.setAttribute("ReceiptType", "Blind Receipt");
			}
			if (YFCObject.equals(temp, "0011")) {

				outDocRoot.setAttribute("ReceiptType", "Blind Return");
			}
		}
	}

	/**
	 * Creates RecvWorkSheetLineList even when no receivable lines come back, so the later
	 * activity-demand step finds an element to search. Each ReceivableLine child becomes one
	 * RecvWorkSheetLine.
	 */
	private void getDataFromGetLinesToReceive(YFCDocument RecLnsDocOutDoc, YFCElement outDocRoot,
			YFSEnvironment env) {

		YFCElement outDocLineList = outDocRoot.createChild("RecvWorkSheetLineList");
		YFCElement RecLnsDocOutDocRoot = RecLnsDocOutDoc.getDocumentElement();

		if (YFCLogUtil.isVerboseEnabled()) {

			cat.verbose(" The document is " + RecLnsDocOutDocRoot.getString());
		}
		YFCElement elemRcvLineList = RecLnsDocOutDocRoot.getChildElement("ReceivableLineList");

		if (!YFCObject.isNull(elemRcvLineList)) {

			YFCDocument ItmDtsInDoc = null;
			YFCDocument ItmDtsOutDoc = null;

			for (Iterator itrFst = elemRcvLineList.getChildren(); itrFst.hasNext();) {

				YFCElement elemRcvLine = (YFCElement) itrFst.next();
				YFCElement outDocLine = outDocLineList.createChild("RecvWorkSheetLine");
				outDocLine.setAttribute("OrderNo", elemRcvLine.getAttribute("OrderNo"));
				outDocLine.setAttribute("ItemID", elemRcvLine.getAttribute("ItemID"));
				outDocLine.setAttribute("UnitOfMeasure", elemRcvLine.getAttribute("UnitOfMeasure"));
				outDocLine.setAttribute("TotalQuantity", elemRcvLine.getAttribute("TotalQuantity"));

				// Item lookup uses the line's ItemID and UnitOfMeasure with EnterpriseCode, which
				// was copied onto the output root from the shipment details.
				ItmDtsInDoc = getItmDtsInDoc(elemRcvLine.getAttribute("ItemID"),
						elemRcvLine.getAttribute("UnitOfMeasure"), outDocRoot.getAttribute("EnterpriseCode"));
				
				// Default so every line carries ExpectedQCQty; it is overwritten only when a
				// matching activity demand is found later.
				outDocLine.setAttribute("ExpectedQCQty", "");
				
				

				// One getItemDetails call per receivable line; when the API returns nothing, the
				// line keeps only its receivable-line attributes.
				ItmDtsOutDoc = invokeAPI(env, "getItemDetails", ItmDtsInDoc);

				if (!YFCObject.isNull(ItmDtsOutDoc)) {

					getDataFromItemDetails(outDocLine, ItmDtsOutDoc);

				}
			}
		}

	}

	/**
	 * Copies receipt identity fields and formats ReceiptDate as a date string in the context's
	 * locale, so the printed date follows the user's locale settings.
	 */
	private void getDataFromStartReceiptXML(YFSContext ctx, YFCElement inDocRoot, YFCElement outDocRoot) {

		outDocRoot.setAttribute("ReceiptNo", inDocRoot.getAttribute("ReceiptNo"));
		outDocRoot.setAttribute("ReceivingDock", inDocRoot.getAttribute("ReceivingDock"));
		outDocRoot.setAttribute("ReceivingNode", inDocRoot.getAttribute("ReceivingNode"));

		YDate receiptDate = inDocRoot.getYDateAttribute("ReceiptDate");
		YFCLocale oLocale = ctx.getYFCLocale();
		outDocRoot.setAttribute("ReceiptDate", receiptDate.getDateString(oLocale));

	}

	/**
	 * Output template for getItemDetails: description, storage type and alternate units with their
	 * quantities, all read by getDataFromItemDetails.
	 */
	private void setTemplateForGetItemDetails(YFSEnvironment env) {

		YFCDocument ItemDetDoc = YFCDocument.createDocument("Item");
		YFCElement ItemDetDocRoot = ItemDetDoc.getDocumentElement();
		YFCElement elemPrimInfo = ItemDetDocRoot.createChild("PrimaryInformation");
		YFCElement elemClasfCode = ItemDetDocRoot.createChild("ClassificationCodes");
		YFCElement elemAltUomList = ItemDetDocRoot.createChild("AlternateUOMList");
		YFCElement elemAltUom = elemAltUomList.createChild("AlternateUom");
		elemPrimInfo.setAttribute("Description", "");
		elemClasfCode.setAttribute("StorageType", "");
		elemAltUom.setAttribute("UnitOfMeasure", "");
		elemAltUom.setAttribute("Quantity", "");
		env.setApiTemplate("getItemDetails", ItemDetDoc.getDocument());

	}

	/**
	 * getShipmentDetails request keyed only by ShipmentKey from the input.
	 */
	private YFCDocument getShipmentDetailsInDoc(String shipmentKey) {

		YFCDocument getShpDetInDoc = YFCDocument.createDocument("Shipment");
		YFCElement getShpDetInDocRoot = getShpDetInDoc.getDocumentElement();
		getShpDetInDocRoot.setAttribute("ShipmentKey", shipmentKey);

		return getShpDetInDoc;
	}

	/**
	 * Reads DocumentType from the output root, so it is valid only after
	 * getDataFromGetShipmentDetails has run.
	 */
	private YFCDocument getLinesToRecvInDoc(YFCElement outDocRoot, String shipmentKey) {

		YFCDocument RecLnsDocInDoc = YFCDocument.createDocument("GetLinesToReceive");
		YFCElement RecLnsDocInDocRoot = RecLnsDocInDoc.getDocumentElement();
		RecLnsDocInDocRoot.setAttribute("DocumentType", outDocRoot.getAttribute("DocumentType"));
		RecLnsDocInDocRoot.setAttribute("ReceivingNode", outDocRoot.getAttribute("ReceivingNode"));
		RecLnsDocInDocRoot.setAttribute("ReceiptNo", outDocRoot.getAttribute("ReceiptNo"));
		RecLnsDocInDocRoot.setAttribute("ShipmentKey", shipmentKey);

		return RecLnsDocInDoc;

	}

	private YFCDocument getItmDtsInDoc(String ItemId, String UOM, String OrgCode) {

		YFCDocument ItmDtsInDoc = YFCDocument.createDocument("Item");
		YFCElement ItmDtsInDocRoot = ItmDtsInDoc.getDocumentElement();
		ItmDtsInDocRoot.setAttribute("ItemID", ItemId);
		ItmDtsInDocRoot.setAttribute("UnitOfMeasure", UOM);
		ItmDtsInDocRoot.setAttribute("OrganizationCode", OrgCode);

		return ItmDtsInDoc;
	}

	/**
	 * Adds Description and StorageType, then standard pallet and case quantities from the
	 * alternate units. If several alternates share a unit, the last one read wins.
	 */
	private void getDataFromItemDetails(YFCElement outDocLine, YFCDocument ItmDtsOutDoc) {

		YFCElement ItmDtsOutDocRoot = ItmDtsOutDoc.getDocumentElement();
		YFCElement ItmDtsOutDocPrimInfo = ItmDtsOutDocRoot.getChildElement("PrimaryInformation");
		YFCElement ItmDtsOutDocClasCodes = ItmDtsOutDocRoot.getChildElement("ClassificationCodes");
		YFCElement ItmDtsOutDocAltUomList = ItmDtsOutDocRoot.getChildElement("AlternateUOMList");
		outDocLine.setAttribute("Description", ItmDtsOutDocPrimInfo.getAttribute("Description"));
		outDocLine.setAttribute("StorageType", ItmDtsOutDocClasCodes.getAttribute("StorageType"));

		if (!YFCObject.isNull(ItmDtsOutDocAltUomList)) {

			YFCElement ItmDtsOutDocAltUom = null;

			for (Iterator itrFst = ItmDtsOutDocAltUomList.getChildren(); itrFst.hasNext();) {

				ItmDtsOutDocAltUom = (YFCElement) itrFst.next();

				if (YFCObject.equals(ItmDtsOutDocAltUom.getAttribute("UnitOfMeasure"), "PALLET")) {
					outDocLine.setAttribute("StdPalletQty", ItmDtsOutDocAltUom.getAttribute("Quantity"));
				}

				if (YFCObject.equals(ItmDtsOutDocAltUom.getAttribute("UnitOfMeasure"), "CASE")) {
					outDocLine.setAttribute("StdCaseQty", ItmDtsOutDocAltUom.getAttribute("Quantity"));
				}

			}

			// The "***" placeholders are written only when an AlternateUOMList element exists. A
			// missing CASE or PALLET entry then shows as "***", while an item with no list leaves
			// both attributes absent.
			if (!outDocLine.hasAttribute("StdCaseQty")) {
				outDocLine.setAttribute("StdCaseQty", "***");
			}

			if (!outDocLine.hasAttribute("StdPalletQty")) {
				outDocLine.setAttribute("StdPalletQty", "***");
			}
		}

	}

	/**
	 * Output template for getActivityDemandList. The demand's item attribute is named ItemId,
	 * unlike ItemID on worksheet lines, and the matching code compares the two names accordingly.
	 */
	private void setTemplateForActivityDemandList(YFSEnvironment env) {

		YFCDocument actDemDoc = YFCDocument.createDocument("ActivityDemands");
		YFCElement actDemDocRoot = actDemDoc.getDocumentElement();
		YFCElement elemActDem = actDemDocRoot.createChild("ActivityDemand");
		elemActDem.setAttribute("DemandQty", "");
		elemActDem.setAttribute("SatisfiedQty", "");
		elemActDem.setAttribute("ItemId", "");
		elemActDem.setAttribute("UnitOfMeasure", "");
		env.setApiTemplate("getActivityDemandList", actDemDoc.getDocument());

	}

	/**
	 * Requests QC activity demands arising from the RECEIPT activity group for this shipment.
	 */
	private YFCDocument getActDemInDoc(String shipmentKey) {

		YFCDocument actDemInDoc = YFCDocument.createDocument("Item");
		YFCElement actDemInDocRoot = actDemInDoc.getDocumentElement();
		actDemInDocRoot.setAttribute("ForActivityCode", "QC");
		actDemInDocRoot.setAttribute("FromActivityGroup", "RECEIPT");
		actDemInDocRoot.setAttribute("ShipmentKey", shipmentKey);

		return actDemInDoc;
	}

	/**
	 * For each activity demand, finds the first worksheet line whose ItemID and UnitOfMeasure
	 * match. It sets that line's ExpectedQCQty to the outstanding quantity.
	 */
	private void getDataFromActivityDemandList(YFCElement actDemsOutDocRoot, YFCElement outDocRoot) {

		YFCElement lineList = outDocRoot.getChildElement("RecvWorkSheetLineList");

		double expQCQty;
		double stsQty;

		if (!YFCObject.isNull(actDemsOutDocRoot)) {

			for (Iterator itrFst = actDemsOutDocRoot.getChildren(); itrFst.hasNext();) {

				YFCElement actDemLine = (YFCElement) itrFst.next();

				for (Iterator itrSnd = lineList.getChildren(); itrSnd.hasNext();) {

					YFCElement line = (YFCElement) itrSnd.next();
					if (YFCObject.equals(actDemLine.getAttribute("ItemId"), line.getAttribute("ItemID"))
							&& YFCObject.equals(actDemLine.getAttribute("UnitOfMeasure"),
									line.getAttribute("UnitOfMeasure"))) {
						
						 expQCQty = actDemLine.getDoubleAttribute("DemandQty");
						 stsQty = actDemLine.getDoubleAttribute("SatisfiedQty");

						// Outstanding QC quantity is demand minus satisfied. For example,
						// DemandQty 10 and SatisfiedQty 4 give 6.0.
						expQCQty = expQCQty - stsQty;
						

						if (YFCLogUtil.isVerboseEnabled()) {

							cat.verbose(" The QC Qty for the Line " + line.getAttribute("ItemID") + " is "
									+ expQCQty);

						}
						line.setAttribute("ExpectedQCQty",expQCQty);
						// Stops at the first matching line, so duplicate item/unit lines after it
						// keep the empty default. A later demand that matches the same line
						// overwrites the value.
						break;
					}
				}
			}
		}
	}
}
