/*
 * Treats a scanned barcode as a tote ID that is not yet tied to a store batch, and returns it as a
 * single translation without any lookup. It acts only when BarCodeData is present and the input
 * either lacks a ToteContextualInfo or that element has no StoreBatchKey. In that case the result
 * holds one Translation with the caller's ContextualInfo and a ToteContextualInfo whose ToteId is
 * the barcode. Otherwise the BarCode element is returned empty.
 */
package com.pelmevel.pca.ycd.business.barcode;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;

public class YCDNewToteIdTranslator {

	private static YFCLogCategory cat = YFCLogCategory.instance(YCDNewToteIdTranslator.class);

	public Document translateBarcode(YFSEnvironment oEnv, Document inDoc) {
		YFCDocument inputDoc = YFCDocument.getDocumentFor(inDoc);
		/* create the output document */
		YFCDocument outDoc = YFCDocument.createDocument("BarCode");
		
		

		if (!YFCCommon.isVoid(inputDoc)) {
			String sBarCodeData = inputDoc.getDocumentElement().getAttribute("BarCodeData");
			YFCElement toteContextualInfo = inputDoc.getDocumentElement().getChildElement("ToteContextualInfo");
			
			if (YFCLogUtil.isVerboseEnabled()) {
				cat.debug("input to service component for new toteid translation is " + inputDoc.getString());
			}
	
			// For a non-empty barcode this is the exact opposite of the store batch test in
			// YCDExistingToteIdTranslator. The short-circuit OR keeps getAttribute from being
			// called on a null element.
			if (!YFCCommon.isVoid(sBarCodeData) && (YFCCommon.isVoid(toteContextualInfo) || YFCCommon.isVoid(toteContextualInfo.getAttribute("StoreBatchKey")))) {
			
				if (YFCLogUtil.isVerboseEnabled()) {
					cat.debug("inside new tote translator: Translation is for new tote id");
				}
			
				YFCElement barCodeTranslation = inputDoc.getDocumentElement().getChildElement("BarCodeTranslation");
				String source="ExternalSource";
				if (!YFCCommon.isVoid(barCodeTranslation)) {
					barCodeTranslation.getAttribute("BarCodeTranslationSource");
				}
			
				YFCElement outElem = outDoc.getDocumentElement();
				YFCElement oTranslations = outElem.createChild("Translations");
				oTranslations.setAttribute("BarCodeTranslationSource", source);
				// The count is fixed at one since no lookup is made. For example, BarCodeData
				// "T42" gives one Translation with ToteId "T42" and no StoreBatchLocationKey.
				oTranslations.setIntAttribute("TotalNumberOfRecords", 1);
                
				YFCElement oTranslation = oTranslations.createChild("Translation");
                
				/* Copy all elements from ContextualInfo */
				oTranslation.importNode(inputDoc.getDocumentElement().getChildElement("ContextualInfo"));
				
				YFCElement oLocationContextualInfo = oTranslation.createChild("ToteContextualInfo");
				oLocationContextualInfo.setAttribute("ToteId", sBarCodeData);
				if(YFCLogUtil.isVerboseEnabled()){
		    		cat.debug("inside new tote translator: translation for new toteid is: " + outDoc.toString());
		    	}	
			}
		}
		return outDoc.getDocument();
	}
}
