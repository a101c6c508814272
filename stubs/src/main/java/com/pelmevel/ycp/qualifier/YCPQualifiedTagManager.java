// Stand-in for the server platform (com.pelmevel.ycp.qualifier): written from its callers in this project.
package com.pelmevel.ycp.qualifier;

import com.pelmevel.shared.ycp.YFSContext;

/** Qualified tags of application versions: none are restricted in this stand-in, so every tag is valid at level Full. */
public class YCPQualifiedTagManager {
    public boolean validateQualifiedTagForVersion(YFSContext ctx, String appCode, String appVersion, String tagId) { return true; }

    public String getLevelForApp(YFSContext ctx, String appCode, String appVersion, String tagId) { return "Full"; }
}
