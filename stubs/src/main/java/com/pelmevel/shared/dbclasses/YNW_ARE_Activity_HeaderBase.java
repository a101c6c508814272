// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Header;

/** A row of YNW_ARE_ACTIVITY_HEADER. */
public abstract class YNW_ARE_Activity_HeaderBase extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YNW_ARE_Activity_HeaderDBHome.getInstance(); }
    public static YNW_ARE_Activity_Header newInstance(YFCDBContext c) { return YNW_ARE_Activity_HeaderDBHome.getInstance().newEntity(c); }
    public YNW_ARE_Activity_Header readXML(YFCElement e) { return (YNW_ARE_Activity_Header) super.readXML(e); }
}
