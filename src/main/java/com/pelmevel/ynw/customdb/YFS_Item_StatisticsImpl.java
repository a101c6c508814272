/*
 * Fills in the case and pallet units of measure on an item-statistics row just before it is
 * inserted. For each LPN type, a join query lists the item's UOM rows, restricted to the UOMs
 * configured for that type. The row with the largest quantity supplies the stored UOM.
 */
package com.pelmevel.ynw.customdb;

import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_Item_UOMDBHome;
import com.pelmevel.shared.dbclasses.YFS_Item_UOM_MasterDBHome;
import com.pelmevel.shared.dbi.YFS_Item_Statistics;
import com.pelmevel.shared.dbi.YFS_Item_UOM;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.business.common.QueryBuilderUtil;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class YFS_Item_StatisticsImpl extends
		YFS_Item_Statistics {

	/* (non-Javadoc)
	 * @see com.pelmevel.shared.dbi.YFS_Item_Statistics#insert()
	 */
	@Override
	public void insert() {

		// Both lookups run before super.insert() so the inserted row already carries them.
		String caseUom = getStandardUom("Case");
		this.setCase_UOM(caseUom);

		String palletUom = getStandardUom("Pallet");
		this.setPallet_UOM(palletUom);

		super.insert();
	}
	
	/**
	 * Returns the item UOM of the given LPN type with the largest quantity.
	 */
	private String getStandardUom(String lpnType) {
		
		PLTQueryBuilder builder = new PLTQueryBuilder(false);

		builder = this.getStandardUom(builder, lpnType, getEnterprise_Code(),
				getItem_Id(), getUom());

		List result = YFS_Item_UOMDBHome.getInstance().listWithWhere(
				getDBContext(),builder, Integer.MAX_VALUE);

		// Keeps the first UOM with a strictly greater quantity, so quantities 6, 24, 24 pick the
		// first 24. With no rows, or none above zero, the result is an empty string.
		double maxValue = 0;
		String standardUom = "";
		for (Iterator oItr = result.iterator(); oItr.hasNext();){
			YFS_Item_UOM itemUom = (YFS_Item_UOM)oItr.next();
			if(itemUom.getQuantity() > maxValue){
				maxValue = itemUom.getQuantity();
				standardUom = itemUom.getUom();
			}
		}
		return standardUom;
	}
	
	PLTQueryBuilder getStandardUom(PLTQueryBuilder builder, String lpnType,String entpcode, String itemid, String uom) {
		
		// Adds the item table after a comma, named by its table code twice, so the conditions
		// below can join it to YFS_ITEM_UOM through ITEM_KEY.
		builder.append(" ,").append(YFS_ItemDBHome.getInstance()
				.getTableCode()).appendSpace().append(YFS_ItemDBHome.getInstance()
				.getTableCode()).appendWHERE();

		builder.appendString("YFS_ITEM.ORGANIZATION_CODE", "=", entpcode);
		builder.appendAND().appendString("YFS_ITEM.ITEM_ID", "=", itemid);
		builder.appendAND().appendString("YFS_ITEM.UOM", "=", uom);
		builder.appendAND().append("YFS_ITEM_UOM.ITEM_KEY=YFS_ITEM.ITEM_KEY");
				
		Map<String, String> oCriteria = new HashMap<String, String>();
		oCriteria.put("YFS_ITEM_UOM_MASTER.ORGANIZATION_CODE", entpcode);
		// Only UOM master entries for the enterprise, item group PROD and the given LPN type are
		// eligible for the IN list.
		oCriteria.put("YFS_ITEM_UOM_MASTER.ITEM_GROUP_CODE", "PROD");
		oCriteria.put("YFS_ITEM_UOM_MASTER.LPN_TYPE", lpnType);

		List<String> oUOMList = QueryBuilderUtil.getConfigData((YFSContext)getDBContext(),"UnitOfMeasure",oCriteria,YFS_Item_UOM_MasterDBHome.getInstance()); 
		builder.appendAND();
		
		if(oUOMList.size() > 0){
			builder.appendStringForIN("YFS_ITEM_UOM.UOM", oUOMList.toArray(new String[oUOMList.size()]));
		}
		else {
			// With no configured UOM, the always-false 1=2 completes the trailing AND and makes
			// the query return no rows, so the caller gets an empty string.
			builder.append(" 1=2 ");
		}										
		return builder;
	}	

}
