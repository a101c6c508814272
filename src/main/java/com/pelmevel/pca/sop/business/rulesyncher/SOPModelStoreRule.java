/*
 * Contract for a model store rule that can be compared with other stores, checked for violations
 * in them and applied to them, all through a YFSContext.
 */
package com.pelmevel.pca.sop.business.rulesyncher;

import com.pelmevel.shared.ycp.YFSContext;

import java.util.List;

public interface SOPModelStoreRule {
	 public List compareWithOtherStores(YFSContext ctx) throws Exception;
	 public List isRuleViolatedInOtherStores(YFSContext ctx) throws Exception;
	 public void applyRuleToOtherStores(YFSContext ctx) throws Exception;
}
