/*
 * Binds the activity header entity to its history table. Every persistence call goes to the header
 * history DB home with this record's DB context, and isHistory reports true. It loads two child
 * lists from history tables by this header's key: the detail rows and the audit rows. Each loaded
 * child gets this header as its parent. purge renders the record as Purge XML under the table
 * code, purges the row and appends the XML to the caller's element.
 */
package com.pelmevel.ynw.customdb.history.base;

import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_Audit_HDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_Detail_HDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_Header_HDBHome;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Audit;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Detail;
import com.pelmevel.yfc.dblayer.YFCAttrType;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.ynw.customdb.YNW_ARE_Activity_HeaderImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class YNW_ARE_Activity_Header_HBase extends YNW_ARE_Activity_HeaderImpl
{
	public YNW_ARE_Activity_Header_HBase()
	{
	}

	
	
	/**
	 * Static table name that purge stamps onto its output element.
	 */
	public static String getTableCode()
	{
		return "YNW_ARE_ACTIVITY_HEADER_H";
	}
	
	
	public boolean isHistory()
	{
		return true;
	}

	protected void loadRest()
	{
		YNW_ARE_Activity_Header_HDBHome.getInstance().loadRest(this);
	}

	/**
	 * Each persistence method below delegates to the header history home with this record's DB
	 * context.
	 */
	public void update()
	{
		YNW_ARE_Activity_Header_HDBHome.getInstance().update(getDBContext(), this);
	}

	public void updateRecursive()
	{
		YNW_ARE_Activity_Header_HDBHome.getInstance().updateRecursive(getDBContext(), this);
	}

	public void updateNoCheck()
	{
		YNW_ARE_Activity_Header_HDBHome.getInstance().updateNoCheck(getDBContext(), this);
	}

	public void insert()
	{
		YNW_ARE_Activity_Header_HDBHome.getInstance().insert(getDBContext(), this);
	}

	public void insertNoKeyGen()
	{
		YNW_ARE_Activity_Header_HDBHome.getInstance().insertNoKeyGen(getDBContext(), this);
	}

	public void delete()
	{
		YNW_ARE_Activity_Header_HDBHome.getInstance().delete(getDBContext(), this);
	}

	public void deleteRecursive()
	{
		YNW_ARE_Activity_Header_HDBHome.getInstance().deleteRecursive(getDBContext(), this);
	}

	public void deleteNoCheck()
	{
		YNW_ARE_Activity_Header_HDBHome.getInstance().deleteNoCheck(getDBContext(), this);
	}

	
	public void purge(YFCDocument docPurge, YFCElement eIn)
	{
		// The AREActivity element is the template that getXML fills with this header's attributes
		// in Purge mode.
		YFCElement template = docPurge.createElement("AREActivity");
		YFCElement ePurge = getXML(docPurge, template, "Purge");
		ePurge.setAttribute("TableName", getTableCode());

		// Purge from local table
		YNW_ARE_Activity_Header_HDBHome.getInstance().purge(getDBContext(), this);
		// Appended only after the home's purge returns, so a purge that throws adds nothing to
		// eIn.
		eIn.appendChild(ePurge);
		
		// Purge from custom tables
		purgeCustomTables(docPurge, eIn);
	}
	
	
		
	private void purgeCustomTables(YFCDocument docPurge, YFCElement eIn)
	{
		
	}	
	
	
	protected void loadARE_Activity_DetailList()
	{
		// Unsaved headers have no child rows, so they get an empty list instead of a query.
		if (!isNewRecord())
		{
			String whereClause = getARE_Activity_DetailListWhereClause();
			// The header's own key is bound to the single placeholder of the detail where clause.
			Object[] arr = { new YFCAttrType("AREActivityHeaderKey", YFCEntityDBHome.fixDBString(getARE_Activity_Header_Key()), "String") };
			// Integer.MAX_VALUE as the limit loads every matching detail row.
			List ARE_Activity_DetailList = YNW_ARE_Activity_Detail_HDBHome.getInstance().listEntitiesWithWhereClausePS(getDBContext(), whereClause, Integer.MAX_VALUE, null, arr);
			Iterator i = ARE_Activity_DetailList.iterator();
			while(i.hasNext())
			{
				YNW_ARE_Activity_Detail o = (YNW_ARE_Activity_Detail)i.next();
				// Sets this header as each detail's parent, so the details point back to the
				// header that loaded them.
				o.setARE_Activity_Header(this);
			}

			setARE_Activity_DetailList(ARE_Activity_DetailList);

		}
		else
		{
			ArrayList lst = new ArrayList();
			setARE_Activity_DetailList(lst);
		}
	}

	protected String getARE_Activity_DetailListWhereClause()
	{
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(" WHERE ");

		// Matches detail history rows on their ACTIVITY_HEADER_KEY column.
		sbuf.append("YNW_ARE_ACTIVITY_DETAIL_H.ACTIVITY_HEADER_KEY=  ?");

		return sbuf.toString();
	}
	protected void loadARE_Activity_AuditList()
	{
		// Follows the same rule as the detail list: existing headers query, new ones get an empty
		// list.
		if (!isNewRecord())
		{
			String whereClause = getARE_Activity_AuditListWhereClause();
			Object[] arr = { new YFCAttrType("AREActivityHeaderKey", YFCEntityDBHome.fixDBString(getARE_Activity_Header_Key()), "String") };
			List ARE_Activity_AuditList = YNW_ARE_Activity_Audit_HDBHome.getInstance().listEntitiesWithWhereClausePS(getDBContext(), whereClause, Integer.MAX_VALUE, null, arr);
			Iterator i = ARE_Activity_AuditList.iterator();
			while(i.hasNext())
			{
				YNW_ARE_Activity_Audit o = (YNW_ARE_Activity_Audit)i.next();
				// Only the header side of each audit is set here; the audit's detail reference is
				// left as loaded.
				o.setARE_Activity_Header(this);
			}

			setARE_Activity_AuditList(ARE_Activity_AuditList);

		}
		else
		{
			ArrayList lst = new ArrayList();
			setARE_Activity_AuditList(lst);
		}
	}

	protected String getARE_Activity_AuditListWhereClause()
	{
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(" WHERE ");

		// Matches audit history rows directly on their ACTIVITY_HEADER_KEY, so audits are found
		// without going through the details.
		sbuf.append("YNW_ARE_ACTIVITY_AUDIT_H.ACTIVITY_HEADER_KEY=  ?");

		return sbuf.toString();
	}
	
	
}
