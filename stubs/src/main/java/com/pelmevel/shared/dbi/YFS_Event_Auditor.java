// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Event_AuditorDBHome;

/** A row of YFS_EVENT_AUDITOR. */
public class YFS_Event_Auditor extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Event_AuditorDBHome.getInstance(); }
    public String getNote_Type() { return getStr("NOTE_TYPE"); }
    public String getTransformation_File() { return getStr("TRANSFORMATION_FILE"); }
    public String getACTIVE() { return getStr("ACTIVE"); }
}
