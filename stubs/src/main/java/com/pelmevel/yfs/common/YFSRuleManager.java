// Stand-in for the server platform (com.pelmevel.yfs.common): written from its callers in this project.
package com.pelmevel.yfs.common;

import java.util.List;
import java.util.Map;

import com.pelmevel.shared.dbclasses.YFS_Common_CodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_RulesDBHome;
import com.pelmevel.shared.dbi.YFS_Rules;
import com.pelmevel.shared.ycp.YFSContext;

/** Rule values (YFS_RULES by rule name and organization) and common codes of an organization. */
public class YFSRuleManager {
    public static String getSystemRules(YFSContext ctx, Map params, String processType, String ruleName) {
        Object org = params == null ? null : params.get("EnterpriseCode");
        YFS_Rules r = YFS_RulesDBHome.getInstance().selectEntityWithWhereClausePS(ctx,
                "RULE_SET_FIELD_NAME = ? AND ORGANIZATION_CODE = ?", false, false, null, new Object[] { ruleName, org == null ? " " : org });
        if (r == null) r = YFS_RulesDBHome.getInstance().selectEntityWithWhereClausePS(ctx, "RULE_SET_FIELD_NAME = ?", false, false,
                null, new Object[] { ruleName });
        return r == null || r.get("RULE_SET_VALUE") == null ? "" : r.get("RULE_SET_VALUE").toString().trim();
    }

    /** As above, the value handed back in the holder. */
    public static void getSystemRules(YFSContext ctx, Map params, String processType, String ruleName, org.omg.CORBA.StringHolder value) {
        value.value = getSystemRules(ctx, params, processType, ruleName);
    }

    public static String isAvailabilityMaintainedExternally(YFSContext ctx, String organizationCode) {
        return getSystemRules(ctx, Map.of("EnterpriseCode", organizationCode), "", "AVAILABILITY_MAINTAINED_EXTERNALLY");
    }

    public static List getCommonCodeList(YFSContext ctx, String codeType, String organizationCode) {
        return YFS_Common_CodeDBHome.getInstance().listEntitiesWithWhereClausePS(ctx, "CODE_TYPE = ? AND ORGANIZATION_CODE = ?",
                Integer.MAX_VALUE, null, new Object[] { codeType, organizationCode });
    }
}
