// Stand-in for the server platform (com.pelmevel.yfs.japi): written from its callers in this project.
package com.pelmevel.yfs.japi;

import org.w3c.dom.Document;

/** What a user exit or service sees of the server: who calls, under which program, and per-call objects. */
public interface YFSEnvironment {
    String getUserId();
    String getProgId();
    void setApiTemplate(String apiName, Document template);
    void setApiTemplate(String apiName, String templateFile);
    Object getApiTemplate(String apiName);
    void clearApiTemplate(String apiName);
    Object getTxnObject(String key);
    void setTxnObject(String key, Object value);
}
