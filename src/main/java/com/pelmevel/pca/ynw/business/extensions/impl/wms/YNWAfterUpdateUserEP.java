/*
 * Update hook sending the row to the node its OrganizationKey attribute names; no check digit.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends an updated user to the voice application of the user's node. */
public class YNWAfterUpdateUserEP extends YNWVoiceDataExportEP {
	public YNWAfterUpdateUserEP() {
		super(false, false, "OrganizationKey");
	}
}
