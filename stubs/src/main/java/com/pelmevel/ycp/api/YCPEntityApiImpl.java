// Stand-in for the server platform (com.pelmevel.ycp.api): written from its callers in this project.
package com.pelmevel.ycp.api;

import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.yfs.japi.YFSEnvironment;

/** Platform entity APIs called directly, served by the API path. */
public class YCPEntityApiImpl {
    public Document getCurrencyList(YFSEnvironment env, Document in) { return YIFLocalApi.call("getCurrencyList", in, env); }
}
