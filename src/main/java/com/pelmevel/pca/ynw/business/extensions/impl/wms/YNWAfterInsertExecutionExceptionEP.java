/*
 * Insert hook: the check digit is validated first, then the row goes to the node its Node
 * attribute names.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends an inserted execution exception to the voice application of its node. */
public class YNWAfterInsertExecutionExceptionEP extends YNWVoiceDataExportEP {
	public YNWAfterInsertExecutionExceptionEP() {
		super(false, true, "Node");
	}
}
