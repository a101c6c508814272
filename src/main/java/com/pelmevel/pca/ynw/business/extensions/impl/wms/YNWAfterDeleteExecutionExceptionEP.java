/*
 * A delete hook, so the check-digit flag is ignored; the row's Node attribute picks the target
 * node.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends a deleted execution exception to the voice application of its node. */
public class YNWAfterDeleteExecutionExceptionEP extends YNWVoiceDataExportEP {
	public YNWAfterDeleteExecutionExceptionEP() {
		super(true, true, "Node");
	}
}
