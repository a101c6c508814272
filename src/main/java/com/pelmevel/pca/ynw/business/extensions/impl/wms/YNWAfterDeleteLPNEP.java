/*
 * Removes the label data rows matching a deleted LPN on both its Node attribute and its LPN
 * number.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

import com.pelmevel.shared.dbclasses.YNW_LPN_Label_DataDBHome;
import com.pelmevel.shared.dbi.YFS_LPN_Hdr;
import com.pelmevel.shared.dbi.YNW_LPN_Label_Data;
import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;

/** Deletes the label data of a deleted LPN (same node and LPN number), so it no longer translates. */
public class YNWAfterDeleteLPNEP implements YCPExtension {

	public void contribute(YFSContext ctx, String extensionPoint, Object data) {
		YFS_LPN_Hdr lpn = (YFS_LPN_Hdr) data;
		PLTQueryBuilder qb = new PLTQueryBuilder();
		// Both conditions are joined with AND, so only rows of the same node and LPN number match.
		qb.appendString("NODE", "=", lpn.getAttrForXMLName("Node"));
		qb.appendAND();
		qb.appendString("LPN_NO", "=", lpn.getLPN_No());
		// Integer.MAX_VALUE lifts the row limit so every match is removed, one delete call per
		// row; no match deletes nothing.
		for (YNW_LPN_Label_Data row : YNW_LPN_Label_DataDBHome.getInstance().listWithWhere(ctx, qb, Integer.MAX_VALUE))
			row.delete();
	}
}
