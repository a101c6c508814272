package com.pelmevel.pca.ycd.business.extensions.impl;

import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.util.YFCCommon;

/**
This class gets called in BeforeInsert of item, if the Extended_Description
of an item is NULL, it replaces the NULL value with a value which is a comination of 
SHORT_DESCRIPTION and ITEM_ID in the order SHORT_DESCRIPTION (ITEM_ID)
*/

public class YCDItemBeforeInsertExtensionImpl implements YCPExtension 
{

	public void contribute(YFSContext oEnv, java.lang.String extensionPoint, java.lang.Object context)
	{
		YFS_Item item = (YFS_Item)context;
		String extendedDisplayDesc = item.getExtended_Display_Description();
		String shortDescription = item.getShort_Description();
		String itemId = item.getItem_Id();
		// The value is built only when both parts are present, so a description like "null
		// (ITEM1)" can never be saved.
		if(YFCCommon.isVoid(extendedDisplayDesc) && !YFCCommon.isVoid(itemId) && !YFCCommon.isVoid(shortDescription))
		{
			StringBuilder sb = new StringBuilder();
			// For short description "Blue Mug" and item ID "M-10" this builds "Blue Mug (M-10)".
			sb.append(shortDescription).append(" (").append(itemId).append(")");
			item.setExtended_Display_Description(sb.toString());
		}
	}
}
