package com.pelmevel.pca.sop.business.rulesyncher;

import com.pelmevel.shared.dbclasses.YFS_RulesDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbi.YFS_Rules;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBException;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Synchronizes a model store rule to the stores under that model store.
 */
@SuppressWarnings("unchecked")
public class SOPYFSRule implements SOPModelStoreRule {

    /**
     * Category to write log statements to
     */
    private static YFCLogCategory cat = YFCLogCategory
            .instance(SOPYFSRule.class.getName());

    // Instance Variables
    private String modelStoreNumber;

    private String ruleName;

    /**
     * Cached by getModelStoreRule; it is never refreshed, so a change to the model store rule
     * after the first read is not seen by this instance.
     */
    private YFS_Rules oModelStoreRule;

    /**
     * Stores the identifiers only; the model store rule is loaded lazily on first use and then
     * cached for the life of this instance.
     */
    public SOPYFSRule(String modelStoreNumber, String ruleName) {
        this.modelStoreNumber = modelStoreNumber;
        this.ruleName = ruleName;
    }

    /**
     * Synchronize the rule
     * 
     * @param oCtx
     * @throws YFCException
     */
    public void syncronizeRule(YFSContext oCtx) throws YFCException {
        cat.beginTimer("syncronizeRule()");
        // Both the update of differing stores and the insert for stores lacking the rule run here,
        // in that order.
        applyRuleToOtherStores(oCtx);
        cat.endTimer("syncronizeRule()");
    }

    /**
     * Returns the ship node keys of the stores under the model store whose
     * value for this rule differs from the value in the model store.
     */
    @Override
    public List compareWithOtherStores(YFSContext ctx) {
        List resultMap;
        // The outer join on YRCS lets stores without the rule pass the field name test, but the
        // inequality on RULE_SET_VALUE then needs a non-null value, so such stores fall out of the
        // result.
        String query = "SELECT YRC.SHIPNODE_KEY FROM YFS_SHIP_NODE YRC, "
                + "YFS_RULES YRMS, YFS_RULES YRCS WHERE YRMS.ORGANIZATION_CODE = '"
                + escapeSql(modelStoreNumber)
                + "' "
                + "AND YRMS.RULE_SET_FIELD_NAME = '"
                + escapeSql(ruleName)
                + "' "
                +

                "AND YRC.MODEL_STORE_NO = '"
                + escapeSql(modelStoreNumber)
                + "'"
                + "AND YRC.SHIPNODE_KEY = YRCS.ORGANIZATION_CODE(+)"
                + "AND ( YRCS.RULE_SET_FIELD_NAME IS NULL OR YRCS.RULE_SET_FIELD_NAME = YRMS.RULE_SET_FIELD_NAME)"

                + "AND YRCS.RULE_SET_VALUE <> YRMS.RULE_SET_VALUE "
                + "AND YRC.IS_MODEL_STORE<>'Y'";

        // Returns ship node keys as strings, not rule objects.
        resultMap = executeQuery(ctx, query);

        return resultMap;
    }

    /**
     * Not implemented; always returns null.
     */
    @Override
    public List isRuleViolatedInOtherStores(YFSContext ctx) {
        return null;
    }

    /**
     * This will apply this rule to stores having difference with this rule. It
     * will also apply this rule to stores which do not have this rule in its
     * hierarchy at all and which are under it.
     */
    @Override
    public void applyRuleToOtherStores(YFSContext ctx) {

        cat.beginTimer("applyRuleToOtherStores()");
        List storeWithDifference = null;
        List storeWithoutRule = null;
        // Updates run before inserts; the inserted rows carry the model value already, so doing
        // them first would not change what the update step finds.
        storeWithDifference = applyRuleToStoresWithDifference(ctx);
        storeWithoutRule = insertRuleInStoresWithoutModelStoreRule(ctx);
        cat.endTimer("applyRuleToOtherStores()");
    }

    /**
     * Finds the rules of the stores under the model store whose value differs
     * from the model store rule, updates them to the model store value and
     * returns them.
     * 
     * @param ctx
     * @return the updated rules
     */
    private List applyRuleToStoresWithDifference(YFSContext ctx) {

        cat.beginTimer("applyRuleToStoresWithDifference()");
        String sWhereClause = "";
        List lstRules = null;
        YFS_Rules storeRule = null;

        storeRule = getModelStoreRule(ctx);

        // With no model store rule there is nothing to copy, so an empty list is returned and no
        // rows change.
        if (null == storeRule) {
            return new ArrayList();
        }

        // Full SQL text is built here with values escaped through escapeSql, since
        // executeRulesQuery prepares it without bind parameters.
        sWhereClause = "SELECT * FROM YFS_RULES YRCS WHERE YRCS.RULE_SET_FIELD_NAME = '"
                + escapeSql(getRuleName())
                + "' "
                + "AND YRCS.RULE_SET_VALUE <> '"
                + escapeSql(storeRule.getRule_Set_Value())
                + "' "
                + "AND EXISTS (SELECT '1' FROM YFS_SHIP_NODE SN WHERE "
                + "SN.SHIP_NODE = YRCS.ORGANIZATION_CODE AND SN.MODEL_STORE_NO = '"
                + escapeSql(getModelStoreNumber())
                + "' "
                + "AND SN.IS_MODEL_STORE<>'Y' ) ";

        lstRules = executeRulesQuery(ctx, sWhereClause);

        // Now let us update the rules - All the rules which are in this list
        // will have to be refreshed with the value from the ModelStore Rule
        Iterator itr = lstRules.iterator();
        while (itr.hasNext()) {
            YFS_Rules iRule = (YFS_Rules) itr.next();

            // Each store rule is updated in its own call; a failure part way leaves earlier stores
            // already updated.
            iRule.setRule_Set_Value(storeRule.getRule_Set_Value());
            // Update the rule
            YFS_RulesDBHome.getInstance().update(ctx, iRule);

        }
        cat.endTimer("applyRuleToStoresWithDifference()");

        return lstRules;
    }

