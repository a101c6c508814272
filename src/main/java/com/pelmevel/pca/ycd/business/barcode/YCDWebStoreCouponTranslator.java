/*
 * Turns an input barcode document into a "BarCode" output document that reports the scanned value
 * as a coupon id. When the input root has a non-void BarCodeData attribute, the output gets one
 * Translations element with TotalNumberOfRecords set to 1. That element holds one Translation that
 * copies the input's ContextualInfo and adds an OrderContextualInfo carrying the value as
 * CouponId. Otherwise the bare BarCode root is returned.
 */
package com.pelmevel.pca.ycd.business.barcode;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;

public class YCDWebStoreCouponTranslator {
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDWebStoreCouponTranslator.class);

	public Document translateBarcode(YFSEnvironment oEnv, Document inDoc) {
		YFCDocument inputDoc = YFCDocument.getDocumentFor(inDoc);
		YFCDocument outDoc = YFCDocument.createDocument("BarCode");

		if (!YFCCommon.isVoid(inputDoc)) {

			String sBarCodeData = inputDoc.getDocumentElement().getAttribute("BarCodeData");
			if (!YFCCommon.isVoid(sBarCodeData)) {
				YFCElement barCodeTranslation = inputDoc.getDocumentElement().getChildElement("BarCodeTranslation");
				// The source defaults to "ExternalSource" and is replaced only when a
				// BarCodeTranslation child exists and has its own BarCodeTranslationSource
				// attribute.
				String source = "ExternalSource";
				if(!YFCCommon.isVoid(barCodeTranslation))
					source = barCodeTranslation.getAttribute("BarCodeTranslationSource", source);
				
				YFCElement outElem = outDoc.getDocumentElement();
				YFCElement oTranslations = outElem.createChild("Translations");
				oTranslations.setAttribute("BarCodeTranslationSource", source);

				// The count is fixed at 1 because exactly one Translation is built for the single
				// barcode value.
				oTranslations.setIntAttribute("TotalNumberOfRecords", 1);
				YFCElement oTranslation = oTranslations.createChild("Translation");
				oTranslation.importNode(inputDoc.getDocumentElement().getChildElement("ContextualInfo"));
				YFCElement oLocationContextualInfo = oTranslation.createChild("OrderContextualInfo");
				oLocationContextualInfo.setAttribute("CouponId", sBarCodeData);
			}
		}

		return outDoc.getDocument();
	}
}
