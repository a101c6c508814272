package com.pelmevel.pca.sop.business;

import com.pelmevel.shared.dbclasses.YFS_Count_StrategyDBHome;
import com.pelmevel.shared.dbclasses.YFS_OrganizationDBHome;
import com.pelmevel.shared.dbi.YFS_Count_Strategy;
import com.pelmevel.shared.dbi.YFS_Organization;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This API returns the boolean value which indicates location level count even if there is no inventory.
 */
public class SOPGetCountStrategy {

    /**
     * This API takes the store number, creates a where clause to query the Count strategy
     * table and returns the Count Even If No Inventory value.
     * @param env YFSEnvironment
     * @param inDoc Input Document
     * @return Document
     */
    public Document getCountStrategy(YFSEnvironment env, Document inDoc) {

        YFSContext ctx = (YFSContext)env;
        Element inXMLele = inDoc.getDocumentElement();


		// Values from the input are passed through escapeSql before being placed inside quoted SQL
		// literals.
		String node = escapeSql(inXMLele.getAttribute("Node"));
		String sInvOrgCode = null;

		String sEntCode = escapeSql(inXMLele.getAttribute("EnterpriseCode"));
		StringBuffer sWhereOrg = new StringBuffer();
		sWhereOrg.append("WHERE ").append("ORGANIZATION_CODE").append("='").append(sEntCode).append("'");
		// With no organization found, sInvOrgCode stays null and the query below matches
		// ENTERPRISE_KEY against the text null or a blank value.
		YFS_Organization oOrg = YFS_OrganizationDBHome.getInstance().selectWithWhere(ctx, sWhereOrg.toString());
		if (oOrg != null) {
			sInvOrgCode = escapeSql(oOrg.getInventory_Organization_Code());
		}
		StringBuffer sWhere = new StringBuffer( " WHERE ");
		sWhere.append(" ").append("ACTIVITY_GROUP_ID").append(" ='").append("COUNT").append("'");
		sWhere.append(" AND ").append("ORGANIZATION_CODE").append(" = '").append(node).append("'");
		// Each OR with a single blank lets a row match either the specific value or the blank
		// default.
		sWhere.append(" AND ( ").append("ENTERPRISE_KEY").append(" = '").append(sInvOrgCode).append("'" ).append(" OR ").append("ENTERPRISE_KEY").append( " = ' ') ");
		sWhere.append(" AND ( ").append("ZONE_ID").append(" = '").append(node).append("'" ).append(" OR ").append("ZONE_ID").append( " = ' ') ");
		sWhere.append(" AND ( ").append("TASK_GRANULARITY").append(" = '").append("REQUEST").append("'" ).append(" OR ").append("TASK_GRANULARITY").append( " = ' ') ");
		sWhere.append(" AND ( ").append("REQUEST_TYPE").append(" = '").append("DEFAULT").append("'" ).append(" OR ").append("REQUEST_TYPE").append( " = ' ') ");
		StringBuffer sWhere_Transaction=new StringBuffer(" AND ( ").append("TRANSACTION_ID").append(" = '").append("CREATE_COUNT_TASKS").append("'" ).append(" OR ").append("TRANSACTION_ID").append( " = ' ') ");
		YFS_Count_Strategy countStrategy = YFS_Count_StrategyDBHome.getInstance().selectWithWhere(ctx,sWhere.toString()+ sWhere_Transaction.toString());

		if (countStrategy == null){
			// When nothing matches CREATE_COUNT_TASKS, the query is tried again with
			// CREATE_COUNT_TASKS_79.
			StringBuffer sWhere_Transaction_New=new StringBuffer(" AND ( ").append("TRANSACTION_ID").append(" = '").append("CREATE_COUNT_TASKS_79").append("'" ).append(" OR ").append("TRANSACTION_ID").append( " = ' ') ");
			countStrategy = YFS_Count_StrategyDBHome.getInstance().selectWithWhere(ctx,sWhere.toString() + sWhere_Transaction_New.toString());

		}
		// A missing strategy, or any value other than "Y", yields "N".
		if (countStrategy != null && countStrategy.getCount_Location_Even_If_No_Inventory().equals("Y") ){
			inXMLele.setAttribute("CountEvenIfNoInventory", "Y");
		}else{
			inXMLele.setAttribute("CountEvenIfNoInventory", "N");
		}

        // The input document itself is changed and returned with CountEvenIfNoInventory added.
        return inDoc;

    }

    /**
     * Doubles single quotes so a value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // Doubling a quote keeps it inside the literal, so a value such as O'Neil becomes O''Neil.
        return value == null ? null : value.replace("'", "''");
    }

}
