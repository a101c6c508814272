/*
 * Update hook: check digit validated, then the row goes to its Node attribute's node.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends an updated zone to the voice application of its node. */
public class YNWAfterUpdateZoneEP extends YNWVoiceDataExportEP {
	public YNWAfterUpdateZoneEP() {
		super(false, true, "Node");
	}
}
