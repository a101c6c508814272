package com.pelmevel.pca.ycd.business.extensions.impl;

import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ydm.struct.YDMShipmentLineStruct;
import com.pelmevel.yfc.log.YFCLogCategory;

public class YCDSplitShipmentAPIShipmentLineExtension implements YCPExtension {
	
	/** 
	 * Logger 
	 */
	private static YFCLogCategory logger = YFCLogCategory.instance
	(YCDSplitShipmentAPIShipmentLineExtension.class.getName());
	
	/**
	 * The extension intializes yfs_shipment_line custom columns during the creation of the shipment 
	 */
	public void contribute(YFSContext oEnv, String extensionPoint,Object context) {

		// Picked quantities, reasons and completion flags start null on each new line, so nothing
		// carries over from the line it was split from. Is_Customer_Pick_Complete and
		// Staging_Complete are reset here as well.
		YFS_Shipment_Line oShipmentLine = ((YDMShipmentLineStruct) context).getShipmentLine();

		logger.debug("initializing yfs_shipment_line custom columns - Start");
		oShipmentLine.setBackroom_Picked_Qty(null);
		oShipmentLine.setCustomer_Picked_Qty(null);
		oShipmentLine.setCancel_Reason(null);
		oShipmentLine.setShortage_Resolution_Reason(null);
		oShipmentLine.setIs_Pack_Complete(null);
		oShipmentLine.setBackroom_Pick_Complete(null);
		oShipmentLine.setIs_Customer_Pick_Complete(null);
		oShipmentLine.setStaging_Complete(null);
		logger.debug("initializing yfs_shipment_line custom columns - End");

	}
}
