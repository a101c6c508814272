// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Change_Inventory_Attributes_Criteria;

/** A row of YFS_CHANGE_INVENTORY_ATTRIBUTES_CRITERIA. */
public abstract class YFS_Change_Inventory_Attributes_CriteriaBase extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Change_Inventory_Attributes_CriteriaDBHome.getInstance(); }
    public static YFS_Change_Inventory_Attributes_Criteria newInstance(YFCDBContext c) { return YFS_Change_Inventory_Attributes_CriteriaDBHome.getInstance().newEntity(c); }
}
