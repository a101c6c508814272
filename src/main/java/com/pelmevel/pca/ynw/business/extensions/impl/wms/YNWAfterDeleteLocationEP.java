/*
 * Delete hook: check-digit flag ignored, target node taken from the row's Node attribute.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends a deleted location to the voice application of its node. */
public class YNWAfterDeleteLocationEP extends YNWVoiceDataExportEP {
	public YNWAfterDeleteLocationEP() {
		super(true, true, "Node");
	}
}
