/*
 * Update hook with no node attribute and no check digit, so every node receives the row.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends an updated item to the voice application of every node. */
public class YNWAfterUpdateItemEP extends YNWVoiceDataExportEP {
	public YNWAfterUpdateItemEP() {
		super(false, false, null);
	}
}
