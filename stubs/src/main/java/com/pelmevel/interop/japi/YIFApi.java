// Stand-in for the server platform (com.pelmevel.interop.japi): written from its callers in this project.
package com.pelmevel.interop.japi;

import java.rmi.RemoteException;

import org.w3c.dom.Document;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

/** An API client: runs a named API or service flow with an input document; named APIs go through invoke. */
public interface YIFApi {
    Document invoke(YFSEnvironment env, String apiName, Document input) throws YFSException, RemoteException;
    Document executeFlow(YFSEnvironment env, String flowName, Document input) throws YFSException, RemoteException;
    YFSEnvironment createEnvironment(Document envDoc) throws YFSException, RemoteException;

    default Document getOrderList(YFSEnvironment env, Document in) throws YFSException, RemoteException { return invoke(env, "getOrderList", in); }
    default Document getShipNodeList(YFSEnvironment env, Document in) throws YFSException, RemoteException { return invoke(env, "getShipNodeList", in); }
}
