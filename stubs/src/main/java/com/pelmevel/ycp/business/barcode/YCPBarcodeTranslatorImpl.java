// Stand-in for the server platform (com.pelmevel.ycp.business.barcode): written from its callers in this project.
package com.pelmevel.ycp.business.barcode;

import java.util.List;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/**
 * Base of barcode translators. Input: BarCode with BarCodeData and a ContextualInfo child (EnterpriseCode,
 * OrganizationCode); output: BarCode with Translations, one Translation per object of getDataList.
 */
public abstract class YCPBarcodeTranslatorImpl {
    private YFSContext context;
    private YFCDocument inputDoc;

    public YFCDocument translateBarcode(YFSContext ctx, YFCDocument in) {
        context = ctx;
        inputDoc = in;
        initialize();
        YFCDocument out = YFCDocument.createDocument("BarCode");
        YFCElement translations = out.getDocumentElement().createChild("Translations");
        for (Object data : getDataList()) translateOneObject(translations.createChild("Translation"), data);
        return out;
    }

    protected void initialize() { }

    public abstract List getDataList();

    public abstract YFCElement translateOneObject(YFCElement translation, Object data);

    protected YFSContext getContext() { return context; }
    protected YFCDocument getInputDoc() { return inputDoc; }
    protected String getBarCodeData() { return inputDoc.getDocumentElement().getAttribute("BarCodeData"); }
    protected YFCElement getContextualInfo() { return inputDoc.getDocumentElement().getChildElement("ContextualInfo", true); }
    protected String getEnterpriseCode() { return getContextualInfo().getAttribute("EnterpriseCode"); }
    protected String getOrganizationCode() { return getContextualInfo().getAttribute("OrganizationCode"); }
}