    /**
     * This method will insert the model store rule in all the stores under this
     * model store which do not have this rule yet.
     * 
     * @param oCtx
     * @return the ship nodes the rule was inserted for
     */

    private List insertRuleInStoresWithoutModelStoreRule(YFSContext oCtx) {
        cat.beginTimer("insertRuleInStoresWithoutModelStoreRule()");
        String sWhereClause = "";
        List lstShipNodes = null;
        YFS_Rules oRule = null;
        YFS_Ship_Node oNode = null;
        YFS_Rules storeRule = null;

        storeRule = getModelStoreRule(oCtx);

        if (null == storeRule) {
            return new ArrayList();
        }

        // This is only a WHERE clause; listWithWhere supplies the SELECT on the ship node table.
        sWhereClause = "WHERE MODEL_STORE_NO = '" + escapeSql(getModelStoreNumber())
                + "' AND IS_MODEL_STORE <> 'Y' "
                + "AND NOT EXISTS (SELECT '1' FROM YFS_RULES YRCS WHERE "
                + "SHIPNODE_KEY = YRCS.ORGANIZATION_CODE "
                + "AND YRCS.RULE_SET_FIELD_NAME = '"
                + escapeSql(storeRule.getRule_Set_Field_Name()) + "' )";

        lstShipNodes = (List) YFS_Ship_NodeDBHome.getInstance().listWithWhere(
                oCtx, sWhereClause, Integer.MAX_VALUE);
        // One clone is reused for every insert, so its key and organization are overwritten on
        // each pass.
        oRule = (YFS_Rules) storeRule.clone();
        Iterator itr = lstShipNodes.iterator();

        while (itr.hasNext()) {
            oNode = (YFS_Ship_Node) itr.next();
            // The key is blanked before each insert so a new key is generated instead of reusing
            // the model rule key or the previous row's key.
            oRule.setRules_Key("");
            // The ship node key is stored as the organization code of the new rule.
            oRule.setOrganization_Code(oNode.getShipnode_Key());

            YFS_RulesDBHome.getInstance().insert(oCtx, oRule);
        }

        cat.endTimer("insertRuleInStoresWithoutModelStoreRule()");

        return lstShipNodes;
    }

    private List executeRulesQuery(YFSContext oCtx, String sWhereClause) {
        List outList = new ArrayList();
        PreparedStatement preStmt = null;
        ResultSet oRs = null;

        try {
            preStmt = oCtx
                    .getConnectionForTable(
                            YFS_RulesDBHome.getInstance().getTableCode())
                    .prepareStatement(sWhereClause);
            cat.sqldebug("Executing sql [" + sWhereClause + "]");

            cat.beginTimer("executeRulesQuery() SQL");
            oRs = preStmt.executeQuery();
            cat.endTimer("executeRulesQuery() SQL");
            while (oRs.next()) {
                YFS_Rules oRule = (YFS_Rules) YFS_RulesDBHome.getInstance()
                        .getObjectFromRS(oCtx, oRs);
                if (null != oRule) {
                    outList.add(oRule);
                }
            }
            // The result set is closed here on the normal path; the finally block closes the
            // result set and the statement on every path.
            if (oRs != null) {
                oRs.close();
            }

        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new YFCException(ex);
        } catch (Exception e) {
            e.printStackTrace();
            throw new YFCException(e);
        } finally {
            closeQuietly(oRs, preStmt);
        }

        return outList;
    }

