// Stand-in for the server platform (com.pelmevel.ycm.api): written from its callers in this project.
package com.pelmevel.ycm.api;

import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.yfs.japi.YFSEnvironment;

/** Catalog APIs called directly, served by the API path. */
public class YCMApiImpl {
    public Document getItemUOMMasterList(YFSEnvironment env, Document in) { return YIFLocalApi.call("getItemUOMMasterList", in, env); }
}
