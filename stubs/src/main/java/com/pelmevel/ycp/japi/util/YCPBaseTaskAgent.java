// Stand-in for the server platform (com.pelmevel.ycp.japi.util): written from its callers in this project.
package com.pelmevel.ycp.japi.util;

import org.w3c.dom.Document;

import com.pelmevel.yfs.japi.YFSEnvironment;

/** A task agent: executeTask does the work of one task. */
public abstract class YCPBaseTaskAgent {
    public abstract Document executeTask(YFSEnvironment env, Document task) throws Exception;
}
