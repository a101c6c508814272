// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Change_Inventory_Attributes_Criteria;

/** Reads and writes YFS_CHANGE_INVENTORY_ATTRIBUTES_CRITERIA. */
public class YFS_Change_Inventory_Attributes_CriteriaDBHome extends YFCEntityDBHome<YFS_Change_Inventory_Attributes_Criteria> {
    private static final YFS_Change_Inventory_Attributes_CriteriaDBHome INSTANCE = new YFS_Change_Inventory_Attributes_CriteriaDBHome();
    public static YFS_Change_Inventory_Attributes_CriteriaDBHome getInstance() { return INSTANCE; }
    protected YFS_Change_Inventory_Attributes_CriteriaDBHome() { super("YFS_CHANGE_INVENTORY_ATTRIBUTES_CRITERIA", "CHANGE_INV_ATTRS_CRITERIA_KEY", "ChangeInventoryAttributesCriteria", byName(null, "com.pelmevel.ynw.customdb.YFS_Change_Inventory_Attributes_CriteriaImpl")); }
}
