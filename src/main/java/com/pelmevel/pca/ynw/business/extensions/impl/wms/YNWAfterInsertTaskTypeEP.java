/*
 * Insert hook with no node attribute and no check digit, so every node receives the row.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends an inserted task type to the voice application of every node. */
public class YNWAfterInsertTaskTypeEP extends YNWVoiceDataExportEP {
	public YNWAfterInsertTaskTypeEP() {
		super(false, false, null);
	}
}
