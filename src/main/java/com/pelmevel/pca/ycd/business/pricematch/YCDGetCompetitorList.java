/*
 * Returns a list of competitors, following the same pattern as the competitor-details API but with
 * no input validation. A configured user exit handles the whole request; otherwise the generic
 * entity API runs listCompetitor with the getCompetitorList output template. A null input returns
 * null without consulting either path.
 */
package com.pelmevel.pca.ycd.business.pricematch;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDgetCompetitorListUE;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

/**
* This class contains API implementation to retrieve competitor list
*/
public class YCDGetCompetitorList {

    private static YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();
    /**
     * Assigned by ueImplemented only when an exit is found, then used in the same call.
     */
    private YCDgetCompetitorListUE _ueCompetitorList;

    static final String sXMLDir = "D:/temp";
    public YFCDocument getCompetitorList(YFSEnvironment env, YFCDocument in) {
		YFSContext ctx = (YFSContext) env;
		if (in != null) {
			
			// An exit, if configured, replaces the standard listing; its failure becomes a
			// YFCException with code YCD00035 carrying the exit's message.
			if(ueImplemented(ctx) != null) {
				try {
					YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) _ueCompetitorList;
				    proxy.setDefaultErrorCode("YCD00035");
					Document outDoc = _ueCompetitorList.getCompetitorList(env,in.getDocument());
					return YFCDocument.getDocumentFor(outDoc);
				} catch ( YFSUserExitException e ) {
					throw new YFCException("YCD00035", e.getMessage());
				}
			} else {
				// Get output XML template
		        YFCDocument doc = YCDFoundationBridge.getInstance().getAPITemplate(ctx,
		                "getCompetitorList", null, null);
		        // The input document acts as the filter for listCompetitor and is passed through
		        // unchanged.
		        return YCPEntityApi.getInstance().invoke(ctx,
		                "listCompetitor", in, doc.getDocumentElement());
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
		oUE = ctx.getUserExit("ycd.ue.getCompetitorList.class");
		if (oUE != null) {

			_ueCompetitorList = (YCDgetCompetitorListUE) oUE;
			return _ueCompetitorList;
		} else {
			return null;
		}

	}
    
}
