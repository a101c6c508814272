// Stand-in for the server platform (com.pelmevel.ycp.wf.server): written from its callers in this project.
package com.pelmevel.ycp.wf.server;

import com.pelmevel.shared.ycp.YFSContext;

/** Process types: "&lt;document type&gt;.&lt;base process type&gt;" (no process type table is kept). */
public class YCPStatusModification {
    public static String getProcessType(YFSContext ctx, String documentType, String baseProcessType) {
        return documentType + "." + baseProcessType;
    }
}
