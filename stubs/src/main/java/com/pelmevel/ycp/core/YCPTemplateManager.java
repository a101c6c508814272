// Stand-in for the server platform (com.pelmevel.ycp.core): written from its callers in this project.
package com.pelmevel.ycp.core;

import java.util.Map;

import org.w3c.dom.Document;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;

/** Output templates: those set on the context for an API, else the server's template file template/api/&lt;name&gt;.xml on the class path. */
public class YCPTemplateManager {
    private static final YCPTemplateManager INSTANCE = new YCPTemplateManager();

    public static YCPTemplateManager getInstance() { return INSTANCE; }

    public YFCDocument getAPITemplate(YFSContext ctx, String apiName, YFCDocument in, Map params) {
        Object t = ctx == null ? null : ctx.getApiTemplate(apiName);
        if (t instanceof Document) return YFCDocument.getDocumentFor((Document) t);
        try (java.io.InputStream f = YCPTemplateManager.class.getResourceAsStream("/template/api/" + apiName + ".xml")) {
            return f == null ? null : YFCDocument.getDocumentFor(new String(f.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public YFCDocument getEventTemplate(YFSContext ctx, String transactionId, String eventId, Map params) {
        return getAPITemplate(ctx, transactionId + "." + eventId, null, params);
    }

    public YFCDocument getUserExitTemplate(YFSContext ctx, String userExit) { return getAPITemplate(ctx, userExit, null, null); }

    /** Lets the entity API serving an API use the template the caller set for that API. */
    public void setEntityTemplate(YFSContext ctx, String apiName, YFCDocument in, String entityApiName) {
        Object t = ctx.getApiTemplate(apiName);
        if (t instanceof Document) ctx.setApiTemplate(entityApiName, (Document) t);
    }

    /** Sets the input as the API's template unless the caller set one. */
    public void appendTemplate(YFSContext ctx, String apiName, YFCDocument in) {
        if (ctx.getApiTemplate(apiName) == null && in != null) ctx.setApiTemplate(apiName, in.getDocument());
    }
}
