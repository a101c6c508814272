// Stand-in for the server platform (com.pelmevel.ycp.pm.ui.backend): written from its callers in this project.
package com.pelmevel.ycp.pm.ui.backend;

import com.pelmevel.ycp.ui.backend.YCPGenericMasterData;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfs.common.YFSBaseRuleManager;

/** Backend of a business rules screen. */
public class YCPBusinessRulesAPI extends YCPGenericMasterData {
    public YFCDocument getRulesList(YFCDocument in) { return YFSBaseRuleManager.getSystemRules(getContext(), in); }
}
