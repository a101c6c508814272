/*
 * Insert hook sending the row to the node its OrganizationKey attribute names; no check digit.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.wms;

/** Sends an inserted user to the voice application of the user's node. */
public class YNWAfterInsertUserEP extends YNWVoiceDataExportEP {
	public YNWAfterInsertUserEP() {
		super(false, false, "OrganizationKey");
	}
}
