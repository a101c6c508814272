// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Locale;

/** Reads and writes YFS_LOCALE. */
public class YFS_LocaleDBHome extends YFCEntityDBHome<YFS_Locale> {
    private static final YFS_LocaleDBHome INSTANCE = new YFS_LocaleDBHome();
    public static YFS_LocaleDBHome getInstance() { return INSTANCE; }
    protected YFS_LocaleDBHome() { super("YFS_LOCALE", "LOCALE_KEY", "Locale", YFS_Locale::new); }
    public YFS_Locale selectWithLocaleCode(YFCDBContext c, String code) { return selectWithColumn(c, "LOCALECODE", code); }
}
