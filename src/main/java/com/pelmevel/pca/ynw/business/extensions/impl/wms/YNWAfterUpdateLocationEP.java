/*
 * Update hook: check digit validated, then the row is sent to its Node attribute's node.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends an updated location to the voice application of its node. */
public class YNWAfterUpdateLocationEP extends YNWVoiceDataExportEP {
	public YNWAfterUpdateLocationEP() {
		super(false, true, "Node");
	}
}
