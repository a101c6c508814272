/*
 * Insert hook: check digit validated, then the row is sent to its Node attribute's node.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends an inserted location to the voice application of its node. */
public class YNWAfterInsertLocationEP extends YNWVoiceDataExportEP {
	public YNWAfterInsertLocationEP() {
		super(false, true, "Node");
	}
}
