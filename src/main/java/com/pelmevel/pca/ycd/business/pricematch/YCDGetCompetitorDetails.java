/*
 * Returns competitor details for a request that names either a CompetitorKey or both an
 * EnterpriseCode and a CompetitorName. When a user exit is configured, ueImplemented finds it and
 * caches it in a field, and the exit handles the request entirely. Otherwise the generic entity
 * API runs getCompetitor with the getCompetitorDetails output template.
 */
package com.pelmevel.pca.ycd.business.pricematch;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDgetCompetitorDetailsUE;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

/**
* This class contains api implementation to retrieve competitor details
*/
public class YCDGetCompetitorDetails {
	
	/**
	 * Assigned by ueImplemented only when an exit is found, then used in the same call.
	 */
	private YCDgetCompetitorDetailsUE _ueCompetitorDetails;

    public YFCDocument getCompetitorDetails(YFSEnvironment env, YFCDocument in) {
	
		// Rejects requests that omit CompetitorKey and also lack either of the other two
		// attributes, e.g. EnterpriseCode alone.
		if(!in.getDocumentElement().hasAttribute("CompetitorKey")){
			if(!in.getDocumentElement().hasAttribute("EnterpriseCode") || !in.getDocumentElement().hasAttribute("CompetitorName")) {
				throw new YFCException("YCD00010","Either CompetitorKey or both EnterpriseCode and CompetitorName Attributes must be passed");
			}
		}
		String competitorKey = in.getDocumentElement().getAttribute("CompetitorKey");
		// Catches attributes that are present but empty: an empty CompetitorKey passes only if
		// both name and enterprise code are non-empty.
		if(YFCCommon.isVoid(competitorKey)){
			String competitorName = in.getDocumentElement().getAttribute("CompetitorName");
			String enterpriseCode = in.getDocumentElement().getAttribute("EnterpriseCode");
			if(YFCCommon.isVoid(competitorName) || YFCCommon.isVoid(enterpriseCode)) {
		        throw new YFCException("YCD00010","Either CompetitorKey or both EnterpriseCode and CompetitorName Attributes must be passed");
			}
		}
		YFSContext ctx = (YFSContext) env;
		if (in != null) {
			// A configured exit replaces the standard lookup; a YFSUserExitException becomes a
			// YFCException with code YCD00034 carrying the exit's message.
			if(ueImplemented(ctx) != null ) {
				try {
					YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) _ueCompetitorDetails;
				    proxy.setDefaultErrorCode("YCD00034");
					Document outDoc = _ueCompetitorDetails.getCompetitorDetails(env,in.getDocument());
					return YFCDocument.getDocumentFor(outDoc);
				} catch ( YFSUserExitException e ) {
					throw new YFCException("YCD00034", e.getMessage());
				}
			} else {
				// Get output XML template
		        YFCDocument doc = YCDFoundationBridge.getInstance().getAPITemplate(ctx,
		                "getCompetitorDetails", null, null);
		        // The input is passed unchanged, so the same key or name filters select the
		        // competitor.
		        return YCPEntityApi.getInstance().invoke(ctx,
		                "getCompetitor", in, doc.getDocumentElement());
			}
		}
		return null;
    }

	/**
	 * Returns the exit registered under this name and caches it in the field, or null when none is
	 * configured.
	 */
	private Object ueImplemented(YFSContext ctx) {
		
		Object oUE;
		oUE = ctx.getUserExit("ycd.ue.getCompetitorDetails.class");
		if (oUE != null) {

			_ueCompetitorDetails = (YCDgetCompetitorDetailsUE) oUE;
			return _ueCompetitorDetails;
		} else {
			return null;
		}

	}

}
