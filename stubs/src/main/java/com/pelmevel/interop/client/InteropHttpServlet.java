// Stand-in for the server platform (com.pelmevel.interop.client): written from its callers in this project.
package com.pelmevel.interop.client;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.interop.services.security.ServletRequestParams;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfs.japi.YFSException;

/**
 * Serves API calls over HTTP: parameters InteropApiName, InteropApiData (XML), IsFlow and YFSEnvironment.userId /
 * progId; the answer document is written back as XML. Subclasses check authentication and permission.
 */
public class InteropHttpServlet extends HttpServlet {
    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException { doPost(req, resp); }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String apiName = getParameter(req, "InteropApiName");
        if (!isAuthenticated(req, new ServletRequestParams(req)) || !hasPermission(req, apiName)) {
            resp.sendError(HttpServletResponse.SC_FORBIDDEN);
            return;
        }
        InteropEnvStub env = new InteropEnvStub(getParameter(req, "YFSEnvironment.userId"), getParameter(req, "YFSEnvironment.progId"));
        String data = getParameter(req, "InteropApiData");
        Document in = YFCDocument.getDocumentFor(data == null ? "<" + apiName + "/>" : data).getDocument();
        boolean isFlow = "Y".equals(getParameter(req, "IsFlow"));
        preInvoke(env, apiName, in, isFlow);
        resp.setContentType("text/xml;charset=UTF-8");
        try {
            Document out = YIFLocalApi.call(apiName, in, env);
            resp.getWriter().write(out == null ? "" : YFCDocument.getDocumentFor(out).toString());
        } catch (YFSException e) {
            resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            YFCDocument err = YFCDocument.createDocument("Errors");
            err.getDocumentElement().createChild("Error").setAttribute("ErrorCode", e.getErrorCode());
            err.getDocumentElement().getChildElement("Error").setAttribute("ErrorDescription", e.getErrorDescription());
            resp.getWriter().write(err.toString());
        }
    }

    protected String getParameter(HttpServletRequest req, String name) { return req.getParameter(name); }

    protected boolean isAuthenticated(HttpServletRequest req, ServletRequestParams params) { return true; }

    protected boolean hasPermission(HttpServletRequest req, String apiName) { return true; }

    protected void preInvoke(InteropEnvStub envStub, String apiName, Document inDoc, boolean isFlow) { }
}