    /**
     * Runs the given query against the YFS_SHIP_NODE table and returns the
     * ship node keys it yields.
     * 
     * @param oCtx
     * @param sWhereClause
     * @throws YFCException
     */
    private List executeQuery(YFSContext oCtx, String sWhereClause) {
        PreparedStatement preStmt = null;
        ResultSet oRs = null;
        List shipNodes = new ArrayList();
        try {
            preStmt = oCtx
                    .getConnectionForTable(
                            YFS_Ship_NodeDBHome.getInstance().getTableCode())
                    .prepareStatement(sWhereClause);
            cat.sqldebug("Executing sql [" + sWhereClause + "]");
            cat.beginTimer("executeQuery() SQL");
            oRs = preStmt.executeQuery();
            cat.endTimer("executeQuery() SQL");

            // count is never read.
            int count = 0;
            while (oRs.next()) {
                String shipNode = fillDataFromRS(oRs);
                if (null != shipNode) {
                    shipNodes.add(shipNode);
                }
            }
            // Only SQLException is wrapped here; other runtime exceptions pass through unchanged.
            if (oRs != null) {
                oRs.close();
            }

        } catch (SQLException ex) {
            throw new YFCException(ex);
        } finally {
            closeQuietly(oRs, preStmt);
        }
        return shipNodes;
    }

    /**
     * Closes the result set and the statement, ignoring errors on close.
     */
    private static void closeQuietly(ResultSet oRs, PreparedStatement preStmt) {
        try {
            if (oRs != null) {
                oRs.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            if (preStmt != null) {
                preStmt.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the ship node key column of the current row, or null if the row
     * has no such column.
     */
    private String fillDataFromRS(ResultSet oRs) {
        try {

            ResultSetMetaData rsmd = oRs.getMetaData();
            String orgCode = null;
            // Column names are compared in upper case, so the match does not depend on the
            // driver's case; if several columns are named SHIPNODE_KEY the last one wins.
            for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                String colName = rsmd.getColumnName(i);
                colName = colName == null ? null : colName.toUpperCase()
                        .intern();
                if ("SHIPNODE_KEY".equals(colName)) {
                    orgCode = oRs.getString(i);
                }

            }
            return orgCode;
        } catch (SQLException sqe) {
            sqe.printStackTrace();
            throw new YFCException(sqe);
        }
    }

    /**
     * Doubles single quotes so the value can be placed inside a SQL string
     * literal.
     */
    private static String escapeSql(String value) {
        // Only quotes are doubled; a null value stays null and is concatenated as the text "null".
        return value == null ? null : value.replace("'", "''");
    }

    // accessors
    public String getRuleName() {
        return ruleName;
    }

    public String getModelStoreNumber() {
        return modelStoreNumber;
    }

    // Private Methods
    private YFS_Rules getModelStoreRule(YFSContext oCtx) {
        try {

            // The first successful lookup is cached; a null result is not cached, so the query
            // repeats on the next call.
            if (oModelStoreRule == null) {
                PLTQueryBuilder builder = new PLTQueryBuilder();
                builder.appendString("ORGANIZATION_CODE", "=",
                        getModelStoreNumber());
                builder.appendAND().appendString("RULE_SET_FIELD_NAME", "=",
                        getRuleName());
                cat.sqldebug("Executing sql [" + builder.getWhereClause()
                        + "]");
                cat.beginTimer("getModelStoreRule() SQL");
                oModelStoreRule = YFS_RulesDBHome.getInstance().selectWithWhere(
                        oCtx, builder);
                cat.endTimer("getModelStoreRule() SQL");

            }
        } catch (YFCDBException e) {
            e.printStackTrace();
            throw new YFCException(e);
        }
        return oModelStoreRule;
    }

    // Public Methods
    public YFS_Rules getStoreRule(YFSContext oCtx, String storeNumber,
            String ruleName) {
        YFS_Rules storeRule = null;
        try {
            PLTQueryBuilder builder = new PLTQueryBuilder();
            builder.appendString("ORGANIZATION_CODE", "=", storeNumber);
            builder.appendAND().appendString("RULE_SET_FIELD_NAME", "=",
                    ruleName);
            cat.sqldebug("Executing sql [" + builder.getWhereClause() + "]");
            // The timer name reuses the getModelStoreRule label, so these timings are logged under
            // that name.
            cat.beginTimer("getModelStoreRule() SQL");
            storeRule = YFS_RulesDBHome.getInstance().selectWithWhere(oCtx,
                    builder);
            cat.endTimer("getModelStoreRule() SQL");
            return storeRule;

        } catch (YFCDBException e) {
            e.printStackTrace();
            throw new YFCException(e);
        }
    }

    public List getStoreRuleStartsWith(YFSContext oCtx, String storeNumber,
            String ruleName) {
        List outList = new ArrayList();
        try {
            PLTQueryBuilder builder = new PLTQueryBuilder();
            builder.appendString("ORGANIZATION_CODE", "=", storeNumber);
            // The rule name is a prefix pattern; any % or _ it contains also act as wildcards.
            builder.appendAND().appendString("RULE_SET_FIELD_NAME", "LIKE",
                    ruleName + "%");
            cat.sqldebug("Executing sql [" + builder.getWhereClause() + "]");
            cat.beginTimer("getStoreRuleStartsWith() SQL");
            outList = (List) YFS_RulesDBHome.getInstance().listWithWhere(oCtx,
                    builder, Integer.MAX_VALUE);
            cat.endTimer("getStoreRuleStartsWith() SQL");
        } catch (YFCDBException e) {
            e.printStackTrace();
            throw new YFCException(e);
        }
        return outList;
    }

}
