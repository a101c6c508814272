/*
 * Builds one tracking link for each child element of the input root and returns them as
 * TrackingNumber elements under a new TrackingNumbers root. Each output element carries the
 * request's RequestNo and a URL whose query string is made from that child's SCAC,
 * CarrierServiceCode, ScacAndService and TrackingNo attributes, on a fixed host.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.pca.ycd.japi.ue.YCDGetTrackingNumberURLUE;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.Iterator;

import org.w3c.dom.Document;

public class YCDGetTrackingNumberURLUEImpl implements
		YCDGetTrackingNumberURLUE {

	/**
	 * The host in url is fixed, so every link points to the same site whatever the carrier.
	 */
	public Document getTrackingNumberURL(YFSEnvironment env, Document inDoc) throws YFSUserExitException {
		String url                = "www.tracking.example";
		
		// If input XML is null, do not process further
		YFCDocument dIn = YFCDocument.getDocumentFor (inDoc);
		// A null input yields a null result rather than an empty TrackingNumbers document.
		if (dIn == null)
			return null;

		YFCDocument dOut          = YFCDocument.createDocument ("TrackingNumbers");
		YFCElement  inRoot        = dIn.getDocumentElement();
		YFCElement  outRoot       = dOut.getDocumentElement();
		
		YFCElement  eTrackIn      = null;
		YFCElement  eTrackOut     = null;
		YFCIterable children      = inRoot.getChildren();

		// Each child of the input root is read whatever its tag name, and gives exactly one
		// TrackingNumber in input order.
		while(((Iterator) children).hasNext()) {
			eTrackIn                = (YFCElement)((Iterator) children).next();
			eTrackOut               = outRoot.createChild ("TrackingNumber");
			
			eTrackOut.setAttribute ("RequestNo", eTrackIn.getAttribute("RequestNo"));
			eTrackOut.setAttribute ("URL", "http://" + url + "/track?" +
					"SCAC="                 + eTrackIn.getAttribute("SCAC") +
					"&CarrierServiceCode="  + eTrackIn.getAttribute("CarrierServiceCode") + 
					"&ScacAndService="      + eTrackIn.getAttribute("ScacAndService") +
					"&TrackingNo="          + eTrackIn.getAttribute("TrackingNo"));
		}

		return dOut.getDocument ();
	}

}
