// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.shared.dbclasses.YFS_Agent_CriteriaDBHome;

/** A row of YFS_AGENT_CRITERIA. */
public class YFS_Agent_Criteria extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Agent_CriteriaDBHome.getInstance(); }
    public String getAgent_Criteria_Id() { return getStr("AGENT_CRITERIA_ID"); }
    /** The criteria row as an element, one attribute a column. */
    public YFCElement getMessageXMLForAgent(YFCDocument doc) { return getXML(doc, null, null); }
}
