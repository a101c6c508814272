/*
 * Delete hook with no node attribute, so the base sends the row to every node.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends a deleted item to the voice application of every node. */
public class YNWAfterDeleteItemEP extends YNWVoiceDataExportEP {
	public YNWAfterDeleteItemEP() {
		super(true, false, null);
	}
}
