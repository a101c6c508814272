/*
 * Replaces each follower store's count strategies with copies of the model store's strategies,
 * matched on ORGANIZATION_CODE, through SOPSynchDisposition.copyToFollowers.
 */
package com.pelmevel.pca.sop.business.rulesyncher;

import com.pelmevel.shared.dbclasses.YFS_Count_StrategyDBHome;
import com.pelmevel.shared.ycp.YFSContext;

/** Gives every follower of a model store the model store's count strategies. */
public class SOPSynchCountStrategy {
	private final String modelStoreNumber;

	public SOPSynchCountStrategy(String modelStoreNumber) {
		this.modelStoreNumber = modelStoreNumber;
	}

	/** A strategy limited to the model store's zone (ZONE_ID = the store) is limited to the follower's. */
	public void synchronizeCountStrategy(YFSContext ctx) {
		// ZONE_ID is rewritten only when its trimmed value equals the model store number; any
		// other zone is copied unchanged.
		SOPSynchDisposition.copyToFollowers(ctx, modelStoreNumber, YFS_Count_StrategyDBHome.getInstance(),
				"ORGANIZATION_CODE", "ZONE_ID");
	}
}
