/*
 * Update hook that validates the check digit, then sends the row to its Node attribute's node.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends an updated equipment row to the voice application of its node. */
public class YNWAfterUpdateEquipmentEP extends YNWVoiceDataExportEP {
	public YNWAfterUpdateEquipmentEP() {
		super(false, true, "Node");
	}
}
