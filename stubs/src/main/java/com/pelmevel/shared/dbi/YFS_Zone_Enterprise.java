// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_ZONE_ENTERPRISE. */
public class YFS_Zone_Enterprise extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Zone_Enterprise> HOME = YFCEntityDBHome.of("YFS_ZONE_ENTERPRISE", "ZONE_ENTERPRISE_KEY", "ZoneEnterprise", YFS_Zone_Enterprise::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
}
