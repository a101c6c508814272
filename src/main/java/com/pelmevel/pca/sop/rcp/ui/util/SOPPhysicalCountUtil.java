/*
 * Builds XML query documents for the current store's physical count and reads the answers back.
 * The store number and the count request type come from the application context on every call, so
 * each document reflects the store active at that moment. Callers get the shared instance, send a
 * built document, then pass the reply to physicalCountOn or countAccepted. deleteCountSheetRec
 * edits a count sheet element in place, swapping one record for a stub that keeps only its key
 * attributes.
 */
package com.pelmevel.pca.sop.rcp.ui.util;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPPhysicalCountUtil {

	/**
	 * Holds the single shared instance, which getInstance creates on its first call and returns on
	 * every later call.
	 */
	private static SOPPhysicalCountUtil sOPPhysicalCountUtil = null;

	private SOPPhysicalCountUtil() {
	}

	public static SOPPhysicalCountUtil getInstance() {
		// Lazy creation without synchronization.
		sOPPhysicalCountUtil = YRCPlatformUI.isVoid(sOPPhysicalCountUtil) ? new SOPPhysicalCountUtil()
				: sOPPhysicalCountUtil;
		return sOPPhysicalCountUtil;
	}

	public Document getInputForPhysicalCountStatus() {
		// Gives a PhysicalCount root carrying only the store number, e.g. store 0123 yields
		// PhysicalCount with Node set to 0123.
		Document docInput = YRCXmlUtils.createDocument("PhysicalCount");
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(),
				"Node", SOPApplicationContext.getInstance()
						.getStoreNo());
		return docInput;
	}

	public boolean physicalCountOn(Document outXML) {
		Element outXml = outXML.getDocumentElement();
		// Only the root's IsPhysicalCountOn attribute decides the result; child elements are never
		// read.
		return YRCXmlUtils.getBooleanAttribute(outXml, "IsPhysicalCountOn");
	}

	public Document getInputForCountRequest() {

		// Latest summary count request for this store, capped at one record by creation time
		// descending, whose task status is neither 2000 nor 9000.
		return YRCXmlUtils
				.createFromString("<CountRequest RequestType=\""
						+ SOPApplicationContext.getInstance().getPhysicalCountRequestType()
						+ "\" Node=\""
						+ SOPApplicationContext.getInstance().getStoreNo()
						+ "\" MaximumRecords=\"1\">" + "<OrderBy>"
						+ "<Attribute Name =\"Createts\" Desc=\"Y\" />"
						+ "</OrderBy> " + "<Tasks> "
						+ "<Task IsSummaryTask=\"Y\">"
						+ "<ComplexQuery Operator=\"AND\">" + "<And>"
						+ "<Exp Name=\"" + "TaskStatus"
						+ "\" QryType=\"NE\" Value=\""
						+ "2000"
						+ "\"/> " + "<Exp Name=\""
						+ "TaskStatus"
						+ "\" QryType=\"NE\" Value=\""
						+ "9000"
						+ "\"/>" + "</And>" + "</ComplexQuery> "
						+ "</Task>" + "</Tasks>" + "</CountRequest>");
	}

	public Document getInputForCompletedCountRequest() {

		// Same request as getInputForCountRequest, but for a summary task with status exactly
		// 2000.
		return YRCXmlUtils
				.createFromString("<CountRequest RequestType=\""
						+ SOPApplicationContext.getInstance()
								.getPhysicalCountRequestType() + "\" Node=\""
						+ SOPApplicationContext.getInstance().getStoreNo()
						+ "\" MaximumRecords=\"1\">" + "<OrderBy>"
						+ "<Attribute Name =\"Createts\" Desc=\"Y\" />"
						+ "</OrderBy> " + "<Tasks> "
						+ "<Task IsSummaryTask=\"Y\">"
						+ "<ComplexQuery Operator=\"AND\">" + "<And>"
						+ "<Exp Name=\"" + "TaskStatus"
						+ "\" QryType=\"EQ\" Value=\""
						+ "2000" + "\"/> "
						+ "</And>" + "</ComplexQuery> " + "</Task>"
						+ "</Tasks>" + "</CountRequest>");
	}		
	

	/**
	 * True only when the output has a root element with no child nodes, including whitespace text
	 * nodes.
	 */
	public boolean countAccepted(Document outDoc) {
		// A reply with no usable root element counts as not accepted.
		if (YRCPlatformUI.isVoid(outDoc.getDocumentElement())) {
			return false;
		} else if (outDoc.getDocumentElement().getChildNodes().getLength() == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Replaces the first child of ele with the same SequenceNumber by a record holding only its
	 * key fields; nothing changes when none matches.
	 */
	public void deleteCountSheetRec(Element ele, Element element) {
		// The stub reuses the record's element name but is created in ele's document, which
		// replaceChild needs when the two records belong to different documents.
		String root = element.getNodeName();
		Element emptyRecord = ele.getOwnerDocument().createElement(root);
		emptyRecord.setAttribute("CountRequestKey", element
				.getAttribute("CountRequestKey"));
		emptyRecord.setAttribute("InventoryStatus", element
				.getAttribute("InventoryStatus"));
		emptyRecord.setAttribute("Node", element
				.getAttribute("Node"));
		emptyRecord.setAttribute("SeqNo", element
				.getAttribute("SeqNo"));
		emptyRecord.setAttribute("SequenceNumber", element
				.getAttribute("SequenceNumber"));
		emptyRecord.setAttribute("TaskType", element
				.getAttribute("TaskType"));
		// Only SequenceNumber is compared; SeqNo is copied onto the stub but plays no part in the
		// match.
		for (Iterator it = YRCXmlUtils.getChildren(ele); it.hasNext();) {
			Element elemInv = (Element) it.next();
			if (YRCPlatformUI.equals(element
					.getAttribute("SequenceNumber"),
					elemInv.getAttribute("SequenceNumber"))) {
				ele.replaceChild(emptyRecord, elemInv);
				// Stopping here means that if several children share a SequenceNumber, only the
				// first is replaced, and the loop never continues over the list it has just
				// changed.
				break;
			}
		}
	}

}
