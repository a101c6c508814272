/*
 * Update hook with no node attribute and no check digit, so every node receives the row.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends an updated task type to the voice application of every node. */
public class YNWAfterUpdateTaskTypeEP extends YNWVoiceDataExportEP {
	public YNWAfterUpdateTaskTypeEP() {
		super(false, false, null);
	}
}
