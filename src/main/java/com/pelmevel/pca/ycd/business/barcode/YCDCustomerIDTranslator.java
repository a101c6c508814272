/*
 * Turns a scanned barcode into a customer ID without any lookup. The BarCodeData attribute of the
 * input BarCode element is copied into the CustomerID of an OrderContextualInfo, inside a single
 * Translation that also holds a copy of the caller's ContextualInfo. When BarCodeData is empty or
 * missing, the returned BarCode element has no Translations child.
 */
package com.pelmevel.pca.ycd.business.barcode;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;

public class YCDCustomerIDTranslator {

	private static YFCLogCategory cat = YFCLogCategory.instance(YCDCustomerIDTranslator.class);
	
	private static final String EXTERNAL_SOURCE = "ExternalSource";
	private static final int ONE = 1;
	
	public Document translateBarcode(YFSEnvironment env, Document inDoc) {
		YFCDocument inputDoc = YFCDocument.getDocumentFor(inDoc);
		YFCDocument outDoc = YFCDocument.createDocument("BarCode");
		
		if(YFCLogUtil.isVerboseEnabled()){
	    	cat.debug("Input to CustomerID translation: " + inputDoc.getString());
	    }
		
		if(!YFCCommon.isVoid(inputDoc)){
			String barCodeData = inputDoc.getDocumentElement().getAttribute("BarCodeData");
			
			if(!YFCCommon.isVoid(barCodeData)){
				YFCElement outElem =  outDoc.getDocumentElement();
				YFCElement tranalationsElem = outElem.createChild("Translations");
				tranalationsElem.setAttribute("BarCodeTranslationSource", EXTERNAL_SOURCE);
				// The count is fixed at one because exactly one Translation is built below,
				// whatever the barcode value is.
				tranalationsElem.setIntAttribute("TotalNumberOfRecords", ONE);
				
				YFCElement tranalationElem = tranalationsElem.createChild("Translation");
				// Copies the caller's ContextualInfo into the Translation, so the result carries
				// the same context that came in with the barcode.
				tranalationElem.importNode(inputDoc.getDocumentElement().getChildElement("ContextualInfo"));
				
				YFCElement orderContextualInfoElem = tranalationElem.createChild("OrderContextualInfo");
				// For example, BarCodeData "C100" yields an OrderContextualInfo with CustomerID
				// "C100".
				orderContextualInfoElem.setAttribute("CustomerID", barCodeData);
			}
		}
		
		if(YFCLogUtil.isVerboseEnabled()){
	    	cat.debug("Output of CustomerID Tranalation: " + outDoc.toString());
	    }
		
		return outDoc.getDocument();
	}
}
