// Stand-in for the server platform (com.pelmevel.ycp.agent.server): written from its callers in this project.
package com.pelmevel.ycp.agent.server;

import org.w3c.dom.Document;

import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfs.japi.YFSEnvironment;

/** An agent run for task queue entries: executeTask does the work of one. */
public abstract class YCPTaskQueueAgent {
    public abstract void executeTask(YFSEnvironment env, Document task) throws Exception;

    /** Seconds until a task is retried: the task's NextTaskQInterval, else 300. */
    protected int getNextTaskQInterval(YFCElement task) { return task.getIntAttribute("NextTaskQInterval", 300); }
}
