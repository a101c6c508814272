/*
 * Base for related-task actions that adds rule lookups; each getter reads the value from the
 * application context's cache manager and differs only in the enterprise code and document type it
 * passes.
 */
package com.pelmevel.pca.ycd.rcp.common;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

public abstract class YCDRelatedTaskAction extends YRCRelatedTaskAction {

	

	public String getRule(String sRuleName) {
		String sRuleValue = null;
		// This overload always uses the "DEFAULT" enterprise code and no document type.
		sRuleValue = YCDApplicationContext.getInstance().getCacheManager().getRuleValue(sRuleName, "DEFAULT", null);
		return sRuleValue;
	}

	public String getRule(String sRuleName, String sEntepriseCode) {
		String sRuleValue = null;
		
		sRuleValue = YCDApplicationContext.getInstance().getCacheManager().getRuleValue(sRuleName,sEntepriseCode , null);
		return sRuleValue;
	}
	
	public String getSalesRule(String sRuleName, String sEnterpriseCode) {

		String sRuleValue = null;
		
		// The document type is taken from the application context's sales order document type.
		sRuleValue = YCDApplicationContext.getInstance().getCacheManager().getRuleValue(sRuleName,sEnterpriseCode ,
				YCDApplicationContext.getInstance().getSalesOrderDocumentType(), null);
		return sRuleValue;
	}
	
	public String getDocRule(String sRuleName, String sEnterpriseCode, String sDocumentType) {
		String sRuleValue = null;
		sRuleValue = YCDApplicationContext.getInstance().getCacheManager().getRuleValue(sRuleName,sEnterpriseCode ,sDocumentType , null);
		return sRuleValue;
	}

}
