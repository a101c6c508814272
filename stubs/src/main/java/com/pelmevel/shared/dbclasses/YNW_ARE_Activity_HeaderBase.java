// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.yfc.dom.YFCElement;
import java.util.List;
import java.util.Date;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Header;

/** A row of YNW_ARE_ACTIVITY_HEADER. */
public abstract class YNW_ARE_Activity_HeaderBase extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YNW_ARE_Activity_HeaderDBHome.getInstance(); }
    public static String getTableCode() { return "YNW_ARE_ACTIVITY_HEADER"; }
    public static YNW_ARE_Activity_Header newInstance(YFCDBContext c) { return YNW_ARE_Activity_HeaderDBHome.getInstance().newEntity(c); }
    public String getARE_Activity_Header_Key() { return getStr("ARE_ACTIVITY_HEADER_KEY"); }
    public void setActivity_Status(String v) { set("ACTIVITY_STATUS", v); }
    public void setLast_Transmisson_Date(Date v) { set("LAST_TRANSMISSON_DATE", v); }
    public YNW_ARE_Activity_Header readXML(YFCElement e) { return (YNW_ARE_Activity_Header) super.readXML(e); }
    public void setARE_Activity_DetailList(List<?> l) { setRelated("ARE_Activity_DetailList", l); }
    public void setARE_Activity_AuditList(List<?> l) { setRelated("ARE_Activity_AuditList", l); }
}
