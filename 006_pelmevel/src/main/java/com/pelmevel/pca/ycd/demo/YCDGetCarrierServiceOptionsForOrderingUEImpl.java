/*
 * Prices the carrier service options offered on an order's lines.
 * getCarrierServiceOptionsForOrdering wraps the incoming DOM document in a YFCDocument and hands
 * it to processUE, which walks each OrderLine, skips lines without a CarrierServiceList child, and
 * for each listed service whose CarrierServiceCode matches one of nine known codes sets a Price
 * and a USD Currency attribute. Codes that match none of the branches keep whatever attributes
 * they already had. The edits are made through the wrapper, and its underlying DOM document is
 * what the caller gets back.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;
import com.pelmevel.yfs.japi.ue.OMPGetCarrierServiceOptionsForOrderingUE;

import java.util.Iterator;

import org.w3c.dom.Document;

public class YCDGetCarrierServiceOptionsForOrderingUEImpl implements
		OMPGetCarrierServiceOptionsForOrderingUE {
	public Document getCarrierServiceOptionsForOrdering(YFSEnvironment env,
			Document inDoc) throws YFSUserExitException {
		// A null wrapper is passed straight back as a null response, so processUE never has to
		// handle a missing document.
		YFCDocument dIn = YFCDocument.getDocumentFor(inDoc);
		if (dIn == null) {
			return null;
		} else
			return processUE(dIn);
	}

	private Document processUE(YFCDocument doc) {
		YFCElement orderElement = doc.getDocumentElement();
		YFCNodeList orderLineList = orderElement
				.getElementsByTagName("OrderLine");
		for (int i = 0; i < orderLineList.getLength(); i++) {
			YFCElement orderLineElement = (YFCElement) orderLineList.item(i);
			YFCElement carrierServiceList = orderLineElement
					.getChildElement("CarrierServiceList");
			// Lines offering no carrier services are left as they are instead of failing on a null
			// list.
			if (YFCCommon.isVoid(carrierServiceList))
				continue;
			// The cast on each child assumes the list holds only elements, one per carrier
			// service.
			Iterator itr = carrierServiceList.getChildren();
			while (itr.hasNext()) {
				YFCElement carrierServiceElement = (YFCElement) itr.next();
				String carrierServiceCode = carrierServiceElement
						.getAttribute("CarrierServiceCode");

				// The nine codes form three price tiers, 2.50, 4.00 and 6.00, repeated for the
				// plain names and the Y_ and R_ families; for example a service with code
				// Y_EXPRESS ends up with Price 4.00 and Currency USD.
				if (YFCCommon.equals(carrierServiceCode, "Ground")) {
					carrierServiceElement.setAttribute("Price", "2.50");
					carrierServiceElement.setAttribute("Currency", "USD");
				} else if (YFCCommon.equals(carrierServiceCode, "2nd Day Air")) {
					carrierServiceElement.setAttribute("Price", "4.00");
					carrierServiceElement.setAttribute("Currency", "USD");
				} else if (YFCCommon.equals(carrierServiceCode, "Next Day Air")) {
					carrierServiceElement.setAttribute("Price", "6.00");
					carrierServiceElement.setAttribute("Currency", "USD");
				} else if (YFCCommon.equals(carrierServiceCode, "Y_STANDARD")) {
					carrierServiceElement.setAttribute("Price", "2.50");
					carrierServiceElement.setAttribute("Currency", "USD");
				} else if (YFCCommon.equals(carrierServiceCode, "Y_EXPRESS")) {
					carrierServiceElement.setAttribute("Price", "4.00");
					carrierServiceElement.setAttribute("Currency", "USD");
				} else if (YFCCommon.equals(carrierServiceCode, "Y_PREMIUM")) {
					carrierServiceElement.setAttribute("Price", "6.00");
					carrierServiceElement.setAttribute("Currency", "USD");
				} else if (YFCCommon.equals(carrierServiceCode, "R_STANDARD")) {
					carrierServiceElement.setAttribute("Price", "2.50");
					carrierServiceElement.setAttribute("Currency", "USD");
				} else if (YFCCommon.equals(carrierServiceCode, "R_EXPRESS")) {
					carrierServiceElement.setAttribute("Price", "4.00");
					carrierServiceElement.setAttribute("Currency", "USD");
				} else if (YFCCommon.equals(carrierServiceCode, "R_PREMIUM")) {
					carrierServiceElement.setAttribute("Price", "6.00");
					carrierServiceElement.setAttribute("Currency", "USD");
				}
			}
		}
		// The priced document is returned through the same wrapper that was edited, so the changes
		// made above are part of the response.
		return doc.getDocument();
	}
}
