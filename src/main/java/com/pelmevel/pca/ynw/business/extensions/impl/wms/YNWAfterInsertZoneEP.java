/*
 * Insert hook: check digit validated, then the row goes to its Node attribute's node.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends an inserted zone to the voice application of its node. */
public class YNWAfterInsertZoneEP extends YNWVoiceDataExportEP {
	public YNWAfterInsertZoneEP() {
		super(false, true, "Node");
	}
}
