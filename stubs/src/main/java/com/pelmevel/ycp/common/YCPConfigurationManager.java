// Stand-in for the server platform (com.pelmevel.ycp.common): written from its callers in this project.
package com.pelmevel.ycp.common;

import java.util.ArrayList;
import java.util.List;

import com.pelmevel.shared.dbi.YFS_Organization;
import com.pelmevel.shared.ycp.YCPFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.util.YFCCommon;

/** Which organization's configuration applies: an enterprise's own, or the one it inherits from. */
public class YCPConfigurationManager {
    private static final YCPConfigurationManager INSTANCE = new YCPConfigurationManager();

    public static YCPConfigurationManager getInstance() { return INSTANCE; }

    public boolean hasEnterpriseInherited(YFCDBContext ctx, String enterpriseCode) {
        YFS_Organization org = YCPFactory.getInstance().getOrganization((YFSContext) ctx, enterpriseCode);
        return org != null && !YFCCommon.isVoid(org.getInherit_Config_From_Enterprise());
    }

    /** The organization whose configuration rows an enterprise uses. */
    public String getConfigOrganization(YFCDBContext ctx, String enterpriseCode) {
        YFS_Organization org = YCPFactory.getInstance().getOrganization((YFSContext) ctx, enterpriseCode);
        return org == null || YFCCommon.isVoid(org.getInherit_Config_From_Enterprise()) ? enterpriseCode : org.getInherit_Config_From_Enterprise();
    }

    public PLTQueryBuilder getWhereClauseForConfigTablesPS(YFCDBContext ctx, String enterpriseCode, String node, String documentType,
            String s, YFCEntityDBHome home) {
        PLTQueryBuilder qb = new PLTQueryBuilder();
        String col = home.getOrgColumnName();
        return col == null ? qb.append(" 1 = 1 ") : qb.appendString(col, "=", getConfigOrganization(ctx, enterpriseCode));
    }

    /** The same clause as text, its organization written in as a quoted value, for callers that append it to theirs. */
    public String getWhereClauseForConfigTables(YFSContext ctx, String enterpriseCode, String node, String documentType, String s,
            YFCEntityDBHome home) {
        return getWhereClauseForConfigTablesPS(ctx, enterpriseCode, node, documentType, s, home).getReadableWhereClause(false);
    }

    public OrgList getOrganizationListWithCodeType(YFSContext ctx, String enterpriseCode, String node, String documentType,
            String codeType, String orgColumn, String nodeColumn) {
        OrgList l = new OrgList();
        l.orgs.add(YCPFactory.getInstance().getOrganization(ctx, getConfigOrganization(ctx, enterpriseCode)));
        return l;
    }

    public static class OrgList {
        private final List<Object> orgs = new ArrayList<>();

        public List getOrgList() { return orgs; }
    }
}
