/*
 * Turns a scanned hold location barcode into a single translation without any lookup. The
 * BarCodeData value becomes the HoldLocationId of a LocationContextualInfo, placed beside a copy
 * of the caller's ContextualInfo. When BarCodeData is empty or missing, the returned BarCode
 * element has no Translations child.
 */
package com.pelmevel.pca.ycd.business.barcode;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;

public class YCDHoldLocationTranslator {

	private static YFCLogCategory cat = YFCLogCategory.instance(YCDHoldLocationTranslator.class);

	public Document translateBarcode(YFSEnvironment oEnv, Document inDoc){
		
		YFCDocument inputDoc = YFCDocument.getDocumentFor(inDoc);
		/* create the output document */
		YFCDocument outDoc = YFCDocument.createDocument("BarCode");

		if(!YFCCommon.isVoid(inputDoc)){
			String sBarCodeData = inputDoc.getDocumentElement().getAttribute("BarCodeData");
			
			if(!YFCCommon.isVoid(sBarCodeData)){
				YFCElement barCodeTranslation = inputDoc.getDocumentElement().getChildElement("BarCodeTranslation");
				String source = "ExternalSource";
				if(!YFCCommon.isVoid(barCodeTranslation)){
					barCodeTranslation.getAttribute("BarCodeTranslationSource");
				}
				YFCElement outElem = outDoc.getDocumentElement();
				YFCElement oTranslations = outElem.createChild("Translations");
				oTranslations.setAttribute("BarCodeTranslationSource", source);
				// The count is always one because only one Translation is created below.
				oTranslations.setIntAttribute("TotalNumberOfRecords", 1);
				
				YFCElement oTranslation = oTranslations.createChild("Translation");
				
				/* Copy all elements from ContextualInfo */
				oTranslation.importNode(inputDoc.getDocumentElement().getChildElement("ContextualInfo"));
				
				/* Set the Location contextual info */
				YFCElement oLocationContextualInfo = oTranslation.createChild("LocationContextualInfo");
				// For example, BarCodeData "H7" gives one Translation whose LocationContextualInfo
				// has HoldLocationId "H7".
				oLocationContextualInfo.setAttribute("HoldLocationId", sBarCodeData);
			}
		}
		
		return outDoc.getDocument();
	}
	
}
