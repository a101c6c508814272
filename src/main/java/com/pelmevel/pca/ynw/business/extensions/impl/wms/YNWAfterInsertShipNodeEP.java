/*
 * Insert hook for ship nodes that runs the reason-code bin check and then the shared export to the
 * node named by the row's ShipNode attribute.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

import com.pelmevel.pca.ynw.business.voicepicking.YNWVoicePickingManager;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.ycp.YFSContext;

/**
 * Checks that a voice-enabled node's over-allocation reason code has its bin, then sends the
 * node to its voice application.
 */
public class YNWAfterInsertShipNodeEP extends YNWVoiceDataExportEP {
	public YNWAfterInsertShipNodeEP() {
		super(false, false, "ShipNode");
	}

	public void contribute(YFSContext ctx, String extensionPoint, Object data) {
		// The check runs before the export, so a failure thrown here stops the export entirely.
		YNWVoicePickingManager.throwIfVoiceReasonCodeIsNotAssociatedWithBin(ctx, (YFS_Ship_Node) data);
		super.contribute(ctx, extensionPoint, data);
	}
}
