/*
 * As a delete hook the check-digit flag is inert; the Node attribute picks the target node.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends a deleted equipment row to the voice application of its node. */
public class YNWAfterDeleteEquipmentEP extends YNWVoiceDataExportEP {
	public YNWAfterDeleteEquipmentEP() {
		super(true, true, "Node");
	}
}
