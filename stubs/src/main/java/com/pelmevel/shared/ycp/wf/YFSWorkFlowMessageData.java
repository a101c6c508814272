// Stand-in for the server platform (com.pelmevel.shared.ycp.wf): written from its callers in this project.
package com.pelmevel.shared.ycp.wf;

/** Message data passed on when a workflow step completes. */
public class YFSWorkFlowMessageData {
}
