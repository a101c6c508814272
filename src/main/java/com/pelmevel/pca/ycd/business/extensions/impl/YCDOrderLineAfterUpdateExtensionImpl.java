/*
 * After an order line is updated, saves the price match record attached to it, either inserting or
 * updating it. Nothing is saved unless that relationship is loaded and holds a record.
 */
package com.pelmevel.pca.ycd.business.extensions.impl;

import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Order_Line_Price_Match;
import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.util.YFCCommon;

public class YCDOrderLineAfterUpdateExtensionImpl implements YCPExtension 
{
	public void contribute(YFSContext ctx, String extensionPoint, Object line)
	{
		YFS_Order_Line oLine = (YFS_Order_Line)line;

		if(oLine.isOrder_Line_Price_MatchLoaded())
		{
			YFS_Order_Line_Price_Match oPM = oLine.getOrder_Line_Price_Match();
			if(!YFCCommon.isVoid(oPM))
			{
				// The new-record flag makes a price match first attached during this update get
				// inserted instead of updated.
				if(oPM.isNewRecord())
					oPM.insert();
				else
					oPM.update();
			}
		}
	}
}
