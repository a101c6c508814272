/*
 * Builds one tracking URL per input element. Each child of the input root becomes a TrackingNumber
 * element under a TrackingNumbers root, carrying its RequestNo and a query string made from its
 * SCAC, CarrierServiceCode, ScacAndService and TrackingNo values.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.pca.ycd.japi.ue.YCDGetTrackingNumberURLUE;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.Iterator;

import org.w3c.dom.Document;

public class YCDGetTrackingNumberURLUEImpl implements
		YCDGetTrackingNumberURLUE {

	@Override
	public Document getTrackingNumberURL(YFSEnvironment env, Document inDoc)
			throws YFSUserExitException {
		String url = "www.tracking-portal.example";
		
		YFCDocument dIn = YFCDocument.getDocumentFor(inDoc); 
		// Returns null rather than an empty list when no document is obtained for the input.
		if ( dIn == null ) {
			return null;
		}
		
		YFCDocument dOut = YFCDocument.createDocument("TrackingNumbers");
		
		YFCElement e1 = dIn.getDocumentElement();
		YFCElement e2 = dOut.getDocumentElement();
		
		for (Iterator itr=e1.getChildren(); itr.hasNext();) {
			YFCElement eTrackIn = (YFCElement)itr.next();
			
			YFCElement eTrackOut = e2.createChild("TrackingNumber");
			eTrackOut.setAttribute("RequestNo", eTrackIn.getAttribute("RequestNo"));
			// Values are concatenated exactly as read from the element and joined by & after the
			// fixed host and /track path.
			eTrackOut.setAttribute("URL", "http://" + url + "/track?" +
				"SCAC=" +
				eTrackIn.getAttribute("SCAC") + "&" +
				"CarrierServiceCode=" +
				eTrackIn.getAttribute("CarrierServiceCode") + "&" +
				"ScacAndService=" + 
				eTrackIn.getAttribute("ScacAndService") + "&" +
				"TrackingNo=" +
				eTrackIn.getAttribute("TrackingNo"));
		}
		return dOut.getDocument();
	}
}
