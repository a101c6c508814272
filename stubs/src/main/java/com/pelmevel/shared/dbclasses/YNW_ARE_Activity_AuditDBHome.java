// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YNW_ARE_Activity_Audit;

/** Reads and writes YNW_ARE_ACTIVITY_AUDIT. */
public class YNW_ARE_Activity_AuditDBHome extends YFCEntityDBHome<YNW_ARE_Activity_Audit> {
    private static final YNW_ARE_Activity_AuditDBHome INSTANCE = new YNW_ARE_Activity_AuditDBHome();
    public static YNW_ARE_Activity_AuditDBHome getInstance() { return INSTANCE; }
    protected YNW_ARE_Activity_AuditDBHome() { super("YNW_ARE_ACTIVITY_AUDIT", "ARE_ACTIVITY_AUDIT_KEY", "AREActivityAudit", byName(null, "com.pelmevel.ynw.customdb.YNW_ARE_Activity_AuditImpl")); }
    protected YNW_ARE_Activity_AuditDBHome(String t, String k, String x, java.util.function.Supplier<? extends YNW_ARE_Activity_Audit> f) { super(t, k, x, f); }
}
