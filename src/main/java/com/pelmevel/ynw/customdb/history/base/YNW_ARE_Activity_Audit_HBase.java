/*
 * Binds the activity audit entity to its history table. Every persistence call goes to the audit
 * history DB home with this record's DB context, getTableCode names YNW_ARE_ACTIVITY_AUDIT_H, and
 * isHistory reports true. The parent detail and header records are loaded from their own history
 * tables, each through a prepared where clause with one bound key. purge renders the record as
 * Purge XML, purges the row and then appends that XML to the caller's element.
 */
package com.pelmevel.ynw.customdb.history.base;

import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_Audit_HDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_Detail_HDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_Header_HDBHome;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Detail;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Header;
import com.pelmevel.yfc.dblayer.YFCAttrType;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.ynw.customdb.YNW_ARE_Activity_AuditImpl;

public class YNW_ARE_Activity_Audit_HBase extends YNW_ARE_Activity_AuditImpl
{
	public YNW_ARE_Activity_Audit_HBase()
	{
	}

	
	
	/**
	 * Static, so purge can tag its output element with the table name without needing any instance
	 * state.
	 */
	public static String getTableCode()
	{
		return "YNW_ARE_ACTIVITY_AUDIT_H";
	}
	
	
	public boolean isHistory()
	{
		return true;
	}

	protected void loadRest()
	{
		YNW_ARE_Activity_Audit_HDBHome.getInstance().loadRest(this);
	}

	/**
	 * Each persistence method below delegates in the same way, to the history home rather than to
	 * the live table.
	 */
	public void update()
	{
		YNW_ARE_Activity_Audit_HDBHome.getInstance().update(getDBContext(), this);
	}

	public void updateRecursive()
	{
		YNW_ARE_Activity_Audit_HDBHome.getInstance().updateRecursive(getDBContext(), this);
	}

	public void updateNoCheck()
	{
		YNW_ARE_Activity_Audit_HDBHome.getInstance().updateNoCheck(getDBContext(), this);
	}

	public void insert()
	{
		YNW_ARE_Activity_Audit_HDBHome.getInstance().insert(getDBContext(), this);
	}

	public void insertNoKeyGen()
	{
		YNW_ARE_Activity_Audit_HDBHome.getInstance().insertNoKeyGen(getDBContext(), this);
	}

	public void delete()
	{
		YNW_ARE_Activity_Audit_HDBHome.getInstance().delete(getDBContext(), this);
	}

	public void deleteRecursive()
	{
		YNW_ARE_Activity_Audit_HDBHome.getInstance().deleteRecursive(getDBContext(), this);
	}

	public void deleteNoCheck()
	{
		YNW_ARE_Activity_Audit_HDBHome.getInstance().deleteNoCheck(getDBContext(), this);
	}

	
	public void purge(YFCDocument docPurge, YFCElement eIn)
	{
		// The AREActivityAudit element serves as the template that getXML fills with this record's
		// attributes in Purge mode.
		YFCElement template = docPurge.createElement("AREActivityAudit");
		YFCElement ePurge = getXML(docPurge, template, "Purge");
		ePurge.setAttribute("TableName", getTableCode());

		// Purge from local table
		YNW_ARE_Activity_Audit_HDBHome.getInstance().purge(getDBContext(), this);
		// The element is appended only after the home's purge returns, so a purge that throws adds
		// nothing to eIn.
		eIn.appendChild(ePurge);
		
		// Purge from custom tables
		purgeCustomTables(docPurge, eIn);
	}
	
	
		
	private void purgeCustomTables(YFCDocument docPurge, YFCElement eIn)
	{
		
	}	
	
	protected void loadaRE_Activity_Detail()
	{
		// A void detail key clears the reference instead of running a query.
		if (YFCCommon.isVoid(getActivity_Detail_Key()))
		{
			setARE_Activity_Detail(null);
		}
		else
		{
			String whereClause = getARE_Activity_DetailWhereClausePS();
			// The key is passed as a bound parameter for the single placeholder in the where
			// clause, after fixDBString.
			Object[] arr = { new YFCAttrType("AREActivityDetailKey", YFCEntityDBHome.fixDBString(getActivity_Detail_Key()), "String") };
			setARE_Activity_Detail((YNW_ARE_Activity_Detail)YNW_ARE_Activity_Detail_HDBHome.getInstance().selectEntityWithWhereClausePS(getDBContext(), whereClause, false, false, null, arr));
		}
	}

	protected String getARE_Activity_DetailWhereClausePS()
	{
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(" WHERE ");
		sbuf.append("YNW_ARE_ACTIVITY_DETAIL_H.ACTIVITY_DETAIL_KEY= ? ");
		return sbuf.toString();
	}
	
	protected void loadaRE_Activity_Header()
	{
		// Same pattern as the detail lookup: a void header key sets null, and otherwise one
		// bound-key query runs against the header history table.
		if (YFCCommon.isVoid(getActivity_Header_Key()))
		{
			setARE_Activity_Header(null);
		}
		else
		{
			String whereClause = getARE_Activity_HeaderWhereClausePS();
			Object[] arr = { new YFCAttrType("AREActivityHeaderKey", YFCEntityDBHome.fixDBString(getActivity_Header_Key()), "String") };
			setARE_Activity_Header((YNW_ARE_Activity_Header)YNW_ARE_Activity_Header_HDBHome.getInstance().selectEntityWithWhereClausePS(getDBContext(), whereClause, false, false, null, arr));
		}
	}

	protected String getARE_Activity_HeaderWhereClausePS()
	{
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(" WHERE ");
		// The audit's header key is matched against the header history table's own
		// ARE_ACTIVITY_HEADER_KEY column.
		sbuf.append("YNW_ARE_ACTIVITY_HEADER_H.ARE_ACTIVITY_HEADER_KEY= ? ");
		return sbuf.toString();
	}
	
}
