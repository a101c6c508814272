/*
 * Deletes tagged rules and returns the rules list with the manager's delete result added. The list
 * is read through the inherited getRulesList before YCDVersionSpecificRulesManager.deleteRules
 * runs, so it reflects the rules as they were before the deletion.
 */
package com.pelmevel.pca.ycd.ui.backend;

import com.pelmevel.pca.ycd.business.ui.YCDVersionSpecificRulesManager;
import com.pelmevel.ycp.pm.ui.backend.YCPBusinessRulesAPI;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.util.YFCException;

public class YCDVersionSpecificRulesControllerAPI extends YCPBusinessRulesAPI {
	private static final long serialVersionUID = -184435467644846267L;

	public YFCDocument deleteTaggedRule(YFCDocument inXML) throws YFCException {
		YFCDocument outXML = getRulesList(inXML);
		YCDVersionSpecificRulesManager versionSpecificManager = new YCDVersionSpecificRulesManager();
		try {
			YFCDocument outDoc = versionSpecificManager.deleteRules(
					inXML.getDocumentElement(), getContext());
			// A null delete result leaves the list unchanged; any exception from the manager is
			// rethrown wrapped in a YFCException.
			if (outDoc != null) {
				outXML.getDocumentElement().appendChild(
						outXML.importNode(outDoc.getDocumentElement(), true));
			}
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
		return outXML;
	}

}
