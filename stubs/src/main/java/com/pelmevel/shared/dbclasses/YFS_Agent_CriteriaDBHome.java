// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Agent_Criteria;

/** Reads and writes YFS_AGENT_CRITERIA. */
public class YFS_Agent_CriteriaDBHome extends YFCEntityDBHome<YFS_Agent_Criteria> {
    private static final YFS_Agent_CriteriaDBHome INSTANCE = new YFS_Agent_CriteriaDBHome();
    public static YFS_Agent_CriteriaDBHome getInstance() { return INSTANCE; }
    protected YFS_Agent_CriteriaDBHome() { super("YFS_AGENT_CRITERIA", "AGENT_CRITERIA_KEY", "AgentCriteria", YFS_Agent_Criteria::new); }
}
