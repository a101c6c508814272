// Stand-in for the server platform (com.pelmevel.ycp.core.ue): written from its callers in this project.
package com.pelmevel.ycp.core.ue;

import java.util.Arrays;

import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

/**
 * Base of the user-exit proxies: the proxy runs the actual implementation, or the service flow configured for the
 * exit, and reports failures under its default error code once one is set.
 */
public class YCPUEDefaultImpl {
    protected Object actualInstance;
    protected boolean useFlow;
    protected boolean handleException;
    private String flowName;
    private String defaultErrorCode;

    /** Called by the server when it wraps an implementation (or, with a flow name, a service flow) in this proxy. */
    public void setActualInstance(Object impl, String flow) {
        actualInstance = impl;
        flowName = flow;
        useFlow = flow != null;
    }

    public void setDefaultErrorCode(String code) {
        defaultErrorCode = code;
        handleException = code != null;
    }

    protected Document invokeFlow(YFSEnvironment env, Document in) { return YIFLocalApi.call(flowName, in, env); }

    protected YFSUserExitException getUserExitException(YFSUserExitException e) {
        if (e.getErrorCode() == null) e.setErrorCode(defaultErrorCode);
        return e;
    }

    protected YFSUserExitException getUserExitException(RuntimeException e) {
        YFSUserExitException u = new YFSUserExitException(defaultErrorCode);
        u.setErrorDescription(e.toString());
        u.initCause(e);
        return u;
    }

    /** No state needs keeping around an exit call, no call limits or locks are kept in this stand-in. */
    protected Object preserveStatePreUE(YFSEnvironment env, String userExit) { return null; }
    protected void restoreStatePostUE(YFSEnvironment env, Object state) { }
    protected void handleLimitedInvocation(YFSEnvironment env, String userExit) { }
    protected void releaseLock(YFSEnvironment env) { }

    protected String getString(String name, String[] types, Object[] args) {
        return name + Arrays.toString(types) + " " + Arrays.toString(args);
    }

    protected String getString(Document d) { return d == null ? "null" : YFCDocument.getDocumentFor(d).toString(); }
}
