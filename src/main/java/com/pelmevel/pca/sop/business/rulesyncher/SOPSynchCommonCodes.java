/*
 * Copies the model store's common code rows to each of its follower stores, matched on
 * ORGANIZATION_CODE, through SOPSynchDisposition.copyToFollowers.
 */
package com.pelmevel.pca.sop.business.rulesyncher;

import com.pelmevel.shared.dbclasses.YFS_Common_CodeDBHome;
import com.pelmevel.shared.ycp.YFSContext;

/** Gives every follower of a model store the common codes defined for the model store. */
public class SOPSynchCommonCodes {
	private final String modelStoreNumber;

	public SOPSynchCommonCodes(String modelStoreNumber) {
		this.modelStoreNumber = modelStoreNumber;
	}

	public void synchronizeCommonCodes(YFSContext ctx) {
		// No store columns are passed, so ORGANIZATION_CODE is the only column rewritten to the
		// follower.
		SOPSynchDisposition.copyToFollowers(ctx, modelStoreNumber, YFS_Common_CodeDBHome.getInstance(), "ORGANIZATION_CODE");
	}
}
