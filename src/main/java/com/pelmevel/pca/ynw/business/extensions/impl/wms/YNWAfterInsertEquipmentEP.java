/*
 * Insert hook that validates the check digit, then sends the row to its Node attribute's node.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends an inserted equipment row to the voice application of its node. */
public class YNWAfterInsertEquipmentEP extends YNWVoiceDataExportEP {
	public YNWAfterInsertEquipmentEP() {
		super(false, true, "Node");
	}
}
