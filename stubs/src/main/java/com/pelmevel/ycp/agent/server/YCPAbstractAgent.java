// Stand-in for the server platform (com.pelmevel.ycp.agent.server): written from its callers in this project.
package com.pelmevel.ycp.agent.server;

import java.util.List;

import org.w3c.dom.Document;

import com.pelmevel.yfs.japi.YFSEnvironment;

/** A server agent: getJobs lists the work for a criteria document, executeJob does one job. */
public abstract class YCPAbstractAgent {
    public abstract List getJobs(YFSEnvironment env, Document criteria, Document lastMessageCreated) throws Exception;

    public abstract void executeJob(YFSEnvironment env, Document job) throws Exception;
}
