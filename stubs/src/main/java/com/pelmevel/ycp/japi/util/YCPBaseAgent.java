// Stand-in for the server platform (com.pelmevel.ycp.japi.util): written from its callers in this project.
package com.pelmevel.ycp.japi.util;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

import com.pelmevel.yfs.japi.YFSEnvironment;

/** An agent: getJobs lists the work for a criteria document, executeJob does one job. */
public abstract class YCPBaseAgent {
    public List getJobs(YFSEnvironment env, Document criteria, Document lastMessageCreated) throws Exception { return getJobs(env, criteria); }

    public List getJobs(YFSEnvironment env, Document criteria) throws Exception { return new ArrayList(); }

    /** Root name of this agent's job messages. */
    protected String getApiName() { return getClass().getSimpleName(); }

    public abstract void executeJob(YFSEnvironment env, Document job) throws Exception;
}
