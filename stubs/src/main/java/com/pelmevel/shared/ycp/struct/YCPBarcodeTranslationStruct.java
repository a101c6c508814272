// Stand-in for the server platform (com.pelmevel.shared.ycp.struct): written from its callers in this project.
package com.pelmevel.shared.ycp.struct;

import com.pelmevel.shared.dbi.YFS_BarCode_Translation;
import com.pelmevel.yfc.dom.YFCDocument;

/** The data of a barcode translation handed to its extension point. */
public class YCPBarcodeTranslationStruct {
    private final YFCDocument document;
    private final YFS_BarCode_Translation barcodeTranslation;
    private boolean wmsSpecific;
    private YFCDocument translator;

    public YCPBarcodeTranslationStruct(YFCDocument document, YFS_BarCode_Translation barcodeTranslation) {
        this.document = document;
        this.barcodeTranslation = barcodeTranslation;
    }

    public YFCDocument getDocument() { return document; }
    public YFS_BarCode_Translation getBarcodeTranslation() { return barcodeTranslation; }
    public void setWMSSpecific(boolean b) { wmsSpecific = b; }
    public boolean isWMSSpecific() { return wmsSpecific; }
    public void setBarcodeTranslator(YFCDocument d) { translator = d; }
    public YFCDocument getBarcodeTranslator() { return translator; }
}
