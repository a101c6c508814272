// Stand-in for the server platform (com.pelmevel.ysc.core.accesspolicy): written from its callers in this project.
package com.pelmevel.ysc.core.accesspolicy;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;

/** Data security criteria for queries: none are kept, so the criteria are empty. */
public class YSCDataAccessPolicyUtil {
    public static YSCDataAccessPolicyUtil getInstance(YFSContext ctx) { return new YSCDataAccessPolicyUtil(); }

    public PLTQueryBuilder getDSGCriteriaClauseForExecQuery(YFSContext ctx, String tableCode) { return new PLTQueryBuilder(false); }
}
