/*
 * Runs before a barcode translation and checks the translation record's source name against four
 * voice-pick source names. On a match it flags the struct as WMS specific and stores the document
 * produced by the matching translator class, which is given the context and the struct's input
 * document. Any other source leaves the struct untouched. getTranslations and isWMSSpecific
 * compare the same four strings, so a new source has to be added to both, or contribute never
 * calls the translator.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.ycp;

import com.pelmevel.pca.ynw.business.barcode.YNWGenerateTargetContainerNumberForVoicePick;
import com.pelmevel.pca.ynw.business.barcode.YNWItemTagForVoicePick;
import com.pelmevel.pca.ynw.business.barcode.YNWSerialNumberForVoicePick;
import com.pelmevel.pca.ynw.business.barcode.YNWTargetContainerForVoicePick;
import com.pelmevel.shared.dbi.YFS_BarCode_Translation;
import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ycp.struct.YCPBarcodeTranslationStruct;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.log.YFCLogCategory;

public class YNWSCPlatformBeforeBarcodeTranslationEP implements YCPExtension {

	private  static  YFCLogCategory    cat    = YFCLogCategory.instance(YNWSCPlatformBeforeBarcodeTranslationEP.class.getName());

	
	public void contribute(YFSContext oCtx, String extensionPoint, Object barcodeTranslationStruct) {
		
		YCPBarcodeTranslationStruct oStruct = (YCPBarcodeTranslationStruct) barcodeTranslationStruct;
		YFCDocument inDoc = oStruct.getDocument();
		
		YFS_BarCode_Translation source = oStruct.getBarcodeTranslation();
		// The source check is done once here and gates the translation call, so getTranslations
		// only runs for a recognised source.
		boolean isWMSSpecific = isWMSSpecific(source);
		
		if (cat.isDebugEnabled()) {
			cat.debug("isWMSSpecific: " + isWMSSpecific);
		}
		
		if (isWMSSpecific) {
			
			// mark the struct as WMS specific and hand over the translated document
			oStruct.setWMSSpecific(isWMSSpecific);
			oStruct.setBarcodeTranslator(getTranslations(oCtx, source, inDoc));
		}
		
		
	}

	/**
	 * Picks the translator by exact, case-sensitive source name and creates a new translator
	 * instance on each call; an unmatched name returns null, but contribute never reaches this
	 * method with one.
	 */
	private  YFCDocument getTranslations(YFSContext ctx, YFS_BarCode_Translation source, YFCDocument inDoc) {
		YFCDocument outDoc = null;

		String sBarcodeTranslationSource = source.getBarCode_Translation_Source(); 
		if ("YNWTargetContainerForVoicePick".equals(sBarcodeTranslationSource)) {
			outDoc = new YNWTargetContainerForVoicePick().translateBarcode(ctx, inDoc);
		}
		
		else if ("YNWGenerateContainerNumberForVoicePick".equals(sBarcodeTranslationSource)) {
			outDoc = new YNWGenerateTargetContainerNumberForVoicePick().translateBarcode(ctx, inDoc);
		}
	
		else if ("YNWSerialNumberForVoicePick".equals(sBarcodeTranslationSource)) {
			outDoc = new YNWSerialNumberForVoicePick().translateBarcode(ctx, inDoc);
		}
		
		else if ("YNWItemTagForVoicePick".equals(sBarcodeTranslationSource)) {
			outDoc = new YNWItemTagForVoicePick().translateBarcode(ctx, inDoc);
		}
		return outDoc;
	}

	/**
	 * Returns true only for the four voice-pick source names; equals is called on the constant
	 * strings, so a null source name gives false instead of throwing.
	 */
	private boolean isWMSSpecific(YFS_BarCode_Translation source) {
		String sBarcodeTranslationSource = source.getBarCode_Translation_Source(); 
		if (     "YNWTargetContainerForVoicePick".equals(sBarcodeTranslationSource)
				|| "YNWGenerateContainerNumberForVoicePick".equals(sBarcodeTranslationSource)
				|| "YNWItemTagForVoicePick".equals(sBarcodeTranslationSource)
				|| "YNWSerialNumberForVoicePick".equals(sBarcodeTranslationSource)) {
			return true;
		}
		return false;
	}
	

}
