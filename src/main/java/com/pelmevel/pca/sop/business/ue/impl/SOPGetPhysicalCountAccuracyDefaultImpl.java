/*
 * Answers the physical count accuracy user exit with a fixed document, ignoring both the
 * environment and the input XML.
 */
package com.pelmevel.pca.sop.business.ue.impl;

import com.pelmevel.pca.sop.japi.ue.SOPGetPhysicalCountAccuracyUE;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

public class SOPGetPhysicalCountAccuracyDefaultImpl implements SOPGetPhysicalCountAccuracyUE {

	@Override
	public Document getPhysicalCountAccuracy(YFSEnvironment env, Document inXML)
			throws YFSUserExitException {

  		YFCDocument outDoc = YFCDocument.createDocument("PhysicalCountAccuracy");

  		// Every call yields the same constant, e.g. a PhysicalCountAccuracy root with
  		// AccuracyValue="95.00%".
  		outDoc.getDocumentElement().setAttribute("AccuracyValue", "95.00%");
  		return outDoc.getDocument();  		
  		
	}

}
