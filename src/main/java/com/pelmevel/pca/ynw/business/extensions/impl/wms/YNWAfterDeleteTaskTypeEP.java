/*
 * Delete hook with no node attribute, so the row goes to every node.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends a deleted task type to the voice application of every node. */
public class YNWAfterDeleteTaskTypeEP extends YNWVoiceDataExportEP {
	public YNWAfterDeleteTaskTypeEP() {
		super(true, false, null);
	}
}
