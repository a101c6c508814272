/*
 * Sets default values on the custom columns of a shipment as the shipment is created.
 */
package com.pelmevel.pca.ycd.business.extensions.impl;

import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ydm.struct.YDMShipmentStruct;
import com.pelmevel.yfc.log.YFCLogCategory;

public class YCDSplitShipmentAPIShipmentExtention implements YCPExtension {
	
	/** 
	 * Logger 
	 */
	private static YFCLogCategory logger = YFCLogCategory.instance
	(YCDSplitShipmentAPIShipmentExtention.class.getName());
	

	/**
	 * The extension intializes yfs_shipment custom columns during the creation of the shipment 
	 */
	public void contribute(YFSContext oEnv, String extensionPoint,Object context) {

		// The context must be a YDMShipmentStruct, and only the shipment it carries is changed.
		YFS_Shipment oShipment = ((YDMShipmentStruct) context).getShipment();
		logger.debug("initializing  yfs_shipment custom columns - Start");
		// Notification_Sent starts null, the pick ticket is marked not printed, and a backroom
		// pick is marked required.
		oShipment.setNotification_Sent(null);
		oShipment.setPickticket_Printed("N");
		oShipment.setBackroom_Pick_Required("Y");
		logger.debug("initializing  yfs_shipment custom columns - End");

	}
}
