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

    /** list&lt;Root&gt; of the input's root element. */
    protected YFCDocument getListDocument(YFCDocument in) {
        return YCPEntityApi.getInstance().invoke(getContext(), "list" + in.getDocumentElement().getTagName(), in);
    }

    protected YFCDocument invokeAPI(String apiName, YFCDocument in) { return YIFLocalApi.call(getContext(), apiName, in); }

    /** The model of a screen: the document as read (no extra master data is merged in this stand-in). */
    public YFCDocument getModelDocument(YFCDocument in) { return in; }
}
