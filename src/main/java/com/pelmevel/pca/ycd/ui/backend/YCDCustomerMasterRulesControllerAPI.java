/*
 * Returns the business rules list for a request with the customer user group list appended under
 * its root. The rules are read first through the inherited getRulesList, then the group list is
 * fetched from YCDOrderEntryRulesManager using the request root and the current context.
 */
package com.pelmevel.pca.ycd.ui.backend;

import com.pelmevel.pca.ycd.business.ui.YCDOrderEntryRulesManager;
import com.pelmevel.ycp.pm.ui.backend.YCPBusinessRulesAPI;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.util.YFCException;

public class YCDCustomerMasterRulesControllerAPI extends YCPBusinessRulesAPI {

    public YCDCustomerMasterRulesControllerAPI() {
    }

    public YFCDocument getRulesListWithUserGroups(YFCDocument inXML) throws YFCException {
	YFCDocument outXML = getRulesList(inXML);
	YCDOrderEntryRulesManager orderEntryManager = new YCDOrderEntryRulesManager();
	try {
	    YFCDocument outDoc = orderEntryManager.getCustomerUserGroupList(inXML.getDocumentElement(), getContext());
	    // When the manager returns no group document, the plain rules list is returned; any
	    // exception from the manager is rethrown wrapped in a YFCException.
	    if (outDoc != null)
		outXML.getDocumentElement().appendChild(outXML.importNode(outDoc.getDocumentElement(), true));
	} catch (Exception ex) {
	    throw new YFCException(ex);
	}
	return outXML;
    }
}
