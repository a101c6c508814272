/*
 * After a shipment is purged, this hook removes label-data records through the label-data database
 * home. It builds one query from the purged shipment's key, lists every matching record and
 * deletes them one at a time. The records are deleted in the order the list returns them, and a
 * timer brackets the whole run.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.ydm;

import com.pelmevel.shared.dbclasses.YNW_LPN_Label_DataDBHome;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YNW_LPN_Label_Data;
import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.log.YFCLogUtil;

import java.util.Iterator;
import java.util.List;

public class YNWAfterPurgeShipmentEP implements YCPExtension 
{
	private static YFCLogCategory	cat	=	YFCLogCategory.instance(YNWAfterPurgeShipmentEP.class);

	public void contribute(YFSContext ctx, String extensionPoint, Object shipment)
	{
		cat.beginTimer("YNWAfterPurgeShipmentEP");
		cat.verbose("Parameters:"+YFCLogUtil.toString(ctx)+":"+extensionPoint+":"+shipment.getClass().getName());
		YFS_Shipment	eShipment	=	(YFS_Shipment)shipment;
		String	shipmentKey	=	eShipment.getShipment_Key();
		if (YFCLogManager.verboseEnabled) 
			cat.verbose("Shipment key : "+shipmentKey);
		// label data of this shipment, plus records with neither shipment key nor LPN number
		PLTQueryBuilder	queryBuilder	=	new PLTQueryBuilder(true);
		queryBuilder.appendString(		"SHIPMENT_KEY",	"=",	shipmentKey	);
		queryBuilder.appendOR();
		queryBuilder.appendOpenParenthesis();
		// The blank columns are matched against a single space, not against null; under SQL
		// comparison rules a row whose columns are NULL does not satisfy this condition.
		queryBuilder.appendString(		"SHIPMENT_KEY",	"=",	" "	);
		queryBuilder.appendAND();
		queryBuilder.appendString(		"LPN_NO",	"=",	" "	);
		queryBuilder.appendCloseParenthesis();

		// Integer.MAX_VALUE as the record limit fetches every matching row into one list before
		// any row is deleted.
		List	list	=	YNW_LPN_Label_DataDBHome.getInstance()	.	listWithWhere(		ctx,	queryBuilder,	Integer.MAX_VALUE	);

		for	(Iterator	iterator	=	list.iterator();	iterator.hasNext();	)
		{
			YNW_LPN_Label_Data	lpnLabeldata	=	(YNW_LPN_Label_Data)iterator.next();
			lpnLabeldata.delete();
		}
		cat.endTimer("YNWAfterPurgeShipmentEP");

	}

}
