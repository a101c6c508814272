/*
 * Builds tracking links for a batch of shipments. getTrackingNumberURL wraps the input, creates a
 * new TrackingNumbers document, and for each child of the input root adds one TrackingNumber
 * carrying the same RequestNo and a URL. The URL is a fixed host and /track path followed by SCAC,
 * CarrierServiceCode, ScacAndService and TrackingNo query parameters copied from the input child.
 * A null wrapper gives a null response.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.pca.ycd.japi.ue.YCDGetTrackingNumberURLUE;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.Iterator;

import org.w3c.dom.Document;

public class YCDGetTrackingNumberURLUEImpl implements YCDGetTrackingNumberURLUE{

	public Document getTrackingNumberURL(YFSEnvironment env, Document inDoc)
			throws YFSUserExitException {
		String url="www.carrier-tracking.example";
		YFCDocument dIn = YFCDocument.getDocumentFor(inDoc);
		if (dIn == null) {
			return null;
		}

		YFCDocument dOut = YFCDocument.createDocument("TrackingNumbers");
		YFCElement e1 = dIn.getDocumentElement();
		YFCElement e2 = dOut.getDocumentElement();

		Iterator itr = e1.getChildren();
		while (itr.hasNext()) {
			YFCElement eTrackIn = (YFCElement) itr.next();
			// One output element is added per input child, in input order, so RequestNo lets the
			// caller match links to requests.
			YFCElement eTrackOut = e2.createChild("TrackingNumber");
			eTrackOut.setAttribute("RequestNo", eTrackIn.getAttribute("RequestNo"));
			eTrackOut.setAttribute("URL", "http://" + url + "/track?" +"SCAC=" +
					            eTrackIn.getAttribute("SCAC") +"&CarrierServiceCode=" +
								eTrackIn.getAttribute("CarrierServiceCode") +"&ScacAndService=" +
								eTrackIn.getAttribute("ScacAndService") +"&TrackingNo=" +
								eTrackIn.getAttribute("TrackingNo"));
		}

		return dOut.getDocument();
	}

}
