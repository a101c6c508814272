// Stand-in for the server platform (com.pelmevel.ycp.api): written from its callers in this project.
package com.pelmevel.ycp.api;

import java.rmi.RemoteException;

import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

/** Platform APIs called directly, served by the API path. */
public class YCPApiImpl {
    public Document multiApi(YFSEnvironment env, Document in) throws YFSException, RemoteException { return YIFLocalApi.call("multiApi", in, env); }
    public Document getUserHierarchy(YFSEnvironment env, Document in) { return YIFLocalApi.call("getUserHierarchy", in, env); }
    public Document getDocTypeDeterminationList(YFSEnvironment env, Document in) { return YIFLocalApi.call("getDocTypeDeterminationList", in, env); }
}
