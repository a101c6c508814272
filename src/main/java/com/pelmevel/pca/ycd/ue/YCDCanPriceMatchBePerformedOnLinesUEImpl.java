/*
 * Decides, per order line, whether a price match may still be done, working on a flat list of
 * OrderLine children under the input root. Each line gets its own OrderLine in an OrderLineList
 * reply, carrying its OrderHeaderKey, OrderLineKey, ItemGroupCode and a Y or N PriceMatchAllowed.
 * compareDates fetches each line's order header and reads the YCD_PRICE_MATCH_WINDOW rule for that
 * header's enterprise and document type. It then reports whether now is past Createts plus that
 * window.
 */
package com.pelmevel.pca.ycd.ue;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDCanPriceMatchBePerformedOnLinesUE;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCDateUtils;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.HashMap;

import org.omg.CORBA.StringHolder;
import org.w3c.dom.Document;

public class YCDCanPriceMatchBePerformedOnLinesUEImpl
		implements
			YCDCanPriceMatchBePerformedOnLinesUE {
	private HashMap<String, String> bufParams = new HashMap<>();

	public org.w3c.dom.Document canPriceMatchBePerformedOnLines(
			YFSEnvironment env, org.w3c.dom.Document inDoc)
			throws YFSUserExitException {
		// The input must not be null, because createUEOutput reads its root directly.
		YFCDocument dIn = YFCDocument.getDocumentFor(inDoc);
		YFCDocument dOut = createUEOutput(dIn, env);
		return dOut.getDocument();
	}

	private YFCDocument createUEOutput(YFCDocument orderDocument,
			YFSEnvironment env) {
		YFCDocument oDoc = YFCDocument.createDocument("OrderLineList");
		YFCElement outElement = oDoc.getDocumentElement();

		// Only direct OrderLine children of the root are read. With none, the reply is an empty
		// OrderLineList.
		YFCIterable<YFCElement> it = orderDocument.getDocumentElement()
				.getChildren("OrderLine");
		while (it.hasNext()) {
			YFCElement orderLineElement = (YFCElement) it.next();
			String createdDate = orderLineElement.getAttribute("Createts");
			String itemGroupCode = orderLineElement.getAttribute("ItemGroupCode");
			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
			String orderHeaderKey = orderLineElement
					.getAttribute("OrderHeaderKey");
			YFCElement elemOrder = orderLineElement.getChildElement("Order");
			// When a line has no OrderHeaderKey of its own, the key is taken from a nested Order
			// element if one exists. Otherwise the key stays void and is passed to the header
			// lookup as it is.
			if (YFCCommon.isVoid(orderHeaderKey) && !YFCCommon.isVoid(elemOrder)) {
				orderHeaderKey = elemOrder.getAttribute("OrderHeaderKey");
			}
			if (compareDates(createdDate, env, orderHeaderKey)) {
				YFCElement outDoc_OrderLineElement = outElement
						.createChild("OrderLine");
				outDoc_OrderLineElement.setAttribute("OrderHeaderKey",
						orderHeaderKey);
				outDoc_OrderLineElement.setAttribute("PriceMatchAllowed", "N");
				// The reason is a fixed English string, not a resource lookup.
				outDoc_OrderLineElement.setAttribute("PriceMatchReason",
						"Price Match Window Expired");
				outDoc_OrderLineElement.setAttribute("OrderLineKey",
						orderLineKey);
				outDoc_OrderLineElement.setAttribute("ItemGroupCode",
						itemGroupCode);
			} else {
				YFCElement outDoc_OrderLineElement = outElement
						.createChild("OrderLine");
				outDoc_OrderLineElement.setAttribute("OrderHeaderKey",
						orderHeaderKey);
				outDoc_OrderLineElement.setAttribute("PriceMatchAllowed", "Y");
				outDoc_OrderLineElement.setAttribute("OrderLineKey",
						orderLineKey);
				outDoc_OrderLineElement.setAttribute("ItemGroupCode",
						itemGroupCode);
			}
		}
		return oDoc;
	}

	/**
	 * Returns true when the window has expired, which refuses the match. Each call does its own
	 * header fetch and rule lookup, and it overwrites the bufParams map that all calls share.
	 */
	private boolean compareDates(String createdDate, YFSEnvironment env,
			String orderHeaderKey) {
		YFS_Order_Header orderHeader = YCDFoundationBridge.getInstance()
				.getOrderHeader((YFSContext) env, orderHeaderKey, null, null,
						null, "WAIT", false);
		bufParams.put("EnterpriseCode", orderHeader.getEnterprise_Key());
		bufParams.put("DocumentType", orderHeader.getDocument_Type());
		StringHolder rule = new StringHolder();
		YFCDataBuf dataBuf = new YFCDataBuf(bufParams);
		YCDFoundationBridge.getInstance().getSystemRules((YFSContext) env,
				dataBuf, null, "YCD_PRICE_MATCH_WINDOW", rule);
		// A missing or non-numeric rule value makes this conversion throw, which ends the exit.
		double priceMatchWindow = new Double(rule.value);
		// This value is in seconds, as incrementSeconds expects. For example, a
		// 30 day window gives 30 * 86400 = 2,592,000.
		double priceMatchWindowInSeconds = priceMatchWindow * 24 * 60 * 60;
		String format = "";
		// Createts is parsed in the compact form when isBCMode is true and in the dashed form
		// otherwise.
		if (YFCDate.isBCMode()) {
			format = "yyyyMMdd'T'HH:mm:ss";
		} else {
			format = "yyyy-MM-dd'T'HH:mm:ss";
		}
		YFCDate oDate1 = new YFCDate(createdDate, format, false);
		YFCDate oDate2 = new YFCDate();
		// The comparison is strict, so at exactly Createts plus the window the line is still
		// allowed.
		if (oDate2.after(YFCDateUtils.incrementSeconds(oDate1,
				priceMatchWindowInSeconds))) {
			return true;
		} else {
			return false;
		}
	}
}
