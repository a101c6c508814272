/*
 * Delete hook: check-digit flag ignored, target node read from the row's Node attribute.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends a deleted zone to the voice application of its node. */
public class YNWAfterDeleteZoneEP extends YNWVoiceDataExportEP {
	public YNWAfterDeleteZoneEP() {
		super(true, true, "Node");
	}
}
