/*
 * Delete hook sending the row to the node named by its OrganizationKey attribute; no check digit.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends a deleted user to the voice application of the user's node. */
public class YNWAfterDeleteUserEP extends YNWVoiceDataExportEP {
	public YNWAfterDeleteUserEP() {
		super(true, false, "OrganizationKey");
	}
}
