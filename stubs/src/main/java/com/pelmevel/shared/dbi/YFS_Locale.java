// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_LocaleDBHome;

/** A row of YFS_LOCALE. */
public class YFS_Locale extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_LocaleDBHome.getInstance(); }
    public String getCurrency() { return getStr("CURRENCY"); }
}
