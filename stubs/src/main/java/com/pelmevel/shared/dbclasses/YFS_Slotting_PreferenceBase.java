// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Slotting_Preference;

/** A row of YFS_SLOTTING_PREFERENCE. */
public abstract class YFS_Slotting_PreferenceBase extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Slotting_PreferenceDBHome.getInstance(); }
    public static YFS_Slotting_Preference newInstance(YFCDBContext c) { return YFS_Slotting_PreferenceDBHome.getInstance().newEntity(c); }
    public void setNode_Key(String v) { set("NODE_KEY", v); }
    public String getPreference_XML() { return getStr("PREFERENCE_XML"); }
    public void setPreference_XML(String v) { set("PREFERENCE_XML", v); }
}
