// Stand-in for the server platform (com.pelmevel.shared.ycp.sim): written from its callers in this project.
package com.pelmevel.shared.ycp.sim;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** Store inventory (SIM) requests, answered through the API path (SIMGet / SIMPost); enabled by pca.sim.enabled=true. */
public class YCPSIMApiManager {
    private static final YCPSIMApiManager INSTANCE = new YCPSIMApiManager();

    public static YCPSIMApiManager getInstance() { return INSTANCE; }

    public boolean isSIMEnabled(YFSContext ctx, String node) { return Boolean.getBoolean("pca.sim.enabled"); }

    public YFCDocument doSIMGet(YFSContext ctx, String url, String outputRoot) { return request(ctx, "SIMGet", url, null, outputRoot); }

    public YFCDocument doSIMPost(YFSContext ctx, String url, String body, String outputRoot) { return request(ctx, "SIMPost", url, body, outputRoot); }

    private YFCDocument request(YFSContext ctx, String api, String url, String body, String outputRoot) {
        YFCDocument in = YFCDocument.createDocument("SIMRequest");
        YFCElement e = in.getDocumentElement();
        e.setAttribute("Url", url);
        e.setAttribute("OutputXMLRoot", outputRoot);
        if (body != null) e.setAttribute("Body", body);
        return YIFLocalApi.call(ctx, api, in);
    }
}
