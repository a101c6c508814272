// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import java.util.List;
import com.pelmevel.shared.dbclasses.YFS_Common_CodeDBHome;

/** A row of YFS_COMMON_CODE. */
public class YFS_Common_Code extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Common_CodeDBHome.getInstance(); }
    public static String getTableCode() { return "YFS_COMMON_CODE"; }
    public String getCode_Short_Description() { return getStr("CODE_SHORT_DESCRIPTION"); }
    public String getCode_Value() { return getStr("CODE_VALUE"); }
    public List<YFS_Common_Code_Attribute> getCommon_Code_AttributeList() { return children("Common_Code_AttributeList", YFS_Common_Code_Attribute.HOME, "COMMON_CODE_KEY", "COMMON_CODE_KEY"); }
}
