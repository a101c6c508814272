// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_RulesDBHome;

/** A row of YFS_RULES. */
public class YFS_Rules extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_RulesDBHome.getInstance(); }
    public static YFS_Rules newInstance(YFCDBContext c) { return YFS_RulesDBHome.getInstance().newEntity(c); }
    public void setOrganization_Code(String v) { set("ORGANIZATION_CODE", v); }
    public String getRule_Set_Field_Name() { return getStr("RULE_SET_FIELD_NAME"); }
    public String getRule_Set_Value() { return getStr("RULE_SET_VALUE"); }
    public void setRule_Set_Value(String v) { set("RULE_SET_VALUE", v); }
    public void setRules_Key(String v) { set("RULES_KEY", v); }
}
