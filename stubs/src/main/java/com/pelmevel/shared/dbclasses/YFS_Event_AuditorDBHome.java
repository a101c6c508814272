// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Event_Auditor;

/** Reads and writes YFS_EVENT_AUDITOR. */
public class YFS_Event_AuditorDBHome extends YFCEntityDBHome<YFS_Event_Auditor> {
    private static final YFS_Event_AuditorDBHome INSTANCE = new YFS_Event_AuditorDBHome();
    public static YFS_Event_AuditorDBHome getInstance() { return INSTANCE; }
    protected YFS_Event_AuditorDBHome() { super("YFS_EVENT_AUDITOR", "EVENT_AUDITOR_KEY", "EventAuditor", com.pelmevel.ycd.customdb.YFS_Event_AuditorImpl::new); }
}
