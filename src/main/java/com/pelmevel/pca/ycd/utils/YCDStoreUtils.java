/*
 * Static helpers for store lookups against the platform database and APIs. They check a user
 * against a node, read a saved UI preference, resolve a node's enterprise and that enterprise's
 * catalog organization, and build a where clause for batch or shipment listing. Each method stands
 * alone and shares only the logger. The environment argument is cast to YFSContext or
 * YFCDBContext, so it must be an instance of that type.
 */
package com.pelmevel.pca.ycd.utils;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbclasses.Plt_User_Ui_StateDBHome;
import com.pelmevel.shared.dbclasses.YFS_OrganizationDBHome;
import com.pelmevel.shared.dbi.Plt_User_Ui_State;
import com.pelmevel.shared.dbi.YFS_Organization;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

public class YCDStoreUtils {  

    private static YFCLogCategory cat = YFCLogCategory.instance(YCDStoreUtils.class.getName());

    /**
     * Verifies if the user is valid for the node, by checking the login id
     * and corresponding node using the API getUserList.
     * 
     * @return True if the user is valid for the node and false otherwise.
     */
    public static boolean isUserValidForNode(YFSEnvironment env, String loginId, String node) {
        // The output template asks only for TotalNumberOfRecords, the one value read below.
        YFCDocument getUserListTemplate = YFCDocument.getDocumentFor("<UserList TotalNumberOfRecords=\"\"/>");
        YFCElement getUserListInput = YFCDocument.createDocument("User").getDocumentElement();
        getUserListInput.setAttribute("Loginid", loginId);
        getUserListInput.setAttribute("CallingOrganizationCode", node);

        YFCElement getUserListOutput = YCDFoundationBridge.getInstance().getUserList((YFSContext)env, getUserListInput,
                        getUserListTemplate).getDocumentElement();
        // Any positive count means the login was found for the node.
        if(getUserListOutput.getIntAttribute("TotalNumberOfRecords") > 0)
            return true;

        return false;
    }

    /**
     * Gets the user preferences for the given component
     */
    public static String getUserPreferences(YFSEnvironment env, String loginId, String component) {
        cat.beginTimer("getUserPreferences");
        // The result is the Definition of the user's UI state row for application WSC, the given
        // component and screen ALL. It is an empty string when loginId is void, no row matches, or
        // the definition is void.
        String sUserPrefValue = "";

        if(!(YFCObject.isVoid(loginId))) {
            Plt_User_Ui_StateDBHome dbhome = Plt_User_Ui_StateDBHome.getInstance();
            PLTQueryBuilder userUIStateQry = new PLTQueryBuilder(true);
            userUIStateQry.appendString(dbhome.getColumnName("ApplicationName"), "=", "WSC");
            userUIStateQry.appendAND();
            userUIStateQry.appendString(dbhome.getColumnName("ComponentName"), "=", component);
            userUIStateQry.appendAND();
            userUIStateQry.appendString(dbhome.getColumnName("ScreenName"), "=", "ALL");
            userUIStateQry.appendAND();
            userUIStateQry.appendString(dbhome.getColumnName("Loginid"), "=", loginId);

            Plt_User_Ui_State uiState = dbhome.selectWithWhere((YFCDBContext)env, userUIStateQry);

            if(!YFCObject.isVoid(uiState) && !YFCObject.isVoid(uiState.getDefinition())) {
                sUserPrefValue = uiState.getDefinition();
            }

        }
        cat.debug("Returning UserPreference=" + sUserPrefValue);
        cat.endTimer("getUserPreferences");
        return (sUserPrefValue);
    }

    /**
     * Gets the enterprise for the node passed in
     */
    public static String getNodeEnterprise(YFSEnvironment env, String shipNode) {
        // The result is an empty string when the node is void or no organization has that primary
        // key, and otherwise the node's primary enterprise key.
        String sEnterpriseCode = "";
        if(!YFCObject.isVoid(shipNode)) {
            YFS_Organization oOrg = null;

            oOrg = (YFS_Organization)YFS_OrganizationDBHome.getInstance().selectEntityWithPK((YFCDBContext)env, shipNode);
            if(!YFCObject.isVoid(oOrg)) {
                sEnterpriseCode = oOrg.getPrimary_Enterprise_Key();
            }
        }
        return sEnterpriseCode;
    }

