// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_StatusDBHome;

/** A row of YFS_STATUS. */
public class YFS_Status extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_StatusDBHome.getInstance(); }
    public String getStatus_Name() { return getStr("STATUS_NAME"); }
}
