// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Slotting_Preference;

/** Reads and writes YFS_SLOTTING_PREFERENCE. */
public class YFS_Slotting_PreferenceDBHome extends YFCEntityDBHome<YFS_Slotting_Preference> {
    private static final YFS_Slotting_PreferenceDBHome INSTANCE = new YFS_Slotting_PreferenceDBHome();
    public static YFS_Slotting_PreferenceDBHome getInstance() { return INSTANCE; }
    protected YFS_Slotting_PreferenceDBHome() { super("YFS_SLOTTING_PREFERENCE", "SLOTTING_PREFERENCE_KEY", "SlottingPreference", byName(null, "com.pelmevel.ynw.customdb.YFS_Slotting_PreferenceImpl")); }
}
