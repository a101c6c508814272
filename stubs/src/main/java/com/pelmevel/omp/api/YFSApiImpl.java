// Stand-in for the server platform (com.pelmevel.omp.api): written from its callers in this project.
package com.pelmevel.omp.api;

import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.yfs.japi.YFSEnvironment;

/** Order APIs called directly, served by the API path. */
public class YFSApiImpl {
    public Document getOrderLineList(YFSEnvironment env, Document in) { return YIFLocalApi.call("getOrderLineList", in, env); }
}
