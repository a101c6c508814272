/*
 * Stamps a FreightTerms value of PREPAID onto a shipment before it is created. It wraps the
 * incoming DOM, sets the attribute on its root and returns the same underlying document.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.ydm.japi.ue.YDMBeforeCreateShipment;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

public class YCDBeforeCreateShipmentUEImpl implements YDMBeforeCreateShipment {
	public YCDBeforeCreateShipmentUEImpl() {
	    super();
	}
	public Document beforeCreateShipment(YFSEnvironment inEnv,
			Document input) throws YFSUserExitException {
	    String freightTerms = "PREPAID";
	    YFCDocument inDoc = YFCDocument.getDocumentFor(input);
	    YFCElement elemInput = inDoc.getDocumentElement();
	    // Only a root named exactly Shipment is changed; a document with any other root passes
	    // through untouched.
	    if (!YFCCommon.isVoid(elemInput) && YFCCommon.equals(elemInput.getNodeName(), "Shipment")) {
	        elemInput.setAttribute("FreightTerms", freightTerms);
	    }            
	    return inDoc.getDocument();
	}
}
