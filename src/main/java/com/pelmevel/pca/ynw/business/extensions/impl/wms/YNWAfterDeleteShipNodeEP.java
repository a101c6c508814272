/*
 * Delete hook whose target node is the row's own ShipNode attribute; no check digit applies.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends a deleted node to its voice application. */
public class YNWAfterDeleteShipNodeEP extends YNWVoiceDataExportEP {
	public YNWAfterDeleteShipNodeEP() {
		super(true, false, "ShipNode");
	}
}
