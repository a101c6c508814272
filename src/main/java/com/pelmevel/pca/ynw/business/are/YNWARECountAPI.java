/*
 * Takes a task queue entry's DataKey, treats it as a count request key, and calls
 * getCountRequestDetails with a fixed output template, returning that API's output document.
 */
package com.pelmevel.pca.ynw.business.are;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;

public class YNWARECountAPI {
	private static YFCLogCategory cat = YFCLogCategory.instance(YNWARECountAPI.class);

	public Document ARECount(YFSEnvironment env, Document doc)
			throws Exception {
		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
		YFCElement TaskQRootElem = inDoc.getDocumentElement();
		// The DataKey attribute of the task root element is copied into CountRequestKey without
		// any check.
		String countRequestKey = TaskQRootElem.getAttribute("DataKey");
		YFCDocument InputDoc = YFCDocument.createDocument("CountRequest");
		YFCElement countInpElem = InputDoc.getDocumentElement();
		countInpElem.setAttribute("CountRequestKey", countRequestKey);
		YFCDocument getCountRequestListOutDoc = null;

		try {
			// The template is attached for this single API call and removed after it returns.
			env.setApiTemplate("getCountRequestDetails",
					"ynw/YNW_ARE_getCountRequestDetailsTemplate");
			getCountRequestListOutDoc = YNWAPIUtil.invokeAPI(env,
					"getCountRequestDetails", InputDoc);
			env.clearApiTemplate("getCountRequestDetails");
		} catch (Exception e) {
			// The error is logged and the same exception is rethrown, so the caller still receives
			// the failure.
			cat.error("getCountRequestDetailsAPI() Error: " + e.getMessage());
			throw e;
		}
		return getCountRequestListOutDoc.getDocument();
	}
}