    /**
     * Gets the catalog organization of the enterprise of the given node
     */
    public static String getNodeEntCatalog(YFSEnvironment env, String shipNode) {
        // Two primary key lookups are made: first from the node to its primary enterprise key,
        // then from that enterprise to its catalog organization code. The result stays empty when
        // the node, its organization or its enterprise key is void.
        String sCatalog = "";
        if(!YFCObject.isVoid(shipNode)) {
            YFS_Organization oOrg = null;

            oOrg = (YFS_Organization)YFS_OrganizationDBHome.getInstance().selectEntityWithPK((YFCDBContext)env, shipNode);
            if(!YFCObject.isVoid(oOrg)) {
                String sEnterpriseCode = oOrg.getPrimary_Enterprise_Key();
                if(!YFCObject.isVoid(sEnterpriseCode)) {
                    oOrg = (YFS_Organization)YFS_OrganizationDBHome.getInstance().selectEntityWithPK((YFCDBContext)env, sEnterpriseCode);
                    sCatalog = oOrg.getCatalog_Organization_Code();
                }
            }
        }
        return sCatalog;
    }

    /**
     * This method returns the where query for all attributes of
     * StoreBatch/StoreShipmentLine
     */
    public static PLTQueryBuilder getWhereQryForBatch(YFCElement element, YFCEntityDBHome dbhome, boolean includeInProgressBatches) {
        cat.beginTimer("getWhereQueryForAttributes");

        // Each condition block below is prefixed with appendAND, and the element-derived clause is
        // added last.
        PLTQueryBuilder builder = new PLTQueryBuilder(false);
        String sTableName = dbhome.getTableCode();

        if("Shipment".equals(element.getNodeName())) {
            builder.appendAND();
            builder.appendOpenParenthesis();
            // Shipment rows match either the first status prefix, or the second prefix when
            // IncludedInBatch is Y. Both alternatives sit in one parenthesis so the OR stays
            // inside the leading AND.
            builder.appendString(sTableName + "." + dbhome.getColumnName("Status"), "LIKE", "1100.70.06.10%");
            builder.appendOR();
            builder.appendOpenParenthesis();
            builder.appendString(sTableName + "." + dbhome.getColumnName("Status"), "LIKE", "1100.70.06.20%");
            builder.appendAND();
            builder.appendString(sTableName + "." + dbhome.getColumnName("IncludedInBatch"), "=", "Y");
            builder.appendCloseParenthesis();
            builder.appendCloseParenthesis();
        } else {

            // For other elements, unless in-progress batches are wanted, only rows with a void
            // StoreBatchKey match.
            if(!includeInProgressBatches) {
                builder.appendAND();
                // The DB home is set on the builder before appendVoid, which is given only a
                // column name.
                builder.setCurrentDBHome(dbhome);
                builder.appendVoid(dbhome.getColumnName("StoreBatchKey"));
            }
        }

        PLTQueryBuilder oPLTQueryBuilder = dbhome.getWhereClausePS(element, dbhome.getTableCode());

        // The element-derived clause is appended only when it has readable text, so an empty
        // clause never adds a trailing AND.
        if(!(YFCObject.isVoid(oPLTQueryBuilder.getReadableWhereClause()))) {
            builder.appendAND();
            builder.appendQueryBuilder(oPLTQueryBuilder);
        }

        // The readable clause is built for the log only when debug logging is enabled.
        if(cat.isDebugEnabled()) {
            cat.debug("builder is:-" + builder.getReadableWhereClause(true));
        }
        cat.endTimer("getWhereQueryForAttributes");

        return builder;

    }

}
