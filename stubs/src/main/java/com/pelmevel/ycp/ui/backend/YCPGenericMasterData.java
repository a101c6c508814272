// Stand-in for the server platform (com.pelmevel.ycp.ui.backend): written from its callers in this project.
package com.pelmevel.ycp.ui.backend;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.dom.YFCDocument;

/** Backend of a master data screen: lists through the entity APIs, for the signed-in user. */
public class YCPGenericMasterData {
    private YCPContext context;

    protected YCPContext getContext() {
        if (context == null) context = new YCPContext(System.getProperty("user.name"), getClass().getSimpleName());
        return context;
    }

    /** list&lt;Root&gt; of the input's root element, as a screen's model (with its MasterData). */
    protected YFCDocument getListDocument(YFCDocument in) {
        return getModelDocument(YCPEntityApi.getInstance().invoke(getContext(), "list" + in.getDocumentElement().getTagName(), in));
    }

    protected YFCDocument invokeAPI(String apiName, YFCDocument in) { return YIFLocalApi.call(getContext(), apiName, in); }

    /** The model of a screen: the document as read with a MasterData element (no master data lists are merged in this stand-in). */
    public YFCDocument getModelDocument(YFCDocument in) {
        in.getDocumentElement().getChildElement("MasterData", true);
        return in;
    }
}
