/*
 * Resolves a scanned tote barcode against the tote locations already recorded for a store batch.
 * translateBarcode acts only when the input has BarCodeData and a ToteContextualInfo with a
 * StoreBatchKey. It then calls invokeStoreBatchLocationList, which queries
 * getStoreBatchLocationList by StoreBatchKey and ToteId; that method in turn calls
 * clearStoreBatchLocationListAPITemplate, which leaves the environment's template for that API as
 * it was found. Each StoreBatchLocation returned becomes one Translation holding the caller's
 * ContextualInfo and a ToteContextualInfo with that record's ToteId and StoreBatchLocationKey.
 * Input that fails the checks yields a bare BarCode element.
 */
package com.pelmevel.pca.ycd.business.barcode;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;

public class YCDExistingToteIdTranslator {

	private static YFCLogCategory cat = YFCLogCategory.instance(YCDExistingToteIdTranslator.class);

	public Document translateBarcode(YFSEnvironment oEnv, Document inDoc) {
		YFCDocument inputDoc = YFCDocument.getDocumentFor(inDoc);
		
		/* create the output document */
		YFCDocument outDoc = YFCDocument.createDocument("BarCode");
		
		if (!YFCCommon.isVoid(inputDoc)) {
			YFCElement inputElem = inputDoc.getDocumentElement();
			String sBarCodeData = inputElem.getAttribute("BarCodeData");
			YFCElement toteContextualInfo = inputElem.getChildElement("ToteContextualInfo");
			
			if (YFCLogUtil.isVerboseEnabled()) {
				cat.debug("input to service component for existing toteid translation is " + inputDoc.getString());
			}
	
			// For a non-empty barcode, this check together with the StoreBatchKey test on the next
			// line is the exact opposite of the condition in YCDNewToteIdTranslator, so at most
			// one of the two translators builds Translations.
			if (!YFCCommon.isVoid(sBarCodeData) && !YFCCommon.isVoid(toteContextualInfo)) {
				if (!YFCCommon.isVoid(toteContextualInfo.getAttribute("StoreBatchKey"))) {
			
					if (YFCLogUtil.isVerboseEnabled()) {
						cat.debug("inside Existing tote translator: Translation is for existing tote id");
					}
			
					YFCElement barCodeTranslation = inputDoc.getDocumentElement().getChildElement("BarCodeTranslation");
					String source="ExternalSource";
					if (!YFCCommon.isVoid(barCodeTranslation)) {
						barCodeTranslation.getAttribute("BarCodeTranslationSource");
					}
			
					String storeBatchKey = toteContextualInfo.getAttribute("StoreBatchKey");
			
					/* Get the list of tote id's and StoreBatchLocation keys for this store batch */
					YFCDocument storeBatchLocationDoc = invokeStoreBatchLocationList(oEnv, storeBatchKey, sBarCodeData);
			
					/* set the output attributes */
					YFCElement outElem = outDoc.getDocumentElement();
					// Translations is created before the lookup result is checked, so an empty
					// result still returns a Translations element carrying the source and a zero
					// count.
					YFCElement oTranslations = outElem.createChild("Translations");
					oTranslations.setAttribute("BarCodeTranslationSource", source);
					
					if (YFCLogUtil.isVerboseEnabled()) {
						if (!YFCDocument.isVoid(storeBatchLocationDoc)) {
							cat.debug("inside Existing tote translator: storebatchlocation output is " + storeBatchLocationDoc.toString());
						}
					}
			
					/* Process only if records have been returned */
					if (!YFCCommon.isVoid(storeBatchLocationDoc)&& storeBatchLocationDoc.getElementsByTagName("StoreBatchLocation").getLength() >= 1) {
						/*  If output has more than 1 record */
						if (storeBatchLocationDoc.getElementsByTagName("StoreBatchLocation").getLength() > 1) {
						
							// The more-than-one branch and the exactly-one branch build the same
							// Translation shape. Here the count comes from the list length: three
							// matching locations give TotalNumberOfRecords 3 and three Translation
							// children.
							YFCNodeList<YFCElement> storeBatchLocationList = storeBatchLocationDoc.getElementsByTagName("StoreBatchLocation");
							oTranslations.setIntAttribute("TotalNumberOfRecords", storeBatchLocationList.getLength());
						
							// Translations follow the order in which the API output lists its
							// StoreBatchLocation elements.
							for (int i = 0; i < storeBatchLocationList.getLength(); i++) {
                            
								// ContextualInfo is deep-cloned on each pass, so every Translation
								// gets its own copy of that subtree.
								YFCElement oTranslation = oTranslations.createChild("Translation");
                            
								/* Copy all elements from ContextualInfo */
								oTranslation.importNode(inputDoc.getDocumentElement().getChildElement("ContextualInfo").cloneNode(true));
								// A new ToteContextualInfo is created for each record rather than
								// copying the input one, so the output element carries only the
								// two attributes set below.
								YFCElement oLocationContextualInfo = oTranslation.createChild("ToteContextualInfo");
								
								oLocationContextualInfo.setAttribute("ToteId",storeBatchLocationDoc.getElementsByTagName("StoreBatchLocation").item(i).getAttribute("ToteId"));
								oLocationContextualInfo.setAttribute("StoreBatchLocationKey",storeBatchLocationDoc.getElementsByTagName("StoreBatchLocation").item(i).getAttribute("StoreBatchLocationKey"));
							}
						}
						/*  If output has only 1 record */
						else { 
							// This branch is reached when exactly one StoreBatchLocation came
							// back, so item(0) below is the only record.
							oTranslations.setIntAttribute("TotalNumberOfRecords", 1);
							YFCElement oTranslation = oTranslations.createChild("Translation");
							
							/* Copy all elements from ContextualInfo */
							oTranslation.importNode(inputDoc.getDocumentElement().getChildElement("ContextualInfo").cloneNode(true));
							YFCElement oToteContextualInfo = oTranslation.createChild("ToteContextualInfo");
							
							/* Set the Tote contextual info */	
							oToteContextualInfo.setAttribute("ToteId",storeBatchLocationDoc.getElementsByTagName("StoreBatchLocation").item(0).getAttribute("ToteId"));
							oToteContextualInfo.setAttribute("StoreBatchLocationKey",storeBatchLocationDoc.getElementsByTagName("StoreBatchLocation").item(0).getAttribute("StoreBatchLocationKey"));
							
							if(YFCLogUtil.isVerboseEnabled()){
					    		cat.debug("inside Existing tote translator: translation for existing toteid is: " + outDoc.toString());
					    	}			
						}
					}
					else {
						if (YFCLogUtil.isVerboseEnabled()) {
							cat.debug("translator did not find any translation");
						}
						// Either no record matched or the API returned nothing. The count is set
						// to zero and no Translation is added.
						oTranslations.setIntAttribute("TotalNumberOfRecords", 0);
					}	
				}
			}
		}
		// The document is returned in every case, including when the input checks failed and it
		// holds only the BarCode root.
		return outDoc.getDocument();
	}

