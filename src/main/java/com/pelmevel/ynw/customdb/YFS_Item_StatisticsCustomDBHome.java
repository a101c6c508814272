/*
 * Looks up one item-statistics row from the key attributes on a caller's element. Seven attributes
 * are copied onto a fresh ItemStatistics element. The statistics DB home turns that element into a
 * where clause, and the select runs with it. When no clause comes back, the method returns null
 * without querying.
 */
package com.pelmevel.ynw.customdb;

import com.pelmevel.shared.dbclasses.YFS_Item_StatisticsDBHome;
import com.pelmevel.shared.dbi.YFS_Item_Statistics;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

import java.util.Set;

public class YFS_Item_StatisticsCustomDBHome {
	
	public YFS_Item_Statistics selectWithKey(YFCDBContext p_oContext,
		      YFCElement p_oElement, boolean p_bForUpdate, boolean p_bInitExtObj,
		      Set p_oAttrmap){
		// Because the element is fresh, only the seven attributes copied below reach the where
		// clause, and any other attribute on the caller's element is ignored.
		YFCElement itemStatELem = YFCDocument
						.createDocument("ItemStatistics")
						.getDocumentElement();
		itemStatELem.setAttribute(
						"ItemId",
						p_oElement.getAttribute("ItemId"));		
	    itemStatELem.setAttribute("Uom",
						p_oElement.getAttribute("Uom"));
	    itemStatELem.setAttribute(
						"EnterpriseCode",
						p_oElement.getAttribute("EnterpriseCode"));
	    itemStatELem.setAttribute(
						"ShipNodeKey",
						p_oElement.getAttribute("ShipNodeKey"));
	    itemStatELem.setAttribute("ShipDate",
						p_oElement.getAttribute("ShipDate"));
	    itemStatELem.setAttribute("IsForecastedData",
						p_oElement.getAttribute("IsForecastedData"));
	    itemStatELem.setAttribute("ProductClass",
	    		p_oElement.getAttribute("ProductClass"));
	    PLTQueryBuilder builder = YFS_Item_StatisticsDBHome.getInstance()
				        .getWhereClausePS(itemStatELem);
		
		if( builder == null ) return null;
						
		// The built clause is appended to a new builder, and the lock, extension-init and
		// attribute-set arguments pass straight through to the select.
		return YFS_Item_StatisticsDBHome.getInstance().selectWithWhere(p_oContext, new PLTQueryBuilder().appendQueryBuilder(builder),
		  p_bForUpdate, p_bInitExtObj, p_oAttrmap);
	}
}
