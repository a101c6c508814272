/*
 * Binds the activity detail entity to its history table. Every persistence call goes to the detail
 * history DB home with this record's DB context, and isHistory reports true. The parent header is
 * loaded from the header history table by key. The child audit list is loaded from the audit
 * history table, and each audit gets this detail as its parent. purge renders the record as Purge
 * XML under the table code, purges the row and appends the XML to the caller's element.
 */
package com.pelmevel.ynw.customdb.history.base;

import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_Audit_HDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_Detail_HDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_Header_HDBHome;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Audit;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Header;
import com.pelmevel.yfc.dblayer.YFCAttrType;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.ynw.customdb.YNW_ARE_Activity_DetailImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class YNW_ARE_Activity_Detail_HBase extends YNW_ARE_Activity_DetailImpl
{
	public YNW_ARE_Activity_Detail_HBase()
	{
	}

	
	
	/**
	 * Static table name that purge writes onto its output element.
	 */
	public static String getTableCode()
	{
		return "YNW_ARE_ACTIVITY_DETAIL_H";
	}
	
	
	public boolean isHistory()
	{
		return true;
	}

	protected void loadRest()
	{
		YNW_ARE_Activity_Detail_HDBHome.getInstance().loadRest(this);
	}

	/**
	 * Each persistence method below delegates to the detail history home with this record's DB
	 * context.
	 */
	public void update()
	{
		YNW_ARE_Activity_Detail_HDBHome.getInstance().update(getDBContext(), this);
	}

	public void updateRecursive()
	{
		YNW_ARE_Activity_Detail_HDBHome.getInstance().updateRecursive(getDBContext(), this);
	}

	public void updateNoCheck()
	{
		YNW_ARE_Activity_Detail_HDBHome.getInstance().updateNoCheck(getDBContext(), this);
	}

	public void insert()
	{
		YNW_ARE_Activity_Detail_HDBHome.getInstance().insert(getDBContext(), this);
	}

	public void insertNoKeyGen()
	{
		YNW_ARE_Activity_Detail_HDBHome.getInstance().insertNoKeyGen(getDBContext(), this);
	}

	public void delete()
	{
		YNW_ARE_Activity_Detail_HDBHome.getInstance().delete(getDBContext(), this);
	}

	public void deleteRecursive()
	{
		YNW_ARE_Activity_Detail_HDBHome.getInstance().deleteRecursive(getDBContext(), this);
	}

	public void deleteNoCheck()
	{
		YNW_ARE_Activity_Detail_HDBHome.getInstance().deleteNoCheck(getDBContext(), this);
	}

	
	public void purge(YFCDocument docPurge, YFCElement eIn)
	{
		// The AREActivityDetail element is the template that getXML fills in Purge mode.
		YFCElement template = docPurge.createElement("AREActivityDetail");
		YFCElement ePurge = getXML(docPurge, template, "Purge");
		ePurge.setAttribute("TableName", getTableCode());

		// Purge from local table
		YNW_ARE_Activity_Detail_HDBHome.getInstance().purge(getDBContext(), this);
		// Appended only after the home's purge returns, so a purge that throws leaves eIn
		// unchanged.
		eIn.appendChild(ePurge);
		
		// Purge from custom tables
		purgeCustomTables(docPurge, eIn);
	}
	
	
		
	private void purgeCustomTables(YFCDocument docPurge, YFCElement eIn)
	{
		
	}	
	
	protected void loadaRE_Activity_Header()
	{
		// A void header key sets the header to null without querying.
		if (YFCCommon.isVoid(getActivity_Header_Key()))
		{
			setARE_Activity_Header(null);
		}
		else
		{
			String whereClause = getARE_Activity_HeaderWhereClausePS();
			// The header key fills the single placeholder of the prepared where clause.
			Object[] arr = { new YFCAttrType("AREActivityHeaderKey", YFCEntityDBHome.fixDBString(getActivity_Header_Key()), "String") };
			setARE_Activity_Header((YNW_ARE_Activity_Header)YNW_ARE_Activity_Header_HDBHome.getInstance().selectEntityWithWhereClausePS(getDBContext(), whereClause, false, false, null, arr));
		}
	}

	protected String getARE_Activity_HeaderWhereClausePS()
	{
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(" WHERE ");
		sbuf.append("YNW_ARE_ACTIVITY_HEADER_H.ARE_ACTIVITY_HEADER_KEY= ? ");
		return sbuf.toString();
	}
	
	protected void loadARE_Activity_AuditList()
	{
		// Only a saved record can have audit rows that point to it, so a new record gets an empty
		// list without querying.
		if (!isNewRecord())
		{
			String whereClause = getARE_Activity_AuditListWhereClause();
			Object[] arr = { new YFCAttrType("AREActivityDetailKey", YFCEntityDBHome.fixDBString(getActivity_Detail_Key()), "String") };
			// Integer.MAX_VALUE as the row limit fetches every audit row with this detail key.
			List ARE_Activity_AuditList = YNW_ARE_Activity_Audit_HDBHome.getInstance().listEntitiesWithWhereClausePS(getDBContext(), whereClause, Integer.MAX_VALUE, null, arr);
			Iterator i = ARE_Activity_AuditList.iterator();
			while(i.hasNext())
			{
				YNW_ARE_Activity_Audit o = (YNW_ARE_Activity_Audit)i.next();
				// Sets each audit's parent to this detail, which links the loaded list back to
				// this record.
				o.setARE_Activity_Detail(this);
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

		// The audit history rows are matched on their ACTIVITY_DETAIL_KEY column, bound to this
		// record's detail key.
		sbuf.append("YNW_ARE_ACTIVITY_AUDIT_H.ACTIVITY_DETAIL_KEY=  ?");

		return sbuf.toString();
	}
}