	/**
	 * Builds a getStoreBatchLocationList input that filters by StoreBatchKey and uses the raw
	 * barcode as ToteId, with an output template for StoreBatchLocationKey and ToteId, and returns
	 * the API output unchanged.
	 */
	private YFCDocument invokeStoreBatchLocationList(YFSEnvironment oEnv,String storeBatchKey, String sBarCodeData) {
		if(YFCLogUtil.isVerboseEnabled()){
			cat.debug("inside Existing tote translator: inside invokeStoreBatchLocationList");
		}
		YFCDocument inDoc = YFCDocument.createDocument("StoreBatchLocation");
		/* set the attributes required for the getStoreBatchLocationList input */
		YFCElement inElem = inDoc.getDocumentElement();
		inElem.setAttribute("StoreBatchKey", storeBatchKey);
		inElem.setAttribute("ToteId", sBarCodeData);
			
		/*set the attributes required for the getStoreBatchLocationList template */
		YFCDocument tempDoc = YFCDocument.createDocument("StoreBatchLocationList");
		YFCElement tempElem = tempDoc.getDocumentElement();
		YFCElement storeBatchLocationElem = tempElem.createChild("StoreBatchLocation");
		// The empty attribute values in the template name the fields wanted on each returned
		// StoreBatchLocation.
		storeBatchLocationElem.setAttribute("StoreBatchLocationKey", "");
		storeBatchLocationElem.setAttribute("ToteId", "");

		/* Get the current defaulted apitemplate */
		YFCDocument defaultTemplateDoc=null;
		// Any template already set on the environment for this API is captured before the call, so
		// it can be put back afterwards.
		if (oEnv.getApiTemplate("getStoreBatchLocationList") != null) {
			defaultTemplateDoc = YFCDocument.getDocumentFor((Document) oEnv.getApiTemplate("getStoreBatchLocationList"));
		}
		/* call getStoreBatchLocationList */
		if (YFCLogUtil.isVerboseEnabled()) {
			cat.debug("inside Existing tote translator: input to  getStoreBatchLocationList is: " + inDoc.toString());
		}
		
		// The returned instance is not kept, because invokeAPI is called statically on the next
		// line.
		YCDFoundationBridge.getInstance();
		// tempDoc is passed as the output template of this call.
		YFCDocument oAPIOutput = YCDFoundationBridge.invokeAPI(oEnv, "getStoreBatchLocationList",inDoc, tempDoc);
		
		/* set the API template to default */
		clearStoreBatchLocationListAPITemplate(oEnv,defaultTemplateDoc);
		return oAPIOutput;
	}

	/**
	 * If a template was captured, it is set again. If none existed, the entry for
	 * getStoreBatchLocationList is cleared, so later calls on the same environment do not pick up
	 * state left by this lookup.
	 */
	private void clearStoreBatchLocationListAPITemplate(YFSEnvironment oEnv,YFCDocument defaultTemplateDoc) {
		
		/* restore default template */
		if (defaultTemplateDoc != null) {
			oEnv.setApiTemplate("getStoreBatchLocationList", defaultTemplateDoc.getDocument());
		} else {
			
			/* API template was not set previously. So, clearing it here */
			if (cat.isDebugEnabled()) {
				cat.debug("clearing API template set in the Env");
			}
			oEnv.clearApiTemplate("getStoreBatchLocationList");
		}
	}
}
