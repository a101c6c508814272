/*
 * Update hook: the check digit is validated first, then the row goes to the node its Node
 * attribute names.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends an updated execution exception to the voice application of its node. */
public class YNWAfterUpdateExecutionExceptionEP extends YNWVoiceDataExportEP {
	public YNWAfterUpdateExecutionExceptionEP() {
		super(false, true, "Node");
	}
}
