// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_COMMON_CODE_ATTRIBUTE. */
public class YFS_Common_Code_Attribute extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Common_Code_Attribute> HOME = YFCEntityDBHome.of("YFS_COMMON_CODE_ATTRIBUTE", "COMMON_CODE_ATTRIBUTE_KEY", "CommonCodeAttribute", YFS_Common_Code_Attribute::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public String getName() { return getStr("NAME"); }
}
