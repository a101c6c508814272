// Stand-in for the server platform (com.pelmevel.ycp.wf.server): written from its callers in this project.
package com.pelmevel.ycp.wf.server;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;

/** Status modification rules: none are configured in this stand-in, so every modification is allowed. */
public class YSCStatusModification {
    public static boolean isModificationValidForStatus(YFSContext ctx, String modificationType, String level, String enterpriseCode,
            String documentType, String baseProcessType, String status, boolean overrideMode, YFCEntity entity) {
        return true;
    }
}
