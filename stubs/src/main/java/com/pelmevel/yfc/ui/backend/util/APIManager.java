// Stand-in for the server platform's web UI API access (com.pelmevel.yfc.ui.backend.util): written from its callers in this project.
package com.pelmevel.yfc.ui.backend.util;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import java.util.HashSet;
import java.util.Set;
import javax.servlet.http.HttpServletRequest;
import org.w3c.dom.Document;

/** Calls APIs through the in-process API client. */
public class APIManager {
    /** An API error carried as XML. */
    public static class XMLExceptionWrapper extends Exception {
        public XMLExceptionWrapper(String xml) { super(xml); }
        public XMLExceptionWrapper(Throwable t) { super(t); }
    }

    private static final APIManager INSTANCE = new APIManager();
    public static APIManager getInstance() { return INSTANCE; }

    /** Runs the API named by apiElem's Name with the template as its output template; returns the output root. */
    public YFCElement invokeAPI(YFSEnvironment env, YFCElement apiElem, YFCElement input, YFCElement template) {
        String name = apiElem.getAttribute("Name");
        try {
            if (template != null) env.setApiTemplate(name, template.getOwnerDocument().getDocument());
            Document out = YIFClientFactory.getInstance().getApi().invoke(env, name, input.getOwnerDocument().getDocument());
            return out == null ? null : YFCDocument.getDocumentFor(out).getDocumentElement();
        } catch (Exception e) {
            throw e instanceof YFCException ? (YFCException) e : new YFCException(e);
        }
    }

    /** Sign-in stand-in: the user id is the request's remote user, else system property yfs.user; no password is checked. */
    public YFSEnvironment login(HttpServletRequest req) {
        String user = req == null || req.getRemoteUser() == null ? System.getProperty("yfs.user", "admin") : req.getRemoteUser();
        YFCDocument d = YFCDocument.createDocument("YFSEnvironment");
        d.getDocumentElement().setAttribute("userId", user);
        d.getDocumentElement().setAttribute("progId", "APIManager");
        try {
            return YIFClientFactory.getInstance().getApi().createEnvironment(d.getDocument());
        } catch (Exception e) {
            throw new YFCException(e);
        }
    }
    public void logout(Object env, HttpServletRequest req) { }

    /** Permission ids granted to the user: system property yfs.permissions (comma separated). */
    public Set<String> getPermissions(Object env, HttpServletRequest req) throws XMLExceptionWrapper {
        Set<String> s = new HashSet<String>();
        for (String p : System.getProperty("yfs.permissions", "").split(",")) if (!p.trim().isEmpty()) s.add(p.trim());
        return s;
    }
}
