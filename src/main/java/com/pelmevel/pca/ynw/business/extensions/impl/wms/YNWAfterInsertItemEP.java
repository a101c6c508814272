/*
 * Insert hook with no node attribute and no check digit, so every node receives the row.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends an inserted item to the voice application of every node. */
public class YNWAfterInsertItemEP extends YNWVoiceDataExportEP {
	public YNWAfterInsertItemEP() {
		super(false, false, null);
	}
}
